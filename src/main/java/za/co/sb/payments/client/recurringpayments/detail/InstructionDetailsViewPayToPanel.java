/*
 * Swing panel for viewing a recurring payment instruction, in one of two layouts chosen by the
 * constructor. The no-argument form fills the panel with a scrollable table of credit
 * transactions. The boolean form shows a message label and a titled summary of the debit amount,
 * currency and number of beneficiaries paid. Getters create components lazily and return the same
 * instance on every later call, so layout code and callers share them. Callers fill the table
 * through populateTransactions and the summary through populateTransactionSummaryDetails, while a
 * separate reference panel lets the user copy one reference into every editable
 * counterparty-reference cell.
 */
package za.co.sb.payments.client.recurringpayments.detail;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Logger;

import za.co.sb.core.client.components.border.SBI18NTitledBorder;
import za.co.sb.core.client.components.button.SBButton;
import za.co.sb.core.client.components.button.SBI18NButton;
import za.co.sb.core.client.components.button.SBNavButton;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.dialog.SBI18NDisplayDialog;
import za.co.sb.core.client.components.hyperlink.SBI18NHyperLink;
import za.co.sb.core.client.components.label.SBI18NLabel;
import za.co.sb.core.client.components.label.SBLabel;
import za.co.sb.core.client.components.table.SBAbstractTable3;
import za.co.sb.core.client.components.table.SBScrollableTable3;
import za.co.sb.core.client.components.table.SBTableModel3;
import za.co.sb.core.client.components.textfield.SBTextField;
import za.co.sb.core.client.internationalizer.Internationalizer;
import za.co.sb.core.client.utils.currency.CurrencyDetails;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.datamodel.NullValueException;
import za.co.sb.core.to.TransferObjectUtil;
import za.co.sb.payments.client.instructions.view.SBPayToTable;
import za.co.sb.payments.common.utils.PaymentConstants;
import za.co.sb.payments.recurringinstructiongroupservice.cva.to.AlertDetailsListTO;
import za.co.sb.payments.recurringinstructiongroupservice.cva.to.InstructionDetailsTO;
import za.co.sb.payments.recurringinstructiongroupservice.cva.to.TransactionCRUDTO;
import za.co.sb.payments.recurringinstructiongroupservice.cva.to.TransactionTemplateCRUDTO;

public class InstructionDetailsViewPayToPanel extends SBPanel {
		private static final Logger log = Logger.getLogger(InstructionDetailsViewPayToPanel.class.getName());
		/**
		 * Created on the first call to getReferencePnl and null until then.
		 */
		private SBPanel referencePnl = null;
		private SBPanel nextPreviousPnl = null;
		/**
		 * The protected components below are null until their getters first run, so direct field
		 * reads before that see null.
		 */
		protected SBI18NLabel  lblUseSameReference = null;
		protected SBTextField txtUpdateReference = null;
		protected SBI18NHyperLink linkApply = null;
		protected SBScrollableTable3 beneficiaryTbl = null;
	    protected SBNavButton uploadTnxBtn = null;
		protected SBI18NButton removeBtn=null; 
	    protected SBButton btnNext=null;
	    protected SBButton btnPrevious=null;
	    /**
	     * Holds the alert list of the last row in populateTransactions that had alerts; each such
	     * row overwrites it, so with several alerting rows only the last one is kept.
	     */
	    private AlertDetailsListTO alertDetailsList = null;
	   
       private SBI18NLabel amountLbl = null;
	   private SBLabel amountTxt = null;
       private SBI18NLabel currencyLbl = null;
       private SBI18NLabel beneficiaresPaidLbl = null;
       private SBLabel beneficiaresPaidTxt = null;
       private SBLabel currencyTxt = null;
		

		/**
		 * Table layout: only the beneficiary table is added.
		 */
		public InstructionDetailsViewPayToPanel()  {
			 super();			
			 initialize();
			
		  }
		
