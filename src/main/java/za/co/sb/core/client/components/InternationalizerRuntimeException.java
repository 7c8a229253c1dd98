/*
 * Unchecked exception that wraps a failure cause with a message, so callers need not declare it.
 */
package za.co.sb.core.client.components;

/**
 * InternationalizerRuntimeException
 * 
 */
public class InternationalizerRuntimeException extends RuntimeException {

	private static final long serialVersionUID = -3988693845046346209L;

	/**
	 * Constructor
	 * 
	 * @param aMessage
	 * @param cause
	 */
	public InternationalizerRuntimeException(final String aMessage, final Throwable cause) {
		// The cause stays reachable through getCause.
		super(aMessage, cause);
	}
}
