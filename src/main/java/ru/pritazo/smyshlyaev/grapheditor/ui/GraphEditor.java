/*
 * Builds and shows the editor window: a frame with File and Options menus, a top toolbar with open
 * and save buttons, a left toolbar of mutually exclusive tool toggles, and a scrollable graph
 * component in the center. Every action and listener reaches the component through the static
 * field myGraphComponent. They read that field only when they fire, not when they are created, so
 * main can build the menus and toolbars before it creates the component. Open replaces the
 * component's graph, Save writes it to a file, and Delete removes the marked vertices.
 */
package ru.pritazo.smyshlyaev.grapheditor.ui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.net.URL;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;
import javax.swing.ButtonGroup;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JScrollPane;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;
import javax.xml.stream.XMLStreamException;

import ru.pritazo.smyshlyaev.grapheditor.graph.Graph;
import ru.pritazo.smyshlyaev.grapheditor.io.GraphXMLFileReader;
import ru.pritazo.smyshlyaev.grapheditor.io.GraphXMLFileWriter;
import ru.pritazo.smyshlyaev.grapheditor.ui.filechooser.FileChooser;

/**
 * Editor of graph. Main class of an application.
 */
public class GraphEditor {

    /**
     * Icon resources are looked up relative to this class's package on the classpath, once, when
     * the class loads.
     */
    private static URL imageDefaultURL = GraphEditor.class.getResource("images/default.gif");

    private static URL imageStarURL = GraphEditor.class.getResource("images/star.GIF");

    private static URL imageSaveURL = GraphEditor.class.getResource("images/save.gif");

    private static URL imageOpenURL = GraphEditor.class.getResource("images/open.gif");

    private static URL imageVertexURL = GraphEditor.class.getResource("images/vertex.GIF");

    private static URL imageEdgeURL = GraphEditor.class.getResource("images/edge.GIF");

    /**
     * Shared by all actions below and null until main creates it after the menus and toolbars, so
     * no action may run before main finishes.
     */
    private static JGraphComponent myGraphComponent;

    /**
     * Side in pixels of the square frame, reused as the long side of both toolbars.
     */
    private static final int MY_FRAME_SIZE = 700;

    private static final Color MY_TOOLBAR_COLOR = Color.getHSBColor(0.1f, 0.4f, 0.9f);

    /**
     * Cancelling the chooser (null file) or a failed read (null graph) leaves the current graph
     * untouched; otherwise setGraph drops the old marks before the swap and the repaint shows the
     * new graph.
     */
    private static AbstractAction getOpenAction(final Component parent) {
        return new AbstractAction("Open") {
            public void actionPerformed(ActionEvent e) {
                File file = FileChooser.choose(parent, "Open");
                if (file == null) {
                    return;
                }
                Graph graph = GraphXMLFileReader.readGraph(file);
                if (graph == null) {
                    return;
                }
                myGraphComponent.setGraph(graph);
                myGraphComponent.repaint();
            }
        };
    }

    /**
     * The component hands out an unmodifiable view of its graph, which is enough for writing; I/O
     * and XML errors are only printed to standard error, so the user gets no message.
     */
    private static AbstractAction getSaveAction(final Component parent) {
        return new AbstractAction("Save") {
            public void actionPerformed(ActionEvent e) {
                File file = FileChooser.choose(parent, "Save");
                if (file == null) {
                    return;
                }
                try {
                    GraphXMLFileWriter.writeGraph(file, myGraphComponent.getGraph());
                } catch (IOException exception) {
                    exception.printStackTrace();
                } catch (XMLStreamException exception) {
                    exception.printStackTrace();
                }
            }
        };
    }

    /**
     * The marked vertices are removed from the graph and deselected before the repaint, so they
     * disappear at once and no stale selection remains.
     */
    private static AbstractAction getDeleteAction() {
        return new AbstractAction("Delete") {
            public void actionPerformed(ActionEvent e) {
                myGraphComponent.removeMarkedVertices();
                myGraphComponent.clearMarkedVertices();
                myGraphComponent.repaint();
            }
        };
    }

    /**
     * The 35 by 35 size fits inside the 45-pixel thickness of either toolbar; the focus ring is
     * not painted on these icon buttons.
     */
    private static void setButtonProperties(AbstractButton button, Icon icon, ActionListener action) {
        button.setPreferredSize(new Dimension(35, 35));
        button.setFocusPainted(false);
        button.setBackground(MY_TOOLBAR_COLOR);
        button.addActionListener(action);
        button.setIcon(icon);
    }

    /**
     * Both toolbars are fixed in place (not floatable) and share one color; only size, layout and
     * margin differ between them.
     */
    private static JToolBar getToolBar(Dimension size, Color color, LayoutManager layout, Insets insets,
            JGraphComponent component) {
        JToolBar toolBar = new JToolBar();
        toolBar.setPreferredSize(size);
        toolBar.setFloatable(false);
        toolBar.setBackground(color);
        toolBar.setLayout(layout);
        toolBar.setBorderPainted(true);
        toolBar.setMargin(insets);
        return toolBar;
    }

