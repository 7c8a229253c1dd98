package za.co.sb.core.client.components.table3.xml;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for NumberRenderer complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "NumberRenderer", propOrder = { "minimumFractionalDigits", "maximumFractionalDigits", "minimumIntegerDigits", "maximumIntegerDigits" })
public class NumberRenderer
		extends RendererDefinition
{

	// The fractional-digit counts are primitives. If an element is missing from the XML it
	// unmarshals as 0, and both values are always written out.
	protected int						minimumFractionalDigits;
	protected int						maximumFractionalDigits;
	// The integer-digit counts are boxed. Null means the element was absent, and nothing is
	// written for it on marshal.
	protected Integer					minimumIntegerDigits;
	protected Integer					maximumIntegerDigits;

	/**
	 * Gets the value of the minimumFractionalDigits property.
	 * 
	 */
	public int getMinimumFractionalDigits()
	{
		return minimumFractionalDigits;
	}

	/**
	 * Sets the value of the minimumFractionalDigits property.
	 * 
	 */
	public void setMinimumFractionalDigits(final int value)
	{
		minimumFractionalDigits = value;
	}

	/**
	 * Gets the value of the maximumFractionalDigits property.
	 * 
	 */
	public int getMaximumFractionalDigits()
	{
		return maximumFractionalDigits;
	}

	/**
	 * Sets the value of the maximumFractionalDigits property.
	 * 
	 */
	public void setMaximumFractionalDigits(final int value)
	{
		maximumFractionalDigits = value;
	}

	/**
	 * Gets the value of the minimumIntegerDigits property.
	 * 
	 * @return possible object is {@link Integer }
	 * 
	 */
	public Integer getMinimumIntegerDigits()
	{
		return minimumIntegerDigits;
	}

	/**
	 * Sets the value of the minimumIntegerDigits property.
	 * 
	 * @param value
	 *            allowed object is {@link Integer }
	 * 
	 */
	public void setMinimumIntegerDigits(final Integer value)
	{
		minimumIntegerDigits = value;
	}

	/**
	 * Gets the value of the maximumIntegerDigits property.
	 * 
	 * @return possible object is {@link Integer }
	 * 
	 */
	public Integer getMaximumIntegerDigits()
	{
		return maximumIntegerDigits;
	}

	/**
	 * Sets the value of the maximumIntegerDigits property.
	 * 
	 * @param value
	 *            allowed object is {@link Integer }
	 * 
	 */
	public void setMaximumIntegerDigits(final Integer value)
	{
		maximumIntegerDigits = value;
	}

}
