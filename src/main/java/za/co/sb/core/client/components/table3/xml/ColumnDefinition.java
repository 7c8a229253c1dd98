package za.co.sb.core.client.components.table3.xml;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Bound by field. Child elements are written in propOrder sequence; headerI18NKey, dataKey and
 * classType are attributes and so are not listed.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ColumnDefinition", propOrder = {
    "headerI18NParams",
    "headerI18NToolTip",
    "preferredWidth",
    "minWidth",
    "maxWidth",
    "sortable",
    "errorField",
    "checkBoxField",
    "viewFAPS",
    "rendererDefinition",
    "totalRendererDefinition",
    "editorDefinition",
    "visible",
    "date",
    "associatedCurrency",
    "data",
    "action"
})
public class ColumnDefinition {

    // Repeated element, with one String per occurrence, kept in document order.
    protected List<String> headerI18NParams;
    protected String headerI18NToolTip;
    // Each width must fit a short, from -32768 to 32767. Each is null when its element is absent.
    protected Short preferredWidth;
    protected Short minWidth;
    protected Short maxWidth;
    // These Boolean wrappers are null when the element is absent. JAXB applies a defaultValue only
    // to an element that is present but empty.
    @XmlElement(defaultValue = "true")
    protected Boolean sortable;
    @XmlElement(defaultValue = "false")
    protected Boolean errorField;
    @XmlElement(defaultValue = "false")
    protected Boolean checkBoxField;
    protected List<String> viewFAPS;
    // May hold any RendererDefinition subclass. Null when the element is absent.
    protected RendererDefinition rendererDefinition;
    protected RendererDefinition totalRendererDefinition;
    // May hold any EditorDefinition subclass registered in its XmlSeeAlso. Null when absent.
    protected EditorDefinition editorDefinition;
    // Starts true, the schema default, so an absent element leaves the column visible.
    @XmlElement(defaultValue = "true")
    protected boolean visible = true;
    // The date element carries one DateFormat constant name, such as SHORT or NONE.
    protected DateFormat date;
    // A plain string here, unlike the CurrencyContext objects held by the currency editor and
    // renderer.
    protected String associatedCurrency;
    // Primitive with no default, so it is false when the element is absent.
    protected boolean data;
    // Optional column-level Action, separate from the one a HyperlinkEditor requires.
    protected Action action;
    @XmlAttribute
    protected String headerI18NKey;
    @XmlAttribute
    protected String dataKey;
    @XmlAttribute
    protected String classType;

    /**
     * Gets the value of the headerI18NParams property.
     * 
     */
    public List<String> getHeaderI18NParams() {
        // Returns the live list, created on first call. There is no setter, so callers add to it
        // directly and their changes are marshalled.
        if (headerI18NParams == null) {
            headerI18NParams = new ArrayList<>();
        }
        return this.headerI18NParams;
    }

    /**
     * Gets the value of the headerI18NToolTip property.
     * 
     */
    public String getHeaderI18NToolTip() {
        return headerI18NToolTip;
    }

    /**
     * Sets the value of the headerI18NToolTip property.
     * 
     */
    public void setHeaderI18NToolTip(String value) {
        this.headerI18NToolTip = value;
    }

    /**
     * Gets the value of the preferredWidth property.
     * 
     */
    public Short getPreferredWidth() {
        return preferredWidth;
    }

    /**
     * Sets the value of the preferredWidth property.
     * 
     */
    public void setPreferredWidth(Short value) {
        this.preferredWidth = value;
    }

    /**
     * Gets the value of the minWidth property.
     * 
     */
    public Short getMinWidth() {
        return minWidth;
    }

    /**
     * Sets the value of the minWidth property.
     * 
     */
    public void setMinWidth(Short value) {
        this.minWidth = value;
    }

    /**
     * Gets the value of the maxWidth property.
     * 
     */
    public Short getMaxWidth() {
        return maxWidth;
    }

    /**
     * Sets the value of the maxWidth property.
     * 
     */
    public void setMaxWidth(Short value) {
        this.maxWidth = value;
    }

