package za.co.sb.payments.client.beneficiaries.view;

/**
 * The name under which the beneficiary selection of payment capture logs. Its recurring payments
 * form, SelectBeneficiaryForInstructionView, logs under this class name.
 */
public final class SelectBeneficiaryView {

	private SelectBeneficiaryView() {
	}
}
