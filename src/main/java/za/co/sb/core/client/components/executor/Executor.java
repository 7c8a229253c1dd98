/*
 * Starts running work; each ExecutorTask receives the executor running it.
 */
package za.co.sb.core.client.components.executor;

public interface Executor
{
	void execute();
}
