/*
 * Checks that element presentations notify the ElementStateListener instances registered on them,
 * and stop once a listener is removed. An anonymous listener only sets a flag for each kind of
 * event. setUp clears both flags, so each test begins with false.
 */
package ru.pritazo.stroganova.test.presentations;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Point;

import org.junit.Before;
import org.junit.Test;

import ru.pritazo.stroganova.presentation.EdgePresentation;
import ru.pritazo.stroganova.presentation.ElementStateListener;
import ru.pritazo.stroganova.presentation.VertexPresentation;

/**
 * Test for ElementStateListener.
 * 
 */

public class ElementStateListenerTest {

	private VertexPresentation vertexPr;
	private EdgePresentation edgePr;
	private ElementStateListener listener;
	private boolean positionChangeRecieved;
	private boolean structureChangeRecieved;

	@Before
	public void setUp() {
		vertexPr = new VertexPresentation(new Point(0, 0));
		// The edge presentation is built straight from two vertex presentations, with no model
		// edge passed in.
		edgePr = new EdgePresentation(vertexPr, new VertexPresentation(
				new Point(50, 50)),  false, true);
		listener = new ElementStateListener() {

			@Override
			public void elementPositionChanged() {
				positionChangeRecieved = true;
			}

			@Override
			public void elementStructureChanged() {
				structureChangeRecieved = true;
			}
		};
		positionChangeRecieved = false;
		structureChangeRecieved = false;
	}

	@Test
	public void testAddElementStateListener() {
		edgePr.addElementStateListener(listener);
		vertexPr.addElementStateListener(listener);
		edgePr.setWeight(1);
		vertexPr.setCenter(new Point(1, 1));
		// Both flags must be set once the weight change and the move have both happened; this does
		// not pin down which call raises which event.
		assertTrue(positionChangeRecieved);
		assertTrue(structureChangeRecieved);
	}
	
	@Test
	public void testRemoveElementStateListener(){
		edgePr.addElementStateListener(listener);
		vertexPr.addElementStateListener(listener);
		// After removal no event may arrive, so both flags must keep the false value set in setUp.
		edgePr.removeElementStateListener(listener);
		vertexPr.removeElementStateListener(listener);
		edgePr.setWeight(1);
		vertexPr.setCenter(new Point(1, 1));
		assertFalse(positionChangeRecieved);
		assertFalse(structureChangeRecieved);
	}
}
