/*
 * Extends the alert details popup with a Resend button that is enabled only for a fully processed,
 * not-unpaid transaction, and narrows the alert list before the action is passed on. The caller
 * sets selTransactionStatus and txnUnpaidStatus before setInitializationDataOnScreen decides the
 * button state. notifyAction saves a copy of the displayed list, removes alerts with a repeated
 * email or number, keeps at most the last five and puts that list into the view. notifyReturn then
 * restores the saved copy.
 */
package za.co.sb.payments.client.view;

import java.awt.Dimension;
import java.awt.GridBagLayout;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import za.co.sb.core.client.components.button.SBNavButton;
import za.co.sb.core.client.components.containers.FluentGridBagHelper;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.payments.instructionservice.to.AlertDetailsListTO;
import za.co.sb.payments.instructionservice.to.AlertDetailsTO;

public class PayAlertDetailsViewPopup extends PayAlertDetailsPopup {

	/**
	 * Must keep no initializer: the parent constructor already creates the button through the
	 * overridden getButtonPanel, and an initializer would reset it to null afterwards.
	 */
	private SBNavButton resendBtn;
	public static  final String SUCCESS_TRANSACTION = "Successfully Processed" ;
	public static  final String DELIVERED_TRANSACTION = "Delivered for Processing" ;
	/**
	 * Matched with case-sensitive contains, so a status must equal one of these strings exactly.
	 */
	public static final List<String> validStatus = Arrays.asList(SUCCESS_TRANSACTION,
			DELIVERED_TRANSACTION,
			"Traitement r\u00e9ussi",
			"Processado com \u00eaxito",
			"Entregue para Processamento",
			"distribu\u00e9 pour traitement");

	/**
	 * Set by callers but not read when deciding the button state, which uses the flag parsed from
	 * selTransactionStatus instead.
	 */
	private boolean isInstBatchFullyProcessed;
	private String selTransactionStatus;
	private Long instructionKey;
	private Long transactionId;
	private AlertDetailsListTO orgAlertDetailsListTO;
	String transactionStatus = null;
	boolean isbatchFullyProcessed = false;
	private Long txnVersionNumber = null;
	private String txnUnpaidStatus = null;

	private void enableButtons(boolean value) {
		resendBtn.setEnabled(value);		
	}

	public SBNavButton getResendBtn() {
		if (resendBtn == null) {
			List<String> faps = new ArrayList<String>();
			faps.clear();
			faps.add("SelfPaymentsThirdPartyPaymentPayAlerts");

			// The first argument matches the "Resend" key that notifyAction tests for.
			resendBtn = new SBNavButton("Resend", "PAY_INIresend", faps);
			resendBtn.setPreferredSize(new Dimension(80, 22));

		}
		return resendBtn;
	}

