/*
 * A mouse tool that creates an edge by dragging. A press picks the source vertex, a drag updates
 * the end point of a red rubber-band line, and a release builds an add-edge command, records it
 * and executes it when both ends hit vertices that differ and are not yet connected.
 */
package ru.pritazo.stroganova.ui.tool;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.event.MouseEvent;

import ru.pritazo.stroganova.presentation.VertexPresentation;
import ru.pritazo.stroganova.ui.GraphComponent;
import ru.pritazo.stroganova.ui.command.Command;

class AddEdgeTool extends Tool {

	private final GraphComponent component;
	private Point end;
	private VertexPresentation source;
	private VertexPresentation destination;

	AddEdgeTool(GraphComponent component) {
		this.component = component;
	}

	@Override
	public void mousePressed(MouseEvent e) {
		component.getGraphElementSelection().unselect();
		// This is null when the press misses every vertex. In that case no line is drawn and no
		// edge is added.
		source = component.getGraphElementSelection().getVertex(e.getPoint());
	}

	@Override
	public void mouseReleased(MouseEvent e) {
		// A release over empty space gives null, which cancels the edge.
		destination = component.getGraphElementSelection().getVertex(e.getPoint());
		if (source != null && destination != null && 
				component.getGraphPresentation().areConnected(source, destination) == false
				&& !source.equals(destination)) {
			Command command = component.getCommandFactory()
				.getNewAddEdgeCommand(source, destination);
			// The command is recorded with the component before it is executed.
			component.addCommand(command);
			command.execute();
		}
		// Clearing end removes the rubber-band line on the next repaint, because paint needs both
		// source and end.
		end = null;
		component.repaint();
	}

	@Override
	public void mouseDragged(MouseEvent e) {
		end = e.getPoint();
		component.repaint();
	}

	@Override
	public void finalActions() {
		component.repaint();
	}

	@Override
	public void paint(Graphics gr, Color color) {
		gr.setColor(Color.RED);
		// drawing line out of source to show to a user that he or she is creating a new edge
		if (source != null && end != null) {
			gr.drawLine(source.getCenter().x, source.getCenter().y, end.x, end.y);
		}
	}

}
