/*
 * Holds the edges that touch one vertex, split into outgoing and incoming sets. The graph classes
 * decide which sets they fill. Public callers get read-only views, while package-private methods
 * let the graph classes change both sets.
 */
package ru.pritazo.stroganova.graph;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class Vertex{

  /**
   * Hash sets store an edge once, even if it is added twice.
   */
  private final Set<Edge> outgoingEdges = new HashSet<Edge>();
  private final Set<Edge> incomingEdges = new HashSet<Edge>();
  // In an undirected graph all adjacent edges are kept as outgoing edges
  public Set<Edge> getOutgoingEdges() {
      // The view is live, so it reflects later changes; iterate over a copy when the loop changes
      // this vertex's edges.
      return Collections.unmodifiableSet(outgoingEdges);
  }

  public Set<Edge> getIncomingEdges() {
      return Collections.unmodifiableSet(incomingEdges);
  }
  
  /*package*/ void removeEdges() {
    // Only this vertex's sets are cleared; the same edges stay in the sets of the vertices at
    // their other ends.
    outgoingEdges.clear();
    incomingEdges.clear();
  }

  /*package*/ void addOutgoingEdge(Edge edge) {
    outgoingEdges.add(edge);
  }

  /*package*/ void removeOutgoingEdge(Edge edge) {
    outgoingEdges.remove(edge);
  }

  /*package*/ void addIncomingEdge(Edge edge) {
    incomingEdges.add(edge);
  }

  /*package*/ void removeIncomingEdge(Edge edge) {
    incomingEdges.remove(edge);
  }
}
