/*
 * Undoable command that switches the controller between a graph presentation and an undirected
 * copy of it. The copy is built once in the constructor, so execute and undo only hand one of two
 * fixed presentations to the controller and never convert again.
 */
package ru.pritazo.stroganova.ui.command;

import ru.pritazo.stroganova.presentation.GraphPresentation;
import ru.pritazo.stroganova.presentation.PresentationConverter;
import ru.pritazo.stroganova.ui.PresentationController;

class ConvertToUndirectedCommand implements Command {
	
	private final GraphPresentation oldPresentation;
	
	private final GraphPresentation newPresentation;
	
	private final PresentationController controller;

	ConvertToUndirectedCommand(GraphPresentation presentation, 
								PresentationController controller) {
		oldPresentation = presentation;
		newPresentation = PresentationConverter.convertToUndirected(presentation);
		this.controller = controller;
	}
	
	public void execute() {
		controller.setNewGraphPresentation(newPresentation);
	}

	public void undo() {
		controller.setNewGraphPresentation(oldPresentation);
	}
}
