/*
 * Shows the inward payment types for the payment's account and, on a double-click, records the
 * chosen type on the shared InwardPaymentsTO and picks the next screen. fetchInitializationData
 * queries fetchInwardTransactionTypeList and keeps the result in a field, which
 * setInitializationDataOnScreen then reads, so these two calls must run in that order on one
 * instance. After a selection, isMultipleAccountFound queries fetchITTMultiCurrencyAccounts. If
 * that list settles the beneficiary currency, the currency is set and UpdateInwardPayment fires;
 * otherwise DoubleClickInwardPaymentAccount fires so the user can choose an account.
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
import za.co.sb.core.client.internationalizer.Internationalizer;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.datamodel.DataImpl;
import za.co.sb.payments.inwardpaymentsservice.cva.to.ITTMultiCurrencyAccDetailsListTO;
import za.co.sb.payments.inwardpaymentsservice.cva.to.ITTMultiCurrencyAccDetailsTO;
import za.co.sb.payments.inwardpaymentsservice.cva.to.InwardPaymentTypeListTO;
import za.co.sb.payments.inwardpaymentsservice.cva.to.InwardPaymentTypeTO;
import za.co.sb.payments.inwardpaymentsservice.cva.to.InwardPaymentsCRUDTO;
import za.co.sb.payments.inwardpaymentsservice.cva.to.InwardPaymentsQueryTO;
import za.co.sb.payments.inwardpaymentsservice.cva.to.InwardPaymentsTO;
import za.co.sb.payments.inwardpaymentsservice.cva.to.SetupPaymentScreenTO;

/**
 * Pop up screen listing the inward payment types for the account number.
 * The list of inward transaction types is fetched from the back end.
 */
public class SelectInwardPaymentTypePopup extends SBPanel implements ScreenComponent  {
	private static final long serialVersionUID = -4162246789605680619L;

	SBLabel inwardPaymentTypeListLabel;
	SBScrollableTable3 inwardPaymentTypeListTable;
	SBNavButton cancelButton;
	private InwardPaymentsTO inwardPaymentsTO;
	private String accountNumber;
	private InwardPaymentsCRUDTO inwardPaymentsCRUDTO;
	/**
	 * Filled by fetchInitializationData and read by setInitializationDataOnScreen, which ignores
	 * its own argument.
	 */
	private InwardPaymentTypeListTO inwardPaymentTypeListTO;
	private SetupPaymentScreenTO setupPaymentScreenTO;
	/**
	 * Replaced by a new back-end result on every type selection; the getter exposes the list that
	 * isMultipleAccountFound fetched.
	 */
	protected ITTMultiCurrencyAccDetailsListTO multiCurncyAccDetailsListTo;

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

	
	
	public ITTMultiCurrencyAccDetailsListTO getMultiCurncyAccDetailsListTo() {
		return multiCurncyAccDetailsListTo;
	}

	public void setMultiCurncyAccDetailsListTo(
			ITTMultiCurrencyAccDetailsListTO multiCurncyAccDetailsListTo) {
		this.multiCurncyAccDetailsListTo = multiCurncyAccDetailsListTo;
	}

	/**
	 * @return the setupPaymentScreenTO
	 */
	public SetupPaymentScreenTO getSetupPaymentScreenTO() {
		return setupPaymentScreenTO;
	}

	/**
	 * @param setupPaymentScreenTO the setupPaymentScreenTO to set
	 */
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

	@Override
	public void initializeAndLayoutComponents() {
		
		final FluentGridBagHelper helper = new FluentGridBagHelper(this);
		
		// The label stretches sideways, the table takes all spare height, and the cancel button
		// sits right-aligned at its natural size.
		helper.weightX(1)
				.add(getInwardPaymentTypeListLabel()).newRow()

				.weightY(1).fillBoth()
				.add(getInwardPaymentTypeListTable()).newRow()

				.weightY(0).fillNone().anchorE()
				.add(getCancelButton());
		
	}

