/*
 * Runs a subclass's executeTask and routes the outcome: interruption goes to canceled, any other
 * exception to failed, and finished always runs.
 */
package za.co.sb.core.client.components.executor;

public abstract class AbstractExecutorTask implements ExecutorTask
{
	@Override
	public void execute(Executor executor)
	{
		try
		{
			executeTask(executor);
		}
		catch (InterruptedException e)
		{
			canceled();
		}
		catch (Exception e)
		{
			failed(e);
		}
		finally
		{
			finished();
		}
	}

	protected abstract void executeTask(Executor executor) throws Exception;
}
