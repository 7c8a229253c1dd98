/*
 * Shows a searchable, selectable list of BOP third parties with create, print and export buttons.
 * The constructor first loads the sorted country list and the status choices, then builds the
 * layout. It then shows the short search form. The current SearchCriteriaMode decides which of the
 * two search forms is visible and which one supplies the query. Search, Reset and the initial
 * fetch all send a query through the flow controller under "LoadBOPThirdParties". Each result is
 * turned into table rows by getDataList, which also keeps the raw list so that getSelectedListTO
 * can map selected model rows back to transfer objects.
 */
package za.co.sb.payments.client.bopthirdparties.view;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import za.co.sb.core.client.components.border.SBI18NTitledBorder;
import za.co.sb.core.client.components.button.SBI18NButton;
import za.co.sb.core.client.components.button.SBNavButton;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.hyperlink.SBI18NHyperLink;
import za.co.sb.core.client.components.label.SBI18NLabel;
import za.co.sb.core.client.components.label.SBLabel;
import za.co.sb.core.client.components.navigation.FlowFactory;
import za.co.sb.core.client.components.navigation.SBMessage;
import za.co.sb.core.client.components.navigation.ThreadedActionListener;
import za.co.sb.core.client.components.table.SBScrollableTable3;
import za.co.sb.core.client.components.table.SBTable3;
import za.co.sb.core.client.internationalizer.Internationalizer;
import za.co.sb.core.client.utils.country.CountryDetails;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.datamodel.DataImpl;
import za.co.sb.core.reference.to.CountryTO;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.transformer.DozerMapper;
import za.co.sb.payments.bopthirdpartyservice.to.BOPThirdPartyListTO;
import za.co.sb.payments.bopthirdpartyservice.to.BOPThirdPartyQueryTO;
import za.co.sb.payments.common.client.bopthirdparties.model.ComboBoxItem;
import za.co.sb.payments.to.bopthirdparty.BOPThirdPartyListPrintTO;
import za.co.sb.payments.to.bopthirdparty.BOPThirdPartyTO;

public class BOPThirdPartiesListPanel extends SBPanel
{

	private static final long serialVersionUID = -4496822995126316988L;

	/**
	 * Instance fields rather than static ones, because the mode classes are inner classes that
	 * reach this panel's search panels and swap searchPanelMode.
	 */
	private final SearchCriteriaMode LESS_SEARCH_MODE = new LessSearchCriteriaMode();

	private final SearchCriteriaMode MORE_SEARCH_MODE = new MoreSearchCriteriaMode();

	private SBPanel pnlMain = null;

	private SBPanel printBtnPanel = null;

	private SBPanel btnPrintPanel = null;

	private SBPanel pnlSearch = null;

	private BOPLessSearchCriteriaPanel lessSearchPanel;

	private BOPMoreSearchCriteriaPanel moreSearchPanel;

	private SBPanel pnlBottom = null;

	private SBPanel buttonPanel = null;

	private SBNavButton btnCreate = null;

	private SBScrollableTable3 tblThirdParties = null;

	private SBNavButton printBtn = null;

	private SBNavButton exportBtn = null;

	private SBI18NButton buttonSearch = null;

	private SBI18NButton buttonReset = null;

	public final static String HYP_LESS_OPTIONS = "lessOptionsHyperLink";

	public final static String HYP_MORE_OPTIONS = "moreOptionsHyperLink";

	private SBI18NHyperLink searchOptions = null;

	private SBI18NTitledBorder borderFilter = new SBI18NTitledBorder("PAY_INIsearchThirdParty");

	private SBI18NLabel thirdPartySurnameLbl = null;

	protected static final int COMPONENT_WIDTH = 150;

	public static final String ENTITY_STATUS = "E";

	public static final String INDIVIDUAL_STATUS = "I";

	/**
	 * Built when the class loads, so the Internationalizer must be usable before the first panel
	 * is created.
	 */
	public static final ComboBoxItem ACTIVE_STATUS = createThirdPartyStatus("A");

	public static final ComboBoxItem INACTIVE_STATUS = createThirdPartyStatus("I");

	public static final ComboBoxItem ALL_STATUS = createThirdPartyStatus("ALL");

	protected String className = BOPThirdPartiesListPanel.class.getName();

	private List<ComboBoxItem> countryEntities;

	private ComboBoxItem[] statuses;

	public static final String SEARCH_ACTION = "Search";

