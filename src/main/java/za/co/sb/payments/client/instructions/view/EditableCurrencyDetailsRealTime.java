/*
 * Builds and drives a Swing panel for the foreign-exchange part of a payment: a rate request type
 * combo box, exchange rate information and request-for-quote check boxes, a request amount field,
 * a refresh button and a shared PreBookedCurrencyDetails deal table. The constructor lays out the
 * components through lazy getters, and setupListeners then addAllListeners wire the check box,
 * table model and table selection. Those listeners keep the utilisation totals, the balance amount
 * and the request-for-quote controls in step with the deals the user utilises. Spot rates are
 * fetched from the flow controller's "Rate" service into spotRateTO, which the debit amount
 * calculations read. validateScreen, validateValueDateAgainstDeals and
 * validateInstructionLevelFXCompenent check the captured deals, amounts and value date before
 * submit or batch actions, and report failures through error dialogs.
 */
package za.co.sb.payments.client.instructions.view;

import java.awt.Color;
import java.awt.Image;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.IOException;
import java.math.BigDecimal;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;
import javax.swing.JOptionPane;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

import za.co.sb.core.client.authentication.AccessPermissionsSingleton;
import za.co.sb.core.client.components.border.SBI18NMandatoryTitledBorder;
import za.co.sb.core.client.components.border.SBI18NTitledBorder;
import za.co.sb.core.client.components.button.SBI18NButton;
import za.co.sb.core.client.components.checkbox.SBI18NCheckbox;
import za.co.sb.core.client.components.combobox.SBJComboBox;
import za.co.sb.core.client.components.containers.FluentGridBagHelper;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.dialog.SBI18NDisplayDialog;
import za.co.sb.core.client.components.field.FillBehavior;
import za.co.sb.core.client.components.field.StateAwareField;
import za.co.sb.core.client.components.label.SBI18NLabel;
import za.co.sb.core.client.components.navigation.FlowFactory;
import za.co.sb.core.client.components.navigation.ThreadedActionListener;
import za.co.sb.core.client.components.table.SBAbstractTable3;
import za.co.sb.core.client.components.table.SBTableModel3;
import za.co.sb.core.client.components.textfield.SBTextField;
import za.co.sb.core.client.components.utility.ComponentDimensionUtility;
import za.co.sb.core.client.logging.factory.LoggerFactory;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.datamodel.KeyNotFoundException;
import za.co.sb.payments.client.instructions.view.tpp.FxHelper;
import za.co.sb.payments.common.client.instructions.view.CurrencyDetailsRFQSA;
import za.co.sb.payments.common.utils.PaymentConstants;
import za.co.sb.payments.fxservice.to.FXRequestTO;
import za.co.sb.payments.fxservice.to.FXResponseTO;
import za.co.sb.payments.instructionservice.to.FXQueryTO;
import za.co.sb.payments.instructionservice.to.FXResultTO;
import za.co.sb.payments.instructionservice.to.TransactionCRUDTO;
import za.co.sb.payments.to.fx.FxInstructionLevelComponentTO;
import za.co.sb.payments.to.fx.FxProcessorTO;
import za.co.sb.platform.common.utils.calculator.Calculator;

/**
 * Class EditableCurrencyDetailsRealTime. Currency details panel handling the exchange rate information,
 * pre booked deal and request for quote options.
 */

public class EditableCurrencyDetailsRealTime extends SBPanel {

	/**
	 * Key looked up in the map passed to validateInstructionLevelFXCompenent; the entry under it
	 * is read and updated in place there.
	 */
	private static final String INSTRUCTION_LEVEL_FX = "InstructionLevelFX";
	private static final long	serialVersionUID	= -3660606896282838359L;
	/**
	 * Title key passed to every error dialog shown by errorMessageLoader.
	 */
	private static final String INI_ERROR = "INIerror";
	private final String className = EditableCurrencyDetailsRealTime.class.getName();
	/**
	 * Logger named after this class; used only when the help label icon cannot be read.
	 */
	private final Logger log        = LoggerFactory.getLoggerComponent().getLogger(className);
	/**
	 * Single PreBookedCurrencyDetails instance, created on the first call to
	 * getPreBookedCurrencyDetails and then shared by every listener, validator and the refresh
	 * button; it is never reassigned after creation.
	 */
	private PreBookedCurrencyDetails preBookedCurrencyDetails = null;
	/** panel for request for quote binding */
	protected SBPanel	currencydetailsTopPanel					= null;
	
	/**
	 * Inner panel holding the options check boxes, the request amount field and the refresh
	 * button; built once by getCurrencyDetailsTopPanel1 and nested inside currencydetailsTopPanel.
	 */
	protected SBPanel	currencydetailsTopPanel1					= null;
	/** exchange rate info check box */
	private SBI18NCheckbox	exchangeRateInfoCheckBox			= null;
	
	/** request for quote check box */
	private SBI18NCheckbox	requestRateCheckBox			= null;

	/** The request for quote CurrencyDetailsRFQSA page */
	private CurrencyDetailsRFQSA currencyDetailsRFQSAPnl = null;

	private SBI18NLabel	    optionsLbl		                    	= null;
	
	/**
	 * Built together with its action listener on the first call to getRefreshDealsBtn, so the
	 * listener is attached exactly once.
	 */
	private SBI18NButton	refreshBtn	                    	= null;
	
	/**
	 * Shared by getRequestAmntTxt and getRequestAmountTextBox, so whichever runs first decides how
	 * the field is constructed; during construction it is getRequestAmountTextBox, reached through
	 * the request amount field.
	 */
	private SBTextField	    requestAmntTxt	                    	= null;
	
	private SBPanel		    commonPanel	                	    	= null;
	
	/**
	 * Rate read by calculateDebitAmount and calculateIndicativeDebitAmount; set by
	 * populateSpotRate, populateSpotRateForCreditAccount or populate, and null when no rate was
	 * fetched or the currencies were missing.
	 */
	protected FXResultTO spotRateTO = null;
	
   /** Flag Errors for MandatoryFXC */
	protected boolean  errMandatoryFXC =  false;
	
