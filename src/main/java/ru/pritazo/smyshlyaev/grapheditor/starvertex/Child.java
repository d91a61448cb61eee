package ru.pritazo.smyshlyaev.grapheditor.starvertex;

import java.awt.Graphics;

import ru.pritazo.smyshlyaev.grapheditor.graph.Vertex;
import ru.pritazo.smyshlyaev.grapheditor.graphdatacalculator.VertexDataCalculator;

/**
 * Leaf of a star. It is recorded with its father, so deleting the father deletes it too. Adding it
 * to the graph and joining it to the father by an edge is left to the caller.
 */
public class Child extends Vertex {
    /**
     * Number of directions tried around the father on each ring; 60 degrees apart, neighbours on
     * the first ring do not overlap.
     */
    private static final int MY_DIRECTIONS = 6;

    private final StarVertex myFather;

    /**
     * Records the child with its father and leaves it where it is, e.g. for a child read from a
     * file, which sets its location afterwards.
     */
    public Child(StarVertex father) {
        myFather = father;
        father.addChild(this);
    }

    /**
     * Places the child outside the father's oval, on the first spot that overlaps no other child
     * of the father: six directions from below the father clockwise, then the same on a ring
     * further out.
     */
    public Child(StarVertex father, Graphics gc) {
        this(father);
        int distance = Math.max(father.getHorizontalRadius(gc), father.getVerticalRadius(gc))
                + MY_RADIUS + MY_SPACE;
        for (int step = 0; ; step++) {
            double angle = Math.PI / 2 + 2 * Math.PI * (step % MY_DIRECTIONS) / MY_DIRECTIONS;
            int ring = distance * (1 + step / MY_DIRECTIONS);
            setLocation(father.getX() + (int) Math.round(ring * Math.cos(angle)),
                    father.getY() + (int) Math.round(ring * Math.sin(angle)));
            if (isFree(gc)) {
                return;
            }
        }
    }

    private boolean isFree(Graphics gc) {
        for (Child sibling : myFather.getChildren()) {
            if (sibling != this && VertexDataCalculator.isIntersection(gc, sibling, this)) {
                return false;
            }
        }
        return true;
    }

    public StarVertex getFather() {
        return myFather;
    }

    @Override
    public boolean isChild() {
        return true;
    }
}
