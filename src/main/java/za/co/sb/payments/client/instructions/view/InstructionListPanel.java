/*
 * Shows a batch's instructions in a Swing table above a row of action buttons: delete, print
 * audit, summary audit, export audit and upload-error report. Subclasses supply the table through
 * the two abstract getInstructionListTbl methods. The constructors set the submission mechanism
 * and instrType before initialize() lays out the panel, because both the layout and the button
 * choice read instrType. Each button is built lazily and cached, so its tooltip, action and
 * enabled state reflect the batch status read on first access. Rows arrive through setupTable for
 * payments or setupTableforIAT for own transfers, and both then stamp AFC state into each row.
 */
package za.co.sb.payments.client.instructions.view;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.ListSelectionModel;

import za.co.sb.cashmanutils.common_utils.status.PaymentStatus;
import za.co.sb.core.client.components.button.SBI18NButton;
import za.co.sb.core.client.components.button.SBNavButton;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.label.SBLabel;
import za.co.sb.core.client.components.navigation.ThreadedActionListener;
import za.co.sb.core.client.components.table.SBScrollableTable3;
import za.co.sb.core.client.components.table.SBTableModel3;
import za.co.sb.core.client.internationalizer.Internationalizer;
import za.co.sb.core.client.logging.factory.LoggerFactory;
import za.co.sb.core.client.logging.util.CommonLogUtil;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.datamodel.DataImpl;
import za.co.sb.core.datamodel.KeyNotFoundException;
import za.co.sb.core.to.TransferObjectUtil;
import za.co.sb.payments.client.instructions.view.iat.ManageBatchOwnTransferView;
import za.co.sb.payments.client.instructions.view.tpp.ManageBatchPaymentView;
import za.co.sb.payments.common.utils.PaymentConstants;
import za.co.sb.payments.common.utils.payments.status.RetrieveStatusUtility;
import za.co.sb.payments.instructionservice.to.AFCBatchInstrStateTO;
import za.co.sb.payments.instructionservice.to.InstructionCRUDTO;
import za.co.sb.payments.instructionservice.to.InstructionDetailsTO;
import za.co.sb.payments.instructionservice.to.InstructionTO;
import za.co.sb.payments.instructionservice.to.InstrumentDetailsTO;
import za.co.sb.payments.instructionservice.to.TransactionCRUDTO;

/**
 * Subclasses implement both getInstructionListTbl variants; the no-argument one is called from
 * initialize() during construction, before any subclass field initialisers have run.
 */
abstract public class InstructionListPanel extends SBPanel {

	/**
	 * Serves both as the button's label key and as the key for its tooltip lookup.
	 */
	private final static String PAY_INI_PRINT_SUMMARY_AUDIT_REPORT_KEY = "PAY_INIprintSummaryAuditReport";
	public final static String PRINT_SUMMARY_AUDIT_REPORT_ACTION = "PrintSummaryAuditReport";
	/**
	 * The button fields stay null until their getter first runs; later calls return the cached
	 * instance unchanged.
	 */
	private SBI18NButton printSummaryAuditBtn = null;
	private SBI18NButton printAuditBtn = null;
	private SBNavButton exportAuditBtn = null;
	private SBNavButton batchUploadErrorBtn = null;
	protected SBNavButton btnDeleteSelected = null;
	protected SBScrollableTable3 instructionListTbl = null;
	/**
	 * Only the boolean constructor sets this; when true, both the print-audit and export-audit
	 * buttons are disabled.
	 */
	protected boolean hideBeneficiaryEnabled;

	public final static String FAP_INSTRUCTION_INTERIMAUDIT = "SelfPaymentsInstructionInterimAudit";
	/**
	 * Column names in each row's Data, written by setAFCState and read by getAFCStatusValue.
	 */
	public static final String AFC_STATUS_COLUMN = "AFCStatus";
	public static final String INSTRUCTION_KEY = "InstructionKey";

