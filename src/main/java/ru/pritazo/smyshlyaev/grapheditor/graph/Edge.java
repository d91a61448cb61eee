/*
 * Models a directed connection between two selectable vertices, with a text label inherited from
 * LabelOwner. The constructors only store the ends. The setters also move the edge's registration
 * from the old vertex's edge set to the new one.
 */
package ru.pritazo.smyshlyaev.grapheditor.graph;

/**
 * Represent edge.
 */
public class Edge extends LabelOwner implements IEdge {
    private ISelectableVertex myStart;
    private ISelectableVertex myEnd;

    public Edge() {
        this(null, null, "");
    }

    /**
     * Stores the ends without calling addEdge on them, so neither vertex lists this edge until
     * Graph.addEdge or a setter registers it.
     */
    public Edge(ISelectableVertex start, ISelectableVertex end, String label) {
        super(label);
        myStart = start;
        myEnd = end;
    }

    public Edge(ISelectableVertex start, ISelectableVertex end) {
        this(start, end, "");
    }

    public ISelectableVertex getStart() {
        return myStart;
    }

    public ISelectableVertex getEnd() {
        return myEnd;
    }

    public void setStart(ISelectableVertex v) {
        if (myStart != null) {
            myStart.removeEdge(this);
        }
        // Assigned before addEdge so the new vertex's duplicate check compares this edge's updated
        // endpoints; if that vertex already holds an edge with the same endpoints it refuses this
        // one, but the end still changes.
        myStart = v;
        if (myStart != null) {
            myStart.addEdge(this);
        }
    }

    public void setEnd(ISelectableVertex v) {
        if (myEnd != null) {
            myEnd.removeEdge(this);
        }
        myEnd = v;
        if (myEnd != null) {
            myEnd.addEdge(this);
        }
    }
}
