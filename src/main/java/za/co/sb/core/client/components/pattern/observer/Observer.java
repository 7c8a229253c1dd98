/*
 * Callback interface through which a Subject notifies registered observers of changes.
 */
package za.co.sb.core.client.components.pattern.observer;

public interface Observer {
	public void update(Subject subject, Object modelEvolved);
}
