/*
 * Undoable command that switches the controller between a graph presentation and a weighted copy
 * of it, built once in the constructor so execute and undo only swap two fixed presentations.
 */
package ru.pritazo.stroganova.ui.command;

import ru.pritazo.stroganova.presentation.EdgePresentation;
import ru.pritazo.stroganova.presentation.GraphPresentation;
import ru.pritazo.stroganova.presentation.PresentationConverter;
import ru.pritazo.stroganova.ui.PresentationController;

class ConvertToWeightedCommand implements Command {
	
	private final GraphPresentation oldPresentation;
	
	private final GraphPresentation newPresentation;
	
	private final PresentationController controller;

	ConvertToWeightedCommand(GraphPresentation presentation, 
								PresentationController controller) {
		oldPresentation = presentation;
		newPresentation = PresentationConverter.convertToWeighted(presentation);
		// Every edge of the copy gets weight 0 here, before the command ever runs.
		for (EdgePresentation ep : newPresentation.getEdgePresentations()) {
			ep.setWeight(0);
		}
		this.controller = controller;
	}
	
	public void execute() {
		controller.setNewGraphPresentation(newPresentation);
	}

	public void undo() {
		controller.setNewGraphPresentation(oldPresentation);
	}
}
