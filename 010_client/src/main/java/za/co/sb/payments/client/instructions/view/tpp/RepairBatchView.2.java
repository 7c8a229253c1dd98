package za.co.sb.payments.client.instructions.view.tpp;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;
import java.util.Map;
import javax.swing.table.TableCellRenderer;
import org.apache.commons.collections.MapUtils;

import za.co.sb.cashmanutils.client_utils.Gap;
import za.co.sb.cashmanutils.to.TypeCastTransferObject;
import za.co.sb.core.client.components.button.SBI18NButton;
import za.co.sb.core.client.components.containers.FluentGridBagHelper;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.navigation.FlowFactory;
import za.co.sb.core.client.components.navigation.SBMessage;
import za.co.sb.core.client.components.navigation.ScreenComponent;
import za.co.sb.core.client.components.table.EditableCellController;
import za.co.sb.core.client.components.table.SBAbstractTable3;
import za.co.sb.core.client.components.table.SBErrorTable;
import za.co.sb.core.client.components.table.SBScrollableTable3;
import za.co.sb.core.datamodel.Data;
import za.co.sb.payments.common.utils.availablefunds.AvailableFundsState;
import za.co.sb.payments.instructionservice.to.InstructionCRUDTO;
import za.co.sb.payments.instructionservice.to.InstructionCRUDTOList;
import za.co.sb.payments.instructionservice.to.InstructionDetailsTO;
import za.co.sb.payments.instructionservice.to.InstructionTO;
import za.co.sb.payments.instructionservice.to.TransactionCRUDTO;

/**
 * Screen for repairing a batch of payment instructions.
 */
public class RepairBatchView extends SBPanel implements ScreenComponent {

	private SBPanel buttonPanel = null;
	private SBPanel instructionButtonPanel = null;
	private SBPanel pnlTable; 
	private Map<Data, TransactionCRUDTO> debitTransactions = new HashMap<Data, TransactionCRUDTO>();
	private Map<Data, InstructionTO> instructionMap = new HashMap<Data, InstructionTO>(); 
	private SBPanel batchTotalPanel = null;
	protected SBI18NButton addInstructionBtn = null;
	private SBScrollableTable3 tblList;
	private InstructionCRUDTOList instructionCRUDTOList;
	private InstructionCRUDTOList instructionCRUDTOListRepair;
	protected Boolean isAllowedInBatch=false;
	
	public SBPanel setupTablePanel() {
		if (pnlTable == null) {
			pnlTable = new SBPanel();
			pnlTable.setLayout(new GridBagLayout());
			tblList = getInstructionsTable();
			GridBagConstraints constraints = new GridBagConstraints();
			constraints.insets = new Insets(0, 0, 0, 0);
			constraints.gridy = 0;
			constraints.ipadx = 0;
			constraints.ipady = 0;
			constraints.fill = GridBagConstraints.BOTH;
			constraints.weightx = 1.0;
			constraints.weighty = 1.0;
			constraints.gridx = 0;
			pnlTable.add(tblList, constraints);
		}
		return pnlTable;
	}

