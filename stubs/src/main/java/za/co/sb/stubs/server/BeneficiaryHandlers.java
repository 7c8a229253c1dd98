package za.co.sb.stubs.server;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import za.co.sb.admin.filemapper.cva.to.FileMapperTemplateRequestTO;
import za.co.sb.core.common.to.ResultTO;
import za.co.sb.core.common.to.SortItemListTO;
import za.co.sb.core.common.to.SortItemTO;
import za.co.sb.core.filemapper.to.FileMapperTemplateRequestListTO;
import za.co.sb.core.reference.to.BICCodeListTO;
import za.co.sb.core.reference.to.BICCodeQueryTO;
import za.co.sb.core.reference.to.BICCodeTO;
import za.co.sb.core.reference.to.CurrencyListTO;
import za.co.sb.core.reference.to.CurrencyTO;
import za.co.sb.core.to.ListQueryTransferObject;
import za.co.sb.core.to.TransferObject;
import za.co.sb.payments.beneficiary.to.AccountTypeListTO;
import za.co.sb.payments.beneficiary.to.AccountTypeTO;
import za.co.sb.payments.beneficiary.to.AddressTO;
import za.co.sb.payments.beneficiary.to.AlertDetailsListTO;
import za.co.sb.payments.beneficiary.to.AlertDetailsTO;
import za.co.sb.payments.beneficiary.to.BeneficiaryAdditionalReferenceListTO;
import za.co.sb.payments.beneficiary.to.BeneficiaryAdditionalReferenceTO;
import za.co.sb.payments.beneficiary.to.BeneficiaryTransactionHistoryTO;
import za.co.sb.payments.beneficiary.to.BankingServiceAttributeTO;
import za.co.sb.payments.beneficiary.to.BeneficiaryCRUDTO;
import za.co.sb.payments.beneficiary.to.BeneficiaryDetailTO;
import za.co.sb.payments.beneficiary.to.BeneficiaryEntityQueryTO;
import za.co.sb.payments.beneficiary.to.BeneficiaryExportQueryTO;
import za.co.sb.payments.beneficiary.to.BeneficiaryQueryTO;
import za.co.sb.payments.beneficiary.to.BillerListTO;
import za.co.sb.payments.beneficiary.to.BillerTO;
import za.co.sb.payments.beneficiary.to.BillerValidationRuleTO;
import za.co.sb.payments.beneficiary.to.CdiQueryTO;
import za.co.sb.payments.beneficiary.to.CounterPartyAuditTrailTO;
import za.co.sb.payments.beneficiary.to.CounterPartyDetailTO;
import za.co.sb.payments.beneficiary.to.CounterPartyListTO;
import za.co.sb.payments.beneficiary.to.CreateBeneficiaryInitTO;
import za.co.sb.payments.beneficiary.to.CustomerPaymentProfileTO;
import za.co.sb.payments.beneficiary.to.DeleteBeneficiaryTO;
import za.co.sb.payments.beneficiary.to.PaymentProfileListTO;
import za.co.sb.payments.instructionservice.to.CustomerKeyTO;
import za.co.sb.payments.staticauthorisationservice.to.StaticAuthorisationEventListQueryTO;
import za.co.sb.payments.staticauthorisationservice.to.StaticAuthorisationEventListTO;
import za.co.sb.payments.staticauthorisationservice.to.StaticAuthorisationEventTO;

/**
 * Stands in for the server's beneficiary services: the customer's beneficiaries of the store
 * (beneficiaries) listed and searched a page at a time, read with their audit trail
 * (beneficiaryaudits), saved (created or updated, pending authorisation), deleted, authorised,
 * declined and audited (each moves the stored status and writes an audit entry); the bank and
 * branch look-ups (banks, branches), account types (accounttypes), companies (billers) with the bank
 * and branch they are paid at, and the references they ask for (billerreferences), the customer's pay alert attribute (serviceattributes), payment
 * file mapper templates (filemappertemplates),
 * types (paymentprofiles), the authorisation events of an entity (authorisationevents), the list
 * print and the beneficiaries import (a file of code, name, account number, sort code, bank name
 * lines; an encrypted file's text Base64-encoded).
 */
public class BeneficiaryHandlers implements Handlers
{
    static final String BENEFICIARIES = "beneficiaries";
    static final String AUDITS = "beneficiaryaudits";
    static final String EVENTS = "authorisationevents";
    static final String ENTITY_TYPE = "za.co.sb.payments.domain.Beneficiary";
    /** The permission (profiles.csv) to authorise, decline or audit a change to a beneficiary. */
    static final String ENDORSE = "SelfPaymentsBeneficiaryEndorse";

