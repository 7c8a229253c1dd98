/*
 * A Swing screen that lists credit limits in a table, with a search panel above and a print button
 * below. fetchInitializationData loads the list and one account group through the flow controller,
 * and setInitializationDataOnScreen then fills the table from that list. The search and reset
 * buttons filter the rows with case-insensitive regex row filters; reset also refills the table
 * from the cached list. A double-click stores the keys of the selected row in fields. The PrintId
 * action turns every table row into a report entry, carrying the customer name and a BIC taken
 * from the loaded account group.
 */
package za.co.sb.payments.client.creditlimits.view;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.io.InputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import javax.swing.RowFilter;

import za.co.sb.core.client.authentication.UserSingleton;
import za.co.sb.core.client.components.button.SBNavButton;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.navigation.FlowFactory;
import za.co.sb.core.client.components.navigation.SBMessage;
import za.co.sb.core.client.components.navigation.ScreenComponent;
import za.co.sb.core.client.components.navigation.ThreadedActionListener;
import za.co.sb.core.client.components.table.SBScrollableTable3;
import za.co.sb.core.client.components.table.SBTable3;
import za.co.sb.core.client.components.utility.RegexUtility;
import za.co.sb.core.client.internationalizer.Internationalizer;
import za.co.sb.core.client.utils.timezone.DateConverter2;
import za.co.sb.core.client.utils.timezone.SBDateFormats;
import za.co.sb.core.client.utils.timezone.SBTimeZones;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.datamodel.DataImpl;
import za.co.sb.payments.creditlimitservice.cva.to.CreditLimitAccountDetailTO;
import za.co.sb.payments.creditlimitservice.cva.to.CreditLimitAccountGroupCRUDTO;
import za.co.sb.payments.creditlimitservice.cva.to.CreditLimitAccountGroupQueryTO;
import za.co.sb.payments.creditlimitservice.cva.to.CreditLimitCRUDTO;
import za.co.sb.payments.creditlimitservice.cva.to.CreditLimitListTO;
import za.co.sb.payments.creditlimitservice.cva.to.CreditLimitQueryTO;
import za.co.sb.payments.creditlimitservice.cva.to.CreditLimitTO;
import za.co.sb.payments.to.creditlimits.CreditLimitReportListTO;
import za.co.sb.payments.to.creditlimits.CreditLimitUtilisationReportTO;

/**
 * Implements the list screen for Credit Limits
 */



public class CVACreditLimitsList extends SBPanel implements ScreenComponent{

	private static final long serialVersionUID = 1L;
	private SBScrollableTable3 tblcreditLimits = null;
	protected CVACreditLimitsSearchPanel searchPnl = null;
	private SBPanel printBtnPanel = null;
	private SBNavButton printBtn = null;
	private SBPanel btnPrintPanel = null;
	public Long customerKey = null;
	private CreditLimitQueryTO creditLimitQueryTO = null;
	private CreditLimitListTO creditLimitListTO = null;
	/**
	 * Localized "all" label, resolved once when the class loads; the search filter skips any
	 * criterion whose text equals it.
	 */
	private static final String ALL=Internationalizer.getInstance().retrieveValue("INIall");
	private CreditLimitCRUDTO creditLimitCRUDTO;
	private String creditLimitAccountGroupName;
	/**
	 * Maps account group names to keys; values are cast to Long on lookup, so a value of any other
	 * type fails there.
	 */
	public HashMap accGrupValues = new HashMap();
	private Long accountGroupKey = null;
	private String creditLimitName = null;
	private static final String simpleDateFormat = "dd/MM/yyyy";
	private CreditLimitReportListTO creditLimitReportListTO = null;

	public CreditLimitCRUDTO getCreditLimitCRUDTO() {
		return creditLimitCRUDTO;
	}
	public void setCreditLimitCRUDTO(CreditLimitCRUDTO creditLimitCRUDTO) {
		this.creditLimitCRUDTO = creditLimitCRUDTO;
	}
	public Long getEntityKey() {
		return entityKey;
	}
	public void setEntityKey(Long entityKey) {
		this.entityKey = entityKey;
	}
	public Long entityKey = null;
	public CreditLimitAccountGroupCRUDTO creditLimitAccountGroupCRUDTO = null;
	/**
	 * Initialise and lay out the screen components.
	 */
	public void initializeAndLayoutComponents() {
		initialiseComponents();
	}

	/**
	 * Initialisation of the child components.
	 */

	protected void initialiseComponents() {
		setup();
		addListeners();
	}

