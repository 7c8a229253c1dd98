/*
 * Binds bean and method names on the server to handlers that read and write rows of the request's
 * store, mostly those of the session customer, and return them as transfer objects. Debit limit
 * saves and status moves first compare the sent version number with the stored one and then raise
 * it by one. Saving a verification batch deletes its old rows, inserts the sent ones, and on
 * submit matches each request against the account holders' rows. New batch IDs come from one
 * static counter shared by every request.
 */
package za.co.sb.stubs.server;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import za.co.sb.core.common.to.EntityKeyQueryTO;
import za.co.sb.core.reference.to.BICCodeTO;
import za.co.sb.payments.accountverificationservice.to.AVSBatchDetailListTO;
import za.co.sb.payments.accountverificationservice.to.AVSBatchDetailTO;
import za.co.sb.payments.accountverificationservice.to.AVSQueryTO;
import za.co.sb.payments.accountverificationservice.to.AVSRequestResponseTO;
import za.co.sb.payments.common.client.utils.AVSutils;
import za.co.sb.payments.creditlimitservice.cva.to.CreditLimitAccountDetailTO;
import za.co.sb.payments.creditlimitservice.cva.to.CreditLimitAccountGroupCRUDTO;
import za.co.sb.payments.creditlimitservice.cva.to.CreditLimitCRUDTO;
import za.co.sb.payments.creditlimitservice.cva.to.CreditLimitAccountGroupQueryTO;
import za.co.sb.payments.creditlimitservice.cva.to.CreditLimitListTO;
import za.co.sb.payments.creditlimitservice.cva.to.CreditLimitTO;
import za.co.sb.payments.creditlimitservice.cva.to.OnceOffCreditLimitAcctUtilisationListTO;
import za.co.sb.payments.creditlimitservice.cva.to.OnceoffCreditLimitTO;
import za.co.sb.payments.creditlimitservice.cva.to.PermanentCreditLimitAcctUtilisationListTO;
import za.co.sb.payments.creditlimitservice.cva.to.PermanentCreditLimitTO;
import za.co.sb.payments.creditlimitservice.cva.to.ScheduledCreditLimitAcctUtilisationListTO;
import za.co.sb.payments.creditlimitservice.cva.to.ScheduledCreditLimitTO;
import za.co.sb.core.common.to.ResultTO;
import za.co.sb.core.reference.to.CurrencyListTO;
import za.co.sb.core.reference.to.CurrencyTO;
import za.co.sb.payments.common.to.OwnTransferProfileTO;
import za.co.sb.payments.customerlimitservice.to.AccountInfoListTO;
import za.co.sb.payments.customerlimitservice.to.AccountInfoTO;
import za.co.sb.payments.customerlimitservice.to.BankingServiceAttributeTO;
import za.co.sb.payments.customerlimitservice.to.CustomerPaymentProfileTO;
import za.co.sb.payments.customerlimitservice.to.DebitLimitsListReportTO;
import za.co.sb.payments.customerlimitservice.to.DebitLimitsTO;
import za.co.sb.payments.customerlimitservice.to.LimitsCRUDTO;
import za.co.sb.payments.customerlimitservice.to.LimitsListTO;
import za.co.sb.payments.customerlimitservice.to.PaymentProfileListTO;
import za.co.sb.payments.customerlimitservice.to.UserAccListTO;
import za.co.sb.payments.customerlimitservice.to.UserAccTO;
import za.co.sb.payments.instrumentservice.to.CurrencyGroupCutOffTimeTO;
import za.co.sb.payments.instrumentservice.to.CutOffTimeListTO;
import za.co.sb.payments.instrumentservice.to.CutOffTimeTO;
import za.co.sb.payments.util.limits.LimitTypeEnum;

