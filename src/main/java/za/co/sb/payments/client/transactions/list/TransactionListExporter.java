/*
 * Writes a list of transaction export records to a file as one header line followed by one line
 * per record. The layout is either comma-separated with quoted values or fixed-width with space
 * padding, chosen by the delimiter type passed to the constructor. writeToExportFile opens the
 * file, stores the writer and the export data in fields, and dispatches on a state string to
 * either the own-transfer layout or the payment layout. Both layout methods read those two fields,
 * so they depend on writeToExportFile having set them first, and it closes the writer once they
 * return. A state that matches neither constant leaves the file created but empty.
 */
package za.co.sb.payments.client.transactions.list;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.List;

import za.co.sb.payments.common.to.instruction.PaymentTransactionExportListTO;
import za.co.sb.payments.common.to.instruction.TransactionExportTO;

/*
 * The TransactionListExporter is the estensible export class (CSV ,TXT etc) used to export data in
 * 
 * comma separated or tab delimited format
 */
public class TransactionListExporter
{
	/**
	 * Matched exactly, case included, by the switch in writeReportData: "Payments" selects the
	 * payment layout and "Own_Transfers" the own-transfer layout.
	 */
	private static final String PAYMENTS = "Payments";
	private static final String OWN_TRANSFERS = "Own_Transfers";
    /**
     * The delimiter type.
     */
    private final DelimiterTypeTransaction delimiterType;
    /**
     * The writer.
     */
    private PrintWriter writer = null;
    
    protected String docType = null;
    
    /**
     * Substituted for null fields in fixed-width rows, so appendFillersAfterString pads them to a
     * blank column instead of taking its separate null branch.
     */
    public static final String emptyString = "";
    
    /**
     * Replaced on each writeToExportFile call and read by both layout methods; only its
     * transaction export list is used.
     */
    private PaymentTransactionExportListTO exportData;

   /*
    * 
    * Enumeration of the delimiter types
    */
    public enum DelimiterTypeTransaction
    {
        /**
         * The layout methods test for the comma character, so only COMMA takes the quoted branch;
         * TAB selects the fixed-width branch, which separates columns by space padding rather than
         * by the tab character.
         */
        COMMA (',', "csv"),
        TAB ('\t',"txt");
        /** The delimeter char character. */
        final char delimiter;

        /** The export file extension. */
        public final String extension;

        DelimiterTypeTransaction(final char chr, final String ext)
        {
            delimiter = chr;
            extension = ext;
        }
    }
    
    /**
     * TransactionListExporter constructor.
     *
     * @param del The delimiter type
     * @param docType the document type
     */
    public TransactionListExporter(final DelimiterTypeTransaction del, String docType)
    {
        // The delimiter type is not checked here; a null value fails with NullPointerException
        // when a layout method reads its delimiter.
        this.delimiterType = del;
        this.docType= docType;
    }

    /**
     * Write to export file.
     *
     * @param file the file
     * @param exportData the data to export
     * @param state the kind of report to write
     */
    public void writeToExportFile(final File file, PaymentTransactionExportListTO exportData, String state)
    {
        try
        {
          // FileWriter creates the file or truncates an existing one, so earlier content is lost
          // even when the state matches no layout; a failure to open throws IOException, which the
          // catch wraps.
          writer = new PrintWriter(new FileWriter(file));
          this.exportData= exportData;
          writeReportData(state);
          // checkError flushes the writer and reports whether any earlier print failed, turning a
          // silent write failure into the exception below.
          if(writer.checkError())
          {
              // Thrown inside the try so the catch wraps it the same way as an open failure,
              // giving callers one RuntimeException for both cases.
              throw new IOException("Error writing export file");
          }
        }
        catch(final IOException ioe)
        {
            // PrintWriter does not throw on write failures; it only records them for checkError,
            // which is read once the report is written.
            throw new RuntimeException("Error exporting file", ioe);
        }
        finally
        {
            // Closing runs on success and on any exception, including unchecked ones from the
            // layout methods such as a null export list.
            if(writer != null)
            {
                writer.close();
                 
            }
        }
    }

    /**
     * Write report data.
     *
     * @throws IOException 
     */
    protected void writeReportData(String state) throws IOException
    {
    	// A switch on a String compares with equals, so a null state throws NullPointerException
    	// before anything is written, after the file has already been created empty.
    	switch (state) {
		case OWN_TRANSFERS:
			writeOTTReportData();
			break;
		case PAYMENTS:
			writePaymentReportData();
			break;
		// Any other state writes nothing; the file stays empty and no error is raised.
		default:
			break;
		}
    }
    
