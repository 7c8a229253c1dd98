package com.valritix.africa.services.headerv1_0;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for requestHeader complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "requestHeader", propOrder = {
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
public class RequestHeader {

    // Field access means JAXB reads and writes these fields directly, so logic added to a getter
    // or setter is skipped when marshalling and unmarshalling. Wire order follows propOrder, not
    // field order, so renaming a field means updating propOrder too. required = true is not
    // checked at runtime unless a schema is set on the marshaller or unmarshaller.
    @XmlElement(required = true)
    protected String sourceSystem;
    @XmlElement(required = true)
    protected String messageType;
    @XmlElement(required = true)
    protected String messageId;
    // Plain String, so no date format is parsed or checked on either side.
    @XmlElement(required = true)
    protected String timeStamp;
    @XmlElement(required = true)
    protected String trackingId;
    // All five dynamicVariable elements are required by the binding, so each is expected in the
    // message even when it carries nothing of use.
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
    // Stored as given, with no check that it matches any other identifier in the header.
    @XmlElement(required = true)
    protected String correlationId;
    // Plain String, so no length or code check is made here.
    @XmlElement(required = true)
    protected String countryISO;
    // Held as text, so no version comparison is done.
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
        // Setters store the reference as given. A null leaves the field empty, and the element is
        // then left out of the output.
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
