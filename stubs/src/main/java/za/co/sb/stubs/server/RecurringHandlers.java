package za.co.sb.stubs.server;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import za.co.sb.core.common.to.ResultTO;
import za.co.sb.core.to.TransferObject;
import za.co.sb.payments.beneficiary.to.BeneficiaryDetailTO;
import za.co.sb.payments.common.to.instruction.InstructionStatusTO;
import za.co.sb.payments.instructionservice.to.InstrumentTO;
import za.co.sb.payments.instructionservice.to.InstrumentTransactionTypeTO;
import za.co.sb.payments.instructionservice.to.PaymentAccountListTO;
import za.co.sb.payments.instructionservice.to.PaymentAccountTO;
import za.co.sb.payments.recurringinstructiongroupservice.cva.to.AccountTypeTO;
import za.co.sb.payments.recurringinstructiongroupservice.cva.to.AddressTO;
import za.co.sb.payments.recurringinstructiongroupservice.cva.to.AgreementTO;
import za.co.sb.payments.recurringinstructiongroupservice.cva.to.BankingServiceAttributeListTO;
import za.co.sb.payments.recurringinstructiongroupservice.cva.to.BankingServiceAttributeTO;
import za.co.sb.payments.recurringinstructiongroupservice.cva.to.CounterPartyListTO;
import za.co.sb.payments.recurringinstructiongroupservice.cva.to.InstructionDetailsTO;
import za.co.sb.payments.recurringinstructiongroupservice.cva.to.InstructionGroupTemplateCRUDTO;
import za.co.sb.payments.recurringinstructiongroupservice.cva.to.InstructionGroupTemplateTO;
import za.co.sb.payments.recurringinstructiongroupservice.cva.to.InstructionTemplateCRUDTO;
import za.co.sb.payments.recurringinstructiongroupservice.cva.to.InstructionTemplateListTO;
import za.co.sb.payments.recurringinstructiongroupservice.cva.to.InstructionTemplateTO;
import za.co.sb.payments.recurringinstructiongroupservice.cva.to.PaymentAccountQueryTO;
import za.co.sb.payments.recurringinstructiongroupservice.cva.to.RecurringPaymentsViewTO;
import za.co.sb.payments.recurringinstructiongroupservice.cva.to.RecurringSheduleQueryTO;
import za.co.sb.payments.recurringinstructiongroupservice.cva.to.RecurringTaskScheduleListTO;
import za.co.sb.payments.recurringinstructiongroupservice.cva.to.SetupPaymentScreenTO;
import za.co.sb.payments.recurringinstructiongroupservice.cva.to.TransactionTemplateCRUDTO;
import za.co.sb.payments.to.instrument.InstrumentCurrencyGroupTO;

/**
 * Stands in for the server's recurring payment services: the customer's schedules
 * (recurringschedules) searched by id, status, creation and expiry date; a schedule's instructions
 * (recurringinstructions) and their credits (recurringtransactions); a new or changed schedule stored
 * with its instructions, awaiting authorisation, with its audit trail entries (as a batch's); the
 * accounts and third-party instruments to pay from, the agreement's service attributes
 * (agreementattributes), and the beneficiaries to pay.
 * The instruments carry their transaction types (instrumenttransactiontypes).
 */
public class RecurringHandlers implements Handlers
{
    static final String SCHEDULES = "recurringschedules";
    static final String INSTRUCTIONS = "recurringinstructions";
    static final String TRANSACTIONS = "recurringtransactions";

    /** The statuses a schedule search offers: logical name and stored code. */
    private static final String[][] STATUSES = { { "Active", "ACT" }, { "Inactive", "IACT" }, { "Expired", "EXP" },
            { "PendingAuthorisation", "AA" }, { "AwaitingApproval", "CA" }, { "Declined", "DE" }, { "Processing", "RC" },
            { "PartiallyAuthorised", "PA" } };

