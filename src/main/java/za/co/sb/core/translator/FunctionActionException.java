/*
 * Unchecked error that can carry a domain, message number, parameters and a localized text, and
 * can take a stack trace captured elsewhere in place of its own.
 */
package za.co.sb.core.translator;

/**
 * Base error for FunctionAction applications.
 */
public class FunctionActionException extends RuntimeException {
	private static final long serialVersionUID = 8046376815834360148L;
	private String domain;
    private int messageNumber;
    private String params[];
    private String localizedMessage;

    public FunctionActionException(String errorMessage)
    {
        super(errorMessage);
    }
    
    public FunctionActionException(String errorMessage, StackTraceElement[] stackTrace) {
    	super(errorMessage);
    	// A null trace keeps the one filled in when this exception was built.
    	if (stackTrace!=null){
    		setStackTrace(stackTrace);
    	}
    }

    public FunctionActionException(String domain, int messageNumber, String parameters[], String localizedMessage, String errorMessage, StackTraceElement[] stackTrace) {
        super(errorMessage);
        this.domain=domain;
        this.messageNumber = messageNumber;
        params=parameters;
        this.localizedMessage = localizedMessage;
        
        if (stackTrace!=null){
    		setStackTrace(stackTrace);
    	}
    }

	public String getDomain() {
		return domain;
	}
	@Override
	public String getLocalizedMessage() {
		// Only the six-argument constructor sets this; the others fall back to the message passed
		// to super.
		return localizedMessage != null ? localizedMessage : super.getLocalizedMessage();
	}
	/**
	 * Stays 0 unless the six-argument constructor set it.
	 */
	public int getMessageNumber() {
		return messageNumber;
	}

	public String[] getParams() {
		return params;
	}
}
