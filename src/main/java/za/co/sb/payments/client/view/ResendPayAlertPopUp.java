package za.co.sb.payments.client.view;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

import za.co.sb.core.client.components.button.SBI18NButton;
import za.co.sb.core.client.components.button.SBNavButton;
import za.co.sb.core.client.components.checkbox.SBCheckbox;
import za.co.sb.core.client.components.containers.FluentGridBagHelper;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.dialog.SBI18NDisplayDialog;
import za.co.sb.core.client.components.field.FillBehavior;
import za.co.sb.core.client.components.label.SBI18NEditableColLabel;
import za.co.sb.core.client.components.label.SBI18NLabel;
import za.co.sb.core.client.components.label.SBLabel;
import za.co.sb.core.client.components.navigation.FlowFactory;
import za.co.sb.core.client.components.navigation.SBMessage;
import za.co.sb.core.client.components.navigation.ScreenComponent;
import za.co.sb.core.client.components.table.SBAbstractTable3;
import za.co.sb.core.client.components.table.SBScrollableTable3;
import za.co.sb.core.client.components.table.SBTable3;
import za.co.sb.core.client.components.table.SBTableModel3;
import za.co.sb.core.client.components.textfield.SBTextField;
import za.co.sb.core.client.internationalizer.Internationalizer;
import za.co.sb.core.client.logging.factory.LoggerFactory;
import za.co.sb.core.client.utils.regex.RegExpressions;
import za.co.sb.core.common.to.ValueDisplayTextTO;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.datamodel.DataImpl;
import za.co.sb.core.to.AbstractCRUDTO;
import za.co.sb.core.transformer.DozerMapper;
import za.co.sb.payments.client.beneficiaries.view.PayAlertsTypeComboRenderer;
import za.co.sb.payments.instructionservice.to.AlertDetailsListTO;
import za.co.sb.payments.instructionservice.to.AlertDetailsTO;
import za.co.sb.payments.instructionservice.to.TransactionAlertCRUDTO;
import za.co.sb.payments.instructionservice.to.TransactionCRUDTO;

/**
 * The Class ResendPayAlertPopUp is used to select, add or remove the Pay Alerts details to resend.
 */
public class ResendPayAlertPopUp extends SBPanel implements ScreenComponent {

    private static final long serialVersionUID = -6363373392493372339L;

    /** The button sub panel. */
    protected SBPanel buttonSubPanel = null;

    /** The buttons panel. */
    protected SBPanel buttonsPanel = null;

    /** The add remove table. */
    protected SBScrollableTable3 addRemoveTable = null;

    /** The add btn. */
    protected SBI18NButton addBtn = null;

    /** The remove btn. */
    protected SBI18NButton removeBtn = null;

    /** The save btn. */
    protected SBNavButton saveBtn = null;

    /** The reset btn. */
    protected SBI18NButton resetBtn = null;

    /** The cancel btn. */
    protected SBNavButton cancelBtn = null;

    /** The main panel. */
    private SBPanel mainPanel = null;

    private String className = ResendPayAlertPopUp.class.getName();

    private static final Logger LOG = LoggerFactory.getLoggerComponent().getLogger(ResendPayAlertPopUp.class.getName());

    protected SBTextField payAlertsText = null;

    /** The original pay alert details list. */
    private AlertDetailsListTO originalPayAlertDetailsList = null;

    /** The pay alert details to. */
    private AlertDetailsTO payAlertDetailsTO = null;

    /** The title nametxt. */
    private SBTextField titleNametxt;

    /** The emailtxt. */
    private SBTextField emailtxt;

    /** The EMAIL. */
    private final String EMAIL = Internationalizer.getInstance().retrieveValue("PAY_INIemail");

    /** The SMS. */
    private final String SMS = Internationalizer.getInstance().retrieveValue("PAY_INIsms");

    /** The FAX. */
    private final String FAX = Internationalizer.getInstance().retrieveValue("PAY_INIfax");

    /** The Maximum character for title and name. */
    private static final int MAX_CHAR_TITLE_AND_NAME = 30;

    /** The Minimum character for email address. */
    private static final int MIN_CHAR_FOR_ADDRESS = 4;

    /** The Maximum character for email address. */
    private static final int MAX_CHAR_FOR_ADDRESS = 64;

    /** The Minimum character for fax or SMS number. */
    private static final int MIN_CHAR_FOR_FAX_SMS = 9;

    /** The Maximum character for fax or SMS number. */
    private static final int MAX_CHAR_FOR_FAX_SMS = 15;

    /** The Constant PAY_ALERT_ID for columns of AddRemove tables. */
    private static final String PAY_ALERT_ID = "PayAlertId";

    /** The Constant NOTIFY for columns of AddRemove tables. */
    private static final String NOTIFY = "Notify";

    /** The Constant PAY_INI_FAX. */
    private static final String PAY_INI_FAX = "PAY_INIfax";

    /** The Constant ALERT_TYPE for columns of AddRemove tables. */
    private static final String ALERT_TYPE = "AlertType";

    /** The Constant TITLE_AND_NAME for columns of AddRemove tables. */
    private static final String TITLE_AND_NAME = "TitleAndName";

    /** The Constant EMAIL_OR_NUMBER for columns of AddRemove tables. */
    private static final String EMAIL_OR_NUMBER = "EmailOrNumber";

    /** The Constant INI_CANCEL. */
    private static final String INI_CANCEL = "INIcancel";

    /** The Constant INI_WARNING. */
    private static final String INI_WARNING = "INIwarning";

    /** The Constant SAVE_RESEND_PAYALERT. */
    private static final String SAVE_RESEND_PAYALERT = "SaveResendPayAlert";

    /** The Constant REMOVE. */
    private static final String REMOVE = "Remove";

    /** The pay alert check box. */
    private SBCheckbox payAlertCheckBox;

    /** The note panel. */
    private SBPanel notePnl;

    /** Label to show note. */
    protected SBI18NLabel lblNote = null;

    /** I18N editable column label. */
    protected SBI18NEditableColLabel lblEditableCol = null;

    /** The button cancel panel. */
    private SBPanel buttonResetCancelPnl = null;

    /** The pay alert details list to. */
    AlertDetailsListTO payAlertDetailsListTO = null;

    /** The error flag. */
    private boolean errorIsSet;

    /**
     * Flag holding whether the table has changed.
     */
    protected boolean tableChanged = false;

    /**
     * The listener for the table contents.
     */
    TableModelListener tableModelListener = null;

    /**
     * The pay alert details list view.
     */
    private AlertDetailsListTO payAlertDetailsListView;

    /** The transaction crudto. */
    private TransactionCRUDTO transactionCRUDTO = null;

    /** The instruction key. */
    private Long instructionKey;

    /** The transaction id. */
    private Long transactionId;

    /** The txn version number. */
    private Long txnVersionNumber = null;

    /** The selected index. */
    private int selectedIndex;

    /**
     * Instantiates a new resend pay alert pop up.
     */
    public ResendPayAlertPopUp() {
        initialize();
    }