/**
 * Stands in for the server's instrument, customer limit and credit limit beans as far as the cut-off
 * times, debit limits and credit limits screens ask: the cut-off times of the store (cutofftimes), one
 * row per instrument, country and currency group, the customer's debit limits (debitlimits: created,
 * updated and deleted pending authorisation, then authorised, declined or audited), credit limits
 * (creditlimits) and credit limit account groups (creditlimitgroups); and for the bank's account
 * verification service: the customer's verification batches (avsbatches) and their requests
 * (avsbatchrequests), saved, and on submit answered from the register of account holders
 * (accountholders), and the countries it serves (avscountries).
 */
public class LimitsAvsHandlers implements Handlers
{
    static final String CUT_OFF_TIMES = "cutofftimes";
    static final String DEBIT_LIMITS = "debitlimits";
    static final String CREDIT_LIMITS = "creditlimits";
    static final String CREDIT_LIMIT_GROUPS = "creditlimitgroups";
    static final String AVS_BATCHES = "avsbatches";
    static final String AVS_REQUESTS = "avsbatchrequests";
    /** The periods (in days) a limit can be set for. */
    private static final String[] LIMIT_PERIODS = { "1", "7", "30" };
    private static long lastBatchID = 9500;
    /** A limit's version no longer matches: another user changed it meanwhile. */
    private static final String CHANGED = "7009";