	/**
	 * Label inside helpLabelPnl; it is created by gethelpLbl and stays null until that method
	 * runs.
	 */
	protected SBI18NLabel helpLbl = null;
	
	protected SBPanel helpLabelPnl = null;
	
	/** rate request Type Label */
	private SBI18NLabel typeLbl = null;
	
	/** item listener for the request for quote check-box */
 	private ItemListener									  requestForQuoteCheckBxItemListener	 = null;
 	
 	/** table model listener for the preBookedDeal Table */
 	protected TableModelListener tableModelListener						 = null;
	
 	/** The request amount field for request for quote */
	private StateAwareField requestAmntField = null;
	
	/** The rate request type field */
	private StateAwareField rateRequestTypeField = null;
	
	/**The FXResponseTO for the Pre-Booking Deal details transfer object **/
	public FXResponseTO  pBDresponseTO = null;
	
	/**The FXRequestTO for the requesting Pre-Booking Deal details transfer object **/
	public FXRequestTO  pBRequestTO = null;
	
	/**
	 * Combo box of rate request types; its items come from populateRateReqType or
	 * updateRateRequestType, and the table listener compares its selected text with "Pre Booked
	 * Deal".
	 */
	protected SBJComboBox  rateRequestType =  null;
	
	/** Panel capturing the exchange rate information */
	protected ExchangeRateInfoPanel exchangeRateInfoPanel = null;
	
    /**
     * Created with the panel and used by the refresh button to reload the deals.
     */
    public final FxHelper fxHelper = new FxHelper();
	
	/**
	 * Held for callers through getRfqRequestTO and setRfqRequestTO; no other method here reads it.
	 */
	private String rfqRequestTO = null;
	
	/**
	 * Created on first need by getFxInstructionLevelComponentTO and reused afterwards, so every
	 * call of validateInstructionLevelFXCompenent attaches the same object to the response holder.
	 */
	private FxInstructionLevelComponentTO fxInstructionLevelComponentTO = null;
	
	/**
	 * Message key shown when a utilised deal does not cover the value date;
	 * FxHelper.showErrorMessage fills in a contact number.
	 */
	private static final String ERROR_VALUEDATE_NOT_IN_DEALS_RANGE = "PAY_ERRValueDateNotInDealsRange";

	/**
	 * Data keys holding each deal row's date range, read by both value-date checks; a row missing
	 * either key is skipped by them.
	 */
	private static final String STARTDATE = "StartDate";
	private static final String ENDDATE = "ExpiryDate";
	


	
	public String getRfqRequestTO() {
		return rfqRequestTO;
	}

	public void setRfqRequestTO(String rfqRequestTO) {
		this.rfqRequestTO = rfqRequestTO;
	}

	/**
	 * Builds the whole layout at once. pBDresponseTO is still null here, so the
	 * PreBookedCurrencyDetails is created without a response. Listeners are not attached; callers
	 * run setupListeners and then addAllListeners.
	 */
	public EditableCurrencyDetailsRealTime() {
            initialize();
    }
	

	/**
	 * Lazily creates the panel with a mandatory titled border; prepareCurrencyDetails and
	 * validateInstructionLevelFXCompenent read its text, while validateScreen reads the exchange
	 * rate panel held inside PreBookedCurrencyDetails.
	 */
	public ExchangeRateInfoPanel getExchangeRateInfoPanel() {
		if (exchangeRateInfoPanel == null) {
			exchangeRateInfoPanel = new ExchangeRateInfoPanel();
			exchangeRateInfoPanel.setBorder(new SBI18NMandatoryTitledBorder("PAY_INIexchangeRateInformation"));
		}
		
		return exchangeRateInfoPanel;
	}


	/**
	 * Created once and placed in the common panel; no other method here reads its state.
	 */
	public CurrencyDetailsRFQSA getCurrencyDetailsRFQSA() {
            if(currencyDetailsRFQSAPnl == null){
                      currencyDetailsRFQSAPnl = new CurrencyDetailsRFQSA();
                 }
            return currencyDetailsRFQSAPnl;
      }
	
	public SBI18NLabel getTypeLbl() {
		if(typeLbl == null){
			typeLbl = new SBI18NLabel("PAY_INIrateRequestType");
		}
		return typeLbl;
	}
	
	/**Initialize the Options List Box*/
	public SBJComboBox getRateRequestType(){
		// Sized with the standard width from PaymentConstants when first created, and left empty
		// until one of the populate methods adds items.
		if(rateRequestType == null){
			rateRequestType = new SBJComboBox();
			PaymentConstants.setStandard200Dimension(rateRequestType);
		}
		return rateRequestType;
	}
	
	/**
	 * Needs setupListeners to have run first, because it only adds the listener objects that
	 * method stores in fields. It disables request for quote until a deal selection enables it;
	 * the list selection listener is not added here because setupListeners registers it directly.
	 */
	public void addAllListeners() {
		getRequestRateCheckBox().addItemListener(requestForQuoteCheckBxItemListener);
		getRequestRateCheckBox().setEnabled(false);
		getPreBookedCurrencyDetails(null).getPrebookedDealTbl(null).getSBAbstractTable3().getTableModel().addTableModelListener(tableModelListener);
	}
	
