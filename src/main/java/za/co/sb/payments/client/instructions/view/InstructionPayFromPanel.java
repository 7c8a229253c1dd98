/*
 * Shows the pay-from side of one instruction transaction as a grid, with four captions across the
 * top row and their values beneath. The constructor lays everything out at once through the lazy
 * getters. populateDetails later fills the value labels from a TransactionCRUDTO, choosing how the
 * debit amount appears from its amount, status code and exchange rate information.
 */
package za.co.sb.payments.client.instructions.view;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.label.SBI18NLabel;
import za.co.sb.core.client.components.label.SBLabel;
import za.co.sb.core.client.internationalizer.Internationalizer;
import za.co.sb.core.client.utils.currency.CurrencyDetails;
import za.co.sb.payments.common.utils.PaymentConstants;
import za.co.sb.payments.instructionservice.to.TransactionCRUDTO;

/**
 * This class creates the panel for each pay-from-details of an instructions
 * 
 *
 */
public class InstructionPayFromPanel extends SBPanel {
	/**
	 * Captions hold I18N keys; the matching value labels hold plain text set by populateDetails.
	 */
	private SBI18NLabel accountNumberLbl = null;
	private SBLabel accountNumberTxt = null;
	private SBI18NLabel transferCurrencyLbl = null;
	private SBLabel transferCurrencyTxt = null;
	private SBI18NLabel debitAmountLbl = null;
	private SBLabel debitAmountTxt = null;
	private SBI18NLabel debitReferenceLbl = null;
	private SBLabel debitReferenceTxt = null;

	/**
	 * Constructor
	 */
	public InstructionPayFromPanel() {
		super();
		initialize();
	}