	private SBScrollableTable3 getInstructionsTable() {
		if (tblList == null) {
			// Column definitions come from a classpath resource loaded by the context class
			// loader.
			tblList = new SBScrollableTable3(new SBErrorTable(Thread.currentThread()
					.getContextClassLoader().getResourceAsStream("pay_tppRepairInstructionTable.xml")) {
				
				public Component prepareRenderer(TableCellRenderer renderer,int row, int column){
					Component comp= super.prepareRenderer(renderer, row, column);
					// AFCState is read from the model, so the view row must be converted first.
					int modelRow = RepairBatchView.this.tblList.getSBTable3().convertRowIndexToModel(row);
					// Breached rows are orange and technical-error rows yellow. Only one of the
					// two states can match a row.
					if ((getAFCStatusValue(modelRow) == AvailableFundsState.BREACHED.getState())) {
						comp.setBackground(Color.ORANGE);
					}
					if(getAFCStatusValue(modelRow)== AvailableFundsState.TECHNICAL_ERROR.getState())
						comp.setBackground(Color.YELLOW);
				 return comp;
			}});
			// Hidden columns stay in the model. TemporaryStatus and InstructionKey are still read
			// from it by the add handler.
			tblList.getSBErrorTable().hideColumn("ErrorReason");
			tblList.getSBErrorTable().hideColumn("FXAmount");
			tblList.getSBErrorTable().hideColumn("TemporaryStatus");
			tblList.getSBErrorTable().hideColumn("InstructionKey");
			tblList.getSBErrorTable().enableSorting(false);

			tblList.getSBAbstractTable3().setEditableCellController(new EditableCellController(){
				public boolean shouldCellBeEnabled(int row, String colDataKey, Object value, Data dataForRow, SBAbstractTable3 abstractTable) {
					return true;
				}
				public boolean shouldCellBeEditable(int row, String colDataKey, Object value, Data dataForRow, SBAbstractTable3 abstractTable) {
					// The execution date is editable only when no real-time FX applies to the row
					if("ExecutionDate".equals(colDataKey)){
					    // A debit transaction with both currencies decides the result, and
					    // instructionMap is then not consulted. Both maps are keyed by the row's
					    // Data object.
					    if(MapUtils.isNotEmpty(debitTransactions)){
					        TransactionCRUDTO debitTransactionCRUDTO = debitTransactions.get(dataForRow);
					        if(debitTransactionCRUDTO != null && debitTransactionCRUDTO.getAccountCurrency() != null && debitTransactionCRUDTO.getCurrency() != null){
					        	return !isRealTimeFxApplicable(debitTransactionCRUDTO.getAccountCurrency(),debitTransactionCRUDTO.getCurrency());
					        }
					    }
					    if(MapUtils.isNotEmpty(instructionMap)){
					        InstructionTO instructionCRUDTO = instructionMap.get(dataForRow);
					        if(instructionCRUDTO != null && instructionCRUDTO.getDebitAccountCurrency() != null && instructionCRUDTO.getTransferCurrency() != null){
					        	return !isRealTimeFxApplicable(instructionCRUDTO.getDebitAccountCurrency(),instructionCRUDTO.getTransferCurrency());
					        }
					    }
					}
					// Columns other than ExecutionDate are never editable. ExecutionDate is also
					// locked for rows with no known currency pair.
					return false;
				}
			});
		}
		return tblList;
	}

	public boolean isRealTimeFxApplicable(String orderingAccountCurrency,
			String transferCurrency) {
		// Currencies are compared case-insensitively, so "ZAR" and "zar" mean no FX. A null first
		// argument throws, which is why callers check for null first.
		return !orderingAccountCurrency.equalsIgnoreCase(transferCurrency);
	}

	public int getAFCStatusValue(int modelRow){
		Integer value =(Integer)tblList.getSBTable3().getTableModel().getAbsoluteValueAt(
				modelRow,"AFCState");
		// A missing AFCState counts as NOT_APPLICABLE. The Integer is unboxed, so the comparison
		// is numeric.
		return (value != null && value!=AvailableFundsState.NOT_APPLICABLE.getState()? value:AvailableFundsState.NOT_APPLICABLE.getState());}

