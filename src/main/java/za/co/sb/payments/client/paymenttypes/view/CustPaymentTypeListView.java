/*
 * Builds a list screen with three rows: create, print and export buttons, a search panel, and a
 * scrollable table laid out from an XML resource. Subclasses supply the create button, row data,
 * filters and server search. fetchInitializationData clears the screen before calling doSearch.
 * The search and reset buttons only apply or clear row filters on rows already in the table, with
 * no new server call. Components are created lazily by their getters, so the layout and the
 * listeners share the same instances.
 */
package za.co.sb.payments.client.paymenttypes.view;

import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.List;

import javax.swing.RowFilter;

import za.co.sb.core.client.components.button.SBNavButton;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.navigation.SBMessage;
import za.co.sb.core.client.components.navigation.ScreenComponent;
import za.co.sb.core.client.components.navigation.ThreadedActionListener;
import za.co.sb.core.client.components.table.SBAbstractTable3;
import za.co.sb.core.client.components.table.SBScrollableTable3;
import za.co.sb.core.client.components.table.SBTable3;
import za.co.sb.core.client.internationalizer.Internationalizer;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.AbstractCRUDTO;
import za.co.sb.core.to.ListTransferObject;
import za.co.sb.core.to.TransferObject;

/**
 * Base list screen of the customer's payment and transfer types: a search panel (name, service
 * agreement) filtering the listed types in memory, the types table, and the create, print and export
 * buttons. A double click on a row opens the type (its key and name are handed on).
 */
public abstract class CustPaymentTypeListView extends SBPanel implements ScreenComponent
{
	private static final long serialVersionUID = 1L;
	/**
	 * notifyAction compares the action name to this constant and ignores every other action.
	 */
	protected static final String DOUBLE_CLICK_ACTION = "DoubleClickAction";

	protected final String modelName;
	protected final String manualEntryServiceName;
	private final String borderTitle;
	private final String tableXmlName;
	/**
	 * These two column keys are read from the chosen row in notifyAction. The cell under
	 * doubleActionColumnKey must parse as a long.
	 */
	private final String nameColumnKey;
	private final String doubleActionColumnKey;

	private CustPaymentTypeListSearchPanel searchPanel;
	private SBScrollableTable3 custPaymtTypeTable;
	private SBNavButton printBtn;
	private SBNavButton exportBtn;
	/**
	 * notifyAction writes this key and the name below. They keep the last double-clicked row until
	 * another double click or a setter replaces them.
	 */
	private Long entityKey;
	private String entityName;
	private boolean showH2H;
	private boolean hasDefaultH2H;
	/**
	 * Only setReportTypeListTO assigns this field, so fetchReportTO returns null until it is set.
	 */
	private ListTransferObject reportTypeListTO;

	/**
	 * The constructor only stores names. tableXmlName must be a classpath resource by the time
	 * getCustPaymtTypeTable first runs, because that is when the table is built.
	 */
	protected CustPaymentTypeListView(String modelName, String borderTitle, String tableXmlName, String manualEntryServiceName,
			String nameColumnKey, String doubleActionColumnKey)
	{
		this.modelName = modelName;
		this.borderTitle = borderTitle;
		this.tableXmlName = tableXmlName;
		this.manualEntryServiceName = manualEntryServiceName;
		this.nameColumnKey = nameColumnKey;
		this.doubleActionColumnKey = doubleActionColumnKey;
	}

	protected abstract String getLblCustPaymentType();

	protected abstract SBNavButton getBtnCreate();

	protected abstract List<Data> getDataList(ListTransferObject<TransferObject> object);

	public abstract List<RowFilter<Object, Object>> getFilters();

	/** Asks the server for the types; the answer is what fetchInitializationData hands to the screen. */
	protected abstract TransferObject doSearch();

	public void initializeAndLayoutComponents()
	{
		setLayout(new GridBagLayout());
		SBPanel buttons = new SBPanel(new FlowLayout(FlowLayout.LEFT, 5, 0));
		buttons.add(getBtnCreate());
		buttons.add(getPrintBtn());
		buttons.add(getExportBtn());
		// The buttons row has no weight. The search panel stretches horizontally. The table has
		// weight 1 both ways, so it takes all extra space.
		add(buttons, new GridBagConstraints(0, 0, 1, 1, 0, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
				new Insets(0, 5, 0, 0), 0, 0));
		add(getCustPaymtTypeListSearchPanel().getSearchPanel(), new GridBagConstraints(0, 1, 1, 1, 1, 0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));
		add(getCustPaymtTypeTable(), new GridBagConstraints(0, 2, 1, 1, 1, 1, GridBagConstraints.NORTHWEST,
				GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));
		// The getters hand back the instances just placed in the layout, so the listeners attach
		// to the buttons on screen.
		addListeners();
	}

	private void addListeners()
	{
		getCustPaymtTypeListSearchPanel().getBtnSearch().addActionListener(new ThreadedActionListener()
		{
			@Override
			public void updateScreen(ThreadedActionContext actionContext)
			{
				resetMessage();
				// The subclass filters are applied to rows already loaded. For example, a name
				// that matches no row leaves zero rows, which triggers the information message.
				getCustPaymtTypeTable().getSBTable3().filter(getFilters());
				if (getCustPaymtTypeTable().getSBTable3().getRowCount() == 0)
				{
					showInformationMessage("gMSGnoMatchingResults");
				}
			}
		});
		getCustPaymtTypeListSearchPanel().getBtnReset().addActionListener(new ThreadedActionListener()
		{
			@Override
			public void updateScreen(ThreadedActionContext actionContext)
			{
				resetMessage();
				getCustPaymtTypeListSearchPanel().setTxtCustPaymentType("");
				// resetScreen empties this combo, so without the guard, selecting index 0 could
				// run on an empty list.
				if (getCustPaymtTypeListSearchPanel().getCboServiceAgreement().getItemCount() > 0)
				{
					getCustPaymtTypeListSearchPanel().getCboServiceAgreement().setSelectedIndex(0);
				}
				// Clearing the filter shows every loaded row again, undoing the last search.
				getCustPaymtTypeTable().getSBAbstractTable3().clearFilter();
			}
		});
	}

