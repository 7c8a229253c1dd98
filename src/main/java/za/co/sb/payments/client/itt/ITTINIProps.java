/*
 * Holds string keys for the ITT accept, decline, declaration confirmation, proceed, value date and
 * cancel texts.
 */
package za.co.sb.payments.client.itt;

public class ITTINIProps {
	/**
	 * Only the constants are used; no instances are made.
	 */
	private ITTINIProps() {
	}

	public static final String INI_ACCEPT = "INIaccept";
    public static final String INI_DECLINE = "INIdecline";
	public static final String PAY_INI_CONFIRMATION_OF_DECLARATION_MESSAGE = "PAY_INIconfirmationOfDeclarationMessage";
	public static final String PAY_INI_CONFIRMATION_OF_DECLARATION = "PAY_INIconfirmationOfDeclaration";
	public static final String INI_PROCEED = "INIproceed";
	public static final String INI_VALUE_DATE = "INIvalueDate";
	public static final String INI_CANCEL = "INIcancel";
}
