package za.co.sb.stubs.server;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPInputStream;

import org.apache.commons.codec.binary.Base64;

import za.co.sb.core.common.to.EntityKeyQueryTO;
import za.co.sb.core.common.to.ResultTO;
import za.co.sb.core.common.to.ValueDisplayTextTO;
import za.co.sb.core.to.TransferObject;
import za.co.sb.payments.common.to.instruction.InterchangeTO;
import za.co.sb.payments.cva.utils.bulkupload.parser.FileParser;
import za.co.sb.payments.cva.viz.decryption.to.BatchFileUploadCRUDTO;
import za.co.sb.payments.instructionservice.to.InstructionCRUDTO;
import za.co.sb.payments.instructionservice.to.InstructionStatusTO;
import za.co.sb.payments.instructionservice.to.InterchangeListTO;
import za.co.sb.payments.instructionservice.to.InterchangeQueryTO;
import za.co.sb.payments.instructionservice.to.H2HAuditReportInfoTO;
import za.co.sb.payments.instructionservice.to.ProcessSfiFileListTO;
import za.co.sb.payments.instructionservice.to.ProcessSfiFileStatusListTO;
import za.co.sb.payments.instructionservice.to.SfiFileCRUDTO;
import za.co.sb.payments.instructionservice.to.SfiFileDetailTO;
import za.co.sb.payments.instructionservice.to.SfiFileListTO;
import za.co.sb.payments.instructionservice.to.SfiFileQueryTO;
import za.co.sb.payments.instructionservice.to.SfiFileUploadStatusTO;
import za.co.sb.payments.instructionservice.to.TransactionCRUDTO;
import za.co.sb.payments.instructionservice.to.report.BatchErrorReport;
import za.co.sb.payments.instructionservice.to.report.ErrorReportReason;
import za.co.sb.payments.instructionservice.to.report.FileErrorReport;
import za.co.sb.payments.instructionservice.to.report.InstructionErrorReport;
import za.co.sb.payments.instructionservice.to.report.TransactionErrorReport;

/**
 * Stands in for the server's file upload beans, answering from the store: the uploaded payment files
 * (interchanges) with their transactions (interchangetransactions), which an upload parses with the
 * bulk-upload parser and checks line by line; a file's report; proceeding with its valid transactions
 * as a payment batch; sending its audit to the host-to-host channel; and the supporting (SFI) files
 * sent to a destination country (sfifiles).
 */
public class FileUploadHandlers implements Handlers
{
    static final String FILES = "interchanges";
    static final String FILE_TRANSACTIONS = "interchangetransactions";
    static final String SFI_FILES = "sfifiles";
    private static final String DOMAIN = "HistoryOrm";

    /** Search groups of the file statuses: logical name and stored codes. */
    private static final String[][] STATUSES = { { "AwaitingReview", "VA" }, { "Processed", "PR" }, { "Rejected", "RJ" } };
    private static final String[] SFI_STATUSES = { "Received", "Delivered", "Failed" };
    private static final List<String> SFI_TYPES = Arrays.asList("bmp", "gif", "jpg", "jpeg", "pdf", "png", "tif", "tiff", "sfx", "adv",
            "cbr", "log", "rpt", "xls", "xlsx");

    public void register(StandInServer server)
    {
        server.on("FileUploadBean", "InterchangeSearchStatuses", request -> statuses());
        server.on("FileUploadBean", "FileUploadList", this::files);
        server.on("FileUploadBean", "UploadBatchFile", this::upload);
        server.on("FileUploadBean", "FetchFileTransactions", this::transactions);
        server.on("FileUploadBean", "FetchFileErrorReport", this::report);
        server.on("FileUploadBean", "ProceedBatchFile", this::proceed);
        server.on("FileUploadBean", "CVASendAuditToH2H", this::sendAudit);
        server.on("SfiVisibilityBean", "SfiSearchViewList", this::sfiFiles);
        server.on("SfiVisibilityBean", "ProcessSfiFiles", this::sfiUpload);
    }

