package com.valritix.group.services.global.ifxv2_2.basev1_0;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <P>
 * 
 * <pre>
 * &lt;complexType name="CurCode_Type">
 *   &lt;sequence>
 *     &lt;element name="CurCodeType" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *     &lt;element name="CurCodeValue" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *   &lt;/sequence>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CurCode_Type", propOrder = { "curCodeType", "curCodeValue" })
public class CurCodeType {

  // This element is optional, so the value may be null after unmarshalling.
  @XmlElement(name = "CurCodeType")
  protected String curCodeType;
  // required = true does not stop a missing CurCodeValue from unmarshalling as null unless schema
  // validation is enabled. The propOrder puts this element after CurCodeType.
  @XmlElement(name = "CurCodeValue", required = true)
  protected String curCodeValue;

  /**
   * Gets the value of the curCodeType property.
   * 
   * @return
   *     possible object is
   *     {@link String }
   *     
   */
  public String getCurCodeType() {
    return curCodeType;
  }

  /**
   * Sets the value of the curCodeType property.
   * 
   * @param value
   *     allowed object is
   *     {@link String }
   *     
   */
  public void setCurCodeType(String value) {
    this.curCodeType = value;
  }

  /**
   * Gets the value of the curCodeValue property.
   * 
   * @return
   *     possible object is
   *     {@link String }
   *     
   */
  public String getCurCodeValue() {
    return curCodeValue;
  }

  /**
   * Sets the value of the curCodeValue property.
   * 
   * @param value
   *     allowed object is
   *     {@link String }
   *     
   */
  public void setCurCodeValue(String value) {
    this.curCodeValue = value;
  }

}
