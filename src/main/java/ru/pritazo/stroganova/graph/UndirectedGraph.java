/*
 * Stores each edge in the outgoing set of both ends and never uses incoming sets, so either end
 * can find it. Lookups compare the end opposite the starting vertex, which makes from/to order
 * irrelevant to connecting and disconnecting. Removing a vertex detaches its edges from each
 * neighbour before the shared vertex set drops it.
 */
package ru.pritazo.stroganova.graph;

import java.util.ArrayList;

public class UndirectedGraph extends AbstractGraph {

  @Override
  public boolean removeVertex(Vertex vertex) {
    if (!isVertexInGraph(vertex)) {
      return false;
    }
    // Don't need to distinguish between edges entering or leaving the vertex, since no direction here
    for (Edge edge : new ArrayList<Edge>(vertex.getOutgoingEdges())) {
      // The loop runs over a copy because, for an edge from a vertex to itself, the opposite
      // vertex is the vertex being iterated, and editing its live set would fail.
      edge.getOppositeVertex(vertex).removeOutgoingEdge(edge);
    }
    removeVertexFromGraph(vertex);
    return true;
  }

  @Override
  public Edge connect(Vertex from, Vertex to) {
    // Weight defaults to 0 here as well.
    return connect(from, to, 0);
  }

  @Override
  public boolean disconnect(Vertex from, Vertex to) {
    testVertices(from, to);
    Edge edgeToRemove = getConnectingEdge(from, to);
    if (edgeToRemove == null) {
      return false;
    }
    from.removeOutgoingEdge(edgeToRemove);
    // The edge is held at both ends, so it must be removed from both outgoing sets.
    to.removeOutgoingEdge(edgeToRemove);
    return true;
  }

  @Override
  public Edge connect(Vertex from, Vertex to, int weight) {
    // The check goes through getConnectingEdge below, so an existing edge b–a also blocks
    // connect(a, b).
    testVertexToConnect(from, to);
    Edge newEdge = new Edge(from, to, weight);
    from.addOutgoingEdge(newEdge);
    // Putting the same edge in both outgoing sets lets getConnectingEdge find it from either end.
    to.addOutgoingEdge(newEdge);
    return newEdge;
  }

  @Override
  public void addEdge(Edge edge) {
    if ((isVertexInGraph(edge.getSource())) && isVertexInGraph(edge.getDestination())) {
      // This check is symmetric as well: with edge a–b present, adding an edge b→a throws.
      if (areConnected(edge.getSource(), edge.getDestination())) {
        throw new IllegalArgumentException("Edge already in graph.");
      }
      edge.getSource().addOutgoingEdge(edge);
      edge.getDestination().addOutgoingEdge(edge);
    } else {
      throw new IllegalArgumentException("Edge end is not in graph.");
    }
  }

  @Override
  public Edge getConnectingEdge(Vertex from, Vertex to) {
    testVertices(from, to);
    for (Edge edge : from.getOutgoingEdges()) {
      // The opposite end is compared instead of getDestination, so an edge built as a→b matches
      // both (a, b) and (b, a).
      if (edge.getOppositeVertex(from).equals(to)) {
        return edge;
      }
    }
    return null;
  }

  @Override
  public boolean isDirected() {
    return false;
  }
}