	/**
	 * Expected to be "payments" or "owntransfers"; initialize() and getButtonPanel() call equals
	 * on it, so it must be non-null before initialize() runs.
	 */
	private String instrType;
	private String submissionMechanism;
	/**
	 * Its hideAmount flag decides in setupTable whether amounts are masked.
	 */
	InstrumentDetailsTO instrumentListTO = new InstrumentDetailsTO();
	InstructionCRUDTO instructionCRUDTO = new InstructionCRUDTO();
	private InstructionDetailsTO instructionDetailsTO = null;
	protected List<TransactionCRUDTO> creditTransactions = null;
	/**
	 * Places the table in cell (0,0), spanning both columns and filling the space; loadTable
	 * reuses it when it swaps the table.
	 */
	GridBagConstraints gcTbl = new GridBagConstraints(0,0,2,1,1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(0,0,5,0), 0,0);
	/**
	 * Set by setupTableforIAT and handed to getInstructionListTbl(List) when an own-transfer table
	 * is built.
	 */
	private List<InstructionTO> instructionsList = null;

	private final String className = InstructionListPanel.class.getName();

	private final Logger log = LoggerFactory.getLoggerComponent().getLogger(className);

	public InstructionListPanel() {
		// The raw mechanism passes through getI18NSubmissionMechanism, so isOnlineUpload compares
		// localised text with localised text.
		this.setSubmissionMechanism(getI18NSubmissionMechanism(ManageBatchPaymentView.getSubmissionMechanism()));
		setInstrType("payments");
		initialize();
	}

	public InstructionListPanel(String instrType){
		this.setSubmissionMechanism(getI18NSubmissionMechanism(ManageBatchPaymentView.getSubmissionMechanism()));
		setInstrType(instrType);
		initialize();
	}

	public InstructionListPanel(boolean hideBeneficiaryEnabled) {
		// Stores the mechanism exactly as ManageBatchPaymentView returns it, with no localisation
		// step.
		this.setSubmissionMechanism(ManageBatchPaymentView.getSubmissionMechanism());
		setInstrType("payments");
		this.hideBeneficiaryEnabled = hideBeneficiaryEnabled;
		initialize();
	}

	/**
	 * The button is built only when instrType is "payments"; for any other type this returns null,
	 * and each call checks again.
	 */
	public SBNavButton getBatchUploadErrorBtn() {
		if (batchUploadErrorBtn == null) {
			String toolTip = null;
			String action = null;
			if (instrType != null && instrType.equals("payments")) {
				toolTip = Internationalizer.getInstance().retrieveValue("PAY_INIbatchErrorToolTip");
				action = "PrintUploadErrorReportAction";
				batchUploadErrorBtn = new SBNavButton(action,"PAY_INIbatchErrorReport");
				// Gives the button a fixed size of 140 by 22 pixels.
				Dimension dimension = new Dimension(140, 22);
				batchUploadErrorBtn.setSize(dimension);
				batchUploadErrorBtn.setToolTipText(toolTip);
			}
		}
		return batchUploadErrorBtn;
	}

	public SBNavButton getExportAuditBtn() {
		if(exportAuditBtn == null) {
			// The empty list passed as the button's fourth argument means no entries are supplied
			// for this button.
			List<String> faps = new ArrayList<String>();
			String toolTip = null;
			String statusCode = null;
			// The status code comes from the own-transfer view or the payment view, chosen by
			// instrType; the same choice is made in getPrintAuditBtn.
			if(instrType!= null && instrType.equals("owntransfers")) {
				statusCode = ManageBatchOwnTransferView.getInstructionStatusCodeForInterimAudit();
			}else {
				statusCode = ManageBatchPaymentView.getInstructionStatusCodeForInterimAudit();
			}
			// Only the tooltip depends on final state; the action stays "ExportAudit" either way.
			if(isBatchInFinalState(statusCode)) {
				toolTip = Internationalizer.getInstance().retrieveValue("PAY_INIexportFinalAuditToolTip");
			}else {
				toolTip =  Internationalizer.getInstance().retrieveValue("PAY_INIexportInterimAuditToolTip");
			}
			exportAuditBtn = new SBNavButton("ExportAudit","PAY_INIexportAuditReport", faps);
			exportAuditBtn.setToolTipText(toolTip);
			exportAuditBtn.setEnabled(doEnableExportAuditButton(statusCode));
		}
		return exportAuditBtn;

	}

	/**
	 * Returns true unless the status is "AI" in any letter case, or hideBeneficiaryEnabled is set;
	 * statusCode must be non-null because equalsIgnoreCase is called on it.
	 */
	private boolean doEnableExportAuditButton(String statusCode) {
		if (!statusCode.equalsIgnoreCase("AI") && !hideBeneficiaryEnabled) {
			return true;
		}
		return false;
	}

