/*
 * Callbacks for asynchronous transfer-object calls: a single result, a batch result, or a failure
 * tied to its call UUID.
 */
package za.co.sb.core.client.components.navigation;

import java.util.UUID;

public interface AsyncScreenComponent
{
	public void getTOCompleted(AsyncTOResult callResult);
	public void getTOsCompleted(AsyncTOsResult callResults);
	public void getTOFailure(UUID callUUID, Throwable caught);

}
