/*
 * Answers the requests of the InwardPaymentTypeBean and InwardPaymentsBean methods from the store.
 * It reads and writes each customer's rows in the inwardpaymenttypes, inwardpayments and
 * inwardpaymentaudits tables, and reads agreements, profiles and accounts through the other
 * handler classes. register maps each bean method to a static handler; several of these are
 * lambdas that pass in a request field or a fixed set of status codes. Saving or deleting a type
 * sets its authoriseStatus to ACA and writes an event row, and decideType, which register does not
 * map, applies a decision through PaymentTypeHandlers. In this file a payment's status changes
 * only in update and act: each checks the current status first and then writes an audit row, which
 * auditTrail and auditReport later read back.
 */
package za.co.sb.stubs.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import za.co.sb.core.common.to.EntityKeyQueryTO;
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
import za.co.sb.payments.instructionservice.to.InwardPaymentAccountListTO;
import za.co.sb.payments.inwardpaymentsservice.cva.to.ITTMultiCurrencyAccDetailsListTO;
import za.co.sb.payments.inwardpaymentsservice.cva.to.ITTMultiCurrencyAccDetailsTO;
import za.co.sb.payments.inwardpaymentsservice.cva.to.ITTTransactionDetailTO;
import za.co.sb.payments.inwardpaymentsservice.cva.to.InwardPayActionCRUDTO;
import za.co.sb.payments.inwardpaymentsservice.cva.to.InwardPayActionResultTO;
import za.co.sb.payments.inwardpaymentsservice.cva.to.InwardPaymentSwiftMessageTO;
import za.co.sb.payments.inwardpaymentsservice.cva.to.InwardPaymentsCRUDTO;
import za.co.sb.payments.inwardpaymentsservice.cva.to.InwardPaymentsListTO;
import za.co.sb.payments.inwardpaymentsservice.cva.to.InwardPaymentsQueryTO;
import za.co.sb.payments.inwardpaymentsservice.cva.to.InwardPaymentsReportTO;
import za.co.sb.payments.inwardpaymentsservice.cva.to.InwardPaymentsTO;
import za.co.sb.payments.inwardpaymentsservice.cva.to.InwardTransactionAuditListTO;
import za.co.sb.payments.inwardpaymentsservice.cva.to.InwardTransactionAuditTO;
import za.co.sb.payments.inwardpaymentsservice.cva.to.PaymentAccountTO;
import za.co.sb.payments.inwardpaymentsservice.cva.to.SetupPaymentScreenTO;

/**
 * Stands in for the server's inward payment type services and inward payment (ITT) services: the
 * customer's inward payment types (inwardpaymenttypes) listed, shown, saved (awaiting authorisation),
 * deleted, authorised and declined, with their agreements and authorisation profiles; and the inward
 * payments the bank received for the customer (inwardpayments) searched, shown with their SWIFT
 * message, advice and audit trail (inwardpaymentaudits), updated, authorised, audited, declined,
 * stopped and returned to the sender.
 */
