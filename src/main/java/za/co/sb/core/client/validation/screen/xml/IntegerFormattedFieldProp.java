package za.co.sb.core.client.validation.screen.xml;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Integer field settings, matched to a screen field by headerKey.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "IntegerFormattedFieldProp", propOrder = {
    "headerKey",
    "length"
})
public class IntegerFormattedFieldProp {

    @XmlElement(required = true)
    protected String headerKey;
    // Null when the length element is absent, so unboxing without a check throws
    // NullPointerException.
    protected Short length;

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
     * Gets the value of the length property.
     * 
     * @return
     *     possible object is
     *     {@link Short }
     *     
     */
    public Short getLength() {
        return length;
    }

    /**
     * Sets the value of the length property.
     * 
     * @param value
     *     allowed object is
     *     {@link Short }
     *     
     */
    public void setLength(Short value) {
        this.length = value;
    }

}
