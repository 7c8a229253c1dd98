/*
 * Shows the customer's payment types in a searchable table, built on the list screen it extends.
 * fetchInitializationData and doSearch each send an AgreementQueryTO for the manual-entry banking
 * service through the flow controller. Each also records whether any returned payment type is the
 * default host-to-host one. fetchInitializationData further decides whether the host-to-host
 * column is shown, from whether the H2H agreement list is non-empty. setInitializationDataOnScreen
 * reads that flag to toggle the column, then fills the search panel's agreements and the table
 * rows. getFilters turns the search panel's name and agreement fields into case-insensitive regex
 * row filters.
 */
package za.co.sb.payments.client.paymenttypes.view;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.RowFilter;

import za.co.sb.cashmanutils.to.TypeCastTransferObject;
import za.co.sb.core.client.components.button.SBNavButton;
import za.co.sb.core.client.components.navigation.FlowFactory;
import za.co.sb.core.client.components.utility.RegexUtility;
import za.co.sb.core.client.internationalizer.Internationalizer;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.ListTransferObject;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;
import za.co.sb.payments.customerpaymenttypeservice.to.AgreementQueryTO;
import za.co.sb.payments.customerpaymenttypeservice.to.AgreementResultTO;
import za.co.sb.payments.customerpaymenttypeservice.to.PaymentTypeCRUDTO;
import za.co.sb.payments.customerpaymenttypeservice.to.PaymentTypeListInfoTO;
import za.co.sb.payments.customerpaymenttypeservice.to.PaymentTypeListTO;
import za.co.sb.payments.customerpaymenttypeservice.to.PaymentTypeTO;

@SuppressWarnings("serial")
public class PaymentTypeListView extends CustPaymentTypeListView

{
    /**
     * Caption key handed out by getLblCustPaymentType for the payment type name label.
     */
    private final String    INI_PAYMENT_TYPE_NAME                = "PAY_INIpaymentTypeName";

    /**
     * These seven constants go to the superclass constructor as model name, search caption, table
     * definition, banking service and two column keys, in that order.
     */
    private static final String PAYMENT_TYPE_TABLE_NAME               = "pay_CVAPaymentTypeListTable.xml";
    private static final String CVA_PAYMENT_TYPES                     = "CVAPaymentTypes";
    private static final String INI_SEARCH_PAYMENT_TYPES              = "PAY_INIsearchPaymentTypes";
    private static final String INI_CREATE_PAYMENT_TYPE               = "PAY_INIcreatePaymentType";
    private static final String MANUAL_ENTRY_SERVICE_NAME             = "ThirdPartyPayment";
    private static final String NAME_COLUMN_KEY                       = "PaymentTypeName";
    private static final String DOUBLE_ACTION_COLUMN_KEY              = "PaymentTypeKey";



    /** FAP */
    private static final String FAP_CUSTADMIN_PAYMENT_TYPE_CREATE     = "SelfAdminPaymentTypeCreate";

    /**
     * Built lazily by getBtnCreate and reused on every later call.
     */
    private SBNavButton         createButton                         = null;
    /**
     * Set only through its setter and reset to null by each notifyAction.
     */
    private PaymentTypeCRUDTO updatedPaymentTypeCRUDTO       = null;

    /**
     * Column key that getFilters uses to locate the name column; it has the same value as
     * NAME_COLUMN_KEY.
     */
    private static final String PAYMENT_TYPE_NAME          = "PaymentTypeName";


    public PaymentTypeListView()
    {
        super(CVA_PAYMENT_TYPES, INI_SEARCH_PAYMENT_TYPES, PAYMENT_TYPE_TABLE_NAME,
                MANUAL_ENTRY_SERVICE_NAME, NAME_COLUMN_KEY, DOUBLE_ACTION_COLUMN_KEY);
    }



    @Override
    protected String getLblCustPaymentType() {
        return INI_PAYMENT_TYPE_NAME;
    }

    @Override
    protected SBNavButton getBtnCreate()
    {
        // Created once, with a one-element list holding the FAP key.
        if (createButton == null)
        {
            List<String> fapsList = new ArrayList<String>();
            fapsList.add(FAP_CUSTADMIN_PAYMENT_TYPE_CREATE);
            createButton = new SBNavButton("Create", INI_CREATE_PAYMENT_TYPE,
                    fapsList);
        }

        return createButton;
    }



