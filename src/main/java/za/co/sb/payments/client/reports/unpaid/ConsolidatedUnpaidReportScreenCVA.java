/*
 * Drives the consolidated unpaid report screen: it loads the search form from the flow controller,
 * maps it to the view's form type and lets a lazily created view lay itself out and show it.
 * Search actions are validated first. The search then builds a query from the view's fields and
 * the selected account set, fetches the report list and fills each transaction's unpaid reason
 * description from an internationalised key. A mapped copy goes to the view's grid. The account
 * set is shared by the lookup return, the query builder and reset, and the last fetched list is
 * returned by fetchReportTO.
 */
package za.co.sb.payments.client.reports.unpaid;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.logging.Logger;

import za.co.sb.cashmanutils.to.TypeCastTransferObject;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.navigation.FlowFactory;
import za.co.sb.core.client.components.navigation.SBMessage;
import za.co.sb.core.client.components.navigation.ScreenComponent;
import za.co.sb.core.client.coreexceptions.TanzaniteBusinessException;
import za.co.sb.core.client.internationalizer.Internationalizer;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.transformer.DozerMapper;
import za.co.sb.payments.consolidatedunpaidservice.to.ConsolidatedUnpaidReportQueryTO;
import za.co.sb.payments.consolidatedunpaidservice.to.ConsolidatedUnpaidReportTO;
import za.co.sb.payments.consolidatedunpaidservice.to.ConsolidatedUnpaidReportTOList;
import za.co.sb.payments.consolidatedunpaidservice.to.ConsolidatedUnpaidSearchFormTO;
import za.co.sb.payments.consolidatedunpaidservice.to.ConsolidatedUnpaidTransactionTO;

public class ConsolidatedUnpaidReportScreenCVA extends SBPanel implements ScreenComponent {
	
	private static final Logger log = Logger.getLogger(ConsolidatedUnpaidReportScreenCVA.class.getName());

	/**
	 * Flow controller key used to fetch the report list with the query parameters.
	 */
	private static final String SEARCH_MODEL = "ConslolidatedUnpaidModel";
	
	/**
	 * Flow controller key for the search form data loaded at initialisation.
	 */
	private static final String SEARCH_FORM_MODEL = "ConslolidatedUnpaidSearchFormModel";

	private ConsolidatedUnpaidReportScreenViewCVA view;

	/**
	 * Accounts chosen through the account lookup; being a set, repeated selections of one account
	 * collapse to a single entry.
	 */
	private Set<String> accounts = new java.util.HashSet<String>();
	
	/**
	 * Result of the last search, null until one runs or if the flow returned nothing.
	 */
	private ConsolidatedUnpaidReportTOList list;

	public void initializeAndLayoutComponents() {
		getView().initializeAndLayoutComponents(this);
	}
	
	@Override
	public Object fetchInitializationData() {
		return FlowFactory.getInstance().getFlowController().getTO(SEARCH_FORM_MODEL);
	}

	public void setInitializationDataOnScreen(Object dataFromFetch) {
		ConsolidatedUnpaidSearchFormTO consUnpaidSearchForm = (ConsolidatedUnpaidSearchFormTO) dataFromFetch;
		

		// The flow returns the service transfer object, but the view takes the payments
		// consolidated type, so Dozer copies it across.
		za.co.sb.payments.to.consolidated.unpaid.ConsolidatedUnpaidSearchFormTO consUnpaidSearchFormTO = DozerMapper
				.map(consUnpaidSearchForm, za.co.sb.payments.to.consolidated.unpaid.ConsolidatedUnpaidSearchFormTO.class);

		
		getView().setInitializationDataOnScreen(consUnpaidSearchFormTO);

	}
	
	public void notifyAction(String actionKey) {
		// Both checks run independently; an action key matching neither is ignored.
		if (getView().getResetAction().equals(actionKey)) {
			reset();
		}

		if (getView().getSearchAction().equals(actionKey)) {
			search();
		}
		
	}

	public void notifyReturn(String name) {
		if (getView().getAccountLookupAction().equals(name)) {
			// None gives a blank field, one gives its number, and two or more give the translated
			// multiple-account placeholder, which getQueryParmeters later recognises.
			if (getAccounts().isEmpty()) {
				getView().getSearchField().setText("");
			} else if (getAccounts().size() == 1) {
				getView().getSearchField().setText(getAccounts().iterator().next());
			} else {
				getView().getSearchField().setText(Internationalizer.getInstance().retrieveValue("PAY_COMMON_INImultipleAccount"));
			}
		}
		
	}

	public boolean validateScreen(String action) {
		if (getView().getSearchAction().equals(action)) {
			// Earlier messages and field error state are cleared so only this run's problems show.
			resetMessage();
			getView().getSearchField().resetError();
			List<SBMessage> messages = new ArrayList<SBMessage>();
			try {
				// Whitespace-only input counts as empty; the message parameter is the translated
				// account number label.
				if (getView().getSearchField().getText().trim().equals("")) {
					String[] params = new String[1];
					params[0] = Internationalizer.getInstance().retrieveValue("PAY_COMMON_INIaccountNumber");
					getView().getSearchField().setInError("gERRmandatoryField");
					messages.add(new SBMessage(SBMessage.ERROR_MESSAGE, "gERRmandatoryField", params));
				}
				// Date range errors are added after the account error, so both can show together.
				List<SBMessage> dateErrors = getView().validateDateRange();
				if (dateErrors != null && !dateErrors.isEmpty()) {
					getView().clearDateRangeValidateResults();
					messages.addAll(dateErrors);
				}
				if (!messages.isEmpty()) {
					setMessages(messages);
					return false;
				}
				return true;
			} catch (TanzaniteBusinessException e) {
				return false;
			}
		}
		// Actions other than search need no validation.
		return true;
	}
	
