/*
 * Screen for repairing an existing cash deposit, built on the create-deposit screen and filled
 * from a fetched deposit. The caller sets a query object, and fetchInitializationData loads the
 * store list and the deposit details. setInitializationDataOnScreen keeps the loaded deposit in
 * currentDepositTO and makes a deep copy, originalDepositTO, which then fills the fields, combo
 * boxes and bag table. Reset makes a fresh copy from currentDepositTO and fills the screen again.
 * On submit, setupCRUDTO marks the transfer object with action "R" and the loaded deposit's entity
 * key and version number.
 */
package za.co.sb.payments.client.cashdeposit.view;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.apache.commons.lang.SerializationUtils;
import org.apache.commons.lang.StringUtils;

import za.co.sb.core.client.components.navigation.FlowFactory;
import za.co.sb.core.client.components.table.SBTable3;
import za.co.sb.core.client.components.table.SBTableModel3;
import za.co.sb.core.client.utils.timezone.DateConverter2;
import za.co.sb.core.client.utils.timezone.SBDateFormats;
import za.co.sb.core.client.utils.timezone.SBTimeZones;
import za.co.sb.core.to.TransferObject;
import za.co.sb.payments.cashdeposit.to.AccountTO;
import za.co.sb.payments.cashdeposit.to.CashDepositBagTO;
import za.co.sb.payments.cashdeposit.to.CashDepositDetailsTO;
import za.co.sb.payments.cashdeposit.to.CashDepositQueryTO;
import za.co.sb.payments.cashdeposit.to.CashStoreListTO;
import za.co.sb.payments.client.cashdeposit.view.renderer.CDAccountEntity;
import za.co.sb.payments.client.cashdeposit.view.renderer.CDStoreEntity;
import za.co.sb.payments.common.client.cashdeposit.view.CustomFocusTraversalPolicy;
import za.co.sb.platform.common.utils.currency.CurrencyDetails;

public class RepairCashDeposit  extends CreateCashDeposit {

	private static final long serialVersionUID = 7648282935909853501L;
	/**
	 * Rebuilt by setAccountList from the deposit type's accounts; fills the deposit account combo
	 * box.
	 */
	private List<CDAccountEntity> accountList = null;
	/**
	 * The deposit as loaded; reset copies from it again, and setupCRUDTO takes its key and
	 * version.
	 */
	protected CashDepositDetailsTO currentDepositTO = null;
	/**
	 * Deep copy of currentDepositTO made by serialization; the screen is filled from this copy.
	 */
	private CashDepositDetailsTO originalDepositTO = null;
	/**
	 * Query for the deposit details; must be set before fetchInitializationData runs.
	 */
	protected CashDepositQueryTO detailsQueryTO = null;

	@Override
	public void initializeAndLayoutComponents() {
		final CustomFocusTraversalPolicy policy = new CustomFocusTraversalPolicy(getListOfComponents());
		setFocusTraversalPolicy(policy);
		setFocusTraversalPolicyProvider(true);
		
		// Set before super.setup() so the flag already holds while the inherited setup runs.
		isDetailsUpdateRepairScreen = true;
		super.setup();
		
		getCustomerBatchRefTxt().requestFocus();
	}

	@Override
	public Object fetchInitializationData() {
		final Map<String, TransferObject> listResults = new HashMap<String, TransferObject>();
		listResults.put("CashStoreList", FlowFactory.getInstance().getFlowController().getTO("CashStoreList"));
		// Keys used here must match the ones setInitializationDataOnScreen reads back.
		listResults.put("CashDepositDetails", FlowFactory.getInstance().getFlowController().getTO("CashDepositRepairDetails", detailsQueryTO));
		
		return listResults;
	}
	
