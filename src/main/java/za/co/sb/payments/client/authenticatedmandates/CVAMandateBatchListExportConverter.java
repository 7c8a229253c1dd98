/*
 * Writes a list of mandate batches to a text file as fixed-width fields, each followed by the
 * configured delimiter. writeMandateBatchListDetailsToFile writes one MH header line and then one
 * MD line per batch, padding each value to its width through fixedLengthString. Values are mapped
 * to display text through MandateConstants and OriginationType, and dates are formatted as
 * yyyy-MM-dd. With a comma delimiter, every non-null field gets a leading apostrophe.
 */
package za.co.sb.payments.client.authenticatedmandates;

import com.jalremex.bph.logging.LogFactory;
import com.jalremex.bph.logging.Logger;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang.StringUtils;

import za.co.sb.payments.client.mandates.MandateConstants;
import za.co.sb.payments.common.client.authenticatedmandates.MandateBatchListExportPanel;
import za.co.sb.payments.common.client.authenticatedmandates.OriginationType;
import za.co.sb.payments.mandatesservice.to.MandateBatchTO;

public class CVAMandateBatchListExportConverter {
	/** LOCAL FIELD holding logger */
	private static final Logger LOG = LogFactory.getInstance(CVAMandateBatchListExportConverter.class);
	
	/**
	 * To hold delimiter type
	 */
	protected final MandateBatchListExportPanel.DelimiterType delimiterType;
	
	/**
	 * The delimiter type sets the separator appended after every field. For a comma it also sets
	 * the apostrophe prefix that fixedLengthString adds.
	 */
	public CVAMandateBatchListExportConverter(final MandateBatchListExportPanel.DelimiterType delimiter) {
		super();
		this.delimiterType = delimiter;
	}
	
	/**
	 * A FileNotFoundException is logged and rethrown as an IllegalStateException, so the caller is told,
	 * and so is a write error, which PrintWriter only records for checkError.
	 */
	public void writeMandateBatchListDetailsToFile(final File file, final List<MandateBatchTO> mandateExportBatchTOList) {
		// Opening a PrintWriter on a File creates the file or truncates an existing one, and
		// try-with-resources closes it after the checks below.
		try (final PrintWriter writer = new PrintWriter(file);) {
			
			// The header line comes first, then one detail line per batch in list order. An empty
			// list gives a file holding only the header.
			writer.println(getMandateBatchListHeaderDetails());
			
			for (final MandateBatchTO mandateBatch : mandateExportBatchTOList) {
				writer.println(getMandateBatchListDetails(mandateBatch));
			}
			// checkError flushes the writer and reports any earlier write failure, so this check
			// has to run before the writer is closed.
			if (writer.checkError()) {
				throw new IllegalStateException("Mandate batch list export could not write to " + file);
			}
		} catch (FileNotFoundException e) {
			LOG.info("Exception occured during mandate details export" + e);
			throw new IllegalStateException("Mandate batch list export could not write to " + file, e);
		}
	}
	
	private String getMandateBatchListHeaderDetails() {
		StringBuilder mandateInstrBatchHeaderDetails = new StringBuilder();
		// The header holds only the marker MH, padded to 9 characters, plus one delimiter.
		mandateInstrBatchHeaderDetails.append(fixedLengthString("MH", 9));
		return mandateInstrBatchHeaderDetails.toString();
	}
	
	private String getMandateBatchListDetails(
			MandateBatchTO mandateInstructionBatchDetails) {
		StringBuilder mandateInstBatchDetails = new StringBuilder();
		mandateInstBatchDetails.append(fixedLengthString("MD", 2));
		// The batch key must be non-null, and its text is padded to 10 characters.
		mandateInstBatchDetails.append(fixedLengthString(mandateInstructionBatchDetails.getMandateBatchKey().toString(), 10));
		String creationDateAndTime = formateDate(mandateInstructionBatchDetails.getCreationDateAndTime());
		mandateInstBatchDetails.append(fixedLengthString(creationDateAndTime, 10));
		// The authentication type and origination come from the first mandate instruction, so the
		// batch's instruction list must not be empty. A map lookup with no entry yields null,
		// which fixedLengthString writes as a blank field.
		mandateInstBatchDetails.append(fixedLengthString(MandateConstants.getAllAuthenticationTypeMap().get(mandateInstructionBatchDetails.getMandateInstructionTOList().get(0).getAuthenticationType()), 9));
		mandateInstBatchDetails.append(fixedLengthString(mandateInstructionBatchDetails.getNoOfMandateInstruction(), 6));
		mandateInstBatchDetails.append(fixedLengthString(OriginationType.getTypeName(mandateInstructionBatchDetails.getMandateInstructionTOList().get(0).getDebtorAuthenticationRequired()), 35));
		mandateInstBatchDetails.append(fixedLengthString(MandateConstants.getRequestTypeMap().get(mandateInstructionBatchDetails.getAction()), 35));
		mandateInstBatchDetails.append(fixedLengthString(MandateConstants.getStatusForMandateBatchExport(mandateInstructionBatchDetails.getStatus()), 59));
		
		return mandateInstBatchDetails.toString();
	}
	
	/**
	 * Used to pad the fields so they'll all be the same length
	 * 
	 * @param data
	 *            The data to be added.
	 * @param expectedLength
	 *            The required length.
	 * @return The entire string that is required to be written to the text
	 *         output file.
	 */
	public String fixedLengthString(final String data, final int expectedLength) {
		// rightPad never truncates, so data longer than expectedLength keeps its full length and
		// shifts the later columns. With a comma delimiter, data MD and length 2 become 'MD padded
		// to 3 characters and then a comma. Null data yields spaces only, without the apostrophe,
		// so under a comma delimiter it is one character narrower than non-null data.
		if(data != null) {
			if(delimiterType.delimiter == ',') {
				return StringUtils.rightPad("'" + data, expectedLength + 1) + delimiterType.delimiter;
			}
			return StringUtils.rightPad(data, expectedLength) + delimiterType.delimiter;
		} else {
			return StringUtils.rightPad("", expectedLength) + delimiterType.delimiter;
		}
		
	}
	
	private String formateDate(Date date) {
		// The yyyy-MM-dd format is always 10 characters, which matches the width used for the
		// creation date. A null date gives a blank field.
		return date != null ? new SimpleDateFormat("yyyy-MM-dd").format(date) : "";
	} 

}
