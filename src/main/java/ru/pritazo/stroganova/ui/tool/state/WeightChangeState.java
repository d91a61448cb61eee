package ru.pritazo.stroganova.ui.tool.state;

import java.awt.Point;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;

import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;

import ru.pritazo.stroganova.presentation.EdgePresentation;
import ru.pritazo.stroganova.ui.GraphComponent;
import ru.pritazo.stroganova.ui.command.Command;
import ru.pritazo.stroganova.ui.tool.Tool;

/**
 * This tool state implements possibility of changing weight of edge using
 * spinner component. SpinnerNumberModel restricts possible weight range and
 * it is placed over edge's weight position.
 */
class WeightChangeState extends ToolState {

	private final GraphComponent component;
	private final Tool tool;
	private final JSpinner weightChooser;
	private final SpinnerNumberModel spinnerNumberModel;
	private final JSpinner.DefaultEditor editor;
	private final EdgePresentation edge;
	private static final int WEIGHT_SPINNER_WIDTH = 40;
	private static final int WEIGHT_SPINNER_HEIGHT = 20;

	WeightChangeState(GraphComponent component, Tool parentTool, EdgePresentation edge, int weight) {
		this.component = component;
		this.edge = edge;
		tool = parentTool;
		// to exclude deleting edge with altered weight by delete action
		component.getEditingActionsFactory().getDeleteAction().setEnabled(false);
		// Starts at the current weight; range is -1000 to 1000 in steps of 1.
		spinnerNumberModel = new SpinnerNumberModel(edge.getWeight(), -1000, 1000, 1);
		weightChooser = new JSpinner(spinnerNumberModel);
		// Digits only, with no grouping separator, so that weightChanged can parse what is shown.
		weightChooser.setEditor(new JSpinner.NumberEditor(weightChooser, "#"));
		// The listener goes on both the spinner and its editor text field, because typed keys
		// reach the text field.
		KeyListener keyAdapter = new KeyAdapter() {
			@Override
			public void keyPressed(KeyEvent e) {
				if (e.getKeyCode() == KeyEvent.VK_ENTER) {
					// Enter commits the value and returns to the default state.
					weightChanged();
					tool.setState(new DefaultState(WeightChangeState.this.component,
							WeightChangeState.this.tool));
				} else if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
					changeCancelled();
				}
			}
		};
		weightChooser.addKeyListener(keyAdapter);
		editor = ((JSpinner.DefaultEditor) weightChooser.getEditor());
		editor.getTextField().addKeyListener(keyAdapter);
		weightChooser.setVisible(true);
		Point point = edge.getUpperLeftWeightPoint();
		// 40x20 spinner, shifted 10 px left and 2 px up from the weight box corner.
		weightChooser.setBounds(point.x - 10, point.y - 2, WEIGHT_SPINNER_WIDTH,
				WEIGHT_SPINNER_HEIGHT);
		this.component.addTempComponent(weightChooser);
		// Focus goes to the spinner's text field so typing works at once.
		editor.getTextField().grabFocus();
	}

	@Override
	public void mousePressed(MouseEvent e) {
		// Any press on the graph first commits what was typed.
		weightChanged();
		// if clicked on item
		if (component.getGraphElementSelection().select(e.getPoint())) {
			// select is only a test for an item under the point and is undone at once.
			// DefaultState then replays the press and does the real selection.
			component.getGraphElementSelection().unselectItem(e.getPoint());
			tool.setState(new DefaultState(component, tool, e));
		} else { // starting rectangle selection
			tool.setState(new RectangleSelectionState(component, tool, e.getPoint(),
					new DefaultState(component, tool)));
		}
	}

	/**
	 * Accepts new weight of edge.
	 */
	private void weightChanged() {
		component.removeTempComponent(weightChooser);
		int newWeight = 0;
		try {
			// Reads the raw text, so a typed value counts even if the spinner has not committed it
			// yet.
			newWeight = Integer.parseInt(editor.getTextField().getText());
		} catch (NumberFormatException e) {
			return;
		}

		// For non-numeric or out-of-range text nothing changes; the spinner is gone all the same.
		if (newWeight < (Integer) spinnerNumberModel.getMinimum()
				|| newWeight > (Integer) spinnerNumberModel.getMaximum()) {
			return;
		}
 
		Command command;
		// An unchanged weight makes no command, so no empty undo entry is added.
		if (newWeight != edge.getWeight()) { //in case weight has changed
			command = component.getCommandFactory().getWeightChangeCommand(edge.getWeight(),
					newWeight, edge);
			component.addCommand(command);
			command.execute();
		} 
	}

	/**
	 * Rejects new weight of edge and returns into a default state of tool.
	 */
	private void changeCancelled() {
		// Escape drops the typed value without any command.
		component.removeTempComponent(weightChooser);
		tool.setState(new DefaultState(component, tool));
	}

}