	private BOPThirdPartyListTO searchResultListTO;

	/**
	 * Rebuilt by each getSelectedListTO call; its setter only replaces the reference.
	 */
	private List<BOPThirdPartyTO> selectedListTO;

	private Long customerKey;

	/**
	 * Declared after LESS_SEARCH_MODE, so field initialisation order guarantees it starts non-null
	 * and in the short-form mode.
	 */
	private SearchCriteriaMode searchPanelMode = LESS_SEARCH_MODE;

	/**
	 * Null until getSelectedListTO runs after a search; afterwards it holds the same mapped
	 * objects as selectedListTO.
	 */
	private BOPThirdPartyListPrintTO bopThirdPartyListPrintTO;

	public BOPThirdPartiesListPanel()
	{
		// Must exist before initialize(), which fills it; the same list object is then handed to
		// both search panels.
		countryEntities = new ArrayList<ComboBoxItem>();
		// initialize() has to run before setup(), because building the search panels passes them
		// countryEntities and statuses.
		initialize();
		setup();
	}

	private void initialize()
	{
		retrieveCountryList();
		statuses = new ComboBoxItem[]
		{ ALL_STATUS, ACTIVE_STATUS, INACTIVE_STATUS };

	}

	private void setup()
	{
		this.setLayout(new BorderLayout());
		this.add(getSBPanel(), BorderLayout.CENTER);
		// Must follow getSBPanel(): prepareScreen uses the searchOptions field directly, and that
		// field is only created while the bottom row of the search panel is built.
		searchPanelMode.prepareScreen();
	}

	/**
	 * Lays out four stacked rows: create button, search panel, results table and print/export row.
	 * The table row has weighty 1.5 against 0.01 and 0.05, so it takes nearly all spare height
	 * (about 1.5 of 1.56). Row 1 keeps the 0.01 weighty left over from row 0, because it is not
	 * reset.
	 */
	private SBPanel getSBPanel()
	{
		if (pnlMain == null)
		{
			pnlMain = new SBPanel();
			pnlMain.setLayout(new GridBagLayout());
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 0;
			gridBagConstraints.gridy = 0;
			gridBagConstraints.weightx = 1.0;
			gridBagConstraints.weighty = 0.01;
			gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
			gridBagConstraints.fill = GridBagConstraints.NONE;
			gridBagConstraints.insets = new Insets(4, 10, 5, 10);
			pnlMain.add(getCreateBtn(), gridBagConstraints);
			gridBagConstraints.insets = new Insets(0, 10, 5, 10);
			gridBagConstraints.gridx = 0;
			gridBagConstraints.gridy = 1;
			gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
			gridBagConstraints.fill = GridBagConstraints.BOTH;
			gridBagConstraints.weightx = 1.0;
			pnlMain.add(getSearchPnl(), gridBagConstraints);
			gridBagConstraints.insets = new Insets(0, 10, 5, 10);
			gridBagConstraints.gridx = 0;
			gridBagConstraints.gridy = 2;
			gridBagConstraints.fill = GridBagConstraints.BOTH;
			gridBagConstraints.weightx = 1.0;
			gridBagConstraints.weighty = 1.5;
			// The table is created here, before the print panel below, so its selection listener
			// can fire while the print and export buttons are still null.
			pnlMain.add(getSearchTable(), gridBagConstraints);
			gridBagConstraints.gridx = 0;
			gridBagConstraints.gridy = 3;
			gridBagConstraints.anchor = GridBagConstraints.EAST;
			gridBagConstraints.fill = GridBagConstraints.NONE;
			gridBagConstraints.weightx = 1.0;
			gridBagConstraints.weighty = 0.05;
			gridBagConstraints.insets = new Insets(0, 10, 5, 10);
			pnlMain.add(getPrintPanel(), gridBagConstraints);
		}
		return pnlMain;
	}

	private SBNavButton getCreateBtn()
	{
		if (btnCreate == null)
		{
			btnCreate = new SBNavButton("CreateBOPThirdParty", "PAY_INIcreateBOPThirdParty");
			btnCreate.setSize(new java.awt.Dimension(120, 22));
		}
		return btnCreate;
	}

