package za.co.sb.payments.client.paymenttypes.view;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Iterator;
import java.util.List;

import za.co.sb.core.client.components.border.SBI18NTitledBorder;
import za.co.sb.core.client.components.button.SBI18NButton;
import za.co.sb.core.client.components.combobox.SBJComboBox;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.label.SBI18NLabel;
import za.co.sb.core.client.components.label.SBLabel;
import za.co.sb.core.client.components.textfield.SBTextField;
import za.co.sb.core.client.internationalizer.Internationalizer;
import za.co.sb.payments.customerpaymenttypeservice.to.AgreementTO;

/**
 * Builds a search panel with a payment type name field, a service agreement combo and Search and
 * Reset buttons. Each widget is created on first access and reused afterwards.
 */
public class CustPaymentTypeListSearchPanel {

    private String panelTitle = null;

    private SBI18NTitledBorder borderFilter = null;
    private SBPanel pnlSearch = null;
    private SBPanel pnlSearchOptions = null;
    private SBI18NLabel lblCustPaymtType = null;
    private SBTextField txtCustPaymtType = null;
    private SBI18NLabel lblServiceAgreement = null;
    private SBJComboBox cboServiceAgreement = null;
    private SBPanel pnlButtons = null;
    private SBI18NButton btnReset = null;
    private SBI18NButton btnSearch = null;

    private CustPaymentTypeListView custPaymtTypeListView = null;

    private final static String INI_SERVICE_AGREEMENT = "PAY_INIcustomerAgreement";

    private static final String INI_RESET = "INIreset";
    private static final String INI_SEARCH = "INIsearch";
    protected static final String INI_ALL = "INIall";

    /**
     * Panel Constructor
     * @param panelTitle 
     * @param custPaymtTypeListView 
     */
    public CustPaymentTypeListSearchPanel(String panelTitle, CustPaymentTypeListView custPaymtTypeListView) {
        // The title is only used when getSearchPanel first builds the border.
        this.panelTitle = panelTitle;
        this.custPaymtTypeListView = custPaymtTypeListView;

    }

    /**
     * Retrieves the txtCustPaymtType instance variable, and if null instantiates
     * this with default values before returning it.
     * 
     * @return txtCustPaymtType SBTextField.
     */
    protected SBTextField getTxtCustPaymentType() {
        if (txtCustPaymtType == null) {
            txtCustPaymtType = new SBTextField("nameTxtfield");
            Dimension dimension = new Dimension(50, 22);
            txtCustPaymtType.setSize(dimension);
            txtCustPaymtType.setMinimumSize(dimension);
            txtCustPaymtType.setMaximumSize(dimension);
            txtCustPaymtType.setPreferredSize(dimension);
        }

        return this.txtCustPaymtType;
    }

    /**
     * Name of customer payment type.
     * 
     * @param name Name of the customer payment type.
     */
    protected void setTxtCustPaymentType(String name) {
        getTxtCustPaymentType().setText(name);
    }

    protected String getCustPaymentTypeName() {
        return getTxtCustPaymentType().getText();
    }

    /**
     * Retrieves the cboServiceAgreement instance variable, and if null instantiates
     * this before returning it.
     * 
     * @return cboServiceAgreement SBJComboBox.
     */
    protected SBJComboBox getCboServiceAgreement() {
        if (cboServiceAgreement == null) {
            cboServiceAgreement = new SBJComboBox();
            cboServiceAgreement.setPreferredSize(new Dimension(150, 22));
            cboServiceAgreement.setMaximumSize(new Dimension(150, 22));
            cboServiceAgreement.setMinimumSize(new Dimension(150, 22));

        }
        return this.cboServiceAgreement;
    }

