package com.valritix.africa.services.ps_arm_exconvalidationv1;

import com.valritix.group.services.global.ifxv2_2.basev1_0.CurAmtType;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for ExconGetSel_Type complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="ExconGetSel_Type">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element ref="{http://valritix.com/africa/services/PS_ARM_ExconValidationV1}ExconId"/>
 *         &lt;element ref="{http://valritix.com/africa/services/PS_ARM_ExconValidationV1}ValidationAmt"/>
 *         &lt;element ref="{http://valritix.com/africa/services/PS_ARM_ExconValidationV1}BuySell"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ExconGetSel_Type", propOrder = {
    "exconId",
    "validationAmt",
    "buySell"
})
public class ExconGetSelType {

    // ExconId, ValidationAmt and BuySell are capitalised on the wire but not in Java. The name
    // attribute carries the XML spelling, so renaming the field alone leaves the wire format
    // unchanged.
    @XmlElement(name = "ExconId", required = true)
    protected String exconId;
    // CurAmtType comes from another package, so that package's ObjectFactory must be in the JAXB
    // context (it is listed in XmlSeeAlso on the service interface) for this element to bind.
    @XmlElement(name = "ValidationAmt", required = true)
    protected CurAmtType validationAmt;
    // Free String, so no allowed values are enforced here, and a null is left out of the output.
    @XmlElement(name = "BuySell", required = true)
    protected String buySell;

    /**
     * Gets the value of the exconId property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getExconId() {
        return exconId;
    }

    /**
     * Sets the value of the exconId property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setExconId(String value) {
        this.exconId = value;
    }

    /**
     * Gets the value of the validationAmt property.
     * 
     * @return
     *     possible object is
     *     {@link CurAmtType }
     *     
     */
    public CurAmtType getValidationAmt() {
        return validationAmt;
    }

    /**
     * Sets the value of the validationAmt property.
     * 
     * @param value
     *     allowed object is
     *     {@link CurAmtType }
     *     
     */
    public void setValidationAmt(CurAmtType value) {
        this.validationAmt = value;
    }

    /**
     * Gets the value of the buySell property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getBuySell() {
        return buySell;
    }

    /**
     * Sets the value of the buySell property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setBuySell(String value) {
        this.buySell = value;
    }

}
