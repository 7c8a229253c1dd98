/*
 * Callback a provider invokes to announce a task is available.
 */
package za.co.sb.core.client.components.executor;

public interface TaskProviderListener
{
	void taskAvailable(TaskProvider taskProvider);
}