    /**
     * @return the name of the selected service agreement, or null when nothing
     *         or 'All' is selected.
     */
    protected String getServiceAgreementName() {
        String agreementName = null;

        // The combo holds mixed items: the translated 'All' String and AgreementTO objects. The
        // 'All' check must come before the cast, or selecting 'All' throws ClassCastException.
        if (getCboServiceAgreement().getSelectedItem() != null) {
            if (!getCboServiceAgreement().getSelectedItem().equals(Internationalizer.getInstance().retrieveValue(INI_ALL))) {
                AgreementTO selectedAgreementTO = (AgreementTO) getCboServiceAgreement().getSelectedItem();
                agreementName = selectedAgreementTO.getAgreementName(); 
            } 
        }

        return agreementName;
    }
    /**
     * Items are appended, not replaced, so a second call adds another 'All' entry and repeats the
     * agreements. An empty list adds nothing, not even 'All'.
     */
    public void setServiceAgreements(List<AgreementTO> serviceAgreements) {

    //adds the given agreements to the Service agreement combo.
    Iterator<AgreementTO> iter = serviceAgreements.iterator();

        // This uses the field directly, not the getter, so the combo must already exist, normally
        // through getSearchOptionsPanel.
        if (serviceAgreements.size() > 0) {

            //add 'All' to the Service Agreement combo.
            cboServiceAgreement.addItem(Internationalizer.getInstance().retrieveValue(INI_ALL));

            while (iter.hasNext()) {

                AgreementTO agreementTO = iter.next();

                cboServiceAgreement.addItem(agreementTO);
                // Reselecting 'All' after each add keeps 'All' as the default selection, so by
                // default no agreement filter applies.
                cboServiceAgreement.setSelectedItem(Internationalizer.getInstance().retrieveValue(INI_ALL));
            } 
        } 
    }

