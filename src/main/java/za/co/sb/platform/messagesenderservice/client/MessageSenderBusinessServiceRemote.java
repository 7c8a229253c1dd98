package za.co.sb.platform.messagesenderservice.client;

import java.io.InputStream;
import java.util.Map;

import javax.ejb.Remote;

/**
 * Business Service Interface to support other Services in the platform send
 * Messages to Switch.
 * 
 * 
 */

@Remote
public interface MessageSenderBusinessServiceRemote {

	/**
	 * Sends a messages that conforms to the Tanzanite H2H Module standards to
	 * Switch.
	 * 
	 * @param channelName
	 *            The business case under which this message will be scheduled.
	 * @param payload
	 *            The XML message payload.
	 * @param headers
	 *            Message headers.
	 */
	public void send(String channelName, InputStream payload, Map<String, Object> headers);
	
	/**
	 * Same as the stream overload, but for a payload already held in memory as bytes. The channel
	 * name still selects the business case under which the message is scheduled.
	 */
	public void send(String channelName, byte[] payload, Map<String, Object> headers);

}