    private static TransferObject statuses()
    {
        List<InstructionStatusTO> statuses = new ArrayList<InstructionStatusTO>();
        for (String[] status : STATUSES)
        {
            InstructionStatusTO to = new InstructionStatusTO();
            to.setLogicalName(status[0]);
            to.setPhyicalNames(new String[] { status[1] });
            statuses.add(to);
        }
        InterchangeListTO list = new InterchangeListTO();
        list.setStatuses(statuses);
        return list;
    }

    /** The customer's files whose name and user contain the text given, in the statuses and dates given. */
    private TransferObject files(Request request)
    {
        InterchangeQueryTO query = request.getTO();
        List<String> statuses = query.getStatusCodes() == null ? null : Arrays.asList(query.getStatusCodes());
        List<InterchangeTO> files = new ArrayList<InterchangeTO>();
        for (Map<String, Object> row : request.getStore().find(FILES, "customerKey", request.getCustomerKey()))
        {
            if (Store.contains(row.get("fileName"), query.getFileName()) && Store.contains(row.get("userId"), query.getUserId())
                    && (statuses == null || statuses.contains(row.get("statusCode")))
                    && within(PaymentsHandlers.date(row.get("created")), query.getFromDate(), query.getToDate()))
            {
                InterchangeTO file = Store.toBean(row, InterchangeTO.class);
                file.setDateCreated(PaymentsHandlers.date(row.get("created")));
                files.add(file);
            }
        }
        za.co.sb.payments.common.to.instruction.InterchangeListTO list = new za.co.sb.payments.common.to.instruction.InterchangeListTO();
        list.setInterchanges(files);
        return list;
    }

    /**
     * Stores an uploaded file: refused when a file of that name was sent before (160037) or it is no
     * comma-delimited .csv/.txt file (400000); otherwise each line is kept with the faults found in it.
     */
    private TransferObject upload(Request request) throws IOException
    {
        BatchFileUploadCRUDTO upload = request.getTO();
        Store store = request.getStore();
        if (store.first(FILES, "customerKey", request.getCustomerKey(), "fileName", upload.getFileName()) != null)
        {
            return PaymentsHandlers.result(PaymentsHandlers.issue("ERROR", DOMAIN, "160037", upload.getFileName()));
        }
        List<za.co.sb.payments.common.to.instruction.TransactionCRUDTO> lines;
        try
        {
            lines = new FileParser(new ByteArrayInputStream(upload.getFileData() == null ? new byte[0] : upload.getFileData()),
                    upload.getFileName()).parseFile(false, false, null, null, false);
        }
        catch (Exception e)
        {
            return PaymentsHandlers.result(PaymentsHandlers.issue("ERROR", DOMAIN, "400000", upload.getFileName()));
        }
        Map<String, Object> stored = store.insert(FILES, Store.row("customerKey", request.getCustomerKey(), "fileName", upload.getFileName(), "userId",
                request.getUserName(), "created", new Date(), "originatingChannel", "Online"));
        int errors = 0;
        long id = 1;
        for (za.co.sb.payments.common.to.instruction.TransactionCRUDTO line : lines)
        {
            String faults = faults(line);
            errors += faults.isEmpty() ? 0 : 1;
            store.insert(FILE_TRANSACTIONS, Store.row("interchangeKey", stored.get("entityKey"), "transactionId", Long.valueOf(id++), "beneficiaryName",
                    line.getAccountName(), "accountNumber", line.getAccountNumber(), "branchCode", line.getBranchSortCode(), "bicCode", line.getBicCode(),
                    "amount", line.getAmount() == null ? null : line.getAmount().toPlainString(), "reference", line.getDescription(), "errors", faults));
        }
        stored.put("interchangeKey", stored.get("entityKey"));
        stored.put("numberOfTransactions", Integer.valueOf(lines.size()));
        stored.put("numberOfErrors", Integer.valueOf(errors));
        stored.put("statusCode", errors == lines.size() ? "RJ" : "VA");
        return PaymentsHandlers.result(PaymentsHandlers.issue("INFO", null, "PAY_MSGfileForFileUploadSubmitted", upload.getFileName()));
    }

