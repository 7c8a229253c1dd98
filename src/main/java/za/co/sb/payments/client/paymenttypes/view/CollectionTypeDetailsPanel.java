/*
 * A read-only panel that shows one collection type record as a GridBagLayout grid, with a caption
 * label over each value and three disabled checkboxes. The constructor builds the whole grid at
 * once, and each component comes from a getter that creates it on first use and then returns the
 * same instance. Because of that, populateCollectionTypesDetails writes into the components
 * already on screen: it copies fields from a CollectionTypeCRUDTO, formats the limit through
 * CurrencyDetails and turns status codes into text through getI8nDisplayStatus. The
 * ScreenComponent hooks are empty, and fetchInitializationData returns null.
 */
package za.co.sb.payments.client.paymenttypes.view;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import za.co.sb.core.client.components.checkbox.SBCheckbox;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.label.SBI18NLabel;
import za.co.sb.core.client.components.label.SBLabel;
import za.co.sb.core.client.components.navigation.ScreenComponent;
import za.co.sb.core.client.internationalizer.Internationalizer;
import za.co.sb.core.client.utils.currency.CurrencyDetails;
import za.co.sb.payments.customerpaymenttypeservice.to.CollectionTypeCRUDTO;

/**
 * Every component lives in a field that starts out null and is filled by its getter, so getters
 * are the only way to reach a component.
 */
@SuppressWarnings({"PMD.TooManyMethods","PMD.SingularField"})
public class CollectionTypeDetailsPanel extends SBPanel implements ScreenComponent {

    
    private static final long serialVersionUID = 1L;

    // The name caption and value occupy column 0 in rows 0 and 1.
    private SBI18NLabel collectionTypeNameLbl = null;

    private SBLabel collectionTypeNameTxt = null;

    private SBI18NLabel authorisationProfileLbl = null;

    private SBLabel authorisationProfileTxt = null;

    // Despite their names, these two fields hold the ad hoc debtor limit caption and value, as
    // created in getAdhocDebtorLmtLbl and getAdhocDebtorLmtTxt.
    private SBI18NLabel numberOfAccountsLbl = null;

    private SBLabel numberOfAccountsTxt = null;

    // Despite their names, these two fields hold the ad hoc debtor limit currency caption and
    // value, as created by the currency getters.
    private SBI18NLabel statusLbl = null;

    private SBLabel statusTxt = null;

    // These hold the status caption and value in column 3, rows 0 and 1.
    private SBI18NLabel newStatusLbl = null;

    private SBLabel newStatusTxt = null;

    // The three checkboxes are disabled when created, so their ticks change only through
    // populateCollectionTypesDetails and never through the user.
    private SBCheckbox allowAdhocDebtorCheckBox;
    private SBCheckbox bConnectDefaulCheckBox;
    private SBCheckbox cbEarlyClearingValidation=null;

    // This key is resolved through Internationalizer to give the early clearing checkbox its text.
    private static final String INI_EARLY_CLEARING_VALIDATION = "PAY_INIearlyClearingValidation";


