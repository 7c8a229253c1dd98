/*
 * Signals that a data-key segment has no matching getter on the object.
 */
package za.co.sb.core.client.components.databinderadapter;

class InvalidDataBindException extends Exception {
	InvalidDataBindException(String message) {
		super(message);
	}
}