    /**
     * This method returns the search options panel.
     * 
     * @return the search options panel.
     */
    private SBPanel getSearchOptionsPanel() {
        if (pnlSearchOptions == null) {
            pnlSearchOptions = new SBPanel();
            pnlSearchOptions.setLayout(new GridBagLayout());

            GridBagConstraints gridBagConstraints_cptLbl = new GridBagConstraints(0, //gridx
                0, //gridy
                1, //gridwidth
                1, // gridheight
                0.0, //weightx
                0.0, //weighty
                GridBagConstraints.NORTHWEST, //anchor
                GridBagConstraints.NONE, //fill
                new Insets(0, 20, 0, 0), //insets 
                0, //ipadx 
                0);

            lblCustPaymtType = new SBI18NLabel();
            // Unlike the agreement label below, this label's text comes from the owning view.
            lblCustPaymtType.setText(custPaymtTypeListView.getLblCustPaymentType());

            GridBagConstraints gridBagConstraints_cptTxt = new GridBagConstraints(0, //gridx
                1, //gridy
                1, //gridwidth
                1, // gridheight
                0.0, //weightx
                0.0, //weighty
                GridBagConstraints.NORTHWEST, //anchor
                GridBagConstraints.NONE, //fill
                new Insets(0, 20, 0, 0), //insets 
                0, //ipadx 
                0);

            // These calls replace the 50x22 size set in getTxtCustPaymentType with 200x22. They
            // also create the field that line 217 reads directly.
            getTxtCustPaymentType().setPreferredSize(new Dimension(200, 22));
            getTxtCustPaymentType().setSize(new Dimension(200, 22));
            getTxtCustPaymentType().setMinimumSize(new Dimension(200, 22));
            getTxtCustPaymentType().setMaximumSize(new Dimension(200, 22));

            GridBagConstraints gridBagConstraints_agreementLbl = new GridBagConstraints(1, //gridx
                0, //gridy
                1, //gridwidth
                1, // gridheight
                0.0, //weightx
                0.0, //weighty
                GridBagConstraints.NORTHWEST, //anchor
                GridBagConstraints.NONE, //fill
                new Insets(0, 20, 0, 0), //insets 
                0, //ipadx 
                0);

            lblServiceAgreement = new SBI18NLabel();
            lblServiceAgreement.setText(INI_SERVICE_AGREEMENT);

            GridBagConstraints gridBagConstraints_agreementCbo = new GridBagConstraints(1, //gridx
                1, //gridy
                1, //gridwidth
                1, // gridheight
                0.0, //weightx
                0.0, //weighty
                GridBagConstraints.NORTHWEST, //anchor
                GridBagConstraints.NONE, //fill
                new Insets(0, 20, 0, 0), //insets 
                0, //ipadx 
                0);

            // A new combo is always made here, bypassing getCboServiceAgreement. A combo fetched
            // through that getter before this panel is built is not the one shown. This one is
            // 200x22, not 150x22.
            cboServiceAgreement = new SBJComboBox();
            cboServiceAgreement.setPreferredSize(new Dimension(200, 22));
            cboServiceAgreement.setSize(new Dimension(200, 22));
            cboServiceAgreement.setMinimumSize(new Dimension(200, 22));
            cboServiceAgreement.setMaximumSize(new Dimension(200, 22));

            // These form a 2x2 grid: labels in row 0 above their inputs in row 1, name in column 0
            // and agreement in column 1.
            pnlSearchOptions.add(lblCustPaymtType, gridBagConstraints_cptLbl);
            pnlSearchOptions.add(txtCustPaymtType, gridBagConstraints_cptTxt);
            pnlSearchOptions.add(lblServiceAgreement, gridBagConstraints_agreementLbl);
            pnlSearchOptions.add(cboServiceAgreement, gridBagConstraints_agreementCbo);

            // Filler label that takes up the remaining horizontal space.
            GridBagConstraints gc3 = new GridBagConstraints(2, 1, 1, 1, 1, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0,
                0,
                0,
                0), 0, 0);
            // With weightx 1 this is the only column that takes extra width, so the fields stay
            // packed to the left at their fixed sizes.
            pnlSearchOptions.add(new SBLabel(), gc3);

        }
        return pnlSearchOptions;
    }

    /**
     * Retrieves the pnlButtons instance variable, and if null instantiates
     * this with default values before returning it.
     * 
     * @return pnlButtons SBPanel.
     */
    private SBPanel getPnlButtons() {
        if (pnlButtons == null) {
            FlowLayout flowLayout = new FlowLayout();

            // Set the horizontal gap between the buttons.
            flowLayout.setHgap(20);
            // Left alignment lines the buttons up under the search fields rather than centring
            // them.
            flowLayout.setAlignment(FlowLayout.LEFT);

            // Set the vertical gap between the buttons.
            flowLayout.setVgap(0);

            pnlButtons = new SBPanel();
            pnlButtons.setLayout(flowLayout);
            pnlButtons.add(getBtnSearch(), null);
            pnlButtons.add(getBtnReset(), null);
        }
        return pnlButtons;
    }

    /**
     * Get the btnReset instance variable.
     * 
     * @return SBI18NButton
     */
    protected SBI18NButton getBtnReset() {
        if (btnReset == null) {
            btnReset = new SBI18NButton();
            btnReset.setText(INI_RESET);
        }
        return btnReset;
    }

    /**
     * Get the btnSearch instance variable.
     * 
     * @return SBI18NButton
     */
    protected SBI18NButton getBtnSearch() {
        if (btnSearch == null) {
            btnSearch = new SBI18NButton();
            btnSearch.setText(INI_SEARCH);
        }
        return btnSearch;
    }

    /**
     * Retrieves the search panel, building its layout with the search options
     * and buttons on first call.
     * 
     * @return SBPanel
     */
    protected SBPanel getSearchPanel() {
        if (pnlSearch == null) {
            GridBagConstraints gridBagConstraints_searchOptions = new GridBagConstraints();
            gridBagConstraints_searchOptions.insets = new Insets(0, 0, 0, 0);
            gridBagConstraints_searchOptions.gridy = 0;
            gridBagConstraints_searchOptions.anchor = GridBagConstraints.NORTHWEST;
            gridBagConstraints_searchOptions.gridx = 0;
            // The options panel takes all horizontal space, which lets its filler column stretch.
            gridBagConstraints_searchOptions.weightx = 1.0;
            gridBagConstraints_searchOptions.fill = GridBagConstraints.HORIZONTAL;

            GridBagConstraints gridBagConstraints_buttons = new GridBagConstraints();
            gridBagConstraints_buttons.gridx = 0;
            gridBagConstraints_buttons.anchor = GridBagConstraints.NORTHWEST;
            gridBagConstraints_buttons.insets = new Insets(5, 0, 0, 0);
            gridBagConstraints_buttons.ipadx = 0;
            gridBagConstraints_buttons.ipady = 0;
            // Row 1 is left empty. GridBagLayout gives an empty row no height, so the buttons sit
            // just below the options, 5 pixels lower because of the top inset.
            gridBagConstraints_buttons.gridy = 2;

            pnlSearch = new SBPanel();
            pnlSearch.setLayout(new GridBagLayout());

            borderFilter = new SBI18NTitledBorder(panelTitle);
            pnlSearch.setBorder(borderFilter);

            pnlSearch.add(getSearchOptionsPanel(), gridBagConstraints_searchOptions);
            pnlSearch.add(getPnlButtons(), gridBagConstraints_buttons);
        }

        return pnlSearch;
    }

}
