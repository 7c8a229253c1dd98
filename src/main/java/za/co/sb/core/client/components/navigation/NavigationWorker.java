package za.co.sb.core.client.components.navigation;

import javax.swing.SwingWorker;

/**
 * Template Worker for executing navigation
 *
 */
public abstract class NavigationWorker extends SwingWorker {

    /**
     * Setup order: the glass pane is activated in the constructor, on the creating thread, and
     * setupNavigationTask then runs. That hook executes before subclass field initializers.
     */
    Throwable excep;

    public NavigationWorker() {
        super();
        FlowFactory.getInstance().getFlowController().activateGlasspane();
        setupNavigationTask();
    }

    @Override
    protected Object doInBackground() throws Exception {
        performNavigationTask();
        return null;
    }

    @Override
    protected void done() {
        try {
            // The glass pane is deactivated before get(), so it comes down even if the task
            // failed.
            FlowFactory.getInstance().getFlowController().deactivateGlasspane();
            get();
        } catch (Exception ex) {
            // get() wraps task failures in ExecutionException, which is checked, so here it is
            // wrapped in a RuntimeException. Unchecked exceptions pass through unchanged.
            if (ex instanceof RuntimeException) {
                throw (RuntimeException) ex;
            } else {
                throw new RuntimeException(ex);
            }
        }
    }

    /**
     * Implementation method to execute after {@link #setupNavigationTask()}.
     */
    public abstract void performNavigationTask();

    /**
     * Hook to set up the navigation task, called from the constructor.
     */
    public void setupNavigationTask() {
    }
}
