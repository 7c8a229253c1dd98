package za.co.sb.core.client.validation.screen.xml;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * Root object for one screen's validation XML. Each list collects every element of that name in
 * document order. propOrder writes the groups in the listed sequence when marshalled.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ScreenDefinition", propOrder = {
    "dateLabelProp",
    "labelProp",
    "integerFormattedFieldProp",
    "amountFormattedFieldProp",
    "numberRangePanelProp",
    "textFieldProp",
    "passwordFieldProp"
})
public class ScreenDefinition {

    // Entries here are LabelProp instances, so code that reads date labels must use LabelProp.
    protected List<LabelProp> dateLabelProp;
    protected List<LabelProp> labelProp;
    protected List<IntegerFormattedFieldProp> integerFormattedFieldProp;
    protected List<AmountFormattedFieldProp> amountFormattedFieldProp;
    protected List<NumberRangePanelProp> numberRangePanelProp;
    protected List<TextFieldProp> textFieldProp;
    protected List<PasswordFieldProp> passwordFieldProp;

    /**
     * Gets the value of the dateLabelProp property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the Jaxb object.
     * This is why there is not a <CODE>set</CODE> method for the dateLabelProp property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getDateLabelProp().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link LabelProp }
     * 
     * 
     */
    public List<LabelProp> getDateLabelProp() {
        // Created on first access, so the getter never returns null. An absent element and an
        // empty list look the same to callers.
        if (dateLabelProp == null) {
            dateLabelProp = new ArrayList<LabelProp>();
        }
        return this.dateLabelProp;
    }

    /**
     * Gets the value of the labelProp property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the Jaxb object.
     * This is why there is not a <CODE>set</CODE> method for the labelProp property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getLabelProp().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link LabelProp }
     * 
     * 
     */
    public List<LabelProp> getLabelProp() {
        // Definitions are cached per screen in ValidationDefinitionImpl. A change to this list is
        // seen by every later lookup of the same screen.
        if (labelProp == null) {
            labelProp = new ArrayList<LabelProp>();
        }
        return this.labelProp;
    }

    /**
     * Gets the value of the integerFormattedFieldProp property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the Jaxb object.
     * This is why there is not a <CODE>set</CODE> method for the integerFormattedFieldProp property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getIntegerFormattedFieldProp().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link IntegerFormattedFieldProp }
     * 
     * 
     */
    public List<IntegerFormattedFieldProp> getIntegerFormattedFieldProp() {
        // Lazily created like the other lists. A definition loaded without these elements
        // allocates the list on the first get.
        if (integerFormattedFieldProp == null) {
            integerFormattedFieldProp = new ArrayList<IntegerFormattedFieldProp>();
        }
        return this.integerFormattedFieldProp;
    }

    /**
     * Gets the value of the amountFormattedFieldProp property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the Jaxb object.
     * This is why there is not a <CODE>set</CODE> method for the amountFormattedFieldProp property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getAmountFormattedFieldProp().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link AmountFormattedFieldProp }
     * 
     * 
     */
    public List<AmountFormattedFieldProp> getAmountFormattedFieldProp() {
        // Each entry is one amountFormattedFieldProp element. The order of entries follows the
        // XML.
        if (amountFormattedFieldProp == null) {
            amountFormattedFieldProp = new ArrayList<AmountFormattedFieldProp>();
        }
        return this.amountFormattedFieldProp;
    }

    /**
     * Gets the value of the numberRangePanelProp property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the Jaxb object.
     * This is why there is not a <CODE>set</CODE> method for the numberRangePanelProp property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getNumberRangePanelProp().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link NumberRangePanelProp }
     * 
     * 
     */
    public List<NumberRangePanelProp> getNumberRangePanelProp() {
        // Each entry is one numberRangePanelProp element, in document order.
        if (numberRangePanelProp == null) {
            numberRangePanelProp = new ArrayList<NumberRangePanelProp>();
        }
        return this.numberRangePanelProp;
    }

    /**
     * Gets the value of the textFieldProp property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the Jaxb object.
     * This is why there is not a <CODE>set</CODE> method for the textFieldProp property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getTextFieldProp().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link TextFieldProp }
     * 
     * 
     */
    public List<TextFieldProp> getTextFieldProp() {
        // Each entry is one textFieldProp element, in document order.
        if (textFieldProp == null) {
            textFieldProp = new ArrayList<TextFieldProp>();
        }
        return this.textFieldProp;
    }

    /**
     * Gets the value of the passwordFieldProp property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the Jaxb object.
     * This is why there is not a <CODE>set</CODE> method for the passwordFieldProp property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getPasswordFieldProp().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link PasswordFieldProp }
     * 
     * 
     */
    public List<PasswordFieldProp> getPasswordFieldProp() {
        // Each entry is one passwordFieldProp element, in document order.
        if (passwordFieldProp == null) {
            passwordFieldProp = new ArrayList<PasswordFieldProp>();
        }
        return this.passwordFieldProp;
    }

}