	public void initializeScreen()
	{
	}

	public Object fetchInitializationData()
	{
		resetScreen();
		// resetScreen runs first so rows and agreements from an earlier load do not linger.
		// doSearch's result is returned unchanged.
		return doSearch();
	}

	/** Clears the table, the name and the agreements of the search panel. */
	protected void resetScreen()
	{
		// The null check lets resetScreen run before the table exists without creating it, unlike
		// the search panel getter below, which creates the panel.
		if (custPaymtTypeTable != null && custPaymtTypeTable.getSBTable3().getRowCount() > 0)
		{
			custPaymtTypeTable.getSBTable3().removeAllRows();
		}
		getCustPaymtTypeListSearchPanel().setTxtCustPaymentType("");
		getCustPaymtTypeListSearchPanel().getCboServiceAgreement().removeAllItems();
	}

	/** A double click keeps the key and name of the row for the screen it opens. */
	public void notifyAction(String action)
	{
		if (DOUBLE_CLICK_ACTION.equals(action))
		{
			SBAbstractTable3 table = getCustPaymtTypeTable().getSBTable3();
			Data data = table.getTableDataForAction();
			// A null cell becomes the text "null" and, like any non-numeric value, makes
			// Long.valueOf throw NumberFormatException before the name is set.
			setEntityKey(Long.valueOf(String.valueOf(table.getValue(data, doubleActionColumnKey))));
			setEntityName(String.valueOf(table.getValue(data, nameColumnKey)));
		}
	}

	public void notifyReturn(String action)
	{
	}

	public AbstractCRUDTO getCRUDTO()
	{
		// This list screen offers no CRUD object, so callers receive null.
		return null;
	}

	public void setCRUDTO(TransferObject transferObject)
	{
	}

	/** The listed types, printed by the Print action. */
	public TransferObject fetchReportTO(Object objectFromSetup, String action)
	{
		return reportTypeListTO;
	}

	protected SBScrollableTable3 getCustPaymtTypeTable()
	{
		if (custPaymtTypeTable == null)
		{
			// The table layout is read through the thread's context class loader, using
			// tableXmlName as the resource name.
			custPaymtTypeTable = new SBScrollableTable3(new SBTable3(Thread.currentThread().getContextClassLoader()
					.getResourceAsStream(tableXmlName)));
		}
		return custPaymtTypeTable;
	}

	protected CustPaymentTypeListSearchPanel getCustPaymtTypeListSearchPanel()
	{
		if (searchPanel == null)
		{
			searchPanel = new CustPaymentTypeListSearchPanel(borderTitle, this);
		}
		return searchPanel;
	}

	protected SBNavButton getPrintBtn()
	{
		if (printBtn == null)
		{
			printBtn = new SBNavButton("Print", "INIprint");
			// Print and export start disabled, and nothing in this class enables them.
			printBtn.setEnabled(false);
		}
		return printBtn;
	}

	protected SBNavButton getExportBtn()
	{
		if (exportBtn == null)
		{
			exportBtn = new SBNavButton("Export", "INIexport");
			exportBtn.setEnabled(false);
		}
		return exportBtn;
	}

	public void showInformationMessage(String messageKey)
	{
		setMessage(new SBMessage(SBMessage.INFORMATION_MESSAGE, messageKey));
	}

	/** The display text of a status: "N" as an entity status, any other with its authorise status. */
	protected String getI8nDisplayStatus(String statusCode, String authoriseStatus)
	{
		if (statusCode == null)
		{
			return null;
		}
		// With statusCode "N", authoriseStatus is ignored and the entity status text is used. With
		// any other code, such as "A", both values go to the authorisation lookup.
		return "N".equals(statusCode) ? Internationalizer.getInstance().retreiveEntityStatus(statusCode)
				: Internationalizer.getInstance().retreiveAuthorisationStatus(statusCode, authoriseStatus);
	}

	public Long getEntityKey()
	{
		return entityKey;
	}

	public void setEntityKey(Long entityKey)
	{
		this.entityKey = entityKey;
	}

	public String getEntityName()
	{
		return entityName;
	}

	public void setEntityName(String entityName)
	{
		this.entityName = entityName;
	}

	public boolean isShowH2H()
	{
		return showH2H;
	}

	public void setShowH2H(boolean showH2H)
	{
		this.showH2H = showH2H;
	}

	public boolean isHasDefaultH2H()
	{
		return hasDefaultH2H;
	}

	public void setHasDefaultH2H(boolean hasDefaultH2H)
	{
		this.hasDefaultH2H = hasDefaultH2H;
	}

	public ListTransferObject getReportTypeListTO()
	{
		return reportTypeListTO;
	}

	public void setReportTypeListTO(ListTransferObject reportTypeListTO)
	{
		this.reportTypeListTO = reportTypeListTO;
	}
}
