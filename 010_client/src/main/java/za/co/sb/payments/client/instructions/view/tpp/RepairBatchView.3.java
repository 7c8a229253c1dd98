package za.co.sb.payments.client.instructions.view.tpp;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import javax.swing.JOptionPane;

import org.apache.commons.collections.CollectionUtils;
import za.co.sb.core.client.components.button.SBI18NButton;
import za.co.sb.core.client.components.button.SBNavButton;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.dialog.SBI18NDisplayDialog;
import za.co.sb.core.client.components.label.SBLabel;
import za.co.sb.core.client.components.navigation.FlowFactory;
import za.co.sb.core.client.components.navigation.SBMessage;
import za.co.sb.core.client.components.navigation.ScreenComponent;
import za.co.sb.core.client.components.table.SBScrollableTable3;
import za.co.sb.core.client.internationalizer.Internationalizer;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.transformer.DozerMapper;
import za.co.sb.payments.bills.to.BillQueryTO;
import za.co.sb.payments.bills.to.BillsTxnQueryTO;
import za.co.sb.payments.instructionservice.to.BillListTO;
import za.co.sb.payments.instructionservice.to.BillsTO;
import za.co.sb.payments.instructionservice.to.CustomerPaymentBatchTO;
import za.co.sb.payments.instructionservice.to.InstructionCRUDTO;
import za.co.sb.payments.instructionservice.to.InstructionTO;
import za.co.sb.payments.instructionservice.to.TransactionCRUDTO;

/**
 * Screen for repairing a customer payment batch. It lists the batch's instructions in a table,
 * lets the user remove or edit them, and tracks which bills and bill PRNs belong to the batch so
 * they can be restored on reset.
 */
public class RepairBatchView extends SBPanel implements ScreenComponent{

	
	 private SBLabel lblCurrency=null;
	 private SBLabel lblPaymenttype=null;
	 private SBLabel lblDateCreated =null;
	 private SBLabel lblBatchId =null;
	 private SBLabel lblStatus =null;
	 private SBLabel lblFileName =null;
	 private SBLabel lblSubmissionMechanism =null;
	 private SBLabel  lblCustomerBatchRef =null;
     private SBLabel lblBatchTotal = null;
	
	protected SBNavButton submitBtn = null;
	protected SBI18NButton removeInstructionBtn = null;
	protected SBNavButton editInstructionBtn = null;
	private SBNavButton cancelBtn = null;
	protected SBI18NButton resetBtn = null;
	

	private SBScrollableTable3 tblList;
	private Integer tableRowcount = 0;
	
	protected InstructionCRUDTO instructionCRUDTO;
	private CustomerPaymentBatchTO customerPaymentBatchTO;
	private String customerReferenceCurrency;
	private List<String> currencies;
	private List<InstructionTO> instructions;
	
	/**
	 * Keys of removed instructions that already existed, each followed by a comma, e.g. "12,34,".
	 */
	private String deletedInstructionIds = "";
	/**
	 * Numeric suffixes of removed rows whose TemporaryStatus marks them as newly added.
	 */
	private List<Integer> deletedNewInstructionIndexes = new ArrayList<Integer>();
	private String temporaryStatus;
	private int repairIndex=0;
	private String action;
	/**
	 * The working set of bill keys, changed by removals. billTxnsFromInGrid keeps the keys as
	 * first loaded, and reset refills this set from it.
	 */
	private Set<Long> billTxnsFromRepair = new TreeSet<Long>();
	private Set<Long> billTxnsFromInGrid = new TreeSet<Long>();
	private List<TransactionCRUDTO> billsRepaired = new ArrayList<TransactionCRUDTO>();
	private List<InstructionCRUDTO> tempBills = new ArrayList<InstructionCRUDTO>();
	/**
	 * Bill keys keyed by a row's TemporaryStatus, so a removed row can release its bills.
	 */
	HashMap<String,ArrayList<Long>>allBillsMap = new HashMap<String, ArrayList<Long>>();
	Map<String,String> billPRNValidationMap = new HashMap<String, String>();
	protected BillListTO billListTO = new BillListTO();
	private List<String> billPRNValuesAdded = new ArrayList<String>();
	private Set<String> billPRNValuesBatchRemoved = new HashSet<String>();
	/**
	 * Instruction key (or tempRemoveBill key) mapped to its biller references. The FromGrid map
	 * keeps the loaded state that reset copies back.
	 */
	private Map<String,List<String>>billPRNBatchValidationMap=new HashMap<String, List<String>>();
	private Map<String,List<String>>billPRNBatchValidationMapFromGrid=new HashMap<String, List<String>>();