    public void register(StandInServer server)
    {
        server.on("InstrumentBean", "CutOffTimesModel", LimitsAvsHandlers::cutOffTimes);
        String limits = "CustomerLimitBean";
        server.on(limits, "FetchLimitsList", LimitsAvsHandlers::debitLimits);
        server.on(limits, "FetchLimitDetails", request -> {
            LimitsListTO list = new LimitsListTO();
            list.setDebitLimitsList(List.of(limit(request, limitRow(request, ((LimitsCRUDTO) request.getTO()).getEntityKey()))));
            return list;
        });
        server.on(limits, "FetchProfileList", LimitsAvsHandlers::profiles);
        server.on(limits, "FetchIndicativeCurrencies", request -> {
            // The currencies a limit can be set in: every currency of the store.
            CurrencyListTO currencies = new CurrencyListTO();
            currencies.setCurrencies(Store.toBeans(request.getStore().rows("currencies"), CurrencyTO.class));
            return currencies;
        });
        server.on(limits, "UserAccountList", request -> {
            List<UserAccTO> users = new ArrayList<UserAccTO>();
            for (Map<String, Object> row : request.getStore().find("users", "customerKey", request.getCustomerKey()))
            {
                UserAccTO user = new UserAccTO();
                user.setCustomerUserName((String) row.get("customerUserName"));
                user.setCustomerUserKey(Long.valueOf(String.valueOf(row.get("userKey")).replaceAll("\\D", "")));
                users.add(user);
            }
            UserAccListTO list = new UserAccListTO();
            list.setUserAccTOList(users);
            return list;
        });
        server.on(limits, "AccountInfoWithCustKey", request -> {
            List<AccountInfoTO> accounts = new ArrayList<AccountInfoTO>();
            for (Map<String, Object> row : request.getStore().find("accounts", "customerKey", request.getCustomerKey()))
            {
                Map<String, Object> bank = request.getStore().first("banks", "bankId", row.get("bankId"));
                AccountInfoTO account = new AccountInfoTO();
                account.setAccountKey(Long.valueOf(String.valueOf(row.get("entityKey"))));
                account.setAccountNumber((String) row.get("accountNumber"));
                account.setCurrency((String) row.get("currencyCode"));
                account.setBICSwift(bank == null ? null : (String) bank.get("bic"));
                accounts.add(account);
            }
            AccountInfoListTO list = new AccountInfoListTO();
            list.setAccounts(accounts);
            return list;
        });
        server.on(limits, "serviceAttributeValueForCustomerLimit", request -> {
            // Account limits are allowed (T) when an agreement of the customer covers accounts.
            boolean accounts = false;
            for (Map<String, Object> agreement : request.getStore().find("agreements", "customerKey", request.getCustomerKey()))
            {
                accounts |= request.getStore().count("agreementaccounts", "agreementKey", agreement.get("entityKey")) > 0;
            }
            BankingServiceAttributeTO attribute = new BankingServiceAttributeTO();
            attribute.setValue(accounts ? "T" : "F");
            return attribute;
        });
        server.on(limits, "DebitLimitsListReport", request -> {
            // The printed list, headed by the customer it belongs to.
            DebitLimitsListReportTO report = request.getTO();
            Map<String, Object> customer = request.getStore().first("customers", "customerKey", request.getCustomerKey());
            report.setCustomerName((String) customer.get("name"));
            report.setCustomerId((String) customer.get("displayCode"));
            report.setCustomerStatus((String) customer.get("statusCode"));
            return report;
        });
        server.on(limits, "CreateLimit", request -> saveLimit(request, null));
        server.on(limits, "UpdateLimit", request -> saveLimit(request, ((LimitsCRUDTO) request.getTO()).getEntityKey()));
        server.on(limits, "DeleteLimit", request -> limitStatus(request, "D", "ACA"));
        server.on(limits, "AuthoriseLimit", request -> limitStatus(request, "N", "AUT"));
        server.on(limits, "DeclineLimit", request -> limitStatus(request, null, "ACR"));
        server.on(limits, "AuditLimit", request -> limitStatus(request, null, "AUT"));
        server.on("CreditLimitBean", "loadCreditLimits", request -> {
            CreditLimitListTO list = new CreditLimitListTO();
            list.setCreditLimitList(Store.toBeans(request.getStore().find(CREDIT_LIMITS, "customerKey", request.getCustomerKey()), CreditLimitTO.class));
            return list;
        });
        server.on("CreditLimitBean", "loadCreditLimitAccountGroup", LimitsAvsHandlers::creditLimitGroup);
        String avs = "AccountVerificationBean";
        server.on(avs, "fetchAVSRequest", request -> {
            AVSBatchDetailListTO list = new AVSBatchDetailListTO();
            list.setAvsBatchDetail(new ArrayList<AVSBatchDetailTO>());
            for (Map<String, Object> row : request.getStore().find(AVS_BATCHES, "customerKey", request.getCustomerKey()))
            {
                list.getAvsBatchDetail().add(batch(request, row));
            }
            return list;
        });
        server.on(avs, "fetchAVSBatchDetails", request -> batch(request, avsBatch(request, ((AVSQueryTO) request.getTO()).getBatchID())));
        server.on(avs, "fetchCountryCodes", request -> {
            List<BICCodeTO> countries = new ArrayList<BICCodeTO>();
            for (Map<String, Object> row : request.getStore().find("avscountries", "serviceType", ((AVSQueryTO) request.getTO()).getSelectedServiceType()))
            {
                BICCodeTO country = new BICCodeTO();
                country.setCountryCode((String) row.get("countryCode"));
                countries.add(country);
            }
            AVSBatchDetailListTO list = new AVSBatchDetailListTO();
            list.setAvsCountryCodes(countries);
            return list;
        });
        server.on(avs, "saveAVSRequest", LimitsAvsHandlers::saveVerification);
        server.on(avs, "printRequestResponseDetailsAVS", request -> {
            // The printed request: the batch holding only the asked request.
            AVSQueryTO query = request.getTO();
            AVSBatchDetailTO batch = batch(request, avsBatch(request, query.getBatchID()));
            batch.getRequestlistTO().removeIf(one -> !String.valueOf(one.getRequestResponseID()).equals(query.getRequestResponseID()));
            return batch;
        });
        server.on("CreditLimitBean", "loadCreditLimitDetails", LimitsAvsHandlers::creditLimit);
        // The utilisation replies carry no rows of their own: the detail's allocated amounts are the utilisation.
        server.on("CreditLimitBean", "loadPermanentCreditLimitUtilisation", request -> new PermanentCreditLimitAcctUtilisationListTO());
        server.on("CreditLimitBean", "loadScheduledCreditLimitUtilisation", request -> new ScheduledCreditLimitAcctUtilisationListTO());
        server.on("CreditLimitBean", "loadOnceOffCreditLimitUtilisation", request -> new OnceOffCreditLimitAcctUtilisationListTO());
        server.on("CreditLimitBean", "printCreditLimitList", Request::getTO);
        server.on("CreditLimitBean", "printCreditLimitDetails", Request::getTO);
    }

