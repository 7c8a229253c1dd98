package za.co.sb.core.client.components.table3.xml;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * Bound by field, so the getters and setters play no part in the XML mapping. displayText is a
 * child element, while allowScreenOverride and name are attributes.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Action", propOrder = {
    "displayText"
})
public class Action {

    protected String displayText;
    // Wrapper type: null means the attribute was absent, and no default is applied here.
    @XmlAttribute
    protected Boolean allowScreenOverride;
    @XmlAttribute
    protected String name;

    /**
     * Gets the value of the displayText property.
     * 
     */
    public String getDisplayText() {
        return displayText;
    }

    /**
     * Sets the value of the displayText property.
     * 
     */
    public void setDisplayText(String value) {
        this.displayText = value;
    }

    /**
     * Gets the value of the allowScreenOverride property.
     * 
     */
    public Boolean isAllowScreenOverride() {
        return allowScreenOverride;
    }

    /**
     * Sets the value of the allowScreenOverride property.
     * 
     */
    public void setAllowScreenOverride(Boolean value) {
        this.allowScreenOverride = value;
    }

    /**
     * Gets the value of the name property.
     * 
     */
    public String getName() {
        return name;
    }

    /**
     * Sets the value of the name property.
     * 
     */
    public void setName(String value) {
        this.name = value;
    }

} // class Action
