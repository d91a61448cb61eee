/*
 * Builds a minimal spanning tree by Prim's method: every vertex enters a BinaryHeap keyed by the
 * cheapest edge weight seen so far, and each extracted vertex lowers its unvisited neighbours'
 * keys and records itself as their predecessor. Tree edges are then read back from the predecessor
 * array.
 */
package ru.pritazo.stroganova.algorythms;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import ru.pritazo.stroganova.graph.AbstractGraph;
import ru.pritazo.stroganova.graph.Edge;
import ru.pritazo.stroganova.graph.Vertex;

/**
 * Searches minimal spanning tree in graph. 
 * If graph is not connected, it has no minimal spanning tree.
 *
 */
public class MinimalSpanningTree {
	private final static String ERROR_MESSAGE = 
		"Cannot find minimal spanning tree of the given graph - it is not connected.";
	private final boolean isConnected;
	private final List<Edge> tree;
	
	public MinimalSpanningTree(AbstractGraph graph) {
		List<Vertex> vertices = new ArrayList<Vertex>(graph.getVertices());
		//предшественники найденной вершины в остовном дереве
		Vertex[] predecessor = new Vertex[vertices.size()]; 
		BinaryHeap<Vertex, Integer> heap = new BinaryHeap<Vertex, Integer>();
		Set<Vertex> visitedVertices = new HashSet<Vertex>();
		for (Vertex vertex : graph.getVertices()) {
			heap.insert(vertex, Integer.MAX_VALUE);
		}
		// Needs at least one vertex. The first vertex is the root, so its predecessor slot stays
		// null and the collecting loop starts at index 1.
		heap.decreaseKey(vertices.get(0), 0);
		
		for (int i = 0; i < vertices.size(); i++) {
			Vertex vertex = heap.extractMin();
			visitedVertices.add(vertex);
			Vertex opposite = null;
			for (Edge edge : vertex.getOutgoingEdges()) {
				opposite = edge.getOppositeVertex(vertex);
				// A vertex unreachable from the root keeps key Integer.MAX_VALUE and gets no
				// predecessor, so it adds no tree edge.
				if (!visitedVertices.contains(opposite) && heap.getKey(opposite) > edge.getWeight()) {
					heap.decreaseKey(opposite, edge.getWeight());
					predecessor[vertices.indexOf(opposite)] = vertex;
				}
			}
		}
		tree = new ArrayList<Edge>();
		for (int i = 1; i < predecessor.length; i++) {
			if (predecessor[i] != null) {
				tree.add(graph.getConnectingEdge(predecessor[i], vertices.get(i)));
			}
		}
		// n vertices need n-1 edges. With four vertices in two components there are at most two
		// edges, so this is false.
		isConnected = (tree.size() == vertices.size() - 1);
	}
	
	public boolean isConnected() {
		return isConnected;
	}
	
	public List<Edge> getTreeEdges() {
		if (!isConnected()) {
			throw new IllegalStateException("Graph has no mst: it is not connected");
		}
		return tree;
	}
	
	public String getErrorMessage() {
		return (!isConnected() ? ERROR_MESSAGE : "");
	}
	
}
