/*
 * Tool that ends editing by committing the given label string.
 */
package ru.pritazo.smyshlyaev.grapheditor.ui.tool.labeleditor;

import ru.pritazo.smyshlyaev.grapheditor.ui.tool.ITool;

interface ILabelEditor extends ITool {
  
  void exitTextField(String newLabel);
  
}
