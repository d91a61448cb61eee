package ru.pritazo.stroganova.test.algorythms;

import org.junit.Assert;
import org.junit.Test;

import ru.pritazo.stroganova.algorythms.FordFalkersonAlgorythm;
import ru.pritazo.stroganova.graph.AbstractGraph;
import ru.pritazo.stroganova.graph.DirectedGraph;
import ru.pritazo.stroganova.graph.Vertex;

/**
 * Maximum flow where the second augmenting path has to push the first one's flow back along an
 * edge.
 */
public class FordFalkersonTest
{
    @Test
    public void testSecondPathGoesBackAlongAnEdge()
    {
        AbstractGraph graph = new DirectedGraph();
        Vertex[] v = new Vertex[8];
        for (int i = 0; i < v.length; i++)
        {
            v[i] = graph.addVertex();
        }
        // The shortest path 0-1-2-3 is found first; then 0-4-5-2-1-6-7-3 takes 2-1 back.
        int[][] edges = { { 0, 1 }, { 1, 2 }, { 2, 3 }, { 0, 4 }, { 4, 5 }, { 5, 2 }, { 1, 6 },
                { 6, 7 }, { 7, 3 } };
        for (int[] edge : edges)
        {
            graph.connect(v[edge[0]], v[edge[1]], 1);
        }
        FordFalkersonAlgorythm maxFlow = new FordFalkersonAlgorythm(graph, v[0], v[3]);
        Assert.assertEquals(2, maxFlow.getMaximumFlowSize());
        Assert.assertEquals(8, maxFlow.getMaximumFlow().size());
        Assert.assertFalse(maxFlow.getMaximumFlow().containsKey(graph.getConnectingEdge(v[1], v[2])));
    }
}
