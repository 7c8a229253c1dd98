package za.co.sb.core.client.components.table3.xml;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * The XML type name is DataKey_Currency, not the class name. Schemas and xsi:type values use that
 * spelling.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DataKey_Currency")
public class DataKeyCurrency extends CurrencyContext {

    /**
     * Attribute, null when absent.
     */
    @XmlAttribute
    protected String dataKey;

    /**
     * Gets the value of the dataKey property.
     * 
     */
    public String getDataKey() {
        return dataKey;
    }

    /**
     * Sets the value of the dataKey property.
     * 
     */
    public void setDataKey(String value) {
        this.dataKey = value;
    }

} // class DataKeyCurrency