		/**
		 * Summary layout: adds the message label and the transaction summary panel, but not the
		 * table.
		 */
		public InstructionDetailsViewPayToPanel(boolean hidebeneficiary)  {
			 super();
			 initialize(hidebeneficiary);
		}
		
		private void initialize(boolean hidebeneficiary){
			
			setLayout(new GridBagLayout());

			// Zero weights and NORTHEAST keep the message at its preferred size in column 2, row
			// 0.
			GridBagConstraints gcBeneficiaryMessageLbl = new GridBagConstraints(
					2,0,1,1,0.0,0.0,GridBagConstraints.NORTHEAST,GridBagConstraints.NONE,
					new Insets(10,0,0,0),0,0);
			add(new SBI18NLabel("INI_BeneficiaryMessage"),gcBeneficiaryMessageLbl);
			
			SBPanel transactionsummarypnl = new SBPanel();
			transactionsummarypnl.setLayout(new GridBagLayout());
			
			// Each label and its value share one grid cell; the value's top inset of 40 against
			// the label's 20 puts the value below its label, so the three pairs read as columns at
			// grid x 0, 1 and 2.
			GridBagConstraints gcAmountLbl = new GridBagConstraints(
					0,1,1,1,1.0,1.0,GridBagConstraints.NORTHWEST,GridBagConstraints.HORIZONTAL,new Insets(20,20,0,0),0,0);
			
			transactionsummarypnl.add(getAmountLbl(),gcAmountLbl);
			
			GridBagConstraints gcAmountTxt = new GridBagConstraints(
					0,1,1,1,1.0,1.0,GridBagConstraints.NORTHWEST,GridBagConstraints.HORIZONTAL,new Insets(40,20,0,0),0,0);
					 
		    transactionsummarypnl.add(getAmountTxt(),gcAmountTxt);

			GridBagConstraints gcCurrencyLbl = new GridBagConstraints(
					1,1,1,1,1.0,1.0,GridBagConstraints.NORTHWEST,GridBagConstraints.HORIZONTAL,new Insets(20,10,0,0),0,0);
			
		    transactionsummarypnl.add(getCurrencyLbl(),gcCurrencyLbl);
		    
			GridBagConstraints gcCurrencyTxt = new GridBagConstraints(
					1,1,1,1,1.0,1.0,GridBagConstraints.NORTHWEST,GridBagConstraints.HORIZONTAL,new Insets(40,10,0,0),0,0);
					 
			transactionsummarypnl.add(getCurrencyTxt(),gcCurrencyTxt);
			
		    GridBagConstraints gcBeneficiaresPaidLbl = new GridBagConstraints(
					2,1,1,1,1.0,1.0,GridBagConstraints.NORTHWEST,GridBagConstraints.HORIZONTAL,new Insets(20,10,0,0),0,0);
			
		    transactionsummarypnl.add(getBeneficiaresPaidLbl(),gcBeneficiaresPaidLbl);			
		   
		    GridBagConstraints gcBeneficiaresPaidTxt = new GridBagConstraints(
					2,1,1,1,1.0,1.0,GridBagConstraints.NORTHWEST,GridBagConstraints.HORIZONTAL,new Insets(40,10,0,0),0,0);
					 
		    transactionsummarypnl.add(getBeneficiaresPaidTxt(),gcBeneficiaresPaidTxt);
			// The summary panel sits in column 2, row 2, under the message label, with extra
			// internal vertical padding from ipady.
			GridBagConstraints gcPaytoHideBenePnl = new GridBagConstraints(
				 2,2,1,1,1.0,1.0,GridBagConstraints.NORTHWEST,GridBagConstraints.HORIZONTAL,new Insets(5, 0, 0, 0),0,50);
		    transactionsummarypnl.setBorder(new SBI18NTitledBorder("INI_transactionSummary"));
		    add(transactionsummarypnl,gcPaytoHideBenePnl);
			
		}
		
