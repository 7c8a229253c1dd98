/*
 * Assembles a titled search panel for a list view of inward payment types; the class is not itself
 * a component. The panel holds a name text field and a service-agreement combo above Search and
 * Reset buttons. Components are created lazily by getters, and getSearchPanel builds the whole
 * tree once and returns it for the parent view to place. The name label's text comes from the
 * parent view. The agreement combo is filled by setServiceAgreements, and
 * getCustInwardPaymentTypeName and getServiceAgreementName read the current filter values.
 */
package za.co.sb.payments.client.inwardpaymenttypes.view;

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
import za.co.sb.payments.inwardpaymenttypeservice.cva.to.AgreementTO;

public class InwardPaymentTypeListSearchPanel {

	private static final String INI_SERVICE_AGREEMENT = "PAY_INIcustomerAgreement";
	private static final String INI_RESET = "INIreset";
	private static final String INI_SEARCH = "INIsearch";
	protected static final String INI_ALL = "INIall";

	// Search Panel
	private String panelTitle;
	private SBPanel pnlSearch;

	// Search option Panel
	private SBPanel pnlSearchOptions;
	private SBTextField txtCustInwardPaymtType;
	private SBJComboBox cboServiceAgreement;
	
	// Button Panel
	private SBPanel pnlButtons;
	private SBI18NButton btnReset;
	private SBI18NButton btnSearch;
	
	// Parent View
	private AbstractInwardPaymentTypeListView custInwardPaymtTypeListView;

	/**
	 * Only stores its arguments; no component exists until getSearchPanel or a getter is called.
	 */
	public InwardPaymentTypeListSearchPanel(String panelTitle, AbstractInwardPaymentTypeListView custInwardPaymtTypeListView) {
		this.panelTitle = panelTitle;
		this.custInwardPaymtTypeListView = custInwardPaymtTypeListView;
	}

	
	protected SBTextField getTxtCustInwardPaymentType() {
		if (txtCustInwardPaymtType == null) {
			txtCustInwardPaymtType = new SBTextField("nameTxtfield");
			// Starts at 50 wide, but getSearchOptionsPanel later resizes it to 200x22.
			Dimension dimension = new Dimension(50, 22);
			txtCustInwardPaymtType.setSize(dimension);
			txtCustInwardPaymtType.setMinimumSize(dimension);
			txtCustInwardPaymtType.setMaximumSize(dimension);
			txtCustInwardPaymtType.setPreferredSize(dimension);
		}
		return txtCustInwardPaymtType;
	}

	protected void setTxtCustPaymentType(String name) {
		getTxtCustInwardPaymentType().setText(name);
	}
	
	protected String getCustInwardPaymentTypeName() {
		return getTxtCustInwardPaymentType().getText();
	}

	protected SBJComboBox getCboServiceAgreement() {
		if (cboServiceAgreement == null) {
			cboServiceAgreement = new SBJComboBox();
			cboServiceAgreement.setPreferredSize(new Dimension(150, 22));
			cboServiceAgreement.setMaximumSize(new Dimension(150, 22));
			cboServiceAgreement.setMinimumSize(new Dimension(150, 22));
		}
		return cboServiceAgreement;
	}

	protected String getServiceAgreementName(){
		if(getCboServiceAgreement().getSelectedItem() != null){
			// The "All" entry is a plain String while the other entries are AgreementTO, so the
			// string check must come before the cast. Returns null for "All" or for no selection.
			if((getCboServiceAgreement().getSelectedItem()).equals(Internationalizer.getInstance().retrieveValue(INI_ALL))){
				return null;
			}else{
				AgreementTO selectedAgreementTO = (AgreementTO)getCboServiceAgreement().getSelectedItem();
				return selectedAgreementTO.getAgreementName();
			}
		}else{
			return null;
		}
	}
	
	public void setServiceAgreements(List<AgreementTO> serviceAgreements) {
		
		// Uses the field directly, so the combo must already exist, created by
		// getSearchOptionsPanel or getCboServiceAgreement. Items are appended to whatever the
		// combo already holds.
		Iterator<AgreementTO> iter = serviceAgreements.iterator();
		
		// An empty list adds nothing, not even the "All" entry.
		if(!serviceAgreements.isEmpty()){
			cboServiceAgreement.addItem(Internationalizer.getInstance().retrieveValue(INI_ALL));
			while (iter.hasNext()) {
				AgreementTO agreementTO = iter.next();
				cboServiceAgreement.addItem(agreementTO);
				// Reselects "All" after each agreement is added. For two agreements A and B, the
				// combo ends as "All", A, B with "All" selected.
				cboServiceAgreement.setSelectedItem(Internationalizer.getInstance().retrieveValue(INI_ALL));
			}
		}
	}

