/*
 * Runs each action event as a background job. A NavigationWorker is handed to SwingWorkerExecutor;
 * it raises the flow controller's glasspane, asks setupForBackgroundTask whether to continue, runs
 * performBackgroundTask, and finally calls updateScreen. Subclasses override those three hooks and
 * share data through a fresh ThreadedActionContext created for each event. The glasspane is
 * lowered on every path through done(), whether the task was skipped, succeeded or threw.
 */
package za.co.sb.core.client.components.navigation;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import za.co.sb.core.client.components.threadrunner.SwingWorkerExecutor;

public abstract class ThreadedActionListener implements ActionListener {

	public void actionPerformed(final ActionEvent event) {
		SwingWorkerExecutor.execute(new NavigationWorker() {
			ThreadedActionContext actionContext;

			// Creates the per-event context first; performNavigationTask and done() both
			// dereference it, so this step must run before them.
			public void setupNavigationTask() {
				actionContext = new ThreadedActionContext();
				super.setupNavigationTask();
				FlowFactory.getInstance().getFlowController()
						.activateGlasspane();

				// A false return skips the background task and updateScreen; done() then only
				// lowers the glasspane.
				actionContext
						.setPerformBackgroundTask(ThreadedActionListener.this.setupForBackgroundTask(actionContext));
			}

			public void performNavigationTask() {

				if (actionContext.isPerformBackgroundTask()) {
					actionContext
							.setResultOfBackgroundTask(ThreadedActionListener.this.performBackgroundTask(actionContext));
				}
			}

			protected void done() {

				if (actionContext.isPerformBackgroundTask()) {

					// performThreadedAction is called before get() and updateScreen, so it runs
					// even if get() throws; any exception is rethrown unchecked, with checked ones
					// wrapped in RuntimeException.
					try {
						ThreadedActionListener.this.performThreadedAction();

						get();
						ThreadedActionListener.this.updateScreen(actionContext);
					} catch (Exception ex) {
						FlowFactory.getInstance().getFlowController()
								.deactivateGlasspane();
						if (ex instanceof RuntimeException) {
							throw (RuntimeException) ex;
						}
						throw new RuntimeException(ex);
					} finally {
						FlowFactory.getInstance().getFlowController()
								.deactivateGlasspane();
					}
				} else {
					FlowFactory.getInstance().getFlowController()
							.deactivateGlasspane();

				}
			}
		});
	}

	/**
	 * Empty hook; done() still calls it ahead of get() and updateScreen.
	 */
	@Deprecated
	public void performThreadedAction() {

	}

	/**
	 * Runs off the event thread; the returned value is stored in the context
	 * as the result of the background task.
	 *
	 * @param threadedActionContext
	 * @return
	 */
	public Object performBackgroundTask(
			ThreadedActionContext threadedActionContext) {
		return null;
	}

	/**
	 * The default lets the background task run; return false to skip both it and updateScreen.
	 */
	public boolean setupForBackgroundTask(
			ThreadedActionContext threadedActionContext) {
		// do nothing
		return true;
	}

	/**
	 * Called from done() only when the background task ran and get() returned without an
	 * exception; the task's result can be read from the context.
	 */
	public void updateScreen(ThreadedActionContext threadedActionContext) {
		// do nothing
	}

	/**
	 * Per-event state. The flag and result setters are package-private, so code outside this
	 * package can only read them, while resultOfsetupForBackgroundTask is public so overrides can
	 * pass a value from setupForBackgroundTask to performBackgroundTask.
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

}
