package za.co.sb.stubs.server;

import java.math.BigDecimal;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

import za.co.sb.core.common.to.IssueLogTO;
import za.co.sb.core.common.to.IssueTO;
import za.co.sb.core.common.to.ResultTO;
import za.co.sb.core.to.TransferObject;
import za.co.sb.payments.biller.to.AlertDetailsTO;
import za.co.sb.payments.biller.to.BillerAccountDetailsTO;
import za.co.sb.payments.biller.to.BillerAuditReportListTo;
import za.co.sb.payments.biller.to.BillerAuditReportReferenceTo;
import za.co.sb.payments.biller.to.BillerAuditReportTo;
import za.co.sb.payments.biller.to.BillerAuditTrialTO;
import za.co.sb.payments.biller.to.BillerCRUDTO;
import za.co.sb.payments.biller.to.BillerConfigurableParametersMapListTO;
import za.co.sb.payments.biller.to.BillerConfigurableParametersTO;
import za.co.sb.payments.biller.to.BillerConnectivityTO;
import za.co.sb.payments.biller.to.BillerDBFileHistoryTO;
import za.co.sb.payments.biller.to.BillerDatabaseReferenceTO;
import za.co.sb.payments.biller.to.BillerInputParameterRuleListTO;
import za.co.sb.payments.biller.to.BillerInputParameterRuleTO;
import za.co.sb.payments.biller.to.BillerListTO;
import za.co.sb.payments.biller.to.BillerQueryTO;
import za.co.sb.payments.biller.to.BillerReportListTO;
import za.co.sb.payments.biller.to.BillerReportQueryTO;
import za.co.sb.payments.biller.to.BillerReportTO;
import za.co.sb.payments.biller.to.BillerRuleDetailsTO;
import za.co.sb.payments.biller.to.BillerTO;
import za.co.sb.payments.biller.to.BillerValidationRuleListTO;
import za.co.sb.payments.biller.to.BillerValidationRuleTO;
import za.co.sb.payments.biller.to.CustomerPaymentProfileTO;
import za.co.sb.payments.biller.to.DynamicFeildValueTO;
import za.co.sb.payments.biller.to.DynamicFieldValueListTO;
import za.co.sb.payments.biller.to.EBPPAuditTrailsTO;
import za.co.sb.payments.biller.to.EBPPBillerCRUDTO;
import za.co.sb.payments.biller.to.InstructionStatusTO;
import za.co.sb.payments.biller.to.MyBillHistoryTO;
import za.co.sb.payments.biller.to.MyBillsListTO;
import za.co.sb.payments.biller.to.MyBillsTO;
import za.co.sb.payments.biller.to.PaymentProfileListTO;
import za.co.sb.payments.bills.to.BillsCRUDTO;
import za.co.sb.payments.bills.to.BillsListTO;
import za.co.sb.payments.bills.to.BillsTO;

/**
 * Stands in for the server's biller services. Billers (cvabillers, with their validation rules,
 * input parameters, audit trail, reference database files and upload audit reports) are listed,
 * read, updated (pending authorisation), authorised, audited and declined, each change moving the
 * stored status and writing the audit trail and an authorisation event. My Bills (mybills, with
 * the captured field values and bill history) are registered, listed, read, updated, removed,
 * authorised, audited and declined the same way. Biller reports list the payments billers
 * received (billertransactions) in a date range. Bills awaiting payment (bills) are listed and declined.
 */
public class BillerHandlers implements Handlers
{
    static final String BILLERS = "cvabillers";
    static final String RULES = "billervalidationrules";
    static final String PARAMETERS = "billerinputparameters";
    static final String DB_FILES = "billerdbfiles";
    static final String AUDIT_REPORTS = "billerauditreports";
    static final String AUDITS = "billeraudits";
    static final String MY_BILLS = "mybills";
    static final String FIELDS = "mybillfields";
    static final String MY_BILL_AUDITS = "mybillaudits";
    static final String HISTORY = "mybillhistory";
    static final String TRANSACTIONS = "billertransactions";
    static final String BILLS = "bills";
    static final String BILLER_ENTITY = "za.co.sb.payments.domain.Billers";
    static final String MY_BILLS_ENTITY = "za.co.sb.payments.domain.MyBills";
    /** Authorise statuses, alone and followed by the pending action, as the status combos list them. */
    static final String[] STATUSES = { "ACT", "ACA", "ACI", "ACR", "ACAC", "ACAU", "ACAD", "ACIC", "ACIU", "ACID", "ACRC", "ACRU", "ACRD" };

