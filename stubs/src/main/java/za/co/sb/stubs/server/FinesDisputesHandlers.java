package za.co.sb.stubs.server;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import za.co.sb.admin.to.customer.CustomerTO;
import za.co.sb.core.common.to.IssueLogTO;
import za.co.sb.core.common.to.IssueTO;
import za.co.sb.core.common.to.ResultTO;
import za.co.sb.core.to.AbstractCRUDTO;
import za.co.sb.payments.common.to.instruction.InstructionStatusTO;
import za.co.sb.payments.myfines.to.AlertDetailsTO;
import za.co.sb.payments.myfines.to.BillerAggregatorTO;
import za.co.sb.payments.myfines.to.CustomerPaymentProfileTO;
import za.co.sb.payments.myfines.to.MyFinesSetUpAuditTrailTO;
import za.co.sb.payments.myfines.to.MyFinesSetUpCRUDTO;
import za.co.sb.payments.myfines.to.MyFinesSetUpListTO;
import za.co.sb.payments.myfines.to.MyFinesSetUpQueryTO;
import za.co.sb.payments.myfines.to.MyFinesSetUpTO;
import za.co.sb.payments.myfines.to.PaymentProfileListTO;
import za.co.sb.payments.to.myfines.ImportFinesSummaryListTO;
import za.co.sb.payments.disputeservice.cva.to.DisputeOrderingAccountDetailTO;
import za.co.sb.payments.disputeservice.cva.to.DisputeQueryTO;
import za.co.sb.payments.disputeservice.cva.to.DisputeTransactionListTO;
import za.co.sb.payments.disputeservice.cva.to.DisputeTransactionTO;

/**
 * Stands in for the server's dispute service (the customer's disputed debit orders, table
 * disputes), the customer information the GLMS sign-on sends on, and the My Fines set-up and
 * import beans.
 */
public class FinesDisputesHandlers implements Handlers
{
    static final String DISPUTES = "disputes";
    private static final long DAY = 24L * 60 * 60 * 1000;

    public void register(StandInServer server)
    {
        server.on("DisputeBean", "fetchDisputeTransactions", FinesDisputesHandlers::disputes);
        server.on("DisputeBean", "fetchOrderingAccountForDisputes", FinesDisputesHandlers::orderingAccount);
        server.on("DisputeBean", "PrintDisputeList", FinesDisputesHandlers::printList);
        server.on("DisputeBean", "PrintDisputeDetail", FinesDisputesHandlers::printDetail);
        server.on("CustomerBean", "CustomerInfo", FinesDisputesHandlers::customer);
        String fines = "MyFinesBean";
        server.on(fines, "fetchBillerCustListMyFines", FinesDisputesHandlers::finesList);
        server.on(fines, "fetchBillerDocumentTypes", FinesDisputesHandlers::documentTypes);
        server.on(fines, "fetchFinesSetUpStatus", FinesDisputesHandlers::finesStatuses);
        server.on(fines, "fetchMyFinesByID", FinesDisputesHandlers::finesDetail);
        server.on(fines, "fetchMyFinesSetupAuditTrail", FinesDisputesHandlers::finesTrail);
        server.on(fines, "CreateMyFinesSetup", FinesDisputesHandlers::createFines);
        server.on(fines, "UpdateMyFinesSetup", FinesDisputesHandlers::updateFines);
        server.on(fines, "AuthoriseMyFinesSetup", request -> finesStatus(request, "Authorise"));
        server.on(fines, "DeclineMyFinesSetup", request -> finesStatus(request, "Decline"));
        server.on(fines, "AuditMyFinesSetup", request -> finesStatus(request, "Audit"));
        server.on(fines, "RemoveMyFinesSetup", request -> finesStatus(request, "Remove"));
        server.on(fines, "PrintMyFinesList", FinesDisputesHandlers::printFinesList);
        server.on(fines, "PrintMyFinesAuditTrail", request -> request.getTO());
        server.on(fines, "fetchPaymentTypeForImportFines", FinesDisputesHandlers::importProfiles);
        server.on(fines, "uploadSearchCriteria", FinesDisputesHandlers::uploadFines);
        server.on(fines, "ImportMyFines", FinesDisputesHandlers::importFines);
        server.on(fines, "PrintImportMyFines", request -> request.getTO());
    }

