/*
 * Registers handlers, by bean and model name, that serve customer payment, transfer and collection
 * types from the rows of a shared store, filtered by the request's customer key and banking
 * service. A save or delete does not take effect at once: it marks the row pending
 * (authoriseStatus ACA, with status C, U or D) and writes an authorisation event. decide then
 * authorises, audits or declines it; an authorisation whose profile calls for audit only moves the
 * row to ACI until a later audit. Requests whose entity type is not one of the three are passed to
 * InwardPaymentHandlers. The remaining handlers read agreements, accounts, banks, instruments and
 * profiles from the store and build the transfer objects the screens expect.
 */
package za.co.sb.stubs.server;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import za.co.sb.admin.cva.to.agreement.AgreementDetailListTO;
import za.co.sb.admin.cva.to.agreement.AgreementProductDetailTO;
import za.co.sb.admin.cva.to.agreement.AgreementProductListTO;
import za.co.sb.admin.to.staticauthorisations.StaticAuthorisationEventCRUDTO;
import za.co.sb.admin.to.account.cusrelationship.AccShortNameTO;
import za.co.sb.admin.to.account.cusrelationship.AccShortNamesListTO;
import za.co.sb.admin.to.account.cusrelationship.CustomerShortNameTO;
import za.co.sb.admin.to.bankingservice.ServiceAttributeTO;
import za.co.sb.core.common.to.EntityKeyQueryTO;
import za.co.sb.core.common.to.ResultTO;
import za.co.sb.core.common.to.StringParamQueryTO;
import za.co.sb.core.to.TransferObject;
import za.co.sb.payments.customerlimitservice.to.AgreementDetailTO;
import za.co.sb.payments.customerpaymenttypeservice.to.AccountInfoListTO;
import za.co.sb.payments.customerpaymenttypeservice.to.AccountInfoTO;
import za.co.sb.payments.customerpaymenttypeservice.to.AgreementQueryTO;
import za.co.sb.payments.customerpaymenttypeservice.to.AgreementResultTO;
import za.co.sb.payments.customerpaymenttypeservice.to.AgreementTO;
import za.co.sb.payments.customerpaymenttypeservice.to.AuthProfileInfoListTO;
import za.co.sb.payments.customerpaymenttypeservice.to.AuthProfileInfoTO;
import za.co.sb.payments.customerpaymenttypeservice.to.CollectionTypeCRUDTO;
import za.co.sb.payments.customerpaymenttypeservice.to.CollectionTypeListInfoTO;
import za.co.sb.payments.customerpaymenttypeservice.to.CollectionTypeListTO;
import za.co.sb.payments.customerpaymenttypeservice.to.CollectionTypeTO;
import za.co.sb.payments.customerpaymenttypeservice.to.CustomerPaymentTypeShortNameTO;
import za.co.sb.payments.customerpaymenttypeservice.to.CustomerShortNamesListTO;
import za.co.sb.payments.customerpaymenttypeservice.to.PaymentTypeCRUDTO;
import za.co.sb.payments.customerpaymenttypeservice.to.PaymentTypeListInfoTO;
import za.co.sb.payments.customerpaymenttypeservice.to.PaymentTypeListTO;
import za.co.sb.payments.customerpaymenttypeservice.to.PaymentTypeTO;
import za.co.sb.payments.customerpaymenttypeservice.to.ServiceAttributeListTO;
import za.co.sb.payments.customerpaymenttypeservice.to.StatementReferenceTypeTO;
import za.co.sb.payments.customerpaymenttypeservice.to.TransferTypeCRUDTO;
import za.co.sb.payments.customerpaymenttypeservice.to.TransferTypeListInfoTO;
import za.co.sb.payments.customerpaymenttypeservice.to.TransferTypeListTO;
import za.co.sb.payments.customerpaymenttypeservice.to.TransferTypeTO;
import za.co.sb.payments.customerpaymenttypeservice.to.UnpaidOptionListTO;
import za.co.sb.payments.customerpaymenttypeservice.to.UnpaidOptionQueryTO;
import za.co.sb.payments.customerpaymenttypeservice.to.UnpaidOptionTO;
import za.co.sb.payments.instrumentservice.to.InstrumentDetailsListTO;
import za.co.sb.payments.instrumentservice.to.InstrumentDetailsTO;
import za.co.sb.payments.instrumentservice.to.InstrumentQueryTO;
import za.co.sb.payments.recurringinstructiongroupservice.cva.to.InstructionGroupTemplateCRUDTO;

/**
 * Stands in for the server's customer payment type services: the customer's payment, transfer and
 * collection types (rows of paymentprofiles, by banking service) listed, shown, saved (awaiting
 * authorisation), deleted, authorised, audited and declined; the service agreements (agreements) and
 * their accounts (agreementaccounts), the authorisation profiles (authprofiles), the posting options
 * and service levels of the instruments, and the types' authorisation events (authorisationevents).
 */
public class PaymentTypeHandlers implements Handlers
{
    static final String TYPES = "paymentprofiles";
    static final String AGREEMENTS = "agreements";
    static final String PAYMENT = "ThirdPartyPayment";
    static final String TRANSFER = "InterAccountTransfer";
    static final String COLLECTION = "Collection";

