/*
 * Swing screen for searching inward payments and for opening a payment's SWIFT message or
 * transaction advice. initialize() lays out account, reference, status and received-date criteria
 * above a results table, and prepares queryTO for the account lookup. addListeners() wires the
 * Search and Reset buttons to loadData(). loadData() validates the dates, fetches the payment list
 * built from the criteria, fills the table and the account combo, then applies client-side row
 * filters from the same criteria. setupPaymentScreenTO holds the fetched account list and is
 * reused on later loads, while notifyAction() works on the selected row's TransactionId.
 */
package za.co.sb.payments.client.itt;

import com.jalremex.bph.logging.LogFactory;
import com.jalremex.bph.logging.Logger;

import java.awt.Desktop;
import java.awt.Dimension;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.RowFilter;

import org.apache.commons.lang.StringUtils;

import za.co.sb.core.client.authentication.UserSingleton;
import za.co.sb.core.client.components.border.SBI18NTitledBorder;
import za.co.sb.core.client.components.button.SBI18NButton;
import za.co.sb.core.client.components.combobox.SBComboTable3;
import za.co.sb.core.client.components.combobox.SBJComboBox;
import za.co.sb.core.client.components.containers.FluentGridBagHelper;
import za.co.sb.core.client.components.containers.SBDateRangePanel;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.dialog.SBI18NDisplayDialog;
import za.co.sb.core.client.components.field.FillBehavior;
import za.co.sb.core.client.components.navigation.FlowFactory;
import za.co.sb.core.client.components.navigation.SBMessage;
import za.co.sb.core.client.components.navigation.ScreenComponent;
import za.co.sb.core.client.components.navigation.ThreadedActionListener;
import za.co.sb.core.client.components.table.SBScrollableTable3;
import za.co.sb.core.client.components.table.SBTable3;
import za.co.sb.core.client.components.textfield.SBTextField;
import za.co.sb.core.client.coreexceptions.TanzaniteBusinessException;
import za.co.sb.core.client.internationalizer.Internationalizer;
import za.co.sb.core.client.utils.regex.RegexUtility;
import za.co.sb.core.client.utils.timezone.DateUtilities;
import za.co.sb.core.client.utils.timezone.SBTimeZones;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.datamodel.DataImpl;
import za.co.sb.payments.client.utils.FileUtils;
import za.co.sb.payments.common.utils.payments.status.RetrieveStatusUtility;
import za.co.sb.payments.inwardpaymentsservice.cva.to.ITTTransactionDetailTO;
import za.co.sb.payments.inwardpaymentsservice.cva.to.InwardPaymentAccountQueryTO;
import za.co.sb.payments.inwardpaymentsservice.cva.to.InwardPaymentSwiftMessageTO;
import za.co.sb.payments.inwardpaymentsservice.cva.to.InwardPaymentsListTO;
import za.co.sb.payments.inwardpaymentsservice.cva.to.InwardPaymentsQueryTO;
import za.co.sb.payments.inwardpaymentsservice.cva.to.InwardPaymentsTO;
import za.co.sb.payments.inwardpaymentsservice.cva.to.PaymentAccountTO;
import za.co.sb.payments.inwardpaymentsservice.cva.to.SetupPaymentScreenTO;
import za.co.sb.platform.common.utils.currency.CurrencyDetails;

/**
 * Each widget is created lazily by its getter, so code should go through the getters; the widget
 * fields stay null until first requested.
 */
public class InwardPaymentsListScreen extends SBPanel implements ScreenComponent {

	private static final long serialVersionUID = 1L;
	private SBComboTable3 accountNumberComboBox; 
	private SBTextField transactionReferenceTextBox;
	private SBJComboBox statusComboBox;
	private SBDateRangePanel receivedDateRange;
	private SBI18NButton searchButton;
	private SBI18NButton resetButton;
	private SBScrollableTable3 inwardPaymentsListTable;
	private static final Logger LOG = LogFactory.getInstance(InwardPaymentsListScreen.class);
	/**
	 * SWIFT details built by the last ViewSwiftMessage action; the object is replaced on every
	 * such action, even when the detail fetch returns null.
	 */
	private InwardPaymentSwiftMessageTO printTO = null;
	/**
	 * Account lookup result. While it is null, initialize() builds queryTO and
	 * fetchInitializationData() runs the lookup; after that, the stored result is reused on every
	 * load.
	 */
	protected SetupPaymentScreenTO setupPaymentScreenTO;
	/**
	 * Account lookup request built by setupInstrumentResolverQuery();
	 * performInstrumentResolverQuery() sends it unchanged.
	 */
	protected InwardPaymentAccountQueryTO queryTO = null;
	/**
	 * Distinct account numbers seen by populateRow(); nothing here clears it, so it grows across
	 * reloads.
	 */
	private List<String> uniqueAccountNumberList = new ArrayList<String>();
	/**
	 * Row cached by getSelectedDataInInwardPaymentsList(); it is refreshed only when that getter
	 * is called.
	 */
	Data selectedDataInInwardPaymentsList;
	/**
	 * Domestic account number to BIC code, filled by populateAccountNumberComboTable(); a repeated
	 * account number keeps the last value written.
	 */
	private Map<String, String> accountBICMap = new HashMap<String, String>();
	/**
	 * Domestic account number to sort code, filled alongside accountBICMap and with the same
	 * overwrite rule.
	 */
	private Map<String, String> sortCodeMap = new HashMap<String, String>();