    /** The session customer's disputes whose action date lies in the query's range (both days included). */
    static DisputeTransactionListTO disputes(Request request)
    {
        DisputeQueryTO query = request.getTO();
        List<DisputeTransactionTO> found = new ArrayList<DisputeTransactionTO>();
        for (Map<String, Object> row : request.getStore().find(DISPUTES, "customerKey", String.valueOf(request.getCustomerKey())))
        {
            DisputeTransactionTO dispute = Store.toBean(row, DisputeTransactionTO.class);
            Date day = dispute.getActionDate();
            if ((query.getFromDate() == null || !day.before(query.getFromDate()))
                    && (query.getToDate() == null || day.before(new Date(query.getToDate().getTime() + DAY))))
            {
                found.add(dispute);
            }
        }
        DisputeTransactionListTO list = new DisputeTransactionListTO();
        list.setDisputeTransactionTOs(found);
        list.setTotalDisputes((long) found.size());
        return list;
    }

    /** The ordering account of the dispute of the queried instruction. */
    static DisputeOrderingAccountDetailTO orderingAccount(Request request)
    {
        DisputeQueryTO query = request.getTO();
        Map<String, Object> row = request.getStore().first(DISPUTES, "instructionKey", String.valueOf(query.getInstructionKey()));
        if (row == null)
        {
            throw Refusal.error("DisputeBean", "No dispute for instruction " + query.getInstructionKey());
        }
        DisputeOrderingAccountDetailTO account = Store.toBean(row, DisputeOrderingAccountDetailTO.class);
        account.setBic((String) row.get("bicSwift"));
        account.setCreditReference((String) row.get("creditorReference"));
        return account;
    }

    /** The report of the chosen disputes, as stored, with their count and total. */
    static DisputeTransactionListTO printList(Request request)
    {
        DisputeTransactionListTO chosen = request.getTO();
        List<DisputeTransactionTO> found = new ArrayList<DisputeTransactionTO>();
        BigDecimal total = BigDecimal.ZERO;
        for (DisputeTransactionTO wanted : chosen.getDisputeTransactionTOs())
        {
            DisputeTransactionTO dispute = stored(request, wanted);
            found.add(dispute);
            total = total.add(dispute.getAmount());
        }
        DisputeTransactionListTO report = new DisputeTransactionListTO();
        report.setBic(chosen.getBic());
        report.setCurrency(found.isEmpty() ? null : found.get(found.size() - 1).getCurrency());
        report.setDisputeTransactionTOs(found);
        report.setTotalAmount(total);
        report.setTotalDisputes((long) found.size());
        return report;
    }

    /** The report of one dispute, as stored. */
    static DisputeTransactionTO printDetail(Request request)
    {
        return stored(request, request.<DisputeTransactionTO>getTO());
    }

    /** The stored dispute of the session customer with the key of the given one; its status text is the screen's. */
    private static DisputeTransactionTO stored(Request request, DisputeTransactionTO wanted)
    {
        Map<String, Object> row = request.getStore().first(DISPUTES, "customerKey", String.valueOf(request.getCustomerKey()),
                "disputeTransactionKey", wanted.getDisputeTransactionKey());
        if (row == null || wanted.getDisputeTransactionKey() == null)
        {
            throw Refusal.error("DisputeBean", "Unknown dispute " + wanted.getDisputeTransactionKey());
        }
        DisputeTransactionTO dispute = Store.toBean(row, DisputeTransactionTO.class);
        dispute.setStatus(wanted.getStatus());
        return dispute;
    }

    /** The customer's record (its external id goes to the linked GLMS application). */
    static CustomerTO customer(Request request)
    {
        CustomerTO query = request.getTO();
        Map<String, Object> row = request.getStore().first("customers", "customerKey", String.valueOf(query.getEntityKey()));
        if (row == null)
        {
            throw Refusal.error("CustomerBean", "Unknown customer " + query.getEntityKey());
        }
        CustomerTO customer = Store.toBean(row, CustomerTO.class);
        customer.setEntityKey(query.getEntityKey());
        return customer;
    }

    // ---------------------------------------------------------------- My Fines set-ups

