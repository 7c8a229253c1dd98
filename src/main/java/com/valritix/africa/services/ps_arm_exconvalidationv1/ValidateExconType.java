package com.valritix.africa.services.ps_arm_exconvalidationv1;

import com.valritix.africa.services.headerv1_0.RequestHeader;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for ValidateExcon_Type complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="ValidateExcon_Type">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element ref="{http://valritix.com/africa/services/HeaderV1_0}requestHeader"/>
 *         &lt;element ref="{http://valritix.com/africa/services/PS_ARM_ExconValidationV1}ExconGetSel"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ValidateExcon_Type", propOrder = {
    "requestHeader",
    "exconGetSel"
})
public class ValidateExconType {

    // The explicit header namespace matches the requestHeader WebParam. Dropping it would put the
    // element in this package's namespace.
    @XmlElement(namespace = "http://valritix.com/africa/services/HeaderV1_0", required = true)
    protected RequestHeader requestHeader;
    // With no namespace attribute, ExconGetSel takes this package's namespace from package-info,
    // and name supplies the capitalised spelling.
    @XmlElement(name = "ExconGetSel", required = true)
    protected ExconGetSelType exconGetSel;

    /**
     * Gets the value of the requestHeader property.
     * 
     * @return
     *     possible object is
     *     {@link RequestHeader }
     *     
     */
    public RequestHeader getRequestHeader() {
        return requestHeader;
    }

    /**
     * Sets the value of the requestHeader property.
     * 
     * @param value
     *     allowed object is
     *     {@link RequestHeader }
     *     
     */
    public void setRequestHeader(RequestHeader value) {
        this.requestHeader = value;
    }

    /**
     * Gets the value of the exconGetSel property.
     * 
     * @return
     *     possible object is
     *     {@link ExconGetSelType }
     *     
     */
    public ExconGetSelType getExconGetSel() {
        return exconGetSel;
    }

    /**
     * Sets the value of the exconGetSel property.
     * 
     * @param value
     *     allowed object is
     *     {@link ExconGetSelType }
     *     
     */
    public void setExconGetSel(ExconGetSelType value) {
        this.exconGetSel = value;
    }

}