	/**
	 * Setting up all the listeners on the various UI components
	 */
	public void setupListeners() {	
	    // On select, shows the request amount field and fills it with the remaining balance
	    // rounded to two places, also writing that balance to the total balance label; the text
	    // box is editable only when exchange rate information is ticked too. On deselect only the
	    // wrapping field is hidden and the text box keeps its value.
	    requestForQuoteCheckBxItemListener = new ItemListener() {
            /**Item Listener performed on Request For Quote check box**/
            public void itemStateChanged(final ItemEvent e)
            {
                 if(e.getStateChange() == ItemEvent.SELECTED){
     
                      	getRequestAmntField().setVisible(true);
                      	getRequestAmountTextBox().setVisible(true);
                          // Passing pBDresponseTO refreshes the deal table first when that
                          // response is valid; later calls pass null and only fetch the same
                          // instance. Rounding HALF_UP to two places turns a balance of 399.995
                          // into 400.00.
                          BigDecimal balanceAmnt = getPreBookedCurrencyDetails(EditableCurrencyDetailsRealTime.this.pBDresponseTO)
                                                                  .getBalanceAmount(getPreBookedCurrencyDetails(null).transferAmount)
                                                                  .setScale(2, BigDecimal.ROUND_HALF_UP);  
                          getRequestAmountTextBox().setText(balanceAmnt.toString());
                          getPreBookedCurrencyDetails(null).totalBalanceAmountLbl.setText(balanceAmnt.toString());
                          if(getExchangeRateInfoCheckBox().isSelected()){
                                  getRequestAmountTextBox().setEnabled(true); 
                          }
                          else{
                      	getRequestAmountTextBox().setEnabled(false); 
                          }
                   }  
                 else if(e.getStateChange() == ItemEvent.DESELECTED){   
                      	getRequestAmntField().setVisible(false);
                 	}
                }
            };
  
          /**Table model listener for Pre booked deal table**/
          tableModelListener = new TableModelListener(){
                 // Runs on every table model change, but acts only while the selected rate type
                 // equals "Pre Booked Deal" with case ignored, which matches the "Pre booked deal"
                 // combo item. It recomputes the transfer total and the balance text before
                 // reading the utilisation total.
                 public void tableChanged(TableModelEvent tableModelEvent)
                 {
              	if(getRateRequestType().getSelectedItem().toString().equalsIgnoreCase("Pre Booked Deal")){
              	  getPreBookedCurrencyDetails(null).setTotalTransferAmount();
              	  getRequestAmountTextBox().setText(getPreBookedCurrencyDetails(null).getBalanceAmount(getPreBookedCurrencyDetails(null).transferAmount).toString());
                          BigDecimal utilisationAmount = getPreBookedCurrencyDetails(null).getTotalUtilizationAmount().setScale(2, BigDecimal.ROUND_HALF_UP);                    
                          BigDecimal amount = new BigDecimal(0);

                        getPreBookedCurrencyDetails(null).totalUtilisationAmountValueLbl.setText(utilisationAmount.toString());
            
              	         // Any positive utilisation enables request for quote; utilisation 600.00
              	         // against a transfer of 1000.00 enables it, and the next check leaves it
              	         // on.
              	         if(utilisationAmount != null &&  utilisationAmount.compareTo(amount)== 1)
             		     {
             		   getRequestRateCheckBox().setEnabled(true);
             		                
             		     }
              	         // Full or over utilisation, or none at all, disables and unticks request
              	         // for quote; if it was ticked, that fires the item listener, which hides
              	         // the request amount field. Utilisation 1000.00 against a transfer of
              	         // 1000.00 lands here.
              	         if(utilisationAmount.compareTo(getPreBookedCurrencyDetails(null).transferAmount) >= 0 ||
            		getPreBookedCurrencyDetails(null).getTotalUtilizationAmount().compareTo(BigDecimal.ZERO) == 0){
            		   getRequestRateCheckBox().setEnabled(false);
            		   getRequestRateCheckBox().setSelected(false);
            		   getRequestAmountTextBox().setVisible(false);
            		}
              }
                 }
            };
          
          /**Apply the table selection model to the Pre booked deal table**/
          final ListSelectionModel listModel = getPreBookedCurrencyDetails(null).getPrebookedDealTbl(null).getSBAbstractTable3().getSelectionModel();
          // Registered straight on the deal table's selection model, so unlike the other two
          // listeners it is active as soon as setupListeners runs.
          listModel.addListSelectionListener(new ListSelectionListener(){
                 public void valueChanged(ListSelectionEvent listSelection){
                      BigDecimal utilisationAmount = getPreBookedCurrencyDetails(null).getTotalUtilizationAmount().setScale(2, BigDecimal.ROUND_HALF_UP);
                 	 getPreBookedCurrencyDetails(null).totalUtilisationAmountValueLbl.setText(utilisationAmount.toString());

                        // Outside the case where both boxes are ticked, request for quote is
                        // re-enabled and the amount text box is shown; the range check below can
                        // switch them off again for the same selection.
                        if(getRequestRateCheckBox().isSelected() && getExchangeRateInfoCheckBox().isSelected()){
                          getRequestAmountTextBox().setEnabled(true);
                        }

                        else{
                        	getRequestAmountTextBox().setEnabled(false);
                         // enable request for quote check-box to allow for request for quote functionality.
                        getRequestRateCheckBox().setEnabled(true);
                        getRequestAmountTextBox().setVisible(true);

                        }
                       
                        if(utilisationAmount.compareTo(getPreBookedCurrencyDetails(null).transferAmount) >= 0 ||
                 	  getPreBookedCurrencyDetails(null).getTotalUtilizationAmount().compareTo(BigDecimal.ZERO) == 0){
                    		  getRequestRateCheckBox().setEnabled(false);
                    		  getRequestRateCheckBox().setSelected(false);
                    		  getRequestAmountTextBox().setVisible(false);
                    	}
                        
                        // The transfer total is recalculated only after the checks above have
                        // compared against transferAmount.
                        getPreBookedCurrencyDetails(null).setTotalTransferAmount();
                   }
              });
          
   }
	/**
	 * Getter Method for Options Label
	 * @return SBI18NLabel
	 */

	public SBI18NLabel getOptionsLbl() {

		if(optionsLbl == null){
                    optionsLbl = new SBI18NLabel("INIOptionsForBalance");
            }
		return optionsLbl;
	}

	/**
	 * Only the "Exchange rate Information" type, with case ignored, changes the transaction: it
	 * sets rate source FFX, quotation MULTIPLIER and the captured text. Any other type returns the
	 * same object unchanged.
	 */
	public TransactionCRUDTO prepareCurrencyDetails(TransactionCRUDTO debitTxn,String rateRequestType)
	{
		if("Exchange rate Information".equalsIgnoreCase(rateRequestType)){
			prepareCurrencyDetailsForExchangeRateInfo(debitTxn);
			debitTxn.setExchangeRateInformation(getExchangeRateInfoPanel().getScrollPane().getText());
		}
		return debitTxn;
	}
	