    /** Entity types of the authorisation events, per banking service. */
    private static final Map<String, String> ENTITY_TYPES = new LinkedHashMap<String, String>();

    /** The options of a type the bank set up (seed rows) before the customer chose any. */
    private static final String[][] OPTION_DEFAULTS = { { "auditType", "NONE" }, { "auditReportType", "NONE" },
            { "fileErrorRejectOption", "REJECT_BATCH" }, { "fileUploadRejectionOption", "REJECT_BATCH" }, { "cutOffTimeBreachOption", "REJECT_BATCH" },
            { "rejectionOptionHostToHost", "REJECT_BATCH" }, { "cutOffTimeOptionHostToHost", "REJECT_BATCH" },
            { "consolidatedBatchIndicator", "FULL" }, { "consolidatedInstrxnIndicator", "FULL" }, { "itemizedBatchIndicator", "FULL" },
            { "itemizedInstrxnIndicator", "FULL" } };

    static
    {
        ENTITY_TYPES.put(PAYMENT, "za.co.sb.payments.domain.PaymentType");
        ENTITY_TYPES.put(TRANSFER, "za.co.sb.payments.domain.TransferType");
        ENTITY_TYPES.put(COLLECTION, "za.co.sb.payments.domain.CollectionType");
    }

    public void register(StandInServer server)
    {
        String bean = "CustomerPaymentTypeBean";
        server.on(bean, "CVAPaymentTypes", PaymentTypeHandlers::paymentTypes);
        server.on(bean, "CVATransferTypes", PaymentTypeHandlers::transferTypes);
        server.on(bean, "CVACollectionType", PaymentTypeHandlers::collectionTypes);
        server.on(bean, "CVAPaymentTypeDetail", request -> paymentType(request, ((PaymentTypeTO) request.getTO()).getPaymentTypeKey()));
        server.on(bean, "CVATransferTypeDetail", request -> transferType(request, ((PaymentTypeTO) request.getTO()).getPaymentTypeKey()));
        server.on(bean, "CVACollectionTypeDetail", request -> collectionType(request, ((CollectionTypeTO) request.getTO()).getCollectionTypeKey()));
        server.on(bean, "SavePaymentType", request -> save(request, PAYMENT));
        server.on(bean, "SaveTransferType", request -> save(request, TRANSFER));
        server.on(bean, "SaveCollectionType", request -> save(request, COLLECTION));
        server.on(bean, "DeletePaymentType", request -> delete(request, PAYMENT));
        server.on(bean, "DeleteTransferType", request -> delete(request, TRANSFER));
        server.on(bean, "DeleteCollectionType", request -> delete(request, COLLECTION));
        server.on(bean, "CountPendingCollectionInstructions", PaymentTypeHandlers::pendingCollections);
        server.on(bean, "PaymentTypeListReport", PaymentTypeHandlers::report);
        server.on(bean, "CVAAuthProfiles", PaymentTypeHandlers::authProfiles);
        server.on(bean, "CVAAgreements", PaymentTypeHandlers::agreements);
        server.on(bean, "AgreementDetails", PaymentTypeHandlers::agreementDetails);
        server.on(bean, "AgreementAccountsList", PaymentTypeHandlers::agreementProducts);
        for (String model : new String[] { "CVAPaymentTypeDebitAccountsForAgreement", "CVADebitAccountsForAgreement",
                "CVACreditAccountsForAgreement", "CVACollectionTypeCreditAccountsForAgreement", "fetchAccountDetails" })
        {
            server.on(bean, model, PaymentTypeHandlers::agreementAccounts);
        }
        server.on(bean, "fetchPostingOptions", request -> instruments(request, true));
        server.on(bean, "getInstrumentsByCountryCode", request -> instruments(request, false));
        server.on(bean, "fetchpaymentTypeUnpaidOptionList", PaymentTypeHandlers::unpaidOptions);
        server.on(bean, "fetchCustomerShortNamesById", PaymentTypeHandlers::typeShortNames);
        server.on(bean, "fetchAccountShortNamesById", PaymentTypeHandlers::accountShortNames);
        server.on(bean, "CVARecurringTasksPayment", PaymentTypeHandlers::recurringTasks);
        server.on(bean, "fetchCollectionModels", request -> collectionModels(request, false));
        server.on(bean, "fetchCollectionModelsToUpdate", request -> collectionModels(request, true));
        server.on("StaticAuthorisationBean", "AuthoriseModel", request -> decide(request, "Authorise"));
        server.on("StaticAuthorisationBean", "AuditModel", request -> decide(request, "Audit"));
        server.on("StaticAuthorisationBean", "DeclineModel", request -> decide(request, "Decline"));
    }

    // ------------------------------------------------------------------ lists

    private static List<Map<String, Object>> types(Request request, String service)
    {
        return request.getStore().find(TYPES, "customerKey", request.getCustomerKey(), "bankingServiceName", service);
    }