	// Every component exists and is placed once the constructor returns, so
	// populateCollectionTypesDetails can be called at any time afterwards.
	public CollectionTypeDetailsPanel(){
        initialize();
    }

    
    // The grid has four columns and four rows. Row 0 holds the name, profile and status captions
    // plus the ad hoc debtors checkbox. Row 1 holds their values. Row 2 holds the limit and
    // currency captions plus the host-to-host and early clearing checkboxes. Row 3 holds the limit
    // and currency values.
    @SuppressWarnings("PMD.ExcessiveMethodLength")
	private void initialize() {

        setLayout(new GridBagLayout());

        GridBagConstraints gcCollectionTypeNamelbl = new GridBagConstraints();
        // Only the column 0 constraints use a left inset of 5, which keeps that column 5 pixels in
        // from the panel's left edge.
        gcCollectionTypeNamelbl.insets = new Insets(0, 5, 0, 0);
        gcCollectionTypeNamelbl.gridx = 0;
        gcCollectionTypeNamelbl.gridy = 0;
        gcCollectionTypeNamelbl.anchor = GridBagConstraints.NORTHWEST;
        gcCollectionTypeNamelbl.fill = GridBagConstraints.NONE;
        gcCollectionTypeNamelbl.weightx = 0.3;
        
        GridBagConstraints gcCollectionTypeNameTxt = new GridBagConstraints();
        gcCollectionTypeNameTxt.insets = new Insets(0, 5, 0, 0);
        gcCollectionTypeNameTxt.gridx = 0;
        gcCollectionTypeNameTxt.gridy = 1;
        gcCollectionTypeNameTxt.anchor = GridBagConstraints.NORTHWEST;
        gcCollectionTypeNameTxt.fill = GridBagConstraints.NONE;
        gcCollectionTypeNameTxt.weightx = 0.3;
        
        GridBagConstraints gcAuthorisationProfileLbl = new GridBagConstraints();
        gcAuthorisationProfileLbl.insets = new Insets(0, 0, 0, 0);
        gcAuthorisationProfileLbl.gridx = 1;
        gcAuthorisationProfileLbl.gridy = 0;
        gcAuthorisationProfileLbl.anchor = GridBagConstraints.NORTHWEST;
        gcAuthorisationProfileLbl.fill = GridBagConstraints.NONE;
        gcAuthorisationProfileLbl.weightx = 0.3;
        
        GridBagConstraints gcAuthorisationProfileTxt = new GridBagConstraints();
        gcAuthorisationProfileTxt.insets = new Insets(0, 0, 0, 0);
        gcAuthorisationProfileTxt.gridx = 1;
        gcAuthorisationProfileTxt.gridy = 1;
        gcAuthorisationProfileTxt.anchor = GridBagConstraints.NORTHWEST;
        gcAuthorisationProfileTxt.fill = GridBagConstraints.NONE;
        gcAuthorisationProfileTxt.weightx = 0.3;
        
        // This constraint sets no fill, so the checkbox keeps GridBagConstraints' default of NONE.
        GridBagConstraints gcAllowAdhocDebtorCheckBox = new GridBagConstraints();
        gcAllowAdhocDebtorCheckBox.insets = new Insets(0, 0, 0, 0);
        gcAllowAdhocDebtorCheckBox.gridx = 2;
        gcAllowAdhocDebtorCheckBox.gridy = 0;
        gcAllowAdhocDebtorCheckBox.anchor = GridBagConstraints.NORTHWEST;
        gcAllowAdhocDebtorCheckBox.weightx = 0.3;
        
        GridBagConstraints gcNewStatusLbl = new GridBagConstraints();
        gcNewStatusLbl.insets = new Insets(0, 0, 0, 0);
        gcNewStatusLbl.gridx = 3;
        gcNewStatusLbl.gridy = 0;
        gcNewStatusLbl.anchor = GridBagConstraints.NORTHWEST;
        gcNewStatusLbl.fill = GridBagConstraints.NONE;
        gcNewStatusLbl.weightx = 0.3;
        
        GridBagConstraints gcNewStatusTxt = new GridBagConstraints();
        gcNewStatusTxt.insets = new Insets(0, 0, 0, 0);
        gcNewStatusTxt.gridx = 3;
        gcNewStatusTxt.gridy = 1;
        gcNewStatusTxt.anchor = GridBagConstraints.NORTHWEST;
        gcNewStatusTxt.fill = GridBagConstraints.NONE;
        gcNewStatusTxt.weightx = 0.3;
        
        GridBagConstraints gcEarlyClearingValidation = new GridBagConstraints();
        gcEarlyClearingValidation.insets = new Insets(0, 0, 0, 0);
        gcEarlyClearingValidation.gridx = 3;
        gcEarlyClearingValidation.gridy = 2;
        gcEarlyClearingValidation.anchor = GridBagConstraints.NORTHWEST;
        gcEarlyClearingValidation.weightx = 0.3;
        
        GridBagConstraints gcCustomerAgreementsTxt = new GridBagConstraints();
        gcCustomerAgreementsTxt.insets = new Insets(0, 0, 0, 0);
        gcCustomerAgreementsTxt.gridx = 2;
        gcCustomerAgreementsTxt.gridy = 1;
        gcCustomerAgreementsTxt.anchor = GridBagConstraints.NORTHWEST;
        gcCustomerAgreementsTxt.fill = GridBagConstraints.NONE;
        gcCustomerAgreementsTxt.weightx = 0.3;
        
        GridBagConstraints gcAdhocDebtorLmtLbl = new GridBagConstraints();
        // Rows 2 and 3 get extra spacing: the caption row has a top inset of 5 and the value row a
        // bottom inset of 5. GridBagLayout gives each column the largest weightx in it, so columns
        // 0 and 1 still weigh 0.3 from rows 0 and 1.
        gcAdhocDebtorLmtLbl.insets = new Insets(5, 5, 0, 0);
        gcAdhocDebtorLmtLbl.gridx = 0;
        gcAdhocDebtorLmtLbl.gridy = 2;
        gcAdhocDebtorLmtLbl.anchor = GridBagConstraints.NORTHWEST;
        gcAdhocDebtorLmtLbl.fill = GridBagConstraints.NONE;
        gcAdhocDebtorLmtLbl.weightx = 0.2;
        
        GridBagConstraints gcAdhocDebtorLmtTxt = new GridBagConstraints();
        gcAdhocDebtorLmtTxt.insets = new Insets(0, 5, 5, 0);
        gcAdhocDebtorLmtTxt.gridx = 0;
        gcAdhocDebtorLmtTxt.gridy = 3;
        gcAdhocDebtorLmtTxt.anchor = GridBagConstraints.NORTHWEST;
        gcAdhocDebtorLmtTxt.fill = GridBagConstraints.NONE;
        gcAdhocDebtorLmtTxt.weightx = 0.2;
        
        GridBagConstraints gcAdhocDebtorLimitCurrencyLbl = new GridBagConstraints();
        gcAdhocDebtorLimitCurrencyLbl.insets = new Insets(5, 0, 0, 0);
        gcAdhocDebtorLimitCurrencyLbl.gridx = 1;
        gcAdhocDebtorLimitCurrencyLbl.gridy = 2;
        gcAdhocDebtorLimitCurrencyLbl.anchor = GridBagConstraints.NORTHWEST;
        gcAdhocDebtorLimitCurrencyLbl.fill = GridBagConstraints.NONE;
        gcAdhocDebtorLimitCurrencyLbl.weightx = 0.2;
        
        GridBagConstraints gcAdhocDebtorLimitCurrencyTxt = new GridBagConstraints();
        gcAdhocDebtorLimitCurrencyTxt.insets = new Insets(0, 0, 5, 0);
        gcAdhocDebtorLimitCurrencyTxt.gridx = 1;
        gcAdhocDebtorLimitCurrencyTxt.gridy = 3;
        gcAdhocDebtorLimitCurrencyTxt.anchor = GridBagConstraints.NORTHWEST;
        gcAdhocDebtorLimitCurrencyTxt.fill = GridBagConstraints.NONE;
        gcAdhocDebtorLimitCurrencyTxt.weightx = 0.2;
        
        GridBagConstraints gcBConnectDefaulCheckBox = new GridBagConstraints();
        gcBConnectDefaulCheckBox.insets = new Insets(0, 0, 0, 0);
        gcBConnectDefaulCheckBox.gridx = 2;
        gcBConnectDefaulCheckBox.gridy = 2;
        gcBConnectDefaulCheckBox.anchor = GridBagConstraints.NORTHWEST;
        gcBConnectDefaulCheckBox.weightx = 0.3;
        
        // Each add goes through a getter and so creates the component. The order of the adds does
        // not decide placement, because every constraint sets gridx and gridy explicitly.
        add(getCollectionTypeNameLbl(), gcCollectionTypeNamelbl);
        add(getCollectionTypeNameTxt(), gcCollectionTypeNameTxt);
        add(getAuthorisationProfileLbl(), gcAuthorisationProfileLbl);
        add(getAuthorisationProfileTxt(), gcAuthorisationProfileTxt);
        add(getAllowAdhocDebtorCheckBox(), gcAllowAdhocDebtorCheckBox);
        add(getNewStatusLbl(), gcNewStatusLbl);
        add(getNewStatusTxt(), gcNewStatusTxt);
        add(getAdhocDebtorLmtLbl(), gcAdhocDebtorLmtLbl);
        add(getAdhocDebtorLmtTxt(), gcAdhocDebtorLmtTxt);
        add(getAdhocDebtorLimitCurrencyLbl(), gcAdhocDebtorLimitCurrencyLbl);
        add(getAdhocDebtorLimitCurrencyTxt(), gcAdhocDebtorLimitCurrencyTxt);
        add(getEarlyClearingValidationCB(), gcEarlyClearingValidation);
        add(getBConnectDefaulCheckBox(), gcBConnectDefaulCheckBox);


    }


