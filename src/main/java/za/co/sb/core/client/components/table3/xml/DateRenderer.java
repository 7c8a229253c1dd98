package za.co.sb.core.client.components.table3.xml;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * dateFormat and timeFormat are ordered child elements. useUserTimeZone is an attribute, so it is
 * outside propOrder.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DateRenderer", propOrder = {
    "dateFormat",
    "timeFormat"
})
public class DateRenderer extends RendererDefinition {

    // required affects only the schema. Unmarshalling without validation leaves either field null
    // when its element is missing.
    @XmlElement(required = true)
    protected DateFormat dateFormat;
    @XmlElement(required = true)
    protected DateFormat timeFormat;
    // Null when the attribute is absent.
    @XmlAttribute
    protected Boolean useUserTimeZone;

    /**
     * Gets the value of the dateFormat property.
     * 
     */
    public DateFormat getDateFormat() {
        return dateFormat;
    }

    /**
     * Sets the value of the dateFormat property.
     * 
     */
    public void setDateFormat(DateFormat value) {
        this.dateFormat = value;
    }

    /**
     * Gets the value of the timeFormat property.
     * 
     */
    public DateFormat getTimeFormat() {
        return timeFormat;
    }

    /**
     * Sets the value of the timeFormat property.
     * 
     */
    public void setTimeFormat(DateFormat value) {
        this.timeFormat = value;
    }

    /**
     * Gets the value of the useUserTimeZone property.
     * 
     */
    public Boolean isUseUserTimeZone() {
        return useUserTimeZone;
    }

    /**
     * Sets the value of the useUserTimeZone property.
     * 
     */
    public void setUseUserTimeZone(Boolean value) {
        this.useUserTimeZone = value;
    }

} // class DateRenderer
