/*
 * Checks the Algorythms menu on small graphs built through the window, reading the outcome from
 * vertex centres, marked edges, vertex or edge data, the message list and action states. Each test
 * starts a graph with its directed and weighted flags, adds vertices and weighted edges, then runs
 * a menu item; Dijkstra and Maximum Flow also take clicks on vertices, the source first. Undo and
 * Unmark are checked after some runs, and the Convert menu at the end.
 */
package ru.pritazo.stroganova.test.ui;

import static org.junit.Assert.*;
import static ru.pritazo.test.SwingDriver.*;

import java.awt.Point;
import java.awt.image.BufferedImage;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.junit.Test;

import ru.pritazo.stroganova.graph.Edge;
import ru.pritazo.stroganova.graph.Vertex;
import ru.pritazo.stroganova.presentation.EdgePresentation;
import ru.pritazo.stroganova.presentation.VertexPresentation;

/**
 * The Algorythms, Convert and Unmark jobs of the main window.
 */
public class AlgorythmsTest extends AbstractMainWindowTest {

    /**
     * A lies right of B (x 300 against 100) and both sit on the row y = 100, so the edge between
     * them crosses (200, 100); C and D are lower, at y = 250.
     */
    private static final Point A = new Point(300, 100);
    private static final Point B = new Point(100, 100);
    private static final Point C = new Point(200, 250);
    private static final Point D = new Point(350, 250);

    @Test
    public void testTopologicalSortLaysOutInOrder() {
        newGraph(true, false);
        VertexPresentation[] v = addVertices(A, B, C);
        addEdge(v[0], v[1], 0);
        addEdge(v[1], v[2], 0);
        // The chain v0 to v1 to v2 must come out with x rising along it, which cannot hold before
        // the run since A starts right of B.
        menu("Algorythms", "Topological Sort");
        assertTrue(v[0].getCenter().x < v[1].getCenter().x);
        assertTrue(v[1].getCenter().x < v[2].getCenter().x);
        // One Undo puts the whole sort layout back, so A returns to its start point.
        menu("Edit", "Undo");
        assertEquals(A, v[0].getCenter());
    }

    @Test
    public void testTopologicalSortMarksTheLoopRedAndUnmark() throws Exception {
        newGraph(true, false);
        VertexPresentation[] v = addVertices(A, B, C, D);
        EdgePresentation ab = addEdge(v[0], v[1], 0);
        EdgePresentation bc = addEdge(v[1], v[2], 0);
        // v0, v1 and v2 form a cycle; the edge from v2 to v3 lies off it, so only the three cycle
        // edges are expected marked, and the layout stays as it was.
        EdgePresentation ca = addEdge(v[2], v[0], 0);
        addEdge(v[2], v[3], 0);
        menu("Algorythms", "Topological Sort");
        assertEquals(set(ab, bc, ca), marked("markedEdges"));
        assertTrue(messages.contains("!Cannot find topological sort of the given graph - it has a loop."));
        assertEquals(A, v[0].getCenter());
        // the red colour shows on screen
        BufferedImage image = new BufferedImage(400, 300,
                BufferedImage.TYPE_INT_RGB);
        // Paints on the event thread into a 400 by 300 image, which holds every vertex point;
        // (200, 100) is the middle of the marked edge from A to B.
        onEdt(() -> component.paint(image.getGraphics()));
        // The mask drops the alpha byte that getRGB returns, leaving only the colour to compare.
        assertEquals(0xFF0000, image.getRGB(200, 100) & 0xFFFFFF);

        // Unmark empties the marked edges, writes an empty message last and disables the
        // discard-highlighting action.
        menu("Edit", "Unmark");
        assertTrue(((Set<?>) marked("markedEdges")).isEmpty());
        assertEquals("", messages.get(messages.size() - 1));
        assertFalse(component.getEditingActionsFactory().getDiscardHighlightingAction().isEnabled());
    }

    @Test
    public void testMinimalSpanningTree() throws Exception {
        newGraph(false, true);
        VertexPresentation[] v = addVertices(A, B, C);
        EdgePresentation ab = addEdge(v[0], v[1], 1);
        EdgePresentation bc = addEdge(v[1], v[2], 2);
        addEdge(v[2], v[0], 5);
        // Three vertices need two tree edges; the lightest pair costs 1 + 2 = 3, so the weight 5
        // edge from C to A stays out.
        menu("Algorythms", "Minimal Spanning Tree");
        assertEquals(set(ab, bc), marked("markedEdges"));
        assertTrue(component.getUndoBuffer().hasUndo());
    }

