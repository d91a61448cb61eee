package ru.pritazo.test;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JFileChooser;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.SwingUtilities;

import org.junit.Assert;

/**
 * Drives shown Swing windows from a test: everything runs on the event thread, a modal dialog is
 * answered from the test thread while the action that opened it waits.
 */
public class SwingDriver {

    private static final long TIMEOUT_MILLIS = 10000;

    public interface Task {
        void run() throws Exception;
    }

    public static void onEdt(final Task task) {
        final Exception[] failure = new Exception[1];
        try {
            SwingUtilities.invokeAndWait(new Runnable() {
                public void run() {
                    try {
                        task.run();
                    } catch (Exception e) {
                        failure[0] = e;
                    }
                }
            });
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        if (failure[0] != null) {
            throw new RuntimeException(failure[0]);
        }
    }

    /**
     * Clicks a menu item without waiting, for items that open a modal dialog.
     */
    public static void clickMenuLater(final JMenuBar menuBar, final String menu, final String item) {
        SwingUtilities.invokeLater(() -> menuItem(menuBar, menu, item).doClick(0));
    }

    public static void clickLater(final AbstractButton button) {
        SwingUtilities.invokeLater(() -> button.doClick(0));
    }

    public static void clickMenu(final JMenuBar menuBar, final String menu, final String item) {
        onEdt(() -> menuItem(menuBar, menu, item).doClick(0));
    }

    private static AbstractButton menuItem(JMenuBar menuBar, String menu, String item) {
        for (int i = 0; i < menuBar.getMenuCount(); i++) {
            JMenu m = menuBar.getMenu(i);
            for (int j = 0; menu.equals(m.getText()) && j < m.getItemCount(); j++) {
                if (m.getItem(j) != null && item.equals(m.getItem(j).getText())) {
                    return m.getItem(j);
                }
            }
        }
        throw new AssertionError("No menu item " + menu + " > " + item);
    }

    /**
     * All components of the given type in the tree below root, in tree order.
     */
    public static <T> List<T> findAll(Component root, Class<T> type) {
        List<T> found = new ArrayList<T>();
        if (type.isInstance(root)) {
            found.add(type.cast(root));
        }
        if (root instanceof Container) {
            for (Component child : ((Container) root).getComponents()) {
                found.addAll(findAll(child, type));
            }
        }
        return found;
    }

    /**
     * The first component of the given type in the tree below root, or null.
     */
    public static <T> T find(Component root, Class<T> type) {
        List<T> found = findAll(root, type);
        return found.isEmpty() ? null : found.get(0);
    }

    public static AbstractButton button(Component root, String text) {
        for (AbstractButton button : findAll(root, AbstractButton.class)) {
            if (text.equals(button.getText())) {
                return button;
            }
        }
        return null;
    }

    /**
     * Waits until a shown window holds a component of the given type, and returns that component.
     */
    public static <T> T waitForShown(Class<T> type) {
        long end = System.currentTimeMillis() + TIMEOUT_MILLIS;
        while (System.currentTimeMillis() < end) {
            for (Window window : Window.getWindows()) {
                T found = window.isShowing() ? find(window, type) : null;
                if (found != null) {
                    return found;
                }
            }
            pause();
        }
        throw new AssertionError("No window shows a " + type.getSimpleName());
    }

    public interface Condition {
        boolean holds();
    }

    public static void waitUntil(Condition condition) {
        long end = System.currentTimeMillis() + TIMEOUT_MILLIS;
        while (System.currentTimeMillis() < end) {
            final boolean[] holds = new boolean[1];
            onEdt(() -> holds[0] = condition.holds());
            if (holds[0]) {
                return;
            }
            pause();
        }
        Assert.fail("Timed out");
    }

    /**
     * Picks the file in the file chooser that is shown, as its Open or Save button does, and
     * returns once the action that showed the chooser has gone on with it.
     */
    public static void chooseFile(final File file) {
        final JFileChooser chooser = waitForShown(JFileChooser.class);
        onEdt(() -> {
            chooser.setSelectedFile(file);
            chooser.approveSelection();
        });
        // the dialog's loop ends with that task, so this one runs after the action is done
        onEdt(() -> { });
    }

    public static void mouse(final Component target, final int id, final int x, final int y,
            final int modifiers, final int clickCount) {
        onEdt(() -> target.dispatchEvent(new MouseEvent(target, id, System.currentTimeMillis(),
                modifiers, x, y, clickCount, false, MouseEvent.BUTTON1)));
    }

    /**
     * Press, release and click at one point, as a user's click gives them.
     */
    public static void click(Component target, int x, int y, int modifiers, int clickCount) {
        mouse(target, MouseEvent.MOUSE_PRESSED, x, y, modifiers, clickCount);
        mouse(target, MouseEvent.MOUSE_RELEASED, x, y, modifiers, clickCount);
        mouse(target, MouseEvent.MOUSE_CLICKED, x, y, modifiers, clickCount);
    }

    public static void doubleClick(Component target, int x, int y) {
        click(target, x, y, 0, 1);
        click(target, x, y, 0, 2);
    }

    public static void drag(Component target, int x1, int y1, int x2, int y2) {
        mouse(target, MouseEvent.MOUSE_PRESSED, x1, y1, MouseEvent.BUTTON1_DOWN_MASK, 1);
        mouse(target, MouseEvent.MOUSE_DRAGGED, (x1 + x2) / 2, (y1 + y2) / 2, MouseEvent.BUTTON1_DOWN_MASK, 0);
        mouse(target, MouseEvent.MOUSE_DRAGGED, x2, y2, MouseEvent.BUTTON1_DOWN_MASK, 0);
        mouse(target, MouseEvent.MOUSE_RELEASED, x2, y2, 0, 1);
    }

    public static void key(final Component target, final int keyCode) {
        onEdt(() -> target.dispatchEvent(new KeyEvent(target, KeyEvent.KEY_PRESSED,
                System.currentTimeMillis(), 0, keyCode, KeyEvent.CHAR_UNDEFINED)));
    }

    private static void pause() {
        try {
            Thread.sleep(50);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
