package com.valritix.africa.services.headerv1_0;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

/**
 * This object contains factory methods for each 
 * Java content interface and Java element interface 
 * generated in the com.valritix.africa.services.headerv1_0 package. 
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
     * Local part and namespace must match the requestHeader element named by the WebParam on the
     * service interface, or the header will not bind.
     */
    private final static QName _RequestHeader_QNAME = new QName("http://valritix.com/africa/services/HeaderV1_0", "requestHeader");
    /**
     * Must match the WebResult element on the service interface, which is how the reply header is
     * found.
     */
    private final static QName _ResponseHeader_QNAME = new QName("http://valritix.com/africa/services/HeaderV1_0", "responseHeader");

    /**
     * Create a new ObjectFactory that can be used to create new instances of schema derived classes for package: com.valritix.africa.services.headerv1_0
     * 
     */
    public ObjectFactory() {
    }

    /**
     * Create an instance of {@link ResponseHeader }
     * 
     */
    public ResponseHeader createResponseHeader() {
        return new ResponseHeader();
    }

    /**
     * Create an instance of {@link RequestHeader }
     * 
     */
    public RequestHeader createRequestHeader() {
        return new RequestHeader();
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link RequestHeader }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://valritix.com/africa/services/HeaderV1_0", name = "requestHeader")
    public JAXBElement<RequestHeader> createRequestHeader(RequestHeader value) {
        // A null scope makes this a global element, so it can stand alone or sit inside a wrapper.
        return new JAXBElement<RequestHeader>(_RequestHeader_QNAME, RequestHeader.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link ResponseHeader }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://valritix.com/africa/services/HeaderV1_0", name = "responseHeader")
    public JAXBElement<ResponseHeader> createResponseHeader(ResponseHeader value) {
        return new JAXBElement<ResponseHeader>(_ResponseHeader_QNAME, ResponseHeader.class, null, value);
    }

}
