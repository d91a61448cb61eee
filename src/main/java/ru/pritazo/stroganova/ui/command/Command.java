package ru.pritazo.stroganova.ui.command;

/**
 * Represents a command. Used for implementation of undo/redo mechanism.
 *
 */
public interface Command {
	/**
	 * Must reverse exactly what the last execute did. Execute may run again after undo.
	 */
	public void undo();
	public void execute();
}
