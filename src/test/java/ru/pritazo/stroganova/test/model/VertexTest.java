/*
 * Checks that a new Vertex starts with empty outgoing and incoming edge lists.
 */
package ru.pritazo.stroganova.test.model;

import static org.junit.Assert.assertEquals;

import org.junit.Before;
import org.junit.Test;

import ru.pritazo.stroganova.graph.Vertex;

/**
 * Test for Vertex class.
 *
 */
public class VertexTest {
	
	private Vertex isolatedVertex;
	
	@Before
	public void setUp() {
		isolatedVertex = new Vertex();		
	}

	@Test
	public void testGetOutgoingVertices() {
		// A vertex that no graph has touched has no edges in either direction.
		assertEquals(0, isolatedVertex.getOutgoingEdges().size());
	}

    @Test
    public void testGetIncomingVertices() {
        assertEquals(0, isolatedVertex.getIncomingEdges().size());
    }
}
