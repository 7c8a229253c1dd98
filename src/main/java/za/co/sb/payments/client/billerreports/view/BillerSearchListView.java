/*
 * Builds a Swing screen where the user searches for billers by name and/or biller ID and sees the
 * matches in a scrollable table. A search validates the two fields, builds a BillerReportQueryTO
 * carrying the current customer's ID, and asks the flow controller for "fetchBillerList". The
 * search button does this through a ThreadedActionListener, whose setup step validates and whose
 * update step fills the table. Reset clears the screen and fetches again at once on the calling
 * thread. The fields queryTO and billerReportListTO are shared by both paths. When a row is
 * chosen, notifyAction takes its ID and name and looks up the matching BillerTO in the last
 * fetched list.
 */
package za.co.sb.payments.client.billerreports.view;

import java.awt.CardLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import za.co.sb.core.client.components.border.SBI18NMandatoryTitledBorder;
import za.co.sb.core.client.components.border.SBI18NTitledBorder;
import za.co.sb.core.client.components.button.SBI18NButton;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.label.SBI18NLabel;
import za.co.sb.core.client.components.label.SBLabel;
import za.co.sb.core.client.components.navigation.FlowFactory;
import za.co.sb.core.client.components.navigation.SBMessage;
import za.co.sb.core.client.components.navigation.ScreenComponent;
import za.co.sb.core.client.components.navigation.ThreadedActionListener;
import za.co.sb.core.client.components.table.SBScrollableTable3;
import za.co.sb.core.client.components.table.SBTable3;
import za.co.sb.core.client.components.textfield.SBIntegerFormattedField;
import za.co.sb.core.client.components.textfield.SBTextField;
import za.co.sb.core.client.utils.country.CountryDetails;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.datamodel.DataImpl;
import za.co.sb.core.reference.to.CountryTO;
import za.co.sb.payments.biller.to.BillerListTO;
import za.co.sb.payments.biller.to.BillerReportQueryTO;
import za.co.sb.payments.biller.to.BillerTO;

/**
 * Screen for searching billers by name or ID and listing the results in a table.
 **/
public class BillerSearchListView extends SBPanel implements ScreenComponent {

    private static final long serialVersionUID = -4374415047090560844L;

    private SBPanel searchPanel = null;

    private SBPanel billerIdentifierPanel = null;

    private SBPanel searchButtonPanel = null;

    private SBI18NButton searchButton = null;

    private SBI18NButton resetButton = null;

    private SBI18NLabel cdiBillerNameLabel = null;

    private SBTextField cdiBillerNameField = null;

    private SBI18NLabel billerIDLabel = null;

    private SBIntegerFormattedField billerIDField = null;

    private SBI18NLabel transListLable = null;

    private SBI18NLabel mandatoryTextField = null;

    private SBPanel tablePanel;

    /**
     * Built once by getTransDetailTable from billerTableInputStream; its column keys must match
     * the keys setupTable puts into each Data row.
     */
    private SBScrollableTable3 tblBillerTransDetailTbl = null;

    /**
     * Card name used both to add the table to the CardLayout panel and to show it, so the two uses
     * must stay equal.
     */
    private static final String BILLERREPORT_TABLE = "Biller Transaction Report";

    private final SBI18NTitledBorder searchBillerListBorder = new SBI18NTitledBorder("INIsearchBillerList");

    private final SBI18NMandatoryTitledBorder billerIdentifierBorder = new SBI18NMandatoryTitledBorder(
            "INIbillerIdentifier");

    /**
     * Rebuilt from the input fields by setupQueryTO on every validated search and on every reset;
     * the background task reads whatever instance is current.
     */
    private BillerReportQueryTO queryTO = null;

    /**
     * Result of the most recent fetch from either search or reset; notifyAction scans it to find
     * the selected biller's full record.
     */
    private BillerListTO billerReportListTO = null;

    private Long billerID = null;

    /**
     * Set by notifyAction as the selected row's ID and name joined by a comma.
     */
    private String billerName = null;

    /**
     * Starts as an empty BillerTO and is replaced only when notifyAction finds a list entry whose
     * ID equals billerID; otherwise it keeps its previous value.
     */
    BillerTO billerTO = new BillerTO();

