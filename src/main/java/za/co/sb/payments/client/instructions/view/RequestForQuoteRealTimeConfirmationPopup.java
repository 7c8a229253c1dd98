/*
 * Shows a real-time FX quote (the rate with its currency pair, the value date, and the debit and
 * credit amounts) with a seconds countdown and a progress bar, and records the user's accept or
 * decline choice on the shared FxProcessorTO. The caller must set the FxProcessorTO before
 * initializeAndLayoutComponents, because building the progress bar reads the quote's time to live.
 * setInitializationDataOnScreen must run before any button action, because it creates the request
 * object and the countdown that notifyAction uses. Two clocks run side by side: a Swing Timer
 * moves the bar on the event thread, and a Counter on its own thread shows the remaining seconds
 * and, if time runs out without a choice, shows a dialog and fires a Decline flow action.
 * notifyAction stops both clocks, fills the accept or reject request from the quote, and stores
 * the deal id and a one-entry exchange rate list on the FxProcessorTO.
 */
package za.co.sb.payments.client.instructions.view;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.logging.Logger;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;
import javax.swing.JOptionPane;
import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

import org.mapstruct.factory.Mappers;

import za.co.sb.core.client.components.button.SBNavButton;
import za.co.sb.core.client.components.containers.FluentGridBagHelper;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.dialog.SBI18NDisplayDialog;
import za.co.sb.core.client.components.field.FillBehavior;
import za.co.sb.core.client.components.field.SimpleField;
import za.co.sb.core.client.components.label.SBI18NLabel;
import za.co.sb.core.client.components.label.SBLabel;
import za.co.sb.core.client.components.label.SBLabelLite;
import za.co.sb.core.client.components.navigation.FlowFactory;
import za.co.sb.core.client.components.navigation.ScreenComponent;
import za.co.sb.core.client.components.utility.ComponentDimensionUtility;
import za.co.sb.core.client.internationalizer.Internationalizer;
import za.co.sb.payments.common.to.instruction.TransactionExchangeRateCRUDTO;
import za.co.sb.payments.fxservice.to.FXRequestTO;
import za.co.sb.payments.fxservice.to.FXResponseTO;
import za.co.sb.payments.interfacemapper.FxServiceMapper;
import za.co.sb.payments.to.fx.FxProcessorTO;

/**
 * <code>RequestForQuoteRealTimeConfirmationPopup</code> class is the screen for displaying information for the customer such as
 * transaction amount and rate of the quote. The screen displays the quote details and the user can choose to accept or decline
 * the quote.
 */
public class RequestForQuoteRealTimeConfirmationPopup extends SBPanel implements ScreenComponent
{
    /** The log. */
    private static final Logger log = Logger.getLogger(RequestForQuoteRealTimeConfirmationPopup.class.getName());
    /** Accept button, used to accept the quote. */
    private SBNavButton btnAccept = null;
    private SBNavButton btnDecline = null;
    /** The button panel. */
    private SBPanel buttonPanel = null;
    private SBPanel progressBarPanel = null;
    

    private SBPanel debitAndRequestAmountPanel = null;
    private SBPanel ratePanel = null;
    private SBPanel quotePanel = null;
    
    /** The information panel. */
    private SBPanel pnlInfo2 = null;
    /**
     * Mapped copy of the processor's quote response, filled by computeValues and read there for
     * the display texts.
     */
    protected FXResponseTO responseTO = null;
    /**
     * Request sent on accept or reject; computeValues creates it fresh, so it is null until
     * setInitializationDataOnScreen has run.
     */
    protected FXRequestTO rfqAcceptRejectTO = null;
    /**
     * Response to the accept or reject request; its deal id is copied onto the processor's
     * response.
     */
    protected FXResponseTO responseTOForRateId = null;
    /**
	 * Label that is to be used to display the Information label.
	 */
	private SBI18NLabel fxDealInfoLabel2 = null;
    private SBLabel quoteValidForLabel; 
    private SBLabel dealReferenceValue;
    