    /**
     * @return SetupPaymentScreenTO
     */
    public SetupPaymentScreenTO getSetupPaymentScreenTO() {
        return setupPaymentScreenTO;
    }
    /**
     * @param setupPaymentScreenTO
     */
    public void setSetupPaymentScreenTO(SetupPaymentScreenTO setupPaymentScreenTO) {
        this.setupPaymentScreenTO = setupPaymentScreenTO;
    }
    
	/**
	 * @return this.selectedDataInInwardPaymentsList
	 */
	public Data getSelectedDataInInwardPaymentsList() {
		SBTable3 table = this.getInwardPaymentsListTable().getSBTable3();
		// The selection is read at call time, so the cached field matches the latest call of this
		// getter, not the latest click.
		this.selectedDataInInwardPaymentsList = table.getDataForRow(table.getSelectedRow());
		return selectedDataInInwardPaymentsList;
	}
	public void initializeAndLayoutComponents() {
		// Layout runs before listeners are attached. initialize() also builds queryTO, which the
		// first fetch needs when no account list was supplied.
		initialize();
		addListeners();
	}

	public void initialize() {
		SBPanel searchfieldsPanel = new SBPanel();
		FluentGridBagHelper searchfieldsHelper = new FluentGridBagHelper(
				searchfieldsPanel);
		searchfieldsHelper
				.weightX(1.0f)
				.weightY(1.0f)
				.addSimpleField("",
						getAccountNumberComboBox(), false,
						FillBehavior.NONE, "INIaccountNumber")
				.addSimpleField("",
						getTransactionReferenceTextBox(), false,
						FillBehavior.NONE, "INI_transactionReference")
				.addSimpleField("",
						getStatusComboBox(), false,
						FillBehavior.NONE, "INIstatus");

		SBPanel searchResetButtonPanel = new SBPanel();
		FluentGridBagHelper searchResetButtonHelper = new FluentGridBagHelper(searchResetButtonPanel);
		searchResetButtonHelper
		.weightX(1.0f)
		.weightY(1.0f)
		.add(getSearchButton()).add(getResetButton());
		

		SBPanel dateRangePanels = new SBPanel();
		FluentGridBagHelper dateRangeHelper = new FluentGridBagHelper(
				dateRangePanels);
		dateRangeHelper.weightX(1.0f).weightY(1.0f)
				.add(getReceivedDateRangePanel());

		SBPanel searchInwardPaymentPanel = new SBPanel();
		FluentGridBagHelper searchInwardPaymentHelper = new FluentGridBagHelper(
				searchInwardPaymentPanel);
		// Stacks the criteria fields, the date range and the buttons in three rows inside the
		// titled search panel.
		searchInwardPaymentHelper
				.weightX(1.0f)
				.weightY(1.0f)
				.add(searchfieldsPanel)
				.newRow()
				.add(dateRangePanels)
				.newRow()
				.add(searchResetButtonPanel);

		searchInwardPaymentPanel
				.setBorder(new SBI18NTitledBorder("INIsearchInwardPayment"));

		FluentGridBagHelper screenHelper = new FluentGridBagHelper(this);
		// The search panel gets a quarter of the vertical weight and the table the full weight, so
		// extra height goes mostly to the results; both fill their cells.
		screenHelper.weightX(1.0F).weightY(0.25F).fillBoth()
				.add(searchInwardPaymentPanel).newRow().weightY(1.0F)
				.add(getInwardPaymentsListTable());
		// The lookup request is prepared only when no account list was supplied through
		// setSetupPaymentScreenTO() beforehand; the lookup itself runs in
		// fetchInitializationData().
		if (setupPaymentScreenTO == null) {
			setupInstrumentResolverQuery(UserSingleton.getCustomerKey());
		}
	}
	/**
	* @param customerKey
	*/
	public void setupInstrumentResolverQuery(Long customerKey) {
		// A fresh request replaces any earlier one. The credit-accounts indicator is false and the
		// service name is fixed, so the customer key is the only input that varies.
		queryTO = new InwardPaymentAccountQueryTO();
		queryTO.setCreditAccountsInd(false);
		queryTO.setCustomerPaymentProfileKey(customerKey);
		queryTO.setBankingServiceName("InwardPayments"); 
	}

	/**
	 * @return selectedTransactionId
	 */
	public String getSelectedTransactionId() {
		SBTable3 table = this.getInwardPaymentsListTable().getSBTable3();
		// Reads the TransactionId cell of the current selection, as stored by populateRow().
		Data data = table.getDataForRow(table.getSelectedRow());
		
		return data.getValue("TransactionId");
	}