    public void register(StandInServer server)
    {
        String bean = "BeneficiaryBean";
        server.on(bean, "fetchBeneficiaryList", request -> page(request, null));
        server.on(bean, "fetchUnusedBeneficiaryOptimized", request -> page(request,
                row -> Store.empty(row.get("lastPaid")) && history(request, (String) row.get("accountNumber"), (String) row.get("branchSortCode")).isEmpty()));
        server.on(bean, "findBeneficiaryById", request -> read(request, ((BeneficiaryEntityQueryTO) request.getTO()).getEntityKey()));
        server.on(bean, "initCreateBeneficiary", BeneficiaryHandlers::init);
        server.on(bean, "initUpdateBeneficiary", BeneficiaryHandlers::init);
        server.on(bean, "createBeneficiary", request -> save(request));
        server.on(bean, "updateBeneficiary", request -> save(request));
        server.on(bean, "deleteBeneficiary", request -> {
            DeleteBeneficiaryTO delete = request.getTO();
            return changeStatus(request, delete.getEntityKey(), "D", "ACA", "Delete", null);
        });
        server.on(bean, "authoriseBeneficiary", request -> authorise(request, "Authorise"));
        server.on(bean, "auditBeneficiary", request -> authorise(request, "Audit"));
        server.on(bean, "declineBeneficiary", request -> {
            ResultTO refused = refusal(request, row(request, key(request)), "Decline");
            return refused != null ? refused : changeStatus(request, key(request), null, "ACR", "Decline", ((BeneficiaryCRUDTO) request.getTO()).getDeclineReason());
        });
        server.on(bean, "serviceAttributeValueForCustomer", request -> {
            Map<String, Object> stored = request.getStore().first("serviceattributes", "customerKey", request.getCustomerKey(), "bankingService",
                    ((za.co.sb.payments.beneficiary.to.AgreementQueryTO) request.getTO()).getBankingService());
            BankingServiceAttributeTO attribute = new BankingServiceAttributeTO();
            attribute.setValue(stored == null ? "F" : (String) stored.get("attributeValue"));
            return attribute;
        });
        server.on(bean, "AccountTypeListData", BeneficiaryHandlers::accountTypes);
        server.on(bean, "fetchBillers", BeneficiaryHandlers::billers);
        server.on(bean, "fetchBillerReferencesCVA", request -> {
            BeneficiaryAdditionalReferenceListTO references = new BeneficiaryAdditionalReferenceListTO();
            references.setAdditionalRefList(Store.toBeans(request.getStore().find("billerreferences", "billerKey",
                    String.valueOf(((BeneficiaryEntityQueryTO) request.getTO()).getEntityKey())), BeneficiaryAdditionalReferenceTO.class));
            BeneficiaryCRUDTO biller = new BeneficiaryCRUDTO();
            biller.setBeneficiaryAdditionalReferenceListTO(references);
            return biller;
        });
        server.on(bean, "fetchAdditionalReferencesCVA", request -> read(request, ((BeneficiaryEntityQueryTO) request.getTO()).getEntityKey()));
        server.on(bean, "fetchBillerDetailsForCDI", BeneficiaryHandlers::billerBank);
        server.on(bean, "checkIfDynamicReferenceAllowed", request -> {
            Map<String, Object> biller = request.getStore().first("billers", "billerId", ((BeneficiaryEntityQueryTO) request.getTO()).getEntityKey());
            BillerValidationRuleTO rule = new BillerValidationRuleTO();
            rule.setDynamicReferenceRequired(biller != null && "Y".equals(biller.get("dynamicReference")));
            return rule;
        });
        server.on(bean, "beneficiaryLogAuditTrailPrint", request -> {
            BeneficiaryCRUDTO print = request.getTO();
            audit(request, print.getEntityKey(), "Print", print.getSupportText() + " (" + print.getEntityName() + ")");
            return print;
        });
        server.on(bean, "fetchBeneficiaryListReportLogo", request -> request.getTO() instanceof za.co.sb.payments.to.counterparties.CounterPartyQueryTO
                ? Store.toBean(Store.toRow(logo(request)), za.co.sb.payments.to.counterparties.CounterPartyListTO.class) : logo(request));
        server.on(bean, "fetchBeneficiaryListReportDetails", BeneficiaryHandlers::reportDetails);
        server.on(bean, "printBeneficiaryList", Request::getTO);
        server.on(bean, "printBeneficiaryImport", Request::getTO);
        server.on(bean, "printBeneficiaryAuditTrail", Request::getTO);
        server.on(bean, "uploadBeneficiaries", BeneficiaryHandlers::upload);
        server.on(bean, "importBeneficiaries", BeneficiaryHandlers::importList);
        server.on("CustomerBean", "CustomerKey", request -> {
            Map<String, Object> customer = request.getStore().first("customers", "customerKey", request.getCustomerKey());
            Map<String, Object> country = customer == null ? null : request.getStore().first("countries", "countryCode", customer.get("country"));
            CustomerKeyTO key = new CustomerKeyTO();
            key.setCountryName(country == null ? null : String.valueOf(country.get("countryName")));
            return key;
        });
        server.on("ReferenceBean", "fetchBanks", request -> banks(request, false));
        server.on("ReferenceBean", "BankBranchCodeList", request -> banks(request, true));
        server.on("StaticAuthorisationBean", "AuditPaymentReportDetails", BeneficiaryHandlers::events);
        // An encrypted (.enc) import file is, for the stand-in, the file's text Base64-encoded.
        server.on("DecryptionBean", "ProcessDecryption", request -> {
            try
            {
                return new za.co.sb.core.common.to.StringTO(new String(java.util.Base64.getMimeDecoder().decode(
                        ((za.co.sb.payments.cva.viz.decryption.to.FileTO) request.getTO()).getInputFile()), java.nio.charset.StandardCharsets.UTF_8));
            }
            catch (IllegalArgumentException e)
            {
                throw Refusal.error("DecryptionBean", "PAY_ERRfileNotDecrypted");
            }
        });
        server.on("FileMapperBean", "fetchActiveFileMapperTemplates", request -> {
            FileMapperTemplateRequestListTO templates = new FileMapperTemplateRequestListTO();
            templates.incrementList(Store.toBeans(request.getStore().find("filemappertemplates", "customerKey",
                    ((za.co.sb.core.common.to.LongTO) request.getTO()).getValue(), "active", "Y"), FileMapperTemplateRequestTO.class));
            return templates;
        });
        server.on("StaticAuthorisationBean", "printAuthorisationEvent", request -> request.getTO());
        // Export file versions (shared model FileFormatVersions) of a format and product, the current one first (fileformats).
        server.on("FileFormatBean", "fetchFileFormatVersions", request -> {
            za.co.sb.core.fileformat.to.FileFormatQueryTO query = request.getTO();
            za.co.sb.core.fileformat.to.FileFormatListTO versions = new za.co.sb.core.fileformat.to.FileFormatListTO();
            versions.incrementList(Store.toBeans(request.getStore().find("fileformats", "name", query.getName(), "product", query.getProduct()),
                    za.co.sb.core.fileformat.to.FileFormatTO.class));
            return versions;
        });
    }

