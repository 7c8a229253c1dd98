package za.co.sb.core.client.components.table.xml;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for Date complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="Date">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="time" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="date" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="timeZone" type="{http://www.w3.org/2001/XMLSchema}boolean" default="true"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Date", propOrder = { "time", "date", "timeZone" })
public class Date {

	// This class shares its simple name with java.util.Date; inside this package the unqualified
	// name Date means this type. Time and date are kept as unparsed strings, and no format is
	// checked here.
	@XmlElement(required = true)
	protected String time;
	@XmlElement(required = true)
	protected String date;
	// Null when absent; the default of true applies only to a present but empty element.
	@XmlElement(defaultValue = "true")
	protected Boolean timeZone;

	/**
	 * Gets the value of the time property.
	 * 
	 * @return possible object is {@link String }
	 */
	public String getTime() {
		return time;
	}

	/**
	 * Sets the value of the time property.
	 * 
	 * @param value allowed object is {@link String }
	 */
	public void setTime(String value) {
		time = value;
	}

	/**
	 * Gets the value of the date property.
	 * 
	 * @return possible object is {@link String }
	 */
	public String getDate() {
		return date;
	}

	/**
	 * Sets the value of the date property.
	 * 
	 * @param value allowed object is {@link String }
	 */
	public void setDate(String value) {
		date = value;
	}

	/**
	 * Gets the value of the timeZone property.
	 * 
	 * @return possible object is {@link Boolean }
	 */
	public Boolean isTimeZone() {
		return timeZone;
	}

	/**
	 * Sets the value of the timeZone property.
	 * 
	 * @param value allowed object is {@link Boolean }
	 */
	public void setTimeZone(Boolean value) {
		timeZone = value;
	}

}
