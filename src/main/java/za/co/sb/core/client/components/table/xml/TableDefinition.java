package za.co.sb.core.client.components.table.xml;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Table Definition
 * <p>Java class for TableDefinition complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="TableDefinition">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="selectionModel" type="{}SelectionModel" default="MULTIPLE_INTERVAL_SELECTION"/>
 *         &lt;element name="defaultAction" type="{}Action" minOccurs="0"/>
 *         &lt;element name="actions" type="{}Action" maxOccurs="unbounded" minOccurs="0"/>
 *         &lt;element name="columnDefinition" type="{}ColumnDefinition" maxOccurs="unbounded"/>
 *         &lt;element name="rowDefinition" type="{}RowDefinition" minOccurs="0"/>
 *         &lt;element name="SortingOrder" type="{}SortingOrder" minOccurs="0"/>
 *         &lt;element name="Paging" type="{}Paging" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 */
@XmlRootElement
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TableDefinition", propOrder = { "selectionModel", "defaultAction", "actions", "columnDefinition", "rowDefinition", "sortingOrder", "paging" })
public class TableDefinition {

	// @XmlRootElement with no name gives the root element the name tableDefinition. The
	// MULTIPLE_INTERVAL_SELECTION default is used only for a present but empty element; when the
	// element is absent this field stays null.
	@XmlElement(required = true, defaultValue = "MULTIPLE_INTERVAL_SELECTION")
	protected SelectionModel selectionModel;
	// Optional; null when absent.
	protected Action defaultAction;
	// Built on first access through the getter; entries keep document order.
	protected List<Action> actions;
	// Required and unbounded in the schema, but without validation an empty list is still
	// possible. Entries keep the order of the columnDefinition elements in the document.
	@XmlElement(required = true)
	protected List<ColumnDefinition> columnDefinition;
	// Optional; null when absent.
	protected RowDefinition rowDefinition;
	// The element names SortingOrder and Paging are capitalised, unlike the field names; propOrder
	// must use the field names.
	@XmlElement(name = "SortingOrder")
	protected SortingOrder sortingOrder;
	@XmlElement(name = "Paging")
	protected Paging paging;

	/**
	 * Gets the value of the selectionModel property.
	 * 
	 * @return
	 *         possible object is
	 *         {@link SelectionModel }
	 *         
	 */
	public SelectionModel getSelectionModel() {
		return selectionModel;
	}

	/**
	 * Sets the value of the selectionModel property.
	 * 
	 * @param value
	 *            allowed object is
	 *            {@link SelectionModel }
	 *            
	 */
	public void setSelectionModel(SelectionModel value) {
		this.selectionModel = value;
	}

	/**
	 * Gets the value of the defaultAction property.
	 * 
	 * @return
	 *         possible object is
	 *         {@link Action }
	 *         
	 */
	public Action getDefaultAction() {
		return defaultAction;
	}

	/**
	 * Sets the value of the defaultAction property.
	 * 
	 * @param value
	 *            allowed object is
	 *            {@link Action }
	 *            
	 */
	public void setDefaultAction(Action value) {
		this.defaultAction = value;
	}

	/**
	 * Gets the value of the actions property.
	 * 
	 * <p>This accessor method returns a reference to the live list, not a snapshot. Therefore any modification you make to the returned list will be present inside the JAXB object. This is why there is not a <CODE>set</CODE> method for the actions property.
	 * 
	 * <p>For example, to add a new item, do as follows:
	 * 
	 * <pre>
	 * getActions().add(newItem);
	 * </pre>
	 * 
	 * <p>Objects of the following type(s) are allowed in the list {@link Action }
	 * 
	 */
	public List<Action> getActions() {
		// Created on first access so the getter never returns null; the stored list is returned,
		// so additions are marshalled with this object.
		if (actions == null) {
			actions = new ArrayList<Action>();
		}
		return this.actions;
	}

	/**
	 * Gets the value of the columnDefinition property.
	 * 
	 * <p>This accessor method returns a reference to the live list, not a snapshot. Therefore any modification you make to the returned list will be present inside the JAXB object. This is why there is not a <CODE>set</CODE> method for the columnDefinition property.
	 * 
	 * <p>For example, to add a new item, do as follows:
	 * 
	 * <pre>
	 * getColumnDefinition().add(newItem);
	 * </pre>
	 * 
	 * <p>Objects of the following type(s) are allowed in the list {@link ColumnDefinition }
	 * 
	 */
	public List<ColumnDefinition> getColumnDefinition() {
		// Same lazy creation as actions; changes to the returned list are kept.
		if (columnDefinition == null) {
			columnDefinition = new ArrayList<ColumnDefinition>();
		}
		return this.columnDefinition;
	}

	/**
	 * Gets the value of the rowDefinition property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link RowDefinition }
	 *     
	 */
	public RowDefinition getRowDefinition() {
		return rowDefinition;
	}

	/**
	 * Sets the value of the rowDefinition property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link RowDefinition }
	 *     
	 */
	public void setRowDefinition(RowDefinition value) {
		this.rowDefinition = value;
	}

	/**
	 * Gets the value of the sortingOrder property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link SortingOrder }
	 *     
	 */
	public SortingOrder getSortingOrder() {
		return sortingOrder;
	}

	/**
	 * Sets the value of the sortingOrder property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link SortingOrder }
	 *     
	 */
	public void setSortingOrder(SortingOrder value) {
		this.sortingOrder = value;
	}

	/**
	 * Gets the value of the paging property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link Paging }
	 *     
	 */
	public Paging getPaging() {
		return paging;
	}

	/**
	 * Sets the value of the paging property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link Paging }
	 *     
	 */
	public void setPaging(Paging value) {
		this.paging = value;
	}

}
