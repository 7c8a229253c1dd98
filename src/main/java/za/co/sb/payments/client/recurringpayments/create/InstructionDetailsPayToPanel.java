/*
 * Builds a Swing panel for the pay-to side of a recurring payment instruction, made of a
 * beneficiary table, a row of add and remove buttons, and a field that copies one beneficiary
 * reference onto every row. Table cells are filled from transaction transfer objects by one of the
 * two populateTransactions overloads, edited in place through custom editor, renderer and
 * editability rules, checked by validatePanel, and turned back into transfer objects by
 * prepareCreditTransactions. Rows loaded for an existing instruction keep a stored copy of their
 * transfer object, which prepareCreditTransactions compares with the edited cells to flag changes.
 * The button fields, the lazily built table and the entry class combo tables are shared by the
 * listeners, so initialize must build the buttons before the table.
 */
package za.co.sb.payments.client.recurringpayments.create;

import java.awt.Color;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.InputStream;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.logging.Logger;

import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableCellRenderer;

import za.co.sb.core.client.authentication.AccessPermissionsSingleton;
import za.co.sb.core.client.components.button.SBI18NButton;
import za.co.sb.core.client.components.button.SBNavButton;
import za.co.sb.core.client.components.combobox.SBComboTable3;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.dialog.SBI18NDisplayDialog;
import za.co.sb.core.client.components.hyperlink.SBI18NHyperLink;
import za.co.sb.core.client.components.label.SBI18NLabel;
import za.co.sb.core.client.components.label.SBLabel;
import za.co.sb.core.client.components.navigation.SBMessage;
import za.co.sb.core.client.components.table.EditableCellController;
import za.co.sb.core.client.components.table.ExternalTableCellEditorProvider;
import za.co.sb.core.client.components.table.ExternalTableCellRendererProvider;
import za.co.sb.core.client.components.table.SBAbstractTable3;
import za.co.sb.core.client.components.table.SBErrorTable;
import za.co.sb.core.client.components.table.SBScrollableTable3;
import za.co.sb.core.client.components.table.SBTableModel3;
import za.co.sb.core.client.components.table.editors.SBExternalEditor3;
import za.co.sb.core.client.components.table.renderers.SBExternalRenderer3;
import za.co.sb.core.client.components.textfield.SBTextField;
import za.co.sb.core.client.internationalizer.Internationalizer;
import za.co.sb.core.common.to.ValueDisplayTextTO;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.datamodel.DataImpl;
import za.co.sb.core.datamodel.NullValueException;
import za.co.sb.core.to.TransferObjectUtil;
import za.co.sb.payments.client.utils.RecurringPaymentsUtils;
import za.co.sb.payments.common.utils.PaymentConstants;
import za.co.sb.payments.common.utils.payments.status.RetrieveStatusUtility;
import za.co.sb.payments.recurringinstructiongroupservice.cva.to.AddressTO;
import za.co.sb.payments.recurringinstructiongroupservice.cva.to.AlertDetailsListTO;
import za.co.sb.payments.recurringinstructiongroupservice.cva.to.BeneficiaryCRUDTO;
import za.co.sb.payments.recurringinstructiongroupservice.cva.to.CustomerPaymentTypeShortNameTO;
import za.co.sb.payments.recurringinstructiongroupservice.cva.to.TransactionTemplateCRUDTO;
import za.co.sb.payments.to.instrument.InstrumentTransactionTypeTO;

/**
 * Every child component is created lazily by its getter and then reused, so initialize, the
 * listeners and the public methods all work on the same instances.
 */
public class InstructionDetailsPayToPanel extends SBPanel {


    /**
     * Used only to log a failure to attach pay alert data while rows are being populated.
     */
    private static final Logger log = Logger.getLogger(InstructionDetailsPayToPanel.class.getName());

    /**
     * Holds the reference label, text field and apply link, and sits to the right of the button
     * row.
     */
    private SBPanel referencePnl = null;
    protected SBI18NLabel lblUseSameReference = null;
    protected SBTextField txtUpdateReference = null;
    protected SBI18NHyperLink linkApply = null;
    protected SBScrollableTable3 beneficiaryTbl = null;
    protected SBNavButton selectBeneficiaryBtn = null;
    protected SBNavButton adhocBeneficiaryBtn = null;
    protected SBNavButton uploadTnxBtn = null;
    protected SBI18NButton removeBtn = null;

    /**
     * Only reset, the getter and the setter touch this counter here; reset puts it back to zero.
     */
    public int cdiBeneficiaryCounter;
    /**
     * The submission flag prepareCreditTransactions gives rows that do not come from a stored
     * transfer object.
     */
    private static final String SUBMISSION_FLAG_NEW = "New";
    /**
     * The submission flag set when an edited cell differs from the value held in a row's stored
     * transfer object.
     */
    private static final String SUBMISSION_FLAG_UPDATED = "Updated";

    /**
     * Stored and returned through its accessors only; nothing else in this class reads it.
     */
    protected CustomerPaymentTypeShortNameTO shortnameTO = null;
    /**
     * Read by the second populateTransactions overload: when it contains "<ShortName>", the
     * transaction's short name is stripped from the front of the reference shown in the table. A
     * null list turns the stripping off.
     */
    private List <String> creditReferenceRules;

    /**
     * Field initializers run before the constructor body, so classOfEntryDataList is still null
     * here and neither combo table starts with rows. The renderer and editor load the list later,
     * once a cell is painted or edited while the combo holds no data.
     */
    SBComboTable3 entryClassRendererComboTable = new SBComboTable3(getClassOfEntryDataList(), "pay_classOfEntryTable.xml", 0, 1);
    /**
     * Kept apart from the renderer combo, because the renderer changes its own selection every
     * time a cell is painted, and sharing one instance would change the selection of the cell
     * being edited.
     */
    SBComboTable3 entryClassEditorComboTable = new SBComboTable3(getClassOfEntryDataList(), "pay_classOfEntryTable.xml", 0, 1);

    /**
     * Rows for the entry class combo tables, read through getClassOfEntryDataList when a combo
     * table holds no data.
     */
    private List<Data> classOfEntryDataList;

    /**
     * Set by the second populateTransactions overload to the alert list of the last row that has
     * alerts and pay alerts enabled; a later row with alerts replaces an earlier one.
     */
    private AlertDetailsListTO payAlertDetailsListView = null;

    /**
     * Default constructor.
     */

    public InstructionDetailsPayToPanel() {
        // The constructor builds the whole layout at once, so every lazily created component
        // exists as soon as construction ends.
        super();
        initialize();
    }

    /**
     * Lays out the components and then disables every button; callers turn on the add buttons
     * through the enable methods once a flow allows it.
     */
    public void initialize() {
        // In the grid the buttons sit in row 2, columns 0 to 3, the reference panel covers columns
        // 5 to 7 in rows 1 and 2, and the table takes row 3 across all eight columns.
        setLayout(new GridBagLayout());
        // The buttons must be created before getTblBeneficiary runs further down, because its
        // selection listener reads the three add button fields directly and not through their
        // getters.
        GridBagConstraints gcSelectBtn = new GridBagConstraints(0, 2, 1, 1, 0.0,
                0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                new Insets(22, 0, 0, 0), 0, 0);
        add(getBtnSelect(), gcSelectBtn);

        GridBagConstraints gcAdhocBtn = new GridBagConstraints(1, 2, 1, 1, 0.0,
                0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                new Insets(22, 5, 0, 0), 0, 0);
        add(getBtnAddHocBeneficiary(), gcAdhocBtn);

        GridBagConstraints gcUploadTxnBtn = new GridBagConstraints(2, 2, 1, 1, 0.0,
                0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                new Insets(22, 5, 0, 0), 0, 0);
        add(getBtnUploadTx(), gcUploadTxnBtn);

        GridBagConstraints gcRemoveBtn = new GridBagConstraints(3, 2, 1, 1, 0.0,
                0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                new Insets(22, 30, 0, 0), 0, 0);
        add(getBtnRemoveSelected(), gcRemoveBtn);

        // Its weightx of 1.0 and horizontal fill make this panel take up the spare width, so it
        // lines up on the right edge above the table.
        GridBagConstraints gcReferencePnl = new GridBagConstraints(5, 1, 3, 2,
                1.0, 0.0, GridBagConstraints.NORTHEAST,
                GridBagConstraints.HORIZONTAL, new Insets(5, 0, 0, 0), 0, 0);
        add(getReferencePnl(), gcReferencePnl);

        // The table fills both ways with full weight, and its ipady of 150 gives it at least that
        // much extra height above its preferred size.
        GridBagConstraints gcTable = new GridBagConstraints(0, 3, 8, 1, 1.0, 1.0,
                GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH,
                new Insets(5, 0, 0, 0), 0, 150);
        add(getTblBeneficiary(), gcTable);

        // The remove button is disabled here as well as by the selection listener, since no
        // selection event has fired yet.
        enableSelectBeneficiary(false);
        enableAdHocBeneficiary(false);
        enableUploadTnx(false);
        getBtnRemoveSelected().setEnabled(false);
    }

