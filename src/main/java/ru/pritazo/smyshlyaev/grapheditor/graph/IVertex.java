/*
 * Contract for a positioned, labelled vertex that keeps the set of edges touching it. Its radii
 * depend on a Graphics context for font metrics, and it reports whether it plays a parent or child
 * role.
 */
package ru.pritazo.smyshlyaev.grapheditor.graph;

import java.awt.Graphics;
import java.util.Set;

public interface IVertex {
    Set<IEdge> getEdges();

    int getX();

    int getY();

    void addLocation(int x, int y);

    void subLocation(int x, int y);

    void setLocation(int x, int y);

    int getEdgesSize();

    boolean addEdge(IEdge edge);

    boolean removeEdge(IEdge edge);

    boolean hasEdge(IEdge edge);

    String getLabel();

    void setLabel(String label, Graphics gc);

    int getHorizontalRadius(Graphics gc);

    int getVerticalRadius(Graphics gc);

    boolean isParent();

    boolean isChild();
}
