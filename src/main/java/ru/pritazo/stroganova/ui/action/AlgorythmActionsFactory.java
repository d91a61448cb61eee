/*
 * Builds the Swing actions that run graph algorithms on a GraphComponent and relays algorithm
 * messages to registered listeners. Topological sort and minimal spanning tree run at once. Each
 * clears selection and marks and computes its result from the current graph. It then either posts
 * an error message, marking the offending edges where there are any, or applies a new layout as a
 * command. The Dijkstra and maximum flow actions only switch the component to a selection tool and
 * change the select action's icon. isMessageActive tracks whether a message is showing, so that
 * clearing notifies listeners only once.
 */
package ru.pritazo.stroganova.ui.action;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ImageIcon;

import ru.pritazo.stroganova.algorythms.MinimalSpanningTree;
import ru.pritazo.stroganova.algorythms.TopologicalSort;
import ru.pritazo.stroganova.ui.GraphComponent;
import ru.pritazo.stroganova.ui.command.Command;
import ru.pritazo.stroganova.ui.layout.Layout;
import ru.pritazo.stroganova.ui.layout.MSTLayout;
import ru.pritazo.stroganova.ui.layout.TopologicalLayout;

public class AlgorythmActionsFactory {
    
    private final GraphComponent component;
    private final Action topSortAction;
    private final Action mstAction;
    private final Action dijkstraAction;
    private final Action maxFlowAction;
    
    /**
     * Notified of every posted and cleared message, in the order the listeners were added.
     */
    private final List<AlgorythmMessageListener> listeners;
        
    /**
     * True between a posted message and the next clear; it guards messageUnactive against repeated
     * notifications.
     */
    private boolean isMessageActive = false;
    
    public AlgorythmActionsFactory(GraphComponent component) {
        this.component = component;
        topSortAction = new TopSortAction();
        mstAction = new MinSpanningTreeAction();
        dijkstraAction = new DijkstraAction();
        maxFlowAction = new MaxFlowAction();
        listeners = new ArrayList<AlgorythmMessageListener>();
    }
    
    public void addAlgorythmErrorListener(AlgorythmMessageListener listener) {
        listeners.add(listener);
    }
    
    public void removeAlgorythmErrorListener(AlgorythmMessageListener listener) {
        listeners.remove(listener);
    }
    
    private void fireMessageRecieved(String message, boolean isErrorMessage) {
        isMessageActive = true;
        for (AlgorythmMessageListener listener : listeners) {
            listener.messageRecieved(message, isErrorMessage);
        }
    }
    
    private void fireMessageUnactive() {
        isMessageActive = false;
        for (AlgorythmMessageListener listener : listeners) {
            listener.messageUnactive();
        }
    }
    
    /**
     * Called when a message should go away, for example by the select action. If no message is
     * showing it does nothing, so two calls in a row notify listeners once.
     */
    public void messageUnactive() {
        if (isMessageActive) {
            fireMessageUnactive();
        }
    }
    
    /**
     * Public entry for posting a message from outside this class; it sets the active flag just as
     * the internal actions do.
     */
    public void messageActive(String message, boolean isErrorMessage) {
        fireMessageRecieved(message, isErrorMessage);
    }
    
    public Action getTopSortAction() {
        return topSortAction;
    }
    
    public Action getDijkstraTreeAction() {
        return dijkstraAction;
    }
    
    public Action getMinSpanningTreeAction() {
        return mstAction;
    }

    public Action getMaxFlowAction() {
        return maxFlowAction;
    }
    
    private class TopSortAction extends AbstractAction {
        
        TopSortAction() {
            super("Topological Sort");
            // Each algorithm action starts disabled; nothing in this class enables it.
            setEnabled(false);
        }

        public void actionPerformed(ActionEvent e) {
            // Clearing earlier selection and highlights first means that only this run's result is
            // marked.
            component.getGraphElementSelection().unselect();
            component.getGraphElementMarker().unmark();
            TopologicalSort topSort = new TopologicalSort(component.getGraphPresentation().getGraph());
            // A cycle makes a topological order impossible, so its edges are highlighted and an
            // error message is posted instead of a layout. No command is created on this path.
            if (topSort.hasLoops()) {
                component.getGraphElementMarker().markEdges(topSort.getLoop(), true);
                fireMessageRecieved(topSort.getErrorMessage(), true);
            } else {
                // The sorted vertex order feeds a layout, which is applied through a layout
                // command registered with the component and then executed.
                Layout topLayout = new TopologicalLayout(component.getGraphPresentation(), topSort.getSortedVertices());
                Command command = component.getCommandFactory().getNewLayoutCommand(topLayout);
                component.addCommand(command);
                command.execute();
            }
        }
        
    }
    
    private class MinSpanningTreeAction extends AbstractAction {
        
        MinSpanningTreeAction() {
            super("Minimal Spanning Tree");
            setEnabled(false);
        }

        public void actionPerformed(ActionEvent e) {
            component.getGraphElementSelection().unselect();
            component.getGraphElementMarker().unmark();
            MinimalSpanningTree mst = new MinimalSpanningTree(component.getGraphPresentation().getGraph());
            // A spanning tree exists only for a connected graph; otherwise the error message is
            // posted and nothing is marked or laid out.
            if (!mst.isConnected()) {
                fireMessageRecieved(mst.getErrorMessage(), true);
            } else {
                component.getGraphElementMarker().markEdges(mst.getTreeEdges(), false);
                // The tree edges stay marked and also drive the layout, which is given the
                // component's current width.
                Layout mstLayout = new MSTLayout(component.getGraphPresentation(), mst.getTreeEdges(), component.getWidth());
                Command command = component.getCommandFactory().getNewLayoutCommand(mstLayout);
                component.addCommand(command);
                command.execute();
            }
        }
        
    }
    
    private class DijkstraAction extends AbstractAction {
        
        DijkstraAction() {
            super("Dijkstra Algorythm");
            setEnabled(false);
        }

        public void actionPerformed(ActionEvent e) {
            component.getGraphElementSelection().unselect();
            component.getGraphElementMarker().unmark();
            // Unlike the first two actions, this one computes nothing yet. It posts a prompt,
            // swaps the select action's icon to the algorithm image and installs the tool that
            // waits for the start vertex. The select action restores its normal icon when chosen
            // again.
            fireMessageRecieved("Select start vertex..", false);
            component.getEditingActionsFactory().getSelectAction().putValue(Action.SMALL_ICON,
                    new ImageIcon(ClassLoader.getSystemResource("img/select_alg.gif")));
            component.setTool(component.getToolFactory().getDijkstraSelectionTool());
        }
        
    }
    
    private class MaxFlowAction extends AbstractAction {
        
        MaxFlowAction() {
            super("Maximum Flow");
            setEnabled(false);
        }

        public void actionPerformed(ActionEvent e) {
            component.getGraphElementSelection().unselect();
            component.getGraphElementMarker().unmark();
            // Performs the same tool switch as the Dijkstra action, but posts no prompt message.
            component.getEditingActionsFactory().getSelectAction().putValue(Action.SMALL_ICON,
                    new ImageIcon(ClassLoader.getSystemResource("img/select_alg.gif")));
            component.setTool(component.getToolFactory().getMaxFlowSelectionTool());
        }
        
    }
    
}
