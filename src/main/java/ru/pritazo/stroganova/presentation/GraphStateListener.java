/*
 * Callbacks GraphPresentation sends when its graph is edited or moved.
 */
package ru.pritazo.stroganova.presentation;

public interface GraphStateListener {
	public void structureChanged();
	public void positionChanged();
}
