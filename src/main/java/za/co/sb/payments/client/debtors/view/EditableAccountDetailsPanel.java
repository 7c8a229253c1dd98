/*
 * Builds the debtor account-details form and moves its values to and from a DebtorCRUDTO. The form
 * shows either an account-number/IBAN pair or a NIB/NUIT pair in the same grid cell.
 * setNibSectionEnabled picks which pair is visible, clears the other one and decides which pair
 * validateAccounts checks. Each component is created lazily by its getter, so a panel keeps one
 * instance of each; the currency combo box is the exception, being static and shared by all
 * panels. prepareCRUDTO reads the transaction limit without checks of its own and relies on
 * validateScreenElements for them.
 */
package za.co.sb.payments.client.debtors.view;

import java.awt.Dimension;
import java.awt.GridBagLayout;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import javax.swing.BorderFactory;

import za.co.sb.core.client.components.border.SBI18NMandatoryTitledBorder;
import za.co.sb.core.client.components.combobox.SBJComboBox;
import za.co.sb.core.client.components.containers.FluentGridBagHelper;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.field.FillBehavior;
import za.co.sb.core.client.components.label.SBI18NLabel;
import za.co.sb.core.client.components.navigation.SBMessage;
import za.co.sb.core.client.components.textfield.SBAmountFormattedField;
import za.co.sb.core.client.components.textfield.SBTextField;
import za.co.sb.core.client.components.utility.UIUtilities;
import za.co.sb.core.client.internationalizer.Internationalizer;
import za.co.sb.core.reference.to.CurrencyListTO;
import za.co.sb.core.reference.to.CurrencyTO;
import za.co.sb.payments.common.utils.PaymentConstants;
import za.co.sb.payments.debtorservice.to.DebtorCRUDTO;

public class EditableAccountDetailsPanel extends SBPanel {

	private static final String NUIT_INPUT_KEY = "nuitInput";
	private static final String NIB_INPUT_KEY = "nibInput";
	private static final String INI_NUIT_NUMBER = "INInuitNumber";
	private static final String INI_NIB_NUMBER_KEY = "INInibNumber";
	/**
	 * Reuses the NIB number label key as the section legend, so the border title and the field
	 * label show the same text.
	 */
	private static final String INI_NIB_SECTION_LEGEND_KEY = INI_NIB_NUMBER_KEY;

	private static final int NIB_ELEMENT_WIDTH = 200;
	private static final int NIB_ELEMENT_SPACE = 10;
	private static final int NIB_ELEMENT_PADDINT_TOP = 10;
	private static final int NIB_ELEMENT_PADDINT_BOTTOM = 10;

	private static final long serialVersionUID = -2118136718425729018L;

	private SBPanel accountIbanNoPnl = null;
	private SBTextField accountNumberTxt = null;
	private SBTextField ibanNumberTxt = null;
	/**
	 * Static, so every panel instance and the static getComboCurrencyValue share this one combo
	 * box and its selection.
	 */
	private static SBJComboBox currencyCmbox = null;
	private SBAmountFormattedField transactionLimit = null;
	private SBJComboBox transactionLimitCurrency = null;

	private SBPanel accountPanel = null;
	private SBJComboBox accountTypeCmbox = null;
	private SBI18NLabel accountTypeLbl = null;
	private SBI18NLabel mandatoryIfParticipatingBank = null;

	protected HashMap<Long, String> accountTypeMap = new HashMap<>();
	protected HashMap<String, Long> accountTypeMapRev = new HashMap<>();
	/**
	 * Maps account-type keys to descriptions. prepareCRUDTO searches its values for the
	 * description chosen in the account-type combo box and stores the matching key.
	 */
	protected HashMap<String, String> accountTypeDescMap = new HashMap<>();
	/** Account type descriptions and their translations, filled by the debtor capture screen. */
	protected HashMap<String, String> h = new HashMap<>();

	private SBTextField nibInput = null;

	private SBTextField nuitInput = null;

	private boolean nibSectionEnabled = false;

	private SBPanel nibSectionPanel = null;

