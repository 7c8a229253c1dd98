/*
 * Serves as the JAX-WS client entry point for the ValidateExcon service. It names the service,
 * locates its WSDL, and hands out typed PSARMExconValidationV1 proxies for the
 * PS_ARM_ExconValidationV1Port port. The default WSDL URL is parsed once, in the static
 * initializer. If parsing fails, the error is stored instead of thrown, and it is rethrown only
 * when a constructor without a URL needs that default. Constructors that take a URL never read the
 * default or the stored error.
 */
package com.valritix.africa.services.ps_arm_exconvalidationv1;

import java.net.MalformedURLException;
import java.net.URL;

import javax.xml.namespace.QName;
import javax.xml.ws.Service;
import javax.xml.ws.WebEndpoint;
import javax.xml.ws.WebServiceClient;
import javax.xml.ws.WebServiceException;
import javax.xml.ws.WebServiceFeature;

@WebServiceClient(name = "PS_ARM_ExconValidationV1Service", targetNamespace = "http://valritix.com/africa/services/PS_ARM_ExconValidationV1", wsdlLocation = "file:/C:/ARM_Validation/PS_ARM_EXonValidation/Trim/PS_ARM_ExconValidationV1_0SoapBinding.wsdl")
public class PSARMExconValidationV1Service
    extends Service
{

    /**
     * Default WSDL location; null when the URL could not be parsed.
     */
    private final static URL PSARMEXCONVALIDATIONV1SERVICE_WSDL_LOCATION;
    /**
     * Parse failure of the default URL, or null when the URL is usable.
     */
    private final static WebServiceException PSARMEXCONVALIDATIONV1SERVICE_EXCEPTION;
    private final static QName PSARMEXCONVALIDATIONV1SERVICE_QNAME = new QName("http://valritix.com/africa/services/PS_ARM_ExconValidationV1", "PS_ARM_ExconValidationV1Service");

    static {
        URL url = null;
        WebServiceException e = null;
        // Catching here keeps a bad default URL from failing class loading, so callers that supply
        // their own WSDL URL still work.
        try {
            url = new URL("file:/C:/ARM_Validation/PS_ARM_EXonValidation/Trim/PS_ARM_ExconValidationV1_0SoapBinding.wsdl");
        } catch (MalformedURLException ex) {
            e = new WebServiceException(ex);
        }
        PSARMEXCONVALIDATIONV1SERVICE_WSDL_LOCATION = url;
        PSARMEXCONVALIDATIONV1SERVICE_EXCEPTION = e;
    }

    /**
     * Uses the default WSDL and throws the stored WebServiceException if that URL failed to parse.
     */
    public PSARMExconValidationV1Service() {
        super(__getWsdlLocation(), PSARMEXCONVALIDATIONV1SERVICE_QNAME);
    }

    public PSARMExconValidationV1Service(WebServiceFeature... features) {
        super(__getWsdlLocation(), PSARMEXCONVALIDATIONV1SERVICE_QNAME, features);
    }

    /**
     * Points the client at a WSDL supplied by the caller, bypassing the default location and its
     * stored error.
     */
    public PSARMExconValidationV1Service(URL wsdlLocation) {
        super(wsdlLocation, PSARMEXCONVALIDATIONV1SERVICE_QNAME);
    }

    public PSARMExconValidationV1Service(URL wsdlLocation, WebServiceFeature... features) {
        super(wsdlLocation, PSARMEXCONVALIDATIONV1SERVICE_QNAME, features);
    }

    /**
     * Lets the caller override the service QName as well as the WSDL location.
     */
    public PSARMExconValidationV1Service(URL wsdlLocation, QName serviceName) {
        super(wsdlLocation, serviceName);
    }

    public PSARMExconValidationV1Service(URL wsdlLocation, QName serviceName, WebServiceFeature... features) {
        super(wsdlLocation, serviceName, features);
    }

    /**
     * 
     * @return
     *     returns PSARMExconValidationV1
     */
    @WebEndpoint(name = "PS_ARM_ExconValidationV1Port")
    public PSARMExconValidationV1 getPSARMExconValidationV1Port() {
        // The port QName must name a port of the service in the loaded WSDL for the runtime to
        // build the proxy.
        return super.getPort(new QName("http://valritix.com/africa/services/PS_ARM_ExconValidationV1", "PS_ARM_ExconValidationV1Port"), PSARMExconValidationV1 .class);
    }

    /**
     * 
     * @param features
     *     A list of {@link javax.xml.ws.WebServiceFeature} to configure on the proxy.  Supported features not in the <code>features</code> parameter will have their default values.
     * @return
     *     returns PSARMExconValidationV1
     */
    @WebEndpoint(name = "PS_ARM_ExconValidationV1Port")
    public PSARMExconValidationV1 getPSARMExconValidationV1Port(WebServiceFeature... features) {
        // Same port lookup, with the given features configured on the returned proxy.
        return super.getPort(new QName("http://valritix.com/africa/services/PS_ARM_ExconValidationV1", "PS_ARM_ExconValidationV1Port"), PSARMExconValidationV1 .class, features);
    }

    /**
     * Throwing here surfaces a bad default URL when the client is constructed, not when the class
     * loads.
     */
    private static URL __getWsdlLocation() {
        if (PSARMEXCONVALIDATIONV1SERVICE_EXCEPTION!= null) {
            throw PSARMEXCONVALIDATIONV1SERVICE_EXCEPTION;
        }
        return PSARMEXCONVALIDATIONV1SERVICE_WSDL_LOCATION;
    }

}
