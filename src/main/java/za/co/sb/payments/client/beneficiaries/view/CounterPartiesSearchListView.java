/*
 * Searches a customer's beneficiaries page by page and turns the user's row choices into the
 * values the next screen reads. The fetch methods load data, and the matching set...OnScreen
 * methods show it. fetchInitializationData must run first, because it loads the payment profiles
 * that setInitializationDataOnScreen puts in the combo. As paging owner, the lazy table calls back
 * getListTransfertObjectForPagingTable, getModelKeyForPagingTable and preParseDataForPagingTable
 * for every load. notifyAction records the opened beneficiary or the keys to print, and the
 * getters expose them.
 */
package za.co.sb.payments.client.beneficiaries.view;

import java.awt.FlowLayout;
import java.awt.GridBagLayout;
import java.util.ArrayList;
import java.util.List;

import javax.swing.SwingUtilities;

import za.co.sb.core.client.components.button.SBNavButton;
import za.co.sb.core.client.components.containers.FluentGridBagHelper;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.navigation.FlowFactory;
import za.co.sb.core.client.components.navigation.SBMessage;
import za.co.sb.core.client.components.navigation.ScreenComponent;
import za.co.sb.core.client.components.table.lazyloading.SBScrollableLazyTable;
import za.co.sb.core.client.components.table.paging.PagingTableOwner;
import za.co.sb.core.client.internationalizer.Internationalizer;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.reference.to.CountryTO;
import za.co.sb.core.to.ListQueryTransferObject;
import za.co.sb.payments.beneficiary.to.BeneficiaryQueryTO;
import za.co.sb.payments.beneficiary.to.CreateBeneficiaryInitTO;
import za.co.sb.payments.beneficiary.to.CustomerPaymentProfileTO;

/**
 * The beneficiary list: the search criteria of {@link SearchPanel} over a lazily loaded table of
 * the customer's beneficiaries ("fetchBeneficiaryList"). A double click opens the beneficiary
 * ("BeneficiaryDetails"); the buttons create or import beneficiaries, print the list and show the
 * unused beneficiaries.
 */
public class CounterPartiesSearchListView extends SBPanel implements ScreenComponent, PagingTableOwner {

	private static final long serialVersionUID = 1L;
	private static final String TABLE_DESCRIPTOR = "pay_beneficiaryList.xml";
	/** The status choices of the search: active and inactive entities (action N, S), then authorisation statuses. */
	private static final String[] STATUSES = {"N", "S", "ABA", "ACA", "ACI", "ACR"};

	private SearchPanel searchPanel = null;
	private SBScrollableLazyTable scrollableTable = null;
	/**
	 * One query object is reused for every load. Each call reassigns every criterion, so no old
	 * filter carries over.
	 */
	private final BeneficiaryQueryTO queryTO = new BeneficiaryQueryTO();
	/**
	 * This stays null until a row is opened through "BeneficiaryDetails".
	 */
	private Long selectedBeneficiaryKey = null;
	private String beneficiaryName = null;
	/**
	 * Each print action replaces this list rather than adding to it.
	 */
	private ArrayList<Long> beneficiaryKeys = new ArrayList<Long>();
	/** The customer's payment types, the choices of the search's payment type. */
	private List<CustomerPaymentProfileTO> paymentProfiles = null;

	/**
	 * The table has weightY 1, so it takes all extra height. The search panel and the
	 * right-aligned button row keep their own heights.
	 */
	public void initializeAndLayoutComponents() {
		setLayout(new GridBagLayout());
		FluentGridBagHelper helper = new FluentGridBagHelper(this);
		helper.x(0).y(0).insets(5, 10, 5, 10).fillHoriz().weightX(1).weightY(0).anchorNW().add(getSearchPanel());
		helper.x(0).y(1).insets(5, 10, 5, 10).fillBoth().weightX(1).weightY(1).anchorNW().add(getScrollableTable());
		SBPanel buttons = new SBPanel();
		buttons.setLayout(new FlowLayout(FlowLayout.RIGHT, 10, 0));
		// The buttons are not kept in fields. Their action names must match the strings tested in
		// notifyAction and validateScreen.
		buttons.add(new SBNavButton("CreateBeneficiary", "INIcreateBeneficiary"));
		buttons.add(new SBNavButton("ImportBeneficiaries", "PAY_INIimport"));
		buttons.add(new SBNavButton("UnusedBeneficiaries", "PAY_INIunuseableBeneficiarieList"));
		buttons.add(new SBNavButton("PrintBeneficiaries", "INIprint"));
		helper.x(0).y(2).insets(5, 10, 5, 10).fillHoriz().weightX(1).weightY(0).anchorNW().add(buttons);
	}

