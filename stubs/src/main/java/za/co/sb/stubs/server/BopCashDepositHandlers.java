/*
 * Registers handlers on the server under two bean names, and each handler reads the request's
 * transfer object together with rows of the request's Store that are filtered by customer key.
 * Saving a third party or a deposit batch writes a row with an authoriseStatus code, which the
 * decision handlers then move on. Those handlers answer with an ERROR result when the row is gone,
 * or, for deposit decisions and third party authorisation, when the current status does not allow
 * the step. Each successful deposit save replaces the batch's bag rows. Each successful deposit
 * save or accepted deposit decision appends a history row. A third party authorised while its
 * action is D is deleted from the store.
 */
package za.co.sb.stubs.server;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import za.co.sb.admin.to.customeruseraccount.CustomerUserAccountListTO;
import za.co.sb.core.common.to.EntityKeyQueryTO;
import za.co.sb.core.common.to.LongTO;
import za.co.sb.core.common.to.ResultTO;
import za.co.sb.core.to.TransferObject;
import za.co.sb.payments.bopthirdpartyservice.to.BOPThirdPartyCRUDTO;
import za.co.sb.payments.bopthirdpartyservice.to.BOPThirdPartyListTO;
import za.co.sb.payments.bopthirdpartyservice.to.BOPThirdPartyQueryTO;
import za.co.sb.payments.bopthirdpartyservice.to.BOPThirdPartyTO;
import za.co.sb.payments.cashdeposit.to.AccountTO;
import za.co.sb.payments.cashdeposit.to.CashCentreTO;
import za.co.sb.payments.cashdeposit.to.CashDepositBagTO;
import za.co.sb.payments.cashdeposit.to.CashDepositBatchHistoryTO;
import za.co.sb.payments.cashdeposit.to.CashDepositCRUDTO;
import za.co.sb.payments.cashdeposit.to.CashDepositDetailsTO;
import za.co.sb.payments.cashdeposit.to.CashDepositListTO;
import za.co.sb.payments.cashdeposit.to.CashDepositQueryTO;
import za.co.sb.payments.cashdeposit.to.CashDepositTO;
import za.co.sb.payments.cashdeposit.to.CashDepositTypeListTO;
import za.co.sb.payments.cashdeposit.to.CashDepositTypeTO;
import za.co.sb.payments.cashdeposit.to.CashStoreListTO;
import za.co.sb.payments.cashdeposit.to.CashStoreTO;

/**
 * Stands in for the server's BOP third party and cash deposit beans, answering from the store: the
 * customer's BOP third parties (bopthirdparties) with their pending change and its authorisation
 * and each export of them (reportaudits),
 * and the cash deposit batches (cashdeposits) with their bags (cashdepositbags) and history
 * (cashdeposithistory), the deposit types (cashdeposittypes) and the cash stores (cashstores) they
 * are paid in at.
 */
public class BopCashDepositHandlers implements Handlers
{
    static final String THIRD_PARTIES = "bopthirdparties";
    static final String DEPOSITS = "cashdeposits";
    static final String BAGS = "cashdepositbags";
    static final String HISTORY = "cashdeposithistory";
    private static final String AWAITING_AUDIT = "ACI";
    private static final String AWAITING_AUTHORISE = "ACA";
    private static final String AWAITING_REPAIR = "ACR";
    private static final String DOMAIN = "HistoryOrm";

