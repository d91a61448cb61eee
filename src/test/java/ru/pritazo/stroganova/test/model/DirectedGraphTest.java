/*
 * Runs every inherited graph test against DirectedGraph. It adds tests showing that an edge is
 * recorded as outgoing at its first vertex and incoming at its second, and that the graph reports
 * itself as directed.
 */
package ru.pritazo.stroganova.test.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import ru.pritazo.stroganova.graph.AbstractGraph;
import ru.pritazo.stroganova.graph.DirectedGraph;
import ru.pritazo.stroganova.graph.Edge;

/**
 * Tests for DirectedGraph class.
 *
 */
public class DirectedGraphTest extends AbstractGraphTest {
	
	@Override
	protected AbstractGraph createGraph() {
		return new DirectedGraph();
	}
	
	@Test
	public void testConnect() {
		// In setUp, vertex 2 only receives edges (from 1 and 4) and vertex 3 has none, so both
		// counts should go from 0 to 1.
		int sourceOldSize = vertices[2].getOutgoingEdges().size();
		int destinationOldSize = vertices[3].getIncomingEdges().size();

		Edge edge3 = graph.connect(vertices[2], vertices[3]);
		assertTrue(graph.areConnected(vertices[2], vertices[3]));
		assertEquals(edge3, graph.getConnectingEdge(vertices[2], vertices[3]));
		assertTrue(sourceOldSize + 1 == vertices[2].getOutgoingEdges().size());
		assertTrue(destinationOldSize + 1 == vertices[3].getIncomingEdges()
				.size());

	}

	@Test
	public void testAddEdge() {
		// The edge is built outside the graph and then adopted by addEdge; the same bookkeeping as
		// connect is expected.
		Edge newEdge = new Edge(vertices[2], vertices[3]);

		int sourceOldSize = vertices[2].getOutgoingEdges().size();
		int destinationOldSize = vertices[3].getIncomingEdges().size();

		graph.addEdge(newEdge);
		assertTrue(graph.areConnected(vertices[2], vertices[3]));
		assertEquals(newEdge, graph.getConnectingEdge(vertices[2], vertices[3]));
		assertTrue(sourceOldSize + 1 == vertices[2].getOutgoingEdges().size());
		assertTrue(destinationOldSize + 1 == vertices[3].getIncomingEdges()
				.size());
	}

	@Test
	public void testDisconnect() {
		// Removes the 0-to-1 edge from setUp; disconnect must return true and shorten the source's
		// outgoing list and the target's incoming list by one each.
		int sourceOldSize = vertices[0].getOutgoingEdges().size();
		int destinationOldSize = vertices[1].getIncomingEdges().size();
		assertTrue(graph.disconnect(vertices[0], vertices[1]));

		assertTrue(sourceOldSize - 1 == vertices[0].getOutgoingEdges().size());
		assertTrue(destinationOldSize - 1 == vertices[1].getIncomingEdges()
				.size());
	}

	@Test
	public void testIsDirected() {
		assertTrue(graph.isDirected());
	}
}
