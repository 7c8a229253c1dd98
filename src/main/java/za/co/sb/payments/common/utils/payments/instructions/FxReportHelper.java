package za.co.sb.payments.common.utils.payments.instructions;

import za.co.sb.payments.common.to.instruction.PaymentPrintTransactionTO;
import za.co.sb.payments.common.utils.PaymentConstants;
import za.co.sb.payments.instructionservice.to.TransactionCRUDTO;

/**
 * Fills the currency part of a printed transfer from the FX transaction: the rate request type
 * and which of its sections (pre-booked deal, request for quote, exchange rate information) show.
 */
public final class FxReportHelper
{
	private FxReportHelper()
	{
	}

	public static void setCurrencyDetailsInReport(TransactionCRUDTO transaction, PaymentPrintTransactionTO report)
	{
		report.setFxInvolved(transaction != null);
		if (transaction == null)
		{
			return;
		}
		String type = PaymentConstants.getRateRequestType(transaction.getRateSource());
		report.setCurrencyType(type);
		report.setRateRequestType(type);
		report.setCurrencyRate(transaction.getExchangeRate());
		report.setCurrencyQuotation(transaction.getQuotation());
		report.setCurrencyDealRef(transaction.getFxContract());
		report.setExchangeRateInformation(transaction.getExchangeRateInformation());
		report.setPbdVisible("FXC".equals(transaction.getRateSource()));
		report.setRfqVisible("RFQ".equals(transaction.getRateSource()) || "RTR".equals(transaction.getRateSource()));
		report.setEriVisible("ERI".equals(transaction.getRateSource()));
	}
}
