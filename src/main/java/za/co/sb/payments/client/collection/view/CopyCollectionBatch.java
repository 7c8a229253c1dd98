/*
 * Builds a copy screen from the source batch in instructionGroupDetailsTO, which
 * setInstructionGroupDetailsTO must supply before setInitializationDataOnScreen runs. Each table
 * row keeps its source instruction key, so on Submit notifyAction maps every remaining row back to
 * its source instruction and fetches that instruction's transactions through
 * CollectionDetailsScreen.instructionDetails. validateScreen stops Submit when the table is empty.
 * getCRUDTO returns the group built by the last Submit, or null before one.
 */
package za.co.sb.payments.client.collection.view;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import za.co.sb.core.client.components.navigation.FlowFactory;
import za.co.sb.core.client.components.navigation.SBMessage;
import za.co.sb.core.client.utils.timezone.DateConverter2;
import za.co.sb.core.client.utils.timezone.DateUtilities;
import za.co.sb.core.client.utils.timezone.SBDateFormats;
import za.co.sb.core.client.utils.timezone.SBTimeZones;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.datamodel.DataImpl;
import za.co.sb.core.to.AbstractCRUDTO;
import za.co.sb.payments.collectionservice.cva.to.InstructionCRUDTO;
import za.co.sb.payments.collectionservice.cva.to.InstructionCRUDTOList;
import za.co.sb.payments.collectionservice.cva.to.InstructionDetailsTO;
import za.co.sb.payments.collectionservice.cva.to.InstructionGroupCRUDTO;
import za.co.sb.payments.collectionservice.cva.to.InstructionGroupDetailsTO;
import za.co.sb.payments.collectionservice.cva.to.InstructionTO;
import za.co.sb.payments.common.utils.payments.status.RetrieveStatusUtility;

/**
 * Copies a collection batch (CopyBatch on the batch screen) as a new batch: the layout of
 * CopyCollectionBatchPanel filled with the batch's collections, which may be removed (or all put
 * back with Reset) before Submit sends the rest as a new batch. A value date already past becomes
 * today.
 */
public class CopyCollectionBatch extends CopyCollectionBatchPanel
{
	private static final long serialVersionUID = 1L;

	private InstructionGroupDetailsTO instructionGroupDetailsTO;
	/**
	 * Null until notifyAction handles a Submit; each Submit replaces it with a new group.
	 */
	private InstructionGroupCRUDTO copy;

	public void initializeAndLayoutComponents()
	{
		super.initializeAndLayoutComponents();
		getSubmitBtn().addActionListener(event -> FlowFactory.getInstance().getFlowController().fireAction("Submit"));
		// Reset ignores its argument and rebuilds every row from the source batch, which restores
		// any removed rows.
		getResetBtn().addActionListener(event -> setInitializationDataOnScreen(null));
		// Removal only drops table rows; notifyAction later copies just the rows still in the
		// table.
		getRemoveInstruction().addActionListener(event -> getInstructionsTable().getSBErrorTable().removeSelectedRows());
		getInstructionsTable().getSBErrorTable().getSelectionModel().addListSelectionListener(event -> enableButtons());
		// Only removal is offered, so the copy can lose collections but never gain or change them.
		getAddInstruction().setVisible(false);
		getEditInstruction().setVisible(false);
	}

	/**
	 * dataFromFetch is never read; the rows come from instructionGroupDetailsTO, which must
	 * already be set or this fails on null.
	 */
	public void setInitializationDataOnScreen(Object dataFromFetch)
	{
		getValuecollectionTypeLabel().setText(instructionGroupDetailsTO.getPaymentType());
		// The created date shows now, because the copy is a new batch.
		getValueDateCreatedLabel().setText(DateConverter2.renderDateAsString(new Date(), SBDateFormats.SHORT, SBDateFormats.NONE, SBTimeZones.SERVER));
		getbatchIdlabel().setText(String.valueOf(instructionGroupDetailsTO.getInstructionGroupKey()));
		getStatusLabel().setText(RetrieveStatusUtility.retrieveInstructionGroupStatus("cvainstructiongroupstatus", instructionGroupDetailsTO.getStatus()));
		getFileNameLabel().setText(instructionGroupDetailsTO.getFileName());
		// Midnight of today in the server time zone, in epoch milliseconds, so a date earlier
		// today still counts as current.
		long today = DateUtilities.minimizeTime(new Date(), DateConverter2.getTimeZone(SBTimeZones.SERVER)).getTime();
		List<Data> rows = new ArrayList<Data>();
		for (InstructionTO instruction : instructionGroupDetailsTO.getInstructions())
		{
			Data row = new DataImpl();
			row.addValue("InstructionKey", String.valueOf(instruction.getInstructionKey()));
			row.addValue("FromAccount", instruction.getFromAccount());
			row.addValue("TotalNumberOfCreditTransactions", "1");
			row.addValue("TransferCurrency", instruction.getTransferCurrency());
			row.addValue("Amount", instruction.getInstructionAmount().toPlainString());
			// A past or null execution date becomes today's midnight: a date two days back, or
			// null read as 0, both give the value of today. A future date is kept.
			row.addValue("ExecutionDate", String.valueOf(Math.max(today, instruction.getExecutionDate() == null ? 0 : instruction.getExecutionDate())));
			rows.add(row);
		}
		getInstructionsTable().getSBErrorTable().setData(rows);
	}

