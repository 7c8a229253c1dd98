package za.co.sb.payments.client.instructions.view.tpp;

import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import javax.swing.event.ListSelectionListener;
import za.co.sb.core.client.components.button.SBI18NButton;
import za.co.sb.core.client.components.button.SBNavButton;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.navigation.FlowFactory;
import za.co.sb.core.client.components.navigation.ScreenComponent;
import za.co.sb.core.client.components.table.SBScrollableTable3;
import za.co.sb.core.client.internationalizer.Internationalizer;
import za.co.sb.core.common.to.IssueTO;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.datamodel.DataImpl;
import za.co.sb.core.to.AbstractCRUDTO;
import za.co.sb.core.to.TransferObjectUtil;
import za.co.sb.core.transformer.DozerMapper;
import za.co.sb.payments.client.instrumentresolver.InstrumentFactory;
import za.co.sb.payments.cva.utils.instrumentresolver.InstrumentResolverThirdParty;
import za.co.sb.payments.instructionservice.to.InstructionCRUDTO;
import za.co.sb.payments.instructionservice.to.InstructionCRUDTOList;
import za.co.sb.payments.instructionservice.to.InstructionGroupCRUDTO;
import za.co.sb.payments.instructionservice.to.InstructionTO;
import za.co.sb.payments.instructionservice.to.PaymentAccountQueryTO;
import za.co.sb.payments.instructionservice.to.SetupPaymentScreenTO;
import za.co.sb.payments.instructionservice.to.TransactionCRUDTO;

/**
 * Swing panel listing a batch's instructions for repair. Rows live in instrDataList, and each
 * row's Data object is the key into debitTransactions or instructionMap, so a row that is replaced
 * needs its new Data object put into the map.
 */
public class RepairBatchView extends SBPanel implements ScreenComponent {

	// Stores the debit transactions for the converted Data objects in the table
	private Map<Data, TransactionCRUDTO> debitTransactions = new HashMap<Data, TransactionCRUDTO>();
	
	// Stores the InstructionTO for the converted Data objects in the table
	private Map<Data, InstructionTO> instructionMap = new HashMap<Data, InstructionTO>();

	protected SBI18NButton removeInstructionBtn = null;
	protected SBNavButton editInstructionBtn = null;
	private SBScrollableTable3 tblList;
	private InstructionCRUDTOList instructionCRUDTOList;
	private InstructionCRUDTOList instructionCRUDTOListTemp = new InstructionCRUDTOList();
	private List<Data> instrDataList = null;
	private Integer tableRowcount = 0;
	private Integer selectedRowForEdit;
	protected static String payToPanelTransferCurrency = "";
	private String paymentTypeName = null;
	public Long paymentProfileEntityKey = null;
	protected InstructionCRUDTO instructionCRUDTO;
	private String transferCurrencyParam = null;
	private String debitAccountCountry = null;
	
	protected PaymentAccountQueryTO queryTO = null;
	protected InstrumentResolverThirdParty instrumentResolver = null;
	// Stores the originalInstruction for TPP flows
	private InstructionCRUDTO originalInstruction = null;
	
	protected ListSelectionListener tableSelectionListener = null;
	protected PropertyChangeListener valueDateItemListener = null;
	
	private String customerReferenceCurrency;
	private List<String> currencies;
    private InstructionGroupCRUDTO instructionGroupCRUDTO;
	private InstructionGroupCRUDTO createdInstructionGroupCRUDTO;
	private List<InstructionTO> instructions;

	boolean errorFlag = false;
	private String editedInstructionKeys;
	private Integer newlyAddedInstructionIndex;
	private String temporaryStatus;
	private int newInstIndex;
	private int repairedIndex;
	private int repairIndex = 0;
	private String action;
	private InstructionCRUDTOList instructionCRUDTOListRepair;

	protected SetupPaymentScreenTO setupPaymentScreenTO;
	
