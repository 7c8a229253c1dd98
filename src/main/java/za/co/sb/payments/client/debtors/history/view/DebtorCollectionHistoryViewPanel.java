/*
 * Searches debtor collection history and shows the results in a tree table below a titled search
 * area. The search area holds debtor name and code fields, a value-date range and an amount range.
 * The search button's ThreadedActionListener works in three phases. setupForBackgroundTask
 * validates the input and builds the query, performBackgroundTask sends it through the flow
 * controller's "fetchDebtorCollectionHistory" call, and updateScreen loads the result or shows a
 * no-match message. As a ScreenComponent, the panel can also fetch data from a preset query
 * through fetchInitializationData and display it with setInitializationDataOnScreen. Child
 * components are built lazily by their getters and cached in fields, so the getters may be called
 * repeatedly.
 */
package za.co.sb.payments.client.debtors.history.view;

import java.awt.Dimension;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.logging.Logger;

import za.co.sb.core.client.components.border.SBI18NTitledBorder;
import za.co.sb.core.client.components.button.SBI18NButton;
import za.co.sb.core.client.components.containers.FluentGridBagHelper;
import za.co.sb.core.client.components.containers.NumberRangePanel;
import za.co.sb.core.client.components.containers.SBDateRangePanel;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.field.FillBehavior;
import za.co.sb.core.client.components.label.SBI18NLabel;
import za.co.sb.core.client.components.navigation.FlowFactory;
import za.co.sb.core.client.components.navigation.SBMessage;
import za.co.sb.core.client.components.navigation.ScreenComponent;
import za.co.sb.core.client.components.navigation.ThreadedActionListener;
import za.co.sb.core.client.components.textfield.SBTextField;
import za.co.sb.core.client.coreexceptions.TanzaniteBusinessException;
import za.co.sb.core.client.internationalizer.Internationalizer;
import za.co.sb.core.client.utils.country.CountryDetails;
import za.co.sb.core.client.utils.timezone.SBTimeZones;
import za.co.sb.payments.client.debtors.history.treetable.DebtorCollectionHistoryTreePanel;
import za.co.sb.payments.common.utils.PaymentConstants;
import za.co.sb.payments.common.utils.payments.status.RetrieveStatusUtility;
import za.co.sb.payments.debtorservice.to.DebtorCollectionHistoryRootTO;
import za.co.sb.payments.debtorservice.to.DebtorCollectionHistoryRootToList;
import za.co.sb.payments.debtorservice.to.DebtorHistoryListQueryTO;
import za.co.sb.payments.debtorservice.to.DebtorHistoryQueryTO;

public class DebtorCollectionHistoryViewPanel extends SBPanel implements ScreenComponent {
	
	/**
	 * Records warnings for the exceptions caught during search setup and during date validation;
	 * neither exception is rethrown.
	 */
	private static final Logger log = Logger.getLogger(DebtorCollectionHistoryViewPanel.class.getName());

	private static final long serialVersionUID = 124107674308331665L;

	private SBPanel searchPanel = null;
	private SBPanel searchBtnPanel = null;
	private SBPanel searchFieldPanel = null;
	private SBI18NButton searchbtn = null;
	private SBI18NButton resetbtn = null;
	private SBTextField debtorNameField = null;
	private SBTextField debtorCodeField = null;
	private SBDateRangePanel valueDatePanel = null;
	private NumberRangePanel amountRangePanel = null;
	private SBI18NLabel mandatoryTextField = null;
	private SBI18NTitledBorder searchTitleBorder = new SBI18NTitledBorder("PAY_INIsearchDebtor");
	/**
	 * Collects the errors found by validateFields. validateFields only appends, so
	 * removeErrorMessages must clear this list before each validation or stale entries would fail
	 * the next search.
	 */
	private List<SBMessage> errMessages = new ArrayList<SBMessage>();
	private DebtorCollectionHistoryTreePanel treePanel = null;
	/**
	 * A preset query that fetchInitializationData uses when the screen is opened with one.
	 */
	private DebtorHistoryListQueryTO historyListQueryTO = null;
	/**
	 * Set by notifyAction when "Print" runs, after the rows have been given their display values.
	 */
	private DebtorCollectionHistoryRootToList historyRootToList = null;

