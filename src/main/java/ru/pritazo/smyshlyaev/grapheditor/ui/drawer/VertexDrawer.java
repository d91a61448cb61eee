/*
 * Paints a vertex as a filled oval centred on its position and sized by VertexDataCalculator, with
 * its label centred on it. For parent vertices it also outlines the children-creator rectangle.
 * The fill colour belongs to the drawer and is orange by default; the label and the rectangle use
 * the caller's colour.
 */
package ru.pritazo.smyshlyaev.grapheditor.ui.drawer;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Rectangle;

import ru.pritazo.smyshlyaev.grapheditor.graph.ISelectableVertex;
import ru.pritazo.smyshlyaev.grapheditor.graphdatacalculator.VertexDataCalculator;
import ru.pritazo.smyshlyaev.grapheditor.starvertex.StarVertex;

public class VertexDrawer {
    
    public static final int BUTTON_WIDTH = 10;
    public static final int BUTTON_HEIGHT = 10;

	private ISelectableVertex myVertex;
    private Color myColor;

    public VertexDrawer(ISelectableVertex vertex) {
        myVertex = vertex;
        myColor = Color.ORANGE;
    }

    public VertexDrawer() {
        this(null);
    }

    public void setVertex(ISelectableVertex vertex) {
        myVertex = vertex;
    }

    public void setColor(Color color) {
        myColor = color;
    }

    public Color getColor() {
        return myColor;
    }

    /**
     * draw dereferences myVertex, so a vertex must be set first.
     */
    public void draw(Graphics gc) {
        int width = VertexDataCalculator.getWidth(gc, myVertex);
        int height = VertexDataCalculator.getHeight(gc, myVertex);
        int x = myVertex.getX() - width / 2;
        int y = myVertex.getY() - height / 2;
        // The caller's colour is saved and restored so that only the fill uses myColor.
        Color currentColor = gc.getColor();
        gc.setColor(myColor);
        gc.fillOval(x, y, width, height);
        gc.setColor(currentColor);
        // drawString takes a baseline, so adding half the label height brings the text down around
        // the centre.
        gc.drawString(myVertex.getLabel(), myVertex.getX() - VertexDataCalculator.getLabelWidth(gc, myVertex)
                / 2, myVertex.getY() + VertexDataCalculator.getLabelHeight(gc, myVertex) / 2);
        if (myVertex.isParent()) {
            // The cast relies on each parent vertex being a StarVertex.
            Rectangle childrenCreator = ((StarVertex) myVertex).getChildrenCreatorRectangle(gc);
            gc.drawRect(childrenCreator.x, childrenCreator.y, childrenCreator.width, childrenCreator.height);
        }
    }
}
