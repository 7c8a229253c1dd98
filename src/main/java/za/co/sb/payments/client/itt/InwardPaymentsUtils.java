/*
 * Static helpers for the inward payments screens, none of which call a backend. The class holds
 * data keys, flow action names, permission names, status codes and localized status labels. The
 * localized labels are looked up once through Internationalizer when the class loads, and later
 * comparisons use those stored strings. retrieveStatus turns a displayed status label into its
 * short code, and fireRateRequestTypeAction turns a rate request label into a flow action. The
 * other helpers turn null into text, format amounts and currency codes, compare dates by calendar
 * day only, and tidy the FX details on a transfer object in place.
 */
package za.co.sb.payments.client.itt;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.logging.Logger;

import za.co.sb.core.client.components.dialog.SBI18NDisplayDialog;
import za.co.sb.core.client.components.navigation.FlowFactory;
import za.co.sb.core.client.components.navigation.SBMessage;
import za.co.sb.core.client.internationalizer.Internationalizer;
import za.co.sb.core.client.logging.factory.LoggerFactory;
import za.co.sb.payments.common.utils.payments.instructions.PreBookDealRealTimeAssister;
import za.co.sb.payments.inwardpaymentsservice.cva.to.InwardPaymentsTO;
import za.co.sb.payments.inwardpaymentsservice.cva.to.TransactionExchangeRateCRUDTO;
import za.co.sb.platform.common.utils.currency.CurrencyDetails;

/**
 * This util class is using manage component ITT and offer all static method which has no backend related invocation.
 */
