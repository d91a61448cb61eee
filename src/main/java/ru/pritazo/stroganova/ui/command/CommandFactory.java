/*
 * Creates the undoable editing commands for one graph presentation and its selection, passing
 * these in so callers give only the data specific to each edit. Every getter returns a new
 * command, and several capture state as soon as they are built: the delete command copies the
 * current selection, the drag command reads the selected vertices' current centers, and the
 * conversion commands build the converted graph at once. A factory stays bound to the presentation
 * it was given.
 */
package ru.pritazo.stroganova.ui.command;

import java.awt.Point;
import java.util.Map;

import ru.pritazo.stroganova.presentation.EdgePresentation;
import ru.pritazo.stroganova.presentation.GraphPresentation;
import ru.pritazo.stroganova.presentation.VertexPresentation;
import ru.pritazo.stroganova.ui.PresentationController;
import ru.pritazo.stroganova.ui.layout.Layout;
import ru.pritazo.stroganova.ui.visual.GraphElementSelection;

public class CommandFactory {

	private final GraphPresentation graphPresentation;
	private final GraphElementSelection graphSelection;

	public CommandFactory(GraphPresentation graphPresentation,
			GraphElementSelection graphSelection) {
		this.graphSelection = graphSelection;
		this.graphPresentation = graphPresentation;
	}

	public Command getNewAddVertexCommand(Point point) {
		return new AddVertexCommand(point, graphPresentation, graphSelection);
	}

	public Command getNewAddEdgeCommand(VertexPresentation sourcePr,
			VertexPresentation destinPr) {
		return new AddEdgeCommand(sourcePr, destinPr, graphPresentation,
				graphSelection);
	}

	public Command getNewEdgeEndEditCommand(EdgePresentation edge,
			VertexPresentation sourcePr, VertexPresentation destinPr) {
		return new EdgeEndEditCommand(edge, sourcePr, destinPr,
				graphPresentation, graphSelection);
	}

	public Command getNewDeleteCommand() {
		return new DeleteCommand(graphPresentation, graphSelection);
	}

	/**
	 * Takes the press and release points of a drag that has already moved the selection; the
	 * earlier positions are derived from their offset.
	 */
	public Command getNewDragCommand(Point start, Point end) {
		return new DragCommand(start, end, graphPresentation, graphSelection);
	}

	/**
	 * For callers that recorded each vertex's position before moving it.
	 */
	public Command getNewDragCommand(
			final Map<VertexPresentation, Point> beforeDragPositions) {
		return new DragCommand(beforeDragPositions, graphPresentation,
				graphSelection);
	}

	public Command getNewLayoutCommand(Layout layout) {
		return new LayoutCommand(layout, graphPresentation);
	}

	/**
	 * Needs only the selection, not the graph, besides the edge and both weights.
	 */
	public Command getWeightChangeCommand(int oldWeight, int newWeight,
			EdgePresentation edge) {
		return new WeightChangeCommand(oldWeight, newWeight, edge,
				graphSelection);
	}

	public Command getConvertToWeightedCommand(PresentationController controller) {
		return new ConvertToWeightedCommand(graphPresentation, controller);
	}

	public Command getConvertToUnweightedCommand(PresentationController controller) {
		return new ConvertToUnweightedCommand(graphPresentation, controller);
	}

	public Command getConvertToUndirectedCommand(PresentationController controller) {
		return new ConvertToUndirectedCommand(graphPresentation, controller);
	}
}
