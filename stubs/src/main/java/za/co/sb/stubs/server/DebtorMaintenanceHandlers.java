/*
 * register binds each DebtorMaintenanceBean method to a handler; the print methods echo the
 * request's transfer object. Every single-debtor handler except validateImport finds its debtor
 * through row(), which throws a refusal when the key is null or names none of the customer's
 * debtors. save stores a new or changed debtor with authorise status ACA and the current user as
 * lastUser, and logs an update's changed AUDITED fields. authorise deletes a debtor whose action
 * is D; otherwise it stamps the unstamped updates and calls changeStatus, which moves status and
 * writes the audit and event. validateImport sorts file lines into new, existing, error and
 * duplicate lists, and importList replays save once for each debtor it is given.
 */
package za.co.sb.stubs.server;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import za.co.sb.core.common.to.EntityKeyQueryTO;
import za.co.sb.core.common.to.IssueLogTO;
import za.co.sb.core.common.to.IssueTO;
import za.co.sb.core.common.to.ResultTO;
import za.co.sb.core.common.to.StringTO;
import za.co.sb.core.reference.to.CurrencyListTO;
import za.co.sb.core.reference.to.CurrencyTO;
import za.co.sb.core.to.TransferObject;
import za.co.sb.payments.debtorservice.to.AccountTypeListTO;
import za.co.sb.payments.debtorservice.to.AccountTypeTO;
import za.co.sb.payments.debtorservice.to.AddressTO;
import za.co.sb.payments.debtorservice.to.CounterPartyAuditTrailTO;
import za.co.sb.payments.debtorservice.to.CounterPartyListTO;
import za.co.sb.payments.debtorservice.to.CustomerPaymentProfileTO;
import za.co.sb.payments.debtorservice.to.DebtorCRUDListTO;
import za.co.sb.payments.debtorservice.to.DebtorCRUDTO;
import za.co.sb.payments.debtorservice.to.DebtorCollectionHistoryRootTO;
import za.co.sb.payments.debtorservice.to.DebtorCollectionHistoryRootToList;
import za.co.sb.payments.debtorservice.to.DebtorCollectionHistoryTO;
import za.co.sb.payments.debtorservice.to.DebtorDetailTO;
import za.co.sb.payments.debtorservice.to.DebtorHistoryListQueryTO;
import za.co.sb.payments.debtorservice.to.DebtorHistoryQueryTO;
import za.co.sb.payments.debtorservice.to.DebtorInitTO;
import za.co.sb.payments.debtorservice.to.DebtorMandateDetailsTO;
import za.co.sb.payments.debtorservice.to.DebtorQueryTO;
import za.co.sb.payments.debtorservice.to.DebtorUpdatedAudit;
import za.co.sb.payments.debtorservice.to.FieldDetails;
import za.co.sb.payments.debtorservice.to.ImportDebtorSummaryListTO;
import za.co.sb.payments.debtorservice.to.PaymentProfileListTO;

/**
 * Stands in for the server's debtor maintenance services: the customer's debtors of the store
 * (debtorrecords) listed and searched a page at a time, read with their audit trail (debtoraudits),
 * the changed fields of each update (debtorupdates) and collection history (the collections of the
 * store from their account), saved (created or updated, pending authorisation by another user than
 * the one who made the change), deleted, authorised, declined and audited (each moves the stored
 * status and writes an audit entry and an authorisation event), the debtor import (a file of code,
 * name, account number, sort code, bank name, collection type lines) and the prints.
 */
public class DebtorMaintenanceHandlers implements Handlers
{
    static final String DEBTORS = "debtorrecords";
    static final String AUDITS = "debtoraudits";
    static final String UPDATES = "debtorupdates";
    /** The columns whose changes an update's audit lists. */
    private static final String[] AUDITED = { "counterPartyName", "counterPartyReference", "countryCode", "accountNumber", "accountType", "iban",
            "branchSortCode", "internationalBankBicCode", "financialInstitutionName", "transactionLimit", "transactionLimitCurrency", "collectionTypeNames" };
    static final String ENTITY_TYPE = "za.co.sb.payments.domain.Debtor";
    /** The fields of a line of an import file. */
    private static final String[] FIELDS = { "Code", "Name", "Account number", "Sort code", "Bank name", "Collection type" };