		public void initialize()  {
			
			setLayout(new GridBagLayout());			
			
		    // The table spans three columns and rows 1 to 5 with full fill and weight, and ipady
		    // pads its height; getNextPreviousPnl places its buttons at row 6 beneath it.
		    GridBagConstraints gcTable = new GridBagConstraints(
					0,1,3,5,1.0,1.0,GridBagConstraints.NORTHWEST,GridBagConstraints.BOTH,new Insets(5, 0, 0, 0),0,100);
		    
		    add(getTblBeneficiary(),gcTable);
		 
			
		}
		
		public SBPanel getReferencePnl() {
			if(referencePnl == null){
				referencePnl = new SBPanel();
				referencePnl.setLayout(new GridBagLayout());
				
				// A blank label with horizontal weight 1.0 takes the spare width in column 0,
				// pushing the label, text field and Apply link to the right.
				GridBagConstraints gcFiller = new GridBagConstraints(
						0,0,1,1,1.0,0.0,GridBagConstraints.NORTHWEST,GridBagConstraints.HORIZONTAL,new Insets(0,0,0,0),0,0);
				referencePnl.add(new SBLabel(),gcFiller);
				
				GridBagConstraints gcLblUseSameRef = new GridBagConstraints(
						1,0,1,1,0.0,0.0,GridBagConstraints.NORTHWEST,GridBagConstraints.NONE,new Insets(0,0,0,0),0,0);
				referencePnl.add(getLblUseSameReference(),gcLblUseSameRef);
				
				// The text field sits under the label in column 1, with the Apply link beside it
				// in column 2.
				GridBagConstraints gcTxtUpdateRef = new GridBagConstraints(
						1,1,1,1,0.0,0.0,GridBagConstraints.NORTHWEST,GridBagConstraints.NONE,new Insets(5,0,0,0),0,0);
				referencePnl.add(getTxtUpdateReference(),gcTxtUpdateRef);
				
				GridBagConstraints gcApplyLink = new GridBagConstraints(
						2,1,1,1,0.0,0.0,GridBagConstraints.NORTHWEST,GridBagConstraints.NONE,new Insets(5,2,0,0),0,0);
				referencePnl.add(getLinkApply(),gcApplyLink);
				
			}
			return referencePnl;
		}
		
		public SBTextField getTxtUpdateReference() {
			if (txtUpdateReference == null){
				txtUpdateReference = new SBTextField("txtUpdateReference");
				// Width is fixed by the standard 200 dimension.
				PaymentConstants.setStandard200Dimension(txtUpdateReference);
			}
			return txtUpdateReference;
		}
		protected SBI18NLabel getLblUseSameReference() {
			if(lblUseSameReference == null){
				lblUseSameReference = new SBI18NLabel("INIuseSameBeneficiaryReference");
			}
			return lblUseSameReference;
		}
		private SBI18NHyperLink getLinkApply() {
			if(linkApply == null){
				linkApply = new SBI18NHyperLink("INIapply");

				// On click, asks for confirmation and, if confirmed, writes the text field's value
				// into every row whose CounterPartyReference cell the model reports as editable;
				// rows with non-editable cells keep their reference.
				linkApply.addActionListener(new ActionListener() {
					
					@Override
					public void actionPerformed(ActionEvent actionEvent) {
						String[] options = {"INIproceed", "INIcancel"};
						int returnValue = SBI18NDisplayDialog.showI18NOptionsDialog(
								"WRNupdateBeneficiaryReference", "INIwarning",
								0, 
								2, options);
						
						// 0 is the "proceed" option
						if (returnValue == 0) {
							SBTableModel3 tableModel = getTblBeneficiary().getSBAbstractTable3().getTableModel();
							// Reads the field directly; getTxtUpdateReference creates it, and
							// getReferencePnl calls that before it adds this link.
							String benRefTxt = txtUpdateReference.getText();
							for (int row = 0;row < tableModel.getRowCount(); row++) {
								// Each index is mapped through the table's view-to-model
								// conversion, so the edit lands on the model row behind that
								// position when view and model order differ.
								int modelRowIdx = getTblBeneficiary().getSBAbstractTable3().convertRowIndexToModel(row);
								if (tableModel.isCellEditable(modelRowIdx, "CounterPartyReference")) {
										tableModel.setAbsoluteValueAt(benRefTxt, modelRowIdx, "CounterPartyReference");
								}
							}
						}
					}
				});
			}
			return linkApply;
		}
		