	public EditableAccountDetailsPanel() {
		this.setLayout(new GridBagLayout());

		FluentGridBagHelper gh = new FluentGridBagHelper(this);
		// The whole form sits in one top-left anchored cell that takes all extra space.
		gh.x(0).y(0).insets(10, 10, 0, 0).anchorNW().weightX(1.0f).weightY(1.0f).add(setupAccountPanel());
	}

	private SBPanel setupAccountPanel() {
		if (accountPanel == null) {

			accountPanel = new SBPanel();
			accountPanel.setLayout(new GridBagLayout());
			FluentGridBagHelper gh = new FluentGridBagHelper(accountPanel);
			// The account/IBAN panel and the NIB panel both occupy cell (0,0). Only one of them is
			// visible at a time, as set by the setNibSectionEnabled call below.
			gh.x(0).y(0).anchorNW().gridWidth(2).add(getAccountIbanNoPnl());
			gh.x(0).y(0).anchorNW().gridWidth(2).add(getNibSectionPanel());
			// Starts in account/IBAN mode, which hides the NIB panel and clears its fields.
			setNibSectionEnabled(false);
			gh.x(3).y(0).insets(10, 62, 0, 0).anchorNW().addSimpleField("cbxCurrency", getCurrencyCmbox(), false,
					FillBehavior.NONE, "INIcurrency");

			gh.x(0).y(1).insets(10, 20, 0, 0).anchorNW().addSimpleField("txtTransLimit", getTransactionLimit(), true,
					FillBehavior.NONE, "PAY_INItransactionLimit");
			gh.x(1).y(1).insets(10, 340, 0, 0).anchorNW().addSimpleField("cbxTransLimitCurr",
					getTransactionLimitCurrency(), true, FillBehavior.NONE, "PAY_INItransactionLimitCurrency");
			// The label and the combo box below share cell (3,1). The differing top insets (-6 and
			// 11) stack the label above the combo box.
			gh.x(3).y(1).insets(-6, 62, 0, 0).anchorNW().addSimpleField("cbxAccountType", getAccountTypeLbl(), false,
					FillBehavior.NONE, "");
			gh.x(3).y(1).insets(11, 62, 0, 0).anchorNW().addSimpleField("cbxAccountType", getAccountType(), false,
					FillBehavior.NONE, "");
			gh.x(0).y(2).insets(0, 0, 0, 0).anchorNW().addSimpleField("mandatoryIfParticipatingBank",
					getMandatoryIfParticipatingBank(), false, FillBehavior.NONE, "");
		}
		return accountPanel;
	}

	public SBI18NLabel getAccountTypeLbl() {
		if (this.accountTypeLbl == null) {
			this.accountTypeLbl = new SBI18NLabel("PAY_INIaccounttype", true, 1);
		}
		return this.accountTypeLbl;
	}

	public SBJComboBox getAccountType() {
		if (this.accountTypeCmbox == null) {

			this.accountTypeCmbox = new SBJComboBox(true);

			// All four sizes are pinned to 150 by 22 so the grid layout neither stretches nor
			// shrinks the combo box.
			this.accountTypeCmbox.setPreferredSize(new Dimension(150, 22));
			this.accountTypeCmbox.setSize(new Dimension(150, 22));
			this.accountTypeCmbox.setMinimumSize(new Dimension(150, 22));
			this.accountTypeCmbox.setMaximumSize(new Dimension(150, 22));
		}
		return this.accountTypeCmbox;
	}

	private SBI18NLabel getMandatoryIfParticipatingBank() {
		if (this.mandatoryIfParticipatingBank == null) {
			this.mandatoryIfParticipatingBank = new SBI18NLabel("INImandatoryIfParticipatingBank", true, 1);
		}
		return this.mandatoryIfParticipatingBank;
	}