    /**
     * This method initializes this.
     */
    private void initialize() {
        setLayout(new GridLayout());

        // The panel tree is built only once. When initializeAndLayoutComponents calls this again,
        // it only re-adds the panel, takes a new snapshot and repopulates.
        if (mainPanel == null) {

            mainPanel = new SBPanel();
            mainPanel.setLayout(new GridBagLayout());

            FluentGridBagHelper h = new FluentGridBagHelper(mainPanel);

            h.x(0).y(0).anchorNW().fillHoriz().weightX(1.0f).weightY(0.0f).add(getSubPanel());

            h.x(0).y(1).anchorNW().fillBoth().weightX(1.0f).weightY(1.0f).add(getPayAlertsTable());

            h.x(0).y(2).anchorNW().fillHoriz().weightX(1.0f).weightY(0.0f).add(getBottomButtonsPnl());

        }
        add(mainPanel);

        // populate original pay alert details list
        originalPayAlertDetailsList = payAlertDetailsListView;

        // The snapshot is the view object itself, not a copy. Deleting rows replaces
        // payAlertDetailsListView with a new object, so reset still sees the earlier list. From
        // the constructor the view is still null, so the snapshot is null and the table starts
        // empty.
        populateTable();

        // The row number stays in the data so new rows can be numbered, but it is not shown.
        getPayAlertsTable().getSBAbstractTable3().hideColumn(PAY_ALERT_ID);
    }

    /**
     * Gets the bottom buttons pnl.
     * 
     * @return the bottom buttons pnl
     */
    protected SBPanel getBottomButtonsPnl() {
        if (this.buttonResetCancelPnl == null) {
            this.buttonResetCancelPnl = new SBPanel();
            this.buttonResetCancelPnl.setLayout(new GridBagLayout());

            FluentGridBagHelper h = new FluentGridBagHelper(this.buttonResetCancelPnl);

            h.x(0).y(0).anchorNW().fillHoriz().weightX(0.0f).weightY(0.0f).add(getSaveBtn());

            // The empty filler takes all spare width, pushing reset and cancel to the right edge.
            h.x(1).y(0).anchorNW().fillHoriz().weightX(1.0f).weightY(0.0f).add(new SBPanel());

            h.x(2).y(0).anchorNE().fillHoriz().weightX(0.0f).weightY(0.0f).add(getResetBtn());

            h.x(3).y(0).anchorNE().fillHoriz().weightX(0.0f).weightY(0.0f).add(getCancelBtn());

        }
        return this.buttonResetCancelPnl;
    }

    /**
     * 
     * This method is populate the list of payAlerts tables.
     */
    private void populateTable() {
        // Rebuilds the table from payAlertDetailsListView. Rows are renumbered 1 to n in the
        // hidden PAY_ALERT_ID column and every Notify box starts unticked, so ticks are lost on
        // each repopulation. Codes "E", "S" and "F" show as their localized labels; a null or
        // other code shows as an empty type.
        AlertDetailsTO tcTO = null;
        if (payAlertDetailsListView != null) {
            List<AlertDetailsTO> payALertsListTO = payAlertDetailsListView.getAlertDetailsList();
            List<Data> dataList = new ArrayList<Data>();
            Data data = null;
            int integer = 1;
            String alertType = null;

            for (Iterator<?> iterator = payALertsListTO.iterator(); iterator.hasNext(); integer = integer + 1) {
                data = new DataImpl();
                tcTO = (AlertDetailsTO) iterator.next();
                alertType = "";
                if (tcTO.getAlertType() != null) {
                    if ((tcTO.getAlertType()).equalsIgnoreCase("E")) {
                        alertType = Internationalizer.getInstance().retrieveValue("PAY_INIemail");
                    } else if ((tcTO.getAlertType()).equalsIgnoreCase("S")) {
                        alertType = Internationalizer.getInstance().retrieveValue("PAY_INIsms");
                    } else if ((tcTO.getAlertType()).equalsIgnoreCase("F")) {
                        alertType = Internationalizer.getInstance().retrieveValue("PAY_INIfax");
                    }
                }

                data.addValue(PAY_ALERT_ID, String.valueOf(integer));
                data.addValue(ALERT_TYPE, alertType);
                data.addValue(NOTIFY, "false");
                data.addValue(TITLE_AND_NAME,
                        (tcTO.getTitleAndName() != null) ? tcTO.getTitleAndName() : "");
                data.addValue(EMAIL_OR_NUMBER,
                        (tcTO.getEmailOrNumber() != null) ? tcTO.getEmailOrNumber() : "");

                dataList.add(data);
            }
            // tcTO still holds the last entry of the loop, so the combo renderer is built from
            // that entry.
            PayAlertsTypeComboRenderer comboRenderer =
                    new PayAlertsTypeComboRenderer(DozerMapper.map(tcTO,
                            za.co.sb.payments.to.beneficiaries.AlertDetailsTO.class));
            getPayAlertsTable().getSBAbstractTable3().setComboRendererDataProvider(comboRenderer);
            getPayAlertsTable().getSBAbstractTable3().setData(dataList);
            enableButtons(true);

            // At exactly five alerts the add button is disabled, matching the five-row limit in
            // addNewRowToTable.
            if (payALertsListTO.size() == 5) {
                addBtn.setEnabled(false);
            } else {
                addBtn.setEnabled(true);
            }
        } else {
            // With no view the table is emptied and the buttons are left as they are.
            List<Data> dataList = new ArrayList<Data>();
            getPayAlertsTable().getSBAbstractTable3().setData(dataList);
        }
    }

    /**
     * Method to rePopulate payAlert table.
     */
    private void rePopulateTableForResetting() {
        // Same rebuild as populateTable, but from the snapshot taken in initialize. The add button
        // is left to reset, and send is disabled since every Notify box is unticked again.
        AlertDetailsTO tcTO = null;
        if (originalPayAlertDetailsList != null) {
            List<AlertDetailsTO> payALertsListTO = originalPayAlertDetailsList.getAlertDetailsList();
            List<Data> dataList = new ArrayList<Data>();
            Data data = null;
            int integer = 1;
            String alertType = null;

            for (Iterator<?> iterator = payALertsListTO.iterator(); iterator.hasNext(); integer = integer + 1) {
                data = new DataImpl();
                tcTO = (AlertDetailsTO) iterator.next();
                alertType = "";
                if (tcTO.getAlertType() != null) {
                    if (tcTO.getAlertType().equalsIgnoreCase("E")) {
                        alertType = Internationalizer.getInstance().retrieveValue("PAY_INIemail");
                    } else if (tcTO.getAlertType().equalsIgnoreCase("S")) {
                        alertType = Internationalizer.getInstance().retrieveValue("PAY_INIsms");
                    } else if (tcTO.getAlertType().equalsIgnoreCase("F")) {
                        alertType = Internationalizer.getInstance().retrieveValue("PAY_INIfax");
                    }
                }

                data.addValue(PAY_ALERT_ID, String.valueOf(integer));
                data.addValue(ALERT_TYPE, alertType);
                data.addValue(NOTIFY, "false");
                data.addValue(TITLE_AND_NAME,
                        (tcTO.getTitleAndName() != null) ? tcTO.getTitleAndName() : "");
                data.addValue(EMAIL_OR_NUMBER,
                        (tcTO.getEmailOrNumber() != null) ? tcTO.getEmailOrNumber() : "");

                dataList.add(data);
            }
            PayAlertsTypeComboRenderer comboRenderer =
                    new PayAlertsTypeComboRenderer(DozerMapper.map(tcTO,
                            za.co.sb.payments.to.beneficiaries.AlertDetailsTO.class));
            getPayAlertsTable().getSBAbstractTable3().setComboRendererDataProvider(comboRenderer);
            getPayAlertsTable().getSBAbstractTable3().setData(dataList);
            enableButtons(true);

            // Disabling the saveBtn button after reset.
            this.saveBtn.setEnabled(false);

        } else {
            List<Data> dataList = new ArrayList<Data>();
            getPayAlertsTable().getSBAbstractTable3().setData(dataList);
        }
    }

