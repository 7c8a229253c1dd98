/*
 * Lets the user filter the account list of an UnpaidOptionsSelectAccountsPopup by account number
 * and account name. The constructor only stores the parent, and initialize() must be called to add
 * the labels, fields and buttons. Search hands the current text of both fields to the parent's
 * filterList. Reset empties both fields and then runs the same search, so the parent receives two
 * empty strings. The service agreement labels are only held through getters and setters and are
 * never placed in this layout.
 */
package za.co.sb.payments.client.unpaidoptions.create;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.border.EtchedBorder;

import za.co.sb.core.client.components.border.SBI18NTitledBorder;
import za.co.sb.core.client.components.button.SBI18NButton;
import za.co.sb.core.client.components.label.SBI18NLabel;
import za.co.sb.core.client.components.label.SBLabel;
import za.co.sb.core.client.components.textfield.SBTextField;

public class AccountSearchPanel  extends JPanel {

	
	
	/**
	 * Preferred width in pixels of both search fields, each 22 pixels high.
	 */
	private static final int FIELD_WIDTH = 200;

	private SBI18NLabel serviceAgreementLabel;

	private SBLabel serviceAgreementValueLabel;

	private SBI18NLabel accountNumberLabel;

	/**
	 * The most characters the account number field accepts.
	 */
	private static final int ACCOUNT_NUMBER_LENGTH = 15;
	

	private SBI18NLabel accountNameLabel;

	private SBTextField accountNumberField;

	private SBTextField accountNameField;

	

	private SBI18NButton searchBtn;

	private SBI18NButton resetBtn;
	
	/**
	 * Receives every search; being final, it stays the popup this panel was created with.
	 */
	private final UnpaidOptionsSelectAccountsPopup parent;
	private SBI18NTitledBorder accountlistBorder = new SBI18NTitledBorder("PAY_INIsearchAccountList") ;
	
	public AccountSearchPanel(UnpaidOptionsSelectAccountsPopup parent) {
		this.parent = parent;
	}
	

	/**
	 * Initialize screen
	 */
	public void initialize() {
		
		setLayout(new GridBagLayout());
		
		setBorder(BorderFactory.createCompoundBorder(
				BorderFactory.createEtchedBorder(EtchedBorder.LOWERED), BorderFactory.createEmptyBorder(5, 5, 5, 5)));
		
		setBorder(accountlistBorder);

		
		
		// Labels go in row 0 and fields in row 1. Column 0 has weightx 0.8 against 0.1 for column
		// 1, so most spare width goes to the account number column.
		GridBagConstraints salConst = new GridBagConstraints();
		salConst.gridx = 0;
		salConst.gridy = 0;
		salConst.gridheight = 1;
		salConst.gridwidth = 1;
		salConst.weightx = 0.8;
		salConst.anchor = GridBagConstraints.NORTHWEST;
		this.add(getAccountNumberLabel(), salConst);

		GridBagConstraints savlConst = new GridBagConstraints();
		savlConst.gridx = 0;
		savlConst.gridy = 1;
		savlConst.gridheight = 1;
		savlConst.gridwidth = 1;
		savlConst.weightx = 0.8;
		savlConst.anchor = GridBagConstraints.NORTHWEST;
		this.add(getAccountNumberField(), savlConst);

		
		GridBagConstraints anumlConst = new GridBagConstraints();
		anumlConst.gridx = 1;
		anumlConst.gridy =0;
		anumlConst.gridheight = 1;
		anumlConst.gridwidth = 1;
		anumlConst.weightx = 0.1;
		anumlConst.anchor = GridBagConstraints.NORTHWEST;
		// A left inset of 10 separates the name column from the number column, with 3 pixels of
		// space below.
		anumlConst.insets = new Insets(0, 10, 3, 0);
		this.add(getAccountNameLabel(), anumlConst);

		GridBagConstraints anumfConst = new GridBagConstraints();
		anumfConst.gridx = 1;
		anumfConst.gridy = 1;
		anumfConst.gridheight = 1;
		anumfConst.gridwidth = 1;
		anumfConst.anchor = GridBagConstraints.NORTHWEST;
		anumfConst.insets = new Insets(0, 10, 3, 0);
		anumfConst.weightx = 0.1;
		this.add(getAccountNameField(), anumfConst);
		JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		buttonPanel.add(getSearchButton());
		buttonPanel.add(getResetButton());		
		

		// Row 2 holds no components, so GridBagLayout gives it no height. The button row spans
		// three columns and stretches horizontally, and its left FlowLayout keeps the buttons at
		// the left.
		GridBagConstraints bpConst = new GridBagConstraints();
		bpConst.gridx = 0;
		bpConst.gridy = 3;
		bpConst.gridheight = 1;
		bpConst.gridwidth = 3;
		bpConst.fill = GridBagConstraints.HORIZONTAL;
		this.add(buttonPanel, bpConst);
	}