    /**
     * Opened from the context class loader when the screen object is built and consumed when the
     * table is first created; getResourceAsStream gives null if the resource is absent.
     */
    InputStream billerTableInputStream = Thread.currentThread().getContextClassLoader()
            .getResourceAsStream("pay_CVABillerReports.xml");

    private static final String ERR_BILLERREPORTSEARCH = "ERRbillerReportSearch";

    private static final String BILLER_ID = "BillerID";

    /**
     * Message key shown when the ID field holds three or fewer characters and the name field is
     * blank.
     */
    private static final String ERR_BILLERNAMELENGTH = "ERRbillerIdLength";

    /**
     * Message key shown when both search fields are empty.
     */
    private static final String ERR_BILLERNAMEIDLENGTH = "ERRbillerNameIdLength";

    /**
     * Written only by setupSearch, as the result of its partial-input checks.
     */
    private boolean canSearch = true;

    /* (non-Javadoc)
     * @see za.co.sb.core.client.components.navigation.ScreenComponent#initializeAndLayoutComponents()
     */
    public void initializeAndLayoutComponents() {
        // The order matters: initialize creates the reset button and both text fields, and
        // addListeners and setupListeners then use those fields directly rather than through their
        // lazy getters.
        initialize();
        addListeners();
        setupListeners();
    }

    /* (non-Javadoc)
     * @see za.co.sb.core.client.components.navigation.ScreenComponent#fetchInitializationData()
     */
    @Override
    public Object fetchInitializationData() {
        // reset clears the screen and runs a synchronous fetch, so the table is already filled on
        // entry; returning null leaves nothing for setInitializationDataOnScreen to apply.
        reset();
        return null;
    }

    /* (non-Javadoc)
     * @see za.co.sb.core.client.components.navigation.ScreenComponent#setInitializationDataOnScreen(java.lang.Object)
     */
    public void setInitializationDataOnScreen(Object dataFromFetch) {
    }

    /* (non-Javadoc)
     * @see za.co.sb.core.client.components.navigation.ScreenComponent#notifyAction(java.lang.String)
     */
    public void notifyAction(String actionKey) {
        // The BillerID cell holds the ID as a string, so it is parsed back with Long.valueOf; for
        // ID 1234 and name "Rates" the stored name becomes "1234,Rates". With no row selected, the
        // ID stored earlier is kept.
        if ("BillerIDClickAction".equals(actionKey)) {
            if (getTransDetailTable().getSBAbstractTable3().getSelectedRow() >= 0) {
                int temp = getTransDetailTable().getSBAbstractTable3().getSelectedRow();

                setBillerID(Long.valueOf(getTransDetailTable().getSBAbstractTable3().getValueAt(temp,
                        "BillerID").toString()));
                setBillerName(getTransDetailTable().getSBAbstractTable3().getValueAt(temp,
                        "BillerID").toString()
                        + ","
                        + getTransDetailTable().getSBAbstractTable3().getValueAt(temp, "BillerName").toString());

            }
            // Scans the last fetched list with no break, so if several entries share the ID, the
            // last one becomes billerTO.
            if (billerReportListTO != null && billerReportListTO.getBillerList().isEmpty() == false) {
                for (BillerTO tempTo : billerReportListTO.getBillerList()) {
                    if (getBillerID().equals(tempTo.getBillerId())) {
                        setBillerTO(tempTo);
                    }
                }
            }

        }
    }

    /* (non-Javadoc)
     * @see za.co.sb.core.client.components.navigation.ScreenComponent#notifyReturn(java.lang.String)
     */
    public void notifyReturn(String arg0) {
        // Only the two input fields are cleared; the table rows, the stored selection and any
        // message stay as they were.
        getBillerIDField().setText("");
        getCdiBillerNameField().setText("");
    }

    /**
     * This method initializes cdiBillerNameLabel
     *
     * @return sbi18NLabel
     */
    public SBI18NLabel getCdiBillerNameLabel() {
        if (cdiBillerNameLabel == null) {
            cdiBillerNameLabel = new SBI18NLabel("INIbillerCDIname");
        }
        return cdiBillerNameLabel;
    }

