package ru.pritazo.smyshlyaev.grapheditor.ui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import javax.swing.JComponent;

import ru.pritazo.smyshlyaev.grapheditor.graph.Graph;
import ru.pritazo.smyshlyaev.grapheditor.graph.IEdge;
import ru.pritazo.smyshlyaev.grapheditor.graph.IGraph;
import ru.pritazo.smyshlyaev.grapheditor.graph.ISelectableVertex;
import ru.pritazo.smyshlyaev.grapheditor.ui.drawer.EdgeDrawer;
import ru.pritazo.smyshlyaev.grapheditor.ui.drawer.VertexDrawer;
import ru.pritazo.smyshlyaev.grapheditor.ui.tool.ITool;
import ru.pritazo.smyshlyaev.grapheditor.ui.tool.defaulttool.DefaultToolManager;
import ru.pritazo.smyshlyaev.grapheditor.ui.tool.edgecreator.EdgeCreator;
import ru.pritazo.smyshlyaev.grapheditor.ui.tool.labeleditor.EdgeLabelEditor;
import ru.pritazo.smyshlyaev.grapheditor.ui.tool.labeleditor.VertexLabelEditor;
import ru.pritazo.smyshlyaev.grapheditor.ui.tool.vertexcreator.StarCreator;
import ru.pritazo.smyshlyaev.grapheditor.ui.tool.vertexcreator.VertexCreator;

/**
 * Component which contains graph which user is editing. It manages graph and its UI as well as 
 * all tools user might use.
 */
public class JGraphComponent extends JComponent {
    /**
     * Graph which user sees and is editing.
     */
    private Graph myGraph;

    /**
     * Drawes a vertex.
     */
    private VertexDrawer myVertexDrawer;

    /**
     * Drawes an edge.
     */
    private EdgeDrawer myEdgeDrawer;

    /**
     * List of vertices which are currentely marked.
     */
    private List<ISelectableVertex> myMarkedVertices;

    /**
     * Edge which is currentely marked.
     */
    private IEdge myMarkedEdge;

    /**
     * Tool which is currentely used.
     */
    private ITool myTool;

    /**
     * Default tool which contains list and processes list of vertices and edges. The tool is used
     * in program startup by default.
     */
    private DefaultToolManager myDefaultTool;

    /**
     * Vertex label editor tool.
     */
    private VertexLabelEditor myVertexLabelEditor;

    /**
     * Edge label editor tool.
     */
    private EdgeLabelEditor myEdgeLabelEditor;

    /**
     * Vertex creator tool.
     */
    private VertexCreator myVertexCreator;

    /**
     * Edge creator tool.
     */
    private EdgeCreator myEdgeCreator;

    /**
     * Star creator tool.
     */
    private StarCreator myStarCreator;

    /**
     * Constructor.
     * Creates a component and initializes it.
     * @param graph Graph for component to draw.
     * @param width Width of the component.
     * @param height Height of the component.
     */
    public JGraphComponent(Graph graph, int width, int height) {
        myGraph = graph;
        myVertexDrawer = new VertexDrawer();
        myEdgeDrawer = new EdgeDrawer();
        myMarkedVertices = new ArrayList<ISelectableVertex>();
        setLayout(new BorderLayout());
        // Size and preferred size are both set; the scroll pane sizes its view from the preferred
        // size.
        setSize(width, height);
        setPreferredSize(new Dimension(width, height));
        // The origin is shifted by half the size, e.g. 10000 gives a location of (-5000, -5000).
        setLocation(-width / 2, -height / 2);
        myDefaultTool = new DefaultToolManager(this);
        // The default tool is the first listener; setTool removes this same instance before adding
        // another.
        myTool = myDefaultTool;
        addMouseListener(myTool);
        addMouseMotionListener(myTool);
        addKeyListener(myTool);
        myVertexLabelEditor = new VertexLabelEditor(this);
        myEdgeLabelEditor = new EdgeLabelEditor(this);
        myVertexCreator = new VertexCreator(this);
        myEdgeCreator = new EdgeCreator(this);
        myStarCreator = new StarCreator(this);
    }

