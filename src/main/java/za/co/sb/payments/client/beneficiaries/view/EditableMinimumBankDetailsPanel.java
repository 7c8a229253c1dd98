/*
 * Builds a Swing form that gathers a bank's name, BIC/SWIFT code and city, with look-up, submit,
 * reset and close buttons. Every child component is created lazily by its getter, so the layout
 * code, validation, reset and the bank-selection methods all work on the same field instances.
 * validateScreenElements marks blank fields and collects mandatory-field messages. The reset
 * button asks for confirmation, then clears errors and text. setSelectedBank copies a look-up
 * result into the fields and locks them, while setSelectBankDataModel and setSelectedBankDetails
 * copy field text into fresh data models for the caller to read back through their getters.
 */
package za.co.sb.payments.client.beneficiaries.view;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JOptionPane;

import za.co.sb.core.client.components.border.SBI18NMandatoryTitledBorder;
import za.co.sb.core.client.components.button.SBI18NButton;
import za.co.sb.core.client.components.button.SBNavButton;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.dialog.SBI18NDisplayDialog;
import za.co.sb.core.client.components.label.SBI18NLabel;
import za.co.sb.core.client.components.label.SBLabel;
import za.co.sb.core.client.components.navigation.SBMessage;
import za.co.sb.core.client.components.textfield.SBTextField;
import za.co.sb.core.client.internationalizer.Internationalizer;
import za.co.sb.payments.client.beneficiaries.view.navmodel.SelectBankNavigationDataModel;

/**
 * Abstract only because resetMessage has no body here, so each concrete subclass must supply how
 * its messages are cleared.
 */
public abstract class EditableMinimumBankDetailsPanel extends SBPanel {

	private SBI18NLabel bankNameLbl = null;
	private SBTextField bankNameTxt = null;
	private SBNavButton lookUpBtn = null;
	private SBI18NLabel bicSwiftLbl = null;
	private SBTextField bicSwiftTxt = null;
	private SBI18NLabel cityLbl = null;
	private SBTextField cityTxt = null;
	private SBPanel detailsPnl = null;
	private SBNavButton submitBtn = null;
	private SBI18NButton resetBtn = null;
	private SBNavButton closeBtn = null;
	private SBPanel holderPnl = null;
	/**
	 * Holds the bank name typed by the user; null until setSelectBankDataModel is first called.
	 */
	private SelectBankNavigationDataModel selectBankDataModel = null;
	/**
	 * Holds a copy of all three fields; null until setSelectedBankDetails is first called.
	 */
	private SelectBankNavigationDataModel selectedBankDetails = null;

	/**
	 * Constructor.
	 */
	public EditableMinimumBankDetailsPanel(String titledBorderKey) {
		initialize(titledBorderKey);
	}

	private void initialize(String titledBorderKey) {
		// The outer grid has two bands. The details panel fills columns 0 to 3 of rows 0 and 1 and
		// takes all spare height. Row 2 holds the submit button at column 0, a filler over columns
		// 1 and 2 that absorbs spare width, and the reset/close holder at column 3 anchored to the
		// right.
		setLayout(new GridBagLayout());

		// Add details panel.
		GridBagConstraints gcDetailsPnl = new GridBagConstraints(0, 0, 4, 2,
				1.0, 1.0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0);
		add(getDetailsPnl(titledBorderKey), gcDetailsPnl);

		// Add submit button.
		GridBagConstraints gcSubmitBtn = new GridBagConstraints(0, 2, 1, 1,
				0.0, 0.0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.NONE, new Insets(10, 5, 0, 0), 0, 0);
		add(getSubmitBtn(), gcSubmitBtn);

		// Add filler.
		GridBagConstraints gcFiller2 = new GridBagConstraints(1, 2, 2, 1, 1.0,
				0.0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.HORIZONTAL, new Insets(10, 0, 0, 0), 0, 0);
		add(new SBLabel(), gcFiller2);

		// Add reset and close buttons.
		GridBagConstraints gcHolderPnl = new GridBagConstraints(3, 2, 1, 1,
				0.0, 0.0, GridBagConstraints.NORTHEAST,
				GridBagConstraints.NONE, new Insets(10, 0, 0, 0), 0, 0);
		add(getHolderPnl(), gcHolderPnl);
	}

