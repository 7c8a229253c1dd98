package com.valritix.group.services.global.ifxv2_2.basev1_0;

import java.math.BigDecimal;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <P>
 * 
 * <pre>
 * &lt;complexType name="CurAmt_Type">
 *   &lt;sequence>
 *     &lt;element name="Amt" type="{http://www.w3.org/2001/XMLSchema}decimal" minOccurs="0"/>
 *     &lt;element name="CurCode" type="{http://valritix.com/group/services/Global/IfxV2_2/BaseV1_0}CurCode_Type" minOccurs="0"/>
 *   &lt;/sequence>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CurAmt_Type", propOrder = { "amt", "curCode" })
public class CurAmtType {

  // Field access means JAXB reads and writes these fields directly, not through the setters. Both
  // elements are optional, so either may be null after unmarshalling. The propOrder above writes
  // Amt before CurCode.
  @XmlElement(name = "Amt")
  protected BigDecimal amt;
  @XmlElement(name = "CurCode")
  protected CurCodeType curCode;

  /**
   * Gets the value of the amt property.
   * 
   * @return
   *     possible object is
   *     {@link BigDecimal }
   *     
   */
  public BigDecimal getAmt() {
    return amt;
  }

  /**
   * Sets the value of the amt property.
   * 
   * @param value
   *     allowed object is
   *     {@link BigDecimal }
   *     
   */
  public void setAmt(BigDecimal value) {
    this.amt = value;
  }

  /**
   * Gets the value of the curCode property.
   * 
   * @return
   *     possible object is
   *     {@link CurCodeType }
   *     
   */
  public CurCodeType getCurCode() {
    return curCode;
  }

  /**
   * Sets the value of the curCode property.
   * 
   * @param value
   *     allowed object is
   *     {@link CurCodeType }
   *     
   */
  public void setCurCode(CurCodeType value) {
    this.curCode = value;
  }

}
