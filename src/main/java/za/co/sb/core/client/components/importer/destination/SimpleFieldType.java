package za.co.sb.core.client.components.importer.destination;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for SimpleFieldType complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <pre>
 * &lt;complexType name="SimpleFieldType">
 *   &lt;complexContent>
 *     &lt;extension base="{}FieldType">
 *       &lt;sequence>
 *         &lt;element name="dataType" type="{}dataTypeType"/>
 *       &lt;/sequence>
 *     &lt;/extension>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */@XmlAccessorType(XmlAccessType.FIELD) @XmlType(name = "SimpleFieldType", propOrder = { "dataType" })
public class SimpleFieldType extends FieldType
{

  // The element text must match a DataTypeType name exactly, for example NUMERIC. The required
  // flag is only checked when the unmarshaller validates against a schema.
  @XmlElement(required = true) protected DataTypeType dataType;

  /**
   * Gets the value of the dataType property.
   * 
   * @return possible object is {@link DataTypeType }
   * 
   */
  public DataTypeType getDataType()
  {
    // Null when the element is absent and no schema validation was applied.
    return this.dataType;
  }

  /**
   * Sets the value of the dataType property.
   * 
   * @param value allowed object is {@link DataTypeType }
   * 
   */
  public void setDataType(DataTypeType value)
  {
    this.dataType = value;
  }

}
