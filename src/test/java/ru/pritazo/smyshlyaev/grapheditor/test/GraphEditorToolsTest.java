/*
 * Exercises each tool of the second editor with real mouse and key events on the window the base
 * class starts. tool(index) first switches tools through the toolbar. The vertex creator refuses
 * occupied spots. The edge creator starts only from a vertex's top dot. The star button adds
 * children that are joined by edges and do not overlap. The default tool handles click,
 * ctrl-click, rubber band, group drag and Escape. It also reattaches a dragged edge end, edits
 * labels in place, and deletes a root along with its children and edges.
 */
package ru.pritazo.smyshlyaev.grapheditor.test;

import static org.junit.Assert.*;
import static ru.pritazo.test.SwingDriver.*;

import java.awt.Rectangle;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.util.Arrays;
import java.util.HashSet;

import javax.swing.JTextField;

import org.junit.Test;

import ru.pritazo.smyshlyaev.grapheditor.graph.IEdge;
import ru.pritazo.smyshlyaev.grapheditor.graph.ISelectableVertex;
import ru.pritazo.smyshlyaev.grapheditor.graphdatacalculator.EdgeDataCalculator;
import ru.pritazo.smyshlyaev.grapheditor.graphdatacalculator.VertexDataCalculator;
import ru.pritazo.smyshlyaev.grapheditor.starvertex.Child;
import ru.pritazo.smyshlyaev.grapheditor.starvertex.Root;

/**
 * The tools of the second editor: vertex, edge and star creators, and the default tool's
 * selection, moving, edge ends, labels and delete.
 */
public class GraphEditorToolsTest extends AbstractGraphEditorTest {

    @Test
    public void testVertexCreatorPlacesOnlyOnFreeSpots() {
        tool(1);
        ISelectableVertex v = place(5200, 5200);
        assertNotNull(v);
        // over the vertex the preview turns red, and a click adds nothing
        place(5210, 5205);
        // The second place was 10 right and 5 below a's centre, inside a, so the count stays 1.
        assertEquals(1, component.getGraph().getVertices().size());
    }

    @Test
    public void testEdgeCreatorJoinsTwoVertices() {
        tool(1);
        ISelectableVertex a = place(5200, 5200);
        ISelectableVertex b = place(5400, 5200);
        tool(2);
        joinEdge(a, b);
        assertNotNull(edgeBetween(a, b));
        // a press beside the dot starts nothing
        drag(component, b.getX() + 15, b.getY(), a.getX(), a.getY());
        // The drag began 15 pixels right of b's centre rather than on its top dot, so no edge from
        // b to a appears.
        assertNull(edgeBetween(b, a));
    }

    @Test
    public void testStarAddsChildrenOnFreeSpots() {
        tool(3);
        ISelectableVertex root = place(5300, 5300);
        assertTrue(root instanceof Root);
        tool(0);
        Rectangle button = ((Root) root).getChildrenCreatorRectangle(graphics());
        // Eight children are more than the six directions Child tries on its first ring, so
        // placement must also reach the next ring out.
        for (int i = 0; i < 8; i++) {
            click(component, button.x + button.width / 2, button.y + button.height / 2, 0, 1);
        }
        assertEquals(8, ((Root) root).getChildren().size());
        for (Child child : ((Root) root).getChildren()) {
            assertSame(root, child.getFather());
            assertNotNull(edgeBetween(root, child));
            // Every child must be clear of the root and of each sibling, so the spot search really
            // skips occupied places.
            assertFalse(VertexDataCalculator.isIntersection(graphics(), root, child));
            for (Child other : ((Root) root).getChildren()) {
                assertTrue(other == child || !VertexDataCalculator.isIntersection(graphics(), other, child));
            }
        }
    }

    @Test
    public void testSelectCtrlSelectRubberBandMoveAndEscape() {
        tool(1);
        ISelectableVertex a = place(5200, 5200);
        ISelectableVertex b = place(5300, 5200);
        ISelectableVertex c = place(5500, 5500);
        tool(0);
        click(component, a.getX(), a.getY(), 0, 1);
        assertEquals(Arrays.asList(a), component.getMarkedVertices());
        // Ctrl-click adds to the selection in click order; the lists are compared element by
        // element.
        click(component, b.getX(), b.getY(), InputEvent.CTRL_DOWN_MASK, 1);
        assertEquals(Arrays.asList(a, b), component.getMarkedVertices());
        // Ctrl-click on a marked vertex unmarks it, leaving only b.
        click(component, a.getX(), a.getY(), InputEvent.CTRL_DOWN_MASK, 1);
        assertEquals(Arrays.asList(b), component.getMarkedVertices());

        // a rubber band around a and b
        drag(component, 5150, 5150, 5350, 5250);
        // Compared as sets because the band's order is not asserted; the box from 5150,5150 to
        // 5350,5250 holds a at 5200,5200 and b at 5300,5200 but not c at 5500,5500.
        assertEquals(new HashSet<ISelectableVertex>(Arrays.asList(a, b)),
                new HashSet<ISelectableVertex>(component.getMarkedVertices()));
        // dragging one marked vertex moves the group
        drag(component, a.getX(), a.getY(), a.getX() + 30, a.getY() + 40);
        // Both marked vertices move by 30,40: a from 5200,5200 to 5230,5240 and b from 5300,5200
        // to 5330,5240; unmarked c stays at 5500.
        assertEquals(5230, a.getX());
        assertEquals(5240, a.getY());
        assertEquals(5330, b.getX());
        assertEquals(5240, b.getY());
        assertEquals(5500, c.getX());

        // Escape clears every mark.
        key(component, KeyEvent.VK_ESCAPE);
        assertTrue(component.getMarkedVertices().isEmpty());
    }

