/*
 * Lets the user pick one customer agreement from a combo box above the inherited account table,
 * and clears that table whenever the agreement changes. The panel registers itself as its own
 * agreement listener, so a confirmed change in the combo reaches agreementChanged, which empties
 * the table, as well as any other listeners. When the table holds rows, switching agreements first
 * asks the user to confirm, and a refusal puts the old agreement back. Callers reset the panel and
 * then call populateAgreementCombo. The resetting flag, set between those two calls, suppresses
 * the confirmation while the combo is refilled.
 */
package za.co.sb.payments.client.inwardpaymenttypes.view;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;

import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.dialog.SBI18NDisplayDialog;
import za.co.sb.core.client.components.label.SBI18NLabel;
import za.co.sb.payments.inwardpaymenttypeservice.cva.to.AgreementTO;

/**
 * The class that represents the editable Agreement and account information panel.
 */
public class EditableAccountSelectionPanel extends AccountSelectionPanel
        implements AccountSelectionPanel.AgreementChangedListener {

    private static final long serialVersionUID = 5236329262230924233L;

    private SBI18NLabel agreementLabel;
    private JComboBox<?> agreementCombo;
    /**
     * True from reset until the next populateAgreementCombo finishes; while it is true,
     * clearWarning returns true without showing a dialog.
     */
    private boolean resetting = false;
    private final String clearWarningCode;
    private static final int COMBO_WIDTH = 200;

    /**
     * Constructor.
     *
     * @param selectAction
     *            The action to perform when clicking on the select accounts button.
     * @param clearWarningCode
     *            The clear warning code.
     * @param tableDescriptor
     *            The table definition descriptor.
     */
    public EditableAccountSelectionPanel(final String selectAction, final String clearWarningCode, final String tableDescriptor) {
        super(tableDescriptor, selectAction);
        this.clearWarningCode = clearWarningCode;

        // Registered before initialize builds the combo, so no selection event from the combo can
        // be missed.
        addAgreementChangedListener(this);
        initialize();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void reset() {
        // Set before super.reset so that any selection change raised before populateAgreementCombo
        // runs clears the table without asking.
        resetting = true;
        super.reset();
    }

    /**
     * Check if it is ok to clear the accounts table.
     *
     * @return true If yes
     */
    private boolean clearWarning() {
        // When doing a reset, do not show any warnings.
        if (!resetting && getAccountTable().getRowCount() != 0) {
            // Only reached when not resetting and the table has rows. Choosing the first option,
            // Proceed, returns true; any other result returns false.
            String[] buttons = { "INIproceed", "INIcancel" };
            int result = SBI18NDisplayDialog.showI18NOptionsDialog(clearWarningCode, "INIwarning",
                    0, 2, buttons);
            return result == 0;
        }
        return true;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected SBPanel getAgreementPanel() {
        // A new panel is built on each call, but the label and combo inside it are the same lazily
        // created instances.
        SBPanel panel = new SBPanel();
        panel.setLayout(new GridBagLayout());
        GridBagConstraints gcAggLbl = new GridBagConstraints(0, 0, 1, 1, 0, 0, GridBagConstraints.NORTHWEST,
                GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0);
        panel.add(getAgreementLabel(), gcAggLbl);

        GridBagConstraints gcAggCmbox = new GridBagConstraints(0, 1, 1, 1, 0, 0, GridBagConstraints.NORTHWEST,
                GridBagConstraints.NONE, new Insets(2, 0, 0, 0), 0, 0);
        panel.add(getAgreementComboBox(), gcAggCmbox);
        return panel;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void agreementChanged(final AgreementTO newAgreement) {
        // Emptying the table also fires the table model listener set up in AccountSelectionPanel,
        // which notifies the accounts-changed listeners.
        if (getAccountTable().getRowCount() > 0) {
            getAccountTable().removeAllRows();
        }
    }

    /**
     * Populate the agreement combo with the contents of an iterable - displaying the initialKey.
     *
     * @param contents
     *            A list of agreements.
     * @param initialKey
     *            The initial key to select.
     */
    public void populateAgreementCombo(final Iterable<AgreementTO> contents, final Long initialKey) {
        DefaultComboBoxModel<AgreementTO> model = (DefaultComboBoxModel<AgreementTO>) getAgreementComboBox().getModel();
        // Clearing the model first means the combo holds only the given contents after the call.
        model.removeAllElements();

        AgreementTO initial = null;
        if (contents != null) {
            for (AgreementTO value : contents) {
                if (initialKey != null) {
                	// The last element that passes this check becomes the initial selection. With
                	// a null initialKey, this method preselects nothing.
                	if(value.getAgreementKey() == initialKey){
                		initial = value;
                	}
                }
                model.addElement(value);
            }
        }

        if (initial != null) {
            model.setSelectedItem(initial);
        }
        if (model.getSize() > 0) {
            // The select button starts disabled and is enabled once any agreement is present; this
            // method never disables it again.
            getSelectButton().setEnabled(true);
        }
        // Cleared last, after every selection event fired by the refill, so later user changes are
        // confirmed again.
        resetting = false;
    }

    /**
     * Return the agreement label.
     *
     * @return The agreement label.
     */
    private SBI18NLabel getAgreementLabel() {
        if (agreementLabel == null) {
            agreementLabel = new SBI18NLabel("INIcustomerAgreement");
        }
        return agreementLabel;
    }

    /**
     * Return the agreement selection combo.
     *
     * @return The agreement selection combo.
     */
    private JComboBox<?> getAgreementComboBox() {
        if (agreementCombo == null) {
            agreementCombo = new JComboBox<>();
            agreementCombo.setPreferredSize(new Dimension(COMBO_WIDTH, 22));
            agreementCombo.setMinimumSize(new Dimension(COMBO_WIDTH, 22));
            agreementCombo.setMaximumSize(new Dimension(COMBO_WIDTH, 22));
            agreementCombo.setSize(new Dimension(COMBO_WIDTH, 22));

            agreementCombo.addItemListener(new ItemListener() {
                // Kept per listener. It stays null until the first selection, so that first
                // selection never asks for confirmation.
                private AgreementTO oldSelection = null;

                @Override
                public void itemStateChanged(final ItemEvent itmEvnt) {
                    if (itmEvnt.getStateChange() == ItemEvent.SELECTED) {
                        AgreementTO newSelection = (AgreementTO) itmEvnt.getItem();
                        // Re-selecting the same agreement does nothing, which also keeps the
                        // revert below from looping.
                        if (!newSelection.equals(oldSelection)) {
                            if (oldSelection != null) {
                                if (!clearWarning()) {
                                    // Example: with rows loaded for agreement A, choosing B and
                                    // cancelling sets A back, and the resulting event for A
                                    // matches oldSelection and is ignored. Choosing Proceed
                                    // instead stores B and notifies listeners, which clears the
                                    // table.
                                    agreementCombo.setSelectedItem(oldSelection);
                                    return;
                                }
                            }
                            oldSelection = newSelection;
                            notifyListeners(oldSelection);
                        }
                    }
                }
            });
        }
        return agreementCombo;
    }

    @Override
    public AgreementTO getCurrentlySelectedAgreement() {
        // Null when the combo is empty.
        return (AgreementTO) getAgreementComboBox().getSelectedItem();
    }

}