    private static TransferObject paymentTypes(Request request)
    {
        List<PaymentTypeTO> types = new ArrayList<PaymentTypeTO>();
        for (Map<String, Object> row : types(request, PAYMENT))
        {
            PaymentTypeTO type = Store.toBean(listRow(request.getStore(), row, PAYMENT), PaymentTypeTO.class);
            type.setPaymentTypeKey(key(row));
            type.setPaymentTypeName(name(row));
            type.setPayAlertAllowed(Boolean.parseBoolean(String.valueOf(row.get("payAlertsEnabled"))));
            type.setAdhocCounterPartyCurrency((String) row.get("adHocCounterPartyLimitCurrency"));
            types.add(type);
        }
        PaymentTypeListTO list = new PaymentTypeListTO();
        list.setPaymentTypeList(types);
        PaymentTypeListInfoTO info = new PaymentTypeListInfoTO();
        info.setPaymentTypeList(list);
        info.setAgreementListTO(agreementResult(agreementRows(request, PAYMENT, false)));
        info.setAgreementListH2HTO(agreementResult(agreementRows(request, PAYMENT, true)));
        return info;
    }

    private static TransferObject transferTypes(Request request)
    {
        List<TransferTypeTO> types = new ArrayList<TransferTypeTO>();
        for (Map<String, Object> row : types(request, TRANSFER))
        {
            TransferTypeTO type = Store.toBean(listRow(request.getStore(), row, TRANSFER), TransferTypeTO.class);
            type.setTransferTypeKey(key(row));
            type.setTransferTypeName(name(row));
            types.add(type);
        }
        TransferTypeListTO list = new TransferTypeListTO();
        list.setTransferTypeList(types);
        TransferTypeListInfoTO info = new TransferTypeListInfoTO();
        info.setTransferTypeList(list);
        info.setAgreementListTO(agreementResult(agreementRows(request, TRANSFER, false)));
        return info;
    }

    private static TransferObject collectionTypes(Request request)
    {
        List<CollectionTypeTO> types = new ArrayList<CollectionTypeTO>();
        for (Map<String, Object> row : types(request, COLLECTION))
        {
            Map<String, Object> values = listRow(request.getStore(), row, COLLECTION);
            CollectionTypeTO type = Store.toBean(values, CollectionTypeTO.class);
            type.setCollectionTypeKey(key(row));
            type.setCollectionTypeName(name(row));
            type.setStatus((String) values.get("statusCode"));
            type.setNumberOfAccounts(accountKeys(row).size());
            types.add(type);
        }
        CollectionTypeListTO list = new CollectionTypeListTO();
        list.setCollectionTypeList(types);
        CollectionTypeListInfoTO info = new CollectionTypeListInfoTO();
        info.setCollectionTypeList(list);
        info.setAgreementListTO(agreementResult(agreementRows(request, COLLECTION, false)));
        return info;
    }

    /** The listed types to print, as stored now: payment, transfer or collection types, as the list screen asks. */
    private static TransferObject report(Request request)
    {
        TransferObject list = request.getTO();
        if (list instanceof TransferTypeListTO)
        {
            return ((TransferTypeListInfoTO) transferTypes(request)).getTransferTypeList();
        }
        if (list instanceof CollectionTypeListTO)
        {
            return ((CollectionTypeListInfoTO) collectionTypes(request)).getCollectionTypeList();
        }
        return ((PaymentTypeListInfoTO) paymentTypes(request)).getPaymentTypeList();
    }

    /** The columns a list shows: status, agreement and profile names, number of accounts. */
    private static Map<String, Object> listRow(Store store, Map<String, Object> row, String service)
    {
        Map<String, Object> values = new LinkedHashMap<String, Object>(row);
        values.put("statusCode", status(row));
        values.put("authoriseStatus", authoriseStatus(row));
        Map<String, Object> agreement = agreement(store, row, service);
        values.put("serviceAgreementName", agreement == null ? null : agreement.get("agreementName"));
        values.put("authorisationProfileName", profileName(store, row.get("authProfileKey")));
        values.put("numberOfAccounts", String.valueOf(accountKeys(row).size()));
        return values;
    }

    // ------------------------------------------------------------------ one type

    private static Map<String, Object> row(Request request, Object key, String service)
    {
        Map<String, Object> row = request.getStore().first(TYPES, "entityKey", key, "customerKey", request.getCustomerKey(), "bankingServiceName",
                service);
        if (row == null)
        {
            throw Refusal.error("EntityValidation", "No type " + key);
        }
        return row;
    }

    /** The type's stored values with its key, name, agreement, accounts, status and what the user may do. */
    private static Map<String, Object> detailRow(Request request, Map<String, Object> row, String service)
    {
        Store store = request.getStore();
        Map<String, Object> values = new LinkedHashMap<String, Object>(row);
        values.remove("action");
        for (String[] option : OPTION_DEFAULTS)
        {
            if (values.get(option[0]) == null || "".equals(values.get(option[0])))
            {
                values.put(option[0], option[1]);
            }
        }
        Map<String, Object> agreement = agreement(store, row, service);
        if (agreement != null)
        {
            values.put("agreementKey", agreement.get("entityKey"));
            values.put("agreementName", agreement.get("agreementName"));
            values.put("suspended", agreement.get("suspended"));
        }
        values.put("authProfileName", profileName(store, row.get("authProfileKey")));
        values.put("endorseStatusCode", status(row));
        values.put("authoriseStatus", authoriseStatus(row));
        values.put("accountKeyValues", accountKeys(row));
        boolean pending = isPending(row);
        boolean endorser = BeneficiaryHandlers.may(request, endorse(service));
        values.put("canAuthorise", pending && !"ACI".equals(row.get("authoriseStatus")) && endorser);
        values.put("initiator", pending && user(request) != null && user(request).equals(row.get("lastUser")));
        values.put("hasDAPPermission", endorser && !Boolean.TRUE.equals(values.get("initiator")));
        return values;
    }

