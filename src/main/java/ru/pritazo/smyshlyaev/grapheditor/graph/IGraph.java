/*
 * Contract for a mutable graph in which vertices are added and removed singly or in bulk, edges
 * are added, removed and queried, and each call reports success as a boolean.
 */
package ru.pritazo.smyshlyaev.grapheditor.graph;

import java.util.List;
import java.util.Set;

public interface IGraph {
    boolean addVertex(ISelectableVertex vertex);

    boolean removeVertex(ISelectableVertex vertex);

    Set<ISelectableVertex> getVertices();

    boolean addEdge(IEdge edge);

    boolean addVertices(Set<ISelectableVertex> vertices);

    boolean removeEdge(IEdge edge);

    boolean removeVertices(List<ISelectableVertex> vertices);

    boolean hasVertex(ISelectableVertex vertex);

    boolean hasEdge(IEdge edge);
}
