package za.co.sb.payments.client.transactionsreports.clearinghouse.view;

import java.util.HashMap;
import java.util.Map;

import za.co.sb.payments.common.utils.payments.export.util.batch.ExportUtils;

/**
 * Formats the content of a collection status summary in either fixed width or
 * CSV form before exporting it.
 * 
 */
public class CVACollectionExporter {

	/**
	 * Any format other than exactly "Fixed" (case-sensitive) produces CSV output. The constructor
	 * overwrites this default, and a null format makes every generate method except
	 * generateTrailer throw NullPointerException.
	 */
	private String fileFormat = "Csv";
	
	private final String CSV_DELIMITER = ",";

	/**
	 * Platform line separator, so line endings in the exported file depend on the OS it is
	 * produced on.
	 */
	public static final String NEW_LINE = System.getProperty("line.separator");

	// Customer details
	private final int CUSTOMER_NAME_LENGTH = 70;

	private final int CUSTOMER_ID_LENGTH = 20;

	private final int CUSTOMER_STATUS_LENGTH = 9;

	// Date range and Grouping
	private final int DATE_RANGE_LENGTH = 22;

	private final int GROUP_BY_LENGTH = 9;

	// Group header
	private final int GROUPING_LENGTH = 24;

	// Status headers
	public static final String STATUS_PROCESSING = "Total number of batches submitted for processing";

	public static final String STATUS_WAREHOUSED = "Total number of batches warehoused";

	public static final String STATUS_AWAITING_CUSTOMER_APPROVAL = "Total number of batches awaiting customer approval";

	public static final String STATUS_PENDING_AUTHORISATION = "Total number of batches pending authorisation";

	public static final String STATUS_PARTIALLY_AUTHORISED = "Total number of batches partially authorised";

	public static final String STATUS_AWAITING_CUSTOMER_REPAIR = "Total number of batches awaiting customer repair";

	public static final String Cancelled = "Total number of batches cancelled";

	public static final String Deleted = "Total number of batches deleted";

	public static final String PartiallyProcessed = "Total number of batches partially processed";

	public static final String FullyProcessed = "Total number of batches fully processed";

	public static final String ProcessingFailed = "Total number of batches processing failed";
	
	public static final String Valid = "Total number of batches valid";

	public static final String AwaitingInterimAudit = "Total number of batches awaiting customer audit";

	public static final String Invalid = "Total number of batches invalid";
	
	/**
	 * Several codes map to the same description, so a description cannot be mapped back to a
	 * single code. get() with an unlisted code returns null.
	 */
	public static final Map<String, String> statusCodeToDescMap = new HashMap<String, String>();
	static {
		statusCodeToDescMap.put("AP", STATUS_PROCESSING);
		statusCodeToDescMap.put("AU", STATUS_PROCESSING);
		statusCodeToDescMap.put("CI", STATUS_PROCESSING);
		statusCodeToDescMap.put("DE", STATUS_PROCESSING);
		statusCodeToDescMap.put("NA", STATUS_PROCESSING);
		statusCodeToDescMap.put("NP", STATUS_PROCESSING);
		statusCodeToDescMap.put("NA", STATUS_PROCESSING);
		statusCodeToDescMap.put("NW", STATUS_PROCESSING);
		statusCodeToDescMap.put("PO", STATUS_PROCESSING);
		statusCodeToDescMap.put("RC", STATUS_PROCESSING);
		statusCodeToDescMap.put("RD", STATUS_PROCESSING);
		statusCodeToDescMap.put("RJ", STATUS_PROCESSING);
		
		statusCodeToDescMap.put("AI", AwaitingInterimAudit);
		statusCodeToDescMap.put("CA", STATUS_AWAITING_CUSTOMER_APPROVAL);
		statusCodeToDescMap.put("CR", STATUS_AWAITING_CUSTOMER_REPAIR);
		statusCodeToDescMap.put("NR", Cancelled);
		statusCodeToDescMap.put("ID", Deleted);
		statusCodeToDescMap.put("PR", FullyProcessed);
		statusCodeToDescMap.put("IS", FullyProcessed);
		statusCodeToDescMap.put("IV", Invalid);
		statusCodeToDescMap.put("IP", PartiallyProcessed);
		statusCodeToDescMap.put("PA", STATUS_PARTIALLY_AUTHORISED);
		statusCodeToDescMap.put("AA", STATUS_PENDING_AUTHORISATION);
		statusCodeToDescMap.put("IF", ProcessingFailed);		
		statusCodeToDescMap.put("VA", Valid);
		statusCodeToDescMap.put("WA", STATUS_WAREHOUSED);
	}
	
