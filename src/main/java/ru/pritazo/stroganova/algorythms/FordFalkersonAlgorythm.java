package ru.pritazo.stroganova.algorythms;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Queue;

import ru.pritazo.stroganova.graph.AbstractGraph;
import ru.pritazo.stroganova.graph.DirectedGraph;
import ru.pritazo.stroganova.graph.Edge;
import ru.pritazo.stroganova.graph.Vertex;

/**
 * Searches maximum flow in network by ford-Falkerson's algorythm
 *
 */
public class FordFalkersonAlgorythm {
	private final static String ERROR_MESSAGE = 
		"The graph is not a flow network - there are edges with negative capacities.";
	private boolean hasNegativeCapacities;
	private final AbstractGraph graph;
	private AbstractGraph residualNetwork;
	private final Map<Edge, Integer> maximumFlow; // считает, сколько в ориг-ом ребре должно протечь.
	private Map<Edge, Edge> residualInitEdgesMap;
	private Vertex residualSource;
	private Vertex residualSink;
	/**
	 * Kept skew-symmetric: flow[u][v] == -flow[v][u]. Both directions of every original edge start
	 * at 0 so that findMaxFlow can always read a value.
	 */
	private final Map<Vertex, Map<Vertex, Integer>> flow;		//граф, знащащий текущий поток по рёбрам

	private int maxFlowSize = 0;

	/**
	 * Finds maxmum flow in graph if it is a network and 
	 * constructs map of edges to their flow values.
	 * Adds edges with positive flow to result.
	 * Finds max flow's size by getting all edges, 
	 * coming out from source and getting sum of their flow values.
	 */
	public FordFalkersonAlgorythm(AbstractGraph graph, Vertex source, Vertex sink) {
		maximumFlow = new HashMap<Edge, Integer>();
		this.graph = graph;
		flow = new HashMap<Vertex, Map<Vertex, Integer>>();
		initFlow();
		// With a negative capacity nothing is built. maximumFlow stays empty, maxFlowSize stays 0,
		// and both getters throw.
		if (!hasNegativeCapacities()) {
			createResidualNetwork(source, sink);
			findMaxFlow(source, sink);
			// maximumFlow holds only positive flows. Summing the ones on edges leaving source
			// gives the flow size.
			for (Edge edge : maximumFlow.keySet()) {
				if (edge.getSource().equals(source)) {
					maxFlowSize += maximumFlow.get(edge);
				}
			}
		}
	}
	
	/**
	 * Initiates flow: sets all values in flow graph map to 0.
	 * Skip if found edges with negative capacities.
	 * Sets hasNegativeCapacities to true if there are 
	 * edges with negative capacities.
	 */
	private void initFlow() {
		for (Vertex vertex : graph.getVertices()) {
			flow.put(vertex, new HashMap<Vertex, Integer>());
		}
		for (Vertex vertex : graph.getVertices()) {
			for (Edge edge : vertex.getOutgoingEdges()) {
				if (edge.getWeight() < 0) {
					hasNegativeCapacities = true;
					// Stops at the first negative edge and leaves flow partly filled. The
					// constructor then skips all further work, so the partial map is never read.
					return;
				}
				flow.get(edge.getSource()).put(edge.getDestination(),0);
				flow.get(edge.getDestination()).put(edge.getSource(),0);
			}
		}
		
	}
	
