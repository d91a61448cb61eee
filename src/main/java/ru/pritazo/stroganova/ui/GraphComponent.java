/*
 * Swing component that paints a graph presentation and keeps the editing, algorithm and conversion
 * actions in step with it. Mouse events go straight to whichever tool is current. Three listener
 * objects react to selection, marker and graph changes by toggling actions and calling
 * makeVisualChanges to resize and repaint. A presentation enters through setGraphPresentation,
 * which also clears the undo history, or through the presentation controller, which keeps it. Both
 * paths go through attachNewPresentation, which on the first call creates the shared selection and
 * marker objects and afterwards only repoints them. Commands passed to addCommand go into the undo
 * buffer, and wasChanged is raised on every attach and every recorded command.
 */
package ru.pritazo.stroganova.ui;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.JComponent;

import ru.pritazo.stroganova.presentation.GraphPresentation;
import ru.pritazo.stroganova.presentation.GraphStateListener;
import ru.pritazo.stroganova.ui.action.AlgorythmActionsFactory;
import ru.pritazo.stroganova.ui.action.ConvertionActionsFactory;
import ru.pritazo.stroganova.ui.action.EditingActionsFactory;
import ru.pritazo.stroganova.ui.command.Command;
import ru.pritazo.stroganova.ui.command.CommandFactory;
import ru.pritazo.stroganova.ui.tool.Tool;
import ru.pritazo.stroganova.ui.tool.ToolFactory;
import ru.pritazo.stroganova.ui.visual.GraphElementMarker;
import ru.pritazo.stroganova.ui.visual.GraphElementSelection;
import ru.pritazo.stroganova.ui.visual.VisualStateListener;

/**
 * <tt>JComponent</tt>, displaying <tt>GraphPresentation</tt>. Contains all things, which the
 * <tt>Frame</tt> / <tt>ActionFactory</tt> need to function properly: <tt>UndoBuffer</tt>,
 * <tt>CommandFactory</tt>, <tt>ToolFactory</tt>, <tt>PresentationController</tt>, <tt>ActionFactory</tt>.
 */
public class GraphComponent extends JComponent {
	/**
	 * Capacity handed to the UndoBuffer built in the constructor.
	 */
	private static final int                BUFFER_CAPACITY = 10;
	
	private GraphPresentation               graphPresentation;
	private GraphElementSelection           graphElementSelection;
	private GraphElementMarker              graphElementMarker;
	private CommandFactory                  commandFactory;
	private final ToolFactory               toolFactory;
	private final EditingActionsFactory     editingActionsFactory;
	private final AlgorythmActionsFactory   algorythmActionsFactory;
	private final ConvertionActionsFactory  convertionActionsFactory;

	/**
	 * Receives every mouse event. It starts as an anonymous Tool with no overrides so it is never
	 * null before a presentation is attached, and it is replaced by the select tool on each attach
	 * or by setTool.
	 */
	private Tool                            currentTool;
	
	/**
	 * Set true on every attach and every addCommand; only setWasChanged can clear it.
	 */
	private boolean                         wasChanged;
	
	private final UndoBuffer                undoBuffer;

    /**
     * Forwards each event to the tool that is current at that moment, so swapping currentTool
     * redirects input without re-registering listeners.
     */
    private final MouseListener	 mouseListener = new MouseListener() {
        public void mouseClicked(MouseEvent e) {
            currentTool.mouseClicked(e);
        }

        public void mousePressed(MouseEvent e) {
            currentTool.mousePressed(e);
        }

        public void mouseReleased(MouseEvent e) {
            currentTool.mouseReleased(e);
        }

        public void mouseEntered(MouseEvent e) {
            currentTool.mouseEntered(e);
        }

        public void mouseExited(MouseEvent e) {
            currentTool.mouseExited(e);
        }
    };

    private final MouseMotionListener 	   mouseMotionListener = new MouseMotionListener() {
        public void mouseDragged(MouseEvent e) {
            currentTool.mouseDragged(e);
        } 
        public void mouseMoved(MouseEvent e) {
            currentTool.mouseMoved(e);
        }
    };
  
	/**
	 * Delete is enabled when the selection reports a state change and disabled when it is
	 * cancelled; either way the component is resized and repainted.
	 */
	private final VisualStateListener	   selectionStateListener = new VisualStateListener() {
        public void visualChangesCancelled() {
            editingActionsFactory.getDeleteAction().setEnabled(false);
            makeVisualChanges();
        }
        
        public void visualStateChanged() {
        	editingActionsFactory.getDeleteAction().setEnabled(true);
            makeVisualChanges();
        }
    };
    
