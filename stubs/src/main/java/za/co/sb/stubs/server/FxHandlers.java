package za.co.sb.stubs.server;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import za.co.sb.core.to.TransferObject;
import za.co.sb.payments.fxservice.to.FXRequestTO;
import za.co.sb.payments.fxservice.to.FXResponseTO;
import za.co.sb.payments.fxservice.to.PreBookedResults;
import za.co.sb.payments.instructionservice.to.FXQueryListTO;
import za.co.sb.payments.instructionservice.to.FXQueryTO;
import za.co.sb.payments.instructionservice.to.FXResultTO;

/**
 * Stands in for the bank's foreign-exchange dealing service: the amounts of cross-currency payments
 * at the indicative rates (fxrates), the customer's pre-booked deals (fxdeals) with their available
 * balances, and requests for quote: a quote is priced from the indicative rate and stored (fxquotes,
 * status QUOTED) until the customer accepts it (ACCEPTED, which books a deal id) or declines it
 * (DECLINED).
 */
public class FxHandlers implements Handlers
{
    static final String QUOTES = "fxquotes";

    /** Seconds a quote stays open. */
    private static final String TIME_TO_LIVE = "30";

    public void register(StandInServer server)
    {
        server.on("FXBean", "FetchFXAmounts", this::amounts);
        server.on("FXBean", "PrepareRFQRequest", this::prepare);
    }

    /** Each amount converted into its target currency at the indicative rate. */
    private TransferObject amounts(Request request)
    {
        FXQueryListTO list = request.getTO();
        for (FXQueryTO query : list.getList())
        {
            query.setTargetCurrencyAmount(convert(request.getStore(), query.getOriginatingCurrencyCode(), query.getTargetCurrencyCode(),
                    query.getOriginatingCurrencyAmount()).toPlainString());
        }
        return list;
    }

    /** amount (in currency from) in currency to, at the indicative rate, to two decimals. */
    static BigDecimal convert(Store store, String from, String to, BigDecimal amount)
    {
        FXQueryTO query = new FXQueryTO();
        query.setOriginatingCurrencyCode(from);
        query.setTargetCurrencyCode(to);
        FXResultTO rate = OwnTransferHandlers.rate(store, query);
        BigDecimal converted = "Multiplier".equals(rate.getQuotationMethod()) ? amount.multiply(rate.getEffectiveRate())
                : amount.divide(rate.getEffectiveRate(), 10, RoundingMode.HALF_EVEN);
        return converted.setScale(2, RoundingMode.HALF_EVEN);
    }

    /** The dealing requests, told apart by their request type. */
    private TransferObject prepare(Request request)
    {
        FXRequestTO fx = request.getTO();
        String type = fx.getReqType();
        if ("Pre booked deal".equals(type))
        {
            return deals(request, fx);
        }
        if ("To Calculate ADB".equals(type))
        {
            return availableBalances(request, fx);
        }
        if ("RFQ Accept".equals(type) || "RFQ Reject".equals(type))
        {
            return answer(request, "RFQ Accept".equals(type));
        }
        return quote(request, fx);
    }

    /** The customer's deals in the pair of the order and transfer currencies. */
    private TransferObject deals(Request request, FXRequestTO fx)
    {
        List<PreBookedResults> results = new ArrayList<PreBookedResults>();
        for (Map<String, Object> deal : request.getStore().find("fxdeals", "customerKey", request.getCustomerKey()))
        {
            String pair = (String) deal.get("currencyPair");
            if (pair.equals(fx.getTransferCurrency() + "/" + fx.getOrderCurrency()) || pair.equals(fx.getOrderCurrency() + "/" + fx.getTransferCurrency()))
            {
                PreBookedResults result = Store.toBean(deal, PreBookedResults.class);
                result.setExpireDate((String) deal.get("endDt"));
                results.add(result);
            }
        }
        FXResponseTO response = new FXResponseTO();
        response.setPreBookedResults(results);
        response.setValueDate(day(fx.getValueDate()));
        return response;
    }

