package main;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * Helpers for tests that drive the window: running actions on the event thread and answering the
 * dialogs they open.
 */
public final class GuiTestSupport {

	private GuiTestSupport() {
	}

	/**
	 * Runs an action on the event thread without waiting for it (it may open a modal dialog).
	 */
	public static void later(Runnable action) {
		SwingUtilities.invokeLater(action);
	}

	/**
	 * Runs an action on the event thread and waits for it.
	 */
	public static void now(Runnable action) throws Exception {
		SwingUtilities.invokeAndWait(action);
	}

	/**
	 * Waits for the next option pane dialog, answers it with the value and returns its message.
	 */
	public static String answer(Object value) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		while (System.currentTimeMillis() < end) {
			for (Window window : Window.getWindows()) {
				if (window instanceof JDialog && window.isShowing()) {
					JOptionPane pane = find(window, JOptionPane.class);
					if (pane != null) {
						Object message = pane.getMessage();
						now(() -> pane.setValue(value));
						now(() -> { });
						return message instanceof Component ? "" : String.valueOf(message);
					}
				}
			}
			Thread.sleep(50);
		}
		throw new AssertionError("no dialog appeared");
	}

	/**
	 * Finds the first component of the type in a container, depth first.
	 */
	public static <T> T find(Component root, Class<T> type) {
		List<T> all = findAll(root, type);
		return all.isEmpty() ? null : all.get(0);
	}

	/**
	 * Finds all components of the type in a container, depth first.
	 */
	public static <T> List<T> findAll(Component root, Class<T> type) {
		List<T> found = new ArrayList<>();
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
}
