package za.co.sb.payments.cva.utils.beneficiaries;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Pattern;

import za.co.sb.payments.beneficiary.to.AlertDetailsTO;
import za.co.sb.payments.cva.MessageStub;

/**
 * Checks the pay alerts of a beneficiary one at a time and collects a message per fault; the
 * screen turns the collected stubs into its own message type. Alert types are "E" (email), "S"
 * (SMS) and "F" (fax); the same address or number may be used once.
 */
public abstract class BenPayAlertsValidator<T>
{
	private static final Pattern EMAIL = Pattern.compile("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");

	/** An international or local number: an optional "+" and 10 to 15 digits. */
	private static final Pattern NUMBER = Pattern.compile("\\+?\\d{10,15}");

	protected final List<MessageStub> validationMessages = new ArrayList<MessageStub>();

	private final Set<String> addresses = new HashSet<String>();

	/** The display text of a message key, used for the message parameters. */
	protected abstract String retrieveValue(String key);

	/** Adds the collected messages to messages and returns it. */
	public abstract List<T> getMessages(List<T> messages);

	public void validate(AlertDetailsTO alert)
	{
		String name = alert.getTitleAndName();
		if (name == null || name.trim().isEmpty() || name.length() > PayAlertConstants.MAX_TITLE_AND_NAME)
		{
			addMessage("PAY_ERRpayAlertTitleAndName", retrieveValue("PAY_INItitleAndName"));
		}
		String address = alert.getEmailOrNumber();
		if (!isValidAddress(alert.getAlertType(), address))
		{
			addMessage("PAY_ERRpayAlertEmailOrNumber", address);
		}
		else if (!addresses.add(address.toLowerCase()))
		{
			addMessage("PAY_ERRpayAlertDuplicate", address);
		}
	}

	/** Whether the address suits the alert type: an email for "E", a number for "S" and "F". */
	public static boolean isValidAddress(String alertType, String emailOrNumber)
	{
		if (emailOrNumber == null || emailOrNumber.length() > PayAlertConstants.MAX_EMAIL_OR_NUMBER)
		{
			return false;
		}
		return "E".equals(alertType) ? EMAIL.matcher(emailOrNumber).matches() : NUMBER.matcher(emailOrNumber).matches();
	}

	private void addMessage(String code, String parameter)
	{
		MessageStub stub = new MessageStub();
		stub.setMessageCode(code);
		stub.setParams(new String[] {parameter});
		validationMessages.add(stub);
	}
}
