package za.co.sb.core.client.components.table3.xml;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for TimeRenderer complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within this
 * class.
 * 
 * <pre>
 * &lt;complexType name="TimeRenderer">
 *   &lt;complexContent>
 *     &lt;extension base="{}RendererDefinition">
 *       &lt;attribute name="blankMask" type="{http://www.w3.org/2001/XMLSchema}boolean" />
 *     &lt;/extension>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TimeRenderer", propOrder =
{ "blankMask" })
public class TimeRenderer
		extends RendererDefinition
{

	// Primitive attribute: when blankMask is absent from the XML it reads as false. Because it is
	// primitive, it is written on every marshal.
	@XmlAttribute
	protected boolean	blankMask;

	/**
	 * Gets the value of the blankMask property.
	 * 
	 */
	public boolean isBlankMask()
	{
		return blankMask;
	}

	/**
	 * Sets the value of the blankMask property.
	 * 
	 */
	public void setBlankMask(final boolean blankMask)
	{
		this.blankMask = blankMask;
	}

}
