/*
 * Lays out and fills a screen that shows one credit limit: a summary panel, a detail panel, one
 * product table chosen by limit type, and a button panel. fetchInitializationData loads the limit
 * by entityKey through flow-controller transitions. It then loads the utilisation for that limit's
 * type (permanent, once-off, or otherwise scheduled) and the account group found by
 * creditLimitAccountGroupName. setInitializationDataOnScreen then passes the loaded limit to the
 * panels and turns each limit entry into three table rows. notifyAction("PrintId") reads those
 * rows back out of the visible table to build a report TO, so the report matches what the table
 * shows. initialize must run before setInitializationDataOnScreen, and the keys and group name
 * must be set before loading.
 */
package za.co.sb.payments.client.creditlimits.detail;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.io.InputStream;
import java.math.BigDecimal;
import java.sql.Timestamp;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import za.co.sb.core.client.authentication.UserSingleton;
import za.co.sb.core.client.components.border.SBI18NTitledBorder;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.navigation.FlowFactory;
import za.co.sb.core.client.components.navigation.ScreenComponent;
import za.co.sb.core.client.components.table.SBScrollableTable3;
import za.co.sb.core.client.components.table.SBTable3;
import za.co.sb.core.client.internationalizer.Internationalizer;
import za.co.sb.core.common.to.EntityKeyQueryTO;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.datamodel.DataImpl;
import za.co.sb.payments.creditlimitservice.cva.to.CreditLimitAccountDetailTO;
import za.co.sb.payments.creditlimitservice.cva.to.CreditLimitAccountGroupCRUDTO;
import za.co.sb.payments.creditlimitservice.cva.to.CreditLimitAccountGroupQueryTO;
import za.co.sb.payments.creditlimitservice.cva.to.CreditLimitAcctUtilisationQueryTO;
import za.co.sb.payments.creditlimitservice.cva.to.CreditLimitCRUDTO;
import za.co.sb.payments.creditlimitservice.cva.to.OnceOffCreditLimitAcctUtilisationListTO;
import za.co.sb.payments.creditlimitservice.cva.to.OnceOffCreditLimitAcctUtilisationTO;
import za.co.sb.payments.creditlimitservice.cva.to.OnceoffCreditLimitTO;
import za.co.sb.payments.creditlimitservice.cva.to.PermanentCreditLimitAcctUtilisationListTO;
import za.co.sb.payments.creditlimitservice.cva.to.PermanentCreditLimitAcctUtilisationTO;
import za.co.sb.payments.creditlimitservice.cva.to.PermanentCreditLimitTO;
import za.co.sb.payments.creditlimitservice.cva.to.ScheduledCreditLimitAcctUtilisationListTO;
import za.co.sb.payments.creditlimitservice.cva.to.ScheduledCreditLimitAcctUtilisationTO;
import za.co.sb.payments.creditlimitservice.cva.to.ScheduledCreditLimitTO;
import za.co.sb.payments.to.creditlimits.CreditLimitReportListTO;
import za.co.sb.payments.to.creditlimits.CreditLimitUtilisationReportTO;

/**
 * This class is used to display credit limit details.
 * @see za.co.sb.core.client.components.navigation.ScreenComponent
 */
public class CVACreditLimitDetails extends SBPanel implements ScreenComponent
{
	private static final long serialVersionUID = 1L;

	/** The credit limits panel. */
	private CVACreditLimitPanel creditLimitsPnl = null;

	/** The credit limit detail panel. */
	private CVACreditLimitDetailPanel creditLimitDetailPnl = null;
	
	/** The credit limit button panel. */
	private CVACreditLimitButtonPanel creditLimitButtonPnl = null;

	/** The product frequncy list pane for Permanent limit type. */
	public SBScrollableTable3 productFrequncyListTbl = null; 
	
	/** The product frequncy list pane for Scheduled limit type. */
	public SBScrollableTable3 productFrequncyListTbl1 = null; 
	
	/** The product frequncy list pane for Onceoff limit type. */
	public SBScrollableTable3 productFrequncyListTbl2 = null; 
	
	/** The credit limit CRUDTO. */
	private CreditLimitCRUDTO creditLimitCRUDTO;
	
	/** The entity key. */
	public Long entityKey =  null;
	
	/** The credit limit TO list. */
	public List creditLimitTOList =  null;
	
	/** The credit limit report list TO. */
	private CreditLimitReportListTO creditLimitReportListTO = null;
	
	/** The credit limit account group name. */
	private String creditLimitAccountGroupName = null;
	
	/** The Credit limit Account Group key. */
	public Long accountGroupKey =null;
	
	/** The CreditLimitAccountGroupCRUDTO. */
	public CreditLimitAccountGroupCRUDTO creditLimitAccountGroupCRUDTO = null;
	
	/** The permanent credit limit acct utilisation list to*/	
	private PermanentCreditLimitAcctUtilisationListTO permanentCreditLimitAcctUtilisationListTO;

	/** The scheduled credit limit acct utilisation list TO. */
	private ScheduledCreditLimitAcctUtilisationListTO scheduledCreditLimitAcctUtilisationListTO;
	
	/**The once off credit limit acct utilisation list To.*/
	private OnceOffCreditLimitAcctUtilisationListTO onceOffCreditLimitAcctUtilisationListTO;
	
	/**
	 * The credit limit name.
	 */
	private String creditLimitName = null;
	
	/**The customer key.*/
	public Long customerKey = null; 
	
	/** The once off mapping. */
	private static final String ONCEOFF = "Once-off limit";
	
	/** The Credit limit utilisation QueryTO. */
	private CreditLimitAcctUtilisationQueryTO creditLimitAcctUtilisationQueryTO;
	
