package za.co.sb.dataaccess;

/**
 * Checks on method arguments.
 */
public final class ParameterUtils {

    private ParameterUtils() {
    }

    /**
     * @throws IllegalArgumentException when the parameter is null
     */
    public static void checkNotNull(final Object parameter) {
        if (parameter == null) {
            throw new IllegalArgumentException("Parameter must not be null");
        }
    }
}
