/*
 * Turns mandate transfer objects into text lines for a .dat or .csv export, in two layouts chosen
 * by the public entry point. The single-mandate path writes five fixed-width lines tagged MR, MD,
 * MC, MD and MT, each built by fixedLengthString, which pads every value to its width and ends it
 * with the delimiter. The multiple-mandate path writes one header line starting with H, then one
 * line starting with T per mandate, built by fixedLengthStringForMandate, which puts the delimiter
 * before each value and uses widths only as upper limits. The delimiter chosen at construction is
 * the only shared state, and dates in both paths go through formateDate.
 */
package za.co.sb.payments.client.authenticatedmandates;

import com.jalremex.bph.logging.LogFactory;
import com.jalremex.bph.logging.Logger;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.PrintWriter;
import java.io.UncheckedIOException;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.commons.lang.StringUtils;

import za.co.sb.payments.client.mandates.MandateConstants;
import za.co.sb.payments.common.client.authenticatedmandates.MandateExportPanel;
import za.co.sb.payments.common.client.authenticatedmandates.OriginationType;
import za.co.sb.payments.mandatesservice.to.ExportMandateTO;
import za.co.sb.payments.mandatesservice.to.MandateTO;

/**
 * Holds no per-export state apart from the delimiter, so one instance can write many files; each
 * write method opens, fills and closes its own file.
 */
public class CVAMandateExportConverter {

	private static final Logger LOG = LogFactory.getInstance(CVAMandateExportConverter.class);

	/**
	 * Separates the fields in both layouts; when it is a comma, fixedLengthString also puts an
	 * apostrophe before each non-null value and widens that field by one.
	 */
	protected final MandateExportPanel.DelimiterType delimiterType;

	/**
	 * A null delimiter type is not rejected here; it raises NullPointerException when the first
	 * field is built.
	 */
	public CVAMandateExportConverter(MandateExportPanel.DelimiterType delimiter) {
		this.delimiterType = delimiter;

	}

	/*
	 * This method writes single mandate details under respective sections in a
	 * .dat / .csv
	 */
	public void writeMandateDetailsToFile(File file, MandateTO mandateDetails) {

		// new PrintWriter(file) creates the file or truncates an existing one and uses the
		// platform default charset, and try-with-resources closes it even when a section builder
		// throws. The five lines must keep this order: the mandate line and the debtor line both
		// start with MD, so only their position tells them apart.
		try (PrintWriter writer = new PrintWriter(file)) {
			writer.println(getMandateHeaderDetails());
			writer.println(getMandateDetails(mandateDetails));
			writer.println(getCreditorDetails(mandateDetails));
			writer.println(getDebtorDetails(mandateDetails));
			writer.println(getCollectionDetails(mandateDetails));

		} catch (FileNotFoundException e) {
			// If the file cannot be opened, an info log entry is made and the failure is rethrown
			// unchecked, so the caller sees it.
			LOG.info("Exception occured during mandate details export" + e);
			throw new UncheckedIOException(e);
		}
	}

	/*
	 * This method writes multiple mandates details under respective sections in a
	 * .dat / .csv
	 */
	public void writeMandatesExportToFile(File file, List<ExportMandateTO> mandatesList) {

		// Opens the file under the same rules as the single export. An empty list gives a file
		// holding only the header line; a null list throws NullPointerException in the loop after
		// the file has already been created.
		try (PrintWriter writer = new PrintWriter(file)) {
			writer.println(getMandatesExportHeaderDetails());
			// Each mandate becomes one row, in list order.
			for (ExportMandateTO mandatebatch : mandatesList) {
				writer.println(getMandatesExportDetails(mandatebatch));
			}

		} catch (FileNotFoundException e) {
			LOG.info("Exception occured during multiple mandate details export" + e);
			throw new UncheckedIOException(e);
		}
	}

