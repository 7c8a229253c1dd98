package za.co.sb.stubs.server;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import za.co.sb.core.common.to.EntityKeyQueryTO;
import za.co.sb.core.common.to.IssueTO;
import za.co.sb.core.common.to.ResultTO;
import za.co.sb.core.common.to.StringTO;
import za.co.sb.core.to.TransferObject;
import za.co.sb.payments.customerpaymenttypeservice.to.PaymentTypeTO;
import za.co.sb.payments.customerpaymenttypeservice.to.TransferTypeCRUDTO;
import za.co.sb.payments.instructionservice.to.AccountTO;
import za.co.sb.payments.instructionservice.to.AgreementTO;
import za.co.sb.payments.instructionservice.to.BankingServiceAttributeListTO;
import za.co.sb.payments.instructionservice.to.BankingServiceAttributeTO;
import za.co.sb.payments.instructionservice.to.BanktoBankInformationListTO;
import za.co.sb.payments.instructionservice.to.BanktoBankInformationTO;
import za.co.sb.payments.instructionservice.to.CutoffTimeTO;
import za.co.sb.payments.instructionservice.to.FXQueryTO;
import za.co.sb.payments.instructionservice.to.FXResultTO;
import za.co.sb.payments.instructionservice.to.IARBatchInstrTxnDetailsTO;
import za.co.sb.payments.instructionservice.to.IARBatchInstructionDetailsTO;
import za.co.sb.payments.instructionservice.to.InstructionAuditTO;
import za.co.sb.payments.instructionservice.to.InstructionCRUDTO;
import za.co.sb.payments.instructionservice.to.InstructionGroupCRUDTO;
import za.co.sb.payments.instructionservice.to.InstructionGroupDetailsTO;
import za.co.sb.payments.instructionservice.to.InstructionGroupQueryTO;
import za.co.sb.payments.instructionservice.to.InstructionQueryTO;
import za.co.sb.payments.instructionservice.to.InstructionTO;
import za.co.sb.payments.instructionservice.to.InstrumentDetailsTO;
import za.co.sb.payments.instructionservice.to.InstrumentQueryTO;
import za.co.sb.payments.instructionservice.to.InstrumentTO;
import za.co.sb.payments.instructionservice.to.InstrumentTransactionTypeTO;
import za.co.sb.payments.instructionservice.to.InterimAuditBatchDetailsReportTO;
import za.co.sb.payments.instructionservice.to.PaymentAccountListTO;
import za.co.sb.payments.instructionservice.to.PaymentAccountQueryTO;
import za.co.sb.payments.instructionservice.to.PaymentAccountTO;
import za.co.sb.payments.instructionservice.to.PersonCustomerTO;
import za.co.sb.payments.instructionservice.to.SetupPaymentScreenTO;
import za.co.sb.payments.instructionservice.to.TransactionCRUDTO;
import za.co.sb.payments.instructionservice.to.TransactionStatusTO;

/**
 * Stands in for the server's own-account transfer services: the transfer type of a profile
 * (paymentprofiles), its agreement's service attributes (agreementattributes), the bank-to-bank
 * information lines (banktobankinformation), the customer's own accounts to transfer from and to
 * with the InterAccountTransfer instruments, the check of a captured transfer, and the storing of
 * an own-transfer batch (instructiongroups, instructionType IAT) with its instructions and credits, and
 * the indicative rate between two currencies (fxrates), and the account a transfer's fees are billed to
 * (billingaccounts); whether a batch's cut-off time has passed (cutofftimes), and the batch details and
 * audit report the screens make up, with the rows of a batch's audit reports and the name of its capturer; the
 * export of a batch's audit trail, and a print of it logged in the trail.
 * Listing, acting on and reporting own-transfer batches is answered by {@link PaymentsHandlers}.
 */
