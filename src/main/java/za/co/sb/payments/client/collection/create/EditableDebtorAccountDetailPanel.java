/*
 * Builds the editable debtor account section. It holds a titled sub-panel with two number inputs,
 * plus currency and account type combo boxes, all placed with GridBagLayout. The constructor flag
 * picks one of two controllers, fixed for the panel's life: one for an account number and IBAN
 * pair, one for a NIB and NUIT pair. The panel's validate, reset, resetError, prepareCRUDTO and
 * account-number methods pass through to that controller. The panel then adds its own currency and
 * account type handling. prepareCRUDTO copies the inputs into a DebtorCRUDTO, treating currency
 * index 0 and account type index -1 as no value.
 */
package za.co.sb.payments.client.collection.create;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;

import za.co.sb.core.client.components.border.SBI18NMandatoryTitledBorder;
import za.co.sb.core.client.components.combobox.SBJComboBox;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.label.SBI18NLabel;
import za.co.sb.core.client.components.label.SBLabel;
import za.co.sb.core.client.components.navigation.SBMessage;
import za.co.sb.core.client.components.textfield.SBTextField;
import za.co.sb.core.client.components.utility.UIUtilities;
import za.co.sb.core.client.internationalizer.Internationalizer;
import za.co.sb.payments.common.utils.PaymentConstants;
import za.co.sb.payments.debtorservice.to.DebtorCRUDTO;

/**
 * This class is responsible for laying out components for the debtor account detail panel (edit debtor detail
 * screen).
 * <p/>
 * It also contains operations for resetting/clearing field values on the same panel.
 */
public class EditableDebtorAccountDetailPanel extends SBPanel {

    // common code for account, iban and nibNum
    private abstract class CommonAccountController {
        /**
         * Built once by newPanel in the constructor, which also assigns both input fields, so all
         * three are set once construction finishes.
         */
        private SBPanel panel;
        private SBTextField number1Input;
        private SBTextField number2Input;

        public CommonAccountController(
                String title, String number1Lbl, String number1Key, String number2Lbl, String number2Key) {
            // newPanel is overridable and runs inside this constructor, before a subclass
            // constructor body; the subclasses here only use static constants, so their keys are
            // ready by then.
            this.panel = newPanel(title, number1Lbl, number1Key, number2Lbl, number2Key);
        }

        protected SBPanel newPanel(String title, String number1Lbl, String number1Key, String number2Lbl, String number2Key) {
            // setup
            GridBagConstraints number2InputConstraints = new GridBagConstraints();
            number2InputConstraints.anchor = GridBagConstraints.NORTHWEST;
            number2InputConstraints.fill = GridBagConstraints.NONE;
            number2InputConstraints.gridheight = 2;
            number2InputConstraints.gridx = 1;
            number2InputConstraints.gridy = 1;
            number2InputConstraints.insets = new Insets(0, 95, 5, 5);
            GridBagConstraints number1InputConstraints = new GridBagConstraints();
            number1InputConstraints.fill = GridBagConstraints.NONE;
            number1InputConstraints.gridy = 1;
            number1InputConstraints.anchor = GridBagConstraints.NORTHWEST;
            number1InputConstraints.insets = new Insets(0, 5, 5, 0);
            GridBagConstraints number2LabelConstraints = new GridBagConstraints();
            number2LabelConstraints.anchor = GridBagConstraints.NORTHWEST;
            number2LabelConstraints.insets = new Insets(5, 95, 0, 5);
            number2LabelConstraints.gridx = 1;
            GridBagConstraints number1LabelConstraints = new GridBagConstraints();
            number1LabelConstraints.insets = new Insets(5, 5, 0, 0);
            number1LabelConstraints.anchor = GridBagConstraints.NORTHWEST;
            // sb panel
            SBPanel result = new SBPanel();
            result.setLayout(new GridBagLayout());
            // The title is passed as a key to the mandatory titled border, which frames both pairs
            // of fields together.
            result.setBorder(new SBI18NMandatoryTitledBorder(BorderFactory.createEtchedBorder(), title));
            // number 1
            result.add(newNumberLbl(number1Lbl), number1LabelConstraints);
            // Kept in fields because validation, reset and value reads work on these inputs after
            // layout.
            number1Input = newNumberInput(number1Key);
            result.add(number1Input, number1InputConstraints);
            // number 2
            result.add(newNumberLbl(number2Lbl), number2LabelConstraints);
            number2Input = newNumberInput(number2Key);
            result.add(number2Input, number2InputConstraints);
            return result;
        }

        protected void setNumber1InError(String messageKey) {
            number1Input.setInError(messageKey);
        }

        protected void setNumber2InError(String messageKey) {
            number2Input.setInError(messageKey);
        }

