/*
 * Builds one instance of each tool for a graph component and hands it out on request. The select,
 * Dijkstra and max-flow getters reset their tool to its initial state before returning it, so each
 * switch starts fresh. The add-vertex and add-edge tools are returned as they are.
 */
package ru.pritazo.stroganova.ui.tool;

import ru.pritazo.stroganova.ui.GraphComponent;

public class ToolFactory {

	private final Tool addEdgeTool;
	private final Tool addVertexTool;
	private final SelectTool selectTool;
	private final DijkstraSelectionTool dijkstraSelectTool;
	private final MaxFlowSelectionTool maxFlowSelectionTool;

	public ToolFactory(GraphComponent component) {
		addEdgeTool = new AddEdgeTool(component);
		addVertexTool = new AddVertexTool(component);
		selectTool = new SelectTool(component);
		dijkstraSelectTool = new DijkstraSelectionTool(component);
		maxFlowSelectionTool = new MaxFlowSelectionTool(component);
	}

	public Tool getSelectTool() {
		selectTool.returnToInitialState();
		return selectTool;
	}

	public Tool getAddVertexTool() {
		return addVertexTool;
	}

	public Tool getAddEdgeTool() {
		return addEdgeTool;
	}

	public Tool getDijkstraSelectionTool() {
		dijkstraSelectTool.returnToInitialState();
		return dijkstraSelectTool;
	}
	
	public Tool getMaxFlowSelectionTool() {
		maxFlowSelectionTool.returnToInitialState();
		return maxFlowSelectionTool;
	}
}
