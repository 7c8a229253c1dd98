/*
 * Shows a searchable table of debtors in a popup and turns the rows the user picks into debtor
 * records for a multiple collection instruction. The service level picks one of two list
 * controllers. For AC, all active debtor mandates are loaded once and filtered in memory; for
 * anything else, a lazily paged table is queried on the server with the search criteria. Callers
 * set the service level, currency, credit account, profile, country code and resolver before
 * initializeAndLayoutComponents, then pass fetched data through setInitializationDataOnScreen. On
 * Add Selected, the chosen rows are copied out, their bank countries are checked against
 * instrument rules, and their count is checked against the allowance passed to
 * processPopupAddResult.
 */
package za.co.sb.payments.client.collection.create;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.Box;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.RowFilter;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;

import za.co.sb.core.client.authentication.UserSingleton;
import za.co.sb.core.client.components.border.SBI18NTitledBorder;
import za.co.sb.core.client.components.button.SBI18NButton;
import za.co.sb.core.client.components.button.SBNavButton;
import za.co.sb.core.client.components.combobox.SBJComboBox;
import za.co.sb.core.client.components.containers.FluentGridBagHelper;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.dialog.SBDisplayDialog;
import za.co.sb.core.client.components.dialog.SBI18NDisplayDialog;
import za.co.sb.core.client.components.field.FillBehavior;
import za.co.sb.core.client.components.hyperlink.SBI18NHyperLink;
import za.co.sb.core.client.components.label.SBI18NEditableColLabel;
import za.co.sb.core.client.components.label.SBI18NEditableColumnNoteLabel;
import za.co.sb.core.client.components.label.SBI18NLabel;
import za.co.sb.core.client.components.label.SBLabel;
import za.co.sb.core.client.components.navigation.FlowFactory;
import za.co.sb.core.client.components.navigation.PopupAddPanel;
import za.co.sb.core.client.components.navigation.SBMessage;
import za.co.sb.core.client.components.navigation.ScreenComponent;
import za.co.sb.core.client.components.navigation.ThreadedActionListener;
import za.co.sb.core.client.components.table.SBAbstractTable3;
import za.co.sb.core.client.components.table.SBScrollableTable3;
import za.co.sb.core.client.components.table.SBTable3;
import za.co.sb.core.client.components.table.lazyloading.SBLazyTable;
import za.co.sb.core.client.components.table.lazyloading.SBScrollableLazyTable;
import za.co.sb.core.client.components.table.paging.PagingTableOwner;
import za.co.sb.core.client.components.textfield.SBTextField;
import za.co.sb.core.client.components.utility.UIUtilities;
import za.co.sb.core.client.internationalizer.Internationalizer;
import za.co.sb.core.client.logging.factory.LoggerFactory;
import za.co.sb.core.client.logging.util.CommonLogUtil;
import za.co.sb.core.client.utils.regex.RegexUtility;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.datamodel.DataImpl;
import za.co.sb.core.to.ListQueryTransferObject;
import za.co.sb.payments.client.authenticatedmandates.CVACollectionMandateUtil;
import za.co.sb.payments.client.authenticatedmandates.NumberOnlyTextDocument;
import za.co.sb.payments.client.mandates.MandateConstants;
import za.co.sb.payments.client.ui.utility.UISettings;
import za.co.sb.payments.client.utils.EntryClassAndTrackingPeriodUtil;
import za.co.sb.payments.collectionservice.cva.to.ACDebtorDetailsListTO;
import za.co.sb.payments.collectionservice.cva.to.ACDebtorDetailsTO;
import za.co.sb.payments.collectionservice.cva.to.DebtorQueryTO;
import za.co.sb.payments.collectionservice.cva.to.InstrumentTO;
import za.co.sb.payments.cva.utils.instrumentresolver.InstrumentResolverCollection;
import za.co.sb.payments.cva.utils.instrumentresolver.exceptions.NoInstrumentFoundException;
import za.co.sb.payments.mandatesservice.to.DebtorBankAccountDetailsTOList;
import za.co.sb.payments.mandatesservice.to.DebtorBankDetailTO;
import za.co.sb.platform.common.utils.currency.CurrencyDetails;

/**
 * The panel that displays the table of debtors that meet the criteria specified
 * during a collections Create/Edit Multiple instruction.
 * 
 */

@SuppressWarnings("serial")
public class SelectDebtorPopup extends SBPanel implements ScreenComponent, PopupAddPanel
{
    /**
     * Error key used in two cases: a single-country batch differs from the country already fixed
     * for the instruction, or several countries are picked while the credit account is outside ZA.
     */
    private static final String DEBTOR_BANK_COUNTRY_NOT_SAME_ERR = "ERRdebtorBankCountryNotsameforAllDebtors";
    /**
     * Keys into each Data row. A present TransferAmount is reformatted when a row is added, and
     * TrackingPeriod is copied from the table into the chosen row.
     */
    private static final String TRANSFER_AMOUNT_DATA_KEY = "TransferAmount";
    private static final String BRANCH_SORT_CODE_DATA_KEY = "BranchSortCode";
    /**
     * BankCountryCode drives every country check. getUniqueDebtorCountryCodes collects it from the
     * selected rows, and the AC controller fills it from the debtor's country code.
     */
    private static final String BANK_COUNTRY_CODE_DATA_KEY = "BankCountryCode";
    private static final String ACCOUNT_NUMBER_DATA_KEY = "AccountNumber";
    private static final String TRACKING_PERIOD_DATA_KEY = "TrackingPeriod";
    private static final String COUNTER_PARTY_NAME_DATA_KEY = "CounterPartyName";
    private static final String WARNING_INI_KEY = "INIwarning";
    private static final String CANCEL_INI_KEY = "INIcancel";
    private static final String RESET_INI_KEY = "INIreset";
    private static final String ERROR_INI_KEY = "INIerror";
    /**
     * Service level value, matched ignoring case, that picks the in-memory AC controller instead
     * of the lazily paged one.
     */
    private static final String AC_SERVICE_LEVEL = "AC";

    /**
     * Constant definition for class name.
     */
    private static final String CLASS_NAME = SelectDebtorPopup.class.getName();

    /**
     * Constant for logger.
     */
    private static final Logger LOG = LoggerFactory.getLoggerComponent().getLogger(CLASS_NAME);

    /**
     * Country of the account being credited. Only ZA, ignoring case, opens the instrument-based
     * mixed-country checks. Any other value, null included, requires every selected debtor to
     * share one country.
     */
    protected String creditAccountCountry = null;

    /**
     * @return String
     */
    public String getCreditAccountCountry()
    {
        return creditAccountCountry;
    }

    /**
     * @param creditAccountCountry void
     */
    public void setCreditAccountCountry(String creditAccountCountry)
    {
        this.creditAccountCountry = creditAccountCountry;
    }
    private SBPanel searchPanel = null;
    private SBPanel labelPanel = null;
    private SBPanel searchBtnPanel = null;
    private SBPanel btnPanel = null;
    private SBI18NButton searchBtn = null;
    private SBNavButton addSelectBtn = null;
    /**
     * There are two reset buttons: this one sits in the search panel and screenReset sits in the
     * bottom bar. addListeners wires both to resetAction.
     */
    private SBI18NButton resetBtn = null;
    private SBI18NButton screenReset = null;
    private SBI18NButton closeBtn = null;
    protected SBI18NEditableColLabel lblEditableCol = null;

    /**
     * Must be set before initializeAndLayoutComponents, because the controller type is chosen from
     * it while the layout is built. The value is also passed to every resolver query.
     */
    private String serviceLevel = null;
    /**
     * Source of instruments, restricted countries, transaction limits and debtor bank countries.
     * The lazy controller constructor and every selection check call it, so it must be set before
     * layout and before Add Selected.
     */
    private transient InstrumentResolverCollection instrumentResolverCollection;
    /**
     * Transactions still allowed on the instruction, filled by processPopupAddResult. The value -1
     * means none was passed; testSelectionCount then relies on the instrument maximum and
     * noOfTransactions instead.
     */
    private Long remainingTransactions = -1L;
    /**
     * Debtor bank country already fixed by earlier rows of the instruction. Null means none was
     * passed, so a first batch faces only the restricted-country check.
     */
    private String countryOfFirstRow = null;
    private String transferCurrency = null;
    private String collectionProfileName;
    /**
     * Debits already in the summary. testSelectionCount unboxes it when remainingTransactions is
     * -1 and the batch fits the instrument maximum, so it must be non-null in that case.
     */
    private Integer noOfTransactions;
    /**
     * Passed as the last argument when the lazy controller asks the resolver for the allowed
     * debtor bank countries.
     */
    private String debtorCountryCode = null;
    private Long creditAccountId;
    /**
     * Spacer boxes. getButtonPanel adds a 595-pixel strut to top and getLabelPanel a 550-pixel
     * strut to filler. Each is added once, because both builders run only while their panel is
     * null.
     */
    private  Box top = Box.createHorizontalBox();
    private  Box filler = Box.createHorizontalBox();
    
    // The label that will display as the search criteria options are not being
    // displayed
    private SBI18NHyperLink lblHideSearchOptions = null;
    // The label that will display as the search criteria options are being
    // displayed
    private SBI18NHyperLink lblShowSearchOptions = null;

    /**
     * Shared by initialize, switchSearchLabel and resetSearchLabel, so the show/hide link and the
     * search panel always return to the same grid cells whenever they are swapped.
     */
    private GridBagConstraints gridBagConstraintsSearchLabel = new GridBagConstraints();
    private GridBagConstraints gridBagConstraintsSearchPanel = new GridBagConstraints();

    // The search criteria labels/text fields
    private SBI18NLabel lblDebtorName = null;
    private SBI18NLabel lblAccountNum = null;
    private SBI18NLabel lblIBAN = null;
    private SBTextField debtorNameField;
    private SBTextField debtorAccntNumField;
    private SBTextField debtorIBANField;

    private static final String COUNTRY_CODE = "ZA";

    private static final String DOMXBORDER_BOTH = "both";

    private static final String XBORDER_PAYMENT = "CrossBorder";

    /**
     * Payment types for which a No in the mixed-counterparty setting takes effect;
     * isMixedCountriesNotAllowed compares them ignoring case.
     */
    private static final List<String> XBORDERS = Arrays.asList(new String[] {
        DOMXBORDER_BOTH, XBORDER_PAYMENT });

    private static final String MIXED_COUNTERPARTY_NO = "No";

    /**
     * Case-insensitive prefix placed before each search value. RowFilter.regexFilter matches with
     * find, so a value can appear anywhere in the cell, and an empty value matches every row.
     */
    private static final String REGEX = "(?i).{0,}";

    private SBJComboBox trackingPeriodCombo;

    private InstrumentTO instrumentTO;

