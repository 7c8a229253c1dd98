package com.jalremex.bph.domain.keys;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.jalremex.bph.domain.common.EntityParameter;

/**
 * A key made of several values, written as and read from "name=value;name=value".
 */
public abstract class CompositeKeyAdapter implements Serializable {

    private static final long serialVersionUID = 1L;

    public abstract List<EntityParameter> getUniqueIdentifier();

    public abstract Serializable getEntityDisplayName();

    public abstract String getParseableString();

    public abstract void readFromString(String parseableString);

    /**
     * Splits "name=value;name=value" into its pairs, in order; a pair without '=' is skipped.
     */
    protected Map<String, String> extractTokens(final String parseableString) {
        final Map<String, String> tokens = new LinkedHashMap<String, String>();
        if (parseableString != null) {
            for (final String pair : parseableString.split(";")) {
                final int separator = pair.indexOf('=');
                if (separator > 0) {
                    tokens.put(pair.substring(0, separator), pair.substring(separator + 1));
                }
            }
        }
        return tokens;
    }
}