    private static TransferObject paymentType(Request request, Object key)
    {
        // the own-transfer repair screen (RepairOwnTransferBatchView) reads its transfer type's statement references here too.
        String service = request.getStore().first(TYPES, "entityKey", key, "customerKey", request.getCustomerKey(), "bankingServiceName", TRANSFER) == null
                ? PAYMENT : TRANSFER;
        Map<String, Object> row = row(request, key, service);
        PaymentTypeCRUDTO type = Store.toBean(detailRow(request, row, service), PaymentTypeCRUDTO.class);
        type.setPaymentTypeKey(key(row));
        type.setName(name(row));
        type.setDebitAccountList(accountList(request.getStore(), accountKeys(row)));
        if (type.getStatementReferenceListTO() == null)
        {
            type.setStatementReferenceListTO(new ArrayList<StatementReferenceTypeTO>());
        }
        return type;
    }

    private static TransferObject transferType(Request request, Object key)
    {
        Map<String, Object> row = row(request, key, TRANSFER);
        TransferTypeCRUDTO type = Store.toBean(detailRow(request, row, TRANSFER), TransferTypeCRUDTO.class);
        type.setTransferTypeKey(String.valueOf(key(row)));
        type.setName(name(row));
        type.setDebitAccountList(accountList(request.getStore(), accountKeys(row)));
        type.setCreditAccountList(accountList(request.getStore(), keys(row.get("creditAccountKeyValues"))));
        type.setCreditAccountKeyValues(keys(row.get("creditAccountKeyValues")));
        return type;
    }

    private static TransferObject collectionType(Request request, Object key)
    {
        Map<String, Object> row = row(request, key, COLLECTION);
        Map<String, Object> values = detailRow(request, row, COLLECTION);
        if (values.get("adHocDebtorLimitCurrency") == null || "".equals(values.get("adHocDebtorLimitCurrency")))
        {
            // a type saved without an ad hoc debtor limit: none (0) in the currency of its agreement's first account
            Map<String, Object> link = request.getStore().first("agreementaccounts", "agreementKey", values.get("agreementKey"));
            Map<String, Object> account = link == null ? null : request.getStore().first("accounts", "entityKey", link.get("accountKey"));
            values.put("adHocDebtorLimit", "0");
            values.put("adHocDebtorLimitCurrency", account == null ? null : account.get("currencyCode"));
        }
        CollectionTypeCRUDTO type = Store.toBean(values, CollectionTypeCRUDTO.class);
        type.setCollectionTypeKey(key(row));
        type.setCollectionTypeName(name(row));
        if (type.getStatementReferenceListTO() == null)
        {
            type.setStatementReferenceListTO(new ArrayList<StatementReferenceTypeTO>());
        }
        if (type.getCollectionModelList() == null)
        {
            type.setCollectionModelList(new ArrayList<String>());
        }
        return type;
    }

    // ------------------------------------------------------------------ changes

    /**
     * Stores a new type or the update (repair) of one; it then awaits authorisation. A name another
     * type of the customer's service has is refused (EntityValidation 400011).
     */
    private static TransferObject save(Request request, String service)
    {
        TransferObject to = request.getTO();
        Map<String, Object> values = Store.toRow(to);
        Object key = values.get(service.equals(COLLECTION) ? "collectionTypeKey" : service.equals(PAYMENT) ? "paymentTypeKey" : "transferTypeKey");
        String name = (String) values.get(service.equals(COLLECTION) ? "collectionTypeName" : "name");
        if (name == null || name.trim().isEmpty())
        {
            return PaymentsHandlers.result(PaymentsHandlers.issue("ERROR", "EntityValidation", "gERRmandatoryField", "name"));
        }
        for (Map<String, Object> other : types(request, service))
        {
            if (name.trim().equalsIgnoreCase(name(other)) && (key == null || !String.valueOf(key).equals(String.valueOf(other.get("entityKey")))))
            {
                return PaymentsHandlers.result(PaymentsHandlers.issue("ERROR", "EntityValidation", "400011", name));
            }
        }
        values.remove("action");
        values.values().removeIf(value -> value == null);
        values.put("customerPaymentProfileName", name.trim());
        values.put("lastUser", user(request));
        values.put("authoriseStatus", "ACA");
        Map<String, Object> row;
        if (key == null || "".equals(key) || "0".equals(String.valueOf(key)))
        {
            values.put("customerKey", request.getCustomerKey());
            values.put("bankingServiceName", service);
            values.put("manualEntryServiceName", "Online capture");
            values.put("endorseStatusCode", "C");
            row = request.getStore().insert(TYPES, values);
        }
        else
        {
            row = row(request, key, service);
            values.put("endorseStatusCode", "N".equals(status(row)) || "U".equals(status(row)) ? "U" : status(row));
            row.putAll(values);
        }
        event(request, row, service, "N".equals(values.get("endorseStatusCode")) ? "U" : String.valueOf(row.get("endorseStatusCode")));
        return new ResultTO();
    }

