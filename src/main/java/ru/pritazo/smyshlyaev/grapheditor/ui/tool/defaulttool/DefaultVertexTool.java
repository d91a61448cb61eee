/*
 * Selects and moves vertices with the mouse, and adds a child to a star vertex when its
 * child-creator area is pressed. myVertex must be set through setVertex before mousePressed;
 * mouseDragged then moves every marked vertex, and mouseReleased settles the selection. A press on
 * an already marked vertex only sets a flag that a drag cancels, so a click changes the selection
 * while a drag keeps it.
 */
package ru.pritazo.smyshlyaev.grapheditor.ui.tool.defaulttool;

import java.awt.Graphics;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import ru.pritazo.smyshlyaev.grapheditor.graph.Edge;
import ru.pritazo.smyshlyaev.grapheditor.graph.ISelectableVertex;
import ru.pritazo.smyshlyaev.grapheditor.starvertex.Child;
import ru.pritazo.smyshlyaev.grapheditor.starvertex.StarVertex;
import ru.pritazo.smyshlyaev.grapheditor.ui.JGraphComponent;
import ru.pritazo.smyshlyaev.grapheditor.ui.tool.ITool;

class DefaultVertexTool extends VertexMarker implements ITool {
  private ISelectableVertex myVertex; 
  private boolean myShouldClearVertices;
  private boolean myShouldRemoveVertex;
  /**
   * Pointer-minus-vertex offsets, kept in the same order as the marked-vertex list.
   */
  private List<Integer> myShiftsX;
  private List<Integer> myShiftsY;
  
  public DefaultVertexTool(JGraphComponent component) {
    super(component);
    myVertex = null;
    myShouldClearVertices = false;
    myShouldRemoveVertex = false;
    myShiftsX = new ArrayList<Integer>();
    myShiftsY = new ArrayList<Integer>();
  }
  
  @Override
  public void paint(Graphics gc) {
    super.paint(gc);
  }
  
  public ISelectableVertex getVertex() {
    return myVertex;
  }
  
  public void setVertex(ISelectableVertex v) {
    myVertex = v;
  }
  
  /**
   * Example: a press at (50,40) over a vertex at (30,30) stores 20 and 10, so a drag to (70,60)
   * puts that vertex at (50,50).
   */
  private void setShifts(int x, int y) {
    List<ISelectableVertex> vertices = myComponent.getMarkedVertices();
    myShiftsX.clear();
    myShiftsY.clear();
    for (ISelectableVertex v : vertices) {
      myShiftsX.add(x - v.getX());
      myShiftsY.add(y - v.getY());
    }
  }
  
  public void mousePressed(MouseEvent e) {       
    // A press inside a parent's child-creator rectangle adds a linked Child, and the selection
    // logic below still runs.
    if ((myVertex.isParent()) && (((StarVertex)myVertex).getChildrenCreatorRectangle(myComponent.getGraphics()).contains(e.getX(),e.getY()))) {
      Child vertex = new Child((StarVertex)myVertex,myComponent.getGraphics());
      myComponent.addVertex(vertex);
      myComponent.addEdge(new Edge(myVertex,vertex));
    }
    // Offsets are taken before the early returns so that a drag after pressing a marked vertex
    // still moves the whole selection.
    setShifts(e.getX(), e.getY());
    if ((e.getModifiersEx() & MouseEvent.CTRL_DOWN_MASK) != MouseEvent.CTRL_DOWN_MASK) {
      if (myComponent.getMarkedVertices().contains(myVertex)) {
        // Deferred: a release without a drag narrows the selection to this vertex.
        myShouldClearVertices = true;
        return;
      }
      myComponent.clearMarkedVertices();
    } else {
      if (myComponent.getMarkedVertices().contains(myVertex)) {
        // Deferred: under Ctrl, a release without a drag unmarks this vertex.
        myShouldRemoveVertex = true;
        return;
      }
    }
    // A vertex that must be selected alone, whether this one or any already marked, empties the
    // selection first.
    if (myVertex.shouldSelectAlone()) myComponent.clearMarkedVertices();
    for (ISelectableVertex v : myComponent.getMarkedVertices()) {
      if (v.shouldSelectAlone()) myComponent.clearMarkedVertices();
    }
    myComponent.addMarkedVertex(myVertex);
    // Recomputed because the marked list now includes this vertex and may have been cleared.
    setShifts(e.getX(), e.getY());   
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
    int counter = 0;
    myShouldClearVertices = false;
    myShouldRemoveVertex = false;
    for (ISelectableVertex v : myComponent.getMarkedVertices()) {
      v.setLocation(x - myShiftsX.get(counter), y - myShiftsY.get(counter));
      counter++;
    }    
    myComponent.repaint();               
  }
  
  public void keyPressed(KeyEvent e)  {
    System.out.println("1");
    switch (e.getKeyCode()) {
    case KeyEvent.VK_ESCAPE:
      myComponent.clearMarkedVertices();
      myComponent.repaint();
      break;
    }
  }
}
