package za.co.sb.payments.client.debtors.view;

import java.awt.GridBagLayout;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import za.co.sb.core.client.authentication.UserSingleton;
import za.co.sb.core.client.components.border.SBI18NTitledBorder;
import za.co.sb.core.client.components.button.SBNavButton;
import za.co.sb.core.client.components.containers.FluentGridBagHelper;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.field.FillBehavior;
import za.co.sb.core.client.components.navigation.FlowFactory;
import za.co.sb.core.client.components.navigation.SBMessage;
import za.co.sb.core.client.components.navigation.ScreenComponent;
import za.co.sb.core.client.components.table.lazyloading.SBScrollableLazyTable;
import za.co.sb.core.client.components.table.paging.PagingTableOwner;
import za.co.sb.core.client.utils.timezone.DateConverter2;
import za.co.sb.core.client.utils.timezone.SBTimeZones;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.ListQueryTransferObject;
import za.co.sb.payments.debtorservice.to.CounterPartyListTO;
import za.co.sb.payments.debtorservice.to.DebtorDetailTO;
import za.co.sb.payments.debtorservice.to.DebtorQueryTO;

/**
 * This screen displays the Debtors Unused list.
 */
public class DebtorUnusedListView extends SBPanel implements ScreenComponent, PagingTableOwner {
    private static final long serialVersionUID = -1690091173696428908L;
    private SBScrollableLazyTable scrollableLazyTable;
    private SBNavButton exportBtn = null;
    private SBNavButton printBtn = null;

    private static final String UNLINKED_UNUSED_TABLE_DESCRIPTOR = "pay_unusedDebtorList.xml";

    private SBPanel btnPanel = null;
    private CounterPartyListTO counterPartyListTO = null;
    private SBI18NTitledBorder unusableDebtorList = new SBI18NTitledBorder("PAY_INIunusableDebtorList");
    private String counterPartyName = null;
    private Long selectedDebtorKey = null;

    private String mainPath = null;
    private DebtorQueryTO debtorQueryTO = new DebtorQueryTO();

    /**
     * Default Constructor of DebtorUnusedListView class.
     */
    public DebtorUnusedListView() {
        initialize();
    }

    /**
     * <ul>
     * <li>This method is used to generate the UI components of DebtorUnusedListView
     * </ul>
     * </ul>
     */
    public void initialize() {
        this.setLayout(new GridBagLayout());
        this.setBorder(unusableDebtorList);
        FluentGridBagHelper helper = new FluentGridBagHelper(this);

        // Adding scrollable table to the main Screen
        helper.x(0).y(0).insets(5, 10, 5, 10).fillBoth().weightX(1.0F).weightY(0.9F).anchorNW().add(getScrollableLazyTable());
        // Adding Buttons panel to the main Screen
        helper.x(0).y(1).insets(5, 10, 5, 10).anchorNW().weightX(1.0F).weightY(0.0F).fillHoriz().add(getbtnPanel());
    }

    /**
     * <ul>
     * <li>This method is used to generate the scrollableLazyTable
     * </ul>
     * </ul>
     * 
     * @return scrollableLazyTable
     */
    public SBScrollableLazyTable getScrollableLazyTable() {
        if (scrollableLazyTable == null) {
            // The table layout comes from a descriptor on the context class path. This view is
            // passed as the paging owner, which supplies the filter, model key and row pre-parsing
            // below.
            scrollableLazyTable = new SBScrollableLazyTable(Thread.currentThread().getContextClassLoader().getResourceAsStream(UNLINKED_UNUSED_TABLE_DESCRIPTOR), this);

        }
        return scrollableLazyTable;
    }

    /**
     * <ul>
     * <li>This method is used to generate btnPanel
     * </ul>
     * </ul>
     * 
     * @return btnPanel
     */
    public SBPanel getbtnPanel() {
        if (btnPanel == null) {
            btnPanel = new SBPanel();
            btnPanel.setLayout(new GridBagLayout());
            FluentGridBagHelper helper = new FluentGridBagHelper(btnPanel);
            // Add Export button for exporting the Table data into files
            helper.x(0).y(0).insets(5, 5, 5, 5).anchorNE().weightX(1.0F).weightY(0.0F).addSimpleField("Export", getExportBtn(), false, FillBehavior.NONE, null);
            // Add Print button for Printing the Table data
            helper.x(1).y(0).insets(5, 5, 5, 5).anchorNE().weightX(0.0F).weightY(0.0F).addSimpleField("Print", getPrintBtn(), false, FillBehavior.NONE, null);
        }
        return btnPanel;

    }

