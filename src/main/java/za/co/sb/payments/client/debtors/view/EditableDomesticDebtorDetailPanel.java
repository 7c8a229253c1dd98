/*
 * Builds a debtor detail form: a grid-bag panel of input components, wrapped in a single-cell grid
 * layout. The edit-screen constructor takes its components from the caller, while the
 * create-screen constructor lets the getters create empty ones the first time they are asked for.
 * setupDetailsPanel builds the inner panel once and keeps it. In edit mode it adds the status
 * label and the submission mechanism row. reset either puts the current components back in place
 * (edit) or clears their text and selection (create), and resetError clears error state on the
 * five input components only.
 */
package za.co.sb.payments.client.debtors.view;

import java.awt.GridBagLayout;
import java.awt.GridLayout;

import za.co.sb.core.client.components.combobox.SBJComboBox;
import za.co.sb.core.client.components.containers.FluentGridBagHelper;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.field.FillBehavior;
import za.co.sb.core.client.components.label.SBLabel;
import za.co.sb.core.client.components.textarea.SBScrollableTextArea;
import za.co.sb.core.client.components.textfield.SBTextField;

public class EditableDomesticDebtorDetailPanel extends SBPanel {
	private static final long serialVersionUID = -4612849456920211249L;
    /**
     * Stays false when the no-argument constructor is used, and selects which branch reset takes.
     */
    private boolean isEditScreen;
	private SBPanel detailsPanel = null;
	private SBTextField debtorNameTxt = null;
	private SBTextField debtorCodeTxt = null;
	private SBJComboBox countryCmbox = null;
	private SBScrollableTextArea addressLine1Txt = null;	
	private SBTextField referenceTxt = null; 
	private SBLabel status = null;
	private SBLabel submissionMechanism;
		
	
	public void setSubmissionMechanism(SBLabel submissionMechanism) {
		this.submissionMechanism = submissionMechanism;
	}

	/**
	 * Builds the create-screen layout, without the status or submission mechanism row. The input
	 * fields are created by their getters.
	 */
	public EditableDomesticDebtorDetailPanel() {

		// A GridLayout with no arguments has one cell, so the details panel fills the whole of
		// this panel.
		setLayout(new GridLayout());
		add(setupDetailsPanel(false));
	}
	
	/**
	 * The setters must run before setupDetailsPanel, because the layout gets its components
	 * through the getters; in the other order the getters would create fresh empty components and
	 * place those in the layout instead of the ones passed in.
	 */
	public EditableDomesticDebtorDetailPanel(boolean isEditScreen, SBTextField debtorName, SBTextField debtorCode,
			SBJComboBox countryCmbox, SBScrollableTextArea addressLine1Txt, SBLabel status, SBTextField referenceTxt,
			SBLabel submissionMechanism) {
		this.isEditScreen = isEditScreen;
		setDebtorNameTxt(debtorName);
		setDebtorCodeTxt(debtorCode);
		setCountryCmbox(countryCmbox);
		setAddressLine1Txt(addressLine1Txt);
		setStatus(status);
		setReferenceTxt(referenceTxt);
		setSubmissionMechanism(submissionMechanism);
		setLayout(new GridLayout());
		add(setupDetailsPanel(isEditScreen));
	}

	private SBPanel setupDetailsPanel(boolean isEditScreen) {

		// The panel is built only on the first call and later calls return the cached one, even if
		// a different isEditScreen is passed.
		if (detailsPanel == null) {
			detailsPanel = new SBPanel();
			detailsPanel.setLayout(new GridBagLayout());
			FluentGridBagHelper helper = new FluentGridBagHelper( detailsPanel );
			// Row 0 holds name, code and country in columns 0 to 2, and row 1 holds address and
			// reference; only the column 2 cells have weightX 1, so they take the spare width.
			helper.x(0).y(0).insets(0, 20, 5, 0).anchorNW().weightX(0).weightY(0).addSimpleField("txtDebtorName",getDebtorNameTxt(), false, FillBehavior.NONE, "PAY_INIdebtorName");	
			helper.x(1).y(0).insets(0, 120, 5, 0).anchorNW().weightX(0).weightY(0).addSimpleField("txtDebtorCode",getDebtorCodeTxt(), false, FillBehavior.NONE, "PAY_INIdebtorCode");		
			helper.x(2).y(0).insets(0, 105, 5, 10).anchorNW().weightX(1).weightY(0).addSimpleField("cbxDebtorCountry",getCountryCmbox(), false, FillBehavior.NONE, "INIdebtorCountryRegion");					
			helper.x(0).y(1).insets(15, 20, 5, 0).anchorNW().weightX(0).weightY(0).addSimpleField("txtDebtorAddress",getAddressLine1Txt(), false, FillBehavior.NONE, "INIaddressLine1");					
			helper.x(1).y(1).insets(15, 120, 5, 0).anchorNW().weightX(0).weightY(0).addSimpleField("txtDebtorRef",getReferenceTxt(), false, FillBehavior.NONE, "PAY_INIdebtorReference");								
			if (isEditScreen) {
				// status and submission mechanism are only shown when editing
				helper.x(2).y(1).insets(15, 105, 5, 0).anchorNW().weightX(1).weightY(0).addSimpleField("txtStatus",getStatus(), false, FillBehavior.NONE, "INIstatus");									
				// The submission mechanism gets a row of its own at column 0 with weightX 1, below
				// the other fields.
				helper.x(0).y(2).anchorNW().insets(15, 20, 15, 10).weightX(1).weightY(0).addSimpleField("submissionMechnism",getSubmissionMechanism(), false, FillBehavior.NONE, "PAY_INIsubmissionMechanism");
			} 			
		}
		return detailsPanel;
	}
	