    /** The customer's credit limit account group of the asked name (an empty one when there is none). */
    static CreditLimitAccountGroupCRUDTO creditLimitGroup(Request request)
    {
        String name = ((CreditLimitAccountGroupQueryTO) request.getTO()).getCreditLimitAccountGroupName();
        Map<String, Object> row = request.getStore().first(CREDIT_LIMIT_GROUPS, "customerKey", request.getCustomerKey(), "creditLimitAccountGroupName", name);
        CreditLimitAccountGroupCRUDTO group = row == null ? new CreditLimitAccountGroupCRUDTO() : Store.toBean(row, CreditLimitAccountGroupCRUDTO.class);
        List<CreditLimitAccountDetailTO> accounts = new ArrayList<CreditLimitAccountDetailTO>();
        Map<String, Object> customer = request.getStore().first("customers", "customerKey", request.getCustomerKey());
        for (String key : row == null ? new String[0] : String.valueOf(row.get("accountKeys")).split("\\|"))
        {
            Map<String, Object> account = request.getStore().first("accounts", "entityKey", key);
            Map<String, Object> bank = account == null ? null : request.getStore().first("banks", "bankId", account.get("bankId"));
            if (bank != null)
            {
                CreditLimitAccountDetailTO detail = Store.toBean(account, CreditLimitAccountDetailTO.class);
                detail.setAccountOwner(customer == null ? null : (String) customer.get("name"));
                detail.setBankName((String) bank.get("bankName"));
                detail.setBic((String) bank.get("bic"));
                detail.setCountryCode((String) bank.get("countryCode"));
                detail.setStatus("N");
                accounts.add(detail);
            }
        }
        group.setCreditLimitAccountDetails(accounts);
        return group;
    }

    /**
     * The customer's credit limit with its amounts per product (creditlimitproducts) in the lists
     * of its type; the allocated part of each amount (at most the amount) and the rest unallocated.
     */
    static CreditLimitCRUDTO creditLimit(Request request)
    {
        Object key = ((EntityKeyQueryTO) request.getTO()).getEntityKey();
        Map<String, Object> row = request.getStore().first(CREDIT_LIMITS, "creditLimitKey", key, "customerKey", request.getCustomerKey());
        if (row == null)
        {
            throw Refusal.error("HistoryOrm", "PAY_ERRcreditLimitNotFound");
        }
        CreditLimitCRUDTO limit = Store.toBean(row, CreditLimitCRUDTO.class);
        limit.setCreditLimitAccountGroupName((String) row.get("accountGroupName"));
        limit.setPermanentCreditLimit(new ArrayList<PermanentCreditLimitTO>());
        limit.setScheduledCreditLimit(new ArrayList<ScheduledCreditLimitTO>());
        limit.setOnceoffLimitTOList(new ArrayList<OnceoffCreditLimitTO>());
        String type = limit.getCreditLimitType();
        for (Map<String, Object> product : request.getStore().find("creditlimitproducts", "creditLimitKey", key))
        {
            Map<String, Object> values = new HashMap<String, Object>(product);
            if ("Permanent limit".equals(type))
            {
                for (String period : new String[] { "daily", "weekly", "monthly", "quarterly", "annually" })
                {
                    allocate(values, period + "Limit", period + "AllocatedAmt", period + "UnallocatedAmt");
                }
                limit.getPermanentCreditLimit().add(Store.toBean(values, PermanentCreditLimitTO.class));
            }
            else if ("Once-off limit".equals(type))
            {
                allocate(values, "amount", "allocatedAmount", "unallocatedAmount");
                limit.getOnceoffLimitTOList().add(Store.toBean(values, OnceoffCreditLimitTO.class));
            }
            else
            {
                allocate(values, "recurrenceLimit", "allocatedAmount", "unallocatedAmount");
                limit.getScheduledCreditLimit().add(Store.toBean(values, ScheduledCreditLimitTO.class));
            }
        }
        return limit;
    }