    /**
     * To enable or disable buttons on delete row.
     * 
     * @param flag
     *            the flag
     */
    private void enableButtons(boolean flag) {
        // Only the remove button follows this flag; add and send are managed separately.
        removeBtn.setEnabled(flag);
    }

    /**
     * This method initializes the sub panel holding the add and remove buttons and the note.
     * 
     * @return the sub panel
     */
    public SBPanel getSubPanel() {
        if (buttonSubPanel == null) {
            buttonSubPanel = new SBPanel();
            buttonSubPanel.setLayout(new GridBagLayout());

            FluentGridBagHelper h = new FluentGridBagHelper(buttonSubPanel);

            h.x(0).y(0).anchorNW().fillNone().weightX(.15f).weightY(0.0f).insets(5, 0, 5, 0)
                    .addSimpleField("addReferenceButton", getAddBtn(), false, FillBehavior.NONE, null);

            h.x(1).y(0).anchorNW().fillNone().weightX(1.30f).weightY(0.0f).insets(5, 0, 5, 0)
                    .addSimpleField("removeReferenceButton", getRemoveBtn(), false, FillBehavior.NONE, null);

            h.x(3).y(0).anchorNW().fillNone().weightX(1.30f).weightY(0.0f).insets(5, 0, 5, 0)
                    .addSimpleField("notePnl", getNotePnl(), false, FillBehavior.NONE, null);
        }

        return buttonSubPanel;
    }

    /**
     * This method initializes notePnl.<br>
     * 
     * Panel contains the I18NEditableColumnLabel.
     * 
     * @return the note panel
     */
    public SBPanel getNotePnl() {
        if (notePnl == null) {

            notePnl = new SBPanel();
            notePnl.setLayout(new GridBagLayout());

            GridBagConstraints gcFiller =
                    new GridBagConstraints(0, 0, 1, 1, 1.0d, 0.0d, GridBagConstraints.NORTHWEST,
                            GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0);
            // The filler label takes all spare width so the note sits at the right.
            notePnl.add(new SBLabel(), gcFiller);

            GridBagConstraints gcNoteLbl =
                    new GridBagConstraints(1, 0, 1, 1, 0.0d, 0.0d, GridBagConstraints.NORTHEAST, GridBagConstraints.NONE,
                            new Insets(0, 0, 0, 0), 0, 0);
            lblNote = new SBI18NLabel("INInote");
            Font font = lblNote.getFont();
            lblNote.setFont(new Font(font.getName(), Font.BOLD, font.getSize()));
            notePnl.add(lblNote, gcNoteLbl);

            GridBagConstraints gcLblEditableCol =
                    new GridBagConstraints(2, 0, 1, 1, 0.0d, 0.0d, GridBagConstraints.NORTHWEST,
                            GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0);
            notePnl.add(getLblEditableCol(), gcLblEditableCol);
        }
        return notePnl;
    }

    /**
     * Lazy initializes LblEditableCol.
     * 
     * @return lblEditableCol
     */
    private SBI18NEditableColLabel getLblEditableCol() {
        if (lblEditableCol == null) {
            lblEditableCol = new SBI18NEditableColLabel();
        }
        return lblEditableCol;
    }

    /**
     * Gets the btn panel.
     * 
     * @return the btn panel
     */
    public SBPanel getBtnPanel() {
        if (buttonsPanel == null) {
            buttonsPanel = new SBPanel();
            buttonsPanel.setLayout(new GridBagLayout());

            FluentGridBagHelper h = new FluentGridBagHelper(buttonsPanel);

            h.x(0).y(0).anchorNW().fillNone().weightX(0.0f).weightY(0.0f).insets(5, 0, 5, 0)
                    .addSimpleField("saveButton", getSaveBtn(), false, FillBehavior.NONE, null);
            h.x(1).y(0).insets(5, 10, 5, 2).anchorNW().weightX(0.0f).weightY(0.0f)
                    .addSimpleField("reset", getResetBtn(), false, FillBehavior.NONE, null);
            h.x(2).y(0).insets(5, 15, 5, 2).anchorNE().weightX(0.0f).weightY(0.0f)
                    .addSimpleField("cancel", getCancelBtn(), false, FillBehavior.NONE, null);

        }
        return buttonsPanel;
    }

