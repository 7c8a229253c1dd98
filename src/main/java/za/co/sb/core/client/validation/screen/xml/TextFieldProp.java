package za.co.sb.core.client.validation.screen.xml;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Text field settings, matched to a screen field by headerKey.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TextFieldProp", propOrder = {
    "headerKey",
    "maxLength"
})
public class TextFieldProp {

    @XmlElement(required = true)
    protected String headerKey;
    // Null when maxLength is absent, so unboxing without a check throws NullPointerException.
    protected Short maxLength;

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
     * Gets the value of the maxLength property.
     * 
     * @return
     *     possible object is
     *     {@link Short }
     *     
     */
    public Short getMaxLength() {
        return maxLength;
    }

    /**
     * Sets the value of the maxLength property.
     * 
     * @param value
     *     allowed object is
     *     {@link Short }
     *     
     */
    public void setMaxLength(Short value) {
        this.maxLength = value;
    }

}
