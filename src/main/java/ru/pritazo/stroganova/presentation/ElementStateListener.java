/*
 * Callbacks elements use to report moved positions or changed structure.
 */
package ru.pritazo.stroganova.presentation;

public interface ElementStateListener {
	public void elementPositionChanged();
	public void elementStructureChanged();
}