    /**
     * This method initializes addBtn.
     * 
     * @return SBI18NButton
     */
    private SBI18NButton getAddBtn() {
        if (addBtn == null) {
            addBtn = new SBI18NButton("PAY_INIaddAlertType");
            addBtn.setPreferredSize(new Dimension(80, 22));
            addBtn.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    // Earlier messages are cleared before a row is added.
                    resetMessage();
                    addNewRowToTable();
                }
            });
        }
        return addBtn;
    }

    /**
     * This method initializes removeBtn.
     * 
     * @return SBI18NButton
     */
    private SBI18NButton getRemoveBtn() {
        if (removeBtn == null) {
            removeBtn = new SBI18NButton("PAY_INIremoveMandate");
            removeBtn.setPreferredSize(new Dimension(80, 22));
            // Starts disabled; populateTable and addNewRowToTable enable it once rows exist.
            removeBtn.setEnabled(false);

            removeBtn.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    resetMessage();
                    int selectedRow = -1;
                    selectedRow = getPayAlertsTable().getSBTable3().getSelectedRow();
                    // Removal needs a selected row and a confirmation; option 0 (proceed) deletes.
                    if (selectedRow != -1) {
                        String[] options = {"INIproceed", INI_CANCEL};
                        int returnValue =
                                SBI18NDisplayDialog.showI18NOptionsDialog("PAY_WRNpayalertsremoved", INI_WARNING, JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE,
                                        options);

                        if (returnValue == 0) {
                            deleteRowFromTable();
                        }
                    } else {
                        showErrorMessage("PAY_ERRpayalertrownotselected");
                    }
                }
            });
        }
        return removeBtn;
    }

    /**
     * Method to display error message passed in iniMessage
     * 
     * @param iniMessage
     */
    public void showErrorMessage(String iniMessage) {

        LOG.logp(Level.FINE, className, "showInformationMessage", "Entering into showInformationMessage method");

        SBMessage[] message = new SBMessage[1];
        message[0] = new SBMessage(SBMessage.ERROR_MESSAGE, iniMessage);
        this.setMessage(message[0]);

        LOG.logp(Level.FINE, className, "showInformationMessage", "Exiting from showInformationMessage method");
    }

    /**
     * Gets the pay alert check box.
     * 
     * @return the payAlertCheckBox
     */
    public SBCheckbox getPayAlertCheckBox() {
        if (payAlertCheckBox == null) {
            payAlertCheckBox =
                    new SBCheckbox(Internationalizer.getInstance().retrieveValue("PAY_INIcheckBoxMsg"));
            payAlertCheckBox.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    // Ticking asks for confirmation. Proceed (0) unticks Notify on every row, and
                    // cancel (1) unticks the box again. Any other result leaves the box ticked and
                    // the rows unchanged.
                    if (payAlertCheckBox.isSelected()) {
                        String[] options = {"INIproceed", INI_CANCEL};
                        int returnValue =
                                SBI18NDisplayDialog.showI18NOptionsDialog("PAY_WRNpayalertsDisabled", INI_WARNING, JOptionPane.YES_NO_CANCEL_OPTION, JOptionPane.WARNING_MESSAGE,
                                        options);
                        if (returnValue == 0) {
                            uncheckNotifyCheckBox("false");
                        }
                        if (returnValue == 1) {
                            payAlertCheckBox.setSelected(false);
                        }

                    }
                }
            });
        }
        return payAlertCheckBox;
    }

    /**
     * Method to set every check box of the Notify column.
     * 
     * @param flag
     *            the value to set
     */
    protected void uncheckNotifyCheckBox(String flag) {
        List<Data> dataValue = new ArrayList<Data>();
        SBTableModel3 model = getPayAlertsTable().getSBAbstractTable3().getTableModel();
        // The model's own row objects are changed in place, and setData is called again so the
        // table shows the new values. flag must be "true" or "false", the strings the rest of this
        // class reads.
        dataValue = model.getData();
        for (int i = 0; i < dataValue.size(); i++) {
            dataValue.get(i).addValue(NOTIFY, flag);
        }

        getPayAlertsTable().getSBAbstractTable3().setData(dataValue);
    }

    /**
     * This method initializes saveBtn.
     * 
     * @return SBNavButton
     */
    private SBNavButton getSaveBtn() {
        if (saveBtn == null) {
            // SAVE_RESEND_PAYALERT is the action key that validateScreen and notifyAction react
            // to. The button starts disabled, and the table listener enables it while any Notify
            // box is ticked.
            saveBtn = new SBNavButton(SAVE_RESEND_PAYALERT, "INIsend");
            saveBtn.setPreferredSize(new Dimension(80, 22));
            saveBtn.setEnabled(false);

        }
        return saveBtn;
    }

    /**
     * This method initializes resetBtn.
     * 
     * @return SBI18NButton
     */
    public SBI18NButton getResetBtn() {
        if (resetBtn == null) {
            resetBtn = new SBI18NButton("INIreset");
            resetBtn.setPreferredSize(new Dimension(80, 22));
            resetBtn.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    String[] options = {"INIreset", INI_CANCEL};
                    int returnValue =
                            SBI18NDisplayDialog.showI18NOptionsDialog("gWRNreset",
                                    INI_WARNING, JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE, options);
                    // Reset runs only after confirmation (option 0), and messages are cleared
                    // first.
                    if (returnValue == 0) {
                        resetMessage();
                        reset();
                    }

                }
            });
        }
        return resetBtn;
    }

    /**
     * This method initializes cancelBtn.
     * 
     * @return SBNavButton
     */
    private SBNavButton getCancelBtn() {
        if (cancelBtn == null) {
            // Action key "Close"; validateScreen and notifyAction do nothing special for it.
            cancelBtn = new SBNavButton("Close", "INIcancel");
            cancelBtn.setPreferredSize(new Dimension(80, 22));
            cancelBtn.setEnabled(true);

        }
        return cancelBtn;
    }

    /**
     * This method initializes addRemoveTable.
     * 
     * @return SBScrollableTable3
     */
    public SBScrollableTable3 getPayAlertsTable() {
        if (addRemoveTable == null) {
            // Columns come from pay_ResendPayAlertPopupTable.xml on the context class loader; the
            // tooltip below relies on that layout.
            SBTable3 sbTable3 =
                    new SBTable3(Thread.currentThread().getContextClassLoader()
                            .getResourceAsStream("pay_ResendPayAlertPopupTable.xml")) {
                        @Override
                        public String getToolTipText(MouseEvent e) {

                            String tip = null;
                            Point p = e.getPoint();
                            int rowIndex = rowAtPoint(p);
                            int colIndex = columnAtPoint(p);
                            int realColumnIndex = convertColumnIndexToModel(colIndex);

                            // Only the email/number column gets a custom tip, and only for
                            // non-email types. The literal "SMS" gets the mobile hint and any
                            // other non-email type the fax hint; email rows get no tip.
                            if (realColumnIndex == addRemoveTable.getSBTable3().getTableModel()
                                    .getColumnDefinitionIndex(EMAIL_OR_NUMBER)) {
                                if (getValueAt(rowIndex, colIndex) != null) {

                                    // View column 1 is read as the alert type, so moving that
                                    // column changes what is compared.
                                    String alertType = (String) getValueAt(rowIndex, 1);
                                    if (alertType != null) {
                                        if (!alertType.equalsIgnoreCase(EMAIL)) {
                                            if (alertType.equalsIgnoreCase("SMS")) {
                                                tip = "No leading 0 nor + allowed in the mobile phone number";
                                            } else {
                                                tip = "No leading 0 nor + allowed in the fax number";
                                            }
                                        }
                                    }
                                }
                            } else {
                                tip = super.getToolTipText(e);
                            }
                            return tip;
                        }
                    };
            addRemoveTable = new SBScrollableTable3(sbTable3);
        }
        return addRemoveTable;
    }

    /**
     * Method to add a new row to the table.
     */
    public void addNewRowToTable() {
        getPayAlertsTable().getSBAbstractTable3();

        // Each add replaces the table's combo renderer with these three literal types;
        // getDefaultComboBoxValue requires a PayAlertsTypeComboRenderer.
        List<String> payAlertsTypeList = new ArrayList<>();
        payAlertsTypeList.add("EMAIL");
        payAlertsTypeList.add("SMS");
        payAlertsTypeList.add("FAX");

        List<Data> dataList = new ArrayList<>();
        Data oneRow;

        // setting & adding new combo box
        putComboRenderer(payAlertsTypeList);
        final String defaultComboBox = getDefaultComboBoxValue();
        final int rowCount = getPayAlertsTable().getSBTable3().getRowCount();
        // The new id follows the last row's id: after rows 1, 2 and 3 the new row gets 4. A last
        // id of "5" yields 0, and a non-numeric id makes parseInt throw.
        int alertId = 1;
        if (rowCount > 0) {
            Data rowData = getPayAlertsTable().getSBTable3().getDataForRow(rowCount - 1);
            String payAlertId = rowData.getValue(PAY_ALERT_ID);
            if ("5".equals(payAlertId)) {
                alertId = 0;
            } else {
                alertId = Integer.parseInt(payAlertId) + 1;
            }
        }

        // At most five rows. Adding the fifth (rowCount 4 before the insert) disables the add
        // button.
        if (rowCount < 5) {
            oneRow = new DataImpl();
            oneRow.addValue(PAY_ALERT_ID, String.valueOf(alertId));
            oneRow.addValue(ALERT_TYPE, defaultComboBox);
            oneRow.addValue(NOTIFY, "false");
            oneRow.addValue(TITLE_AND_NAME, "");
            oneRow.addValue(EMAIL_OR_NUMBER, "");
            dataList.add(oneRow);
            getPayAlertsTable().getSBTable3().insertData(dataList);
            enableButtons(true);
            if (rowCount == 4) {
                addBtn.setEnabled(false);
            }
            // Disabling the saveBtn button after new row added.
            this.saveBtn.setEnabled(false);
        }

    }


    /**
     * Sets a combo renderer offering the given alert types on the table.
     * 
     * @param payAlertsTypeList
     *            the alert types to offer
     */
    private void putComboRenderer(List<String> payAlertsTypeList) {
        SBAbstractTable3 payAlertsTable = getPayAlertsTable().getSBAbstractTable3();
        PayAlertsTypeComboRenderer payAlertsTypeComboDataProvider = new PayAlertsTypeComboRenderer(payAlertsTypeList);
        payAlertsTable.setComboRendererDataProvider(payAlertsTypeComboDataProvider);
    }

    /**
     * Gets the default alert type for a new row, preferring EMAIL when it is offered.
     * 
     * @return the default combo box value
     */
    private String getDefaultComboBoxValue() {
        SBAbstractTable3 payAlertsTable = getPayAlertsTable().getSBAbstractTable3();

        // Row 0 is only used to ask the provider for its options. The first option is the fallback
        // and "EMAIL" wins when offered; a null or empty option list gives "". Any other provider
        // type is an illegal state.
        if (payAlertsTable.getComboRendererDataProvider() instanceof PayAlertsTypeComboRenderer) {
            List<ValueDisplayTextTO> valueDisplayList =
                    payAlertsTable.getComboRendererDataProvider().get(0, ALERT_TYPE, null, payAlertsTable);
            String defaultComboValue = "";
            if (valueDisplayList != null && !valueDisplayList.isEmpty()) {

                defaultComboValue = valueDisplayList.get(0).getDisplayText();
                for (ValueDisplayTextTO valueDisplayTextTO : valueDisplayList) {
                    if ("EMAIL".equals(valueDisplayTextTO.getDisplayText())) {
                        defaultComboValue = "EMAIL";
                        break;
                    }
                }
            }
            return defaultComboValue;
        } else {
            throw new IllegalStateException(
                    "PayAlertsTypeComboRenderer was expected. Current type: "
                            + ((Object) payAlertsTable.getComboRendererDataProvider()).getClass().getName());
        }
    }

    /**
     * 
     * This method is to delete the payAlert row from the table.
     */
    public void deleteRowFromTable() {
        // After the selected rows are removed, the view is rebuilt from all remaining rows and the
        // table repopulated, so rows are renumbered and every Notify box is unticked.
        if (getPayAlertsTable().getSBTable3().getRowCount() > 0) {
            getPayAlertsTable().getSBTable3().removeSelectedRows();
            // To update the pay alert details list view with the deleted row.
            setPayAlertDetailsListView(saveResendPayAlertDetailsList(REMOVE));
            populateTable();
        }
        int rowCount = getPayAlertsTable().getSBTable3().getRowCount();
        // With no rows left there is nothing to remove; below five rows adding is possible again.
        if (rowCount == 0) {
            enableButtons(false);
        }
        if (rowCount < 5) {
            addBtn.setEnabled(true);
        }
        // Disabling the saveBtn button after deleting the row.
        this.saveBtn.setEnabled(false);

    }

    /**
     * This method initializes titleNametxt.
     * 
     * @return SBTextField
     */
    public SBTextField getTitleNametxt() {
        if (titleNametxt == null) {
            titleNametxt = new SBTextField("TitleName");
            // All four size hints are fixed at 200 by 22 so no layout can stretch or shrink the
            // field.
            titleNametxt.setPreferredSize(new Dimension(200, 22));
            titleNametxt.setSize(new Dimension(200, 22));
            titleNametxt.setMinimumSize(new Dimension(200, 22));
            titleNametxt.setMaximumSize(new Dimension(200, 22));
        }
        return titleNametxt;
    }

    /**
     * This method initializes emailtxt.
     * 
     * @return SBTextField
     */
    public SBTextField getEmailIdtxt() {
        if (emailtxt == null) {
            emailtxt = new SBTextField("EmailId");
            emailtxt.setPreferredSize(new Dimension(200, 22));
            emailtxt.setSize(new Dimension(200, 22));
            emailtxt.setMinimumSize(new Dimension(200, 22));
            emailtxt.setMaximumSize(new Dimension(200, 22));
        }
        return emailtxt;
    }

    /**
     * Initializing screen.
     */
    public void initializeAndLayoutComponents() {
        initialize();
    }

    /**
     * No initialization data is fetched.
     */
    @Override
    public Object fetchInitializationData() {
        return null;
    }

    /**
     * Disables the save button and registers the table listener.
     */
    public void setInitializationDataOnScreen(Object data) {
        // Must run after the constructor, which builds saveBtn and addRemoveTable. Send stays
        // disabled until a Notify box is ticked.
        saveBtn.setEnabled(false);

        // Table listener
        tableModelListener = new TableModelListener() {

            @Override
            public void tableChanged(TableModelEvent e) {
                // Any model change marks the table as changed, which makes notifyAction warn
                // before sending.
                tableChanged = true;
                // Counter of checked Notify checkBoxes, if any is checked then enable saveBtn button
                int notifySelected = 0;

                // Get the current selected index
                selectedIndex = addRemoveTable.getSBTable3().getSelectedRow();
                int rowCount = addRemoveTable.getSBTable3().getTableModel().getRowCount();
                // Check if anyone of the Notify checkBoxes is checked
                for (int i = 0; i < rowCount; i++) {
                    String isRowSelected =
                            (String) addRemoveTable.getSBTable3().getTableModel().getValueAt(i, NOTIFY);
                    if ("true".equals(isRowSelected)) {
                        notifySelected++;
                    }
                }
                // If notify check Box is checked
                if (notifySelected > 0) {
                    // Enable save Button
                    getSaveBtn().setEnabled(true);
                } else {
                    // Disable save Button
                    getSaveBtn().setEnabled(false);
                }
                // Check for duplicate values once the table change has been processed.
                SwingUtilities.invokeLater(new Runnable() {
                    @Override
                    public void run() {
                        // Deferred so that the row removal and data reset happen after the model
                        // has finished notifying listeners of the current change, not inside that
                        // notification. selectedIndex, read in the listener, is the row removed on
                        // a duplicate when it holds the duplicated address.
                        checkForDuplicateValues();
                    }
                });
            }
        };
        addRemoveTable.getSBTable3().getModel().addTableModelListener(tableModelListener);
    }

    /**
     * Method to check for Duplicate values in the table.
     */

    private void checkForDuplicateValues() {

        // Runs after each table edit. On a duplicate it shows only the first message and removes
        // the row that was selected when the edit fired if it holds the duplicated address, else
        // the first row found to repeat an earlier one. It then rebuilds the view from all
        // remaining rows and repopulates, which also unticks every Notify box.
        List<SBMessage> errorMessages = new ArrayList<>();
        List<Data> dataValue = new ArrayList<>();
        SBTableModel3 model = getPayAlertsTable().getSBAbstractTable3().getTableModel();
        dataValue = model.getData();
        List<String> addressOrNumberList = new ArrayList<>();
        String addressOrNumber;
        String alertType;
        int duplicateRow = -1;
        for (int i = 0; i < dataValue.size(); i++) {

            addressOrNumber = dataValue.get(i).getValue(EMAIL_OR_NUMBER);
            alertType = dataValue.get(i).getValue(ALERT_TYPE);
            // errorIsSet still holds whatever the last validateScreen row left. While it is true,
            // no row here is checked and every address is only recorded.
            if (addressOrNumber != null && !addressOrNumber.isEmpty() && !errorIsSet) {
                errorMessages = checkForDuplicates(addressOrNumberList, errorMessages, addressOrNumber, alertType);
                if (duplicateRow == -1 && !errorMessages.isEmpty()) {
                    duplicateRow = i;
                }
            } else {
                addressOrNumberList.add(addressOrNumber);
            }

        }

        if (!errorMessages.isEmpty()) {
            SBI18NDisplayDialog.showI18NErrorDialog(this, errorMessages.get(0).getMessageCode(),
                    "INIerror");
            resetMessage();
            int selectedRow = selectedIndex >= 0 && selectedIndex < dataValue.size()
                    ? getPayAlertsTable().getSBTable3().convertRowIndexToModel(selectedIndex) : -1;
            model.removeRow(selectedRow >= 0 && dataValue.get(duplicateRow).getValue(EMAIL_OR_NUMBER)
                    .equalsIgnoreCase(dataValue.get(selectedRow).getValue(EMAIL_OR_NUMBER)) ? selectedRow : duplicateRow);
            // To update the pay alert details list view with the deleted row.
            setPayAlertDetailsListView(saveResendPayAlertDetailsList(REMOVE));
            populateTable();
        }

    }

    /**
     * Method to warn the user on sending when the pay alerts were modified.
     */
    public void notifyAction(String actionKey) {
        // Only a send after the table was changed gets this warning. The glasspane is lifted while
        // the dialog is shown and put back afterwards.
        if (actionKey.equalsIgnoreCase(SAVE_RESEND_PAYALERT) && tableChanged) {
            FlowFactory.getInstance().getFlowController().deactivateGlasspane();
            SBI18NDisplayDialog.showI18NOptionsDialog("PAY_WRNpayalertsModifiedPayments",
                    INI_WARNING, JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE, new String[] {"INIok"});
            FlowFactory.getInstance().getFlowController().activateGlasspane();
        }
    }

    /**
     * Reset the table data to original data.
     */
    public void reset() {
        rePopulateTableForResetting();
        // With no snapshot the table is empty, so only adding is possible.
        if (this.originalPayAlertDetailsList == null) {
            this.addBtn.setEnabled(true);
            enableButtons(false);
        }
        // Overrides the add state set above: five snapshot rows disable it, anything else enables
        // it. The remove button stays enabled whenever a snapshot exists, even an empty one.
        if ((this.originalPayAlertDetailsList != null) && (this.originalPayAlertDetailsList.getAlertDetailsList() != null)
                && (this.originalPayAlertDetailsList.getAlertDetailsList().size() == 5)) {
            this.addBtn.setEnabled(false);
        } else {
            this.addBtn.setEnabled(true);
        }
    }

    /**
     * Validate screen for Pay alert details.
     */
    public boolean validateScreen(String action) {
        resetMessage();
        // Only the send action is validated; any other action passes without checks.
        if (action.equalsIgnoreCase(SAVE_RESEND_PAYALERT)) {
            List<SBMessage> errorMessages = new ArrayList<>();
            List<Data> dataValue = new ArrayList<>();
            SBTableModel3 model = getPayAlertsTable().getSBAbstractTable3().getTableModel();
            dataValue = model.getData();
            String addressOrNumber;
            String alertType;
            String notify;
            String titleAndName;
            // Condition to check the data present in table.
            List<String> addressOrNumberList = new ArrayList<>();
            for (int i = 0; i < dataValue.size(); i++) {
                alertType = dataValue.get(i).getValue(ALERT_TYPE);
                notify = dataValue.get(i).getValue(NOTIFY);
                titleAndName = dataValue.get(i).getValue(TITLE_AND_NAME);
                addressOrNumber = dataValue.get(i).getValue(EMAIL_OR_NUMBER);
                // Cleared for each row. The validators set it on an email length error or when the
                // entry fits the other alert type, and the duplicate check below then skips this
                // row.
                errorIsSet = false;
                // Row position, 1-based, used in messages; it is not read from the hidden
                // PAY_ALERT_ID column.
                String alertId = String.valueOf(i + 1);
                // The mandatory checks apply only to rows ticked for resend.
                if ("true".equalsIgnoreCase(notify)) {
                    if (alertType == null || alertType.isEmpty()) {
                        String[] params =
                                {alertId, Internationalizer.getInstance().retrieveValue("PAY_INIalertType")};
                        errorMessages.add(new SBMessage(SBMessage.ERROR_MESSAGE, "PAY_ERRmandatoryColumn",
                                params));
                    }

                    if (addressOrNumber == null || addressOrNumber.isEmpty()) {
                        errorMessages.add(new SBMessage(SBMessage.ERROR_MESSAGE,
                                "PAY_WRNaddemailcellphonenumber"));
                    }
                    if (titleAndName == null || titleAndName.isEmpty()) {
                        String[] params =
                                {alertId, Internationalizer.getInstance().retrieveValue("PAY_INItitleAndName")};
                        errorMessages.add(new SBMessage(SBMessage.ERROR_MESSAGE,
                                "PAY_ERRnopayalerttitleandname", params));
                    }
                }

                // Conditions to validate the data present in table according to the mentioned
                // condition.
                if (alertType != null) {
                    // Types are matched case-insensitively against the localized labels; a type
                    // matching none of them skips the format checks.
                    if (alertType.equalsIgnoreCase(EMAIL) && addressOrNumber != null && !addressOrNumber.isEmpty()) {
                        errorMessages = validateEmail(errorMessages, addressOrNumber, alertType, alertId);
                    } else {
                        if ((alertType.equalsIgnoreCase(SMS) || alertType.equalsIgnoreCase(FAX)) && addressOrNumber != null
                                && !addressOrNumber.isEmpty()) {
                            errorMessages = validateMobileOrFaxNumber(errorMessages, addressOrNumber, alertType, alertId);
                        }
                    }
                }

                // Assumes TITLE_AND_NAME is never null; rows built by this class always store at
                // least an empty string. 30 characters pass, 31 fail.
                if (titleAndName.length() > MAX_CHAR_TITLE_AND_NAME) {
                    errorMessages.add(new SBMessage(SBMessage.ERROR_MESSAGE,
                            "PAY_ERRincorrecttitlenamelength", new String[] {alertId}));
                }

                // Every row puts exactly one entry into addressOrNumberList, either here or inside
                // checkForDuplicates, which keeps the reported row numbers aligned with table
                // rows.
                if (addressOrNumber != null && !addressOrNumber.isEmpty() && !errorIsSet) {
                    errorMessages = checkForDuplicates(addressOrNumberList, errorMessages, addressOrNumber, alertType);
                } else {
                    addressOrNumberList.add(addressOrNumber);
                }
            }
            if (!errorMessages.isEmpty()) {
                setMessages(errorMessages);
                return false;
            } else {
                // Sending needs an error-free table and a confirmed charge notice; only option 0
                // (proceed) returns true.
                String[] options = {"PAY_INIproceed", INI_CANCEL};
                int returnValue =
                        SBI18NDisplayDialog.showI18NOptionsDialog("PAY_INIpayalertChargesConfirmation",
                                "PAY_INIchargesConfirmation", JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE, options);
                if (returnValue != 0) {
                    return false;
                } else {
                    return true;
                }

            }
        }
        return true;
    }

    /**
     * Validate email.
     * 
     * @param errorMessages
     *            the error messages
     * @param addressOrNumber
     *            the address or number
     * @param alertType
     *            the alert type
     * @param alertId
     *            the alert id
     * @return the list
     */
    private List<SBMessage> validateEmail(List<SBMessage> errorMessages, String addressOrNumber, String alertType,
            String alertId) {
        boolean isValidNumber;
        int validEmail;
        // isValidEmailAddress returns 0 for a valid address; any other value is treated as
        // invalid.
        validEmail = RegExpressions.isValidEmailAddress(addressOrNumber);

        // Length must be 4 to 64 inclusive. "a@b" (3 characters) fails here and sets errorIsSet,
        // so the row skips the duplicate check.
        if (!(addressOrNumber.length() >= MIN_CHAR_FOR_ADDRESS && addressOrNumber.length() <= MAX_CHAR_FOR_ADDRESS)
                && addressOrNumber != null && !addressOrNumber.isEmpty()) {
            errorMessages.add(new SBMessage(SBMessage.ERROR_MESSAGE,
                    "PAY_ERRincorrectemailaddresslength", new String[] {alertId}));
            errorIsSet = true;
        } else if (validEmail != 0) {
            // An invalid email that passes as a phone number gets the type-mismatch message and is
            // kept out of the duplicate check. Other invalid addresses still take part in it.
            isValidNumber = RegExpressions.isValidPhoneNumber(addressOrNumber);
            if (isValidNumber) {
                errorMessages.add(new SBMessage(SBMessage.ERROR_MESSAGE,
                        "PAY_ERRincorrectpayalerttitleandname",
                        new String[] {alertId, alertType}));
                errorIsSet = true;

            } else {
                errorMessages.add(new SBMessage(SBMessage.ERROR_MESSAGE,
                        "PAY_ERRInvalidEmailaddressforPayalerts", new String[] {alertId}));
            }
        }
        return errorMessages;
    }

    /**
     * Validate mobile or fax number.
     * 
     * @param errorMessages
     *            the error messages
     * @param addressOrNumber
     *            the address or number
     * @param alertType
     *            the alert type
     * @param alertId
     *            the alert id
     * @return the list
     */
    private List<SBMessage> validateMobileOrFaxNumber(List<SBMessage> errorMessages, String addressOrNumber,
            String alertType, String alertId) {
        boolean isValidNumber;
        int validEmail;
        isValidNumber = RegExpressions.isValidPhoneNumber(addressOrNumber);

        // Length must be 9 to 15 inclusive: 8 digits fail, 9 pass. A length error does not set
        // errorIsSet, so the entry is still checked for duplicates.
        if (!(addressOrNumber.length() >= MIN_CHAR_FOR_FAX_SMS && addressOrNumber.length() <= MAX_CHAR_FOR_FAX_SMS)
                && addressOrNumber != null && !addressOrNumber.isEmpty()) {
            errorMessages.add(new SBMessage(SBMessage.ERROR_MESSAGE, "PAY_ERRmobilephonenumber",
                    new String[] {alertId}));
        } else if (!isValidNumber) {
            // An invalid number that passes as an email address gets the type-mismatch message and
            // is kept out of the duplicate check. Otherwise the SMS and fax cases share one
            // message code and differ only in the type label passed first.
            validEmail = RegExpressions.isValidEmailAddress(addressOrNumber);
            if (validEmail == 0) {
                errorMessages.add(new SBMessage(SBMessage.ERROR_MESSAGE,
                        "PAY_ERRincorrectpayalerttitleandname",
                        new String[] {alertId, alertType}));
                errorIsSet = true;
            } else if (alertType.equalsIgnoreCase(SMS)) {
                errorMessages.add(
                        new SBMessage(SBMessage.ERROR_MESSAGE, "PAY_ERRInvalidmobilePhonenumber",
                                new String[] {Internationalizer.getInstance().retrieveValue("PAY_INImoble"), alertId}));
            } else {
                errorMessages.add(new SBMessage(SBMessage.ERROR_MESSAGE,
                        "PAY_ERRInvalidmobilePhonenumber",
                        new String[] {Internationalizer.getInstance().retrieveValue("PAY_INIfax").toLowerCase(), alertId}));
            }
        }
        return errorMessages;
    }

    /**
     * Check for duplicates.
     * 
     * @param addressOrNumberList
     *            the address or number list
     * @param errorMessage
     *            the error message
     * @param addressOrNumber
     *            the address or number
     * @param alertType
     *            the alert type
     * @return the list
     */
    public List<SBMessage> checkForDuplicates(List<String> addressOrNumberList, List<SBMessage> errorMessage,
            String addressOrNumber, String alertType) {

        if (addressOrNumberList.size() < 1) {
            addressOrNumberList.add(addressOrNumber);
            return errorMessage;
        } else if (addressOrNumberList.size() >= 1) {
            for (int j = 0; j < addressOrNumberList.size(); j++) {
                if (addressOrNumber.equalsIgnoreCase(addressOrNumberList.get(j))) {
                    if (alertType.equalsIgnoreCase(EMAIL)) {
                        errorMessage.add(new SBMessage(SBMessage.ERROR_MESSAGE,
                                "PAY_ERRpayalertduplicatedemail",
                                new String[] {addressOrNumber, String.valueOf((j + 1))}));
                    } else if (alertType.equalsIgnoreCase(SMS)) {
                        errorMessage.add(new SBMessage(SBMessage.ERROR_MESSAGE,
                                "PAY_ERRpayalertduplicatedmobilenumber",
                                new String[] {Internationalizer.getInstance().retrieveValue("PAY_INImoble"), addressOrNumber,
                                String.valueOf((j + 1))}));
                    } else {
                        errorMessage.add(new SBMessage(SBMessage.ERROR_MESSAGE,
                                "PAY_ERRpayalertduplicatedfaxnumber",
                                new String[] {Internationalizer.getInstance().retrieveValue("PAY_INIfax").toLowerCase(),
                                addressOrNumber, String.valueOf((j + 1))}));
                    }
                    break;
                }
            }
            addressOrNumberList.add(addressOrNumber);
        }
        return errorMessage;
    }

    /**
     * Save resend pay alert details list.
     * 
     * @param action
     *            the action
     * @return the AlertDetailsListTO
     */
    public AlertDetailsListTO saveResendPayAlertDetailsList(String action) {
        // Converts table rows back into transfer objects. Display labels become "E", "S" or "F",
        // and Notify "true" or "false" becomes "Y" or "N". A label matching none of EMAIL, SMS or
        // FAX, or any other Notify value, leaves that field unset.
        List<Data> dataValue = new ArrayList<Data>();
        SBTableModel3 model = getPayAlertsTable().getSBAbstractTable3().getTableModel();
        dataValue = model.getData();
        AlertDetailsTO alertDetailsTO;
        AlertDetailsListTO payAlertDetailsListTO = new AlertDetailsListTO();
        for (int i = 0; i < dataValue.size(); i++) {
            alertDetailsTO = new AlertDetailsTO();
            if ((dataValue.get(i).getValue(ALERT_TYPE) != null)) {
                if (dataValue.get(i).getValue(ALERT_TYPE).toString().equalsIgnoreCase(EMAIL)) {
                    alertDetailsTO.setAlertType("E");
                } else if (dataValue.get(i).getValue(ALERT_TYPE).toString().equalsIgnoreCase(SMS)) {
                    alertDetailsTO.setAlertType("S");
                } else if (dataValue.get(i).getValue(ALERT_TYPE).toString().equalsIgnoreCase(FAX)) {
                    alertDetailsTO.setAlertType("F");
                }
            }

            if ((dataValue.get(i).getValue(NOTIFY) != null)) {
                if (dataValue.get(i).getValue(NOTIFY).toString().equalsIgnoreCase("true")) {
                    alertDetailsTO.setNotify("Y");
                } else if (dataValue.get(i).getValue(NOTIFY).toString().equalsIgnoreCase("false")) {
                    alertDetailsTO.setNotify("N");
                }
            }

            if ((dataValue.get(i).getValue(TITLE_AND_NAME) != null)) {
                alertDetailsTO.setTitleAndName(dataValue.get(i).getValue(TITLE_AND_NAME));
            }

            if ((dataValue.get(i).getValue(EMAIL_OR_NUMBER) != null)) {
                alertDetailsTO.setEmailOrNumber(dataValue.get(i).getValue(EMAIL_OR_NUMBER));
            }

            // Filtering the details to be saved based on user action
            if (REMOVE.equals(action)) {
                // REMOVE keeps every row, so the view can be rebuilt after a deletion. Any other
                // action, such as "Save" from getCRUDTO, keeps only rows marked for notification.
                payAlertDetailsListTO.addPayAlertDetails(alertDetailsTO);
            } else if ("Y".equals(alertDetailsTO.getNotify())) {
                payAlertDetailsListTO.addPayAlertDetails(alertDetailsTO);
            }

        }
        return payAlertDetailsListTO;
    }

    /**
     * Sets the pay alert details list view.
     * 
     * @param payAlertDetailsListView
     *            the new pay alert details list view
     */
    public void setPayAlertDetailsListView(AlertDetailsListTO payAlertDetailsListView) {
        this.payAlertDetailsListView = payAlertDetailsListView;
    }

    /**
     * Gets the pay alert details list view.
     * 
     * @return the pay alert details list view
     */
    public AlertDetailsListTO getPayAlertDetailsListView() {
        return payAlertDetailsListView;
    }

    /**
     * @return the transactionCRUDTO
     */
    public TransactionCRUDTO getTransactionCRUDTO() {
        return transactionCRUDTO;
    }

    /**
     * @param transactionCrudTO
     *            the transactionCRUDTO to set
     */
    public void setTransactionCRUDTO(TransactionCRUDTO transactionCrudTO) {
        transactionCRUDTO = transactionCrudTO;
    }

    /**
     * Builds the CRUDTO with the pay alerts selected for notification.
     */
    @Override
    public AbstractCRUDTO getCRUDTO() {

        // Keys and version are passed as set through the setters, null included; the list holds
        // only rows with Notify ticked.
        TransactionAlertCRUDTO transAlertCrudTo = new TransactionAlertCRUDTO();
        transAlertCrudTo.setInstructionKey(this.instructionKey);
        transAlertCrudTo.setTransactionId(this.transactionId);
        transAlertCrudTo.setTxnVersionNumber(this.txnVersionNumber);
        transAlertCrudTo.setAlertDetailsListTO(saveResendPayAlertDetailsList("Save"));

        return transAlertCrudTo;
    }

    /**
     * Gets the instruction key.
     * 
     * @return the instructionKey
     */
    public Long getInstructionKey() {
        return instructionKey;
    }

    /**
     * Sets the instruction key.
     * 
     * @param instructionKey
     *            the instructionKey to set
     */
    public void setInstructionKey(Long instructionKey) {
        this.instructionKey = instructionKey;
    }

    /**
     * Gets the transaction id.
     * 
     * @return the transactionId
     */
    public Long getTransactionId() {
        return transactionId;
    }

    /**
     * Sets the transaction id.
     * 
     * @param transactionId
     *            the transactionId to set
     */
    public void setTransactionId(Long transactionId) {
        this.transactionId = transactionId;
    }

    /**
     * Gets the txn version number.
     * 
     * @return the txnVersionNumber
     */
    public Long getTxnVersionNumber() {
        return txnVersionNumber;
    }

    /**
     * Sets the txn version number.
     * 
     * @param txnVersionNumber
     *            the txnVersionNumber to set
     */
    public void setTxnVersionNumber(Long txnVersionNumber) {
        this.txnVersionNumber = txnVersionNumber;
    }

}
