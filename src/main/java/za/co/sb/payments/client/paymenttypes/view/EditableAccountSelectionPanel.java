package za.co.sb.payments.client.paymenttypes.view;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;

import za.co.sb.admin.cva.to.agreement.AgreementDetailListTO;
import za.co.sb.admin.cva.to.agreement.AgreementProductDetailTO;
import za.co.sb.admin.cva.to.agreement.AgreementProductListTO;
import za.co.sb.admin.to.bankingservice.ServiceAttributeTO;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.dialog.SBI18NDisplayDialog;
import za.co.sb.core.client.components.label.SBI18NLabel;
import za.co.sb.core.client.components.navigation.FlowFactory;
import za.co.sb.core.common.to.EntityKeyQueryTO;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.translator.DataTranslator;
import za.co.sb.payments.customerpaymenttypeservice.to.AgreementTO;

/**
 * <p/>
 * Description: Account selection panel with a selectable agreement combo; changing the agreement clears the account table.
 * </p>
 */
public class EditableAccountSelectionPanel extends AccountSelectionPanel implements AccountSelectionPanel.AgreementChangedListener
{
    private SBI18NLabel agreementLabel;
    private JComboBox agreementCombo;
    private boolean resetting = false;
    private final String clearWarningCode;
    private static final int COMBO_WIDTH = 200;

	private Data agreementDetailsListData = null;
    private AgreementProductListTO productList = null;
	private static final String THIRD_PARTY_PAYMENT = "ThirdPartyPayment";

	/**
     * Constructor.
     *
     * @param   selectAction        action to be used to fetch the data for the account table.
     * @param   clearWarningCode    message code of the warning shown before rows are cleared.
     * @param   tableDescriptor     table descriptor used to instantiate the table.
     */
    public EditableAccountSelectionPanel(String selectAction, String clearWarningCode, String tableDescriptor) 
	{
		super(tableDescriptor, selectAction);
        this.clearWarningCode = clearWarningCode;
        // Registered before initialize(), so this panel's own agreementChanged empties the account
        // table whenever notifyListeners runs.
        addAgreementChangedListener(this);
        initialize();
    }

    /**
     * Reset.
     */
    @Override
    public void reset() {
        resetting = true;
        super.reset();
    }

    /**
     * Show the warning to the user.
     *
     * @return  true = ok to clear, false = do not clear.
     */
    private boolean clearWarning() {
        // Set by reset(), so repopulating the combo clears rows without prompting.
        if(resetting)
            return true;

        if(getAccountTable().getRowCount() == 0)
            return true;

        String[] buttons = {"INIproceed", "INIcancel"};
        int result = SBI18NDisplayDialog.showI18NOptionsDialog(clearWarningCode, "INIwarning", 0, 2, buttons);
        // Only the first button, proceed, allows clearing. Cancel, or closing the dialog, keeps
        // the rows.
        return result == 0;
    }

    /**
     * Create the Agreement panel.
     *
     * @return  panel.
     */
    @Override
    protected SBPanel getAgreementPanel() {
        SBPanel panel = new SBPanel();
        panel.setLayout(new GridBagLayout());

        //add the Agreement label to the agreement panel
        GridBagConstraints gcAggLbl = new GridBagConstraints(0, 0, 1, 1, 0, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0);
        panel.add(getAgreementLabel(), gcAggLbl);

        //add the Agreement combo box to the agreement panel
        GridBagConstraints gcAggCmbox = new GridBagConstraints(0, 1, 1, 1, 0, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(2, 0, 0, 0), 0, 0);
        panel.add(getAgreementComboBox(), gcAggCmbox);
        return panel;
    }

    /**
     * New agreement, remove all rows from the account table.
     *
     * @param   newAgreement    new selected agreement.
     */
    @Override
    public void agreementChanged(AgreementTO newAgreement) {
        if(getAccountTable().getRowCount() > 0)
            getAccountTable().removeAllRows();
    }

    /**
     * Pouplate the agreement combo.
     *
     * @param   contents    contents of the combo.
     * @param   initialKey  initial combo value to select.
     */
    public void populateAgreementCombo(Iterable<AgreementTO> contents, Long initialKey) {
        DefaultComboBoxModel model = (DefaultComboBoxModel) getAgreementComboBox().getModel();
        model.removeAllElements();

        AgreementTO initial = null;
        if (contents != null)
		{
            for (AgreementTO value : contents)
			{
                // Matched by key value. If several agreements share the key, the last one wins. A
                // null initialKey leaves the first added agreement selected.
                if (initialKey != null && value.getAgreementKey() == initialKey.longValue())
                {
                    initial = value;
                }
                // Adding to an empty DefaultComboBoxModel selects that first element, which fires
                // the item listener. After a reset, resetting is still true, so no warning dialog
                // appears for this automatic selection.
                model.addElement(value);
            }
        }

        if (initial != null)
		{
            model.setSelectedItem(initial);
        }

        if (model.getSize() > 0)
		{
            // Never disabled here, so an empty list leaves the button in whatever state it already
            // had.
            getSelectButton().setEnabled(true);
        }

        // Cleared only here, so each reset() must be followed by repopulating the combo. Until
        // then clearWarning() accepts any change without asking.
        resetting = false;
    }

