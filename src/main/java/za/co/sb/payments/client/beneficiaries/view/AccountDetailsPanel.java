/*
 * Builds a read-only display of one beneficiary's account details: account and IBAN numbers inside
 * a titled, bordered sub-panel, then currency, transaction limit, limit currency and account type.
 * The constructor calls initialize, which places every component on a GridBagLayout grid. Each
 * getter creates its component on the first call and returns that same instance on later calls, so
 * the layout and populateScreen work on the same labels. populateScreen copies values from a
 * BeneficiaryCRUDTO into the value labels; the caption labels are fixed once they are created.
 */
package za.co.sb.payments.client.beneficiaries.view;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.math.BigDecimal;

import javax.swing.BorderFactory;

import za.co.sb.core.client.components.border.SBI18NTitledBorder;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.label.SBI18NLabel;
import za.co.sb.core.client.components.label.SBLabel;
import za.co.sb.core.client.internationalizer.Internationalizer;
import za.co.sb.payments.beneficiary.to.BeneficiaryCRUDTO;

/**
 * Screen to display account details of pay to beneficiary.
 */
public class AccountDetailsPanel extends SBPanel {

	/**
	 * Sub-panel built by getAccountIbanNoPnl that holds the account and IBAN captions and values;
	 * it sits at the top left of this panel.
	 */
	private SBPanel accountIbanNoPnl = null;
	private SBI18NLabel accountNumberLbl = null;
	private SBLabel accountNumber = null;
	private SBI18NLabel ibanNumberLbl = null;
	private SBLabel ibanNumber = null;
	
	private SBI18NLabel currencyLbl = null;
	private SBLabel currency = null;

	private SBI18NLabel transactionLimitLbl = null;
	private SBLabel transactionLimit = null;
	private SBI18NLabel transactionLimitCurrencyLbl = null;
	private SBLabel transactionLimitCurrency = null;
	
	private SBI18NLabel accountTypeLbl = null;
	private SBLabel accountTypeVal = null;


	/**
	 * This is the default constructor
	 */
	public AccountDetailsPanel() {
		super();
		// Field initializers have already run by this point, so every getter called during layout
		// finds its field null and creates the component.
		initialize();
	}
	
