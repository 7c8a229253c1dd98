/*
 * Builds subscription change requests from an account table. Each row in the current list becomes
 * a subscribe request, and any account still left in the holder map afterwards becomes an
 * unsubscribe request. The holder map is changed in place: each subscribed row removes its key.
 * createAccountUnsubscriptionRequestList instead turns every given row into an unsubscribe request
 * and uses no holder.
 */
package za.co.sb.payments.client.utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import za.co.sb.core.datamodel.Data;
import za.co.sb.payments.inwardpaymenttypeservice.cva.to.ITTSubscriptionTO;

/**
 * Utility class for ITTAccountSubscrition.
 */
public final class ITTAccountSubscritionUtil {

	/**
	 * These are the keys read from each row. A missing key leaves the matching request field
	 * unset.
	 */
	private static final String CURRENCYCODE_CONSTANT = "CurrencyCode";
	private static final String SORTCODE_CONSTANT = "SortCode";
	private static final String BIC_CONSTANT = "Bic";
	private static final String ACCOUNT_NUMBER = "AccountNumber";
	private static final String ACCOUNT_KEY = "AccountKey";

	private ITTAccountSubscritionUtil() {
	}

	/**
	 * This method used to get subscriptionTOList.
	 * 
	 * @param updateAccountListHolder
	 * @param dataList
	 * @return
	 */
	public static List<ITTSubscriptionTO> getITTSubscriptionTOs(final Map<Long, Data> updateAccountListHolder,
			final List<Data> dataList) {
		return createITTSubTOsFromAccountTable(updateAccountListHolder, dataList);
	}

	/**
	 * This method is used to get ITTSubscriptionTO.
	 * 
	 * @param updateAccountListHolder
	 * @param dataList
	 * @return
	 */
	public static List<ITTSubscriptionTO> createITTSubTOsFromAccountTable(final Map<Long, Data> updateAccountListHolder,
			final List<Data> dataList) {
		// if no data return empty list.
		if (dataList == null) {
			// Returns an immutable empty list. The holder is not touched, so no unsubscribe
			// requests are made even if it has entries.
			return Collections.emptyList();
		}

		final List<ITTSubscriptionTO> ittSubscriptionTOs = new ArrayList<>();

		dataList.forEach(data -> {
			final ITTSubscriptionTO ittSubscriptionTO = createAccountSubscriptionRequest(data, updateAccountListHolder);
			ittSubscriptionTOs.add(ittSubscriptionTO);
		});
		// This must run after the subscribe loop, because only holder entries whose keys did not
		// appear in dataList remain by then. For example, holder keys {1,2,3} with rows for 1 and
		// 3 give subscribe requests for 1 and 3, then an unsubscribe for 2.
		createAccountUnsubscriptionRequest(ittSubscriptionTOs, updateAccountListHolder);
		return ittSubscriptionTOs;
	}

	/**
	 * 
	 * @param ittSubscriptionTOs
	 * @param updateAccountListHolder
	 * @return
	 */
	private static List<ITTSubscriptionTO> createAccountUnsubscriptionRequest(List<ITTSubscriptionTO> ittSubscriptionTOs,
			Map<Long, Data> updateAccountListHolder) {
		updateAccountListHolder.forEach((accountKey, accountDetails) -> {
			ittSubscriptionTOs.add(prepareUnsubscrtiptionAttribute(accountDetails));
		});

		return ittSubscriptionTOs;
	}

	/**
	 * Create subscription request
	 * 
	 * @param data
	 * @param updateAccountListHolder
	 * @return
	 */
	private static ITTSubscriptionTO createAccountSubscriptionRequest(Data data, Map<Long, Data> updateAccountListHolder) {
		return preapareSubscriptionAccountRequest(updateAccountListHolder, prepareSubUnsubscriptionCommonAttribute(data));
	}

	private static ITTSubscriptionTO preapareSubscriptionAccountRequest(Map<Long, Data> updateAccountListHolder,
			ITTSubscriptionTO ittSubscriptionTO) {
		ittSubscriptionTO.setSubscriptionRequired(true);
		// Removing the key keeps this account from also being unsubscribed by the later pass over
		// the holder.
		if (updateAccountListHolder.containsKey(ittSubscriptionTO.getAccountKey()))
			updateAccountListHolder.remove(ittSubscriptionTO.getAccountKey());

		return ittSubscriptionTO;
	}

	/**
	 * Prepare subscription common attribute of data.
	 * 
	 * @param data
	 * @return
	 */
	private static ITTSubscriptionTO prepareSubUnsubscriptionCommonAttribute(final Data data) {
		final ITTSubscriptionTO ittSubscriptionTO = new ITTSubscriptionTO();
		if (data.hasValueKey(ACCOUNT_KEY))
			ittSubscriptionTO.setAccountKey(Long.valueOf(data.getValue(ACCOUNT_KEY)));
		if (data.hasValueKey(ACCOUNT_NUMBER))
			ittSubscriptionTO.setAccountNumber(data.getValue(ACCOUNT_NUMBER));
		if (data.hasValueKey(BIC_CONSTANT))
			ittSubscriptionTO.setBic(data.getValue(BIC_CONSTANT));
		if (data.hasValueKey(SORTCODE_CONSTANT))
			ittSubscriptionTO.setSortCode(data.getValue(SORTCODE_CONSTANT));
		if (data.hasValueKey(CURRENCYCODE_CONSTANT))
			ittSubscriptionTO.setAccountCurrency(data.getValue(CURRENCYCODE_CONSTANT));
		return ittSubscriptionTO;
	}

	/**
	 * Prepare Unsubscrtiption Attribute.
	 * 
	 * @param accountDetails
	 * @return
	 */
	private static ITTSubscriptionTO prepareUnsubscrtiptionAttribute(final Data accountDetails) {
		// Built from the data stored in the holder, not from a table row, and flagged as not
		// requiring a subscription.
		ITTSubscriptionTO ittSubscriptionTO = prepareSubUnsubscriptionCommonAttribute(accountDetails);
		ittSubscriptionTO.setSubscriptionRequired(false);
		return ittSubscriptionTO;
	}

	/**
	 * Create Account Unsubscription request List
	 * 
	 * @param dataList
	 * @return
	 */
	public static List<ITTSubscriptionTO> createAccountUnsubscriptionRequestList(List<Data> dataList) {

		if (dataList == null) {
			return Collections.emptyList();
		}

		final List<ITTSubscriptionTO> ittSubscriptionTOs = new ArrayList<>();
		// Every row becomes an unsubscribe request, with no holder comparison.
		dataList.forEach(data -> {
			ittSubscriptionTOs.add(prepareUnsubscrtiptionAttribute(data));
		});
		return ittSubscriptionTOs;
	}

}
