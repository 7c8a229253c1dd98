/*
 * Carries one user-facing message as a type, a lookup code, optional fallback text, an optional
 * domain and optional format parameters, and turns it into display text on demand through
 * Internationalizer. A non-null constraint argument redirects the lookup to the "Constraints"
 * domain, using the constraint as the code, while the caller's own domain and code are kept as a
 * second lookup. getMessage tries those two keys in turn and then falls back to the literal text.
 * Equality and hashing look only at the effective code and the parameters, so messages of
 * different type or domain can compare equal.
 */
package za.co.sb.core.client.components.navigation;

import za.co.sb.core.client.internationalizer.Internationalizer;
import za.co.sb.core.client.internationalizer.UnableToFindInternationalizationKeyException;

public class SBMessage {

	/**
	 * Type codes passed to the constructors; they are separate from the priority values below,
	 * which rank errors first (0) and successes last (4).
	 */
	public static final int SUCCESS_MESSAGE = -1;
	public static final int ERROR_MESSAGE = 0;
	public static final int INFORMATION_MESSAGE = 1;
	public static final int WARNING_MESSAGE = 2;
	public static final int QUESTION_MESSAGE = 3;

	/**
	 * Ranks returned by getMessageTypePriority; for example WARNING_MESSAGE (2) maps to
	 * WARNING_MESSAGE_PRIORITY (1).
	 */
	public static final int ERROR_MESSAGE_PRIORITY = 0;
	public static final int WARNING_MESSAGE_PRIORITY = 1;
	public static final int QUESTION_MESSAGE_PRIORITY = 2;
	public static final int INFORMATION_MESSAGE_PRIORITY = 3;
	public static final int SUCCESS_MESSAGE_PRIORITY = 4; 
	
	
	private int messageType;
	private String messageCode;
	private String message;
	private String[] params;

	private String domain;
	/**
	 * Domain and code exactly as passed in, before any constraint override; getMessage uses them
	 * as its second lookup.
	 */
	private String originalDomain;
	private String originalMessageCode;
	
	/**
	 * Every other constructor delegates here, passing null for the parts it lacks.
	 */
	public SBMessage(int messageType, String messageCode, String message, String domain, String[] params, String constraint) {
		originalMessageCode = messageCode;
		originalDomain = domain;
		this.messageType = messageType;
		this.message = message;
		this.params = params;
		this.domain = domain;
		this.messageCode = messageCode;
		// Example: (ERROR_MESSAGE, "code", null, "Dom", null, "c") first looks up "c" in
		// "Constraints", then "code" in "Dom".
		if(constraint != null)
		{
			this.domain = "Constraints";
			this.messageCode = constraint;
		}
	}

	public SBMessage(int messageType, String messageCode, String[] params) {
		this(messageType, messageCode, null, null, params, null);
	}

	public SBMessage(int messageType, String messageCode) {
		this(messageType, messageCode, null, null, null, null);
	}

	public SBMessage(int messageType, String messageCode, String message) {
		this(messageType, messageCode, message, null, null, null);
	}

	public SBMessage(int messageType, String messageCode, String message, String domain) {
		this(messageType, messageCode, message, domain, null, null);
	}

	public SBMessage(int messageType, String messageCode, String message, String domain, String[] params) {
		this(messageType, messageCode, message, domain, params, null);
	}

	public int getMessageType() {
		return messageType;
	}

	/**
	 * The default branch covers QUESTION_MESSAGE and any unknown type number, so an unrecognised
	 * type ranks between warnings and information.
	 */
	public int getMessageTypePriority() {
		switch (messageType) {
		case SUCCESS_MESSAGE:
			return SUCCESS_MESSAGE_PRIORITY;
		case ERROR_MESSAGE:
			return ERROR_MESSAGE_PRIORITY;
		case WARNING_MESSAGE:
			return WARNING_MESSAGE_PRIORITY;
		case INFORMATION_MESSAGE:
			return INFORMATION_MESSAGE_PRIORITY;
		default:
			return QUESTION_MESSAGE_PRIORITY;
		}
	}

	/**
	 * Without a constraint, both attempts use the same domain and code, so the second lookup
	 * repeats the first. When both fail and no literal text was given, the second lookup's
	 * exception propagates to the caller.
	 */
	public String getMessage() {

		try
		{
			return internationalizeMessage(domain, messageCode, params);
		}
		catch(UnableToFindInternationalizationKeyException i18nException)
		{
			try
			{
				return internationalizeMessage(originalDomain, originalMessageCode, params);
			}
			catch(UnableToFindInternationalizationKeyException i18nException2)
			{

				if(message != null)
				{
					return message;
				}

				throw i18nException2;
			}
		}

	}

	private String internationalizeMessage(String domain, String messageCode,String[] params)
	{
		// A null domain goes through the plain key lookups; a non-null domain goes through the
		// issue lookup, or through the formatting lookup when params are present.
		if(domain == null)
		{
			if(params == null)
			{
				return Internationalizer.getInstance().retrieveValue(messageCode);
			}
			else
			{
				return Internationalizer.getInstance().retrieveValue(messageCode, params);
			}
		}

		else if(params == null)
		{
			return Internationalizer.getInstance().retreiveIssueValue(domain, messageCode, null);
		}
		else
		{
			return Internationalizer.getInstance().retrieveAndFormatMessage(domain, messageCode, params);
		}
	}

	/**
	 * Returns the effective code, which is the constraint when one was given; equals and hashCode
	 * rely on it.
	 */
	public String getMessageCode() {
		return messageCode;
	}

	public String[] getParams() {
		return params;
	}
	/**
	 * Equal when the codes match and the params are either both null or the same length with
	 * matching elements position by position; type, domain and literal text are ignored. A null
	 * array on only one side gives false.
	 */
	public boolean equals(Object otherMessage)
	{
		if(otherMessage instanceof SBMessage)
		{
			SBMessage otherSBMessage = (SBMessage) otherMessage;
			if(otherSBMessage.getMessageCode().equals(this.getMessageCode()))
			{
				if((otherSBMessage.getParams() == null)&&(this.getParams() == null))
				{
					return true;
				}
				else if((otherSBMessage.getParams() != null)&&(this.getParams() != null))
				{
					if(otherSBMessage.getParams().length == this.getParams().length)
					{
						int counter = 0;
						for(String otherParam:otherSBMessage.getParams())
						{
							String param = this.getParams()[counter];
							if(!otherParam.equals(param))
							{
								return false;
							}
							counter++;
						}
						return true;
					}
				}
			}
		}

		return false;
	}

	public int hashCode()
	{
		// Mixes the code hash with Arrays.hashCode of the params (0 for a null array), so messages
		// that are equal under equals hash alike.
		int result = (this.getMessageCode() == null) ? 0 : this.getMessageCode().hashCode();
		return 31 * result + java.util.Arrays.hashCode(this.getParams());
	}
}