    static final String FINES = "finessetups";
    static final String FINES_PROFILES = "finesprofiles";
    static final String FINES_ALERTS = "finesalerts";
    static final String FINES_AUDITS = "finesaudits";
    static final String FINES_ENTITY = "za.co.sb.payments.domain.MyFinesSetup";
    /** Status codes: authorise status, or authorise status and pending action (C create, U update, D remove). */
    private static final String[] FINES_STATUSES = { "ACT", "ACA", "ACI", "ACR", "PCA", "ACAC", "ACAU", "ACAD", "ACIC",
            "ACIU", "ACID", "ACRC", "ACRU", "ACRD" };

    /** The session customer's set-ups and the payment profiles they can be linked to. */
    static MyFinesSetUpListTO finesList(Request request)
    {
        MyFinesSetUpListTO list = new MyFinesSetUpListTO();
        List<MyFinesSetUpTO> setups = new ArrayList<MyFinesSetUpTO>();
        for (Map<String, Object> row : request.getStore().find(FINES, "customerKey", String.valueOf(request.getCustomerKey())))
        {
            setups.add(finesTO(request, row));
        }
        list.setMyFinesSetUpTO(setups);
        PaymentProfileListTO profiles = new PaymentProfileListTO();
        profiles.setPaymentProfiles(Store.toBeans(request.getStore().find(FINES_PROFILES, "customerKey",
                String.valueOf(request.getCustomerKey())), CustomerPaymentProfileTO.class));
        list.setPaymentProfileListTO(profiles);
        return list;
    }

    static BillerAggregatorTO documentTypes(Request request)
    {
        Set<String> types = new TreeSet<String>();
        for (Map<String, Object> row : request.getStore().rows("finesdocumenttypes"))
        {
            types.add((String) row.get("documentType"));
        }
        BillerAggregatorTO aggregator = new BillerAggregatorTO();
        aggregator.setDocumentList(types);
        return aggregator;
    }

    @SuppressWarnings({ "unchecked", "rawtypes" })
    static MyFinesSetUpListTO finesStatuses(Request request)
    {
        List statuses = new ArrayList();
        for (String code : FINES_STATUSES)
        {
            InstructionStatusTO status = new InstructionStatusTO();
            status.setPhyicalNames(new String[] { code });
            statuses.add(status);
        }
        MyFinesSetUpListTO list = new MyFinesSetUpListTO();
        list.setStatusList(statuses);
        return list;
    }

    /** One set-up (the query's customerKey carries its entity key) with its profiles, alerts and the user's rights on it. */
    static MyFinesSetUpTO finesDetail(Request request)
    {
        Map<String, Object> row = finesRow(request, ((MyFinesSetUpQueryTO) request.getTO()).getCustomerKey());
        MyFinesSetUpTO setup = finesTO(request, row);
        setup.setFinePayAlersList(Store.toBeans(request.getStore().find(FINES_ALERTS, "finesKey", row.get("entityKey")), AlertDetailsTO.class));
        boolean authoriser = request.getUser() != null && "all".equals(request.getUser().get("profile"));
        setup.setCanAuthorise(authoriser && ("ACA".equals(row.get("authoriseStatus")) || "PCA".equals(row.get("authoriseStatus"))));
        setup.setInitiator(request.getUser() != null && request.getUser().get("userName").equals(row.get("capturer")));
        setup.setHasDAPPermission(authoriser);
        return setup;
    }

    static MyFinesSetUpTO finesTrail(Request request)
    {
        Map<String, Object> row = finesRow(request, ((MyFinesSetUpQueryTO) request.getTO()).getCustomerKey());
        MyFinesSetUpTO setup = finesTO(request, row);
        setup.setAuditTrails(Store.toBeans(request.getStore().find(FINES_AUDITS, "finesKey", row.get("entityKey")),
                MyFinesSetUpAuditTrailTO.class));
        return setup;
    }

    /** Stores a new set-up awaiting authorisation; a type and number the customer already has is refused. */
    static ResultTO createFines(Request request)
    {
        MyFinesSetUpCRUDTO crud = request.getTO();
        if (request.getStore().first(FINES, "customerKey", String.valueOf(request.getCustomerKey()), "type", crud.getType(), "number",
                crud.getNumber().trim()) != null)
        {
            throw Refusal.error("MyFinesBean", "A search criteria " + crud.getType() + " " + crud.getNumber().trim() + " exists already");
        }
        Map<String, Object> row = request.getStore().insert(FINES, Store.row("customerKey", String.valueOf(request.getCustomerKey()), "capturer",
                request.getUser().get("userName"), "submissionMechanism", "Online"));
        saveFines(request, row, crud, "C");
        finesAudit(request, row, "Create", "Search criteria created");
        return new ResultTO();
    }

