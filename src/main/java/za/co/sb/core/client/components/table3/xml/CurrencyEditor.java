package za.co.sb.core.client.components.table3.xml;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * When marshalled, currencyContext is written before maxLength.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CurrencyEditor", propOrder = {
    "currencyContext",
    "maxLength"
})
public class CurrencyEditor extends EditorDefinition {

    // required only shapes the schema. Without schema validation, an absent element unmarshals as
    // null.
    @XmlElement(required = true)
    protected CurrencyContext currencyContext;
    // Null when absent; no limit is assumed here.
    protected Integer maxLength;

    /**
     * Gets the value of the currencyContext property.
     * 
     */
    public CurrencyContext getCurrencyContext() {
        return currencyContext;
    }

    /**
     * Sets the value of the currencyContext property.
     * 
     */
    public void setCurrencyContext(CurrencyContext value) {
        this.currencyContext = value;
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

} // class CurrencyEditor
