package za.co.sb.core.client.components.dictionary;

/**
 * Here are the names or the fap dictionary items used in the system. This is solely to avoid hard coding of the fap dictionary names. One can simply use the mapping to determine the fap
 * dictionary name that you need by name.
 */
public interface FapDictionary
{
    /**
     * Statement account balance FAP dictionary item name.
     */
    public static final String ACCOUNT_BALANCE = "StatementsAccountBalanceView";

    /**
     * Authorisation Class endorsements FAP dictionary item name.
     */
    public static final String AUTH_CLASS_ENDORSE = "SelfAdminAuthorisationClassEndorse";

    /**
     * Authorisation profile endorsements FAP dictionary item name.
     */
    public static final String AUTH_PROF_ENDORSE = "SelfAdminAuthorisationProfileEndorse";

    /**
     * Consolidated balance view FAP dictionary item name.
     */
    public static final String CONSOLIDATED_BALANCE = "StatementsConsolidatedBalanceView";

    /**
     * Counter party endorsements FAP dictionary item name.
     */
    public static final String COUNTER_PARTY_ENDORSE = "SelfPaymentsBeneficiaryEndorse";

    /**
     * Create Group FAP dictionary item name.
     */
    public static final String CREATE_ACCOUNT_GROUPS = "StatementsCustomerAccountGroupCreate";

    /**
     * Create Group FAP dictionary item name.
     */
    public static final String CREATE_ACCOUNT_SUB_GROUPS = "StatementsUserAccountGroupCreate";

    /**
     * Customer limit endorsements FAP dictionary item name.
     */
    public static final String CUST_LIMIT_ENDORSE = "SelfAdminCustomerLimitEndorse";

    /**
     * Customer payment type Counter Party Endorsements FAP dictionary item name.
     */
    public static final String CUST_PAY_TYPE_COUNTER_PARTY_ENDORSE = "SelfAdminCustomerPaymentTypeCounterPartyEndorse";

    /**
     * Customer role endorsements FAP dictionary item name.
     */
    public static final String CUST_ROLE_ENDORSE = "SelfAdminCustomerRoleEndorse";

    /**
     * Customer user endorsements FAP dictionary item name.
     */
    public static final String CUST_USER_ENDORSE = "SelfAdminCustomerUserEndorse";

    /**
     * Customer endorsements FAP dictionary item name.
     */
    public static final String CUSTOMER_ENDORSE = "SelfAdminCustomerEndorse";

    /**
     * Delete Group FAP dictionary item name.
     */
    public static final String DELETE_ACCOUNT_GROUPS = "StatementsCustomerAccountGroupDelete";

    /**
     * Delete Group FAP dictionary item name.
     */
    public static final String DELETE_ACCOUNT_SUB_GROUPS = "StatementsUserAccountGroupDelete";

    /**
     * Create inter account transfer FAP dictionary item name.
     */
    public static final String IAT_CREATE = "SelfPaymentsInterAccountTransferCreate";

    /**
     * Inter account transfer non-base currency FAP dictionary item name.
     */
    public static final String IAT_NON_BASE = "SelfPaymentsInterAccountTransferNonBase";

    /**
     * Make repairs to an inter account transfer instruction.
     */
    public static final String IAT_REPAIR = "SelfPaymentsInterAccountTransferRepair";

    /**
     * Trigger inter account transfer transfer again action FAP dictionary item name.
     */
    public static final String IAT_TRANSFER_AGAIN = "SelfPaymentsInterAccountTransferTransferAgain";

    /**
     * The customer approves an instruction.
     */
    public static final String INSTRUCTION_APPROVE = "SelfPaymentsInstructionApprove";

    /**
     * The customer authorises an instruction that was approved.
     */
    public static final String INSTRUCTION_AUTHORISE = "SelfPaymentsInstructionAuthorise";

    /**
     * The customer cancels an instruction.
     */
    public static final String INSTRUCTION_CANCEL = "SelfPaymentsInstructionCancel";

    /**
     * The customer deletes an instruction.
     */
    public static final String INSTRUCTION_DELETE = "SelfPaymentsInstructionDelete";

    /**
     * View Instruction List FAP dictionary item name.
     */
    public static final String INSTRUCTION_LIST = "SelfPaymentsInstructionView";

    /**
     * The customer stops an instruction from processing.
     */
    public static final String INSTRUCTION_STOP = "SelfPaymentsInstructionStop";