    public void register(StandInServer server)
    {
        String bean = "RecurringInstructionGroupBean";
        server.on(bean, "CVARecurringSearchStatuses", request -> statuses());
        server.on(bean, "CVARecurringTasks", RecurringHandlers::schedules);
        server.on(bean, "CVARecurringInstructions", RecurringHandlers::scheduleInstructions);
        server.on(bean, "CVARecurringInstructionByInstructionKey", RecurringHandlers::instructionCRUD);
        server.on(bean, "CVARecurringTransactions", RecurringHandlers::instructionDetails);
        server.on(bean, "CVAPreviousNext", request -> Store.toBean(instruction(request, key(request)), InstructionTemplateTO.class));
        server.on(bean, "CVACreateRecurringSchedule", RecurringHandlers::create);
        server.on(bean, "CVAUpdateRecurringSchedule", RecurringHandlers::update);
        server.on(bean, "CVAValidateRecurringInstruction", RecurringHandlers::validate);
        server.on(bean, "RecurringPaymentAccountList", RecurringHandlers::accounts);
        server.on(bean, "RecurringFetchAccountTypeForAccount", RecurringHandlers::accountType);
        server.on(bean, "RecurringFetchAgreementServiceDetails", RecurringHandlers::serviceAttributes);
        server.on(bean, "RecurringloadBeneficiaries", RecurringHandlers::beneficiaries);
        server.on("InstructionBean", "checkClassOfEntryAllowed", RecurringHandlers::classOfEntry);
    }

    private static TransferObject statuses()
    {
        List<InstructionStatusTO> statuses = new ArrayList<InstructionStatusTO>();
        for (String[] status : STATUSES)
        {
            InstructionStatusTO statusTO = new InstructionStatusTO();
            statusTO.setLogicalName(status[0]);
            statusTO.setPhyicalNames(new String[] { status[1] });
            statuses.add(statusTO);
        }
        InstructionTemplateListTO list = new InstructionTemplateListTO();
        list.setStatuses(statuses);
        return list;
    }

    /** The customer's schedules matching the query; status "All" or none matches every status. */
    static TransferObject schedules(Request request)
    {
        RecurringSheduleQueryTO query = request.getTO();
        String status = "All".equalsIgnoreCase(query.getStatus()) ? null : query.getStatus();
        List<RecurringPaymentsViewTO> schedules = new ArrayList<RecurringPaymentsViewTO>();
        for (Map<String, Object> row : request.getStore().find(SCHEDULES, "customerKey", request.getCustomerKey(), "scheduleId",
                query.getScheduleId(), "status", status))
        {
            if (within(row.get("dateCreated"), query.getDateCreatedfromDate(), query.getDateCreatedtoDate())
                    && within(row.get("endDate"), query.getDateExpiryfromDate(), query.getDateExpirytoDate()))
            {
                schedules.add(Store.toBean(row, RecurringPaymentsViewTO.class));
            }
        }
        RecurringTaskScheduleListTO list = new RecurringTaskScheduleListTO();
        list.setRecurringTaskSchedulesView(schedules);
        return list;
    }

    /** A date inside [from, to] (whole days); without bounds any value, with one a missing date fails. */
    private static boolean within(Object value, Date from, Date to)
    {
        if (from == null && to == null)
        {
            return true;
        }
        Date date = PaymentsHandlers.date(value);
        return date != null && (from == null || !date.before(Store.day(from))) && (to == null || date.before(new Date(Store.day(to).getTime() + 86400000L)));
    }

    /** The schedule of the instruction group with its instructions. */
    private static TransferObject scheduleInstructions(Request request)
    {
        InstructionGroupTemplateTO query = request.getTO();
        Map<String, Object> schedule = request.getStore().first(SCHEDULES, "instructionGroupKey", query.getInstructionGroupKey(), "customerKey",
                request.getCustomerKey());
        if (schedule == null)
        {
            throw Refusal.error("HistoryOrm", "No schedule " + query.getInstructionGroupKey());
        }
        InstructionGroupTemplateTO group = new InstructionGroupTemplateTO();
        group.setInstructionGroupKey(String.valueOf(schedule.get("instructionGroupKey")));
        group.setRecurringInstructionList(Store.toBeans(request.getStore().find(INSTRUCTIONS, "instructionGroupKey",
                schedule.get("instructionGroupKey")), InstructionTemplateTO.class));
        return group;
    }

    /**
     * The transaction type of the instrument a recurring instruction (given as instruction key,
     * description "RecPay") is paid with: whether its credits need a class of entry.
     */
    private static TransferObject classOfEntry(Request request)
    {
        za.co.sb.payments.instructionservice.to.TransactionCRUDTO query = request.getTO();
        Map<String, Object> row = instruction(request, query.getInstructionKey());
        Map<String, Object> type = request.getStore().first("instrumenttransactiontypes", "instrumentID", row.get("instrumentKey"));
        InstrumentTransactionTypeTO result = new InstrumentTransactionTypeTO();
        result.setClassOfEntryMandatory(type == null ? "N" : (String) type.get("classOfEntryMandatory"));
        return result;
    }

