/*
 * Creates edges by dragging from a round handle at the top of a source vertex to anywhere on a
 * target vertex. mousePressed picks the source, mouseDragged tracks the rubber-band end point, and
 * mouseReleased adds the edge and resets. paint draws every handle, plus the line while a source
 * is held.
 */
package ru.pritazo.smyshlyaev.grapheditor.ui.tool.edgecreator;

import java.awt.Graphics;
import java.awt.event.MouseEvent;
import java.util.Iterator;
import java.util.Set;

import ru.pritazo.smyshlyaev.grapheditor.graph.Edge;
import ru.pritazo.smyshlyaev.grapheditor.graph.ISelectableVertex;
import ru.pritazo.smyshlyaev.grapheditor.graphdatacalculator.VertexDataCalculator;
import ru.pritazo.smyshlyaev.grapheditor.ui.JGraphComponent;
import ru.pritazo.smyshlyaev.grapheditor.ui.tool.ITool;
import ru.pritazo.smyshlyaev.grapheditor.ui.tool.ToolAdapter;

public class EdgeCreator extends ToolAdapter implements ITool {
  
  private final JGraphComponent myComponent;
  /**
   * Source vertex of the edge being drawn, or null when no drag started on a handle.
   */
  private ISelectableVertex vertex;
  private int myEndX;
  private int myEndY;
  public static final int POINT_RADIUS = 4;
  
  public EdgeCreator(JGraphComponent component) {
    myComponent = component;
    vertex = null;
  }
  
  
  public void paint(Graphics gc) {
    Set <ISelectableVertex> vertices = myComponent.getGraph().getVertices();
    for (ISelectableVertex v : vertices) {
      // The handle's bounding box starts half the vertex height above the vertex centre, so its
      // centre lies POINT_RADIUS lower, which matches isInVertexPoint.
      gc.fillOval(v.getX() - POINT_RADIUS, v.getY() - VertexDataCalculator.getHeight(gc,v) / 2, 
                  2 * POINT_RADIUS, 2 * POINT_RADIUS);
    }
    if (vertex == null) return;
    gc.drawLine(vertex.getX(), vertex.getY() - VertexDataCalculator.getHeight(gc,vertex) / 2 + POINT_RADIUS / 2, 
                myEndX, myEndY);
  }
  
  /**
   * Circular hit test of radius POINT_RADIUS around the handle that paint draws. Example: a vertex
   * at (100,100) with height 30 gives a centre of (100,89). (103,89) hits with 9 <= 16, and
   * (103,92) misses with 18.
   */
  private boolean isInVertexPoint(Graphics gc, ISelectableVertex vertex, int x, int y) {
    int shiftedX = x - vertex.getX();
    int shiftedY = y - vertex.getY() + VertexDataCalculator.getHeight(gc,vertex) / 2 - POINT_RADIUS;
    if (shiftedX * shiftedX + shiftedY * shiftedY <= POINT_RADIUS * POINT_RADIUS) {
      return true;
    }
    return false;
  }
  
  public void mousePressed(MouseEvent e) {
    Set <ISelectableVertex> vertices = myComponent.getGraph().getVertices();
    Iterator<ISelectableVertex> iterator = vertices.iterator();
    while (iterator.hasNext()) {
      ISelectableVertex v = iterator.next();
      // The first vertex in set iteration order whose handle contains the press wins; a press
      // anywhere else leaves vertex null.
      if (isInVertexPoint(myComponent.getGraphics(), v, e.getX(), e.getY())) {
        vertex = v;
        return;
      }
    }
  }
  
  public void mouseReleased(MouseEvent e) {
    if (vertex == null) return;
    Set <ISelectableVertex> vertices = myComponent.getGraph().getVertices();
    for (ISelectableVertex v : vertices) {
      // The target is the first vertex whose body contains the release point; releasing on empty
      // space creates no edge.
      if (VertexDataCalculator.isInVertex(myComponent.getGraphics(), v, e.getX(), e.getY())) {
            myComponent.addEdge(new Edge(vertex,v));
            break;
      }
    }
    // Cleared in every case so the next press starts fresh and paint stops drawing the line.
    vertex = null;
    myComponent.repaint();
  }
  
  public void mouseDragged(MouseEvent e) {
    if (vertex == null) return;
    myEndX = e.getX();
    myEndY = e.getY();
    myComponent.repaint();
  }
  
}
