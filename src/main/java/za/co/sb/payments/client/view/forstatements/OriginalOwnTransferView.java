/*
 * Shows an own-transfer instruction with only a back button and a transactions table built from a
 * fixed XML layout. enableCreditColumn uses the first row's currency to decide about the
 * credit-account column at index 7. It removes the column when that currency matches the transfer
 * currency label. It re-inserts the column at index 7 when the currencies differ.
 */
package za.co.sb.payments.client.view.forstatements;

import java.io.InputStream;
import java.util.HashMap;
import java.util.logging.Level;
import java.util.logging.Logger;

import za.co.sb.core.client.components.table.SBScrollableTable3;
import za.co.sb.core.client.components.table.SBTable3;
import za.co.sb.core.client.logging.factory.LoggerFactory;
import za.co.sb.core.client.logging.util.CommonLogUtil;
import za.co.sb.payments.client.view.ManageOwnTransferView;
import za.co.sb.payments.common.to.instruction.InstructionCRUDTO;

public class OriginalOwnTransferView extends ManageOwnTransferView {
	
	/**
	 * Holds the table last built by getTransactionsTable; each call replaces it.
	 */
	SBScrollableTable3 table = null;
	
	private final String className = OriginalOwnTransferView.class.getName();
	private final Logger log = LoggerFactory.getLoggerComponent().getLogger(
			className);

	@Override
	protected void populateButtons(InstructionCRUDTO instructionCRUDTO) {
		// Only the back button is placed on the panel; the instruction argument is not read.
		buttonPanel.setInstructionType(getInstructionType());
		pnlButtons = buttonPanel.getBackButton();
	}

	@Override
	protected void enableCreditColumn() {
		try {
			
			// Get the currency code of the first row
			
			HashMap rowValues = tblTransactions.getSBTable3().getTableModel().getAbsoluteValueAtRow(0);
			
			// The credit currency comes from the first row only. A missing value stays null.
			Object currencyCode = rowValues.get("CurrencyCode");
			creditAccountBaseCurrency = currencyCode == null ? null : new String(String.valueOf(currencyCode));
			
			
			
			// The column definition and the total definition both refer to the same model
			// definition at index 7.
			creditAccountColumnDefination = tblTransactions.getSBTable3().getTableModel().getColumnDefinition(7);
			creditAccountTotalColumnDefination = tblTransactions.getSBTable3().getTableModel().getColumnDefinition(7);
			// With eight columns the credit column is already removed, so the previously stored
			// column object is kept and later re-added by the show branch.
			if (tblTransactions.getSBTable3().getColumnCount() == 9) {
				creditAccountColumn = tblTransactions.getSBTable3().getColumnModel().getColumn(7);
			}
			
			String methodName = "enableCreditColumn";
			
			log.logp(Level.FINE, className, methodName,
					"enableCreditColumn" + ", creditAccountBaseCurrency: " + creditAccountBaseCurrency);

			log.logp(Level.FINE, className, methodName,
					"enableCreditColumn" + ", debitAccountBaseCurrency: " + debitAccountBaseCurrency);

			int columnCount = tblTransactions.getSBTable3().getColumnCount();
			
			
			// If either of these is null or empty, don't do anything
			if (creditAccountBaseCurrency == null
					|| creditAccountBaseCurrency.trim().equals("")
					|| debitAccountBaseCurrency == null
					|| debitAccountBaseCurrency.trim().equals("")) {
				log.logp(Level.FINE, className, methodName, "Doing nothing");
			}

			// if they are the same, hide credit account column if visible
			else if (creditAccountBaseCurrency.trim().equals(lblTransferCurrencyValue.getText().trim())) {

				// Hiding needs all nine columns and a visible definition, so a second call finds
				// it hidden and does nothing.
				if (columnCount == 9 && creditAccountColumnDefination.isVisible()) {
					tblTransactions.getSBTable3().removeColumn(creditAccountColumn);
					creditAccountColumnDefination.setVisible(false);
					log.logp(Level.FINE, className, methodName,
							"they are equal so hide the column");

				}
			}
			// else show the credit account column if hidden
			else if (columnCount == 8
					&& (!creditAccountColumnDefination.isVisible())) {
				
				creditAccountColumnDefination.setVisible(true);
				// addColumn appends at the end: with eight columns shown it lands at index 8, and
				// moveColumn then shifts it from index 8 to index 7.
				tblTransactions.getSBTable3().getColumnModel().addColumn(
						creditAccountColumn);
				
				// move the column to the correct position
				tblTransactions.getSBTable3().moveColumn(tblTransactions.getSBTable3().getColumnCount() - 1,
						7);
				creditAccountColumnDefination.setVisible(true);
				log.logp(Level.FINE, className, methodName,
						"they are not equal so show the column");

			}
		} catch (Exception e) {
			// Any exception in the steps above is logged at SEVERE with its stack trace and not
			// rethrown, so column changes already made stay in place.
			log.logp(Level.SEVERE, className, "enableCreditColumn failed",
					CommonLogUtil.stack2string(e));
		}

	}
	
	@Override
	protected SBScrollableTable3 getTransactionsTable(){
		// The layout XML is looked up by bare name on the current thread's context class loader.
		InputStream instructionsInputStream = Thread.currentThread()
				.getContextClassLoader().getResourceAsStream(
						"pay_manageOwnTransferTable.xml");
		table = new SBScrollableTable3(new SBTable3(instructionsInputStream));
		
		// Remove credit account column
		table.getSBTable3().removeColumn(creditAccountColumn);
		return table;
	}

}
