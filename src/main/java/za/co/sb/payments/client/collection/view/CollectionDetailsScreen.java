/*
 * Shows one collection batch and prepares the server actions on it, keyed by instructionGroupKey,
 * which must be set before fetchInitializationData runs. The fetched InstructionGroupDetailsTO
 * goes to setInitializationDataOnScreen, which fills the labels and instruction table and picks
 * the visible buttons from the status code. notifyAction must run before getCRUDTO or
 * getInstructionCRUDTO, because it rebuilds the group action and, for an export, the export
 * instruction from the current table selection. Coming back from an action screen refetches the
 * batch with the same key and redraws everything. The per-instruction fetches in
 * getRecallTransactionCRUDTOList make one server call per chosen row.
 */
package za.co.sb.payments.client.collection.view;

import java.io.InputStream;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import za.co.sb.cashmanutils.to.TypeCastTransferObject;
import za.co.sb.core.client.components.border.SBI18NTitledBorder;
import za.co.sb.core.client.components.button.SBNavButton;
import za.co.sb.core.client.components.containers.FluentGridBagHelper;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.field.FillBehavior;
import za.co.sb.core.client.components.label.SBLabel;
import za.co.sb.core.client.components.navigation.FlowFactory;
import za.co.sb.core.client.components.navigation.ScreenComponent;
import za.co.sb.core.client.components.table.SBScrollableTable3;
import za.co.sb.core.client.components.table.SBTable3;
import za.co.sb.core.client.utils.timezone.DateConverter2;
import za.co.sb.core.client.utils.timezone.SBDateFormats;
import za.co.sb.core.client.utils.timezone.SBTimeZones;
import za.co.sb.core.common.to.EntityKeyQueryTO;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.AbstractCRUDTO;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;
import za.co.sb.payments.collectionservice.cva.to.InstructionCRUDTO;
import za.co.sb.payments.collectionservice.cva.to.InstructionGroupActionCRUDTO;
import za.co.sb.payments.collectionservice.cva.to.InstructionGroupDetailsTO;
import za.co.sb.payments.collectionservice.cva.to.InstructionDetailsTO;
import za.co.sb.payments.collectionservice.cva.to.InstructionQueryTO;
import za.co.sb.payments.collectionservice.cva.to.InstructionTO;
import za.co.sb.payments.collectionservice.cva.to.TransactionCRUDTO;
import za.co.sb.payments.common.utils.payments.status.RetrieveStatusUtility;

/**
 * One collection batch, opened from the batch list: its details, its instructions, and the actions
 * its status allows (authorise, approve, repair, copy, audit report, stop, cancel, delete, recall,
 * export). The actions that need a reason or a choice open their popups, which take this screen's
 * InstructionGroupActionCRUDTO, details and selected instructions.
 */
public class CollectionDetailsScreen extends SBPanel implements ScreenComponent
{
	private static final long serialVersionUID = 1L;

	/**
	 * The only key used here to fetch the batch, to address the group action and to query each
	 * instruction's transactions.
	 */
	private Long instructionGroupKey;
	/**
	 * Overwritten by each successful fetch; it decides which action buttons are visible.
	 */
	private String statusCode;
	private String isEditingEnabled;
	private String submissionMech;
	/**
	 * Null until a fetch returns details, and reset to null by a null fetch result, so the getters
	 * that read it return null then.
	 */
	private InstructionGroupDetailsTO instructionGroupDetailsTO;
	private InstructionGroupActionCRUDTO instructionGroupActionCRUDTO;
	/**
	 * Non-null only after notifyAction("ExportInstruction"); any other action key sets it back to
	 * null.
	 */
	private InstructionCRUDTO exportInstruction;
	/**
	 * Rebuilt on every fetch and also handed out as the report TO, so reports need at least one
	 * prior fetch.
	 */
	private EntityKeyQueryTO entityBatchTO;
	private BatchCollectionButtonPnl batchCollectionButtonPnl;
	private SBScrollableTable3 instructionTable;
	private final SBLabel batchIdLbl = new SBLabel();
	private final SBLabel referenceLbl = new SBLabel();
	private final SBLabel collectionTypeLbl = new SBLabel();
	private final SBLabel statusLbl = new SBLabel();
	private final SBLabel dateCreatedLbl = new SBLabel();
	private final SBLabel amountLbl = new SBLabel();

