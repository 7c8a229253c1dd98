package za.co.sb.core.to;

/**
 * The form in which a transfer object travels inside ModuleData and ModuleReturnData.
 */
public enum SerializationType
{
    /** Java object serialization, the default. */
    JAVA,
    /** UTF-8 JSON text, read back into the class named beside it. */
    JSON
}
