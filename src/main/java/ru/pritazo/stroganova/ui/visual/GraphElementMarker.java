/*
 * Keeps a temporary highlighting layer over a graph drawing: recolored edges, rings around
 * vertices, and integer labels on vertices and edges. Each mark method adds to this state and
 * notifies the registered VisualStateListeners with visualStateChanged. unmark clears everything
 * and sends visualChangesCancelled instead. Edge colors are applied through EdgePresentation.mark,
 * while rings and labels are drawn only when the owner calls paint. Every presentation is looked
 * up through the current GraphPresentation, so replacing it also clears all marks.
 */
package ru.pritazo.stroganova.ui.visual;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import ru.pritazo.stroganova.graph.Edge;
import ru.pritazo.stroganova.graph.Vertex;
import ru.pritazo.stroganova.presentation.EdgePresentation;
import ru.pritazo.stroganova.presentation.GraphPresentation;
import ru.pritazo.stroganova.presentation.VertexPresentation;

public class GraphElementMarker {

    private GraphPresentation graphPresentation;

    /**
     * Edge presentations recolored by markEdges, kept so that unmark and unmarkEdges reset exactly
     * those presentations.
     */
    private final Set<EdgePresentation> markedEdges;

    private final Map<Edge, Integer> edgesData;

    /**
     * Labels for vertices; Integer.MAX_VALUE is drawn as an infinity sign instead of digits.
     */
    private final Map<Vertex, Integer> verticesData;

    private final List<VisualStateListener> listeners;

    private final Set<VertexPresentation> markedVertices;

    /**
     * Gap in pixels between a vertex circle and the ring drawn around a marked vertex.
     */
    private static final int VERTEX_MARKING_SHIFT = 3;

    /**
     * Gap in pixels between the right end of an edge label and the upper-left point of the edge
     * weight.
     */
    private static final int EDGE_MARKING_SHIFT = 7;

    private static final Color ERROR_COLOR = Color.RED;

    private static final Color MARK_COLOR = new Color(10, 220, 20);

    public GraphElementMarker(GraphPresentation graphPresentation) {
        this.graphPresentation = graphPresentation;
        this.markedEdges = new HashSet<EdgePresentation>();
        this.verticesData = new HashMap<Vertex, Integer>();
        this.edgesData = new HashMap<Edge, Integer>();
        this.listeners = new ArrayList<VisualStateListener>();
        this.markedVertices = new HashSet<VertexPresentation>();
    }

    public void addVisualStateListener(VisualStateListener listener) {
        listeners.add(listener);
    }

    public void removeVisualStateListener(VisualStateListener listener) {
        listeners.remove(listener);
    }