	private List<String> billPRNsInBatchForReset = new ArrayList<String>();
	
	
	/**
	 * The button is created disabled and is enabled elsewhere once rows can be removed.
	 */
	protected SBI18NButton getRemoveInstruction() {
		if (removeInstructionBtn == null){
			removeInstructionBtn = new SBI18NButton("PAY_INIremoveInstruction");
			removeInstructionBtn.setPreferredSize(new Dimension(150, 22));
			removeInstructionBtn.setEnabled(false);
		}
		removeInstructionBtn.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent actionEvent) {

				int[] selectedRows = tblList.getSBErrorTable()
						.getSelectedRows();
				int tableSize = tblList.getSBErrorTable()
						.getTableModel().getData().size();
				//Interrupt the user from deleting all payments at the same time
				if (selectedRows.length == tableSize) {
					SBMessage message = new SBMessage(2,
							"PAY_WRNallPaymentsCantBeDeleted");
					String[] options = { "INIok" };
					SBI18NDisplayDialog.showI18NOptionsDialog(message,
							"INIwarning", JOptionPane.YES_NO_OPTION,
							JOptionPane.WARNING_MESSAGE, options);

				} else if (removeInstructions()) {
					tableRowcount--;
					int counter = 0;
					// getSelectedRows returns indexes in ascending order, and each removeRow
					// shifts later rows up by one. Subtracting the number already removed keeps
					// the index on the intended row. For example, with rows {2,5} selected, row 2
					// goes first and the original row 5 is then at 5-1=4.
					for (int selectedRow : selectedRows) {
						if (tblList.getSBErrorTable().getDataForRow(
								selectedRow-counter) != null) {
							String tempStatus = tblList.getSBErrorTable().getDataForRow(
									selectedRow-counter).getValue("TemporaryStatus");
							// Bills tied to this row are released from the working set so they can
							// be picked again.
							ArrayList<Long> billsRemove = allBillsMap.get(tempStatus);
							if(CollectionUtils.isNotEmpty(billsRemove)){
								for(Long l: billsRemove){
									if (billTxnsFromRepair.contains(l)) {
										billTxnsFromRepair.remove(l);
									}
								}
							}
							String billPRNtobeRemoved = billPRNValidationMap.get(tempStatus);
							// List.remove(Object) drops only the first matching PRN.
							if(billPRNValuesAdded.contains(billPRNtobeRemoved)){
								billPRNValuesAdded.remove(billPRNtobeRemoved);
							}


							/*Maintaining a List of bill PRNs of removed instructions*/
							if(tblList.getSBErrorTable().getDataForRow(
								selectedRow - counter).
								hasValueKey("InstructionKey") &&
								tblList.getSBErrorTable().getDataForRow(
								selectedRow - counter).
								getValue("InstructionKey") != null) {

								String instructionKey = tblList.getSBErrorTable().getDataForRow(
									selectedRow - counter).getValue("InstructionKey");

								if(billPRNBatchValidationMap.get(instructionKey) != null){

									billPRNValuesBatchRemoved.addAll(billPRNBatchValidationMap.get(instructionKey));
								}

							}
							else if(tblList.getSBErrorTable().getDataForRow(
								selectedRow - counter).
								hasValueKey("tempRemoveBill") &&
								tblList.getSBErrorTable().getDataForRow(
								selectedRow - counter).
								getValue("tempRemoveBill") != null) {

								String tempKey = tblList.getSBErrorTable().getDataForRow(
									selectedRow - counter).getValue("tempRemoveBill");

								if(billPRNBatchValidationMap.get(tempKey) != null){

									billPRNValuesBatchRemoved.addAll(billPRNBatchValidationMap.get(tempKey));
								}

							}
						}

						// Rows not marked as newly added already exist, so their key is queued for
						// deletion. New rows only record their index.
						if (!tblList.getSBErrorTable().getDataForRow(
								selectedRow - counter).getValue(
								"TemporaryStatus").contains("NewlyAddedInstruction")) {

							deletedInstructionIds = deletedInstructionIds
									+ tblList
											.getSBErrorTable()
											.getDataForRow(selectedRow - counter)
											.getValue("InstructionKey")
									+ ",";
						} else {
							temporaryStatus = tblList.getSBErrorTable().getTableModel().getAbsoluteValueAt(selectedRow-counter, "TemporaryStatus").toString();
							// The index follows the 21-character "NewlyAddedInstruction" prefix,
							// e.g. "NewlyAddedInstruction3" gives 3. A non-numeric suffix makes
							// parseInt throw.
							int deletedIndex = Integer.parseInt(temporaryStatus.substring(21));
							if(deletedNewInstructionIndexes == null)
							{
								deletedNewInstructionIndexes = new ArrayList<Integer>();
							}
							deletedNewInstructionIndexes.add(deletedIndex);
						}
												//Remove selected currencies
						currencies.remove(selectedRow - counter);
						tblList.getSBErrorTable().removeRow(
								selectedRow - counter);
						counter++;

						//Removing the bills from the list
						if (instructionCRUDTO.getCreditTransactions() != null) {
							List<TransactionCRUDTO> transactionsList = instructionCRUDTO
									.getCreditTransactions();
							removeBillsFromTheList(transactionsList);
						}

					}

					// The count is taken again from the table after all removals.
					tableRowcount = tblList.getSBErrorTable()
							.getRowCount();
					disableButtons();
					addAllListeners();
				} else {
					enableButtons();
				}

				// This also runs after the all-rows warning. The currency label is rebuilt from
				// the remaining rows, or blanked when none remain.
				if (!currencies.isEmpty()) {
					populateCurrency();
				} else {
					getValueCurrencyLabel().setText("");
				}
				// The currency label's text is read here, so it must be set above first.
				getBatchTotal().setText(
						Internationalizer.getInstance().retrieveValue(
								"PAY_INIbatchTotal",
								new String[] { calculateBatchTotal(),
										getValueCurrencyLabel().getText() }));
			}

		});

		return removeInstructionBtn;
	}
	
	protected SBNavButton getEditInstruction() {
		if (editInstructionBtn == null){
			editInstructionBtn = new SBNavButton("EditInstruction", "PAY_INIeditInstruction");
			editInstructionBtn.setPreferredSize(new Dimension(150, 22));
			editInstructionBtn.setEnabled(false);
		}
		return editInstructionBtn;
	}
	
	/**
	 * @return Returns the <code>Submit Button</code>
	 */
	protected SBNavButton getSubmitBtn() {
		if (submitBtn == null) {
			submitBtn = new SBNavButton("Submit", "INIsubmit");

			submitBtn.setPreferredSize(new Dimension(100, 22));
		}
		return submitBtn;

	}

	/**
	 * Listeners are detached while rows are cleared and repopulated, so the table events raised by
	 * rebuilding the grid reach no handlers.
	 */
	public void reset() {
		removeAllListeners();
		tableRowcount = 0;
		repairIndex = 0;
		resetMessage();
		tblList.getSBErrorTable().removeAllRows();
		tblList.getSBErrorTable().hideColumn("ErrorReason");
		billTxnsFromRepair.clear();
		billPRNValuesAdded.clear();
		billPRNsInBatchForReset.clear();
		populateScreen();
		addAllListeners();

		// Run after populateScreen, this puts back every bill key loaded from the grid, undoing
		// removals.
		billTxnsFromRepair.addAll(billTxnsFromInGrid);
		billsRepaired.clear();
		tempBills.clear();
		//Clear billPRN added for removed instructions
		getBillPRNValuesBatchRemoved().clear();
		//Re-initializing the bill PRN map from the grid data
		billPRNBatchValidationMap.clear();
		// The PRN map returns to the state loaded from the back office.
		billPRNBatchValidationMap.putAll(billPRNBatchValidationMapFromGrid);
	}
	
		private SBI18NButton getResetBtn() {
			if (resetBtn == null) {
				resetBtn = new SBI18NButton("INIreset");
				resetBtn.setPreferredSize(new Dimension(100, 22));
				resetBtn.addActionListener(new ActionListener() {
					@Override
					public void actionPerformed(ActionEvent actionEvent) {

						String[] options = { "INIreset", "INIcancel" };

						int returnValue = SBI18NDisplayDialog
								.showI18NOptionsDialog("gWRNreset",
										"INIwarning", JOptionPane.YES_NO_OPTION,
										JOptionPane.WARNING_MESSAGE, options);
						// Only the first option ("INIreset") resets. Cancel or closing the dialog
						// changes nothing.
						if (returnValue == JOptionPane.YES_OPTION) {

							// The rebuilt table has no selection, so the row actions start
							// disabled.
							editInstructionBtn.setEnabled(false);
							removeInstructionBtn.setEnabled(false);
							reset();
						}
					}
				});
			}

			return resetBtn;
		}

	/**
	 * @return Returns the <code>Cancel Button</code>
	 */
	private SBNavButton getCancelBtn() {
		if (cancelBtn == null) {
			cancelBtn = new SBNavButton("Cancel", "INIcancel");

			cancelBtn.setPreferredSize(new Dimension(100, 22));
		}
		return cancelBtn;

	}

	/**
	 * @return Returns the <code>Value Currency Label</code>
	 */
