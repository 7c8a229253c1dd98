/*
 * Builds delimited text exports of mandate instructions and mandate batches and writes them to
 * files. Three export paths exist: a five-line detail record for one mandate, a header plus one
 * row per instruction, and a batch file with a header, a batch line and one line per instruction.
 * Two formatters shape every field. fixedLengthString pads a value to a minimum width and ends it
 * with the delimiter. fixedLengthStringForMandate puts the delimiter first and writes the value
 * unpadded, or leaves the field empty if the value is too long. The single-mandate and batch paths
 * share the writer field, so the public batch helpers only work while
 * writeMandateBatchInstructionDetails has that writer open.
 */
package za.co.sb.payments.client.authenticatedmandates;

import com.jalremex.bph.logging.LogFactory;
import com.jalremex.bph.logging.Logger;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.UncheckedIOException;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

import za.co.sb.payments.client.mandates.MandateConstants;
import za.co.sb.payments.common.client.authenticatedmandates.MandateInstructionExportPanel;
import za.co.sb.payments.common.client.authenticatedmandates.OriginationType;
import za.co.sb.payments.mandatesservice.to.MandateBatchTO;
import za.co.sb.payments.mandatesservice.to.MandateInstructionTO;
import za.co.sb.payments.mandatesservice.to.MandateInstructionTOList;

public class CVAMandateInstructionExportConverter {


	private static final Logger LOG = LogFactory.getInstance(CVAMandateInstructionExportConverter.class);
    /**
     * This is fixed at construction. A comma delimiter turns on the apostrophe prefix in
     * fixedLengthString.
     */
    protected final MandateInstructionExportPanel.DelimiterType delimiterType;

    /**
     * The delimiter is stored as given; every formatting call reads delimiterType.delimiter, so a
     * null argument makes the first field written throw NullPointerException.
     */
    public CVAMandateInstructionExportConverter(MandateInstructionExportPanel.DelimiterType del) {
        this.delimiterType = del;
    }

    /**
     * This is shared by writeMandateDetailsToFile, writeMandateBatchInstructionDetails and the two
     * public batch helpers. It is never reset to null after close. Before any export it is null,
     * and after one it refers to a closed writer. Two exports running at once on one instance
     * would write through the same field.
     */
    private PrintWriter writer = null;
    /**
     * These two hold the last record's amounts while a collection or batch-instruction line is
     * built. They are overwritten for each record and are read only right after being assigned in
     * the same method.
     */
    private BigDecimal installmentAmount;
    private BigDecimal maxCollectionAmount;

    /**
     * This uses the writer field rather than a local, and closes it in finally. A missing or
     * unwritable file is logged at info level and rethrown unchecked, so the caller sees it.
     * PrintWriter does not throw on write failures, so its error flag is read and rethrown the same way.
     */
    public void writeMandateDetailsToFile(File file, MandateInstructionTO mandateDetails) {
        try {
            writer = new PrintWriter(file);
            // The five lines are tagged MR, MD, MC, MD and MT in that order. The mandate line and
            // the debtor line both start with MD, so a reader of the file can only tell them apart
            // by position.
            writer.println(getMandateHeaderDetails());
            writer.println(getMandateDetails(mandateDetails));
            writer.println(getCreditorDetails(mandateDetails));
            writer.println(getDebtorDetails(mandateDetails));
            writer.println(getCollectionDetails(mandateDetails));
            // checkError flushes the buffered output before testing the flag, so a failure in any
            // of the five println calls is detected here rather than lost at close.
            if (writer.checkError()) {
                throw new UncheckedIOException(new IOException("Mandate details could not be written to " + file));
            }
        } catch (FileNotFoundException e) {
            LOG.info("Exception occured during mandate details export" + e);
            throw new UncheckedIOException(e);
        } finally {
            if (writer != null) {
                writer.close();
            }
        }
    }

    public void writeMandateInstructionsExportToFile(File file, List<MandateInstructionTO> list) {
        // This path uses a local writer instead of the shared field, so it does not depend on or
        // disturb the other exports. Try-with-resources closes it even when the checkError
        // exception below is thrown.
        try (PrintWriter fileWriter = new PrintWriter(file);) {
            fileWriter.println(getMandateInstructionsExportHeaderDetails());
            // Rows follow the list's order. An empty list produces a file holding only the header
            // line.
            for (MandateInstructionTO mandateInstruction : list) {
                fileWriter.println(getMandateInstructionsExportDetails(mandateInstruction));
            }
            if (fileWriter.checkError()) {
                throw new UncheckedIOException(new IOException("Mandate instructions could not be written to " + file));
            }
        } catch (FileNotFoundException e) {
            LOG.info("Exception occured during multiple mandate details export" + e);
            throw new UncheckedIOException(e);
        }
    }