	public SBPanel getSearchPnl()
	{
		if (pnlSearch == null)
		{
			pnlSearch = new SBPanel();
			pnlSearch.setLayout(new GridBagLayout());
			pnlSearch.setBorder(borderFilter);
			GridBagConstraints gbc = new GridBagConstraints();
			gbc.gridx = 0;
			gbc.gridy = 0;
			gbc.weightx = 1.0;
			gbc.weighty = 0.0;
			gbc.fill = GridBagConstraints.HORIZONTAL;
			// Both search forms share grid cell (0,0) with the same constraints; only one is
			// visible at a time, as set by the mode's prepareScreen.
			pnlSearch.add(getSmallSearchPanel(), gbc);
			pnlSearch.add(getBigSearchPanel(), gbc);

			GridBagConstraints pnlButtonConstraints = new java.awt.GridBagConstraints();
			pnlButtonConstraints.insets = new Insets(0, 10, 5, 0);
			pnlButtonConstraints.weightx = 1;
			pnlButtonConstraints.gridx = 0;
			pnlButtonConstraints.gridy = 1;
			pnlButtonConstraints.fill = GridBagConstraints.HORIZONTAL;
			pnlSearch.add(getPnlBottom(), pnlButtonConstraints);
		}
		return pnlSearch;
	}

	private BOPLessSearchCriteriaPanel getSmallSearchPanel()
	{
		if (lessSearchPanel == null)
		{
			lessSearchPanel = new BOPLessSearchCriteriaPanel(countryEntities, statuses);
		}
		return lessSearchPanel;
	}

	private BOPMoreSearchCriteriaPanel getBigSearchPanel()
	{
		if (moreSearchPanel == null)
		{
			moreSearchPanel = new BOPMoreSearchCriteriaPanel(countryEntities, statuses);
		}
		return moreSearchPanel;
	}

	public SBI18NLabel getThirdPartySurnameLbl()
	{
		if (thirdPartySurnameLbl == null)
		{
			thirdPartySurnameLbl = new SBI18NLabel("PAY_INIbopThirdPartySurname");
		}
		return thirdPartySurnameLbl;
	}

	/**
	 * Three columns: buttons, the more/fewer options link, then a blank label. The label's weightx
	 * of 0.8 takes up the spare width, keeping the other two to the left.
	 */
	private SBPanel getPnlBottom()
	{
		if (pnlBottom == null)
		{
			pnlBottom = new SBPanel();
			pnlBottom.setLayout(new GridBagLayout());
			GridBagConstraints buttonPanelConstraints = new java.awt.GridBagConstraints();
			buttonPanelConstraints.insets = new Insets(5, 5, 0, 10);
			buttonPanelConstraints.weighty = 0.6;
			buttonPanelConstraints.gridx = 0;
			buttonPanelConstraints.gridy = 0;
			buttonPanelConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
			buttonPanelConstraints.fill = java.awt.GridBagConstraints.NONE;
			GridBagConstraints searchOptionConstraints = new java.awt.GridBagConstraints();
			searchOptionConstraints.insets = new Insets(10, 12, 0, 10);
			searchOptionConstraints.weightx = 0;
			searchOptionConstraints.gridx = 1;
			searchOptionConstraints.gridy = 0;
			searchOptionConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
			searchOptionConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
			GridBagConstraints lblRowFilterConstraints = new java.awt.GridBagConstraints();
			lblRowFilterConstraints.insets = new Insets(5, 5, 0, 10);
			lblRowFilterConstraints.weightx = 0.8;
			lblRowFilterConstraints.gridx = 2;
			lblRowFilterConstraints.gridy = 0;
			lblRowFilterConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
			lblRowFilterConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
			pnlBottom.add(getButtonPanel(), buttonPanelConstraints);
			pnlBottom.add(getSearchOption(), searchOptionConstraints);
			pnlBottom.add(new SBLabel(" "), lblRowFilterConstraints);
		}
		return pnlBottom;
	}

	private SBPanel getButtonPanel()
	{
		if (buttonPanel == null)
		{
			buttonPanel = new SBPanel();
			// By this point buttonPanel is already assigned, so the nested getButtonPanel()
			// returns it instead of recursing.
			buttonPanel.setLayout(new BoxLayout(getButtonPanel(), BoxLayout.X_AXIS));
			buttonPanel.add(getBtnSearch(), null);
			buttonPanel.add(Box.createHorizontalStrut(10));
			buttonPanel.add(getBtnReset(), null);
		}
		return buttonPanel;
	}

