/*
 * Builds the editor's main frame: a scrollable graph canvas, a toolbar and a menu bar whose
 * entries all come from the action factories of the graph component and from a file action
 * factory. The three editing-mode toggle actions are shared by the toolbar and the Edit menu, and
 * each action is given both its toggle button and its radio item through addButton. Algorithm
 * status messages reach the window through a listener that shows a message label above the canvas
 * and later removes it. The constructor builds the canvas, factories, mode actions, label and
 * centre panel first, then the menus and toolbar that read them.
 */
package ru.pritazo.stroganova;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JOptionPane;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JScrollPane;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;
import javax.swing.SwingConstants;

import ru.pritazo.stroganova.ui.GraphComponent;
import ru.pritazo.stroganova.ui.action.AlgorythmMessageListener;
import ru.pritazo.stroganova.ui.action.FileActionsFactory;
import ru.pritazo.stroganova.ui.action.ToggleAction;

/**
 * Main window of the editor.
 * Creates the GUI of the program.
 *
 */
public class MainWindow extends JFrame {
	
	/**
	 * HTML text for the Help > About dialog; JOptionPane renders the html markup as formatted
	 * text.
	 */
	private static final String ABOUT_MESSAGE = "<html><p align=center><h3>Graph Editor</h3><br>"+
			" Version 1.0, Freeware, 10.05.2007<br><br><hr>"+
			"This program is designed for creating and editing different graph types." +
			"<br>Graphs can be loaded and saved.<br>You can undo or redo up to 10 most recent actions." + 
			"<br>There several graph algorythms that can be executed on your graph." +
			"<br><hr><br> Author: Jane Doe (<a href=\"mailto:author@mail.example\">author@mail.example</a>)" +
			"<br> Designed for: Example Training Institute</p></html>";
	
	private final GraphComponent graphComponent;
	
	/**
	 * Holds the select, add-vertex and add-edge actions in that order. Both createToolbar and
	 * createEditMenu iterate it, so it must be filled before either runs.
	 */
	private final ArrayList<ToggleAction> modeActions;
	private final JLabel messageBar;
	
	private final FileActionsFactory fileActionsFactory;
	/**
	 * The anonymous listener reads messageBar and mainComponent only when its methods run, not
	 * when it is created, so it can be declared here although both fields are assigned later in
	 * the constructor.
	 */
	private final AlgorythmMessageListener algorythmMessageListener = 
								new AlgorythmMessageListener() {

		public void messageRecieved(final String message, final boolean isError) {
			messageBar.setText(message);
			if (isError){
				messageBar.setForeground(Color.RED);
			} else {
				messageBar.setForeground(Color.DARK_GRAY);
			}
			// Putting the label in the NORTH slot places it above the scroll pane. Adding it again
			// while it is already shown moves it rather than duplicating it, because Container.add
			// first detaches a component from its current parent. revalidate and repaint make the
			// layout change visible.
			mainComponent.add(messageBar, BorderLayout.NORTH);
			messageBar.setVisible(true);
			mainComponent.revalidate();
			mainComponent.repaint();
		}

		public void messageUnactive() {
			// Removing the label gives the scroll pane the whole panel again, and repaint clears
			// the area the label covered.
			mainComponent.remove(messageBar);
			mainComponent.revalidate();
			mainComponent.repaint();
		}
	};
	
	/**
	 * Centre panel of the frame. JComponent is abstract, so an empty anonymous subclass is created
	 * for it.
	 */
	private final JComponent mainComponent;
	
	/** 
	 * Constructor of the class. 
	 */
	public MainWindow() {
		super("Graph Editor");
		// The icon is looked up on the classpath through the system class loader, relative to the
		// classpath root.
		setIconImage(new ImageIcon(ClassLoader.
				getSystemResource("img/icon.gif")).getImage());
		// The close button does nothing by itself, so closing runs the same exit action as File >
		// Exit through the window listener below.
		setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
		setLayout(new BorderLayout());
		
		graphComponent = new GraphComponent();
		// Algorithm results and errors from the algorithm actions factory are routed to the
		// message bar through this listener.
		graphComponent.getAlgorythmActionsFactory().
			addAlgorythmErrorListener(algorythmMessageListener);
		JScrollPane scrollPane = new JScrollPane(graphComponent);
		fileActionsFactory = new FileActionsFactory(this, graphComponent);
		
		modeActions = new ArrayList<ToggleAction>();
		// Must run before the toolbar and the menu bar are built below, because both loop over
		// modeActions.
		createModeActions();
		
		addWindowListener (new WindowAdapter () {
			public void windowClosing (WindowEvent e) {
				// The action is invoked directly rather than by a component, so no event object is
				// passed.
				fileActionsFactory.getExitAction().actionPerformed(null);
			}
		});
		
		messageBar = new JLabel();
		makeMessageBar();
		
		mainComponent = new JComponent() { 
			};
		mainComponent.setLayout(new BorderLayout());
		mainComponent.add(scrollPane, BorderLayout.CENTER);
		
		setJMenuBar(createMainMenu());
		this.getContentPane().add(createToolbar(), BorderLayout.NORTH);
		
		this.getContentPane().add(mainComponent, BorderLayout.CENTER);
		setSize(500, 450);
		setLocation(300, 150);
		setVisible(true);
	}
	
