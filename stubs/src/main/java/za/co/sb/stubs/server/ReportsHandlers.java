package za.co.sb.stubs.server;

import static za.co.sb.stubs.server.Store.contains;
import static za.co.sb.stubs.server.Store.empty;

import java.io.IOException;
import java.io.StringWriter;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import za.co.sb.core.common.to.ResultTO;
import za.co.sb.core.common.to.StringTO;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.datamodel.DataImpl;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;
import za.co.sb.payments.common.client.utils.export.DelimitedText;
import za.co.sb.payments.common.to.instruction.PaymentTransactionExportListTO;
import za.co.sb.payments.consolidatedunpaidservice.to.AccountTransactionListTO;
import za.co.sb.payments.consolidatedunpaidservice.to.AccountTransactionTO;
import za.co.sb.payments.consolidatedunpaidservice.to.AccountTransactionsQueryTO;
import za.co.sb.payments.consolidatedunpaidservice.to.ConsolidatedUnpaidReportQueryTO;
import za.co.sb.payments.consolidatedunpaidservice.to.ConsolidatedUnpaidReportTO;
import za.co.sb.payments.consolidatedunpaidservice.to.ConsolidatedUnpaidReportTOList;
import za.co.sb.payments.consolidatedunpaidservice.to.ConsolidatedUnpaidSearchFormTO;
import za.co.sb.payments.consolidatedunpaidservice.to.ConsolidatedUnpaidTransactionTO;
import za.co.sb.payments.customerpaymenttypeservice.to.AccountInfoListTO;
import za.co.sb.payments.customerpaymenttypeservice.to.AccountInfoTO;
import za.co.sb.payments.customerpaymenttypeservice.to.CollectionTypeListInfoTO;
import za.co.sb.payments.customerpaymenttypeservice.to.CollectionTypeListTO;
import za.co.sb.payments.customerpaymenttypeservice.to.CollectionTypeTO;
import za.co.sb.payments.instructionservice.to.BatchStatusSummaryReportQueryTO;
import za.co.sb.payments.instructionservice.to.BatchStatusSummaryReportTO;
import za.co.sb.payments.instructionservice.to.BatchStatusSummaryReportTOList;
import za.co.sb.payments.instructionservice.to.OrderManagementStatusTO;
import za.co.sb.payments.instructionservice.to.PaymentTransactionHistoryListTO;
import za.co.sb.payments.instructionservice.to.PaymentTransactionHistoryRootTO;
import za.co.sb.payments.instructionservice.to.PaymentTransactionHistoryTO;
import za.co.sb.payments.instructionservice.to.PaymentTransactionsHistoryListQueryTO;
import za.co.sb.payments.instructionservice.to.PaymentTransactionsHistoryQueryTO;
import za.co.sb.payments.instructionservice.to.TransactionCRUDTO;
import za.co.sb.payments.instructionservice.to.TransactionListTO;
import za.co.sb.payments.instructionservice.to.TransactionQueryTO;
import za.co.sb.payments.instructionservice.to.TransactionTO;
import za.co.sb.payments.instructionservice.to.TransactionTypeListTO;
import za.co.sb.payments.instrumentservice.to.InstrumentDetailsListTO;
import za.co.sb.payments.instrumentservice.to.InstrumentDetailsTO;
import za.co.sb.payments.recallservice.to.RecallActionCRUDTO;
import za.co.sb.payments.recallservice.to.RecallQueryTO;
import za.co.sb.payments.recallservice.to.RecallSearchListTO;
import za.co.sb.payments.recallservice.to.RecallTransactionListTO;
import za.co.sb.payments.transactionsreportsservice.to.SendH2hTransactionTO;
import za.co.sb.payments.transactionsreportsservice.to.TransactionsQueryTO;
import za.co.sb.payments.transactionsreportsservice.to.UnpaidTransactionTO;
import za.co.sb.payments.transactionsreportsservice.to.UnpaidTransactionsListTO;
import za.co.sb.payments.to.transactionsreports.VETTransactionTO;
import za.co.sb.payments.to.transactionsreports.VETTransactionsListTO;
import za.co.sb.payments.unpaidoptionservice.to.UnpaidOptionCRUDTO;
import za.co.sb.payments.unpaidoptionservice.to.UnpaidOptionListTO;
import za.co.sb.payments.unpaidoptionservice.to.UnpaidOptionQueryTO;
import za.co.sb.payments.unpaidoptionservice.to.UnpaidOptionTO;

/**
 * Stands in for the server's transaction search and reports: transactions of the payment, own-transfer
 * and collection batches (transactions with the debits of instructions, collectioninstructions), batch status
 * summaries (instructiongroups), returned and redirected transactions with the consolidated unpaid
 * report and their host-to-host resend (unpaidtransactions, unpaidsends), a beneficiary's payment
 * history, collection recalls (recalls, recalltransactions) and the customers' unpaid options
 * (unpaidoptions, their decisions written to authorisationevents). Prints answer the report built on
 * the client; exports are written from the stored rows.
 */
public class ReportsHandlers implements Handlers
{
    static final String UNPAIDS = "unpaidtransactions";
    static final String OPTIONS = "unpaidoptions";
    static final String RECALLS = "recalls";
    static final String RECALLED = "recalltransactions";
    static final String OPTION_ENTITY = "za.co.sb.payments.domain.UnpaidOption";

    /** The stored batch status to the name the summary shows. */
    private static final Map<String, String> STATUS_NAMES = new HashMap<String, String>();

    static
    {
        STATUS_NAMES.put("AA", "Awaiting authorisation");
        STATUS_NAMES.put("PA", "Partially authorised");
        STATUS_NAMES.put("CA", "Awaiting customer approval");
        STATUS_NAMES.put("CR", "Awaiting customer repair");
        STATUS_NAMES.put("AI", "Awaiting interim audit");
        STATUS_NAMES.put("IP", "Submitted for processing");
        STATUS_NAMES.put("IS", "Fully processed");
        STATUS_NAMES.put("DC", "Declined");
        STATUS_NAMES.put("ST", "Stopped");
        STATUS_NAMES.put("NR", "Cancelled");
        STATUS_NAMES.put("DL", "Deleted");
        STATUS_NAMES.put("RC", "Recalled");
    }