    /** Marks the type for deletion; it goes when the deletion is authorised. */
    private static TransferObject delete(Request request, String service)
    {
        Map<String, Object> values = Store.toRow(request.getTO());
        Object key = values.get(service.equals(COLLECTION) ? "collectionTypeKey" : service.equals(PAYMENT) ? "paymentTypeKey" : "transferTypeKey");
        Map<String, Object> row = row(request, key, service);
        if (isPending(row))
        {
            return PaymentsHandlers.result(PaymentsHandlers.issue("ERROR", "EntityValidation", "PAY_ERRtypeAwaitsAuthorisation", name(row)));
        }
        row.put("endorseStatusCode", "D");
        row.put("authoriseStatus", "ACA");
        row.put("lastUser", user(request));
        event(request, row, service, "D");
        return new ResultTO();
    }

    /**
     * Authorises, audits or declines the type a CRUD names (a type's own CRUD, or an authorisation
     * event CRUD with entity type and key). It takes the permission of the user's profile; the user
     * who made the change may not authorise or audit it.
     */
    private static TransferObject decide(Request request, String decision)
    {
        TransferObject to = request.getTO();
        String service = null;
        Object key;
        if (to instanceof StaticAuthorisationEventCRUDTO)
        {
            StaticAuthorisationEventCRUDTO event = (StaticAuthorisationEventCRUDTO) to;
            for (Map.Entry<String, String> type : ENTITY_TYPES.entrySet())
            {
                service = type.getValue().equals(event.getEntityType()) ? type.getKey() : service;
            }
            if (service == null)
            {
                return InwardPaymentHandlers.decideType(request, decision, event.getEntityKey());
            }
            key = event.getEntityKey();
        }
        else if (to instanceof CollectionTypeCRUDTO)
        {
            service = COLLECTION;
            key = ((CollectionTypeCRUDTO) to).getCollectionTypeKey();
        }
        else if (to instanceof TransferTypeCRUDTO)
        {
            service = TRANSFER;
            key = ((TransferTypeCRUDTO) to).getTransferTypeKey();
        }
        else if (to instanceof PaymentTypeCRUDTO)
        {
            service = PAYMENT;
            key = ((PaymentTypeCRUDTO) to).getPaymentTypeKey();
        }
        else
        {
            return InwardPaymentHandlers.decideType(request, decision, Store.toRow(to).get("paymentTypeKey"));
        }
        Map<String, Object> row = row(request, key, service);
        String problem = BeneficiaryHandlers.may(request, endorse(service)) ? decisionProblem(request, row, decision) : "gMSGNoAccessPermissionAndAuthClass";
        if (problem != null)
        {
            return PaymentsHandlers.result(PaymentsHandlers.issue("ERROR", "StaticAuthorisation", problem, name(row)));
        }
        if ("Authorise".equals(decision) && auditRequired(request.getStore(), row.get("entityKey")))
        {
            row.put("authoriseStatus", "ACI");
        }
        else
        {
            applyDecision(request.getStore(), TYPES, row, decision);
        }
        event(request, row, service, "Decline".equals(decision) ? "X" : "Audit".equals(decision) ? "A" : "N");
        return new ResultTO();
    }

    /**
     * Why the user may not decide on the stored row now (only a change awaiting audit is audited; the
     * user who made the change may decline it but not authorise or audit it), or null.
     */
    static String decisionProblem(Request request, Map<String, Object> row, String decision)
    {
        if (!isPending(row) || "Audit".equals(decision) != "ACI".equals(row.get("authoriseStatus")))
        {
            return "gMSGnothingToAuthorise";
        }
        if (!"Decline".equals(decision) && user(request) != null && user(request).equals(row.get("lastUser")))
        {
            return "gMSGauthoriseDisableForInitiator";
        }
        return null;
    }

    static void applyDecision(Store store, String table, Map<String, Object> row, String decision)
    {
        applyDecision(store, table, "endorseStatusCode", row, decision);
    }

    /**
     * An authorised (or audited) change takes effect (a deletion removes the row); a declined
     * creation or update awaits repair, a declined deletion is dropped. The row's status (N active,
     * C, U or D pending) is in the column given.
     */
    static void applyDecision(Store store, String table, String statusColumn, Map<String, Object> row, String decision)
    {
        boolean apply = "Authorise".equals(decision) || "Audit".equals(decision);
        if (apply && "D".equals(row.get(statusColumn)))
        {
            store.delete(table, stored -> stored == row);
        }
        else if (apply || "D".equals(row.get(statusColumn)))
        {
            row.put(statusColumn, "N");
            row.put("authoriseStatus", "ACT");
        }
        else
        {
            row.put("authoriseStatus", "ACR");
        }
    }

    /**
     * An authorised change to the type (or to a beneficiary paid by it) awaits audit where the
     * type's authorisation profile calls for one (authprofiles audit Y).
     */
    static boolean auditRequired(Store store, Object typeKey)
    {
        Map<String, Object> type = Store.empty(typeKey) ? null : store.first(TYPES, "entityKey", typeKey);
        Map<String, Object> profile = type == null || Store.empty(type.get("authProfileKey")) ? null
                : store.first("authprofiles", "entityKey", type.get("authProfileKey"));
        return profile != null && "Y".equals(profile.get("audit"));
    }

