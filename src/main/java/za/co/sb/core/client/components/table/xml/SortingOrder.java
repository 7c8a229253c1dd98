package za.co.sb.core.client.components.table.xml;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for SortingOrder complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="SortingOrder">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="ascending" type="{http://www.w3.org/2001/XMLSchema}boolean" default="true"/>
 *         &lt;element name="columnKey" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SortingOrder", propOrder = { "ascending", "columnKey" })
public class SortingOrder {

	// Primitive, so an absent ascending element unmarshals as false, not the schema default of
	// true, which JAXB applies only to a present but empty element.
	@XmlElement(defaultValue = "true")
	protected boolean ascending;
	// "required" shapes the schema only; without validation a missing columnKey stays null.
	@XmlElement(required = true)
	protected String columnKey;

	/**
	 * Gets the value of the ascending property.
	 * 
	 */
	public boolean isAscending() {
		return ascending;
	}

	/**
	 * Sets the value of the ascending property.
	 * 
	 */
	public void setAscending(boolean value) {
		ascending = value;
	}

	/**
	 * Gets the value of the columnKey property.
	 * 
	 * @return possible object is {@link String }
	 */
	public String getColumnKey() {
		return columnKey;
	}

	/**
	 * Sets the value of the columnKey property.
	 * 
	 * @param value allowed object is {@link String }
	 */
	public void setColumnKey(String value) {
		this.columnKey = value;
	}

}
