/*
 * Drives Save and Open end to end. The first test builds a plain vertex, a root with one child and
 * a labelled edge. It also adds a deleted vertex whose edge stays in a's edge set. It saves
 * through the File menu, adds another vertex, and opens the file through the toolbar button. It
 * then checks that the saved graph returns with its kinds, labels, father link and edges, and that
 * the root still works. The second test opens text that is not a graph and expects the current
 * graph to stay.
 */
package ru.pritazo.smyshlyaev.grapheditor.test;

import static org.junit.Assert.*;
import static ru.pritazo.test.SwingDriver.*;

import java.awt.Rectangle;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Set;

import javax.swing.JButton;

import org.junit.Test;

import ru.pritazo.smyshlyaev.grapheditor.graph.IGraph;
import ru.pritazo.smyshlyaev.grapheditor.graph.ISelectableVertex;
import ru.pritazo.smyshlyaev.grapheditor.starvertex.Child;
import ru.pritazo.smyshlyaev.grapheditor.starvertex.Root;

/**
 * File > Save and File > Open of the second editor, and their toolbar buttons.
 */
public class GraphEditorFilesTest extends AbstractGraphEditorTest {

    @Test
    public void testSaveThenOpenGivesTheGraphBack() throws IOException {
        tool(1);
        ISelectableVertex a = place(5200, 5200);
        a.setLabel("a", null);
        tool(3);
        ISelectableVertex root = place(5400, 5400);
        tool(0);
        // This rectangle is reused at the later click on the root read back, which sits at the
        // same x and y.
        Rectangle button = ((Root) root).getChildrenCreatorRectangle(graphics());
        click(component, button.x + 5, button.y + 5, 0, 1);
        ISelectableVertex child = ((Root) root).getChildren().get(0);
        tool(2);
        joinEdge(a, root);
        edgeBetween(a, root).setLabel("to root", null);
        // a deleted vertex leaves its edge in a's edge set; the file must not hold it
        tool(1);
        ISelectableVertex gone = place(5200, 5500);
        tool(2);
        joinEdge(gone, a);
        tool(0);
        click(component, gone.getX(), gone.getY(), 0, 1);
        // gone's edge stays in a's edge set but not in the graph, so the writer must skip it; a2's
        // single edge checks this.
        clickMenu(frame.getJMenuBar(), "Options", "Delete");

        File file = File.createTempFile("stars", ".xml");
        file.deleteOnExit();
        clickMenuLater(frame.getJMenuBar(), "File", "Save");
        chooseFile(file);
        assertTrue(file.length() > 0);

        // a change, then Open through the toolbar button brings the saved graph back
        tool(1);
        // Before Open the graph holds four vertices; three afterwards shows the graph was
        // replaced, not merged.
        place(5600, 5200);
        // The first JButton in the content pane is taken to be Open.
        final JButton open = find(frame.getContentPane(), JButton.class);
        clickLater(open);
        chooseFile(file);
        assertEquals(3, component.getGraph().getVertices().size());

        ISelectableVertex a2 = vertexAt(5200, 5200);
        ISelectableVertex root2 = vertexAt(5400, 5400);
        // The child is found by the old child's coordinates, since the file keeps x and y.
        ISelectableVertex child2 = vertexAt(child.getX(), child.getY());
        assertEquals("a", a2.getLabel());
        assertFalse(a2.isParent() || a2.isChild());
        assertTrue(root2 instanceof Root);
        assertSame(root2, ((Child) child2).getFather());
        assertEquals("to root", edgeBetween(a2, root2).getLabel());
        assertNotNull(edgeBetween(root2, child2));
        // Edge direction survives the round trip: only a to root exists.
        assertNull(edgeBetween(root2, a2));
        assertEquals(1, a2.getEdges().size());

        // the root read back still adds children, and takes them with it
        tool(0);
        click(component, button.x + 5, button.y + 5, 0, 1);
        assertEquals(2, ((Root) root2).getChildren().size());
        // A click 10 above the centre selects the root without hitting its child button, which
        // lies low in the ellipse.
        click(component, root2.getX(), root2.getY() - 10, 0, 1);
        clickMenu(frame.getJMenuBar(), "Options", "Delete");
        // Deleting the root also removes both children, the one read back and the new one, leaving
        // only a.
        assertEquals(1, component.getGraph().getVertices().size());
    }

    @Test
    public void testOpenOfNoGraphKeepsTheCurrentOne() throws IOException {
        tool(1);
        place(5200, 5200);
        IGraph before = component.getGraph();
        Set<ISelectableVertex> vertices = before.getVertices();
        File text = File.createTempFile("notes", ".xml");
        text.deleteOnExit();
        FileWriter writer = new FileWriter(text);
        writer.write("not a graph");
        writer.close();
        // Both the plain text file and tests/test_graph.xml, a path relative to the working
        // directory, are expected to be refused.
        for (File file : new File[] {text, new File("tests/test_graph.xml")}) {
            clickMenuLater(frame.getJMenuBar(), "File", "Open");
            chooseFile(file);
            assertEquals(1, component.getGraph().getVertices().size());
            // The same vertex objects are still present, so a refused Open neither clears nor
            // replaces the graph.
            assertTrue(component.getGraph().getVertices().containsAll(vertices));
        }
    }
}