	// billTxnsFromRepair,billsRepaired contain bills from edit and added instructions.
	private Set<Long> billTxnsFromRepair = new TreeSet<Long>();
	private List<TransactionCRUDTO> billsRepaired = new ArrayList<TransactionCRUDTO>();
	// to keep latest bills populated
	HashMap<String,ArrayList<Long>> allBillsMap = new HashMap<String,ArrayList<Long>>();
	Map<String, String> billPRNValidationMap = new HashMap<String, String>();
	private boolean afcRequired = true;
	private List<String> billPRNValuesAdded = new ArrayList<String>();
	// Stores Bill PRN for each of the Instruction keys
	private Map<String, List<String>> billPRNBatchValidationMap = new HashMap<String, List<String>>();
	private String tempRemoveBill = null;
	private List<String> billPRNsInBatchForReset = new ArrayList<String>();

	/**
	 * Appends a row at tableRowcount, so tableRowcount must equal the list size before the add.
	 * The instruction needs at least one debit transaction, because the first one is read.
	 */
	public void setupTableForNewInstructions(InstructionCRUDTO instruction, List<IssueTO> issues) {
		if (instruction != null) {
			
			
			if (instrDataList == null)
				instrDataList = new ArrayList<Data>();

			instrDataList.add(TransferObjectUtil.returnAsData(instruction));

			TransactionCRUDTO debitTransaction = (TransactionCRUDTO) instruction.getDebitTransactions().get(0);
			instrDataList.get(tableRowcount).addValue("FromAccount",
					debitTransaction.getAccountNumber());
			instrDataList.get(tableRowcount).addValue("TotalNumberOfCreditTransactions",
					Integer.toString(instruction.getTotalNumberOfCreditTransactions()));
			instrDataList.get(tableRowcount).addValue("TransferCurrency", transferCurrencyParam);
			instrDataList.get(tableRowcount).addValue("Amount", instruction.getBatchTotal().toString());
			// New rows are tagged "NewlyAddedInstruction0", "NewlyAddedInstruction1" and so on, in
			// order of arrival.
			instrDataList.get(tableRowcount).addValue("TemporaryStatus", "NewlyAddedInstruction"+newInstIndex);
			instrDataList.get(tableRowcount).addValue("tempRemoveBill", tempRemoveBill);
			newInstIndex++;
			if (errorFlag == true) {
				// issues is indexed by row position, so it needs an entry for every row up to this
				// one.
				if (issues != null) {
					instrDataList.get(tableRowcount).addValue("ErrorReason",
							issues.get(tableRowcount).getMessageCode());
					tblList.getSBErrorTable().showColumn("ErrorReason");
				}
			}
			
			tblList.getSBErrorTable().setData(instrDataList);
			tableRowcount++;
			// tableRowcount was already incremented, so tableRowcount - 1 is the row just added.
			debitTransactions.put(instrDataList.get(tableRowcount - 1), (TransactionCRUDTO) instruction.getDebitTransactions().get(0));
			
		}
	}
	
	
	/**
	 * selectedRowForEdit must be set, since unboxing a null Integer throws. The replaced row's
	 * Data gets a new debitTransactions entry.
	 */
	public void setupTableForEdit(InstructionCRUDTO instruction) {
		if(instruction != null) {
			
			
			if(instrDataList == null)
				instrDataList = new ArrayList<Data>();
							
			TransactionCRUDTO debitTransaction = (TransactionCRUDTO) instruction.getDebitTransactions().get(0);	
			Data dataImpl = new DataImpl();
			dataImpl.addValue("FromAccount", debitTransaction.getAccountNumber());
			dataImpl.addValue("TotalNumberOfCreditTransactions", Integer.toString(instruction.getTotalNumberOfCreditTransactions()));
			dataImpl.addValue("TransferCurrency", instruction.getCurrency());
			dataImpl.addValue("Amount", instruction.getBatchTotal().toString());
			dataImpl.addValue("ExecutionDate", instruction.getExecutionDate().toString());
			dataImpl.addValue("TemporaryStatus", temporaryStatus);
			dataImpl.addValue("tempRemoveBill", tempRemoveBill);
			instrDataList.set(getSelectedRowForEdit(), dataImpl);
			// Cleared so the next edit does not reuse this row's status.
			temporaryStatus = null;
			tblList.getSBErrorTable().setData(instrDataList);
			debitTransactions.put(dataImpl, (TransactionCRUDTO) instruction.getDebitTransactions().get(0));
		}
	}
	
