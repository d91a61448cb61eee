/*
 * Undoable command that switches the controller between a graph presentation and an unweighted
 * copy of it. The copy is made once in the constructor, so execute and undo just swap between
 * these two fixed presentations without converting again.
 */
package ru.pritazo.stroganova.ui.command;

import ru.pritazo.stroganova.presentation.GraphPresentation;
import ru.pritazo.stroganova.presentation.PresentationConverter;
import ru.pritazo.stroganova.ui.PresentationController;

class ConvertToUnweightedCommand implements Command {
	
	private final GraphPresentation oldPresentation;
	
	private final GraphPresentation newPresentation;
	
	private final PresentationController controller;

	ConvertToUnweightedCommand(GraphPresentation presentation, 
								PresentationController controller) {
		oldPresentation = presentation;
		newPresentation = PresentationConverter.convertToUnweighted(presentation);
		this.controller = controller;
	}
	
	public void execute() {
		controller.setNewGraphPresentation(newPresentation);
	}

	public void undo() {
		controller.setNewGraphPresentation(oldPresentation);
	}
}