	/**
	 * Getter Method for Exchange Rate Information Check-Box
	 * @return SBI18NCheckbox
	 */
	public SBI18NCheckbox getExchangeRateInfoCheckBox(){
		if(exchangeRateInfoCheckBox == null){
                    exchangeRateInfoCheckBox = new SBI18NCheckbox("PAY_INIexchangeRateInformation");
             }
		return exchangeRateInfoCheckBox;
	}
	
	/**
	 * Getter Method for Request For Quote Check-Box
	 * @return SBI18NCheckbox
	 */
	public SBI18NCheckbox getRequestRateCheckBox(){
		// Starts unticked and disabled; addAllListeners keeps it disabled, and the table listeners
		// switch it on or off.
		if(requestRateCheckBox == null){
			requestRateCheckBox = new SBI18NCheckbox("PAY_INIrqstForQt");
			requestRateCheckBox.setSelected(false);
			requestRateCheckBox.setEnabled(false);
		}
		return requestRateCheckBox;
	}
	
	/**
     * Getter Method for the Refresh Deals Button, which reloads the pre booked deals
     * @return SBI18NButton
     */
	public SBI18NButton getRefreshDealsBtn(){	
		if(refreshBtn == null){
			refreshBtn = new SBI18NButton("PAY_INIrefreshDeals");
			// Reads preBookedCurrencyDetails and pBRequestTO when the button is clicked, not when
			// it is built, so a request set later through setpBRequestTO is used.
			refreshBtn.addActionListener(new ThreadedActionListener() {
            	public void performThreadedAction() {
            		fxHelper.refreshDeals(preBookedCurrencyDetails, pBRequestTO);
                }
	    	});
		}

		return refreshBtn;
	}

 	      /**
 	       * The argument matters only on the first call, when it is passed to the constructor, and
 	       * when it is non-null and valid, when the table is refreshed from it; a null argument
 	       * returns the shared instance.
 	       */
 	      public PreBookedCurrencyDetails getPreBookedCurrencyDetails(final FXResponseTO pBDresponseTO)
	{
		if(preBookedCurrencyDetails == null)
		{
			preBookedCurrencyDetails = new PreBookedCurrencyDetails(pBDresponseTO);
			preBookedCurrencyDetails.setBorder(new SBI18NTitledBorder("INIcurrencyDetails"));
		}
		
		if(pBDresponseTO != null && pBDresponseTO.isValidResponse()){
			preBookedCurrencyDetails.updateCurrencyTable(pBDresponseTO);
		}
		return preBookedCurrencyDetails;
	}
	
      /**
       * Populates the rate request types permitted for the order type
       */
      public void populateRateReqType(String orderType){
          // Clears the items and the selection, then adds a blank entry before the permitted
          // types, so index 0 is the empty choice.
          getRateRequestType().removeAllItems();
          getRateRequestType().setSelectedIndex(-1);
          getRateRequestType().addItem("");
          checkHasPermission(orderType);
       
	
      }
      /**
       * Exchange rate Information is always offered; Pre booked deal and Request for quote each
       * need a permission built by getFapAccessString. Called on its own, without
       * populateRateReqType, it appends to the items already in the combo box.
       */
      public void checkHasPermission(final String orderType){
    	 getRateRequestType().addItem("Exchange rate Information");
          if(AccessPermissionsSingleton.getInstance().hasPermission(getFapAccessString("PreBookedDeal", orderType))){
                  getRateRequestType().addItem("Pre booked deal");
          }
            if(AccessPermissionsSingleton.getInstance().hasPermission(getFapAccessString("RequestForQuote",orderType))){
                  getRateRequestType().addItem("Request for quote");
          }    
      }
        
      
      /** Resets the rate request types to exchange rate information only */
      public void updateRateRequestType(String orderType){
  		// Leaves only the blank entry and Exchange rate Information, so deal and quote options are
  		// not offered whatever the permissions.
  		getRateRequestType().removeAllItems();;
	    getRateRequestType().setSelectedIndex(-1);
	    getRateRequestType().addItem("");
	    getRateRequestType().addItem("Exchange rate Information");
            
	
	}
      
	/**
	 * Creates the top panel holding the rate request type and the currency details options.
	 * @return SBPanel
	 */
      public SBPanel getTopPanel()
	{
   	   // Builds a fresh panel on each call, unlike the cached getters; the children it adds are
   	   // the cached ones, and Swing moves a component to its newest parent, so a second call takes
   	   // them from the first panel.
   	   SBPanel topPanel = new SBPanel();
   	   FluentGridBagHelper helper = new FluentGridBagHelper(topPanel);
   	   helper.weightX(1).weightY(1).add(getRateRequestTypeField()).add(getCurrencyDetailsTopPanel());
   	   return topPanel;
    
	}
	
	/**
	 * Creates the common panel where the fields to be populated based on the Rate Request Type will be added.
	 * @return SBPanel Panel to retrieve requested rate.
	 */
	public SBPanel getCommonPanel(){
		if(commonPanel == null){
			commonPanel = new SBPanel();
			FluentGridBagHelper helper1 = new FluentGridBagHelper(commonPanel);
			// Adds the exchange rate, pre-booked deal and request-for-quote panels all at once;
			// which one is shown for a rate type is not decided in this method.
			helper1.weightX(1).weightY(1).fillBoth().add(getExchangeRateInfoPanel()).add(getPreBookedCurrencyDetails(pBDresponseTO)).add(getCurrencyDetailsRFQSA());
		}
		
		return commonPanel;
	}

	public SBTextField getRequestAmntTxt() {
		// Creates a hidden field with no column count or size, unlike getRequestAmountTextBox,
		// which shares the same requestAmntTxt field.
		if(requestAmntTxt == null){
			requestAmntTxt = new SBTextField();
			requestAmntTxt.setVisible(false);
		}
		
		return requestAmntTxt;
	}
	
