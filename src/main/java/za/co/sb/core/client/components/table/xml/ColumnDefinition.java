package za.co.sb.core.client.components.table.xml;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for ColumnDefinition complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="ColumnDefinition">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="data" type="{http://www.w3.org/2001/XMLSchema}boolean" minOccurs="0"/>
 *         &lt;element name="type" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="headerKey" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="headerParamKey" type="{http://www.w3.org/2001/XMLSchema}string" maxOccurs="unbounded" minOccurs="0"/>
 *         &lt;element name="dataKey" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="preferredWidth" type="{http://www.w3.org/2001/XMLSchema}short" minOccurs="0"/>
 *         &lt;element name="minWidth" type="{http://www.w3.org/2001/XMLSchema}short" minOccurs="0"/>
 *         &lt;element name="maxWidth" type="{http://www.w3.org/2001/XMLSchema}short" minOccurs="0"/>
 *         &lt;element name="action" type="{}Action" minOccurs="0"/>
 *         &lt;element name="visible" type="{http://www.w3.org/2001/XMLSchema}boolean" default="true"/>
 *         &lt;element name="editable" type="{http://www.w3.org/2001/XMLSchema}boolean" default="false"/>
 *         &lt;element name="maxEditableLength" type="{http://www.w3.org/2001/XMLSchema}int" minOccurs="0"/>
 *         &lt;element name="minEditableLength" type="{http://www.w3.org/2001/XMLSchema}int" minOccurs="0"/>
 *         &lt;element name="total" type="{http://www.w3.org/2001/XMLSchema}boolean" default="false"/>
 *         &lt;element name="date" type="{}Date" minOccurs="0"/>
 *         &lt;element name="calendar" type="{http://www.w3.org/2001/XMLSchema}boolean" default="false"/>
 *         &lt;element name="internationalizable" type="{}Internationalization" minOccurs="0"/>
 *         &lt;element name="FapsRequired" type="{}Faps"/>
 *         &lt;element name="associatedCurrency" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="unformattedFractionalDigits" type="{http://www.w3.org/2001/XMLSchema}boolean" minOccurs="0"/>
 *         &lt;element name="checkBox" type="{http://www.w3.org/2001/XMLSchema}boolean" minOccurs="0"/>
 *         &lt;element name="calendarAndTimeSpinner" type="{http://www.w3.org/2001/XMLSchema}boolean" minOccurs="0"/>
 *         &lt;element name="drawAsHyperlink" type="{http://www.w3.org/2001/XMLSchema}boolean" minOccurs="0"/>
 *         &lt;element name="sortable" type="{http://www.w3.org/2001/XMLSchema}boolean" default="true"/>
 *         &lt;element name="errorField" type="{http://www.w3.org/2001/XMLSchema}boolean" default="false"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ColumnDefinition", propOrder = { "data", "type", "headerKey", "headerParamKey", "dataKey", "preferredWidth", "minWidth", "maxWidth", "action", "visible", "editable", "maxEditableLength", "minEditableLength", "total", "date", "calendar", "internationalizable",
		"fapsRequired", "associatedCurrency", "unformattedFractionalDigits", "checkBox", "calendarAndTimeSpinner", "drawAsHyperlink", "sortable", "errorField" })
public class ColumnDefinition {

	// With FIELD access JAXB reads and writes these fields directly, and every bound field must
	// appear in propOrder under its Java name, or creating the JAXB context fails. Primitive, so
	// an absent data element leaves it false.
	protected boolean data;
	@XmlElement(required = true)
	protected String type;
	@XmlElement(required = true)
	protected String headerKey;
	// Optional repeated element; through the getter an absent one gives an empty list, never null.
	protected List<String> headerParamKey;
	protected String dataKey;
	// Widths are Short, so they are limited to -32768..32767, and null when absent. Nothing here
	// checks that min, preferred and max are in order.
	protected Short preferredWidth;
	protected Short minWidth;
	protected Short maxWidth;
	protected Action action;
	// JAXB uses defaultValue only when the element is present but empty. An absent visible
	// element, or an instance made with new, gives false, not true.
	@XmlElement(defaultValue = "true")
	protected boolean visible;
	// Primitive, so absent and default both give false.
	@XmlElement(defaultValue = "false")
	protected boolean editable;
	// Null when absent; no check here that the minimum does not exceed the maximum.
	protected Integer maxEditableLength;
	protected Integer minEditableLength;
	// Wrapper Booleans such as total, calendar, sortable and errorField are null when their
	// element is absent, so callers need a null check before unboxing the is-methods.
	@XmlElement(defaultValue = "false")
	protected Boolean total;
	// This is the same-package Date type holding time and date strings, not java.util.Date.
	protected Date date;
	@XmlElement(defaultValue = "false")
	protected Boolean calendar;
	protected Internationalization internationalizable;
	// The element is named FapsRequired while the field and its propOrder entry use fapsRequired.
	// "required" affects only the schema; without validation a missing element leaves this null.
	@XmlElement(name = "FapsRequired", required = true)
	protected Faps fapsRequired;
	protected String associatedCurrency;
	protected Boolean unformattedFractionalDigits;
	protected Boolean checkBox;
	protected Boolean calendarAndTimeSpinner;
	protected Boolean drawAsHyperlink;
	@XmlElement(defaultValue = "true")
	protected Boolean sortable;
	@XmlElement(defaultValue = "false")
	protected Boolean errorField;