    public void register(StandInServer server)
    {
        String bean = "DebtorMaintenanceBean";
        server.on(bean, "fetchDebtorList", request -> page(request, null));
        server.on(bean, "fetchUnusedDebtors", request -> page(request,
                row -> request.getStore().find("collectioninstructions", "fromAccount", row.get("accountNumber")).isEmpty()));
        server.on(bean, "findDebtorById", request -> read(request, ((EntityKeyQueryTO) request.getTO()).getEntityKey()));
        server.on(bean, "initDebtor", DebtorMaintenanceHandlers::init);
        server.on(bean, "createDebtor", DebtorMaintenanceHandlers::save);
        server.on(bean, "updateDebtor", DebtorMaintenanceHandlers::save);
        server.on(bean, "deleteDebtor", request -> changeStatus(request, key(request), "D", "ACA", "Delete", null));
        server.on(bean, "authoriseDebtor", DebtorMaintenanceHandlers::authorise);
        server.on(bean, "auditDebtor", request -> changeStatus(request, key(request), "N", "AUT", "Audit", null));
        server.on(bean, "declineDebtor", request -> changeStatus(request, key(request), null, "ACR", "Decline",
                ((DebtorCRUDTO) request.getTO()).getDeclineReason()));
        server.on(bean, "AccountTypeListDataDebtor", request -> {
            AccountTypeListTO list = new AccountTypeListTO();
            list.setAccountTypes(Store.toBeans(request.getStore().rows("accounttypes"), AccountTypeTO.class));
            list.setParticipatingBankFlag(true);
            list.setRealtimeAMSAvailable(true);
            list.setCoreBankingSystemDesc("Core");
            return list;
        });
        server.on(bean, "fetchDebtorListReportLogo", request -> {
            CounterPartyListTO list = new CounterPartyListTO();
            list.setBic(BeneficiaryHandlers.logo(request).getBic());
            return list;
        });
        server.on(bean, "logAuditTrailPrint", request -> {
            audit(request, ((DebtorCRUDTO) request.getTO()).getEntityKey(), "Print", "Audit trail printed");
            return request.getTO();
        });
        server.on(bean, "fetchDebtorCollectionHistory", DebtorMaintenanceHandlers::history);
        server.on(bean, "validateDebtorImport", DebtorMaintenanceHandlers::validateImport);
        server.on(bean, "importDebtors", DebtorMaintenanceHandlers::importList);
        for (String print : new String[] {"printDebtorList", "printDebtorAuditReport", "printDebtorAuditTrail", "printDebtorCollectionHistory",
                "printDebtorImport"})
        {
            server.on(bean, print, Request::getTO);
        }
    }

    /** The customer's debtors matching the query (and the extra condition), sorted as asked, one page. */
    private static TransferObject page(Request request, Predicate<Map<String, Object>> extra)
    {
        DebtorQueryTO query = request.getTO();
        Predicate<Map<String, Object>> where = Store.matching("customerKey", request.getCustomerKey(), "action", query.getAction(),
                "authoriseStatus", query.getAuthoriseStatus(), "accountNumber", query.getAccountNumber(), "iban", query.getIban(),
                "branchSortCode", query.getBranchSortCode(), "internationalBankBicCode", query.getBicCode(), "bankCountryCode", query.getCountryCode(),
                "accountType", query.getAccountType(), "referenceIDX", query.getReferenceIDX())
                .and(row -> BeneficiaryHandlers.contains(row.get("counterPartyName"), query.getCounterPartyName())
                        && BeneficiaryHandlers.contains(row.get("financialInstitutionName"), query.getBankName())
                        && BeneficiaryHandlers.contains(row.get("collectionTypeNames"), query.getCollectionTypeName()));
        List<Map<String, Object>> rows = request.getStore().find(DEBTORS, extra == null ? where : where.and(extra));
        rows.sort(BeneficiaryHandlers.order(query, "counterPartyName"));
        return Store.page(query, Store.toBeans(rows, DebtorDetailTO.class), new CounterPartyListTO());
    }

