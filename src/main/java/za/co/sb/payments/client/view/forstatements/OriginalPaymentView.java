/*
 * Shows a payment instruction with only a back button. Its transactions table is built from a
 * fixed XML layout, and the credit-account column is removed from the column model before the
 * table is returned.
 */
package za.co.sb.payments.client.view.forstatements;

import java.io.InputStream;

import za.co.sb.core.client.components.table.SBScrollableTable3;
import za.co.sb.core.client.components.table.SBTable3;
import za.co.sb.payments.client.view.ManagePaymentView;
import za.co.sb.payments.common.to.instruction.InstructionCRUDTO;

public class OriginalPaymentView extends ManagePaymentView {
	
	SBScrollableTable3 table = null;
	
	@Override
	protected void populateButtons(InstructionCRUDTO instructionCRUDTO) {
		// The instruction argument is not read; only the back button is placed on the panel.
		buttonPanel.setInstructionType(getInstructionType());
		pnlButtons = buttonPanel.getBackButton();
	}
	
	@Override
	protected SBScrollableTable3 getTransactionsTable(){
		InputStream instructionsInputStream = Thread.currentThread()
				.getContextClassLoader().getResourceAsStream(
						"pay_manageInstructionsTable.xml");
		// Each call builds a new table and stores it in the field before the column is removed.
		table = new SBScrollableTable3(new SBTable3(instructionsInputStream));
		
		table.getSBTable3().getColumnModel().removeColumn(creditAccountColumn);
		return table;
	}

}
