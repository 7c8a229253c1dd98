/*
 * Builds the editable header for a customer payment type: a name text field, an
 * authorisation-profile combo box, an enforce-auditing checkbox and a read-only status label, laid
 * out in a GridBagLayout under a mandatory titled border. The constructor stores the resource keys
 * first, and then initialize() creates each component through its lazy private getter. Callers
 * fill the panel through populateNameField, populateAuthProfileCombo and
 * populateEnableAuditCheckBox, and read it back through getNameValue, getAuthProfileKey,
 * getAuthProfileName and getEnableAuditValue. validateContents reports empty or unselected
 * mandatory inputs as messages and flags the name field inline.
 */
package za.co.sb.payments.client.paymenttypes.view;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.border.Border;

import za.co.sb.core.client.components.border.SBI18NMandatoryTitledBorder;
import za.co.sb.core.client.components.checkbox.SBCheckbox;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.label.SBI18NLabel;
import za.co.sb.core.client.components.label.SBLabel;
import za.co.sb.core.client.components.navigation.SBMessage;
import za.co.sb.core.client.components.textfield.SBTextField;
import za.co.sb.core.client.internationalizer.Internationalizer;
import za.co.sb.payments.customerpaymenttypeservice.to.AuthProfileInfoListTO;
import za.co.sb.payments.customerpaymenttypeservice.to.AuthProfileInfoTO;

public class NameAndAuthPanel extends SBPanel {

    private static final long serialVersionUID = 6926553056937855825L;

    private SBI18NLabel nameLbl;
    private SBTextField nameField;
    private SBI18NLabel authProfileLbl;
    /**
     * Holds AuthProfileInfoTO items, starting with a "none" entry whose key is null, once
     * populateAuthProfileCombo has run.
     */
    private JComboBox authProfileField;
	private SBI18NLabel lblEnableAudit;
	private SBCheckbox chkBoxEnableAudit;
	private final String enableAuditKey;

    private Border titleBorder;

    private final String nameKey;
    private final String authProfileKey;
    private final String borderKey;
    private static final int AUTH_PROFILE_FIELD_WIDTH = 200;
    private static final int NAME_FIELD_WIDTH = 250;
    /**
     * Resource key whose localized text labels the "none" profile entry and identifies it again in
     * getAuthProfileName.
     */
    private static final String INI_NONE = "INInone";

    private SBI18NLabel lblStatus;
	private SBLabel lblValueStatus;
	private final String statusKey;
    
    /**
     * titleBorderKey labels the border, and custPayTranTextKey labels the name field and fills the
     * name in the mandatory-field error.
     */
    public NameAndAuthPanel(String titleBorderKey, String custPayTranTextKey) {
        borderKey = titleBorderKey;
        nameKey = custPayTranTextKey;
        
        authProfileKey = "PAY_INIauthorizationProfile";
        statusKey = "PAY_INIstatus";
        enableAuditKey= "PAY_INIenforceAuditing";

        // Must run after all key fields are assigned, because the lazy getters it calls build
        // labels and the border from those keys.
        initialize();
    }

    private void initialize() {
        setLayout(new java.awt.GridBagLayout());
        // Column 0 holds the name label above its field.
        GridBagConstraints nameLblConst = new GridBagConstraints(0, 0, 1, 1, 0, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 10, 0, 0), 0, 0);
        add(getNameLbl(), nameLblConst);

        GridBagConstraints nameFieldConst = new GridBagConstraints(0, 1, 1, 1, 0, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(2, 10, 0, 0), 0, 0);
        add(getNameField(), nameFieldConst);

