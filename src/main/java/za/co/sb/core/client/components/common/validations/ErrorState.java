package za.co.sb.core.client.components.common.validations;

public interface ErrorState {
    /**
     * Indicates that the state is in error
     *
     * @param msgKey
     */
    public void setInError(String msgKey);

    /**
     * Same as above, with arguments for the message named by msgKey.
     */
    public void setInError(String msgKey, String[] args);

    /**
     * Resets the Error.
     */
    public void resetError();

}