	protected SBPanel getAccountIbanNoPnl() {
		if (this.accountIbanNoPnl == null) {
			this.accountIbanNoPnl = new SBPanel();
			accountIbanNoPnl.setLayout(new GridBagLayout());

			// The mandatory border marks the pair as required, yet validateAccounts accepts either
			// field on its own.
			accountIbanNoPnl.setBorder(
					new SBI18NMandatoryTitledBorder(BorderFactory.createEtchedBorder(), "INIaccountNoIbanNoAtLeastOneProvided"));
			FluentGridBagHelper gh = new FluentGridBagHelper(accountIbanNoPnl);
			gh.x(0).y(0).insets(10, 10, 10, 0).anchorNW().weightX(1.0f).weightY(0f).addSimpleField("txtAccountNumber",
					getAccountNumberTxt(), false, FillBehavior.NONE, "INIaccountNo");
			gh.x(1).y(0).insets(10, 115, 10, 38).anchorNW().weightX(1.0f).weightY(0f).addSimpleField("txtIbanNumber",
					getIbanNumberTxt(), false, FillBehavior.NONE, "INIibanNo");
		}
		return this.accountIbanNoPnl;
	}

	protected SBPanel getNibSectionPanel() {
		if (nibSectionPanel == null) {
			nibSectionPanel = new SBPanel();
			nibSectionPanel.setLayout(new GridBagLayout());

			SBI18NMandatoryTitledBorder sbI18NMandatoryTitledBorder =
					new SBI18NMandatoryTitledBorder(BorderFactory.createEtchedBorder(), INI_NIB_SECTION_LEGEND_KEY);

			nibSectionPanel.setBorder(sbI18NMandatoryTitledBorder);
			FluentGridBagHelper gh = new FluentGridBagHelper(nibSectionPanel);
			// Both inputs are required fields, and validateAccounts checks them only when the NIB
			// section is enabled.
			gh.x(0).y(0).insets(NIB_ELEMENT_PADDINT_TOP, NIB_ELEMENT_PADDINT_BOTTOM, NIB_ELEMENT_PADDINT_TOP, 105)
					.anchorNW()
					.addRequiredField(getNibInput(), INI_NIB_NUMBER_KEY);
			gh.x(1).y(0).insets(NIB_ELEMENT_PADDINT_TOP, NIB_ELEMENT_PADDINT_BOTTOM, NIB_ELEMENT_PADDINT_TOP, 38)
					.anchorNW()
					.addRequiredField(getNuitInput(), INI_NUIT_NUMBER);
		}
		return nibSectionPanel;
	}

	public SBTextField getAccountNumberTxt() {
		if (this.accountNumberTxt == null) {
			this.accountNumberTxt = new SBTextField("accountNumberTxtField");
			PaymentConstants.setDimension(accountNumberTxt, 200);
		}
		return this.accountNumberTxt;
	}

	public SBTextField getIbanNumberTxt() {
		if (this.ibanNumberTxt == null) {
			this.ibanNumberTxt = new SBTextField("ibanNumberTxtfield");
			PaymentConstants.setDimension(ibanNumberTxt, 200);
		}
		return this.ibanNumberTxt;
	}

	public static SBJComboBox getCurrencyCmbox() {
		if (currencyCmbox == null) {
			currencyCmbox = new SBJComboBox(true);
			PaymentConstants.setDimension(currencyCmbox, 150);
		}
		return currencyCmbox;
	}

	public SBAmountFormattedField getTransactionLimit() {
		if (transactionLimit == null) {
			transactionLimit = new SBAmountFormattedField();
			PaymentConstants.setDimension(transactionLimit, 200);
			transactionLimit.setMaxLength(15);
		}
		return transactionLimit;
	}

	public SBJComboBox getTransactionLimitCurrency() {
		if (transactionLimitCurrency == null) {
			transactionLimitCurrency = new SBJComboBox(true);
			PaymentConstants.setDimension(transactionLimitCurrency, 200);
		}
		return transactionLimitCurrency;
	}