    /**
     * Builds one "T" row of 37 fields in the same column order as the header from
     * getMandateInstructionsExportHeaderDetails. Every field is delimiter-led and unpadded, so the
     * row has no trailing delimiter. A value longer than its width is written as an empty field
     * rather than cut. For example, with a comma delimiter and creditor name "ACME", the row so
     * far reads "T,<type>,<value>,ACME".
     */
    private String getMandateInstructionsExportDetails(MandateInstructionTO mandateInstruction) {
        StringBuilder mandateInstructionDetails = new StringBuilder();
        // rightPad with size 0 returns "T" unchanged, so this only writes the record tag with no
        // delimiter after it.
        mandateInstructionDetails.append(StringUtils.rightPad("T", 0));
        mandateInstructionDetails.append(fixedLengthStringForMandate(MandateConstants.getAuthenticationTypeMap(mandateInstruction.getAuthenticationType(),
                mandateInstruction.getDebtorAuthenticationRequired()), 9));
        mandateInstructionDetails.append(fixedLengthStringForMandate(MandateConstants.getAuthenticationTypeValue(mandateInstruction.getAuthenticationType()),
                9));
        mandateInstructionDetails.append(fixedLengthStringForMandate(mandateInstruction.getCreditorName(), 35));
        mandateInstructionDetails.append(fixedLengthStringForMandate(mandateInstruction.getTrackingIndicator(), 1));
        mandateInstructionDetails.append(fixedLengthStringForMandate(mandateInstruction.getDebtorAuthenticationRequired(), 20));
        mandateInstructionDetails.append(fixedLengthStringForMandate(mandateInstruction.getMessageAuthenticationCode(), 20));
        // Leading zeros are stripped, but the lookahead keeps one zero when the value is all
        // zeros. For example, "000123" becomes "123" and "000" becomes "0". The result must still
        // be at most 19 characters to be written.
        mandateInstructionDetails.append(fixedLengthStringForMandate(mandateInstruction.getCreditorAccountNumber().replaceAll("^0+(?!$)", ""), 19));
        // The "+27-" prefix is removed so a number can fit the 9-character field. For example,
        // "+27-821234567" becomes "821234567" (9 characters) and is written. A value without that
        // prefix, such as "0821234567" (10 characters), exceeds 9 and ends up as an empty field.
        if(za.co.sb.cashmanutils.common_utils.StringUtils.isNotBlank(mandateInstruction.getCreditorTelephoneDetails())) {
        	if(mandateInstruction.getCreditorTelephoneDetails().contains("+27-")) {
        		 mandateInstructionDetails.append(fixedLengthStringForMandate(mandateInstruction.getCreditorTelephoneDetails().replace("+27-", ""), 9));
        	} else {
        		mandateInstructionDetails.append(fixedLengthStringForMandate(mandateInstruction.getCreditorTelephoneDetails(), 9));
        	}
        }else {
        	mandateInstructionDetails.append(fixedLengthStringForMandate(mandateInstruction.getCreditorTelephoneDetails(), 9));
        }
        mandateInstructionDetails.append(fixedLengthStringForMandate(mandateInstruction.getCreditorEmailDetails(), 95));
        mandateInstructionDetails.append(fixedLengthStringForMandate(mandateInstruction.getCreditorAbbreviatedShortName(), 10));
        mandateInstructionDetails.append(fixedLengthStringForMandate(mandateInstruction.getClientReference(), 35));
        mandateInstructionDetails.append(fixedLengthStringForMandate(mandateInstruction.getUltimateCreditorName(), 10));
        mandateInstructionDetails.append(fixedLengthStringForMandate(mandateInstruction.getDebtorName(), 35));
        mandateInstructionDetails.append(fixedLengthStringForMandate(mandateInstruction.getDebtorIdentificationType(), 1));
        mandateInstructionDetails.append(fixedLengthStringForMandate(mandateInstruction.getDebtorIdentificationNumber(), 33));
        mandateInstructionDetails.append(fixedLengthStringForMandate(mandateInstruction.getDebtorAccountNumber(), 19));
        mandateInstructionDetails.append(fixedLengthStringForMandate(MandateConstants.getAccountTypeValue(mandateInstruction.getDebtorAccountType()), 12));
        mandateInstructionDetails.append(fixedLengthStringForMandate(mandateInstruction.getDebtorBankName(), 35));
        // The empty value keeps the Sort Code header column in step with the data columns.
        // Removing it would shift every later field one column left.
        mandateInstructionDetails.append(fixedLengthStringForMandate("", 10));
        mandateInstructionDetails.append(fixedLengthStringForMandate(mandateInstruction.getDebtorBankBranch(), 6));
        // The debtor number gets the same prefix removal and 9-character limit as the creditor
        // number above.
        if(za.co.sb.cashmanutils.common_utils.StringUtils.isNotBlank(mandateInstruction.getDebtorTelephoneDetails())) {
        	if(mandateInstruction.getDebtorTelephoneDetails().contains("+27-")) {
        		mandateInstructionDetails.append(fixedLengthStringForMandate(mandateInstruction.getDebtorTelephoneDetails().replace("+27-", ""), 9));
        	} else {
        		mandateInstructionDetails.append(fixedLengthStringForMandate(mandateInstruction.getDebtorTelephoneDetails(), 9));
        	}
        }else {
        	mandateInstructionDetails.append(fixedLengthStringForMandate(mandateInstruction.getDebtorTelephoneDetails(), 9));
        }
        mandateInstructionDetails.append(fixedLengthStringForMandate(mandateInstruction.getContractReference(), 14));
        mandateInstructionDetails.append(fixedLengthStringForMandate(mandateInstruction.getDebtorEmailDetails(), 90));
        // toUpperCase is called directly, so installment occurrence and debit value type are
        // expected to be non-null here.
        mandateInstructionDetails.append(fixedLengthStringForMandate(mandateInstruction.getInstallmentOccurrence().toUpperCase(), 4));
        mandateInstructionDetails.append(fixedLengthStringForMandate(mandateInstruction.getDebitValueType().toUpperCase(), 11));
        String firstCollectionDate = formateDate(mandateInstruction.getFirstCollectionDate());
        BigDecimal firstCollectionAmount = mandateInstruction.getFirstCollectionAmount();
        // The first collection amount is written only when there is also a first collection date.
        // An amount with no date gives an empty column.
        if (firstCollectionAmount != null && za.co.sb.cashmanutils.common_utils.StringUtils.isNotBlank(firstCollectionDate)) {
            // setScale(2) without a rounding mode pads to two decimals: 150 becomes "150.00" and
            // 12.5 becomes "12.50". A value needing more than two decimal places, such as 1.234,
            // makes setScale throw ArithmeticException and aborts the export.
            mandateInstructionDetails.append(fixedLengthStringForMandate(firstCollectionAmount.setScale(2).toString(), 16));
        } else {
            mandateInstructionDetails.append(fixedLengthStringForMandate("", 16));
        }
        mandateInstructionDetails.append(fixedLengthStringForMandate(firstCollectionDate, 10));
        mandateInstructionDetails.append(fixedLengthStringForMandate(mandateInstruction.getInstallmentAmount() != null
                ? mandateInstruction.getInstallmentAmount().setScale(2).toString() : "", 16));
        mandateInstructionDetails.append(fixedLengthStringForMandate(mandateInstruction.getMaxInstallmentAmount() != null
                ? mandateInstruction.getMaxInstallmentAmount().setScale(2).toString() : "", 16));
        mandateInstructionDetails.append(fixedLengthStringForMandate(mandateInstruction.getFrequency(), 4));
        mandateInstructionDetails.append(fixedLengthStringForMandate(mandateInstruction.getCollectionDay(), 2));
        mandateInstructionDetails.append(fixedLengthStringForMandate(mandateInstruction.getDateAdjustmentRuleIndicator(), 1));
        mandateInstructionDetails.append(fixedLengthStringForMandate(mandateInstruction.getAdjustmentCategory(), 1));
        // Rate and amount share a 9-character limit. For example, "123456.78" (9 characters) is
        // written, while "1234567.89" (10 characters) becomes an empty field.
        mandateInstructionDetails.append(fixedLengthStringForMandate(mandateInstruction.getAdjustmentRate() != null
                ? mandateInstruction.getAdjustmentRate().setScale(2).toString() : "", 9));
        mandateInstructionDetails.append(fixedLengthStringForMandate(mandateInstruction.getAdjustmentAmount() != null
                ? mandateInstruction.getAdjustmentAmount().setScale(2).toString() : "", 9));
        // The last two columns, Initiating Party Name and Creditor Scheme ID, are appended in
        // place to the same builder.
        prepareInitiatingPartyAndCredschemeID(mandateInstruction, mandateInstructionDetails);
        return mandateInstructionDetails.toString();
    }

