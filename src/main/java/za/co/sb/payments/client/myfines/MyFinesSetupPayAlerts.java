/*
 * Shows an editable table of up to five pay alert rows (alert type, notify flag, title and name,
 * email or number), with add and remove buttons above it. populateAlertDetailsTO reads rows into
 * an AlertDetailsListTO, turning display values into single-letter codes. displayPayAlertDetails
 * does the reverse to load the table. validatePayAlertsTable takes a fresh snapshot of the table
 * and checks each row in order. Its checks share instance flags, so a missing title, a missing
 * address, an invalid email and an invalid number are each reported at most once per run. One cell
 * editor serves the whole EmailOrNumber column, and its length limit is switched to match the row
 * being edited.
 */
package za.co.sb.payments.client.myfines;

import java.awt.Dimension;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.DefaultCellEditor;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import za.co.sb.core.client.components.button.SBNavButton;
import za.co.sb.core.client.components.containers.FluentGridBagHelper;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.field.FillBehavior;
import za.co.sb.core.client.components.navigation.SBMessage;
import za.co.sb.core.client.components.navigation.ScreenComponent;
import za.co.sb.core.client.components.table.EditableCellController;
import za.co.sb.core.client.components.table.SBAbstractTable3;
import za.co.sb.core.client.components.table.SBScrollableTable3;
import za.co.sb.core.client.components.table.SBTable3;
import za.co.sb.core.client.components.textfield.SBTextField;
import za.co.sb.core.client.internationalizer.Internationalizer;
import za.co.sb.core.client.utils.regex.RegExpressions;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.datamodel.DataImpl;
import za.co.sb.core.to.TransferObjectUtil;
import za.co.sb.payments.client.biller.ebpp.view.PayAlertsTypeComboRenderer;
import za.co.sb.payments.myfines.to.AlertDetailsListTO;
import za.co.sb.payments.myfines.to.AlertDetailsTO;

public class MyFinesSetupPayAlerts extends SBPanel implements ScreenComponent {

    /**
     * Built once by initialize and holds the button row above the table.
     */
    private SBPanel mainPanel = null;

    /**
     * Created lazily by getPayAlertsTable; the tooltip and selection listeners read this field
     * directly, which works because they only fire after it is assigned.
     */
    protected SBScrollableTable3 payAlertsTable = null;

    /**
     * Used directly (not through the getter) by addNewRowToPayAlertsTable,
     * deleteRowFromPayAlertsTable and reset; the constructor builds it through getSubPanel first.
     */
    protected SBNavButton addBtn = null;

    protected SBNavButton removeBtn = null;

    protected SBPanel buttonSubPanel = null;

    /**
     * Scratch list used by displayTableValuesOnRemove to carry rows through a clear and reload.
     */
    AlertDetailsListTO newAlertDetailsListTO = new AlertDetailsListTO();

    /**
     * A single text-field editor shared by every row of the EmailOrNumber column, so its max
     * length is global and is changed per row by updateBenefRefMaxLength.
     */
    private DefaultCellEditor benefRefCellEditor = new DefaultCellEditor(new SBTextField());

    /**
     * Filled by each validatePayAlertsTable call and handed out by getAlertDetails.
     */
    AlertDetailsListTO alertDetailsListTO = new AlertDetailsListTO();

    /**
     * Set once a title error (blank or too long) has been added, so later rows in the same
     * validation run add no further title error; reset at the start of each run.
     */
    private boolean titleFlag = false;

    /**
     * Set once a missing email or number error has been added for a notifying row.
     */
    private boolean addrOrNumberFlag = false;

    /**
     * Set once a fax or SMS number format error has been added; later fax and SMS rows are then
     * not format-checked.
     */
    private boolean addrOrNumberFlagFax = false;

    /**
     * Set once an email format error has been added; later email rows are then not format-checked.
     */
    private boolean addrOrNumberFlagEmail = false;

