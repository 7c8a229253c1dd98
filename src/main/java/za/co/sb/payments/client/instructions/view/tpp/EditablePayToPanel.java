/*
 * Keeps the beneficiary rows of a payment being captured and turns them into credit transactions.
 * Rows enter in three ways. addBeneficiaries adds rows taken from selected or ad hoc
 * beneficiaries, and populateTransactions replaces the table with an existing instruction's
 * credits. The owning screen then calls validatePanel, getTransferAmountTotal and
 * prepareCreditTransactions, which all read the same row Data through text() and amount(). Every
 * row is built by newRow, so every column key is present from the start, and blank or missing
 * values are read back as empty strings.
 */
package za.co.sb.payments.client.instructions.view.tpp;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.io.InputStream;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import za.co.sb.core.client.components.button.SBI18NButton;
import za.co.sb.core.client.components.button.SBNavButton;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.label.SBLabel;
import za.co.sb.core.client.components.navigation.SBMessage;
import za.co.sb.core.client.components.table.SBScrollableTable3;
import za.co.sb.core.client.components.table.SBTable3;
import za.co.sb.core.client.internationalizer.Internationalizer;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.datamodel.DataImpl;
import za.co.sb.payments.instructionservice.to.AddressTO;
import za.co.sb.payments.instructionservice.to.AlertDetailsListTO;
import za.co.sb.payments.instructionservice.to.TransactionCRUDTO;

/**
 * The editable "pay to" part of the payment capture screens: one row per beneficiary with the
 * amount and reference to pay. Rows come from the beneficiary selection (same keys as the
 * beneficiary list: CounterPartyName, AccountNumber, BranchSortCode, BicSwiftCode ...), from an
 * instruction being edited, or from the ad hoc beneficiary capture.
 */
public class EditablePayToPanel extends SBPanel {

	private static final long serialVersionUID = 1L;

	private static final String PAY_TO_TABLE = "pay_paymentPayToTable.xml";
	/**
	 * Keys of each row's Data. validatePanel, getTransferAmountTotal and prepareCreditTransactions
	 * read the rows back by these same keys.
	 */
	public static final String NAME = "CounterPartyName";
	public static final String ACCOUNT_NUMBER = "AccountNumber";
	public static final String BRANCH_CODE = "BranchSortCode";
	public static final String BIC = "BicSwiftCode";
	public static final String COUNTRY = "BankCountryCode";
	public static final String AMOUNT = "TransferAmount";
	public static final String REFERENCE = "CounterPartyReference";
	public static final String PAY_CODE = "CVAPayCode";
	/** The pay alerts of the row's beneficiary, a child of the row (as the first-commit pay-to tables keep them). */
	public static final String ALERTS = "AlertDetailsListTO";
	/**
	 * Only populateTransactions writes this key, and nothing in this class reads it back.
	 * prepareCreditTransactions numbers its credits from row order instead.
	 */
	private static final String TRANSACTION_ID = "TransactionId";

	private SBScrollableTable3 tblBeneficiary = null;
	private SBNavButton selectBeneficiaryBtn = null;
	private SBI18NButton addRowBtn = null;
	private SBI18NButton removeRowBtn = null;

	public EditablePayToPanel() {
		super();
		initialize();
	}

