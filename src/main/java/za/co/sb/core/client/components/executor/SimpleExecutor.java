/*
 * Runs its one task synchronously on the caller's thread each time execute is called.
 */
package za.co.sb.core.client.components.executor;

public class SimpleExecutor implements Executor
{
	private ExecutorTask task;

	public SimpleExecutor(ExecutorTask task)
	{
		this.task = task;
	}

	@Override
	public void execute()
	{
		task.execute(this);
	}
}