	/**
	 * Do the search
	 */
	private void doSearch() {
		// Passes the account number first and the account name second, exactly as typed, with no
		// trimming or validation here.
		parent.filterList(getAccountNumberField().getText(),getAccountNameField().getText());
	}
	

	/**
	 * Returns the account number label
	 * 
	 * @return SBI18NLabel
	 */
	private SBI18NLabel getAccountNumberLabel() {
		if (accountNumberLabel == null) {
			accountNumberLabel = new SBI18NLabel("INIaccountNumber");
		
			
		}
		return accountNumberLabel;
	}

	/**
	 * Returns the account name label
	 * 
	 * @return SBI18NLabel
	 */
	private SBI18NLabel getAccountNameLabel() {
		if (accountNameLabel == null) {
			accountNameLabel = new SBI18NLabel("INIaccountName");
		}
		return accountNameLabel;
	}

	


	/**
	 * Returns the account number field
	 * 
	 * @return SBTextField
	 */
	private SBTextField getAccountNumberField() {

		if (accountNumberField == null) {
			accountNumberField = new SBTextField("txtAccountNumber");
			accountNumberField.setMaxLength(ACCOUNT_NUMBER_LENGTH);
			
			accountNumberField.setPreferredSize(new Dimension(FIELD_WIDTH, 22));

		}
		return accountNumberField;
	}
	
	
	/**
	 * Returns the account name field
	 * 
	 * @return SBTextField
	 */
	private SBTextField getAccountNameField() {
		if (accountNameField == null) {
			// No name or length limit is set on this field, unlike the account number field.
			accountNameField= new SBTextField();
		
			accountNameField.setPreferredSize(new Dimension(FIELD_WIDTH, 22));

		}
		return accountNameField;
	}

	

	/**
	 * Returns the search button
	 * 
	 * @return SBI18NButton
	 */
	private SBI18NButton getSearchButton() {
		if (searchBtn == null) {
			searchBtn = new SBI18NButton("INIsearch");
			searchBtn.addActionListener(new ActionListener() {

				public void actionPerformed(final ActionEvent event) {
					doSearch();
				}
			});
			
		}
		return searchBtn;
	}

	/**
	 * Returns the reset button
	 * 
	 * @return SBI18NButton
	 */
	private SBI18NButton getResetButton() {
		if (resetBtn == null) {
			resetBtn = new SBI18NButton("INIreset");
			
			resetBtn.addActionListener(new ActionListener() {

				@SuppressWarnings("synthetic-access")
				public void actionPerformed(final ActionEvent event) {
					// Clearing both fields before searching makes the parent filter on two empty
					// strings, so a reset shows whatever the parent returns for no criteria.
					getAccountNumberField().setText("");
					getAccountNameField().setText("");
				
				
					
					doSearch();
				}
			});			
		}
		return resetBtn;
	}

	/**
	 * @return the serviceAgreementLabel
	 */
	public SBI18NLabel getServiceAgreementLabel() {
		return serviceAgreementLabel;
	}

	/**
	 * @param serviceAgreementLabel
	 *            the serviceAgreementLabel to set
	 */
	public void setServiceAgreementLabel(final SBI18NLabel serviceAgreementLabel) {
		this.serviceAgreementLabel = serviceAgreementLabel;
	}

	/**
	 * @return the serviceAgreementValueLabel
	 */
	public SBLabel getServiceAgreementValueLabel() {
		return serviceAgreementValueLabel;
	}

	/**
	 * @param serviceAgreementValueLabel
	 *            the serviceAgreementValueLabel to set
	 */
	public void setServiceAgreementValueLabel(final SBLabel serviceAgreementValueLabel) {
		this.serviceAgreementValueLabel = serviceAgreementValueLabel;
	}


}
