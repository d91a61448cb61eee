/*
 * Base for UI tests of the first editor. Before each test it builds MainWindow on the event
 * thread, finds its GraphComponent, and records every algorithm message in messages; after each
 * test it disposes the window. Helpers answer the File > New dialog and add vertices and edges
 * through the Edit menu modes. They also find vertex and edge presentations by point or by their
 * model ends, and read the marker's private fields by reflection.
 */
package ru.pritazo.stroganova.test.ui;

import static ru.pritazo.test.SwingDriver.*;

import java.awt.Point;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.After;
import org.junit.Before;

import ru.pritazo.stroganova.MainWindow;
import ru.pritazo.stroganova.graph.Edge;
import ru.pritazo.stroganova.presentation.EdgePresentation;
import ru.pritazo.stroganova.presentation.GraphPresentation;
import ru.pritazo.stroganova.presentation.VertexPresentation;
import ru.pritazo.stroganova.ui.GraphComponent;
import ru.pritazo.stroganova.ui.NewGraphDialog;
import ru.pritazo.stroganova.ui.action.AlgorythmMessageListener;

/**
 * Opens the main window as Main does and works on its graph component through the menus, the
 * mouse and the dialogs. Needs a display (Xvfb).
 */
public abstract class AbstractMainWindowTest {

    protected MainWindow window;
    protected GraphComponent component;
    /** Messages the algorithms sent to the message bar; an error message is prefixed "!". */
    protected final List<String> messages = new ArrayList<String>();

    @Before
    public void openWindow() {
        // The window is built and the listener attached on the event thread, before any test can
        // run an algorithm, so no message is missed.
        onEdt(() -> {
            window = new MainWindow();
            component = find(window, GraphComponent.class);
            component.getAlgorythmActionsFactory().addAlgorythmErrorListener(new AlgorythmMessageListener() {
                public void messageRecieved(String message, boolean isError) {
                    // Errors and plain messages share one list; error text x is stored as !x.
                    messages.add((isError ? "!" : "") + message);
                }

                public void messageUnactive() {
                    // A cleared message bar is recorded as an empty string, so tests can see when
                    // a message went away.
                    messages.add("");
                }
            });
        });
    }

    @After
    public void closeWindow() {
        onEdt(() -> window.dispose());
    }

    /**
     * File > New, answered in the dialog.
     */
    protected void newGraph(boolean directed, boolean weighted) {
        // The current presentation is kept so the wait below can tell when OK has installed a new
        // one; without it the test could go on with the old graph.
        final GraphPresentation old = component.getGraphPresentation();
        clickMenuLater(window.getJMenuBar(), "File", "New");
        final NewGraphDialog dialog = waitForShown(NewGraphDialog.class);
        onEdt(() -> {
            // Buttons are chosen by their text, then OK confirms.
            button(dialog, directed ? "directed" : "undirected").doClick(0);
            button(dialog, weighted ? "weighted" : "unweighted").doClick(0);
            button(dialog, "OK").doClick(0);
        });
        waitUntil(() -> component.getGraphPresentation() != old);
    }

    protected void menu(String menu, String item) {
        clickMenu(window.getJMenuBar(), menu, item);
    }

    /**
     * Add vertex mode, a press at each point; the vertices in that order.
     */
    protected VertexPresentation[] addVertices(Point... points) {
        menu("Edit", "Add vertex");
        VertexPresentation[] vertices = new VertexPresentation[points.length];
        for (int i = 0; i < points.length; i++) {
            click(component, points[i].x, points[i].y, 0, 1);
            // Each vertex is looked up at its own point right after its click; null means the
            // press added none.
            vertices[i] = vertexAt(points[i]);
        }
        return vertices;
    }

    /**
     * Add edge mode, a drag from the first vertex to the second; then Select mode.
     */
    protected EdgePresentation addEdge(VertexPresentation from, VertexPresentation to, int weight) {
        menu("Edit", "Add Edge");
        // The drag runs centre to centre; switching back to Select afterwards makes later clicks
        // select rather than start edges.
        drag(component, from.getCenter().x, from.getCenter().y, to.getCenter().x, to.getCenter().y);
        menu("Edit", "Select");
        EdgePresentation edge = edgeBetween(from, to);
        // The weight is set straight on the presentation, not through the UI.
        edge.setWeight(weight);
        return edge;
    }

    protected VertexPresentation vertexAt(Point point) {
        return component.getGraphElementSelection().getVertex(point);
    }

    protected EdgePresentation edgeBetween(VertexPresentation from, VertexPresentation to) {
        for (EdgePresentation edge : component.getGraphPresentation().getEdgePresentations()) {
            // The match uses model vertex identity and direction, so the edge to returned is the
            // first from-to edge; null if none.
            if (edge.getEdge().getSource() == from.getVertex() && edge.getEdge().getDestination() == to.getVertex()) {
                return edge;
            }
        }
        return null;
    }

    protected static Point middle(EdgePresentation edge) {
        // Integer midpoint: ends 10,20 and 31,40 give 20,30.
        return new Point((edge.getStart().x + edge.getEnd().x) / 2, (edge.getStart().y + edge.getEnd().y) / 2);
    }

    /**
     * What the marker holds: markedEdges, markedVertices, verticesData or edgesData.
     */
    protected Object marked(String what) throws Exception {
        // getDeclaredField sees only fields declared on the marker's own class and throws
        // NoSuchFieldException for any other name.
        Field field = component.getGraphElementMarker().getClass().getDeclaredField(what);
        field.setAccessible(true);
        return field.get(component.getGraphElementMarker());
    }

    protected static List<Edge> edges(EdgePresentation... presentations) {
        List<Edge> edges = new ArrayList<Edge>();
        for (EdgePresentation presentation : presentations) {
            edges.add(presentation.getEdge());
        }
        return edges;
    }

    /**
     * SafeVarargs holds because the array is only read through Arrays.asList.
     */
    @SafeVarargs
    protected static <T> Set<T> set(T... items) {
        return new HashSet<T>(Arrays.asList(items));
    }
}