	private SBPanel getSearchOptionsPanel() {
		if (pnlSearchOptions == null) {
			pnlSearchOptions = new SBPanel();
			pnlSearchOptions.setLayout(new GridBagLayout());

			// Customer Inward Payment Type
			GridBagConstraints gcCptLbl = new GridBagConstraints(0, 0, 1, 1, 0.0D, 0.0D, GridBagConstraints.NORTHWEST,
					GridBagConstraints.NONE, new Insets(0, 20, 0, 0), 0, 0);

			SBI18NLabel lblCustPaymtType = new SBI18NLabel();
			// The text is taken from the parent view, so that view must be able to supply it when
			// this panel is built.
			lblCustPaymtType.setText(custInwardPaymtTypeListView.getLblCustPaymentType());

			GridBagConstraints gcCptTxt = new GridBagConstraints(0, 1, 1, 1, 0.0D, 0.0D, GridBagConstraints.NORTHWEST,
					GridBagConstraints.NONE, new Insets(0, 20, 0, 0), 0, 0);
			getTxtCustInwardPaymentType().setPreferredSize(new Dimension(200,22));
			getTxtCustInwardPaymentType().setSize(new Dimension(200,22));
			getTxtCustInwardPaymentType().setMinimumSize(new Dimension(200,22));
			getTxtCustInwardPaymentType().setMaximumSize(new Dimension(200,22));
			

			// Service Agreement
			GridBagConstraints gcAgreementLbl = new GridBagConstraints(1, 0, 1, 1, 0.0D, 0.0D, GridBagConstraints.NORTHWEST,
					GridBagConstraints.NONE, new Insets(0, 20, 0, 0), 0, 0);

			SBI18NLabel lblServiceAgreement = new SBI18NLabel();
			lblServiceAgreement.setText(INI_SERVICE_AGREEMENT);

			GridBagConstraints gcAgreementCbo = new GridBagConstraints(1, 1, 1, 1, 0.0D, 0.0D, GridBagConstraints.NORTHWEST,
					GridBagConstraints.NONE, new Insets(0, 20, 0, 0), 0, 0);

			// Creates the combo directly instead of through getCboServiceAgreement, replacing
			// whatever instance the field held. setServiceAgreements must run after this so it
			// fills the combo that is shown.
			cboServiceAgreement = new SBJComboBox();
			cboServiceAgreement.setPreferredSize(new Dimension(200,22));
			cboServiceAgreement.setSize(new Dimension(200,22));
			cboServiceAgreement.setMinimumSize(new Dimension(200,22));
			cboServiceAgreement.setMaximumSize(new Dimension(200,22));
			
			// Populate pnlSearchOptions;
			pnlSearchOptions.add(lblCustPaymtType, gcCptLbl);
			// The field is already non-null here because getTxtCustInwardPaymentType created it a
			// few lines above.
			pnlSearchOptions.add(txtCustInwardPaymtType, gcCptTxt);
			
			pnlSearchOptions.add(lblServiceAgreement, gcAgreementLbl);
			pnlSearchOptions.add(cboServiceAgreement, gcAgreementCbo);
			
			// Column 2 is the only cell with horizontal weight, so this empty label takes all
			// spare width and keeps both inputs packed to the left.
			GridBagConstraints gc3 = new GridBagConstraints(2, 1, 1, 1, 1.0d, 0.0d, GridBagConstraints.NORTHWEST,
					GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0);
			SBLabel temp = new SBLabel();
			pnlSearchOptions.add(temp, gc3);
			
		}
		return pnlSearchOptions;
	}

	/**
	 * Left-aligned flow with a 20-pixel gap, placing Search before Reset and adding no vertical
	 * gap.
	 */
	private SBPanel getPnlButtons() {
		if (pnlButtons == null) {
			FlowLayout flowLayout = new FlowLayout();
			flowLayout.setHgap(20);
			flowLayout.setAlignment(FlowLayout.LEFT);
			flowLayout.setVgap(0);

			pnlButtons = new SBPanel();
			pnlButtons.setLayout(flowLayout);

			pnlButtons.add(getBtnSearch(), null);
			pnlButtons.add(getBtnReset(), null);
		}
		return pnlButtons;
	}
	
	protected SBI18NButton getBtnReset() {
		if (btnReset == null) {
			btnReset = new SBI18NButton();
			btnReset.setText(INI_RESET);
		}
		return btnReset;
	}
	
	protected SBI18NButton getBtnSearch() {
		if (btnSearch == null) {
			btnSearch = new SBI18NButton();
			btnSearch.setText(INI_SEARCH);
		}
		return btnSearch;
	}

	/**
	 * The options panel goes in row 0, stretching across the width. The buttons go in row 2 with a
	 * 5-pixel top inset. Row 1 holds nothing and collapses.
	 */
	protected SBPanel getSearchPanel() {
		if (pnlSearch == null) {
			
			GridBagConstraints gcSearchOptions = new GridBagConstraints();
			gcSearchOptions.insets = new Insets(0, 0, 0, 0);
			gcSearchOptions.gridy = 0;
			gcSearchOptions.anchor = GridBagConstraints.NORTHWEST;
			gcSearchOptions.gridx = 0;
			gcSearchOptions.weightx = 1.0;
			gcSearchOptions.fill = GridBagConstraints.HORIZONTAL;

			GridBagConstraints gcButtons = new GridBagConstraints();
			gcButtons.gridx = 0;
			gcButtons.anchor = GridBagConstraints.NORTHWEST;
			gcButtons.insets = new java.awt.Insets(5, 0, 0, 0);
			gcButtons.ipadx = 0;
			gcButtons.ipady = 0;
			gcButtons.gridy = 2;

			pnlSearch = new SBPanel();
			GridBagLayout layout = new GridBagLayout();
			pnlSearch.setLayout(layout);
			SBI18NTitledBorder borderFilter = new SBI18NTitledBorder(panelTitle);
			pnlSearch.setBorder(borderFilter);

			pnlSearch.add(getSearchOptionsPanel(), gcSearchOptions);
			pnlSearch.add(getPnlButtons(), gcButtons);
		}
		return pnlSearch;
	}


}