    /**
     * Write Own Totrul Transaction Result report data.
     *
     * @throws IOException 
     */
    protected void writeOTTReportData() throws IOException
    {
        StringBuilder buf=null;
        String value = null;
         
        // Read once; an empty list yields a file holding only the header line.
        List<TransactionExportTO> transactionTO = this.exportData.getTransactionExportList();
        

        // Tests the enum's character rather than the constant itself, so COMMA takes this CSV
        // branch and TAB takes the else branch.
        if(delimiterType.delimiter == ',') {
            buf = new StringBuilder();
            // Header names are written unquoted, while data rows quote every value.
            buf.append(String.format("%s", "Instruction id"));
            buf.append(",");
            buf.append(String.format("%s", "Batch id"));
            buf.append(",");
            buf.append(String.format("%s", "Transaction id"));
            buf.append(",");
            buf.append(String.format("%s", "Debit account number"));
            buf.append(",");
            buf.append(String.format("%s", "Credit account number"));
            buf.append(",");
            buf.append(String.format("%s", "BIC(SWIFT)"));
            buf.append(",");
            buf.append(String.format("%s", "Value date"));
            buf.append(",");
            buf.append(String.format("%s", "Amount"));
            buf.append(",");
            buf.append(String.format("%s", "Transfer currency"));
            buf.append(",");
            buf.append(String.format("%s", "Status"));
            // Every name, the last one included, is followed by a comma, so the header ends with a
            // trailing comma just like the data rows, giving ten names and ten separators per
            // line.
            buf.append(",");
        } else {
        	
            buf = new StringBuilder();
            // Each header is padded on the right to the width of its column in the rows:
            // "Instruction id." has 15 characters, so 4 spaces bring it to 19.
            value = appendFillersAfterString("Instruction id.", " ", 19);
            buf.append(String.format("%s", value));
            
            value = appendFillersAfterString("Batch id.", " ", 15);
            buf.append(String.format("%s", value));
            
            value = appendFillersAfterString("Transaction id.", " ", 19);
            buf.append(String.format("%s", value));
            
            // "Debit account number" has 20 characters and gets 2 spaces to reach 22; the ten
            // widths add up to 169 characters per line when no value overflows.
            value = appendFillersAfterString("Debit account number", " ", 22);
            buf.append(String.format("%s", value));
            
            value = appendFillersAfterString("Credit account number", " ", 23);
            buf.append(String.format("%s", value));
            
            value = appendFillersAfterString("BIC(SWIFT)", " ", 13);
            buf.append(String.format("%s", value));
            
            value = appendFillersAfterString("Value date", " ", 14);
            buf.append(String.format("%s", value));
            
            value = appendFillersAfterString("Amount", " ", 15);
            buf.append(String.format("%s", value));
            
            value = appendFillersAfterString("Transfer currency", " ", 19);
            buf.append(String.format("%s", value));
           
            value = appendFillersAfterString("Status", " ", 10);
            buf.append(String.format("%s", value));
        }
        // println appends the platform line separator, so line endings follow the system the
        // export runs on.
        writer.println(buf.toString());


        // One line per record, in list order.
        for (TransactionExportTO transactionExportTO : transactionTO) {
            
            
            if(delimiterType.delimiter == ',') {
                buf = new StringBuilder();
                
                // Each value is wrapped in double quotes after null is replaced by the empty
                // string, so a missing field appears as two quote characters.
                value = "\"" + ReplaceBlankSpaceForNull(transactionExportTO.getInstructionId()) + "\"";
                buf.append(String.format("%s", value));
                buf.append(delimiterType.delimiter);
                
                value = "\"" + ReplaceBlankSpaceForNull(transactionExportTO.getBatchId()) + "\"";
                buf.append(String.format("%s", value));
                buf.append(delimiterType.delimiter);
                           
                
                value = "\"" + ReplaceBlankSpaceForNull(transactionExportTO.getTransactionId()) + "\"";
                buf.append(String.format("%s", value));
                buf.append(delimiterType.delimiter);
                
                value = "\"" + ReplaceBlankSpaceForNull(transactionExportTO.getDebitAccNo()) + "\"";
                buf.append(String.format("%s", value));
                buf.append(delimiterType.delimiter);
                           
                
                // The "Credit account number" column is filled from getAccountNumber.
                value = "\"" + ReplaceBlankSpaceForNull(transactionExportTO.getAccountNumber()) + "\"";
                buf.append(String.format("%s", value));
                buf.append(delimiterType.delimiter);
                         
                value = "\"" + ReplaceBlankSpaceForNull(transactionExportTO.getBic()) + "\"";
                buf.append(String.format("%s", value));
                buf.append(delimiterType.delimiter);
                
                
                value = "\"" + ReplaceBlankSpaceForNull(transactionExportTO.getValueDate()) + "\"";
                buf.append(String.format("%s", value));
                buf.append(delimiterType.delimiter);
                
                value = "\"" + ReplaceBlankSpaceForNull(transactionExportTO.getAmount()) + "\"";
                buf.append(String.format("%s", value));
                buf.append(delimiterType.delimiter);
                
                
                value = "\"" + ReplaceBlankSpaceForNull(transactionExportTO.getCurrency()) + "\"";
                buf.append(String.format("%s", value));
                buf.append(delimiterType.delimiter);
                           
                value = "\"" + ReplaceBlankSpaceForNull(transactionExportTO.getClientStatus()) + "\"";
                buf.append(String.format("%s", value)); 
                // The status value is also followed by the delimiter, matching the header's
                // trailing comma, so each row holds ten quoted values and ten commas.
                buf.append(delimiterType.delimiter);
                            
            } else {
                buf = new StringBuilder();
                            
                // Null values become the empty string, which is padded to a blank column of full
                // width; a value longer than its width is kept whole and pushes every later column
                // to the right.
                value = appendFillersAfterString(transactionExportTO.getInstructionId() == null ? emptyString : transactionExportTO.getInstructionId(), " ", 19);
                buf.append(String.format("%s", value));
                
                value = appendFillersAfterString(transactionExportTO.getBatchId() == null ? emptyString : transactionExportTO.getBatchId(), " ", 15);
                buf.append(String.format("%s", value));
                            
                
                value = appendFillersAfterString(transactionExportTO.getTransactionId() == null ? emptyString : transactionExportTO.getTransactionId(), " ", 19);
                buf.append(String.format("%s", value));
                            
                
                value = appendFillersAfterString(transactionExportTO.getDebitAccNo() == null ? emptyString : transactionExportTO.getDebitAccNo(), " ", 22);
                buf.append(String.format("%s", value));
                                     
                
                // Each width here must stay equal to its header width above, 23 for this column,
                // or the headers no longer sit over their values.
                value = appendFillersAfterString(transactionExportTO.getAccountNumber() == null ? emptyString : transactionExportTO.getAccountNumber(), " ", 23);
                buf.append(String.format("%s", value));
                                           
                
                value = appendFillersAfterString(transactionExportTO.getBic() == null ? emptyString : transactionExportTO.getBic(), " ", 13);
                buf.append(String.format("%s", value));
                            
                value = appendFillersAfterString(transactionExportTO.getValueDate() == null ? emptyString : transactionExportTO.getValueDate(), " ", 14);
                buf.append(String.format("%s", value));
                            
                value = appendFillersAfterString(transactionExportTO.getAmount() == null ? emptyString : transactionExportTO.getAmount(), " ", 15);
                buf.append(String.format("%s", value));
                
                value = appendFillersAfterString(transactionExportTO.getCurrency() == null ? emptyString : transactionExportTO.getCurrency(), " ", 19);
                buf.append(String.format("%s", value));
                          
                value = appendFillersAfterString(transactionExportTO.getClientStatus() == null ? emptyString : transactionExportTO.getClientStatus(), " ", 10);
                buf.append(String.format("%s", value));
                      
            }
            
            // Both branches start a fresh buffer for each record, so nothing carries over between
            // rows.
            writer.println(buf.toString());      
       }     
    }
    