    /** Each deal's balance less what pending payments have already reserved of it (seeded, and stored utilisations). */
    private TransferObject availableBalances(Request request, FXRequestTO fx)
    {
        for (PreBookedResults result : fx.getPreBookedResults())
        {
            Map<String, Object> deal = request.getStore().first("fxdeals", "coverNumber", result.getCoverNumber(), "customerKey",
                    request.getCustomerKey());
            BigDecimal reserved = deal == null ? BigDecimal.ZERO : new BigDecimal(deal.get("reservedAmount").toString());
            for (Map<String, Object> used : request.getStore().find(PaymentsHandlers.FX_UTILISATIONS, "fecNumber", result.getCoverNumber(),
                    "customerKey", request.getCustomerKey()))
            {
                reserved = used.get("utilizedAmount") == null ? reserved : reserved.add(new BigDecimal(used.get("utilizedAmount").toString()));
            }
            result.setAvailableBalance(result.getDealBalance().subtract(reserved).toPlainString());
        }
        FXResponseTO response = new FXResponseTO();
        response.setPreBookedResults(fx.getPreBookedResults());
        return response;
    }

    /** A quote for the amount in the transfer currency, debited in the order currency; stored open. */
    private TransferObject quote(Request request, FXRequestTO fx)
    {
        if (fx.getAmount() == null || fx.getAmount().signum() <= 0)
        {
            return refused("PAY_ERRfxNoAmount");
        }
        FXQueryTO query = new FXQueryTO();
        query.setOriginatingCurrencyCode(fx.getTransferCurrency());
        query.setTargetCurrencyCode(fx.getOrderCurrency());
        FXResultTO rate = OwnTransferHandlers.rate(request.getStore(), query);
        Map<String, Object> row = new HashMap<String, Object>();
        row.put("customerKey", request.getCustomerKey());
        row.put("statusCode", "QUOTED");
        row.put("currencyPair", rate.getCurrencyPair());
        row.put("rate", rate.getEffectiveRate());
        row.put("transferAmount", fx.getAmount().setScale(2, RoundingMode.HALF_EVEN));
        row.put("transferCurrency", fx.getTransferCurrency());
        row.put("debitAmount", convert(request.getStore(), fx.getTransferCurrency(), fx.getOrderCurrency(), fx.getAmount()));
        row.put("debitCurrency", fx.getOrderCurrency());
        row.put("valueDate", day(fx.getValueDate()));
        request.getStore().update(QUOTES, Store.matching("customerKey", request.getCustomerKey(), "statusCode", "QUOTED"), expired());
        return response(request.getStore().insert(QUOTES, row));
    }

    private static Map<String, Object> expired()
    {
        Map<String, Object> values = new HashMap<String, Object>();
        values.put("statusCode", "EXPIRED");
        return values;
    }

    /** The customer's open quote accepted (a deal is booked) or declined. */
    private TransferObject answer(Request request, boolean accept)
    {
        Map<String, Object> quote = request.getStore().first(QUOTES, "customerKey", request.getCustomerKey(), "statusCode", "QUOTED");
        if (quote == null)
        {
            return refused("PAY_ERRfxNoOpenQuote");
        }
        Map<String, Object> values = new HashMap<String, Object>();
        values.put("statusCode", accept ? "ACCEPTED" : "DECLINED");
        values.put("fxDealId", accept ? "FXD" + quote.get("entityKey") : null);
        request.getStore().update(QUOTES, Store.matching("entityKey", quote.get("entityKey")), values);
        return response(request.getStore().first(QUOTES, "entityKey", quote.get("entityKey")));
    }

    /** An answer the dealing service refuses: an error code with the message the client shows (no retry offered). */
    private static FXResponseTO refused(String messageCode)
    {
        za.co.sb.payments.to.instruction.GroupIssueTO issue = new za.co.sb.payments.to.instruction.GroupIssueTO();
        issue.setIssueType("ERROR");
        issue.setMessageCode(messageCode);
        issue.setMessage(messageCode);
        FXResponseTO refused = new FXResponseTO();
        refused.setErrorCode("10");
        refused.setGroupIssueTO(issue);
        return refused;
    }

    private static FXResponseTO response(Map<String, Object> quote)
    {
        FXResponseTO response = new FXResponseTO();
        response.setCurrencyPair((String) quote.get("currencyPair"));
        response.setRate((BigDecimal) quote.get("rate"));
        response.setTransferAmount(quote.get("transferAmount").toString());
        response.setTransferAmountCurrency((String) quote.get("transferCurrency"));
        response.setDebitAmount(quote.get("debitAmount").toString());
        response.setDebitAmoutCurrency((String) quote.get("debitCurrency"));
        response.setValueDate((String) quote.get("valueDate"));
        response.setRfqTimeToLive(TIME_TO_LIVE);
        response.setFxDealId((String) quote.get("fxDealId"));
        return response;
    }

    private static String day(long time)
    {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(time > 0 ? time : System.currentTimeMillis()));
    }
}
