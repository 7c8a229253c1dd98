/*
 * Shows a customer payment type read-only: its name, authorisation profile, a disabled
 * enforce-auditing checkbox and a status, as label-over-value pairs in a GridBagLayout under a
 * titled border. The constructor stores the border and name keys, then builds and places every
 * component at once. After that the panel is driven only through the setTxtCustPaymentType,
 * setTxtAuthProf, setEnableAuditChkbox and setTxtValueStatus setters.
 */
package za.co.sb.payments.client.paymenttypes.view;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.border.Border;

import za.co.sb.core.client.components.border.SBI18NTitledBorder;
import za.co.sb.core.client.components.checkbox.SBCheckbox;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.label.SBI18NLabel;
import za.co.sb.core.client.components.label.SBLabel;

public class NameAndAuthViewPanel extends SBPanel {
	/**
	 * Generated serialVersionUID
	 */
	private static final long serialVersionUID = 776160915643642047L;

	private SBI18NLabel lblCustPaymtType;
	private SBLabel lblValueCustPaymtType;

	private SBI18NLabel lblAuthProf;
	private SBLabel lblValueAuthProf;
	
	private SBI18NLabel lblEnableAudit;
	private SBCheckbox enableAuditChkBox;

	/**
	 * Passed to the first column's SBI18NLabel through setText rather than through the constructor
	 * used for the other panel's labels.
	 */
	private final String custPaymentTypeLblName;
	private final String INI_AUTH_PROFILE = "PAY_INIauthorisationProfile";
	private final String PAY_INI_ENFORCE_AUDITING = "PAY_INIenforceAuditing";
	

	private final String panelBorderName;
	
	private SBI18NLabel lblStatus;
	private SBLabel lblValueStatus;
	private final String statusLblName = "PAY_INIstatus";
	
	/**
	 * Both keys are assigned before layout because initialiseAndLayoutComponents reads them to
	 * build the border and the first label.
	 */
	public NameAndAuthViewPanel(String borderName, String custPaymTypeName) {
		super();
		
		custPaymentTypeLblName = custPaymTypeName;
		panelBorderName = borderName;
		
		initialiseAndLayoutComponents();
	}	
	
	private void initialiseAndLayoutComponents() {
		// Set layout for this panel
		setLayout(new GridBagLayout());
		
		// Create the overall border for this panel
		Border border = new SBI18NTitledBorder(panelBorderName);
		
		setBorder(border);		
		
		// Layout the customer payment type label
		GridBagConstraints gridBagConstraints_cptLbl = new GridBagConstraints(
				0, 0, 1, 1, 0, 0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
				new Insets(0, 4, 4, 0), 0, 0);

		lblCustPaymtType = new SBI18NLabel();
		lblCustPaymtType.setText(custPaymentTypeLblName);
		
		// Layout actual customer payment type string
		GridBagConstraints gridBagConstraints_cptTxt = new GridBagConstraints(
				0, 1, 1, 1, 0, 0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
				new Insets(0, 4, 4, 0), 0, 0);
		
		// Layout the authorization profile label
		GridBagConstraints gridBagConstraints_authProfLbl = new GridBagConstraints(
				1, 0, 1, 1, 0, 0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
				new Insets(0, 20, 0, 0), 0, 0);

		lblAuthProf = new SBI18NLabel();
		lblAuthProf.setText(INI_AUTH_PROFILE);
		
		// Layout actual customer authroization profile string
		GridBagConstraints gridBagConstraints_authProfTxt = new GridBagConstraints(
				1, 1, 1, 1, 0, 0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
				new Insets(0, 20, 0, 0), 0, 0);
		
		// Layout the enforce auditing label
		GridBagConstraints gridBagConstraints_enableAuditLbl = new GridBagConstraints(
				2, 0, 1, 1, 0, 0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
				new Insets(0, 45, 0, 0), 0, 0);

		lblEnableAudit = new SBI18NLabel();
		lblEnableAudit.setText(PAY_INI_ENFORCE_AUDITING);
		
		// Layout the enforce auditing check box
		GridBagConstraints gridBagConstraints_enableAuditChkBox = new GridBagConstraints(
				2, 1, 1, 1, 0, 0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
				new Insets(0, 20, 0, 0), 0, 0);
		
		
		// Layout the payment status label
		GridBagConstraints gridBagConstraints_statusLbl = new GridBagConstraints(
				3, 0, 1, 1, 0, 0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
				new Insets(0, 20, 4, 0), 0, 0);

		lblStatus = new SBI18NLabel();
		lblStatus.setText(statusLblName);
		
		// Layout the payment status string
		GridBagConstraints gridBagConstraints_statusTxt = new GridBagConstraints(
				3, 1, 1, 1, 0, 0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
				new Insets(0, 20, 4, 0), 0, 0);
		
		// Add all components
		add(lblCustPaymtType, gridBagConstraints_cptLbl);
		add(getTxtCustPaymentType(), gridBagConstraints_cptTxt);	
		add(lblAuthProf, gridBagConstraints_authProfLbl);
		add(getTxtAuthProf(), gridBagConstraints_authProfTxt);
		add(lblEnableAudit, gridBagConstraints_enableAuditLbl);
		add(getEnableAuditChkBox(), gridBagConstraints_enableAuditChkBox);
		add(lblStatus, gridBagConstraints_statusLbl);
		add(getLblValueStatus(), gridBagConstraints_statusTxt);
		
		//Filler
		GridBagConstraints gcFiller = new GridBagConstraints(4, 1, 1, 1, 1, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0);
        add(new SBLabel(), gcFiller);
		
	}
	
	/**
	 * Lazily creates the value label. It is first reached during layout, so it exists before any
	 * setter call.
	 */
	private SBLabel getTxtCustPaymentType() {
		if (lblValueCustPaymtType == null) {
			lblValueCustPaymtType = new SBLabel();
		}
		return lblValueCustPaymtType;
	}
	
	public void setTxtCustPaymentType(String text) {
		getTxtCustPaymentType().setText(text);
	}

	private SBLabel getTxtAuthProf() {
		if (lblValueAuthProf == null) {
			lblValueAuthProf = new SBLabel();
		}
		return lblValueAuthProf;
	}
	
	public void setTxtAuthProf(String text) {
		getTxtAuthProf().setText(text);
	}
	
	/**
	 * The checkbox is disabled when created, so users cannot toggle it. Its state changes only
	 * through setEnableAuditChkbox.
	 */
	private SBCheckbox getEnableAuditChkBox() {
		if (enableAuditChkBox == null) {
			enableAuditChkBox = new SBCheckbox();
			enableAuditChkBox.setEnabled(false);
		}
		return enableAuditChkBox;
	}
	
	public void setEnableAuditChkbox(boolean flag){
		getEnableAuditChkBox().setSelected(flag);
		
	}
	
	/**
	 * Creates, stores and returns the label on the first call, and returns the stored label after
	 * that.
	 */
	public SBLabel getLblValueStatus() {
    	if (lblValueStatus == null){
    		return lblValueStatus = new SBLabel();
    	}
		return lblValueStatus;
	}

	/**
	 * Replacing the label leaves the one already added to the layout on screen. setTxtValueStatus
	 * then writes to the new label.
	 */
	public void setLblValueStatus(SBLabel lblValueStatus) {
		this.lblValueStatus = lblValueStatus;
	}

	public void setTxtValueStatus(String text) {
        getLblValueStatus().setText(text);
    }
}
