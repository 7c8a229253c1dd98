/*
 * Carries a localised message plus a domain and a number that together tell errors apart, and
 * parameters for the message; all three are fixed at construction and only read through getters.
 */
package com.jalremex.bph.exception;

import java.io.Serializable;

/**
 * A checked business error, identified by a domain and a number, with message parameters.
 */
public class BusinessException extends Exception {

    private static final long serialVersionUID = 1L;

    private final String domain;
    private final int number;
    private final Serializable[] params;

    /**
     * Passes the message and cause up to Exception, so getMessage and getCause return them; the
     * params array is stored as given, not copied.
     */
    public BusinessException(final String domain, final int number, final Serializable[] params,
            final Throwable cause, final String localisedMessage) {
        super(localisedMessage, cause);
        this.domain = domain;
        this.number = number;
        this.params = params;
    }

    public BusinessException(final String domain, final int number, final Serializable[] params,
            final String localisedMessage) {
        // Delegates with a null cause.
        this(domain, number, params, null, localisedMessage);
    }

    public String getDomain() {
        return domain;
    }

    public int getNumber() {
        return number;
    }

    public Serializable[] getParams() {
        return params;
    }
}
