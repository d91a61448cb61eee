/*
 * Base for the default tools that holds the graph component and paints an outline around each
 * marked vertex's selection rectangle.
 */
package ru.pritazo.smyshlyaev.grapheditor.ui.tool.defaulttool;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.util.List;

import ru.pritazo.smyshlyaev.grapheditor.graph.ISelectableVertex;
import ru.pritazo.smyshlyaev.grapheditor.ui.JGraphComponent;
import ru.pritazo.smyshlyaev.grapheditor.ui.tool.ITool;
import ru.pritazo.smyshlyaev.grapheditor.ui.tool.ToolAdapter;

class VertexMarker extends ToolAdapter implements ITool {
  protected final JGraphComponent myComponent;
  
  public VertexMarker(JGraphComponent component) {
    myComponent = component;
  }
  
  @Override
  public void paint(Graphics gc) {
    List<ISelectableVertex> vertices = myComponent.getMarkedVertices();
    // The cast requires the Graphics passed in to be a Graphics2D, because the selection rectangle
    // is computed from it.
    Graphics2D g2d = (Graphics2D)gc;
    for (ISelectableVertex v : vertices) {
      Rectangle rectangle = v.getSelectionRectangle(g2d);
      gc.drawRect(rectangle.x, rectangle.y, rectangle.width, rectangle.height);
    }
  }
}