    /**
     * Per-row flag, cleared at the start of validatePayAlertFields; when a format check sets it,
     * that row's value skips the duplicate check.
     */
    private boolean errorIsSet;
    /**
     * A title longer than this (e.g. 31 characters) is rejected; exactly 30 is allowed.
     */
    private static final int MAX_CHAR_FOR_TITLE = 30;

    /**
     * An email address must be 10 to 64 characters inclusive to pass the length check.
     */
    private static final int MIN_CHAR_FOR_ADDRESS = 10;

    /**
     * Also used as the editor length limit for email rows.
     */
    private static final int MAX_CHAR_FOR_ADDRESS = 64;

    /**
     * Fax and SMS numbers must be 9 to 15 characters inclusive.
     */
    private static final int MIN_CHAR_FOR_FAX_SMS = 9;

    /**
     * Also used as the editor length limit and the trim length for non-email rows.
     */
    private static final int MAX_CHAR_FOR_FAX_SMS = 15;

    // ========================================
    // Public Access
    // ========================================

    /**
     * Constructor.
     */
    public MyFinesSetupPayAlerts() {
        super();
        // The layout is built here, so addBtn and removeBtn exist before any handler or public
        // method uses the fields.
        initialize();
    }

    /**
     * These screen callbacks do nothing; the table gets its content through displayPayAlertDetails
     * instead.
     */
    public void initializeAndLayoutComponents() {
    }

    @Override
    public Object fetchInitializationData() {
        return null;
    }

    public void setInitializationDataOnScreen(Object dataFromFetch) {
    }

    public void notifyAction(String actionKey) {
    }

    // ========================================
    // Helper Methods
    // ========================================

    /**
     * Method which will initialize this panel
     */
    private void initialize() {

        // With mainPanel as the only child, a default GridLayout makes it fill the whole panel.
        this.setLayout(new GridLayout());
        if (mainPanel == null) {
            mainPanel = new SBPanel();
            mainPanel.setLayout(new GridBagLayout());
            final FluentGridBagHelper helper = new FluentGridBagHelper(mainPanel);
            // The button row at y=1 does not stretch. The table at y=2 fills both ways and keeps a
            // 100-pixel bottom inset.
            helper.x(0).y(1).anchorNW().fillNone().weightX(1).weightY(0).add(getSubPanel());
            helper.x(0).y(2).anchorNW().fillBoth().weightX(0.6f).weightY(0.3f).insets(0, 0, 100, 0).add(getPayAlertsTable());

        }
        this.add(mainPanel);

    }

    public SBPanel getSubPanel() {

        // Built once. The add cell gets weight 0.15 and the remove cell 1.3, so most spare width
        // goes to the second cell.
        if (buttonSubPanel == null) {
            buttonSubPanel = new SBPanel();
            buttonSubPanel.setLayout(new GridBagLayout());
            final FluentGridBagHelper helper = new FluentGridBagHelper(buttonSubPanel);
            helper.x(0).y(0).anchorNW().fillHoriz().weightX(0.15F).weightY(0).insets(5, 0, 5, 0).addSimpleField("addReferenceButton", getAddBtn(), false,
                    FillBehavior.HORIZONTAL, null);
            helper.x(1).y(0).anchorNW().fillHoriz().weightX(1.3F).weightY(0).insets(5, 0, 5, 0).addSimpleField("removeReferenceButton", getRemoveBtn(),
                    false, FillBehavior.HORIZONTAL, null);

        }

        return buttonSubPanel;
    }

    /***************************************************************************
     * This method creates the add button, which resets the messages and adds a
     * new row to the table when pressed.
     */
    public SBNavButton getAddBtn() {
        if (addBtn == null) {

            addBtn = new SBNavButton("AddPayAlert", "PAY_INIaddAlertType");
            // Preferred, minimum and maximum sizes are all 100x22, so the layout cannot resize the
            // button.
            addBtn.setPreferredSize(new Dimension(100, 22));
            addBtn.setMinimumSize(new Dimension(100, 22));
            addBtn.setMaximumSize(new Dimension(100, 22));
            addBtn.addActionListener(new ActionListener() {

                @Override
                public void actionPerformed(ActionEvent actionEvnt) {
                    // Messages are cleared before the row is added, so earlier validation errors
                    // do not stay on screen.
                    resetMessage();
                    addNewRowToPayAlertsTable();
                }
            });
        }
        return addBtn;
    }

