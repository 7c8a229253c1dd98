/*
 * Builds a Swing screen that lists cut-off times in a table and narrows it with five combo boxes:
 * country, instrument name, classification, transfer currency and transaction type.
 * initializeAndLayoutComponents lays out lazily built panels and adds listeners.
 * fetchInitializationData asks the flow controller for the CutOffTimesModel data, and
 * setInitializationDataOnScreen turns it into one table row per currency group and fills the
 * combos. Search builds regex row filters from the chosen values, reorders the columns, hides
 * those a chosen value fixes and echoes the choices in a detail strip; Reset clears them. Panels
 * must exist before data arrives, as several methods read the fields directly.
 */
package za.co.sb.payments.client.cutofftimes.view;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

import javax.swing.JFrame;
import javax.swing.RowFilter;

import za.co.sb.core.client.components.border.SBI18NTitledBorder;
import za.co.sb.core.client.components.button.SBI18NButton;
import za.co.sb.core.client.components.combobox.SBJComboBox;
import za.co.sb.core.client.components.combobox.SBSortedComboBoxModel;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.label.SBI18NLabel;
import za.co.sb.core.client.components.label.SBLabel;
import za.co.sb.core.client.components.navigation.FlowFactory;
import za.co.sb.core.client.components.navigation.SBMessage;
import za.co.sb.core.client.components.navigation.ScreenComponent;
import za.co.sb.core.client.components.navigation.ThreadedActionListener;
import za.co.sb.core.client.components.table.SBScrollableTable3;
import za.co.sb.core.client.components.table.SBTable3;
import za.co.sb.core.client.components.utility.RegexUtility;
import za.co.sb.core.client.internationalizer.Internationalizer;
import za.co.sb.core.common.to.EntityKeyQueryTO;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.datamodel.DataImpl;
import za.co.sb.core.to.AbstractCRUDTO;
import za.co.sb.core.to.TransferObject;
import za.co.sb.payments.common.client.utils.OMSInternationalizer;
import za.co.sb.payments.instrumentservice.to.CurrencyGroupCutOffTimeTO;
import za.co.sb.payments.instrumentservice.to.CutOffTimeListTO;
import za.co.sb.payments.instrumentservice.to.CutOffTimeTO;

/**
 * Displays the CUTOFF times in the table
 */
public class CutOffTimesView extends SBPanel implements ScreenComponent {

     /** The cut offs table.*/
    private SBScrollableTable3 cutOffTimeTable = null;

    /** The CUTOFF times.*/

    private CutOffTimeListTO cutOffTimeListTO = null;

    /** The Border filter.*/
    private SBI18NTitledBorder borderFilter = new SBI18NTitledBorder("PAY_INIcutOffTimeDetails");

    /** The border empty.*/
    private SBI18NTitledBorder borderEmpty = new SBI18NTitledBorder("PAY_INIspace");

    /** The lbl country.*/
    private SBI18NLabel lblCountry = null;

    /** The lbl transfer currency.*/
    private SBI18NLabel lblTransferCurrency = null;

    /** The lbl transaction type.*/
    private SBI18NLabel lblTransactionType = null;

    /** The lbl instrument name.*/
    private SBI18NLabel lblInstrumentName = null;

    /** The cbx country.*/
    private SBJComboBox cbxCountry = null;

    /** The cbx instrument name.*/
    private SBJComboBox cbxInstrumentName = null;

    /** The cbx transfer currency.*/
    private SBJComboBox cbxTransferCurrency = null;

    /** The cbx transaction type.*/
    private SBJComboBox cbxTransactionType = null;

    /** The btn search.*/
    private SBI18NButton btnSearch = null;

    /** The btn reset.*/
    private SBI18NButton btnReset = null;

    /** The pnl button.*/
    private SBPanel pnlButton;

    /** The pnl main.*/
    private SBPanel pnlMain;

    /** The pnl search.*/
    private SBPanel pnlSearch;

    /** The pnl search option details.*/
    private SBPanel pnlSearchOptionDetails;

    /** The field width. */
    private final int FIELD_WIDTH = 200;

    /** The max field width. */
    private final int MAX_FIELD_WIDTH = 200;

    /** The cut off time to. */
    private CutOffTimeTO cutOffTimeTO = null;

    /** The instrument list. */
    private List<CutOffTimeTO> instrumentList = null;

    /** The UK instrument names. */
    private List<String> londonInstrumentNameSet = new ArrayList<String>();

    /** The non UK instrument names. */
    private List<String> nonLondonInstrumentNameSet = new ArrayList<String>();

    /** The UK country name. */
    private final String UNITED_KINGDOM = "UNITED KINGDOM";

    /** The UK entry of the country combo. */

    private final String UNITED_KINGDOM_COMBO = "United Kingdom";

    /** The instrument name list. */
    private List<String> instrumentNameList = new ArrayList<String>();

    /** The country code map. */

    private static Map<String, String> countryCodeMap = new HashMap<String, String>();
    /** The label and combo box of instrument classification */
    private SBI18NLabel lblInstrumentClassification = null;
    /**
     * The classification combo holds translated classification texts, so its filter in
     * getSearchFilter is matched against the translated InstrumentClassification column. Unlike
     * the other combos, its getter is private.
     */
    private SBJComboBox cbxInstrumentClassification = null;


    /* (non-Javadoc)
     * @see za.co.sb.core.client.components.navigation.ScreenComponent#initializeAndLayoutComponents()
     */
    public void initializeAndLayoutComponents() {
        // A one-cell GridLayout makes the main panel fill the whole screen component.
        setLayout(new GridLayout(1, 1));
        add(initialize());
    }

    /**
     * Gets the main panel
     * @return SBPanel
     */
    public SBPanel initialize() {
        // The panels are built only on the first call; later calls reuse pnlMain and its children.
        if (pnlMain == null) {
            pnlMain = new SBPanel();
            pnlMain.setLayout(new GridBagLayout());

            // Row 0 holds the search panel, stretched across the width but kept to its preferred
            // height, since its weighty is 0.
            GridBagConstraints gbc1 =
                    new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST,
                            GridBagConstraints.HORIZONTAL, new Insets(4, 15, 7, 13), 0, 0);
            pnlMain.add(this.getSearchPanel(), gbc1);

            GridBagConstraints gbc2 =
                    new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST,
                            GridBagConstraints.HORIZONTAL, new Insets(0, 15, 0, 10), 0, 0);

            // Row 1 holds the strip that echoes the chosen search values. It starts hidden, and
            // only showSearchOptionDetailPanel shows it.
            pnlMain.add(this.getSearchOptionDetailPanel(), gbc2);

            // Only the table row has weighty 1.0 and fills both ways, so it takes all extra
            // vertical space when the screen grows.
            GridBagConstraints gbc3 =
                    new GridBagConstraints(0, 2, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST,
                            GridBagConstraints.BOTH, new Insets(15, 15, 0, 10), 0, 0);

