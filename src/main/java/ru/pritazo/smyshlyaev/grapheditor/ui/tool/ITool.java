/*
 * A canvas tool receives mouse, motion and key events and paints its own overlay through paint.
 */
package ru.pritazo.smyshlyaev.grapheditor.ui.tool;

import java.awt.Graphics;
import java.awt.event.KeyListener;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

public interface ITool extends MouseListener, MouseMotionListener, KeyListener {

    void paint (Graphics gc);


}
