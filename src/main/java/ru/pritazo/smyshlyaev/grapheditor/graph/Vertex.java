/*
 * Implements a plain selectable vertex with an integer centre point, a label and a hash set of
 * touching edges. Its size comes from VertexDataCalculator, which measures the label with the
 * given Graphics. It reports neither a parent nor a child role.
 */
package ru.pritazo.smyshlyaev.grapheditor.graph;

import java.awt.Graphics;
import java.awt.Rectangle;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import ru.pritazo.smyshlyaev.grapheditor.graphdatacalculator.VertexDataCalculator;

public class Vertex extends LabelOwner implements ISelectableVertex {
    private final Set<IEdge> myEdges = new HashSet<IEdge>();
    protected int myX;
    protected int myY;
    public static final int MY_RADIUS = 20;
    public static final int MY_SPACE = 10;


    public Vertex(int x, int y, String message) {
        super(message);
        myX = x;
        myY = y;
    }

    public Vertex(int x, int y) {
        this(x, y, "");
    }

    public Vertex() {
        this(0, 0, "");
    }

    public int getX() {
        return myX;
    }

    public void addLocation(int x, int y) {
        myX += x;
        myY += y;
    }

    public void subLocation(int x, int y) {
        myX -= x;
        myY -= y;
    }

    public void setLocation(int x, int y) {
        myX = x;
        myY = y;
    }

    public int getY() {
        return myY;
    }

    public Set<IEdge> getEdges() {
        // A read-only live view that reflects later addEdge and removeEdge calls; iterate a copy
        // when removing edges at the same time.
        return Collections.unmodifiableSet(myEdges);
    }

    public int getEdgesSize() {
        return myEdges.size();
    }

    public boolean addEdge(IEdge edge) {
        // Refuses null and any edge whose start and end match an edge already held, so at most one
        // edge per ordered endpoint pair is stored.
        if (edge == null || hasEdge(edge)) {
            return false;
        }
        return myEdges.add(edge);
    }

    public boolean removeEdge(IEdge edge) {
        // Removes by the set's equality, not by endpoints as hasEdge does.
        return myEdges.remove(edge);
    }

    public boolean hasEdge(IEdge edge) {
        if (edge == null) {
            return false;
        }
        // Direction counts: an edge from a to b does not match one from b to a. Held edges with a
        // null end are skipped.
        for (IEdge e : myEdges) {
            if (e.getStart() == null || e.getEnd() == null) {
                continue;
            }

            if (e.getStart().equals(edge.getStart()) && e.getEnd().equals(edge.getEnd())) {
                return true;
            }
        }
        return false;
    }

    public void select() {

    }

    public void deselect() {

    }

    public Rectangle getSelectionRectangle(Graphics gc) {
        // Example: a label 50 pixels wide gives getWidth max(40, 60) = 60; adding 10 gives 70, so
        // the rectangle spans x - 35 to x + 35.
        final int SPACE = 10;
        int width = VertexDataCalculator.getWidth(gc, this) + SPACE;
        int height = VertexDataCalculator.getHeight(gc, this) + SPACE;
        return new Rectangle(getX() - width / 2, getY() - height / 2, width, height);
    }

    public boolean shouldSelectAlone() {
        return false;
    }


    public int getHorizontalRadius(Graphics gc) {
        return VertexDataCalculator.getWidth(gc, this) / 2;
    }

    @Override
    public int getVerticalRadius(Graphics gc) {
        return VertexDataCalculator.getHeight(gc, this) / 2;
    }

    @Override
    public boolean isParent() {
        return false;
    }

    @Override
    public boolean isChild() {
        return false;
    }

}