	/**
	 * @param validationMessages
	 * @param isParticipatingBankFlag
	 * @return ArrayList
	 */
	public ArrayList<SBMessage> validateScreenElements(ArrayList<SBMessage> validationMessages,
			boolean isParticipatingBankFlag) {

		// If validation message is null instantiate it
		if (validationMessages == null) {
			validationMessages = new ArrayList<>();
		}

		// Account checks run first. Each check below appends its own message, so several errors
		// can be reported in one pass.
		validateAccounts(validationMessages);

		// A blank limit is reported as a mandatory-field error and skips the length check.
		if (getTransactionLimit().getText().trim().equals("")) {
			String[] params = new String[1];
			params[0] = Internationalizer.getInstance().retrieveValue("PAY_INItransactionLimit");
			getTransactionLimit().setInError("gERRmandatoryField", params);
			validationMessages.add(new SBMessage(SBMessage.ERROR_MESSAGE, "gERRmandatoryField", params));
		} else if (getTransactionLimit().getText().trim().indexOf('.') > 0) {
			String TL = getTransactionLimit().getText().trim()
					.substring(0, getTransactionLimit().getText().trim().indexOf('.'));
			TL = TL.replace(",", "");
			if (TL.length() > 20) {
				String[] params = new String[1];
				params[0] = Internationalizer.getInstance().retrieveValue("PAY_INItransactionLimit");
				getTransactionLimit().setInError("PAY_ERRinvalidTLAmount", params);
				validationMessages
						.add(new SBMessage(SBMessage.ERROR_MESSAGE, "PAY_ERRinvalidTLAmount", params));
			}
		}

		// Index -1 means nothing is chosen, and "" is the blank first entry added by
		// populateTransactionLimitCurrencies. Both count as missing.
		if (getTransactionLimitCurrency().getSelectedIndex() == -1
				|| "".equals(getTransactionLimitCurrency().getSelectedItem())) {
			String[] params = new String[1];
			params[0] = Internationalizer.getInstance().retrieveValue("PAY_INItransactionLimitCurrency");
			getTransactionLimitCurrency().setInError("gERRmandatoryFieldSelection", params);
			validationMessages
					.add(new SBMessage(SBMessage.ERROR_MESSAGE, "gERRmandatoryFieldSelection", params));
		}

		// Account type is mandatory only for a participating bank. Otherwise it may stay
		// unselected, and prepareCRUDTO then stores an empty code.
		if (isParticipatingBankFlag && getAccountType().getSelectedIndex() == -1) {
			String[] params = new String[1];
			params[0] = Internationalizer.getInstance().retrieveValue("PAY_INIaccounttype");
			validationMessages.add(new SBMessage(SBMessage.ERROR_MESSAGE, "ERRdropDownFieldMandatory", params));
			getAccountType().setInError("ERRdropDownFieldMandatory", params);

		}

		return validationMessages;
	}

	protected void validateAccounts(ArrayList<SBMessage> validationMessages) {
		// In NIB mode, NIB and NUIT are both required and the account number and IBAN are not
		// checked, since setNibSectionEnabled has cleared them.
		if (nibSectionEnabled) {
			UIUtilities.getRequiredValue(getNibInput(), validationMessages, INI_NIB_NUMBER_KEY);
			UIUtilities.getRequiredValue(getNuitInput(), validationMessages, INI_NUIT_NUMBER);
		} else {
			// Otherwise at least one of account number and IBAN must be non-blank. When both are
			// blank, both fields are flagged but only one message is added.
			if (getAccountNumberTxt().getText().trim().isEmpty()
					&& getIbanNumberTxt().getText().trim().isEmpty()) {
				getAccountNumberTxt().setInError("ERRaccountOrIban");
				getIbanNumberTxt().setInError("ERRaccountOrIban");
				validationMessages.add(new SBMessage(SBMessage.ERROR_MESSAGE, "ERRaccountOrIban"));
			}
		}
	}

