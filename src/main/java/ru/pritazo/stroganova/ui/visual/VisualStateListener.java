/*
 * Callback for marker and selection changes and their clearing.
 */
package ru.pritazo.stroganova.ui.visual;

public interface VisualStateListener {

    public void visualStateChanged();

    public void visualChangesCancelled();

}