public class InwardPaymentHandlers implements Handlers
{
    static final String TYPES = "inwardpaymenttypes";
    static final String ENTITY_TYPE = "za.co.sb.payments.domain.InwardPaymentType";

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
        String payments = "InwardPaymentsBean";
        server.on(payments, "fetchInwardPaymentsList", InwardPaymentHandlers::payments);
        server.on(payments, "fetchInwardPaymentAccountList", InwardPaymentHandlers::creditAccounts);
        server.on(payments, "fetchInwardPaymentDetails", request -> payment(request, ((InwardPaymentsQueryTO) request.getTO()).getTransactionId()));
        server.on(payments, "fetchITTTransactionDetails", InwardPaymentHandlers::advice);
        server.on(payments, "LimitCheckITT", InwardPaymentHandlers::canAuthorise);
        server.on(payments, "getAuditTrailITT", request -> auditTrail(request.getStore(), ((EntityKeyQueryTO) request.getTO()).getEntityKey()));
        server.on(payments, "fetchInwardTransactionTypeList", InwardPaymentHandlers::typesForAccount);
        server.on(payments, "fetchITTMultiCurrencyAccounts", InwardPaymentHandlers::typeAccounts);
        server.on(payments, "UpdateInwardPayment", InwardPaymentHandlers::update);
        server.on(payments, "AuthoriseInwardPayment", request -> act(request, "Authorisation", "PW", "AA"));
        server.on(payments, "AuditInwardPayment", request -> act(request, "Audit", "AA", "AI"));
        server.on(payments, "DeclineInwardPayment", request -> act(request, "Decline", "CR", "AA", "AI"));
        server.on(payments, "StopInwardPayment", request -> act(request, "Stop", "RJ", "RC", "CR", "AA", "AI", "WA"));
        server.on(payments, "ReturnFundsInwardPayment", request -> act(request, "ReturnFunds", "FR", "RC", "CR", "AA", "AI"));
        server.on(payments, "InwardPaymentSwiftMessage", InwardPaymentHandlers::swiftMessage);
        server.on(payments, "InwardPaymentAuditReport", InwardPaymentHandlers::auditReport);
    }

    // ------------------------------------------------------------------ inward payment types

    private static List<Map<String, Object>> typeRows(Request request)
    {
        return request.getStore().find(TYPES, "customerKey", request.getCustomerKey());
    }

    private static TransferObject types(Request request)
    {
        List<InwardPaymentTypeTO> types = new ArrayList<InwardPaymentTypeTO>();
        Map<Object, Map<String, Object>> agreements = new LinkedHashMap<Object, Map<String, Object>>();
        for (Map<String, Object> row : typeRows(request))
        {
            InwardPaymentTypeTO type = Store.toBean(row, InwardPaymentTypeTO.class);
            type.setInwardPaymentTypeKey(PaymentTypeHandlers.key(row));
            type.setStatusCode(PaymentTypeHandlers.status(row));
            type.setAuthoriseStatus(PaymentTypeHandlers.authoriseStatus(row));
            Map<String, Object> agreement = request.getStore().first(PaymentTypeHandlers.AGREEMENTS, "entityKey", row.get("agreementKey"));
            type.setServiceAgreementName(agreement == null ? null : (String) agreement.get("agreementName"));
            if (agreement != null)
            {
                agreements.put(agreement.get("entityKey"), agreement);
            }
            types.add(type);
        }
        InwardPaymentTypeListTO list = new InwardPaymentTypeListTO();
        list.setInwardPaymentTypeList(types);
        InwardPaymentTypeListInfoTO info = new InwardPaymentTypeListInfoTO();
        info.setInwardPaymentTypeList(list);
        // the list filters by the agreements its types are filed under
        info.setAgreementListTO(agreementResult(new ArrayList<Map<String, Object>>(agreements.values())));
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

    // ------------------------------------------------------------------ inward payments

    private static final String PAYMENTS = "inwardpayments";
    private static final String AUDITS = "inwardpaymentaudits";

    /** The customer's inward payments matching the query: status codes, reference part, account, received between the dates. */
    private static TransferObject payments(Request request)
    {
        InwardPaymentsQueryTO query = request.getTO();
        List<String> statuses = query.getStatus() == null ? null : java.util.Arrays.asList(query.getStatus().split(","));
        List<InwardPaymentsTO> payments = new ArrayList<InwardPaymentsTO>();
        for (Map<String, Object> row : request.getStore().find(PAYMENTS, "customerKey", request.getCustomerKey(), "accountNumber",
                query.getAccountNumber()))
        {
            java.util.Date received = PaymentsHandlers.date(row.get("dateReceived"));
            if ((statuses == null || statuses.contains(row.get("status")))
                    && (query.getTransactionReference() == null
                            || String.valueOf(row.get("transactionReference")).toLowerCase().contains(query.getTransactionReference().trim().toLowerCase()))
                    && (query.getFromDate() == null || !received.before(day(query.getFromDate(), 0)))
                    && (query.getToDate() == null || received.before(day(query.getToDate(), 1))))
            {
                payments.add(paymentTO(request.getStore(), row));
            }
        }
        InwardPaymentsListTO list = new InwardPaymentsListTO();
        list.setInwardPaymentsTOList(payments);
        return list;
    }

    private static java.util.Date day(java.util.Date date, int plusDays)
    {
        java.util.Calendar day = java.util.Calendar.getInstance(Store.ZONE);
        day.setTime(Store.day(date));
        day.add(java.util.Calendar.DAY_OF_MONTH, plusDays);
        return day.getTime();
    }

    private static Map<String, Object> paymentRow(Request request, Object transactionId)
    {
        Map<String, Object> row = request.getStore().first(PAYMENTS, "entityKey", transactionId, "customerKey", request.getCustomerKey());
        if (row == null)
        {
            throw Refusal.error("InwardPayments", "No inward payment " + transactionId);
        }
        return row;
    }

    /** A stored payment with its dates, its type's name and its SWIFT message. */
    private static InwardPaymentsTO paymentTO(Store store, Map<String, Object> row)
    {
        Map<String, Object> values = new LinkedHashMap<String, Object>(row);
        for (String date : new String[] { "dateReceived", "valueDate" })
        {
            values.put(date, PaymentsHandlers.date(row.get(date)));
        }
        values.remove("expiryDate");
        InwardPaymentsTO payment = Store.toBean(values, InwardPaymentsTO.class);
        payment.setTransactionId(PaymentTypeHandlers.key(row));
        payment.setExpiryDate(new java.sql.Timestamp(PaymentsHandlers.date(row.get("expiryDate")).getTime()));
        payment.setCurrencyCode((String) row.get("currency"));
        Map<String, Object> type = store.first(TYPES, "entityKey", row.get("inwardPaymentTypeKey"));
        payment.setInwardPaymentType(type == null ? null : (String) type.get("inwardPaymentTypeName"));
        payment.setSwiftContent("<swiftContent>" + swift(payment) + "</swiftContent>");
        return payment;
    }

    /** The MT103 fields of the payment as the bank received it. */
    private static String swift(InwardPaymentsTO payment)
    {
        return ":20:" + payment.getTransactionReference() + "\n:23B:CRED\n:32A:"
                + Store.format("yyMMdd").format(payment.getValueDate()) + payment.getTransferCurrency()
                + payment.getTransferAmount() + "\n:50K:" + payment.getOrderingCustomerDetails() + "\n:52A:" + payment.getOrderingInstitution()
                + "\n:59:/" + payment.getBeneficiaryCustomerAccount() + "\n:70:" + payment.getBeneficiaryReference() + "\n:71A:"
                + payment.getDetailsOfCharges();
    }

    private static TransferObject payment(Request request, Object transactionId)
    {
        return paymentTO(request.getStore(), paymentRow(request, transactionId));
    }

    /** The customer's accounts that inward payments are credited to. */
    private static TransferObject creditAccounts(Request request)
    {
        List<PaymentAccountTO> accounts = new ArrayList<PaymentAccountTO>();
        for (Map<String, Object> account : request.getStore().find("accounts", "customerKey", request.getCustomerKey()))
        {
            Map<String, Object> row = PaymentsHandlers.accountRow(request.getStore(), account);
            row.put("accountID", account.get("entityKey"));
            accounts.add(Store.toBean(row, PaymentAccountTO.class));
        }
        InwardPaymentAccountListTO list = new InwardPaymentAccountListTO();
        list.setCreditAccountList(accounts);
        list.setInstrumentList(Store.toBeans(request.getStore().rows("ittinstruments"), za.co.sb.payments.common.to.instruction.InstrumentTO.class));
        SetupPaymentScreenTO setup = new SetupPaymentScreenTO();
        setup.setInwardPaymentAccountListTO(list);
        return setup;
    }

    /** The transaction advice of the payment: a one-page PDF of its details. */
    private static TransferObject advice(Request request)
    {
        InwardPaymentsTO payment = (InwardPaymentsTO) payment(request, ((InwardPaymentsQueryTO) request.getTO()).getTransactionId());
        ITTTransactionDetailTO detail = new ITTTransactionDetailTO();
        if ("Y".equals(payment.getTransactionAdvice()))
        {
            detail.setPaymentAdviceObject(pdf("Transaction advice " + payment.getTransactionReference(), "Received: "
                    + payment.getDateReceived(), "From: " + payment.getRemitter(), "Amount: " + payment.getTransferCurrency() + " "
                    + payment.getTransferAmount(), "To account: " + payment.getAccountNumber(), "Status: " + payment.getStatus()));
        }
        return detail;
    }

    /** A minimal PDF document with one page showing the lines. */
    static byte[] pdf(String... lines)
    {
        StringBuilder text = new StringBuilder("BT /F1 11 Tf 50 780 Td 14 TL");
        for (String line : lines)
        {
            text.append(" (").append(line.replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)")).append(") '");
        }
        text.append(" ET");
        String[] objects = { "<< /Type /Catalog /Pages 2 0 R >>", "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
            "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Resources << /Font << /F1 5 0 R >> >> /Contents 4 0 R >>",
            "<< /Length " + text.length() + " >>\nstream\n" + text + "\nendstream", "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>" };
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        StringBuilder xref = new StringBuilder("xref\n0 " + (objects.length + 1) + "\n0000000000 65535 f \n");
        for (int i = 0; i < objects.length; i++)
        {
            xref.append(String.format("%010d 00000 n \n", pdf.length()));
            pdf.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int start = pdf.length();
        pdf.append(xref).append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R >>\nstartxref\n").append(start).append("\n%%EOF\n");
        return pdf.toString().getBytes(java.nio.charset.StandardCharsets.ISO_8859_1);
    }

    /** The user may authorise or decline a payment awaiting authorisation that someone else captured, with the authorise permission. */
    private static TransferObject canAuthorise(Request request)
    {
        Map<String, Object> row = paymentRow(request, ((InwardPayActionCRUDTO) request.getTO()).getTransactionId());
        InwardPayActionResultTO result = new InwardPayActionResultTO();
        result.setCanAuthorise("AA".equals(row.get("status")) && request.getUser() != null
                && !request.getUser().get("userName").equals(row.get("lastUser"))
                && request.getStore().first("profiles", "profile", request.getUser().get("profile"), "fap", "InwardPaymentsInwardPaymentsAuthorise") != null);
        return result;
    }

    static TransferObject auditTrail(Store store, Object transactionId)
    {
        List<InwardTransactionAuditTO> audits = new ArrayList<InwardTransactionAuditTO>();
        for (Map<String, Object> row : store.find(AUDITS, "transactionId", transactionId))
        {
            Map<String, Object> values = new LinkedHashMap<String, Object>(row);
            values.put("auditEventTimeStamp", PaymentsHandlers.date(row.get("auditEventTimeStamp")).getTime());
            // user keys are stored as "U1001"; the trail carries the number
            String userKey = row.get("customerUserKey") == null ? "" : String.valueOf(row.get("customerUserKey")).replaceAll("\\D", "");
            values.put("customerUserKey", userKey.isEmpty() ? null : Long.valueOf(userKey));
            // the details screen shows an entry that has a message, worded from i18n/ittaudit.properties
            values.put("messageDomain", "ittaudit");
            values.put("auditMessage", row.get("auditEvent"));
            InwardTransactionAuditTO audit = Store.toBean(values, InwardTransactionAuditTO.class);
            audit.setAuditEventParameters(new String[] { String.valueOf(row.get("customerUserName")), String.valueOf(row.get("reason")) });
            audits.add(audit);
        }
        InwardTransactionAuditListTO list = new InwardTransactionAuditListTO();
        list.setInwardTransactionAuditTOs(audits);
        return list;
    }

    /** The active inward payment types whose accounts include the payment's account. */
    private static TransferObject typesForAccount(Request request)
    {
        Object accountKey = accountKey(request, ((InwardPaymentsQueryTO) request.getTO()).getAccountNumber());
        List<za.co.sb.payments.inwardpaymentsservice.cva.to.InwardPaymentTypeTO> types = new ArrayList<za.co.sb.payments.inwardpaymentsservice.cva.to.InwardPaymentTypeTO>();
        for (Map<String, Object> row : typeRows(request))
        {
            if ("N".equals(PaymentTypeHandlers.status(row)) && PaymentTypeHandlers.keys(row.get("accountKeyValues")).contains(accountKey))
            {
                za.co.sb.payments.inwardpaymentsservice.cva.to.InwardPaymentTypeTO type = new za.co.sb.payments.inwardpaymentsservice.cva.to.InwardPaymentTypeTO();
                type.setInwardPaymentTypeKey(String.valueOf(row.get("entityKey")));
                type.setInwardPaymentTypeName((String) row.get("inwardPaymentTypeName"));
                types.add(type);
            }
        }
        za.co.sb.payments.inwardpaymentsservice.cva.to.InwardPaymentTypeListTO list = new za.co.sb.payments.inwardpaymentsservice.cva.to.InwardPaymentTypeListTO();
        list.setList(types);
        return list;
    }

    private static Long accountKey(Request request, String accountNumber)
    {
        Map<String, Object> account = request.getStore().first("accounts", "accountNumber", accountNumber, "customerKey", request.getCustomerKey());
        return account == null ? null : PaymentTypeHandlers.key(account);
    }

    /** The accounts of the type with the payment's account number, one per currency. */
    private static TransferObject typeAccounts(Request request)
    {
        InwardPaymentsQueryTO query = request.getTO();
        Map<String, Object> type = request.getStore().first(TYPES, "entityKey", query.getInwardPaymentTypeKey());
        List<ITTMultiCurrencyAccDetailsTO> accounts = new ArrayList<ITTMultiCurrencyAccDetailsTO>();
        for (Long key : PaymentTypeHandlers.keys(type == null ? null : type.get("accountKeyValues")))
        {
            Map<String, Object> account = request.getStore().first("accounts", "entityKey", key);
            if (account != null && account.get("accountNumber").equals(query.getAccountNumber()))
            {
                ITTMultiCurrencyAccDetailsTO details = new ITTMultiCurrencyAccDetailsTO();
                details.setAccountNumber((String) account.get("accountNumber"));
                details.setCurrency((String) account.get("currencyCode"));
                accounts.add(details);
            }
        }
        ITTMultiCurrencyAccDetailsListTO list = new ITTMultiCurrencyAccDetailsListTO();
        list.setMultiCurrencyAccDetailsListTO(accounts);
        return list;
    }

    /** Stores the customer's processing details of a new payment (or the repair of a declined one); it then awaits authorisation. */
    private static TransferObject update(Request request)
    {
        InwardPaymentsCRUDTO crud = request.getTO();
        Map<String, Object> row = paymentRow(request, crud.getTransactionId());
        if (!"RC".equals(row.get("status")) && !"CR".equals(row.get("status")))
        {
            return PaymentsHandlers.result(PaymentsHandlers.issue("ERROR", "InwardPayments", "PAY_ERRinwardPaymentNotUpdatable", row.get("transactionReference")));
        }
        if (crud.getInwardPaymentTypeKey() == null)
        {
            return PaymentsHandlers.result(PaymentsHandlers.issue("ERROR", "InwardPayments", "gERRmandatoryField", "inwardPaymentType"));
        }
        String event = "CR".equals(row.get("status")) ? "Repair" : "Update";
        Map<String, Object> values = Store.toRow(crud);
        values.remove("action");
        values.remove("transactionId");
        values.values().removeIf(value -> value == null);
        row.putAll(values);
        // a type that enforces auditing sends the payment to audit before authorisation
        Map<String, Object> type = request.getStore().first(TYPES, "entityKey", row.get("inwardPaymentTypeKey"));
        row.put("status", type != null && "Y".equals(type.get("enforceAuditing")) ? "AI" : "AA");
        row.put("lastUser", PaymentTypeHandlers.user(request));
        audit(request, row, event, null);
        return new ResultTO();
    }

    /** Moves a payment in one of the allowed statuses to the new status and writes the audit event. */
    private static TransferObject act(Request request, String event, String status, String... allowed)
    {
        InwardPaymentsCRUDTO crud = request.getTO();
        Map<String, Object> row = paymentRow(request, crud.getTransactionId());
        if (!java.util.Arrays.asList(allowed).contains(row.get("status")))
        {
            return PaymentsHandlers.result(PaymentsHandlers.issue("ERROR", "InwardPayments", "PAY_ERRinwardPaymentStatusChanged", row.get("transactionReference")));
        }
        if ("Authorisation".equals(event) && PaymentTypeHandlers.user(request) != null && PaymentTypeHandlers.user(request).equals(row.get("lastUser")))
        {
            return PaymentsHandlers.result(PaymentsHandlers.issue("ERROR", "InwardPayments", "gMSGauthoriseDisableForInitiator", row.get("transactionReference")));
        }
        row.put("status", status);
        String reason = crud.getReturnFundsReason() != null ? crud.getReturnFundsReason() : crud.getReason();
        if (reason != null)
        {
            row.put("Decline".equals(event) ? "reasonForRepair" : "reason", reason);
        }
        audit(request, row, event, reason);
        return new ResultTO();
    }

    private static void audit(Request request, Map<String, Object> row, String event, String reason)
    {
        Map<String, Object> audit = new LinkedHashMap<String, Object>();
        audit.put("transactionId", row.get("entityKey"));
        audit.put("auditEvent", event);
        audit.put("auditEventTimeStamp", Long.valueOf(System.currentTimeMillis()));
        audit.put("customerUserKey", request.getUser() == null ? null : request.getUser().get("userKey"));
        audit.put("customerUserName", PaymentTypeHandlers.user(request));
        audit.put("messageKey", "PAY_INIinwardPayment" + event);
        audit.put("reason", reason);
        request.getStore().insert(AUDITS, audit);
    }

    /** The SWIFT message of the stored payment the screen shows (by reference). */
    private static TransferObject swiftMessage(Request request)
    {
        InwardPaymentSwiftMessageTO shown = request.getTO();
        Map<String, Object> row = request.getStore().first(PAYMENTS, "transactionReference", shown.getTransactionReference(), "customerKey",
                request.getCustomerKey());
        if (row == null)
        {
            throw Refusal.error("InwardPayments", "No inward payment " + shown.getTransactionReference());
        }
        InwardPaymentsTO payment = paymentTO(request.getStore(), row);
        InwardPaymentSwiftMessageTO message = Store.toBean(Store.toRow(payment), InwardPaymentSwiftMessageTO.class);
        message.setSwiftContent(swift(payment));
        return message;
    }

    /** The audit report of the stored payment: its details and who captured, audited and authorised it. */
    private static TransferObject auditReport(Request request)
    {
        InwardPaymentsReportTO shown = request.getTO();
        InwardPaymentsTO payment = (InwardPaymentsTO) payment(request, shown.getTransactionId());
        InwardPaymentsReportTO report = Store.toBean(Store.toRow(payment), InwardPaymentsReportTO.class);
        report.setAccountNo(payment.getAccountNumber());
        List<String> capturers = new ArrayList<String>();
        List<String> authorisers = new ArrayList<String>();
        List<String> auditors = new ArrayList<String>();
        for (InwardTransactionAuditTO audit : ((InwardTransactionAuditListTO) auditTrail(request.getStore(), shown.getTransactionId()))
                .getInwardTransactionAuditTOs())
        {
            List<String> users = "Authorisation".equals(audit.getAuditEvent()) ? authorisers : "Audit".equals(audit.getAuditEvent()) ? auditors
                    : "Update".equals(audit.getAuditEvent()) || "Repair".equals(audit.getAuditEvent()) ? capturers : null;
            if (users != null && audit.getCustomerUserName() != null)
            {
                users.add(audit.getCustomerUserName());
            }
        }
        report.setCapturerName(capturers.isEmpty() ? null : capturers.get(capturers.size() - 1));
        report.setAuthorizers(String.join("\n", authorisers));
        report.setFinalAutorizer(authorisers.isEmpty() ? null : authorisers.get(authorisers.size() - 1));
        report.setAuditorsName(auditors.isEmpty() ? shown.getAuditorsName() : String.join("\n", auditors));
        return report;
    }
}
