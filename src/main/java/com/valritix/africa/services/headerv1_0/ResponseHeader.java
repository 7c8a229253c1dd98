package com.valritix.africa.services.headerv1_0;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for responseHeader complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "responseHeader", propOrder = {
    "sourceSystem",
    "messageType",
    "messageId",
    "timeStamp",
    "trackingId",
    "dynamicVariable1",
    "dynamicVariable2",
    "dynamicVariable3",
    "dynamicVariable4",
    "dynamicVariable5",
    "correlationId",
    "countryISO",
    "version"
})
public class ResponseHeader {

    // Same fields, order and element names as RequestHeader, but a separate class bound to the
    // responseHeader type, so a change to one is not carried to the other. Field access means JAXB
    // bypasses the accessors. Wire order follows propOrder, which must be kept in step with any
    // renamed field.
    @XmlElement(required = true)
    protected String sourceSystem;
    @XmlElement(required = true)
    protected String messageType;
    @XmlElement(required = true)
    protected String messageId;
    // Plain String, so the reply timestamp is neither parsed nor checked.
    @XmlElement(required = true)
    protected String timeStamp;
    @XmlElement(required = true)
    protected String trackingId;
    // All five dynamicVariable elements are required by the binding, so each is expected in the
    // reply even when empty.
    @XmlElement(required = true)
    protected String dynamicVariable1;
    @XmlElement(required = true)
    protected String dynamicVariable2;
    @XmlElement(required = true)
    protected String dynamicVariable3;
    @XmlElement(required = true)
    protected String dynamicVariable4;
    @XmlElement(required = true)
    protected String dynamicVariable5;
    // Returned as received, so any match with the request's correlationId is left to the caller.
    @XmlElement(required = true)
    protected String correlationId;
    @XmlElement(required = true)
    protected String countryISO;
    // required = true is not checked at runtime unless a schema is set, so a reply missing this
    // element unmarshals to null.
    @XmlElement(required = true)
    protected String version;

    /**
     * Gets the value of the sourceSystem property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getSourceSystem() {
        return sourceSystem;
    }

    /**
     * Sets the value of the sourceSystem property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setSourceSystem(String value) {
        // Setters store the reference as given. A null leaves the element out when this header is
        // marshalled.
        this.sourceSystem = value;
    }

    /**
     * Gets the value of the messageType property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getMessageType() {
        return messageType;
    }

    /**
     * Sets the value of the messageType property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setMessageType(String value) {
        this.messageType = value;
    }

    /**
     * Gets the value of the messageId property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getMessageId() {
        return messageId;
    }

    /**
     * Sets the value of the messageId property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setMessageId(String value) {
        this.messageId = value;
    }

    /**
     * Gets the value of the timeStamp property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getTimeStamp() {
        return timeStamp;
    }

    /**
     * Sets the value of the timeStamp property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setTimeStamp(String value) {
        this.timeStamp = value;
    }

    /**
     * Gets the value of the trackingId property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getTrackingId() {
        return trackingId;
    }

    /**
     * Sets the value of the trackingId property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setTrackingId(String value) {
        this.trackingId = value;
    }

    /**
     * Gets the value of the dynamicVariable1 property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getDynamicVariable1() {
        return dynamicVariable1;
    }

    /**
     * Sets the value of the dynamicVariable1 property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setDynamicVariable1(String value) {
        this.dynamicVariable1 = value;
    }

    /**
     * Gets the value of the dynamicVariable2 property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getDynamicVariable2() {
        return dynamicVariable2;
    }

    /**
     * Sets the value of the dynamicVariable2 property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setDynamicVariable2(String value) {
        this.dynamicVariable2 = value;
    }

    /**
     * Gets the value of the dynamicVariable3 property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getDynamicVariable3() {
        return dynamicVariable3;
    }

    /**
     * Sets the value of the dynamicVariable3 property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setDynamicVariable3(String value) {
        this.dynamicVariable3 = value;
    }

    /**
     * Gets the value of the dynamicVariable4 property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getDynamicVariable4() {
        return dynamicVariable4;
    }

    /**
     * Sets the value of the dynamicVariable4 property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setDynamicVariable4(String value) {
        this.dynamicVariable4 = value;
    }

    /**
     * Gets the value of the dynamicVariable5 property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getDynamicVariable5() {
        return dynamicVariable5;
    }

    /**
     * Sets the value of the dynamicVariable5 property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setDynamicVariable5(String value) {
        this.dynamicVariable5 = value;
    }

    /**
     * Gets the value of the correlationId property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getCorrelationId() {
        return correlationId;
    }

    /**
     * Sets the value of the correlationId property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setCorrelationId(String value) {
        this.correlationId = value;
    }

    /**
     * Gets the value of the countryISO property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getCountryISO() {
        return countryISO;
    }

    /**
     * Sets the value of the countryISO property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setCountryISO(String value) {
        this.countryISO = value;
    }

    /**
     * Gets the value of the version property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getVersion() {
        return version;
    }

    /**
     * Sets the value of the version property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setVersion(String value) {
        this.version = value;
    }

}
