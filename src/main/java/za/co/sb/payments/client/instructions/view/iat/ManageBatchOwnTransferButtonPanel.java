/*
 * Supplies the own-transfer button set for the batch management panel by overriding the inherited
 * button getters. Each overriding getter creates its navigation button on first call, gives it its
 * own action and label keys and a list of permission names, and caches it in the inherited field
 * for later calls. The copy-batch getter creates nothing and returns whatever the field holds. The
 * repair-batch button is created hidden.
 */
package za.co.sb.payments.client.instructions.view.iat;

import java.util.ArrayList;
import java.util.List;

import za.co.sb.core.client.components.button.SBI18NButton;
import za.co.sb.core.client.components.button.SBNavButton;
import za.co.sb.payments.client.instructions.view.ManageBatchInstructionButtonPanel;

public class ManageBatchOwnTransferButtonPanel extends
		ManageBatchInstructionButtonPanel {

	private static final long serialVersionUID = -5398948791587990327L;
	
	/**
	 * @return the audit instruction report button
	 */
	@Override
	public SBNavButton getAuditInstructionReportBtn() {
		// Created once; later calls return the same cached button, so its permission list is fixed
		// at first use.
		if (btnAuditInstructionReport == null) {
			List<String> faps = new ArrayList<String>();
			faps.add("SelfPaymentsInstructionInterimAudit");
			btnAuditInstructionReport = new SBNavButton("AuditOwnTransferReport", 
						"PAY_INIauditOwnTransferBatch",faps);
		}
		return btnAuditInstructionReport;
	}
	
	/**
	 * @return the cancelBtn
	 */
	@Override
	public SBNavButton getCancelBtn() {
		if (cancelBtn == null) {
			List<String> faps = new ArrayList<String>();
			faps.clear();
			faps.add("SelfPaymentsInstructionCancel");
			cancelBtn = new SBNavButton("CancelOwnTransfer", "PAY_INIcancelOwnTransferBatch",faps);
		}
		return cancelBtn;
	}
	
	/**
	 * @return the deleteBtn
	 */
	@Override
	public SBNavButton getDeleteBtn() {
		if (deleteBtn == null) {
			List<String> faps = new ArrayList<String>();
			faps.clear();
			faps.add("SelfPaymentsInstructionDelete");
			deleteBtn = new SBNavButton("DeleteOwnTransfer", "PAY_INIdeleteOwnTransferBatch",faps);
		}
		return deleteBtn;
	}
	
	/**
	 * @return the repairbtn
	 */
	@Override
	public SBNavButton getRepairBtn() {
		if (repairBtn == null) {
			List<String> faps = new ArrayList<String>();
			faps.clear();
			faps.add("SelfPaymentsInterAccountTransferRepair");
			repairBtn = new SBNavButton("Repair", "INIrepair",faps);
		}
		return repairBtn;
	}

	/**
	 * @return the stopBtn
	 */
	@Override
	public SBNavButton getStopBtn() {
		if (stopBtn == null) {
			List<String> faps = new ArrayList<String>();
			faps.clear();
			faps.add("SelfPaymentsInstructionStop");
			stopBtn = new SBNavButton("StopOwnTransfer", "PAY_INIstopOwnTransferBatch",faps);
		}
		return stopBtn;
	}
	
	@Override
	public SBNavButton getTransferAgainBtn()
	{
		if (transferAgainBtn == null)
		{
			List<String> faps = new ArrayList<String>();
			faps.clear();
			faps.add("SelfPaymentsInterAccountTransferCreate");
			// This is the only button given two permission names instead of one.
			faps.add("SelfPaymentsInterAccountTransferTransferAgain");
			transferAgainBtn = new SBNavButton("TransferAction", "PAY_INIactionTransfer", faps);
		}
		return transferAgainBtn;
	}
	
	@Override
	public SBNavButton getCopyBatchBtn()
	{
		// No lazy creation: the inherited field is returned as is, null if nothing else has set
		// it.
		return copyBatchBtn;
	}

	@Override
	public SBI18NButton getRepairBatchBtn() {
		if (repairBatchBtn == null) {
			repairBatchBtn = new SBI18NButton();
			// Hidden at creation, so this panel shows no repair-batch action unless something
			// later makes it visible.
			repairBatchBtn.setVisible(Boolean.FALSE);
		}
		return repairBatchBtn;
	}
	
	
}