	@Override
	public void setInitializationDataOnScreen(Object dataFromFetch) {
		// Runs first because the status lookup below reads statusMap.
		setStatusMap();
		
		if(dataFromFetch != null) {
			@SuppressWarnings("unchecked")
			Map<String, TransferObject> data = (HashMap<String, TransferObject>) dataFromFetch;
			CashStoreListTO cashStoreListTO = (CashStoreListTO) data.get("CashStoreList");
			currentDepositTO = (CashDepositDetailsTO) data.get("CashDepositDetails");
			
			if (cashStoreListTO != null) {
				listCashStoreTO = cashStoreListTO.getList();
			}
		}

		// currentDepositTO must be non-null here, either from the fetched map or from
		// setCurrentDepositTO; otherwise the status check below throws.
		originalDepositTO = (CashDepositDetailsTO) SerializationUtils.clone(currentDepositTO);
		
		// Assign local ids to the bags
		setupBagList();
		
		//Set Cash Deposit status 
		if(currentDepositTO.getStatus() != null && statusMap.get(currentDepositTO.getStatus()) != null) {
			// Status text is set only when the deposit has a status and statusMap has an entry for
			// it.
			setCashDespositStatusTxt(statusMap.get(currentDepositTO.getStatus()).getDisplayName());
		}
		
		getCashCentreDestinationTxt().setEditable(false);
		
		//Set Store list
		setStoreList();
		setStoreCbx(getStoreNameCbx(), getStoreList());
		
		//Set DepositAccountNumber
		setAccountList();
		// The account list is built on the line before, so the combo box gets the filtered
		// accounts.
		setAccountCbx(getDepositAccountNumberCbx(), accountList);
		
		setDateCreatedTxt(DateConverter2.renderDateAsString(originalDepositTO.getDateCreated(),SBDateFormats.SHORT, SBDateFormats.NONE , SBTimeZones.USER));
		getCashDespositTxt().setText(currentDepositTO.getCashDepositTypeTO().getCashDepositTypeName());
		
		setBagTOList(originalDepositTO.getCashDepositBagTO());
		
		//Total
		setTotalAmountTxt(CurrencyDetails.getInstance().getformattedAmount(Locale.getDefault(), String.valueOf(calculateTotalDepositAmount(originalDepositTO.getCashDepositBagTO()))));

		//Bags
		getTable().getSBTable3().setData(getDataList(originalDepositTO.getCashDepositBagTO()));
		
		setCustomerBatchRefTxt(originalDepositTO.getCustomerBatchReference());
		// Runs after both combo boxes are filled, because these look up matching entries among
		// their items.
		setupSelectedStoreAndCentre();
		setupAccount();

		// The sorter is attached, bound to the table's model, and given a bag comparator for
		// column 0.
		getTable().getSBTable3().setRowSorter(sorter);
		sorter.setModel(getTable().getSBTable3().getModel());
		sorter.setComparator(0, new CDBagComparator<>());
	}

	// Only accounts with a domestic number of at most 11 characters are offered
	@Override
	public void setAccountList(){
		accountList = new ArrayList<CDAccountEntity>();
		// Domestic numbers of 11 characters or fewer are kept and longer ones skipped. For
		// example, an 11-character number is offered and a 12-character one is not; a null number
		// would throw here.
		for(AccountTO to : currentDepositTO.getCashDepositTypeTO().getAccountList()){
			String accNum = to.getDomesticAccountNumber();
			if(accNum.length()<=11){
				accountList.add(new CDAccountEntity(accNum, to));
			}
		}
	}
	
	@Override
	protected void setupCRUDTO() {
		// The inherited setup runs first; the repair-specific action, key and version then replace
		// what it set.
		super.setupCRUDTO();
		
		this.cashDepositCRUDTO.setAction("R");
		this.cashDepositCRUDTO.setEntityKey(getCurrentDepositTO().getEntityKey());
		this.cashDepositCRUDTO.setVersionNumber(getCurrentDepositTO().getVersionNumber());
	}
	
