/*
 * Rubber-band selection: pressing starts a dashed rectangle, dragging resizes it, and releasing
 * marks each vertex whose bounding box lies fully inside it, unless shouldSelectAlone is true.
 * Outside a drag, paint hands over to the VertexMarker parent.
 */
package ru.pritazo.smyshlyaev.grapheditor.ui.tool.defaulttool;

import java.awt.BasicStroke;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.Stroke;
import java.awt.event.MouseEvent;
import java.util.Set;

import ru.pritazo.smyshlyaev.grapheditor.graph.ISelectableVertex;
import ru.pritazo.smyshlyaev.grapheditor.ui.JGraphComponent;
import ru.pritazo.smyshlyaev.grapheditor.ui.tool.ITool;

class DefaultRectangleTool extends VertexMarker implements ITool {

    /**
     * Press point. The left, right, top and bottom fields hold the rectangle normalised around it.
     */
    private int myStartX;
    private int myStartY;
    private int myLeft;
    private int myRight;
    private int myTop;
    private int myBottom;
    private boolean drawRectangle = true;

    public DefaultRectangleTool(JGraphComponent component) {
        super(component);
    }

    @Override
    public void paint (Graphics gc) {
        if (drawRectangle) {
            Graphics2D g2d = (Graphics2D) gc;
            float[] dash = {4f, 1f};
            Stroke stroke = g2d.getStroke();
            // The dash is 4 on and 1 off. The previous stroke is restored afterwards so other
            // painting stays solid.
            g2d.setStroke(new BasicStroke(1, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 1, dash, 0f));
            g2d.drawRect(myLeft, myTop, myRight - myLeft, myBottom - myTop);
            g2d.setStroke(stroke);
        } else {
            super.paint(gc);
        }
    }
    
    @Override
    public void mousePressed(MouseEvent e) {
        drawRectangle = true;
        myStartX = e.getX();
        myStartY = e.getY();
        myLeft = myStartX;
        myRight = 0;
        myTop = myStartY;
        myBottom = 0;
        myComponent.repaint();
    }
    
    @Override
    public void mouseReleased(MouseEvent e) {
        drawRectangle = false;
        Set<ISelectableVertex> vertices = myComponent.getGraph().getVertices();
        // DefaultToolManager clears marked vertices before routing a press here, so a release
        // starts from an empty selection.
        Rectangle rectangle = new Rectangle(myLeft, myTop, myRight - myLeft, myBottom - myTop);
        Rectangle vertexRectangle = new Rectangle();
        Graphics gc = myComponent.getGraphics();
        for (ISelectableVertex v : vertices) {
            // A vertex's box is twice its radii, centred on its position.
            int width = 2 * v.getHorizontalRadius(gc);
            int height = 2 * v.getVerticalRadius(gc);
            vertexRectangle.setRect(v.getX() - width / 2,
                    v.getY() - height / 2,
                    width,
                    height);
            if (rectangle.contains(vertexRectangle) && !v.shouldSelectAlone()) {
                myComponent.addMarkedVertex(v);
            }
        }
        // Component.getGraphics creates a new context for this call, so it is disposed here.
        gc.dispose();
        myComponent.repaint();
    }
    
    @Override
    public void mouseDragged(MouseEvent e) {
        drawRectangle = true;
        final int x = e.getX();
        final int y = e.getY();
        // Orders the corners whatever the drag direction: a press at (50, 80) with the mouse at
        // (20, 100) gives left 20, right 50, top 80 and bottom 100.
        if (myStartX < x) {
            myLeft = myStartX;
            myRight = x;
        } else {
            myLeft = x;
            myRight = myStartX;
        }
        if (myStartY < y) {
            myTop = myStartY;
            myBottom = y;
        } else {
            myTop = y;
            myBottom = myStartY;
        }
        myComponent.repaint();
    }
}
