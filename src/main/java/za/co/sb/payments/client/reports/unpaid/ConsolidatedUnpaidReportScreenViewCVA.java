/*
 * Supplies the fixed action names that the unpaid report screen matches actions against, and
 * overrides the account-number label so it is shown as mandatory, matching the blank-field check
 * in the screen's search validation.
 */
package za.co.sb.payments.client.reports.unpaid;

import za.co.sb.core.client.components.label.SBI18NLabel;
import za.co.sb.payments.client.reports.consolidated.unpaid.ConsolidatedUnpaidReportScreenView;

/**
 * The screen compares these action names in notifyAction, notifyReturn and validateScreen, so
 * renaming one changes which handler fires.
 */
public class ConsolidatedUnpaidReportScreenViewCVA extends ConsolidatedUnpaidReportScreenView{
	
	private static final String EXPORT_STATUS_SUMMARY = "Export";
	private static final String PRINT_STATUS_SUMMARY = "Report";
	private static final String RESET_ACTION = "Reset";
	private static final String SEARCH_ACTION = "Search";
	/**
	 * When a return carries this name, the screen rewrites the account field from its
	 * selected-account set.
	 */
	private static final String LOOKUP_ACTION = "Lookup";
	
	public String getSearchAction() {
		return SEARCH_ACTION;
	}
	
	public String getExportAction() {
		return EXPORT_STATUS_SUMMARY;
	}
	
	public String getPrintAction() {
		return PRINT_STATUS_SUMMARY;
	}
	
	public String getAccountLookupAction() {
		return LOOKUP_ACTION;
	}
	
	/**
	 * Each call builds a new label instead of reusing one.
	 */
	protected SBI18NLabel getAccountNumberLbl() {
		return new SBI18NLabel("PAY_COMMON_INIaccountNumber", true, SBI18NLabel.ICON_MANDATORY_TYPE);

	}
	
	public String getResetAction() {
		return RESET_ACTION;
	}

}