	/**
	 * Width of the batch total in a fixed-width status line. The status description itself is not
	 * padded, so the lengths of these lines vary with the description text.
	 */
	private final int STATUS_TOTAL_LENGTH = 6;
	
	// Detail
	private final String BATCH_ID = "Batch ID";
	
	private final String INSTRUCTIONS_SUCCESSFULLY_PROCESSED = "Instructions successfully processed";
	
	private final  String INSTRUCTIONS_PARTIALLY_PROCESSED = "Instructions partially processed";

	private final int BATCH_ID_LENGTH = 19;
	
	private final int INSTRUCTIONS_SUCCESSFULLY_PROCESSED_LENGTH = 3;
	
	private final int INSTRUCTIONS_PARTIALLY_PROCESSED_LENGTH = 3;
	
	//Trailer
	private final String TRAILER = "001";
	
	/**
	 * Constructor.
	 * 
	 * @param exportFileFormat
	 *            file format export type.
	 */
	public CVACollectionExporter(String exportFileFormat) {
		this.fileFormat = exportFileFormat;
	}

	/**
	 * generate Header of exporting collection data
	 * 
	 * @return String
	 */
	public String generateHeader() {
		String recordType = "001";
		String subSystemType = "BASS";
		String fileVersion = "01.00";

		// Header is 12 characters in fixed-width form: "001" (3) + "BASS" (4) + "01.00" (5).
		if (fileFormat.equals("Fixed")) {
			return recordType + subSystemType + fileVersion;
		} else {
			// Every CSV record ends with a trailing delimiter.
			return recordType + CSV_DELIMITER + subSystemType + CSV_DELIMITER + fileVersion + CSV_DELIMITER;
		}
	}

	/**
	 * generate the header of the customer details section of the file
	 * 
	 * @param customerName
	 *            the customer name
	 * @param customerId
	 *            is the id of the customer
	 * @param customerStatus
	 *            is the status of the current customer
	 * @return String
	 */
	public String generateCustomerDetailsHeader(String customerName, String customerId, String customerStatus) {
		if (fileFormat.equals("Fixed")) {
			// The fields are padded with spaces to 70, 20 and 9 characters and placed back to back
			// with no delimiter. When every value fits, the line is 99 characters plus the leading
			// line break.
			customerName = ExportUtils.appendFillersBeforeString(customerName, " ", CUSTOMER_NAME_LENGTH);
			customerId = ExportUtils.appendFillersBeforeString(customerId, " ", CUSTOMER_ID_LENGTH);
			customerStatus = ExportUtils.appendFillersBeforeString(customerStatus, " ", CUSTOMER_STATUS_LENGTH);
			// Records begin with NEW_LINE instead of ending with one, so the file has no line
			// break after its last record.
			return NEW_LINE + customerName + customerId + customerStatus;
		} else {
			return NEW_LINE + quoteCsv(customerName) + CSV_DELIMITER + customerId + CSV_DELIMITER + customerStatus + CSV_DELIMITER;
		}
	}

	/**
	 * generate the header of the search range section of the file
	 * 
	 * @param dateRange
	 *            is the start and end dates of the report searched for
	 * @param grouping
	 *            is the type of grouping required for each of the different
	 *            status't, for example per day per month etc
	 * @return String
	 */
	public String generateSearchRangeHeader(String dateRange, String grouping) {
		if (fileFormat.equals("Fixed")) {
			dateRange = ExportUtils.appendFillersBeforeString(dateRange, " ", DATE_RANGE_LENGTH);
			grouping = ExportUtils.appendFillersBeforeString(grouping, " ", GROUP_BY_LENGTH);
			return NEW_LINE + dateRange + grouping;
		} else {
			return NEW_LINE + dateRange + CSV_DELIMITER + grouping+ CSV_DELIMITER;
		}
	}

