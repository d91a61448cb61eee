/*
 * Variant selection tool for plain Vertex objects that moves marked vertices in relative steps
 * instead of using stored offsets. Press, release and Ctrl handling match the other vertex tool:
 * changes to an already marked vertex wait until release, and any drag cancels them.
 */
package ru.pritazo.smyshlyaev.grapheditor.ui.tool.defaulttool;

import java.awt.Graphics;
import java.awt.event.MouseEvent;

import ru.pritazo.smyshlyaev.grapheditor.graph.IVertex;
import ru.pritazo.smyshlyaev.grapheditor.graph.Vertex;
import ru.pritazo.smyshlyaev.grapheditor.ui.JGraphComponent;
import ru.pritazo.smyshlyaev.grapheditor.ui.tool.ITool;

class DefaultlVertexTool extends VertexMarker implements ITool {
  private Vertex myVertex;
  /**
   * Pointer position at the last press or drag; each drag moves the vertices by the change from
   * this point.
   */
  private int myCurrentX;
  private int myCurrentY;
  private boolean myShouldClearVertices;
  private boolean myShouldRemoveVertex;
  
  public DefaultlVertexTool(JGraphComponent component) {
    super(component);
    myVertex = null;
    myShouldClearVertices = false;
    myShouldRemoveVertex = false;
  }
  
  @Override
  public void paint(Graphics gc) {
    super.paint(gc);
  }
  
  public Vertex getVertex() {
    return myVertex;
  }
  
  public void setVertex(Vertex v) {
    myVertex = v;
  }
  
  public void mousePressed(MouseEvent e) {
    myCurrentX = e.getX();
    myCurrentY = e.getY();

    // Without Ctrl, pressing an unmarked vertex replaces the selection; with Ctrl the vertex is
    // added to it.
    if ((e.getModifiersEx() & MouseEvent.CTRL_DOWN_MASK) != MouseEvent.CTRL_DOWN_MASK) {
      if (myComponent.getMarkedVertices().contains(myVertex)) {
        myShouldClearVertices = true;
        return;
      }
      myComponent.clearMarkedVertices();
     } else {
      if (myComponent.getMarkedVertices().contains(myVertex)) {
        myShouldRemoveVertex = true;
        return;
      }
    }
    myComponent.addMarkedVertex(myVertex);
    myComponent.repaint();
  }
  
  public void mouseReleased(MouseEvent e) {
    if (myShouldRemoveVertex) {
      myComponent.clearMarkedVertex(myVertex);
      myComponent.repaint();
      myShouldRemoveVertex = false;
      return;
    }
    if (myShouldClearVertices) {
      myComponent.clearMarkedVertices();
      myComponent.addMarkedVertex(myVertex);
      myComponent.repaint();
      myShouldClearVertices = false;
    }
  }
  
  public void mouseDragged(MouseEvent e) {
    int x = e.getX();
    int y = e.getY();
    myShouldClearVertices = false;
    myShouldRemoveVertex = false;
    for (IVertex v : myComponent.getMarkedVertices()) {
     // Example: a last point of (10,10) and a drag to (15,12) move each marked vertex by (5,2).
     v.addLocation(x - myCurrentX, y - myCurrentY);
    }
    // Stored after moving so the next drag applies only its own increment.
    myCurrentX = x;
    myCurrentY = y;
    myComponent.repaint(); 
  }
}
