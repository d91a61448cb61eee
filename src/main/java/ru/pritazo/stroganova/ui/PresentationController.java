package ru.pritazo.stroganova.ui;

import ru.pritazo.stroganova.presentation.GraphPresentation;

/**
 * interface for setting a new graph presentation after different transformations (e.g. undo, redo, conversion)
 *
 */

public interface PresentationController {
    /**
     * Called with the presentation that should replace the current one.
     */
    void setNewGraphPresentation(GraphPresentation presentation);
}
