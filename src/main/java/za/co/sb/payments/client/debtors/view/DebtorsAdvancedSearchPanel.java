/*
 * Builds a panel of debtor search inputs, eight text fields and three combo boxes, laid out in
 * four rows with FluentGridBagHelper. Each input gets a field name and a label key. The caller
 * passes the components through the constructor. A getter creates any component that is still
 * null, sized at 150 through PaymentConstants.setDimension, so the panel can share its inputs with
 * the caller or make its own. The constructor stores every component before it calls initialize,
 * because initialize reads them only through those getters. After the layout, the status combo is
 * filled with two fixed entries and left with nothing selected.
 */
package za.co.sb.payments.client.debtors.view;

import java.awt.GridBagLayout;
import java.util.ArrayList;
import java.util.List;

import za.co.sb.core.client.components.combobox.SBJComboBox;
import za.co.sb.core.client.components.containers.FluentGridBagHelper;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.field.FillBehavior;
import za.co.sb.core.client.components.textfield.SBTextField;
import za.co.sb.payments.common.utils.PaymentConstants;

public class DebtorsAdvancedSearchPanel extends SBPanel {

	private static final long serialVersionUID = -1984813696275905140L;
	private SBJComboBox collectionTypeCombo = null;
	private SBJComboBox statusCombo = null;
	private SBJComboBox countryCombo = null;
	private SBTextField debtorNameField = null;
	private SBTextField debtorCodeField = null;
	private SBTextField accountNumberField = null;
	private SBTextField ibanField = null;
	private SBTextField sortCodeField = null;
	private SBTextField bicField = null;
	private SBTextField bankNameField = null;
	private SBTextField accountTypeField = null;
	/**
	 * setStatusCombo() appends to this list on every call and nothing clears it. The combo reads
	 * the list only when the combo has no items yet.
	 */
	private List<String> statusList = new ArrayList<String>();

	/**
	 * Any argument may be null, and the matching getter then creates a default component. The
	 * setters must run before initialize(). If they ran after it, the getters would already have
	 * built and laid out fresh components, and the passed ones would never be shown.
	 */
	public DebtorsAdvancedSearchPanel(SBTextField debtorNameField, SBJComboBox collectionTypeCombo, SBTextField debtorCodeField,SBTextField accountNumberField,SBTextField ibanField, SBJComboBox statusCombo, SBTextField sortCodeField, SBTextField bicField, SBJComboBox countryCombo, SBTextField bankNameField ,SBTextField accountTypeField){

		setCollectionTypeCombo(collectionTypeCombo);
		setStatusCombo(statusCombo);
		setCountryCombo(countryCombo);
		setDebtorNameField(debtorNameField);
		setDebtorCodeField(debtorCodeField);
		setAccountNumberField(accountNumberField);
		setIbanField(ibanField);
		setSortCodeField(sortCodeField);
		setBicField(bicField);
		setBankNameField(bankNameField);
		setAccountTypeField(accountTypeField);
		
		initialize();
	}