public class OwnTransferHandlers implements Handlers
{
    public void register(StandInServer server)
    {
        server.on("PaymentTypeBean", "CVAownTransferTypeDetail", OwnTransferHandlers::transferType);
        server.on("AgreementBean", "FetchAgreementServiceDetails", OwnTransferHandlers::serviceAttributes);
        server.on("InstructionBean", "fetchBanktoBankInformation", request -> {
            BanktoBankInformationListTO list = new BanktoBankInformationListTO();
            list.setBankInformationListTO(Store.toBeans(request.getStore().rows("banktobankinformation"), BanktoBankInformationTO.class));
            return list;
        });
        server.on("PaymentAccountBean", "PaymentAccountList", OwnTransferHandlers::accounts);
        server.on("InstructionBean", "ValidateIATInstruction", OwnTransferHandlers::validate);
        server.on("InstructionGroupBean", "CreateIATInstructionGroup", OwnTransferHandlers::saveBatch);
        server.on("InstructionGroupBean", "RepairIATInstructionGroup", OwnTransferHandlers::repairBatch);
        server.on("FXBean", "Rate", request -> rate(request.getStore(), request.getTO()));
        server.on("AccountBean", "FetchNominatedBillingAccountByOrderingAccount", OwnTransferHandlers::billingAccount);
        server.on("InstructionGroupBean", "FetchIATInstructionGroupDetails", OwnTransferHandlers::batchDetails);
        server.on("InstructionGroupBean", "CutoffTimeCheck", OwnTransferHandlers::cutoffCheck);
        // The batch the list prints, as FetchIATInstructionGroupDetails gives it.
        server.on("InstructionGroupBean", "fetchOwnTransferBatchDetails", request -> {
            InstructionGroupQueryTO query = new InstructionGroupQueryTO();
            query.setInstructionGroupKey(((za.co.sb.payments.instructionservice.to.InstructionQueryTO) request.getTO()).getInstructionGroupKey());
            return batchDetails(new Request(request.getFunction(), request.getMethod(), query, request.getStore(), request.getUser()));
        });
        // The reports the screens make up from the batch (its details, its interim audit), shown as made up.
        for (String report : new String[] { "PrintOwnTransferBatchDetails", "PrintOwnTransferAuditReport" })
        {
            server.on("ReportBean", report, Request::getTO);
        }
        server.on("ReportBean", "ExportOwnTransferAuditTrailReport", OwnTransferHandlers::auditTrailExport);
        // A print of a batch's audit trail (the session customer's batch, by its key), logged in the batch's audit trail.
        server.on("InstructionGroupBean", "logBatchAuditTrailReportPrintOwnTransfer", request -> {
            Object key = ((EntityKeyQueryTO) request.getTO()).getEntityKey();
            PaymentsHandlers.group(request, key);
            PaymentsHandlers.audit(request, key, "print");
            return request.getTO();
        });
        server.on("InstructionGroupBean", "fetchBatchAuditInterimReportInstructionDataOT", OwnTransferHandlers::auditReportRows);
        // The capturer (a user of the session customer, by userKey) a batch's audit export names; none for no user.
        server.on("CustomerBean", "fetchPersonNameForExportAudit", request -> {
            Object key = ((EntityKeyQueryTO) request.getTO()).getEntityKey();
            Map<String, Object> user = key == null ? null : request.getStore().first("users", "userKey", key, "customerKey", request.getCustomerKey());
            PersonCustomerTO person = new PersonCustomerTO();
            person.setPersonName(user == null ? null : (String) user.get("userName"));
            return person;
        });
        server.on("InstructionBean", "InstructionStatusesForInstructionGroup", OwnTransferHandlers::instructionStatuses);
        server.on("InstrumentBean", "fetchInstrumentDetailsForTransaction", OwnTransferHandlers::instrumentDetails);
        server.on("InstructionBean", "fetchBillingAccountDetails", OwnTransferHandlers::instructionBillingAccount);
        server.on("InstructionBean", "fetchPaymentAdvice", OwnTransferHandlers::paymentAdvice);
        // The own transfer as stored (action "read"), with its debit and credits.
        server.on("InstructionBean", "ProcessIATInstruction", request -> {
            Map<String, Object> instruction = PaymentsHandlers.instruction(request, ((InstructionCRUDTO) request.getTO()).getInstructionId());
            return PaymentsHandlers.instructionTO(request.getStore(), instruction, PaymentsHandlers.group(request, instruction.get("instructionGroupKey")));
        });
    }

    /**
     * A batch's audit trail as the batch screen exports it (its events, translated by the screen): the batch's key and
     * status, then a comma-delimited line per event, each value in double quotes.
     */
    private static TransferObject auditTrailExport(Request request)
    {
        InstructionGroupDetailsTO batch = request.getTO();
        StringBuilder text = new StringBuilder("\"Batch\",\"" + batch.getInstructionGroupKey() + "\",\"" + batch.getStatus()
                + "\"\n\"Date and time\",\"User name\",\"Event\",\"Description\"\n");
        for (InstructionAuditTO audit : batch.getInstructionAudits())
        {
            // the screen carries an event's translated text in its message domain
            text.append('"').append(Store.format("yyyy-MM-dd HH:mm:ss").format(new Date(audit.getAuditEventTimeStamp()))).append("\",\"")
                    .append(audit.getCustomerUserName() == null ? "" : audit.getCustomerUserName()).append("\",\"").append(audit.getAuditEvent())
                    .append("\",\"").append(audit.getMessageDomain()).append("\"\n");
        }
        return new StringTO(text.toString());
    }

