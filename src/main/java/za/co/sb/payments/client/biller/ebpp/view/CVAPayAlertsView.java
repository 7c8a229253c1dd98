/*
 * Builds a Swing panel holding up to five pay-alert rows, each an email, SMS or fax target with a
 * name and an address or number, and converts between those rows and AlertDetailsListTO. Rows
 * enter the table one at a time from the add button, which numbers each new row from the current
 * row count, or in bulk through displayPayAlertDetails, which numbers them from 1 and maps the
 * one-letter type and Y/N notify codes to display text. validatePayAlertsTable reads every row
 * back into alertDetailsListTO, mapping display text back to codes. It then checks the rows in
 * order, sharing one list of seen addresses for duplicate detection and a set of flags that limit
 * each kind of error to one message per pass. getAlertDetails returns that list, so it reflects
 * the table only as of the latest validation.
 */
package za.co.sb.payments.client.biller.ebpp.view;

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
import java.util.List;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import za.co.sb.core.client.components.button.SBNavButton;
import za.co.sb.core.client.components.containers.FluentGridBagHelper;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.field.FillBehavior;
import za.co.sb.core.client.components.label.SBI18NEditableColLabel;
import za.co.sb.core.client.components.label.SBI18NLabel;
import za.co.sb.core.client.components.label.SBLabel;
import za.co.sb.core.client.components.navigation.SBMessage;
import za.co.sb.core.client.components.table.EditableCellController;
import za.co.sb.core.client.components.table.SBAbstractTable3;
import za.co.sb.core.client.components.table.SBScrollableTable3;
import za.co.sb.core.client.components.table.SBTable3;
import za.co.sb.core.client.internationalizer.Internationalizer;
import za.co.sb.core.client.utils.regex.RegExpressions;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.datamodel.DataImpl;
import za.co.sb.core.to.TransferObjectUtil;
import za.co.sb.payments.biller.to.AlertDetailsListTO;
import za.co.sb.payments.biller.to.AlertDetailsTO;

public class CVAPayAlertsView extends SBPanel {
    private static final long serialVersionUID = 1L;

    protected SBPanel buttonSubPanel = null;
    protected SBScrollableTable3 payAlertsTable = null;
    /**
     * Both buttons are built by getSubPanel during initialize, so the row methods can use these
     * fields directly without going through the getters.
     */
    protected SBNavButton addBtn = null;
    protected SBNavButton removeBtn = null;
    private SBPanel mainPanel = null;
    /**
     * Inclusive limits used by the validators: a title may have up to 30 characters, an email 4 to
     * 64, and a fax or SMS number 9 to 15. Lengths are measured on the untrimmed value.
     */
    private static final int MAX_CHAR_FOR_TITLE = 30;
    private static final int MIN_CHAR_FOR_ADDRESS = 4;
    private static final int MAX_CHAR_FOR_ADDRESS = 64;
    private static final int MIN_CHAR_FOR_FAX_SMS = 9;
    private static final int MAX_CHAR_FOR_FAX_SMS = 15;
    private SBPanel notePnl;
    protected SBI18NLabel lblNote = null;
    protected SBI18NEditableColLabel lblEditableCol = null;
    /**
     * Receives the table's rows on each validatePayAlertsTable call and is the object
     * getAlertDetails returns.
     */
    AlertDetailsListTO alertDetailsListTO = new AlertDetailsListTO();
    /**
     * Scratch list used only by displayTableValuesOnRemove to carry the rows through a table
     * reset.
     */
    AlertDetailsListTO newAlertDetailsListTO = new AlertDetailsListTO();
    /**
     * Reset for each row. The format validators set it when a value should be recorded without
     * being compared in the duplicate check.
     */
    private boolean errorIsSet;
    private boolean isBeneficiaryViewScreen = false;
    /**
     * Per-pass flags, cleared at the start of validatePayAlertsTable, that stop repeat messages:
     * titleFlag after the first title error, addrOrNumberFlag after the first missing address, and
     * the email and fax flags after the first format error of that kind.
     */
    private boolean titleFlag = false;
    private boolean addrOrNumberFlag = false;
    private boolean addrOrNumberFlagFax = false;
    private boolean addrOrNumberFlagEmail = false;

