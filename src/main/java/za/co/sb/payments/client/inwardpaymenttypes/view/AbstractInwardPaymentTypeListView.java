/*
 * Backs a list screen for inward payment types, made of a Create button, a search panel and a
 * table whose layout is read from an XML resource named at construction. The search button runs
 * the subclass's doSearch through a ThreadedActionListener, then fills the table with the
 * subclass's rows and applies its filters. It shows a no-matching-results message when no visible
 * rows remain. A double click stores the selected row's key and name, which getEntityKey and
 * getEntityName then expose. The table and the search panel are created lazily; the button
 * listeners exist only after initializeAndLayoutComponents runs.
 */
package za.co.sb.payments.client.inwardpaymenttypes.view;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.io.InputStream;
import java.util.Collections;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.RowFilter;

import za.co.sb.core.client.components.button.SBNavButton;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.navigation.SBMessage;
import za.co.sb.core.client.components.navigation.ScreenComponent;
import za.co.sb.core.client.components.navigation.ThreadedActionListener;
import za.co.sb.core.client.components.table.SBAbstractTable3;
import za.co.sb.core.client.components.table.SBScrollableTable3;
import za.co.sb.core.client.components.table.SBTable3;
import za.co.sb.core.client.components.table.SBTableModel3;
import za.co.sb.core.client.internationalizer.Internationalizer;
import za.co.sb.core.client.logging.factory.LoggerFactory;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.AbstractCRUDTO;
import za.co.sb.core.to.ListTransferObject;
import za.co.sb.core.to.TransferObject;
import za.co.sb.payments.inwardpaymenttypeservice.cva.to.InwardPaymentTypeListInfoTO;
import za.co.sb.payments.inwardpaymenttypeservice.cva.to.InwardPaymentTypeTO;
import za.co.sb.payments.to.customerpaymenttypes.CustPaymtTypeQueryTO;

/**
 * Base list view for inward payment types. Defines the search panel, the result table and the
 * listeners for the search and reset buttons.
 */
public abstract class AbstractInwardPaymentTypeListView extends SBPanel implements ScreenComponent {

    private static final long serialVersionUID = 6597420176624830192L;
    protected static final String DOUBLE_CLICK_ACTION = "DoubleClickAction";
    protected static final String CREATE = "Create";
    protected static final String MSG_NO_MATCHING_RESULTS = "gMSGnoMatchingResults";
    protected static final String SERVICE_AGREEMENT_NAME = "ServiceAgreementName";
    private final String className = AbstractInwardPaymentTypeListView.class.getName();
    /**
     * Transient, like the search panel, so neither is serialized with the panel.
     */
    private final transient Logger log = LoggerFactory.getLoggerComponent().getLogger(className);
    private transient InwardPaymentTypeListSearchPanel searchPanel;
    private SBScrollableTable3 tblCustInwardPaymtTypes;
    private Long entityKey;
    private String entityName;
    protected final String modelName;
    private final String borderTitle;
    private final String tableXmlName;
    /**
     * Column holding the entity key as text; it is read on double click and matched in
     * removeCustPaymentType.
     */
    private final String doubleActionColumnKey;
    protected final String manualEntryServiceName;
    private final String nameColumnKey;

    public AbstractInwardPaymentTypeListView(final String modelName, final String borderTitle,
            final String tableXmlName, final String manualEntryServiceName, final String nameColumnKey,
            final String doubleActionColumnKey) {
        this.modelName = modelName;
        this.borderTitle = borderTitle;
        this.tableXmlName = tableXmlName;
        this.manualEntryServiceName = manualEntryServiceName;
        this.nameColumnKey = nameColumnKey;
        this.doubleActionColumnKey = doubleActionColumnKey;
    }

    protected abstract List<Data> getDataList(
            final ListTransferObject<InwardPaymentTypeTO> cptList);
    public abstract List<RowFilter<String, Integer>> getFilters();
    protected abstract TransferObject doSearch();
    protected abstract String getLblCustPaymentType();
    /**
     * Returns a CRUDTO object.
     * 
     * @return AbstractCRUDTO
     */
    @Override
    public AbstractCRUDTO getCRUDTO() {
        // Always returns null; this list view exposes no single CRUD object.
        return null;
    }

    public void notifyReturn(final String action) {
        // nothing to do
    }

    /**
     * Sets the setCRUDTO object.
     * 
     * @param transferObject
     *            TransferObject
     * @return void
     */
    public void setCRUDTO(final TransferObject transferObject) {
        // nothing to do
    }

