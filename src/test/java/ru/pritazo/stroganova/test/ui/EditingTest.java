/*
 * Drives the main window's editing modes with synthetic mouse and key events and checks the graph
 * presentation, the selection and the enabled actions after each step. Each test starts a new
 * graph, adds vertices at fixed points and sometimes edges, switches mode through the Edit menu,
 * then clicks, drags or types. Most tests end by walking Undo and Redo to check that each edit is
 * one undo step and that the states before and after it come back exactly.
 */
package ru.pritazo.stroganova.test.ui;

import static org.junit.Assert.*;
import static ru.pritazo.test.SwingDriver.*;

import java.awt.Point;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import javax.swing.JSpinner;

import org.junit.Test;

import ru.pritazo.stroganova.presentation.EdgePresentation;
import ru.pritazo.stroganova.presentation.GraphPresentation;
import ru.pritazo.stroganova.presentation.VertexPresentation;

/**
 * The editing jobs of the main window: new graph, adding, selecting, moving, edge ends, weights,
 * delete, layout, undo and redo.
 */
public class EditingTest extends AbstractMainWindowTest {

    /**
     * A and B share the row y = 100, 150 apart, and C lies below between them at y = 250, so a
     * rectangle from (50, 50) to (300, 150) holds A and B but not C.
     */
    private static final Point A = new Point(100, 100);
    private static final Point B = new Point(250, 100);
    private static final Point C = new Point(175, 250);

    @Test
    public void testNewGraphEnablesModes() {
        // Before any graph exists, Add Vertex is disabled.
        assertFalse(component.getEditingActionsFactory().getAddVertexAction().isEnabled());
        newGraph(false, true);
        GraphPresentation presentation = component.getGraphPresentation();
        assertFalse(presentation.isDirected());
        assertTrue(presentation.isWeighted());
        assertTrue(presentation.getVertexPresentations().isEmpty());
        assertTrue(component.getEditingActionsFactory().getAddVertexAction().isEnabled());
        assertTrue(component.getEditingActionsFactory().getAddEdgeAction().isEnabled());
        assertTrue(component.getEditingActionsFactory().getSelectAction().isEnabled());
        // undirected and weighted: spanning tree, no topological sort
        assertTrue(component.getAlgorythmActionsFactory().getMinSpanningTreeAction().isEnabled());
        assertFalse(component.getAlgorythmActionsFactory().getTopSortAction().isEnabled());
    }

    @Test
    public void testAddVertexAndEdge() {
        newGraph(true, true);
        VertexPresentation[] v = addVertices(A, B);
        assertEquals(A, v[0].getCenter());
        assertEquals(B, v[1].getCenter());
        // a press too close to the border adds nothing
        click(component, 5, 5, 0, 1);
        assertEquals(2, component.getGraphPresentation().getVertexPresentations().size());

        menu("Edit", "Add Edge");
        // A drag sends a press at A, drags through the midpoint to B and a release there, which
        // makes one edge.
        drag(component, A.x, A.y, B.x, B.y);
        // again between the same vertices, and from a vertex to empty space: nothing more
        drag(component, A.x, A.y, B.x, B.y);
        drag(component, B.x, B.y, 400, 400);
        assertEquals(1, component.getGraphPresentation().getEdgePresentations().size());
        assertNotNull(edgeBetween(v[0], v[1]));
    }

    @Test
    public void testSelectClickCtrlClickAndRectangle() {
        newGraph(true, true);
        VertexPresentation[] v = addVertices(A, B, C);
        menu("Edit", "Select");
        // A plain click replaces the selection with A; Ctrl-click then adds B, and Ctrl-click on
        // the selected A removes it, leaving only B.
        click(component, A.x, A.y, 0, 1);
        assertEquals(set(v[0]), component.getGraphElementSelection().getSelectedVertices());
        click(component, B.x, B.y, InputEvent.CTRL_DOWN_MASK, 1);
        assertEquals(set(v[0], v[1]), component.getGraphElementSelection().getSelectedVertices());
        click(component, A.x, A.y, InputEvent.CTRL_DOWN_MASK, 1);
        assertEquals(set(v[1]), component.getGraphElementSelection().getSelectedVertices());
        // a rectangle around A and B only
        drag(component, 50, 50, 300, 150);
        assertEquals(set(v[0], v[1]), component.getGraphElementSelection().getSelectedVertices());
    }