    /** The bank's checks of one line: the message codes of its faults, separated by ";". */
    static String faults(za.co.sb.payments.common.to.instruction.TransactionCRUDTO line)
    {
        List<String> faults = new ArrayList<String>();
        if (!String.valueOf(line.getAccountNumber()).matches("\\d{6,16}"))
        {
            faults.add("120013");
        }
        if (line.getBranchSortCode() != null && !line.getBranchSortCode().isEmpty() && !line.getBranchSortCode().matches("\\d{6}"))
        {
            faults.add("120006");
        }
        if (line.getAmount() == null || line.getAmount().signum() <= 0)
        {
            faults.add("60628");
        }
        return String.join(";", faults);
    }

    private static String errors(Map<String, Object> line)
    {
        return line.get("errors") == null ? "" : line.get("errors").toString();
    }

    private Map<String, Object> file(Request request, Long key)
    {
        Map<String, Object> file = request.getStore().first(FILES, "entityKey", key, "customerKey", request.getCustomerKey());
        if (file == null)
        {
            throw Refusal.error(DOMAIN, "No uploaded file " + key);
        }
        return file;
    }

    /** The file's lines as the credit transactions of one instruction. */
    private TransferObject transactions(Request request)
    {
        Map<String, Object> file = file(request, ((EntityKeyQueryTO) request.getTO()).getEntityKey());
        List<TransactionCRUDTO> credits = new ArrayList<TransactionCRUDTO>();
        for (Map<String, Object> row : request.getStore().find(FILE_TRANSACTIONS, "interchangeKey", file.get("entityKey")))
        {
            TransactionCRUDTO credit = new TransactionCRUDTO();
            credit.setTransactionId(Long.valueOf(row.get("transactionId").toString()));
            credit.setAccountOwnerName((String) row.get("beneficiaryName"));
            credit.setAccountName((String) row.get("beneficiaryName"));
            credit.setAccountNumber((String) row.get("accountNumber"));
            credit.setBranchSortCode((String) row.get("branchCode"));
            credit.setBicCode((String) row.get("bicCode"));
            credit.setAmount(row.get("amount") == null ? null : new BigDecimal(row.get("amount").toString()));
            credit.setDescription((String) row.get("reference"));
            credits.add(credit);
        }
        InstructionCRUDTO instruction = new InstructionCRUDTO();
        instruction.setInterchangeKey(String.valueOf(file.get("entityKey")));
        instruction.setCreditTransactions(credits);
        return instruction;
    }

    /** The file's report: one batch, one instruction, a transaction per faulty line with its reasons. */
    TransferObject report(Request request)
    {
        Map<String, Object> file = file(request, ((EntityKeyQueryTO) request.getTO()).getEntityKey());
        List<TransactionErrorReport> faulty = new ArrayList<TransactionErrorReport>();
        for (Map<String, Object> row : request.getStore().find(FILE_TRANSACTIONS, "interchangeKey", file.get("entityKey")))
        {
            String errors = errors(row);
            if (!errors.isEmpty())
            {
                TransactionErrorReport transaction = new TransactionErrorReport();
                transaction.setReference(String.valueOf(row.get("transactionId")));
                transaction.setStatus("RJ");
                List<ErrorReportReason> reasons = new ArrayList<ErrorReportReason>();
                for (String code : errors.split(";"))
                {
                    ErrorReportReason reason = new ErrorReportReason();
                    reason.setDomain(DOMAIN);
                    reason.setMessageNumber(Integer.parseInt(code));
                    reason.setParameters(new String[] { String.valueOf(row.get("transactionId")) });
                    reasons.add(reason);
                }
                transaction.setReasons(reasons);
                faulty.add(transaction);
            }
        }
        InstructionErrorReport instruction = new InstructionErrorReport();
        instruction.setReasons(new ArrayList<ErrorReportReason>());
        instruction.setStatus(String.valueOf(file.get("statusCode")));
        instruction.setTransactions(faulty);
        BatchErrorReport batch = new BatchErrorReport();
        batch.setReasons(new ArrayList<ErrorReportReason>());
        batch.setStatus(String.valueOf(file.get("statusCode")));
        batch.setInstructions(new ArrayList<InstructionErrorReport>(Arrays.asList(instruction)));
        FileErrorReport report = new FileErrorReport();
        report.setName(String.valueOf(file.get("fileName")));
        report.setUserID(String.valueOf(file.get("userId")));
        report.setBatches(new ArrayList<BatchErrorReport>(Arrays.asList(batch)));
        report.setReasons(new ArrayList<ErrorReportReason>());
        return report;
    }