    /**
     * View payment by sfi file FAP dictionary item name.
     */
    public static final String PAYMENTS_SFI = "SelfPaymentsSearchSfiFilesSearch";

    /**
     * Person endorsements FAP dictionary item name.
     */
    public static final String PERSON_ENDORSE = "SelfAdminPersonEndorse";

    /**
     * Create third party payment FAP dictionary item name.
     */
    public static final String TPP_CREATE = "SelfPaymentsThirdPartyPaymentCreate";

    /**
     * Free format third party payment FAP dictionary item name.
     */
    public static final String TPP_FREE_FORMAT = "SelfPaymentsThirdPartyPaymentFreeFormat";

    /**
     * Third party payment non-base currency FAP dictionary item name.
     */
    public static final String TPP_NON_BASE = "SelfPaymentsThirdPartyPaymentNonBase";

    /**
     * Make repairs to a third party payment instruction.
     */
    public static final String TPP_REPAIR = "SelfPaymentsThirdPartyPaymentRepair";

    /**
     * Third party payment instruction urgent FAP dictionary item name.
     */
    public static final String TPP_URGENT = "SelfPaymentsThirdPartyPaymentUrgent";

    /**
     * Update Group FAP dictionary item name.
     */
    public static final String UPDATE_ACCOUNT_GROUPS = "StatementsCustomerAccountGroupUpdate";

    /**
     * Update Group FAP dictionary item name.
     */
    public static final String UPDATE_ACCOUNT_SUB_GROUPS = "StatementsUserAccountGroupUpdate";

    /**
     * View Group FAP dictionary item name.
     */
    public static final String VIEW_ACCOUNT_GROUPS = "StatementsCustomerAccountGroupView";

    /**
     * View Group FAP dictionary item name.
     */
    public static final String VIEW_ACCOUNT_SUB_GROUPS = "StatementsUserAccountGroupView";

    /**
     * View agreements FAP dictionary item name.
     */
    public static final String VIEW_AGREEMENTS = "SelfAdminAgreementView";

    /**
     * View beneficiary FAP dictionary item name.
     */
    public static final String VIEW_BENEFICIARY = "SelfPaymentsBeneficiaryView";

    /**
     * View currency rates FAP dictionary item name.
     */
    public static final String VIEW_CURRENCY_RATES = "SelfAdminCurrencyGroupCurrencyView";

    /**
     * View customer details FAP dictionary item name.
     */
    public static final String VIEW_CUSTOMER_DETAILS = "SelfAdminCustomerView";

    /**
     * View statements account balance FAP dictionary item name.
     */
    public static final String VIEW_STATEMENTS_ACCOUNT_BALANCE = "StatementsAccountBalanceView";

    /**
     * View Group FAP dictionary item name.
     */
    public static final String VIEW_USER_ACCOUNT_GROUPS = "StatementsUserAccountGroupView";

    /**
     * View Endorsement event details FAP dictionary item name.
     */
    public static final String VIEW_ENDORSEMENT_EVENT = "SelfAdminEndorsementEventView";
 
    /**
     * Approve FX Rate on Instruction
     */
    public static final String INSTRUCTION_APPROVEFXRATE = "PaymentsInstructionApproveFxRate";
    
    /**
     * Process Instruction
     */
    public static final String INSTRUCTION_PROCESS = "PaymentsInstructionProcess";

    /**
     * Print Instruction Item FAP dictionary item name.
     */
    public static final String BVA_INSTRUCTION_PRINT = "PaymentsInstructionPrint";
    
    /**
     * Stop Instruction item FAP dictionary item name.
     */
    public static final String BVA_INSTRUCTION_STOP = "PaymentsInstructionStop";
    
    /**
     * Cancel Instruction item FAP dictionary item name.
     */
    public static final String BVA_INSTRUCTION_CANCEL = "PaymentsInstructionCancel";
    
    /**
     * Delete Instruction item FAP dictionary item name.
     */
    public static final String BVA_INSTRUCTION_DELETE = "PaymentsInstructionDelete";
    
    /**
     * Free format Collections
     */
    public static final String COLLECTIONS_FREE_FORMAT = "CollectionsCollectionsFreeFormat";
    
    /**
     * Create Collections
     */
    public static final String CREATE_COLLECTIONS = "CollectionsCollectionsCreate";
    
    /**
     * View auth event details FAP dictionary item name.
     */
    public static final String VIEW_AUTHORISATION_EVENT = "SelfAdminAuthorisationEventView";
    
    /**
     * Approve Collections
     */
    public static final String COLLECTION_APPROVE = "CollectionsManageOrders-CollectionsApprove";
    
