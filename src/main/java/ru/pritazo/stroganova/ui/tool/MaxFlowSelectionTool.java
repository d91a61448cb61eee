/*
 * Lets the user pick a source vertex and then a sink vertex, and shows the maximum flow between
 * them on the graph. Two state objects run side by side: currentState handles ordinary selection
 * (press, drag, release, paint), while currentMaxFlowState tracks which vertex is being picked.
 * The picking state starts at source selection and moves to sink selection once a vertex is
 * clicked. The sink click computes the flow, marks the result and switches the component to the
 * select tool. The chosen source is kept in sourcePresentation, which the source state writes and
 * the sink state reads.
 */
package ru.pritazo.stroganova.ui.tool;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.event.MouseEvent;

import javax.swing.Action;
import javax.swing.ImageIcon;

import ru.pritazo.stroganova.algorythms.DFS;
import ru.pritazo.stroganova.algorythms.FordFalkersonAlgorythm;
import ru.pritazo.stroganova.presentation.VertexPresentation;
import ru.pritazo.stroganova.ui.GraphComponent;
import ru.pritazo.stroganova.ui.tool.state.SelectionState;
import ru.pritazo.stroganova.ui.tool.state.ToolState;

class MaxFlowSelectionTool extends Tool {

	private VertexPresentation sourcePresentation;
	private final GraphComponent component;
	private ToolState currentState;
	private ToolState currentMaxFlowState;

	MaxFlowSelectionTool(GraphComponent component) {
		this.component = component;
		currentState = new SelectionState(this.component, this);
		// Field initializers run before the constructor body, so sourceVertexSelectionState is
		// already set here even though it is declared further down.
		currentMaxFlowState = sourceVertexSelectionState;
	}

	@Override
	public void mousePressed(MouseEvent e) {
		currentState.mousePressed(e);
	}

	@Override
	public void mouseClicked(MouseEvent e) {
		// The picking state sees the click first, then the selection state gets the same click.
		currentMaxFlowState.mouseClicked(e);
		currentState.mouseClicked(e);
	}

	@Override
	public void mouseDragged(MouseEvent e) {
		currentState.mouseDragged(e);
	}

	@Override
	public void mouseMoved(MouseEvent e) {
		// Moves go only to the picking state, which uses them for hover highlighting; the
		// selection state never receives them.
		currentMaxFlowState.mouseMoved(e);
	}

	@Override
	public void mouseReleased(MouseEvent e) {
		currentState.mouseReleased(e);
	}
	
	@Override
	public void setState(ToolState state) {
		// Only the selection state is replaced here; the picking state changes only inside this
		// class.
		currentState = state;
	}

	@Override
	public void paint(Graphics g, Color backgroundColor) {
		currentState.paint(g, backgroundColor);
	}
	
	/**
	 * ToolFactory calls this each time the tool is fetched, so both states and the prompt start
	 * over; sourcePresentation keeps its old value until the next source click.
	 */
	void returnToInitialState() {
		this.component.getAlgorythmActionsFactory().messageActive("Select source vertex...", false);
		currentState = new SelectionState(this.component, this);
		currentMaxFlowState = sourceVertexSelectionState;
	}

	// waits for the source vertex; highlights vertices reachable from the vertex under cursor
	private final ToolState sourceVertexSelectionState = new ToolState() {

		public void mouseClicked(MouseEvent e) {
			VertexPresentation selectedVertex = component.getGraphElementSelection()
					.getVertex(e.getPoint());
			if (selectedVertex == null) {
				return;
			}
			// Must be stored before switching, because the sink state builds its flow and hover
			// paths from it.
			sourcePresentation = selectedVertex;
			component.getGraphElementMarker().markVertex(selectedVertex);
			component.getGraphElementMarker().markVertices(
					new DFS(component.getGraphPresentation().getGraph())
							.findReachableVertices(selectedVertex.getVertex()));
			component.getAlgorythmActionsFactory().messageActive(
					"Select sink vertex from reachable ones...", false);
			currentMaxFlowState = sinkVertexSelectionState;
		}

		public void mouseMoved(MouseEvent e) {
			// Clearing first lets the highlight follow the cursor, so moving onto empty space
			// leaves nothing marked.
			component.getGraphElementMarker().unmarkVertices();
			VertexPresentation selectedVertex = component.getGraphElementSelection()
					.getVertex(e.getPoint());
			if (selectedVertex != null) {
				component.getGraphElementMarker().markVertices(
						new DFS(component.getGraphPresentation().getGraph())
								.findReachableVertices(selectedVertex.getVertex()));
			}
		}
	};

	// waits for the sink vertex, then shows the maximum flow and returns to the select tool
	private final ToolState sinkVertexSelectionState = new ToolState() {

		public void mouseClicked(MouseEvent e) {
			// Hover marks are cleared before the null check, so a click on empty space still
			// clears the path highlight while staying in sink selection.
			component.getGraphElementMarker().unmarkVertices();
			component.getGraphElementMarker().unmarkEdges();
			component.getGraphElementMarker().markVertex(sourcePresentation);
			VertexPresentation selectedVertex = component.getGraphElementSelection()
					.getVertex(e.getPoint());
			if (selectedVertex == null) {
				return;
			}

			FordFalkersonAlgorythm fordFalkerson = new FordFalkersonAlgorythm(
					component.getGraphPresentation().getGraph(), sourcePresentation
							.getVertex(), selectedVertex.getVertex());
			component.getAlgorythmActionsFactory().messageUnactive();

			// With negative capacities only the error is shown and the tool returns to selection
			// without marking any flow.
			if (fordFalkerson.hasNegativeCapacities()) {
				component.getAlgorythmActionsFactory().messageActive(
						fordFalkerson.getErrorMessage(), true);
				component.getEditingActionsFactory().getSelectAction().putValue(Action.SMALL_ICON,
						new ImageIcon(ClassLoader.getSystemResource("img/select.gif")));
				component.setTool(component.getToolFactory().getSelectTool());
				return;
			}
			component.getGraphElementMarker().markVertex(selectedVertex);
			component.getGraphElementMarker().markVertexWithData(selectedVertex.getVertex(),
					fordFalkerson.getMaximumFlowSize());
			component.getGraphElementMarker().markEdges(fordFalkerson.getMaximumFlow().keySet(),
					false);
			component.getGraphElementMarker().markEdgesWithData(
					fordFalkerson.getMaximumFlow());

			component.getEditingActionsFactory().getSelectAction().putValue(Action.SMALL_ICON,
					new ImageIcon(ClassLoader.getSystemResource("img/select.gif")));
			component.setTool(component.getToolFactory().getSelectTool());
		}

		public void mouseMoved(MouseEvent e) {
			// Hover marks every edge on any path from the source to the vertex under the cursor.
			component.getGraphElementMarker().unmarkEdges();
			VertexPresentation selectedVertex = component.getGraphElementSelection()
					.getVertex(e.getPoint());
			if (selectedVertex != null) {
				component.getGraphElementMarker().markEdges(
						new DFS(component.getGraphPresentation().getGraph()).findAllPaths(
								sourcePresentation.getVertex(), selectedVertex.getVertex()), false);
			}
		}
	};
}
