/*
 * Stores each edge once in its source's outgoing set and once in its destination's incoming set,
 * so lookups depend on direction. connect and addEdge write both sides; disconnect and
 * removeVertex undo both sides before the shared vertex set is changed.
 */
package ru.pritazo.stroganova.graph;

public class DirectedGraph extends AbstractGraph {

  @Override
  public Edge connect (Vertex from, Vertex to) {
    // An edge made without a weight gets weight 0.
    return connect(from, to, 0);
  }

  @Override
  public Edge connect (Vertex from, Vertex to, int weight) {
    // Throws if either vertex is outside the graph or an edge from→to already exists; a reverse
    // edge to→from does not block this one.
    testVertexToConnect(from, to);
    Edge newEdge = new Edge(from, to, weight);
    from.addOutgoingEdge(newEdge);
    to.addIncomingEdge(newEdge);
    return newEdge;
  }

  @Override
  public void addEdge(Edge edge) {
    // An externally built edge is accepted only when both of its ends are already vertices of this
    // graph.
    if ((isVertexInGraph(edge.getSource())) && isVertexInGraph(edge.getDestination())) {
      if (areConnected(edge.getSource(), edge.getDestination())) {
        throw new IllegalArgumentException("Edge already in graph.");
      }
      edge.getSource().addOutgoingEdge(edge);
      edge.getDestination().addIncomingEdge(edge);
    } else {
      throw new IllegalArgumentException("Edge end is not in graph.");
    }
  }


  @Override
  public boolean disconnect(Vertex from, Vertex to) {
    // An unknown vertex throws; a missing edge only returns false.
    testVertices(from, to);
    Edge edgeToRemove = getConnectingEdge(from, to);
    if (edgeToRemove == null) {
      return false;
    }
    from.removeOutgoingEdge(edgeToRemove);
    to.removeIncomingEdge(edgeToRemove);
    return true;
  }

  @Override
  public boolean removeVertex(Vertex vertex) {
    // A vertex not in the graph is reported with false, not with an exception.
    if (!isVertexInGraph(vertex)) {
      return false;
    }
    // Edges entering vertex
    for (Edge edge : vertex.getIncomingEdges()) {
      // Each incoming edge is removed from the outgoing set at its far end, so no neighbour keeps
      // an edge to the removed vertex.
      edge.getSource().removeOutgoingEdge(edge);
    }
    // Edges leaving vertex
    for (Edge edge : vertex.getOutgoingEdges()) {
      edge.getDestination().removeIncomingEdge(edge);
    }
    // This clears the vertex's own sets last, after the loops above have read them.
    removeVertexFromGraph(vertex);
    return true;
  }

  @Override
  public Edge getConnectingEdge(Vertex from, Vertex to) {
    testVertices(from, to);
    // Only from's outgoing edges are searched, so for an edge a→b, getConnectingEdge(b, a) returns
    // null.
    for (Edge edge : from.getOutgoingEdges()) {
      if (edge.getDestination().equals(to)) {
        return edge;
      }
    }
    return null;
  }

  @Override
  public boolean isDirected() {
    return true;
  }
}
