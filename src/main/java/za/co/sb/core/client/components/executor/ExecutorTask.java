/*
 * Work run by an Executor, with callbacks for cancel, failure and finish.
 */
package za.co.sb.core.client.components.executor;

public interface ExecutorTask
{
	void execute(Executor executor);

	void canceled();

	void failed(Exception e);

	void finished();
}
