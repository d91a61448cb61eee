/*
 * Contract for an edge: two replaceable end vertices and a label that is set together with a
 * Graphics context.
 */
package ru.pritazo.smyshlyaev.grapheditor.graph;

import java.awt.Graphics;

public interface IEdge {
    ISelectableVertex getStart();

    ISelectableVertex getEnd();

    void setStart(ISelectableVertex v);

    void setEnd(ISelectableVertex v);

    String getLabel();

    void setLabel(String label, Graphics gc);
}
