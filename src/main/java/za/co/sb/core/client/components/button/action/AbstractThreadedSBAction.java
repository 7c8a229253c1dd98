package za.co.sb.core.client.components.button.action;

import java.awt.event.ActionEvent;

import za.co.sb.core.client.components.navigation.FlowFactory;
import za.co.sb.core.client.components.navigation.ThreadedActionListener;
import za.co.sb.core.client.components.utility.SwingUtility;

/**
 * An abstract implementation of an {@link SBAction} which is executed in a background thread. The
 * {@linkplain #performAction()} method is the only method which is called in a background thread.
 * This is opposed to the initiating of the action ({@linkplain #actionPerformed(ActionEvent)}), setup of the UI (
 * {@linkplain #setupAction()}) and the post-processing in the UI (
 * {@linkplain #finishAction(Object)}).<br>
 * A Key difference to the general {@link AbstractSBAction} is that the {@linkplain #actionPerformed(ActionEvent)}-method is overidden. Children of
 * this abstract class should not use the regular observer pattern, but only use this approach to make use of the
 * three-step-approach.
 */
public abstract class AbstractThreadedSBAction extends AbstractSBAction
{

	private static final long serialVersionUID = 1L;

	public AbstractThreadedSBAction()
	{
	}

	public AbstractThreadedSBAction(final String nameKey)
	{
		super(nameKey);
	}

	public AbstractThreadedSBAction(final String nameKey, final String... faps)
	{
		super(nameKey, faps);
	}

	/**
	 * Executes the steps of this action in order: {@linkplain #setupAction()}, {@linkplain #performAction()} and {@linkplain #finishAction(Object)}.
	 */
	@Override
	public void actionPerformed(final ActionEvent e)
	{
		final ThreadedActionListener actionListener = new ThreadedActionListener()
		{

			@Override
			public boolean setupForBackgroundTask(final ThreadedActionContext actionContext)
			{
				// Setup runs with the glasspane off. It is switched on only if setupAction returns
				// true.
				FlowFactory.getInstance().getFlowController().deactivateGlasspane();
				boolean setupSuccess = AbstractThreadedSBAction.this.setupAction();
				if (setupSuccess)
				{
					FlowFactory.getInstance().getFlowController().activateGlasspane();
				}
				// Returning false stops the action, so performAction and finishAction are skipped.
				return setupSuccess;
			}

			@Override
			public Object performBackgroundTask(ThreadedActionContext actionContext)
			{
				try
				{
					return AbstractThreadedSBAction.this.performAction();
				}
				finally
				{
					SwingUtility.runOnEDT(new Runnable()
					{
						
						@Override
						public void run()
						{
							FlowFactory.getInstance().getFlowController().deactivateGlasspane();
							
						}
					});
				}
			}

			@Override
			public void updateScreen(final ThreadedActionContext actionContext)
			{
				// finishAction receives exactly what performAction returned, which may be null.
				AbstractThreadedSBAction.this.finishAction(actionContext.getResultOfBackgroundTask());
			}
		};
		actionListener.actionPerformed(e);
	}

	/**
	 * Prepares the UI before the background task starts.
	 * 
	 * @return true to continue with the background task, false to stop the action
	 */
	public abstract boolean setupAction();

	/**
	 * This method is executed on a background-thread. The returned object is passed to
	 * {@linkplain #finishAction(Object)}.
	 */
	public abstract Object performAction();

	/**
	 * Post-processing in the UI once the background task is done. The result is the value returned
	 * by performAction.
	 */
	public abstract void finishAction(final Object result);

}