	/*
	 * This method constructs one detail row of *multiple mandates* export on to
	 * .dat / .csv
	 */
	private String getMandatesExportDetails(ExportMandateTO mandatebatch) {

		// Builds one delimited row: the tag T comes first and every later append starts with the
		// delimiter, so the row has no trailing delimiter. The 39 fields must stay in the order of
		// the 39 labels in getMandatesExportHeaderDetails, or columns shift under the wrong
		// headings. The creditor account number and the debit value type must be non-null because
		// they are transformed before any check. Leading zeros are stripped from the account
		// number but at least one digit is kept, so 000123 becomes 123 and 0000 becomes 0.
		StringBuilder mandateBatchDetails = new StringBuilder();
		// rightPad with size 0 returns its input unchanged, so only T is appended.
		mandateBatchDetails.append(StringUtils.rightPad("T", 0));

		// The first field is derived by MandateConstants from both the authentication type and the
		// debtor authentication flag; a result longer than 9 characters is written as an empty
		// field.
		mandateBatchDetails.append(fixedLengthStringForMandate(MandateConstants.getAuthenticationTypeMap(
				mandatebatch.getAuthenticationType(), mandatebatch.getDebtorAuthenticationRequired()), 9));

		// Transaction Type
		mandateBatchDetails.append(fixedLengthStringForMandate(
				MandateConstants.getAuthenticationTypeValue(mandatebatch.getAuthenticationType()), 9));

		// Customer name
		mandateBatchDetails.append(fixedLengthStringForMandate(mandatebatch.getCreditorName(), 35));

		// Tracking
		mandateBatchDetails.append(fixedLengthStringForMandate(mandatebatch.getTrackingIndicator(), 1));

		// NAEDO/AEDO
		mandateBatchDetails.append(fixedLengthStringForMandate(mandatebatch.getDebtorAuthenticationRequired(), 20));

		// MAC
		mandateBatchDetails.append(fixedLengthStringForMandate(mandatebatch.getMessageAuthenticationCode(), 20));

		// Creditor Account Number
		mandateBatchDetails
				.append(fixedLengthStringForMandate(mandatebatch.getCreditorAccountNumber().replaceAll("^0+(?!$)", ""),
						19));

		// Creditor Contact Number
		if (za.co.sb.cashmanutils.common_utils.StringUtils.isNotBlank(mandatebatch.getCreditorTelephoneDetails())) {
			// Every occurrence of +27- is removed, so a number written as +27- followed by nine
			// digits fits the 9-character limit; with the prefix kept it would be 13 characters
			// long and the field would be written empty.
			if (mandatebatch.getCreditorTelephoneDetails().contains("+27-")) {
				mandateBatchDetails.append(
						fixedLengthStringForMandate(mandatebatch.getCreditorTelephoneDetails().replace("+27-", ""), 9));
			} else {
				mandateBatchDetails.append(fixedLengthStringForMandate(mandatebatch.getCreditorTelephoneDetails(), 9));
			}
		} else {
			// A blank number takes the same call as the branch above, and
			// fixedLengthStringForMandate writes an empty field for it.
			mandateBatchDetails.append(fixedLengthStringForMandate(mandatebatch.getCreditorTelephoneDetails(), 9));
		}

		// Creditor Email
		mandateBatchDetails.append(fixedLengthStringForMandate(mandatebatch.getCreditorEmailDetails(), 95));

		// Short name
		mandateBatchDetails.append(fixedLengthStringForMandate(mandatebatch.getCreditorAbbreviatedShortName(), 10));

		// Client Reference
		mandateBatchDetails.append(fixedLengthStringForMandate(mandatebatch.getClientReference(), 35));

		// Ultimate creditor name
		mandateBatchDetails.append(fixedLengthStringForMandate(mandatebatch.getUltimateCreditorName(), 10));

		// Debtor name
		mandateBatchDetails.append(fixedLengthStringForMandate(mandatebatch.getDebtorName(), 35));

		// Debtor Identification type
		mandateBatchDetails.append(fixedLengthStringForMandate(mandatebatch.getDebtorIdentificationType(), 1));

		// Debtor Identification number
		mandateBatchDetails.append(fixedLengthStringForMandate(mandatebatch.getDebtorIdentificationNumber(), 33));

		// Debtor Account number
		mandateBatchDetails.append(fixedLengthStringForMandate(mandatebatch.getDebtorAccountNumber(), 19));

		// The debtor account type is translated through MandateConstants, and whatever the lookup
		// returns is held to the 12-character limit.
		String accountValue = MandateConstants.getAccountTypeValue(mandatebatch.getDebtorAccountType());

		// Debtor Account type
		mandateBatchDetails.append(fixedLengthStringForMandate(accountValue, 12));

		// Debtor Bank Name
		mandateBatchDetails.append(fixedLengthStringForMandate(mandatebatch.getDebtorBankName(), 35));

		// Debtor Sort Code
		mandateBatchDetails.append(fixedLengthStringForMandate("", 10));

		// Debtor Branch Code
		mandateBatchDetails.append(fixedLengthStringForMandate(mandatebatch.getDebtorBankBranch(), 6));

		// Debtor Cell Number
		if (za.co.sb.cashmanutils.common_utils.StringUtils.isNotBlank(mandatebatch.getDebtorTelephoneDetails())) {
			// Same +27- handling as the creditor contact number above.
			if (mandatebatch.getDebtorTelephoneDetails().contains("+27-")) {
				mandateBatchDetails.append(
						fixedLengthStringForMandate(mandatebatch.getDebtorTelephoneDetails().replace("+27-", ""), 9));
			} else {
				mandateBatchDetails.append(fixedLengthStringForMandate(mandatebatch.getDebtorTelephoneDetails(), 9));
			}
		} else {
			mandateBatchDetails.append(fixedLengthStringForMandate(mandatebatch.getDebtorTelephoneDetails(), 9));
		}

		// Contract Reference
		mandateBatchDetails.append(fixedLengthStringForMandate(mandatebatch.getContractReference(), 14));

		// Debtor E Mail ID
		mandateBatchDetails.append(fixedLengthStringForMandate(mandatebatch.getDebtorEmailDetails(), 90));

		// Occurrence
		Map<String, String> occurenceMap = MandateConstants.getOccurenceMap().entrySet().stream()
				.collect(Collectors.toMap(Map.Entry::getValue, Map.Entry::getKey));
		// The occurrence map from MandateConstants is inverted just above, value to key, so the
		// stored occurrence value is looked up and its key is written. Collectors.toMap throws
		// IllegalStateException if two keys share one value, and a value missing from the map
		// yields null.
		mandateBatchDetails.append(fixedLengthStringForMandate(occurenceMap.get(mandatebatch.getInstallmentOccurrence()), 4));

		// Mandate Type
		mandateBatchDetails.append(fixedLengthStringForMandate(mandatebatch.getDebitValueType().toUpperCase(), 11));

		// formateDate returns an empty string for a null date, and the blank check below relies on
		// that to decide whether the first collection amount is written.
		String firstCollectiondate = formateDate(mandatebatch.getFirstCollectionDate());
		BigDecimal firstCollectionAmount = mandatebatch.getFirstCollectionAmount();

		// First collection amount
		if (firstCollectionAmount != null
				&& za.co.sb.cashmanutils.common_utils.StringUtils.isNotBlank(firstCollectiondate)) {
			// The amount is written only when both it and the first collection date exist; if
			// either is missing, an empty field is written instead and the columns stay aligned.
			// setScale(2) without a rounding mode turns 150 into 150.00 and 12.5 into 12.50, but
			// throws ArithmeticException for a value such as 10.005 that would need rounding.
			mandateBatchDetails.append(
					fixedLengthStringForMandate(firstCollectionAmount.setScale(2).toString(), 16));
			} else {
			mandateBatchDetails.append(fixedLengthStringForMandate("", 16));
		}

		// First Collection date
		mandateBatchDetails.append(fixedLengthStringForMandate(firstCollectiondate, 10));

		// Collection Amount
		mandateBatchDetails.append(fixedLengthStringForMandate(
				mandatebatch.getInstallmentAmount() != null ? mandatebatch.getInstallmentAmount().setScale(2).toString()
						: "",
				16));

		// Maximum Collection Amount
		mandateBatchDetails
				.append(fixedLengthStringForMandate(
						mandatebatch.getMaxInstallmentAmount() != null
								? mandatebatch.getMaxInstallmentAmount().setScale(2).toString()
								: "",
						16));

		// Frequency
		Map<String, String> frequencyMap = MandateConstants.getFrequencyMap().entrySet().stream()
				.collect(Collectors.toMap(Map.Entry::getValue, Map.Entry::getKey));
		// Inverted the same way as the occurrence map, so the stored frequency value maps back to
		// its key.
		mandateBatchDetails.append(fixedLengthStringForMandate(frequencyMap.get(mandatebatch.getFrequency()), 4));

		// Collection Day
		mandateBatchDetails.append(fixedLengthStringForMandate(mandatebatch.getCollectionDay(), 2));

		// Collection Day Adjustment
		mandateBatchDetails.append(fixedLengthStringForMandate(mandatebatch.getDateAdjustmentRuleIndicator(), 1));

		// Adjustment Category
		mandateBatchDetails.append(fixedLengthStringForMandate(mandatebatch.getAdjustmentCategory(), 1));

		// Adjustment Rate
		mandateBatchDetails.append(
				fixedLengthStringForMandate(
						mandatebatch.getAdjustmentRate() != null ? mandatebatch.getAdjustmentRate().setScale(2).toString()
								: "",
						9));

		// Adjustment Amount
		mandateBatchDetails
				.append(fixedLengthStringForMandate(
						mandatebatch.getAdjustmentAmount() != null ? mandatebatch.getAdjustmentAmount().setScale(2).toString()
								: "",
						9));

		// Mandate Reference Number
		mandateBatchDetails.append(fixedLengthStringForMandate(mandatebatch.getMandateReferenceNumber(), 22));

		// Status
		mandateBatchDetails.append(fixedLengthStringForMandate(mandatebatch.getStatus(), 9));

		// Authentication Channel
		mandateBatchDetails.append(fixedLengthStringForMandate(mandatebatch.getAuthenticationChannel(), 20));

		// Authentication date
		mandateBatchDetails
				.append(fixedLengthStringForMandate(formateDate(mandatebatch.getMandateAuthenticationDate()), 10));

		// No line terminator is added; the caller's println ends the row.
		return mandateBatchDetails.toString();

	}

