/*
 * Creates three Swing actions that convert the component's graph to weighted, unweighted or
 * undirected form. Each action asks the component's command factory for a conversion command. It
 * passes the component's presentation controller, the interface through which a new graph
 * presentation is set. It then registers the command with the component and executes it.
 */
package ru.pritazo.stroganova.ui.action;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;

import ru.pritazo.stroganova.ui.GraphComponent;
import ru.pritazo.stroganova.ui.command.Command;

public class ConvertionActionsFactory {
    
    private final GraphComponent component;
    private final Action toWeightedAction;
    private final Action toUnweightedAction;
    private final Action toUndirectedAction;

    public ConvertionActionsFactory(GraphComponent component) {
        this.component = component;
        toWeightedAction = new ToWeightedAction();
        toUnweightedAction = new ToUnweightedAction();
        toUndirectedAction = new ToUndirectedAction(); 
    }
    
    public Action getToWeightedAction() {
        return toWeightedAction;
    }
    
    public Action getToUnweightedAction() {
        return toUnweightedAction;
    }

    public Action getToUndirectedAction() {
        return toUndirectedAction;
    }
    
    private class ToWeightedAction extends AbstractAction {
        
        ToWeightedAction() {
            super("To weighted");
            // Starts disabled like the other conversions; no code in this class enables it.
            setEnabled(false);
        }

        public void actionPerformed(ActionEvent e) {
            Command command = component.getCommandFactory().getConvertToWeightedCommand(component.getPresentationController());
            // The command is handed to the component before it runs, in the same order the editing
            // and algorithm actions use.
            component.addCommand(command);
            command.execute();
        }
        
    }
    
    private class ToUnweightedAction extends AbstractAction {
        
        ToUnweightedAction() {
            super("To unweighted");
            setEnabled(false);
        }

        public void actionPerformed(ActionEvent e) {
            Command command = component.getCommandFactory().getConvertToUnweightedCommand(component.getPresentationController());
            component.addCommand(command);
            command.execute();
        }
        
    }
    
    private class ToUndirectedAction extends AbstractAction {
        
        ToUndirectedAction() {
            super("To undirected");
            setEnabled(false);
        }

        public void actionPerformed(ActionEvent e) {
            Command command = component.getCommandFactory().getConvertToUndirectedCommand(component.getPresentationController());
            component.addCommand(command);
            command.execute();
        }
        
    }
    

}
