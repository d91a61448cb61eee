/*
 * Checks MinimalSpanningTree on a connected four-vertex weighted graph and on a three-vertex graph
 * whose single edge leaves one vertex isolated. For the disconnected graph the tests expect
 * isConnected to be false, a non-empty error message, and IllegalStateException from getTreeEdges.
 * For the connected graph they expect exactly vertices-minus-one tree edges, including the
 * zero-weight edge.
 */
package ru.pritazo.stroganova.test.algorythms;

import org.junit.Assert;
import org.junit.Before;
import org.junit.Test;

import ru.pritazo.stroganova.algorythms.MinimalSpanningTree;
import ru.pritazo.stroganova.graph.AbstractGraph;
import ru.pritazo.stroganova.graph.Edge;
import ru.pritazo.stroganova.graph.UndirectedGraph;
import ru.pritazo.stroganova.graph.Vertex;

public class MSTTest
{
    private MinimalSpanningTree mst;
    private MinimalSpanningTree failingMST;
    private AbstractGraph connectedGraph;
    /**
     * Kept as a reference so the test can check this exact edge is in the tree.
     */
    private Edge treeEdge;

    @Before
    public void setUp()
    {
        connectedGraph = new UndirectedGraph();
        Vertex[] vertices = { new Vertex(), new Vertex(), new Vertex(),
                new Vertex() };

        for (int i = 0; i < vertices.length; i++)
        {
            connectedGraph.addVertex(vertices[i]);
        }

        // Weight 0 is the lightest edge, and a lightest edge with distinct weights belongs to
        // every minimal spanning tree. Here the tree is 0–2 (0), 2–3 (1) and 3–1 (5), total 6.
        treeEdge = new Edge(vertices[0], vertices[2], 0);

        connectedGraph.addEdge(treeEdge);
        connectedGraph.addEdge(new Edge(vertices[0], vertices[1], 13));
        connectedGraph.addEdge(new Edge(vertices[0], vertices[3], 16));
        connectedGraph.addEdge(new Edge(vertices[2], vertices[3], 1));
        connectedGraph.addEdge(new Edge(vertices[1], vertices[2], 8));
        connectedGraph.addEdge(new Edge(vertices[3], vertices[1], 5));

        AbstractGraph disconnectedGraph = new UndirectedGraph();
        Vertex[] discVertices = { new Vertex(), new Vertex(), new Vertex() };

        for (int i = 0; i < discVertices.length; i++)
        {
            disconnectedGraph.addVertex(discVertices[i]);
        }

        // Vertex 1 gets no edge, which is what makes this graph disconnected.
        disconnectedGraph.addEdge(new Edge(discVertices[0], discVertices[2],
                16));

        mst = new MinimalSpanningTree(connectedGraph);
        failingMST = new MinimalSpanningTree(disconnectedGraph);
    }

    /**
     * Test method for
     * {@link ru.pritazo.stroganova.algorythms.MinimalSpanningTree#isConnected()}.
     */
    @Test
    public void testIsConnected()
    {
        Assert.assertTrue(mst.isConnected());
        Assert.assertFalse(failingMST.isConnected());
    }

    /**
     * Test method for
     * {@link ru.pritazo.stroganova.algorythms.MinimalSpanningTree#getErrorMessage()}
     * .
     */
    @Test
    public void testGetErrorMessage()
    {
        Assert.assertEquals("", mst.getErrorMessage());
        Assert.assertFalse("".equals(failingMST.getErrorMessage()));
    }

    /**
     * Test method for
     * {@link ru.pritazo.stroganova.algorythms.MinimalSpanningTree#getTreeEdges()}.
     */
    @Test
    public void testGetTreeEdges()
    {
        try
        {
            // Asking for edges of a graph that cannot be spanned must throw IllegalStateException
            // rather than return a partial forest.
            failingMST.getTreeEdges();
            Assert.fail();
        }
        catch (IllegalStateException e)
        {

        }

        Assert.assertTrue(mst.getTreeEdges().contains(treeEdge));
        // Four vertices give a spanning tree of three edges.
        Assert.assertTrue(mst.getTreeEdges().size() == connectedGraph
                .getVertices().size() - 1);
    }

}
