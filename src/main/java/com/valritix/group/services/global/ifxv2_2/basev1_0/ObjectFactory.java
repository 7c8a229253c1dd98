package com.valritix.group.services.global.ifxv2_2.basev1_0;

import java.math.BigDecimal;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

/**
 * This object contains factory methods for each Java content interface and Java
 * element interface generated in the
 * com.valritix.group.services.global.ifxv2_2.basev1_0 package.
 * <p>
 * An ObjectFactory allows you to programatically construct new instances of the
 * Java representation for XML content. The Java representation of XML content
 * can consist of schema derived interfaces and classes representing the binding
 * of schema type definitions, element declarations and model groups. Factory
 * methods for each of these are provided in this class.
 * 
 */
@XmlRegistry
public class ObjectFactory {

  /**
   * Each QName repeats the namespace and local name of its XmlElementDecl below. Keep the two in
   * step when renaming, or the wrapped value is written under a different element name.
   */
  private final static QName _CurCodeType_QNAME = new QName("http://valritix.com/group/services/Global/IfxV2_2/BaseV1_0", "CurCodeType");
  private final static QName _CurCode_QNAME = new QName("http://valritix.com/group/services/Global/IfxV2_2/BaseV1_0", "CurCode");
  private final static QName _CurCodeValue_QNAME = new QName("http://valritix.com/group/services/Global/IfxV2_2/BaseV1_0", "CurCodeValue");
  private final static QName _Amt_QNAME = new QName("http://valritix.com/group/services/Global/IfxV2_2/BaseV1_0", "Amt");

  /**
   * Create a new ObjectFactory that can be used to create new instances of
   * schema derived classes for package:
   * com.valritix.group.services.global.ifxv2_2.basev1_0
   * 
   */
  public ObjectFactory() {
  }

  /**
   * Create an instance of {@link CurAmtType }
   * 
   */
  public CurAmtType createCurAmtType() {
    return new CurAmtType();
  }

  /**
   * Create an instance of {@link CurCodeType }
   * 
   */
  public CurCodeType createCurCodeType() {
    // This no-argument method builds the complex type. The createCurCodeType(String) overload
    // below instead wraps a plain string as the CurCodeType element.
    return new CurCodeType();
  }

  /**
   * Create an instance of {@link JAXBElement }{@code <}{@link String }{@code >}
   * }
   * 
   */
  @XmlElementDecl(namespace = "http://valritix.com/group/services/Global/IfxV2_2/BaseV1_0", name = "CurCodeType")
  public JAXBElement<String> createCurCodeType(String value) {
    // JAXBElement treats a null scope as global scope, matching these top-level element
    // declarations.
    return new JAXBElement<String>(_CurCodeType_QNAME, String.class, null, value);
  }

  /**
   * Create an instance of {@link JAXBElement }{@code <}{@link CurCodeType }{@code >}
   * }
   * 
   */
  @XmlElementDecl(namespace = "http://valritix.com/group/services/Global/IfxV2_2/BaseV1_0", name = "CurCode")
  public JAXBElement<CurCodeType> createCurCode(CurCodeType value) {
    return new JAXBElement<CurCodeType>(_CurCode_QNAME, CurCodeType.class, null, value);
  }

  /**
   * Create an instance of {@link JAXBElement }{@code <}{@link String }{@code >}
   * }
   * 
   */
  @XmlElementDecl(namespace = "http://valritix.com/group/services/Global/IfxV2_2/BaseV1_0", name = "CurCodeValue")
  public JAXBElement<String> createCurCodeValue(String value) {
    return new JAXBElement<String>(_CurCodeValue_QNAME, String.class, null, value);
  }

  /**
   * Create an instance of {@link JAXBElement }{@code <}{@link BigDecimal }{@code >}
   * }
   * 
   */
  @XmlElementDecl(namespace = "http://valritix.com/group/services/Global/IfxV2_2/BaseV1_0", name = "Amt")
  public JAXBElement<BigDecimal> createAmt(BigDecimal value) {
    // The value is wrapped as given. For a null amount, isNil() reports true.
    return new JAXBElement<BigDecimal>(_Amt_QNAME, BigDecimal.class, null, value);
  }

}
