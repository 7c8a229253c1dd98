package za.co.sb.core.client.components.table.xml;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for Validation complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="Validation">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="numberOfChars" type="{http://www.w3.org/2001/XMLSchema}int" minOccurs="0"/>
 *         &lt;element name="charSet" type="{http://www.w3.org/2001/XMLSchema}boolean" default="true"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Validation", propOrder = { "numberOfChars", "charSet" })
public class Validation {

	// Optional; null when absent, and no range check is made here.
	protected Integer numberOfChars;
	// Primitive, so an absent charSet unmarshals as false; the schema default of true applies only
	// when the element is present but empty.
	@XmlElement(defaultValue = "true")
	protected boolean charSet;

	/**
	 * Gets the value of the numberOfChars property.
	 * 
	 * @return
	 *         possible object is
	 *         {@link Integer }
	 *         
	 */
	public Integer getNumberOfChars() {
		return numberOfChars;
	}

	/**
	 * Sets the value of the numberOfChars property.
	 * 
	 * @param value
	 *            allowed object is
	 *            {@link Integer }
	 *            
	 */
	public void setNumberOfChars(Integer value) {
		this.numberOfChars = value;
	}

	/**
	 * Gets the value of the charSet property.
	 * 
	 */
	public boolean isCharSet() {
		return charSet;
	}

	/**
	 * Sets the value of the charSet property.
	 * 
	 */
	public void setCharSet(boolean value) {
		this.charSet = value;
	}

}
