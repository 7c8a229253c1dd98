/*
 * Declares the ValidateExcon SOAP operation as a JAX-WS service interface. The caller passes a
 * request header and an ExconGetSel selection. The runtime wraps them in a ValidateExconType
 * request element, sends it, and unwraps the ValidateExconResponseType reply so that only its
 * response header is returned. A proxy implementing this interface comes from
 * PSARMExconValidationV1Service.getPSARMExconValidationV1Port.
 */
package com.valritix.africa.services.ps_arm_exconvalidationv1;

import com.valritix.africa.services.headerv1_0.RequestHeader;
import com.valritix.africa.services.headerv1_0.ResponseHeader;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebResult;
import javax.jws.WebService;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.ws.RequestWrapper;
import javax.xml.ws.ResponseWrapper;

/**
 * The wrapper elements ValidateExcon and ValidateExconResponse go in this targetNamespace, while
 * the header parameter and the header result use the HeaderV1_0 namespace.
 */
@WebService(name = "PS_ARM_ExconValidationV1", targetNamespace = "http://valritix.com/africa/services/PS_ARM_ExconValidationV1")
@XmlSeeAlso({
    // Registers all three factories so one JAXB context can bind the header types, this package's
    // types, and the shared base types such as CurAmtType used by ValidationAmt.
    com.valritix.africa.services.headerv1_0.ObjectFactory.class,
    ObjectFactory.class,
    com.valritix.group.services.global.ifxv2_2.basev1_0.ObjectFactory.class
})
public interface PSARMExconValidationV1 {


    /**
     * 
     * @param requestHeader
     * @param exconGetSel
     * @return
     *     returns com.valritix.africa.services.headerv1_0.ResponseHeader
     */
    @WebMethod(operationName = "ValidateExcon", action = "http://valritix.com/africa/servicesValidateExcom")
    @WebResult(name = "responseHeader", targetNamespace = "http://valritix.com/africa/services/HeaderV1_0")
    @RequestWrapper(localName = "ValidateExcon", targetNamespace = "http://valritix.com/africa/services/PS_ARM_ExconValidationV1", className = "com.valritix.africa.services.ps_arm_exconvalidationv1.ValidateExconType")
    @ResponseWrapper(localName = "ValidateExconResponse", targetNamespace = "http://valritix.com/africa/services/PS_ARM_ExconValidationV1", className = "com.valritix.africa.services.ps_arm_exconvalidationv1.ValidateExconResponseType")
    public ResponseHeader validateExcon(
        @WebParam(name = "requestHeader", targetNamespace = "http://valritix.com/africa/services/HeaderV1_0")
        RequestHeader requestHeader,
        @WebParam(name = "ExconGetSel", targetNamespace = "http://valritix.com/africa/services/PS_ARM_ExconValidationV1")
        ExconGetSelType exconGetSel);

}