	/*
	 * This method constructs the header details of multiple mandates export on to
	 * .dat / .csv
	 */
	private String getMandatesExportHeaderDetails() {
		// Each label is no longer than its limit, so every label is written, giving 39 columns
		// after H that line up with the 39 fields after T in a data row.
		StringBuilder mandateHeaderDetails = new StringBuilder();

		mandateHeaderDetails.append(StringUtils.rightPad("H", 0));
		mandateHeaderDetails.append(fixedLengthStringForMandate("AuthenticationType", 18));

		mandateHeaderDetails.append(fixedLengthStringForMandate("TransactionType", 15));

		mandateHeaderDetails.append(fixedLengthStringForMandate("Customer Name", 13));

		mandateHeaderDetails.append(fixedLengthStringForMandate("Tracking", 8));

		mandateHeaderDetails.append(fixedLengthStringForMandate("NAEDO/AEDO", 10));

		mandateHeaderDetails.append(fixedLengthStringForMandate("MAC", 3));

		mandateHeaderDetails.append(fixedLengthStringForMandate("Creditor Account Number", 23));

		mandateHeaderDetails.append(fixedLengthStringForMandate("Contact Number", 14));

		mandateHeaderDetails.append(fixedLengthStringForMandate("Email ID", 8));

		mandateHeaderDetails.append(fixedLengthStringForMandate("Short Name", 10));

		mandateHeaderDetails.append(fixedLengthStringForMandate("Client Reference", 16));

		mandateHeaderDetails.append(fixedLengthStringForMandate("Ultimate Creditor", 17));

		mandateHeaderDetails.append(fixedLengthStringForMandate("Debtor Name", 11));

		mandateHeaderDetails.append(fixedLengthStringForMandate("Debtor ID Type", 14));

		mandateHeaderDetails.append(fixedLengthStringForMandate("ID/Passport Number", 18));

		mandateHeaderDetails.append(fixedLengthStringForMandate("Debtor Account Number", 21));

		mandateHeaderDetails.append(fixedLengthStringForMandate("Account Type", 12));

		mandateHeaderDetails.append(fixedLengthStringForMandate("Bank", 4));

		mandateHeaderDetails.append(fixedLengthStringForMandate("Sort Code", 9));

		mandateHeaderDetails.append(fixedLengthStringForMandate("Branch Code", 11));

		mandateHeaderDetails.append(fixedLengthStringForMandate("Cell Phone Number", 17));

		mandateHeaderDetails.append(fixedLengthStringForMandate("Contract Reference", 18));

		mandateHeaderDetails.append(fixedLengthStringForMandate("E Mail ID", 9));

		mandateHeaderDetails.append(fixedLengthStringForMandate("Occurrence", 10));

		mandateHeaderDetails.append(fixedLengthStringForMandate("Mandate Type", 12));

		mandateHeaderDetails.append(fixedLengthStringForMandate("First Collection Amount", 23));

		mandateHeaderDetails.append(fixedLengthStringForMandate("First Collection Date", 21));

		mandateHeaderDetails.append(fixedLengthStringForMandate("Collection Amount", 17));

		mandateHeaderDetails.append(fixedLengthStringForMandate("Maximum Collection Amount", 25));

		mandateHeaderDetails.append(fixedLengthStringForMandate("Frequency", 9));

		mandateHeaderDetails.append(fixedLengthStringForMandate("Collection Day", 15));

		mandateHeaderDetails.append(fixedLengthStringForMandate("Collection Day Adjustment", 25));

		mandateHeaderDetails.append(fixedLengthStringForMandate("Adjustment Category", 19));

		mandateHeaderDetails.append(fixedLengthStringForMandate("Adjustment Rate", 15));

		mandateHeaderDetails.append(fixedLengthStringForMandate("Adjustment Amount", 17));

		mandateHeaderDetails.append(fixedLengthStringForMandate("Mandate Reference Number", 24));

		mandateHeaderDetails.append(fixedLengthStringForMandate("Status", 6));

		mandateHeaderDetails.append(fixedLengthStringForMandate("Authenticated Channel", 21));

		mandateHeaderDetails.append(fixedLengthStringForMandate("Authenticated Date", 19));

		return mandateHeaderDetails.toString();

	}