    /**
     * Builds the layout eagerly, so the buttons and the table exist once the constructor returns.
     */
    public CVAPayAlertsView(){
        initialize();
    }

    private void initialize(){
        // A no-argument GridLayout holding a single component stretches mainPanel over the whole
        // view.
        this.setLayout(new GridLayout());
        if (mainPanel == null){
            mainPanel = new SBPanel();
            mainPanel.setLayout(new GridBagLayout());
            FluentGridBagHelper helper = new FluentGridBagHelper(mainPanel);
            // The note sits in row 0, the buttons in row 1 and the table in row 2. Only the table
            // gets vertical weight and fillBoth, so it takes all extra height.
            helper.x(0).y(1).anchorNW().fillNone().weightX(1.0f).weightY(0.0f).add(getSubPanel());
            if (!isBeneficiaryViewScreen){
                // The 900-pixel left inset pushes the note panel toward the right, above the
                // buttons.
                helper.x(0).y(0).anchorNW().fillNone().weightX(1.3f).weightY(0.0f).insets(0, 900, 0, 0).addSimpleField("notePnl", getNotePnl(),false,
                        FillBehavior.NONE, null);
            }
            helper.x(0).y(2).anchorNW().fillBoth().weightX(0.6f).weightY(0.6f).insets(0, 0, 10, 0).add(getPayAlertsTable());
        }
        this.add(mainPanel);
    }

