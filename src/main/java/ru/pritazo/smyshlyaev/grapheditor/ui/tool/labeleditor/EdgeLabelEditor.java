/*
 * Edits an edge's label in a text field centred on the edge midpoint; setEdge must be called
 * before painting.
 */
package ru.pritazo.smyshlyaev.grapheditor.ui.tool.labeleditor;

import ru.pritazo.smyshlyaev.grapheditor.graph.IEdge;
import ru.pritazo.smyshlyaev.grapheditor.graphdatacalculator.EdgeDataCalculator;
import ru.pritazo.smyshlyaev.grapheditor.ui.JGraphComponent;

public class EdgeLabelEditor extends LabelEditor {

  private IEdge myEdge;
  
  public EdgeLabelEditor(JGraphComponent component) {
    super(component);
  }

  @Override
  protected int getRectangleX() {
    // The left edge sits half the label width before the midpoint.
    return (int)EdgeDataCalculator.getMiddleX(myEdge) - EdgeDataCalculator.getLabelWidth(myComponent.getGraphics(), myEdge) / 2;
  }

  @Override
  protected int getRectangleY() {
    return (int)EdgeDataCalculator.getMiddleY(myEdge) - EdgeDataCalculator.getLabelHeight(myComponent.getGraphics(), myEdge) / 2;
  }
  
  public void setEdge(IEdge e) {
    myEdge = e;
  }
  
  public void exitTextField(String newLabel) {
    // The label is written before the base hides the field and restores the default tool; Escape
    // passes the old label, which leaves it unchanged.
    myEdge.setLabel(newLabel, myComponent.getGraphics());
    super.exitTextField(newLabel);
  }

  @Override
  protected String getOldLabel() {
    return myEdge.getLabel();
  }
}