	public void setupTableForEdit(InstructionTO instruction) {
		if(instruction != null) {
			
			
			if(instrDataList == null)
				instrDataList = new ArrayList<Data>();
							
			Data dataImpl = new DataImpl();
			dataImpl.addValue("FromAccount", instruction.getFromAccount());
			dataImpl.addValue("TotalNumberOfCreditTransactions", Integer.toString( instruction.getTotalCreditTransactions().intValue()));
			dataImpl.addValue("TransferCurrency", transferCurrencyParam);
			dataImpl.addValue("Amount", instruction.getInstructionAmount().toString());
			dataImpl.addValue("ExecutionDate", instruction.getExecutionDate().toString());
			dataImpl.addValue("TemporaryStatus", temporaryStatus);
			if (instruction.getInstructionKey() != null) {
				dataImpl.addValue("InstructionKey", instruction.getInstructionKey().toString());
			}
			instrDataList.set(getSelectedRowForEdit(), dataImpl);
			tblList.getSBErrorTable().setData(instrDataList);
			instructionMap.put(dataImpl, instruction);
		}
	}
	
	/**
	 * The temporaryStatus parameter shadows the field and must be non-null. "ForRepair" statuses
	 * get a running suffix, for example "ForRepair0", "ForRepair1".
	 */
	public void setupTable(InstructionTO instruction, List<IssueTO> issues,String temporaryStatus) {
		if (instruction != null) {
			
			
			if (instrDataList == null)
				instrDataList = new ArrayList<Data>();
			
			Data data = TransferObjectUtil.returnAsData(instruction);
			data.addValue("FromAccount", instruction.getFromAccount());
			data.addValue("TotalNumberOfCreditTransactions", Integer.toString(instruction.getTotalCreditTransactions().intValue()));
			data.addValue("TransferCurrency", instruction.getTransferCurrency());
			data.addValue("Amount", instruction.getInstructionAmount().toString());
		
			instrDataList.add(data);
			if (temporaryStatus.contains("ForRepair")) {
				temporaryStatus = temporaryStatus + repairIndex;
				repairIndex++;
			}
			instrDataList.get(tableRowcount).addValue("TemporaryStatus", temporaryStatus);
			if (errorFlag == true) {
				if (issues != null) {
					instrDataList.get(tableRowcount).addValue("ErrorReason",
							issues.get(tableRowcount).getMessageCode());
					tblList.getSBErrorTable().showColumn("ErrorReason");
				}
			}
			
			tblList.getSBErrorTable().setData(instrDataList);
			tableRowcount++;
			instructionMap.put(data, instruction);
			
		}

		if (instruction != null) {
			// Static, so the last instruction set up here decides the currency for every instance.
			payToPanelTransferCurrency = instruction.getTransferCurrency();
		}
	}

	public void setupTable(InstructionCRUDTO instruction, List<IssueTO> issues) {
		if (instruction != null) {
			
			
			if (instrDataList == null)
				instrDataList = new ArrayList<Data>();

			instrDataList.add(TransferObjectUtil.returnAsData(instruction));

			TransactionCRUDTO debitTransaction = (TransactionCRUDTO) instruction.getDebitTransactions().get(0);
			instrDataList.get(tableRowcount).addValue("FromAccount", debitTransaction.getAccountNumber());
			instrDataList.get(tableRowcount).addValue("TotalNumberOfCreditTransactions",
					Integer.toString(instruction.getTotalNumberOfCreditTransactions()));
			instrDataList.get(tableRowcount).addValue("TransferCurrency", transferCurrencyParam);
			instrDataList.get(tableRowcount).addValue("Amount", instruction.getBatchTotal().toString());
			if (errorFlag == true) {
				if (issues != null) {
					// The error text is localised from the issue's domain, code and params, unlike
					// the raw code used for new instructions.
					instrDataList.get(tableRowcount).addValue("ErrorReason", Internationalizer.getInstance()
							.retreiveIssueValue(issues.get(tableRowcount).getDomain(),
									issues.get(tableRowcount).getMessageCode(), issues.get(tableRowcount).getMessageParams()));
					tblList.getSBErrorTable().showColumn("ErrorReason");
				}
			}
			
			tblList.getSBErrorTable().setData(instrDataList);
			tableRowcount++;
			debitTransactions.put(instrDataList.get(tableRowcount - 1), debitTransaction);
			
		}

		// Runs even when instruction is null.
		getBatchTotal();
	}