    /** The recurring schedules still to run of the payment type (the query's customer key holds the type's key), counted. */
    private static TransferObject recurringTasks(Request request)
    {
        Object typeKey = ((za.co.sb.payments.recurringinstructiongroupservice.cva.to.RecurringSheduleQueryTO) request.getTO()).getCustomerKey();
        long schedules = request.getStore().count(RecurringHandlers.SCHEDULES, row -> String.valueOf(typeKey).equals(String.valueOf(row.get("paymentTypeKey")))
                && String.valueOf(request.getCustomerKey()).equals(String.valueOf(row.get("customerKey")))
                && !Arrays.asList("IACT", "EXP", "DE").contains(row.get("status")));
        InstructionGroupTemplateCRUDTO tasks = new InstructionGroupTemplateCRUDTO();
        tasks.setPaymentTypeKey(typeKey == null ? null : Long.valueOf(String.valueOf(typeKey)));
        tasks.setTotalNoOfInstructions(schedules == 0 ? null : String.valueOf(schedules));
        return tasks;
    }

    private static TransferObject pendingCollections(Request request)
    {
        CollectionTypeTO query = request.getTO();
        CollectionTypeTO count = new CollectionTypeTO();
        count.setCollectionTypeKey(query.getCollectionTypeKey());
        // collection batches of the type that are still open (not cancelled, declined or completed)
        count.setNumberOfAccounts((int) request.getStore().count("instructiongroups", row -> "CB".equals(row.get("instructionType"))
                && String.valueOf(query.getCollectionTypeKey()).equals(String.valueOf(row.get("paymentTypeKey")))
                && !Arrays.asList("NR", "DE", "RC").contains(row.get("statusCode"))));
        return count;
    }

    /** Writes the authorisation event of a change to the type (read by AuditPaymentReportDetails). */
    private static void event(Request request, Map<String, Object> row, String service, String action)
    {
        BeneficiaryHandlers.event(request, ENTITY_TYPES.get(service), row.get("entityKey"), action, name(row));
    }

    // ------------------------------------------------------------------ reference data

    private static TransferObject authProfiles(Request request)
    {
        AuthProfileInfoListTO list = new AuthProfileInfoListTO();
        List<AuthProfileInfoTO> profiles = new ArrayList<AuthProfileInfoTO>();
        for (Map<String, Object> row : request.getStore().find("authprofiles", "customerKey", request.getCustomerKey()))
        {
            AuthProfileInfoTO profile = Store.toBean(row, AuthProfileInfoTO.class);
            profile.setAuthProfileKey(key(row));
            profiles.add(profile);
        }
        list.setAuthProfiles(profiles);
        return list;
    }

    /** The customer's agreements for the queried banking service (a collection type asks for "CollectionType"). */
    private static TransferObject agreements(Request request)
    {
        TransferObject to = request.getTO();
        String service = to instanceof AgreementQueryTO ? ((AgreementQueryTO) to).getBankingService() : null;
        return agreementResult(agreementRows(request, "CollectionType".equals(service) ? COLLECTION : service, false));
    }

    static List<Map<String, Object>> agreementRows(Request request, String service, boolean hostToHost)
    {
        return request.getStore().find(AGREEMENTS, "customerKey", request.getCustomerKey(), "bankingService", service, "hostToHost",
                hostToHost ? "Y" : null);
    }

    static AgreementResultTO agreementResult(List<Map<String, Object>> rows)
    {
        List<AgreementTO> agreements = new ArrayList<AgreementTO>();
        for (Map<String, Object> row : rows)
        {
            AgreementTO agreement = Store.toBean(row, AgreementTO.class);
            agreement.setAgreementKey(key(row));
            agreements.add(agreement);
        }
        AgreementResultTO result = new AgreementResultTO();
        result.setAgreements(agreements);
        return result;
    }

    private static TransferObject agreementDetails(Request request)
    {
        Object key = Store.toRow(request.getTO()).get("agreementKey");
        Map<String, Object> agreement = request.getStore().first(AGREEMENTS, "entityKey", key);
        AgreementDetailTO detail = new AgreementDetailTO();
        detail.setSuspended(agreement != null && Boolean.parseBoolean(String.valueOf(agreement.get("suspended"))));
        return detail;
    }

    /** The agreement's products as its account list shows them: its banking service with the early clearing setting. */
    private static TransferObject agreementProducts(Request request)
    {
        Map<String, Object> agreement = request.getStore().first(AGREEMENTS, "entityKey", ((EntityKeyQueryTO) request.getTO()).getEntityKey());
        AgreementProductListTO products = new AgreementProductListTO();
        if (agreement != null)
        {
            ServiceAttributeTO earlyClearing = new ServiceAttributeTO();
            earlyClearing.setAttributeDefinitionName("EarlyClearingValidation");
            earlyClearing.setAttributeValue("Y".equals(agreement.get("hostToHost")) ? "T" : "F");
            za.co.sb.admin.to.bankingservice.ServiceAttributeListTO attributes = new za.co.sb.admin.to.bankingservice.ServiceAttributeListTO();
            attributes.getServiceAttributes().add(earlyClearing);
            AgreementProductDetailTO product = new AgreementProductDetailTO();
            product.setServiceName((String) agreement.get("bankingService"));
            product.setServiceAttributeListTO(attributes);
            products.getAgreementProductList().add(product);
        }
        AgreementDetailListTO list = new AgreementDetailListTO();
        list.setAgreementProductListTO(products);
        return list;
    }