	public SearchPanel getSearchPanel() {
		if (searchPanel == null) {
			searchPanel = new SearchPanel(this);
		}
		return searchPanel;
	}

	public SBScrollableLazyTable getScrollableTable() {
		if (scrollableTable == null) {
			// Passing this as owner makes the table call the paging methods below whenever it
			// loads.
			scrollableTable = new SBScrollableLazyTable(Thread.currentThread().getContextClassLoader().getResourceAsStream(TABLE_DESCRIPTOR), this);
		}
		return scrollableTable;
	}

	public Object fetchInitializationData() {
		// The profiles are fetched once per instance, and later fetches reuse them.
		if (paymentProfiles == null) {
			paymentProfiles = ((CreateBeneficiaryInitTO) FlowFactory.getInstance().getFlowController().getTO("initCreateBeneficiary",
					new CreateBeneficiaryInitTO())).getPaymentProfileListTO().getPaymentProfiles();
		}
		// This loads the first page with the criteria currently on screen.
		return getScrollableTable().loadInitialData();
	}

	@SuppressWarnings("unchecked")
	public void setInitializationDataOnScreen(Object dataFromFetch) {
		// The combo is filled only while it is empty, so a reload keeps the user's payment type
		// choice.
		if (getSearchPanel().getPaymentProfileCmbox().getItemCount() == 0) {
			getSearchPanel().setPaymentProfiles(paymentProfiles);
		}
		// Null fetch data is treated as no rows.
		List<Data> rows = dataFromFetch == null ? new ArrayList<Data>() : (List<Data>) dataFromFetch;
		getScrollableTable().setInitialDataOnTable(rows);
		if (rows.isEmpty()) {
			setMessage(new SBMessage(SBMessage.INFORMATION_MESSAGE, "INInoBeneficiariesFound"));
		}
	}

	/** Runs the search again with the criteria on screen (the search panel's Search and Reset). */
	public void reloadDataOnScreen() {
		// The rows load on the calling thread. The screen update is posted to the Swing event
		// thread.
		final List<Data> rows = getScrollableTable().loadInitialData();
		SwingUtilities.invokeLater(() -> setInitializationDataOnScreen(rows));
	}

	@Override
	public Object fetchNotifyReturnData(String originalActionKey) {
		// On return from another screen, the search reruns with the criteria still on screen.
		return getScrollableTable().loadInitialData();
	}

	@Override
	public void setNotifyReturnDataOnScreen(String originalActionKey, Object dataFromFetch) {
		// The returned rows go through the same display path as the first load, including the
		// empty message.
		setInitializationDataOnScreen(dataFromFetch);
	}

	/**
	 * Keeps the beneficiary double clicked ("BeneficiaryDetails") and, to print, the keys of the
	 * beneficiaries listed.
	 */
	public void notifyAction(String action) {
		// Any earlier message is cleared before the action is handled.
		resetMessage();
		if ("BeneficiaryDetails".equals(action)) {
			// This relies on validateScreen, which refuses "BeneficiaryDetails" with no selected
			// row. Long.valueOf throws if "EntityKey" is not numeric.
			Data data = getScrollableTable().getTable().getDataForRow(getScrollableTable().getTable().getSelectedRow());
			selectedBeneficiaryKey = Long.valueOf(data.getValue("EntityKey"));
			beneficiaryName = data.getValue("CounterPartyName");
		} else if ("PrintBeneficiaries".equals(action)) {
			beneficiaryKeys = new ArrayList<Long>();
			for (int row = 0; row < getScrollableTable().getTable().getRowCount(); row++) {
				Data data = getScrollableTable().getTable().getDataForRow(row);
				// Rows without data are skipped, so the key list can be shorter than the row
				// count.
				if (data != null) {
					beneficiaryKeys.add(Long.valueOf(data.getValue("EntityKey")));
				}
			}
		}
	}

	/** Opening a beneficiary needs a row; printing needs a listed beneficiary. */
	@Override
	public boolean validateScreen(String action) {
		// With no rows, printing is refused and an error message is shown.
		if ("PrintBeneficiaries".equals(action) && getScrollableTable().getTable().getRowCount() == 0) {
			setMessage(new SBMessage(SBMessage.ERROR_MESSAGE, "INInoBeneficiariesFound"));
			return false;
		}
		// Every action other than "BeneficiaryDetails" passes here. That one needs a selected row
		// (index 0 or more).
		return !"BeneficiaryDetails".equals(action) || getScrollableTable().getTable().getSelectedRow() >= 0;
	}