public class InwardPaymentsUtils {
    /**
     * Keys that name fields in table rows and screen data. For example, a row's account number and
     * account currency are read under ACCOUNT_NUMBER and ACCOUNT_CURRENCY.
     */
    public static final String TRANSACTION_REFERENCE = "TransactionReference";
    public static final String TRANSACTION_ID = "TransactionId";
    public static final String ACCOUNT_NUMBER = "AccountNumber";
    public static final String ACCOUNT_CURRENCY = "Accountcurrency";
    public static final String BIC_SWIFT = "BicSwift";
    public static final String SORT_CODE = "SortCode";
    public static final String TRANSFER_AMOUNT = "TransferAmount";
    public static final String CREDIT_AMOUNT = "CreditAmount";
    public static final String TRANSFER_CURRENCY = "TransferCurrency";
    public static final String REMITTER = "Remitter";
    public static final String AMOUNT = "Amount";
    public static final String CURRENCY = "Currency";
    public static final String DATE_RECEIVED = "DateReceived";
    public static final String VALUE_DATE = "ValueDate";
    public static final String STATUS = "Status";
    public static final String SWIFT_MESSAGE = "SwiftMessage";
    public static final String TRANSACTION_ADVICE = "TransactionAdvice";
    public static final String BALANCE_OF_PAYMENT = "BalanceOfPayment";
    public static final String RATE_REQUEST_TYPE = "RateRequestType";
    public static final String COMPLIANCE_TYPE = "ComplianceType";
    public static final String BENEFICIARY_REFERENCE = "BeneficiaryReference";
    public static final String DATE_AND_TIME = "DateTime";
    public static final String USER_NAME = "UserName";
    public static final String EVENT = "Event";
    public static final String DESCRIPTION = "Description";
    public static final String CURRENCY_DETAILS = "CurrencyDetails";
    /**
     * Action names passed to the flow controller. DECLINE_INWARD_TRANSACTION and
     * DECLINE_TRANSACTION_ACTION hold the same string, so a controller receiving either one sees
     * the same action.
     */
    public static final String STOP_PAYMENT_ACTION = "StopPayment";
    public static final String STOP_INWARD_TRANSACTION = "stopInwardPayment";
    public static final String DECLINE_INWARD_TRANSACTION = "DeclineTransaction";
    public static final String AUDIT_PAYMENT_ACTION = "InwardAuditreport";
    public static final String REPAIR_ACTION = "Repair";
    public static final String AUTHORISE_ACTION = "Authorise";
    public static final String DECLINE_ACTION = "Decline";
    public static final String UPDATE_ACTION = "Update";
    public static final String BACK_TO_LIST_ACTION = "BackToList";
    public static final String PRINT_AUDIT_ACTION = "PrintAudit";
    public static final String PRINT_AUDIT_FINAL_ACTION = "FinalPrintAudit";
    public static final String EXPORT_AUDIT_ACTION = "ExportAudit";
    public static final String VIEW_BALANCE_OF_PAYMENT_ACTION = "ViewBalanceOfPayment";
    public static final String VIEW_CURRENCY_DETAILS_ACTION = "ViewCurrencyDetails";
    public static final String UPDATE_SUBMIT_ACTION = "UpdateSubmit";
    public static final String REPAIR_SUBMIT_ACTION = "RepairSubmit";
    public static final String EDIT_CURRENCY_DETAILS_ACTION = "EditCurrencyDetails";
    public static final String RESET_ACTION = "Reset";
    public static final String DECLINE_TRANSACTION_ACTION = "DeclineTransaction";
    public static final String INWARD_PAYMENT_TYPE = "InwardPaymentType";
    public static final String INWARD_PAYMENT_TYPE_KEY = "InwardPaymentTypeKey";
    public static final String INWARD_TRANSACTION = "inwardTransaction";
    public static final String DOMESTIC_ACCOUNT_NUMBER = "DomesticAccountNumber";
    public static final String BIC_CODE = "BicCode";
    public static final String CURRENCY_CODE = "CurrencyCode";
    public static final String ACCOUNT_NAME = "AccountName";
    public static final String COUNTRY_CODE = "CountryCode";
    public static final String EXPIRY_DATE = "ExpiryDate";
    /**
     * These labels are resolved at class initialization. retrieveStatus matches incoming display
     * text against them, ignoring case, so the text must match what Internationalizer returned at
     * that moment.
     */
    public static final String AWAITING_CUSTOMER_AUDIT = Internationalizer.getInstance().retrieveValue("INIawaitingUserAudit");
    public static final String AWAITING_CUSTOMER_REPAIR = Internationalizer.getInstance().retrieveValue("INIawaitingCustomerRepair");
    public static final String FULLY_AUTHORISED = Internationalizer.getInstance().retrieveValue("INIfullyAuthorised");
    public static final String PENDING_AUTHORISATION = Internationalizer.getInstance().retrieveValue("INIinstructionCodeAA");
    public static final String PARTIALLY_AUTHORISED = Internationalizer.getInstance().retrieveValue("INIpartiallyAuthorised");
    public static final String NEW_INWARD_PAYMENT = Internationalizer.getInstance().retrieveValue("INInewInwardPayment");
    public static final String WAREHOUSED = Internationalizer.getInstance().retrieveValue("INIinstructionCodeWA");
    public static final String EXPIRED = Internationalizer.getInstance().retrieveValue("INITransactionExpired");
    public static final String DELIVERY_FAILED = Internationalizer.getInstance().retrieveValue("INITransactionDeliveryFailed");
    public static final String SUCCESSFULLY_PROCESSED = Internationalizer.getInstance().retrieveValue("INISuccessfullyProcessed");
    public static final String SUBMITTED = Internationalizer.getInstance().retrieveValue("INIrecallSubmitted");
    public static final String CANCELLED = Internationalizer.getInstance().retrieveValue("INIcancelled");
    public static final String FUNDS_RETURNED = Internationalizer.getInstance().retrieveValue("INIfundsReturned");
    public static final String ALL = Internationalizer.getInstance().retrieveValue("INIall");
    /**
     * PREBOOKED_COMBO_DEAL_ACTION is both the text that fireRateRequestTypeAction matches and the
     * action it fires. The other three names are fired only after a match on their localized
     * labels.
     */
    public static final String PREBOOKED_DEAL_ACTION = "PrebookedDeal";
    public static final String EXCHANGE_RATE_INFORMATION_ACTION = "ExchangeRateInformation";
    public static final String REQUSET_FOR_QUOTE_ACTION = "RequestForQuote";
    public static final String PREBOOKED_COMBO_DEAL_ACTION = "PreBookComboScreen";
    public static final String PREBOOKED_DEAL = Internationalizer.getInstance().retrieveValue("INIprebookedDeal");
    public static final String INDICATIVE_RATE = Internationalizer.getInstance().retrieveValue("INIindicativeRate");
    public static final String EXCHANGE_RATE_INFORMATION = Internationalizer.getInstance().retrieveValue("INIexhangeRateInformation");
    public static final String REQUEST_FOR_QUOTE = Internationalizer.getInstance().retrieveValue("INIrequestForQuote");
    public static final String VIEW = Internationalizer.getInstance().retrieveValue("INIview");
    public static final String RATESOURCE_RTR = "RTR";
    public static final String RATESOURCE_FFX = "FFX";
    public static final String RATESOURCE_FXC = "FXC";
    /**
     * Permission names are the prefix "InwardPaymentsInwardPayments" followed by a feature name,
     * the same shape that PayToTableComboRenderer builds for its rate request type checks.
     */
    public static final String FAP_AUDIT = "InwardPaymentsInwardPaymentsAudit";
    public static final String FAP_AUTHORISE = "InwardPaymentsInwardPaymentsAuthorise";
    public static final String FAP_STOP= "InwardPaymentsInwardPaymentsStop";
    /**
     * Short status codes that go with the labels above. retrieveStatus can return AI, CR, AA, RC,
     * WA, TE, DFF, TS, PW, RJ and FR. It never returns PARTIALLY_AUTHORISED_CODE or REPAIRED_CODE,
     * because no branch maps to them.
     */
    public static final String PENDING_AUTHORISATION_CODE = "AA";
    public static final String AWAITING_CUST_REPAIR_CODE = "CR";
    public static final String WAREHOUSED_CODE = "WA";
    public static final String RECEIVED_CODE = "RC";
    public static final String AWAITING_USER_AUDIT_CODE = "AI";
    public static final String PARTIALLY_AUTHORISED_CODE = "PA";
    public static final String ZAR_CURRENCY = "ZAR";
    public static final String ACCOUNTKEY = "CreditAccountKey";
    public static final String REPAIRED_CODE = "RD";
    public static final String EXPIRED_CODE = "TE";
    public static final String SUCCESSFULLY_PROCESSED_CODE ="TS";
    public static final String SUBMITTED_CODE = "PW";
    public static final String CANCELLED_CODE = "RJ";
    public static final String FUNDS_RETURNED_CODE = "FR";
    public static final String DELIVERY_FAILED_CODE = "DFF";
    public static final String RECEIVED_AMOUNT = "ReceivedAmount";
    public static final String CONTACT_NUM = "555012345";
    public static final String INWARD_PAYMENT_ACCOUNT = "InwardPaymentAccount";
    public static final String DOUBLE_CLICK_ACCOUNT = "DoubleClickAccount";