    /**
     * Proceeds with a file awaiting review: its lines without faults become a third-party payment batch
     * awaiting authorisation, paid from the customer's first account; the file is then processed.
     */
    private TransferObject proceed(Request request)
    {
        InstructionCRUDTO instruction = request.getTO();
        Map<String, Object> file = file(request, Long.valueOf(instruction.getInterchangeKey()));
        if (!"VA".equals(file.get("statusCode")))
        {
            return PaymentsHandlers.result(PaymentsHandlers.issue("ERROR", DOMAIN, "160040", file.get("fileName")));
        }
        Store store = request.getStore();
        List<Map<String, Object>> valid = new ArrayList<Map<String, Object>>();
        BigDecimal total = BigDecimal.ZERO;
        for (Map<String, Object> row : store.find(FILE_TRANSACTIONS, "interchangeKey", file.get("entityKey")))
        {
            if (errors(row).isEmpty())
            {
                valid.add(row);
                total = total.add(new BigDecimal(row.get("amount").toString()));
            }
        }
        Map<String, Object> account = store.first("accounts", "customerKey", request.getCustomerKey());
        Map<String, Object> group = store.insert(PaymentsHandlers.GROUPS, Store.row("customerKey", request.getCustomerKey(), "instructionType", "TPP",
                "statusCode", "AA", "reference", file.get("fileName"), "currencyCode", account.get("currencyCode"), "amount", total.toPlainString(),
                "dateCreated", new Date(), "submissionMechanism", "File upload", "fileName", file.get("fileName"), "versionNumber", Long.valueOf(1)));
        Map<String, Object> debit = store.insert(PaymentsHandlers.INSTRUCTIONS, Store.row("instructionGroupKey", group.get("entityKey"), "customerKey",
                request.getCustomerKey(), "fromAccountKey", account.get("entityKey"), "currencyCode", account.get("currencyCode"), "amount",
                total.toPlainString(), "executionDate", new Date(), "statusCode", "AA", "debitReference", file.get("fileName"), "versionNumber",
                Long.valueOf(1)));
        for (Map<String, Object> row : valid)
        {
            Map<String, Object> credit = new HashMap<String, Object>();
            credit.put("instructionGroupKey", group.get("entityKey"));
            credit.put("instructionKey", debit.get("entityKey"));
            credit.put("transactionId", row.get("transactionId"));
            credit.put("customerKey", request.getCustomerKey());
            credit.put("beneficiaryName", row.get("beneficiaryName"));
            credit.put("accountNumber", row.get("accountNumber"));
            credit.put("bankCode", row.get("branchCode"));
            credit.put("amount", row.get("amount"));
            credit.put("currencyCode", account.get("currencyCode"));
            credit.put("reference", row.get("reference"));
            credit.put("statusCode", "AA");
            store.insert(PaymentsHandlers.TRANSACTIONS, credit);
        }
        file.put("statusCode", "PR");
        file.put("instructionGroupKey", group.get("entityKey"));
        return PaymentsHandlers.result(PaymentsHandlers.issue("INFO", null, "PAY_MSGsucessfulTPPPaymentBatch", group.get("entityKey")));
    }

    /** Records that the file's audit report went to the host-to-host channel. */
    private TransferObject sendAudit(Request request)
    {
        H2HAuditReportInfoTO info = request.getTO();
        Map<String, Object> file = file(request, info.getInterchangeKey());
        file.put("auditSentToHost", new Date());
        return info;
    }

