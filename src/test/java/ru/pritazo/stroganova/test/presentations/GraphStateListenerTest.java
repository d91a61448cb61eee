/*
 * Checks that GraphPresentation notifies the GraphStateListener instances registered on it, and
 * stops once a listener is removed or while firing is paused. Each change is made by running the
 * add-vertex command from CommandFactory, not by calling the presentation directly. The single
 * flag records whether any event arrived.
 */
package ru.pritazo.stroganova.test.presentations;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Point;

import org.junit.Before;
import org.junit.Test;

import ru.pritazo.stroganova.graph.UndirectedGraph;
import ru.pritazo.stroganova.presentation.GraphPresentation;
import ru.pritazo.stroganova.presentation.GraphStateListener;
import ru.pritazo.stroganova.ui.command.CommandFactory;
import ru.pritazo.stroganova.ui.visual.GraphElementSelection;

/**
 * Test for GraphStateListener.
 * 
 */

public class GraphStateListenerTest {
	private GraphPresentation presentation;
	private GraphStateListener listener;
	private boolean changeRecieved;
	CommandFactory commandFactory; 

	@Before
	public void setUp() {
		// An empty undirected graph, presented as undirected and unweighted.
		presentation = new GraphPresentation(new UndirectedGraph(), false, false);

		changeRecieved = false;

		// Both callbacks set the same flag, so the tests check only that some event arrived, not
		// its kind.
		listener = new GraphStateListener() {

			@Override
			public void positionChanged() {
				changeRecieved = true;
			}

			@Override
			public void structureChanged() {
				changeRecieved = true;		
			}
		};
		// The factory needs the presentation and a selection over it; its add-vertex command is
		// the change that should trigger notification.
		GraphElementSelection graphElementSelection = new GraphElementSelection(presentation);
		commandFactory = new CommandFactory(presentation, graphElementSelection);	
	}

	@Test
	public void testAddGraphStateListener() {
		presentation.addGraphStateListener(listener);
		commandFactory.getNewAddVertexCommand(new Point(0,0)).execute();
		assertTrue(changeRecieved);
	}
	
	@Test
	public void testRemoveGraphStateListener(){
		presentation.addGraphStateListener(listener);
		presentation.removeGraphStateListener(listener);
		commandFactory.getNewAddVertexCommand(new Point(0,0)).execute();
		assertFalse(changeRecieved);
	}
	
	@Test
	public void testPauseFiringChanges(){
		presentation.addGraphStateListener(listener);
		// While firing is paused, a change must not reach the listener.
		presentation.pauseFiringChanges();
		commandFactory.getNewAddVertexCommand(new Point(0,0)).execute();
		assertFalse(changeRecieved);
	}
	
	@Test
	public void testResumeFiringChanges(){
		presentation.addGraphStateListener(listener);
		presentation.pauseFiringChanges();
		// Resuming before the change lets its notification through; this does not test whether
		// changes made during a pause are reported on resume.
		presentation.resumeFiringChanges();
		commandFactory.getNewAddVertexCommand(new Point(0,0)).execute();
		assertTrue(changeRecieved);
	}
}