    /**
     * Stays null until the user chooses, then holds ACCEPT_QUOTE or REJECT_QUOTE.
     */
    private String dealConfirmationStatus = null;
    
    private SBLabel rateValue;
    private SBLabel rateCurrency;
    private SBLabel secondsLabel;
    private SBPanel secondsPanel;
    /**
     * These strings equal the first constructor arguments of the two buttons, and notifyAction
     * compares its action key against them.
     */
    private static final String ACCEPT_QUOTE = "accept";
    private static final String REJECT_QUOTE = "decline";

    private SBLabel requestAmountValue;
    private SBLabel debitAmountValue;
    /**
     * Created in setInitializationDataOnScreen; notifyAction calls it, so a button action before
     * that point would find it null.
     */
    private Counter timerForReqQuote=null; 
    private String rateValueText;
    private String debitValueText;
    private String requestValueText;
    /**
     * Quote lifetime in seconds, read from the response both when the progress bar is built and in
     * computeValues; it is the bar's maximum, the Swing timer's stop point and the Counter's
     * starting value.
     */
    private Integer timeInSecs;
	private JProgressBar bar;
	
	/**
	 * Set by notifyAction and read by the Counter's expire step to skip the expiry dialog once the
	 * user has chosen.
	 */
	volatile boolean isSelected = false; 
	
	protected FxProcessorTO fxProcessorTO;
	
	private TransactionExchangeRateCRUDTO transactionExchangeRateCRUDTO;

	/**
	 * Rebuilt on every accept or reject and always holds exactly one entry.
	 */
	private List<TransactionExchangeRateCRUDTO> transactionExchangeRateCRUDTOList;
    
	protected RequestForQouteHelper requestForQouteHelper;
	private SBLabel valueDateLabel;
	private SBLabel valueDateValue;
	private String valueDateText;
    /**
	 * @return the responseTO
	 */
	public FXResponseTO getResponseTO() {
		return responseTO;
	}

	/**
	 * @param responseTO the responseTO to set
	 */
	public void setResponseTO(FXResponseTO responseTO) {
		this.responseTO = responseTO;
	}

	/**
	 * @return the responseTOForRateId
	 */
	public FXResponseTO getResponseTOForRateId() {
		return responseTOForRateId;
	}

	/**
	 * @param responseTOForRateId the responseTOForRateId to set
	 */
	public void setResponseTOForRateId(FXResponseTO responseTOForRateId) {
		this.responseTOForRateId = responseTOForRateId;
	}
	
	
    /**
     * MapStruct mapper that converts the processor's response type into the fxservice response
     * type (computeValues) and maps the additional time details onto the request.
     */
    private static final FxServiceMapper FX_SERVICE_MAPPER = Mappers.getMapper(FxServiceMapper.class);
    /**
     * Thread running the Counter; it is started and named in setInitializationDataOnScreen.
     */
    Thread thread;
    /**
	 * @return the fxProcessorTO
	 */
	public FxProcessorTO getFxProcessorTO() {
		return fxProcessorTO;
	}

	/**
	 * @param fxProcessorTO the fxProcessorTO to set
	 */
	public void setFxProcessorTO(FxProcessorTO fxProcessorTO) {
		this.fxProcessorTO = fxProcessorTO;
	}

	private void initialize() {
		// Six stacked rows, top to bottom: rate and value date, amounts, countdown, progress bar,
		// info message, buttons.
		setLayout(new java.awt.GridBagLayout());

		FluentGridBagHelper helper = new FluentGridBagHelper(this);
		helper.x(0).y(0).anchorNW().fillHoriz().weightX(1).weightY(0).add(getRatePanel());
		helper.x(0).y(1).anchorNW().fillHoriz().weightX(1).weightY(0).add(getDebitAndRequestAmountPanel());
		// The countdown row is centred at its natural size instead of stretching like the other
		// rows.
		helper.x(0).y(2).anchorC().weightX(0).weightY(0).add(getQuotePanel());
		helper.x(0).y(3).anchorNW().fillHoriz().weightX(1).weightY(0).add(getProgressBarPanel());
		helper.x(0).y(4).anchorNW().fillHoriz().weightX(1).weightY(0).add(getInfoPanel2());
		// Only the button row fills both ways; every row has weightY 0, so extra height is not
		// shared among them.
		helper.x(0).y(5).anchorNW().fillBoth().weightX(1).weightY(0).add(getButtonPanel());
	}
	
	
	@Override
	public void initializeScreen() {
		
	}
	
	
	/**
	 * Building the layout calls getProgressBarPanel, which reads fxProcessorTO, so
	 * setFxProcessorTO must come first.
	 */
	public void initializeAndLayoutComponents() {
		initialize();
	}
	
