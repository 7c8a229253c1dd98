/*
 * Builds a titled search form that shows a service agreement name next to account number and
 * account name filters, and forwards the typed filter text to the owning
 * CollectionsSelectAccountsPopup through filterList. The constructor only stores the popup. The
 * components are created lazily by the private getters and are placed on the panel only when
 * initialize is called, so initialize must run once before the panel is shown. Search passes both
 * field texts as they stand, while Reset clears both fields and then runs the same search.
 */
package za.co.sb.payments.client.paymenttypes.view.create;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JPanel;

import za.co.sb.core.client.components.border.SBI18NTitledBorder;
import za.co.sb.core.client.components.button.SBI18NButton;
import za.co.sb.core.client.components.label.SBI18NLabel;
import za.co.sb.core.client.components.label.SBLabel;
import za.co.sb.core.client.components.textfield.SBTextField;

/**
 * A convenience class used to contain a search panel for account
 */

public class CollectionsAccountSearchPanel extends JPanel {

	private SBI18NLabel serviceAgreementLabel;
	private SBLabel serviceAgreementValueLabel;
	private SBI18NLabel accountNumberLabel;
	private SBI18NLabel accountNameLabel;
	private SBTextField accountNumberField;
	private SBTextField accountNameField;
	private SBI18NButton searchBtn;
	private SBI18NButton resetBtn;
	/**
	 * Receives every search request, since doSearch calls it on each Search or Reset click, so it
	 * must be non-null by the time a button is pressed.
	 */
	private final CollectionsSelectAccountsPopup parent;
	private SBI18NTitledBorder searchOuterPanelBorder = new SBI18NTitledBorder("PAY_INIsearchAccountList");
	/**
	 * Shared by all instances: both text fields get a preferred width of 200 pixels and a height
	 * of 22.
	 */
	private static int fieldwidth = 200;

	public CollectionsAccountSearchPanel(CollectionsSelectAccountsPopup parent) {
		this.parent = parent;
	}

	/**
	 * Lays out a three-column grid: column 0 holds the agreement caption above its value, column 1
	 * the account number caption above its field, and column 2 the account name caption above its
	 * field, with a button row spanning all three below. Calling it twice would add the same
	 * lazily created components again, so call it once.
	 */
	public void initialize() {

		setLayout(new GridBagLayout());
		setBorder(BorderFactory.createTitledBorder(searchOuterPanelBorder));
		{
			GridBagConstraints salConst = new GridBagConstraints();
			salConst.gridx = 0;
			salConst.gridy = 0;
			salConst.gridheight = 1;
			salConst.gridwidth = 1;
			// Column 0 has weight 0.8 against 0.1 for each of the other two columns, so most spare
			// width goes to the agreement column and the unfilled filter fields stay at their
			// preferred 200-pixel width.
			salConst.weightx = 0.8;
			salConst.anchor = GridBagConstraints.NORTHWEST;
			add(getServiceAgreementLabel(), salConst);
		}
		{
			GridBagConstraints savlConst = new GridBagConstraints();
			savlConst.gridx = 0;
			savlConst.gridy = 1;
			savlConst.gridheight = 1;
			savlConst.gridwidth = 1;
			savlConst.weightx = 0.8;
			savlConst.anchor = GridBagConstraints.NORTHWEST;
			add(getServiceAgreementValueLabel(), savlConst);
		}
		{
			GridBagConstraints anumlConst = new GridBagConstraints();
			anumlConst.gridx = 1;
			anumlConst.gridy = 0;
			anumlConst.gridheight = 1;
			anumlConst.gridwidth = 1;
			anumlConst.weightx = 0.1;
			anumlConst.anchor = GridBagConstraints.NORTHWEST;
			// The left inset of 10 separates the filter columns from the column before them, and
			// the bottom inset of 3 spaces the caption from the field below it.
			anumlConst.insets = new Insets(0, 10, 3, 0);
			add(getAccountNumberLabel(), anumlConst);
		}
		{
			GridBagConstraints anumfConst = new GridBagConstraints();
			anumfConst.gridx = 1;
			anumfConst.gridy = 1;
			anumfConst.gridheight = 1;
			anumfConst.gridwidth = 1;
			anumfConst.anchor = GridBagConstraints.NORTHWEST;
			anumfConst.insets = new Insets(0, 10, 3, 0);
			anumfConst.weightx = 0.1;
			add(getAccountNumberField(), anumfConst);
		}
		{
			GridBagConstraints anamelConst = new GridBagConstraints();
			anamelConst.gridx = 2;
			anamelConst.gridy = 0;
			anamelConst.gridheight = 1;
			anamelConst.gridwidth = 1;
			anamelConst.anchor = GridBagConstraints.NORTHWEST;
			anamelConst.insets = new Insets(0, 10, 3, 0);
			anamelConst.weightx = 0.1;
			add(getAccountNameLabel(), anamelConst);
		}
		{
			GridBagConstraints anamefConst = new GridBagConstraints();
			anamefConst.gridx = 2;
			anamefConst.gridy = 1;
			anamefConst.gridheight = 1;
			anamefConst.gridwidth = 1;
			anamefConst.anchor = GridBagConstraints.NORTHWEST;
			anamefConst.insets = new Insets(0, 10, 3, 0);
			anamefConst.weightx = 0.1;
			add(getAccountNameField(), anamefConst);
		}
		{
			JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
			buttonPanel.add(getSearchButton());
			buttonPanel.add(getResetButton());
			GridBagConstraints bpConst = new GridBagConstraints();
			bpConst.gridx = 0;
			// Row 3 puts the buttons under the fields. Gridwidth 3 with horizontal fill stretches
			// the button strip across all three columns, and the left-aligned FlowLayout keeps
			// Search and Reset at its left edge.
			bpConst.gridy = 3;
			bpConst.gridheight = 1;
			bpConst.gridwidth = 3;
			bpConst.fill = GridBagConstraints.HORIZONTAL;
			add(buttonPanel, bpConst);
		}

	}

