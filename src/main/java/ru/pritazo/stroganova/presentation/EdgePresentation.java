package ru.pritazo.stroganova.presentation;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Polygon;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ru.pritazo.stroganova.graph.Edge;
import ru.pritazo.stroganova.graph.Vertex;

/**
 * This class implements edge's form for drawing on the canvas.
 * 
 */
public class EdgePresentation {
    private final Edge edge;
    private final Map<Vertex, VertexPresentation> verticesMap;
    private Color color;
    private boolean isDirected;
    private boolean isWeighted;
    private static final int SELECTING_DISTANCE = 5;

    private static final int ARROW_WIGTH = 3;
    private static final int ARROW_LENGTH = 10;
    private static final double ARROW_SIDE = Math.sqrt(ARROW_WIGTH * ARROW_WIGTH
            + ARROW_LENGTH * ARROW_LENGTH);

    /** shift between font and rectangle border when drawing weight */
    public static final int WEIGHT_SHIFT = 2;
    private int weightWidth;
    private int weightHeight;

    private final List<ElementStateListener> listeners;

    /**
     * Creates Edge presentation for Edge instance.
     * 
     * @param edge
     *            Edge being presented
     * @param verticesMap
     *            contains connections between vertices and their presentations
     * @param isDirected
     *            whether edge is directed
     * @param isWeighted
     *            whether edge is weighted
     */
    public EdgePresentation(Edge edge, Map<Vertex, VertexPresentation> verticesMap,
            boolean isDirected, boolean isWeighted) {
        // The map is kept by reference, not copied. Centers are looked up at every paint, so later
        // moves show up.
        this.edge = edge;
        this.isWeighted = isWeighted;
        this.isDirected = isDirected;
        this.verticesMap = verticesMap;
        color = Color.black;
        listeners = new ArrayList<ElementStateListener>();
    }

    /**
     * Creates Edge presentation connecting given vertices.
     * 
     * @param sourcePres
     * @param destinPres
     * @param isDirected
     * @param isWeighted
     */
    public EdgePresentation(VertexPresentation sourcePres, VertexPresentation destinPres,
            boolean isDirected, boolean isWeighted) {
        edge = new Edge(sourcePres.getVertex(), destinPres.getVertex());
        // This constructor builds its own two-entry map, so the edge can be drawn before it is
        // added to any GraphPresentation.
        verticesMap = new HashMap<Vertex, VertexPresentation>();
        verticesMap.put(sourcePres.getVertex(), sourcePres);
        verticesMap.put(destinPres.getVertex(), destinPres);
        this.isWeighted = isWeighted;
        this.isDirected = isDirected;
        color = Color.black;
        listeners = new ArrayList<ElementStateListener>();
    }

    public void addElementStateListener(ElementStateListener listener) {
        listeners.add(listener);
    }

    public void removeElementStateListener(ElementStateListener listener) {
        listeners.remove(listener);
    }

    private void fireStructureChanged() {
        for (ElementStateListener listener : listeners) {
            listener.elementStructureChanged();
        }
    }

    /**
     * Returns the point VertexPresentation.VERTEX_RADIX (15 px) from end toward start, so lines
     * stop at the vertex circle. Example: start (0,0), end (100,0) gives alpha = PI and the
     * result (85,0). A self-loop gives the point right of the centre, where drawArrow points it.
     */
    private Point calculatePoint(Point start, Point end) {
        // atan only covers (-PI/2, PI/2), so PI is added when start lies left of end. A vertical
        // line divides by zero, which gives +/-Infinity and an angle of +/-PI/2.
        double alpha = Math.atan((double) (start.y - end.y) / (start.x - end.x));
        if (start.x - end.x < 0) {
            alpha += Math.PI;
        }
        if (start.equals(end)) { // if there are self-loops
            alpha = 0d;
        }
        double headX = end.x + VertexPresentation.VERTEX_RADIX * Math.cos(alpha);
        double headY = end.y + VertexPresentation.VERTEX_RADIX * Math.sin(alpha);
        return new Point((int) Math.round(headX), (int) Math.round(headY));
    }