    /**
     * The payment advice of a successfully processed credit of the session customer's instruction (entityKey;
     * transactionKey as the manage screen numbers it, the debit being 1): a one-page PDF of the credit.
     */
    private static TransferObject paymentAdvice(Request request)
    {
        za.co.sb.payments.instructionservice.to.TransactionQueryTO query = request.getTO();
        Map<String, Object> instruction = PaymentsHandlers.instruction(request, query.getEntityKey());
        TransactionCRUDTO advice = new TransactionCRUDTO();
        for (TransactionCRUDTO credit : PaymentsHandlers.creditTOs(request.getStore(), instruction))
        {
            if (String.valueOf(credit.getTransactionId()).equals(query.getTransactionKey()) && credit.isPaymentAdvicePresent())
            {
                advice.setPaymentAdvice(InwardPaymentHandlers.pdf("Payment advice: own transfer " + instruction.get("entityKey"),
                        "From account " + PaymentsHandlers.debits(request.getStore(), instruction).get(0).getAccountNumber() + " on "
                                + Store.format("yyyy-MM-dd").format(PaymentsHandlers.date(instruction.get("executionDate"))),
                        "To account " + credit.getAccountNumber() + " (" + credit.getAccountName() + ")",
                        "Amount " + credit.getCurrency() + " " + credit.getAmount(), "Reference " + credit.getDescription()));
            }
        }
        return advice;
    }

    /**
     * An own-transfer batch with its instructions (a row per debit account of each) and audit
     * trail, for ManageBatchOwnTransferView; a batch that is not an own-transfer batch is refused.
     */
    private static TransferObject batchDetails(Request request)
    {
        InstructionGroupQueryTO query = request.getTO();
        Map<String, Object> group = PaymentsHandlers.group(request, query.getInstructionGroupKey());
        Map<String, Object> profile = request.getStore().first("paymentprofiles", "entityKey", group.get("paymentTypeKey"));
        if (profile != null && !"InterAccountTransfer".equals(profile.get("bankingServiceName")))
        {
            throw Refusal.error("HistoryOrm", "No own-transfer batch " + query.getInstructionGroupKey());
        }
        Map<String, Object> batch = PaymentsHandlers.batchRow(group);
        batch.put("displayAmount", group.get("amount"));
        batch.put("displayCurrency", group.get("currencyCode"));
        InstructionGroupDetailsTO details = Store.toBean(batch, InstructionGroupDetailsTO.class);
        details.setPaymentTypeKey(profile == null ? null : Long.valueOf(profile.get("entityKey").toString()));
        details.setPaymentType(profile == null ? null : (String) profile.get("customerPaymentProfileName"));
        details.setCanRepair("CR".equals(group.get("statusCode")));
        Map<String, Object> customer = request.getStore().first("customers", "customerKey", group.get("customerKey"));
        details.setCustomerName(customer == null ? null : (String) customer.get("name"));
        details.setCustomerId(customer == null ? null : (String) customer.get("displayCode"));
        List<InstructionTO> instructions = new ArrayList<InstructionTO>();
        for (Map<String, Object> instruction : request.getStore().find("instructions", "instructionGroupKey", group.get("entityKey")))
        {
            List<TransactionCRUDTO> debits = PaymentsHandlers.debits(request.getStore(), instruction);
            for (TransactionCRUDTO debit : debits)
            {
                Map<String, Object> row = PaymentsHandlers.instructionRow(request.getStore(), instruction);
                row.put("submissionMechanism", group.get("submissionMechanism"));
                row.put("totalDebitTransactions", Integer.valueOf(debits.size()));
                // a transfer from several accounts is a row per debit account with its amount (the screens add them up)
                row.put("fromAccount", debit.getAccountNumber());
                row.put("debitAccountCurrency", debit.getAccountCurrency());
                // the audit reports print the payment type, and a domestic (ZA) batch's own status as its final status
                row.put("paymentType", details.getPaymentType());
                row.put("countryCode", debit.getCountryCode());
                row.put("instructionAmount", debit.getAmount());
                row.put("totalTransactions", String.valueOf(row.get("totalCreditTransactions")));
                List<Map<String, Object>> credits = PaymentsHandlers.credits(request.getStore(), instruction);
                row.put("successfulAndFailedTransactions", credits.stream().filter(c -> "TS".equals(c.get("statusCode"))).count() + "/"
                        + credits.stream().filter(c -> "TF".equals(c.get("statusCode"))).count());
                // The batch screens check the instrument of each transfer (may it be batched?).
                row.put("instrumentKey", instruction.get("instrumentID"));
                instructions.add(Store.toBean(row, InstructionTO.class));
            }
        }
        details.setInstructions(instructions);
        details.setInstructionCount(instructions.size());
        details.setInstructionAudits(PaymentsHandlers.audits(request.getStore(), group.get("entityKey"), group));
        return details;
    }

