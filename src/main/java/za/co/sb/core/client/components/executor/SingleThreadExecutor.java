/*
 * Runs tasks from a TaskProvider one at a time on a single worker thread started by execute. The
 * worker polls the provider while holding its monitor and waits on that monitor when no task is
 * ready. A listener registered on the provider notifies the worker when a task is announced. A
 * shared state object decides what execute and taskAvailable do, and execute starts nothing while
 * only the null provider is set.
 */
package za.co.sb.core.client.components.executor;

import java.util.logging.Level;
import java.util.logging.Logger;

import za.co.sb.core.client.components.nullable.NullCheck;

public class SingleThreadExecutor implements Executor
{
	private static final Logger LOG = Logger.getLogger(SingleThreadExecutor.class.getName());
	/**
	 * Moves from NEW to IN_PROGRESS on an effective execute; the worker then alternates between
	 * AWAITING_TASK and IN_PROGRESS.
	 */
	private SingleThreadExecutorState state = SingleThreadExecutorState.NEW;

	private final TaskProvider NULL_TASK_PROVIDER = new NullTaskProvider();

	/**
	 * Never null, because wrap substitutes the null provider, so synchronized blocks on this field
	 * always have a monitor.
	 */
	private TaskProvider taskProvider = NULL_TASK_PROVIDER;

	private Thread worker;

	private Runnable workerTask = new Runnable()
	{
		@Override
		public void run()
		{
			while (true)
			{
				ExecutorTask task = null;

				// Reads the field afresh on each loop, so after setTaskProvider the worker locks
				// and polls the new provider.
				synchronized (taskProvider)
				{
					task = taskProvider.getTask();

					if (task == null)
					{
						try
						{
							// Wait until the provider signals a new task
							state = SingleThreadExecutorState.AWAITING_TASK;
							// An interrupt, or the notifyAll from setTaskProvider, just ends the
							// wait; the loop then polls again.
							taskProvider.wait();
						}
						catch (InterruptedException e)
						{

						}
					}
					else
					{
						state = SingleThreadExecutorState.IN_PROGRESS;
					}
				}

				// The task runs outside the lock, so the provider can accept new tasks meanwhile.
				if (task != null)
				{
					try
					{
						task.execute(SingleThreadExecutor.this);
					}
					catch (Exception e)
					{
						LOG.log(Level.WARNING, "Exception during Single Thread Execution work occured", e);
					}
				}
			}
		}
	};

	private TaskProviderListener taskProviderListener = new TaskProviderListener()
	{
		@Override
		public void taskAvailable(TaskProvider taskProvider)
		{
			synchronized (taskProvider)
			{
				if (NullCheck.isNull(taskProvider))
				{
					return;
				}

				state.taskAvailable(SingleThreadExecutor.this);
			}
		}
	};

	public SingleThreadExecutor()
	{
	}

	public SingleThreadExecutor(TaskProvider taskProvider)
	{
		setTaskProvider(taskProvider);
	}

	@Override
	public void execute()
	{
		synchronized (taskProvider)
		{
			state.execute(this);
		}
	}

	public TaskProvider getTaskProvider()
	{
		synchronized (taskProvider)
		{
			return unwrap(taskProvider);
		}
	}

	public void setTaskProvider(TaskProvider taskProvider)
	{
		taskProvider = wrap(taskProvider);

		synchronized (this.taskProvider)
		{
			// Same provider again: returning here avoids registering the listener twice.
			if(this.taskProvider.equals(taskProvider))
			{
				return;
			}

			this.taskProvider.removeTaskProviderListener(taskProviderListener);
			// Wake a worker waiting on the old provider so it moves to the new one.
			this.taskProvider.notifyAll();
			this.taskProvider = taskProvider;
			taskProvider.addTaskProviderListener(taskProviderListener);
			// Replays an availability signal on the new provider; while awaiting a task, this
			// notifies its monitor.
			taskProviderListener.taskAvailable(taskProvider);
		}
	}

	private TaskProvider wrap(TaskProvider taskProvider)
	{
		if (!NullCheck.isNull(taskProvider))
		{
			return taskProvider;
		}

		return NULL_TASK_PROVIDER;
	}

	private TaskProvider unwrap(TaskProvider taskProvider)
	{
		if (!NullCheck.isNull(taskProvider))
		{
			return taskProvider;
		}

		return null;
	}

	interface SingleThreadExecutorState
	{
		static final SingleThreadExecutorState NEW = new NewSingleThreadExecutorState();

		static final SingleThreadExecutorState IN_PROGRESS = new InProgressSingleThreadExecutorState();

		static final SingleThreadExecutorState AWAITING_TASK = new AwaitingTaskSingleThreadExecutorState();

		void execute(SingleThreadExecutor executor);

		void taskAvailable(SingleThreadExecutor executor);
	}

	static class NewSingleThreadExecutorState implements SingleThreadExecutorState
	{
		@Override
		public void execute(SingleThreadExecutor executor)
		{
			if (NullCheck.isNull(executor.taskProvider))
			{
				return;
			}

			executor.worker = new Thread(executor.workerTask);
			// Set before start, so a repeated execute finds IN_PROGRESS and cannot start a second
			// worker.
			executor.state = SingleThreadExecutorState.IN_PROGRESS;
			executor.worker.start();
		}

		@Override
		public void taskAvailable(SingleThreadExecutor executor)
		{
		}
	}

	static class InProgressSingleThreadExecutorState implements SingleThreadExecutorState
	{

		@Override
		public void execute(SingleThreadExecutor executor)
		{
		}

		/**
		 * No notify is needed here, since the worker polls again after its current task.
		 */
		@Override
		public void taskAvailable(SingleThreadExecutor executor)
		{
		}
	}

	static class AwaitingTaskSingleThreadExecutorState implements SingleThreadExecutorState
	{
		@Override
		public void execute(SingleThreadExecutor executor)
		{
		}

		@Override
		public void taskAvailable(SingleThreadExecutor executor)
		{
			// The caller holds the provider's monitor, as notify requires; this wakes the waiting
			// worker.
			executor.taskProvider.notify();
		}
	}
}
