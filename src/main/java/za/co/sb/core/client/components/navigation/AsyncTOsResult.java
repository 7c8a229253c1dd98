/*
 * Result of a batched asynchronous call, with requests and results each held in a map keyed by
 * string.
 */
package za.co.sb.core.client.components.navigation;

import java.util.Map;
import java.util.UUID;

import za.co.sb.core.to.TransferObject;

public interface AsyncTOsResult
{
	public UUID getCallId();
	public Map<String, TransferObject> getRequests();
	public Map<String, TransferObject> getResults();
}
