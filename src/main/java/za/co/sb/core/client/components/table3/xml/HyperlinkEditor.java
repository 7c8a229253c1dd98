package za.co.sb.core.client.components.table3.xml;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "HyperlinkEditor", propOrder = {
    "action"
})
public class HyperlinkEditor extends EditorDefinition {

    // A nested Action element. required marks only the schema, so an unvalidated document without
    // it leaves this null.
    @XmlElement(required = true)
    protected Action action;

    /**
     * Gets the value of the action property.
     * 
     */
    public Action getAction() {
        return action;
    }

    /**
     * Sets the value of the action property.
     * 
     */
    public void setAction(Action value) {
        this.action = value;
    }

} // class HyperlinkEditor
