/*
 * Package-private helpers that measure a string's pixel width and the line height of a Graphics
 * context's current font.
 */
package ru.pritazo.smyshlyaev.grapheditor.graphdatacalculator;

import java.awt.Graphics;

class LabelDataUtils {
    protected static int getLabelWidth(Graphics gc, String label) {
        return gc.getFontMetrics().stringWidth(label);
    }

    public static int getLabelHeight(Graphics gc) {
        return gc.getFontMetrics().getHeight();
    }

}
