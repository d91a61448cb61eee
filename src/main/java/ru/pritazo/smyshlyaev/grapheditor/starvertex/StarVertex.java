package ru.pritazo.smyshlyaev.grapheditor.starvertex;

import java.awt.Graphics;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import ru.pritazo.smyshlyaev.grapheditor.graph.Vertex;
import ru.pritazo.smyshlyaev.grapheditor.ui.drawer.VertexDrawer;

/**
 * Parent of a star: a vertex with a square button that adds a child, and the list of its children.
 */
public abstract class StarVertex extends Vertex {
    private final List<Child> myChildren = new ArrayList<Child>();

    /**
     * Read-only view of the live list. Graph.removeVertex walks it to delete the children.
     */
    public List<Child> getChildren() {
        return Collections.unmodifiableList(myChildren);
    }

    /**
     * Only a new Child calls this, so the list holds exactly the children made for this vertex.
     */
    void addChild(Child child) {
        myChildren.add(child);
    }

    public void removeChild(Child child) {
        myChildren.remove(child);
    }

    /**
     * The square button that VertexDrawer draws on a parent: centred horizontally, its bottom
     * Y_SPACE above the ellipse bottom. For y=100 and height 40, the top is 100+20-5-10 = 105.
     */
    public Rectangle getChildrenCreatorRectangle(Graphics gc) {
        final int Y_SPACE = 5;
        return new Rectangle(getX() - VertexDrawer.BUTTON_WIDTH / 2,
                getY() + getVerticalRadius(gc) - Y_SPACE - VertexDrawer.BUTTON_HEIGHT,
                VertexDrawer.BUTTON_WIDTH, VertexDrawer.BUTTON_HEIGHT);
    }

    @Override
    public boolean isParent() {
        return true;
    }
}