        protected SBTextField newNumberInput(String headerKey) {
            return UIUtilities.newSBTextField(headerKey);
        }

        protected Component newNumberLbl(String numberLbl) {
            return new SBI18NLabel(numberLbl);
        }

        public SBPanel getPanel() {
            return panel;
        }

        /**
         * Clears both inputs in one call; error marks are cleared separately by resetError.
         */
        public void reset() {
            UIUtilities.resetValue(new SBTextField[]{
                    number1Input, number2Input
            });
        }

        public void resetError() {
            number1Input.resetError();
            number2Input.resetError();
        }

        protected SBTextField getNumber1Input() {
            return number1Input;
        }

        protected SBTextField getNumber2Input() {
            return number2Input;
        }

        protected String getNumber1Value() {
            return UIUtilities.getValue(number1Input);
        }

        protected String getNumber2Value() {
            return UIUtilities.getValue(number2Input);
        }

        /**
         * Implementations check their own inputs, mark them in error and add messages to the
         * shared list passed in by the panel.
         */
        public abstract void validate(List<SBMessage> messages);

        /**
         * Implementations write only their own two values into the transfer object.
         */
        public abstract void prepareCRUDTO(DebtorCRUDTO debtor);

        /**
         * Default account-number behaviour returns an empty string and ignores the setters, so the
         * NIB variant treats these calls as no-ops; AccountIbanController overrides all four to
         * act on input 1.
         */
        public String getAccountNumber() {
            return "";
        }

        public void setAccountNumber(String number) {
        }

        public void setAccountInError(String errorKey) {
        }

        public void setAccountNumberEnabled(boolean enabled) {
        }
    }

    /**
     * Input 1 holds the account number and input 2 the IBAN; at least one of them must be filled
     * in.
     */
    private class AccountIbanController extends CommonAccountController {
        private static final String ERR_ACCOUNT_OR_IBAN = "ERRaccountOrIban";

        public AccountIbanController() {
            super("INIaccountNoIbanNoAtLeastOneProvided", "INIaccountNo", "accountNumberTxtField",
                    "INIibanNo", "ibanNumberTxtfield");
        }

        public void validate(List<SBMessage> messages) {
            // Only fails when both are empty, and then marks both fields with the same key and
            // adds one message. For example, an account number of "123" with an empty IBAN passes.
            if (getNumber1Value().isEmpty() && getNumber2Value().isEmpty()) {
                setNumber1InError(ERR_ACCOUNT_OR_IBAN);
                setNumber2InError(ERR_ACCOUNT_OR_IBAN);
                messages.add(new SBMessage(SBMessage.ERROR_MESSAGE, ERR_ACCOUNT_OR_IBAN));
            }
        }

        public void prepareCRUDTO(DebtorCRUDTO debtor) {
            // Both values are copied even when one is empty, so the transfer object always gets
            // both.
            debtor.setAccountNumber(getNumber1Value());
            debtor.setIban(getNumber2Value());
        }

        @Override
        public String getAccountNumber() {
            return getNumber1Value();
        }

        @Override
        public void setAccountNumber(String number) {
            getNumber1Input().setText(number);
        }

        @Override
        public void setAccountInError(String errorKey) {
            getNumber1Input().setInError(errorKey);
        }

        @Override
        public void setAccountNumberEnabled(boolean enabled) {
            getNumber1Input().setEnabled(enabled);
        }
    }

    /**
     * Input 1 holds the NIB and input 2 the NUIT; the title and the first label use the same key.
     */
    private class NIBController extends CommonAccountController {
        private static final String NUIT_NUMBER_KEY = "NuitNumber";
        private static final String INI_NUIT_NUMBER = "INInuitNumber";
		private static final String NIB_NUMBER_KEY = "NibNumber";
		private static final String INI_NIB_NUMBER = "INInibNumber";

        public NIBController() {
            super(INI_NIB_NUMBER, INI_NIB_NUMBER, NIB_NUMBER_KEY, INI_NUIT_NUMBER, NUIT_NUMBER_KEY);
        }

        public void validate(List<SBMessage> messages) {
            // Each field is checked on its own with its label key; the returned values are not
            // used, only the calls' effect on the field and messages.
            UIUtilities.getRequiredValue(getNumber1Input(), messages, INI_NIB_NUMBER);
            UIUtilities.getRequiredValue(getNumber2Input(), messages, INI_NUIT_NUMBER);
        }

        public void prepareCRUDTO(DebtorCRUDTO debtor) {
            debtor.setNib(getNumber1Value());
            debtor.setNuit(getNumber2Value());
        }
    }

    /**
     * These four components are created lazily by their getters and reused after that.
     */
    private SBI18NLabel currencyLbl = null;
    private SBJComboBox currencyCmbox = null;
    private SBJComboBox accountTypeCmbox = null;
    private SBI18NLabel accountTypeLbl = null;
    /**
     * Chosen once in the constructor; every account-number operation on this panel goes through
     * it.
     */
    private CommonAccountController accountController;