	public void initializeAndLayoutComponents()
	{
		SBPanel details = new SBPanel();
		details.setBorder(new SBI18NTitledBorder("PAY_INIcollectionBatchDetails"));
		new FluentGridBagHelper(details).weightX(1).fillHoriz().addSimpleField("batchId", batchIdLbl, false, FillBehavior.NONE, "PAY_INIbatchId")
				.addSimpleField("reference", referenceLbl, false, FillBehavior.NONE, "PAY_INIcustomerBatchReference")
				.addSimpleField("collectionType", collectionTypeLbl, false, FillBehavior.NONE, "PAY_INIcollectionType").newRow()
				.addSimpleField("status", statusLbl, false, FillBehavior.NONE, "PAY_INIstatus")
				.addSimpleField("dateCreated", dateCreatedLbl, false, FillBehavior.NONE, "PAY_INIdateCreated")
				.addSimpleField("amount", amountLbl, false, FillBehavior.NONE, "INIamount");
		// Only the table row gets vertical weight, so extra height goes to the instruction list
		// while the details and button rows keep their preferred height.
		new FluentGridBagHelper(this).weightX(1).fillBoth().add(details).newRow().weightY(1).add(getInstructionTable()).newRow().weightY(0)
				.add(getBatchCollectionButtonPnl());
	}

	public Object fetchInitializationData()
	{
		// A new query object each time; it is kept because fetchReportTO and getEntityBatchTO
		// return it.
		entityBatchTO = new EntityKeyQueryTO();
		entityBatchTO.setEntityKey(instructionGroupKey);
		return FlowFactory.getInstance().getFlowController().getTO("FetchCollectionInstructionGroupDetails", entityBatchTO);
	}

	public void setInitializationDataOnScreen(Object dataFromFetch)
	{
		// A fetch result that is not an InstructionGroupDetailsTO throws ClassCastException here.
		// A null result returns early and leaves the labels, table and buttons as they were.
		instructionGroupDetailsTO = (InstructionGroupDetailsTO) dataFromFetch;
		if (instructionGroupDetailsTO == null)
		{
			return;
		}
		statusCode = instructionGroupDetailsTO.getStatus();
		// String.valueOf turns a null key into the text "null".
		batchIdLbl.setText(String.valueOf(instructionGroupDetailsTO.getInstructionGroupKey()));
		referenceLbl.setText(instructionGroupDetailsTO.getCustomerBatchReference());
		collectionTypeLbl.setText(instructionGroupDetailsTO.getPaymentType());
		statusLbl.setText(RetrieveStatusUtility.retrieveInstructionGroupStatus("cvainstructiongroupstatus", statusCode));
		dateCreatedLbl.setText(instructionGroupDetailsTO.getDateCreated() == null ? ""
				: DateConverter2.renderDateAsString(instructionGroupDetailsTO.getDateCreated(), SBDateFormats.SHORT, SBDateFormats.NONE, SBTimeZones.SERVER));
		// For example an amount of 1500.00 and currency ZAR show as "1500.00 ZAR"; a null part
		// shows as "null".
		amountLbl.setText(instructionGroupDetailsTO.getDisplayAmount() + " " + instructionGroupDetailsTO.getDisplayCurrency());
		// The rows are rebuilt on every call; a null instruction list leaves the table empty.
		List<Data> rows = new ArrayList<Data>();
		if (instructionGroupDetailsTO.getInstructions() != null)
		{
			for (InstructionTO instruction : instructionGroupDetailsTO.getInstructions())
			{
				// The display status is written onto the TO before it becomes a row, so the row
				// carries it and getRecallTransactionCRUDTOList can read it back.
				instruction.setDisplayStatus(RetrieveStatusUtility.retrieveInstructionStatus("cvainstructionstatus", instruction.getStatusCode()));
				rows.add(TransferObjectUtil.returnAsData(instruction));
			}
		}
		getInstructionTable().getSBTable3().setData(rows);
		// Sets only the visibility of the status-dependent buttons; the copy, report, export and
		// back buttons are left as they are.
		getBatchCollectionButtonPnl().enableFor(statusCode);
	}

