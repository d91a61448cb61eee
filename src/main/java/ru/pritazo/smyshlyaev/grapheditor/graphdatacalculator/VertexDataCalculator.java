/*
 * Sizes and hit-tests vertices drawn as ellipses around their centres. Each axis is at least 40
 * pixels, or else the label's size plus 10 as measured with the Graphics font. isIntersection
 * reuses EdgeDataCalculator's end clipping to detect overlapping vertices.
 */
package ru.pritazo.smyshlyaev.grapheditor.graphdatacalculator;

import java.awt.Graphics;

import ru.pritazo.smyshlyaev.grapheditor.graph.Edge;
import ru.pritazo.smyshlyaev.grapheditor.graph.IEdge;
import ru.pritazo.smyshlyaev.grapheditor.graph.ISelectableVertex;

public class VertexDataCalculator {
    public static final int MY_RADIUS = 20;
    public static final int MY_SPACE = 10;

    private static double getOvalRange(double x, double axe) {
        // Returns (x / (axe / 2))². Summed over both axes this gives the ellipse equation, which
        // is below 1 inside the ellipse. Example: width 40 and dx 10 give 400 / 1600 = 0.25.
        return 4.0 * x * x / (axe) / (axe);
    }

    public static boolean isInVertex(Graphics gc, ISelectableVertex vertex, int x, int y) {
        if ((getOvalRange(x - vertex.getX(), getWidth(gc, vertex)) + getOvalRange(y - vertex.getY(), getHeight(gc, vertex))) < 1) {
            return true;
        } else {
            return false;
        }
    }

    public static int getWidth(Graphics gc, ISelectableVertex vertex) {
        return Math.max(MY_RADIUS * 2, getLabelWidth(gc, vertex) + MY_SPACE);

    }

    public static int getHeight(Graphics gc, ISelectableVertex vertex) {
        return Math.max(MY_RADIUS * 2, getLabelHeight(gc, vertex) + MY_SPACE);
    }

    public static boolean isIntersection(Graphics gc, ISelectableVertex start, ISelectableVertex end) {
        // The temporary edge is not registered with either vertex. A clipped end inside the other
        // vertex means the ellipses overlap. Coincident centres leave both ends at the centres, so
        // this returns true.
        IEdge edge = new Edge(start, end);
        if (isInVertex(gc, end, EdgeDataCalculator.getStartX(gc, edge), EdgeDataCalculator.getStartY(gc, edge))
                || isInVertex(gc, start, EdgeDataCalculator.getEndX(gc, edge), EdgeDataCalculator.getEndY(gc, edge))) {
            return true;
        } else return false;
    }

    public static int getLabelWidth(Graphics gc, ISelectableVertex vertex) {
        return gc.getFontMetrics().stringWidth(vertex.getLabel());
    }

    public static int getLabelHeight(Graphics gc, ISelectableVertex vertex) {
        return gc.getFontMetrics().getHeight();
    }

    public static int getLabelLeft(Graphics gc, ISelectableVertex vertex) {
        return vertex.getX() - getLabelWidth(gc, vertex) / 2;
    }

    public static int getLabelTop(Graphics gc, ISelectableVertex vertex) {
        return vertex.getY() - getLabelHeight(gc, vertex) / 2;
    }


}