    public void register(StandInServer server)
    {
        String bean = "BillerBean";
        server.on(bean, "loadBillers", request -> billers(request.getStore().rows(BILLERS), request));
        server.on(bean, "fetchBillerStatus", request -> {
            BillerListTO list = new BillerListTO();
            list.setStatusList(statuses());
            return list;
        });
        server.on(bean, "fetchDatabaseStatus", BillerHandlers::databaseStatus);
        server.on(bean, "fetchBillerDetailsById", request -> biller(request, billerRow(request, "entityKey", ((BillerQueryTO) request.getTO()).getBillerKey())));
        server.on(bean, "fetchValidationRules", request -> rules(request, ((BillerQueryTO) request.getTO()).getBillerKey()));
        server.on(bean, "fetchInputParameters", BillerHandlers::inputParameters);
        server.on(bean, "fetchAuditReport", BillerHandlers::auditReports);
        server.on(bean, "fetchBillerAuditTrail", BillerHandlers::auditTrail);
        server.on(bean, "findBillerByIdCVA", request -> {
            Map<String, Object> row = billerRow(request, "entityKey", ((BillerTO) request.getTO()).getEntityKey());
            BillerTO biller = new BillerTO();
            biller.setCanAuthorise(canAuthorise(request, row.get("billerAuthoriseStatus")));
            biller.setInitiator(initiator(request, row));
            return biller;
        });
        server.on(bean, "fetchBillerConfigurableParameters", BillerHandlers::configurableParameters);
        server.on(bean, "loadBillersAuditDetails", request -> biller(request, billerRow(request, "billerId", ((BillerQueryTO) request.getTO()).getBillerID())));
        server.on(bean, "checkFileNameExists", request -> {
            BillerQueryTO query = request.getTO();
            query.setFileNameExists(request.getStore().first(DB_FILES, "fileName", query.getFileName()) != null);
            return query;
        });
        server.on(bean, "validateDatabaseReferences", BillerHandlers::validateReferences);
        server.on(bean, "sendDatabaseReferencesNotification", request -> {
            BillerDatabaseReferenceTO references = request.getTO();
            Map<String, Object> row = billerRow(request, "billerId", references.getBillerId());
            audit(request, AUDITS, "billerKey", row.get("entityKey"), "Notification", "Database references sent for authorisation");
            return references;
        });
        server.on(bean, "updateBiller", BillerHandlers::updateBiller);
        server.on(bean, "authoriseBiller", request -> billerStatus(request, "Authorise"));
        server.on(bean, "auditBiller", request -> billerStatus(request, "Audit"));
        server.on(bean, "declineBiller", request -> billerStatus(request, "Decline"));
        server.on(bean, "printBillerList", BillerHandlers::printBillers);
        server.on(bean, "printBillerAuditTrail", request -> request.getTO());
        server.on(bean, "printBillerAuditReport", request -> request.getTO());

        String myBills = "MyBillsBean";
        server.on(myBills, "fetchBillerCustListEbpp", BillerHandlers::myBills);
        server.on(myBills, "fetchAddBillsStatusEbpp", request -> {
            MyBillsListTO list = new MyBillsListTO();
            list.setStatusList(statuses());
            return list;
        });
        server.on(myBills, "billerLookupSearch", BillerHandlers::lookup);
        server.on(myBills, "billerDynamicLablefetch", BillerHandlers::labels);
        server.on(myBills, "findBillerById", request -> myBill(request, myBillRow(request, ((MyBillsTO) request.getTO()).getEntityKey())));
        server.on(myBills, "fetchCVAEBPPAuditTrail", BillerHandlers::myBillAuditTrail);
        server.on(myBills, "fetchCVAEBPPHistory", BillerHandlers::myBillHistory);
        server.on(myBills, "addMyBiller", request -> saveMyBill(request, true));
        server.on(myBills, "updateMyBiller", request -> saveMyBill(request, false));
        server.on(myBills, "removeMyBiller", request -> myBillStatus(request, "Delete"));
        server.on(myBills, "authoriseMyBiller", request -> myBillStatus(request, "Authorise"));
        server.on(myBills, "auditMyBiller", request -> myBillStatus(request, "Audit"));
        server.on(myBills, "declineMyBiller", request -> myBillStatus(request, "Decline"));

        server.on("BillsBean", "fetchBillsAwaitingPayment", BillerHandlers::bills);
        server.on("BillsBean", "declineBills", BillerHandlers::declineBill);

        String reports = "BillerReportBean";
        server.on(reports, "fetchBillerList", BillerHandlers::reportBillers);
        server.on(reports, "fetchBillerReportList", BillerHandlers::report);
        server.on(reports, "printBillerReport", BillerHandlers::printReport);
    }

    // ---------------------------------------------------------------- billers

    private static List<InstructionStatusTO> statuses()
    {
        List<InstructionStatusTO> statuses = new ArrayList<InstructionStatusTO>();
        for (String code : STATUSES)
        {
            InstructionStatusTO status = new InstructionStatusTO();
            status.setPhyicalNames(new String[] { code });
            statuses.add(status);
        }
        return statuses;
    }

    private static Map<String, Object> billerRow(Request request, String column, Object value)
    {
        Map<String, Object> row = value == null ? null : request.getStore().first(BILLERS, column, value);
        if (row == null)
        {
            throw Refusal.error("BillerOrm", "ERRBillerNotFound");
        }
        return row;
    }