    /** The customer's beneficiaries matching the query (and the extra condition), sorted as asked, one page. */
    private static TransferObject page(Request request, Predicate<Map<String, Object>> extra)
    {
        BeneficiaryQueryTO query = request.getTO();
        String classification = "Company".equals(query.getClassification()) ? "cdi" : query.getClassification();
        Predicate<Map<String, Object>> where = Store.matching("customerKey", request.getCustomerKey(), "action", query.getAction(),
                "authoriseStatus", query.getAuthoriseStatus(), "entityType", query.getEntityType(), "accountNumber", query.getAccountNumber(),
                "branchSortCode", query.getBranchSortCode(), "internationalBankBicCode", query.getBicCode(), "cdiNumber", query.getCdiNumber(),
                "bankCountryCode", query.getCountryCode())
                .and(row -> contains(row.get("counterPartyName"), query.getCounterPartyName()) && contains(row.get("surname"), query.getSurname())
                        && contains(row.get("financialInstitutionName"), query.getBankName())
                        && (classification == null || classification.equalsIgnoreCase(String.valueOf(row.get("classification"))))
                        && (query.getReferenceIDX() == null || query.getReferenceIDX().equalsIgnoreCase(String.valueOf(row.get("referenceIDX"))))
                        && (query.getFromCode() == null || String.valueOf(row.get("referenceIDX")).compareToIgnoreCase(query.getFromCode()) >= 0)
                        && (query.getToCode() == null || String.valueOf(row.get("referenceIDX")).compareToIgnoreCase(query.getToCode()) <= 0)
                        && (query.getPaymentProfileKey() == null || read(request, toLong(row.get("entityKey"))).getLinkedPaymentProfiles().stream()
                                .anyMatch(type -> query.getPaymentProfileKey().equals(type.getEntityKey()))));
        List<Map<String, Object>> rows = request.getStore().find(BENEFICIARIES, extra == null ? where : where.and(extra));
        rows.sort(order(query, "counterPartyName"));
        List<BeneficiaryDetailTO> beneficiaries = new ArrayList<BeneficiaryDetailTO>();
        for (Map<String, Object> row : rows)
        {
            BeneficiaryDetailTO detail = Store.toBean(row, BeneficiaryDetailTO.class);
            detail.setBankName((String) row.get("financialInstitutionName"));
            detail.setBicSwiftCode((String) row.get("internationalBankBicCode"));
            beneficiaries.add(detail);
        }
        return Store.page(query, beneficiaries, new CounterPartyListTO());
    }

    /** Rows in the query's sort order (its first sort item, a row key), else by the default column. */
    static Comparator<Map<String, Object>> order(ListQueryTransferObject query, String column)
    {
        String key = column;
        boolean descending = false;
        if (query.getSortable() instanceof SortItemListTO && ((SortItemListTO) query.getSortable()).getSortableItems() != null
                && !((SortItemListTO) query.getSortable()).getSortableItems().isEmpty())
        {
            SortItemTO item = ((SortItemListTO) query.getSortable()).getSortableItems().get(0);
            key = Character.toLowerCase(item.getSortItem().charAt(0)) + item.getSortItem().substring(1);
            descending = item.getSortOrder() == 1;
        }
        final String sortKey = key;
        Comparator<Map<String, Object>> order = Comparator.comparing(row -> String.valueOf(row.get(sortKey)).toLowerCase());
        return descending ? order.reversed() : order;
    }

