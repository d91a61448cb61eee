/*
 * Checks the graph contract that both graph kinds must meet, against whatever graph createGraph
 * returns. Each test starts from setUp, which builds a fresh five-vertex, four-edge graph and a
 * second graph with no vertices. Subclasses provide the concrete graph and add tests for edge
 * direction. The empty graph covers the empty case. Its vertices also stand for vertices that
 * belong to a different graph. Failure cases pass only when the call throws
 * IllegalArgumentException or returns false.
 */
package ru.pritazo.stroganova.test.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Before;
import org.junit.Test;

import ru.pritazo.stroganova.graph.AbstractGraph;
import ru.pritazo.stroganova.graph.Edge;
import ru.pritazo.stroganova.graph.Vertex;

/**
 * Abstract class for testing graphs. Implementation details are produced in inherited classes.
 */
public abstract class AbstractGraphTest {

	protected AbstractGraph graph;
	protected AbstractGraph emptyGraph; 
	/**
	 * contains five vertices: vertices[0], vertices[1],...vertices[4]
	 * and four edges, vertices[1]-vertices[2],
	 * vertices[0]-vertices[1], vertices[4]-vertices[2],
	 * vertices[4]-vertices[1]
	 */
	protected Vertex[] vertices;
	protected Edge edge;

	/**
	 * Must return a new instance on every call; setUp calls it twice so that graph and emptyGraph
	 * never share state.
	 */
	protected abstract AbstractGraph createGraph();
	
	@Before
	public void setUp() {
		graph = createGraph();
		emptyGraph = createGraph();
		vertices = new Vertex[] { graph.addVertex(), graph.addVertex(),
				graph.addVertex(), graph.addVertex(), graph.addVertex() };

		// Only the 1-2 edge is kept, so testGetConnectingEdge can compare identity against what
		// the graph returns.
		edge = graph.connect(vertices[1], vertices[2]);
		graph.connect(vertices[0], vertices[1]);
		graph.connect(vertices[4], vertices[2]);
		graph.connect(vertices[4], vertices[1]);
	}

	@Test
	public void testGetVertices() {
		assertTrue(emptyGraph.getVertices().size() == 0);
		assertTrue(vertices.length == graph.getVertices().size());
		assertTrue(graph.getVertices().contains(vertices[1]));
	}

	@Test
	public void testAddVertex() {
		int oldSize = graph.getVertices().size();
		Vertex newVertex = graph.addVertex();
		assertTrue((oldSize + 1) == graph.getVertices().size());
		assertTrue(graph.getVertices().contains(newVertex));
	}

	@Test
	public void testAddExistingVertex() {
		int oldSize = graph.getVertices().size();
		// The vertex is created outside any graph; addVertex(Vertex) must adopt it, and a second
		// add of the same vertex must throw IllegalArgumentException.
		Vertex newVertex = new Vertex();
		graph.addVertex(newVertex);
		assertTrue((oldSize + 1) == graph.getVertices().size());
		assertTrue(graph.getVertices().contains(newVertex));
		try {
			graph.addVertex(newVertex);
			fail();
		} catch (IllegalArgumentException e) {
			return;
		}
	}
	
	@Test
	public void testAreConnected() {
		assertTrue(graph.areConnected(vertices[1], vertices[2]));
		// Vertex 3 has no edges at all in setUp, so it can be connected to nothing.
		assertTrue(!graph.areConnected(vertices[0], vertices[3]));
	}

	@Test
	public void testGetConnectingEdge() {
		assertEquals(edge, graph.getConnectingEdge(vertices[1], vertices[2]));
		assertNull(graph.getConnectingEdge(vertices[0], vertices[3]));
	}
	
	@Test 
	public void testContracts(){		
		// Each call must throw: the 1-2 pair is already connected, the next two use a vertex the
		// graph never received, and the last uses vertices of graph inside emptyGraph.
		testConnectContract(vertices[1], vertices[2], graph);
		testConnectContract(new Vertex(), vertices[2], graph);
		testConnectContract(vertices[1], new Vertex(), graph);
		testConnectContract(vertices[1], vertices[2], emptyGraph);
		
	}
	
	@Test
	public void testIllegalEdgesToAdd(){
		// An edge is rejected when one end is not in the graph, and also when it repeats the
		// existing 0-1 pair.
		Edge newEdge = new Edge(vertices[0], new Vertex());
		try {
			graph.addEdge(newEdge);
			fail();
		} catch (IllegalArgumentException e){
			
		}
		edge = new Edge(vertices[0], vertices[1]);
		try {
			graph.addEdge(edge);
			fail();
		} catch (IllegalArgumentException e){
			
		}
		
	}
	
	@Test 
	public void testRemoveVertex(){
		int oldSize = graph.getVertices().size();
		// Vertex 4 holds two edges from setUp, to vertices 2 and 1; removing it must also clear
		// both edge lists on the vertex object itself.
		graph.removeVertex(vertices[4]);
		assertTrue((oldSize - 1) == graph.getVertices().size());
		assertTrue(vertices[4].getOutgoingEdges().size() == 0);
		assertTrue(vertices[4].getIncomingEdges().size() == 0);
	}
	
	@Test
	public void testRemovingWrongVertex(){
		Vertex  newVertex = new Vertex();
		// A vertex that is not in the graph gives false rather than an exception, even on an empty
		// graph.
		assertTrue(!graph.removeVertex(newVertex));
		assertTrue(!emptyGraph.removeVertex(newVertex));
	}
	
	@Test
	public void testWrongDisconnection(){
		// Disconnecting a pair with no edge reports false.
		assertTrue(!graph.disconnect(vertices[0], vertices[3]));
	}		
	
	/**
	 * The helper passes only when connect throws IllegalArgumentException; fail() raises an
	 * AssertionError, which this catch does not trap.
	 */
	private void testConnectContract(Vertex vertex1, Vertex vertex2, AbstractGraph gr){
		try {
			gr.connect(vertex1, vertex2);
			fail();
		} catch (IllegalArgumentException e){
			return;
		}
	}

}
