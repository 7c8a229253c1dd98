/*
 * Result of one asynchronous call: its id, request parameters, data module key and returned
 * object.
 */
package za.co.sb.core.client.components.navigation;

import java.util.UUID;

import za.co.sb.core.to.TransferObject;

public interface AsyncTOResult
{
	public UUID getCallId();
	public TransferObject getParameters();
	public String getDataModuleKey();
	public TransferObject getResult();
}
