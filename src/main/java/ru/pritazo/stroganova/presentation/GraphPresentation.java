/*
 * Keeps a graph model and its on-screen presentation objects in step, mapping each Vertex and Edge
 * to the object that draws it. The first constructor lays existing vertices out on a circle and
 * builds one presentation per edge. Later edits go through addVertex, removeVertex, addEdge and
 * removeEdge, which update the model, the sets and the maps together. A single inner listener
 * relays element events to GraphStateListeners, and pauseFiringChanges/resumeFiringChanges hold
 * those events back and replay each kind at most once.
 */
package ru.pritazo.stroganova.presentation;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import ru.pritazo.stroganova.graph.AbstractGraph;
import ru.pritazo.stroganova.graph.DirectedGraph;
import ru.pritazo.stroganova.graph.Edge;
import ru.pritazo.stroganova.graph.UndirectedGraph;
import ru.pritazo.stroganova.graph.Vertex;

/**
 * This class implements graph's form for drawing on the canvas.
 * 
 */
public class GraphPresentation {
    private AbstractGraph graph;
    private final Set<VertexPresentation> vertices;
    private final Set<EdgePresentation> edges;
    /**
     * Passed by reference to every EdgePresentation built in the first constructor, so those edges
     * look up vertex centres in this live map when they draw.
     */
    private final Map<Vertex, VertexPresentation> verticesMap;
    /**
     * Ensures an edge reached from more than one vertex gets only one presentation.
     */
    private final Map<Edge, EdgePresentation> edgesMap;
    private final Set<GraphStateListener> listeners;

    private boolean isDirected;
    private boolean isWeighted;

    /**
     * Radius of the circle layout, 13 px per vertex; for example, 4 vertices give 52. The empty
     * constructor leaves it at 0, which is fine because only the first constructor uses it.
     */
    private int radix;
    private static final int RADIX_PER_VERTEX = 13;
    public static final int SHIFT = 30;

    /**
     * One shared instance is registered on every element, so all element events go through the
     * graph-level fire methods and obey the pause.
     */
    private final ElementStateListener elementStateListener = new ElementStateListener() {
        public void elementPositionChanged() {
            firePositionChanged();
        }

        public void elementStructureChanged() {
            fireStructureChanged();
        }
    };

    /**
     * While paused, events only set the two flags below, so any number of events of one kind is
     * replayed as a single call.
     */
    private boolean isPaused;
    private boolean wasStructureChangedRecieved;
    private boolean wasPositionChangedRecieved;

    /**
     * Constructs new graph presentation for given graph .
     * 
     * @param graph
     *            an instance of graph
     * @param isDirected
     *            is the graph directed
     * @param isWeighted
     *            is the graph weighted
     */
    public GraphPresentation(AbstractGraph graph, boolean isDirected, boolean isWeighted) {
        this.graph = graph;
        this.isWeighted = isWeighted;
        this.isDirected = isDirected;

        listeners = new HashSet<GraphStateListener>();
        vertices = new HashSet<VertexPresentation>();
        edges = new HashSet<EdgePresentation>();
        verticesMap = new HashMap<Vertex, VertexPresentation>();
        edgesMap = new HashMap<Edge, EdgePresentation>();

        // Must be set before the loop because getCenterForVertex reads it.
        radix = RADIX_PER_VERTEX * graph.getVertices().size();
        int i = 0;
        for (Vertex vertex : this.graph.getVertices()) {
            VertexPresentation vp = new VertexPresentation(vertex, getCenterForVertex(i++));
            vertices.add(vp);
            verticesMap.put(vertex, vp);
            vp.addElementStateListener(elementStateListener);
            for (Edge edge : vertex.getOutgoingEdges()) {
                if (edgesMap.containsKey(edge)) { // not to paint double edges
                    continue;
                }
                // The destination's presentation may not be in verticesMap yet. This works because
                // EdgePresentation reads the map only later, in getStart and getEnd.
                EdgePresentation ep = new EdgePresentation(edge, verticesMap, isDirected, isWeighted);
                edges.add(ep);
                edgesMap.put(edge, ep);
                ep.addElementStateListener(elementStateListener);
            }
        }
        isPaused = false;
        wasPositionChangedRecieved = false;
        wasStructureChangedRecieved = false;
    }

    /**
     * Constructs empty graph presentation.
     * 
     * @param isDirected
     * @param isWeighted
     */
    public GraphPresentation(boolean isDirected, boolean isWeighted) {
        if (isDirected) {
            graph = new DirectedGraph();
        } else {
            graph = new UndirectedGraph();
        }
        this.isWeighted = isWeighted;
        this.isDirected = isDirected;

        listeners = new HashSet<GraphStateListener>();
        vertices = new HashSet<VertexPresentation>();
        edges = new HashSet<EdgePresentation>();
        verticesMap = new HashMap<Vertex, VertexPresentation>();
        edgesMap = new HashMap<Edge, EdgePresentation>();
    }

    /** Calculates vertex center point depending on order in graph set. */
    private Point getCenterForVertex(int k) {
        // Returns the k-th of n equally spaced points on a circle of radius radix, shifted by
        // radix + SHIFT so every coordinate stays non-negative. For example, with n = 4, radix 52
        // and k = 1, the angle is PI/2, giving (82, 134). It divides by n, so it is only called
        // while vertices exist.
        int verticesNumber = graph.getVertices().size();
        int x = (int) Math.round(radix * Math.cos(2 * Math.PI * k / verticesNumber));
        int y = (int) Math.round(radix * Math.sin(2 * Math.PI * k / verticesNumber));
        return new Point(radix + SHIFT + x, radix + SHIFT + y);
    }

