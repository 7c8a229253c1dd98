package za.co.sb.stubs.server;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import za.co.sb.core.common.to.EntityKeyQueryTO;
import za.co.sb.core.common.to.IssueTO;
import za.co.sb.core.common.to.ResultTO;
import za.co.sb.core.common.to.StringParamQueryTO;
import za.co.sb.core.to.TransferObject;
import za.co.sb.payments.bopthirdpartyservice.to.ARMRequestResponseQueryTO;
import za.co.sb.payments.bopthirdpartyservice.to.BOPSystemAuditQueryTO;
import za.co.sb.payments.bopthirdpartyservice.to.BOPThirdPartyQueryTO;
import za.co.sb.payments.bopthirdpartyservice.to.LoanRequestResponseQueryTO;
import za.co.sb.payments.docsighting.to.TransferDocCRUDTO;
import za.co.sb.payments.instructionservice.to.AlertDetailsListTO;
import za.co.sb.payments.instructionservice.to.AlertDetailsTO;
import za.co.sb.payments.instructionservice.to.BopCodeListTO;
import za.co.sb.payments.instructionservice.to.BopCodeQueryTO;
import za.co.sb.payments.instructionservice.to.TransactionAlertCRUDTO;
import za.co.sb.payments.instructionservice.to.AddressTO;
import za.co.sb.payments.instructionservice.to.AuthorisationResponseTO;
import za.co.sb.payments.instructionservice.to.ComplainceRequestResponseListTO;
import za.co.sb.payments.instructionservice.to.ComplianceRequestTO;
import za.co.sb.payments.instructionservice.to.ComplianceResponseTO;
import za.co.sb.payments.instructionservice.to.CustomerPaymentBatchTO;
import za.co.sb.payments.instructionservice.to.CustomerPaymentProfileTO;
import za.co.sb.payments.instructionservice.to.CutoffTimeTO;
import za.co.sb.payments.instructionservice.to.InstructionActionCRUDTO;
import za.co.sb.payments.instructionservice.to.InstructionActionResultTO;
import za.co.sb.payments.instructionservice.to.InstructionAuditListTO;
import za.co.sb.payments.instructionservice.to.InstructionAuditTO;
import za.co.sb.payments.instructionservice.to.InstructionCRUDTO;
import za.co.sb.payments.instructionservice.to.InstructionCRUDTOList;
import za.co.sb.payments.instructionservice.to.InstructionDetailsTO;
import za.co.sb.payments.instructionservice.to.InstructionGroupActionCRUDTO;
import za.co.sb.payments.instructionservice.to.InstructionGroupCRUDTO;
import za.co.sb.payments.instructionservice.to.InstructionGroupDetailsTO;
import za.co.sb.payments.common.to.instruction.InstructionQueryTO;
import za.co.sb.payments.instructionservice.to.InstructionGroupListTO;
import za.co.sb.payments.instructionservice.to.InstructionGroupQueryTO;
import za.co.sb.payments.instructionservice.to.InstructionGroupTO;
import za.co.sb.payments.instructionservice.to.InstructionListTO;
import za.co.sb.payments.instructionservice.to.InstructionStatusTO;
import za.co.sb.payments.instructionservice.to.InstructionTO;
import za.co.sb.payments.instructionservice.to.InstrumentTO;
import za.co.sb.payments.instructionservice.to.MultipleAuthTO;
import za.co.sb.payments.instructionservice.to.OverallCustomerLimitTO;
import za.co.sb.payments.instructionservice.to.PaymentAccountListTO;
import za.co.sb.payments.instructionservice.to.PaymentAccountQueryTO;
import za.co.sb.payments.instructionservice.to.PaymentAccountTO;
import za.co.sb.payments.instructionservice.to.PaymentProfileListTO;
import za.co.sb.payments.instructionservice.to.PossibleComplianceTypesTO;
import za.co.sb.payments.instructionservice.to.SetupPaymentScreenTO;
import za.co.sb.payments.instructionservice.to.TransactionCRUDTO;
import za.co.sb.payments.instructionservice.to.TransactionExchangeRateCRUDTO;
import za.co.sb.payments.instructionservice.to.TransferAgainQueryTO;
import za.co.sb.payments.instructionservice.to.TransferDocTO;
import za.co.sb.payments.instructionservice.to.VersionedInstructionGroupTO;
import za.co.sb.payments.instructionservice.to.report.FileErrorReport;

/**
 * Stands in for the server's third-party payment services: payment profiles and the accounts and
 * instruments of a profile, the payment batches (instructiongroups, instructionType TPP) with their
 * instructions (instructions) and credits (transactions), the batch and instruction actions
 * (authorise, approve, decline, stop, cancel, delete, interim audit, re-release) that move the
 * stored status and write an audit entry (instructionaudits), batch capture and repair, and the
 * audit reports built from the stored batch.
 */
public class PaymentsHandlers implements Handlers
{
    static final String GROUPS = "instructiongroups";
    static final String INSTRUCTIONS = "instructions";
    static final String TRANSACTIONS = "transactions";
    /** The pre-booked deal amounts the stored credits use. */
    static final String FX_UTILISATIONS = "fxutilisations";
    /** The debits of a transfer from several accounts (many-to-one), one per account; any other instruction has its one debit. */
    static final String DEBITS = "debits";
    static final String AUDITS = "instructionaudits";
    static final String AUDIT_DOMAIN = "paymentaudit";

    /** Search type of the batch screens to the stored instructionType. */
    private static final Map<String, String> TYPES = new HashMap<String, String>();

    /** The status a batch action leaves a batch in, by action and status before. */
    private static final Map<String, String> NEXT_STATUS = new HashMap<String, String>();

    /** The statuses a batch is in when its screen offers the action (ManageBatchInstructionButtonPanel). */
    private static final Map<String, String[]> ALLOWED = new HashMap<String, String[]>();

    static
    {
        TYPES.put("payments", "TPP");
        TYPES.put("owntransfers", "IAT");
        TYPES.put("collections", "CB");
        NEXT_STATUS.put("authorise", "IP");
        NEXT_STATUS.put("approve", "AA");
        NEXT_STATUS.put("audit", "AA");
        NEXT_STATUS.put("decline", "DC");
        NEXT_STATUS.put("stop", "ST");
        NEXT_STATUS.put("cancel", "NR");
        NEXT_STATUS.put("delete", "DL");
        NEXT_STATUS.put("repair", "AA");
        NEXT_STATUS.put("rerelease", "IP");
        ALLOWED.put("authorise", new String[] { "AA", "PA" });
        ALLOWED.put("approve", new String[] { "CA" });
        ALLOWED.put("audit", new String[] { "AI" });
        ALLOWED.put("decline", new String[] { "AA", "PA", "CA" });
        ALLOWED.put("stop", new String[] { "AA", "PA", "CA", "AI" });
        ALLOWED.put("cancel", new String[] { "CR" });
        ALLOWED.put("delete", new String[] { "AA", "PA", "CR" });
    }

    /** The statuses a batch search offers (logical name and stored codes). */
    private static final String[][] SEARCH_STATUSES = { { "AwaitingAuthorisation", "AA" }, { "PartiallyAuthorised", "PA" },
            { "AwaitingApproval", "CA" }, { "AwaitingRepair", "CR" }, { "AwaitingInterimAudit", "AI" }, { "InProgress", "IP" },
            { "Declined", "DC" }, { "Stopped", "ST" }, { "Cancelled", "NR" } };

    /** The statuses a payment (instruction) search offers besides the batch ones. */
    private static final String[][] INSTRUCTION_SEARCH_STATUSES = { { "InsufficientFunds", "IIF" } };

    public void register(StandInServer server)
    {
        server.on("PaymentProfileBean", "PaymentProfileList", this::paymentProfiles);
        server.on("PaymentAccountBean", "TPPPaymentAccountList", this::setupPaymentScreen);
        server.on("CustomerBean", "FetchCurrencyCode", this::referenceCurrency);
        server.on("LimitBean", "OverallLimitCheck", request -> overallLimit(request, "TPP"));
        server.on("LimitBean", "OverallTransferLimitCheck", request -> overallLimit(request, "IAT"));
        server.on("InstructionGroupBean", "InstructionGroupList", this::batchList);
        server.on("InstructionGroupBean", "CVAInstructionGroupSearchStatuses", request -> searchStatuses());
        server.on("InstructionBean", "CVAInstructionSearchStatuses", request -> instructionSearchStatuses());
        server.on("InstructionBean", "InstructionList", this::instructionList);
        server.on("InstructionGroupBean", "FetchInstructionGroupDetails", this::batchDetails);
        server.on("InstructionGroupBean", "FetchBatchListForMyAuthorisation", this::batchesForMyAuthorisation);
        server.on("InstructionGroupBean", "MultipleAuthorisation", request -> multipleAction(request, "authorise"));
        server.on("InstructionGroupBean", "MultipleDecline", request -> multipleAction(request, "decline"));
        server.on("InstructionGroupBean", "FetchFxInstructionCount", this::hasForeignExchange);
        server.on("InstructionGroupBean", "LimitCheck", this::limitCheck);
        server.on("InstructionGroupBean", "InstructionGroupAction", this::batchAction);
        server.on("InstructionGroupBean", "CreateTPPInstructionGroup", request -> saveBatch(request, false));
        server.on("InstructionGroupBean", "RepairTPPInstructionGroup", request -> saveBatch(request, true));
        server.on("InstructionGroupBean", "FetchTransferAgainBatchDetails", this::batchAsNewInstructions);
        server.on("InstructionBean", "FetchTPPInstructionDetails", this::instructionDetails);
        server.on("InstructionBean", "PaymentHistoryList", this::auditTrail);
        server.on("InstructionBean", "InstructionAction", this::instructionAction);
        server.on("InstructionGroupBean", "PaymentBatchAuditReport", this::batchReport);
        server.on("InstructionGroupBean", "FetchInstructionGroupVersion", this::batchVersion);
        server.on("InstructionBean", "fetchBillsForInstruction", this::billsOfInstructions);
        server.on("InstructionBean", "FetchCommissionTaxEnabledInstrumentKey", this::commissionTaxInstrument);
        server.on("InstructionBean", "fetchCommisionTaxWarningDetails", this::commissionTaxMessage);
        server.on("InstructionBean", "PaymentAuditReport", this::instructionReport);
        // BoP codes, the BoP form's checks against the outside systems and its audit, supporting
        // documents of an instruction, pay alerts resent
        server.on("InstructionBean", "BopCodeList", this::bopCodes);
        server.on("InstructionBean", "FetchBillerRegionObligations", this::billerRegionObligations);
        server.on("BOPThirdPartyBean", "IVSValidationCall", this::importVerification);
        server.on("BOPThirdPartyBean", "ARMValidationCall", this::dealerAuthorisation);
        server.on("BOPThirdPartyBean", "CCNValidationCall", this::customsClientNumber);
        server.on("BOPThirdPartyBean", "LoanValidationCall", this::loanReference);
        server.on("BOPThirdPartyBean", "SynthesisSystemAudit", this::synthesisAudit);
        server.on("DocSightingBean", "createDocument", this::document);
        server.on("InstructionBean", "ResendPayAlert", this::resendPayAlerts);
        server.on("InstructionBean", "FetchComplianceInfo", this::compliance);
    }

