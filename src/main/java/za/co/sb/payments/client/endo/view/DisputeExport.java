/*
 * Exports dispute transactions as delimited text in which each field is padded to a set width and
 * followed by the chosen delimiter, including the last field on a line.
 * writeDisputeTransactionDetails writes a DR header, then DD, DB and DC lines for one transaction.
 * writeDisputeTransactionListDetails writes the DR header, one DD line per listed transaction and
 * a DC line carrying the list's count and total. Both methods open the shared writer field on the
 * target file, print through it and close it in finally. As a result,
 * getDisputeTransactionDetails, which prints straight to that writer, works only while one of them
 * has it open.
 */
package za.co.sb.payments.client.endo.view;

import com.jalremex.bph.logging.LogFactory;
import com.jalremex.bph.logging.Logger;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.PrintWriter;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.commons.lang.StringUtils;

import za.co.sb.payments.disputeservice.cva.to.DisputeTransactionListTO;
import za.co.sb.payments.disputeservice.cva.to.DisputeTransactionTO;

public class DisputeExport
{
	private static final Logger LOG = LogFactory.getInstance(DisputeExport.class);
	/**
	 * Chooses the character placed after every field. COMMA also makes fixedLengthString prefix
	 * non-null values with an apostrophe.
	 */
	public enum DelimiterType
	{
		COMMA(',', "csv"), TAB('\t', "txt");

		public final char delimiter;
		public final String extension;

		private DelimiterType(final char delimiter, final String extension)
		{
			this.delimiter = delimiter;
			this.extension = extension;
		}
	}

	public DisputeExport(DelimiterType delimiter)
	{
		delimiterType = delimiter;
	}

	/**
	 * Fixed per instance, so every line of every export made by this object uses the same
	 * delimiter and apostrophe rule.
	 */
	protected final DisputeExport.DelimiterType delimiterType;
	/**
	 * Opened by each write method and closed in its finally block. Afterwards it still refers to
	 * the closed writer, so nothing should print to it outside those methods.
	 */
	private PrintWriter writer = null;
	private BigDecimal amount;
	private BigDecimal totalAmount;

	/**
	 * @param file
	 */
	public void writeDisputeTransactionDetails(File file, DisputeTransactionTO selectedDisputeTransactionTO)
	{
		// Writes four lines: DR header, DD, DB and DC. A FileNotFoundException is logged and
		// rethrown as IllegalStateException. A null id or key, or an amount with more than two
		// decimals, propagates after finally closes the file. PrintWriter reports later write
		// errors only through checkError, which is never called here.
		try
		{
			// Create the file
			this.writer = new PrintWriter(file);

			// Write header details
			this.writer.println(getDisputeHeaderDetails());

			// Write dispute details
			this.writer.println(getDisputeDetails(selectedDisputeTransactionTO));

			// Write debtor details
			this.writer.println(getDebtorDetails(selectedDisputeTransactionTO));

			// Write ordering account details
			this.writer.println(getOrderingAccountDetails(selectedDisputeTransactionTO));

		}
		catch (final FileNotFoundException e)
		{
			LOG.info("Exception occured during dispute transaction details export" + e);
			throw new IllegalStateException("Dispute transaction details export failed", e);
		}
		finally
		{
			// Close the file
			if (this.writer != null)
			{
				this.writer.close();
			}
		}
	}

	private String getDisputeHeaderDetails()
	{
		StringBuilder disputeTransactionHeaderDetails = new StringBuilder();
		// With COMMA this yields an apostrophe plus DR padded to 10 characters, then a comma. With
		// TAB it yields DR padded to 9, then a tab.
		disputeTransactionHeaderDetails.append(fixedLengthString("DR", 9));
		return disputeTransactionHeaderDetails.toString();
	}

