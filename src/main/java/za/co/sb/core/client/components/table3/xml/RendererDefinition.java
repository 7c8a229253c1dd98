package za.co.sb.core.client.components.table3.xml;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for RendererDefinition complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within this
 * class.
 * 
 * <pre>
 * &lt;complexType name="RendererDefinition">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "RendererDefinition")
@XmlSeeAlso(
{ ExternalRenderer.class, CurrencyRenderer.class, HyperlinkRenderer.class, TextRenderer.class, CheckboxRenderer.class, ComboRenderer.class, NumberRenderer.class, DateComponentsRenderer.class, DateRenderer.class,
		CheckBoxDataRenderer.class, ComboLabelRenderer.class, HideBenRenderer.class, TimeRenderer.class })
public abstract class RendererDefinition
{

	// This abstract base carries no fields. A renderer subclass must also be listed in @XmlSeeAlso
	// above so that JAXB binds it wherever this base type is referenced.
	protected RendererDefinition()
	{
	}

}
