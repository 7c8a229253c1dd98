/*
 * Shows a debtor's bank details as six read-only labels in a three-column, two-row grid. The
 * constructor runs initialize, which calls each lazy getter, so every label exists and is placed
 * before populateScreen is used. populateScreen copies values from a DebtorCRUDTO into the labels
 * and takes city and country from the bank branch address.
 */
package za.co.sb.payments.client.debtors.view;

import java.awt.GridBagLayout;

import za.co.sb.core.client.components.containers.FluentGridBagHelper;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.field.FillBehavior;
import za.co.sb.core.client.components.label.SBLabel;
import za.co.sb.core.client.utils.country.CountryDetails;
import za.co.sb.payments.common.utils.PaymentConstants;
import za.co.sb.payments.debtorservice.to.DebtorCRUDTO;

public class DebtorBankDetailPanel extends SBPanel {
	private static final long serialVersionUID = -8813052027915225587L;


	/** SBLabel - bankName */
	private SBLabel bankName;

	/** SBLabel - BIC */
	private SBLabel bic;

	/** SBLabel - city */
	private SBLabel city;

	/** SBLabel - branchName */
	private SBLabel branchName;

	/** SBLabel - sortCode */
	private SBLabel sortCode;

	/** SBLabel - country */
	private SBLabel country;

	/**
	 * Constructor method.
	 */
	public DebtorBankDetailPanel() {
		super();
		initialize();
	}

	/**
	 * Sets the properties of the DebtorBankDetailPanelVisualComposition Panel.
	 */
	public void initialize() {
		this.setLayout(new GridBagLayout());
		FluentGridBagHelper fluentGridBagHelper = new FluentGridBagHelper(this);

		// Column weightX values are 0, 0 and 1 in both rows, so GridBagLayout gives all extra
		// width to the City/Country column.
		fluentGridBagHelper.x(0).y(0).anchorNW().insets(0, 10, 10, 10).weightX(0).weightY(0).fillHoriz()
		.addSimpleField("BankName", getBankName(), false, FillBehavior.NONE,"INIbankName");

		fluentGridBagHelper.x(1).y(0).anchorNW().insets(0, 10, 10, 10).weightX(0).weightY(0)
		.addSimpleField("BIC", getBIC(), false, FillBehavior.NONE,"INIbicSwift");

		fluentGridBagHelper.x(2).y(0).anchorNW().insets(0, 10, 10, 10).weightX(1).weightY(0)
		.addSimpleField("City", getCity(), false, FillBehavior.NONE,"INIcity");

		// weightY 1 here makes row 1 the only row with vertical weight, so it takes all extra
		// height. With anchorNW its fields stay at the top of their cells, and the larger top
		// inset of 25 separates the two rows.
		fluentGridBagHelper.x(0).y(1).anchorNW().insets(25, 10, 10, 10).weightX(0).weightY(1).fillHoriz()
		.addSimpleField("BranchName", getBranchName(), false, FillBehavior.NONE,"INIbranchName");

		fluentGridBagHelper.x(1).y(1).anchorNW().insets(25, 10, 10, 10).weightX(0).weightY(0)
		.addSimpleField("SortCode", getSortCode(), false, FillBehavior.NONE,"INIsortCode");

		fluentGridBagHelper.x(2).y(1).anchorNW().insets(25, 10, 10, 10).weightX(1).weightY(0)
		.addSimpleField("Country", getCountry(), false, FillBehavior.NONE,"INIcountryRegion");

	}

	/**
	 * this method initializes bankName .
	 * 
	 * @return bankName
	 */
	public SBLabel getBankName() {
		// The label is created on first call and reused afterwards, so initialize and
		// populateScreen work on the same label; the other getters follow the same pattern.
		if (bankName == null) {
			bankName = new SBLabel();
			PaymentConstants.setDimension(bankName, 150);
		}
		return bankName;
	}

	/**
	 * this method initializes bic .
	 * 
	 * @return bic
	 */
	public SBLabel getBIC() {
		if (bic == null) {
			bic = new SBLabel();
			PaymentConstants.setDimension(bic, 150);
		}
		return bic;
	}

	/**
	 * this method initializes city .
	 * 
	 * @return city
	 */
	public SBLabel getCity() {
		if (city == null) {
			city = new SBLabel();
			PaymentConstants.setDimension(city, 150);
		}
		return city;
	}

	/**
	 * this method initializes branchName .
	 * 
	 * @return branchName
	 */
	public SBLabel getBranchName() {
		if (branchName == null) {
			branchName = new SBLabel();
			PaymentConstants.setDimension(branchName, 150);
		}
		return branchName;
	}

	/**
	 * this method initializes sortCode .
	 * 
	 * @return sortCode
	 */
	public SBLabel getSortCode() {
		if (sortCode == null) {
			sortCode = new SBLabel();
			PaymentConstants.setDimension(sortCode, 150);
		}
		return sortCode;
	}

	/**
	 * this method initializes country .
	 * 
	 * @return country
	 */
	public SBLabel getCountry() {
		if (country == null) {
			country = new SBLabel();
			PaymentConstants.setDimension(country, 150);
		}
		return country;
	}


	/**
	 * Each value is written only when non-null, so a null field leaves whatever text the label
	 * already holds, including text from an earlier call. A null DTO throws NullPointerException
	 * at the first check.
	 */
	public void populateScreen(DebtorCRUDTO debtorCRUDTOToUse) {
		if (debtorCRUDTOToUse.getFinancialInstitutionName() != null) {
			getBankName().setText(debtorCRUDTOToUse.getFinancialInstitutionName());
		}
		if (debtorCRUDTOToUse.getInternationalBankBicCode() != null) {
			getBIC().setText(debtorCRUDTOToUse.getInternationalBankBicCode());
		}

		if (debtorCRUDTOToUse.getBranchSortCode() != null) {
			getSortCode().setText(debtorCRUDTOToUse.getBranchSortCode());
		}

		if (debtorCRUDTOToUse.getBankBranchName() != null) {
			getBranchName().setText(debtorCRUDTOToUse.getBankBranchName());
		}
		// City and country are read only when a branch address exists. The country code is turned
		// into a display name through the CountryDetails singleton rather than shown raw.
		if (debtorCRUDTOToUse.getBankBranchAddress() != null ) {
			if(debtorCRUDTOToUse.getBankBranchAddress().getCountryCode() != null){
				getCountry().setText(CountryDetails.getInstance().getCountry(debtorCRUDTOToUse.getBankBranchAddress().getCountryCode()).getCountryName());
			}
			if(debtorCRUDTOToUse.getBankBranchAddress().getTownName() != null){
				getCity().setText(debtorCRUDTOToUse.getBankBranchAddress().getTownName());
			}
		}
	}
}