	private SBI18NButton getBtnSearch()
	{
		if (buttonSearch == null)
		{
			buttonSearch = new SBI18NButton("INIsearch");
			// Search runs off the screen thread. Setup clears messages, the background step runs
			// doSearch, and updateScreen casts the context's result back to the List<Data> that
			// doSearch returns before loading it into the table.
			buttonSearch.addActionListener(new ThreadedActionListener()
			{
				@Override
				public boolean setupForBackgroundTask(final ThreadedActionContext actionContext)
				{
					resetMessage();
					return true;
				}

				@Override
				public Object performBackgroundTask(final ThreadedActionContext actionContext)
				{
					return doSearch();
				}

				@SuppressWarnings("unchecked")
				@Override
				public void updateScreen(final ThreadedActionContext actionContext)
				{
					if (((List<Data>) actionContext.getResultOfBackgroundTask()).isEmpty())
					{
						List<SBMessage> displayMessages = getMessages();
						SBMessage message = new SBMessage(SBMessage.INFORMATION_MESSAGE, "gMSGnoMatchingResults");
						displayMessages.add(message);
						removeDuplicateMessages(displayMessages);
						setMessages(new ArrayList<SBMessage>());
					}
					// An empty result still goes to the table, replacing any rows from an earlier
					// search.
					getSearchTable().getSBTable3().setData((List<Data>) actionContext.getResultOfBackgroundTask());
				}
			});
		}
		return buttonSearch;
	}

	/**
	 * Builds the query from the visible form (plus the customer key, if one was set) and returns
	 * table rows. As a side effect, searchResultListTO is replaced through getDataList.
	 */
	public List<Data> doSearch()
	{
		BOPThirdPartyQueryTO to = getFilters();
		TransferObject result = FlowFactory.getInstance().getFlowController().getTO("LoadBOPThirdParties", to);
		return getDataList((BOPThirdPartyListTO) result);
	}

	private SBI18NButton getBtnReset()
	{
		if (buttonReset == null)
		{
			buttonReset = new SBI18NButton("INIreset");
			// Same flow as Search, but setup clears the active form and table selection first, so
			// the background search runs with the reset criteria.
			buttonReset.addActionListener(new ThreadedActionListener()
			{
				@Override
				public boolean setupForBackgroundTask(final ThreadedActionContext actionContext)
				{
					reset();
					return true;
				}

				@Override
				public Object performBackgroundTask(final ThreadedActionContext actionContext)
				{
					return doSearch();
				}

				@SuppressWarnings("unchecked")
				@Override
				public void updateScreen(final ThreadedActionContext actionContext)
				{
					if (((List<Data>) actionContext.getResultOfBackgroundTask()).isEmpty())
					{
						List<SBMessage> displayMessages = getMessages();
						SBMessage message = new SBMessage(SBMessage.INFORMATION_MESSAGE, "gMSGnoMatchingResults");
						displayMessages.add(message);
						removeDuplicateMessages(displayMessages);
						setMessages(new ArrayList<SBMessage>());
					}
					getSearchTable().getSBTable3().setData((List<Data>) actionContext.getResultOfBackgroundTask());
				}
			});
		}
		return buttonReset;
	}

	private SBI18NHyperLink getSearchOption()
	{
		if (searchOptions == null)
		{
			searchOptions = new SBI18NHyperLink("INImoreSearchOptions");
			// Toggles between the two forms and keeps what was typed. changeMode switches
			// searchPanelMode and returns the outgoing form's criteria, prepareScreen then shows
			// the incoming form, and setSearchCriteria copies the values into it. For example,
			// text in the short form reappears in the long form after one click.
			searchOptions.addActionListener(new ActionListener()
			{

				@Override
				public void actionPerformed(ActionEvent event)
				{
					HashMap<String, Object> criteria = searchPanelMode.changeMode();
					searchPanelMode.prepareScreen();
					searchPanelMode.setSearchCriteria(criteria);
				}
			});
		}
		return searchOptions;
	}