    @Override
    public Object fetchInitializationData()
    {
        // The default-H2H flag is cleared before the query, so a true value left by an earlier
        // fetch cannot survive when the new result has no default.
        resetScreen();
        // Ustawia flage na false
        setHasDefaultH2H(false);
        AgreementQueryTO agreementQueryTO = new AgreementQueryTO();
        agreementQueryTO.setBankingService(manualEntryServiceName);
        // One flow-controller call returns the H2H agreements, the other agreements and the
        // payment type list together.
        PaymentTypeListInfoTO paymentTypeInfoTO = (PaymentTypeListInfoTO) TypeCastTransferObject
                .typeCast(FlowFactory.getInstance().getFlowController()
                        .getTO(modelName, agreementQueryTO));
        // Wywolanie danych z listy H2H
        AgreementResultTO agreementListH2HTO = paymentTypeInfoTO.getAgreementListH2HTO();

        // The H2H column is shown only if at least one H2H agreement came back; a null result, a
        // null list or an empty list all hide it.
        boolean bool = (agreementListH2HTO != null) && (agreementListH2HTO.getAgreements() != null)
                && (agreementListH2HTO.getAgreements().size() > 0);

        setShowH2H(bool);

        PaymentTypeListTO paymentTypeListTO = paymentTypeInfoTO.getPaymentTypeList();

        // The scan stops at the first default type, and the flag stays false when the list is null
        // or empty. Example: with three types where only the second is the default, the flag
        // becomes true after two iterations.
        if ((paymentTypeListTO != null) && (paymentTypeListTO.getPaymentTypeList() != null)
                && (paymentTypeListTO.getPaymentTypeList().size() > 0))
        {
                Iterator it = paymentTypeListTO.getList().iterator();

            while (it.hasNext())
            {
                PaymentTypeTO to = (PaymentTypeTO) it.next();

                if (to.isDefaultCustomerHostToHost())
                {
                    setHasDefaultH2H(true);

                    break;
                }
            }
        }

        return paymentTypeInfoTO;
    }


    @Override
    public void setInitializationDataOnScreen(Object dataFromFetch)
    {
        // Relies on the showH2H flag set by the preceding fetch, so the fetch must run before this
        // method.
        if (isShowH2H())
        {
            getCustPaymtTypeTable().getSBTable3().showColumn(
                    "DefaultCustomerHostToHost");
        }
        else
        {
            getCustPaymtTypeTable().getSBTable3().hideColumn(
                    "DefaultCustomerHostToHost");
        }

        // Null data shows the no-results message and disables print and export. Non-null data with
        // an empty list leaves the table and both buttons as they were.
        if (dataFromFetch != null)
        {
            PaymentTypeListInfoTO paymentTypeInfoTO = (PaymentTypeListInfoTO) TypeCastTransferObject
                    .typeCast(dataFromFetch);

            AgreementResultTO agreementListTO = paymentTypeInfoTO.getAgreementListTO();

            // The agreements are handed to the search panel whenever the list is non-null, even if
            // it is empty.
            if ((agreementListTO != null) && (agreementListTO.getAgreements() != null))
            {
                getCustPaymtTypeListSearchPanel().setServiceAgreements(
                        agreementListTO.getAgreements());
            }

            PaymentTypeListTO paymentTypeListTO = paymentTypeInfoTO.getPaymentTypeList();

            // The list is stored even when it is null, replacing any earlier one.
            setReportTypeListTO(paymentTypeListTO);

            if ((paymentTypeListTO != null) && (paymentTypeListTO.getPaymentTypeList() != null)
                    && (paymentTypeListTO.getPaymentTypeList().size() > 0))
            {
                // The rows come from getDataList, which also sets each type's display status.
                getCustPaymtTypeTable().getSBTable3().getTableModel()
                        .setData(getDataList((ListTransferObject) paymentTypeListTO));

                getPrintBtn().setEnabled(true);
                getExportBtn().setEnabled(true);
            }
        }
        else
        {
            showInformationMessage("gMSGnoMatchingResults");

            getPrintBtn().setEnabled(false);
            getExportBtn().setEnabled(false);
        }
    }



    /**
     * Converts each PaymentTypeTO into one Data row, in list order. Before converting, it writes
     * into the TO a display status that the superclass derives from the status code and the
     * authorise status, so the passed TOs are changed in place.
     */
    @Override
    protected List<Data> getDataList(ListTransferObject<TransferObject> object)
    {
        List<Data> paymentTypeDataList = new ArrayList();
        // The cast goes through Object because the generic ListTransferObject type cannot be cast
        // straight to PaymentTypeListTO.
        PaymentTypeListTO listTO = (PaymentTypeListTO) (Object) object;
        Iterator i8nIterator = listTO.getPaymentTypeList().iterator();

        while (i8nIterator.hasNext())
        {
            PaymentTypeTO paymentTypeTO = (PaymentTypeTO)i8nIterator.next();
            paymentTypeTO.setDisplayStatus(super.getI8nDisplayStatus(paymentTypeTO.getStatusCode(),
                    paymentTypeTO.getAuthoriseStatus()));
            paymentTypeDataList.add(TransferObjectUtil.returnAsData(paymentTypeTO));
        }

        return paymentTypeDataList;
    }



