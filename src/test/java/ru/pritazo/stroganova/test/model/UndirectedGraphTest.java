/*
 * Runs every inherited graph test against UndirectedGraph. It adds tests showing that one edge
 * appears in the outgoing lists of both of its ends, and that the graph reports itself as
 * undirected.
 */
package ru.pritazo.stroganova.test.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import ru.pritazo.stroganova.graph.AbstractGraph;
import ru.pritazo.stroganova.graph.Edge;
import ru.pritazo.stroganova.graph.UndirectedGraph;

/**
 * Tests for UndirectedGraph class.
 * 
 */
public class UndirectedGraphTest extends AbstractGraphTest {

	@Override
	protected AbstractGraph createGraph() {
		return new UndirectedGraph();
	}


	@Test
	public void testConnect() {
		// Both ends are measured through getOutgoingEdges, because an undirected edge must be
		// listed as outgoing at each end; each count should grow by exactly one.
		int sourceOldSize = vertices[2].getOutgoingEdges().size();
		int destinationOldSize = vertices[3].getOutgoingEdges().size();

		Edge edge3 = graph.connect(vertices[2], vertices[3]);
		assertTrue(graph.areConnected(vertices[2], vertices[3]));
		assertEquals(edge3, graph.getConnectingEdge(vertices[2], vertices[3]));
		assertTrue(sourceOldSize + 1 == vertices[2].getOutgoingEdges().size());
		assertTrue(destinationOldSize + 1 == vertices[3].getOutgoingEdges()
				.size());

	}

	@Test
	public void testAddEdge() {
		// addEdge with an edge built outside the graph must update both ends the same way as
		// connect.
		Edge newEdge = new Edge(vertices[2], vertices[3]);

		int sourceOldSize = vertices[2].getOutgoingEdges().size();
		int destinationOldSize = vertices[3].getOutgoingEdges().size();

		graph.addEdge(newEdge);
		assertTrue(graph.areConnected(vertices[2], vertices[3]));
		assertEquals(newEdge, graph.getConnectingEdge(vertices[2], vertices[3]));
		assertTrue(sourceOldSize + 1 == vertices[2].getOutgoingEdges().size());
		assertTrue(destinationOldSize + 1 == vertices[3].getOutgoingEdges()
				.size());
	}

	@Test
	public void testDisconnect() {
		// Removing the 0-1 edge from setUp must shorten the outgoing lists of both ends by one.
		int sourceOldSize = vertices[0].getOutgoingEdges().size();
		int destinationOldSize = vertices[1].getOutgoingEdges().size();
		assertTrue(graph.disconnect(vertices[0], vertices[1]));

		assertTrue(sourceOldSize - 1 == vertices[0].getOutgoingEdges().size());
		assertTrue(destinationOldSize - 1 == vertices[1].getOutgoingEdges()
				.size());
	}
	
	@Test
	public void testIsDirected(){
		// A graph from createGraph here must report itself as undirected.
		assertFalse(graph.isDirected());
	}
}
