/*
 * Edits a vertex label in a text field centred on the vertex position; setVertex must be called
 * before painting.
 */
package ru.pritazo.smyshlyaev.grapheditor.ui.tool.labeleditor;

import ru.pritazo.smyshlyaev.grapheditor.graph.ISelectableVertex;
import ru.pritazo.smyshlyaev.grapheditor.graphdatacalculator.VertexDataCalculator;
import ru.pritazo.smyshlyaev.grapheditor.ui.JGraphComponent;

public class VertexLabelEditor extends LabelEditor {

  private ISelectableVertex myVertex;
  
  public VertexLabelEditor(JGraphComponent component) {
    super(component);
  }

  @Override
  protected int getRectangleX() {
    // Offsets by half the label size measured for this vertex, so the field's corner lines up with
    // the drawn label.
    return myVertex.getX() - VertexDataCalculator.getLabelWidth(myComponent.getGraphics(), myVertex) / 2;
  }

  @Override
  protected int getRectangleY() {
    return myVertex.getY() - VertexDataCalculator.getLabelHeight(myComponent.getGraphics(), myVertex) /2;
  }
  
  public void setVertex(ISelectableVertex v) {
    myVertex = v;
  }

  public void exitTextField(String newLabel) {
    // Writes the label before the base hides the field and returns to the default tool.
    myVertex.setLabel(newLabel, myComponent.getGraphics());
    super.exitTextField(newLabel);
  }

  @Override
  protected String getOldLabel() {
    return myVertex.getLabel();
  }
}
