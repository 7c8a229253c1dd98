package za.co.sb.framework.validation.annotationframework.framework;

import java.io.Serializable;

/**
 * One broken validation rule: the data key of the field, the message key and parameters, and the
 * message built from them.
 */
public class InvalidValue implements Serializable {

    private static final long serialVersionUID = 1L;

    private final String dataKey;
    private final String msgKey;
    private final String[] msgParams;
    private final String message;

    public InvalidValue(String dataKey, String msgKey, String[] msgParams, String message) {
        this.dataKey = dataKey;
        this.msgKey = msgKey;
        this.msgParams = msgParams;
        this.message = message;
    }

    public String getDataKey() {
        return dataKey;
    }

    public String getMsgKey() {
        return msgKey;
    }

    public String[] getMsgParams() {
        return msgParams;
    }

    public String getMessage() {
        return message;
    }
}