	/** The search criteria on screen; the combos hold display texts, turned into codes here. */
	public ListQueryTransferObject getListTransfertObjectForPagingTable() {
		SearchPanel search = getSearchPanel();
		// The customer key comes from the flow controller's context on every call.
		queryTO.setCustomerKey(FlowFactory.getInstance().getFlowController().getCustomerContext().getCustomerId());
		// text() turns a blank field into null, so an empty field adds no filter.
		queryTO.setCounterPartyName(text(search.getBeneficiaryNameTxtField().getText()));
		queryTO.setSurname(text(search.getSurnameTextField().getText()));
		queryTO.setReferenceIDX(text(search.getBeneficiaryTxtField().getText()));
		queryTO.setAccountNumber(text(search.getAccountNumberTxtfield().getText()));
		queryTO.setFromCode(text(search.getFromCodeTxtField().getText()));
		queryTO.setToCode(text(search.getToCodeTxtField().getText()));
		queryTO.setBankName(text(search.getBankNameTxtField().getText()));
		queryTO.setBranchSortCode(text(search.getSortCodeTxtField().getText()));
		queryTO.setBicCode(text(search.getBicSwiftTxtField().getText()));
		queryTO.setCdiNumber(text(search.getCdiNumberTxtField().getText()));
		// Only a CountryTO selection yields a code. Any other item, or no selection, gives null.
		queryTO.setCountryCode(search.getCountryCmbox().getSelectedItem() instanceof CountryTO ? ((CountryTO) search.getCountryCmbox().getSelectedItem()).getCountryCode() : null);
		queryTO.setClassification(search.getPaymentCategory(search.getPaymentCategoryCmbox().getSelectedIndex()));
		queryTO.setPaymentProfileKey(search.getPaymentProfileCmbox().getSelectedItem() instanceof CustomerPaymentProfileTO
				? ((CustomerPaymentProfileTO) search.getPaymentProfileCmbox().getSelectedItem()).getEntityKey() : null);
		// For the status index, 0 or 1 sets the action to "N" or "S" and clears the authorisation
		// status. Indexes 2 to 5 set the authorisation status and clear the action, so 3 gives
		// "ACA". The index -1 clears both.
		int status = search.getBenificiaryStatusCmbox().getSelectedIndex();
		queryTO.setAction(status >= 0 && status < 2 ? STATUSES[status] : null);
		queryTO.setAuthoriseStatus(status >= 2 && status < STATUSES.length ? STATUSES[status] : null);
		int entity = search.getEntityStatusCmbox().getSelectedIndex();
		// Entity indexes 0, 1 and 2 map to "E", "I" and "N", and -1 gives null. The combo must not
		// hold more than three entries.
		queryTO.setEntityType(entity < 0 ? null : new String[] {"E", "I", "N"}[entity]);
		return queryTO;
	}

	private static String text(String value) {
		// For example, " ab " becomes "ab", and "   " or null becomes null.
		return value == null || value.trim().isEmpty() ? null : value.trim();
	}

	public String getModelKeyForPagingTable() {
		// The lazy table fetches its pages through this model key.
		return "fetchBeneficiaryList";
	}

	/** Adds each row's status text (active, or its authorisation status). */
	public List<Data> preParseDataForPagingTable(List<Data> dataList) {
		for (Data data : dataList) {
			// Rows whose Action is "N" get the entity status text. All other rows get the
			// authorisation status text from Action and AuthoriseStatus. The rows are changed in
			// place, and the same list is returned.
			data.addValue("StatusDesc", "N".equals(data.getValue("Action")) ? Internationalizer.getInstance().retreiveEntityStatus("N")
					: Internationalizer.getInstance().retreiveAuthorisationStatus(data.getValue("Action"), data.getValue("AuthoriseStatus")));
		}
		return dataList;
	}

	public Long getSelectedBeneficiaryKey() {
		return selectedBeneficiaryKey;
	}

	public String getBeneficiaryName() {
		return beneficiaryName;
	}

	/** The detail screen is opened from the beneficiary list (not the unused or dormant list). */
	public String getBeneficiary() {
		return "Beneficiary";
	}

	public ArrayList<Long> getBeneficiaryKeys() {
		return beneficiaryKeys;
	}

	/** The beneficiaries are printed as they are listed: of the payment category searched for, else all. */
	public String getBeneficiaryType() {
		// With no category chosen (-1), the print type is "INIall". Indexes 0 to 2 pick from the
		// types below, so the combo must hold at most three entries.
		int category = getSearchPanel().getPaymentCategoryCmbox().getSelectedIndex();
		String[] types = {"INIdomesticOnly", "INIdomesticAndOrInternational", "PAY_INIcompany"};
		return Internationalizer.getInstance().retrieveValue(category < 0 ? "INIall" : types[category]);
	}
}