	/**
	 * Getter for the bankNameLbl property.
	 */
	public SBI18NLabel getBankNameLbl() {
		if (bankNameLbl == null) {
			bankNameLbl = new SBI18NLabel("INIbankName");
		}
		return bankNameLbl;
	}

	/**
	 * Getter for the bankNameTxt property.
	 */
	public SBTextField getBankNameTxt() {
		if (bankNameTxt == null) {
			bankNameTxt = new SBTextField("txtBankName");
			// Preferred, current, minimum and maximum sizes are all fixed at 200x22, so with fill
			// NONE the layout neither squeezes nor stretches the field.
			bankNameTxt.setPreferredSize(new Dimension(200, 22));
			bankNameTxt.setSize(new Dimension(200, 22));
			bankNameTxt.setMinimumSize(new Dimension(200, 22));
			bankNameTxt.setMaximumSize(new Dimension(200, 22));
		}
		return bankNameTxt;
	}

	/**
	 * Getter for the lookUpBtn property.
	 */
	public SBNavButton getLookUpBtn() {
		if (lookUpBtn == null) {
			lookUpBtn = new SBNavButton("SelectBank", "INIlookUp");
		}
		return lookUpBtn;
	}

	/**
	 * Getter for the bicSwiftLbl property.
	 */
	public SBI18NLabel getBicSwiftLbl() {
		if (bicSwiftLbl == null) {
			bicSwiftLbl = new SBI18NLabel("INIbicSwift");
			// The tooltip text is looked up once, when the label is first created.
			bicSwiftLbl.setToolTipText(Internationalizer.getInstance().retrieveValue("INIbankIdentifierCode"));
		}
		return bicSwiftLbl;
	}


	/**
	 * Getter for the bicSwiftTxt property.
	 */
	public SBTextField getBicSwiftTxt() {
		if (bicSwiftTxt == null) {
			bicSwiftTxt = new SBTextField("txtBicSwift");
			bicSwiftTxt.setPreferredSize(new Dimension(150, 22));
			bicSwiftTxt.setSize(new Dimension(150, 22));
			bicSwiftTxt.setMinimumSize(new Dimension(150, 22));
			bicSwiftTxt.setMaximumSize(new Dimension(150, 22));
		}
		return bicSwiftTxt;
	}

	/**
	 * Getter for the cityLbl property.
	 */
	public SBI18NLabel getCityLbl() {
		if (cityLbl == null) {
			cityLbl = new SBI18NLabel("INIcity");
		}
		return cityLbl;
	}

	/**
	 * Getter for the cityTxt property.
	 */
	public SBTextField getCityTxt() {
		if (cityTxt == null) {
			cityTxt = new SBTextField("txtCity");
			cityTxt.setPreferredSize(new Dimension(150, 22));
			cityTxt.setSize(new Dimension(150, 22));
			cityTxt.setMinimumSize(new Dimension(150, 22));
			cityTxt.setMaximumSize(new Dimension(150, 22));
		}
		return cityTxt;
	}

