/*
 * Builds and drives a Swing form for editing a beneficiary's bank account: an account number and
 * IBAN pair in a titled sub-panel, an account currency combo, a transaction limit amount with its
 * currency, and an account type combo. Each widget is created on the first call to its getter and
 * cached, so layout, validation, data copying and reset all act on the same instances.
 * setupDefaultScreenLoad copies a BeneficiaryCRUDTO into the widgets, and prepareCRUDTO copies
 * them back into one. validateScreenElements flags bad widgets and appends error messages, and
 * resetError clears those flags. mandatoryCurrencyChk swaps which of two currency labels sits in
 * the top right grid cell.
 */
package za.co.sb.payments.client.beneficiaries.view;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.BorderFactory;

import za.co.sb.core.client.components.border.SBI18NMandatoryTitledBorder;
import za.co.sb.core.client.components.combobox.SBJComboBox;
import za.co.sb.core.client.components.containers.FluentGridBagHelper;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.field.FillBehavior;
import za.co.sb.core.client.components.field.StateAwareField;
import za.co.sb.core.client.components.label.SBI18NLabel;
import za.co.sb.core.client.components.label.SBLabel;
import za.co.sb.core.client.components.navigation.SBMessage;
import za.co.sb.core.client.components.textfield.SBAmountFormattedField;
import za.co.sb.core.client.components.textfield.SBTextField;
import za.co.sb.core.client.internationalizer.Internationalizer;
import za.co.sb.core.reference.to.CurrencyListTO;
import za.co.sb.core.reference.to.CurrencyTO;
import za.co.sb.payments.beneficiary.to.BeneficiaryCRUDTO;
import za.co.sb.payments.common.utils.PaymentConstants;

/**
 * Getters double as lazy factories: calling any getter before initialize still returns the
 * instance that initialize later places, because the field is set on the first call only.
 */
public class EditableAccountDetailsPanel extends SBPanel {

    /**
     * Holds the account number and IBAN fields under one titled border; built and filled by
     * getAccountIbanNoPnl.
     */
    private SBPanel accountIbanNoPnl = null;
    private SBI18NLabel accountNumberLbl = null;
    private SBTextField accountNumberTxt = null;
    private SBI18NLabel ibanNumberLbl = null;
    private SBTextField ibanNumberTxt = null;
    private SBI18NLabel currencyLbl = null;
    /**
     * Alternate currency label that showMandatoryCurrencyLabel puts in the grid cell normally used
     * by currencyLbl.
     */
    private SBI18NLabel mandatoryCurrencyLbl = null;

    private SBJComboBox currencyCmbox = null;
    private SBAmountFormattedField transactionLimit = null;
    private SBI18NLabel transactionLimitLbl = null;
    private SBJComboBox transactionLimitCurrency = null;
    private SBI18NLabel transactionLimitCurrencyLbl = null;
    private SBJComboBox accountTypeCmbox = null;
    private SBI18NLabel accountTypeLbl = null;
    private SBI18NLabel mandatoryIfParticipatingBank = null;

    /**
     * Creates a new instance of this panel.
     */
    public EditableAccountDetailsPanel() {
        initialize();
    }

    /**
     * Initializes this panel.
     */
    private void initialize() {
        // The grid has columns 0 to 2 for content and column 3 as a stretch filler; rows 0 to 1
        // hold the account block and currency, rows 2 to 3 the limit and type, row 4 a vertical
        // filler and row 5 a note.
        this.setLayout(new GridBagLayout());

        // Spans columns 0 to 1 and rows 0 to 1, so the currency label and combo stack beside it in
        // column 2, rows 0 and 1.
        GridBagConstraints gc1 = new GridBagConstraints(0, 0, 2, 2, 0.0, 0.0, GridBagConstraints.NORTHWEST,
                GridBagConstraints.NONE, new Insets(10, 0, 0, 0), 0, 0);
        this.add(getAccountIbanNoPnl(), gc1);
        GridBagConstraints gc2 = new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
                GridBagConstraints.NONE, new Insets(35, 50, 0, 0), 0, 0);
        this.add(getCurrencyLbl(), gc2);
        GridBagConstraints gc3 = new GridBagConstraints(2, 1, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
                GridBagConstraints.NONE, new Insets(0, 50, 0, 0), 0, 0);
        this.add(getCurrencyCmbox(), gc3);

