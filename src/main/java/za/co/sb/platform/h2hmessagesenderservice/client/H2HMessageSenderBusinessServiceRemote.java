package za.co.sb.platform.h2hmessagesenderservice.client;

import java.io.InputStream;
import java.util.Map;

import javax.ejb.Remote;

/**
 * Business Service Interface to support other Services in the platform send H2H Messages to Switch.
 *
 */

@Remote
public interface H2HMessageSenderBusinessServiceRemote {

    /**
     * Sends a H2H messages that conforms to the Tanzanite H2H Module standards to Switch
     *
     * @param channelName The business case under which this message will be scheduled
     * @param referenceId The reference under which this message will be scheduled
     * @param payload     The XML message payload
     * @param headers     Message headers
     */
    void send(String channelName, String referenceId, InputStream payload, Map<String, Object> headers);

    /**
     * Sends a H2H messages that conforms to the Tanzanite H2H Module standards to Switch
     *
     * @param channelName The business case under which this message will be scheduled
     * @param referenceId The reference under which this message will be scheduled
     * @param payload     The XML message payload
     * @param headers     Message headers
     */
    void send(String channelName, String referenceId, byte[] payload, Map<String, Object> headers);

    /**
     * Sends a H2H messages that conforms to the Tanzanite H2H Module standards to Switch
     *
     * @param channelName The business case under which this message will be scheduled
     * @param referenceId The reference under which this message will be scheduled
     * @param payload     The XML message payload
     * @param headers     Message headers
     */
    String send(String channelName, Long referenceId, InputStream payload, Map<String, Object> headers);

    /**
     * Sends a H2H messages that conforms to the Tanzanite H2H Module standards to Switch
     *
     * @param channelName The business case under which this message will be scheduled
     * @param referenceId The reference under which this message will be scheduled
     * @param payload     The XML message payload
     * @param headers     Message headers
     */
    void send(String channelName, Long referenceId, byte[] payload, Map<String, Object> headers);

    /**
     * Sends a H2H messages that conforms to the Tanzanite H2H Module standards to Switch, within a transaction
     *
     * @param channelName The business case under which this message will be scheduled
     * @param referenceId The reference under which this message will be scheduled
     * @param payload     The XML message payload
     * @param headers     Message headers
     */
    public String sendInTransaction(String channelName, Long referenceId, InputStream payload, Map<String, Object> headers);

}