    public void register(StandInServer server)
    {
        String bop = "BOPThirdPartyBean";
        server.on(bop, "LoadBOPThirdParties", BopCashDepositHandlers::thirdParties);
        server.on(bop, "BOPThirdPartyDetails", BopCashDepositHandlers::thirdParty);
        server.on(bop, "SaveBOPThirdParty", BopCashDepositHandlers::saveThirdParty);
        server.on(bop, "DeleteBOPThirdParty", request -> decideThirdParty(request, "Delete"));
        server.on(bop, "AuthoriseBOPThirdParty", request -> decideThirdParty(request, "Authorise"));
        server.on(bop, "DeclineBOPThirdParty", request -> decideThirdParty(request, "Decline"));
        server.on(bop, "AuditBOPThirdParty", request -> decideThirdParty(request, "Audit"));
        server.on(bop, "ExportBopThirdParty", request -> {
            request.getStore().insert("reportaudits", Store.row("customerKey", request.getCustomerKey(), "userName", request.getUserName(),
                    "action", "BOPThirdPartyExport", "when", new Date()));
            return new ResultTO();
        });
        server.on(bop, "PrintBOPThirdParties", Request::getTO);
        String cash = "CashDepositBean";
        server.on(cash, "CashDepositTypeList", BopCashDepositHandlers::types);
        server.on(cash, "CashStoreList", request -> {
            CashStoreListTO list = new CashStoreListTO();
            list.setList(stores(request));
            return list;
        });
        server.on(cash, "CashDepositSearchList", BopCashDepositHandlers::deposits);
        server.on(cash, "CashDepositDetails", BopCashDepositHandlers::deposit);
        server.on(cash, "CashDepositRepairDetails", BopCashDepositHandlers::deposit);
        server.on(cash, "CashDepositUpdateDetails", BopCashDepositHandlers::deposit);
        server.on(cash, "CashBagCount", request -> {
            LongTO count = new LongTO();
            count.setValue(request.getStore().count(BAGS, "bagNumber", ((CashDepositQueryTO) request.getTO()).getBagNumber()));
            return count;
        });
        server.on(cash, "FindBicForCustomerKey", request -> {
            Map<String, Object> customer = request.getStore().first("customers", "customerKey", ((EntityKeyQueryTO) request.getTO()).getEntityKey());
            Map<String, Object> bank = customer == null ? null : request.getStore().first("banks", "bankId", customer.get("bankId"));
            CustomerUserAccountListTO list = new CustomerUserAccountListTO();
            list.setBic(bank == null ? null : String.valueOf(bank.get("bic")));
            return list;
        });
        server.on(cash, "SaveCashDeposit", BopCashDepositHandlers::saveDeposit);
        server.on(cash, "AuthoriseCashDeposit", request -> decideDeposit(request, "Authorise"));
        server.on(cash, "DeclineCashDeposit", request -> decideDeposit(request, "Decline"));
        server.on(cash, "DeleteCashDeposit", request -> decideDeposit(request, "Delete"));
        server.on(cash, "AuditCashDeposit", request -> decideDeposit(request, "Audit"));
        server.on(cash, "PrintCashDeposit", Request::getTO);
    }

    // ------------------------------------------------------------------ BOP third parties

    /** The customer's third parties matching the name, numbers, category, country and status (A active, I inactive) given. */
    private static TransferObject thirdParties(Request request)
    {
        BOPThirdPartyQueryTO query = request.getTO();
        List<BOPThirdPartyTO> found = new ArrayList<BOPThirdPartyTO>();
        for (Map<String, Object> row : request.getStore().find(THIRD_PARTIES, "customerKey", request.getCustomerKey()))
        {
            if (BeneficiaryHandlers.contains(row.get("name"), query.getName()) && BeneficiaryHandlers.contains(row.get("surname"), query.getSurname())
                    && BeneficiaryHandlers.contains(row.get("identificationNumber"), query.getIdentificationNumber())
                    && BeneficiaryHandlers.contains(row.get("taxNumber"), query.getTaxNumber())
                    && BeneficiaryHandlers.contains(row.get("vatNumber"), query.getVatNumber())
                    && BeneficiaryHandlers.contains(row.get("customsNumber"), query.getCustomsNumber())
                    && (query.getEntityCategory() == '\0' || String.valueOf(query.getEntityCategory()).equals(String.valueOf(row.get("entityCategory"))))
                    && (query.getIdentificationTypeKey() == null || String.valueOf(query.getIdentificationTypeKey()).equals(String.valueOf(row.get("identificationTypeKey"))))
                    && (empty(query.getPhysicalAddressCountry()) || query.getPhysicalAddressCountry().equals(row.get("physicalAddressCountryCode")))
                    && (empty(query.getPassportCountry()) || query.getPassportCountry().equals(row.get("passportCountry")))
                    // "A" an active third party with nothing pending (action N), "I" the rest
                    && (empty(query.getStatus()) || "A".equals(query.getStatus()) == "N".equals(row.get("action"))))
            {
                found.add(thirdParty(request, row));
            }
        }
        BOPThirdPartyListTO list = new BOPThirdPartyListTO();
        list.setList(found);
        return list;
    }

