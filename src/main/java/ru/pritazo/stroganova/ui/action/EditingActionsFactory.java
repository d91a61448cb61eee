/*
 * Creates the editing actions of a GraphComponent: three tool toggles (select, add vertex, add
 * edge), delete, circle layout, undo, redo and unmarking. The toggles switch the component's
 * current tool. Delete and circle layout build commands from the command factory, register them
 * with the component and execute them. Undo and redo drive the component's UndoBuffer and enable
 * or disable each other to match what is left in it. Every action is created disabled; within this
 * class, enabled states change only through undo and redo and through the add toggles turning
 * delete off.
 */
package ru.pritazo.stroganova.ui.action;

import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.KeyStroke;

import ru.pritazo.stroganova.ui.GraphComponent;
import ru.pritazo.stroganova.ui.command.Command;
import ru.pritazo.stroganova.ui.layout.CircleLayout;
import ru.pritazo.stroganova.ui.layout.Layout;

/**
 * 
 * Knows everything about editing actions
 *
 */

public class EditingActionsFactory {
    
    private final GraphComponent component;
    /**
     * Exposed as ToggleAction; the algorithm actions change this one's icon through
     * getSelectAction.
     */
    private final ToggleAction selectAction;
    private final ToggleAction addVertexAction;
    private final ToggleAction addEdgeAction;
    private final Action deleteAction;
    private final Action circleLayoutAction;
    private final Action undoAction;
    private final Action redoAction;
    private final Action discardHighlightingAction;
    
    /**
     * False until the select toggle runs; either add toggle resets it.
     */
    private boolean isSelectActive = false;
    
    public EditingActionsFactory(GraphComponent component) {
        this.component = component;
        selectAction = new SelectAction();
        addVertexAction = new AddVertexAction();
        addEdgeAction = new AddEdgeAction();
        deleteAction = new DeleteAction();
        circleLayoutAction = new CircleLayoutAction();
        undoAction = new UndoAction();
        redoAction = new RedoAction();
        discardHighlightingAction = new DiscardHighlightingAction();
    }
    
    public ToggleAction getSelectAction() {
        return selectAction;
    }

    public ToggleAction getAddVertexAction() {
        return addVertexAction;
    }
    
    public ToggleAction getAddEdgeAction() {
        return addEdgeAction;
    }
    
    public Action getDeleteAction() {
        return deleteAction;
    }
    
    public Action getCircleLayoutAction() {
        return circleLayoutAction;
    }
    
    public Action getDiscardHighlightingAction() {
        return discardHighlightingAction;
    }

    public Action getUndoAction() {
        return undoAction;
    }

    public Action getRedoAction() {
        return redoAction;
    }
    
    public boolean isSelectActive() {
        return isSelectActive;
    }
    
    private class SelectAction extends ToggleAction {
        
        SelectAction() {
            super("Select");
            putValue(Action.SHORT_DESCRIPTION, "Select");
            putValue(Action.SMALL_ICON, new ImageIcon(
                    ClassLoader.getSystemResource("img/select.gif")));
            setEnabled(false);
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            // Runs the ToggleAction handling before switching tools.
            super.actionPerformed(e);
            isSelectActive = true;
            component.setTool(component.getToolFactory().getSelectTool());
            // Name and icon are reset because the Dijkstra and maximum flow actions replace the
            // icon with the algorithm-selection image; choosing Select again restores the plain
            // one.
            putValue(Action.NAME, "Select");
            putValue(Action.SMALL_ICON, new ImageIcon(
                    ClassLoader.getSystemResource("img/select.gif"))
            );
            // Ends any algorithm message, such as the Dijkstra start-vertex prompt; nothing is
            // sent if no message is showing.
            component.getAlgorythmActionsFactory().messageUnactive();
        }  
        
    }
    
    private class AddVertexAction extends ToggleAction {
        
        AddVertexAction() {
            super("Add vertex");
            putValue(Action.SHORT_DESCRIPTION, "Add vertex");
            putValue(Action.SMALL_ICON, new ImageIcon(
                    ClassLoader.getSystemResource("img/add_vertex.gif")));
            setEnabled(false);
        }
        
        @Override
        public void actionPerformed(ActionEvent e) {
            super.actionPerformed(e);
            isSelectActive = false;
            component.setTool(component.getToolFactory().getAddVertexTool());
            // Delete is switched off whenever an adding tool becomes current; nothing in this
            // class turns it back on.
            deleteAction.setEnabled(false);
        }

    }
    
    private class AddEdgeAction extends ToggleAction {
        