    /** The customer's debtor with its audit trail, collection types, mandates and collections. */
    private static DebtorCRUDTO read(Request request, Long entityKey)
    {
        Map<String, Object> row = row(request, entityKey);
        Store store = request.getStore();
        DebtorCRUDTO debtor = Store.toBean(row, DebtorCRUDTO.class);
        // The debtor TO has no action: its status carries the action code (N, C, U, D).
        debtor.setStatus((String) row.get("action"));
        if (debtor.getCounterPartyAddress() == null)
        {
            AddressTO address = new AddressTO();
            address.setCountryCode((String) row.get("countryCode"));
            address.setTownName((String) row.get("townName"));
            address.setAddressLine1((String) row.get("addressLine1"));
            debtor.setCounterPartyAddress(address);
        }
        if (debtor.getBankBranchAddress() == null)
        {
            AddressTO address = new AddressTO();
            address.setCountryCode((String) row.get("bankCountryCode"));
            debtor.setBankBranchAddress(address);
        }
        if (debtor.getLinkedCollectionProfiles() == null)
        {
            List<CustomerPaymentProfileTO> linked = new ArrayList<CustomerPaymentProfileTO>();
            for (String name : String.valueOf(row.get("collectionTypeNames")).split(",\\s*"))
            {
                Map<String, Object> profile = store.first("paymentprofiles", "customerPaymentProfileName", name, "customerKey", request.getCustomerKey());
                if (profile != null)
                {
                    linked.add(Store.toBean(profile, CustomerPaymentProfileTO.class));
                }
            }
            debtor.setLinkedCollectionProfiles(linked);
        }
        if (debtor.getMandateDetails() == null)
        {
            debtor.setMandateDetails(new ArrayList<DebtorMandateDetailsTO>());
        }
        debtor.setCollectionHistory(collections(request, row, null));
        List<CounterPartyAuditTrailTO> trail = new ArrayList<CounterPartyAuditTrailTO>();
        for (Map<String, Object> audit : store.find(AUDITS, "debtorKey", entityKey))
        {
            CounterPartyAuditTrailTO entry = Store.toBean(audit, CounterPartyAuditTrailTO.class);
            entry.setParameters(new String[] {(String) audit.get("description")});
            trail.add(entry);
        }
        debtor.setAuditTrails(trail);
        debtor.setDebtorUpdateAuditList(Store.toBeans(store.find(UPDATES, "debtorKey", entityKey), DebtorUpdatedAudit.class));
        // the initiator is the user who made the pending change (a seeded debtor's: its capturer)
        debtor.setInitiator(request.getUserName() != null && request.getUserName().equals(row.containsKey("lastUser") ? row.get("lastUser") : row.get("capturer")));
        debtor.setCanAuthorise("ACA".equals(debtor.getAuthoriseStatus()));
        debtor.setHasDAPPermission(true);
        return debtor;
    }

    private static Map<String, Object> row(Request request, Long entityKey)
    {
        // a request without a key names no debtor (the store's match would take it as any)
        Map<String, Object> row = entityKey == null ? null
                : request.getStore().first(DEBTORS, "entityKey", entityKey, "customerKey", request.getCustomerKey());
        if (row == null)
        {
            throw Refusal.error("DebtorOrm", "PAY_ERRdebtorNotFound");
        }
        return row;
    }

    private static Long key(Request request)
    {
        return ((DebtorCRUDTO) request.getTO()).getEntityKey();
    }

