/*
 * Checks the File menu end to end: saving a graph into a temporary folder, opening it back,
 * rejecting an invalid file, and the prompts shown before a changed graph is replaced, overwritten
 * or closed. Menu items that open a modal dialog are clicked with clickMenuLater, so the test
 * thread stays free to find the chooser or option pane with waitForShown and answer it on the
 * event thread. A test checks each outcome through the file on disk, the wasChanged flag and
 * whether the graph presentation is still the same object.
 */
package ru.pritazo.stroganova.test.ui;

import static org.junit.Assert.*;
import static ru.pritazo.test.SwingDriver.*;

import java.awt.Point;
import java.awt.Window;
import java.io.File;
import java.io.IOException;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import ru.pritazo.stroganova.presentation.EdgePresentation;
import ru.pritazo.stroganova.presentation.GraphPresentation;
import ru.pritazo.stroganova.presentation.VertexPresentation;

/**
 * The File menu of the main window: Save As, Save, Open of a saved and of an invalid file, and the
 * save prompt for a changed graph.
 */
public class FilesTest extends AbstractMainWindowTest {

    /**
     * A fresh empty directory for each test, removed again after it.
     */
    private File folder;

    @Before
    public void makeFolder() throws IOException {
        // createTempFile gives a unique name; deleting that file and making a directory under the
        // same name turns it into a folder.
        folder = File.createTempFile("graphs", "");
        folder.delete();
        folder.mkdir();
    }

    @After
    public void removeFolder() {
        // Only plain files are expected inside, so the folder is empty before it is deleted.
        for (File file : folder.listFiles()) {
            file.delete();
        }
        folder.delete();
    }

    @Test
    public void testSaveAsThenOpen() {
        newGraph(false, true);
        VertexPresentation[] v = addVertices(new Point(60, 70), new Point(200, 90));
        // A negative weight checks that the sign survives the file.
        addEdge(v[0], v[1], -8);
        clickMenuLater(window.getJMenuBar(), "File", "Save As..");
        // The name is given without an extension and the file appears as graph.xml; a save clears
        // the changed flag.
        chooseFile(new File(folder, "graph"));
        File saved = new File(folder, "graph.xml");
        assertTrue(saved.exists());
        assertFalse(component.wasChanged());

        // a change, then Open asks to save it first; No goes on without saving
        menu("Convert", "To unweighted");
        clickMenuLater(window.getJMenuBar(), "File", "Open..");
        JOptionPane prompt = waitForShown(JOptionPane.class);
        assertTrue(prompt.getMessage().toString().contains("Do you want to save the changes?"));
        onEdt(() -> prompt.setValue(JOptionPane.NO_OPTION));
        chooseFile(saved);
        GraphPresentation opened = component.getGraphPresentation();
        // The opened graph is undirected and weighted, as saved, not the unweighted state changed
        // after the save.
        assertFalse(opened.isDirected());
        assertTrue(opened.isWeighted());
        // Opened vertices are new objects, so they are looked up by position.
        VertexPresentation first = vertexAt(new Point(60, 70));
        VertexPresentation second = vertexAt(new Point(200, 90));
        assertEquals(new Point(60, 70), first.getCenter());
        assertEquals(new Point(200, 90), second.getCenter());
        EdgePresentation edge = opened.getEdgePresentations().iterator().next();
        assertEquals(-8, edge.getWeight());
        assertFalse(component.wasChanged());

        // Save writes the changes to the same file without asking
        click(component, 60, 70, 0, 1);
        menu("Edit", "Delete");
        // Save opens no dialog here, so a blocking menu click is enough.
        menu("File", "Save");
        assertFalse(component.wasChanged());
        // The graph was just saved, so Open shows no prompt, only the chooser.
        clickMenuLater(window.getJMenuBar(), "File", "Open..");
        chooseFile(saved);
        assertNotSame(opened, component.getGraphPresentation());
        assertEquals(1, component.getGraphPresentation().getVertexPresentations().size());
        assertTrue(component.getGraphPresentation().getEdgePresentations().isEmpty());

        // Save As onto an existing file asks first; No leaves the file as it was
        addVertices(new Point(300, 300));
        // The file length is kept to show afterwards that No left the file unwritten.
        long written = saved.length();
        clickMenuLater(window.getJMenuBar(), "File", "Save As..");
        chooseFile(saved);
        JOptionPane replace = waitForShown(JOptionPane.class);
        assertTrue(replace.getMessage().toString().contains("already exists"));
        onEdt(() -> replace.setValue(JOptionPane.NO_OPTION));
        waitUntil(() -> !replace.isShowing());
        assertEquals(written, saved.length());
        assertTrue(component.wasChanged());
    }

    @Test
    public void testOpenOfInvalidFileKeepsTheGraph() {
        newGraph(true, true);
        addVertices(new Point(60, 70));
        GraphPresentation current = component.getGraphPresentation();
        clickMenuLater(window.getJMenuBar(), "File", "Open..");
        JOptionPane prompt = waitForShown(JOptionPane.class);
        // The added vertex made a change, so No answers the save prompt first.
        onEdt(() -> prompt.setValue(JOptionPane.NO_OPTION));
        // The path is relative to the working directory.
        chooseFile(new File("tests/wrong_graph.xml"));
        JOptionPane error = waitForShown(JOptionPane.class);
        // The message is read before OK closes the dialog.
        String message = error.getMessage().toString();
        onEdt(() -> error.setValue(JOptionPane.OK_OPTION));
        assertTrue(message.startsWith("Invalid file"));
        assertTrue(message.contains("maybe"));
        assertSame(current, component.getGraphPresentation());
        assertEquals(1, current.getVertexPresentations().size());
    }

    @Test
    public void testSavePromptCanBeCancelled() {
        newGraph(true, true);
        addVertices(new Point(60, 70));
        clickMenuLater(window.getJMenuBar(), "File", "Exit");
        JOptionPane prompt = waitForShown(JOptionPane.class);
        onEdt(() -> prompt.setValue(JOptionPane.CANCEL_OPTION));
        // Cancel keeps the window open and the change unsaved.
        waitUntil(() -> !prompt.isShowing());
        assertTrue(window.isShowing());
        assertTrue(component.wasChanged());

        // Yes, then Cancel in the Save As chooser: nothing is saved, so Open does not go on
        GraphPresentation current = component.getGraphPresentation();
        clickMenuLater(window.getJMenuBar(), "File", "Open..");
        JOptionPane save = waitForShown(JOptionPane.class);
        onEdt(() -> save.setValue(JOptionPane.YES_OPTION));
        JFileChooser chooser = waitForShown(JFileChooser.class);
        assertEquals("Save file", chooser.getDialogTitle());
        // Cancelling the Save chooser saves nothing, so Open stops and no second chooser appears.
        onEdt(() -> chooser.cancelSelection());
        // An empty task waits until the event thread has run everything queued before it.
        onEdt(() -> { });
        for (Window shown : Window.getWindows()) {
            assertFalse(shown.isShowing() && find(shown, JFileChooser.class) != null);
        }
        assertSame(current, component.getGraphPresentation());
        assertTrue(component.wasChanged());
    }
}
