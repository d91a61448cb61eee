/*
 * Lets the user re-attach the marked edge by dragging one of its two end handles onto another
 * vertex. mousePressed picks the grabbed handle and fixes the opposite vertex, mouseDragged moves
 * the loose end, and mouseReleased rewires the edge before ending the drag. paint shows the edge
 * with its handle squares while idle and a rubber-band line while dragging. The marked edge itself
 * is read from the component.
 */
package ru.pritazo.smyshlyaev.grapheditor.ui.tool.defaulttool;

import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.util.Set;

import ru.pritazo.smyshlyaev.grapheditor.graph.Edge;
import ru.pritazo.smyshlyaev.grapheditor.graph.IEdge;
import ru.pritazo.smyshlyaev.grapheditor.graph.ISelectableVertex;
import ru.pritazo.smyshlyaev.grapheditor.graphdatacalculator.EdgeDataCalculator;
import ru.pritazo.smyshlyaev.grapheditor.graphdatacalculator.VertexDataCalculator;
import ru.pritazo.smyshlyaev.grapheditor.ui.JGraphComponent;
import ru.pritazo.smyshlyaev.grapheditor.ui.drawer.EdgeDrawer;
import ru.pritazo.smyshlyaev.grapheditor.ui.tool.ITool;
import ru.pritazo.smyshlyaev.grapheditor.ui.tool.ToolAdapter;

class DefaultEdgeTool extends ToolAdapter implements ITool {
    
	private final JGraphComponent myComponent;
    /**
     * Rubber-band line: the start is the fixed endpoint and the end follows the mouse.
     */
    private int myEdgeStartX;
    private int myEdgeStartY;
    private int myEdgeEndX;
    private int myEdgeEndY;
    /**
     * Vertex kept in place during a drag. It is null when no drag is active, which is what every
     * handler tests.
     */
    private ISelectableVertex myFixedVertex;
    private EdgeDrawer myEdgeDrawer;
    /**
     * Side of the handle squares, used for both drawing and hit testing.
     */
    public static final int MY_RECTANGLE_SIDE = 10;
 
    public DefaultEdgeTool(JGraphComponent component) {
        myComponent = component;
        myEdgeDrawer = new EdgeDrawer();
    }

    private void paintRectangle(Graphics gc, int x, int y) {
        gc.fillRect(x - MY_RECTANGLE_SIDE / 2, y - MY_RECTANGLE_SIDE / 2,
                MY_RECTANGLE_SIDE, MY_RECTANGLE_SIDE);
    }

    @Override
    public void paint(Graphics gc) {
        if (myComponent.getMarkedEdge() == null) {
            return;
        }
        // While idle this paints the full edge with a handle square on each end; while dragging it
        // paints only the rubber-band line.
        if (myFixedVertex == null) {
            myEdgeDrawer.setEdge(myComponent.getMarkedEdge());
            myEdgeDrawer.draw(gc);
            paintRectangle(gc, EdgeDataCalculator.getStartX(gc, myComponent.getMarkedEdge()),
                    EdgeDataCalculator.getStartY(gc, myComponent.getMarkedEdge()));
            paintRectangle(gc, EdgeDataCalculator.getEndX(gc, myComponent.getMarkedEdge()),
                    EdgeDataCalculator.getEndY(gc, myComponent.getMarkedEdge()));
            return;
        }
        gc.drawLine(myEdgeStartX, myEdgeStartY, myEdgeEndX, myEdgeEndY);
    }

    /**
     * Hit test for a handle square centred at (xMiddle, yMiddle). Rectangle.contains is half-open,
     * so for centre (100, 50) it accepts x 95..104 and y 45..54.
     */
    public static boolean isInRectangle(int xMiddle, int yMiddle, int x, int y) {
        Rectangle rectangle = new Rectangle(xMiddle - MY_RECTANGLE_SIDE / 2,
                yMiddle - MY_RECTANGLE_SIDE / 2, MY_RECTANGLE_SIDE, MY_RECTANGLE_SIDE);
        return rectangle.contains(x, y);
    }
    
    @Override
    public void mousePressed(MouseEvent e) {
        IEdge myEdge = myComponent.getMarkedEdge();
        myComponent.repaint();
        // Grabbing the start handle fixes the end vertex and draws from the end point. If both
        // handles cover the press, the second test below wins.
        if (isInRectangle(EdgeDataCalculator.getStartX(myComponent.getGraphics(), myComponent.getMarkedEdge()),
                EdgeDataCalculator.getStartY(myComponent.getGraphics(), myComponent.getMarkedEdge()),
                e.getX(), e.getY())) {
            myEdgeStartX = EdgeDataCalculator.getEndX(myComponent.getGraphics(), myComponent.getMarkedEdge()); 
            myEdgeStartY = EdgeDataCalculator.getEndY(myComponent.getGraphics(), myComponent.getMarkedEdge());
            myEdgeEndX = e.getX();
            myEdgeEndY = e.getY();
            myFixedVertex = myEdge.getEnd();
        }
        if (isInRectangle(EdgeDataCalculator.getEndX(myComponent.getGraphics(), myComponent.getMarkedEdge()),
                EdgeDataCalculator.getEndY(myComponent.getGraphics(), myComponent.getMarkedEdge()),
                e.getX(), e.getY())) {
            myEdgeStartX = EdgeDataCalculator.getStartX(myComponent.getGraphics(), myComponent.getMarkedEdge()); 
            myEdgeStartY = EdgeDataCalculator.getStartY(myComponent.getGraphics(), myComponent.getMarkedEdge());
            myEdgeEndX = e.getX();
            myEdgeEndY = e.getY();
            myFixedVertex = myEdge.getStart();
        }
    }

    @Override
    public void mouseReleased(MouseEvent e) {
        if (myFixedVertex == null) {
            return;
        }
        IEdge myEdge = myComponent.getMarkedEdge();
        Set<ISelectableVertex> vertices = myComponent.getGraph().getVertices();
        for (ISelectableVertex v : vertices) {
            // Only the first vertex under the release point, other than the fixed one, is
            // considered. The loop stops there even when the edge is left unchanged.
            if (VertexDataCalculator.isInVertex(myComponent.getGraphics(), v, myEdgeEndX, myEdgeEndY) &&
                    !myFixedVertex.equals(v)) {
                // When the start is fixed, the end moves to v; otherwise the start does. A new
                // Edge is built only to ask whether that connection already exists, and if it does
                // the edge is kept as it was.
                if (myFixedVertex.equals(myEdge.getStart())) {
                    if (!myFixedVertex.hasEdge(new Edge(myFixedVertex, v))) {
                        myEdge.setEnd(v);
                    }
                } else {
                    if (!v.hasEdge(new Edge(v, myFixedVertex))) {
                        myEdge.setStart(v);
                    }
                }
                break;
            }
        }
        // Clearing the fixed vertex ends the drag, so paint returns to the handle view.
        myFixedVertex = null;
        myComponent.repaint();
    }

    @Override
    public void mouseDragged(MouseEvent e) {
        if (myFixedVertex == null) {
            return;
        }
        myEdgeEndX = e.getX();
        myEdgeEndY = e.getY();
        myComponent.repaint();
    }

}