    /** Stores the changes of a set-up, which then awaits authorisation; each changed field is written to its audit trail. */
    static ResultTO updateFines(Request request)
    {
        MyFinesSetUpCRUDTO crud = request.getTO();
        Map<String, Object> row = finesRow(request, crud.getEntityKey());
        for (String[] field : new String[][] { { "type", "Type", crud.getType() }, { "number", "Number", crud.getNumber() },
                { "name", "Name", crud.getName() } })
        {
            String was = String.valueOf(row.get(field[0]));
            if (field[2] != null && !was.equals(field[2].trim()))
            {
                finesAudit(request, row, "Update", field[1] + " changed from \"" + was + "\" to \"" + field[2].trim() + "\"");
            }
        }
        saveFines(request, row, crud, "U");
        return new ResultTO();
    }

    /** Authorise (a removal deletes the set-up), Decline, Audit or Remove the set-up, as its status allows. */
    static ResultTO finesStatus(Request request, String event)
    {
        AbstractCRUDTO crud = request.getTO();
        Map<String, Object> row = finesRow(request, ((MyFinesSetUpCRUDTO) crud).getEntityKey());
        Object status = row.get("authoriseStatus");
        Object user = request.getUser().get("userName");
        boolean authoriser = "all".equals(request.getUser().get("profile"));
        Map<String, Object> values = new LinkedHashMap<String, Object>();
        if ("Authorise".equals(event) && authoriser && !user.equals(row.get("capturer")) && ("ACA".equals(status) || "PCA".equals(status)))
        {
            values.put("authoriseStatus", "ACT");
            values.put("action", "N");
        }
        else if ("Decline".equals(event) && authoriser && ("ACA".equals(status) || "PCA".equals(status)))
        {
            values.put("authoriseStatus", "ACR");
        }
        else if ("Audit".equals(event) && authoriser && "ACI".equals(status))
        {
            values.put("authoriseStatus", "ACT");
            values.put("action", "N");
        }
        else if ("Remove".equals(event) && "ACT".equals(status))
        {
            values.put("authoriseStatus", "ACA");
            values.put("action", "D");
            values.put("capturer", user);
        }
        else
        {
            throw Refusal.error("MyFinesBean", event + " is not allowed on search criteria " + row.get("number") + " now");
        }
        finesAudit(request, row, event, "Search criteria " + row.get("number") + " " + event.toLowerCase());
        if ("Authorise".equals(event) && "D".equals(row.get("action")))
        {
            request.getStore().delete(FINES, Store.matching("entityKey", row.get("entityKey")));
            request.getStore().delete(FINES_ALERTS, Store.matching("finesKey", row.get("entityKey")));
            return new ResultTO();
        }
        request.getStore().update(FINES, Store.matching("entityKey", row.get("entityKey")), values);
        return new ResultTO();
    }

    /** The chosen set-ups as stored now. */
    static MyFinesSetUpListTO printFinesList(Request request)
    {
        MyFinesSetUpListTO chosen = request.getTO();
        List<MyFinesSetUpTO> setups = new ArrayList<MyFinesSetUpTO>();
        for (MyFinesSetUpTO setup : chosen.getMyFinesSetUpTO())
        {
            setups.add(finesTO(request, finesRow(request, setup.getEntityKey())));
        }
        chosen.setMyFinesSetUpTO(setups);
        return chosen;
    }

    private static Map<String, Object> finesRow(Request request, Object key)
    {
        Map<String, Object> row = key == null ? null
                : request.getStore().first(FINES, "customerKey", String.valueOf(request.getCustomerKey()), "entityKey", String.valueOf(key));
        if (row == null)
        {
            throw Refusal.error("MyFinesBean", "Unknown search criteria " + key);
        }
        return row;
    }