    private static TransferObject thirdParty(Request request)
    {
        Map<String, Object> row = request.getStore().first(THIRD_PARTIES, "entityKey", ((BOPThirdPartyQueryTO) request.getTO()).getBopThirdPartyKey());
        if (row == null)
        {
            throw Refusal.error(DOMAIN, "The BOP third party no longer exists.");
        }
        return thirdParty(request, row);
    }

    private static BOPThirdPartyTO thirdParty(Request request, Map<String, Object> row)
    {
        BOPThirdPartyTO to = Store.toBean(row, BOPThirdPartyTO.class);
        to.setBopThirdPartyKey(Long.valueOf(String.valueOf(row.get("entityKey"))));
        to.setDisplayName(row.get("surname") == null || "".equals(row.get("surname")) ? to.getName() : to.getName() + " " + row.get("surname"));
        to.setInitiator(userName(request).equals(row.get("capturedBy")));
        to.setCanAuthorise(AWAITING_AUTHORISE.equals(row.get("authoriseStatus")));
        to.setHasAuditDAPPermission(true);
        return to;
    }

    /** Stores a new third party (awaiting authorisation), or the change or repair of one. */
    private static TransferObject saveThirdParty(Request request)
    {
        BOPThirdPartyCRUDTO crud = request.getTO();
        Map<String, Object> values = Store.toRow(crud);
        values.remove("action");
        values.remove("endorseAction");
        values.remove("declineReason");
        values.remove("bopThirdPartyKey");
        values.put("customerKey", request.getCustomerKey());
        values.put("authoriseStatus", AWAITING_AUTHORISE);
        values.put("capturedBy", userName(request));
        if (crud.getBopThirdPartyKey() == null)
        {
            values.put("action", "C");
            Map<String, Object> stored = request.getStore().insert(THIRD_PARTIES, values);
            crud.setBopThirdPartyKey(Long.valueOf(String.valueOf(stored.get("entityKey"))));
        }
        else
        {
            Map<String, Object> row = request.getStore().first(THIRD_PARTIES, "entityKey", crud.getBopThirdPartyKey());
            values.put("action", "repair".equals(crud.getAction()) && row != null ? row.get("action") : "U");
            request.getStore().update(THIRD_PARTIES, Store.matching("entityKey", crud.getBopThirdPartyKey()), values);
        }
        ResultTO result = new ResultTO();
        result.setTransferObject(crud);
        return result;
    }

