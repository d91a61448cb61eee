/*
 * An undoable command that sets an edge's weight to a new value and back again, clearing the
 * selection and reselecting the edge each way.
 */
package ru.pritazo.stroganova.ui.command;

import ru.pritazo.stroganova.presentation.EdgePresentation;
import ru.pritazo.stroganova.ui.visual.GraphElementSelection;

class WeightChangeCommand implements Command {
	private final GraphElementSelection graphSelection;
	/**
	 * The old weight is supplied by the caller rather than read from the edge, so undo restores
	 * exactly that value.
	 */
	private final int oldWeight;
	private final int newWeight;
	private final EdgePresentation edge;

	public WeightChangeCommand(int oldWeight, int newWeight, 
			EdgePresentation edge, GraphElementSelection graphSelection) {
		this.graphSelection = graphSelection;
		this.oldWeight = oldWeight;
		this.newWeight = newWeight;
		this.edge = edge;
	}

	public void execute() {
		graphSelection.unselect();
		edge.setWeight(newWeight);
		graphSelection.selectEdge(edge);
	}

	public void undo() {
		graphSelection.unselect();
		edge.setWeight(oldWeight);
		graphSelection.selectEdge(edge);
	}

}