	public SBLabel getInwardPaymentTypeListLabel() {
		if(inwardPaymentTypeListLabel == null){
			inwardPaymentTypeListLabel = new SBLabel();
			// The label text comes from the Internationalizer under this key rather than from a
			// fixed string.
			inwardPaymentTypeListLabel.setText(Internationalizer.getInstance().retrieveValue("INIinwardPaymentTypeList"));
			
		}
		return inwardPaymentTypeListLabel;
	}

	public SBScrollableTable3 getInwardPaymentTypeListTable() {
		if (inwardPaymentTypeListTable == null) {
			InputStream inputStream = Thread.currentThread()
					.getContextClassLoader()
					.getResourceAsStream("pay_inwardPaymentTypeListTable.xml");
			inwardPaymentTypeListTable = new SBScrollableTable3(new SBTable3(inputStream));
		}
    return inwardPaymentTypeListTable;
	}

	public SBNavButton getCancelButton() {
		if (cancelButton == null) {
			cancelButton = new SBNavButton("BackToList", "INIcancel");
		}
    return cancelButton;
	}

   /*
    * @see za.co.sb.core.client.components.navigation.ScreenComponent#fetchInitializationData()
    * 
    * Fetches the inward transaction types for the account number of the inward payment.
    */
	@Override
	public Object fetchInitializationData() {
		InwardPaymentsQueryTO inwardPaymentsQueryTO = new InwardPaymentsQueryTO();		
		// inwardPaymentsTO must be set before the screen is fetched, or this call throws a
		// NullPointerException.
		inwardPaymentsQueryTO.setAccountNumber(inwardPaymentsTO.getAccountNumber());
		inwardPaymentTypeListTO = (InwardPaymentTypeListTO) FlowFactory.getInstance().getFlowController().
				getTO("fetchInwardTransactionTypeList", inwardPaymentsQueryTO);
		return inwardPaymentTypeListTO;
	}
   /*
    * @see za.co.sb.core.client.components.navigation.ScreenComponent#setInitializationDataOnScreen(java.lang.Object)
    * 
    * Fills the table with the inward transaction types fetched in fetchInitializationData.
    */
	@Override
	public void setInitializationDataOnScreen(Object dataFromFetch) {
		
		// Reads the field that fetchInitializationData filled, so it is null if that fetch has not
		// run first.
		List<InwardPaymentTypeTO> inwardTransactionTypeList = inwardPaymentTypeListTO.getList();
		List<Data> dataList = new ArrayList<Data>();
		for(InwardPaymentTypeTO inwardTransactionTypeTO: inwardTransactionTypeList){
			 Data newRow = new DataImpl();
			 newRow.addValue("InwardPaymentType", inwardTransactionTypeTO.getInwardPaymentTypeName());
			 // The key is stored in the row as a string; notifyAction turns it back into a Long,
			 // e.g. key 7 is stored as "7" and read back as 7L.
			 newRow.addValue("InwardPaymentTypeKey", InwardPaymentsUtils.checkNullAndConvertToString(inwardTransactionTypeTO.getInwardPaymentTypeKey())) ;
			 dataList.add(newRow);
		}
		getInwardPaymentTypeListTable().getSBTable3().setData(dataList);
	}
   /*
    * @see za.co.sb.core.client.components.navigation.ScreenComponent#notifyAction(java.lang.String)
    * 
    * On double click the selected inward payment type and its key are set on the inward payment,
    * then either the account selection or the update action is fired.
    */
	@Override
	public void notifyAction(String actionKey) {
		
		if("DoubleClickInwardPaymentType".equals(actionKey)){
			Data data = getInwardPaymentTypeListTable().getSBTable3().getDataForRow(
					getInwardPaymentTypeListTable().getSBTable3().getSelectedRow());	
			// Long.valueOf throws NumberFormatException if the stored key text is not a whole
			// number.
			Long inwardPaymentTypeKey = Long.valueOf(data.getValue("InwardPaymentTypeKey"));
			// The key must be set before isMultipleAccountFound runs, because that method copies
			// it from inwardPaymentsTO into its query.
			inwardPaymentsTO.setInwardPaymentTypeKey(inwardPaymentTypeKey);
			inwardPaymentsTO.setInwardPaymentType(data.getValue("InwardPaymentType"));
			// true means the currency could not be settled, so the user must pick an account;
			// false means the beneficiary currency is already set and the update screen can open.
			if (isMultipleAccountFound()) {
				
				FlowFactory.getInstance().getFlowController().fireAction("DoubleClickInwardPaymentAccount");
			} else {
				FlowFactory.getInstance().getFlowController().fireAction("UpdateInwardPayment");
			}
		}
	}

