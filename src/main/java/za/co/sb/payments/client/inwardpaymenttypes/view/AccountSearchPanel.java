/*
 * Builds the search strip of the account selection popup: the customer agreement name, account
 * number and account name fields, and search and reset buttons. Construction only keeps the parent
 * popup, and initialize must be called afterwards to create the layout and add the components.
 * Pressing search passes the two field texts to the parent's filterList. Reset empties both fields
 * and then does the same, so the parent alone decides what a search matches. Each component is
 * created lazily by its getter, so setAgreementName also works before initialize.
 */
package za.co.sb.payments.client.inwardpaymenttypes.view;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.border.EtchedBorder;

import za.co.sb.core.client.components.border.SBI18NTitledBorder;
import za.co.sb.core.client.components.button.SBI18NButton;
import za.co.sb.core.client.components.label.SBI18NLabel;
import za.co.sb.core.client.components.label.SBLabel;
import za.co.sb.core.client.components.textfield.SBTextField;

/**
 * Panel that represents the account search panel on the edit inward payment type screen.
 *
 */
public class AccountSearchPanel extends JPanel {
	private static final long serialVersionUID = 3552740571026100087L;
    private SBI18NLabel serviceAgreementLabel;
    private SBLabel serviceAgreementValueLabel;
    private SBI18NLabel accountNumberLabel;
    private SBI18NLabel accountNameLabel;
    private SBTextField accountNumberField;
    private SBTextField accountNameField;
    private SBI18NButton searchBtn;
    private SBI18NButton resetBtn;

    /**
     * Receives every search through filterList; the panel does no filtering of its own.
     */
    private final SelectAccountsPopup accountPopUpParent;
    private SBI18NTitledBorder accountlistBorder = new SBI18NTitledBorder("PAY_INIsearchAccountList");
    /**
     * Preferred width in pixels of both text fields, each 22 pixels high.
     */
    private static final int FIELD_WIDTH = 200;

    /**
     * ctor.
     * @param parent
     */
    public AccountSearchPanel(final SelectAccountsPopup parent) {
        super();
        // No components are built here; the owner calls initialize to create and lay them out.
        this.accountPopUpParent = parent;
    }

