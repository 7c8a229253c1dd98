package za.co.sb.core.client.components.table.xml;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

/**
 * <p>Factory for the table definition XML classes.
 */
@XmlRegistry
public class ObjectFactory {

	/**
	 * Empty namespace URI, so the root element is unqualified, like the {} type references in the
	 * schema fragments. Each create method returns a new, empty instance.
	 */
	private final static QName _TableDefinition_QNAME = new QName("", "tableDefinition");

	/**
	 * Create an instance of {@link ColumnDefinition }
	 */
	public ColumnDefinition createColumnDefinition() {
		return new ColumnDefinition();
	}

	/**
	 * Create an instance of {@link Action }
	 */
	public Action createAction() {
		return new Action();
	}

	/**
	 * Create an instance of {@link Paging }
	 */
	public Paging createPaging() {
		return new Paging();
	}

	/**
	 * Create an instance of {@link Faps }
	 */
	public Faps createFaps() {
		return new Faps();
	}

	/**
	 * Create an instance of {@link ColumnKeyValueMapping }
	 */
	public ColumnKeyValueMapping createColumnKeyValueMapping() {
		return new ColumnKeyValueMapping();
	}

	/**
	 * Create an instance of {@link RowDefinition }
	 */
	public RowDefinition createRowDefinition() {
		return new RowDefinition();
	}

	/**
	 * Create an instance of {@link SortingOrder }
	 */
	public SortingOrder createSortingOrder() {
		return new SortingOrder();
	}

	/**
	 * Create an instance of {@link Date }
	 */
	public Date createDate() {
		return new Date();
	}

	/**
	 * Create an instance of {@link TableDefinition }
	 */
	public TableDefinition createTableDefinition() {
		return new TableDefinition();
	}

	/**
	 * Create an instance of {@link Internationalization }
	 */
	public Internationalization createInternationalization() {
		return new Internationalization();
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link TableDefinition }{@code >}
	 */
	@XmlElementDecl(namespace = "", name = "tableDefinition")
	public JAXBElement<TableDefinition> createTableDefinition(TableDefinition value) {
		// Wraps a TableDefinition as the root tableDefinition element; the null scope makes it a
		// global element.
		return new JAXBElement<TableDefinition>(_TableDefinition_QNAME, TableDefinition.class, null, value);
	}

}
