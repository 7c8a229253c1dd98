package com.valritix.africa.services.ps_arm_exconvalidationv1;

import com.valritix.group.services.global.ifxv2_2.basev1_0.CurAmtType;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

/**
 * This object contains factory methods for each 
 * Java content interface and Java element interface 
 * generated in the com.valritix.africa.services.ps_arm_exconvalidationv1 package. 
 * <p>An ObjectFactory allows you to programatically 
 * construct new instances of the Java representation 
 * for XML content. The Java representation of XML 
 * content can consist of schema derived interfaces 
 * and classes representing the binding of schema 
 * type definitions, element declarations and model 
 * groups.  Factory methods for each of these are 
 * provided in this class.
 * 
 */
@XmlRegistry
public class ObjectFactory {

    /**
     * One QName per global element in this namespace. Each local part must equal the
     * XmlElementDecl name below exactly, including case, or lookup by element name fails.
     */
    private final static QName _ExconGetSel_QNAME = new QName("http://valritix.com/africa/services/PS_ARM_ExconValidationV1", "ExconGetSel");
    private final static QName _BuySell_QNAME = new QName("http://valritix.com/africa/services/PS_ARM_ExconValidationV1", "BuySell");
    private final static QName _ValidateExconResponse_QNAME = new QName("http://valritix.com/africa/services/PS_ARM_ExconValidationV1", "ValidateExconResponse");
    private final static QName _ValidationAmt_QNAME = new QName("http://valritix.com/africa/services/PS_ARM_ExconValidationV1", "ValidationAmt");
    private final static QName _ExconId_QNAME = new QName("http://valritix.com/africa/services/PS_ARM_ExconValidationV1", "ExconId");
    private final static QName _ValidateExcon_QNAME = new QName("http://valritix.com/africa/services/PS_ARM_ExconValidationV1", "ValidateExcon");

    /**
     * Create a new ObjectFactory that can be used to create new instances of schema derived classes for package: com.valritix.africa.services.ps_arm_exconvalidationv1
     * 
     */
    public ObjectFactory() {
    }

    /**
     * Create an instance of {@link ValidateExconType }
     * 
     */
    public ValidateExconType createValidateExconType() {
        // Type factories return empty instances with every field null. Callers must fill the
        // required elements themselves.
        return new ValidateExconType();
    }

    /**
     * Create an instance of {@link ValidateExconResponseType }
     * 
     */
    public ValidateExconResponseType createValidateExconResponseType() {
        return new ValidateExconResponseType();
    }

    /**
     * Create an instance of {@link ExconGetSelType }
     * 
     */
    public ExconGetSelType createExconGetSelType() {
        return new ExconGetSelType();
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link ExconGetSelType }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://valritix.com/africa/services/PS_ARM_ExconValidationV1", name = "ExconGetSel")
    public JAXBElement<ExconGetSelType> createExconGetSel(ExconGetSelType value) {
        // ExconGetSel is the element the ValidateExcon wrapper refers to, and the WebParam name on
        // the service interface must match it.
        return new JAXBElement<ExconGetSelType>(_ExconGetSel_QNAME, ExconGetSelType.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link String }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://valritix.com/africa/services/PS_ARM_ExconValidationV1", name = "BuySell")
    public JAXBElement<String> createBuySell(String value) {
        // BuySell, ExconId and ValidationAmt are declared as global elements because
        // ExconGetSel_Type refers to them by ref. These factories wrap a bare value under that
        // element name.
        return new JAXBElement<String>(_BuySell_QNAME, String.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link ValidateExconResponseType }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://valritix.com/africa/services/PS_ARM_ExconValidationV1", name = "ValidateExconResponse")
    public JAXBElement<ValidateExconResponseType> createValidateExconResponse(ValidateExconResponseType value) {
        // ValidateExconResponse is the wrapper named in ResponseWrapper on the service interface,
        // so its local part must stay in step with that annotation.
        return new JAXBElement<ValidateExconResponseType>(_ValidateExconResponse_QNAME, ValidateExconResponseType.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link CurAmtType }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://valritix.com/africa/services/PS_ARM_ExconValidationV1", name = "ValidationAmt")
    public JAXBElement<CurAmtType> createValidationAmt(CurAmtType value) {
        // The declared type is CurAmtType from another package, so this declaration needs that
        // package's factory in the same context.
        return new JAXBElement<CurAmtType>(_ValidationAmt_QNAME, CurAmtType.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link String }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://valritix.com/africa/services/PS_ARM_ExconValidationV1", name = "ExconId")
    public JAXBElement<String> createExconId(String value) {
        return new JAXBElement<String>(_ExconId_QNAME, String.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link ValidateExconType }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://valritix.com/africa/services/PS_ARM_ExconValidationV1", name = "ValidateExcon")
    public JAXBElement<ValidateExconType> createValidateExcon(ValidateExconType value) {
        // ValidateExcon is the request wrapper. Its local part must match RequestWrapper's
        // localName, or requests will not be recognised.
        return new JAXBElement<ValidateExconType>(_ValidateExcon_QNAME, ValidateExconType.class, null, value);
    }

}