	@Override
	public void notifyAction(String actionKey) {
		if("Submit".equals(actionKey)){
			setupCRUDTO();
		}
		
		// Reset happens only when wrnResetMessage returns true.
		if("Reset".equals(actionKey) && wrnResetMessage()){
			reset();
		}
		
		if("UpdateBag".equals(actionKey)){
			SBTable3 table = getTable().getSBTable3();

			int row1 = table.getSelectedRow();
			// The selected view row is turned into a model row, so the right bag is found even
			// when the sorter has reordered rows.
			int row = table.convertRowIndexToModel(row1);

			SBTableModel3 model = getTable().getSBAbstractTable3().getTableModel();
			// The bag is found through the local id column rather than the row position.
			Long bagId = (Long)model.getAbsoluteValueAt(row, "LocalBagId");
			
			setBagTO(getBagById(bagId, bagTOList));
		}
		
		if("AddBag".equals(actionKey)){
			// With null, no existing bag is chosen for the add.
			setBagTO(null);
		}
	}

	private void resetError() {
		getStoreNameCbx().resetError();
		getDepositAccountNumberCbx().resetError();
		getCustomerBatchRefTxt().resetError();
	}
	
	private void reset() {
		// Any edits on the old copy are dropped by making a new copy from currentDepositTO. The
		// same fields are then filled as on first load, except the status and the store and
		// account lists.
		originalDepositTO = (CashDepositDetailsTO) SerializationUtils.clone(currentDepositTO);
		
		resetMessage();
		resetError();
		setTotalAmountTxt(CurrencyDetails.getInstance().getformattedAmount(Locale.getDefault(), String.valueOf(calculateTotalDepositAmount(originalDepositTO.getCashDepositBagTO()))));
		setBagTOList(originalDepositTO.getCashDepositBagTO());
		getTable().getSBTable3().setData(getDataList(originalDepositTO.getCashDepositBagTO()));
		setCustomerBatchRefTxt(originalDepositTO.getCustomerBatchReference());
		setupSelectedStoreAndCentre();
		setupAccount();
		setDateCreatedTxt(DateConverter2.renderDateAsString(originalDepositTO.getDateCreated(),SBDateFormats.SHORT, SBDateFormats.NONE , SBTimeZones.USER));
	}
	
	private void setupBagList() {
		// Ids run 0, 1, 2 … in list order, so a deposit with three bags gets ids 0, 1 and 2.
		long id = 0;
		for(CashDepositBagTO bagTO : currentDepositTO.getCashDepositBagTO()) {
			bagTO.setCashDepositBagId(id++);
		}
	}
	
	private void setupSelectedStoreAndCentre() {
		for (int i = 0; i < getStoreNameCbx().getItemCount(); i++) {
			CDStoreEntity entity = (CDStoreEntity) getStoreNameCbx().getItemAt(i);
			// Nothing is selected when the stored store name is empty or the deposit has no cash
			// store.
			if(StringUtils.isNotEmpty(originalDepositTO.getStoreName()) && originalDepositTO.getCashStoreTO() != null) {
				// The first entry whose short name equals the stored name is selected, and its
				// cash centre name is shown; if none match, the selection stays as it was.
				if (entity.getShortName().equals(originalDepositTO.getStoreName())) {
					getStoreNameCbx().setSelectedIndex(i);
					setCashCentreDestinationTxt(originalDepositTO.getCashStoreTO().getCashCentreTO().getName());
					break;
				}
			}
		}
	}
	
	private void setupAccount() {
		for (int i = 0; i < getDepositAccountNumberCbx().getItemCount(); i++) {
			CDAccountEntity entity = (CDAccountEntity) getDepositAccountNumberCbx().getItemAt(i);
			// With no stored deposit account, nothing is selected; otherwise the first exact
			// number match is chosen.
			if(originalDepositTO.getDepositAccount() != null) {
				if (entity.getAccountNumber().equals(originalDepositTO.getDepositAccount())) {
					getDepositAccountNumberCbx().setSelectedIndex(i);
					break;
				}
			}
		}
	}
	
	public CashDepositDetailsTO getCurrentDepositTO() {
		return currentDepositTO;
	}

	public void setCurrentDepositTO(CashDepositDetailsTO currentDepositTO) {
		this.currentDepositTO = currentDepositTO;
	}

	public CashDepositQueryTO getDetailsQueryTO() {
		return detailsQueryTO;
	}

	public void setDetailsQueryTO(CashDepositQueryTO detailsQueryTO) {
		this.detailsQueryTO = detailsQueryTO;
	}
}