    /**
     * This method initializes cdiBillerNameField
     *
     * @return javax.swing.JTextField
     */
    public SBTextField getCdiBillerNameField() {
        if (cdiBillerNameField == null) {
            cdiBillerNameField = new SBTextField(40);
            // Preferred, minimum, maximum and current size are all set to 150x22, so GridBagLayout
            // neither stretches nor shrinks the field.
            cdiBillerNameField.setPreferredSize(new java.awt.Dimension(150, 22));
            cdiBillerNameField.setMaximumSize(new java.awt.Dimension(150, 22));
            cdiBillerNameField.setMinimumSize(new java.awt.Dimension(150, 22));
            cdiBillerNameField.setSize(new java.awt.Dimension(150, 22));

        }
        return cdiBillerNameField;
    }

    /**
     * This method initializes billerIDLabel
     *
     * @return sbi18NLabel
     */
    public SBI18NLabel getBillerIDLabel() {
        if (billerIDLabel == null) {
            billerIDLabel = new SBI18NLabel("INIBillerID");
        }
        return billerIDLabel;

    }

    /**
     * This method initializes billerIDField
     *
     * @return javax.swing.JTextField
     */
    public SBIntegerFormattedField getBillerIDField() {
        if (billerIDField == null) {
            billerIDField = new SBIntegerFormattedField(13);
            billerIDField.setPreferredSize(new java.awt.Dimension(150, 22));
            billerIDField.setMaximumSize(new java.awt.Dimension(150, 22));
            billerIDField.setMinimumSize(new java.awt.Dimension(150, 22));
            billerIDField.setSize(new java.awt.Dimension(150, 22));
        }
        return billerIDField;
    }

    /**
     * This method initializes the mandatory fields label
     *
     * @return sbi18NLabel
     */
    public SBI18NLabel getMandatoryTxt() {
        if (mandatoryTextField == null) {
            mandatoryTextField = new SBI18NLabel("PAY_INIbillerReportsMandatoryTxt", true, SBI18NLabel.ICON_MANDATORY_OPTIONAL_TYPE);
        }
        return mandatoryTextField;

    }

    /**
     * Uses the billerIDField and cdiBillerNameField fields directly, so it must run after
     * initialize has created them.
     */
    private void setupListeners() {
        KeyListener listener = new KeyListener() {

            public void keyTyped(KeyEvent typed) {
            }

            public void keyPressed(KeyEvent pressed) {
            }

            public void keyReleased(KeyEvent released) {
                // keyReleased runs after the field text has changed. The buttons are turned on
                // when the trimmed ID text, the untrimmed name text or the table has content.
                // Nothing here ever turns them off again.
                if (!billerIDField.getText().trim().isEmpty() || !cdiBillerNameField.getText().isEmpty()
                        || getTransDetailTable().getSBAbstractTable3().getTableModel().getRowCount() > 0) {
                    getSearchButton().setEnabled(true);
                    getResetButton().setEnabled(true);
                }
            }
        };

        billerIDField.addKeyListener(listener);
        cdiBillerNameField.addKeyListener(listener);

    }

    /**
     * This method initializes searchButtonPanel
     * <p>
     * <p>
     *
     * @return javax.swing.JPanel
     */
    private SBPanel getButtonPanel() {

        if (searchButtonPanel == null) {
            searchButtonPanel = new SBPanel();
            searchButtonPanel.setLayout(new GridBagLayout());

            // The search button goes in column 0 and reset in column 1 with a 20-pixel left gap. A
            // filler label in column 2 takes all the spare width (weightx 1.0), which keeps both
            // buttons at the left.
            GridBagConstraints gcSrchBtn = new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
                    GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new java.awt.Insets(0, 0, 0, 0), 0, 0);
            searchButtonPanel.add(getSearchButton(), gcSrchBtn);

            GridBagConstraints gcResetBtn = new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0,
                    GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new java.awt.Insets(0, 20, 0, 0), 0, 0);
            searchButtonPanel.add(getResetButton(), gcResetBtn);