	public SBPanel getButtonPanel() {
		// Four equal-weight cells in one row: Resend on the left, two empty panels as spacers, and
		// Close on the right.
		if (buttonPanel == null) {
			buttonPanel = new SBPanel();
			buttonPanel.setLayout(new GridBagLayout());
			FluentGridBagHelper helper = new FluentGridBagHelper(buttonPanel);

			// [ResendButton](X=0,Y=0,WeightX=1,SCALE=Horiz)
			helper.x(0).y(0).anchorNW().fillHoriz().weightX(1f).weightY(0f)
					.add(getResendBtn());
			// [Filler](X=1,Y=0,WeightX=1,SCALE=Horiz)
			helper.x(1).y(0).anchorNW().fillHoriz().weightX(1f).weightY(0f)
					.add(new SBPanel());
			// [Filler](X=2,Y=0,WeightX=1,SCALE=Horiz)
			helper.x(2).y(0).anchorNW().fillHoriz().weightX(1f).weightY(0f)
					.add(new SBPanel());
			// [CloseButton](X=3,Y=0,WeightX=1,SCALE=Horiz)
			helper.x(3).y(0).anchorNE().fillHoriz().weightX(1f).weightY(0f)
					.add(getCloseBtn());
		}
		return buttonPanel;
	}

	
	public Object fetchInitializationData() {
		// Do Nothing
		return null;
	}

		
	public void setInitializationDataOnScreen(Object initializationData){	

		// selTransactionStatus must be non-null and hold a status and a boolean joined by an
		// underscore, for example "Delivered for Processing_true", which gives that status and
		// true; without an underscore data[1] throws.
		String[] data = selTransactionStatus.split("_");
		transactionStatus = data[0];
		isbatchFullyProcessed = Boolean.parseBoolean(data[1]);

		// enable resend button only when the batch is fully processed, the transaction is not unpaid
		// and the transaction is successful or delivered.
		if ((isbatchFullyProcessed && !txnUnpaidStatus.equalsIgnoreCase("URT"))) {
			if (validStatus.contains(transactionStatus)){
				enableButtons(true);
			}else{
				enableButtons(false);
			}
		}else{
			enableButtons(false);
		}
	}
	@Override
	public void notifyAction( String actionKey){
		// Keeps a copy of the list so notifyReturn can put it back. removeDuplicatePayAlerts edits
		// the view's list, so the restored copy still holds the duplicates.
		orgAlertDetailsListTO=new AlertDetailsListTO();
		// Stays empty for every key other than Resend, so the view's list is emptied before the
		// inherited handler runs.
		List<AlertDetailsTO> resendList = new ArrayList<AlertDetailsTO>();
		orgAlertDetailsListTO.setAlertDetailsList(new ArrayList<AlertDetailsTO>(this.payAlertDetailsListView.getAlertDetailsList()));
		int iSize=this.payAlertDetailsListView.getAlertDetailsList().size();		
		int iCount=5;
		if ("Resend".equals(actionKey)) {
			// Eliminate duplicate payAlerts
			List<AlertDetailsTO> alertdetails = removeDuplicatePayAlerts(this.payAlertDetailsListView.getAlertDetailsList());
			// pass only the last 5 payAlerts.
			iSize=alertdetails.size();	
			this.setInstructionKey(instructionKey);
			this.setTransactionId(transactionId);
			this.setTxnVersionNumber(txnVersionNumber);
			// With eight unique alerts, iCount runs from 5 down to 1 and picks indices 3 to 7,
			// keeping the last five in their sorted order.
			if(iSize>5){
				while(iCount > 0){		        	
					resendList.add(alertdetails.get(iSize-iCount));
					iCount--;
				}        	 
			}else{
				resendList.addAll(alertdetails);
			}     			
		}
		this.payAlertDetailsListView.setAlertDetailsList(resendList);        
		// The inherited notifyAction has an empty body.
		super.notifyAction(actionKey);	 			 
	}	
	/* Removes alerts whose email or number was already seen, from the given list as well */
	private List<AlertDetailsTO> removeDuplicatePayAlerts(List<AlertDetailsTO> resendList) {		
		List<AlertDetailsTO> resendAlerts=new ArrayList<AlertDetailsTO>();
		
		// For addresses a, b, a the result and the input both become a, b; the input list must
		// support removal through its iterator.
		Iterator<AlertDetailsTO> iterator = resendList.listIterator();
		while(iterator.hasNext()){
			AlertDetailsTO alertdetails= iterator.next();
			
			if(!checkForduplicates(resendAlerts,alertdetails)){
				resendAlerts.add(alertdetails);
			}else{
				iterator.remove();
			}
		}		
		return resendAlerts;
	}	
	private boolean checkForduplicates(List<AlertDetailsTO> resendAlerts,AlertDetailsTO alertdetails) {
		// Linear scan of the kept alerts, so the whole pass is quadratic in the list size.
		for (AlertDetailsTO alertDetail: resendAlerts){
			// Uses an exact, case-sensitive string match; two alerts without an email or number match.
			if (Objects.equals(alertDetail.getEmailOrNumber(), alertdetails.getEmailOrNumber())){
				return true;
			}					
		}
		return false;
	}
	
	public void notifyReturn( String actionKey){
		// Only meaningful after notifyAction has saved the copy; called first, it sets the view to
		// null.
		this.payAlertDetailsListView=orgAlertDetailsListTO;
	}
	public boolean isInstBatchFullyProcessed() {
		return isInstBatchFullyProcessed;
	}
	public void setInstBatchFullyProcessed(boolean isInstBatchFullyProcessed) {
		this.isInstBatchFullyProcessed = isInstBatchFullyProcessed;
	}

	public String getSelTransactionStatus() {
		return selTransactionStatus;
	}
	public void setSelTransactionStatus(String selTransactionStatus) {
		this.selTransactionStatus = selTransactionStatus;
	}
	
	public Long getInstructionKey() {
		return instructionKey;
	}
	public void setInstructionKey(Long instructionKey) {
		this.instructionKey = instructionKey;
	}
	public Long getTransactionId() {
		return transactionId;
	}
	public void setTransactionId(Long transactionId) {
		this.transactionId = transactionId;
	}
	public Long getTxnVersionNumber() {
		return txnVersionNumber;
	}
	public void setTxnVersionNumber(Long txnVersionNumber) {
		this.txnVersionNumber = txnVersionNumber;
	}
	
	public String getTxnUnpaidStatus() {
		return txnUnpaidStatus;
	}
	public void setTxnUnpaidStatus(String txnUnpaidStatus) {
		this.txnUnpaidStatus = txnUnpaidStatus;
	}

}
