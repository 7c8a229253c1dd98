package za.co.sb.core.client.components.table3.xml;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for SortingOrder complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within this
 * class.
 * 
 * <pre>
 * &lt;complexType name="SortingOrder">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;attribute name="ascending" type="{http://www.w3.org/2001/XMLSchema}boolean" />
 *       &lt;attribute name="columnKey" type="{http://www.w3.org/2001/XMLSchema}string" />
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SortingOrder")
public class SortingOrder
{

	/**
	 * Both properties are attributes and stay null when the XML omits them.
	 */
	@XmlAttribute
	protected Boolean	ascending;
	@XmlAttribute
	protected String	columnKey;

	/**
	 * Gets the value of the ascending property.
	 * 
	 * @return possible object is {@link Boolean }
	 * 
	 */
	public Boolean isAscending()
	{
		// Returns Boolean rather than boolean. Auto-unboxing the result in a condition throws
		// NullPointerException when the attribute was absent.
		return ascending;
	}

	/**
	 * Sets the value of the ascending property.
	 * 
	 * @param value
	 *            allowed object is {@link Boolean }
	 * 
	 */
	public void setAscending(final Boolean value)
	{
		ascending = value;
	}

	/**
	 * Gets the value of the columnKey property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getColumnKey()
	{
		return columnKey;
	}

	/**
	 * Sets the value of the columnKey property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setColumnKey(final String value)
	{
		columnKey = value;
	}

}
