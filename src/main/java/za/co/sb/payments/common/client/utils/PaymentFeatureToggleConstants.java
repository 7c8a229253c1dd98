/*
 * Holds shared feature toggle queries. Each FeatureToggleEnhancedQueryTO is built once, when the
 * class loads, from four fixed strings. Callers then reach it through these static constants
 * rather than building their own.
 */
package za.co.sb.payments.common.client.utils;

import za.co.sb.core.reference.to.FeatureToggleEnhancedQueryTO;

/**
 * This class will be used to hold the inputs related to the features toggle.
 *
 */
public class PaymentFeatureToggleConstants {
	/**
	 * Reused as the first argument of the four statement reference queries below, so changing it
	 * changes all four at once.
	 */
	public static final String PAYMENTS2 = "PAYMENTS 2";
	/**
	 * Third argument shared by those same four queries, which differ from one another only in
	 * their second and fourth strings.
	 */
	public static final String INSTRUCTIONID = "Instruction id";
	
	public static final FeatureToggleEnhancedQueryTO AVSFEATURETOGGLEQUERYTO = new FeatureToggleEnhancedQueryTO("Account Services",
			"AS", "AVS fields", "AVS");

	public static final FeatureToggleEnhancedQueryTO AGGREGATOR_FEATURETOGGLE_QUERYTO = new FeatureToggleEnhancedQueryTO("DP",
			"Biller Engine", "Aggregator List on Billers", "Aggregator List");

	public static final FeatureToggleEnhancedQueryTO DEBTORCHANGESFORMOZQUERYTO = new FeatureToggleEnhancedQueryTO("Collections 2",
			"Mozambique Direct Debits", "Debtor Management", "Enable_Moz_Debtor_Screen_Change");
	
	/**
	 * "Payments 2" here differs in case from PAYMENTS2, so this query does not carry the same
	 * first string as the four built from the constant.
	 */
	public static final FeatureToggleEnhancedQueryTO CUSTOMERREFTOGGLEQUERYTO = new FeatureToggleEnhancedQueryTO("Payments 2",
			"Debit statement reference", "Itemised Statement Reference", "Enable_CustomerRef_Change");
	
    /**
     * The CVA and BVA scrollable list queries share their first, second and fourth strings and
     * differ only in the third.
     */
    public static final FeatureToggleEnhancedQueryTO CVA_DEBTOR_SLV_SCROLLABLE_LIST = new  FeatureToggleEnhancedQueryTO("Collections 2","BOL Optimisation - Scrollable List","CVA Debtor SLV","Enable_Scrollable_List");
	
	public static final FeatureToggleEnhancedQueryTO BVA_DEBTOR_SLV_SCROLLABLE_LIST = new  FeatureToggleEnhancedQueryTO("Collections 2","BOL Optimisation - Scrollable List","BVA Debtor SLV","Enable_Scrollable_List");
	
	/**
	 * The two upload queries share only their first string; their second, third and fourth strings
	 * all differ.
	 */
	public static final FeatureToggleEnhancedQueryTO CVA_EFTS_SDPS_FILE_TEMPLATE = new FeatureToggleEnhancedQueryTO("DP",
			"EFTS and SDPS", "EFTS and SDPS upload", "DP-527");
	
	public static final FeatureToggleEnhancedQueryTO CVA_EFTS_FILE_TEMPLATE = new FeatureToggleEnhancedQueryTO("DP",
			"EFTS", "EFTS Collection upload", "DP-611");
	
	/**
	 * The two unpaid and vet queries share their first two strings and differ in the third and
	 * fourth.
	 */
	public static final FeatureToggleEnhancedQueryTO CVA_UNPAID_VET_FOR_FINACLE = new FeatureToggleEnhancedQueryTO("DP", "UNPAIDS AND VETS FOR FINACLE", "UNPAIDS AND VETS FOR FINACLE CVA", "DP-742");
	
	public static final FeatureToggleEnhancedQueryTO BVA_UNPAID_VET_FOR_FINACLE = new FeatureToggleEnhancedQueryTO("DP", "UNPAIDS AND VETS FOR FINACLE", "UNPAIDS AND VETS FOR FINACLE BVA", "DP-749");

	/**
	 * Under each statement reference, the itemized and consolidated queries differ only in their
	 * fourth string.
	 */
	public static final FeatureToggleEnhancedQueryTO CUST_DEBIT_REF_INSTRUCTIONID_ITEMIZED_TOGGLEQUERYTO = new FeatureToggleEnhancedQueryTO(PAYMENTS2,
			"Debit statement reference", INSTRUCTIONID, "PSD7-BOL320-Itemized");
	
	public static final FeatureToggleEnhancedQueryTO CUST_DEBIT_REF_INSTRUCTIONID_CONSOLIDATED_TOGGLEQUERYTO = new FeatureToggleEnhancedQueryTO(PAYMENTS2,
			"Debit statement reference", INSTRUCTIONID, "PSD7-BOL320-Consolidated");
	
	public static final FeatureToggleEnhancedQueryTO CUST_CREDIT_REF_INSTRUCTIONID_ITEMIZED_TOGGLEQUERYTO = new FeatureToggleEnhancedQueryTO(PAYMENTS2,
			"Credit statement reference", INSTRUCTIONID, "PSD7BOL-586-Itemized");
	
	public static final FeatureToggleEnhancedQueryTO CUST_CREDIT_REF_INSTRUCTIONID_CONSOLIDATED_TOGGLEQUERYTO = new FeatureToggleEnhancedQueryTO(PAYMENTS2,
			"Credit statement reference", INSTRUCTIONID, "PSD7BOL-587-Consolidated");

	public static final FeatureToggleEnhancedQueryTO IMPORT_TRANSACTIONS_NAMIBIA_BUTTON = new FeatureToggleEnhancedQueryTO("Collections 2",
			"NamibiaChannelMigration", "ImportTransaction", "COL2-958");
	
	public static final FeatureToggleEnhancedQueryTO RECALL_BANK_ERROR = new FeatureToggleEnhancedQueryTO("Collections",
			"BankError", "BankErrorRecall", "COL1-3406");
	
	public static final FeatureToggleEnhancedQueryTO BUGFIX_BENEFICIARY_COUNTTRY_FXIMPORT = new FeatureToggleEnhancedQueryTO("PAYMENTS",
			"Import transaction", "Import transaction for FX", "CTPM-638");

}