	/**
	 * @param validationMessages
	 * @return ArrayList
	 */
	public ArrayList<SBMessage> validateScreenElements(ArrayList<SBMessage> validationMessages) {

		// If validation message is null instantiate it
		if (validationMessages == null) {
			validationMessages = new ArrayList<>();
		}

		// Runs the same checks as the two-argument overload except the account-type check, which
		// this overload never applies.
		validateAccounts(validationMessages);

		if (getTransactionLimit().getText().trim().equals("")) {
			String[] params = new String[1];
			params[0] = Internationalizer.getInstance().retrieveValue("PAY_INItransactionLimit");
			getTransactionLimit().setInError("gERRmandatoryField", params);
			validationMessages.add(new SBMessage(SBMessage.ERROR_MESSAGE, "gERRmandatoryField", params));
		} else if (getTransactionLimit().getText().trim().indexOf('.') > 0) {
			String TL = getTransactionLimit().getText().trim()
					.substring(0, getTransactionLimit().getText().trim().indexOf('.'));
			TL = TL.replace(",", "");
			if (TL.length() > 20) {
				String[] params = new String[1];
				params[0] = Internationalizer.getInstance().retrieveValue("PAY_INItransactionLimit");
				getTransactionLimit().setInError("PAY_ERRinvalidTLAmount", params);
				validationMessages
						.add(new SBMessage(SBMessage.ERROR_MESSAGE, "PAY_ERRinvalidTLAmount", params));
			}
		}

		if (getTransactionLimitCurrency().getSelectedIndex() == -1
				|| "".equals(getTransactionLimitCurrency().getSelectedItem())) {
			String[] params = new String[1];
			params[0] = Internationalizer.getInstance().retrieveValue("PAY_INItransactionLimitCurrency");
			getTransactionLimitCurrency().setInError("gERRmandatoryFieldSelection", params);
			validationMessages
					.add(new SBMessage(SBMessage.ERROR_MESSAGE, "gERRmandatoryFieldSelection", params));
		}
		return validationMessages;
	}

	/**
	 * Clears the error marks on every input, including those in the hidden section.
	 */
	public void resetError() {
		getAccountNumberTxt().resetError();
		getIbanNumberTxt().resetError();
		getTransactionLimit().resetError();
		getTransactionLimitCurrency().resetError();
		getAccountType().resetError();
		getNibInput().resetError();
		getNuitInput().resetError();
	}

	public void reset() {
		getAccountNumberTxt().setText("");
		getIbanNumberTxt().setText("");
		// prepareCRUDTO treats index 0 as no currency selected.
		getCurrencyCmbox().setSelectedIndex(0);
		getTransactionLimit().setText("");
		// -1 leaves the limit currency and the account type unselected, a state that
		// validateScreenElements reports as missing.
		getTransactionLimitCurrency().setSelectedIndex(-1);
		getAccountType().setSelectedIndex(-1);
		// Clears both NIB inputs whichever section is shown; the NIB mode itself is left
		// unchanged.
		UIUtilities.resetValue(getNibInput(), getNuitInput());
	}

	public void populateTransactionLimitCurrencies(CurrencyListTO currencyListTO) {

		// Fills only an empty combo box, so repeated calls add nothing. A list of three codes
		// gives four items, the blank entry plus the three codes, with nothing selected.
		if (getTransactionLimitCurrency().getItemCount() <= 0) {
			Iterator<CurrencyTO> iter = currencyListTO.getCurrencies().iterator();
			getTransactionLimitCurrency().addItem("");
			while (iter.hasNext()) {
				CurrencyTO currencyTO = iter.next();
				getTransactionLimitCurrency().addItem(currencyTO.getCurrencyCode());
			}
			getTransactionLimitCurrency().setSelectedIndex(-1);
		}
	}

	public DebtorCRUDTO prepareCRUDTO(DebtorCRUDTO debtorCrudTo) {

		// Account number, IBAN, NIB and NUIT are all copied in either mode. The hidden pair is
		// empty because setNibSectionEnabled clears it.
		debtorCrudTo.setAccountNumber(getAccountNumberTxt().getText().trim());

		if (getAccountType().getSelectedIndex() != -1) {
			// Items are expected as "code-description" and need at least one '-'. For example,
			// "CA-Current" gives code "CA" and description "Current", and the description is
			// mapped back to its key through accountTypeDescMap. A '-' within the description is
			// kept.
			String[] accountTypeDetails = ((String) getAccountType().getSelectedItem()).split("-", 2);
			String accTypeCode = accountTypeDetails[0];
			String accTypeDesc = accountTypeDetails[1];
			debtorCrudTo.setAccountType(accTypeCode);
			debtorCrudTo.setAccountTypeDesc(
					getValueFromCombobox(accountTypeDescMap, accTypeDesc));
		} else {
			debtorCrudTo.setAccountType("");
		}

		debtorCrudTo.setIban(getIbanNumberTxt().getText().trim());

		// Index 0 counts as no currency and is stored as an empty string.
		if (getCurrencyCmbox().getSelectedIndex() != 0) {
			debtorCrudTo.setAccountCurrency((String) getCurrencyCmbox().getSelectedItem());
		} else {
			debtorCrudTo.setAccountCurrency("");
		}

		// The value is converted through its string form, so getValue() must not return null at
		// this point.
		debtorCrudTo.setTransactionLimit(new BigDecimal(getTransactionLimit().getValue().toString()));

		// The result is null when nothing is selected and "" for the blank entry.
		debtorCrudTo.setTransactionLimitCurrency((String) getTransactionLimitCurrency().getSelectedItem());

		debtorCrudTo.setNib(UIUtilities.getValue(getNibInput()));
		debtorCrudTo.setNuit(UIUtilities.getValue(getNuitInput()));

		return debtorCrudTo;

	}