	/**
	 * This method initializes this
	 */
	private void initialize() {
		// Outer pnl
		this.setLayout(new GridBagLayout());
		// The sub-panel spans columns 0–1 and rows 0–1, so the remaining cells in those rows start
		// at column 2.
		GridBagConstraints gcAcctIban = new GridBagConstraints(0,0,2,2,0.0,0.0,GridBagConstraints.NORTHWEST,GridBagConstraints.NONE,new Insets(10,0,0,0),0,0);
		this.add(getAccountIbanNoPnl(),gcAcctIban);
		
		// Transaction info
		GridBagConstraints gcCurrencyLbl = new GridBagConstraints(2,0,1,1,0.0,0.0,GridBagConstraints.NORTHWEST,GridBagConstraints.NONE,new Insets(35,40,0,0),0,0);
		// Currency shares rows 0–1 with the sub-panel; the 35-pixel top inset puts its caption
		// below the sub-panel's top edge, and the 40-pixel left inset separates it from the
		// sub-panel.
		this.add(getCurrencyLbl(),gcCurrencyLbl);
		GridBagConstraints gcCurrency = new GridBagConstraints(2,1,1,1,0.0,0.0,GridBagConstraints.NORTHWEST,GridBagConstraints.NONE,new Insets(0,40,0,0),0,0);
		this.add(getCurrency(),gcCurrency);
		
		// Row 2 is the first row below the two rows the sub-panel spans; each caption goes in row
		// 2 and its value in row 3 of the same column.
		GridBagConstraints gcTransactionLimitLbl = new GridBagConstraints(0,2,1,1,0.0,0.0,GridBagConstraints.NORTHWEST,GridBagConstraints.NONE,new Insets(5,10,0,0),0,0);
		this.add(getTransactionLimitLbl(),gcTransactionLimitLbl);
		GridBagConstraints gcTransactionLimit = new GridBagConstraints(0,3,1,1,0.0,0.0,GridBagConstraints.NORTHWEST,GridBagConstraints.NONE,new Insets(2,10,0,0),0,0);
		this.add(getTransactionLimit(),gcTransactionLimit);
		
		GridBagConstraints gcTransactionLimitCurrencyLbl = new GridBagConstraints(1,2,1,1,0.0,0.0,GridBagConstraints.NORTHWEST,GridBagConstraints.NONE,new Insets(5,40,0,0),0,0);
		// Limit currency takes column 1, the second column the sub-panel spanned above it.
		this.add(getTransactionLimitCurrencyLbl(),gcTransactionLimitCurrencyLbl);
		GridBagConstraints gcTransactionCurrencyLimit = new GridBagConstraints(1,3,1,1,0.0,0.0,GridBagConstraints.NORTHWEST,GridBagConstraints.NONE,new Insets(2,40,0,0),0,0);
		this.add(getTransactionLimitCurrency(),gcTransactionCurrencyLimit);
		//Account Type
		GridBagConstraints gcAccountTypeLbl = new GridBagConstraints(2,2,1,1,0.0,0.0,GridBagConstraints.NORTHWEST,GridBagConstraints.NONE,new Insets(5,40,0,0),0,0);
		// Account type sits under the currency pair in column 2.
		this.add(getAccountTypeLbl(),gcAccountTypeLbl);
		GridBagConstraints gcAccountTypeVal = new GridBagConstraints(2,3,1,1,0.0,0.0,GridBagConstraints.NORTHWEST,GridBagConstraints.NONE,new Insets(2,40,0,0),0,0);
		this.add(getAccountTypeVal(),gcAccountTypeVal);
		
		// Spacers
		GridBagConstraints gcHorizontalFiller = new GridBagConstraints(4,1,1,1,1.0,0.0,GridBagConstraints.NORTHWEST,GridBagConstraints.HORIZONTAL,new Insets(0,0,0,0),0,0);
		// This empty label is the only component in the outer grid with a nonzero weightx, so it
		// takes all the extra width and keeps the other cells at their preferred widths, pinned
		// left; column 3 holds nothing.
		this.add(new SBLabel(),gcHorizontalFiller);

		GridBagConstraints gcVerticalFiller = new GridBagConstraints(0,5,1,1,0.0,1.0,GridBagConstraints.NORTHWEST,GridBagConstraints.VERTICAL,new Insets(0,0,0,0),0,0);
		// In the same way, weighty 1.0 on this empty row-5 label takes all the extra height and
		// keeps the content at the top; row 4 holds nothing.
		this.add(new SBLabel(),gcVerticalFiller);
	}

	/**
	 * Method to get panel holding the account and IBAN number information fields.
	 * @return The panel, created on first call.
	 */
	private SBPanel getAccountIbanNoPnl() {
		// Built only once, so repeated calls never re-add the labels or replace the border.
		if (accountIbanNoPnl == null) {
			// The IBAN value goes in column 1, row 1, and is declared two rows tall, although the
			// sub-panel has no row 2 content.
			GridBagConstraints ibanNumberLocal = new GridBagConstraints();
			ibanNumberLocal.anchor = GridBagConstraints.NORTHWEST;
			ibanNumberLocal.fill = GridBagConstraints.NONE;
			ibanNumberLocal.gridheight = 2;
			ibanNumberLocal.gridx = 1;
			ibanNumberLocal.gridy = 1;
			ibanNumberLocal.ipadx = 0;
			ibanNumberLocal.ipady = 0;
			ibanNumberLocal.weightx = 0;
			ibanNumberLocal.insets = new Insets(0, 40, 5, 5);

			// The account value goes under its caption in column 0, row 1.
			GridBagConstraints accountNumberLocal = new GridBagConstraints();
			accountNumberLocal.fill = GridBagConstraints.NONE;
			accountNumberLocal.gridx = 0;
			accountNumberLocal.gridy = 1;
			accountNumberLocal.ipadx = 0;
			accountNumberLocal.ipady = 0;
			accountNumberLocal.weightx = 0;
			accountNumberLocal.anchor = GridBagConstraints.NORTHWEST;
			accountNumberLocal.insets = new Insets(0, 5, 5, 0);

			// The caption constraints leave fill, gridheight and weights at GridBagConstraints
			// defaults: NONE, 1 and 0.
			GridBagConstraints ibanNumberLblLocal = new GridBagConstraints();
			ibanNumberLblLocal.anchor = GridBagConstraints.NORTHWEST;
			ibanNumberLblLocal.insets = new Insets(5, 40, 0, 5);
			ibanNumberLblLocal.gridy = 0;
			ibanNumberLblLocal.ipadx = 0;
			ibanNumberLblLocal.gridx = 1;
			
			GridBagConstraints accountNumberLblLocal = new GridBagConstraints();
			accountNumberLblLocal.insets = new Insets(5, 5, 0, 0);
			accountNumberLblLocal.gridy = 0;
			accountNumberLblLocal.ipadx = 0;
			accountNumberLblLocal.anchor = GridBagConstraints.NORTHWEST;
			accountNumberLblLocal.gridx = 0;
			
			accountIbanNoPnl = new SBPanel();
			accountIbanNoPnl.setLayout(new GridBagLayout());
			// The border title comes from the internationalization key passed to
			// SBI18NTitledBorder, not from literal text.
			accountIbanNoPnl.setBorder(new SBI18NTitledBorder(BorderFactory.createEtchedBorder(), "INIaccountNoIbanNo"));
			accountIbanNoPnl.add(getAccountNumberLbl(), accountNumberLblLocal);
			accountIbanNoPnl.add(getAccountNumber(), accountNumberLocal);
			accountIbanNoPnl.add(getIbanNumberLbl(), ibanNumberLblLocal);
			accountIbanNoPnl.add(getIbanNumber(), ibanNumberLocal);
		}
		return accountIbanNoPnl;
	}