    /**
     * The selection listener turns this button on only while rows are selected and at least one
     * add button is enabled.
     */
    protected SBI18NButton getBtnRemoveSelected() {
        if (removeBtn == null) {
            removeBtn = new SBI18NButton("INIremoveSelected");
        }
        return removeBtn;
    }

    /**
     * The instance is created once and reused; initialize places it and the selection listener
     * reads its field.
     */
    protected SBNavButton getBtnUploadTx() {
        if (uploadTnxBtn == null) {
            List<String> faps = new ArrayList<String>();
            faps.add("SelfPaymentsThirdPartyPaymentFreeFormat");

            // The first argument names the navigation target and the second is the i18n key for
            // the button text.
            uploadTnxBtn = new SBNavButton("UploadTransactions", "INIimportTransactions");
        }
        return uploadTnxBtn;
    }

    /**
     * Its enabled state is one of the three that the selection listener checks before it enables
     * the remove button.
     */
    protected SBNavButton getBtnAddHocBeneficiary() {
        if (adhocBeneficiaryBtn == null) {
            List<String> faps = new ArrayList<String>();
            faps.add("SelfPaymentsThirdPartyPaymentFreeFormat");

            adhocBeneficiaryBtn = new SBNavButton("CreateBeneficiary", "INIaddAdHocBeneficiary");
        }
        return adhocBeneficiaryBtn;
    }

    /**
     * Enabled and disabled through enableSelectBeneficiary; initialize and reset both start it
     * disabled.
     */
    protected SBNavButton getBtnSelect() {
        if (selectBeneficiaryBtn == null) {
            selectBeneficiaryBtn = new SBNavButton("SelectBeneficiary", "INIselectBeneficiary");
        }
        return selectBeneficiaryBtn;
    }

    /**
     * Builds the reference area once: an empty label with weightx 1.0 pushes the label, text field
     * and apply link to the right-hand side.
     */
    public SBPanel getReferencePnl() {
        if (referencePnl == null) {
            referencePnl = new SBPanel();
            referencePnl.setLayout(new GridBagLayout());

            // The filler label on its own grows, so the controls in columns 1 and 2 keep their
            // preferred widths.
            GridBagConstraints gcFiller = new GridBagConstraints(0, 0, 1, 1, 1.0,
                    0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
                    new Insets(0, 0, 0, 0), 0, 0);
            referencePnl.add(new SBLabel(), gcFiller);

            GridBagConstraints gcLblUseSameRef = new GridBagConstraints(1, 0, 1, 1,
                    0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                    new Insets(0, 0, 0, 0), 0, 0);
            referencePnl.add(getLblUseSameReference(), gcLblUseSameRef);

            GridBagConstraints gcTxtUpdateRef = new GridBagConstraints(1, 1, 1, 1,
                    0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                    new Insets(5, 0, 0, 0), 0, 0);
            referencePnl.add(getTxtUpdateReference(), gcTxtUpdateRef);

            GridBagConstraints gcApplyLink = new GridBagConstraints(2, 1, 1, 1,
                    0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                    new Insets(5, 2, 0, 0), 0, 0);
            referencePnl.add(getLinkApply(), gcApplyLink);
        }
        return referencePnl;
    }

    /**
     * The apply link reads this field directly, so the field has to exist before the link can be
     * used; getReferencePnl creates them in that order.
     */
    public SBTextField getTxtUpdateReference() {
        if (txtUpdateReference == null) {
            txtUpdateReference = new SBTextField("txtUpdateReference");
            // Gives the field the standard width defined in PaymentConstants.
            PaymentConstants.setStandard200Dimension(txtUpdateReference);
        }
        return txtUpdateReference;
    }

    /**
     * @return Returns the lblUseSameReference.
     */
    protected SBI18NLabel getLblUseSameReference() {
        if (lblUseSameReference == null) {
            lblUseSameReference = new SBI18NLabel("INIuseSameBeneficiaryReference");
        }
        return lblUseSameReference;
    }

