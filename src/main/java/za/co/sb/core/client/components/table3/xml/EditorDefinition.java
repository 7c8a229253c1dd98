/*
 * Base type for a column's cell editor; ColumnDefinition holds one, and the subtype named in XML
 * decides which editor settings apply.
 */
package za.co.sb.core.client.components.table3.xml;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "EditorDefinition")
@XmlSeeAlso({
    // Listing every subtype lets JAXB bind the one named in XML even though fields are typed
    // EditorDefinition.
    CheckBoxDataEditor.class,
    ExternalEditor.class,
    TextEditor.class,
    CurrencyEditor.class,
    HyperlinkEditor.class,
    ComboEditor.class,
    CheckboxEditor.class,
    NumberEditor.class,
    DateComponentsEditor.class
})
public class EditorDefinition {

    protected EditorDefinition() {
    }

}