	public SBComboTable3 getAccountNumberComboBox() {
		if (accountNumberComboBox == null) {
			// The combo starts with no rows; setInitializationDataOnScreen() fills it later
			// through setTableData().
			accountNumberComboBox = new SBComboTable3(new ArrayList<Data>(),
					"ittpayments_AccountTable.xml", 
					0, 5);
			// Uses the same 200 by 22 preferred, maximum and current size and the same 160 minimum
			// width as the other two criteria fields.
			accountNumberComboBox.setPreferredSize(new Dimension(200, 22));
			accountNumberComboBox.setMaximumSize(new Dimension(200, 22));
			accountNumberComboBox.setMinimumSize(new Dimension(160, 22));
			accountNumberComboBox.setSize(new Dimension(200, 22));
	}
		return accountNumberComboBox;
	}
	public SBTextField getTransactionReferenceTextBox() {
		if (transactionReferenceTextBox == null) {
			transactionReferenceTextBox = new SBTextField(20);
			transactionReferenceTextBox.setPreferredSize(new Dimension(200, 22));
			transactionReferenceTextBox.setMaximumSize(new Dimension(200, 22));
			transactionReferenceTextBox.setMinimumSize(new Dimension(160, 22));
			transactionReferenceTextBox.setSize(new Dimension(200, 22));
		}
		return transactionReferenceTextBox;
	}
	public SBJComboBox getStatusComboBox() {
		if (statusComboBox == null) {
			statusComboBox = new SBJComboBox();
			statusComboBox.setPreferredSize(new Dimension(200, 22));
			statusComboBox.setMaximumSize(new Dimension(200, 22));
			statusComboBox.setMinimumSize(new Dimension(160, 22));
			statusComboBox.setSize(new Dimension(200, 22));
			// There is no recursion here: the field is assigned before this call, so the getter
			// calls inside populateStatusComboBox() return this box instead of building another.
			populateStatusComboBox();
		}
		return statusComboBox;
	}

	/**
	 * Adds the statuses in a fixed order and selects ALL, which filterTable() and prepareQueryTO()
	 * both treat as no status criterion. Calling this again appends every item a second time.
	 */
	public void populateStatusComboBox() {
		getStatusComboBox().addItem(InwardPaymentsUtils.AWAITING_CUSTOMER_AUDIT);
		getStatusComboBox().addItem(InwardPaymentsUtils.AWAITING_CUSTOMER_REPAIR);
		getStatusComboBox().addItem(InwardPaymentsUtils.PENDING_AUTHORISATION);
		getStatusComboBox().addItem(InwardPaymentsUtils.NEW_INWARD_PAYMENT);
		getStatusComboBox().addItem(InwardPaymentsUtils.WAREHOUSED);
		getStatusComboBox().addItem(InwardPaymentsUtils.EXPIRED);
		getStatusComboBox().addItem(InwardPaymentsUtils.DELIVERY_FAILED);
		getStatusComboBox().addItem(InwardPaymentsUtils.SUCCESSFULLY_PROCESSED);
		getStatusComboBox().addItem(InwardPaymentsUtils.SUBMITTED);
		getStatusComboBox().addItem(InwardPaymentsUtils.FUNDS_RETURNED);
		getStatusComboBox().addItem(InwardPaymentsUtils.CANCELLED);
		getStatusComboBox().addItem(InwardPaymentsUtils.ALL);
		getStatusComboBox().setSelectedItem(InwardPaymentsUtils.ALL);
	}

	public SBDateRangePanel getReceivedDateRangePanel() {
		if (receivedDateRange == null) {
			// The default range ends at the current time and starts at now shifted by
			// DateUtilities.shiftDate(); the panel uses the server time zone.
			receivedDateRange = new SBDateRangePanel(
					"INIreceivedDateRange",
					DateUtilities.shiftDate(new Date(), 5, -7),
					new Date(), true, SBTimeZones.SERVER);
		}
		return receivedDateRange;
	}

	public SBI18NButton getSearchButton() {
		if (searchButton == null) {
			searchButton = new SBI18NButton("INIsearch");
		}
		return searchButton;
	}

	public SBI18NButton getResetButton() {
		if (resetButton == null) {
			resetButton = new SBI18NButton("INIreset");
		}
		return resetButton;
	}

	public SBScrollableTable3 getInwardPaymentsListTable() {
		if (inwardPaymentsListTable == null) {
			// The column layout comes from a classpath resource read through the thread's context
			// class loader. The column names used by populateRow() and filterTable() must match
			// that layout.
			InputStream inputStream = Thread.currentThread()
					.getContextClassLoader()
					.getResourceAsStream("pay_inwardPaymentsListTable.xml");
			inwardPaymentsListTable = new SBScrollableTable3(new SBTable3(
					inputStream));
			// populateRow() still fills ValueDate, but the column is not displayed.
			inwardPaymentsListTable.getSBTable3().hideColumn(
					"ValueDate");

		}
		return inwardPaymentsListTable;
	}

