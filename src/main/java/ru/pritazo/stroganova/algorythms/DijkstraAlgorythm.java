package ru.pritazo.stroganova.algorythms;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import ru.pritazo.stroganova.graph.AbstractGraph;
import ru.pritazo.stroganova.graph.Edge;
import ru.pritazo.stroganova.graph.Vertex;

/**
 * Dijkstra algorythm.
 * For the given graph, finds minimalest distances from the given vertex
 * to all its reachable vertices and the paths for that distances.
 *
 */
public class DijkstraAlgorythm {
	private static final String ERROR_MESSAGE = "Cannot find distances using Dijkstra algorythm" +
			" - there are edges with negative weight.";
	
	private boolean hasNegativeWeights;
	private final Map<Vertex, Integer> distances;
	private final Map<Vertex, Vertex> predesessors;
	private final AbstractGraph graph;
	
	/**
	 * Constructor.
	 * @param graph
	 * @param startVertex
	 */
	public DijkstraAlgorythm(AbstractGraph graph, Vertex startVertex){
		distances = new HashMap<Vertex, Integer>();
		predesessors = new HashMap<Vertex, Vertex>();
		this.graph = graph;
		
		BinaryHeap<Vertex, Integer> heap = new BinaryHeap<Vertex, Integer>();
		for (Vertex vertex : graph.getVertices()){
			// Integer.MAX_VALUE stands for an unreached distance.
			heap.insert(vertex, Integer.MAX_VALUE);
		}
		// startVertex must be a vertex of graph, otherwise the heap throws NoSuchElementException.
		heap.decreaseKey(startVertex, 0);
		executeDijkstra(heap);
	}

	private void executeDijkstra(BinaryHeap<Vertex, Integer> heap){
		Set<Vertex> visitedVertices = new HashSet<Vertex>();
		while (!heap.isEmpty()){
			// The vertex is read but kept in the heap, because its key is needed while relaxing.
			// It is removed at the end of the iteration.
			Vertex vertex = heap.getMin();
			visitedVertices.add(vertex);
			distances.put(vertex, heap.getKey(vertex));
			// Once the smallest key is infinite, every remaining vertex is unreachable and is
			// recorded as Integer.MAX_VALUE.
			if (heap.getKey(vertex) == Integer.MAX_VALUE){
				while (!heap.isEmpty()){
					distances.put(heap.extractMin(), Integer.MAX_VALUE);
				}
				return;
			}
			for (Edge edge : vertex.getOutgoingEdges()){
				// The run stops at the first negative edge met from a reached vertex. Distances
				// are then partial, and the getters throw.
				if (edge.getWeight() < 0){
					hasNegativeWeights = true;
					return;
				}
				Vertex opposite = edge.getOppositeVertex(vertex);
				if (!visitedVertices.contains(opposite) && 
						heap.getKey(vertex) + edge.getWeight() < heap.getKey(opposite)){
					heap.decreaseKey(opposite, heap.getKey(vertex) + edge.getWeight()); 
					predesessors.put(opposite, vertex);
				}
			}
			heap.extractMin();
		}
	}
	
	/**
	 * Returns the error message in case that Dijkstra algorythm is impossible for the graph.
	 * @return error message or "" if there is no one
	 */
	public String getErrorMessage(){
		return (hasNegativeWeights) ? ERROR_MESSAGE : "";
	}
	
	/**
	 * Returns the distances for the graph.
	 * @return distances map for a graph
	 * @throws IllegalStateException
	 */
	public Map<Vertex, Integer> getDistances(){
		if (hasNegativeWeights){
			throw new IllegalStateException
				("This graph has negative weights. Dijkstra doesn't work correctly.");
		}
		return distances;
	}
	
	/**
	 * Defines if the graph has edges with negative weights.
	 * @return true if the graph has edges with negative weights
	 */
	public boolean hasNegativeWeights(){
		return hasNegativeWeights;
	}
	
	/**
	 * Returns a path from the starting vertex to the given.
	 * @param vertex
	 * @return a path from the starting vertex to the given
	 * @throws IllegalStateException
	 */
	public List<Edge> getMinimalPathTo(Vertex vertex){
		if (hasNegativeWeights()){
			throw new IllegalStateException
				("This graph has negative weights. Dijkstra doesn't work correctly.");
		}
		
		List<Edge> path = new ArrayList<Edge>();
		Vertex currentVertex = vertex;
		// The start vertex and unreachable vertices have no predecessor, so they give an empty
		// list. Edges are added from the target back toward the start.
		while (predesessors.get(currentVertex) != null){
			path.add(graph.getConnectingEdge(predesessors.get(currentVertex), currentVertex));
			currentVertex = predesessors.get(currentVertex);
		}
		return path;
	}
}