    public EditableDebtorAccountDetailPanel(boolean nibInput){
        // Must be assigned before initialize, which adds this controller's panel as the first
        // component.
        accountController = nibInput ? new NIBController() : new AccountIbanController();
        initialize();
    }

    /**
     * This method is used to initialize the panel and it is called from the constructor
     * <p/>
     * It lays out the first panel to be displayed.
     */
    private void initialize() {
        // Column layout: the controller panel spans columns 0 to 1 over rows 0 to 1, currency is
        // in column 2, account type is in column 3, and column 4 and row 4 hold fillers.
        this.setLayout(new GridBagLayout());
        GridBagConstraints gc1 = new GridBagConstraints(
                0, 0, 2, 2,
                0, 0,
                GridBagConstraints.NORTHWEST,
                GridBagConstraints.NONE,
                new Insets(10, 0, 0, 0),
                0, 0);
        this.add(accountController.getPanel(), gc1);

        GridBagConstraints gc2 = new GridBagConstraints(
                2, 0, 1, 1,
                0, 0,
                GridBagConstraints.NORTHWEST,
                GridBagConstraints.NONE,
                new Insets(35, 50, 0, 0),
                0, 0);
        // The 35-pixel top inset lowers the label within row 0, beside the controller panel's
        // titled border.
        this.add(getCurrencyLbl(), gc2);

        GridBagConstraints gc3 = new GridBagConstraints(
                2, 1, 1, 1,
                0, 0,
                GridBagConstraints.NORTHWEST,
                GridBagConstraints.NONE,
                new Insets(0, 50, 0, 0),
                0, 0);
        this.add(getCurrencyCmbox(), gc3);

        GridBagConstraints gc4 = new GridBagConstraints(
                4, 1, 1, 1,
                1.0, 0,
                GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
                new Insets(0, 0, 0, 0),
                0, 0);
        // The only component with weightx 1.0, so it takes all spare width and keeps the fields
        // packed to the left.
        this.add(new SBLabel(), gc4);

        GridBagConstraints gcFiller = new GridBagConstraints(
                0, 4, 1, 1,
                0.00, 1.0,
                GridBagConstraints.NORTHWEST, GridBagConstraints.VERTICAL,
                new Insets(0, 0, 0, 0),
                0, 0);
        // Row 4 has weighty 1.0, so spare height goes here and the rows above stay at the top.
        this.add(new SBLabel(), gcFiller);

        GridBagConstraints gcAccountTypeLbl = new GridBagConstraints(
                3, 0, 1, 1,
                0, 0,
                GridBagConstraints.NORTHWEST,
                GridBagConstraints.NONE,
                new Insets(35, 50, 0, 0),
                0, 0);
        this.add(getAccountTypeLbl(), gcAccountTypeLbl);

        GridBagConstraints gcAccountTypeCmbox = new GridBagConstraints(
                3, 1, 1, 1,
                0, 0,
                GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
                new Insets(0, 50, 0, 0),
                0, 0);
        this.add(getAccountType(), gcAccountTypeCmbox);

    }

    /**
     * This method is responsible for returning the SBI18NLabel for ACCOUNT TYPE
     *
     * @see #accountTypeLbl
     */
    public SBI18NLabel getAccountTypeLbl() {

        if (accountTypeLbl == null) {
            accountTypeLbl = new SBI18NLabel("PAY_INIaccounttype", true, 1);
        }
        return accountTypeLbl;
    }

    /**
     * This method is responsible for returning the SBJComboBox for the account type
     *
     * @see #accountTypeCmbox
     */
    public SBJComboBox getAccountType() {

        if (accountTypeCmbox == null) {
            accountTypeCmbox = new SBJComboBox(true);
            // Size comes from a shared payments helper, so it matches other 150-wide fields.
            PaymentConstants.setStandard150Dimension(accountTypeCmbox);
        }
        return accountTypeCmbox;
    }

    /**
     * This method is responsible for returning the SBI18NLabel for DEBTOR CURRENCY
     *
     * @see #currencyLbl
     */
    public SBI18NLabel getCurrencyLbl() {

        if (currencyLbl == null) {
            currencyLbl = new SBI18NLabel("INIcurrency");
        }
        return currencyLbl;
    }

