/*
 * Shows a beneficiary's linked payment profiles as a read-only list of names, next to a second
 * label and list for payment types available to all beneficiaries. Each component is built once by
 * its getter and cached in a field, so every getter call returns the same instance. The
 * constructor calls initialize, which places all components in a two-column GridBagLayout.
 * populateScreen fills only the selected-profiles list; the all-beneficiaries label and list start
 * hidden and receive no data from this class.
 */
package za.co.sb.payments.client.beneficiaries.view;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ArrayList;

import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.label.SBI18NLabel;
import za.co.sb.core.client.components.label.SBLabel;
import za.co.sb.core.client.components.list.SBList;
import za.co.sb.core.client.components.list.SBListModel;
import za.co.sb.core.client.components.list.SBScrollableList;
import za.co.sb.payments.beneficiary.to.BeneficiaryCRUDTO;

public class PaymentProfilePanel extends SBPanel {

    private SBI18NLabel paymentProfileLbl = null;

    private SBScrollableList selectedPaymentList = null;

    private SBI18NLabel paymentProfileAvailableToAllBeneficiariesLbl = null;    
    private SBScrollableList paymentListAvailableToAllBeneficiaries = null;
    
    private SBLabel filler = null;

    /**
     * This is the default constructor
     */
    public PaymentProfilePanel() {
        super();
        initialize();
    }

    /**
     * This method initializes this
     * 
     */
    private void initialize() {
        // Constraints for the filler in row 2, spanning both columns. fill is set to HORIZONTAL
        // and then overwritten by VERTICAL, so only vertical fill applies. weighty 1 gives the
        // filler the panel's spare height, which keeps rows 0 and 1 packed at the top.
        GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
        gridBagConstraints11.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints11.gridx = 0;
        gridBagConstraints11.gridy = 2;
        gridBagConstraints11.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints11.weightx = 1.0;
        gridBagConstraints11.fill = java.awt.GridBagConstraints.VERTICAL;
        gridBagConstraints11.weighty = 1;
        gridBagConstraints11.gridwidth = 2;

        GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.fill = GridBagConstraints.NONE;
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 1;
        // ipadx and ipady enlarge the list's minimum size by 30 and 20 pixels inside its cell;
        // weights of 0 stop it stretching when the panel grows.
        gridBagConstraints1.ipadx = 30;
        gridBagConstraints1.ipady = 20;
        gridBagConstraints1.weightx = 0;
        gridBagConstraints1.weighty = 0;
        gridBagConstraints1.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints1.insets = new Insets(0, 10, 0, 0);

        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.insets = new Insets(10, 10, 0, 0);
        gridBagConstraints.gridy = 0;
        gridBagConstraints.ipadx = 0;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.gridx = 0;
        this.setLayout(new GridBagLayout());
        this.setSize(new Dimension(800, 400));

        // Column 0 holds the selected-profiles label in row 0 and its list in row 1. Column 1
        // mirrors this for the all-beneficiaries pair, with a 50-pixel left inset to separate the
        // columns.
        this.add(this.getPaymentProfileLbl(), gridBagConstraints);
        this.add(this.getSelectedPaymentList(), gridBagConstraints1);

        GridBagConstraints gc2 = new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.NONE, new Insets(10, 50, 0, 0), 0, 0);
		add(getPaymentProfileAvailableToAllBeneficiariesLbl(), gc2);