    /**
     * Authorise makes the pending change final (a deletion removes the row); decline sends it to
     * repair; audit passes it on for authorisation; delete asks for authorisation of a deletion.
     */
    private static TransferObject decideThirdParty(Request request, String decision)
    {
        BOPThirdPartyCRUDTO crud = request.getTO();
        Store store = request.getStore();
        Map<String, Object> row = store.first(THIRD_PARTIES, "entityKey", crud.getBopThirdPartyKey());
        if (row == null)
        {
            return PaymentsHandlers.result(PaymentsHandlers.issue("ERROR", DOMAIN, "The BOP third party no longer exists.", crud.getName()));
        }
        Map<String, Object> values = new HashMap<String, Object>();
        if ("Authorise".equals(decision))
        {
            if (!AWAITING_AUTHORISE.equals(row.get("authoriseStatus")))
            {
                return PaymentsHandlers.result(PaymentsHandlers.issue("ERROR", DOMAIN, "The BOP third party is not awaiting authorisation.", crud.getName()));
            }
            if ("D".equals(row.get("action")))
            {
                store.delete(THIRD_PARTIES, Store.matching("entityKey", crud.getBopThirdPartyKey()));
                return new ResultTO();
            }
            values.put("action", "N");
            values.put("authoriseStatus", "");
        }
        else if ("Decline".equals(decision))
        {
            values.put("authoriseStatus", AWAITING_REPAIR);
            values.put("declineReason", crud.getDeclineReason());
        }
        else if ("Audit".equals(decision))
        {
            values.put("authoriseStatus", AWAITING_AUTHORISE);
        }
        else
        {
            values.put("action", "D");
            values.put("authoriseStatus", AWAITING_AUTHORISE);
            values.put("capturedBy", userName(request));
        }
        store.update(THIRD_PARTIES, Store.matching("entityKey", crud.getBopThirdPartyKey()), values);
        return new ResultTO();
    }

    // ------------------------------------------------------------------ cash deposits

    /** The deposit types, each with the customer's active stores and deposit accounts. */
    private static TransferObject types(Request request)
    {
        List<AccountTO> accounts = accounts(request);
        List<CashDepositTypeTO> types = new ArrayList<CashDepositTypeTO>();
        for (Map<String, Object> row : request.getStore().rows("cashdeposittypes"))
        {
            CashDepositTypeTO type = Store.toBean(row, CashDepositTypeTO.class);
            type.setCashStoreList(stores(request));
            type.setAccountList(accounts);
            types.add(type);
        }
        CashDepositTypeListTO list = new CashDepositTypeListTO();
        list.setList(types);
        list.setActiveEntity(request.getStore().first("customers", "customerKey", request.getCustomerKey(), "statusCode", "ACTIVE") != null);
        list.setCustomerLookup(!stores(request).isEmpty());
        return list;
    }

    private static List<AccountTO> accounts(Request request)
    {
        List<AccountTO> accounts = new ArrayList<AccountTO>();
        for (Map<String, Object> row : request.getStore().find("accounts", "customerKey", request.getCustomerKey()))
        {
            AccountTO account = new AccountTO();
            account.setDomesticAccountNumber(String.valueOf(row.get("accountNumber")));
            accounts.add(account);
        }
        return accounts;
    }

    private static List<CashStoreTO> stores(Request request)
    {
        List<CashStoreTO> stores = new ArrayList<CashStoreTO>();
        for (Map<String, Object> row : request.getStore().find("cashstores", "customerKey", request.getCustomerKey()))
        {
            CashStoreTO store = Store.toBean(row, CashStoreTO.class);
            CashCentreTO centre = new CashCentreTO();
            centre.setName(String.valueOf(row.get("cashCentre")));
            store.setCashCentreTO(centre);
            stores.add(store);
        }
        return stores;
    }