public SBLabel getValueCurrencyLabel() {
    if (this.lblCurrency == null) {
      this.lblCurrency = new SBLabel();
      Dimension dimensions = new Dimension(150, 22);
      this.lblCurrency.setSize(dimensions);
      this.lblCurrency.setMinimumSize(dimensions);
      this.lblCurrency.setMaximumSize(dimensions);
      this.lblCurrency.setPreferredSize(dimensions);
    }
    return this.lblCurrency;
  }
/**
* @return Returns the <code>Value PaymentType Label</code>
*/
public SBLabel getValuePaymentTypeLabel() {
	if (this.lblPaymenttype == null) {
		this.lblPaymenttype = new SBLabel();
		Dimension dimensions = new Dimension(150, 22);
		this.lblPaymenttype.setSize(dimensions);
		this.lblPaymenttype.setMinimumSize(dimensions);
		this.lblPaymenttype.setMaximumSize(dimensions);
		this.lblPaymenttype.setPreferredSize(dimensions);
	}
	return this.lblPaymenttype;
}
/**
* @return Returns the <code>BatchTotal Label</code>
*/
public SBLabel getBatchTotal() {
	if (this.lblBatchTotal == null) {
		this.lblBatchTotal = new SBLabel();
		Dimension dimensions = new Dimension(150, 22);
		this.lblBatchTotal.setSize(dimensions);
		this.lblBatchTotal.setMinimumSize(dimensions);
		this.lblBatchTotal.setMaximumSize(dimensions);
		this.lblBatchTotal.setPreferredSize(dimensions);
	}
	return this.lblBatchTotal;
}