	@Override
	public Object fetchInitializationData() {
		return null;
	}

	/**
	 * The argument is not read; every value comes from fxProcessorTO through computeValues.
	 */
	public void setInitializationDataOnScreen(Object dataFromFetch) {
		
		computeValues();
		
		getRateCurrency().setText(getRateCurrencyValue());
		
		// HTML puts the rate on the first line and the currency pair on the second, inside the
		// 44-pixel-high rate label.
		getRateValue().setText("<html>" + rateValueText + "<br/>" + getRateCurrency().getText() +"</html>");
		
	    getDebitAmountValue().setText(debitValueText);
	    
	    getRequestAmountValue().setText(requestValueText);
	    getValueDateValue().setText(valueDateText);
	    // The first tick comes a second later on the event thread, after this method has finished
	    // setting timeInSecs.
	    timer.start();
	    
		// A zero lifetime makes the Counter skip its loop and go straight to expiry.
		if(timeInSecs == null){
			timeInSecs = 0;
		}
		timerForReqQuote = new Counter(getSecondsPanel(),timeInSecs);
		
		thread = new Thread(timerForReqQuote);
		thread.setName("TimerDisplayThread");
		thread.start();
		resetMessage();
	}

	/**
		 * This is simple Timer Component used to track time at step interval of  
		 * every second and to update progress bar component.
		 * Timer will stop if it reaches to max defined Timer.
		 * 
		 */
		private Timer timer=new Timer(1000,new ActionListener(){
	     // Starts at 1 and is pre-incremented, so the first tick sets the bar to 2; with
	     // timeInSecs 30 the ticks set 2 to 30, and the timer stops when the value reaches 30.
	     private int counter=1;
	 
	     public void actionPerformed(ActionEvent ae){
	    	bar.setValue(++counter);
	     if (counter >= timeInSecs) {
	    	 timer.stop();
	     }
	    }
	   });
	
	/**
	 * Displays the Message if Quote Expires.
	 */
    private boolean quoteExpiryPopup() {
    
    	// Shown for the Counter, on the event thread, when the quote times out without a choice;
    	// the caller then declines the quote.
    	SBI18NDisplayDialog.showI18NInformationDialog( this, "PAY_INIquoteMessage",
				"PAY_INIquoteExpiry", JOptionPane.PLAIN_MESSAGE);
    	
    	return true;
    }

	/**
     * This label will Inform user about the attributes of the FX Deal.
     * 
     * @return pnlinfo (@SBPanel)
     */
    private SBPanel getInfoPanel2()
    {
        if (pnlInfo2 == null)
        {
            pnlInfo2 = new SBPanel();
            try
            {
                // Loads the warning icon through the context class loader and scales it to 17 by
                // 17 pixels; an IOException is only logged as a warning.
                Image fxInfoConfirmImage = ImageIO.read(Thread.currentThread().getContextClassLoader().
                                                            getResource("icon/warningIcon1.png")).
                                                            getScaledInstance(17, 17, java.awt.Image.SCALE_SMOOTH);
                fxDealInfoLabel2 = new SBI18NLabel();
                // The text is a resource key that SBI18NLabel resolves.
                fxDealInfoLabel2.setText("PAY_INIfxConfirmMessage");
                fxDealInfoLabel2.setIcon(new ImageIcon(fxInfoConfirmImage));
            }
            catch (IOException e)
            {
                log.warning("IOException in RFQSAConfirmationPopup.getInfoPanel2()" + e.getMessage());
            }
            FluentGridBagHelper helper = new FluentGridBagHelper(pnlInfo2);
            helper.fillHoriz().weightX(1).add(fxDealInfoLabel2);
        }
        return pnlInfo2;
    }
    
