/*
 * Each handler that register binds through server.on counts the session customer's rows in one
 * store table and puts the count, as a Long, into a map. Store.toBean then turns that map into the
 * transfer object class named by one of the string constants. Instruction handlers split their
 * "type:Kind" pairs: the type, upper-cased, filters instructionType, and the kind, looked up in
 * STATUS, filters statusCode. A kind missing from STATUS would filter on a null status.
 */
package za.co.sb.stubs.server;

import java.util.HashMap;
import java.util.Map;

import za.co.sb.core.to.TransferObject;

/**
 * Stands in for the server's dashboard counters (the *Count* models of the dashboard providers).
 * Each counts the session customer's rows in the store: instruction groups by type (TPP third-party
 * payments, IAT own transfers, CB collections) and status, bills awaiting payment, cash deposits by
 * authorise status. "For my authorisation" counts status AA.
 */
public class DashboardHandlers implements Handlers
{
    private static final String INSTRUCTION_COUNTS = "za.co.sb.payments.instructionservice.to.CVAPaymentsDashboardTO";
    private static final String BILL_COUNTS = "za.co.sb.payments.bills.to.CVAPaymentsDashboardTO";
    private static final String CUSTOMER_COUNTS = "za.co.sb.payments.cva.to.dashboard.CVAPaymentsDashboardTO";
    private static final String COUNT = "za.co.sb.admin.to.CountTO";

    /** Kind of count (the middle of the count property's name) and the status it counts. */
    private static final Map<String, String> STATUS = new HashMap<String, String>();
    static
    {
        STATUS.put("Authorise", "AA");
        STATUS.put("PartiallyAuthorise", "PA");
        STATUS.put("Approve", "CA");
        STATUS.put("Repair", "CR");
        STATUS.put("Audit", "AI");
        STATUS.put("Cancel", "NR");
    }

    public void register(StandInServer server)
    {
        instructions(server, "AuthorisePayments", "tpp:Authorise tpp:PartiallyAuthorise");
        instructions(server, "ApprovePayments", "tpp:Approve");
        instructions(server, "RepairPayments", "tpp:Repair");
        instructions(server, "AuditPayments", "tpp:Audit");
        instructions(server, "AuthoriseOwnTransfers", "iat:Authorise");
        instructions(server, "ApprovalsOwnTransfers", "iat:Approve");
        instructions(server, "RepairOwnTransfers", "iat:Repair");
        instructions(server, "AuditOwnTransfers", "iat:Audit");
        instructions(server, "AuthoriseCollection", "cb:Authorise");
        instructions(server, "AuthoriseCollectionsPending", "cb:Authorise");
        instructions(server, "AuthoriseCollectionsPartial", "cb:PartiallyAuthorise");
        instructions(server, "ApproveCollection", "cb:Approve");
        instructions(server, "RepairCollection", "cb:Repair");
        instructions(server, "AuditCollection", "cb:Audit");
        instructions(server, "NonAuthorise", "tpp:Approve tpp:Repair tpp:Audit tpp:Cancel iat:Approve iat:Repair iat:Audit "
                + "iat:Cancel cb:Approve cb:Repair cb:Audit cb:Cancel");
        bills(server, "BillsCount_AwaitingPayment", BILL_COUNTS, "billsAwaitingPaymentCount", null);
        bills(server, "SARSBillsCount_AwaitingPayment", CUSTOMER_COUNTS, "sarsBillsAwaitingPaymentCount", "SARS");
        bills(server, "DOLSBillsCount_AwaitingPayment", CUSTOMER_COUNTS, "dolBillsAwaitingPaymentCount", "DOLS");
        cashDeposits(server, "CashDepositAuditCount", "ACI");
        cashDeposits(server, "CashDepositAuthoriseCount", "ACA");
        cashDeposits(server, "CashDepositRepairCount", "ACR");
    }

    /** counts: "type:Kind ..." each filling the property typeKindInstructionCount. */
    private static void instructions(StandInServer server, String variant, String counts)
    {
        server.on("InstructionGroupBean", "InstructionsGroupCount_" + variant, request -> {
            Map<String, Object> values = new HashMap<String, Object>();
            for (String count : counts.split(" "))
            {
                String[] typeKind = count.split(":");
                values.put(typeKind[0] + typeKind[1] + "InstructionCount", Long.valueOf(request.getStore().count("instructiongroups",
                        "customerKey", request.getCustomerKey(), "instructionType", typeKind[0].toUpperCase(),
                        "statusCode", STATUS.get(typeKind[1]))));
            }
            return (TransferObject) Store.toBean(values, INSTRUCTION_COUNTS);
        });
    }

    private static void bills(StandInServer server, String model, String type, String property, String billerType)
    {
        server.on("BillsBean", model, request -> {
            Map<String, Object> values = new HashMap<String, Object>();
            values.put(property, Long.valueOf(request.getStore().count("bills", "customerKey", request.getCustomerKey(),
                    "billerType", billerType, "statusCode", "AP")));
            return (TransferObject) Store.toBean(values, type);
        });
    }

    private static void cashDeposits(StandInServer server, String model, String status)
    {
        server.on("CashDepositBean", model, request -> {
            Map<String, Object> values = new HashMap<String, Object>();
            values.put("count", Long.valueOf(request.getStore().count("cashdeposits", "customerKey", request.getCustomerKey(),
                    "authoriseStatus", status)));
            return (TransferObject) Store.toBean(values, COUNT);
        });
    }
}
