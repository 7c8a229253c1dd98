/*
 * Extends the alert popup with transaction details and a resend action. notifyAction sets the
 * current alert list aside and, for Resend, narrows the shown list to at most the last five
 * alerts; notifyReturn puts the kept list back. setInitializationDataOnScreen splits a status
 * string of the form status_flag into transactionStatus and isbatchFullyProcessed. The other
 * instance fields are plain properties that callers set and read.
 */
package za.co.sb.payments.client.recurringpayments.detail;

import java.awt.GridBagLayout;
import java.util.ArrayList;
import java.util.List;

import za.co.sb.core.client.components.containers.FluentGridBagHelper;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.payments.recurringinstructiongroupservice.cva.to.AlertDetailsListTO;
import za.co.sb.payments.recurringinstructiongroupservice.cva.to.AlertDetailsTO;

/**
 * This Class provides to Resend Transactions  Alert Transfer. 
 */
public class PayAlertTemplateDetailsViewPopup extends PayAlertTemplateDetailsPopup {

	
	
	public static final String SUCCESS_TRANSACTION = "Successfully Processed";
	public static final String DELIVERED_TRANSACTION = "Delivered for Processing";
	private boolean isInstBatchFullyProcessed;
	private String selTransactionStatus;
	private Long instructionKey;
	private Long transactionId;
	/**
	 * Holds the list object in place before the last notifyAction so notifyReturn can restore it;
	 * null until notifyAction runs.
	 */
	private AlertDetailsListTO orgAlertDetailsListTO;
	/**
	 * Written only by setInitializationDataOnScreen, along with isbatchFullyProcessed below.
	 * isbatchFullyProcessed is a separate field from isInstBatchFullyProcessed, which only its
	 * setter changes.
	 */
	String transactionStatus = null;
	boolean isbatchFullyProcessed = false;
	private Long txnVersionNumber = null;
	private String txnUnpaidStatus = null;
	
	/**
	 * Runs from the superclass constructor through initialize, before this class's field
	 * initializers, so it may use only inherited state such as buttonPanel. Two empty filler
	 * panels in columns 1 and 2 share the width equally with the close button's cell in column 3,
	 * and the button is anchored north-east.
	 */
	@Override
	public SBPanel getButtonPanel() {
		if (buttonPanel == null) {
			buttonPanel = new SBPanel();
			buttonPanel.setLayout(new GridBagLayout());
			FluentGridBagHelper helper = new FluentGridBagHelper(buttonPanel);
			helper.x(1).y(0).anchorNW().fillHoriz().weightX(1.0f).weightY(0.0f).add(new SBPanel());
			helper.x(2).y(0).anchorNW().fillHoriz().weightX(1.0f).weightY(0.0f).add(new SBPanel());
			helper.x(3).y(0).anchorNE().fillHoriz().weightX(1.0f).weightY(0.0f).add(getCloseBtn());
		}
		
		return buttonPanel;
	}
	
	@Override
	public Object fetchInitializationData() {
		return null;
	}
	
	@Override
	public void setInitializationDataOnScreen(final Object dataFromFetch) {
         // Expects selTransactionStatus as status_flag. For example, "Successfully Processed_true"
         // gives transactionStatus "Successfully Processed" and isbatchFullyProcessed true. A null
         // value or one without an underscore throws. Any flag other than true, in any case, gives
         // false.
         String[] data = selTransactionStatus.split("_");
		
		  transactionStatus = data[0];
		  isbatchFullyProcessed = Boolean.parseBoolean(data[1]);
	}
	
	@Override
	public void notifyAction(final String actionKey) {
		    	  
		    
	    	  // Both payAlertDetailsListView and its alert list must be non-null when this runs.
	    	  orgAlertDetailsListTO = new AlertDetailsListTO();
	    	  List<AlertDetailsTO> resendList = new ArrayList<AlertDetailsTO>();
	    	  orgAlertDetailsListTO.setAlertDetailsList(payAlertDetailsListView.getAlertDetailsList());
	    	  int iSize = payAlertDetailsListView.getAlertDetailsList().size();
	    	  int iCount = 5;
	    	  if("Resend".equals(actionKey))
	    	  {  
	    		  setInstructionKey(instructionKey);
	    		  setTransactionId(transactionId);
	    		  setTxnVersionNumber(txnVersionNumber);
	    		  
	    	  // With more than five alerts, the last five are taken in ascending order; for
	    	  // example, eight alerts give indices 3 to 7. With five or fewer, all of them are
	    	  // taken.
	    	  if(iSize > iCount ){
	    		  while(iCount > 0)
	    		  {
	    		     resendList.add(payAlertDetailsListView.getAlertDetailsList().get(iSize - iCount));
	    			 iCount--; 
	    		  }
	    	  }else{
	    		  resendList.addAll(payAlertDetailsListView.getAlertDetailsList());
	    	  }
	    	 }
	    	  // For any key other than Resend, resendList stays empty, so the view object's list
	    	  // becomes empty until notifyReturn.
	    	  payAlertDetailsListView.setAlertDetailsList(resendList);
		super.notifyAction(actionKey);
	}

	public void notifyReturn(String returnKey) {
	
		// Restores the object kept by notifyAction and ignores returnKey; if notifyAction has not
		// run yet, the view becomes null.
		payAlertDetailsListView=orgAlertDetailsListTO;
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