    public void setGraphPresentation(GraphPresentation graphPresentation) {
        this.graphPresentation = graphPresentation;
        // Drops marks made against the previous presentation, whose vertex and edge presentations
        // would not belong to the new graph.
        unmark();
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

    public void markEdges(Collection<Edge> edgesToMark, boolean isError) {
        for (Edge edge : edgesToMark) {
            // Red for errors, green otherwise; the edge keeps this color until unmark or
            // unmarkEdges resets it.
            graphPresentation.getPresentationForEdge(edge).mark(isError ? ERROR_COLOR : MARK_COLOR);
            markedEdges.add(graphPresentation.getPresentationForEdge(edge));
        }
        fireVisualStateChange();
    }

    public void markVerticesWithData(Map<Vertex, Integer> data) {
        verticesData.putAll(data);
        fireVisualStateChange();
    }

    public void markVertexWithData(Vertex vertex, Integer data) {
        verticesData.put(vertex, data);
        fireVisualStateChange();
    }

    public void markEdgesWithData(Map<Edge, Integer> data) {
        edgesData.putAll(data);
        fireVisualStateChange();
    }

    public void markVertex(VertexPresentation vp) {
        markedVertices.add(vp);
        fireVisualStateChange();
    }

    public void markVertices(Collection<Vertex> verticesToMark) {
        for (Vertex vertex : verticesToMark) {
            markedVertices.add(graphPresentation.getPresentationForVertex(vertex));
        }
        fireVisualStateChange();
    }

    public void unmark() {
        // Removing through the iterator empties the set while each edge is reset, so no
        // presentation keeps its mark color.
        for (Iterator<EdgePresentation> it = markedEdges.iterator(); it.hasNext();) {
            EdgePresentation ep = it.next();
            ep.unmark();
            it.remove();
        }
        verticesData.clear();
        edgesData.clear();
        markedVertices.clear();
        // Listeners get the cancel event here, whereas unmarkEdges and unmarkVertices report a
        // state change.
        fireVisualChandesCancelled();
    }

    public void unmarkEdges() {
        for (Iterator<EdgePresentation> it = markedEdges.iterator(); it.hasNext();) {
            EdgePresentation ep = it.next();
            ep.unmark();
            it.remove();
        }
        fireVisualStateChange();
    }

    public void unmarkVertices() {
        markedVertices.clear();
        fireVisualStateChange();
    }

    public void paint(Graphics gr, Color backgroundColor) {
        // Rings and vertex labels use this blue; drawEdgeData switches the color to MARK_COLOR,
        // which is why edge labels are drawn last.
        gr.setColor(new Color(23, 15, 181));
        for (VertexPresentation vp : markedVertices) {
            Point center = vp.getCenter();
            // The ring's bounding square has side 2 * (VERTEX_RADIX + 3), so it lies 3 pixels
            // outside the vertex circle on every side.
            gr.drawOval(center.x - VertexPresentation.VERTEX_RADIX - VERTEX_MARKING_SHIFT,
                    center.y - VertexPresentation.VERTEX_RADIX - VERTEX_MARKING_SHIFT,
                    2 * (VertexPresentation.VERTEX_RADIX + VERTEX_MARKING_SHIFT),
                    2 * (VertexPresentation.VERTEX_RADIX + VERTEX_MARKING_SHIFT));

        }

        for (Vertex vertex : verticesData.keySet()) {
            if (verticesData.get(vertex) == Integer.MAX_VALUE) {
                drawInfinitySymbol(gr, graphPresentation.getPresentationForVertex(vertex));
            } else {
                VertexPresentation vp = graphPresentation.getPresentationForVertex(vertex);
                // Half the text width and half of ascent minus descent move the baseline so that
                // the number is centered on the vertex both ways.
                int x = gr.getFontMetrics().stringWidth(verticesData.get(vertex).toString()) / 2;
                int y = (gr.getFontMetrics().getMaxAscent() - gr.getFontMetrics().getMaxDescent()) / 2;

                gr.drawString(verticesData.get(vertex).toString(), vp.getCenter().x - x, vp.getCenter().y + y);
            }
        }
        for (Edge edge : edgesData.keySet()) {
            drawEdgeData(gr, graphPresentation.getPresentationForEdge(edge), backgroundColor);
        }
    }

    /**
     * Draws two side-by-side ovals, each VERTEX_RADIX - 3 wide and 2 * VERTEX_RADIX / 3 tall in
     * integer division, the left ending at the center's x and the right starting there.
     */
    private void drawInfinitySymbol(Graphics gr, VertexPresentation vp) {
        int shift = 3;
        gr.drawOval(vp.getCenter().x - VertexPresentation.VERTEX_RADIX + shift,
                vp.getCenter().y - VertexPresentation.VERTEX_RADIX / shift, VertexPresentation.VERTEX_RADIX - shift,
                2 * VertexPresentation.VERTEX_RADIX / shift);
        gr.drawOval(vp.getCenter().x, vp.getCenter().y -VertexPresentation.VERTEX_RADIX / shift,
                VertexPresentation.VERTEX_RADIX - shift,
                2 * VertexPresentation.VERTEX_RADIX / shift);
    }

    private void drawEdgeData(Graphics gr, EdgePresentation ep, Color backgroundColor) {
        // For a value 5 the text is "5/"; its right end sits EDGE_MARKING_SHIFT pixels left of the
        // weight point, and its baseline sits one pixel below the text height.
        String dataToDraw = edgesData.get(ep.getEdge()) + "/";

        int width = gr.getFontMetrics().stringWidth(dataToDraw);
        int height = gr.getFontMetrics().getMaxAscent() - gr.getFontMetrics().getMaxDescent();
        int x = ep.getUpperLeftWeightPoint().x - width - EDGE_MARKING_SHIFT;
        int y = ep.getUpperLeftWeightPoint().y + height + 1;

        gr.setColor(backgroundColor);
        // Fills the text box with the background first so the label stays readable over lines
        // beneath it.
        gr.fillRect(x - 1, y - 2 - height + 1, width + 1, height + 2);
        gr.setColor(MARK_COLOR);

        gr.drawString(dataToDraw, x, y);

    }
}