	protected void addListeners() {
		// The background step does nothing beyond the base class; the fetch and the table update
		// both happen in updateScreen() through loadData().
		getSearchButton().addActionListener(
				new ThreadedActionListener() {
					@Override
					public boolean setupForBackgroundTask(
							ThreadedActionContext actionContext) {
						super.setupForBackgroundTask(actionContext);
						// Clears earlier messages and date-field error marks, so only this
						// search's problems are shown.
						resetMessage();
						resetError();
						return true;
					}

					@Override
					public Object performBackgroundTask(
							ThreadedActionContext actionContext) {
						super.performBackgroundTask(actionContext);
						return null;
					}

					@Override
					public void updateScreen(
							ThreadedActionContext actionContext) {

						super.updateScreen(actionContext);
						loadData();

					}
				});

		// The setup step for Reset clears only the message; reset() clears the date errors itself.
		getResetButton().addActionListener(
				new ThreadedActionListener() {
					@Override
					public boolean setupForBackgroundTask(
							ThreadedActionContext actionContext) {
						super.setupForBackgroundTask(actionContext);
						resetMessage();
						return true;
					}

					@Override
					public Object performBackgroundTask(
							ThreadedActionContext actionContext) {
						super.performBackgroundTask(actionContext);
						return null;
					}

					@Override
					public void updateScreen(
							ThreadedActionContext actionContext) {
						// The criteria are cleared before loadData(), so the reload queries and
						// filters with the defaults: no account, no reference, status ALL and
						// reset date fields.
						reset();
						super.updateScreen(actionContext);
						loadData();
					}
				});
	}

	/**
	 * Validate mandate date.
	 * 
	 * @return true, if successful
	 */
	public boolean validateMandateDate() {
		// Returns true only when the date range panel reports no messages. Otherwise it shows
		// those messages and returns false.
		try {
			List<SBMessage> listMessages = new ArrayList<SBMessage>();
			List<SBMessage> message = getReceivedDateRangePanel().validateFieldValues();
			if (message.isEmpty()) {
				return true;
			}
			resetMessage();
			listMessages.addAll(message);
			// A single message goes through setMessage() and several go through setMessages().
			if (listMessages.size() == 1) 
			{
				this.setMessage(listMessages.get(0));
			}       
			else
			{
				this.setMessages(listMessages);
			}
		} catch (TanzaniteBusinessException tanzaniteBusinessException) {
			SBI18NDisplayDialog.showInformationDialog(this,
					tanzaniteBusinessException.getMessage(),
					"Information");

		}
		return false;
	}
	/**
	 * Filtering the values of the InwardPaymentsList table
	 * 
	 * @return list of row filters
	 */
	public List<RowFilter<Object, Object>> filterTable() {

		// Each criterion that is set adds its own filter, and the date filter is always added
		// last, so the list holds between one and four filters.
		ArrayList<RowFilter<Object, Object>> filters = new ArrayList<RowFilter<Object, Object>>();
		String filterCriteria = null;
		// The prefix makes matching case-insensitive and allows any text before the criterion. For
		// text ab12 the pattern becomes (?i).{0,}ab12, which matches a cell such as XAB123,
		// because RowFilter.regexFilter looks for the pattern anywhere in the cell.
		String regEx = "(?i).{0,}";
		// Matches the AccountNumber column against the combo's selected item as a string.
		// prepareQueryTO(), by contrast, sends the selected row's DomesticAccountNumber value.
		if (getAccountNumberComboBox().getSelectedIndex() != -1) {
			filterCriteria = RegexUtility.quoteReplacement(getAccountNumberComboBox()
					.getSelectedItem().toString());
			filters.add(RowFilter.regexFilter(regEx + filterCriteria,
							getInwardPaymentsListTable().getSBTable3()
									.getTableModel()
									.getColumnDefinitionIndex("AccountNumber")));
		}
		// Blank or whitespace-only text adds no filter; the text is trimmed before it is quoted.
		if (StringUtils.isNotBlank(getTransactionReferenceTextBox().getText().trim())) 
		{
			filterCriteria = RegexUtility.quoteReplacement(getTransactionReferenceTextBox().getText().trim());
			filters.add(RowFilter.regexFilter(regEx + filterCriteria, getInwardPaymentsListTable()
					.getSBTable3().getTableModel()
					.getColumnDefinitionIndex("TransactionReference")));

		}
		// ALL is compared ignoring case and adds no filter. Any other status is matched against
		// the Status column, so the combo strings must match the display text that populateRow()
		// writes there.
		if (getStatusComboBox().getSelectedIndex() != -1
				&& !(((String) getStatusComboBox().getSelectedItem())).equalsIgnoreCase(InwardPaymentsUtils.ALL)) {
			filterCriteria = RegexUtility.quoteReplacement(getStatusComboBox().getSelectedItem()
					.toString());
			filters.add(RowFilter.regexFilter(regEx + filterCriteria, getInwardPaymentsListTable()
					.getSBTable3().getTableModel()
					.getColumnDefinitionIndex("Status")));
		}
		// A date on the From bound is kept; the To bound is compared strictly. If reading a
		// bound or parsing the cell fails, the error is logged and that value stays null. A row
		// whose date cannot be read is always kept.
		RowFilter<Object, Object> receivedDateRangeFilter = new RowFilter<Object, Object>() {
			// The bounds are read from the panel each time a row is tested, so the filter follows
			// the panel's current dates rather than the dates at the moment the filter was built.
			@Override
			public boolean include(Entry<? extends Object, ? extends Object> entry) {

				Date fromDate = null;
				Date toDate = null;
				Date tableDate = null;
				// One try block covers all three reads. If reading the From bound fails, the To
				// bound and the cell are never read, all three stay null, and the row is kept.
				try {
					fromDate = getReceivedDateRangePanel().getFromDate();
					toDate = getReceivedDateRangePanel().getToDate();
					// The cell text must be in the format that InwardPaymentsUtils.getDateFormat()
					// gives, which is the format populateRow() used to write DateReceived.
					tableDate = InwardPaymentsUtils.getDateFormat().parse(entry
							.getStringValue(getInwardPaymentsListTable().getSBTable3().getTableModel()
									.getColumnDefinitionIndex("DateReceived")));

				} catch (Exception e) {
					LOG.error(e.getMessage());
				}
				if (tableDate == null) {
					return true;
				}
				if (fromDate != null && toDate != null) {
					return !tableDate.before(fromDate)&& tableDate.before(toDate);
				} else if (fromDate != null) {
					return !tableDate.before(fromDate);
				} else if (toDate != null) {
					return tableDate.before(toDate);
				} else
					return true;
			}
		};

		filters.add(receivedDateRangeFilter);
		return filters;
	}

