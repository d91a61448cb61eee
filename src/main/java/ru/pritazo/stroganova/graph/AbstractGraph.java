/*
 * Keeps the vertex set shared by the directed and undirected graphs, plus the checks that their
 * edge operations rely on. Subclasses decide how an edge is stored in each end vertex's edge sets.
 * The helpers here let subclasses check that both ends belong to this graph and are not yet
 * connected. areConnected works only through the subclass's getConnectingEdge.
 */
package ru.pritazo.stroganova.graph;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public abstract class AbstractGraph {

  /**
   * The graph owns only its vertices; edges are reachable only through the edge sets kept in each
   * vertex.
   */
  private final Set<Vertex> vertices = new HashSet<Vertex>();

  public Set<Vertex> getVertices() {
    // Callers get a read-only view, so vertices can only enter or leave through the methods of
    // this class and its subclasses.
    return Collections.unmodifiableSet(vertices);
  }

  /* Adds new empty Vertex to the graph and returns it */
  public Vertex addVertex() {
    Vertex newVertex = new Vertex();
    vertices.add(newVertex);
    return newVertex;
  }

  public void addVertex(Vertex vertex) {
    // Adding the same vertex twice is rejected rather than ignored.
    if (vertices.contains(vertex)) {
      throw new IllegalArgumentException("Vertex already in graph");
    }
    // Only an isolated vertex is accepted, because its edges could lead to vertices that are not
    // in this graph.
    if ((vertex.getOutgoingEdges().size() == 0) && (vertex.getIncomingEdges().size() == 0)) {
      vertices.add(vertex);
    } else {
      throw new IllegalArgumentException("Vertex has adjusted edges");
    }
  }

  public abstract boolean removeVertex(Vertex vertex);

  public abstract boolean isDirected();

  public boolean areConnected(Vertex from, Vertex to) {
    // Both subclass versions of getConnectingEdge call testVertices first, so this throws
    // IllegalArgumentException instead of returning false when either vertex belongs to another
    // graph.
    if (getConnectingEdge(from, to) != null) {
      return true;
    }
    return false;
  }

  public abstract Edge getConnectingEdge(Vertex from, Vertex to);

  //Connects the vertices from-to and returns the new edge
  public abstract Edge connect(Vertex from, Vertex to);

  public abstract Edge connect(Vertex from, Vertex to, int weight);

  public abstract void addEdge(Edge edge);

  public abstract boolean disconnect(Vertex from, Vertex to);

  protected void testVertexToConnect(Vertex from, Vertex to) {
    // Membership is checked first, so a foreign vertex fails with the "not in this graph" message
    // rather than the "already connected" one.
    testVertices(from, to);
    if (areConnected(from, to)) {
      throw new IllegalArgumentException("Vertices already connected");
    }
  }

  protected void addVertexToGraph(Vertex vertex) {
    // Adds the vertex without the isolation check that the public addVertex applies.
    vertices.add(vertex);
  }

  protected void removeVertexFromGraph(Vertex vertex) {
    // Clears only this vertex's own edge sets, so subclasses must first remove its edges from the
    // neighbouring vertices.
    vertex.removeEdges();
    vertices.remove(vertex);
  }

  protected boolean isVertexInGraph(Vertex vertex) {
    return vertices.contains(vertex);
  }

  protected void testVertices(Vertex from, Vertex to) {
    if (!isVertexInGraph(from)) {
      throw new IllegalArgumentException("Source vertex not in this graph.");
    }
    if (!isVertexInGraph(to)) {
      throw new IllegalArgumentException("Destination vertex not in this graph.");
    }
  }

}