    @Test
    public void testDragMovesSelectionUndoRedo() {
        newGraph(true, true);
        VertexPresentation[] v = addVertices(A, B);
        menu("Edit", "Select");
        click(component, A.x, A.y, 0, 1);
        click(component, B.x, B.y, InputEvent.CTRL_DOWN_MASK, 1);
        // Dragging one of two selected vertices moves both by the same offset: A to (120, 130), B
        // to (270, 130).
        drag(component, A.x, A.y, A.x + 20, A.y + 30);
        assertEquals(new Point(A.x + 20, A.y + 30), v[0].getCenter());
        assertEquals(new Point(B.x + 20, B.y + 30), v[1].getCenter());
        // Undo puts both back and Redo moves them again; checking B shows the unpressed vertex
        // moves too.
        menu("Edit", "Undo");
        assertEquals(A, v[0].getCenter());
        assertEquals(B, v[1].getCenter());
        menu("Edit", "Redo");
        assertEquals(new Point(B.x + 20, B.y + 30), v[1].getCenter());
    }

    @Test
    public void testUndoOfDragAfterLayoutMovesOnlyTheDraggedVertex() {
        newGraph(true, true);
        VertexPresentation[] v = addVertices(A, B, C);
        menu("Edit", "Select");
        click(component, A.x, A.y, 0, 1);
        menu("Edit", "Circle Layout");
        Point aAfterLayout = v[0].getCenter();
        Point bAfterLayout = v[1].getCenter();
        // B was not selected, so the drag moves only B; after Undo, A keeps its layout position, B
        // returns to its layout position, and B remains the only selected vertex.
        drag(component, bAfterLayout.x, bAfterLayout.y, bAfterLayout.x + 40, bAfterLayout.y);
        menu("Edit", "Undo");
        assertEquals(aAfterLayout, v[0].getCenter());
        assertEquals(bAfterLayout, v[1].getCenter());
        assertEquals(set(v[1]), component.getGraphElementSelection().getSelectedVertices());
    }

    @Test
    public void testDragEdgeEndOntoAnotherVertex() {
        newGraph(true, true);
        VertexPresentation[] v = addVertices(A, B, C);
        EdgePresentation edge = addEdge(v[0], v[1], 5);
        Point middle = middle(edge);
        // The edge runs along y = 100 with its middle at (175, 100), so 20 px right is still on
        // the edge line; this click selects it so its end can be grabbed.
        click(component, middle.x + 20, middle.y, 0, 1);
        Point end = edge.getEnd();
        // Dropping the end on C reconnects the edge to v0 and v2 and keeps weight 5.
        drag(component, end.x, end.y, C.x, C.y);
        assertNull(edgeBetween(v[0], v[1]));
        assertEquals(5, edgeBetween(v[0], v[2]).getWeight());
        // dropping an end on empty space keeps the edge
        EdgePresentation moved = edgeBetween(v[0], v[2]);
        click(component, middle(moved).x, middle(moved).y, 0, 1);
        // Dropping an end on empty space at (400, 400) leaves the edge unchanged.
        drag(component, moved.getEnd().x, moved.getEnd().y, 400, 400);
        assertNotNull(edgeBetween(v[0], v[2]));
        // A single Undo restores the edge to B, so the drop on empty space left no undo step of
        // its own.
        menu("Edit", "Undo");
        assertNotNull(edgeBetween(v[0], v[1]));
        assertNull(edgeBetween(v[0], v[2]));
    }