	public void setupDefaultScreenLoad(DebtorCRUDTO debtorCRUDTO) {
		getAccountNumberTxt().setText(debtorCRUDTO.getAccountNumber());
		getIbanNumberTxt().setText(debtorCRUDTO.getIban());

		getCurrencyCmbox().setSelectedItem(debtorCRUDTO.getAccountCurrency());

		// The limit is loaded only when a limit currency is present, so a stored limit without a
		// currency leaves the field unchanged.
		if (debtorCRUDTO.getTransactionLimitCurrency() != null) {

			if (debtorCRUDTO.getTransactionLimit() != null) {
				getTransactionLimit().setValue(debtorCRUDTO.getTransactionLimit());
			}
			getTransactionLimitCurrency().setSelectedItem(debtorCRUDTO.getTransactionLimitCurrency());
		}

		// Rebuilds the "code-description" text that prepareCRUDTO splits. Both parts must be
		// non-null, otherwise the current selection is kept.
		if (debtorCRUDTO.getAccountType() != null && debtorCRUDTO.getAccountTypeDesc() != null) {
			getAccountType()
					.setSelectedItem((debtorCRUDTO.getAccountType() + "-" + debtorCRUDTO.getAccountTypeDesc()));
		}

		getNibInput().setText(debtorCRUDTO.getNib());
		getNuitInput().setText(debtorCRUDTO.getNuit());
	}

	public static String getComboCurrencyValue() {

		// Reads the shared static combo box, so callers need no panel instance.
		return (String) getCurrencyCmbox().getSelectedItem();

	}

	// Finds the key whose value matches iniKey, ignoring case; without a match the last key visited is returned
	public static String getValueFromCombobox(Map<String, String> map, String iniKey) {
		// A null iniKey or an empty map gives null. When nothing matches, which key comes last
		// depends on the map's iteration order, and HashMap does not fix that order.
		String key = null;
		if (iniKey != null) {
			Set<String> set = map.keySet();
			Iterator<String> it = set.iterator();
			while (it.hasNext()) {
				key = it.next();
				if (iniKey.equalsIgnoreCase(map.get(key))) {
					break;
				}
			}
		}
		return key;
	}

	protected SBTextField getNibInput() {
		if (nibInput == null) {
			// The NIB and NUIT inputs share one width constant and are told apart by their name
			// keys.
			nibInput = UIUtilities.newSBTextField(NIB_INPUT_KEY, NIB_ELEMENT_WIDTH);
		}
		return nibInput;
	}

	protected SBTextField getNuitInput() {
		if (nuitInput == null) {
			nuitInput = UIUtilities.newSBTextField(NUIT_INPUT_KEY, NIB_ELEMENT_WIDTH);
		}
		return nuitInput;
	}

	public boolean isNibSectionEnabled() {
		return nibSectionEnabled;
	}

	public void setNibSectionEnabled(boolean nibSectionEnabled) {
		this.nibSectionEnabled = nibSectionEnabled;

		// Both panels share one grid cell, so flipping their visibility swaps which pair the user
		// sees.
		getAccountIbanNoPnl().setVisible(!nibSectionEnabled);
		getNibSectionPanel().setVisible(nibSectionEnabled);
		// Clearing the hidden pair keeps its old values out of prepareCRUDTO, which copies all
		// four fields.
		if (nibSectionEnabled) {
			UIUtilities.resetValue(getAccountNumberTxt(),getIbanNumberTxt());
		} else {
			UIUtilities.resetValue(getNibInput(), getNuitInput());
		}
	}

}