    /**
     * Display the rate and the value date.
     */
    private SBPanel getRatePanel()
    {
    	 if (ratePanel == null)
         {
    		  ratePanel = new SBPanel();
    		  ratePanel.setLayout(new GridBagLayout());
    		  FluentGridBagHelper helper = new FluentGridBagHelper(ratePanel);	
    		     
    		  // Derives a bold font from the default SBLabelLite font at the same size, used for
    		  // the field titles.
    		  Font sbLabelLiteFont = new SBLabelLite().getFont();
    		  Font boldLabelFont = new Font(sbLabelLiteFont.getName(), Font.BOLD, sbLabelLiteFont.getSize());
    		  SimpleField rateField = new SimpleField("rate", getRateValue(), false, FillBehavior.NONE, "PAY_INIrate");
              SBLabelLite rateFieldLabel = rateField.getTitleLabel();
              rateFieldLabel.setFont(boldLabelFont);
              
              SimpleField valueDateField = new SimpleField("valueDate", getValueDateValue(), false, FillBehavior.NONE, "PAY_INIvalueDate");
              SBLabelLite valueDateFieldLabel = valueDateField.getTitleLabel();
              valueDateFieldLabel.setFont(boldLabelFont);
    		  // One row: the rate field anchored north-west and the value date field anchored
    		  // north-east.
    		  helper.weightX(1).anchorNW().insets(5, 20, 15, 20).add(rateField).anchorNE().add(valueDateField);
         }
	  return ratePanel;
    }
    
    /**
     * Debit Amount and request Amount.
     */
    private SBPanel getDebitAndRequestAmountPanel()
    {
        if (debitAndRequestAmountPanel == null)
        {
        	debitAndRequestAmountPanel = new SBPanel();
        	debitAndRequestAmountPanel.setLayout(new GridBagLayout());
	        FluentGridBagHelper helper = new FluentGridBagHelper(debitAndRequestAmountPanel);
  
	        Font sbLabelLiteFont = new SBLabelLite().getFont();
	        Font boldLabelFont = new Font(sbLabelLiteFont.getName(), Font.BOLD, sbLabelLiteFont.getSize());
	        SimpleField debitAmountField = new SimpleField("debitAmount", getDebitAmountValue(), false, FillBehavior.NONE, "PAY_INIdebitAmount");
            SBLabelLite debitAmountFieldLabel = debitAmountField.getTitleLabel();
            debitAmountFieldLabel.setFont(boldLabelFont);
            
	        SimpleField transferAmountField = new SimpleField("transferAmount", getRequestAmountValue(), false, FillBehavior.NONE, "PAY_INIcreditAmount");
            SBLabelLite transferAmountFieldLabel = transferAmountField.getTitleLabel();
            transferAmountFieldLabel.setFont(boldLabelFont);
            
			// One row: the debit amount anchored south-west and the credit (transfer) amount
			// anchored south-east.
			helper.weightX(1).anchorSW().insets(5, 20, 10, 20).add(debitAmountField).anchorSE().add(transferAmountField);
        }
        return debitAndRequestAmountPanel;
    }
    
    private SBPanel getQuotePanel()
    {
        if (quotePanel == null)
        {
        	quotePanel = new SBPanel();
	        FluentGridBagHelper helper = new FluentGridBagHelper(quotePanel);
	        // Reads as "valid for", then the seconds panel, which the Counter fills with the
	        // remaining count, then "seconds".
	        helper.weightY(1).add(new SBI18NLabel("PAY_INIquoteValidFor")).insetLeft(0).add(getSecondsPanel()).add(new SBI18NLabel("PAY_INIseconds"));
        }
        return quotePanel;
    }
    /**
     * Accept and decline button panel.
     */
    private SBPanel getButtonPanel()
    {
        if (buttonPanel == null)
        {
            buttonPanel = new SBPanel();
            FluentGridBagHelper helper = new FluentGridBagHelper(buttonPanel);
            // The decline button is anchored to the east edge of the row.
            helper.weightX(1).add(getBtnAccept()).anchorE().add(getBtnDecline());
        }
        return buttonPanel;
    }
    
private SBPanel getProgressBarPanel()
    
