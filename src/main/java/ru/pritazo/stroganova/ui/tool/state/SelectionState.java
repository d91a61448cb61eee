package ru.pritazo.stroganova.ui.tool.state;

import java.awt.Point;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.util.HashMap;
import java.util.Map;

import ru.pritazo.stroganova.presentation.VertexPresentation;
import ru.pritazo.stroganova.ui.GraphComponent;
import ru.pritazo.stroganova.ui.command.Command;
import ru.pritazo.stroganova.ui.tool.Tool;

/**
 * This tool state implements selection and dragging of vertices and edges on
 * graph's panel. It selects items on mouse press. And if this item (or selected
 * item in case of selected items set) was dragged it moves this item to drop
 * position. If press is not on any item, rectangle selection state is set.
 * Selection of the vertex or edge is done by this tool state. In addition, this
 * tool state implements adding and removing items from selected items set by
 * clicks with ctrl pressed.
 */
public class SelectionState extends ToolState {

	/**
	 * startPoint stays fixed for the whole press and tells whether the release moved.
	 * tmpStartPoint moves with each drag event so deltas are incremental.
	 */
	private Point startPoint; //initial start point of drag
	private Point tmpStartPoint; //start point of drag at a current moment
	protected final GraphComponent component;
	protected final Tool tool;
	private boolean isInSelectedItem; // is mouse pressed in the selected item
	private final Map<VertexPresentation, Point> beforeDragPositions; //positions of selected vertices

	public SelectionState(GraphComponent component, Tool parentTool) {
		this.component = component;
		tool = parentTool;
		this.isInSelectedItem = false;
		beforeDragPositions = new HashMap<VertexPresentation, Point>();
	}

	/**
	 * Remembers point by press, select items and move final tool state to the
	 * state of rectangle selection if press is not in any item. Also remembers
	 * positions of vertices before dragging.
	 */
	@Override
	public void mousePressed(MouseEvent e) { 
		beforeDragPositions.clear(); // positions of an earlier press are no actual
		startPoint = e.getPoint(); //remembers startPoint of drag
		tmpStartPoint = e.getPoint();
		isInSelectedItem = component.getGraphElementSelection().isInSelectedItem(e.getPoint());
		// if press was not on selected item
		if (!isInSelectedItem && !isCtrlPressed(e)) {
			component.getGraphElementSelection().unselect();
		}

		// if there is no item under press
		if (!component.getGraphElementSelection().select(e.getPoint())) {
			//switches to rectangle selection
			tool.setState(new RectangleSelectionState(component, tool, e.getPoint(), this));
		}

		// saving positions of selected vertices for "Move vertex" command
		if (!component.getGraphElementSelection().getSelectedVertices().isEmpty()) {
			// Positions before the drag, given to the drag command as its undo origin.
			for (VertexPresentation vp : component.getGraphElementSelection().getSelectedVertices()) {
				beforeDragPositions.put(vp, vp.getCenter());
			}

		}
	}

	/**
	 * Makes complex selection and unselection.
	 */
	@Override
	public void mouseClicked(MouseEvent e) {
		// unselects item
		if (isCtrlPressed(e) && isInSelectedItem) {
			component.getGraphElementSelection().unselectItem(e.getPoint());
		} else { // performs selection
			if (!isCtrlPressed(e)) {
				component.getGraphElementSelection().unselect();
			}
			component.getGraphElementSelection().select(e.getPoint()); 

		}
	}

	/**
	 * Adds last move in command "Move vertex" because final moving is already
	 * executed and now it is to added as command to command list.
	 */
	@Override
	public void mouseReleased(MouseEvent e) {
		// A release at exactly the press point counts as a click: no move command is made. The
		// same holds when no vertex is selected.
		if (!(startPoint.x - e.getPoint().x == 0 && startPoint.y - e.getPoint().y == 0)
				&& !component.getGraphElementSelection().getSelectedVertices().isEmpty()) {
			Command command = component.getCommandFactory().getNewDragCommand(
					new HashMap<VertexPresentation, Point>(beforeDragPositions));
			component.addCommand(command);
			command.execute();
			// Cleared so the next drag starts from a fresh snapshot.
			beforeDragPositions.clear(); //old positions are no actual in any case
		}
	}

	/**
	 * Drags all selected items in drag position.
	 */
	@Override
	public void mouseDragged(MouseEvent e) {
		// E.g. tmpStartPoint (100,100) and event (103,98) move the selection by (3,-2), and
		// tmpStartPoint becomes (103,98).
		int deltaX = e.getPoint().x - tmpStartPoint.x;
		int deltaY = e.getPoint().y - tmpStartPoint.y;
		component.getGraphElementSelection().moveSelectedVertex(deltaX, deltaY);
		tmpStartPoint = e.getPoint();
	}

	/**
	 * Returns true if ctrl button is pressed.
	 */
	private boolean isCtrlPressed(MouseEvent e) {
		// Checks the ctrl bit alone; other modifiers held at the same time do not matter.
		if ((e.getModifiers() & InputEvent.CTRL_MASK) == InputEvent.CTRL_MASK) {
			return true;
		}
		return false;
	}

}
