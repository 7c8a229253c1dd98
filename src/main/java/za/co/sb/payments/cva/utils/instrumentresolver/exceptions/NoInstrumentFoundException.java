package za.co.sb.payments.cva.utils.instrumentresolver.exceptions;

/**
 * Raised by an instrument resolver when no instrument matches the account, currency, service level
 * and country asked for. It carries a message key; the client subclass turns the key into display
 * text by overriding setMessage.
 */
public class NoInstrumentFoundException extends RuntimeException
{
	private static final long serialVersionUID = 1L;

	protected String iniKey;

	protected String message;

	public NoInstrumentFoundException(String iniKey)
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
