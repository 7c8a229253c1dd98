/*
 * Shows a biller's transactions for a chosen value-date range in a table and prepares a separate
 * copy of them for printing. The search button first builds queryTO and validates the date fields
 * on the event thread, then fetches a BillerReportListTO through the flow controller in the
 * background, and finally sorts, copies and displays the result. The fetched list (billerListTO),
 * the print list (printReportListTO) and the biller details (billerTO) are fields shared by the
 * search callbacks, the table model listener and notifyAction. When the table gains rows, the
 * listener turns on print and export; notifyAction("printReport") then fills in the display
 * strings of the print list.
 */
package za.co.sb.payments.client.billerreports.view;

import java.awt.CardLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.InputStream;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.logging.Logger;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

import za.co.sb.core.client.components.border.SBI18NTitledBorder;
import za.co.sb.core.client.components.button.SBI18NButton;
import za.co.sb.core.client.components.button.SBNavButton;
import za.co.sb.core.client.components.containers.FluentGridBagHelper;
import za.co.sb.core.client.components.containers.SBDateRangePanel;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.label.SBI18NLabel;
import za.co.sb.core.client.components.label.SBLabel;
import za.co.sb.core.client.components.navigation.FlowFactory;
import za.co.sb.core.client.components.navigation.SBMessage;
import za.co.sb.core.client.components.navigation.ScreenComponent;
import za.co.sb.core.client.components.navigation.ThreadedActionListener;
import za.co.sb.core.client.components.table.SBScrollableTable3;
import za.co.sb.core.client.components.table.SBTable3;
import za.co.sb.core.client.coreexceptions.TanzaniteBusinessException;
import za.co.sb.core.client.internationalizer.Internationalizer;
import za.co.sb.core.client.logging.factory.LoggerFactory;
import za.co.sb.core.client.utils.currency.CurrencyDetails;
import za.co.sb.core.client.utils.timezone.DateConverter2;
import za.co.sb.core.client.utils.timezone.SBTimeZones;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.datamodel.DataImpl;
import za.co.sb.payments.beneficiary.to.CounterPartyListTO;
import za.co.sb.payments.biller.to.BillerReportListTO;
import za.co.sb.payments.biller.to.BillerReportQueryTO;
import za.co.sb.payments.biller.to.BillerReportTO;
import za.co.sb.payments.biller.to.BillerTO;

/**
 * Displays the details of biller report query.
 *
 */
public class BillerReportDetailScreen extends SBPanel implements ScreenComponent {
    /**
     * For Object Serialization.
     */
    private static final long serialVersionUID = -4784690643494464060L;

    /**
     * Components are built lazily by their getters. The table listener reads totalTransField
     * directly, so it depends on getTotalTransField having run first, which happens when
     * getSearchPnl lays out the buttons panel.
     */
    private SBPanel searchPanel = null;
    private SBDateRangePanel valueDatePanel = null;
    private SBPanel searchButtonPanel = null;
    private SBPanel buttonPanel = null;
    private SBI18NButton searchButton = null;
    private SBI18NButton resetButton = null;
    private SBNavButton printButton = null;
    private SBNavButton exportButton = null;
    private SBI18NLabel totalTrans = null;
    private SBLabel totalTransField = null;
    private SBLabel transListLable = null;
    private SBPanel tablePanel;

    private SBScrollableTable3 tblBillerTransDetailTbl = null;
    /**
     * Card name under which the table is added to, and shown in, the table panel's CardLayout.
     */
    private static final String BILLERREPORT_TABLE = "Biller Transaction Report";
    private final SBI18NTitledBorder searchReportBorder = new SBI18NTitledBorder("INIsearchReport");
    /**
     * queryTO is rebuilt on every search, billerListTO holds the latest fetch result (null if the
     * fetch returned none), and printReportListTO holds separate copies of its entries for
     * printing.
     */
    private BillerReportQueryTO queryTO = null;
    private BillerReportListTO billerListTO = null;
    private String billerName = null;
    private Long billerID = null;
    private BillerReportListTO printReportListTO = new BillerReportListTO();
    /**
     * Table definition resource, opened when the screen is constructed and consumed once when
     * getTransDetailTable first builds the table; getResourceAsStream yields null if the resource
     * is absent.
     */
    InputStream billerTableInputStream = Thread.currentThread().getContextClassLoader().getResourceAsStream("pay_CVABillerTransactionReport.xml");
    private SBNavButton backToListButton = null;
    private final Logger log = LoggerFactory.getLoggerComponent().getLogger(this.getClass().getName());
    /**
     * Its account, bank, id and name are copied into both report lists after a search, so callers
     * set it through setBillerTO beforehand; getBillerId() must be non-null because its toString()
     * is called.
     */
    private BillerTO billerTO = new BillerTO();

