/*
 * Checks that GraphPresentation mirrors the graph it wraps. Adding or removing a vertex or edge
 * presentation must change the graph in the same way, and model elements must map back to their
 * presentations. setUp builds a directed graph with four vertices and four weighted edges. It then
 * wraps the graph as directed and unweighted and adds two more vertex presentations.
 * testEqualSizes compares element counts between the graph and the presentation after each change.
 */
package ru.pritazo.stroganova.test.presentations;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Point;
import java.util.HashSet;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;

import ru.pritazo.stroganova.graph.AbstractGraph;
import ru.pritazo.stroganova.graph.DirectedGraph;
import ru.pritazo.stroganova.graph.Edge;
import ru.pritazo.stroganova.graph.Vertex;
import ru.pritazo.stroganova.presentation.EdgePresentation;
import ru.pritazo.stroganova.presentation.GraphPresentation;
import ru.pritazo.stroganova.presentation.VertexPresentation;

/**
 * Test for GraphPresentation class.
 * 
 */

public class GraphPresentationTest {
	private AbstractGraph graph;
	private GraphPresentation presentation;
	private VertexPresentation sourcePres;
	private VertexPresentation destinPres;

	@Before
	public void setUp() {
		graph = new DirectedGraph();
		// The edges are 0 to 1 (weight 1), 2 to 3 (weight 9), 1 to 2 (weight 6) and 3 to 1 (weight
		// 6), so each vertex has at least one edge.
		Vertex[] vertices = { graph.addVertex(), graph.addVertex(),
				graph.addVertex(), graph.addVertex() };
		graph.connect(vertices[0], vertices[1], 1);
		graph.connect(vertices[2], vertices[3], 9);
		graph.connect(vertices[1], vertices[2], 6);
		graph.connect(vertices[3], vertices[1], 6);
		presentation = new GraphPresentation(graph, true, false);
		
		sourcePres = new VertexPresentation(new Point(0, 0));
		destinPres = new VertexPresentation(new Point(50, 50));
		
		// Adding a vertex presentation also adds its vertex to the graph, as testAddVertex
		// asserts, so after setUp the graph holds 6 vertices and 4 edges.
		presentation.addVertex(destinPres);
		presentation.addVertex(sourcePres);

	}

	@Test
	public void testGetStartAndEnd() {
		// Only checks that getGraph returns the graph passed to the constructor.
		assertEquals(graph, presentation.getGraph());
	}

	@Test
	public void testGetVerticesAndEdges() {
		// Presentations must already exist for the graph's prebuilt elements: 6 vertices and 4
		// edges after setUp.
		testEqualSizes();
	}

	@Test
	public void testGetAreConnected() {
		
		// The flags are taken from the presentation so the new edge uses the same mode as the
		// graph.
		EdgePresentation ep = new EdgePresentation(sourcePres, destinPres,
				presentation.isDirected(), presentation.isWeighted());
		presentation.addEdge(ep);
		assertTrue(presentation.areConnected(sourcePres, destinPres));

	}

	@Test
	public void testGetIncidentEdgePresentations() {
		// vp gets one incoming edge (ep2, from sourcePres) and one outgoing edge (ep1, to
		// destinPres); both directions count as incident, so exactly 2 are expected.
		VertexPresentation vp = new VertexPresentation(new Point(25, 25)); 
		presentation.addVertex(vp);
		EdgePresentation ep1 = new EdgePresentation(vp, destinPres,
				presentation.isDirected(), presentation.isWeighted());
		presentation.addEdge(ep1);
		EdgePresentation ep2 = new EdgePresentation(sourcePres, vp,
				presentation.isDirected(), presentation.isWeighted());
		presentation.addEdge(ep2);
		
		Set<EdgePresentation> incidentEdges = presentation
				.getIncidendEdgePresentations(vp);

		assertTrue(incidentEdges.contains(ep1));
		assertTrue(incidentEdges.contains(ep2));
		assertTrue(incidentEdges.size() == 2);
	}
	
	@Test
	public void testGetPresentationForElement(){
		EdgePresentation ep = new EdgePresentation(sourcePres, destinPres,
				presentation.isDirected(), presentation.isWeighted());
		presentation.addEdge(ep);
		// Looking up a model vertex or edge must give back the same presentation object that wraps
		// it.
		assertEquals(sourcePres, presentation.getPresentationForVertex(sourcePres.getVertex()));
		assertEquals(ep, presentation.getPresentationForEdge(ep.getEdge()));
	}

	@Test
	public void testIsDirectedAndWeighted(){
		// These presentations replace the one from setUp and wrap the same graph; isDirected and
		// isWeighted must echo the constructor flags.
		presentation = new GraphPresentation(graph, false, false);
		assertTrue(!presentation.isDirected());
		assertTrue(!presentation.isWeighted());
		
		presentation = new GraphPresentation(graph, true, true);
		assertTrue(presentation.isDirected());
		assertTrue(presentation.isWeighted());
		
	}

	@Test
	public void testAddVertex() {
		// The new vp sits at (0,0), the same point as sourcePres, so a shared position must not
		// stop it being added.
		VertexPresentation vp = new VertexPresentation(new Point(0, 0));
		presentation.addVertex(vp);
		testEqualSizes();
		assertTrue(presentation.getVertexPresentations().contains(vp));
		assertTrue(graph.getVertices().contains(vp.getVertex()));
	}

	@Test
	public void testRemoveVertex() {
		VertexPresentation vp = new VertexPresentation(new Point(0, 0));
		
		presentation.addVertex(vp);
		// Removing a vertex presentation must also remove its vertex from the graph.
		presentation.removeVertex(vp);
		testEqualSizes();
		assertFalse(presentation.getVertexPresentations().contains(vp));
		assertFalse(graph.getVertices().contains(vp.getVertex()));
	}

	@Test
	public void testAddEdge() {
		EdgePresentation ep = new EdgePresentation(sourcePres, destinPres,
				presentation.isDirected(), presentation.isWeighted());
		// Adding an edge presentation must connect the two model vertices in the graph.
		presentation.addEdge(ep);
		testEqualSizes();
		assertTrue(presentation.getEdgePresentations().contains(ep));
		assertTrue(graph.areConnected(sourcePres.getVertex(), destinPres.getVertex()));
	}

	@Test
	public void testRemoveEdge() {
		EdgePresentation ep = new EdgePresentation(sourcePres, destinPres,
				presentation.isDirected(), presentation.isWeighted());
		presentation.addEdge(ep);
		// Removing the edge presentation must disconnect the model vertices again.
		presentation.removeEdge(ep);
		testEqualSizes();
		assertFalse(presentation.getEdgePresentations().contains(ep));
		assertFalse(graph.areConnected(sourcePres.getVertex(), destinPres.getVertex()));
	}

	/**
	 * Each edge is listed both in its source's outgoing list and in its destination's incoming
	 * list, so a HashSet counts it once; for example, the 0-to-1 edge is found at both vertices
	 * but adds 1, giving 4 after setUp.
	 */
	private void testEqualSizes() {
		Set<Edge> graphEdges = new HashSet<>();
		for (Vertex vertex : graph.getVertices()) {
			for (Edge edge : vertex.getOutgoingEdges()) {
				graphEdges.add(edge);
			}
			for (Edge edge : vertex.getIncomingEdges()) {
				graphEdges.add(edge);
			}
		}
		assertTrue(graph.getVertices().size() == presentation
				.getVertexPresentations().size());
		assertTrue(graphEdges.size() == presentation.getEdgePresentations()
				.size());
	}

}