    /**
     * The rows of the audit reports of the session customer's own-transfer batch (entityKey; searchType the report): a row
     * per debit account of each transfer, in the order the batch details list them, with the transfer's key, status, value
     * date (its action date), amount from that account and credits, and a transaction detail per credit. The batch screen
     * adds the debit accounts, statuses as text, totals and audit trail.
     */
    private static TransferObject auditReportRows(Request request)
    {
        InstructionQueryTO query = request.getTO();
        Store store = request.getStore();
        Map<String, Object> group = PaymentsHandlers.group(request, query.getEntityKey());
        List<IARBatchInstructionDetailsTO> rows = new ArrayList<IARBatchInstructionDetailsTO>();
        for (Map<String, Object> instruction : store.find("instructions", "instructionGroupKey", group.get("entityKey")))
        {
            for (TransactionCRUDTO debit : PaymentsHandlers.debits(store, instruction))
            {
                IARBatchInstructionDetailsTO row = new IARBatchInstructionDetailsTO();
                row.setInstructionKey(Long.valueOf(instruction.get("entityKey").toString()));
                row.setInstructionStatus((String) instruction.get("statusCode"));
                row.setActionDate(Store.format("yyyy-MM-dd").format(PaymentsHandlers.date(instruction.get("executionDate"))));
                row.setFxOnInstruction("".equals(instruction.get("fxOnInstruction")) ? null : (String) instruction.get("fxOnInstruction"));
                row.setDebitAccCurrency(debit.getAccountCurrency());
                row.setTransferCurrency((String) instruction.get("currencyCode"));
                row.setTransferAmount(debit.getAmount());
                row.setCreditTransactions(PaymentsHandlers.creditTOs(store, instruction));
                row.setBatchInstrTxnDetailsTO(new ArrayList<IARBatchInstrTxnDetailsTO>());
                for (TransactionCRUDTO credit : row.getCreditTransactions())
                {
                    IARBatchInstrTxnDetailsTO transaction = new IARBatchInstrTxnDetailsTO();
                    transaction.setAccountNumber(credit.getAccountNumber());
                    transaction.setInstCurrency(credit.getCurrency());
                    transaction.setInstrucTotal(credit.getAmount());
                    transaction.setStatus(credit.getStatusCode());
                    row.getBatchInstrTxnDetailsTO().add(transaction);
                }
                rows.add(row);
            }
        }
        InterimAuditBatchDetailsReportTO report = new InterimAuditBatchDetailsReportTO();
        report.setBatchInstructionDetails(rows);
        return report;
    }

    /**
     * How a transaction of the instrument is shown: its amount hidden while priced (hideAmount Y),
     * Domestic or CrossBorder (domXborder), with charges chosen on the transaction (chargesPaidBy Y).
     */
    private static TransferObject instrumentDetails(Request request)
    {
        InstrumentQueryTO query = request.getTO();
        Map<String, Object> instrument = request.getStore().first("instruments", "instrumentID", query.getEntityKey());
        InstrumentDetailsTO details = new InstrumentDetailsTO();
        details.setHideAmount(yes(instrument, "hideAmount") ? "YES" : "NO");
        details.setCrossBorder(instrument == null ? null : (String) instrument.get("domXborder"));
        details.setChargesOnTransaction(yes(instrument, "chargesPaidBy") ? "YES" : "NO");
        details.setDisplayIBANOnInstruction("NO");
        return details;
    }

