/*
 * This panel lets the user pick an ordering account, a service level and a value date for an
 * imported batch. populateAdditionalDetails loads the ordering accounts for a payment type key
 * through the flow controller, builds a third-party or collection instrument resolver from the
 * reply, and caches the account list per key. Picking a row in the account combo table fires a
 * listener that shows the row's currency and fills the service level combo from a per-account
 * cache, which is filled through the resolver and trimmed by user permissions. setBatchType must
 * be called before populateAdditionalDetails, because the server query and the choice of resolver
 * both read the batch type. Service levels can only be looked up after a fetch has built a
 * resolver.
 */
package za.co.sb.payments.client.view;

import java.awt.Dimension;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import javax.swing.JComponent;

import za.co.sb.cashmanutils.client_utils.Gap;
import za.co.sb.cashmanutils.common_utils.StringUtils;
import za.co.sb.core.client.authentication.AccessPermissionsSingleton;
import za.co.sb.core.client.components.border.SBI18NMandatoryTitledBorder;
import za.co.sb.core.client.components.calendar.SBCalendarTextField;
import za.co.sb.core.client.components.combobox.SBComboTable3;
import za.co.sb.core.client.components.combobox.SBJComboBox;
import za.co.sb.core.client.components.containers.FluentGridBagHelper;
import za.co.sb.core.client.components.field.SimpleFieldContainer;
import za.co.sb.core.client.components.label.SBI18NLabel;
import za.co.sb.core.client.components.label.SBLabel;
import za.co.sb.core.client.components.navigation.FlowFactory;
import za.co.sb.core.client.components.navigation.ScreenComponent;
import za.co.sb.core.client.components.table.SBTable3;
import za.co.sb.core.client.utils.timezone.SBTimeZones;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.transformer.DozerMapper;
import za.co.sb.payments.client.instrumentresolver.InstrumentFactory;
import za.co.sb.payments.common.utils.PaymentConstants;
import za.co.sb.payments.cva.utils.instrumentresolver.InstrumentResolverCollection;
import za.co.sb.payments.cva.utils.instrumentresolver.InstrumentResolverThirdParty;
import za.co.sb.payments.instructionservice.to.PaymentAccountQueryTO;
import za.co.sb.payments.instructionservice.to.SetupPaymentScreenTO;

/**
 * This panel captures the header information for a new Payment, for
 * example, Value date.
 */
public class ImportFileAdditionalDetailsPanel extends SimpleFieldContainer implements ScreenComponent {

    private static final long serialVersionUID = 3866855621189289250L;

    /**
     * Created lazily by getAccountNumberComboTable. Its action listener drives the currency label
     * and the service level combo.
     */
    private SBComboTable3 accountNumberComboTable;

    /** ServiceLevel ComboBox */
    private SBJComboBox serviceLevelCmbox;

    /** Transfer Currency */
    private SBLabel transferCurrency;

    /** SetupPaymentScreenTO */
    private SetupPaymentScreenTO setupPaymentScreenTO;

    /** InstrumentResolverThirdParty */
    private InstrumentResolverThirdParty instrumentResolverTPP;

    /** InstrumentResolverCollection */
    private InstrumentResolverCollection instrumentResolverCollection;

    /** Ordering Account Map */
    private Map<Long, List<Data>> orderingAccountMap;

    /** Payment type key the current instrument resolver was built for */
    private Long resolvedPaymentTypeKey;

    /** Service Level Map */
    private Map<Long, Set<String>> serviceLevelMap;

    /** Batch type, either third party payments or collections */
    private String batchType;

    /**
     * SYNCHRONISED and VALUE_DATED are compared with service level values in
     * filterServiceLevelSet. The three FAP_ constants are permission names passed to hasFap.
     */
    private static final String SYNCHRONISED = "Synchronised";
    private static final String VALUE_DATED = "Value dated";
    private static final String FAP_SYNCHRONISED = "SelfPaymentsThirdPartyPaymentSynchronised";
    private static final String FAP_VALUE_DATED = "SelfPaymentsThirdPartyPaymentValuedated";
    private static final String FAP_COLLECTION_VALUE_DATED = "CollectionsCollectionsValuedated";

