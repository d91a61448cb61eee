/*
 * A tool that runs two state machines side by side. currentState handles ordinary selection and
 * can be replaced through setState. currentDijkstraState starts by waiting for a start vertex and
 * then shows paths. Each click goes to the Dijkstra state first and then to the selection state.
 * returnToInitialState resets both machines.
 */
package ru.pritazo.stroganova.ui.tool;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.event.MouseEvent;

import ru.pritazo.stroganova.algorythms.DijkstraAlgorythm;
import ru.pritazo.stroganova.presentation.VertexPresentation;
import ru.pritazo.stroganova.ui.GraphComponent;
import ru.pritazo.stroganova.ui.tool.state.SelectionState;
import ru.pritazo.stroganova.ui.tool.state.ToolState;

class DijkstraSelectionTool extends Tool {

	private final GraphComponent component;
	/**
	 * This is assigned before currentDijkstraState switches to path selection, so
	 * pathSelectionState always finds it non-null.
	 */
	private DijkstraAlgorythm dijkstra;
	private ToolState currentState;
	private ToolState currentDijkstraState;
	private final ToolState startVertexSelectionState = new ToolState() {
		@Override
		public void mouseClicked(MouseEvent e) {
			VertexPresentation selectedVertex = component.getGraphElementSelection().getVertex(e.getPoint());
			// Clicks that miss every vertex are ignored in both states.
			if (selectedVertex == null) {
				return;
			}
			dijkstra = new DijkstraAlgorythm(component.getGraphPresentation().getGraph(), 
					selectedVertex.getVertex());
			// With negative weights an error is shown and the state does not change, so the next
			// vertex click tries again.
			if (dijkstra.hasNegativeWeights()) {
				component.getAlgorythmActionsFactory().
					messageActive(dijkstra.getErrorMessage(), true);
			} else {
				component.getGraphElementMarker().markVertex(selectedVertex);
				component.getGraphElementMarker().
					markVerticesWithData(dijkstra.getDistances());
				component.getAlgorythmActionsFactory()
					.messageActive("Click on a vertex to see minimal path to it", false);
				currentDijkstraState = pathSelectionState;
			}
		}
	};
	private final ToolState pathSelectionState = new ToolState() {
		@Override
		public void mouseClicked(MouseEvent e) {
			VertexPresentation selectedVertex = component.getGraphElementSelection().getVertex(e.getPoint());
			if (selectedVertex == null) {
				return;
			}
			// The edges from the previous path are cleared first, so only one path is highlighted
			// at a time.
			component.getGraphElementMarker().unmarkEdges();
			component.getGraphElementMarker().markEdges(
					dijkstra.getMinimalPathTo(selectedVertex.getVertex()), false);
		}
	};

	DijkstraSelectionTool(GraphComponent component) {
		this.component = component;
		// SelectionState is given this tool so it can switch the tool's state through setState.
		this.currentState = new SelectionState(component, this);
		this.currentDijkstraState = startVertexSelectionState;
	}

	@Override
	public void mousePressed(MouseEvent e) {
		currentState.mousePressed(e);
	}

	@Override
	public void mouseClicked(MouseEvent e) {
		currentDijkstraState.mouseClicked(e);
		currentState.mouseClicked(e);
	}

	@Override
	public void mouseDragged(MouseEvent e) {
		currentState.mouseDragged(e);
	}

	@Override
	public void mouseReleased(MouseEvent e) {
		currentState.mouseReleased(e);
	}

	@Override
	public void setState(ToolState state) {
		this.currentState = state;
	}
	
	@Override
	public void paint(Graphics g, Color backgroundColor) {
		currentState.paint(g, backgroundColor);
	}

	void returnToInitialState() {
		currentState = new SelectionState(component, this);
		currentDijkstraState = startVertexSelectionState;
	}
}