	public void setPaymentProfileName(String aPaymentProfileName) {
		paymentTypeName = aPaymentProfileName;
	}

	public String getPaymentProfileName() {
		return paymentTypeName;
	}

	public Long getPaymentProfileEntityKey() {
		return paymentProfileEntityKey;
	}

	public void setTransferCurrencyParam(String transferCurrencyParam) {
		this.transferCurrencyParam = transferCurrencyParam;
	}

	
	
	public void setPaymentProfileEntityKey(Long paymentProfileEntityKey) {
		this.paymentProfileEntityKey = paymentProfileEntityKey;
	}

	

	@Override
	public void setupForNotifyReturn(String originalActionKey) {
		
	}

	@Override
	
	public Object fetchNotifyReturnData(String originalActionKey) {
		
		return instructionCRUDTO;
	}

	/**
	 * num is the number of table rows beyond the original instructions. For example, 5 rows and 3
	 * instructions give 2, so the next new instruction is keyed "NewlyAddedInstruction2". The
	 * instructions list must be set before this runs.
	 */
	@Override
	public void setNotifyReturnDataOnScreen(String originalActionKey, Object dataFromFetch) {
		int num = tblList.getSBErrorTable().getTableModel().getData().size() - instructions.size();
		String instructionName = "NewlyAddedInstruction";
		if (instructionCRUDTO != null) {
			/**
			 * When an edit or new inst has repaired txns, add to billTxnsFromRepair.
			 * Get Txns and for each Txn get BID, add to the list
			 */
			ArrayList<Long> existingBills = new ArrayList<Long>();
			List<TransactionCRUDTO> li = instructionCRUDTO.getCreditTransactions();
			billsRepaired.addAll(li);
			// Bill PRNs are keyed by instruction id when there is one, otherwise by the
			// "NewlyAddedInstruction"+num name, which is also kept in tempRemoveBill for the new
			// row. An existing id entry is kept, so repeated returns append to it.
			if (instructionCRUDTO.getInstructionId() != null
					&& !billPRNBatchValidationMap.containsKey(instructionCRUDTO.getInstructionId().toString())) {
				billPRNBatchValidationMap.put(instructionCRUDTO.getInstructionId().toString(), new ArrayList<String>());
			} else if (instructionCRUDTO.getInstructionId() == null) {
				tempRemoveBill = instructionName + num;
				
				billPRNBatchValidationMap.put(instructionName + num, new ArrayList<String>());
			}
			
			for (int i = 0; i < li.size(); i++) {
				TransactionCRUDTO txn = li.get(i);
				// Check for null for Bills TO
				if (txn.getBillsTO() != null) {
					if (txn.getBillsTO().getBillKey() != null) {
						billTxnsFromRepair.add(txn.getBillsTO().getBillKey());
						existingBills.add(txn.getBillsTO().getBillKey());
						if (!billPRNValuesAdded.contains(txn.getDescription())) {
							billPRNValuesAdded.add(txn.getDescription());
						}
						// Only the last bill description of this instruction survives under this
						// key.
						billPRNValidationMap.put(instructionName + num, txn.getDescription());
						if (!billPRNsInBatchForReset.contains(txn.getDescription())) {
							billPRNsInBatchForReset.add(txn.getDescription());
						}
						if (instructionCRUDTO.getInstructionId() != null) {
							billPRNBatchValidationMap.get(instructionCRUDTO.getInstructionId().toString())
									.add(txn.getDescription());
						} else {
							billPRNBatchValidationMap.get(instructionName + num).add(txn.getDescription());
						}
						
					}
				}
			}
			// Add list to map for each txn of instruction
			allBillsMap.put(instructionName + num, existingBills);
			
			if ("AddInstruction".equals(originalActionKey) || "CreatePayment".equals(originalActionKey)) {
				setNotifyReturnDataOnScreenForAddInstructionOrCreatePayment();
			}
			// action must be non-null here, or equalsIgnoreCase throws. A cancelled edit still
			// records its bills above but leaves the table unchanged.
			if ("EditInstruction".equals(originalActionKey) && !(action.equalsIgnoreCase("Cancel"))) {
					setNotifyReturnDataOnScreenForEditInstruction();
			}
		}
	}



