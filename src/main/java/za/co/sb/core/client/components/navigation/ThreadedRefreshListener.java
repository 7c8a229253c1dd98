/*
 * Refreshes the session through the flow controller whenever an AWT event is dispatched to it,
 * starting a new RefreshWorker for each event via SwingWorkerExecutor. The worker follows the same
 * context, setup and background steps as ThreadedActionListener. It raises no glasspane, does not
 * call super.setupNavigationTask(), and has an empty done(), so updateScreen is never called from
 * here and the background result is never read.
 */
package za.co.sb.core.client.components.navigation;

import java.awt.AWTEvent;
import java.awt.event.AWTEventListener;

import za.co.sb.core.client.components.threadrunner.SwingWorkerExecutor;

public class ThreadedRefreshListener implements AWTEventListener {

	public void performThreadedTask() {

		// Each call builds a new worker and context, so a burst of events starts one refresh per
		// event.
		SwingWorkerExecutor.execute(new RefreshWorker() {
			ThreadedActionContext actionContext;

			public void setupNavigationTask() {
				actionContext = new ThreadedActionContext();

				actionContext
						.setPerformBackgroundTask(ThreadedRefreshListener.this.setupForBackgroundTask(actionContext));
			}

			public void performNavigationTask() {

				if (actionContext.isPerformBackgroundTask()) {
					actionContext
							.setResultOfBackgroundTask(ThreadedRefreshListener.this.performBackgroundTask(actionContext));
				}
			}

			// Empty: no result is read and no screen update follows the refresh.
			protected void done() {

			}
		});
	}

	/**
	 * Empty hook that nothing in this class calls.
	 */
	@Deprecated
	public void performThreadedAction() {

	}

	/**
	 * Refreshes the session in the background.
	 *
	 * @param threadedActionContext
	 * @return
	 */
	public Object performBackgroundTask(
			ThreadedActionContext threadedActionContext) {
		FlowFactory.getInstance().getFlowController().refreshSession();

		return null;

	}

	public boolean setupForBackgroundTask(
			ThreadedActionContext threadedActionContext) {
		// do nothing
		return true;
	}

	public void updateScreen(ThreadedActionContext threadedActionContext) {
		// do nothing
	}

	/**
	 * A separate type from ThreadedActionListener.ThreadedActionContext; instances of the two are
	 * not interchangeable.
	 */
	public class ThreadedActionContext {

		private boolean performBackgroundTask;

		private Object resultOfsetupForBackgroundTask;

		private Object resultOfBackgroundTask;

		boolean isPerformBackgroundTask() {
			return performBackgroundTask;
		}

		void setPerformBackgroundTask(boolean performBackgroundTask) {
			this.performBackgroundTask = performBackgroundTask;
		}

		public Object getResultOfsetupForBackgroundTask() {
			return resultOfsetupForBackgroundTask;
		}

		public void setResultOfsetupForBackgroundTask(
				Object resultOfsetupForBackgroundTask) {
			this.resultOfsetupForBackgroundTask = resultOfsetupForBackgroundTask;
		}

		public Object getResultOfBackgroundTask() {
			return resultOfBackgroundTask;
		}

		void setResultOfBackgroundTask(Object resultOfBackgroundTask) {
			this.resultOfBackgroundTask = resultOfBackgroundTask;
		}

	}

	/**
	 * Every dispatched event triggers a refresh; this method does no filtering by event kind.
	 */
	@Override
	public void eventDispatched(AWTEvent event) {
		performThreadedTask();

	}

}
