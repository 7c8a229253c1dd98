package za.co.sb.core.client.components.table3.xml;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for Paging complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within this
 * class.
 * 
 * <pre>
 * &lt;complexType name="Paging">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;attribute name="primaryKey" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="pageSize" type="{http://www.w3.org/2001/XMLSchema}int" />
 *       &lt;attribute name="chunkSize" type="{http://www.w3.org/2001/XMLSchema}int" />
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Paging")
public class Paging
{

	/**
	 * All three properties are XML attributes, not child elements, and each stays null when its
	 * attribute is missing.
	 */
	@XmlAttribute
	protected String	primaryKey;
	/**
	 * pageSize and chunkSize are boxed so that an absent attribute (null) can be told apart from
	 * an explicit 0. Check for null before unboxing.
	 */
	@XmlAttribute
	protected Integer	pageSize;
	@XmlAttribute
	protected Integer	chunkSize;

	/**
	 * Gets the value of the primaryKey property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getPrimaryKey()
	{
		return primaryKey;
	}

	/**
	 * Sets the value of the primaryKey property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setPrimaryKey(final String value)
	{
		primaryKey = value;
	}

	/**
	 * Gets the value of the pageSize property.
	 * 
	 * @return possible object is {@link Integer }
	 * 
	 */
	public Integer getPageSize()
	{
		return pageSize;
	}

	/**
	 * Sets the value of the pageSize property.
	 * 
	 * @param value
	 *            allowed object is {@link Integer }
	 * 
	 */
	public void setPageSize(final Integer value)
	{
		pageSize = value;
	}

	/**
	 * Gets the value of the chunkSize property.
	 * 
	 * @return possible object is {@link Integer }
	 * 
	 */
	public Integer getChunkSize()
	{
		return chunkSize;
	}

	/**
	 * Sets the value of the chunkSize property.
	 * 
	 * @param value
	 *            allowed object is {@link Integer }
	 * 
	 */
	public void setChunkSize(final Integer value)
	{
		chunkSize = value;
	}

}