    private static final String PAY_INI_SEARCHRANGE ="PAY_INIsearchRange";
    private static final String SBLOGO = "SBLOGO";


    /**
     * Constants are in calendar order, so ordinal 0 is January; notifyAction maps a month number n
     * to values()[n - 1].
     */
    public enum Month {
        January, February, March, April, May, June,
        July, August, September, October, November, December

    }

    public BillerReportListTO getBillerListTO() {
        return this.billerListTO;
    }

    public void setBillerListTO(final BillerReportListTO billerListTO) {
        this.billerListTO = billerListTO;
    }

    /**
     * initialize must run first because addListeners dereferences the resetButton field, which
     * only exists once layout has called getResetButton.
     */
    public void initializeAndLayoutComponents() {
        this.initialize();
        this.addListeners();
    }

    /**
     * Returns whatever list the last search or setBillerListTO left; setInitializationDataOnScreen
     * ignores it and only disables print and export until a search fills the table.
     */
    @Override
    public Object fetchInitializationData() {
        return this.billerListTO;
    }

    public void setInitializationDataOnScreen(final Object dataFromFetch) {
        this.getPrintButton().setEnabled(false);
        this.getExportButton().setEnabled(false);
    }


    /**
     * Only the "printReport" key is handled, the same key given to the print button. It needs
     * billerListTO to be non-null, which holds once a search has filled the table and enabled that
     * button.
     */
    public void notifyAction(final String actionKey) {
        if ("printReport".equals(actionKey)) {
            this.printReportListTO.setTotalTrancation(this.billerListTO.getTotalTrancation());
            final List<BillerReportTO> billerList = this.printReportListTO.getReportList();
            for (int i = 0; i < billerList.size(); i++) {
                final BillerReportTO tempTO = billerList.get(i);
                final Date paydate = tempTO.getPaymentDate();
                // Formats with the default time zone; day 5 of March becomes "05/3/" followed by
                // the four-digit year, since M is not zero-padded.
                final SimpleDateFormat simple = new SimpleDateFormat("dd/M/yyyy");
                final String paydateformate = simple.format(paydate);
                tempTO.setPaymentDatePrint(paydateformate);

                final String amount = CurrencyDetails.getInstance().getformattedAmount(tempTO.getAmount().toString());
                tempTO.setAmountPrint(amount);
            }

            // The total comes from billerListTO, not from summing the print copies.
            final String total = CurrencyDetails.getInstance().getformattedAmount(this.printReportListTO.getTotalTrancation().toString());
            this.printReportListTO.setTotalTrancationPrint(total);

            // Dates split on "/" are printed in reverse order with a month name: parts "first",
            // "03", "third" give "third March first". The middle part must parse to 1 through 12,
            // and at least three parts must be present, or an exception is thrown.
            final String reportBeginDate = this.printReportListTO.getReportBeginDate();
            String[] arrayval = new String[2];
            if (reportBeginDate != null) {
                arrayval = reportBeginDate.split("/");
                final String reportBeginDatePrint = arrayval[2] + " " + Month.values()[Integer.parseInt(arrayval[1]) - 1] + " " + arrayval[0];
                this.printReportListTO.setReportBeginDatePrint(reportBeginDatePrint);
            }
            // Overwrites the account number that the search stored on the print list with the BIC
            // from this lookup, or with the SBLOGO key when none is set.
            final CounterPartyListTO resultBic = (CounterPartyListTO) FlowFactory.getInstance().getFlowController().getTO("fetchBeneficiaryListReportLogo");
            this.printReportListTO.setAccountNumber(this.getCustomerBic(resultBic.getBic()));
        }
    }

