/*
 * Builds the file-menu actions for the main window and ties them to one GraphComponent. The
 * actions share the current file and keep their enabled states consistent: Save stays disabled
 * until a graph is opened from or saved to a file, and Save As becomes enabled once a graph is
 * created, opened or saved. Creating, opening and exiting first run the unsaved-changes prompt,
 * which may itself run Save or Save As, and go on only when it returns true. Reading and writing
 * go through GraphLoader and GraphSaver, and any failure is shown in an error dialog.
 */
package ru.pritazo.stroganova.ui.action;

import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.IOException;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.KeyStroke;
import javax.swing.filechooser.FileFilter;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.TransformerException;

import org.xml.sax.SAXException;

import ru.pritazo.stroganova.MainWindow;
import ru.pritazo.stroganova.io.GraphLoader;
import ru.pritazo.stroganova.io.GraphSaver;
import ru.pritazo.stroganova.presentation.GraphPresentation;
import ru.pritazo.stroganova.ui.GraphComponent;
import ru.pritazo.stroganova.ui.NewGraphDialog;

public class FileActionsFactory {

	/**
	 * Parent window for every dialog and file chooser these actions show.
	 */
	private final JFrame mainFrame;
	
	private final GraphComponent graphComponent;
	
	/**
	 * Target of the Save action: null at start and after New, and set only after a successful Open
	 * or Save As.
	 */
	private File currentFile;
	
	private final Action newAction;
	
	private final Action openAction;
	
	private final Action saveAction;
	
	private final Action saveAsAction;
	
	private final Action exitAction;
	
	public FileActionsFactory(MainWindow mainWindow, GraphComponent graphComponent) {
		// The main window is kept only as a JFrame because it is used solely as a dialog parent.
		mainFrame = mainWindow;
		this.graphComponent = graphComponent;
		newAction = new NewAction();
		openAction = new OpenAction();
		saveAction = new SaveAction();
		saveAsAction = new SaveAsAction();
		exitAction = new ExitAction();
	}

	public Action getExitAction() {
		return exitAction;
	}

	public Action getNewAction() {
		return newAction;
	}

	public Action getOpenAction() {
		return openAction;
	}

	public Action getSaveAction() {
		return saveAction;
	}

	public Action getSaveAsAction() {
		return saveAsAction;
	}
	
	// Offers to save unsaved changes; returns false if the user chose Cancel, or chose Yes and the
	// changes were not saved.
	private boolean isSavingCancelled() {
		// With no changes, no prompt is shown and the method returns true so the caller goes on.
		if (graphComponent.wasChanged()) {
			int choice = JOptionPane.showOptionDialog(mainFrame,
					"Graph has changed.\nDo you want to save the changes?",
					"Save?", JOptionPane.YES_NO_CANCEL_OPTION,
					JOptionPane.WARNING_MESSAGE, null, null, null);
			if (choice == JOptionPane.YES_OPTION) {
				// Save is chosen when enabled, which means a current file exists; otherwise Save
				// As asks for a target. Both get a null event, which their bodies never read.
				if (saveAction.isEnabled()) {
					saveAction.actionPerformed(null);
				} else {
					saveAsAction.actionPerformed(null);
				}
				// Success is judged by the change flag, which both save paths clear only after a
				// successful write; a failed write or a dismissed Save As chooser leaves it set,
				// so this returns false.
				return !graphComponent.wasChanged();
			} else if (choice == JOptionPane.CANCEL_OPTION) {
				return false;
			}
		}
		// Also reached when the user chose No or closed the prompt; closing gives CLOSED_OPTION,
		// which is neither Yes nor Cancel, so it acts like No.
		return true;
	}
	
	private class ExitAction extends AbstractAction {
		ExitAction() {
			super("Exit");
			putValue(Action.ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_X, InputEvent.CTRL_MASK));

		}
		
