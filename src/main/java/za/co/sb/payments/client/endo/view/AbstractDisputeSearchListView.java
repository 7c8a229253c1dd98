/*
 * Dispute search screen: builds a search form, a dispute table and print/export buttons, and lets
 * the user narrow the disputes either by fetching again from the server or by filtering the rows
 * already loaded. The lazy getters create each component once and cache it in a field, so
 * getSearchPnl(), getTransactionTable() and getButtonPanel() must run before addListeners(),
 * reset() or the button-enabling methods, which read those fields directly. A search fetches
 * through the flow controller's "fetchDisputeTransactions" only when the chosen dates reach beyond
 * the range captured when the date panel was first built. Any fetched rows go into
 * disputeTransactionTOs, populateTransactionTable() turns them into table data, and filterTable()
 * then hides rows that miss the text, combo box or date criteria. The query object, the fetched
 * list and the original dates are fields shared by the listeners and helper methods.
 */
package za.co.sb.payments.client.endo.view;

import com.jalremex.bph.logging.LogFactory;
import com.jalremex.bph.logging.Logger;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.io.InputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.swing.RowFilter;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import za.co.sb.core.client.components.border.SBI18NMandatoryTitledBorder;
import za.co.sb.core.client.components.border.SBI18NTitledBorder;
import za.co.sb.core.client.components.button.SBI18NButton;
import za.co.sb.core.client.components.button.SBNavButton;
import za.co.sb.core.client.components.combobox.SBJComboBox;
import za.co.sb.core.client.components.containers.FluentGridBagHelper;
import za.co.sb.core.client.components.containers.SBDateRangePanel;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.field.FillBehavior;
import za.co.sb.core.client.components.field.SimpleField;
import za.co.sb.core.client.components.label.SBLabel;
import za.co.sb.core.client.components.navigation.FlowFactory;
import za.co.sb.core.client.components.navigation.SBMessage;
import za.co.sb.core.client.components.navigation.ThreadedActionListener;
import za.co.sb.core.client.components.table.SBScrollableTable3;
import za.co.sb.core.client.components.table.SBTable3;
import za.co.sb.core.client.components.textfield.SBIntegerFormattedField;
import za.co.sb.core.client.components.textfield.SBTextField;
import za.co.sb.core.client.coreexceptions.TanzaniteBusinessException;
import za.co.sb.core.client.internationalizer.Internationalizer;
import za.co.sb.core.client.utils.regex.RegexUtility;
import za.co.sb.core.client.utils.timezone.DateConverter2;
import za.co.sb.core.client.utils.timezone.DateUtilities;
import za.co.sb.core.client.utils.timezone.SBTimeZones;
import za.co.sb.core.datamodel.Data;
import za.co.sb.payments.disputeservice.cva.to.DisputeQueryTO;
import za.co.sb.payments.disputeservice.cva.to.DisputeTransactionListTO;
import za.co.sb.payments.disputeservice.cva.to.DisputeTransactionTO;

public class AbstractDisputeSearchListView extends SBPanel {

    private static final long serialVersionUID = -5643826964461073710L;

    private static final Logger LOG = LogFactory.getInstance(AbstractDisputeSearchListView.class);

    /**
     * Keys for the Internationalizer and message lookups, not display text.
     */
    private static final String MSG_NO_MATCHING_RESULTS = "gMSGnoMatchingResults";
    private static final String INI_DISPUTE_DATERANGE = "PAY_INIdisputeDateRange";
    private static final String ERR_MANDATORY_FIELDS = "gERRmandatoryField";

    private static final String PRINT = "Print";
    private static final String EXPORT = "Export";

    private SBPanel searchPnl;
    private SBPanel tranactionTablePnl;
    private SBDateRangePanel dateRangePanel;
    private SBScrollableTable3 transactionsTbl = null;
    private SBPanel buttonPanel;
    private SBNavButton btnPrint;
    private SBNavButton exportBtn;
    private SBIntegerFormattedField batchIdTxt = null;
    private SBIntegerFormattedField instructionIdTxt = null;
    private SBI18NButton btnSearch;
    private SBI18NButton btnReset;

    private SBIntegerFormattedField transactionIdTxt = null;
    private SBIntegerFormattedField ordertingAccountTxt = null;
    private SBTextField currencyTxt = null;
    private SBTextField benNameTxt = null;
    private SBJComboBox serviceLevelCmbox = null;
    private SBJComboBox statusCmbox = null;
    private SBPanel pnlSearchButtons;

    /**
     * Gate for the export button: the button is enabled only when this flag is true and at least
     * one table row is selected.
     */
    private boolean exportButtonEnabled;

    /**
     * Latest server result and its row list, written by the search and reset listeners and by
     * setData(), then read by populateTransactionTable().
     */
    public DisputeTransactionListTO disputeTransactionListTO;
    public DisputeQueryTO disputeQueryTO;
    public List<DisputeTransactionTO> disputeTransactionTOs;

    /**
     * Dates the date panel held when it was first built; a search fetches only when the user
     * widens the range beyond them, and reset puts them back. Nothing after getDateRangePnl()
     * changes them, so later searches still compare against this first range.
     */
    protected Date originalFromDate;
    protected Date originalToDate;