    /** The stored biller with its validation rules and connectivity. */
    private static BillerTO biller(Request request, Map<String, Object> row)
    {
        BillerTO biller = Store.toBean(row, BillerTO.class);
        biller.setBillerValidationRuleListTO(rules(request, biller.getEntityKey()));
        biller.setBillerConnectivityTO(Store.toBean(row, BillerConnectivityTO.class));
        List<Long> accounts = new ArrayList<Long>();
        accounts.add(biller.getBillerSettlementAccountKey());
        BillerAccountDetailsTO account = new BillerAccountDetailsTO();
        account.setAccountKey(BeneficiaryHandlers.toLong(row.get("billingAccountKey")));
        if (account.getAccountKey() != null)
        {
            accounts.add(account.getAccountKey());
        }
        biller.setBillersAccountsList(accounts);
        account.setAccountNumber((String) row.get("billingAccountNumber"));
        account.setAccountName((String) row.get("billingAccountName"));
        account.setCurrency(biller.getBillerCurrency());
        account.setBic(biller.getBillerBankBic());
        account.setBicBill(biller.getBillerBankBic());
        account.setSortCodeBill(biller.getBillerBranchSortCode());
        account.setBankNameBill(biller.getBillerBankName());
        account.setBranchNameBill(biller.getBillerBranchName());
        account.setCityBill(biller.getBillerCity());
        account.setPostingMethod(biller.getBillerPostingOption());
        account.setAccountCountry(biller.getBillerCountryCode());
        account.setAccountCountryBill(biller.getBillerCountryCode());
        biller.setBillerAccountDetailsTO(account);
        return biller;
    }

    private static BillerListTO billers(List<Map<String, Object>> rows, Request request)
    {
        List<BillerTO> billers = new ArrayList<BillerTO>();
        for (Map<String, Object> row : rows)
        {
            billers.add(biller(request, row));
        }
        billers.sort(Comparator.comparing(BillerTO::getBillerName, String.CASE_INSENSITIVE_ORDER));
        BillerListTO list = new BillerListTO();
        list.setBillerList(billers);
        return list;
    }

    private static BillerValidationRuleListTO rules(Request request, Object billerKey)
    {
        List<Map<String, Object>> rows = request.getStore().find(RULES, "billerKey", billerKey);
        rows.sort(Comparator.comparing(row -> Integer.valueOf(String.valueOf(row.get("sequenceNo")))));
        BillerValidationRuleListTO list = new BillerValidationRuleListTO();
        list.setBillerValidationRule(Store.toBeans(rows, BillerValidationRuleTO.class));
        for (BillerValidationRuleTO rule : list.getBillerValidationRule())
        {
            Map<String, List<BillerRuleDetailsTO>> data = new LinkedHashMap<String, List<BillerRuleDetailsTO>>();
            for (String kind : new String[] { "positiveTestData", "negativeTestData", "optPositiveTestData", "optNegativeTestData" })
            {
                data.put(kind, Store.toBeans(request.getStore().find("billerruletestdata", "billerKey", billerKey, "sequenceNo", rule.getSequenceNo(),
                        "kind", kind), BillerRuleDetailsTO.class));
            }
            rule.setPositiveTestData(data.get("positiveTestData"));
            rule.setNegativeTestData(data.get("negativeTestData"));
            rule.setOptPositiveTestData(data.get("optPositiveTestData"));
            rule.setOptNegativeTestData(data.get("optNegativeTestData"));
            Map<String, Object> file = "Database".equals(rule.getValidationRule()) ? latestFile(request, billerKey) : null;
            if (file != null)
            {
                rule.setUploadDateTime(new Timestamp(Store.toBean(file, BillerDBFileHistoryTO.class).getActionDateTime().getTime()));
            }
        }
        return list;
    }

    private static Map<String, Object> latestFile(Request request, Object billerKey)
    {
        Map<String, Object> biller = request.getStore().first(BILLERS, "entityKey", billerKey);
        List<Map<String, Object>> files = biller == null ? new ArrayList<Map<String, Object>>()
                : request.getStore().find(DB_FILES, "billerId", biller.get("billerId"));
        return files.isEmpty() ? null : files.get(files.size() - 1);
    }

    private static TransferObject databaseStatus(Request request)
    {
        List<Map<String, Object>> rows = request.getStore().find(DB_FILES, "billerId", ((BillerQueryTO) request.getTO()).getBillerID());
        BillerListTO list = new BillerListTO();
        list.setDbFileHistoryTOs(Store.toBeans(rows, BillerDBFileHistoryTO.class));
        return list;
    }

    /** The biller's input parameters (by its key), or of the biller whose id is asked for. */
    private static TransferObject inputParameters(Request request)
    {
        BillerQueryTO query = request.getTO();
        Object billerId = query.getBillerID() != null ? query.getBillerID() : billerRow(request, "entityKey", query.getBillerKey()).get("billerId");
        BillerInputParameterRuleListTO list = new BillerInputParameterRuleListTO();
        list.setInputParametersRule(Store.toBeans(request.getStore().find(PARAMETERS, "billerId", billerId), BillerInputParameterRuleTO.class));
        return list;
    }