            GridBagConstraints gcFiller = new GridBagConstraints(2, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST,
                    GridBagConstraints.HORIZONTAL, new java.awt.Insets(0, 0, 0, 0), 0, 0);
            searchButtonPanel.add(new SBLabel(), gcFiller);
        }
        return searchButtonPanel;
    }

    /**
     * This method initializes searchButton
     *
     * @return javax.swing.JButton
     */
    private SBI18NButton getSearchButton() {
        if (searchButton == null) {
            searchButton = new SBI18NButton("INIsearch");
            searchButton.setPreferredSize(new java.awt.Dimension(100, 22));
            searchButton.addActionListener(new ThreadedActionListener() {
                @Override
                public boolean setupForBackgroundTask(ThreadedActionContext actionContext) {
                    // Clears the old message and field errors before validating. The method
                    // returns ValidateSetupSearch's result, and that call also rebuilds queryTO
                    // when validation passes.
                    resetMessage();
                    getCdiBillerNameField().resetError();
                    getBillerIDField().resetError();
                    if (ValidateSetupSearch()) {
                        return true;
                    }
                    return false;
                }

                public Object performBackgroundTask(ThreadedActionContext actionContext) {
                    // Sends whatever queryTO holds to the "fetchBillerList" flow, so it relies on
                    // the setup step having rebuilt it from the current fields.
                    if (queryTO != null) {
                        return FlowFactory.getInstance().getFlowController().getTO("fetchBillerList", queryTO);
                    }
                    return null;
                }

                public void updateScreen(ThreadedActionContext actionContext) {
                    // A null result still goes through setupTable, which then empties the table
                    // and shows the no-details message.
                    billerReportListTO = (BillerListTO) actionContext.getResultOfBackgroundTask();
                    if (billerReportListTO != null) {
                        setupTable(billerReportListTO);
                    } else {
                        setupTable(null);
                    }
                }
            });
        }
        return searchButton;
    }

    /**
     * Creates a new query on every call, always stamped with the customer ID from the flow
     * controller's customer context. Blank fields leave their filters unset, so reset's query
     * carries only the customer ID.
     */
    public void setupQueryTO() {
        // Fetch customer id
        Long custmerID = FlowFactory.getInstance().getFlowController().getCustomerContext().getCustomerId();
        queryTO = new BillerReportQueryTO();
        queryTO.setCustomerId(custmerID);
        // The same ID text is set as the biller ID, the CDI number and the CIN number; it is
        // parsed with Long.valueOf, which throws NumberFormatException on non-numeric text.
        if ((getBillerIDField().getText() != null) && !getBillerIDField().getText().trim().isEmpty()) {
            queryTO.setBillerID(Long.valueOf(getBillerIDField().getText()));
            queryTO.setCdiNumber(getBillerIDField().getText());
            queryTO.setCinNumber(getBillerIDField().getText());
        }
        if (getCdiBillerNameField().getText() != null && !getCdiBillerNameField().getText().trim().isEmpty()) {
            // The name is passed untrimmed; only the blank check uses trim.
            queryTO.setBillerName(getCdiBillerNameField().getText());
        }

    }

    /**
     * This method initializes resetButton
     *
     * @return javax.swing.JButton
     */
    private SBI18NButton getResetButton() {
        if (resetButton == null) {
            resetButton = new SBI18NButton("INIreset");

        }
        return resetButton;
    }

    /**
     * This method initializes tblBillerTransDetailTbl
     * <p>
     *
     * @return the scrollable biller table
     */
    public SBScrollableTable3 getTransDetailTable() {
        // Built only once, because billerTableInputStream is consumed when the SBTable3 reads it.
        if (null == tblBillerTransDetailTbl) {
            tblBillerTransDetailTbl = new SBScrollableTable3(new SBTable3(billerTableInputStream));
            tblBillerTransDetailTbl.setPreferredSize(new java.awt.Dimension(100, 100));
        }
        return tblBillerTransDetailTbl;
    }

    /**
     * This method initializes tablePanel * <p>
     *
     * @return javax.swing.JPanel
     */
    private SBPanel getTablePanel() {
        if (null == tablePanel) {
            tablePanel = new SBPanel();
            // A CardLayout holding a single card, shown right after it is added.
            CardLayout cardLayout = new CardLayout();
            tablePanel.setLayout(cardLayout);
            tablePanel.add(getTransDetailTable(), BILLERREPORT_TABLE);
            cardLayout.show(tablePanel, BILLERREPORT_TABLE);
        }
        return tablePanel;
    }

    /**
     * This method initializes transListLable
     *
     * @return sbi18NLabel
     */
    public SBI18NLabel getTransLabel() {

        if (null == transListLable) {
            transListLable = new SBI18NLabel("PAY_INItransactions");

        }
        return transListLable;
    }

    /**
     * This method initializes this class.
     */
    protected void initialize() {
        GridBagConstraints gridBagConstraints27 = new GridBagConstraints();
        gridBagConstraints27.insets = new Insets(3, 15, 22, 14);
        gridBagConstraints27.gridy = 3;
        gridBagConstraints27.ipadx = 0;
        gridBagConstraints27.ipady = 0;
        gridBagConstraints27.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints27.fill = GridBagConstraints.BOTH;
        gridBagConstraints27.weightx = 1.0D;
        gridBagConstraints27.weighty = 1.0D;
        gridBagConstraints27.gridx = 0;

        // Places the search panel in row 1 with no vertical weight. The table panel goes in row 3,
        // spanning two rows with weighty 1.0, so it takes all extra height, with a 70-pixel bottom
        // inset.
        this.setLayout(new GridBagLayout());
        GridBagConstraints gcSrchPnl = new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST,
                GridBagConstraints.BOTH, new java.awt.Insets(5, 10, 5, 10), 0, 0);
        this.add(getSearchPnl(), gcSrchPnl);

        GridBagConstraints gcTable = new GridBagConstraints(0, 3, 1, 2, 1.0, 1.0, GridBagConstraints.NORTHWEST,
                GridBagConstraints.BOTH, new java.awt.Insets(3, 15, 70, 14), 0, 0);
        this.add(getTablePanel(), gcTable);
    }

    /**
     * This method initializes searchPnl
     * <p>
     *
     * @return javax.swing.JPanel A panel for collecting condition for searching billers
     */

    public SBPanel getSearchPnl() {
        // Puts the biller identifier panel at grid row 0 and the button panel at grid row 5; rows
        // in between are empty, so the two sit next to each other.
        if (null == searchPanel) {
            searchPanel = new SBPanel();
            searchPanel.setLayout(new GridBagLayout());
            searchPanel.setBorder(searchBillerListBorder);
            GridBagConstraints gcBillerIdentifierPnl = new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0,
                    GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new java.awt.Insets(5, 5, 5, 5), 0, 0);
            searchPanel.add(getBillerIdentifierPnl(), gcBillerIdentifierPnl);

            GridBagConstraints gcBtnPnl = new GridBagConstraints(0, 5, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST,
                    GridBagConstraints.HORIZONTAL, new java.awt.Insets(5, 5, 5, 5), 0, 0);
            searchPanel.add(getButtonPanel(), gcBtnPnl);
        }

        return searchPanel;
    }

    /**
     * This method initializes billerIdentifierPanel
     *
     * @return javax.swing.JPanel
     */
    public SBPanel getBillerIdentifierPnl() {
        if (billerIdentifierPanel == null) {
            // Fixed at 600x100 by setting every size property. Labels go in row 0 and fields in
            // row 1, and the fields' -12 top inset pulls them up under their labels. The
            // mandatory-fields note sits in row 2 below the name column.
            billerIdentifierPanel = new SBPanel();
            billerIdentifierPanel.setLayout(new GridBagLayout());
            billerIdentifierPanel.setBorder(billerIdentifierBorder);
            billerIdentifierPanel.setSize(600, 100);
            billerIdentifierPanel.setPreferredSize(new java.awt.Dimension(600, 100));
            billerIdentifierPanel.setMaximumSize(new java.awt.Dimension(600, 100));
            billerIdentifierPanel.setMinimumSize(new java.awt.Dimension(600, 100));
            GridBagConstraints gcCdiBillerNameLbl = new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0,
                    GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new java.awt.Insets(2, 2, 0, 2), 0, 0);
            billerIdentifierPanel.add(getCdiBillerNameLabel(), gcCdiBillerNameLbl);

            GridBagConstraints gcCdiBillerNameTxt = new GridBagConstraints(0, 1, 1, 0, 1.0, 1.0,
                    GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new java.awt.Insets(-12, 2, 0, 2), 0, 0);
            billerIdentifierPanel.add(getCdiBillerNameField(), gcCdiBillerNameTxt);

            GridBagConstraints gcBillerIDLbl = new GridBagConstraints(1, 0, 1, 1, 1.0, 1.0,
                    GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new java.awt.Insets(2, 2, 0, 2), 0, 0);
            billerIdentifierPanel.add(getBillerIDLabel(), gcBillerIDLbl);

            GridBagConstraints gcBillerIDTxt = new GridBagConstraints(1, 1, 1, 0, 1.0, 1.0,
                    GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new java.awt.Insets(-12, 2, 0, 2), 0, 0);
            billerIdentifierPanel.add(getBillerIDField(), gcBillerIDTxt);

            GridBagConstraints gcFiller = new GridBagConstraints(2, 1, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST,
                    GridBagConstraints.NONE, new java.awt.Insets(-12, 2, 0, 12), 0, 0);
            billerIdentifierPanel.add(new SBLabel(), gcFiller);

            GridBagConstraints gcMandatoryTxt = new GridBagConstraints(0, 2, 1, 1, 1.0, 1.0,
                    GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new java.awt.Insets(8, 2, 0, 2), 0, 0);
            billerIdentifierPanel.add(getMandatoryTxt(), gcMandatoryTxt);

        }
        return billerIdentifierPanel;
    }

    /**
     * Adds the listener that resets the screen when the reset button is pressed.
     */
    protected void addListeners() {
        // Relies on initialize having already created resetButton. Any exception thrown while
        // attaching the listener is caught and is neither rethrown nor logged.
        try {

            resetButton.addActionListener(new ActionListener() {

                public void actionPerformed(ActionEvent actionEvent) {
                    reset();
                }

            });
        } catch (Exception exception) {
            exception.fillInStackTrace();
        }

    }

    /**
     * Clears the rows and restores the column order before fetching. fetchBillerList then runs on
     * the calling thread with both fields empty, so it lists every biller the customer-only query
     * returns. The message is cleared last, which removes any no-details message that fetch just
     * set.
     */
    public void reset() {
        getTransDetailTable().getSBAbstractTable3().removeAllRows();
        getTransDetailTable().getSBAbstractTable3().resetColumnOrder();

        getBillerIDField().setText("");
        getCdiBillerNameField().setText("");
        getCdiBillerNameField().resetError();
        getBillerIDField().resetError();

        fetchBillerList();
        resetMessage();
    }

    /**
     * Maps each BillerTO to a Data row whose keys match the table's columns. CdiNumber and
     * CinNumber are added only when non-null, and CinNumber comes from the biller's RRS
     * identifier. A null result and an empty list are treated the same: the table is cleared and
     * the no-details information message is shown.
     */
    public void setupTable(BillerListTO billerListTO) {
        resetMessage();
        if (null != billerListTO) {
            List<BillerTO> billerReportList = billerListTO.getBillerList();
            if (billerReportList != null && !billerReportList.isEmpty()) {

                List dataList = new ArrayList();
                for (int i = 0; i < billerReportList.size(); i++) {
                    BillerTO billerReportTO = billerReportList.get(i);
                    Data data = new DataImpl();
                    data.addValue("BillerName", billerReportTO.getBillerName());
                    data.addValue("BillerDescription", billerReportTO.getBillerDescription());
                    // The ID is stored as a string; notifyAction parses it back to a Long when a
                    // row is chosen.
                    data.addValue("BillerID", billerReportTO.getBillerId().toString());
                    if (null != billerReportTO.getCdiNumber()) {
                        data.addValue("CdiNumber", billerReportTO.getCdiNumber().toString());
                    }
                    data.addValue("Country", countryCodeToCountryName(billerReportTO.getBillerCountryCode()));
                    if (null != billerReportTO.getBillerRrsIdentifier()) {
                        data.addValue("CinNumber", billerReportTO.getBillerRrsIdentifier().toString());
                    }
                    dataList.add(data);
                }
                getTransDetailTable().getSBTable3().setData(dataList);
            } else {
                getTransDetailTable().getSBTable3().setData(null);
                setMessage(new SBMessage(SBMessage.INFORMATION_MESSAGE, "gMSGNoBillerDetails"));
            }

        } else {
            getTransDetailTable().getSBTable3().setData(null);
            setMessage(new SBMessage(SBMessage.INFORMATION_MESSAGE, "gMSGNoBillerDetails"));
        }

    }

    /**
     * Scans the country list and returns the name of the first entry whose code matches without
     * regard to case, so a lower-case code still matches an upper-case entry. With no match it
     * returns null and the Country cell gets a null value.
     */
    public String countryCodeToCountryName(String countryCode) {
        Collection<CountryTO> countryTOList = CountryDetails.getInstance().getCountryList();
        String countryName = null;
        Iterator<CountryTO> iter = countryTOList.iterator();
        while (iter.hasNext()) {
            CountryTO country = iter.next();
            if (countryCode.equalsIgnoreCase(country.getCountryCode())) {
                countryName = country.getCountryName();
                break;
            }

        }
        return countryName;
    }

    /**
     * @return the BillerID
     */
    public Long getBillerID() {
        return this.billerID;
    }

    /**
     * @param billerID
     *            the BillerID to set
     */
    public void setBillerID(Long billerID) {
        this.billerID = billerID;
    }

    /**
     * @return the BillerTO
     */
    public BillerTO getBillerTO() {
        return this.billerTO;
    }

    /**
     * @param billerTO
     *            the BillerTO to set
     */
    public void setBillerTO(BillerTO billerTO) {
        this.billerTO = billerTO;
    }

    /**
     * @return the Billername
     */
    public String getBillerName() {
        return this.billerName;
    }

    /**
     * @param billerName
     *            Billername to set
     */
    public void setBillerName(String billerName) {
        this.billerName = billerName;
    }

    /**
     * Same fetch as the search button's background task, but it skips validation and runs on the
     * calling thread.
     */
    private void fetchBillerList() {
        setupQueryTO();
        billerReportListTO = (BillerListTO) FlowFactory.getInstance().getFlowController().getTO("fetchBillerList",
                queryTO);
        if (billerReportListTO != null) {
            setupTable(billerReportListTO);
        } else {
            setupTable(null);
        }

    }

    /**
     * queryTO is rebuilt only when validation passes; after a failed check it keeps the previous
     * query.
     */
    public boolean ValidateSetupSearch() {
        if (setupSearch()) {
            setupQueryTO();
            return true;
        }
        return false;
    }

    /**
     * The first test catches partial input: a name that is only whitespace, or a non-empty ID of
     * three or fewer characters. For name "Rates" and ID "12" neither inner check fires, so the
     * search goes ahead. For name "" and ID "12" the second check sets ERRbillerIdLength and
     * returns false. A whitespace-only name fails even when the ID is long enough.
     */
    public boolean setupSearch() {
        if (!("".equalsIgnoreCase(getCdiBillerNameField().getText())) && !fieldCompleted()
                || !("".equalsIgnoreCase(getBillerIDField().getText())) && !fieldCompleted1()) {
            canSearch = true;
            if (!("".equalsIgnoreCase(getCdiBillerNameField().getText())) && !fieldCompleted()) {
                resetMessage();
                setMessage(new SBMessage(SBMessage.INFORMATION_MESSAGE, ERR_BILLERREPORTSEARCH));
                canSearch = false;
            }
            // Runs after the name check and calls resetMessage first, so when both checks fail
            // only this later message remains.
            if (!("".equalsIgnoreCase(getBillerIDField().getText())) && !fieldCompleted1() && !fieldCompleted()) {
                resetMessage();
                setMessage(new SBMessage(SBMessage.INFORMATION_MESSAGE, ERR_BILLERNAMELENGTH));
                canSearch = false;
            }
            return canSearch;
        }
        // Only exactly empty strings count here; whitespace-only input was already handled by the
        // first branch.
        if ("".equalsIgnoreCase(getCdiBillerNameField().getText())
                && "".equalsIgnoreCase(getBillerIDField().getText())) {
            resetMessage();
            setMessage(new SBMessage(SBMessage.INFORMATION_MESSAGE, ERR_BILLERNAMEIDLENGTH));
            return false;
        }
        return true;

    }

    /**
     * True when the name field has any non-whitespace text.
     */
    public boolean fieldCompleted() {
        if (getCdiBillerNameField().getText().trim().length() > 0) {
            return true;
        }
        return false;
    }

    /**
     * True when the trimmed ID text is longer than three characters, so "1234" passes and "123"
     * does not.
     */
    public boolean fieldCompleted1() {
        if (getBillerIDField().getText().trim().length() > 3) {
            return true;
        }
        return false;
    }

}
