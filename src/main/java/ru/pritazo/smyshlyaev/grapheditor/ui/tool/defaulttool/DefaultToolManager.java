/*
 * Routes canvas input to one of three tools, choosing the tool only on mouse press: the edge tool
 * for a press on an edge, the vertex tool for a vertex, and the rectangle tool for empty space.
 * Once chosen, that tool gets every later event, including drag and release, until the next press.
 * Double clicks are handled here directly and open label editing for the vertex or edge under the
 * pointer. Selection state lives in the component, which the manager updates as it switches tools.
 */
package ru.pritazo.smyshlyaev.grapheditor.ui.tool.defaulttool;

import java.awt.Graphics;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.Set;

import ru.pritazo.smyshlyaev.grapheditor.graph.IEdge;
import ru.pritazo.smyshlyaev.grapheditor.graph.ISelectableVertex;
import ru.pritazo.smyshlyaev.grapheditor.graphdatacalculator.EdgeDataCalculator;
import ru.pritazo.smyshlyaev.grapheditor.graphdatacalculator.VertexDataCalculator;
import ru.pritazo.smyshlyaev.grapheditor.starvertex.StarVertex;
import ru.pritazo.smyshlyaev.grapheditor.ui.JGraphComponent;
import ru.pritazo.smyshlyaev.grapheditor.ui.tool.ITool;
import ru.pritazo.smyshlyaev.grapheditor.ui.tool.ToolAdapter;

public class DefaultToolManager extends ToolAdapter implements ITool {
    
    private final JGraphComponent myComponent;

    /**
     * Current tool. It starts as the vertex tool and is replaced only in mousePressed.
     */
    private ITool myTool;
    private final DefaultRectangleTool myRectangleTool;
    private final DefaultVertexTool myVertexTool;
    private final DefaultEdgeTool myEdgeTool;

    public DefaultToolManager(JGraphComponent component) {
        myComponent = component;
        myRectangleTool = new DefaultRectangleTool(myComponent);
        myVertexTool = new DefaultVertexTool(myComponent);
        myEdgeTool = new DefaultEdgeTool(myComponent);
        myTool = myVertexTool;
    }
 
    @Override
    public void paint(Graphics gc) {
        myTool.paint(gc);
    }

    /**
     * Returns true when (x, y) is on either handle square or on the line of the marked edge, and
     * false when no edge is marked.
     */
    private boolean isInMarkedEdge(int x, int y) {
        IEdge e = myComponent.getMarkedEdge();
        if (e == null) {
            return false;
        }
        if (DefaultEdgeTool.isInRectangle(EdgeDataCalculator.getStartX(myComponent.getGraphics(), e),
                EdgeDataCalculator.getStartY(myComponent.getGraphics(), e), x, y)) {
            return true;
        }
        if (DefaultEdgeTool.isInRectangle(EdgeDataCalculator.getEndX(myComponent.getGraphics(), e),
                EdgeDataCalculator.getEndY(myComponent.getGraphics(), e), x, y)) {
            return true;
        }
        return EdgeDataCalculator.isInEdge(myComponent.getGraphics(), e, x, y);
    }

    @Override
    public void mousePressed(MouseEvent e) {
        int x = e.getX();
        int y = e.getY();
        // A press on the marked edge or its handles goes to the current tool without changing the
        // selection.
        if (isInMarkedEdge(x, y)) {
            myTool.mousePressed(e);
            return;
        }

        Set<ISelectableVertex> vertices = myComponent.getGraph().getVertices();
        // Each vertex is tested before its own edges, so an edge of an earlier vertex can win over
        // a later vertex under the same point. The set's iteration order decides which comes
        // first.
        for (ISelectableVertex v : vertices) {
            if (VertexDataCalculator.isInVertex(myComponent.getGraphics(), v, x, y)) {
                myTool = myVertexTool;
                // Selecting a vertex drops the marked edge, and the vertex tool is told which
                // vertex it is before it sees the press.
                myComponent.setMarkedEdge(null);
                myVertexTool.setVertex(v);
                myTool.mousePressed(e);
                return;
            }
            Set<IEdge> edges = v.getEdges();
            for (IEdge edge : edges) {
                if (edge.getStart() == null || edge.getEnd() == null) {
                    continue;
                }
                // Only edges starting at v are tested, so each edge is found through its start
                // vertex; edges with a null endpoint are skipped above.
                if (!EdgeDataCalculator.isInEdge(myComponent.getGraphics(), edge, x, y)
                        || !edge.getStart().equals(v)) {
                    continue;
                }
                myTool = myEdgeTool;
                myComponent.clearMarkedVertices();
                myComponent.setMarkedEdge(edge);
                myTool.mousePressed(e);
                return;

            }
        }
        // A press on empty space clears both selections before the rectangle tool starts a new
        // one.
        myComponent.setMarkedEdge(null);
        myComponent.clearMarkedVertices();
        myTool = myRectangleTool;
        myTool.mousePressed(e);
    }

    @Override
    public void mouseReleased(MouseEvent e) {
        myTool.mouseReleased(e);
    }


    @Override
    public void mouseClicked(MouseEvent e) {
        // Acts only on a double click made without Ctrl held.
        if (e.getClickCount() != 2 || (e.getModifiersEx() & InputEvent.CTRL_DOWN_MASK) == InputEvent.CTRL_DOWN_MASK) {
            return;
        }
        Set<ISelectableVertex> vertices = myComponent.getGraph().getVertices();
        for (ISelectableVertex v : vertices) {
            int x = e.getX();
            int y = e.getY();
            // a click on the children creator button of a parent vertex does not edit its label
            if (VertexDataCalculator.isInVertex(myComponent.getGraphics(), v, x, y) && (!v.isParent()
                    || !((StarVertex) v).getChildrenCreatorRectangle(myComponent.getGraphics())
                    .contains(e.getX(), e.getY()))) {
                myComponent.editLabel(v);
                return;
            }
            Set<IEdge> edges = v.getEdges();
            for (IEdge edge : edges) {
                // As in mousePressed, an edge is handled only from its start vertex. A double
                // click on its label or its line opens the editor.
                if (!edge.getStart().equals(v)) {
                    continue;
                }
                if (!EdgeDataCalculator.isInEdgeLabel(myComponent.getGraphics(), edge, x, y) &&
                        !EdgeDataCalculator.isInEdge(myComponent.getGraphics(), edge, x, y)) {
                    continue;
                }
                myComponent.editLabel(edge);
                return;
            }
        }
    }

    /**
     * All remaining events go straight to the current tool.
     */
    @Override
    public void mouseDragged(MouseEvent e) {
        myTool.mouseDragged(e);
    }

    @Override
    public void mouseMoved(MouseEvent e) {
        myTool.mouseMoved(e);
    }

    @Override
    public void mouseEntered(MouseEvent e) {
        myTool.mouseEntered(e);
    }

    @Override
    public void mouseExited(MouseEvent e) {
        myTool.mouseExited(e);
    }

    @Override
    public void keyPressed(KeyEvent e) {
        myTool.keyPressed(e);
    }

    @Override
    public void keyReleased(KeyEvent e) {
        myTool.keyReleased(e);
    }

    @Override
    public void keyTyped(KeyEvent e) {
        myTool.keyTyped(e);
    }
}