	/**
	 * Method to set-up the screen components
	 */
	private void setup() {

		// The panel uses three grid rows: search at row 1, table at row 2, print button at row 3.
		// Only the table has weighty 1, so it takes all extra vertical space.
		GridBagConstraints tableConstraints = new GridBagConstraints();
		tableConstraints.fill = GridBagConstraints.BOTH;
		tableConstraints.gridx = 0;
		tableConstraints.gridy = 2;
		tableConstraints.ipadx = 0;
		tableConstraints.ipady = 0;
		tableConstraints.weightx = 1.0;
		tableConstraints.weighty = 1.0;
		tableConstraints.anchor = GridBagConstraints.NORTHWEST;
		tableConstraints.insets = new Insets(0, 10, 10, 10);

		GridBagConstraints searchConstraints = new GridBagConstraints();
		searchConstraints.insets = new Insets(0, 10, 0, 10);
		searchConstraints.gridy = 1;
		searchConstraints.ipadx = 0;
		searchConstraints.anchor = GridBagConstraints.NORTHWEST;
		searchConstraints.fill = GridBagConstraints.BOTH;
		searchConstraints.weightx = 1;
		searchConstraints.weighty = 0;
		searchConstraints.gridwidth = 2;
		searchConstraints.gridx = 0;

		GridBagConstraints printConstraints = new GridBagConstraints();
		printConstraints.gridx = 0;
		printConstraints.gridy = 3;
		printConstraints.ipadx = 0;
		printConstraints.ipady = 0;
		// SOUTHEAST with no fill keeps the print button at its preferred size in the bottom-right
		// corner of its cell.
		printConstraints.anchor = GridBagConstraints.SOUTHEAST;
		printConstraints.insets = new Insets(0, 10, 10, 10);

		setLayout(new GridBagLayout());
		add(getSearchPnl(), searchConstraints);
		add(getSBScrollableTable(), tableConstraints);
		add(getPrintPanel(), printConstraints);
		// Asks for focus on the search panel so the user can start typing criteria as soon as the
		// screen is laid out.
		getSearchPnl().requestFocus();
	}

	/**
	 * Method to set up panel for search panel
	 * @return
	 */
	public CVACreditLimitsSearchPanel getSearchPnl() {
		if (searchPnl == null) {
			searchPnl = new CVACreditLimitsSearchPanel();
		}
		return searchPnl;
	}

	/**
	 * Method to set up the print panel border layout
	 * @return
	 */
	private SBPanel getPrintPanel()
	{
		if (printBtnPanel == null)
		{
			printBtnPanel = new SBPanel();
			printBtnPanel.setLayout(new BorderLayout());
			printBtnPanel.add(getBtnPrintPanel(),BorderLayout.SOUTH);
		}        
		return printBtnPanel;
	}

	/**
	 * Method to set up panel for buttons
	 * @return
	 */
	private SBPanel getBtnPrintPanel()
	{
		if (btnPrintPanel == null)
		{

			FlowLayout flowLayout = new FlowLayout();
			flowLayout.setAlignment(FlowLayout.RIGHT);
			flowLayout.setHgap(20);
			flowLayout.setVgap(0);

			btnPrintPanel = new SBPanel();
			btnPrintPanel.setLayout(flowLayout);
			btnPrintPanel.add(getPrintBtn(),null);
		}
		return btnPrintPanel;
	}

	/**
	 * Method to set up print button
	 * @return
	 */
	public SBNavButton getPrintBtn()
	{
		if (printBtn == null)
		{
			// The action command "PrintId" is the same string notifyAction tests for to build the
			// report.
			printBtn = new SBNavButton("PrintId", "PAY_INIprint");
		}
		return printBtn;
	}

