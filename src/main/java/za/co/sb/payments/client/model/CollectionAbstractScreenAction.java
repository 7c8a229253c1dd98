/*
 * Builds a collection instruction-group query from search Parameters, reading them by literal keys
 * that match the BatchListParameters values.
 */
package za.co.sb.payments.client.model;

import za.co.sb.core.client.internationalizer.Internationalizer;
import za.co.sb.payments.collectionservice.cva.to.InstructionGroupQueryTO;

abstract class CollectionAbstractScreenAction implements CollectionScreenAction {
	protected InstructionGroupQueryTO getQueryTO(Parameters params) {
		InstructionGroupQueryTO queryTO = new InstructionGroupQueryTO();
		queryTO.setFromDate(params
				.getDate("From Date"));
		queryTO.setToDate(params.getDate("To Date"));
		queryTO.setPaymentStatus(params
				.getString("Payment Status"));
		String status = params.getString("Status");
		if (status != null) {
			// The status is split on commas into separate codes, for example "A,B" becomes
			// {"A","B"}.
			queryTO.setInstructionStatusCodes(status.split(","));
		}
		queryTO.setStatusAttribute(params
				.getString("Status Attribute"));
		String batchID = params.getString("Batch Id");
		if (batchID != null && !"".equals(batchID.trim())) {
			// A blank batch id is skipped; a non-numeric one makes Long.valueOf throw
			// NumberFormatException.
			queryTO.setInstructionGroupKey(Long.valueOf(batchID.trim()));
		}
		String batchRef = params
				.getString("Batch Reference");
		if (batchRef != null && !"".equals(batchRef.trim())) {
			// A blank reference is skipped, and a non-blank one is stored trimmed.
			queryTO.setCustReference(batchRef.trim());
		}
		String collType = params
				.getString("Instruction Type");
		// The search type stays unset when it is null or matches the translated "INIall" text
		// ignoring case, so choosing all applies no type filter.
		if (collType != null
				&& !collType.equalsIgnoreCase(Internationalizer.getInstance().retrieveValue("INIall"))) {
			queryTO.setSearchType(params
					.getString("Instruction Type"));
		}
		String fileName = params
				.getString("File Name");
		if (fileName != null && !"".equals(fileName.trim())) {
			// The emptiness test trims the file name, but the value is stored as entered.
			queryTO.setFileName(fileName);
		}
		queryTO.setDashboardCall(params
				.getBoolean("Dashboard Call"));
		return queryTO;
	}
}
