/*
 * Undoable command that adds one vertex at a given center point. The vertex is created once in the
 * constructor, so redo re-adds the very object undo removed. Execute clears the selection and
 * selects the new vertex; undo clears the selection before removing it.
 */
package ru.pritazo.stroganova.ui.command;

import java.awt.Point;

import ru.pritazo.stroganova.presentation.GraphPresentation;
import ru.pritazo.stroganova.presentation.VertexPresentation;
import ru.pritazo.stroganova.ui.visual.GraphElementSelection;

class AddVertexCommand implements Command {
	
	private final GraphPresentation graphPresentation;
	
	private final GraphElementSelection graphSelection;

	private VertexPresentation vertexPres;
	
	public AddVertexCommand(Point center, GraphPresentation graphPresentation,
							GraphElementSelection graphSelection) {
		this.graphSelection = graphSelection;
		this.graphPresentation = graphPresentation;
		vertexPres = new VertexPresentation(center);
	}

	public void execute() {
		graphSelection.unselect();
		graphPresentation.addVertex(vertexPres);
		graphSelection.selectVertex(vertexPres);
	}

	public void undo() {
		graphSelection.unselect();
		graphPresentation.removeVertex(vertexPres);
	}

}
