package za.co.sb.core.client.components.table3.xml;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The context may be either registered CurrencyContext subtype, chosen by xsi:type in the XML.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CurrencyRenderer", propOrder = {
    "currencyContext"
})
public class CurrencyRenderer extends RendererDefinition {

    // required is not enforced when unmarshalling without a schema, so this can be null.
    @XmlElement(required = true)
    protected CurrencyContext currencyContext;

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

} // class CurrencyRenderer