	/**
	 * Notify Actions performed on the screen
	 */
	public void notifyAction(String actionCommand) {
		if("DoubleClickAction".equals(actionCommand))
		{
			// The CRUD object is replaced with an empty one on every double-click, even when no
			// row is selected.
			this.creditLimitCRUDTO = new CreditLimitCRUDTO();
			int row = tblcreditLimits.getSBTable3().getSelectedRow();

			// The selected row is -1 when nothing is selected; in that case the key fields keep
			// their earlier values.
			if(row != -1)
			{
				Data data = getSBScrollableTable().getSBTable3().getDataForRow(row);               
				// These keys match the capitalised "CreditLimitKey", "AccountGroupKey" and
				// "CreditLimitName" entries that populateTable adds, each added only when its
				// source value is non-null.
				setEntityKey(new Long(data.getValue("CreditLimitKey")));
				setCreditLimitAccountGroupName(data.getValue("accountGroupName"));
				setAccountGroupKey(new Long(data.getValue("AccountGroupKey")));
				setCreditLimitName(data.getValue("CreditLimitName"));
			}
		}
		else if(actionCommand.equalsIgnoreCase("PrintId"))
		{
			creditLimitReportListTO = new CreditLimitReportListTO();
			// Every row index from 0 to the table's row count is read back into a report entry,
			// using the lower-case keys that populateTable wrote.
			int noOfRows = getSBScrollableTable().getSBAbstractTable3().getRowCount();
			for(int i=0; i<noOfRows; i++)
			{
				Data data = tblcreditLimits.getSBTable3().getDataForRow(i);
				CreditLimitUtilisationReportTO creditLimitReportTO = new CreditLimitUtilisationReportTO();
				creditLimitReportTO.setCreditLimitName(data.getValue("creditLimitName"));
				creditLimitReportTO.setCreditLimitType(data.getValue("creditLimitType"));
				creditLimitReportTO.setAccountGroupName(data.getValue("accountGroupName"));
				// The from date is parsed without a presence check. The to date is checked with
				// hasValueKey, because populateTable leaves "effectiveTo" out when the limit has
				// no end date.
				creditLimitReportTO.setEffectiveFromDate(parseFormatedDate(data.getValue("effectiveFrom")));
				creditLimitReportTO.setEffectiveToDate(data.hasValueKey("effectiveTo") ? parseFormatedDate(data.getValue("effectiveTo")) : null);
				creditLimitReportTO.setStatus(data.getValue("authoriseStatus"));
				creditLimitReportListTO.addCreditLimitReportTO(creditLimitReportTO);
			}

			String customerName = UserSingleton.getCustomerName();
			creditLimitReportListTO.setCustomerName(customerName);
			// The BIC comes from the account group fetched during fetchInitializationData, not
			// from the row last double-clicked.
			String countryCode = getBICforReport(getAccountGroupKey());
			creditLimitReportListTO.setBic(countryCode);
			setCreditLimitReportListTO(creditLimitReportListTO);

		}
	}
	public CreditLimitReportListTO getCreditLimitReportListTO() {
		return creditLimitReportListTO;
	}
	public void setCreditLimitReportListTO(
			CreditLimitReportListTO creditLimitReportListTO) {
		this.creditLimitReportListTO = creditLimitReportListTO;
	}
	/**
	 * Set data on screen
	 */
	public void setInitializationDataOnScreen(Object dataFromFetch) {
		// Expects the object returned by fetchInitializationData; any other type fails this cast.
		CreditLimitListTO creditLimitsListTO = (CreditLimitListTO)dataFromFetch;
		populateTable(creditLimitsListTO.getCreditLimitList());
	}

	/**
	 * Populates the table with the given credit limits
	 * @param creditLimitList
	 */
	private void populateTable(List<CreditLimitTO> creditLimitList) {
		// Builds one Data row per credit limit. Each key is added only when its value is non-null,
		// so readers must allow for missing keys.
		List<Data> tableData = new ArrayList<Data>();

		for(CreditLimitTO creditLimTO : creditLimitList)
		{
			DataImpl data=new DataImpl();

			if (creditLimTO.getCreditLimitName() != null)
			{
				data.addValue("creditLimitName",creditLimTO.getCreditLimitName());
			}
			if (creditLimTO.getCreditLimitType() != null)
			{
				// The type becomes a message key by stripping spaces and adding "INI". For
				// example, "Daily Limit" gives "INIDailyLimit", and the localized text for that
				// key is what the row stores and what the type filter matches.
				data.addValue("creditLimitType",Internationalizer.getInstance().retrieveValue("INI"+getCreditLimitType(creditLimTO.getCreditLimitType())));
			}
			if (creditLimTO.getAccountGroupName() != null)
			{
				data.addValue("accountGroupName",creditLimTO.getAccountGroupName());
			}
			if (creditLimTO.getCreditLimitKey() != null)
			{
				data.addValue("CreditLimitKey",creditLimTO.getCreditLimitKey().toString());
			}
			// Dates are written as dd/MM/yyyy in the server time zone; parseFormatedDate reads
			// this same pattern back when printing.
			SimpleDateFormat formatter = new SimpleDateFormat(simpleDateFormat);
			formatter.setTimeZone(DateConverter2.getTimeZone(SBTimeZones.SERVER));
			formatter.applyPattern(simpleDateFormat);
			if (creditLimTO.getEffectiveFromDate() != null)
			{
				data.addValue("effectiveFrom",formatter.format(creditLimTO.getEffectiveFromDate()));
			}
			if (creditLimTO.getEffectiveToDate() != null)
			{
				data.addValue("effectiveTo",formatter.format(creditLimTO.getEffectiveToDate()));
			}
			if (creditLimTO.getStatus() != null)
			{
				data.addValue("authoriseStatus",getDisplayStatus(creditLimTO.getStatus(),creditLimTO.getAuthoriseStatus()));
			}
			if (creditLimTO.getAccountGroupKey() != null)
			{
				data.addValue("AccountGroupKey",creditLimTO.getAccountGroupKey().toString());
			}
			// Writes the name a second time under a capitalised key, which the double-click
			// handler reads; the lower-case copy above is the one the name filter and the print
			// report use.
			if (creditLimTO.getCreditLimitName() != null)
			{
				data.addValue("CreditLimitName", creditLimTO.getCreditLimitName().toString());
			}
			// Every row gets the same fixed "action" value under "InstructionKey".
			data.addValue("InstructionKey","action"); 
			tableData.add(data);     
		}
		tblcreditLimits.getSBTable3().setData(tableData);	
	}

