/*
 * Places vertices with a translucent preview that follows the mouse. Each mouse move repositions
 * the preview and colors it red if it intersects any existing vertex, green otherwise. A press
 * adds the vertex to the component only when the current color is green, then initVertex supplies
 * a fresh one. Leaving the component or placing a vertex hides the preview, and paint draws
 * nothing while it is hidden.
 */
package ru.pritazo.smyshlyaev.grapheditor.ui.tool.vertexcreator;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.event.MouseEvent;
import java.util.Set;

import ru.pritazo.smyshlyaev.grapheditor.graph.ISelectableVertex;
import ru.pritazo.smyshlyaev.grapheditor.graph.Vertex;
import ru.pritazo.smyshlyaev.grapheditor.graphdatacalculator.VertexDataCalculator;
import ru.pritazo.smyshlyaev.grapheditor.ui.JGraphComponent;
import ru.pritazo.smyshlyaev.grapheditor.ui.drawer.VertexDrawer;
import ru.pritazo.smyshlyaev.grapheditor.ui.tool.ITool;
import ru.pritazo.smyshlyaev.grapheditor.ui.tool.ToolAdapter;

public class VertexCreator extends ToolAdapter implements ITool {

    private final JGraphComponent myComponent;
    protected ISelectableVertex myVertex;

    private VertexDrawer myVertexDrawer;
    private boolean shouldPaint;
    private static final int myTransparencyValue = 100;
    /**
     * An alpha of 100 out of 255 makes both preview colors partly transparent.
     */
    private static final Color MY_GREEN = new Color(0, 255, 0, myTransparencyValue);
    private static final Color MY_RED = new Color(255, 0, 0, myTransparencyValue);


    public VertexCreator(JGraphComponent component) {
        super();
        myComponent = component;
        myVertex = new Vertex();
        myVertexDrawer = new VertexDrawer();
        shouldPaint = false;
    }

    private void hideVertex() {
        shouldPaint = false;
        myComponent.repaint();
    }

    @Override
    public void paint(Graphics gc) {
        // Nothing is drawn until a mouseMoved has set shouldPaint, and nothing again after
        // hideVertex clears it.
        if (!shouldPaint) {
            return;
        }
        myVertexDrawer.setVertex(myVertex);
        myVertexDrawer.draw(gc);
    }

    @Override
    public void mouseExited(MouseEvent e) {
        hideVertex();
    }

    protected void initVertex() {
        myVertex = new Vertex();
    }

    @Override
    public void mousePressed(MouseEvent e) {
        // green means the preview vertex does not overlap any existing one
        if(myVertexDrawer.getColor() == MY_GREEN) {
            myVertex.setLocation(e.getX(), e.getY());
            myComponent.addVertex(myVertex);
            // Without a fresh vertex, the next mouseMoved would call setLocation on the object
            // just passed to addVertex.
            initVertex();
            hideVertex();
        }
    }

    @Override
    public void mouseMoved(MouseEvent e) {
        shouldPaint = true;
        myVertex.setLocation(e.getX(), e.getY());

        Set<ISelectableVertex> vertices = myComponent.getGraph().getVertices();
        Graphics gc = myComponent.getGraphics();
        // The first intersecting vertex decides red. The Graphics from getGraphics is disposed on
        // both exit paths before repainting.
        for (ISelectableVertex v : vertices) {
            if (VertexDataCalculator.isIntersection(gc, v, myVertex)) {
                gc.dispose();
                myVertexDrawer.setColor(MY_RED);
                myComponent.repaint();
                return;
            }
        }
        gc.dispose();
        myVertexDrawer.setColor(MY_GREEN);
        myComponent.repaint();
    }
}