    /**
     * Falls back to the SBLOGO key for a null or empty BIC; any other value is returned unchanged.
     */
    public String getCustomerBic(final String bic) {

        if  (bic == null || bic.isEmpty()) {
            return SBLOGO;
        }
        return bic;
    }




    public SBI18NLabel getTotalTransLabel() {
        if (this.totalTrans == null) {
            this.totalTrans = new SBI18NLabel("INITotalTransactionValue");
        }
        return this.totalTrans;
    }

    public SBLabel getTotalTransField() {
        if (this.totalTransField == null) {
            this.totalTransField = new SBLabel();
        }
        return this.totalTransField;
    }

    /**
     * Holds the search and reset buttons; getButtonsPanel is the separate panel for the total,
     * print and export.
     */
    private SBPanel getButtonPanel() {

        if (this.searchButtonPanel == null) {
            this.searchButtonPanel = new SBPanel();
            final FluentGridBagHelper helper = new FluentGridBagHelper(this.searchButtonPanel);
            helper.weightX(1.0f).add(this.getSearchButton()).add(this.getResetButton());

        }
        return this.searchButtonPanel;
    }

    /**
     * The listener works in three phases. On the event thread, setupForBackgroundTask builds
     * queryTO and returns validateScreen's verdict. performBackgroundTask then runs the
     * "fetchBillerReportList" lookup. Finally, updateScreen consumes that result.
     */
    private SBI18NButton getSearchButton() {
        if (this.searchButton == null) {
            this.searchButton = new SBI18NButton("INIsearch");
            this.searchButton.setPreferredSize(new Dimension(100, 22));
            this.searchButton.addActionListener(new ThreadedActionListener() {
                    @Override
                    public boolean setupForBackgroundTask(final ThreadedActionListener.ThreadedActionContext actionContext) {

                        setupQueryTO();
                        return validateScreen();
                    }
                    @Override
                    public Object performBackgroundTask(final ThreadedActionListener.ThreadedActionContext actionContext) {
                        if (queryTO != null) {
                            return FlowFactory.getInstance().getFlowController().getTO("fetchBillerReportList", queryTO);
                        }
                        return null;
                    }
                    @Override
                    public void updateScreen(final ThreadedActionListener.ThreadedActionContext actionContext) {
                        // The result may be null. printReportListTO is replaced regardless, so
                        // rows printed from an earlier search never carry over.
                        billerListTO = (BillerReportListTO) actionContext.getResultOfBackgroundTask();
                        printReportListTO = new BillerReportListTO();
                        if (billerListTO != null) {
                            // Sorts billerListTO's own list in place before copying, so both the
                            // table rows and the print copies come out in ascending payment-date
                            // order.
                            sortByDate(billerListTO.getReportList());
                            final List<BillerReportTO> reportList = getclonedList(billerListTO);
                            printReportListTO.setReportList(reportList);
                        }
                        // Biller details and the date texts are stamped on the print list even
                        // when the fetch returned nothing.
                        printReportListTO.setAccountNumber(getBillerTO().getBillerAccNumber());
                        printReportListTO.setBankName(getBillerTO().getBillerBankName());
                        printReportListTO.setBranchName(getBillerTO().getBillerBankName());
                        printReportListTO.setBeneficiaryID(getBillerTO().getBillerId().toString());
                        printReportListTO.setBeneficiaryName(getBillerTO().getBillerName());
                        printReportListTO.setReportBeginDate(getValueDatePnl().getFromDateText());
                        printReportListTO.setReportEndDate(getValueDatePnl().getToDateText());
                        // Runs last so the table model listener, triggered by setData, sees the
                        // new billerListTO.
                        setupTable(billerListTO);
                    }
                });
        }
        return this.searchButton;
    }