    private DisputeTransactionTO selectedDisputeTransactionTO;

    protected Long customerKey;

    /**
     * Query passed to the fetch, stored by constructQueryTO() through setDisputeQTO(); after that
     * call it is the same object as the public disputeQueryTO field.
     */
    private DisputeQueryTO disputeQTO;

    private SBTextField mandateReferenceField;

    private SBTextField contractReferenceField;

    /**
     * Each name is used three ways: as the SimpleField name, as the Data key in
     * populateTransactionTable() and as the column definition looked up in filterForTextBox(), so
     * all three must match the table definition.
     */
    private static final String CONTRACT_REFERENCE = "contractReference";
    private static final String MANDATE_REFERENCE = "mandateReference";

    protected void initialize() {
    }

    /**
     * Built once and cached; each call after the first returns the same panel without laying it
     * out again.
     */
    public SBPanel getSearchPnl() {

        if (searchPnl == null) {
            searchPnl = new SBPanel();
            searchPnl.setBorder(new SBI18NTitledBorder("PAY_INIsearchDisputes"));

            final FluentGridBagHelper helper = new FluentGridBagHelper(searchPnl);
            // The date range panel spans two grid columns with a wide right inset, the text fields
            // start at column 2, each newRow() begins the next line of criteria, and the
            // search/reset buttons go on the last row with fill turned off so they keep their
            // natural size.
            helper.weightX(1.0f).weightY(1.0f).anchorNW().fillHoriz().gridWidth(2).insets(8, 8, 8, 80).add(getDateRangePnl()).insetRight(10).gridWidth(1).x(2)
                    .add(new SimpleField("batchId", getBatchIdTxt(), false, FillBehavior.NONE, "PAY_INIUploadBatchId"))
                    .add(new SimpleField("instructionId", getInstructionIdTxt(), false, FillBehavior.NONE, "PAY_INIinstructionId")).newRow()
                    .add(new SimpleField("transactionId", getTransactionIdTxt(), false, FillBehavior.NONE, "INItransactionId"))
                    .add(new SimpleField("orderingAccount", getOrdertingAccountTxt(), false, FillBehavior.NONE, "PAY_INIorderingAccount"))
                    .add(new SimpleField("currency", getCurrencyTxt(), false, FillBehavior.NONE, "INIcurrency"))
                    .add(new SimpleField("serviceLevel", getServiceLevelCmbox(), false, FillBehavior.NONE, "INIserviceLevel")).newRow()
                    .add(new SimpleField("status", getStatusCmbox(), false, FillBehavior.NONE, "INIstatus"))
                    .add(new SimpleField(MANDATE_REFERENCE, getMandateReferenceField(), false, FillBehavior.NONE, "INImandateReference"))
                    .add(new SimpleField(CONTRACT_REFERENCE, getContractReferenceField(), false, FillBehavior.NONE, "INIcontractReference")).newRow().fillNone()
                    .add(getSearchButtonsPnl());

        }
        return searchPnl;

    }

    public SBDateRangePanel getDateRangePnl() {
        if (dateRangePanel == null) {
            // Default to-date is today with the time cut to the start of the day in the server
            // time zone; the from-date is left null for the panel to supply.
            final Date currentDate = DateUtilities.minimizeTime(new Date(), DateConverter2.getTimeZone(SBTimeZones.SERVER));
            dateRangePanel = new SBDateRangePanel(INI_DISPUTE_DATERANGE, null, currentDate, true, SBTimeZones.SERVER);
            // The range the panel starts with becomes the baseline for later fetch decisions and
            // for reset(); if reading it throws, both originals stay null.
            try {
                originalFromDate = dateRangePanel.getFromDate();
                originalToDate = dateRangePanel.getToDate();
            } catch (TanzaniteBusinessException e) {
                LOG.info("TanzaniteBusinessException  occurred...." + e);
            }

        }
        return dateRangePanel;
    }

    public SBScrollableTable3 getTransactionTable() {
        if (transactionsTbl == null) {
            // Column layout comes from an XML definition found on the classpath through the
            // thread's context class loader; the column names used by the filters and by
            // populateTransactionTable() must exist in it.
            final InputStream inputStream = Thread.currentThread().getContextClassLoader().getResourceAsStream("pay_disputeTransactionTable.xml");
            transactionsTbl = new SBScrollableTable3(new SBTable3(inputStream));
        }
        return transactionsTbl;

    }

    public SBPanel getTransactionTablePanel() {
        if (tranactionTablePnl == null) {
            tranactionTablePnl = new SBPanel();
            // The table sits in the CENTER of a BorderLayout so it takes all the space the panel
            // gets.
            tranactionTablePnl.setBorder(new SBI18NMandatoryTitledBorder("PAY_INIdisputedTransactions"));
            tranactionTablePnl.setLayout(new BorderLayout());
            tranactionTablePnl.add(getTransactionTable());
        }
        return tranactionTablePnl;
    }

