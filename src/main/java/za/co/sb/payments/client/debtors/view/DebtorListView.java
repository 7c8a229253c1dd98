/*
 * Shows the customer's debtors in a lazily loaded table, filtered by criteria read from the search
 * panel, and acts as the table's PagingTableOwner by supplying the query, the model key and the
 * row preparation. fetchInitializationData gets the init data and the first rows, and
 * setInitializationDataOnScreen fills the combos and then the table. The search and reset buttons,
 * and a return from another screen, load the rows again through the same setter. notifyAction
 * stores the chosen debtor or builds the audit records, and the getters at the end read them back
 * afterwards.
 */
package za.co.sb.payments.client.debtors.view;

import java.awt.FlowLayout;
import java.awt.GridBagLayout;
import java.util.ArrayList;
import java.util.List;

import za.co.sb.core.client.components.button.SBNavButton;
import za.co.sb.core.client.components.containers.FluentGridBagHelper;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.navigation.FlowFactory;
import za.co.sb.core.client.components.navigation.SBMessage;
import za.co.sb.core.client.components.navigation.ScreenComponent;
import za.co.sb.core.client.components.table.lazyloading.SBScrollableLazyTable;
import za.co.sb.core.client.components.table.paging.PagingTableOwner;
import za.co.sb.core.client.internationalizer.Internationalizer;
import za.co.sb.core.client.utils.country.CountryDetails;
import za.co.sb.core.common.to.EntityKeyQueryTO;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.reference.to.CountryTO;
import za.co.sb.core.to.ListQueryTransferObject;
import za.co.sb.payments.debtorservice.to.CounterPartyListTO;
import za.co.sb.payments.debtorservice.to.CustomerPaymentProfileTO;
import za.co.sb.payments.debtorservice.to.DebtorCRUDListTO;
import za.co.sb.payments.debtorservice.to.DebtorCRUDTO;
import za.co.sb.payments.debtorservice.to.DebtorDetailTO;
import za.co.sb.payments.debtorservice.to.DebtorInitTO;
import za.co.sb.payments.debtorservice.to.DebtorQueryTO;

/**
 * The debtor list: the criteria of {@link DebtorSearchPanel} over a lazily loaded table of the
 * customer's debtors ("fetchDebtorList"). A double click opens the debtor ("DebtorDetails"); the
 * buttons create or import debtors, show the unused debtors, and print the list or print or export
 * the audit report of the debtors listed.
 */
public class DebtorListView extends SBPanel implements ScreenComponent, PagingTableOwner {

	private static final long serialVersionUID = 1L;
	/**
	 * Read from the context class loader when the table is first built.
	 */
	private static final String TABLE_DESCRIPTOR = "pay_debtorList.xml";
	/** The status choices of the search: active and inactive entities (action N, S), then authorisation statuses. */
	private static final String[] STATUSES = {"N", "S", "ABA", "ACA", "ACI", "ACR"};

	private DebtorSearchPanel searchPanel = null;
	private SBScrollableLazyTable scrollableTable = null;
	/**
	 * One query object is reused, and every field is overwritten on each call, with null for blank
	 * criteria, so no criterion is left over from an earlier search.
	 */
	private final DebtorQueryTO queryTO = new DebtorQueryTO();
	/**
	 * Set only on "DebtorDetails", and kept until the next double click.
	 */
	private Long selectedDebtorKey = null;
	private String counterPartyName = null;
	/**
	 * Null until the first audit print or export, then rebuilt on each one.
	 */
	private DebtorCRUDListTO debtorCRUDListTO = null;
	/**
	 * Held only between fetchInitializationData and setInitializationDataOnScreen, which sets it
	 * back to null so a reload does not add the combo items again.
	 */
	private DebtorInitTO debtorInitTO = null;

	public void initializeAndLayoutComponents() {
		setLayout(new GridBagLayout());
		FluentGridBagHelper helper = new FluentGridBagHelper(this);
		helper.x(0).y(0).insets(5, 10, 5, 10).fillHoriz().weightX(1).weightY(0).anchorNW().add(getSearchPanel());
		helper.x(0).y(1).insets(5, 10, 5, 10).fillBoth().weightX(1).weightY(1).anchorNW().add(getScrollableTable());
		SBPanel buttons = new SBPanel();
		buttons.setLayout(new FlowLayout(FlowLayout.RIGHT, 10, 0));
		buttons.add(new SBNavButton("CreateDebtor", "PAY_INIcreateDebtor"));
		buttons.add(new SBNavButton("ImportDebtors", "PAY_INIimport"));
		buttons.add(new SBNavButton("UnusedDebtors", "PAY_INIunusedDebtors"));
		buttons.add(new SBNavButton("PrintAuditReport", "PAY_INIprintAuditReport"));
		buttons.add(new SBNavButton("ExportAuditTrailReport", "PAY_INIexportAuditReport"));
		buttons.add(new SBNavButton("PrintDebtors", "INIprint"));
		helper.x(0).y(2).insets(5, 10, 5, 10).fillHoriz().weightX(1).weightY(0).anchorNW().add(buttons);
		getSearchPanel().getSearchBtn().addActionListener(e -> reload());
		getSearchPanel().getReset().addActionListener(e -> {
			// Clears the fields before reload, so the query built for the table reads empty
			// criteria.
			getSearchPanel().doreset();
			reload();
		});
	}