	/*
	 * This method constructs the header details of mandate details export on to
	 * .dat / .csv
	 */
	private String getMandateHeaderDetails() {
		// Pads MR to 9 characters and adds the delimiter; in comma mode the result is an
		// apostrophe, MR and seven spaces, then the comma.
		StringBuilder mandateHeaderDetails = new StringBuilder();
		mandateHeaderDetails.append(fixedLengthString("MR", 9));
		return mandateHeaderDetails.toString();
	}

	/*
	 * This method constructs the Mandate details of *single mandate* export on to
	 * .dat / .csv
	 */
	private String getMandateDetails(MandateTO mandateDetails) {
		// fixedLengthString pads to each width but never cuts, so a value longer than its width
		// pushes every later field on this line to the right.
		StringBuilder mandateDetailsToWrite = new StringBuilder();
		mandateDetailsToWrite.append(fixedLengthString("MD", 2));

		// Dates are formatted as yyyy-MM-dd, exactly 10 characters, to match the 10-wide date
		// fields; a null date becomes an empty value padded to the full width.
		String submissionDate = formateDate(mandateDetails.getCreationDateAndTime());
		mandateDetailsToWrite.append(fixedLengthString(submissionDate, 10));

		mandateDetailsToWrite.append(fixedLengthString(mandateDetails.getAuthenticationType(), 9));

		String mandateInitDate = formateDate(mandateDetails.getMandateInitiationDate());
		mandateDetailsToWrite.append(fixedLengthString(mandateInitDate, 10));

		mandateDetailsToWrite.append(fixedLengthString(mandateDetails.getAuthenticationChannel(), 20));

		mandateDetailsToWrite.append(fixedLengthString(mandateDetails.getMessageAuthenticationCode(), 8));

		mandateDetailsToWrite.append(fixedLengthString(mandateDetails.getTrackingIndicator(), 1));

		mandateDetailsToWrite.append(fixedLengthString(mandateDetails.getMandateReferenceNumber(), 22));

		String mandateAuthenticationDate = formateDate(mandateDetails.getMandateAuthenticationDate());

		mandateDetailsToWrite.append(fixedLengthString(mandateAuthenticationDate, 10));

		mandateDetailsToWrite.append(fixedLengthString(mandateDetails.getSubmissionMechanism(), 35));

		// OriginationType converts the debtor authentication flag into the name written in this
		// field.
		mandateDetailsToWrite.append(
				fixedLengthString(OriginationType.getTypeName(mandateDetails.getDebtorAuthenticationRequired()), 35));
		mandateDetailsToWrite.append(fixedLengthString(mandateDetails.getStatus(), 62));
		return mandateDetailsToWrite.toString();

	}