	public DebtorCollectionHistoryViewPanel() {
		super();
		initialize();

	}

	/**
	 * The search panel only grows horizontally, while the table at row 2 gets 0.9 vertical weight
	 * and takes up the extra height; row 1 has no component.
	 */
	public void initialize() {
		setLayout(new GridBagLayout());
		final FluentGridBagHelper helper = new FluentGridBagHelper(this);
		helper.x(0).y(0).anchorNW().insets(10, 10, 10, 10).weightX(1).weightY(0).fillHoriz()
				.add(getSearchPanel());
		helper.x(0).y(2).anchorNW().insets(10, 10, 10, 10).weightX(1.0f).weightY(0.90f).fillBoth()
				.add(getTablePanel());
	}

	/**
	 * This method initializes searchPanel
	 * 
	 * @return za.co.sb.core.client.components.containers.SBPanel
	 */
	public SBPanel getSearchPanel() {
		// Built on the first call only; later calls return the same instance with its border and
		// children.
		if (searchPanel == null) {
			searchPanel = new SBPanel();
			searchPanel.setLayout(new GridBagLayout());
			searchPanel.setBorder(searchTitleBorder);
			final FluentGridBagHelper helper = new FluentGridBagHelper(searchPanel);
			helper.x(0).y(0).anchorNW().insets(10, 10, 10, 10).weightX(1).weightY(0).fillHoriz()
					.add(getSearchFieldPanel());
			helper.x(0).y(1).anchorNW().insets(10, 10, 10, 10).weightX(1).weightY(0.90f).fillHoriz()
					.add(getSearchBtnPanel());
		}
		return searchPanel;
	}

	/**
	 * This method initializes searchFieldPanel
	 *
	 * @return SBPanel
	 */
	public SBPanel getSearchFieldPanel() {
		if (searchFieldPanel == null) {
			searchFieldPanel = new SBPanel();
			final FluentGridBagHelper helper = new FluentGridBagHelper(searchFieldPanel);
			// The name sits at column 0 with a very small weight; the code field at column 1 has a
			// negative left inset that pulls it toward the name.
			helper.x(0).y(0).anchorNW().insets(5, 5, 2, 10).weightX(0.01f).weightY(0).fillHoriz()
			.addSimpleField("debtorNameField", getdebtorNameField(), false , FillBehavior.NONE, "PAY_INIdebtorName");
	       helper.x(1).y(0).anchorNW().insets(5, -100, 2, 10).weightX(100f).weightY(0).fillHoriz().addSimpleField("debtorCodeField",
	    		   getdebtorCodeField(), false , FillBehavior.NONE, "PAY_INIdebtorCode");
			// The mandatory-text label gets its own row, between the name/code row and the range
			// row.
			helper.x(0).y(1).anchorNW().insets(5, 5, 2, 10).weightX(1f).weightY(0).fillHoriz()
			.addSimpleField("MandatoryField", getMandatoryTxt(), false, FillBehavior.NONE, null);  
			helper.x(0).y(2).anchorNW().insets(5, 5, 2, 10).weightX(0.01f).weightY(0).fillHoriz()
			.addSimpleField("ValueDatePanel", getValueDatePanel(), false, FillBehavior.NONE, null);
			// The amount range shares row 2 with the value-date range, with a wide right inset.
			helper.x(1).y(2).anchorNW().insets(5, 0, 2, 100).weightX(4).weightY(0).fillHoriz()
			.addSimpleField("AmountRangePanel", getAmountRangePanel(), false, FillBehavior.NONE, null);
		}
		return searchFieldPanel;
	}

