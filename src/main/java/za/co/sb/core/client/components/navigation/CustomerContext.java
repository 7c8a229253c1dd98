package za.co.sb.core.client.components.navigation;

/**
 * The customer the user works for, filled at login. A customer id of -1 means no customer is
 * selected (CustomerPanel refuses to load then).
 */
public class CustomerContext implements Context
{
	private final Long customerId;
	private final String name;
	private final String statusCode;
	private final String displayCode;

	public CustomerContext(Long customerId, String name, String statusCode, String displayCode)
	{
		this.customerId = customerId;
		this.name = name;
		this.statusCode = statusCode;
		this.displayCode = displayCode;
	}

	public Long getCustomerId()
	{
		return customerId;
	}

	public String getName()
	{
		return name;
	}

	public String getStatusCode()
	{
		return statusCode;
	}

	public String getDisplayCode()
	{
		return displayCode;
	}

	@Override
	public Long getContextId()
	{
		return customerId;
	}
}
