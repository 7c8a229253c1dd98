/*
 * Builds an interim audit report object for an instruction and decides whether that report may be
 * printed. The two static checks gate printing: one on the batch's customer BIC, the other on a
 * domestic instrument in a final batch. ReportGenerator fills one InterimAuditInstructionReportTO
 * in stages. Its constructor records the submission time and the latest authorisation. generate()
 * then adds the instruction header, the debit rows and the credit rows with their totals. toReport
 * runs construction and generate() in one call.
 */
package za.co.sb.payments.client.instructions.view.iat;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;

import za.co.sb.payments.common.to.instruction.InterimAuditInstructionReportTO;
import za.co.sb.payments.common.utils.InstructionSummaryUtils;
import za.co.sb.payments.common.utils.SummaryAuditReportUtils;
import za.co.sb.payments.common.utils.payments.status.RetrieveStatusUtility;
import za.co.sb.payments.instructionservice.to.InstructionAuditListTO;
import za.co.sb.payments.instructionservice.to.InstructionAuditTO;
import za.co.sb.payments.instructionservice.to.InstructionDetailsTO;
import za.co.sb.payments.instructionservice.to.InstructionGroupDetailsTO;
import za.co.sb.payments.instructionservice.to.InstrumentDetailsTO;
import za.co.sb.payments.instructionservice.to.TransactionCRUDTO;

public class CVASummaryAuditReportUtils
{
	public static final String SUBMISSION_AUDIT_EVENT = "Submission";
	
	public static final String AUTHORISATION_AUDIT_EVENT = "Authorisation";

	
	/**
	 * Returns false for a null batch; otherwise the answer comes entirely from
	 * SummaryAuditReportUtils.isPrintAllowed on the batch's customer BIC.
	 */
	public static boolean isInstructionPrintAllowed(InstructionGroupDetailsTO batch)
	{
		return batch != null &&
			   SummaryAuditReportUtils.isPrintAllowed(batch.getCustomerBIC());
	}

	/**
	 * Returns true only when the instruction's instrument is Domestic and the batch is final. The
	 * instruction null check comes first so getInstrumentDetailsTO is never called on null.
	 */
	public static boolean isInstructionPrintEnabled
		(InstructionGroupDetailsTO batch, InstructionDetailsTO intruction)
	{
		return intruction != null && 
			   isDomestic(intruction.getInstrumentDetailsTO()) &&
		       batch != null && 
		       batch.isFinal();
	}
	
	protected static boolean isDomestic(InstrumentDetailsTO instrument)
	{
		// The literal is the receiver, so a null crossBorder value gives false, as does a null
		// instrument.
		return instrument != null && "Domestic".equalsIgnoreCase(instrument.getCrossBorder());
	}
	
	public static class ReportGenerator
	{	
		private InstructionDetailsTO instructionDetailsTO;
		
		private InterimAuditInstructionReportTO result;
		
		/**
		 * Maps a status code to display text through the "cvatransactionstatus" lookup;
		 * newTransaction uses it for each credit row's status description.
		 */
		private SummaryAuditReportUtils.StatusDescriptionResolver statusResolver = new SummaryAuditReportUtils.StatusDescriptionResolver()
		{
			protected String getDescriptionValue(String status)
			{
				return RetrieveStatusUtility.retrieveTransactionStatus("cvatransactionstatus", status);
			}
		};
		
		/**
		 * Submission time and authorisation data are filled right away, but instruction fields
		 * wait for generate(). A null instructionDetailsTO is tolerated and yields a report
		 * holding only these constructor values.
		 */
		public ReportGenerator(
			InstructionDetailsTO instructionDetailsTO
		,	InstructionAuditListTO instructionAuditListTO
		,	InstructionGroupDetailsTO instructionGroupDetailsTO
		)
		{
			this.instructionDetailsTO = instructionDetailsTO;
			
			result = new InterimAuditInstructionReportTO();
			result.setSubmittedDateAsTime(getSubmittedTime(instructionAuditListTO));
			
			fillAuthorisationData(instructionGroupDetailsTO);
		}
		