    /**
     * Gets graph which component is drawing.
     * @return Graph to draw
     */
    public IGraph getGraph() {
        // Callers get a read-only view, so graph edits go through this component.
        return Graph.unmodifiableGraph(myGraph);
    }

    /**
     * Sets graph which component is drawing.
     * @param graph New graph to draw
     */
    public void setGraph(Graph graph) {
        // Marks are cleared while the old graph is still set, so its vertices end up deselected.
        clearMarkedVertices();
        setMarkedEdge(null);
        myGraph = graph;
    }

    /**
     * Adds a vertex to the list of marked.
     * @param v Vertex to add to the list.
     */
    public void addMarkedVertex(ISelectableVertex v) {
        // Duplicates are not checked; adding a vertex twice stores it twice.
        v.select();
        myMarkedVertices.add(v);
    }

    /**
     * Adds a list of vertices to the list of marked.
     * @param list List to add to the list.
     */
    public void addMarkedVertices(List<ISelectableVertex> list) {
        for (ISelectableVertex v : list) {
            v.select();
        }
        myMarkedVertices.addAll(list);
    }

    /**
     * Clears list of marked vertices.
     */
    public void clearMarkedVertices() {
        for (ISelectableVertex v : myMarkedVertices) {
            v.deselect();
        }
        myMarkedVertices.clear();
    }

    /**
     * Delete a vertex from the list of marked.
     * @param v Vertex to delete from the list.
     */
    public void clearMarkedVertex(ISelectableVertex v) {
        v.deselect();
        // List.remove drops only the first occurrence of a vertex added twice.
        myMarkedVertices.remove(v);
    }

    /**
     * Deletes a list of vertices from the list of marked.
     * @param list List of vertices to delete from the list.
     */
    public void clearMarkedVertices(List<ISelectableVertex> list) {
        for (ISelectableVertex v : list) {
            v.deselect();
        }
        // removeAll drops every occurrence of each listed vertex.
        myMarkedVertices.removeAll(list);
    }

    /**
     * Sets list of marked vertices to be a given list. Drops oldList.
     * @param list New list of marked vertices.
     */
    public void setMarkedVertices(List<ISelectableVertex> list) {
        clearMarkedVertices();
        addMarkedVertices(list);
    }

    /**
     * Removes all marked vertices. Clears list of marked vertices.
     */
    public void removeMarkedVertices() {
        // The graph removes the vertices first; clearing afterwards deselects them and empties the
        // list.
        myGraph.removeVertices(myMarkedVertices);
        clearMarkedVertices();
    }

    /**
     * Removes a given list of vertices. Doesn't clear list of marked vertices.
     * @param list List of vertices to remove.
     */
    public void removeMarkedVertices(List<ISelectableVertex> list) {
        // Marks are not touched; the caller must clear them if the vertices were marked.
        myGraph.removeVertices(list);
    }

    /**
     * @return List of vertices which are marked.
     */
    public List<ISelectableVertex> getMarkedVertices() {
        // Read-only view of the live list; it shows later mark changes.
        return Collections.unmodifiableList(myMarkedVertices);
    }

    /**
     * Sets edge to be marked.
     * @param e Edge to be marked.
     */
    public void setMarkedEdge(IEdge e) {
        myMarkedEdge = e;
    }

    /**
     * @return Edge which is marked.
     */
    public IEdge getMarkedEdge() {
        return myMarkedEdge;
    }

    /**
     * Adds a given vertex to the graph.
     * @param vertex Vertex to be added to the graph.
     */
    public void addVertex(ISelectableVertex vertex) {
        myGraph.addVertex(vertex);
    }

    /**
     * Adds a given edge to the graph.
     * @param edge Edge to be added to the graph.
     */
    public void addEdge(IEdge edge) {
        myGraph.addEdge(edge);
    }

