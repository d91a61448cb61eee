package ru.pritazo.stroganova.ui.tool.state;

import java.awt.event.MouseEvent;

import ru.pritazo.stroganova.presentation.EdgePresentation;
import ru.pritazo.stroganova.ui.GraphComponent;
import ru.pritazo.stroganova.ui.tool.Tool;

/**
 * This state realises tool's behavior by click, press and drag in graph's
 * field. If user pressed mouse on edge's end and dragged mouse, it moves
 * edge's end. If he pressed mouse not on any item and dragged it - it creates
 * selection rectangle to select several items. If double click was on edge's
 * weight box tool switches to state of weight editing.
 * 
 * This tool state is main state of tool. It uses tool's abilities of previous
 * state and adds behavior for double click, edge end editing and weight
 * editing.
 */
public class DefaultState extends SelectionState {

	/**
	 * Set once weight editing starts, so finalActions keeps that edge selected. A new DefaultState
	 * is built on the way back, so it is not reset here.
	 */
	private boolean wasSwitchedToWeightChanging = false;

	public DefaultState(GraphComponent component, Tool parentTool) {
		super(component, parentTool);
	}

	/**
	 * Used when a press arrives in another state: the press is replayed here as if this state had
	 * received it.
	 */
	DefaultState(GraphComponent component, Tool parentTool, MouseEvent e) {
		super(component, parentTool);
		mousePressed(e);
	}

	@Override
	public void mousePressed(MouseEvent e) {
		EdgePresentation edge = component.getGraphElementSelection().getEdgeWithSelectedEnd(
				e.getPoint());
		// A press on the end of an edge starts end dragging. isEdgeEndSelected gives which end
		// stays fixed.
		if (edge != null) { // editing edge
			tool.setState(new EdgeEndEditingState(component, tool, edge, component
					.getGraphElementSelection().isEdgeEndSelected(edge, e.getPoint())));
		} else {
			super.mousePressed(e);
		}
	}

	@Override
	public void mouseClicked(MouseEvent e) {
		if (e.getClickCount() == 2) { //double
			// Every double click first clears the selection. Only the edge whose weight box was
			// hit is selected again.
			component.getGraphElementSelection().unselect();
			// weight changing
			EdgePresentation selectedEdge = component.getGraphElementSelection()
					.getEdgeWithSelectedWeight(e.getPoint());
			if (selectedEdge != null) {
				component.getGraphElementSelection().selectEdge(selectedEdge);
				wasSwitchedToWeightChanging  = true;
				tool.setState(new WeightChangeState(component, tool, selectedEdge, 0));
			} else {
				super.mouseClicked(e);
			}
		} else { //single
			super.mouseClicked(e);
		}
	}
	
	@Override
	public void finalActions() {
		// Clears the selection on leaving, unless editing was handed to WeightChangeState, which
		// needs its edge to stay selected.
		if (!wasSwitchedToWeightChanging) {
			component.getGraphElementSelection().unselect();
		}
	}
}