    public SBNavButton getRemoveBtn() {
        if (removeBtn == null) {
            removeBtn = new SBNavButton("RemovePayAlert", "PAY_INIremoveMandate");
            removeBtn.setPreferredSize(new Dimension(100, 22));
            removeBtn.setMinimumSize(new Dimension(100, 22));
            removeBtn.setMaximumSize(new Dimension(100, 22));
            // Starts disabled. It is enabled when a row is selected or after a row is added.
            removeBtn.setEnabled(false);
        }
        return removeBtn;
    }

    public SBScrollableTable3 getPayAlertsTable() {
        if (payAlertsTable == null) {
            // Column definitions are loaded from a classpath XML resource through the thread's
            // context class loader.
            SBTable3 table = new SBTable3(Thread.currentThread().getContextClassLoader().getResourceAsStream("pay_PayAlertsTableDocuments.xml")) {

                // Override the getToolTipText method
                @Override
                public String getToolTipText(MouseEvent mouseEvnt) {

                    String tip = null;

                    // Get Point
                    Point mouseEvntPnt = mouseEvnt.getPoint();

                    // Get Row & Column Indexes
                    int rowIndex = rowAtPoint(mouseEvntPnt);
                    int colIndex = columnAtPoint(mouseEvntPnt);

                    // Get The Real Column Index Using The
                    // TableColumn Object
                    int realColumnIndex = convertColumnIndexToModel(colIndex);

                    // Handle For Email Or Number Column
                    if (realColumnIndex == payAlertsTable.getSBTable3().getTableModel().getColumnDefinitionIndex("EmailOrNumber")) {

                        // Get Values & Assign Appropriate Tip

                        if (getValueAt(rowIndex, colIndex) != null) {
                            // Reads the alert type from view column 1 and compares it
                            // case-insensitively against the literal type names.
                            String alertType = ((String) getValueAt(rowIndex, 1));
                            if (alertType != null && !alertType.equalsIgnoreCase("EMAIL")) {
                                if (alertType.equalsIgnoreCase("SMS")) {
                                    tip = "No leading 0 nor + allowed in the mobile phone number";
                                } else {
                                    tip = "No leading 0 nor + allowed in the fax number";
                                }
                            }

                        }

                        // Handle For Non-Tip Column
                    } else {

                        // Return The Normal ToolTip
                        tip = super.getToolTipText(mouseEvnt);
                    }

                    // Return Tip/ToolTip Message
                    return tip;
                }
            };

            // The remove button is enabled only while at least one row is selected.
            table.getSelectionModel().addListSelectionListener(new ListSelectionListener() {

                @Override
                public void valueChanged(ListSelectionEvent lstSelEvnt) {
                    if (payAlertsTable.getSBTable3().getSelectedRowCount() > 0) {
                        getRemoveBtn().setEnabled(true);
                    } else {
                        getRemoveBtn().setEnabled(false);
                    }

                }
            });
            payAlertsTable = new SBScrollableTable3(table);

            // Attaches the shared editor so the max length set by updateBenefRefMaxLength applies
            // to this column.
            TableColumn benefRefColumn = getColumnModel("EmailOrNumber");
            if (benefRefColumn != null) {
                benefRefColumn.setCellEditor(benefRefCellEditor);
            }

        }
        return payAlertsTable;
    }