    /**
     * Removes a given vertex from the graph.
     * @param vertex Vertex to be removed from the graph.
     */
    public void removeVertex(ISelectableVertex vertex) {
        myGraph.removeVertex(vertex);
    }

    /**
     * Removes a given edge from the graph.
     * @param edge Edge to be removed from the graph.
     */
    public void removeEdge(IEdge edge) {
        myGraph.removeEdge(edge);
    }

    /**
     * Sets new tool for user to use.
     * @param tool Tool to be set.
     */
    private void setTool(ITool tool) {
        // The old tool's listeners are removed first, so only one tool receives mouse and key
        // events at a time.
        removeMouseListener(myTool);
        removeMouseMotionListener(myTool);
        removeKeyListener(myTool);
        myTool = tool;
        addMouseListener(myTool);
        addMouseMotionListener(myTool);
        addKeyListener(myTool);
    }

    /**
     * Brings default tool to be used.
     */
    public void setDefaultTool() {
        setTool(myDefaultTool);
        repaint();
    }

    /**
     * Brings vertex label editor to be used.
     * @param v Vertex to set label.
     */
    public void editLabel(ISelectableVertex v) {
        // Starting a label edit drops the edge mark.
        setMarkedEdge(null);
        myVertexLabelEditor.setVertex(v);
        setTool(myVertexLabelEditor);
        repaint();
    }

    /**
     * Brings edge label editor to be used.
     * @param e Edge to set label.
     */
    public void editLabel(IEdge e) {
        setMarkedEdge(null);
        myEdgeLabelEditor.setEdge(e);
        setTool(myEdgeLabelEditor);
        repaint();
    }

    /**
     * Brings vertex creator to be used.
     */
    public void createVertex() {
        // Switching to a creator tool drops all marks.
        setMarkedEdge(null);
        clearMarkedVertices();
        setTool(myVertexCreator);
    }

    /**
     * Brings edge creator to be used.
     */
    public void createEdge() {
        setMarkedEdge(null);
        clearMarkedVertices();
        setTool(myEdgeCreator);
        repaint();
    }

    /**
     * Brings star creator to be used.
     */
    public void createStar() {
        setMarkedEdge(null);
        clearMarkedVertices();
        setTool(myStarCreator);
    }

    /**
     * Draws a given vertex with its edges which goes out of the vertex and are clearly visible.
     * @param gc Graphics to draw on.
     * @param v Vertex to draw.
     */
    private void drawVertexWithEdges(Graphics gc, ISelectableVertex v) {
        Graphics2D g2d = (Graphics2D) gc;
        // Vertices are drawn in near-black, outgoing edges in dark gray.
        g2d.setColor(Color.BLACK.brighter());
        myVertexDrawer.setVertex(v);
        myVertexDrawer.draw(gc);
        Set<IEdge> edges = v.getEdges();
        g2d.setColor(Color.GRAY.darker());
        for (IEdge e : edges) {
            // An edge is drawn only when v is its start, only if the graph still contains it, and
            // never when it is the marked edge.
            if (myGraph.hasEdge(e) && e.getStart().equals(v) && !e.equals(myMarkedEdge)) {
                myEdgeDrawer.setEdge(e);
                myEdgeDrawer.draw(gc);
            }
        }
    }

    /**
     * Draws the component.
     * @param gc Graphics to draw on.
     */
    @Override
    public void paintComponent(Graphics gc) {
        Set<ISelectableVertex> vertices = myGraph.getVertices();
        Graphics2D g2d = (Graphics2D) gc;
        // Antialiasing applies to both shapes and label text.
        g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g2d.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        // Focus is requested on every repaint so that the current tool's key listener receives key
        // events.
        requestFocusInWindow();
        for (ISelectableVertex v : vertices) {
            drawVertexWithEdges(gc, v);
        }
        // The tool paints last, on top of the graph.
        myTool.paint(gc);
    }
    
}
