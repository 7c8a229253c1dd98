/*
 * Registration interface for objects that notify Observer callbacks about changes.
 */
package za.co.sb.core.client.components.pattern.observer;

public interface Subject {
	public void addObserver(Observer observer);
	public void removeObserver(Observer observer);
}