	/**
	 * This method initializes searchBtnPanel
	 *
	 * @return SBPanel
	 */
	public SBPanel getSearchBtnPanel() {
		if (searchBtnPanel == null) {
			searchBtnPanel = new SBPanel();
			searchBtnPanel.setLayout(new GridBagLayout());
			final FluentGridBagHelper helper = new FluentGridBagHelper(searchBtnPanel);
			// The search button has zero horizontal weight, and the reset button's weight of 1
			// takes the remaining width, so the two buttons stay packed to the left.
			helper.x(0).y(0).anchorNW().insets(5, 5, 2, 5).weightX(0).fillHoriz().weightY(0)
					.addSimpleField("Searchbtn", getSearchBtn(), false, FillBehavior.NONE, null);
			helper.x(1).y(0).anchorNW().insets(5, 5, 2, 5).weightX(1).fillHoriz().weightY(0)
					.addSimpleField("resetBtn",getReset(), false, FillBehavior.NONE, null);

		}
		return searchBtnPanel;
	}

	public DebtorCollectionHistoryTreePanel getTablePanel(){
		if(treePanel == null){
			// Built with a null first argument and the table definition file name.
			treePanel = new DebtorCollectionHistoryTreePanel(null, "pay_debtorHistoryTable.xml");	
		}
		return treePanel;
	}
	/**
	 * This only replaces the field. The panel that initialize already added stays in the layout,
	 * while later getTablePanel calls and notifyAction act on the new instance.
	 */
	public void setTablePanel(DebtorCollectionHistoryTreePanel historyTreePanel){
		 treePanel = historyTreePanel;
	}

	/**
	 * This method initializes searchbtn
	 *
	 * @return SBI18NButton
	 */
	private SBI18NButton getSearchBtn() {
		if (searchbtn == null) {
			searchbtn = new SBI18NButton("INIsearch");
			searchbtn.addActionListener(new ThreadedActionListener() {

				// Clears the old messages and field errors before validating, because errMessages
				// accumulates. Returning false stops the search. Returning true hands the query to
				// the background phase, which checks for a null query before fetching.
				public boolean setupForBackgroundTask(ThreadedActionContext actionContext) {
					
					resetMessage();
					removeErrorMessages();
					if (validateFields()) {
						try {

							final DebtorHistoryListQueryTO queryParmeters = getQueryParmeters();
							// A null query means the date or amount validation failed and has
							// already displayed its messages.
							if (queryParmeters == null)
								return false;
							actionContext.setResultOfsetupForBackgroundTask(queryParmeters);
						}catch (Exception e) {
							log.warning("Exception in DebtorCollectionHistoryViewPanel.getSearchBtn()" + e.getMessage());
						}
						return true;
					} else {
						setMessages(errMessages);
						return false;
					}
				}

				// Skips the service call and returns null when there is no query or it holds no
				// entries.
				public Object performBackgroundTask(ThreadedActionContext actionContext) {
					DebtorHistoryListQueryTO debtorHistoryListQueryTO = (DebtorHistoryListQueryTO)actionContext.getResultOfsetupForBackgroundTask();
					if(debtorHistoryListQueryTO != null && debtorHistoryListQueryTO.getQueryTOs() != null && 
							debtorHistoryListQueryTO.getQueryTOs().size()> 0){
						return FlowFactory.getInstance().getFlowController().getTO("fetchDebtorCollectionHistory",debtorHistoryListQueryTO);
					}else return null;
				}
				// A null result leaves the table and messages as they were. A non-null result with
				// no rows clears the table and shows the no-match information message.
				public void updateScreen(ThreadedActionContext threadedActionContext) {
					
					final Object object = threadedActionContext.getResultOfBackgroundTask();	
					if(object!=null){
						DebtorCollectionHistoryRootToList collectionHistoryRootToList =  (DebtorCollectionHistoryRootToList)object;
						if (collectionHistoryRootToList != null  && collectionHistoryRootToList.getDebtorCollectionHistoryRootTOs() != null 
								&& collectionHistoryRootToList.getDebtorCollectionHistoryRootTOs().size() != 0) {
							getTablePanel().setCollectionTransactionHistoryList(collectionHistoryRootToList);
						}else {
							getTablePanel().setCollectionTransactionHistoryList(null);
							setMessage(new SBMessage(SBMessage.INFORMATION_MESSAGE,"MSGnoMatchingResults"));
						}	
						// Repaints and revalidates so the replaced table content is laid out
						// again.
						repaint();
						revalidate();
					}
				}
			});

		}
		return searchbtn;
	}

