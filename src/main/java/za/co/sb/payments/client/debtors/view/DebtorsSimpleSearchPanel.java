/*
 * Builds a smaller panel of debtor search inputs in two rows of two: debtor name and collection
 * type, then account number and IBAN. As in the advanced panel, the constructor stores the given
 * components before initialize() lays them out. A getter creates any null component, sized at 150
 * through PaymentConstants.setDimension, and keeps it for later calls.
 */
package za.co.sb.payments.client.debtors.view;

import java.awt.GridBagLayout;

import za.co.sb.core.client.components.combobox.SBJComboBox;
import za.co.sb.core.client.components.containers.FluentGridBagHelper;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.field.FillBehavior;
import za.co.sb.core.client.components.textfield.SBTextField;
import za.co.sb.payments.common.utils.PaymentConstants;

public class DebtorsSimpleSearchPanel extends SBPanel {

	private static final long serialVersionUID = -5803578202947100123L;
	private SBJComboBox collectionTypeCombo = null;
	private SBTextField debtorNameField = null;
	private SBTextField accountNumberField = null;
	private SBTextField ibanField = null;
	
	/**
	 * Any argument may be null. Storing happens before initialize() because the layout reads each
	 * component through its getter, and those getters would otherwise create new ones.
	 */
	public DebtorsSimpleSearchPanel(SBTextField debtorNameField,SBJComboBox collectionTypeCombo,SBTextField accountNumberField,SBTextField ibanField){
		setCollectionTypeCombo(collectionTypeCombo);
		setDebtorNameField(debtorNameField);
		setAccountNumberField(accountNumberField);
		setIbanField(ibanField);
		initialize();
	}
	
	public void initialize(){

		setLayout(new GridBagLayout());

		FluentGridBagHelper helper = new FluentGridBagHelper(this);
		
		// Fields are added row by row, two columns per row
		helper.x(0).y(0).anchorNW().insets(5, 2, 2,100).weightX(0.4f).weightY(0.0f).fillHoriz().addSimpleField("debtorNameField", getdebtorNameField(), false, FillBehavior.NONE, "PAY_INIdebtorName");
		// Column 0 uses weightX 0.4 and column 1 uses 1.0, so column 1 takes most of any extra
		// width. The left inset of 2 is narrower than the advanced panel's 5.
		helper.x(1).y(0).anchorNW().insets(5, 2, 2, 100).weightX(1.0f).weightY(0.0f).fillHoriz().addSimpleField("collectionTypeCombo", getcollectionTypeCombo(), false, FillBehavior.NONE, "PAY_INIcollectionType");
		helper.x(0).y(1).anchorNW().insets(5, 2, 2,100).weightX(0.4f).weightY(0.0f).fillHoriz().addSimpleField("accountNumberField", getaccountNumberField(), false, FillBehavior.NONE, "PAY_INIaccountNumber");
		helper.x(1).y(1).anchorNW().insets(5, 2, 2, 100).weightX(1.0f).weightY(0.0f).fillHoriz().addSimpleField("ibanField", getibanField(), false, FillBehavior.NONE, "PAY_INIiban");
	}

	/**
	 * Returns the injected combo, or creates and sizes an empty one the first time none is
	 * present.
	 */
	public SBJComboBox getcollectionTypeCombo() {
		
		if(collectionTypeCombo == null) {
			collectionTypeCombo = new SBJComboBox();
			PaymentConstants.setDimension(collectionTypeCombo, 150);	
		}
		return collectionTypeCombo;
	}

	public void setCollectionTypeCombo(
			SBJComboBox collectionTypeCombo) {
		this.collectionTypeCombo = collectionTypeCombo;
	}

	public void setDebtorNameField(SBTextField debtorNameField) {
		this.debtorNameField = debtorNameField;
	}

	public void setAccountNumberField(SBTextField accountNumberField) {
		this.accountNumberField = accountNumberField;
	}

	public SBTextField getdebtorNameField() {
		
		if(debtorNameField == null) {
			debtorNameField = new SBTextField();
			PaymentConstants.setDimension(debtorNameField, 150);	
		}
		return debtorNameField;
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
	

	/**
	 * Only stores the reference. A field set after initialize() is returned by the getter but is
	 * not the one shown in the layout.
	 */
	public void setIbanField(SBTextField ibanField) {
		this.ibanField = ibanField;
	}

	

}
