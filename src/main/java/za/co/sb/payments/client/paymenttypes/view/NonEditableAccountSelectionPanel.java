/*
 * Specialises AccountSelectionPanel so the agreement appears as a fixed label rather than as
 * something the user picks. The panel also acts as its own AgreementChangedListener. When an
 * agreement arrives it is stored, shown, used to enable the select button and returned by
 * getCurrentlySelectedAgreement, and any accounts already listed are cleared.
 */
package za.co.sb.payments.client.paymenttypes.view;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.label.SBI18NLabel;
import za.co.sb.core.client.components.label.SBLabel;
import za.co.sb.payments.customerpaymenttypeservice.to.AgreementTO;

public class NonEditableAccountSelectionPanel extends AccountSelectionPanel implements AccountSelectionPanel.AgreementChangedListener {
    
    private SBI18NLabel agreementLabel;
    private SBLabel agreementValueLabel;
    private AgreementTO currentAgreement;
    
    private static final int VALUE_WIDTH = 250;
    
    public NonEditableAccountSelectionPanel(String selectAction) {
        super("pay_accountList.xml", selectAction);
        initialize();
    }
    
    /**
     * Builds a fresh SBPanel on each call but reuses the same lazily created labels, so the shown
     * agreement text persists across calls.
     */
    @Override
    protected SBPanel getAgreementPanel() {
        SBPanel panel = new SBPanel();
        panel.setLayout(new GridBagLayout());
        
        GridBagConstraints gcAggLbl = new GridBagConstraints(0, 0, 1, 1, 0, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0);
        panel.add(getAgreementLabel(), gcAggLbl);

        GridBagConstraints gcAggTxt = new GridBagConstraints(0, 1, 1, 1, 0, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(2, 0, 0, 0), 0, 0);
        panel.add(getAgreementValueLabel(), gcAggTxt);
        
        return panel;
    }

    @Override
    public void agreementChanged(AgreementTO newAgreement) {
        currentAgreement = newAgreement;
        getAgreementValueLabel().setText(newAgreement.toString());
        
        if ((newAgreement.toString() != null) && (!(newAgreement.toString().isEmpty()))) {
        	getSelectButton().setEnabled(true);
        }
        
        // Clearing the table makes sure accounts loaded for the previous agreement are not shown
        // under the new one.
        if (getAccountTable().getRowCount() > 0) {
        	getAccountTable().removeAllRows();
        }
    }
    
    private SBI18NLabel getAgreementLabel() {
        if (agreementLabel == null) {
            agreementLabel = new SBI18NLabel("PAY_INIcustomerAgreement");
        }
        return agreementLabel;
    }
    
    private SBLabel getAgreementValueLabel() {
        if (agreementValueLabel == null) {
            agreementValueLabel = new SBLabel();
            agreementValueLabel.setPreferredSize(new Dimension(VALUE_WIDTH, 22));
            agreementValueLabel.setMinimumSize(new Dimension(VALUE_WIDTH, 22));
            agreementValueLabel.setMaximumSize(new Dimension(VALUE_WIDTH, 22));
            agreementValueLabel.setSize(new Dimension(VALUE_WIDTH, 22));
        }
        return agreementValueLabel;
    }
    
    @Override
    public AgreementTO getCurrentlySelectedAgreement() {
        return currentAgreement;
    }


}
