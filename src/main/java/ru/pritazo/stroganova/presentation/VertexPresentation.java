package ru.pritazo.stroganova.presentation;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;
import java.util.ArrayList;
import java.util.List;

import ru.pritazo.stroganova.graph.Vertex;

/**
 * This class implements vertex's form for drawing on the canvas.
 * 
 */
public class VertexPresentation {
    private final Vertex vertex;
    /**
     * This Point is mutable, so getCenter hands out a clone. Every move has to go through
     * setCenter, which notifies listeners.
     */
    private final Point center = new Point();
    public static final int VERTEX_RADIX = 15;

    private Color borderColor;

    private final List<ElementStateListener> listeners;

    /**
     * Constructs vertex presentation for given vertex in given place.
     * @param vertex is a vertex for which presentation is constructed
     * @param center is a point where to place vertex 
     */
    public VertexPresentation(Vertex vertex, Point center) {
        this.vertex = vertex;
        this.center.setLocation(center);
        borderColor = Color.black;
        listeners = new ArrayList<ElementStateListener>();
    }

    /**
     * Constructs vertex with empty vertex
     * @param center is a point where to place vertex
     */
    public VertexPresentation(Point center) {
        // A new Vertex is created, so the presentation is not yet tied to any graph.
        listeners = new ArrayList<ElementStateListener>();
        vertex = new Vertex();
        this.center.setLocation(center);
        borderColor = Color.black;
    }

    public void addElementStateListener(ElementStateListener listener) {
        listeners.add(listener);
    }

    public void removeElementStateListener(ElementStateListener listener) {
        listeners.remove(listener);
    }

    private void firePositionChanged() {
        for (ElementStateListener listener : listeners) {
            listener.elementPositionChanged();
        }
    }

    public Point getCenter() {
        return (Point) center.clone();
    }

    public void setCenter(Point center) {
        this.center.setLocation(center);
        firePositionChanged();
    }

    /**
     * Draws vertex representation on given graphics.
     * @param g is a graphics for drawing
     */
    public void paint(Graphics g) {
        // The white fill covers whatever is drawn underneath, such as edge lines. The border goes
        // on top. The diameter is 30 px.
        g.setColor(Color.WHITE);
        g.fillOval(center.x - VERTEX_RADIX, center.y - VERTEX_RADIX, 2 * VERTEX_RADIX, 2 * VERTEX_RADIX);
        g.setColor(borderColor);
        g.drawOval(center.x - VERTEX_RADIX, center.y - VERTEX_RADIX, 2 * VERTEX_RADIX, 2 * VERTEX_RADIX);
    }

    public Vertex getVertex() {
        return vertex;
    }

    public boolean containsPoint(Point point) {
        // The test is strict, so points on the border do not count.
        if (square(point.x - center.x) + square(point.y - center.y) < square(VERTEX_RADIX)) {
            return true;
        } else {
            return false;
        }
    }
    
    /**
     * Only the center is tested, so the circle may stick out of the rectangle.
     */
    public boolean isInRect(int x1, int y1, int x2, int y2) {
        if (Math.min(x1, x2) <= center.x && Math.max(x1, x2) >= center.x && Math.min(y1, y2) <= center.y
                && Math.max(y1, y2) >= center.y) {
            return true;
        }
        return false;
    }

    private int square(int x) {
        return x * x;
    }
}
