package ru.pritazo.stroganova.ui.action;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;

/**
 * This is the abstract class for the actions which need 
 * only selecting the corresponding buttons. 
 *
 */
public abstract class ToggleAction extends AbstractAction {
	
	private List<AbstractButton> buttons;
	
	public ToggleAction(String name) {
		super(name);
		buttons = new ArrayList<AbstractButton>();
	}
	
	public void addButton(AbstractButton button) {
		buttons.add(button);
	}
	
	/**
	 * Selects every registered button. If none were added, this does nothing.
	 */
	public void actionPerformed(ActionEvent e) {
		for (AbstractButton ab: buttons) {
			ab.setSelected(true);
		}
	}
	
}