	public DebtorSearchPanel getSearchPanel() {
		if (searchPanel == null) {
			searchPanel = new DebtorSearchPanel();
		}
		return searchPanel;
	}

	public SBScrollableLazyTable getScrollableTable() {
		if (scrollableTable == null) {
			scrollableTable = new SBScrollableLazyTable(Thread.currentThread().getContextClassLoader().getResourceAsStream(TABLE_DESCRIPTOR), this);
		}
		return scrollableTable;
	}

	/** The debtors, and the collection types the search offers. */
	public Object fetchInitializationData() {
		// The "initDebtor" call supplies the collection types for the search combo.
		debtorInitTO = (DebtorInitTO) FlowFactory.getInstance().getFlowController().getTO("initDebtor", new DebtorInitTO());
		return getScrollableTable().loadInitialData();
	}

	@SuppressWarnings("unchecked")
	public void setInitializationDataOnScreen(Object dataFromFetch) {
		if (debtorInitTO != null) {
			getSearchPanel().setCountryComboList(CountryDetails.getInstance().getCountryList());
			for (int i = 0; i < STATUSES.length; i++) {
				// The first two items are entity statuses and the rest are authorisation statuses
				// for action "C". Item index equals STATUSES index, which
				// getListTransfertObjectForPagingTable relies on.
				getSearchPanel().getstatusCombo().addItem(i < 2 ? Internationalizer.getInstance().retreiveEntityStatus(STATUSES[i])
						: Internationalizer.getInstance().retreiveAuthorisationStatus("C", STATUSES[i]));
			}
			// With no status chosen, the query sends neither an action nor an authorise status.
			getSearchPanel().getstatusCombo().setSelectedIndex(-1);
			getSearchPanel().setCollectionCombo(debtorInitTO.getPaymentProfileListTO() == null ? null : debtorInitTO.getPaymentProfileListTO().getPaymentProfiles());
			debtorInitTO = null;
		}
		// A null fetch result counts as no rows, so the "no debtors" message still shows.
		List<Data> rows = dataFromFetch == null ? new ArrayList<Data>() : (List<Data>) dataFromFetch;
		getScrollableTable().setInitialDataOnTable(rows);
		if (rows.isEmpty()) {
			setMessage(new SBMessage(SBMessage.INFORMATION_MESSAGE, "PAY_INInoDebtorsFound"));
		}
	}

	private void reload() {
		resetMessage();
		setInitializationDataOnScreen(getScrollableTable().loadInitialData());
		// Called after the rows are on screen, once the synchronous load has finished.
		FlowFactory.getInstance().getFlowController().deactivateGlasspane();
	}

	@Override
	public Object fetchNotifyReturnData(String originalActionKey) {
		return getScrollableTable().loadInitialData();
	}

	@Override
	public void setNotifyReturnDataOnScreen(String originalActionKey, Object dataFromFetch) {
		setInitializationDataOnScreen(dataFromFetch);
	}

	/**
	 * Keeps the debtor double clicked ("DebtorDetails"); to print or export, gathers the debtors listed:
	 * their rows for the list, their full records for the audit report.
	 */
	public void notifyAction(String action) {
		resetMessage();
		if ("DebtorDetails".equals(action)) {
			// validateScreen has already required a selected row for this action, so the index is
			// not -1.
			Data data = getScrollableTable().getTable().getDataForRow(getScrollableTable().getTable().getSelectedRow());
			selectedDebtorKey = Long.valueOf(data.getValue("EntityKey"));
			counterPartyName = data.getValue("CounterPartyName");
		} else if ("PrintAuditReport".equals(action) || "ExportAuditTrailReport".equals(action)) {
			debtorCRUDListTO = new DebtorCRUDListTO();
			List<DebtorCRUDTO> debtors = new ArrayList<DebtorCRUDTO>();
			// One "findDebtorById" call per listed row, so 30 rows take 30 calls before the report
			// can run.
			for (Data data : rows()) {
				EntityKeyQueryTO query = new EntityKeyQueryTO();
				query.setEntityKey(Long.valueOf(data.getValue("EntityKey")));
				debtors.add((DebtorCRUDTO) FlowFactory.getInstance().getFlowController().getTO("findDebtorById", query));
			}
			debtorCRUDListTO.setDebtorList(debtors);
		}
	}

