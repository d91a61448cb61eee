/*
 * Draws a directed edge as a line between the endpoints EdgeDataCalculator gives, a label rotated
 * along it, and a two-stroke arrowhead at its end. One drawer can be reused for many edges through
 * setEdge. draw checks the edge first, then paints the line, the label and the arrow in that
 * order.
 */
package ru.pritazo.smyshlyaev.grapheditor.ui.drawer;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.font.TextLayout;

import ru.pritazo.smyshlyaev.grapheditor.graph.IEdge;
import ru.pritazo.smyshlyaev.grapheditor.graphdatacalculator.EdgeDataCalculator;
import ru.pritazo.smyshlyaev.grapheditor.graphdatacalculator.VertexDataCalculator;

public class EdgeDrawer {

    /**
     * Arrowhead strokes are 10 pixels long and open PI/14 from the edge direction.
     */
    private static final int MY_ARROW_LENGTH = 10;
    private static final double MY_ARROW_ANGLE = Math.PI / 14;

    private IEdge myEdge;


    public EdgeDrawer(IEdge edge) {
        myEdge = edge;
    }

    public EdgeDrawer() {
        this(null);
    }

    public void setEdge(IEdge edge) {
        myEdge = edge;
    }

    /**
     * signum 1 and -1 mirror the stroke across the edge. With angle 0, 10*cos(PI/14) truncates to
     * 9 and 10*sin(PI/14) to 2, so the strokes end at (endX-9, endY+2) and (endX-9, endY-2).
     */
    private void drawArrowHalf(Graphics gc, int signum) {
        double angle = EdgeDataCalculator.getAngle(gc, myEdge);
        int x = (int)(MY_ARROW_LENGTH * Math.cos(MY_ARROW_ANGLE - signum * angle));
        int y = (int)(MY_ARROW_LENGTH * Math.sin(MY_ARROW_ANGLE - signum * angle));
        int endX = EdgeDataCalculator.getEndX(gc, myEdge);
        int endY = EdgeDataCalculator.getEndY(gc, myEdge);
        gc.drawLine(endX, endY, endX - x, endY + signum * y);
    }

    private void drawArrow(Graphics gc) {
        // There is no arrow when the edge is shorter than the strokes reach along it, about 9.75
        // pixels.
        if (EdgeDataCalculator.getLength(gc, myEdge) < MY_ARROW_LENGTH * Math.cos(MY_ARROW_ANGLE)) {
            return;
        }
        drawArrowHalf(gc, 1);
        drawArrowHalf(gc, -1);
    }

    private void drawLine(Graphics gc) {
        gc.drawLine(EdgeDataCalculator.getStartX(gc, myEdge), EdgeDataCalculator.getStartY(gc, myEdge),
                EdgeDataCalculator.getEndX(gc, myEdge), EdgeDataCalculator.getEndY(gc, myEdge));
    }

    private void drawText(Graphics gc) {
        if (myEdge.getLabel().length() == 0) {
            return;
        }
        if (EdgeDataCalculator.getLabelWidth(gc, myEdge) > EdgeDataCalculator.getLength(gc, myEdge)) {
            return;
        }
        // Translating and then rotating puts the origin at the edge midpoint with x running along
        // the edge. The label is centred by x = -width/2 and sits 3 pixels above the line. Undoing
        // the rotation and then the translation, in reverse order, restores the caller's transform
        // for later drawing.
        Graphics2D g2d = (Graphics2D) gc;
        g2d.translate(EdgeDataCalculator.getMiddleX(myEdge), EdgeDataCalculator.getMiddleY(myEdge));
        g2d.rotate(EdgeDataCalculator.getAngle(g2d, myEdge));
        int SPACE = 3;
        TextLayout tl = new TextLayout(myEdge.getLabel(), g2d.getFont(), g2d.getFontRenderContext());
        tl.draw(g2d, - EdgeDataCalculator.getLabelWidth(g2d, myEdge) / 2, -SPACE);
        g2d.rotate(-EdgeDataCalculator.getAngle(g2d, myEdge));
        g2d.translate(-EdgeDataCalculator.getMiddleX(myEdge), -EdgeDataCalculator.getMiddleY(myEdge));
    }


    public void draw(Graphics gc) {
        // Nothing is drawn for a missing edge or endpoint, or when VertexDataCalculator reports
        // the two vertices intersecting.
        if (myEdge == null || myEdge.getStart() == null || myEdge.getEnd() == null) {
            return;
        }

        if (VertexDataCalculator.isIntersection(gc, myEdge.getStart(), myEdge.getEnd())) {
            return;
        }
        drawLine(gc);
        drawText(gc);
        drawArrow(gc);
    }

}
