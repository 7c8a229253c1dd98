/*
 * Builds the button row shown while one payment instruction is being managed. Each button is
 * created on the first call to its getter and cached in a field, so later calls return the same
 * instance. The audit print and export getters read static values from ManagePaymentView and pass
 * them through isFinal, which sets both the tooltip and the enabled state. Those values therefore
 * have to be in place before the first getter call, and later changes don't reach a cached button.
 * setupButtonPanel places the re-release, stop and close buttons in a GridBagLayout, and
 * isStopAvailable picks one of two layouts.
 */
package za.co.sb.payments.client.instructions.view.tpp;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import za.co.sb.cashmanutils.common_utils.status.PaymentStatus;
import za.co.sb.core.client.components.button.SBButton;
import za.co.sb.core.client.components.button.SBNavButton;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.label.SBLabel;
import za.co.sb.core.client.internationalizer.Internationalizer;

public class ManagePaymentButtonPanel extends SBPanel {

	/**
	 * Each button field stays null until its getter first builds it. The protected fields can also
	 * be set or read by subclasses in this package.
	 */
	private SBNavButton backBtn = null;
	private SBNavButton stopBtn = null;
	protected SBNavButton btnPrintAuditReport = null;
	protected SBNavButton btnDeleteSelected = null;
	protected SBNavButton btnExportAuditReport = null;
	protected SBButton btnNext = null;
	protected SBButton btnPrevious = null;
	private SBNavButton btnReRelease = null;
	protected SBNavButton viewReceipts = null;
	protected SBNavButton btnPrintSummaryAuditReport;

	/**
	 * Has the same text that the audit getters add to their lists as a literal.
	 */
	public static final String FAP_INSTRUCTION_INTERIMAUDIT = "SelfPaymentsInstructionInterimAudit";

	/**
	 * Arrays.asList gives a fixed-size list that is only checked with contains, which is an exact,
	 * case-sensitive match. An entry that appears more than once makes no difference.
	 */
	private static final List<String> INSTRUCTION_FAILED_STATUSES = Arrays.asList("ADI", "DUT", "ATI", "TFB", "TFI",
			"TFBC", "TFU", "TFS", "TFP", "TFA", "TFN", "EQ", "TFC", "ADI", "DUT", "ATI", "UTS", "MFM", "UPO", "CNT",
			 "NOC", "PDF", "NFX", "ISN", "QFF", "ETC", "CCI", "IBA", "QPF", "CPN", "RPH", "BNF",
			"CDN", "QDA", "QTC", "DFP", "TCI", "QDF", "FCR", "ACF", "BNB", "AMT", "CTF", "IER", "URR");

	private static final List<String> DEBIT_TRANSACTION_FAILED_STATUSES = Arrays.asList("NATD", "TFCD", "FNCD", "ACID",
			"TFID", "ICCD", "FNCD", "INAD", "NAND", "FBKD", "ERRD", "TFFD", "TFBD", "SCID", "MAND", "ACLD", "IACD",
			"ACDD", "INAD", "MTOD", "FAFD", "BAND", "FBBD", "FCBD", "BSND", "IDPD", "BMCD", "FPRD", "DUFD", "TFTD",
			"URRD", "TFSD", "IBDD", "IAND", "BSDD", "BBND", "ICCD", "ITCD", "NCID", "NCED", "NDBD", "REPD", "NROD",
			"PADD", "PACD", "EFFD", "QFCD", "QCRD", "QFDD", "QFTD", "QTDD", "QPID", "RMND", "NRPD", "NSCD", "MTKD",
			"MTCD", "MCTD", "PKPD", "NKTD", "NPKD", "CKLD", "NEKD", "NIPD", "MTTD", "MTZD");

	public ManagePaymentButtonPanel(){
		super();
		initialize();
	}

	/**
	 * Basic component initialization.
	 */
	private void initialize() {
		// The grid bag layout is needed because setupButtonPanel adds every child with
		// GridBagConstraints.
		setLayout(new GridBagLayout());
	}

