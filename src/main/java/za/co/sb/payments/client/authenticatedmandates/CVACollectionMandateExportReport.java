package za.co.sb.payments.client.authenticatedmandates;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.List;

import za.co.sb.core.client.authentication.UserSingleton;
import za.co.sb.payments.mandatesservice.to.MandateBatchTO;
import za.co.sb.payments.mandatesservice.to.MandateInstructionTO;

/**
 * Writes a mandate batch export. COMMA gives a quoted CSV with a header, a customer line, one row
 * per instruction and a trailer. Any other delimiter gives only a fixed-width header block and
 * ignores the instructions.
 */
public class CVACollectionMandateExportReport {
    private final DelimiterType delimiterType;
    private PrintWriter writer = null;
    public static final String EMPTYSTRING = "";
    private List<MandateInstructionTO> mandateInstructionTOs;
    private MandateBatchTO mandatesBatchTO;

    public static enum DelimiterType {

        /** semicolon delimiter. */
        SEMICOLON(';', "txt"),

        /** comma delimiter. */
        COMMA(',', "csv"),

        /** tab delimiter. */
        TAB('\t', "txt");

        /** the delimiter.    */
        final char delimiter;

        /** the file extension.         */
        protected String extension;

        /**
         * Sets the delimiter to be used for this export.
         *
         * @param delim the delimiter.
         * @param ext -
         *            the file extension.
         */
        DelimiterType(final char delim, final String ext) {
            delimiter = delim;
            extension = ext;
        }
    }

    /**
     * Initiates the Mandates export actions.
     *
     * @param del the delimiter type
     */
    public CVACollectionMandateExportReport(final DelimiterType del) {
        delimiterType = del;
    }

    /**
     * Writes data to the export file.
     *
     * @param file file
     * @param data data
     * @param mandateInstructionTOs mandateInstructionTOs
     */
    public void writeToExportFile(final File file, MandateBatchTO data, List<MandateInstructionTO> mandateInstructionTOs) {
        try {
            // FileWriter creates or truncates the file before anything is written, so a later
            // failure leaves a partial or empty file. PrintWriter methods do not throw
            // IOException, so write failures are detected through checkError after writing.
            writer = new PrintWriter(new FileWriter(file));
            mandatesBatchTO = data;
            this.mandateInstructionTOs = mandateInstructionTOs;
            // Runtime exceptions from writeSummaryData, such as one caused by a null instruction
            // list, propagate unchanged. The finally block still closes the writer.
            writeSummaryData();
            if (writer.checkError()) {
                throw new IOException("Error writing export file");
            }
        } catch (final IOException ioe) {
            // Callers see a failure to open or write as IllegalArgumentException, with the
            // IOException as its cause.
            throw new IllegalArgumentException("Error exporting file", ioe);
        } finally {
            if (writer != null) {
                writer.close();
            }
        }
    }

