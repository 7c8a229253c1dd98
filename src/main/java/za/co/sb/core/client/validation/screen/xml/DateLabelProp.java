package za.co.sb.core.client.validation.screen.xml;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Binds a date label's header key and its visible and required flags. With FIELD access, JAXB
 * fills the fields directly.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DateLabelProp", propOrder = {
    "headerKey",
    "visible",
    "required"
})
public class DateLabelProp {

    @XmlElement(required = true)
    protected String headerKey;
    // Primitive booleans are false when their element is absent, so a missing element means hidden
    // and optional.
    protected boolean visible;
    protected boolean required;

    public String getHeaderKey() {
        return headerKey;
    }

    /**
     * Sets the value of the headerKey property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setHeaderKey(String value) {
        this.headerKey = value;
    }

    /**
     * Gets the value of the visible property.
     * 
     */
    public boolean isVisible() {
        return visible;
    }

    /**
     * Sets the value of the visible property.
     * 
     */
    public void setVisible(boolean value) {
        this.visible = value;
    }

    /**
     * Gets the value of the required property.
     * 
     */
    public boolean isRequired() {
        return required;
    }

    /**
     * Sets the value of the required property.
     * 
     */
    public void setRequired(boolean value) {
        this.required = value;
    }

}