    /**
     * When highlighting is cancelled, the discard action is disabled and the select action's icon
     * is reset from the img/select.gif classpath resource. If select is active, the select action
     * is also fired again with a null event.
     */
    private final VisualStateListener      markerStateListener = new VisualStateListener() {
        public void visualChangesCancelled() {
            editingActionsFactory.getDiscardHighlightingAction().setEnabled(false);
           
            algorythmActionsFactory.messageUnactive();
            
            editingActionsFactory.getSelectAction().putValue(Action.SMALL_ICON,
                                                             new ImageIcon(ClassLoader.getSystemResource("img/select.gif")));
            if (editingActionsFactory.isSelectActive()) {
                editingActionsFactory.getSelectAction().actionPerformed(null);
            }
            
            makeVisualChanges();
        }
        
        public void visualStateChanged() {
            editingActionsFactory.getDiscardHighlightingAction().setEnabled(true);
            makeVisualChanges();
        }
    };
	
    /**
     * Position changes only repaint. Structure changes also clear the marker first, so marks do
     * not outlive the structure they were made on.
     */
    private final GraphStateListener       graphStateListener = new GraphStateListener() {
        public void positionChanged() {
            makeVisualChanges();
        }
        
        public void structureChanged() {
            graphElementMarker.unmark();
            makeVisualChanges();
        }
    };

    /**
     * Replaces the presentation but keeps the undo buffer, unlike setGraphPresentation, and clears
     * any marks made on the old one.
     */
    private final PresentationController presentationController = new PresentationController() {
        public void setNewGraphPresentation(GraphPresentation presentation) {
            removeCurrentPresentation();
            attachNewPresentation(presentation);
	        graphElementMarker.unmark();
            revalidateActions();
            makeVisualChanges();
        }
    };
    
    /**
     * getGraphPresentation, getGraphElementSelection and getCommandFactory return null until a
     * presentation is attached.
     */
    public GraphComponent() {
        toolFactory = new ToolFactory(this);
        editingActionsFactory = new EditingActionsFactory(this);
        algorythmActionsFactory = new AlgorythmActionsFactory(this);
        convertionActionsFactory = new ConvertionActionsFactory(this);
        currentTool = new Tool() {};
        undoBuffer = new UndoBuffer(BUFFER_CAPACITY);
        
        addMouseListener(mouseListener);
        addMouseMotionListener(mouseMotionListener);
    }
    
	public GraphComponent(GraphPresentation graphPresentation) {
		this();
		setGraphPresentation(graphPresentation);
	}
	
	/**
	 * Detaches the old presentation's listener, empties the undo history and disables undo and
	 * redo, then attaches the new one. The argument must be non-null because attachNewPresentation
	 * dereferences it.
	 */
	public void setGraphPresentation(GraphPresentation presentation) {
		removeCurrentPresentation();
		undoClear();
		attachNewPresentation(presentation);
	}

	/**
	 * On the first attach graphPresentation is still null, so the editing actions are enabled and
	 * the selection and marker are created and wired to their listeners. Later attaches reuse both
	 * and only call setGraphPresentation on each.
	 */
	private void attachNewPresentation(GraphPresentation presentation) {
		if (graphPresentation == null) {
			enableEditingActions();
	        graphElementSelection = new GraphElementSelection(presentation);
	        graphElementSelection.addVisualStateListener(selectionStateListener);
	        graphElementMarker = new GraphElementMarker(graphPresentation);
	        graphElementMarker.addVisualStateListener(markerStateListener);
		}
        graphPresentation = presentation;
        graphPresentation.addGraphStateListener(graphStateListener);
        graphElementSelection.setGraphPresentation(graphPresentation);
        graphElementMarker.setGraphPresentation(graphPresentation);
        // A new CommandFactory is built on each attach because it is constructed around the
        // current presentation and selection.
        commandFactory = new CommandFactory(graphPresentation, graphElementSelection);
        // Each attach resets to the select tool, fires the select action with a null event and
        // disables delete.
        currentTool = toolFactory.getSelectTool();
        editingActionsFactory.getSelectAction().actionPerformed(null);
        editingActionsFactory.getDeleteAction().setEnabled(false);
        revalidateActions();
        wasChanged = true;
        makeVisualChanges();
	}
	
	private void undoClear() {
		undoBuffer.clear();
		editingActionsFactory.getUndoAction().setEnabled(false);
		editingActionsFactory.getRedoAction().setEnabled(false);
	}
	
	/**
	 * Only unhooks the graph state listener; the selection and marker stay registered and are
	 * repointed by the next attach.
	 */
	private void removeCurrentPresentation() {
		if (graphPresentation == null) {
			return;
		}
		graphPresentation.removeGraphStateListener(graphStateListener);
	}

	private void enableEditingActions() {
		editingActionsFactory.getCircleLayoutAction().setEnabled(true);
    	editingActionsFactory.getAddEdgeAction().setEnabled(true);
		editingActionsFactory.getAddVertexAction().setEnabled(true);
		editingActionsFactory.getSelectAction().setEnabled(true);
	}

