package za.co.sb.core.client.components.table3.xml;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * All five options are attributes, so this type has no child elements. Each Boolean is null when
 * its attribute is absent, which keeps "not set" apart from false.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DateComponentsEditor")
public class DateComponentsEditor extends EditorDefinition {

    /**
     * DateComponentsRenderer has the same first three attribute names but is a separate class. A
     * change here is not seen there.
     */
    @XmlAttribute
    protected Boolean useUserTimeZone;
    @XmlAttribute
    protected Boolean showCalendar;
    @XmlAttribute
    protected Boolean showTimeSpinner;
    @XmlAttribute
    protected Boolean fromDate;
    /**
     * Null, not false, when absent; no default is applied here.
     */
    @XmlAttribute
    protected Boolean allowNullDates;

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

    /**
     * Gets the value of the showCalendar property.
     * 
     */
    public Boolean isShowCalendar() {
        return showCalendar;
    }

    /**
     * Sets the value of the showCalendar property.
     * 
     */
    public void setShowCalendar(Boolean value) {
        this.showCalendar = value;
    }

    /**
     * Gets the value of the showTimeSpinner property.
     * 
     */
    public Boolean isShowTimeSpinner() {
        return showTimeSpinner;
    }

    /**
     * Sets the value of the showTimeSpinner property.
     * 
     */
    public void setShowTimeSpinner(Boolean value) {
        this.showTimeSpinner = value;
    }

    /**
     * Gets the value of the fromDate property.
     * 
     */
    public Boolean isFromDate() {
        return fromDate;
    }

    /**
     * Sets the value of the fromDate property.
     * 
     */
    public void setFromDate(Boolean value) {
        this.fromDate = value;
    }

    /**
     * Gets the value of the allowNullDates property.
     * 
     */
    public Boolean isAllowNullDates() {
        return allowNullDates;
    }

    /**
     * Sets the value of the allowNullDates property.
     * 
     */
    public void setAllowNullDates(Boolean value) {
        this.allowNullDates = value;
    }

} // class DateComponentsEditor