    /**
     * Initialisation populating the fields. Instantiates the layout manager.
     */
    public void initialize() {
        // Three columns: agreement caption and value in column 0, account number caption and field
        // in column 1, account name caption and field in column 2, with the buttons below.
        setLayout(new GridBagLayout());
        setBorder(BorderFactory.createCompoundBorder(
                BorderFactory.createEtchedBorder(EtchedBorder.LOWERED),
                BorderFactory.createEmptyBorder(5, 5, 5, 5)));
        this.setBorder(accountlistBorder);

        GridBagConstraints salConst = new GridBagConstraints();
        salConst.gridx = 0;
        salConst.gridy = 0;
        salConst.gridheight = 1;
        salConst.gridwidth = 1;
        // Column weights of 0.8, 0.1 and 0.1 give 80 percent of any spare width to the agreement
        // column and 10 percent to each search column. For example, 100 extra pixels become 80, 10
        // and 10.
        salConst.weightx = 0.8;
        salConst.anchor = GridBagConstraints.NORTHWEST;

        add(getServiceAgreementLabel(), salConst);

        GridBagConstraints savlConst = new GridBagConstraints();
        savlConst.gridx = 0;
        savlConst.gridy = 1;
        savlConst.gridheight = 1;
        savlConst.gridwidth = 1;
        savlConst.weightx = 0.8;
        savlConst.anchor = GridBagConstraints.NORTHWEST;

        this.add(getServiceAgreementValueLabel(), savlConst);

        GridBagConstraints anumlConst = new GridBagConstraints();
        anumlConst.gridx = 1;
        anumlConst.gridy = 0;
        anumlConst.gridheight = 1;
        anumlConst.gridwidth = 1;
        anumlConst.weightx = 0.1;
        anumlConst.anchor = GridBagConstraints.NORTHWEST;
        // The 10-pixel left inset separates each search column from the one before it, and the
        // 3-pixel bottom inset spaces the caption from its field.
        anumlConst.insets = new Insets(0, 10, 3, 0);

        this.add(getAccountNumberLabel(), anumlConst);

        GridBagConstraints anumfConst = new GridBagConstraints();
        anumfConst.gridx = 1;
        anumfConst.gridy = 1;
        anumfConst.gridheight = 1;
        anumfConst.gridwidth = 1;
        anumfConst.anchor = GridBagConstraints.NORTHWEST;
        anumfConst.insets = new Insets(0, 10, 3, 0);
        anumfConst.weightx = 0.1;

        this.add(getAccountNumberField(), anumfConst);

        GridBagConstraints anamelConst = new GridBagConstraints();
        anamelConst.gridx = 2;
        anamelConst.gridy = 0;
        anamelConst.gridheight = 1;
        anamelConst.gridwidth = 1;
        anamelConst.anchor = GridBagConstraints.NORTHWEST;
        anamelConst.insets = new Insets(0, 10, 3, 0);
        anamelConst.weightx = 0.1;

        this.add(getAccountNameLabel(), anamelConst);

        GridBagConstraints anamefConst = new GridBagConstraints();
        anamefConst.gridx = 2;
        anamefConst.gridy = 1;
        anamefConst.gridheight = 1;
        anamefConst.gridwidth = 1;
        anamefConst.anchor = GridBagConstraints.NORTHWEST;
        anamefConst.insets = new Insets(0, 10, 3, 0);
        anamefConst.weightx = 0.1;

        this.add(getAccountNameField(), anamefConst);

        JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        buttonPanel.add(getSearchButton());
        buttonPanel.add(getResetButton());

        GridBagConstraints bpConst = new GridBagConstraints();
        bpConst.gridx = 0;
        // Row 2 stays empty. The button row spans all three columns and stretches across them.
        bpConst.gridy = 3;
        bpConst.gridheight = 1;
        bpConst.gridwidth = 3;
        bpConst.fill = GridBagConstraints.HORIZONTAL;

        this.add(buttonPanel, bpConst);
    }

    /**
     * Set the agreement name in the served location.
     * @param name String.
     */
    public void setAgreementName(final String name){
        // Also works before initialize, because the getter creates the label on first use.
        getServiceAgreementValueLabel().setText(name);
    }

    /**
     * method invoked when the search button is clicked.
     */
    private void doSearch(){
        // Passes the raw text of both fields, empty strings included, with no trimming or
        // validation here.
        this.accountPopUpParent.filterList(getAccountNumberField().getText(), getAccountNameField().getText());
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
            accountNumberField.setPreferredSize(new Dimension(FIELD_WIDTH, 22));
        }
        return accountNumberField;
    }

    private SBTextField getAccountNameField() {
        if (accountNameField == null) {
            accountNameField = new SBTextField();
            accountNameField.setPreferredSize(new Dimension(FIELD_WIDTH, 22));
        }
        return accountNameField;
    }

    private SBI18NButton getSearchButton() {
        if (searchBtn == null) {
            searchBtn = new SBI18NButton("INIsearch");
            // The listener is added only when the button is first created, so repeated getter
            // calls never register it twice.
            searchBtn.addActionListener(event -> doSearch());
        }
        return searchBtn;
    }

    /**
     * Returns the reset button, which clears the search fields and searches again.
     */
    private SBI18NButton getResetButton() {
        if (resetBtn == null) {
            resetBtn = new SBI18NButton("INIreset");
            resetBtn.addActionListener(event -> {
                // Clearing the fields first means the following search runs with two empty
                // strings.
                getAccountNumberField().setText("");
                getAccountNameField().setText("");
                doSearch();
            });
        }
        return resetBtn;
    }
}
