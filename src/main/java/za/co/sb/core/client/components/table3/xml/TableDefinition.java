package za.co.sb.core.client.components.table3.xml;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for TableDefinition complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within this
 * class.
 * 
 * <pre>
 * &lt;complexType name="TableDefinition">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="selectionModel" type="{}SelectionModel" default="MULTIPLE_INTERVAL_SELECTION" minOccurs="0"/>
 *         &lt;element name="doubleClickAction" type="{}Action" minOccurs="0"/>
 *         &lt;element name="columnDefinition" type="{}ColumnDefinition" maxOccurs="unbounded"/>
 *         &lt;element name="sortingOrder" type="{}SortingOrder" minOccurs="0"/>
 *         &lt;element name="paging" type="{}Paging" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 */
@XmlRootElement
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TableDefinition", propOrder = { "selectionModel", "doubleClickAction", "columnDefinition", "sortingOrder", "paging" })
public class TableDefinition
{

	// The default value applies only to an element that is present but empty. An absent
	// selectionModel stays null here, so callers must fall back to MULTIPLE_INTERVAL_SELECTION
	// themselves.
	@XmlElement(defaultValue = "MULTIPLE_INTERVAL_SELECTION")
	protected SelectionModel	selectionModel;
	protected Action			doubleClickAction;
	// Without schema validation, required is not enforced on unmarshal. A document with no
	// columnDefinition leaves this field null until the getter creates an empty list.
	@XmlElement(required = true)
	protected List<ColumnDefinition>	columnDefinition;
	// sortingOrder and paging, like doubleClickAction, are optional and stay null when absent.
	protected SortingOrder		sortingOrder;
	protected Paging			paging;

	/**
	 * Gets the value of the selectionModel property.
	 * 
	 * @return possible object is {@link SelectionModel }
	 * 
	 */
	public SelectionModel getSelectionModel()
	{
		return selectionModel;
	}

	/**
	 * Sets the value of the selectionModel property.
	 * 
	 * @param value
	 *            allowed object is {@link SelectionModel }
	 * 
	 */
	public void setSelectionModel(final SelectionModel value)
	{
		selectionModel = value;
	}

	/**
	 * Gets the value of the doubleClickAction property.
	 * 
	 * @return possible object is {@link Action }
	 * 
	 */
	public Action getDoubleClickAction()
	{
		return doubleClickAction;
	}

	/**
	 * Sets the value of the doubleClickAction property.
	 * 
	 * @param value
	 *            allowed object is {@link Action }
	 * 
	 */
	public void setDoubleClickAction(final Action value)
	{
		doubleClickAction = value;
	}

	/**
	 * Gets the value of the columnDefinition property.
	 * 
	 * <p>
	 * This accessor method returns a reference to the live list, not a snapshot.
	 * Therefore any modification you make to the returned list will be present inside the
	 * JAXB object. This is why there is not a <CODE>set</CODE> method for the
	 * columnDefinition property.
	 * 
	 * <p>
	 * For example, to add a new item, do as follows:
	 * 
	 * <pre>
	 * getColumnDefinition().add(newItem);
	 * </pre>
	 * 
	 * 
	 * <p>
	 * Objects of the following type(s) are allowed in the list
	 * {@link ColumnDefinition }
	 * 
	 * 
	 */
	public List<ColumnDefinition> getColumnDefinition()
	{
		// Lazy creation means this method never returns null. With no setter, all changes go
		// through the returned live list.
		if (columnDefinition == null)
		{
			columnDefinition = new ArrayList<ColumnDefinition>();
		}
		return columnDefinition;
	}

	/**
	 * Gets the value of the sortingOrder property.
	 * 
	 * @return possible object is {@link SortingOrder }
	 * 
	 */
	public SortingOrder getSortingOrder()
	{
		return sortingOrder;
	}

	/**
	 * Sets the value of the sortingOrder property.
	 * 
	 * @param value
	 *            allowed object is {@link SortingOrder }
	 * 
	 */
	public void setSortingOrder(final SortingOrder value)
	{
		sortingOrder = value;
	}

	/**
	 * Gets the value of the paging property.
	 * 
	 * @return possible object is {@link Paging }
	 * 
	 */
	public Paging getPaging()
	{
		return paging;
	}

	/**
	 * Sets the value of the paging property.
	 * 
	 * @param value
	 *            allowed object is {@link Paging }
	 * 
	 */
	public void setPaging(final Paging value)
	{
		paging = value;
	}

}