    private static JToolBar getVerticalToolBar() {
        // This bar is 45 pixels wide and as tall as the frame, with centered buttons and a
        // 10-pixel top margin, so the icons stack from the top.
        return getToolBar(new Dimension(45, MY_FRAME_SIZE), MY_TOOLBAR_COLOR, new FlowLayout(FlowLayout.CENTER), new Insets(10, 0, 0, 0), myGraphComponent);
    }

    private static JToolBar getHorizontalToolBar() {
        // This bar is as wide as the frame and 45 pixels tall, with left-aligned buttons and a
        // 10-pixel left margin.
        return getToolBar(new Dimension(MY_FRAME_SIZE, 45), MY_TOOLBAR_COLOR, new FlowLayout(FlowLayout.LEFT), new Insets(0, 10, 0, 0), myGraphComponent);
    }

    private static JToolBar getGraphToolBar() {
        JToolBar graphToolBar = getVerticalToolBar();
        JToggleButton defaultToolButton = new JToggleButton();
        JToggleButton vertexCreatorButton = new JToggleButton();
        JToggleButton edgeCreatorButton = new JToggleButton();
        JToggleButton starCreatorButton = new JToggleButton();
        setButtonProperties(defaultToolButton, new ImageIcon(imageDefaultURL), new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                myGraphComponent.setDefaultTool();
            }
        });
        setButtonProperties(vertexCreatorButton, new ImageIcon(imageVertexURL), new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    myGraphComponent.createVertex();
                }
            });
        setButtonProperties(edgeCreatorButton, new ImageIcon(imageEdgeURL), new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                myGraphComponent.createEdge();
            }
        });
        setButtonProperties(starCreatorButton, new ImageIcon(imageStarURL), new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                myGraphComponent.createStar();
            }
        });
        // The group lets only one tool toggle stay pressed, which mirrors the component having
        // exactly one active tool at a time.
        ButtonGroup buttonGroup = new ButtonGroup();
        buttonGroup.add(defaultToolButton);
        buttonGroup.add(vertexCreatorButton);
        buttonGroup.add(edgeCreatorButton);
        buttonGroup.add(starCreatorButton);
        // The default tool starts selected to match the component, which starts with its default
        // tool; setSelected fires no action event, so no tool switch happens here.
        defaultToolButton.setSelected(true);
        graphToolBar.add(defaultToolButton);
        graphToolBar.add(vertexCreatorButton);
        graphToolBar.add(edgeCreatorButton);
        graphToolBar.add(starCreatorButton);
        return graphToolBar;
    }

    private static JToolBar getMenuToolBar(Component parent) {
        JToolBar menuToolBar = getHorizontalToolBar();
        JButton openButton = new JButton();
        JButton saveButton = new JButton();
        // These buttons get their own action instances, separate from the menu items, but they
        // behave the same.
        setButtonProperties(openButton, new ImageIcon(imageOpenURL), getOpenAction(parent));
        setButtonProperties(saveButton, new ImageIcon(imageSaveURL), getSaveAction(parent));
        menuToolBar.add(openButton);
        menuToolBar.add(saveButton);
        return menuToolBar;
    }

    /**
     * The frame is passed on as the parent of the file chooser dialogs opened by Open and Save.
     */
    private static JMenuBar getMenuBar(final Component parent) {
        JMenuBar menuBar = new JMenuBar();
        JMenu fileMenu = new JMenu("File");
        fileMenu.add(getOpenAction(parent));
        fileMenu.add(getSaveAction(parent));
        menuBar.add(fileMenu);
        JMenu optionsMenu = new JMenu("Options");
        optionsMenu.add(getDeleteAction());
        menuBar.add(optionsMenu);
        return menuBar;
    }

    /**
     * Entry point to the application.
     * @param args command line arguments (not used).
     */
    public static void main(String[] args) {
        JFrame frame = new JFrame("Graph Editor");
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        frame.setSize(MY_FRAME_SIZE, MY_FRAME_SIZE);
        frame.setJMenuBar(getMenuBar(frame));
        frame.getContentPane().add(getMenuToolBar(frame), BorderLayout.NORTH);
        frame.getContentPane().add(getGraphToolBar(), BorderLayout.WEST);
        Graph graph = new Graph();
        // The 10000 by 10000 size gives a large drawing area, and the scroll pane always shows
        // both scrollbars to move around it.
        myGraphComponent = new JGraphComponent(graph, 10000, 10000);
        JScrollPane scrollPane = new JScrollPane(myGraphComponent, JScrollPane.VERTICAL_SCROLLBAR_ALWAYS, JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
        frame.getContentPane().add(scrollPane);
        // The frame is shown only after every part has been added, so its first layout includes
        // them all.
        frame.setVisible(true);
    }

}
