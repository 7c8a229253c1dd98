/*
 * Supplies the parent list view with fixed message keys, a lazily built table and a stored
 * pre-selected status, passing "payments" to the parent constructor.
 */
package za.co.sb.payments.client.instructions.view.tpp;

import java.io.InputStream;

import za.co.sb.core.client.components.table.SBScrollableTable3;
import za.co.sb.core.client.components.table.SBTable3;
import za.co.sb.payments.client.view.InstructionListView;

/**
 * The search of individual third-party payments (instructions), by status and value date.
 */
public class PaymentInstructionListView extends InstructionListView {

	private static final long serialVersionUID = 1L;

	/**
	 * Stays null until the setter runs; the getter returns it unchanged.
	 */
	private String preSelectedStatus = null;

	public PaymentInstructionListView() {
		super("payments");
	}

	@Override
	protected String getBorderTitle() {
		return "PAY_INIsearchPayments";
	}

	@Override
	protected String getCreateButtonName() {
		return "PAY_INIcreatePayment";
	}

	@Override
	protected SBScrollableTable3 getInstructionsTable() {
		// Built only on the first call, from a column definition resource loaded through the
		// context class loader; later calls reuse the same table.
		if (tblInstructions == null) {
			InputStream inputStream = Thread.currentThread().getContextClassLoader()
					.getResourceAsStream("pay_paymentInstructionListTable.xml");
			tblInstructions = new SBScrollableTable3(new SBTable3(inputStream));
		}
		return tblInstructions;
	}

	@Override
	protected String getPreSelectedStatus() {
		return preSelectedStatus;
	}

	@Override
	protected void setPreSelectedStatus(String inStatus) {
		preSelectedStatus = inStatus;
	}
}