    public SBIntegerFormattedField getBatchIdTxt() {
        if (batchIdTxt == null) {
            batchIdTxt = new SBIntegerFormattedField(20);
            // Preferred, maximum, minimum and current size are all set to the same 200x22 so the
            // grid layout can neither stretch nor shrink the field; the other field getters repeat
            // this pattern.
            batchIdTxt.setPreferredSize(new Dimension(200, 22));
            batchIdTxt.setMaximumSize(new Dimension(200, 22));
            batchIdTxt.setMinimumSize(new Dimension(200, 22));
            batchIdTxt.setSize(new Dimension(200, 22));
        }
        return batchIdTxt;

    }

    public SBIntegerFormattedField getInstructionIdTxt() {
        if (instructionIdTxt == null) {
            instructionIdTxt = new SBIntegerFormattedField(15);
            instructionIdTxt.setPreferredSize(new Dimension(200, 22));
            instructionIdTxt.setMaximumSize(new Dimension(200, 22));
            instructionIdTxt.setMinimumSize(new Dimension(200, 22));
            instructionIdTxt.setSize(new Dimension(200, 22));
        }
        return instructionIdTxt;

    }

    public SBIntegerFormattedField getTransactionIdTxt() {
        if (transactionIdTxt == null) {
            transactionIdTxt = new SBIntegerFormattedField(10);
            transactionIdTxt.setPreferredSize(new Dimension(200, 22));
            transactionIdTxt.setMaximumSize(new Dimension(200, 22));
            transactionIdTxt.setMinimumSize(new Dimension(200, 22));
            transactionIdTxt.setSize(new Dimension(200, 22));
        }
        return transactionIdTxt;

    }

    public SBIntegerFormattedField getOrdertingAccountTxt() {
        if (ordertingAccountTxt == null) {
            ordertingAccountTxt = new SBIntegerFormattedField(10);
            ordertingAccountTxt.setPreferredSize(new Dimension(200, 22));
            ordertingAccountTxt.setMaximumSize(new Dimension(200, 22));
            ordertingAccountTxt.setMinimumSize(new Dimension(200, 22));
            ordertingAccountTxt.setSize(new Dimension(200, 22));
        }
        return ordertingAccountTxt;

    }

    public SBTextField getCurrencyTxt() {
        if (currencyTxt == null) {
            currencyTxt = new SBTextField();
            currencyTxt.setPreferredSize(new Dimension(200, 22));
            currencyTxt.setMaximumSize(new Dimension(200, 22));
            currencyTxt.setMinimumSize(new Dimension(200, 22));
            currencyTxt.setSize(new Dimension(200, 22));
        }
        return currencyTxt;
    }

    public SBTextField getMandateReferenceField() {
        if (mandateReferenceField == null) {
            mandateReferenceField = new SBTextField(22);
            mandateReferenceField.setPreferredSize(new Dimension(200, 22));
            mandateReferenceField.setMaximumSize(new Dimension(200, 22));
            mandateReferenceField.setMinimumSize(new Dimension(200, 22));
            mandateReferenceField.setSize(new Dimension(200, 22));

        }
        return mandateReferenceField;
    }

    public SBTextField getContractReferenceField() {
        if (contractReferenceField == null) {
            contractReferenceField = new SBTextField(14);
            contractReferenceField.setPreferredSize(new Dimension(200, 22));
            contractReferenceField.setMaximumSize(new Dimension(200, 22));
            contractReferenceField.setMinimumSize(new Dimension(200, 22));
            contractReferenceField.setSize(new Dimension(200, 22));

        }
        return contractReferenceField;
    }

    public SBTextField getBenNameTxt() {
        if (benNameTxt == null) {
            benNameTxt = new SBTextField();
            benNameTxt.setPreferredSize(new Dimension(150, 22));
            benNameTxt.setMaximumSize(new Dimension(150, 22));
            benNameTxt.setMinimumSize(new Dimension(150, 22));
            benNameTxt.setSize(new Dimension(150, 22));
        }
        return benNameTxt;
    }

    public SBJComboBox getServiceLevelCmbox() {
        if (serviceLevelCmbox == null) {
            serviceLevelCmbox = new SBJComboBox();
            serviceLevelCmbox.setPreferredSize(new Dimension(200, 22));
            serviceLevelCmbox.setMaximumSize(new Dimension(200, 22));
            serviceLevelCmbox.setMinimumSize(new Dimension(200, 22));
            serviceLevelCmbox.setSize(new Dimension(200, 22));
            serviceLevelCmbox.addItem(Internationalizer.getInstance().retrieveValue("INIac"));
            serviceLevelCmbox.addItem(Internationalizer.getInstance().retrieveValue("INI_enDO"));
            serviceLevelCmbox.addItem(Internationalizer.getInstance().retrieveValue("INI_Normal"));
            // Index -1 leaves nothing selected, so filterForComboBox() adds no service-level
            // filter until the user picks an item.
            serviceLevelCmbox.setSelectedIndex(-1);

        }

        return serviceLevelCmbox;
    }