    /** The customer's beneficiary with its audit trail; an unknown key is refused. */
    private static BeneficiaryCRUDTO read(Request request, Long entityKey)
    {
        Map<String, Object> row = row(request, entityKey);
        BeneficiaryCRUDTO beneficiary = Store.toBean(row, BeneficiaryCRUDTO.class);
        if (beneficiary.getCounterPartyAddress() == null)
        {
            AddressTO address = new AddressTO();
            address.setCountryCode((String) row.get("countryCode"));
            address.setTownName((String) row.get("townName"));
            beneficiary.setCounterPartyAddress(address);
        }
        if (beneficiary.getBankBranchAddress() == null)
        {
            AddressTO address = new AddressTO();
            address.setCountryCode((String) row.get("bankCountryCode"));
            beneficiary.setBankBranchAddress(address);
        }
        Store store = request.getStore();
        beneficiary.setPaymentProfileListTO(profiles(request));
        if (beneficiary.getLinkedPaymentProfiles() == null)
        {
            List<CustomerPaymentProfileTO> linked = new ArrayList<CustomerPaymentProfileTO>();
            for (String profileKey : String.valueOf(row.get("paymentProfileKeys")).split(";"))
            {
                Map<String, Object> profile = store.first("paymentprofiles", "entityKey", profileKey, "customerKey", request.getCustomerKey());
                if (profile != null)
                {
                    linked.add(Store.toBean(profile, CustomerPaymentProfileTO.class));
                }
            }
            beneficiary.setLinkedPaymentProfiles(linked);
        }
        if (beneficiary.getAlertDetailsListTO() == null)
        {
            AlertDetailsListTO alerts = new AlertDetailsListTO();
            alerts.setAlertDetailsList(new ArrayList<AlertDetailsTO>());
            beneficiary.setAlertDetailsListTO(alerts);
        }
        if (beneficiary.getBeneficiaryAdditionalReferenceListTO() == null)
        {
            BeneficiaryAdditionalReferenceListTO references = new BeneficiaryAdditionalReferenceListTO();
            references.setAdditionalRefList(new ArrayList<BeneficiaryAdditionalReferenceTO>());
            beneficiary.setBeneficiaryAdditionalReferenceListTO(references);
        }
        beneficiary.setCounterPartyTransactionHistoryList(history(request, beneficiary.getAccountNumber(), beneficiary.getBranchSortCode()));
        beneficiary.setInitiator(request.getUserName() != null && request.getUserName().equals(maker(request, entityKey)));
        beneficiary.setCanAuthorise("ACA".equals(beneficiary.getAuthoriseStatus()) && may(request, ENDORSE));
        beneficiary.setHasDAPPermission(may(request, ENDORSE) && !beneficiary.isInitiator());
        beneficiary.setAuditTrails(Store.toBeans(request.getStore().find(AUDITS, "beneficiaryKey", entityKey), CounterPartyAuditTrailTO.class));
        return beneficiary;
    }

    /** The payments made to the account at the bank (branch) code: the transactions of the customer's payment batches to it. */
    private static List<BeneficiaryTransactionHistoryTO> history(Request request, String accountNumber, String bankCode)
    {
        List<BeneficiaryTransactionHistoryTO> history = new ArrayList<BeneficiaryTransactionHistoryTO>();
        for (Map<String, Object> transaction : request.getStore().find("transactions", "customerKey", request.getCustomerKey(), "accountNumber",
                accountNumber == null ? "" : accountNumber, "bankCode", bankCode == null ? "" : bankCode))
        {
            Map<String, Object> group = request.getStore().first("instructiongroups", "entityKey", transaction.get("instructionGroupKey"));
            BeneficiaryTransactionHistoryTO payment = new BeneficiaryTransactionHistoryTO();
            payment.setPaymentId(String.valueOf(transaction.get("instructionGroupKey")));
            payment.setTransactionId(String.valueOf(transaction.get("transactionId")));
            payment.setAmount(String.valueOf(transaction.get("amount")));
            payment.setCurrency(String.valueOf(transaction.get("currencyCode")));
            payment.setStatus(String.valueOf(transaction.get("statusCode")));
            if (group != null)
            {
                payment.setCustomerPaymentTypeKey(toLong(group.get("paymentTypeKey")));
                payment.setDate(PaymentsHandlers.date(group.get("dateCreated")));
            }
            history.add(payment);
        }
        return history;
    }

    private static Map<String, Object> row(Request request, Long entityKey)
    {
        Map<String, Object> row = request.getStore().first(BENEFICIARIES, "entityKey", entityKey, "customerKey", request.getCustomerKey());
        if (row == null)
        {
            throw Refusal.error("BeneficiaryOrm", "PAY_ERRbeneficiaryNotFound");
        }
        return row;
    }

    private static Long key(Request request)
    {
        return ((BeneficiaryCRUDTO) request.getTO()).getEntityKey();
    }