    private void prepareInitiatingPartyAndCredschemeID(MandateInstructionTO mandateInstruction, StringBuilder mandateInstructionDetails) {
        mandateInstructionDetails.append(fixedLengthStringForMandate(mandateInstruction.getInitiatingParty(), 35));
        // A null scheme ID is turned into an empty string, which then gives an empty field.
        mandateInstructionDetails.append(fixedLengthStringForMandate(mandateInstruction.getCreditorSchemeID() != null
                ? mandateInstruction.getCreditorSchemeID().toString() : "", 11));
    }

    /**
     * Each width equals the length of its label, for example 18 for "AuthenticationType". That
     * makes every label pass the fit check in fixedLengthStringForMandate. Shortening a width
     * below its label's length would blank that header column.
     */
    private String getMandateInstructionsExportHeaderDetails() {
        StringBuilder mandateInstructionHeaderDetails = new StringBuilder();
        mandateInstructionHeaderDetails.append(StringUtils.rightPad("H", 0));
        mandateInstructionHeaderDetails.append(fixedLengthStringForMandate("AuthenticationType", 18));
        mandateInstructionHeaderDetails.append(fixedLengthStringForMandate("TransactionType", 15));
        mandateInstructionHeaderDetails.append(fixedLengthStringForMandate("Customer Name", 13));
        mandateInstructionHeaderDetails.append(fixedLengthStringForMandate("Tracking", 8));
        mandateInstructionHeaderDetails.append(fixedLengthStringForMandate("NAEDO/AEDO", 10));
        mandateInstructionHeaderDetails.append(fixedLengthStringForMandate("MAC", 3));
        mandateInstructionHeaderDetails.append(fixedLengthStringForMandate("Creditor Account Number", 23));
        mandateInstructionHeaderDetails.append(fixedLengthStringForMandate("Contact Number", 14));
        mandateInstructionHeaderDetails.append(fixedLengthStringForMandate("Email ID", 8));
        mandateInstructionHeaderDetails.append(fixedLengthStringForMandate("Short Name", 10));
        mandateInstructionHeaderDetails.append(fixedLengthStringForMandate("Client Reference", 16));
        mandateInstructionHeaderDetails.append(fixedLengthStringForMandate("Ultimate Creditor", 17));
        mandateInstructionHeaderDetails.append(fixedLengthStringForMandate("Debtor Name", 11));
        mandateInstructionHeaderDetails.append(fixedLengthStringForMandate("Debtor ID Type", 14));
        mandateInstructionHeaderDetails.append(fixedLengthStringForMandate("ID/Passport Number", 18));
        mandateInstructionHeaderDetails.append(fixedLengthStringForMandate("Debtor Account Number", 21));
        mandateInstructionHeaderDetails.append(fixedLengthStringForMandate("Account Type", 12));
        mandateInstructionHeaderDetails.append(fixedLengthStringForMandate("Bank", 4));
        mandateInstructionHeaderDetails.append(fixedLengthStringForMandate("Sort Code", 9));
        mandateInstructionHeaderDetails.append(fixedLengthStringForMandate("Branch Code", 11));
        mandateInstructionHeaderDetails.append(fixedLengthStringForMandate("Cell Phone Number", 17));
        mandateInstructionHeaderDetails.append(fixedLengthStringForMandate("Contract Reference", 18));
        mandateInstructionHeaderDetails.append(fixedLengthStringForMandate("E Mail ID", 9));
        mandateInstructionHeaderDetails.append(fixedLengthStringForMandate("Occurrence", 10));
        mandateInstructionHeaderDetails.append(fixedLengthStringForMandate("Mandate Type", 12));
        mandateInstructionHeaderDetails.append(fixedLengthStringForMandate("First Collection Amount", 23));
        mandateInstructionHeaderDetails.append(fixedLengthStringForMandate("First Collection Date", 21));
        mandateInstructionHeaderDetails.append(fixedLengthStringForMandate("Collection Amount", 17));
        mandateInstructionHeaderDetails.append(fixedLengthStringForMandate("Maximum Collection Amount", 25));
        mandateInstructionHeaderDetails.append(fixedLengthStringForMandate("Frequency", 9));
        mandateInstructionHeaderDetails.append(fixedLengthStringForMandate("Collection Day", 15));
        mandateInstructionHeaderDetails.append(fixedLengthStringForMandate("Collection Day Adjustment", 25));
        mandateInstructionHeaderDetails.append(fixedLengthStringForMandate("Adjustment Category", 19));
        mandateInstructionHeaderDetails.append(fixedLengthStringForMandate("Adjustment Rate", 15));
        mandateInstructionHeaderDetails.append(fixedLengthStringForMandate("Adjustment Amount", 17));
        mandateInstructionHeaderDetails.append(fixedLengthStringForMandate("Initiating Party Name", 21));
        mandateInstructionHeaderDetails.append(fixedLengthStringForMandate("Creditor Scheme ID", 18));
        return mandateInstructionHeaderDetails.toString();
    }