    /**
     * <ul>
     * <li>This method is used to generate export button
     * </ul>
     * </ul>
     * 
     * @return export button
     */
    public SBNavButton getExportBtn() {
        if (exportBtn == null) {
            exportBtn = new SBNavButton("export", "PAY_INIexport");
        }
        return exportBtn;
    }

    /**
     * <ul>
     * <li>This method is used to generate print button
     * </ul>
     * </ul>
     * 
     * @return print button
     */
    public SBNavButton getPrintBtn() {
        if (printBtn == null) {
            printBtn = new SBNavButton("print", "INIprint");
        }
        return printBtn;
    }

    /**
     * <ul>
     * <li>This method is used to fetch the InitializationData.
     * </ul>
     * </ul>
     * 
     * @return Object
     */
    @Override
    public Object fetchInitializationData() {
        // Both the first load and a return from a child flow load from the start of the table.
        return getScrollableLazyTable().loadInitialData();
    }

    /**
     * <ul>
     * <li>This method is used to fetch the notifreturned data.
     * </ul>
     * 
     * @param notifyReturnActionKey - The return action key {@link String}
     * @return The object {@link Object}
     */
    @Override
    public Object fetchNotifyReturnData(String notifyReturnActionKey) {
        super.fetchNotifyReturnData(notifyReturnActionKey);
        return getScrollableLazyTable().loadInitialData();
    }

    /**
     * <ul>
     * <li>This method is used to place the fetched data on to this screen.
     * </ul>
     * </ul>
     * 
     * @param originalActionKey - The Action key{@link String}
     * @param dataFromFetch - The object {@link Object}
     */
    @Override
    public void setNotifyReturnDataOnScreen(String originalActionKey, Object dataFromFetch) {
        if (dataFromFetch != null) {
            setupDataInTable(dataFromFetch);
        }
    }

    /**
     * <ul>
     * <li>Nothing to do here; the components are built in initialize()</li>
     * </ul>
     * 
     */
    public void initializeAndLayoutComponents() {

    }

    /**
     * <ul>
     * <li>This method prepares the print data or records the selected debtor, based on the click action.
     * </ul>
     * </ul>
     * 
     * @param action - The action {@link String}
     */
    public void notifyAction(String action) {

        if ("print".equals(action)) {
            // The counter-party list is replaced with an empty list before each debtor detail is
            // added again. counterPartyListTO is set only by setupDataInTable or its setter, so it
            // must be set before a print action arrives.
            counterPartyListTO.setCounterPartyList(new ArrayList<>());
            if (counterPartyListTO.getDebtorDetailTOs() != null && !counterPartyListTO.getDebtorDetailTOs().isEmpty()) {
                for (DebtorDetailTO debtorDetailTO : counterPartyListTO.getDebtorDetailTOs()) {
                    counterPartyListTO.addDebtorDetail(debtorDetailTO);
                }
            }
            CounterPartyListTO resultBic =
                (CounterPartyListTO) FlowFactory.getInstance().getFlowController().getTO("fetchDebtorListReportLogo");
            // When the fetched report TO has no BIC, "SBLOGO" is used in its place.
            if (resultBic.getBic() != null && !resultBic.getBic().isEmpty()) {
                counterPartyListTO.setBic(resultBic.getBic());
            } else {
                counterPartyListTO.setBic("SBLOGO");
            }
        }
        if ("DebtorDetails".equals(action)) {
            int key = scrollableLazyTable.getTable().getSelectedRow();
            Data data = scrollableLazyTable.getTable().getDataForRow(key);
            // EntityKey must hold a numeric string, or Long.valueOf throws NumberFormatException.
            setSelectedDebtorKey(Long.valueOf(data.getValue("EntityKey")));
            setCounterPartyName(data.getValue("CounterPartyName"));
        }

    }