    private static final Logger log = LoggerFactory.getLoggerComponent().getLogger(InwardPaymentsUtils.class.getName());
    /**
     * RETURN_FUNDS_TO_SENDER_ACTION and RETURN_FUNDS_TO_SENDER hold the same string.
     */
    public static final String RETURN_FUNDS_TO_SENDER_ACTION = "ReturnFundsToSender";
    public static final String RETURN_FUNDS_TO_SENDER = "ReturnFundsToSender";
    /**
     * Unlike the labels above, these are unresolved Internationalizer keys, passed as they are to
     * code that looks them up itself.
     */
    public static final String G_ERR_MANDATORY_FIELD = "gERRmandatoryField";
    public static final String INI_REASON ="INIreason";
    public static final String INI_SUBMIT = "INIsubmit";
    public static final String INI_CANCEL = "INIcancel";
    public static final String BACK_TO_SCREEN = "backToScreen";
    /**
     * Resolved at class load, like the other labels.
     */
    public static final String DISPLAY_UPON_FINALAUDIT = Internationalizer.getInstance().retrieveValue("INIdisplayUponFinalAudit");
    public static final String RETURN_FUNDS_TO_SENDER_ACTION_FAP = "InwardPaymentsInwardPaymentsReturnToSender";


    /**
     * Private constructor to prevent users from constructing the class.
     */
    private InwardPaymentsUtils() {
    }