    private transient EntryClassAndTrackingPeriodUtil entryClassAndTrackingUtil = null;
    
    private SBI18NLabel lblMandateRef = null;
    private SBI18NLabel lblContractRef = null;
    private SBTextField mandateRefField;
    private SBTextField contractRefField;
    
    /**
     * Account number sent with the AC debtor query built in fetchInitializationData.
     */
    private String selectedAccountNo;

    /**
     * Date used to build each AC debtor reference, so it must be set before the AC data reaches
     * the screen.
     */
    private Date valueDate;

    /**
     * Rows chosen by the last Add Selected. Each addSelectedDebtor call replaces the list rather
     * than appending to it, and every validity check reads it.
     */
    private List<Data> selectedDebtorData;

    /**
     * Either the AC or the lazy list controller. It is created in initialize, so any delegating
     * call made before layout meets a null controller.
     */
    private transient DebtorsListPanelController controller;

    /**
     * This is the action listener for the Reset button
     */
    private transient ThreadedActionListener resetAction = new ThreadedActionListener()
    {
        /*
         * Asks the user to confirm the reset and clears the search criteria
         * when confirmed.
         */
        @Override
        public boolean setupForBackgroundTask(ThreadedActionContext actionContext)
        {

            // Prompt the user to determine whether or not you should indeed
            // reset or not

            String[] options =
            {
                RESET_INI_KEY, CANCEL_INI_KEY
            };

            // Lifts the flow controller's glass pane around the modal confirmation and puts it
            // back once the user has answered.
            FlowFactory.getInstance().getFlowController().deactivateGlasspane();
            // Index 0 is the first option, RESET_INI_KEY. Cancel or any other answer gives a
            // different index, so reset stays false and nothing is cleared.
            boolean reset = (0 == SBI18NDisplayDialog.showI18NOptionsDialog(
                    "gWRNreset", WARNING_INI_KEY,
                    JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE,
                    options));

            FlowFactory.getInstance().getFlowController().activateGlasspane();

            if (reset)
            {
                reset();
            }

            // Hands the user's choice back to the threaded listener. True means the criteria were
            // cleared and the search below should run.
            return reset;
        }

        /**
         * <code>reset</code> - Handle the reset of the multiple debtors
         * selection table
         */
        protected void reset()
        {
            resetMessage();
            debtorNameField.setText(null);
            debtorAccntNumField.setText(null);
            debtorIBANField.setText(null);
            mandateRefField.setText(null);
            contractRefField.setText(null);
            // Bank filter goes back to the all entry, which getTableFilter treats as no bank
            // restriction.
            getBankNameComboBox().setSelectedItem(MandateConstants.INI_ALL);
            idPassPortField.setText(null);
            cellPhoneNumberField.setText(null);
            // Collapses the search panel if it is open, leaving the show link in its place.
            resetSearchLabel();
            // If rows were selected, clearing them lets the selection listener disable Add
            // Selected.
            controller.getSelectionModel().clearSelection();
            // The AC controller puts its full retained debtor list back on the table; the lazy
            // controller keeps the base no-op here.
            controller.resetFilter();
        }

        /*
         * Re-runs the search with the cleared criteria.
         */
        @Override
        public Object performBackgroundTask(ThreadedActionContext actionContext)
        {
        	// The AC controller returns null. The lazy controller reloads its paged table with the
        	// now empty criteria, which also refreshes its wasMatch flag.
        	return controller.doSearch();
        }

        /*
         * Updates the screen with the result of the background task.
         */
        @Override
        public void updateScreen(ThreadedActionContext actionContext)
        {
        	// The AC controller ignores the value and re-applies the now empty filters; the lazy
        	// controller places the returned rows on its table.
        	controller.setData(actionContext.getResultOfBackgroundTask());
            // Focus goes to the show-search link, which resetSearchLabel has just put back on the
            // panel.
            lblShowSearchOptions.requestFocusInWindow();
        }
    };
    private SBI18NLabel lblIDPassport;
    private SBI18NLabel lblCellPhoneNumber;
    private SBTextField idPassPortField;
    private SBTextField cellPhoneNumberField;
    
    /**
     * An AC service level, ignoring case, gets the in-memory table controller; any other value,
     * null included, gets the lazily paged one. Both constructors read popup fields, so the
     * setters must run first.
     */
    private DebtorsListPanelController newDebtorsListPanelController() {
        if (AC_SERVICE_LEVEL.equalsIgnoreCase(serviceLevel)) {
            return new ACDebtorsListPanelController();
        } else {
            return new LazyDDDebtorsListPanelController();
        }
    }
    
    /**
     * Sets only insets, cell and anchor. Everything else keeps the GridBagConstraints defaults: a
     * one-by-one cell, no fill, zero weights and no padding.
     */
    private GridBagConstraints newGridBagConstraints(Insets insets, int gridx, int gridy, int anchor) {
        GridBagConstraints result = new GridBagConstraints();
        result.insets = insets;
        result.gridx = gridx;
        result.gridy = gridy;
        result.anchor = anchor;
        return result;
    }
    
    /**
     * Shorthand for a column-0 cell anchored to the top left.
     */
    private GridBagConstraints newNorthWestGridBagConstraints(Insets insets, int gridy){
        return newGridBagConstraints(insets, 0, gridy, GridBagConstraints.NORTHWEST);
    }
    
    /**
     * <code>initialize</code> - Initialize and lay out the components
     */
    private void initialize()
    {
        // The controller comes first because its constructor builds the table panel added below
        // and sets which search fields are visible.
        controller = newDebtorsListPanelController();

        // Grid of the popup: row 0 holds the show/hide link, row 1 the optional search panel, row
        // 2 the title with the editable-column note on the right, row 3 the table and row 4 the
        // buttons.
        GridBagConstraints gridBagConstraints13 = newGridBagConstraints(
                new Insets(0, 0, 5, 10), 1, 2, GridBagConstraints.NORTHEAST);

        GridBagConstraints gridBagConstraints12 = newNorthWestGridBagConstraints(
                new Insets(0, 10, 5, 0), 2);

        GridBagConstraints gridBagConstraints11 = newNorthWestGridBagConstraints(
                new Insets(0, 10, 5, 10), 4);
        gridBagConstraints11.weightx = 1.0;
        gridBagConstraints11.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints11.gridwidth = 2;

        GridBagConstraints gridBagConstraints10 = newNorthWestGridBagConstraints(
                new Insets(0, 10, 5, 10), 3);
        gridBagConstraints10.fill = GridBagConstraints.BOTH;
        gridBagConstraints10.weightx = 1.0D;
        gridBagConstraints10.weighty = 1.0D;
        // The table cell is the only one with vertical weight, so it takes all extra height when
        // the popup grows.
        gridBagConstraints10.gridwidth = 2;

        gridBagConstraintsSearchPanel.insets = new Insets(0, 10, 5, 10);
        gridBagConstraintsSearchPanel.gridx = 0;
        gridBagConstraintsSearchPanel.gridy = 1;
        gridBagConstraintsSearchPanel.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraintsSearchPanel.gridwidth = 3;

        gridBagConstraintsSearchLabel = newNorthWestGridBagConstraints(
                new Insets(0, 0, 5, 0), 0);
        // Eighty pixels of horizontal padding widen the link cell; the link does not stretch
        // because fill is NONE.
        gridBagConstraintsSearchLabel.ipadx = 80;
        gridBagConstraintsSearchLabel.weightx = 0.0D;
        gridBagConstraintsSearchLabel.fill = GridBagConstraints.NONE;

           
        // Builds the label panel early; the later add call receives the same cached instance.
        getLabelPanel();

        // Create the label for hiding the search options and view it as a link
        lblHideSearchOptions = new SBI18NHyperLink("INIhideSearchOptions");

        // Create the label for showing the search options and view it as a link
        lblShowSearchOptions = new SBI18NHyperLink("INIshowSearchOptions");

        // The layout is replaced before any child is added. The search panel is built below but
        // not added; switchSearchLabel adds it when the show link is clicked.
        setLayout(new GridBagLayout());
        
        // Set the label that will show the panel with the search options
        add(lblShowSearchOptions, gridBagConstraintsSearchLabel);

        // Create the search options panel i.e Debtor Name, debtor accnt number e.t
        // c
        getSearchPanel();

        // Add the debtors table
        add(controller.getListPanel(), gridBagConstraints10);

        // adding the panel that contains buttons
        this.add(getButtonPanel(), gridBagConstraints11);

        // add the panel that contains the labels
        add(getLabelPanel(), gridBagConstraints12);

        // Note label in column 1 of row 2, anchored top right, opposite the title panel in column
        // 0.
        add(new SBI18NEditableColumnNoteLabel(), gridBagConstraints13);

        // Call <code>addListeners</code> to add listeners for the components
        addListeners();
    }

    /** This method sets the panel for labels * */
    public SBPanel getLabelPanel()
    {

        // Built only once, so the 550-pixel strut goes into filler a single time, however often
        // this getter is called.
        if (labelPanel == null)
        {
            labelPanel = new SBPanel();
            labelPanel.setLayout(new GridBagLayout());

            SBLabel debtorListLbl = new SBLabel();
            debtorListLbl.setText(Internationalizer.getInstance().retrieveValue(
                    "PAY_INIdebtorList"));
            
            // getting the font so you can change it
            Font debtorListFont = debtorListLbl.getFont();
            // The wide strut keeps the filler box wide, which holds the bold title at the left
            // edge.
            filler.add(Box.createHorizontalStrut(550));
            
            //making the label bold
            debtorListLbl.setFont(new java.awt.Font(debtorListFont.getName(), 1, 12));
            // Column 0 holds the bold title and column 1 the filler box, both with the same small
            // horizontal weight.
            FluentGridBagHelper fluentGridBagHelper = new FluentGridBagHelper(labelPanel);
            fluentGridBagHelper
                .x(0)
                .y(0)
                .anchorNW()
                .insets(5, 1, 1, 1)
                .weightX(0.05F)
                .weightY(0.0F)
                .fillHoriz()
                .addSimpleField("", debtorListLbl, false, FillBehavior.NONE, null);
            
            fluentGridBagHelper
            .x(1)
            .y(0)
            .insets(5, 2, 1, 5)
            .anchorNW()
            .weightX(0.05F)
            .weightY(0.0F)
            .fillHoriz()
            .addSimpleField("", filler, false, FillBehavior.NONE, null);
                
        }
        return labelPanel;
    }