    public void register(StandInServer server)
    {
        server.on("InstructionBean", "TransactionList", this::transactions);
        server.on("InstructionBean", "fetchTransactionTypeNames", this::transactionTypes);
        server.on("CollectionBean", "CollectionsTransactionList", this::collectionTransactions);
        server.on("InstructionBean", "PrintTransactionList", this::transactionListReport);
        server.on("InstructionBean", "ExportTransactionList", this::transactionListReport);
        server.on("InstructionGroupBean", "BatchStatusSummaryReportList", request -> batchSummary(request,
                ((BatchStatusSummaryReportQueryTO) request.getTO()).getInstrumentClassification(),
                ((BatchStatusSummaryReportQueryTO) request.getTO()).getFromDate(), ((BatchStatusSummaryReportQueryTO) request.getTO()).getToDate()));
        server.on("CollectionBean", "CollectionStatusSummaryReportList", this::collectionSummary);
        for (String report : new String[] { "PrintBatchStatusSummary", "PrintCollectionStatusSummary", "PrintUnpaidTransactions",
                "PrintUnpaidTransactionsByBank", "PrintVetTransactions", "PrintConsolidatedUnpaid", "PrintPaymentHistory", "PrintUnpaidOptionAudit" })
        {
            server.on("ReportBean", report, Request::getTO);
        }
        server.on("ReportBean", "ExportStatusSummary", this::exportSummary);
        server.on("TransactionsReportBean", "UnpaidTransactionList", this::unpaidList);
        server.on("TransactionsReportBean", "UnpaidReportsDetail", this::unpaidDetail);
        server.on("TransactionsReportBean", "CVAAuditPrintUnpaidTransaction", request -> audit(request, "UnpaidPrint"));
        server.on("TransactionsReportBean", "CVAAuditPrintVetTransaction", request -> audit(request, "VetPrint"));
        server.on("TransactionsReportBean", "ExportUnpaidTransactions", this::exportUnpaids);
        server.on("TransactionsReportBean", "SendTransactionReportsModel", this::sendToHost);
        server.on("TransactionsReportBean", "VetTransactionList", this::vetList);
        server.on("TransactionsReportBean", "VetTransactionDetails", this::vetDetail);
        server.on("CustomerPaymentTypeBean", "getInstruments", this::instruments);
        server.on("CustomerPaymentTypeBean", "collectionProfileList", this::collectionTypes);
        server.on("ConsolidatedUnpaidBean", "ConslolidatedUnpaidSearchFormModel", this::consolidatedSearchForm);
        server.on("ConsolidatedUnpaidBean", "ConslolidatedUnpaidModel", this::consolidatedUnpaids);
        server.on("ConsolidatedUnpaidBean", "fetchAccountsData", this::consolidatedAccounts);
        server.on("ConsolidatedUnpaidBean", "ExportAuditCU", request -> audit(request, "ConsolidatedUnpaidExport"));
        server.on("InstructionBean", "FetchHistoryBeneficiaries", this::history);
        server.on("InstructionBean", "FetchSelectedBeneficiariesHistory", this::selectedHistory);
        server.on("RecallBean", "FetchRecalls", this::recalls);
        server.on("RecallBean", "GetAuditTrailForRecalls", this::recallAudit);
        server.on("RecallBean", "FetchRecalledTransactionsForInstruction", this::recalledTransactions);
        server.on("RecallBean", "AuthoriseRecalls", request -> recallDecision(request, "IP"));
        server.on("RecallBean", "AuditRecalls", request -> recallDecision(request, "AA"));
        server.on("RecallBean", "DeclineRecalls", request -> recallDecision(request, "DC"));
        server.on("UnpaidOptionBean", "fetchUnpaidOptionList", this::unpaidOptions);
        server.on("UnpaidOptionBean", "CVAUnpaidOptionDetail", this::unpaidOption);
        server.on("UnpaidOptionBean", "CVAUnpaidOptionKeyList", this::linkedPaymentTypes);
        server.on("UnpaidOptionBean", "fetchUnpaidOptionAccounts", this::optionAccounts);
        server.on("UnpaidOptionBean", "SaveUnpaidOption", this::saveUnpaidOption);
        server.on("UnpaidOptionBean", "AuthoriseUnpaidOption", request -> decideUnpaidOption(request, "Authorise"));
        server.on("UnpaidOptionBean", "AuditUnpaidOption", request -> decideUnpaidOption(request, "Audit"));
        server.on("UnpaidOptionBean", "DeclineUnpaidOption", request -> decideUnpaidOption(request, "Decline"));
    }

    // ------------------------------------------------------------------ helpers

    /** The day of the stored date lies in [from, to], days cut in the signed-in user's time zone (a missing bound does not limit). */
    private static boolean within(Request request, Object stored, Date from, Date to)
    {
        Date date = when(stored);
        SimpleDateFormat day = new SimpleDateFormat("yyyyMMdd");
        day.setTimeZone(java.util.TimeZone.getTimeZone(String.valueOf(request.getUser().get("timezone"))));
        return date != null && (from == null || day.format(date).compareTo(day.format(from)) >= 0)
                && (to == null || day.format(date).compareTo(day.format(to)) <= 0);
    }

    /** A stored date: as PaymentsHandlers.date reads it, or epoch milliseconds written as text. */
    private static Date when(Object value)
    {
        return value instanceof String && ((String) value).matches("\\d{9,}") ? new Date(Long.parseLong((String) value)) : PaymentsHandlers.date(value);
    }

    private static Date date(long millis)
    {
        return millis == 0 ? null : new Date(millis);
    }

    private static Long millis(Object stored)
    {
        Date date = when(stored);
        return date == null ? null : Long.valueOf(date.getTime());
    }

    private static String text(Object value)
    {
        return value == null ? null : value.toString();
    }

    private static BigDecimal amount(Object value)
    {
        return empty(value) ? BigDecimal.ZERO : new BigDecimal(value.toString());
    }

    private static List<Long> keys(List<Map<String, Object>> rows)
    {
        List<Long> keys = new ArrayList<Long>();
        for (Map<String, Object> row : rows)
        {
            keys.add(Long.valueOf(row.get("entityKey").toString()));
        }
        return keys;
    }

    /** The BIC of the bank of a branch code (the code itself for a branch the store does not know). */
    private static String bic(Store store, Object branchCode)
    {
        Map<String, Object> branch = store.first("branches", "branchCode", branchCode);
        Map<String, Object> bank = branch == null ? null : store.first("banks", "bankId", branch.get("bankId"));
        return bank == null ? text(branchCode) : text(bank.get("bic"));
    }

    /** The row without the columns given, so toBean leaves those properties to the caller. */
    private static Map<String, Object> without(Map<String, Object> row, String... columns)
    {
        Map<String, Object> copy = new LinkedHashMap<String, Object>(row);
        for (String column : columns)
        {
            copy.remove(column);
        }
        return copy;
    }

    /** Records a print or export of the signed-in user (reportaudits) and answers an empty result. */
    private static TransferObject audit(Request request, String action)
    {
        request.getStore().insert("reportaudits", Store.row("customerKey", request.getCustomerKey(), "userName", request.getUserName(), "action", action,
                "when", new Date()));
        return new ResultTO();
    }

    // ------------------------------------------------------------------ transaction search

    /** The credits of the customer's payment batches and both legs of the own-transfer batches matching the query. */
    private TransferObject transactions(Request request)
    {
        TransactionQueryTO query = request.getTO();
        Store store = request.getStore();
        boolean transfers = "owntransfers".equals(query.getSearchType());
        List<TransactionTO> found = new ArrayList<TransactionTO>();
        List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>(store.find("transactions", "customerKey", request.getCustomerKey()));
        if (transfers)
        {
            rows.addAll(debits(store, request.getCustomerKey()));
        }
        for (Map<String, Object> row : rows)
        {
            // the row's own instruction, as PaymentsHandlers.credits pairs them
            Map<String, Object> instruction = store.first("instructions", "entityKey", PaymentsHandlers.instructionKey(row));
            Map<String, Object> group = instruction == null ? null : store.first("instructiongroups", "entityKey", instruction.get("instructionGroupKey"));
            if (group == null || !(transfers ? "IAT" : "TPP").equals(group.get("instructionType")))
            {
                continue;
            }
            TransactionTO transaction = new TransactionTO();
            transaction.setEntityKey(text(instruction.get("entityKey")));
            transaction.setInstructionGroupKey(text(instruction.get("instructionGroupKey")));
            transaction.setTransactionKey(text(row.get("transactionId")));
            transaction.setAccountNumber(text(row.get("accountNumber")));
            transaction.setAccountOwnerName(text(row.get("beneficiaryName")));
            transaction.setAccountName(text(row.get("beneficiaryName")));
            transaction.setAccountServicingBank(bic(store, row.get("bankCode")));
            transaction.setAmount(text(row.get("amount")));
            transaction.setCurrency(text(row.get("currencyCode")));
            transaction.setReference(text(row.get("reference")));
            transaction.setStatus(text(row.get("statusCode")));
            transaction.setTransactionType(empty(row.get("transactionType")) ? "C" : text(row.get("transactionType")));
            transaction.setInstrumentTxTypeName(text(row.get("transactionTypeName")));
            Long valueDate = millis(instruction.get("executionDate"));
            valueDate = valueDate == null ? Long.valueOf(new Date().getTime()) : valueDate;
            transaction.setValueDate(String.valueOf(valueDate));
            if (matches(request, query, transaction, valueDate) && debitedFrom(rows, instruction.get("entityKey"), query.getDebitAccountNumber()))
            {
                found.add(transaction);
            }
        }
        TransactionListTO list = new TransactionListTO();
        list.setTransactions(found);
        list.setTransactionStatusList(statuses(store, rows));
        return list;
    }