    /**
     * Write payment report data.
     *
     * @throws IOException 
     */
    protected void writePaymentReportData() throws IOException
    {
        StringBuilder buf=null;
        String value = null;
         
        // Follows the same steps as writeOTTReportData but with eleven columns: a beneficiary name
        // and one account number take the place of the two account columns, and a reference column
        // is added at the end.
        List<TransactionExportTO> transactionTO = this.exportData.getTransactionExportList();
        

        if(delimiterType.delimiter == ',') {
            buf = new StringBuilder();
            // The payment id column is filled from getInstructionId, the same getter the
            // own-transfer layout uses for its instruction id.
            buf.append(String.format("%s", "Payment id"));
            buf.append(",");
            buf.append(String.format("%s", "Batch id"));
            buf.append(",");
            buf.append(String.format("%s", "Transaction id"));
            buf.append(",");
            buf.append(String.format("%s", "Beneficiary name"));
            buf.append(",");
            buf.append(String.format("%s", "Account number"));
            buf.append(",");
            buf.append(String.format("%s", "BIC(SWIFT)"));
            buf.append(",");
            buf.append(String.format("%s", "Value date"));
            buf.append(",");
            buf.append(String.format("%s", "Amount"));
            buf.append(",");
            buf.append(String.format("%s", "Currency"));
            buf.append(",");
            buf.append(String.format("%s", "Status"));
            buf.append(",");
            buf.append(String.format("%s", "Beneficiary /CDI reference"));
            // The trailing comma after the eleventh name matches the delimiter that ends each data
            // row.
            buf.append(",");
        } else {
        	
            buf = new StringBuilder();
            // "Payment id." has 11 characters and is padded by 4 to 15; the eleven widths sum to
            // 177 characters per line.
            value = appendFillersAfterString("Payment id.", " ", 15);
            buf.append(String.format("%s", value));
            
            value = appendFillersAfterString("Batch id.", " ", 17);
            buf.append(String.format("%s", value));
            
            value = appendFillersAfterString("Transaction id.", " ", 16);
            buf.append(String.format("%s", value));
            
            value = appendFillersAfterString("Beneficiary name", " ", 22);
            buf.append(String.format("%s", value));
            
            value = appendFillersAfterString("Account number", " ", 17);
            buf.append(String.format("%s", value));
            
            value = appendFillersAfterString("BIC(SWIFT)", " ", 17);
            buf.append(String.format("%s", value));
            
            value = appendFillersAfterString("Value date", " ", 13);
            buf.append(String.format("%s", value));
            
            value = appendFillersAfterString("Amount", " ", 13);
            buf.append(String.format("%s", value));
            
            value = appendFillersAfterString("Currency", " ", 11);
            buf.append(String.format("%s", value));
           
            value = appendFillersAfterString("Status", " ", 10);
            buf.append(String.format("%s", value));
            
            // "Beneficiary /CDI reference" is exactly 26 characters, so it gets no padding and the
            // header line ends with no trailing spaces.
            value = appendFillersAfterString("Beneficiary /CDI reference", " ", 26);
            buf.append(String.format("%s", value));
        }
        writer.println(buf.toString());


        for (TransactionExportTO transactionExportTO : transactionTO) {
            
            
            if(delimiterType.delimiter == ',') {
                buf = new StringBuilder();
                
                // Quoted like the own-transfer rows; a null value yields an empty quoted field.
                value = "\"" + ReplaceBlankSpaceForNull(transactionExportTO.getInstructionId()) + "\"";
                buf.append(String.format("%s", value));
                buf.append(delimiterType.delimiter);
                
                value = "\"" + ReplaceBlankSpaceForNull(transactionExportTO.getBatchId()) + "\"";
                buf.append(String.format("%s", value));
                buf.append(delimiterType.delimiter);
                           
                
                value = "\"" + ReplaceBlankSpaceForNull(transactionExportTO.getTransactionId()) + "\"";
                buf.append(String.format("%s", value));
                buf.append(delimiterType.delimiter);
                
                // Only the beneficiary name has embedded double quotes doubled before wrapping, so
                // a name such as A"B is written as "A""B" and stays one CSV field.
                value = "\"" + ReplaceBlankSpaceForNull(transactionExportTO.getBeneficiaryName()).replace("\"", "\"\"") + "\"";
                buf.append(String.format("%s", value));
                buf.append(delimiterType.delimiter);
                           
                
                value = "\"" + ReplaceBlankSpaceForNull(transactionExportTO.getAccountNumber()) + "\"";
                buf.append(String.format("%s", value));
                buf.append(delimiterType.delimiter);
                         
                value = "\"" + ReplaceBlankSpaceForNull(transactionExportTO.getBic()) + "\"";
                buf.append(String.format("%s", value));
                buf.append(delimiterType.delimiter);
                
                
                value = "\"" + ReplaceBlankSpaceForNull(transactionExportTO.getValueDate()) + "\"";
                buf.append(String.format("%s", value));
                buf.append(delimiterType.delimiter);
                
                value = "\"" + ReplaceBlankSpaceForNull(transactionExportTO.getAmount()) + "\"";
                buf.append(String.format("%s", value));
                buf.append(delimiterType.delimiter);
                
                
                value = "\"" + ReplaceBlankSpaceForNull(transactionExportTO.getCurrency()) + "\"";
                buf.append(String.format("%s", value));
                buf.append(delimiterType.delimiter);
                           
                value = "\"" + ReplaceBlankSpaceForNull(transactionExportTO.getClientStatus()) + "\"";
                buf.append(String.format("%s", value)); 
                buf.append(delimiterType.delimiter);
                
                // The reference column takes its value from getTransactionType.
                value = "\"" + ReplaceBlankSpaceForNull(transactionExportTO.getTransactionType()) + "\"";
                buf.append(String.format("%s", value));
                buf.append(delimiterType.delimiter);
                         
            } else {
                buf = new StringBuilder();
                            
                // These widths follow the payment header widths, 15 here, not the own-transfer
                // widths.
                value = appendFillersAfterString(transactionExportTO.getInstructionId() == null ? emptyString : transactionExportTO.getInstructionId(), " ", 15);
                buf.append(String.format("%s", value));
                
                value = appendFillersAfterString(transactionExportTO.getBatchId() == null ? emptyString : transactionExportTO.getBatchId(), " ", 17);
                buf.append(String.format("%s", value));
                            
                
                value = appendFillersAfterString(transactionExportTO.getTransactionId() == null ? emptyString : transactionExportTO.getTransactionId(), " ", 16);
                buf.append(String.format("%s", value));
                            
                
                value = appendFillersAfterString(transactionExportTO.getBeneficiaryName() == null ? emptyString : transactionExportTO.getBeneficiaryName(), " ", 22);
                buf.append(String.format("%s", value));
                                     
                
                value = appendFillersAfterString(transactionExportTO.getAccountNumber() == null ? emptyString : transactionExportTO.getAccountNumber(), " ", 17);
                buf.append(String.format("%s", value));
                                           
                
                value = appendFillersAfterString(transactionExportTO.getBic() == null ? emptyString : transactionExportTO.getBic(), " ", 17);
                buf.append(String.format("%s", value));
                            
                value = appendFillersAfterString(transactionExportTO.getValueDate() == null ? emptyString : transactionExportTO.getValueDate(), " ", 13);
                buf.append(String.format("%s", value));
                            
                value = appendFillersAfterString(transactionExportTO.getAmount() == null ? emptyString : transactionExportTO.getAmount(), " ", 13);
                buf.append(String.format("%s", value));
                
                // Currency and status in the rows use widths of 11 and 10, the same as their
                // headers, so the status and reference columns start at the same offsets as their
                // headers.
                value = appendFillersAfterString(transactionExportTO.getCurrency() == null ? emptyString : transactionExportTO.getCurrency(), " ", 11);
                buf.append(String.format("%s", value));
                          
                value = appendFillersAfterString(transactionExportTO.getClientStatus() == null ? emptyString : transactionExportTO.getClientStatus(), " ", 10);
                buf.append(String.format("%s", value));
                
                // The width of 26 matches the header; a shorter type value leaves trailing spaces
                // at the end of the line.
                value = appendFillersAfterString(transactionExportTO.getTransactionType() == null ? emptyString : transactionExportTO.getTransactionType(), " ", 26);
                buf.append(String.format("%s", value));
                      
            }
            
            writer.println(buf.toString());      
       }     
    }
    
    
    /**
     * Returns the empty string for null and the argument itself otherwise; the CSV branches use
     * it, while the fixed-width branches do their own null check.
     */
    public String ReplaceBlankSpaceForNull(String attributeValue) {
    	if(attributeValue==null) {
    		attributeValue = "";
    	}
    	
		return attributeValue;
	}
    
    /**
     * Pads text on the right by repeating filler until the result reaches stringLength; with a
     * one-character filler, "Amount" and 13 give "Amount" followed by 7 spaces.
     */
    public String appendFillersAfterString(String text, String filler, int stringLength)
    {
          //Add formatting and format string to specified length 
            if (text != null )
            {
                StringBuffer textToFill = new StringBuffer(text);
               
                // Negative when text is already longer than stringLength, so the loop does not run
                // and the text is returned whole, never cut.
                int fillsize = stringLength - text.length();
                for (int i = 0; i < fillsize; i++) 
                {
                    // The whole filler is appended on each pass, so a filler of n characters adds
                    // n times fillsize characters.
                    textToFill.append(filler);
                }
                return textToFill.toString();
            }
            else
            {
                // Null text yields a tab followed by stringLength fillers, one character longer
                // than the width; the layout methods never reach this branch because they pass the
                // empty string for null.
                text="\t";
                for (int i = 0; i < stringLength; i++) 
                {
                    text+=filler;
                }
                return text;
            }
    }
    
    
    
}