    /**
     * Repaints first so that field errors cleared during validation disappear. On failure, the
     * messages already on screen are replaced by the new ones.
     */
    public boolean validateScreen() {
        final List<SBMessage> errorMessages = this.validateScreenElements();
        this.repaint();
        this.revalidate();

        if (errorMessages.isEmpty()) {
            return true;
        } else {
            this.resetMessage();
            this.setMessages(errorMessages);
            return false;
        }
    }

    /*
     * Validates the field values entered on the screen.
     */
    protected List<SBMessage> validateScreenElements() {
        // If the date checks throw, the exception is only logged and the list comes back empty, so
        // validateScreen treats the input as valid.
        final List<SBMessage> errorMessages = new ArrayList<SBMessage>();
        try {
            errorMessages.addAll(this.validateDateFieldValues());
        }
        catch(TanzaniteBusinessException tanzaniteBusinessException) {
            log.warning("TanzaniteBusinessException occured in BVADormantSearchViewTanzaniteBusinessException" + tanzaniteBusinessException.getMessage());
        }
        return errorMessages;
    }


    /**
     * The steps run in a fixed order: clear old field errors, check the To format, check the From
     * format, check that each field is filled, and only when nothing has failed so far, check that
     * From is not after To.
     */
    private List<SBMessage> validateDateFieldValues() throws TanzaniteBusinessException {
        final List<SBMessage> errorMessages = new ArrayList<SBMessage>();
        SBMessage errOnFromDate = null;
        SBMessage errOnToDate = null;

        // Previous error marks are cleared first; otherwise a corrected field would stay flagged.
        this.getValueDatePnl().getFromCalendarTextField().getTxtDate().resetError();
        this.getValueDatePnl().getToCalendarTextField().getTxtDate().resetError();
        this.getValueDatePnl().getFromCalendarTextField().getTxtDate().repaint();
        this.getValueDatePnl().getToCalendarTextField().getTxtDate().repaint();

        // validates text entered in the "To" date field
        errOnToDate = this.getValueDatePnl().getToCalendarTextField().getTxtDate().validateDate();

        if (errOnToDate != null) {
            errorMessages.add(new SBMessage(SBMessage.ERROR_MESSAGE, "MSGinvalidToDateFormat", new String[]{
                            Internationalizer.getInstance().retrieveValue("INIdate"),  this.getValueDatePnl().getToCalendarTextField().getTxtDate().getPattern()}));
            this.getValueDatePnl().getToCalendarTextField().getTxtDate().setInError("MSGinvalidToDateFormat", new String[]{
                        Internationalizer.getInstance().retrieveValue("PAY_INItoDateRange"), this.getValueDatePnl().getToCalendarTextField().getTxtDate().getPattern()});
        }

        // validates text entered in the "From" date field
        errOnFromDate = this.getValueDatePnl().getFromCalendarTextField().getTxtDate().validateDate();

        if (errOnFromDate != null) {
            errorMessages.add(new SBMessage(SBMessage.ERROR_MESSAGE, "MSGinvalidFromDateFormat", new String[]{
                            Internationalizer.getInstance().retrieveValue("INIdate"), this.getValueDatePnl().getToCalendarTextField().getTxtDate().getPattern()}));
            this.getValueDatePnl().getFromCalendarTextField().getTxtDate().setInError("MSGinvalidFromDateFormat", new String[]{
                        Internationalizer.getInstance().retrieveValue("PAY_INIfromDateRange"), this.getValueDatePnl().getToCalendarTextField().getTxtDate().getPattern()});
        }

        final String fromDate = this.getValueDatePnl().getFromCalendarTextField().getTxtDate().getText();
        final String pattern = this.getValueDatePnl().getFromCalendarTextField().getTxtDate().getPattern();
        final String toDate = this.getValueDatePnl().getToCalendarTextField().getTxtDate().getText();

        // Text shorter than the pattern counts as empty: with a ten-character pattern, an
        // eight-character entry is reported. A field that already failed its format check is not
        // reported again here.
        boolean isMsgAdded = false;
        //Datefield should not be empty
        if (this.getValueDatePnl().getFromCalendarTextField().getTxtDate().getText() == null || (errOnFromDate == null && fromDate.trim().length() < pattern.length())) {
            errorMessages.add(new SBMessage(SBMessage.ERROR_MESSAGE, PAY_INI_SEARCHRANGE, new String[]{
                            Internationalizer.getInstance().retrieveValue(PAY_INI_SEARCHRANGE)}));
            this.getValueDatePnl().getFromCalendarTextField().getTxtDate().setInError(PAY_INI_SEARCHRANGE, new String[]{
                        Internationalizer.getInstance().retrieveValue(PAY_INI_SEARCHRANGE)});
            isMsgAdded = true;
        }

        if (this.getValueDatePnl().getToCalendarTextField().getTxtDate().getText() == null || (errOnToDate == null && toDate.trim().length() < pattern.length())) {
            // When both fields are blank, isMsgAdded keeps the screen to one search-range message,
            // while both fields are still marked in error.
            if (!isMsgAdded) {
                errorMessages.add(new SBMessage(SBMessage.ERROR_MESSAGE, PAY_INI_SEARCHRANGE, new String[]{
                                Internationalizer.getInstance().retrieveValue(PAY_INI_SEARCHRANGE)}));
            }
            this.getValueDatePnl().getToCalendarTextField().getTxtDate().setInError(PAY_INI_SEARCHRANGE, new String[]{
                        Internationalizer.getInstance().retrieveValue(PAY_INI_SEARCHRANGE)});
        }

        // validate that the "From Date" is before or equal to "To Date"
        if (errorMessages.isEmpty()) {
            // A missing date becomes the usability minimum or maximum, so an open end never fails
            // the range check. Equal dates pass because after() is strict.
            Date validToDate = this.getValueDatePnl().getToDate();
            Date validFromDate = this.getValueDatePnl().getFromDate();

            if (validFromDate == null) {
                validFromDate = DateConverter2.getUsabilityMinimumDate();
            }

            if (validToDate == null) {
                validToDate = DateConverter2.getUsabilityMaximumDate();
            }

            if (validFromDate.after(validToDate)) {
                errorMessages.add(new SBMessage(SBMessage.ERROR_MESSAGE, "PAY_ERRinvalidDateRange"));
                this.getValueDatePnl().getFromCalendarTextField().getTxtDate().setInError("MSGInvalidDateRange", new String[]{
                            Internationalizer.getInstance().retrieveValue("PAY_INIdateRange")});
                this.getValueDatePnl().getToCalendarTextField().getTxtDate().setInError("MSGInvalidDateRange", new String[]{
                            Internationalizer.getInstance().retrieveValue("PAY_INIdateRange")});
            }
        }
        return errorMessages;
    }