    /** Splits the amount in the column into its allocated part (at most the amount) and the rest. */
    private static void allocate(Map<String, Object> values, String amountColumn, String allocatedColumn, String unallocatedColumn)
    {
        BigDecimal amount = new BigDecimal(String.valueOf(values.get(amountColumn)));
        BigDecimal allocated = amount.min(new BigDecimal(String.valueOf(values.get("allocated"))));
        values.put(allocatedColumn, allocated.setScale(2).toPlainString());
        values.put(unallocatedColumn, amount.subtract(allocated).setScale(2).toPlainString());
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

    private static Map<String, Object> limitRow(Request request, Long entityKey)
    {
        Map<String, Object> row = request.getStore().first(DEBIT_LIMITS, "entityKey", entityKey, "customerKey", request.getCustomerKey());
        if (row == null)
        {
            throw Refusal.error("HistoryOrm", "PAY_ERRlimitNotFound");
        }
        return row;
    }

    /** The stored limit as the details screen reads it: who may authorise or audit it. */
    private static DebitLimitsTO limit(Request request, Map<String, Object> row)
    {
        DebitLimitsTO limit = Store.toBean(row, DebitLimitsTO.class);
        Object user = request.getUser() == null ? null : request.getUser().get("userName");
        limit.setInitiator(user != null && user.equals(row.get("capturer")));
        limit.setCanAuthorise("ACA".equals(row.get("authoriseStatus")));
        limit.setHasDAPPermission(true);
        return limit;
    }

    /** The customer's payment, transfer, collection and cash deposit types a limit can be set for. */
    static PaymentProfileListTO profiles(Request request)
    {
        Store store = request.getStore();
        PaymentProfileListTO list = new PaymentProfileListTO();
        list.setPaymentProfiles(Store.toBeans(store.find("paymentprofiles", "customerKey", request.getCustomerKey(), "bankingServiceName", "ThirdPartyPayment"),
                CustomerPaymentProfileTO.class));
        list.setCollectionProfiles(Store.toBeans(store.find("paymentprofiles", "customerKey", request.getCustomerKey(), "bankingServiceName", "Collection"),
                CustomerPaymentProfileTO.class));
        List<OwnTransferProfileTO> transfers = new ArrayList<OwnTransferProfileTO>();
        for (Map<String, Object> row : store.find("paymentprofiles", "customerKey", request.getCustomerKey(), "bankingServiceName", "InterAccountTransfer"))
        {
            OwnTransferProfileTO transfer = Store.toBean(row, OwnTransferProfileTO.class);
            transfer.setOwnTransferProfileName((String) row.get("customerPaymentProfileName"));
            transfers.add(transfer);
        }
        list.setOwnTransferProfiles(transfers);
        List<CustomerPaymentProfileTO> cashDeposits = new ArrayList<CustomerPaymentProfileTO>();
        for (Map<String, Object> row : store.find("cashdeposittypes", "status", "ACT"))
        {
            CustomerPaymentProfileTO type = new CustomerPaymentProfileTO();
            type.setCustomerPaymentProfileName((String) row.get("cashDepositTypeName"));
            cashDeposits.add(type);
        }
        list.setCashDepositProfiles(cashDeposits);
        return list;
    }

    /**
     * Stores a new limit (entityKey null) or the changes to one, pending authorisation. The type
     * comes as a LimitTypeEnum code, or R for an instruction type limit.
     */
    private static ResultTO saveLimit(Request request, Long entityKey)
    {
        LimitsCRUDTO limit = request.getTO();
        Map<String, Object> values = new HashMap<String, Object>();
        String type = limit.getLimitType();
        values.put("limitType", "R".equals(type) ? LimitTypeEnum.INSTRUCTION_LIMIT.getDescription() : LimitTypeEnum.valueOf(type).getDescription());
        values.put("limitTypeKey", limit.getLimitTypeKey() != null ? limit.getLimitTypeKey()
                : limit.getCustomerUserKey() != null ? limit.getCustomerUserKey() : limit.getCashDepositTypeKey());
        values.put("customerPaymentTypeKey", "R".equals(type) || LimitTypeEnum.INSTRUCTION_LIMIT.name().equals(type) ? limit.getLimitTypeKey() : null);
        values.put("cashDepositTypeKey", limit.getCashDepositTypeKey());
        values.put("limitTypeName", limit.getLimitTypeName());
        values.put("limitPeriod", String.valueOf(limit.getLimitPeriod()));
        values.put("limitAppliedTo", limit.getLimitAppliedTo());
        values.put("limitCurrency", limit.getLimitCurrency());
        values.put("limitAmount", limit.getLimitAmount().setScale(2).toPlainString());
        values.put("authoriseStatus", "ACA");
        values.put("capturer", request.getUser() == null ? null : request.getUser().get("userName"));
        if (entityKey == null)
        {
            values.put("customerKey", request.getCustomerKey());
            values.put("productType", limit.getProductType());
            values.put("status", "C");
            values.put("version", 1L);
            request.getStore().insert(DEBIT_LIMITS, values);
            return new ResultTO();
        }
        Map<String, Object> row = limitRow(request, entityKey);
        if (!String.valueOf(limit.getVersionNumber()).equals(String.valueOf(row.get("version"))))
        {
            return PaymentsHandlers.result(PaymentsHandlers.issue("ERROR", "HistoryOrm", CHANGED, entityKey));
        }
        values.put("status", "N".equals(row.get("status")) ? "U" : row.get("status"));
        values.put("version", Long.parseLong(String.valueOf(row.get("version"))) + 1);
        row.putAll(values);
        return new ResultTO();
    }

    /**
     * Moves a limit's status (null keeps the action); authorising a deletion removes the limit. The
     * limit must still be at the version the screen showed.
     */
    private static ResultTO limitStatus(Request request, String status, String authoriseStatus)
    {
        LimitsCRUDTO limit = request.getTO();
        Map<String, Object> row = limitRow(request, limit.getEntityKey());
        if (!String.valueOf(limit.getVersionNumber()).equals(String.valueOf(row.get("version"))))
        {
            return PaymentsHandlers.result(PaymentsHandlers.issue("ERROR", "HistoryOrm", CHANGED, limit.getEntityKey()));
        }
        if ("AUT".equals(authoriseStatus) && "N".equals(status) && "D".equals(row.get("status")))
        {
            request.getStore().delete(DEBIT_LIMITS, Store.matching("entityKey", limit.getEntityKey()));
            return new ResultTO();
        }
        if (status != null)
        {
            row.put("status", status);
        }
        row.put("authoriseStatus", authoriseStatus);
        row.put("version", Long.parseLong(String.valueOf(row.get("version"))) + 1);
        return new ResultTO();
    }

    private static Map<String, Object> avsBatch(Request request, Long batchID)
    {
        Map<String, Object> row = request.getStore().first(AVS_BATCHES, "batchID", batchID, "customerKey", request.getCustomerKey());
        if (row == null)
        {
            throw Refusal.error("HistoryOrm", "PAY_ERRavsBatchNotFound");
        }
        return row;
    }

    /** The stored batch with its requests; the dates of seed rows are days from today. */
    private static AVSBatchDetailTO batch(Request request, Map<String, Object> row)
    {
        Map<String, Object> values = new HashMap<String, Object>(row);
        values.put("createdDate", PaymentsHandlers.date(row.get("createdDate")));
        values.put("responseDate", PaymentsHandlers.date(row.get("responseDate")));
        values.remove("requestlistTO");
        AVSBatchDetailTO batch = Store.toBean(values, AVSBatchDetailTO.class);
        List<AVSRequestResponseTO> requests = new ArrayList<AVSRequestResponseTO>();
        for (Map<String, Object> one : request.getStore().find(AVS_REQUESTS, "batchID", row.get("batchID")))
        {
            AVSRequestResponseTO answer = Store.toBean(one, AVSRequestResponseTO.class);
            answer.setRequestResponseID(Long.valueOf(String.valueOf(one.get("entityKey"))));
            requests.add(answer);
        }
        batch.setRequestlistTO(requests);
        return batch;
    }

    /**
     * Stores a new batch (save or submit) or the changes to a saved one (its requests replaced by the
     * sent ones). A submitted batch is verified at once: each request awaiting a response (not one
     * that missed the cut-off) is compared with the account holders' register; the answer carries
     * the batch as stored.
     */
    private static ResultTO saveVerification(Request request)
    {
        AVSBatchDetailTO batch = request.getTO();
        Store store = request.getStore();
        boolean submit = "Awaiting verification response".equals(batch.getBatchStatus());
        if (batch.getBatchID() == null)
        {
            batch.setBatchID(++lastBatchID);
        }
        else
        {
            store.delete(AVS_BATCHES, Store.matching("batchID", avsBatch(request, batch.getBatchID()).get("batchID")));
            store.delete(AVS_REQUESTS, Store.matching("batchID", batch.getBatchID()));
        }
        if (submit)
        {
            batch.setBatchStatus("Verification complete");
            batch.setResponseDate(new java.util.Date());
        }
        for (AVSRequestResponseTO one : batch.getRequestlistTO())
        {
            if (submit && "Awaiting response".equals(one.getRequestStatus()))
            {
                verify(store, one);
            }
            Map<String, Object> values = Store.toRow(one);
            values.put("entityKey", one.getRequestResponseID());
            values.put("batchID", batch.getBatchID());
            one.setRequestResponseID(Long.valueOf(String.valueOf(store.insert(AVS_REQUESTS, values).get("entityKey"))));
        }
        Map<String, Object> values = Store.toRow(batch);
        values.remove("requestlistTO");
        values.put("customerKey", request.getCustomerKey());
        store.insert(AVS_BATCHES, values);
        ResultTO result = new ResultTO();
        result.setTransferObject(batch);
        return result;
    }

    /** Answers the request from the holder of the account number in the register (Y/N per item; status U: not found). */
    static void verify(Store store, AVSRequestResponseTO one)
    {
        Map<String, Object> holder = store.first("accountholders", "accountNumber", one.getAccountNumber());
        one.setRequestStatus("Completed");
        one.setIsAccountFound(holder == null ? "N" : "Y");
        one.setAccountStatus(holder == null ? "U" : (String) holder.get("status"));
        Map<String, Object> given = new HashMap<String, Object>();
        given.put("accountType", AVSutils.getAccountTypeCodeFromName(one.getAccountType()));
        given.put("sortCode", one.getSortCode());
        given.put("surname", one.getSurname());
        given.put("initials", one.getInitial());
        given.put("idNumber", one.getCompanyRegisterNumber());
        given.put("email", one.getEmail());
        given.put("contactNumber", one.getContactNumber());
        Map<String, String> answers = new HashMap<String, String>();
        for (Map.Entry<String, Object> item : given.entrySet())
        {
            String value = item.getValue() == null ? "" : item.getValue().toString().trim();
            answers.put(item.getKey(), holder != null && !value.isEmpty() && value.equalsIgnoreCase(String.valueOf(holder.get(item.getKey()))) ? "Y" : "N");
        }
        one.setIsAccountMatching(answers.get("accountType"));
        one.setIsSortCodeMatching(answers.get("sortCode"));
        one.setIsCompanyNameMatching(answers.get("surname"));
        one.setIsInitialMatching(answers.get("initials"));
        one.setIsRegNOMatching(answers.get("idNumber"));
        one.setIsEmailMatching(answers.get("email"));
        one.setIsContactNumberMatching(answers.get("contactNumber"));
        one.setIsAccount3MonthOld(holder != null && Integer.parseInt(String.valueOf(holder.get("openedDaysAgo"))) > 90 ? "Y" : "N");
        one.setIsDebitAccepted(holder == null ? "N" : (String) holder.get("acceptsDebits"));
        one.setIsCreditAccepted(holder == null ? "N" : (String) holder.get("acceptsCredits"));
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
