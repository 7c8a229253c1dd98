/*
 * Provider marked with the Null interface: getTask always returns null and listener registration
 * does nothing, so it never announces a task.
 */
package za.co.sb.core.client.components.executor;

import za.co.sb.core.client.components.nullable.Null;

public class NullTaskProvider implements TaskProvider, Null
{
	@Override
	public ExecutorTask getTask()
	{
		return null;
	}

	@Override
	public void addTaskProviderListener(TaskProviderListener listener)
	{
	}

	@Override
	public void removeTaskProviderListener(TaskProviderListener listener)
	{
	}
}