		protected void fillAuthorisationData(InstructionGroupDetailsTO instructionGroupDetailsTO)
		{
			// A missing group or an empty audit list leaves the final authoriser and accepted date
			// unset.
			if (instructionGroupDetailsTO == null ||
				CollectionUtils.isEmpty(instructionGroupDetailsTO.getInstructionAudits()))
			{
				return;
			}
			// Keeps the qualifying Authorisation event with the largest timestamp. For example,
			// events stamped 100, null and 200 give 100 first; the null one is skipped and 200
			// replaces it.
			InstructionAuditTO authEvent = null;
			for (InstructionAuditTO event : instructionGroupDetailsTO.getInstructionAudits())
			{
				if (CVASummaryAuditReportUtils.AUTHORISATION_AUDIT_EVENT.equals(event.getAuditEvent()) &&
					event.getCustomerUserName() != null)
				{
					Long eventTime = event.getAuditEventTimeStamp();
					// A candidate is skipped when it has no timestamp, or when it is not later
					// than the held event's timestamp; ties keep the earlier event. A held event
					// with a null timestamp is replaced by the next qualifying event that has a
					// timestamp.
					if (authEvent != null && (eventTime == null || (authEvent.getAuditEventTimeStamp() != null && eventTime <= authEvent.getAuditEventTimeStamp())))
					{
						continue;
					}
					authEvent = event;
				}
			}
			if (authEvent == null)
			{
				return;
			}
			// Reached only when at least one Authorisation event had a non-null customer user
			// name.
			result.setFinalAuthoriser(authEvent.getCustomerUserName());
			result.setAcceptedDateAsTime(authEvent.getAuditEventTimeStamp());
		}
		
		/**
		 * Sets the header fields and then builds the debit and credit lists. With a null
		 * instruction it returns early, and both lists stay unset on the report.
		 */
		protected void fillInstructionData()
		{
			if (instructionDetailsTO == null)
			{
				return;
			}
			result.setBatchId(instructionDetailsTO.getBatchId());
			result.setCreatedDateAsTime(toTime(instructionDetailsTO.getDateCreated()));
			result.setInstructionTotal(instructionDetailsTO.getBatchTotal());
			result.setModifiedDate(instructionDetailsTO.getWhenModified());
			result.setCustomerId(instructionDetailsTO.getCustomerId());
			result.setCustomerName(instructionDetailsTO.getCustomerName());
			
			fillDebitTransactions();
			fillCreditTransactions();
			
		}
		
		protected void fillDebitTransactions()
		{
			List<TransactionCRUDTO> transactions = instructionDetailsTO.getDebitTransactions();
			List<InterimAuditInstructionReportTO> reportTransactions = new ArrayList<InterimAuditInstructionReportTO>();
			
			// The list is attached before the empty check, so an instruction with no debits still
			// gets an empty, non-null debit list.
			result.setDebitInstructions(reportTransactions);
			
			if (CollectionUtils.isEmpty(transactions))
			{
				return;
			}
			for (TransactionCRUDTO source : transactions)
			{
				InterimAuditInstructionReportTO transaction = new InterimAuditInstructionReportTO();
				transaction.setPaymentId(instructionDetailsTO.getInstructionId());
				transaction.setFromAccount(source.getAccountNumber());
				transaction.setFromAccountName(source.getAccountName());
				// Instruction total takes the account-currency amount as is, even when null. The
				// transfer amount below falls back to the plain amount.
				transaction.setInstructionTotal(source.getAccountCurrencyAmount());
				transaction.setDebitAccountCurrency(source.getAccountCurrency());
				transaction.setValueDate(instructionDetailsTO.getExecutionDate());
				transaction.setTransferAmount(
					source.getAccountCurrencyAmount() == null ? source.getAmount() :
					source.getAccountCurrencyAmount()
				);
				transaction.setDebitReference(source.getDescription());
				reportTransactions.add(transaction);
			}
			// Only reached with at least one debit; the transfer currency and BIC come from the
			// first debit alone.
			TransactionCRUDTO transaction = transactions.get(0);
			result.setTransferCurrency(transaction.getCurrency());
			result.setDebitAccountBicSwift(transaction.getBicCode());
		}
		