	/**
	 * Getter for the detailsPnl property.
	 */
	public SBPanel getDetailsPnl(String titledBorderKey) {
		// The border key is only used on the first call; later calls return the cached panel and
		// ignore the argument.
		if (detailsPnl == null) {
			detailsPnl = new SBPanel();
			detailsPnl.setLayout(new GridBagLayout());
			detailsPnl.setBorder(new SBI18NMandatoryTitledBorder(BorderFactory.createEtchedBorder(), titledBorderKey));			

			// Add bank name.
			GridBagConstraints gcBankNameLbl = new GridBagConstraints(0, 0, 1,
					1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
					GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0);
			// Labels sit in row 0 and inputs in row 1, one column per field. The look-up button
			// takes column 1 of row 1, beside the bank name, which leaves column 1 of row 0 empty.
			detailsPnl.add(getBankNameLbl(), gcBankNameLbl);
			GridBagConstraints gcBankNameTxt = new GridBagConstraints(0, 1, 1,
					1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
					GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0);
			detailsPnl.add(getBankNameTxt(), gcBankNameTxt);

			// Add look-up.
			GridBagConstraints gcLookUp = new GridBagConstraints(1, 1, 1, 1,
					0.0, 0.0, GridBagConstraints.NORTHWEST,
					GridBagConstraints.NONE, new Insets(5, 2, 0, 0), 0, 0);
			detailsPnl.add(getLookUpBtn(), gcLookUp);

			// Add BIC/SWIFT.
			GridBagConstraints gcBicSwftLbl = new GridBagConstraints(2, 0, 1,
					1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
					GridBagConstraints.NONE, new Insets(5, 40, 0, 0), 0, 0);
			detailsPnl.add(getBicSwiftLbl(), gcBicSwftLbl);
			GridBagConstraints gcBicSwiftTxt = new GridBagConstraints(2, 1, 1,
					1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
					GridBagConstraints.NONE, new Insets(5, 40, 0, 0), 0, 0);
			detailsPnl.add(getBicSwiftTxt(), gcBicSwiftTxt);

			// Add city.
			GridBagConstraints gcCityLbl = new GridBagConstraints(3, 0, 1, 1,
					0.0, 0.0, GridBagConstraints.NORTHWEST,
					GridBagConstraints.NONE, new Insets(5, 50, 0, 0), 0, 0);
			detailsPnl.add(getCityLbl(), gcCityLbl);
			GridBagConstraints gcCityTxt = new GridBagConstraints(3, 1, 1, 1,
					0.0, 0.0, GridBagConstraints.NORTHWEST,
					GridBagConstraints.NONE, new Insets(5, 50, 0, 0), 0, 0);
			detailsPnl.add(getCityTxt(), gcCityTxt);

			// Add filler.
			GridBagConstraints gcFillLbl = new GridBagConstraints(4, 1, 1, 2,
					1.0, 0.0, GridBagConstraints.NORTHWEST,
					GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0);
			// This filler in column 4 has the only horizontal weight, so all extra width goes here
			// and the fields stay packed to the left.
			detailsPnl.add(new SBLabel(), gcFillLbl);
		}
		return detailsPnl;
	}

	/**
	 * Getter for the submitBtn property.
	 */
	public SBNavButton getSubmitBtn() {
		if (submitBtn == null) {
			submitBtn = new SBNavButton("Submit", "INIsubmit");
		}
		return submitBtn;
	}

	/**
	 * Getter for the resetBtn property.
	 */
	public SBI18NButton getResetBtn() {
		if (resetBtn == null) {
			resetBtn = new SBI18NButton("INIreset");
			resetBtn.addActionListener(new ActionListener() {

				public void actionPerformed(ActionEvent actionEvent) {
					String options[] = { "INIreset", "INIcancel" };
					// The reset only runs when the dialog returns JOptionPane.OK_OPTION (0). Any
					// other return value leaves the fields untouched.
					int returnValue = SBI18NDisplayDialog.showI18NOptionsDialog(
							"gWRNreset", "INIwarning",
							0, 2,
							options);

					if (returnValue == JOptionPane.OK_OPTION) {
						// Errors are cleared before the text, so the form ends with no stale
						// messages and empty, enabled fields.
						resetError();
						reset();
					}
				}
			});
		}
		return resetBtn;
	}

	/**
	 * Getter for the closeBtn property.
	 */
	public SBNavButton getCloseBtn() {
		if (closeBtn == null) {
			closeBtn = new SBNavButton("Close", "INIclose");
		}
		return closeBtn;
	}

	/**
	 * Getter for the holderPnl property.
	 */
	public SBPanel getHolderPnl() {
		if (holderPnl == null) {
			holderPnl = new SBPanel();
			holderPnl.setLayout(new FlowLayout(FlowLayout.LEFT, 20, 0));
			holderPnl.add(getResetBtn());
			holderPnl.add(getCloseBtn());
		}
		return holderPnl;
	}

	/**
	 * Validates the minimum necessary banking details.
	 *
	 * @param messages a list of messages.
	 * @return a list of field and/or other messages.
	 */
	public List<SBMessage> validateScreenElements(List<SBMessage> messages) {
		// With a null list a new one is created. Otherwise messages are appended to the caller's
		// list and that same list is returned, so several validators can share one list.
		if (messages == null) {
			messages = new ArrayList<SBMessage>();
		}

		// Validate bank name.
		if (getBankNameTxt().getText().trim().equals("")) {
			// The localized field label fills the placeholder of the shared mandatory-field
			// message.
			String[] params = { Internationalizer.getInstance().retrieveValue("INIbankName") };
			getBankNameTxt().setInError("gERRmandatoryField", params);
			messages.add(new SBMessage(SBMessage.ERROR_MESSAGE, "gERRmandatoryField",
					params));
		}

		// Validate BIC/SWIFT.
		if (getBicSwiftTxt().getText().trim().equals("")) {
			String[] params = { Internationalizer.getInstance().retrieveValue("INIbicSwift") };
			getBicSwiftTxt().setInError("gERRmandatoryField", params);
			messages.add(new SBMessage(SBMessage.ERROR_MESSAGE, "gERRmandatoryField",
					params));
		}
		
		// Validate city.
		if (getCityTxt().getText().trim().equals("")) {
			String[] params = { Internationalizer.getInstance().retrieveValue("INIcity") };
			getCityTxt().setInError("gERRmandatoryField", params);
			messages.add(new SBMessage(SBMessage.ERROR_MESSAGE, "gERRmandatoryField",
					params));
		}
		return messages;
	}

