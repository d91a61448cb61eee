package ru.pritazo.stroganova.algorythms;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import ru.pritazo.stroganova.graph.AbstractGraph;
import ru.pritazo.stroganova.graph.Edge;
import ru.pritazo.stroganova.graph.Vertex;

/**
 * Performs topological sort to given graph if it is possible.
 *
 * Finds next vertex, which was not visited and starts DFS from it. 
 */
public class TopologicalSort {

    private enum Color {
        WHITE, GRAY, BLACK
    }

    private final List<Vertex> sortedVertices = new LinkedList<Vertex>();
    private final List<Edge> loopEdges = new LinkedList<Edge>();
    private boolean isLoopProccessing = false;
    /**
     * Indexed by position in vertices. WHITE means unvisited, GRAY means on the current DFS path,
     * BLACK means finished.
     */
    private final Color[] wasVisited;
    private final List<Vertex> vertices;
    private int loopStart;
    
	private static final String ERROR_MESSAGE = "Cannot find topological sort of the given graph - it has a loop.";

    /**
     * Main constructor of TopologicalSort
     *
     * @param graph
     *            graph to perform topological sort on
     */
    public TopologicalSort(AbstractGraph graph) {
        vertices = new ArrayList<Vertex>(graph.getVertices());
        wasVisited = new Color[graph.getVertices().size()];
        for (int i = 0; i < wasVisited.length; i++) {
        	wasVisited[i] = Color.WHITE;
        }

        // Restarts DFS from the next WHITE vertex until none is left (-1) or a loop is found. An
        // empty graph skips the loop entirely.
        for (int vertexNum = 0; vertexNum != -1 && (vertices.size() != 0)
        		&& !hasLoops(); vertexNum = getNextUnvisitedVertex()) {
            dfs(vertices.get(vertexNum));
        }
        // A partial order is discarded once a loop is found, and getSortedVertices then throws.
        if (hasLoops()) {
            sortedVertices.clear();
        }
    }

    /**
     * @return true, if given graph has loops
     */
    public boolean hasLoops() {
        return !loopEdges.isEmpty();
    }

    /**
     * @return collection of vertices in right order if topological sort is
     *         possible
     */
    public List<Vertex> getSortedVertices() {
        if (hasLoops()) {
            throw new IllegalStateException(
                    "Graph has loops: there are no sorted vertices");
        }
        return sortedVertices;
    }

    /**
     * @return list of edges-loop of vertices if given graph has loops
     */
    public List<Edge> getLoop() {
        if (!hasLoops()) {
            throw new IllegalStateException("This graph has no loops.");
        }
        return loopEdges;
    }

    /**
     * @return error message which should be shown to user if the topological
     *         sort is not possible.
     */
    public String getErrorMessage() {
        if (hasLoops()) {
	    	return ERROR_MESSAGE;
        }
        return "";
    }

    private int getNextUnvisitedVertex() {
    	for (int i = 0; i < wasVisited.length; i++) {
    		if (wasVisited[i] == Color.WHITE) {
    			return i;
    		}
    	}
    	return -1;
    }

    /**
     * Main recursive body of deep-first search algorithm
     *
     * If graph has loops (during traversal there was an edge, directed to a
     * visiting previously) - break. Add list of edges to loopEdges.
     *
     * While graph has no loops: finds not-yet-visited vertices from current
     * vertex and moves to them.
     *
     * After finding out that there is no edges, coming out from current vertex,
     * add current vertex to the beginning of the list, which is returned by
     * getter. (Last constructed vertex will be the first.)
     *
     */
    private void dfs(Vertex vertex) {
        if (hasLoops()) {
            return;
        }
        // indexOf is a linear scan, so each lookup costs O(V).
        int vertexIndex = vertices.indexOf(vertex);
        wasVisited[vertexIndex] = Color.GRAY;
        for (Edge edge : vertex.getOutgoingEdges()) {
            Vertex opposite = edge.getOppositeVertex(vertex);
            int oppositeIndex = vertices.indexOf(opposite);
            if (wasVisited[oppositeIndex] == Color.WHITE) {
                dfs(opposite);
                // While unwinding, each frame prepends its edge until the frame of loopStart is
                // reached. For A->B->C->A: C adds C->A, B prepends B->C, and A prepends A->B and
                // stops, giving [A->B, B->C, C->A].
                if (isLoopProccessing) {
                    loopEdges.add(0, edge);
                    if (vertexIndex == loopStart) {
                        isLoopProccessing = false;
                    }
                    // Returns without marking BLACK, so vertices on the loop stay GRAY.
                    return;
                }
                if (hasLoops()) { // the loop is closed: no more edges are scanned
                    return;
                }
            } else {
                // A BLACK neighbour is already finished and placed, so the edge cannot close a
                // loop.
                if (wasVisited[oppositeIndex] == Color.GRAY) { // loop
                    // a self-loop is already whole, so no frame below adds to it
                    isLoopProccessing = (oppositeIndex != vertexIndex);
                    loopStart = oppositeIndex;
                    loopEdges.add(0, edge);
                    return;
                }
            }
        }
        wasVisited[vertexIndex] = Color.BLACK;
        // Prepending in finishing order puts each vertex before all of its descendants, which
        // gives the topological order.
        sortedVertices.add(0, vertex);
    }

}