	public void reset() {
		if (isEditScreen) {
			// In the edit branch each field is set to its own getter's result, so the components
			// stay the same and their content is not cleared; a getter only creates a new
			// component if the field is null.
			setDebtorNameTxt(getDebtorNameTxt());
			setDebtorCodeTxt(getDebtorCodeTxt());
			setCountryCmbox(getCountryCmbox());
			setAddressLine1Txt(getAddressLine1Txt());
			setStatus(status);
			setReferenceTxt(getReferenceTxt());
		}
		else {
			getDebtorNameTxt().setText("");
			getDebtorCodeTxt().setText("");
			// Moves the country choice to index -1, while the text components are cleared by
			// setting empty strings.
			getCountryCmbox().setSelectedIndex(-1);
			getAddressLine1Txt().setText("");			
			getReferenceTxt().setText("");
		}
	}

	/**
	 * The status and submission mechanism labels are left untouched.
	 */
	public void resetError() {
		getDebtorNameTxt().resetError();
		getDebtorCodeTxt().resetError();
		getCountryCmbox().resetError();
		getReferenceTxt().resetError();
		getAddressLine1Txt().resetError();
	}
	
	/**
	 * The lazily created component is the one the layout uses; setting another component after
	 * construction does not replace what the cached panel shows.
	 */
	public SBTextField getDebtorNameTxt() {
		if (debtorNameTxt == null) {
			debtorNameTxt = new SBTextField();
		}
		return debtorNameTxt;
	}

	public void setDebtorNameTxt(SBTextField debtorNameTxt) {
		this.debtorNameTxt = debtorNameTxt;
	}
	

	public SBTextField getDebtorCodeTxt() {
		if (debtorCodeTxt == null) {
			debtorCodeTxt = new SBTextField();
		}
		return debtorCodeTxt;
	}

	public void setDebtorCodeTxt(SBTextField debtorCodeTxt) {
		this.debtorCodeTxt = debtorCodeTxt;
	}
	
	public SBJComboBox getCountryCmbox() {
		if (countryCmbox == null) {
			countryCmbox = new SBJComboBox();
		}
		return countryCmbox;
	}	

	public void setCountryCmbox( SBJComboBox countryCmbox) {
		this.countryCmbox = countryCmbox;
	}
	
	public SBScrollableTextArea getAddressLine1Txt() {
		if (addressLine1Txt == null) {
			addressLine1Txt = new SBScrollableTextArea();
		}
		return addressLine1Txt;
	}

	public void setAddressLine1Txt(SBScrollableTextArea addressLine1Txt) {
		this.addressLine1Txt = addressLine1Txt;
	}
	
	public SBTextField getReferenceTxt() {
		if (referenceTxt == null) {
			referenceTxt = new SBTextField();
		}
		return referenceTxt;
	}

	public void setReferenceTxt(SBTextField referenceTxt) {
		this.referenceTxt = referenceTxt;
	}	

	public void setStatus(SBLabel status) {
		this.status = status;
	}
	
	/**
	 * Unlike the input getters, this one never creates a component, so it returns null unless a
	 * status was set.
	 */
	public SBLabel getStatus() {
		return status;
	}
	
	public SBLabel getSubmissionMechanism() {
		return this.submissionMechanism;
	}

}