    private static MyFinesSetUpTO finesTO(Request request, Map<String, Object> row)
    {
        MyFinesSetUpTO setup = Store.toBean(row, MyFinesSetUpTO.class);
        setup.setAction(row.get("action") == null || "".equals(row.get("action")) ? "N" : (String) row.get("action"));
        setup.setStatus(setup.getAuthoriseStatus());
        List<CustomerPaymentProfileTO> profiles = new ArrayList<CustomerPaymentProfileTO>();
        StringBuilder names = new StringBuilder();
        for (String key : String.valueOf(row.get("paymentProfiles")).split("\\|"))
        {
            Map<String, Object> profile = request.getStore().first(FINES_PROFILES, "entityKey", key);
            if (!key.isEmpty() && profile != null)
            {
                profiles.add(Store.toBean(profile, CustomerPaymentProfileTO.class));
                names.append(names.length() == 0 ? "" : ", ").append(profile.get("customerPaymentProfileName"));
            }
        }
        setup.setCustomerPaymentProfileList(profiles);
        setup.setPaymentProfiles(names.toString());
        return setup;
    }

    /** Writes the captured values, profiles and alerts of the set-up; it then awaits authorisation. */
    private static void saveFines(Request request, Map<String, Object> row, MyFinesSetUpCRUDTO crud, String action)
    {
        Map<String, Object> values = Store.row("type", crud.getType(), "number", crud.getNumber().trim(), "name",
                crud.getName() == null ? null : crud.getName().trim(), "authoriseStatus", "ACA", "action", action, "capturer",
                request.getUser().get("userName"));
        StringBuilder keys = new StringBuilder();
        if (crud.getPaymentProfileListTO() != null && crud.getPaymentProfileListTO().getPaymentProfiles() != null)
        {
            for (CustomerPaymentProfileTO profile : crud.getPaymentProfileListTO().getPaymentProfiles())
            {
                keys.append(keys.length() == 0 ? "" : "|").append(profile.getEntityKey());
            }
        }
        values.put("paymentProfiles", keys.toString());
        request.getStore().update(FINES, Store.matching("entityKey", row.get("entityKey")), values);
        request.getStore().delete(FINES_ALERTS, Store.matching("finesKey", row.get("entityKey")));
        if (crud.getAlertDetailsListTO() != null && crud.getAlertDetailsListTO().getAlertDetailsList() != null)
        {
            for (AlertDetailsTO alert : crud.getAlertDetailsListTO().getAlertDetailsList())
            {
                Map<String, Object> stored = Store.toRow(alert);
                stored.remove("entityKey");
                stored.put("finesKey", row.get("entityKey"));
                request.getStore().insert(FINES_ALERTS, stored);
            }
        }
        BeneficiaryHandlers.event(request, FINES_ENTITY, row.get("entityKey"), action, values.get("name"));
    }

    private static void finesAudit(Request request, Map<String, Object> row, String event, String description)
    {
        request.getStore().insert(FINES_AUDITS, Store.row("finesKey", row.get("entityKey"), "dateAndTime", new Date(), "userName",
                request.getUser().get("userName"), "event", event, "description", description));
    }

    // ---------------------------------------------------------------- My Fines import

    /** The type codes of an import file and the document types they stand for. */
    private static final String[][] FILE_TYPES = { { "01", "South African ID Number" }, { "02", "Business Registration Certificate Number" } };

    /** The customer's payment profiles, for linking to imported set-ups. */
    static za.co.sb.payments.common.to.instruction.PaymentProfileListTO importProfiles(Request request)
    {
        za.co.sb.payments.common.to.instruction.PaymentProfileListTO list = new za.co.sb.payments.common.to.instruction.PaymentProfileListTO();
        list.setPaymentProfiles(Store.toBeans(request.getStore().find(FINES_PROFILES, "customerKey", String.valueOf(request.getCustomerKey())),
                za.co.sb.payments.common.to.CustomerPaymentProfileTO.class));
        return list;
    }

