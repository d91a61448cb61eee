/*
 * Computes edge geometry in screen pixels for drawing and hit testing. Each edge end is clipped
 * from its vertex centre to the boundary of that vertex's ellipse, as sized by
 * VertexDataCalculator. Length, label placement and the line hit test use those clipped points,
 * while getMiddleX, getMiddleY and getAngle use the centres.
 */
package ru.pritazo.smyshlyaev.grapheditor.graphdatacalculator;

import java.awt.Graphics;

import ru.pritazo.smyshlyaev.grapheditor.graph.IEdge;

public class EdgeDataCalculator {

    /**
     * A point hits when its distance from the clipped line is under 3 pixels and its projection
     * falls between the clipped ends. Example: ends (0,0) and (10,0) with point (5,2) give a cross
     * product of -20, and divided by length 10 that is 2 < 3; the dot product 50 lies in [0, 100),
     * so it hits. When both clipped ends coincide the length is 0, the division gives NaN, and the
     * test fails.
     */
    public static boolean isInEdge(Graphics gc, IEdge edge, int x, int y) {
        final int SHIFT = 3;
        int endX = getEndX(gc, edge) - getStartX(gc, edge);
        int endY = getEndY(gc, edge) - getStartY(gc, edge);
        int pointX = x - getStartX(gc, edge);
        int pointY = y - getStartY(gc, edge);
        double length = Math.sqrt(endX * endX + endY * endY);
        if (((Math.abs(pointX * endY - pointY * endX) / length) < SHIFT) &&
                (Math.abs(pointX * endX + pointY * endY) < length * length) && (pointX * endX + pointY * endY >= 0)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Moves the point into the label's frame, with the origin at the anchor from getLabelLeft and
     * getLabelTop, then rotates it by minus the edge angle so the label box becomes axis-aligned.
     */
    public static boolean isInEdgeLabel(Graphics gc, IEdge edge, int x, int y) {
        int movedX = x - getLabelLeft(gc, edge);
        int movedY = y - getLabelTop(gc, edge);
        double angle = Math.atan2(movedY, movedX) - getAngle(gc, edge);
        double length = Math.sqrt(movedX * movedX + movedY * movedY);
        int rotatedX = (int) (length * Math.cos(angle));
        int rotatedY = (int) (length * Math.sin(angle));
        int width = getLabelWidth(gc, edge);
        int height = getLabelHeight(gc, edge);
        // Accepts x in [0, width] and y strictly between 0 and height, after the int casts
        // truncate both toward zero.
        if (rotatedX > width || rotatedX < 0) {
            return false;
        } else {
            if (rotatedY <= 0 || rotatedY >= height) {
                return false;
            } else {
                return true;
            }
        }
    }

    /**
     * Two nulls are equal; otherwise the ends are compared with equals in order, so reversed edges
     * differ.
     */
    public static boolean compareEdges(IEdge edge1, IEdge edge2) {
        if (edge1 == null) {
            if (edge2 == null) {
                return true;
            } else {
                return false;
            }
        } else {
            if (edge2 != null && edge1.getStart().equals(edge2.getStart()) && edge1.getEnd().equals(edge2.getEnd())) {
                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * Gives the x distance from an ellipse's centre to where a line of the given slope crosses it,
     * with full axes w and h: w·h / (2·sqrt(w²s² + h²)). Example: a 40 by 40 circle at slope 0
     * gives 1600 / 2 / 40 = 20, its radius.
     */
    private static double getXOnElipse(int width, int height, double slope) {
        return (width * height / 2 / Math.sqrt(width * width * slope * slope + height * height));
    }

    private static int getCoordinate(int x1, int x2, double shift) {
        // Moves x1 toward x2 by shift; equal coordinates give signum 0, so the point does not
        // move.
        return (int) (x1 + (Math.signum(x2 - x1) * shift));
    }

    private static double getShift(Graphics gc, IEdge edge, boolean isStart, boolean isX) {
        int x1 = edge.getStart().getX();
        int y1 = edge.getStart().getY();
        int x2 = edge.getEnd().getX();
        int y2 = edge.getEnd().getY();
        int width;
        int height;
        if (isStart) {
            width = VertexDataCalculator.getWidth(gc, edge.getStart());
            height = VertexDataCalculator.getHeight(gc, edge.getStart());
        } else {
            width = VertexDataCalculator.getWidth(gc, edge.getEnd());
            height = VertexDataCalculator.getHeight(gc, edge.getEnd());
        }
        // A vertical edge has no slope, so the end moves straight up or down by half the vertex
        // height.
        if (x2 - x1 == 0) {
            return (isX ? 0 : height / 2);
        }
        // The slope is taken as absolute because getCoordinate supplies the direction; the y shift
        // is the slope times the x shift, which keeps the point on the centre line.
        double slope = Math.abs(((double) y2 - y1) / (x2 - x1));
        if (isX) {
            return EdgeDataCalculator.getXOnElipse(width, height, slope);
        } else {
            return slope * EdgeDataCalculator.getXOnElipse(width, height, slope);
        }
    }

    public static int getStartX(Graphics gc, IEdge edge) {
        return getCoordinate(edge.getStart().getX(), edge.getEnd().getX(), getShift(gc, edge, true, true));
    }

    public static int getStartY(Graphics gc, IEdge edge) {
        return getCoordinate(edge.getStart().getY(), edge.getEnd().getY(), getShift(gc, edge, true, false));
    }


    public static int getEndX(Graphics gc, IEdge edge) {
        return getCoordinate(edge.getEnd().getX(), edge.getStart().getX(), getShift(gc, edge, false, true));
    }

    public static int getEndY(Graphics gc, IEdge edge) {
        return getCoordinate(edge.getEnd().getY(), edge.getStart().getY(), getShift(gc, edge, false, false));
    }

    public static double getLength(Graphics gc, IEdge edge) {
        int x1 = getStartX(gc, edge);
        int y1 = getStartY(gc, edge);
        int x2 = getEndX(gc, edge);
        int y2 = getEndY(gc, edge);
        return Math.sqrt((double) (x2 - x1) * (x2 - x1) + (y2 - y1) * (y2 - y1));
    }

    public static double getMiddleX(IEdge edge) {
        return edge.getStart().getX() + (edge.getEnd().getX() - edge.getStart().getX()) / 2.0;
    }

    public static double getMiddleY(IEdge edge) {
        return edge.getStart().getY() + (edge.getEnd().getY() - edge.getStart().getY()) / 2.0;
    }

    public static double getAngle(Graphics gc, IEdge edge) {
        return Math.atan2(edge.getEnd().getY() - edge.getStart().getY(), edge.getEnd().getX() - edge.getStart().getX());
    }

    public static int getLabelWidth(Graphics gc, IEdge edge) {
        return gc.getFontMetrics().stringWidth(edge.getLabel());
    }

    public static int getLabelHeight(Graphics gc, IEdge edge) {
        return gc.getFontMetrics().getHeight();
    }

    public static int getLabelLeft(Graphics gc, IEdge edge) {
        // The anchor is offset from the middle of the clipped segment by half the label width
        // along the edge and one line height across it. Example: midpoint (100, 50), label 40
        // wide, font height 12 and angle 0 give left 80 and top 38, so the text sits centred above
        // the edge.
        return getStartX(gc, edge) + (getEndX(gc, edge) - getStartX(gc, edge)) / 2 - (int) (getLabelWidth(gc, edge) * Math.cos(getAngle(gc, edge)) / 2.0 - getLabelHeight(gc, edge) * Math.sin(getAngle(gc, edge)));
    }

    public static int getLabelTop(Graphics gc, IEdge edge) {
        return getStartY(gc, edge) + (getEndY(gc, edge) - getStartY(gc, edge)) / 2 - (int) (getLabelHeight(gc, edge) * Math.cos(getAngle(gc, edge)) + getLabelWidth(gc, edge) / 2 * Math.sin(getAngle(gc, edge)));
    }
}
