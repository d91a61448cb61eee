/*
 * Tracks the vertex and edge presentations selected in the graph editor, answers hit tests for
 * points and rectangles, and paints selection outlines. Point and rectangle selection add to the
 * existing sets rather than replacing them, and unselect or setGraphPresentation empties them.
 * Changes notify the VisualStateListeners, and visualChangesCancelled is sent when unselect runs
 * or unselectItem leaves nothing selected. moveSelectedVertex shifts all selected vertices
 * together. The getEdgeWith... and getVertex queries find what lies under the cursor, so a caller
 * can drag weights, edge ends or vertices.
 */
package ru.pritazo.stroganova.ui.visual;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Stroke;
import java.awt.geom.RoundRectangle2D;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import ru.pritazo.stroganova.presentation.EdgePresentation;
import ru.pritazo.stroganova.presentation.GraphPresentation;
import ru.pritazo.stroganova.presentation.VertexPresentation;

public class GraphElementSelection {

    private GraphPresentation graphPresentation;

    private final Set<VertexPresentation> selectedVertices;

    private final Set<EdgePresentation> selectedEdges;

    private final List<VisualStateListener> listeners;

    /**
     * Radius in pixels of the handles drawn at the ends of a selected edge.
     */
    private static final int EDGE_SELECTION_RADIX = 3;

    /**
     * Serves both as the gap between a vertex and its dashed frame and as the reach within which a
     * point grabs an edge end.
     */
    private static final int VERTEX_SELECTION_DISTANCE = 3;

    private static final Color SELCTION_COLOR = new Color(194, 12, 16);

    public GraphElementSelection(GraphPresentation graphPresentation) {
        this.graphPresentation = graphPresentation;
        this.selectedVertices = new HashSet<VertexPresentation>();
        this.selectedEdges = new HashSet<EdgePresentation>();
        this.listeners = new ArrayList<VisualStateListener>();
    }

    public void addVisualStateListener(VisualStateListener listener) {
        listeners.add(listener);
    }

    public void removeVisualStateListener(VisualStateListener listener) {
        listeners.remove(listener);
    }

    public void setGraphPresentation(GraphPresentation graphPresentation) {
        this.graphPresentation = graphPresentation;
        unselect();
    }

    private void fireVisualStateChange() {
        for (VisualStateListener listener : listeners) {
            listener.visualStateChanged();
        }
    }

    private void fireVisualChandesCancelled() {
        for (VisualStateListener listener : listeners) {
            listener.visualChangesCancelled();
        }
    }

    /**
     * Returns the live set, so a caller that changes it alters the selection without any listener
     * being notified.
     */
    public Set<VertexPresentation> getSelectedVertices() {
        return selectedVertices;
    }

    public Set<EdgePresentation> getSelectedEdges() {
        return selectedEdges;
    }

    public void selectVertex(VertexPresentation vp) {
        selectedVertices.add(vp);
        fireVisualStateChange();
    }

    public void selectEdge(EdgePresentation ep) {
        selectedEdges.add(ep);
        fireVisualStateChange();
    }

    public boolean select(Point point) {
        // Vertices take priority: when a vertex lies under the point, edges are not tested and
        // only the vertex is added.
        if (!selectVerticesOnPoint(point) && !selectEdgesOnPoint(point)) {
            return false;
        } else {
            return true;
        }
    }

    public void selectInRect(int x1, int y1, int x2, int y2) {
        for (VertexPresentation vp : graphPresentation.getVertexPresentations()) {
            if (vp.isInRect(x1, y1, x2, y2)) {
                selectedVertices.add(vp);
            }
        }
        for (EdgePresentation ep : graphPresentation.getEdgePresentations()) {
            if (ep.isInRect(x1, y1, x2, y2)) {
                selectedEdges.add(ep);
            }
        }
        // Notifies whenever anything is selected afterward, including earlier selections, even if
        // this rectangle added nothing.
        if (selectedEdges.size() != 0 || selectedVertices.size() != 0) {
            fireVisualStateChange();
        }
    }