    /**
     * CSV header and details section appended here and write
     */
    protected void writeSummaryData() {
        StringBuilder buf = null;
        String value = null;
        // Size is read before the branch, so a null instruction list throws here even for
        // SEMICOLON and TAB, which never use the list. The value becomes the record count in the
        // trailer.
        int size = mandateInstructionTOs.size();

        // The branch depends on the delimiter character, so only COMMA reaches the CSV layout.
        // SEMICOLON and TAB share the fixed-width layout.
        if (delimiterType.delimiter == ',') {

            // This header line has no line break of its own. The leading \n put into buf below
            // ends it. """001""" reads in a CSV reader as "001".
            this.writer.printf("\"\"\"%s\"\"\",\"\"\"%s\"\"\",\"\"\"%s\"\"\"", "001", "nBol", "01.00");

            buf = new StringBuilder();
            buf.append(String.format("%s", "\n"));

            // 3. Customer Name.
            value = "\"" + replaceBlankSpaceForNull(UserSingleton.getCustomerName()) + "\"";
            // Two quotes plus the one already around value make three on each side, so ABC is
            // written as """ABC""". A CSV reader reads that as ABC wrapped in one pair of literal
            // quotes. A missing value here and in every later column is left blank.
            buf.append("\"\"" + String.format("%s", value) + "\"\"");
            // Delimiter
            buf.append(delimiterType.delimiter);

            // 4. Customer Key.
            value = "\"" + replaceBlankSpaceForNull(UserSingleton.getCustomerKey()) + "\"";

            buf.append("\"\"" + String.format("%s", value) + "\"\"");
            // Delimiter
            buf.append(delimiterType.delimiter);

            // 5. Status.
            value = "\"" + replaceBlankSpaceForNull("Active") + "\"";

            // Status is fixed text. The trailing delimiter after it gives the customer line an
            // empty fourth column.
            buf.append("\"\"" + String.format("%s", value) + "\"\"");
            // Delimiter
            buf.append(delimiterType.delimiter);

            // println ends the line with the platform line separator, while the breaks inside buf
            // are always \n.
            this.writer.println(buf.toString());
            buf = new StringBuilder();
            // Rows start after a \n, so an empty line follows the customer line. With an empty
            // list only this \n is written, and the trailer count is 0.
            buf.append(String.format("%s", "\n"));

            // All rows accumulate in one builder and are written out after the loop, so the whole
            // export is held in memory.
            for (MandateInstructionTO mandateInstructionTO : mandateInstructionTOs) {

                // 1. Unique Batch Reference
                value = "\"" + replaceBlankSpaceForNull(mandatesBatchTO.getMessageIdentification())
                        + "\"";
                // Batch columns 1 and 2 repeat on every row and come from the same batch object.
                buf.append("\"\"" + String.format("%s", value) + "\"\"");
                // Delimiter
                buf.append(delimiterType.delimiter);

                // 2. Batch Reference - creation date
                value = "\"" + replaceBlankSpaceForNull(mandatesBatchTO.getCreationDateAndTime())
                        + "\"";

                // The next column is reserved: a bare delimiter with no quotes, so it stays empty
                // and every later column keeps its position.
                buf.append("\"\"" + String.format("%s", value) + "\"\"");
                // Delimiter
                buf.append(delimiterType.delimiter);

                // 3. Reserved. KEEP EMPTY .
                buf.append(delimiterType.delimiter);

                // 4.ClientReference
                value = "\"" + replaceBlankSpaceForNull(mandateInstructionTO.getClientReference())
                        + "\"";
                buf.append("\"\"" + String.format("%s", value) + "\"\"");
                // Delimiter
                buf.append(delimiterType.delimiter);

                // 5. MandateReference.
                value = "\"" + replaceBlankSpaceForNull(mandateInstructionTO.getContractReference())
                        + "\"";
                buf.append("\"\"" + String.format("%s", value) + "\"\"");
                // Delimiter
                buf.append(delimiterType.delimiter);

                // 6. Tracking Indicator
                value = "\"" + replaceBlankSpaceForNull(mandateInstructionTO.getTrackingIndicator())
                        + "\"";
                buf.append("\"\"" + String.format("%s", value) + "\"\"");
                // Delimiter
                buf.append(delimiterType.delimiter);

                // 7.TransactionType - N
                value = "\"" + replaceBlankSpaceForNull("N") + "\"";
                // The transaction type is always N.
                buf.append("\"\"" + String.format("%s", value) + "\"\"");
                // Delimiter
                buf.append(delimiterType.delimiter);

                // 8.InstallmentOccurrence
                value = "\"" + replaceBlankSpaceForNull(mandateInstructionTO.getInstallmentOccurrence())
                        + "\"";
                // Column positions are fixed for readers of the file. Inserting or removing a
                // column shifts every later one.
                buf.append("\"\"" + String.format("%s", value) + "\"\"");
                // Delimiter
                buf.append(delimiterType.delimiter);

                // 9.Frequency
                value = "\"" + replaceBlankSpaceForNull(mandateInstructionTO.getFrequency()) + "\"";
                buf.append("\"\"" + String.format("%s", value) + "\"\"");
                // Delimiter
                buf.append(delimiterType.delimiter);

                // 10.InstallmentOccurrence
                value = "\"" + replaceBlankSpaceForNull(mandateInstructionTO.getInstallmentOccurrence())
                        + "\"";
                buf.append("\"\"" + String.format("%s", value) + "\"\"");
                // Delimiter
                buf.append(delimiterType.delimiter);

                // 11.Authorization Date
                value = "\""
                        + replaceBlankSpaceForNull(mandateInstructionTO.getMandateInitiationDate())
                        + "\"";
                buf.append("\"\"" + String.format("%s", value) + "\"\"");
                // Delimiter
                buf.append(delimiterType.delimiter);

                // 12.First Collection Date
                value = "\"" + replaceBlankSpaceForNull(mandateInstructionTO.getFirstCollectionDate())
                        + "\"";
                buf.append("\"\"" + String.format("%s", value) + "\"\"");
                // Delimiter
                buf.append(delimiterType.delimiter);

                // 13.FirstCollectionAmountCurrency
                value = "\""
                        + replaceBlankSpaceForNull(mandateInstructionTO.getFirstCollectionAmountCurrency()) + "\"";
                buf.append("\"\"" + String.format("%s", value) + "\"\"");
                // Delimiter
                buf.append(delimiterType.delimiter);

                // 14.InstallmentAmount
                value = "\""
                        + replaceBlankSpaceForNull(mandateInstructionTO.getInstallmentAmount())
                        + "\"";
                buf.append("\"\"" + String.format("%s", value) + "\"\"");
                // Delimiter
                buf.append(delimiterType.delimiter);

                // 15.InstallmentAmountCurrency
                value = "\""
                        + replaceBlankSpaceForNull(mandateInstructionTO.getInstallmentAmountCurrency()) + "\"";
                buf.append("\"\"" + String.format("%s", value) + "\"\"");
                // Delimiter
                buf.append(delimiterType.delimiter);

                // 16.Max Amount
                value = "\""
                        + replaceBlankSpaceForNull(mandateInstructionTO.getMaxInstallmentAmount())
                        + "\"";
                buf.append("\"\"" + String.format("%s", value) + "\"\"");
                // Delimiter
                buf.append(delimiterType.delimiter);

                // 17.Creditor Scheme ID
                value = "\"" + replaceBlankSpaceForNull(mandateInstructionTO.getCreditorSchemeID())
                        + "\"";
                buf.append("\"\"" + String.format("%s", value) + "\"\"");
                // Delimiter
                buf.append(delimiterType.delimiter);

                // 18.Creditor Name
                value = "\"" + replaceBlankSpaceForNull(mandateInstructionTO.getCreditorName())
                        + "\"";
                buf.append("\"\"" + String.format("%s", value) + "\"\"");
                // Delimiter
                buf.append(delimiterType.delimiter);

                // 19.Mandate Request Transaction ID
                value = "\""
                        + replaceBlankSpaceForNull(mandateInstructionTO
                                .getMandateRequestTransactionID()) + "\"";
                buf.append("\"\"" + String.format("%s", value) + "\"\"");
                // Delimiter
                buf.append(delimiterType.delimiter);

                // 20.Creditor Telephone Details
                value = "\""
                        + replaceBlankSpaceForNull(mandateInstructionTO
                                .getCreditorTelephoneDetails()) + "\"";
                buf.append("\"\"" + String.format("%s", value) + "\"\"");
                // Delimiter
                buf.append(delimiterType.delimiter);

                // 21.Creditor Email Details
                value = "\"" + replaceBlankSpaceForNull(mandateInstructionTO.getCreditorEmailDetails())
                        + "\"";
                buf.append("\"\"" + String.format("%s", value) + "\"\"");
                // Delimiter
                buf.append(delimiterType.delimiter);

                // 22.Creditor Bank Branch
                value = "\"" + replaceBlankSpaceForNull(mandateInstructionTO.getCreditorBankBranch())
                        + "\"";
                buf.append("\"\"" + String.format("%s", value) + "\"\"");
                // Delimiter
                buf.append(delimiterType.delimiter);

                // 23.Creditor Account Number
                value = "\"" + replaceBlankSpaceForNull(mandateInstructionTO.getCreditorAccountNumber())
                        + "\"";
                buf.append("\"\"" + String.format("%s", value) + "\"\"");
                // Delimiter
                buf.append(delimiterType.delimiter);

                // 24.Ultimate Creditor Name
                value = "\"" + replaceBlankSpaceForNull(mandateInstructionTO.getUltimateCreditorName())
                        + "\"";
                buf.append("\"\"" + String.format("%s", value) + "\"\"");
                // Delimiter
                buf.append(delimiterType.delimiter);

                // 25.Creditor Abbreviated ShortName
                value = "\""
                        + replaceBlankSpaceForNull(mandateInstructionTO
                                .getCreditorAbbreviatedShortName()) + "\"";
                buf.append("\"\"" + String.format("%s", value) + "\"\"");
                // Delimiter
                buf.append(delimiterType.delimiter);

                // 26.Entry Class
                value = "\"" + replaceBlankSpaceForNull(mandateInstructionTO.getEntryClass()) + "\"";
                buf.append("\"\"" + String.format("%s", value) + "\"\"");
                // Delimiter
                buf.append(delimiterType.delimiter);

                // 27.Debtor Account Name
                value = "\"" + replaceBlankSpaceForNull(mandateInstructionTO.getDebtorAccountName())
                        + "\"";
                buf.append("\"\"" + String.format("%s", value) + "\"\"");
                // Delimiter
                buf.append(delimiterType.delimiter);

                // 28.Debtor Identification Number
                value = "\""
                        + replaceBlankSpaceForNull(mandateInstructionTO
                                .getDebtorIdentificationNumber()) + "\"";
                buf.append("\"\"" + String.format("%s", value) + "\"\"");
                // Delimiter
                buf.append(delimiterType.delimiter);

                // 29.Debtor Telephone Details
                value = "\""
                        + replaceBlankSpaceForNull(mandateInstructionTO.getDebtorTelephoneDetails())
                        + "\"";
                buf.append("\"\"" + String.format("%s", value) + "\"\"");
                // Delimiter
                buf.append(delimiterType.delimiter);

                // 30.Debtor Email Details
                value = "\"" + replaceBlankSpaceForNull(mandateInstructionTO.getDebtorEmailDetails())
                        + "\"";
                buf.append("\"\"" + String.format("%s", value) + "\"\"");
                // Delimiter
                buf.append(delimiterType.delimiter);

                // 31.Debtor Account Number
                value = "\"" + replaceBlankSpaceForNull(mandateInstructionTO.getDebtorAccountNumber())
                        + "\"";
                buf.append("\"\"" + String.format("%s", value) + "\"\"");
                // Delimiter
                buf.append(delimiterType.delimiter);

                // 32.Debtor Account Type
                value = "\"" + replaceBlankSpaceForNull(mandateInstructionTO.getDebtorAccountType())
                        + "\"";
                buf.append("\"\"" + String.format("%s", value) + "\"\"");
                // Delimiter
                buf.append(delimiterType.delimiter);

                // 33.Debtor Bank Branch
                value = "\"" + replaceBlankSpaceForNull(mandateInstructionTO.getDebtorBankBranch())
                        + "\"";
                buf.append("\"\"" + String.format("%s", value) + "\"\"");
                // Delimiter
                buf.append(delimiterType.delimiter);

                // 34.Ultimate Debtor Name
                value = "\"" + replaceBlankSpaceForNull(mandateInstructionTO.getUltimateDebtorName())
                        + "\"";
                buf.append("\"\"" + String.format("%s", value) + "\"\"");
                // Delimiter
                buf.append(delimiterType.delimiter);

                // 35.Message Authentication Code
                value = "\""
                        + replaceBlankSpaceForNull(mandateInstructionTO.getMessageAuthenticationCode())
                        + "\"";
                buf.append("\"\"" + String.format("%s", value) + "\"\"");
                // Delimiter
                buf.append(delimiterType.delimiter);

                // 36.Authentication Type
                value = "\"" + replaceBlankSpaceForNull(mandateInstructionTO.getAuthenticationType())
                        + "\"";
                buf.append("\"\"" + String.format("%s", value) + "\"\"");
                // Delimiter
                buf.append(delimiterType.delimiter);

                // 37.Request Transmission Number
                value = "\""
                        + replaceBlankSpaceForNull(mandateInstructionTO
                                .getRequestTransmissionNumber()) + "\"";
                buf.append("\"\"" + String.format("%s", value) + "\"\"");
                // Delimiter
                buf.append(delimiterType.delimiter);

                // 38.Collection Day
                value = "\"" + replaceBlankSpaceForNull(mandateInstructionTO.getCollectionDay()) + "\"";
                buf.append("\"\"" + String.format("%s", value) + "\"\"");
                // Delimiter
                buf.append(delimiterType.delimiter);

                // 39.Date Adjustment Rule Indicator
                value = "\""
                        + replaceBlankSpaceForNull(mandateInstructionTO.getDateAdjustmentRuleIndicator())
                        + "\"";
                buf.append("\"\"" + String.format("%s", value) + "\"\"");
                // Delimiter
                buf.append(delimiterType.delimiter);

                // 40.Adjustment Category
                value = "\"" + replaceBlankSpaceForNull(mandateInstructionTO.getAdjustmentCategory())
                        + "\"";
                buf.append("\"\"" + String.format("%s", value) + "\"\"");
                // Delimiter
                buf.append(delimiterType.delimiter);

                // 41.Adjustment Rate
                value = "\"" + replaceBlankSpaceForNull(mandateInstructionTO.getAdjustmentRate())
                        + "\"";
                buf.append("\"\"" + String.format("%s", value) + "\"\"");
                // Delimiter
                buf.append(delimiterType.delimiter);

                // 42.Adjustment AmountCurrency
                value = "\""
                        + replaceBlankSpaceForNull(mandateInstructionTO.getAdjustmentAmountCurrency()) + "\"";
                buf.append("\"\"" + String.format("%s", value) + "\"\"");
                // Delimiter
                buf.append(delimiterType.delimiter);

                // 43.Adjustment Amount
                value = "\"" + replaceBlankSpaceForNull(mandateInstructionTO.getAdjustmentAmount())
                        + "\"";
                buf.append("\"\"" + String.format("%s", value) + "\"\"");
                // Delimiter
                buf.append(delimiterType.delimiter);

                // 44.Adjustment AmountCurrency 2
                value = "\""
                        + replaceBlankSpaceForNull(mandateInstructionTO.getAdjustmentAmountCurrency()) + "\"";
                buf.append("\"\"" + String.format("%s", value) + "\"\"");
                // Delimiter
                buf.append(delimiterType.delimiter);

                // 45.FirstCollectionAmount
                value = "\""
                        + replaceBlankSpaceForNull(mandateInstructionTO.getFirstCollectionAmount())
                        + "\"";
                buf.append("\"\"" + String.format("%s", value) + "\"\"");
                // Delimiter
                buf.append(delimiterType.delimiter);

                // 46.DebitValueType
                value = "\"" + replaceBlankSpaceForNull(mandateInstructionTO.getDebitValueType())
                        + "\"";
                // Every column, including the last, is followed by a delimiter. The 46 numbered
                // columns give 46 delimiters per row, so a reader sees 47 fields and the last one
                // is empty.
                buf.append("\"\"" + String.format("%s", value) + "\"\"");
                // Delimiter
                buf.append(delimiterType.delimiter);

                // Added all the data for this row

                buf.append(String.format("%s", "\n"));

            }

            // The last row's \n plus println's line separator leave an empty line before the
            // trailer.
            this.writer.println(buf.toString());
            // buf is emptied so the final println only ends the trailer line.
            buf = new StringBuilder();
            // The trailer also has no line break; the final println ends it. The middle value is
            // the instruction count, so 5 instructions give """3""","""5""","""3.0""".
            this.writer.printf("\"\"\"%s\"\"\",\"\"\"%s\"\"\",\"\"\"%s\"\"\"", 3, size, 3.0);
        } else {
            buf = new StringBuilder();

            // Labels are padded with spaces to 20 characters: Record Type has 11, so it gets 9
            // spaces.
            value = appendFillersAfterString("Record Type", " ", 20);
            buf.append(String.format("%s", value));

            value = appendFillersAfterString("Subsystem Type", " ", 20);
            buf.append(String.format("%s", value));

            value = appendFillersAfterString("File Version", " ", 20);
            buf.append(String.format("%s", value));

            buf.append(String.format("%s", "\n"));

            // buf already ends with \n, so println leaves an empty line after each block.
            this.writer.println(buf.toString());

            buf = new StringBuilder();

            // 1. Record Type
            value = appendFillersAfterString(replaceBlankSpaceForNull("001"), " ", 20);
            // The values line has the same widths as the labels: 001 becomes 001 followed by 17
            // spaces, lining up under Record Type.
            buf.append(String.format("%s", value));

            // 2. Subsystem Type
            value = appendFillersAfterString(replaceBlankSpaceForNull("nBol"), " ", 20);
            buf.append(String.format("%s", value));

            // 3. File Version
            value = appendFillersAfterString(replaceBlankSpaceForNull("01.00"), " ", 20);
            buf.append(String.format("%s", value));

            buf.append(String.format("%s", "\n"));

            this.writer.println(buf.toString());
            buf = new StringBuilder();

            // The final println writes this \n plus a line separator, so the export ends with two
            // line breaks.
            buf.append(String.format("%s", "\n"));

        }

        this.writer.println(buf.toString());
    }