/**
* @return Returns the <code>DateCreated Label</code>
*/
public SBLabel getValueDateCreatedLabel() {
	if (this.lblDateCreated == null) {
		this.lblDateCreated = new SBLabel();
		Dimension dimensions = new Dimension(150, 22);
		this.lblDateCreated.setSize(dimensions);
		this.lblDateCreated.setMinimumSize(dimensions);
		this.lblDateCreated.setMaximumSize(dimensions);
		this.lblDateCreated.setPreferredSize(dimensions);
	}
	return this.lblDateCreated;
}
/**
* @return Returns the <code>batchId Label</code>
*/
public SBLabel getbatchIdlabel() {
	if (this.lblBatchId == null) {
		this.lblBatchId = new SBLabel();
		Dimension dimensions = new Dimension(150, 22);
		this.lblBatchId.setSize(dimensions);
		this.lblBatchId.setMinimumSize(dimensions);
		this.lblBatchId.setMaximumSize(dimensions);
		this.lblBatchId.setPreferredSize(dimensions);
	}
	return this.lblBatchId;
}
/**
* @return Returns the <code>Status Label</code>
*/
public SBLabel getStatusLabel() {
	if (this.lblStatus == null) {
		this.lblStatus = new SBLabel();
		Dimension dimensions = new Dimension(150, 22);
		this.lblStatus.setSize(dimensions);
		this.lblStatus.setMinimumSize(dimensions);
		this.lblStatus.setMaximumSize(dimensions);
		this.lblStatus.setPreferredSize(dimensions);
	}
	return this.lblStatus;
}
/**
* @return Returns the <code>FileName Label</code>
*/
public SBLabel getFileNameLabel() {
	if (this.lblFileName == null) {
		this.lblFileName = new SBLabel();
		Dimension dimensions = new Dimension(150, 22);
		this.lblFileName.setSize(dimensions);
		this.lblFileName.setMinimumSize(dimensions);
		this.lblFileName.setMaximumSize(dimensions);
		this.lblFileName.setPreferredSize(dimensions);
	}
	return this.lblFileName;
}