		/**
		 * Returns the timestamp of the first Submission event in list order, not the latest.
		 * Returns null when the list is missing or has no such event.
		 */
		protected Long getSubmittedTime(InstructionAuditListTO instructionAuditListTO)
		{
			if (instructionAuditListTO == null || instructionAuditListTO.getList() == null)
			{
				return null;
			}
			for (InstructionAuditTO item : instructionAuditListTO.getList())
			{
				if (SUBMISSION_AUDIT_EVENT.equals(item.getAuditEvent()))
				{
					return item.getAuditEventTimeStamp();
				}
			}
			return null;
		}
		
		protected Long toTime(Date date)
		{
			return date == null ? null : date.getTime();
		}
		
		/**
		 * Copies each credit and splits its account number into number and serial. Amounts are
		 * summed by status type: POSITIVE rows of 100 and 20 plus a NEGATIVE row of 30 give 120
		 * error-free and 30 error. Rows of any other type count toward neither total.
		 */
		protected void fillCreditTransactions()
		{
			List<TransactionCRUDTO> transactions = instructionDetailsTO.getCreditTransactions();
			
			List<TransactionCRUDTO> reportTransactions = new ArrayList<TransactionCRUDTO>();
			
			// As with debits, an empty but non-null list is set before the early return.
			result.setCreditTransactions(reportTransactions);
			
			if (CollectionUtils.isEmpty(transactions))
			{
				return;
			}
			boolean showSerial = false;
			BigDecimal totalError = BigDecimal.ZERO;
			BigDecimal totalNoError = BigDecimal.ZERO;
			for (TransactionCRUDTO source : transactions)
			{
				TransactionCRUDTO transaction = newTransaction(source);
				reportTransactions.add(transaction);
				SummaryAuditReportUtils.Account account = new SummaryAuditReportUtils.Account(source.getAccountNumber());
				transaction.setAccountNumber(account.getNumber());
				transaction.setSerialNumber(account.getSerial());
				// The flag turns on if any one credit account has a serial and then stays on; it
				// drives setShowIban.
				showSerial = showSerial || account.hasSerial();
				InstructionSummaryUtils.Type type = InstructionSummaryUtils.getTransactionTypeForCVA(source.getStatusCode());
				if (InstructionSummaryUtils.Type.POSITIVE == type)
				{
					// Rows typed POSITIVE or NEGATIVE must carry a non-null amount, because
					// BigDecimal.add rejects null.
					totalNoError = totalNoError.add(transaction.getAmount());
				}
				else 
				if (InstructionSummaryUtils.Type.NEGATIVE == type)
				{
					totalError = totalError.add(transaction.getAmount());
				}
			}
			result.setTotalErrorFreeRecords(totalNoError);
			result.setTotalErrorRecords(totalError);
			result.setShowIban(showSerial);
		}
		
		/**
		 * Copies only the listed fields; the caller sets the account number and serial afterwards.
		 * The status text is resolved from the final status when present, otherwise from the
		 * status code.
		 */
		protected TransactionCRUDTO newTransaction(TransactionCRUDTO source)
		{
			TransactionCRUDTO transaction = new TransactionCRUDTO();
			transaction.setTransactionId(source.getTransactionId());
			transaction.setBranchSortCode(source.getBranchSortCode());
			transaction.setTransactionReference(source.getTransactionReference());
			transaction.setAmount(source.getAmount());
			transaction.setCurrency(source.getCurrency());
			transaction.setAccountName(source.getAccountName());
			transaction.setStatusDesc
				(statusResolver.getDescription(source.getFinalStatus() == null ? 
					source.getStatusCode() : 
					source.getFinalStatus()));
			return transaction;
		}
		
		/**
		 * Fills instruction data into the same result object on each call and returns that object.
		 */
		public InterimAuditInstructionReportTO generate()
		{
			fillInstructionData();
			return result;
		}
	}
	
	public static InterimAuditInstructionReportTO toReport(
		InstructionDetailsTO instructionDetailsTO
	,	InstructionAuditListTO instructionAuditListTO
	,	InstructionGroupDetailsTO instructionGroupDetailsTO
	)
	{
		return new ReportGenerator(instructionDetailsTO, instructionAuditListTO, instructionGroupDetailsTO).generate();
	}
}