        // Row 2 carries the labels and row 3 the matching inputs, each pair sharing a column and
        // left inset: limit in column 0, limit currency in column 1 (95 px inset), account type in
        // column 2 (50 px inset).
        GridBagConstraints gcTransactionLimitLbl = new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
                GridBagConstraints.NONE, new Insets(5, 10, 0, 0), 0, 0);
        this.add(getTransactionLimitLbl(), gcTransactionLimitLbl);
        GridBagConstraints gcTransactionLimit = new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
                GridBagConstraints.NONE, new Insets(2, 10, 0, 0), 0, 0);
        this.add(getTransactionLimit(), gcTransactionLimit);
        GridBagConstraints gcTransactionLimitCurrencyLbl = new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
                GridBagConstraints.NONE, new Insets(5, 95, 0, 0), 0, 0);
        this.add(getTransactionLimitCurrencyLbl(), gcTransactionLimitCurrencyLbl);
        GridBagConstraints gcTransactionCurrencyLimit = new GridBagConstraints(1, 3, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
                GridBagConstraints.NONE, new Insets(2, 95, 0, 0), 0, 0);
        this.add(getTransactionLimitCurrency(), gcTransactionCurrencyLimit);
        GridBagConstraints gcAccountTypeLbl = new GridBagConstraints(2, 2, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
                GridBagConstraints.NONE, new Insets(5, 50, 0, 0), 0, 0);
        this.add(getAccountTypeLbl(), gcAccountTypeLbl);
        GridBagConstraints gcAccountTypeCmbox = new GridBagConstraints(2, 3, 1, 1, 0, 0, GridBagConstraints.NORTHWEST,
                GridBagConstraints.HORIZONTAL, new Insets(2, 50, 0, 0), 0, 0);
        this.add(getAccountType(), gcAccountTypeCmbox);

        // Spans all three content columns in row 5; its weightx of 0.1 is small next to the
        // filler's 1.0, so most spare width still goes to column 3.
        GridBagConstraints gcMandatoryIfParticipatingBank = new GridBagConstraints(0, 5, 3, 1, 0.1, 0.0, GridBagConstraints.NORTHWEST,
                GridBagConstraints.HORIZONTAL, new Insets(10, 0, 0, 0), 0, 0);
        this.add(getMandatoryIfParticipatingBank(), gcMandatoryIfParticipatingBank);


        // Empty label in column 3 with weightx 1.0 takes the spare width, keeping columns 0 to 2
        // at their preferred widths against the left edge.
        GridBagConstraints gc4 = new GridBagConstraints(3, 1, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST,
                GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0);
        this.add(new SBLabel(), gc4);

        // Empty label in row 4 with weighty 1.0 takes the spare height, which pushes the row 5
        // note to the bottom of the panel.
        GridBagConstraints gcFiller = new GridBagConstraints(0, 4, 1, 1, 0.0, 1.0, GridBagConstraints.NORTHWEST,
                GridBagConstraints.VERTICAL, new Insets(0, 0, 0, 0), 0, 0);
        this.add(new SBLabel(), gcFiller);

    }

    /**
     * @return the accountIbanNoPnl
     */
    public SBPanel getAccountIbanNoPnl() {
        // Wraps the two shared text fields, so text typed here is what validateScreenElements and
        // prepareCRUDTO read; the mandatory border states the at-least-one rule that validation
        // enforces.
        if (accountIbanNoPnl == null) {
            StateAwareField accountNumber = new StateAwareField("accountNumber", getAccountNumberTxt(), false, FillBehavior.NONE,
                    "INIaccountNo");
            StateAwareField ibanNumber = new StateAwareField("ibanNumber", getIbanNumberTxt(), false, FillBehavior.NONE,
                    "INIibanNo");
            accountIbanNoPnl = new SBPanel();
            accountIbanNoPnl.setBorder(new SBI18NMandatoryTitledBorder(BorderFactory.createEtchedBorder(),
                    "INIaccountNoIbanNoAtLeastOneProvided"));

            FluentGridBagHelper helper = new FluentGridBagHelper(accountIbanNoPnl);

            helper.weightX(1.0f).weightY(1.0f).add(accountNumber).add(ibanNumber);
        }
        return accountIbanNoPnl;
    }

    /**
     * @return the accountNumberLbl
     */
    public SBI18NLabel getAccountNumberLbl() {
        if (accountNumberLbl == null) {
            accountNumberLbl = new SBI18NLabel("INIaccountNo");
        }
        return accountNumberLbl;
    }

    /**
     * @return the accountNumberTxt
     */
    public SBTextField getAccountNumberTxt() {
        if (accountNumberTxt == null) {
            accountNumberTxt = new SBTextField("accountNumberTxtField");
            PaymentConstants.setStandard200Dimension(accountNumberTxt);
        }
        return accountNumberTxt;
    }

    public SBI18NLabel getIbanNumberLbl() {
        // Label with a tooltip that shows the internationalized expansion of the IBAN caption.
        if (ibanNumberLbl == null) {
            ibanNumberLbl = new SBI18NLabel("INIibanNo");
            ibanNumberLbl.setToolTipText(Internationalizer.getInstance().retrieveValue("INIinternationalBankAccountNumber"));
        }
        return ibanNumberLbl;
    }

    /**
     * @return the ibanNumberTxt
     */
    public SBTextField getIbanNumberTxt() {
        if (ibanNumberTxt == null) {
            ibanNumberTxt = new SBTextField("ibanNumberTxtfield");
            PaymentConstants.setStandard200Dimension(ibanNumberTxt);
        }
        return ibanNumberTxt;
    }

    /**
     * @return the currencyLbl
     */
    public SBI18NLabel getCurrencyLbl() {
        if (currencyLbl == null) {
            currencyLbl = new SBI18NLabel("INIcurrency", true, SBI18NLabel.ICON_MANDATORY_TYPE);
        }
        return currencyLbl;
    }

    public SBI18NLabel getMandatoryCurrencyLbl() {
        if (mandatoryCurrencyLbl == null) {
            mandatoryCurrencyLbl = new SBI18NLabel("INIcurrency", true, SBI18NLabel.ICON_MANDATORY_TYPE);
        }
        return mandatoryCurrencyLbl;
    }

    /**
     * @param mandatoryCurrencyLbl
     *            the mandatoryCurrencyLbl to set
     */
    public void setMandatoryCurrencyLbl(SBI18NLabel mandatoryCurrencyLbl) {
        // Replace the label before it is shown; the swap methods remove whichever instance this
        // field holds at that moment, so an instance already in the panel and then replaced stays
        // there.
        this.mandatoryCurrencyLbl = mandatoryCurrencyLbl;
    }

    public SBJComboBox getCurrencyCmbox() {
        if (currencyCmbox == null) {
            currencyCmbox = new SBJComboBox(true);
            PaymentConstants.setStandard150Dimension(currencyCmbox);
        }
        return currencyCmbox;
    }

    public SBAmountFormattedField getTransactionLimit() {
        if (transactionLimit == null) {
            transactionLimit = new SBAmountFormattedField();
            // Preferred, minimum and maximum are all pinned to 200 by 22, so GridBagLayout, which
            // falls back to minimum size when space is short, never shrinks or grows the field.
            transactionLimit.setPreferredSize(new Dimension(200, 22));
            transactionLimit.setSize(new Dimension(200, 22));
            transactionLimit.setMinimumSize(new Dimension(200, 22));
            transactionLimit.setMaximumSize(new Dimension(200, 22));
        }
        return transactionLimit;
    }

    public SBJComboBox getTransactionLimitCurrency() {
        if (transactionLimitCurrency == null) {
            transactionLimitCurrency = new SBJComboBox(true);
            // Pinned to 80 by 22 in the same way as the limit field, for the same reason.
            transactionLimitCurrency.setPreferredSize(new Dimension(80, 22));
            transactionLimitCurrency.setSize(new Dimension(80, 22));
            transactionLimitCurrency.setMinimumSize(new Dimension(80, 22));
            transactionLimitCurrency.setMaximumSize(new Dimension(80, 22));
        }
        return transactionLimitCurrency;
    }

    public SBI18NLabel getTransactionLimitCurrencyLbl() {
        if (transactionLimitCurrencyLbl == null) {
            transactionLimitCurrencyLbl = new SBI18NLabel("PAY_INItransactionLimitCurrency", true, SBI18NLabel.ICON_MANDATORY_TYPE);
        }
        return transactionLimitCurrencyLbl;
    }

    public SBI18NLabel getTransactionLimitLbl() {
        if (transactionLimitLbl == null) {
            transactionLimitLbl = new SBI18NLabel("PAY_INItransactionLimit", true, SBI18NLabel.ICON_MANDATORY_TYPE);
        }
        return transactionLimitLbl;
    }

    public SBJComboBox getAccountType() {
        if (accountTypeCmbox == null) {
            accountTypeCmbox = new SBJComboBox(true);
            accountTypeCmbox.setPreferredSize(new Dimension(80, 22));
            accountTypeCmbox.setSize(new Dimension(80, 22));
            accountTypeCmbox.setMinimumSize(new Dimension(80, 22));
            accountTypeCmbox.setMaximumSize(new Dimension(80, 22));
        }
        return accountTypeCmbox;
    }

    public SBI18NLabel getAccountTypeLbl() {
        if (accountTypeLbl == null) {
            // Uses the same icon type as the bottom note label, tying account type to the
            // conditional check in the two-argument validateScreenElements.
            accountTypeLbl = new SBI18NLabel("PAY_INIaccounttype", true, SBI18NLabel.ICON_MANDATORY_OPTIONAL_TYPE);
        }
        return accountTypeLbl;
    }

    public SBI18NLabel getMandatoryIfParticipatingBank() {
        if (mandatoryIfParticipatingBank == null) {
            mandatoryIfParticipatingBank = new SBI18NLabel("INImandatoryIfParticipatingBank", true, SBI18NLabel.ICON_MANDATORY_OPTIONAL_TYPE);
        }
        return mandatoryIfParticipatingBank;
    }

    /**
     * Validates the screen elements.
     */
    public ArrayList<SBMessage> validateScreenElements(ArrayList<SBMessage> message) {
        // A null list is replaced with a new one; otherwise errors are appended to the caller's
        // list, and that same list is returned. Each check runs on its own, so every failure is
        // reported in one pass.
        if (message == null) {
            message = new ArrayList<SBMessage>();
        }

        // validate account number and iban. At least one must be entered
        if (getAccountNumberTxt().getText().trim().equals("") && getIbanNumberTxt().getText().trim().equals("")) {
            // Both fields are flagged with the same key because neither alone is at fault; the
            // error is raised only when both are blank after trimming.
            getAccountNumberTxt().setInError("ERRaccountOrIban");
            getIbanNumberTxt().setInError("ERRaccountOrIban");
            message.add(new SBMessage(SBMessage.ERROR_MESSAGE, "ERRaccountOrIban"));
        }

        // validate transaction limit. It is mandatory
        if (getTransactionLimit().getText().trim().equals("")) {
            String[] params = { Internationalizer.getInstance().retrieveValue("PAY_INItransactionLimit") };
            getTransactionLimit().setInError("gERRmandatoryField", params);
            message.add(new SBMessage(SBMessage.ERROR_MESSAGE, "gERRmandatoryField", params));
        } else if (getTransactionLimit().getText().trim().indexOf('.') > 0) {
            // Only the integer part is checked. Example: "1,234,567.89" has '.' at index 9, the
            // substring is "1,234,567", removing commas leaves "1234567", length 7, which passes;
            // more than 20 integer digits fails. Text with no '.' or starting with '.' skips this
            // length check.
            String transactionLimit = getTransactionLimit().getText().trim();
            transactionLimit = transactionLimit.substring(0, getTransactionLimit().getText().trim().indexOf('.'));
            transactionLimit = transactionLimit.replace(",", "");
            if (transactionLimit.length() > 20) {
                String[] params = { Internationalizer.getInstance().retrieveValue("PAY_INItransactionLimit") };
                getTransactionLimit().setInError("PAY_ERRinvalidTLAmount", params);
                message.add(new SBMessage(SBMessage.ERROR_MESSAGE, "PAY_ERRinvalidTLAmount", params));
            }
        }

        // validate transaction limit currency. It is mandatory
        if (getTransactionLimitCurrency().getSelectedIndex() == -1) {
            // Index -1 means nothing is chosen, which is the state
            // populateTransactionLimitCurrencies and reset leave behind.
            String[] params = { Internationalizer.getInstance().retrieveValue("PAY_INItransactionLimitCurrency") };
            getTransactionLimitCurrency().setInError("gERRmandatoryFieldSelection", params);
            message.add(new SBMessage(SBMessage.ERROR_MESSAGE, "gERRmandatoryFieldSelection", params));
        }

        // validate currency. It is mandatory
        if (getCurrencyCmbox().getSelectedIndex() == -1 || getCurrencyCmbox().getSelectedItem().toString().trim().equals("")) {
            // Besides no selection, a selected item whose text is blank after trimming also fails.
            String[] params = { Internationalizer.getInstance().retrieveValue("PAY_INIcurrency") };
            getCurrencyCmbox().setInError("gERRmandatoryFieldSelection", params);
            message.add(new SBMessage(SBMessage.ERROR_MESSAGE, "gERRmandatoryFieldSelection", params));
        }

        return message;
    }

    /**
     * Runs the same four checks in the same order as the one-argument overload, then adds the
     * account type check.
     */
    public ArrayList<SBMessage> validateScreenElements(ArrayList<SBMessage> message, boolean isParticipatingBankFlag) {
        if (message == null) {
            message = new ArrayList<SBMessage>();
        }

        // validate account number and iban. At least one must be entered
        if (getAccountNumberTxt().getText().trim().equals("") && getIbanNumberTxt().getText().trim().equals("")) {
            getAccountNumberTxt().setInError("ERRaccountOrIban");
            getIbanNumberTxt().setInError("ERRaccountOrIban");
            message.add(new SBMessage(SBMessage.ERROR_MESSAGE, "ERRaccountOrIban"));
        }

        // validate transaction limit. It is mandatory
        if (getTransactionLimit().getText().trim().equals("")) {
            String[] params = { Internationalizer.getInstance().retrieveValue("PAY_INItransactionLimit") };
            getTransactionLimit().setInError("gERRmandatoryField", params);
            message.add(new SBMessage(SBMessage.ERROR_MESSAGE, "gERRmandatoryField", params));
        } else if (getTransactionLimit().getText().trim().indexOf('.') > 0) {
            String transactionLimit = getTransactionLimit().getText().trim();
            transactionLimit = transactionLimit.substring(0, getTransactionLimit().getText().trim().indexOf('.'));
            transactionLimit = transactionLimit.replace(",", "");
            if (transactionLimit.length() > 20) {
                String[] params = { Internationalizer.getInstance().retrieveValue("PAY_INItransactionLimit") };
                getTransactionLimit().setInError("PAY_ERRinvalidTLAmount", params);
                message.add(new SBMessage(SBMessage.ERROR_MESSAGE, "PAY_ERRinvalidTLAmount", params));
            }
        }

        // validate transaction limit currency. It is mandatory
        if (getTransactionLimitCurrency().getSelectedIndex() == -1) {
            String[] params = { Internationalizer.getInstance().retrieveValue("PAY_INItransactionLimitCurrency") };
            getTransactionLimitCurrency().setInError("gERRmandatoryFieldSelection", params);
            message.add(new SBMessage(SBMessage.ERROR_MESSAGE, "gERRmandatoryFieldSelection", params));
        }

        // validate currency. It is mandatory
        if (getCurrencyCmbox().getSelectedIndex() == -1 || getCurrencyCmbox().getSelectedItem().toString().trim().equals("")) {
            String[] params = { Internationalizer.getInstance().retrieveValue("PAY_INIcurrency") };
            getCurrencyCmbox().setInError("gERRmandatoryFieldSelection", params);
            message.add(new SBMessage(SBMessage.ERROR_MESSAGE, "gERRmandatoryFieldSelection", params));
        }

        // Account type is required only when the flag is true; otherwise an unselected type passes
        // and prepareCRUDTO stores an empty type code.
        if (isParticipatingBankFlag) {
            if (getAccountType().getSelectedIndex() == -1) {
                String[] params = { Internationalizer.getInstance().retrieveValue("PAY_INIaccounttype") };
                message.add(new SBMessage(SBMessage.ERROR_MESSAGE, "ERRdropDownFieldMandatory", params));
                getAccountType().setInError("ERRdropDownFieldMandatory", params);
            }
        }
        return message;
    }

    /**
     * Reset all Errors.
     */
    public void resetError() {
        // Clears every widget either validate overload can flag, including account type, which
        // only the two-argument overload checks.
        getAccountNumberTxt().resetError();
        getIbanNumberTxt().resetError();
        getTransactionLimit().resetError();
        getTransactionLimitCurrency().resetError();
        getAccountType().resetError();
        getCurrencyCmbox().resetError();
    }

    /**
     * Reset the To screens panel.
     */
    public void reset() {
        // Currency goes to index 0, not -1; index 0 is the entry prepareCRUDTO saves as no account
        // currency.
        getAccountNumberTxt().setText("");
        getIbanNumberTxt().setText("");
        getCurrencyCmbox().setSelectedIndex(0);
        getTransactionLimit().setText("");
        // The limit currency and account type are left unselected, so validation flags them until
        // the user picks one.
        getTransactionLimitCurrency().setSelectedIndex(-1);
        getAccountType().setSelectedIndex(-1);
    }

    public void populateTransactionLimitCurrencies(CurrencyListTO currencyListTO) {
        // Items are added only while the combo is empty, so repeated calls do not duplicate codes
        // and a filled list is never refreshed; currencyListTO is dereferenced only on that first
        // fill.
        if (getTransactionLimitCurrency().getItemCount() <= 0) {
            Iterator<CurrencyTO> iter = currencyListTO.getCurrencies().iterator();
            CurrencyTO currencyTO;
            while (iter.hasNext()) {
                currencyTO = iter.next();
                getTransactionLimitCurrency().addItem(currencyTO.getCurrencyCode());
            }
            // Clears the selection that addItem may set on the first item, so the user must choose
            // a currency explicitly.
            getTransactionLimitCurrency().setSelectedIndex(-1);
        }
    }

    /**
     * Fills the caller's object in place and returns that same object; run validation first,
     * because the limit conversion below needs a value.
     */
    public BeneficiaryCRUDTO prepareCRUDTO(BeneficiaryCRUDTO beneficiaryCrudTo) {
        // this method populates the beneficiaryCrudTO object
        beneficiaryCrudTo.setAccountNumber(getAccountNumberTxt().getText().trim());

        // copy the account type only when its selected if it not selected then clear it
        if (getAccountType().getSelectedIndex() != -1) {
            // taking the account type code
            String[] accountTypeDetails = ((String) getAccountType().getSelectedItem()).split("-", 2);
            // Items are "code-desc" strings split at the first hyphen only. Example: "CA-Current -
            // Cheque" gives code "CA" and description "Current - Cheque". Every item needs a
            // hyphen, otherwise index 1 is out of bounds.
            String accTypeCode = accountTypeDetails[0];
            String accTypeDesc = accountTypeDetails[1];

            beneficiaryCrudTo.setAccountType(accTypeCode);
            beneficiaryCrudTo.setAccountTypeDesc(accTypeDesc);
        } else {
            beneficiaryCrudTo.setAccountType("");
        }

        beneficiaryCrudTo.setIban(getIbanNumberTxt().getText().trim());
        // copy the currency only when its selected if it not selected then clear it
        if (getCurrencyCmbox().getSelectedIndex() != 0) {
            // Index 0 counts as no currency, matching reset, so whatever sits at index 0 is never
            // saved as an account currency; items must be Strings for this cast.
            beneficiaryCrudTo.setAccountCurrency((String) getCurrencyCmbox().getSelectedItem());
        } else {
            beneficiaryCrudTo.setAccountCurrency("");
        }

        // The BigDecimal is built from the field value's string form; a null value throws
        // NullPointerException here.
        beneficiaryCrudTo.setTransactionLimit(new BigDecimal(getTransactionLimit().getValue().toString()));
        // Null is stored when no limit currency is selected.
        beneficiaryCrudTo.setTransactionLimitCurrency((String) getTransactionLimitCurrency().getSelectedItem());

        return beneficiaryCrudTo;
    }

    /**
     * Reverses prepareCRUDTO; fields whose DTO value is null are left as they are, except that the
     * account number, IBAN and account currency are always passed through.
     */
    public void setupDefaultScreenLoad(BeneficiaryCRUDTO beneficiaryCRUDTO) {
        // copies all data from the object into the fields
        getAccountNumberTxt().setText(beneficiaryCRUDTO.getAccountNumber());
        getIbanNumberTxt().setText(beneficiaryCRUDTO.getIban());

        getCurrencyCmbox().setSelectedItem(beneficiaryCRUDTO.getAccountCurrency());

        // The limit amount is loaded only when a limit currency is present, so a limit with no
        // currency is not shown.
        if (beneficiaryCRUDTO.getTransactionLimitCurrency() != null) {

            if (beneficiaryCRUDTO.getTransactionLimit() != null) {
                getTransactionLimit().setValue(beneficiaryCRUDTO.getTransactionLimit());
            }

            getTransactionLimitCurrency().setSelectedItem(beneficiaryCRUDTO.getTransactionLimitCurrency());

        }

        if (beneficiaryCRUDTO.getAccountType() != null && beneficiaryCRUDTO.getAccountTypeDesc() != null) {
            // Rebuilds the "code-desc" item text that prepareCRUDTO splits. Example: type "CA" and
            // description "Current" select "CA-Current"; both parts are needed.
            getAccountType().setSelectedItem(beneficiaryCRUDTO.getAccountType() + "-" + beneficiaryCRUDTO.getAccountTypeDesc());
        }
    }

    /**
     * Constraints for the currency label cell, with the same values as gc2 in initialize (column
     * 2, row 0, 35 px top inset), so a swapped label lands where the original sat.
     */
    GridBagConstraints currencyLblGC = null;

    /**
     * Created once on first use; the swap methods read it every time they add a label.
     */
    public GridBagConstraints getGc2() {
        if (currencyLblGC == null) {
            currencyLblGC = new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                    new Insets(35, 50, 0, 0), 0, 0);
        }
        return currencyLblGC;
    }

    /**
     * Affects only later swaps; a label already in the panel keeps the constraints it was added
     * with.
     */
    public void setGc2(GridBagConstraints gc2) {
        this.currencyLblGC = gc2;
    }

    /**
     * Shows the mandatory currency label only for payment category 1 when the
     * entity type is not 2; categories 0 and 2 show the non-mandatory label.
     */
    public void mandatoryCurrencyChk(int paymentCategory, int entityType) {
        // Any category other than 0, 1 or 2 leaves whichever label is showing unchanged.
        switch (paymentCategory) {
        case 0:
            showNonMandatoryCurrencyLabel();
            break;
        case 1:
            if (entityType != EditableBeneficiaryDetailPanelOnlineCapture.NOT_APPLICABLE) {
                showMandatoryCurrencyLabel();
            } else {
                showNonMandatoryCurrencyLabel();
            }
            break;
        case 2:
            showNonMandatoryCurrencyLabel();
            break;
        default:
            break;
        }
    }

    public void showMandatoryCurrencyLabel() {
        // Container.remove does nothing for a component not in this panel, and add first detaches
        // a component from its current parent, so repeated calls leave one copy of the label.
        this.remove(getCurrencyLbl());
        this.add(getMandatoryCurrencyLbl(), getGc2());
        // The component set has changed, possibly after the panel was shown, so layout must be
        // redone and the area redrawn.
        this.revalidate();
        this.repaint();
    }

    public void showNonMandatoryCurrencyLabel() {
        // Mirror of showMandatoryCurrencyLabel: it removes the mandatory label and puts
        // currencyLbl back in the same cell.
        this.remove(getMandatoryCurrencyLbl());
        this.add(getCurrencyLbl(), getGc2());
        this.revalidate();
        this.repaint();
    }

}
