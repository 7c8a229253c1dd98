/*
 * Registry JAXB uses to create the screen XML classes; each create method returns a new empty
 * instance, and the annotated overload wraps a ScreenDefinition as the root element
 * screenDefinition in the empty namespace.
 */
package za.co.sb.core.client.validation.screen.xml;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

@XmlRegistry
public class ObjectFactory {

    /**
     * Root element name with no namespace; because the root is declared here, unmarshalling yields
     * a JAXBElement, which getConfiguration casts and unwraps.
     */
    private final static QName _ScreenDefinition_QNAME = new QName("", "screenDefinition");

    public ObjectFactory() {
    }

    public ScreenDefinition createScreenDefinition() {
        return new ScreenDefinition();
    }

    public IntegerFormattedFieldProp createIntegerFormattedFieldProp() {
        return new IntegerFormattedFieldProp();
    }

    public NumberRangePanelProp createNumberRangePanelProp() {
        return new NumberRangePanelProp();
    }

    public TextFieldProp createTextFieldProp() {
        return new TextFieldProp();
    }

    public DateLabelProp createDateLabelProp() {
        return new DateLabelProp();
    }

    public PasswordFieldProp createPasswordFieldProp() {
        return new PasswordFieldProp();
    }

    public AmountFormattedFieldProp createAmountFormattedFieldProp() {
        return new AmountFormattedFieldProp();
    }

    public LabelProp createLabelProp() {
        return new LabelProp();
    }

    @XmlElementDecl(namespace = "", name = "screenDefinition")
    public JAXBElement<ScreenDefinition> createScreenDefinition(ScreenDefinition value) {
        // The declared type is ScreenDefinition and the scope is null, making it a global element.
        return new JAXBElement<ScreenDefinition>(_ScreenDefinition_QNAME, ScreenDefinition.class, null, value);
    }

}