    /**
     * The link asks for confirmation and then writes the reference text into the
     * CounterPartyReference cell of every row the model reports as editable.
     */
    private SBI18NHyperLink getLinkApply() {
        if (linkApply == null) {
            linkApply = new SBI18NHyperLink("INIapply");
            // The listener is attached once, when the link is created, so each click sets the
            // reference only one time.
            linkApply.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent actionEvent) {

                    // The index of each option is what the dialog returns, so 0 means "INIproceed"
                    // and any other value means cancel or a closed dialog.
                    String[] options = new String[]{"INIproceed", "INIcancel"};

                    int returnValue = SBI18NDisplayDialog.showI18NOptionsDialog("WRNupdateBeneficiaryReference",
                            "INIwarning", 0,
                            2, options);

                    // Only the proceed choice changes the table; any other return value leaves
                    // every row as it was.
                    if (returnValue == 0) {

                        //get the model.Update the benefeciary reference.
                        SBTableModel3 tableModel = getTblBeneficiary().getSBAbstractTable3().getTableModel();

                        //Get the updated ref
                        String benRefTxt = txtUpdateReference.getText();

                        // The row count comes from the model while the index is treated as a view
                        // row; these agree because getTblBeneficiary removes the row sorter.
                        for (int row = 0; row < tableModel.getRowCount(); row++) {
                            // The index is converted to the model's, because the editability check
                            // and the write below both work on model rows.
                            int modelRowIdx = getTblBeneficiary().getSBAbstractTable3().convertRowIndexToModel(row);
                            // Rows whose reference cell is not editable keep their own reference;
                            // the text typed in the field, even an empty one, goes to every other
                            // row.
                            if (tableModel.isCellEditable(modelRowIdx,
                                    "CounterPartyReference")) {
                                tableModel.setAbsoluteValueAt(benRefTxt, modelRowIdx,
                                        "CounterPartyReference");
                            }
                        }
                    }
                }
            });
        }
        return linkApply;
    }

    /**
     * @return Returns the beneficiary table.
     */
    protected SBScrollableTable3 getTblBeneficiary() {
        // The table is built on the first call and returned on every later one; initialize makes
        // that first call.
        if (beneficiaryTbl == null) {
            // The column layout is loaded from a classpath resource through the context class
            // loader.
            InputStream instructionsInputStream = Thread.currentThread().getContextClassLoader().getResourceAsStream(
                    "pay_RecInstructionTable.xml");
            // An anonymous subclass paints a row red when its hidden "onUSCDIColumnstatus" value
            // is the string "true".
            SBErrorTable sbPayToTable = new SBErrorTable(instructionsInputStream) {
                @Override
                public Component prepareRenderer(TableCellRenderer renderer,
                                                 int row, int column) {
                    Component comp = super.prepareRenderer(renderer, row, column);
                    // The renderer gets a view row, but the flag is read from the model, so the
                    // index is converted first; the field is assigned before any painting can
                    // happen.
                    int modelRow = (beneficiaryTbl.getSBTable3().convertRowIndexToModel(row));

                    // The comparison is written constant-first, so a null or missing status simply
                    // leaves the background unchanged.
                    if ("true".equals(getOnUsCDIColumn(modelRow))) {
                        comp.setBackground(Color.RED);
                    }
                    return comp;
                }
            };
            // USD is only the starting currency; setAssociatedCurrency and the first
            // populateTransactions overload replace it with the transfer currency.
            sbPayToTable.setAssociatedCurrency("USD");
            beneficiaryTbl = new SBScrollableTable3(sbPayToTable);
            // With no sorter, view and model rows stay in the same order, which the apply link and
            // prepareCreditTransactions rely on when they mix the two indexes.
            beneficiaryTbl.getSBAbstractTable3().setRowSorter(null); // disable sorting
            beneficiaryTbl.getSBAbstractTable3().getTableHeader().setReorderingAllowed(false);

            // The editor is used only for the EntryClass column; for every other column it returns
            // null, so the table falls back to its default editor.
            ExternalTableCellEditorProvider externalTableCellEditorProvider = new ExternalTableCellEditorProvider() {

                HashSet set = new HashSet();


                public Component getTableCellEditorComponent(SBAbstractTable3 table3,
                                                             Object value,
                                                             String dataKey,
                                                             Data dataForRow,
                                                             SBExternalEditor3 externalEditor) {

                    // The same shared combo instance is returned for every EntryClass cell, so its
                    // selection has to be reset at each call.
                    if ("EntryClass".equalsIgnoreCase(dataKey)) {

                        // Clearing first means a value with no matching Code leaves nothing
                        // selected instead of keeping the previous cell's choice.
                        entryClassEditorComboTable.setSelectedRow(-1);

                        SBAbstractTable3 table = entryClassEditorComboTable.getScrollableTable().getSBAbstractTable3();
                        // Typical data from table model
                        List<Data> tableData = table.getTableModel().getData();
                        // With rows already loaded, the combo row whose Code equals the cell value
                        // is selected, using its view index. For example, a value matching the
                        // Code in model row 2 selects view row 2 while the combo is not sorted.
                        if (tableData != null && tableData.size() != 0) {
                            entryClassEditorComboTable.setSelectedRow(-1);
                            //loop through the data to find the entryclass matching the value.
                            for (int i = 0; i < tableData.size(); i++) {
                                // A null cell value never matches, so the selection stays cleared.
                                if (value != null && value.equals(tableData.get(i).getValue("Code"))) {
                                    // setSelectedRow expects a view index, while the loop walks
                                    // the model's data list.
                                    int rowInView = table.convertRowIndexToView(i);
                                    entryClassEditorComboTable.setSelectedRow(rowInView);
                                    break;
                                }
                            }
                            // Then just use existing SBScrollableTable.
                            return entryClassEditorComboTable;
                        }
                        // When the combo holds no rows it is loaded from classOfEntryDataList and
                        // returned without a selection; this is how the list set after
                        // construction reaches the combo.
                        entryClassEditorComboTable.setTableData(getClassOfEntryDataList());
                        return entryClassEditorComboTable;
                    }
                    return null; // fall back to the default behaviour.
                }

                // Turns the edited combo back into a cell value: the "Code" of the selected row,
                // or null for any other component.
                public Object getCellEditorValue(Component displayedComponent) {

                    // Only the combo table handed out by getTableCellEditorComponent is expected
                    // here.
                    if (displayedComponent instanceof SBComboTable3) {
                        final SBComboTable3 scrollableEntryClasses = (SBComboTable3) displayedComponent;
                        return scrollableEntryClasses.getSelectedRowValues().get("Code");
                    }

                    return null;
                }

            };

            // This mirrors the editor for painting, using the renderer's own combo instance so
            // that painting never moves the editor's selection.
            ExternalTableCellRendererProvider externalTableCellRendererProvider = new ExternalTableCellRendererProvider() {
                public Component getTableCellRendererComponent(SBAbstractTable3 table3, Object value, String dataKey, Data dataForRow, SBExternalRenderer3 externalRenderer) {
                    if ("EntryClass".equalsIgnoreCase(dataKey)) {
                        // The index is reset on each paint because one component draws every
                        // EntryClass cell.
                        entryClassRendererComboTable.setSelectedIndex(-1);
                        SBAbstractTable3 table = entryClassRendererComboTable.getScrollableTable().getSBAbstractTable3();
                        // Typical data from table model
                        List<Data> tableData = table.getTableModel().getData();
                        if (tableData != null && tableData.size() != 0) {
                            //loop through the data to find the entryclass matching the value.
                            for (int i = 0; i < tableData.size(); i++) {


                                if (value != null && value.equals(tableData.get(i).getValue("Code"))) {
                                    int rowInView = table.convertRowIndexToView(i);

                                    entryClassRendererComboTable.setSelectedRow(rowInView);
                                    break;
                                }
                            }

                            // Then just use existing SBScrollableTable.
                            return entryClassRendererComboTable;
                        }
                        // When the combo has no rows, any selection is cleared before the rows are
                        // loaded, so the first paint shows no entry class.
                        table.getSelectionModel().clearSelection();
                        entryClassRendererComboTable.setTableData(getClassOfEntryDataList());

                        return entryClassRendererComboTable;
                    }


                    return null; // fall back to the default behaviour.
                }

            };

            // Enable the remove button only while rows are selected and one of the add buttons is enabled
            ListSelectionModel listModel = beneficiaryTbl.getSBAbstractTable3().getSelectionModel();
            // The remove button follows the selection: it is enabled only while at least one row
            // is selected and one of the three add buttons is enabled.
            listModel.addListSelectionListener(new ListSelectionListener() {
                @Override
                public void valueChanged(ListSelectionEvent listSelection) {
                    // A selection of any size counts, so selecting two rows enables the button
                    // just as selecting one does.
                    if (beneficiaryTbl.getSBAbstractTable3().getSelectedRows().length > 0) {
                        // The button fields are read directly; initialize creates all three before
                        // the table, so none of them is null here.
                        if (adhocBeneficiaryBtn.isEnabled() || selectBeneficiaryBtn.isEnabled()
                                || uploadTnxBtn.isEnabled()) {
                            getBtnRemoveSelected().setEnabled(true);
                        } else {
                            getBtnRemoveSelected().setEnabled(false);
                        }
                    } else {
                        getBtnRemoveSelected().setEnabled(false);
                    }
                }
            });

            // The total row table and the main table share the same providers, so EntryClass cells
            // look the same in both.
            beneficiaryTbl.getSBTotalTable3().setExternalTableCellEditorProvider(externalTableCellEditorProvider);
            beneficiaryTbl.getSBTotalTable3().setExternalTableCellRendererProvider(externalTableCellRendererProvider);
            beneficiaryTbl.getSBAbstractTable3().setExternalTableCellEditorProvider(externalTableCellEditorProvider);
            beneficiaryTbl.getSBAbstractTable3().setExternalTableCellRendererProvider(externalTableCellRendererProvider);

            // CounterPartyReference cells are locked on rows that carry a CdiNumber, and PayAlert
            // cells are enabled only when they show one of the two localized link texts.
            beneficiaryTbl.getSBAbstractTable3().setEditableCellController(new EditableCellController() {

                @Override
                public boolean shouldCellBeEnabled(int rowIndex, String columnName,
                                                   Object value, Data rowData, SBAbstractTable3 table) {

                    // A row counts as a CDI row only when the key exists and its value is neither
                    // null nor empty; an empty string still leaves the reference enabled.
                    if ("CounterPartyReference".equals(columnName)) {
                        if (rowData.hasValueKey("CdiNumber") && (rowData.getValue("CdiNumber") != null) && !rowData.getValue("CdiNumber").isEmpty()) {
                            return false;
                        }
                    }

                    // PayAlert is enabled only when its text equals the localized
                    // "PAY_INIviewDetails" or "INIedit", which the two populateTransactions
                    // overloads write; an empty PayAlert value keeps the cell disabled.
                    if ("PayAlert".equals(columnName)) {
                        if (rowData.hasValueKey("PayAlert")) {
                            // The comparison ignores case, so the cell stays enabled even when the
                            // stored text differs from the localized label only in case.
                            if (rowData.getValue("PayAlert").equalsIgnoreCase(Internationalizer.getInstance().retrieveValue("PAY_INIviewDetails"))
                                    || rowData.getValue("PayAlert").equalsIgnoreCase(Internationalizer.getInstance().retrieveValue("INIedit"))) {
                                return true;
                            } else {
                                return false;
                            }
                        }
                    }
                    // Every other column, and a PayAlert cell on a row without that key, stays
                    // enabled.
                    return true;
                }

                @Override
                public boolean shouldCellBeEditable(int rowIndex, String columnName, Object value, Data rowData, SBAbstractTable3 table) {
                    // This uses the same CdiNumber rule as shouldCellBeEnabled, so a locked
                    // reference cell can be neither focused for editing nor edited.
                    if (("CounterPartyReference".equals(columnName)) && (rowData.hasValueKey("CdiNumber")) && (rowData.getValue("CdiNumber") != null) && !rowData.getValue("CdiNumber").isEmpty()) {
                        return false;
                    }
                    return true;
                }
            });
            // These columns hold data for the rows without showing it; showPayAlerts and
            // showPayAlertsAndSetFAP can bring PayAlert back.
            beneficiaryTbl.getSBAbstractTable3().hideColumn("CdiNumber");
            beneficiaryTbl.getSBAbstractTable3().hideColumn("Bop");
            beneficiaryTbl.getSBAbstractTable3().hideColumn("EntryClass");
            beneficiaryTbl.getSBAbstractTable3().hideColumn("PaymentReason");
            beneficiaryTbl.getSBAbstractTable3().hideColumn("PayAlert");

        }

        return beneficiaryTbl;
    }

    /**
     * The value is read straight from the model through the field, so this may be called only
     * after getTblBeneficiary has built the table.
     */
    public String getOnUsCDIColumn(int modelRow) {

        // It casts to String, so the column must hold strings; the renderer then compares the
        // result with "true".
        return (String) beneficiaryTbl.getSBTable3().getTableModel().getAbsoluteValueAt(modelRow, "onUSCDIColumnstatus");

    }

    /**
     * Puts the panel back to its starting state: reference text empty, no rows, every button
     * disabled and the CDI counter at zero.
     */
    public void reset() {
        getTxtUpdateReference().setText("");
        clearTable();
        enableSelectBeneficiary(false);
        enableAdHocBeneficiary(false);
        enableUploadTnx(false);
        getBtnRemoveSelected().setEnabled(false);
        // The counter is zeroed last, after the rows are gone.
        cdiBeneficiaryCounter = 0;
    }

    /**
     * The field is used directly, so the link must already exist; the constructor creates it
     * through getReferencePnl.
     */
    public void setEnabledLinkApply(boolean isEnabled) {
        linkApply.setEnabled(isEnabled);
    }

    /**
     * Returns the BankCountryCode of model row 0 whatever row is selected, or null when the table
     * has no rows.
     */
    public String getSelectedBeneficiaryCountryCode() {
        if (getTblBeneficiary().getSBAbstractTable3().getRowCount() > 0) {
            return (String) getTblBeneficiary().getSBAbstractTable3().getTableModel().getAbsoluteValueAt(0,
                    "BankCountryCode");
        }
        return null;
    }

    /**
     * Returns the selected row as a view index; since sorting is off, it matches the model index.
     */
    public int getSelectedRow() {
        return getTblBeneficiary().getSBAbstractTable3().getSelectedRow();
    }

    /**
     * Finds the key of a row's transaction type by matching the cell's displayed text against the
     * display texts the combo renderer offers for that row, and returns null when the list is
     * missing or nothing matches.
     */
    public Long getSelectedInstrumentTransactionTypeKey(int row) {

        SBTableModel3 tableModel = getTblBeneficiary().getSBAbstractTable3().getTableModel();

        Data data = tableModel.getDataForRow(row);

        // A fresh JTable is passed only because the provider's signature asks for one; the lookup
        // uses the row and its data.
        List<ValueDisplayTextTO> valueDisplayList = getTblBeneficiary().getSBAbstractTable3().getComboRendererDataProvider().get(row, "InstrumentTxTypeName", data, new JTable());

        if (valueDisplayList != null) {

            // The first entry whose display text equals the cell text wins, and its value is
            // converted to a Long.
            for (ValueDisplayTextTO valueDisplayTextTO : valueDisplayList) {
                if (valueDisplayTextTO.getDisplayText() != null && valueDisplayTextTO.getDisplayText().equals((String) tableModel.getAbsoluteValueAt(row, "InstrumentTxTypeName"))) {
                    return new Long(valueDisplayTextTO.getValue());
                }

            }
        }
        // Reached when no list exists or no display text matches, for example when the cell is
        // empty.
        return null;

    }

    /**
     * Validates data in panel.
     *
     * @param errorMessages              The current list of error messages to add to.
     * @param isCreditReferenceMandatory whether a beneficiary reference is required on every row.
     * @return the list of error messages.
     */
    public ArrayList<SBMessage> validatePanel(ArrayList<SBMessage> errorMessages,
                                              boolean isCreditReferenceMandatory) {
        // The model's row count is used, so every row is checked whether or not it is visible.
        int rowCount = getTblBeneficiary().getSBAbstractTable3().getTableModel().getRowCount();

        // An empty table produces only this message; the checks for each row run only when at
        // least one row exists.
        if (rowCount == 0) {
            errorMessages.add(new SBMessage(SBMessage.ERROR_MESSAGE, "MSGcaptureOneTransaction"));
        } else {
            SBMessage transferAmountMissing = null;
            SBMessage transferAmountZero = null;
            SBMessage beneficiaryRefMandatory = null;
            SBMessage transactionTypeMissing = null;
            BigDecimal zero = new BigDecimal("0");
            SBTableModel3 model = getTblBeneficiary().getSBAbstractTable3().getTableModel();
            // Each check keeps one message, so a problem found on many rows still adds a single
            // error of its kind, and errors are always added in the same order: missing amount,
            // zero amount, reference, transaction type.
            for (int i = 0; i < rowCount; i++) {

                Object transferAmountValue = model.getAbsoluteValueAt(i,
                        "Amount");
                // Only the first missing amount creates a message, and later rows with no amount
                // do not add another.
                if (transferAmountValue == null && transferAmountMissing == null) {

                    transferAmountMissing = new SBMessage(SBMessage.ERROR_MESSAGE,
                            "ERRinvalidInstructionTranferAmountMissing");
                } else if (transferAmountValue != null) {
                    // The amount is converted through its string form, so it works for a
                    // BigDecimal as well as for a numeric string.
                    BigDecimal transferAmount = new BigDecimal(
                            String.valueOf(transferAmountValue));
                    zero.setScale(transferAmount.scale(), BigDecimal.ROUND_UNNECESSARY);

                    // compareTo ignores scale, so "0", "0.0" and "0.00" all count as zero; for
                    // example, amounts of 100, 0.00 and 25 give a single zero-amount error.
                    if ((zero.compareTo(transferAmount) == 0) && (transferAmountZero == null)) {
                        transferAmountZero = new SBMessage(SBMessage.ERROR_MESSAGE,
                                "ERRinvalidTransferAmount");
                    }
                }

                // The reference is checked only when the caller says it is mandatory; a null or
                // whitespace-only reference on any row gives one mandatory-field error.
                if (isCreditReferenceMandatory) {
                    Object beneficiaryRefValue = model.getAbsoluteValueAt(i,
                            "CounterPartyReference");
                    // The value is cast to String, so a non-string value in this column would fail
                    // here.
                    if (beneficiaryRefValue == null || ((String) beneficiaryRefValue).trim().equals("")) {
                        String[] params = {Internationalizer.getInstance().retrieveValue("PAY_INIbeneficiaryCdiReference")};
                        beneficiaryRefMandatory = new SBMessage(SBMessage.ERROR_MESSAGE,
                                "ERRmandatoryField", params);

                    }
                }

                Object instrumentTransactionType = model.getAbsoluteValueAt(i,
                        "InstrumentTxTypeName");

                // A type counts as missing when it is null, blank, or still starts with the
                // localized "PAY_INIforced" prefix that populateTransactions puts on forced types,
                // so the user has to choose a real type.
                if (instrumentTransactionType == null || (instrumentTransactionType != null && (((String) instrumentTransactionType).trim().equals("") || ((String) instrumentTransactionType).startsWith(Internationalizer.getInstance().retrieveValue("PAY_INIforced"))))) {
                    String[] params = {Internationalizer.getInstance().retrieveValue("PAY_INItransactionType")};
                    transactionTypeMissing = new SBMessage(SBMessage.ERROR_MESSAGE,
                            "ERRmandatoryFieldSelection", params);

                }

            }

            // Messages are added after the loop, so each kind appears at most once in the caller's
            // list.
            if (transferAmountMissing != null) {
                errorMessages.add(transferAmountMissing);
            }
            if (transferAmountZero != null) {
                errorMessages.add(transferAmountZero);
            }
            if (beneficiaryRefMandatory != null) {
                errorMessages.add(beneficiaryRefMandatory);
            }
            if (transactionTypeMissing != null) {
                errorMessages.add(transactionTypeMissing);
            }
        }
        return errorMessages;
    }

    public void enableSelectBeneficiary(boolean enable) {
        getBtnSelect().setEnabled(enable);
    }

    public void enableAdHocBeneficiary(boolean enabled) {
        getBtnAddHocBeneficiary().setEnabled(enabled);
    }

    public void enableUploadTnx(boolean enabled) {
        getBtnUploadTx().setEnabled(enabled);
    }

    /**
     * A null currency is ignored, so the table keeps the currency it already has.
     */
    protected void setAssociatedCurrency(String transferCurrency) {
        if (transferCurrency != null) {
            beneficiaryTbl.getSBAbstractTable3().setAssociatedCurrency(transferCurrency);
        }
    }

    /**
     * Removes the rows only when there are any, then hides the hidden data columns again; the
     * PayAlert column is left to showPayAlerts.
     */
    public void clearTable() {
        if (getTblBeneficiary().getSBAbstractTable3().getRowCount() > 0) {
            getTblBeneficiary().getSBAbstractTable3().removeAllRows();
        }
        // The columns are hidden again after every clear, so they stay hidden whatever the table
        // state was before.
        getTblBeneficiary().getSBAbstractTable3().hideColumn("Bop");
        getTblBeneficiary().getSBAbstractTable3().hideColumn("PaymentReason");
        getTblBeneficiary().getSBAbstractTable3().hideColumn("CdiNumber");
        getTblBeneficiary().getSBAbstractTable3().hideColumn("EntryClass");
    }

    /**
     * Retrieve Number of Transactions on table
     *
     * @return the number of rows in the table
     */
    public Integer getNoOfTransactionsOnTbl() {
        return getTblBeneficiary().getSBAbstractTable3().getRowCount();
    }

    /**
     * Reads the Amount cell of row 0 in the total row table, which holds the sum shown under the
     * beneficiary rows.
     */
    public BigDecimal getTransferAmountTotal() {
        return (BigDecimal) getTblBeneficiary().getSBTotalTable3().getTableModel().getValueAt(0, "Amount");
    }

    /**
     * Only stored and returned here; reset sets it to zero.
     */
    public int getCdiBeneficiaryCounter() {
        return cdiBeneficiaryCounter;
    }

    public void setCdiBeneficiaryCounter(int cdiBeneficiaryCounter) {
        this.cdiBeneficiaryCounter = cdiBeneficiaryCounter;
    }

    /**
     * Turns each table row into a credit transfer object whose submission flag shows whether it is
     * new or changed, and gives each one a transaction id of its row index plus two.
     */
    public ArrayList<TransactionTemplateCRUDTO> prepareCreditTransactions(boolean payAlertEnabled) {

        ArrayList<TransactionTemplateCRUDTO> creditTransactions = new ArrayList<TransactionTemplateCRUDTO>();

        int tableRowCount = getTblBeneficiary().getSBAbstractTable3().getRowCount();
        // The count is the view's, while values are read by model index; the two agree because
        // sorting is disabled.
        for (int row = 0; row < tableRowCount; row++) {

            SBTableModel3 tableModel = getTblBeneficiary().getSBAbstractTable3().getTableModel();

            TransactionTemplateCRUDTO transactionCRUDTO = new TransactionTemplateCRUDTO();

            // Rows loaded by the second populateTransactions overload carry "update" here; rows
            // added another way carry whatever action their source put in the column.
            String transactionAction = (String) tableModel.getAbsoluteValueAt(row, "TransactionAction");

            // "update" rows start from their stored transfer object, so its earlier values are
            // available for the change checks below; every other row starts from a new object
            // built from the cells.
            if (transactionAction.equals("update")) {
                Data data = tableModel.getDataForRow(row);
                if (data != null) {
                    // The child "TransactionCRUDTO" is the snapshot the second
                    // populateTransactions overload stores when it loads a row.
                    transactionCRUDTO = (TransactionTemplateCRUDTO) TransferObjectUtil.returnInstanceFromData(
                            new TransactionTemplateCRUDTO(), data.getChild("TransactionCRUDTO"));
                }
            } else {
                // For a new row only identity and bank fields are copied here; amounts, references
                // and codes are filled in by the steps shared with update rows.
                transactionCRUDTO.setBeneficiaryKey((Long) tableModel.getAbsoluteValueAt(
                        row, "EntityKey"));
                transactionCRUDTO.setAccountOwnerName((String) tableModel.getAbsoluteValueAt(
                        row, "CounterPartyName"));
                transactionCRUDTO.setAccountNumber((String) tableModel.getAbsoluteValueAt(
                        row, "AccountNumber"));
                transactionCRUDTO.setIban((String) tableModel.getAbsoluteValueAt(row,
                        "Iban"));
                transactionCRUDTO.setCustomerId((String) tableModel.getAbsoluteValueAt(
                        row, "ReferenceIDX"));
                transactionCRUDTO.setBranchSortCode((String) tableModel.getAbsoluteValueAt(
                        row, "BranchSortCode"));
                transactionCRUDTO.setInternationalBankCode((String) tableModel.getAbsoluteValueAt(
                        row, "BicSwiftCode"));

                String cdiNumber = (String) tableModel.getAbsoluteValueAt(row,
                        "CdiNumber");
                // A CdiNumber made only of whitespace counts as none, so the CDI name is set only
                // for a real CDI row.
                if (cdiNumber != null && !cdiNumber.trim().equals("")) {
                    transactionCRUDTO.setCdiNumber(cdiNumber);
                    transactionCRUDTO.setCdiName((String) tableModel.getAbsoluteValueAt(
                            row, "CounterPartyName"));
                }

                // An ad hoc beneficiary's data travels with its row; the alert list is copied from
                // it when present, and a pay alert list further on may replace it.
                Data data = (Data) tableModel.getAbsoluteValueAt(row, "BeneficiaryCrudTo");
                if (data != null) {
                    // Populate the BeneficiaryCRUDTO for the ad hoc flow
                    BeneficiaryCRUDTO beneficiaryCRUDTO = (BeneficiaryCRUDTO) TransferObjectUtil.returnInstanceFromData(
                            new BeneficiaryCRUDTO(), data);
                    if (beneficiaryCRUDTO.getAlertDetailsListTO() != null) {
                        transactionCRUDTO.setAlertDetailsListTO(beneficiaryCRUDTO.getAlertDetailsListTO());
                    }
                    transactionCRUDTO.setAdhocBeneficiary(beneficiaryCRUDTO);
                }
                // The New flag is set here; the change checks below can still turn it into
                // Updated.
                transactionCRUDTO.setCounterPartyType((String) tableModel.getAbsoluteValueAt(row, "CounterPartyType"));
                // Set the submission flag as New for rows not loaded from an existing instruction
                transactionCRUDTO.setSubmissionFlag(SUBMISSION_FLAG_NEW);

            }
            // Mark the transaction as updated when any of its values differ from the table

            if (transactionCRUDTO.getAmount() != null && !transactionCRUDTO.getAmount().equals(
                    (BigDecimal) tableModel.getAbsoluteValueAt(row, "Amount"))) {
                // The same rule is used for each field that follows: the flag becomes Updated only
                // when the object already holds a non-null value that differs from the cell, and
                // then the cell value is copied in. BigDecimal equals looks at scale too, so a
                // stored 100.0 against a cell value of 100.00 counts as a change.
                transactionCRUDTO.setSubmissionFlag(SUBMISSION_FLAG_UPDATED);
            }
            transactionCRUDTO.setAmount((BigDecimal) tableModel.getAbsoluteValueAt(row,
                    "Amount"));

            // The reference cell becomes the description; a stored description that differs from
            // it marks the row as Updated.
            if (transactionCRUDTO.getDescription() != null && !transactionCRUDTO.getDescription().equals(
                    (String) tableModel.getAbsoluteValueAt(row, "CounterPartyReference"))) {
                transactionCRUDTO.setSubmissionFlag(SUBMISSION_FLAG_UPDATED);
            }
            transactionCRUDTO.setDescription((String) tableModel.getAbsoluteValueAt(
                    row, "CounterPartyReference"));
            // The BOP reason and BOP codes are copied only when the cell is non-empty, so an empty
            // cell keeps the stored value and never flags a change.
            if ((String) tableModel.getAbsoluteValueAt(row, "BOPReason") != null && !((String) tableModel.getAbsoluteValueAt(row, "BOPReason")).equals("")) {
                if (transactionCRUDTO.getBopReasonForPayment() != null
                        && !transactionCRUDTO.getBopReasonForPayment().equals((String) tableModel.getAbsoluteValueAt(row, "BOPReason"))) {
                    transactionCRUDTO.setSubmissionFlag(SUBMISSION_FLAG_UPDATED);
                }
                transactionCRUDTO.setBopReasonForPayment((String) tableModel.getAbsoluteValueAt(
                        row, "BOPReason"));

            }
            // The same rule as the BOP reason: an empty BOPCodes cell leaves the stored codes as
            // they are.
            if ((String) tableModel.getAbsoluteValueAt(row, "BOPCodes") != null && !((String) tableModel.getAbsoluteValueAt(row, "BOPCodes")).equals("")) {
                if (transactionCRUDTO.getBopCodes() != null && !transactionCRUDTO.getBopCodes().equals(
                        (String) tableModel.getAbsoluteValueAt(row, "BOPCodes"))) {
                    transactionCRUDTO.setSubmissionFlag(SUBMISSION_FLAG_UPDATED);
                }
                transactionCRUDTO.setBopCodes((String) tableModel.getAbsoluteValueAt(
                        row, "BOPCodes"));
            }

            // RegulatoryReporting, InstructionCode and InstructionText are always overwritten, so
            // an empty cell replaces a stored value with null and flags Updated when that value
            // was non-null.
            if (transactionCRUDTO.getRegulatoryReporting() != null && !transactionCRUDTO.getRegulatoryReporting().equals(
                    (String) tableModel.getAbsoluteValueAt(row, "RegulatoryReporting"))) {
                transactionCRUDTO.setSubmissionFlag(SUBMISSION_FLAG_UPDATED);
            }
            transactionCRUDTO.setRegulatoryReporting(
                    (String) tableModel.getAbsoluteValueAt(row, "RegulatoryReporting"));
            if (transactionCRUDTO.getInstructionCode() != null && !transactionCRUDTO.getInstructionCode().equals(
                    (String) tableModel.getAbsoluteValueAt(row, "InstructionCode"))) {

                transactionCRUDTO.setSubmissionFlag(SUBMISSION_FLAG_UPDATED);
            }
            transactionCRUDTO.setInstructionCode(
                    (String) tableModel.getAbsoluteValueAt(row, "InstructionCode"));
            if (transactionCRUDTO.getInstructionText() != null && !transactionCRUDTO.getInstructionText().equals((String) tableModel.getAbsoluteValueAt(row, "InstructionText"))) {
                transactionCRUDTO.setSubmissionFlag(SUBMISSION_FLAG_UPDATED);
            }
            transactionCRUDTO.setInstructionText(
                    (String) tableModel.getAbsoluteValueAt(row, "InstructionText"));
            // The limit is converted through its string form, so the cell can hold a number or a
            // numeric string; a null cell leaves the limit as it was.
            if (tableModel.getAbsoluteValueAt(row, "TransactionLimit") != null) {
                transactionCRUDTO.setTransactionLimit(new BigDecimal(
                        tableModel.getAbsoluteValueAt(row, "TransactionLimit").toString()));
            }
            transactionCRUDTO.setTransactionLimitCurrency((String) tableModel.getAbsoluteValueAt(
                    row, "TransactionLimitCurrency"));
            // A new address that holds only the country code replaces any address the stored
            // object had.
            AddressTO bankAddressTO = new AddressTO();
            bankAddressTO.setCountryCode((String) tableModel.getAbsoluteValueAt(
                    row, "BankCountryCode"));
            transactionCRUDTO.setBankAddressTO(bankAddressTO);

            // Every row is sent as a credit, with transaction type "C".
            transactionCRUDTO.setTransactionType("C");
            Data data = new DataImpl();

            data = getTblBeneficiary().getSBAbstractTable3().getDataForRow(row);
            // Pay alerts are attached only when the caller enables them and the row carries an
            // "AlertDetailsListTO" child; this replaces any alert list copied from an ad hoc
            // beneficiary.
            if (data.hasChildKey("AlertDetailsListTO") && payAlertEnabled) {
                Data payAlertData = data.getChild("AlertDetailsListTO");
                if (payAlertData != null) {
                    AlertDetailsListTO payAlertDetailsListTO = (AlertDetailsListTO) TransferObjectUtil.returnInstanceFromData(new AlertDetailsListTO(), payAlertData);
                    transactionCRUDTO.setAlertDetailsListTO(payAlertDetailsListTO);
                    transactionCRUDTO.setInstrumentTxPayAlert("Y");
                }
            }

            // Ids start at 2 and follow the row order, the same numbering the second
            // populateTransactions overload writes into TransactionId; row 0 gets id 2 and row 3
            // gets id 5.
            Long tnxId = new Long(row + 2);
            transactionCRUDTO.setTransactionId(tnxId);
            // The action is copied from the row even for update rows, so the object sent out
            // always carries the table's current action.
            transactionCRUDTO.setAction(transactionAction);
            transactionCRUDTO.setFileType((String) tableModel.getAbsoluteValueAt(row, "FileType"));
            transactionCRUDTO.setAccountType((String) tableModel.getAbsoluteValueAt(row, "AccountType"));
            // The list order follows the table row order.
            creditTransactions.add(transactionCRUDTO);
        }
        return creditTransactions;
    }

    /**
     * Fills the table from the transfer objects in a read-only style: each object becomes row data
     * as a whole, its status code is turned into a description, forced types get a prefix, and pay
     * alert rows get a "view details" link.
     */
    public void populateTransactions(List<TransactionTemplateCRUDTO> creditTransactions, String associatedCurrency, String status, boolean payAlertEnabled, boolean payAlertEnabledCptAndInstrument) {
        List<Data> tableData = new ArrayList<Data>();
        for (TransactionTemplateCRUDTO transactionCRUDTO : creditTransactions) {

            // Status codes are looked up under "cvatransactionstatus"; the description is set on
            // the caller's object before it is converted, so it is copied into the row.
            transactionCRUDTO.setStatusDesc(RetrieveStatusUtility.retrieveTransactionStatus("cvatransactionstatus", transactionCRUDTO.getStatusCode()));

            /* populate payment reason column for business purpose code / reason for transfer */
            if (transactionCRUDTO.getBopCodes() != null && !transactionCRUDTO.getBopCodes().trim().isEmpty() || (transactionCRUDTO.getBopReasonForPayment() != null && !transactionCRUDTO.getBopReasonForPayment().trim().isEmpty())) {
                if (transactionCRUDTO.getBopCodes() != null && !transactionCRUDTO.getBopCodes().trim().isEmpty()) {

                    // Codes that do not start with "X*" leave the display unset.
                    if (transactionCRUDTO.getBopCodes().startsWith("X*")) {
                        transactionCRUDTO.setPaymentReasonDisplay(transactionCRUDTO.getBopCodes());
                    } else
                        transactionCRUDTO.setBopCodes(transactionCRUDTO.getBopCodes());
                } else {
                    transactionCRUDTO.setPaymentReasonDisplay(transactionCRUDTO.getBopReasonForPayment());
                }
            }

            // Each field of the transfer object becomes a row value, and later addValue calls
            // overwrite or add display-only keys.
            Data data = TransferObjectUtil.returnAsData(transactionCRUDTO);

            // A forced type is shown as the "PAY_INIforced" label, then " - ", then its name;
            // validatePanel rejects any type that still starts with that label.
            if (transactionCRUDTO.getInstrumentTxTypeForced()) {
                String value = Internationalizer.getInstance().retrieveValue("PAY_INIforced") + " - " + transactionCRUDTO.getInstrumentTxTypeName().toString();
                data.addValue("InstrumentTxTypeName", value);
            } else {
                data.addValue("InstrumentTxTypeName", transactionCRUDTO.getInstrumentTxTypeName().toString());
            }
            // The row is added to the list before its PayAlert value is set; this works because
            // the list holds the same Data object that is changed below.
            tableData.add(data);

            // The PayAlert link text is used only when both the caller flag and a non-empty alert
            // list are present, and every other row gets an empty value, which the editability
            // rules keep disabled.
            if (transactionCRUDTO.getAlertDetailsListTO() != null && payAlertEnabledCptAndInstrument) {
                if (transactionCRUDTO.getAlertDetailsListTO().getAlertDetailsList().size() > 0) {
                    data.addValue("PayAlert", Internationalizer.getInstance().retrieveValue("PAY_INIviewDetails"));
                    AlertDetailsListTO payAlertDetails = transactionCRUDTO.getAlertDetailsListTO();
                    Data payAlertsData = TransferObjectUtil.returnAsData(payAlertDetails);
                    try {
                        data.addChild("AlertDetailsListTO", payAlertsData);
                    } catch (NullValueException e) {
                        log.warning("NullValueException in InstructionDetailsPayToPanel.populateTransactions()" + e);
                    }
                } else {
                    data.addValue("PayAlert", "");
                }
            } else
                data.addValue("PayAlert", "");
        }

        // The column is shown or hidden by payAlertEnabled, a flag separate from the one that
        // decides each row's PayAlert text.
        showPayAlerts(payAlertEnabled);
        SBAbstractTable3 abstractTable3 = getTblBeneficiary().getSBAbstractTable3();
        // The rows are set before the currency, so the amounts of the new rows take on the given
        // currency.
        abstractTable3.setData(tableData);
        abstractTable3.setAssociatedCurrency(associatedCurrency);
    }

    /**
     * Populates the Transactions onto the table
     *
     * @param creditTransactions CreditTransactions bean to populate the table
     * @param dropDownValues     transaction type drop down values, extended with the types found
     * @param isPayAlertsEnabled whether pay alerts are shown for the transactions
     */
    public void populateTransactions(List<TransactionTemplateCRUDTO> creditTransactions, List<InstrumentTransactionTypeTO> dropDownValues, Boolean isPayAlertsEnabled) throws NullValueException {

        // Builds every row key by key, marks each row "update" and stores a copy of its transfer
        // object, and adds each row's transaction type to the caller's dropDownValues list, which
        // is changed in place.
        List<Data> tableData = new ArrayList<Data>();

        // The row index gives the TransactionId below, so the rows have to be kept in list order.
        for (int i = 0; i < creditTransactions.size(); i++) {
            InstrumentTransactionTypeTO transactionTypeTO = new InstrumentTransactionTypeTO();
            Data data = new DataImpl();
            // Bop and PaymentReason are filled with empty strings on every row, so those hidden
            // columns are never null.
            data.addValue("Bop", "");
            data.addValue("PaymentReason", "");
            TransactionTemplateCRUDTO transactionCRUDTO = creditTransactions.get(i);
            if (transactionCRUDTO.getBeneficiaryKey() != null) {
                data.addValue("EntityKey", transactionCRUDTO.getBeneficiaryKey().toString());
            }
            data.addValue("CounterPartyName", transactionCRUDTO.getAccountOwnerName());
            data.addValue("CounterPartyType", transactionCRUDTO.getCounterPartyType());
            data.addValue("AccountNumber", transactionCRUDTO.getAccountNumber());
            data.addValue("Iban", transactionCRUDTO.getIban());
            data.addValue("ReferenceIDX", transactionCRUDTO.getCustomerId());
            // A row with a non-blank CdiNumber shows the CDI name in place of the account owner
            // name; that CdiNumber then locks its reference cell.
            if (transactionCRUDTO.getCdiNumber() != null && !transactionCRUDTO.getCdiNumber().trim().equals("")) {
                data.addValue("CdiNumber", transactionCRUDTO.getCdiNumber());
                data.addValue("CounterPartyName", transactionCRUDTO.getCdiName());
            }
            if (transactionCRUDTO.getBranchSortCode() != null) {
                data.addValue("BranchSortCode", transactionCRUDTO.getBranchSortCode());
            }

            // BicSwiftCode takes the international bank code and falls back to the intermediary
            // bank code only when the first is null.
            if (transactionCRUDTO.getInternationalBankCode() != null) {
                data.addValue("BicSwiftCode", transactionCRUDTO.getInternationalBankCode());
            } else if (transactionCRUDTO.getIntermediaryBankCode() != null) {
                data.addValue("BicSwiftCode", transactionCRUDTO.getIntermediaryBankCode());
            }

            if (transactionCRUDTO.getTransactionLimit() != null) {
                data.addValue("TransactionLimit", transactionCRUDTO.getTransactionLimit().toString());
            }
            data.addValue("TransactionLimitCurrency", transactionCRUDTO.getTransactionLimitCurrency());

            // Forced types go into the drop-down with key -1 and the prefixed name, and no
            // duplicate check is made, so two forced rows add two entries.
            if (transactionCRUDTO.getInstrumentTxTypeForced()) {
                String value = Internationalizer.getInstance().retrieveValue("PAY_INIforced") + " - " + transactionCRUDTO.getInstrumentTxTypeName().toString();
                data.addValue("InstrumentTxTypeName", value);
                data.addValue("OriginalInstrumentTxTypeName", value);
                // The -1 key marks this entry as added only to display a forced type, rather than
                // taken from the caller's list of types.
                transactionTypeTO.setInstrumentTransactionTypeKey(-1L);
                transactionTypeTO.setTransactionType(value);
                dropDownValues.add(transactionTypeTO);
            } else {
                // A non-forced type is added to the drop-down only when no entry with the same
                // name is there yet. For example, rows with types A, A and B added to an empty
                // list leave A and B.
                transactionTypeTO.setInstrumentTransactionTypeKey(transactionCRUDTO.getInstrumentTxType());
                String transactionType = transactionCRUDTO.getInstrumentTxTypeName().toString();
                transactionTypeTO.setTransactionType(transactionType);

                // The loop stops at the first matching name, so duplicateTransactionType is true
                // only when a match was found.
                if (dropDownValues.size() != 0) {
                    boolean duplicateTransactionType = false;
                    for (InstrumentTransactionTypeTO instr : dropDownValues) {
                        if ((instr.getTransactionType()).equals(transactionType)) {
                            duplicateTransactionType = true;
                            break;
                        } else {
                            duplicateTransactionType = false;
                        }
                    }
                    // Only names already in the list are skipped, which can include entries the
                    // caller supplied before this call.
                    if (!duplicateTransactionType) {
                        dropDownValues.add(transactionTypeTO);
                    }
                } else {
                    dropDownValues.add(transactionTypeTO);
                }

                data.addValue("InstrumentTxTypeName",
                        transactionCRUDTO.getInstrumentTxTypeName().toString());
                data.addValue("OriginalInstrumentTxTypeName",
                        transactionCRUDTO.getInstrumentTxTypeName().toString());//for duplicate checking
            }

            // The amount is stored as its string form, and it must be non-null here.
            data.addValue("Amount", transactionCRUDTO.getAmount().toString());
            // Strip out the short name from the description in the table
            String shortName = transactionCRUDTO.getShortName();
            String benefRef = transactionCRUDTO.getDescription();
            // When the rules contain "<ShortName>" and the description begins with the short name,
            // that prefix is removed. For example, short name "ABC" and description "ABCRENT" show
            // "RENT"; a description that does not start with "ABC" is kept whole.
            if (shortName != null &&
                    (!shortName.isEmpty()) &&
                    creditReferenceRules != null &&
                    creditReferenceRules.contains("<ShortName>") &&
                    benefRef != null &&
                    benefRef.length() >= shortName.length() &&
                    benefRef.startsWith(shortName)) {
                // The length check before this step ensures the substring cannot start past the
                // end.
                benefRef = benefRef.substring(shortName.length());
            }
            // The same value goes into both reference columns, the credit reference one and the
            // one the user edits.
            data.addValue("CounterPartyCreditReference", benefRef);
            data.addValue("CounterPartyReference", benefRef);
            if (transactionCRUDTO.getBopReasonForPayment() != null) {
                data.addValue("BOPReason", transactionCRUDTO.getBopReasonForPayment());
            }
            if (transactionCRUDTO.getBopCodes() != null) {
                data.addValue("BOPCodes", transactionCRUDTO.getBopCodes());
            }
            if (transactionCRUDTO.getRegulatoryReporting() != null) {
                data.addValue("RegulatoryReporting", transactionCRUDTO.getRegulatoryReporting());
            }
            if (transactionCRUDTO.getInstructionCode() != null) {
                data.addValue("InstructionCode", transactionCRUDTO.getInstructionCode());
            }
            if (transactionCRUDTO.getInstructionText() != null) {
                data.addValue("InstructionText", transactionCRUDTO.getInstructionText());
            }

            // The country code is copied only when both the address and its code are present, so
            // getSelectedBeneficiaryCountryCode can return null for a row without one.
            AddressTO bankAddressTO = transactionCRUDTO.getBankAddressTO();
            if (bankAddressTO != null && bankAddressTO.getCountryCode() != null) {
                data.addValue("BankCountryCode", bankAddressTO.getCountryCode());
            }

            // Populate the beneficiaryCRUDTO for the ad hoc flow
            BeneficiaryCRUDTO beneficiaryCRUDTO = transactionCRUDTO.getAdhocBeneficiary();
            // The ad hoc beneficiary is stored as a child, which prepareCreditTransactions reads
            // back under "BeneficiaryCrudTo".
            if (beneficiaryCRUDTO != null) {
                data.addChild("BeneficiaryCrudTo", TransferObjectUtil.returnAsData(beneficiaryCRUDTO));
            }
            // Ids are the row index plus two, the same numbering prepareCreditTransactions uses.
            data.addValue("TransactionId", String.valueOf(i + 2));
            // The "update" action tells prepareCreditTransactions to start from the stored
            // snapshot rather than build a new object.
            data.addValue("TransactionAction", "update");

            // This snapshot is taken after the object is fully read, so prepareCreditTransactions
            // compares the edited cells with these values to set the Updated flag.
            data.addChild("TransactionCRUDTO", TransferObjectUtil.returnAsData(transactionCRUDTO));

            // The "INIedit" link is shown only when the list is non-empty and pay alerts are
            // enabled; in every other case PayAlert is empty, which keeps the cell disabled.
            if (transactionCRUDTO.getAlertDetailsListTO() != null) {
                if (transactionCRUDTO.getAlertDetailsListTO().getAlertDetailsList().size() > 0 && isPayAlertsEnabled) {
                    data.addValue("PayAlert", Internationalizer.getInstance().retrieveValue("INIedit"));
                    AlertDetailsListTO payAlertDetails = transactionCRUDTO.getAlertDetailsListTO();
                    Data payAlertsData = TransferObjectUtil.returnAsData(payAlertDetails);
                    data.addChild("AlertDetailsListTO", payAlertsData);
                    // Each row with alerts overwrites this field, so it ends up holding the alerts
                    // of the last such row.
                    this.setPayAlertDetailsListView(payAlertDetails);
                } else {
                    data.addValue("PayAlert", "");
                }
            } else
                data.addValue("PayAlert", "");

            // EntryClass is set only when present, so the entry class renderer receives null for
            // other rows and shows no selection.
            if (transactionCRUDTO.getEntryClass() != null) {
                data.addValue("EntryClass", transactionCRUDTO.getEntryClass());
            }
            tableData.add(data);

        }
        // The rows are replaced all at once; unlike the other overload, the currency and the
        // PayAlert column visibility are left unchanged.
        getTblBeneficiary().getSBAbstractTable3().setData(tableData);

        // The combo renderer is rebuilt from the extended list, so each row's type, forced ones
        // included, can be found by getSelectedInstrumentTransactionTypeKey.
        getTblBeneficiary().getSBAbstractTable3().setComboRendererDataProvider(
                RecurringPaymentsUtils.newTransactionTypeComboRenderer(dropDownValues));
    }

    /**
     * Returns the alert list saved by the second populateTransactions overload, or null when no
     * loaded row had alerts.
     */
    public AlertDetailsListTO getPayAlertDetailsListView() {
        return payAlertDetailsListView;
    }

    public void setPayAlertDetailsListView(AlertDetailsListTO payAlertDetailsListView) {
        this.payAlertDetailsListView = payAlertDetailsListView;
    }

    /**
     * This only shows or hides the column; what each row's PayAlert cell holds is decided when the
     * rows are populated.
     */
    public void showPayAlerts(boolean isPayalertEnabled) {
        if (isPayalertEnabled) {
            getTblBeneficiary().getSBAbstractTable3().showColumn("PayAlert");
        } else {
            getTblBeneficiary().getSBAbstractTable3().hideColumn("PayAlert");
        }
    }

    /**
     * Clears Transfer amount column in the table.
     */
    public void clearTransferAmounts() {
        // The whole Amount column is cleared in one call, not row by row.
        SBTableModel3 tableModel = getTblBeneficiary().getSBAbstractTable3().getTableModel();
        // Null goes into the Amount column through its definition index; validatePanel then
        // reports the amounts as missing until they are entered again.
        tableModel.updateColumn(null, tableModel.getColumnDefinitionIndex("Amount"));
    }

    /**
     * Returns the reason for payment for the selected transaction in the table.
     *
     * @return The reason for payment for the selected transaction in the table.
     */
    public String getSelectedRowBOPReason() {

        return getSelectedDataValueByKey("BOPReason");

    }

    /**
     * The selected view row is converted to a model index before the read, and the value is cast
     * to String, so this works only for string columns.
     */
    private String getSelectedDataValueByKey(String key) {

        // The result depends on the current selection; the caller is expected to have a row
        // selected.
        int row = getTblBeneficiary().getSBAbstractTable3().getSelectedRow();
        int modelRow = getTblBeneficiary().getSBAbstractTable3().convertRowIndexToModel(row);

        return (String) getTblBeneficiary().getSBAbstractTable3().getTableModel().getAbsoluteValueAt(modelRow, key);
    }


    // Reads the value of the selected row from the table model so that it reflects any edits.
    public String getSelectedRowBOPCodeList() {
        return getSelectedDataValueByKey("BOPCodes");
    }

    /**
     * Returns the transfer amount for the selected transaction in the table.
     *
     * @return The transfer amount for the selected transaction in the table.
     */
    public BigDecimal getSelectedTransferAmount() {

        // Same view-to-model conversion as getSelectedDataValueByKey, but the Amount value is cast
        // to BigDecimal.
        int row = getTblBeneficiary().getSBAbstractTable3().getSelectedRow();
        int modelRow = getTblBeneficiary().getSBAbstractTable3().convertRowIndexToModel(row);
        return (BigDecimal) getTblBeneficiary().getSBAbstractTable3().getTableModel().getAbsoluteValueAt(modelRow, "Amount");
    }

    /**
     * Shows the pay alert column when pay alerts are enabled and the user holds the pay alert permission.
     *
     * @param isPayalertEnabled whether pay alerts are enabled
     * @return true if the pay alert column is shown
     */
    public boolean showPayAlertsAndSetFAP(boolean isPayalertEnabled) {
        // The column is shown only when the flag is set and the user holds the
        // "SelfPaymentsThirdPartyPaymentPayAlerts" permission; otherwise it is hidden, and the
        // return value tells the caller which of the two happened.
        if (isPayalertEnabled && AccessPermissionsSingleton.getInstance().hasPermission("SelfPaymentsThirdPartyPaymentPayAlerts")) {
            getTblBeneficiary().getSBAbstractTable3().showColumn("PayAlert");
            return true;
        } else {
            getTblBeneficiary().getSBAbstractTable3().hideColumn("PayAlert");
            return false;
        }
    }

    public CustomerPaymentTypeShortNameTO getShortnameTO() {
        return shortnameTO;
    }

    public void setShortnameTO(CustomerPaymentTypeShortNameTO shortnameTO) {
        this.shortnameTO = shortnameTO;
    }

    /**
     * Returns the list that decides whether the short name is stripped when rows are populated.
     */
    public List <String> getCreditReferenceRules() {
        return creditReferenceRules;
    }

    /**
     * Must be set before the second populateTransactions overload runs for the stripping to apply
     * to those rows.
     */
    public void setCreditReferenceRules(List <String> creditReferenceRules) {
        this.creditReferenceRules = creditReferenceRules;
    }


    /**
     * The combo tables are not refreshed here; they pick the list up the next time an EntryClass
     * cell is painted or edited while the combo holds no rows.
     */
    public void setClassOfEntryDataList(List<Data> dataList) {
        classOfEntryDataList = dataList;

    }

    /**
     * Also called by the field initializers, before any setter has run, when it returns null.
     */
    public List<Data> getClassOfEntryDataList() {
        return classOfEntryDataList;
    }


}
