/*
 * Checks whether each credit account listed in a table belongs to the same customer as the
 * ordering account, and removes the rows that do not. creditDebitCIFNumberMatchCheck drives the
 * sequence. It collects distinct credit accounts from the table into a request and sends it
 * through the flow controller. It then records each account's match result in the static
 * creditaccountHolderDetails map and, after the user acknowledges an error dialog, strips the
 * mismatched rows. The map is rebuilt on every check and read by the later steps, so those steps
 * depend on running in that order against an unchanged table.
 */
package za.co.sb.payments.client.instructions.view;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import javax.swing.JOptionPane;

import za.co.sb.core.client.components.dialog.SBI18NDisplayDialog;
import za.co.sb.core.client.components.navigation.FlowFactory;
import za.co.sb.core.client.components.navigation.SBMessage;
import za.co.sb.core.client.components.table.SBAbstractTable3;
import za.co.sb.core.datamodel.Data;
import za.co.sb.payments.instructionservice.to.AccountOwnerDetailsListTO;
import za.co.sb.payments.instructionservice.to.AccountOwnerDetailsTO;
import za.co.sb.payments.instructionservice.to.InstrumentTO;

/**
 * MetoMeAssister helper class
 *
 */
public class MetoMeAssister {
	
	/**
	 * Maps a getKey account key to whether that account matches the ordering owner; every table
	 * row starts as true and backend results overwrite it.
	 */
	public static Map<String, Boolean> creditaccountHolderDetails;
	/**
	 * Returns true only for a non-null instrument whose match value equals "Yes" ignoring case;
	 * null or any other value gives false.
	 */
	public static boolean isDebitAndCreditCustomerMatch(InstrumentTO instrumentTO){
		if(instrumentTO!=null){
			return "Yes".equalsIgnoreCase(instrumentTO.getDebitAndCreditCustomerMatch());
		}
		return false;
	}

	public static void creditDebitCIFNumberMatchCheck(
			SBAbstractTable3 creditAccountTable, AccountOwnerDetailsTO orderingaccountOwnerDetailsTO) { 
				int returnValue;
				AccountOwnerDetailsListTO accountOwnerDetailsListTO = new AccountOwnerDetailsListTO();
				accountOwnerDetailsListTO.setOwnerAccount(orderingaccountOwnerDetailsTO);
				//ReadCrediAccounts and set in TO
				prepareCreditAccountHolderDetails(creditAccountTable, accountOwnerDetailsListTO);
				
				//Invoke BackEnd 
				accountOwnerDetailsListTO = (AccountOwnerDetailsListTO)FlowFactory.getInstance().getFlowController().getTO("fetchAccountOwnerDetails", accountOwnerDetailsListTO);
			
				//If DIF Number <> CIF Number   display modal dialog accordingly
				
				if(isCustomerMatchFailed(accountOwnerDetailsListTO)){
					SBMessage message = new SBMessage(SBMessage.ERROR_MESSAGE, "PAY_ERRCustomerMatchCheck");
					String[] options = { "INIok" };
					// The dialog offers one option, so a return of 0 means the user pressed it;
					// any other return leaves the table untouched.
					returnValue = SBI18NDisplayDialog.showI18NOptionsDialog(message, "INIerror",
							JOptionPane.YES_NO_OPTION, JOptionPane.ERROR_MESSAGE, options);
					// 0 is the "INIok" option
					if (returnValue == 0)
					{
						removeCIFNumberMisMatchedTransaction(creditAccountTable);
					}
				
				}
			}
	
	/**
	 * Joins the three parts with "|", e.g. "1001", "ABCDEFGH", "USD" gives "1001|ABCDEFGH|USD"; a
	 * null part is appended as "null".
	 */
	private static String getKey(String accountNumber, String accountBic, String accountCurrency)
	{
		StringBuilder sb = new StringBuilder();
		sb.append(accountNumber).append("|").append(accountBic).append("|")
		.append(accountCurrency);
		return sb.toString();
	}
	
