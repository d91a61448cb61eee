package ru.pritazo.stroganova.ui.command;

import java.awt.Point;
import java.util.HashMap;
import java.util.Map;

import ru.pritazo.stroganova.presentation.GraphPresentation;
import ru.pritazo.stroganova.presentation.VertexPresentation;
import ru.pritazo.stroganova.ui.layout.Layout;
import ru.pritazo.stroganova.ui.layout.PredefinedLayout;

/**
 * Class representing a command to perform layout.
 */
class LayoutCommand implements Command {
	private final Layout newLayout;
	private final Layout oldLayout;
	private final GraphPresentation graphPresentation;

	/**
	 * Creates a layout command.
	 * The command saves the current positions of the vertices
	 * to be able to restore them on undo.
	 */
	public LayoutCommand(Layout layout, GraphPresentation graphPresentation) {
		this.graphPresentation = graphPresentation;
		this.newLayout = layout;
		// Positions are captured when the command is created, not when it runs. Undo restores the
		// positions as they were at construction.
		this.oldLayout = new PredefinedLayout(getCurrentPositions());
	}

	/**
	 * @see Command#execute()
	 */
	public void execute() {
		// The layout is applied while change firing is paused.
		graphPresentation.pauseFiringChanges();
		newLayout.performLayout();
		graphPresentation.resumeFiringChanges();
	}

	/**
	 * @see Command#undo()
	 */
	public void undo() {
		graphPresentation.pauseFiringChanges();
		oldLayout.performLayout();
		graphPresentation.resumeFiringChanges();
	}

	/**
	 * Maps every current vertex to the center it has now.
	 */
	private Map<VertexPresentation, Point> getCurrentPositions() {
		Map<VertexPresentation, Point> result = new HashMap<VertexPresentation, Point>();
		for (VertexPresentation vp : graphPresentation.getVertexPresentations()) {
			result.put(vp, vp.getCenter());
		}
		return result;
	}
}