	public SBNavButton getStopBtn() {
		if(stopBtn == null){
			List<String> faps = new ArrayList<String>();
			faps.clear();
			faps.add("SelfPaymentsInstructionStop");
			stopBtn = new SBNavButton("StopPayment", "INIstopPayment", faps);
		}
		return stopBtn;
	}

	public SBNavButton getBackBtn() {
		if(backBtn == null){
			backBtn = new SBNavButton("Close", "INIbackToList");
		}
		return backBtn;
	}

	public SBNavButton getPrintAuditReportBtn() {
		if (btnPrintAuditReport == null) {
			List<String> faps = new ArrayList<String>();
			String action = null;
			// These three values are read only on the first call. After the button is cached, a
			// change to them does not update its action, tooltip or enabled state.
			String statusCode = ManagePaymentView.getInstructionStatusCodeForInterimAudit();
			String executionSystem = ManagePaymentView.getExecutionSystemForFinalAudit(); 
			String transactionFeedback = ManagePaymentView.getTransactionFeedbackStatusForFinalAudit();
			faps.add("SelfPaymentsInstructionInterimAudit");
			String toolTip = null;
			// The same isFinal result picks the action name and tooltip key, and it also enables
			// the button. The interim variant is therefore always created disabled. The label key
			// on the next lines is the interim one in both cases.
			boolean isFinal = isFinal(statusCode, executionSystem, transactionFeedback);
			if (isFinal) {
				action = "PrintFinalAuditReport";
				toolTip = Internationalizer.getInstance().retrieveValue("PAY_INIprintFinalAuditToolTip");
			} else {
				action = "PrintInterimAuditReport";
				toolTip = Internationalizer.getInstance().retrieveValue("PAY_INIprintInterimAuditToolTip");
			}			
			btnPrintAuditReport = new SBNavButton(action, "PAY_INIprintInterimAuditReport", faps);
			btnPrintAuditReport.setToolTipText(toolTip);
			btnPrintAuditReport.setEnabled(isFinal);
		}
		return btnPrintAuditReport;
	}
	
	public SBNavButton getDeleteSelectedBtn() {
		if (btnDeleteSelected == null) {
			List<String> faps = new ArrayList<String>();
			faps.add("SelfPaymentsInstructionDelete");
			String toolTip = Internationalizer.getInstance().retrieveValue("PAY_INIdeleteSelected");
			
			btnDeleteSelected = new SBNavButton("DeleteSelected", "PAY_INIdeleteSelected", faps);
			btnDeleteSelected.setToolTipText(toolTip);
			// The button starts hidden, so the caller must make it visible when it applies.
			btnDeleteSelected.setVisible(false);
		}
		return btnDeleteSelected;
	}

	public SBButton getPreviousBtn(){
		if (btnPrevious == null) {
			List<String> faps = new ArrayList<String>();
			faps.add("SelfPaymentsInstructionView");
			String toolTip = Internationalizer.getInstance().retrieveValue("PAY_INIprevious");
			btnPrevious = new SBButton("PAY_INIprevious");
			// Unlike the audit buttons, this button is a plain SBButton with no list, so the list
			// built above is never handed to it.
			btnPrevious.setToolTipText(toolTip);
		}
		return btnPrevious;
	}

	public SBButton getNextBtn(){
		if (btnNext == null) {
			List<String> faps = new ArrayList<String>();
			faps.add("SelfPaymentsInstructionView");

			String toolTip = Internationalizer.getInstance().retrieveValue("PAY_INInext");
			btnNext = new SBButton("PAY_INInext");
			btnNext.setToolTipText(toolTip);
		}
		return btnNext;
	}
	