    private SBI18NButton getResetButton() {
        // Clears the results and the date range through reset().
        if (this.resetButton == null) {
            this.resetButton = new SBI18NButton("INIreset");

            this.resetButton.addActionListener(new ActionListener() {
                    @Override
                    public void actionPerformed(final ActionEvent actionEvent) {
                        reset();
                    }
                });
        }
        return this.resetButton;
    }

    public SBScrollableTable3 getTransDetailTable() {

        if (this.tblBillerTransDetailTbl == null) {
            // The table is built once from the resource stream read at construction.
            this.tblBillerTransDetailTbl = new SBScrollableTable3(new SBTable3(billerTableInputStream));
            this.tblBillerTransDetailTbl.setPreferredSize(new Dimension(100, 185));
            // Fires on every model change. When rows exist, it enables print and export, shows the
            // formatted total and stamps biller details on billerListTO. When rows drop to zero
            // nothing happens here, because setupTable and reset disable the buttons themselves.
            this.tblBillerTransDetailTbl.getSBTable3().getModel().addTableModelListener(new TableModelListener() {
                    @Override
                    public void tableChanged(final TableModelEvent tblMdlEvnt) {
                        final int tableLength = tblBillerTransDetailTbl.getSBTable3().getTableModel().getData().size();
                        if (tableLength > 0) {
                            getPrintButton().setEnabled(true);
                            getExportButton().setEnabled(true);
                            if (billerListTO != null) {
                                totalTransField.setText(CurrencyDetails.getInstance().getformattedAmount(billerListTO.getTotalTrancation().toString()));
                            }
                            // These calls sit outside the null check. They rely on billerListTO
                            // being non-null whenever rows exist; within this class, only
                            // setupTable fills rows, and only from a non-null list.
                            billerListTO.setAccountNumber(getBillerTO().getBillerAccNumber());
                            billerListTO.setBankName(getBillerTO().getBillerBankName());
                            billerListTO.setBranchName(getBillerTO().getBillerBankName());
                            billerListTO.setBeneficiaryID(getBillerTO().getBillerId().toString());
                            billerListTO.setBeneficiaryName(getBillerTO().getBillerName());
                            billerListTO.setReportBeginDate(getValueDatePnl().getFromDateText());
                            billerListTO.setReportEndDate(getValueDatePnl().getToDateText());
                        }
                    }
                });
        }
        return this.tblBillerTransDetailTbl;
    }

