package za.co.sb.core.client.components.utility;

import java.lang.reflect.InvocationTargetException;

import javax.swing.SwingUtilities;

/**
 * Runs work on the Swing event dispatch thread (EDT).
 */
public final class SwingUtility {

	private SwingUtility() {
	}

	public static boolean isEDT() {
		return SwingUtilities.isEventDispatchThread();
	}

	/**
	 * Runs the task on the EDT and returns when it is done: at once when called on the EDT.
	 */
	public static void waitForEDT(Runnable task) {
		if (isEDT()) {
			task.run();
			return;
		}
		try {
			SwingUtilities.invokeAndWait(task);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		} catch (InvocationTargetException e) {
			Throwable cause = e.getCause();
			throw cause instanceof RuntimeException ? (RuntimeException) cause : new IllegalStateException(cause);
		}
	}

	/**
	 * Runs the task on the EDT: at once when called on the EDT, else later.
	 */
	public static void runOnEDT(Runnable task) {
		if (isEDT()) {
			task.run();
		} else {
			SwingUtilities.invokeLater(task);
		}
	}

	/**
	 * Queues the task on the EDT behind the events already waiting, even when called on the EDT.
	 */
	public static void queueAction(Runnable task) {
		SwingUtilities.invokeLater(task);
	}
}