	public void initialize() {
                final FluentGridBagHelper helper = new FluentGridBagHelper(this);

                // The getters reached through getTopPanel create requestAmntTxt and
                // requestAmntField by way of getRequestAmntField, so the direct field accesses at
                // the end of this method rely on this layout step running first.
                helper.weightX(1)
                      .anchorNW()
                      .add(getTopPanel())
                      .newRow()
                      .weightY(1)
                      .fillBoth()
                      .add(getCommonPanel());
		// Shows the current utilisation total and recalculates the transfer totals once during
		// construction, before any listener exists.
		BigDecimal utilisationAmount = getPreBookedCurrencyDetails(pBDresponseTO).getTotalUtilizationAmount();
                getPreBookedCurrencyDetails(null).totalUtilisationAmountValueLbl.setText(utilisationAmount.toString());
                getPreBookedCurrencyDetails(null).setTotalTransferAmount();
                requestAmntTxt.setVisible(false);
                requestAmntField.setVisible(false);
                 
	}
	
	/**
	 * Builds a new panel on each call and adds the two check boxes in the order given.
	 */
	public SBPanel balanceCheckBoxPanel(SBI18NCheckbox checkbox1,SBI18NCheckbox checkbox2){
		SBPanel balanceCheckBoxPanel = new SBPanel();
		FluentGridBagHelper helper = new FluentGridBagHelper(balanceCheckBoxPanel);
		helper.add(checkbox1).add(checkbox2);
		return balanceCheckBoxPanel;
	}

	public SBTextField getRequestAmountTextBox() {
		if(requestAmntTxt == null){
			// Twenty columns and a 100 by 20 size; it starts hidden until request for quote is
			// ticked or a deal selection shows it.
			requestAmntTxt = new SBTextField(20);
			ComponentDimensionUtility.setDimensions(requestAmntTxt, 100, 20);
			requestAmntTxt.setVisible(false);
		}
		
		return requestAmntTxt;
	}
	
	
	public StateAwareField getRequestAmntField() {
		if(requestAmntField == null){
			// Wraps the amount text box with the label key INIrequestAmnt; the item listener
			// toggles this wrapper's visibility, not only that of the text box.
			requestAmntField = new StateAwareField("requestAmntTxtField",getRequestAmountTextBox(), true, FillBehavior.NONE, "INIrequestAmnt");
		    requestAmntField.setVisible(false);
		}
		return requestAmntField;
	}
	
	  public StateAwareField getRateRequestTypeField()
	  {
		if(rateRequestTypeField == null) 
		{
			// Wraps the combo box with its label key; getTopPanel places this field before the
			// options panel.
			rateRequestTypeField = new StateAwareField("rateRequestTypeField", getRateRequestType(), true, FillBehavior.NONE,
                    "PAY_INIrateRequestType");
		}
		
		return rateRequestTypeField;
			  
	}
	  /**
	   * Creates the panel holding the balance options and the help label.
	   */
	  public SBPanel getCurrencyDetailsTopPanel() {
		  // Adds the options row and then the help panel, which is hidden straight after being
		  // added.
		  if (currencydetailsTopPanel == null) {
			  currencydetailsTopPanel = new SBPanel();
			  final FluentGridBagHelper helper = new FluentGridBagHelper(currencydetailsTopPanel);
			  helper.weightX(1).weightY(1).add(getCurrencyDetailsTopPanel1());
			  helper.weightX( 1.0F).weightY(1.0F).fillHoriz().insets(15, 5, 5,5).add(gethelpLbl());
			  gethelpLbl().setVisible(false);

		  }

		  return currencydetailsTopPanel;
	  }
	  public SBPanel getCurrencyDetailsTopPanel1() {
		  if (currencydetailsTopPanel1 == null) {
			  currencydetailsTopPanel1 = new SBPanel();
			  // The options check boxes, the request amount field and the refresh button are added
			  // in one row chain, and the refresh button gets 50 left and 20 top insets.
			  StateAwareField balanceCheckBoxesField = new StateAwareField("balanceCheckBoxesField", balanceCheckBoxPanel(getExchangeRateInfoCheckBox(), getRequestRateCheckBox()), false, FillBehavior.NONE, "INIOptionsForBalance");
			  FluentGridBagHelper helper = new FluentGridBagHelper(currencydetailsTopPanel1);
			  helper.weightX(1).weightY(1).add(balanceCheckBoxesField).add(getRequestAmntField())
			  .insetLeft(50).insetTop(20).add(getRefreshDealsBtn());
			  
		  }

		  return currencydetailsTopPanel1;
	  }

	    /**Populate spot rate for credit account.
	     * @param transferCurrency
	     * @param creditAccountCurrency
	     * @param debitAccountBankBic
	     */
	    public void populateSpotRateForCreditAccount(String transferCurrency, String creditAccountCurrency, String debitAccountBankBic) {
		  // Queries the Rate service with indicator "C" through the four-argument lookup;
		  // spotRateTO becomes null when that lookup rejects the inputs.
		  spotRateTO = retrieveSpotRate(transferCurrency, creditAccountCurrency, debitAccountBankBic, "C");
	    }

	  protected FXResultTO retrieveSpotRate(String transferCurrency, String creditAccountCurrency, String debitAccountBankBic, String debitCreditIndicator) {

		  // A null or empty transfer currency, or a null account currency, skips the service call
		  // and returns null; an empty account currency or a null bank code still goes to the
		  // service.
		  if(transferCurrency == null || creditAccountCurrency == null || "".equals(transferCurrency))
				return null;

		  FXQueryTO fxQueryTO = new FXQueryTO(); 
		  fxQueryTO.setOriginatingCurrencyCode(transferCurrency);
                fxQueryTO.setInternationalBankCode(debitAccountBankBic);
		  fxQueryTO.setTargetCurrencyCode(creditAccountCurrency);
		  fxQueryTO.setDebitCreditIndicator(debitCreditIndicator);

                // The result is cast to FXResultTO, so the flow controller's "Rate" service must
                // return that type for this query.
                return (FXResultTO) FlowFactory.getInstance().getFlowController().getTO("Rate", fxQueryTO);

	}
	
