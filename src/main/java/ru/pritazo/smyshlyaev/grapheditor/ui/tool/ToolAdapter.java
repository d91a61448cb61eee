package ru.pritazo.smyshlyaev.grapheditor.ui.tool;

import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

/**
 * Base of the tools: every mouse and key event is ignored here, so a tool overrides only the
 * events it needs. Each tool paints its own overlay.
 */
public abstract class ToolAdapter implements ITool {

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

    public void keyPressed(KeyEvent e) {
    }

    public void keyReleased(KeyEvent e) {
    }

    public void keyTyped(KeyEvent e) {
    }
}