    /** Upload audit reports of the biller (id) whose name and file name contain those asked for. */
    private static TransferObject auditReports(Request request)
    {
        BillerQueryTO query = request.getTO();
        List<Map<String, Object>> rows = request.getStore().find(AUDIT_REPORTS, Store.matching("billerID", query.getBillerID())
                .and(row -> BeneficiaryHandlers.contains(row.get("billerName"), query.getBillerName())
                        && BeneficiaryHandlers.contains(row.get("fileName"), query.getFileName())));
        List<BillerAuditReportTo> reports = new ArrayList<BillerAuditReportTo>();
        for (Map<String, Object> row : rows)
        {
            BillerAuditReportTo report = Store.toBean(row, BillerAuditReportTo.class);
            report.setAuditReportReferenceTos(Store.toBeans(request.getStore().find("billerauditreferences", "fileName", row.get("fileName")),
                    BillerAuditReportReferenceTo.class));
            reports.add(report);
        }
        BillerAuditReportListTo list = new BillerAuditReportListTo();
        list.setBillerAuditReportTos(reports);
        return list;
    }

    private static TransferObject auditTrail(Request request)
    {
        BillerTO biller = request.getTO();
        BillerTO trail = new BillerTO();
        trail.setEntityKey(biller.getEntityKey());
        trail.setAuditTrails(Store.toBeans(request.getStore().find(AUDITS, "billerKey", biller.getEntityKey()), BillerAuditTrialTO.class));
        return trail;
    }

    /** The credit notification and FX settings of each country (billerparameters), keyed by country name. */
    private static TransferObject configurableParameters(Request request)
    {
        BillerConfigurableParametersMapListTO map = new BillerConfigurableParametersMapListTO();
        for (Map<String, Object> row : request.getStore().rows("billerparameters"))
        {
            Map<String, Object> country = request.getStore().first("countries", "countryCode", row.get("countryCode"));
            map.getConfigurableParameterList().put(country == null ? String.valueOf(row.get("countryCode")) : String.valueOf(country.get("countryName")),
                    Store.toBean(row, BillerConfigurableParametersTO.class));
        }
        return map;
    }

    /**
     * Checks the lines of a reference database file (the file's lines joined by ';'): each needs a
     * reference, and a reference may occur once. Answers the issues found, or the references.
     */
    private static TransferObject validateReferences(Request request)
    {
        BillerCRUDTO upload = request.getTO();
        IssueLogTO issues = new IssueLogTO();
        Set<String> seen = new HashSet<String>();
        String[] lines = upload.getFileMsg() == null ? new String[0] : upload.getFileMsg().toString().split(";");
        for (int i = 0; i < lines.length; i++)
        {
            String reference = lines[i].split(",")[0].trim();
            if (reference.isEmpty() || "null".equals(reference) || !seen.add(reference))
            {
                IssueTO issue = PaymentsHandlers.issue("ERROR", "ValidationErrorCMPAY", reference.isEmpty() || "null".equals(reference) ? "22" : "23",
                        Integer.valueOf(i + 1));
                issue.setMessage((reference.isEmpty() ? "Line " + (i + 1) + " has no reference" : "Reference " + reference + " occurs more than once"));
                issues.addIssue(issue);
            }
        }
        upload.setIssueLogTO(issues);
        if (!issues.hasIssues())
        {
            upload.setReferenceTO(new BillerDatabaseReferenceTO());
        }
        return upload;
    }

    /** Stores the changes to a biller (its name and reference database file) pending authorisation. */
    private static ResultTO updateBiller(Request request)
    {
        BillerCRUDTO update = request.getTO();
        Map<String, Object> row = billerRow(request, "entityKey", update.getBillerkey());
        if (update.getName() != null && update.getName().trim().isEmpty())
        {
            return PaymentsHandlers.result(PaymentsHandlers.issue("ERROR", "BillerOrm", "ERRBillerNameMandatory", update.getBillerId()));
        }
        row.put("billerName", update.getName());
        row.put("billerStatus", "ACA");
        row.put("billerAuthoriseStatus", "ACA");
        row.put("billerAction", "U");
        row.put("capturer", user(request));
        BillerConnectivityTO connectivity = update.getBillerConnectivityTO();
        String file = connectivity == null ? null : connectivity.getUpdatedDatabaseFilePath();
        if (file != null && !file.isEmpty())
        {
            row.put("databaseFilePath", file);
            Map<String, Object> history = new LinkedHashMap<String, Object>();
            history.put("billerId", row.get("billerId"));
            history.put("fileName", file.replaceAll(".*[/\\\\]", ""));
            history.put("actionDateTime", new Date());
            history.put("databaseStatus", "Awaiting authorisation");
            history.put("userName", user(request));
            history.put("updatedBy", user(request));
            request.getStore().insert(DB_FILES, history);
        }
        audit(request, AUDITS, "billerKey", row.get("entityKey"), "Update", "Biller updated: " + row.get("billerName"));
        ResultTO result = new ResultTO();
        result.setTransferObject(biller(request, row));
        return result;
    }

