/*
 * Undoable command that adds one edge between two vertices. The edge is built once in the
 * constructor with the graph's directed and weighted flags as they are then, so every execute and
 * undo adds or removes that same instance. Execute leaves the new edge as the only selection, and
 * undo clears the selection.
 */
package ru.pritazo.stroganova.ui.command;

import ru.pritazo.stroganova.presentation.EdgePresentation;
import ru.pritazo.stroganova.presentation.GraphPresentation;
import ru.pritazo.stroganova.presentation.VertexPresentation;
import ru.pritazo.stroganova.ui.visual.GraphElementSelection;

class AddEdgeCommand implements Command {
	private final GraphPresentation graphPresentation;
	
	private final GraphElementSelection graphSelection;
	
	private final EdgePresentation edge;
	
	public AddEdgeCommand(VertexPresentation sourcePr, VertexPresentation destinPr, 
			GraphPresentation graphPresentation, GraphElementSelection graphSelection) {
		this.graphSelection = graphSelection;
		this.graphPresentation = graphPresentation;
		edge = new EdgePresentation(sourcePr, destinPr, 
				graphPresentation.isDirected(), graphPresentation.isWeighted());
	}
	
	public void execute() {
		graphSelection.unselect();
		graphPresentation.addEdge(edge);
		graphSelection.selectEdge(edge);
	}

	public void undo() {
		graphSelection.unselect();
		graphPresentation.removeEdge(edge);
	}

}
