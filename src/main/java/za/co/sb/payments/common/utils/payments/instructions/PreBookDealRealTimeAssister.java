package za.co.sb.payments.common.utils.payments.instructions;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import za.co.sb.core.client.components.table.SBTableModel3;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.TransferObjectUtil;
import za.co.sb.payments.instructionservice.to.TransactionCRUDTO;
import za.co.sb.payments.instructionservice.to.TransactionExchangeRateCRUDTO;
import za.co.sb.payments.to.fx.FxProcessorTO;

/**
 * Works out the foreign exchange of a transfer paid with pre-booked deals (and a live quote): the
 * deals used, their share per credit transaction and the amounts they convert to. A deal row of
 * the pre-booked deal table carries "CoverNo", "Rate", "CurrencyPair", "DealType", "StartDate",
 * "ExpiryDate", "DealBalance", "originalDealAmount" and the amount to use, "UtilisationAmount".
 */
public final class PreBookDealRealTimeAssister
{
	private static final int SCALE = 2;

	private PreBookDealRealTimeAssister()
	{
	}

	/** The amount rounded half up to cents; null stays null. */
	public static BigDecimal setupPrecision(BigDecimal amount)
	{
		return amount == null ? null : amount.setScale(SCALE, RoundingMode.HALF_UP);
	}

	/** The deals of the table that are used (a utilisation amount above zero), as exchange rate records. */
	public static List<TransactionExchangeRateCRUDTO> extractDataFromPreBookDeal(SBTableModel3 tableModel, String transferCurrency)
	{
		List<TransactionExchangeRateCRUDTO> deals = new ArrayList<TransactionExchangeRateCRUDTO>();
		for (Data row : tableModel.getData())
		{
			BigDecimal utilised = amount(row, "UtilisationAmount");
			if (utilised != null && utilised.signum() > 0)
			{
				TransactionExchangeRateCRUDTO deal = new TransactionExchangeRateCRUDTO();
				deal.setFecNumber(text(row, "CoverNo"));
				deal.setRate(amount(row, "Rate"));
				deal.setCurrencyPair(text(row, "CurrencyPair"));
				deal.setDealType(text(row, "DealType"));
				deal.setStartDate(text(row, "StartDate"));
				deal.setExpiryDate(text(row, "ExpiryDate"));
				deal.setDealBalance(amount(row, "DealBalance"));
				deal.setOriginalDealAmount(amount(row, "originalDealAmount"));
				deal.setFxCurrency(transferCurrency);
				deal.setUtilizedAmount(setupPrecision(utilised));
				deals.add(deal);
			}
		}
		return deals;
	}

	/**
	 * Shares the deals among the credit transactions in proportion to their amounts (of the
	 * transfer total) and gives each the exchange rate information.
	 */
	public static void prepareCombinedPrebookDealCrudObject(List<TransactionCRUDTO> creditTransactions,
			List<TransactionExchangeRateCRUDTO> deals, String exchangeRateInformation, BigDecimal transferAmountTotal)
	{
		for (TransactionCRUDTO transaction : creditTransactions)
		{
			List<TransactionExchangeRateCRUDTO> share = new ArrayList<TransactionExchangeRateCRUDTO>();
			for (TransactionExchangeRateCRUDTO deal : deals)
			{
				TransactionExchangeRateCRUDTO part = (TransactionExchangeRateCRUDTO) TransferObjectUtil.returnInstanceFromData(deal,
						TransferObjectUtil.returnAsData(deal));
				if (transferAmountTotal != null && transferAmountTotal.signum() != 0 && transaction.getAmount() != null
						&& deal.getUtilizedAmount() != null)
				{
					part.setUtilizedAmount(setupPrecision(deal.getUtilizedAmount().multiply(transaction.getAmount())
							.divide(transferAmountTotal, 10, RoundingMode.HALF_UP)));
				}
				share.add(part);
			}
			transaction.setTransactionExchangeRateList(share);
			transaction.setExchangeRateInformation(exchangeRateInformation);
		}
	}

	/** The sum of utilised amount times rate over the deals, in cents. */
	public static BigDecimal prepareRealTimeCreditFxAmount(List<TransactionExchangeRateCRUDTO> deals)
	{
		BigDecimal total = BigDecimal.ZERO;
		if (deals != null)
		{
			for (TransactionExchangeRateCRUDTO deal : deals)
			{
				if (deal.getUtilizedAmount() != null && deal.getRate() != null)
				{
					total = total.add(deal.getUtilizedAmount().multiply(deal.getRate()));
				}
			}
		}
		return setupPrecision(total);
	}

	public static String calculateRealTimeCreditFxAmount(List<TransactionExchangeRateCRUDTO> deals)
	{
		return prepareRealTimeCreditFxAmount(deals).toPlainString();
	}

	/**
	 * The foreign amount the used deals of the table give: utilisation times rate, or divided by
	 * the rate when the operator is "/".
	 */
	public static BigDecimal preparetotalForeignExchangeAmountPBD(String operator, SBTableModel3 tableModel,
			Map<String, FxProcessorTO> fxResponseHolder)
	{
		BigDecimal total = BigDecimal.ZERO;
		for (Data row : tableModel.getData())
		{
			BigDecimal utilised = amount(row, "UtilisationAmount");
			BigDecimal rate = amount(row, "Rate");
			if (utilised != null && rate != null && rate.signum() != 0)
			{
				total = total.add("/".equals(operator) ? utilised.divide(rate, 10, RoundingMode.HALF_UP) : utilised.multiply(rate));
			}
		}
		return setupPrecision(total);
	}

	/** One table row per deal of each transaction. */
	public static List<Data> populateTransactionExchangeRateCRUDValues(List<TransactionCRUDTO> transactions)
	{
		List<Data> rows = new ArrayList<Data>();
		for (TransactionCRUDTO transaction : transactions)
		{
			if (transaction.getTransactionExchangeRateList() != null)
			{
				for (TransactionExchangeRateCRUDTO deal : transaction.getTransactionExchangeRateList())
				{
					rows.add(TransferObjectUtil.returnAsData(deal));
				}
			}
		}
		return rows;
	}

	private static String text(Data row, String key)
	{
		return row.hasValueKey(key) ? row.getValue(key) : null;
	}

	/** A number of the table; the deal tables show it with its currency, e.g. "18.1000(USD/ZAR)". */
	private static BigDecimal amount(Data row, String key)
	{
		String value = text(row, key);
		value = value == null || value.indexOf('(') < 0 ? value : value.substring(0, value.indexOf('('));
		return value == null || value.trim().isEmpty() ? null : new BigDecimal(value.trim().replace(",", ""));
	}
}
