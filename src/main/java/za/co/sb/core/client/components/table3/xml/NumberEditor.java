package za.co.sb.core.client.components.table3.xml;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * Five child elements in the listed order. The fractional digit counts are primitives and read 0
 * when absent; the integer digit counts and maxLength are Integer and read null.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "NumberEditor", propOrder = {
    "minimumFractionalDigits",
    "maximumFractionalDigits",
    "minimumIntegerDigits",
    "maximumIntegerDigits",
    "maxLength"
})
public class NumberEditor extends EditorDefinition {

    // Stored as given. The setters do not compare minimum with maximum, so a minimum of 3 and a
    // maximum of 2 are both accepted.
    protected int minimumFractionalDigits;
    protected int maximumFractionalDigits;
    // Null means the XML gave no value, unlike the fractional fields, where absence and 0 look the
    // same.
    protected Integer minimumIntegerDigits;
    protected Integer maximumIntegerDigits;
    protected Integer maxLength;

    /**
     * Gets the value of the minimumFractionalDigits property.
     * 
     */
    public int getMinimumFractionalDigits() {
        return minimumFractionalDigits;
    }

    /**
     * Sets the value of the minimumFractionalDigits property.
     * 
     */
    public void setMinimumFractionalDigits(int value) {
        this.minimumFractionalDigits = value;
    }

    /**
     * Gets the value of the maximumFractionalDigits property.
     * 
     */
    public int getMaximumFractionalDigits() {
        return maximumFractionalDigits;
    }

    /**
     * Sets the value of the maximumFractionalDigits property.
     * 
     */
    public void setMaximumFractionalDigits(int value) {
        this.maximumFractionalDigits = value;
    }

    /**
     * Gets the value of the minimumIntegerDigits property.
     * 
     */
    public Integer getMinimumIntegerDigits() {
        return minimumIntegerDigits;
    }

    /**
     * Sets the value of the minimumIntegerDigits property.
     * 
     */
    public void setMinimumIntegerDigits(Integer value) {
        this.minimumIntegerDigits = value;
    }

    /**
     * Gets the value of the maximumIntegerDigits property.
     * 
     */
    public Integer getMaximumIntegerDigits() {
        return maximumIntegerDigits;
    }

    /**
     * Sets the value of the maximumIntegerDigits property.
     * 
     */
    public void setMaximumIntegerDigits(Integer value) {
        this.maximumIntegerDigits = value;
    }

    /**
     * Gets the value of the maxLength property.
     * 
     */
    public Integer getMaxLength() {
        return maxLength;
    }

    /**
     * Sets the value of the maxLength property.
     * 
     */
    public void setMaxLength(Integer value) {
        this.maxLength = value;
    }

} // class NumberEditor
