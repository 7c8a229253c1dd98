package za.co.sb.core.client.components.table3.xml;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

/**
 * This object contains factory methods for each Java content interface and Java
 * element interface in this package.
 * <p>
 * An ObjectFactory allows you to programatically construct new instances of the Java
 * representation for XML content. The Java representation of XML content can consist of
 * schema derived interfaces and classes representing the binding of schema type
 * definitions, element declarations and model groups. Factory methods for each of these
 * are provided in this class.
 * 
 */
@XmlRegistry
public class ObjectFactory
{

	private final static QName	_TableDefinition_QNAME	= new QName("", "tableDefinition");

	/**
	 * Create a new ObjectFactory that can be used to create new instances of schema
	 * derived classes for this package.
	 * 
	 */
	public ObjectFactory()
	{
	}

	/**
	 * Create an instance of {@link NumberEditor }
	 * 
	 */
	public NumberEditor createNumberEditor()
	{
		// Each no-arg create method returns a fresh, empty instance. When a JAXB context is built
		// from this package name, JAXB starts from this @XmlRegistry class.
		return new NumberEditor();
	}

	/**
	 * Create an instance of {@link ComboLabelRenderer }
	 * 
	 */
	public ComboLabelRenderer createComboLabelRenderer()
	{
		return new ComboLabelRenderer();
	}

	/**
	 * Create an instance of {@link DataKeyCurrency }
	 * 
	 */
	public DataKeyCurrency createDataKeyCurrency()
	{
		return new DataKeyCurrency();
	}

	/**
	 * Create an instance of {@link ExternalRenderer }
	 * 
	 */
	public ExternalRenderer createExternalRenderer()
	{
		return new ExternalRenderer();
	}

	/**
	 * Create an instance of {@link ExternalEditor }
	 * 
	 */
	public ExternalEditor createExternalEditor()
	{
		return new ExternalEditor();
	}

	/**
	 * Create an instance of {@link TableDefinition }
	 * 
	 */
	public TableDefinition createTableDefinition()
	{
		// This overload creates a bare TableDefinition. The overload that takes a value wraps an
		// existing one as the "tableDefinition" root element.
		return new TableDefinition();
	}

	/**
	 * Create an instance of {@link TextEditor }
	 * 
	 */
	public TextEditor createTextEditor()
	{
		return new TextEditor();
	}

	/**
	 * Create an instance of {@link TextRenderer }
	 * 
	 */
	public TextRenderer createTextRenderer()
	{
		return new TextRenderer();
	}

	/**
	 * Create an instance of {@link ComboEditor }
	 * 
	 */
	public ComboEditor createComboEditor()
	{
		return new ComboEditor();
	}

	/**
	 * Create an instance of {@link DateComponentsRenderer }
	 * 
	 */
	public DateComponentsRenderer createDateComponentsRenderer()
	{
		return new DateComponentsRenderer();
	}

	/**
	 * Create an instance of {@link HyperlinkEditor }
	 * 
	 */
	public HyperlinkEditor createHyperlinkEditor()
	{
		return new HyperlinkEditor();
	}

	/**
	 * Create an instance of {@link Paging }
	 * 
	 */
	public Paging createPaging()
	{
		return new Paging();
	}

	/**
	 * Create an instance of {@link CurrencyEditor }
	 * 
	 */
	public CurrencyEditor createCurrencyEditor()
	{
		return new CurrencyEditor();
	}

	/**
	 * Create an instance of {@link Action }
	 * 
	 */
	public Action createAction()
	{
		return new Action();
	}

	/**
	 * Create an instance of {@link SortingOrder }
	 * 
	 */
	public SortingOrder createSortingOrder()
	{
		return new SortingOrder();
	}

	/**
	 * Create an instance of {@link HyperlinkRenderer }
	 * 
	 */
	public HyperlinkRenderer createHyperlinkRenderer()
	{
		return new HyperlinkRenderer();
	}

	/**
	 * Create an instance of {@link CheckboxEditor }
	 * 
	 */
	public CheckboxEditor createCheckboxEditor()
	{
		return new CheckboxEditor();
	}

	/**
	 * Create an instance of {@link DateComponentsEditor }
	 * 
	 */
	public DateComponentsEditor createDateComponentsEditor()
	{
		return new DateComponentsEditor();
	}

	/**
	 * Create an instance of {@link NumberRenderer }
	 * 
	 */
	public NumberRenderer createNumberRenderer()
	{
		return new NumberRenderer();
	}

	/**
	 * Create an instance of {@link Internationalization }
	 * 
	 */
	public Internationalization createInternationalization()
	{
		return new Internationalization();
	}

	/**
	 * Create an instance of {@link DateRenderer }
	 * 
	 */
	public DateRenderer createDateRenderer()
	{
		return new DateRenderer();
	}

	/**
	 * Create an instance of {@link ComboRenderer }
	 * 
	 */
	public ComboRenderer createComboRenderer()
	{
		return new ComboRenderer();
	}

	/**
	 * Create an instance of {@link AssociatedTableCurrency }
	 * 
	 */
	public AssociatedTableCurrency createAssociatedTableCurrency()
	{
		return new AssociatedTableCurrency();
	}

	/**
	 * Create an instance of {@link ColumnDefinition }
	 * 
	 */
	public ColumnDefinition createColumnDefinition()
	{
		return new ColumnDefinition();
	}

	/**
	 * Create an instance of {@link CheckboxRenderer }
	 * 
	 */
	public CheckboxRenderer createCheckboxRenderer()
	{
		return new CheckboxRenderer();
	}

	/**
	 * Create an instance of {@link CurrencyRenderer }
	 * 
	 */
	public CurrencyRenderer createCurrencyRenderer()
	{
		return new CurrencyRenderer();
	}

	/**
	 * Create an instance of {@link HideBenRenderer }
	 * 
	 */
	public HideBenRenderer createHideBenRenderer()
	{
		return new HideBenRenderer();
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link TableDefinition }{@code >}
	 * 
	 * @param value
	 *            Java instance representing xml element's value.
	 * @return the new instance of {@link JAXBElement }{@code <}{@link TableDefinition }
	 *         {@code >}
	 */
	@XmlElementDecl(namespace = "", name = "tableDefinition")
	public JAXBElement<TableDefinition> createTableDefinition(final TableDefinition value)
	{
		// The null scope marks this as a global element declaration. @XmlRootElement on
		// TableDefinition derives the same name "tableDefinition", so both map that element to the
		// same class.
		return new JAXBElement<TableDefinition>(_TableDefinition_QNAME, TableDefinition.class, null, value);
	}

}