	/**
	 * Declared abstract again so that every subclass must implement it, because resetError depends
	 * on it.
	 */
	@Override
	public abstract void resetMessage();

	/**
	 * Clears the subclass's messages first, then the error mark on each of the three fields. The
	 * field text is left as it is.
	 */
	public void resetError() {
		resetMessage();

		getBankNameTxt().resetError();
		getBicSwiftTxt().resetError();
		getCityTxt().resetError();
	}

	/**
	 * Resets this bank details panel. 
	 */
	public void reset() {
		// Each field is re-enabled as well as emptied, because setSelectedBank may have disabled
		// it.
		getBankNameTxt().setText("");
		getBankNameTxt().setEnabled(true);

		getBicSwiftTxt().setText("");
		getBicSwiftTxt().setEnabled(true);

		getCityTxt().setText("");
		getCityTxt().setEnabled(true);
	}

	/**
	 * Getter for the selectBankDataModel property.
	 */
	public SelectBankNavigationDataModel getSelectBankDataModel() {
		return selectBankDataModel;
	}

	/**
	 * Setter for the selectBankDataModel property.
	 */
	public void setSelectBankDataModel() {
		// A new model is built on every call. It carries only the trimmed bank name, and its other
		// values are left unset.
		selectBankDataModel = new SelectBankNavigationDataModel();
		selectBankDataModel.setBankName(getBankNameTxt().getText().trim());
	}

	/**
	 * Fills the fields from the selected bank, disabling each field that
	 * receives a value.
	 * 
	 * @param selectedBank the selected bank details.
	 */
	public void setSelectedBank(SelectBankNavigationDataModel selectedBank) {
		// selectedBank is dereferenced straight away, so it must not be null. A non-blank value
		// overwrites the field and disables it. A null or blank value keeps the current text and
		// enables the field. For example, a name "A Bank" with a null BIC and a blank city fills
		// and locks the name, while the BIC and city keep what the user typed and stay editable.
		String bankName = selectedBank.getBankName();
		if ((bankName != null) && !bankName.trim().isEmpty()) {
			getBankNameTxt().setText(bankName);
			getBankNameTxt().setEnabled(false);
		} else {
			getBankNameTxt().setEnabled(true);
		}

		String bicSwift = selectedBank.getBicSwift();
		if ((bicSwift != null) && !bicSwift.trim().isEmpty()) {
			getBicSwiftTxt().setText(bicSwift);
			getBicSwiftTxt().setEnabled(false);
		} else {
			getBicSwiftTxt().setEnabled(true);
		}

		String city = selectedBank.getCity();
		if ((city != null) && !city.trim().isEmpty()) {
			getCityTxt().setText(city);
			getCityTxt().setEnabled(false);
		} else {
			getCityTxt().setEnabled(true);
		}
	}

	/**
	 * Sets the selected banking details to be returned.
	 */
	public void setSelectedBankDetails() {
		// Copies the text untrimmed, unlike setSelectBankDataModel. Each call replaces the earlier
		// model.
		selectedBankDetails = new SelectBankNavigationDataModel();
		selectedBankDetails.setBankName(getBankNameTxt().getText());
		selectedBankDetails.setBicSwift(getBicSwiftTxt().getText());
		selectedBankDetails.setCity(getCityTxt().getText());
	}

	/**
	 * Returns null until setSelectedBankDetails has been called, and then the latest snapshot it
	 * built.
	 */
	public SelectBankNavigationDataModel getSelectedBankDetails() {
		return selectedBankDetails;
	}

}