    /**
     * Adds a row only while fewer than five exist. Its id is the new row count: with 3 rows the
     * new row gets "4". Its type defaults to the localised email label.
     */
    public void addNewRowToPayAlertsTable() {
        int rowCount = getPayAlertsTable().getSBTable3().getRowCount();
        if (rowCount < 5) {

            AlertDetailsTO alertDetailsTO = new AlertDetailsTO();
            Data data = TransferObjectUtil.returnAsData(alertDetailsTO);
            data.addValue("PayAlertId", String.valueOf(++rowCount));
            data.addValue("AlertType", Internationalizer.getInstance().retrieveValue("PAY_INIemail"));
            List<Data> dataList = new ArrayList<Data>();
            dataList.add(data);
            // An empty list is passed to a new combo renderer provider, which replaces the table's
            // previous provider on every add.
            List<String> payAlertType = new ArrayList<>();

            PayAlertsTypeComboRenderer comboRenderer = new PayAlertsTypeComboRenderer(payAlertType);
            getPayAlertsTable().getSBAbstractTable3().setComboRendererDataProvider(comboRenderer);
            getPayAlertsTable().getSBTable3().insertData(dataList);
            removeBtn.setEnabled(true);
        }
    }

    /**
     * Row ids are not renumbered here. displayTableValuesOnRemove renumbers them by reloading the
     * table.
     */
    public void deleteRowFromPayAlertsTable() {
        getPayAlertsTable().getSBTable3().removeSelectedRows();
        addBtn.setEnabled(true);
    }

    /**
     * Round-trips the table through the transfer object so ids are renumbered from 1. For example,
     * rows 1, 2 and 3 with row 2 removed become rows 1 and 2.
     */
    public void displayTableValuesOnRemove() {
        populateAlertDetailsTO(newAlertDetailsListTO);
        getPayAlertsTable().resetTable();
        displayPayAlertDetails(newAlertDetailsListTO);
    }

    /**
     * Rebuilds the target list from the current table rows. It clears the list first, so repeated
     * calls do not add rows twice.
     */
    private void populateAlertDetailsTO(AlertDetailsListTO alertDetailsListTo) {

        int rowCount = getPayAlertsTable().getSBAbstractTable3().getRowCount();
        alertDetailsListTo.getAlertDetailsList().clear();

        for (int i = 0; i < rowCount; i++) {

            AlertDetailsTO alertDetailsTo = new AlertDetailsTO();

            Data datalist = getPayAlertsTable().getSBAbstractTable3().getDataForRow(i);
            alertDetailsTo.setAlertId(datalist.getValue("PayAlertId"));

            // Type mapping is case-insensitive: "Email" becomes "E", "Fax" becomes "F", and any
            // other value becomes "S".
            String alertType = getPayAlertsTable().getSBAbstractTable3().getDataForRow(i).getValue("AlertType");

            if (alertType.equalsIgnoreCase("Email")) {
                alertDetailsTo.setAlertType("E");
            } else if (alertType.equalsIgnoreCase("Fax")) {
                alertDetailsTo.setAlertType("F");
            } else {
                alertDetailsTo.setAlertType("S");
            }

            // Only the text "true" (any case) maps to "Y". A missing or any other value maps to
            // "N".
            if (getPayAlertsTable().getSBAbstractTable3().getDataForRow(i).getValue("Notify") != null
                    && getPayAlertsTable().getSBAbstractTable3().getDataForRow(i).getValue("Notify").equalsIgnoreCase("true")) {
                alertDetailsTo.setNotify("Y");
            } else {
                alertDetailsTo.setNotify("N");
            }
            alertDetailsTo.setTitleAndName(datalist.getValue("TitleAndName"));
            alertDetailsTo.setEmailOrNumber(datalist.getValue("EmailOrNumber"));
            // The entity key is copied only when present, and must be numeric text because
            // Long.valueOf is used.
            if (datalist != null && datalist.hasValueKey("EntityKey") && datalist.getValue("EntityKey") != null) {
                alertDetailsTo.setEntityKey(Long.valueOf(datalist.getValue("EntityKey")));
            }

            alertDetailsListTo.addPayAlertDetails(alertDetailsTo);

        }
    }

