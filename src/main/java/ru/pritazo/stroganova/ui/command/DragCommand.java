/*
 * Undoable command for moving vertices, created after the drag has already moved them on screen.
 * The constructor records after-positions from the selected vertices' current centers, and
 * before-positions either given by the caller or found by shifting each center back by the drag
 * offset. Each map is wrapped in a PredefinedLayout; execute and undo apply one of them and
 * reselect the vertices.
 */
package ru.pritazo.stroganova.ui.command;

import java.awt.Point;
import java.util.HashMap;
import java.util.Map;

import ru.pritazo.stroganova.presentation.GraphPresentation;
import ru.pritazo.stroganova.presentation.VertexPresentation;
import ru.pritazo.stroganova.ui.layout.Layout;
import ru.pritazo.stroganova.ui.layout.PredefinedLayout;
import ru.pritazo.stroganova.ui.visual.GraphElementSelection;

class DragCommand implements Command {

	private final GraphPresentation graphPresentation;

	private final GraphElementSelection graphSelection;

	private final Layout newLayout;

	private final Layout oldLayout;

	Map<VertexPresentation, Point> afterDragPositions;

	Map<VertexPresentation, Point> beforeDragPositions;

	// The drag has already been applied interactively, so the first execute skips re-layout.
	private boolean isFirstTime;

	public DragCommand(Point start, Point end, GraphPresentation graphPresentation,
			GraphElementSelection graphSelection) {
		this.graphSelection = graphSelection;
		this.graphPresentation = graphPresentation;

		afterDragPositions = new HashMap<VertexPresentation, Point>();
		// Reads centers as they are now, so the command must be built after the drag, with the
		// dragged vertices still selected.
		for (VertexPresentation vp : graphSelection.getSelectedVertices()) {
			afterDragPositions.put(vp, vp.getCenter());
		}
		newLayout = new PredefinedLayout(afterDragPositions);
		beforeDragPositions = new HashMap<VertexPresentation, Point>();
		for (VertexPresentation vp : afterDragPositions.keySet()) {
			// A drag from (10,10) to (40,25) moved by (30,15), so a vertex now at (100,100)
			// started at (100+10-40, 100+10-25) = (70,85).
			int x = vp.getCenter().x + (start.x - end.x);
			int y = vp.getCenter().y + (start.y - end.y);
			beforeDragPositions.put(vp, new Point(x, y));
		}
		oldLayout = new PredefinedLayout(beforeDragPositions);

		isFirstTime = true;
	}

	public DragCommand(Map<VertexPresentation, Point> beforeDragPositions,
			GraphPresentation graphPresentation,
			GraphElementSelection graphSelection) {
		this.graphSelection = graphSelection;
		this.graphPresentation = graphPresentation;

		afterDragPositions = new HashMap<VertexPresentation, Point>();
		for (VertexPresentation vp : graphSelection.getSelectedVertices()) {
			afterDragPositions.put(vp, vp.getCenter());
		}
		newLayout = new PredefinedLayout(afterDragPositions);

		isFirstTime = true;

		// The caller's map is stored directly, not copied.
		this.beforeDragPositions = beforeDragPositions;

		oldLayout = new PredefinedLayout(beforeDragPositions);

	}

	public void execute() {
		// Redo applies the stored after-positions and reselects the moved vertices.
		if (!isFirstTime) {
			graphSelection.unselect();
			graphPresentation.pauseFiringChanges();
			newLayout.performLayout();
			for (VertexPresentation vp : afterDragPositions.keySet()) {
				graphSelection.selectVertex(vp);
			}

		} else {
			isFirstTime = false;
		}
		graphPresentation.resumeFiringChanges();
	}

	public void undo() {
		graphPresentation.pauseFiringChanges();
		graphSelection.unselect();
		oldLayout.performLayout();
		for (VertexPresentation vp : beforeDragPositions.keySet()) {
			graphSelection.selectVertex(vp);
		}
		graphPresentation.resumeFiringChanges();
	}
}
