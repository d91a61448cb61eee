/*
 * Checks that one DFS object answers two findAllPaths queries on their own. On the chain a to b to
 * c, the query a to c gives both edges, and the later query a to b gives only ab. So nothing from
 * the first result carries over.
 */
package ru.pritazo.stroganova.test.algorythms;

import java.util.Arrays;
import java.util.HashSet;

import org.junit.Assert;
import org.junit.Test;

import ru.pritazo.stroganova.algorythms.DFS;
import ru.pritazo.stroganova.graph.AbstractGraph;
import ru.pritazo.stroganova.graph.DirectedGraph;
import ru.pritazo.stroganova.graph.Edge;
import ru.pritazo.stroganova.graph.Vertex;

/**
 * The edges on the paths between two vertices, asked twice of one search.
 */
public class DFSTest
{
    @Test
    public void testEachQueryHoldsOnlyItsOwnPaths()
    {
        AbstractGraph graph = new DirectedGraph();
        Vertex a = graph.addVertex();
        Vertex b = graph.addVertex();
        Vertex c = graph.addVertex();
        Edge ab = graph.connect(a, b);
        Edge bc = graph.connect(b, c);
        DFS dfs = new DFS(graph);
        Assert.assertEquals(new HashSet<Edge>(Arrays.asList(ab, bc)), dfs.findAllPaths(a, c));
        Assert.assertEquals(new HashSet<Edge>(Arrays.asList(ab)), dfs.findAllPaths(a, b));
    }
}