    /**
     * Authorise (awaiting authorisation to awaiting audit, by another user than the one who made
     * the change), audit (to active) or decline (to declined) the stored biller. The biller's latest
     * reference database file, unless already processed or declined, moves with it (awaiting audit,
     * processed, declined) and names the user who decided.
     */
    private static ResultTO billerStatus(Request request, String event)
    {
        BillerCRUDTO change = request.getTO();
        Map<String, Object> row = billerRow(request, "entityKey", change.getBillerkey());
        String status = String.valueOf(row.get("billerAuthoriseStatus"));
        String next = next(request, row, status, event);
        if (next == null)
        {
            return PaymentsHandlers.result(PaymentsHandlers.issue("ERROR", "BillerOrm", "ERRBillerActionNotAllowed", row.get("billerName")));
        }
        row.put("billerStatus", next);
        row.put("billerAuthoriseStatus", next);
        if ("ACT".equals(next))
        {
            row.put("billerAction", "N");
        }
        Map<String, Object> file = latestFile(request, row.get("entityKey"));
        if (file != null && !"Declined".equals(file.get("databaseStatus")) && !String.valueOf(file.get("databaseStatus")).startsWith("Processed"))
        {
            file.put("databaseStatus", "ACI".equals(next) ? "Awaiting audit" : "ACR".equals(next) ? "Declined" : "Processed:Please check audit report");
            file.put("updatedBy", user(request));
        }
        audit(request, AUDITS, "billerKey", row.get("entityKey"), event,
                event + (change.getDeclineReason() == null ? "" : ": " + change.getDeclineReason()));
        event(request, BILLER_ENTITY, row.get("entityKey"), row.get("billerName"), event, row.get("billerAction"));
        return new ResultTO();
    }

    /**
     * The status an event moves a pending entity to, or null when it may not: a user who may
     * authorise authorises (not his own change) or declines; an authorised change is audited.
     */
    private static String next(Request request, Map<String, Object> row, String status, String event)
    {
        if ("Audit".equals(event))
        {
            return "ACI".equals(status) ? "ACT" : null;
        }
        if (!canAuthorise(request, status))
        {
            return null;
        }
        return "Decline".equals(event) ? "ACR" : initiator(request, row) ? null : "ACI";
    }

    /** The billers of the print, read again from the store, in the order asked for. */
    private static TransferObject printBillers(Request request)
    {
        BillerListTO print = request.getTO();
        List<BillerTO> billers = new ArrayList<BillerTO>();
        for (BillerTO asked : print.getBillerList())
        {
            BillerTO biller = biller(request, billerRow(request, "entityKey", asked.getEntityKey()));
            biller.setBillerStatus(asked.getBillerStatus());
            billers.add(biller);
        }
        print.setBillerList(billers);
        return print;
    }

    // ---------------------------------------------------------------- My Bills

    private static Map<String, Object> myBillRow(Request request, Long entityKey)
    {
        Map<String, Object> row = entityKey == null ? null : request.getStore().first(MY_BILLS, "entityKey", entityKey, "customerKey", request.getCustomerKey());
        if (row == null)
        {
            throw Refusal.error("MyBillsOrm", "ERRMyBillNotFound");
        }
        return row;
    }

    /** The customer's payment types (all of them active) for the payment type lists. */
    private static PaymentProfileListTO profiles(Request request)
    {
        List<CustomerPaymentProfileTO> profiles = new ArrayList<CustomerPaymentProfileTO>();
        for (Map<String, Object> row : request.getStore().find("paymentprofiles", "customerKey", request.getCustomerKey()))
        {
            CustomerPaymentProfileTO profile = Store.toBean(row, CustomerPaymentProfileTO.class);
            profile.setActive(true);
            profiles.add(profile);
        }
        PaymentProfileListTO list = new PaymentProfileListTO();
        list.setPaymentProfiles(profiles);
        return list;
    }

    private static TransferObject myBills(Request request)
    {
        MyBillsListTO list = new MyBillsListTO();
        List<MyBillsTO> bills = new ArrayList<MyBillsTO>();
        for (Map<String, Object> row : request.getStore().find(MY_BILLS, "customerKey", request.getCustomerKey()))
        {
            bills.add(myBill(request, row));
        }
        list.setMyBillsTO(bills);
        list.setPaymentProfileListTO(profiles(request));
        return list;
    }

