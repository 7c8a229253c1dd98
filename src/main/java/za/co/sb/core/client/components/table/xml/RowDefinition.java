package za.co.sb.core.client.components.table.xml;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for RowDefinition complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="RowDefinition">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="rowEnabledDataKey" type="{http://www.w3.org/2001/XMLSchema}string" maxOccurs="unbounded"/>
 *       &lt;/sequence>
 *       &lt;attribute name="rowDataKey" type="{http://www.w3.org/2001/XMLSchema}string" />
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "RowDefinition", propOrder = { "rowEnabledDataKey" })
public class RowDefinition {

	// The schema asks for at least one entry, but an empty list is still possible.
	protected List<String> rowEnabledDataKey;
	
	// Bound as an XML attribute, so it is left out of propOrder, which orders elements only. Null
	// when the attribute is missing.
	@XmlAttribute
	protected String rowDataKey;

	/**
	 * Gets the value of the rowEnabledDataKey property.
	 * 
	 * <p>This accessor method returns a reference to the live list, not a snapshot. Therefore any modification you make to the returned list will be present inside the JAXB object. This is why there is not a <CODE>set</CODE> method for the rowEnabledDataKey property.
	 * 
	 * <p>For example, to add a new item, do as follows:
	 * 
	 * <pre>
	 * getRowEnabledDataKey().add(newItem);
	 * </pre>
	 * 
	 * <p>Objects of the following type(s) are allowed in the list {@link String }
	 * 
	 */
	public List<String> getRowEnabledDataKey() {
		// Created on first access so the getter never returns null; the stored list is returned
		// and changes are kept.
		if (rowEnabledDataKey == null) {
			rowEnabledDataKey = new ArrayList<String>();
		}
		return this.rowEnabledDataKey;
	}

	/**
	 * Gets the value of the rowDataKey property.
	 * 
	 * @return possible object is {@link String }
	 */
	public String getRowDataKey() {
		return rowDataKey;
	}

	/**
	 * Sets the value of the rowDataKey property.
	 * 
	 * @param value allowed object is {@link String }
	 */
	public void setRowDataKey(String value) {
		this.rowDataKey = value;
	}

}
