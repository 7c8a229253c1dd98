package za.co.sb.core.client.components.table3.xml;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for TextRenderer complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within this
 * class.
 * 
 * <pre>
 * &lt;complexType name="TextRenderer">
 *   &lt;complexContent>
 *     &lt;extension base="{}RendererDefinition">
 *       &lt;sequence>
 *         &lt;element name="internationalization" type="{}Internationalization" minOccurs="0"/>
 *         &lt;element name="nonDataValue" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/extension>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TextRenderer", propOrder = { "internationalization", "nonDataValue" })
public class TextRenderer
		extends RendererDefinition
{

	// Both are optional child elements, written in propOrder order with internationalization
	// before nonDataValue. Either one is null when its element is absent.
	protected Internationalization	internationalization;
	// An element that is present but empty unmarshals as an empty string rather than null.
	protected String				nonDataValue;

	/**
	 * Gets the value of the internationalization property.
	 * 
	 * @return possible object is {@link Internationalization }
	 * 
	 */
	public Internationalization getInternationalization()
	{
		return internationalization;
	}

	/**
	 * Sets the value of the internationalization property.
	 * 
	 * @param value
	 *            allowed object is {@link Internationalization }
	 * 
	 */
	public void setInternationalization(final Internationalization value)
	{
		internationalization = value;
	}

	/**
	 * Gets the value of the nonDataValue property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getNonDataValue()
	{
		return nonDataValue;
	}

	/**
	 * Sets the value of the nonDataValue property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setNonDataValue(final String value)
	{
		nonDataValue = value;
	}

}
