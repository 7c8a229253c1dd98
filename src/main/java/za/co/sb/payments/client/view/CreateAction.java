package za.co.sb.payments.client.view;

import za.co.sb.core.client.components.button.SBNavButton;
import za.co.sb.payments.common.utils.overallcustomerlimit.OverallCustomerLimitIssue;

/**
 * Payment action for creating a payment, bound to the view's create button.
 */
class CreateAction implements PaymentAction{

	@Override
	public String getName() {
		// The action is named SelectPaymentProfile, and overall-limit checks use the CREATE issue.
		return "SelectPaymentProfile";
	}

	@Override
	public OverallCustomerLimitIssue getOverallLimitIssue() {
		return OverallCustomerLimitIssue.CREATE;
	}

	@Override
	public SBNavButton getButton(BatchInstructionListView view) {
		return view.getBtnCreate();
	}

}