    /**
     * With a comma delimiter this yields "'MR" padded to 10 characters followed by ",".
     */
    private String getMandateHeaderDetails() {
        StringBuilder mandateHeaderDetails = new StringBuilder();
        mandateHeaderDetails.append(fixedLengthString("MR", 9));
        return mandateHeaderDetails.toString();
    }

    /**
     * Builds the MD line holding the mandate's own dates, codes and status. The widths are
     * minimums only, because rightPad never truncates. A longer value widens its field and shifts
     * everything after it on the line.
     */
    private String getMandateDetails(MandateInstructionTO mandateDetails) {
        StringBuilder mandateDetailsToWrite = new StringBuilder();
        mandateDetailsToWrite.append(fixedLengthString("MD", 2));
        // formateDate always yields exactly 10 characters or an empty string, which matches the
        // 10-character date fields.
        String submissionDate = formateDate(mandateDetails.getCreationDateAndTime());
        mandateDetailsToWrite.append(fixedLengthString(submissionDate, 10));
        mandateDetailsToWrite.append(fixedLengthString(mandateDetails.getAuthenticationType(), 9));
        String mandateInitDate = formateDate(mandateDetails.getMandateInitiationDate());
        mandateDetailsToWrite.append(fixedLengthString(mandateInitDate, 10));
        mandateDetailsToWrite.append(fixedLengthString(mandateDetails.getAuthenticationChannel(), 20));
        mandateDetailsToWrite.append(fixedLengthString(mandateDetails.getMessageAuthenticationCode(), 8));
        mandateDetailsToWrite.append(fixedLengthString(mandateDetails.getTrackingIndicator(), 1));
        mandateDetailsToWrite.append(fixedLengthString(mandateDetails.getCancellationReason(), 4));
        mandateDetailsToWrite.append(fixedLengthString(mandateDetails.getAmendmentReason(), 4));
        mandateDetailsToWrite.append(fixedLengthString(mandateDetails.getSubmissionMechanism(), 35));
        // The text for this field comes from OriginationType based on the
        // debtor-authentication-required code, not from a field on the instruction itself.
        mandateDetailsToWrite.append(fixedLengthString(OriginationType.getTypeName(mandateDetails.getDebtorAuthenticationRequired()), 35));
        mandateDetailsToWrite.append(fixedLengthString(mandateDetails.getRequestType(), 35));
        mandateDetailsToWrite.append(fixedLengthString(mandateDetails.getStatus(), 56));
        return mandateDetailsToWrite.toString();
    }