	/**
	 * Method to set up the layout of the components.
	 */
	public void initialize()
	{
		// Use the GridBagLayout layout manager. Makes it easier to delegate
		// space assignment to the window manager.
		setLayout(new GridBagLayout());
		
		// Create an object that will be used to specify how a component lays out.
		GridBagConstraints gcCreditDetailsPnl = new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 5), 0, 0);
		// Row 0 holds the summary panel. It fills the width, and a weighty of 0 keeps it at its
		// preferred height.
		getCreditDetailsPnl().setBorder(new SBI18NTitledBorder("PAY_INIcreditDetails"));
		add(getCreditDetailsPnl(),gcCreditDetailsPnl);
		
		// Create an object that will be used to specify how a component lays out.
		GridBagConstraints gcDetailsPnl = new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 5), 0, 0);
		// Row 1 holds the detail panel directly under the summary, with the same horizontal fill
		// and zero vertical weight.
		getDetailsPnl().setBorder(new SBI18NTitledBorder("PAY_INIcreditLimitDetailsGroupBoxHeading"));
		add(getDetailsPnl(),gcDetailsPnl); 
		
		// Create an object that will be used to specify how a component lays out
		GridBagConstraints gcProductFrequncyListPane = new GridBagConstraints(0, 2, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(5,5,0,5), 0, 0);	
		// All three tables share one row-2 cell, and only that cell has a weighty of 1.0, so the
		// visible table takes the spare height. Only one table is made visible at a time;
		// populateProductFrequencyAllocationTable switches which one according to the limit type.
		getProductFrequncyListTbl().setBorder(new SBI18NTitledBorder("PAY_INIproductFrequencyAllocation"));
		add(getProductFrequncyListTbl(),gcProductFrequncyListPane);
		getProductFrequncyListTbl1().setBorder(new SBI18NTitledBorder("PAY_INIproductRecurrence"));
		add(getProductFrequncyListTbl1(),gcProductFrequncyListPane);
		getProductFrequncyListTbl2().setBorder(new SBI18NTitledBorder("PAY_INIproductAllocation"));
		add(getProductFrequncyListTbl2(),gcProductFrequncyListPane);
		// Until data has been loaded, the once-off table is the one shown in the shared cell.
		getProductFrequncyListTbl().setVisible(false);
		getProductFrequncyListTbl1().setVisible(false);
		getProductFrequncyListTbl2().setVisible(true);
		
		// Create an object that will be used to specify how a component lays out.
		GridBagConstraints gcButtonPnl = new GridBagConstraints(0, 3, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHEAST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0);
		// Row 3 holds the button panel, anchored north-east with no fill, so it keeps its own size
		// at the right edge.
		add(getCreditLimitTypeDetailsPnl(),gcButtonPnl);
	}
	
	
	
	/**
	 * method to retrieve the once off product frequency allocation table
	 * @return SBScrollableTable3
	 */
	public SBScrollableTable3 getProductFrequncyListTbl2()
	{
		
		// Built on the first call and reused afterwards. initialize, the populate method and the
		// print action all reach this table through this getter, so they work on the same
		// instance. The layout is read from the named XML resource through the thread's context
		// class loader; getResourceAsStream returns null if that resource cannot be found.
		if (productFrequncyListTbl2 == null)
		{  
			InputStream inputStream = Thread.currentThread().getContextClassLoader().getResourceAsStream("pay_product_Temporary_Table.xml");
			productFrequncyListTbl2 = new SBScrollableTable3(new SBTable3(inputStream));		
		}
		return productFrequncyListTbl2;
	}

	/**
	 * method to retrieve the product frequency allocation for permanent limit type
	 * @return SBScrollableTable3
	 */
	public SBScrollableTable3 getProductFrequncyListTbl()
	{
		// Same lazy pattern as the once-off table. This one backs permanent limits, and populate
		// writes daily, weekly, monthly, quarterly and annual columns into its rows.
		if (productFrequncyListTbl == null)
		{
			InputStream inputStream = Thread.currentThread().getContextClassLoader().getResourceAsStream("pay_prodFreqAllocationTable.xml");
			productFrequncyListTbl = new SBScrollableTable3(new SBTable3(inputStream));		
		}
		return productFrequncyListTbl;
	}

	/**
	 * method to retrieve the product frequency allocation for scheduled limit type
	 * @return SBScrollableTable3
	 */
	public SBScrollableTable3 getProductFrequncyListTbl1()
	{
		// Same lazy pattern. This table backs any type that is neither permanent nor once-off, and
		// its rows carry a recurrence pattern, active start and end text, and a recurrence limit.
		if (productFrequncyListTbl1 == null)
		{
			InputStream inputStream = Thread.currentThread().getContextClassLoader().getResourceAsStream("pay_prodRecurrenceTable.xml");
			productFrequncyListTbl1 = new SBScrollableTable3(new SBTable3(inputStream));		
		}
		return productFrequncyListTbl1;
	}
	
	/**
	 * This method initializes detailsPnl.
	 * @return CVACreditLimitDetailPanel
	 */
	public CVACreditLimitDetailPanel getDetailsPnl()
	{
		// Created on first call. setInitializationDataOnScreen reads the field directly rather
		// than through this getter, so initialize must have run first or that call meets a null
		// panel.
		if (creditLimitDetailPnl == null)
		{
			creditLimitDetailPnl = new CVACreditLimitDetailPanel();
		}
		return creditLimitDetailPnl;
	}

	/**
	 * This method initializes creditLimitsPnl.
	 * @return CVACreditLimitPanel
	 */
	public CVACreditLimitPanel getCreditDetailsPnl()
	{
		// Created on first call. setInitializationDataOnScreen uses this field directly too, so it
		// relies on initialize having created the panel.
		if (creditLimitsPnl == null)
		{
			creditLimitsPnl = new CVACreditLimitPanel();
		}
		return creditLimitsPnl;
	}
	
	/**
	 * This method initializes credit limit Type Details Pnl.
	 * @return CVACreditLimitButtonPanel
	 */
	public CVACreditLimitButtonPanel getCreditLimitTypeDetailsPnl()
	{
		// Created on first call and placed in row 3 by initialize.
		if (creditLimitButtonPnl == null)
		{
			creditLimitButtonPnl = new CVACreditLimitButtonPanel();
		}
		return creditLimitButtonPnl;
	}
	
	/**
	 * get the display status from entity and authorised status.
	 *
	 * @return String
	 */
	private String getDisplayStatus(String status, String authoriseStatus) {
		// A null status gives null. The status "N" is translated through the entity-status lookup
		// alone. Any other status is translated together with authoriseStatus through the
		// authorisation-status lookup.
		String statusCode = null;
		if(status != null) {
			if("N".equals(status)) {
				statusCode = Internationalizer.getInstance().retreiveEntityStatus(status);
			}
			else {
				statusCode = Internationalizer.getInstance().retreiveAuthorisationStatus(status, authoriseStatus);
			}
		}
		return statusCode;
	}

	/** 
	 * Method to load the credit limit details, its utilisation and the account group details.
	 * @return Object
	 */
	@Override
	public Object fetchInitializationData()
	{
		creditLimitCRUDTO = new CreditLimitCRUDTO();
		
		// The queried TO is stored in the field before the utilisation calls below, because each
		// of those methods reads creditLimitCRUDTO from the field rather than taking it as a
		// parameter.
		creditLimitCRUDTO = performQuery();
		
		// The type string decides which single utilisation query runs. "Permanent limit" matches
		// in any case. "Once-off limit" must match exactly, case included, because equals is used
		// here. Any other value is treated as scheduled. Only the matching utilisation field is
		// set on each load. A null type throws NullPointerException here.
		if(creditLimitCRUDTO.getCreditLimitType().equalsIgnoreCase("Permanent limit")) {
			permanentCreditLimitAcctUtilisationListTO = performPermanentCreditLimitUtilisation();
		} else if (ONCEOFF.equals(creditLimitCRUDTO.getCreditLimitType())){
			setOnceOffCreditLimitAcctUtilisationListTO(performOnceOffCreditLimitUtilisation());
		}else {
			scheduledCreditLimitAcctUtilisationListTO = performScheduledCreditLimitUtilisation();
		}
		// The account group is looked up by name, so creditLimitAccountGroupName must already be
		// set when this load runs.
		creditLimitAccountGroupCRUDTO = retrieveAccountGroupDetails();
		setCreditLimitCRUDTO(creditLimitCRUDTO);
		// The loaded state lives in fields, and setInitializationDataOnScreen does not read its
		// argument, so returning null loses nothing.
		return null;
	}
	
	/**
	 * flow transition call to load up Credit limit details.
	 *
	 * @return CreditLimitCRUDTO
	 */
	@SuppressWarnings("static-access")
	public CreditLimitCRUDTO performQuery()
	{
		// Wraps entityKey in a key query and asks the flow controller for the
		// "loadCreditLimitDetails" transition. The cast expects that transition to return a
		// CreditLimitCRUDTO.
		EntityKeyQueryTO entityKeyQueryTO = new EntityKeyQueryTO();
		entityKeyQueryTO.setEntityKey(getEntityKey());
		FlowFactory.getInstance().getFlowController().getTO("loadCreditLimitDetails",entityKeyQueryTO);
		return (CreditLimitCRUDTO)FlowFactory.getInstance().getFlowController().getTO("loadCreditLimitDetails",entityKeyQueryTO);
	}
	
	/**
	 * flow transition call to Permanent Credit limit Utilisation details.
	 *
	 * @return PermanentCreditLimitAcctUtilisationListTO
	 */
	@SuppressWarnings("static-access")
	public PermanentCreditLimitAcctUtilisationListTO performPermanentCreditLimitUtilisation()
	{
		CreditLimitAcctUtilisationQueryTO creditLimitAcctUtilisationQueryTO = new CreditLimitAcctUtilisationQueryTO();
		PermanentCreditLimitAcctUtilisationTO permanentCreditLimitAcctUtilisationTO = new PermanentCreditLimitAcctUtilisationTO();
		// Each pass overwrites the same product, so the query ends up carrying the product of the
		// last permanent limit entry. With no entries, this method never sets a product.
		for(PermanentCreditLimitTO permanentCreditLimitTO : creditLimitCRUDTO.getPermanentCreditLimit()) {
			permanentCreditLimitAcctUtilisationTO.setProduct(permanentCreditLimitTO.getProduct());
		}
		// The query is keyed by the account group and by entityKey, which serves as the credit
		// limit key.
		creditLimitAcctUtilisationQueryTO.setAccountGroupKey(accountGroupKey);
		creditLimitAcctUtilisationQueryTO.setCreditLimitKey(entityKey);
		creditLimitAcctUtilisationQueryTO.setProduct(permanentCreditLimitAcctUtilisationTO.getProduct());
		return (PermanentCreditLimitAcctUtilisationListTO)FlowFactory.getInstance().getFlowController().getTO("loadPermanentCreditLimitUtilisation",creditLimitAcctUtilisationQueryTO);
	}
	
	
	
	/**
	 * flow transition call to Scheduled Credit limit Utilisation details.
	 *
	 * @return ScheduledCreditLimitAcctUtilisationListTO
	 */
	@SuppressWarnings("static-access")
	public ScheduledCreditLimitAcctUtilisationListTO performScheduledCreditLimitUtilisation()
	{
		CreditLimitAcctUtilisationQueryTO creditLimitAcctUtilisationQueryTO = new CreditLimitAcctUtilisationQueryTO();
		List<ScheduledCreditLimitAcctUtilisationTO> scheduledCreditLimitAcctList = new ArrayList<ScheduledCreditLimitAcctUtilisationTO>();
		// Builds one utilisation item per scheduled entry, copying the recurrence pattern and
		// product and using the active start and end as the from and to dates. Two scheduled
		// entries give a list of two items, and the whole list is sent.
		for(ScheduledCreditLimitTO scheduledCreditLimitTO : creditLimitCRUDTO.getScheduledCreditLimit()) {
			ScheduledCreditLimitAcctUtilisationTO scheduledCreditLimitAcctUtilisationTO = new ScheduledCreditLimitAcctUtilisationTO();
			scheduledCreditLimitAcctUtilisationTO.setRecurrencePattern(scheduledCreditLimitTO.getRecurrencePattern());
			scheduledCreditLimitAcctUtilisationTO.setProduct(scheduledCreditLimitTO.getProduct());
			scheduledCreditLimitAcctUtilisationTO.setFromDate(scheduledCreditLimitTO.getActiveStartDate());
			scheduledCreditLimitAcctUtilisationTO.setToDate(scheduledCreditLimitTO.getActiveEndDate());
			scheduledCreditLimitAcctList.add(scheduledCreditLimitAcctUtilisationTO);
			scheduledCreditLimitAcctUtilisationTO = null;
		}
		creditLimitAcctUtilisationQueryTO.setObjSchList(scheduledCreditLimitAcctList);
		// The query's single product comes from the first item, so at least one scheduled entry is
		// required; an empty list makes get(0) throw IndexOutOfBoundsException.
		creditLimitAcctUtilisationQueryTO.setProduct(scheduledCreditLimitAcctList.get(0).getProduct());
		creditLimitAcctUtilisationQueryTO.setAccountGroupKey(accountGroupKey);
		creditLimitAcctUtilisationQueryTO.setCreditLimitKey(entityKey);
		return (ScheduledCreditLimitAcctUtilisationListTO)FlowFactory.getInstance().getFlowController().getTO("loadScheduledCreditLimitUtilisation",creditLimitAcctUtilisationQueryTO);
	}
	
	/**
	 * method to call to loadonce off credit limit utilisation
	 * @return OnceOffCreditLimitAcctUtilisationListTO
	 */
	@SuppressWarnings("static-access")
	public OnceOffCreditLimitAcctUtilisationListTO performOnceOffCreditLimitUtilisation()
	{
		CreditLimitAcctUtilisationQueryTO creditLimitAcctUtilisationQueryTO = new CreditLimitAcctUtilisationQueryTO();
		List<OnceOffCreditLimitAcctUtilisationTO> onceOffCreditLimitAcctList = new ArrayList<OnceOffCreditLimitAcctUtilisationTO>();
		// Builds one item per once-off entry with its product and amount. Every item gets the
		// limit-wide effective from and to dates, not dates of its own.
		for(OnceoffCreditLimitTO onceOffCreditLimitTO : creditLimitCRUDTO.getOnceoffLimitTOList()) {
			OnceOffCreditLimitAcctUtilisationTO onceOffCreditLimitAcctUtilisationTO = new OnceOffCreditLimitAcctUtilisationTO();
			onceOffCreditLimitAcctUtilisationTO.setProduct(onceOffCreditLimitTO.getProduct());
			onceOffCreditLimitAcctUtilisationTO.setAmount(onceOffCreditLimitTO.getAmount());
			onceOffCreditLimitAcctUtilisationTO.setEffectiveFromDate(creditLimitCRUDTO.getEffectiveFromDate());
			onceOffCreditLimitAcctUtilisationTO.setEffectiveToDate(creditLimitCRUDTO.getEffectiveToDate());
			onceOffCreditLimitAcctList.add(onceOffCreditLimitAcctUtilisationTO);
			onceOffCreditLimitAcctUtilisationTO = null;
		}
		creditLimitAcctUtilisationQueryTO.setObjOnceOffList(onceOffCreditLimitAcctList);
		// As with the scheduled query, the product comes from the first item, so an empty once-off
		// list throws IndexOutOfBoundsException here.
		creditLimitAcctUtilisationQueryTO.setProduct(onceOffCreditLimitAcctList.get(0).getProduct());
		creditLimitAcctUtilisationQueryTO.setAccountGroupKey(accountGroupKey);
		creditLimitAcctUtilisationQueryTO.setCreditLimitKey(entityKey);
		// Of the three utilisation queries, only the once-off one also sends customerKey.
		creditLimitAcctUtilisationQueryTO.setCustomerKey(customerKey);
		return (OnceOffCreditLimitAcctUtilisationListTO)FlowFactory.getInstance().getFlowController().getTO("loadOnceOffCreditLimitUtilisation",creditLimitAcctUtilisationQueryTO);
	}
	
	/**
	 * retrieve account group details 
	 * @return CreditLimitAccountGroupCRUDTO
	 */
	@SuppressWarnings("static-access")
	private CreditLimitAccountGroupCRUDTO retrieveAccountGroupDetails()
	{
		CreditLimitAccountGroupQueryTO creditLimitAccountGroupQueryTO = new CreditLimitAccountGroupQueryTO();		
		// The group is found by name only; a null name is passed through to the transition
		// unchanged.
		creditLimitAccountGroupQueryTO.setCreditLimitAccountGroupName(creditLimitAccountGroupName);
		return (CreditLimitAccountGroupCRUDTO)FlowFactory.getInstance().getFlowController().getTO("loadCreditLimitAccountGroup",creditLimitAccountGroupQueryTO);
	}

	/**
	 * get the entityKey.
	 * @return Long
	 */
	public Long getEntityKey()
	{
		return entityKey;
	}

	/**
	 * set the entityKey.
	 * @param entityKey Long
	 */
	public void setEntityKey(Long entityKey)
	{
		this.entityKey = entityKey;
	}

	/**
	 * initialize the ScreenComponent.
	 */
	public void initializeAndLayoutComponents()
	{
		// ScreenComponent entry point for layout; it only delegates to initialize.
		initialize();
	}

	/**
	 * notifyAction when an action is performed
	 * @param action String
	 */
	public void notifyAction(String action)
	{
		// Actions are matched ignoring case. "PrintId" builds the report from header fields of the
		// loaded limit and from the rows of whichever table matches the type.
		if(action.equalsIgnoreCase("PrintId")){
			creditLimitReportListTO = new CreditLimitReportListTO();
			CreditLimitUtilisationReportTO creditLimitReportTO = new CreditLimitUtilisationReportTO();
			// The raw type is kept for the branch below, while the next line stores a translated
			// label for display.
			creditLimitReportListTO.setCreditLimitTypeForReport(creditLimitCRUDTO.getCreditLimitType());
			creditLimitReportListTO.setCreditLimitName(creditLimitCRUDTO.getCreditLimitName());
			// The translation key is "INI" followed by the type with its spaces removed. For
			// example, "Permanent limit" becomes the key "INIPermanentlimit".
			creditLimitReportListTO.setCreditLimitType(Internationalizer.getInstance().retrieveValue("INI"+getCreditLimitType(creditLimitCRUDTO.getCreditLimitType())));
			creditLimitReportListTO.setEffectiveFromDate(creditLimitCRUDTO.getEffectiveFromDate());
			creditLimitReportListTO.setEffectiveToDate(creditLimitCRUDTO.getEffectiveToDate());
			creditLimitReportListTO.setCurrencyCode(creditLimitCRUDTO.getCurrencyCode());
			// The status is shown as the translated text from getDisplayStatus, which is null when
			// the limit has no status.
			creditLimitReportListTO.setStatus(getDisplayStatus(creditLimitCRUDTO.getStatus(),creditLimitCRUDTO.getAuthoriseStatus()));
			creditLimitReportListTO.setAccountGroupName(creditLimitCRUDTO.getCreditLimitAccountGroupName());
			creditLimitReportListTO.setReviewDate(creditLimitCRUDTO.getReviewDate());
			creditLimitReportListTO.setReviewBy(creditLimitCRUDTO.getReviewBy());
			// The BIC comes from the first account detail of the group loaded in
			// fetchInitializationData, and is null when the group or its details are missing.
			String countryCode = getBICforReport(getAccountGroupKey());	
			creditLimitReportListTO.setBic(countryCode);
			// Each branch reads back the rows that populateProductFrequencyAllocationTable wrote,
			// so the column keys here must match those written there. The product and utilisation
			// values are already translated text.
			if(creditLimitReportListTO.getCreditLimitTypeForReport().equalsIgnoreCase("Permanent limit")){
				// The row count is three per permanent limit entry (limit, allocated,
				// unallocated). Two products therefore give six report rows.
				int noOfRows =  getProductFrequncyListTbl().getSBAbstractTable3().getRowCount();
				for(int i=0;i<noOfRows;i++){
					Data data = getProductFrequncyListTbl().getSBAbstractTable3().getDataForRow(i);
					creditLimitReportTO = new CreditLimitUtilisationReportTO();
					creditLimitReportTO.setProduct(data.getValue("product"));
					creditLimitReportTO.setUtilisation(data.getValue("utilisation"));
					// populate writes "" for a null amount, so an empty cell maps back to null.
					// Any other text is parsed with new BigDecimal(String), which throws
					// NumberFormatException on non-numeric text.
					creditLimitReportTO.setDailyLimit(!data.getValue("dailyLimit").toString().isEmpty() ? new BigDecimal(data.getValue("dailyLimit")) : null);
					creditLimitReportTO.setMonthlyLimit(!data.getValue("monthlyLimit").toString().isEmpty()? new BigDecimal(data.getValue("monthlyLimit")) : null);
					creditLimitReportTO.setWeeklyLimit(!data.getValue("weeklyLimit").toString().isEmpty() ? new BigDecimal(data.getValue("weeklyLimit")) : null);
					creditLimitReportTO.setQuarterlyLimit(!data.getValue("quarterlyLimit").toString().isEmpty()? new BigDecimal(data.getValue("quarterlyLimit")) : null);
					creditLimitReportTO.setAnnuallyLimit(!data.getValue("annuallyLimit").toString().isEmpty()? new BigDecimal(data.getValue("annuallyLimit")) : null);
					creditLimitReportListTO.addCreditLimitReportTO(creditLimitReportTO);
				}
			} else if(creditLimitReportListTO.getCreditLimitTypeForReport().equalsIgnoreCase("Once-off Limit")){
				// This test ignores case, so it also matches the "Once-off limit" type that
				// fetchInitializationData and populate use.
				int noOfRows =  getProductFrequncyListTbl2().getSBAbstractTable3().getRowCount();
				for(int i=0;i<noOfRows;i++){
					Data data = getProductFrequncyListTbl2().getSBAbstractTable3().getDataForRow(i);
					creditLimitReportTO = new CreditLimitUtilisationReportTO();
					creditLimitReportTO.setProduct(data.getValue("product"));
					creditLimitReportTO.setUtilisation(data.getValue("utilisation"));
					// Every once-off row holds a limitAmount value, which is empty when the amount
					// was null. An empty value maps back to null instead of being parsed as a
					// BigDecimal.
					creditLimitReportTO.setRecurrenceLimit(!data.getValue("limitAmount").toString().isEmpty() ? new BigDecimal(data.getValue("limitAmount")) : null);
					creditLimitReportListTO.addCreditLimitReportTO(creditLimitReportTO);
				}
			} else {
				// Any other type is read from the scheduled table. Its activeStart and activeEnd
				// cells hold the formatted date text, which is passed on as text.
				int noOfRows =  getProductFrequncyListTbl1().getSBAbstractTable3().getRowCount();
				for(int i=0;i<noOfRows;i++){
					Data data = getProductFrequncyListTbl1().getSBAbstractTable3().getDataForRow(i);
					creditLimitReportTO = new CreditLimitUtilisationReportTO();
					creditLimitReportTO.setProduct(data.getValue("product"));
					creditLimitReportTO.setRecurrencePattern(data.getValue("recurrencePattern"));
					creditLimitReportTO.setUtilisation(data.getValue("utilisation"));
					creditLimitReportTO.setActiveStartDate(data.getValue("activeStart"));
					creditLimitReportTO.setActiveEndDate(data.getValue("activeEnd"));
					// populate leaves out the recurrenceLimit key when the value is null, so the
					// presence of the key is the null test here instead of the empty-string check
					// used above.
					creditLimitReportTO.setRecurrenceLimit(data.hasValueKey("recurrenceLimit") ? new BigDecimal(data.getValue("recurrenceLimit")) : null);
					creditLimitReportListTO.addCreditLimitReportTO(creditLimitReportTO);
				}
			}
			// The customer name comes from the user session rather than from the loaded limit.
			String customerName = UserSingleton.getCustomerName(); 
			creditLimitReportListTO.setCustomerName(customerName);
			// The finished report is stored on the screen; callers read it through
			// getCreditLimitReportListTO after this action.
			setCreditLimitReportListTO(creditLimitReportListTO);
		}else if(action.equalsIgnoreCase("AccountGroupId")) {
			setCreditLimitAccountGroupName(creditLimitAccountGroupName);
			setCreditLimitAccountGroupCRUDTO(creditLimitAccountGroupCRUDTO);
		} else if(action.equalsIgnoreCase("AcctUtilisationId")) {
			setCreditLimitAcctUtilisationQueryTO(creditLimitAcctUtilisationQueryTO);
		}
	}
	
	/**
	 * removes the spaces from the credit limit type.
	 * @return String
	 */
	public String getCreditLimitType(String creditLimitType)
	{
		// replace removes every space, not only the first. For example, "Once-off limit" becomes
		// "Once-offlimit". A null type throws NullPointerException.
		if(creditLimitType.contains(" ")){
				creditLimitType = creditLimitType.replace(" ", "");
		}
		return creditLimitType;
	}
	
	/**
	 * get the bic for the report status from the account group detials for country code.
	 * @return String
	 */
	private String getBICforReport(Long accGrpKey)
	{		
		String bic = null;
		if(getCreditLimitAccountGroupCRUDTO() !=null){
			if(getCreditLimitAccountGroupCRUDTO().getCreditLimitAccountDetails()!=null && !getCreditLimitAccountGroupCRUDTO().getCreditLimitAccountDetails().isEmpty()){
				// The BIC comes from the first account detail in the group. A null group, a null
				// detail list or an empty detail list gives null.
				CreditLimitAccountDetailTO creditLimitAccountDetailTO = getCreditLimitAccountGroupCRUDTO().getCreditLimitAccountDetails().get(0);
				bic = creditLimitAccountDetailTO.getBic(); 
				
			}
		}
		return bic;
		
	}
	
	/**
	 * get the creditLimitReportListTO.
	 * @return CreditLimitReportListTO
	 */
	public CreditLimitReportListTO getCreditLimitReportListTO()
	{
		return creditLimitReportListTO;
	}

	/**
	 * set the creditLimitReportListTO.
	 * @param creditLimitReportListTO CreditLimitReportListTO
	 */
	public void setCreditLimitReportListTO(CreditLimitReportListTO creditLimitReportListTO)
	{
		this.creditLimitReportListTO = creditLimitReportListTO;
	}

	/** set the Initialization Data On Screen. */
	public void setInitializationDataOnScreen(Object initializationData)
	{	
		// Must run after fetchInitializationData. The name held on the screen is copied onto the
		// loaded TO, replacing any name it carried, before the panels read it.
		creditLimitCRUDTO.setCreditLimitAccountGroupName(creditLimitAccountGroupName);
		// Both panels are used through their fields, so initialize must already have created them.
		creditLimitDetailPnl.populateDetail(creditLimitCRUDTO);
		creditLimitsPnl.populateCreditLimitsPnl(creditLimitCRUDTO);
		// Rebuilds the creditLimitTOList field and fills the table from it; the returned list is
		// the same object as the field.
		getCreditLimitTOforProductFrequency(creditLimitCRUDTO);
		populateProductFrequencyAllocationTable(creditLimitTOList);
		setCreditLimitAccountGroupCRUDTO(creditLimitAccountGroupCRUDTO);
	}
	
	/** get the CreditLimitTOforProductFrequency. */
	public List getCreditLimitTOforProductFrequency(CreditLimitCRUDTO creditLimitCRUDTO)
	{
		OnceoffCreditLimitTO onceOffCreditLimitTO;
		// A new list is created on each call, replacing earlier rows. The branch tests match those
		// in populate, so the TO class of each element matches the cast used there.
		creditLimitTOList = new ArrayList<Object>();
		if(ONCEOFF.equalsIgnoreCase(creditLimitCRUDTO.getCreditLimitType())){
			// Each once-off entry becomes three rows with the same product: "Limit amount" with
			// the amount, "Allocated" with the allocated amount, and "Unallocated" with the
			// unallocated amount. Products A and B give six rows, in the order A limit, A
			// allocated, A unallocated, then the same three for B.
			for(Iterator ListIterator = creditLimitCRUDTO.getOnceoffLimitTOList().iterator(); ListIterator.hasNext();){
				onceOffCreditLimitTO = (OnceoffCreditLimitTO)ListIterator.next();
				OnceoffCreditLimitTO onceOffCLPFLimitTO = new OnceoffCreditLimitTO();
				onceOffCLPFLimitTO.setProduct(onceOffCreditLimitTO.getProduct());
				onceOffCLPFLimitTO.setUtilisation("Limit amount");
				onceOffCLPFLimitTO.setAmount(onceOffCreditLimitTO.getAmount());
				OnceoffCreditLimitTO onceOffCLPFAllocatedTO = new OnceoffCreditLimitTO();
				onceOffCLPFAllocatedTO.setProduct(onceOffCreditLimitTO.getProduct());
				onceOffCLPFAllocatedTO.setUtilisation("Allocated");
				onceOffCLPFAllocatedTO.setAmount(onceOffCreditLimitTO.getAllocatedAmount());
				OnceoffCreditLimitTO onceOffCLPFUnAllocatedTO = new OnceoffCreditLimitTO();
				onceOffCLPFUnAllocatedTO.setProduct(onceOffCreditLimitTO.getProduct());
				onceOffCLPFUnAllocatedTO.setUtilisation("Unallocated");
				onceOffCLPFUnAllocatedTO.setAmount(onceOffCreditLimitTO.getUnallocatedAmount());
				creditLimitTOList.add(onceOffCLPFLimitTO);
				creditLimitTOList.add(onceOffCLPFAllocatedTO);
				creditLimitTOList.add(onceOffCLPFUnAllocatedTO);
			}
		}
		else if(creditLimitCRUDTO.getCreditLimitType().equalsIgnoreCase("Permanent limit")){
			PermanentCreditLimitTO permanentCreditLimitTO;
			// Each permanent entry also becomes three rows. The allocated and unallocated rows
			// reuse the period-limit setters to hold the allocated and unallocated amounts, so one
			// set of five period columns serves all three rows.
			for(Iterator ListIterator = creditLimitCRUDTO.getPermanentCreditLimit().iterator(); ListIterator.hasNext();){
				permanentCreditLimitTO = (PermanentCreditLimitTO)ListIterator.next();
				PermanentCreditLimitTO permanentCLPFLimitTO = new PermanentCreditLimitTO();
				permanentCLPFLimitTO.setProduct(permanentCreditLimitTO.getProduct());
				permanentCLPFLimitTO.setUtilisation("Limit amount");
				permanentCLPFLimitTO.setDailyLimit(permanentCreditLimitTO.getDailyLimit());
				permanentCLPFLimitTO.setWeeklyLimit(permanentCreditLimitTO.getWeeklyLimit());
				permanentCLPFLimitTO.setMonthlyLimit(permanentCreditLimitTO.getMonthlyLimit());
				permanentCLPFLimitTO.setQuarterlyLimit(permanentCreditLimitTO.getQuarterlyLimit());
				permanentCLPFLimitTO.setAnnuallyLimit(permanentCreditLimitTO.getAnnuallyLimit());
				PermanentCreditLimitTO permanentCLPFAllocatedTO = new PermanentCreditLimitTO();
				permanentCLPFAllocatedTO.setProduct(permanentCreditLimitTO.getProduct());
				permanentCLPFAllocatedTO.setUtilisation("Allocated");
				permanentCLPFAllocatedTO.setDailyLimit(permanentCreditLimitTO.getDailyAllocatedAmt());
				permanentCLPFAllocatedTO.setWeeklyLimit(permanentCreditLimitTO.getWeeklyAllocatedAmt());
				permanentCLPFAllocatedTO.setMonthlyLimit(permanentCreditLimitTO.getMonthlyAllocatedAmt());
				permanentCLPFAllocatedTO.setQuarterlyLimit(permanentCreditLimitTO.getQuarterlyAllocatedAmt());
				permanentCLPFAllocatedTO.setAnnuallyLimit(permanentCreditLimitTO.getAnnuallyAllocatedAmt());
				PermanentCreditLimitTO permanentCLPFUnAllocatedTO = new PermanentCreditLimitTO();
				permanentCLPFUnAllocatedTO.setProduct(permanentCreditLimitTO.getProduct());
				permanentCLPFUnAllocatedTO.setUtilisation("Unallocated");
				permanentCLPFUnAllocatedTO.setDailyLimit(permanentCreditLimitTO.getDailyUnallocatedAmt());
				permanentCLPFUnAllocatedTO.setWeeklyLimit(permanentCreditLimitTO.getWeeklyUnallocatedAmt());
				permanentCLPFUnAllocatedTO.setMonthlyLimit(permanentCreditLimitTO.getMonthlyUnallocatedAmt());
				permanentCLPFUnAllocatedTO.setQuarterlyLimit(permanentCreditLimitTO.getQuarterlyUnallocatedAmt());
				permanentCLPFUnAllocatedTO.setAnnuallyLimit(permanentCreditLimitTO.getAnnuallyUnallocatedAmt()); 
				creditLimitTOList.add(permanentCLPFLimitTO);
				creditLimitTOList.add(permanentCLPFAllocatedTO);
				creditLimitTOList.add(permanentCLPFUnAllocatedTO);
			}
		}else{
			ScheduledCreditLimitTO scheduledCreditLimitTO;
			// Each scheduled entry becomes three rows that share product, pattern and active
			// window. Here the labels are "Allocated amount" and "Unallocated amount", and the
			// recurrence limit field carries the allocated or unallocated amount.
			for(Iterator scheduledListIterator = creditLimitCRUDTO.getScheduledCreditLimit().iterator(); scheduledListIterator.hasNext();){
				scheduledCreditLimitTO = (ScheduledCreditLimitTO)scheduledListIterator.next();
				 ScheduledCreditLimitTO scheduledCLPFLimitTO = new ScheduledCreditLimitTO();
				 scheduledCLPFLimitTO.setProduct(scheduledCreditLimitTO.getProduct());
				 scheduledCLPFLimitTO.setRecurrencePattern(scheduledCreditLimitTO.getRecurrencePattern());
				 scheduledCLPFLimitTO.setUtilisation("Limit amount");
				 scheduledCLPFLimitTO.setActiveStartDate(scheduledCreditLimitTO.getActiveStartDate());
				 scheduledCLPFLimitTO.setActiveEndDate(scheduledCreditLimitTO.getActiveEndDate());
				 scheduledCLPFLimitTO.setRecurrenceLimit(scheduledCreditLimitTO.getRecurrenceLimit());
				 ScheduledCreditLimitTO scheduledCLPFAllocatedTO = new ScheduledCreditLimitTO();
				 scheduledCLPFAllocatedTO.setProduct(scheduledCreditLimitTO.getProduct());
				 scheduledCLPFAllocatedTO.setRecurrencePattern(scheduledCreditLimitTO.getRecurrencePattern());
				 scheduledCLPFAllocatedTO.setUtilisation("Allocated amount");
				 scheduledCLPFAllocatedTO.setActiveStartDate(scheduledCreditLimitTO.getActiveStartDate());
				 scheduledCLPFAllocatedTO.setActiveEndDate(scheduledCreditLimitTO.getActiveEndDate());
				 scheduledCLPFAllocatedTO.setRecurrenceLimit(scheduledCreditLimitTO.getAllocatedAmount());
				 ScheduledCreditLimitTO scheduledCLPFUnallocatedTO = new ScheduledCreditLimitTO();
				 scheduledCLPFUnallocatedTO.setProduct(scheduledCreditLimitTO.getProduct());
				 scheduledCLPFUnallocatedTO.setRecurrencePattern(scheduledCreditLimitTO.getRecurrencePattern());
				 scheduledCLPFUnallocatedTO.setUtilisation("Unallocated amount");
				 scheduledCLPFUnallocatedTO.setActiveStartDate(scheduledCreditLimitTO.getActiveStartDate());
				 scheduledCLPFUnallocatedTO.setActiveEndDate(scheduledCreditLimitTO.getActiveEndDate());
				 scheduledCLPFUnallocatedTO.setRecurrenceLimit(scheduledCreditLimitTO.getUnallocatedAmount());
				 creditLimitTOList.add(scheduledCLPFLimitTO);
				 creditLimitTOList.add(scheduledCLPFAllocatedTO);
				 creditLimitTOList.add(scheduledCLPFUnallocatedTO);
			}
		}
		return creditLimitTOList;
	}
	
	/**
	 * populate table 
	 */
	@SuppressWarnings({ "unchecked" })
	public void populateProductFrequencyAllocationTable(List creditLimitListTO)
	{
		// The branch follows the type on the loaded TO, not the list contents. The list elements
		// must match that branch's cast, or a ClassCastException is thrown.
		String creditLimitType = creditLimitCRUDTO.getCreditLimitType();
		List<Data> tableData = new ArrayList<Data>();
		if(ONCEOFF.equalsIgnoreCase(creditLimitType)){
			for (Iterator ListIterator = creditLimitListTO.iterator(); ListIterator.hasNext();){
				OnceoffCreditLimitTO onceOffCreditLimitTO = (OnceoffCreditLimitTO)ListIterator.next();
				DataImpl data = new DataImpl();
				// Product and utilisation are translated through the "gINI" lookup. A null value
				// leaves its key out of the row.
				if(onceOffCreditLimitTO.getProduct()!=null){
					data.addValue("product", Internationalizer.getInstance().retrieveValue("gINI",onceOffCreditLimitTO.getProduct().toString()));
				}
				if(onceOffCreditLimitTO.getUtilisation()!=null){
					data.addValue("utilisation", Internationalizer.getInstance().retrieveValue("gINI",onceOffCreditLimitTO.getUtilisation().toString()));
				}
				// A null amount is written as "" so the key is always present. The print action
				// depends on that when it tests for an empty cell.
				data.addValue("limitAmount", onceOffCreditLimitTO.getAmount()!= null ? onceOffCreditLimitTO.getAmount().toString() : "");
				tableData.add(data);
			}
			// Hides the other two tables so only the once-off table shows in the shared cell;
			// setData replaces any earlier rows.
			getProductFrequncyListTbl1().setVisible(false);
			getProductFrequncyListTbl().setVisible(false);
			getProductFrequncyListTbl2().setVisible(true);
			getProductFrequncyListTbl2().getSBAbstractTable3().setData(tableData);
		} else if(creditLimitType.equalsIgnoreCase("Permanent limit")){
			for (Iterator ListIterator = creditLimitListTO.iterator(); ListIterator.hasNext();){
				PermanentCreditLimitTO permanentCreditLimitTO = (PermanentCreditLimitTO)ListIterator.next();
				DataImpl data = new DataImpl();
				if(permanentCreditLimitTO.getProduct()!=null){
					data.addValue("product", Internationalizer.getInstance().retrieveValue("gINI",permanentCreditLimitTO.getProduct().toString()));
				}
				if(permanentCreditLimitTO.getUtilisation()!=null){
					data.addValue("utilisation", Internationalizer.getInstance().retrieveValue("gINI",permanentCreditLimitTO.getUtilisation().toString()));
				}
				// Every period column is always written, with "" for null. The permanent print
				// branch relies on this when it calls toString and isEmpty on each column.
				data.addValue("dailyLimit", permanentCreditLimitTO.getDailyLimit() != null?permanentCreditLimitTO.getDailyLimit().toString() : "");
				data.addValue("weeklyLimit", permanentCreditLimitTO.getWeeklyLimit()!= null ? permanentCreditLimitTO.getWeeklyLimit().toString(): ""); 
				data.addValue("monthlyLimit", permanentCreditLimitTO.getMonthlyLimit()!= null ? permanentCreditLimitTO.getMonthlyLimit().toString() : "");
				data.addValue("quarterlyLimit", permanentCreditLimitTO.getQuarterlyLimit()!= null ? permanentCreditLimitTO.getQuarterlyLimit().toString() : "");
				data.addValue("annuallyLimit", permanentCreditLimitTO.getAnnuallyLimit()!= null ? permanentCreditLimitTO.getAnnuallyLimit().toString() : "");
				tableData.add(data);
			}
			getProductFrequncyListTbl1().setVisible(false);
			getProductFrequncyListTbl2().setVisible(false);
			getProductFrequncyListTbl().setVisible(true);
			getProductFrequncyListTbl().getSBAbstractTable3().setData(tableData);
		}else{
			for (Iterator ListIterator = creditLimitListTO.iterator(); ListIterator.hasNext();){
				ScheduledCreditLimitTO scheduledCreditLimitTO = (ScheduledCreditLimitTO)ListIterator.next();
				DataImpl data = new DataImpl();
				if(scheduledCreditLimitTO.getProduct()!=null){
					data.addValue("product", Internationalizer.getInstance().retrieveValue("gINI",scheduledCreditLimitTO.getProduct().toString()));
				}
				// The recurrence pattern is stored as plain text from toString, without
				// translation.
				if(scheduledCreditLimitTO.getRecurrencePattern()!=null){
					data.addValue("recurrencePattern", scheduledCreditLimitTO.getRecurrencePattern().toString());
				}
				if(scheduledCreditLimitTO.getUtilisation()!=null){
					data.addValue("utilisation", Internationalizer.getInstance().retrieveValue("gINI",scheduledCreditLimitTO.getUtilisation().toString()));
				}
				if(scheduledCreditLimitTO.getActiveStartDate()!=null){
					// Dates are written as two-digit day and month, a four-digit year, then
					// 24-hour hour and minute. This is the same pattern getTimestamp parses, so a
					// cell's text can be turned back into a Timestamp.
					String activeStartDate  = new SimpleDateFormat("dd/MM/yyyy HH:mm").format(scheduledCreditLimitTO.getActiveStartDate());
					data.addValue("activeStart", activeStartDate);
				}													
				if(scheduledCreditLimitTO.getActiveEndDate()!=null){
					String activeEndDate = new SimpleDateFormat("dd/MM/yyyy HH:mm").format(scheduledCreditLimitTO.getActiveEndDate());
					data.addValue("activeEnd", activeEndDate);
				}
				// The key is left out when the limit is null, which is why the print action checks
				// hasValueKey rather than an empty string.
				if(scheduledCreditLimitTO.getRecurrenceLimit()!=null){
					data.addValue("recurrenceLimit", scheduledCreditLimitTO.getRecurrenceLimit().toString());
				}
				tableData.add(data);
			}
			// Hides the other two tables so only the scheduled table shows, then replaces its
			// rows.
			getProductFrequncyListTbl().setVisible(false);
			getProductFrequncyListTbl2().setVisible(false);
			getProductFrequncyListTbl1().setVisible(true);
			getProductFrequncyListTbl1().getSBAbstractTable3().setData(tableData);
		}
	}

	/**
	 * get the account group key.
	 * @return the accountGroupKey
	 */
	public Long getAccountGroupKey()
	{
		return accountGroupKey;
	}

	/**
	 * set the account group key.
	 * @param accountGroupKey the accountGroupKey to set
	 */
	public void setAccountGroupKey(Long accountGroupKey)
	{
		this.accountGroupKey = accountGroupKey;
	}

	/**
	 * get the credit limit account group name.
	 * @return the creditLimitAccountGroupName
	 */
	public String getCreditLimitAccountGroupName()
	{
		return creditLimitAccountGroupName;
	}

	/**
	 * set the credit limit account group name.
	 * @param creditLimitAccountGroupName the creditLimitAccountGroupName to set
	 */
	public void setCreditLimitAccountGroupName(String creditLimitAccountGroupName)
	{
		this.creditLimitAccountGroupName = creditLimitAccountGroupName;
	}

	/**
	 * get the credit limit account group CRUDTO
	 * @return creditLimitAccountGroupCRUDTO
	 */
	public CreditLimitAccountGroupCRUDTO getCreditLimitAccountGroupCRUDTO()
	{
		return creditLimitAccountGroupCRUDTO;
	}

	/**
	 * set the credit limit account group CRUDTO.
	 * @param creditLimitAccountGroupCRUDTO CreditLimitAccountGroupCRUDTO
	 */
	public void setCreditLimitAccountGroupCRUDTO(CreditLimitAccountGroupCRUDTO creditLimitAccountGroupCRUDTO)
	{
		this.creditLimitAccountGroupCRUDTO = creditLimitAccountGroupCRUDTO;
	}

	/**
	 * get the credit limit CRUDTO
	 * @return creditLimitCRUDTO
	 */
	public CreditLimitCRUDTO getCreditLimitCRUDTO()
	{
		// Null until fetchInitializationData has run. Populate, setInitializationDataOnScreen and
		// the print action all use it without checking for null.
		return creditLimitCRUDTO;
	}

	/**
	 * set the credit limit CRUDTO.
	 * @param creditLimitCRUDTO CreditLimitCRUDTO
	 */
	public void setCreditLimitCRUDTO(CreditLimitCRUDTO creditLimitCRUDTO)
	{
		this.creditLimitCRUDTO = creditLimitCRUDTO;
	}
	/**
	 * method to getTimestampt 
	 * @return Timestamp.
	 */
	public Timestamp getTimestamp(String tStr)
	{
		// Parses text in the same pattern the scheduled table uses for its dates. SimpleDateFormat
		// is lenient by default, so out-of-range fields roll over; for example, a month of 13
		// becomes January of the following year.
		SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy HH:mm");
		
		Date dateformat = null;
		
		try {
			dateformat = sdf.parse(tStr);
		} catch (ParseException e) {
			// A ParseException is wrapped in an unchecked RuntimeException, so callers see no
			// checked exception.
			throw new RuntimeException(e);
		}
		
		// The Timestamp is built from the epoch milliseconds of the parsed date, which was read in
		// the default time zone.
		return new java.sql.Timestamp(dateformat.getTime());
	}

	/**
	 * method to getPermanentCreditLimitAcctUtilisationListTO 	
	 * @return PermanentCreditLimitAcctUtilisationListTO
	 */
	public PermanentCreditLimitAcctUtilisationListTO getPermanentCreditLimitAcctUtilisationListTO()
	{
		// Set by fetchInitializationData only when the type is permanent; otherwise it keeps its
		// earlier value.
		return permanentCreditLimitAcctUtilisationListTO;
	}

	/**
	 * method to getScheduledCreditLimitAcctUtilisationListTO 	
	 * @return ScheduledCreditLimitAcctUtilisationListTO
	 */
	public ScheduledCreditLimitAcctUtilisationListTO getScheduledCreditLimitAcctUtilisationListTO()
	{
		// Set by fetchInitializationData only when the type is neither permanent nor exactly
		// "Once-off limit".
		return scheduledCreditLimitAcctUtilisationListTO;
	}

	/**
	 * method to setPermanentCreditLimitAcctUtilisationListTO 	
	 */
	public void setPermanentCreditLimitAcctUtilisationListTO(PermanentCreditLimitAcctUtilisationListTO permanentCreditLimitAcctUtilisationListTO)
	{
		this.permanentCreditLimitAcctUtilisationListTO = permanentCreditLimitAcctUtilisationListTO;
	}

	/**
	 * method to setScheduledCreditLimitAcctUtilisationListTO 	
	 */
	public void setScheduledCreditLimitAcctUtilisationListTO(ScheduledCreditLimitAcctUtilisationListTO scheduledCreditLimitAcctUtilisationListTO)
	{
		this.scheduledCreditLimitAcctUtilisationListTO = scheduledCreditLimitAcctUtilisationListTO;
	}

	/**
	 * method to getCreditLimitAcctUtilisationQueryTO
	 * @return CreditLimitAcctUtilisationQueryTO.
	 */
	public CreditLimitAcctUtilisationQueryTO getCreditLimitAcctUtilisationQueryTO()
	{
		return creditLimitAcctUtilisationQueryTO;
	}

	/**
	 * method to setCreditLimitAcctUtilisationQueryTO
	 */
	public void setCreditLimitAcctUtilisationQueryTO(CreditLimitAcctUtilisationQueryTO creditLimitAcctUtilisationQueryTO)
	{
		this.creditLimitAcctUtilisationQueryTO = creditLimitAcctUtilisationQueryTO;
	}

	/**
	 * method to getCredit limit name
	 * @return String.
	 */
	public String getCreditLimitName() 
	{
		return creditLimitName;
	}
	
	/**
	 * method to setCredit limit name
	 */
	public void setCreditLimitName(String creditLimitName) 
	{
		this.creditLimitName = creditLimitName;
	}

	/**
	 * method to getOnceOffCreditLimitAcctUtilisationListTO
	 * @return OnceOffCreditLimitAcctUtilisationListTO.
	 */
	public OnceOffCreditLimitAcctUtilisationListTO getOnceOffCreditLimitAcctUtilisationListTO()
	{
		// Set by fetchInitializationData only when the type equals "Once-off limit" exactly, case
		// included.
		return onceOffCreditLimitAcctUtilisationListTO;
	}

	/**
	 * method to setOnceOffCreditLimitAcctUtilisationListTO
	 */
	public void setOnceOffCreditLimitAcctUtilisationListTO(OnceOffCreditLimitAcctUtilisationListTO onceOffCreditLimitAcctUtilisationListTO)
	{
		this.onceOffCreditLimitAcctUtilisationListTO = onceOffCreditLimitAcctUtilisationListTO;
	}
}