    /**
     * Method which fire action associate with the specific rate request type.
     * @param selectedRateRequestType
     */
    public static void fireRateRequestTypeAction(String selectedRateRequestType) {
        // A null selection fires nothing. So does text that matches no branch. Matching ignores
        // case and stops at the first branch that fits. For example, text equal to the
        // PREBOOKED_DEAL label fires "PrebookedDeal".
        if (selectedRateRequestType != null) {
            if (InwardPaymentsUtils.PREBOOKED_DEAL.equalsIgnoreCase(selectedRateRequestType)) {
                FlowFactory.getInstance().getFlowController().fireAction(InwardPaymentsUtils.PREBOOKED_DEAL_ACTION);
            } else if (InwardPaymentsUtils.EXCHANGE_RATE_INFORMATION.equalsIgnoreCase(selectedRateRequestType)) {
                FlowFactory.getInstance().getFlowController().fireAction(InwardPaymentsUtils.EXCHANGE_RATE_INFORMATION_ACTION);
            } else if (InwardPaymentsUtils.REQUEST_FOR_QUOTE.equalsIgnoreCase(selectedRateRequestType)) {
                FlowFactory.getInstance().getFlowController().fireAction(InwardPaymentsUtils.REQUSET_FOR_QUOTE_ACTION);
            } else if (InwardPaymentsUtils.PREBOOKED_COMBO_DEAL_ACTION.equalsIgnoreCase(selectedRateRequestType)) {
                // This branch compares against the raw action name, not a localized label, so a
                // caller must pass "PreBookComboScreen" itself to reach it.
                FlowFactory.getInstance().getFlowController().fireAction(InwardPaymentsUtils.PREBOOKED_COMBO_DEAL_ACTION);
            }
        }
    }

    /**
     * Method to check if field value is null and return corresponding value
     * @param object
     * @return
     */
    public static String checkNullAndConvertToString(Object object) {
        // Null gives an empty string rather than the text "null". Any other object goes through
        // String.valueOf, so a BigDecimal 12.50 gives "12.50".
        String value = "";

        if (object != null) {
            value = String.valueOf(object);
        }

        return value;
    }