	/**
	 * Gets the value of the data property.
	 *
	 */
	public boolean isData() {
		return data;
	}

	/**
	 * Sets the value of the data property.
	 *
	 */
	public void setData(boolean value) {
		data = value;
	}

	/**
	 * Gets the value of the type property.
	 * 
	 * @return possible object is {@link String }
	 */
	public String getType() {
		return type;
	}

	/**
	 * Sets the value of the type property.
	 * 
	 * @param value allowed object is {@link String }
	 */
	public void setType(String value) {
		type = value;
	}

	/**
	 * Gets the value of the headerKey property.
	 * 
	 * @return possible object is {@link String }
	 */
	public String getHeaderKey() {
		return headerKey;
	}

	/**
	 * Sets the value of the headerKey property.
	 * 
	 * @param value allowed object is {@link String }
	 */
	public void setHeaderKey(String value) {
		headerKey = value;
	}

	/**
	 * Gets the value of the headerParamKey property.
	 * 
	 * <p>This accessor method returns a reference to the live list, not a snapshot. Therefore any modification you make to the returned list will be present inside the JAXB object. This is why there is not a <CODE>set</CODE> method for the headerParamKey property.
	 * 
	 * <p>For example, to add a new item, do as follows:
	 * 
	 * <pre>
	 * getHeaderParamKey().add(newItem);
	 * </pre>
	 * 
	 * <p>Objects of the following type(s) are allowed in the list {@link String }
	 * 
	 */
	public List<String> getHeaderParamKey() {
		// Lazily created so callers can add without a null check; the stored list is returned and
		// changes are kept.
		if (headerParamKey == null) {
			headerParamKey = new ArrayList<String>();
		}
		return this.headerParamKey;
	}

	/**
	 * Gets the value of the dataKey property.
	 * 
	 * @return possible object is {@link String }
	 */
	public String getDataKey() {
		return dataKey;
	}

	/**
	 * Sets the value of the dataKey property.
	 * 
	 * @param value allowed object is {@link String }
	 */
	public void setDataKey(String value) {
		dataKey = value;
	}

	/**
	 * Gets the value of the preferredWidth property.
	 * 
	 * @return possible object is {@link Short }
	 */
	public Short getPreferredWidth() {
		return preferredWidth;
	}

	/**
	 * Sets the value of the preferredWidth property.
	 * 
	 * @param value allowed object is {@link Short }
	 */
	public void setPreferredWidth(Short value) {
		preferredWidth = value;
	}

	/**
	 * Gets the value of the minWidth property.
	 * 
	 * @return possible object is {@link Short }
	 */
	public Short getMinWidth() {
		return minWidth;
	}

	/**
	 * Sets the value of the minWidth property.
	 * 
	 * @param value allowed object is {@link Short }
	 */
	public void setMinWidth(Short value) {
		minWidth = value;
	}

	/**
	 * Gets the value of the maxWidth property.
	 * 
	 * @return possible object is {@link Short }
	 */
	public Short getMaxWidth() {
		return maxWidth;
	}

	/**
	 * Sets the value of the maxWidth property.
	 * 
	 * @param value allowed object is {@link Short }
	 */
	public void setMaxWidth(Short value) {
		maxWidth = value;
	}

	/**
	 * Gets the value of the action property.
	 * 
	 * @return possible object is {@link Action }
	 */
	public Action getAction() {
		return action;
	}

	/**
	 * Sets the value of the action property.
	 * 
	 * @param value allowed object is {@link Action }
	 */
	public void setAction(Action value) {
		action = value;
	}

	/**
	 * Gets the value of the visible property.
	 * 
	 */
	public boolean isVisible() {
		// Returns false for an absent element even though the schema default is true.
		return visible;
	}

	/**
	 * Sets the value of the visible property.
	 * 
	 */
	public void setVisible(boolean value) {
		visible = value;
	}

	/**
	 * Gets the value of the editable property.
	 * 
	 */
	public boolean isEditable() {
		return editable;
	}

	/**
	 * Sets the value of the editable property.
	 * 
	 */
	public void setEditable(boolean value) {
		editable = value;
	}

	/**
	 * Gets the value of the maxEditableLength property.
	 * 
	 * @return possible object is {@link Integer }
	 */
	public Integer getMaxEditableLength() {
		return maxEditableLength;
	}

	/**
	 * Sets the value of the maxEditableLength property.
	 * 
	 * @param value allowed object is {@link Integer }
	 */
	public void setMaxEditableLength(Integer value) {
		maxEditableLength = value;
	}

	/**
	 * Gets the value of the minEditableLength property.
	 * 
	 * @return possible object is {@link Integer }
	 */
	public Integer getMinEditableLength() {
		return minEditableLength;
	}

