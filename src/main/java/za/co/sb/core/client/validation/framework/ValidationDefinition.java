/*
 * Contract for fetching a screen's parsed ScreenDefinition by screen id and XML resource location.
 */
package za.co.sb.core.client.validation.framework;

import za.co.sb.core.client.validation.screen.xml.ScreenDefinition;

public interface ValidationDefinition {

	public ScreenDefinition getScreenDefinitionObject(String screenId, String xmlLocator);
}