    /**
     * Gets the value of the sortable property.
     * 
     */
    public Boolean isSortable() {
        // Returns Boolean, so unboxing a null result throws NullPointerException. The is prefix on
        // a wrapper type is harmless because JAXB binds the field, not this getter.
        return sortable;
    }

    /**
     * Sets the value of the sortable property.
     * 
     */
    public void setSortable(Boolean value) {
        this.sortable = value;
    }

    /**
     * Gets the value of the errorField property.
     * 
     */
    public Boolean isErrorField() {
        return errorField;
    }

    /**
     * Sets the value of the errorField property.
     * 
     */
    public void setErrorField(Boolean value) {
        this.errorField = value;
    }

    /**
     * Gets the value of the checkBoxField property.
     * 
     */
    public Boolean isCheckBoxField() {
        return checkBoxField;
    }

    /**
     * Sets the value of the checkBoxField property.
     * 
     */
    public void setCheckBoxField(Boolean value) {
        this.checkBoxField = value;
    }

    /**
     * Gets the value of the viewFAPS property.
     * 
     */
    public List<String> getViewFAPS() {
        // Created lazily like headerI18NParams. Callers edit the returned list in place.
        if (viewFAPS == null) {
            viewFAPS = new ArrayList<>();
        }
        return this.viewFAPS;
    }

    /**
     * Gets the value of the rendererDefinition property.
     * 
     */
    public RendererDefinition getRendererDefinition() {
        return rendererDefinition;
    }

    /**
     * Sets the value of the rendererDefinition property.
     * 
     */
    public void setRendererDefinition(RendererDefinition value) {
        this.rendererDefinition = value;
    }

    /**
     * Gets the value of the totalRendererDefinition property.
     * 
     */
    public RendererDefinition getTotalRendererDefinition() {
        return totalRendererDefinition;
    }

    /**
     * Sets the value of the totalRendererDefinition property.
     * 
     */
    public void setTotalRendererDefinition(RendererDefinition value) {
        this.totalRendererDefinition = value;
    }

    /**
     * Gets the value of the editorDefinition property.
     * 
     */
    public EditorDefinition getEditorDefinition() {
        return editorDefinition;
    }

    /**
     * Sets the value of the editorDefinition property.
     * 
     */
    public void setEditorDefinition(EditorDefinition value) {
        this.editorDefinition = value;
    }

    /**
     * Gets the value of the visible property.
     * 
     */
    public boolean isVisible() {
        return visible;
    }

    /**
     * Sets the value of the visible property.
     * 
     */
    public void setVisible(boolean value) {
        this.visible = value;
    }

    /**
     * Gets the value of the date property.
     * 
     */
    public DateFormat getDate() {
        return date;
    }

    /**
     * Sets the value of the date property.
     * 
     */
    public void setDate(DateFormat value) {
        this.date = value;
    }

    /**
     * Gets the value of the associatedCurrency property.
     * 
     */
    public String getAssociatedCurrency() {
        return associatedCurrency;
    }

    /**
     * Sets the value of the associatedCurrency property.
     * 
     */
    public void setAssociatedCurrency(String value) {
        this.associatedCurrency = value;
    }

    /**
     * Gets the value of the data property.
     * 
     */
    public boolean isData() {
        return data;
    }

    /**
     * Sets the value of the data property.
     * 
     */
    public void setData(boolean value) {
        this.data = value;
    }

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

    /**
     * Gets the value of the headerI18NKey property.
     * 
     */
    public String getHeaderI18NKey() {
        return headerI18NKey;
    }

    /**
     * Sets the value of the headerI18NKey property.
     * 
     */
    public void setHeaderI18NKey(String value) {
        this.headerI18NKey = value;
    }

    /**
     * Gets the value of the dataKey property.
     * 
     */
    public String getDataKey() {
        return dataKey;
    }

    /**
     * Sets the value of the dataKey property.
     * 
     */
    public void setDataKey(String value) {
        this.dataKey = value;
    }

    /**
     * Gets the value of the classType property.
     * 
     */
    public String getClassType() {
        return classType;
    }

    /**
     * Sets the value of the classType property.
     * 
     */
    public void setClassType(String value) {
        this.classType = value;
    }

} // class ColumnDefinition
