/*
 * A mandate details panel whose bank-name combo box is filled with participating agent banks
 * fetched through the flow controller. fetchListOfParticipatingBanks must run before
 * setListOfParticipatingBanks, which adds each new bank name and then selects
 * MandateConstants.INI_ALL.
 */
package za.co.sb.payments.client.authenticatedmandates;

import za.co.sb.core.client.components.navigation.FlowFactory;
import za.co.sb.payments.client.mandates.MandateConstants;
import za.co.sb.payments.client.mandates.MandateDetailsPnl;
import za.co.sb.payments.client.mandates.MandatesController;
import za.co.sb.payments.mandatesservice.to.DebtorBankAccountDetailsTOList;
import za.co.sb.payments.mandatesservice.to.DebtorBankDetailTO;

public class CVAMandateDetailsPnl extends MandateDetailsPnl {

	private static final long serialVersionUID = 8417457939240813749L;
	private DebtorBankAccountDetailsTOList bankDetailList;
	public CVAMandateDetailsPnl(MandatesController mandatesController) {
		super(mandatesController);
	}

	public void fetchListOfParticipatingBanks() {
		bankDetailList = new DebtorBankAccountDetailsTOList();
		// The list is replaced by whatever the fetchDebtorBankForMandate action returns, which may
		// be null.
		bankDetailList = (DebtorBankAccountDetailsTOList) FlowFactory.getInstance().getFlowController()
				.getTO("fetchDebtorBankForMandate");
	}
	
	public void setListOfParticipatingBanks() {
		if (bankDetailList != null && bankDetailList.getDebtorBankAccountDetailsTOList() != null
				&& !bankDetailList.getDebtorBankAccountDetailsTOList().isEmpty()) {
			for (DebtorBankDetailTO debtorBankTO : bankDetailList.getDebtorBankAccountDetailsTOList()) {
				// debtorBankSet, inherited from MandateDetailsPnl, keeps each bank name once.
				// Duplicates in the list, or repeated calls, therefore add no second combo entry.
				if (!debtorBankSet.contains(debtorBankTO.getParticipatingAgentBank())) {
					debtorBankSet.add(debtorBankTO.getParticipatingAgentBank());
					getBankNameComboBox().addItem(debtorBankTO.getParticipatingAgentBank());
				}
			}
		}
		// INI_ALL is selected whether or not any bank was added, including when the fetched list
		// was null or empty.
		getBankNameComboBox().setSelectedItem(MandateConstants.INI_ALL);
	}
}