	private void setNotifyReturnDataOnScreenForAddInstructionOrCreatePayment() {
		populateInstructionKeys(instructionCRUDTO);
		instructionCRUDTOListTemp = checkForInstructionSplit(instructionCRUDTO);

		for (InstructionCRUDTO instructionTemp : instructionCRUDTOListTemp.getInstructionListCRUDTO()) {
			addNewInstruction(instructionTemp);
		}
		updateAfterAddOrEditInstruction();
	}
	
	

	/**
	 * The first split part replaces the edited row. The second part, if any, is added as a new
	 * instruction, and parts after the second are not used. The currency at the edited row is
	 * swapped in place so currencies stays aligned with the rows.
	 */
	private void setNotifyReturnDataOnScreenForEditInstruction() {
		if (transferCurrencyParam == null)
			transferCurrencyParam = instructionCRUDTO.getCurrency();
		populateInstructionKeys(instructionCRUDTO);
		instructionCRUDTOListTemp = checkForInstructionSplit(instructionCRUDTO);
		int i = 0;
		for (InstructionCRUDTO instructionTemp : instructionCRUDTOListTemp.getInstructionListCRUDTO()) {
			if (i == 1) {
				addNewInstruction(instructionTemp);
			}

			if (i == 0) {
				currencies.remove(getSelectedRowForEdit().intValue());
				currencies.add(getSelectedRowForEdit().intValue(), instructionTemp.getCurrency());
				if (instructionTemp.getInstructionId() != null) {
					setNotifyReturnDataOnScreenPrepareInstructionCRUDTOListRepair(instructionTemp);
				} else {
					if (instructionCRUDTOList == null)
						instructionCRUDTOList = new InstructionCRUDTOList();
					// newlyAddedInstructionIndex must be set, since unboxing a null Integer
					// throws. The list must already hold an entry at that index.
					instructionCRUDTOList.getInstructionListCRUDTO().remove((int) newlyAddedInstructionIndex);
					instructionCRUDTOList.getInstructionListCRUDTO().add((int) newlyAddedInstructionIndex,
							instructionTemp);
					setupTableForEdit(instructionTemp);
				}
			}

			i++;
		}
		updateAfterAddOrEditInstruction();
	}

	/**
	 * temporaryStatus must be "Repaired" plus digits by the time it is parsed. A bare "Repaired"
	 * (exactly 8 chars) gets repairedIndex appended, so "Repaired" becomes "Repaired0", then
	 * "Repaired1". substring(8) yields the slot index, and any other shape makes parseInt throw.
	 */
	private void setNotifyReturnDataOnScreenPrepareInstructionCRUDTOListRepair(InstructionCRUDTO instructionTemp) {
		if (instructionCRUDTOListRepair == null)
			instructionCRUDTOListRepair = new InstructionCRUDTOList();
		editedInstructionKeys = editedInstructionKeys + "," + instructionTemp.getInstructionId();
		if (temporaryStatus.contains("Repaired") && temporaryStatus.length() == 8) {
			temporaryStatus = temporaryStatus + repairedIndex;
			repairedIndex++;
		}
		updateInstructionList(instructionTemp, getSelectedRowForEdit());
		int index = Integer.parseInt(String.valueOf(temporaryStatus.substring(8)));
		// Replaces the slot if it exists, otherwise inserts. An index greater than the list size
		// makes add throw.
		if (index < instructionCRUDTOListRepair.getInstructionListCRUDTO().size())
			instructionCRUDTOListRepair.getInstructionListCRUDTO().remove(index);
		instructionCRUDTOListRepair.getInstructionListCRUDTO().add(index, instructionTemp);
		temporaryStatus = null;
	}

	public String getDebitAccountCountry() {
		return debitAccountCountry;
	}

	public Integer getSelectedRowForEdit() {
		return selectedRowForEdit;
	}
	
