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
 * The DFS graph algorythm.
 * Supports finding all reachable vertices from the given vertex and
 * finding all paths between two given vertices.
 *
 */
public class DFS {
	
	private final List<Vertex> reachableVertices;
	private final Map<Vertex, Boolean> wasVisited;
	private final Map<Vertex, Vertex> predesessors;
	private final Set<Edge> paths;
	private final AbstractGraph graph;
	
	/**
	 * Constructor.
	 * @param graph
	 */
	public DFS(AbstractGraph graph){
		reachableVertices = new ArrayList<Vertex>();
		wasVisited = new HashMap<Vertex, Boolean>();
		predesessors = new HashMap<Vertex, Vertex>();
		paths = new HashSet<Edge>();
		this.graph = graph;
	}
	
	/**
	 * Finds all the reachable from the given vertex vertices.	
	 * @param vertex
	 * @return all the reachable from the given vertex vertices
	 */
	public List<Vertex> findReachableVertices(Vertex vertex){
		reachableVertices.clear();
		wasVisited.clear();
		// A null sink excludes no vertex, so everything reachable is collected.
		simpleDFS(vertex, null);
		return reachableVertices;
	}

	/**
	 * Finds all the paths between given vertices.
	 * @param source
	 * @param sink
	 * @return all the paths between given vertices
	 */
	public Set<Edge> findAllPaths(Vertex source, Vertex sink){
		reachableVertices.clear();
		wasVisited.clear();
		paths.clear();
		// The sink itself is neither listed nor expanded, so only routes ending at the sink are
		// considered.
		simpleDFS(source, sink);
		for (Vertex vertex : reachableVertices){
			for (Edge edge : vertex.getOutgoingEdges()){
				if (edge.getDestination().equals(sink)){
					paths.add(edge);
				} else if (!paths.contains(edge) && 
						laysOnAPathToVertex(edge, sink)){
					paths.add(edge);
				}
			}
		}
		return paths;
	}

	private boolean laysOnAPathToVertex(Edge edge, Vertex sink){
		wasVisited.clear();
		predesessors.clear();
		return dfs(edge.getDestination(), sink);
	}

	private boolean dfs(Vertex vertex, Vertex destin){
		boolean hadDestin = false;
		wasVisited.put(vertex, true);
		for (Edge edge : vertex.getOutgoingEdges()){
			Vertex opposite = edge.getOppositeVertex(vertex);
			// wasVisited only ever holds true, so null means not yet visited.
			if (wasVisited.get(opposite) == null){
				predesessors.put(opposite, vertex);
				if (opposite.equals(destin)){
					// Walks back from the target until a vertex with no predecessor, which is the
					// search's start, adding each connecting edge to paths.
					Vertex currVertex = opposite;
					while (predesessors.get(currVertex) != null){
						paths.add(graph.getConnectingEdge(
								predesessors.get(currVertex), currVertex));
						currVertex = predesessors.get(currVertex);
					}
					return true;

				}
				// Other branches are still searched after one succeeds, so edges on every route
				// found this way are added.
				hadDestin |= dfs(opposite, destin);
			}
		}
		return hadDestin;
	}
	
	private void simpleDFS(Vertex vertex, Vertex sink){
		wasVisited.put(vertex, true);
		reachableVertices.add(vertex);
		for (Edge edge : vertex.getOutgoingEdges()){
			Vertex opposite = edge.getOppositeVertex(vertex);
			if ((wasVisited.get(opposite) == null) && (!opposite.equals(sink))){
				simpleDFS(opposite, sink);
			} 
		}
	}
}