    public SBLabel getTransLabel() {
        if (this.transListLable == null) {
            this.transListLable = new SBLabel(Internationalizer.getInstance().retrieveValue("PAY_INItransactions"));
        }
        return this.transListLable;
    }
    /*
     * Initializes the screen. Layout components are defined and added.
     */
    protected void initialize() {
        // The search panel takes all spare space; the back-to-list button sits on the next row,
        // anchored right, without stretching.
        final FluentGridBagHelper helper = new FluentGridBagHelper(this);

        helper.weightX(1.0f).weightY(1.0f).fillBoth().add(this.getSearchPnl()).newRow().weightX(0f).weightY(0f).fillNone().anchorE().add(this.getBackToList());

    }

    /*
     * Gets the input search panel.
     */
    public SBPanel getSearchPnl() {
        if (this.searchPanel == null) {
            this.searchPanel = new SBPanel();
            this.searchPanel.setBorder(this.searchReportBorder);
            final FluentGridBagHelper helper = new FluentGridBagHelper(this.searchPanel);
            // Rows from top to bottom: date range, search and reset, label, table (the only row
            // given vertical weight), then totals with print and export.
            helper.add(this.getValueDatePnl()).newRow().weightX(1.0f).add(this.getButtonPanel()).newRow().add(this.getTransLabel()).newRow().weightY(1.0f)
            .fillBoth().add(this.getTablePanel()).newRow().weightX(1.0f).add(this.getButtonsPanel());
        }

        return this.searchPanel;
    }

    public SBDateRangePanel getValueDatePnl() {
        if (this.valueDatePanel == null) {
            // The default range runs from seven to five days before today. Date.setDate is
            // lenient, so on the 3rd the from date is setDate(-4), which rolls back to the 26th of
            // a preceding 30-day month.
            final Date fromDate = new Date();
            fromDate.setDate((new Date()).getDate() - 7);
            final Date toDate = new Date();
            toDate.setDate((new Date()).getDate() - 5);
            this.valueDatePanel = new SBDateRangePanel("INIvalueDate", fromDate, toDate, SBTimeZones.SERVER);
        }

        return this.valueDatePanel;
    }

    private SBPanel getButtonsPanel() {

        if (this.buttonPanel == null) {
            this.buttonPanel = new SBPanel();
            final FluentGridBagHelper helper = new FluentGridBagHelper(this.buttonPanel);
            helper.weightX(1.0f).anchorE().add(this.addTwoComponents(this.getTotalTransLabel(), this.getTotalTransField())).newRow()
            .add(this.addTwoComponents(this.getPrintButton(), this.getExportButton()));
        }
        return this.buttonPanel;
    }

    /**
     * Builds a new panel on every call, placing the two components side by side.
     */
    public SBPanel addTwoComponents(final Component component1 , final  Component component2) {
        final SBPanel componentPanel = new SBPanel();
        final FluentGridBagHelper helper = new FluentGridBagHelper(componentPanel);
        helper.add(component1).add(component2);
        return componentPanel;
    }
    private SBNavButton getPrintButton() {
        if (this.printButton == null) {
            this.printButton = new SBNavButton("printReport", "INIprint");
        }

        return this.printButton;
    }

