/*
 * Shows a popup table of beneficiaries that can be added to a recurring payment instruction, lets
 * the user filter the table by name, account, IBAN and CDI number, and checks the rows the user
 * picks. The host passes in the instrument resolver, debit account, currency, service level,
 * payment profile name, country code and transaction counts through setters. It then calls
 * initializeAndLayoutComponents to build the screen and hands the fetched CounterPartyListTO to
 * setInitializationDataOnScreen, which narrows the list through the resolver, loads the table and
 * filters it. The field selectedBeneficiaryDetail first holds the loaded table rows, and the rows
 * the user chooses replace it when Add Selected is pressed. isSelectionValid then checks that the
 * chosen rows share one bank country and stay within the credit transaction limit, using the
 * remaining count and first-row country given through processPopupAddResult.
 */
package za.co.sb.payments.client.recurringpayments.view;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.RowFilter;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import za.co.sb.cashmanutils.client_utils.ScreenUtils;
import za.co.sb.cashmanutils.to.TypeCastTransferObject;
import za.co.sb.core.client.components.border.SBI18NTitledBorder;
import za.co.sb.core.client.components.button.SBI18NButton;
import za.co.sb.core.client.components.button.SBNavButton;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.dialog.SBI18NDisplayDialog;
import za.co.sb.core.client.components.hyperlink.SBI18NHyperLink;
import za.co.sb.core.client.components.label.SBI18NEditableColumnNoteLabel;
import za.co.sb.core.client.components.label.SBI18NLabel;
import za.co.sb.core.client.components.label.SBLabel;
import za.co.sb.core.client.components.navigation.FlowFactory;
import za.co.sb.core.client.components.navigation.NavigationDataModel;
import za.co.sb.core.client.components.navigation.PopupAddPanel;
import za.co.sb.core.client.components.navigation.SBMessage;
import za.co.sb.core.client.components.navigation.ScreenComponent;
import za.co.sb.core.client.components.navigation.ThreadedActionListener;
import za.co.sb.core.client.components.table.EditableCellController;
import za.co.sb.core.client.components.table.SBAbstractTable3;
import za.co.sb.core.client.components.table.SBScrollableTable3;
import za.co.sb.core.client.components.table.SBTable3;
import za.co.sb.core.client.components.table.SBTableModel3;
import za.co.sb.core.client.components.textfield.SBIntegerFormattedField;
import za.co.sb.core.client.components.textfield.SBTextField;
import za.co.sb.core.client.components.utility.RegexUtility;
import za.co.sb.core.client.coreexceptions.TanzaniteRuntimeException;
import za.co.sb.core.client.internationalizer.Internationalizer;
import za.co.sb.core.client.logging.factory.LoggerFactory;
import za.co.sb.core.client.logging.util.CommonLogUtil;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.datamodel.DataImpl;
import za.co.sb.core.to.AbstractCRUDTO;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.translator.DataTranslator;
import za.co.sb.payments.client.beneficiaries.view.SelectBeneficiaryView;
import za.co.sb.payments.cva.utils.instrumentresolver.InstrumentResolverThirdParty;
import za.co.sb.payments.cva.utils.instrumentresolver.exceptions.NoInstrumentFoundException;
import za.co.sb.payments.recurringinstructiongroupservice.cva.to.BeneficiaryQueryTO;
import za.co.sb.payments.recurringinstructiongroupservice.cva.to.CounterPartyListTO;

/**
 * This class allows the user to select Beneficieries from the defined list of possible
 * beneficieries.
 */
public class SelectBeneficiaryForInstructionView extends SBPanel implements ScreenComponent, PopupAddPanel {


    /**
     * Class name passed to every logp call below; it is taken from SelectBeneficiaryView rather
     * than from this class.
     */
    private String className = SelectBeneficiaryView.class.getName();


    /**
     * Used for severe load and clone failures and for fine-level dumps of the selection list.
     */
    private Logger log = LoggerFactory.getLoggerComponent().getLogger(className);


    /** The search label. */
    private SBI18NHyperLink lblHideSearchOptions = null;


    /** The search label. */
    private SBI18NHyperLink lblShowSearchOptions = null;


    /** The search panel. */
    private SBPanel pnlSearch = null;


    /**
     * Scrollable wrapper around the beneficiary table, created lazily by getTblBeneficiaries.
     * Several methods read this field directly instead of calling the getter, so initialize must
     * have run before any data is set.
     */
    private SBScrollableTable3 tblBeneficiaries = null;


    /**
     * Selection model of the inner table, captured when the table is created so addListeners can
     * watch it.
     */
    private ListSelectionModel listModel = null;


    /** The button panel. */
    private SBPanel pnlButtons = null;


    /**
     * Navigation button that forwards its action to SBNavButton only after the copied selection
     * passes isSelectionValid.
     */
    private SBNavButton btnAddSelected = null;


    /**
     * After the user confirms, clears the search fields and restores the table to the rows first
     * loaded.
     */
    private SBI18NButton btnReset = null;


    /**
     * Navigation button with action key Close; this class attaches no handling of its own to it.
     */
    private SBNavButton btnClose = null;


    /**
     * Heading over the beneficiary name field in the search panel.
     */
    private SBI18NLabel lblBeneficiaryName = null;


    private SBI18NLabel lblAccountNo = null;


    private SBI18NLabel lblIban = null;


    private SBI18NLabel lblCdiNumber = null;


    /**
     * Name search text, matched against table column 0. filterTable and reset read this field
     * directly, so the search panel has to exist even while it is hidden.
     */
    private JTextField txtBeneficiaryName = null;


    /**
     * Account search text, matched against table column 1.
     */
    private JTextField txtAccountNo = null;


    /**
     * IBAN search text, matched against table column 2.
     */
    private SBTextField txtIban = null;


    /**
     * CDI number search text, matched against table column 4.
     */
    private SBIntegerFormattedField txtCdiNumber = null;


    /**
     * Reruns filterTable with the current field values.
     */
    private SBI18NButton btnSearch = null;


    /**
     * Bold heading placed over the table in row 2, column 0.
     */
    private SBI18NLabel lblBeneficiaryList = null;


    /** The editable note. */
    private SBI18NEditableColumnNoteLabel lblEditableNote = null;

    private SBI18NLabel lblNote = null;


    /** The grid bag constraints for the lbl search ( the hyperlink ). */
    private GridBagConstraints gridBagConstraintsSearchLabel = new GridBagConstraints();


