/*
 * Undoable command that removes the selected vertices and edges together with every edge touching
 * a removed vertex. Both sets are captured in the constructor, so it deletes what was selected
 * when it was created, not when executed.
 */
package ru.pritazo.stroganova.ui.command;

import java.util.HashSet;
import java.util.Set;

import ru.pritazo.stroganova.presentation.EdgePresentation;
import ru.pritazo.stroganova.presentation.GraphPresentation;
import ru.pritazo.stroganova.presentation.VertexPresentation;
import ru.pritazo.stroganova.ui.visual.GraphElementSelection;

class DeleteCommand implements Command {
	private final GraphPresentation graphPresentation;

	private final GraphElementSelection graphSelection;

	private final Set<VertexPresentation> deletedVertices;
	
	private final Set<EdgePresentation> deletedEdges;

	public DeleteCommand(GraphPresentation graphPresentation,
			GraphElementSelection graphSelection) {
		this.graphSelection = graphSelection;
		this.graphPresentation = graphPresentation;
		deletedVertices = new HashSet<VertexPresentation>(graphSelection
				.getSelectedVertices());
		deletedEdges = new HashSet<EdgePresentation>(graphSelection.getSelectedEdges());
		// Incident edges are gathered so no edge is left pointing at a removed vertex; being a
		// set, an edge that is both selected and incident, or joins two removed vertices, is
		// stored once.
		for (VertexPresentation vp : deletedVertices) {
			deletedEdges.addAll(graphPresentation.
					getIncidendEdgePresentations(vp));
		}
	}

	public void execute() {
		graphSelection.unselect();
		// Notifications are paused for the batch and resumed after it.
		graphPresentation.pauseFiringChanges();
		// Edges are removed before their endpoints; undo reverses this so both ends exist before
		// an edge returns.
		for (EdgePresentation ep : deletedEdges) {
			graphPresentation.removeEdge(ep);
		}
		for (VertexPresentation vp : deletedVertices) {
			graphPresentation.removeVertex(vp);
		}
		graphPresentation.resumeFiringChanges();
	}

	public void undo() {
		graphSelection.unselect();
		graphPresentation.pauseFiringChanges();
		// Undo restores and selects everything, including incident edges that were not selected
		// before.
		for (VertexPresentation vp : deletedVertices) {
			graphPresentation.addVertex(vp);
			graphSelection.selectVertex(vp);
		}
		for (EdgePresentation ep : deletedEdges) {
			graphPresentation.addEdge(ep);
			graphSelection.selectEdge(ep);
		}
		graphPresentation.resumeFiringChanges();
	}

}