	/*
	 * This method constructs the creditor details of *single mandate* export on to
	 * .dat / .csv
	 */
	private String getCreditorDetails(MandateTO mandateDetails) {

		StringBuilder creditorDetails = new StringBuilder();
		// Creditor values are written as stored, unlike the multiple export, which strips leading
		// zeros from the account number and +27- from the phone number.
		creditorDetails.append(fixedLengthString("MC", 2));
		creditorDetails.append(fixedLengthString(mandateDetails.getCreditorName(), 35));
		creditorDetails.append(fixedLengthString(mandateDetails.getCreditorAccountNumber(), 19));
		creditorDetails.append(fixedLengthString(mandateDetails.getCreditorTelephoneDetails(), 9));
		creditorDetails.append(fixedLengthString(mandateDetails.getCreditorAbbreviatedShortName(), 10));
		creditorDetails.append(fixedLengthString(mandateDetails.getUltimateCreditorName(), 10));
		creditorDetails.append(fixedLengthString(mandateDetails.getClientReference(), 35));
		creditorDetails.append(fixedLengthString(mandateDetails.getCreditorEmailDetails(), 95));
		return creditorDetails.toString();
	}

	/*
	 * This method constructs the debtor details of *single mandate* export on to
	 * .dat / .csv
	 */
	private String getDebtorDetails(MandateTO mandateDetails) {
		StringBuilder debtorDetails = new StringBuilder();
		// Debtor values, the account type included, are written as stored, without the
		// MandateConstants translation used in the multiple export.
		debtorDetails.append(fixedLengthString("MD", 2));
		debtorDetails.append(fixedLengthString(mandateDetails.getDebtorName(), 35));
		debtorDetails.append(fixedLengthString(mandateDetails.getDebtorIdentificationType(), 1));
		debtorDetails.append(fixedLengthString(mandateDetails.getDebtorIdentificationNumber(), 33));
		debtorDetails.append(fixedLengthString(mandateDetails.getDebtorAccountNumber(), 19));

		debtorDetails.append(fixedLengthString(mandateDetails.getDebtorAccountType(), 12));
		debtorDetails.append(fixedLengthString(mandateDetails.getDebtorBankName(), 35));

		debtorDetails.append(fixedLengthString(mandateDetails.getDebtorBankBranch(), 6));
		debtorDetails.append(fixedLengthString(mandateDetails.getDebtorTelephoneDetails(), 9));
		debtorDetails.append(fixedLengthString(mandateDetails.getContractReference(), 14));
		debtorDetails.append(fixedLengthString(mandateDetails.getDebtorEmailDetails(), 90));
		// The ultimate debtor name fills two consecutive fields, first 35 and then 18 wide.
		debtorDetails.append(fixedLengthString(mandateDetails.getUltimateDebtorName(), 35));
		debtorDetails.append(fixedLengthString(mandateDetails.getUltimateDebtorName(), 18));
		return debtorDetails.toString();
	}