	/**
	 * Returns the export audit report button, creating it on first use.
	 * 
	 * @return The instance of the SBNavButton.
	 */
	public SBNavButton getExportAuditReportBtn() {
		if (btnExportAuditReport == null) {
			List<String> faps = new ArrayList<String>();
			String statusCode = ManagePaymentView.getInstructionStatusCodeForInterimAudit();
			String executionSystem = ManagePaymentView.getExecutionSystemForFinalAudit();
			String transactionFeedback = ManagePaymentView.getTransactionFeedbackStatusForFinalAudit();
			// Same decision as the print audit button. isFinal decides only the tooltip here, plus
			// the enabled state, while the action name is fixed.
			faps.add("SelfPaymentsInstructionInterimAudit");			
			String toolTip = null;
			boolean isFinal = isFinal(statusCode, executionSystem, transactionFeedback);
			if (isFinal) {
				toolTip = Internationalizer.getInstance().retrieveValue("PAY_INIexportFinalAuditToolTip");
			} else {
				toolTip = Internationalizer.getInstance().retrieveValue("PAY_INIexportInterimAuditToolTip");
			}
			btnExportAuditReport = new SBNavButton("ExportAudit", "PAY_INIexportAuditReport", faps);
			btnExportAuditReport.setToolTipText(toolTip);
			btnExportAuditReport.setEnabled(isFinal);
		}
		return btnExportAuditReport;
	}

	public SBNavButton getBtnReRelease() {
		if (btnReRelease == null) {
			List<String> faps = new ArrayList<String>(1);
			faps.add("SelfPaymentsManageOrderReRelease");
			btnReRelease = new SBNavButton("ReRelease", "INIReRelease", faps);
		}
		return btnReRelease;
	}

	/**
	 * Determines whether the final audit report applies to the given status,
	 * execution system and transaction feedback.
	 */
	public boolean isFinal(String statusCode, String executionSystem, String transactionFeedback) {
		if (statusCode != null) {
			if( statusCode.equalsIgnoreCase("IP")||
					statusCode.equalsIgnoreCase("IS")||
					statusCode.equalsIgnoreCase("IF")||
					statusCode.equalsIgnoreCase("MR")||
					onlyContainsInstructionFailedStatus(statusCode)){
				return true;
			}
			else if(statusCode.equalsIgnoreCase("PR")){
				if(executionSystem == null){
					return true;
				}
				else if(executionSystem.equalsIgnoreCase("")){
					return true;
				}				
			}
			else if(executionSystem != null 
				&& (!executionSystem.equalsIgnoreCase("")) 
				&& transactionFeedback != null 
				&& transactionFeedback.equalsIgnoreCase("N")){
				return true;				
			}
		}
		return false;
	}

	/**
	 * Setup the button panel based on the status that has been passed into this
	 * method.
	 * 
	 * @param statusCode
	 *            The status of the transaction that is being currently
	 *            displayed.
	 */
	public void setupButtonPanel(String statusCode) {

		GridBagConstraints gcReReleaseBtn = null;

		// The re-release button sits in column 1 with a 5-pixel left inset, whichever layout
		// follows.
		gcReReleaseBtn = new GridBagConstraints(1, 0, 1, 1, 0, 0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0,
						5, 0, 0), 0, 0);

		// statusCode must be non-null, because the checks below call equals on it. Each call adds
		// new filler labels, so the method is meant to run once per panel.
		add(getBtnReRelease(), gcReReleaseBtn);
		getBtnReRelease().setVisible(true);

		// Exact, case-sensitive matches. For example, "IIP" enables re-release, while "iip" or
		// "IP" leaves it visible but disabled.
		boolean rereleasableStatus = statusCode.equals("IIF")
				|| statusCode.equals("IIFF")
				|| statusCode.equals("IIPF")
				|| statusCode.equals("IIP")
				|| statusCode.equals(PaymentStatus.INSUFFICIENT_FUNDS.code);
		
		// The insufficient-funds code passes this check and isStopAvailable too, so that status
		// gets both an enabled re-release button and the stop button.
		getBtnReRelease().setEnabled(rereleasableStatus);	
		
		// In the stop layout, the columns are 1 re-release, 2 filler, 3 stop with a 50-pixel left
		// inset, 4 filler and 5 close. The two fillers have weight 1.0, so they share the spare
		// width and keep stop between the outer buttons.
		if(isStopAvailable(statusCode)){
			GridBagConstraints gcFiller1 = new GridBagConstraints(2, 0, 1, 1,
					1.0, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0,
							0, 0, 0), 0, 0);