	/**
	 * This method initializes accountNumberLbl	
	 * 	
	 * @return SBI18NLabel	
	 */
	public SBI18NLabel getAccountNumberLbl() {
		if (accountNumberLbl == null) {
			accountNumberLbl = new SBI18NLabel("INIaccountNo");
		}
		return accountNumberLbl;
	}

	/**
	 * This method initializes accountNumber	
	 * 	
	 * @return SBLabel	
	 */	
	public SBLabel getAccountNumber() {
		if (accountNumber == null) {
			accountNumber = new SBLabel();
			// Preferred, minimum and maximum are all 250x22, so the cell keeps that width whether
			// GridBagLayout uses the preferred or the minimum size, even while the label is empty.
			accountNumber.setPreferredSize(new Dimension(250, 22));
			accountNumber.setSize(new Dimension(250, 22));
			accountNumber.setMinimumSize(new Dimension(250, 22));
			accountNumber.setMaximumSize(new Dimension(250, 22));
		}
		return accountNumber;
	}

	/**
	 * This method initializes ibanNumberLbl	
	 * 	
	 * @return SBI18NLabel	
	 */
	public SBI18NLabel getIbanNumberLbl() {
		if (ibanNumberLbl == null) {
			ibanNumberLbl = new SBI18NLabel("INIibanNo");
			// The tooltip text is looked up once, when the label is first created, and stored as a
			// plain string.
			ibanNumberLbl.setToolTipText(Internationalizer.getInstance().retrieveValue("INIinternationalBankAccountNumber"));
		}
		return ibanNumberLbl;
	}

	/**
	 * This method initializes ibanNumber	
	 * 	
	 * @return SBLabel	
	 */
	public SBLabel getIbanNumber() {
		if (ibanNumber == null) {
			ibanNumber = new SBLabel();
			ibanNumber.setPreferredSize(new Dimension(240, 22));
			ibanNumber.setSize(new Dimension(240, 22));
			ibanNumber.setMinimumSize(new Dimension(240, 22));
			ibanNumber.setMaximumSize(new Dimension(240, 22));
		}
		return ibanNumber;
	}
	
	/**
	 * This method initializes currencyLbl	
	 * 	
	 * @return SBI18NLabel	
	 */
	public SBI18NLabel getCurrencyLbl() {
		if (currencyLbl == null) {
			currencyLbl = new SBI18NLabel("INIcurrency");
		}
		return currencyLbl;
	}

	/**
	 * This method initializes currency	
	 * 	
	 * @return SBLabel	
	 */
	public SBLabel getCurrency() {
		if (currency == null) {
			currency = new SBLabel();
			// Currency is narrower, at 150 pixels, and has no setSize call, unlike the other value
			// labels.
			currency.setMinimumSize(new Dimension(150, 22));
			currency.setPreferredSize(new Dimension(150, 22));
			currency.setMaximumSize(new Dimension(150, 22));
		}
		return currency;
	}
	
	/**
	 * This method initializes transactionLimit	
	 * 	
	 * @return SBLabel	
	 */
	public SBLabel getTransactionLimit() {
		if (transactionLimit == null) {
			transactionLimit = new SBLabel();
			transactionLimit.setPreferredSize(new Dimension(250, 22));
			transactionLimit.setSize(new Dimension(250, 22));
			transactionLimit.setMinimumSize(new Dimension(250, 22));
			transactionLimit.setMaximumSize(new Dimension(250, 22));
		}
		return transactionLimit;
	}