	/*
	 * This method constructs the Mandate Collection details of *Single mandate*
	 * export on to .dat / .csv
	 */
	private String getCollectionDetails(MandateTO mandateDetails) {

		StringBuilder collectionDetails = new StringBuilder();

		collectionDetails.append(fixedLengthString("MT", 2));
		// Occurrence, frequency and debit value type are written as stored here, whereas the
		// multiple export maps occurrence and frequency back to their MandateConstants keys and
		// upper-cases the value type.
		collectionDetails.append(fixedLengthString(mandateDetails.getInstallmentOccurrence(), 4));
		String initialCollectionDate = formateDate(mandateDetails.getFirstCollectionDate());
		collectionDetails.append(fixedLengthString(initialCollectionDate, 10));

		BigDecimal firstCollectionAmount = mandateDetails.getFirstCollectionAmount();
		if (firstCollectionAmount != null
				&& za.co.sb.cashmanutils.common_utils.StringUtils.isNotBlank(initialCollectionDate)) {
			// Follows the same rule as the multiple export: the amount needs both a non-null value
			// and a non-blank formatted first collection date, and setScale(2) throws
			// ArithmeticException when rounding would be needed.
			collectionDetails.append(fixedLengthString(firstCollectionAmount.setScale(2).toString(), 16));
		} else {
			collectionDetails.append(fixedLengthString("", 16));
		}

		// Each amount on this line is followed by its currency in a 3-wide field, and the currency
		// is written even when the amount field before it was left empty.
		collectionDetails.append(fixedLengthString(mandateDetails.getFirstCollectionAmountCurrency(), 3));
		collectionDetails.append(fixedLengthString(mandateDetails.getDebitValueType(), 11));
		collectionDetails.append(fixedLengthString(mandateDetails.getFrequency(), 4));

		collectionDetails.append(fixedLengthString(mandateDetails.getCollectionDay(), 2));
		BigDecimal installmentAmount = mandateDetails.getInstallmentAmount();
		// When the installment amount is null an empty field is written here, so every later field
		// on this line keeps its position. The same holds for the maximum amount, the adjustment
		// rate and the adjustment amount below.
		if (installmentAmount != null) {
			collectionDetails.append(fixedLengthString(installmentAmount.setScale(2).toString(), 16));
		} else {
			collectionDetails.append(fixedLengthString("", 16));
		}
		collectionDetails.append(fixedLengthString(mandateDetails.getInstallmentAmountCurrency(), 3));
		collectionDetails.append(fixedLengthString(mandateDetails.getDateAdjustmentRuleIndicator(), 1));

		BigDecimal maxCollectionAmount = mandateDetails.getMaxInstallmentAmount();

		if (maxCollectionAmount != null) {
			collectionDetails.append(fixedLengthString(maxCollectionAmount.setScale(2).toString(), 16));
		} else {
			collectionDetails.append(fixedLengthString("", 16));
		}

		collectionDetails.append(fixedLengthString(mandateDetails.getMaxInstallmentAmountCurrency(), 3));

		collectionDetails.append(fixedLengthString(mandateDetails.getAdjustmentCategory(), 1));

		// The commencement date follows the same null-to-empty rule as the other dates.
		String commencemnentDate = formateDate(mandateDetails.getCommencementDate());
		collectionDetails.append(fixedLengthString(commencemnentDate, 10));

		BigDecimal adjustmentRate = mandateDetails.getAdjustmentRate();
		collectionDetails
				.append(adjustmentRate != null ? fixedLengthString(adjustmentRate.setScale(2).toString(), 9)
						: fixedLengthString("", 9));

		BigDecimal adjustmentAmount = mandateDetails.getAdjustmentAmount();

		if (adjustmentAmount != null) {
			collectionDetails.append(fixedLengthString(adjustmentAmount.setScale(2).toString(), 16));
		} else {
			collectionDetails.append(fixedLengthString("", 16));
		}
		collectionDetails.append(fixedLengthString(mandateDetails.getAdjustmentAmountCurrency(), 3));
		return collectionDetails.toString();
	}

