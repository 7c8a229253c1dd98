package za.co.sb.core.datamodel;

import java.io.Serializable;

import za.co.sb.core.to.SerializationType;

/**
 * The server's answer to one ModuleData: either the serialized reply transfer object or, when
 * isInError(), the error that DataTranslator raises as a FunctionActionException.
 */
public interface ModuleReturnData extends Serializable
{
    boolean isInError();

    /** Null unless isInError(). */
    ModuleError getError();

    byte[] getSerializedTransferObject();

    SerializationType getSerializationType();

    String getTransferObjectClassName();

    /**
     * What went wrong on the server: an internationalisation domain and code with its parameters,
     * the message, and the server's stack trace (may be null).
     */
    class ModuleError implements Serializable
    {
        private static final long serialVersionUID = 1L;

        private final String domain;
        private final int errorCode;
        private final String[] parameters;
        private final String errorMessage;
        private final StackTraceElement[] stackTrace;

        public ModuleError(String domain, int errorCode, String[] parameters, String errorMessage,
                StackTraceElement[] stackTrace)
        {
            this.domain = domain;
            this.errorCode = errorCode;
            this.parameters = parameters;
            this.errorMessage = errorMessage;
            this.stackTrace = stackTrace;
        }

        public String getDomain()
        {
            return domain;
        }

        public int getErrorCode()
        {
            return errorCode;
        }

        public String[] getParameters()
        {
            return parameters;
        }

        public String getErrorMessage()
        {
            return errorMessage;
        }

        public StackTraceElement[] getStackTrace()
        {
            return stackTrace;
        }
    }
}
