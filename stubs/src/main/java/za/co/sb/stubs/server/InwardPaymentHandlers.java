package za.co.sb.stubs.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import za.co.sb.core.common.to.ResultTO;
import za.co.sb.core.to.TransferObject;
import za.co.sb.payments.inwardpaymenttypeservice.cva.to.AccountInfoListTO;
import za.co.sb.payments.inwardpaymenttypeservice.cva.to.AccountInfoTO;
import za.co.sb.payments.inwardpaymenttypeservice.cva.to.AgreementQueryTO;
import za.co.sb.payments.inwardpaymenttypeservice.cva.to.AgreementResultTO;
import za.co.sb.payments.inwardpaymenttypeservice.cva.to.AgreementTO;
import za.co.sb.payments.inwardpaymenttypeservice.cva.to.AuthProfileInfoListTO;
import za.co.sb.payments.inwardpaymenttypeservice.cva.to.AuthProfileInfoTO;
import za.co.sb.payments.inwardpaymenttypeservice.cva.to.InwardPaymentTypeListInfoTO;
import za.co.sb.payments.inwardpaymenttypeservice.cva.to.InwardPaymentTypeListTO;
import za.co.sb.payments.inwardpaymenttypeservice.cva.to.InwardPaymentTypeTO;
import za.co.sb.payments.inwardpaymenttypeservice.cva.to.PaymentTypeCRUDTO;

/**
 * Stands in for the server's inward payment type services: the customer's inward payment types
 * (inwardpaymenttypes) listed, shown, saved (awaiting authorisation), deleted, authorised and
 * declined, with their agreements and authorisation profiles, and the types' authorisation events.
 */
public class InwardPaymentHandlers implements Handlers
{
    static final String TYPES = "inwardpaymenttypes";
    static final String ENTITY_TYPE = "za.co.sb.payments.domain.InwardPaymentType";
    private static final String SERVICE = "InwardPayments";

    public void register(StandInServer server)
    {
        String bean = "InwardPaymentTypeBean";
        server.on(bean, "CVAInwardPaymentTypes", InwardPaymentHandlers::types);
        server.on(bean, "CVAInwardPaymentTypeDetail", request -> type(request, ((InwardPaymentTypeTO) request.getTO()).getInwardPaymentTypeKey()));
        server.on(bean, "CVAAgreementsInwardPayType", InwardPaymentHandlers::agreements);
        server.on(bean, "CVAAuthProfilesInwardPayType", InwardPaymentHandlers::authProfiles);
        server.on(bean, "SaveInwardPaymentType", InwardPaymentHandlers::save);
        server.on(bean, "DeleteInwardPaymentType", InwardPaymentHandlers::delete);
        server.on(bean, "AuditInwardPaymentReportDetails", BeneficiaryHandlers::events);
    }

    // ------------------------------------------------------------------ inward payment types

    private static List<Map<String, Object>> typeRows(Request request)
    {
        return request.getStore().find(TYPES, "customerKey", request.getCustomerKey());
    }

    private static TransferObject types(Request request)
    {
        List<InwardPaymentTypeTO> types = new ArrayList<InwardPaymentTypeTO>();
        for (Map<String, Object> row : typeRows(request))
        {
            InwardPaymentTypeTO type = Store.toBean(row, InwardPaymentTypeTO.class);
            type.setInwardPaymentTypeKey(PaymentTypeHandlers.key(row));
            type.setStatusCode(PaymentTypeHandlers.status(row));
            type.setAuthoriseStatus(PaymentTypeHandlers.authoriseStatus(row));
            Map<String, Object> agreement = request.getStore().first(PaymentTypeHandlers.AGREEMENTS, "entityKey", row.get("agreementKey"));
            type.setServiceAgreementName(agreement == null ? null : (String) agreement.get("agreementName"));
            types.add(type);
        }
        InwardPaymentTypeListTO list = new InwardPaymentTypeListTO();
        list.setInwardPaymentTypeList(types);
        InwardPaymentTypeListInfoTO info = new InwardPaymentTypeListInfoTO();
        info.setInwardPaymentTypeList(list);
        info.setAgreementListTO(agreementResult(PaymentTypeHandlers.agreementRows(request, SERVICE, false)));
        return info;
    }