	/**
	 * This method initializes transactionLimitCurrency	
	 * 	
	 * @return SBLabel	
	 */
	public SBLabel getTransactionLimitCurrency() {
		if (transactionLimitCurrency == null) {
			transactionLimitCurrency = new SBLabel();
			transactionLimitCurrency.setPreferredSize(new Dimension(240, 22));
			transactionLimitCurrency.setSize(new Dimension(240, 22));
			transactionLimitCurrency.setMinimumSize(new Dimension(240, 22));
			transactionLimitCurrency.setMaximumSize(new Dimension(240, 22));
		}
		return transactionLimitCurrency;
	}

	/**
	 * This method initializes transactionLimitCurrencyLbl	
	 * 	
	 * @return SBI18NLabel	
	 */
	public SBI18NLabel getTransactionLimitCurrencyLbl() {
		if (transactionLimitCurrencyLbl == null) {
			// The transaction-limit captions use keys with the PAY_ prefix, unlike the account and
			// IBAN captions.
			transactionLimitCurrencyLbl = new SBI18NLabel("PAY_INItransactionLimitCurrency");
		}
		return transactionLimitCurrencyLbl;
	}

	/**
	 * This method initializes transactionLimitLbl	
	 * 	
	 * @return SBI18NLabel	
	 */
	public SBI18NLabel getTransactionLimitLbl() {
		if (transactionLimitLbl == null) {
			transactionLimitLbl = new SBI18NLabel("PAY_INItransactionLimit");
		}
		return transactionLimitLbl;
	}
	
	/**
	 * This method initializes accountTypeLbl	
	 * 	
	 * @return SBI18NLabel	
	 */
	public SBI18NLabel getAccountTypeLbl() {
		if (accountTypeLbl == null) {
			accountTypeLbl = new SBI18NLabel("PAY_INIaccounttype");
		}
		return accountTypeLbl;
	}

	/**
	 * This method initializes accountTypeVal	
	 * 	
	 * @return SBLabel	
	 */
	public SBLabel getAccountTypeVal() {
		if (accountTypeVal == null) {
			accountTypeVal = new SBLabel();
			accountTypeVal.setPreferredSize(new Dimension(240, 22));
			accountTypeVal.setSize(new Dimension(240, 22));
			accountTypeVal.setMinimumSize(new Dimension(240, 22));
			accountTypeVal.setMaximumSize(new Dimension(240, 22));
		}
		return accountTypeVal;
	}
	
	/**
	 * Resets the panel; there is nothing to reset.
	 */
	public void reset() {
	}
	
	/**
	 * Populate the screen after receiving the details.
	 * @param retrievedBenTO The transfer object containing details.
	 */
	public void populateScreen(BeneficiaryCRUDTO retrievedBenTO) {
		// retrievedBenTO must not be null. A null field is skipped, so its label keeps whatever
		// text it already had, including text from an earlier beneficiary.
		if (retrievedBenTO.getAccountNumber() != null) {
			this.getAccountNumber().setText(retrievedBenTO.getAccountNumber());
		}
		if (retrievedBenTO.getIban() != null) {
			this.getIbanNumber().setText(retrievedBenTO.getIban());
		}
		if (retrievedBenTO.getAccountCurrency() != null) {
			this.getCurrency().setText(retrievedBenTO.getAccountCurrency());
		}
		if (retrievedBenTO.getTransactionLimit() != null) {
			// The limit is re-parsed from its toString form and truncated toward zero to two
			// decimals: 1234.567 shows as 1234.56, -1.239 as -1.23, and 100 as 100.00.
			this.getTransactionLimit().setText((new BigDecimal(retrievedBenTO.getTransactionLimit().toString())).setScale(2,BigDecimal.ROUND_DOWN).toString());
		}
		if (retrievedBenTO.getTransactionLimitCurrency() != null) {
			this.getTransactionLimitCurrency().setText(retrievedBenTO.getTransactionLimitCurrency());
		}
		if (retrievedBenTO.getAccountType() != null) {
			// The display is the type code and its description joined by a hyphen, so type T with
			// description D shows as T-D; only the type is checked for null.
			this.getAccountTypeVal().setText(retrievedBenTO.getAccountType() + "-"
					+ retrievedBenTO.getAccountTypeDesc());
		}
	}
}