    /** The grid bag constraints for the search panel. */
    private GridBagConstraints gridBagConstraintsSearchPanel = new GridBagConstraints();


    /**
     * Beneficiaries shown in the table, replaced by the user's selection when beneficiaries are added.
     */
    private ArrayList<Data> selectedBeneficiaryDetail = new ArrayList<>();


    /**
     * Count subtracted from the resolver's maximum when remainingTransactions is still -1. It
     * starts at 0 and is set by setNoOfTransactions.
     */
    private Integer noOfTransactions = 0;


    /**
     * Passed to the resolver both when filtering the list and when checking a selection.
     */
    private String serviceLevel;


    /**
     * Debit account passed to every resolver call in this class.
     */
    private Long debitAccountId;

    /**
     * Set through setInstrumentResolver. setInitializationDataOnScreen and isSelectionValid both
     * dereference it, so it must be set before either one runs.
     */
    private InstrumentResolverThirdParty instrumentResolver;


    /**
     * Remaining credit transactions taken from processPopupAddResult. The default of -1 makes
     * testSelectionCount check against the resolver maximum and noOfTransactions instead.
     */
    private Long remainingTransactions = -1L;


    /**
     * Bank country of the instruction's first row, from processPopupAddResult. When it is
     * non-null, a selection must match it and the resolver country checks are skipped.
     */
    private String countryOfFirstRow = null;


    /**
     * The payment currency, used to filter the beneficiaries.
     */
    private String transferCurrency;

    /**
     * Beneficiary list loaded into the table, used to count the beneficiaries for the payment profile.
     */
    private List<Data> completeBeneficiaryList;

    /**
     * Beneficiary list fetched from the service, before filtering.
     */
    private ArrayList<Data> beneficiaryList;

    /**
     * Copy of the loaded rows, kept through cloneDataList when the list is loaded, so reset can
     * put the table back as it first appeared.
     */
    private List<Data> originalBeneficiaryList = null;



    /**
     * The methods does the initial setup
     */

    private void initialize() {
        GridBagConstraints gridBagConstraintsUnused = new GridBagConstraints();
        gridBagConstraintsUnused.insets = new Insets(5, 0, 5, 0);
        gridBagConstraintsUnused.gridy = 2;
        gridBagConstraintsUnused.ipadx = 0;
        gridBagConstraintsUnused.ipady = 0;
        gridBagConstraintsUnused.anchor = GridBagConstraints.SOUTHWEST;
        gridBagConstraintsUnused.gridx = 2;

        // Places the editable-column note to the right of the list heading in row 2, anchored to
        // the top right.
        GridBagConstraints gridBagConstraintsEditableNote = new GridBagConstraints();
        gridBagConstraintsEditableNote.insets = new Insets(0, 0, 5, 10);
        gridBagConstraintsEditableNote.gridy = 2;
        gridBagConstraintsEditableNote.ipadx = 0;
        gridBagConstraintsEditableNote.ipady = 0;
        gridBagConstraintsEditableNote.anchor = GridBagConstraints.NORTHEAST;
        gridBagConstraintsEditableNote.gridx = 1;

        // Places the list heading in row 2, column 0, above the table.
        GridBagConstraints gridBagConstraintsBeneficiaryList = new GridBagConstraints();
        gridBagConstraintsBeneficiaryList.insets = new Insets(0, 10, 5, 0);
        gridBagConstraintsBeneficiaryList.gridy = 2;
        gridBagConstraintsBeneficiaryList.ipadx = 0;
        gridBagConstraintsBeneficiaryList.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraintsBeneficiaryList.gridx = 0;

        // The button bar spans two columns in row 4 and stretches across the width.
        GridBagConstraints gridBagConstraintsButtons = new GridBagConstraints();
        gridBagConstraintsButtons.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraintsButtons.insets = new Insets(0, 10, 5, 10);
        gridBagConstraintsButtons.gridx = 0;
        gridBagConstraintsButtons.gridy = 4;
        gridBagConstraintsButtons.ipadx = 0;
        gridBagConstraintsButtons.ipady = 0;
        gridBagConstraintsButtons.weightx = 1.0;
        gridBagConstraintsButtons.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraintsButtons.gridwidth = 2;

        // The table sits in row 3 with weight 1 in both directions, so it takes all the spare
        // space when the popup is resized.
        GridBagConstraints gridBagConstraintsTable = new GridBagConstraints();
        gridBagConstraintsTable.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraintsTable.insets = new Insets(0, 10, 5, 10);
        gridBagConstraintsTable.gridx = 0;
        gridBagConstraintsTable.gridy = 3;
        gridBagConstraintsTable.ipadx = 0;
        gridBagConstraintsTable.ipady = 0;
        gridBagConstraintsTable.fill = GridBagConstraints.BOTH;
        gridBagConstraintsTable.weightx = 1.0;
        gridBagConstraintsTable.weighty = 1.0;
        gridBagConstraintsTable.gridwidth = 2;

        // The search panel goes in row 1 only while the options are shown. These constraints are
        // kept in a field because switchSearchLabel adds the panel again each time it is opened.
        gridBagConstraintsSearchPanel.insets = new Insets(0, 10, 5, 10);
        gridBagConstraintsSearchPanel.gridx = 0;
        gridBagConstraintsSearchPanel.gridy = 1;
        gridBagConstraintsSearchPanel.ipadx = 0;
        gridBagConstraintsSearchPanel.ipady = 0;
        gridBagConstraintsSearchPanel.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraintsSearchPanel.gridwidth = 3;

        // The show and hide links share these constraints and swap in and out of the same row 0
        // cell.
        gridBagConstraintsSearchLabel = new GridBagConstraints();
        gridBagConstraintsSearchLabel.insets = new Insets(0, 0, 5, 0);
        gridBagConstraintsSearchLabel.gridy = 0;
        gridBagConstraintsSearchLabel.ipadx = 80;
        gridBagConstraintsSearchLabel.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraintsSearchLabel.weightx = 0.0;
        gridBagConstraintsSearchLabel.fill = GridBagConstraints.NONE;
        gridBagConstraintsSearchLabel.gridx = 0;

        // Makes a bold font from the label's own font name and size, so only the weight changes.
        lblNote = new SBI18NLabel("INInote");
        String noteFontName = lblNote.getFont().getFontName();
        int noteFontSize = lblNote.getFont().getSize();
        lblNote.setFont(new Font(noteFontName, Font.BOLD, noteFontSize));
        lblEditableNote = new SBI18NEditableColumnNoteLabel();
        lblBeneficiaryList = new SBI18NLabel("INIbeneficiaryList");
        String beneficiaryListFontName = lblBeneficiaryList.getFont().getFontName();
        int beneficiaryListFontSize = lblBeneficiaryList.getFont().getSize();
        lblBeneficiaryList.setFont(new Font(beneficiaryListFontName, Font.BOLD, beneficiaryListFontSize));
        lblHideSearchOptions = new SBI18NHyperLink("INIhideSearchOptions");
        lblShowSearchOptions = new SBI18NHyperLink("INIshowSearchOptions");
        setLayout(new GridBagLayout());
        // At the start only the show link is placed; the hide link and the search panel are added
        // when the user asks for them.
        add(lblShowSearchOptions, gridBagConstraintsSearchLabel);
        // Builds the search panel and its fields without adding it to the screen, so filterTable
        // and reset can read the fields while the panel is hidden.
        getPnlSearch();
        add(getTblBeneficiaries(), gridBagConstraintsTable);
        add(getPnlButtons(), gridBagConstraintsButtons);
        add(lblBeneficiaryList, gridBagConstraintsBeneficiaryList);
        add(lblEditableNote, gridBagConstraintsEditableNote);
        // Listeners are attached last because they use listModel, btnReset and btnSearch. The
        // getters called above create these, so attaching the listeners any earlier would hit null
        // fields.
        addListeners();
    }