	/**
	 * Applies the same rule as doEnableExportAuditButton, but to the print-audit button.
	 */
	private boolean doEnableAuditButton(String statusCode) {
		if (!statusCode.equalsIgnoreCase("AI") && !hideBeneficiaryEnabled) {
			return true;
		}
		return false;
	}

	/**
	 * Supplies the table used by payment panels; initialize() and loadTable() both add its result
	 * to the panel.
	 */
	protected abstract SBScrollableTable3 getInstructionListTbl();

	/**
	 * Builds the own-transfer table from the given instruction list.
	 */
	protected abstract SBScrollableTable3 getInstructionListTbl(List<InstructionTO> instructions);

	public SBI18NButton getPrintSummaryAuditBtn() {
		if(printSummaryAuditBtn == null) {
			printSummaryAuditBtn = new SBNavButton(PRINT_SUMMARY_AUDIT_REPORT_ACTION, PAY_INI_PRINT_SUMMARY_AUDIT_REPORT_KEY );
			printSummaryAuditBtn.setToolTipText(Internationalizer.getInstance().retrieveValue(PAY_INI_PRINT_SUMMARY_AUDIT_REPORT_KEY));
			// Starts hidden; something outside this class must call setVisible(true) for it to
			// show.
			printSummaryAuditBtn.setVisible(false);
		}
		return printSummaryAuditBtn;
	}

	/**
	 * Builds one of three variants: final-state navigation, online-upload direct print, or interim
	 * navigation. The enabled rule is then applied to whichever one was built.
	 */
	public SBI18NButton getPrintAuditBtn() {
		if(printAuditBtn == null) {
			List<String> faps = new ArrayList<String>();
			faps.add("SelfPaymentsInstructionInterimAudit");
			String toolTip = null;
			String action = null;
			String statusCode = null;
			if(instrType!= null && instrType.equals("owntransfers")) {
				statusCode = ManageBatchOwnTransferView.getInstructionStatusCodeForInterimAudit();
			}else {
				statusCode = ManageBatchPaymentView.getInstructionStatusCodeForInterimAudit();
			}
			// The final-state variant triggers "PrintFinalAuditReport", yet keeps the interim
			// label key; only its action and tooltip differ.
			if(isBatchInFinalState(statusCode)) {
				action = "PrintFinalAuditReport";
				toolTip = Internationalizer.getInstance().retrieveValue("PAY_INIprintFinalAuditToolTip");
				printAuditBtn = new SBNavButton(action,"PAY_INIprintInterimAuditReport", faps);
				printAuditBtn.setToolTipText(toolTip);
			} else if (isOnlineUpload()) {
				toolTip =  Internationalizer.getInstance().retrieveValue("PAY_INIprintUploadInterimAuditToolTip");
				printAuditBtn = new SBI18NButton("PAY_INIprintInterimAuditReport",faps);
				printAuditBtn.setToolTipText(toolTip);
				printAuditBtn.addActionListener(new ThreadedActionListener() {
					@Override
					public void performThreadedAction() {
						ManageBatchPaymentView.printUploadReport();
					}
				});
			}else {
				action = "PrintInterimAuditReport";
				toolTip =  Internationalizer.getInstance().retrieveValue("PAY_INIprintInterimAuditToolTip");
				printAuditBtn = new SBNavButton(action,"PAY_INIprintInterimAuditReport", faps);
				printAuditBtn.setToolTipText(toolTip);
			}
			// An "AI" status or hideBeneficiaryEnabled disables the button regardless of which
			// variant was built.
			printAuditBtn.setEnabled(doEnableAuditButton(statusCode));
		}
		return printAuditBtn;
	}

	public SBNavButton getDeleteSelectedBtn() {
		if (btnDeleteSelected == null) {
			List<String> faps = new ArrayList<String>();
			faps.add("SelfPaymentsInstructionDelete");
			String toolTip = Internationalizer.getInstance().retrieveValue("PAY_INIdeleteSelected");
			btnDeleteSelected = new SBNavButton("DeleteSelected","PAY_INIdeleteSelected",faps);
			btnDeleteSelected.setToolTipText(toolTip);
			// Starts hidden; it carries the "SelfPaymentsInstructionDelete" entry in its list.
			btnDeleteSelected.setVisible(false);
		}
		return btnDeleteSelected;
	}