	/**
	 * Method to set up the scroll table
	 */
	private SBScrollableTable3 getSBScrollableTable() {
		if (tblcreditLimits == null) {
			// The column layout is read from the classpath resource through the thread's context
			// class loader, once, on first access.
			InputStream inputStream = Thread.currentThread()
					.getContextClassLoader().getResourceAsStream(
							"pay_creditLmtDetailsTable.xml");
			SBTable3 sBTable3 = new SBTable3(inputStream);
			tblcreditLimits = new SBScrollableTable3(sBTable3);

		}
		return tblcreditLimits;
	}

	/**
	 * Loads the credit limits and the account group details.
	 */
	@Override
	public Object fetchInitializationData() {
		creditLimitListTO = new CreditLimitListTO();
		// The query object is sent with no criteria set. The CreditLimitListTO created on the line
		// above is replaced by the result of the call.
		creditLimitQueryTO = new CreditLimitQueryTO();
		creditLimitListTO = (CreditLimitListTO) FlowFactory.getInstance().getFlowController().
		getTO("loadCreditLimits", creditLimitQueryTO);
		// The group lookup uses creditLimitAccountGroupName as it stands at this point, which is
		// null unless it was set earlier, for example by a double-click.
		creditLimitAccountGroupCRUDTO = retrieveAccountGroupDetails();
		return this.creditLimitListTO;
	}

	/**
	 * Returns the account group key for the given account group name.
	 */
	public Long getAccountGroupKeyByName(String accountGroupName){

		Long accountGroupKey=null;
		// Returns null both when the map is null and when the name has no entry.
		if(accGrupValues!=null){
			accountGroupKey=(Long)accGrupValues.get(accountGroupName);
		}
		return accountGroupKey;
	}

	/**
	 * Method to used to initialise action listeners for the buttons.
	 */
	protected void addListeners() {

		getSearchPnl().getResetBtn().addActionListener(new ThreadedActionListener() {

			public boolean setupForBackgroundTask(ThreadedActionContext ctx) {
				// Both listeners return true here; the work happens in updateScreen, and the
				// background step only calls the default behaviour.
				return Boolean.TRUE;
			}

			public Object performBackgroundTask(ThreadedActionContext ctx) {
				return super.performBackgroundTask(ctx);
			}
			
			public void updateScreen(ThreadedActionContext ctx) {
				resetMessage();
				getSearchPnl().getcreditLimitTxtField().setText("");
				getSearchPnl().getcreditLimitTypeCmbox().setSelectedItem(ALL);
				// The filter is built after the criteria are cleared. An empty name still differs
				// from ALL, so it adds a match-anything filter on the name column, and the table
				// is then refilled from the list cached at fetch time.
				filterTable();
				// Depends on fetchInitializationData having set creditLimitListTO first.
				populateTable(creditLimitListTO.getCreditLimitList());
			}
		});

		getSearchPnl().getSearchBtn().addActionListener(new ThreadedActionListener() {

			public boolean setupForBackgroundTask(ThreadedActionContext ctx) {
				return Boolean.TRUE;
			}

			public Object performBackgroundTask(ThreadedActionContext ctx) {
				return super.performBackgroundTask(ctx);
			}

			
			public void updateScreen(ThreadedActionContext ctx) {
				resetMessage();
				filterTable();
				// The "no matching results" message is shown only when the table reports zero rows
				// after filtering.
				if(getSBScrollableTable().getSBTable3().getRowCount() == 0)
				{
					showInformationMessage("MSGnoMatchingResults");
				}
			}
		});
	}