    /** The accounts of the queried agreement. */
    private static TransferObject agreementAccounts(Request request)
    {
        Object agreementKey = Store.toRow(request.getTO()).get("agreementKey");
        List<Long> keys = new ArrayList<Long>();
        for (Map<String, Object> link : request.getStore().find("agreementaccounts", "agreementKey", agreementKey))
        {
            keys.add(Long.valueOf(String.valueOf(link.get("accountKey"))));
        }
        AccountInfoListTO list = accountList(request.getStore(), agreementKey == null ? new ArrayList<Long>() : keys);
        for (AccountInfoTO account : list.getAccounts())
        {
            // the collection model of the account under this agreement (e.g. Direct Debits - NAEDO)
            account.setAttributeValue((String) request.getStore().first("agreementaccounts", "agreementKey", agreementKey, "accountKey",
                    account.getAccountKey()).get("attributeValue"));
        }
        return list;
    }

    static AccountInfoListTO accountList(Store store, List<Long> keys)
    {
        List<AccountInfoTO> accounts = new ArrayList<AccountInfoTO>();
        for (Long key : keys)
        {
            Map<String, Object> account = store.first("accounts", "entityKey", key);
            if (account != null)
            {
                Map<String, Object> bank = store.first("banks", "bankId", account.get("bankId"));
                AccountInfoTO info = Store.toBean(account, AccountInfoTO.class);
                info.setAccountKey(key);
                info.setSortCode((String) account.get("branchCode"));
                info.setBic(bank == null ? null : (String) bank.get("bic"));
                info.setCountryCode(bank == null ? null : (String) bank.get("countryCode"));
                Map<String, Object> country = store.first("countries", "countryCode", info.getCountryCode());
                info.setCountryDisplayName(country == null ? null : (String) country.get("countryName"));
                accounts.add(info);
            }
        }
        AccountInfoListTO list = new AccountInfoListTO();
        list.setAccounts(accounts);
        return list;
    }

    /**
     * The instruments of the countries of the queried banks (the query's country code holds their
     * BICs, comma separated, or is a country code): with their posting options joined by commas, or
     * one per service level.
     */
    private static TransferObject instruments(Request request, boolean postingOptions)
    {
        InstrumentQueryTO query = request.getTO();
        Set<String> countries = new HashSet<String>();
        for (String code : String.valueOf(query.getCountryCode()).split(","))
        {
            Map<String, Object> bank = request.getStore().first("banks", "bic", code.trim());
            countries.add(bank != null ? (String) bank.get("countryCode") : code.trim());
        }
        List<InstrumentDetailsTO> instruments = new ArrayList<InstrumentDetailsTO>();
        for (Map<String, Object> row : request.getStore().find("instruments", row -> countries.contains(row.get("countryCode"))
                && (postingOptions ? PAYMENT : query.getInstrumentClassification() == null ? row.get("instrumentClassification")
                        : query.getInstrumentClassification()).equals(row.get("instrumentClassification"))))
        {
            InstrumentDetailsTO instrument = new InstrumentDetailsTO();
            instrument.setInstrumentClassification((String) row.get("instrumentClassification"));
            instrument.setServiceLevel((String) row.get("serviceLevel"));
            instrument.setPostingOption(String.valueOf(row.get("postingOptions")).replace('|', ','));
            instruments.add(instrument);
        }
        InstrumentDetailsListTO list = new InstrumentDetailsListTO();
        list.setInstrumentDetailsList(instruments);
        return list;
    }

    /** One unpaid option by key, or the customer's unpaid options (unpaidoptions). */
    private static TransferObject unpaidOptions(Request request)
    {
        UnpaidOptionQueryTO query = request.getTO();
        if (query.getUnpaidOptionKey() != 0)
        {
            Map<String, Object> row = request.getStore().first("unpaidoptions", "entityKey", query.getUnpaidOptionKey());
            UnpaidOptionTO option = row == null ? new UnpaidOptionTO() : Store.toBean(row, UnpaidOptionTO.class);
            option.setUnpaidOptionKey(query.getUnpaidOptionKey());
            return option;
        }
        UnpaidOptionListTO list = new UnpaidOptionListTO();
        list.setUnpaidOptionTOList(Store.toBeans(request.getStore().find("unpaidoptions", "customerKey", request.getCustomerKey()),
                UnpaidOptionTO.class));
        return list;
    }

    /** The account's short name (accounts.shortName), the account's default. */
    private static TransferObject accountShortNames(Request request)
    {
        Object accountKey = Store.toRow(request.getTO()).get("accountKey");
        AccShortNamesListTO list = new AccShortNamesListTO();
        Map<String, Object> account = request.getStore().first("accounts", "entityKey", accountKey, "customerKey", request.getCustomerKey());
        if (account != null && account.get("shortName") != null && !"".equals(account.get("shortName")))
        {
            CustomerShortNameTO customerShortName = new CustomerShortNameTO();
            customerShortName.setCustomerShortNameKey(key(account));
            AccShortNameTO shortName = new AccShortNameTO();
            shortName.setShortNameKey(key(account));
            shortName.setShortName((String) account.get("shortName"));
            shortName.setDefaultShortName(true);
            shortName.getCustomerShortNameTOs().add(customerShortName);
            list.getAccShortNames().add(shortName);
        }
        return list;
    }

