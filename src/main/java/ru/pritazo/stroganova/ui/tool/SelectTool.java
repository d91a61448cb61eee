package ru.pritazo.stroganova.ui.tool;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.event.MouseEvent;

import ru.pritazo.stroganova.ui.GraphComponent;
import ru.pritazo.stroganova.ui.tool.state.DefaultState;
import ru.pritazo.stroganova.ui.tool.state.ToolState;

/**
 * Select mode: selection, dragging, edge end and weight editing. Every event is handed to the
 * current state, which switches itself through setState.
 */
class SelectTool extends Tool {

	private final GraphComponent component;
	private ToolState currentState;

	/**
	 * Keeps the component only: its factories are not built yet while ToolFactory runs.
	 */
	SelectTool(GraphComponent component) {
		this.component = component;
		currentState = new DefaultState(component, this);
	}

	@Override
	public void mousePressed(MouseEvent e) {
		currentState.mousePressed(e);
	}

	@Override
	public void mouseClicked(MouseEvent e) {
		currentState.mouseClicked(e);
	}

	@Override
	public void mouseReleased(MouseEvent e) {
		currentState.mouseReleased(e);
	}

	@Override
	public void mouseDragged(MouseEvent e) {
		currentState.mouseDragged(e);
	}

	@Override
	public void setState(ToolState state) {
		currentState = state;
	}

	/**
	 * DefaultState clears the selection when Select mode is left.
	 */
	@Override
	public void finalActions() {
		currentState.finalActions();
	}

	@Override
	public void paint(Graphics g, Color backgroundColor) {
		currentState.paint(g, backgroundColor);
	}

	/**
	 * ToolFactory calls this every time it hands out the tool.
	 */
	void returnToInitialState() {
		currentState = new DefaultState(component, this);
	}
}
