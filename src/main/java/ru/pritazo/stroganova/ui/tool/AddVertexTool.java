package ru.pritazo.stroganova.ui.tool;

import java.awt.event.MouseEvent;

import ru.pritazo.stroganova.presentation.VertexPresentation;
import ru.pritazo.stroganova.ui.GraphComponent;
import ru.pritazo.stroganova.ui.command.Command;

class AddVertexTool extends Tool {
	private final GraphComponent component;

	AddVertexTool(GraphComponent component) {
		super();
		this.component = component;
	}

	/**
	 * Each press adds a vertex through a command that is recorded with the component and then
	 * executed.
	 */
	@Override
	public void mousePressed(MouseEvent e) {
		// don't create nodes out of component
		if (e.getPoint().x < VertexPresentation.VERTEX_RADIX || e.getPoint().y < VertexPresentation.VERTEX_RADIX) {
			// Presses closer to the left or top border than the vertex radius are ignored, so the
			// new vertex circle stays inside the component.
			return;
		}
		Command command = component.getCommandFactory()
			.getNewAddVertexCommand(e.getPoint());
		component.addCommand(command);
		command.execute();
	}
}