	private void setSelectedRowForEdit(Integer selectedRowForEdit) {
		this.selectedRowForEdit = selectedRowForEdit;
	}
	
	public void setupInstrumentResolverQuery(Long paymentTypeEntityKey) {

		queryTO = new PaymentAccountQueryTO();
		queryTO.setCreditAccountsInd(false);
		queryTO.setCustomerPaymentProfileKey(paymentTypeEntityKey);
		// set the banking service name explicitly
		queryTO.setBankingServiceName("ThirdPartyPayment");
	}

	/**
	 * setupInstrumentResolverQuery must run first to build queryTO. The screen TO is mapped to the
	 * common package type the factory takes.
	 */
	public void performInstrumentResolverQuery() {
		setupPaymentScreenTO = (SetupPaymentScreenTO) (Object) FlowFactory.getInstance().getFlowController()
				.getTO("TPPPaymentAccountList", queryTO);

		instrumentResolver = InstrumentFactory
				.getInstrumentResolverThirdParty((za.co.sb.payments.common.to.instruction.SetupPaymentScreenTO) DozerMapper
						.map(setupPaymentScreenTO, za.co.sb.payments.common.to.instruction.SetupPaymentScreenTO.class));
	}
	
	public InstrumentResolverThirdParty getInstrumentResolver() {
		return instrumentResolver;
	}
	
	public InstructionCRUDTO getOriginalInstruction() {
		return originalInstruction;
	}


	public void removeAllListeners() {
		tblList.getSBErrorTable().getSelectionModel().removeListSelectionListener(tableSelectionListener);
	}


	
	public void addAllListeners() {
		tblList.getSBErrorTable().getSelectionModel().addListSelectionListener(tableSelectionListener);
		
		getInstructionsTable().getSBAbstractTable3().addPropertyChangeListener(valueDateItemListener);
	}
	


	/**
	 * Submit is disabled only when the table is empty. Otherwise its state is left as is.
	 */
	public void disableButtons() {
		removeInstructionBtn.setEnabled(false);
		editInstructionBtn.setEnabled(false);
		if (tblList.getSBErrorTable().getTableModel().getData().isEmpty())
		getSubmitBtn().setEnabled(false);
		
	}


	
	public void enableButtons() {
		// Set Enabling of Buttons
		removeInstructionBtn.setEnabled(true);
		editInstructionBtn.setEnabled(true);
	}


	
	/**
	 * With zero or one currency it reads the first entry, so an empty list throws. Mixed
	 * currencies show customerReferenceCurrency and trigger FX amounts.
	 */
	public void populateCurrency() {
		if(currencies == null)
			currencies = new ArrayList<String>();
		if(currencies.size() > 1) {
			if(checkIfAllCurrenciesAreEqual(currencies)) 
				getValueCurrencyLabel().setText(currencies.get(0));
			else {
				getValueCurrencyLabel().setText(customerReferenceCurrency);
				getFXAmounts();
				}
			}
		else
			getValueCurrencyLabel().setText(currencies.get(0));	
	}
	
	/**
	 * Compares every pair, so it returns false on the first mismatch and true for an empty list. A
	 * null element throws.
	 */
	public Boolean checkIfAllCurrenciesAreEqual(List<String> currencies) {
		for(String i : currencies) {
			for(String j : currencies) {
				if(i.equals(j));
				else
					return false;
			}
		}
		return true;
	}


	public InstructionGroupCRUDTO getInstructionGroupCRUDTO() {
		return instructionGroupCRUDTO;
	}


	public void setInstructionGroupCRUDTO(InstructionGroupCRUDTO instructionGroupCRUDTO) {
		this.instructionGroupCRUDTO = instructionGroupCRUDTO;
	}

	/**
	 * Returns the same group object held in instructionGroupCRUDTO, with afcRequired applied, and
	 * activates the glasspane as a side effect.
	 */
	@Override
	public AbstractCRUDTO getCRUDTO() {
		createdInstructionGroupCRUDTO = instructionGroupCRUDTO;
		createdInstructionGroupCRUDTO.setAfcRequired(afcRequired);
		FlowFactory.getInstance().getFlowController().activateGlasspane();
		return createdInstructionGroupCRUDTO;
	}
	
}
