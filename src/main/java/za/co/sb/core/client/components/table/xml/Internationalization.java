package za.co.sb.core.client.components.table.xml;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for Internationalization complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="Internationalization">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="domain" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="context" type="{}InternationalizationContext" default="SBSA"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Internationalization", propOrder = { "domain", "context" })
public class Internationalization {

	// Optional; null when the element is absent.
	protected String domain;
	// The SBSA default applies only when the element is present but empty; an absent context, or
	// an instance made with new, stays null. "required" affects only the schema.
	@XmlElement(required = true, defaultValue = "SBSA")
	protected InternationalizationContext context;

	/**
	 * Gets the value of the domain property.
	 * 
	 * @return
	 *         possible object is
	 *         {@link String }
	 *         
	 */
	public String getDomain() {
		return domain;
	}

	/**
	 * Sets the value of the domain property.
	 * 
	 * @param value
	 *            allowed object is
	 *            {@link String }
	 *            
	 */
	public void setDomain(String value) {
		this.domain = value;
	}

	/**
	 * Gets the value of the context property.
	 * 
	 * @return
	 *         possible object is
	 *         {@link InternationalizationContext }
	 *         
	 */
	public InternationalizationContext getContext() {
		return context;
	}

	/**
	 * Sets the value of the context property.
	 * 
	 * @param value
	 *            allowed object is
	 *            {@link InternationalizationContext }
	 *            
	 */
	public void setContext(InternationalizationContext value) {
		this.context = value;
	}

}