    /**
     * Builds the panel holding the debtor search criteria fields.
     */
    private SBPanel getSearchPanel() 
    {
        // Built once. Row 0 carries labels and row 1 fields for name, account, IBAN, mandate and
        // contract reference in columns 0 to 4. Rows 2 to 6 hold the cell phone, ID/passport and
        // bank controls spanning two cells, and row 8 holds the buttons.
        if (searchPanel == null) 
        {
            searchPanel = new SBPanel();
            searchPanel.setLayout(new GridBagLayout());
            searchPanel.setBorder(new SBI18NTitledBorder("PAY_INIsearchDebtor"));
            
            //Debtor name
            GridBagConstraints gcDebtorNameLbl = new GridBagConstraints(0, 0, 1, 1, 0, 0,
                    GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0); 
            searchPanel.add(getDebtorNameLbl(), gcDebtorNameLbl);

            GridBagConstraints gcDebtorNameTxt = new GridBagConstraints(0, 1, 1, 1, 0, 0,
                    GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(2, 5, 0, 0), 0, 0);
            searchPanel.add(getTxtDebtorName(), gcDebtorNameTxt);

            //Account number
            GridBagConstraints gcAccntNumLbl = new GridBagConstraints(1, 0, 1, 1, 0, 0,
                    GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 40, 0, 0), 0, 0); 
            searchPanel.add(getAccountNumberLbl(), gcAccntNumLbl);

            GridBagConstraints gcAccntNumTxt = new GridBagConstraints(1, 1, 1, 1, 0, 0,
                    GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(2, 40, 0, 0), 0, 0);
            searchPanel.add(getTxtAccountNum(), gcAccntNumTxt);

            //IBAN
            GridBagConstraints gcIBANLbl = new GridBagConstraints(2, 0, 1, 1, 0, 0,
                    GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 40, 0, 0), 0, 0); 
            searchPanel.add(getIBANLbl(), gcIBANLbl);

            GridBagConstraints gcIBANTxt = new GridBagConstraints(2, 1, 1, 1, 0, 0,
                    GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(2, 40, 0, 0), 0, 0);
            searchPanel.add(getTxtIBAN(), gcIBANTxt);
            
            //Mandate reference number
            GridBagConstraints gcMandateRefLbl = new GridBagConstraints(3, 0, 1, 1, 0, 0,
                    GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(2, 40, 0, 0), 0, 0);
            searchPanel.add(getMandateRefLbl(), gcMandateRefLbl);
            
            GridBagConstraints gcMandateRefTxt = new GridBagConstraints(3, 1, 1, 1, 0, 0,
                    GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(2, 40, 0, 0), 0, 0);
            searchPanel.add(getMandateRefTxt(), gcMandateRefTxt);
            
            //Contract reference number
            GridBagConstraints gcContarctRefLbl = new GridBagConstraints(4, 0, 1, 1, 0, 0,
                    GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(2, 40, 0, 0), 0, 0);
            searchPanel.add(getContractRefLbl(), gcContarctRefLbl);
            
            GridBagConstraints gcContractRefTxt = new GridBagConstraints(4, 1, 1, 1, 0, 0,
                    GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(2, 40, 0, 0), 0, 0);
            searchPanel.add(getContractRefTxt(), gcContractRefTxt);
            
            //Cellphone number
            GridBagConstraints gcCellPhoneNumberLbl = new GridBagConstraints(0, 2, 2, 2, 0, 0,
                    GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0); 
            searchPanel.add(getCellPhoneNumberLbl(), gcCellPhoneNumberLbl);
            
            GridBagConstraints gcPlusTwoSevenLbl = new GridBagConstraints(0, 4, 2, 2, 0, 0,
                    GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(2, 5, 0, 0), 0, 0); 
            searchPanel.add(getCellPhoneNumberPanel(), gcPlusTwoSevenLbl);
            
            
            GridBagConstraints gcCellPhoneNumberTxt = new GridBagConstraints(0, 5, 2, 2, 0, 0,
                    GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(2, 40, 0, 0), 0, 0);
            searchPanel.add(getCellPhoneNumberTxt(), gcCellPhoneNumberTxt);
            
            //IDPassport
            GridBagConstraints gcIDPassportLbl = new GridBagConstraints(1, 3, 2, 2, 0, 0,
                    GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(2, 40, 0, 0), 0, 0);
            searchPanel.add(getIDPassportLbl(), gcIDPassportLbl);
            
            GridBagConstraints gcIDPassPortTxt = new GridBagConstraints(1, 4, 2, 2, 0, 0,
                    GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(2, 40, 0, 0), 0, 0);
            searchPanel.add(getIDPassportTxt(), gcIDPassPortTxt);
            
            //bank name
            GridBagConstraints gcBankNameLbl = new GridBagConstraints(2, 3, 2, 2, 0, 0,
                    GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(2, 40, 0, 0), 0, 0);
            searchPanel.add(getBankNameFieldLbl(), gcBankNameLbl);
            
            GridBagConstraints gcBankNameTxt = new GridBagConstraints(2, 4, 2, 2, 0, 0,
                    GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(2, 40, 0, 0), 0, 0);
            searchPanel.add(getBankNameComboBox(), gcBankNameTxt);            

            // An empty label in column 8 with weightx 1 takes up spare width, so the fields stay
            // packed to the left.
            GridBagConstraints gcFiller = new GridBagConstraints(8, 0, 1, 1, 1.0, 0.0,
                    GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0);
            searchPanel.add(new SBLabel(), gcFiller);            
            