	private SBPanel getButtonPanel() {
		if (buttonPanel == null) {
			buttonPanel = new SBPanel();
			buttonPanel.setLayout(new GridBagLayout());
			FluentGridBagHelper helper = new FluentGridBagHelper(buttonPanel);
			// The 0.85 gap pushes reset and cancel to the right edge. The weights add up to 1.0.
			helper.x(0).y(0).anchorNW().fillNone().weightX(0.05f).weightY(1).insets(0, 5, 0, 0).add(getSubmitBtn());
			helper.x(1).y(0).anchorNW().fillNone().weightX(0.85f).weightY(1).insets(0,5,0,0).add(new Gap());
			helper.x(2).y(0).anchorNW().fillNone().weightX(0.05f).weightY(1).anchorSE().insets(0,0,0,0).add(getResetBtn());
			helper.x(3).y(0).anchorNW().fillNone().weightX(0.05f).weightY(1).anchorSE().insets(0,0,0,5).add(getCancelBtn());
		}
		return buttonPanel;
	}
	
	
	private SBPanel getInstructionsButtonsPanel() {
		if (instructionButtonPanel == null) {
			instructionButtonPanel = new SBPanel();
			instructionButtonPanel.setLayout(new GridBagLayout());
			FluentGridBagHelper helper = new FluentGridBagHelper(instructionButtonPanel);
			helper.x(0).y(0).anchorNW().fillNone().weightX(0.05f).weightY(1).insets(0, 5, 0, 0).add(getAddInstruction());
			helper.x(1).y(0).anchorNW().fillNone().weightX(0.05f).weightY(1).insets(0,10,0,0).add(getRemoveInstruction());
			helper.x(2).y(0).anchorNW().fillNone().weightX(0.05f).weightY(1).insets(0,10,0,0).add(getEditInstruction());
			helper.x(3).y(0).anchorNW().fillNone().weightX(0.85f).weightY(1).insets(0,5,0,0).add(new Gap());
		
		}
		return instructionButtonPanel;
	}

	
	private SBPanel getBatchTotalPanel() {
		if (batchTotalPanel == null) {
			batchTotalPanel = new SBPanel();
			batchTotalPanel.setLayout(new GridBagLayout());
			FluentGridBagHelper helper = new FluentGridBagHelper(batchTotalPanel);
			helper.x(0).y(0).anchorNW().fillNone().weightX(0.4f).weightY(1).insets(0, 5, 0, 0).add(new Gap());
			// The 0.4 gap on the left and the 0.2 gap on the right place the total left of centre
			// while it fills its cell.
			helper.x(1).y(0).anchorNW().fillHoriz().weightX(0.4f).weightY(1).insets(0,0,0,0).add(getBatchTotal());
			helper.x(2).y(0).anchorNW().fillNone().weightX(0.2f).weightY(1).insets(0,5,0,0).add(new Gap());
		}
		return batchTotalPanel;
	}

