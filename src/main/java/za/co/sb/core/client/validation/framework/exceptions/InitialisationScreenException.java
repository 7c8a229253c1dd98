/*
 * Unchecked exception for failures while initialising a screen definition; each constructor passes
 * a resource key, and optionally message parameters and a cause, straight to
 * TanzaniteRuntimeException.
 */
package za.co.sb.core.client.validation.framework.exceptions;

import za.co.sb.core.client.coreexceptions.TanzaniteRuntimeException;

/**
 * The warning is suppressed because no serialVersionUID is declared here, unlike the other
 * exceptions.
 */
@SuppressWarnings("serial")
public class InitialisationScreenException extends TanzaniteRuntimeException {
	
	/**
	 * @param resourceKey
	 */
	public InitialisationScreenException(final String resourceKey) {
		super(resourceKey);
	}

	/**
	 * @param resourceKey
	 * @param params
	 */
	public InitialisationScreenException(final String resourceKey, final String[] params) {
		super(resourceKey, params);
	}

	/**
	 * @param resourceKey
	 * @param throwable
	 */
	public InitialisationScreenException(final String resourceKey, final Throwable throwable) {
		super(resourceKey, throwable);
	}

	/**
	 * @param resourceKey
	 * @param params
	 * @param throwable
	 */
	public InitialisationScreenException(final String resourceKey, final String[] params, final Throwable throwable) {
		super(resourceKey, params, throwable);
	}
}