		protected SBScrollableTable3 getTblBeneficiary() {
			if (beneficiaryTbl == null) {
				// The column layout comes from a classpath resource loaded through the thread's
				// context class loader; "USD" is only the starting currency, which
				// populateTransactions replaces with the caller's.
				InputStream instructionsInputStream = Thread.currentThread().getContextClassLoader().getResourceAsStream("pay_manageRecurringInstructionsTable.xml");
				SBPayToTable sbPayToTable = new SBPayToTable(instructionsInputStream);
				sbPayToTable.setAssociatedCurrency("USD");
				beneficiaryTbl = new SBScrollableTable3(sbPayToTable);
			}
			return beneficiaryTbl;
		}
		
		/**
		 * Builds one row per credit transaction, changing each transfer object's payment-reason
		 * display before converting it, and decides column visibility from all rows together; the
		 * data is loaded before the table's currency is set.
		 */
		public void populateTransactions(List<TransactionTemplateCRUDTO> creditTransactions,
				String associatedCurrency, String status, boolean payAlertEnabled, 
				boolean payAlertEnabledCptAndInstrument) {
			boolean showCdiColumn = false;
			boolean showPaymentReasonColumn = false;			
			List<Data> tableData = new ArrayList<Data>();
			for(TransactionTemplateCRUDTO transactionCRUDTO : creditTransactions) {
				// A non-blank BOP code starting with "X*" becomes the reason display, and a blank
				// code with non-blank reason text shows that text; either case flags the reason
				// column. Example: code "X*abc" gives display "X*abc"; a blank code with reason
				// "Gift" gives display "Gift".
				if((transactionCRUDTO.getBopCodes() != null && !transactionCRUDTO.getBopCodes().trim().isEmpty()) || (transactionCRUDTO.getBopReasonForPayment() !=null && !transactionCRUDTO.getBopReasonForPayment().trim().isEmpty())){
					if(transactionCRUDTO.getBopCodes() != null && !transactionCRUDTO.getBopCodes().trim().isEmpty()){
						if(transactionCRUDTO.getBopCodes().startsWith("X*")){								
								showPaymentReasonColumn = true;
								transactionCRUDTO.setPaymentReasonDisplay(transactionCRUDTO.getBopCodes());
							}
						else{
						    transactionCRUDTO.setBopCodes(transactionCRUDTO.getBopCodes());
						  }
					 }
					else{							 						
						showPaymentReasonColumn = true;						
						transactionCRUDTO.setPaymentReasonDisplay(transactionCRUDTO.getBopReasonForPayment());
					}
				  }
				
				
				// One row with a non-blank CDI number is enough to flag the CDI column.
				if (transactionCRUDTO.getCdiNumber() != null && !transactionCRUDTO.getCdiNumber().trim().equals("")) {
						showCdiColumn = true;
				}
				// Conversion happens after the display value is set on the transfer object, and
				// the values added below go onto this same row.
				Data data = TransferObjectUtil.returnAsData(transactionCRUDTO);
					
				if(null != transactionCRUDTO.getCounterPartyType() ) {
					// The counterparty type is replaced by its localized text from the gINI
					// bundle.
					data.addValue("CounterPartyType", Internationalizer.getInstance().retrieveValue("gINI", transactionCRUDTO.getCounterPartyType()));
				}
				
				// A forced type named N shows as the localized forced text followed by " - N".
				if (transactionCRUDTO.getInstrumentTxTypeForced()) {
					String value = Internationalizer.getInstance().retrieveValue("PAY_INIforced") + " - " + transactionCRUDTO.getInstrumentTxTypeName().toString();
					data.addValue("InstrumentTxTypeName", value);
				}
				// The row is added before PayAlert and ClassOfEntry are set; this still works
				// because the list holds the same Data object that is changed afterwards.
				tableData.add(data);
				// PayAlert gets the localized view-details text and the alert list as a child only
				// when alerts are enabled for counterparty and instrument and the list is
				// non-empty; every other path sets an empty string, so each row has the value.
				if(transactionCRUDTO.getAlertDetailsListTO()!= null && payAlertEnabledCptAndInstrument) {
					if (transactionCRUDTO.getAlertDetailsListTO().getAlertDetailsList().size() > 0) {
						data.addValue("PayAlert",Internationalizer.getInstance().retrieveValue("PAY_INIviewDetails"));
						AlertDetailsListTO payAlertDetails = transactionCRUDTO.getAlertDetailsListTO();
						Data payAlertsData = TransferObjectUtil.returnAsData(payAlertDetails);
						try {
							data.addChild("AlertDetailsListTO", payAlertsData);
							setAlertDetailsList(payAlertDetails);
							
						} catch (NullValueException e) {
							// When adding the child fails, the row keeps its PayAlert text but has
							// no alert child, and the stored alert list is not updated.
							log.warning("NullValueException in InstructionDetailsViewPayToPanel.populateTransactions()"+e);
							
						}
					} else {
						data.addValue("PayAlert", "");
					}
				} else {
					data.addValue("PayAlert", "");
				}
				// A null entry class becomes a single space.
				if ((transactionCRUDTO.getEntryClass()) != null)
					data.addValue("ClassOfEntry", transactionCRUDTO.getEntryClass());
				else
					data.addValue("ClassOfEntry", " ");
			}
			
			// With any CDI number and any reason-style row, BopCodes is hidden; with a CDI number
			// but no reason-style row, PaymentReasonDisplay is hidden; with no CDI number only
			// CdiNumber is hidden and both BOP columns are left as they are.
			if (showCdiColumn) {
						if(showPaymentReasonColumn){
							getTblBeneficiary().getSBAbstractTable3().hideColumn("BopCodes");
						}
						else{
							getTblBeneficiary().getSBAbstractTable3().hideColumn("PaymentReasonDisplay");
						}	
			}else{
				if (!showCdiColumn) {
					getTblBeneficiary().getSBAbstractTable3().hideColumn("CdiNumber");
				}	
			}	
			
			SBAbstractTable3 abstractTable3 = getTblBeneficiary().getSBAbstractTable3();
			abstractTable3.setData(tableData);
			abstractTable3.setAssociatedCurrency(associatedCurrency);
				
		}
		