    private static Map<String, Object> row(Request request, Object key)
    {
        Map<String, Object> row = request.getStore().first(TYPES, "entityKey", key, "customerKey", request.getCustomerKey());
        if (row == null)
        {
            throw Refusal.error("EntityValidation", "No inward payment type " + key);
        }
        return row;
    }

    private static TransferObject type(Request request, Object key)
    {
        Map<String, Object> row = row(request, key);
        Map<String, Object> values = new LinkedHashMap<String, Object>(row);
        values.remove("action");
        Map<String, Object> agreement = request.getStore().first(PaymentTypeHandlers.AGREEMENTS, "entityKey", row.get("agreementKey"));
        values.put("agreementName", agreement == null ? null : agreement.get("agreementName"));
        values.put("authProfileName", PaymentTypeHandlers.profileName(request.getStore(), row.get("authProfileKey")));
        values.put("endorseStatusCode", PaymentTypeHandlers.status(row));
        values.put("authoriseStatus", PaymentTypeHandlers.authoriseStatus(row));
        values.put("accountKeyValues", PaymentTypeHandlers.keys(row.get("accountKeyValues")));
        boolean pending = PaymentTypeHandlers.isPending(row);
        values.put("canAuthorise", pending);
        values.put("initiator", pending && PaymentTypeHandlers.user(request) != null && PaymentTypeHandlers.user(request).equals(row.get("lastUser")));
        values.put("hasDAPPermission", Boolean.TRUE);
        PaymentTypeCRUDTO type = Store.toBean(values, PaymentTypeCRUDTO.class);
        type.setPaymentTypeKey(String.valueOf(row.get("entityKey")));
        List<AccountInfoTO> accounts = new ArrayList<AccountInfoTO>();
        for (za.co.sb.payments.customerpaymenttypeservice.to.AccountInfoTO account : PaymentTypeHandlers.accountList(request.getStore(),
                PaymentTypeHandlers.keys(row.get("accountKeyValues"))).getAccounts())
        {
            accounts.add(Store.toBean(Store.toRow(account), AccountInfoTO.class));
        }
        AccountInfoListTO list = new AccountInfoListTO();
        list.setAccounts(accounts);
        type.setDebitAccountList(list);
        return type;
    }

    /** Stores a new inward payment type or the update (repair) of one; a name in use is refused (EntityValidation 400011). */
    private static TransferObject save(Request request)
    {
        PaymentTypeCRUDTO type = request.getTO();
        String name = type.getInwardPaymentTypeName();
        if (name == null || name.trim().isEmpty())
        {
            return PaymentsHandlers.result(PaymentsHandlers.issue("ERROR", "EntityValidation", "gERRmandatoryField", "name"));
        }
        for (Map<String, Object> other : typeRows(request))
        {
            if (name.trim().equalsIgnoreCase((String) other.get("inwardPaymentTypeName"))
                    && !String.valueOf(other.get("entityKey")).equals(type.getPaymentTypeKey()))
            {
                return PaymentsHandlers.result(PaymentsHandlers.issue("ERROR", "EntityValidation", "400011", name));
            }
        }
        Map<String, Object> values = Store.toRow(type);
        values.remove("action");
        values.remove("paymentTypeKey");
        values.values().removeIf(value -> value == null);
        values.put("inwardPaymentTypeName", name.trim());
        values.put("lastUser", PaymentTypeHandlers.user(request));
        values.put("authoriseStatus", "ACA");
        Map<String, Object> row;
        if (type.getPaymentTypeKey() == null || type.getPaymentTypeKey().isEmpty())
        {
            values.put("customerKey", request.getCustomerKey());
            values.put("endorseStatusCode", "C");
            row = request.getStore().insert(TYPES, values);
        }
        else
        {
            row = row(request, type.getPaymentTypeKey());
            String status = PaymentTypeHandlers.status(row);
            values.put("endorseStatusCode", "N".equals(status) ? "U" : status);
            row.putAll(values);
        }
        event(request, row, String.valueOf(row.get("endorseStatusCode")));
        return new ResultTO();
    }