	public void reset() {
		// Clears both the inner table selection and the selected index before calling the combo's
		// own reset(). An index of -1 is how filterTable() and prepareQueryTO() detect that no
		// account is chosen.
		getAccountNumberComboBox().getScrollableTable().getSBTable3().removeSelection();
		getAccountNumberComboBox().setSelectedIndex(-1);
		getAccountNumberComboBox().reset();
		getTransactionReferenceTextBox().setText("");
		getStatusComboBox().setSelectedItem(InwardPaymentsUtils.ALL);	
		// The two calendar fields are reset one by one; the panel is not rebuilt with the default
		// range from getReceivedDateRangePanel().
		getReceivedDateRangePanel().getFromCalendarTextField().reset();
		getReceivedDateRangePanel().getToCalendarTextField().reset();
		resetError();
	}

	
	/**
	 * Clears only the error marks on the two calendar fields; screen messages are cleared
	 * separately by resetMessage().
	 */
	public void resetError() {
		getReceivedDateRangePanel().getFromCalendarTextField().resetError();
		getReceivedDateRangePanel().getToCalendarTextField().resetError();

	}

	public Object fetchInitializationData() {
		// The payment list query runs first. The account lookup runs only while
		// setupPaymentScreenTO is null, so after the first load the accounts are not fetched
		// again.
		InwardPaymentsListTO inwardPaymentsListTO = (InwardPaymentsListTO) FlowFactory.getInstance().getFlowController()
				.getTO("fetchInwardPaymentsList", prepareQueryTO());
		if(setupPaymentScreenTO == null){
			// Sends queryTO, which initialize() must have built beforehand; without that call
			// queryTO would still be null here.
			performInstrumentResolverQuery();	
		}

		return inwardPaymentsListTO;

	}
	
	/**
	 * Prepare query TO.
	 * 
	 * @return InwardPaymentsQueryTO
	 */
	private InwardPaymentsQueryTO prepareQueryTO() {
		// A field left unset means no criterion for it. The date bounds and customer key are set
		// unless an earlier step throws.
		InwardPaymentsQueryTO inwardPaymentsQueryTO = new InwardPaymentsQueryTO();
		try {
			// The display status is converted by InwardPaymentsUtils.retrieveStatus() before it is
			// sent; ALL sends no status.
			if (getStatusComboBox().getSelectedIndex() != -1
					&& !(InwardPaymentsUtils.ALL.equalsIgnoreCase(getStatusComboBox().getSelectedItem().toString()))) {
				inwardPaymentsQueryTO.setStatus(InwardPaymentsUtils.retrieveStatus(getStatusComboBox()
						.getSelectedItem().toString()));
			}
			if (StringUtils.isNotBlank(getTransactionReferenceTextBox().getText())) {
				inwardPaymentsQueryTO.setTransactionReference(getTransactionReferenceTextBox()
						.getText());
			}
			if(getAccountNumberComboBox() != null &&
                    getAccountNumberComboBox().getSelectedIndex() != -1) {
                // Uses the DomesticAccountNumber cell of the selected combo row, which is the key
                // populateAccountNumberComboTable() stores.
                inwardPaymentsQueryTO.setAccountNumber((String) this.getAccountNumberComboBox().getSelectedRowValues().get("DomesticAccountNumber"));
            } 

			inwardPaymentsQueryTO.setFromDate(getReceivedDateRangePanel().getFromDate());
			inwardPaymentsQueryTO.setToDate(getReceivedDateRangePanel().getToDate());	
			inwardPaymentsQueryTO.setCustomerKey(UserSingleton.getCustomerKey());
		} catch (TanzaniteBusinessException e) {
			LOG.error("Exception has occured in InwardPaymentListScreen.prepareQueryTO():" , e);
		}
		return inwardPaymentsQueryTO;
	}
	
	public void performInstrumentResolverQuery(){
		// Replaces setupPaymentScreenTO with the flow controller's answer for
		// fetchInwardPaymentAccountList; the cast assumes that result type.
		setupPaymentScreenTO = (SetupPaymentScreenTO) FlowFactory.getInstance().getFlowController().getTO("fetchInwardPaymentAccountList", queryTO);
	}
	
	public void setInitializationDataOnScreen(Object dataFromFetch) {
		// All rows are removed before the new ones are set, so each load replaces the table
		// instead of adding to it. The account combo is rebuilt from setupPaymentScreenTO each
		// time, so that field must be non-null here.
		this.getInwardPaymentsListTable().getSBTable3().removeAllRows();
		this.getInwardPaymentsListTable().getSBTable3()
		.setData(populateRow((InwardPaymentsListTO) dataFromFetch));
		this.getAccountNumberComboBox().setTableData(populateAccountNumberComboTable()); 
	}