    private SBI18NLabel valueDateLbl = null;

    private SBCalendarTextField valueDateTxt = null;

    /**
     * Constructor
     */
    public ImportFileAdditionalDetailsPanel() {
        // The layout step also creates both cache maps. setBatchType and populateAdditionalDetails
        // dereference those maps, so they rely on this constructor having run.
        initializeAndLayoutComponents();
    }

    public void initializeAndLayoutComponents() {

        setLayout(new GridBagLayout());

        FluentGridBagHelper helper = new FluentGridBagHelper(this);
        setBorder(new SBI18NMandatoryTitledBorder("PAY_INIadditionalDetails"));

        // The pay-from and collect-to captions are put in the same grid cell. toggleAccountLable
        // makes only one of them visible; the names given here are the ones findField looks up.
        helper.x(0).y(0).anchorNW().fillHoriz().weightX(1.0f).weightY(1.0f)
                .addSimpleField("payFromAccount", null, "PAY_INIpayFromAccount");
        helper.x(0).y(0).anchorNW().fillHoriz().weightX(1.0f).weightY(1.0f)
                .addSimpleField("collectToAccount", null, "PAY_INIcollectTOAccount");

        helper.x(1).y(0).anchorNW().fillNone().weightX(1.0f).weightY(1.0f)
                .add(new SBI18NLabel("PAY_INIserviceLevel"));
        helper.x(2).y(0).anchorNW().fillNone().weightX(1.0f).weightY(1.0f)
                .add(getValueDateLabel());
        helper.x(0).y(1).anchorNW().fillVert().weightX(1.0f).weightY(1.0f)
                .add(getAccountNumberComboTable());
        helper.x(1).y(1).anchorNW().fillVert().weightX(1.0f).weightY(1.0f)
                .add(getServiceLevelComboBox());
        helper.x(2).y(1).anchorNW().fillVert().weightX(1.0f).weightY(1.0f)
                .add(getValueDateCal());
        helper.newRow().add(new Gap(10));

        // Both maps are created after the components are laid out. Calling this method again
        // replaces the maps, which empties both caches.
        orderingAccountMap = new HashMap<>();
        serviceLevelMap = new HashMap<>();
    }

    @Override
    public Object fetchInitializationData() {
        // The panel loads no data of its own, so the navigation framework receives null.
        return null;
    }

    public void setInitializationDataOnScreen(Object dataFromFetch) {

    }

    public void notifyAction(String actionKey) {

    }

    /**
     * @return transferCurrency {@link SBLabel}
     */
    public SBLabel getTransferCurrencyValue() {

        // The account listener writes the selected row's currency here, and reset clears it.
        if (transferCurrency == null) {
            transferCurrency = new SBLabel();
        }
        return transferCurrency;
    }

    /**
     * @return serviceLevelCmbox {@link SBJComboBox}
     */
    public SBJComboBox getServiceLevelComboBox() {
        if (serviceLevelCmbox == null) {
            serviceLevelCmbox = new SBJComboBox();
            // Fixes the combo at 200x25 through the shared helper below.
            setStandard200Dimension(serviceLevelCmbox);
        }
        return serviceLevelCmbox;
    }

    public SBI18NLabel getValueDateLabel() {
        if (valueDateLbl == null) {
            valueDateLbl = new SBI18NLabel("PAY_INIvalueDate");
        }
        return valueDateLbl;
    }

    /**
     * @return sbCalendarTextField {@link SBCalendarTextField}
     */
    public SBCalendarTextField getValueDateCal() {
        if (valueDateTxt == null) {
            // Defaults to the current date in the server time zone, at the standard 100 size.
            valueDateTxt = new SBCalendarTextField(new Date(), SBTimeZones.SERVER);
            PaymentConstants.setStandard100Dimension(valueDateTxt);
        }
        return valueDateTxt;
    }