		/**
		 * Only toggles the PayAlert column's visibility; the cell values come from
		 * populateTransactions.
		 */
		public void showPayAlerts(boolean isPayalertEnabled) {
			if (isPayalertEnabled) {
				getTblBeneficiary().getSBAbstractTable3().showColumn("PayAlert");
			} else {
				getTblBeneficiary().getSBAbstractTable3().hideColumn("PayAlert");
			}
		}
		
		public AlertDetailsListTO getAlertDetailsList() {
			return alertDetailsList;
		}

		public void setAlertDetailsList(AlertDetailsListTO alertDetailsList) {
			this.alertDetailsList = alertDetailsList;
		}
		
		/**
		 * This keeps its own panel field, separate from getReferencePnl, and adds the buttons on
		 * its first call. The buttons go onto this panel, not onto nextPreviousPnl, at row 6 just
		 * below the table's rows 1–5.
		 */
		public SBPanel getNextPreviousPnl() {
			
			if(nextPreviousPnl == null){
				nextPreviousPnl = new SBPanel();
				nextPreviousPnl.setLayout(new GridBagLayout());
				
				// Previous goes in column 0 and Next in column 1, so Previous sits to the left of
				// Next.
				GridBagConstraints gcPreviousBtn = new GridBagConstraints(
						0,6,1,1,0.0,0.0,GridBagConstraints.NORTHWEST,GridBagConstraints.NONE,new Insets(0,0,0,0),0,0);
				add(getPreviousBtn(),gcPreviousBtn);
				
				GridBagConstraints gcNextBtn = new GridBagConstraints(
						1,6,1,1,0.0,0.0,GridBagConstraints.NORTHWEST,GridBagConstraints.NONE,new Insets(0,0,0,0),0,0);
				add(getNextBtn(),gcNextBtn);
			}
			return nextPreviousPnl;
			
		}
		public SBButton getNextBtn() {
			if(btnNext == null){
				List<String> faps = new ArrayList<String>();
				faps.add("SelfPaymentsInstructionView");
				// The tooltip text is looked up from the same key the button is created with.
				String toolTip = Internationalizer.getInstance().retrieveValue("PAY_INInext");
				btnNext = new SBButton("PAY_INInext");
				btnNext.setToolTipText(toolTip);
			}
			return btnNext;
		}
		public SBButton getPreviousBtn() {
			if(btnPrevious == null){
				List<String> faps = new ArrayList<String>();
				faps.add("SelfPaymentsInstructionView");
				String toolTip = Internationalizer.getInstance().retrieveValue("PAY_INIprevious");
				
				btnPrevious = new SBButton("PAY_INIprevious");
				btnPrevious.setToolTipText(toolTip);
			}
			return btnPrevious;
		}