    /**
     * Writes the creditor account number and telephone exactly as stored. Unlike the instruction
     * export, this line does not strip leading zeros or the "+27-" prefix.
     */
    private String getCreditorDetails(MandateInstructionTO mandateDetails) {
        StringBuilder creditorDetails = new StringBuilder();
        creditorDetails.append(fixedLengthString("MC", 2));
        creditorDetails.append(fixedLengthString(mandateDetails.getCreditorName(), 35));
        creditorDetails.append(fixedLengthString(mandateDetails.getCreditorAccountNumber(), 19));
        creditorDetails.append(fixedLengthString(mandateDetails.getCreditorTelephoneDetails(), 9));
        creditorDetails.append(fixedLengthString(mandateDetails.getCreditorAbbreviatedShortName(), 10));
        creditorDetails.append(fixedLengthString(mandateDetails.getUltimateCreditorName(), 35));
        creditorDetails.append(fixedLengthString(mandateDetails.getClientReference(), 35));
        creditorDetails.append(fixedLengthString(mandateDetails.getCreditorEmailDetails(), 95));
        return creditorDetails.toString();
    }

    private String getDebtorDetails(MandateInstructionTO mandateDetails) {
        StringBuilder debtorDetails = new StringBuilder();
        debtorDetails.append(fixedLengthString("MD", 2));
        debtorDetails.append(fixedLengthString(mandateDetails.getDebtorName(), 35));
        debtorDetails.append(fixedLengthString(mandateDetails.getDebtorIdentificationType(), 1));
        debtorDetails.append(fixedLengthString(mandateDetails.getDebtorIdentificationNumber(), 33));
        debtorDetails.append(fixedLengthString(mandateDetails.getDebtorAccountNumber(), 19));
        // The raw debtor account type is written here, whereas the instruction export maps it
        // through MandateConstants.getAccountTypeValue.
        debtorDetails.append(fixedLengthString(mandateDetails.getDebtorAccountType(), 12));
        debtorDetails.append(fixedLengthString(mandateDetails.getDebtorBankName(), 35));
        debtorDetails.append(fixedLengthString(mandateDetails.getDebtorBankBranch(), 6));
        debtorDetails.append(fixedLengthString(mandateDetails.getDebtorTelephoneDetails(), 9));
        debtorDetails.append(fixedLengthString(mandateDetails.getContractReference(), 14));
        debtorDetails.append(fixedLengthString(mandateDetails.getDebtorEmailDetails(), 90));
        debtorDetails.append(fixedLengthString(mandateDetails.getUltimateDebtorName(), 35));
        debtorDetails.append(fixedLengthString(mandateDetails.getUltimateDebtorId(), 18));
        return debtorDetails.toString();
    }

