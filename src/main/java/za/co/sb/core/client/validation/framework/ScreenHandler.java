package za.co.sb.core.client.validation.framework;

import za.co.sb.core.client.validation.screen.xml.ScreenDefinition;

/**
 * Gives the screen definition for the screen id and XML locator last set in {@link ValidationHandler}.
 */
public class ScreenHandler {

	private static ScreenHandler instance;

	private ScreenHandler() {
	}

	public static ScreenHandler getInstance() {
		if (instance == null) {
			instance = new ScreenHandler();
		}
		return instance;
	}

	public ScreenDefinition getScreenDefinition() {
		ValidationHandler handler = ValidationHandler.getInstance();
		return ValidationDefinitionFactory.getInstance().getScreenInstance()
				.getScreenDefinitionObject(handler.getScreenId(), handler.getXmlLocator());
	}
}