	/**Populate spot rate.
	 * @param transferCurrency
	 * @param debitAccountCurrency
	 * @param debitAccountBankBic
	 */
	public void populateSpotRate(String transferCurrency, String debitAccountCurrency, String debitAccountBankBic) {
		// Same lookup as the credit-account variant, but the query gets no debit/credit indicator
		// set.
		spotRateTO = retrieveSpotRate(transferCurrency, debitAccountCurrency,debitAccountBankBic);
	}

	protected FXResultTO retrieveSpotRate(String transferCurrency, String targetCurrency, String targetBankBic) {
		// Same guard as the four-argument overload.
		if(transferCurrency == null || targetCurrency == null || "".equals(transferCurrency))
			return null;

		FXQueryTO fxQueryTO = new FXQueryTO(); 
		fxQueryTO.setOriginatingCurrencyCode(transferCurrency);
                fxQueryTO.setInternationalBankCode(targetBankBic);
		fxQueryTO.setTargetCurrencyCode(targetCurrency);
			    
                return (FXResultTO) FlowFactory.getInstance().getFlowController().getTO("Rate", fxQueryTO);
	}
	
	/**
	 * Used to populate the spotRateTO that 
	 * along with transfer amount is used to calculate the customer account debit - credit amount.
	 * @param transactionCRUDTO
	 */
	public void populate(TransactionCRUDTO transactionCRUDTO) {
		// Rebuilds spotRateTO from a saved transaction instead of the service; when the
		// transaction has no exchange rate nothing changes and any earlier spotRateTO stays.
		if(transactionCRUDTO.getExchangeRate()!= null){
			BigDecimal exchangeRate = new BigDecimal(transactionCRUDTO.getExchangeRate());
			
			// Scale is the string length minus the index of the first dot: "18.2345" has length 7
			// and its dot at index 2, giving scale 5; "18" has no dot, indexOf returns -1, and the
			// scale is 3.
			int value= transactionCRUDTO.getExchangeRate().length()-transactionCRUDTO.getExchangeRate().indexOf(".");
			exchangeRate = exchangeRate.setScale(value, BigDecimal.ROUND_HALF_UP);
			spotRateTO = new FXResultTO();
			spotRateTO.setQuotationMethod(transactionCRUDTO.getQuotationMethod());
			spotRateTO.setEffectiveRate(exchangeRate);
		}
	}

	/**
	 * Sets a fixed rate source and quotation method on the given transaction and returns that same
	 * object.
	 */
	public TransactionCRUDTO prepareCurrencyDetailsForExchangeRateInfo(TransactionCRUDTO debitTransaction) {
		debitTransaction.setRateSource("FFX");
		debitTransaction.setQuotationMethod("MULTIPLIER");
		return debitTransaction;
	}
	
	/**Calculates the debit amount from the transfer amount and the spot rate.
	 * @param transferAmount
	 * @return the debit amount
	 */
	public BigDecimal calculateDebitAmount(BigDecimal transferAmount) {

		// With no spot rate, a null rate and a null quotation method are passed on to Calculator
		// with the false flag.
		BigDecimal rate = null;
		String quotationType = null;
		if(spotRateTO != null){
			rate = spotRateTO.getEffectiveRate();
			quotationType = spotRateTO.getQuotationMethod();
		}
		return Calculator.calculateDebitAmount(transferAmount, rate, quotationType,false);
	}
	
