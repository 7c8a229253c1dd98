package za.co.sb.stubs.server;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import za.co.sb.core.client.utils.timezone.DateUtilities;
import za.co.sb.core.client.utils.timezone.SBTimeZones;
import za.co.sb.core.common.to.IssueTO;
import za.co.sb.core.to.TransferObject;
import za.co.sb.payments.fxservice.to.FXRequestTO;
import za.co.sb.payments.fxservice.to.FXResponseTO;
import za.co.sb.payments.fxservice.to.PreBookedResults;
import za.co.sb.payments.instructionservice.to.CuttOffLimitRequestResponseTO;
import za.co.sb.payments.instructionservice.to.FXQueryListTO;
import za.co.sb.payments.instructionservice.to.FXQueryTO;
import za.co.sb.payments.instructionservice.to.FXResultTO;
import za.co.sb.payments.instructionservice.to.InstrumentTO;

/**
 * Stands in for the bank's foreign-exchange dealing service: the amounts of cross-currency payments
 * at the indicative rates (fxrates), the customer's pre-booked deals (fxdeals) with their available
 * balances, and requests for quote: a quote is priced from the indicative rate and stored (fxquotes,
 * status QUOTED) until the customer accepts it (ACCEPTED, which books a deal id) or declines it
 * (DECLINED); and whether a transfer's value date keeps to the cut-off times.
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
        server.on("InstructionBean", "checkTransactionsWithinCutOff", FxHandlers::withinCutOff);
    }

    /**
     * The value date of a transfer checked against the cut-off time (cutofftimes) of its
     * instrument's country and transfer currency: a day not in the allowed days, or today once the
     * earlier cut-off has passed in the cut-off's time zone, moves to the next allowed day, with an
     * issue whose reference names why (the client shows the text "INI" + reference).
     */
    static TransferObject withinCutOff(Request request)
    {
        CuttOffLimitRequestResponseTO check = request.getTO();
        check.setIssueLogTo(new ArrayList<IssueTO>());
        InstrumentTO instrument = check.getInstrumentDetails();
        Map<String, Object> cutOff = instrument == null ? null : cutOffTime(request.getStore(), instrument.getCountryCode(), check.getTransferCurrencyCode());
        if (cutOff == null || check.getValueDate() == null)
        {
            return check;
        }
        Calendar day = Calendar.getInstance(zone(cutOff));
        day.setTime(check.getValueDate());
        String reason = passed(cutOff, day.getTime()) ? "cutOffTimeExceeded" : null;
        List<String> days = java.util.Arrays.asList(String.valueOf(cutOff.get("allowedDayGroup")).split("\\|"));
        if (reason != null)
        {
            day.add(Calendar.DAY_OF_MONTH, 1);
        }
        while (!days.contains(String.format(java.util.Locale.ENGLISH, "%ta", day).toUpperCase()))
        {
            reason = reason == null ? "nonBusinessDay" : reason;
            day.add(Calendar.DAY_OF_MONTH, 1);
        }
        if (reason != null)
        {
            IssueTO issue = new IssueTO();
            issue.setIssueType("WARNING");
            issue.setIssueReference(reason);
            check.getIssueLogTo().add(issue);
            check.setCorrectedValueDate(day.getTime());
        }
        return check;
    }

    /**
     * A transfer priced as a whole by a quote the customer asked for (its credits carry the quote) is
     * answered 120044 until it is sent again with the metro validations skipped: its debit then carries the
     * quote's rate as a request-for-quote rate (RFQ), and the capture screen has the deal confirmed and shown
     * before it sends the transfer again. Null when the transfer needs no such answer.
     */
    static IssueTO requestForQuote(za.co.sb.payments.instructionservice.to.InstructionCRUDTO instruction, boolean skipped)
    {
        if (skipped || instruction.isSkipAllMetroValidations() || !"Request for quote".equalsIgnoreCase(instruction.getRateRequestType())
                || instruction.getDebitTransactions() == null || instruction.getDebitTransactions().isEmpty()
                || instruction.getCreditTransactions() == null || instruction.getCreditTransactions().isEmpty()
                || instruction.getCreditTransactions().get(0).getTransactionExchangeRateList() == null
                || instruction.getCreditTransactions().get(0).getTransactionExchangeRateList().isEmpty())
        {
            return null;
        }
        za.co.sb.payments.instructionservice.to.TransactionCRUDTO debit = instruction.getDebitTransactions().get(0);
        BigDecimal rate = instruction.getCreditTransactions().get(0).getTransactionExchangeRateList().get(0).getRate();
        debit.setRateSource("RFQ");
        debit.setExchangeRate(rate == null ? debit.getExchangeRate() : rate.toPlainString());
        return PaymentsHandlers.issue("ERROR", "HistoryOrm", "120044", instruction.getUniqueId());
    }

    /** The cut-off times (cutofftimes) of payments from the country in the currency, or null. */
    static Map<String, Object> cutOffTime(Store store, String countryCode, String currency)
    {
        for (Map<String, Object> row : store.find(LimitsAvsHandlers.CUT_OFF_TIMES, "transactionType", "Payment", "countryCode", countryCode))
        {
            if (java.util.Arrays.asList(String.valueOf(row.get("transferCurrency")).split("\\|")).contains(currency))
            {
                return row;
            }
        }
        return null;
    }

    private static java.util.TimeZone zone(Map<String, Object> cutOff)
    {
        String[] zone = String.valueOf(cutOff.get("timeZone")).split(" ");
        return java.util.TimeZone.getTimeZone(zone[zone.length - 1]);
    }

    /** Whether a payment on the day has missed the cut-off: a past day, or today after the earlier cut-off time. */
    static boolean passed(Map<String, Object> cutOff, Date date)
    {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd HH:mm:ss");
        format.setTimeZone(zone(cutOff));
        String now = format.format(new Date());
        String earlier = String.valueOf(cutOff.get("cutOffTimeOffUs")).compareTo(String.valueOf(cutOff.get("cutOffTimeOnUs"))) < 0
                ? String.valueOf(cutOff.get("cutOffTimeOffUs")) : String.valueOf(cutOff.get("cutOffTimeOnUs"));
        int days = format.format(date).substring(0, 8).compareTo(now.substring(0, 8));
        return days < 0 || days == 0 && now.substring(9).compareTo(earlier) > 0;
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

    /** amount (in currency from) in currency to, at the indicative rate, to two decimals rounded half up (as the capture's Calculator). */
    static BigDecimal convert(Store store, String from, String to, BigDecimal amount)
    {
        FXQueryTO query = new FXQueryTO();
        query.setOriginatingCurrencyCode(from);
        query.setTargetCurrencyCode(to);
        FXResultTO rate = OwnTransferHandlers.rate(store, query);
        BigDecimal converted = "Multiplier".equals(rate.getQuotationMethod()) ? amount.multiply(rate.getEffectiveRate())
                : amount.divide(rate.getEffectiveRate(), 2, RoundingMode.HALF_UP);
        return converted.setScale(2, RoundingMode.HALF_UP);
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

    /** The customer's deals in the pair of the transfer currency and the other currency of the FX, with their available balances. */
    private TransferObject deals(Request request, FXRequestTO fx)
    {
        List<PreBookedResults> results = new ArrayList<PreBookedResults>();
        String other = other(fx);
        for (Map<String, Object> deal : request.getStore().find("fxdeals", "customerKey", request.getCustomerKey()))
        {
            String pair = (String) deal.get("currencyPair");
            if (pair.equals(fx.getTransferCurrency() + "/" + other) || pair.equals(other + "/" + fx.getTransferCurrency()))
            {
                PreBookedResults result = Store.toBean(deal, PreBookedResults.class);
                result.setExpireDate((String) deal.get("endDt"));
                result.setAvailableBalance(available(request, result));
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
            result.setAvailableBalance(available(request, result));
        }
        FXResponseTO response = new FXResponseTO();
        response.setPreBookedResults(fx.getPreBookedResults());
        return response;
    }

    private static String available(Request request, PreBookedResults result)
    {
        Map<String, Object> deal = request.getStore().first("fxdeals", "coverNumber", result.getCoverNumber(), "customerKey",
                request.getCustomerKey());
        BigDecimal reserved = deal == null ? BigDecimal.ZERO : new BigDecimal(deal.get("reservedAmount").toString());
        for (Map<String, Object> used : request.getStore().find(PaymentsHandlers.FX_UTILISATIONS, "fecNumber", result.getCoverNumber(),
                "customerKey", request.getCustomerKey()))
        {
            reserved = used.get("utilizedAmount") == null ? reserved : reserved.add(new BigDecimal(used.get("utilizedAmount").toString()));
        }
        return result.getDealBalance().subtract(reserved).toPlainString();
    }

    /**
     * A quote for the amount in the transfer currency, debited in the order currency; stored open.
     * When the order is in the transfer currency the FX is on the credit: the amount is debited as
     * it is and credited in the beneficiary's currency.
     */
    private TransferObject quote(Request request, FXRequestTO fx)
    {
        if (fx.getAmount() == null || fx.getAmount().signum() <= 0)
        {
            return refused("PAY_ERRfxNoAmount");
        }
        String other = other(fx);
        boolean credit = other != null && !other.equals(fx.getOrderCurrency());
        FXQueryTO query = new FXQueryTO();
        query.setOriginatingCurrencyCode(fx.getTransferCurrency());
        query.setTargetCurrencyCode(other);
        FXResultTO rate = OwnTransferHandlers.rate(request.getStore(), query);
        BigDecimal amount = fx.getAmount().setScale(2, RoundingMode.HALF_EVEN);
        BigDecimal converted = convert(request.getStore(), fx.getTransferCurrency(), other, fx.getAmount());
        Map<String, Object> row = new HashMap<String, Object>();
        row.put("customerKey", request.getCustomerKey());
        row.put("statusCode", "QUOTED");
        row.put("currencyPair", rate.getCurrencyPair());
        row.put("rate", rate.getEffectiveRate());
        row.put("transferAmount", credit ? converted : amount);
        row.put("transferCurrency", credit ? other : fx.getTransferCurrency());
        row.put("debitAmount", credit ? amount : converted);
        row.put("debitCurrency", credit ? fx.getTransferCurrency() : other);
        row.put("valueDate", day(fx.getValueDate()));
        request.getStore().update(QUOTES, Store.matching("customerKey", request.getCustomerKey(), "statusCode", "QUOTED"), expired());
        return response(request.getStore().insert(QUOTES, row));
    }

    /**
     * The currency the transfer currency is exchanged with: the order (debit account) currency, or
     * the beneficiary's when the order is in the transfer currency (the FX is on the credit).
     */
    private static String other(FXRequestTO fx)
    {
        return fx.getTransferCurrency() != null && fx.getTransferCurrency().equalsIgnoreCase(fx.getOrderCurrency())
                && fx.getBeneficaryCurrency() != null ? fx.getBeneficaryCurrency() : fx.getOrderCurrency();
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

    /** The day of the time in the server's time zone, the one the client picks value dates in. */
    private static String day(long time)
    {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        format.setTimeZone(DateUtilities.resolveTimeZone(SBTimeZones.SERVER));
        return format.format(new Date(time > 0 ? time : System.currentTimeMillis()));
    }
}