    {
        if (progressBarPanel == null)
        {
            progressBarPanel = new SBPanel();
            
            // Integer.valueOf parses the text form of the time to live, so text that is not a
            // whole number throws NumberFormatException here; a missing response throws
            // NullPointerException.
            timeInSecs = Integer.valueOf(fxProcessorTO.getFxResponseTO().getRfqTimeToLive().toString());
            // Horizontal orientation (0), with a range from 0 to the quote's lifetime in seconds.
            bar=new JProgressBar( 0, 0, timeInSecs);
	        FluentGridBagHelper helper = new FluentGridBagHelper(progressBarPanel);
	        helper.weightX(1).add(bar);
	        
	        bar.setStringPainted(true); 
	        bar.setForeground(Color.RED);
            // to increase the size of progress bar labels and value accordingly
	        Dimension prefSize = bar.getPreferredSize();
	        // Fixed width of 422 pixels; the default height is kept.
	        prefSize.width = 422;
	        bar.setPreferredSize(prefSize);
        }
        return progressBarPanel;
    }
    
    /**
     * The lazy getters below create their component on first call and return the same instance
     * afterwards, so layout and data methods share one label.
     */
    public SBLabel getSecondsLabel() {
		if (secondsLabel == null) {
			secondsLabel = new SBLabel();
		}
		return secondsLabel;
	}
    
    public SBPanel getSecondsPanel() {
    	if(secondsPanel == null)
    	{
    		secondsPanel = new SBPanel();
    		FluentGridBagHelper helper = new FluentGridBagHelper(secondsPanel);
	        helper.insetLeft(0).add(getSecondsLabel());
    	}
	    return secondsPanel;
	}
	
	public SBLabel getRateValue() {
		if (rateValue == null) {
			rateValue = new SBLabel();
			Font noteLblFont = rateValue.getFont();
    		rateValue.setFont(new Font(noteLblFont.getName(), Font.BOLD, 13));
			ComponentDimensionUtility.setDimensions(rateValue, 100, 44);
		}
		return rateValue;
	}
	
	public SBLabel getRateCurrency() {
		if (rateCurrency == null) {
			rateCurrency = new SBLabel();
		}
		return rateCurrency;
	}
	
	public String getRateCurrencyValue() {
		 // Returns an empty string when there is no response, so the currency line is blank.
		 if(fxProcessorTO.getFxResponseTO() != null )
		 {
			 return fxProcessorTO.getFxResponseTO().getCurrencyPair();
		 }
		 return "";
	}
	
	public SBLabel getDebitAmountValue() {
		if (debitAmountValue == null) {
			debitAmountValue = new SBLabel();
			ComponentDimensionUtility.setDimensions(debitAmountValue, 100, 22);
		}
		return debitAmountValue;
	}
	
	public SBLabel getRequestAmountValue() {
		if (requestAmountValue == null) {
			requestAmountValue = new SBLabel();
			ComponentDimensionUtility.setDimensions(requestAmountValue, 100, 22);
		}
		return requestAmountValue;
	}

	public SBLabel getQuoteValidForLabel() {
		if (quoteValidForLabel == null) {
			quoteValidForLabel = new SBLabel(Internationalizer.getInstance().retrieveValue("PAY_INIquoteValidFor"));
		}
		return quoteValidForLabel;
	}

	/**
	 * Returns the lazily created dealReferenceValue label.
	 */
	public SBLabel getQuoteValidForValue() {
		if (dealReferenceValue== null) {
			dealReferenceValue = new SBLabel();
		}
		return dealReferenceValue;
	}