	/**
	 * Max flow and minimum spanning tree are reset to disabled first because the branches below
	 * only ever enable them. Example: directed and weighted enables top sort, to-undirected, max
	 * flow, Dijkstra and to-unweighted, and leaves spanning tree and to-weighted off. Undirected
	 * and unweighted leaves only to-weighted on among these actions.
	 */
	private void revalidateActions() {
		algorythmActionsFactory.getMinSpanningTreeAction().setEnabled(false);
		algorythmActionsFactory.getMaxFlowAction().setEnabled(false);
		
		if (graphPresentation.isDirected()) {
			algorythmActionsFactory.getTopSortAction().setEnabled(true);
			convertionActionsFactory.getToUndirectedAction().setEnabled(true);
			
			if (graphPresentation.isWeighted()) {
				algorythmActionsFactory.getMaxFlowAction().setEnabled(true);
			}
		} else {
			algorythmActionsFactory.getTopSortAction().setEnabled(false);
			convertionActionsFactory.getToUndirectedAction().setEnabled(false);
			
			if (graphPresentation.isWeighted()) {
				algorythmActionsFactory.getMinSpanningTreeAction().setEnabled(true);
			}
		}
		
		if (graphPresentation.isWeighted()) {
			algorythmActionsFactory.getDijkstraTreeAction().setEnabled(true);
			convertionActionsFactory.getToUnweightedAction().setEnabled(true);
			convertionActionsFactory.getToWeightedAction().setEnabled(false);
		} else {
			algorythmActionsFactory.getDijkstraTreeAction().setEnabled(false);
			convertionActionsFactory.getToUnweightedAction().setEnabled(false);
			convertionActionsFactory.getToWeightedAction().setEnabled(true);
		}
	}
	
    /**
     * Requires an attached presentation. Its preferred size becomes this component's, then layout
     * and repaint are requested so the parent picks up the new size.
     */
    private void makeVisualChanges() {
        setPreferredSize(graphPresentation.getPreferredSize());
        revalidate();
        repaint();
    }
	
	/**
	 * Lets the outgoing tool run finalActions before it stops receiving events.
	 */
	public void setTool(Tool tool) {
		currentTool.finalActions();
		currentTool = tool;
	}
	
	public GraphPresentation getGraphPresentation() {
		return graphPresentation;
	}

	public GraphElementSelection getGraphElementSelection() {
		return graphElementSelection;
	}
	
	public GraphElementMarker getGraphElementMarker() {
		return graphElementMarker;
	}
	
	public UndoBuffer getUndoBuffer() {
		return undoBuffer;
	}
	
	public CommandFactory getCommandFactory() {
		return commandFactory;
	}
	
	public ToolFactory getToolFactory() {
		return toolFactory;
	}
	
	public PresentationController getPresentationController(){
        return presentationController;
    }
	
	public EditingActionsFactory getEditingActionsFactory() {
		return editingActionsFactory;
	}
	
	public AlgorythmActionsFactory getAlgorythmActionsFactory() {
		return algorythmActionsFactory;
	}
	
	public ConvertionActionsFactory getConvertionActionsFactory() {
		return convertionActionsFactory;
	}
	
	public boolean wasChanged() {
		return wasChanged;
	}
	
	public void setWasChanged(boolean wasChanged) {
		this.wasChanged = wasChanged;
	}
	
    /**
     * Requests revalidate and repaint after each add or remove so the child is laid out and shown
     * or cleared at once.
     */
    public void addTempComponent(Component component) {
        add(component);
        revalidate();
        repaint();
    }

    public void removeTempComponent(Component component) {
        remove(component);
        revalidate();
        repaint();
    }
    

    /**
     * Marks the component changed, pushes the command into the undo buffer, then enables undo and
     * disables redo.
     */
    public void addCommand(Command command) {
        wasChanged = true;
        undoBuffer.pushCommand(command);
        editingActionsFactory.getUndoAction().setEnabled(true);
        editingActionsFactory.getRedoAction().setEnabled(false);
    }
	
	/**
	 * Draws with antialiasing and quality colour rendering in layers: presentation, selection,
	 * marker, and last the current tool so its feedback stays on top. The tool paints even when no
	 * presentation is attached.
	 */
	@Override
	protected void paintComponent(Graphics g) {
        Graphics2D gr2D = (Graphics2D) g;
        gr2D.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        gr2D.setRenderingHint(RenderingHints.KEY_COLOR_RENDERING,RenderingHints.VALUE_COLOR_RENDER_QUALITY);
    	
    	if (graphPresentation != null) {
    		graphPresentation.paint(g, this.getBackground());
        	graphElementSelection.paint(g);
        	graphElementMarker.paint(g, this.getBackground());
    	}
    	currentTool.paint(g, this.getBackground());
	}
}