	public boolean validateScreen(String action)
	{
		resetMessage();
		// Other actions always pass, and resetMessage has already cleared any earlier error.
		if ("Submit".equals(action) && getInstructionsTable().getSBErrorTable().getRowCount() == 0)
		{
			setMessage(new SBMessage(SBMessage.ERROR_MESSAGE, "PAY_ERRnoInstructionsInBatch"));
			return false;
		}
		return true;
	}

	/** The new batch: a collection for each row left, from the same debtor into the same account as the one copied. */
	public void notifyAction(String action)
	{
		// Any other action leaves copy as it was.
		if (!"Submit".equals(action))
		{
			return;
		}
		InstructionCRUDTOList instructions = new InstructionCRUDTOList();
		BigDecimal total = BigDecimal.ZERO;
		for (Data row : getInstructionsTable().getSBErrorTable().getTableModel().getData())
		{
			for (InstructionTO source : instructionGroupDetailsTO.getInstructions())
			{
				// Rows are matched to source instructions by the text of the key, the same
				// String.valueOf form stored in the row.
				if (String.valueOf(source.getInstructionKey()).equals(row.getValue("InstructionKey")))
				{
					// the instruction's fromAccount is its collect-to account: the debtor is its debit transaction
					InstructionDetailsTO details = CollectionDetailsScreen.instructionDetails(instructionGroupDetailsTO.getInstructionGroupKey(),
							source.getInstructionKey());
					InstructionCRUDTO instruction = new InstructionCRUDTO();
					instruction.setCurrency(source.getTransferCurrency());
					instruction.setServiceLevel(source.getServiceLevel());
					// Takes the row's date, which setInitializationDataOnScreen already moved up
					// to today when it was in the past.
					instruction.setExecutionDate(Long.valueOf(row.getValue("ExecutionDate")));
					instruction.setDebitTransactions(details.getDebitTransactions());
					instruction.setCreditTransactions(details.getCreditTransactions());
					instruction.setTotalNumberOfDebitTxns(1);
					instruction.setDisplayAmount(source.getInstructionAmount());
					instructions.addInstructionCRUDTO(instruction);
					// The group total is the sum of the copied amounts: rows of 100.00 and 50.50
					// give 150.50.
					total = total.add(source.getInstructionAmount());
				}
			}
		}
		copy = new InstructionGroupCRUDTO();
		copy.setInstructionCRUDTOList(instructions);
		// The count is the number of instructions actually built, so removed rows are excluded.
		copy.setTotalNoOfInstructions(instructions.getInstructionListCRUDTO().size());
		copy.setCustomerPaymentProfileKey(instructionGroupDetailsTO.getPaymentTypeKey());
		copy.setDisplayAmount(total);
		copy.setDisplayCurrency(instructionGroupDetailsTO.getDisplayCurrency());
		copy.setInstrumentClassification("Collection");
		copy.setDateCreated(new Date().getTime());
	}

	public AbstractCRUDTO getCRUDTO()
	{
		return copy;
	}

	/**
	 * Must be called before the screen is filled or reset, since setInitializationDataOnScreen
	 * reads this field.
	 */
	public void setInstructionGroupDetailsTO(InstructionGroupDetailsTO instructionGroupDetailsTO)
	{
		this.instructionGroupDetailsTO = instructionGroupDetailsTO;
	}
}
