package ru.pritazo.stroganova.ui.tool;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.event.MouseEvent;

import ru.pritazo.stroganova.ui.tool.state.ToolState;

/**
 * Base of all tools and tool states. GraphComponent hands every mouse event to the current tool;
 * each method here does nothing, so a tool overrides only the events it needs.
 */
public class Tool {

	public void mouseClicked(MouseEvent e) {
	}

	public void mousePressed(MouseEvent e) {
	}

	public void mouseReleased(MouseEvent e) {
	}

	public void mouseEntered(MouseEvent e) {
	}

	public void mouseExited(MouseEvent e) {
	}

	public void mouseDragged(MouseEvent e) {
	}

	public void mouseMoved(MouseEvent e) {
	}

	/**
	 * Called by GraphComponent.setTool before this tool is replaced.
	 */
	public void finalActions() {
	}

	public void paint(Graphics g, Color backgroundColor) {
	}

	public void setState(ToolState state) {
	}
}
