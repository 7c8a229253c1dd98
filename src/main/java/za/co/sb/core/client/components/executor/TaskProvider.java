/*
 * Source of tasks; executors treat a null from getTask as no task yet.
 */
package za.co.sb.core.client.components.executor;

public interface TaskProvider
{
	ExecutorTask getTask();

	void addTaskProviderListener(TaskProviderListener listener);

	void removeTaskProviderListener(TaskProviderListener listener);
}