    public PaymentTypeCRUDTO getUpdatedPaymentTypeCRUDTO()
    {
        return updatedPaymentTypeCRUDTO;
    }

    public void setUpdatedPaymentTypeCRUDTO(PaymentTypeCRUDTO updatedPaymentTypeCRUDTO)
    {
        this.updatedPaymentTypeCRUDTO = updatedPaymentTypeCRUDTO;
    }



    @Override
    public void setNotifyReturnDataOnScreen(String originalActionKey, Object dataFromFetch)
    {
        // Both arguments are ignored: the screen is refreshed by fetching through the superclass's
        // fetchInitializationData and redrawing with the result.
        Object res = super.fetchInitializationData();
        setInitializationDataOnScreen(res);
    }



    @Override
    public void notifyAction(String action)
    {
        // Cleared before delegating, so an update held from an earlier action does not carry into
        // this one.
        updatedPaymentTypeCRUDTO = null;

        super.notifyAction(action);
    }

    @Override
    public void initializeScreen() {

    }



    @Override
    public ArrayList getFilters() {
        // Both column indexes come from the table model's column definitions, looked up by key.
        int columnIndex = getCustPaymtTypeTable().getSBTable3().getTableModel()
                .getColumnDefinitionIndex(PAYMENT_TYPE_NAME);

        int serviceAgreementNameColIndex = getCustPaymtTypeTable().getSBTable3().getTableModel()
                .getColumnDefinitionIndex("ServiceAgreementName");

        ArrayList filters = new ArrayList();
        String filterCriteria = null;
        // "(?i)" makes the match case-insensitive and ".{0,}" accepts any leading text. For
        // example, typing "sal" matches a row named "Monthly Salaries".
        String regEx = "(?i).{0,}";

        // A blank or whitespace-only name adds no name filter. The untrimmed text is what gets
        // appended to the pattern.
        if (!getCustPaymtTypeListSearchPanel().getTxtCustPaymentType().getText().trim().equals("")) {

            filterCriteria = RegexUtility.quoteReplacement(getCustPaymtTypeListSearchPanel().getTxtCustPaymentType().getText());

            filters.add(RowFilter.regexFilter(regEx + filterCriteria, columnIndex));
        }

        // No agreement filter is added when the selection is null, blank, or equal to the
        // localized "INIall" value.
        if ((getCustPaymtTypeListSearchPanel().getServiceAgreementName() != null)
                && !getCustPaymtTypeListSearchPanel().getServiceAgreementName().trim().equals(
                "")
                && !getCustPaymtTypeListSearchPanel().getServiceAgreementName().equals(
                Internationalizer.getInstance().retrieveValue("INIall"))) {
            filterCriteria = RegexUtility.quoteReplacement(getCustPaymtTypeListSearchPanel().getServiceAgreementName());

            filters.add(RowFilter.regexFilter(regEx + filterCriteria,
                    serviceAgreementNameColIndex));
        }

        // Holds zero, one or two filters, depending on which fields apply.
        return filters;
    }



    /**
     * Sends the same query as fetchInitializationData and re-derives the default-H2H flag and the
     * stored report list. It leaves the showH2H flag unchanged and returns the result uncast.
     */
    @Override
    protected TransferObject doSearch() {

        this.setHasDefaultH2H(false);

        AgreementQueryTO agreementQueryTO = new AgreementQueryTO();
        agreementQueryTO.setBankingService(manualEntryServiceName);

        TransferObject result = FlowFactory.getInstance().getFlowController().getTO(
                modelName, agreementQueryTO);
        PaymentTypeListInfoTO paymentTypeInfoTO = (PaymentTypeListInfoTO) TypeCastTransferObject
                .typeCast(result);
        PaymentTypeListTO paymentTypeListTO = paymentTypeInfoTO.getPaymentTypeList();

        setReportTypeListTO(paymentTypeListTO);

        if ((paymentTypeListTO != null) && (paymentTypeListTO.getPaymentTypeList() != null)
                && (paymentTypeListTO.getPaymentTypeList().size() > 0)) {
            Iterator it = paymentTypeListTO.getList().iterator();

            while (it.hasNext()) {
                PaymentTypeTO to = (PaymentTypeTO) it.next();

                if (to.isDefaultCustomerHostToHost()) {
                    setHasDefaultH2H(true);

                    break;
                }
            }
        }


        return result;
    }


}