    /** The customer's deposit batches (deleted ones aside) matching the batch, reference, store, user, bag, type, status and dates. */
    private static TransferObject deposits(Request request)
    {
        CashDepositQueryTO query = request.getTO();
        Store store = request.getStore();
        List<CashDepositTO> found = new ArrayList<CashDepositTO>();
        for (Map<String, Object> row : store.find(DEPOSITS, "customerKey", request.getCustomerKey()))
        {
            Date created = PaymentsHandlers.date(row.get("dateCreated"));
            if (!"DEL".equals(row.get("authoriseStatus"))
                    && (query.getBatchId() == null || String.valueOf(query.getBatchId()).equals(String.valueOf(row.get("entityKey"))))
                    && BeneficiaryHandlers.contains(row.get("customerBatchReference"), query.getCustomerBatchReference())
                    && BeneficiaryHandlers.contains(row.get("storeName"), query.getStoreName())
                    && BeneficiaryHandlers.contains(row.get("userId"), query.getUserId())
                    && (empty(query.getCashType()) || query.getCashType().equals(row.get("cashType")))
                    && (empty(query.getStatus()) || query.getStatus().equals(row.get("authoriseStatus"))
                            || ("FMA".equals(query.getStatus()) && AWAITING_AUTHORISE.equals(row.get("authoriseStatus"))))
                    && (empty(query.getBagNumber()) || store.first(BAGS, "depositKey", row.get("entityKey"), "bagNumber", query.getBagNumber()) != null)
                    && (!query.getDifference() || !empty((String) row.get("difference")))
                    && (query.getFromCreateDate() == null || created == null || !created.before(Store.day(query.getFromCreateDate())))
                    && (query.getToCreateDate() == null || created == null
                            || created.before(new Date(Store.day(query.getToCreateDate()).getTime() + 86400000L))))
            {
                CashDepositTO to = Store.toBean(row, CashDepositTO.class);
                to.setBatchId(Long.valueOf(String.valueOf(row.get("entityKey"))));
                to.setStatus((String) row.get("authoriseStatus"));
                to.setNumberOfBags(store.count(BAGS, "depositKey", row.get("entityKey")));
                found.add(to);
            }
        }
        CashDepositListTO list = new CashDepositListTO();
        list.setList(found);
        return list;
    }

    private static TransferObject deposit(Request request)
    {
        Store store = request.getStore();
        Object key = ((CashDepositQueryTO) request.getTO()).getEntityKey();
        Map<String, Object> row = store.first(DEPOSITS, "entityKey", key);
        if (row == null)
        {
            throw Refusal.error(DOMAIN, "The cash deposit no longer exists.");
        }
        CashDepositDetailsTO to = Store.toBean(row, CashDepositDetailsTO.class);
        to.setBatchId(String.valueOf(row.get("entityKey")));
        to.setStatus((String) row.get("authoriseStatus"));
        to.setCanAuthorise(!userName(request).equals(row.get("userId")));
        CashStoreTO cashStore = null;
        for (CashStoreTO candidate : stores(request))
        {
            if (candidate.getName().equals(row.get("storeName")))
            {
                cashStore = candidate;
            }
        }
        to.setCashStoreTO(cashStore);
        CashDepositTypeTO type = new CashDepositTypeTO();
        type.setCashDepositTypeName((String) row.get("cashType"));
        type.setCashStoreList(stores(request));
        type.setAccountList(accounts(request));
        to.setCashDepositTypeTO(type);
        List<CashDepositBagTO> bags = new ArrayList<CashDepositBagTO>();
        for (Map<String, Object> bagRow : store.find(BAGS, "depositKey", key))
        {
            CashDepositBagTO bag = Store.toBean(bagRow, CashDepositBagTO.class);
            bag.setCashDepositBagId(Long.valueOf(String.valueOf(bagRow.get("entityKey"))));
            bags.add(bag);
        }
        to.setCashDepositBagTO(bags);
        to.setCashDepositTransactionListTO(new ArrayList<za.co.sb.payments.cashdeposit.to.CashDepositTransactionTO>());
        to.setCashDepositBatchHistoryList(Store.toBeans(store.find(HISTORY, "depositKey", key), CashDepositBatchHistoryTO.class));
        return to;
    }

