/*
 * Abstract JAXB base type for a destination field's type; the XmlSeeAlso annotation makes JAXB
 * also bind SimpleFieldType, which carries the field's data type.
 */
package za.co.sb.core.client.components.importer.destination;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for FieldType complex type.
 * 
 */@XmlAccessorType(XmlAccessType.FIELD) @XmlType(name = "FieldType")
@XmlSeeAlso({ SimpleFieldType.class }) public abstract class FieldType
{

  protected FieldType()
  {
  }
}
