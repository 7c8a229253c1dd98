package za.co.sb.core.client.components.table3.xml;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * When marshalled, domain is written before context.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Internationalization", propOrder = {
    "domain",
    "context"
})
public class Internationalization {

    protected String domain;
    // The SBSA default applies only to an element that is present but empty. An absent element
    // leaves null, because required is not enforced without schema validation.
    @XmlElement(required = true, defaultValue = "SBSA")
    protected InternationalizationContext context;

    /**
     * Gets the value of the domain property.
     * 
     */
    public String getDomain() {
        return domain;
    }

    /**
     * Sets the value of the domain property.
     * 
     */
    public void setDomain(String value) {
        this.domain = value;
    }

    /**
     * Gets the value of the context property.
     * 
     */
    public InternationalizationContext getContext() {
        return context;
    }

    /**
     * Sets the value of the context property.
     * 
     */
    public void setContext(InternationalizationContext value) {
        this.context = value;
    }

} // class Internationalization