    /** The stored My Bills biller with its field values, payment types, alerts and the user's rights. */
    private static MyBillsTO myBill(Request request, Map<String, Object> row)
    {
        MyBillsTO bill = Store.toBean(row, MyBillsTO.class);
        bill.setStatus(String.valueOf(row.get("authoriseStatus")));
        bill.setCurrency((String) row.get("limitCurrency"));
        List<DynamicFeildValueTO> fields = new ArrayList<DynamicFeildValueTO>();
        for (Map<String, Object> field : request.getStore().find(FIELDS, "myBillKey", row.get("entityKey")))
        {
            fields.add(Store.toBean(field, DynamicFeildValueTO.class));
        }
        bill.setDynamicFeildValueTOList(fields);
        List<CustomerPaymentProfileTO> linked = new ArrayList<CustomerPaymentProfileTO>();
        for (CustomerPaymentProfileTO profile : profiles(request).getPaymentProfiles())
        {
            if (("," + String.valueOf(row.get("paymentProfileKeys")).replace(';', ',') + ",").contains("," + profile.getEntityKey() + ","))
            {
                linked.add(profile);
            }
        }
        bill.setCustomerPaymentProfileList(linked);
        bill.setBillerPayAlersList(Store.toBeans(request.getStore().find("mybillalerts", "myBillKey", row.get("entityKey")), AlertDetailsTO.class));
        bill.setCanAuthorise(canAuthorise(request, row.get("authoriseStatus")));
        bill.setInitiator(initiator(request, row));
        bill.setHasDAPPermission(request.getUser() != null && "all".equals(request.getUser().get("profile")));
        return bill;
    }

    /** Active billers whose name contains, and id equals, those asked for, in the country asked for. */
    private static TransferObject lookup(Request request)
    {
        BillerQueryTO query = request.getTO();
        Predicate<Map<String, Object>> where = Store.matching("billerId", query.getBillerID(), "billerCountryCode", query.getCountry(), "billerStatus", "ACT")
                .and(row -> BeneficiaryHandlers.contains(row.get("billerName"), query.getBillerName()));
        return billers(request.getStore().find(BILLERS, where), request);
    }

    /** The input fields the biller asks for (a company registration number first, when it has one). */
    private static TransferObject labels(Request request)
    {
        Object billerId = ((BillerQueryTO) request.getTO()).getBillerID();
        List<DynamicFeildValueTO> labels = new ArrayList<DynamicFeildValueTO>();
        for (Map<String, Object> row : request.getStore().find(PARAMETERS, "billerId", billerId))
        {
            DynamicFeildValueTO label = Store.toBean(row, DynamicFeildValueTO.class);
            label.setDynamicValue((String) row.get("hintText"));
            labels.add(label);
        }
        DynamicFieldValueListTO list = new DynamicFieldValueListTO();
        list.setDynamicFeildList(labels);
        return list;
    }

    private static TransferObject myBillAuditTrail(Request request)
    {
        MyBillsTO asked = request.getTO();
        List<EBPPAuditTrailsTO> trail = new ArrayList<EBPPAuditTrailsTO>();
        for (Map<String, Object> row : request.getStore().find(MY_BILL_AUDITS, "myBillKey", asked.getEntityKey()))
        {
            EBPPAuditTrailsTO entry = Store.toBean(row, EBPPAuditTrailsTO.class);
            entry.setParameters(new String[] { (String) row.get("description") });
            entry.setMsgDomain("MyBillsAudit");
            entry.setMsgCategory(Long.valueOf(1));
            trail.add(entry);
        }
        MyBillsTO bill = new MyBillsTO();
        bill.setEntityKey(asked.getEntityKey());
        bill.setAuditTrails(trail);
        return bill;
    }

    private static TransferObject myBillHistory(Request request)
    {
        MyBillsTO asked = request.getTO();
        MyBillsTO bill = new MyBillsTO();
        bill.setMyBillHistoryTOs(Store.toBeans(request.getStore().find(HISTORY, "customerKey", request.getCustomerKey(), "billerID", asked.getBillerID()),
                MyBillHistoryTO.class));
        return bill;
    }

