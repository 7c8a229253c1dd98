/*
 * Shows the pay-from side of an instruction as a read-only grid: a top row of four captions, each
 * with a value label under it, for account number, debit amount, transfer currency and debit
 * reference. The constructor runs initialize, which fetches every component through its lazy
 * getter. Each getter therefore creates its label once, and later calls return that same instance.
 * Callers fill the panel by fetching a value label and setting its text; the caption and value
 * setters only swap the stored field.
 */
package za.co.sb.payments.client.recurringpayments.detail;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import za.co.sb.core.client.components.border.SBI18NTitledBorder;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.label.SBI18NLabel;
import za.co.sb.core.client.components.label.SBLabel;
import za.co.sb.payments.common.utils.PaymentConstants;

public class InstructionPayFromPanel extends SBPanel {
	
	/**
	 * All eight components start null and are created on the first getter call; initialize makes
	 * those calls for every one of them during construction.
	 */
	protected SBI18NLabel accountNumberLbl = null;
	protected SBI18NLabel debitAmountLbl = null;
	protected SBI18NLabel transferCurrencyLbl = null;
	protected SBI18NLabel debitReferenceLbl = null;
	protected SBLabel debitAmountValue = null;
	protected SBLabel accountNumberValue = null;
	protected SBLabel transferCurrencyValue = null;
	protected SBLabel debitReferenceValue = null;
	
	public InstructionPayFromPanel() {
		initialize();
	}
	
	/**
	 * Builds a GridBag of two rows and four columns. Every cell has weight 1.0 in both directions,
	 * so spare space is shared equally. Insets are 5 on top, left and right and 0 at the bottom. A
	 * subclass that overrides this must add the components itself, because the constructor relies
	 * on it to lay out the panel.
	 */
	protected void initialize() {
		setLayout(new GridBagLayout());
		setBorder(getBorderDetails());
		// Column 0 pairs the account number caption in row 0 with its value in row 1; columns 1 to
		// 3 repeat this for debit amount, transfer currency and debit reference.
		GridBagConstraints gcaccountNumberLbl = new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 5), 0, 0);
		add(getAccountNumberLbl(), gcaccountNumberLbl);

		GridBagConstraints gcAccountNumberValue = new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 5), 0, 0);
		add(getAccountNumberValue(), gcAccountNumberValue);

		GridBagConstraints gcDebitAmountLbl = new GridBagConstraints(1, 0, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 5), 0, 0);
		add(getDebitAmountLbl(), gcDebitAmountLbl);

		GridBagConstraints gcDebitAmountValue = new GridBagConstraints(1, 1, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 5), 0, 0);
		add(getDebitAmountValue(), gcDebitAmountValue);

		GridBagConstraints gcTransferCurrencyLbl = new GridBagConstraints(2, 0, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 5), 0, 0);
		add(getTransferCurrencyLbl(), gcTransferCurrencyLbl);

		GridBagConstraints gcTransferCurrencyValue = new GridBagConstraints(2, 1, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 5), 0, 0);
		add(getTransferCurrencyValue(), gcTransferCurrencyValue);

		GridBagConstraints gcDebitReferenceLbl = new GridBagConstraints(3, 0, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 5), 0, 0);
		add(getDebitReferenceLbl(), gcDebitReferenceLbl);

		GridBagConstraints gcDebitReferenceValue = new GridBagConstraints(3, 1, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 5), 0, 0);
		add(getDebitReferenceValue(), gcDebitReferenceValue);

		
	}
	
	/**
	 * Protected so a subclass can supply another titled border; initialize applies whatever this
	 * returns a single time.
	 */
	protected SBI18NTitledBorder getBorderDetails() {
		return new SBI18NTitledBorder("INIpaymentFrom");
	}
		
	/**
	 * Created on first call with the PAY_INIaccountNumber key; a label passed to
	 * setAccountNumberLbl before that first call is returned instead.
	 */
	public SBI18NLabel getAccountNumberLbl() {
		if (accountNumberLbl == null) {
			accountNumberLbl = new SBI18NLabel("PAY_INIaccountNumber");
		}
		return accountNumberLbl;
	}

	/**
	 * Only replaces the stored field. After initialize has run, the panel keeps showing the label
	 * it added earlier, so the replacement is seen only by later getter calls unless it is added
	 * to the panel.
	 */
	public void setAccountNumberLbl(SBI18NLabel accountNumberLbl) {
		this.accountNumberLbl = accountNumberLbl;
	}
	
	
	public SBI18NLabel getDebitAmountLbl() {
		if (debitAmountLbl == null) {
			debitAmountLbl = new SBI18NLabel("INIdebitAmount");
		}
		return debitAmountLbl;
	}

	public void setDebitAmountLbl(SBI18NLabel debitAmountLbl) {
		this.debitAmountLbl = debitAmountLbl;
	}
	
	public SBI18NLabel getTransferCurrencyLbl() {
		if (transferCurrencyLbl == null) {
			transferCurrencyLbl = new SBI18NLabel("PAY_INItransferCurrency");
		}
		return transferCurrencyLbl;
	}

	public void setTransferCurrencyLbl(SBI18NLabel transferCurrencyLbl) {
		this.transferCurrencyLbl = transferCurrencyLbl;
	}
	
	public SBI18NLabel getDebitReferenceLbl() {
		if (debitReferenceLbl == null) {
			debitReferenceLbl = new SBI18NLabel("INIdebitReference");
		}
		return debitReferenceLbl;
	}

	public void setDebitReferenceLbl(SBI18NLabel debitReferenceLbl) {
		this.debitReferenceLbl = debitReferenceLbl;
	}
	/**
	 * Value labels are created empty and passed to PaymentConstants.setStandard200Dimension before
	 * the first return, so every value cell gets the same sizing. A label supplied through a
	 * setter skips that call.
	 */
	public SBLabel getDebitAmountValue() {
		if (debitAmountValue == null) {
			debitAmountValue = new SBLabel();
			PaymentConstants.setStandard200Dimension(debitAmountValue);
		}
		return debitAmountValue;
	}

	public SBLabel getAccountNumberValue() {
		if (accountNumberValue == null) {
			accountNumberValue = new SBLabel();
			PaymentConstants.setStandard200Dimension(accountNumberValue);
		}
		return accountNumberValue;
	}

	public void setDebitAmountValue(SBLabel debitAmountValue) {
		this.debitAmountValue = debitAmountValue;
	}

	public SBLabel getTransferCurrencyValue() {
		if (transferCurrencyValue == null) {
			transferCurrencyValue = new SBLabel();
			PaymentConstants.setStandard200Dimension(transferCurrencyValue);
		}
		return transferCurrencyValue;
	}

	public void setTransferCurrencyValue(SBLabel transferCurrencyValue) {
		this.transferCurrencyValue = transferCurrencyValue;
	}
	
	public SBLabel getDebitReferenceValue() {
		if (debitReferenceValue == null) {
			debitReferenceValue = new SBLabel();
			PaymentConstants.setStandard200Dimension(debitReferenceValue);
		}
		return debitReferenceValue;
	}

	public void setDebitReferenceValue(SBLabel debitReferenceValue) {
		this.debitReferenceValue = debitReferenceValue;
	}

	public void setAccountNumberValue(SBLabel accountNumberValue) {
		this.accountNumberValue = accountNumberValue;
	}
}
