/*
 * Checks that a new GraphComponent has no graph presentation and that its presentation controller
 * installs the one it is given.
 */
package ru.pritazo.stroganova.test.presentations;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import org.junit.Before;
import org.junit.Test;

import ru.pritazo.stroganova.presentation.GraphPresentation;
import ru.pritazo.stroganova.ui.GraphComponent;

/**
 * Test for the presentation controller of GraphComponent.
 * 
 */
public class PresentationControllerTest {

	private GraphPresentation presentation;
	private GraphComponent component;
	
	@Before
	public void setUp()	{
		component = new GraphComponent();
		// The presentation is built without a graph being passed in.
		presentation = new GraphPresentation(true, true);
	}
	@Test
	public void testController() {
		// The component starts with no presentation until the controller sets one, and must then
		// return that same object.
		assertNull(component.getGraphPresentation());
		component.getPresentationController().setNewGraphPresentation(presentation);
		assertNotNull(component.getGraphPresentation());
		assertEquals(presentation, component.getGraphPresentation());
	}

}