    /**
     * Replaces the table contents with the given list, numbering ids from 1 in list order rather
     * than keeping stored ids. Type codes become localised labels: "E" is email, "S" is SMS, and
     * anything else, including "F" or null, is fax. Notify "Y" becomes "true"; anything else
     * becomes "false".
     */
    public void displayPayAlertDetails(AlertDetailsListTO alertDetailsListTO) {

        List<Data> tableData = new ArrayList<Data>();
        int alertId = 1;

        for (AlertDetailsTO payAlertDetails : alertDetailsListTO.getAlertDetailsList()) {

            DataImpl data = new DataImpl();
            data.addValue("PayAlertId", String.valueOf(alertId++));

            if (payAlertDetails != null && payAlertDetails.getEntityKey() != null) {
                data.addValue("EntityKey", payAlertDetails.getEntityKey().toString());
            }
            String alertType = payAlertDetails.getAlertType();
            if ("E".equals(alertType)) {
                alertType = Internationalizer.getInstance().retrieveValue("PAY_INIemail");
            } else if ("S".equals(alertType)) {
                alertType = Internationalizer.getInstance().retrieveValue("PAY_INIsms");
            } else {
                alertType = Internationalizer.getInstance().retrieveValue("PAY_INIfax");
            }
            data.addValue("AlertType", alertType);
            String notifyValue = payAlertDetails.getNotify();
            if ("Y".equals(notifyValue)) {
                notifyValue = "true";
            } else {
                notifyValue = "false";
            }
            data.addValue("Notify", notifyValue);
            data.addValue("TitleAndName", payAlertDetails.getTitleAndName());
            data.addValue("EmailOrNumber", payAlertDetails.getEmailOrNumber());

            tableData.add(data);
            List<String> dropDownValues = new ArrayList<String>();

            // A fresh combo renderer provider with an empty list is set on each pass of the loop;
            // the last one set stays in effect.
            PayAlertsTypeComboRenderer comboRenderer = new PayAlertsTypeComboRenderer(dropDownValues);
            getPayAlertsTable().getSBAbstractTable3().setComboRendererDataProvider(comboRenderer);
        }
        // setData replaces all rows. The editor and controller are attached again below
        // afterwards.
        getPayAlertsTable().getSBTable3().setData(tableData);

        TableColumn benefRefColumn = getColumnModel("EmailOrNumber");
        if (benefRefColumn != null) {
            benefRefColumn.setCellEditor(benefRefCellEditor);

            // When the table asks whether an AlertType cell is enabled, a non-email row has its
            // value trimmed to 15 characters. When it asks whether an EmailOrNumber cell is
            // editable, the shared editor limit is set from that row's type: 64 characters for
            // "Email", 15 otherwise. Both methods always return true, so every cell stays enabled
            // and editable.
            getPayAlertsTable().getSBTable3().setEditableCellController(new EditableCellController() {

                // The controller keeps the table it was created for and reads and writes cell
                // values through that table's model.
                SBTable3 table = getPayAlertsTable().getSBTable3();

                @Override
                public boolean shouldCellBeEnabled(int row, String colDataKey, Object value, Data dataForRow, SBAbstractTable3 source) {
                    if ("AlertType".equalsIgnoreCase(colDataKey)) {
                        String combobox = (String) table.getTableModel().getValueAt(row, "AlertType");
                        String emailOrNumber = (String) table.getTableModel().getValueAt(row, "EmailOrNumber");
                        if (!"Email".equalsIgnoreCase(combobox)) {
                            if (emailOrNumber != null && emailOrNumber.length() >= MAX_CHAR_FOR_FAX_SMS) {
                                // A 17-character number keeps only its first MAX_CHAR_FOR_FAX_SMS (15) characters.
                                table.getTableModel().setValueAt(emailOrNumber.substring(0, MAX_CHAR_FOR_FAX_SMS), row, "EmailOrNumber");
                            }
                        }
                    }
                    return true;
                }

                @Override
                public boolean shouldCellBeEditable(int row, String colDataKey, Object value, Data dataForRow, SBAbstractTable3 source) {
                    if ("EmailOrNumber".equalsIgnoreCase(colDataKey)) {
                        String combobox = (String) table.getTableModel().getValueAt(row, "AlertType");
                        if ("Email".equalsIgnoreCase(combobox)) {
                            updateBenefRefMaxLength(MAX_CHAR_FOR_ADDRESS);
                        } else {
                            updateBenefRefMaxLength(MAX_CHAR_FOR_FAX_SMS);
                        }
                    }
                    return true;
                }

            });

        }
    }

