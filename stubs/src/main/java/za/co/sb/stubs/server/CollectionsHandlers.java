/*
 * Registers handlers with the StandInServer under a bean name and a method name, each reading the
 * request's transfer object and answering from rows of the request's Store, mostly those with the
 * caller's customer key. Lookups of a batch, file or template that is not found throw a Refusal,
 * while refused actions come back as a ResultTO carrying an error issue. Collection status changes
 * go through changeStatus, which moves the group row through PaymentsHandlers and then copies the
 * group's new status onto all of its collection rows. A mandate file import reuses
 * saveMandateBatch and takes the new batch key from the first parameter of that result's first
 * issue. Filters share the helpers at the end, where a blank text, a null amount or a null date
 * bound matches every row.
 */
package za.co.sb.stubs.server;

import java.io.IOException;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import za.co.sb.core.common.to.EntityKeyQueryTO;
import za.co.sb.core.common.to.IssueTO;
import za.co.sb.core.common.to.ResultTO;
import za.co.sb.core.to.StreamedTO;
import za.co.sb.core.to.TransferObject;
import za.co.sb.payments.accountverificationservice.to.AVSBatchDetailTO;
import za.co.sb.payments.accountverificationservice.to.AVSRequestResponseTO;
import za.co.sb.payments.collectionservice.cva.to.BooleanTO;
import za.co.sb.payments.collectionservice.cva.to.CutoffTimeTO;
import za.co.sb.payments.collectionservice.cva.to.InstructionActionResultTO;
import za.co.sb.payments.collectionservice.cva.to.InstructionAuditTO;
import za.co.sb.payments.collectionservice.cva.to.InstructionCRUDTO;
import za.co.sb.payments.collectionservice.cva.to.InstructionGroupActionCRUDTO;
import za.co.sb.payments.collectionservice.cva.to.InstructionGroupCRUDTO;
import za.co.sb.payments.collectionservice.cva.to.InstructionGroupDetailsTO;
import za.co.sb.payments.collectionservice.cva.to.InstructionGroupListTO;
import za.co.sb.payments.collectionservice.cva.to.InstructionGroupQueryTO;
import za.co.sb.payments.collectionservice.cva.to.InstructionGroupTO;
import za.co.sb.payments.collectionservice.cva.to.InstructionKeysTO;
import za.co.sb.payments.collectionservice.cva.to.InstructionListTO;
import za.co.sb.payments.collectionservice.cva.to.InstructionStatusTO;
import za.co.sb.payments.collectionservice.cva.to.InstructionTO;
import za.co.sb.payments.collectionservice.cva.to.MultipleAuthTO;
import za.co.sb.payments.collectionservice.cva.to.TransactionCRUDTO;
import za.co.sb.payments.collectionservice.cva.to.VersionedInstructionGroupTO;
import za.co.sb.payments.customerlimitservice.to.DebitLimitsTO;
import za.co.sb.payments.customerlimitservice.to.LimitsListTO;
import za.co.sb.payments.customerpaymenttypeservice.to.CollectionTypeNameTO;
import za.co.sb.payments.customerpaymenttypeservice.to.CollectionTypeNamesListTO;
import za.co.sb.payments.instructionservice.to.report.BatchErrorReport;
import za.co.sb.payments.instructionservice.to.report.ErrorReportReason;
import za.co.sb.payments.instructionservice.to.report.FileErrorReport;
import za.co.sb.payments.instructionservice.to.report.InstructionErrorReport;
import za.co.sb.payments.instructionservice.to.report.TransactionErrorReport;
import za.co.sb.payments.mandateinstrumentservice.to.MandateInstrumentTO;
import za.co.sb.payments.mandateinstrumentservice.to.MandateInstrumentTOList;
import za.co.sb.payments.mandatesdefaultvaluetemplate.to.MandatesDefaultValueTemplateTO;
import za.co.sb.payments.mandatesservice.cva.to.MandateSearchQueryTO;
import za.co.sb.payments.mandatesservice.to.CreditorAccountDetailTO;
import za.co.sb.payments.mandatesservice.to.CreditorAccountDetailTOList;
import za.co.sb.payments.mandatesservice.to.DebtorBankAccountDetailsTOList;
import za.co.sb.payments.mandatesservice.to.DebtorBankDetailTO;
import za.co.sb.payments.mandatesservice.to.ExportMandateTO;
import za.co.sb.payments.mandatesservice.to.ImportMandateBatchTO;
import za.co.sb.payments.mandatesservice.to.ImportMandateFileReportTO;
import za.co.sb.payments.mandatesservice.to.ImportMandateInstructionTO;
import za.co.sb.payments.mandatesservice.to.MandateBatchTO;
import za.co.sb.payments.mandatesservice.to.MandateFileCRUDTO;
import za.co.sb.payments.mandatesservice.to.MandateInstructionTO;
import za.co.sb.payments.mandatesservice.to.MandateInstructionTOList;
import za.co.sb.payments.mandatesservice.to.MandateInterchangeListTO;
import za.co.sb.payments.mandatesservice.to.MandateInterchangeQueryTO;
import za.co.sb.payments.mandatesservice.to.MandateInterchangeTO;
import za.co.sb.payments.mandatesservice.to.MandateTO;
import za.co.sb.payments.recallservice.to.RecallBatchTo;
import za.co.sb.payments.recallservice.to.RecallTransactionTO;
import za.co.sb.payments.to.instruction.reports.BatchUploadErrorReportDetailsTO;
import za.co.sb.payments.to.instruction.reports.InstructionUploadErrorTO;
import za.co.sb.payments.to.instruction.reports.TransactionUploadErrorTO;

/**
 * Stands in for the server's collection and mandate beans, answering from the store: collection
 * batches (the CB rows of instructiongroups, their instructions in collectioninstructions), their
 * search, details, authorisation, decline, group actions and recalls; registered mandates
 * (mandates), mandate instructions and batches (mandateinstructions, mandatebatches), the mandate
 * files (mandateinterchanges), the default value templates (mandatetemplates), the mandate
 * instruments (mandateinstruments), and the creditor accounts and participating banks of the store; debtors
 * added while a collection is captured (debtor maintenance's debtorrecords) and the customer's collection limits.
 */
public class CollectionsHandlers implements Handlers
{
    static final String COLLECTIONS = "collectioninstructions";
    static final String MANDATES = "mandates";
    static final String INSTRUCTIONS = "mandateinstructions";
    static final String BATCHES = "mandatebatches";
    static final String FILES = "mandateinterchanges";
    static final String TEMPLATES = "mandatetemplates";

    /** The statuses a collection batch search offers: logical name and stored code. */
    private static final String[][] STATUSES = { { "AwaitingAuthorisation", "AA" }, { "PartiallyAuthorised", "PA" },
            { "AwaitingApproval", "CA" }, { "AwaitingRepair", "CR" }, { "AwaitingInterimAudit", "AI" }, { "InProgress", "IP" },
            { "Declined", "DC" }, { "Stopped", "ST" }, { "Cancelled", "NR" }, { "Deleted", "DL" } };

    /** The statuses a group action may start from. */
    private static final Map<String, String[]> ALLOWED = new HashMap<String, String[]>();

    static
    {
        ALLOWED.put("authorise", new String[] { "AA", "PA" });
        ALLOWED.put("approve", new String[] { "CA" });
        ALLOWED.put("audit", new String[] { "AI" });
        ALLOWED.put("stop", new String[] { "IP" });
        ALLOWED.put("cancel", new String[] { "AA", "PA", "CA", "AI" });
        ALLOWED.put("delete", new String[] { "CR" });
        ALLOWED.put("repair", new String[] { "CR" });
    }