    /**
     * Agreement label.
     *
     * @return label.
     */
    private SBI18NLabel getAgreementLabel() {
        if (agreementLabel == null) {
            agreementLabel = new SBI18NLabel("PAY_INIcustomerAgreement");
        }
        return agreementLabel;
    }

    /**
     * Agreement list.
     *
     * @return    combo box.
     */
    private JComboBox getAgreementComboBox() {
        if (agreementCombo == null) {
            agreementCombo = new JComboBox();
            // The same 200 by 22 in all four size settings keeps the combo at that size whatever
            // the layout asks.
            agreementCombo.setPreferredSize(new Dimension(COMBO_WIDTH, 22));
            agreementCombo.setMinimumSize(new Dimension(COMBO_WIDTH, 22));
            agreementCombo.setMaximumSize(new Dimension(COMBO_WIDTH, 22));
            agreementCombo.setSize(new Dimension(COMBO_WIDTH, 22));

            agreementCombo.addItemListener
            (
                new ItemListener()
                {
					private AgreementTO oldSelection = null;
	
                    /**
                     * Handle combo change.
                     *
                     * @param   itemEvent   item event.
                     */
                    @Override
                    public void itemStateChanged(ItemEvent itemEvent) {
                         if (itemEvent.getStateChange() == ItemEvent.SELECTED) {
                             AgreementTO newSelection = (AgreementTO) itemEvent.getItem();

							// Runs on every selection, including the revert after a cancelled
							// warning, and fetches the agreement accounts list each time.
							if (editPaymentTypeRef != null)
							{
								 editPaymentTypeRef.changeComboboxValue(enableEarlyVETcheckBox(newSelection.getAgreementKey()));
							}

                             if (!newSelection.equals(oldSelection)) {
                                 // The first selection seen by this listener has no previous
                                 // agreement, so it notifies without a warning.
                                 if (oldSelection != null) {
                                     if (!clearWarning()) {
                                         // Restoring the old item fires another SELECTED event. It
                                         // equals oldSelection, so no warning or notification
                                         // follows, but the early clearing lookup runs again for
                                         // the old key.
                                         agreementCombo.setSelectedItem(oldSelection);
                                         return;
                                     }
                                 }
                                 oldSelection = newSelection;
                                 //notify the other controllers  that we have selected a new agreement
                                 notifyListeners(oldSelection);
                             }
                         }
                     }
                }
            );
        }
        return agreementCombo;
    }

	/**
	 * Checks whether the agreement's third party payment service has early clearing validation switched on.
	 *
	 * @param   agreementKey    key of the agreement.
	 * @return  true if early clearing validation is enabled.
	 */
	public boolean enableEarlyVETcheckBox(long agreementKey)
	{
		boolean isEarlyVETenabled = false;
		EntityKeyQueryTO entityKeyQueryTO = new EntityKeyQueryTO();
		AgreementDetailListTO agreementDetailListTO = null;

		entityKeyQueryTO.setEntityKey(agreementKey);

		agreementDetailsListData = FlowFactory.getInstance().getFlowController().getTableData("AgreementAccountsList", entityKeyQueryTO);
		agreementDetailListTO = (AgreementDetailListTO)DataTranslator.populateTransferObjectWith(agreementDetailsListData);
		
		// The result stays false when there is no transfer object, no ThirdPartyPayment product or
		// no EarlyClearingValidation attribute.
		if (agreementDetailListTO != null)
		{
			productList = agreementDetailListTO.getAgreementProductListTO();

			for (Object products : productList.getAgreementProductList())
			{
				AgreementProductDetailTO productDetails =	(AgreementProductDetailTO)products;

				if (THIRD_PARTY_PAYMENT.equalsIgnoreCase(productDetails.getServiceName()))
				{
					for (Object serviceAttr : productDetails.getServiceAttributeListTO().getServiceAttributes())
					{
						ServiceAttributeTO attributes = (ServiceAttributeTO)serviceAttr;
			
						if ("EarlyClearingValidation".equalsIgnoreCase(attributes.getAttributeDefinitionName()))
								isEarlyVETenabled = "T".equalsIgnoreCase(attributes.getAttributeValue()) ? true : false;
					}
				}
			}
		}

		return isEarlyVETenabled;
	}
	
    /**
     * Return the currently selceted agreement.
     *
     * @return  currently selected agreement.
     */
    @Override
    public AgreementTO getCurrentlySelectedAgreement() {
        // Null when the combo is empty.
        return (AgreementTO)getAgreementComboBox().getSelectedItem();
    }
}
