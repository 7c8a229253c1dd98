package za.co.sb.core.client.comms;

/**
 * Names of the system properties the client is started with; read them with
 * System.getProperty(value.toString()).
 */
public enum JNLPValues
{
    /** The address the client posts its requests to, e.g. http://localhost:8642/ */
    SERVER_URL,
    /** Where the user finds the bank's contact details. */
    CONTACT_DETAILS_LOCATION
}
