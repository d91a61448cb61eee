package ru.pritazo.stroganova.ui.tool.state;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.event.MouseEvent;

import ru.pritazo.stroganova.presentation.EdgePresentation;
import ru.pritazo.stroganova.presentation.VertexPresentation;
import ru.pritazo.stroganova.ui.GraphComponent;
import ru.pritazo.stroganova.ui.command.Command;
import ru.pritazo.stroganova.ui.tool.Tool;
import ru.pritazo.stroganova.ui.visual.ImaginaryEdge;

/**
 * This tool state implements all stuff about edge's end editing. It is needed
 * to create and delete imaginary edge and also moving it's end by mouse drag.
 * So, this tool state is to be switched to by default state and after
 * imaginary edge drop it switches back to default one.
 */
class EdgeEndEditingState extends ToolState {

	private final GraphComponent component;
	private final Tool tool;
	private final EdgePresentation oldEdge; // original edge
	private final ImaginaryEdge imaginaryEdge;
	private final VertexPresentation oldSource; // edge's source
	private final VertexPresentation oldDestin; // edge's destination
	private final boolean isSourceFixed;
	private final Command oldEdgeDeleteCommand; // command to remove original edge

	/**
	 * Creates imaginary edge for given real edge
	 * 
	 * @param component
	 *            Graph panel
	 * @param parentTool
	 *            ref on parent tool
	 * @param edge
	 *            edge which end is edited
	 * @param isSourceFixed
	 *            true if source's end is fixed
	 */
	EdgeEndEditingState(GraphComponent component, Tool parentTool, EdgePresentation edge,
			boolean isSourceFixed) {
		this.component = component;
		tool = parentTool;
		oldEdge = edge;
		this.isSourceFixed = isSourceFixed;
		oldSource = component.getGraphPresentation().getPresentationForVertex(
				edge.getEdge().getSource());
		oldDestin = component.getGraphPresentation().getPresentationForVertex(
				edge.getEdge().getDestination());
		// ImaginaryEdge takes the fixed end first and the moving end second, so the points are
		// swapped when the destination end is fixed.
		if (isSourceFixed) {
			imaginaryEdge = new ImaginaryEdge(oldSource.getCenter(), oldDestin.getCenter(),
					isSourceFixed, component.getGraphPresentation().isDirected(), component
							.getGraphPresentation().isWeighted(), oldEdge.getWeight());
		} else {
			imaginaryEdge = new ImaginaryEdge(oldDestin.getCenter(), oldSource.getCenter(),
					isSourceFixed, component.getGraphPresentation().isDirected(), component
							.getGraphPresentation().isWeighted(), oldEdge.getWeight());
		}
		// The delete command is built with no edge argument, so this edge is made the only
		// selected item right before it.
		component.getGraphElementSelection().unselect();
		component.getGraphElementSelection().selectEdge(oldEdge);
		/* creates and executes command that removes original edge which end
		 * is editing */
		oldEdgeDeleteCommand = component.getCommandFactory().getNewDeleteCommand();
		// The original edge is removed for the whole drag, and this command is never added to the
		// history. Every branch of mouseReleased either undoes it or replaces the edge with an
		// edit command.
		oldEdgeDeleteCommand.execute();
	}

	@Override
	public void mouseReleased(MouseEvent e) {
		// if edge's end dropped on another vertex
		VertexPresentation newVertex = component.getGraphElementSelection().getVertex(e.getPoint());
		// A drop back on the old end, or on a vertex already joined to the fixed end, restores the
		// original edge. Since that edge is deleted during the drag, areConnected does not count
		// it.
		if (newVertex != null) {
			if (isSourceFixed) { //if source is fixed
				//if vertex is not valid
				if (newVertex.equals(oldDestin)
						|| component.getGraphPresentation().areConnected(oldSource, newVertex)) {
					// Undo restores the edge and adds no history entry, so a rejected drop leaves
					// no trace.
					oldEdgeDeleteCommand.undo(); // so, restoring old edge
				} else {
					//creating and executing commands to create new edge's end
					Command command = component.getCommandFactory().getNewEdgeEndEditCommand(oldEdge,
							oldSource, newVertex);
					// Added to the history before running, so the end change can be undone.
					component.addCommand(command);
					command.execute();
				}
			} else { //source is not fixed
				//if vertex is not valid
				if (newVertex.equals(oldSource)
						|| component.getGraphPresentation().areConnected(newVertex, oldDestin)) {
					oldEdgeDeleteCommand.undo(); // so, restoring old edge
				} else {
					//creating and executing commands to create new edge's end
					Command command = component.getCommandFactory().
						getNewEdgeEndEditCommand(oldEdge, newVertex, oldDestin);
					component.addCommand(command);
					command.execute();
				}
			}
		} else { //if nothing behind mouse cursor
			// A drop on empty space also restores the original edge.
			oldEdgeDeleteCommand.undo(); // restoring of original edge
		}
		//updating view
		component.repaint();
		// return into the default state
		tool.setState(new DefaultState(component, tool));
	}
	
	 /**
	 * Moves edge's end in which mouse is dragged
	 */
	@Override
	public void mouseDragged(MouseEvent e) {
		// Only the free end moves; the fixed end stays on its vertex.
		imaginaryEdge.moveEnd(e.getPoint());
		component.repaint();
	}

	/**
	 * Paints the imaginary edge
	 */
	@Override
	public void paint(Graphics g, Color backgroundColor) {
		imaginaryEdge.paint(g, backgroundColor);
	}

}