	/**
	 * Filter table after search or reset
	 */
	private void filterTable() {
		getSBScrollableTable().getSBTable3().filter(getSearchFilter());        
	}

	/**
	 * return the search filter.
	 * 
	 * @return list of row filters
	 */
	private ArrayList getSearchFilter() {
		ArrayList filters = new ArrayList();
		// RowFilter.regexFilter matches with find(). This prefix makes the match case-insensitive,
		// and the leading ".{0,}" lets the text appear anywhere in the cell. For example, "fx"
		// matches a cell reading "Daily FX".
		String regEx = "(?i).{0,}";

		// A name text equal to the localized "all" label is treated as no criterion, just like the
		// type combo box.
		String creditLimitName = getSearchPnl().getcreditLimitTxtField().getText().toString();
		if (!creditLimitName.equals(ALL)) {
			// The typed text is passed through RegexUtility.quoteReplacement before it is appended
			// to the pattern.
			String filtercreditLimitName = RegexUtility.quoteReplacement(creditLimitName);
			filters.add(RowFilter
					.regexFilter(regEx + filtercreditLimitName, getSBScrollableTable().getSBTable3().getTableModel()
							.getColumnDefinitionIndex("creditLimitName")));
		}

		// The selected item must be non-null here, because toString is called on it directly.
		String creditLimitType = getSearchPnl().getcreditLimitTypeCmbox().getSelectedItem().toString();
		if (!creditLimitType.equals(ALL)) {
			String filterCriteriaLimitType = RegexUtility.quoteReplacement(creditLimitType);
			filters.add(RowFilter.regexFilter(regEx+filterCriteriaLimitType, getSBScrollableTable().getSBTable3()
					.getTableModel().getColumnDefinitionIndex("creditLimitType")));
		}
		return filters;                
	}

	/**
	 * Method to display credit limit information messages
	 */
	public void showInformationMessage(String iniMessage) {
		setMessage(new SBMessage(SBMessage.INFORMATION_MESSAGE, iniMessage));

	}

	/**
	 * This function will display status based on status code
	 * @param status
	 * @return statusDisplay
	 */
	private String getDisplayStatus(String status, String authoriseStatus) {
		String statusCode = null;
		String statusDesc = null;
		// A null status gives null, and no status key is added for that row.
		if(status != null){
			// The code "N" is looked up as an entity status, and "Active" or "Inactive" (in any
			// case) are mapped to localized labels. Every other code is resolved from both the
			// status and the authorisation status together.
			if("N".equals(status)){
				statusDesc = Internationalizer.getInstance().retreiveEntityStatus(status);
				if(statusDesc.equalsIgnoreCase("Active")){
					statusCode = Internationalizer.getInstance().retrieveValue("INIactive");
				}else if(statusDesc.equalsIgnoreCase("Inactive")){
					statusCode = Internationalizer.getInstance().retrieveValue("INIinactive");
				}else{
					statusCode = statusDesc;
				}
			}else{
				statusCode = Internationalizer.getInstance().retreiveAuthorisationStatus(status, authoriseStatus);
			}
		}
		return statusCode;
	}

