/*
 * Keeps a graph's vertices in a hash set, while edges live only in the edge sets of their end
 * vertices, so adding or removing an edge updates both ends and leaves the graph's own set
 * unchanged. Edge operations require both ends to be in the vertex set. Removing a vertex
 * cascades: its edges leave both ends, a parent's children are removed recursively, and a child is
 * detached from a father still in the graph. unmodifiableGraph wraps another graph; it throws on
 * additions and batch removal and passes single removals and queries through.
 */
package ru.pritazo.smyshlyaev.grapheditor.graph;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import ru.pritazo.smyshlyaev.grapheditor.starvertex.Child;
import ru.pritazo.smyshlyaev.grapheditor.starvertex.StarVertex;

public class Graph implements IGraph {
    private final Set<ISelectableVertex> myVertices = new HashSet<ISelectableVertex>();

    private boolean hasEdgeStartAndEnd(IEdge edge) {
        if (myVertices.contains(edge.getStart()) && myVertices.contains(edge.getEnd())) {
            return true;
        }
        return false;
    }

    /**
     * The returned Graph subclass keeps its own vertex set empty; each overridden method either
     * throws UnsupportedOperationException or calls the wrapped graph, so all reads and removals
     * act on that graph.
     */
    public static Graph unmodifiableGraph(final Graph graph) {
        return new Graph() {
            @Override
            public boolean addVertex(ISelectableVertex vertex) {
                throw new UnsupportedOperationException();
            }

            @Override
            public boolean addVertices(Set<ISelectableVertex> vertex) {
                throw new UnsupportedOperationException();
            }

            @Override
            public boolean removeVertex(ISelectableVertex vertex) {
                return graph.removeVertex(vertex);
            }

            @Override
            public boolean removeVertices(List<ISelectableVertex> list) {
                throw new UnsupportedOperationException();
            }

            @Override
            public Set<ISelectableVertex> getVertices() {
                return graph.getVertices();
            }

            @Override
            public boolean removeEdge(IEdge edge) {
                return graph.removeEdge(edge);
            }

            @Override
            public boolean hasVertex(ISelectableVertex vertex) {
                return graph.hasVertex(vertex);
            }

            @Override
            public boolean hasEdge(IEdge edge) {
                return graph.hasEdge(edge);
            }

            @Override
            public boolean addEdge(IEdge edge) {
                throw new UnsupportedOperationException();
            }
        };
    }


    @Override
    public boolean addEdge(IEdge edge) {
        // Returns true once both ends are in the graph, even if a vertex refuses the edge because
        // it already holds one with the same endpoints.
        if (!hasEdgeStartAndEnd(edge)) {
            return false;
        }
        edge.getStart().addEdge(edge);
        edge.getEnd().addEdge(edge);
        return true;
    }

    @Override
    public boolean addVertex(ISelectableVertex vertex) {
        return myVertices.add(vertex);
    }

    @Override
    public boolean addVertices(Set<ISelectableVertex> set) {
        return myVertices.addAll(set);
    }

    @Override
    public Set<ISelectableVertex> getVertices() {
        return Collections.unmodifiableSet(myVertices);
    }

    @Override
    public boolean removeEdge(IEdge edge) {
        if (!hasEdgeStartAndEnd(edge)) {
            return false;
        }
        edge.getStart().removeEdge(edge);
        edge.getEnd().removeEdge(edge);
        return true;
    }

    /**
     * The vertex leaves the set before its children are visited. Then each child's
     * hasVertex(father) check fails, so removeChild is not called while getChildren is being
     * iterated. Its edges are dropped from both of their end vertices.
     */
    @Override
    public boolean removeVertex(ISelectableVertex vertex) {
        myVertices.remove(vertex);
        // Copied because removeEdge changes the set that getEdges only views, and iterating that
        // view while it changes would fail.
        for (IEdge edge : new ArrayList<IEdge>(vertex.getEdges())) {
            // Both ends are cleared, so the neighbour no longer lists an edge to the removed
            // vertex.
            edge.getStart().removeEdge(edge);
            edge.getEnd().removeEdge(edge);
        }
        if (vertex.isParent()) {
            // Any vertex reporting isParent must be a StarVertex, or this cast throws
            // ClassCastException.
            List<Child> children = ((StarVertex) vertex).getChildren();
            for (Child child : children) {
                removeVertex(child);
            }
        }
        if (vertex.isChild() && hasVertex(((Child) vertex).getFather())) {
            ((Child) vertex).getFather().removeChild((Child) vertex);
        }
        return true;
    }

    @Override
    public boolean removeVertices(List<ISelectableVertex> list) {
        // Stays true unless some removal returns false; this class's removeVertex returns true on
        // every path, so the result is true whenever the loop finishes.
        boolean returnValue = true;
        for (ISelectableVertex v : list) {
            if (!removeVertex(v)) {
                returnValue = false;
            }
        }
        return returnValue;
    }

    @Override
    public boolean hasVertex(ISelectableVertex vertex) {

        return myVertices.contains(vertex);
    }

    @Override
    public boolean hasEdge(IEdge edge) {
        if (myVertices.contains(edge.getStart()) && myVertices.contains(edge.getEnd())) {
            // Vertex.hasEdge matches by endpoints, so a different edge object with the same start
            // and end also counts as present.
            if (edge.getStart().hasEdge(edge) && edge.getEnd().hasEdge(edge)) {
                return true;
            }
        }
        return false;
    }
}