	/**
	 * Initialize the panel.
	 */
	private void initialize() {
		// Columns 0 to 3 hold account number, transfer currency, debit amount and debit reference.
		// Row 0 holds each caption with a top inset of 5, and row 1 holds its value with a top
		// inset of 2, so each pair sits close together.
		setLayout(new GridBagLayout());

		GridBagConstraints gcAccountNumberLbl = new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0);
		GridBagConstraints gcAccountNumberTxt = new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(2, 5, 0, 0), 0, 0);
		GridBagConstraints gcTransferCurrencyLbl = new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0);
		GridBagConstraints gcTransferCurrencyTxt = new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(2, 0, 0, 0), 0, 0);

		GridBagConstraints gcDebitAmountLbl = new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0);
		GridBagConstraints gcDebitAmountTxt = new GridBagConstraints(2, 1, 1, 1, 0.0, 0.0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(2, 5, 0, 0), 0, 0);
		GridBagConstraints gcDebitReferenceLbl = new GridBagConstraints(3, 0, 1, 1, 0.0, 0.0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0);
		GridBagConstraints gcDebitReferenceTxt = new GridBagConstraints(3, 1, 1, 1, 0.0, 0.0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(2, 5, 0, 0), 0, 0);

		// The empty filler label in column 4 is the only cell with horizontal weight (1.0), so it
		// absorbs spare width and the four columns stay packed to the left.
		GridBagConstraints gcFiller = new GridBagConstraints(4, 1, 2, 1, 1.0, 0.0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0,
				0);

		add(getAccountNumberLbl(), gcAccountNumberLbl);
		add(getAccountNumberTxt(), gcAccountNumberTxt);
		add(getTransferCurrencyLbl(), gcTransferCurrencyLbl);
		add(getTransferCurrencyTxt(), gcTransferCurrencyTxt);
		add(getDebitAmountLbl(), gcDebitAmountLbl);
		add(getDebitAmountTxt(), gcDebitAmountTxt);
		add(getDebitReferenceLbl(), gcDebitReferenceLbl);
		add(getDebitReferenceTxt(), gcDebitReferenceTxt);
		// Adding through the getters creates each label here, so later getter calls return these
		// same laid-out components.
		add(new SBLabel(), gcFiller);
	}

	/**
	 * Get the account number I18N label.
	 * 
	 * @return
	 */
	public SBI18NLabel getAccountNumberLbl() {
		if (accountNumberLbl == null) {
			accountNumberLbl = new SBI18NLabel("INIaccountNumber");
		}
		return accountNumberLbl;
	}

	/**
	 * Get the account number label.
	 * 
	 * @return
	 */
	public SBLabel getAccountNumberTxt() {
		if (accountNumberTxt == null) {
			accountNumberTxt = new SBLabel();

			// Fixes the value width through the shared constants helper, so the column keeps a
			// steady size whatever text it holds; the currency and reference values use the 150
			// helper instead.
			PaymentConstants.setStandard200Dimension(accountNumberTxt);
		}
		return accountNumberTxt;
	}

	/**
	 * Get the debit amount I18N label.
	 * 
	 * @return
	 */
	public SBI18NLabel getDebitAmountLbl() {
		if (debitAmountLbl == null) {
			debitAmountLbl = new SBI18NLabel("INI_fieldAmount");
		}
		return debitAmountLbl;
	}

	/**
	 * Get the debit amount label.
	 * 
	 * @return
	 */
	public SBLabel getDebitAmountTxt() {
		if (debitAmountTxt == null) {
			debitAmountTxt = new SBLabel();

			PaymentConstants.setStandard200Dimension(debitAmountTxt);
		}
		return debitAmountTxt;
	}

	/**
	 * Get the debit reference I18N label.
	 * 
	 * @return
	 */
	public SBI18NLabel getDebitReferenceLbl() {
		if (debitReferenceLbl == null) {
			debitReferenceLbl = new SBI18NLabel("INIdebitReference");
			// The tooltip text is resolved from the internationalizer once, when the label is
			// first created.
			debitReferenceLbl.setToolTipText(Internationalizer.getInstance().retrieveValue(
			        "INIreferenceToAppearOnCustomersOrderingAccountStatement"));
		}
		return debitReferenceLbl;
	}

	/**
	 * Get the debit reference label.
	 * 
	 * @return
	 */
	public SBLabel getDebitReferenceTxt() {
		if (debitReferenceTxt == null) {
			debitReferenceTxt = new SBLabel();

			PaymentConstants.setStandard150Dimension(debitReferenceTxt);
		}
		return debitReferenceTxt;
	}

	/**
	 * Get the transfer currency I18N label.
	 * 
	 * @return
	 */
	public SBI18NLabel getTransferCurrencyLbl() {
		if (transferCurrencyLbl == null) {
			transferCurrencyLbl = new SBI18NLabel("INItransferCurrency");
		}
		return transferCurrencyLbl;
	}

	/**
	 * Get the dynamic transfer currency label.
	 * 
	 * @return
	 */
	public SBLabel getTransferCurrencyTxt() {
		if (transferCurrencyTxt == null) {
			transferCurrencyTxt = new SBLabel();

			PaymentConstants.setStandard150Dimension(transferCurrencyTxt);
		}
		return transferCurrencyTxt;
	}

	/**
	 * Populate the details from the pay from transaction crudto.
	 * 
	 * @param pTransactionCRUDTO
	 */
	public void populateDetails(TransactionCRUDTO pTransactionCRUDTO) {
		// The argument must not be null; account number, currency and description are shown as
		// given.
		getAccountNumberTxt().setText(pTransactionCRUDTO.getAccountNumber());
		getTransferCurrencyTxt().setText(pTransactionCRUDTO.getCurrency());
		String status = pTransactionCRUDTO.getStatusCode();

		// Without an account-currency amount only the bracketed account currency is shown, for
		// example (USD).
		if (pTransactionCRUDTO.getAccountCurrencyAmount() != null) {
			String debitAmountString = CurrencyDetails.getInstance().getFormattedAmount(
			        pTransactionCRUDTO.getAccountCurrencyAmount().toString(),
			        pTransactionCRUDTO.getAccountCurrency());
			// The status check ignores case, so a status of ts still shows the amount as the
			// formatted figure followed by (USD) even when rate information exists; a null status
			// with rate information gets the hide text.
			String exchangeRateInformation = pTransactionCRUDTO.getExchangeRateInformation();
			// Hide the debit amount when rate information exists and the status is not TS
			if (!"TS".equalsIgnoreCase(status) && exchangeRateInformation != null) {
				getDebitAmountTxt().setText(
				        Internationalizer.getInstance().retrieveValue("PAY_INIhideDebitAmount"));
			} else
				getDebitAmountTxt().setText(
				        debitAmountString + " (" + pTransactionCRUDTO.getAccountCurrency() + ")");

		} else {
			getDebitAmountTxt().setText("(" + pTransactionCRUDTO.getAccountCurrency() + ")");
		}

		getDebitReferenceTxt().setText(pTransactionCRUDTO.getDescription());
	}
}
