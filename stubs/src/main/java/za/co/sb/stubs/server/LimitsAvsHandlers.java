package za.co.sb.stubs.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import za.co.sb.payments.creditlimitservice.cva.to.CreditLimitAccountGroupCRUDTO;
import za.co.sb.payments.creditlimitservice.cva.to.CreditLimitAccountGroupQueryTO;
import za.co.sb.payments.creditlimitservice.cva.to.CreditLimitListTO;
import za.co.sb.payments.creditlimitservice.cva.to.CreditLimitTO;
import za.co.sb.payments.customerlimitservice.to.DebitLimitsTO;
import za.co.sb.payments.customerlimitservice.to.LimitsListTO;
import za.co.sb.payments.instrumentservice.to.CurrencyGroupCutOffTimeTO;
import za.co.sb.payments.instrumentservice.to.CutOffTimeListTO;
import za.co.sb.payments.instrumentservice.to.CutOffTimeTO;

/**
 * Stands in for the server's instrument, customer limit and credit limit beans as far as the cut-off
 * times, debit limits and credit limits screens ask: the cut-off times of the store (cutofftimes), one
 * row per instrument, country and currency group, the customer's debit limits (debitlimits), credit
 * limits (creditlimits) and credit limit account groups (creditlimitgroups).
 */
public class LimitsAvsHandlers implements Handlers
{
    static final String CUT_OFF_TIMES = "cutofftimes";
    static final String DEBIT_LIMITS = "debitlimits";
    static final String CREDIT_LIMITS = "creditlimits";
    static final String CREDIT_LIMIT_GROUPS = "creditlimitgroups";
    /** The periods a limit can be set for. */
    private static final String[] LIMIT_PERIODS = { "Daily", "Weekly", "Monthly" };

    public void register(StandInServer server)
    {
        server.on("InstrumentBean", "CutOffTimesModel", LimitsAvsHandlers::cutOffTimes);
        server.on("CustomerLimitBean", "FetchLimitsList", LimitsAvsHandlers::debitLimits);
        server.on("CreditLimitBean", "loadCreditLimits", request -> {
            CreditLimitListTO list = new CreditLimitListTO();
            list.setCreditLimitList(Store.toBeans(request.getStore().find(CREDIT_LIMITS, "customerKey", request.getCustomerKey()), CreditLimitTO.class));
            return list;
        });
        server.on("CreditLimitBean", "loadCreditLimitAccountGroup", LimitsAvsHandlers::creditLimitGroup);
    }

    /** The customer's credit limit account group of the asked name (an empty one when there is none). */
    static CreditLimitAccountGroupCRUDTO creditLimitGroup(Request request)
    {
        String name = ((CreditLimitAccountGroupQueryTO) request.getTO()).getCreditLimitAccountGroupName();
        Map<String, Object> row = request.getStore().first(CREDIT_LIMIT_GROUPS, "customerKey", request.getCustomerKey(), "creditLimitAccountGroupName", name);
        return row == null ? new CreditLimitAccountGroupCRUDTO() : Store.toBean(row, CreditLimitAccountGroupCRUDTO.class);
    }

    /** The session customer's debit limits and the periods a limit can have. */
    static LimitsListTO debitLimits(Request request)
    {
        List<Map<String, Object>> rows = request.getStore().find(DEBIT_LIMITS, "customerKey", request.getCustomerKey());
        LimitsListTO list = new LimitsListTO();
        list.setDebitLimitsList(Store.toBeans(rows, DebitLimitsTO.class));
        list.setLimitPeriod(LIMIT_PERIODS.clone());
        return list;
    }

    /** The stored cut-off times grouped by instrument and country, each with its currency groups. */
    static CutOffTimeListTO cutOffTimes(Request request)
    {
        Map<String, CutOffTimeTO> instruments = new LinkedHashMap<String, CutOffTimeTO>();
        for (Map<String, Object> row : request.getStore().rows(CUT_OFF_TIMES))
        {
            String key = row.get("instrumentName") + "/" + row.get("countryCode");
            CutOffTimeTO instrument = instruments.get(key);
            if (instrument == null)
            {
                instrument = Store.toBean(row, CutOffTimeTO.class);
                instrument.setCurrencyGroupCutOffTimes(new ArrayList<CurrencyGroupCutOffTimeTO>());
                instruments.put(key, instrument);
            }
            CurrencyGroupCutOffTimeTO group = Store.toBean(row, CurrencyGroupCutOffTimeTO.class);
            group.setTransferCurrency(list(group.getTransferCurrency()));
            group.setAllowedDayGroup(list(group.getAllowedDayGroup()));
            instrument.getCurrencyGroupCutOffTimes().add(group);
        }
        CutOffTimeListTO list = new CutOffTimeListTO();
        list.setCutOffTimeList(new ArrayList<CutOffTimeTO>(instruments.values()));
        return list;
    }

    /** A seed list (| separated) as the server sends it, comma separated. */
    private static String list(String value)
    {
        return value == null ? null : value.replace('|', ',');
    }
}