    private SBNavButton getExportButton() {
        if (this.exportButton == null) {
            this.exportButton = new SBNavButton("exportReport", "INIexport");
        }

        return this.exportButton;
    }

    private SBNavButton getBackToList() {
        if (this.backToListButton == null) {
            this.backToListButton = new SBNavButton("backToList", "INIbackToList");
        }

        return this.backToListButton;
    }

    /**
     * A null list and an empty report list are handled alike: show "no matching results", clear
     * the rows, disable print and export, and blank the total. Otherwise there is one table row
     * per entry, and enabling the buttons is left to the table listener.
     */
    public void setupTable(final BillerReportListTO billerListTO) {
        if (billerListTO != null) {
            this.resetMessage();

            final List<BillerReportTO> billerList = billerListTO.getReportList();
            if (billerList == null || billerList.isEmpty()) {
                this.resetMessage();
                this.setMessage(new SBMessage(SBMessage.INFORMATION_MESSAGE, "MSGNoMatchingResults"));
                this.getTransDetailTable().getSBAbstractTable3().removeAllRows();
                this.getPrintButton().setEnabled(false);
                this.getExportButton().setEnabled(false);
                this.getTotalTransField().setText("");
                return;
            }

            final List  dataList = new ArrayList();
            for (int i = 0; i < billerList.size(); i++) {
                final BillerReportTO tempTO = billerList.get(i);
                final Data data = new DataImpl();
                // ActionDate holds the payment time as epoch milliseconds in string form, and the
                // amount is pre-formatted for display. A null payment date or amount throws here.
                data.addValue("ActionDate", String.valueOf(tempTO.getPaymentDate().getTime()));
                data.addValue("PayerDetails", tempTO.getCustomerName());
                data.addValue("Reference", tempTO.getBillerReference());
                data.addValue("Channel", tempTO.getPaymentChannel());
                data.addValue("Tendertype", tempTO.getTenderType());
                data.addValue("Amount", CurrencyDetails.getInstance().getformattedAmount(tempTO.getAmount().toString()));
                dataList.add(data);
            }

            this.getTransDetailTable().getSBTable3().setData(dataList);
        } else {
            this.resetMessage();
            this.setMessage(new SBMessage(SBMessage.INFORMATION_MESSAGE, "MSGNoMatchingResults"));
            this.getTransDetailTable().getSBAbstractTable3().removeAllRows();
            this.getPrintButton().setEnabled(false);
            this.getExportButton().setEnabled(false);
            this.getTotalTransField().setText("");
        }
    }

    public void setupQueryTO() {

        // A fresh query object is built on every search. If reading the from date throws, the
        // error is logged and the from date stays unset. The biller id and the to date are copied
        // only when non-null.
        this.queryTO = new BillerReportQueryTO();
        try {
            this.queryTO.setFromDate(this.getValueDatePnl().getFromDate());
        } catch (TanzaniteBusinessException e) {
            log.info(e.getMessage());
        }

        if(this.getBillerID() != null) {
            this.queryTO.setBillerID(this.getBillerID());
        }

        try {
            if (this.getValueDatePnl().getToDate() != null) {
                this.queryTO.setToDate(this.getValueDatePnl().getToDate());
            }
        } catch (TanzaniteBusinessException e) {
            log.info(e.getMessage());
        }
    }

    protected void addListeners() {
        // Dereferences the resetButton field directly, so initialize must already have run; any
        // exception, including a null field, is logged rather than thrown.
        try {
            this.resetButton.addActionListener(new ActionListener() {
                    @Override
                    public void actionPerformed(final ActionEvent actionEvent) {
                        reset();
                    }
                });
        } catch (Exception exception) {
            this.log.info(exception.getMessage());
        }
    }