	private String getDisputeDetails(DisputeTransactionTO selectedDisputeTransactionTO)
	{
		StringBuilder disputeDetails = new StringBuilder();

		disputeDetails.append(fixedLengthString("DD", 2));
		// toString throws NullPointerException for a null id or key. The String fields below pass
		// null to fixedLengthString and become blank padding instead.
		disputeDetails.append(fixedLengthString(selectedDisputeTransactionTO.getTransactionId().toString(), 30));
		disputeDetails.append(fixedLengthString(selectedDisputeTransactionTO.getInstructionKey().toString(), 30));
		disputeDetails.append(fixedLengthString(selectedDisputeTransactionTO.getInstructionGroupKey().toString(), 30));
		disputeDetails.append(fixedLengthString(selectedDisputeTransactionTO.getSubmissionMechanism(), 35));
		disputeDetails.append(fixedLengthString(selectedDisputeTransactionTO.getServiceLevel(), 35));
		// formateDate returns either 10 characters or an empty string. Because rightPad never
		// truncates, a date fills this 8-wide field and runs 2 characters past it, while a missing
		// date gives 8 blanks.
		String actionDate = this.formateDate(selectedDisputeTransactionTO.getActionDate());
		disputeDetails.append(fixedLengthString(actionDate, 8));
		disputeDetails.append(fixedLengthString(selectedDisputeTransactionTO.getReconReference(), 10));
		String responseDate = this.formateDate(selectedDisputeTransactionTO.getResponseDate());
		disputeDetails.append(fixedLengthString(responseDate, 20));
		disputeDetails.append(fixedLengthString(selectedDisputeTransactionTO.getOrderingAccountNumber(), 29));
		return disputeDetails.toString();
	}

	private String getDebtorDetails(DisputeTransactionTO selectedDisputeTransactionTO)
	{
		StringBuilder debtorDetails = new StringBuilder();

		debtorDetails.append(fixedLengthString("DB", 2));
		amount = selectedDisputeTransactionTO.getAmount();
		if (amount != null)
		{
			// setScale(2) without a rounding mode can only add zeros. For example, 12.5 becomes
			// 12.50, but 12.345 would need rounding and throws ArithmeticException.
			debtorDetails.append(fixedLengthString(amount.setScale(2).toString(), 16));
		}
		else
		{
			debtorDetails.append(fixedLengthString("", 16));
		}
		debtorDetails.append(fixedLengthString(selectedDisputeTransactionTO.getCurrency(), 3));
		debtorDetails.append(fixedLengthString(selectedDisputeTransactionTO.getDebtorReference(), 30));
		debtorDetails.append(fixedLengthString(selectedDisputeTransactionTO.getDebtorAccountNumber(), 19));
		debtorDetails.append(fixedLengthString(selectedDisputeTransactionTO.getDebtorBic(), 35));
		debtorDetails.append(fixedLengthString(selectedDisputeTransactionTO.getDebtorBankBranchCode(), 6));
		debtorDetails.append(fixedLengthString(selectedDisputeTransactionTO.getMandateReferenceNumber(), 22));
		debtorDetails.append(fixedLengthString(selectedDisputeTransactionTO.getContractReference(), 17));

		return debtorDetails.toString();
	}

	private String getOrderingAccountDetails(DisputeTransactionTO selectedDisputeTransactionTO)
	{
		StringBuilder orderingAccountDetails = new StringBuilder();

		orderingAccountDetails.append(fixedLengthString("DC", 2));
		orderingAccountDetails.append(fixedLengthString(selectedDisputeTransactionTO.getOrderingAccountNumber(), 19));
		orderingAccountDetails.append(fixedLengthString(selectedDisputeTransactionTO.getSortCode(), 6));
		orderingAccountDetails.append(fixedLengthString(selectedDisputeTransactionTO.getCreditorReference(), 152));
		return orderingAccountDetails.toString();
	}

	/**
	 * Pads but never truncates: rightPad returns text longer than the width unchanged, so an
	 * overlong value shifts every later field along. Example with COMMA: data "DD" at width 2
	 * becomes "'DD" padded to 3 plus ",", giving "'DD,". With TAB it gives "DD" followed by a tab.
	 */
	public String fixedLengthString(final String data, final int expectedLength)
	{
		if (data != null)
		{
			// Comma-delimited values get a leading apostrophe
			if (this.delimiterType.delimiter == ',')
			{
				return org.apache.commons.lang.StringUtils.rightPad("'" + data, expectedLength + 1) + this.delimiterType.delimiter;
			}
			return org.apache.commons.lang.StringUtils.rightPad(data, expectedLength) + this.delimiterType.delimiter;
		}
		// A null value gets no apostrophe. With COMMA, a null field at width 2 is two spaces plus
		// a comma, one character narrower than a filled field of the same width.
		return org.apache.commons.lang.StringUtils.rightPad("", expectedLength) + this.delimiterType.delimiter;
	}

	private String formateDate(Date date)
	{
		return date != null ? new SimpleDateFormat("yyyy-MM-dd").format(date) : "";

	}

