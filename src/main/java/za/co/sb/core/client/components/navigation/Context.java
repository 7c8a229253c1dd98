/*
 * Exposes one Long value as the id of the current context.
 */
package za.co.sb.core.client.components.navigation;

public interface Context
{
	public Long getContextId();
}
