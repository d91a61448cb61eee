package ru.pritazo.stroganova.ui.tool;

import ru.pritazo.stroganova.ui.GraphComponent;

/**
 * Creates one instance of each tool per component and hands out the same instances every time.
 */
public class ToolFactory {

	private final Tool addEdgeTool;
	private final Tool addVertexTool;
	private final SelectTool selectTool;
	private final DijkstraSelectionTool dijkstraSelectTool;
	private final MaxFlowSelectionTool maxFlowSelectionTool;

	public ToolFactory(GraphComponent component) {
		Tool addEdgeTool = new AddEdgeTool(component);
		Tool addVertexTool = new AddVertexTool(component);
		Tool selectTool = new SelectTool(component);
		Tool dijkstraSelectionTool = new DijkstraSelectionTool(component);
		Tool maxFlowSelectionTool = new MaxFlowSelectionTool(component);
		this.addEdgeTool = addEdgeTool;
		this.addVertexTool = addVertexTool;
		this.selectTool = (SelectTool) selectTool;
		this.dijkstraSelectTool = (DijkstraSelectionTool) dijkstraSelectionTool;
		this.maxFlowSelectionTool = (MaxFlowSelectionTool) maxFlowSelectionTool;
	}

	/**
	 * The select, Dijkstra and max-flow getters reset the tool before returning it, so switching
	 * tools restarts them. Add-vertex and add-edge tools are returned as they are.
	 */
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