	/**
	 * At least one of name or code must be non-blank after trimming. For example, name "  " and
	 * code "" mark both fields in error and add one message. Returns true only when errMessages is
	 * empty.
	 */
	public boolean validateFields() {
		if(getdebtorNameField().getText().trim().equals("")&& getdebtorCodeField().getText().trim().equals("")){
			      getdebtorNameField().setInError("PAY_ERRdebtorNameOrdebtorCode");
			      getdebtorCodeField().setInError("PAY_ERRdebtorNameOrdebtorCode");
		      	  errMessages.add(new SBMessage(SBMessage.ERROR_MESSAGE,"PAY_ERRdebtorNameOrdebtorCode"));
		}
		if (errMessages.size() == 0) {
			return true;
		}else return false;
		
	}

	/**
	 * Builds a query list with a single entry. Values are trimmed, so " ACME " becomes "ACME", and
	 * blank fields are left unset instead of being sent as empty strings. Returns null when
	 * validateDateAndAmountPanel rejects the ranges.
	 */
	public DebtorHistoryListQueryTO getQueryParmeters() {
		DebtorHistoryListQueryTO debtorHistoryListQueryTO = new DebtorHistoryListQueryTO();
		DebtorHistoryQueryTO debtorHistoryQueryTO = new DebtorHistoryQueryTO();
		if (getdebtorNameField().getText() != null && !getdebtorNameField().getText().trim().equals("")) {
			debtorHistoryQueryTO.setDebtorName(getdebtorNameField().getText().trim());
		}
		if (getdebtorCodeField().getText() != null && !getdebtorCodeField().getText().trim().equals("")) {
			debtorHistoryQueryTO.setDebtorCode(getdebtorCodeField().getText().trim());
		}
		debtorHistoryQueryTO = validateDateAndAmountPanel(debtorHistoryQueryTO);
		if (debtorHistoryQueryTO == null)
			return null;
		debtorHistoryListQueryTO.addDebtorHistoryQueryTO(debtorHistoryQueryTO);
		return debtorHistoryListQueryTO;
	}
	/**
	 * Reads the ranges from the screen's panels, not from the passed object, and writes them into
	 * that object. The amount range is checked first and the date range second, and their messages
	 * are shown together. Amounts are copied only when the amount check passes, and dates only
	 * when neither check produced a message. Any message is displayed and the method returns null.
	 * If date validation throws TanzaniteBusinessException, it is logged and the object is
	 * returned without dates.
	 */
	public DebtorHistoryQueryTO validateDateAndAmountPanel(DebtorHistoryQueryTO debtorHistoryQueryTO){
		ArrayList<SBMessage> message = new ArrayList<SBMessage>();
		SBDateRangePanel dateRangePanel = getValueDatePanel();
		NumberRangePanel numberRangePanel = getAmountRangePanel();
		SBMessage amountMessage = numberRangePanel.validateRange();
		if (amountMessage == null) {
			if (amountRangePanel.getFromAmount() != null) {
				debtorHistoryQueryTO.setFromAmount(new BigDecimal(amountRangePanel.getFromAmount()));
            }
			if(amountRangePanel.getToAmount() != null){
				debtorHistoryQueryTO.setToAmount(new BigDecimal(amountRangePanel.getToAmount()));
			}
		}else {
			message.add(amountMessage);
		}
		try {
		// Collects the date messages after any amount message so one failed check does not hide
		// the other.
		message.addAll(dateRangePanel.validateFieldValue());
		if(message.size()==0){
			if(dateRangePanel.getFromDate()!= null){
				debtorHistoryQueryTO.setFromDate(dateRangePanel.getFromDate());
			}
			if(dateRangePanel.getToDate() != null){
				debtorHistoryQueryTO.setToDate(dateRangePanel.getToDate());
			}
		}else {
			setMessages(message);
			debtorHistoryQueryTO = null;
		}
		} catch (TanzaniteBusinessException e) {
			log.warning("TanzaniteBusinessException in DebtorCollectionHistoryViewPanel.validateDateAndAmountPanel()"
							+ e.getMessage());
		}
		return debtorHistoryQueryTO;
	}
	