    /** The collections of the customer's batches from the debtor's account, within the query's dates and amounts. */
    private static List<DebtorCollectionHistoryTO> collections(Request request, Map<String, Object> debtor, DebtorHistoryQueryTO query)
    {
        List<DebtorCollectionHistoryTO> history = new ArrayList<DebtorCollectionHistoryTO>();
        for (Map<String, Object> collection : request.getStore().find("collectioninstructions", "customerKey", request.getCustomerKey(),
                "fromAccount", debtor.get("accountNumber")))
        {
            Date valueDate = new Date(Long.parseLong(String.valueOf(collection.get("executionDate"))));
            BigDecimal amount = new BigDecimal(String.valueOf(collection.get("instructionAmount")));
            if (query != null && ((query.getFromDate() != null && valueDate.before(query.getFromDate()))
                    || (query.getToDate() != null && valueDate.after(query.getToDate()))
                    || (query.getFromAmount() != null && amount.compareTo(query.getFromAmount()) < 0)
                    || (query.getToAmount() != null && amount.compareTo(query.getToAmount()) > 0)))
            {
                continue;
            }
            DebtorCollectionHistoryTO item = new DebtorCollectionHistoryTO();
            item.setTransactionId(String.valueOf(collection.get("instructionKey")));
            item.setValueDate(valueDate);
            item.setAmount(amount);
            item.setCurrency(String.valueOf(collection.get("transferCurrency")));
            item.setStatus(String.valueOf(collection.get("statusCode")));
            item.setDebtorCountry((String) debtor.get("countryCode"));
            item.setDebtorAction((String) debtor.get("action"));
            item.setDebtorAuthoriseStatus((String) debtor.get("authoriseStatus"));
            history.add(item);
        }
        return history;
    }

    /** The debtors named (name part or code) in the query, each with its collections. */
    private static TransferObject history(Request request)
    {
        DebtorHistoryListQueryTO queries = request.getTO();
        List<DebtorCollectionHistoryRootTO> roots = new ArrayList<DebtorCollectionHistoryRootTO>();
        for (DebtorHistoryQueryTO query : queries.getQueryTOs())
        {
            for (Map<String, Object> row : request.getStore().find(DEBTORS, Store.matching("customerKey", request.getCustomerKey(), "referenceIDX",
                    query.getDebtorCode()).and(r -> BeneficiaryHandlers.contains(r.get("counterPartyName"), query.getDebtorName()))))
            {
                DebtorCollectionHistoryRootTO root = new DebtorCollectionHistoryRootTO();
                root.setDebtorName((String) row.get("counterPartyName"));
                root.setDebtorCode((String) row.get("referenceIDX"));
                root.setDebtorCountry((String) row.get("countryCode"));
                root.setDebtorAction((String) row.get("action"));
                root.setDebtorAuthoriseStatus((String) row.get("authoriseStatus"));
                root.setDebtorCollectionHistoryList(collections(request, row, query));
                roots.add(root);
            }
        }
        DebtorCollectionHistoryRootToList list = new DebtorCollectionHistoryRootToList();
        list.setDebtorCollectionHistoryRootTOs(roots);
        list.setList(roots);
        return list;
    }

    /** The customer's collection types and the currencies a limit can be in. */
    private static TransferObject init(Request request)
    {
        DebtorInitTO init = new DebtorInitTO();
        PaymentProfileListTO profiles = new PaymentProfileListTO();
        profiles.setPaymentProfiles(Store.toBeans(request.getStore().find("paymentprofiles", "customerKey", request.getCustomerKey(),
                "bankingServiceName", "Collection"), CustomerPaymentProfileTO.class));
        init.setPaymentProfileListTO(profiles);
        CurrencyListTO currencies = new CurrencyListTO();
        currencies.setCurrencies(Store.toBeans(request.getStore().rows("currencies"), CurrencyTO.class));
        init.setReferenceCurrencies(currencies);
        return init;
    }

