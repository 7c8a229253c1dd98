package za.co.sb.core.client.components.containers;

import java.awt.Canvas;

import org.eclipse.swt.SWT;
import org.eclipse.swt.awt.SWT_AWT;
import org.eclipse.swt.browser.Browser;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;

/**
 * An AWT canvas that hosts an SWT browser. All canvases share one SWT display, run by its own
 * thread; SWT widgets may only be used on that thread (Display.asyncExec/syncExec).
 * initializeBrowser needs the canvas to be shown (displayable) first.
 */
public class SBBrowserCanvas extends Canvas {
	private static final long serialVersionUID = 1L;
	private static Display display;

	private Shell shell;
	private Browser browser;

	public void initializeBrowser() {
		final Display swtDisplay = getSwtDisplay();
		swtDisplay.syncExec(new Runnable() {
			@Override
			public void run() {
				shell = SWT_AWT.new_Shell(swtDisplay, SBBrowserCanvas.this);
				shell.setLayout(new FillLayout());
				browser = new Browser(shell, SWT.NONE);
				shell.layout();
			}
		});
	}

	public Browser getBrowser() {
		return browser;
	}

	/**
	 * Disposes the SWT shell and browser.
	 */
	public void disconnect() {
		if (shell != null) {
			display.syncExec(new Runnable() {
				@Override
				public void run() {
					if (!shell.isDisposed()) {
						shell.dispose();
					}
				}
			});
		}
	}

	private static synchronized Display getSwtDisplay() {
		if (display == null) {
			final Object started = new Object();
			Thread swtThread = new Thread(new Runnable() {
				@Override
				public void run() {
					Display swtDisplay = new Display();
					synchronized (started) {
						display = swtDisplay;
						started.notifyAll();
					}
					while (!swtDisplay.isDisposed()) {
						if (!swtDisplay.readAndDispatch()) {
							swtDisplay.sleep();
						}
					}
				}
			}, "SWT display");
			swtThread.setDaemon(true);
			synchronized (started) {
				swtThread.start();
				while (display == null) {
					try {
						started.wait();
					} catch (InterruptedException e) {
						Thread.currentThread().interrupt();
						throw new IllegalStateException(e);
					}
				}
			}
		}
		return display;
	}
}