    /**
     * Appends characters according to desired string length.
     *
     * @param text
     *            inputText
     * @param length
     *            stringLength
     * @param filler
     *            tempFiller
     * @return text
     */
    public String appendFillersAfterString(String text, String filler, int stringLength) {
        // Pads text on the right with filler up to stringLength. The parameter order is text,
        // filler, length. Text already at or over the length is returned unchanged, not cut.
        String inputText = text;
        int length = stringLength;
        String tempFiller = filler;

        if (inputText != null) {
            StringBuilder textToFill = new StringBuilder(inputText);
            int fillsize = length - inputText.length();

            // Filler is appended fillsize times, so a filler longer than one character overshoots:
            // "ab", "--", 4 gives "ab----".
            for (int i = 0; i < fillsize; i++) {
                textToFill.append(tempFiller);
            }

            return textToFill.toString();
        }

        // Null text gives a tab followed by filler repeated the full length, one character longer
        // than asked: null, " ", 3 gives a tab and three spaces.
        inputText = "\t";

        for (int i = 0; i < length; i++) {
            inputText += tempFiller;
        }

        return inputText;

    }

    /**
     * replaceBlankSpaceForNull(String attributeValue).
     * 
     * @param attributeValue
     *            attributeValue
     * @return attributeValue
     */
    public String replaceBlankSpaceForNull(Object attributeValue) {
        // Only null maps to empty; blank or whitespace strings pass through.
        return attributeValue == null ? EMPTYSTRING : String.valueOf(attributeValue);
    }

}