    /**
     * Builds the MT line: occurrence, first collection date and amount, then each amount followed
     * by its 3-character currency, and finally the adjustment details and commencement date.
     * Amounts are formatted with setScale(2), which throws ArithmeticException when the scale
     * would have to drop non-zero digits.
     */
    private String getCollectionDetails(MandateInstructionTO mandateDetails) {
        StringBuilder collectionDetails = new StringBuilder();
        collectionDetails.append(fixedLengthString("MT", 2));
        collectionDetails.append(fixedLengthString(mandateDetails.getInstallmentOccurrence(), 4));
        String initialCollectionDate = formateDate(mandateDetails.getFirstCollectionDate());
        collectionDetails.append(fixedLengthString(initialCollectionDate, 10));
        BigDecimal firstCollectionAmount = mandateDetails.getFirstCollectionAmount();
        // The same rule as in the instruction export applies: the first amount appears only
        // alongside a first collection date.
        if (firstCollectionAmount != null && za.co.sb.cashmanutils.common_utils.StringUtils.isNotBlank(initialCollectionDate)) {
            collectionDetails.append(fixedLengthString(firstCollectionAmount.setScale(2).toString(), 16));
        } else {
            collectionDetails.append(fixedLengthString("", 16));
        }
        collectionDetails.append(fixedLengthString(mandateDetails.getFirstCollectionAmountCurrency(), 3));
        collectionDetails.append(fixedLengthString(mandateDetails.getDebitValueType(), 11));
        collectionDetails.append(fixedLengthString(mandateDetails.getFrequency(), 4));
        collectionDetails.append(fixedLengthString(mandateDetails.getCollectionDay(), 2));
        this.installmentAmount = mandateDetails.getInstallmentAmount();
        if (installmentAmount != null) {
            collectionDetails.append(fixedLengthString(installmentAmount.setScale(2).toString(), 16));
        } else {
            collectionDetails.append(fixedLengthString("", 16));
        }
        collectionDetails.append(fixedLengthString(mandateDetails.getInstallmentAmountCurrency(), 3));
        collectionDetails.append(fixedLengthString(mandateDetails.getDateAdjustmentRuleIndicator(), 1));
        this.maxCollectionAmount = mandateDetails.getMaxInstallmentAmount();
        if (maxCollectionAmount != null) {
            collectionDetails.append(fixedLengthString(maxCollectionAmount.setScale(2).toString(), 16));
        } else {
            collectionDetails.append(fixedLengthString("", 16));
        }
        collectionDetails.append(fixedLengthString(mandateDetails.getMaxInstallmentAmountCurrency(), 3));
        collectionDetails.append(fixedLengthString(mandateDetails.getAdjustmentCategory(), 1));
        String commencemnentDate = formateDate(mandateDetails.getCommencementDate());
        collectionDetails.append(fixedLengthString(commencemnentDate, 10));
        BigDecimal adjustmentRate = mandateDetails.getAdjustmentRate();
        // The adjustment rate gets 9 characters while the adjustment amount below gets 16, so the
        // two columns have different widths.
        collectionDetails.append(adjustmentRate != null ? fixedLengthString(adjustmentRate.setScale(2).toString(), 9) : fixedLengthString("", 9));
        BigDecimal adjustmentAmount = mandateDetails.getAdjustmentAmount();
        if (adjustmentAmount != null) {
            collectionDetails.append(fixedLengthString(adjustmentAmount.setScale(2).toString(), 16));
        } else {
            collectionDetails.append(fixedLengthString("", 16));
        }
        collectionDetails.append(fixedLengthString(mandateDetails.getAdjustmentAmountCurrency(), 10));
        return collectionDetails.toString();
    }


    /**
     * Pads the value on the right to at least expectedLength and then appends the delimiter;
     * longer values pass through untruncated. For example, ("AB", 4) with a comma delimiter gives
     * "'AB" padded to 5 characters plus ",", which is "'AB  ,". With a different delimiter d, it
     * gives "AB  " + d.
     */
    public String fixedLengthString(String data, int expectedLength) {
        if (data != null) {

            // Only the comma delimiter adds the apostrophe. The pad width grows by one so the
            // value itself still occupies expectedLength characters after it.
            if (delimiterType.delimiter == ',') {
                return StringUtils.rightPad("'" +data, expectedLength + 1) + delimiterType.delimiter;
            } else {
                return StringUtils.rightPad(data, expectedLength) + delimiterType.delimiter;
            }

        }
        // A null value gives spaces only with no apostrophe, even when the delimiter is a comma.
        return StringUtils.rightPad("", expectedLength) + delimiterType.delimiter;
    }
    
    
    