    private static TransferObject delete(Request request)
    {
        PaymentTypeCRUDTO type = request.getTO();
        Map<String, Object> row = row(request, type.getPaymentTypeKey());
        if (PaymentTypeHandlers.isPending(row))
        {
            return PaymentsHandlers.result(PaymentsHandlers.issue("ERROR", "EntityValidation", "PAY_ERRtypeAwaitsAuthorisation",
                    row.get("inwardPaymentTypeName")));
        }
        row.put("endorseStatusCode", "D");
        row.put("authoriseStatus", "ACA");
        row.put("lastUser", PaymentTypeHandlers.user(request));
        event(request, row, "D");
        return new ResultTO();
    }

    /** Authorises, audits or declines the inward payment type (see PaymentTypeHandlers.applyDecision). */
    static TransferObject decideType(Request request, String decision, Object key)
    {
        Map<String, Object> row = row(request, key);
        String problem = PaymentTypeHandlers.decisionProblem(request, row, decision);
        if (problem != null)
        {
            return PaymentsHandlers.result(PaymentsHandlers.issue("ERROR", "StaticAuthorisation", problem, row.get("inwardPaymentTypeName")));
        }
        PaymentTypeHandlers.applyDecision(request.getStore(), TYPES, row, decision);
        event(request, row, "Decline".equals(decision) ? "X" : "Audit".equals(decision) ? "A" : "N");
        return new ResultTO();
    }

    private static void event(Request request, Map<String, Object> row, String action)
    {
        Map<String, Object> event = new LinkedHashMap<String, Object>();
        event.put("targetEntityType", ENTITY_TYPE);
        event.put("targetEntityKey", row.get("entityKey"));
        event.put("action", action);
        event.put("entityName", row.get("inwardPaymentTypeName"));
        event.put("entityType", ENTITY_TYPE);
        request.getStore().insert(BeneficiaryHandlers.EVENTS, event);
    }

    /** The customer's agreements of the queried banking service (inward payment types are set up on payment agreements). */
    private static TransferObject agreements(Request request)
    {
        AgreementQueryTO query = request.getTO();
        return agreementResult(PaymentTypeHandlers.agreementRows(request, query.getBankingService(), false));
    }

    private static AgreementResultTO agreementResult(List<Map<String, Object>> rows)
    {
        List<AgreementTO> agreements = new ArrayList<AgreementTO>();
        for (Map<String, Object> row : rows)
        {
            AgreementTO agreement = Store.toBean(row, AgreementTO.class);
            agreement.setAgreementKey(PaymentTypeHandlers.key(row));
            agreements.add(agreement);
        }
        AgreementResultTO result = new AgreementResultTO();
        result.setAgreements(agreements);
        return result;
    }

    private static TransferObject authProfiles(Request request)
    {
        List<AuthProfileInfoTO> profiles = new ArrayList<AuthProfileInfoTO>();
        for (Map<String, Object> row : request.getStore().find("authprofiles", "customerKey", request.getCustomerKey()))
        {
            AuthProfileInfoTO profile = Store.toBean(row, AuthProfileInfoTO.class);
            profile.setAuthProfileKey(PaymentTypeHandlers.key(row));
            profiles.add(profile);
        }
        AuthProfileInfoListTO list = new AuthProfileInfoListTO();
        list.setAuthProfiles(profiles);
        return list;
    }
}