    /**
     * On a double click, stores the key and name of the selected table row.
     * 
     * @param String
     *            action
     * @return void
     */
    public void notifyAction(final String action) {
        // Only the double-click action is handled; any other action is ignored.
        if (action.equals(DOUBLE_CLICK_ACTION)) {
            final SBAbstractTable3 tableMap = getCustInwardPaymtTypeTable().getSBTable3();
            final Data data = tableMap.getTableDataForAction();
            final String strEntityKey = tableMap.getValue(data, doubleActionColumnKey);
            // The key cell must parse as a Long, otherwise Long.valueOf throws
            // NumberFormatException and neither key nor name is stored.
            setEntityKey(Long.valueOf(strEntityKey));
            setEntityName(String.valueOf(tableMap.getValue(data, nameColumnKey)));
        }
    }

    /**
     * Returns the SBScrollableTable3 object.
     * 
     * @return tblCustInwardPaymtTypes SBScrollableTable3
     */
    protected SBScrollableTable3 getCustInwardPaymtTypeTable() {
        // The table is built once and cached, so the resource stream is opened only on the first
        // call.
        if (tblCustInwardPaymtTypes != null) {
            return tblCustInwardPaymtTypes;
        }
        final InputStream inputStream = Thread.currentThread().getContextClassLoader()
                .getResourceAsStream(tableXmlName);
        tblCustInwardPaymtTypes = new SBScrollableTable3(new SBTable3(inputStream));
        // After every model change, each selected row whose column 0 flag is true while column 1
        // is null or empty gets its flag set back to false. For example, if selected view row 3
        // has column 0 TRUE and column 1 "", column 0 becomes false, so a row with a blank second
        // column cannot stay ticked.
        tblCustInwardPaymtTypes.getSBTable3().getModel().addTableModelListener(tableModelEvent -> {
            final int[] tblSelectedRow = tblCustInwardPaymtTypes.getSBTable3().getSelectedRows();
            if (tblSelectedRow.length > 0) {
                if (tblCustInwardPaymtTypes.getSBTable3().getRowCount() != 0) {
                    for (int rowIndex = 0; rowIndex < tblSelectedRow.length; rowIndex++) {
                        if (tblSelectedRow[rowIndex] != -1) {
                            String strSelected = Boolean.FALSE.toString();
                            if (tblCustInwardPaymtTypes
                                    .getSBTable3().getValueAt(tblSelectedRow[rowIndex], 0) != null) {
                                strSelected = tblCustInwardPaymtTypes
                                        .getSBTable3().getValueAt(tblSelectedRow[rowIndex], 0).toString();
                            }
                            if ((tblCustInwardPaymtTypes
                                    .getSBTable3().getValueAt(tblSelectedRow[rowIndex], 1) == null
                                    || tblCustInwardPaymtTypes
                                            .getSBTable3().getValueAt(tblSelectedRow[rowIndex], 1).toString()
                                            .equals(""))
                                    && strSelected.equals(Boolean.TRUE.toString())) {
                                final SBTableModel3 tableModel = (SBTableModel3) tableModelEvent
                                        .getSource();
                                // The view row is converted to a model row because sorting or
                                // filtering can make the two indexes differ.
                                tableModel.setValueAt(Boolean.valueOf(false), tblCustInwardPaymtTypes
                                        .getSBTable3().convertRowIndexToModel(tblSelectedRow[rowIndex]), 0);
                            }
                        }
                    }
                }
            }
        });
        return tblCustInwardPaymtTypes;
    }

    /**
     * Returns the InwardPaymentTypeListSearchPanel object.
     * 
     * @return searchPanel InwardPaymentTypeListSearchPanel
     */
    protected InwardPaymentTypeListSearchPanel getCustInwardPaymtTypeListSearchPanel() {
        // Created on first request and reused; the panel receives this view as its owner.
        if (searchPanel == null) {
            searchPanel = new InwardPaymentTypeListSearchPanel(borderTitle, this);
        }
        return searchPanel;
    }

    /**
     * showInformationMessage method.
     * 
     * @param iniMessage
     *            String
     * @return void
     */
    public void showInformationMessage(final String iniMessage) {
        log.logp(Level.FINE, className, "showInformationMessage", "Entering into showInformationMessage method");
        final SBMessage[] message = new SBMessage[1];
        message[0] = new SBMessage(SBMessage.INFORMATION_MESSAGE, iniMessage);
        setMessage(message[0]);
        log.logp(Level.FINE, className, "showInformationMessage", "Exiting from showInformationMessage method");
    }

