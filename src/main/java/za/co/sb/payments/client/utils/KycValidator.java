/*
 * Checks the selected row of an account table in two stages, first KYC compliance and then account
 * status. A failure at either stage clears the selection, shows a localized error dialog and
 * returns false. The KycLegalEntity flag decides when it is present, and KycAccountFeed is
 * consulted only when that flag is null.
 */
package za.co.sb.payments.client.utils;

import javax.swing.JOptionPane;

import za.co.sb.core.client.components.table.SBTable3;
import za.co.sb.core.client.internationalizer.Internationalizer;

public class KycValidator {

	@SuppressWarnings("rawtypes")
	private static final String INI_ERROR = "INIerror";

	@SuppressWarnings({ "rawtypes", "unchecked" })
	public boolean isKycValidationSuccess(SBTable3 table) {
		// Values are read from the selected row by column name, and each column is expected to
		// hold a String.
		String kycLegalEntity = (String) table.getValueAt(table.getSelectedRow(), "KycLegalEntity");
		String kycAccountFeed = (String) table.getValueAt(table.getSelectedRow(), "KycAccountFeed");
		// For example, a null legal-entity flag with feed "y" passes on to the status check, while
		// both flags null gives the account-not-found message.
		if(kycLegalEntity == null) {
			if (kycAccountFeed == null) {
				setAccountNotFoundForFICAErrorMessage(table);
				return false;
			}
			if (!"Y".equalsIgnoreCase(kycAccountFeed)) {
				setKycNonCompliantErrorMessage(table);
				return false;
			}
			return isAccountStatusValidationSuccess(table);
		}
		
		// A non-null legal-entity flag other than Y or y, for example "N", fails as non-compliant
		// regardless of the feed value.
		if (!"Y".equalsIgnoreCase(kycLegalEntity)) {
			setKycNonCompliantErrorMessage(table);
			return false;
		}
		return isAccountStatusValidationSuccess(table);
	}

	// Account status validation
	@SuppressWarnings({ "rawtypes", "unchecked" })
	public boolean isAccountStatusValidationSuccess(SBTable3 table) {
		String accountStatus = (String) table.getValueAt(table.getSelectedRow(), "AccountStatus");
		String pledged = (String) table.getValueAt(table.getSelectedRow(), "Pledged");
		String stopDebitsOnly = (String) table.getValueAt(table.getSelectedRow(), "StopDebitsOnly");
		String stopAllActivities = (String) table.getValueAt(table.getSelectedRow(), "StopAllActivities");
		String closed = (String) table.getValueAt(table.getSelectedRow(), "Closed");
		
		// Any single condition blocks the account: status "O", or a Y in any of the pledged,
		// stop-debits, stop-all or closed columns, compared case-insensitively.
		if (((accountStatus != null && "O".equalsIgnoreCase(accountStatus)) || (pledged != null && "Y".equalsIgnoreCase(pledged)) 
				|| (stopDebitsOnly != null && "Y".equalsIgnoreCase(stopDebitsOnly)) || (stopAllActivities != null && "Y".equalsIgnoreCase(stopAllActivities))
				|| (closed != null && "Y".equalsIgnoreCase(closed)))) {
			setAccountStatusErrorMessage(table);
			return false;
		}
		return true;
	}

	@SuppressWarnings("rawtypes")
	public void setKycNonCompliantErrorMessage(SBTable3 table) {
		// The selection is cleared before the dialog opens, and the dialog blocks until it is
		// dismissed.
		table.removeSelection();
		// All three error dialogs share this localized title and differ only in the message key.
		String title = Internationalizer.getInstance().retrieveValue(INI_ERROR);
		String message = Internationalizer.getInstance().retrieveValue("ERRKYCNonCompliant");
		JOptionPane.showMessageDialog(null, message, title, JOptionPane.ERROR_MESSAGE);
	}

	@SuppressWarnings("rawtypes")
	public void setAccountStatusErrorMessage(SBTable3 table) {
		table.removeSelection();
		String title = Internationalizer.getInstance().retrieveValue(INI_ERROR);
		String message = Internationalizer.getInstance().retrieveValue("ERRAccountStatusError");
		JOptionPane.showMessageDialog(null, message, title, JOptionPane.ERROR_MESSAGE);
	}
	
	@SuppressWarnings("rawtypes")
	public void setAccountNotFoundForFICAErrorMessage(SBTable3 table) {
		table.removeSelection();
		String title = Internationalizer.getInstance().retrieveValue(INI_ERROR);
		String message = Internationalizer.getInstance().retrieveValue("ERRAccountNotFoundForFICA");
		JOptionPane.showMessageDialog(null, message, title, JOptionPane.ERROR_MESSAGE);
	}
}