    /** The customer's payment types (those of third-party payments; all stored ones are active). */
    private static PaymentProfileListTO profiles(Request request)
    {
        List<CustomerPaymentProfileTO> profiles = Store.toBeans(request.getStore().find("paymentprofiles", "customerKey", request.getCustomerKey(),
                "bankingServiceName", "ThirdPartyPayment"), CustomerPaymentProfileTO.class);
        for (CustomerPaymentProfileTO profile : profiles)
        {
            profile.setActive(true);
        }
        PaymentProfileListTO list = new PaymentProfileListTO();
        list.setPaymentProfiles(profiles);
        return list;
    }

    /** The customer's payment types and the currencies a limit can be in. */
    private static TransferObject init(Request request)
    {
        CreateBeneficiaryInitTO init = new CreateBeneficiaryInitTO();
        init.setPaymentProfileListTO(profiles(request));
        CurrencyListTO currencies = new CurrencyListTO();
        currencies.setCurrencies(Store.toBeans(request.getStore().rows("currencies"), CurrencyTO.class));
        init.setReferenceCurrencies(currencies);
        return init;
    }

    /**
     * Stores a new beneficiary, or the changes to one (a repair), pending the customer's
     * authorisation. The same bank account twice is a duplicate the user must accept (the
     * screen sends it again with overrideIssues).
     */
    private static ResultTO save(Request request)
    {
        BeneficiaryCRUDTO beneficiary = request.getTO();
        Store store = request.getStore();
        boolean create = beneficiary.getEntityKey() == null;
        if (!beneficiary.getOverrideIssues() && beneficiary.getAccountNumber() != null && !store.find(BENEFICIARIES, row ->
                String.valueOf(request.getCustomerKey()).equals(String.valueOf(row.get("customerKey")))
                        && beneficiary.getAccountNumber().equals(row.get("accountNumber"))
                        && !String.valueOf(row.get("entityKey")).equals(String.valueOf(beneficiary.getEntityKey()))).isEmpty())
        {
            return PaymentsHandlers.result(PaymentsHandlers.issue("ERROR", "ValidationWarningOrm", "110400", beneficiary.getAccountNumber()));
        }
        Map<String, Object> values = Store.toRow(beneficiary);
        values.keySet().removeAll(List.of("auditTrails", "overrideIssues", "ignoreCDIBenRefWarnings", "canAuthorise", "initiator"));
        values.put("customerKey", request.getCustomerKey());
        values.put("authoriseStatus", "ACA");
        Map<String, Object> row;
        if (create)
        {
            values.remove("entityKey");
            values.put("action", "C");
            values.put("creationDate", new Date());
            values.put("capturer", request.getUserName());
            values.put("versionNumber", 1L);
            row = store.insert(BENEFICIARIES, values);
        }
        else
        {
            row = row(request, beneficiary.getEntityKey());
            values.put("action", "N".equals(row.get("action")) ? "U" : row.get("action"));
            values.put("versionNumber", Long.parseLong(String.valueOf(row.get("versionNumber") == null ? 1 : row.get("versionNumber"))) + 1);
            row.putAll(values);
        }
        audit(request, toLong(row.get("entityKey")), create ? "Create" : "Update",
                (create ? "Beneficiary created: " : "Beneficiary updated: ") + beneficiary.getCounterPartyName());
        event(request, ENTITY_TYPE, toLong(row.get("entityKey")), String.valueOf(row.get("action")), beneficiary.getCounterPartyName());
        return new ResultTO();
    }

    /**
     * Authorising (ACA) applies the pending action, or, where a payment type of the beneficiary
     * has an authorisation profile that calls for an audit, passes it on to audit (ACI); auditing
     * then applies it: the beneficiary becomes active, or is removed when deleted.
     */
    private static ResultTO authorise(Request request, String event)
    {
        Long key = key(request);
        Map<String, Object> row = row(request, key);
        boolean audit = "Audit".equals(event);
        if (!(audit ? "ACI" : "ACA").equals(row.get("authoriseStatus")))
        {
            return PaymentsHandlers.result(PaymentsHandlers.issue("ERROR", "BeneficiaryOrm", audit ? "PAY_ERRbeneficiaryNotAwaitingAudit"
                    : "PAY_ERRbeneficiaryNotAwaitingAuthorisation", row.get("counterPartyName")));
        }
        ResultTO refused = refusal(request, row, event);
        if (refused != null)
        {
            return refused;
        }
        if (!audit)
        {
            row.put("authorizername", request.getUserName());
            if (read(request, key).getLinkedPaymentProfiles().stream().anyMatch(type -> PaymentTypeHandlers.auditRequired(request.getStore(), type.getEntityKey())))
            {
                return changeStatus(request, key, null, "ACI", event, null);
            }
        }
        if ("D".equals(row.get("action")))
        {
            request.getStore().delete(BENEFICIARIES, Store.matching("entityKey", key));
            audit(request, key, event, audit ? "Deletion audited" : "Deletion authorised");
            return new ResultTO();
        }
        return changeStatus(request, key, "N", "AUT", event, null);
    }