    /**
     * True only when the point lies within an already selected vertex or edge; unselected items
     * are never tested.
     */
    public boolean isInSelectedItem(Point point) {
        for (VertexPresentation vp : selectedVertices) {
            if (vp.containsPoint(point)) {
                return true;
            }
        }

        for (EdgePresentation ep : selectedEdges) {
            if (ep.containsPoint(point)) {
                return true;
            }
        }
        return false;
    }

    public void unselect() {
        this.selectedEdges.clear();
        this.selectedVertices.clear();
        fireVisualChandesCancelled();
    }

    public void unselectItem(Point point) {
        boolean isVertex = false;
        // Removes every selected vertex containing the point; edges are tested only when no vertex
        // matched, which mirrors the vertex priority in select.
        for (Iterator<VertexPresentation> it = selectedVertices.iterator(); it.hasNext(); ) {
            VertexPresentation vertex = it.next();
            if (vertex.containsPoint(point)) {
                isVertex = true;
                it.remove();
            }
        }
        if (!isVertex) {
            for (Iterator<EdgePresentation> it = selectedEdges.iterator(); it.hasNext(); ) {
                EdgePresentation edge = it.next();
                if (edge.containsPoint(point)) {
                    it.remove();
                }
            }
        }
        // An empty selection sends the cancel event; otherwise a change is reported, even when
        // nothing was removed.
        if (selectedEdges.size() == 0 && selectedVertices.size() == 0) {
            fireVisualChandesCancelled();
        } else {
            fireVisualStateChange();
        }
    }

    public void moveSelectedVertex(int dx, int dy) {
        // the move is dropped if any vertex would end up closer than its radius to the top or left border
        for (VertexPresentation vp : selectedVertices) {
            Point center = vp.getCenter();
            center.setLocation(center.x + dx, center.y + dy);
            if (center.x < VertexPresentation.VERTEX_RADIX || center.y < VertexPresentation.VERTEX_RADIX) {
                return;
            }
        }
        // The second pass applies the same offset now that every vertex has passed the border
        // check.
        for (VertexPresentation vp : selectedVertices) {
            Point center = vp.getCenter();
            center.setLocation(center.x + dx, center.y + dy);
            vp.setCenter(center);
        }
    }

    /**
     * Weight hits are searched among all edges, not only selected ones, and only in weighted
     * graphs.
     */
    public EdgePresentation getEdgeWithSelectedWeight(Point point) {
        if (!graphPresentation.isWeighted()) {
            return null;
        }
        for (EdgePresentation ep : graphPresentation.getEdgePresentations()) {
            if (ep.isWeightSelected(point)) {
                return ep;
            }
        }
        return null;
    }

    /**
     * Only selected edges offer draggable ends, matching the handles drawn by paintSelectedEdge.
     */
    public EdgePresentation getEdgeWithSelectedEnd(Point point) {
        for (EdgePresentation ep : selectedEdges) {
            if (isEdgeEndSelected(ep, point) || isEdgeStartSelected(ep, point)) {
                return ep;
            }
        }
        return null;
    }

    /**
     * Searches all vertices, not only selected ones, and returns null when the point lies on none.
     */
    public VertexPresentation getVertex(Point center) {
        for (VertexPresentation vp : graphPresentation.getVertexPresentations()) {
            if (vp.containsPoint(center)) {
                return vp;
            }
        }
        return null;
    }

    private boolean selectVerticesOnPoint(Point point) {
        boolean result = false;

        VertexPresentation selectedVP = null;
        // The loop does not stop at the first hit, so when vertices overlap the last one in
        // iteration order is selected.
        for (VertexPresentation vp : graphPresentation.getVertexPresentations()) {
            if (vp.containsPoint(point)) {
                selectedVP = vp;
                result = true;
            }
        }
        if (result) {
            selectedVertices.add(selectedVP);
            fireVisualStateChange();
        }
        return result;
    }

