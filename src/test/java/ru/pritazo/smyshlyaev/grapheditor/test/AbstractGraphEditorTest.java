package ru.pritazo.smyshlyaev.grapheditor.test;

import static ru.pritazo.test.SwingDriver.*;

import java.awt.Graphics;
import java.awt.event.MouseEvent;

import javax.swing.JFrame;
import javax.swing.JToggleButton;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;

import ru.pritazo.smyshlyaev.grapheditor.graph.IEdge;
import ru.pritazo.smyshlyaev.grapheditor.graph.ISelectableVertex;
import ru.pritazo.smyshlyaev.grapheditor.graphdatacalculator.VertexDataCalculator;
import ru.pritazo.smyshlyaev.grapheditor.ui.GraphEditor;
import ru.pritazo.smyshlyaev.grapheditor.ui.JGraphComponent;

/**
 * Starts the second editor as its main does and works on its graph component through the tool
 * buttons, the menus and the mouse. Needs a display (Xvfb).
 */
public abstract class AbstractGraphEditorTest {

    protected JFrame frame;
    protected JGraphComponent component;

    @Before
    public void startEditor() {
        onEdt(() -> GraphEditor.main(new String[0]));
        component = waitForShown(JGraphComponent.class);
        frame = (JFrame) SwingUtilities.getWindowAncestor(component);
    }

    @After
    public void closeEditor() {
        onEdt(() -> frame.dispose());
    }

    /**
     * The tool buttons down the left side: 0 default, 1 vertex, 2 edge, 3 star.
     */
    protected void tool(int index) {
        final JToggleButton button = findAll(frame.getContentPane(), JToggleButton.class).get(index);
        onEdt(() -> button.doClick(0));
    }

    /**
     * With the vertex or star creator: the pointer comes over the spot, then a click.
     */
    protected ISelectableVertex place(int x, int y) {
        mouse(component, MouseEvent.MOUSE_MOVED, x, y, 0, 0);
        click(component, x, y, 0, 1);
        return vertexAt(x, y);
    }

    /**
     * With the edge creator: from the dot at the top of one vertex to the middle of another.
     */
    protected void joinEdge(ISelectableVertex from, ISelectableVertex to) {
        int top = from.getY() - VertexDataCalculator.getHeight(graphics(), from) / 2 + 2;
        drag(component, from.getX(), top, to.getX(), to.getY());
    }

    protected ISelectableVertex vertexAt(int x, int y) {
        for (ISelectableVertex v : component.getGraph().getVertices()) {
            if (v.getX() == x && v.getY() == y) {
                return v;
            }
        }
        return null;
    }

    protected IEdge edgeBetween(ISelectableVertex from, ISelectableVertex to) {
        for (IEdge e : from.getEdges()) {
            if (e.getStart() == from && e.getEnd() == to && component.getGraph().hasEdge(e)) {
                return e;
            }
        }
        return null;
    }

    protected Graphics graphics() {
        return component.getGraphics();
    }
}