    // A value is only written when it fits the field length; otherwise the field is left empty
    public String fixedLengthStringForMandate(String data, int expectedLength) {
    	// The length is checked on the untrimmed value, so surrounding spaces count against the
    	// limit even though only the trimmed text is written.
    	if (za.co.sb.cashmanutils.common_utils.StringUtils.isNotBlank(data) && data.length() <= expectedLength) {
    		// The delimiter goes before the value, and rightPad with size 0 leaves the trimmed
    		// text unchanged, so no padding is applied. For example, ("  AB ", 5) gives ",AB" with
    		// a comma delimiter.
    		return  delimiterType.delimiter + StringUtils.rightPad(data.trim(), 0); 
    	}
        // A blank or over-long value leaves only the delimiter, which marks an empty column.
        return delimiterType.delimiter + StringUtils.rightPad("", 0);
    }
    

    private String formateDate(Date date) {
        // A new formatter is created on each call. It uses the JVM's default time zone, so the
        // printed day is the day in that zone.
        return date != null ? new SimpleDateFormat("yyyy-MM-dd").format(date) : "";
    }


	/**
	 * Opens the shared writer, then writes the batch header and batch line followed by one line
	 * per instruction. Like writeMandateDetailsToFile, it closes the writer in finally and
	 * rethrows open and write failures as UncheckedIOException.
	 */
	public void writeMandateBatchInstructionDetails(File file, MandateBatchTO mandateBatchTO,
			MandateInstructionTOList mandateInstructionTOList, Map<Long, List<String>> rejectedReasonCodeMap) {
		try {
			writer = new PrintWriter(file);
			// The order matters: both helpers write through the writer field opened just above, so
			// they must run here, after it is assigned and before finally closes it.
			writeMandateBatchDetailsToFile(mandateBatchTO);
			writeMandateInstructionDetailsToFile(mandateInstructionTOList, rejectedReasonCodeMap);
			// Checking the error flag flushes the output and surfaces any failed println from
			// either helper before the writer is closed.
			if (writer.checkError()) {
				throw new UncheckedIOException(new IOException("Mandate batch could not be written to " + file));
			}
		} catch (FileNotFoundException e) {
			LOG.info("Exception occured during mandate details export" + e);
			throw new UncheckedIOException(e);
		} finally {
			if (writer != null) {
				writer.close();
			}
		}
		
	}
	
	/**
	 * Needs the writer field to be open. Called on its own before any export, writer is null and
	 * println throws NullPointerException. After an export, the writer is already closed and the
	 * output is lost.
	 */
	public void writeMandateBatchDetailsToFile(MandateBatchTO mandateBatchDetails)
    {
        writer.println(getMandateBatchHeaderDetails());
        writer.println(getMandateBatchDetails(mandateBatchDetails));
    }
	
	/**
	 * With a comma delimiter this yields "'MH" padded to 10 characters followed by ",".
	 */
	private String getMandateBatchHeaderDetails() {
		StringBuilder mandateHeaderDetails = new StringBuilder();
	    mandateHeaderDetails.append(fixedLengthString("MH", 9));
	    return mandateHeaderDetails.toString();
	}

	 private String getMandateBatchDetails(MandateBatchTO mandateBatchDetails)
	    {
	        StringBuilder mandateBatchDetailsToWrite = new StringBuilder();
	        mandateBatchDetailsToWrite.append(fixedLengthString("MD", 2));
	        // The batch key is converted with toString, so it is expected to be non-null.
	        mandateBatchDetailsToWrite.append(fixedLengthString(mandateBatchDetails.getMandateBatchKey().toString(), 10));
	        String creationDate = formateDate(mandateBatchDetails.getCreationDateAndTime());
	        mandateBatchDetailsToWrite.append(fixedLengthString(creationDate, 10));
	        // The type field is taken from the first instruction in the batch's own list, so that
	        // list must be non-empty or get(0) throws. For example, type "real time" (compared
	        // case-insensitively) with code "0226" or "0227" writes "SAME DAY". "REAL TIME" with
	        // any other code writes "REAL TIME" unchanged.
	        if("REAL TIME".equalsIgnoreCase(mandateBatchDetails.getMandateInstructionTOList().get(0).getAuthenticationType()) && 
	        		("0227".equalsIgnoreCase(mandateBatchDetails.getMandateInstructionTOList().get(0).getDebtorAuthenticationRequired())||
	        		"0226".equalsIgnoreCase(mandateBatchDetails.getMandateInstructionTOList().get(0).getDebtorAuthenticationRequired()))) {
	        	mandateBatchDetailsToWrite.append(fixedLengthString("SAME DAY", 9));
	        } else {
	        	mandateBatchDetailsToWrite.append(fixedLengthString(mandateBatchDetails.getMandateInstructionTOList().get(0).getAuthenticationType(), 9));
	        }
	        mandateBatchDetailsToWrite.append(fixedLengthString(mandateBatchDetails.getNoOfMandateInstruction(), 6));
	        // The status is written as mapped by MandateConstants.getStatusForMandateBatchExport,
	        // not as stored. A null mapping gives a blank field.
	        mandateBatchDetailsToWrite.append(fixedLengthString(MandateConstants.getStatusForMandateBatchExport(mandateBatchDetails.getStatus()), 59));
	        return mandateBatchDetailsToWrite.toString();
	    }
	 
	 
	    /**
	     * Writes one MI line per instruction in list order through the shared writer. It therefore
	     * has the same requirement as writeMandateBatchDetailsToFile: the writer must already be
	     * open.
	     */
	    public void writeMandateInstructionDetailsToFile(MandateInstructionTOList mandateInstructionTOList, Map<Long,List<String>> rejectedReasonCodeMap)
	    {
	        for(MandateInstructionTO mandateBatchInstructionDetails : mandateInstructionTOList.getMandateInstructionTOList())
	        {
	            writer.println(getMandateBatchInstructionDetails(mandateBatchInstructionDetails, rejectedReasonCodeMap));
	        }

	    }
	    
