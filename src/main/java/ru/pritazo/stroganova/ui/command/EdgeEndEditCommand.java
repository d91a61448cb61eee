/*
 * An undoable command that reconnects an edge by swapping it for a new edge between the given
 * vertices. Both execute and undo clear the selection, remove one edge and add the other while
 * change firing on the presentation is paused, then select whichever edge is now in the graph.
 */
package ru.pritazo.stroganova.ui.command;

import ru.pritazo.stroganova.presentation.EdgePresentation;
import ru.pritazo.stroganova.presentation.GraphPresentation;
import ru.pritazo.stroganova.presentation.VertexPresentation;
import ru.pritazo.stroganova.ui.visual.GraphElementSelection;

class EdgeEndEditCommand implements Command {
	private final EdgePresentation oldEdge;
	private final EdgePresentation newEdge;
	private final GraphPresentation graphPresentation;
	private final GraphElementSelection graphSelection;
	
	/**
	 * Creates command to edit edge's end.
	 * 
	 * @param edge
	 * @param sourcePr
	 * @param destinPr
	 * @param graphPresentation
	 * @param graphSelection 
	 */
	EdgeEndEditCommand(EdgePresentation edge, VertexPresentation sourcePr,
			VertexPresentation destinPr, GraphPresentation graphPresentation, GraphElementSelection graphSelection) {
		this.graphSelection = graphSelection;
		this.graphPresentation = graphPresentation;
		this.oldEdge = edge;
		// The new edge takes its directed and weighted flags from the graph when the command is
		// built, not when it is executed.
		this.newEdge = new EdgePresentation(sourcePr, destinPr, 
						graphPresentation.isDirected(), graphPresentation.isWeighted());
		// The old weight is copied so that reconnecting an edge keeps its weight.
		this.newEdge.setWeight(oldEdge.getWeight());
	}

	public void execute() {
		// The selection is cleared before the old edge is removed, and the new edge is selected
		// only after it has been added.
		graphSelection.unselect();
		graphPresentation.pauseFiringChanges();
		graphPresentation.removeEdge(oldEdge);
		graphPresentation.addEdge(newEdge);
		graphPresentation.resumeFiringChanges();
		graphSelection.selectEdge(newEdge);
	}

	public void undo() {
		graphSelection.unselect();
		graphPresentation.pauseFiringChanges();
		graphPresentation.removeEdge(newEdge);
		graphPresentation.addEdge(oldEdge);
		graphPresentation.resumeFiringChanges();
		graphSelection.selectEdge(oldEdge);
	}

}