    /**
     * Returns the point where edge's shift starts.
     * 
     * @return the point where edge's shift starts
     */
    public Point getStart() {
        VertexPresentation sourcePresentation = verticesMap.get(edge.getSource());
        Point sourceCenter = sourcePresentation.getCenter();
        VertexPresentation destinationPresentation = verticesMap.get(edge.getDestination());
        Point destinationCenter = destinationPresentation.getCenter();
        // The arguments are reversed, which gives the point on the source circle that faces the
        // destination.
        return calculatePoint(destinationCenter, sourceCenter);
    }

    /**
     * Returns the point where edge's shift ends.
     * 
     * @return the point where edge's shift ends
     */
    public Point getEnd() {
        VertexPresentation sourcePresentation = verticesMap.get(edge.getSource());
        Point sourceCenter = sourcePresentation.getCenter();
        VertexPresentation destinationPresentation = verticesMap.get(edge.getDestination());
        Point destinationCenter = destinationPresentation.getCenter();
        // This is the point on the destination circle that faces the source; the arrow tip goes
        // here.
        return calculatePoint(sourceCenter, destinationCenter);
    }

    public Edge getEdge() {
        return edge;
    }

    /**
     * Paint presentation of edge on graphics using given background color.
     * 
     * @param gr
     *            graphics for drawing
     * @param backgroundColor
     *            using this color when weight painting
     */
    public void paint(Graphics gr, Color backgroundColor) {
        // The weight is drawn after the line so that its background rectangle hides the part of
        // the line under the digits.
        gr.setColor(color);
        Point start = getStart();
        Point end = getEnd();

        gr.drawLine(start.x, start.y, end.x, end.y);
        if (isDirected) {
            drawArrow(gr, start, end);
        }
        if (isWeighted) {
            drawWeight(gr, start, end, backgroundColor);
        }
    }

    private void drawArrow(Graphics gr, Point start, Point end) {
        Polygon triangle = new Polygon();

        // alpha points from end back toward start, so the two base corners lie behind the tip.
        double alpha = Math.atan((double) (start.y - end.y) / (start.x - end.x));
        if (start.x - end.x < 0) {
            alpha += Math.PI;
        }
        // Coincident endpoints give no direction, so the arrow is pointed along the x axis
        // instead.
        if (start.equals(end)) { // if there are self-loops
            alpha = 0d;
        }
        double headX = getEnd().x;
        double headY = getEnd().y;

        triangle.addPoint((int) Math.round(headX), (int) Math.round(headY));

        // beta = atan(3/10), about 0.29 rad. ARROW_SIDE = sqrt(109), about 10.44. Each base corner
        // is therefore 10 px along the shaft and 3 px to the side.
        double beta = Math.atan((double) ARROW_WIGTH / ARROW_LENGTH);
        double x1 = headX + ARROW_SIDE * Math.cos(beta + alpha);
        double y1 = headY + ARROW_SIDE * Math.sin(beta + alpha);
        triangle.addPoint((int) Math.round(x1), (int) Math.round(y1));

        double x2 = headX + ARROW_SIDE * Math.cos(alpha - beta);
        double y2 = headY + ARROW_SIDE * Math.sin(alpha - beta);
        triangle.addPoint((int) Math.round(x2), (int) Math.round(y2));

        gr.drawPolygon(triangle);
        gr.fillPolygon(triangle);
    }

    private void drawWeight(Graphics gr, Point start, Point end, Color backgroundColor) {
        int x = (start.x + end.x) / 2;
        int y = (start.y + end.y) / 2;
        // These sizes are stored for getUpperLeftWeightPoint and isWeightSelected. Until the first
        // paint they stay 0.
        weightWidth = gr.getFontMetrics().stringWidth(Integer.toString(edge.getWeight()));
        weightHeight = gr.getFontMetrics().getMaxAscent() - gr.getFontMetrics().getMaxDescent();
        // Shifts the text so it is centered on the midpoint. Example: width 14 moves x left by 6.
        x -= (weightWidth - 1) / 2;
        y -= (weightHeight - 1) / 2;
        gr.setColor(backgroundColor);
        gr.fillRect(x - WEIGHT_SHIFT + 1, y - WEIGHT_SHIFT, weightWidth + WEIGHT_SHIFT, weightHeight + WEIGHT_SHIFT);
        gr.setColor(color);
        gr.drawString(Integer.toString(edge.getWeight()), x, y + weightHeight - 1);
    }