	/**
	 * generate the header of a date grouping of status totals
	 * 
	 * @param grouping
	 *            the date grouping of the status totals
	 * @return String
	 */
	public String generateGroupHeader(String grouping) {
		if (fileFormat.equals("Fixed")) {
			return NEW_LINE + ExportUtils.appendFillersBeforeString(grouping, " ", GROUPING_LENGTH);
		} else {
			return NEW_LINE + grouping + CSV_DELIMITER;
		}
	}

	/**
	 * generate header of status totals.
	 * 
	 * @param status status description
	 * @param batchStatusTotal total of batches in the status
	 * @return String
	 */
	public String generateStatusHeader(String status, String batchStatusTotal) {
		if (fileFormat.equals("Fixed")) {
			batchStatusTotal = ExportUtils.appendFillersBeforeString(batchStatusTotal, " ", STATUS_TOTAL_LENGTH);
			return NEW_LINE + status + batchStatusTotal;
		} else {
			// Unlike the fixed-width branch, this branch adds no leading NEW_LINE. Status and
			// detail CSV records therefore stay on the previous line unless the caller inserts a
			// break.
			return status + CSV_DELIMITER + batchStatusTotal + CSV_DELIMITER;
		}
	}
	
	/**
	 * generate the header of the batch details 
	 * 
	 * @return String
	 */
	public String generateDetailHeader(){
		if (fileFormat.equals("Fixed")) {
			// The labels are joined with no padding or separators, so they do not line up with the
			// 19/3/3 columns that generateDetail uses.
			return NEW_LINE + BATCH_ID + INSTRUCTIONS_SUCCESSFULLY_PROCESSED + INSTRUCTIONS_PARTIALLY_PROCESSED;
		} else {
			return BATCH_ID + CSV_DELIMITER + INSTRUCTIONS_SUCCESSFULLY_PROCESSED + CSV_DELIMITER + INSTRUCTIONS_PARTIALLY_PROCESSED + CSV_DELIMITER;
		}
	}
	
	/** 
	 * 
	 * generate the details of batches processed
	 * 
	 * @param batchId
	 * @param totalInstructionsSuccessfullyProcessed
	 * @param totalInstructionsPartiallyProcessed
	 * @return String
	 */
	public String generateDetail(String batchId, String totalInstructionsSuccessfullyProcessed, String totalInstructionsPartiallyProcessed){
		if (fileFormat.equals("Fixed")) {
			// The widths are 19, 3 and 3, so a fixed-width detail row is 25 characters when every
			// value fits.
			batchId = ExportUtils.appendFillersBeforeString(batchId, " ", BATCH_ID_LENGTH);
			totalInstructionsSuccessfullyProcessed = ExportUtils.appendFillersBeforeString(totalInstructionsSuccessfullyProcessed, " ", INSTRUCTIONS_SUCCESSFULLY_PROCESSED_LENGTH);
			totalInstructionsPartiallyProcessed = ExportUtils.appendFillersBeforeString(totalInstructionsPartiallyProcessed, " ", INSTRUCTIONS_PARTIALLY_PROCESSED_LENGTH);
			
			return NEW_LINE + batchId + totalInstructionsSuccessfullyProcessed + totalInstructionsPartiallyProcessed;
		} else {
			return batchId + CSV_DELIMITER + totalInstructionsSuccessfullyProcessed + CSV_DELIMITER + totalInstructionsPartiallyProcessed + CSV_DELIMITER;
		}
	}
	
	public String generateTrailer(){
		// The trailer is the same in both formats and has no CSV delimiter.
		return NEW_LINE + TRAILER;
	}

	private String quoteCsv(String value) {
		if (value != null && (value.contains(CSV_DELIMITER) || value.contains("\"") || value.contains("\n") || value.contains("\r"))) {
			return "\"" + value.replace("\"", "\"\"") + "\"";
		}
		return value;
	}
	

}
