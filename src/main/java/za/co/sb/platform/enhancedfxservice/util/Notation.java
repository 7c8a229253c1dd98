package za.co.sb.platform.enhancedfxservice.util;

import java.io.ObjectStreamException;
import java.io.Serializable;

/**
 * Enhanced FX exchange type notation
 * 
 */
public class Notation implements Serializable {

    private static final long serialVersionUID = 7895859756502568L;

    public final static Notation DIRECT = new Notation("DIRECT");

    public final static Notation INDIRECT = new Notation("INDIRECT");

    public final static Notation CROSS = new Notation("CROSS");

    /**
     * Should not be directly instantiated because we want to enforce the enum-like behavior
     * 
     * @param type
     */
    protected Notation(String type) {
        this.type = type;

    }

    /**
     * String value
     * 
     * @return String A textual description of the class instance.
     */
    @Override
    public String toString() {
        return type;
    }

    /**
     * @see java.lang.Object#equals(java.lang.Object)
     */
    @Override
    public final boolean equals(Object object) {
        return super.equals(object);
    }

    /**
     * @see java.lang.Object#hashCode()
     */
    @Override
    public final int hashCode() {
        return super.hashCode();
    }

    private final String type;

    /**
     * Must list the constants in declaration order, because readResolve indexes this array by
     * ordinal.
     */
    private static final Notation[] PRIVATE_VALUES = { DIRECT, INDIRECT, CROSS };

    private static int nextOrdinal = 0;

    /**
     * Static initializers run in source order, so the constants are built from the default counter
     * value and get DIRECT 0, INDIRECT 1 and CROSS 2.
     */
    private final int ordinal = nextOrdinal++;

    /**
     * Replaces a deserialized copy with the shared constant, so the identity-based equals still
     * matches it.
     */
    private Object readResolve() throws ObjectStreamException {
        return PRIVATE_VALUES[ordinal];
    }
}
