/*
 * A currency context kind with no fields; JAXB tells it apart from DataKeyCurrency only by its XML
 * type name.
 */
package za.co.sb.core.client.components.table3.xml;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "AssociatedTableCurrency")
public class AssociatedTableCurrency extends CurrencyContext {


} // class AssociatedTableCurrency
