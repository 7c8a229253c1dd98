/*
 * Sums one amount column of a transaction table and writes the total, formatted for the user's
 * locale with the currency, into a label. If a row's cleaned amount appears within the localized
 * hide-amount text, the label shows that text instead. If any row lacks the amount key, the label
 * is left untouched and the method returns false.
 */
package za.co.sb.payments.client.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;

import za.co.sb.core.client.authentication.UserSingleton;
import za.co.sb.core.client.components.label.SBLabel;
import za.co.sb.core.client.components.table.SBScrollableTable3;
import za.co.sb.core.client.internationalizer.Internationalizer;
import za.co.sb.core.datamodel.Data;
import za.co.sb.platform.common.utils.currency.CurrencyDetails;

public class OwnTransferUtils {
	
	 /**
	  * Resource key whose localized value is both the hidden-amount marker and the text shown in
	  * its place.
	  */
	 public static final String PAY_INI_HIDE_DEBIT_AMOUNT = "PAY_INIhideDebitAmount";
	
	 public static final String ACCOUNTCURRENCYAMOUNT ="AccountCurrencyAmount";
	 
	 public static final String ACCOUNTCURRENCY ="AccountCurrency";
	 
	 public static final String YES ="YES";

	public static final String TRANSACTION_SUCCESSFULL = "TS";
	
	public static final String CURRENCYCODE = "CurrencyCode";
	
	public static final String STATUSDESC = "StatusDesc";
	
	public static final String BILLINGACCOUNT ="BillingAccount";
	
	public static final String VIEW_BILLING_ACCOUNT = "View billing account";
	
	private OwnTransferUtils() {
		
	};
	
	/**
	 * This method calculate total credit amount for CreditOwnTransfer,DebitOwnTransfer
	 * and also show one amount for all transactions if the property set in the properties response.
	 * If one amount not set it will display one amount for each transactions.
	 * @param transactionTable
	 * @param creditTotalValue
	 * @param currency
	 * @param amountDataKey
	 * @return
	 */
	public static boolean calculateTotalDrOrCrAmt(SBScrollableTable3 transactionTable, SBLabel creditTotalValue, String currency,String amountDataKey) {
		boolean isTotalCrAmtCalculated = false;
		// A null table, model or data list returns false without touching the label.
		if (transactionTable != null && transactionTable.getSBAbstractTable3().getTableModel() != null) {
			if (transactionTable.getSBAbstractTable3().getTableModel().getData() != null) {
				boolean isHideAmtEnabled = false;
				boolean creditAmtAvailable = true;
				BigDecimal total = BigDecimal.valueOf(0);
				total.setScale(2, RoundingMode.HALF_UP);
				String totalAmt = "";
				String displayOnFinalAudit = Internationalizer.getInstance().retrieveValue(PAY_INI_HIDE_DEBIT_AMOUNT);

				List<Data> dataList = transactionTable.getSBAbstractTable3().getTableModel().getData();
				
				for (Data data : dataList) {
					// One row without the amount key stops the loop and makes the whole
					// calculation report false.
					if (data.hasValueKey(amountDataKey)) {
						String amt = getAmount(data.getValue(amountDataKey));
						// For example, "1,250.50 (ZAR)" is cleaned to "1250.50", which is not in
						// the hide text, so it is added to the total.
						if (!displayOnFinalAudit.contains(amt)) {
							// A cleaned value that is not numeric throws NumberFormatException
							// from the BigDecimal constructor.
							total = total.add(new BigDecimal(amt));
						} else {
							isHideAmtEnabled = true;
							break;
						}
					} else {
						creditAmtAvailable = false;
						break;
					}
				}

				// True is returned in both display cases, whether the total or the hide text was
				// shown.
				if (creditAmtAvailable) {
					if (isHideAmtEnabled) {
						creditTotalValue.setText(displayOnFinalAudit);
					} else {
						totalAmt = CurrencyDetails.getInstance().getFormattedAmount(UserSingleton.getLocale(), total.toString(), currency);
						creditTotalValue.setText(totalAmt + " (" + currency + ")");
					}
					isTotalCrAmtCalculated = true;
				}
			}
		}
		return isTotalCrAmtCalculated;
	}

	/**
	 * Null becomes "0.0", which adds nothing, and otherwise commas are removed and only the text
	 * before the first "(" is kept, trimmed.
	 */
	private static String getAmount(String value) {
		if (value == null) {
			return "0.0";
		}
		if (value.contains(",")) {
			value = value.replaceAll(",", "");
		}
		return value.split("\\(")[0].trim();
	}
	
}