    /**
     * Resets the screen and returns the search result.
     * 
     * @return Object
     */
    @Override
    public Object fetchInitializationData() {
        // The screen is cleared first, so old rows and search values do not mix with the new
        // result. The search then runs with an empty type name and no service-agreement items.
        resetScreen();
        return doSearch();
    }

    /**
     * Clears the table and the search fields.
     */
    protected void resetScreen() {
        // Rows are removed only if the table already exists and has rows, so resetting never
        // forces the table to be built.
        if (tblCustInwardPaymtTypes != null && tblCustInwardPaymtTypes.getSBTable3() != null
                && tblCustInwardPaymtTypes.getSBTable3().getRowCount() > 0) {
            tblCustInwardPaymtTypes.getSBTable3().removeAllRows();
        }
        getCustInwardPaymtTypeListSearchPanel().setTxtCustPaymentType("");
        getCustInwardPaymtTypeListSearchPanel().getCboServiceAgreement().removeAllItems();
    }

    protected abstract SBNavButton getBtnCreate();

    /**
     * Lays out the button panel, the search panel and the table, and adds the listeners.
     * 
     * @return void
     */
    public void initializeAndLayoutComponents() {
        // The grid stacks the button panel in row 0, the search panel in row 1 stretched
        // horizontally, and the table in row 2. The table takes all the vertical weight, so it
        // absorbs any extra height.
        final GridBagConstraints gcSearchPnl = new GridBagConstraints();
        gcSearchPnl.insets = new Insets(5, 5, 5, 5);
        gcSearchPnl.gridy = 1;
        gcSearchPnl.ipadx = 0;
        gcSearchPnl.ipady = 0;
        gcSearchPnl.fill = GridBagConstraints.HORIZONTAL;
        gcSearchPnl.weightx = 1.0;
        gcSearchPnl.weighty = 0.0;
        gcSearchPnl.anchor = GridBagConstraints.NORTHWEST;
        gcSearchPnl.gridx = 0;

        setLayout(new GridBagLayout());
        setSize(new Dimension(800, 600));
        final GridBagConstraints gcBtnPnl = new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
                GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0);
        add(getTopButtonPanel(), gcBtnPnl);
        add(getCustInwardPaymtTypeListSearchPanel().getSearchPanel(), gcSearchPnl);
        final GridBagConstraints gcCptListTbl = new GridBagConstraints();
        gcCptListTbl.fill = GridBagConstraints.BOTH;
        gcCptListTbl.gridx = 0;
        gcCptListTbl.gridy = 2;
        gcCptListTbl.ipadx = 0;
        gcCptListTbl.ipady = 0;
        gcCptListTbl.weightx = 1.0;
        gcCptListTbl.weighty = 1.0;
        gcCptListTbl.insets = new Insets(5, 5, 5, 5);
        add(getCustInwardPaymtTypeTable(), gcCptListTbl);
        // Listeners are attached last, after the search panel and table have been created by the
        // calls above.
        addListeners();
    }

    /**
     * getTopButtonPanel method returns panel with buttons.
     * 
     * @return buttonPanel SBPanel
     */
    private SBPanel getTopButtonPanel() {
        final SBPanel buttonPanel = new SBPanel(new GridBagLayout());
        final GridBagConstraints gcBtnCreate = new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
                GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0);
        buttonPanel.add(getBtnCreate(), gcBtnCreate);
        return buttonPanel;
    }

    /**
     * populateQueryTO method returns CustPaymtTypeQueryTO object.
     * 
     * @return queryTO CustPaymtTypeQueryTO
     */
    public CustPaymtTypeQueryTO populateQueryTO() {
        final CustPaymtTypeQueryTO queryTO = new CustPaymtTypeQueryTO();
        final String agreement = getCustInwardPaymtTypeListSearchPanel().getServiceAgreementName();
        // The service agreement is set only when it is non-blank, whereas the type name is always
        // copied, even if it is empty.
        if (agreement != null && !agreement.trim().equals("")) {
            queryTO.setServiceAgreementName(getCustInwardPaymtTypeListSearchPanel().getServiceAgreementName());
        }
        queryTO.setTransferTypeName(getCustInwardPaymtTypeListSearchPanel().getCustInwardPaymentTypeName());
        return queryTO;
    }

    public Long getEntityKey() {
        return entityKey;
    }

    public String getEntityName() {
        return entityName;
    }

    protected void setEntityKey(final Long entityKey) {
        this.entityKey = entityKey;
    }

    protected void setEntityName(final String name) {
        entityName = name;
    }
    /**
     * addListeners method.
     * 
     * @return void
     */
    private void addListeners() {
        // performBackgroundTask runs doSearch, and updateScreen reads its result back from the
        // action context.
        getCustInwardPaymtTypeListSearchPanel().getBtnSearch().addActionListener(new ThreadedActionListener() {
            @Override
            public Object performBackgroundTask(final ThreadedActionContext actionContext) {
                return doSearch();
            }

            @Override
            public void updateScreen(final ThreadedActionContext actionContext) {
                resetTable();
                resetMessage();
                // A null search result leaves the table empty after the reset. A non-null one is
                // assumed to be an InwardPaymentTypeListInfoTO.
                if (actionContext.getResultOfBackgroundTask() != null) {
                    final ListTransferObject<InwardPaymentTypeTO> list =
                             (ListTransferObject) ((InwardPaymentTypeListInfoTO) actionContext
                                    .getResultOfBackgroundTask()).getInwardPaymentTypeList();
                    getCustInwardPaymtTypeTable().getSBTable3().setData(getDataList(list));

                }
                // Filters are applied after the data is set, so the row count checked next counts
                // only visible rows.
                getCustInwardPaymtTypeTable().getSBTable3().filter(getFilters());
                if (getCustInwardPaymtTypeTable().getSBTable3().getRowCount() == 0) {
                    setMessage(new SBMessage(SBMessage.INFORMATION_MESSAGE, "gMSGnoMatchingResults"));
                }
            }
        });

        // The reset button runs no search: it clears the type text, selects the first service
        // agreement if there is one, and removes all filters.
        getCustInwardPaymtTypeListSearchPanel().getBtnReset().addActionListener(new ThreadedActionListener() {
            @Override
            public void updateScreen(final ThreadedActionContext actionContext) {
                super.updateScreen(actionContext);
                resetTable();
                resetMessage();
                getCustInwardPaymtTypeListSearchPanel().getTxtCustInwardPaymentType().setText("");
                if (getCustInwardPaymtTypeListSearchPanel().getCboServiceAgreement().getItemCount() > 0) {
                    getCustInwardPaymtTypeListSearchPanel().getCboServiceAgreement().setSelectedIndex(0);
                }
                getCustInwardPaymtTypeTable().getSBTable3().filter(Collections.<RowFilter<String, Integer>>emptyList());
                if (getCustInwardPaymtTypeTable().getSBTable3().getRowCount() == 0) {
                    setMessage(new SBMessage(SBMessage.INFORMATION_MESSAGE, "gMSGnoMatchingResults"));
                }
            }

        });
    }

    /**
     * getI8nDisplayStatus returns the status.
     * 
     * @param statusCode
     *            String
     * @param authoriseStatus
     *            String
     * @return statusValue String
     */
    protected String getI8nDisplayStatus(final String statusCode, final String authoriseStatus) {
        // Status "N" is localized as an entity status; any other code is localized as an
        // authorisation status together with authoriseStatus. A null code gives null.
        if (statusCode != null) {
            String statusValue = null;
            if ("N".equals(statusCode)) {
                statusValue = Internationalizer.getInstance().retreiveEntityStatus(statusCode);
            } else {
                statusValue = Internationalizer.getInstance().retreiveAuthorisationStatus(statusCode, authoriseStatus);
            }
            return statusValue;
        }
        return null;
    }

    protected void removeCustPaymentType(final Long entityKey) {
        final List<Data> tableDataList = getCustInwardPaymtTypeTable().getSBTable3().getTableModel().getData();
        // Each row whose key column equals the entity key's string form is removed, and the table
        // is revalidated and repainted.
        for (int index = 0; index < tableDataList.size(); index++) {
            final Data data = tableDataList.get(index);
            if (data.getValue(doubleActionColumnKey).equals(entityKey.toString())) {
                getCustInwardPaymtTypeTable().getSBTable3().getTableModel().removeRow(index);
                getCustInwardPaymtTypeTable().getSBTable3().validate();
                getCustInwardPaymtTypeTable().getSBTable3().repaint();
            }
        }
        // The selection is cleared afterwards so that no selected index is left pointing at a
        // removed row.
        getCustInwardPaymtTypeTable().getSBTable3().clearSelection();
    }

    protected void resetTable() {
        // Firing a structure change and then resetting the sort drops any column sort order left
        // over from the previous result.
        getCustInwardPaymtTypeTable().getSBTable3().getTableModel().fireTableStructureChanged();
        getCustInwardPaymtTypeTable().getSBTable3().resetSort();
    }
}
