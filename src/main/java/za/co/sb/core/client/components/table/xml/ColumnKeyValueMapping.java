package za.co.sb.core.client.components.table.xml;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for ColumnKeyValueMapping complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="ColumnKeyValueMapping">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="columnKey" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ColumnKeyValueMapping", propOrder = { "columnKey" })
public class ColumnKeyValueMapping {

	// The only content of a mapping. "required" only shapes the generated schema; without
	// validation a document that omits columnKey unmarshals with this field null.
	@XmlElement(required = true)
	protected String columnKey;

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
		columnKey = value;
	}
}