    // ------------------------------------------------------------------ SFI files

    private TransferObject sfiFiles(Request request)
    {
        SfiFileQueryTO query = request.getTO();
        Date from = query.getActionFromDate() == null ? null : new Date(query.getActionFromDate());
        Date to = query.getActionToDate() == null ? null : new Date(query.getActionToDate());
        List<SfiFileDetailTO> files = new ArrayList<SfiFileDetailTO>();
        for (Map<String, Object> row : request.getStore().find(SFI_FILES, "customerKey", request.getCustomerKey(), "status", query.getStatus()))
        {
            Date uploaded = PaymentsHandlers.date(row.get("uploaded"));
            if (Store.contains(row.get("fileName"), query.getFileName()) && Store.contains(row.get("personID"), query.getUploadedBy())
                    && within(uploaded, from, to))
            {
                SfiFileDetailTO file = Store.toBean(row, SfiFileDetailTO.class);
                file.setDateTimeUploaded(Store.format("dd/MM/yyyy HH:mm:ss").format(uploaded));
                files.add(file);
            }
        }
        List<ValueDisplayTextTO> statuses = new ArrayList<ValueDisplayTextTO>();
        for (String status : SFI_STATUSES)
        {
            ValueDisplayTextTO choice = new ValueDisplayTextTO();
            choice.setValue(status);
            choice.setDisplayText(status);
            statuses.add(choice);
        }
        SfiFileListTO list = new SfiFileListTO();
        list.setSfiFileList(files);
        list.setStatusList(statuses);
        return list;
    }

    /**
     * Stores each file sent (gzipped, Base64) for its destination; a file of a type SFI does not take
     * refuses the upload (400000) before any is stored.
     */
    private TransferObject sfiUpload(Request request) throws IOException
    {
        ProcessSfiFileListTO upload = request.getTO();
        for (SfiFileCRUDTO file : upload.getSfiFileCRUDTOList())
        {
            if (!SFI_TYPES.contains(extension(file.getSfiFileName())))
            {
                return PaymentsHandlers.result(PaymentsHandlers.issue("ERROR", DOMAIN, "400000", file.getSfiFileName()));
            }
        }
        ProcessSfiFileStatusListTO statuses = new ProcessSfiFileStatusListTO();
        for (SfiFileCRUDTO file : upload.getSfiFileCRUDTOList())
        {
            Map<String, Object> stored = request.getStore().insert(SFI_FILES, Store.row("customerKey", request.getCustomerKey(), "fileName",
                    file.getSfiFileName(), "fileType", extension(file.getSfiFileName()), "destination", file.getDestinationCountryCode(), "uploaded",
                    new Date(), "personID", request.getUserName(), "status", "Received", "size",
                    Integer.valueOf(gunzip(Base64.decodeBase64(file.getEncodedByteStreamSfiFile())).length)));
            stored.put("interchangeID", String.valueOf(stored.get("entityKey")));
            SfiFileUploadStatusTO status = new SfiFileUploadStatusTO();
            status.setStatusCode(0);
            status.setStatusDescription(file.getAbsolutePathName());
            statuses.addSfiFileUploadStatus(status);
        }
        ResultTO result = new ResultTO();
        result.setTransferObject(statuses);
        return result;
    }

    private static String extension(String name)
    {
        return name == null || !name.contains(".") ? "" : name.substring(name.lastIndexOf('.') + 1).toLowerCase();
    }

    static byte[] gunzip(byte[] zipped) throws IOException
    {
        try (InputStream in = new GZIPInputStream(new ByteArrayInputStream(zipped)))
        {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            in.transferTo(out);
            return out.toByteArray();
        }
    }

    /** Within the days from and to (the whole of the last day). */
    private static boolean within(Date date, Date from, Date to)
    {
        return date == null || ((from == null || !date.before(from)) && (to == null || date.getTime() < to.getTime() + 24L * 60 * 60 * 1000));
    }
}