        GridBagConstraints authProfileLblConst = new GridBagConstraints(1, 0, 1, 1, 0, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 50, 0, 0), 0, 0);
        add(getAuthProfileLbl(), authProfileLblConst);

        GridBagConstraints authProfileFieldConst = new GridBagConstraints(1, 1, 1, 1, 0, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(2, 50, 0, 0), 0, 0);
        add(getAuthProfileField(), authProfileFieldConst);

        // The audit label and checkbox sit side by side on row 1 only, so they line up with the
        // fields rather than with the labels above them.
        GridBagConstraints auditEnableLblConst = new GridBagConstraints(2,1, 1, 1, 0, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(2, 60, 0, 0),0,0);
        add(getEnableAuditLbl(),auditEnableLblConst);
        
        GridBagConstraints auditEnableFeildConst = new GridBagConstraints(3,1, 1, 1, 0, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 10, 0, 0), 0, 0);
        add(getEnableAuditChkBox(),auditEnableFeildConst);
        
        //Status of customer payment type
        GridBagConstraints statusLbl = new GridBagConstraints(4,0, 1, 1, 0, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 10, 0, 0), 0, 0);
        add(getLblStatus(), statusLbl);
        GridBagConstraints statusField = new GridBagConstraints(4,1, 1, 1, 0, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(2,10, 0, 0), 0, 0);
        add(getLblValueStatus(), statusField);
        
        // The only component with weightx 1, so it takes all extra width and keeps the real
        // columns packed to the left.
        GridBagConstraints gcFiller = new GridBagConstraints(5, 1, 1, 1, 1, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0);
        add(new SBLabel(), gcFiller);

        setBorder(getTitleBorder());
    }

    public String getNameValue() {
        return getNameField().getText();
    }

    /**
     * The "none" entry yields a null key, so callers must accept null here.
     */
    public Long getAuthProfileKey() {
        AuthProfileInfoTO info = (AuthProfileInfoTO) getAuthProfileField().getSelectedItem();
        return info.getAuthProfileKey();
    }
    
    /**
     * Returns null both when nothing is selected and when the selected name equals the localized
     * "none" text, ignoring case. Otherwise it returns the profile's own name.
     */
    public String getAuthProfileName() {
    	AuthProfileInfoTO info = (AuthProfileInfoTO) getAuthProfileField().getSelectedItem();
    	if(info != null) {
    		if(info.getAuthProfileName().equalsIgnoreCase(Internationalizer.getInstance().retrieveValue(INI_NONE))) {
    			return null;
    		} else {
    			return info.getAuthProfileName();
    		}
    	} else {
    		return null;
    	}
    }

    /**
     * Clears the name, selects the first combo entry (the "none" entry after population) and
     * unticks auditing. The status label is left as it is.
     */
    public void reset() {
        getNameField().setText("");
        // JComboBox.setSelectedIndex throws IllegalArgumentException for index 0 on an empty
        // model, so the reset is skipped until the combo has been populated.
        if (getAuthProfileField().getModel().getSize() > 0) {
            getAuthProfileField().setSelectedIndex(0);
        }
        getEnableAuditChkBox().setSelected(false);
    }

    /**
     * Rebuilds the combo from scratch: the "none" entry, then the given profiles sorted by name,
     * and then selects the one whose key equals initialKey. Example: profiles B(key 2) and A(key
     * 1) with initialKey 2 give [none, A, B] with B selected. With a null or unmatched key,
     * DefaultComboBoxModel has already selected the first element added, which is "none".
     */
    public void populateAuthProfileCombo(AuthProfileInfoListTO info, Long initialKey) {

        // The cast holds because the no-argument JComboBox constructor in getAuthProfileField
        // creates a DefaultComboBoxModel.
        DefaultComboBoxModel model = (DefaultComboBoxModel) getAuthProfileField().getModel();
        model.removeAllElements();

        //add none selection
        AuthProfileInfoTO noneProfile = new AuthProfileInfoTO();
        noneProfile.setAuthProfileName(Internationalizer.getInstance().retrieveValue(INI_NONE));
        noneProfile.setAuthProfileKey(null);
        model.addElement(noneProfile);

        AuthProfileInfoTO initial = null;
        // Sorts the list held by the transfer object in place, so the caller's list order changes
        // too. String.compareTo is case-sensitive, so "C" sorts before "b".
        Collections.sort(info.getAuthProfiles(), new Comparator<AuthProfileInfoTO>() {
            @Override
            public int compare(AuthProfileInfoTO object1, AuthProfileInfoTO object2) {
                return object1.getAuthProfileName().compareTo(object2.getAuthProfileName());
            }   
        });
        for (AuthProfileInfoTO profile : info.getAuthProfiles()) {
            // Compares primitive longs, because comparing two Long objects with == would test
            // identity instead of value.
            if (initialKey != null && profile.getAuthProfileKey().longValue() == initialKey.longValue()) {
                initial = profile;
            }
            model.addElement(profile);
        }
        //select the authProfile that initially associated with the payment type on first load
        if (initial != null) {
            model.setSelectedItem(initial);
        }
    }

    public void populateNameField(String value) {
        getNameField().setText(value);
    }
    
    public void populateEnableAuditCheckBox(boolean value){
    	getEnableAuditChkBox().setSelected(value);
    }

    /**
     * Returns an empty list when the inputs are acceptable. A name that is blank after trimming
     * adds an error and also marks the field inline with the "INITransferTypeName" label text.
     */
    public List<SBMessage> validateContents() {
        List<SBMessage> errors = new ArrayList<SBMessage>();
        if (getNameValue().trim().equals("")) {
            errors.add(new SBMessage(SBMessage.ERROR_MESSAGE, "gERRmandatoryField", new String[]{Internationalizer.getInstance().retrieveValue(nameKey)}));
            getNameField().setInError("gERRmandatoryFieldSelection", new String[]{Internationalizer.getInstance().retrieveValue("INITransferTypeName")});
        }
        // An index below zero occurs only while the combo is empty, because
        // populateAuthProfileCombo always adds the "none" entry.
        if (getAuthProfileField().getSelectedIndex() < 0 || getAuthProfileField().getSelectedItem().equals("")) {
            errors.add(new SBMessage(SBMessage.ERROR_MESSAGE, "gERRmandatoryFieldSelection", new String[]{Internationalizer.getInstance().retreiveEndorsementStatus(authProfileKey)}));
        }

        return errors;
    }

    private SBI18NLabel getNameLbl() {
        if (nameLbl == null) {
            nameLbl = new SBI18NLabel(nameKey);
        }
        return nameLbl;
    }

    /**
     * Setting the preferred, minimum and maximum size to 250 by 22 keeps the field at a fixed
     * width under GridBagConstraints.NONE.
     */
    private SBTextField getNameField() {
        if (nameField == null) {
            nameField = new SBTextField("nameTxtfield");
            nameField.setPreferredSize(new Dimension(NAME_FIELD_WIDTH, 22));
            nameField.setMaximumSize(new Dimension(NAME_FIELD_WIDTH, 22));
            nameField.setMinimumSize(new Dimension(NAME_FIELD_WIDTH, 22));
            nameField.setSize(new Dimension(NAME_FIELD_WIDTH, 22));
        }
        return nameField;
    }
    
    private SBI18NLabel getEnableAuditLbl(){
    	if (lblEnableAudit == null){
    		lblEnableAudit = new SBI18NLabel(enableAuditKey);
    	}
    	return lblEnableAudit;
    }
    
    private SBCheckbox getEnableAuditChkBox(){
    	if (chkBoxEnableAudit == null){
    		chkBoxEnableAudit = new SBCheckbox();
    	}
    	return chkBoxEnableAudit;
    }
    
    public boolean getEnableAuditValue(){
    	return getEnableAuditChkBox().isSelected();
    	
    }

    private SBI18NLabel getAuthProfileLbl() {
        if (authProfileLbl == null) {
            authProfileLbl = new SBI18NLabel(authProfileKey);
        }
        return authProfileLbl;
    }

    private JComboBox getAuthProfileField() {
        if (authProfileField == null) {
            authProfileField = new JComboBox();
            authProfileField.setPreferredSize(new Dimension(AUTH_PROFILE_FIELD_WIDTH, 22));
            authProfileField.setMaximumSize(new Dimension(AUTH_PROFILE_FIELD_WIDTH, 22));
            authProfileField.setMinimumSize(new Dimension(AUTH_PROFILE_FIELD_WIDTH, 22));
            authProfileField.setSize(new Dimension(AUTH_PROFILE_FIELD_WIDTH, 22));
        }
        return authProfileField;
    }

    private Border getTitleBorder() {
        if (titleBorder == null) {
            titleBorder = new SBI18NMandatoryTitledBorder(borderKey);
        }
        return titleBorder;
    }

    public SBI18NLabel getLblStatus() {
		if (lblStatus == null) {
			lblStatus = new SBI18NLabel(statusKey);
		}
		return lblStatus;
	}

    public SBLabel getLblValueStatus() {
    	if (lblValueStatus == null){
    		// The first call creates the label, stores it and returns it in one expression. Later
    		// calls return the stored label.
    		return lblValueStatus = new SBLabel();
    	}
		return lblValueStatus;
	}

	/**
	 * Only swaps the stored reference. Components already added to the panel do not change, and
	 * later setTxtValueStatus calls write to the label supplied here.
	 */
	public void setLblValueStatus(SBLabel lblValueStatus) {
		this.lblValueStatus = lblValueStatus;
	}
	
	public void setTxtValueStatus(String text) {
        getLblValueStatus().setText(text);
    }
}