        AddEdgeAction() {
            super("Add Edge");
            putValue(Action.SHORT_DESCRIPTION, "Add Edge");
            putValue(Action.SMALL_ICON, new ImageIcon(
                    ClassLoader.getSystemResource("img/add_edge.gif")));
            setEnabled(false);
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            super.actionPerformed(e);
            isSelectActive = false;
            component.setTool(component.getToolFactory().getAddEdgeTool());
            deleteAction.setEnabled(false);
        }
        
    }
    
    private class DeleteAction extends AbstractAction {
        
        DeleteAction() {
            super("Delete");
            putValue(Action.SHORT_DESCRIPTION,"Delete");
            putValue(Action.ACCELERATOR_KEY,
                    KeyStroke.getKeyStroke(KeyEvent.VK_DELETE, 0));
            putValue(Action.SMALL_ICON, new ImageIcon(
                    ClassLoader.getSystemResource("img/delete.gif")));
            setEnabled(false);
        }

        public void actionPerformed(ActionEvent e) {
            // Deletion goes through a command from the factory, registered with the component
            // before it executes, like the layout actions.
            Command command = component.getCommandFactory().getNewDeleteCommand();
            component.addCommand(command);
            command.execute();
        }
        
    }
    
    private class UndoAction extends AbstractAction {
        
        UndoAction() {
            super("Undo");
            putValue(Action.SHORT_DESCRIPTION,"Undo");
            putValue(Action.ACCELERATOR_KEY, 
                    KeyStroke.getKeyStroke(KeyEvent.VK_Z, InputEvent.CTRL_MASK));
            putValue(Action.SMALL_ICON, new ImageIcon(
                    ClassLoader.getSystemResource("img/undo.gif")));  
            setEnabled(false);
        }

        public void actionPerformed(ActionEvent e) {
            // After an undo there is at least one command to redo, so redo is enabled. When the
            // undo list becomes empty, the graph is reported as unchanged and undo disables
            // itself. For example, one edit followed by one undo leaves the component marked
            // unmodified.
            component.getUndoBuffer().undo();
            redoAction.setEnabled(true);
            if (!component.getUndoBuffer().hasUndo()) {
                component.setWasChanged(false);
                setEnabled(false);
            }
        }
        
    }

    private class RedoAction extends AbstractAction {
        
        RedoAction() {
            super("Redo");
            putValue(Action.SHORT_DESCRIPTION,"Redo"); 
            putValue(Action.ACCELERATOR_KEY, 
                    KeyStroke.getKeyStroke(KeyEvent.VK_Y, InputEvent.CTRL_MASK));
            putValue(Action.SMALL_ICON, new ImageIcon(
                    ClassLoader.getSystemResource("img/redo.gif")));  
            setEnabled(false);
        }

        public void actionPerformed(ActionEvent e) {
            // Mirrors undo: undo becomes available, redo turns itself off once its list is empty,
            // and the graph is marked as changed every time.
            component.getUndoBuffer().redo();
            undoAction.setEnabled(true);
            if (!component.getUndoBuffer().hasRedo()) {
                setEnabled(false);
            }
            component.setWasChanged(true);
        }
        
    }
    
    private class CircleLayoutAction extends AbstractAction {
        
        CircleLayoutAction() {
            super("Circle Layout");
            putValue(Action.SHORT_DESCRIPTION,"Circle Layout"); 
            putValue(Action.SMALL_ICON, new ImageIcon(
                    ClassLoader.getSystemResource("img/circle.gif")));  
            KeyStroke accelerator = KeyStroke.getKeyStroke(
                    KeyEvent.VK_L, InputEvent.CTRL_MASK);
            putValue(Action.ACCELERATOR_KEY, accelerator);
            setEnabled(false);
        }

        public void actionPerformed(ActionEvent e) {
            // Lays the vertices out on a circle within the component's current size, passed as a
            // Point holding width and height, and applies the result as a command.
            Layout circleLayout = new CircleLayout(component.getGraphPresentation(),
                    new Point(component.getWidth(), component.getHeight()));
            Command command = component.getCommandFactory().getNewLayoutCommand(circleLayout);
            component.addCommand(command);
            command.execute();
        }
        
    }
    
    private class DiscardHighlightingAction extends AbstractAction {
        
        DiscardHighlightingAction() {
            super("Unmark");
            putValue(Action.SHORT_DESCRIPTION,"Discard Highlighting"); 
            putValue(Action.SMALL_ICON, new ImageIcon(
                    ClassLoader.getSystemResource("img/unmark.gif")));  
            KeyStroke accelerator = KeyStroke.getKeyStroke(
                    KeyEvent.VK_D, InputEvent.CTRL_MASK);
            putValue(Action.ACCELERATOR_KEY, accelerator);
            setEnabled(false);
        }

        public void actionPerformed(ActionEvent e) {
            // Only clears highlighting from the marker; no command is created here.
            component.getGraphElementMarker().unmark();
        }
        
    }

}