	/**
	 * Return the accept button.
	 */
	private SBNavButton getBtnAccept() {
		if (btnAccept == null) {
			btnAccept = new SBNavButton("accept", "gINIdisclaimerAccept");
		}
		return btnAccept;
	}
	
	/**
	 * Return the decline button.
	 */
	private SBNavButton getBtnDecline() {
		if (btnDecline == null) {
			btnDecline = new SBNavButton("decline", "gINIdecline");
		}
		return btnDecline;
	}
	
	private SBLabel getValueDateValue() {
		if (valueDateValue == null) {
			valueDateValue = new SBLabel();
			Font valueDateLblFont = valueDateValue.getFont();
    		valueDateValue.setFont(new Font(valueDateLblFont.getName(), Font.BOLD, 13));
			ComponentDimensionUtility.setDimensions(valueDateValue, 100, 22);
		}
		return valueDateValue;
	}
	
	public void notifyAction(String actionKey) {
		// Stops the Swing timer so the progress bar freezes at its current value for either
		// choice.
		timer.stop();
		if (actionKey.equals(ACCEPT_QUOTE)) {
			isSelected = true;
			setDealConfirmationStatus(ACCEPT_QUOTE);
			// Ends the Counter's loop within about a second and makes expire skip the dialog and
			// the Decline action.
			timerForReqQuote.setActionFired(true);
			
			rfqAcceptRejectTO.setReqType("RFQ Accept");
			
			// Fills the request from the current quote and returns the same object.
			rfqAcceptRejectTO = accepttOrRejectRFQIntegrationCaller(rfqAcceptRejectTO);
			requestForQouteHelper = new RequestForQouteHelper();
			responseTOForRateId = requestForQouteHelper.fxIntegrationResponseEvaluator(rfqAcceptRejectTO);
			
			// The transaction is marked valid only when a response came back and reports itself
			// valid; a null response marks it invalid.
			if(responseTOForRateId != null && responseTOForRateId.isValidResponse()){
				fxProcessorTO.setValidRFQTransaction(true);
			}else{
				fxProcessorTO.setValidRFQTransaction(false);
			}
			
			// The deal id is copied only when there is a response; otherwise the processor keeps
			// its current deal id.
			if(responseTOForRateId != null){
				fxProcessorTO.getFxResponseTO().setFxDealId(responseTOForRateId.getFxDealId());
			}
			prepareTransactionExchangeCrudTo(fxProcessorTO.getFxResponseTO());
			
			// For product code ITT, compared case-insensitively, the total foreign exchange amount
			// is the transfer amount; for any other code, or none, it is the debit amount.
			if(fxProcessorTO.getProductCode() !=null && "ITT".equalsIgnoreCase(fxProcessorTO.getProductCode()))
			{
				fxProcessorTO.setTotalForeignExchangeAmount(fxProcessorTO.getFxResponseTO().getTransferAmount());
			}else{
			fxProcessorTO.setTotalForeignExchangeAmount(fxProcessorTO.getFxResponseTO().getDebitAmount());
			}
			
		}else if (actionKey.equals(REJECT_QUOTE)) {
			isSelected = true;
			setDealConfirmationStatus(REJECT_QUOTE);
			timerForReqQuote.setActionFired(true);
			rfqAcceptRejectTO.setReqType("RFQ Reject");
			
			rfqAcceptRejectTO = accepttOrRejectRFQIntegrationCaller(rfqAcceptRejectTO);
			// On reject the response comes from the flow controller's "PrepareRFQRequest" lookup
			// and not from RequestForQouteHelper.
			responseTOForRateId = (FXResponseTO)FlowFactory.getInstance().getFlowController().getTO("PrepareRFQRequest", rfqAcceptRejectTO);
			fxProcessorTO.getFxResponseTO().setFxDealId(responseTOForRateId.getFxDealId());
			prepareTransactionExchangeCrudTo(fxProcessorTO.getFxResponseTO());
		}
	}

	
	public FXRequestTO  accepttOrRejectRFQIntegrationCaller(FXRequestTO rfqReqTO){
		
		// Copies the quote identifiers, the received time, the related trade, the country and the
		// mapped additional time details from the processor's response, and stamps the request
		// with the current time.
		rfqReqTO.setAdditionalTimeDetail(FX_SERVICE_MAPPER.mapList(fxProcessorTO.getFxResponseTO().getAdditionalTimeDetail()));
		rfqReqTO.setReqtimestamp(new Timestamp(new Date().getTime()));
		rfqReqTO.setFxQuoteID(fxProcessorTO.getFxResponseTO().getFxQuoteID());
		rfqReqTO.setResponseRecTime(fxProcessorTO.getFxResponseTO().getResponseRecTime());
		rfqReqTO.setRelatedTradeID(fxProcessorTO.getFxResponseTO().getRelatedTradeID());
		rfqReqTO.setCountry(fxProcessorTO.getFxResponseTO().getCountryCode());
		
		
		return rfqReqTO;
	}
	
	
	/**
	 * Takes the processor's own response type, which is a different FXResponseTO class from the
	 * imported one.
	 */
	public void prepareTransactionExchangeCrudTo(za.co.sb.payments.to.fx.FXResponseTO responseTO)
	{
		transactionExchangeRateCRUDTOList = new ArrayList<>();
		transactionExchangeRateCRUDTO = new TransactionExchangeRateCRUDTO();
		transactionExchangeRateCRUDTO.setRetId(responseTO.getFxDealId());
		// The FEC number is set to the localised text for the "INIawaitingCoverNumberShort" key.
		transactionExchangeRateCRUDTO.setFecNumber(Internationalizer.getInstance().retrieveValue("INIawaitingCoverNumberShort"));
		transactionExchangeRateCRUDTO.setRate(responseTO.getRate());
		
		// The reverse of notifyAction's choice: for ITT the utilised amount is the debit amount,
		// otherwise it is the transfer amount.
		if(fxProcessorTO.getProductCode() !=null && "ITT".equalsIgnoreCase(fxProcessorTO.getProductCode()))
		{
			transactionExchangeRateCRUDTO.setUtilizedAmount(responseTO.getDebitAmount());
		}else{
			transactionExchangeRateCRUDTO.setUtilizedAmount(responseTO.getTransferAmount());
		}
			transactionExchangeRateCRUDTO.setCurrencyPair(responseTO.getCurrencyPair());
		transactionExchangeRateCRUDTO.setFxCurrency(responseTO.getFxDealCurrency());
		// The quote's value date is stored as the expiry date.
		transactionExchangeRateCRUDTO.setExpiryDate(responseTO.getValueDate());
		transactionExchangeRateCRUDTOList.add(transactionExchangeRateCRUDTO);
		fxProcessorTO.setTransactionExchangeRateCRUDTO(transactionExchangeRateCRUDTOList);
		
		
	}
	