	/*
	 * Method to set the attributes of the accountNumberComboBox
	 */
	public List<Data> populateAccountNumberComboTable() {
		// Reads the credit account list of the stored lookup result. A null list gives an empty
		// combo, and null entries are skipped.
		List<PaymentAccountTO> paymentAccountTO = setupPaymentScreenTO.getInwardPaymentAccountListTO().getCreditAccountList();
		List<Data> dataList = new ArrayList<Data>();
		if(paymentAccountTO != null)
		{
			for (PaymentAccountTO inwardPaymentAccountTO : paymentAccountTO) {
				if(inwardPaymentAccountTO != null) 
				{	Data newRow = new DataImpl();
					newRow.addValue("DomesticAccountNumber", inwardPaymentAccountTO.getDomesticAccountNumber());
					newRow.addValue("BicCode", inwardPaymentAccountTO.getBicCode());
					newRow.addValue("SortCode", inwardPaymentAccountTO.getSortCode());
					newRow.addValue("CurrencyCode", inwardPaymentAccountTO.getCurrencyCode());
					newRow.addValue("AccountName", inwardPaymentAccountTO.getAccountName());
					newRow.addValue("CountryCode", inwardPaymentAccountTO.getCountryCode());
					// For each combo row, the maps also record the BIC and sort code of its
					// domestic account number. The maps are never cleared here, so entries from
					// earlier loads remain and a later duplicate overwrites an earlier one.
					getAccountBICMap().put(inwardPaymentAccountTO.getDomesticAccountNumber(), inwardPaymentAccountTO.getBicCode());
					getSortCodeMap().put(inwardPaymentAccountTO.getDomesticAccountNumber(), inwardPaymentAccountTO.getSortCode());
					dataList.add(newRow);
				}
			}
		}
		return dataList;
	}
	
	/**
	 * Populate row.
	 * 
	 * @param inwardPaymentsListTO
	 *            the inward payments list to
	 * @return List<Data>
	 */
	public List<Data> populateRow(InwardPaymentsListTO inwardPaymentsListTO) {
		List<Data> dataList = new ArrayList<Data>();
		// Each payment becomes one row keyed by the table's column names; null values are turned
		// into strings by checkNullAndConvertToString().
		for (InwardPaymentsTO inwardPaymentsTO : inwardPaymentsListTO.getInwardPaymentsTOList()) {
			// Keeps only the first occurrence of each account number. The contains() check scans
			// the whole list, and the list is not reset between calls.
			if(!(uniqueAccountNumberList.contains(inwardPaymentsTO.getAccountNumber()))){
				uniqueAccountNumberList.add(inwardPaymentsTO.getAccountNumber());
			}
			Data newRow = new DataImpl();
			newRow.addValue("TransactionReference", InwardPaymentsUtils
					.checkNullAndConvertToString(inwardPaymentsTO.getTransactionReference()));
		
			newRow.addValue("TransactionId",
					InwardPaymentsUtils.checkNullAndConvertToString(inwardPaymentsTO.getTransactionId()));
			newRow.addValue("AccountNumber", InwardPaymentsUtils
					.checkNullAndConvertToString(inwardPaymentsTO.getAccountNumber()));
			newRow.addValue("Remitter", InwardPaymentsUtils
					.checkNullAndConvertToString(inwardPaymentsTO.getRemitter()));
			// The amount is turned into a string first and then formatted for the user's locale by
			// CurrencyDetails.
			newRow.addValue("Amount", CurrencyDetails.getInstance()
					.getformattedAmount(Internationalizer.getInstance().getLocale(),
							InwardPaymentsUtils.checkNullAndConvertToString(inwardPaymentsTO.getTransferAmount())));
			newRow.addValue("Currency", InwardPaymentsUtils
					.checkNullAndConvertToString(inwardPaymentsTO.getCurrency()));
			// Written with the same format that filterTable() parses, so the date filter works on
			// this text; a missing date leaves an empty cell.
			newRow.addValue("DateReceived", inwardPaymentsTO
					.getDateReceived() != null ? InwardPaymentsUtils
					.getDateFormat().format(inwardPaymentsTO.getDateReceived())
					: "");
			// Blank statuses stay empty. Other statuses are mapped to display text by
			// RetrieveStatusUtility, and that text is what the status filter matches.
			newRow.addValue("Status",
					StringUtils.isNotBlank(inwardPaymentsTO.getStatus()) ? RetrieveStatusUtility.retrieveStatus(
							"cvainwardtransactionstatus",inwardPaymentsTO.getStatus(),
							"inwardTransaction")
							: "");
			newRow.addValue("SwiftMessage", "");
			// The advice flag is compared ignoring case, so y or Y shows the VIEW text; any other
			// value, null included, shows nothing.
			if ("Y".equalsIgnoreCase(inwardPaymentsTO.getTransactionAdvice())) {
	
			newRow.addValue("TransactionAdvice",InwardPaymentsUtils.VIEW);
			} else {
				newRow.addValue("TransactionAdvice", "");
			}
			// The hidden ValueDate column is filled from the received date, not from a value date.
			newRow.addValue("ValueDate", inwardPaymentsTO
					.getDateReceived() != null ? InwardPaymentsUtils
					.getDateFormat().format(inwardPaymentsTO.getDateReceived())
					: "");
			
			// The expiry value is rebuilt as a plain Date from its millisecond time before it is
			// formatted.
			newRow.addValue("ExpiryDate", inwardPaymentsTO
					.getExpiryDate() != null ? InwardPaymentsUtils
					.getDateFormat().format(new Date(inwardPaymentsTO.getExpiryDate().getTime()))
					: "");
			
			dataList.add(newRow);
		}
		return dataList;
	}