            //search and reset buttons
            GridBagConstraints gcSearchBtn =  new GridBagConstraints(0, 8, 1, 1, 0, 0,
                    GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0);           
            searchPanel.add(getSearchBtnpanel(), gcSearchBtn);
        }
        return searchPanel;
    }
    
    /**
     * This method sets the panel for search and reset buttons
     */
    public SBPanel getSearchBtnpanel()
    {
        // Built once. It holds the search and reset buttons, whose listeners are attached later in
        // addListeners.
        if (searchBtnPanel == null)
        {
            searchBtnPanel = new SBPanel();
            searchBtnPanel.setLayout(new FlowLayout());
            
            FluentGridBagHelper helper = new FluentGridBagHelper(searchBtnPanel);
            helper.
            x(0)
            .y(0)            
            .insets(5, 1, 5, 2)
            .anchorNW()
            .weightX(0.1F) // adding space horizontally
            .weightY(0.0f)
            .addSimpleField("search", getSearch(), false, FillBehavior.NONE, null);
            
            helper.
            x(1)
            .y(0)
            .insets(5, 1, 5, 2)
            .anchorNW()
            .weightX(0.1F) // adding space horizontally
            .weightY(0.0f)
            .addSimpleField("reset", getReset(), false, FillBehavior.NONE, null);  
        }
        return searchBtnPanel;
    }
    
    /**
     * Builds the tracking period data for the given instrument.
     * @param instrumentTO the instrument whose tracking periods are populated
     */
    public void populateTrackingColumn(InstrumentTO instrumentTO)
    {
        if (instrumentTO != null)
        {
            
        List<Data> dataList = new ArrayList<Data>();
        dataList.addAll(getEntryClassandTrackingUtil().populateTrackingPeriod(instrumentTO));
        
        }
    }
    
    /**
     * This method sets the search button for table
     */
    public SBI18NButton getSearch()
    {

        if (searchBtn == null)
        {
            searchBtn = new SBI18NButton("INIsearch");
        }

        return searchBtn;
    }

    /**
     * This method sets the reset button for screen
     */
    public SBI18NButton getScreenReset()
    {
        if (screenReset == null)
        {
            screenReset = new SBI18NButton(RESET_INI_KEY);
        }
        return screenReset;
    }

    /**
     * Returns the close button that is used to cancel the popup.
     * 
     * @return close button
     */
    public SBI18NButton getCancelButton()
    {
        if (closeBtn == null)
        {
            closeBtn = new SBI18NButton("INIclose");
            // Close fires the CloseSelectDebtor flow action. The listener is attached only once
            // because the button is created only once.
            closeBtn.addActionListener(actionEvent -> FlowFactory.getInstance()
                    .getFlowController().fireAction("CloseSelectDebtor"));
        }
        return closeBtn;
    }

    /**
     * This method sets the reset button
     */
    public SBI18NButton getReset()
    {
        if (resetBtn == null)
        {
            resetBtn = new SBI18NButton(RESET_INI_KEY);
        }
        return resetBtn;
    }

    /**
     * This method sets the default panel for the add, close and refresh debtor
     * buttons
     */
    public SBPanel getButtonPanel()
    {

        // Built once, with Add Selected, a spacer box, the screen reset button and Close from left
        // to right. addListeners relies on screenReset having been created here.
        if (btnPanel == null)
        {
            btnPanel = new SBPanel();
            btnPanel.setLayout(new FlowLayout());
            // A 595-pixel strut in the spacer pushes the reset and Close buttons away from Add
            // Selected.
            top.add(Box.createHorizontalStrut(595));

            FluentGridBagHelper helper = new FluentGridBagHelper(btnPanel);
            helper.
            x(0)
            .y(0)            
            .insets(5, 1, 5, 2)
            .anchorNW()
            .weightX(0.0F)
            .weightY(0.0F)
            .addSimpleField("addSelect", getBtnAddSelected(), false, FillBehavior.NONE, null);
            
            helper.
            x(1)
            .y(0)
            .insets(5, 1, 5, 2)
            .anchorNW()
            .weightX(0.0F)
            .weightY(0.0F)
            .addSimpleField("SBLabel", top, false, FillBehavior.NONE, null);

            helper.
            x(2)
            .y(0)
            .insets(5, 1, 5, 2)
            .anchorNW()
            .weightX(0.0F)
            .weightY(0.0F)
            .addSimpleField("screenReset", getScreenReset(), false, FillBehavior.NONE, null);
            
            helper.
            x(3)
            .y(0)
            .insets(5, 1, 5, 2)
            .anchorNW()
            .weightX(0.0F)
            .weightY(0.0F)
            .addSimpleField("cancel", getCancelButton(), false, FillBehavior.NONE, null);
                
        }
        return btnPanel;
    }

    /**
     * <code>getBtnAddSelected</code> - Return the <code>SBNavButton</code> that
     * adds the selected rows in the table to the multiple debit instruction
     * collection
     * 
     * @return the reference to the Add Selected/New Row button with a
     *         ActionListener assigned to it.
     */
    private SBNavButton getBtnAddSelected()
    {
        // Created once and shared. The lazy controller constructor and the AC
        // setInitializationData disable it until the selection listener sees a row.
        if (addSelectBtn == null)
        {
            addSelectBtn = new SBNavButton("AddSelectedDebtors", "INIaddSelected")
            {
                /**
                 * <code>actionPerformed</code>: Add the selected debtors to the
                 * selected debtor list
                 */              
                public void actionPerformed(ActionEvent actionEvent)
                {
                    // Collects the current selection first, so the checks below see the rows of
                    // this click.
                    addSelectedDebtor();

                    // Stops before the navigation action when a check fails. Each failing check
                    // has already shown its own dialog.
                    if (!isSelectionValid())
                    {
                        return;
                    }

                    // Fires the AddSelectedDebtors navigation. validateScreen handles the same
                    // action name by collecting and checking the rows again.
                    super.actionPerformed(actionEvent);
                }

            };

        }

        return addSelectBtn;
    }

    /**
     * <code>isDebtorsCountryCodeInvalid</code> - Check for the valid selection
     * of debtors within a single payment
     * 
     * @param uniqueCountryCodes
     *            the country codes of the selected debtors
     * @return boolean true if invalid
     */
    private boolean isDebtorsCountryCodeInvalid(Set<String> uniqueCountryCodes)
    {
        // Get the country First Row and compare with new countries
        String firstCountry = uniqueCountryCodes.iterator().next();
            // Needs a non-empty set, because the first code is read without a check. When no
            // earlier country was passed, the batch only faces the restricted-country test for a
            // missing instrument.
            if (countryOfFirstRow == null)
            {
                try
                {
                    // Called only to see whether it throws; the returned instrument is not used.
                    getInstrument(firstCountry);
                }
                catch (NoInstrumentFoundException ex)
                {
                    // A missing instrument for a country outside the restricted list is let
                    // through, and the method returns false below.
                    List<String> restrictedCountries = getRestrictedCountries();
                    // if there is a restricted country
                    if (restrictedCountries.contains(firstCountry))
                    {
                        // raise an error
                        SBI18NDisplayDialog.showI18NErrorDialog(this,
                                "ERRInvalidDebtorForCollection", ERROR_INI_KEY);

                        return true;
                    }                   
                }
             
                return false;
            }

            // Check if the debtor which is added is in different country as
            // compared
            // with the summary ACB debits also Check if the country code in case
            // of mixed
            // counterparty allowed is No and Payment Type is Domesitic and
            // Cross Border
             
            if (!COUNTRY_CODE.equalsIgnoreCase(creditAccountCountry))
            {
                // Outside ZA, the batch country must equal the instruction's country; for example,
                // a ZA batch added to an instruction fixed on NA is refused here.
                if(!firstCountry.equals(countryOfFirstRow))
                {
                    SBI18NDisplayDialog.showI18NErrorDialog(this, DEBTOR_BANK_COUNTRY_NOT_SAME_ERR,
                            ERROR_INI_KEY);
                    return true;
                }
                return false;            
            }
            // For a ZA credit account, a different country is refused only when an instrument of
            // the batch country is both or cross-border and forbids mixing. Otherwise the new
            // country is accepted.
            List<za.co.sb.payments.common.to.instruction.InstrumentTO> filterdList = getInstruments(firstCountry);

            Iterator<za.co.sb.payments.common.to.instruction.InstrumentTO> iterator = filterdList
                    .iterator();

            while (iterator.hasNext())
            {
                za.co.sb.payments.common.to.instruction.InstrumentTO instrument = iterator.next();
                if (isMixedCountriesNotAllowed(instrument)
                        && !firstCountry.equals(countryOfFirstRow))
                {
                    SBI18NDisplayDialog.showI18NErrorDialog(this, "ERRdebtorBankCountrysameforAllDebtors",
                            ERROR_INI_KEY);
                    return true;
                }
            }
            return false;
    }

    /**
     * <code>isMixedDebtorsSelectionInvalid</code> - Check if the selection of
     * debtors is valid
     * 
     * @param uniqueCountryCodes
     *            the country codes of the selected debtors
     * @return boolean true if invalid
     */
    private boolean isMixedDebtorsSelectionInvalid(Set<String> uniqueCountryCodes)
    {
        // check mixedCounterpartyCountriesAllowed.If No than then mixed
        // beneficiaries not allowed in case of Domestic and Cross-Border
            if (!COUNTRY_CODE.equalsIgnoreCase(creditAccountCountry))
            {
                // Several countries in one batch are always refused when the credit account is
                // outside ZA, with no instrument lookup.
                SBI18NDisplayDialog.showI18NErrorDialog(this, DEBTOR_BANK_COUNTRY_NOT_SAME_ERR,
                        ERROR_INI_KEY);
                return true;
            }
            // Only the instruments of the first country, in selection order, are consulted. When
            // one of them forbids mixing, a warning dialog is shown rather than an error dialog.
            List<za.co.sb.payments.common.to.instruction.InstrumentTO> filterdList =  getInstruments(uniqueCountryCodes.iterator().next());

            Iterator<za.co.sb.payments.common.to.instruction.InstrumentTO> iterator = filterdList
                    .iterator();

            while (iterator.hasNext())
            {
                za.co.sb.payments.common.to.instruction.InstrumentTO instrument = iterator.next();
                if (isMixedCountriesNotAllowed(instrument))
                {
                    SBDisplayDialog
                            .showWarningMessage(
                                    this,
                                    Internationalizer.getInstance().retrieveValue(
                                            "WRNbeneficiaryDifferentcountry"),
                                    Internationalizer.getInstance().retrieveValue(
                                            WARNING_INI_KEY), JOptionPane.WARNING_MESSAGE);
                    return true;
                }
            }
            // No consulted instrument forbids mixing, so a mixed batch is accepted for a ZA
            // account without any comparison to countryOfFirstRow.
            return false;
    }

    private boolean isMixedCountriesNotAllowed(
            za.co.sb.payments.common.to.instruction.InstrumentTO instrument)
    {
        // True only when mixing is set to No and the payment type is both or cross-border, each
        // compared ignoring case. The method reference binds getDomXborder() when the second test
        // runs, so that value must be non-null once the first test passes.
        return MIXED_COUNTERPARTY_NO.equalsIgnoreCase(instrument.getMixedCounterPartyCountriesAllowed())
                && XBORDERS.stream().anyMatch(instrument.getDomXborder()::equalsIgnoreCase);
    }
    
    /**
     * <code>isSelectionValid</code> checks the validity of the selected debtors
     */
    private boolean isSelectionValid()
    {
        // Get the country codes from the selected debtor details
        Set<String> uniqueCountryCodes = getUniqueDebtorCountryCodes();

        // If there is more than one debtor country
        if (uniqueCountryCodes.size() > 1)
        {
            // Check if the mixed payment is allowed and its validity
            if (isMixedDebtorsSelectionInvalid(uniqueCountryCodes))
            {
                // Two or more distinct countries go to the mixed check. One country goes to the
                // single-country check, which also needs the set to be non-empty.
                return false;
            }
        }
        else
        {
            // Else check if debtors country are invalid
            if (isDebtorsCountryCodeInvalid(uniqueCountryCodes))
            {
                return false;
            }
        }
        // The count check runs only after the country checks pass. It uses the same set, whose
        // first element is the country of the first selected row.
        return testSelectionCount(uniqueCountryCodes);
    }

    /**
     * Countries for which a missing instrument is refused. The query passes null where the other
     * resolver calls pass a service level.
     */
    private List<String> getRestrictedCountries()
    {
        return instrumentResolverCollection.getRestrictedCountryCodeList(
                creditAccountId,
                transferCurrency,
                null);
    }

    /**
     * Single collection instrument for one debtor country. It is used only for the exception it
     * throws when there is none.
     */
    private za.co.sb.payments.common.to.instruction.InstrumentTO getInstrument(String firstCountry)
    {
        return instrumentResolverCollection.getCollectionInstrument(
                creditAccountId,
                transferCurrency,
                serviceLevel,
                firstCountry);
    }

    /**
     * Keeps each distinct BankCountryCode in first-seen order. Rows ZA, NA, ZA give [ZA, NA], so
     * iterator().next() is the first selected row's country. selectedDebtorData must be non-null.
     */
    private Set<String> getUniqueDebtorCountryCodes()
    {
        Set<String> result = new LinkedHashSet<>();
        for (Data data : selectedDebtorData)
        {
            result.add(data.getValue(BANK_COUNTRY_CODE_DATA_KEY));
        }
        return result;
    }

    /**
     * Current collection instruments for one debtor country; both mixed-country checks walk this
     * list.
     */
    private List<za.co.sb.payments.common.to.instruction.InstrumentTO> getInstruments(
            String debtorCountry)
    {
        return instrumentResolverCollection.getCollectionCurrentInstrument(
                creditAccountId,
                transferCurrency,
                serviceLevel,
                debtorCountry);
    }

    /**
     * Check if they can add the selected number of debtors to instruction.
     * 
     * @param hmBenCountryCode
     *            the country codes of the selected debtors
     */
    private boolean testSelectionCount(Set<String> hmBenCountryCode)
    {

        // Get the corresponding instruments for the instrument collection
        Long newMax = 1L;
        // newMax starts at 1 and is replaced by the instrument limit of the first country. With an
        // empty set, the limit stays 1.
        if (!hmBenCountryCode.isEmpty())
        {
            String benCountryCode = hmBenCountryCode.iterator().next();

            try
            {
                newMax = instrumentResolverCollection.getMaximumDebitTransactionsAllowed(
                        creditAccountId,
                        transferCurrency,
                        serviceLevel,
                        benCountryCode);

            }
            catch (NoInstrumentFoundException e)
            {
                // No instrument for the country: the resolver's message goes into the localized
                // error text, and the selection is refused.
                String[] params = new String[] {
                    e.getMessage()
                };
                String message = Internationalizer.getInstance().retrieveValue(
                        "ERRnoInstrumentsFound", params);
                String titleKey = Internationalizer.getInstance().retrieveValue(
                        ERROR_INI_KEY);
                SBDisplayDialog.showErrorDialog(this, message, titleKey);

                return false;
            }

        }

        if (selectedDebtorData != null)
        {
            int addingNo = selectedDebtorData.size();
            // intValue narrows the Long. The value -1 still marks that no remaining count was
            // passed in.
            int workingRemainingTransactions = remainingTransactions.intValue();

            // The limit test runs when a remaining count is known, or when the batch exceeds
            // either the instrument maximum or the room left after noOfTransactions. With
            // remaining -1, max 100, 98 existing and 5 added, 5 > 2, so working becomes -6, is
            // clamped to 0 and is refused. With 10 existing, the test is skipped and the batch
            // passes.
            if (workingRemainingTransactions != -1
                    || addingNo > newMax
                    || addingNo > (newMax - noOfTransactions))
            {
                // A shortfall is clamped to 0. Remaining 3 with 5 added is refused, while
                // remaining 5 with 5 added keeps 5 and passes. Remaining 0 refuses any batch.
                if ((workingRemainingTransactions - addingNo) < 0)
                {
                    workingRemainingTransactions = 0;
                }

                if (workingRemainingTransactions == 0)
                {
                    // The message is filled with the localized collection label and the instrument
                    // maximum, not the remaining count.
                    String[] params = new String[] {
                            Internationalizer.getInstance().retrieveValue("INICollection"),
                            newMax.toString()
                    };

                    String message = Internationalizer.getInstance().retrieveValue(
                            "ERRmaxNoTransactionExeededForMulInstruction", params);
                    String titleKey = Internationalizer.getInstance().retrieveValue(
                            ERROR_INI_KEY);
                    SBDisplayDialog.showErrorDialog(this, message, titleKey);
                    return false;
                }
            }
        }
        return true;

    }

    /**
     * <code>addSelectedDebtor</code> adds the user selected debtor to the
     * selected debtor list
     */
    void addSelectedDebtor()
    {
        // Reads the view selection and converts each index to the model before copying, so a
        // sorted or filtered view still picks the matching data row.
        JTable table = controller.getTable();
        List<Data> data = controller.getData();
        List<Data> selectedDebtors = new ArrayList<>();
        int[] selectedRows = table.getSelectedRows();
        //if rows don't equal zero
        if (selectedRows.length != 0)
        {
            // Locale and currency formatter are fetched once for the whole loop.
            Locale locale = UserSingleton.getLocale();
            CurrencyDetails currencyDetails = CurrencyDetails.getInstance();
            for (int selectedRow : selectedRows)
            {

                // A row whose clone throws is logged and left out, so the kept list can be shorter
                // than the selection.
                try
                {
                    Data row = (Data) data.get(table.convertRowIndexToModel(selectedRow)).clone();

                    // Only a present, non-null TransferAmount is replaced, by its form formatted
                    // for the user's locale and the row's CurrencyCode.
                    if (row.getValueKeyList().contains(TRANSFER_AMOUNT_DATA_KEY))
                    {
                        if (row.getValue(TRANSFER_AMOUNT_DATA_KEY) != null)
                        {
                            row.addValue(
                                    TRANSFER_AMOUNT_DATA_KEY,
                                    currencyDetails.getFormattedAmount(
                                            locale,
                                            row.getValue(TRANSFER_AMOUNT_DATA_KEY),
                                            row.getValue("CurrencyCode")));
                        }
                    }
                    //set the Entry class and Tracking PEriod details to the data list
                    row.addValue("EntryClass", controller.getValueAt(selectedRow, "EntryClass"));
                    // EntryClass and TrackingPeriod are looked up by the controller using the
                    // selected view index as given, not the converted model index.
                    row.addValue(TRACKING_PERIOD_DATA_KEY, controller.getValueAt(selectedRow, TRACKING_PERIOD_DATA_KEY));
                    selectedDebtors.add(row);                  
                }
                catch (CloneNotSupportedException cnse)
                {

                    // Log the exception trace and handle it
                    LOG.logp(Level.SEVERE, CLASS_NAME,
                            "SelectBeneficiaryView - addSelectedDebtor ",
                            CommonLogUtil.stack2string(cnse));
                }
            }
        }
        // add what ever has been selected
        setSelectedDebtorData(selectedDebtors);
    }

    /**
     * <code>addListeners</code> - Add listeners for the components
     */
    private void addListeners()
    {
        // If a user clicks on the label which currently exists as a link for
        // showing the search options
        lblShowSearchOptions.addActionListener(actionEvent -> switchSearchLabel());
        // Both links call the same toggle, which decides what to do from which link is currently
        // on screen.
        lblHideSearchOptions.addActionListener(actionEvent -> switchSearchLabel());

        // Add Selected is enabled exactly while at least one table row is selected.
        controller.getSelectionModel().addListSelectionListener(
                listSelection -> getBtnAddSelected().setEnabled(
                        controller.getTable().getSelectedRowCount() > 0));
        // Invoke the action listener when the Reset button is clicked
        screenReset.addActionListener(resetAction);
        // The bottom-bar button above is used through its field, which getButtonPanel created
        // earlier in initialize; calling addListeners before that would fail. Both reset buttons
        // share the one resetAction.
        getReset().addActionListener(resetAction);

        // Search has no confirmation step. The background task runs the controller search, and the
        // screen step hands the result back to the controller.
        getSearch().addActionListener(new ThreadedActionListener()
        {

            /*
             * Runs the search with the current criteria.
             */
            @Override
            public Object performBackgroundTask(ThreadedActionContext actionContext)
            {
            	return controller.doSearch();
            }

            @Override
            public void updateScreen(ThreadedActionContext actionContext)
            {
            	// For AC the null result is ignored and the in-memory filters are applied; the
            	// lazy controller shows the loaded rows.
            	controller.setData(actionContext.getResultOfBackgroundTask());
            }
        });

    }

    /**
     * <code>switchSearchLabel</code> - This method switches the Show / Hide
     * labels and its panel with widgets depending on which one is active
     */
    private void switchSearchLabel()
    {
        // isShowing is true only for a link that is on a displayed screen, so the toggle relies on
        // the popup being visible.
        if (lblShowSearchOptions.isShowing())
        {
            remove(lblShowSearchOptions);

            // Add the hide links panel with labels in the text fields
            add(lblHideSearchOptions, gridBagConstraintsSearchLabel);

            // Show the panel with the search text fields
            add(getSearchPanel(), gridBagConstraintsSearchPanel);
        }
        else if (lblHideSearchOptions.isShowing())
        {
            remove(lblHideSearchOptions);

            // add the show links panel with labels in the text fields
            add(lblShowSearchOptions, gridBagConstraintsSearchLabel);

            // Hide the panel with the search text fields
            if (getSearchPanel().isShowing())
            {
                // The search panel is taken off only if it is currently displayed; its fields keep
                // their text for the next time it is shown.
                remove(searchPanel);
            }
        }

        // To refresh on demand
        validate();
        // validate and repaint lay out the grid again after children were added or removed.
        repaint();
    }

    /**
     * <code>resetSearchLabel</code> - This method resets the Show/ Hide labels
     * & their panels with widgets depending on which one is active
     */
    protected void resetSearchLabel()
    {
        // Only collapses. When the show link is already displayed, nothing changes apart from the
        // relayout.
        if (lblHideSearchOptions.isShowing())
        {
            remove(lblHideSearchOptions);

            // add the show links panel with labels in the text fields
            add(lblShowSearchOptions, gridBagConstraintsSearchLabel);

            // Hide the panel with the search text fields
            if (getSearchPanel().isShowing())
            {
                remove(searchPanel);
            }
        }

        // To refresh on demand
        validate();
        repaint();
    }

    /**
     * <code>getSelectedDebtorData</code> - Returns the selected debtor data
     * 
     * @return List<Data> the List of {@link Data} object
     */
    public List<Data> getSelectedDebtorData()
    {
        return selectedDebtorData;
    }

    /**
     * <code>setSelectedDebtorData</code> - Sets the select debtor data
     * 
     * @param selectedDebtorData
     *            - the List of {@link Data} to set
     */
    public void setSelectedDebtorData(List<Data> selectedDebtorData)
    {
        this.selectedDebtorData = selectedDebtorData;
    }

    /**
     * Must run after the setters for service level, currency, credit account, profile, country
     * code and resolver, because the lazy controller reads them in its constructor.
     */
    public void initializeAndLayoutComponents()
    {
        // Initialize components and layout the frame
        initialize();
    }

    /**
     * Delegates the load: the AC controller fetches the bank list and debtor details, and the lazy
     * controller loads its first page.
     */
    @Override
    public Object fetchInitializationData()
    {
        return controller.fetchInitializationData();
    }

    public void notifyAction(String arg0)
    {
    }

    public void setInitializationDataOnScreen(Object dataFromFetch)
    {
        // Passes the fetched object to the controller, which casts it to the type its own fetch
        // returned.
        controller.setInitializationData(dataFromFetch);        
    }

    /**
     * <code>setInstrumentResolverCollection</code> Sets the instrument
     * resolver
     * 
     * @param instrumentResolverCollection
     */
    public void setInstrumentResolverCollection(
            InstrumentResolverCollection instrumentResolverCollection)
    {
        this.instrumentResolverCollection = instrumentResolverCollection;
    }

    /**
     * @param noOfTransactions
     *            - To set number of debits transactions in this summary as
     *            viewCollections Multiple Add Debtors screen
     */
    public void setNoOfTransactions(Integer noOfTransactions)
    {
        this.noOfTransactions = noOfTransactions;
    }

    /**
     * Uses the default time zone and locale. A null date makes setTime throw NullPointerException.
     */
    public Calendar getCalendar(Date date)
    {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar;
    }

    public void processPopupAddResult(Object remainingTransactionsAndCountryOfFirstRow)
    {
        // Expects a list with the remaining count as a Long at index 0 and the fixed debtor
        // country as a String at index 1. Other shapes fail with a ClassCastException or
        // IndexOutOfBoundsException.
        List<Object> dataList = (List<Object>) remainingTransactionsAndCountryOfFirstRow;
        remainingTransactions = (Long) dataList.get(0);
        // assigns the uniqueFirstbeneficiaryCountry
        countryOfFirstRow = (String) dataList.get(1);
    }

    /**
     * <code>setSelectedDebtorCountryCode</code> Sets the select debtors country
     * code
     * 
     * @param countryCode
     */
    public void setSelectedDebtorCountryCode(String countryCode)
    {
        debtorCountryCode = countryCode;
    }

    /**
     * <code>setServiceLevel</code> This method sets the service level
     * 
     * @param service
     *            - the service level of the payment.
     */
    public void setServiceLevel(String service)
    {
        this.serviceLevel = service;
    }

    /**
     * <code>getCollectionProfileName</code> This method returns the Name of the
     * Collection Profile
     */
    public String getCollectionProfileName()
    {
        return collectionProfileName;

    }

    /**
     * <code>setCollectionProfileName</code> This method sets the Name of the
     * Collection Profile
     */
    public void setCollectionProfileName(String profile)
    {
        collectionProfileName = profile;

    }

    /**
     * <code>setTransferCurrency</code> This method sets the transfer currency
     * 
     * @param String
     */
    public void setTransferCurrency(String transferCurrency)
    {
        this.transferCurrency = transferCurrency;

    }

    /**
     * <code>setCreditAccountId</code> This method sets the credit Account ID
     * 
     * @param Long
     */
    public void setCreditAccountId(Long creditAccountId)
    {
        this.creditAccountId = creditAccountId;
    }
    
    /**
     * @return Debtor Name Label
     */
    private SBI18NLabel getDebtorNameLbl()
    {
        if (lblDebtorName == null)
        {
            lblDebtorName = new SBI18NLabel();
            lblDebtorName.setText("PAY_INIdebtorName");
        }
        return lblDebtorName;
    }
    
    /**
     * This text field determines the name of the debtor that is being searched
     * for
     * 
     * @return Debtor Text Field
     */
    private SBTextField getTxtDebtorName()
    {
        if (debtorNameField == null)
        {
            debtorNameField = new SBTextField();
            Dimension dimension = new Dimension(150, 22);
            debtorNameField.setSize(dimension);
            debtorNameField.setPreferredSize(dimension);
            debtorNameField.setMinimumSize(dimension);
            debtorNameField.setMaximumSize(dimension);
        }
        return debtorNameField;
    }

    /**
     * @return Account Number Label
     */
    private SBI18NLabel getAccountNumberLbl()
    {
        if (lblAccountNum == null)
        {
            lblAccountNum = new SBI18NLabel("PAY_INIaccountNum");
        }
        return lblAccountNum;
    }

    /**
     * This text field determines the Account Number of the debtor that is being
     * searched for
     * 
     * @return Account Number Text Field
     */
    private SBTextField getTxtAccountNum()
    {
        if (debtorAccntNumField == null)
        {
            debtorAccntNumField = new SBTextField();
            Dimension dimension = new Dimension(150, 22);
            debtorAccntNumField.setSize(dimension);
            debtorAccntNumField.setPreferredSize(dimension);
            debtorAccntNumField.setMinimumSize(dimension);
            debtorAccntNumField.setMaximumSize(dimension);
        }
        return debtorAccntNumField;
    }

    /**
     * @return IBAN Label
     */
    private SBI18NLabel getIBANLbl()
    {
        if (lblIBAN == null)
        {
            lblIBAN = new SBI18NLabel("PAY_INIiban");
        }
        return lblIBAN;
    }

    /**
     * This text field determines the IBAN of the debtor that is being searched
     * for
     * 
     * @return IBAN Text Field
     */
    private SBTextField getTxtIBAN()
    {
        if (debtorIBANField == null)
        {
            debtorIBANField = new SBTextField();
            Dimension dimension = new Dimension(150, 22);
            debtorIBANField.setSize(dimension);
            debtorIBANField.setPreferredSize(dimension);
            debtorIBANField.setMinimumSize(dimension);
            debtorIBANField.setMaximumSize(dimension);
        }
        return debtorIBANField;
    }
    
    /**
     * @return The Mandate Reference Label
     */
    private SBI18NLabel getMandateRefLbl()
    {
        if (lblMandateRef == null)
        {
            lblMandateRef = new SBI18NLabel("PAY_INImandateReference");
        }
        return lblMandateRef;
    }

    /**
     * This text field determines the Mandate Reference of the debtor that is being
     * searched for
     * 
     * @return Mandate Reference Text Field.
     */
    private SBTextField getMandateRefTxt()
    {
        if (mandateRefField == null)
        {
            mandateRefField = new SBTextField();
            Dimension dimension = new Dimension(150, 22);
            mandateRefField.setSize(dimension);
            mandateRefField.setPreferredSize(dimension);
            mandateRefField.setMinimumSize(dimension);
            mandateRefField.setMaximumSize(dimension);
        }
        return mandateRefField;
    }
    
    /**
     * @return The Contract Reference Label
     */
    private SBI18NLabel getContractRefLbl()
    {
        if (lblContractRef == null)
        {
            lblContractRef = new SBI18NLabel("PAY_INIcontractReference");
        }
        return lblContractRef;
    }

    /**
     * This text field determines the Contract Reference of the debtor that is being
     * searched for
     * 
     * @return Contract Reference Text Field
     */
    private SBTextField getContractRefTxt()
    {
        if (contractRefField == null)
        {
            contractRefField = new SBTextField();
            Dimension dimension = new Dimension(150, 22);
            contractRefField.setSize(dimension);
            contractRefField.setPreferredSize(dimension);
            contractRefField.setMinimumSize(dimension);
            contractRefField.setMaximumSize(dimension);
        }
        return contractRefField;
    }

    /**
     * For AddSelectedDebtors, this clears messages, rebuilds the selection and refuses an empty
     * one before the country and count checks run.
     */
    public boolean validateScreen(String actionName)
    {        
        // Check if the action being performed if 'AddSelectedDebtors'
        if ("AddSelectedDebtors".equals(actionName))
        {
            resetMessage();
            addSelectedDebtor();
            // The emptiness test short-circuits, so isSelectionValid never reads the first country
            // of an empty set.
            return !getSelectedDebtorData().isEmpty() && isSelectionValid();
        }
        else
        {
            // Allow all other actions
            return true;
        }
    }
    
    /**
     * Created on first use and kept for later calls.
     */
    public EntryClassAndTrackingPeriodUtil getEntryClassandTrackingUtil() {
        if (entryClassAndTrackingUtil == null) {
            entryClassAndTrackingUtil = new EntryClassAndTrackingPeriodUtil();
        }
        return entryClassAndTrackingUtil;
    }

    /**
     * @return the instrument
     */
    public InstrumentTO getInstrumentTO()
    {
        return instrumentTO;
    }

    /**
     * @param instrumentTO
     *            - the instrument
     */
    public void setInstrumentTO(InstrumentTO instrumentTO)
    {
        this.instrumentTO = instrumentTO;
    }

    public SBJComboBox getTrackingPeriodCombo()
    {
        if (trackingPeriodCombo == null)
        {
            trackingPeriodCombo = new SBJComboBox();
            UISettings.setStandard200Dimension(trackingPeriodCombo);
        }

        return trackingPeriodCombo;
    }
    
    /**
     * <code>setSelectedAccountNo</code>setSelectedAccountNo
     */
    public void setSelectedAccountNo(String selectedAccountNo)
    {
        this.selectedAccountNo = selectedAccountNo;
    }

    public Date getValueDate() {
        return valueDate;
    }

    public void setValueDate(Date valueDate) {
        this.valueDate = valueDate;
    }

    /**
     * Contract between the popup and its two list styles. It covers loading and showing the
     * initial data, searching, resetting, and exposing the table, its selection and its rows to
     * Add Selected.
     */
    interface DebtorsListPanelController {

        Object fetchInitializationData();

        void setInitializationData (Object data);

        /**
         * Called from the background step of the search and reset listeners; its result is passed
         * to setData in the screen step.
         */
        Object doSearch();

        void setData (Object data);

        void resetFilter();

        JPanel getListPanel();

        JTable getTable();

        ListSelectionModel getSelectionModel();

        List<Data> getData();

        /**
         * Reads one cell as a String by data key for the given row index.
         */
        String getValueAt(int row, String dataKey);
    }

    /**
     * Helpers shared by both controllers: the table holder, de-duplicated messages, hidden columns
     * and regex row filters. As an inner class it reaches the popup's fields and methods directly.
     */
    abstract class BaseDebtorsListPanelController
    implements DebtorsListPanelController {
        private static final String ENTITY_KEY_DATA_KEY = "EntityKey";
        private static final String PAYMENT_PROFILES_DATA_KEY = "PaymentProfiles";
        private static final String COUNTRY_CODE_DATA_KEY = "CountryCode";
        private static final String BIC_SWIFT_CODE_DATA_KEY = "BicSwiftCode";
        protected static final String NO_MATCHING_RESULTS_MSG = "gMSGnoMatchingResults";
        protected static final String NO_DEBTORS_FOUND_MSG = "MSGnoDebtorsFound";
        protected static final String LOAD_DEBTORS_MODEL = "loadDebtors";
        protected static final String CELLPHONE_NUMBER = "CellPhoneNumber";
        protected static final String ID_PASSPORT = "IDPassPort";
        protected static final String BANK_NAME = "BankName";
        
        private JTable table;

        void setTable(JTable table) {
            this.table = table;
        }
        public JTable getTable() {
            return table;
        }

        /**
         * Requires setTable to have run, which both constructors do straight after building their
         * table.
         */
        public ListSelectionModel getSelectionModel() {
            return table.getSelectionModel();
        }

        /**
         * Adds the message only when no current message has the same code, so repeated empty loads
         * show a single notice.
         */
        protected void addUniqueMessage(SBMessage message){
            for (SBMessage item : getMessages()) {
                if (message.getMessageCode().equals(item.getMessageCode())) {
                    return;
                }
            }
            setMessage(message);
        }

        /**
         * This overload also hides the cell phone, ID/passport and bank name columns, which stay
         * filterable through getTableFilter.
         */
        protected void hideColumns(SBAbstractTable3 table) {
            table.hideColumn(COUNTRY_CODE_DATA_KEY);
            table.hideColumn(BRANCH_SORT_CODE_DATA_KEY);
            table.hideColumn(BIC_SWIFT_CODE_DATA_KEY);
            table.hideColumn(BANK_COUNTRY_CODE_DATA_KEY);
            table.hideColumn(PAYMENT_PROFILES_DATA_KEY);
            table.hideColumn(ENTITY_KEY_DATA_KEY);
            table.hideColumn(CELLPHONE_NUMBER);
            table.hideColumn(ID_PASSPORT);
            table.hideColumn(BANK_NAME);
        }

        /**
         * The lazy overload hides the six shared columns only.
         */
        protected void hideColumns(SBLazyTable table) {
            table.hideColumn(COUNTRY_CODE_DATA_KEY);
            table.hideColumn(BRANCH_SORT_CODE_DATA_KEY);
            table.hideColumn(BIC_SWIFT_CODE_DATA_KEY);
            table.hideColumn(BANK_COUNTRY_CODE_DATA_KEY);
            table.hideColumn(PAYMENT_PROFILES_DATA_KEY);
            table.hideColumn(ENTITY_KEY_DATA_KEY);
        }

        protected List<Data> getData(SBTable3 table) {
            return table.getTableModel().getData();
        }
        protected List<Data> getData(SBLazyTable table) {
            return table.getTableModel().getData();
        }

        /**
         * This implementation does nothing and will be suitable for most implementations.
         */
        public Object doSearch() {
            // Returns null, so setData receives null after a search unless a subclass overrides
            // this.
            return null;
        }

        /**
         * This implementation does nothing and will be suitable for most implementations.
         */
        public void resetFilter() {
        }

        /**
         * The name and account number filters apply to every controller that filters locally; AC
         * adds more in its override.
         */
        protected List<RowFilter<Object, Object>> getTableFilter(){
            List<RowFilter<Object, Object>> result = new ArrayList<>();
            result.add(newRowFilter(getTxtDebtorName(), COUNTER_PARTY_NAME_DATA_KEY));
            result.add(newRowFilter(getTxtAccountNum(), ACCOUNT_NUMBER_DATA_KEY));
            return result;
        }

        /**
         * Clears messages, then hands the filter list to the table. It needs getSBAbstractTable3
         * overridden.
         */
        protected void filterTable(){
            resetMessage();
            getSBAbstractTable3().filter(getTableFilter());
        }

        /**
         * For a value smith, the pattern is (?i).{0,}smith on the column of that data key, and
         * find-based matching keeps a cell such as J SMITH.
         */
        protected RowFilter<Object, Object> newRowFilter(String value, String dataKey) {
            return RowFilter.regexFilter(REGEX + value, getColumnIndexFor(dataKey));
        }

        /**
         * Combo version of the filter: the selected item's text is trimmed and quoted like the
         * text-field value.
         */
        protected RowFilter<Object, Object> newRowFilters(SBJComboBox input, String dataKey) {
            String value = RegexUtility.quoteReplacement(input.getSelectedItem().toString().trim());
            return newRowFilter(value, dataKey);
        }

        /**
         * Column index comes from the table model's column definitions for the data key.
         */
        private int getColumnIndexFor(String columnKey) {
            return getSBAbstractTable3().getTableModel().getColumnDefinitionIndex(columnKey);
        }

        /**
         * The default throws UnsupportedOperationException. Only AC overrides it, so only AC can
         * filter locally.
         */
        protected SBAbstractTable3 getSBAbstractTable3(){
            throw new UnsupportedOperationException();
        }

        /**
         * The text is trimmed and passed through RegexUtility.quoteReplacement before it joins the
         * pattern.
         */
        protected RowFilter<Object, Object> newRowFilter(SBTextField input, String dataKey) {
            String value = RegexUtility.quoteReplacement(input.getText().trim());
            return newRowFilter(value, dataKey);
        }

    }

    /**
     * Server-paged list. The paging-owner methods give the lazy table this debtor query and the
     * loadDebtors model key, and the search criteria travel inside that query.
     */
    class LazyDDDebtorsListPanelController extends BaseDebtorsListPanelController implements PagingTableOwner {

        private static final String SEPARATOR = ",";
        private static final String TABLE_XML = "pay_selectDebtorTable_lazy.xml";

        private SBScrollableLazyTable panel;
        private SBLazyTable table;
        /**
         * True when the last unfiltered load returned rows. It decides which empty-result notice
         * is shown.
         */
        private boolean wasMatch = false;
        /**
         * One query reused for every load. doSearch overwrites its name, account and IBAN each
         * time.
         */
        private DebtorQueryTO debtorQuery = new DebtorQueryTO();

        private LazyDDDebtorsListPanelController(){
            super();

            // The table definition is read from the classpath through the thread's context class
            // loader, with this controller as the paging owner.
            panel = new SBScrollableLazyTable(Thread.currentThread().getContextClassLoader().getResourceAsStream(TABLE_XML), this);
            panel.setAssociatedCurrency(transferCurrency);

            table = panel.getTable();
            setTable(table);

            // Hiding/Showing the fields according to DD or AC
            getIBANLbl().setVisible(true);
            getTxtIBAN().setVisible(true);

            // Mandate, contract, bank, cell phone and ID/passport search fields belong to AC, so
            // they are hidden here.
            getMandateRefLbl().setVisible(false);
            getMandateRefTxt().setVisible(false);
            getContractRefLbl().setVisible(false);
            getContractRefTxt().setVisible(false);
            getBankNameFieldLbl().setVisible(false);
            getCellPhoneNumberLbl().setVisible(false);
            getIDPassportLbl().setVisible(false);
            getBankNameComboBox().setVisible(false);
            getIDPassportTxt().setVisible(false);
            getCellPhoneNumberPanel().setVisible(false);
            getCellPhoneNumberTxt().setVisible(false);


            hideColumns(table);
            // Add Selected starts disabled until the selection listener sees a row.
            getBtnAddSelected().setEnabled(false);

            // Fixed criteria for every lazy load, with the collection profile name as the
            // collection type.
            debtorQuery.setAction("N");
            debtorQuery.setStatus("ACT");
            debtorQuery.setInstrumentClassification("pre-defined");
            debtorQuery.setCollectionType(collectionProfileName);
            // When both currency and service level are null, no bank-country criterion is set.
            // Otherwise the resolver must be set, because it is called next.
            if (transferCurrency == null && serviceLevel == null) {
                return;
            }
            Set<String> countries = instrumentResolverCollection.getDebtorBankCountries(creditAccountId, transferCurrency, serviceLevel, debtorCountryCode);

            if (CollectionUtils.isEmpty(countries)) {
                return;
            }
            // The countries are joined with commas in set iteration order; for example, ZA and NA
            // give ZA,NA. An empty result leaves the criterion unset.
            debtorQuery.setBankCountryCode(StringUtils.join(countries, SEPARATOR));
        }

        /**
         * Loads the first page and records whether any debtor exists at all.
         */
        public Object fetchInitializationData() {
            List<Data> data = panel.loadInitialData();
            setWasMatch(data);
            return data;
        }


        /**
         * Clears messages first. An empty list adds the no-debtors-found notice, because wasMatch
         * has just become false.
         */
        protected void setWasMatch(List<Data> data) {
            resetMessage();
            wasMatch = CollectionUtils.isNotEmpty(data);
            if(!wasMatch){
                addUniqueMessage(new SBMessage(SBMessage.INFORMATION_MESSAGE, getNoMatchMsgKey()));
            }
        }

        public void setInitializationData(Object data) {
            setData(data);
        }

        /**
         * Unchecked cast: the value must be the list of rows returned by a load.
         */
        public void setData(Object data) {
            panel.setInitialDataOnTable((List<Data>) data);
        }

        public JPanel getListPanel(){
            return panel;
        }

        public List<Data> getData() {
            return getData(table);
        }

        public String getValueAt(int row, String dataKey) {
            return (String)table.getValueAt(row, dataKey);
        }

        public ListQueryTransferObject getListTransfertObjectForPagingTable() {
            return debtorQuery;
        }

        public String getModelKeyForPagingTable() {
            return LOAD_DEBTORS_MODEL;
        }

        /**
         * An empty list adds one notice: no matching results if an unfiltered load had rows,
         * otherwise no debtors found.
         */
        public List<Data> preParseDataForPagingTable(List<Data> dataList) {
            if (CollectionUtils.isEmpty(dataList)) {
                addUniqueMessage(new SBMessage(SBMessage.INFORMATION_MESSAGE, getNoMatchMsgKey()));
            }
            return dataList;
        }

        private String getNoMatchMsgKey() {
            return wasMatch ? NO_MATCHING_RESULTS_MSG : NO_DEBTORS_FOUND_MSG;
        }

        /**
         * Blank fields become null and so are left out of the query. The IBAN getter is read a
         * second time for the query itself.
         */
        @Override
        public Object doSearch(){
            String name = getValue(debtorNameField);
            debtorQuery.setCounterPartyName(name);

            String accountNumber = getValue(debtorAccntNumField);
            debtorQuery.setAccountNumber(accountNumber);

            String iban = getValue(debtorIBANField);
            debtorQuery.setIban(getValue(debtorIBANField));

            List<Data> data = panel.loadInitialData();
            // Only an unfiltered search updates wasMatch. A filtered search keeps the earlier
            // answer, so an empty filtered result reads as no match rather than no debtors.
            if (name == null && accountNumber == null && iban == null){
                setWasMatch(data);
            }
            return data;
        }

        /**
         * Turns an empty result from UIUtilities into null, so blank criteria drop out of the
         * query.
         */
        protected String getValue(SBTextField textField) {
            String result = UIUtilities.getValue(textField);
            return result.isEmpty() ? null : result;
        }
    }

    /**
     * In-memory list. All active debtor mandates for the selected account are fetched once and
     * kept in deborDetailsData, and each search filters that list on the table without a server
     * call.
     */
    class ACDebtorsListPanelController extends BaseDebtorsListPanelController {
        private static final String CONTRACT_REFERENCE_DATA_KEY = "ContractReference";
        private static final String MANDATE_REFERNCE_DATA_KEY = "MandateRefernce";
        private static final String ACTIVE_STATUS = "ACTV";
        private static final String LOAD_AC_DEBTOR_DETAILS_DATA_MODEL = "loadACDebtorDetails";
        private static final String TABLE_XML = "pay_selectDebtorForACserviceLevel.xml";

        private SBTable3 table;
        private JPanel panel;
        /**
         * Full list built from the fetched data; resetFilter puts it back on the table after
         * filtering.
         */
        private List<Data> deborDetailsData = new ArrayList<>();

        private ACDebtorsListPanelController(){
            super();

            table = new SBTable3(Thread.currentThread().getContextClassLoader().getResourceAsStream(TABLE_XML));
            setTable(table);
            panel = new SBScrollableTable3(table);

            // Hiding/Showing the fields according to DD or AC
            getIBANLbl().setVisible(false);
            // AC hides only IBAN. The mandate, contract, cell phone, ID/passport and bank controls
            // keep their default visibility.
            getTxtIBAN().setVisible(false);

            //to hide columns
            hideColumns(table);

        }

        /**
         * Before returning the debtor-details transfer object, this also refreshes the
         * participating-bank list held on the popup.
         */
        public Object fetchInitializationData()
        {
            ACDebtorDetailsTO debtorDetailsTO = new ACDebtorDetailsTO();
            debtorDetailsTO.setStatus(ACTIVE_STATUS);
            debtorDetailsTO.setAccountNumber(selectedAccountNo);
            debtorDetailsTO.setCustomerKey(UserSingleton.getCustomerKey());

            //to fetch the participating banks
            fetchListOfParticipatingBanks();
            return FlowFactory.getInstance().getFlowController().getTO(LOAD_AC_DEBTOR_DETAILS_DATA_MODEL, debtorDetailsTO);
        }

        /**
         * Used to fetch the available participating banks for every debtor
         * forming part of the debtorList of the debit collections
         */
        private void fetchListOfParticipatingBanks()
        {
            // The field ends up holding whatever the fetchDebtorBankForMandate call returns;
            // setListOfParticipatingBanks checks it for null before use.
            bankDetailList = new DebtorBankAccountDetailsTOList();
            bankDetailList = (DebtorBankAccountDetailsTOList)FlowFactory.getInstance().getFlowController().getTO("fetchDebtorBankForMandate");

        }

        /**
         * Expects an ACDebtorDetailsListTO. It converts the list to rows, fills the bank combo and
         * disables Add Selected until a row is chosen.
         */
        public void setInitializationData(Object data) {
            ACDebtorDetailsListTO debtorDetailsListTo = (ACDebtorDetailsListTO) data;
            table.setData(getAcDebtorDetails(debtorDetailsListTo.getDebtorDetailsList()));
            setListOfParticipatingBanks();

            getBtnAddSelected().setEnabled(false);
        }


        /**
         * Adds each participating bank not yet listed to the bank name combo
         * box and selects the 'all' entry.
         */
        private void setListOfParticipatingBanks()
        {
            // debtorBankSet lives on the popup and persists between calls, so a bank already
            // offered is never added to the combo twice.
            if (bankDetailList != null && bankDetailList.getDebtorBankAccountDetailsTOList() != null
                    && !bankDetailList.getDebtorBankAccountDetailsTOList().isEmpty() )
            {
                for(DebtorBankDetailTO debtorBankTO : bankDetailList.getDebtorBankAccountDetailsTOList())
                {
                    if(!debtorBankSet.contains(debtorBankTO.getParticipatingAgentBank()))
                    {
                        debtorBankSet.add(debtorBankTO.getParticipatingAgentBank());
                        getBankNameComboBox().addItem(debtorBankTO.getParticipatingAgentBank());
                    }
                }
            }

            //set the first item as All (meaning none)
            getBankNameComboBox().setSelectedItem(MandateConstants.INI_ALL);
        }

        /**
         * @param debtorList
         *            The Debtor Details in a List
         * @return The data that will be shown in the table, will contain the
         *         Debtor Details
         */
        private List<Data> getAcDebtorDetails(List<ACDebtorDetailsTO> debtorList) {

            // A null list adds nothing. Rows are appended to the retained list rather than to a
            // new one, and that list is what is returned.
            if (debtorList != null) {
                for (ACDebtorDetailsTO debtorDetailsTO : debtorList) {
                    Data data = new DataImpl();
                    data.addValue("CounterPartyName", debtorDetailsTO.getDebtorName());
                    data.addValue(CONTRACT_REFERENCE_DATA_KEY, debtorDetailsTO.getContractReference());
                    data.addValue(TRACKING_PERIOD_DATA_KEY, debtorDetailsTO.getTrackingIndicator());
                    String transactionAmount = "";
                    // A missing instalment amount is stored as an empty string.
                    if (debtorDetailsTO.getInstallmentAmount() != null) {
                        transactionAmount = debtorDetailsTO.getInstallmentAmount();
                    }
                    data.addValue("TransactionAmount", transactionAmount);
                    data.addValue(MANDATE_REFERNCE_DATA_KEY, debtorDetailsTO.getMandateRefernce());
                    data.addValue("AccountNumber", debtorDetailsTO.getAccountNumber());
                    data.addValue(BANK_COUNTRY_CODE_DATA_KEY, debtorDetailsTO.getCountryCode());
                    data.addValue("CollectionDay", debtorDetailsTO.getCollectionDay());
                    // One reference string fills both the AC debtor reference and the counterparty
                    // reference columns.
                    String debtorReference = populateDebtorReference(debtorDetailsTO);
                    data.addValue("ACDebtorReference", debtorReference);
                    data.addValue("CounterPartyReference", debtorReference);
                    data.addValue(BRANCH_SORT_CODE_DATA_KEY, debtorDetailsTO.getDebtorBankBranch());
                    data.addValue("Frequency", debtorDetailsTO.getFrequency());
                    data.addValue("ShortName", debtorDetailsTO.getCreditorShortName());
                    data.addValue("InstallmentOccurrence", debtorDetailsTO.getInstallmentOccurence());
                    // The bank name column is left unset when the debtor's bank name equals the
                    // all marker.
                    if (!MandateConstants.INI_ALL.equalsIgnoreCase(debtorDetailsTO.getDebtorBankName()))
                    {
                        data.addValue(BANK_NAME, debtorDetailsTO.getDebtorBankName());
                    }
                    data.addValue(ID_PASSPORT, debtorDetailsTO.getDebtorIdPassPort());
                    data.addValue(CELLPHONE_NUMBER, debtorDetailsTO.getDebtorCellPhoneNumber());

                    String firstCollectionDay = "";
                    // First collection day becomes six digits, two each for year, month and day; a
                    // null date gives an empty string.
                    if(debtorDetailsTO.getFirstCollectionDay() != null)
                    {
                        firstCollectionDay = new SimpleDateFormat("yyMMdd").format(debtorDetailsTO.getFirstCollectionDay());
                    }
                    data.addValue("FirstCollectionDay", firstCollectionDay);
                    data.addValue("BankBranchName", debtorDetailsTO.getBankBranchName());
                    deborDetailsData.add(data);
                }
            }
            return deborDetailsData;
        }        

        
        /**
         * Populate Debtor Reference is set as per date selected.
         */
        private String populateDebtorReference(ACDebtorDetailsTO debtorDetailsTO) {
            // The result depends on the value date set on the popup.
            return CVACollectionMandateUtil.populateDebtorReference(debtorDetailsTO, getValueDate());
        }

        /**
         * Restores every retained row, undoing any filter applied by a search.
         */
        public void resetFilter() {
            table.setData(deborDetailsData);
        }

        /**
         * Ignores the argument, which AC's doSearch leaves null, and re-filters the retained rows
         * with the current criteria.
         */
        public void setData(Object data) {
            filterTable();
        }
        
        // Adding filters for the additional search criteria
        protected List<RowFilter<Object, Object>> getTableFilter(){
            // Adds mandate, contract, cell phone and ID/passport filters to the name and account
            // filters; an empty field matches every row.
            List<RowFilter<Object, Object>> result = super.getTableFilter();
            result.add(newRowFilter(getMandateRefTxt(), MANDATE_REFERNCE_DATA_KEY));
            result.add(newRowFilter(getContractRefTxt(), CONTRACT_REFERENCE_DATA_KEY));

            result.add(newRowFilter(getCellPhoneNumberTxt(), CELLPHONE_NUMBER));
            result.add(newRowFilter(getIDPassportTxt(), ID_PASSPORT));
            
            // A bank filter is added only when something other than the all entry is selected.
            if(!MandateConstants.INI_ALL.equalsIgnoreCase(getBankNameComboBox().getSelectedItem().toString())){
                result.add(newRowFilters(bankNameComboBox, BANK_NAME));                
            }
            return result;
        }

        public JPanel getListPanel(){
            return panel;
        }

        protected SBAbstractTable3 getSBAbstractTable3(){
            return table;
        }

        public List<Data> getData() {
            return getData(table);
        }

        public String getValueAt(int row, String dataKey) {
            return (String)table.getValueAt(row, dataKey);
        }

        /**
         * A filter that leaves zero rows adds the no-matching-results notice.
         */
        protected void filterTable() {
            super.filterTable();
            if (table.getRowCount() == 0){
                setMessage(new SBMessage(SBMessage.INFORMATION_MESSAGE, NO_MATCHING_RESULTS_MSG));
            }
        }

    }

    /**
     * Bank controls and the +27 cell phone panel are built lazily; the lazy controller hides them,
     * and AC leaves them shown.
     */
    private SBI18NLabel bankNameFieldLbl;
    private SBJComboBox bankNameComboBox;
    private SBPanel cellPhoneNumberPanel;
    
    /*
     * Debtor detail search fields used for the AC service level.
     */
    
    /*
     * Used to display "ID or Passport" label
     */
    private SBI18NLabel getIDPassportLbl()
    {
        if(lblIDPassport == null)
        {
            lblIDPassport = new SBI18NLabel("PAY_INIidPassPort");
        }
        return lblIDPassport;
    }

    /*
     * Used to display "Cell Number" label
     */
    private SBI18NLabel getCellPhoneNumberLbl()
    {
        if(lblCellPhoneNumber == null)
        {
            lblCellPhoneNumber = new SBI18NLabel("PAY_INIcellPhoneNumber");
        }
        return lblCellPhoneNumber;
    }
    
    /*
     * Used to display "ID or Passport" text field for AC
     */
    private SBTextField getIDPassportTxt()
    {
        if (idPassPortField == null)
        {
            idPassPortField = new SBTextField();
            Dimension dimension = new Dimension(150, 22);
            idPassPortField.setSize(dimension);
            idPassPortField.setPreferredSize(dimension);
            idPassPortField.setMinimumSize(dimension);
            idPassPortField.setMaximumSize(dimension);
        }
        return idPassPortField;
    }
    
    /*
     * Used to display "Cell Number" text field for AC
     */
    private SBTextField getCellPhoneNumberTxt()
    {
        int length = 9; // cell phone number digits following the +27 prefix
        // Size and numeric document are applied only when the field is first created.
        if (cellPhoneNumberField == null)
        {
            cellPhoneNumberField = new SBTextField();
            Dimension dimension = new Dimension(115 , 22);
            cellPhoneNumberField.setSize(dimension);
            cellPhoneNumberField.setPreferredSize(dimension);
            cellPhoneNumberField.setMinimumSize(dimension);
            cellPhoneNumberField.setMaximumSize(dimension);
            cellPhoneNumberField.setDocument(new NumberOnlyTextDocument(length));
        }
        return cellPhoneNumberField;
    }
    
    /**
     * @return Bank name Label
     */
    private SBI18NLabel getBankNameFieldLbl()
    {
        if (bankNameFieldLbl == null)
        {
            bankNameFieldLbl = new SBI18NLabel("PAY_INIbankName");
        }
        return bankNameFieldLbl;
    }
    
    private SBPanel getCellPhoneNumberPanel()
    {
        if(cellPhoneNumberPanel == null)
        {
            cellPhoneNumberPanel = new SBPanel();
            FluentGridBagHelper helper = new FluentGridBagHelper(cellPhoneNumberPanel);
            SBLabel plus27 = new SBLabel("+27"); // Cell phone numbers begin with '+27'
            //Fixing the size of label
            int size = 25;
            // The +27 label is fixed at 25 by 22 pixels so it keeps its width beside the number
            // field.
            plus27.setPreferredSize(new Dimension(size,22 ));
            plus27.setMinimumSize(new Dimension(size, 22));
            plus27.setMaximumSize(new Dimension(size, 22));
            helper.fillHoriz().weightX(1f).add(plus27).add(getCellPhoneNumberTxt());
        }
        return cellPhoneNumberPanel;
    }
    /**
     * This combo box will enable the user select a bank of his choice, this can also be left as 'all'. 
     * If a bank name is selected, the list of debtors must only include instructions for that bank otherwise
     * include ALL available banks in the summary. 
     * @return Bank Name Combo Box
     */
    private SBJComboBox getBankNameComboBox()
    {
        // Starts with only the all entry. AC's setListOfParticipatingBanks appends bank names
        // after it, and reset selects the all entry again.
        if (bankNameComboBox == null)
        {
            bankNameComboBox = new SBJComboBox();
            bankNameComboBox.addItem(MandateConstants.INI_ALL);

            MandateConstants.setSizeForComponents(150, bankNameComboBox);
        }
        return bankNameComboBox;
    }
    
    // The debtor banks accessible for the selected debtor
    private DebtorBankAccountDetailsTOList bankDetailList;
    
    // Names of the debtor banks already added to the bank name combo box
    private Set<String> debtorBankSet = new HashSet<>();
    
}
