package ru.pritazo.stroganova.ui.tool.state;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Stroke;
import java.awt.event.MouseEvent;

import ru.pritazo.stroganova.ui.GraphComponent;
import ru.pritazo.stroganova.ui.tool.Tool;

/**
 * This tool state implements paint of rectangle while its drag and moving tool
 * into previous state if drag is ended. This rectangle is needed to select
 * several elements of graph in rectangle.
 */
class RectangleSelectionState extends ToolState {

	/**
	 * Dashed 1.25 px line with 2.5 px dashes and 2.5 px gaps.
	 */
	private final BasicStroke DASHED_STROKE = new BasicStroke(1.25f, BasicStroke.CAP_ROUND,
			BasicStroke.JOIN_ROUND, 10.0f, new float[] { 2.5f }, 0.0f);

	private final GraphComponent component;
	private final Tool tool;
	private final ToolState selectionState;
	private final Point startPoint;
	private Point endPoint;

	/**
	 * Initialise tool and returns into given selectionState
	 * 
	 * @param component
	 *            graph's panel
	 * @param parentTool
	 *            ref on main tool
	 * @param startPoint
	 *            start point of drag
	 * @param selectionState
	 *            state to return into after drag
	 */
	RectangleSelectionState(GraphComponent component, Tool parentTool, Point startPoint, SelectionState selectionState) {
		// The state passed in is reused on release, so it comes back with its fields intact.
		this.component = component;
		this.selectionState = selectionState;
		tool = parentTool;
		this.startPoint = startPoint;
	}

	/**
	 * Selects all items in rectangle, limited by start and end points.
	 */
	@Override
	public void mouseDragged(MouseEvent e) {
		endPoint = e.getPoint();
		// The selection is rebuilt from scratch on every drag event, so shrinking the rectangle
		// drops items. Ctrl-kept items are cleared too.
		component.getGraphElementSelection().unselect();
		component.getGraphElementSelection().selectInRect(startPoint.x, startPoint.y, endPoint.x,
				endPoint.y);
	}

	@Override
	public void mouseReleased(MouseEvent e) {
		// A null endPoint stops paint from drawing, so this repaint erases the rectangle. After a
		// release with no drag, nothing was ever drawn.
		endPoint = null;
		component.repaint(); // is needed to erase rectangle
		tool.setState(selectionState);
	}

	@Override
	public void paint(Graphics g, Color color) {
		if (endPoint != null) {
			Graphics2D gr2D = (Graphics2D) g;
			Stroke prevStroke = gr2D.getStroke();
			gr2D.setStroke(DASHED_STROKE);
			gr2D.setColor(new Color(10, 10, 205));
			// Corners may come in any order, e.g. start (50,40) and end (20,60) give x=20, y=40,
			// width=30, height=20.
			int x = Math.min(startPoint.x, endPoint.x);
			int y = Math.min(startPoint.y, endPoint.y);
			int width = Math.abs(endPoint.x - startPoint.x);
			int height = Math.abs(endPoint.y - startPoint.y);
			gr2D.drawRect(x, y, width, height);
			// Restores the stroke so later painting is not dashed. The color is not restored.
			gr2D.setStroke(prevStroke);
		}
	}
}