    /**
     * Method to set status text into code value
     * @param statusData
     * @return
     */
    public static String retrieveStatus(String statusData){

        // Empty string is returned when nothing matches, and that includes null input, because
        // equalsIgnoreCase(null) is false. Branches are tried in order, so if two labels resolve
        // to the same text, the earlier code wins. For example, text equal to the WAREHOUSED label
        // gives "WA".
        String status = "";

        if (InwardPaymentsUtils.AWAITING_CUSTOMER_AUDIT.equalsIgnoreCase(statusData)) {
            status = InwardPaymentsUtils.AWAITING_USER_AUDIT_CODE;
        } else if (InwardPaymentsUtils.AWAITING_CUSTOMER_REPAIR.equalsIgnoreCase(statusData)) {
            status = InwardPaymentsUtils.AWAITING_CUST_REPAIR_CODE;
        } else if (InwardPaymentsUtils.PENDING_AUTHORISATION.equalsIgnoreCase(statusData)) {
            status = InwardPaymentsUtils.PENDING_AUTHORISATION_CODE;
        } else if (InwardPaymentsUtils.NEW_INWARD_PAYMENT.equalsIgnoreCase(statusData)) {
            status = InwardPaymentsUtils.RECEIVED_CODE;
        } else if (InwardPaymentsUtils.WAREHOUSED.equalsIgnoreCase(statusData)) {
            status = InwardPaymentsUtils.WAREHOUSED_CODE;
        } else if (InwardPaymentsUtils.EXPIRED.equalsIgnoreCase(statusData)) {
            status = InwardPaymentsUtils.EXPIRED_CODE;
        } else if (InwardPaymentsUtils.DELIVERY_FAILED.equalsIgnoreCase(statusData)) {
            status = InwardPaymentsUtils.DELIVERY_FAILED_CODE;
        } else if (InwardPaymentsUtils.SUCCESSFULLY_PROCESSED.equalsIgnoreCase(statusData)) {
            status = InwardPaymentsUtils.SUCCESSFULLY_PROCESSED_CODE;
        } else if (InwardPaymentsUtils.SUBMITTED.equalsIgnoreCase(statusData)) {
            status = InwardPaymentsUtils.SUBMITTED_CODE;
        } else if (InwardPaymentsUtils.CANCELLED.equalsIgnoreCase(statusData)) {
            status = InwardPaymentsUtils.CANCELLED_CODE;
        } else if (InwardPaymentsUtils.FUNDS_RETURNED.equalsIgnoreCase(statusData)) {
            status = InwardPaymentsUtils.FUNDS_RETURNED_CODE;
        }

        return status;
    }

    /**
     * Get the formatter to format yyyy/MM/dd style dates.
     * @return a new yyyy/MM/dd date formatter.
     */
    public static SimpleDateFormat getDateFormat() {
        // A fresh formatter is built on every call, so callers never share one SimpleDateFormat,
        // which is not thread-safe.
        return new SimpleDateFormat("yyyy/MM/dd");
    }