    public SBJComboBox getStatusCmbox() {
        if (statusCmbox == null) {
            statusCmbox = new SBJComboBox();
            statusCmbox.setPreferredSize(new Dimension(200, 22));
            statusCmbox.setMaximumSize(new Dimension(200, 22));
            statusCmbox.setMinimumSize(new Dimension(200, 22));
            statusCmbox.setSize(new Dimension(200, 22));
            // Items are the same localized texts that getStatusDescription() writes into the
            // Status column, so a chosen item filters rows by matching that text, not the raw
            // code.
            statusCmbox.addItem(Internationalizer.getInstance().retrieveValue("INIall")); // Code  = ALL , ALL = ALL
            statusCmbox.addItem(Internationalizer.getInstance().retrieveValue("INI_noAuthorityToDebit")); // Code  =MD30
            statusCmbox.addItem(Internationalizer.getInstance().retrieveValue("INI_debitInContraventionOfPayerAuthority")); // Code  =  MD32
            statusCmbox.addItem(Internationalizer.getInstance().retrieveValue("INI_authorisationCancelled")); // Code  = MD34
            statusCmbox.addItem(Internationalizer.getInstance().retrieveValue("INI_previouslyStoppedViaMandateSuspensionAdvice")); // Code  =  MD36
            statusCmbox.addItem(Internationalizer.getInstance().retrieveValue("INI_fraud")); // Code  =  FR01
            statusCmbox.addItem(Internationalizer.getInstance().retrieveValue("INI_zeroAmount")); // Code  =   AM01
            statusCmbox.addItem(Internationalizer.getInstance().retrieveValue("INI_notAllowedAmount")); // Code  = AM02
            statusCmbox.addItem(Internationalizer.getInstance().retrieveValue("INI_invalidDate")); // Code  =   DT01
            statusCmbox.addItem(Internationalizer.getInstance().retrieveValue("INInotWhatIAgreedTo")); // Code  = NWIA
            // Starts with no selection so no status filter applies until one is chosen; reset()
            // returns it to this state.
            statusCmbox.setSelectedIndex(-1);

        }
        return statusCmbox;
    }

    private SBPanel getSearchButtonsPnl() {
        if (pnlSearchButtons == null) {
            pnlSearchButtons = new SBPanel();
            pnlSearchButtons.setLayout(new GridBagLayout());
            final FluentGridBagHelper helper = new FluentGridBagHelper(pnlSearchButtons);
            // Search and reset buttons sit side by side, anchored to the west of the panel.
            helper.weightX(1.0f).weightY(1.0f).anchorW().add(getBtnSearch()).insetRight(15).add(getBtnReset());
        }
        return pnlSearchButtons;
    }

    private SBI18NButton getBtnSearch() {
        if (btnSearch == null) {
            btnSearch = new SBI18NButton("INIsearch");
        }
        return btnSearch;
    }

    private SBI18NButton getBtnReset() {
        if (btnReset == null) {
            btnReset = new SBI18NButton("INIreset");
        }
        return btnReset;
    }