    /**
     * add listeners for components
     */
    private void addListeners() {
        // Both links call the same toggle; switchSearchLabel works out which way to go from
        // whichever link is currently showing.
        lblShowSearchOptions.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent actionEvent) {
                switchSearchLabel();
            }
        });
        lblHideSearchOptions.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent actionEvent) {
                switchSearchLabel();
            }
        });
        // Keeps Add Selected in step with the selection and disables it as soon as the selected
        // row count drops to zero.
        listModel.addListSelectionListener(new ListSelectionListener() {
            @Override
            public void valueChanged(ListSelectionEvent listSelection) {

                if (tblBeneficiaries.getSBTable3().getSelectedRowCount() <= 0) {
                    btnAddSelected.setEnabled(false);
                } else {
                    btnAddSelected.setEnabled(true);
                }
            }
        });
        btnReset.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent actionEvent) {
                // Option index 0 is INIreset, so reset() runs only when that option is chosen; any
                // other return value leaves the screen as it is.
                String[] options = { "INIreset", "INIcancel" };

                int returnValue = SBI18NDisplayDialog.showI18NOptionsDialog("gWRNreset", "INIwarning",
                        0, 2, options);

                if (returnValue == 0) {
                    reset();
                }
            }
        });
        // Search only reapplies filterTable with whatever the fields hold now, run through
        // ThreadedActionListener.
        btnSearch.addActionListener(new ThreadedActionListener() {
            public void performThreadedAction() {
                search();
            }
        });

    }


    /**
     * Clears the message, the four search fields and the table selection, closes the search panel,
     * reloads the table from originalBeneficiaryList and filters it again.
     */
    private void reset() {
        resetMessage();
        txtBeneficiaryName.setText(null);
        txtAccountNo.setText(null);
        getTxtIban().setText(null);
        getTxtCdiNumber().setText(null);
        listModel.clearSelection();
        resetSearchLabel();
        // Each reset builds a new list from the snapshot with cloneDataList and uses it both as
        // the table data and as selectedBeneficiaryDetail.
        List<Data> tempDataList = ScreenUtils.cloneDataList(originalBeneficiaryList);
        getTblBeneficiaries().getSBTable3().setData(tempDataList);
        // selectedBeneficiaryDetail goes back to holding the table rows, which undoes any
        // replacement made by addSelectedBeneficiaries.
        selectedBeneficiaryDetail = new ArrayList(tempDataList);
        // Refilters with the cleared fields; the payment profile and active-status filters are
        // still applied.
        filterTable();
        lblShowSearchOptions.requestFocusInWindow();
    }

    private void search() {
        this.filterTable();
    }


    /**
     * Swap the search label
     */
    private void switchSearchLabel() {
        // isShowing is true only for a component inside a hierarchy that is on screen, so the link
        // now in row 0 decides whether the panel opens or closes.
        if (lblShowSearchOptions.isShowing()) {
            remove(lblShowSearchOptions);
            add(lblHideSearchOptions, gridBagConstraintsSearchLabel);
            add(getPnlSearch(), gridBagConstraintsSearchPanel);
        } else if (lblHideSearchOptions.isShowing()) {
            remove(lblHideSearchOptions);
            add(lblShowSearchOptions, gridBagConstraintsSearchLabel);
            if (getPnlSearch().isShowing()) {
                remove(pnlSearch);
            }
        }
        // validate makes the GridBagLayout lay out the container again after the add and remove;
        // without it the swap would not appear until some later layout pass.
        validate();
        repaint();
    }


    /**
     * Restores the show search options link and hides the search panel.
     */
    private void resetSearchLabel() {
        // Acts only when the panel is open; if the show link is already in place nothing moves,
        // but the layout is still validated and repainted.
        if (lblHideSearchOptions.isShowing()) {
            remove(lblHideSearchOptions);
            add(lblShowSearchOptions, gridBagConstraintsSearchLabel);
            if (getPnlSearch().isShowing()) {
                remove(pnlSearch);
            }
        }
        validate();
        repaint();
    }


    /**
     * sets the default properties for search panel
     *
     * @return Component
     */
    private SBPanel getPnlSearch() {
        // Built only once, so later calls return the same panel and the fields keep their text
        // while the panel is hidden and shown again.
        if (pnlSearch == null) {
            pnlSearch = new SBPanel();
            pnlSearch.setLayout(new GridBagLayout());
            pnlSearch.setBorder(new SBI18NTitledBorder("INIsearchOptions"));
            // Beneficiary Name.
            GridBagConstraints gcBeneficiaryNameLbl = new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
                    GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0);
            // Labels go in row 0 and their fields in row 1, in columns 0 to 2 for name, account
            // and IBAN. The 40-pixel left inset spaces out the columns.
            pnlSearch.add(getBeneficiaryName(), gcBeneficiaryNameLbl);
            GridBagConstraints gcBeneficiaryNameTxt = new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
                    GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(2, 5, 0, 0), 0, 0);
            pnlSearch.add(getTxtBeneficiaryName(), gcBeneficiaryNameTxt);
            // Account Number.
            GridBagConstraints gcAccountNumberLbl = new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0,
                    GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 40, 0, 0), 0, 0);
            pnlSearch.add(getAccountNumberLbl(), gcAccountNumberLbl);
            GridBagConstraints gcAccountNumberTxt = new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0,
                    GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(2, 40, 0, 0), 0, 0);
            pnlSearch.add(getTxtAccountNo(), gcAccountNumberTxt);
            // Iban Number.
            GridBagConstraints gcIbanLbl = new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0,
                    GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 40, 0, 0), 0, 0);
            pnlSearch.add(getIbanLbl(), gcIbanLbl);
            GridBagConstraints gcIbanTxt = new GridBagConstraints(2, 1, 1, 1, 0.0, 0.0,
                    GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(2, 40, 0, 0), 0, 0);
            pnlSearch.add(getTxtIban(), gcIbanTxt);

            // This filler in column 3 has weightx 1, so it takes the extra width and keeps the
            // search fields packed to the left.
            GridBagConstraints gcFiller = new GridBagConstraints(3, 0, 1, 1, 1.0, 0.0,
                    GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0);
            pnlSearch.add(new SBLabel(), gcFiller);
            // CDI Number.
            GridBagConstraints gcCdiNumberLbl = new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0,
                    GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0);
            // The CDI label and field go below the first group in rows 2 and 3, and the search
            // button goes in row 4.
            pnlSearch.add(getLblCdiNumber(), gcCdiNumberLbl);
            GridBagConstraints gcCdiNumberTxt = new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0,
                    GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(2, 5, 0, 0), 0, 0);
            pnlSearch.add(getTxtCdiNumber(), gcCdiNumberTxt);
            // Search Button.
            GridBagConstraints gcSearchBtn = new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0,
                    GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0);
            pnlSearch.add(getBtnSearch(), gcSearchBtn);
        }
        return pnlSearch;
    }


    /**
     * sets the default properties for beneficiary table
     *
     * @return SBScrollableTable
     */
    private SBScrollableTable3 getTblBeneficiaries() {
        if (tblBeneficiaries == null) {
            // The columns come from this XML resource, loaded through the context class loader.
            // The column indices that filterTable filters on refer to the order set there.
            InputStream instructionsInputStream = Thread.currentThread().getContextClassLoader().getResourceAsStream(
                    "pay_recurringPaymentsSelectBeneficiariesPopup.xml");
            tblBeneficiaries = new SBScrollableTable3(new SBTable3(instructionsInputStream));
            // Captured here so addListeners can register its selection listener on it.
            listModel = tblBeneficiaries.getSBTable3().getSelectionModel();

            /*
             * The Beneficiary Reference field is disabled when the CDI Number is present.
             */
            tblBeneficiaries.getSBTable3().setEditableCellController(new EditableCellController() {

                @Override
                public boolean shouldCellBeEnabled(
                    int row,
                    String columnName,
                    Object value,
                    Data data,
                    SBAbstractTable3 table) {
                    // Example: a row whose CdiNumber is a non-empty string gets a disabled
                    // BeneficiaryReference cell, while a null or empty CdiNumber leaves the cell
                    // enabled. The null test comes first so isEmpty is never called on null. Every
                    // other column is enabled by this controller.
                    if (("BeneficiaryReference".equals(columnName)) && (data.getValue("CdiNumber") != null)
                            && (!data.getValue("CdiNumber").isEmpty())) {
                        return false;
                    }
                    return true;
                }

                @Override
                public boolean shouldCellBeEditable(
                    int row,
                    String columnName,
                    Object value,
                    Data data,
                    SBAbstractTable3 table) {
                    // Same rule as shouldCellBeEnabled, so a BeneficiaryReference cell with a CDI
                    // number is both shown as disabled and refused for editing.
                    if ("BeneficiaryReference".equals(columnName) && data.getValue("CdiNumber") != null
                            && !data.getValue("CdiNumber").isEmpty()) {
                        return false;
                    }
                    return true;
                }

            });
        }
        return tblBeneficiaries;
    }


    /**
     * this method sets the default parameters for the button panel
     *
     * @return panel
     */
    private SBPanel getPnlButtons() {
        if (pnlButtons == null) {
            // Close goes in column 3 and Reset in column 2, both anchored to the right; Add
            // Selected goes in column 0 on the left.
            GridBagConstraints gridBagConstraintsClose = new GridBagConstraints();
            gridBagConstraintsClose.insets = new Insets(5, 10, 5, 0);
            gridBagConstraintsClose.gridy = 0;
            gridBagConstraintsClose.ipadx = 0;
            gridBagConstraintsClose.ipady = 0;
            gridBagConstraintsClose.anchor = GridBagConstraints.NORTHEAST;
            gridBagConstraintsClose.weightx = 0.0D;
            gridBagConstraintsClose.gridx = 3;

            GridBagConstraints gridBagConstraintsReset = new GridBagConstraints();
            gridBagConstraintsReset.insets = new Insets(5, 0, 5, 10);
            gridBagConstraintsReset.gridy = 0;
            gridBagConstraintsReset.ipadx = 0;
            gridBagConstraintsReset.ipady = 0;
            gridBagConstraintsReset.anchor = GridBagConstraints.NORTHEAST;
            gridBagConstraintsReset.weightx = 0.0D;
            gridBagConstraintsReset.gridx = 2;

            GridBagConstraints gridBagConstraintsAddSelected = new GridBagConstraints();
            gridBagConstraintsAddSelected.insets = new Insets(5, 0, 5, 0);
            gridBagConstraintsAddSelected.gridy = 0;
            gridBagConstraintsAddSelected.ipadx = 0;
            gridBagConstraintsAddSelected.ipady = 0;
            gridBagConstraintsAddSelected.anchor = GridBagConstraints.NORTHWEST;
            gridBagConstraintsAddSelected.weightx = 0.0D;
            gridBagConstraintsAddSelected.gridwidth = 0;
            gridBagConstraintsAddSelected.gridheight = 0;
            gridBagConstraintsAddSelected.gridx = 0;

            pnlButtons = new SBPanel();
            pnlButtons.setLayout(new GridBagLayout());

            pnlButtons.add(getBtnAddSelected(), gridBagConstraintsAddSelected);
            // This filler in column 1 has weightx 1 and takes all the extra width. That pushes
            // Reset and Close to the right edge while Add Selected stays on the left.
            GridBagConstraints gcFiller = new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST,
                    GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0);
            pnlButtons.add(new SBLabel(), gcFiller);

            pnlButtons.add(getBtnReset(), gridBagConstraintsReset);

            pnlButtons.add(getBtnClose(), gridBagConstraintsClose);
        }
        return pnlButtons;
    }


    /**
     * Method to get the AddSelected button
     */

    private SBNavButton getBtnAddSelected() {
        if (btnAddSelected == null) {
            btnAddSelected = new SBNavButton("AddSelectedBeneficiaries", "INIaddSelected") {
                @Override
                public void actionPerformed(ActionEvent actionEvent) {
                    // The table selection is copied into selectedBeneficiaryDetail before the
                    // check, because isSelectionValid and testSelectionCount read that list.
                    addSelectedBeneficiaries();
                    //validate the selection
                    if (isSelectionValid()) {
                        // Only a selection that passes the check reaches SBNavButton's own
                        // handling of the AddSelectedBeneficiaries action. On failure, the error
                        // dialog shown inside the check is the user's only feedback.
                        super.actionPerformed(actionEvent);
                    } else {
                        // do nothing as the selection failed the business validations
                    }

                }
            };
        }
        return btnAddSelected;
    }


    /**
     * Checks that the selected beneficiaries share one bank country that can be paid from the debit account,
     * and that the transaction limit is not exceeded.
     */
    boolean isSelectionValid() {
        //Test for validation based on country code
        HashMap<String, String> hmBenfeciaryCountryCode = new HashMap();
        // The map collects the distinct bank country codes, and the list keeps them in row order
        // so the first row's code can be read by index.
        List arBenCountryCode = new ArrayList();
        if (selectedBeneficiaryDetail.size() > 0) {
            for (int i = 0; i < selectedBeneficiaryDetail.size(); i++) {
                DataImpl dataimpl = (DataImpl) selectedBeneficiaryDetail.get(i);
                String benCountry = dataimpl.getValue("BankCountryCode");
                hmBenfeciaryCountryCode.put(benCountry, benCountry);
                arBenCountryCode.add(benCountry);
            }
        }
        // Example: codes ZA, ZA, NA give two map keys, so the check fails with the same-country
        // error; codes ZA, ZA give one key and pass.
        if (hmBenfeciaryCountryCode.size() > 1) {
            SBI18NDisplayDialog.showI18NErrorDialog(this, "ERRbeneficiaryBankcountryNotsameforAllBeneficiaries",
                    "INIerror");
            return false;
        }

        // When a country came from the existing instruction, the selection's country must equal
        // it, and the resolver checks in the else branch are not run.
        if (countryOfFirstRow != null) {
            if (!countryOfFirstRow.equals(arBenCountryCode.get(0))) {
                SBI18NDisplayDialog.showI18NErrorDialog(this, "ERRbeneficiaryBankcountryNotsameforAllBeneficiaries",
                        "INIerror");
                return false;
            }
        } else {
            try {
                // If an instrument is found, the country can be paid with this account, currency
                // and service level. Only the NoInstrumentFoundException path goes on to the
                // restricted and allowed country checks.
                instrumentResolver.getThirdPartyTransferInstrument(debitAccountId,
                        transferCurrency, serviceLevel, (String) arBenCountryCode.get(0));
            } catch (NoInstrumentFoundException ex) {
                // Restricted countries are looked up by debit account and currency only, with null
                // passed as the third argument.
                List<String> restrictedCountries = instrumentResolver.getRestrictedCountryCodeList(debitAccountId,
                        transferCurrency, null);
                if (restrictedCountries.contains((String) arBenCountryCode.get(0))) {
                    SBI18NDisplayDialog.showI18NErrorDialog(this, "PAY_ERRinvalidBeneficiaryRestrictedCountry",
                            "INIerror");
                    return false;
                } else {
                    // For a country that is not restricted, an allowed-country list that is null
                    // or empty rejects the selection; any non-empty list lets it go on to the
                    // count check.
                    List<String> allowedCountries = instrumentResolver.getAllowedCountries(debitAccountId,
                            transferCurrency, serviceLevel, (String) arBenCountryCode.get(0), null);
                    if (allowedCountries == null || allowedCountries.size() == 0) {
                        SBI18NDisplayDialog.showI18NErrorDialog(this, "PAY_ERRinvalidBeneficiaryAllowedCountry",
                                "INIerror");
                        return false;
                    }
                }
            }

        }
        // The country checks have passed; the count check gets the same map so it can read the
        // single country code from it.
        return testSelectionCount(hmBenfeciaryCountryCode);
    }

    /**
     * Checks that adding the selection stays within the maximum number of credit transactions allowed.
     */

    private boolean testSelectionCount(Map hmBenCountryCode) {
        // The default maximum of 1 is kept only when the map is empty and the resolver is not
        // asked.
        Long newMax = new Long(1);

        if (hmBenCountryCode.size() != 0) {
            // isSelectionValid returns before this point when the map holds more than one key, so
            // the first value is the selection's only country.
            String benCountryCode = (String) hmBenCountryCode.values().iterator().next();
            newMax = instrumentResolver.getMaximumCreditTransactionsAllowed(debitAccountId, transferCurrency,
                    serviceLevel, benCountryCode);
        }
        if (selectedBeneficiaryDetail != null) {
            // Example with remainingTransactions at -1, newMax 5 and noOfTransactions 2: adding 3
            // passes the first test because 3 ≤ 5 and 3 ≤ 3. Adding 4 fails it and falls through
            // to the clamp below.
            int addingNo = selectedBeneficiaryDetail.size();
            int workingRemainingTransactions = remainingTransactions.intValue();
            if ((workingRemainingTransactions == -1) && (addingNo <= newMax)
                    && (addingNo <= (newMax - noOfTransactions.intValue()))) {
                return true;
            }
            // Example: remaining 3 and adding 4 gives -1, which is clamped to 0 and raises the
            // error. Remaining 10 and adding 4 gives 6, the working value stays 10, and the method
            // returns true. A failed -1 case also becomes 0 here.
            if ((workingRemainingTransactions - addingNo) < 0) {
                workingRemainingTransactions = 0;
            }

            if ((workingRemainingTransactions == 0)) {
                // The message has two parameters, the translated payment type and the resolver's
                // maximum, so the user sees the limit that was exceeded.
                String[] params = { Internationalizer.getInstance().retrieveValue("INIThirdPartyPayment"),
                        newMax.toString() };
                String message = Internationalizer.getInstance().retrieveValue(
                        "ERRmaxNoTransactionExeededForInstruction", params);

                String titleKey = Internationalizer.getInstance().retrieveValue("INIerror");

                SBI18NDisplayDialog.showErrorDialog(this, message, titleKey);
                return false;
            }

        }
        return true;
    }


    /**
     * Gets the Reset Button
     */

    private SBI18NButton getBtnReset() {
        // Created once and reused; addListeners attaches the reset confirmation to it.
        if (btnReset == null) {
            btnReset = new SBI18NButton("INIreset");
        }
        return btnReset;
    }


    /**
     * Gets the Close button
     */

    private SBNavButton getBtnClose() {
        if (btnClose == null) {
            // SBNavButton receives the action key Close and the label key INIclose.
            btnClose = new SBNavButton("Close", "INIclose");
        }
        return btnClose;
    }


    /**
     * Gets the beneficiaryName label
     */

    private SBI18NLabel getBeneficiaryName() {
        if (lblBeneficiaryName == null) {
            // The key is set through setText, whereas the other labels here pass their key to the
            // constructor.
            lblBeneficiaryName = new SBI18NLabel();
            lblBeneficiaryName.setText("INIbeneficiaryName");
        }
        return lblBeneficiaryName;
    }


    /**
     * this method sets the default parameters for the text field
     */

    private javax.swing.JTextField getTxtBeneficiaryName() {
        if (txtBeneficiaryName == null) {
            txtBeneficiaryName = new javax.swing.JTextField();
            // Setting the size, preferred, minimum and maximum size all to 180x22 fixes the
            // field's size, so GridBagLayout neither shrinks nor stretches it.
            Dimension dimension = new Dimension(180, 22);
            txtBeneficiaryName.setSize(dimension);
            txtBeneficiaryName.setPreferredSize(dimension);
            txtBeneficiaryName.setMinimumSize(dimension);
            txtBeneficiaryName.setMaximumSize(dimension);
        }
        return txtBeneficiaryName;
    }


    /**
     * Gets the account number label.
     */

    private SBI18NLabel getAccountNumberLbl() {
        if (lblAccountNo == null) {
            lblAccountNo = new SBI18NLabel("INIaccountNumber");
        }
        return lblAccountNo;
    }


    /**
     * this method returns the default parameters for the account no text field
     */

    private JTextField getTxtAccountNo() {
        if (txtAccountNo == null) {
            txtAccountNo = new JTextField();
            // Fixed at 120x22 by the same four size calls as the name field.
            Dimension dimension = new Dimension(120, 22);
            txtAccountNo.setSize(dimension);
            txtAccountNo.setPreferredSize(dimension);
            txtAccountNo.setMinimumSize(dimension);
            txtAccountNo.setMaximumSize(dimension);
        }
        return txtAccountNo;
    }


    /**
     * Gets the Iban label
     */

    private SBI18NLabel getIbanLbl() {
        if (lblIban == null) {
            lblIban = new SBI18NLabel("INIiban");
        }
        return lblIban;
    }


    /**
     * returns the default properties for the txt field
     */

    private SBTextField getTxtIban() {
        if (txtIban == null) {
            txtIban = new SBTextField();
            // Fixed at 200x22 by the same four size calls as the other search fields.
            Dimension dimension = new Dimension(200, 22);
            txtIban.setSize(dimension);
            txtIban.setPreferredSize(dimension);
            txtIban.setMinimumSize(dimension);
            txtIban.setMaximumSize(dimension);
        }
        return txtIban;
    }


    /**
     * Getter for the CDI Number label.
     *
     * @return SBI18NLabel Returns the CDI Number label.
     */
    public SBI18NLabel getLblCdiNumber() {
        if (lblCdiNumber == null) {
            lblCdiNumber = new SBI18NLabel("PAY_INIcdiNo");
        }
        return lblCdiNumber;
    }


    /**
     * Getter for the CDI Number text field.
     *
     * @return SBIntegerFormattedField
     */
    public SBIntegerFormattedField getTxtCdiNumber() {
        if (txtCdiNumber == null) {
            // The field is fixed at 180x22 like the name field; its text feeds the column 4
            // filter.
            txtCdiNumber = new SBIntegerFormattedField(13);
            Dimension dimension = new Dimension(180, 22);
            txtCdiNumber.setSize(dimension);
            txtCdiNumber.setPreferredSize(dimension);
            txtCdiNumber.setMaximumSize(dimension);
            txtCdiNumber.setMinimumSize(dimension);
        }
        return txtCdiNumber;
    }


    /**
     * Getter for the beneficiary search button.
     *
     * @return SBI18NButton
     */
    private SBI18NButton getBtnSearch() {
        if (btnSearch == null) {
            // Created once; addListeners attaches the search action to it.
            btnSearch = new SBI18NButton("INIsearch");
        }
        return btnSearch;
    }


    /**
     * Filters the table by the search criteria, the payment profile name and the active status.
     */
    public void filterTable() {
        resetMessage();
        ArrayList filters = new ArrayList<>();

        // Each criterion is passed through RegexUtility.quoteReplacement before it becomes part of
        // a pattern.
        String cdiNumCriteria = RegexUtility.quoteReplacement(getTxtCdiNumber().getText());
        String ibanCriteria = RegexUtility.quoteReplacement(getTxtIban().getText());
        String accountCriteria = RegexUtility.quoteReplacement(txtAccountNo.getText());
        String benefiaryNameCriteria = RegexUtility.quoteReplacement(txtBeneficiaryName.getText());
        String authStatus = RegexUtility.quoteReplacement("ACT");
        // The (?i) flag makes every pattern case-insensitive. RowFilter.regexFilter tests cells
        // with Matcher.find, so a criterion may match anywhere in the cell.
        String regEx = "(?i).{0,}";

        // Apply search options made by the user.
        filters.add(RowFilter.regexFilter(regEx + benefiaryNameCriteria, 0));
        filters.add(RowFilter.regexFilter(regEx + accountCriteria, 1));
        filters.add(RowFilter.regexFilter(regEx + ibanCriteria, 2));
        // Each filter is bound to one model column index; column 3 is not searched, and these
        // indices must follow the column order in the table XML.
        filters.add(RowFilter.regexFilter(regEx + cdiNumCriteria, 4));

        // Add criteria to filter benficiaries based on names in the payment profile.
        filters.add(RowFilter.regexFilter(regEx + RegexUtility.quoteReplacement(paymentProfileName), 9));
        // Together with the column 9 payment profile filter on the line above, this ACT filter on
        // column 18 is added on every call, including from reset and the first load.
        filters.add(RowFilter.regexFilter(regEx + authStatus, 18));
        // Filter the list for the criteria provided.
        tblBeneficiaries.getSBTable3().filter(filters);

        /*
         * Message may need to be shown when nothing is entered and when an incorrect filter is applied.
         */
        if (numberOfBeneficiariesForPaymentProfile(completeBeneficiaryList, paymentProfileName) == 0) {
            // The profile count runs over completeBeneficiaryList without the search text, so this
            // message means the profile has no beneficiaries at all. The next branch means the
            // search text hid every row.
            setMessage(new SBMessage(SBMessage.INFORMATION_MESSAGE, "MSGnoBeneficiariesFound"));
        } else if (tblBeneficiaries.getSBTable3().getRowCount() == 0) {
            setMessage(new SBMessage(SBMessage.INFORMATION_MESSAGE, "PAY_MSGnoMatchingResultsForCounterParties"));
        } else {
            resetMessage();
        }
    }


    /**
     * Loads the filtered beneficiary list into the table.
     */
    public void retrieveBeneficiariesList() {
        try {

            // At this point selectedBeneficiaryDetail holds the rows filtered by the resolver, not
            // a user selection. completeBeneficiaryList keeps this reference, so it still holds
            // the loaded rows after addSelectedBeneficiaries assigns a new list to the field.
            List<Data> tableData = selectedBeneficiaryDetail;
            // Snapshot for reset, taken before the user can edit any table cells.
            originalBeneficiaryList = ScreenUtils.cloneDataList(selectedBeneficiaryDetail);
            completeBeneficiaryList = tableData; // Keep a copy of it so that it can be filtered based on the name in the payment profile.

            // With no rows the table data is not set at all, so the table keeps whatever it held
            // before.
            if (tableData.size() == 0) {
                setMessage(new SBMessage(SBMessage.INFORMATION_MESSAGE, "MSGnoBeneficiariesFound"));
            } else {
                resetMessage();
                tblBeneficiaries.getSBTable3().setData(tableData);
            }
        } catch (Exception e) {
            // Any failure while loading is logged with its stack trace and rethrown as a runtime
            // exception with the key ERRloadingFailure.
            log.logp(Level.SEVERE, className, "retrieveBeneficiariesList ", CommonLogUtil.stack2string(e));
            throw new TanzaniteRuntimeException("ERRloadingFailure");
        }
    }


    @Override
    public void initializeScreen() {
        // Do nothing
    }


    /**
     * Must run before data is set, because setInitializationDataOnScreen, filterTable and
     * retrieveBeneficiariesList use the table and fields directly. Failures are logged and turned
     * into ERRloadingFailure.
     */
    public void initializeAndLayoutComponents() {
        try {
            this.initialize();
        } catch (Exception e) {
            log.logp(Level.SEVERE, className, "SelectBeneficiaryView - Constructor ", CommonLogUtil.stack2string(e));
            throw new TanzaniteRuntimeException("ERRloadingFailure");
        }
    }


    @Override
    public Object fetchInitializationData() {
        // Asks the flow controller for the RecurringloadBeneficiaries result, passing an empty
        // BeneficiaryQueryTO. setInitializationDataOnScreen casts its argument to
        // CounterPartyListTO.
        return TypeCastTransferObject.typeCast(FlowFactory.getInstance().getFlowController()
                .getTO("RecurringloadBeneficiaries", new BeneficiaryQueryTO()));
    }


    public void setInitializationDataOnScreen(Object dataFromFetch) {
        // Null data leaves the screen untouched, including the table, the message and the button
        // state.
        if (dataFromFetch != null) {
            CounterPartyListTO counterPartyListTO = (CounterPartyListTO) dataFromFetch;

            beneficiaryList = (ArrayList<Data>) DataTranslator.getListOfDataFromTOList(counterPartyListTO.getBeneficiaryDetailTOs());

            // The resolver narrows the fetched list using the account, currency, service level and
            // selected country, and its result replaces selectedBeneficiaryDetail. When all three
            // tested values are null, the current list is kept.
            if (transferCurrency != null || serviceLevel != null || beneficiaryList != null) {
                selectedBeneficiaryDetail = instrumentResolver.filterBeneficiaryList(debitAccountId,
                        transferCurrency, serviceLevel, beneficiaryList, selectedbeneficiaryCountryCode,
                        selectedBeneficiaryDetail);
            }
            // Set data on the table.
            getBtnAddSelected().setEnabled(false);
            // The order matters here. The list has to be loaded and completeBeneficiaryList set
            // before filterTable runs, because filterTable counts the beneficiaries in that list
            // for the profile.
            retrieveBeneficiariesList();
            // Filter the table based on the name of the payment profile.
            filterTable();
            if (transferCurrency != null) {
                // The currency is applied to the table only when one has been set.
                tblBeneficiaries.getSBTable3().setAssociatedCurrency(transferCurrency);
            }

            lblShowSearchOptions.requestFocusInWindow();
        }
    }


    /**
     * The navigation callbacks from here to setCRUDTO do nothing, and the fetch methods return
     * null.
     */
    public void notifyAction(String actionKey) {
        // Do nothing
    }


    public void notifyReturn(String originalActionKey) {
        // Do nothing

    }


    @Override
    public void setupForNotifyReturn(String originalActionKey) {
        // Do nothing

    }


    @Override
    public Object fetchNotifyReturnData(String originalActionKey) {
        return null;
    }


    @Override
    public void setNotifyReturnDataOnScreen(String originalActionKey, Object dataFromFetch) {
        // Do nothing.
    }


    public void setPreviousScreenData(NavigationDataModel dataModel) {
        // Do nothing.

    }


    public void setPreviousScreenData(NavigationDataModel dataModel, String actionKey) {
        // Do nothing.

    }


    public NavigationDataModel storeScreenData(String action, Map values) {
        // Do nothing.
        return null;
    }


    @Override
    public AbstractCRUDTO getCRUDTO() {
        // Do nothing.
        return null;
    }


    public void setCRUDTO(TransferObject transferObject) {
        // Do nothing.

    }


    /**
     * Returns the field itself. Before Add Selected is pressed it holds the table rows; afterwards
     * it holds the chosen rows.
     */
    public ArrayList<Data> getSelectedBeneficiaryDetail() {

        // The row-by-row dump is built only when FINE logging is enabled.
        if (log.isLoggable(Level.FINE)) {
            for (int i = 0; i < selectedBeneficiaryDetail.size(); i++) {
                log.logp(Level.FINE, this.getClass().getName(), "getSelectedBeneficiaryDetail",

                selectedBeneficiaryDetail.get(i).toString());

            }
        }

        return selectedBeneficiaryDetail;
    }


    /**
     * Replaces the reference with the caller's list as it is given.
     */
    public void setSelectedBeneficiaryDetail(ArrayList<Data> inData) {
        selectedBeneficiaryDetail = inData;
    }


    public boolean validateScreen(String action) {

        // For the AddSelectedBeneficiaries action, the table selection is copied again and must be
        // non-empty and pass isSelectionValid. Every other action is accepted without checks.
        if ("AddSelectedBeneficiaries".equals(action)) {
            addSelectedBeneficiaries();
            if (this.getSelectedBeneficiaryDetail().size() != 0) {
                if (isSelectionValid()) {
                    return true;
                }

            }
            return false;
        }

        return true;
    }


    /**
     * Copies the rows selected in the table into the selected beneficiary list.
     */
    void addSelectedBeneficiaries() {

        SBTable3 table = tblBeneficiaries.getSBTable3();
        // The model data is read in model order, which is why the selected view indices are
        // converted below.
        SBTableModel3 model = (SBTableModel3) table.getModel();
        List<Data> data = model.getData();

        ArrayList<Data> selectedBeneficiaryData = new ArrayList();

        int[] selectedRows = table.getSelectedRows();

        if (selectedRows.length != 0) {
            for (int i = 0; i < selectedRows.length; i++) {
                try {

                    // Selected indices refer to the view. Example: when a filter hides model rows
                    // 0 and 1, view row 0 is model row 2, so each index is converted before it is
                    // used to read the data.
                    int selectedRow = table.convertRowIndexToModel(selectedRows[i]);

                    // Each row goes into the selection through clone. A row whose clone throws
                    // CloneNotSupportedException is logged and left out of the selection.
                    Data row = (Data) data.get(selectedRow).clone();

                    selectedBeneficiaryData.add(row);

                } catch (CloneNotSupportedException cnse) {
                    log.logp(Level.SEVERE, className, "SelectBeneficiaryView - addSelectedBeneficiaries ",
                            CommonLogUtil.stack2string(cnse));

                }
            }

        }
        // The field is replaced even when no row was selected, which leaves an empty list.
        setSelectedBeneficiaryDetail(selectedBeneficiaryData);
    }


    public void setNoOfTransactions(Integer integer) {
        // Used only by testSelectionCount when no remaining count has been supplied.
        noOfTransactions = integer;
    }


    /**
     * @return InstrumentResolverThirdParty
     */

    public InstrumentResolverThirdParty getInstrumentResolver() {
        return instrumentResolver;
    }


    public void setInstrumentResolver(InstrumentResolverThirdParty resolver) {
        // Must be set before setInitializationDataOnScreen and isSelectionValid run, because both
        // call the resolver.
        instrumentResolver = resolver;
    }


    public void setSelectedBeneficiaryCountryCode(String countryCode) {
        // Passed to filterBeneficiaryList when the fetched list is loaded.
        selectedbeneficiaryCountryCode = countryCode;
    }


    private String selectedbeneficiaryCountryCode;


    public void setDebitAccountId(Long debitAccountNumber) {
        // The id goes to every resolver call; set it before loading or validating.
        debitAccountId = debitAccountNumber;
    }


    public void setServiceLevel(String serviceLevel) {
        // Used by filterBeneficiaryList and by every country and count check.
        this.serviceLevel = serviceLevel;
    }


    public void setBeneficiaryList(ArrayList<Data> benList) {
        // setInitializationDataOnScreen overwrites this field when fetched data arrives.
        beneficiaryList = benList;
    }


    /**
     * paymentProfileName.
     */
    private String paymentProfileName;


    /**
     * @return String
     */
    public String getPaymentProfileName() {
        return paymentProfileName;
    }


    /**
     * @param profile the payment profile name
     */
    public void setPaymentProfileName(String profile) {
        // Must be set before data is loaded, because filterTable builds its column 9 filter and
        // its profile count from this value.
        this.paymentProfileName = profile;
    }


    /**
     * Setter for transferCurrency.
     *
     * @param transferCurrency the transfer currency
     */
    public void setTransferCurrency(String transferCurrency) {
        // Used by the resolver filter and checks, and is also set on the table as its associated
        // currency.
        this.transferCurrency = transferCurrency;
    }


    /**
     * Counts the beneficiaries whose comma separated payment profiles contain the given profile name.
     */
    private int numberOfBeneficiariesForPaymentProfile(List<Data> beneficiariesList, String paymentProfileName) {
        int beneficiariesForPaymentProfile = 0;
        // A null or empty list counts as zero beneficiaries.
        if ((beneficiariesList == null) || (beneficiariesList.size() == 0)) {
            return beneficiariesForPaymentProfile;
        } else {
            for (Data beneficiary : beneficiariesList) {
                // A beneficiary with no PaymentProfiles value is skipped rather than counted.
                if (beneficiary.getValue("PaymentProfiles") == null) {
                    continue;
                }
                String profileNamesAttachedToBeneficary = beneficiary.getValue("PaymentProfiles").trim();
                StringTokenizer tokenizer = new StringTokenizer(profileNamesAttachedToBeneficary, ",");
                boolean profileFound = false;
                // Example: PaymentProfiles of "Salaries, Rent" with the name Rent gives the tokens
                // Salaries and Rent after trimming, so the beneficiary counts once. The loop stops
                // at the first match, so a name listed twice still counts once. A null profile
                // name never equals a token.
                while ((profileFound == false) && (tokenizer.hasMoreElements())) {
                    if (tokenizer.nextToken().trim().equals(paymentProfileName)) {
                        beneficiariesForPaymentProfile++;
                        profileFound = true;
                    }
                }
            }
        }
        return beneficiariesForPaymentProfile;
    }

    /**
     * Expects a list whose element 0 is a Long remaining count and whose element 1 is a String
     * country code. These feed testSelectionCount and the country check in isSelectionValid.
     */
    public void processPopupAddResult(Object remainingTransactionsAndCountryOfFirstRow) {
        List dataList = (List) remainingTransactionsAndCountryOfFirstRow;

        remainingTransactions = (Long) dataList.get(0);
        countryOfFirstRow = (String) dataList.get(1);
    }


}
