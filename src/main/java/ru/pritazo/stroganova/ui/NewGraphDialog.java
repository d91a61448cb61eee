/*
 * Modal dialog that asks for a new graph's kind: directed or undirected, and weighted or
 * unweighted. The constructor builds two radio groups and an OK/Cancel row, then shows the window.
 * Because the dialog is modal, setVisible blocks until a handler calls dispose, so the answer is
 * fixed by the time the constructor returns. Callers check wasTypeChoosen first and only then read
 * isDirected and isWeighted, which throw IllegalStateException otherwise. Every radio listener
 * hands focus back to the dialog so its key listener keeps receiving Enter and Escape.
 */
package ru.pritazo.stroganova.ui;

import java.awt.Color;
import java.awt.Component;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.WindowConstants;

public class NewGraphDialog extends JDialog {
        
    /**
     * Current radio choices; both start true because the first button of each group is preselected
     * in the panel builders.
     */
    private boolean isDirected;
    private boolean isWeighted;
    /**
     * Set true only by OK or Enter; closing the window, Cancel or Escape leave it false, and the
     * getters below refuse to answer in that case.
     */
    private boolean wasTypeChoosen;
    

    public NewGraphDialog(Frame frame) {
        // The true argument makes the dialog modal, which is what lets the constructor block on
        // setVisible at its end.
        super(frame, "New graph", true);
        createRootPane();
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        setFocusable(true);
        getContentPane().setLayout(
            new BoxLayout(getContentPane(), BoxLayout.PAGE_AXIS));
            
        JLabel label = new JLabel("Choose graph type:");
        label.setAlignmentX(Component.CENTER_ALIGNMENT);
        getContentPane().add(label);
        
        getContentPane().add(createDirectedPanel());
        getContentPane().add(createWeightPanel());
        getContentPane().add(createOKCancelPanel());
            
        // Keyboard handler on the dialog itself: Enter accepts and Escape cancels. Any other key
        // also closes the dialog and leaves wasTypeChoosen as it was, which is false unless it was
        // set earlier.
        addKeyListener(new KeyAdapter() {
            
            @Override
            public void keyPressed(KeyEvent e) {
                if (e.getKeyCode() == KeyEvent.VK_ENTER) {
                    wasTypeChoosen = true;
                } else if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
                    wasTypeChoosen = false;
                }
                dispose();
            }
            
        });
       
        // Sizes the dialog to its components before centring it on the owner frame, so the
        // centring uses the final size.
        pack();
        setLocationRelativeTo(frame);
        setResizable(false);
        // Takes focus so that the key listener above receives key presses instead of a radio
        // button.
        requestFocusInWindow();
        // Blocks here until dispose is called, since the dialog is modal.
        setVisible(true);
    }
    
    private JPanel createDirectedPanel() {
        JPanel directedPanel = new JPanel();
        directedPanel.setLayout(
                new BoxLayout(directedPanel, BoxLayout.PAGE_AXIS));
        directedPanel.setBorder(BorderFactory.createLineBorder(Color.LIGHT_GRAY));
        directedPanel.setAlignmentX(Component.CENTER_ALIGNMENT);
        ButtonGroup dirGroup = new ButtonGroup();
        JRadioButton directed = new JRadioButton("directed");
        dirGroup.add(directed);
        directedPanel.add(directed);
        directed.addActionListener(new ActionListener() {

            public void 
            actionPerformed(ActionEvent e) {
                isDirected = true;
                // Returns focus from the clicked button to the dialog so that Enter and Escape
                // still reach its key listener.
                requestFocusInWindow();
            }
            
        });
        // setSelected fires no ActionEvent, so the field is set by hand on the next line to match
        // the preselected button.
        directed.setSelected(true);
        isDirected = true;
        JRadioButton undirected = new JRadioButton("undirected");
        dirGroup.add(undirected);
        directedPanel.add(undirected);
        undirected.addActionListener(new ActionListener() {

            public void 
            actionPerformed(ActionEvent e) {
                isDirected = false;
                requestFocusInWindow();
            }
            
        });
        return directedPanel;
    }
    
    
    private JPanel createWeightPanel() {
        JPanel weightPanel = new JPanel();
        weightPanel.setLayout(
                new BoxLayout(weightPanel, BoxLayout.PAGE_AXIS));
        weightPanel.setBorder(BorderFactory.createLineBorder(Color.LIGHT_GRAY));
        weightPanel.setAlignmentX(Component.CENTER_ALIGNMENT);
        ButtonGroup weightGroup = new ButtonGroup();
        JRadioButton weighted = new JRadioButton("weighted");
        weightGroup.add(weighted);
        weightPanel.add(weighted);
        weighted.addActionListener(new ActionListener() {

            public void 
            actionPerformed(ActionEvent e) {
                isWeighted = true;
                requestFocusInWindow();
            }
            
        });
        // Defaults to weighted, matching the preselected button; as in the direction group,
        // selecting the button in code does not run its listener.
        isWeighted = true;
        weighted.setSelected(true);
        JRadioButton unweighted = new JRadioButton("unweighted");
        weightGroup.add(unweighted);
        weightPanel.add(unweighted);
        unweighted.addActionListener(new ActionListener() {

            public void 
            actionPerformed(ActionEvent e) {
                isWeighted = false;
                requestFocusInWindow();
            }
            
        });
        return weightPanel;
    }
    
    private JPanel createOKCancelPanel() {
        JPanel okCancelPanel = new JPanel();
        JButton okButton = new JButton("OK");
        okButton.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                // Marks the answer as accepted before closing, so the getters stop throwing.
                wasTypeChoosen = true;
                dispose();
            }
            
        });
        JButton cancelButton = new JButton("Cancel");
        cancelButton.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                wasTypeChoosen = false;
                dispose();
            }
            
        });
        okCancelPanel.add(okButton);
        okCancelPanel.add(cancelButton);
        return okCancelPanel;
    }
    
    public boolean wasTypeChoosen() {
        return wasTypeChoosen;
    }
    
    /**
     * Throws IllegalStateException unless the user confirmed with OK or Enter; for example, after
     * Cancel the caller must not call this.
     */
    public boolean isDirected() {
        if (!wasTypeChoosen) {
            throw new IllegalStateException("User didn't choose anything");
        }
        return isDirected;
    }
    
    public boolean isWeighted() {
        if (!wasTypeChoosen) {
            throw new IllegalStateException("User didn't choose anything");
        }
        return isWeighted;
    }
    
}
