/*
 * Lets the user pick one account and currency pair for an inward payment from a list of accounts
 * and their currencies. The screen fetches nothing itself. setInitializationDataOnScreen turns the
 * list given through setMultiCurncyAccDetailsListTo into rows of the form account-currency, so
 * that setter must run before the screen is filled. A double-click in notifyAction reads the
 * chosen row, stores its currency on the InwardPaymentsTO given through setInwardPaymentsTO, and
 * fires BackToList. The cancel button is built with that same BackToList key but sets no currency.
 */
package za.co.sb.payments.client.itt;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import za.co.sb.core.client.components.button.SBNavButton;
import za.co.sb.core.client.components.containers.FluentGridBagHelper;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.label.SBLabel;
import za.co.sb.core.client.components.navigation.FlowFactory;
import za.co.sb.core.client.components.navigation.ScreenComponent;
import za.co.sb.core.client.components.table.SBScrollableTable3;
import za.co.sb.core.client.components.table.SBTable3;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.datamodel.DataImpl;
import za.co.sb.payments.inwardpaymentsservice.cva.to.ITTMultiCurrencyAccDetailsListTO;
import za.co.sb.payments.inwardpaymentsservice.cva.to.ITTMultiCurrencyAccDetailsTO;
import za.co.sb.payments.inwardpaymentsservice.cva.to.InwardPaymentsTO;
import za.co.sb.payments.inwardpaymentsservice.cva.to.SetupPaymentScreenTO;

public class SelectCurrencyForMultipleAccount extends SBPanel implements ScreenComponent{
	
	private SBLabel multipleAccountsListLabel;
	private SBScrollableTable3 multipleAccountsListTable;
	private SBNavButton cancelButton;
	private ITTMultiCurrencyAccDetailsListTO multiCurncyAccDetailsListTo;
	/**
	 * Holds the whole text of the last double-clicked row, e.g. "12345-USD", not just the
	 * currency; it stays null until a row is double-clicked.
	 */
	protected String selectedAccCurrency = null;
	private InwardPaymentsTO inwardPaymentsTO;

	// Handed on unchanged from the details screen to UpdateInwardPayment, which this popup opens
	// (the flow gives a new screen the values of the screen that fired).
	private java.util.Map<String, String> accountBICMap = new java.util.HashMap<String, String>();
	private java.util.Map<String, String> sortCodeMap = new java.util.HashMap<String, String>();

	public java.util.Map<String, String> getAccountBICMap() {
		return accountBICMap;
	}

	public void setAccountBICMap(java.util.Map<String, String> accountBICMap) {
		this.accountBICMap = accountBICMap;
	}

	public java.util.Map<String, String> getSortCodeMap() {
		return sortCodeMap;
	}

	public void setSortCodeMap(java.util.Map<String, String> sortCodeMap) {
		this.sortCodeMap = sortCodeMap;
	}

	private SetupPaymentScreenTO setupPaymentScreenTO;

	public SetupPaymentScreenTO getSetupPaymentScreenTO() {
		return setupPaymentScreenTO;
	}

	public void setSetupPaymentScreenTO(SetupPaymentScreenTO setupPaymentScreenTO) {
		this.setupPaymentScreenTO = setupPaymentScreenTO;
	}
	
	/**
	 * @return the inwardPaymentsTO
	 */
	public InwardPaymentsTO getInwardPaymentsTO() {
		return inwardPaymentsTO;
	}

	/**
	 * @param inwardPaymentsTO the inwardPaymentsTO to set
	 */
	public void setInwardPaymentsTO(InwardPaymentsTO inwardPaymentsTO) {
		this.inwardPaymentsTO = inwardPaymentsTO;
	}

	public ITTMultiCurrencyAccDetailsListTO getMultiCurncyAccDetailsListTo() {
		return multiCurncyAccDetailsListTo;
	}

	public void setMultiCurncyAccDetailsListTo(
			ITTMultiCurrencyAccDetailsListTO multiCurncyAccDetailsListTo) {
		this.multiCurncyAccDetailsListTo = multiCurncyAccDetailsListTo;
	}

	@Override
	public void initializeAndLayoutComponents() {
		final FluentGridBagHelper helper = new FluentGridBagHelper(this);
		
		// The label row stretches only sideways, the table row takes all spare height and fills
		// both ways, and weightY goes back to 0 so the right-anchored cancel button keeps its
		// natural size.
		helper.weightX(1)
				.add(getMultipleAccountsListLabel()).newRow()

				.weightY(1).fillBoth()
				.add(getmultipleAccountsListTable()).newRow()

				.weightY(0).fillNone().anchorE()
				.add(getCancelButton());		
	}
	
	public SBLabel getMultipleAccountsListLabel(){
		if(multipleAccountsListLabel == null){
			multipleAccountsListLabel = new SBLabel();
			multipleAccountsListLabel.setText("Inward payment account");			
		}
		return multipleAccountsListLabel;
	}
	
	/**
	 * Created once from the column definition in the named classpath resource; the layout, data
	 * and action methods all use this same instance.
	 */
	public SBScrollableTable3 getmultipleAccountsListTable() {
		if (multipleAccountsListTable == null) {
			InputStream inputStream = Thread.currentThread()
					.getContextClassLoader()
					.getResourceAsStream("pay_ittMultipleAccountsListTable.xml");
			multipleAccountsListTable = new SBScrollableTable3(new SBTable3(inputStream));
		}
    return multipleAccountsListTable;
	}
	
	public SBNavButton getCancelButton() {
		if (cancelButton == null) {
			// BackToList is also the action notifyAction fires after a selection, so cancelling
			// leaves by the same route with the currency left unchanged.
			cancelButton = new SBNavButton("BackToList","INIcancel");
		}
    return cancelButton;
	}

	/**
	 * No back-end call is made here, so the account list must already have been set through
	 * setMultiCurncyAccDetailsListTo.
	 */
	@Override
	public Object fetchInitializationData() {
		return null;
	}

	@Override
	public void setInitializationDataOnScreen(Object dataFromFetch) {
		// Builds one table row per account entry; an empty list leaves the table empty.
		List<ITTMultiCurrencyAccDetailsTO> inwardPaymentAccountList = getMultiCurncyAccDetailsListTo().getList();
		List<Data> dataList = new ArrayList<Data>();
		for (ITTMultiCurrencyAccDetailsTO multiCurAccDetialsTO : inwardPaymentAccountList) {
			Data newRow = new DataImpl();
			// notifyAction reads this value back under the same key and splits it on "-".
			newRow.addValue("InwardPaymentAccount", multiCurAccDetialsTO.getAccountNumber()+"-"+multiCurAccDetialsTO.getCurrency());
			dataList.add(newRow);
		}
		getmultipleAccountsListTable().getSBTable3().setData(dataList);
	}

	@Override
	public void notifyAction(String actionKey) {
		if("DoubleClickAccount".equals(actionKey)){
			// Takes the data of the currently selected row, which the double-click has just
			// chosen.
			Data data = getmultipleAccountsListTable().getSBTable3().getDataForRow(
					getmultipleAccountsListTable().getSBTable3().getSelectedRow());
			selectedAccCurrency = data.getValue("InwardPaymentAccount");
			// The row value has the form "<account number>-<currency>"
			String[] currency=selectedAccCurrency.split("-");
			// For "12345-USD" the split gives ["12345", "USD"], so index 1 is the currency that is
			// stored as the beneficiary account currency.
			inwardPaymentsTO.setBenCustomerAcctCurrency(currency[1]);
			FlowFactory.getInstance().getFlowController().fireAction("BackToList");
			
		}
	}
	
	

}