    // The caption is built from a resource key that SBI18NLabel resolves.
    private SBI18NLabel getCollectionTypeNameLbl() {
        if (collectionTypeNameLbl == null) {
            collectionTypeNameLbl = new SBI18NLabel("PAY_INIcollectionTypeName");
        }
        return collectionTypeNameLbl;
    }


    // Size, minimum, maximum and preferred size are all pinned to 200 by 22. With fill NONE,
    // GridBagLayout keeps the value at that size whatever text is set.
    private SBLabel getCollectionTypeNameTxt() {
        if (collectionTypeNameTxt == null) {
            collectionTypeNameTxt = new SBLabel();
            Dimension dimensions = new Dimension(200, 22);
            collectionTypeNameTxt.setSize(dimensions);
            collectionTypeNameTxt.setMinimumSize(dimensions);
            collectionTypeNameTxt.setMaximumSize(dimensions);
            collectionTypeNameTxt.setPreferredSize(dimensions);
        }
        return collectionTypeNameTxt;
    }
    
    // This getter is public and the other component getters are not. The checkbox text is looked
    // up once, when the checkbox is first created.
    public SBCheckbox getEarlyClearingValidationCB() {
        if (cbEarlyClearingValidation == null) {
            cbEarlyClearingValidation = new SBCheckbox();
            cbEarlyClearingValidation.setText(Internationalizer.getInstance().retrieveValue(INI_EARLY_CLEARING_VALIDATION));
            cbEarlyClearingValidation.setEnabled(false);
        }
        return cbEarlyClearingValidation;
    }


