package za.co.sb.payments.cva.utils.instrumentresolver.exceptions;

/**
 * Raised by an instrument resolver when the matching instrument may not be used. It carries a
 * message key; the client subclass turns the key into display text by overriding setMessage.
 */
public class InstrumentNotAvailableException extends RuntimeException
{
	private static final long serialVersionUID = 1L;

	protected String iniKey;

	protected String message;

	public InstrumentNotAvailableException(String iniKey)
	{
		this.iniKey = iniKey;
		setMessage(iniKey);
	}

	protected void setMessage(String iniKey)
	{
		message = iniKey;
	}

	@Override
	public String getMessage()
	{
		return message;
	}
}
