/*
 * Shows a modal single-file dialog opened in the relative saves/ directory with the given
 * approve-button text. It returns the chosen file, or null when the user cancels, closes the
 * dialog or an error occurs.
 */
package ru.pritazo.smyshlyaev.grapheditor.ui.filechooser;

import java.awt.Component;
import java.io.File;

import javax.swing.JFileChooser;

public class FileChooser {

    public static File choose(Component parent, String approveButtonText) {
        JFileChooser fileChooser = new JFileChooser();
        fileChooser.setCurrentDirectory(new File("saves/"));
        fileChooser.setMultiSelectionEnabled(false);
        int option = fileChooser.showDialog(parent, approveButtonText);
        return (option == JFileChooser.APPROVE_OPTION) ? fileChooser.getSelectedFile() : null;
    }
}