	    /**
	     * Builds one MI line. The fields are fixed widths up to the tracking indicator, followed
	     * by zero or more rejection reasons and then the status. Because the number of reasons
	     * varies, the status column's position differs from line to line.
	     */
	    private String getMandateBatchInstructionDetails(MandateInstructionTO mandateBatchInstructionDetails, Map<Long,List<String>> rejectedReasonCodeMap)
	    {
	        StringBuilder mandateBatchInstrDetailsToWrite = new StringBuilder();
	        mandateBatchInstrDetailsToWrite.append(fixedLengthString("MI",2));
	        String creationDate = formateDate(mandateBatchInstructionDetails.getCreationDateAndTime());
	        mandateBatchInstrDetailsToWrite.append(fixedLengthString(creationDate, 10));
	        mandateBatchInstrDetailsToWrite.append(fixedLengthString(mandateBatchInstructionDetails.getDebtorName(),10));
	        mandateBatchInstrDetailsToWrite.append(fixedLengthString(mandateBatchInstructionDetails.getContractReference(),10));
	        mandateBatchInstrDetailsToWrite.append(fixedLengthString(mandateBatchInstructionDetails.getInstallmentOccurrence(),10));
	        mandateBatchInstrDetailsToWrite.append(fixedLengthString(mandateBatchInstructionDetails.getDebitValueType(),10));
	        mandateBatchInstrDetailsToWrite.append(fixedLengthString(mandateBatchInstructionDetails.getFrequency(),9));
	        mandateBatchInstrDetailsToWrite.append(fixedLengthString(mandateBatchInstructionDetails.getCollectionDay(),6));
	        this.installmentAmount = mandateBatchInstructionDetails.getInstallmentAmount();
	        if(installmentAmount != null)
	        {
	            mandateBatchInstrDetailsToWrite.append(fixedLengthString(installmentAmount.setScale(2).toString(), 16));
	        } else {
	            mandateBatchInstrDetailsToWrite.append(fixedLengthString("",16));
	        }
	        this.maxCollectionAmount = mandateBatchInstructionDetails.getMaxInstallmentAmount();
	        if(maxCollectionAmount != null)
	        {
	            mandateBatchInstrDetailsToWrite.append(fixedLengthString(maxCollectionAmount.setScale(2).toString(), 16));
	        } else {
	            mandateBatchInstrDetailsToWrite.append(fixedLengthString("",16));
	        }
	        mandateBatchInstrDetailsToWrite.append(fixedLengthString(mandateBatchInstructionDetails.getTrackingIndicator(), 1));
	        // Reasons are added only when the map is non-null, non-empty and holds an entry for
	        // this instruction's key. Otherwise the line goes straight from tracking indicator to
	        // status.
	        if(rejectedReasonCodeMap != null && !rejectedReasonCodeMap.isEmpty()
	        		&& rejectedReasonCodeMap.get(mandateBatchInstructionDetails.getMandateInstructionKey()) != null) {
	        	for(String reasonCode : rejectedReasonCodeMap.get(mandateBatchInstructionDetails.getMandateInstructionKey())) {
	        		// Each code in the list adds one 52-wide field, in list order. A code missing
	        		// from the reason map looks up to null, which writes a blank field but still
	        		// adds the column. For example, two codes give two extra columns.
	        		mandateBatchInstrDetailsToWrite.append(fixedLengthString(MandateConstants.getMandateRejectedReasonMap().get(reasonCode),52));
	        	}
	        } 
	        // The status is mapped through MandateConstants.getStatusForSelectedMandateInstruction
	        // and is always the last field on the line.
	        mandateBatchInstrDetailsToWrite.append(fixedLengthString(MandateConstants.getStatusForSelectedMandateInstruction(mandateBatchInstructionDetails.getStatus()), 54));
	        return mandateBatchInstrDetailsToWrite.toString();
	    }
	

}