    /**
     * Fires a structure change. mark and unmark change the color without notifying anyone.
     */
    public void setWeight(int weight) {
        edge.setWeight(weight);
        fireStructureChanged();
    }

    public int getWeight() {
        return edge.getWeight();
    }

    /**
     * Returns the upper left point of rectangle around weight number.
     * 
     * @return the upper left point of rectangle around weight number
     */
    public Point getUpperLeftWeightPoint() {
        // Returns null for unweighted edges.
        if (! isWeighted) {
            return null;
        }
        int x = (getStart().x + getEnd().x) / 2;
        int y = (getStart().y + getEnd().y) / 2;
        return new Point(x - 1, y - weightHeight / 2 - 1);
    }

    public void mark(Color markColor) {
        color = markColor;
    }

    /**
     * Resets edge color to black.
     */
    public void unmark() {
        color = Color.black;
    }

    public boolean containsPoint(Point point) {
        Point start = getStart();
        Point end = getEnd();
        // Both dot products keep the point between the perpendiculars through start and end. After
        // that, only the distance to the line matters.
        int scalarProdWithStart = scalarProduct(point.x - start.x, point.y - start.y, end.x
                - start.x, end.y - start.y);
        int scalarProdWithEnd = scalarProduct(point.x - end.x, point.y - end.y, end.x - start.x,
                end.y - start.y);
        if (scalarProdWithStart < 0 || scalarProdWithEnd > 0) {
            return false;
        } else {
            if (distanceToEdge(point, start, end) > SELECTING_DISTANCE) {
                return false;
            } else {
                return true;
            }
        }
    }

    /**
     * Corners may be given in any order. Both trimmed endpoints must lie inside, edges included.
     */
    public boolean isInRect(int x1, int y1, int x2, int y2) {
        if (isPointInRect(getStart(), x1, y1, x2, y2) && isPointInRect(getEnd(), x1, y1, x2, y2)) {
            return true;
        }
        return false;
    }

    private boolean isPointInRect(Point point, int x1, int y1, int x2, int y2) {
        if (Math.min(x1, x2) <= point.x && Math.max(x1, x2) >= point.x && Math.min(y1, y2) <= point.y
                && Math.max(y1, y2) >= point.y) {
            return true;
        }
        return false;
    }

    public boolean isWeightSelected(Point point) {
        // The text is centred on the midpoint, as drawWeight draws it.
        int x = (getStart().x + getEnd().x) / 2 - (weightWidth - 1) / 2;
        int y = (getStart().y + getEnd().y) / 2;
        if (!isWeighted) {
            return false;
        }
        // Uses the text size from the last drawWeight call.
        if (x - 1 <= point.x && point.x <= (x + weightWidth + WEIGHT_SHIFT) && y - weightHeight - WEIGHT_SHIFT + 1 <= point.y
                && point.y <= y + weightHeight + WEIGHT_SHIFT) {
            return true;
        } else {
            return false;
        }
    }

    private int scalarProduct(int x1, int y1, int x2, int y2) {
        return x1 * x2 + y1 * y2;
    }

    private int distanceToEdge(Point point, Point p1, Point p2) {
        // This is the standard point-to-line distance: |a*x + b*y + c| / sqrt(a^2 + b^2), rounded.
        // A self-loop is a single point, so the distance is to that point.
        if (p1.equals(p2)) {
            return (int) Math.round(point.distance(p1));
        }
        float result = (p1.y - p2.y) * point.x + (p2.x - p1.x) * point.y
                + (p1.x * p2.y - p2.x * p1.y);
        result /= Math.sqrt((p1.x - p2.x) * (p1.x - p2.x) + (p1.y - p2.y) * (p1.y - p2.y));
        return (int) Math.round(Math.abs(result));
    }
}