    /**
     * Populate Batch Details depending on the Payment Type Key selected
     * 
     * @param selectedPaymentTypeKey
     *            {@link Long} of the selected customer payment profile
     */
    public void populateAdditionalDetails(Long selectedPaymentTypeKey) {

        // Clear/Reset the previous data
        getAccountNumberComboTable().getScrollableTable().getSBTable3().removeAllRows();

        // A null key leaves the table empty, because it was cleared above and nothing is loaded.
        if (selectedPaymentTypeKey != null) {
            // Ordering accounts are fetched from the server again whenever the payment type key
            // differs from the one the current resolver was built for, or the batch type changed.
            if (!selectedPaymentTypeKey.equals(resolvedPaymentTypeKey)
                    || !orderingAccountMap.containsKey(selectedPaymentTypeKey)) {

                // Populate Ordering Account Map
                populateOrderingAccountMap(selectedPaymentTypeKey);
            }

            // Populate Table
            List<Data> accountDataList = orderingAccountMap.get(selectedPaymentTypeKey);
            // An empty account list leaves the table empty and changes no selection.
            if (!accountDataList.isEmpty()) {

                // Set data
                getAccountNumberComboTable().getScrollableTable().getSBTable3().setData(new ArrayList<>(accountDataList));

                // Auto select only if only 1 entry exists
                getAccountNumberComboTable().setSelectedRow(accountDataList.size() == 1 ? 0 : -1);
            }
        }
    }

    /**
     * @return accountNumberComboTable {@link SBComboTable3}
     */
    public SBComboTable3 getAccountNumberComboTable() {

        if (accountNumberComboTable == null) {

            // Starts with no rows. Rows are set later by populateAdditionalDetails.
            accountNumberComboTable =
                    new SBComboTable3(new ArrayList<>(), "pay_paymentsAccountTable.xml", 0, 6);

            // Only the account identity and currency columns are meant to stay visible. The status
            // and KYC columns are hidden.
            hideColumns(accountNumberComboTable.getScrollableTable().getSBTable3());

            setStandard200Dimension(accountNumberComboTable);

            accountNumberComboTable.addActionListener(new ActionListener() {

                @Override
                public void actionPerformed(ActionEvent e) {
                    final SBComboTable3 comboTable = (SBComboTable3) e.getSource();

                    // Service levels are cleared on every selection event, so levels from the
                    // previous account never stay in the combo.
                    getServiceLevelComboBox().removeAllItems();

                    // An index of -1 means no row is selected. The currency is blanked and the
                    // service level combo stays empty.
                    if (comboTable.getSelectedIndex() == -1) {

                        getTransferCurrencyValue().setText("");

                    } else {

                        getTransferCurrencyValue().setText(
                                (String) comboTable.getSelectedRowValues().get("CurrencyCode"));

                        // AccountID is passed on as a string and is parsed to a Long in
                        // populateServiceLevelComboBox.
                        populateServiceLevelComboBox((String) comboTable.getSelectedRowValues()
                                .get("AccountID"));
                    }
                }
            });
        }
        return accountNumberComboTable;
    }

    public void hideColumns(SBTable3 table) {

        // do not need to Show the next columns in Account Table
        table.hideColumn("KycLegalEntity");
        table.hideColumn("KycAccountFeed");
        table.hideColumn("DebitAllowed");
        table.hideColumn("CreditAllowed");
        table.hideColumn("AccountStatus");
        table.hideColumn("Pledged");
        table.hideColumn("StopDebitsOnly");
        table.hideColumn("StopAllActivities");
        table.hideColumn("Closed");
        table.hideColumn("OtherStatus");
    }


    /**
     * Sets the preferred, current, minimum and maximum sizes all to 200x25. A layout that honours
     * any of these sizes therefore keeps the component at that size.
     */
    public static void setStandard200Dimension(JComponent jComponent) {
        jComponent.setPreferredSize(new Dimension(200, 25));
        jComponent.setSize(new Dimension(200, 25));
        jComponent.setMinimumSize(new Dimension(200, 25));
        jComponent.setMaximumSize(new Dimension(200, 25));
    }

