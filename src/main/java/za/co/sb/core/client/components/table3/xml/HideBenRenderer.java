package za.co.sb.core.client.components.table3.xml;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "HideBenRenderer", propOrder = {
    "blankMask"
})
public class HideBenRenderer extends RendererDefinition {

    // Primitive: when the attribute is absent the value is false, the same as an explicit false.
    @XmlAttribute
    protected boolean blankMask;

    /**
     * Gets the value of the blankMask property.
     * 
     */
    public boolean isBlankMask() {
        return blankMask;
    }

    /**
     * Sets the value of the blankMask property.
     * 
     */
    public void setBlankMask(boolean value) {
        this.blankMask = value;
    }

} // class HideBenRenderer