    /** Stores a new debtor, or the changes to one, pending the customer's authorisation; its code must be its own. */
    private static ResultTO save(Request request)
    {
        DebtorCRUDTO debtor = request.getTO();
        Store store = request.getStore();
        boolean create = debtor.getEntityKey() == null;
        if (debtor.getReferenceIDX() != null && !store.find(DEBTORS, row -> String.valueOf(request.getCustomerKey()).equals(String.valueOf(row.get("customerKey")))
                && debtor.getReferenceIDX().equalsIgnoreCase(String.valueOf(row.get("referenceIDX")))
                && !String.valueOf(row.get("entityKey")).equals(String.valueOf(debtor.getEntityKey()))).isEmpty())
        {
            return PaymentsHandlers.result(PaymentsHandlers.issue("ERROR", "DebtorOrm", "PAY_ERRduplicateDebtorCode", debtor.getReferenceIDX()));
        }
        Map<String, Object> values = values(request, debtor);
        values.put("authoriseStatus", "ACA");
        values.put("lastUser", request.getUserName());
        if (debtor.getLinkedCollectionProfiles() != null)
        {
            List<String> names = new ArrayList<String>();
            for (CustomerPaymentProfileTO profile : debtor.getLinkedCollectionProfiles())
            {
                names.add(profile.getCustomerPaymentProfileName());
            }
            values.put("collectionTypeNames", String.join(", ", names));
        }
        Map<String, Object> row;
        if (create)
        {
            values.remove("entityKey");
            values.put("action", "C");
            values.put("creationDate", new Date());
            values.put("capturer", request.getUserName());
            values.put("versionNumber", 1L);
            row = store.insert(DEBTORS, values);
        }
        else
        {
            row = row(request, debtor.getEntityKey());
            values.put("action", "N".equals(row.get("action")) ? "U" : row.get("action"));
            store.insert(UPDATES, Store.row("debtorKey", row.get("entityKey"), "updatedBy", request.getUserName(), "updatedDateTime", new Date(),
                    "fieldDetailsList", changes(row, values)));
            row.putAll(values);
        }
        audit(request, BeneficiaryHandlers.toLong(row.get("entityKey")), create ? "Create" : "Update",
                (create ? "Debtor created: " : "Debtor updated: ") + debtor.getCounterPartyName());
        return new ResultTO();
    }

    /** The customer's debtor as it is stored: its country is its address's. */
    static Map<String, Object> values(Request request, DebtorCRUDTO debtor)
    {
        Map<String, Object> values = Store.toRow(debtor);
        values.keySet().removeAll(List.of("auditTrails", "debtorUpdateAuditList", "collectionHistory", "overrideIssues", "canAuthorise", "initiator",
                "customerKey"));
        values.put("customerKey", request.getCustomerKey());
        if (debtor.getCounterPartyAddress() != null)
        {
            values.put("countryCode", debtor.getCounterPartyAddress().getCountryCode());
        }
        return values;
    }

    /** The audited columns whose value the update changes, each with its old and new value (a decimal's trailing zeros aside). */
    private static List<FieldDetails> changes(Map<String, Object> before, Map<String, Object> after)
    {
        List<FieldDetails> changes = new ArrayList<FieldDetails>();
        for (String column : AUDITED)
        {
            FieldDetails field = new FieldDetails();
            field.setFieldName(column);
            field.setValueFrom(text(before.get(column)));
            field.setValueTo(text(after.get(column)));
            if (after.containsKey(column) && !field.getValueFrom().equals(field.getValueTo()))
            {
                changes.add(field);
            }
        }
        return changes;
    }

    private static String text(Object value)
    {
        String text = value == null ? "" : String.valueOf(value).trim();
        return text.matches("\\d+\\.\\d+") ? new BigDecimal(text).stripTrailingZeros().toPlainString() : text;
    }

