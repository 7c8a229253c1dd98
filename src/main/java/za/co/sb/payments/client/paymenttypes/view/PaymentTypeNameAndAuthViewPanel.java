package za.co.sb.payments.client.paymenttypes.view;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.border.Border;

import za.co.sb.core.client.components.border.SBI18NTitledBorder;
import za.co.sb.core.client.components.checkbox.SBCheckbox;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.label.SBI18NLabel;
import za.co.sb.core.client.components.label.SBLabel;
import za.co.sb.core.client.internationalizer.Internationalizer;

/**
 * Read-only panel for one payment type. Row 0 holds the name and profile labels, three checkboxes
 * and the status label. Row 1 holds their values and the status text. Row 2 holds the limit and
 * currency labels, plus the default Business Connect and early clearing checkboxes. Row 3 holds
 * the limit and currency values.
 */
@SuppressWarnings("serial")
public class PaymentTypeNameAndAuthViewPanel
    extends SBPanel
{
    // Payment type name panel

    private SBI18NLabel lblCustPaymtType;

    private SBLabel     lblValueCustPaymtType;

    private SBI18NLabel lblAuthProf;

    private SBLabel     lblValueAuthProf;

    private final String INI_AUTH_PROFILE              = "PAY_INIauthorisationProfile";

    /* Message variables */
    private final String custPaymentTypeLblName;

    /**
     * Title key for the titled border, fixed at construction.
     */
    private final String panelBorderName;

    /**
     * This variable is to hold the private static variable. This constant is to store the language
     * retrieve value of the Ad Hoc Beneficiaries Check Box
     * 
     */
    private static final String INI_AD_HOC_BENEFICIARIES   = "PAY_INIadHocBeficiaries";

    private static final String INI_DEFAULT_BUSINES_CONNECT        = "PAY_INIdefaultBusinessConnect";


    /**
     * Check box component for Ad Hoc Beneficiaries
     * 
     */
    private SBCheckbox          cbAdHocBeneficiaries       = null;

    /**
     * Check box component for Use as Default Business Connect
     * 
     */
    private SBCheckbox          defaultBusinessConnectChkBox = null;

    private SBCheckbox          cbPayAlert                 = null;

    private SBI18NLabel         statusLbl                  = null;

    private SBLabel             statusTxt                  = null;

    private SBI18NLabel         lblAdhocBenefLimit;

    private SBLabel             lblValueAdhocBenefLimit;

    private SBI18NLabel         lblAdhocBenefCurrency;

    private SBLabel             lblValueAdhocBenefCurrency;
    
    private SBCheckbox          cbHideBeneficiary = null;
    
    private SBCheckbox          cbEarlyClearingValidation = null;
    private static final String INI_EARLY_CLEARING_VALIDATION = "PAY_INIearlyClearingValidation";


    /**
     * 
     * Constructor for PaymentTypeNameAndAuthViewPanel
     * 
     */
    public PaymentTypeNameAndAuthViewPanel(String panelBorderName, String custPaymentTypeLblName)
    {
        super();
        // Both fields must be set before initialiseAndLayoutComponents, which reads them for the
        // border and the name label.
        this.custPaymentTypeLblName = custPaymentTypeLblName;
        this.panelBorderName = panelBorderName;
        initialiseAndLayoutComponents();
    }



    /**
     * This method initializes the screen components
     * 
     */
    private void initialiseAndLayoutComponents()
    {
        setLayout(new GridBagLayout());
        Border border = new SBI18NTitledBorder(panelBorderName);
        setBorder(border);

        // Column 0 uses a 4-pixel left inset. Column 1 below uses 20 to keep the two value columns
        // apart.
        GridBagConstraints gridBagConstraints_cptLbl = new GridBagConstraints(0, 0, 1, 1, 0.0, // default
                0.0, // default
                GridBagConstraints.NORTHWEST, // anchor
                GridBagConstraints.NONE, // default
                new Insets(0, 4, 4, 0), // insets
                0, // ipadx
                0); // ipady (default)
        lblCustPaymtType = new SBI18NLabel();
        lblCustPaymtType.setText(this.custPaymentTypeLblName);

        GridBagConstraints gridBagConstraints_cptTxt = new GridBagConstraints(0, 1, 1, 1, 0.0, // default
                0.0, // default
                GridBagConstraints.NORTHWEST, // anchor
                GridBagConstraints.NONE, // default
                new Insets(0, 4, 4, 0), // insets
                0, // ipadx
                0); // ipady (default)

        GridBagConstraints gridBagConstraints_authProfLbl = new GridBagConstraints(1, 0, 1, 1, 0.0, // default
                0.0, // default
                GridBagConstraints.NORTHWEST, // anchor
                GridBagConstraints.NONE, // default
                new Insets(0, 20, 0, 0), // insets
                0, // ipadx
                0); // ipady (default)
        lblAuthProf = new SBI18NLabel();
        lblAuthProf.setText(INI_AUTH_PROFILE);

        GridBagConstraints gridBagConstraints_authProfTxt = new GridBagConstraints(1, 1, 1, 1, 0.0, // default
                0.0, // default
                GridBagConstraints.NORTHWEST, // anchor
                GridBagConstraints.NONE, // default
                new Insets(0, 20, 0, 0), // insets
                0, // ipadx
                0); // ipady (default)
        
        // The limit and currency labels have no bottom gap. Their values in row 3 sit 1 pixel
        // below instead.
        GridBagConstraints gridBagConstraints_adhocBenefLimitLbl = new GridBagConstraints(0, 2, 1, 1, 0.0, // default
                0.0, // default
                GridBagConstraints.NORTHWEST, // anchor
                GridBagConstraints.NONE, // default
                new Insets(0, 4, 0, 0), // insets
                0, // ipadx
                0); // ipady (default)
        lblAdhocBenefLimit = new SBI18NLabel();
        lblAdhocBenefLimit.setText("PAY_INIadhocBeneficiaryLimit");
        GridBagConstraints gridBagConstraints_adhocBenefLimitTxt = new GridBagConstraints(0, 3, 1, 1, 0.0, // default
                0.0, // default
                GridBagConstraints.NORTHWEST, // anchor
                GridBagConstraints.NONE, // default
                new Insets(1, 4, 0, 0), // insets
                0, // ipadx
                0); // ipady (default)
        
        
        GridBagConstraints gridBagConstraints_adhocBenefCurrencyLbl = new GridBagConstraints(1, 2, 1, 1, 0.0, // default
                0.0, // default
                GridBagConstraints.NORTHWEST, // anchor
                GridBagConstraints.NONE, // default
                new Insets(3, 20, 0, 0), // insets
                0, // ipadx
                0); // ipady (default)
        lblAdhocBenefCurrency = new SBI18NLabel();
        lblAdhocBenefCurrency.setText("PAY_INIadhocBeneficiaryLimitCurrency");
        GridBagConstraints gridBagConstraints_adhocBenefCurrencyTxt = new GridBagConstraints(1, 3, 1, 1, 0.0, // default
                0.0, // default
                GridBagConstraints.NORTHWEST, // anchor
                GridBagConstraints.NONE, // default
                new Insets(1, 20, 0, 0), // insets
                0, // ipadx
                0); // ipady (default)
        
        // Components are added through the lazy getters, so the public setters update these same
        // instances.
        add(lblCustPaymtType, gridBagConstraints_cptLbl);
        add(getTxtCustPaymentType(), gridBagConstraints_cptTxt);

        add(lblAuthProf, gridBagConstraints_authProfLbl);
        add(getTxtAuthProf(), gridBagConstraints_authProfTxt);
        
        add(lblAdhocBenefLimit, gridBagConstraints_adhocBenefLimitLbl);
        add(getTxtAdhocBenefLimit(), gridBagConstraints_adhocBenefLimitTxt);
        
        add(lblAdhocBenefCurrency, gridBagConstraints_adhocBenefCurrencyLbl);
        add(getTxtAdhocBenefCurrency(), gridBagConstraints_adhocBenefCurrencyTxt);

        // Checkbox columns 2 to 4 each sit 30 pixels right of the previous column.
        GridBagConstraints adHocBenCB_GBC = new GridBagConstraints(2, 0, // cell position
                1, // columns span
                1, // rows span
                0.0, // column weight
                0.0, // row weight
                GridBagConstraints.NORTHWEST, // anchor position
                GridBagConstraints.NONE, // columns or rows extension
                new Insets(0, 30, 0, 0), // insets
                0, // ipadx
                0); // ipady

        add(getAdHocBeneficiariesChkBox(), adHocBenCB_GBC);
        
        GridBagConstraints payAlertCB_GBC = new GridBagConstraints(3, 0, // cell position
                1, // columns span
                1, // rows span
                0.0, // column weight
                0.0, // row weight
                GridBagConstraints.NORTHWEST, // anchor position
                GridBagConstraints.NONE, // columns or rows extension
                new Insets(0, 30, 0, 0), // insets
                0, // ipadx
                0); // ipady
        add(getPayAlertChkBox(), payAlertCB_GBC);
        
        GridBagConstraints hidebeneficiaryCB_GBC = new GridBagConstraints(4, 0, // cell position
                1, // columns span
                1, // rows span
                0.0, // column weight
                0.0, // row weight
                GridBagConstraints.NORTHWEST, // anchor position
                GridBagConstraints.NONE, // columns or rows extension
                new Insets(0, 30, 0, 0), // insets
                0, // ipadx
                0); // ipady
        
        add(getHideBeneficiaryChkBox(), hidebeneficiaryCB_GBC);

        // The right inset of 40 keeps a gap between this box and column 5 on row 2.
        GridBagConstraints bCDefaultCB_GBC = new GridBagConstraints(2, 2, // cell position
                1, // columns span
                1, // rows span
                0.0, // column weight
                0.0, // row weight
                GridBagConstraints.NORTHWEST, // anchor position
                GridBagConstraints.NONE, // columns or rows extension
                new Insets(0, 30, 0, 40), // insets
                0, // ipadx
                0); // ipady
        add(getBCDefaultChkBox(), bCDefaultCB_GBC);

        // Column 5 is the only one with horizontal weight. It takes all extra width, and columns 0
        // to 4 stay at their preferred size.
        GridBagConstraints statusLabel = new GridBagConstraints(5, 0, // cell position
                1, // columns span
                1, // rows span
                1.0, // column weight
                0.0, // row weight
                GridBagConstraints.NORTHWEST, // anchor position
                GridBagConstraints.HORIZONTAL, // columns or rows extension
                new Insets(0, 20, 0, 0), // insets
                0, // ipadx
                0); // ipady
        add(getStatusLbl(), statusLabel);

        GridBagConstraints statusText = new GridBagConstraints(5, 1, // cell position
                1, // columns span
                1, // rows span
                1.0, // column weight
                0.0, // row weight
                GridBagConstraints.NORTHWEST, // anchor position
                GridBagConstraints.HORIZONTAL, // columns or rows extension
                new Insets(0, 20, 0, 0), // insets
                0, // ipadx
                0); // ipady

        add(getStatusTxt(), statusText);

        // This is the only cell with vertical weight, so it absorbs extra height. With NORTHWEST
        // anchors, every component stays pinned to the top left.
        GridBagConstraints earlyClearingValidationCB = new GridBagConstraints(5, 2, // cell position
                1, // columns span
                1, // rows span
                1.0, // column weight
                1.0, // row weight
                GridBagConstraints.NORTHWEST, // anchor position
                GridBagConstraints.NONE, // columns or rows extension
                new Insets(0, 5, 0, 0), // insets
                0, // ipadx
                0); // ipady
        
        add(getEarlyClearingValidationCB(), earlyClearingValidationCB);
       
    }

    /**
     * This method will return the Adhoc beneficiary limit field
     * 
     * @return JLabel
     */
    private SBLabel getTxtAdhocBenefLimit() {
        // Created on first call. The layout and the setter share this one instance.
        if (lblValueAdhocBenefLimit == null) {
            lblValueAdhocBenefLimit = new SBLabel();
        }
        return lblValueAdhocBenefLimit;
    }

    /**
     * This method will set the Adhoc beneficiary limit
     * 
     * @param text
     *            data to be set
     */
    public void setTxtAdhocBenefLimit(String text) {
        getTxtAdhocBenefLimit().setText(text);
    }
    

    /**
     * This method will return the Adhoc beneficiary limit currency field
     * 
     * @return JLabel
     */
    private SBLabel getTxtAdhocBenefCurrency() {
        if (lblValueAdhocBenefCurrency == null) {
            lblValueAdhocBenefCurrency = new SBLabel();
        }
        return lblValueAdhocBenefCurrency;
    }

    /**
     * This method will set the Adhoc beneficiary limit currency
     * 
     * @param text
     *            data to be set
     */
    public void setTxtAdhocBenefCurrency(String text) {
        getTxtAdhocBenefCurrency().setText(text);
    }
    
    /**
     * This method will return the Customer payment type field
     * 
     * @return JLabel
     */
    private SBLabel getTxtCustPaymentType()
    {
        if (lblValueCustPaymtType == null)
        {
            lblValueCustPaymtType = new SBLabel();
        }

        return lblValueCustPaymtType;
    }



    /**
     * This method will set the Customer payment type
     * 
     * @param text
     *            data to be set
     */
    public void setTxtCustPaymentType(String text)
    {
        getTxtCustPaymentType().setText(text);
    }



    /**
     * This method will return the Authorisation Profile
     * 
     * @return JLabel
     */
    private SBLabel getTxtAuthProf()
    {
        if (lblValueAuthProf == null)
        {
            lblValueAuthProf = new SBLabel();
        }

        return lblValueAuthProf;
    }



    /**
     * This method will set the Authorisation Profile
     * 
     * @param text
     *            data to be set
     */
    public void setTxtAuthProf(String text)
    {
        getTxtAuthProf().setText(text);
    }



    /**
     * Gets the Check box for Ad Hoc Beneficiaries.
     * 
     * @return cbAdHocBeneficiaries
     */
    private SBCheckbox getAdHocBeneficiariesChkBox()
    {
        if (cbAdHocBeneficiaries == null)
        {
            cbAdHocBeneficiaries = new SBCheckbox();
            // The text is looked up once, when the box is created, and is not refreshed
            // afterwards.
            cbAdHocBeneficiaries.setText(Internationalizer.getInstance().retrieveValue(
                    INI_AD_HOC_BENEFICIARIES));
            // Disabled so the user cannot change it. Only setAdHocBeneficiariesChkBox changes the
            // tick.
            cbAdHocBeneficiaries.setEnabled(false);
        }

        return cbAdHocBeneficiaries;
    }

    
    /**
     * Gets the Check box for Use as Default Business Connect.
     * 
     * @return defaultBusinessConnectChkBox
     */
    protected SBCheckbox getBCDefaultChkBox()
    {
        if (defaultBusinessConnectChkBox == null)
        {
            defaultBusinessConnectChkBox = new SBCheckbox();
            defaultBusinessConnectChkBox.setText(Internationalizer.getInstance().retrieveValue(
                    INI_DEFAULT_BUSINES_CONNECT));
            defaultBusinessConnectChkBox.setEnabled(false);
        }

        return defaultBusinessConnectChkBox;
    }


    /**
     * Sets the Check box for Ad Hoc Beneficiaries.
     * 
     * @param adHocBeneficiariesSelected
     *            - boolean true : Selected, false : Unselected
     */
    public void setAdHocBeneficiariesChkBox(boolean adHocBeneficiariesSelected)
    {
        getAdHocBeneficiariesChkBox().setSelected(adHocBeneficiariesSelected);
    }

    
    /**
     * Sets the Check box for Use as Default Business Connect.
     * 
     * @param defaultBusinessConnectSelected
     *            - boolean true : Selected, false : Unselected
     */
    public void setBCDefaultChkBox(boolean defaultBusinessConnectSelected)
    {
        getBCDefaultChkBox().setSelected(defaultBusinessConnectSelected);
    }



    private SBCheckbox getPayAlertChkBox()
    {
        if (cbPayAlert == null)
        {
            cbPayAlert = new SBCheckbox();
            cbPayAlert.setText(Internationalizer.getInstance().retrieveValue("PAY_INIpayAlertsAllowed"));
            cbPayAlert.setEnabled(false);
        }

        return cbPayAlert;
    }



    public void setPayAlertChkBox(boolean payAlertSelected)
    {
        getPayAlertChkBox().setSelected(payAlertSelected);
    }



    private SBI18NLabel getStatusLbl()
    {
        if (statusLbl == null)
        {
            statusLbl = new SBI18NLabel("PAY_INIstatus");
        }

        return statusLbl;
    }



    private SBLabel getStatusTxt()
    {
        if (statusTxt == null)
        {
            statusTxt = new SBLabel();
            // Minimum, preferred and maximum sizes are all 200 by 22, so the requested size does
            // not vary with the status text, including when it is empty.
            Dimension d = new Dimension(200, 22);
            statusTxt.setSize(d);
            statusTxt.setMinimumSize(d);
            statusTxt.setMaximumSize(d);
            statusTxt.setPreferredSize(d);
        }

        return statusTxt;
    }



    public void setStatusTxt(String string)
    {
        getStatusTxt().setText(string);
    }
    
    private SBCheckbox getHideBeneficiaryChkBox() {
        if (cbHideBeneficiary == null) {
            cbHideBeneficiary = new SBCheckbox();
            cbHideBeneficiary.setText(Internationalizer.getInstance().retrieveValue(
                    "PAY_INIhideBeneficiaryDetails"));
            cbHideBeneficiary.setEnabled(false);
        }

        return cbHideBeneficiary;
    }
    
    /**
     * Public and returned as is. Callers set its tick through this getter.
     */
    public SBCheckbox getEarlyClearingValidationCB() {
        if (cbEarlyClearingValidation == null) {
            cbEarlyClearingValidation = new SBCheckbox();
            cbEarlyClearingValidation.setText(Internationalizer.getInstance().retrieveValue(INI_EARLY_CLEARING_VALIDATION));
            cbEarlyClearingValidation.setEnabled(false);
        }
        return cbEarlyClearingValidation;
    }
    
    public void setHideBeneficiaryChkBox(boolean hideBeneficiarySelected){
        getHideBeneficiaryChkBox().setSelected(hideBeneficiarySelected);
    }
}
