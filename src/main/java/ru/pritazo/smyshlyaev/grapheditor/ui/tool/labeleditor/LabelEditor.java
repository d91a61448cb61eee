/*
 * In-place label editing shared by the edge and vertex editors: a hidden Swing text field is added
 * to the graph component, shown over the label when the tool paints, and closed by Enter, Escape
 * or a click outside it. Subclasses supply the position and the old label, and they store the
 * result in exitTextField before calling this base version, which hides the field and switches
 * back to the default tool.
 */
package ru.pritazo.smyshlyaev.grapheditor.ui.tool.labeleditor;

import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;

import javax.swing.JTextField;

import ru.pritazo.smyshlyaev.grapheditor.ui.JGraphComponent;
import ru.pritazo.smyshlyaev.grapheditor.ui.tool.ToolAdapter;

abstract class LabelEditor extends ToolAdapter implements ILabelEditor {
  protected final JGraphComponent myComponent;
  protected JTextField myLabelTextField;
  /**
   * Set by a press outside the field; the edit ends on the following release.
   */
  private boolean shouldExit;
  
  public LabelEditor(JGraphComponent component) {
    myComponent = component;
    myLabelTextField = new JTextField();
    myLabelTextField.setHorizontalAlignment(JTextField.LEFT);
    myComponent.add(myLabelTextField);
    myLabelTextField.addKeyListener(getKeyListener());
    myLabelTextField.setVisible(false);
    shouldExit = false;
  }
  
  protected abstract int getRectangleX();
  
  protected abstract int getRectangleY();
  
  protected int getRectangleWidth(Graphics gc) {
    // Fits the current text plus 10 pixels; the height below adds 4 pixels to the font height.
    return myLabelTextField.getFontMetrics(myLabelTextField.getFont()).stringWidth(myLabelTextField.getText()) + 10;
  }
  
  protected int getRectangleHeight(Graphics gc) {
    return myLabelTextField.getFontMetrics(myLabelTextField.getFont()).getHeight() + 4;
  }

  @Override
  public void paint(Graphics gc) {
    // A hidden field means editing has just begun, so the current label is loaded once and later
    // paints keep the typed text.
    if (!myLabelTextField.isVisible()) {
      myLabelTextField.setText(getOldLabel());
    }
    // Every paint re-fits the field's position and size, so the field grows as text is typed.
    myLabelTextField.setLocation(getRectangleX(),getRectangleY());
    myLabelTextField.setSize(getRectangleWidth(gc), getRectangleHeight(gc));
    myLabelTextField.setVisible(true);
    myLabelTextField.requestFocusInWindow();
    myLabelTextField.repaint();
  }
  
  public void exitTextField(String newLabel) {
    myLabelTextField.setVisible(false);
    myComponent.setDefaultTool();
  }
  
  protected abstract String getOldLabel();
  
  protected String getNewLabel() {
    return myLabelTextField.getText();
  }
  
  private KeyListener getKeyListener() {
    return new KeyAdapter() {

      @Override
      public void keyPressed(KeyEvent e) {
        switch (e.getKeyCode()) {
        case KeyEvent.VK_ENTER: 
          exitTextField(getNewLabel());
          break;
        case KeyEvent.VK_ESCAPE: 
          // Escape still goes through exitTextField, but with the old label, so the stored label
          // is unchanged.
          exitTextField(getOldLabel());
          break;
        default: 
          // Other keys only repaint, so paint re-fits the field to the text.
          myComponent.repaint();
          break;
        }
      }
      
    };
  }
  
  public void mousePressed(MouseEvent e) {
    Rectangle rectangle = new Rectangle((int)myLabelTextField.getLocation().getX(),
                                        (int)myLabelTextField.getLocation().getY(),
                                        myLabelTextField.getWidth(),
                                        myLabelTextField.getHeight()
                                        ); 
    if (!rectangle.contains(e.getX(), e.getY())) shouldExit = true;
  }
  
  public void mouseReleased(MouseEvent e) {
    if (shouldExit) {
      shouldExit = false;
      exitTextField(getNewLabel());
    }
  }
}
