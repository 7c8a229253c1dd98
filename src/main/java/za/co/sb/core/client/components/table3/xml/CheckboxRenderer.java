/*
 * A renderer kind with no settings of its own; its XML type name alone selects it for a column.
 */
package za.co.sb.core.client.components.table3.xml;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CheckboxRenderer")
public class CheckboxRenderer extends RendererDefinition {


} // class CheckboxRenderer
