/*
 * Supplies the buttons for managing an own-transfer instruction by overriding the inherited lazy
 * getters, so each button is built on first request with own-transfer action names, label keys and
 * a one-entry permission list. Each getter caches its button in a field. Later calls return the
 * same instance, and the tooltip, visibility and action fixed at creation stay with it.
 * setupButtonPanel defers to the superclass and then forces re-release visible. The print-audit
 * button reads the current instruction status from ManageBatchOwnTransferView to choose between a
 * final and an interim action.
 */
package za.co.sb.payments.client.instructions.view.iat;

import java.util.ArrayList;
import java.util.List;

import za.co.sb.cashmanutils.common_utils.status.PaymentStatus;
import za.co.sb.core.client.components.button.SBButton;
import za.co.sb.core.client.components.button.SBNavButton;
import za.co.sb.core.client.internationalizer.Internationalizer;
import za.co.sb.payments.client.instructions.view.ManageInstructionButtonPanel;

/**
 * The panel containing all of the buttons for the manage instructions view.
 */
public class ManageOwnTransferButtonPanel extends ManageInstructionButtonPanel {

	public static final String PRINT_SUMMARY_AUDIT_REPORT_ACTION = "PrintSummaryAuditReport";
	/**
	 * The one key serves as the summary-audit button's label key and, resolved through the
	 * Internationalizer, as its tooltip text.
	 */
	private static final String PRINT_SUMMARY_AUDIT_INI_KEY = "PAY_COMMON_INIprintSummaryAudit";
	private static final long serialVersionUID = 2805700315956377030L;
	
	private SBNavButton printSummaryAuditBtn;
	@Override
	public SBNavButton getStopBtn() {
		// The null check means the stop button and its permission entry are fixed on the first
		// call; the other getters below follow the same build-once pattern.
		if(stopBtn == null) {
		List<String> faps = new ArrayList<String>();
		faps.clear();
		faps.add("SelfPaymentsInstructionStop");
		stopBtn = new SBNavButton("StopOwnTransfer", "INIstopOwnTransfer", faps);
		}
			return stopBtn;
	}
	@Override
	public SBNavButton getCancelBtn() {
		if(cancelBtn == null) {
			List<String> faps = new ArrayList<String>();
			faps.clear();
			faps.add("SelfPaymentsInstructionCancel");
			cancelBtn = new SBNavButton("CancelOwnTransfer", "INIcancelOwnTransfer", faps);
		}
		return cancelBtn;
	}
	@Override
	public SBNavButton getDeleteBtn() {
		if(deleteBtn == null) {
			List<String> faps = new ArrayList<String>();
			faps.clear();
			faps.add("SelfPaymentsInstructionDelete");
			deleteBtn = new SBNavButton("DeleteOwnTransfer", "INIdeleteOwnTransfer", faps);
		}
		return deleteBtn;
	}
	@Override
	/**
	 * Returns the repair button.
	 */
	public SBNavButton getRepairBtn() {
		if (repairBtn == null) {
			List<String> faps = new ArrayList<String>();
			faps.clear();
			faps.add("SelfPaymentsInterAccountTransferRepair");
			repairBtn = new SBNavButton("Repair", "INIrepair", faps);
		}
		return repairBtn;
	}
	/**
	 * Returns the ReRelease button.
	 * 
	 * @return the ReRelease button.
	 */
	@Override
	public SBNavButton getBtnReRelease() {
		if (btnReRelease == null) {
			List<String> faps = new ArrayList<String>(1);
			faps.add("SelfPaymentsManageOrderReRelease");
			btnReRelease = new SBNavButton("ReRelease", "INIReRelease", faps);
		}
		return btnReRelease;
	}
	/**
	 * Re-release is shown once the panel is set up, as in ManagePaymentButtonPanel; the status only
	 * decides whether it is enabled.
	 */
	@Override
	public void setupButtonPanel(String status, Long instructionId, long instructionVersion, boolean enableRepair) {
		// The superclass runs first so that whatever visibility it gives re-release is replaced by
		// the line after it; swapping the two lines would let the superclass call decide again.
		super.setupButtonPanel(status, instructionId, instructionVersion, enableRepair);
		getBtnReRelease().setVisible(true);
	}
	/**
	 * Returns the Audit Report button.
	 */
	@Override
	public SBNavButton getAuditInstructionReportBtn() {
		if (btnAuditInstructionReport == null) {
			List<String> faps = new ArrayList<String>();
			faps.add("SelfPaymentsInstructionInterimAudit");
			btnAuditInstructionReport = new SBNavButton("AuditOwnTransferReport", "PAY_INIauditOwnTransfer", faps);
		}
		return btnAuditInstructionReport;
	}
	/**
	 * @return a button allowing the user to print the audit report.
	 */
	@Override
	public SBNavButton getPrintAuditReportBtn() {
		
		// The final-or-interim choice is made only when the button is first built, so a later
		// change of status keeps the cached action and tooltip. Both branches use the same label
		// key and differ only in action name and tooltip.
		if (btnPrintAuditReport == null) {
			List<String> faps = new ArrayList<String>();
			faps.add("SelfPaymentsInstructionInterimAudit");
			String statusCode = ManageBatchOwnTransferView.getInstructionStatusCodeForInterimAudit();
			if (isBatchInFinalState(statusCode)) {
				final String toolTip = Internationalizer.getInstance().retrieveValue("PAY_INIprintFinalAuditToolTip");
				btnPrintAuditReport = new SBNavButton("PrintFinalAuditReport", "PAY_INIprintInterimAuditReport", faps);
				btnPrintAuditReport.setToolTipText(toolTip);
			} else {
				final String toolTip = Internationalizer.getInstance().retrieveValue("PAY_INIprintInterimAuditToolTip");
				btnPrintAuditReport = new SBNavButton("PrintInterimAuditReport", "PAY_INIprintInterimAuditReport", faps);
				btnPrintAuditReport.setToolTipText(toolTip);
			}
		}
		return btnPrintAuditReport;
	}
	/**
	 * True when the code matches, ignoring case, IP, IS, IF, PR or the manually-declined status
	 * code. A null code matches none and yields false, so the interim button is built. For example
	 * "pr" gives true and leads to PrintFinalAuditReport.
	 */
	private boolean isBatchInFinalState(String statusCode) {
		if ("IP".equalsIgnoreCase(statusCode) || "IS".equalsIgnoreCase(statusCode) || "IF".equalsIgnoreCase(statusCode)
				|| "PR".equalsIgnoreCase(statusCode) || PaymentStatus.DECLINED_MANUALLY_REJECTED.code.equalsIgnoreCase(statusCode)) {
			return true;
		}
		return false;
	}

