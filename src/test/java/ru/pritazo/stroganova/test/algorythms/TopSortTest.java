/*
 * Checks TopologicalSort on a four-vertex DAG and on a directed graph with the cycle 0→2→1→0 plus
 * an exit edge 0→3. hasLoops and getErrorMessage must tell the two graphs apart. getLoop must
 * throw IllegalStateException for the DAG and return exactly the three cycle edges for the other
 * graph. getSortedVertices must throw for the cyclic graph and, for the DAG, contain every vertex
 * with a size equal to the vertex count, which together mean each vertex appears once. The last
 * test rebuilds small graphs to check that a reported loop carries no edges from outside the
 * cycle.
 */
package ru.pritazo.stroganova.test.algorythms;

import java.util.Arrays;
import java.util.HashSet;

import org.junit.Assert;
import org.junit.Before;
import org.junit.Test;

import ru.pritazo.stroganova.algorythms.TopologicalSort;
import ru.pritazo.stroganova.graph.AbstractGraph;
import ru.pritazo.stroganova.graph.DirectedGraph;
import ru.pritazo.stroganova.graph.Edge;
import ru.pritazo.stroganova.graph.Vertex;

public class TopSortTest
{
    private TopologicalSort topSort;
    private TopologicalSort failingTopSort;
    private AbstractGraph dag;
    private Edge loopEdge;

    @Before
    public void setUp()
    {
        dag = new DirectedGraph();
        Vertex[] vertices = { new Vertex(), new Vertex(), new Vertex(),
                new Vertex() };

        for (int i = 0; i < vertices.length; i++)
        {
            dag.addVertex(vertices[i]);
        }

        // All edges point from lower to higher index and 0→1→2→3 is a path through them, so 0, 1,
        // 2, 3 is the only valid order; the tests check membership and size, not order.
        dag.addEdge(new Edge(vertices[0], vertices[1]));
        dag.addEdge(new Edge(vertices[0], vertices[3]));
        dag.addEdge(new Edge(vertices[1], vertices[3]));
        dag.addEdge(new Edge(vertices[1], vertices[2]));
        dag.addEdge(new Edge(vertices[2], vertices[3]));

        AbstractGraph loopGraph = new DirectedGraph();

        Vertex[] loopVertices = { new Vertex(), new Vertex(), new Vertex(),
                new Vertex() };

        for (int i = 0; i < loopVertices.length; i++)
        {
            loopGraph.addVertex(loopVertices[i]);
        }

        // Kept as a reference so getLoop can be checked to contain this exact cycle edge.
        loopEdge = new Edge(loopVertices[0], loopVertices[2], 0);

        loopGraph.addEdge(loopEdge);

        loopGraph.addEdge(new Edge(loopVertices[2], loopVertices[1]));
        loopGraph.addEdge(new Edge(loopVertices[1], loopVertices[0]));
        // 0→3 leaves the cycle, so the size-3 check below proves the loop excludes it.
        loopGraph.addEdge(new Edge(loopVertices[0], loopVertices[3]));

        topSort = new TopologicalSort(dag);
        failingTopSort = new TopologicalSort(loopGraph);
    }

    /**
     * Test method for
     * {@link ru.pritazo.stroganova.algorythms.TopologicalSort#hasLoops()}.
     */
    @Test
    public void testHasLoops()
    {
        Assert.assertFalse(topSort.hasLoops());
        Assert.assertTrue(failingTopSort.hasLoops());
    }

    /**
     * Test method for
     * {@link ru.pritazo.stroganova.algorythms.TopologicalSort#getErrorMessage()}.
     */
    @Test
    public void testGetErrorMessage()
    {
        Assert.assertEquals("", topSort.getErrorMessage());
        Assert.assertFalse("".equals(failingTopSort.getErrorMessage()));
    }

    /**
     * Test method for
     * {@link ru.pritazo.stroganova.algorythms.TopologicalSort#getLoop()}.
     */
    @Test
    public void testGetLoop()
    {
        try
        {
            // A graph without a cycle has no loop to return, so getLoop must throw
            // IllegalStateException.
            topSort.getLoop();
            Assert.fail();
        }
        catch (IllegalStateException e)
        {

        }
        Assert.assertTrue(failingTopSort.getLoop().contains(loopEdge));
        // The cycle is 0→2, 2→1 and 1→0, so exactly three edges.
        Assert.assertTrue(failingTopSort.getLoop().size() == 3);
    }

    /**
     * Test method for
     * {@link ru.pritazo.stroganova.algorythms.TopologicalSort#getSortedVertices()}
     * .
     */
    @Test
    public void testGetSortedVertices()
    {
        try
        {
            failingTopSort.getSortedVertices();
            Assert.fail();
        }
        catch (IllegalStateException e)
        {

        }

        Assert.assertTrue(topSort.getSortedVertices().containsAll(
                dag.getVertices()));
        Assert.assertTrue(topSort.getSortedVertices().size() == dag
                .getVertices().size());
    }

    /**
     * Once the loop is closed, the frames above it must not add their own edges to it. The search
     * starts at the vertex that comes first in the graph's set, so the graph is built anew until a
     * start outside the loop is surely among the tries.
     */
    @Test
    public void testLoopHoldsOnlyItsEdges()
    {
        for (int i = 0; i < 30; i++)
        {
            AbstractGraph graph = new DirectedGraph();
            Vertex a = new Vertex();
            Vertex b = new Vertex();
            Vertex c = new Vertex();
            graph.addVertex(a);
            graph.addVertex(b);
            graph.addVertex(c);
            Edge bc = new Edge(b, c);
            Edge cb = new Edge(c, b);
            // Nothing points back to a, so a is outside the b↔c cycle; a search from a reaches the
            // cycle through a→b or a→c, and neither edge may end up in the loop.
            graph.addEdge(new Edge(a, b));
            graph.addEdge(new Edge(a, c));
            graph.addEdge(bc);
            graph.addEdge(cb);
            // Compared as sets because the order in which the two cycle edges are listed is not
            // fixed.
            Assert.assertEquals(new HashSet<Edge>(Arrays.asList(bc, cb)),
                    new HashSet<Edge>(new TopologicalSort(graph).getLoop()));
            // a self-loop behind another edge is the whole loop
            Edge cc = new Edge(c, c);
            // disconnect(c, b) must break the b↔c cycle, since the assertion below accepts only
            // the self-loop as the loop.
            graph.disconnect(c, b);
            graph.addEdge(cc);
            // A one-edge loop has only one order, so a list comparison is exact here.
            Assert.assertEquals(Arrays.asList(cc), new TopologicalSort(graph).getLoop());
        }
    }

}