	/* Calculates the indicative debit amount from the transfer amount and the spot rate.
	 */
	public BigDecimal calculateIndicativeDebitAmount(BigDecimal transferAmount) {
			
			    // Passes the same arguments to Calculator as calculateDebitAmount, so both give
			    // the same result for the same spotRateTO.
			    BigDecimal rate = null;
			    String quotationType = null;
			    if(spotRateTO != null){
			      rate = spotRateTO.getEffectiveRate();
			      quotationType = spotRateTO.getQuotationMethod();
			      
			    }
			    return Calculator.calculateDebitAmount(transferAmount, rate, quotationType,false);
			   }
			  	
	
	
	
	/* Creates the help panel with the request for quote information label and a warning icon.
	 */
	public SBPanel gethelpLbl(){
		// Builds once a pale yellow opaque panel holding the request-for-quote label with a 25 by
		// 25 warning icon from the classpath, and returns that panel rather than the label.
		if(null == helpLabelPnl){
			helpLabelPnl = new SBPanel();
			helpLabelPnl.setOpaque(true);
			helpLabelPnl.setBackground(new Color(255, 255, 204));
			helpLbl = new SBI18NLabel("INIrequestForQuoteInfo");
			FluentGridBagHelper helper = new FluentGridBagHelper(helpLabelPnl);
			helper.weightX(1.0F).weightY(1.0F).fillBoth().add(helpLbl);
	                // When the icon cannot be read, the IOException is logged and the label keeps
	                // its text without an icon.
	                try {
	                    final Image image = ImageIO.read(Thread.currentThread()
	                              .getContextClassLoader()
	                              .getResource("icon/defaultWarningIcon.png"))
	                              .getScaledInstance(25, 25, Image.SCALE_SMOOTH);
	                   helpLbl.setIcon(new ImageIcon(image));
	                   helpLbl.setIconTextGap(25);
	                   helpLbl.setToolTipText(null);
	                 } catch (IOException e) {
	                   log.warning("Exception in initializing label "+e);
	                 }
		}
	
	return helpLabelPnl;
	
	}

	
	 /**
     * Validates the currency details for submit and add to batch actions and makes sure that the
     * exchange rate information and request for quote values are captured
     * @param action the action being performed
     * @return boolean
     */
	public boolean validateScreen(String action) {
		// Only submit and add-to-batch actions are checked, and any other action returns true.
		// Checks run in order: the first failing one shows its dialog and returns false, or the
		// helper's result for the value-date check.
		if("SubmitPayment".equals(action) || "SubmitOwnTransfer".equals(action) || "AddToBatch".equals(action) 
					|| "AddToOTBatch".equals(action)){
			final SBTableModel3 tableModel = getPreBookedCurrencyDetails(null).getPrebookedDealTbl(null).getSBAbstractTable3().getTableModel();
			BigDecimal totalUtilizationAmount = getPreBookedCurrencyDetails(null).getTotalUtilizationAmount();
			final BigDecimal transferAmount = getPreBookedCurrencyDetails(null).getTransferAmount();
			/* Request For Quote Amount is added to the Total Utilisation amount */
			if(getRequestRateCheckBox().isSelected() && !"".equalsIgnoreCase(getRequestAmountTextBox().getText().trim())){
				try {
				totalUtilizationAmount = totalUtilizationAmount.add(new BigDecimal(getRequestAmountTextBox().getText()).setScale(2,
							      BigDecimal.ROUND_HALF_UP));
				} catch (NumberFormatException e) {
					return errorMessageLoader("ERRCapturAmt");
				}
			}
			
			final List<Data> dataList = tableModel.getData();
			// Fails when no deal row is utilised, including an empty or null table.
			if(singlePBDRequiredValidator(dataList)){
				 return errorMessageLoader("ERRUsePreDeal");
			}
			/** Check if Exchange Rate Information is selected then it is mandatory to capture the text. **/
			else if(getExchangeRateInfoCheckBox().isSelected() && "".equalsIgnoreCase(getPreBookedCurrencyDetails(null).getExchangeRateInfoPanel().getScrollPane().getText().trim())){
                 return errorMessageLoader("ERRCapturTxt");
                         
            }
			/**
			 * Checking if the request for quote amount covers the transfer amount
			 */
            else if(!getExchangeRateInfoCheckBox().isSelected() && getRequestRateCheckBox().isSelected() && !"".equalsIgnoreCase(getRequestAmountTextBox().getText().trim()) && totalUtilizationAmount.compareTo(transferAmount) != 0){
            	return errorMessageLoader("ERRTranAmtNotCovered");
            }
            else if(getRequestRateCheckBox().isSelected() && "".equalsIgnoreCase(getRequestAmountTextBox().getText().toString().trim())){
            	return errorMessageLoader("ERRCapturAmt");
    		  }
    		  else if(isOverUtilized(dataList)){
    			  return errorMessageLoader("ERRoverUtilise");
    		  }
    		  else if(totalUtilizationAmount.compareTo(transferAmount) > 0){
                          return errorMessageLoader("ERROverTotUtilise");
    			  
    		  }
    		  else if(totalUtilizationAmount.compareTo(transferAmount) < 0 && !getExchangeRateInfoCheckBox().isSelected()
						&& !getRequestRateCheckBox().isSelected()){  
				 return errorMessageLoader("ERRTranAmtNotCovered");
			 }
                   else if (isValueDateNotInDealRange(dataList)) {

                      // Requires pBRequestTO to be set before validation reaches this branch,
                      // because its contact number is passed into the message.
                      final String gmContactDetails = this.getpBRequestTO().getContactNumber();
                      return FxHelper.showErrorMessage(ERROR_VALUEDATE_NOT_IN_DEALS_RANGE, new String[] { FxHelper.getGMConactNumber(gmContactDetails) });

                  }
           }
             
           return true;
           
	}
	
        /** Checks whether a deal is utilised beyond its amount.
	 * If the deal has a balance, the deal balance is used, otherwise the original deal amount.
        **/
	private boolean isOverUtilized(List<Data> dataList) throws KeyNotFoundException, NumberFormatException {
		// The deal amount comes from the deal balance when FxHelper reports one, else from
		// originalDealAmount; rows lacking a deal amount or a utilisation are skipped. Values are
		// compared as doubles, so utilisation 1200 against a deal amount of 1000 returns true at
		// the first such row.
		for(Data data:dataList) {
                  String dealAmount = null; 
                  if (FxHelper.dealHasBalance(data)) {
                    dealAmount = data.getValue("DealBalance").toString(); // dealBalanceAmount 
                  }
                  else if (data.hasValueKey("originalDealAmount") && data.getValue("originalDealAmount") != null) {
                     dealAmount = data.getValue("originalDealAmount").toString();
                  }
                  String utilizationAmt = null;
                     if (FxHelper.isThisDealUtilized(data)) {
                        utilizationAmt = data.getValue("UtilisationAmount").toString();
                     }
                     /** Strip the display suffix from the deal amount **/
                     if (dealAmount != null) {
                        // Keeps only the text before the first "(", so the stored amount must
                        // contain that character for this line to produce a number.
                        dealAmount = dealAmount.substring(0, dealAmount.indexOf("("));
                     }
                     if (utilizationAmt != null && dealAmount != null) {
                        if (Double.valueOf(utilizationAmt) > Double.valueOf(dealAmount)) {
                            return true;
                        }
                     }
                  }
		return false;
		}
        /** Checks whether the value date is outside the date range of any utilised deal **/
        public boolean isValueDateNotInDealRange(List<Data> dataList) {
              // Any utilised row with both date keys whose range excludes the value date makes
              // this true; unutilised rows are ignored here, and a null list or null value date
              // gives false.
              String valueDate = getPreBookedCurrencyDetails(null).getValueDate();
		
              if (dataList == null) {
                    return false;
              }
             
              if (valueDate == null) {
                 return false;
              }
              for (Data data : dataList) {

                if (data.hasValueKey(STARTDATE) && data.hasValueKey(ENDDATE)) {

                  if ((FxHelper.isThisDealUtilized(data) && FxHelper.isValueDateNotInDateRange(valueDate, data.getValue(STARTDATE), data.getValue(ENDDATE)))) {
                    return true;
                  }
                }
              }
              return false;
            }


