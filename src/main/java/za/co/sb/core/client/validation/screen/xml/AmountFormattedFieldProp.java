package za.co.sb.core.client.validation.screen.xml;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Binds one amount field's settings from screen XML. With FIELD access, JAXB reads and writes the
 * fields directly, not through the setters. propOrder fixes the element order when marshalled.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "AmountFormattedFieldProp", propOrder = {
    "headerKey",
    "groupingSeparator",
    "decimalSeparator",
    "currency",
    "value"
})
public class AmountFormattedFieldProp {

    @XmlElement(required = true)
    protected String headerKey;
    // No schema is set on the unmarshaller, so required is not enforced at load time. Any of these
    // fields can be null when its element is missing.
    @XmlElement(required = true, defaultValue = "COMMA")
    protected Separator groupingSeparator;
    // Both separators are Separator constants. Text other than COMMA, DOT or SPACE does not bind
    // to a constant.
    @XmlElement(required = true, defaultValue = "DOT")
    protected Separator decimalSeparator;
    @XmlElement(required = true)
    protected String currency;
    // The amount is kept as text exactly as written. No number parsing happens in this class.
    @XmlElement(required = true)
    protected String value;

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
     * Gets the value of the groupingSeparator property.
     * 
     * @return
     *     possible object is
     *     {@link Separator }
     *     
     */
    public Separator getGroupingSeparator() {
        return groupingSeparator;
    }

    /**
     * Sets the value of the groupingSeparator property.
     * 
     * @param value
     *     allowed object is
     *     {@link Separator }
     *     
     */
    public void setGroupingSeparator(Separator value) {
        this.groupingSeparator = value;
    }

    /**
     * Gets the value of the decimalSeparator property.
     * 
     * @return
     *     possible object is
     *     {@link Separator }
     *     
     */
    public Separator getDecimalSeparator() {
        return decimalSeparator;
    }

    /**
     * Sets the value of the decimalSeparator property.
     * 
     * @param value
     *     allowed object is
     *     {@link Separator }
     *     
     */
    public void setDecimalSeparator(Separator value) {
        this.decimalSeparator = value;
    }

    /**
     * Gets the value of the currency property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getCurrency() {
        return currency;
    }

    /**
     * Sets the value of the currency property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setCurrency(String value) {
        this.currency = value;
    }

    /**
     * Gets the value of the value property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getValue() {
        return value;
    }

    /**
     * Sets the value of the value property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setValue(String value) {
        this.value = value;
    }

}