    /** Authorising applies the pending action: the debtor becomes active, or is removed when deleted. */
    private static ResultTO authorise(Request request)
    {
        Long key = key(request);
        Map<String, Object> row = row(request, key);
        if (!"ACA".equals(row.get("authoriseStatus")))
        {
            return PaymentsHandlers.result(PaymentsHandlers.issue("ERROR", "DebtorOrm", "PAY_ERRdebtorNotAwaitingAuthorisation",
                    row.get("counterPartyName")));
        }
        if ("D".equals(row.get("action")))
        {
            request.getStore().delete(DEBTORS, Store.matching("entityKey", key));
            audit(request, key, "Authorise", "Deletion authorised");
            return new ResultTO();
        }
        request.getStore().update(UPDATES, Store.matching("debtorKey", key).and(update -> update.get("authorisedBy") == null),
                Store.row("authorisedBy", request.getUserName(), "authorisedDateTime", new Date()));
        return changeStatus(request, key, "N", "AUT", "Authorise", null);
    }

    /** Moves the stored status (null action: unchanged) and writes the audit entry and the authorisation event. */
    private static ResultTO changeStatus(Request request, Long key, String action, String authoriseStatus, String event, String reason)
    {
        Map<String, Object> row = row(request, key);
        if (action != null)
        {
            row.put("action", action);
        }
        row.put("authoriseStatus", authoriseStatus);
        if ("Delete".equals(event))
        {
            row.put("lastUser", request.getUserName());
        }
        audit(request, key, event, event + (reason == null ? "" : ": " + reason));
        BeneficiaryHandlers.event(request, ENTITY_TYPE, key, "Decline".equals(event) ? "X" : "Delete".equals(event) ? "D" : "N", row.get("counterPartyName"));
        return new ResultTO();
    }

    private static void audit(Request request, Long key, String event, String description)
    {
        request.getStore().insert(AUDITS, Store.row("debtorKey", key, "dateAndTime", new Date(), "userName", request.getUserName(), "event", event,
                "description", description, "msgDomain", "DebtorAudit", "msgCategory", 1L, "msgSubCategory", "PAY_MSGdebtorAudit"));
    }