	/**
	 * Formats one field of the multiple-mandate row. expectedLength acts only as a maximum and
	 * never as padding, so field widths in that export vary with the data. With a comma delimiter,
	 * a value of two spaces then 12 and a limit of 5 gives ,12, while ABCDEF with a limit of 5
	 * gives just the comma.
	 */
	public String fixedLengthStringForMandate(String data, int expectedLength) {

		// A field is written only when the value is non-blank and the untrimmed value is no
		// longer than expectedLength. A longer value is dropped whole, not cut. The result always starts with
		// the delimiter, so each field carries its own leading separator; rightPad with size 0
		// adds nothing.
		if (za.co.sb.cashmanutils.common_utils.StringUtils.isNotBlank(data)
				&& data.length() <= expectedLength) {
			return delimiterType.delimiter + StringUtils.rightPad(data.trim(), 0);
		} else {
			return delimiterType.delimiter + StringUtils.rightPad("", 0);

		}
	}

	/**
	 * Formats one field of the single-mandate lines by padding to expectedLength with spaces and
	 * appending the delimiter, without ever cutting. In comma mode a non-null value gets a leading
	 * apostrophe and one extra column, so MD with width 2 gives 'MD followed by the comma, while
	 * null gives expectedLength spaces with no apostrophe. With any other delimiter, AB with width
	 * 5 gives AB, three spaces, then the delimiter.
	 */
	public String fixedLengthString(String data, int expectedLength) {
		if (data != null) {
			if (delimiterType.delimiter == ',') {

				return StringUtils.rightPad("'" + data, expectedLength + 1) + delimiterType.delimiter;
			} else {
				return StringUtils.rightPad(data, expectedLength) + delimiterType.delimiter;
			}
		} else {
			return StringUtils.rightPad("", expectedLength) + delimiterType.delimiter;

		}
	}

	/**
	 * Returns an empty string for null, so callers can treat a missing date as blank. A new
	 * SimpleDateFormat is made on each call, so no instance is shared between callers. It formats
	 * in the JVM default time zone, so the printed day depends on that zone.
	 */
	private String formateDate(Date date) {
		return date != null ? new SimpleDateFormat("yyyy-MM-dd").format(date) : "";
	}

}