    /**
     * Refuses a decision the user may not take (else null): it takes the permission of the user's
     * profile, and the user who made the pending change may decline it but not authorise or audit it.
     */
    private static ResultTO refusal(Request request, Map<String, Object> row, String decision)
    {
        String problem = !may(request, ENDORSE) ? "gMSGNoAccessPermissionAndAuthClass" : !"Decline".equals(decision)
                && String.valueOf(request.getUserName()).equals(maker(request, toLong(row.get("entityKey")))) ? "gMSGauthoriseDisableForInitiator" : null;
        return problem == null ? null : PaymentsHandlers.result(PaymentsHandlers.issue("ERROR", "StaticAuthorisation", problem, row.get("counterPartyName")));
    }

    /** The user who made the beneficiary's pending change: its latest create, update (or repair) or delete in the audit trail. */
    private static Object maker(Request request, Long key)
    {
        Object maker = null;
        for (Map<String, Object> audit : request.getStore().find(AUDITS, "beneficiaryKey", key))
        {
            maker = List.of("Create", "Update", "Delete").contains(audit.get("event")) ? audit.get("userName") : maker;
        }
        return maker;
    }

    /** The signed-in user's profile (users.csv) holds the permission (profiles.csv). */
    static boolean may(Request request, String fap)
    {
        return request.getUser() != null && request.getStore().first("profiles", "profile", request.getUser().get("profile"), "fap", fap) != null;
    }

    /** Moves the stored status (action and authorise status; null leaves the action) and writes the event. */
    private static ResultTO changeStatus(Request request, Long key, String action, String authoriseStatus, String event, String reason)
    {
        Map<String, Object> row = row(request, key);
        if (action != null)
        {
            row.put("action", action);
        }
        row.put("authoriseStatus", authoriseStatus);
        if (reason != null)
        {
            row.put("declineReason", reason);
        }
        audit(request, key, event, event + (reason == null ? "" : ": " + reason));
        event(request, ENTITY_TYPE, key, "Decline".equals(event) ? "X" : "Delete".equals(event) ? "D" : "N", row.get("counterPartyName"));
        return new ResultTO();
    }

    static void audit(Request request, Long key, String event, String description)
    {
        request.getStore().insert(AUDITS, Store.row("beneficiaryKey", key, "dateAndTime", new Date(), "userName", request.getUserName(), "event", event,
                "description", description));
    }

    /** Writes an authorisation event (action N, X, D...) of an entity of the type (read by {@link #events}). */
    static void event(Request request, String entityType, Object key, String action, Object name)
    {
        request.getStore().insert(EVENTS, Store.row("targetEntityType", entityType, "targetEntityKey", key, "action", action, "entityName", name,
                "entityType", entityType));
    }

    /** The authorisation events of an entity, latest first. */
    static TransferObject events(Request request)
    {
        StaticAuthorisationEventListQueryTO query = request.getTO();
        List<Map<String, Object>> rows = request.getStore().find(EVENTS, "targetEntityType", query.getTargetEntityType(), "targetEntityKey",
                query.getTargetEntityKey());
        List<StaticAuthorisationEventTO> events = Store.toBeans(rows, StaticAuthorisationEventTO.class);
        java.util.Collections.reverse(events);
        StaticAuthorisationEventListTO list = new StaticAuthorisationEventListTO();
        list.setList(events);
        return list;
    }

    /** The account types of the bank the BIC (or sort code) names; unknown banks have the standard ones. */
    private static TransferObject accountTypes(Request request)
    {
        za.co.sb.payments.beneficiary.to.AccountTypeListQueryTO query = request.getTO();
        AccountTypeListTO list = new AccountTypeListTO();
        List<Map<String, Object>> rows = request.getStore().find("accounttypes", row -> query.getSwiftBICCode() == null
                || String.valueOf(row.get("bic")).isEmpty() || query.getSwiftBICCode().startsWith(String.valueOf(row.get("bic"))));
        list.setAccountTypes(Store.toBeans(rows, AccountTypeTO.class));
        list.setParticipatingBankFlag(true);
        list.setRealtimeAMSAvailable(true);
        list.setCoreBankingSystemDesc("Core");
        return list;
    }

    /** Companies (CDI) by name part, number, country, or by the bank account they are paid into. */
    private static TransferObject billers(Request request)
    {
        CdiQueryTO query = request.getTO();
        List<Map<String, Object>> rows = request.getStore().find("billers", Store.matching("billerId", query.getCdiNumber(), "billerCountryCode",
                query.getCdiCountryCode(), "billerSuspenseAccount", query.getBillerAccountNumber())
                .and(row -> contains(row.get("billerName"), query.getCdiName())));
        BillerListTO list = new BillerListTO();
        list.setBillerList(Store.toBeans(rows, BillerTO.class));
        return list;
    }