    public SBPanel getButtonPanel() {
        if (buttonPanel == null) {
            buttonPanel = new SBPanel();
            buttonPanel.setLayout(new GridBagLayout());
            buttonPanel.add(getBtnPrint());
            buttonPanel = new SBPanel();
            buttonPanel.setLayout(new GridBagLayout());
            // Print goes in column 0 and export in column 1 with a 10-pixel left gap; the empty
            // label given weight 1 takes up the spare horizontal space so the buttons stay to the
            // left.
            buttonPanel.add(getBtnPrint(), new GridBagConstraints(0, 0, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
            buttonPanel.add(getExportBtn(), new GridBagConstraints(1, 0, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 10, 0, 0), 0, 0));
            buttonPanel.add(new SBLabel(), new GridBagConstraints(1, 0, 1, 1, 1, 1, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
            buttonPanel.add(new SBLabel(), new GridBagConstraints(2, 0, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 5), 0, 0));
            buttonPanel.add(new SBLabel(), new GridBagConstraints(3, 0, 1, 1, 0, 0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        }
        return buttonPanel;
    }

    /**
     * setEnabled(false) runs on every call, not only when the button is created, so each call to
     * this getter disables print until the next selection change enables it again.
     */
    private SBI18NButton getBtnPrint() {
        if (btnPrint == null) {
            btnPrint = new SBNavButton(PRINT, "INIprint");
        }

        btnPrint.setEnabled(false);
        return btnPrint;
    }

    public SBI18NButton getExportBtn() {

        if (exportBtn == null) {
            exportBtn = new SBNavButton(EXPORT, "INIexport");
        }
        // As with print, each call disables the button; enableExportButton() turns it back on when
        // a row is selected and the export flag is set.
        exportBtn.setEnabled(false);
        return exportBtn;

    }

    /**
     * Attaches behaviour to the search button, the reset button and the table selection. It reads
     * the btnSearch, btnReset and transactionsTbl fields directly, so getSearchPnl() and
     * getTransactionTable() must have run first.
     */
    public void addListeners() {
        btnSearch.addActionListener(new ThreadedActionListener() {
            @Override
            public boolean setupForBackgroundTask(final ThreadedActionContext actionContext) {
                super.setupForBackgroundTask(actionContext);
                // Clears error marks on the date fields and any old message before the background
                // work, so a failed validation later shows only fresh errors.
                resetError();
                resetMessage();
                return true;
            }

            @Override
            public Object performBackgroundTask(final ThreadedActionContext actionContext) {
                super.performBackgroundTask(actionContext);
                try {

                    // The server is asked again only when both dates are set and the range starts
                    // before originalFromDate or ends after originalToDate. For example, if the
                    // panel started with a range ending today and the user moves the from-date one
                    // week earlier, before() is true and a fetch runs; narrowing the range inside
                    // the original dates skips the fetch and only filters the rows already loaded.
                    if ((getDateRangePnl().getFromDate() != null && getDateRangePnl().getToDate() != null) && (getDateRangePnl().getFromDate().before(originalFromDate)
                            || getDateRangePnl().getToDate().after(originalToDate))) {
                        constructQueryTO();
                        disputeTransactionListTO = (DisputeTransactionListTO) FlowFactory.getInstance().getFlowController().getTO("fetchDisputeTransactions", getDisputeQueryTO());
                        if (disputeTransactionListTO != null) {
                            disputeTransactionTOs = disputeTransactionListTO.getDisputeTransactionTOs();
                        }
                        // TRUE tells updateScreen() that new data arrived; the null return below
                        // means nothing was fetched.
                        return true;

                    }

                } catch (TanzaniteBusinessException e) {
                    LOG.info("TanzaniteBusinessException  occurred...." + e);
                }

                return null;
            }

            @Override
            public void updateScreen(final ThreadedActionContext actionContext) {
                super.updateScreen(actionContext);
                try {

                    // The table is rebuilt only after a fetch; otherwise the rows loaded earlier
                    // stay and are simply filtered again below.
                    if (Boolean.TRUE.equals(actionContext.getResultOfBackgroundTask())) {
                        populateTransactionTable();
                    }
                    // The message is cleared next, so a no-results message set by
                    // populateTransactionTable after the fetch does not stay when rows match
                    // after filtering.
                    resetMessage();
                    // Invalid dates empty the table instead of filtering; validateScreenElements()
                    // has already shown the errors.
                    if (validateScreenElements()) {
                        getTransactionTable().getSBTable3().filter(filterTable());
                        if (getTransactionTable().getSBTable3().getRowCount() == 0) {
                            setMessage(new SBMessage(SBMessage.INFORMATION_MESSAGE, MSG_NO_MATCHING_RESULTS));
                        }
                    } else {
                        getTransactionTable().resetTable();
                    }
                } catch (TanzaniteBusinessException e) {
                    LOG.info("TanzaniteBusinessException  occurred...." + e);
                }
            }
        });

        btnReset.addActionListener(new ThreadedActionListener() {
            @Override
            public boolean setupForBackgroundTask(final ThreadedActionContext actionContext) {
                super.setupForBackgroundTask(actionContext);
                resetMessage();
                // reset() clears every criterion and restores the original dates before the
                // background step, so the comparison below sees those restored values.
                reset();
                resetError();
                return true;
            }

            @Override
            public Object performBackgroundTask(final ThreadedActionContext actionContext) {
                super.performBackgroundTask(actionContext);

                try {

                    // A fetch runs here only if the date panel's dates still differ from the
                    // stored originals after reset() has set them back.
                    if (!getDateRangePnl().getFromDate().equals(originalFromDate) || !getDateRangePnl().getToDate().equals(originalToDate)) {
                        constructQueryTO();
                        disputeTransactionListTO = (DisputeTransactionListTO) FlowFactory.getInstance().getFlowController().getTO("fetchDisputeTransactions", getDisputeQueryTO());
                        disputeTransactionTOs = disputeTransactionListTO.getDisputeTransactionTOs();
                        populateTransactionTable();
                    }

                } catch (TanzaniteBusinessException e) {
                    LOG.info("TanzaniteBusinessException  occurred...." + e);
                }

                return null;
            }

            @Override
            public void updateScreen(final ThreadedActionContext actionContext) {
                super.updateScreen(actionContext);
                // Filtering with all criteria cleared leaves only the date range filter, which
                // hides rows whose action date falls outside the restored range.
                getTransactionTable().getSBTable3().filter(filterTable());
                if (getTransactionTable().getSBTable3().getRowCount() == 0) {
                    setMessage(new SBMessage(SBMessage.INFORMATION_MESSAGE, MSG_NO_MATCHING_RESULTS));
                }
            }
        });

        // Every selection change re-evaluates both buttons, so they are enabled only while at
        // least one row is selected.
        transactionsTbl.getSBTable3().getSelectionModel().addListSelectionListener(new ListSelectionListener() {
            @Override
            public void valueChanged(final ListSelectionEvent e) {
                enablPrintButton();
                enableExportButton();
            }
        });

    }

    protected DisputeQueryTO getDisputeQueryTO() {
        return disputeQTO;
    }

    public void setDisputeQTO(final DisputeQueryTO dispute) {
        disputeQTO = dispute;
    }

    /**
     * Builds the row filters for the current criteria: one regex filter for each filled text field
     * and each chosen combo item, and always one date range filter on the ActionDate column. The
     * table's filter() applies the returned list.
     */
    @SuppressWarnings("unchecked")
    protected List filterTable() {
        final List filters = new ArrayList();
        // The (?i) flag makes matching case-insensitive and .{0,} allows any text before the
        // criterion, so typing "usd" in the currency field matches a cell reading "USD".
        final String regEx = "(?i).{0,}";
        filters.addAll(filterForTextBox(filters, regEx));
        filters.addAll(filterForComboBox(filters, regEx));
        final RowFilter<Object, Object> dateRange = new RowFilter<Object, Object>() {
            // Parses the three yyyy/MM/dd strings with times added: the start at 00:00:00, the end
            // at 23:59:59 and the row date at 00:00:01. Because after() and before() are strict,
            // the added second keeps rows dated on the first and last day; a row on the from-day
            // is 00:00:01, just after the 00:00:00 start.
            public boolean inRange(final String fromDate, final String toDate, final String dateInTable) {
                Date startDate = null;
                Date endDate = null;
                Date tableDate = null;
                try {
                    final SimpleDateFormat s2dFormatter = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
                    startDate = s2dFormatter.parse(fromDate + " 00:00:00");
                    endDate = s2dFormatter.parse(toDate + " 23:59:59");
                    tableDate = s2dFormatter.parse(dateInTable + " 00:00:01");
                } catch (ParseException e) {
                    LOG.info("Parse Exception in SearchListView.filterTable() : ");
                }

                return tableDate.after(startDate) && tableDate.before(endDate);
            }

            @Override
            public boolean include(final RowFilter.Entry<? extends Object, ? extends Object> entry) {
                String fromDate = null;
                String toDate = null;
                // The selected dates are formatted with the same yyyy/MM/dd pattern that
                // populateTransactionTable() uses for the ActionDate column, so inRange() can
                // parse all three strings alike.
                final SimpleDateFormat d2sFormatter = new SimpleDateFormat("yyyy/MM/dd");
                try {
                    fromDate = d2sFormatter.format(getDateRangePnl().getSelectedFromDate());
                    toDate = d2sFormatter.format(getDateRangePnl().getSelectedToDate());

                } catch (TanzaniteBusinessException e) {
                    LOG.debug("Exception occurred..." + e);
                }

                return inRange(fromDate, toDate, entry.getStringValue(getTransactionTable().getSBTable3().getTableModel().getColumnDefinitionIndex("ActionDate")));

            }
        };

        filters.add(dateRange);
        return filters;
    }

    @SuppressWarnings("unchecked")
    private List filterForTextBox(final List filters, final String regEx) {
        String filterCriteria = null;

        // Batch ID and instruction ID filter the InstructionGroupKey and InstructionKey columns,
        // not columns named after the fields.
        if (!"".equalsIgnoreCase((getInstructionIdTxt().getText()).trim())) {
            filterCriteria = RegexUtility.quoteReplacement(getInstructionIdTxt().getText());
            filters.add(RowFilter.regexFilter(regEx + filterCriteria, transactionsTbl.getSBTable3().getTableModel().getColumnDefinitionIndex("InstructionKey")));
        }
        if (!"".equalsIgnoreCase((getBatchIdTxt().getText()).trim())) {
            filterCriteria = RegexUtility.quoteReplacement(getBatchIdTxt().getText());
            filters.add(RowFilter.regexFilter(regEx + filterCriteria, transactionsTbl.getSBTable3().getTableModel().getColumnDefinitionIndex("InstructionGroupKey")));
        }

        if (!"".equals((getTransactionIdTxt().getText()).trim())) {
            filterCriteria = RegexUtility.quoteReplacement(getTransactionIdTxt().getText());
            filters.add(RowFilter.regexFilter(regEx + filterCriteria, transactionsTbl.getSBTable3().getTableModel().getColumnDefinitionIndex("TransactionId")));
        }

        if (!"".equals((getOrdertingAccountTxt().getText()).trim())) {
            filterCriteria = RegexUtility.quoteReplacement(getOrdertingAccountTxt().getText());
            filters.add(RowFilter.regexFilter(regEx + filterCriteria, transactionsTbl.getSBTable3().getTableModel().getColumnDefinitionIndex("OrderingAccountNumber")));
        }

        if (!"".equals((getMandateReferenceField().getText()).trim())) {
            filterCriteria = RegexUtility.quoteReplacement(getMandateReferenceField().getText());
            filters.add(RowFilter.regexFilter(regEx + filterCriteria, transactionsTbl.getSBTable3().getTableModel().getColumnDefinitionIndex(MANDATE_REFERENCE)));
        }

        if (!"".equals((getContractReferenceField().getText()).trim())) {
            filterCriteria = RegexUtility.quoteReplacement(getContractReferenceField().getText());
            filters.add(RowFilter.regexFilter(regEx + filterCriteria, transactionsTbl.getSBTable3().getTableModel().getColumnDefinitionIndex(CONTRACT_REFERENCE)));
        }

        if (!"".equals((getCurrencyTxt().getText()).trim())) {
            filterCriteria = RegexUtility.quoteReplacement(getCurrencyTxt().getText());
            filters.add(RowFilter.regexFilter(regEx + filterCriteria, transactionsTbl.getSBTable3().getTableModel().getColumnDefinitionIndex("Currency")));
        }

        return filters;
    }

    /**
     * A combo box adds a filter only when an item is selected and its displayed text is not "ALL"
     * in any case; the text is compared as it appears, after translation.
     */
    private List filterForComboBox(final List filters, final String regEx) {
        String filterCriteria = null;

        if ((getStatusCmbox().getSelectedIndex() != -1) && (!"ALL".equalsIgnoreCase(getStatusCmbox().getSelectedItem().toString()))) {
            filterCriteria = RegexUtility.quoteReplacement(getStatusCmbox().getSelectedItem().toString());
            filters.add(RowFilter.regexFilter(regEx + filterCriteria, transactionsTbl.getSBTable3().getTableModel().getColumnDefinitionIndex("Status")));
        }

        if ((getServiceLevelCmbox().getSelectedIndex() != -1) && (!"ALL".equalsIgnoreCase(getServiceLevelCmbox().getSelectedItem().toString()))) {
            filterCriteria = RegexUtility.quoteReplacement(getServiceLevelCmbox().getSelectedItem().toString());
            filters.add(RowFilter.regexFilter(regEx + filterCriteria, transactionsTbl.getSBTable3().getTableModel().getColumnDefinitionIndex("ServiceLevel")));
        }

        return filters;
    }

    /**
     * Clears all criteria and restores the original date range and the table's full row set. It
     * reads the field components directly, so the search panel and table must already exist.
     */
    public void reset() {
        batchIdTxt.setText("");
        instructionIdTxt.setText("");
        transactionIdTxt.setText("");
        ordertingAccountTxt.setText("");
        currencyTxt.setText("");
        mandateReferenceField.setText("");
        contractReferenceField.setText("");
        getStatusCmbox().setSelectedIndex(-1);
        getServiceLevelCmbox().setSelectedIndex(-1);
        getDateRangePnl().setFromDate(originalFromDate);
        getDateRangePnl().setToDate(originalToDate);
        transactionsTbl.getSBTable3().clearFilter();
        resetMessage();
    }

    /**
     * Rebuilds the table from disputeTransactionTOs: the table is emptied first, so a null list
     * leaves it empty and shows the no-results message. Each transfer object is turned into a Data
     * row, then the display columns are overwritten or added.
     */
    public void populateTransactionTable() {
        getTransactionTable().resetTable();
        if (disputeTransactionTOs != null) {
            final List<Data> transactionDatas = new ArrayList<>();
            for (DisputeTransactionTO disputeTransactionTO : disputeTransactionTOs) {
                final Data data = disputeTransactionTO.returnAsData();
                final SimpleDateFormat d2sFormatter = new SimpleDateFormat("yyyy/MM/dd");
                // ActionDate is stored as a yyyy/MM/dd string because the date range filter parses
                // it back in that format.
                final String actionDate = d2sFormatter.format(disputeTransactionTO.getActionDate());
                data.addValue("ActionDate", actionDate);
                // Amount is shown scaled to two decimal places.
                data.addValue("Amount", String.valueOf(disputeTransactionTO.getAmount().setScale(2)));
                // Status shows the localized description, not the raw code, so the status combo
                // box filter can match it.
                data.addValue("Status", getStatusDescription(disputeTransactionTO.getStatusCode()));
                data.addValue(MANDATE_REFERENCE, disputeTransactionTO.getMandateReferenceNumber());
                data.addValue(CONTRACT_REFERENCE, disputeTransactionTO.getContractReference());
                // ResponseDate is added only when present, so rows without one have no value in
                // that column.
                if (disputeTransactionTO.getResponseDate() != null) {
                    data.addValue("ResponseDate", d2sFormatter.format(disputeTransactionTO.getResponseDate()));
                }

                transactionDatas.add(data);
            }
            getTransactionTable().getSBTable3().setData(transactionDatas);

        }
        // The no-results message is set here on every rebuild; the search listener clears it again
        // before filtering.
        if (getTransactionTable().getSBTable3().getRowCount() == 0) {
            setMessage(new SBMessage(SBMessage.INFORMATION_MESSAGE, MSG_NO_MATCHING_RESULTS));
        }

    }

    /**
     * Copies the row list out of a list transfer object set from outside, for example through
     * setDisputeTransactionListTO(); populateTransactionTable() must run afterwards to show it.
     */
    public void setData() {
        if (disputeTransactionListTO != null) {
            disputeTransactionTOs = disputeTransactionListTO.getDisputeTransactionTOs();
        }

    }

    /**
     * Maps a status code to its localized description; an unknown code gives an empty string and a
     * null code gives null.
     */
    public static String getStatusDescription(final String status) {
        if (status != null) {
            switch (status) {
                case "MD30":
                    return Internationalizer.getInstance().retrieveValue("INI_noAuthorityToDebit");
                case "MD32":
                    return Internationalizer.getInstance().retrieveValue("INI_debitInContraventionOfPayerAuthority");
                case "MD34":
                    return Internationalizer.getInstance().retrieveValue("INI_authorisationCancelled");
                case "MD36":
                    return Internationalizer.getInstance().retrieveValue("INI_previouslyStoppedViaMandateSuspensionAdvice");
                case "FR01":
                    return Internationalizer.getInstance().retrieveValue("INI_fraud");
                case "AM01":
                    return Internationalizer.getInstance().retrieveValue("INI_zeroAmount");
                case "AM02":
                    return Internationalizer.getInstance().retrieveValue("INI_notAllowedAmount");
                case "DT01":
                    return Internationalizer.getInstance().retrieveValue("INI_invalidDate");
                case "NWIA":
                    return Internationalizer.getInstance().retrieveValue("INInotWhatIAgreedTo");
                default:
                    return "";
            }

        }
        return null;
    }

    /**
     * Builds a new query each call from the customer key and the date panel's dates; if the dates
     * cannot be read the query is still stored, without them. Storing it through setDisputeQTO()
     * is what makes getDisputeQueryTO() return it to the fetch.
     */
    protected void constructQueryTO() {
        disputeQueryTO = new DisputeQueryTO();
        disputeQueryTO.setCustomerKey(getCustomerKey());
        try {
            disputeQueryTO.setFromDate(getDateRangePnl().getFromDate());
            disputeQueryTO.setToDate(getDateRangePnl().getToDate());
        } catch (TanzaniteBusinessException e) {
            LOG.debug("TanzaniteBusinessException occurred.... " + e);
        }
        setDisputeQTO(disputeQueryTO);
    }

    public DisputeTransactionTO getSelectedDisputeTransactionTO() {
        return selectedDisputeTransactionTO;
    }

    public void setSelectedDisputeTransactionTO(final DisputeTransactionTO selectedDisputeTransactionTO) {
        this.selectedDisputeTransactionTO = selectedDisputeTransactionTO;
    }

    /**
     * Collects every date error before reporting, so a missing from-date and a missing to-date
     * both show at once. An inverted range, such as a from-date after the to-date, marks only the
     * from field. Returns false when any message was added.
     */
    protected boolean validateScreenElements() throws TanzaniteBusinessException {
        final List<SBMessage> message = new ArrayList<>();
        final Date fromDate = getDateRangePnl().getFromDate();
        final Date toDate = getDateRangePnl().getToDate();
        if (fromDate == null) {
            final String[] params = { Internationalizer.getInstance().retrieveValue("PAY_INIFromDb") };
            getDateRangePnl().getFromCalendarTextField().setInError(ERR_MANDATORY_FIELDS);
            message.add(new SBMessage(SBMessage.ERROR_MESSAGE, ERR_MANDATORY_FIELDS, params));
        }

        if (toDate == null) {
            final String[] params = { Internationalizer.getInstance().retrieveValue("PAY_INIToDb") };
            getDateRangePnl().getToCalendarTextField().setInError(ERR_MANDATORY_FIELDS);
            message.add(new SBMessage(SBMessage.ERROR_MESSAGE, ERR_MANDATORY_FIELDS, params));
        }
        if ((fromDate != null && toDate != null) && fromDate.after(toDate)) {
            message.add(new SBMessage(SBMessage.ERROR_MESSAGE, "MSGinvalidDateRangeOwnTransfer", new String[] { Internationalizer.getInstance().retrieveValue(INI_DISPUTE_DATERANGE) }));
            getDateRangePnl().getFromCalendarTextField().setInError("MSGinvalidDateRangeOwnTransfer",
                    new String[] { Internationalizer.getInstance().retrieveValue(INI_DISPUTE_DATERANGE) });
        }

        if (!message.isEmpty()) {
            setMessages(message);
            return false;
        }
        return true;
    }

    public void resetError() {
        getDateRangePnl().getFromCalendarTextField().resetError();
        getDateRangePnl().getToCalendarTextField().resetError();
    }

    public Long getCustomerKey() {
        return customerKey;
    }

    public void setCustomerKey(final Long customerKey) {
        this.customerKey = customerKey;
    }

    public DisputeTransactionListTO getDisputeTransactionListTO() {
        return disputeTransactionListTO;
    }

    public void setDisputeTransactionListTO(final DisputeTransactionListTO disputeTransactionListTO) {
        this.disputeTransactionListTO = disputeTransactionListTO;
    }

    /**
     * Gives the selected dispute's transaction ID as text, or null when nothing is selected or the
     * selection has no ID.
     */
    public String getFormatedTransactionId() {
        return (getSelectedDisputeTransactionTO() != null && getSelectedDisputeTransactionTO().getTransactionId() != null) ? getSelectedDisputeTransactionTO().getTransactionId()
                .toString() : null;
    }

    /**
     * Reads the btnPrint field directly, so getButtonPanel() must have created the button first.
     */
    private void enablPrintButton() {
        if (transactionsTbl.getSBAbstractTable3().getSelectedRowCount() > 0) {
            btnPrint.setEnabled(true);
        } else {
            btnPrint.setEnabled(false);

        }

    }

    public void enableExportButton() {
        exportBtn.setEnabled(isExportButtonEnabled() && transactionsTbl.getSBAbstractTable3().getSelectedRowCount() > 0);
    }

    public List<DisputeTransactionTO> getDisputeTransactionTOs() {
        return disputeTransactionTOs;
    }

    public void setDisputeTransactionTOs(final List<DisputeTransactionTO> disputeTransactionTOs) {
        this.disputeTransactionTOs = disputeTransactionTOs;
    }

    public boolean isExportButtonEnabled() {
        return exportButtonEnabled;
    }

    public void setExportButtonEnabled(final boolean exportButtonEnabled) {
        this.exportButtonEnabled = exportButtonEnabled;
    }

}