    /**
     * Stores a newly registered biller, or the changes to one, pending authorisation. A biller can
     * be registered once per customer; a limit must be above zero.
     */
    private static ResultTO saveMyBill(Request request, boolean create)
    {
        EBPPBillerCRUDTO bill = request.getTO();
        Store store = request.getStore();
        if (create && store.first(MY_BILLS, "customerKey", request.getCustomerKey(), "billerID", bill.getBillerID()) != null)
        {
            return PaymentsHandlers.result(PaymentsHandlers.issue("ERROR", "MyBillsOrm", "ERRBillerAlreadyAdded", bill.getBillerName()));
        }
        if (bill.getTransactionLimit() == null || bill.getTransactionLimit().compareTo(BigDecimal.ZERO) <= 0)
        {
            return PaymentsHandlers.result(PaymentsHandlers.issue("ERROR", "MyBillsOrm", "ERRtransactionLimitZero", bill.getBillerName()));
        }
        Map<String, Object> row = create ? new LinkedHashMap<String, Object>() : myBillRow(request, bill.getEntityKey());
        row.put("customerKey", request.getCustomerKey());
        row.put("billerID", bill.getBillerID());
        row.put("billerName", bill.getBillerName());
        row.put("country", bill.getCountry());
        row.put("transactionLimit", bill.getTransactionLimit());
        row.put("limitCurrency", bill.getTransactionLimitCurrency());
        row.put("authoriseStatus", "ACA");
        row.put("action", create ? "C" : "U");
        row.put("capturer", user(request));
        StringBuilder profiles = new StringBuilder();
        if (bill.getPaymentProfileListTO() != null && bill.getPaymentProfileListTO().getPaymentProfiles() != null)
        {
            for (CustomerPaymentProfileTO profile : bill.getPaymentProfileListTO().getPaymentProfiles())
            {
                profiles.append(profiles.length() == 0 ? "" : ";").append(profile.getEntityKey());
            }
        }
        row.put("paymentProfileKeys", profiles.toString());
        if (create)
        {
            row = store.insert(MY_BILLS, row);
        }
        Object key = row.get("entityKey");
        store.delete(FIELDS, Store.matching("myBillKey", key));
        if (bill.getDynamicLableList() != null && bill.getDynamicLableList().getDynamicFeildList() != null)
        {
            for (DynamicFeildValueTO field : bill.getDynamicLableList().getDynamicFeildList())
            {
                Map<String, Object> value = Store.toRow(field);
                value.put("myBillKey", key);
                store.insert(FIELDS, value);
            }
        }
        store.delete("mybillalerts", Store.matching("myBillKey", key));
        if (bill.getAlertDetailsListTO() != null && bill.getAlertDetailsListTO().getAlertDetailsList() != null)
        {
            for (AlertDetailsTO alert : bill.getAlertDetailsListTO().getAlertDetailsList())
            {
                Map<String, Object> value = Store.toRow(alert);
                value.put("myBillKey", key);
                store.insert("mybillalerts", value);
            }
        }
        audit(request, MY_BILL_AUDITS, "myBillKey", key, create ? "Create" : "Update", (create ? "Biller added: " : "Biller updated: ") + bill.getBillerName());
        return new ResultTO();
    }

    /**
     * Remove (pending authorisation), authorise, audit or decline a registered biller; authorising
     * a removal removes it.
     */
    private static ResultTO myBillStatus(Request request, String event)
    {
        EBPPBillerCRUDTO change = request.getTO();
        Map<String, Object> row = myBillRow(request, change.getEntityKey());
        String status = String.valueOf(row.get("authoriseStatus"));
        Object key = row.get("entityKey");
        if ("Delete".equals(event))
        {
            if (!"ACT".equals(status))
            {
                return PaymentsHandlers.result(PaymentsHandlers.issue("ERROR", "MyBillsOrm", "ERRMyBillNotActive", row.get("billerName")));
            }
            row.put("authoriseStatus", "ACA");
            row.put("action", "D");
            row.put("capturer", user(request));
        }
        else
        {
            String next = next(request, row, status, event);
            if (next == null)
            {
                return PaymentsHandlers.result(PaymentsHandlers.issue("ERROR", "MyBillsOrm", "ERRMyBillActionNotAllowed", row.get("billerName")));
            }
            if ("ACT".equals(next) && "D".equals(row.get("action")))
            {
                request.getStore().delete(MY_BILLS, Store.matching("entityKey", key));
            }
            row.put("authoriseStatus", next);
            if ("ACT".equals(next))
            {
                row.put("action", "N");
            }
        }
        audit(request, MY_BILL_AUDITS, "myBillKey", key, event, event + (change.getDeclineReason() == null ? "" : ": " + change.getDeclineReason()));
        event(request, MY_BILLS_ENTITY, key, row.get("billerName"), event, row.get("action"));
        return new ResultTO();
    }

    // ---------------------------------------------------------------- bills awaiting payment

    /** The customer's bills of the status (and bill indicator, e.g. SARS or DOLS) asked for. */
    private static TransferObject bills(Request request)
    {
        BillsTO query = request.getTO();
        List<BillsTO> bills = new ArrayList<BillsTO>();
        for (Map<String, Object> row : request.getStore().find(BILLS, "customerKey", request.getCustomerKey(), "statusCode", query.getStatus(),
                "billerType", query.getBillerType()))
        {
            BillsTO bill = Store.toBean(row, BillsTO.class);
            bill.setBillKey(String.valueOf(row.get("entityKey")));
            bill.setStatus((String) row.get("statusCode"));
            bills.add(bill);
        }
        BillsListTO list = new BillsListTO();
        list.setBillsList(bills);
        return list;
    }