    /** Stores a new deposit batch with its bags (awaiting audit), or replaces the batch being updated or repaired. */
    private static TransferObject saveDeposit(Request request)
    {
        CashDepositCRUDTO crud = request.getTO();
        Store store = request.getStore();
        Map<String, Object> values = Store.row("customerKey", request.getCustomerKey(), "customerBatchReference", crud.getCustomerBatchRef(),
                "storeName", crud.getCashStoreTO() == null ? null : crud.getCashStoreTO().getName(),
                "depositAccount", crud.getAccountTO() == null ? null : crud.getAccountTO().getDomesticAccountNumber(),
                "cashType", crud.getCashDepositTypeTO() == null ? null : crud.getCashDepositTypeTO().getCashDepositTypeName(),
                "depositAmount", crud.getTotalDepositAmount() == null ? null
                        : crud.getTotalDepositAmount().setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString(),
                "authoriseStatus", AWAITING_AUDIT, "subMechanism", "Online");
        Object key;
        String event;
        if (empty(crud.getEntityKey()))
        {
            values.put("userId", userName(request));
            values.put("dateCreated", crud.getDateCreated() == null ? new Date() : crud.getDateCreated());
            key = store.insert(DEPOSITS, values).get("entityKey");
            event = "Created";
        }
        else
        {
            key = crud.getEntityKey();
            if (store.update(DEPOSITS, Store.matching("entityKey", key), values) == 0)
            {
                return PaymentsHandlers.result(PaymentsHandlers.issue("ERROR", DOMAIN, "The cash deposit no longer exists.", key));
            }
            store.delete(BAGS, Store.matching("depositKey", key));
            event = "U".equals(crud.getAction()) ? "Updated" : "Repaired";
        }
        if (crud.getCashDepositBagListTO() != null)
        {
            for (CashDepositBagTO bag : crud.getCashDepositBagListTO())
            {
                Map<String, Object> bagRow = Store.toRow(bag);
                bagRow.remove("cashDepositBagId");
                bagRow.replaceAll((column, value) -> value == null && column.matches("[rc]\\d+") ? Long.valueOf(0) : value);
                bagRow.put("depositKey", key);
                store.insert(BAGS, bagRow);
            }
        }
        history(request, key, event, null);
        crud.setEntityKey(String.valueOf(key));
        ResultTO result = new ResultTO();
        result.setTransferObject(crud);
        return result;
    }

    /** Audit passes a batch on for authorisation; authorise releases it; decline sends it to repair; delete deletes it. */
    private static TransferObject decideDeposit(Request request, String decision)
    {
        CashDepositCRUDTO crud = request.getTO();
        Store store = request.getStore();
        Map<String, Object> row = store.first(DEPOSITS, "entityKey", crud.getEntityKey());
        if (row == null)
        {
            return PaymentsHandlers.result(PaymentsHandlers.issue("ERROR", DOMAIN, "The cash deposit no longer exists.", crud.getEntityKey()));
        }
        String status = (String) row.get("authoriseStatus");
        Map<String, Object> values = new HashMap<String, Object>();
        String next;
        if ("Audit".equals(decision) && AWAITING_AUDIT.equals(status))
        {
            next = AWAITING_AUTHORISE;
        }
        else if ("Authorise".equals(decision) && AWAITING_AUTHORISE.equals(status))
        {
            next = "RPR";
            values.put("releaseDate", new Date());
        }
        else if ("Decline".equals(decision) && AWAITING_AUTHORISE.equals(status))
        {
            next = AWAITING_REPAIR;
        }
        else if ("Delete".equals(decision) && (AWAITING_AUDIT.equals(status) || AWAITING_AUTHORISE.equals(status) || AWAITING_REPAIR.equals(status)))
        {
            next = "DEL";
        }
        else
        {
            return PaymentsHandlers.result(PaymentsHandlers.issue("ERROR", DOMAIN, "The cash deposit cannot be changed in its status.", status));
        }
        values.put("authoriseStatus", next);
        store.update(DEPOSITS, Store.matching("entityKey", crud.getEntityKey()), values);
        history(request, crud.getEntityKey(), decision, crud.getDeclineReason());
        return new ResultTO();
    }

    private static void history(Request request, Object depositKey, String event, String reason)
    {
        request.getStore().insert(HISTORY, Store.row("depositKey", depositKey, "dateAndTime", new Date(), "event", event, "text",
                reason == null ? event : event + ": " + reason, "userName", userName(request), "msgKey", "CD" + event, "parameter",
                new String[] { userName(request), reason == null ? "" : reason }));
    }

    private static String userName(Request request)
    {
        return request.getUser() == null ? "" : String.valueOf(request.getUser().get("userName"));
    }

    private static boolean empty(String value)
    {
        return value == null || value.isEmpty();
    }
}
