package za.co.sb.core.client.components.table3.xml;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * Has the same three attributes as DateComponentsEditor but lacks fromDate and allowNullDates.
 * Each Boolean is null when absent.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DateComponentsRenderer")
public class DateComponentsRenderer extends RendererDefinition {

    @XmlAttribute
    protected Boolean useUserTimeZone;
    @XmlAttribute
    protected Boolean showCalendar;
    @XmlAttribute
    protected Boolean showTimeSpinner;

    /**
     * Gets the value of the useUserTimeZone property.
     * 
     */
    public Boolean isUseUserTimeZone() {
        // Returns Boolean, so using a null result in a condition throws NullPointerException.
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

} // class DateComponentsRenderer