    public SBPanel getNotePnl(){
        if(notePnl == null){
            notePnl = new SBPanel();
            notePnl.setLayout(new GridBagLayout());
            // This empty filler label takes all the horizontal weight, pushing the bold note and
            // the editable-column label to the right end of the row.
            GridBagConstraints gcFiller = new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
                    new Insets(0, 0, 0, 0), 0, 0);
            notePnl.add(new SBLabel(), gcFiller);
            GridBagConstraints gcNoteLbl = new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHEAST, GridBagConstraints.NONE,
                    new Insets(0, 0, 0, 0), 0, 0);
            lblNote = new SBI18NLabel("INInote");
            Font font = lblNote.getFont();
            lblNote.setFont(new Font(font.getName(), Font.BOLD, font.getSize()));
            notePnl.add(lblNote, gcNoteLbl);
            GridBagConstraints gcLblEditableCol = new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
                    GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0);
            notePnl.add(getLblEditableCol(), gcLblEditableCol);
        }
        return notePnl;
    }
    
    private SBI18NEditableColLabel getLblEditableCol(){
        if(lblEditableCol == null){
            lblEditableCol = new SBI18NEditableColLabel();
        }
        return lblEditableCol;
    }
    

    public SBPanel getSubPanel(){
        if (buttonSubPanel == null){
            buttonSubPanel = new SBPanel();
            buttonSubPanel.setLayout(new GridBagLayout());
            FluentGridBagHelper helper = new FluentGridBagHelper(buttonSubPanel);
            helper.x(0).y(0).anchorNW().fillHoriz().weightX(0.15f).weightY(0.0f).insets(5, 0, 5, 0).addSimpleField("addReferenceButton",
                    getAddBtn(), false, FillBehavior.HORIZONTAL, null);
            helper.x(1).y(0).anchorNW().fillHoriz().weightX(1.3f).weightY(0.0f).insets(5, 0, 5, 0).addSimpleField("removeReferenceButton",
                    getRemoveBtn(), false, FillBehavior.HORIZONTAL, null);
        }
        return buttonSubPanel;
    }

    
    /**
     * Starts disabled. In this class only deleteRowFromPayAlertsTable enables it again.
     */
    private SBNavButton getAddBtn(){
        if (addBtn == null){
            addBtn = new SBNavButton("AddPayAlert", "PAY_INIaddAlertType");
            addBtn.setPreferredSize(new Dimension(100, 22));
            addBtn.setMinimumSize(new Dimension(100, 22));
            addBtn.setMaximumSize(new Dimension(100, 22));
            addBtn.setEnabled(false);
            addBtn.addActionListener(new ActionListener(){
                @Override
                public void actionPerformed(ActionEvent actionEvnt){
                    // Clears any displayed message before the row is added, so earlier validation
                    // errors are not left showing.
                    resetMessage();
                    addNewRowToPayAlertsTable();
                }
            });
        }
        return addBtn;
    }

    /**
     * Starts disabled, and addNewRowToPayAlertsTable enables it once a row exists.
     */
    public SBNavButton getRemoveBtn(){
        if (removeBtn == null){
            removeBtn = new SBNavButton("RemovePayAlert", "PAY_INIremoveMandate");
            removeBtn.setPreferredSize(new Dimension(100, 22));
            removeBtn.setMinimumSize(new Dimension(100, 22));
            removeBtn.setMaximumSize(new Dimension(100, 22));
            removeBtn.setEnabled(false);
        }
        return removeBtn;
    }
    
    public SBScrollableTable3 getPayAlertsTable(){
        if (payAlertsTable == null){
            // Columns come from the pay_PayAlertsTableView.xml resource, loaded through the
            // thread's context class loader. The tooltip override gives a format hint only in the
            // EmailOrNumber column: an SMS hint for type "SMS", a fax hint for any other non-email
            // type, and nothing for email rows or empty cells. Other columns use the default
            // tooltip.
            SBTable3 table = new SBTable3(Thread.currentThread().getContextClassLoader().getResourceAsStream("pay_PayAlertsTableView.xml")){
                @Override
                public String getToolTipText(MouseEvent mouseEvnt){
                    String tip = null;
                    Point mouseEvntPnt = mouseEvnt.getPoint();
                    int rowIndex = rowAtPoint(mouseEvntPnt);
                    int colIndex = columnAtPoint(mouseEvntPnt);
                    int realColumnIndex = convertColumnIndexToModel(colIndex);

                    // payAlertsTable is assigned right after this table is wrapped, and tooltips
                    // are only requested once the table is on screen, so the field is set by then.
                    // The view column is converted to a model index before being compared with the
                    // column definition.
                    if (realColumnIndex == payAlertsTable.getSBTable3().getTableModel().getColumnDefinitionIndex("EmailOrNumber")){
                        if(getValueAt(rowIndex, colIndex) != null){
                           // Column 1 is read as a view index, so this relies on the alert type
                           // being shown in the second column.
                           String alertType = (String)getValueAt(rowIndex, 1);
                           if(alertType != null && !alertType.equalsIgnoreCase("EMAIL")){
                               if(alertType.equalsIgnoreCase("SMS")){
                                tip = "No leading 0 nor + allowed in the mobile phone number";
                            }
                            else{
                              tip = "No leading 0 nor + allowed in the fax number";
                            }
                           }
                        }
                    }
                    else{
                        tip = super.getToolTipText(mouseEvnt);
                    }
                    return tip;
                }
            };
            table.getSelectionModel().addListSelectionListener(new ListSelectionListener(){
                @Override
                public void valueChanged(ListSelectionEvent lstSelEvnt){
                }
            });
            payAlertsTable = new SBScrollableTable3(table);
        }
        return payAlertsTable;
    }

  /**
   * Adds one row only while fewer than five exist. The id is the new row count: with two rows
   * present, the new row gets id "3". Its type defaults to the localized email label.
   */
  public void addNewRowToPayAlertsTable(){
        int rowCount = getPayAlertsTable().getSBTable3().getRowCount();
        if (rowCount < 5){
                AlertDetailsTO alertDetailsTO = new AlertDetailsTO();
                Data data = TransferObjectUtil.returnAsData(alertDetailsTO);
                rowCount = rowCount + 1;

                data.addValue("PayAlertId", String.valueOf(rowCount));
                data.addValue("AlertType", Internationalizer.getInstance().retrieveValue("PAY_INIemail"));

                List<Data> dataList = new ArrayList<Data>();
                dataList.add(data);

                List<String> dropDownValues1 = new ArrayList<String>();
                // A fresh combo renderer with an empty value list is installed on every add.
                PayAlertsTypeComboRenderer comboRenderer = new PayAlertsTypeComboRenderer(dropDownValues1);
                getPayAlertsTable().getSBAbstractTable3().setComboRendererDataProvider(comboRenderer);

                getPayAlertsTable().getSBTable3().insertData(dataList);

                removeBtn.setEnabled(true);
                // Reaching the fifth row disables add; the five-row check above also covers calls
                // made while the button is still enabled.
                if (rowCount == 5){
                    addBtn.setEnabled(false);
                }
        }
    }

    /**
     * Re-enables add whether or not any row was selected. The remaining rows keep their ids until
     * displayTableValuesOnRemove renumbers them.
     */
    public void deleteRowFromPayAlertsTable(){
        getPayAlertsTable().getSBTable3().removeSelectedRows();
        addBtn.setEnabled(true);
    }

    /**
     * Returns the list filled by the latest validatePayAlertsTable call, not a fresh read of the
     * table.
     */
    public AlertDetailsListTO getAlertDetails() {
      return alertDetailsListTO;
   }

  
  /**
   * Rebuilds alertDetailsListTO from the table, clears the per-pass flags, and checks the rows in
   * table order, passing the message list and one shared list of seen addresses through every row.
   * A null messages argument is replaced by a new list on the first row, so with an empty table
   * the result is null.
   */
  public List<SBMessage> validatePayAlertsTable(List<SBMessage> messages){
    populateAlertDetailsTO(alertDetailsListTO);
    List<String> addressOrNumberList = new ArrayList<String>();
    titleFlag = false;
    addrOrNumberFlag = false;
    addrOrNumberFlagFax = false;
    addrOrNumberFlagEmail = false;
    for (AlertDetailsTO payAlertDetails : alertDetailsListTO.getAlertDetailsList()) {
        messages = validatePayAlertFields(messages, payAlertDetails,addressOrNumberList);   
    }
    // Emptying the seen list keeps values from this pass out of the next call, which starts with a
    // new list anyway.
    addressOrNumberList.clear();
    return  messages;
  }
    
    /**
     * Clears the target list first, so repeated calls replace its contents rather than append. The
     * display type maps to a code, ignoring case: "Email" gives E, "Fax" gives F, and any other
     * text gives S. Notify becomes Y only for the text "true" in any case; otherwise, including
     * when absent, it becomes N.
     */
    private void  populateAlertDetailsTO(AlertDetailsListTO alertDetailsListTo){
        int rowCount = getPayAlertsTable().getSBAbstractTable3().getRowCount();
        alertDetailsListTo.getAlertDetailsList().clear();
                  
        for (int i = 0; i < rowCount; i++) {     
            
            AlertDetailsTO alertDetailsTo = new AlertDetailsTO();

            Data datalist = getPayAlertsTable().getSBAbstractTable3().getDataForRow(i);
            alertDetailsTo.setAlertId(datalist.getValue("PayAlertId"));
           String alertType = getPayAlertsTable().getSBAbstractTable3().getDataForRow(i).getValue("AlertType");

           if(alertType.equalsIgnoreCase("Email")){
                alertDetailsTo.setAlertType("E");
           } else if(alertType.equalsIgnoreCase("Fax")){
		alertDetailsTo.setAlertType("F");
           }
           else{
               alertDetailsTo.setAlertType("S");
           }
           if(getPayAlertsTable().getSBAbstractTable3().getDataForRow(i).getValue("Notify") != null &&
              getPayAlertsTable().getSBAbstractTable3().getDataForRow(i).getValue("Notify").equalsIgnoreCase("true"))
           {
               alertDetailsTo.setNotify("Y");
           }
           else
           {
               alertDetailsTo.setNotify("N") ;
           }
           alertDetailsTo.setTitleAndName(datalist.getValue("TitleAndName"));
           alertDetailsTo.setEmailOrNumber(datalist.getValue("EmailOrNumber"));
           // EntityKey is copied only when present and non-null. Long.valueOf throws
           // NumberFormatException if the text is not a whole number.
           if (datalist != null && datalist.hasValueKey("EntityKey") && datalist.getValue("EntityKey")!=null){
                alertDetailsTo.setEntityKey(Long.valueOf(datalist.getValue("EntityKey")));
            }
           alertDetailsListTo.addPayAlertDetails(alertDetailsTo);
        }
    }
    
    
    /**
     * Checks one row and returns the possibly replaced message list. Mandatory checks run only
     * when notify is Y. The format and duplicate checks run for any row whose address or number is
     * not blank.
     */
    private List<SBMessage> validatePayAlertFields(List<SBMessage> errorMessages, AlertDetailsTO payAlertDetails,
            List<String> addressOrNumberList) {
        String payAlertId = payAlertDetails.getAlertId();
        String alertType = payAlertDetails.getAlertType();
        String title = payAlertDetails.getTitleAndName();
        String addrOrNumber = payAlertDetails.getEmailOrNumber();
        String notify = payAlertDetails.getNotify();
        // Cleared per row, so a format failure on an earlier row does not change how this row's
        // value is handled.
        errorIsSet = false;
        
        if (errorMessages == null) {
            errorMessages = new ArrayList<SBMessage>();
        }
            // notify is Y or N here, since populateAlertDetailsTO sets one of the two before this
            // runs.
            if (notify.equalsIgnoreCase("Y")) {
            if (!titleFlag) {
                    if (title == null || title.trim().equalsIgnoreCase("")) {
                        String[] params = { Internationalizer.getInstance().retrieveValue("PAY_INItitleAndName") };
                        errorMessages.add(new SBMessage(SBMessage.ERROR_MESSAGE, "gERRmandatoryField", params));
                        titleFlag = true;
                    } else if (title != null && !title.trim().equalsIgnoreCase("") && title.length() > MAX_CHAR_FOR_TITLE) {
                        errorMessages.add(new SBMessage(SBMessage.ERROR_MESSAGE, "PAY_ERRincorrecttitlenamelength", new String[] { payAlertId }));
                        titleFlag = true;
                    }                
            }
            
            // Only the first blank address in a pass is reported, across all rows with notify set.
            if (!addrOrNumberFlag && (addrOrNumber == null || addrOrNumber.trim().equalsIgnoreCase(""))) {
                String[] params = { Internationalizer.getInstance().retrieveValue("PAY_INIaddressOrNumber") };
                errorMessages.add(new SBMessage(SBMessage.ERROR_MESSAGE, "gERRmandatoryField", params));
                addrOrNumberFlag = true;
            }
        }

        if (addrOrNumber != null && !addrOrNumber.trim().equalsIgnoreCase("")) {
            if (alertType.equalsIgnoreCase("E") && !addrOrNumberFlagEmail) {
                errorMessages = validateEmail(errorMessages, addrOrNumber, alertType, payAlertId);                    
            }
            // Fax and SMS rows stop being checked once addrOrNumberFlagFax is set.
            if((alertType.equalsIgnoreCase("F") || alertType.equalsIgnoreCase("S")) && !addrOrNumberFlagFax){
              errorMessages = validateFaxOrMobileNumber(errorMessages, addrOrNumber, alertType, payAlertId);
            }
         }
        
        // A value with no format error is checked against earlier values. A value that failed
        // format, or a null or blank one, is only recorded so that later rows are compared against it.
        if (addrOrNumber != null && !addrOrNumber.trim().equalsIgnoreCase("") && !errorIsSet) {
           errorMessages = checkForDuplicates(addressOrNumberList, errorMessages, addrOrNumber, alertType);
           
        } else {
          addressOrNumberList.add(addrOrNumber);
        }
        return errorMessages;
    }
    
    /**
     * The code treats 0 from isValidEmailAddress as a pass and adds nothing. Any other result adds
     * one invalid-email message and sets the email flag, so later email rows skip this check for
     * the rest of the pass. errorIsSet is set only when the length is outside 4 to 64 (for
     * example, a 3-character value) or when the value also passes the phone check. An in-range
     * value that fails only the email test still goes through duplicate detection.
     */
    private List<SBMessage> validateEmail(List<SBMessage> errorMessages, String addrOrNumber, String alertType, String payAlertId){
    int validEmail = RegExpressions.isValidEmailAddress(addrOrNumber);
        if (validEmail != 0) {
                if ((addrOrNumber.length() >= MIN_CHAR_FOR_ADDRESS)
                        && (addrOrNumber.length() <= MAX_CHAR_FOR_ADDRESS)) {
                    if (RegExpressions.isValidPhoneNumber(addrOrNumber)) {
                        errorMessages.add(new SBMessage(SBMessage.ERROR_MESSAGE, "ERRInvalidEmailaddress"));
                        errorIsSet = true;
                        addrOrNumberFlagEmail = true;
                    } else {
                        errorMessages.add(new SBMessage(SBMessage.ERROR_MESSAGE, "ERRInvalidEmailaddress"));
                        addrOrNumberFlagEmail = true;
                    }
                } else {
                    errorMessages.add(new SBMessage(SBMessage.ERROR_MESSAGE, "ERRInvalidEmailaddress"));
                    errorIsSet = true;
                    addrOrNumberFlagEmail = true;
                }
            }
    return errorMessages;
    }
    
    /**
     * A value that fails the phone check gets the cell-phone message for both fax and SMS.
     * errorIsSet is set only when isValidEmailAddress returns 0, so an email-like value in a fax
     * or SMS row skips the duplicate comparison. A value that passes the phone check must have 9
     * to 15 characters: 8 or 16 characters add the message but leave errorIsSet false. Every
     * message here sets the fax flag.
     */
    private List<SBMessage> validateFaxOrMobileNumber(List<SBMessage> errorMessages, String addrOrNumber, String alertType, String payAlertId){
        if (!RegExpressions.isValidPhoneNumber(addrOrNumber)) {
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
            } else if (alertType.equalsIgnoreCase("S")) {
                errorMessages.add(new SBMessage(SBMessage.ERROR_MESSAGE, "ERRInvalidCellPhone"));
                addrOrNumberFlagFax = true;
            } else {
                errorMessages.add(new SBMessage(SBMessage.ERROR_MESSAGE, "ERRInvalidCellPhone"));
                addrOrNumberFlagFax = true;
            }
        } else if (alertType.equalsIgnoreCase("S")) {
            if ((addrOrNumber.length() < MIN_CHAR_FOR_FAX_SMS)|| (addrOrNumber.length() > MAX_CHAR_FOR_FAX_SMS)) {
                errorMessages.add(new SBMessage(SBMessage.ERROR_MESSAGE, "ERRInvalidCellPhone"));
                addrOrNumberFlagFax = true;
            }
        } else {
            if ((addrOrNumber.length() < MIN_CHAR_FOR_FAX_SMS)
                    || (addrOrNumber.length() > MAX_CHAR_FOR_FAX_SMS)) {
                errorMessages.add(new SBMessage(SBMessage.ERROR_MESSAGE, "ERRInvalidCellPhone"));
                addrOrNumberFlagFax = true;
            }
        }
        return errorMessages;
    }
    
    private List<SBMessage> checkForDuplicates(List<String> addressOrNumberList, List<SBMessage> errorMessages, String addrOrNumber, String alertType){
        if (addressOrNumberList.isEmpty()){
            addressOrNumberList.add(addrOrNumber);
            return errorMessages;
        }
   
        if (!addressOrNumberList.isEmpty()){
            for(int i = 0; i < addressOrNumberList.size(); i++){
            
                //check for a duplicate address or number
                if(addrOrNumber.equalsIgnoreCase(addressOrNumberList.get(i))) {
                    if(alertType.equalsIgnoreCase("E")){
                        errorMessages.add(new SBMessage(SBMessage.ERROR_MESSAGE, "ERRpayalertduplicatedemailaddress"));
                    }else if(alertType.equalsIgnoreCase("S")){ //check for cellphone numbers
                        errorMessages.add(new SBMessage(SBMessage.ERROR_MESSAGE, "ERRpayalertduplicatedcellphonefaxnumber"));
                    }
                    else{ 
                        errorMessages.add(new SBMessage(SBMessage.ERROR_MESSAGE, "ERRpayalertduplicatedcellphonefaxnumber"));
                    }
                 break;
                }
            }
            addressOrNumberList.add(addrOrNumber);
            return errorMessages;    
        }
        return errorMessages;
    }
  
    /**
     * Replaces the table content with the given alerts, numbering ids from 1 in list order,
     * whatever ids they held. E shows the localized email label, S the SMS label, and any other
     * code, including F, the fax label. Notify Y becomes "true" and anything else "false". Entity
     * keys are kept as text so populateAlertDetailsTO can parse them back.
     */
    public void displayPayAlertDetails(AlertDetailsListTO alertDetailsListTO) {
        List<Data> tableData = new ArrayList<Data>();
        int alertId = 1;
        for (AlertDetailsTO payAlertDetails : alertDetailsListTO.getAlertDetailsList()) {
            DataImpl data = new DataImpl();

            data.addValue("PayAlertId", String.valueOf(alertId++));
            if (payAlertDetails != null && payAlertDetails.getEntityKey() != null){
                data.addValue("EntityKey", payAlertDetails.getEntityKey().toString());
            }

            String alertType = payAlertDetails.getAlertType();           
            if ("E".equals(alertType)) {
                alertType=Internationalizer.getInstance().retrieveValue("PAY_INIemail");
            } else if ("S".equals(alertType)) {
                alertType=Internationalizer.getInstance().retrieveValue("PAY_INIsms");
            } else{
                alertType=Internationalizer.getInstance().retrieveValue("PAY_INIfax");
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

            // An empty-list combo renderer is installed once per alert. With no alerts, this
            // method installs none.
            PayAlertsTypeComboRenderer comboRenderer = new PayAlertsTypeComboRenderer(dropDownValues);                 
            getPayAlertsTable().getSBAbstractTable3().setComboRendererDataProvider(comboRenderer);
            
        }
        getPayAlertsTable().getSBTable3().setData(tableData);
        // Cells are enabled and editable exactly when the view is not the beneficiary view. The
        // controller reads the flag on each call, so it follows the flag's current value.
        getPayAlertsTable().getSBTable3().setEditableCellController(new EditableCellController(){
            @Override
            public boolean shouldCellBeEnabled(int row, String colDataKey, Object value, Data dataForRow,
                    SBAbstractTable3 source){
                if (isBeneficiaryViewScreen){
                    return false;
                }
                else{
                    return true;
                }
            }

            @Override
            public boolean shouldCellBeEditable(int row, String colDataKey, Object value, Data dataForRow,
                    SBAbstractTable3 source){
                if (isBeneficiaryViewScreen){
                    return false;
                }
                else{
                    return true;
                }
            }
        });
    }
  
  
    /**
     * Clears the displayed message through the inherited resetMessage, the same call the add
     * button makes.
     */
    public void resetError() {
        resetMessage();
    }
    

    /**
     * Reads the current rows into the scratch list, clears the table, and writes them back through
     * displayPayAlertDetails, which renumbers ids from 1. For example, after the middle of rows 1,
     * 2, 3 is removed, the rows become 1 and 2. Types pass through populateAlertDetailsTO's
     * text-to-code mapping and back to localized labels, and button states are left unchanged.
     */
    public void displayTableValuesOnRemove(){
        populateAlertDetailsTO(newAlertDetailsListTO);
        getPayAlertsTable().resetTable();
        displayPayAlertDetails(newAlertDetailsListTO);
    }
}