    /***************************************************************************
     * This method will return a tablecolumn model for a column whose header
     * resembles the headerValue field
     */
    private TableColumn getColumnModel(String headerValue) {
        TableColumn matchedColumn = null;

        TableColumnModel columnModel = getPayAlertsTable().getSBAbstractTable3().getColumnModel();

        for (int i = 0; i < columnModel.getColumnCount(); i++) {
            matchedColumn = columnModel.getColumn(i);
            if (matchedColumn.getHeaderValue().equals(headerValue)) {
                break;
            }
        }
        return matchedColumn;
    }

    /**
     * Because the editor component is shared, the new limit applies to whichever EmailOrNumber
     * cell is edited next.
     */
    public void updateBenefRefMaxLength(int maxLength) {
        SBTextField textField = (SBTextField) benefRefCellEditor.getComponent();
        if (textField != null) {
            textField.setMaxLength(maxLength);
        }
    }

    /**
     * Only re-enables the add button when the table is empty; it never disables anything.
     */
    public void reset() {
        int row = getPayAlertsTable().getSBTable3().getRowCount();
        if (row == 0) {
            addBtn.setEnabled(true);
        }
    }

    /**
     * This method will reset all the errors
     */

    public void resetError() {
        resetMessage();
    }

    /**
     * Copies the table into alertDetailsListTO, clears the once-per-run flags, then validates each
     * row in table order. A null list is replaced by a new one on the first row, so callers must
     * use the returned list. With no rows, the argument comes back as passed. The value list
     * collects values seen for duplicate detection and is emptied at the end.
     */
    public List<SBMessage> validatePayAlertsTable(List<SBMessage> messages) {

        populateAlertDetailsTO(alertDetailsListTO);

        final List<String> addressOrNumberList = new ArrayList<String>();
        titleFlag = false;
        addrOrNumberFlag = false;
        addrOrNumberFlagFax = false;
        addrOrNumberFlagEmail = false;

        for (AlertDetailsTO payAlertDetails : alertDetailsListTO.getAlertDetailsList()) {

            messages = validatePayAlertFields(messages, payAlertDetails, addressOrNumberList);

        }
        addressOrNumberList.clear();

        return messages;

    }