    /**
     * Validates an import file: one set-up a line, "type code,number,name[,payment type names separated by ;]".
     * A file without such a line fails the schema; lines with a bad type or number are error records; a type and
     * number the customer has (or an earlier line has) is a duplicate; a known name is reported with the new records.
     */
    static ImportFinesSummaryListTO uploadFines(Request request)
    {
        za.co.sb.payments.to.myfines.MyFinesSetUpCRUDTO file = request.getTO();
        ImportFinesSummaryListTO summary = new ImportFinesSummaryListTO();
        List<za.co.sb.payments.to.myfines.MyFinesSetUpCRUDTO> all = new ArrayList<>(), created = new ArrayList<>(), errors = new ArrayList<>(),
                numbers = new ArrayList<>(), names = new ArrayList<>();
        Set<String> seen = new TreeSet<String>();
        String customer = String.valueOf(request.getCustomerKey());
        int line = 0;
        for (String text : file.getFileData() == null ? new String[0] : file.getFileData().split("\\r?\\n"))
        {
            String[] fields = text.split(",", -1);
            if (fields.length < 3)
            {
                continue;
            }
            za.co.sb.payments.to.myfines.MyFinesSetUpCRUDTO record = new za.co.sb.payments.to.myfines.MyFinesSetUpCRUDTO();
            record.setUniqueNum(String.valueOf(++line));
            record.setType(fields[0].trim());
            record.setNumber(fields[1].trim());
            record.setName(fields[2].trim());
            record.setPaymentTypeNames(fields.length > 3 ? fields[3].trim() : null);
            record.setOriginatingChannel("File");
            all.add(record);
            String type = null;
            for (String[] known : FILE_TYPES)
            {
                type = known[0].equals(record.getType()) ? known[1] : type;
            }
            if (type == null || !record.getNumber().matches("[0-9A-Za-z]{13}"))
            {
                IssueLogTO log = new IssueLogTO();
                IssueTO issue = new IssueTO();
                issue.setIssueType("ERROR");
                issue.setDomain("MyFinesBean");
                issue.setMessage(type == null ? "Unknown type " + record.getType() : "Number must have 13 letters or digits");
                log.addIssue(issue);
                record.setIssueLogTO(log);
                errors.add(record);
            }
            else if (!seen.add(type + record.getNumber())
                    || request.getStore().first(FINES, "customerKey", customer, "type", type, "number", record.getNumber()) != null)
            {
                numbers.add(record);
            }
            else
            {
                if (!record.getName().isEmpty() && request.getStore().first(FINES, "customerKey", customer, "name", record.getName()) != null)
                {
                    names.add(record);
                }
                record.setIssueLogTO(new IssueLogTO());
                created.add(record);
            }
        }
        summary.setSchemaValidated(!all.isEmpty());
        summary.setTotalRecords(all);
        summary.setNewRecords(created);
        summary.setErrorRecords(errors);
        summary.setDupNumberRecords(numbers);
        summary.setDupNameRecords(names);
        return summary;
    }

    /** Stores the accepted records as new set-ups awaiting authorisation. */
    static ResultTO importFines(Request request)
    {
        za.co.sb.payments.to.myfines.MyFinesCRUDListTO list = request.getTO();
        for (za.co.sb.payments.to.myfines.MyFinesSetUpCRUDTO record : list.getFinesList())
        {
            MyFinesSetUpCRUDTO crud = new MyFinesSetUpCRUDTO();
            crud.setType(record.getType());
            crud.setNumber(record.getNumber());
            crud.setName(record.getName());
            PaymentProfileListTO profiles = new PaymentProfileListTO();
            profiles.setPaymentProfiles(new ArrayList<CustomerPaymentProfileTO>());
            if (record.getPaymentProfileListTO() != null && record.getPaymentProfileListTO().getPaymentProfiles() != null)
            {
                for (za.co.sb.payments.common.to.CustomerPaymentProfileTO profile : record.getPaymentProfileListTO().getPaymentProfiles())
                {
                    CustomerPaymentProfileTO linked = new CustomerPaymentProfileTO();
                    linked.setEntityKey(String.valueOf(profile.getEntityKey()));
                    profiles.getPaymentProfiles().add(linked);
                }
            }
            crud.setPaymentProfileListTO(profiles);
            Map<String, Object> row = request.getStore().insert(FINES, Store.row("customerKey", String.valueOf(request.getCustomerKey()),
                    "submissionMechanism", "File"));
            saveFines(request, row, crud, "C");
            finesAudit(request, row, "Create", "Search criteria imported");
        }
        return new ResultTO();
    }
}