	/**
	 * If a record's toString or setScale throws partway through, finally still closes the file.
	 * The file then holds the header and the records written so far, with no summary line.
	 */
	public void writeDisputeTransactionListDetails(File file, DisputeTransactionListTO printDisputeList)
	{
		try
		{
			// Create the file
			this.writer = new PrintWriter(file);

			// Write header details
			this.writer.println(getDisputeHeaderDetails());

			// Write record
			getDisputeTransactionDetails(printDisputeList);

			// write total summary
			this.writer.println(getTotalSummaryDetails(printDisputeList));

		}
		catch (final FileNotFoundException e)
		{
			LOG.info("Exception occured during dispute transaction details export" + e);
			throw new IllegalStateException("Dispute transaction list export failed", e);
		}
		finally
		{
			// Close the file
			if (this.writer != null)
			{
				this.writer.close();
			}
		}

	}

	/**
	 * This method writes the list of dispute transactions
	 * @param printDisputeList
	 */
	protected void getDisputeTransactionDetails(DisputeTransactionListTO printDisputeList)
	{
		// An empty list yields no DD lines, leaving only the header and the summary. A null list
		// throws NullPointerException before any record is printed.
		for (DisputeTransactionTO disputeTransactionTO : printDisputeList.getDisputeTransactionTOs())
		{
			this.writer.println(writeRecord(disputeTransactionTO));
		}
	}

	/**
	 * Uses a different DD layout from getDisputeDetails. It omits submission mechanism and adds
	 * debtor account, mandate, contract, amount, currency, reason and status. It returns the text
	 * and writes nothing itself.
	 */
	protected String writeRecord(DisputeTransactionTO disputeTransactionTO)
	{
		StringBuilder disputeDetails = new StringBuilder();
		disputeDetails.append(fixedLengthString("DD", 2));
		disputeDetails.append(fixedLengthString(disputeTransactionTO.getTransactionId().toString(), 30));
		disputeDetails.append(fixedLengthString(disputeTransactionTO.getInstructionKey().toString(), 30));
		disputeDetails.append(fixedLengthString(disputeTransactionTO.getInstructionGroupKey().toString(), 30));
		String actionDate = this.formateDate(disputeTransactionTO.getActionDate());
		disputeDetails.append(fixedLengthString(actionDate, 8));
		disputeDetails.append(fixedLengthString(disputeTransactionTO.getOrderingAccountNumber(), 19));
		disputeDetails.append(fixedLengthString(disputeTransactionTO.getDebtorAccountNumber(), 19));
		disputeDetails.append(fixedLengthString(disputeTransactionTO.getMandateReferenceNumber(), 22));
		disputeDetails.append(fixedLengthString(disputeTransactionTO.getContractReference(), 14));
		disputeDetails.append(fixedLengthString(disputeTransactionTO.getServiceLevel(), 35));
		amount = disputeTransactionTO.getAmount();
		if (amount != null)
		{
			disputeDetails.append(fixedLengthString(amount.setScale(2).toString(), 16));
		}
		else
		{
			disputeDetails.append(fixedLengthString("", 16));
		}
		disputeDetails.append(fixedLengthString(disputeTransactionTO.getCurrency(), 3));
		disputeDetails.append(fixedLengthString(disputeTransactionTO.getReconReference(), 10));
		String responseDate = this.formateDate(disputeTransactionTO.getResponseDate());
		disputeDetails.append(fixedLengthString(responseDate, 20));
		disputeDetails.append(fixedLengthString(disputeTransactionTO.getDebtorReason(), 35));
		disputeDetails.append(fixedLengthString(disputeTransactionTO.getStatus(), 57));
		return disputeDetails.toString();
	}

	/**
	 * This method builds the total summary details
	 * @param printDisputeList
	 */
	private String getTotalSummaryDetails(DisputeTransactionListTO printDisputeList)
	{
		StringBuilder totalSummary = new StringBuilder();
		totalSummary.append(fixedLengthString("DC", 2));
		// A null count throws NullPointerException, whereas a null total only produces 38 blanks.
		totalSummary.append(fixedLengthString(printDisputeList.getTotalDisputes().toString(), 19));
		totalAmount = printDisputeList.getTotalAmount();
		if (totalAmount != null)
		{
			totalSummary.append(fixedLengthString(totalAmount.setScale(2).toString(), 38));
		}
		else
		{
			totalSummary.append(fixedLengthString("", 38));
		}
		return totalSummary.toString();
	}

}