			add(new SBLabel(), gcFiller1);

			GridBagConstraints gcStop = new GridBagConstraints(3, 0, 1, 1, 0, 0,
					GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(
							0, 50, 0, 0), 0, 0);

			add(getStopBtn(), gcStop);

			GridBagConstraints gcFiller2 = new GridBagConstraints(4, 0, 1, 1,
					1.0, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0,
							0, 0, 0), 0, 0);

			add(new SBLabel(), gcFiller2);

			GridBagConstraints gcBackBtn = new GridBagConstraints(5, 0, 1, 1, 0,
					0, GridBagConstraints.NORTHEAST, GridBagConstraints.NONE,
					new Insets(0, 0, 0, 0), 0, 0);

			add(getBackBtn(), gcBackBtn);
		}
		else{
			// Without stop, one filler spanning columns 0 to 3 with a 300-pixel right inset takes
			// the spare width, and close keeps column 5 anchored to the north-east.
			GridBagConstraints gcFiller2 = new GridBagConstraints(0, 0, 4, 1,
					1.0, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0,
							0, 0, 300), 0, 0);

			add(new SBLabel(), gcFiller2);

			GridBagConstraints gcBackBtn = new GridBagConstraints(5, 0, 1, 1, 0,
					0, GridBagConstraints.NORTHEAST, GridBagConstraints.NONE,
					new Insets(0, 0, 0, 0), 0, 0);

			add(getBackBtn(), gcBackBtn);
		}
	}

	/**
	 * A null statusCode throws here, because the first check calls equals on it. Matching is exact
	 * and case-sensitive. The insufficient-funds constant is compared the other way round, so the
	 * argument is on the right.
	 */
	protected boolean isStopAvailable(String statusCode){	
		return(statusCode.equals("AA")
			|| statusCode.equals("PA")
			|| statusCode.equals("CA")
			|| statusCode.equals("WA")
			|| statusCode.equals("BF")
			|| statusCode.equals("BS")
			|| statusCode.equals("BR")
			|| statusCode.equals("AI")
			|| PaymentStatus.INSUFFICIENT_FUNDS.code.equals(statusCode)
			||statusCode.equals("DSS")
			||statusCode.equals("FDS")
			||statusCode.equals("PDS"));
	}
	
	/**
	 * Based on the status that has been passed into this method, this method
	 * returns whether the status is either an instruction failed status or a
	 * transaction failed status.
	 * 
	 * @param status
	 *            The status to be checked.
	 * @return True if the status is an instruction failed or transaction
	 *         failed status, else false.
	 */
	private boolean onlyContainsInstructionFailedStatus(String status) {
		// A code counts if it appears in either list. For example, "EQ" is in the instruction list
		// and "NATD" in the debit list, so both return true.
		if (INSTRUCTION_FAILED_STATUSES.contains(status) 
				|| DEBIT_TRANSACTION_FAILED_STATUSES.contains(status)) {
			return true;
		}
		return false;
	}

	/**
	 * Get View Receipts button.
	 * 
	 * @return Instance of SBNavButton
	 */
	public SBNavButton getViewReceipts() {
		if (viewReceipts == null) {
			viewReceipts = new SBNavButton("viewReceipts", "PAY_INIViewReceipts");
			// The button starts disabled, so a caller has to enable it before it can be used.
			viewReceipts.setEnabled(false);
		}
		return viewReceipts;
	}
	/**
	 * Builds the summary audit button once. Its tooltip text comes from the same key that names
	 * the button.
	 */
	public SBNavButton getPrtSmryAuditBtn() {
		if (btnPrintSummaryAuditReport == null) {
			btnPrintSummaryAuditReport = new SBNavButton("PrintSummaryAuditReport",
					"PAY_COMMON_INIprintSummaryAudit");
			btnPrintSummaryAuditReport.setToolTipText(
					Internationalizer.getInstance().retrieveValue("PAY_COMMON_INIprintSummaryAudit"));
		}
		return btnPrintSummaryAuditReport;
	}

}