	protected SBI18NButton getAddInstruction() {
		if (addInstructionBtn == null) {
			addInstructionBtn = new SBI18NButton("PAY_INIaddInstruction");
			addInstructionBtn.setPreferredSize(new Dimension(150, 22));
		}
		addInstructionBtn.addActionListener(new ActionListener() {
			/**
			 * Handles a click on the add instruction button.
			 * 
			 * @param actionEvent
			 *            The action event of the add instruction button
			 */
			public void actionPerformed(ActionEvent actionEvent) {
				// With a single row in the table, check whether further instructions may join the batch
				if(tblList.getSBErrorTable().getTableModel().getData().size() == 1){
					String temporaryStatusOfInstruction = tblList.getSBErrorTable().getTableModel().
							getAbsoluteValueAt(0, "TemporaryStatus").toString();
					Long accountKey = null;
					String transferCurrency = null;
					String serviceLevel = null;
					String bankCountryCode = null;
					// The row kind is taken from the hidden TemporaryStatus column. "ForRepair"
					// rows are loaded by InstructionKey, and the other two kinds index into the
					// in-memory lists.
					if(temporaryStatusOfInstruction.contains("ForRepair")){
						InstructionCRUDTO instructionCRUDTOForAddInstruction = new InstructionCRUDTO();
						instructionCRUDTOForAddInstruction.setInstructionId(Long.valueOf(tblList.getSBErrorTable().getDataForRow(0).getValue("InstructionKey")));
						InstructionDetailsTO originalInstructionInAddInstruction = getInstructionDetailsTOForTheInstructionKey(instructionCRUDTOForAddInstruction);
						// Only the first debit and the first credit transaction feed the batch
						// check.
						TransactionCRUDTO debitTransactionsForAddInstruction = originalInstructionInAddInstruction.getDebitTransactions().get(0);
						accountKey = Long.valueOf(debitTransactionsForAddInstruction.getAccountNumber());
						transferCurrency = originalInstructionInAddInstruction.getCurrency();
						serviceLevel = originalInstructionInAddInstruction.getServiceLevel();
						bankCountryCode = originalInstructionInAddInstruction.getCreditTransactions().get(0).getBankAddressTO().getCountryCode();
						
						
					} else if(temporaryStatusOfInstruction.contains("NewlyAddedInstruction")){
						//get from instruction crud list
						int index = Integer.parseInt(temporaryStatusOfInstruction.substring(21));
						// The list index is the suffix after the 21-character
						// "NewlyAddedInstruction" prefix: "NewlyAddedInstruction3" gives entry 3
						// of instructionCRUDTOList.
						accountKey = instructionCRUDTOList.getInstructionListCRUDTO().get(index).getDebitTransactions().get(0).getAccountKey();
						transferCurrency = instructionCRUDTOList.getInstructionListCRUDTO().get(index).getCurrency();
						serviceLevel =  instructionCRUDTOList.getInstructionListCRUDTO().get(index).getServiceLevel();
						bankCountryCode = instructionCRUDTOList.getInstructionListCRUDTO().get(index).getCreditTransactions().get(0).getBankAddressTO().getCountryCode();
					} else if(temporaryStatusOfInstruction.contains("Repaired")&&temporaryStatusOfInstruction.length()>8){
						// "Repaired" is 8 characters and the length check requires a suffix.
						// "Repaired2" reads entry 2 of instructionCRUDTOListRepair, while a bare
						// "Repaired" leaves all four values null.
						int index = Integer.parseInt(String.valueOf(temporaryStatusOfInstruction.substring(8)));
						//get from separate repair instruction crud list
						accountKey = instructionCRUDTOListRepair.getInstructionListCRUDTO().get(index).getDebitTransactions().get(0).getAccountKey();
						transferCurrency = instructionCRUDTOListRepair.getInstructionListCRUDTO().get(index).getCurrency();
						serviceLevel =  instructionCRUDTOListRepair.getInstructionListCRUDTO().get(index).getServiceLevel();
						bankCountryCode = instructionCRUDTOListRepair.getInstructionListCRUDTO().get(index).getCreditTransactions().get(0).getBankAddressTO().getCountryCode();
					}
					// isAllowedInBatch is read right after this call and starts false. Unless it
					// is true by then, the add is refused.
					getCurrentInstrument(accountKey,transferCurrency,serviceLevel,bankCountryCode);
					if(isAllowedInBatch){
					FlowFactory.getInstance().getFlowController().fireAction("AddInstruction");
					  }else{
						  // Clear any earlier message so only the refusal is shown.
						  resetMessage();
						  setMessage(new SBMessage(0,
									"PAY_ERRnoFurtherInstructionsCanBeAddedToBatch"));
					  }
					}else{
					// With zero or several rows the batch check is skipped and the add always
					// proceeds.
					FlowFactory.getInstance().getFlowController().fireAction("AddInstruction");
					}
			}
			
		});
		return addInstructionBtn;
	}
	
	
	
	/**
	 * Details are fetched once per instruction id through "FetchTPPInstructionDetails" and then
	 * served from the map.
	 */
	private InstructionDetailsTO getInstructionDetailsTOForTheInstructionKey(InstructionCRUDTO instructionCRUDTO) {
		InstructionDetailsTO instructionDetailsTOForTheGivenKey = null;
			if (getInstructionDetailsTOMap().containsKey(instructionCRUDTO.getInstructionId())) {
				instructionDetailsTOForTheGivenKey = getInstructionDetailsTOMap().get(instructionCRUDTO.getInstructionId());
			} else {
				instructionDetailsTOForTheGivenKey = (InstructionDetailsTO) TypeCastTransferObject
						.typeCast(FlowFactory.getInstance().getFlowController().getTO("FetchTPPInstructionDetails",
								instructionCRUDTO));
				getInstructionDetailsTOMap().put(instructionCRUDTO.getInstructionId(),instructionDetailsTOForTheGivenKey);
			}
		return instructionDetailsTOForTheGivenKey;
	}
	
	
}