    /**
     * Wraps the currency code in parentheses: "ZAR" becomes "(ZAR)". Null becomes "()" through
     * checkNullAndConvertToString.
     */
    public static String getIttformattedCurrency(String currency) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("(").append(checkNullAndConvertToString(currency)).append(")");
        return stringBuilder.toString();
    }

    /**
     * While an FX rate is pending, the amount is shown as "-". Otherwise it is the
     * locale-formatted amount from CurrencyDetails, then a space and the bracketed code, for
     * example the formatted 1000 followed by " (USD)".
     */
    public static String getFormattedCreditAmount(BigDecimal amount,String currency,boolean isFxPending){

        String formattedCreditAmt = "-";

        if (!isFxPending) {
            formattedCreditAmt = CurrencyDetails.getInstance().getFormattedAmount(Internationalizer.getInstance().getLocale(), checkNullAndConvertToString(amount), currency);
            formattedCreditAmt = formattedCreditAmt + " " + getIttformattedCurrency(currency);
        }

        return  formattedCreditAmt;
    }

    /**
     * Only when the value date falls on a later calendar day than the expiry date, this shows a
     * warning dialog with a single OK option. It returns true only if that dialog returns index 0,
     * and false in every other case. expDateMilliSecs is unboxed by new Date(long), so a null
     * value throws before any check. The expiry date is formatted as yyyy/MM/dd for the message
     * parameter even when no dialog is shown.
     */
    public static boolean checkValueDatePastExp(Date valueDate, Long expDateMilliSecs) {
        String[] options = { "INIok" };
        String[] params = {checkNullAndConvertToString(InwardPaymentsUtils.getDateFormat().format(new Date(expDateMilliSecs)))};
        if(isDateInThePastIgnoringTime(valueDate,new Date(expDateMilliSecs))) {
            SBMessage message = new SBMessage(SBMessage.WARNING_MESSAGE,"PAY_ERRvalueDatePastExpiry",params);
            int returnValue = SBI18NDisplayDialog.showI18NOptionsDialog(message,"INIwarning",-1,2,options);
            if(returnValue == 0){
                return true;
            }
        }
        return false;
    }
    /**
     * This method strips the hours, minutes, seconds and milliseconds from the dates, then compares the 2 given dates and returns a
     * boolean value indicating whether the value date is after the expiry date.
     * <p>
     *
     * @param valDate
     *            Value date of the instruction
     * @param expDate
     *            Expiry date of the instruction
     * @return boolean value {TRUE, FALSE}.
     */
    public static boolean isDateInThePastIgnoringTime(Date valDate, Date expDate) {

        // Both dates are cut to midnight before comparing, so only the day counts. A value date at
        // 09:00 on the day after expiry gives true. A value date at 23:59 on the expiry day, with
        // expiry at 00:01, gives false.
        Date valueDate = getDateWithoutTimeUsingCalendar(valDate);
        Date expiryDate = getDateWithoutTimeUsingCalendar(expDate);

        if (valueDate.after(expiryDate)) {
            return true;
        }

        return false;
    }

    /**
     * Return's true if the given selected date is the same as or later than the todays date ignoring time
     * @param selectedDate
     * @param todayDate
     * @return
     */
    public static boolean isDateSelectedSameToTodayDateIgnoringTime(Date selectedDate, Date todayDate){
        // Date.compareTo returns a negative, zero or positive value, so "> -1" means zero or
        // above: the same calendar day or later is true. Selected 08:00 and today 17:00 on one day
        // compare equal and give true.
        if(getDateWithoutTimeUsingCalendar(selectedDate).compareTo(getDateWithoutTimeUsingCalendar(todayDate))>-1){
            return true;
        }
        else{
            return false;
        }
    }

    /**
     * Calendar method to get the date excluding time and return a new date initiated with the date submitted. Which has Hours, minutes, seconds and milli seconds set to ZERO.
     * <p>
     *
     * @param date
     *            Date to be initiated into another object.
     * @return Date newly initialized date with only the date attribute specified in the input date.
     */
    public static Date getDateWithoutTimeUsingCalendar(Date date) {
        // Calendar.getInstance uses the JVM default time zone, so "midnight" and the day boundary
        // both follow that zone. The same instant can fall on different days under different
        // default zones.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime();
    }

    /**
     * Changes each exchange rate entry in place: a null cover number gets a placeholder, then the
     * utilized amount is replaced through setupPrecision. A null list is skipped. Each element is
     * dereferenced, so elements must not be null.
     */
    public static void setFXDetails(InwardPaymentsTO inwardPaymentsTO) {
        List<TransactionExchangeRateCRUDTO> exchangeRateList = inwardPaymentsTO.getTransactionExchangeRateList();
        if (exchangeRateList != null) {
            for (TransactionExchangeRateCRUDTO transactionExchangeRateCRUDTO : exchangeRateList) {
                InwardPaymentsUtils.setCoverNumber(transactionExchangeRateCRUDTO);
                InwardPaymentsUtils.setUtilizationAmount(transactionExchangeRateCRUDTO);
            }
        }
    }

    public static void setUtilizationAmount(TransactionExchangeRateCRUDTO transactionExchangeRateCRUDTO) {
        // The stored utilized amount is overwritten with whatever
        // PreBookDealRealTimeAssister.setupPrecision returns for it, so repeated calls pass an
        // already adjusted value back in.
        transactionExchangeRateCRUDTO.setUtilizedAmount(PreBookDealRealTimeAssister.setupPrecision(transactionExchangeRateCRUDTO.getUtilizedAmount()));
    }

    /**
     * Only null is replaced. An existing cover number, even an empty string, stays as it is.
     */
    public static void setCoverNumber(TransactionExchangeRateCRUDTO transactionExchangeRateCRUDTO) {
        //Checks if cover number is null. If the cover number is null the awaiting cover number is set
        if (transactionExchangeRateCRUDTO.getFecNumber() == null) {
            transactionExchangeRateCRUDTO.setFecNumber(Internationalizer.getInstance().retrieveValue("INIawaitingCoverNumberShort"));
        }
    }



}
