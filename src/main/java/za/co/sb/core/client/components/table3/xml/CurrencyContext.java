/*
 * Abstract base for the required currency context of CurrencyEditor and CurrencyRenderer;
 * @XmlSeeAlso registers both subtypes so JAXB can bind either one.
 */
package za.co.sb.core.client.components.table3.xml;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CurrencyContext")
@XmlSeeAlso({
    DataKeyCurrency.class,
    AssociatedTableCurrency.class
})
public abstract class CurrencyContext {

    protected CurrencyContext() {
    }

}
