package za.co.sb.core.client.components.importer.destination;

import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBElement;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Unmarshaller;

/**
 * Loads a specific destination import definition from a JAXB binding.
 * 
 */
public class DestinationImportDefinitionLoader {

	private final static Logger log = Logger.getLogger(
			DestinationImportDefinitionLoader.class.getName());

	/**
	 * Loads the destination definition from a JAXB XML file.
	 * 
	 * @param definitionPath classpath location of the definition file
	 * @return the loaded definition, or null if it could not be unmarshalled
	 */
	public static DestinationImportDefinition loadDefinition(String definitionPath) {

		DestinationImportDefinition importDef = null;

		try {
			// The context path must be the package holding ObjectFactory, which declares the root
			// element.
			JAXBContext jaxbContext = JAXBContext
					.newInstance("za.co.sb.core.client.components."
							+ "importer.destination");
			Unmarshaller unmarshaller = jaxbContext.createUnmarshaller();
			// The root is declared through ObjectFactory, not @XmlRootElement, so unmarshalling
			// returns a JAXBElement wrapper. A path missing from the classpath gives a null
			// stream, which JAXB rejects with IllegalArgumentException.
			JAXBElement<?> element =
					(JAXBElement<?>) unmarshaller.unmarshal(
							Thread.currentThread().getContextClassLoader()
									.getResourceAsStream(
											definitionPath));

			importDef = (DestinationImportDefinition) element.getValue();
		} catch (JAXBException e) {
			log.logp(Level.WARNING, DestinationImportDefinitionLoader.class.getName(),
					"loadDefinition(String)", "JAXBException", e);
		}

		return importDef;
	}
}