		public void actionPerformed(ActionEvent e) {
			if (!isSavingCancelled()) {
				return;
			}
			// Reached only when there was nothing to save, the user declined, or the save
			// succeeded.
			System.exit(0);
		}
	}
	
	private class NewAction extends AbstractAction {
		NewAction() {
			super("New");
			putValue(Action.ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_N, InputEvent.CTRL_MASK));
			putValue(Action.SMALL_ICON, new ImageIcon(ClassLoader.getSystemResource("img/new.gif")));
		}
		
		public void actionPerformed(ActionEvent e) {
			if (!isSavingCancelled()) {
				return;
			}
			// The outcome is handled in a windowClosed listener, so the graph is replaced only
			// once the dialog window is closed, and only if a type was chosen.
			final NewGraphDialog newGraphDialog = new NewGraphDialog(mainFrame);
			newGraphDialog.addWindowListener(new WindowAdapter() {
			
				public void windowClosed(WindowEvent event) {
					if (newGraphDialog.wasTypeChoosen()) {
						GraphPresentation presentation = 
							new GraphPresentation(
								newGraphDialog.isDirected(), 
								newGraphDialog.isWeighted());
						graphComponent.setGraphPresentation(presentation);
						// A new graph has no file, so Save is disabled and the file cleared,
						// leaving Save As as the way to store it.
						saveAction.setEnabled(false);
						saveAsAction.setEnabled(true);
						currentFile = null;
					}
				}
			});
			
		}		
	}
	
	private class OpenAction extends AbstractAction {
		/**
		 * One chooser is kept per action, so it remembers its last directory between opens.
		 */
		private JFileChooser fc = new JFileChooser();
		
		OpenAction() {
			super("Open..");
			putValue(Action.ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_O, InputEvent.CTRL_MASK));
			putValue(Action.SMALL_ICON, new ImageIcon(ClassLoader.getSystemResource("img/open.gif")));
		}
		
		public void actionPerformed(ActionEvent e) {
			if (!isSavingCancelled()) {
				return;
			}
			if (showFileChooser() == JFileChooser.APPROVE_OPTION) {
				File file = fc.getSelectedFile();
				GraphLoader parser = new GraphLoader(file);
				
				try {
					// On each failure a dialog is shown and the method returns, leaving the
					// current graph, file and action states untouched.
					parser.parsePresentation();
				} catch (ParserConfigurationException ex) {
					JOptionPane.showMessageDialog(mainFrame, "Can't open file: \n\n" + 
							ex.getMessage(),
							"Error opening file",
							JOptionPane.ERROR_MESSAGE);
					return;
				} catch (SAXException ex) {
					// The message joins the exception text, when there is one, with every message
					// the loader collected, one per line.
					StringBuilder messages = new StringBuilder();
					if (ex.getMessage() != null) {
						messages.append(ex.getMessage());
						messages.append("\n");
					}
					for (int i = 0; i < parser.getErrorMessages().size(); i++) {
						messages.append(parser.getErrorMessages().get(i));
						messages.append("\n");
					}
					JOptionPane.showMessageDialog(mainFrame, "Invalid file: \n\n" + 
							messages,
							"Error opening file",
							JOptionPane.ERROR_MESSAGE);
					return;
				} catch (IOException ex) {
					JOptionPane.showMessageDialog(mainFrame, "Can't open file: \n\n" + 
							ex.getMessage(),
							"Error opening file",
							JOptionPane.ERROR_MESSAGE);
					return;
				}
				// Action states and file change only after a successful parse; clearing the flag
				// makes the loaded graph start out unchanged.
				saveAction.setEnabled(true);
				currentFile = file;
				graphComponent.setGraphPresentation(parser.getGraphPresentation());
				graphComponent.setWasChanged(false);
				saveAsAction.setEnabled(true);
			}
		}
		
		private int showFileChooser() {
			fc.setDialogTitle("Open file");
			fc.setFileSelectionMode(JFileChooser.FILES_ONLY);
			fc.setAcceptAllFileFilterUsed(false);
			// The chooser is reused, so the XML filter is added only on the first call; after
			// setAcceptAllFileFilterUsed(false) the list is empty only then.
			if (fc.getChoosableFileFilters().length == 0) {
				fc.addChoosableFileFilter(new FileFilter() {
				
					public boolean accept(File file) {
						// Directories pass so the user can navigate; the suffix match is
						// case-sensitive, so graph.XML is not listed.
						if (file.isDirectory() || file.getName().endsWith(".xml")) {
							return true;
						}
						return false;
					}
				
					public String getDescription() {
						return "XML document(*.xml)";
					}
				});
			}
			return fc.showOpenDialog(mainFrame);
		}
	}
	
	private class SaveAction extends AbstractAction {
		SaveAction() {
			super("Save");
			putValue(Action.ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_S, InputEvent.CTRL_MASK));
			putValue(Action.SMALL_ICON, new ImageIcon(ClassLoader.getSystemResource("img/save.gif")));
			// Starts disabled because no file is known until Open or Save As succeeds.
			this.setEnabled(false);
		}
		
		public void actionPerformed(ActionEvent e) {
			try {
				// Writes over currentFile, which Open or Save As set before enabling this action.
				new GraphSaver(currentFile).saveGraphPresentation(graphComponent.getGraphPresentation());
			} catch (ParserConfigurationException ex) {
				JOptionPane.showMessageDialog(mainFrame, "Can't save file: \n\n" + 
											ex.getMessage(),
											"Error saving file",
											JOptionPane.ERROR_MESSAGE);
				return;
			} catch (TransformerException ex) {
				JOptionPane.showMessageDialog(mainFrame, "Can't save file: \n\n" + 
						ex.getMessage(),
						"Error saving file",
						JOptionPane.ERROR_MESSAGE);
				return;
			}
			// Cleared only after a successful write, which is what the unsaved-changes prompt
			// relies on.
			graphComponent.setWasChanged(false);			
		}
	}

	private class SaveAsAction extends AbstractAction {
		private JFileChooser fc = new JFileChooser();

		SaveAsAction() {
			super("Save As..");
			putValue(Action.SMALL_ICON, new ImageIcon(ClassLoader.getSystemResource("img/saveAs.gif")));
			// Disabled until New or Open supplies a graph.
			setEnabled(false);
		}

		public void actionPerformed(ActionEvent e) {
			if (showFileChooser() == JFileChooser.APPROVE_OPTION) {
				File file = fc.getSelectedFile();
				// A missing suffix is appended, so choosing graph writes graph.xml; graph.XML also
				// gets .xml added, since the check is case-sensitive.
				if (!file.getName().endsWith(".xml")) {
					file = new File(file.getAbsolutePath() + ".xml");
				}
				// Checked on the adjusted name, so the overwrite prompt refers to the file that
				// will really be written.
				if (file.exists()) {
					if (JOptionPane.NO_OPTION == JOptionPane.showConfirmDialog(
							mainFrame, (file.getAbsoluteFile() + " already exists.\nDo you want to replace it?"),
							"Save Graph",
							JOptionPane.YES_NO_OPTION,
							JOptionPane.WARNING_MESSAGE)) {
						return;
					}
				}
				try {
					new GraphSaver(file).saveGraphPresentation(graphComponent.getGraphPresentation());
				} catch (ParserConfigurationException ex) {
					JOptionPane.showMessageDialog(mainFrame, "Can't save file: \n\n" + 
							ex.getMessage(),
							"Error saving file",
							JOptionPane.ERROR_MESSAGE);
					return;
				} catch (TransformerException ex) {
					JOptionPane.showMessageDialog(mainFrame, "Can't save file: \n\n" + 
							ex.getMessage(),
							"Error saving file",
							JOptionPane.ERROR_MESSAGE);
					return;
				}
				// The chosen file becomes the Save target, so later saves go straight to it
				// without a chooser.
				saveAction.setEnabled(true);
				graphComponent.setWasChanged(false);
				currentFile = file;
			} 
		}

		private int showFileChooser() {
			fc.setDialogTitle("Save file");
			fc.setFileSelectionMode(JFileChooser.FILES_ONLY);
			fc.setAcceptAllFileFilterUsed(false);
			// As with the open chooser, the XML filter is added once for this reused chooser.
			if (fc.getChoosableFileFilters().length == 0) {
				fc.addChoosableFileFilter(new FileFilter() {

					public boolean accept(File file) {
						if (file.isDirectory() || file.getName().endsWith(".xml")) {
							return true;
						}
						return false;
					}

					public String getDescription() {
						return "XML document(*.xml)";
					}
				});
			}
			return fc.showSaveDialog(mainFrame);
		}
	}
}