/**
* @return Returns the <code>Submission Mechanism Label</code>
*/
public SBLabel getSubmissionMechanismLabel() {
	if (this.lblSubmissionMechanism == null) {
		this.lblSubmissionMechanism = new SBLabel();
		Dimension dimensions = new Dimension(150, 22);
		this.lblSubmissionMechanism.setSize(dimensions);
		this.lblSubmissionMechanism.setMinimumSize(dimensions);
		this.lblSubmissionMechanism.setMaximumSize(dimensions);
		this.lblSubmissionMechanism.setPreferredSize(dimensions);
	}
	return this.lblSubmissionMechanism;
}

/**
* @return Returns the <code>Customer Batch Ref Label</code>
*/
public SBLabel getCustomerBatchRefLabel() {
	if (this.lblCustomerBatchRef == null) {
		this.lblCustomerBatchRef = new SBLabel();
		Dimension dimensions = new Dimension(150, 22);
		this.lblCustomerBatchRef.setSize(dimensions);
		this.lblCustomerBatchRef.setMinimumSize(dimensions);
		this.lblCustomerBatchRef.setMaximumSize(dimensions);
		this.lblCustomerBatchRef.setPreferredSize(dimensions);
	}
	return this.lblCustomerBatchRef;
}

/**	 
 * @see za.co.sb.core.client.components.navigation.ScreenComponent#fetchInitializationData()
 */
@Override
public Object fetchInitializationData() {
	// Needs instructions to be set first, because the bill query iterates over it.
	performQueryToFindBillTxns();
	performInstrumentResolverQuery();
	this.customerPaymentBatchTO = ((CustomerPaymentBatchTO) (Object) FlowFactory.getInstance().getFlowController().getTO("FetchCurrencyCode",null));
		  // A null currency leaves any earlier customerReferenceCurrency in place.
		  if (this.customerPaymentBatchTO.getCustomerReferenceCurrency() != null) {
			    this.customerReferenceCurrency = customerPaymentBatchTO.getCustomerReferenceCurrency();
	}
	return null;
}

/**
 * For each table row, collects the keys of bills whose instruction key matches the row's
 * InstructionKey and stores them under the row's TemporaryStatus. Every row must have an
 * InstructionKey.
 */
private void assosiateBillsWithInstruction(){
	ArrayList<Long> existingBills = new ArrayList<Long>();
    if(tblList != null && tblList.getSBErrorTable().getTableModel().getData() != null){
            for (int i = 0; i < tblList.getSBErrorTable().getTableModel().getData().size(); i++){
                    String tempStatus = tblList.getSBErrorTable().getDataForRow(i).getValue("TemporaryStatus");
                                    String instrKey = tblList.getSBErrorTable().getDataForRow(i).getValue("InstructionKey");
                                    if (billListTO != null && CollectionUtils.isNotEmpty(billListTO.getBillsList())) {
                                    	for (BillsTO billsTO : billListTO.getBillsList()){
                                    	if(instrKey.equals(String.valueOf(billsTO.getInstructionKey()))){
                                    		existingBills.add(billsTO.getBillKey());
                                    	}
                                    }
                                    	    allBillsMap.put(tempStatus, existingBills);
                                            // A fresh list per row keeps rows from sharing one
                                            // bill list.
                                            existingBills = new ArrayList<Long>();
                                    
                        }
                    
            }
    }
}