        /**
         * Sets ValidIndicator on every row with both date keys: "false" when the value date is out
         * of range, "true" otherwise. A utilised out-of-range row also loses its
         * UtilisationAmount, and only then are the totals recalculated and the label refreshed.
         */
        public void validateValueDateAgainstDeals() {

            SBAbstractTable3 table = getPreBookedCurrencyDetails(null).getPrebookedDealTbl(null).getSBAbstractTable3();
            String valueDate = getPreBookedCurrencyDetails(null).getValueDate();
            if (table == null) 
                    return;
            if (valueDate == null) {
                return;
            }

            SBTableModel3 tableModel = table.getTableModel();
            List<Data> dataList = tableModel.getData();

            if (dataList == null) {
                    return;
            }
            boolean isTotalUtilCalReq = false;
            for (Data data : dataList) {

                    if (data.hasValueKey(STARTDATE)
                                    && data.hasValueKey(ENDDATE)) {

                            if ((FxHelper.isThisDealUtilized(data) && FxHelper.isValueDateNotInDateRange(valueDate,
                                            data.getValue(STARTDATE), data.getValue(ENDDATE)) )) {
                                    data.addValue("ValidIndicator", "false"); 
                                    
                                    // Clears the row's utilisation by removing the entry from its
                                    // value map directly, and flags that the totals must be
                                    // recalculated.
                                    data.getValueMap().remove("UtilisationAmount");// removing utilization amount
                                    isTotalUtilCalReq = true;
                            } else if (FxHelper.isValueDateNotInDateRange(valueDate,
                                            data.getValue(STARTDATE), data.getValue(ENDDATE))) {
                                    
                                    data.addValue("ValidIndicator", "false");
                            } else {
                                    data.addValue("ValidIndicator", "true");
                            }

                    }
            }
            if (isTotalUtilCalReq) {
                    BigDecimal utilisationAmount = getPreBookedCurrencyDetails(null).getTotalUtilizationAmount().setScale(2, BigDecimal.ROUND_HALF_UP);

                    getPreBookedCurrencyDetails(null).totalUtilisationAmountValueLbl.setText(utilisationAmount.toString());
                    getPreBookedCurrencyDetails(null).setTotalTransferAmount();
            }
        }

	
	/**
	 * Acts only when the map holds an InstructionLevelFX entry, updating it in place and returning
	 * the same map. For exchange rate information it records whether this panel's text is
	 * non-blank; for a pre booked deal it marks the instruction valid and flags an RFQ transaction
	 * when request for quote is ticked. Other type identifiers leave the entry untouched.
	 */
	public Map<String,FxProcessorTO> validateInstructionLevelFXCompenent(Map<String, FxProcessorTO> fxRepsonseHolder) {
		if(fxRepsonseHolder.containsKey(INSTRUCTION_LEVEL_FX)){
			if(fxRepsonseHolder.get(INSTRUCTION_LEVEL_FX).getFxTypeIdentifier().equals("Exchange rate Information")){
				getFxInstructionLevelComponentTO().setExchangeRateInformationCaptured(!getExchangeRateInfoPanel().getScrollPane().getText().trim().isEmpty());
				fxRepsonseHolder.get(INSTRUCTION_LEVEL_FX).setFxInstructionLevelComponentTO(getFxInstructionLevelComponentTO());
			}else if(fxRepsonseHolder.get(INSTRUCTION_LEVEL_FX).getFxTypeIdentifier().equals("Pre booked deal")){
				getFxInstructionLevelComponentTO().setPrebookDealValidInstruciton(true);
				fxRepsonseHolder.get(INSTRUCTION_LEVEL_FX).setFxInstructionLevelComponentTO(getFxInstructionLevelComponentTO());
                        fxRepsonseHolder.get(INSTRUCTION_LEVEL_FX).setValidRFQTransaction(getRequestRateCheckBox().isSelected());
	          }
		}
		return fxRepsonseHolder;
	}
	
	private FxInstructionLevelComponentTO getFxInstructionLevelComponentTO(){
        if(fxInstructionLevelComponentTO == null)
        	fxInstructionLevelComponentTO = new FxInstructionLevelComponentTO();
		return fxInstructionLevelComponentTO;
	}

	public FXRequestTO getpBRequestTO() {
		return pBRequestTO;
	}

	public void setpBRequestTO(FXRequestTO pBRequestTO) {
		this.pBRequestTO = pBRequestTO;
	}
      /** Builds the access permission name for the order type and rate request type */
      private String getFapAccessString(String rateRequestType,String orderType){
    	  // Concatenates without separators: order type "Own" and "RequestForQuote" give
    	  // "SelfPaymentsOwnRequestForQuote".
    	  return "SelfPayments"+orderType+rateRequestType;
      }
	
	/**
	 * Returns true, meaning an error, when the list is null or empty or no row is utilised, and
	 * false once any utilised row is found; the result is also left in errMandatoryFXC.
	 */
	public boolean singlePBDRequiredValidator(List<Data> dataList){
		errMandatoryFXC = true;
		
		if (dataList == null){
			return  errMandatoryFXC;
		}
		
			for(Data data:dataList){
				if (FxHelper.isThisDealUtilized(data)){
					errMandatoryFXC = false;
					break;
				}
			}
			return errMandatoryFXC;
	}
	 public boolean errorMessageLoader(String errorMessage){
		  final String[] options = {"INIok"};
              // The glass pane is switched off only while the dialog is open and switched back on
              // afterwards, and only if it was active before.
              boolean glassPaneActive = FlowFactory.getInstance().getFlowController().isGlassPaneActive();
              if (glassPaneActive)
                              FlowFactory.getInstance().getFlowController().deactivateGlasspane();
         
      // Shows a one-button error dialog for the given message key; whatever the user does, the
      // method returns false, which validateScreen passes straight back as a failed validation.
      final int returnValue = SBI18NDisplayDialog.showI18NOptionsDialog(errorMessage,
                INI_ERROR,
                JOptionPane.YES_NO_OPTION, JOptionPane.ERROR_MESSAGE, options);
                
              if (glassPaneActive)
                              FlowFactory.getInstance().getFlowController().activateGlasspane();
             
         if (returnValue == JOptionPane.OK_OPTION || returnValue == JOptionPane.CLOSED_OPTION) {
             return false;
     }
    return false;
}
        
}
