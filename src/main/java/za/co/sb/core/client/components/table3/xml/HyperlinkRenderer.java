package za.co.sb.core.client.components.table3.xml;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "HyperlinkRenderer", propOrder = {
    "renderer"
})
public class HyperlinkRenderer extends RendererDefinition {

    // May hold any RendererDefinition subclass, HyperlinkRenderer included, so definitions can
    // nest. required is not checked without a schema.
    @XmlElement(required = true)
    protected RendererDefinition renderer;

    /**
     * Gets the value of the renderer property.
     * 
     */
    public RendererDefinition getRenderer() {
        return renderer;
    }

    /**
     * Sets the value of the renderer property.
     * 
     */
    public void setRenderer(RendererDefinition value) {
        this.renderer = value;
    }

} // class HyperlinkRenderer
