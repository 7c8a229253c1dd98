/*
 * Holds one shared screen id and XML locator, set together through
 * setPropertiesForValidationFramework and read back through the getters; both stay null until that
 * setter is called.
 */
package za.co.sb.core.client.validation.framework;

public class ValidationHandler {

	static private ValidationHandler instance;
	private String screenId;
	private String xmlLocator;

	private ValidationHandler() {}

	static public ValidationHandler getInstance() {
		if (instance == null) {
			instance = new ValidationHandler();
		}

		return instance;
	}

	public String getScreenId() {
		return screenId;
	}

	public String getXmlLocator() {
		return xmlLocator;
	}

	public void setPropertiesForValidationFramework(String screenId, String xmlLocator) {
		this.screenId = screenId;
		this.xmlLocator = xmlLocator;
	}
}