    /**
     * Checks run in a fixed order: title, then missing email or number, then type-specific format,
     * then duplicates. The format checks must come before the duplicate check because they set
     * errorIsSet.
     */
    private List<SBMessage> validatePayAlertFields(List<SBMessage> errorMessages, AlertDetailsTO payAlertDetails, List<String> addressOrNumberList) {
        String payAlertId = payAlertDetails.getAlertId();
        String alertType = payAlertDetails.getAlertType();
        String title = payAlertDetails.getTitleAndName();
        String addrOrNumber = payAlertDetails.getEmailOrNumber();
        boolean notify = "Y".equals(payAlertDetails.getNotify());
        errorIsSet = false;

        if (errorMessages == null) {
            errorMessages = new ArrayList<SBMessage>();
        }

        // Title checks run only for rows with notify on. The length test counts the untrimmed
        // title, so leading and trailing spaces count toward the 30-character limit.
        if (titleFlag == false && notify) {
            if (title == null || title.trim().equalsIgnoreCase("")) {
                String[] params = { Internationalizer.getInstance().retrieveValue("PAY_INItitleAndName") };
                errorMessages.add(new SBMessage(SBMessage.ERROR_MESSAGE, "gERRmandatoryField", params));
                titleFlag = true;
            } else if (title != null && !title.trim().equalsIgnoreCase("") && title.length() > MAX_CHAR_FOR_TITLE) {
                errorMessages.add(new SBMessage(SBMessage.ERROR_MESSAGE, "PAY_ERRincorrecttitlenamelength", new String[] { payAlertId }));
                titleFlag = true;
            }
        }

        // A blank email or number is an error only when notify is on; a blank row without notify
        // passes.
        if (addrOrNumberFlag == false && (addrOrNumber == null || addrOrNumber.trim().equalsIgnoreCase("")) && notify) {
            String[] params = { Internationalizer.getInstance().retrieveValue("PAY_INIaddressOrNumber") };
            errorMessages.add(new SBMessage(SBMessage.ERROR_MESSAGE, "WRNaddemailcellphonenumber", params));
            addrOrNumberFlag = true;
        }

        if (addrOrNumber != null && !addrOrNumber.trim().equalsIgnoreCase("")) {

            // "E" rows go to the email check and "F" or "S" rows to the number check, each skipped
            // once an error of that kind has been reported in this run.
            if (alertType.equalsIgnoreCase("E") && addrOrNumberFlagEmail == false) {
                errorMessages = validateEmail(errorMessages, addrOrNumber, alertType, payAlertId);
            }

            if ((alertType.equalsIgnoreCase("F") || alertType.equalsIgnoreCase("S")) && addrOrNumberFlagFax == false) {
                errorMessages = validateFaxOrMobileNumber(errorMessages, addrOrNumber, alertType, payAlertId);
            }

        }

        // A non-blank value that passed its format check is compared against earlier values. A
        // blank value, or one whose format check set errorIsSet, is only recorded, so a later row
        // with the same value can still be flagged as a duplicate.
        if (addrOrNumber != null && !addrOrNumber.trim().equalsIgnoreCase("") && !errorIsSet) {
            errorMessages = checkForDuplicates(addressOrNumberList, errorMessages, addrOrNumber, alertType);
        } else {
            addressOrNumberList.add(addrOrNumber);
        }
        return errorMessages;
    }

    private List<SBMessage> validateEmail(List<SBMessage> errorMessages, String addrOrNumber, String alertType, String payAlertId) {

        // A result of 0 counts as a valid address; any other result leads to an invalid-email
        // message in every branch below.
        int validEmail = RegExpressions.isValidEmailAddress(addrOrNumber);
        if (validEmail != 0) {
            // A length outside 10 to 64, or a value that matches the phone pattern, also sets
            // errorIsSet. The final else adds the same message but leaves errorIsSet false, so
            // that row still gets a duplicate check.
            if (addrOrNumber.length() < MIN_CHAR_FOR_ADDRESS || addrOrNumber.length() > MAX_CHAR_FOR_ADDRESS) {
                errorMessages.add(new SBMessage(SBMessage.ERROR_MESSAGE, "ERRInvalidEmailaddress"));
                errorIsSet = true;
                addrOrNumberFlagEmail = true;
            } else {
                if (RegExpressions.isValidPhoneNumber(addrOrNumber)) {
                    errorMessages.add(new SBMessage(SBMessage.ERROR_MESSAGE, "ERRInvalidEmailaddress"));
                    errorIsSet = true;
                    addrOrNumberFlagEmail = true;
                } else {
                    errorMessages.add(new SBMessage(SBMessage.ERROR_MESSAGE, "ERRInvalidEmailaddress"));
                    addrOrNumberFlagEmail = true;
                }
            }

        }
        return errorMessages;
    }

