package za.co.sb.core.client.validation.screen.xml;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Describes a from/to range panel. type holds INTEGER or DECIMAL. With FIELD access, JAXB fills
 * the fields directly.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "NumberRangePanelProp", propOrder = {
    "headerKey",
    "type",
    "fromAmount",
    "toAmount"
})
public class NumberRangePanelProp {

    @XmlElement(required = true)
    protected String headerKey;
    // required is not enforced without a schema, so type can still be null after loading.
    @XmlElement(required = true, defaultValue = "INTEGER")
    protected Type type;
    // Both bounds are held as the text found in the XML. Nothing here parses them or compares from
    // with to.
    @XmlElement(required = true)
    protected String fromAmount;
    @XmlElement(required = true)
    protected String toAmount;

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
     * Gets the value of the type property.
     * 
     * @return
     *     possible object is
     *     {@link Type }
     *     
     */
    public Type getType() {
        return type;
    }

    /**
     * Sets the value of the type property.
     * 
     * @param value
     *     allowed object is
     *     {@link Type }
     *     
     */
    public void setType(Type value) {
        this.type = value;
    }

    /**
     * Gets the value of the fromAmount property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getFromAmount() {
        return fromAmount;
    }

    /**
     * Sets the value of the fromAmount property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setFromAmount(String value) {
        this.fromAmount = value;
    }

    /**
     * Gets the value of the toAmount property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getToAmount() {
        return toAmount;
    }

    /**
     * Sets the value of the toAmount property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setToAmount(String value) {
        this.toAmount = value;
    }

}
