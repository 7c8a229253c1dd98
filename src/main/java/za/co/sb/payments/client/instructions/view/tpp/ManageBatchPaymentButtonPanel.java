/*
 * Overrides the inherited button getters so batch payment screens get payment-specific buttons.
 * Each getter creates its button on first call, stores it in the inherited field and returns that
 * same instance afterwards. Six buttons receive a one-entry faps list, while the transfer-again
 * and copy-batch buttons get none, and the transfer-again button is hidden as soon as it is built.
 */
package za.co.sb.payments.client.instructions.view.tpp;

import java.util.ArrayList;
import java.util.List;

import za.co.sb.core.client.components.button.SBI18NButton;
import za.co.sb.core.client.components.button.SBNavButton;
import za.co.sb.payments.client.instructions.view.ManageBatchInstructionButtonPanel;

public class ManageBatchPaymentButtonPanel extends ManageBatchInstructionButtonPanel{

	
	public SBNavButton getStopBtn(){
		if(stopBtn == null){
			List<String> faps = new ArrayList<String>();
			faps.clear();
			faps.add("SelfPaymentsInstructionStop");
			stopBtn = new SBNavButton("StopPayment", "PAY_INIstopPaymentGroup", faps);
		}
		return stopBtn;
	}

	public SBNavButton getCancelBtn(){
		if(cancelBtn == null){
			List<String> faps = new ArrayList<String>();
			faps.clear();
			faps.add("SelfPaymentsInstructionCancel");
			cancelBtn = new SBNavButton("CancelPayment", "PAY_INIcancelPaymentBatch", faps);
		}
		return cancelBtn;
	}

	public SBNavButton getDeleteBtn(){
		if(deleteBtn == null){
			List<String> faps = new ArrayList<String>();
			faps.clear();
			faps.add("SelfPaymentsInstructionDelete");
			deleteBtn = new SBNavButton("DeletePayment", "PAY_INIdeletePaymentBatch", faps);
		}
		return deleteBtn;
	}
	
	public SBNavButton getRepairBtn() {
		if(repairBtn == null){
			List<String> faps = new ArrayList<String>();
			faps.clear();
			faps.add("SelfPaymentsThirdPartyPaymentRepair");
			repairBtn = new SBNavButton("Repair", "INIrepair",faps);
		}
		return repairBtn;
	}

	
	@Override
	public SBNavButton getAuditInstructionReportBtn() {
		if(btnAuditInstructionReport == null){
			List<String> faps = new ArrayList<String>();
			faps.add("SelfPaymentsInstructionInterimAudit");
			btnAuditInstructionReport = new SBNavButton("AuditPayment", "PAY_INIauditPaymentGroup", faps);
		}
		return btnAuditInstructionReport;
	}

	@Override
	public SBNavButton getTransferAgainBtn() {
		if(transferAgainBtn == null){
			transferAgainBtn = new SBNavButton("TransferAction", "PAY_INIactionTransfer");
			// Hidden at creation, so showing it is left to code outside this getter.
			transferAgainBtn.hide();
		}
		return transferAgainBtn;
	}
	
	@Override
	public SBNavButton getCopyBatchBtn() {
		if(copyBatchBtn == null){
			copyBatchBtn = new SBNavButton("CopyBatch", "PAY_INIcopyPaymentBatch");		
		}
		return copyBatchBtn;
	}

    @Override
    public SBI18NButton getRepairBatchBtn() {
        if (repairBatchBtn == null) {
            List<String> faps = new ArrayList<String>();
            faps.add("SelfPaymentsThirdPartyPaymentCreate");
            // Unlike the other buttons, this one is a plain SBI18NButton built from only a label
            // key and the faps list, with no action identifier.
            repairBatchBtn = new SBI18NButton("PAY_INIRepairPaymentBatch",faps);
        }
        return repairBatchBtn;
    }

}