    /** The company (CDI) of the queried number with the bank and branch its payments go to (billers, banks, branches). */
    private static TransferObject billerBank(Request request)
    {
        Store store = request.getStore();
        Map<String, Object> row = store.first("billers", "billerId", ((za.co.sb.payments.biller.to.BillerQueryTO) request.getTO()).getBillerID());
        Map<String, Object> bank = row == null ? null : store.first("banks", "bic", row.get("billerBankBic"));
        Map<String, Object> branch = row == null ? null : store.first("branches", "branchCode", row.get("billerBranchSortCode"));
        za.co.sb.payments.biller.to.BillerTO biller = Store.toBean(row == null ? Map.of() : row, za.co.sb.payments.biller.to.BillerTO.class);
        biller.setBillerBankName(bank == null ? null : (String) bank.get("bankName"));
        biller.setBillerBankCountry(bank == null ? null : (String) bank.get("countryCode"));
        biller.setBillerBranchName(branch == null ? null : (String) branch.get("branchName"));
        return biller;
    }

    /**
     * Banks (or, for the branch look-up, their branches) matching name, BIC or sort code (the
     * look-up's one field holds either), branch, city and country.
     */
    private static TransferObject banks(Request request, boolean branches)
    {
        BICCodeQueryTO query = request.getTO();
        Store store = request.getStore();
        List<BICCodeTO> codes = new ArrayList<BICCodeTO>();
        for (Map<String, Object> bank : store.find("banks", Store.matching("countryCode", query.getCountryCode())
                .and(row -> contains(row.get("bankName"), query.getBankName()) && (contains(row.get("bic"), query.getBicSwift())
                        || store.count("branches", branch -> String.valueOf(row.get("bankId")).equals(String.valueOf(branch.get("bankId")))
                                && contains(branch.get("branchCode"), query.getBicSwift())) > 0))))
        {
            List<Map<String, Object>> places = branches ? store.find("branches", Store.matching("bankId", bank.get("bankId"))
                    .and(row -> contains(row.get("branchName"), query.getBranchName()) && contains(row.get("city"), query.getCity())
                            && (contains(bank.get("bic"), query.getBicSwift()) || contains(row.get("branchCode"), query.getBicSwift()))))
                    : List.of(new HashMap<String, Object>(store.find("branches", "bankId", bank.get("bankId")).stream().findFirst()
                            .orElse(new HashMap<String, Object>())));
            for (Map<String, Object> branch : places)
            {
                Map<String, Object> country = store.first("countries", "countryCode", bank.get("countryCode"));
                BICCodeTO code = new BICCodeTO();
                code.setInstitutionName((String) bank.get("bankName"));
                code.setBicCode((String) bank.get("bic"));
                code.setCountryCode((String) bank.get("countryCode"));
                code.setCountryName(country == null ? null : (String) country.get("countryName"));
                code.setBranchName((String) branch.get("branchName"));
                code.setCityName((String) branch.get("city"));
                code.setDisplayBranchSortCode((String) branch.get("branchCode"));
                codes.add(code);
            }
        }
        BICCodeListTO list = new BICCodeListTO();
        list.setBiCodes(codes);
        return list;
    }

    /** The report logo: the BIC of the customer's bank. */
    static CounterPartyListTO logo(Request request)
    {
        Map<String, Object> customer = request.getStore().first("customers", "customerKey", request.getCustomerKey());
        Map<String, Object> bank = customer == null ? null : request.getStore().first("banks", "bankId", customer.get("bankId"));
        CounterPartyListTO list = new CounterPartyListTO();
        list.setBic(bank == null ? null : (String) bank.get("bic"));
        return list;
    }

    /** The beneficiaries to print, by key, with their addresses. */
    private static TransferObject reportDetails(Request request)
    {
        BeneficiaryExportQueryTO query = request.getTO();
        List<CounterPartyDetailTO> details = new ArrayList<CounterPartyDetailTO>();
        for (String key : query.getKeys())
        {
            Map<String, Object> row = request.getStore().first(BENEFICIARIES, "entityKey", key, "customerKey", request.getCustomerKey());
            if (row != null)
            {
                CounterPartyDetailTO detail = Store.toBean(row, CounterPartyDetailTO.class);
                detail.setCounterPartyAddress(read(request, toLong(row.get("entityKey"))).getCounterPartyAddress());
                details.add(detail);
            }
        }
        CounterPartyListTO list = new CounterPartyListTO();
        list.setCounterPartyList(details);
        return list;
    }