	public void initialize(){

		setLayout(new GridBagLayout());

		// The helper adds each field to this panel. Every x/y/anchor/insets/weight/fill chain sets
		// the placement for the next addSimpleField call.
		FluentGridBagHelper helper = new FluentGridBagHelper(this);

		// Fields are added row by row, three columns per row
		helper.x(0).y(0).anchorNW().insets(5, 5, 2, 100).weightX(0.3f).weightY(0.0f).fillHoriz().addSimpleField("debtorNameField", getdebtorNameField(), false, FillBehavior.NONE, "PAY_INIdebtorName");
		// Columns 0 and 1 use weightX 0.3 and column 2 uses 1.0 in rows 0 to 2. The right inset of
		// 100 keeps space between the columns.
		helper.x(1).y(0).anchorNW().insets(5, 5, 2, 100).weightX(0.3f).weightY(0.0f).fillHoriz().addSimpleField("collectionTypeCombo", getcollectionTypeCombo(), false, FillBehavior.NONE, "PAY_INIcollectionTypes");
		helper.x(2).y(0).anchorNW().insets(5, 5, 2, 100).weightX(1.0f).weightY(0.0f).fillHoriz().addSimpleField("debtorCodeField", getdebtorCodeField(), false, FillBehavior.NONE, "PAY_INIdebtorCode");
		helper.x(0).y(1).anchorNW().insets(5, 5, 2, 100).weightX(0.3f).weightY(0.0f).fillHoriz().addSimpleField("accountNumberField", getaccountNumberField(), false, FillBehavior.NONE, "PAY_INIaccountNumber");
		helper.x(1).y(1).anchorNW().insets(5, 5, 2, 100).weightX(0.3f).weightY(0.0f).fillHoriz().addSimpleField("ibanField", getibanField(), false, FillBehavior.NONE, "PAY_INIiban");
		helper.x(2).y(1).anchorNW().insets(5, 5, 2, 100).weightX(1.0f).weightY(0.0f).fillHoriz().addSimpleField("statusCombo", getstatusCombo(), false, FillBehavior.NONE, "PAY_INIstatus");
		helper.x(0).y(2).anchorNW().insets(5, 5, 2, 100).weightX(0.3f).weightY(0.0f).fillHoriz().addSimpleField("sortCodeField", getsortCodeField(), false, FillBehavior.NONE, "PAY_INIsortCode");
		helper.x(1).y(2).anchorNW().insets(5, 5, 2, 100).weightX(0.3f).weightY(0.0f).fillHoriz().addSimpleField("bicField", getbicField(), false, FillBehavior.NONE, "PAY_INIbicSwift");
		helper.x(2).y(2).anchorNW().insets(5, 5, 2, 100).weightX(1.0f).weightY(0.0f).fillHoriz().addSimpleField("countryCombo", getcountryCombo(), false, FillBehavior.NONE, "INIcountryRegion");
		// GridBagLayout gives each column the largest weightx of its cells. The 1.0 weights on
		// this last, two-field row therefore raise columns 0 and 1 from 0.3 to 1.0, the same as
		// column 2.
		helper.x(0).y(3).anchorNW().insets(5, 5, 2, 100).weightX(1.0f).weightY(0.0f).fillHoriz().addSimpleField("bankNameField", getbankNameField(), false, FillBehavior.NONE, "PAY_INIbankName");
		helper.x(1).y(3).anchorNW().insets(5, 5, 2, 100).weightX(1.0f).weightY(0.0f).fillHoriz().addSimpleField("accountTypeField", getAccountTypeField(), false, FillBehavior.NONE, "PAY_INIaccounttype");

		// Runs last, once the status combo is already in the layout. getstatusCombo() creates the
		// combo here too if none was passed in.
		setStatusCombo();
	}

	/**
	 * Setters only store the reference. Called after initialize(), a setter changes what the
	 * getters return, but the panel keeps showing the component that was laid out.
	 */
	public void setCountryCombo(SBJComboBox countryCombo) {
		this.countryCombo = countryCombo;
	}

	public void setDebtorNameField(SBTextField debtorNameField) {
		this.debtorNameField = debtorNameField;
	}

	public void setDebtorCodeField(SBTextField debtorCodeField) {
		this.debtorCodeField = debtorCodeField;
	}

	public void setAccountNumberField(SBTextField accountNumberField) {
		this.accountNumberField = accountNumberField;
	}

	public void setIbanField(SBTextField ibanField) {
		this.ibanField = ibanField;
	}

	public void setSortCodeField(SBTextField sortCodeField) {
		this.sortCodeField = sortCodeField;
	}

	public void setBicField(SBTextField bicField) {
		this.bicField = bicField;
	}

	public void setBankNameField(SBTextField bankNameField) {
		this.bankNameField = bankNameField;
	}

	public void setAccountTypeField(SBTextField accountTypeField) {
		this.accountTypeField = accountTypeField;
	}