	/** 
	 * Collects the editing mode actions of the program.
	 * These are needed to press respective buttons in menu.
	 */
	private void createModeActions() {
		modeActions.add(graphComponent.getEditingActionsFactory().
				getSelectAction());
		modeActions.add(graphComponent.getEditingActionsFactory().
				getAddVertexAction());
		modeActions.add(graphComponent.getEditingActionsFactory().
				getAddEdgeAction());
		
		// The mode actions are disabled after being collected, so every button and menu item built
		// from them starts disabled as well.
		graphComponent.getEditingActionsFactory().getAddEdgeAction().
				setEnabled(false);
		graphComponent.getEditingActionsFactory().getAddVertexAction().
				setEnabled(false);
		graphComponent.getEditingActionsFactory().getSelectAction().
				setEnabled(false);
	}
	
	private JToolBar createToolbar() {
		JToolBar toolBar = new JToolBar();
		ButtonGroup group = new ButtonGroup();
		// The ButtonGroup makes the toolbar toggles mutually exclusive, and the empty text leaves
		// only the action's icon visible.
		for (ToggleAction action : modeActions){
			JToggleButton button =  new JToggleButton(action);
			button.setText("");
			group.add(button);
			action.addButton(button);
			toolBar.add(button);
		}
	
		toolBar.addSeparator();
		// The same Action instances also back the Edit menu entries, so changing their enabled
		// state affects both places.
		toolBar.add(graphComponent.getEditingActionsFactory().getDeleteAction());
		toolBar.add(graphComponent.getEditingActionsFactory().getCircleLayoutAction());
		toolBar.addSeparator();
		toolBar.add(graphComponent.getEditingActionsFactory().
				getDiscardHighlightingAction());
		toolBar.setVisible(true);
		return toolBar;
	}
	
	/** Create the application main menu. */
	private JMenuBar createMainMenu() {
		JMenuBar mainMenu = new JMenuBar();
		mainMenu.add(createFileMenu());
		mainMenu.add(createEditMenu());
		mainMenu.add(createAlgorythmsMenu());
		mainMenu.add(createConvertionMenu());
		mainMenu.add(createHelpMenu());
		return mainMenu;
	}

	/** Create the file menu of the application. */
	private JMenu createFileMenu() {
		JMenu fileMenu = new JMenu("File");
		fileMenu.add(fileActionsFactory.getNewAction());
		fileMenu.add(fileActionsFactory.getOpenAction());
		fileMenu.addSeparator();
		fileMenu.add(fileActionsFactory.getSaveAction());
		fileMenu.add(fileActionsFactory.getSaveAsAction());
		fileMenu.addSeparator();
		fileMenu.add(fileActionsFactory.getExitAction());
		return fileMenu;
	}

	/** Create the edit menu of the application. */
	private JMenu createEditMenu() {
		JMenu editMenu = new JMenu("Edit");
		editMenu.add(graphComponent.getEditingActionsFactory().getUndoAction());
		editMenu.add(graphComponent.getEditingActionsFactory().getRedoAction());
		editMenu.addSeparator();
		// This group is separate from the toolbar's group, and it keeps only one mode radio item
		// selected within the menu.
		ButtonGroup group = new ButtonGroup();
		for (ToggleAction action : modeActions){
			JRadioButtonMenuItem item = new JRadioButtonMenuItem(action); 
			group.add(item);
			action.addButton(item);
			editMenu.add(item);
		}
		editMenu.addSeparator();
		editMenu.add(graphComponent.getEditingActionsFactory().getDeleteAction());
		editMenu.add(graphComponent.getEditingActionsFactory().getCircleLayoutAction());
		editMenu.addSeparator();
		editMenu.add(graphComponent.getEditingActionsFactory().
				getDiscardHighlightingAction());
		return editMenu;
	}
	
	/** Create the menu of the graph algorythms. */
	private JMenu createAlgorythmsMenu(){
		JMenu algorythmMenu = new JMenu("Algorythms");
		algorythmMenu.add(graphComponent.getAlgorythmActionsFactory().
				getTopSortAction());
		algorythmMenu.add(graphComponent.getAlgorythmActionsFactory().
				getMinSpanningTreeAction());
		algorythmMenu.add(graphComponent.getAlgorythmActionsFactory().
				getDijkstraTreeAction());
		algorythmMenu.add(graphComponent.getAlgorythmActionsFactory().
				getMaxFlowAction());
		return algorythmMenu;
	}

	/** Create the menu of the graph conversions. */
	private JMenu createConvertionMenu(){
		JMenu convertionMenu = new JMenu("Convert");
		convertionMenu.add(graphComponent.getConvertionActionsFactory().
				getToWeightedAction());
		convertionMenu.add(graphComponent.getConvertionActionsFactory().
				getToUnweightedAction());
		convertionMenu.add(graphComponent.getConvertionActionsFactory().
				getToUndirectedAction());
		return convertionMenu;
	}
	
	/** Create the help menu. */
	private JMenu createHelpMenu(){
		JMenu helpMenu = new JMenu("Help");
		// The dialog is parented to this frame, so it appears over the editor window.
		helpMenu.add(new AbstractAction("About") {
			public void actionPerformed(ActionEvent e) {
				JOptionPane.showMessageDialog(MainWindow.this,
						ABOUT_MESSAGE, "About",
						JOptionPane.QUESTION_MESSAGE);
			}
		});
		return helpMenu;
	}
	
	/** Creates the message bar for displaying an algorythm status. */
	private void makeMessageBar() {
		messageBar.setBorder(BorderFactory.createRaisedBevelBorder());
		messageBar.setVerticalAlignment(SwingConstants.CENTER);
		messageBar.setHorizontalAlignment(SwingConstants.CENTER);
		messageBar.setBackground(new Color(255, 253, 232));
		// A JLabel is transparent by default, so without this the pale background colour would not
		// be painted.
		messageBar.setOpaque(true);
		messageBar.setFont(new Font("Arial", Font.ITALIC, 13));
	}

}