/**
 * This method queries the back-office to populate the data related to the bill table in the payments grid
 * 
 */
public void performQueryToFindBillTxns(){
	InstructionCRUDTO crudto = new InstructionCRUDTO();
	TransactionCRUDTO crudto2 = null;
	BillQueryTO billQueryTO = null;
	List<BillsTxnQueryTO> billsTxnQueryTOs = new ArrayList<BillsTxnQueryTO>();
	// The same growing list is set on each new query object, so the one left after the loop
	// carries every instruction key.
	for (InstructionTO inst : instructions ){
		
		billQueryTO = new BillQueryTO();
		BillsTxnQueryTO billsTxnQueryTO = new BillsTxnQueryTO();
		billsTxnQueryTO.setInstructionKey(inst.getInstructionKey());
		billsTxnQueryTOs.add(billsTxnQueryTO);
		billQueryTO.setBillTxnList(billsTxnQueryTOs);
						
	}

	billListTO = (BillListTO) DozerMapper.map(
			FlowFactory.getInstance().getFlowController().getTO("fetchBillsForInstruction", (TransferObject)DozerMapper.map(billQueryTO, BillQueryTO.class)), BillListTO.class);



	// Every returned bill is gathered into one InstructionCRUDTO, which is added to tempBills
	// once.
	if(billListTO != null && !billListTO.getBillsList().isEmpty()){

		for(BillsTO bills : billListTO.getBillsList()){

			crudto2 = new TransactionCRUDTO();
			crudto2.setBillsTO((BillsTO) DozerMapper.map(bills, BillsTO.class));
			crudto2.setTransactionId(bills.getTransactionId());
			crudto.addCreditTransaction(crudto2);

			// Each key goes into both the working set and the snapshot that reset restores from.
			billTxnsFromRepair.add(bills.getBillKey());
			billTxnsFromInGrid.add(bills.getBillKey());
			// The first bill of an instruction creates a separate list in each map, so changes to
			// the working map leave the snapshot unchanged.
			if(bills.getInstructionKey() != null && !billPRNBatchValidationMap.containsKey(bills.getInstructionKey().toString())){
				billPRNBatchValidationMap.put(bills.getInstructionKey().toString(),new ArrayList<String>());
				billPRNBatchValidationMapFromGrid.put(bills.getInstructionKey().toString(),new ArrayList<String>());
			}

			billPRNBatchValidationMap.get(bills.getInstructionKey().toString()).add(bills.getBillerReference());
			billPRNBatchValidationMapFromGrid.get(bills.getInstructionKey().toString()).add(bills.getBillerReference());
		}

		tempBills.add(crudto);
	}
}
	
/**
 * This method is used to notify the screen with the action performed
 */

	public void notifyAction(String actionName) {
		action=actionName;
		// The batch size is refreshed before any action is dispatched.
		if (tblList.getSBErrorTable().getTableModel().getData() != null) {
			setCurrentBatchSize(tblList.getSBErrorTable()
					.getTableModel().getData().size());
		}
		if (tblList.getSBErrorTable().getSelectedRow() >= 0) {
			setSelectedRowForEdit(tblList.getSBErrorTable()
					.getSelectedRow());
			// Edit is dispatched only when a row is selected. Submit does not depend on a
			// selection. Action names match case-insensitively.
			if (actionName.equalsIgnoreCase("EditInstruction")) {
				notifyActionForEditInstruction();
			}

		}

		if (actionName.equalsIgnoreCase("Submit")) {
			notifyActionForSubmit();
		}

	}
	
	
}