	private static AccountOwnerDetailsListTO prepareCreditAccountHolderDetails(SBAbstractTable3 creditAccountTable, AccountOwnerDetailsListTO accountOwnerDetailsListTO)
	{
		// Replaces the shared map on every call, discarding results from any earlier check.
		creditaccountHolderDetails = new HashMap<String, Boolean>();
		Data data = null;
		for (int rowCount = 0; rowCount < creditAccountTable.getRowCount(); rowCount++)
		{

			data = creditAccountTable.getDataForRow(rowCount);

			AccountOwnerDetailsTO accountOwnerDetails = new AccountOwnerDetailsTO();
			accountOwnerDetails.setAccountNumber(data.getValue("DomesticAccountNumber"));
			// Only the first 8 characters of the BIC are kept, so a BicCode shorter than 8 throws
			// StringIndexOutOfBoundsException; removeCIFNumberMisMatchedTransaction repeats the
			// same truncation so its keys line up.
			accountOwnerDetails.setBic(data.getValue("BicCode").substring(0, 8));
			accountOwnerDetails.setCurrency(data.getValue("CurrencyCode"));

			// Rows sharing account number, 8-character BIC and currency add one request entry, yet
			// each of those rows later looks up the same key.
			if (!creditaccountHolderDetails.containsKey(getKey(accountOwnerDetails.getAccountNumber(), accountOwnerDetails.getBic(), accountOwnerDetails.getCurrency())))
			{
				accountOwnerDetailsListTO.addAllAccountDetails(accountOwnerDetails);
			}
			creditaccountHolderDetails.put(getKey(accountOwnerDetails.getAccountNumber(), accountOwnerDetails.getBic(), accountOwnerDetails.getCurrency()), true);
		}
		return accountOwnerDetailsListTO;
	}
	
	private static void removeFailedRecord(String dataValue, SBAbstractTable3 table)
	{
		Data data = null;
		List<Data> dataList = new ArrayList<Data>();

		for (int i = 0; i < table.getRowCount(); i++)
		{
			data = table.getDataForRow(i);
			// Keeps only rows without the given key; a row that carries it is dropped whatever its
			// value.
			if (!(data.hasValueKey(dataValue)))
			{
				dataList.add(data);
			}
		}
		table.removeAllRows();
		table.setData(dataList);

	}
	
	private static boolean isCustomerMatchFailed(AccountOwnerDetailsListTO accountOwnerDetailsListTO)
	{
		boolean matchFailed = false;
		// A null result list counts as no mismatch and leaves every key true.
		if (accountOwnerDetailsListTO.getAccountOwnerDetailsTO() != null)
		{
			for (AccountOwnerDetailsTO creditAcccountDetails : accountOwnerDetailsListTO.getAccountOwnerDetailsTO())
			{
				creditaccountHolderDetails.put(getKey(creditAcccountDetails.getAccountNumber(), creditAcccountDetails.getBic(),
						creditAcccountDetails.getCurrency()), creditAcccountDetails.isMatchesOwner());
				// One non-matching account fails the whole check, but the loop continues so every
				// returned account's flag is recorded.
				if (!creditAcccountDetails.isMatchesOwner()) { matchFailed = true; }
			}
		}
		return matchFailed;
	}

	private static void removeCIFNumberMisMatchedTransaction(SBAbstractTable3 creditAccountTable)
	{
		Data data = null;
		List<Data> dataList = new ArrayList<Data>();
		for (int rowCount = 0; rowCount < creditAccountTable.getRowCount(); rowCount++)
		{
			data = creditAccountTable.getDataForRow(rowCount);
			// Unboxes the stored Boolean, so every row's key must already be in the map; a row
			// added after prepareCreditAccountHolderDetails ran would give null and throw
			// NullPointerException. E.g. rows A and B with B flagged by the backend: B gets
			// metome=false, then removeFailedRecord keeps only A.
			if (!(creditaccountHolderDetails.get(getKey(data.getValue("DomesticAccountNumber"),
					data.getValue("BicCode").substring(0, 8), data
							.getValue("CurrencyCode")))))
				data.addValue("metome", "false");
			dataList.add(data);
		}
		// The table is reloaded with every row, flagged ones included, before removeFailedRecord
		// filters out those carrying metome.
		creditAccountTable.removeAll();
		creditAccountTable.setData(dataList);
		removeFailedRecord("metome", creditAccountTable);
	 }
	

}