	/**
	 * Shares the delete permission entry with the single-delete button and stays hidden until some
	 * caller sets it visible.
	 */
	public SBNavButton getDeleteSelectedBtn() {
		if(btnDeleteSelected == null) {
			List<String> faps = new ArrayList<String>();
			faps.add("SelfPaymentsInstructionDelete");
			final String toolTip = Internationalizer.getInstance().retrieveValue("PAY_INIdeleteSelected");
			btnDeleteSelected = new SBNavButton("DeleteSelected", "PAY_INIdeleteSelected", faps);
			btnDeleteSelected.setToolTipText(toolTip);
			btnDeleteSelected.setVisible(false);
		}
		return btnDeleteSelected;
	}
	/**
	 * Returns the Export audit report button.
	 */
	@Override
	public SBNavButton getExportAuditReportBtn() {
		if (btnExportAuditReport == null) {
			List<String> faps = new ArrayList<String>();
			faps.add("SelfPaymentsInstructionInterimAudit");
			final String toolTip = Internationalizer.getInstance().retrieveValue("PAY_INIexportInterimAuditToolTip");
			btnExportAuditReport = new SBNavButton("ExportAudit", "PAY_INIexportAuditReport", faps);
			btnExportAuditReport.setToolTipText(toolTip);
		}
		return btnExportAuditReport;
	}
	/**
	 * Plain buttons without a permission list, unlike the navigation buttons here, created lazily
	 * by the two getters below.
	 */
	protected SBButton btnNext = null;
	protected SBButton btnPrevious = null;
	/**
	 * Returns the previous button.
	 * 
	 * @return the previous button.
	 */
	public SBButton getPreviousBtn() {
		if (btnPrevious == null) {
			List<String> faps = new ArrayList<String>();
			faps.add("SelfPaymentsInstructionView");
			// The same key is the constructor argument and, resolved through the
			// Internationalizer, the tooltip text; the next button is built the same way.
			final String toolTip = Internationalizer.getInstance().retrieveValue("PAY_INIprevious");
			btnPrevious = new SBButton("PAY_INIprevious");
			btnPrevious.setToolTipText(toolTip);
		}
		return btnPrevious;
	}
	
	/**
	 * Returns the next button.
	 * 
	 * @return the next button.
	 */
	public SBButton getNextBtn() {
		if (btnNext == null) {
			List<String> faps = new ArrayList<String>();
			faps.add("SelfPaymentsInstructionView");
			final String toolTip = Internationalizer.getInstance().retrieveValue("PAY_INInext");
			btnNext = new SBButton("PAY_INInext");
			btnNext.setToolTipText(toolTip);
		}
		return btnNext;
	}
	
	 /**
	  * Built without a permission list, unlike the other navigation buttons in this panel, and
	  * hidden until a caller shows it.
	  */
	 public SBNavButton getPrintSummaryAuditBtn() {
		    if (printSummaryAuditBtn == null) {
		      printSummaryAuditBtn = new SBNavButton(PRINT_SUMMARY_AUDIT_REPORT_ACTION, PRINT_SUMMARY_AUDIT_INI_KEY);
		      printSummaryAuditBtn.setToolTipText(Internationalizer.getInstance().retrieveValue(PRINT_SUMMARY_AUDIT_INI_KEY));
		      printSummaryAuditBtn.setVisible(false);
		    }
		    return printSummaryAuditBtn;
		  }
	}