    /**
     * This method is responsible for returning the SBJComboBox for the currency
     *
     * @see #currencyCmbox
     */
    public SBJComboBox getCurrencyCmbox() {

        if (currencyCmbox == null) {
            currencyCmbox = new SBJComboBox(true);
            // All four sizes are fixed at 80 by 22, so the layout cannot stretch or shrink the
            // currency combo.
            currencyCmbox.setPreferredSize(new Dimension(80, 22));
            currencyCmbox.setSize(new Dimension(80, 22));
            currencyCmbox.setMinimumSize(new Dimension(80, 22));
            currencyCmbox.setMaximumSize(new Dimension(80, 22));

        }
        return currencyCmbox;
    }

    /**
     * This method is responsible for validating the EditableDebtorAccountDetailPanel screen components
     *
     * @param message to return error
     * @param isParticipatingBankFlag indicating if the selected bank is in a participating country
     * @return mandatory fields validation error messages
     */
    public ArrayList<SBMessage> validateScreenElements(ArrayList<SBMessage> message, boolean isParticipatingBankFlag) {
        // A null list is replaced, so callers may pass null. A non-null list is added to and
        // returned as the same object.
        if (message == null) {
            message = new ArrayList<SBMessage>();
        }
        accountController.validate(message);
        //validate accountType if the selected bank is in participating country
        if (isParticipatingBankFlag) {
            // Index -1 means nothing is selected. This check only runs when the participating-bank
            // flag is true.
            if (this.getAccountType().getSelectedIndex() == -1) {
                // The resolved label text is passed as the message parameter, so the error names
                // the field.
                String[] params = {Internationalizer.getInstance().retrieveValue("PAY_INIaccounttype")};
                this.getAccountType().setInError("gERRmandatoryFieldSelection", params);
                message.add(new SBMessage(SBMessage.ERROR_MESSAGE, "gERRmandatoryFieldSelection", params));
            }
        } 

        return message;
    }

    /**
     * @param message message
     * @return arraylist
     */
    public ArrayList<SBMessage> validateScreenElements(ArrayList<SBMessage> message) {
        // Same as the other overload but never checks the account type, whatever the bank.
        if (message == null) {
            message = new ArrayList<SBMessage>();
        }
        accountController.validate(message);
        return message;
    }

    /**
     * This method is responsible for resetting the error state of the account number inputs on this panel.
     */
    public void resetError() {
        accountController.resetError();
    }

    /**
     * This method is responsible for resetting the account number inputs and the currency selection on this panel.
     */
    public void reset() {
        accountController.reset();
        // Index 0 is what prepareCRUDTO reads as no currency, so reset returns to that state. The
        // account type selection is not reset here.
        this.getCurrencyCmbox().setSelectedIndex(0);
    }

    /**
     * This method is responsible for preparing the CRUDTO with the data from the debtor account UI screen
     * <p/>
     * The populated CRUDTO is returned to be set in the Main Data Transfer Object
     *
     * @param debtorCrudTo debtorCrudTo
     * @return DebtorCRUDTO
     */
    public DebtorCRUDTO prepareCRUDTO(DebtorCRUDTO debtorCrudTo){
        accountController.prepareCRUDTO(debtorCrudTo);
        // Index 0 stores an empty currency. Any other index stores the selected item cast to
        // String, so items must be Strings. For example, index 2 stores the third item's text.
        if (this.getCurrencyCmbox().getSelectedIndex() != 0) {
            debtorCrudTo.setAccountCurrency((String) this.getCurrencyCmbox().getSelectedItem());
        } else {
            debtorCrudTo.setAccountCurrency("");
        }
        
        // With nothing selected, the account type becomes "" and the description is not set.
        if (this.getAccountType().getSelectedIndex() != -1) {
            String selectedItem = (String) this.getAccountType().getSelectedItem();
            // Items are "code-description", e.g. "01-Current" gives code "01" and description
            // "Current". An item without "-" has no element 1. With "01-Cheque-Savings",
            // "Cheque-Savings" is kept as the description.
            String[] accountTypeDetails = selectedItem.split("-", 2);
            // The split limit of 2 means only the first "-" divides code from description.
            String accTypeCode = accountTypeDetails[0];
            String accTypeDesc = accountTypeDetails[1];
            debtorCrudTo.setAccountType(accTypeCode);
            debtorCrudTo.setAccountTypeDesc(accTypeDesc);
        } else {
            debtorCrudTo.setAccountType("");
        }
        return debtorCrudTo;
    }

    /**
     * For the NIB variant this returns "", since that controller keeps the base behaviour.
     */
    public String getAccountNumber() {
        return accountController.getAccountNumber();
    }

    public void setAccountNumber(String number) {
        accountController.setAccountNumber(number);
    }

    public void setAccountInError(String errorKey) {
        accountController.setAccountInError(errorKey);
    }

    /**
     * Enables or disables input 1 for the account and IBAN variant; it has no effect for the NIB
     * variant.
     */
    public void setAccountNumberEnabled(boolean enabled) {
        accountController.setAccountNumberEnabled(enabled);
    }

}