	private List<Data> rows() {
		List<Data> rows = new ArrayList<Data>();
		for (int row = 0; row < getScrollableTable().getTable().getRowCount(); row++) {
			// Rows without data are skipped, so the result can be shorter than getRowCount.
			if (getScrollableTable().getTable().getDataForRow(row) != null) {
				rows.add(getScrollableTable().getTable().getDataForRow(row));
			}
		}
		return rows;
	}

	/** Printing or exporting needs a listed debtor; opening one needs a row. */
	@Override
	public boolean validateScreen(String action) {
		// Printing the list, or printing or exporting the audit report, with an empty list shows
		// an error and stops the action.
		if (("PrintDebtors".equals(action) || "PrintAuditReport".equals(action) || "ExportAuditTrailReport".equals(action)) && rows().isEmpty()) {
			setMessage(new SBMessage(SBMessage.ERROR_MESSAGE, "PAY_INInoDebtorsFound"));
			return false;
		}
		// Any other action passes, and "DebtorDetails" passes only when a row is selected.
		return !"DebtorDetails".equals(action) || getScrollableTable().getTable().getSelectedRow() >= 0;
	}

	/** The search criteria on screen; the combos hold display texts, turned into codes here. */
	public ListQueryTransferObject getListTransfertObjectForPagingTable() {
		DebtorSearchPanel search = getSearchPanel();
		queryTO.setCustomerKey(FlowFactory.getInstance().getFlowController().getCustomerContext().getCustomerId());
		queryTO.setCounterPartyName(text(search.getdebtorNameField().getText()));
		queryTO.setReferenceIDX(text(search.getdebtorCodeField().getText()));
		queryTO.setAccountNumber(text(search.getaccountNumberField().getText()));
		queryTO.setIban(text(search.getibanField().getText()));
		queryTO.setBranchSortCode(text(search.getsortCodeField().getText()));
		queryTO.setBicCode(text(search.getbicField().getText()));
		queryTO.setBankName(text(search.getbankNameField().getText()));
		queryTO.setAccountType(text(search.getaccountTypeField().getText()));
		Object country = search.getcountryCombo().getSelectedItem();
		// Anything other than a CountryTO, including no selection, sends no country code.
		queryTO.setCountryCode(country instanceof CountryTO ? ((CountryTO) country).getCountryCode() : null);
		Object collectionType = search.getcollectionTypeCombo().getSelectedItem();
		// A payment profile gives its name, any other item gives its text, and no item gives null.
		queryTO.setCollectionTypeName(collectionType instanceof CustomerPaymentProfileTO ? ((CustomerPaymentProfileTO) collectionType).getCustomerPaymentProfileName()
				: collectionType == null ? null : collectionType.toString());
		int status = search.getstatusCombo().getSelectedIndex();
		// Index 1 gives action "S" with no authorise status. Index 3 gives authorise status "ACA"
		// with no action. Index -1 gives neither.
		queryTO.setAction(status >= 0 && status < 2 ? STATUSES[status] : null);
		queryTO.setAuthoriseStatus(status >= 2 && status < STATUSES.length ? STATUSES[status] : null);
		return queryTO;
	}

	private static String text(String value) {
		// For example, "  Smith " becomes "Smith", and a blank or null value becomes null, so that
		// criterion is left out of the query.
		return value == null || value.trim().isEmpty() ? null : value.trim();
	}

	public String getModelKeyForPagingTable() {
		return "fetchDebtorList";
	}

	/** Adds each row's status text (active, or its authorisation status). */
	public List<Data> preParseDataForPagingTable(List<Data> dataList) {
		for (Data data : dataList) {
			// Rows with action "N" show the active status text. Any other row shows the text for
			// its action and authorise status together.
			data.addValue("StatusDesc", "N".equals(data.getValue("Action")) ? Internationalizer.getInstance().retreiveEntityStatus("N")
					: Internationalizer.getInstance().retreiveAuthorisationStatus(data.getValue("Action"), data.getValue("AuthoriseStatus")));
		}
		return dataList;
	}

	public Long getSelectedDebtorKey() {
		return selectedDebtorKey;
	}

	public String getCounterPartyName() {
		return counterPartyName;
	}

	/** The debtors listed, for the list print popup. */
	public CounterPartyListTO getPrintListTO() {
		// Built only from the values in the table rows, without a service call, unlike the audit
		// report.
		CounterPartyListTO list = new CounterPartyListTO();
		for (Data data : rows()) {
			DebtorDetailTO debtor = new DebtorDetailTO();
			debtor.setReferenceIDX(data.getValue("ReferenceIDX"));
			debtor.setCounterPartyName(data.getValue("CounterPartyName"));
			debtor.setAccountNumber(data.getValue("AccountNumber"));
			debtor.setStatusDesc(data.getValue("StatusDesc"));
			list.addDebtorDetail(debtor);
		}
		return list;
	}

	public DebtorCRUDListTO getDebtorCRUDListTO() {
		return debtorCRUDListTO;
	}
}