	/**
	 * Method to used to populate data on the screen.
	 */
	public void populateScreen(CreditLimitListTO creditLimitListTO) {

		// Fills the same table that populateTable fills, but writes capitalised keys
		// ("CreditLimitType", "AccountGroupName", "EffectiveFrom", "EffectiveTo") and medium-style
		// dates. The print handler and the search filter read different, lower-case keys.
		List<CreditLimitTO> creditLimitTO = creditLimitListTO.getCreditLimitList();
		List<Data> tableData = new ArrayList<Data>();

		for(CreditLimitTO creditLimTO : creditLimitTO)
		{
			DataImpl data=new DataImpl();

			if (creditLimTO.getCreditLimitName() != null)
			{
				data.addValue("CreditLimitName", creditLimTO.getCreditLimitName().toString());
			}
			if (creditLimTO.getCreditLimitType() != null)
			{
				data.addValue("CreditLimitType",Internationalizer.getInstance().retrieveValue("INI"+getCreditLimitType(creditLimTO.getCreditLimitType().toString())));
			}
			if (creditLimTO.getAccountGroupName() != null)
			{
				data.addValue("AccountGroupName", creditLimTO.getAccountGroupName().toString());
			}
			if (creditLimTO.getCreditLimitKey() != null)
			{
				data.addValue("CreditLimitKey",creditLimTO.getCreditLimitKey().toString());
			}
			if (creditLimTO.getEffectiveFromDate() != null)
			{
				// Dates here are rendered through DateConverter2 in MEDIUM date style with no time
				// part, in the server time zone, rather than with the dd/MM/yyyy pattern.
				data.addValue("EffectiveFrom",DateConverter2.renderDateAsString(creditLimTO.getEffectiveFromDate(), SBDateFormats.MEDIUM, SBDateFormats.NONE, SBTimeZones.SERVER));
			}
			if (creditLimTO.getEffectiveToDate() != null)
			{
				data.addValue("EffectiveTo",DateConverter2.renderDateAsString(creditLimTO.getEffectiveToDate(), SBDateFormats.MEDIUM, SBDateFormats.NONE, SBTimeZones.SERVER));
			}
			if (creditLimTO.getStatus() != null)
			{
				data.addValue("authoriseStatus",getDisplayStatus(creditLimTO.getStatus(),creditLimTO.getAuthoriseStatus()));
			}
			data.addValue("InstructionKey","action");        
			tableData.add(data);     
		}
		getSBScrollableTable().getSBAbstractTable3().setData(tableData);

	}

	/**
	 * Removes the spaces from the credit limit type.
	 * @param creditLimitType
	 * @return
	 */
	public String getCreditLimitType(String creditLimitType) {
		// Removes every space, not just the first one. A null argument fails, so callers check for
		// null before calling.
		return creditLimitType.contains(" ") ? creditLimitType.replace(" ", "") : creditLimitType;
	}
	public String getCreditLimitAccountGroupName() {
		return creditLimitAccountGroupName;
	}
	public void setCreditLimitAccountGroupName(String creditLimitAccountGroupName) {
		this.creditLimitAccountGroupName = creditLimitAccountGroupName;
	}
	public Long getAccountGroupKey() {
		return accountGroupKey;
	}
	public void setAccountGroupKey(Long accountGroupKey) {
		this.accountGroupKey = accountGroupKey;
	}
	public String getCreditLimitName() {
		return creditLimitName;
	}
	public void setCreditLimitName(String creditLimitName) {
		this.creditLimitName = creditLimitName;
	}	
	/**
	 * Takes the BIC of the first account detail of the group loaded in fetchInitializationData.
	 * Returns null when that group or its detail list is null or empty.
	 */
	private String getBICforReport(Long accGrpKey) {
		String bic = null;
		if(getCreditLimitAccountGroupCRUDTO() != null && getCreditLimitAccountGroupCRUDTO().getCreditLimitAccountDetails() != null && !getCreditLimitAccountGroupCRUDTO().getCreditLimitAccountDetails().isEmpty()){
			// Only the first account detail of the group is used; any other details are not read.
			CreditLimitAccountDetailTO creditLimitAccountDetailTO = getCreditLimitAccountGroupCRUDTO().getCreditLimitAccountDetails().get(0);
			bic = creditLimitAccountDetailTO.getBic();
		}
		return bic;
	}

	public CreditLimitAccountGroupCRUDTO getCreditLimitAccountGroupCRUDTO() {
		return creditLimitAccountGroupCRUDTO;
	}

	private CreditLimitAccountGroupCRUDTO retrieveAccountGroupDetails() {
		CreditLimitAccountGroupQueryTO creditLimitAccountGroupQueryTO = new CreditLimitAccountGroupQueryTO();
		// The query is keyed by the account group name field alone.
		creditLimitAccountGroupQueryTO.setCreditLimitAccountGroupName(creditLimitAccountGroupName);
		return (CreditLimitAccountGroupCRUDTO) FlowFactory.getInstance().getFlowController().
		getTO("loadCreditLimitAccountGroup", creditLimitAccountGroupQueryTO);
	}
	/**
	 * Reads a date as populateTable wrote it (dd/MM/yyyy).
	 */
	private Date parseFormatedDate(String effectiveDate) {
		try {
			// A new formatter is created on each call. An input that does not match dd/MM/yyyy
			// surfaces as an unchecked RuntimeException wrapping the ParseException.
			return new SimpleDateFormat(simpleDateFormat).parse(effectiveDate);
		} catch (ParseException e) {
			throw new RuntimeException(e);
		}
	}




}
