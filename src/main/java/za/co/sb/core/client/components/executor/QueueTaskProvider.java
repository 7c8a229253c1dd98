/*
 * Hands out queued tasks in the queue's order and tells registered listeners when the queue goes
 * from empty to non-empty. Every public method locks the provider itself, which is the same
 * monitor SingleThreadExecutor waits and notifies on.
 */
package za.co.sb.core.client.components.executor;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

public class QueueTaskProvider implements TaskProvider
{
	private Queue<ExecutorTask> queue = null;

	private List<TaskProviderListener> listeners = new ArrayList<TaskProviderListener>();

	public QueueTaskProvider()
	{
		this(new LinkedList<ExecutorTask>());
	}

	public QueueTaskProvider(Queue<ExecutorTask> queue)
	{
		this.queue = queue;
	}

	@Override
	public synchronized ExecutorTask getTask()
	{
		return queue.poll();
	}

	@Override
	public synchronized void addTaskProviderListener(TaskProviderListener listener)
	{
		listeners.add(listener);
	}

	@Override
	public synchronized void removeTaskProviderListener(TaskProviderListener listener)
	{
		listeners.remove(listener);
	}

	public synchronized void add(ExecutorTask task)
	{
		queue.add(task);

		// Fires only on the empty-to-one transition: adding to an empty queue gives size 1 and
		// fires, while a second add gives size 2 and stays silent.
		if (queue.size() == 1)
		{
			fireTaskAvailableEvent();
		}
	}

	protected void fireTaskAvailableEvent()
	{
		for (TaskProviderListener listener : listeners)
		{
			listener.taskAvailable(this);
		}
	}

}