	public void notifyAction(String actionKey) {
		// Both actions read the selected row's TransactionId and convert it with Long.valueOf, so
		// an empty or non-numeric id throws NumberFormatException.
		if ("ViewSwiftMessage".equals(actionKey)) {
			// printTO is replaced before the fetch, so if the detail fetch returns null,
			// getPrintTO() returns an empty message object.
			printTO = new InwardPaymentSwiftMessageTO();
			InwardPaymentsQueryTO inwardPaymentsQueryTO = new InwardPaymentsQueryTO();
			SBTable3 table = this.getInwardPaymentsListTable().getSBTable3();
			Data data = table.getDataForRow(table.getSelectedRow());
			String transactionId = data.getValue("TransactionId");
			inwardPaymentsQueryTO.setTransactionId(Long.valueOf(transactionId));
			InwardPaymentsTO inwardPaymentsSwiftTO = (InwardPaymentsTO) FlowFactory.getInstance().getFlowController().getTO("fetchInwardPaymentDetails",inwardPaymentsQueryTO);
			if (inwardPaymentsSwiftTO != null) {
				// Copies the detail fields one to one. The beneficiary customer account becomes
				// the account number, and the details of charges become chargesPaidBy.
				printTO.setTransactionReference(inwardPaymentsSwiftTO.getTransactionReference());
				printTO.setValueDate(inwardPaymentsSwiftTO.getValueDate());
				printTO.setCreditAmount(inwardPaymentsSwiftTO.getCreditAmount());
				printTO.setCurrency(inwardPaymentsSwiftTO.getCurrencyCode());
				printTO.setChargesPaidBy(inwardPaymentsSwiftTO.getDetailsOfCharges());
				printTO.setDateReceived(inwardPaymentsSwiftTO.getDateReceived());
				printTO.setStatus(inwardPaymentsSwiftTO.getStatus());
				printTO.setAccountNumber(inwardPaymentsSwiftTO.getBeneficiaryCustomerAccount());
				printTO.setTransferCurrency(inwardPaymentsSwiftTO.getTransferCurrency());
				printTO.setTimeIndicationCode(inwardPaymentsSwiftTO.getTimeIndicationCode());
				printTO.setTimeIndicationTime(inwardPaymentsSwiftTO.getTimeIndicationTime());
				printTO.setTimeIndicationSign(inwardPaymentsSwiftTO.getTimeIndicationSign());
				printTO.setTimeIndicationOffset(inwardPaymentsSwiftTO.getTimeIndicationOffset());
				printTO.setBankOperationCode(inwardPaymentsSwiftTO.getBankOperationCode());
				printTO.setInstructionCode(inwardPaymentsSwiftTO.getInstructionCode());
				printTO.setInstructionCodeAddtionalInfo(inwardPaymentsSwiftTO.getInstructionCodeAddtionalInfo());
				printTO.setTransactionTypeCode(inwardPaymentsSwiftTO.getTransactionTypeCode());
				printTO.setDebitAccountCurrency(inwardPaymentsSwiftTO.getDebitAccountCurrency());
				printTO.setDebitAmount(inwardPaymentsSwiftTO.getDebitAmount());				
				printTO.setInstructedAmountExchangeRate(inwardPaymentsSwiftTO.getInstructedAmountExchangeRate());
				printTO.setOrderingCustomerAccount(inwardPaymentsSwiftTO.getOrderingCustomerAccount());
				printTO.setOrderingCustomerIdentifier(inwardPaymentsSwiftTO.getOrderingCustomerIdentifier());
				printTO.setOrderingCustomerNumber(inwardPaymentsSwiftTO.getOrderingCustomerNumber());
				printTO.setOrderingCustomerAddress(inwardPaymentsSwiftTO.getOrderingCustomerAddress());
				printTO.setOrderingCustomerCode(inwardPaymentsSwiftTO.getOrderingCustomerCode());
				printTO.setOrderingCustomerCountryCode(inwardPaymentsSwiftTO.getOrderingCustomerCountryCode());
				printTO.setOrderingCustomerDetails(inwardPaymentsSwiftTO.getOrderingCustomerDetails());
				printTO.setSendingInstitution(inwardPaymentsSwiftTO.getSendingInstitution());
				printTO.setOrderingInstitution(inwardPaymentsSwiftTO.getOrderingInstitution());
				printTO.setSendersCorrespondent(inwardPaymentsSwiftTO.getSendersCorrespondent());
				printTO.setReceiversCorrespondent(inwardPaymentsSwiftTO.getReceiversCorrespondent());
				printTO.setThirdReimbursementInstitution(inwardPaymentsSwiftTO.getThirdReimbursementInstitution());
				printTO.setIntermediaryInstitution(inwardPaymentsSwiftTO.getIntermediaryInstitution());
				printTO.setAccountWithInstitution(inwardPaymentsSwiftTO.getAccountWithInstitution());
				printTO.setBeneficiaryCustomer(inwardPaymentsSwiftTO.getBeneficiaryCustomer());
				printTO.setSendersCharges(inwardPaymentsSwiftTO.getSendersCharges());				
				printTO.setReceiversCharges(inwardPaymentsSwiftTO.getReceiversCharges());
				printTO.setSenderToReceiverCode(inwardPaymentsSwiftTO.getSenderToReceiverCode());
				printTO.setSenderToReceiverNarrative(inwardPaymentsSwiftTO.getSenderToReceiverNarrative());
				printTO.setRegulatoryReportingCode(inwardPaymentsSwiftTO.getRegulatoryReportingCode());
				printTO.setRegulatoryReportingCountry(inwardPaymentsSwiftTO.getRegulatoryReportingCountry());
				printTO.setRegulatoryReportingNarrative(inwardPaymentsSwiftTO.getRegulatoryReportingNarrative());		
				// The raw content is reduced by getSwiftContent() to the text inside the
				// swiftContent tags.
				printTO.setSwiftContent(getSwiftContent(inwardPaymentsSwiftTO));
				setPrintTO(printTO);
			}
		}
		if ("ViewTransactionAdvice".equals(actionKey)) {
			InwardPaymentsQueryTO inwardPaymentsQueryTO = new InwardPaymentsQueryTO();
			SBTable3 table = this.getInwardPaymentsListTable().getSBTable3();
			Data data = table.getDataForRow(table.getSelectedRow());
			String transactionId = data.getValue("TransactionId");
			inwardPaymentsQueryTO.setTransactionId(Long.valueOf(transactionId));
			ITTTransactionDetailTO transactionDetailTO = (ITTTransactionDetailTO) FlowFactory.getInstance().getFlowController()
					.getTO("fetchITTTransactionDetails", inwardPaymentsQueryTO);
			// The advice bytes are written by FileUtils to a file with the given name and a .pdf
			// suffix, then opened with the desktop's default application. If there are no bytes or
			// desktop support is missing, nothing happens.
			byte[] transactionAdvice = transactionDetailTO.getPaymentAdviceObject();
			if (transactionAdvice != null) {
			try {
				if (Desktop.isDesktopSupported()) {
					Desktop.getDesktop().open(FileUtils.byteArrayToFile(transactionAdvice, "TransactionAdvice", ".pdf"));
				}
			} catch (IOException ioException) {
				LOG.error("Payment Advice not found for the transaction id:"
						+ transactionId);

			}

			}
		}
	}
	