	/**
	 * @return the dealConfirmationStatus
	 */
	public String getDealConfirmationStatus() {
		return dealConfirmationStatus;
	}

	/**
	 * @param dealConfirmationStatus the dealConfirmationStatus to set
	 */
	public void setDealConfirmationStatus(String dealConfirmationStatus) {
		this.dealConfirmationStatus = dealConfirmationStatus;
	}
	/**
	 * compute the values.
	 */
	private void computeValues()
	{
		 // With no response nothing is computed and every display text stays unchanged.
		 if(fxProcessorTO.getFxResponseTO() != null )
		 {
			 responseTO = FX_SERVICE_MAPPER.map(fxProcessorTO.getFxResponseTO());
			 rateValueText = responseTO.getRate().toString();
			 // Amount followed by its currency in brackets with no space; for example, 1500.00 and
			 // USD give "1500.00(USD)".
			 debitValueText = responseTO.getDebitAmount().toString().concat("(".concat(responseTO.getDebitAmoutCurrency().concat(")")));
			 requestValueText = responseTO.getTransferAmount().toString().concat("(".concat(responseTO.getTransferAmountCurrency().concat(")")));
			 timeInSecs = Integer.valueOf(responseTO.getRfqTimeToLive().toString());
			 // A new request is created on each call, stamped with the time the quote was shown.
			 rfqAcceptRejectTO = new FXRequestTO();
			 rfqAcceptRejectTO.setResponsePubTime(new Date());
			 valueDateText = responseTO.getValueDate();
		 }
	}
	
	
	/**
	 * Inner class, so expire can read isSelected and call quoteExpiryPopup on the enclosing
	 * screen.
	 */
	class Counter implements Runnable{

