package ru.pritazo.stroganova.graph;

/**
 * There is no equals override, so two edges are equal only when they are the same object.
 */
public class Edge {

  private final Vertex source;
  private final Vertex destination;
  private int weight;

  /**Constructs an edge from the source vertex to the destination vertex*/
  public Edge(Vertex source, Vertex destination) {
    this(source, destination, 0);
  }

  /**Constructs a weighted edge from the source vertex to the destination vertex*/
  public Edge(Vertex source, Vertex destination, int weight) {
    if ((source == null) || (destination == null)) {
      throw new IllegalArgumentException("vertex is null");
    }
    this.source = source;
    this.destination = destination;
    this.weight = weight;
  }

  /**Returns the destination vertex of this edge*/
  public Vertex getDestination() {
    return this.destination;
  }

  /**Returns the source vertex of this edge*/
  public Vertex getSource() {
    return this.source;
  }

  /**If one end of the edge is the given vertex, returns the other vertex, otherwise returns null*/
  public Vertex getOppositeVertex(Vertex vertex) {

    // A self-loop returns the same vertex. A null argument throws NullPointerException.
    return (vertex.equals(source)) ? destination : (vertex.equals(destination)) ? source : null;
  }

  /**Returns the weight of this edge*/
  public int getWeight() {
    return weight;
  }

  /**Sets the weight of this edge to the given value*/
  public void setWeight(int weight) {
    this.weight = weight;
  }

}
