/*
 * Checks Edge on its own, with no graph: a null end is rejected, the opposite end is found from
 * either end, and the weight can be read and set.
 */
package ru.pritazo.stroganova.test.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Before;
import org.junit.Test;

import ru.pritazo.stroganova.graph.Edge;
import ru.pritazo.stroganova.graph.Vertex;

/**
 * Test for Edge class.
 * 
 */

public class EdgeTest {
	private Vertex sourceVertex;
	private Vertex destinationVertex;
	private Edge edge;
	int weight;

	@Before
	public void setUp() {
		sourceVertex = new Vertex();
		destinationVertex = new Vertex();
		weight = 2;
		edge = new Edge(sourceVertex, destinationVertex, weight);
	}

	@Test
	public void testGetEnds() {
		try {
			// The constructor must reject a null at either end with IllegalArgumentException.
			new Edge(null, sourceVertex);
			fail();
		} catch (IllegalArgumentException e) {

		}
		try {
			new Edge(destinationVertex, null);
			fail();
		} catch (IllegalArgumentException e) {

		}
		assertEquals(edge.getSource(), sourceVertex);
		assertEquals(edge.getDestination(), destinationVertex);
	}

	@Test
	public void testGetOppositeVertex() {
		assertEquals(destinationVertex, edge.getOppositeVertex(sourceVertex));
		assertEquals(sourceVertex, edge.getOppositeVertex(destinationVertex));
		// A vertex that is neither end gives null rather than an exception.
		assertNull(edge.getOppositeVertex(new Vertex()));
	}
	
	@Test 
	public void testWeight(){
		// The weight comes from the three-argument constructor; setWeight must replace it.
		assertTrue(edge.getWeight() == weight);
		weight = 10; 
		edge.setWeight(weight);
		assertTrue(edge.getWeight() == weight);
	}
}