	/**
	 * Creates new graph, consisting of appropriate residual network's vertices and edges,
	 * which create a residual network. Remembers them and remembers map of residual network's new vertices,
	 * which helps to find source and sink of the residuall network.
	 * Vertices don't have names.
	 * Edges are satisfying the rules of residual network constructing.
	 * Residual source and sink are one-to-one corresponding to the entered graph's 
	 * source and sink respectively.                        
	 * @param source
	 * @param sink
	 */
	private void createResidualNetwork(Vertex source, Vertex sink) {
		Map<Vertex,Vertex> initResidualVerticesMap = new HashMap<Vertex, Vertex>();
		residualInitEdgesMap = new HashMap<Edge, Edge>();
		residualNetwork = new DirectedGraph();
		for (Vertex vertex : graph.getVertices()) {
			Vertex residualVertex = new Vertex();
			initResidualVerticesMap.put(vertex, residualVertex);
			residualNetwork.addVertex(residualVertex);
		}
		// Residual vertices are new objects. Source and sink have to be translated, because the
		// search runs only on the residual graph.
		residualSink = initResidualVerticesMap.get(sink);
		residualSource = initResidualVerticesMap.get(source);

		for (Vertex vertex : graph.getVertices()) {
			for (Edge edge : vertex.getOutgoingEdges()) {
				Edge residualEdge = new Edge(initResidualVerticesMap.get(edge.getSource()), 
						initResidualVerticesMap.get(edge.getDestination()), edge.getWeight());
				// Maps each residual edge created here back to its original edge. findMaxFlow uses
				// it to update the flow of that original edge.
				residualInitEdgesMap.put(residualEdge, edge);
				residualNetwork.addEdge(residualEdge);
			}
		}

	}
	
	private void findMaxFlow(Vertex source, Vertex sink) {
		// The loop ends when findPath returns an empty list, meaning the sink is no longer
		// reachable in the residual network.
		List<Edge> path = findPath(residualNetwork, residualSource, residualSink);
		while (path.size() != 0) { 
			// This is the bottleneck of the path. For residual capacities 5, 3 and 7 the addition
			// is 3.
			int flowAddition = minPathCapacity(path);
			for (Edge residualEdge : path) {
				Edge graphEdge = residualInitEdgesMap.get(residualEdge);
				int newFlow = flow.get(graphEdge.getSource()).get(graphEdge.getDestination()) + flowAddition;
				flow.get(graphEdge.getSource()).put(graphEdge.getDestination(), newFlow);
				flow.get(graphEdge.getDestination()).put(graphEdge.getSource(), -newFlow);
				// A saturated edge is removed so later searches cannot use it. Otherwise it keeps
				// capacity minus flow: capacity 5 with flow 3 leaves 2.
				if (newFlow == graphEdge.getWeight()) {
					residualNetwork.disconnect(residualEdge.getSource(), residualEdge.getDestination());
				} else {
					residualEdge.setWeight(graphEdge.getWeight() - newFlow);
				}
				// A reverse residual edge lets a later path push flow back along this edge. It maps to
				// the opposite original edge, or to a reversed edge of capacity 0 where there is none,
				// so that pushing along it lowers the flow of this edge.
				if (!residualNetwork.areConnected(residualEdge.getDestination(), residualEdge.getSource())) {
					Edge reverseEdge = new Edge(residualEdge.getDestination(), residualEdge.getSource(), flowAddition);
					Edge graphReverseEdge = graph.getConnectingEdge(graphEdge.getDestination(), graphEdge.getSource());
					residualInitEdgesMap.put(reverseEdge, (graphReverseEdge != null) ? graphReverseEdge
							: new Edge(graphEdge.getDestination(), graphEdge.getSource(), 0));
					residualNetwork.addEdge(reverseEdge);
				} else {
					Edge oppositeEdge = residualNetwork.getConnectingEdge(residualEdge.getDestination(), residualEdge.getSource());
					oppositeEdge.setWeight(oppositeEdge.getWeight() + flowAddition);
				}
				
			}
			path = findPath(residualNetwork, residualSource, residualSink); 
		} 
		// Negative entries are only the mirrored side of a forward flow, so only positive flows on
		// original edges are reported.
		for (Vertex vertex : graph.getVertices()) {
			for (Edge edge : vertex.getOutgoingEdges()) {
				if (flow.get(edge.getSource()).get(edge.getDestination()) > 0) {
					maximumFlow.put(edge, flow.get(edge.getSource()).get(edge.getDestination()));
				}
			}
		}
	}
	