    private boolean selectEdgesOnPoint(Point point) {
        boolean result = false;

        EdgePresentation selectedEP = null;

        for (EdgePresentation ep : graphPresentation.getEdgePresentations()) {
            if (ep.containsPoint(point)) {
                selectedEP = ep;
                result = true;
            }
        }

        if (result) {
            selectedEdges.add(selectedEP);
            fireVisualStateChange();
        }
        return result;
    }

    public boolean isEdgeEndSelected(EdgePresentation ep, Point point) {
        // Compares squared distances to avoid a square root; with a distance of 3, an offset of
        // (2, 2) gives 8 < 9 and hits, while (3, 0) gives 9 and misses.
        if (square(ep.getEnd().x - point.x) + square(ep.getEnd().y - point.y) < square(VERTEX_SELECTION_DISTANCE)) {
            return true;
        }
        return false;
    }

    public boolean isEdgeStartSelected(EdgePresentation ep, Point point) {
        if (square(ep.getStart().x - point.x) + square(ep.getStart().y - point.y) < square(VERTEX_SELECTION_DISTANCE)) {
            return true;
        }
        return false;
    }

    private int square(int x) {
        return x * x;
    }

    public void paint(Graphics gr) {
        for (VertexPresentation vp : selectedVertices) {
            paintSelectedVertex(gr, vp);
        }
        for (EdgePresentation ep : selectedEdges) {
            paintSelectedEdge(gr, ep);
        }
    }

    /**
     * Draws a dashed rounded square with 9-pixel corner arcs, VERTEX_SELECTION_DISTANCE outside
     * the vertex circle, then restores the previous stroke so later drawing stays solid.
     */
    private void paintSelectedVertex(Graphics gr, VertexPresentation vp) {
        Graphics2D gr2D = (Graphics2D) gr;
        float dash[] = { 4.0f };
        BasicStroke dashed = new BasicStroke(2.0f,
                BasicStroke.CAP_ROUND,
                BasicStroke.JOIN_ROUND,
                10.0f, dash, 0.0f);
        Stroke prevStroke = gr2D.getStroke();
        gr2D.setStroke(dashed);
        Point center = vp.getCenter();
        gr.setColor(SELCTION_COLOR);
        gr2D.draw(new RoundRectangle2D.Double(center.x - VertexPresentation.VERTEX_RADIX
                - VERTEX_SELECTION_DISTANCE, center.y - VertexPresentation.VERTEX_RADIX
                - VERTEX_SELECTION_DISTANCE, 2 * (VertexPresentation.VERTEX_RADIX + VERTEX_SELECTION_DISTANCE), 2 * (VertexPresentation.VERTEX_RADIX + VERTEX_SELECTION_DISTANCE), 9, 9));
        gr2D.setStroke(prevStroke);
    }

    /**
     * Each handle is a circle of radius EDGE_SELECTION_RADIX on the edge's start or end point,
     * outlined in black and then filled with the selection color.
     */
    private void paintSelectedEdge(Graphics gr, EdgePresentation ep) {
        Point start = ep.getStart();
        Point end = ep.getEnd();
        gr.setColor(Color.BLACK);
        gr.drawOval(start.x - EDGE_SELECTION_RADIX, start.y - EDGE_SELECTION_RADIX, 2 * EDGE_SELECTION_RADIX, 2 * EDGE_SELECTION_RADIX);
        gr.drawOval(end.x - EDGE_SELECTION_RADIX, end.y - EDGE_SELECTION_RADIX, 2 * EDGE_SELECTION_RADIX, 2 * EDGE_SELECTION_RADIX);
        gr.setColor(SELCTION_COLOR);
        gr.fillOval(start.x - EDGE_SELECTION_RADIX, start.y - EDGE_SELECTION_RADIX, 2 * EDGE_SELECTION_RADIX, 2 * EDGE_SELECTION_RADIX);
        gr.fillOval(end.x - EDGE_SELECTION_RADIX, end.y - EDGE_SELECTION_RADIX, 2 * EDGE_SELECTION_RADIX, 2 * EDGE_SELECTION_RADIX);
    }

}
