/*
 * Exports a list of collection transactions to a delimited text file: first a localized header
 * row, then one row per transaction. Each row has a column for each
 * ExportMozambiqueCollectionFields constant, in declaration order. writeToFile opens the writer
 * and stores the list in fields that writeData and writeRecord then read, so those two methods
 * only work when reached through writeToFile. Every cell goes through its field's format spec, and
 * getValue maps each field to a transaction property.
 */
package za.co.sb.payments.client.collection.view;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.List;

import za.co.sb.core.client.internationalizer.Internationalizer;
import za.co.sb.payments.collectionservice.cva.to.TransactionCRUDTO;

public class MozambiqueCollectionExporter extends CollectionExporter{

	/**
	 * Set on each writeToFile call and closed in its finally block; writeData and writeRecord
	 * write through it.
	 */
	private PrintWriter writer;
	private List<TransactionCRUDTO> data;

	public MozambiqueCollectionExporter(CollectionDelimiterType del) {
		super(del);
	}

	@Override
	public void writeToFile(File file, List<TransactionCRUDTO> data) {
		try {
			writer = new PrintWriter(new FileWriter(file));
			this.data = data;
			writeData(file);
			// PrintWriter swallows IOExceptions and only sets an error flag, so the flag is
			// checked here and turned into an IOException, which is then wrapped like any failure
			// to open the file.
			if (writer.checkError()) {
				throw new IOException("Error writing file " + file);
			}
		} catch (IOException ioe) {
			throw new RuntimeException("Error exporting file", ioe);
		} finally {
			if (writer != null) {
				writer.close();
			}
		}
	}
	
	@Override
	protected void writeData(File file){
		StringBuffer buffer = new StringBuffer();
		for (ExportMozambiqueCollectionFields field : ExportMozambiqueCollectionFields
				.values()) {
			buffer.append(Internationalizer.getInstance().retrieveValue(
					field.getKey()));
			buffer.append(delimiterType.delimiter);
		}
		writer.println(buffer);	//prints the header row containing the field names
		
		for (TransactionCRUDTO rec : data) {
			writeRecord(rec);
		}
	}
	
	@Override
	protected void writeRecord(TransactionCRUDTO transactionCrud){
		StringBuilder buf = new StringBuilder();
		String dataToWrite = "";
		for(ExportMozambiqueCollectionFields field : ExportMozambiqueCollectionFields.values()){
			String value = getValue(transactionCrud, field);
			// A missing value is still passed through the field's format spec, as a single space,
			// so the cell keeps the same formatting as a filled one.
			if(value == null){
				buf.append(String.format(field.getFormatSpec(), " "));
				buf.append(delimiterType.delimiter);
			}
			else{
				buf.append(String.format(field.getFormatSpec(), value));
				buf.append(delimiterType.delimiter);
			}
		}		
		// Only one character is cut, so this relies on the delimiter being exactly one character
		// long.
		dataToWrite = buf.substring(0,buf.length()-1);	//syntax gets rid of the last field delimiter
		writer.println(dataToWrite);
	}
	
	private String getValue(TransactionCRUDTO transactioncrud, ExportMozambiqueCollectionFields field){
		
		switch(field){
		case DEBTOR_NAME:
			// falls back to the account owner name when no account name is set
			if(transactioncrud.getAccountName() == null){
				return transactioncrud.getAccountOwnerName();
			}
			else{
				return transactioncrud.getAccountName();
			}
		case DEBTOR_CODE:
			// No transaction property maps to this column, so it is always written blank.
			return null;
		case NIB:
			return transactioncrud.getNib();
		case NUIT:
			return transactioncrud.getNuit();
		case MANDATE_ID:
			return transactioncrud.getMandateID();
		case TRANSFER_AMOUNT:
			// A null amount throws NullPointerException here, which writeToFile does not catch;
			// its finally block still closes the writer.
			return transactioncrud.getAmount().toString();
		case DEBTOR_REFERENCE:
			return transactioncrud.getDebtorReference();
		case ERROR_REASON:
			return transactioncrud.getInFileStatus();
		case STATUS:
			return transactioncrud.getStatus();
		default:
			return null;
		}
	}
}