	/**
	 * Only sets the value label's text, and because the getter creates the label on demand, this
	 * works whether it is called before or after initialize.
	 */
	public void setAgreementName(final String name) {
		getServiceAgreementValueLabel().setText(name);
	}

	/**
	 * Reads both fields at click time and hands the raw texts, untrimmed, to the popup's
	 * filterList, so empty fields are passed as empty strings.
	 */
	private void doSearch() {
		parent.filterList(getAccountNumberField().getText(), getAccountNameField().getText());
	}

	private SBI18NLabel getServiceAgreementLabel() {
		if (serviceAgreementLabel == null) {
			serviceAgreementLabel = new SBI18NLabel("PAY_INIcustomerAgreement");
		}
		return serviceAgreementLabel;
	}

	private SBLabel getServiceAgreementValueLabel() {
		if (serviceAgreementValueLabel == null) {
			serviceAgreementValueLabel = new SBLabel();
			// text is set through setAgreementName
		}
		return serviceAgreementValueLabel;
	}

	private SBI18NLabel getAccountNumberLabel() {
		if (accountNumberLabel == null) {
			accountNumberLabel = new SBI18NLabel("INIaccountNumber");
		}
		return accountNumberLabel;
	}

	private SBI18NLabel getAccountNameLabel() {
		if (accountNameLabel == null) {
			accountNameLabel = new SBI18NLabel("INIaccountName");
		}
		return accountNameLabel;
	}

	private SBTextField getAccountNumberField() {
		if (accountNumberField == null) {
			accountNumberField = new SBTextField("txtAccountNumber");
			accountNumberField.setPreferredSize(new Dimension(fieldwidth, 22));
		}
		return accountNumberField;
	}

	private SBTextField getAccountNameField() {
		if (accountNameField == null) {
			accountNameField = new SBTextField();
			accountNameField.setPreferredSize(new Dimension(fieldwidth, 22));
		}
		return accountNameField;
	}

	/**
	 * The listener is attached inside the null check, so it is registered exactly once however
	 * often the getter is called.
	 */
	private SBI18NButton getSearchButton() {
		if (searchBtn == null) {
			searchBtn = new SBI18NButton("INIsearch");
			searchBtn.addActionListener(new ActionListener() {

				@Override
				public void actionPerformed(ActionEvent actionEvent) {
					doSearch();
				}
			});
		}
		return searchBtn;
	}

	private SBI18NButton getResetButton() {
		if (resetBtn == null) {
			resetBtn = new SBI18NButton("INIreset");
			resetBtn.addActionListener(new ActionListener() {

				@Override
				public void actionPerformed(ActionEvent actionEvent) {
					// Clearing comes first so that doSearch then sends two empty strings to
					// filterList rather than the old criteria.
					getAccountNumberField().setText("");
					getAccountNameField().setText("");
					doSearch();
				}
			});
		}
		return resetBtn;
	}

}