	/**
	 * Must run before validateFields so earlier highlights and messages don't carry into the next
	 * check.
	 */
	public void removeErrorMessages(){
		getdebtorNameField().resetError();
		getdebtorCodeField().resetError();
		errMessages.clear();
		
	}


	/**
	 * This method initializes reset in search panel
	 * 
	 * @return za.co.sb.core.client.components.button.SBI18NButton
	 */
	public SBI18NButton getReset() {
		if (resetbtn == null) {
			resetbtn = new SBI18NButton("INIreset");
			resetbtn.addActionListener(new ThreadedActionListener() {
				// Clears the search panel's own message, then does the full screen reset.
				public void performThreadedAction() {
					searchPanel.resetMessage();
					doreset();
				}
			});
		}
		return resetbtn;
	}
	
   /**
    * Returns the screen to its empty state by clearing messages, field errors, text and both
    * ranges. It also disables printing and empties the table, so no stale rows can be printed.
    */
   public void doreset(){
	   resetMessage();
	   removeErrorMessages();
	   getdebtorNameField().setText("");
	   getdebtorCodeField().setText("");
	   getValueDatePanel().reset();
	   getAmountRangePanel().reset();
	   getTablePanel().getPrintButton().setEnabled(false);
	   getTablePanel().setCollectionTransactionHistoryList(null);
   }
  
	/**
	 * This method initializes debtorName field
	 * 
	 * @return SBTextField
	 */
	public SBTextField getdebtorNameField() {
		if (debtorNameField == null) {
			debtorNameField = new SBTextField();
			// Sets a width of 150 for the field; the code field below uses the same width.
			PaymentConstants.setDimension(debtorNameField, 150);
		}
		return debtorNameField;
	}
  	/**
	 * This method initializes debtorCode field
	 * 
	 * @return SBTextField
	 */
	public SBTextField getdebtorCodeField() {
		if (debtorCodeField == null) {
			debtorCodeField = new SBTextField();
			PaymentConstants.setDimension(debtorCodeField, 150);
		}
		return debtorCodeField;
	}
    /**
	 * This method initializes valueDatePanel
	 * 
	 * @return SBDateRangePanel
	 */
	public SBDateRangePanel getValueDatePanel() {
		if (valueDatePanel == null) {
			valueDatePanel = new SBDateRangePanel("INIvalueDate", null, new Date(), SBTimeZones.SERVER);
		}
		return valueDatePanel;
	}
	
	/**
	 * This method initializes amountRangePanel
	 *
	 * @return NumberRangePanel
	 */
	public NumberRangePanel getAmountRangePanel() {
		if (amountRangePanel == null) {
			amountRangePanel = new NumberRangePanel();
			// Pins the preferred, maximum, minimum and current size all to 280x75, so any layout
			// that consults one of them sees the same size.
			amountRangePanel.setPreferredSize(new Dimension(280, 75));
			amountRangePanel.setMaximumSize(new Dimension(280, 75));
			amountRangePanel.setMinimumSize(new Dimension(280, 75));
			amountRangePanel.setSize(new Dimension(280, 75));
		}
		return amountRangePanel;
	}
	/**
	 * This method initializes mandatoryTextField
	 * 
	 * @return za.co.sb.core.client.components.label.SBI18NLabel
	 */
	public SBI18NLabel getMandatoryTxt() {
		if (mandatoryTextField == null) {
			mandatoryTextField = new SBI18NLabel("PAY_INImandatoryTxt", true, 1);
		}

		return mandatoryTextField;
	}