    private static boolean yes(Map<String, Object> row, String column)
    {
        return row != null && ("Y".equalsIgnoreCase(String.valueOf(row.get(column))) || "YES".equalsIgnoreCase(String.valueOf(row.get(column))));
    }

    /** Whether the cut-off time of a transfer of the session customer's batch has passed, by the limit check's rule. */
    private static TransferObject cutoffCheck(Request request)
    {
        CutoffTimeTO result = new CutoffTimeTO();
        result.setCutoffTimeExceeded(PaymentsHandlers.cutOffPassed(request.getStore(),
                PaymentsHandlers.group(request, ((InstructionGroupDetailsTO) request.getTO()).getInstructionGroupKey())));
        return result;
    }

    /** The status codes of the instructions of the session customer's batch. */
    private static TransferObject instructionStatuses(Request request)
    {
        EntityKeyQueryTO query = request.getTO();
        Map<String, Object> group = PaymentsHandlers.group(request, query.getEntityKey());
        List<String> statuses = new ArrayList<String>();
        for (Map<String, Object> instruction : request.getStore().find("instructions", "instructionGroupKey", group.get("entityKey")))
        {
            statuses.add((String) instruction.get("statusCode"));
        }
        TransactionStatusTO result = new TransactionStatusTO();
        result.setStatus(statuses);
        return result;
    }

    /**
     * The account nominated to pay the fees of an instruction's debit account (billingaccounts);
     * an empty account when none is nominated. The instruction key comes as nominatedAccountKey.
     */
    private static TransferObject instructionBillingAccount(Request request)
    {
        InstructionCRUDTO query = request.getTO();
        Map<String, Object> instruction = PaymentsHandlers.instruction(request, query.getNominatedAccountKey());
        Map<String, Object> nominated = request.getStore().first("billingaccounts", "orderingAccountKey", instruction.get("fromAccountKey"));
        if (nominated == null)
        {
            return new AccountTO();
        }
        AccountTO ordering = new AccountTO();
        ordering.setEntityKey(Long.valueOf(instruction.get("fromAccountKey").toString()));
        return billingAccount(new Request(request.getFunction(), request.getMethod(), ordering, request.getStore(), request.getUser()));
    }

    /**
     * The account the fees of a transfer from the ordering account are billed to: the one
     * nominated for it (billingaccounts), else the ordering account itself.
     */
    private static TransferObject billingAccount(Request request)
    {
        AccountTO ordering = request.getTO();
        Store store = request.getStore();
        Map<String, Object> nominated = store.first("billingaccounts", "orderingAccountKey", ordering.getEntityKey());
        Map<String, Object> account = PaymentsHandlers.account(store, nominated == null ? ordering.getEntityKey() : nominated.get("billingAccountKey"));
        if (account == null || !String.valueOf(account.get("customerKey")).equals(String.valueOf(request.getCustomerKey())))
        {
            throw Refusal.error("HistoryOrm", "No account " + ordering.getEntityKey());
        }
        Map<String, Object> row = PaymentsHandlers.accountRow(store, account);
        AccountTO billing = new AccountTO();
        billing.setEntityKey(PaymentsHandlers.accountId(account));
        billing.setDomesticAccountNumber((String) account.get("accountNumber"));
        billing.setAccountName((String) account.get("accountName"));
        billing.setCurrency((String) account.get("currencyCode"));
        billing.setSwiftBicCode((String) row.get("bicCode"));
        billing.setDomesticBranchIdentifier((String) account.get("branchCode"));
        billing.setAccountType(ordering.getAccountType());
        billing.setAgreementAccountKey(ordering.getAgreementAccountKey());
        return billing;
    }

    /**
     * The indicative rate between two currencies (fxrates: 1 baseCurrency = rate quoteCurrency),
     * quoted as Multiplier from the base currency and Divisor from the quote currency; 1 for the
     * same currency. An unknown pair is refused.
     */
    static FXResultTO rate(Store store, FXQueryTO query)
    {
        String from = query.getOriginatingCurrencyCode();
        String to = query.getTargetCurrencyCode();
        FXResultTO result = new FXResultTO();
        if (from != null && from.equalsIgnoreCase(to))
        {
            result.setCurrencyPair(from + "/" + to);
            result.setEffectiveRate(BigDecimal.ONE);
            result.setQuotationMethod("Multiplier");
            return result;
        }
        Map<String, Object> row = store.first("fxrates", "baseCurrency", from, "quoteCurrency", to);
        boolean multiplier = row != null;
        if (row == null)
        {
            row = store.first("fxrates", "baseCurrency", to, "quoteCurrency", from);
        }
        if (from == null || to == null || row == null)
        {
            throw Refusal.error("FX", "No rate for " + from + "/" + to);
        }
        result.setCurrencyPair(row.get("baseCurrency") + "/" + row.get("quoteCurrency"));
        result.setEffectiveRate(new BigDecimal(row.get("rate").toString()));
        result.setQuotationMethod(multiplier ? "Multiplier" : "Divisor");
        return result;
    }