    private SBI18NLabel getAuthorisationProfileLbl() {
        if (authorisationProfileLbl == null) {
            authorisationProfileLbl = new SBI18NLabel("PAY_INIauthorisationProfile");
        }
        return authorisationProfileLbl;
    }


    private SBLabel getAuthorisationProfileTxt() {
        if (authorisationProfileTxt == null) {
            authorisationProfileTxt = new SBLabel();
            Dimension dimensions = new Dimension(200, 22);
            authorisationProfileTxt.setSize(dimensions);
            authorisationProfileTxt.setMinimumSize(dimensions);
            authorisationProfileTxt.setMaximumSize(dimensions);
            authorisationProfileTxt.setPreferredSize(dimensions);
        }
        return authorisationProfileTxt;
    }

    // The label text is resolved when the checkbox is created, and disabling it leaves the box
    // display-only.
    private SBCheckbox getAllowAdhocDebtorCheckBox() {
        if (allowAdhocDebtorCheckBox == null) {
            allowAdhocDebtorCheckBox = new SBCheckbox(Internationalizer.getInstance().retrieveValue("PAY_INIallowAdhocDebtors"));
            allowAdhocDebtorCheckBox.setEnabled(false);
        }
        return allowAdhocDebtorCheckBox;
    }
    // This getter is protected, so subclasses can reach the host-to-host checkbox.
    protected SBCheckbox getBConnectDefaulCheckBox() {
        if (bConnectDefaulCheckBox == null) {
            bConnectDefaulCheckBox = new SBCheckbox(Internationalizer.getInstance().retrieveValue("PAY_INIdefaultBusinessConnect"));
            bConnectDefaulCheckBox.setEnabled(false);
        }
        return bConnectDefaulCheckBox;
    }

    // The component is stored in numberOfAccountsLbl.
    private SBI18NLabel getAdhocDebtorLmtLbl() {
        if (numberOfAccountsLbl == null) {
            numberOfAccountsLbl = new SBI18NLabel("PAY_INIadhocDebtorLimit");
        }
        return numberOfAccountsLbl;
    }


    // The component is stored in numberOfAccountsTxt, with the same fixed 200 by 22 size as the
    // other values.
    private SBLabel getAdhocDebtorLmtTxt() {
        if (numberOfAccountsTxt == null) {
            numberOfAccountsTxt = new SBLabel();
            Dimension dimensions = new Dimension(200, 22);
            numberOfAccountsTxt.setSize(dimensions);
            numberOfAccountsTxt.setMinimumSize(dimensions);
            numberOfAccountsTxt.setMaximumSize(dimensions);
            numberOfAccountsTxt.setPreferredSize(dimensions);
        }
        return numberOfAccountsTxt;
    }