	/**
	 * Sets the value of the minEditableLength property.
	 * 
	 * @param value allowed object is {@link Integer }
	 */
	public void setMinEditableLength(Integer value) {
		minEditableLength = value;
	}

	/**
	 * Gets the value of the total property.
	 * 
	 * @return possible object is {@link Boolean }
	 */
	public Boolean isTotal() {
		return total;
	}

	/**
	 * Sets the value of the total property.
	 * 
	 * @param value allowed object is {@link Boolean }
	 */
	public void setTotal(Boolean value) {
		total = value;
	}

	/**
	 * Gets the value of the date property.
	 * 
	 * @return possible object is {@link Date }
	 */
	public Date getDate() {
		return date;
	}

	/**
	 * Sets the value of the date property.
	 * 
	 * @param value allowed object is {@link Date }
	 */
	public void setDate(Date value) {
		date = value;
	}

	/**
	 * Gets the value of the calendar property.
	 * 
	 * @return possible object is {@link Boolean }
	 */
	public Boolean isCalendar() {
		return calendar;
	}

	/**
	 * Sets the value of the calendar property.
	 * 
	 * @param value allowed object is {@link Boolean }
	 */
	public void setCalendar(Boolean value) {
		calendar = value;
	}

	/**
	 * Gets the value of the calendarAndTimeSpinner property.
	 * 
	 * @return possible object is {@link Boolean }
	 */
	public Boolean isCalendarAndTimeSpinner() {
		return calendarAndTimeSpinner;
	}

	/**
	 * Sets the value of the calendarAndTimeSpinner property.
	 * 
	 * @param value allowed object is {@link Boolean }
	 */
	public void setCalendarAndTimeSpinner(Boolean value) {
		calendarAndTimeSpinner = value;
	}

	/**
	 * Gets the value of the internationalizable property.
	 * 
	 * @return possible object is {@link Internationalization }
	 */
	public Internationalization getInternationalizable() {
		return internationalizable;
	}

	/**
	 * Sets the value of the internationalizable property.
	 * 
	 * @param value allowed object is {@link Internationalization }
	 */
	public void setInternationalizable(Internationalization value) {
		internationalizable = value;
	}

	/**
	 * Gets the value of the fapsRequired property.
	 * 
	 * @return possible object is {@link Faps }
	 */
	public Faps getFapsRequired() {
		return fapsRequired;
	}

	/**
	 * Sets the value of the fapsRequired property.
	 * 
	 * @param value allowed object is {@link Faps }
	 */
	public void setFapsRequired(Faps value) {
		fapsRequired = value;
	}

	/**
	 * Gets the value of the associatedCurrency property.
	 * 
	 * @return possible object is {@link String }
	 */
	public String getAssociatedCurrency() {
		return associatedCurrency;
	}

	/**
	 * Sets the value of the associatedCurrency property.
	 * 
	 * @param value allowed object is {@link String }
	 */
	public void setAssociatedCurrency(String value) {
		associatedCurrency = value;
	}

	/**
	 * Gets the value of the unformattedFractionalDigits property.
	 * 
	 * @return possible object is {@link Boolean }
	 */
	public Boolean isUnformattedFractionalDigits() {
		return unformattedFractionalDigits;
	}

	/**
	 * Sets the value of the unformattedFractionalDigits property.
	 * 
	 * @param value allowed object is {@link Boolean }
	 */
	public void setUnformattedFractionalDigits(Boolean value) {
		unformattedFractionalDigits = value;
	}

	/**
	 * Gets the value of the checkBox property.
	 *
	 * @return possible object is {@link Boolean }
	 */
	public Boolean isCheckBox() {
		return checkBox;
	}

	/**
	 * Sets the value of the checkBox property.
	 *
	 * @param value allowed object is {@link Boolean }
	 */
	public void setCheckBox(Boolean value) {
		checkBox = value;
	}

	/**
	 * Gets the value of the sortable property.
	 * 
	 * @return possible object is {@link Boolean }
	 */
	public Boolean isSortable() {
		// Returns null, not true, when the element was absent.
		return sortable;
	}

	/**
	 * Gets the value of the errorField property.
	 * 
	 * @return possible object is {@link Boolean }
	 */
	public Boolean isErrorField() {
		return errorField;
	}

	/**
	 * Gets the value of the drawAsHyperlink property.
	 * 
	 * @return possible object is {@link Boolean }
	 */
	public Boolean isDrawAsHyperlink() {
		return drawAsHyperlink;
	}

	/**
	 * Sets the value of the drawAsHyperlink property.
	 * 
	 * @param value allowed object is {@link Boolean }
	 */
	public void setDrawAsHyperlink(Boolean value) {
		drawAsHyperlink = value;
	}

	/**
	 * Sets the value of the sortable property.
	 *
	 * @param value allowed object is {@link Boolean }
	 */
	public void setSortable(Boolean value) {
		sortable = value;
	}

	/**
	 * Sets the value of the errorField property.
	 *
	 * @param value allowed object is {@link Boolean }
	 */
	public void setErrorField(Boolean value) {
		errorField = value;
	}


}