    /**
     * Stop Collections
     */
    public static final String COLLECTIONS_STOP = "BVACollectionsManageOrders-CollectionsStop";
    
    /**
     * Cancel Collections
     */
    public static final String COLLECTIONS_CANCEL = "BVACollectionsManageOrders-CollectionsCancel";
    
    /**
     * Delete Collections
     */
    public static final String COLLECTIONS_DELETE = "BVACollectionsManageOrders-CollectionsDelete";
    
    /**
     * View Collections
     */
    public static final String COLLECTIONS_VIEW   = "BVACollectionsManageOrders-CollectionsView";
    
    /**
     * Process Collections
     */
    public static final String COLLECTIONS_PROCESS   = "BVACollectionsManageOrders-CollectionsProcess";
    
    /**
     * Collection interim audit
     */
    public static final String FAP_COLLECTION_INTERIMAUDIT = "CollectionsManageOrders-CollectionsInterimAudit";
    
    /**
     * Collection authorise
     */
    public static final String FAP_COLLECTION_AUTHORISE = "CollectionsManageOrders-CollectionsAuthorise";
    
    /**
     * Collection delete
     */
    public static final String FAP_COLLECTION_DELETE = "CollectionsManageOrders-CollectionsDelete";
    
    /**
     * Upload batch - File Upload
     */
    public static final String FAP_FILEUPLOAD_UPLOADBATCH = "FundTransfersFileUploadUploadBatch";
    
    /**
     * Single SignOn for Trade
     */
    public static final String FAP_BVA_SINGLESIGNON_TRADE = "BVASingleSignOnBVASingleSignOnBVATrade";
    
    /**
     * Recurring Payment - Scheduled Services
     */
    public static final String FAP_SCHEDULEDSERVICES_RECURRINGPAYMENT = "FundTransfersScheduledServicesRecurringPayment";
    
    /**
     * View Standing Order and Recurring Payments - Scheduled Services
     */
    public static final String FAP_SCHEDULEDSERVICES_VIEW = "FundTransfersScheduledServicesView";
    
    /**
     * Create Standing Order and Recurring Payments - Scheduled Services
     */
    public static final String FAP_SCHEDULEDSERVICES_CREATE = "FundTransfersScheduledServicesCreate";
    
    /**
     * Approve Standing Order and Recurring Payments - Scheduled Services
     */
    public static final String FAP_SCHEDULEDSERVICES_APPROVE = "FundTransfersScheduledServicesApprove";
    
    /**
     * Authorise Standing Order and Recurring Payments - Scheduled Services
     */
    public static final String FAP_SCHEDULEDSERVICES_AUTHORISE = "FundTransfersScheduledServicesAuthorise";
    
    /**
     * Enable/Disable Standing Order and Recurring Payments - Scheduled Services
     */
    public static final String FAP_SCHEDULEDSERVICES_ENABLEDISABLE = "FundTransfersScheduledServicesEnable/Disable";
    
    /**
     * Edit Standing Order and Recurring Payments - Scheduled Services
     */
    public static final String FAP_SCHEDULEDSERVICES_EDIT = "FundTransfersScheduledServicesEdit";
    
    /**
     * Delete Standing Order and Recurring Payments - Scheduled Services
     */
    public static final String FAP_SCHEDULEDSERVICES_DELETE = "FundTransfersScheduledServicesDelete";

    /**
     * Recurring Payment - Scheduled Services
     */
    public static final String FAP_BVA_SCHEDULEDSERVICES_RECURRINGPAYMENT = "BVAFundTransfersScheduledServicesRecurringPayment";
 
    /**
     * View Standing Order and Recurring Payments - Scheduled Services
     */
    public static final String FAP_BVA_SCHEDULEDSERVICES_VIEW = "BVAFundTransfersScheduledServicesView";
    
    /**
     * View bills FAP dictionary item name. Values are matched as exact strings, so case, hyphens
     * and slashes in them count. Values need not be unique; some constants in this interface share
     * one value, so a value cannot be mapped back to a single constant. These are compile-time
     * constants, copied into calling classes when those classes are compiled. Changing a value
     * therefore also needs its callers rebuilt.
     */
    public static final String VIEW_BILLS = "SelfAdminBillsView";
    
    /**
     * View token orders - BackOffice
     */
    public static final String FAP_BANKTOKENORDER_VIEW = "BankAdminBankTokenOrderView";
    
