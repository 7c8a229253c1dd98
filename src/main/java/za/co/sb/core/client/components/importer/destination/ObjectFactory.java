package za.co.sb.core.client.components.importer.destination;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

/**
 * This object contains factory methods for each Java content interface and Java
 * element interface in the za.co.sb.core.client.components.importer.destination
 * package.
 *
 * <p>
 * An ObjectFactory allows you to programatically construct new instances of the
 * Java representation for XML content. The Java representation of XML content
 * can consist of schema derived interfaces and classes representing the binding
 * of schema type definitions, element declarations and model groups. Factory
 * methods for each of these are provided in this class.
 *
 */

@XmlRegistry
public class ObjectFactory
{

  /**
   * The namespace is empty, so the root element destinationImportDefinition is unqualified.
   */
  private final static QName _DestinationImportDefinition_QNAME = new QName("", "destinationImportDefinition");

  /**
   * Create a new ObjectFactory that can be used to create new instances of
   * schema derived classes for package:
   * za.co.sb.core.client.components.importer.destination
   * 
   */
  public ObjectFactory()
  {
    // Do Nothing
  }

  /**
   * Create an instance of {@link DestinationImportDefinition }
   * 
   */
  public DestinationImportDefinition createDestinationImportDefinition()
  {
    return new DestinationImportDefinition();
  }

  /**
   * Create an instance of {@link SimpleFieldType }
   * 
   */
  public SimpleFieldType createSimpleFieldType()
  {
    return new SimpleFieldType();
  }

  /**
   * Create an instance of {@link ImportField }
   * 
   */
  public ImportField createImportField()
  {
    return new ImportField();
  }

  /**
   * Create an instance of {@link JAXBElement }{@code <}
   * {@link DestinationImportDefinition }{@code >}
   * 
   */
  @XmlElementDecl(namespace = "", name = "destinationImportDefinition")
  public JAXBElement<DestinationImportDefinition> createDestinationImportDefinition(
      DestinationImportDefinition value)
  {
    // This declaration is what lets JAXB accept destinationImportDefinition as a root element. The
    // null scope makes it a global element, and unmarshalling returns this wrapper.
    return new JAXBElement<DestinationImportDefinition>(
        _DestinationImportDefinition_QNAME, DestinationImportDefinition.class,
        null, value);
  }

}
