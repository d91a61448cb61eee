/*
 * Checks DijkstraAlgorythm on two undirected graphs. The first has six vertices: vertices 0 to 3
 * form a weighted component, and the edge 4–5 stands apart; the search starts at vertex 0. The
 * second is a triangle with one -16 edge. For the negative graph the tests expect a non-empty
 * error message, and getDistances and getMinimalPathTo must throw IllegalStateException. For the
 * valid graph they expect a distance entry for every vertex, with Integer.MAX_VALUE marking
 * unreachable ones, and a path whose weights sum to the reported distance.
 */
package ru.pritazo.stroganova.test.algorythms;

import org.junit.Assert;
import org.junit.Before;
import org.junit.Test;

import ru.pritazo.stroganova.algorythms.DijkstraAlgorythm;
import ru.pritazo.stroganova.graph.AbstractGraph;
import ru.pritazo.stroganova.graph.Edge;
import ru.pritazo.stroganova.graph.UndirectedGraph;
import ru.pritazo.stroganova.graph.Vertex;

public class DijkstraTest
{
    private DijkstraAlgorythm dijkstra;
    private DijkstraAlgorythm failingDijkstra;

    private AbstractGraph graph;
    private Vertex[] vertices;

    @Before
    public void setUp()
    {
        graph = new UndirectedGraph();
        vertices = new Vertex[] { new Vertex(), new Vertex(), new Vertex(),
                new Vertex(), new Vertex(), new Vertex() };

        for (int i = 0; i < vertices.length; i++)
        {
            graph.addVertex(vertices[i]);
        }

        // From vertex 0 the shortest distances work out as vertex 1 = 13 (direct, versus 16+5 =
        // 21) and vertex 3 = 16 (direct, versus 13+5 = 18). Vertex 2 = 17 via 3, versus 21 via 1
        // and 19 via 1 then 3.
        graph.addEdge(new Edge(vertices[0], vertices[1], 13));
        graph.addEdge(new Edge(vertices[0], vertices[3], 16));
        graph.addEdge(new Edge(vertices[2], vertices[3], 1));
        graph.addEdge(new Edge(vertices[1], vertices[2], 8));
        graph.addEdge(new Edge(vertices[3], vertices[1], 5));
        // No edge joins 4 or 5 to vertex 0's component, so from the start both are unreachable.
        graph.addEdge(new Edge(vertices[4], vertices[5], 5));

        AbstractGraph graphWithNegatWeight = new UndirectedGraph();
        Vertex[] newVertices = { new Vertex(), new Vertex(), new Vertex() };

        for (int i = 0; i < newVertices.length; i++)
        {
            graphWithNegatWeight.addVertex(newVertices[i]);
        }

        graphWithNegatWeight.addEdge(new Edge(newVertices[0], newVertices[2],
                16));
        graphWithNegatWeight.addEdge(new Edge(newVertices[1], newVertices[2],
                16));
        // One negative edge is enough for hasNegativeWeights to report true on this graph.
        graphWithNegatWeight.addEdge(new Edge(newVertices[0], newVertices[1],
                -16));

        // Each algorithm object is built once per test with its graph and start vertex, and every
        // assertion then reads results from that object.
        this.dijkstra = new DijkstraAlgorythm(graph, vertices[0]);
        this.failingDijkstra = new DijkstraAlgorythm(graphWithNegatWeight,
                newVertices[0]);
    }

    /**
     * Test method for
     * {@link ru.pritazo.stroganova.algorythms.DijkstraAlgorythm#hasNegativeWeights()}
     * .
     */
    @Test
    public void testHasNegativeWeights()
    {
        Assert.assertTrue(failingDijkstra.hasNegativeWeights());
        Assert.assertFalse(dijkstra.hasNegativeWeights());
    }

    /**
     * Test method for
     * {@link ru.pritazo.stroganova.algorythms.DijkstraAlgorythm#getErrorMessage()}
     * .
     */
    @Test
    public void testGetErrorMessage()
    {
        Assert.assertEquals("", dijkstra.getErrorMessage());
        Assert.assertFalse("".equals(failingDijkstra.getErrorMessage()));
    }

    /**
     * Test method for
     * {@link ru.pritazo.stroganova.algorythms.DijkstraAlgorythm#getDistances()}.
     */
    @Test
    public void testGetDistances()
    {
        try
        {
            failingDijkstra.getDistances();
            Assert.fail();
        }
        catch (IllegalStateException e)
        {

        }

        // Vertex 4 lies in the other component, so its distance is expected to be
        // Integer.MAX_VALUE rather than missing from the map.
        Assert.assertTrue(dijkstra.getDistances().get(vertices[4]) == Integer.MAX_VALUE);

        Assert.assertTrue(dijkstra.getDistances().get(vertices[0]) == 0);

        // The key count must equal the vertex count, so unreachable vertices also get an entry.
        Assert.assertTrue(dijkstra.getDistances().keySet().size() == graph
                .getVertices().size());
    }

    /**
     * Test method for
     * {@link ru.pritazo.stroganova.algorythms.DijkstraAlgorythm#getMinimalPathTo(ru.pritazo.stroganova.graph.Vertex)}
     * .
     */
    @Test
    public void testGetMinimalPathTo()
    {
        try
        {
            // The vertex passed here is not even in the graph, yet IllegalStateException is
            // expected, so the negative-weight state must be reported first.
            failingDijkstra.getMinimalPathTo(new Vertex());
            Assert.fail();
        }
        catch (IllegalStateException e)
        {

        }

        // The start vertex and an unreachable vertex both give an empty path; only getDistances
        // tells them apart (0 versus Integer.MAX_VALUE).
        Assert.assertTrue(dijkstra.getMinimalPathTo(vertices[0]).size() == 0);
        Assert.assertTrue(dijkstra.getMinimalPathTo(vertices[4]).size() == 0);

        int dist = 0;

        // Summing the path's weights to 17 checks that the path agrees with the distance without
        // fixing which edges it uses.
        for (Edge edge : dijkstra.getMinimalPathTo(vertices[2]))
        {
            dist += edge.getWeight();
        }

        // The cast unboxes the Integer, so the two numbers are compared as values.
        Assert.assertEquals(dist, (int) dijkstra.getDistances().get(vertices[2]));
    }
}