    /** The own-transfer type of the session customer's profile, with its agreement key. */
    private static TransferObject transferType(Request request)
    {
        PaymentTypeTO query = request.getTO();
        Map<String, Object> profile = request.getStore().first("paymentprofiles", "entityKey", query.getPaymentTypeKey(), "customerKey",
                request.getCustomerKey());
        if (profile == null)
        {
            throw Refusal.error("HistoryOrm", "No transfer type " + query.getPaymentTypeKey());
        }
        TransferTypeCRUDTO type = new TransferTypeCRUDTO();
        type.setTransferTypeKey(String.valueOf(profile.get("entityKey")));
        type.setName((String) profile.get("customerPaymentProfileName"));
        type.setAgreementKey(Long.valueOf(profile.get("entityKey").toString()));
        type.setAgreementName((String) profile.get("bankingServiceName"));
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
     * The customer's active accounts, each both a debit and a credit account of an own transfer, and
     * the instruments of the banking service with their transaction types.
     */
    static TransferObject accounts(Request request)
    {
        PaymentAccountQueryTO query = request.getTO();
        Store store = request.getStore();
        List<PaymentAccountTO> accounts = new ArrayList<PaymentAccountTO>();
        for (Map<String, Object> account : store.find("accounts", "customerKey", request.getCustomerKey(), "statusCode", "ACTIVE"))
        {
            accounts.add(Store.toBean(PaymentsHandlers.accountRow(store, account), PaymentAccountTO.class));
        }
        List<InstrumentTO> instruments = new ArrayList<InstrumentTO>();
        for (Map<String, Object> row : store.find("instruments", "instrumentClassification", query.getBankingServiceName()))
        {
            Map<String, Object> instrument = new HashMap<String, Object>(row);
            instrument.put("postingOptions", split(row.get("postingOptions")));
            instrument.put("fundingOptions", split(row.get("fundingOptions")));
            instrument.put("rateRequestTypes", split(row.get("rateRequestTypes")));
            InstrumentTO instrumentTO = Store.toBean(instrument, InstrumentTO.class);
            instrumentTO.setInstrumentTransactionTypeTOs(Store.toBeans(store.find("instrumenttransactiontypes", "instrumentID",
                    row.get("instrumentID")), InstrumentTransactionTypeTO.class));
            instruments.add(instrumentTO);
        }
        PaymentAccountListTO accountList = new PaymentAccountListTO();
        accountList.setDebitAccountList(accounts);
        accountList.setCreditAccountList(new ArrayList<PaymentAccountTO>(accounts));
        accountList.setInstrumentList(instruments);
        SetupPaymentScreenTO setup = new SetupPaymentScreenTO();
        setup.setPaymentAccountListTO(accountList);
        setup.setFutureDateThreshold(30);
        return setup;
    }

    private static String[] split(Object text)
    {
        return text == null || "".equals(text) ? new String[0] : String.valueOf(text).split("\\|");
    }

    /**
     * Checks a captured transfer: a debit and at least one credit, each credit to another account
     * than the debit and for an amount above zero (an error per failing credit, by its row); one
     * priced by request for quote carries the accepted quote on each credit.
     */
    /**
     * Checks one own transfer (before it is added to a batch) and answers it back with the name of
     * its transfer type filled in; the screens of the batch take the type from it.
     */
    private static ResultTO validate(Request request)
    {
        InstructionCRUDTO instruction = request.getTO();
        ResultTO result = check(instruction);
        IssueTO quote = result.getIssues().isEmpty() ? FxHandlers.requestForQuote(instruction, false) : null;
        if (quote != null)
        {
            result.getIssues().add(quote);
        }
        Map<String, Object> profile = request.getStore().first("paymentprofiles", "entityKey", instruction.getCustomerPaymentProfileKey(),
                "customerKey", request.getCustomerKey());
        if (profile != null && instruction.getCustomerPaymentProfileName() == null)
        {
            instruction.setCustomerPaymentProfileName((String) profile.get("customerPaymentProfileName"));
        }
        // The batch screens show the instruction's total and number of accounts credited.
        BigDecimal total = BigDecimal.ZERO;
        int credits = 0;
        for (TransactionCRUDTO credit : instruction.getCreditTransactions() == null ? new ArrayList<TransactionCRUDTO>()
                : instruction.getCreditTransactions())
        {
            total = credit.getAmount() == null ? total : total.add(credit.getAmount());
            credits++;
            // The edit screen shows the credited account from the IBAN field.
            if (credit.getAccountIbanNumber() == null)
            {
                credit.setAccountIbanNumber(credit.getAccountNumber());
            }
        }
        instruction.setBatchTotal(total);
        instruction.setTotalNumberOfCreditTransactions(credits);
        instruction.setTotalNumberOfCreditTxns(Long.valueOf(credits));
        result.setTransferObject(instruction);
        return result;
    }

    static ResultTO check(InstructionCRUDTO instruction)
    {
        List<IssueTO> issues = new ArrayList<IssueTO>();
        if (instruction.getDebitTransactions() == null || instruction.getDebitTransactions().isEmpty()
                || instruction.getCreditTransactions() == null || instruction.getCreditTransactions().isEmpty())
        {
            issues.add(PaymentsHandlers.issue("ERROR", "HistoryOrm", "ERRnoTransactionsForInstruction", null));
        }
        else
        {
            TransactionCRUDTO debit = instruction.getDebitTransactions().get(0);
            int row = 1;
            for (TransactionCRUDTO credit : instruction.getCreditTransactions())
            {
                if (credit.getAccountNumber() != null && credit.getAccountNumber().equals(debit.getAccountNumber()))
                {
                    issues.add(PaymentsHandlers.issue("ERROR", "HistoryOrm", "PAY_ERRsameDebitAndCreditAccount", Integer.valueOf(row)));
                }
                if (credit.getAmount() == null || credit.getAmount().signum() <= 0)
                {
                    issues.add(PaymentsHandlers.issue("ERROR", "HistoryOrm", "ERRamountGreaterThanZero", Integer.valueOf(row)));
                }
                row++;
            }
            // A transfer priced by request for quote needs a quote the customer accepted first (170103:
            // the client then asks the dealing service for one and, once accepted, sends it again).
            if ("Request for quote".equalsIgnoreCase(instruction.getRateRequestType()) && !quoted(instruction.getCreditTransactions()))
            {
                issues.add(PaymentsHandlers.issue("ERROR", "HistoryOrm", "170103", null));
            }
        }
        ResultTO result = new ResultTO();
        result.setIssues(issues);
        return result;
    }

    private static boolean quoted(List<TransactionCRUDTO> credits)
    {
        for (TransactionCRUDTO credit : credits)
        {
            if (credit.getTransactionExchangeRateList() == null || credit.getTransactionExchangeRateList().isEmpty())
            {
                return false;
            }
        }
        return true;
    }

    /**
     * Stores a captured own-transfer batch, awaiting authorisation, with its instructions and their
     * credits, after checking each instruction; answers the batch key.
     */
    static ResultTO saveBatch(Request request)
    {
        InstructionGroupCRUDTO batch = request.getTO();
        Store store = request.getStore();
        List<InstructionCRUDTO> instructions = batch.getInstructionCRUDTOList() == null ? new ArrayList<InstructionCRUDTO>()
                : batch.getInstructionCRUDTOList().getInstructionListCRUDTO();
        if (instructions.isEmpty())
        {
            return PaymentsHandlers.result(PaymentsHandlers.issue("ERROR", "HistoryOrm", "PAY_ERRnoInstructionsInBatch", null));
        }
        BigDecimal total = BigDecimal.ZERO;
        for (InstructionCRUDTO instruction : instructions)
        {
            ResultTO checked = check(instruction);
            if (!checked.getIssues().isEmpty())
            {
                return checked;
            }
            IssueTO quote = FxHandlers.requestForQuote(instruction, batch.getSkipAllMetroValidations());
            if (quote != null)
            {
                // the batch goes back with the quote's rate on the debit, for the screen to confirm the deal
                checked.getIssues().add(quote);
                checked.setTransferObject(batch);
                return checked;
            }
            total = total.add(amount(instruction));
        }
        Map<String, Object> row = new HashMap<String, Object>();
        row.put("customerKey", request.getCustomerKey());
        row.put("instructionType", "IAT");
        row.put("statusCode", "AA");
        row.put("reference", batch.getCustomerInstructionGroupRef() != null ? batch.getCustomerInstructionGroupRef()
                : instructions.get(0).getDebitTransactions().get(0).getDescription());
        row.put("currencyCode", instructions.get(0).getCurrency());
        row.put("amount", total.toPlainString());
        row.put("paymentTypeKey", batch.getCustomerPaymentProfileKey() != null ? batch.getCustomerPaymentProfileKey()
                : instructions.get(0).getCustomerPaymentProfileKey());
        row.put("dateCreated", new Date());
        row.put("submissionMechanism", "Online creation");
        row.put("versionNumber", Long.valueOf(1));
        Map<String, Object> group = store.insert(PaymentsHandlers.GROUPS, row);
        PaymentsHandlers.audit(request, group.get("entityKey"), "create");
        for (InstructionCRUDTO instruction : instructions)
        {
            PaymentsHandlers.storeInstruction(store, request.getCustomerKey(), group, instruction);
        }
        return PaymentsHandlers.result(PaymentsHandlers.issue("INFO", null, "PAY_MSGsuccessfulOwnTransfer", group.get("entityKey")));
    }

    /** The amount an own transfer moves: the sum of its credits; stored on the instruction as well. */
    private static BigDecimal amount(InstructionCRUDTO instruction)
    {
        BigDecimal amount = BigDecimal.ZERO;
        for (TransactionCRUDTO credit : instruction.getCreditTransactions())
        {
            amount = credit.getAmount() == null ? amount : amount.add(credit.getAmount());
        }
        instruction.setAmount(amount.toPlainString());
        return amount;
    }

    /**
     * Replaces the instructions of an own-transfer batch awaiting repair (CR) by the repaired ones,
     * after checking each; the batch then awaits authorisation again.
     */
    static ResultTO repairBatch(Request request)
    {
        InstructionGroupCRUDTO batch = request.getTO();
        Store store = request.getStore();
        Map<String, Object> group = PaymentsHandlers.group(request, batch.getInstructionGroupKey());
        if (!"CR".equals(group.get("statusCode")))
        {
            return PaymentsHandlers.result(PaymentsHandlers.issue("ERROR", "HistoryOrm", "PAY_ERRbatchNotInRepair", group.get("entityKey")));
        }
        List<InstructionCRUDTO> instructions = batch.getInstructionCRUDTOList() == null ? new ArrayList<InstructionCRUDTO>()
                : batch.getInstructionCRUDTOList().getInstructionListCRUDTO();
        if (instructions.isEmpty())
        {
            return PaymentsHandlers.result(PaymentsHandlers.issue("ERROR", "HistoryOrm", "PAY_ERRnoInstructionsInBatch", null));
        }
        BigDecimal total = BigDecimal.ZERO;
        for (InstructionCRUDTO instruction : instructions)
        {
            ResultTO checked = check(instruction);
            if (!checked.getIssues().isEmpty())
            {
                return checked;
            }
            total = total.add(amount(instruction));
        }
        for (Map<String, Object> old : store.find(PaymentsHandlers.INSTRUCTIONS, "instructionGroupKey", group.get("entityKey")))
        {
            List<Map<String, Object>> credits = PaymentsHandlers.credits(store, old);
            store.delete(PaymentsHandlers.TRANSACTIONS, credits::contains);
            store.delete(PaymentsHandlers.FX_UTILISATIONS, Store.matching("instructionKey", old.get("entityKey")));
        }
        store.delete(PaymentsHandlers.INSTRUCTIONS, Store.matching("instructionGroupKey", group.get("entityKey")));
        Map<String, Object> values = new HashMap<String, Object>();
        values.put("amount", total.toPlainString());
        store.update(PaymentsHandlers.GROUPS, Store.matching("entityKey", group.get("entityKey")), values);
        for (InstructionCRUDTO instruction : instructions)
        {
            PaymentsHandlers.storeInstruction(store, request.getCustomerKey(), group, instruction);
        }
        PaymentsHandlers.changeStatus(request, store.first(PaymentsHandlers.GROUPS, "entityKey", group.get("entityKey")), "repair");
        // no issue: the repair screen submits again while any issue is left
        return new ResultTO();
    }
}
