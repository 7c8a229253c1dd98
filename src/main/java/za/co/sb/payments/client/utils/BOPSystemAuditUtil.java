package za.co.sb.payments.client.utils;

import za.co.sb.core.client.components.navigation.FlowFactory;
import za.co.sb.payments.bopthirdpartyservice.to.BOPSystemAuditQueryTO;

/**
 * This class contains the constants audit params which needs to be logged on
 * different scenarios.
 *
 */
public class BOPSystemAuditUtil {
	/*
	 * Define message category constants below.
	 */

	/**
	 * This is for creating a IVS validation system audit record.
	 */
	public static final long IVSVALIDATION = 5555;
	
	/**
	 * This is for creating a BOP Reason Code validation system audit record.
	 */
	public static final long BOPREQUEST = 5556;
	
	/**
	 * This is for calling the audit service for IVS validation success 
	 */
	public static final long IVSVALIDATION_SUCCESS = 5567;
	
	/**
	 * This is for calling the audit service for IVS unsuccessful validation
	 */
	public static final long IVSVALIDATION_NOTSUCCESS = 5568;
	
	/**
	 * This is for calling the audit service for IVS validation failure due to connection error
	 */
	public static final long IVSVALIDATIONFAILUREDUETOCONNECTIONERROR = 5564;
	
	/**
	 * This is for calling the audit service for BOP form launched successfully and no error message has been displayed to the user
	 */
	public static final long BOPFORMLAUNCHEDSUCCESSFULLY = 5557;

	/**
	 * This is for calling the audit service for BOP from not launched successfully
	 */
	public static final long BOPFROMNOTLAUNCHEDSUCCESSFULLY = 5558;

	/**
	 * This is for calling the audit service for ARM validation success
	 */
	public static final long ARMSUCCESSFULL = 5567;
	
	/**
	 * This is for calling the audit service for ARM unsuccessful validation
	 */
	public static final long ARMVAILDATIONNOTSUCCESSFUL = 5568;

	/**
	 * This is for calling the audit service for Valid BOP form saved successfully
	 */
	public static final long VALIDBOPFORMSAVEDSUCCESSFULLY = 5569;

	/**
	 * This is for calling the audit service for Invalid BOP form saved successfully
	 */
	public static final long INVALIDBOPFORMSAVEDSUCCESSFULLY = 5576;

	/**
	 * This is for calling the audit service for BOP form Saved not successfully
	 */
	public static final long BOPFORMSAVEDISNOTSUCCESSFULLY = 5570;

	/**
	 * This is for calling the audit service for awaiting evaluation of BOP form as Reportable txn
	 */
	public static final long EVALAUTEREPORTABLETXN = 5571;

	/**
	 * This is for calling the audit service for validation message that Txn is reportable
	 */
	public static final long ISREPORTABLETXN = 5572;
	
	/**
	 * This is for calling the audit service for ARM validation success
	 */
	public static final long ARMVALIDATION_SUCCESS = 5573;

	/**
	 * This is for calling the audit service for ARM validation failure due to connection error
	 */
	public static final long ARMVALIDATIONFAILUREDUETOCONNECTIONERROR = 5574;

	/**
	 * This is for calling the audit service for ARM validation failure
	 */
	public static final long ARMVALIDATION_NOTSUCCESS = 5575;

	/*
	 * This is for calling the audit service for CCN validation success
	 */
	public static final long CCNVALIDATIONSUCCESS = 5581;
	
	/**
	 * This is for calling the audit service for CCN validation failure
	 */
	public static final long CCNVALIDATIONFAILURE = 5582;

	/**
	 * This is for calling the audit service for loan validation success
	 */
	public static final long LOANVALIDATIONSUCCESS = 5577;

	/**
	 * This is for calling the audit service for loan validation failure
	 */
	public static final long LOANVALIDATIONFAILURE = 5579;
	
	/**
	 * This is for calling the audit service for LU validation success
	 */
	public static final long LUVALIDATIONSUCCESS = 5583;
	
	/**
	 * This is for calling the audit service for LU validation Failure
	 */
	public static final long LUVALIDATIONFAILURE = 5584;

	/**
	 * This is for calling the audit service for CCN validation failure due to connection error
	 */
	public static final long CCNCONNECTIONERROR= 5585;
	
	/**
	 * This is for calling the audit service for Loan validation failure due to connection error
	 */
	public static final long LOANVALIDATIONCONNECTIONERROR= 5586;

	/**
	 * This method is responsible for creating the audit event.
	 *
	 * @param auditParams
	 *            the audit params for which the audit event has to be created.
	 * @param auditMsgCategory
	 *            the message category.
	 */

	public static void createSystemAuditRecord(final String[] auditParams,final long auditMsgCategory) {
			// Callers pass the constants above as auditMsgCategory. The number is sent as it is,
			// so changing a constant changes the category under which later records are filed.
			final BOPSystemAuditQueryTO query = new BOPSystemAuditQueryTO();
			query.setMessageCategory(auditMsgCategory);
			// The params array is handed over as given; nothing here checks its length or content
			// against the category.
			query.setAuditParams(auditParams);
			// The record goes out through the flow controller under the "SynthesisSystemAudit"
			// flow name. The returned object is ignored, so the caller gets no result back from
			// this call.
			FlowFactory.getInstance().getFlowController().getTO("SynthesisSystemAudit", query);
	}



}