	// Fetches the multi currency accounts and checks whether the user has to choose one
	private boolean isMultipleAccountFound() {
		multiCurncyAccDetailsListTo = new ITTMultiCurrencyAccDetailsListTO();
		InwardPaymentsQueryTO inwardPaymentsQueryTO = new InwardPaymentsQueryTO();
		// The query carries the account number, the type key just chosen and the transfer
		// currency, all read from inwardPaymentsTO.
		inwardPaymentsQueryTO.setAccountNumber(inwardPaymentsTO
				.getAccountNumber());
		inwardPaymentsQueryTO.setInwardPaymentTypeKey(inwardPaymentsTO
				.getInwardPaymentTypeKey());
		inwardPaymentsQueryTO.setTransferCurrency(inwardPaymentsTO
				.getTransferCurrency());
		multiCurncyAccDetailsListTo = (ITTMultiCurrencyAccDetailsListTO) FlowFactory
				.getInstance().getFlowController()
				.getTO("fetchITTMultiCurrencyAccounts", inwardPaymentsQueryTO);
		List<ITTMultiCurrencyAccDetailsTO> ittMutiCurrAccListTO = multiCurncyAccDetailsListTo
				.getMultiCurrencyAccDetailsListTO();
		
		return checkMulipleAccountFoundwithSameAccountNumber(ittMutiCurrAccListTO);
	}

	private boolean checkMulipleAccountFoundwithSameAccountNumber(
			List<ITTMultiCurrencyAccDetailsTO> ittMutiCurrAccListTO) {
		// Starts as true, so an empty list, or several accounts none of which match the transfer
		// currency, still leads to the account picker.
		boolean showPopUpValues = true;
		// With a single account the beneficiary currency is that account's currency even if it
		// differs from the transfer currency, e.g. list [USD] with transfer EUR gives USD.
		if (ittMutiCurrAccListTO.size() == 1) {
			showPopUpValues = false;
			inwardPaymentsTO.setBenCustomerAcctCurrency(ittMutiCurrAccListTO
					.get(0).getCurrency());
		} else if (ittMutiCurrAccListTO.size() > 1  ) {
			// The first case-insensitive match ends the search, e.g. list [USD, EUR] with transfer
			// EUR gives EUR, while [USD, GBP] with transfer EUR finds no match and leaves true.
			for (ITTMultiCurrencyAccDetailsTO multiCurrAccountList : ittMutiCurrAccListTO) {
				if (multiCurrAccountList.getCurrency().equalsIgnoreCase(
						inwardPaymentsTO.getTransferCurrency())) {
					showPopUpValues = false;
					// Stores the transfer currency exactly as it was given, not the account's
					// spelling, so a transfer currency of "eur" stays "eur".
					inwardPaymentsTO.setBenCustomerAcctCurrency(inwardPaymentsTO.getTransferCurrency());
					break;
				}
			}
		}
		// The currency is left unset in this case; it is chosen later from this list on the
		// account screen.
		if (showPopUpValues) {
			setMultiCurncyAccDetailsListTo(multiCurncyAccDetailsListTo);
		}
		return showPopUpValues;
	}
	
	public String getAccountNumber() {
		return accountNumber;
	}

	public void setAccountNumber(String accountNumber) {
		this.accountNumber = accountNumber;
	}

	public InwardPaymentsCRUDTO getInwardPaymentsCRUDTO() {
		return inwardPaymentsCRUDTO;
	}

	public void setInwardPaymentsCRUDTO(InwardPaymentsCRUDTO inwardPaymentsCRUDTO) {
		this.inwardPaymentsCRUDTO = inwardPaymentsCRUDTO;
	}

}