    /**
     * Create token orders - BackOffice
     */
    public static final String FAP_BANKTOKENORDER_CREATE = "BankAdminBankTokenOrderCreate";
    
    /**
     * Update token orders - BackOffice
     */
    public static final String FAP_BANKTOKENORDER_UPDATE = "BankAdminBankTokenOrderUpdate";
    
    /**
     * Repair token orders - BackOffice
     */
    public static final String FAP_BANKTOKENORDER_REPAIR = "BankAdminBankTokenOrderRepair";
    
    /**
     * Delete token orders - BackOffice
     */
    public static final String FAP_BANKTOKENORDER_DELETE = "BankAdminBankTokenOrderDelete";
    
    /**
     * Approve token orders - BackOffice
     */
    public static final String FAP_BANKTOKENORDER_APPROVE = "BankAdminBankTokenOrderApprove";
    
    /**
     * Decline token orders - BackOffice
     */
    public static final String FAP_BANKTOKENORDER_DECLINE = "BankAdminBankTokenOrderDecline";
    
    /**
     * View token orders - Administration
     */
    public static final String FAP_CUSTOMERTOKENORDER_VIEW = "CustomerAdminCustomerTokenOrderView";
    
    /**
     * Create token orders - Administration
     */
    public static final String FAP_CUSTOMERTOKENORDER_CREATE = "CustomerAdminCustomerTokenOrderCreate";
    
    /**
     * Update token orders - Administration
     */
    public static final String FAP_CUSTOMERTOKENORDER_UPDATE = "CustomerAdminCustomerTokenOrderUpdate";
    
    /**
     * Repair token orders - Administration
     */
    public static final String FAP_CUSTOMERTOKENORDER_REPAIR = "CustomerAdminCustomerTokenOrderRepair";
    
    /**
     * Delete token orders - Administration
     */
    public static final String FAP_CUSTOMERTOKENORDER_DELETE = "CustomerAdminCustomerTokenOrderDelete";
    
    /**
     * Approve token orders - Administration
     */
    public static final String FAP_CUSTOMERTOKENORDER_APPROVE = "CustomerAdminCustomerTokenOrderApprove";
    
    /**
     * Decline token orders - Administration
     */
    public static final String FAP_CUSTOMERTOKENORDER_DECLINE = "CustomerAdminCustomerTokenOrderDecline";
    
    /**
     * View token orders
     */
    public static final String FAP_TOKENORDER_VIEW = "SelfAdminTokenOrderView";
    
    /**
     * Create token orders
     */
    public static final String FAP_TOKENORDER_CREATE = "SelfAdminTokenOrderCreate";
    
    /**
     * Repair token orders
     */
    public static final String FAP_TOKENORDER_REPAIR = "SelfAdminTokenOrderRepair";
    
    /**
     * Approve token orders
     */
    public static final String FAP_TOKENORDER_APPROVE = "SelfAdminTokenOrderApprove";
    
    /**
     * Delete token orders
     */
    public static final String FAP_TOKENORDER_DELETE = "SelfAdminTokenOrderDelete";
    
    /**
     * Decline token orders
     */
    public static final String FAP_TOKENORDER_DECLINE = "SelfAdminTokenOrderDecline";
    
    /**
     * Single sign-on item for GLMS, using the same value prefix as FAP_BVA_SINGLESIGNON_TRADE.
     */
    public static final String FAP_BVA_SINGLESIGNON_GLMS = "BVASingleSignOnBVASingleSignOnBVAGLMS";
    
    /**
     * Cash deposit audit FAP dictionary item name. The dictionary only ever sees the value. The
     * constant's name, spelled as it stands, matters only to the code that refers to it.
     */
    public static final String FAP_CVA_CASHDEPSOIT_AUDIT = "FundTransfersCashDepositAudit";
    
    /**
     * Cash deposit view FAP dictionary item name. Callers refer to it by the constant name as
     * spelled.
     */
    public static final String FAP_CVA_CASHDEPSOIT_VIEW = "FundTransfersCashDepositView";
    
    /**
     * Cash deposit authorise FAP dictionary item name. Callers refer to it by the constant name as
     * spelled.
     */
    public static final String FAP_CVA_CASHDEPSOIT_AUTHORISE = "FundTransfersCashDepositAuthorise";

    /**
     * Cash deposit repair FAP dictionary item name. Callers refer to it by the constant name as
     * spelled.
     */
    public static final String FAP_CVA_CASHDEPSOIT_REPAIR = "FundTransfersCashDepositRepair";
}