    /**
     * Checks an import file: one beneficiary a line (code, name, account number, sort code, bank
     * name). A line with too few fields, no code or no name is in error; a code already stored updates that
     * beneficiary; a code twice in the file is a duplicate. No line read means the file is not in
     * the standard layout.
     */
    private static TransferObject upload(Request request)
    {
        BeneficiaryCRUDTO file = request.getTO();
        List<za.co.sb.payments.beneficiary.to.BeneficiaryCRUDTO> fresh = new ArrayList<>();
        List<za.co.sb.payments.beneficiary.to.BeneficiaryCRUDTO> existing = new ArrayList<>();
        List<za.co.sb.payments.beneficiary.to.BeneficiaryCRUDTO> errors = new ArrayList<>();
        List<za.co.sb.payments.beneficiary.to.BeneficiaryCRUDTO> duplicates = new ArrayList<>();
        List<String> codes = new ArrayList<String>();
        for (String line : file.getFileData() == null ? new String[0] : file.getFileData().split("\\r?\\n"))
        {
            String[] fields = line.split(file.getFileType() != null && file.getFileType().equals("txt") ? "\\t" : ",", -1);
            if (line.trim().isEmpty() || line.startsWith("#"))
            {
                continue;
            }
            Map<String, Object> stored = fields.length < 5 || fields[0].trim().isEmpty() ? null : request.getStore().first(BENEFICIARIES, "customerKey", request.getCustomerKey(),
                    "referenceIDX", fields[0].trim());
            // a code already stored updates that beneficiary: the file's fields change the stored one
            BeneficiaryCRUDTO beneficiary = stored == null ? new BeneficiaryCRUDTO() : read(request, toLong(stored.get("entityKey")));
            beneficiary.setAction(stored == null ? "create" : "update");
            beneficiary.setClassification(stored == null ? "domestic" : beneficiary.getClassification());
            beneficiary.setOriginatingChannel("Online upload");
            if (fields.length >= 5)
            {
                beneficiary.setReferenceIDX(fields[0].trim());
                beneficiary.setCounterPartyName(fields[1].trim());
                beneficiary.setAccountNumber(fields[2].trim());
                beneficiary.setBranchSortCode(fields[3].trim());
                beneficiary.setFinancialInstitutionName(fields[4].trim());
                Map<String, Object> branch = request.getStore().first("branches", "branchCode", beneficiary.getBranchSortCode());
                Map<String, Object> bank = branch == null ? null : request.getStore().first("banks", "bankId", branch.get("bankId"));
                beneficiary.setInternationalBankBicCode(bank == null ? null : (String) bank.get("bic"));
            }
            if (fields.length < 5 || beneficiary.getReferenceIDX().isEmpty() || beneficiary.getCounterPartyName().isEmpty())
            {
                errors.add(beneficiary);
            }
            else if (codes.contains(beneficiary.getReferenceIDX()))
            {
                duplicates.add(beneficiary);
            }
            else
            {
                codes.add(beneficiary.getReferenceIDX());
                (stored == null ? fresh : existing).add(beneficiary);
            }
        }
        za.co.sb.payments.beneficiary.to.ImportBeneficiarySummaryListTO summary = new za.co.sb.payments.beneficiary.to.ImportBeneficiarySummaryListTO();
        summary.setNewRecords(fresh);
        summary.setExistingRecords(existing);
        summary.setErrorRecords(errors);
        summary.setDupRecords(duplicates);
        summary.setPotentialDupRecords(new ArrayList<>());
        summary.setInValidRecords(new ArrayList<>());
        summary.setUpdatedRecords(new ArrayList<>());
        summary.setDeleteRecords(new ArrayList<>());
        summary.setSchemaValidated(!(fresh.isEmpty() && existing.isEmpty() && errors.isEmpty() && duplicates.isEmpty()));
        return summary;
    }

    /** Stores the imported beneficiaries: new ones and changes pending authorisation, deletions pending too. */
    private static TransferObject importList(Request request)
    {
        za.co.sb.payments.beneficiary.to.BeneficiaryCRUDListTO list = request.getTO();
        List<za.co.sb.payments.beneficiary.to.BeneficiaryCRUDTO> all = new ArrayList<>();
        for (List<za.co.sb.payments.beneficiary.to.BeneficiaryCRUDTO> part : List.of(list.getBenfList() == null ? List.<za.co.sb.payments.beneficiary.to.BeneficiaryCRUDTO>of()
                : list.getBenfList(), list.getExistingbenfList() == null ? List.<za.co.sb.payments.beneficiary.to.BeneficiaryCRUDTO>of() : list.getExistingbenfList()))
        {
            all.addAll(part);
        }
        for (za.co.sb.payments.beneficiary.to.BeneficiaryCRUDTO beneficiary : all)
        {
            BeneficiaryCRUDTO record = beneficiary;
            if (beneficiary.getEntityKey() != null)
            {
                // an update changes the stored beneficiary by the values handed back (the import screen's records carry no limit or currency)
                Map<String, Object> values = Store.toRow(read(request, beneficiary.getEntityKey()));
                Store.toRow(beneficiary).forEach((name, value) -> values.put(name, value == null ? values.get(name) : value));
                record = Store.toBean(values, BeneficiaryCRUDTO.class);
            }
            record.setOverrideIssues(true);
            save(new Request(request.getFunction(), request.getMethod(), record, request.getStore(), request.getUser()));
        }
        if (list.getDeleteList() != null)
        {
            for (za.co.sb.payments.beneficiary.to.BeneficiaryCRUDTO beneficiary : list.getDeleteList())
            {
                changeStatus(request, beneficiary.getEntityKey(), "D", "ACA", "Delete", null);
            }
        }
        return new ResultTO();
    }

    static Long toLong(Object value)
    {
        return value == null || String.valueOf(value).isEmpty() ? null : Long.valueOf(String.valueOf(value));
    }

    static boolean contains(Object value, String part)
    {
        return part == null || (value != null && String.valueOf(value).toLowerCase().contains(part.toLowerCase()));
    }

}