	public SBScrollableTable3 getSearchTable()
	{
		if (tblThirdParties == null)
		{
			// The table layout is read from a classpath resource through the current thread's
			// context class loader.
			tblThirdParties = new SBScrollableTable3(new SBTable3(Thread.currentThread().getContextClassLoader().getResourceAsStream("pay_bopThirdPartiesTable.xml")));
			tblThirdParties.getSBTable3().getSelectionModel().addListSelectionListener(new ListSelectionListener()
			{
				@Override
				public void valueChanged(ListSelectionEvent lstSelEvnt)
				{
					// Needed because this table is built before the print and export buttons;
					// until they exist, selection changes are ignored.
					if (printBtn == null || exportBtn == null)
						return;
					SBTable3 table = getSearchTable().getSBTable3();
					// Print and export are enabled only while at least one row is selected, so
					// they act only on a non-empty selection.
					if (table.getSelectedRowCount() == 0)
					{
						printBtn.setEnabled(false);
						exportBtn.setEnabled(false);
						return;
					}
					else
					{
						printBtn.setEnabled(true);
						exportBtn.setEnabled(true);
					}
				}
			});
		}
		return tblThirdParties;
	}

	private SBPanel getPrintPanel()
	{
		if (printBtnPanel == null)
		{
			printBtnPanel = new SBPanel();
			printBtnPanel.setLayout(new BorderLayout());
			printBtnPanel.add(getBtnPrintPanel(), BorderLayout.SOUTH);
		}
		return printBtnPanel;
	}

	private SBPanel getBtnPrintPanel()
	{
		if (btnPrintPanel == null)
		{
			FlowLayout flowLayout = new FlowLayout();
			flowLayout.setAlignment(FlowLayout.RIGHT);
			flowLayout.setHgap(10);
			flowLayout.setVgap(0);
			btnPrintPanel = new SBPanel();
			btnPrintPanel.setLayout(flowLayout);
			btnPrintPanel.add(getExportBtn(), null);
			btnPrintPanel.add(getPrintBtn(), null);
		}
		return btnPrintPanel;
	}

	public SBNavButton getPrintBtn()
	{
		if (printBtn == null)
		{
			printBtn = new SBNavButton("Print", "PAY_INIprint");
			// Starts disabled; the table's selection listener enables it once a row is selected.
			printBtn.setEnabled(false);
		}
		return printBtn;
	}

	public SBNavButton getExportBtn()
	{
		if (exportBtn == null)
		{
			exportBtn = new SBNavButton("Export", "PAY_INIbopExport");
			exportBtn.setEnabled(false);
		}
		return exportBtn;
	}

	/**
	 * Pairs the code with a label looked up by a prefixed key; for example, "A" looks up
	 * "PAY_INIbopThirdPartyStatusA".
	 */
	private static ComboBoxItem createThirdPartyStatus(String ch)
	{
		return new ComboBoxItem(ch, Internationalizer.getInstance().retrieveValue("PAY_INIbopThirdPartyStatus" + ch));
	}

	/**
	 * Turns each country into a code/name item, with both values trimmed. If the source list is
	 * null or empty, nothing is added and the sort below runs on an empty list.
	 */
	private void retrieveCountryList()
	{
		Collection<CountryTO> countriesTO = CountryDetails.getInstance().getCountryList();
		if (countriesTO != null && countriesTO.size() > 0)
		{
			List<CountryTO> countries = new ArrayList<CountryTO>(countriesTO);
			for (CountryTO countryTO : countries)
			{
				ComboBoxItem country = new ComboBoxItem(countryTO.getCountryCode().trim(), countryTO.getCountryName().trim());
				countryEntities.add(country);
			}
		}

		// Sorts by display name using String.compareTo, which is case-sensitive, so names starting
		// with a capital letter come before those starting with a lower-case one.
		Collections.sort(countryEntities, new Comparator<ComboBoxItem>()
		{
			@Override
			public int compare(ComboBoxItem arg0, ComboBoxItem arg1)
			{
				return arg0.getDisplayName().compareTo(arg1.getDisplayName());

			}
		});
	}

	/**
	 * The key is stored before the query is built, so getFilters adds it to this query and to
	 * every later Search or Reset.
	 */
	public Object fetchInitializationData(Long key)
	{
		customerKey = key;
		return FlowFactory.getInstance().getFlowController().getTO("LoadBOPThirdParties", getFilters());
	}

	@SuppressWarnings("unchecked")
	public void setInitializationDataOnScreen(Object dataFromFetch)
	{
		if (dataFromFetch != null)
		{
			BOPThirdPartyListTO dataListTO = (BOPThirdPartyListTO) dataFromFetch;
			List<za.co.sb.payments.bopthirdpartyservice.to.BOPThirdPartyTO> dataTOList = dataListTO.getList();
			if (dataTOList != null && dataTOList.size() > 0)
			{
				getSearchTable().getSBTable3().setData(getDataList(dataListTO));
			}
			else
			{
				List<SBMessage> displayMessages = getMessages();
				SBMessage message = new SBMessage(SBMessage.INFORMATION_MESSAGE, "gMSGnoMatchingResults");
				displayMessages.add(message);
				removeDuplicateMessages(displayMessages);
				setMessages(new ArrayList<SBMessage>());
			}
		}

	}

