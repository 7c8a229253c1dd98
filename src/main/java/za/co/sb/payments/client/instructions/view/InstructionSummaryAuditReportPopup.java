/*
 * Supplies the proceed button for the instruction flavour of the summary audit report popup.
 */
package za.co.sb.payments.client.instructions.view;

import java.awt.event.ActionEvent;

import za.co.sb.core.client.components.button.SBI18NButton;
import za.co.sb.core.client.components.navigation.FlowFactory;
import za.co.sb.core.client.components.navigation.ThreadedActionListener;
import za.co.sb.payments.common.client.instructions.view.SummaryAuditReportPopup;

/**
 * Instruction specific implementation for the Summary Audit Report Popup
 * 
 *
 */
public class InstructionSummaryAuditReportPopup extends SummaryAuditReportPopup {


	/**
	 * @see za.co.sb.payments.common.client.instructions.view.SummaryAuditReportPopup#getProceedButton()
	 */
	protected SBI18NButton getProceedButton() {
		// Built once. Pressing it fires OneTx when the one-transaction radio button is selected
		// and AllTxs otherwise, and then fires Cancel.
		if (btnProceed == null) {
			btnProceed = new SBI18NButton("INIproceed");
			btnProceed.addActionListener(new ThreadedActionListener() {
				public void actionPerformed(ActionEvent e) {
					FlowFactory.getInstance().getFlowController().fireAction(
					        InstructionSummaryAuditReportPopup.this.getOneTransactionRadBtn().isSelected() ? "OneTx" : "AllTxs");
					FlowFactory.getInstance().getFlowController().fireAction("Cancel");
				}
			});
		}

		return btnProceed;
	}
}