    private static Long key(Request request)
    {
        return ((InstructionTemplateTO) request.getTO()).getInstructionKey();
    }

    /** The session customer's instruction; an unknown key is refused. */
    private static Map<String, Object> instruction(Request request, Object instructionKey)
    {
        Map<String, Object> row = request.getStore().first(INSTRUCTIONS, "instructionKey", instructionKey, "customerKey", request.getCustomerKey());
        if (instructionKey == null || row == null)
        {
            throw Refusal.error("HistoryOrm", "No instruction " + instructionKey);
        }
        return row;
    }

    /** The instruction with its debit and credits, to edit or copy. */
    private static TransferObject instructionCRUD(Request request)
    {
        Map<String, Object> row = instruction(request, key(request));
        Map<String, Object> schedule = request.getStore().first(SCHEDULES, "instructionGroupKey", row.get("instructionGroupKey"));
        InstructionTemplateCRUDTO crud = new InstructionTemplateCRUDTO();
        crud.setInstructionId(Long.valueOf(row.get("instructionKey").toString()));
        crud.setInstructionGroupKey(String.valueOf(row.get("instructionGroupKey")));
        crud.setAmount(String.valueOf(row.get("instructionAmount")));
        crud.setCurrency((String) row.get("transferCurrency"));
        crud.setDisplayCurrency((String) row.get("transferCurrency"));
        crud.setServiceLevel((String) row.get("serviceLevel"));
        crud.setPostingOption((String) row.get("postingOption"));
        crud.setFundingOptions((String) row.get("fundingOption"));
        crud.setInstrumentKey(row.get("instrumentKey") == null ? null : Long.valueOf(row.get("instrumentKey").toString()));
        crud.setPaymentMethod("TRF");
        if (schedule != null)
        {
            crud.setCustomerPaymentProfileKey(Long.valueOf(schedule.get("paymentTypeKey").toString()));
            crud.setCustomerPaymentProfileName((String) schedule.get("paymentTypeName"));
        }
        crud.setDebitTransactions(debit(request.getStore(), row));
        crud.setAccountKey(crud.getDebitTransactions().get(0).getAccountKey());
        crud.setCreditTransactions(credits(request.getStore(), row));
        crud.setTotalNumberOfCreditTxns(String.valueOf(crud.getCreditTransactions().size()));
        return crud;
    }

    /** The instruction's transactions for the detail screen. */
    private static TransferObject instructionDetails(Request request)
    {
        Map<String, Object> row = instruction(request, key(request));
        Map<String, Object> schedule = request.getStore().first(SCHEDULES, "instructionGroupKey", row.get("instructionGroupKey"));
        InstructionDetailsTO details = new InstructionDetailsTO();
        details.setInstructionId(Long.valueOf(row.get("instructionKey").toString()));
        details.setInstructionGroupKey(String.valueOf(row.get("instructionGroupKey")));
        details.setAmount(String.valueOf(row.get("instructionAmount")));
        details.setCurrency((String) row.get("transferCurrency"));
        details.setServiceLevel((String) row.get("serviceLevel"));
        details.setDescription((String) row.get("creditReference"));
        if (schedule != null)
        {
            details.setStatus((String) schedule.get("status"));
            details.setPaymentType((String) schedule.get("paymentTypeName"));
            // The agreement of the payment profile: its service attributes (pay alerts) are read with it.
            details.setAgreementKey(Long.valueOf(schedule.get("paymentTypeKey").toString()));
            details.setDateCreated(String.valueOf(schedule.get("dateCreated")));
            Date start = PaymentsHandlers.date(schedule.get("startDate"));
            details.setExecutionDate(start == null ? null : Long.valueOf(start.getTime()));
        }
        details.setDebitTransactions(debit(request.getStore(), row));
        details.setCreditTransactions(credits(request.getStore(), row));
        details.setTotalNumberOfCreditTxns(String.valueOf(details.getCreditTransactions().size()));
        return details;
    }

