/*
 * Checks EdgePresentation hit tests and weight handling for an edge between vertex presentations
 * at (100,100) and (0,0). The map lets the edge presentation find the screen position of each end
 * from the model vertex.
 */
package ru.pritazo.stroganova.test.presentations;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Point;
import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;

import ru.pritazo.stroganova.graph.Edge;
import ru.pritazo.stroganova.graph.Vertex;
import ru.pritazo.stroganova.presentation.EdgePresentation;
import ru.pritazo.stroganova.presentation.VertexPresentation;

/**
 * Test for EdgePresentation class.
 * 
 */

public class EdgePresentationTest {
	/**
	 * The map from model vertex to its presentation is how EdgePresentation finds where each end
	 * is drawn.
	 */
	private Map<Vertex, VertexPresentation> verticesMap;
	private Edge edge;
	private EdgePresentation presentation;
	private Point start;
	private Point end;
	private int oldWeight; 
	private int newWeight;

	
	@Before
	public void setUp() {
		Vertex source = new Vertex();
		start = new Point(100, 100);
		VertexPresentation sourcePres = new VertexPresentation(source, start);

		Vertex destin = new Vertex();
		end = new Point(0, 0);
		VertexPresentation destinPres = new VertexPresentation(destin, end);
		verticesMap = new HashMap<>();
		verticesMap.put(source, sourcePres);
		verticesMap.put(destin, destinPres);
		oldWeight = 10; 
		newWeight = 20;
		edge = new Edge(source, destin, oldWeight);
		// Following the flag order that GraphPresentationTest passes (directed, weighted), this
		// edge is undirected and weighted.
		presentation = new EdgePresentation(edge, verticesMap, false, true);
	}
	
	@Test
	public void testGetVertex(){
		assertEquals(edge, presentation.getEdge());
	}

	@Test 
	public void testContainsPoint(){
		// The midpoint is (50,50), which lies on the segment from (100,100) to (0,0).
		Point middle = new Point((start.x + end.x) / 2, (start.y + end.y) / 2);
		assertTrue(presentation.containsPoint(middle));
		// a self-loop sits at the right of its vertex, and only there
		EdgePresentation selfLoop = new EdgePresentation(new Edge(edge.getSource(), edge.getSource()),
				verticesMap, true, true);
		// (115,100) is 15 units to the right of the source centre, where the loop must lie; the
		// midpoint (50,50) is far from it and must miss.
		assertTrue(selfLoop.containsPoint(new Point(115, 100)));
		assertFalse(selfLoop.containsPoint(middle));
	}

	@Test 
	public void testIsInRect(){
		// The rectangle is given with the larger corner (100,100) first and (0,0) second, and it
		// spans both ends of the edge.
		assertTrue(presentation.isInRect(start.x, start.y, end.x, end.y));
	}

	@Test
	public void testGetAndSetWeight(){
		assertTrue(presentation.getWeight() == edge.getWeight());
		assertTrue(presentation.getWeight() == oldWeight);
		// Setting the weight through the presentation must also change the model edge.
		presentation.setWeight(newWeight);
		assertTrue(presentation.getWeight() == newWeight);
		assertTrue(edge.getWeight() == newWeight);
	}
	
	@Test
	public void testSelection(){
		// The point the presentation reports as the upper-left of its weight label must count as a
		// hit on that label.
		Point point = presentation.getUpperLeftWeightPoint();
		assertTrue(presentation.isWeightSelected(point));
	}
}