    @Test
    public void testWeightEditEnterAndEscape() {
        newGraph(true, true);
        VertexPresentation[] v = addVertices(A, B);
        EdgePresentation edge = addEdge(v[0], v[1], 0);
        Point weight = middle(edge);
        // A double click on the edge middle opens a spinner for its weight.
        doubleClick(component, weight.x, weight.y);
        JSpinner spinner = find(component, JSpinner.class);
        JSpinner.DefaultEditor editor = (JSpinner.DefaultEditor) spinner.getEditor();
        // typing goes straight into the field
        waitUntil(() -> editor.getTextField().isFocusOwner());
        onEdt(() -> editor.getTextField().setText("7"));
        // Enter commits 7 and removes the spinner.
        key(editor.getTextField(), KeyEvent.VK_ENTER);
        assertEquals(7, edge.getWeight());
        assertNull(find(component, JSpinner.class));

        doubleClick(component, weight.x, weight.y);
        JSpinner.DefaultEditor second = (JSpinner.DefaultEditor) find(component, JSpinner.class).getEditor();
        onEdt(() -> second.getTextField().setText("9"));
        // Escape drops the typed 9, so the weight stays 7.
        key(second.getTextField(), KeyEvent.VK_ESCAPE);
        assertEquals(7, edge.getWeight());
        assertNull(find(component, JSpinner.class));

        // One Undo goes from 7 back to 0, so the cancelled edit added no undo step.
        menu("Edit", "Undo");
        assertEquals(0, edge.getWeight());

        // text that is no number changes nothing, and the spinner goes all the same
        doubleClick(component, weight.x, weight.y);
        JSpinner.DefaultEditor third = (JSpinner.DefaultEditor) find(component, JSpinner.class).getEditor();
        onEdt(() -> third.getTextField().setText("seven"));
        key(third.getTextField(), KeyEvent.VK_ENTER);
        assertEquals(0, edge.getWeight());
        assertNull(find(component, JSpinner.class));
        // the top of the range, as the spinner shows it, is taken
        doubleClick(component, weight.x, weight.y);
        JSpinner top = find(component, JSpinner.class);
        // setValue goes through the spinner model, not the text field.
        onEdt(() -> top.setValue(1000));
        key(((JSpinner.DefaultEditor) top.getEditor()).getTextField(), KeyEvent.VK_ENTER);
        assertEquals(1000, edge.getWeight());
    }

    @Test
    public void testDeleteUndoRedo() {
        newGraph(true, true);
        VertexPresentation[] v = addVertices(A, B);
        addEdge(v[0], v[1], 3);
        // With nothing selected, Delete is disabled.
        assertFalse(component.getEditingActionsFactory().getDeleteAction().isEnabled());
        click(component, A.x, A.y, 0, 1);
        // Deleting v0 also removes its edge; Undo brings back both, with weight 3, and Redo
        // removes them again.
        menu("Edit", "Delete");
        GraphPresentation presentation = component.getGraphPresentation();
        assertEquals(set(v[1]), presentation.getVertexPresentations());
        assertTrue(presentation.getEdgePresentations().isEmpty());
        menu("Edit", "Undo");
        assertEquals(2, presentation.getVertexPresentations().size());
        assertEquals(3, edgeBetween(v[0], v[1]).getWeight());
        menu("Edit", "Redo");
        assertEquals(1, presentation.getVertexPresentations().size());
    }

    @Test
    public void testCircleLayoutUndoRedo() {
        newGraph(true, false);
        VertexPresentation[] v = addVertices(A, B, C);
        menu("Edit", "Circle Layout");
        Point laidOut = v[0].getCenter();
        // The layout must move A, or Undo and Redo would check nothing.
        assertFalse(A.equals(laidOut));
        menu("Edit", "Undo");
        assertEquals(A, v[0].getCenter());
        menu("Edit", "Redo");
        assertEquals(laidOut, v[0].getCenter());
    }
}