	@Override
	public Object fetchInitializationData() {
		
		if(historyListQueryTO != null && historyListQueryTO.getQueryTOs() !=null && 
				historyListQueryTO.getQueryTOs().size()>0){
			for(DebtorHistoryQueryTO debtorHistoryQueryTO: historyListQueryTO.getQueryTOs())
				if (validateDateAndAmountPanel(debtorHistoryQueryTO) == null)
					return null;
				return FlowFactory.getInstance().getFlowController().getTO("fetchDebtorCollectionHistory"
						,historyListQueryTO);
				}else
				return null;
	}

	@Override
	public void initializeAndLayoutComponents() {
		
	}

	@Override
	public void notifyAction(String actionName) {
		// Acts only on "Print". Each row is first given display values: the country name from its
		// country code, and a transaction status mapped from the "cvatransactionstatus" type. Its
		// action is mapped too.
		if("Print".equals(actionName)){
			if(treePanel.getCollectionHistoryRootToList() != null){
				DebtorCollectionHistoryRootToList	list = treePanel.getCollectionHistoryRootToList();
				if(list != null && list.getDebtorCollectionHistoryRootTOs() != null 
						&& list.getDebtorCollectionHistoryRootTOs().size() >0){
					List<DebtorCollectionHistoryRootTO> historyRootTOs = list.getDebtorCollectionHistoryRootTOs();
				    if(historyRootTOs != null && historyRootTOs.size() > 0){
				    	for(DebtorCollectionHistoryRootTO history : historyRootTOs){
				    		// The country name is looked up on every row, and the status and
				    		// action only when they are non-null.
				    		String countryCode = history.getDebtorCountry();
				    		String countryName =CountryDetails.getInstance().getCountry(countryCode).getCountryName();
				    		history.setCountryName(countryName);
				    		String status = history.getStatus();
							if(status != null)
								history.setTxnStatus(RetrieveStatusUtility.retrieveTransactionStatus("cvatransactionstatus",status));
							String  action = history.getAction();
							if(action!=null){
								// An action of "N" (in either case) is translated as an entity
								// status. Any other action is translated as an authorisation
								// status together with the row's debtor authorise status.
								if(action.equalsIgnoreCase("N")){
									action = Internationalizer.getInstance().retreiveEntityStatus(action);
								}else{
									action = Internationalizer.getInstance().retreiveAuthorisationStatus(action,history.getDebtorAuthoriseStatus());
								}
								history.setDebtorAction(action);
							}
				    	}
				    }    	
				}		
				// Keeps the enriched list for later access through getHistoryRootToList.
				setHistoryRootToList(list);
			}
		}

	}

	@Override
	public void setInitializationDataOnScreen(Object initData) {
		// A null argument leaves the screen unchanged. A list with no rows clears the table and
		// shows the same no-match message as the search button.
		if(initData != null){
			DebtorCollectionHistoryRootToList  rootToList = (DebtorCollectionHistoryRootToList)initData;
			if (rootToList != null  && rootToList.getDebtorCollectionHistoryRootTOs().size() != 0) {
				getTablePanel().setCollectionTransactionHistoryList(rootToList);
			}else {
				getTablePanel().setCollectionTransactionHistoryList(null);
				setMessage(new SBMessage(SBMessage.INFORMATION_MESSAGE,"MSGnoMatchingResults"));
			}	
			repaint();
			revalidate();		
		}		
	}
	public DebtorHistoryListQueryTO getHistoryListQueryTO() {
		return historyListQueryTO;
	}
	public void setHistoryListQueryTO(DebtorHistoryListQueryTO historyListQueryTO) {
		this.historyListQueryTO = historyListQueryTO;
	}

	public DebtorCollectionHistoryRootToList getHistoryRootToList() {
		return historyRootToList;
	}

	public void setHistoryRootToList(
			DebtorCollectionHistoryRootToList historyRootToList) {
		this.historyRootToList = historyRootToList;
	}

}