    /** The short names the type uses for the account (as saved with the type). */
    private static TransferObject typeShortNames(Request request)
    {
        Map<String, Object> query = Store.toRow(request.getTO());
        Object accountKey = query.get("accountKey");
        List<CustomerPaymentTypeShortNameTO> names = new ArrayList<CustomerPaymentTypeShortNameTO>();
        Map<String, Object> type = request.getStore().first(TYPES, "entityKey", query.get("customerPaymentTypeKey"), "customerKey",
                request.getCustomerKey());
        Object saved = type == null ? null : type.get(type.containsKey("customerShortNamesTO") ? "customerShortNamesTO" : "customerPaymentTypeShortNamesTO");
        if (saved instanceof List)
        {
            for (Object name : (List<?>) saved)
            {
                if (name instanceof CustomerPaymentTypeShortNameTO
                        && String.valueOf(accountKey).equals(String.valueOf(((CustomerPaymentTypeShortNameTO) name).getAccountKey())))
                {
                    names.add((CustomerPaymentTypeShortNameTO) name);
                }
            }
        }
        CustomerShortNamesListTO list = new CustomerShortNamesListTO();
        list.setList(names);
        return list;
    }

    /** The collection models (service attributes "collectionmodel") of an agreement, or of a type's agreement for an update. */
    private static TransferObject collectionModels(Request request, boolean ofType)
    {
        StringParamQueryTO query = request.getTO();
        Object agreementKey = query.getOutputStringParam();
        if (ofType)
        {
            Map<String, Object> type = request.getStore().first(TYPES, "entityKey", query.getOutputStringParam());
            agreementKey = type == null ? null : type.get("agreementKey");
        }
        List<ServiceAttributeTO> models = new ArrayList<ServiceAttributeTO>();
        for (Map<String, Object> row : request.getStore().find("agreementattributes", "agreementKey", agreementKey))
        {
            if (String.valueOf(row.get("attributeDefinitionName")).toLowerCase().startsWith(query.getInputStringParam()))
            {
                models.add(Store.toBean(row, ServiceAttributeTO.class));
            }
        }
        ServiceAttributeListTO list = new ServiceAttributeListTO();
        list.setList(models);
        return list;
    }

    // ------------------------------------------------------------------ helpers

    static Long key(Map<String, Object> row)
    {
        return Long.valueOf(String.valueOf(row.get("entityKey")));
    }

    private static String name(Map<String, Object> row)
    {
        return (String) row.get("customerPaymentProfileName");
    }

    /** The stored status: N active, C created, U updated, D deleted (the last three await authorisation). */
    static String status(Map<String, Object> row)
    {
        Object status = row.get("endorseStatusCode");
        return status == null || "".equals(status) ? "N" : status.toString();
    }

    /** A change awaits the customer's authorisation (ACA, PCA) or audit (ACI). */
    static boolean isPending(Map<String, Object> row)
    {
        return Arrays.asList("ACA", "PCA", "ACI").contains(row.get("authoriseStatus"));
    }

    /** The stored authorise status; a type with no pending change is active (ACT). */
    static String authoriseStatus(Map<String, Object> row)
    {
        Object status = row.get("authoriseStatus");
        return status == null || "".equals(status) ? "ACT" : status.toString();
    }

    static String user(Request request)
    {
        return request.getUserName();
    }

    /** The permission (profiles.csv) to authorise, decline or audit a change to a type of the service, e.g. SelfAdminPaymentTypeEndorse. */
    private static String endorse(String service)
    {
        return "SelfAdmin" + ENTITY_TYPES.get(service).substring(ENTITY_TYPES.get(service).lastIndexOf('.') + 1) + "Endorse";
    }

    /** The type's agreement, else the customer's first agreement of the service. */
    private static Map<String, Object> agreement(Store store, Map<String, Object> row, String service)
    {
        Object key = row.get("agreementKey");
        if (key != null && !"".equals(key))
        {
            return store.first(AGREEMENTS, "entityKey", key);
        }
        return store.first(AGREEMENTS, "customerKey", row.get("customerKey"), "bankingService", service);
    }

    static String profileName(Store store, Object key)
    {
        Map<String, Object> profile = key == null || "".equals(key) ? null : store.first("authprofiles", "entityKey", key);
        return profile == null ? null : (String) profile.get("authProfileName");
    }

    private static List<Long> accountKeys(Map<String, Object> row)
    {
        return keys(row.get("accountKeyValues"));
    }

    /** Account keys stored as a list, or as text "5001;5002" in seed rows. */
    static List<Long> keys(Object stored)
    {
        List<Long> keys = new ArrayList<Long>();
        if (stored instanceof List)
        {
            for (Object key : (List<?>) stored)
            {
                keys.add(Long.valueOf(String.valueOf(key)));
            }
        }
        else if (stored != null && !"".equals(stored))
        {
            for (String key : Arrays.asList(stored.toString().split(";")))
            {
                keys.add(Long.valueOf(key.trim()));
            }
        }
        return keys;
    }
}