    private SBPanel getTablePanel() {
        // A CardLayout with a single card, shown under BILLERREPORT_TABLE.
        if (this.tablePanel == null) {
            this.tablePanel = new SBPanel();
            final CardLayout cardLayout = new CardLayout();
            this.tablePanel.setLayout(cardLayout);
            this.tablePanel.add(this.getTransDetailTable(), BILLERREPORT_TABLE);
            this.tablePanel.setSize(100, 200);
            cardLayout.show(this.tablePanel, BILLERREPORT_TABLE);
        }
        return this.tablePanel;
    }

    public void reset() {
        // Clears the rows and column order, the date range, the buttons, the total and the
        // messages. billerListTO and printReportListTO are left as they were.
        this.getTransDetailTable().getSBAbstractTable3().removeAllRows();
        this.getTransDetailTable().getSBAbstractTable3().resetColumnOrder();
        this.getValueDatePnl().reset();
        this.getPrintButton().setEnabled(false);
        this.getExportButton().setEnabled(false);
        this.getTotalTransField().setText("");
        this.resetMessage();
    }

    public Long getBillerID() {
        return this.billerID;
    }

    public void setBillerID(final Long billerID) {
        this.billerID = billerID;
    }

    public BillerTO getBillerTO() {
        return this.billerTO;
    }

    public void setBillerTO(final BillerTO billerTO) {
        this.billerTO = billerTO;
    }

    public String getBillerName() {
        return this.billerName;
    }

    public void setBillerName(final String billerName) {
        this.billerName = billerName;
    }

    public BillerReportListTO getPrintReportListTO() {
        return this.printReportListTO;
    }

    public void setPrintReportListTO(final BillerReportListTO printReportListTO) {
        this.printReportListTO = printReportListTO;
    }

    /*
     * Copies each report entry of the given list into a new list, used as the print data.
     */
    private List<BillerReportTO> getclonedList(final BillerReportListTO billerReportListTO) {
        // Each entry gets a new BillerReportTO with 18 fields copied over; any field not listed
        // stays at its default. Separate objects keep notifyAction's print strings off
        // billerListTO's entries.
        final List<BillerReportTO> profileList = billerReportListTO.getReportList();
        BillerReportTO billerReportTO = null;

        final List<BillerReportTO> clonedList = new ArrayList<BillerReportTO>();
        for (final BillerReportTO profileTO : profileList) {
            billerReportTO = new BillerReportTO();
            billerReportTO.setReportKey(profileTO.getReportKey());
            billerReportTO.setBillerName(profileTO.getBillerName());
            billerReportTO.setCdiNumber(profileTO.getCdiNumber());
            billerReportTO.setBillerID(profileTO.getBillerID());
            billerReportTO.setCurrency(profileTO.getCurrency());
            billerReportTO.setBranchCode(profileTO.getBranchCode());
            billerReportTO.setCinNumber(profileTO.getCinNumber());
            billerReportTO.setBillerDesc(profileTO.getBillerDesc());
            billerReportTO.setPaymentChannel(profileTO.getPaymentChannel());
            billerReportTO.setCustomerID(profileTO.getCustomerID());
            billerReportTO.setUserID(profileTO.getUserID());
            billerReportTO.setPaymentDate(profileTO.getPaymentDate());
            billerReportTO.setBillerAccount(profileTO.getBillerAccount());
            billerReportTO.setBillerReference(profileTO.getBillerReference());
            billerReportTO.setCustomerName(profileTO.getCustomerName());
            billerReportTO.setAmount(profileTO.getAmount());
            billerReportTO.setWhenModified(profileTO.getWhenModified());
            billerReportTO.setTenderType(profileTO.getTenderType());

            clonedList.add(billerReportTO);
        }

        return clonedList;
    }
    /**
     * Sorts in place in ascending payment timestamp order. Collections.sort is stable, so entries
     * with equal timestamps keep their fetched order; a null payment date throws.
     */
    protected static void sortByDate(final List<BillerReportTO> billerReports) {

        Collections.sort(billerReports, new Comparator<BillerReportTO>() {

                @Override
                public int compare(final BillerReportTO o1, final BillerReportTO o2) {
                    final Timestamp date1 = o1.getPaymentDate();
                    final Timestamp date2 = o2.getPaymentDate();
                    return date1.compareTo(date2);
                }
            });
    }



}