		SBPanel timerPanel;
		
		Integer timeToLive;

		/**
		 * Written by notifyAction and read by the countdown thread's loop; volatile makes the
		 * change visible across the two threads.
		 */
		private volatile boolean actionFired = false;
				
		/**
		 * Leaves the panel and the lifetime null, so run would fail on them; the screen uses only
		 * the two-argument constructor.
		 */
		public Counter(){
			
		}
		
		public Counter(SBPanel timerPanel , Integer timeToLive){
				this.timerPanel = timerPanel;
				this.timeToLive = timeToLive;
		}
		
		/**
		 * Runs on its own thread and counts down from timeToLive, one step about every second;
		 * wait(1000) on a local label no other code can reach acts as a sleep. The loop ends early
		 * once notifyAction sets actionFired. If it ends without an action, the expiry dialog
		 * shows unless the user already chose, and "Decline" is then fired unless an action came
		 * meanwhile. With timeToLive 0 the loop is skipped and the decline fires at once.
		 */
		@Override
		public void run() {
			
			// The label is created here and added to the panel on the event thread, because this
			// method runs off it.
			final SBLabel timerValue = new SBLabel();
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					timerPanel.add(timerValue);
				}
			});
			
			// Unboxing the Integer needs a non-null lifetime, which setInitializationDataOnScreen
			// guarantees by defaulting to 0.
			int aliveTimeSecs = timeToLive;
			
			try{
				
			    while(aliveTimeSecs >0 && !actionFired)
				{
					
			    	synchronized (timerValue) {
			    		
			    		showSeconds(timerValue, aliveTimeSecs);
			    		timerValue.wait(1000);
			    		timerPanel.repaint();
			    		aliveTimeSecs --;
			    		
			    	}
				}
			    
			    // Shows the final count: 0 after a full run, or the seconds still left when an
			    // action ended the loop early. For example, a lifetime of 3 shows 3, 2 and 1 about
			    // a second apart, then 0.
			    showSeconds(timerValue, aliveTimeSecs);
			}catch(InterruptedException e){
				
				log.warning("InterruptedException in RFQSAConfirmationPopup.run()"+e.getMessage());
				
			}
			// Expiry runs on the event thread because it shows a dialog and fires a flow action;
			// it is scheduled even after an interruption.
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					expire();
				}
			});
		}

		/**
		 * Every label update is posted to the event thread, because the countdown thread must not
		 * change Swing components directly.
		 */
		private void showSeconds(final SBLabel label, final int secs) {
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					label.setText(String.valueOf(secs));
				}
			});
		}

		private void expire() {
			if(!isActionFired())
			{
				if(!isSelected){
					quoteExpiryPopup();
				}
				// Decline the quote once the timer expires
				if(!isActionFired()){
					FlowFactory.getInstance().getFlowController().fireAction("Decline");
				}
			}		
		}
		
		public boolean isActionFired() {
			return actionFired;
		}

		public void setActionFired(boolean actionFired) {
			this.actionFired = actionFired;
		}
	
	}



	public SBLabel getValueDateLabel() {
		if(valueDateLabel==null){
			// Created with the localised "PAY_INIvalueDate" text the first time it is needed.
			valueDateLabel=new SBLabel(Internationalizer.getInstance().retrieveValue("PAY_INIvalueDate"));
		}
		return valueDateLabel;
	}

	public void setValueDateLabel(SBLabel valueDateLabel) {
		this.valueDateLabel = valueDateLabel;
	}

	public String getValueDateText() {
		return valueDateText;
	}

	public void setValueDateText(String valueDateText) {
		this.valueDateText = valueDateText;
	}
	
	
    
	
}