    /** The debit legs of the customer's own transfers: each debit of an instruction (PaymentsHandlers.debits: its account, amount and reference), keyed by the instruction. */
    private static List<Map<String, Object>> debits(Store store, Object customerKey)
    {
        List<Map<String, Object>> debits = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> instruction : store.find("instructions", "customerKey", customerKey))
        {
            for (TransactionCRUDTO debit : PaymentsHandlers.debits(store, instruction))
            {
                Map<String, Object> account = PaymentsHandlers.account(store, debit.getAccountKey());
                if (account != null)
                {
                    debits.add(Store.row("instructionGroupKey", instruction.get("instructionGroupKey"), "instructionKey", instruction.get("entityKey"),
                            "transactionId", "0", "transactionType", "D",
                            "beneficiaryName", account.get("accountName"), "accountNumber", account.get("accountNumber"), "bankCode",
                            account.get("branchCode"), "amount", debit.getAmount(), "currencyCode", instruction.get("currencyCode"), "reference",
                            debit.getDescription(), "statusCode", instruction.get("statusCode")));
                }
            }
        }
        return debits;
    }

    /** Without a debit account number asked for, or when a debit of the instruction is from an account holding it: both legs of such a transfer are kept. */
    private static boolean debitedFrom(List<Map<String, Object>> rows, Object instructionKey, String debitAccountNumber)
    {
        if (empty(debitAccountNumber))
        {
            return true;
        }
        for (Map<String, Object> row : rows)
        {
            if ("D".equals(row.get("transactionType")) && String.valueOf(instructionKey).equals(String.valueOf(PaymentsHandlers.instructionKey(row)))
                    && contains(row.get("accountNumber"), debitAccountNumber))
            {
                return true;
            }
        }
        return false;
    }

    private static boolean matches(Request request, TransactionQueryTO query, TransactionTO transaction, Long valueDate)
    {
        return (query.getEntityKey() == null || query.getEntityKey().toString().equals(transaction.getEntityKey()))
                && (query.getInstructionGroupKey() == 0 || String.valueOf(query.getInstructionGroupKey()).equals(transaction.getInstructionGroupKey()))
                && (empty(query.getTransactionKey()) || query.getTransactionKey().equals(transaction.getTransactionKey()))
                && (query.getStatusCodes() == null || query.getStatusCodes().length == 0
                        || java.util.Arrays.asList(query.getStatusCodes()).contains(transaction.getStatus()))
                && (empty(query.getCurrency()) || query.getCurrency().equals(transaction.getCurrency()))
                && contains(transaction.getAccountOwnerName(), query.getAccountOwnerName())
                && contains(transaction.getAccountNumber(), query.getAccountNumber())
                && contains(transaction.getReference(), query.getReference())
                && (empty(query.getTransactionTypeName()) || query.getTransactionTypeName().equals(transaction.getInstrumentTxTypeName()))
                && (query.getFromAmount() == null || amount(transaction.getAmount()).compareTo(query.getFromAmount()) >= 0)
                && (query.getToAmount() == null || amount(transaction.getAmount()).compareTo(query.getToAmount()) <= 0)
                && within(request, valueDate, date(query.getValueFromDate()), date(query.getValueToDate()));
    }

    /** The statuses the search offers: one logical status per stored status code. */
    private static List<OrderManagementStatusTO> statuses(Store store, List<Map<String, Object>> rows)
    {
        Map<String, OrderManagementStatusTO> statuses = new LinkedHashMap<String, OrderManagementStatusTO>();
        for (Map<String, Object> row : rows)
        {
            String code = text(row.get("statusCode"));
            if (!empty(code) && !statuses.containsKey(code))
            {
                OrderManagementStatusTO status = new OrderManagementStatusTO();
                status.setLogicalStatusName(STATUS_NAMES.containsKey(code) ? STATUS_NAMES.get(code) : code);
                status.setPhysicalStatusNames(new String[] { code });
                statuses.put(code, status);
            }
        }
        return new ArrayList<OrderManagementStatusTO>(statuses.values());
    }

    /** The instrument transaction types of the customer's stored payments. */
    private TransferObject transactionTypes(Request request)
    {
        List<StringTO> names = new ArrayList<StringTO>();
        List<String> seen = new ArrayList<String>();
        for (Map<String, Object> row : request.getStore().find("unpaidtransactions", "customerKey", request.getCustomerKey()))
        {
            String name = text(row.get("instrumentTransactionType"));
            if (!empty(name) && !seen.contains(name))
            {
                seen.add(name);
                names.add(new StringTO(name));
            }
        }
        TransactionTypeListTO list = new TransactionTypeListTO();
        list.setTransactionTypeList(names);
        return list;
    }

    /** The debtor collections of the customer's collection batches matching the query. */
    private TransferObject collectionTransactions(Request request)
    {
        za.co.sb.payments.collectionservice.cva.to.TransactionQueryTO query = request.getTO();
        List<za.co.sb.payments.collectionservice.cva.to.TransactionTO> found = new ArrayList<za.co.sb.payments.collectionservice.cva.to.TransactionTO>();
        List<Map<String, Object>> rows = request.getStore().find(CollectionsHandlers.COLLECTIONS, "customerKey", request.getCustomerKey());
        for (Map<String, Object> row : rows)
        {
            za.co.sb.payments.collectionservice.cva.to.TransactionTO transaction = new za.co.sb.payments.collectionservice.cva.to.TransactionTO();
            transaction.setEntityKey(text(row.get("instructionGroupKey")));
            transaction.setInstructionGroupKey(text(row.get("instructionGroupKey")));
            transaction.setTransactionKey(text(row.get("uniqueId")));
            transaction.setAccountNumber(text(row.get("fromAccount")));
            Map<String, Object> debtor = request.getStore().first(DebtorMaintenanceHandlers.DEBTORS, "accountNumber", row.get("fromAccount"));
            transaction.setAccountOwnerName(text(debtor == null ? row.get("debtorName") : debtor.get("counterPartyName")));
            Map<String, Object> group = request.getStore().first("instructiongroups", "entityKey", row.get("instructionGroupKey"));
            transaction.setReference(group == null ? null : text(group.get("reference")));
            transaction.setAccountServicingBank(bic(request.getStore(), row.get("bankCode")));
            transaction.setAmount(text(row.get("instructionAmount")));
            transaction.setCurrency(text(row.get("transferCurrency")));
            transaction.setStatus(text(row.get("statusCode")));
            transaction.setTransactionType("D");
            Long valueDate = millis(row.get("executionDate"));
            transaction.setValueDate(String.valueOf(valueDate));
            if ((query.getInstructionGroupKey() == 0 || String.valueOf(query.getInstructionGroupKey()).equals(transaction.getInstructionGroupKey()))
                    && (empty(query.getTransactionKey()) || query.getTransactionKey().equals(transaction.getTransactionKey()))
                    && (query.getStatusCodes() == null || query.getStatusCodes().length == 0
                            || java.util.Arrays.asList(query.getStatusCodes()).contains(transaction.getStatus()))
                    && (empty(query.getCurrency()) || query.getCurrency().equals(transaction.getCurrency()))
                    && contains(transaction.getAccountOwnerName(), query.getAccountOwnerName())
                    && contains(transaction.getAccountNumber(), query.getAccountNumber())
                    && (query.getFromAmount() == null || amount(transaction.getAmount()).compareTo(query.getFromAmount()) >= 0)
                    && (query.getToAmount() == null || amount(transaction.getAmount()).compareTo(query.getToAmount()) <= 0)
                    && within(request, valueDate, date(query.getValueFromDate()), date(query.getValueToDate())))
            {
                found.add(transaction);
            }
        }
        za.co.sb.payments.collectionservice.cva.to.TransactionListTO list = new za.co.sb.payments.collectionservice.cva.to.TransactionListTO();
        list.setTransactions(found);
        List<za.co.sb.payments.collectionservice.cva.to.OrderManagementStatusTO> statuses = new ArrayList<za.co.sb.payments.collectionservice.cva.to.OrderManagementStatusTO>();
        for (OrderManagementStatusTO status : statuses(request.getStore(), rows))
        {
            statuses.add(Store.toBean(Store.toRow(status), za.co.sb.payments.collectionservice.cva.to.OrderManagementStatusTO.class));
        }
        list.setTransactionStatusList(statuses);
        return list;
    }

    /** The printed or exported transaction list, with the customer's report logo. */
    private TransferObject transactionListReport(Request request)
    {
        PaymentTransactionExportListTO list = request.getTO();
        list.setBic(BeneficiaryHandlers.logo(request).getBic());
        return list;
    }

    // ------------------------------------------------------------------ batch status summaries

    /** One row per batch of the service type created in the range: its day, status, amount. */
    private static BatchStatusSummaryReportTOList batchSummary(Request request, String service, Date from, Date to)
    {
        String type = "InterAccountTransfer".equals(service) ? "IAT" : "ThirdPartyPayment".equals(service) ? "TPP" : "CB";
        List<BatchStatusSummaryReportTO> rows = new ArrayList<BatchStatusSummaryReportTO>();
        for (Map<String, Object> group : request.getStore().find("instructiongroups", "customerKey", request.getCustomerKey(), "instructionType", type))
        {
            Date created = when(empty(group.get("dateCreated")) ? "+0" : group.get("dateCreated"));
            if (within(request, created, from, to))
            {
                BatchStatusSummaryReportTO row = new BatchStatusSummaryReportTO();
                row.setDate(created);
                row.setStatus(STATUS_NAMES.containsKey(group.get("statusCode")) ? STATUS_NAMES.get(group.get("statusCode")) : text(group.get("statusCode")));
                row.setNumberOfBatches(Long.valueOf(1));
                row.setTotalAmount(amount(group.get("amount")));
                rows.add(row);
            }
        }
        BatchStatusSummaryReportTOList list = new BatchStatusSummaryReportTOList();
        list.setBatchStatusSummaryReportTOList(rows);
        return list;
    }

    /**
     * The collection batches of the range by date created, one row per collection of each batch with the batch's fields
     * (the client groups them into batches); transaction feedback Y where the collection came back unpaid.
     */
    private TransferObject collectionSummary(Request request)
    {
        za.co.sb.payments.collectionservice.cva.to.BatchStatusSummaryReportQueryTO query = request.getTO();
        List<za.co.sb.payments.collectionservice.cva.to.BatchStatusSummaryReportTO> rows = new ArrayList<za.co.sb.payments.collectionservice.cva.to.BatchStatusSummaryReportTO>();
        for (Map<String, Object> group : request.getStore().find("instructiongroups", "customerKey", request.getCustomerKey(), "instructionType", "CB"))
        {
            Date created = when(empty(group.get("dateCreated")) ? "+0" : group.get("dateCreated"));
            if (!within(request, created, query.getFromDate(), query.getToDate()))
            {
                continue;
            }
            List<Map<String, Object>> collections = request.getStore().find(CollectionsHandlers.COLLECTIONS, "instructionGroupKey", group.get("entityKey"));
            for (Map<String, Object> collection : collections)
            {
                za.co.sb.payments.collectionservice.cva.to.BatchStatusSummaryReportTO row = new za.co.sb.payments.collectionservice.cva.to.BatchStatusSummaryReportTO();
                row.setDateCreated(created);
                row.setStatus(text(group.get("statusCode")));
                row.setInstructionGroupKey(text(group.get("entityKey")));
                row.setInstructionKey(text(collection.get("instructionKey")));
                row.setInstructionStatus(text(collection.get("statusCode")));
                row.setTransactionFeedback(request.getStore().count(UNPAIDS, "instructionKey", group.get("entityKey"), "transactionId",
                        collection.get("uniqueId")) > 0 ? "Y" : "N");
                row.setTotalNumberOfBatches(1);
                row.setTotalNumberOfInstructions(collections.size());
                rows.add(row);
            }
        }
        rows.sort((one, other) -> one.getDateCreated().compareTo(other.getDateCreated()));
        za.co.sb.payments.collectionservice.cva.to.BatchStatusSummaryReportTOList list = new za.co.sb.payments.collectionservice.cva.to.BatchStatusSummaryReportTOList();
        list.setBatchStatusSummaryReportTOList(rows);
        return list;
    }

    /** A status summary (payments or collections) as comma-separated text, one line per row shown, written as the client's delimited exporters write it. */
    private TransferObject exportSummary(Request request) throws IOException
    {
        Data data = TransferObjectUtil.returnAsData(request.getTO());
        StringWriter text = new StringWriter();
        for (int i = 0; data.hasChildKey("BatchStatusSummaryReportTOList." + i); i++)
        {
            Data row = data.getChild("BatchStatusSummaryReportTOList." + i);
            List<String> values = new ArrayList<String>();
            for (String key : row.getValueKeyList())
            {
                String value = row.getValue(key) == null ? "" : row.getValue(key);
                values.add(key.startsWith("Date") && value.matches("\\d{9,}") ? Store.format("yyyy-MM-dd").format(when(value)) : value);
            }
            if (i == 0)
            {
                DelimitedText.writeLine(text, row.getValueKeyList(), ',');
            }
            DelimitedText.writeLine(text, values, ',');
        }
        return new StringTO(text.toString());
    }

    // ------------------------------------------------------------------ returned / redirected transactions

    /** An unpaid transaction with the customer's ordering (nominated) account's name, branch and BIC. */
    private static UnpaidTransactionTO unpaid(Store store, Map<String, Object> row)
    {
        UnpaidTransactionTO to = Store.toBean(without(row, "businessDate", "valueDate", "actionDate"), UnpaidTransactionTO.class);
        to.setBusinessDate(millis(row.get("businessDate")));
        to.setValueDate(millis(row.get("valueDate")));
        to.setActionDate(millis(row.get("actionDate")));
        to.setBatchNumber(text(row.get("batchId")));
        to.setDomesticAccountNumber(text(row.get("orderingAccount")));
        Map<String, Object> account = store.first("accounts", "accountNumber", row.get("orderingAccount"));
        if (account != null)
        {
            to.setDomesticAccountName(text(account.get("accountName")));
            to.setDomesticBranchIdentifier(text(account.get("branchCode")));
            to.setDomesticSwiftBicCode(bic(store, account.get("branchCode")));
        }
        return to;
    }

    /** The customer's unpaid rows matching the query (feedback type, category, dates and the other criteria). */
    private static List<Map<String, Object>> unpaidRows(Request request, TransactionsQueryTO query)
    {
        boolean byAction = "true".equals(query.getSearchByActionDate());
        return request.getStore().find(UNPAIDS, Store.matching("customerKey", request.getCustomerKey(), "feedBackType", query.getReportType(),
                "transactionType", query.getTransactionType(), "instructionType", query.getInstructionTypeName(), "instrumentTransactionType",
                query.getInstrumentTransactionType(), "transferCurrency", query.getTransferCurrency(), "serviceLevel", query.getServiceLevel(),
                "serviceCode", query.getServiceCode(), "debitCredit", query.getDebitOrCredit(), "bic", query.getBic(), "sortCode", query.getSortCode(), "orderingAccount",
                query.getOrderingAccount(), "submissionCode", query.getSubmissioncode(), "transactionId", query.getTransactionId(),
                "instructionKey", query.getInstructionKey(), "batchId", query.getBatchId() == 0 ? null : query.getBatchId())
                .and(row -> contains(row.get("beneficiaryAccountName"), query.getAccountName())
                        && contains(row.get("statementReference"), query.getStatementReference())
                        && contains(row.get("disputeReference"), query.getDisputeReference())
                        && contains(row.get("reasonCode"), query.getReason())
                        && within(request, row.get(byAction ? "actionDate" : "businessDate"), query.getFromDate(), query.getToDate())));
    }

    private TransferObject unpaidList(Request request)
    {
        UnpaidTransactionsListTO list = new UnpaidTransactionsListTO();
        List<UnpaidTransactionTO> found = new ArrayList<UnpaidTransactionTO>();
        for (Map<String, Object> row : unpaidRows(request, request.getTO()))
        {
            found.add(unpaid(request.getStore(), row));
        }
        list.setUnpaidTransactionTOList(found);
        Map<String, Object> customer = request.getStore().first("customers", "customerKey", request.getCustomerKey());
        list.setCustomerId(customer == null ? null : text(customer.get("displayCode")));
        list.setCustomerName(customer == null ? null : text(customer.get("name")));
        list.setCountryFlag(customer == null ? null : text(customer.get("country")));
        return list;
    }

    private static Map<String, Object> unpaidRow(Request request, Object transactionId, Object instructionKey)
    {
        Map<String, Object> row = request.getStore().first(UNPAIDS, "customerKey", request.getCustomerKey(), "transactionId", transactionId,
                "instructionKey", instructionKey);
        if (row == null)
        {
            throw Refusal.error("TransactionsReport", "No returned transaction " + transactionId + " of payment " + instructionKey);
        }
        return row;
    }

    private TransferObject unpaidDetail(Request request)
    {
        TransactionsQueryTO query = request.getTO();
        return unpaid(request.getStore(), unpaidRow(request, query.getTransactionId(), query.getInstructionKey()));
    }

    /**
     * Returned transactions as comma-separated text, written from the stored rows: the listed ones (a
     * TransactionQueryListTO of the unpaid or the clearing-house report), or the clearing-house returns
     * of the range of a clearing-house report (ReturnedRedirectedReportsTO).
     */
    private TransferObject exportUnpaids(Request request) throws IOException
    {
        String[] columns = { "transactionId", "instructionKey", "feedBackType", "transactionType", "businessDate", "valueDate",
                "beneficiaryAccountName", "beneficiaryAccountNumber", "sortCode", "transactionAmount", "transferCurrency", "reasonCode",
                "statementReference" };
        Map<String, Object> query = Store.toRow(request.getTO());
        List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
        if (query.get("transactionQueryList") instanceof List)
        {
            for (Object transaction : (List<?>) query.get("transactionQueryList"))
            {
                Map<String, Object> key = Store.toRow(transaction);
                rows.add(unpaidRow(request, key.get("transactionId"), key.get("instructionKey")));
            }
        }
        else
        {
            rows = request.getStore().find(UNPAIDS, Store.matching("customerKey", request.getCustomerKey(), "feedBackType", "VET").and(
                    row -> within(request, row.get("businessDate"), (Date) query.get("fromDate"), (Date) query.get("toDate"))));
        }
        StringWriter text = new StringWriter();
        DelimitedText.writeLine(text, List.of(columns), ',');
        for (Map<String, Object> row : rows)
        {
            List<String> values = new ArrayList<String>();
            for (String column : columns)
            {
                Object value = column.endsWith("Date") ? Store.format("yyyy-MM-dd").format(when(row.get(column))) : row.get(column);
                values.add(value == null ? "" : value.toString());
            }
            DelimitedText.writeLine(text, values, ',');
        }
        return new StringTO(text.toString());
    }

    /** Queues the report of the matching returned transactions for the customer's host (unpaidsends); answers the count. */
    private TransferObject sendToHost(Request request)
    {
        SendH2hTransactionTO send = request.getTO();
        List<Map<String, Object>> rows = unpaidRows(request, send.getTransactionsQueryTO());
        request.getStore().insert("unpaidsends", Store.row("customerKey", request.getCustomerKey(), "transactions", rows.size(), "sentOn", new Date()));
        send.setReportCount(rows.size());
        return send;
    }

    private static VETTransactionTO vet(Map<String, Object> row)
    {
        VETTransactionTO to = Store.toBean(without(row, "businessDate", "valueDate", "actionDate"), VETTransactionTO.class);
        to.setActionDate(millis(row.get("actionDate")));
        to.setBusinessDate(millis(row.get("businessDate")));
        to.setValueDate(String.valueOf(millis(row.get("valueDate"))));
        to.setAccountNumber(text(row.get("orderingAccount")));
        to.setBicSwift(text(row.get("bic")));
        to.setBatchNumber(text(row.get("batchId")));
        to.setBatchReference(text(row.get("statementReference")));
        to.setReasonCodeDescription(text(row.get("reasonCode")));
        to.setTransactionType(text(row.get("instrumentTransactionType")));
        to.setTraceNumber(text(row.get("bankTraceNumber")));
        return to;
    }

    /** The customer's clearing-house (VET) returns matching the query. */
    private TransferObject vetList(Request request)
    {
        za.co.sb.payments.to.transactionsreports.TransactionsQueryTO query = request.getTO();
        List<Map<String, Object>> rows = request.getStore().find(UNPAIDS, Store.matching("customerKey", request.getCustomerKey(), "feedBackType", "VET",
                "transactionId", query.getTransactionId(), "instructionKey", query.getInstructionKey(), "sortCode", query.getSortCode(),
                "beneficiaryAccountNumber", query.getAccountNumber(), "serviceLevel", query.getServiceLevel(), "transferCurrency",
                query.getTransferCurrency(), "instrumentTransactionType", query.getTransactionType())
                .and(row -> contains(row.get("beneficiaryAccountName"), query.getAccountName())
                        && contains(row.get("statementReference"), query.getStatementReference())
                        && contains(row.get("reasonCode"), query.getReasonCodeDescription())
                        && within(request, row.get("businessDate"), query.getFromDate(), query.getToDate())));
        VETTransactionsListTO list = new VETTransactionsListTO();
        List<VETTransactionTO> found = new ArrayList<VETTransactionTO>();
        for (Map<String, Object> row : rows)
        {
            VETTransactionTO vet = vet(row);
            long failed = request.getStore().count(UNPAIDS, "customerKey", request.getCustomerKey(), "feedBackType", "VET", "batchId", row.get("batchId"));
            long all = request.getStore().count("transactions", "instructionGroupKey", row.get("batchId"));
            vet.setFailedTransactions(String.valueOf(failed));
            vet.setSuccessfulTransactions(String.valueOf(Math.max(0, all - failed)));
            found.add(vet);
        }
        list.setVetTransactionTOList(found);
        Map<String, Object> customer = request.getStore().first("customers", "customerKey", request.getCustomerKey());
        list.setCustomerId(customer == null ? null : text(customer.get("displayCode")));
        list.setCustomerName(customer == null ? null : text(customer.get("name")));
        return list;
    }

    private TransferObject vetDetail(Request request)
    {
        za.co.sb.payments.to.transactionsreports.TransactionsQueryTO query = request.getTO();
        Map<String, Object> row = request.getStore().first(UNPAIDS, "customerKey", request.getCustomerKey(), "feedBackType", "VET",
                "transactionId", query.getTransactionId(), "instructionKey", query.getInstructionKey());
        if (row == null)
        {
            throw Refusal.error("TransactionsReport", "No clearing-house return " + query.getTransactionId() + " of payment " + query.getInstructionKey());
        }
        return vet(row);
    }

    /** The service levels of the instruments (the unpaid search offers them). */
    private TransferObject instruments(Request request)
    {
        List<InstrumentDetailsTO> instruments = new ArrayList<InstrumentDetailsTO>();
        for (Map<String, Object> row : request.getStore().rows("instruments"))
        {
            InstrumentDetailsTO instrument = new InstrumentDetailsTO();
            instrument.setInstrumentClassification(text(row.get("instrumentClassification")));
            instrument.setServiceLevel(text(row.get("serviceLevel")));
            instruments.add(instrument);
        }
        InstrumentDetailsListTO list = new InstrumentDetailsListTO();
        list.setInstrumentDetailsList(instruments);
        return list;
    }

    /** The customer's collection types (payment profiles of banking service Collection). */
    private TransferObject collectionTypes(Request request)
    {
        List<CollectionTypeTO> types = new ArrayList<CollectionTypeTO>();
        for (Map<String, Object> profile : request.getStore().find("paymentprofiles", "customerKey", request.getCustomerKey(),
                "bankingServiceName", "Collection"))
        {
            CollectionTypeTO type = new CollectionTypeTO();
            type.setCollectionTypeKey(Long.valueOf(profile.get("entityKey").toString()));
            type.setCollectionTypeName(text(profile.get("customerPaymentProfileName")));
            types.add(type);
        }
        CollectionTypeListTO list = new CollectionTypeListTO();
        list.setCollectionTypeList(types);
        CollectionTypeListInfoTO info = new CollectionTypeListInfoTO();
        info.setCollectionTypeList(list);
        return info;
    }

    /** The default range of the consolidated unpaid search: the last 30 days. */
    private TransferObject consolidatedSearchForm(Request request)
    {
        ConsolidatedUnpaidSearchFormTO form = new ConsolidatedUnpaidSearchFormTO();
        form.setFromDate(when("-30"));
        form.setToDate(new Date());
        return form;
    }

    /** The unpaids returned in the range on the chosen accounts of the customer, one report per account. */
    private TransferObject consolidatedUnpaids(Request request)
    {
        ConsolidatedUnpaidReportQueryTO query = request.getTO();
        Store store = request.getStore();
        List<String> accounts = new ArrayList<String>();
        if (!empty(query.getTypedAccount()))
        {
            accounts.add(query.getTypedAccount().trim());
        }
        else if (query.getAccounts() != null)
        {
            accounts.addAll(query.getAccounts());
        }
        SimpleDateFormat format = Store.format("yyyy-MM-dd");
        List<ConsolidatedUnpaidReportTO> reports = new ArrayList<ConsolidatedUnpaidReportTO>();
        for (String accountNumber : accounts)
        {
            Map<String, Object> account = store.first("accounts", "accountNumber", accountNumber, "customerKey", request.getCustomerKey());
            List<ConsolidatedUnpaidTransactionTO> transactions = new ArrayList<ConsolidatedUnpaidTransactionTO>();
            for (Map<String, Object> row : store.find(UNPAIDS, "customerKey", request.getCustomerKey(), "orderingAccount", accountNumber, "feedBackType", "UNPAID"))
            {
                if (within(request, row.get("businessDate"), query.getFromDate(), query.getToDate()))
                {
                    ConsolidatedUnpaidTransactionTO transaction = new ConsolidatedUnpaidTransactionTO();
                    transaction.setReturnDate(format.format(when(row.get("businessDate"))));
                    transaction.setValueDate(format.format(when(row.get("valueDate"))));
                    transaction.setSubmissionDate(format.format(when(row.get("actionDate"))));
                    transaction.setSubmissionChannel(text(row.get("submissionCode")));
                    transaction.setTrnUnpaidReasonCode(text(row.get("reasonCode")));
                    transaction.setAmount(text(row.get("transactionAmount")));
                    transactions.add(transaction);
                }
            }
            if (account != null && !transactions.isEmpty())
            {
                Map<String, Object> bank = store.first("banks", "bankId", account.get("bankId"));
                ConsolidatedUnpaidReportTO report = new ConsolidatedUnpaidReportTO();
                report.setAccountNumber(accountNumber);
                report.setAccountName(text(account.get("accountName")));
                report.setAccountBic(bank == null ? null : text(bank.get("bic")));
                report.setFromDate(query.getFromDate());
                report.setTransactions(transactions);
                reports.add(report);
            }
        }
        ConsolidatedUnpaidReportTOList list = new ConsolidatedUnpaidReportTOList();
        list.setConsolidatedUnpaidList(reports);
        Map<String, Object> customer = store.first("customers", "customerKey", request.getCustomerKey());
        list.setCustomerName(customer == null ? null : text(customer.get("name")));
        list.setReportDate(new Date());
        return list;
    }

    /** The customer's accounts whose name and number contain the texts asked for. */
    private TransferObject consolidatedAccounts(Request request)
    {
        AccountTransactionsQueryTO query = request.getTO();
        List<AccountTransactionTO> accounts = new ArrayList<AccountTransactionTO>();
        for (Map<String, Object> row : request.getStore().find("accounts", "customerKey", request.getCustomerKey()))
        {
            if (contains(row.get("accountName"), query.getAccountName()) && contains(row.get("accountNumber"), query.getAccountCode()))
            {
                AccountTransactionTO account = new AccountTransactionTO();
                account.setAccountName(text(row.get("accountName")));
                account.setAccountCode(text(row.get("accountNumber")));
                accounts.add(account);
            }
        }
        AccountTransactionListTO list = new AccountTransactionListTO();
        list.setAccountTransactionTOList(accounts);
        return list;
    }

    // ------------------------------------------------------------------ payment history

    /** The payments to one beneficiary (its account at its branch) in the query's value-date and amount range. */
    private static List<PaymentTransactionHistoryTO> payments(Request request, PaymentTransactionsHistoryQueryTO query, Map<String, Object> beneficiary)
    {
        List<PaymentTransactionHistoryTO> payments = new ArrayList<PaymentTransactionHistoryTO>();
        for (Map<String, Object> row : request.getStore().find("transactions", "customerKey", request.getCustomerKey(), "accountNumber",
                beneficiary.get("accountNumber"), "bankCode", beneficiary.get("branchSortCode")))
        {
            Map<String, Object> instruction = request.getStore().first("instructions", "entityKey", PaymentsHandlers.instructionKey(row));
            Date date = when(instruction == null ? "+0" : instruction.get("executionDate"));
            BigDecimal amount = amount(row.get("amount"));
            if (within(request, date, query.getFromDate(), query.getToDate()) && (query.getFromAmount() == null || amount.compareTo(query.getFromAmount()) >= 0)
                    && (query.getToAmount() == null || amount.compareTo(query.getToAmount()) <= 0))
            {
                PaymentTransactionHistoryTO payment = new PaymentTransactionHistoryTO();
                payment.setDate(date);
                payment.setAmount(text(row.get("amount")));
                payment.setCurrency(text(row.get("currencyCode")));
                payment.setStatus(text(row.get("statusCode")));
                payments.add(payment);
            }
        }
        return payments;
    }

    private static PaymentTransactionHistoryListTO history(Request request, List<PaymentTransactionsHistoryQueryTO> queries)
    {
        List<PaymentTransactionHistoryRootTO> roots = new ArrayList<PaymentTransactionHistoryRootTO>();
        for (PaymentTransactionsHistoryQueryTO query : queries)
        {
            for (Map<String, Object> beneficiary : request.getStore().find(BeneficiaryHandlers.BENEFICIARIES, Store.matching("customerKey",
                    request.getCustomerKey(), "referenceIDX", query.getBeneficiaryCode()).and(row -> contains(row.get("counterPartyName"),
                    query.getBeneficiaryName()))))
            {
                PaymentTransactionHistoryRootTO root = new PaymentTransactionHistoryRootTO();
                root.setBeneficiaryCode(text(beneficiary.get("referenceIDX")));
                root.setBeneficiaryName(text(beneficiary.get("counterPartyName")));
                root.setPaymentTransactionHistoryList(payments(request, query, beneficiary));
                roots.add(root);
            }
        }
        PaymentTransactionHistoryListTO list = new PaymentTransactionHistoryListTO();
        list.setPaymentTransactionHistoryRootTOList(roots);
        return list;
    }

    private TransferObject history(Request request)
    {
        return history(request, java.util.Collections.<PaymentTransactionsHistoryQueryTO>singletonList(request.getTO()));
    }

    private TransferObject selectedHistory(Request request)
    {
        return history(request, ((PaymentTransactionsHistoryListQueryTO) request.getTO()).getPaymentTransactionsHistoryListQueryTO());
    }

    // ------------------------------------------------------------------ recalls

    private static Data recallRow(Map<String, Object> row)
    {
        Data data = new DataImpl();
        for (Map.Entry<String, Object> column : row.entrySet())
        {
            String key = Character.toUpperCase(column.getKey().charAt(0)) + column.getKey().substring(1);
            Object value = column.getKey().endsWith("Date") ? Store.format("dd/MM/yyyy").format(when(column.getValue()))
                    : column.getValue();
            data.addValue(key, value == null ? null : value.toString());
        }
        data.addValue("StatusName", STATUS_NAMES.containsKey(row.get("status")) ? STATUS_NAMES.get(row.get("status")) : text(row.get("status")));
        return data;
    }

    /** The customer's recall batches of the classification (and interchange, when one is asked for). */
    private TransferObject recalls(Request request)
    {
        RecallQueryTO query = request.getTO();
        RecallSearchListTO list = new RecallSearchListTO();
        List<Data> rows = new ArrayList<Data>();
        for (Map<String, Object> row : request.getStore().find(RECALLS, "customerKey", request.getCustomerKey(), "recallClassification",
                query.getRecallClassification(), "interchangeKey", query.getInterchangeKey()))
        {
            rows.add(recallRow(row));
        }
        list.setRecallList(rows);
        return list;
    }

    /** The audit trail of a recall batch: its capture and the decisions taken on it (recallaudits). */
    private TransferObject recallAudit(Request request)
    {
        RecallQueryTO query = request.getTO();
        List<Data> rows = new ArrayList<Data>();
        Map<String, Object> recall = request.getStore().first(RECALLS, "recallId", query.getRecallId(), "customerKey", request.getCustomerKey());
        if (recall != null)
        {
            rows.add(auditRow(recall.get("recallDate"), "Captured", recall.get("capturer")));
        }
        for (Map<String, Object> audit : request.getStore().find("recallaudits", "recallId", query.getRecallId()))
        {
            rows.add(auditRow(audit.get("when"), audit.get("event"), audit.get("userName")));
        }
        RecallSearchListTO list = new RecallSearchListTO();
        list.setRecallList(rows);
        return list;
    }

    /** A row of the audit trail table (pay_auditTrailTable.xml). */
    private static Data auditRow(Object when, Object event, Object user)
    {
        Data row = new DataImpl();
        row.addValue("DateAndTime", String.valueOf(when(when).getTime()));
        row.addValue("Event", text(event));
        row.addValue("UserName", text(user));
        row.addValue("Description", text(event));
        return row;
    }

    /** The recalled transactions of a recall batch. */
    private TransferObject recalledTransactions(Request request)
    {
        RecallQueryTO query = request.getTO();
        List<Data> rows = new ArrayList<Data>();
        for (Map<String, Object> row : request.getStore().find(RECALLED, "recallId", query.getRecallId(), "customerKey", request.getCustomerKey()))
        {
            rows.add(recallRow(row));
        }
        RecallTransactionListTO list = new RecallTransactionListTO();
        list.setCustomerKey(query.getCustomerKey());
        list.setRecallTransactionList(rows);
        return list;
    }

    /**
     * Authorises (submits) or declines the selected recall batches awaiting a decision, or passes those awaiting audit to authorisation;
     * a decline puts the recalled collections back to the status they had before the recall.
     */
    private TransferObject recallDecision(Request request, String status)
    {
        RecallActionCRUDTO action = request.getTO();
        if (action.getRecallIds() == null || action.getRecallIds().isEmpty())
        {
            return PaymentsHandlers.result(PaymentsHandlers.issue("ERROR", "HistoryOrm", "PAY_ERRselectRecall", null));
        }
        for (Long recallId : action.getRecallIds())
        {
            Map<String, Object> recall = request.getStore().first(RECALLS, "recallId", recallId, "customerKey", request.getCustomerKey());
            if (recall == null || !(("AA".equals(recall.get("status")) && !"AA".equals(status)) || "AI".equals(recall.get("status"))))
            {
                return PaymentsHandlers.result(PaymentsHandlers.issue("ERROR", "HistoryOrm", "gMSGnothingToAuthorise", recallId));
            }
            recall.put("status", status);
            request.getStore().update(RECALLED, Store.matching("recallId", recallId), Store.row("status", status));
            for (Map<String, Object> recalled : request.getStore().find(RECALLED, "recallId", recallId))
            {
                if ("DC".equals(status) && recalled.get("collectionStatus") != null)
                {
                    request.getStore().update(CollectionsHandlers.COLLECTIONS, Store.matching("instructionGroupKey", recalled.get("instructionId"),
                            "uniqueId", recalled.get("transactionId")), Store.row("statusCode", recalled.get("collectionStatus")));
                }
            }
            request.getStore().insert("recallaudits", Store.row("recallId", recallId, "event", "IP".equals(status) ? "Authorised" : "AA".equals(status) ? "Audited" : "Declined",
                    "userName", request.getUserName(), "when", new Date()));
        }
        return new ResultTO();
    }

    // ------------------------------------------------------------------ unpaid options

    /** An unpaid option with its posting account's number, name, currency, BIC and country. */
    private static UnpaidOptionTO option(Request request, Map<String, Object> row)
    {
        UnpaidOptionTO option = Store.toBean(without(row, "accountKey"), UnpaidOptionTO.class);
        option.setUnpaidOptionKey(Long.valueOf(row.get("entityKey").toString()));
        Map<String, Object> account = empty(row.get("accountKey")) ? null : request.getStore().first("accounts", "entityKey", row.get("accountKey"));
        if (account != null)
        {
            Map<String, Object> bank = request.getStore().first("banks", "bankId", account.get("bankId"));
            option.setAccountKey(text(row.get("accountKey")));
            option.setAccountNumber(text(account.get("accountNumber")));
            option.setAccountName(text(account.get("accountName")));
            option.setCurrencyCode(text(account.get("currencyCode")));
            option.setBic(bank == null ? null : text(bank.get("bic")));
            option.setCountryDisplayName(bank == null ? null : text(bank.get("countryCode")));
        }
        else
        {
            // no posting account of its own: unpaids go back to each payment's ordering account (as the detail screen shows)
            option.setAccountNumber("Ordering account");
        }
        // a change awaiting audit is authorised only once audited
        boolean pending = "ACA".equals(row.get("authoriseStatus"));
        option.setInitiator(request.getUserName() != null && request.getUserName().equals(row.get("lastUser")));
        option.setCanAuthorise(pending && !option.isInitiator());
        option.setHasAuditDAPPermission(auditor(request));
        option.setAgreementStatus("ACT");
        option.setAgreementAction("N");
        return option;
    }

    /** The user holds the interim-audit right (SelfPaymentsInstructionInterimAudit). */
    private static boolean auditor(Request request)
    {
        return request.getStore().first("profiles", "profile", request.getUser().get("profile"), "fap", "SelfPaymentsInstructionInterimAudit") != null;
    }

    /** The customer's active accounts an unpaid option may post to, with their bank's BIC and country. */
    private TransferObject optionAccounts(Request request)
    {
        AccountInfoListTO list = PaymentTypeHandlers.accountList(request.getStore(),
                keys(request.getStore().find("accounts", "customerKey", request.getCustomerKey(), "statusCode", "ACTIVE")));
        for (AccountInfoTO account : list.getAccounts())
        {
            account.setCountryDisplayName(account.getCountryCode());
        }
        return list;
    }

    /** The customer's unpaid options by name part and off-us option ("All" takes every option). */
    private TransferObject unpaidOptions(Request request)
    {
        UnpaidOptionQueryTO query = request.getTO();
        String offUs = query.getOffUsOption();
        boolean all = empty(offUs) || "All".equalsIgnoreCase(offUs) || "PAY_INIallUnpaid".equals(offUs);
        List<UnpaidOptionTO> options = new ArrayList<UnpaidOptionTO>();
        for (Map<String, Object> row : request.getStore().find(OPTIONS, Store.matching("customerKey", request.getCustomerKey(), "offUsOption",
                all ? null : offUs).and(row -> contains(row.get("unpaidOptionName"), query.getUnpaidOptionName()))))
        {
            options.add(option(request, row));
        }
        UnpaidOptionListTO list = new UnpaidOptionListTO();
        list.setUnpaidOptions(options);
        return list;
    }

    private static Map<String, Object> optionRow(Request request, Object key)
    {
        Map<String, Object> row = request.getStore().first(OPTIONS, "entityKey", key, "customerKey", request.getCustomerKey());
        if (row == null)
        {
            throw Refusal.error("UnpaidOption", "No unpaid option " + key);
        }
        return row;
    }

    private TransferObject unpaidOption(Request request)
    {
        return option(request, optionRow(request, ((UnpaidOptionQueryTO) request.getTO()).getUnpaidOptionKey()));
    }

    /** The payment and collection types that use the unpaid option. */
    private TransferObject linkedPaymentTypes(Request request)
    {
        Object key = ((UnpaidOptionQueryTO) request.getTO()).getUnpaidOptionKey();
        List<UnpaidOptionTO> types = new ArrayList<UnpaidOptionTO>();
        for (Map<String, Object> type : request.getStore().find("paymentprofiles", "customerKey", request.getCustomerKey(), "unpaidOptionKey", key))
        {
            UnpaidOptionTO linked = new UnpaidOptionTO();
            linked.setUnpaidOptionKey(Long.valueOf(key.toString()));
            linked.setUnpaidOptionName(text(type.get("customerPaymentProfileName")));
            types.add(linked);
        }
        UnpaidOptionListTO list = new UnpaidOptionListTO();
        list.setUnpaidOptions(types);
        return list;
    }

    /**
     * Creates, updates, repairs or deletes an unpaid option; the change awaits authorisation (status C, U or D with
     * authoriseStatus ACA), or first an interim audit (ACI) when its user has no interim-audit right. A name another
     * option of the customer has is refused.
     */
    private TransferObject saveUnpaidOption(Request request)
    {
        UnpaidOptionCRUDTO option = request.getTO();
        Store store = request.getStore();
        String action = option.getAction() == null ? "" : option.getAction().toLowerCase();
        if (!"delete".equals(action) && !store.find(OPTIONS, Store.matching("customerKey", request.getCustomerKey()).and(row -> String.valueOf(
                row.get("unpaidOptionName")).equalsIgnoreCase(String.valueOf(option.getUnpaidOptionName()))
                && !String.valueOf(row.get("entityKey")).equals(String.valueOf(option.getUnpaidOptionKey())))).isEmpty())
        {
            return PaymentsHandlers.result(PaymentsHandlers.issue("ERROR", "HistoryOrm", "PAY_ERRduplicateUnpaidOptionName", option.getUnpaidOptionName()));
        }
        Map<String, Object> values = Store.row("authoriseStatus", auditor(request) ? "ACA" : "ACI", "lastUser", request.getUserName(), "whenModified", new Date());
        if (!"delete".equals(action))
        {
            values.put("unpaidOptionName", option.getUnpaidOptionName());
            values.put("onUsOption", option.getOnUsOption());
            values.put("offUsOption", option.getOffUsOption());
            values.put("accountKey", option.getAccountKey() == 0 ? null : Long.valueOf(option.getAccountKey()));
        }
        Map<String, Object> row;
        if ("create".equals(action))
        {
            values.put("customerKey", request.getCustomerKey());
            values.put("status", "C");
            values.put("versionNumber", 1);
            row = store.insert(OPTIONS, values);
        }
        else
        {
            row = optionRow(request, option.getUnpaidOptionKey());
            values.put("status", "delete".equals(action) ? "D" : "C".equals(row.get("status")) ? "C" : "U");
            values.put("versionNumber", Long.parseLong(String.valueOf(row.get("versionNumber"))) + 1);
            row.putAll(values);
        }
        event(request, row, "delete".equals(action) ? "D" : "repair".equals(action) ? "R" : text(row.get("status")));
        return new ResultTO();
    }

    /**
     * Authorises, audits or declines the pending change of an unpaid option; its initiator may not authorise it. The audit is
     * the interim one saveUnpaidOption asks for: an audited change then awaits authorisation.
     */
    private TransferObject decideUnpaidOption(Request request, String decision)
    {
        UnpaidOptionCRUDTO option = request.getTO();
        Map<String, Object> row = optionRow(request, option.getUnpaidOptionKey());
        String problem = PaymentTypeHandlers.decisionProblem(request, row, decision);
        if (problem != null)
        {
            return PaymentsHandlers.result(PaymentsHandlers.issue("ERROR", "StaticAuthorisation", problem, row.get("unpaidOptionName")));
        }
        if ("Audit".equals(decision))
        {
            row.put("authoriseStatus", "ACA");
        }
        else
        {
            PaymentTypeHandlers.applyDecision(request.getStore(), OPTIONS, "status", row, decision);
        }
        event(request, row, "Decline".equals(decision) ? "X" : "Audit".equals(decision) ? "A" : "N");
        return new ResultTO();
    }

    /** Writes the authorisation event of an unpaid option (read by AuditPaymentReportDetails). */
    private static void event(Request request, Map<String, Object> row, String action)
    {
        BeneficiaryHandlers.event(request, OPTION_ENTITY, row.get("entityKey"), action, row.get("unpaidOptionName"));
    }
}