    // ------------------------------------------------------------------ profiles, accounts, instruments

    private TransferObject paymentProfiles(Request request)
    {
        StringParamQueryTO query = request.getTO();
        List<CustomerPaymentProfileTO> profiles = Store.toBeans(request.getStore().find("paymentprofiles", "customerKey",
                request.getCustomerKey(), "bankingServiceName", query == null ? null : query.getInputStringParam()),
                CustomerPaymentProfileTO.class);
        PaymentProfileListTO list = new PaymentProfileListTO();
        list.setPaymentProfiles(profiles);
        return list;
    }

    /** The customer's accounts to pay from and the instruments of the profile's banking service. */
    private TransferObject setupPaymentScreen(Request request)
    {
        PaymentAccountQueryTO query = request.getTO();
        Store store = request.getStore();
        List<PaymentAccountTO> accounts = new ArrayList<PaymentAccountTO>();
        for (Map<String, Object> account : store.find("accounts", "customerKey", request.getCustomerKey(), "statusCode", "ACTIVE"))
        {
            accounts.add(Store.toBean(accountRow(store, account), PaymentAccountTO.class));
        }
        List<InstrumentTO> instruments = new ArrayList<InstrumentTO>();
        for (Map<String, Object> row : store.find("instruments", "instrumentClassification", query.getBankingServiceName()))
        {
            Map<String, Object> instrument = new HashMap<String, Object>(row);
            instrument.put("postingOptions", options(row.get("postingOptions")));
            instrument.put("fundingOptions", options(row.get("fundingOptions")));
            instrument.put("rateRequestTypes", options(row.get("rateRequestTypes")));
            InstrumentTO instrumentTO = Store.toBean(instrument, InstrumentTO.class);
            // the ad hoc beneficiary capture reads the pay-alert setting of the instrument's transaction type
            instrumentTO.setInstrumentTransactionTypeTOs(Store.toBeans(store.find("instrumenttransactiontypes", "instrumentID",
                    row.get("instrumentID")), za.co.sb.payments.instructionservice.to.InstrumentTransactionTypeTO.class));
            instruments.add(instrumentTO);
        }
        PaymentAccountListTO accountList = new PaymentAccountListTO();
        accountList.setDebitAccountList(accounts);
        if ("Collection".equals(query.getBankingServiceName()))
        {
            accountList.setCreditAccountList(accounts); // a collection is made into the customer's accounts
        }
        accountList.setInstrumentList(instruments);
        SetupPaymentScreenTO setup = new SetupPaymentScreenTO();
        setup.setPaymentAccountListTO(accountList);
        setup.setFutureDateThreshold(30);
        setup.setChargesPaidBy(new String[] { "OUR", "SHA", "BEN" });
        return setup;
    }

    /** An account row with the names the payment screens use and its bank's country. */
    static Map<String, Object> accountRow(Store store, Map<String, Object> account)
    {
        Map<String, Object> row = new HashMap<String, Object>(account);
        Map<String, Object> bank = store.first("banks", "bankId", account.get("bankId"));
        row.put("accountID", accountId(account));
        row.put("domesticAccountNumber", account.get("accountNumber"));
        row.put("baseCurrencyCode", account.get("currencyCode"));
        row.put("accountTypeCode", account.get("accountType"));
        row.put("sortCode", account.get("branchCode"));
        row.put("bicCode", bank == null ? null : bank.get("bic"));
        row.put("countryCode", bank == null ? null : bank.get("countryCode"));
        return row;
    }

    /**
     * The key the payment screens know an account by: its account number as a number (they read
     * the key back from the account number of a payment's debit).
     */
    static Long accountId(Map<String, Object> account)
    {
        return Long.valueOf(String.valueOf(account.get("accountNumber")));
    }

    /** The account with the key (accountId) or the store's entity key (seeded instructions). */
    static Map<String, Object> account(Store store, Object key)
    {
        for (Map<String, Object> account : store.rows("accounts"))
        {
            if (String.valueOf(key).equals(String.valueOf(account.get("entityKey"))) || String.valueOf(key).equals(String.valueOf(accountId(account))))
            {
                return account;
            }
        }
        return null;
    }

    private static String[] options(Object text)
    {
        return text == null || "".equals(text) ? new String[0] : String.valueOf(text).split("\\|");
    }

    /** The currency of the customer's country. */
    private TransferObject referenceCurrency(Request request)
    {
        Map<String, Object> customer = request.getStore().first("customers", "customerKey", request.getCustomerKey());
        Map<String, Object> country = customer == null ? null : request.getStore().first("countries", "countryCode", customer.get("country"));
        CustomerPaymentBatchTO batch = new CustomerPaymentBatchTO();
        batch.setCustomerReferenceCurrency(country == null ? null : (String) country.get("currencyCode"));
        return batch;
    }

    private TransferObject overallLimit(Request request, String type)
    {
        OverallCustomerLimitTO limit = new OverallCustomerLimitTO();
        limit.setLimitExist(request.getStore().first("overalllimits", "customerKey", request.getCustomerKey(), "instructionType", type) != null);
        return limit;
    }

    // ------------------------------------------------------------------ batches

    private TransferObject batchList(Request request)
    {
        InstructionGroupQueryTO query = request.getTO();
        InstructionGroupListTO list = new InstructionGroupListTO();
        list.setInstructionGroups(Store.toBeans(batchRows(request, query), InstructionGroupTO.class));
        return list;
    }