    /**
     * Get the raw list of Ordering Accounts from the server
     * 
     * @param selectedPaymentTypeKey
     * @return List of {@link Data}
     */
    private List<Data> fetchOrderingAccountList(Long selectedPaymentTypeKey) {

        PaymentAccountQueryTO queryTO = new PaymentAccountQueryTO();
        // The query asks for accounts with the credit indicator off, for this profile key and for
        // the current batch type as banking service name.
        queryTO.setCreditAccountsInd(false);
        queryTO.setCustomerPaymentProfileKey(selectedPaymentTypeKey);
        queryTO.setBankingServiceName(getBatchType());

        // The reply is kept in a field, and the resolver built below works from it.
        setupPaymentScreenTO =
                ((SetupPaymentScreenTO) FlowFactory.getInstance().getFlowController()
                        .getTO("TPPPaymentAccountList", queryTO));

        // Only the exact value "ThirdPartyPayment" builds the third-party resolver. Any other
        // batch type, including null, builds the collection resolver. Only the chosen resolver
        // field is replaced, and the other keeps its earlier value.
        if ("ThirdPartyPayment".equals(getBatchType())) {
            // Dozer copies the instruction-service TO into the common SetupPaymentScreenTO type
            // that the factory accepts.
            instrumentResolverTPP =
                    InstrumentFactory
                            .getInstrumentResolverThirdParty(DozerMapper
                                    .map(setupPaymentScreenTO,
                                            za.co.sb.payments.common.to.instruction.SetupPaymentScreenTO.class));
            return instrumentResolverTPP.getOrderingAccountsList();
        } else {
            instrumentResolverCollection =
                    InstrumentFactory
                            .getInstrumentResolverCollection(DozerMapper
                                    .map(setupPaymentScreenTO,
                                            za.co.sb.payments.common.to.instruction.SetupPaymentScreenTO.class));
            return instrumentResolverCollection.getOrderingAccountsList();
        }
    }

    /**
     * Populate Service Level Map with a Set of Service Level for the given key
     * 
     * @param accountId
     *            {@link Long} of the account the Service level relates to
     */
    private void populateServiceLevelMap(Long accountId) {

        // The set from the resolver is filtered in place and then cached, so later lookups for
        // this account skip the resolver.
        Set<String> serviceLevelSet = fetchServiceLevelForAccount(accountId);
        filterServiceLevelSet(serviceLevelSet);
        serviceLevelMap.put(accountId, serviceLevelSet);
    }

    private void filterServiceLevelSet(Set<String> serviceLevelSet) {
        // Values are removed through the iterator, because removing them from the set inside the
        // loop would throw ConcurrentModificationException.
        for (Iterator iterator = serviceLevelSet.iterator(); iterator.hasNext();) {
            final String serviceLevel = (String) iterator.next();
            // A switch on a String throws NullPointerException if the set holds a null. Values not
            // named in a case are always kept.
            switch (serviceLevel) {
                // "Urgent" and "AC" are always removed, whatever the permissions are.
                case "Urgent" :
                    iterator.remove();
                    break;

                case SYNCHRONISED :
                    // Synchronised is kept only if the user holds the synchronised permission.
                    if (!hasFap(FAP_SYNCHRONISED))
                        iterator.remove();
                    break;

                case VALUE_DATED :
                    // Value dated is removed for a third-party batch without its permission, or
                    // for a "Collection" batch without the collection permission. For any other
                    // batch type it is kept. For example, a "Collection" batch whose user has no
                    // permissions turns {Urgent, Value dated, Synchronised} into an empty set.
                    if (("ThirdPartyPayment".equals(getBatchType()) && !hasFap(FAP_VALUE_DATED))
                            || ("Collection".equals(getBatchType()) && !hasFap(FAP_COLLECTION_VALUE_DATED))) {
                        iterator.remove();
                    }
                    break;

                case "AC" :
                    iterator.remove();
                    break;
            }
        }
    }