	/** Readies the group action the popups and the server take. */
	public void notifyAction(String actionKey)
	{
		// A fresh object per call, so nothing from an earlier action carries over.
		instructionGroupActionCRUDTO = new InstructionGroupActionCRUDTO();
		instructionGroupActionCRUDTO.setInstructionGroupKey(instructionGroupKey);
		if (instructionGroupDetailsTO != null)
		{
			// The version comes from the last fetch; without fetched details it stays unset.
			instructionGroupActionCRUDTO.setVersionNumber(instructionGroupDetailsTO.getVersion());
		}
		instructionGroupActionCRUDTO.setAction(groupAction(actionKey));
		// The export is built now, from the rows selected at the moment the button is pressed.
		exportInstruction = "ExportInstruction".equals(actionKey) ? exportInstruction() : null;
	}

	/** The selected collections (all when none is selected), each with its own date and service level, as one instruction for the instruction export. */
	private InstructionCRUDTO exportInstruction()
	{
		// Needs fetched details. The debit amounts are summed into one credit: two chosen rows of
		// 100.00 and 250.50 give a credit of 350.50, and no rows give an empty debit list with a
		// credit of zero. A debit with a null amount makes BigDecimal.add throw.
		InstructionCRUDTO instruction = new InstructionCRUDTO();
		List<TransactionCRUDTO> debits = getRecallTransactionCRUDTOList();
		BigDecimal total = BigDecimal.ZERO;
		for (TransactionCRUDTO debit : debits)
		{
			debit.setCurrency(instructionGroupDetailsTO.getDisplayCurrency());
			total = total.add(debit.getAmount());
		}
		TransactionCRUDTO credit = new TransactionCRUDTO();
		credit.setAmount(total);
		// Copied into an ArrayList because Arrays.asList returns a fixed-size list.
		instruction.setCreditTransactions(new ArrayList<TransactionCRUDTO>(Arrays.asList(credit)));
		instruction.setDebitTransactions(debits);
		instruction.setInstructionId(instructionGroupDetailsTO.getInstructionGroupKey());
		instruction.setCurrency(instructionGroupDetailsTO.getDisplayCurrency());
		// Uses the displayed status text, not the raw status code.
		instruction.setStatusDesc(statusLbl.getText());
		return instruction;
	}

	public InstructionCRUDTO getInstructionCRUDTO()
	{
		return exportInstruction;
	}

	/** The server's name of the group action a button stands for. */
	static String groupAction(String actionKey)
	{
		// Switching on a null key throws NullPointerException. For example "AuthoriseId" becomes
		// "authorise", while keys with no case, such as "Recall", are returned unchanged.
		switch (actionKey)
		{
			case "AuthoriseId":
				return "authorise";
			case "Approve":
				return "approve";
			case "StopCollectionGroup":
				return "stop";
			case "CancelCollectionGroup":
				return "cancel";
			case "DeleteCollectionGroup":
				return "delete";
			case "AuditPaymentReport":
				return "audit";
			default:
				return actionKey;
		}
	}

	/** Authorise, approve and (after its report) the interim audit go to the server at once; the other actions open their screens. */
	public AbstractCRUDTO getCRUDTO()
	{
		// Whatever the last notifyAction built, or null before any action.
		return instructionGroupActionCRUDTO;
	}

	/** Back from an action screen: the batch may have changed. */
	public void setNotifyReturnDataOnScreen(String originalActionKey, Object dataFromFetch)
	{
		// A null result keeps the current display instead of clearing it.
		if (dataFromFetch != null)
		{
			setInitializationDataOnScreen(dataFromFetch);
		}
	}

	public Object fetchNotifyReturnData(String originalActionKey)
	{
		// Refetches with the same instructionGroupKey.
		return fetchInitializationData();
	}

	/** The audit and instruction reports (chosen in their layout popups) are made from the batch. */
	public TransferObject fetchReportTO(Object setup, String reportAction)
	{
		// Ignores both arguments, so every report gets the same batch query; it is null before the
		// first fetch.
		return entityBatchTO;
	}

	private SBScrollableTable3 getInstructionTable()
	{
		if (instructionTable == null)
		{
			// The columns come from this XML resource on the context class loader; the table is
			// created once and reused.
			InputStream inputStream = Thread.currentThread().getContextClassLoader().getResourceAsStream("pay_collectionBatchInstructionsTable.xml");
			instructionTable = new SBScrollableTable3(new SBTable3(inputStream));
		}
		return instructionTable;
	}