	/**
	 * The active mode chooses which form builds the query. A null customerKey leaves the query's
	 * own key as the form set it.
	 */
	private BOPThirdPartyQueryTO getFilters()
	{
		BOPThirdPartyQueryTO searchQueryTO = searchPanelMode.getSearchTO();
		if (customerKey != null)
		{
			searchQueryTO.setCustomerKey(customerKey);
		}
		return searchQueryTO;
	}

	@SuppressWarnings("unchecked")
	protected void removeDuplicateMessages(List<SBMessage> aggregateMessages)
	{
		List<SBMessage> displayMessages = new ArrayList<SBMessage>();
		if (this.getMessages() != null)
		{
			for (Iterator<SBMessage> iter = aggregateMessages.iterator(); iter.hasNext();)
			{
				SBMessage message = iter.next();
				if (messageAlreadyDisplayed(displayMessages, message))
				{
					// Removing through the iterator avoids a ConcurrentModificationException while
					// walking the same list.
					iter.remove();
					continue;
				}
				displayMessages.add(message);
			}
		}
	}

	private boolean messageAlreadyDisplayed(List<SBMessage> displayMessages, SBMessage message)
	{
		for (SBMessage displayMessage : displayMessages)
		{
			if (displayMessage.equals(message))
			{
				return true;
			}
		}
		return false;
	}

	/**
	 * Stores listTO as the current result set, even when it is null or empty, so that selected row
	 * indices map back into it. Rows are built in list order, so table model row n matches list
	 * element n.
	 */
	protected List<Data> getDataList(BOPThirdPartyListTO listTO)
	{
		searchResultListTO = listTO;
		List<Data> bopDataList = new ArrayList<Data>();
		if (listTO != null && listTO.getList() != null && !listTO.getList().isEmpty())
			for (za.co.sb.payments.bopthirdpartyservice.to.BOPThirdPartyTO bopThirdPartyTO : listTO.getList())
			{
				Data data = new DataImpl();
				data.addValue("BOPName", bopThirdPartyTO.getDisplayName());
				data.addValue("Id", bopThirdPartyTO.getIdentificationNumber());
				data.addValue("CCN", bopThirdPartyTO.getCustomsNumber());
				String statusKey = String.valueOf(bopThirdPartyTO.getEntityCategory());
				// The category is turned into a label key; for example, a category of "E" looks up
				// "PAY_INIbopThirdPartyEntityStatusE".
				data.addValue("EntityStatus", Internationalizer.getInstance().retrieveValue("PAY_INIbopThirdPartyEntityStatus" + statusKey));
				CountryTO country = CountryDetails.getInstance().getCountry(bopThirdPartyTO.getPhysicalAddressCountryCode());
				// CountryName is only set when the code resolves to a known country; the raw code
				// is always stored under "Country".
				if (country != null)
				{
					data.addValue("CountryName", country.getCountryName());
				}
				data.addValue("Country", bopThirdPartyTO.getPhysicalAddressCountryCode());
				data.addValue("Key", String.valueOf(bopThirdPartyTO.getBopThirdPartyKey()));

				String status = null;
				// Action "N" shows an entity-status label based only on the action; any other
				// action, including null, shows a label based on both the action and the authorise
				// status.
				if ("N".equals(bopThirdPartyTO.getAction()))
				{
					status = Internationalizer.getInstance().retreiveEntityStatus(bopThirdPartyTO.getAction());
				}
				else
				{
					status = Internationalizer.getInstance().retreiveAuthorisationStatus(bopThirdPartyTO.getAction(),
							bopThirdPartyTO.getAuthoriseStatus());
				}

				data.addValue("Status", status);
				bopDataList.add(data);
			}
		return bopDataList;
	}

	/**
	 * Clears only the visible form; the hidden form keeps its values until the mode is switched
	 * and values are copied across.
	 */
	public void reset()
	{
		resetMessage();
		searchPanelMode.reset();
		getSearchTable().getSBTable3().removeSelection();
	}