    public void register(StandInServer server)
    {
        server.on("CollectionBean", "fetchCollectionBatches", this::collectionBatches);
        server.on("CollectionBean", "CVACollectionInstructionGroupSearchStatuses", request -> statuses());
        server.on("CollectionBean", "FetchLimitsListForCollection", this::collectionLimits);
        server.on("CollectionBean", "FetchCollectionInstructionGroupDetails", this::collectionDetails);
        server.on("CollectionBean", "fetchCollectionListForMyAuthorisation", this::forMyAuthorisation);
        server.on("CollectionBean", "MultipleLimitCheckCollection", this::limitCheck);
        server.on("CollectionBean", "MultipleCollectionsAuthorisation", request -> multiple(request, "authorise"));
        server.on("CollectionBean", "MultipleCollectionsDecline", request -> multiple(request, "decline"));
        server.on("CollectionBean", "CollectionGroupAction", this::groupAction);
        server.on("CollectionBean", "RecallCollectionTransactions", this::recall);
        server.on("CollectionBean", "fetchAllowedCollectionTypeNames", this::collectionTypes);
        server.on("CollectionBean", "loadDebtors", this::debtors);
        server.on("CollectionBean", "CreateCollectionInstructionGroup", request -> saveBatch(request, false));
        server.on("CollectionBean", "RepairCollectionInstructionGroup", request -> saveBatch(request, true));
        server.on("CollectionBean", "FetchCollectionRejectReason", this::rejectReason);
        server.on("CollectionBean", "ValidateCollectionInstruction", this::validateInstruction);
        server.on("CollectionBean", "FetchCollectionTransactionDetails", this::transactionDetails);
        server.on("CollectionBean", "fetchCollectionBatchUploadErrorData", this::uploadErrors);
        server.on("CollectionBean", "CreateCollectionAdhocDebtor", this::adhocDebtor);
        server.on("CollectionBean", "FetchCollectionLimits", this::overallLimits);
        server.on("CollectionBean", "CollectionAuditReport", this::collectionDetails);
        server.on("CollectionBean", "CollectionInstructionDetailsReport", this::collectionDetails);
        server.on("CollectionBean", "PrintCollectionBatchReport", Request::getTO);
        server.on("CollectionBean", "CollectionInstructionSummaryReport", request -> {
            InstructionGroupDetailsTO summary = (InstructionGroupDetailsTO) collectionDetails(request);
            summary.setInstructions(null);
            summary.setInstructionAudits(null);
            return summary;
        });
        server.on("MandateBean", "fetchMandatesPaginated", request -> mandates(request, MANDATES));
        server.on("MandateBean", "fetchMandateInstructionPaginated", request -> mandates(request, INSTRUCTIONS));
        server.on("MandateBean", "fetchDebtorBankForMandate", this::banks);
        server.on("MandateBean", "fetchAccNumShortnmForMandates", this::creditorAccounts);
        server.on("MandateBean", "fetchMandateInstrument", this::instruments);
        server.on("MandateBean", "saveMandateBatch", this::saveMandateBatch);
        server.on("MandateBean", "submitAVSrequest", this::verifyAccount);
        server.on("MandateBean", "FetchMandateInterchangeList", this::mandateFiles);
        server.on("MandateBean", "FetchMandateInterchangeReport", this::mandateFileReport);
        server.on("MandateBean", "PrintMandateInterchangeReport", Request::getTO);
        server.on("MandateBean", "ImportMandateFile", this::importMandateFile);
        server.onDownload("MandateBean", "ExportMandateResponseAction", this::mandateFileResponse);
        server.on("MandateTemplateBean", "fetchDefaultValueTemplateSLV", this::templates);
        server.on("MandateTemplateBean", "saveMandateDefaultValueTemplate", this::saveTemplate);
    }

    // ------------------------------------------------------------------ collection batches

    /** The customer's collection batches matching the query: key, reference, file name, statuses, dates. */
    private TransferObject collectionBatches(Request request)
    {
        InstructionGroupQueryTO query = request.getTO();
        List<String> statuses = query.getInstructionStatusCodes() == null ? null : Arrays.asList(query.getInstructionStatusCodes());
        InstructionGroupListTO list = new InstructionGroupListTO();
        list.setInstructionGroups(Store.toBeans(batchRows(request, query, statuses), InstructionGroupTO.class));
        return list;
    }

