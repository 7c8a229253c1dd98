/*
 * Writes a list of collection transactions to a delimited text file: a header row of eight column
 * names, then one row per transaction. writeToFile opens the file and stores the writer and the
 * list in fields, then calls writeData. writeData calls writeRecord for each row, and writeRecord
 * calls getValue for each ExportCollectionField. Because the writer and the data live in instance
 * fields, one exporter handles one export at a time.
 */
package za.co.sb.payments.client.collection.view;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.List;

import za.co.sb.payments.collectionservice.cva.to.TransactionCRUDTO;

public class CollectionExporter {
	
	String tooltip = "";
	
	
	/**
	 * Both constants use a comma and differ only in the file extension they carry.
	 */
	public  enum CollectionDelimiterType {
		COMMAFORTEXT(',',"txt"),
		COMMAFORCSV(',',"csv");
		
		final char delimiter;
		public final String extension;
		
		private CollectionDelimiterType(final char delimit, final String ext){
			this.delimiter = delimit;
			this.extension = ext;
		}
	}

	public final CollectionDelimiterType delimiterType;

	private PrintWriter writer = null;
	private List<TransactionCRUDTO> data;

	public CollectionExporter(final CollectionDelimiterType del) {
		this.delimiterType = del;  
	}

	public void writeToFile(final File file, final List<TransactionCRUDTO> data) {
		try {
			this.writer = new PrintWriter (new FileWriter (file));
			this.data = data;
			writeData(file);
			// PrintWriter hides write failures, so its error flag is checked and turned into an
			// IOException. That exception is then wrapped as an unchecked RuntimeException, the
			// same way a failure to open the file is.
			if (this.writer.checkError()) {
				throw new IOException("Error writing file " + file);
			}
		} catch (final IOException ioe) {
			throw new RuntimeException ("Error exporting file", ioe);
		} finally {
			// Closes the writer whether writing succeeded or failed.
			if (this.writer != null) {
				this.writer.close();
			}
		}
	}

	protected void writeData(final File file) {

		final StringBuffer buffer = new StringBuffer();
		// The header puts a delimiter after every name, including the last, whereas data rows drop
		// the final one.
		buffer.append("DebtorName");
		buffer.append(this.delimiterType.delimiter);

		buffer.append("AccountNumber");
		buffer.append(this.delimiterType.delimiter);

		buffer.append("TransferAmount");
		buffer.append(this.delimiterType.delimiter);


		buffer.append("DebtorCode");
		buffer.append(this.delimiterType.delimiter);

		buffer.append("SortCode");
		buffer.append(this.delimiterType.delimiter);

		buffer.append("DebtorReference");
		buffer.append(this.delimiterType.delimiter);

		buffer.append("Status");
		buffer.append(this.delimiterType.delimiter);

		buffer.append("ErrorReason");
		buffer.append(this.delimiterType.delimiter);  

		this.writer.println(buffer);


		for (final TransactionCRUDTO rec : this.data) {
			writeRecord(rec);
		}
	}


	protected void writeRecord(final TransactionCRUDTO transactionCrud) {
		// With two fields valued Smith and 123 under a plain %s spec, the buffer holds
		// "Smith,123," and cutting the last character gives "Smith,123".
		final StringBuilder buf = new StringBuilder();
		String dataToWrite = ""; 
		// Columns follow the declaration order of ExportCollectionField, so rows line up with the
		// header only while that order matches it.
		for (final ExportCollectionField field : ExportCollectionField.values()) {
			String value = getValue(transactionCrud, field); 
			// A null value is formatted as a single space, so the column stays present but blank.
			if(value == null){
				buf.append(String.format(field.getFormatSpec(), " "));
				buf.append(this.delimiterType.delimiter);
			}else{
				buf.append(String.format(field.getFormatSpec(), value));
				buf.append(this.delimiterType.delimiter);
			} 
		}
		// Drop the trailing delimiter
		dataToWrite = buf.substring(0, buf.length()-1);
		this.writer.println(dataToWrite);
	}

	private String getValue(final TransactionCRUDTO transactioncrud, final ExportCollectionField field) {

		switch (field) {
		case DEBTOR_NAME: 
			// Falls back to the account owner name only when the account name is null; an empty
			// account name is still used.
			if(transactioncrud.getAccountName() == null) {
				return transactioncrud.getAccountOwnerName();
			} else {
				return transactioncrud.getAccountName();
			}
		case ACCOUNT_NUMBER:
			return transactioncrud.getAccountNumber();
		case DEBTOR_CODE:
			// Debtor code is exported empty
			return null;
		case SORT_CODE:
			return transactioncrud.getBranchSortCode();
		case TRANSFER_AMOUNT: 
			// Needs a non-null amount, since toString is called on it directly.
			return transactioncrud.getAmount().toString();
		case DEBTOR_REFERENCE:
			return transactioncrud.getDebtorReference();
		case ERROR_REASON:
			// The ErrorReason column is filled from the in-file status.
			return transactioncrud.getInFileStatus();
		case STATUS:
			return transactioncrud.getStatus();
		default: return null;

		}
	} 
}