    private static List<TransactionTemplateCRUDTO> debit(Store store, Map<String, Object> instruction)
    {
        Map<String, Object> values = new HashMap<String, Object>();
        values.put("instructionKey", instruction.get("instructionKey"));
        Map<String, Object> account = PaymentsHandlers.account(store, instruction.get("accountKey"));
        values.put("accountKey", account == null ? null : PaymentsHandlers.accountId(account));
        values.put("accountNumber", instruction.get("fromAccount"));
        values.put("amount", instruction.get("instructionAmount"));
        values.put("currency", instruction.get("transferCurrency"));
        values.put("accountCurrency", account == null ? instruction.get("transferCurrency") : account.get("currencyCode"));
        values.put("description", instruction.get("creditReference"));
        values.put("chargesPaidBy", instruction.get("chargesPaidBy"));
        values.put("transactionType", "D");
        List<TransactionTemplateCRUDTO> debits = new ArrayList<TransactionTemplateCRUDTO>();
        debits.add(Store.toBean(values, TransactionTemplateCRUDTO.class));
        return debits;
    }

    private static List<TransactionTemplateCRUDTO> credits(Store store, Map<String, Object> instruction)
    {
        List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> credit : store.find(TRANSACTIONS, "instructionKey", instruction.get("instructionKey")))
        {
            Map<String, Object> row = new HashMap<String, Object>(credit);
            // Whether the instrument's transaction type offers pay alerts (the stand-in's do not), and who pays the charges.
            row.putIfAbsent("instrumentTxPayAlert", "N");
            row.putIfAbsent("chargesPaidBy", instruction.get("chargesPaidBy"));
            // the country of the beneficiary's bank, as the capture sends it
            if (row.get("bankAddressTO") == null && row.get("countryCode") != null)
            {
                AddressTO bank = new AddressTO();
                bank.setCountryCode(String.valueOf(row.get("countryCode")));
                row.put("bankAddressTO", bank);
            }
            // the instrument's transaction type, unless the capture chose one
            Map<String, Object> type = store.first("instrumenttransactiontypes", "instrumentID", instruction.get("instrumentKey"));
            if (type != null)
            {
                row.putIfAbsent("instrumentTxType", type.get("instrumentTransactionTypeKey"));
                row.putIfAbsent("instrumentTxTypeName", type.get("transactionType"));
            }
            rows.add(row);
        }
        return Store.toBeans(rows, TransactionTemplateCRUDTO.class);
    }

    /**
     * Checks an instruction before it joins a schedule: it has a debit and credits, and each credit
     * an account number of 6 to 16 digits (120013) and an amount above zero (60628): an error per
     * failing credit, by its row, referring to the credit's transaction id (the error report's rows).
     */
    static ResultTO validate(Request request)
    {
        InstructionTemplateCRUDTO instruction = request.getTO();
        ResultTO result = new ResultTO();
        List<za.co.sb.core.common.to.IssueTO> issues = new ArrayList<za.co.sb.core.common.to.IssueTO>();
        if (instruction.getDebitTransactions() == null || instruction.getDebitTransactions().isEmpty() || instruction.getCreditTransactions() == null
                || instruction.getCreditTransactions().isEmpty())
        {
            issues.add(PaymentsHandlers.issue("ERROR", "HistoryOrm", "ERRnoTransactionsForInstruction", null));
        }
        else
        {
            int row = 1;
            for (TransactionTemplateCRUDTO credit : instruction.getCreditTransactions())
            {
                if (credit.getAccountNumber() == null || !credit.getAccountNumber().trim().matches("\\d{6,16}"))
                {
                    issues.add(creditIssue("120013", row, credit));
                }
                if (credit.getAmount() == null || credit.getAmount().signum() <= 0)
                {
                    issues.add(creditIssue("60628", row, credit));
                }
                row++;
            }
        }
        result.setIssues(issues);
        return result;
    }

    private static za.co.sb.core.common.to.IssueTO creditIssue(String code, int row, TransactionTemplateCRUDTO credit)
    {
        za.co.sb.core.common.to.IssueTO issue = PaymentsHandlers.issue("ERROR", "HistoryOrm", code, Integer.valueOf(row));
        issue.setIssueReference(credit.getTransactionId() == null ? null : credit.getTransactionId().toString());
        return issue;
    }

    /**
     * Stores a new schedule, awaiting authorisation, with its instructions and their credits; a
     * schedule without instructions is refused.
     */
    static ResultTO create(Request request)
    {
        InstructionGroupTemplateCRUDTO crud = request.getTO();
        Store store = request.getStore();
        List<InstructionTemplateCRUDTO> instructions = crud.getRecurringInstructionCRUDTOList() == null ? null
                : crud.getRecurringInstructionCRUDTOList().getRecurringInstructionListCRUDTO();
        if (instructions == null || instructions.isEmpty())
        {
            return PaymentsHandlers.result(PaymentsHandlers.issue("ERROR", "HistoryOrm", "ERRnoInstructionsForSchedule", null));
        }
        Map<String, Object> schedule = Store.toRow(crud);
        schedule.remove("recurringInstructionCRUDTOList");
        schedule.put("customerKey", request.getCustomerKey());
        schedule.put("status", "AA");
        schedule.put("version", Long.valueOf(1));
        schedule.put("dateCreated", new Date());
        schedule.put("successfulAndFailedInstructions", "0/0");
        schedule.put("displayAmount", crud.getDisplayAmount() == null ? null : crud.getDisplayAmount().toPlainString());
        schedule = store.insert(SCHEDULES, schedule);
        Map<String, Object> keys = new HashMap<String, Object>();
        keys.put("scheduleId", schedule.get("entityKey"));
        keys.put("instructionGroupKey", schedule.get("entityKey"));
        store.update(SCHEDULES, Store.matching("entityKey", schedule.get("entityKey")), keys);
        for (InstructionTemplateCRUDTO instruction : instructions)
        {
            storeInstruction(store, request.getCustomerKey(), schedule.get("entityKey"), instruction, null);
        }
        PaymentsHandlers.audit(request, schedule.get("entityKey"), "create");
        return PaymentsHandlers.result(PaymentsHandlers.issue("INFO", null, "PAY_MSGrecurringScheduleCreated", schedule.get("entityKey")));
    }

    /**
     * Stores the change of the customer's schedule: its reference, recurrence and dates as sent, its
     * instructions replaced by those sent (one that keeps its instruction id keeps its key, those
     * left out are removed with their credits); the schedule then awaits authorisation again, in its
     * next version. An unknown schedule, or one without instructions, is refused.
     */
    static ResultTO update(Request request)
    {
        InstructionGroupTemplateCRUDTO crud = request.getTO();
        Store store = request.getStore();
        Map<String, Object> schedule = crud.getInstructionGroupKey() == null ? null
                : store.first(SCHEDULES, "instructionGroupKey", crud.getInstructionGroupKey(), "customerKey", request.getCustomerKey());
        if (schedule == null)
        {
            throw Refusal.error("HistoryOrm", "No schedule " + crud.getInstructionGroupKey());
        }
        List<InstructionTemplateCRUDTO> instructions = crud.getRecurringInstructionCRUDTOList() == null ? null
                : crud.getRecurringInstructionCRUDTOList().getRecurringInstructionListCRUDTO();
        if (instructions == null || instructions.isEmpty())
        {
            return PaymentsHandlers.result(PaymentsHandlers.issue("ERROR", "HistoryOrm", "ERRnoInstructionsForSchedule", null));
        }
        Object groupKey = schedule.get("instructionGroupKey");
        Map<String, Object> changed = Store.toRow(crud);
        for (String kept : new String[] { "recurringInstructionCRUDTOList", "instructionGroupKey", "action", "versionNumber", "token",
                "paymentTypeKey", "paymentTypeName" })
        {
            changed.remove(kept);
        }
        changed.put("status", "AA");
        changed.put("version", Long.valueOf(Long.parseLong(String.valueOf(schedule.get("version"))) + 1));
        changed.put("displayAmount", crud.getDisplayAmount() == null ? null : crud.getDisplayAmount().toPlainString());
        store.update(SCHEDULES, Store.matching("instructionGroupKey", groupKey), changed);
        List<String> previous = new ArrayList<String>();
        for (Map<String, Object> instruction : store.find(INSTRUCTIONS, "instructionGroupKey", groupKey))
        {
            previous.add(String.valueOf(instruction.get("instructionKey")));
        }
        for (String key : previous)
        {
            store.delete(TRANSACTIONS, Store.matching("instructionKey", key));
            store.delete(INSTRUCTIONS, Store.matching("instructionKey", key));
        }
        for (InstructionTemplateCRUDTO instruction : instructions)
        {
            Object id = instruction.getInstructionId();
            storeInstruction(store, request.getCustomerKey(), groupKey, instruction, id != null && previous.contains(String.valueOf(id)) ? id : null);
        }
        PaymentsHandlers.audit(request, groupKey, "update");
        return PaymentsHandlers.result(PaymentsHandlers.issue("INFO", null, "PAY_MSGrecurringScheduleUpdated", schedule.get("scheduleId")));
    }

    /** Stores the instruction and its credits under the key given, or a new one. */
    private static void storeInstruction(Store store, Object customerKey, Object groupKey, InstructionTemplateCRUDTO instruction, Object instructionKey)
    {
        TransactionTemplateCRUDTO debit = instruction.getDebitTransactions().get(0);
        BigDecimal total = BigDecimal.ZERO;
        for (TransactionTemplateCRUDTO credit : instruction.getCreditTransactions())
        {
            total = total.add(credit.getAmount() == null ? BigDecimal.ZERO : credit.getAmount());
        }
        Map<String, Object> row = new HashMap<String, Object>();
        row.put("instructionGroupKey", groupKey);
        row.put("customerKey", customerKey);
        row.put("fromAccount", debit.getAccountNumber());
        row.put("accountKey", instruction.getAccountKey());
        row.put("creditReference", debit.getDescription());
        row.put("serviceLevel", instruction.getServiceLevel());
        row.put("instructionAmount", total.toPlainString());
        row.put("debitTotal", total.toPlainString());
        row.put("transferCurrency", instruction.getCurrency());
        row.put("totalTransactions", Long.valueOf(instruction.getCreditTransactions().size()));
        row.put("postingOption", instruction.getPostingOption());
        row.put("fundingOption", instruction.getFundingOptions());
        row.put("instrumentKey", instruction.getInstrumentKey());
        // who pays the charges is chosen with the debit
        row.put("chargesPaidBy", debit.getChargesPaidBy());
        Map<String, Object> stored = store.insert(INSTRUCTIONS, row);
        Map<String, Object> key = new HashMap<String, Object>();
        key.put("instructionKey", instructionKey == null ? stored.get("entityKey") : instructionKey);
        store.update(INSTRUCTIONS, Store.matching("entityKey", stored.get("entityKey")), key);
        long id = 1;
        for (TransactionTemplateCRUDTO credit : instruction.getCreditTransactions())
        {
            Map<String, Object> transaction = Store.toRow(credit);
            transaction.put("instructionKey", key.get("instructionKey"));
            // a credit is paid in the instruction's currency, to the country of its bank
            transaction.put("currency", credit.getCurrency() == null ? instruction.getCurrency() : credit.getCurrency());
            if (credit.getCountryCode() == null && credit.getBankAddressTO() != null)
            {
                transaction.put("countryCode", credit.getBankAddressTO().getCountryCode());
            }
            transaction.put("transactionId", Long.valueOf(id++));
            transaction.put("customerKey", customerKey);
            transaction.put("statusCode", "AA");
            store.insert(TRANSACTIONS, transaction);
        }
    }

    /**
     * The customer's active accounts to pay from and the third-party payment instruments, each
     * transaction type with the instrument's currency; ad hoc beneficiaries may be paid when an
     * instrument allows them (allowAdhocCounterparty).
     */
    private static TransferObject accounts(Request request)
    {
        PaymentAccountQueryTO query = request.getTO();
        Store store = request.getStore();
        List<PaymentAccountTO> accounts = new ArrayList<PaymentAccountTO>();
        for (Map<String, Object> account : store.find("accounts", "customerKey", request.getCustomerKey(), "statusCode", "ACTIVE"))
        {
            accounts.add(Store.toBean(PaymentsHandlers.accountRow(store, account), PaymentAccountTO.class));
        }
        List<InstrumentTO> instruments = new ArrayList<InstrumentTO>();
        boolean adhoc = false;
        for (Map<String, Object> row : store.find("instruments", "instrumentClassification",
                "RecurringPayment".equals(query.getBankingServiceName()) ? "ThirdPartyPayment" : query.getBankingServiceName()))
        {
            Map<String, Object> instrument = new HashMap<String, Object>(row);
            instrument.put("postingOptions", split(row.get("postingOptions")));
            instrument.put("fundingOptions", split(row.get("fundingOptions")));
            instrument.put("rateRequestTypes", split(row.get("rateRequestTypes")));
            InstrumentTO instrumentTO = Store.toBean(instrument, InstrumentTO.class);
            List<InstrumentTransactionTypeTO> types = Store.toBeans(store.find("instrumenttransactiontypes", "instrumentID",
                    row.get("instrumentID")), InstrumentTransactionTypeTO.class);
            for (InstrumentTransactionTypeTO type : types)
            {
                // a transaction of the type is made in the instrument's currency
                InstrumentCurrencyGroupTO currencies = new InstrumentCurrencyGroupTO();
                currencies.setTransferCurrenciesArray(new String[] { (String) row.get("currencyCode") });
                type.setInstrumentCurrencyGroupTOs(new ArrayList<InstrumentCurrencyGroupTO>(java.util.Arrays.asList(currencies)));
            }
            instrumentTO.setInstrumentTransactionTypeTOs(types);
            instruments.add(instrumentTO);
            adhoc |= "Y".equalsIgnoreCase(String.valueOf(row.get("allowAdhocCounterparty")));
        }
        PaymentAccountListTO accountList = new PaymentAccountListTO();
        accountList.setDebitAccountList(accounts);
        accountList.setInstrumentList(instruments);
        SetupPaymentScreenTO setup = new SetupPaymentScreenTO();
        setup.setAllowAdhocCounterparty(adhoc);
        setup.setPaymentAccountListTO(accountList);
        setup.setFutureDateThreshold(30);
        setup.setChargesPaidBy(new String[] { "OUR", "SHA", "BEN" });
        return setup;
    }

    private static String[] split(Object text)
    {
        return text == null || "".equals(text) ? new String[0] : String.valueOf(text).split("\\|");
    }

    private static TransferObject accountType(Request request)
    {
        za.co.sb.payments.recurringinstructiongroupservice.cva.to.PaymentAccountTO account = request.getTO();
        Map<String, Object> row = PaymentsHandlers.account(request.getStore(), account.getAccountID());
        AccountTypeTO type = new AccountTypeTO();
        type.setAccountTypeCode(row == null ? null : (String) row.get("accountType"));
        return type;
    }

    /** The service attributes (e.g. PayAlerts = T) of the agreement. */
    private static TransferObject serviceAttributes(Request request)
    {
        AgreementTO agreement = request.getTO();
        BankingServiceAttributeListTO list = new BankingServiceAttributeListTO();
        list.setBankingServiceAttributeTO(Store.toBeans(request.getStore().find("agreementattributes", "agreementKey", agreement.getAgreementKey()),
                BankingServiceAttributeTO.class));
        return list;
    }

    /**
     * The customer's beneficiaries that are not deleted, each with the names of the payment types
     * (paymentProfileKeys, ';'-separated) it may be paid by; authorised ones (AUT) are active (ACT).
     */
    private static TransferObject beneficiaries(Request request)
    {
        List<BeneficiaryDetailTO> beneficiaries = new ArrayList<BeneficiaryDetailTO>();
        for (Map<String, Object> row : request.getStore().find(BeneficiaryHandlers.BENEFICIARIES,
                Store.matching("customerKey", request.getCustomerKey()).and(row -> !"D".equals(row.get("action")))))
        {
            BeneficiaryDetailTO beneficiary = Store.toBean(row, BeneficiaryDetailTO.class);
            List<String> names = new ArrayList<String>();
            for (String key : String.valueOf(row.get("paymentProfileKeys")).split(";"))
            {
                Map<String, Object> profile = request.getStore().first("paymentprofiles", "entityKey", key.trim());
                if (profile != null)
                {
                    names.add(String.valueOf(profile.get("customerPaymentProfileName")));
                }
            }
            beneficiary.setPaymentProfiles(String.join(",", names));
            beneficiary.setStatusDesc("AUT".equals(row.get("authoriseStatus")) ? "ACT" : (String) row.get("authoriseStatus"));
            beneficiary.setBankName((String) row.get("financialInstitutionName"));
            beneficiary.setBicSwiftCode((String) row.get("internationalBankBicCode"));
            beneficiaries.add(beneficiary);
        }
        CounterPartyListTO list = new CounterPartyListTO();
        list.setBeneficiaryDetailTOs(beneficiaries);
        return list;
    }
}