    // The component is stored in statusLbl.
    private SBI18NLabel getAdhocDebtorLimitCurrencyLbl() {
        if (statusLbl == null) {
            statusLbl = new SBI18NLabel("PAY_INIadhocDebtorLimitCurrency");
        }
        return statusLbl;
    }


    // The component is stored in statusTxt.
    private SBLabel getAdhocDebtorLimitCurrencyTxt() {
        if (statusTxt == null) {
            statusTxt = new SBLabel();
            Dimension dimensions = new Dimension(200, 22);
            statusTxt.setSize(dimensions);
            statusTxt.setMinimumSize(dimensions);
            statusTxt.setMaximumSize(dimensions);
            statusTxt.setPreferredSize(dimensions);
        }
        return statusTxt;
    }


    private SBI18NLabel getNewStatusLbl() {
        if (newStatusLbl == null) {
            newStatusLbl = new SBI18NLabel("PAY_INIstatus");
        }
        return newStatusLbl;
    }


    private SBLabel getNewStatusTxt() {
        if (newStatusTxt == null) {
            newStatusTxt = new SBLabel();
            Dimension dimensions = new Dimension(200, 22);
            newStatusTxt.setSize(dimensions);
            newStatusTxt.setMinimumSize(dimensions);
            newStatusTxt.setMaximumSize(dimensions);
            newStatusTxt.setPreferredSize(dimensions);
        }
        return newStatusTxt;
    }


    // This is an empty no-op, because the constructor already builds the whole layout.
    @Override
    public void initializeAndLayoutComponents() {
        
    }


	// Actions are ignored; the panel only displays data.
	@Override
    public void notifyAction(String action) {

	}


    @SuppressWarnings("PMD.NPathComplexity")
	public void populateCollectionTypesDetails(CollectionTypeCRUDTO collectionTypeCRUDTO) {
        if (collectionTypeCRUDTO != null) {
            getCollectionTypeNameTxt().setText(collectionTypeCRUDTO.getCollectionTypeName());
            getAuthorisationProfileTxt().setText(collectionTypeCRUDTO.getAuthProfileName());
            getAllowAdhocDebtorCheckBox().setSelected(collectionTypeCRUDTO.isAllowAdHocDebtors());
            getNewStatusTxt().setText(getI8nDisplayStatus(collectionTypeCRUDTO.getEndorseStatusCode(), collectionTypeCRUDTO.getAuthoriseStatus()));
            getAdhocDebtorLmtTxt().setText(CurrencyDetails.getInstance().getFormattedAmount(collectionTypeCRUDTO.getAdHocDebtorLimit(), collectionTypeCRUDTO.getAdHocDebtorLimitCurrency()));
            getAdhocDebtorLimitCurrencyTxt().setText(collectionTypeCRUDTO.getAdHocDebtorLimitCurrency());
            getBConnectDefaulCheckBox().setSelected(collectionTypeCRUDTO.isDefaultCustomerHostToHost());
            getEarlyClearingValidationCB().setSelected(collectionTypeCRUDTO.isEarlyClearingValidation());
        }
    }


    // This returns null when statusCode is null. For example, statusCode "N" goes to
    // retreiveEntityStatus("N"), and authoriseStatus is ignored in that case. Any other code, such
    // as "A", goes to retreiveAuthorisationStatus together with authoriseStatus.
    protected String getI8nDisplayStatus(String statusCode, String authoriseStatus) {
        if (statusCode != null) {
            String statusValue = null;
            // "N" is shown as an entity status; every other code as an authorisation status
            if ("N".equals(statusCode)) {
                statusValue = Internationalizer.getInstance().retreiveEntityStatus(statusCode);
            } else {
                statusValue = Internationalizer.getInstance().retreiveAuthorisationStatus(statusCode, authoriseStatus);
            }
            return statusValue;
        }
        return null;

    }


    // The initialization data is ignored; the panel is filled only through
    // populateCollectionTypesDetails.
    @Override
    public void setInitializationDataOnScreen(Object initializationData) {
        
    }


    // This returns null, because the panel keeps no data to hand on.
    @Override
    public Object fetchInitializationData() {
        return null;
    }

}
