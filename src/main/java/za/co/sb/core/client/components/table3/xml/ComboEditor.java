/*
 * An editor kind with no settings of its own; only its XML type name distinguishes it from others.
 */
package za.co.sb.core.client.components.table3.xml;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ComboEditor")
public class ComboEditor extends EditorDefinition {


} // class ComboEditor