	private void initialize() {
		setLayout(new GridBagLayout());
		// The table spans all four grid columns and takes all spare height. The buttons sit on the
		// row below it.
		add(getTblBeneficiary(), new GridBagConstraints(0, 0, 4, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));
		add(getSelectBeneficiaryBtn(), new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.NONE, new Insets(0, 5, 5, 0), 0, 0));
		add(getAddRowBtn(), new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.NONE, new Insets(0, 5, 5, 0), 0, 0));
		add(getRemoveRowBtn(), new GridBagConstraints(2, 1, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.NONE, new Insets(0, 5, 5, 0), 0, 0));
		// The empty label has the only horizontal weight on the button row, so it takes up the
		// spare width and keeps the three buttons packed to the left.
		add(new SBLabel(), new GridBagConstraints(3, 1, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
	}

	public SBScrollableTable3 getTblBeneficiary() {
		if (tblBeneficiary == null) {
			// The table definition is loaded lazily from the classpath through the context class
			// loader, the first time any method asks for the table.
			InputStream inputStream = Thread.currentThread().getContextClassLoader().getResourceAsStream(PAY_TO_TABLE);
			tblBeneficiary = new SBScrollableTable3(new SBTable3(inputStream));
			// The pay code column stays hidden until enablePayCodeColumn shows it. It still exists
			// in every row because newRow fills it.
			tblBeneficiary.getSBAbstractTable3().hideColumn(PAY_CODE);
		}
		return tblBeneficiary;
	}

	/** Opens the beneficiary list, whose selection comes back through the screen. */
	public SBNavButton getSelectBeneficiaryBtn() {
		if (selectBeneficiaryBtn == null) {
			// Its action key goes to the navigation flow. The screen's notifyReturn then adds the
			// beneficiaries picked in the list.
			selectBeneficiaryBtn = new SBNavButton("SelectBeneficiary", "INIselectBeneficiary");
		}
		return selectBeneficiaryBtn;
	}

	/** Opens the ad hoc beneficiary capture, whose beneficiary comes back through the screen. */
	public SBI18NButton getAddRowBtn() {
		if (addRowBtn == null) {
			// Although named add row, this button adds no row itself. It fires
			// CreateAdhocBeneficiary, and the captured beneficiary arrives later through the
			// screen's notifyReturn.
			addRowBtn = new SBNavButton("CreateAdhocBeneficiary", "PAY_INIaddAdhocBeneficiary");
		}
		return addRowBtn;
	}

	public SBI18NButton getRemoveRowBtn() {
		if (removeRowBtn == null) {
			removeRowBtn = new SBI18NButton("PAY_INIremoveSelected");
			// This is the only button here that acts locally: it removes the selected rows without
			// going through the flow.
			removeRowBtn.addActionListener(e -> getTblBeneficiary().getSBAbstractTable3().removeSelectedRows());
		}
		return removeRowBtn;
	}

	private static Data newRow() {
		Data row = new DataImpl();
		// All eight columns start as empty strings, so later code finds every key present.
		// TRANSACTION_ID and ALERTS are not part of this set.
		for (String key : new String[] { NAME, ACCOUNT_NUMBER, BRANCH_CODE, BIC, COUNTRY, AMOUNT, REFERENCE, PAY_CODE }) {
			row.addValue(key, "");
		}
		return row;
	}

	/** Adds the beneficiaries chosen from the beneficiary list, each with an empty amount and reference. */
	public void addBeneficiaries(List<Data> beneficiaries) {
		List<Data> rows = new ArrayList<Data>();
		for (Data beneficiary : beneficiaries) {
			Data row = newRow();
			// Only the five identity columns are copied from the beneficiary, so the amount,
			// reference and pay code stay empty for the user to fill.
			for (String key : new String[] { NAME, ACCOUNT_NUMBER, BRANCH_CODE, BIC, COUNTRY }) {
				if (beneficiary.hasValueKey(key)) {
					row.addValue(key, beneficiary.getValue(key));
				}
			}
			if (beneficiary.hasChildKey(ALERTS)) {
				row.addChild(ALERTS, beneficiary.getChild(ALERTS));
			}
			rows.add(row);
		}
		// New rows go through insertData, while populateTransactions uses setData.
		getTblBeneficiary().getSBAbstractTable3().insertData(rows);
	}

	/** Shows the credit transactions of an instruction being edited or repaired. */
	public void populateTransactions(List<TransactionCRUDTO> creditTransactions) {
		List<Data> rows = new ArrayList<Data>();
		for (TransactionCRUDTO transaction : creditTransactions) {
			Data row = newRow();
			put(row, NAME, transaction.getAccountOwnerName());
			put(row, ACCOUNT_NUMBER, transaction.getAccountNumber());
			put(row, BRANCH_CODE, transaction.getBranchSortCode());
			put(row, BIC, transaction.getInternationalBankCode());
			// The country comes from the bank address when the transaction has one, otherwise from
			// the transaction's own country code.
			put(row, COUNTRY, transaction.getBankAddressTO() == null ? transaction.getCountryCode()
					: transaction.getBankAddressTO().getCountryCode());
			// toPlainString avoids exponent notation, so an amount of 1E+3 is shown as 1000.
			put(row, AMOUNT, transaction.getAmount() == null ? null : transaction.getAmount().toPlainString());
			put(row, REFERENCE, transaction.getDescription());
			put(row, TRANSACTION_ID, transaction.getTransactionId() == null ? null : transaction.getTransactionId().toString());
			if (transaction.getAlertDetailsListTO() != null) {
				row.addChild(ALERTS, transaction.getAlertDetailsListTO().returnAsData());
			}
			rows.add(row);
		}
		getTblBeneficiary().getSBAbstractTable3().setData(rows);
	}

	private static void put(Data row, String key, String value) {
		// Null is stored as an empty string, so text() and the table never see a null value.
		row.addValue(key, value == null ? "" : value);
	}

	/** The rows; a table never filled has none. */
	private List<Data> getRows() {
		List<Data> rows = getTblBeneficiary().getSBAbstractTable3().getTableModel().getData();
		// When the model has no data, a new empty list is returned, so callers can count and loop
		// without a null check.
		return rows == null ? new ArrayList<Data>() : rows;
	}

	/** Checks every row has a name, an account number, a branch code and an amount above zero. */
	public ArrayList<SBMessage> validatePanel(ArrayList<SBMessage> errorMessages) {
		List<Data> rows = getRows();
		// An empty table gives one mandatory-beneficiary message. The loop below then adds
		// nothing.
		if (rows.isEmpty()) {
			errorMessages.add(new SBMessage(SBMessage.ERROR_MESSAGE, "gERRmandatoryField",
					new String[] { Internationalizer.getInstance().retrieveValue("INIbeneficiary") }));
		}
		for (int row = 0; row < rows.size(); row++) {
			for (String key : new String[] { NAME, ACCOUNT_NUMBER, BRANCH_CODE, AMOUNT }) {
				if (text(rows.get(row), key).isEmpty()) {
					// The label key is built from the column key, for example
					// PAY_INICounterPartyName. The row number shown is 1-based.
					errorMessages.add(new SBMessage(SBMessage.ERROR_MESSAGE, "PAY_ERRmandatoryFieldOnRow", new String[] {
							Internationalizer.getInstance().retrieveValue("PAY_INI" + key), Integer.toString(row + 1) }));
				}
			}
			String amount = text(rows.get(row), AMOUNT);
			// A blank amount already got the mandatory message above, so it is not reported again
			// as invalid. For example, "1,250.00" parses to 1250.00 and passes, "-5" has signum -1
			// and fails, and "abc" parses to null and fails.
			if (!amount.isEmpty() && (amount(amount) == null || amount(amount).signum() <= 0)) {
				errorMessages.add(new SBMessage(SBMessage.ERROR_MESSAGE, "PAY_ERRinvalidAmountOnRow", new String[] { amount, Integer.toString(row + 1) }));
			}
		}
		return errorMessages;
	}

	private static String text(Data row, String key) {
		String value = row.hasValueKey(key) ? row.getValue(key) : null;
		// A missing key and a null value both read as "", and surrounding whitespace is trimmed,
		// so a value of only spaces counts as blank.
		return value == null ? "" : value.trim();
	}

	private static BigDecimal amount(String text) {
		try {
			// Commas are removed before parsing, so "2,000.50" becomes 2000.50. Text that still
			// fails to parse gives null instead of an exception.
			return new BigDecimal(text.replace(",", ""));
		} catch (NumberFormatException e) {
			return null;
		}
	}

	public Integer getNoOfTransactionsOnTbl() {
		return getRows().size();
	}

	public BigDecimal getTransferAmountTotal() {
		BigDecimal total = BigDecimal.ZERO;
		// Amounts that do not parse are skipped, not counted as errors. Rows "100", "abc" and
		// "2,000.50" total 2100.50, and an empty table totals zero.
		for (Data row : getRows()) {
			BigDecimal amount = amount(text(row, AMOUNT));
			if (amount != null) {
				total = total.add(amount);
			}
		}
		return total;
	}

	/**
	 * The credit transactions of the rows, in the transfer currency; ids start at 2, after the
	 * debit (1).
	 */
	public List<TransactionCRUDTO> prepareCreditTransactions(String transferCurrency) {
		List<TransactionCRUDTO> credits = new ArrayList<TransactionCRUDTO>();
		List<Data> rows = getRows();
		for (int row = 0; row < rows.size(); row++) {
			Data data = rows.get(row);
			TransactionCRUDTO credit = new TransactionCRUDTO();
			credit.setTransactionType("C");
			// The id comes from the row's position: row index 0 gets 2 and row index 1 gets 3.
			// Removing a row therefore renumbers the rows after it.
			credit.setTransactionId(Long.valueOf(row + 2));
			credit.setAccountOwnerName(text(data, NAME));
			credit.setAccountNumber(text(data, ACCOUNT_NUMBER));
			credit.setBranchSortCode(text(data, BRANCH_CODE));
			credit.setInternationalBankCode(text(data, BIC));
			credit.setCountryCode(text(data, COUNTRY));
			// The country is written both on the transaction and on a new bank address, matching
			// the two places populateTransactions reads it from.
			AddressTO bankAddress = new AddressTO();
			bankAddress.setCountryCode(text(data, COUNTRY));
			credit.setBankAddressTO(bankAddress);
			// This is null when the amount text does not parse. validatePanel rejects such rows,
			// so it is meant to run before this method.
			credit.setAmount(amount(text(data, AMOUNT)));
			credit.setCurrency(transferCurrency);
			credit.setDescription(text(data, REFERENCE));
			if (data.hasChildKey(ALERTS)) {
				// The alerts stored as a child Data are turned back into an AlertDetailsListTO,
				// the reverse of what populateTransactions does.
				credit.setAlertDetailsListTO((AlertDetailsListTO) new AlertDetailsListTO().returnInstanceFromData(data.getChild(ALERTS)));
			}
			credits.add(credit);
		}
		return credits;
	}

	public void enablePayCodeColumn() {
		getTblBeneficiary().getSBAbstractTable3().showColumn(PAY_CODE);
	}

	public void reset() {
		// Only the rows are cleared. The pay code column keeps whatever visibility it had.
		getTblBeneficiary().getSBAbstractTable3().removeAllRows();
	}
}