    @Test
    public void testDragOfEdgeEndReattachesIt() {
        tool(1);
        ISelectableVertex a = place(5200, 5200);
        ISelectableVertex b = place(5400, 5200);
        ISelectableVertex c = place(5300, 5400);
        tool(2);
        joinEdge(a, b);
        IEdge edge = edgeBetween(a, b);
        tool(0);
        // 5300,5200 is midway between a at 5200 and b at 5400 on the same row, so the click lands
        // on the edge, not on a vertex.
        click(component, 5300, 5200, 0, 1);
        assertSame(edge, component.getMarkedEdge());
        // The drag starts where the drawn edge ends at b, which is where the end can be grabbed.
        int endX = EdgeDataCalculator.getEndX(graphics(), edge);
        int endY = EdgeDataCalculator.getEndY(graphics(), edge);
        drag(component, endX, endY, c.getX(), c.getY());
        // The same edge object now ends at c, and nothing joins a to b any more.
        assertSame(c, edge.getEnd());
        assertSame(edge, edgeBetween(a, c));
        assertNull(edgeBetween(a, b));
    }

    @Test
    public void testLabelEditEnterKeepsEscapeCancels() {
        tool(1);
        ISelectableVertex a = place(5200, 5200);
        ISelectableVertex b = place(5400, 5200);
        tool(2);
        joinEdge(a, b);
        tool(0);
        assertEquals("Alpha", editLabel(a.getX(), a.getY(), "Alpha", KeyEvent.VK_ENTER));
        assertEquals("Alpha", a.getLabel());
        // Escape throws away the typed Beta, so the label stays Alpha.
        editLabel(a.getX(), a.getY(), "Beta", KeyEvent.VK_ESCAPE);
        assertEquals("Alpha", a.getLabel());
        // A double-click at the edge's midpoint edits the edge label, not a vertex label.
        editLabel(5300, 5200, "road", KeyEvent.VK_ENTER);
        assertEquals("road", edgeBetween(a, b).getLabel());
    }

    /**
     * Double-click, type into the field that shows up, then the key; returns what was typed.
     */
    private String editLabel(int x, int y, final String text, int keyCode) {
        doubleClick(component, x, y);
        // The field may appear after the double-click returns, so the test polls until a visible
        // one exists.
        waitUntil(() -> shownField() != null);
        final JTextField field = shownField();
        onEdt(() -> field.setText(text));
        key(field, keyCode);
        // The key closes the editor with either Enter or Escape.
        assertFalse(field.isVisible());
        return text;
    }

    private JTextField shownField() {
        // Returns the first visible field inside the component, or null while none is shown.
        for (JTextField field : findAll(component, JTextField.class)) {
            if (field.isVisible()) {
                return field;
            }
        }
        return null;
    }

    @Test
    public void testDeleteOfRootTakesItsChildrenAndEdges() {
        tool(1);
        ISelectableVertex plain = place(5200, 5200);
        tool(3);
        ISelectableVertex root = place(5400, 5400);
        tool(2);
        joinEdge(plain, root);
        tool(0);
        Rectangle button = ((Root) root).getChildrenCreatorRectangle(graphics());
        click(component, button.x + 5, button.y + 5, 0, 1);
        click(component, button.x + 5, button.y + 5, 0, 1);
        // plain, root and two children make four vertices.
        assertEquals(4, component.getGraph().getVertices().size());
        // A click above the centre selects the root rather than pressing its child button.
        click(component, root.getX(), root.getY() - 10, 0, 1);
        clickMenu(frame.getJMenuBar(), "Options", "Delete");
        // Only plain remains; both children went with the root.
        assertEquals(new HashSet<ISelectableVertex>(Arrays.asList(plain)), component.getGraph().getVertices());
        assertTrue(component.getMarkedVertices().isEmpty());
        // the edge to the root goes with it
        assertTrue(plain.getEdges().isEmpty());
    }
}