	/**
	 * Keeps the text after the first opening tag up to any next opening tag, removes every closing
	 * tag and trims. For abc<swiftContent> X </swiftContent>, the split gives abc and ' X
	 * </swiftContent>', which becomes X. The opening tag must be present, or index 1 is out of
	 * range.
	 */
	protected String getSwiftContent(InwardPaymentsTO inwardPaymentsSwiftTO) {
		String swiftContent = inwardPaymentsSwiftTO.getSwiftContent();
		String[] splitString = swiftContent.split("<swiftContent>");
		String splittedString = splitString[1].replaceAll("</swiftContent>", "");
		return splittedString.trim(); 
	}
	
	/**
	 * After an action returns, the screen reloads the same way as on first display, whatever the
	 * action was.
	 */
	public Object fetchNotifyReturnData(String originalActionKey) {
		return fetchInitializationData();
	}

	public void setNotifyReturnDataOnScreen(String originalActionKey,
			Object dataFromFetch) {

		setInitializationDataOnScreen(dataFromFetch);
	}
	
	public InwardPaymentSwiftMessageTO getPrintTO() {
		return printTO;
	}

	public void setPrintTO(InwardPaymentSwiftMessageTO printTO) {
		this.printTO = printTO;
	}
	
	/**
	 * @return Map of Account - BIC
	 */
	public Map<String, String> getAccountBICMap() {
		return accountBICMap;
	}

	public void setAccountBICMap(Map<String, String> accountBICMap) {
		this.accountBICMap = accountBICMap;
	}

	/**
	 * @return the sortCodeMap
	 */
	public Map<String, String> getSortCodeMap() {
		return sortCodeMap;
	}

	/**
	 * @param sortCodeMap the sortCodeMap to set
	 */
	public void setSortCodeMap(Map<String, String> sortCodeMap) {
		this.sortCodeMap = sortCodeMap;
	}
	
	/**
	 * Runs validation, fetch, table fill and filtering in that order, since the filters need the
	 * rows in place. Invalid dates leave the table unchanged, and the no-results message is set
	 * only when getRowCount() is zero after filtering.
	 */
	private void loadData() {
		if (validateMandateDate()) {
			setInitializationDataOnScreen(fetchInitializationData());
			getInwardPaymentsListTable().getSBTable3().filter(filterTable());	
			if(getInwardPaymentsListTable().getSBTable3().getRowCount()==0){
				this.setMessage(new SBMessage(SBMessage.INFORMATION_MESSAGE,"gMSGnoMatchingResults")); 

			}
	
		}
	}
}