    /**
     * Checks an import file: one debtor a line (code, name, account number, sort code, bank name,
     * collection type). A line with too few fields or no name is in error, a code twice in the file a
     * duplicate, a code already stored an update (the stored debtor goes with it as updated record).
     */
    private static TransferObject validateImport(Request request)
    {
        String file = ((StringTO) request.getTO()).getValue();
        List<DebtorCRUDTO> fresh = new ArrayList<DebtorCRUDTO>();
        List<DebtorCRUDTO> existing = new ArrayList<DebtorCRUDTO>();
        List<DebtorCRUDTO> errors = new ArrayList<DebtorCRUDTO>();
        List<DebtorCRUDTO> duplicates = new ArrayList<DebtorCRUDTO>();
        List<DebtorCRUDTO> updated = new ArrayList<DebtorCRUDTO>();
        List<String> codes = new ArrayList<String>();
        int row = 0;
        for (String line : file == null ? new String[0] : file.split("\\r?\\n"))
        {
            row++;
            if (line.trim().isEmpty() || line.startsWith("#"))
            {
                continue;
            }
            String[] fields = line.split(line.contains("\t") ? "\t" : line.contains(";") ? ";" : ",", -1);
            Map<String, Object> stored = fields.length < 6 || fields[0].trim().isEmpty() ? null : request.getStore().first(DEBTORS, "customerKey",
                    request.getCustomerKey(), "referenceIDX", fields[0].trim());
            // a code already stored updates that debtor: the file's fields change the stored one, what the file does not carry stays
            DebtorCRUDTO debtor = stored == null ? new DebtorCRUDTO() : read(request, BeneficiaryHandlers.toLong(stored.get("entityKey")));
            debtor.setAction(stored == null ? "create" : "update");
            debtor.setReferenceIDX(fields[0].trim());
            debtor.setCounterPartyName(fields.length > 1 ? fields[1].trim() : "");
            if (fields.length >= 6)
            {
                debtor.setAccountNumber(fields[2].trim());
                debtor.setBranchSortCode(fields[3].trim());
                debtor.setFinancialInstitutionName(fields[4].trim());
                debtor.setCollectionTypeNames(fields[5].trim());
                Map<String, Object> branch = request.getStore().first("branches", "branchCode", debtor.getBranchSortCode());
                Map<String, Object> bank = branch == null ? null : request.getStore().first("banks", "bankId", branch.get("bankId"));
                debtor.setInternationalBankBicCode(bank == null ? null : (String) bank.get("bic"));
                debtor.setBic(debtor.getInternationalBankBicCode());
                debtor.setBankCountryCode(bank == null ? null : (String) bank.get("countryCode"));
                // the file names no country: a new debtor's and its bank's are the bank's country
                if (stored == null)
                {
                    debtor.setCounterPartyAddress(new AddressTO());
                    debtor.getCounterPartyAddress().setCountryCode(debtor.getBankCountryCode());
                }
                debtor.setBankBranchAddress(new AddressTO());
                debtor.getBankBranchAddress().setCountryCode(debtor.getBankCountryCode());
                List<CustomerPaymentProfileTO> types = new ArrayList<CustomerPaymentProfileTO>();
                Map<String, Object> profile = request.getStore().first("paymentprofiles", "customerKey", request.getCustomerKey(),
                        "customerPaymentProfileName", fields[5].trim());
                if (profile != null)
                {
                    types.add(Store.toBean(profile, CustomerPaymentProfileTO.class));
                }
                debtor.setLinkedCollectionProfiles(types);
            }
            if (fields.length < 6 || debtor.getCounterPartyName().isEmpty())
            {
                // a parsing error names the first missing field (the screen drops the message's first word, the error code)
                String field = FIELDS[debtor.getCounterPartyName().isEmpty() ? 1 : fields.length];
                IssueTO issue = new IssueTO();
                issue.setIssueType("PARSINGERROR");
                issue.setDomain(field);
                issue.setIssueReference("");
                issue.setMessage("PARSINGERROR " + field + " is required (line " + row + ")");
                debtor.setIssueLogTO(new IssueLogTO());
                debtor.getIssueLogTO().addIssue(issue);
                errors.add(debtor);
            }
            else if (codes.contains(debtor.getReferenceIDX()))
            {
                duplicates.add(debtor);
            }
            else
            {
                codes.add(debtor.getReferenceIDX());
                if (stored != null)
                {
                    // the stored debtor, which the print pairs with the file's by code
                    updated.add(read(request, debtor.getEntityKey()));
                }
                (stored == null ? fresh : existing).add(debtor);
            }
        }
        ImportDebtorSummaryListTO summary = new ImportDebtorSummaryListTO();
        summary.setNewRecords(fresh);
        summary.setExistingRecords(existing);
        summary.setErrorRecords(errors);
        summary.setDupRecords(duplicates);
        summary.setPotentialDupRecords(new ArrayList<DebtorCRUDTO>());
        summary.setInValidRecords(new ArrayList<DebtorCRUDTO>());
        summary.setUpdatedRecords(updated);
        return summary;
    }

    /** Stores the imported debtors (new ones and changes) pending authorisation. */
    private static TransferObject importList(Request request)
    {
        DebtorCRUDListTO list = request.getTO();
        List<DebtorCRUDTO> all = new ArrayList<DebtorCRUDTO>();
        if (list.getDebtorList() != null)
        {
            all.addAll(list.getDebtorList());
        }
        if (list.getExistingDebtList() != null)
        {
            all.addAll(list.getExistingDebtList());
        }
        for (DebtorCRUDTO debtor : all)
        {
            save(new Request(request.getFunction(), request.getMethod(), debtor, request.getStore(), request.getUser()));
        }
        return new ResultTO();
    }
}