		GridBagConstraints gc3 = new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.NONE, new Insets(0, 50, 0, 0), 0, 0);
		add(getPaymentListAvailableToAllBeneficiaries(), gc3);     
		
		/*The filler*/
		this.filler = new SBLabel("");
		// The filler is the only component with a nonzero weighty, so it takes up any extra
		// vertical space.
		this.add(this.filler, gridBagConstraints11);
    }

    /**
     * This method initializes paymentProfileLbl
     * 
     * @return za.co.sb.core.client.components.label.SBI18NLabel
     */
    public SBI18NLabel getPaymentProfileLbl() {
        if (paymentProfileLbl == null) {
            paymentProfileLbl = new SBI18NLabel("INIselectedPaymentTypes");
        }
        return paymentProfileLbl;
    }

    /**
     * This method initializes selectedPaymentList
     * 
     * @return za.co.sb.core.client.components.list.SBScrollableList
     */

    public SBScrollableList getSelectedPaymentList() {
        if (selectedPaymentList == null) {
            SBListModel listModel = new SBListModel();
            selectedPaymentList = new SBScrollableList(new SBList(listModel));
            // The inner list is disabled so its entries are for display only and cannot be
            // selected.
            selectedPaymentList.getList().setEnabled(false);
            
			// Minimum, preferred, maximum and current size are all 300x176, so the layout can
			// neither grow nor shrink the list.
			selectedPaymentList.setMinimumSize(new Dimension(300, 176));
		    selectedPaymentList.setPreferredSize(new Dimension(300, 176));
		    selectedPaymentList.setMaximumSize(new Dimension(300, 176));
		    selectedPaymentList.setSize(new Dimension(300, 176));
        }

        return selectedPaymentList;
    }

	/**
	 * This method initializes paymentListAvailableToAllBeneficiaries
	 * 
	 * @return za.co.sb.core.client.components.list.SBScrollableList
	 */

	public SBScrollableList getPaymentListAvailableToAllBeneficiaries() {

		if (paymentListAvailableToAllBeneficiaries == null) {
			SBListModel listModel = new SBListModel();
			paymentListAvailableToAllBeneficiaries = new SBScrollableList(new SBList(listModel));
			paymentListAvailableToAllBeneficiaries.getList().setEnabled(false);
			
			// Fixed at 300x88, half the height of the selected-profiles list.
			paymentListAvailableToAllBeneficiaries.setMinimumSize(new Dimension(300, 88));
			paymentListAvailableToAllBeneficiaries.setPreferredSize(new Dimension(300, 88));
			paymentListAvailableToAllBeneficiaries.setMaximumSize(new Dimension(300, 88));
			paymentListAvailableToAllBeneficiaries.setSize(new Dimension(300, 88));
			// Hidden on creation. No code in this class makes it visible, so only outside callers
			// can show it.
			paymentListAvailableToAllBeneficiaries.setVisible(false);
		}

		return paymentListAvailableToAllBeneficiaries;
	}     
    
    /**
	 * This method initializes paymentProfileAvailableToAllBeneficiariesLbl
	 * 
	 * @return za.co.sb.core.client.components.label.SBI18NLabel
	 */
	public SBI18NLabel getPaymentProfileAvailableToAllBeneficiariesLbl() {
		if (paymentProfileAvailableToAllBeneficiariesLbl == null) {
			paymentProfileAvailableToAllBeneficiariesLbl = new SBI18NLabel("INIpaymentTypesToAllBeneficiaries");
			// Hidden on creation, matching the list beneath it in column 1.
			paymentProfileAvailableToAllBeneficiariesLbl.setVisible(false);
		}

		return paymentProfileAvailableToAllBeneficiariesLbl;
	}    

    /**
     * populates the PaymentProfile form
     * 
     * @param beneficiaryCrudTo
     *            this is the to that contains the contents of the view
     */

    public void populateScreen(BeneficiaryCRUDTO beneficiaryCrudTo) {
        // Collects profile names in the order of getLinkedPaymentProfiles; for example, profiles
        // named A and B give the array [A, B]. An empty list gives an empty array. The
        // linked-profile list must not be null, because its size is read on every iteration.
        ArrayList profileNames = new ArrayList();
        for (int i = 0; i < beneficiaryCrudTo.getLinkedPaymentProfiles().size(); i++) {
            profileNames.add(beneficiaryCrudTo.getLinkedPaymentProfiles().get(i)
                    .getCustomerPaymentProfileName());
        }
        ((SBListModel) this.getSelectedPaymentList().getList().getModel()).setElements(profileNames.toArray());
    }
}