            pnlMain.add(this.getCutOffTimeTable(), gbc3);
        }
        // addListeners sits outside the null check, so each call of initialize registers another
        // item listener and another pair of button listeners on the same components.
        addListeners();
        // The strip stays hidden until a search in which at least one combo has a selection.
        this.getSearchOptionDetailPanel().setVisible(false);
        return pnlMain;

    }

    /**
     * Gets the search option detail panel
     * @return SBPanel
     */
    public SBPanel getSearchOptionDetailPanel() {
        if (pnlSearchOptionDetails == null) {
            pnlSearchOptionDetails = new SBPanel();
            pnlSearchOptionDetails.setLayout(new GridBagLayout());
            pnlSearchOptionDetails.setBorder(new SBI18NTitledBorder(borderEmpty));
            // Preferred, minimum and maximum sizes are all 100 by 50. GridBagLayout ignores
            // maximum size, so the strip keeps a height of 50, while its width still stretches
            // because the main panel gives it HORIZONTAL fill.
            pnlSearchOptionDetails.setPreferredSize(new Dimension(100, 50));
            pnlSearchOptionDetails.setMinimumSize(new Dimension(100, 50));
            pnlSearchOptionDetails.setMaximumSize(new Dimension(100, 50));
        }
        return pnlSearchOptionDetails;
    }

    /**
     * Gets the CUTOFF time table.
     * @return SBScrollableTable3
     */
    private SBScrollableTable3 getCutOffTimeTable() {
        if (cutOffTimeTable == null) {
            // The table's column definitions come from pay_cutOffTimeTable.xml on the context
            // class loader's path. The definition names used later, such as Country,
            // InstrumentName, TransactionType and Currencies, are looked up in the table model
            // built from this stream.
            InputStream inputStream = Thread.currentThread().getContextClassLoader().getResourceAsStream("pay_cutOffTimeTable.xml");

            // The table is created once and cached. initialiseCutOffTable and the column helpers
            // read the cutOffTimeTable field directly, so this getter must have run through
            // initialize before they are called.
            cutOffTimeTable = new SBScrollableTable3(new SBTable3(inputStream));
        }
        return cutOffTimeTable;
    }

    /**
     * This method initializes pnlSearch
     * @return SBPanel
     */
    private SBPanel getSearchPanel() {
        // The search panel is a grid with labels on row 0 and their combos on row 1. Columns 0 to
        // 4 hold country, instrument name, classification, transfer currency and transaction type,
        // and the buttons sit under column 0 on row 2.
        if (pnlSearch == null) {
            GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
            gridBagConstraints3.gridx = 1;

            gridBagConstraints3.gridy = 1;
            gridBagConstraints3.anchor = GridBagConstraints.NORTHWEST;
            gridBagConstraints3.weightx = 0.0;
            gridBagConstraints3.insets = new Insets(5, 10, 0, 5);
            gridBagConstraints3.fill = GridBagConstraints.HORIZONTAL;
            GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
            gridBagConstraints4.insets = new Insets(0, 10, 0, 60);
            gridBagConstraints4.gridy = 0;
            gridBagConstraints4.ipady = 0;
            gridBagConstraints4.anchor = GridBagConstraints.NORTHWEST;
            gridBagConstraints4.ipadx = 0;
            gridBagConstraints4.gridx = 1;
            gridBagConstraints4.weightx = 1.0;
            gridBagConstraints4.fill = GridBagConstraints.HORIZONTAL;
            GridBagConstraints gbclblInstrumentClassification = new GridBagConstraints();
            // Label cells use a right inset of 60 pixels, except the transfer currency label in
            // column 3, which uses 5. Every combo cell uses a right inset of 5.
            gbclblInstrumentClassification.insets = new Insets(0, 10, 0, 60);

            gbclblInstrumentClassification.gridx = 2;
            gbclblInstrumentClassification.gridy = 0;
            gbclblInstrumentClassification.ipadx = 0;
            gbclblInstrumentClassification.ipady = 0;
            gbclblInstrumentClassification.anchor = GridBagConstraints.NORTHWEST;
            gbclblInstrumentClassification.fill = GridBagConstraints.HORIZONTAL;
            gbclblInstrumentClassification.weightx = 1.0;
            GridBagConstraints gbccbxInstrumentClassification = new GridBagConstraints();
            gbccbxInstrumentClassification.insets = new Insets(5, 10, 0, 5);
            gbccbxInstrumentClassification.gridx = 2;
            gbccbxInstrumentClassification.gridy = 1;
            gbccbxInstrumentClassification.ipadx = 0;
            gbccbxInstrumentClassification.ipady = 0;
            gbccbxInstrumentClassification.anchor = GridBagConstraints.NORTHWEST;
            gbccbxInstrumentClassification.fill = GridBagConstraints.HORIZONTAL;
            GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
            gridBagConstraints2.gridx = 0;
            gridBagConstraints2.gridy = 1;
            gridBagConstraints2.ipadx = 0;
            gridBagConstraints2.weightx = 1.0;
            gridBagConstraints2.anchor = GridBagConstraints.NORTHWEST;
            gridBagConstraints2.insets = new Insets(5, 10, 0, 5);
            gridBagConstraints2.fill = GridBagConstraints.HORIZONTAL;


            GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
            gridBagConstraints1.insets = new Insets(0, 10, 0, 60);
            gridBagConstraints1.gridy = 0;
            gridBagConstraints1.ipadx = 0;
            gridBagConstraints1.anchor = GridBagConstraints.NORTHWEST;
            gridBagConstraints1.gridx = 0;
            gridBagConstraints1.weightx = 1.0;
            gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;


            GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
            gridBagConstraints5.insets = new Insets(0, 10, 0, 5);
            gridBagConstraints5.gridy = 0;
            gridBagConstraints5.ipadx = 0;
            gridBagConstraints5.anchor = GridBagConstraints.NORTHWEST;
            gridBagConstraints5.gridx = 3;
            gridBagConstraints5.weightx = 1.0;
            gridBagConstraints5.fill = GridBagConstraints.HORIZONTAL;

            GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
            gridBagConstraints6.gridx = 3;
            gridBagConstraints6.gridy = 1;
            gridBagConstraints6.ipadx = 0;
            gridBagConstraints6.weightx = 1.0;
            gridBagConstraints6.anchor = GridBagConstraints.NORTHWEST;
            gridBagConstraints6.insets = new Insets(5, 10, 0, 5);
            gridBagConstraints6.fill = GridBagConstraints.HORIZONTAL;
            GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
            gridBagConstraints7.insets = new Insets(0, 10, 0, 60);
            gridBagConstraints7.gridy = 0;
            gridBagConstraints7.ipadx = 0;
            gridBagConstraints7.anchor = GridBagConstraints.NORTHWEST;
            gridBagConstraints7.gridx = 4;
            gridBagConstraints7.weightx = 1.0;
            gridBagConstraints7.fill = GridBagConstraints.HORIZONTAL;
            GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
            gridBagConstraints8.gridx = 4;
            gridBagConstraints8.gridy = 1;
            gridBagConstraints8.ipadx = 0;
            gridBagConstraints8.weightx = 1.0;
            gridBagConstraints8.anchor = GridBagConstraints.NORTHWEST;
            gridBagConstraints8.insets = new Insets(5, 10, 0, 5);
            gridBagConstraints8.fill = GridBagConstraints.HORIZONTAL;
            pnlSearch = new SBPanel();
            pnlSearch.setLayout(new GridBagLayout());
            pnlSearch.setBorder(borderFilter);
            pnlSearch.add(getLblCountry(), gridBagConstraints1);
            pnlSearch.add(getCbxCountry(), gridBagConstraints2);
            pnlSearch.add(getLblInstrumentClassification(), gbclblInstrumentClassification);
            pnlSearch.add(getCbxInstrumentClassification(), gbccbxInstrumentClassification);
            pnlSearch.add(getLblInstrumentName(), gridBagConstraints4);
            pnlSearch.add(getCbxInstrumentName(), gridBagConstraints3);
            pnlSearch.add(getLblTransferCurrency(), gridBagConstraints5);
            pnlSearch.add(getCbxTransferCurrency(), gridBagConstraints6);
            pnlSearch.add(getLblTransactionType(), gridBagConstraints7);
            pnlSearch.add(getCbxTransactionType(), gridBagConstraints8);
            // The button panel takes row 2, column 0, with a 20-pixel gap above it that separates
            // it from the combos.
            GridBagConstraints gc1 = new GridBagConstraints(0, 2, 1, 1, 1.0, 0.0,
                        GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(20, 5, 2, 10), 0, 0);

            pnlSearch.add(getButtonPanel(), gc1);
        }
        return pnlSearch;
    }

    /**
     * Gets the btn panel
     * @return SBPanel
     */
    public SBPanel getButtonPanel() {
        if (pnlButton == null) {
            pnlButton = new SBPanel();
            pnlButton.setLayout(new GridBagLayout());

            // Search goes in column 0 and Reset in column 1 of a one-row grid. Both have weightx
            // 1.0, so they share extra width evenly.
            GridBagConstraints gc1 =
                    new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST,
                            GridBagConstraints.HORIZONTAL, new Insets(0, 5, 2, 10), 0, 0);

            pnlButton.add(this.getBtnSearch(), gc1);

            GridBagConstraints gc2 =
                    new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST,
                            GridBagConstraints.HORIZONTAL, new Insets(0, 5, 2, 10), 0, 0);

            pnlButton.add(this.getBtnReset(), gc2);

        }

        return pnlButton;
    }

    /**
     * Gets the btn reset.
     * @return SBI18NButton
     */
    public SBI18NButton getBtnReset() {
        if (btnReset == null) {
            // The text comes from the INIreset key, and addListeners wires this button to reset().
            btnReset = new SBI18NButton("INIreset");
        }
        return btnReset;
    }

    /**
     * Gets the btn search
     * @return SBI18NButton
     */
    public SBI18NButton getBtnSearch() {
        if (btnSearch == null) {
            // The text comes from the INIsearch key. Its listener in addListeners does all of its
            // work in updateScreen.
            btnSearch = new SBI18NButton("INIsearch");
        }
        return btnSearch;
    }

    /**
     * Gets the lbl country
     * @return SBI18NLabel
     */
    public SBI18NLabel getLblCountry() {
        if (lblCountry == null) {
            // INIcountryRegion also serves as the header key that reArrangeColumns and
            // hidingColumns use to find the country column, and as the caption in the detail
            // strip.
            lblCountry = new SBI18NLabel("INIcountryRegion");
        }
        return lblCountry;
    }

    /**
     * Gets the lbl transaction type
     * @return SBI18NLabel
     */
    public SBI18NLabel getLblTransactionType() {
        if (lblTransactionType == null) {
            // PAY_INItransactionType also names the header that reArrangeColumns and hidingColumns
            // look up for the transaction type column.
            lblTransactionType = new SBI18NLabel("PAY_INItransactionType");
        }
        return lblTransactionType;
    }

    /**
     * Gets the lbl transfer currency
     * @return SBI18NLabel
     */
    public SBI18NLabel getLblTransferCurrency() {
        if (lblTransferCurrency == null) {
            // This label key differs from PAY_INItransferCurrencies, which is the key
            // reArrangeColumns uses to find the currency column.
            lblTransferCurrency = new SBI18NLabel("PAY_INItransferCurrency");
        }
        return lblTransferCurrency;
    }

    /**
     * Returns the combo box of transfer currency on the screen
     * @return SBJComboBox
     */
    public SBJComboBox getCbxTransferCurrency() {
        if (cbxTransferCurrency == null) {
            cbxTransferCurrency = new SBJComboBox();
            // Each combo is given the same 200 by 22 size through FIELD_WIDTH. Its items are set
            // later by a setup method that replaces the whole model.
            cbxTransferCurrency.setSize(new Dimension(FIELD_WIDTH, 22));
            cbxTransferCurrency.setMinimumSize(new Dimension(FIELD_WIDTH, 22));
            cbxTransferCurrency.setMaximumSize(new Dimension(FIELD_WIDTH, 22));
            cbxTransferCurrency.setPreferredSize(new Dimension(FIELD_WIDTH, 22));
        }
        return cbxTransferCurrency;
    }
    /**
     * Returns the combo box of Instrument Classification on the screen
     * @return SBJComboBox
     */
    private SBJComboBox getCbxInstrumentClassification() {
        if (cbxInstrumentClassification == null) {
            cbxInstrumentClassification = new SBJComboBox();
            cbxInstrumentClassification.setSize(new Dimension(FIELD_WIDTH, 22));
            cbxInstrumentClassification.setMinimumSize(new Dimension(FIELD_WIDTH, 22));

            cbxInstrumentClassification.setMaximumSize(new Dimension(FIELD_WIDTH, 22));
            cbxInstrumentClassification.setPreferredSize(new Dimension(FIELD_WIDTH, 22));

        }
        return cbxInstrumentClassification;
    }

    /**
     * Returns the combo box of transaction type on the screen
     * @return SBJComboBox
     */
    public SBJComboBox getCbxTransactionType() {
        if (cbxTransactionType == null) {
            cbxTransactionType = new SBJComboBox();

            cbxTransactionType.setSize(new Dimension(FIELD_WIDTH, 22));
            cbxTransactionType.setMinimumSize(new Dimension(FIELD_WIDTH, 22));

            cbxTransactionType.setMaximumSize(new Dimension(FIELD_WIDTH, 22));
            cbxTransactionType.setPreferredSize(new Dimension(FIELD_WIDTH, 22));
        }
        return cbxTransactionType;
    }

    /**
     * Returns the combo box of instrument name on the screen
     * @return SBJComboBox
     */
    public SBJComboBox getCbxInstrumentName() {
        if (cbxInstrumentName == null) {

            cbxInstrumentName = new SBJComboBox();


            cbxInstrumentName.setSize(new Dimension(FIELD_WIDTH, 22));
            cbxInstrumentName.setMinimumSize(new Dimension(FIELD_WIDTH, 22));

            cbxInstrumentName.setMaximumSize(new Dimension(FIELD_WIDTH, 22));
            cbxInstrumentName.setPreferredSize(new Dimension(FIELD_WIDTH, 22));
        }
        return cbxInstrumentName;
    }

    /**
     * Returns the combo box of country on the screen
     * @return SBJComboBox
     */
    public SBJComboBox getCbxCountry() {
        if (cbxCountry == null) {
            // The items are translated country names from setupCountry. These names are also the
            // keys of countryCodeMap, so getSearchFilter can turn the selection back into a
            // country code.
            cbxCountry = new SBJComboBox();


            cbxCountry.setSize(new Dimension(FIELD_WIDTH, 22));
            cbxCountry.setMinimumSize(new Dimension(FIELD_WIDTH, 22));

            cbxCountry.setMaximumSize(new Dimension(FIELD_WIDTH, 22));
            cbxCountry.setPreferredSize(new Dimension(FIELD_WIDTH, 22));
        }
        return cbxCountry;
    }

    /**
     * Gets the label instrument name
     * @return SBI18NLabel
     */
    public SBI18NLabel getLblInstrumentName() {
        if (lblInstrumentName == null) {

            // PAY_INIinstrumentName also serves as the header key for locating the instrument name
            // column, and as the caption in the detail strip.
            lblInstrumentName = new SBI18NLabel("PAY_INIinstrumentName");
        }
        return lblInstrumentName;
    }

    /**
     * Gets the label instrument classification
     * @return SBI18NLabel
     */
    public SBI18NLabel getLblInstrumentClassification() {
        if (lblInstrumentClassification == null) {

            // PAY_INIinstrumentClassification is also the header key for the classification column
            // and the caption in the detail strip.
            lblInstrumentClassification = new SBI18NLabel("PAY_INIinstrumentClassification");
        }
        return lblInstrumentClassification;
    }

    /**
     * Shows the view in a standalone frame
     * @param args
     */
    public static void main(final String[] args) {
        JFrame frame = new JFrame();

        // The view is put into a bare frame, and no fetch or data step runs, so the frame shows
        // only what the constructor builds.
        frame.add(new CutOffTimesView());
        frame.setVisible(true);
    }

    /**
     * @return transfer object used for view initialization
     */
    public Object fetchInitializationData() {
        // The flow controller is asked for the CutOffTimesModel transfer object with an
        // EntityKeyQueryTO built with no arguments. setInitializationDataOnScreen casts the result
        // to CutOffTimeListTO.
        return FlowFactory.getInstance().getFlowController().getTO("CutOffTimesModel", new EntityKeyQueryTO());
    }

    /**
     * Initialize screen
     */
    public void initializeScreen() {


    }

    /**
     * Populates the cut off time table and the currency, transaction type and classification combos
     */
    public void initialiseCutOffTable(CutOffTimeListTO cutOffTimeListTO) {
        // Builds one table row for each currency group of each cut-off time entry and gathers the
        // raw values for three combos. For example, entries with 3 and 1 currency groups give 4
        // rows, while an entry whose groups are null adds only its classification.
        List<CutOffTimeTO> cutOffTimeTOs = null;
        List<Data> dataList = new ArrayList<Data>();
        List<String> transactionTypeList = new ArrayList<String>();
        Data data = null;
        String timeZone = null;
        String bookTransferCutOffTimes = null;
        String paymentCutOffTimes = null;
        String processingDays = null;
        String currency = null;
        String[] currencyList = null;

        List<String> transferCurrencyList = new ArrayList<String>();
        // The LinkedHashSet drops repeated classifications but keeps them in the order first seen.
        // setupInstrumentClassification translates them later.
        LinkedHashSet<String> instrumentClassificationList = new LinkedHashSet<String>();

        // A null or empty list skips the loop. The combos are still rebuilt below with only their
        // All entry, and the table receives an empty row list.
        if ((cutOffTimeListTO != null) && (cutOffTimeListTO.getCutOffTimeList().size() != 0)) {
            // instrumentList is stored so that setInitializationDataOnScreen can pass it to
            // setupInstrumentNameCombo after this method returns.
            instrumentList = cutOffTimeListTO.getCutOffTimeList();
            cutOffTimeTOs = cutOffTimeListTO.getCutOffTimeList();

            if (cutOffTimeTOs != null) {
                for (CutOffTimeTO cutOffTimeTO : cutOffTimeTOs) {
                    List<CurrencyGroupCutOffTimeTO> currencyGroupCutOffTimeTOs =
                            cutOffTimeTO.getCurrencyGroupCutOffTimes();
                    if (cutOffTimeTO != null) {
                        // Adding Instrument Classification values in the list for Internationalise
                        instrumentClassificationList.add(cutOffTimeTO.getInstrumentClassification());

                        if (currencyGroupCutOffTimeTOs != null) {
                            for (CurrencyGroupCutOffTimeTO currencyGroupCutOffTimeTO : currencyGroupCutOffTimeTOs) {
                                // Getting Currency Values in to combo
                                currency = currencyGroupCutOffTimeTO.getTransferCurrency();
                                // The transfer currency is a comma separated list. Each trimmed
                                // entry becomes a combo item, while the whole list goes untrimmed
                                // to the Currencies cell. So "USD, EUR" gives the combo items
                                // "USD" and "EUR" and one cell "USD, EUR". A null transfer
                                // currency adds no combo item, while the Currencies cell below
                                // shows null as N/A.
                                if (currency != null) {
                                    currencyList = currency.split(",");
                                    for (String transCurrency : currencyList) {
                                        transferCurrencyList.add(transCurrency.trim());

                                    }
                                }
                                // Getting Transaction Type Values in to combo
                                transactionTypeList.add(currencyGroupCutOffTimeTO.getTransactionType());

                                data = new DataImpl();

                                // Populating country code in to map
                                if ((cutOffTimeTO.getCountry() != null) && (cutOffTimeTO.getCountryCode() != null)) {

                                    // countryCodeMap is static and never cleared here, so names
                                    // from every load stay in it, and a later code for the same
                                    // translated name replaces the earlier one. The key is trimmed
                                    // and translated the same way as setupCountry's combo items.
                                    countryCodeMap.put(Internationalizer.getInstance().retrieveValue("gINI",
                                            cutOffTimeTO.getCountry().trim()), cutOffTimeTO.getCountryCode());
                                }
                                // The Country key is written twice for each row, first with the
                                // name here and then with the code below. What the cell shows
                                // depends on how DataImpl treats a repeated key.
                                data.addValue("Country", doNullCheck(cutOffTimeTO.getCountry()));
                                data
                                        .addValue("InstrumentClassification",
                                                doNullCheck(OMSInternationalizer.internationalizeOMS(cutOffTimeTO
                                                        .getInstrumentClassification())));
                                // The name goes through the same intertaionalize call as
                                // setupInstrumentNameCombo, so combo items and cells hold
                                // identical text, which the anchored name filter needs. Unlike the
                                // other cells, it has no N/A fallback.
                                data.addValue("InstrumentName", (OMSInternationalizer.intertaionalize("gINI",
                                        cutOffTimeTO.getInstrumentName())));

                                data.addValue("Country", doNullCheck(cutOffTimeTO.getCountryCode()));
                                data.addValue("TransactionType", doNullCheck(currencyGroupCutOffTimeTO
                                        .getTransactionType()));
                                data.addValue("Currencies", doNullCheck(currencyGroupCutOffTimeTO.getTransferCurrency()));
                                // Any time zone other than N/A loses its first five characters, so
                                // a 12-character value keeps its last 7. A value shorter than five
                                // characters throws StringIndexOutOfBoundsException, and a value
                                // reading "null" in any case stays N/A.
                                timeZone = doNullCheck(cutOffTimeTO.getTimeZone());

                                if (!timeZone.equalsIgnoreCase("N/A")) {
                                    timeZone =
                                                 cutOffTimeTO.getTimeZone().substring(5,
                                                         cutOffTimeTO.getTimeZone().length());
                                }
                                data.addValue("TimeZone", timeZone);

                                // The day group is turned into text and translated entry by entry.
                                // When the result is null or reads "null" in any case, the cell is
                                // left empty rather than showing N/A.
                                processingDays = String.valueOf(currencyGroupCutOffTimeTO.getAllowedDayGroup());
                                String i18NProcessingDays = convertProcessingDays(processingDays);

                                if (i18NProcessingDays != null && !"null".equalsIgnoreCase(i18NProcessingDays)) {
                                    data.addValue("AllowedDays", i18NProcessingDays);
                                } else {
                                    data.addValue("AllowedDays", "");
                                }

                                // A cut-off time other than N/A keeps only its first five
                                // characters, so "17:30:00" shows as "17:30". A value shorter than
                                // five characters throws StringIndexOutOfBoundsException.
                                bookTransferCutOffTimes = doNullCheck(currencyGroupCutOffTimeTO.getCutOffTimeOnUs());
                                if (!bookTransferCutOffTimes.equalsIgnoreCase("N/A")) {
                                    bookTransferCutOffTimes = (currencyGroupCutOffTimeTO.getCutOffTimeOnUs()).substring(0, 5);
                                    data.addValue("OnUsCutOffTime", (bookTransferCutOffTimes));
                                } else {
                                    data.addValue("OnUsCutOffTime", (bookTransferCutOffTimes));
                                }

                                // The off-us time gets the same five-character cut as the on-us
                                // time above.
                                paymentCutOffTimes = doNullCheck(currencyGroupCutOffTimeTO.getCutOffTimeOffUs());
                                if (!paymentCutOffTimes.equalsIgnoreCase("N/A")) {
                                    paymentCutOffTimes = (currencyGroupCutOffTimeTO.getCutOffTimeOffUs()).substring(0, 5);
                                    data.addValue("OffUsCutOffTime", (paymentCutOffTimes));
                                } else {
                                    data.addValue("OffUsCutOffTime", (paymentCutOffTimes));
                                }
                                // Lead days are shown as given and fall back to N/A through
                                // doNullCheck.
                                data.addValue("OnUsLeadDays", doNullCheck(currencyGroupCutOffTimeTO.getLeadDaysOnUs()));
                                data
                                        .addValue("OffUsLeadDays",
                                                doNullCheck(currencyGroupCutOffTimeTO.getLeadDaysOffUs()));
                                dataList.add(data);

                            }
                        }

                    }

                }
            }
        }
        // The combos are filled from the collected raw lists before the table gets its rows. Each
        // setup method removes repeats from the list it is given, in place.
        setupTransferCurrencyCombo(transferCurrencyList);
        setupTransactionType(transactionTypeList);
        setupInstrumentClassification(instrumentClassificationList);
        // This uses the cutOffTimeTable field directly, so initialize must have built the table
        // first, or this line throws NullPointerException.
        cutOffTimeTable.getSBTable3().setData(dataList);

    }

    /**
     * Translates each comma separated entry of the processing day group and joins the results
     * with commas.
     *
     * @param processingDays the processing days
     * @return the string, or null when the input is null or empty
     */
    private String convertProcessingDays(final String processingDays) {
        // Splits on commas without trimming and translates each piece with the gINI group. For
        // example, "A,B" gives the translation of A, a comma, then the translation of B; in "A, B"
        // the second piece is looked up with its leading space.
        String i18NProcessingDays = null;
        List<String> list = new ArrayList<String>();

        if (processingDays != null && !processingDays.isEmpty()) {
            String[] allowedDays = processingDays.split(",");

            for (String allowedDay : allowedDays) {
                list.add(Internationalizer.getInstance().retrieveValue("gINI", allowedDay));
            }

            // String.join keeps the order and count of the pieces, so two pieces always give
            // exactly one comma in the result.
            i18NProcessingDays = String.join(",", list);
        }

        return i18NProcessingDays;
    }

    /**
     * Data used for initialization
     */
    public void setInitializationDataOnScreen(Object dataFromFetch) {
        // The cast expects the fetched data to be a CutOffTimeListTO; any other type throws
        // ClassCastException. A null value takes the no-records branch.
        this.cutOffTimeListTO = (CutOffTimeListTO) dataFromFetch;

        if ((cutOffTimeListTO != null) && (cutOffTimeListTO.getCutOffTimeList().size() != 0)) {
            // The order of these calls matters. setupCountry reads the cutOffTimeListTO field just
            // set, and initialiseCutOffTable fills instrumentList and countryCodeMap, which
            // setupInstrumentNameCombo and the search filter then use.
            setupCountry();
            initialiseCutOffTable(cutOffTimeListTO);
            setupInstrumentNameCombo(instrumentList);
        } else {

            // With no records, only the combos are emptied; the table keeps any rows it already
            // had.
            setMessage(new SBMessage(SBMessage.INFORMATION_MESSAGE, "PAY_MSGnoCutOffTimeRecords"));

            getCbxTransferCurrency().removeAllItems();
            getCbxCountry().removeAllItems();
            getCbxInstrumentClassification().removeAllItems();
            getCbxInstrumentName().removeAllItems();
            getCbxTransactionType().removeAllItems();
        }


    }

    /**
     * To return N/A instead of null or the text "null" when screen needs to show data. Otherwise it
     * will leave the table cells which would force the user to think that it's blank.
     *
     * @param forNullCheck the for null check
     * @return the string
     */
    private String doNullCheck(final Object forNullCheck) {
        // A null reference and any value whose text reads "null" in any case both become "N/A".
        // For example, "NULL" gives "N/A" and 0 gives "0".
        if (forNullCheck != null && !(forNullCheck.toString().equalsIgnoreCase("null"))) {
            return forNullCheck.toString();
        } else {
            return "N/A";
        }
    }

    /**
     * Populates the transaction type combo box
     */
    public void setupTransactionType(final List<String> transactionTypeList) {
        // To remove duplicate
        HashSet transactionTypeHashSet = new HashSet(transactionTypeList);
        // The caller's list is cleared and refilled from the HashSet, so after this call it has no
        // repeats and its order has changed. The sorted model sets the final order.
        transactionTypeList.clear();
        transactionTypeList.addAll(transactionTypeHashSet);

        SBSortedComboBoxModel transactionType = new SBSortedComboBoxModel(transactionTypeList.toArray());

        this.getCbxTransactionType().setModel(transactionType);
        // The translated INIall entry goes in at index 0. getSearchFilter and hidingColumns treat
        // index 0 as no constraint, because they test for a selected index greater than 0.
        this.getCbxTransactionType().insertItemAt(Internationalizer.getInstance().retrieveValue("INIall"), 0);
        // Index -1 leaves nothing selected, which the filters and the detail strip treat as
        // nothing chosen.
        getCbxTransactionType().setSelectedIndex(-1);
    }

    /**
     * Populates the instrument classification combo box
     */
    public void setupInstrumentClassification(final HashSet<String> instrumentClassificationList) {
        // To remove duplicate
        HashSet instrumentClassificationHashSet = new HashSet(instrumentClassificationList);
        // The LinkedHashSet passed in already has no repeats. Copying it through a HashSet and
        // back loses the first-seen order, which the sorted model replaces anyway. The raw values
        // are translated only at this step.
        instrumentClassificationList.clear();
        instrumentClassificationList.addAll(instrumentClassificationHashSet);
        List<String> internationalizeList = OMSInternationalizer.internationalizeList(instrumentClassificationList.toArray());

        SBSortedComboBoxModel instrumentClassification = new SBSortedComboBoxModel(internationalizeList.toArray());

        this.getCbxInstrumentClassification().setModel(instrumentClassification);

        this.getCbxInstrumentClassification().insertItemAt(Internationalizer.getInstance().retrieveValue("INIall"), 0);
        getCbxInstrumentClassification().setSelectedIndex(-1);
    }

    /**
     * Populates the instrument name combo box
     */
    public void setupInstrumentNameCombo(final List<CutOffTimeTO> instrumentList) {
        HashMap map = new HashMap();
        String instrumentName = null;

        if (instrumentList != null) {
            // Each new name also goes to the London list when its country reads UNITED KINGDOM in
            // any case. Otherwise, including when the country is null, it goes to the non-London
            // list. The country listener later picks one of these lists.
            for (CutOffTimeTO cutOffTimeTO : instrumentList) {
                instrumentName = OMSInternationalizer.intertaionalize("gINI", cutOffTimeTO.getInstrumentName());
                if (!map.containsKey(instrumentName)) {

                    map.put(cutOffTimeTO.getInstrumentName(), cutOffTimeTO.getInstrumentName());

                    if ((cutOffTimeTO.getCountry() != null) && (UNITED_KINGDOM.equalsIgnoreCase(cutOffTimeTO
                            .getCountry()))) {
                        londonInstrumentNameSet.add(instrumentName);
                    } else {
                        nonLondonInstrumentNameSet.add(instrumentName);
                    }

                    // instrumentNameList and the two country lists are fields that this method
                    // adds to without clearing them first, so a second load appends to what the
                    // first one left.
                    this.instrumentNameList.add(instrumentName);
                }
            }
        }
        // Repeats are dropped before sorting. The list kept in this field is the one that reset
        // and the country listener show when All is chosen.
        HashSet instrumentNameHashSet = new HashSet(instrumentNameList);
        instrumentNameList.clear();
        instrumentNameList.addAll(instrumentNameHashSet);

        SBSortedComboBoxModel instrumentNameListArray = new SBSortedComboBoxModel(instrumentNameList.toArray());

        this.getCbxInstrumentName().setModel(instrumentNameListArray);
        this.getCbxInstrumentName().insertItemAt(Internationalizer.getInstance().retrieveValue("INIall"), 0);
        getCbxInstrumentName().setSelectedIndex(-1);
    }

    /**
     * Populates the country combo box
     */
    public void setupCountry() {
        // This reads the cutOffTimeListTO field, not a parameter, so it must run after
        // setInitializationDataOnScreen has stored the list.
        List<CutOffTimeTO> CutOffTimeCountryList = cutOffTimeListTO.getCutOffTimeList();
        List<String> countryList = new ArrayList<String>();

        if (CutOffTimeCountryList != null) {
            for (CutOffTimeTO cutOffTimeTO : CutOffTimeCountryList) {
                if (cutOffTimeTO.getCountry() != null) {
                    // Names are trimmed and translated the same way as countryCodeMap's keys, so
                    // getSearchFilter can map a selected item back to its code. Entries with a
                    // null country are left out.
                    countryList.add(Internationalizer.getInstance().retrieveValue("gINI",
                            cutOffTimeTO.getCountry().trim()));
                }
            }
        }

        HashSet countryHashSet = new HashSet(countryList);
        countryList.clear();
        countryList.addAll(countryHashSet);

        SBSortedComboBoxModel country = new SBSortedComboBoxModel(countryList.toArray());
        this.getCbxCountry().setModel(country);
        this.getCbxCountry().insertItemAt(Internationalizer.getInstance().retrieveValue("INIall"), 0);
        getCbxCountry().setSelectedIndex(-1);
    }

    /**
     * Populates the transfer currency combo box
     */
    public void setupTransferCurrencyCombo(final List<String> transferCurrencyList) {
        // To remove duplicate
        HashSet transferCurrencyHashSet = new HashSet(transferCurrencyList);
        // Currencies split from lists such as "USD, EUR", together with a single "USD", collapse
        // to one USD item at this step.
        transferCurrencyList.clear();
        transferCurrencyList.addAll(transferCurrencyHashSet);

        SBSortedComboBoxModel transferCurrency = new SBSortedComboBoxModel(transferCurrencyList.toArray());
        this.getCbxTransferCurrency().setModel(transferCurrency);

        this.getCbxTransferCurrency().insertItemAt(Internationalizer.getInstance().retrieveValue("INIall"), 0);
        getCbxTransferCurrency().setSelectedIndex(-1);
    }

    /**
     * Notify navigation
     * @param notifyAction
     */
    public void notifyAction(final String notifyAction) {
        // Currently not used
    }

    /**
     * Setup instrument name
     */
    private void setupInstrumentName(final List<String> instrumentNameSet) {
        // The chosen name list is copied into a local list, so the field passed in is not
        // reordered by the duplicate removal below.
        List<String> instrumentNameList = new ArrayList<String>();

        if (instrumentNameSet != null) {
            // removeAllItems runs only for a non-null list. In both cases the model is replaced
            // below, and a null list leaves only the All entry.
            this.getCbxInstrumentName().removeAllItems();
            for (String instrumentName : instrumentNameSet) {
                instrumentNameList.add(instrumentName);
            }
        }
        HashSet instrumentNameHashSet = new HashSet(instrumentNameList);
        instrumentNameList.clear();
        instrumentNameList.addAll(instrumentNameHashSet);
        SBSortedComboBoxModel instrumentNameListArray = new SBSortedComboBoxModel(instrumentNameList.toArray());
        this.getCbxInstrumentName().setModel(instrumentNameListArray);
        // Index 0 gets the literal text All, not the translated INIall entry used by the other
        // setup methods. The filters look only at the index, so both behave the same.
        this.getCbxInstrumentName().insertItemAt("All", 0);
        // Together with the new model, this means that changing the country always clears the
        // chosen instrument name.
        getCbxInstrumentName().setSelectedIndex(-1);
    }

    /**
     * Add listeners to the view
     */
    protected void addListeners() {

        // The listener does not check the event's state change, so it runs for deselection events
        // as well as selection events. A null selection, as after setSelectedIndex(-1), changes
        // nothing.
        getCbxCountry().addItemListener(new ItemListener() {
            public void itemStateChanged(final ItemEvent itemEvent) {

                if (getCbxCountry().getSelectedItem() != null) {
                    // The selected text is compared with United Kingdom in any case, so the
                    // translated country name must read that way for the London list to be shown.
                    if (getCbxCountry().getSelectedItem().toString().equalsIgnoreCase(UNITED_KINGDOM_COMBO)) {
                        setupInstrumentName(londonInstrumentNameSet);
                    } else {

                        // Any other real country shows the non-London list. Index 0, the All
                        // entry, restores the full instrument name list.
                        if (getCbxCountry().getSelectedIndex() > 0) {
                            setupInstrumentName(nonLondonInstrumentNameSet);
                        } else {

                            setupInstrumentName(instrumentNameList);
                        }
                    }
                }
            }
        });

        /** Adds listeners for search button.*/
        getBtnSearch().addActionListener(new ThreadedActionListener() {

            @Override
            public boolean setupForBackgroundTask(final ThreadedActionContext actionContext) {
                return super.setupForBackgroundTask(actionContext);
            }

            // The background step does no work and returns true; all of the search work happens in
            // updateScreen.
            @Override
            public Object performBackgroundTask(final ThreadedActionContext actionContext) {
                return true;
            }

            @Override
            public void updateScreen(final ThreadedActionContext actionContext) {
                super.updateScreen(actionContext);
                // Refreshing search option panel
                showSearchOptionDetailPanel();
                // Every column is shown first because reArrangeColumns and hidingColumns look
                // columns up by header, and TableColumnModel.getColumnIndex throws
                // IllegalArgumentException for a header it does not hold. Filtering, the no-match
                // message, reordering and hiding then follow in that order.
                unhidingColumns();
                resetMessage();
                filterCutOffTimeTable();
                // If no row is left after filtering, any message is replaced with
                // gMSGnoMatchingResults.
                if (getCutOffTimeTable().getSBTable3().getRowCount() == 0) {
                    addErrorMessage();
                }
                reArrangeColumns();
                hidingColumns();
            }

        });

        /** Adds listeners for reset button.*/
        getBtnReset().addActionListener(new ThreadedActionListener() {

            // Because actionPerformed is overridden without calling super, the base class's own
            // handling of the event does not run for Reset, and the steps below run directly in
            // this call.
            @Override
            public void actionPerformed(final ActionEvent actionEvent) {
                unhidingColumns();
                reArrangeColumns();
                // reset needs loaded data. When there is none, only the columns are shown and put
                // back in order.
                if ((cutOffTimeListTO != null) && (cutOffTimeListTO.getCutOffTimeList().size() != 0)) {
                    {
                        reset();
                    }
                }
            }

            @Override
            public boolean setupForBackgroundTask(final ThreadedActionContext actionContext) {
                return super.setupForBackgroundTask(actionContext);
            }

            @Override
            public Object performBackgroundTask(final ThreadedActionContext actionContext) {
                return super.performBackgroundTask(actionContext);
            }

            @Override
            public void updateScreen(final ThreadedActionContext actionContext) {
                // Doing nothing for previous actionPerformed.
            }

        });

    }

    /**
     * Adds error message on the screen
     */
    public void addErrorMessage() {

        // Any message is cleared first, so the no-match information message is the only one shown.
        resetMessage();
        SBMessage[] message = new SBMessage[1];

        message[0] = new SBMessage(SBMessage.INFORMATION_MESSAGE, "gMSGnoMatchingResults");

        setMessage(message[0]);

    }

    /**
     * Unhiding columns
     */
    public void unhidingColumns() {

        // userShowColumn is called once and then repeated until the column model holds exactly 11
        // columns. The loop ends only if the table definition yields 11 columns once everything is
        // shown.
        cutOffTimeTable.getSBTable3().userShowColumn();

        // Unhiding columns.
        while (cutOffTimeTable.getSBTable3().getColumnModel().getColumnCount() != 11) {
            cutOffTimeTable.getSBTable3().userShowColumn();
        }
    }

    /**
     * Reset the screen
     */
    public void reset() {

        // Clearing the country fires its listener with a null selection, which the listener
        // ignores. The instrument name list is therefore rebuilt explicitly below.
        this.getCbxInstrumentName().setSelectedIndex(-1);
        this.getCbxInstrumentClassification().setSelectedIndex(-1);
        this.getCbxTransferCurrency().setSelectedIndex(-1);
        this.getCbxTransactionType().setSelectedIndex(-1);
        this.getCbxCountry().setSelectedIndex(-1);

        // With every combo at -1, getSearchFilter returns an empty list, and that empty list is
        // what the table is filtered with.
        filterCutOffTimeTable();
        setupInstrumentName(instrumentNameList);

        resetMessage();

        // This uses the field directly, so initialize must have created the strip. Only the next
        // search shows it again.
        this.pnlSearchOptionDetails.setVisible(false);
    }

    /**
     * Set search filter for table
     */
    private void filterCutOffTimeTable() {

        // getSearchFilter always returns a new list, so filter is called on every search, even
        // when nothing is chosen.
        ArrayList filters = getSearchFilter();

        if (filters != null) {
            getCutOffTimeTable().getSBTable3().filter(filters);
        }
    }

    /**
     * Create search filter
     * @return ArrayList
     */
    private ArrayList getSearchFilter() {

        String regEx;

        // Each contains-style filter starts with (?i).{0,}, which makes it case-insensitive and
        // lets any text come before the value. RowFilter.regexFilter matches with find, so text
        // may also follow. For example, the currency EUR matches a cell reading "USD, EUR".
        regEx = "(?i).{0,}";
        repaint();
        revalidate();
        ArrayList filters = new ArrayList();
        resetMessage();

        // A filter is added only for an index above 0, because index 0 is All and -1 means nothing
        // is chosen.
        if ((getCbxCountry().getSelectedItem() != null) && (getCbxCountry().getSelectedIndex() > 0)) {

            // countryCodeMap is keyed by the country name trimmed and passed through
            // Internationalizer, as the combo lists it. The Country column is matched against the
            // code, not the name.
            String countryCode = countryCodeMap.get(getCbxCountry().getSelectedItem());
            // The code, after RegexUtility.quoteReplacement, is matched case-insensitively
            // anywhere in the Country column.
            String countryFilter = RegexUtility.quoteReplacement(countryCode);
            filters.add(RowFilter.regexFilter(regEx + countryFilter, getCutOffTimeTable().getSBTable3()
                    .getTableModel().getColumnDefinitionIndex("Country")));

        }

        if ((getCbxInstrumentName().getSelectedItem() != null) && (getCbxInstrumentName().getSelectedIndex() > 0)) {

            String instrumentName = getCbxInstrumentName().getSelectedItem().toString();

            String instrumentNamefilter = RegexUtility.quoteReplacement(instrumentName);

            // Only the instrument name filter is anchored with ^ and $, and it has no (?i). The
            // whole cell must therefore equal the chosen name in the same case, so a name A does
            // not match a cell reading AB.
            String regExCountry = "^" + instrumentNamefilter + "$";

            filters.add(RowFilter.regexFilter(regExCountry, getCutOffTimeTable().getSBTable3().getTableModel()
                    .getColumnDefinitionIndex("InstrumentName")));
        }
        if ((getCbxInstrumentClassification().getSelectedItem() != null)
                && (getCbxInstrumentClassification().getSelectedIndex() > 0)) {

            String instrumentClassification = getCbxInstrumentClassification().getSelectedItem().toString();

            String instrumentClassificationFilter = RegexUtility.quoteReplacement(instrumentClassification);

            // Classification and transaction type use the contains form, so a chosen value X also
            // matches a cell reading XY.
            filters.add(RowFilter.regexFilter(regEx + instrumentClassificationFilter, getCutOffTimeTable()
                    .getSBTable3().getTableModel().getColumnDefinitionIndex("InstrumentClassification")));
        }
        if ((getCbxTransactionType().getSelectedItem() != null) && (getCbxTransactionType().getSelectedIndex() > 0)) {
            String transactionType = getCbxTransactionType().getSelectedItem().toString();

            String transactionTypeFilter = RegexUtility.quoteReplacement(transactionType);


            filters.add(RowFilter.regexFilter(regEx + transactionTypeFilter,
                    getCutOffTimeTable().getSBTable3().getTableModel().getColumnDefinitionIndex("TransactionType")));
        }
        if ((getCbxTransferCurrency().getSelectedItem() != null)
                && (getCbxTransferCurrency().getSelectedIndex() > 0)) {

            String transferCurrency = getCbxTransferCurrency().getSelectedItem().toString();

            String transferCurrencyFilter = RegexUtility.quoteReplacement(transferCurrency);
            // The currency filter applies to the Currencies column, whose cells hold the untrimmed
            // comma list, so a row with several currencies matches any one of them.
            filters.add(RowFilter.regexFilter(regEx + transferCurrencyFilter, getCutOffTimeTable().getSBTable3()
                    .getTableModel().getColumnDefinitionIndex("Currencies")));
        }

        if ((filters.size() == 0) && (getCbxTransferCurrency().getSelectedIndex() > 0)
                && (getCbxInstrumentClassification().getSelectedIndex() > 0)
                && (getCbxTransactionType().getSelectedIndex() > 0)
                && (getCbxInstrumentName().getSelectedIndex() > 0) && (getCbxCountry().getSelectedIndex() > 0)) {
            addErrorMessage();
        }
        // Each chosen combo adds one RowFilter tied to its column's index in the table model.
        // SBTable3.filter decides how several filters are combined.
        return filters;
    }

    /**
     * Move columns and displays in specific order
     */
    private void reArrangeColumns() {

        // The five key columns are moved to positions 0 to 4 in turn: country, instrument name,
        // classification, transaction type, then currencies. Each move targets the slot just to
        // the right of those already placed, so earlier placements stay where they are.
        cutOffTimeTable.getSBTable3().getColumnModel().moveColumn(
                cutOffTimeTable.getSBTable3().getColumnModel().getColumnIndex(
                        OMSInternationalizer.internationalize("INIcountryRegion")), 0);
        cutOffTimeTable.getSBTable3().getColumnModel().moveColumn(
                cutOffTimeTable.getSBTable3().getColumnModel().getColumnIndex(
                        OMSInternationalizer.internationalize("PAY_INIinstrumentName")), 1);

        cutOffTimeTable.getSBTable3().getColumnModel().moveColumn(
                cutOffTimeTable.getSBTable3().getColumnModel().getColumnIndex(
                        OMSInternationalizer.internationalize("PAY_INIinstrumentClassification")), 2);

        cutOffTimeTable.getSBTable3().getColumnModel().moveColumn(
                cutOffTimeTable.getSBTable3().getColumnModel().getColumnIndex(
                        OMSInternationalizer.internationalize("PAY_INItransactionType")), 3);

        // The currency column is found by PAY_INItransferCurrencies, not by the
        // PAY_INItransferCurrency key that the search label uses.
        cutOffTimeTable.getSBTable3().getColumnModel().moveColumn(
                cutOffTimeTable.getSBTable3().getColumnModel().getColumnIndex(
                        OMSInternationalizer.internationalize("PAY_INItransferCurrencies")), 4);

    }

    /**
     * Hides the columns whose values are fixed by the selected search options
     */
    private void hidingColumns() {

        // User column hiding is enabled before any column is hidden. Each column is looked up
        // again by its header just before it is hidden, since earlier hides can change the
        // positions.
        cutOffTimeTable.getSBTable3().userShowColumn();
        cutOffTimeTable.getSBTable3().enableUserColumnHiding(true);

        // The country, classification, instrument name and transaction type columns are hidden
        // once a specific value, with an index above 0, is chosen. The currency column is never
        // hidden here.
        if ((getCbxCountry().getSelectedItem() != null) && (getCbxCountry().getSelectedIndex() > 0)) {
            int index = -1;
            index =
                    cutOffTimeTable.getSBTable3().getColumnModel().getColumnIndex(
                            OMSInternationalizer.internationalize("INIcountryRegion"));
            if (index != -1) {
                cutOffTimeTable.getSBTable3().userHideColumn(index);
            }
        }

        if ((getCbxInstrumentClassification().getSelectedItem() != null)
                && (getCbxInstrumentClassification().getSelectedIndex() > 0)) {

            int index = -1;
            index =
                    cutOffTimeTable.getSBTable3().getColumnModel().getColumnIndex(
                            OMSInternationalizer.internationalize("PAY_INIinstrumentClassification"));
            if (index != -1) {
                cutOffTimeTable.getSBTable3().userHideColumn(index);
            }
        }
        if ((getCbxInstrumentName().getSelectedItem() != null) && (getCbxInstrumentName().getSelectedIndex() > 0)) {

            int index = -1;
            index =
                    cutOffTimeTable.getSBTable3().getColumnModel().getColumnIndex(
                            OMSInternationalizer.internationalize("PAY_INIinstrumentName"));
            if (index != -1) {
                cutOffTimeTable.getSBTable3().userHideColumn(index);
            }
        }

        if ((getCbxTransactionType().getSelectedItem() != null) && (getCbxTransactionType().getSelectedIndex() > 0)) {

            int index = -1;
            index =
                    cutOffTimeTable.getSBTable3().getColumnModel().getColumnIndex(
                            OMSInternationalizer.internationalize("PAY_INItransactionType"));
            if (index != -1) {
                cutOffTimeTable.getSBTable3().userHideColumn(index);
            }


        }
    }

    /**
     * Show search option detail panel
     */
    public void showSearchOptionDetailPanel() {
        // The strip is rebuilt from scratch on each search. Every combo with any selection,
        // including the All entry at index 0, adds a caption over its value in the next column.
        // The order is country, instrument name, transfer currency, classification, transaction
        // type.
        this.pnlSearchOptionDetails.removeAll();
        int gridX = 0;
        int componentCount = 0;

        if ((getCbxCountry().getSelectedItem() != null) && (getCbxCountry().getSelectedIndex() != -1)) {

            GridBagConstraints gc1 =
                    new GridBagConstraints(gridX, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST,
                            GridBagConstraints.HORIZONTAL, new Insets(0, 5, 5, 6), 0, 0);

            this.pnlSearchOptionDetails.add(new SBI18NLabel("INIcountryRegion"), gc1);

            GridBagConstraints gc2 =
                    new GridBagConstraints(gridX, 1, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST,
                            GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 6), 0, 0);

            this.pnlSearchOptionDetails.add(new SBLabel(getCbxCountry().getSelectedItem().toString()), gc2);
            gridX++;
        }

        if ((getCbxInstrumentName().getSelectedItem() != null) && (getCbxInstrumentName().getSelectedIndex() != -1)) {

            GridBagConstraints gc1 =
                    new GridBagConstraints(gridX, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST,
                            GridBagConstraints.HORIZONTAL, new Insets(0, 5, 5, 2), 0, 0);

            this.pnlSearchOptionDetails.add(new SBI18NLabel("PAY_INIinstrumentName"), gc1);

            GridBagConstraints gc2 =
                    new GridBagConstraints(gridX, 1, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST,
                            GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 2), 0, 0);

            this.pnlSearchOptionDetails
                    .add(new SBLabel(getCbxInstrumentName().getSelectedItem().toString()), gc2);
            gridX++;
        }

        if ((getCbxTransferCurrency().getSelectedItem() != null)
                && (getCbxTransferCurrency().getSelectedIndex() != -1)) {

            GridBagConstraints gc1 =
                    new GridBagConstraints(gridX, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST,
                            GridBagConstraints.HORIZONTAL, new Insets(0, 5, 5, 2), 0, 0);

            this.pnlSearchOptionDetails.add(new SBI18NLabel("PAY_INItransferCurrency"), gc1);

            GridBagConstraints gc2 =
                    new GridBagConstraints(gridX, 1, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST,
                            GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 2), 0, 0);

            this.pnlSearchOptionDetails.add(new SBLabel(getCbxTransferCurrency().getSelectedItem().toString()), gc2);
            gridX++;
        }

        if ((getCbxInstrumentClassification().getSelectedItem() != null)
                && (getCbxInstrumentClassification().getSelectedIndex() != -1)) {

            GridBagConstraints gc1 =
                    new GridBagConstraints(gridX, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST,
                            GridBagConstraints.HORIZONTAL, new Insets(0, 5, 5, 2), 0, 0);

            this.pnlSearchOptionDetails.add(new SBI18NLabel("PAY_INIinstrumentClassification"), gc1);

            GridBagConstraints gc2 =
                    new GridBagConstraints(gridX, 1, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST,
                            GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 2), 0, 0);

            this.pnlSearchOptionDetails.add(new SBLabel(getCbxInstrumentClassification().getSelectedItem().toString()),
                    gc2);
            gridX++;
        }

        if ((getCbxTransactionType().getSelectedItem() != null) && (getCbxTransactionType().getSelectedIndex() != -1)) {

            GridBagConstraints gc1 =
                    new GridBagConstraints(gridX, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST,
                            GridBagConstraints.HORIZONTAL, new Insets(0, 5, 5, 2), 0, 0);

            this.pnlSearchOptionDetails.add(new SBI18NLabel("PAY_INItransactionType"), gc1);

            GridBagConstraints gc2 =
                    new GridBagConstraints(gridX, 1, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST,
                            GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 2), 0, 0);

            this.pnlSearchOptionDetails.add(new SBLabel(getCbxTransactionType().getSelectedItem().toString()), gc2);
            gridX++;
        }

        // The strip is shown only when at least one combo has a selection.
        if (gridX != 0) {
            this.getSearchOptionDetailPanel().setVisible(true);
        } else {
            this.getSearchOptionDetailPanel().setVisible(false);

        }

        // Pad with empty labels up to four columns
        componentCount = pnlSearchOptionDetails.getComponentCount();
        // Adds empty label pairs until the strip has 8 components, which is four columns. One
        // choice gives 2 components and gets 3 pairs, while five choices give 10 components and
        // get none. Since each cell has weightx 1.0, a single choice then takes about a quarter of
        // the width.
        while (componentCount < 8 && gridX != 0) {

            GridBagConstraints gc1 =
                    new GridBagConstraints(gridX, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST,
                            GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 2), 0, 0);

            this.pnlSearchOptionDetails.add(new SBLabel(), gc1);

            GridBagConstraints gc2 =
                    new GridBagConstraints(gridX, 1, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST,
                            GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 2), 0, 0);

            this.pnlSearchOptionDetails.add(new SBLabel(), gc2);
            gridX++;
            componentCount++;
            componentCount++;
        }

    }

    /**
     * @param arg0
     * @see za.co.sb.core.client.components.navigation.ScreenComponent#notifyReturn(java.lang.String)
     */
    public void notifyReturn(final String arg0) {
        // Empty

    }

    /**
     * @return
     * @see za.co.sb.core.client.components.navigation.ScreenComponent#getCRUDTO()
     */
    public AbstractCRUDTO getCRUDTO() {
        // Empty
        return null;
    }

    /**
     * @param transferObject
     * @see za.co.sb.core.client.components.navigation.ScreenComponent#setCRUDTO(za.co.sb.core.to.TransferObject)
     */
    public void setCRUDTO(final TransferObject transferObject) {
        // Empty

    }

    /**
     * Gets the cut off time to.
     * @return the cut off time to
     */
    public CutOffTimeTO getCutOffTimeTO() {
        // Nothing in this class uses the cutOffTimeTO field except this getter and its setter.
        return cutOffTimeTO;
    }

    /**
     * Sets the cut off time to.
     * @param cutOffTimeTO the new cut off time to
     */
    public void setCutOffTimeTO(final CutOffTimeTO cutOffTimeTO) {
        this.cutOffTimeTO = cutOffTimeTO;
    }

    /**
     * Gets the cut off time list to.
     * @return the cut off time list to
     */
    public CutOffTimeListTO getCutOffTimeListTO() {
        // Returns the list last stored by setInitializationDataOnScreen or setCutOffTimeListTO.
        return cutOffTimeListTO;
    }

    /**
     * Sets the cut off time list to.
     * @param cutOffTimeListTO the new cut off time list to
     */
    public void setCutOffTimeListTO(final CutOffTimeListTO cutOffTimeListTO) {
        // Replacing the list here does not refresh the combos or the table. It changes only what
        // setupCountry reads and whether the Reset button calls reset().
        this.cutOffTimeListTO = cutOffTimeListTO;
    }

}