	public BatchCollectionButtonPnl getBatchCollectionButtonPnl()
	{
		if (batchCollectionButtonPnl == null)
		{
			batchCollectionButtonPnl = new BatchCollectionButtonPnl();
		}
		return batchCollectionButtonPnl;
	}

	// ------------------------------------------------------------------ values for the action screens

	public Long getInstructionGroupKey()
	{
		return instructionGroupKey;
	}

	public void setInstructionGroupKey(Long instructionGroupKey)
	{
		this.instructionGroupKey = instructionGroupKey;
	}

	public String getStatusCode()
	{
		return statusCode;
	}

	public void setStatusCode(String statusCode)
	{
		this.statusCode = statusCode;
	}

	public String getIsEditingEnabled()
	{
		return isEditingEnabled;
	}

	public void setIsEditingEnabled(String isEditingEnabled)
	{
		this.isEditingEnabled = isEditingEnabled;
	}

	public String getSubmissionMech()
	{
		return submissionMech;
	}

	public void setSubmissionMech(String submissionMech)
	{
		this.submissionMech = submissionMech;
	}

	public InstructionGroupDetailsTO getInstructionGroupDetailsTO()
	{
		return instructionGroupDetailsTO;
	}

	/** The batch's collections, its collection type and its name, for the repair screen. */
	public List<InstructionTO> getInstructions()
	{
		// Null until details have been fetched.
		return instructionGroupDetailsTO == null ? null : instructionGroupDetailsTO.getInstructions();
	}

	public Long getCollectionProfileEntityKey()
	{
		return instructionGroupDetailsTO == null ? null : instructionGroupDetailsTO.getPaymentTypeKey();
	}

	public String getCollectionProfileEntityName()
	{
		return instructionGroupDetailsTO == null ? null : instructionGroupDetailsTO.getPaymentType();
	}

	public String getCollectionProfileName()
	{
		// Gives the same value as getCollectionProfileEntityName, the payment type.
		return getCollectionProfileEntityName();
	}

	/** The batch's audit trail and details, for the audit export. */
	public InstructionGroupDetailsTO getCollectionAuditTrailTO()
	{
		return instructionGroupDetailsTO;
	}

	public InstructionGroupActionCRUDTO getInstructionGroupActionCRUDTO()
	{
		return instructionGroupActionCRUDTO;
	}

	public EntityKeyQueryTO getEntityBatchTO()
	{
		return entityBatchTO;
	}

	/** The selected instructions (all when none is selected) as the transactions to recall. */
	public List<TransactionCRUDTO> getRecallTransactionCRUDTOList()
	{
		List<TransactionCRUDTO> transactions = new ArrayList<TransactionCRUDTO>();
		SBTable3 table = getInstructionTable().getSBTable3();
		// With a selection only those rows are used, otherwise every row: three rows with one
		// selected give one transaction.
		List<Data> rows = table.getSelectedRowCount() > 0 ? table.getDataForSelectedRows() : table.getTableModel().getData();
		for (Data row : rows)
		{
			// Rebuilds the instruction from the row data, including the display status set while
			// filling the table.
			InstructionTO instruction = TransferObjectUtil.beanFromData(new InstructionTO(), row);
			// One server fetch per row, and only the first debit transaction is kept; an empty
			// debit list throws IndexOutOfBoundsException.
			TransactionCRUDTO transaction = instructionDetails(instructionGroupKey, instruction.getInstructionKey()).getDebitTransactions().get(0);
			// The id, key, status, date and service level shown in the table replace the fetched
			// values.
			transaction.setTransactionId(String.valueOf(instruction.getUniqueId()));
			transaction.setInstructionKey(String.valueOf(instruction.getInstructionKey()));
			transaction.setStatusDesc(instruction.getDisplayStatus());
			transaction.setExecutionDate(instruction.getExecutionDate());
			transaction.setServiceLevel(instruction.getServiceLevel());
			transactions.add(transaction);
		}
		return transactions;
	}

	/**
	 * One collection of the batch with its transactions: the instruction's fromAccount is its
	 * collect-to account, the debtor (account, name) is its debit transaction.
	 */
	static InstructionDetailsTO instructionDetails(Long instructionGroupKey, Long instructionKey)
	{
		InstructionQueryTO query = new InstructionQueryTO();
		query.setInstructionGroupKey(instructionGroupKey);
		query.setInstructionID(instructionKey);
		// The generic typeCast takes its target type, InstructionDetailsTO, from the return type.
		return TypeCastTransferObject.typeCast(FlowFactory.getInstance().getFlowController().getTO("FetchCollectionTransactionDetails", query));
	}

