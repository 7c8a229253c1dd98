package za.co.sb.core.client.components.importer.destination;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for ImportField complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <pre>
 * &lt;complexType name="ImportField">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="fieldType" type="{}FieldType"/>
 *       &lt;/sequence>
 *       &lt;attribute name="i18nKey" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="description" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="id" type="{http://www.w3.org/2001/XMLSchema}string" />
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */@XmlAccessorType(XmlAccessType.FIELD) @XmlType(name = "ImportField", propOrder = { "fieldType" })
public class ImportField
{

  // The type is declared as the abstract FieldType, so the XML must carry xsi:type to select a
  // subclass such as SimpleFieldType.
  @XmlElement(required = true) protected FieldType fieldType;
  
  // The explicit attribute name keeps the XML spelling i18nKey, while the Java field is spelled
  // i18NKey.
  @XmlAttribute(name = "i18nKey") protected String i18NKey;
  
  @XmlAttribute protected String description;
  
  // DefaultDataParser matches this value against mapping target names, ignoring case. A null id
  // makes that lookup throw NullPointerException.
  @XmlAttribute protected String id;

  /**
   * Gets the value of the fieldType property.
   * 
   * @return possible object is {@link FieldType }
   * 
   */
  public FieldType getFieldType()
  {
    return this.fieldType;
  }

  /**
   * Sets the value of the fieldType property.
   * 
   * @param value allowed object is {@link FieldType }
   * 
   */
  public void setFieldType(FieldType value)
  {
    this.fieldType = value;
  }

  /**
   * Gets the value of the i18NKey property.
   * 
   * @return possible object is {@link String }
   * 
   */
  public String getI18NKey()
  {
    // The parser uses this key to label the target field when a row fails.
    return this.i18NKey;
  }

  /**
   * Sets the value of the i18NKey property.
   * 
   * @param value allowed object is {@link String }
   * 
   */
  public void setI18NKey(String value)
  {
    this.i18NKey = value;
  }

  /**
   * Gets the value of the description property.
   * 
   * @return possible object is {@link String }
   * 
   */
  public String getDescription()
  {
    return this.description;
  }

  /**
   * Sets the value of the description property.
   * 
   * @param value allowed object is {@link String }
   * 
   */
  public void setDescription(String value)
  {
    this.description = value;
  }

  /**
   * Gets the value of the id property.
   * 
   * @return possible object is {@link String }
   * 
   */
  public String getId()
  {
    return this.id;
  }

  /**
   * Sets the value of the id property.
   * 
   * @param value allowed object is {@link String }
   * 
   */
  public void setId(String value)
  {
    this.id = value;
  }

}