    private List<Map<String, Object>> batchRows(Request request, InstructionGroupQueryTO query, List<String> statuses)
    {
        List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> group : request.getStore().find(PaymentsHandlers.GROUPS, "customerKey", request.getCustomerKey(),
                "instructionType", "CB", "entityKey", query.getInstructionGroupKey()))
        {
            Date created = PaymentsHandlers.date(group.get("dateCreated"));
            if ((statuses == null || statuses.isEmpty() || statuses.contains(group.get("statusCode")))
                    && contains(group.get("reference"), query.getCustReference()) && contains(group.get("fileName"), query.getFileName())
                    && within(created, query.getFromDate(), query.getToDate()))
            {
                rows.add(batchRow(request.getStore(), group));
            }
        }
        return rows;
    }

    /**
     * A batch row with the names of the collection batch transfer objects; a batch without a
     * submission mechanism was created online, and only online batches may be edited.
     */
    private static Map<String, Object> batchRow(Store store, Map<String, Object> group)
    {
        Map<String, Object> row = PaymentsHandlers.batchRow(group);
        Object typeKey = group.get("paymentTypeKey");
        Map<String, Object> type = typeKey == null || "".equals(typeKey) ? null : store.first("paymentprofiles", "entityKey", typeKey);
        row.put("collectionType", type == null ? null : type.get("customerPaymentProfileName"));
        row.put("paymentType", row.get("collectionType"));
        row.put("displayAmount", group.get("amount"));
        row.put("displayCurrency", group.get("currencyCode"));
        row.put("version", group.get("versionNumber"));
        Object mechanism = group.get("submissionMechanism");
        row.put("submissionMechanism", mechanism == null || "".equals(mechanism) ? "Online creation" : mechanism);
        row.put("allowEditingFileUpload", String.valueOf(!String.valueOf(row.get("submissionMechanism")).toLowerCase().contains("upload")));
        // a batch made from an uploaded file was created with the file's interchange
        row.put("interchangeCreationDate", group.get("fileName") == null || "".equals(group.get("fileName")) ? null
                : PaymentsHandlers.date(group.get("dateCreated")));
        return row;
    }

    private TransferObject statuses()
    {
        List<InstructionStatusTO> statuses = new ArrayList<InstructionStatusTO>();
        for (String[] status : STATUSES)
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

    /** The customer's collection limits (limits.csv rows of product COLLECTION). */
    private TransferObject collectionLimits(Request request)
    {
        LimitsListTO list = new LimitsListTO();
        list.setDebitLimitsList(Store.toBeans(request.getStore().find("collectionlimits", "customerKey", request.getCustomerKey()),
                DebitLimitsTO.class));
        return list;
    }

    /** The customer's overall collection limit and what is left of it after the collections not stopped, cancelled, declined or deleted. */
    private TransferObject overallLimits(Request request)
    {
        za.co.sb.payments.collectionservice.cva.to.OverallCollectionLimitsTO limits = new za.co.sb.payments.collectionservice.cva.to.OverallCollectionLimitsTO();
        Map<String, Object> overall = request.getStore().first("collectionlimits", "customerKey", request.getCustomerKey(), "limitType", "Overall Limit");
        if (overall != null)
        {
            BigDecimal used = BigDecimal.ZERO;
            for (Map<String, Object> row : request.getStore().find(COLLECTIONS, "customerKey", request.getCustomerKey()))
            {
                if (!Arrays.asList("ST", "NR", "DC", "DL").contains(row.get("statusCode")))
                {
                    used = used.add(new BigDecimal(row.get("instructionAmount").toString()));
                }
            }
            limits.setOverallCollectionLimitAmount(new BigDecimal(overall.get("limitAmount").toString()));
            limits.setCollectionAvailableLimit(limits.getOverallCollectionLimitAmount().subtract(used));
        }
        return limits;
    }

    /** One batch with its instructions and audit trail. */
    private TransferObject collectionDetails(Request request)
    {
        EntityKeyQueryTO query = request.getTO();
        Map<String, Object> group = collectionGroup(request, query.getEntityKey());
        InstructionGroupDetailsTO details = Store.toBean(batchRow(request.getStore(), group), InstructionGroupDetailsTO.class);
        List<Map<String, Object>> rows = request.getStore().find(COLLECTIONS, "instructionGroupKey", group.get("entityKey"));
        details.setInstructions(Store.toBeans(rows, InstructionTO.class));
        for (int i = 0; i < rows.size(); i++)
        {
            // The TO's fromAccount is the account the instruction collects into (the repair screen looks it up among the
            // customer's accounts); the stored fromAccount, the debtor's, goes with the instruction's details (transactionDetails).
            details.getInstructions().get(i).setFromAccount((String) rows.get(i).get("collectToAccount"));
        }
        List<InstructionAuditTO> audits = new ArrayList<InstructionAuditTO>();
        for (za.co.sb.payments.instructionservice.to.InstructionAuditTO audit : PaymentsHandlers.audits(request.getStore(),
                group.get("entityKey"), group))
        {
            InstructionAuditTO auditTO = new InstructionAuditTO();
            auditTO.setAuditEvent(audit.getAuditEvent());
            // the time as date text (the form new Date(String) reads), e.g. "17 Dec 2026 07:29:45 GMT"
            auditTO.setAuditEventTimeStamp(new Date(audit.getAuditEventTimeStamp().longValue()).toGMTString());
            auditTO.setCustomerUserName(audit.getCustomerUserName());
            auditTO.setMessageDomain(audit.getMessageDomain());
            audits.add(auditTO);
        }
        details.setInstructionAudits(audits);
        return details;
    }

    private static Map<String, Object> collectionGroup(Request request, Object key)
    {
        Map<String, Object> group = request.getStore().first(PaymentsHandlers.GROUPS, "entityKey", key, "customerKey",
                request.getCustomerKey(), "instructionType", "CB");
        if (key == null || group == null)
        {
            throw Refusal.error("HistoryOrm", "No collection batch " + key);
        }
        return group;
    }

    /**
     * The batches awaiting (further) authorisation, with their versions and whether the customer's
     * collection cut-off time of day (collectioncutoffs) has passed, and whether the customer has an
     * overall limit.
     */
    private TransferObject forMyAuthorisation(Request request)
    {
        InstructionGroupQueryTO query = request.getTO();
        MultipleAuthTO auth = new MultipleAuthTO();
        List<VersionedInstructionGroupTO> batches = new ArrayList<VersionedInstructionGroupTO>();
        List<CutoffTimeTO> cutoffs = new ArrayList<CutoffTimeTO>();
        Map<String, Object> cutoff = request.getStore().first("collectioncutoffs", "customerKey", request.getCustomerKey());
        String now = Store.format("HH:mm").format(new Date());
        for (Map<String, Object> row : batchRows(request, query, Arrays.asList("AA", "PA")))
        {
            batches.add(Store.toBean(row, VersionedInstructionGroupTO.class));
            CutoffTimeTO time = new CutoffTimeTO();
            time.setCutoffTimeExceeded(cutoff != null && now.compareTo(String.valueOf(cutoff.get("cutOffTime"))) > 0);
            cutoffs.add(time);
        }
        auth.setBatchList(batches);
        auth.setCutoffTimeList(cutoffs);
        auth.setOverallCustomerLimitExisted(request.getStore().count("collectionlimits", "customerKey", request.getCustomerKey(), "limitType",
                "Overall Limit") > 0);
        return auth;
    }

    /**
     * The listed batches (in order) that would take the customer's collections in progress over a
     * collection limit: the overall limit (120028) or the limit of the batch's collection type
     * (an Instruction Type Limit of its customerPaymentTypeKey, 120027).
     */
    private TransferObject limitCheck(Request request)
    {
        MultipleAuthTO auth = request.getTO();
        Map<Object, BigDecimal> used = new HashMap<Object, BigDecimal>();
        InstructionActionResultTO result = new InstructionActionResultTO();
        result.setListInstructionKeysTO(new ArrayList<InstructionKeysTO>());
        for (VersionedInstructionGroupTO batch : auth.getBatchList())
        {
            Map<String, Object> group = collectionGroup(request, batch.getInstructionGroupKey());
            for (Map<String, Object> limit : request.getStore().find("collectionlimits", "customerKey", request.getCustomerKey()))
            {
                boolean overall = "Overall Limit".equals(limit.get("limitType"));
                if (overall || ("Instruction Type Limit".equals(limit.get("limitType"))
                        && String.valueOf(group.get("paymentTypeKey")).equals(String.valueOf(limit.get("customerPaymentTypeKey")))))
                {
                    BigDecimal total = used.containsKey(limit.get("entityKey")) ? used.get(limit.get("entityKey"))
                            : inProgress(request, overall ? null : group.get("paymentTypeKey"));
                    used.put(limit.get("entityKey"), total = total.add(new BigDecimal(group.get("amount").toString())));
                    if (total.compareTo(new BigDecimal(limit.get("limitAmount").toString())) > 0)
                    {
                        InstructionKeysTO key = new InstructionKeysTO();
                        key.setInstructionId(String.valueOf(group.get("entityKey")));
                        key.setIssueType(overall ? "120028" : "120027");
                        result.getListInstructionKeysTO().add(key);
                    }
                }
            }
        }
        result.setLimitWarning(!result.getListInstructionKeysTO().isEmpty());
        return result;
    }

    /** The amount of the customer's collection batches in progress (authorised), of one collection type or all. */
    private static BigDecimal inProgress(Request request, Object typeKey)
    {
        BigDecimal total = BigDecimal.ZERO;
        for (Map<String, Object> group : request.getStore().find(PaymentsHandlers.GROUPS, "customerKey", request.getCustomerKey(),
                "instructionType", "CB", "statusCode", "IP", "paymentTypeKey", typeKey))
        {
            total = total.add(new BigDecimal(group.get("amount").toString()));
        }
        return total;
    }

    /** Authorises (to in progress) or declines the listed batches still at their version. */
    private TransferObject multiple(Request request, String action)
    {
        MultipleAuthTO auth = request.getTO();
        BooleanTO result = new BooleanTO();
        result.setSuccessbatchIDList(new ArrayList<Long>());
        result.setFailedbatchIDList(new ArrayList<Long>());
        for (VersionedInstructionGroupTO batch : auth.getBatchList())
        {
            Map<String, Object> group = collectionGroup(request, batch.getInstructionGroupKey());
            boolean current = batch.getVersion() == null || String.valueOf(batch.getVersion()).equals(String.valueOf(group.get("versionNumber")));
            if (current && changeStatus(request, group, action))
            {
                result.getSuccessbatchIDList().add(batch.getInstructionGroupKey());
            }
            else
            {
                result.getFailedbatchIDList().add(batch.getInstructionGroupKey());
            }
        }
        result.setSuccess(result.getFailedbatchIDList().isEmpty());
        return result;
    }

    /** A batch action of the collection batch screen or its reason popups (the reason is kept with the batch). */
    private TransferObject groupAction(Request request)
    {
        InstructionGroupActionCRUDTO action = request.getTO();
        Map<String, Object> group = collectionGroup(request, action.getInstructionGroupKey());
        if (!changeStatus(request, group, action.getAction()))
        {
            return PaymentsHandlers.result(PaymentsHandlers.issue("ERROR", "HistoryOrm", "PAY_ERRbatchActionNotAllowed", group.get("entityKey")));
        }
        if (action.getReason() != null)
        {
            Map<String, Object> reason = new HashMap<String, Object>();
            reason.put("reason", action.getReason());
            request.getStore().update(PaymentsHandlers.GROUPS, Store.matching("entityKey", group.get("entityKey")), reason);
        }
        return PaymentsHandlers.result(PaymentsHandlers.issue("INFO", null, "PAY_MSGcollectionBatch" + action.getAction(), group.get("entityKey")));
    }

    /**
     * Stores a new collection batch (awaiting authorisation) with a collection per debtor of each
     * instruction, or the repair of a batch awaiting repair: its removed collections deleted, the
     * value dates of the kept ones changed, the new ones added, and the batch resubmitted.
     */
    private TransferObject saveBatch(Request request, boolean repair)
    {
        InstructionGroupCRUDTO batch = request.getTO();
        Store store = request.getStore();
        List<InstructionCRUDTO> instructions = batch.getInstructionCRUDTOList() == null || batch.getInstructionCRUDTOList().getInstructionListCRUDTO() == null
                ? new ArrayList<InstructionCRUDTO>() : batch.getInstructionCRUDTOList().getInstructionListCRUDTO();
        Map<String, Object> group;
        if (repair)
        {
            group = collectionGroup(request, batch.getInstructionGroupKey());
            if (!"CR".equals(group.get("statusCode")))
            {
                return PaymentsHandlers.result(PaymentsHandlers.issue("ERROR", "HistoryOrm", "PAY_ERRbatchNotInRepair", group.get("entityKey")));
            }
            for (String key : batch.getDeletedInstructionKeys() == null ? new String[0] : batch.getDeletedInstructionKeys().split(","))
            {
                if (!key.trim().isEmpty())
                {
                    store.delete(COLLECTIONS, Store.matching("instructionGroupKey", group.get("entityKey"), "instructionKey", key.trim()));
                }
            }
            for (InstructionTO kept : batch.getInstructionTOList() == null ? new ArrayList<InstructionTO>() : batch.getInstructionTOList())
            {
                Map<String, Object> date = new HashMap<String, Object>();
                date.put("executionDate", kept.getExecutionDate());
                store.update(COLLECTIONS, Store.matching("instructionGroupKey", group.get("entityKey"), "instructionKey",
                        String.valueOf(kept.getInstructionKey())), date);
            }
        }
        else if (instructions.isEmpty())
        {
            return PaymentsHandlers.result(PaymentsHandlers.issue("ERROR", "HistoryOrm", "PAY_ERRnoInstructionsInBatch", null));
        }
        else
        {
            Map<String, Object> row = new LinkedHashMap<String, Object>();
            row.put("customerKey", request.getCustomerKey());
            row.put("instructionType", "CB");
            row.put("statusCode", "AA");
            row.put("currencyCode", batch.getDisplayCurrency());
            row.put("paymentTypeKey", batch.getCustomerPaymentProfileKey());
            row.put("dateCreated", new Date());
            row.put("submissionMechanism", "Online creation");
            row.put("versionNumber", Long.valueOf(1));
            group = store.insert(PaymentsHandlers.GROUPS, row);
            PaymentsHandlers.audit(request, group.get("entityKey"), "create");
        }
        Object key = group.get("entityKey");
        long number = store.count(COLLECTIONS, "instructionGroupKey", key);
        for (InstructionCRUDTO instruction : instructions)
        {
            if (repair && instruction.getInstructionId() != null)
            {
                // a repaired stored collection: its row is replaced by the repaired one
                store.delete(COLLECTIONS, Store.matching("instructionGroupKey", key, "instructionKey", String.valueOf(instruction.getInstructionId())));
            }
            for (TransactionCRUDTO debit : instruction.getDebitTransactions())
            {
                number++;
                Map<String, Object> row = new LinkedHashMap<String, Object>();
                Long uniqueId = Long.valueOf(Long.parseLong(String.valueOf(key)) * 100 + number);
                row.put("instructionKey", String.valueOf(uniqueId));
                row.put("instructionGroupKey", key);
                row.put("customerKey", request.getCustomerKey());
                row.put("uniqueId", uniqueId);
                row.put("collectToAccount", instruction.getCreditTransactions() == null || instruction.getCreditTransactions().isEmpty() ? null
                        : instruction.getCreditTransactions().get(0).getAccountNumber());
                row.put("fromAccount", debit.getAccountNumber());
                row.put("debtorName", debit.getAccountOwnerName());
                row.put("bankCode", debit.getBranchSortCode());
                row.put("bankCountryCode", debit.getCountryCode());
                row.put("instructionAmount", debit.getAmount().toPlainString());
                row.put("transferCurrency", instruction.getCurrency());
                row.put("executionDate", instruction.getExecutionDate());
                row.put("serviceLevel", instruction.getServiceLevel());
                row.put("postingOption", instruction.getPostingOption());
                row.put("statusCode", group.get("statusCode"));
                row.put("totalDebitTransactions", Long.valueOf(1));
                store.insert(COLLECTIONS, row);
            }
        }
        BigDecimal total = BigDecimal.ZERO;
        for (Map<String, Object> collection : store.find(COLLECTIONS, "instructionGroupKey", key))
        {
            total = total.add(new BigDecimal(collection.get("instructionAmount").toString()));
        }
        Map<String, Object> amount = new HashMap<String, Object>();
        amount.put("amount", total.toPlainString());
        store.update(PaymentsHandlers.GROUPS, Store.matching("entityKey", key), amount);
        if (repair)
        {
            changeStatus(request, group, "repair");
            return PaymentsHandlers.result(PaymentsHandlers.issue("INFO", null, "PAY_MSGinstructionCollectionRepair", key));
        }
        ResultTO result = PaymentsHandlers.result(PaymentsHandlers.issue("INFO", null, "PAY_MSGCollectionSuccess", key));
        batch.setInstructionGroupKey(Long.valueOf(key.toString()));
        result.setTransferObject(batch);
        return result;
    }

    /**
     * Stores a debtor captured while a collection is captured with the customer's debtors (debtor maintenance's
     * table), active at once for the collection type it was captured for; answers it with its key.
     */
    private TransferObject adhocDebtor(Request request)
    {
        za.co.sb.payments.debtorservice.to.DebtorCRUDTO debtor = request.getTO();
        Map<String, Object> values = DebtorMaintenanceHandlers.values(request, debtor);
        values.keySet().removeAll(Arrays.asList("entityKey", "linkedCollectionProfiles"));
        if (debtor.getBankCountryCode() == null && debtor.getBankBranchAddress() != null)
        {
            values.put("bankCountryCode", debtor.getBankBranchAddress().getCountryCode());
        }
        List<String> types = new ArrayList<String>();
        for (za.co.sb.payments.debtorservice.to.CustomerPaymentProfileTO profile : debtor.getLinkedCollectionProfiles() == null
                ? new ArrayList<za.co.sb.payments.debtorservice.to.CustomerPaymentProfileTO>() : debtor.getLinkedCollectionProfiles())
        {
            Map<String, Object> type = request.getStore().first("paymentprofiles", "entityKey", profile.getEntityKey());
            types.add(type == null ? String.valueOf(profile.getEntityKey()) : String.valueOf(type.get("customerPaymentProfileName")));
        }
        values.put("collectionTypeNames", String.join(", ", types));
        values.put("action", "N");
        values.put("authoriseStatus", "AUT");
        values.put("creationDate", new Date());
        values.put("capturer", request.getUserName());
        values.put("versionNumber", 1L);
        debtor.setEntityKey(BeneficiaryHandlers.toLong(request.getStore().insert(DebtorMaintenanceHandlers.DEBTORS, values).get("entityKey")));
        ResultTO result = new ResultTO();
        result.setTransferObject(debtor);
        return result;
    }

    /** One stored collection as an instruction: its debtor's debit and the credit into the account it collects into. */
    private TransferObject transactionDetails(Request request)
    {
        za.co.sb.payments.collectionservice.cva.to.InstructionQueryTO query = request.getTO();
        Map<String, Object> group = collectionGroup(request, query.getInstructionGroupKey());
        Map<String, Object> row = request.getStore().first(COLLECTIONS, "instructionGroupKey", group.get("entityKey"), "instructionKey",
                String.valueOf(query.getInstructionID()));
        if (row == null)
        {
            throw Refusal.error("HistoryOrm", "No collection " + query.getInstructionID());
        }
        Map<String, Object> debtor = request.getStore().first(DebtorMaintenanceHandlers.DEBTORS, "customerKey", request.getCustomerKey(),
                "accountNumber", row.get("fromAccount"));
        BigDecimal amount = new BigDecimal(row.get("instructionAmount").toString());
        TransactionCRUDTO debit = new TransactionCRUDTO();
        debit.setAccountNumber((String) row.get("fromAccount"));
        debit.setAccountOwnerName(row.get("debtorName") != null && !"".equals(row.get("debtorName")) ? (String) row.get("debtorName")
                : debtor == null ? null : (String) debtor.get("counterPartyName"));
        debit.setAccountName(debit.getAccountOwnerName());
        debit.setBranchSortCode((String) row.get("bankCode"));
        debit.setCountryCode((String) row.get("bankCountryCode"));
        debit.setAmount(amount);
        debit.setCurrency((String) row.get("transferCurrency"));
        TransactionCRUDTO credit = new TransactionCRUDTO();
        credit.setAccountNumber((String) row.get("collectToAccount"));
        credit.setAmount(amount);
        za.co.sb.payments.collectionservice.cva.to.InstructionDetailsTO details = new za.co.sb.payments.collectionservice.cva.to.InstructionDetailsTO();
        details.setInstructionId(query.getInstructionID());
        details.setBatchId(String.valueOf(group.get("entityKey")));
        details.setAmount(amount.toPlainString());
        details.setBatchTotal(new BigDecimal(group.get("amount").toString()));
        details.setCurrency((String) row.get("transferCurrency"));
        details.setServiceLevel((String) row.get("serviceLevel"));
        details.setPostingOption((String) row.get("postingOption"));
        details.setBatchStatus((String) group.get("statusCode"));
        details.setCustomerStatus((String) row.get("statusCode"));
        details.setExecutionDate(Long.valueOf(row.get("executionDate").toString()));
        details.setSubmissionMechanism((String) group.get("submissionMechanism"));
        details.setTotalNumberOfCreditTxns("1");
        details.setDebitTransactions(new ArrayList<TransactionCRUDTO>(Arrays.asList(debit)));
        details.setCreditTransactions(new ArrayList<TransactionCRUDTO>(Arrays.asList(credit)));
        return details;
    }

    /**
     * The error report of a batch: the faults of the lines of the uploaded file the batch was made
     * from (none for a batch made online), an error per fault of each transaction.
     */
    private TransferObject uploadErrors(Request request)
    {
        EntityKeyQueryTO query = request.getTO();
        Map<String, Object> file = request.getStore().first(FileUploadHandlers.FILES, "customerKey", request.getCustomerKey(),
                "instructionGroupKey", collectionGroup(request, query.getEntityKey()).get("entityKey"));
        List<TransactionUploadErrorTO> errors = new ArrayList<TransactionUploadErrorTO>();
        FileErrorReport report = new FileErrorReport();
        if (file != null)
        {
            EntityKeyQueryTO key = new EntityKeyQueryTO();
            key.setEntityKey(Long.valueOf(file.get("entityKey").toString()));
            report = (FileErrorReport) new FileUploadHandlers().report(new Request(request.getFunction(), request.getMethod(), key,
                    request.getStore(), request.getUser()));
        }
        for (BatchErrorReport batch : report.getBatches() == null ? new ArrayList<BatchErrorReport>() : report.getBatches())
        {
            for (InstructionErrorReport instruction : batch.getInstructions())
            {
                for (TransactionErrorReport transaction : instruction.getTransactions())
                {
                    for (ErrorReportReason reason : transaction.getReasons())
                    {
                        TransactionUploadErrorTO error = new TransactionUploadErrorTO();
                        error.setTransactionId(Long.valueOf(transaction.getReference()));
                        error.setMsgDomain(reason.getDomain());
                        error.setMsgNumber(String.valueOf(reason.getMessageNumber()));
                        error.setParameters(reason.getParameters());
                        errors.add(error);
                    }
                }
            }
        }
        InstructionUploadErrorTO instruction = new InstructionUploadErrorTO();
        instruction.setTransactionUploadErrors(errors);
        BatchUploadErrorReportDetailsTO details = new BatchUploadErrorReportDetailsTO();
        details.setInstructionUploadErrors(new ArrayList<InstructionUploadErrorTO>(Arrays.asList(instruction)));
        return details;
    }

    /** Each collection above its debtor's transaction limit (debtor maintenance's table) is refused (120016). */
    private TransferObject validateInstruction(Request request)
    {
        InstructionCRUDTO instruction = request.getTO();
        ResultTO result = new ResultTO();
        for (TransactionCRUDTO debit : instruction.getDebitTransactions())
        {
            Map<String, Object> debtor = request.getStore().first(DebtorMaintenanceHandlers.DEBTORS, "customerKey", request.getCustomerKey(),
                    "accountNumber", debit.getAccountNumber());
            Object limit = debtor == null ? null : debtor.get("transactionLimit");
            if (limit != null && !"".equals(limit) && debit.getAmount().compareTo(new BigDecimal(limit.toString())) > 0)
            {
                IssueTO issue = PaymentsHandlers.issue("ERROR", "HistoryOrm", "120016", debit.getAccountOwnerName());
                issue.setMessageParams(new String[] { debit.getAccountOwnerName(), limit.toString() });
                issue.setIssueReference(debit.getTransactionId());
                result.getIssues().add(issue);
            }
        }
        return result;
    }

    /** The reason a batch awaiting repair was rejected (kept with the batch by its decline). */
    private TransferObject rejectReason(Request request)
    {
        InstructionGroupDetailsTO details = request.getTO();
        Map<String, Object> group = collectionGroup(request, details.getInstructionGroupKey());
        InstructionGroupDetailsTO reason = new InstructionGroupDetailsTO();
        reason.setSource(group.get("reason") == null ? null : group.get("reason").toString());
        return reason;
    }

    /** The customer's active debtors (debtor maintenance's table) matching the query, one page. */
    private TransferObject debtors(Request request)
    {
        za.co.sb.payments.collectionservice.cva.to.DebtorQueryTO query = request.getTO();
        List<String> countries = query.getBankCountryCode() == null ? null : Arrays.asList(query.getBankCountryCode().split(","));
        List<Map<String, Object>> rows = request.getStore().find(DebtorMaintenanceHandlers.DEBTORS, Store.matching("customerKey",
                request.getCustomerKey(), "action", query.getAction(), "authoriseStatus", "AUT", "accountNumber", blankToNull(query.getAccountNumber()),
                "iban", blankToNull(query.getIban())).and(row -> contains(row.get("counterPartyName"), query.getCounterPartyName())
                        && contains(row.get("collectionTypeNames"), query.getCollectionType())
                        && (countries == null || countries.contains(String.valueOf(row.get("bankCountryCode"))))));
        return Store.page(query, Store.toBeans(rows, za.co.sb.payments.debtorservice.to.DebtorDetailTO.class),
                new za.co.sb.payments.debtorservice.to.CounterPartyListTO());
    }

    /** Moves the batch and its instructions on, from a status the action allows (decline: AA or PA). */
    private static boolean changeStatus(Request request, Map<String, Object> group, String action)
    {
        String[] allowed = "decline".equals(action) ? new String[] { "AA", "PA" } : ALLOWED.get(action);
        if (allowed == null || !PaymentsHandlers.changeStatus(request, group, action, allowed))
        {
            return false;
        }
        Map<String, Object> status = new HashMap<String, Object>();
        status.put("statusCode", request.getStore().first(PaymentsHandlers.GROUPS, "entityKey", group.get("entityKey")).get("statusCode"));
        request.getStore().update(COLLECTIONS, Store.matching("instructionGroupKey", group.get("entityKey")), status);
        return true;
    }

    /**
     * Stores the recall as a recall batch awaiting authorisation, where the recalls list reads it (ReportsHandlers' recalls and
     * recalltransactions): each transaction with its amount, debtor account, reason and batch reference (no bank trace number yet).
     * Marks the transactions recalled (RC), each recalled transaction keeping the status its collection had (collectionStatus), which
     * a decline of the recall puts back. A collection already recalled (RC) is refused, so that only one recall holds it.
     */
    private TransferObject recall(Request request)
    {
        RecallBatchTo recall = request.getTO();
        if (recall.getRecallTransactionTOList() == null || recall.getRecallTransactionTOList().isEmpty())
        {
            return PaymentsHandlers.result(PaymentsHandlers.issue("ERROR", "HistoryOrm", "PAY_ERRnoTransactionsToRecall", null));
        }
        List<Map<String, Object>> collections = new ArrayList<Map<String, Object>>();
        for (RecallTransactionTO transaction : recall.getRecallTransactionTOList())
        {
            collectionGroup(request, transaction.getInstructionGroupKey());
            Map<String, Object> collection = request.getStore().first(COLLECTIONS, "instructionGroupKey", transaction.getInstructionGroupKey(),
                    "uniqueId", transaction.getTransactionId());
            if (collection == null || "RC".equals(collection.get("statusCode")))
            {
                throw Refusal.error("HistoryOrm", (collection == null ? "No collection " : "Already recalled: ") + transaction.getTransactionId());
            }
            collections.add(collection);
        }
        Map<String, Object> batch = request.getStore().insert(ReportsHandlers.RECALLS, Store.row("customerKey", request.getCustomerKey(),
                "instructionId", collections.get(0).get("instructionGroupKey"), "recallClassification", recall.getRecallClassification(),
                "recallDate", new Date(), "numberOfTransactions", collections.size(), "currency", collections.get(0).get("transferCurrency"),
                "status", "AA", "capturer", request.getUserName()));
        batch.put("recallId", batch.get("entityKey"));
        BigDecimal total = BigDecimal.ZERO;
        for (int i = 0; i < collections.size(); i++)
        {
            Map<String, Object> collection = collections.get(i);
            request.getStore().insert(ReportsHandlers.RECALLED, Store.row("recallId", batch.get("recallId"), "customerKey", request.getCustomerKey(),
                    "transactionId", collection.get("uniqueId"), "instructionId", collection.get("instructionGroupKey"), "bankTraceNumber", null,
                    "recallDate", batch.get("recallDate"), "recallAmount", collection.get("instructionAmount"), "recallReason",
                    recall.getRecallTransactionTOList().get(i).getReasonCode(), "status", "AA", "accountNumber", collection.get("fromAccount"),
                    "currency", collection.get("transferCurrency"), "creditReference",
                    collectionGroup(request, collection.get("instructionGroupKey")).get("reference"), "collectionStatus", collection.get("statusCode")));
            total = total.add(new BigDecimal(collection.get("instructionAmount").toString()));
            collection.put("statusCode", "RC");
        }
        batch.put("recallAmount", total.toPlainString());
        return PaymentsHandlers.result(PaymentsHandlers.issue("INFO", null, "PAY_MSGrecallSubmitted", recall.getRecallTransactionTOList().size()));
    }

    /** The customer's collection types (payment profiles of banking service Collection). */
    private TransferObject collectionTypes(Request request)
    {
        List<CollectionTypeNameTO> types = new ArrayList<CollectionTypeNameTO>();
        for (Map<String, Object> profile : request.getStore().find("paymentprofiles", "customerKey", request.getCustomerKey(),
                "bankingServiceName", "Collection"))
        {
            CollectionTypeNameTO type = new CollectionTypeNameTO();
            type.setCollectionTypeKey(Long.valueOf(profile.get("entityKey").toString()));
            type.setCollectionTypeName((String) profile.get("customerPaymentProfileName"));
            types.add(type);
        }
        CollectionTypeNamesListTO list = new CollectionTypeNamesListTO();
        list.setList(types);
        return list;
    }

    // ------------------------------------------------------------------ mandates

    /** A page of the customer's mandates (or mandate instructions) matching the search. */
    private TransferObject mandates(Request request, String table)
    {
        MandateSearchQueryTO query = request.getTO();
        boolean byAcceptance = query.getAcceptanceDateSelected() && MANDATES.equals(table);
        List<MandateInstructionTO> found = new ArrayList<MandateInstructionTO>();
        for (Map<String, Object> row : request.getStore().find(table, Store.matching("customerKey", request.getCustomerKey(), "status",
                query.getStatus(), "mandateReferenceNumber", blankToNull(query.getMandateReferenceNumber()), "debtorIdentificationNumber",
                blankToNull(query.getDebtorIdentificationNumber()), "debitValueType", query.getMandateType(), "debtorAccountNumber",
                blankToNull(query.getBankAccountNumber()), "debtorBankName", query.getBankName(), "submissionMechanism",
                query.getOriginationType(), "mandateBatchKey", query.getMandateBatchKey())))
        {
            Date date = PaymentsHandlers.date(row.get(byAcceptance ? "mandateAuthenticationDate" : "creationDateAndTime"));
            if (contains(row.get("contractReference"), query.getContractReference()) && contains(row.get("debtorName"), query.getDebtorName())
                    && sameAmount(row.get("installmentAmount"), query.getInstallmentAmount())
                    && sameAmount(row.get("maxInstallmentAmount"), query.getMaxCollectionAmount()) && within(date, query.getFromDate(), query.getToDate()))
            {
                found.add(MANDATES.equals(table) ? Store.toBean(row, MandateTO.class) : Store.toBean(row, MandateInstructionTO.class));
            }
        }
        return Store.page(query, found, new MandateInstructionTOList());
    }

    private TransferObject banks(Request request)
    {
        List<DebtorBankDetailTO> banks = new ArrayList<DebtorBankDetailTO>();
        for (Map<String, Object> bank : request.getStore().rows("banks"))
        {
            DebtorBankDetailTO bankTO = new DebtorBankDetailTO();
            bankTO.setParticipatingAgentBank((String) bank.get("bankName"));
            bankTO.setBic((String) bank.get("bic"));
            banks.add(bankTO);
        }
        DebtorBankAccountDetailsTOList list = new DebtorBankAccountDetailsTOList();
        list.setDebtorBankAccountDetailsTOList(banks);
        return list;
    }

    /** The customer's accounts in the local currency, each with its short name. */
    private TransferObject creditorAccounts(Request request)
    {
        List<CreditorAccountDetailTO> accounts = new ArrayList<CreditorAccountDetailTO>();
        for (Map<String, Object> account : request.getStore().find("accounts", "customerKey", request.getCustomerKey(), "currencyCode", "ZAR"))
        {
            CreditorAccountDetailTO accountTO = new CreditorAccountDetailTO();
            accountTO.setCreditorAccountNumber((String) account.get("accountNumber"));
            accountTO.setCreditorAbbreviatedShortName((String) account.get("shortName"));
            accounts.add(accountTO);
        }
        CreditorAccountDetailTOList list = new CreditorAccountDetailTOList();
        list.setCreditorAccountDetailTOList(accounts);
        return list;
    }

    private TransferObject instruments(Request request)
    {
        MandateInstrumentTOList list = new MandateInstrumentTOList();
        list.setMandateInstrumentTOList(Store.toBeans(request.getStore().rows("mandateinstruments"), MandateInstrumentTO.class));
        return list;
    }

    /**
     * Stores a mandate batch: a new batch of initiation requests (awaiting authorisation, or awaiting
     * cut-off release when sent after the cut-off), a cancellation of an active (accepted) mandate
     * (the request is processing, the mandate is cancelled), or the decline of a stored batch
     * awaiting authorisation (action N: the batch and its instructions are declined). Any other
     * decline or cancellation is refused.
     */
    private TransferObject saveMandateBatch(Request request)
    {
        MandateBatchTO batch = request.getTO();
        Store store = request.getStore();
        if ("N".equals(batch.getAction()))
        {
            Map<String, Object> stored = store.first(BATCHES, "mandateBatchKey", batch.getMandateBatchKey(), "customerKey", request.getCustomerKey());
            if (stored != null && !"AA".equals(stored.get("status")))
            {
                return PaymentsHandlers.result(PaymentsHandlers.issue("ERROR", "HistoryOrm", "PAY_ERRbatchActionNotAllowed", batch.getMandateBatchKey()));
            }
            Map<String, Object> values = new HashMap<String, Object>();
            values.put("status", "DC");
            values.put("declineReason", batch.getDeclineReason());
            if (store.update(BATCHES, Store.matching("mandateBatchKey", batch.getMandateBatchKey(), "customerKey", request.getCustomerKey()),
                    values) == 0)
            {
                throw Refusal.error("HistoryOrm", "No mandate batch " + batch.getMandateBatchKey());
            }
            values.remove("declineReason");
            store.update(INSTRUCTIONS, Store.matching("mandateBatchKey", batch.getMandateBatchKey()), values);
            return PaymentsHandlers.result(PaymentsHandlers.issue("INFO", null, "PAY_MSGmandateBatchDeclined", batch.getMandateBatchKey()));
        }
        if (batch.getMandateInstructionTOList() == null || batch.getMandateInstructionTOList().isEmpty())
        {
            return PaymentsHandlers.result(PaymentsHandlers.issue("ERROR", "HistoryOrm", "gERRnoMandateInstructions", null));
        }
        for (MandateInstructionTO instruction : "C".equals(batch.getAction()) ? batch.getMandateInstructionTOList()
                : new ArrayList<MandateInstructionTO>())
        {
            boolean registered = instruction instanceof MandateTO;
            Object key = registered ? ((MandateTO) instruction).getMandateReferenceNumber() : instruction.getMandateInstructionKey();
            Map<String, Object> mandate = key == null ? null : store.first(registered ? MANDATES : INSTRUCTIONS,
                    registered ? "mandateReferenceNumber" : "mandateInstructionKey", key, "customerKey", request.getCustomerKey());
            if (mandate == null || !"AC".equals(mandate.get("status")))
            {
                return PaymentsHandlers.result(PaymentsHandlers.issue("ERROR", "HistoryOrm", "PAY_ERRmandateNotActive", instruction.getContractReference()));
            }
        }
        String status = "C".equals(batch.getAction()) ? "PR" : "RC".equals(batch.getEntityStatus()) ? "ACR" : "AA";
        String action = batch.getAction() == null ? "I" : batch.getAction();
        Map<String, Object> batchRow = new LinkedHashMap<String, Object>();
        batchRow.put("customerKey", request.getCustomerKey());
        batchRow.put("action", action);
        batchRow.put("status", status);
        batchRow.put("creationDateAndTime", new Date());
        batchRow.put("noOfMandateInstruction", String.valueOf(batch.getMandateInstructionTOList().size()));
        Map<String, Object> storedBatch = store.insert(BATCHES, batchRow);
        String key = String.valueOf(storedBatch.get("entityKey"));
        storedBatch.put("mandateBatchKey", key);
        for (MandateInstructionTO instruction : batch.getMandateInstructionTOList())
        {
            Map<String, Object> row = Store.toRow(instruction);
            row.remove("mandateInstructionKey");
            row.put("mandateBatchKey", key);
            row.put("customerKey", request.getCustomerKey());
            row.put("action", action);
            row.put("status", status);
            row.put("creationDateAndTime", new Date());
            Map<String, Object> stored = store.insert(INSTRUCTIONS, row);
            stored.put("mandateInstructionKey", stored.get("entityKey"));
            if ("C".equals(batch.getAction()) && instruction instanceof MandateTO)
            {
                Map<String, Object> cancelled = new HashMap<String, Object>();
                cancelled.put("status", "CN");
                cancelled.put("cancellationReason", instruction.getCancellationReason());
                store.update(MANDATES, Store.matching("mandateReferenceNumber", ((MandateTO) instruction).getMandateReferenceNumber(),
                        "customerKey", request.getCustomerKey()), cancelled);
            }
            else if ("C".equals(batch.getAction()))
            {
                Map<String, Object> cancelled = new HashMap<String, Object>();
                cancelled.put("status", "CN");
                store.update(INSTRUCTIONS, Store.matching("mandateInstructionKey", instruction.getMandateInstructionKey(), "customerKey",
                        request.getCustomerKey()), cancelled);
            }
        }
        return PaymentsHandlers.result(PaymentsHandlers.issue("INFO", null, "C".equals(batch.getAction()) ? "PAY_MSGmandateCancellationSubmitted"
                : "PAY_MSGmandateBatchSubmitted", key));
    }

    /**
     * The AVS-R check of a debtor's account against the debtors of the store: found when a debtor
     * holds the account number, matching when its name matches the surname given as well.
     */
    private TransferObject verifyAccount(Request request)
    {
        AVSBatchDetailTO batch = request.getTO();
        for (AVSRequestResponseTO check : batch.getRequestlistTO())
        {
            Map<String, Object> debtor = request.getStore().first(DebtorMaintenanceHandlers.DEBTORS, "accountNumber", check.getAccountNumber());
            check.setIsAccountFound(debtor == null ? "N" : "Y");
            check.setIsAccountMatching(debtor != null && String.valueOf(debtor.get("counterPartyName")).equalsIgnoreCase(check.getSurname()) ? "Y" : "N");
            check.setRequestStatus("Completed");
            check.setAccountStatus(debtor == null ? "Unknown" : "Open");
            check.setRequestResponseID(Long.valueOf(request.getStore().insert("avsrequests", Store.toRow(check)).get("entityKey").toString()));
        }
        batch.setBatchStatus("Completed");
        return batch;
    }

    // ------------------------------------------------------------------ mandate files

    private TransferObject mandateFiles(Request request)
    {
        MandateInterchangeQueryTO query = request.getTO();
        List<MandateInterchangeTO> files = new ArrayList<MandateInterchangeTO>();
        for (Map<String, Object> row : request.getStore().find(FILES, "customerKey", request.getCustomerKey()))
        {
            if (contains(row.get("userId"), query.getUserId()) && contains(row.get("fileName"), query.getFileName())
                    && (query.getStatusList() == null || query.getStatusList().isEmpty() || query.getStatusList().contains(String.valueOf(row.get("status"))))
                    && within(PaymentsHandlers.date(row.get("creationDate")), query.getFromDate(), query.getToDate()))
            {
                files.add(Store.toBean(row, MandateInterchangeTO.class));
            }
        }
        MandateInterchangeListTO list = new MandateInterchangeListTO();
        list.setList(files);
        return list;
    }

    /** The report of a mandate file: one batch holding the file's rejected mandates and their reasons. */
    private TransferObject mandateFileReport(Request request)
    {
        EntityKeyQueryTO query = request.getTO();
        Map<String, Object> file = request.getStore().first(FILES, "mandateInterchangeKey", query.getEntityKey(), "customerKey",
                request.getCustomerKey());
        if (file == null)
        {
            throw Refusal.error("HistoryOrm", "No mandate file " + query.getEntityKey());
        }
        List<ImportMandateInstructionTO> rejected = new ArrayList<ImportMandateInstructionTO>();
        for (String reason : String.valueOf(file.get("rejections")).split(";"))
        {
            if (!reason.trim().isEmpty() && !"null".equals(reason))
            {
                // number[:parameter], e.g. 120013:3 (line 3); without one the parameter is the file's name
                String[] number = reason.trim().split(":");
                ImportMandateInstructionTO mandate = new ImportMandateInstructionTO();
                mandate.setMsgDomain("HistoryOrm");
                mandate.setMsgNumber(number[0]);
                mandate.setMsgParams(new String[] { number.length > 1 ? number[1] : String.valueOf(file.get("fileName")) });
                rejected.add(mandate);
            }
        }
        ImportMandateBatchTO batch = new ImportMandateBatchTO();
        batch.setMandateList(rejected);
        ImportMandateFileReportTO report = new ImportMandateFileReportTO();
        report.setBatchList(new ArrayList<ImportMandateBatchTO>(Arrays.asList(batch)));
        return report;
    }

    /** The mandate fields of a line of the client's mandate export (CVAMandateExportConverter), by position after its T. */
    private static final String[] MANDATE_FIELDS = { null, "authenticationType", null, "creditorName", "trackingIndicator",
            "debtorAuthenticationRequired", "messageAuthenticationCode", "creditorAccountNumber", "creditorTelephoneDetails", "creditorEmailDetails",
            "creditorAbbreviatedShortName", "clientReference", "ultimateCreditorName", "debtorName", "debtorIdentificationType",
            "debtorIdentificationNumber", "debtorAccountNumber", "debtorAccountType", "debtorBankName", null, "debtorBankBranch",
            "debtorTelephoneDetails", "contractReference", "debtorEmailDetails", "installmentOccurrence", "debitValueType", "firstCollectionAmount",
            null, "installmentAmount", "maxInstallmentAmount", "frequency", "collectionDay", "dateAdjustmentRuleIndicator", "adjustmentCategory",
            "adjustmentRate", "adjustmentAmount", null, null, "authenticationChannel" };

    /**
     * Stores an uploaded mandate file and processes it. The file (sent as read when .rsa,
     * gzip-compressed otherwise) is laid out as the client's mandate export writes it: a header line
     * H, then a line T per mandate of comma-separated fields. A mandate whose debtor account is not
     * 6 to 16 digits (120013) or whose amount is not a number above zero (60628) is rejected with
     * its line number in the file's report; the others are mandate initiations of the file's mandate
     * batch (awaiting authorisation). The file is fully or partially processed, or failed when no
     * mandate is left. A file name already sent is refused (160037), in the result and in the file's
     * issue log.
     */
    private TransferObject importMandateFile(Request request) throws IOException
    {
        MandateFileCRUDTO file = request.getTO();
        ResultTO result = new ResultTO();
        result.setTransferObject(file);
        if (request.getStore().first(FILES, "customerKey", request.getCustomerKey(), "fileName", file.getFileName()) != null)
        {
            result.getIssues().add(PaymentsHandlers.issue("ERROR", "HistoryOrm", "160037", file.getFileName()));
            file.setIssues(new za.co.sb.core.common.to.IssueLogTO());
            file.getIssues().setIssues(result.getIssues());
            return result;
        }
        List<MandateInstructionTO> accepted = new ArrayList<MandateInstructionTO>();
        List<String> rejections = new ArrayList<String>();
        byte[] data = file.getFileName().toLowerCase().endsWith(".rsa") ? file.getFileData() : FileUploadHandlers.gunzip(file.getFileData());
        String[] lines = new String(data, StandardCharsets.UTF_8).split("\\r?\\n");
        for (int number = 1; number <= lines.length; number++)
        {
            String[] fields = lines[number - 1].split(",", -1);
            if (!"T".equals(fields[0].trim()))
            {
                continue;
            }
            Map<String, Object> values = new HashMap<String, Object>();
            for (int i = 1; i < Math.min(fields.length, MANDATE_FIELDS.length); i++)
            {
                if (MANDATE_FIELDS[i] != null && !fields[i].trim().isEmpty())
                {
                    values.put(MANDATE_FIELDS[i], fields[i].trim());
                }
            }
            String rejection = !String.valueOf(values.get("debtorAccountNumber")).matches("\\d{6,16}") ? "120013"
                    : !amounts(values, "firstCollectionAmount", "installmentAmount", "maxInstallmentAmount", "adjustmentRate", "adjustmentAmount")
                            ? "60628" : null;
            if (rejection != null)
            {
                rejections.add(rejection + ":" + number);
                continue;
            }
            MandateInstructionTO mandate = Store.toBean(values, MandateInstructionTO.class);
            mandate.setSubmissionMechanism("File upload");
            accepted.add(mandate);
        }
        Map<String, Object> row = new LinkedHashMap<String, Object>();
        row.put("customerKey", request.getCustomerKey());
        row.put("fileName", file.getFileName());
        row.put("userId", request.getUser() == null ? null : request.getUser().get("userName"));
        row.put("creationDate", new Date());
        row.put("status", accepted.isEmpty() ? "PROCESSING_FAILED" : rejections.isEmpty() ? "FULLY_PROCESSED" : "PARTIALLY_PROCESSED");
        row.put("rejections", String.join(";", rejections));
        row.put("messageType", "ACCEPTANCE");
        row.put("size", Integer.valueOf(file.getFileData() == null ? 0 : file.getFileData().length));
        if (!accepted.isEmpty())
        {
            MandateBatchTO batch = new MandateBatchTO();
            batch.setMandateInstructionTOList(accepted);
            ResultTO saved = (ResultTO) saveMandateBatch(new Request(request.getFunction(), request.getMethod(), batch, request.getStore(),
                    request.getUser()));
            row.put("mandateBatchKey", saved.getIssues().get(0).getMessageParams()[0]);
        }
        Map<String, Object> stored = request.getStore().insert(FILES, row);
        stored.put("mandateInterchangeKey", stored.get("entityKey"));
        result.getIssues().add(PaymentsHandlers.issue("INFO", null, "PAY_MSGfileForFileUploadSubmitted", file.getFileName()));
        return result;
    }

    /** Each of the amounts given is a number above zero. */
    private static boolean amounts(Map<String, Object> values, String... names)
    {
        for (String name : names)
        {
            String amount = values.containsKey(name) ? values.get(name).toString() : "1";
            if (!amount.matches("\\d+(\\.\\d+)?") || new BigDecimal(amount).signum() <= 0)
            {
                return false;
            }
        }
        return true;
    }

    /** The response file of a processed mandate file: a line (or XML element) per stored mandate of its batch. */
    private byte[] mandateFileResponse(Request request)
    {
        ExportMandateTO query = (ExportMandateTO) ((StreamedTO) request.getTO()).getTransferObject();
        Map<String, Object> file = request.getStore().first(FILES, "mandateInterchangeKey", query.getInterchangeKey(), "customerKey",
                request.getCustomerKey());
        if (file == null)
        {
            throw Refusal.error("HistoryOrm", "No mandate file " + query.getInterchangeKey());
        }
        boolean xml = String.valueOf(query.getFormat()).toUpperCase().contains("XML");
        StringBuilder out = new StringBuilder(xml ? "<MandateResponse file=\"" + file.get("fileName") + "\">\n" : "");
        for (Map<String, Object> mandate : request.getStore().find(INSTRUCTIONS, "mandateBatchKey", file.get("mandateBatchKey")))
        {
            String[] fields = { String.valueOf(mandate.get("contractReference")), String.valueOf(mandate.get("debtorName")),
                    String.valueOf(mandate.get("status")) };
            out.append(xml ? "  <Mandate contractReference=\"" + fields[0] + "\" debtorName=\"" + fields[1] + "\" status=\"" + fields[2] + "\"/>"
                    : String.format("%-14s%-35s%-4s", (Object[]) fields)).append('\n');
        }
        return out.append(xml ? "</MandateResponse>\n" : "").toString().getBytes(StandardCharsets.UTF_8);
    }

    // ------------------------------------------------------------------ default value templates

    private TransferObject templates(Request request)
    {
        MandatesDefaultValueTemplateTO list = new MandatesDefaultValueTemplateTO();
        list.setMandatesDefValueTempTOList(Store.toBeans(request.getStore().find(TEMPLATES, "customerID", request.getCustomerKey()),
                MandatesDefaultValueTemplateTO.class));
        return list;
    }

    /** Creates a template (a name not yet used) or updates the one of its key. */
    private TransferObject saveTemplate(Request request)
    {
        MandatesDefaultValueTemplateTO template = request.getTO();
        Store store = request.getStore();
        Map<String, Object> row = Store.toRow(template);
        row.remove("mandatesDefValueTempTOList");
        row.put("customerID", request.getCustomerKey());
        Predicate<Map<String, Object>> sameName = existing -> String.valueOf(existing.get("defaultValueTemplateName")).equalsIgnoreCase(
                template.getDefaultValueTemplateName()) && !String.valueOf(existing.get("mandateDefaultValueTempKey")).equals(
                        String.valueOf(template.getMandateDefaultValueTempKey()));
        if (store.count(TEMPLATES, Store.matching("customerID", request.getCustomerKey()).and(sameName)) > 0)
        {
            return PaymentsHandlers.result(PaymentsHandlers.issue("ERROR", "HistoryOrm", "PAY_ERRduplicateTemplateName",
                    template.getDefaultValueTemplateName()));
        }
        if (template.getMandateDefaultValueTempKey() == null)
        {
            row.put("creationDateAndTime", new Date());
            Map<String, Object> stored = store.insert(TEMPLATES, row);
            stored.put("mandateDefaultValueTempKey", stored.get("entityKey"));
        }
        else if (store.update(TEMPLATES, Store.matching("mandateDefaultValueTempKey", template.getMandateDefaultValueTempKey(), "customerID",
                request.getCustomerKey()), row) == 0)
        {
            throw Refusal.error("HistoryOrm", "No template " + template.getMandateDefaultValueTempKey());
        }
        return PaymentsHandlers.result(PaymentsHandlers.issue("INFO", null, "PAY_MSGtemplateSaved", template.getDefaultValueTemplateName()));
    }

    // ------------------------------------------------------------------ helpers

    private static boolean contains(Object value, String part)
    {
        return part == null || part.trim().isEmpty() || (value != null && value.toString().toLowerCase().contains(part.trim().toLowerCase()));
    }

    private static String blankToNull(String text)
    {
        return text == null || text.trim().isEmpty() ? null : text.trim();
    }

    private static boolean sameAmount(Object value, BigDecimal amount)
    {
        return amount == null || (value != null && !"".equals(value) && new BigDecimal(value.toString()).compareTo(amount) == 0);
    }

    /** A date within from..to (either open); a row without a date is in any range. */
    private static boolean within(Date date, Date from, Date to)
    {
        return date == null || ((from == null || !date.before(from)) && (to == null || !date.after(to)));
    }
}