    private boolean hasFap(String fap) {
        return AccessPermissionsSingleton.getInstance().hasPermission(fap);
    }

    /**
     * Retrieve the Service Level for a given accountId
     * 
     * @param accountId
     *            {@link Long} of the account the Service level relates to
     * @return {@link Set} of Service Level values
     */
    private Set<String> fetchServiceLevelForAccount(Long accountId) {

        // Currency and country come from the row that is selected now, not from accountId. This
        // method is therefore only correct while that account's row is selected, as it is when the
        // listener calls it.
        final String currency =
                (String) getAccountNumberComboTable().getSelectedRowValues().get("CurrencyCode");
        final String countryCode =
                (String) getAccountNumberComboTable().getSelectedRowValues().get("CountryCode");
        // Uses the same batch type test as the resolver fetch. Whichever resolver that fetch built
        // is the one used here.
        if ("ThirdPartyPayment".equals(getBatchType())) {
            return instrumentResolverTPP.getServiceLevelList(accountId, currency, countryCode,
                    false);
        } else {
            return instrumentResolverCollection.getServiceLevelList(accountId, currency,
                    countryCode);
        }
    }

    /**
     * Populate the orderingAccountMap with the {@link List} of
     * {@link Data} for the given customer payment profile key
     * 
     * @param selectedPaymentTypeKey
     */
    private void populateOrderingAccountMap(Long selectedPaymentTypeKey) {

        // The list is fetched before any state changes. If the fetch throws, the key, the service
        // level cache and the account map all stay as they were.
        List<Data> accountDataList = fetchOrderingAccountList(selectedPaymentTypeKey);
        resolvedPaymentTypeKey = selectedPaymentTypeKey;
        // Cached service levels came from the resolver that was just replaced, so they are dropped
        // to force new lookups.
        serviceLevelMap.clear();
        orderingAccountMap.put(selectedPaymentTypeKey, accountDataList);
    }

    private void populateServiceLevelComboBox(String accountIdstr) {
        // A blank id adds nothing, which leaves the combo empty after the listener cleared it.
        if (!StringUtils.isBlank(accountIdstr)) {
            // Throws NumberFormatException if the AccountID cell is not a whole number.
            final Long accountId = Long.valueOf(accountIdstr);
            // The cache is keyed by account id and emptied whenever the resolver is built again.
            if (!serviceLevelMap.containsKey(accountId)) {
                // Populate Service Level Map
                populateServiceLevelMap(accountId);
            }

            // Items are added in the iteration order of the set the resolver returned.
            for (String serviceLevel : serviceLevelMap.get(accountId)) {
                getServiceLevelComboBox().addItem(serviceLevel);
            }
        }
    }

    /**
     * Clears the selection state and the error marks, but keeps both caches and the batch type.
     * The value date keeps its current value.
     */
    public void reset() {
        getTransferCurrencyValue().setText("");
        getAccountNumberComboTable().getScrollableTable().getSBTable3().removeAllRows();
        getAccountNumberComboTable().setSelectedRow(-1);
        getServiceLevelComboBox().removeAllItems();

        getAccountNumberComboTable().resetError();
        getServiceLevelComboBox().resetError();
        getValueDateCal().resetError();
    }

    public String getBatchType() {
        return batchType;
    }

    public void setBatchType(String batchType) {
        // Objects.equals lets a null batch type be compared safely. Only a real change clears the
        // account cache. The next populateAdditionalDetails then fails its containsKey test and
        // fetches again, and that fetch also clears the service level cache.
        if (!Objects.equals(this.batchType, batchType)) {
            orderingAccountMap.clear();
        }
        this.batchType = batchType;
    }

    /**
     * true shows the collect-to caption and hides pay-from; false does the opposite. The two
     * captions share one cell.
     */
    public void toggleAccountLable(boolean enable) {
        findField("payFromAccount").setVisible(!enable);
        findField("collectToAccount").setVisible(enable);
    }

}