    /** The customer's batches of the query's type matching its criteria, as list rows. */
    private List<Map<String, Object>> batchRows(Request request, InstructionGroupQueryTO query)
    {
        Store store = request.getStore();
        String[] statuses = query.getInstructionStatusCodes();
        List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> group : store.find(GROUPS, "customerKey", request.getCustomerKey(), "instructionType",
                TYPES.get(query.getSearchType()), "entityKey", query.getInstructionGroupKey()))
        {
            Map<String, Object> row = batchRow(group);
            Map<String, Object> profile = store.first("paymentprofiles", "entityKey", group.get("paymentTypeKey"));
            row.put("paymentType", profile == null ? null : profile.get("customerPaymentProfileName"));
            row.put("paymentTypeName", row.get("paymentType"));
            Date created = (Date) row.get("dateCreated");
            if ((statuses == null || statuses.length == 0 || java.util.Arrays.asList(statuses).contains(group.get("statusCode")))
                    && contains(group.get("reference"), query.getCustReference()) && contains(group.get("fileName"), query.getFileName())
                    && (query.getFromDate() == null || created == null || !created.before(query.getFromDate()))
                    && (query.getToDate() == null || created == null || !created.after(query.getToDate()))
                    && (empty(query.getBeneficiaryName()) || !store.find(TRANSACTIONS, row2 -> group.get("entityKey").toString()
                            .equals(String.valueOf(row2.get("instructionGroupKey"))) && contains(row2.get("beneficiaryName"),
                                    query.getBeneficiaryName())).isEmpty()))
            {
                rows.add(row);
            }
        }
        return rows;
    }

    /** A batch row with the names of the batch transfer objects. */
    static Map<String, Object> batchRow(Map<String, Object> group)
    {
        Map<String, Object> row = new LinkedHashMap<String, Object>(group);
        row.put("instructionGroupKey", group.get("entityKey"));
        row.put("status", group.get("statusCode"));
        row.put("customerBatchReference", group.get("reference"));
        row.put("currency", group.get("currencyCode"));
        row.put("dateCreated", date(group.get("dateCreated")));
        row.put("versionNumber", group.get("versionNumber"));
        row.put("version", group.get("versionNumber"));
        return row;
    }

    private static boolean empty(String text)
    {
        return text == null || text.trim().isEmpty();
    }

    private static boolean contains(Object value, String part)
    {
        return empty(part) || (value != null && value.toString().toLowerCase().contains(part.trim().toLowerCase()));
    }

    /** A stored date: a Date, milliseconds, yyyy-MM-dd[ HH:mm:ss], or days from the store's seeding ("-2", "+3"). */
    static Date date(Object value)
    {
        if (value instanceof Date || value == null || "".equals(value))
        {
            return value instanceof Date ? (Date) value : null;
        }
        if (value instanceof Number)
        {
            return new Date(((Number) value).longValue());
        }
        String text = value.toString();
        if (text.matches("[+-]\\d+"))
        {
            java.util.Calendar day = java.util.Calendar.getInstance(Store.ZONE);
            day.setTimeInMillis(Store.SEEDED);
            day.add(java.util.Calendar.DAY_OF_MONTH, Integer.parseInt(text));
            return day.getTime();
        }
        try
        {
            return Store.format(text.length() > 10 ? "yyyy-MM-dd HH:mm:ss" : "yyyy-MM-dd").parse(text);
        }
        catch (java.text.ParseException e)
        {
            throw new IllegalStateException("Not a date: " + value, e);
        }
    }

    private TransferObject searchStatuses()
    {
        List<InstructionStatusTO> statuses = new ArrayList<InstructionStatusTO>();
        for (String[] status : SEARCH_STATUSES)
        {
            InstructionStatusTO statusTO = new InstructionStatusTO();
            statusTO.setLogicalName(status[0]);
            statusTO.setPhyicalNames(new String[] { status[1] });
            statuses.add(statusTO);
        }
        InstructionListTO list = new InstructionListTO();
        list.setStatuses(statuses);
        return list;
    }

    private TransferObject instructionSearchStatuses()
    {
        InstructionListTO list = (InstructionListTO) searchStatuses();
        for (String[] status : INSTRUCTION_SEARCH_STATUSES)
        {
            InstructionStatusTO statusTO = new InstructionStatusTO();
            statusTO.setLogicalName(status[0]);
            statusTO.setPhyicalNames(new String[] { status[1] });
            list.getStatuses().add(statusTO);
        }
        return list;
    }

    /**
     * The customer's payments (instructions) of the search type: by logical status (or, from the
     * dashboard, a status code or "ForMyAuthorisation"/"ForMyRepair") and value date range.
     */
    private TransferObject instructionList(Request request)
    {
        InstructionQueryTO query = request.getTO();
        List<String> codes = new ArrayList<String>();
        String status = query.getPaymentStatus();
        for (String[] known : SEARCH_STATUSES)
        {
            if (known[0].equals(status))
            {
                codes.add(known[1]);
            }
        }
        for (String[] known : INSTRUCTION_SEARCH_STATUSES)
        {
            if (known[0].equals(status))
            {
                codes.add(known[1]);
            }
        }
        if ("ForMyAuthorisation".equalsIgnoreCase(status))
        {
            codes.addAll(java.util.Arrays.asList("AA", "PA"));
        }
        else if ("ForMyRepair".equalsIgnoreCase(status))
        {
            codes.add("CR");
        }
        else if (status != null && codes.isEmpty())
        {
            codes.add(status);
        }
        Store store = request.getStore();
        List<za.co.sb.payments.common.to.instruction.InstructionTO> instructions = new ArrayList<za.co.sb.payments.common.to.instruction.InstructionTO>();
        for (Map<String, Object> group : store.find(GROUPS, "customerKey", request.getCustomerKey(), "instructionType", TYPES.get(query.getSearchType())))
        {
            for (Map<String, Object> instruction : store.find(INSTRUCTIONS, "instructionGroupKey", group.get("entityKey")))
            {
                Date execution = date(instruction.get("executionDate"));
                if ((codes.isEmpty() || codes.contains(instruction.get("statusCode")))
                        && (query.getActionFromDate() == null || !execution.before(new Date(query.getActionFromDate())))
                        && (query.getActionToDate() == null || !execution.after(new Date(query.getActionToDate()))))
                {
                    Map<String, Object> row = instructionRow(store, instruction);
                    row.put("executionDate", execution);
                    row.put("instructionAmount", instruction.get("amount"));
                    row.put("totalCreditTransactions", Long.valueOf(credits(store, instruction).size()));
                    instructions.add(Store.toBean(row, za.co.sb.payments.common.to.instruction.InstructionTO.class));
                }
            }
        }
        za.co.sb.payments.common.to.instruction.InstructionListTO list = new za.co.sb.payments.common.to.instruction.InstructionListTO();
        list.setInstructions(instructions);
        return list;
    }

    /** The batch for the manage screen: its details, instructions and audit trail. */
    private TransferObject batchDetails(Request request)
    {
        EntityKeyQueryTO query = request.getTO();
        Map<String, Object> group = group(request, query.getEntityKey());
        InstructionGroupDetailsTO details = Store.toBean(batchRow(group), InstructionGroupDetailsTO.class);
        Map<String, Object> profile = request.getStore().first("paymentprofiles", "entityKey", group.get("paymentTypeKey"));
        details.setPaymentTypeKey(profile == null ? null : Long.valueOf(profile.get("entityKey").toString()));
        details.setPaymentType(profile == null ? null : (String) profile.get("customerPaymentProfileName"));
        details.setCanRepair("CR".equals(group.get("statusCode")));
        // the summary audit report is for a batch of the printing bank's customer, once final and domestic
        Map<String, Object> customer = request.getStore().first("customers", "customerKey", request.getCustomerKey());
        Map<String, Object> bank = customer == null ? null : request.getStore().first("banks", "bankId", customer.get("bankId"));
        details.setCustomerBIC(bank == null ? null : (String) bank.get("bic"));
        details.setFinal(java.util.Arrays.asList("IP", "IS", "IF", "PR", "MR").contains(group.get("statusCode")));
        details.setDomestic(true);
        List<InstructionTO> instructions = new ArrayList<InstructionTO>();
        for (Map<String, Object> instruction : request.getStore().find(INSTRUCTIONS, "instructionGroupKey", group.get("entityKey")))
        {
            Map<String, Object> instrument = request.getStore().first("instruments", "instrumentID", instruction.get("instrumentID"));
            details.setDomestic(details.isDomestic() && (instrument == null || "Domestic".equals(instrument.get("domXborder"))));
            Map<String, Object> row = instructionRow(request.getStore(), instruction);
            row.put("submissionMechanism", group.get("submissionMechanism"));
            instructions.add(Store.toBean(row, InstructionTO.class));
        }
        details.setInstructions(instructions);
        details.setInstructionCount(instructions.size());
        details.setInstructionAudits(audits(request.getStore(), group.get("entityKey"), group));
        return details;
    }

    /**
     * The report of a batch asked for (its action): the batch error report is the report of the uploaded
     * file the batch was made from (none for a batch made online); any other, the stored batch with its
     * instructions and audit trail.
     */
    private TransferObject batchReport(Request request)
    {
        InstructionGroupDetailsTO query = request.getTO();
        EntityKeyQueryTO key = new EntityKeyQueryTO();
        if ("PrintUploadErrorReportAction".equals(query.getAction()))
        {
            Map<String, Object> file = request.getStore().first(FileUploadHandlers.FILES, "customerKey", request.getCustomerKey(),
                    "instructionGroupKey", group(request, query.getInstructionGroupKey()).get("entityKey"));
            key.setEntityKey(file == null ? null : Long.valueOf(file.get("entityKey").toString()));
            return file == null ? new FileErrorReport() : new FileUploadHandlers().report(new Request(request.getFunction(),
                    request.getMethod(), key, request.getStore(), request.getUser()));
        }
        key.setEntityKey(query.getInstructionGroupKey());
        InstructionGroupDetailsTO report = (InstructionGroupDetailsTO) batchDetails(new Request(request.getFunction(),
                request.getMethod(), key, request.getStore(), request.getUser()));
        report.setAction(query.getAction());
        return report;
    }

    private TransferObject batchVersion(Request request)
    {
        InstructionGroupActionCRUDTO query = request.getTO();
        za.co.sb.core.common.to.LongTO version = new za.co.sb.core.common.to.LongTO();
        version.setValue(Long.valueOf(String.valueOf(group(request, query.getInstructionGroupKey()).get("versionNumber"))));
        return version;
    }

    /** The bills (bills table) paid by the given instructions. */
    private TransferObject billsOfInstructions(Request request)
    {
        za.co.sb.payments.bills.to.BillQueryTO query = request.getTO();
        List<za.co.sb.payments.instructionservice.to.BillsTO> bills = new ArrayList<za.co.sb.payments.instructionservice.to.BillsTO>();
        if (query != null && query.getBillTxnList() != null)
        {
            for (za.co.sb.payments.bills.to.BillsTxnQueryTO transaction : query.getBillTxnList())
            {
                for (Map<String, Object> bill : request.getStore().find("bills", "customerKey", request.getCustomerKey(),
                        "instructionKey", transaction.getInstructionKey()))
                {
                    if (transaction.getInstructionKey() != null)
                    {
                        Map<String, Object> row = new HashMap<String, Object>(bill);
                        row.put("billKey", bill.get("entityKey"));
                        bills.add(Store.toBean(row, za.co.sb.payments.instructionservice.to.BillsTO.class));
                    }
                }
            }
        }
        za.co.sb.payments.instructionservice.to.BillListTO list = new za.co.sb.payments.instructionservice.to.BillListTO();
        list.setBillsList(bills);
        return list;
    }

    /** The first instrument of the instructions that charges commission taxes (none: an empty one). */
    private TransferObject commissionTaxInstrument(Request request)
    {
        za.co.sb.payments.instructionservice.to.ListQueryTO<?> query = request.getTO();
        if (query.getQueryList() != null)
        {
            for (Object key : query.getQueryList())
            {
                Map<String, Object> instruction = request.getStore().first(INSTRUCTIONS, "entityKey", key, "customerKey",
                        request.getCustomerKey());
                Map<String, Object> instrument = instruction == null ? null
                        : request.getStore().first("instruments", "instrumentID", instruction.get("instrumentID"), "commissionTaxes", "Y");
                if (instrument != null)
                {
                    return Store.toBean(instrument, InstrumentTO.class);
                }
            }
        }
        return new InstrumentTO();
    }

    private TransferObject commissionTaxMessage(Request request)
    {
        EntityKeyQueryTO query = request.getTO();
        Map<String, Object> instrument = request.getStore().first("instruments", "instrumentID", query.getEntityKey());
        za.co.sb.payments.instructionservice.to.InstrumentMessageTO message = new za.co.sb.payments.instructionservice.to.InstrumentMessageTO();
        message.setMessageKey(instrument == null ? null : (String) instrument.get("commissionTaxMessage"));
        return message;
    }

    /** The session customer's batch; another customer's or an unknown key is refused. */
    static Map<String, Object> group(Request request, Object key)
    {
        Map<String, Object> group = request.getStore().first(GROUPS, "entityKey", key, "customerKey", request.getCustomerKey());
        if (key == null || group == null)
        {
            throw Refusal.error("HistoryOrm", "No batch " + key);
        }
        return group;
    }

    /** An instruction row with the names of the instruction transfer objects. */
    static Map<String, Object> instructionRow(Store store, Map<String, Object> instruction)
    {
        Map<String, Object> row = new LinkedHashMap<String, Object>(instruction);
        Map<String, Object> account = account(store, instruction.get("fromAccountKey"));
        row.put("instructionKey", instruction.get("entityKey"));
        row.put("instructionId", instruction.get("entityKey"));
        row.put("batchId", instruction.get("instructionGroupKey"));
        row.put("status", instruction.get("statusCode"));
        row.put("currency", instruction.get("currencyCode"));
        row.put("transferCurrency", instruction.get("currencyCode"));
        row.put("instructionAmount", instruction.get("amount"));
        row.put("fromAccount", account == null ? null : account.get("accountNumber"));
        row.put("debitAccountCurrency", account == null ? null : account.get("currencyCode"));
        Date execution = date(instruction.get("executionDate"));
        row.put("executionDate", execution == null ? null : Long.valueOf(execution.getTime()));
        row.put("totalCreditTransactions", Integer.valueOf(credits(store, instruction).size()));
        return row;
    }

    /** The credits of an instruction; a seeded batch's credits carry its key as instruction key. */
    static List<Map<String, Object>> credits(Store store, Map<String, Object> instruction)
    {
        String key = String.valueOf(instruction.get("entityKey"));
        return store.find(TRANSACTIONS, row -> key.equals(String.valueOf(instructionKey(row))));
    }

    /** The key of the instruction a stored credit belongs to: its instructionKey, or (a seeded credit) its instructionGroupKey. */
    static Object instructionKey(Map<String, Object> credit)
    {
        return credit.get("instructionKey") == null || "".equals(credit.get("instructionKey")) ? credit.get("instructionGroupKey")
                : credit.get("instructionKey");
    }

    private TransferObject batchesForMyAuthorisation(Request request)
    {
        InstructionGroupQueryTO query = request.getTO();
        query.setInstructionStatusCodes(new String[] { "AA", "PA" });
        MultipleAuthTO result = new MultipleAuthTO();
        List<VersionedInstructionGroupTO> batches = Store.toBeans(batchRows(request, query), VersionedInstructionGroupTO.class);
        List<CutoffTimeTO> cutoffs = new ArrayList<CutoffTimeTO>();
        for (int i = 0; i < batches.size(); i++)
        {
            cutoffs.add(new CutoffTimeTO());
        }
        result.setBatchList(batches);
        result.setCutoffTimeList(cutoffs);
        result.setOverallCustomerLimitExisted(((OverallCustomerLimitTO) overallLimit(request, TYPES.get(query.getSearchType()))).getLimitExist());
        return result;
    }

    /** Authorises or declines the listed batches (version checked); answers whether all were done. */
    private TransferObject multipleAction(Request request, String action)
    {
        MultipleAuthTO query = request.getTO();
        boolean all = true;
        for (VersionedInstructionGroupTO batch : query.getBatchList())
        {
            Map<String, Object> group = group(request, batch.getInstructionGroupKey());
            all &= sameVersion(group, batch.getVersion()) && changeStatus(request, group, action, "AA", "PA");
        }
        if ("decline".equals(action))
        {
            za.co.sb.payments.instructionservice.to.BooleanTO done = new za.co.sb.payments.instructionservice.to.BooleanTO();
            done.setSuccess(all);
            return done;
        }
        AuthorisationResponseTO response = new AuthorisationResponseTO();
        response.setSuccessful(all);
        response.setAfcInstructionStateList(new ArrayList<za.co.sb.payments.instructionservice.to.AFCBatchInstrStateTO>());
        return response;
    }

    /** Whether an instruction of the batch pays in a currency other than its account's. */
    private TransferObject hasForeignExchange(Request request)
    {
        EntityKeyQueryTO query = request.getTO();
        boolean fx = false;
        for (Map<String, Object> instruction : request.getStore().find(INSTRUCTIONS, "instructionGroupKey", query.getEntityKey(),
                "customerKey", request.getCustomerKey()))
        {
            Map<String, Object> account = account(request.getStore(), instruction.get("fromAccountKey"));
            fx |= account != null && !String.valueOf(account.get("currencyCode")).equals(instruction.get("currencyCode"));
        }
        za.co.sb.payments.instructionservice.to.BooleanTO result = new za.co.sb.payments.instructionservice.to.BooleanTO();
        result.setSuccess(fx);
        return result;
    }

    private static boolean sameVersion(Map<String, Object> group, Long version)
    {
        return version == null || String.valueOf(version).equals(String.valueOf(group.get("versionNumber")));
    }

    /**
     * Moves the batch and its instructions to the status the action leads to, when the batch is in
     * one of the allowed statuses (none given: any); writes the audit entry. False when refused.
     */
    static boolean changeStatus(Request request, Map<String, Object> group, String action, String... allowed)
    {
        if (allowed.length > 0 && !java.util.Arrays.asList(allowed).contains(group.get("statusCode")))
        {
            return false;
        }
        String status = NEXT_STATUS.get(action);
        Map<String, Object> values = new HashMap<String, Object>();
        values.put("statusCode", status);
        values.put("versionNumber", Long.valueOf(Long.parseLong(String.valueOf(group.get("versionNumber")).isEmpty() ? "0"
                : String.valueOf(group.get("versionNumber"))) + 1));
        Object key = group.get("entityKey");
        request.getStore().update(GROUPS, Store.matching("entityKey", key), values);
        Map<String, Object> instructionStatus = new HashMap<String, Object>();
        instructionStatus.put("statusCode", status);
        for (Map<String, Object> instruction : request.getStore().find(INSTRUCTIONS, "instructionGroupKey", key))
        {
            request.getStore().update(TRANSACTIONS, credits(request.getStore(), instruction)::contains, instructionStatus);
        }
        request.getStore().update(INSTRUCTIONS, Store.matching("instructionGroupKey", key), instructionStatus);
        audit(request, key, action);
        return true;
    }

    static void audit(Request request, Object key, String action)
    {
        Map<String, Object> audit = new HashMap<String, Object>();
        audit.put("auditKey", key);
        audit.put("auditEvent", action);
        audit.put("messageKey", action);
        audit.put("customerUserName", request.getUser() == null ? null : request.getUser().get("userName"));
        audit.put("auditEventTimeStamp", Long.valueOf(System.currentTimeMillis()));
        request.getStore().insert(AUDITS, audit);
    }

    /** Created (from the batch's creation date, unless its capture stored it) and every stored action, oldest first. */
    static List<InstructionAuditTO> audits(Store store, Object key, Map<String, Object> group)
    {
        List<InstructionAuditTO> audits = new ArrayList<InstructionAuditTO>();
        if (group != null && date(group.get("dateCreated")) != null && store.first(AUDITS, "auditKey", key, "auditEvent", "create") == null)
        {
            audits.add(auditTO("create", null, date(group.get("dateCreated")).getTime()));
        }
        for (Map<String, Object> row : store.find(AUDITS, "auditKey", key))
        {
            InstructionAuditTO audit = auditTO((String) row.get("auditEvent"), (String) row.get("customerUserName"),
                    ((Number) row.get("auditEventTimeStamp")).longValue());
            if (row.get("reason") != null)
            {
                // e.g. stopReason: "Stopped by {0}: {1}"
                audit.setMessageKey(row.get("auditEvent") + "Reason");
                audit.setAuditEventParameters(new String[] { audit.getCustomerUserName(), (String) row.get("reason") });
            }
            audits.add(audit);
        }
        return audits;
    }

    /** The audit events under the names the client's audit trail and audit reports read (InstructionAuditTrail, HistoryUtils). */
    private static final Map<String, String> EVENTS = Map.of("create", "CREATE", "authorise", "Authorisation", "approve", "Approval", "audit",
            "InterimAudit", "repair", "Repair", "rerelease", "RERELEASE");

    private static InstructionAuditTO auditTO(String event, String user, long time)
    {
        InstructionAuditTO audit = new InstructionAuditTO();
        audit.setAuditEvent(EVENTS.getOrDefault(event, event));
        audit.setAuditMessage(event);
        audit.setMessageDomain(AUDIT_DOMAIN);
        audit.setMessageKey(event);
        audit.setCustomerUserName(user);
        audit.setAuditEventParameters(new String[] { user });
        audit.setAuditEventTimeStamp(Long.valueOf(time));
        return audit;
    }

    private TransferObject auditTrail(Request request)
    {
        EntityKeyQueryTO query = request.getTO();
        Map<String, Object> group = request.getStore().first(GROUPS, "entityKey", query.getEntityKey(), "customerKey",
                request.getCustomerKey());
        if (group == null)
        {
            // a recurring schedule's trail, by its instruction group key
            group = request.getStore().first(RecurringHandlers.SCHEDULES, "instructionGroupKey", query.getEntityKey(), "customerKey",
                    request.getCustomerKey());
        }
        InstructionAuditListTO list = new InstructionAuditListTO();
        list.setInstructionAuditTOs(audits(request.getStore(), query.getEntityKey(), group));
        return list;
    }

    /**
     * Whether the user may authorise (approve) the batch: the access right for it and the batch
     * within the customer's overall limit.
     */
    private TransferObject limitCheck(Request request)
    {
        InstructionGroupActionCRUDTO query = request.getTO();
        Map<String, Object> group = group(request, query.getInstructionGroupKey());
        String fap = "approve".equals(query.getAction()) ? "SelfPaymentsInstructionApprove" : "SelfPaymentsInstructionAuthorise";
        Map<String, Object> limit = request.getStore().first("overalllimits", "customerKey", request.getCustomerKey(),
                "instructionType", group.get("instructionType"));
        boolean withinLimit = limit != null && new BigDecimal(group.get("amount").toString())
                .compareTo(new BigDecimal(limit.get("limitAmount").toString())) <= 0;
        InstructionActionResultTO result = new InstructionActionResultTO();
        result.setCanAuthorise(withinLimit && request.getUser() != null
                && request.getStore().first("profiles", "profile", request.getUser().get("profile"), "fap", fap) != null);
        result.setCutoffTimeExceeded(cutOffPassed(request.getStore(), group));
        return result;
    }

    /** Whether a payment of the batch is dated today (or earlier) after the cut-off time of its instrument's country and currency. */
    static boolean cutOffPassed(Store store, Map<String, Object> group)
    {
        boolean exceeded = false;
        for (Map<String, Object> instruction : store.find(INSTRUCTIONS, "instructionGroupKey", group.get("entityKey")))
        {
            Map<String, Object> instrument = store.first("instruments", "instrumentID", instruction.get("instrumentID"));
            Map<String, Object> cutOff = instrument == null ? null
                    : FxHandlers.cutOffTime(store, (String) instrument.get("countryCode"), (String) instruction.get("currencyCode"));
            exceeded |= cutOff != null && FxHandlers.passed(cutOff, date(instruction.get("executionDate")));
        }
        return exceeded;
    }

    /** A batch action of the manage screen (and its reason popups) on the stored batch. */
    private TransferObject batchAction(Request request)
    {
        InstructionGroupActionCRUDTO action = request.getTO();
        Map<String, Object> group = group(request, action.getInstructionGroupKey());
        String name = action.getDeclineInd() ? "decline" : action.getAction();
        if (name == null)
        {
            // the own-transfer batch's stop (InstructionGroupStopReasonPopup) names no action, only its reason;
            // its interim audit (ManageBatchOwnTransferView) names none, on a batch awaiting it.
            name = action.getReason() != null ? "stop" : "AI".equals(group.get("statusCode")) ? "audit" : null;
        }
        if (!ALLOWED.containsKey(name))
        {
            throw Refusal.error("HistoryOrm", "Unknown batch action " + name);
        }
        if (!sameVersion(group, action.getVersionNumber()))
        {
            return result(issue("ERROR", "HistoryOrm", "PAY_ERRbatchChangedByAnotherUser", group.get("entityKey")));
        }
        if (!changeStatus(request, group, name, ALLOWED.get(name)))
        {
            return result(issue("ERROR", "HistoryOrm", "PAY_ERRbatchActionNotAllowed", group.get("entityKey")));
        }
        if (action.getReason() != null)
        {
            // the reason typed for the action goes with its audit entry (just written)
            List<Map<String, Object>> entries = request.getStore().find(AUDITS, "auditKey", group.get("entityKey"));
            Map<String, Object> entry = entries.get(entries.size() - 1);
            request.getStore().update(AUDITS, row -> row == entry, Store.row("reason", action.getReason()));
        }
        return result(issue("INFO", null, ("IAT".equals(group.get("instructionType")) ? "PAY_MSGownTransferBatch" : "PAY_MSGbatch") + name, group.get("entityKey")));
    }

    static ResultTO result(IssueTO issue)
    {
        ResultTO result = new ResultTO();
        List<IssueTO> issues = new ArrayList<IssueTO>();
        issues.add(issue);
        result.setIssues(issues);
        return result;
    }

    /** An issue of a batch answer (the batch screens read group issues). */
    static IssueTO issue(String type, String domain, String code, Object param)
    {
        IssueTO issue = new za.co.sb.payments.to.instruction.GroupIssueTO();
        issue.setIssueType(type);
        issue.setDomain(domain);
        issue.setMessageCode(code);
        issue.setMessage(code);
        issue.setMessageParams(new String[] { String.valueOf(param) });
        return issue;
    }

    /**
     * Stores a captured batch (a new one, or the repair of a batch in repair: its instructions are
     * replaced) with its instructions and their credits; answers the batch key.
     */
    private TransferObject saveBatch(Request request, boolean repair)
    {
        InstructionGroupCRUDTO batch = request.getTO();
        Store store = request.getStore();
        List<InstructionCRUDTO> instructions = batch.getInstructionCRUDTOList() == null ? new ArrayList<InstructionCRUDTO>()
                : batch.getInstructionCRUDTOList().getInstructionListCRUDTO();
        if (instructions.isEmpty())
        {
            return result(issue("ERROR", "HistoryOrm", "PAY_ERRnoInstructionsInBatch", null));
        }
        BigDecimal total = BigDecimal.ZERO;
        for (InstructionCRUDTO instruction : instructions)
        {
            total = total.add(new BigDecimal(instruction.getAmount()));
        }
        Map<String, Object> group;
        if (repair)
        {
            group = group(request, batch.getInstructionGroupKey());
            if (!"CR".equals(group.get("statusCode")))
            {
                return result(issue("ERROR", "HistoryOrm", "PAY_ERRbatchNotInRepair", group.get("entityKey")));
            }
            for (Map<String, Object> old : store.find(INSTRUCTIONS, "instructionGroupKey", group.get("entityKey")))
            {
                store.delete(TRANSACTIONS, credit -> credits(store, old).contains(credit));
                store.delete(FX_UTILISATIONS, Store.matching("instructionKey", old.get("entityKey")));
            }
            store.delete(INSTRUCTIONS, Store.matching("instructionGroupKey", group.get("entityKey")));
            Map<String, Object> values = new HashMap<String, Object>();
            values.put("amount", total.toPlainString());
            store.update(GROUPS, Store.matching("entityKey", group.get("entityKey")), values);
            changeStatus(request, group, "repair");
        }
        else
        {
            Map<String, Object> row = new HashMap<String, Object>();
            row.put("customerKey", request.getCustomerKey());
            row.put("instructionType", "TPP");
            row.put("statusCode", "AA");
            row.put("reference", batch.getCustomerInstructionGroupRef());
            // a batch in several currencies totals in the currency the capture priced it in
            row.put("currencyCode", Store.empty(batch.getDisplayCurrency()) ? instructions.get(0).getCurrency() : batch.getDisplayCurrency());
            row.put("amount", batch.getDisplayAmount() == null ? total.toPlainString() : batch.getDisplayAmount().toPlainString());
            row.put("paymentTypeKey", batch.getCustomerPaymentProfileKey());
            row.put("dateCreated", new Date(batch.getDateCreated() != null && batch.getDateCreated() > 0 ? batch.getDateCreated() : System.currentTimeMillis()));
            row.put("submissionMechanism", "Online creation");
            row.put("versionNumber", Long.valueOf(1));
            group = store.insert(GROUPS, row);
            audit(request, group.get("entityKey"), "create");
        }
        for (InstructionCRUDTO instruction : instructions)
        {
            storeInstruction(store, request.getCustomerKey(), group, instruction);
        }
        return result(issue("INFO", null, repair ? "PAY_MSGsuccessfulRepairPaymentBatch" : "PAY_MSGsucessfulTPPPaymentBatch",
                group.get("entityKey")));
    }

    static void storeInstruction(Store store, Object customerKey, Map<String, Object> group, InstructionCRUDTO instruction)
    {
        TransactionCRUDTO debit = instruction.getDebitTransactions().get(0);
        Map<String, Object> row = new HashMap<String, Object>();
        row.put("instructionGroupKey", group.get("entityKey"));
        row.put("customerKey", customerKey);
        row.put("fromAccountKey", debit.getAccountKey());
        row.put("currencyCode", instruction.getCurrency());
        row.put("amount", instruction.getAmount());
        row.put("executionDate", new Date(instruction.getExecutionDate()));
        row.put("serviceLevel", instruction.getServiceLevel());
        row.put("postingOption", instruction.getPostingOption());
        row.put("statusCode", group.get("statusCode"));
        row.put("debitReference", debit.getDescription());
        // the debit priced in the account's currency (at the rate the capture shows)
        row.put("debitAmount", debit.getAccountCurrencyAmount() == null ? null : debit.getAccountCurrencyAmount().toPlainString());
        // the rate and quotation method the debit was priced at, from which the transfer screen shows its amount
        row.put("debitExchangeRate", debit.getExchangeRate());
        row.put("debitQuotationMethod", debit.getQuotationMethod());
        row.put("instrumentID", instruction.getInstrumentKey());
        // "No": the FX was priced per transaction (the repair and edit screens reopen it so)
        row.put("fxOnInstruction", instruction.getFxOnInstruction());
        row.put("versionNumber", Long.valueOf(1));
        Map<String, Object> stored = store.insert(INSTRUCTIONS, row);
        // a transfer from several accounts keeps each debit account with its amount and debit reference
        List<za.co.sb.payments.instructionservice.to.OwntransferDebitAccountTO> fromAccounts = instruction.getOwntransferDebitAccountTOList();
        for (int i = 0; fromAccounts != null && fromAccounts.size() > 1 && i < fromAccounts.size(); i++)
        {
            store.insert(DEBITS, Store.row("instructionKey", stored.get("entityKey"), "accountKey", fromAccounts.get(i).getAccountKey(), "amount",
                    fromAccounts.get(i).getDebitAmount() == null ? null : fromAccounts.get(i).getDebitAmount().toPlainString(), "reference",
                    instruction.getDebitTransactions().get(i).getDescription(), "exchangeRate", instruction.getDebitTransactions().get(i).getExchangeRate(),
                    "quotationMethod", instruction.getDebitTransactions().get(i).getQuotationMethod()));
        }
        long id = 1;
        for (TransactionCRUDTO credit : instruction.getCreditTransactions())
        {
            Map<String, Object> transaction = new HashMap<String, Object>();
            transaction.put("instructionGroupKey", group.get("entityKey"));
            transaction.put("instructionKey", stored.get("entityKey"));
            transaction.put("transactionId", Long.valueOf(id++));
            transaction.put("customerKey", customerKey);
            transaction.put("beneficiaryName", credit.getAccountOwnerName());
            transaction.put("accountNumber", credit.getAccountNumber());
            transaction.put("bankCode", credit.getBranchSortCode());
            transaction.put("amount", credit.getAmount() == null ? null : credit.getAmount().toPlainString());
            transaction.put("currencyCode", instruction.getCurrency());
            transaction.put("reference", credit.getDescription());
            transaction.put("statusCode", group.get("statusCode"));
            transaction.put("countryCode", credit.getCountryCode());
            store.insert(TRANSACTIONS, transaction);
            storeFx(store, customerKey, transaction, credit);
            // the pay alerts captured for the credit's beneficiary, read back by creditTOs
            for (AlertDetailsTO alert : credit.getAlertDetailsListTO() == null || credit.getAlertDetailsListTO().getAlertDetailsList() == null
                    ? new ArrayList<AlertDetailsTO>() : credit.getAlertDetailsListTO().getAlertDetailsList())
            {
                Map<String, Object> alertRow = Store.toRow(alert);
                alertRow.put("instructionGroupKey", transaction.get("instructionGroupKey"));
                alertRow.put("instructionKey", transaction.get("instructionKey"));
                alertRow.put("transactionId", transaction.get("transactionId"));
                store.insert("transactionalerts", alertRow);
            }
        }
    }

    /**
     * The FX priced on a credit (rate request type, exchange rate text, the pre-booked deals it
     * uses with their utilisation), read back by creditTOs; FxHandlers counts the utilisations as
     * reserved on the deals.
     */
    private static void storeFx(Store store, Object customerKey, Map<String, Object> transaction, TransactionCRUDTO credit)
    {
        if (credit.getRateRequestType() != null)
        {
            Map<String, Object> fx = Store.row("instructionGroupKey", transaction.get("instructionGroupKey"), "transactionId",
                    transaction.get("transactionId"), "rateRequestType", credit.getRateRequestType(), "exchangeRateInformation",
                    credit.getExchangeRateInformation());
            if (store.update("creditdetails", Store.matching("instructionGroupKey", fx.get("instructionGroupKey"), "transactionId",
                    fx.get("transactionId")), fx) == 0)
            {
                store.insert("creditdetails", fx);
            }
        }
        if (credit.getTransactionExchangeRateList() != null)
        {
            for (TransactionExchangeRateCRUDTO rate : credit.getTransactionExchangeRateList())
            {
                Map<String, Object> used = Store.toRow(rate);
                used.put("instructionKey", transaction.get("instructionKey"));
                used.put("transactionId", transaction.get("transactionId"));
                used.put("customerKey", customerKey);
                store.insert(FX_UTILISATIONS, used);
            }
        }
    }

    /**
     * The batch's instructions to repair, copy or transfer again (a copy or transfer again has no key
     * and today's value date).
     */
    private TransferObject batchAsNewInstructions(Request request)
    {
        TransferAgainQueryTO query = request.getTO();
        Map<String, Object> group = group(request, query.getInstructionGroupKey());
        InstructionCRUDTOList list = new InstructionCRUDTOList();
        List<InstructionCRUDTO> instructions = new ArrayList<InstructionCRUDTO>();
        for (Map<String, Object> instruction : request.getStore().find(INSTRUCTIONS, "instructionGroupKey", group.get("entityKey")))
        {
            InstructionCRUDTO copy = instructionTO(request.getStore(), instruction, group);
            if ("CopyBatch".equals(query.getAction()) || query.getAction() == null)
            {
                copy.setInstructionId(null);
                copy.setExecutionDate(System.currentTimeMillis());
            }
            instructions.add(copy);
        }
        if (query.getAction() == null)
        {
            // The batch lists' transfer again (BatchInstructionListView) names no action and takes the one transfer itself
            // (the create screen it opens holds one transfer), with the debit and beneficiary references that screen reads.
            InstructionCRUDTO again = instructions.isEmpty() ? new InstructionCRUDTO() : instructions.get(0);
            for (List<TransactionCRUDTO> transactions : java.util.Arrays.asList(again.getDebitTransactions(), again.getCreditTransactions()))
            {
                for (TransactionCRUDTO transaction : transactions == null ? new ArrayList<TransactionCRUDTO>() : transactions)
                {
                    transaction.setTransactionReference(transaction.getDescription());
                }
            }
            return again;
        }
        list.setInstructionListCRUDTO(instructions);
        return list;
    }

    /** The stored instruction as an instruction transfer object: its debit and its credits. */
    static InstructionCRUDTO instructionTO(Store store, Map<String, Object> instruction, Map<String, Object> group)
    {
        Map<String, Object> row = instructionRow(store, instruction);
        InstructionCRUDTO to = Store.toBean(row, InstructionCRUDTO.class);
        to.setCustomerPaymentProfileKey(group.get("paymentTypeKey") == null || "".equals(group.get("paymentTypeKey")) ? null
                : Long.valueOf(group.get("paymentTypeKey").toString()));
        Map<String, Object> profile = store.first("paymentprofiles", "entityKey", group.get("paymentTypeKey"));
        to.setCustomerPaymentProfileName(profile == null ? null : (String) profile.get("customerPaymentProfileName"));
        to.setInstrumentKey(instruction.get("instrumentID") == null || "".equals(instruction.get("instrumentID")) ? null
                : Long.valueOf(instruction.get("instrumentID").toString()));
        to.setDebitTransactions(debits(store, instruction));
        to.setCreditTransactions(creditTOs(store, instruction));
        to.setTotalNumberOfCreditTransactions(to.getCreditTransactions().size());
        // the batch capture screen shows a copied payment with its total and funds-check state
        to.setBatchTotal(new BigDecimal(instruction.get("amount").toString()));
        to.setAfcState(String.valueOf(za.co.sb.payments.common.utils.availablefunds.AvailableFundsState.NOT_APPLICABLE.getState()));
        if ("IAT".equals(group.get("instructionType")))
        {
            // the own-transfer edit and repair screens show the credited account from its IBAN field.
            for (TransactionCRUDTO credit : to.getCreditTransactions())
            {
                credit.setAccountIbanNumber(credit.getAccountIbanNumber() != null ? credit.getAccountIbanNumber() : credit.getAccountNumber());
            }
        }
        return to;
    }

    static List<TransactionCRUDTO> debits(Store store, Map<String, Object> instruction)
    {
        List<Map<String, Object>> stored = store.find(DEBITS, "instructionKey", instruction.get("entityKey"));
        if (stored.isEmpty())
        {
            stored.add(Store.row("accountKey", instruction.get("fromAccountKey"), "amount", instruction.get("amount"), "reference",
                    instruction.get("debitReference"), "debitAmount", instruction.get("debitAmount"), "exchangeRate", instruction.get("debitExchangeRate"),
                    "quotationMethod", instruction.get("debitQuotationMethod")));
        }
        List<TransactionCRUDTO> debits = new ArrayList<TransactionCRUDTO>();
        for (Map<String, Object> row : stored)
        {
            Map<String, Object> account = account(store, row.get("accountKey"));
            Map<String, Object> debit = account == null ? new HashMap<String, Object>() : accountRow(store, account);
            debit.put("accountKey", account == null ? null : accountId(account));
            debit.put("accountCurrency", debit.get("currencyCode"));
            debit.put("currency", instruction.get("currencyCode"));
            debit.put("amount", row.get("amount"));
            debit.put("accountCurrencyAmount", Store.empty(row.get("debitAmount")) ? row.get("amount") : row.get("debitAmount"));
            debit.put("description", row.get("reference"));
            debit.put("exchangeRate", row.get("exchangeRate"));
            debit.put("quotationMethod", row.get("quotationMethod"));
            debit.put("transactionType", "D");
            debit.put("transactionId", Long.valueOf(1));
            debit.put("statusCode", instruction.get("statusCode"));
            debits.add(Store.toBean(debit, TransactionCRUDTO.class));
        }
        return debits;
    }

    static List<TransactionCRUDTO> creditTOs(Store store, Map<String, Object> instruction)
    {
        List<TransactionCRUDTO> credits = new ArrayList<TransactionCRUDTO>();
        for (Map<String, Object> row : credits(store, instruction))
        {
            Map<String, Object> credit = new HashMap<String, Object>(row);
            // what else was captured for this credit (offshore details, document sighting)
            Map<String, Object> details = store.first("creditdetails", "instructionGroupKey", row.get("instructionGroupKey"), "transactionId",
                    row.get("transactionId"));
            if (details != null)
            {
                details.forEach((column, value) -> {
                    if (!"".equals(value))
                    {
                        credit.put(column, value);
                    }
                });
            }
            credit.put("accountOwnerName", row.get("beneficiaryName"));
            credit.put("accountName", row.get("beneficiaryName"));
            credit.put("branchSortCode", row.get("bankCode"));
            credit.put("currency", row.get("currencyCode"));
            credit.putIfAbsent("accountCurrency", row.get("currencyCode")); // own-transfer screens need the credited account's currency
            credit.putIfAbsent("accountIbanNumber", row.get("accountNumber")); // the own-transfer edit screen shows the credited account from it
            credit.put("description", row.get("reference"));
            credit.put("transactionType", "C");
            credit.put("transactionId", Long.valueOf(Long.parseLong(row.get("transactionId").toString()) + 1));
            credit.put("instructionKey", instruction.get("entityKey"));
            credit.put("paymentAdvicePresent", Boolean.valueOf("TS".equals(row.get("statusCode")))); // a paid credit has its advice
            TransactionCRUDTO to = Store.toBean(credit, TransactionCRUDTO.class);
            Map<String, Object> branch = store.first("branches", "branchCode", row.get("bankCode"));
            Map<String, Object> bank = branch == null ? null : store.first("banks", "bankId", branch.get("bankId"));
            AddressTO address = new AddressTO();
            address.setCountryCode(bank == null ? (String) row.get("countryCode") : (String) bank.get("countryCode"));
            to.setBankAddressTO(address);
            to.setCountryCode(address.getCountryCode());
            // the pay alerts set up for the beneficiary of this credit (a stored credit's by its instruction)
            List<Map<String, Object>> alerts = store.find("transactionalerts", "instructionGroupKey", row.get("instructionGroupKey"), "instructionKey",
                    row.get("instructionKey"), "transactionId", row.get("transactionId"));
            if (!alerts.isEmpty())
            {
                to.setAlertDetailsListTO(new AlertDetailsListTO());
                for (Map<String, Object> alert : alerts)
                {
                    to.getAlertDetailsListTO().addPayAlertDetails(Store.toBean(alert, AlertDetailsTO.class));
                }
            }
            // the supporting documents kept for this credit (listed without their content)
            List<Map<String, Object>> documents = store.find("documents", "instructionGroupKey", row.get("instructionGroupKey"), "transactionId",
                    row.get("transactionId"));
            if (!documents.isEmpty())
            {
                to.setDocSightFundsTransferDocumentList(new ArrayList<TransferDocTO>());
                for (Map<String, Object> document : documents)
                {
                    Map<String, Object> listed = new HashMap<String, Object>(document);
                    listed.remove("fileContent");
                    to.getDocSightFundsTransferDocumentList().add(Store.toBean(listed, TransferDocTO.class));
                }
            }
            List<Map<String, Object>> rates = store.find(FX_UTILISATIONS, "instructionKey", instruction.get("entityKey"), "transactionId",
                    row.get("transactionId"));
            if (!rates.isEmpty())
            {
                to.setTransactionExchangeRateList(Store.toBeans(rates, TransactionExchangeRateCRUDTO.class));
            }
            credits.add(to);
        }
        return credits;
    }

    // ------------------------------------------------------------------ instructions

    /** The instruction, its batch and its debit and credits, for the manage and repair screens. */
    private TransferObject instructionDetails(Request request)
    {
        TransferObject query = request.getTO();
        Object key = Store.toRow(query).get("instructionId");
        if (key == null)
        {
            key = Store.toRow(query).get("instructionKey");
        }
        Map<String, Object> instruction = instruction(request, key);
        Map<String, Object> group = request.getStore().first(GROUPS, "entityKey", instruction.get("instructionGroupKey"));
        Map<String, Object> row = instructionRow(request.getStore(), instruction);
        Map<String, Object> profile = request.getStore().first("paymentprofiles", "entityKey", group.get("paymentTypeKey"));
        row.put("batchStatus", group.get("statusCode"));
        row.put("customerBatchReference", group.get("reference"));
        row.put("dateCreated", date(group.get("dateCreated")));
        row.put("instrGroupsubmissionMechanism", group.get("submissionMechanism"));
        row.put("submissionMechanism", group.get("submissionMechanism"));
        row.put("paymentType", profile == null ? null : profile.get("customerPaymentProfileName"));
        row.put("paymentTypeKey", group.get("paymentTypeKey"));
        row.put("batchTotal", group.get("amount"));
        row.put("baseCurrency", group.get("currencyCode")); // the currency the batch is totalled in
        Map<String, Object> customer = request.getStore().first("customers", "customerKey", group.get("customerKey"));
        row.put("customerName", customer == null ? null : customer.get("name"));
        row.put("customerId", customer == null ? null : customer.get("displayCode"));
        row.put("instrumentId", instruction.get("instrumentID"));
        row.put("totalNumberOfCreditTxns", Long.valueOf(credits(request.getStore(), instruction).size()));
        // the own-transfer screen shows how many credits were processed (TS) and failed (TF).
        row.put("successfultransactions", Long.valueOf(credits(request.getStore(), instruction).stream().filter(r -> "TS".equals(r.get("statusCode"))).count()));
        row.put("failedtransactions", Long.valueOf(credits(request.getStore(), instruction).stream().filter(r -> "TF".equals(r.get("statusCode"))).count()));
        InstructionDetailsTO details = Store.toBean(row, InstructionDetailsTO.class);
        // whether the payment's instrument pays at home or across the border
        Map<String, Object> instrument = request.getStore().first("instruments", "instrumentID", instruction.get("instrumentID"));
        details.setInstrumentDetailsTO(new za.co.sb.payments.instructionservice.to.InstrumentDetailsTO());
        details.getInstrumentDetailsTO().setCrossBorder(instrument == null ? null : (String) instrument.get("domXborder"));
        details.setDebitTransactions(debits(request.getStore(), instruction));
        details.setCreditTransactions(creditTOs(request.getStore(), instruction));
        return details;
    }

    /** The audit report of a payment: the stored payment with the report (layout) asked for. */
    private TransferObject instructionReport(Request request)
    {
        InstructionDetailsTO report = (InstructionDetailsTO) instructionDetails(request);
        report.setAction((String) Store.toRow(request.getTO()).get("action"));
        return report;
    }

    static Map<String, Object> instruction(Request request, Object key)
    {
        Map<String, Object> instruction = request.getStore().first(INSTRUCTIONS, "entityKey", key, "customerKey", request.getCustomerKey());
        if (key == null || instruction == null)
        {
            throw Refusal.error("HistoryOrm", "No instruction " + key);
        }
        return instruction;
    }

    /**
     * Stop or re-release of one instruction of a batch; only one held for insufficient funds (INF, IIF) is released
     * again. With the funds check asked for, refused (19161) while the debited account's available balance is below
     * the amount.
     */
    private TransferObject instructionAction(Request request)
    {
        InstructionActionCRUDTO action = request.getTO();
        Map<String, Object> instruction = instruction(request, action.getInstructionKey());
        // the own transfer's re-release (ManageOwnTransferView) names no action
        String name = action.getAction() == null ? "rerelease" : action.getAction();
        String status = NEXT_STATUS.get(name);
        if (status == null)
        {
            throw Refusal.error("HistoryOrm", "Unknown instruction action " + name);
        }
        if ("rerelease".equals(name) && !java.util.Arrays.asList("INF", "IIF").contains(instruction.get("statusCode")))
        {
            return result(issue("ERROR", "HistoryOrm", "PAY_ERRinstructionNotInsufficientFunds", instruction.get("entityKey")));
        }
        Map<String, Object> account = account(request.getStore(), instruction.get("fromAccountKey"));
        if (action.getCheckAFC() && account != null && new BigDecimal(String.valueOf(account.get("availableBalance")))
                .compareTo(new BigDecimal(String.valueOf(instruction.get("amount")))) < 0)
        {
            return result(issue("ERROR", "HistoryOrm", "19161", instruction.get("entityKey")));
        }
        Map<String, Object> values = new HashMap<String, Object>();
        values.put("statusCode", status);
        request.getStore().update(TRANSACTIONS, credits(request.getStore(), instruction)::contains, values);
        request.getStore().update(INSTRUCTIONS, Store.matching("entityKey", instruction.get("entityKey")), values);
        audit(request, instruction.get("instructionGroupKey"), name);
        return result(issue("INFO", null, ("IAT".equals(group(request, instruction.get("instructionGroupKey")).get("instructionType"))
                ? "PAY_MSGownTransfer" : "PAY_MSGinstruction") + name, instruction.get("entityKey")));
    }

    // ------------------------------------------------------------------ regulatory details, documents, pay alerts

    /** The BoP codes (or, starting "X*", payment reasons) reported for a country (bopcodes). */
    private TransferObject bopCodes(Request request)
    {
        List<String> codes = new ArrayList<String>();
        for (Map<String, Object> row : request.getStore().find("bopcodes", "countryCode", ((BopCodeQueryTO) request.getTO()).getCountryCode()))
        {
            codes.add(String.valueOf(row.get("code")));
        }
        BopCodeListTO list = new BopCodeListTO();
        list.setAsList(codes);
        list.setCodeList(codes.isEmpty() ? null : String.join(",", codes));
        return list;
    }

    /** The reference of an outside system (IVS, ARM, LOAN) in bopreferences, or null. */
    private static Map<String, Object> reference(Request request, String system, String reference)
    {
        return reference == null || reference.trim().isEmpty() ? null : request.getStore().first("bopreferences", "system", system, "reference", reference.trim());
    }

    /**
     * The tax regions, obligation categories and obligations (billertaxdetails) of the biller whose
     * account (cvabillers) the credit pays, under the biller's id.
     */
    private TransferObject billerRegionObligations(Request request)
    {
        za.co.sb.payments.instructionservice.to.TransactionCRUDTO credit = request.getTO();
        Map<String, Object> biller = request.getStore().first("cvabillers", "billerAccNumber", credit.getAccountNumber());
        if (credit.getAccountNumber() == null || biller == null)
        {
            throw Refusal.error("BillerOrm", "No biller is paid to account " + credit.getAccountNumber());
        }
        Long billerId = Long.valueOf(biller.get("billerId").toString());
        List<za.co.sb.payments.instructionservice.to.BillerRegionTO> regions = new ArrayList<za.co.sb.payments.instructionservice.to.BillerRegionTO>();
        List<za.co.sb.payments.instructionservice.to.BillerObligationCategoryTO> categories = new ArrayList<za.co.sb.payments.instructionservice.to.BillerObligationCategoryTO>();
        List<za.co.sb.payments.instructionservice.to.BillerObligationTO> obligations = new ArrayList<za.co.sb.payments.instructionservice.to.BillerObligationTO>();
        for (Map<String, Object> row : request.getStore().find("billertaxdetails", "billerId", billerId))
        {
            if ("R".equals(row.get("type")))
            {
                regions.add(Store.toBean(Store.row("regionCode", row.get("code"), "regionName", row.get("description")),
                        za.co.sb.payments.instructionservice.to.BillerRegionTO.class));
            }
            else if ("C".equals(row.get("type")))
            {
                categories.add(Store.toBean(Store.row("obligationCategoryKey", row.get("code"), "obligationCategoryDesc", row.get("description"),
                        "billerObligationKey", row.get("obligationKey")), za.co.sb.payments.instructionservice.to.BillerObligationCategoryTO.class));
            }
            else
            {
                obligations.add(Store.toBean(Store.row("billerObligationId", row.get("code"), "obligationDesc", row.get("description")),
                        za.co.sb.payments.instructionservice.to.BillerObligationTO.class));
            }
        }
        za.co.sb.payments.instructionservice.to.BillerRegionObligationTO details = new za.co.sb.payments.instructionservice.to.BillerRegionObligationTO();
        details.setBillerRegionMap(new HashMap<Long, List<za.co.sb.payments.instructionservice.to.BillerRegionTO>>(Map.of(billerId, regions)));
        details.setBillerOblCategoryMap(new HashMap<Long, List<za.co.sb.payments.instructionservice.to.BillerObligationCategoryTO>>(Map.of(billerId, categories)));
        details.setBillerObligationMap(new HashMap<Long, List<za.co.sb.payments.instructionservice.to.BillerObligationTO>>(Map.of(billerId, obligations)));
        return details;
    }

    /** Customs import verification of an import control number: success is no code and no description. */
    private TransferObject importVerification(Request request)
    {
        BOPThirdPartyQueryTO query = request.getTO();
        Map<String, Object> found = reference(request, "IVS", query.getIvsICN());
        boolean valid = found != null && (query.getIvsCCN() == null || query.getIvsCCN().equals(found.get("customsClientNumber")));
        query.setIvsStatusCode(valid ? null : "101");
        query.setIvsStatusDesc(valid ? null : "Import control number not verified for this customs client number");
        query.setIvsReference(valid ? String.valueOf(found.get("entityKey")) : null);
        return query;
    }

    /** Authorised dealer's internal authorisation number: code "0" when it covers the flow and currency. */
    private TransferObject dealerAuthorisation(Request request)
    {
        ARMRequestResponseQueryTO query = request.getTO();
        Map<String, Object> found = reference(request, "ARM", query.getADInternalAuthNumber());
        boolean valid = found != null && (found.get("currency") == null || found.get("currency").equals(query.getFlowCurrency()));
        query.setStatusCode(valid ? "0" : "1");
        query.setStatusDesc(valid ? null : "Authorisation number not found" + (empty(query.getFlowCurrency()) ? "" : " for " + query.getFlowCurrency()));
        return query;
    }

    /** A customs client number is valid when one of the customer's BoP third parties holds it. */
    private TransferObject customsClientNumber(Request request)
    {
        BOPThirdPartyQueryTO query = request.getTO();
        boolean valid = query.getLoanCCN() != null && !query.getLoanCCN().trim().isEmpty()
                && request.getStore().count(BopCashDepositHandlers.THIRD_PARTIES, "customerKey", request.getCustomerKey(), "customsNumber", query.getLoanCCN().trim()) > 0;
        query.setLoanCCNStatusCode(valid ? "200" : "104");
        query.setLoanCCNStatusDesc(valid ? "Valid" : "Not a valid ccn number");
        return query;
    }

    /** A loan reference is valid for the currency it was granted in. */
    private TransferObject loanReference(Request request)
    {
        LoanRequestResponseQueryTO query = request.getTO();
        Map<String, Object> found = reference(request, "LOAN", query.getLoanReferenceNumber());
        boolean valid = found != null && (found.get("currency") == null || found.get("currency").equals(query.getCurrency()));
        query.setLoanReferenceStatuscode(valid ? "00" : "01");
        query.setLoanReferenceStatusDescription(valid ? "Valid" : "Loan reference not found");
        return query;
    }

    /** Writes the system audit record of a BoP form event (bopsystemaudits). */
    private TransferObject synthesisAudit(Request request)
    {
        BOPSystemAuditQueryTO query = request.getTO();
        Map<String, Object> row = new HashMap<String, Object>();
        row.put("customerKey", request.getCustomerKey());
        row.put("userName", request.getUser() == null ? null : request.getUser().get("userName"));
        row.put("messageCategory", query.getMessageCategory());
        row.put("auditParams", query.getAuditParams() == null ? "" : String.join(";", query.getAuditParams()));
        row.put("auditDate", new Date());
        request.getStore().insert("bopsystemaudits", row);
        return new ResultTO();
    }

    /** Stores an uploaded supporting document (action C) or answers a stored one with its content (V). */
    private TransferObject document(Request request) throws java.io.IOException
    {
        TransferDocCRUDTO document = request.getTO();
        Store store = request.getStore();
        if ("V".equals(document.getAction()))
        {
            Map<String, Object> row = store.first("documents", "entityKey", document.getEntityKey(), "customerKey", request.getCustomerKey());
            if (row == null)
            {
                throw Refusal.error("HistoryOrm", "No document " + document.getEntityKey());
            }
            // answered in the type the document sighting popup reads it as
            za.co.sb.payments.common.to.instruction.TransferDocCRUDTO stored = new za.co.sb.payments.common.to.instruction.TransferDocCRUDTO();
            stored.setEntityKey(document.getEntityKey());
            stored.setDocumentName((String) row.get("documentName"));
            stored.setFileType((String) row.get("fileType"));
            stored.setFileSize(Long.valueOf(String.valueOf(row.get("fileSize"))));
            // an uploaded document holds the gzip bytes the client sent; a seeded one its text
            Object content = row.get("fileContent");
            stored.setFileContent(content instanceof byte[] ? (byte[]) content : StandInServer.gzip(String.valueOf(content).getBytes(java.nio.charset.StandardCharsets.UTF_8)));
            stored.setTransactionId(row.get("transactionId") == null ? null : Long.valueOf(String.valueOf(row.get("transactionId"))));
            return stored;
        }
        if (document.getDocumentName() == null || document.getDocumentName().isEmpty() || document.getFileContent() == null)
        {
            return result(issue("ERROR", null, "PAY_ERRonEmptyDocumentList", null));
        }
        Map<String, Object> row = new HashMap<String, Object>();
        row.put("customerKey", request.getCustomerKey());
        row.put("documentName", document.getDocumentName());
        row.put("fileType", document.getFileType());
        row.put("fileSize", document.getFileSize());
        row.put("fileContent", document.getFileContent());
        row.put("transactionId", document.getTransactionId());
        document.setEntityKey(Long.valueOf(String.valueOf(store.insert("documents", row).get("entityKey"))));
        ResultTO result = new ResultTO();
        result.setTransferObject(document);
        return result;
    }

    /**
     * The compliance information of each credit asked for, from the bank-to-bank information
     * lines (banktobankinformation) of its product, ordering bank (NA: any), destination and
     * transfer currency: required where such a line applies, its description a possible compliance type.
     */
    private TransferObject compliance(Request request)
    {
        ComplainceRequestResponseListTO list = request.getTO();
        List<ComplianceResponseTO> responses = new ArrayList<ComplianceResponseTO>();
        for (ComplianceRequestTO asked : list.getComplainceRequestTO())
        {
            List<PossibleComplianceTypesTO> types = new ArrayList<PossibleComplianceTypesTO>();
            for (Map<String, Object> line : request.getStore().rows("banktobankinformation"))
            {
                if (String.valueOf(line.get("product")).equalsIgnoreCase(asked.getPaymentType())
                        && ("NA".equalsIgnoreCase(String.valueOf(line.get("orderingAccountBIC")))
                                || String.valueOf(line.get("orderingAccountBIC")).equalsIgnoreCase(asked.getDebitAccountBic()))
                        && String.valueOf(line.get("destinationCountryCode")).equalsIgnoreCase(asked.getDestinationCountry())
                        && (asked.getTransferCurrency() == null || String.valueOf(line.get("transferCurrency")).contains(asked.getTransferCurrency())))
                {
                    PossibleComplianceTypesTO type = new PossibleComplianceTypesTO();
                    type.setPossibleCompliancetype((String) line.get("description"));
                    types.add(type);
                }
            }
            ComplianceResponseTO response = new ComplianceResponseTO();
            response.setCreditAccNo(asked.getCreditAccountNumber());
            response.setCreditAccCurrency(asked.getCreditAccountCurrency());
            response.setComplianceRequired(types.isEmpty() ? "N" : "Y");
            response.setPossibleCompliancetypes(types);
            responses.add(response);
        }
        list.setComplianceResponseTO(responses);
        return list;
    }

    /** Records each chosen alert of a processed transaction as sent again (payalerts). */
    private TransferObject resendPayAlerts(Request request)
    {
        TransactionAlertCRUDTO alerts = request.getTO();
        List<AlertDetailsTO> chosen = alerts.getAlertDetailsListTO() == null ? null : alerts.getAlertDetailsListTO().getAlertDetailsList();
        if (chosen == null || chosen.isEmpty())
        {
            return result(issue("ERROR", null, "PAY_ERRselectPayAlert", null));
        }
        for (AlertDetailsTO alert : chosen)
        {
            Map<String, Object> row = new HashMap<String, Object>();
            row.put("customerKey", request.getCustomerKey());
            row.put("instructionKey", alerts.getInstructionKey());
            row.put("transactionId", alerts.getTransactionId());
            row.put("alertType", alert.getAlertType());
            row.put("titleAndName", alert.getTitleAndName());
            row.put("emailOrNumber", alert.getEmailOrNumber());
            row.put("sentDate", new Date());
            request.getStore().insert("payalerts", row);
        }
        return result(issue("INFO", null, "PAY_MSGpayAlertsResent", chosen.size()));
    }
}