		public SBI18NLabel getAmountLbl() {
			if (amountLbl == null) {
				
				amountLbl = new SBI18NLabel("INIamount");
			}
			return amountLbl;
		}

		public SBLabel getAmountTxt() {
			if (amountTxt == null) {
				amountTxt = new SBLabel();
				// Value labels get fixed widths from PaymentConstants: 150 for the amount, 200 for
				// currency and beneficiaries paid.
				PaymentConstants.setStandard150Dimension(amountTxt);
			}
			return amountTxt;
		}
		
		public SBI18NLabel getCurrencyLbl() {
			if (currencyLbl == null) {
				currencyLbl = new SBI18NLabel("INIcurrency");
			}
			return currencyLbl;
		}
		
		public SBLabel getBeneficiaresPaidTxt() {
			if (beneficiaresPaidTxt == null) {
				beneficiaresPaidTxt = new SBLabel();
				PaymentConstants.setStandard200Dimension(beneficiaresPaidTxt);
			}
			return beneficiaresPaidTxt;
		}

		
		public SBI18NLabel getBeneficiaresPaidLbl() {
			if (beneficiaresPaidLbl== null) {
				beneficiaresPaidLbl= new SBI18NLabel("INI_BeneficiariesPaid");
			}
			return beneficiaresPaidLbl;
		}
		
		public SBLabel getCurrencyTxt() {
			if (currencyTxt== null) {
				currencyTxt= new SBLabel();
				PaymentConstants.setStandard200Dimension(currencyTxt);
			}
			return currencyTxt;
		}

		
		/**
		 * Fills the summary with the first debit transaction's amount and currency and the count
		 * of credit transactions; the debit list must hold at least one entry, since get(0) is
		 * called without a check.
		 */
		public void populateTransactionSummaryDetails(InstructionDetailsTO instructionDetailsTO){
			TransactionCRUDTO transactionCRUDTO = instructionDetailsTO.getDebitTransactions().get(0);
			// A non-null amount is formatted for the account currency; a null amount shows a space
			// followed by the transaction currency instead.
			if(transactionCRUDTO.getAmount() != null){
				//To format the amount
				String debitAmountString = 
					CurrencyDetails.getInstance().getFormattedAmount(transactionCRUDTO.getAmount().toString(), 
							transactionCRUDTO.getAccountCurrency());
				getAmountTxt().setText(debitAmountString);
			} else {
				getAmountTxt().setText(" " + transactionCRUDTO.getCurrency());
			}
			getCurrencyTxt().setText(transactionCRUDTO.getCurrency());
			// Example: three credit transactions show "3", and a null list shows an empty string.
			getBeneficiaresPaidTxt().setText(instructionDetailsTO.getCreditTransactions() != null?String.valueOf(instructionDetailsTO.getCreditTransactions().size()):"");
		}
		
		
}
