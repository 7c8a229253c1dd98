package za.co.sb.core.client.components.table.xml;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for Action complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="Action">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="name" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="displayText" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="columnKeyValueMappings" type="{}ColumnKeyValueMapping" maxOccurs="unbounded"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Action", propOrder = { "name", "displayText", "columnKeyValueMappings" })
public class Action {

	// With FIELD access JAXB binds these fields directly and ignores the accessors. "required"
	// shapes the schema only; without validation a missing name unmarshals as null.
	@XmlElement(required = true)
	protected String name;
	// Optional; null when the element is absent.
	protected String displayText;
	@XmlElement(required = true)
	protected List<ColumnKeyValueMapping> columnKeyValueMappings;

	/**
	 * Gets the value of the name property.
	 * 
	 * @return possible object is {@link String }
	 */
	public String getName() {
		return name;
	}

	/**
	 * Sets the value of the name property.
	 * 
	 * @param value allowed object is {@link String }
	 */
	public void setName(String value) {
		name = value;
	}

	/**
	 * Gets the value of the displayText property.
	 * 
	 * @return possible object is {@link String }
	 */
	public String getDisplayText() {
		return displayText;
	}

	/**
	 * Sets the value of the displayText property.
	 * 
	 * @param value allowed object is {@link String }
	 */
	public void setDisplayText(String value) {
		displayText = value;
	}

	/**
	 * Gets the value of the columnKeyValueMappings property.
	 * 
	 * <p>This accessor method returns a reference to the live list, not a snapshot. Therefore any modification you make to the returned list will be present inside the JAXB object. This is why there is not a <CODE>set</CODE> method for the columnKeyValueMappings property.
	 * 
	 * <p>For example, to add a new item, do as follows:
	 * 
	 * <pre>
	 * getColumnKeyValueMappings().add(newItem);
	 * </pre>
	 * 
	 * <p>Objects of the following type(s) are allowed in the list {@link ColumnKeyValueMapping }
	 * 
	 */
	public List<ColumnKeyValueMapping> getColumnKeyValueMappings() {
		// Created on first access so the getter never returns null. The stored list itself is
		// returned, so additions change this object and are marshalled with it.
		if (columnKeyValueMappings == null) {
			columnKeyValueMappings = new ArrayList<ColumnKeyValueMapping>();
		}
		return this.columnKeyValueMappings;
	}
}
