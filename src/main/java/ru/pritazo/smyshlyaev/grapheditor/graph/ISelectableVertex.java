/*
 * Adds selection toggling, a hit rectangle measured with a Graphics context, and a solo-selection
 * flag to the vertex contract.
 */
package ru.pritazo.smyshlyaev.grapheditor.graph;

import java.awt.Graphics;
import java.awt.Rectangle;

public interface ISelectableVertex extends IVertex {
    void select();

    void deselect();

    Rectangle getSelectionRectangle(Graphics gc);

    boolean shouldSelectAlone();
}
