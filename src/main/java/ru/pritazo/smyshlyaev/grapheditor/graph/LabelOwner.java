/*
 * Holds a mutable text label shared by edges and vertices; setLabel stores the text and ignores
 * its Graphics argument.
 */
package ru.pritazo.smyshlyaev.grapheditor.graph;

import java.awt.Graphics;

public class LabelOwner {
    protected String myLabel;

    public LabelOwner(String label) {
        myLabel = label;
    }

    public String getLabel() {
        return myLabel;
    }

    public void setLabel(String label, Graphics gc) {
        myLabel = label;
    }
}
