/*
 * A renderer kind with no settings of its own; only its XML type name distinguishes it from
 * ComboLabelRenderer.
 */
package za.co.sb.core.client.components.table3.xml;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ComboRenderer")
public class ComboRenderer extends RendererDefinition {


} // class ComboRenderer