	/**
	 * Returns null if no search has produced results yet. Otherwise it maps each selected model
	 * row (not view row, so sorting does not matter) to the common transfer object type. For
	 * example, selected rows {0, 2} give list elements 0 and 2. The print list is rebuilt with the
	 * same mapped objects on every call.
	 */
	public List<BOPThirdPartyTO> getSelectedListTO()
	{
		if (searchResultListTO == null)
			return null;

		selectedListTO = new ArrayList<BOPThirdPartyTO>();
		bopThirdPartyListPrintTO = new BOPThirdPartyListPrintTO();
		bopThirdPartyListPrintTO.setList(new ArrayList<za.co.sb.payments.to.bopthirdparty.BOPThirdPartyTO>());
		List<za.co.sb.payments.bopthirdpartyservice.to.BOPThirdPartyTO> listTO = searchResultListTO.getList();
		SBTable3 table = this.getSearchTable().getSBTable3();

		// getSelectedRowsOnModel gives indices into the model, which line up with
		// searchResultListTO because getDataList kept list order.
		for (int index : table.getSelectedRowsOnModel())
		{
			BOPThirdPartyTO commonBopThirdPartyTO = DozerMapper.map(listTO.get(index), BOPThirdPartyTO.class);
			selectedListTO.add(commonBopThirdPartyTO);
			bopThirdPartyListPrintTO.getList().add(commonBopThirdPartyTO);
		}
		return selectedListTO;
	}

	public void setSelectedListTO(List<BOPThirdPartyTO> selectedListTO)
	{
		this.selectedListTO = selectedListTO;
	}

	/** Interface specifying the functionality of any search mode of this panel. */
	interface SearchCriteriaMode
	{
		void prepareScreen();

		/**
		 * Switches searchPanelMode to the other mode and returns the criteria from the form being
		 * left.
		 */
		HashMap<String, Object> changeMode();

		void reset();

		BOPThirdPartyQueryTO getSearchTO();

		void setSearchCriteria(HashMap<String, Object> criteria);
	};

	/**
	 * Mode with the long form visible; leaving it switches to the short form.
	 */
	class MoreSearchCriteriaMode implements SearchCriteriaMode
	{
		@Override
		public void prepareScreen()
		{
			getBigSearchPanel().setVisible(true);
			getSmallSearchPanel().setVisible(false);
			searchOptions.setText("INIfewerSearchOptions");
		}

		@Override
		public HashMap<String, Object> changeMode()
		{
			// Only the field changes here; the caller must call prepareScreen and
			// setSearchCriteria on the new mode afterwards to show it and fill it.
			searchPanelMode = LESS_SEARCH_MODE;
			return getBigSearchPanel().getSearchCriteria();
		}

		@Override
		public void reset()
		{
			getBigSearchPanel().reset();
		}

		@Override
		public BOPThirdPartyQueryTO getSearchTO()
		{
			return getBigSearchPanel().getPanelTO();
		}

		@Override
		public void setSearchCriteria(HashMap<String, Object> criteria)
		{
			getBigSearchPanel().setSearchCriteria(criteria);
		}
	}

	/**
	 * Mode with the short form visible; it is the starting mode, and leaving it switches to the
	 * long form.
	 */
	class LessSearchCriteriaMode implements SearchCriteriaMode
	{
		@Override
		public void prepareScreen()
		{
			getBigSearchPanel().setVisible(false);
			getSmallSearchPanel().setVisible(true);
			searchOptions.setText("INImoreSearchOptions");
		}

		@Override
		public HashMap<String, Object> changeMode()
		{
			// Like the long-form mode, this only swaps the field; the caller shows the other form
			// and fills it.
			searchPanelMode = MORE_SEARCH_MODE;
			return getSmallSearchPanel().getSearchCriteria();
		}

		@Override
		public void reset()
		{
			getSmallSearchPanel().reset();
		}

		@Override
		public BOPThirdPartyQueryTO getSearchTO()
		{
			return getSmallSearchPanel().getPanelTO();
		}

		@Override
		public void setSearchCriteria(HashMap<String, Object> criteria)
		{
			getSmallSearchPanel().setSearchCriteria(criteria);
		}
	}

	public BOPThirdPartyListPrintTO getBopThirdPartyListPrintTO()
	{
		return bopThirdPartyListPrintTO;
	}

	public void setBopThirdPartyListPrintTO(BOPThirdPartyListPrintTO bopThirdPartyListPrintTO)
	{
		this.bopThirdPartyListPrintTO = bopThirdPartyListPrintTO;
	}
}