	/** The buttons of the batch actions, each shown for the statuses it applies to. */
	public static class BatchCollectionButtonPnl extends SBPanel
	{
		private static final long serialVersionUID = 1L;

		private final SBNavButton authoriseBtn = new SBNavButton("AuthoriseId", "PAY_INIauthorise");
		private final SBNavButton approveBtn = new SBNavButton("Approve", "PAY_INIapprove");
		private final SBNavButton repairBtn = new SBNavButton("Repair", "PAY_INIrepair");
		private final SBNavButton copyBatchBtn = new SBNavButton("CopyBatch", "PAY_INIcopyBatch");
		private final SBNavButton auditInstructionReportBtn = new SBNavButton("AuditPaymentReport", "PAY_INIauditReport");
		private final SBNavButton stopBtn = new SBNavButton("StopCollectionGroup", "PAY_INIstop");
		private final SBNavButton cancelBtn = new SBNavButton("CancelCollectionGroup", "PAY_INIcancelBatch");
		private final SBNavButton deleteBtn = new SBNavButton("DeleteCollectionGroup", "PAY_INIdelete");
		private final SBNavButton recallBtn = new SBNavButton("Recall", "PAY_INIrecall");
		private final SBNavButton exportAuditBtn = new SBNavButton("ExportAuditTrailReport", "PAY_INIexportAuditReport");
		private final SBNavButton auditReportBtn = new SBNavButton("PrintBatchAuditTrailReport", "PAY_INIprintFinalAuditReport");
		private final SBNavButton instructionReportBtn = new SBNavButton("PrintInstructionReport", "PAY_INIcollectionInstructionReport");
		private final SBNavButton exportInstructionBtn = new SBNavButton("ExportInstruction", "PAY_INIexportInstruction");
		private final SBNavButton backBtn = new SBNavButton("Back", "INIbackToList");

		BatchCollectionButtonPnl()
		{
			FluentGridBagHelper helper = new FluentGridBagHelper(this);
			// The order of this array sets the left-to-right order of the buttons.
			for (SBNavButton button : new SBNavButton[] { authoriseBtn, approveBtn, repairBtn, copyBatchBtn, auditInstructionReportBtn, stopBtn,
					cancelBtn, deleteBtn, recallBtn, exportAuditBtn, auditReportBtn, instructionReportBtn,
					exportInstructionBtn })
			{
				helper.add(button);
			}
			// The weighted empty label takes the spare width, so the back button sits at the right
			// end.
			helper.weightX(1).add(new SBLabel("")).weightX(0).add(backBtn);
		}

		/**
		 * AA/PA awaiting (partial) authorisation, CA awaiting approval, CR awaiting repair, AI
		 * awaiting interim audit, IP/IS/IF processed (final).
		 */
		void enableFor(String status)
		{
			// A null or unknown status matches nothing and hides all eight buttons set below.
			// Tracing "PA": awaiting is true, so authorise and cancel show; "IS" shows stop and
			// recall.
			boolean awaiting = Arrays.asList("AA", "PA", "CA", "AI").contains(status);
			boolean processed = Arrays.asList("IP", "IS", "IF").contains(status);
			authoriseBtn.setVisible("AA".equals(status) || "PA".equals(status));
			approveBtn.setVisible("CA".equals(status));
			repairBtn.setVisible("CR".equals(status));
			auditInstructionReportBtn.setVisible("AI".equals(status));
			stopBtn.setVisible(processed);
			recallBtn.setVisible(processed);
			cancelBtn.setVisible(awaiting);
			// Delete shares repair's status, so both appear together only for CR.
			deleteBtn.setVisible("CR".equals(status));
		}

		public SBNavButton getAuthoriseBtn()
		{
			return authoriseBtn;
		}

		public SBNavButton getApproveBtn()
		{
			return approveBtn;
		}

		public SBNavButton getRepairBtn()
		{
			return repairBtn;
		}

		public SBNavButton getCopyBatchBtn()
		{
			return copyBatchBtn;
		}

		public SBNavButton getAuditInstructionReportBtn()
		{
			return auditInstructionReportBtn;
		}
	}
}