    public void addGraphStateListener(GraphStateListener listener) {
        listeners.add(listener);
    }

    public void removeGraphStateListener(GraphStateListener listener) {
        listeners.remove(listener);
    }

    /**
     * While paused, this only records that a position change was missed.
     */
    private void firePositionChanged() {
        if (!isPaused) {
            for (GraphStateListener listener : listeners) {
                listener.positionChanged();
            }
        } else {
            wasPositionChangedRecieved = true;
        }
    }

    private void fireStructureChanged() {
        if (!isPaused) {
            for (GraphStateListener listener : listeners) {
                listener.structureChanged();
            }
        } else {
            wasStructureChangedRecieved = true;
        }
    }

    /** Call it to make graphPresentation don't offer to update canvas. */
    public void pauseFiringChanges() {
        isPaused = true;
    }

    /** Call it to make graphPresentation resume offers to update canvas. */
    public void resumeFiringChanges() {
        // isPaused is cleared first so the replayed calls reach the listeners instead of just
        // setting the flags again. Position is replayed before structure, and each flag is cleared
        // after its replay.
        isPaused = false;
        if (wasPositionChangedRecieved) {
            firePositionChanged();
            wasPositionChangedRecieved = false;
        }
        if (wasStructureChangedRecieved) {
            fireStructureChanged();
            wasStructureChangedRecieved = false;
        }
    }

    /** Paint presentation of graph on graphics. */
    public void paint(Graphics gr, Color backgroundColor) {
        // Vertices are drawn last, so their filled circles lie on top of the edges.
        for (EdgePresentation ep : edges) {
            ep.paint(gr, backgroundColor);
        }
        for (VertexPresentation vp : vertices) {
            vp.paint(gr);
        }
    }

    public void addVertex(VertexPresentation vp) {
        graph.addVertex(vp.getVertex());
        vertices.add(vp);
        verticesMap.put(vp.getVertex(), vp);
        vp.addElementStateListener(elementStateListener);
        fireStructureChanged();
    }

    /**
     * Incident edge presentations are found through the vertex's own edge lists before the vertex
     * leaves the graph.
     */
    public void removeVertex(VertexPresentation vp) {
        for (Edge edge : vp.getVertex().getOutgoingEdges()) {
            EdgePresentation ep = edgesMap.remove(edge);
            edges.remove(ep);
        }
        for (Edge edge : vp.getVertex().getIncomingEdges()) {
            EdgePresentation ep = edgesMap.remove(edge);
            edges.remove(ep);
        }
        graph.removeVertex(vp.getVertex());
        vertices.remove(vp);
        verticesMap.remove(vp.getVertex());
        vp.removeElementStateListener(elementStateListener);
        fireStructureChanged();
    }

    public void addEdge(EdgePresentation ep) {
        graph.addEdge(ep.getEdge());
        edges.add(ep);
        edgesMap.put(ep.getEdge(), ep);
        ep.addElementStateListener(elementStateListener);
        fireStructureChanged();
    }

    public void removeEdge(EdgePresentation ep) {
        // The model edge is removed by its endpoints, not by the Edge object.
        graph.disconnect(ep.getEdge().getSource(), ep.getEdge().getDestination());
        edges.remove(ep);
        edgesMap.remove(ep.getEdge());
        ep.removeElementStateListener(elementStateListener);
        fireStructureChanged();
    }

    public boolean areConnected(VertexPresentation sourcePr, VertexPresentation destinPr) {
        return graph.areConnected(sourcePr.getVertex(), destinPr.getVertex());
    }

    public Dimension getPreferredSize() {
        // Gives the bounding corner of all vertex circles plus one pixel; an empty graph gives 0
        // by 0. For example, a centre at (82, 134) needs (98, 150).
        int resultX = 0;
        int resultY = 0;
        for (VertexPresentation vp : vertices) {
            resultX = Math.max(resultX, vp.getCenter().x + VertexPresentation.VERTEX_RADIX + 1);
            resultY = Math.max(resultY, vp.getCenter().y + VertexPresentation.VERTEX_RADIX + 1);
        }
        return new Dimension(resultX, resultY);
    }

    public AbstractGraph getGraph() {
        return graph;
    }

    /**
     * Returns the internal set itself, so callers see, and can change, its contents.
     */
    public Set<VertexPresentation> getVertexPresentations() {
        return vertices;
    }

    public Set<EdgePresentation> getEdgePresentations() {
        return edges;
    }

    /**
     * Returns all edges the incident to given vertex.
     * 
     * @param vp
     *            is vertices presentation for vertex
     * @return set of edge presentations
     */
    public Set<EdgePresentation> getIncidendEdgePresentations(VertexPresentation vp) {
        // A self-loop shows up in both edge lists but is kept once, since result is a set.
        Set<EdgePresentation> result = new HashSet<EdgePresentation>();
        for (Edge edge : vp.getVertex().getOutgoingEdges()) {
            result.add(edgesMap.get(edge));
        }
        for (Edge edge : vp.getVertex().getIncomingEdges()) {
            result.add(edgesMap.get(edge));
        }
        return result;
    }

    public boolean isWeighted() {
        return isWeighted;
    }

    public boolean isDirected() {
        return isDirected;
    }

    public EdgePresentation getPresentationForEdge(Edge edge) {
        // Map.get gives null for an edge with no presentation here.
        return edgesMap.get(edge);
    }

    public VertexPresentation getPresentationForVertex(Vertex vertex) {
        return verticesMap.get(vertex);
    }
}