	/**
	 * True when the code matches "IP", "IS", "IF", "PR" or the manually-rejected PaymentStatus
	 * code, ignoring case. For example "ip" gives true, "AA" gives false, and null gives false
	 * because every comparison fails.
	 */
	public boolean isBatchInFinalState(String statusCode) {
		if (!"IP".equalsIgnoreCase(statusCode) && !"IS".equalsIgnoreCase(statusCode) && !"IF".equalsIgnoreCase(statusCode) && !"PR".equalsIgnoreCase(statusCode) && !PaymentStatus.DECLINED_MANUALLY_REJECTED.code.equalsIgnoreCase(statusCode)) {
			return false;
		}
		return true;
	}

	/**
	 * Turns each InstructionTO into a row, fills a DisplayAmount value, rebuilds the table, loads
	 * the rows and sets AFC state. A null list leaves the panel untouched. instructionDetailsTO
	 * must already be set and hold at least one debit transaction.
	 */
	public void setupTable(List<InstructionTO> instructions,String status,List<AFCBatchInstrStateTO> afcStatesTO) {

		if(instructions!=null){

			List<Data> instrDataList= new ArrayList<Data>();
			// The first debit transaction's exchange-rate information drives the second masking
			// check below.
			TransactionCRUDTO debitTransaction = instructionDetailsTO.getDebitTransactions().get(0);
			String exchangeRateInformation = debitTransaction.getExchangeRateInformation();
			boolean isDisplayAmountColumnRequired = false;

			for(InstructionTO child : instructions) {
				// Sets the display status on the transfer object before it is converted, so the
				// row Data carries the status text.
				child.setDisplayStatus(RetrieveStatusUtility.retrieveInstructionStatus("cvainstructionstatus", child.getStatusCode()));
				Data data = TransferObjectUtil.returnAsData(child);
				// Walks the credit transactions. The first one with exchange-rate information
				// masks the amount and stops the loop, provided the batch status is not "IS" and
				// hideAmount is "YES". Otherwise each pass writes the plain amount. An empty
				// credit list writes nothing here.
				for(int i=0;i<instructionDetailsTO.getCreditTransactions().size();i++) {
					TransactionCRUDTO creditTransactionCRUDTO = instructionDetailsTO.getCreditTransactions().get(i);
					String exchangeRateInformationCredit = creditTransactionCRUDTO.getExchangeRateInformation();
					if(!"IS".equalsIgnoreCase(instructionDetailsTO.getStatus()) && exchangeRateInformationCredit!=null && "YES".equalsIgnoreCase(instrumentListTO.getHideAmount())) {
						// Once set, the flag stays true for the whole batch, so the column switch
						// below applies to every row at once.
						isDisplayAmountColumnRequired = true;
						data.addValue("DisplayAmount", Internationalizer.getInstance().retrieveValue("PAY_INIhideDebitAmount"));
						break;
					}else{
						data.addValue("DisplayAmount",  String.valueOf(child.getInstructionAmount()));
					}
				}
				// Runs after the credit loop and overwrites its value whenever the debit carries
				// exchange-rate information. Example: status "AA", hideAmount "yes", debit info
				// present gives the masked text and sets the flag.
				if(exchangeRateInformation!=null){
					if(!"IS".equalsIgnoreCase(instructionDetailsTO.getStatus()) && "YES".equalsIgnoreCase(instrumentListTO.getHideAmount())){
						isDisplayAmountColumnRequired = true;
						data.addValue("DisplayAmount", Internationalizer.getInstance().retrieveValue("PAY_INIhideDebitAmount"));
					}else{
						data.addValue("DisplayAmount",  String.valueOf(child.getInstructionAmount()));
					}
				}

				instrDataList.add(data);
			}

			// A second pass replaces each row's SubmissionMechanism with its localised form; a row
			// whose key is missing is logged and keeps its old value.
			for (Data data : instrDataList) {
				try {
					data.addValue("SubmissionMechanism",PaymentConstants.getI18NSubmissionMechanism(data.getValue("SubmissionMechanism")));
				} catch (KeyNotFoundException e) {
					log.logp(Level.SEVERE, className, "InstructionListPanel - setupTable ", CommonLogUtil.stack2string(e));
				}
			}

			// The table is rebuilt before its columns are chosen and its data loaded, so these
			// settings land on the new table.
			loadTable();
			if(isDisplayAmountColumnRequired){
				instructionListTbl.getSBTable3().hideColumn("InstructionAmount");
				instructionListTbl.getSBTable3().showColumn("DisplayAmount");
			}else {
				instructionListTbl.getSBTable3().showColumn("InstructionAmount");
				instructionListTbl.getSBTable3().hideColumn("DisplayAmount");
			}
			instructionListTbl.getSBTable3().setData(instrDataList);
			// Multi-row selection is switched on only for status "AA" or "PA"; any other status
			// keeps the table's default mode.
			if("AA".equals(status) || "PA".equals(status))
				instructionListTbl.getSBTable3().setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);

			// Must follow setData, because setAFCState walks the rows now in the table model.
			setAFCState(afcStatesTO);
		}
	}

	/**
	 * Removes the current table and nulls the field, then calls the getter again; a getter that
	 * caches into instructionListTbl therefore returns a fresh table, which goes back into cell
	 * (0,0).
	 */
	private void loadTable(){
		remove(getInstructionListTbl());
		instructionListTbl = null;
		add(getInstructionListTbl(), gcTbl);
	}

	/**
	 * Builds one table row per distinct instruction key for own transfers, summing the amounts of
	 * input entries that share a key. A null list does nothing.
	 */
	public void setupTableforIAT(List<InstructionTO> instructions,String status,List<AFCBatchInstrStateTO> afcStatesTO) {

		if(instructions!=null){

			List<Data> instrDataList= new ArrayList<Data>();
			List<Data> instrDataListSingle= new ArrayList<Data>();

			// Identifying number of InstructionKeys.
			TreeMap<Long,Long> treeMap = new TreeMap<Long, Long>();
			// The TreeMap serves only to count distinct instruction keys; the stored values are
			// never read.
			for(InstructionTO instr : instructions) {
				treeMap.put(instr.getInstructionKey(), instr.getInstructionKey());
			}

			// With a single key, every entry belongs to one instruction, so the row's fields come
			// from the first entry.
			if(treeMap.size()==1) {
				Data data = null;
				data = new DataImpl();

				data.addValue("InstructionKey", String.valueOf(instructions.get(0).getInstructionKey()));
				data.addValue("TotalTransactions", String.valueOf(instructions.get(0).getTotalCreditTransactions()));
				data.addValue("SuccessfulAndFailedTransactions", String.valueOf(instructions.get(0).getSuccessfulAndFailedTransactions()));
				data.addValue("TransferCurrency", instructions.get(0).getTransferCurrency());
				data.addValue("DisplayStatus", RetrieveStatusUtility.retrieveInstructionStatus("cvainstructionstatus", instructions.get(0).getStatusCode()));
				data.addValue("ExecutionDate", String.valueOf(instructions.get(0).getExecutionDate()));
				// The sum is used only when the first entry reports more than one debit
				// transaction. Example: amounts 100 and 50 with 2 debits give "150.0"; with 1
				// debit the first amount's toString is used instead.
				double totalAmount=0;
				for(int i=0;i<instructions.size();i++) {
					totalAmount=totalAmount+instructions.get(i).getInstructionAmount().doubleValue();
				}
				if(instructions.get(0).getTotalDebitTransactions()>1) {
					data.addValue("InstructionAmount", String.valueOf(totalAmount));
				}else {
					data.addValue("InstructionAmount", instructions.get(0).getInstructionAmount().toString());
				}
				
				if (instructions.get(0).getTotalDebitTransactions() > 1) {
					// Several debit accounts collapse into a fixed label rather than one account
					// number.
					data.addValue("FromAccount", "From Account/s");
				} else {
					data.addValue("FromAccount", instructions.get(0).getFromAccount().toString());
				}
				instructionsList = instructions;
				instrDataList.add(data);
				// initializeTable adds the table built from instructionsList, so instructionsList
				// must be assigned first.
				initializeTable();
				instructionListTbl.getSBTable3().setData(instrDataList);
			} 
			
			
			// skipList holds indices already merged into an earlier row. Example: keys [7,8,7]
			// with amounts [10,20,5] give a row for 7 at 15.0 and a row for 8 at 20.0.
			if(treeMap.size()>1) {
				List<Integer> skipList = new ArrayList<Integer>();
				for(int i=0;i<instructions.size();i++) {
					if(!skipList.contains(i)) {
						Data data = new DataImpl();
						data.addValue("InstructionKey", String.valueOf(instructions.get(i).getInstructionKey()));
						data.addValue("TotalTransactions", String.valueOf(instructions.get(i).getTotalCreditTransactions()));
						data.addValue("SuccessfulAndFailedTransactions", String.valueOf(instructions.get(i).getSuccessfulAndFailedTransactions()));
						data.addValue("TransferCurrency", instructions.get(i).getTransferCurrency());
						data.addValue("DisplayStatus", RetrieveStatusUtility.retrieveInstructionStatus("cvainstructionstatus", instructions.get(i).getStatusCode()));
						if(instructions.get(i).getTotalDebitTransactions()>1) {
							data.addValue("FromAccount", "From account/s");
						}else {
							data.addValue("FromAccount", instructions.get(i).getFromAccount().toString());
						}
						// Fills StatusCode from the instruction's current display status, which
						// this method never sets.
						data.addValue("StatusCode", instructions.get(i).getDisplayStatus());
						String valDt = String.valueOf(instructions.get(i).getExecutionDate());
						double totalAmount = instructions.get(i).getInstructionAmount().doubleValue();
						for(int j=i+1;j<instructions.size();j++) {
							if(instructions.get(i).getInstructionKey().equals(instructions.get(j).getInstructionKey())){
								totalAmount = totalAmount+instructions.get(j).getInstructionAmount().doubleValue();
								// When a key repeats, the execution date of the last matching
								// entry is kept.
								valDt = instructions.get(j).getExecutionDate().toString();
								skipList.add(j);
							}
						}
						data.addValue("ExecutionDate", valDt);
						data.addValue("InstructionAmount", String.valueOf(totalAmount));
						instrDataListSingle.add(data);
						instructionsList = instructions;
					}
				}
				initializeTable();
				instructionListTbl.getSBTable3().setData(instrDataListSingle);
			}

			if("AA".equals(status) || "PA".equals(status))
				instructionListTbl.getSBTable3().setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);

			// Runs for both branches; with no rows built, it simply walks an empty or existing
			// table model.
			setAFCState(afcStatesTO);
		}
	}


	public InstructionCRUDTO getInstructionCRUDTO() {
		return instructionCRUDTO;
	}

	public void setInstructionCRUDTO(InstructionCRUDTO instructionCRUDTO) {
		this.instructionCRUDTO = instructionCRUDTO;
	}


	/**
	 * Lays out three parts: the table in row 0, a filler label and the button panel in row 1.
	 * Own-transfer panels add a table here only if instructionsList is already set, and no
	 * constructor sets it.
	 */
	private void initialize() {
		this.setLayout(new GridBagLayout());
		if(!instrType.equals("owntransfers")) {
			GridBagConstraints gcTbl = new GridBagConstraints(0,0,2,1,1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(0,0,5,0), 0,0);
			add(getInstructionListTbl(), gcTbl);
		}
		else {
			if(instructionsList!=null) {
				GridBagConstraints gcTbl = new GridBagConstraints(0,0,2,1,1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(0,0,5,0), 0,0);
				add(getInstructionListTbl(instructionsList), gcTbl);
				gcTbl = null;
			}
		}
		// The filler in column 0 has weightx 1.0, so it takes spare width and pushes the button
		// panel right.
		GridBagConstraints gcFiller = new GridBagConstraints(0,1,1,1,1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0,0,0,0), 0,0);
		this.add(new SBLabel(), gcFiller);
		// Both branches add the button panel with identical constraints.
		if(instrType.equals("owntransfers")) {
			GridBagConstraints gcButtonPanel = new GridBagConstraints(1,1,1,1,1.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.HORIZONTAL, new Insets(0,0,0,0), 0,0);
			this.add(getButtonPanel(), gcButtonPanel);
		}
		else {
			GridBagConstraints gcButtonPanel = new GridBagConstraints(1,1,1,1,1.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.HORIZONTAL, new Insets(0,0,0,0), 0,0);
			this.add(getButtonPanel(), gcButtonPanel);
		}
	}
	/**
	 * Adds a table built from instructionsList without removing any table already on the panel.
	 */
	private void initializeTable() {
		if(instructionsList!=null) {
			GridBagConstraints gcTbl = new GridBagConstraints(0,0,2,1,1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(0,0,5,0), 0,0);
			add(getInstructionListTbl(instructionsList), gcTbl);
			gcTbl = null;
		}
	}
	/**
	 * Builds a new button panel on each call, though the buttons themselves are cached. Swing
	 * removes a component from its parent before adding it again, so for "owntransfers" and
	 * "payments" the later adds of delete and print set their final cells.
	 */
	private SBPanel getButtonPanel() {
		SBPanel buttonPnl = new SBPanel();
		buttonPnl.setLayout(new GridBagLayout());
		// This filler shares cell (0,0) and has weightx 1.0, so it soaks up extra width and keeps
		// the buttons to the right.
		GridBagConstraints gcFiller = new GridBagConstraints(0,0,1,1,1.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(0,50,0,0), 0,0);
		buttonPnl.add(new SBPanel(), gcFiller);
		GridBagConstraints gcDelete = new GridBagConstraints(0,0,1,1,0.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(0,20,0,10), 0,0);
		buttonPnl.add(getDeleteSelectedBtn(),gcDelete);
		GridBagConstraints gcPrint = new GridBagConstraints(1,0,1,1,0.0,0.0,GridBagConstraints.EAST,GridBagConstraints.HORIZONTAL,new Insets(0,20,0,0),0,0);
		buttonPnl.add(getPrintAuditBtn(),gcPrint);
		// Final order for own transfers: delete, summary audit, print audit, export audit in
		// columns 0 to 3.
		if(instrType.equals("owntransfers")) {
			GridBagConstraints gcDeleteOwnTransfers = new GridBagConstraints(0,0,1,1,0.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(0,20,0,10), 0,0);
			buttonPnl.add(getDeleteSelectedBtn(),gcDeleteOwnTransfers);
			GridBagConstraints gcPrintSummaryPayments = new GridBagConstraints(1,0,1,1,0.0,0.0,GridBagConstraints.EAST,GridBagConstraints.HORIZONTAL,new Insets(0,20,0,0),0,0);
			buttonPnl.add(getPrintSummaryAuditBtn(),gcPrintSummaryPayments);
			GridBagConstraints gcPrintOwnTransfers = new GridBagConstraints(2,0,1,1,0.0,0.0,GridBagConstraints.EAST,GridBagConstraints.HORIZONTAL,new Insets(0,20,0,0),0,0);
			buttonPnl.add(getPrintAuditBtn(),gcPrintOwnTransfers);
			GridBagConstraints gcExportBtn = new GridBagConstraints(3,0,1,1,0.0,0.0,GridBagConstraints.EAST,GridBagConstraints.HORIZONTAL,new Insets(0,20,0,10),0,0);
			buttonPnl.add(getExportAuditBtn(),gcExportBtn);
		}
		// Final order for payments: upload error, delete, summary audit, print audit, export audit
		// in columns 0 to 4.
		if(instrType.equals("payments")) {
			GridBagConstraints gcUploadError = new GridBagConstraints(0,0,1,1,0.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(0,20,0,10), 0,0);
			buttonPnl.add(getBatchUploadErrorBtn(),gcUploadError);
			GridBagConstraints gcDeletePayments = new GridBagConstraints(1,0,1,1,0.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(0,20,0,10), 0,0);
			buttonPnl.add(getDeleteSelectedBtn(),gcDeletePayments);
			GridBagConstraints gcPrintSummaryPayments = new GridBagConstraints(2,0,1,1,0.0,0.0,GridBagConstraints.EAST,GridBagConstraints.HORIZONTAL,new Insets(0,20,0,0),0,0);
			buttonPnl.add(getPrintSummaryAuditBtn(),gcPrintSummaryPayments);
			GridBagConstraints gcPrintPayments = new GridBagConstraints(3,0,1,1,0.0,0.0,GridBagConstraints.EAST,GridBagConstraints.HORIZONTAL,new Insets(0,20,0,0),0,0);
			buttonPnl.add(getPrintAuditBtn(),gcPrintPayments);
			GridBagConstraints gcExport = new GridBagConstraints(4,0,1,1,0.0,0.0,GridBagConstraints.EAST,GridBagConstraints.HORIZONTAL,new Insets(0,20,0,10),0,0);
			buttonPnl.add(getExportAuditBtn(),gcExport);
		}
		return buttonPnl;
	}

	@Override
	public void initializeScreen() {
		super.initializeScreen();

	}

	/**
	 * Compares the stored mechanism, ignoring case, against the localised values for
	 * "INIOnlineupload" and "INIOnlineuploadedited"; null gives false.
	 */
	private boolean isOnlineUpload() {
		return (getSubmissionMechanism() != null && (getSubmissionMechanism().equalsIgnoreCase(Internationalizer.getInstance().retrieveValue("INIOnlineupload")) || getSubmissionMechanism().equalsIgnoreCase(Internationalizer.getInstance().retrieveValue("INIOnlineuploadedited"))));
	}

	/**
	 * Localises only values that contain a space: "Online upload" becomes a lookup of
	 * "INIOnlineupload". Values without a space, and null, come back unchanged.
	 */
	public String getI18NSubmissionMechanism(String submissionMechanism) {
		return submissionMechanism!=null && submissionMechanism.contains(" ")? Internationalizer.getInstance().retrieveValue("INI" + submissionMechanism.replace(" ", "")):submissionMechanism;
	}

	/**
	 * Reads the AFC status cell from the model row, not the view row, and returns 0 when the cell
	 * is null.
	 */
	public int getAFCStatusValue(int modelRow){
		Integer statusValue = ((Integer)instructionListTbl.getSBTable3().getTableModel().getAbsoluteValueAt(modelRow, AFC_STATUS_COLUMN));
		return statusValue==null?0:statusValue;
	}

	/**
	 * With a null list, every row's AFC status becomes "0". Otherwise each row whose
	 * InstructionKey, parsed as a Long, equals a state's batchInstrKey gets that state. Rows with
	 * no match are left as they are; if several states match, the last one wins.
	 */
	public void setAFCState(List<AFCBatchInstrStateTO> afcStatesTO){
		SBTableModel3 tableModel = instructionListTbl.getSBTable3().getTableModel();
		int relCount = tableModel.getRowCount();
		if(afcStatesTO == null){
			//Set AFC State to 0 in table
			for(int i = 0;i<relCount;i++){
				tableModel.getDataForRow(i).addValue(AFC_STATUS_COLUMN,"0");
			}
		}else{
			for(int i = 0;i<relCount;i++){
				for(AFCBatchInstrStateTO afcStateTO:afcStatesTO){

					// Compared with Long.equals, so a match needs the same boxed type as well as
					// the same value.
					if(Long.valueOf(tableModel.getDataForRow(i).getValue(INSTRUCTION_KEY)).equals(afcStateTO.getBatchInstrKey())){
						tableModel.getDataForRow(i).addValue(AFC_STATUS_COLUMN, afcStateTO.getAfcState().toString());
					}
				}
			}
		}

	}

	public List<TransactionCRUDTO> getCreditTransactions() {
		return creditTransactions;
	}

	public void setExportAuditBtn(SBNavButton exportAuditBtn) {
		this.exportAuditBtn = exportAuditBtn;
	}

	/**
	 * Only replaces the field; the table shown on the panel stays until loadTable or initialize
	 * adds another.
	 */
	public void setInstructionListTbl(SBScrollableTable3 instructionListTbl) {
		this.instructionListTbl = instructionListTbl;
	}

	/**
	 * Once set, getPrintAuditBtn returns this button without rebuilding it from the current
	 * status.
	 */
	public void setPrintAuditBtn(SBNavButton printAuditBtn) {
		this.printAuditBtn = printAuditBtn;
	}


	public String getInstrType() {
		return instrType;
	}


	/**
	 * Changing the type after construction does not redo the layout; it only affects buttons built
	 * later.
	 */
	public void setInstrType(String instrType) {
		this.instrType = instrType;
	}

	public String getSubmissionMechanism() {
		return submissionMechanism;
	}

	public void setSubmissionMechanism(String submissionMechanism) {
		this.submissionMechanism = submissionMechanism;
	}

	public List<InstructionTO> getInstructionsList() {
		return instructionsList;
	}

	/**
	 * initializeTable builds the own-transfer table from this list.
	 */
	public void setInstructionsList(List<InstructionTO> instructionsList) {
		this.instructionsList = instructionsList;
	}


	public InstrumentDetailsTO getInstrumentListTO() {
		return instrumentListTO;
	}

	public void setInstrumentListTO(InstrumentDetailsTO instrumentListTO) {
		this.instrumentListTO = instrumentListTO;
	}

	public InstructionDetailsTO getInstructionDetailsTO() {
		return instructionDetailsTO;
	}

	/**
	 * Must be set before setupTable, which reads its status, debit transactions and credit
	 * transactions.
	 */
	public void setInstructionDetailsTO(InstructionDetailsTO instructionDetailsTO) {
		this.instructionDetailsTO = instructionDetailsTO;
	}

}