    private List<SBMessage> validateFaxOrMobileNumber(List<SBMessage> errorMessages, String addrOrNumber, String alertType, String payAlertId) {

        // When the value fails the phone pattern, errorIsSet is set only if the value passes the
        // email check (result 0). SMS and fax branches add the same message key.
        if (!validatePhoneAndFax(addrOrNumber)) {
            int value = RegExpressions.isValidEmailAddress(addrOrNumber);
            if (value == 0) {

                if (alertType.equalsIgnoreCase("S")) {

                    errorMessages.add(new SBMessage(SBMessage.ERROR_MESSAGE, "ERRInvalidCellPhone"));
                    addrOrNumberFlagFax = true;
                    errorIsSet = true;
                } else {
                    errorMessages.add(new SBMessage(SBMessage.ERROR_MESSAGE, "ERRInvalidCellPhone"));
                    addrOrNumberFlagFax = true;
                    errorIsSet = true;
                }
            } else {
                if (alertType.equalsIgnoreCase("S")) {
                    errorMessages.add(new SBMessage(SBMessage.ERROR_MESSAGE, "ERRInvalidCellPhone"));
                    addrOrNumberFlagFax = true;

                } else {
                    errorMessages.add(new SBMessage(SBMessage.ERROR_MESSAGE, "ERRInvalidCellPhone"));
                    addrOrNumberFlagFax = true;

                }
            }
        } else {
            // A value that matches the phone pattern must still be 9 to 15 characters. For
            // example, 8 digits adds an error and 12 digits adds none. This branch never sets
            // errorIsSet.
            if (alertType.equalsIgnoreCase("S")) {
                if (addrOrNumber.length() < MIN_CHAR_FOR_FAX_SMS || addrOrNumber.length() > MAX_CHAR_FOR_FAX_SMS) {
                    errorMessages.add(new SBMessage(SBMessage.ERROR_MESSAGE, "ERRInvalidCellPhone"));
                    addrOrNumberFlagFax = true;
                }

            } else {

                if (addrOrNumber.length() < MIN_CHAR_FOR_FAX_SMS || addrOrNumber.length() > MAX_CHAR_FOR_FAX_SMS) {

                    errorMessages.add(new SBMessage(SBMessage.ERROR_MESSAGE, "ERRInvalidCellPhone"));
                    addrOrNumberFlagFax = true;

                }

            }
        }
        return errorMessages;
    }

    /**
     * Delegates to the shared phone-number pattern check, which both fax and SMS values use.
     */
    public boolean validatePhoneAndFax(String num) {
        return RegExpressions.isValidPhoneNumber(num);

    }

    private List<SBMessage> checkForDuplicates(List<String> addressOrNumberList, List<SBMessage> errorMessages, String addrOrNumber, String alertType) {
        if (addressOrNumberList.isEmpty()) {
            addressOrNumberList.add(addrOrNumber);
        } else if (!addressOrNumberList.isEmpty()) {

            for (int i = 0; i < addressOrNumberList.size(); i++) {
                if (addrOrNumber != null && addressOrNumberList.get(i) != null && addrOrNumber.equalsIgnoreCase(addressOrNumberList.get(i))) {
                    if (alertType.equalsIgnoreCase("E")) {
                        errorMessages.add(new SBMessage(SBMessage.ERROR_MESSAGE, "gERRpayalertduplicatedemailaddress"));
                    } else if (alertType.equalsIgnoreCase("S")) {
                        errorMessages.add(new SBMessage(SBMessage.ERROR_MESSAGE, "ERRpayalertduplicatedcellphonefaxnumber"));
                    } else {
                        errorMessages.add(new SBMessage(SBMessage.ERROR_MESSAGE, "ERRpayalertduplicatedcellphonefaxnumber"));
                    }
                    break;
                }

            }
            addressOrNumberList.add(addrOrNumber);
        }
        return errorMessages;
    }

    /**
     * Returns the list filled by the latest validatePayAlertsTable call; it is empty before the
     * first validation.
     */
    public AlertDetailsListTO getAlertDetails() {
        return alertDetailsListTO;
    }

}