	/**
	 * Returns list of edges from residual network. This list is a path (in residual network) 
	 * from sink back to source. 
	 * Finds path from source to sink with BFS in graphToSearch: 
	 * if the sink was reached, the path is collected by predecessors,
	 * otherwise the list is empty
	 * @param graphToSearch
	 * @param source
	 * @param sink
	 * @return List<Edge>
	 */
	private List<Edge> findPath(AbstractGraph graphToSearch, Vertex source, Vertex sink) {
		List<Edge> path = new ArrayList<Edge>();
		Queue<Vertex> queue = new LinkedList<Vertex>();
		Map<Vertex, Vertex> predesessors = new HashMap<Vertex, Vertex>();
		Map<Vertex, Boolean> wasVisited = new HashMap<Vertex, Boolean>();

		Vertex currentVertex;
		Vertex oppositeVertex;

		// For a graph with no vertices the queue stays empty and the empty list is returned.
		if (graphToSearch.getVertices().size() > 0) {
	        wasVisited.put(source, true);
	        queue.offer(source);
		}
		
		while (!queue.isEmpty()) {
			currentVertex = queue.poll();
			for (Edge edge : currentVertex.getOutgoingEdges()) {
				oppositeVertex = edge.getOppositeVertex(currentVertex);
				// A missing entry (null) means the vertex has not been visited yet.
				if (wasVisited.get(oppositeVertex) == null) {
					wasVisited.put(oppositeVertex, true);
					predesessors.put(oppositeVertex, currentVertex);
					queue.offer(oppositeVertex);
				}
				// Returns as soon as the sink is first seen, so the path has the fewest edges.
				// Edges are collected from the sink back to the source.
				if (oppositeVertex.equals(sink)) {
					Vertex currentVert = oppositeVertex;
					// The source has no predecessor, so collection stops there.
					while (predesessors.get(currentVert) != null) {
						path.add(graphToSearch.getConnectingEdge(predesessors.get(currentVert), currentVert));
						currentVert = predesessors.get(currentVert);
					}
					return path;
				}
			}
		}
		return path;
	}
	
	/**
	 * Searches minimum capacity edge in path and returns its value. 
	 * @param path
	 * @return minimal capacity of edges in path
	 */
	private int minPathCapacity(List<Edge> path) {
		// An empty path would return Integer.MAX_VALUE. findMaxFlow only calls this with a
		// non-empty path.
		int min = Integer.MAX_VALUE;
		for (Edge edge : path) {
			if (min > edge.getWeight()) {
				min = edge.getWeight();
			}
		}
		return min;
	}
	
	/**
	 * Error message when the graph is not a flow network - if it has edges
	 * with negative capacities.
	 * @return messege or empty string
	 */
	public String getErrorMessage() {
		// An empty string means the graph is a valid network.
		return (hasNegativeCapacities ? ERROR_MESSAGE : "");
	}
	
	/**
	 * Return true if found edges with negative capacities
	 */
	public boolean hasNegativeCapacities() {
		return hasNegativeCapacities;
	}
	
	/**
	 * Returns mapping of edges to their flow values
	 * @return Map<Edge, Integer>
	 */
	public Map<Edge, Integer> getMaximumFlow() {
		// Callers should check hasNegativeCapacities first, since this throws
		// IllegalStateException in that case.
		if (hasNegativeCapacities()) {
			throw new IllegalStateException("This graph has negative capacities. " +
					"Ford-Falkerson doesn't work correctly.");
		}
		return maximumFlow;
	}

	/**
	 * Returns maximum flow size of network
	 * @return maxFlowSize
	 */
	public int getMaximumFlowSize() {
		if (hasNegativeCapacities()) {
			throw new IllegalStateException("This graph has negative capacities. " +
					"Ford-Falkerson doesn't work correctly.");
		}
		return maxFlowSize;
	}
	
}