    /** Declines the customer's bill (key alone, or in the bill sent) while it awaits payment, keeping the reason. */
    private static ResultTO declineBill(Request request)
    {
        BillsCRUDTO decline = request.getTO();
        String key = decline.getBillKey() != null ? decline.getBillKey() : decline.getBillsTO().getBillKey();
        Map<String, Object> row = request.getStore().first(BILLS, "entityKey", key, "customerKey", request.getCustomerKey());
        if (row == null)
        {
            throw Refusal.error("BillsOrm", "ERRBillNotFound");
        }
        if (!"AP".equals(row.get("statusCode")))
        {
            return PaymentsHandlers.result(PaymentsHandlers.issue("ERROR", "BillsOrm", "PAY_ERRbillNotAwaitingPayment", row.get("billerName")));
        }
        row.put("statusCode", "DC");
        row.put("declineReason", decline.getDeclineReason());
        row.put("decliner", user(request));
        return PaymentsHandlers.result(PaymentsHandlers.issue("INFO", null, "PAY_MSGbillDeclined", row.get("billerName")));
    }

    // ---------------------------------------------------------------- biller reports

    /** The billers the customer received payments for, by id (or CDI / CIN number) and name. */
    private static TransferObject reportBillers(Request request)
    {
        BillerReportQueryTO query = request.getTO();
        Set<Object> received = new HashSet<Object>();
        for (Map<String, Object> row : request.getStore().find(TRANSACTIONS, "customerKey", query.getCustomerId()))
        {
            received.add(String.valueOf(row.get("billerID")));
        }
        return billers(request.getStore().find(BILLERS, row -> received.contains(String.valueOf(row.get("billerId")))
                && (query.getBillerID() == null || String.valueOf(query.getBillerID()).equals(String.valueOf(row.get("billerId")))
                        || String.valueOf(query.getCdiNumber()).equals(String.valueOf(row.get("cdiNumber")))
                        || String.valueOf(query.getCinNumber()).equals(String.valueOf(row.get("billerCinNumber"))))
                && BeneficiaryHandlers.contains(row.get("billerName"), query.getBillerName())), request);
    }

    /** The payments the biller received for the asking customer from the from date to the end of the to date, with their total. */
    private static TransferObject report(Request request)
    {
        BillerReportQueryTO query = request.getTO();
        Date to = query.getToDate() == null ? null : new Date(query.getToDate().getTime() + 24L * 3600 * 1000);
        List<BillerReportTO> payments = new ArrayList<BillerReportTO>();
        BigDecimal total = BigDecimal.ZERO;
        for (Map<String, Object> row : request.getStore().find(TRANSACTIONS, "billerID", query.getBillerID(), "customerKey", request.getCustomerKey()))
        {
            BillerReportTO payment = Store.toBean(row, BillerReportTO.class);
            Date paid = payment.getPaymentDate();
            if ((query.getFromDate() == null || !paid.before(query.getFromDate())) && (to == null || paid.before(to)))
            {
                payments.add(payment);
                total = total.add(new BigDecimal(payment.getAmount()));
            }
        }
        BillerReportListTO list = new BillerReportListTO();
        list.setReportList(payments);
        list.setTotalTrancation(total.toPlainString());
        return list;
    }

    /** The report as printed: dates and amounts written out, and the total. */
    private static TransferObject printReport(Request request)
    {
        BillerReportListTO report = request.getTO();
        BigDecimal total = BigDecimal.ZERO;
        for (BillerReportTO payment : report.getReportList())
        {
            payment.setPaymentDatePrint(Store.format("dd/M/yyyy").format(payment.getPaymentDate()));
            payment.setAmountPrint(new BigDecimal(payment.getAmount()).setScale(2).toPlainString());
            total = total.add(new BigDecimal(payment.getAmount()));
        }
        report.setTotalTrancationPrint(total.setScale(2).toPlainString());
        return report;
    }

    // ---------------------------------------------------------------- shared

    private static String user(Request request)
    {
        return request.getUser() == null ? null : (String) request.getUser().get("userName");
    }

    /** A pending entity may be authorised or declined by a user whose profile authorises. */
    private static boolean canAuthorise(Request request, Object status)
    {
        return "ACA".equals(status) && request.getUser() != null && "all".equals(request.getUser().get("profile"));
    }

    private static boolean initiator(Request request, Map<String, Object> row)
    {
        return user(request) != null && user(request).equals(row.get("capturer"));
    }

    private static void audit(Request request, String table, String keyColumn, Object key, String event, String description)
    {
        Map<String, Object> audit = new LinkedHashMap<String, Object>();
        audit.put(keyColumn, key);
        audit.put("dateAndTime", new Date());
        audit.put("userName", user(request));
        audit.put("event", event);
        audit.put("description", description);
        request.getStore().insert(table, audit);
    }

    /** The authorisation event the audit report of the entity prints (AuditPaymentReportDetails). */
    private static void event(Request request, String type, Object key, Object name, String event, Object action)
    {
        Map<String, Object> authorisation = new LinkedHashMap<String, Object>();
        authorisation.put("targetEntityType", type);
        authorisation.put("targetEntityKey", key);
        authorisation.put("action", "Decline".equals(event) ? "X" : "Delete".equals(event) ? "D" : String.valueOf(action));
        authorisation.put("entityName", name);
        authorisation.put("entityType", type);
        request.getStore().insert(BeneficiaryHandlers.EVENTS, authorisation);
    }
}
