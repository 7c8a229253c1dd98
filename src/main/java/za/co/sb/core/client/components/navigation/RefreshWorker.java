package za.co.sb.core.client.components.navigation;

import javax.swing.SwingWorker;

/**
 * Template Worker for executing a background refresh
 *
 */
public abstract class RefreshWorker extends SwingWorker {

    Throwable excep;

    public RefreshWorker() {
        super();
        // No glass pane is used, and done() is empty, so exceptions from performNavigationTask are
        // never retrieved. setupNavigationTask runs before subclass field initializers.
        setupNavigationTask();
    }

    @Override
    protected Object doInBackground() throws Exception {
        performNavigationTask();
        return null;
    }

    @Override
    protected void done() {
    }

    /**
     * Implementation method to execute after {@link #setupNavigationTask()}.
     */
    public abstract void performNavigationTask();

    /**
     * Hook to set up the task, called from the constructor.
     */
    public void setupNavigationTask() {
    }
}