    @Test
    public void testMinimalSpanningTreeOfDisconnectedGraph() throws Exception {
        newGraph(false, true);
        VertexPresentation[] v = addVertices(A, B, C);
        // C has no edge, so the graph is split: error, nothing marked, no vertex moved.
        addEdge(v[0], v[1], 1);
        menu("Algorythms", "Minimal Spanning Tree");
        assertTrue(messages.contains("!Cannot find minimal spanning tree of the given graph - it is not connected."));
        assertTrue(((Set<?>) marked("markedEdges")).isEmpty());
        assertEquals(C, v[2].getCenter());
    }

    @Test
    public void testDijkstraDistancesAndPath() throws Exception {
        newGraph(true, true);
        VertexPresentation[] v = addVertices(A, B, C);
        EdgePresentation ab = addEdge(v[0], v[1], 4);
        EdgePresentation bc = addEdge(v[1], v[2], 1);
        addEdge(v[0], v[2], 10);
        menu("Algorythms", "Dijkstra Algorythm");
        // This click picks A as source; distances are A 0, B 4, C min(10, 4 + 1) = 5, so the path
        // through B beats the direct edge.
        click(component, A.x, A.y, 0, 1);
        Map<Vertex, Integer> expected = new HashMap<Vertex, Integer>();
        expected.put(v[0].getVertex(), 0);
        expected.put(v[1].getVertex(), 4);
        expected.put(v[2].getVertex(), 5);
        assertEquals(expected, marked("verticesData"));
        // Clicking C then marks its shortest path, A to B to C.
        click(component, C.x, C.y, 0, 1);
        assertEquals(set(ab, bc), marked("markedEdges"));
    }

    @Test
    public void testDijkstraRefusesNegativeWeights() throws Exception {
        newGraph(true, true);
        VertexPresentation[] v = addVertices(A, B);
        addEdge(v[0], v[1], -1);
        menu("Algorythms", "Dijkstra Algorythm");
        click(component, A.x, A.y, 0, 1);
        assertTrue(messages.contains("!Cannot find distances using Dijkstra algorythm - there are edges with negative weight."));
        assertTrue(((Map<?, ?>) marked("verticesData")).isEmpty());
    }

    @Test
    public void testMaximumFlow() throws Exception {
        newGraph(true, true);
        VertexPresentation[] v = addVertices(A, B, C);
        EdgePresentation st = addEdge(v[0], v[2], 3);
        EdgePresentation sm = addEdge(v[0], v[1], 2);
        EdgePresentation mt = addEdge(v[1], v[2], 1);
        menu("Algorythms", "Maximum Flow");
        // Source A, sink C: the direct edge carries 3 and the path through B min(2, 1) = 1, so the
        // flow is 4, kept for the sink alone; A to B carries 1, below its capacity 2.
        click(component, A.x, A.y, 0, 1);
        click(component, C.x, C.y, 0, 1);
        assertEquals(Collections.singletonMap(v[2].getVertex(), 4), marked("verticesData"));
        Map<Edge, Integer> flow = new HashMap<Edge, Integer>();
        flow.put(st.getEdge(), 3);
        flow.put(sm.getEdge(), 1);
        flow.put(mt.getEdge(), 1);
        assertEquals(flow, marked("edgesData"));
    }

    @Test
    public void testConvertionsAreUndoable() {
        newGraph(true, true);
        VertexPresentation[] v = addVertices(A, B);
        addEdge(v[0], v[1], 6);
        menu("Convert", "To unweighted");
        assertFalse(component.getGraphPresentation().isWeighted());
        menu("Convert", "To weighted");
        assertTrue(component.getGraphPresentation().isWeighted());
        menu("Convert", "To undirected");
        assertFalse(component.getGraphPresentation().isDirected());
        // An undirected graph disables Topological Sort.
        assertFalse(component.getAlgorythmActionsFactory().getTopSortAction().isEnabled());
        // Undo runs in reverse, one conversion each: direction comes back, then weights go, then
        // they return, and the one edge lasts throughout.
        menu("Edit", "Undo");
        assertTrue(component.getGraphPresentation().isDirected());
        menu("Edit", "Undo");
        menu("Edit", "Undo");
        assertTrue(component.getGraphPresentation().isWeighted());
        assertEquals(1, component.getGraphPresentation().getEdgePresentations().size());
    }
}