    /**
     * <ul>
     * <li>This method is used to display the successMessage of the selected action.
     * </ul>
     * </ul>
     * 
     * @param returnKey - The return key {@link String}
     */
    public void notifyReturn(String returnKey) {

        // The message appears only when an export returns and a path has been recorded.
        if ("exportId".equals(returnKey) && getMainPath() != null) {
            String[] filedummyPath = {getMainPath()};
            SBMessage message = new SBMessage(SBMessage.INFORMATION_MESSAGE, "PAY_MSGdebtorlistSuccessfullyExported", filedummyPath);
            setMessage(message);
            // Clearing the Path value
            setMainPath(null);
            // The path is cleared above, so a later export return shows no message until a new
            // path is set.
            revalidate();
            repaint();
        }
    }

    /**
     * <ul>
     * <li>This method is used to setup Initialization data to table
     * </ul>
     * </ul>
     * 
     * @param initializationData - The initialization data {@link Object}
     */
    public void setInitializationDataOnScreen(Object initializationData) {
        setupDataInTable(initializationData);

    }

    /**
     * <ul>
     * <li>This method is used to display the data into table
     * </ul>
     * </ul>
     * 
     * @param fetchedData The fetched data{@link Object}
     */
    public void setupDataInTable(Object fetchedData) {
        // The fetched data must be a non-null List of Data. The loop below runs before the null
        // check further down.
        List<Data> dataList = (List<Data>) fetchedData;
        List<DebtorDetailTO> debtorDetailTOList = new ArrayList<DebtorDetailTO>();
        // Each load replaces the TO, so print data always reflects the most recent rows.
        counterPartyListTO = new CounterPartyListTO();
        for (Data data : dataList) {
            DebtorDetailTO debtorDetailTo = new DebtorDetailTO();
            // Converting timestamp to date
            debtorDetailTo.setCreationDate(DateConverter2.minimizeTime(new Date(new Long(data.getValue("CreationDate")).longValue()), SBTimeZones.USER));
            debtorDetailTo.setReferenceIDX(data.getValue("ReferenceIDX"));
            debtorDetailTo.setCounterPartyName(data.getValue("CounterPartyName"));
            debtorDetailTo.setCapturer(data.getValue("Capturer"));
            debtorDetailTOList.add(debtorDetailTo);
        }
        counterPartyListTO.setDebtorDetailTOs(debtorDetailTOList);
        // The same list is stored both as debtor details and as the unused list.
        counterPartyListTO.setUnUsedDebtorList(debtorDetailTOList);
        // Loading the initial data to table
        getScrollableLazyTable().setInitialDataOnTable(dataList);
        // Export and print are disabled for an empty result and enabled again when a later load
        // has rows.
        if (dataList != null) {
            exportBtn.setEnabled(!dataList.isEmpty());
            printBtn.setEnabled(!dataList.isEmpty());
        }
    }

    /**
     * @return the counterPartyListTO
     */
    public CounterPartyListTO getCounterPartyListTO() {
        return counterPartyListTO;
    }

    /**
     * @param counterPartyListTO the counterPartyListTO to set
     */
    public void setCounterPartyListTO(CounterPartyListTO counterPartyListTO) {
        this.counterPartyListTO = counterPartyListTO;
    }

    /**
     * @return the counterPartyName
     */
    public String getCounterPartyName() {
        return counterPartyName;
    }

    /**
     * @param counterPartyName the counterPartyName to set
     */
    public void setCounterPartyName(String counterPartyName) {
        this.counterPartyName = counterPartyName;
    }

    public Long getSelectedDebtorKey() {
        return selectedDebtorKey;
    }

    public void setSelectedDebtorKey(Long selectedDebtorKey) {
        this.selectedDebtorKey = selectedDebtorKey;
    }

    public String getMainPath() {
        return mainPath;
    }

    public void setMainPath(String mainPath) {
        this.mainPath = mainPath;
    }

    /**
     * This method should return the list query transfer object that contains the filter information.
     * 
     * @return The List Query Transfer Object.
     */
    public ListQueryTransferObject getListTransfertObjectForPagingTable() {
        return getFilters();

    }

    /**
     * This method sets the filter values.
     * 
     * @return ListQueryTransferObject
     */
    private ListQueryTransferObject getFilters() {
        // The same query TO is reused on every call, with the current user's customer key written
        // in each time.
        debtorQueryTO.setCustomerKey(UserSingleton.getCustomerKey());
        return debtorQueryTO;
    }

    public String getModelKeyForPagingTable() {
        return "fetchUnusedDebtors";
    }

    public List<Data> preParseDataForPagingTable(List<Data> dataList) {
        // Rows are handed back unchanged.
        return dataList;
    }

}