	public void reset() {
		getView().reset();

		resetMessage();
		getView().getSearchField().resetError();
		// Clearing the set keeps earlier lookups out of the next query.
		getAccounts().clear();
	}
	
	@SuppressWarnings("unchecked")
	public void search() {
		try {
			list = (ConsolidatedUnpaidReportTOList) 
				TypeCastTransferObject.typeCast(FlowFactory.getInstance().getFlowController().getTO(SEARCH_MODEL, getQueryParmeters()));
			if (list != null) {
				// Descriptions are set on the fetched objects before mapping, so the grid copy
				// carries them.
				for (ConsolidatedUnpaidReportTO unpaidReportTO : list.getConsolidatedUnpaidList()) {
					for(ConsolidatedUnpaidTransactionTO transactionTO : unpaidReportTO.getTransactions()) {
						setConsoildatedUnpaidDesc(unpaidReportTO, transactionTO);
					}
					
				}
			}
			// The grid is populated whether or not the search found anything.
			getView().populateGridWithData(DozerMapper.map(list, za.co.sb.payments.to.consolidated.unpaid.ConsolidatedUnpaidReportTOList.class));
			
			// The no-match message shows on a null or empty result; this checks getList(), while
			// the loop above walks getConsolidatedUnpaidList().
			if (list == null || list.getList().isEmpty()) {
				setMessage(new SBMessage(SBMessage.INFORMATION_MESSAGE, "PAY_MSGnoMatchResult"));
			} else {
				resetMessage();
			}
		} catch (TanzaniteBusinessException e) {
			// A business exception is only logged; no message is shown to the user.
			log.warning("TanzaniteBusinessException in ConsolidatedUnpaidReportScreenCVA.search()"+e.getMessage());
		}
		

	}
	
	/**
	 * For an account BIC of ABCDZAJJ and reason code 4, the key becomes CONS_UNPAID_desc_ZA_4.
	 */
	private void setConsoildatedUnpaidDesc(ConsolidatedUnpaidReportTO unpaidReportTO, ConsolidatedUnpaidTransactionTO transactionTO) {
		try {
			// the description key is built from characters 5-6 of the account BIC and the unpaid reason code
			transactionTO.setUnpaidReasonDesc(Internationalizer.getInstance()
					.retrieveValue("CONS_UNPAID_desc_" + unpaidReportTO.getAccountBic().substring(4, 6) + "_"
							+ transactionTO.getTrnUnpaidReasonCode()));
			
		} catch (Exception e) {
			// Any exception, including a null or shorter than six character BIC, ends here and
			// leaves the description unchanged.
			log.warning("The specified code is not present in the Internationlized property file -" + unpaidReportTO.getAccountBic() + "-" + transactionTO.getTrnUnpaidReasonCode());
		}
		
	}

	
	protected ConsolidatedUnpaidReportQueryTO getQueryParmeters() throws TanzaniteBusinessException {
		ConsolidatedUnpaidReportQueryTO queryTO = DozerMapper.map(getView().getQueryParmeters(), ConsolidatedUnpaidReportQueryTO.class);
		
		// Copied before the set may be cleared below, so this query still carries the looked-up
		// accounts.
		queryTO.setAccounts(new ArrayList<String>(accounts));

		// a typed account replaces the looked-up selection unless the field shows the multiple-account placeholder
		String typedAccount = getView().getSearchField().getText();
		if (!Internationalizer.getInstance().retrieveValue("PAY_COMMON_INImultipleAccount").equals(typedAccount)) {
			queryTO.setTypedAccount(typedAccount);
			// Once a typed value is used, the lookup selection is dropped for later searches.
			getAccounts().clear();
		}
		
		return queryTO;
	}

	public ConsolidatedUnpaidReportTOList getConsolidatedUnpaidReportTOList() {
		return list;
	}
	
	public TransferObject fetchReportTO(Object objectFromSetup, String action) {
		return list;
	}

	public Set<String> getAccounts() {
		return accounts;
	}

	public void setAccounts(List<String> accounts) {
		// Replaces the set with a fresh copy, dropping duplicates; setSelectedAccounts instead
		// adds to the existing set.
		this.accounts = new java.util.HashSet<String>(accounts);
	}

	public void setSelectedAccounts(List<String> accounts) {
		this.accounts.addAll(accounts);
	}
	
	
	private ConsolidatedUnpaidReportScreenViewCVA getView() {
		
		// Created on first use, so every method can call getView() without depending on
		// initialisation order.
		if( view == null ) {
			view = new ConsolidatedUnpaidReportScreenViewCVA();
		}
		return view;
	}

}
