/*
 * Loads screen definitions from XML resources on the context class loader, unmarshals them with
 * JAXB into ScreenDefinition objects, and caches each result by screen id in one shared instance.
 * getScreenDefinitionObject checks the cache first and reads the file only on a miss, passing the
 * stream to getConfiguration.
 */
package za.co.sb.core.client.validation.framework;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.TreeMap;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBElement;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Unmarshaller;

import za.co.sb.core.client.validation.framework.exceptions.InitialisationScreenException;
import za.co.sb.core.client.validation.framework.exceptions.InvalidXmlLocationException;
import za.co.sb.core.client.validation.screen.xml.ScreenDefinition;

public class ValidationDefinitionImpl implements ValidationDefinition{

	private static ValidationDefinitionImpl localInstance = null;
	/**
	 * Cache keyed by screen id; entries are only added, never removed, so a screen's XML is read
	 * just the first time it is requested.
	 */
	private Map ValidationDefinitionXmlMap = new TreeMap();

	private ValidationDefinitionImpl() {
		super();
	}

	public static ValidationDefinitionImpl getInstance() {

		if (localInstance == null) {
			localInstance = new ValidationDefinitionImpl();
		}
		return localInstance;
	}

	public ScreenDefinition getScreenDefinitionObject(String screenId, String xmlLocator) {

		ScreenDefinition screenDefinition = null;

		// A null screen id skips the lookup and returns null.
		if (screenId != null) {
			screenDefinition = (ScreenDefinition) ValidationDefinitionXmlMap.get(screenId);

			if (screenDefinition == null) {
				// With no locator on a cache miss, null is returned and nothing is cached.
				if (xmlLocator != null) {
					// load the xml file from the class path - this will handle the screen xml defns in other jars
					InputStream inputStream = Thread.currentThread().getContextClassLoader().getResourceAsStream(xmlLocator);
					if (inputStream == null) {
						throw new InvalidXmlLocationException(xmlLocator,screenId);
					}
					try {
						screenDefinition = this.getConfiguration(inputStream);
					} finally {
						try {
							inputStream.close();
						} catch (IOException e) {
							// nothing more can be done with the stream here
						}
					}

					ValidationDefinitionXmlMap.put(screenId, screenDefinition);
				}
				else
					return screenDefinition;
			}
		}

		return screenDefinition;
	}

	private ScreenDefinition getConfiguration(InputStream xmlConfig) {

		ScreenDefinition screenDefinition = null;

		try {

			// A new context is built on each call from the package holding the XML classes and
			// their ObjectFactory.
			JAXBContext jaxbContext = JAXBContext.newInstance("za.co.sb.core.client.validation.screen.xml");
			Unmarshaller unmarshaller = jaxbContext.createUnmarshaller();

			JAXBElement element = (JAXBElement) unmarshaller.unmarshal(xmlConfig);

			screenDefinition = (ScreenDefinition) element.getValue();

		} catch (JAXBException e) {
			throw new InitialisationScreenException("ERRscreenInitialisation", e);
		}

		return screenDefinition;
	}
}