	/**
	 * Returns the injected combo, or on first call with none it creates an empty one of width 150.
	 * Later calls return that same instance.
	 */
	public SBJComboBox getcollectionTypeCombo() {

		if(collectionTypeCombo == null) {
			collectionTypeCombo = new SBJComboBox();
			PaymentConstants.setDimension(collectionTypeCombo, 150);
		}
		return collectionTypeCombo;
	}

	/**
	 * Unlike the other getters, this one re-enables the combo on every call. A caller that
	 * disables it gets it enabled again the next time initialize() or setStatusCombo() fetches it.
	 */
	public SBJComboBox getstatusCombo() {

		if(statusCombo == null) {
			statusCombo = new SBJComboBox(true);
			PaymentConstants.setDimension(statusCombo, 150);
		}
		statusCombo.setEnabled(true);
		return statusCombo;
	}

	public SBJComboBox getcountryCombo() {

		if(countryCombo == null) {
			countryCombo = new SBJComboBox();
			PaymentConstants.setDimension(countryCombo, 150);
		}
		return countryCombo;
	}

	public SBTextField getdebtorNameField() {

		if(debtorNameField == null) {
			debtorNameField = new SBTextField();
			PaymentConstants.setDimension(debtorNameField, 150);
		}
		return debtorNameField;
	}

	public SBTextField getdebtorCodeField() {

		if(debtorCodeField == null) {
			debtorCodeField = new SBTextField();
			PaymentConstants.setDimension(debtorCodeField, 150);
		}
		return debtorCodeField;
	}

	public SBTextField getaccountNumberField() {

		if(accountNumberField == null) {
			accountNumberField = new SBTextField();
			PaymentConstants.setDimension(accountNumberField, 150);
		}
		return accountNumberField;
	}

	public SBTextField getibanField() {

		if(ibanField == null) {
			ibanField = new SBTextField();
			PaymentConstants.setDimension(ibanField, 150);
		}
		return ibanField;
	}
	
	public SBTextField getsortCodeField() {

		if(sortCodeField == null) {
			sortCodeField = new SBTextField();
			PaymentConstants.setDimension(sortCodeField, 150);
		}
		return sortCodeField;
	}
	
	public SBTextField getbicField() {

		if(bicField == null) {
			bicField = new SBTextField();
			PaymentConstants.setDimension(bicField, 150);
		}
		return bicField;
	}

	public SBTextField getbankNameField() {

		if(bankNameField == null) {
			bankNameField = new SBTextField();
			PaymentConstants.setDimension(bankNameField, 150);
		}
		return bankNameField;
	}

	public SBTextField getAccountTypeField() {

		if(accountTypeField == null) {
			accountTypeField = new SBTextField();
			PaymentConstants.setDimension(accountTypeField, 150);
		}
		return accountTypeField;
	}
	
	/**
	 * Example: on first use with an empty combo, statusList becomes [Active, Inactive], the combo
	 * gets those 2 items and selected index -1. On a second call statusList grows to 4 entries,
	 * but the combo already holds 2 items, so nothing is added.
	 */
	public void setStatusCombo() {
		
		statusList.add("Active");
		statusList.add("Inactive");

		// An injected combo that already has items keeps its own entries untouched.
		if(getstatusCombo().getItemCount() <= 0) {
			for (int i = 0; i < statusList.size(); i++) {
				getstatusCombo().addItem(statusList.get(i));
			}
			// Index -1 clears the selection, so no status is chosen until the user picks one.
			getstatusCombo().setSelectedIndex(-1);
		}
	}

	public void setCollectionTypeCombo(
			SBJComboBox collectionTypeCombo) {
		this.collectionTypeCombo = collectionTypeCombo;
	}

	/**
	 * This overload only stores the combo. The no-argument setStatusCombo() is the one that fills
	 * it.
	 */
	public void setStatusCombo(
			SBJComboBox statusCombo) {
		this.statusCombo = statusCombo;
	}

}
