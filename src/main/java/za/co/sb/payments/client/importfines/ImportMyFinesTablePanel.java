/*
 * Shows the outcome of a fines search-criteria import as a table, with payment-type and removal
 * buttons above it and proceed, print and cancel buttons below. A caller calls resetTableData,
 * then feeds successful records to importRecordTable and failed ones to importErrorRecordTable,
 * then calls setTableData to push the built rows into the table. Every record passed in is also
 * kept in myFineCrudList, which isPaymentTypesLinked reads. Selecting rows enables the
 * add-payment-types button, whose action copies the selected rows into finesSetUpCRUDTOs.
 * refreshMyFinesTable then merges payment profile names into those records and into the selected
 * successful rows.
 */
package za.co.sb.payments.client.importfines;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import org.apache.commons.lang.StringUtils;

import za.co.sb.core.client.components.button.SBNavButton;
import za.co.sb.core.client.components.containers.FluentGridBagHelper;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.field.FillBehavior;
import za.co.sb.core.client.components.table.SBErrorTable;
import za.co.sb.core.client.components.table.SBScrollableTable3;
import za.co.sb.core.client.internationalizer.Internationalizer;
import za.co.sb.core.common.to.IssueTO;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.TransferObjectUtil;
import za.co.sb.payments.common.to.CustomerPaymentProfileTO;
import za.co.sb.payments.common.to.instruction.PaymentProfileListTO;
import za.co.sb.payments.common.utils.PaymentConstants;
import za.co.sb.payments.to.myfines.MyFinesSetUpCRUDTO;

public class ImportMyFinesTablePanel extends SBPanel {

  // table and buttons
  public SBScrollableTable3 importSearchCriteriaTable = null;

  private SBNavButton proceedImportBtn = null;
  private SBNavButton printBtn = null;
  private SBNavButton addPaymentTypesBtn = null;
  private SBNavButton removeImportsBtn = null;
  private SBPanel bottomBtnPanel = null;
  private SBPanel topBtnPanel = null;
  /**
   * Every record given to either import method is appended here and kept across calls, since
   * resetTableData does not clear it.
   */
  private List<MyFinesSetUpCRUDTO> myFineCrudList;

  // listeners
  protected ListSelectionListener tableSelectionListener = null;

  /**
   * Stays null until resetTableData runs, so both import methods need that call first or
   * tableData.add fails.
   */
  private List<Data> tableData = null;

  private PaymentProfileListTO profileListTo = null;
  private SBNavButton cancelBtn;
  private SBPanel importTablePanel;

  /**
   * Maps a fine number to the payment profiles it arrived with. It is rebuilt on every
   * importRecordTable call and read by setPaymentProfileInList.
   */
  private Map<String, List> existingPmtTypeMap;
  /**
   * Turns a type code into the text shown in the Type column. Any code not listed yields null.
   */
  private Map<String, String> typeValueMap = new HashMap<String, String>();
  /**
   * Stays null until the add-payment-types button is pressed or the setter is called.
   * setPaymentProfileInList walks it.
   */
  private List<MyFinesSetUpCRUDTO> finesSetUpCRUDTOs = null;
  private static final String DUPLICATENAME = "Duplicate name";
  /**
   * This constant and the next are matched as substrings of issue messages by
   * isDuplicateNumberSearchCriteria.
   */
  private static final String DUPLICATENUMBERERROR = "search criteria number already exists";
  private static final String DUPLICATENUMBEREXISTINGERROR = "search criteria number has been duplicated";
  /**
   * This constant and the others below are the ErrorStatus values that getErrorStatus can pick.
   */
  private static final String DUPLICATENUMBER = "Duplicate number";
  private static final String DUPLICATENUMBERANDNAME = "Duplicate Number And Name";
  private static final String DUPLICATENAMEANDERROR = "Duplicate Name and Errors";
  private static final String INVALIDRECORD = "Error";

  /**
   * constructor
   */
  public ImportMyFinesTablePanel() {
    super();
    initialize();
    // initialize has already run, but the map exists from its field initializer, so these entries
    // are in place before any import.
    typeValueMap.put("01", "South African ID Number");
    typeValueMap.put("02", "Business Registration Certificate Number");
  }

  /**
   * layout for this <code>ImportMyFinesTablePanel</code>
   */
  private void initialize() {
    setLayout(new GridLayout());
    setBorder(this.getBorder());

    // Always null on the first call, so the layout is built once.
    if (importTablePanel == null) {

      importTablePanel = new SBPanel();
      importTablePanel.setLayout(new GridBagLayout());

      FluentGridBagHelper helper = new FluentGridBagHelper(importTablePanel);
      // Rows 1 to 3 stack the top buttons, the table and the bottom buttons. Only the table has
      // vertical weight, so it takes all extra height.
      helper.x(0).y(1).insets(0, 0, 0, 0).anchorNW().weightX(0F).weightY(0F).add(this.getTopBtnPanel());
      helper.x(0).y(2).insets(0, 0, 15, 0).anchorNW().fillBoth().weightX(1.0F).weightY(1.0F).add(this.getImportFinesTable());
      helper.x(0).y(3).insets(5, 0, 15, 0).anchorNW().fillBoth().weightX(1.0F).weightY(0F).add(this.getBottomBtnPanel());
    }

    this.add(importTablePanel);

    // Works only because getTopBtnPanel above has already created addPaymentTypesBtn, which
    // disableButtons uses directly.
    disableButtons();
    enableDisableProceedButton(false);
    // Has to run before addAllListeners so that the listener exists when it is registered.
    setUpListeners();
    addAllListeners();
  }

  public SBScrollableTable3 getImportFinesTable() {
    if (importSearchCriteriaTable == null) {
      InputStream inputStream = null;
      // The table's column definitions are read from this classpath resource through the thread's
      // context class loader.
      inputStream = Thread.currentThread().getContextClassLoader().getResourceAsStream("pay_importSearchCriteriaTbl.xml");
      // Overrides the tooltip. Over the ErrorReason column it shows that row's ErrorReason text,
      // and over any other column it keeps the default.
      SBErrorTable table = new SBErrorTable(inputStream) {
        public String getToolTipText(MouseEvent e) {
          String tip = null;
          int rowIndex;
          int colIndex;
          int realColumnIndex;
          Point point = e.getPoint();
          rowIndex = rowAtPoint(point);
          colIndex = columnAtPoint(point);
          // The view index is converted to a model index because the column definition index is in
          // model terms, and columns can be hidden.
          realColumnIndex = convertColumnIndexToModel(colIndex);
          if (realColumnIndex == getTableModel().getColumnDefinitionIndex("ErrorReason")) {
            if (getValueAt(rowIndex, colIndex) != null) {
              tip = (String) getValueAt(rowIndex, "ErrorReason");
            }
          } else {
            tip = super.getToolTipText(e);
          }
          return tip;
        }
      };
      importSearchCriteriaTable = new SBScrollableTable3(table);
    }
    return importSearchCriteriaTable;
  }


  protected void importRecordTable(List<MyFinesSetUpCRUDTO> validatedFineList, String errorStatus, Map<String, String> existingSearchCriteriaNameMap) {
    // A fresh map each call, so profiles stored by an earlier call are dropped.
    existingPmtTypeMap = new HashMap<String, List>();
    if (myFineCrudList == null) {
      myFineCrudList = new ArrayList<MyFinesSetUpCRUDTO>();
    }
    if (validatedFineList != null) {
      myFineCrudList.addAll(validatedFineList);
      Data data = null;
      for (MyFinesSetUpCRUDTO myFineCRUDTO : validatedFineList) {
        data = TransferObjectUtil.returnAsData(myFineCRUDTO);
        // For example, a record of type 01 gets the South African ID Number text, while an unknown
        // type gets null.
        data.addValue("Type", getTypeValue(myFineCRUDTO.getType()));
        data.addValue("Status", "Successful");
        data.addValue("entityKey", String.valueOf(myFineCRUDTO.getUniqueNum()));
        // Only records carrying a profile list store their profiles, keyed by fine number. A later
        // record with the same number replaces the earlier entry.
        if ((myFineCRUDTO.getPaymentProfileListTO() != null) && (myFineCRUDTO.getPaymentProfileListTO() != null) && (myFineCRUDTO.getPaymentProfileListTO().getPaymentProfiles() != null)) {
          existingPmtTypeMap.put(myFineCRUDTO.getNumber(), myFineCRUDTO.getPaymentProfileListTO().getPaymentProfiles());
        }
        data.addValue("ErrorStatus", errorStatus);
        //Check if duplicate name
        Boolean duplicateNameIndicator = false;
        List issuesList = null;
        if ((myFineCRUDTO.getIssueLogTO() != null) && (myFineCRUDTO.getIssueLogTO().getIssues() != null)
            && (!myFineCRUDTO.getIssueLogTO().getIssues().isEmpty())) {
          issuesList = myFineCRUDTO.getIssueLogTO().getIssues();
          // Once an issue marks the row as a duplicate name, later issues do not clear it.
          for (int counter = 0; counter < issuesList.size(); counter++) {
            IssueTO issue = (IssueTO) issuesList.get(counter);
            if (!duplicateNameIndicator) {
              duplicateNameIndicator = isDuplicateNameSearchCriteria(issue);
            }
          }
        }
        // A WARNING issue counts only when the record has a name. For example, issues [ERROR,
        // WARNING] set the indicator on the second one and give Duplicate name.
        if ((myFineCRUDTO.getName() != null) && (duplicateNameIndicator)) {
          data.addValue("ErrorStatus", DUPLICATENAME);
        }
        tableData.add(data);
      }
      // Runs once after the loop and only for a non-null list: the reason column is shown and the
      // status column is hidden.
      importSearchCriteriaTable.getSBErrorTable().showColumn("ErrorReason");
      importSearchCriteriaTable.getSBErrorTable().hideColumn("ErrorStatus");
    }
  }

  /**
   * Checks if duplicated name of search criteria
   *
   * @param issue
   * @return Boolean
   */
  public Boolean isDuplicateNameSearchCriteria(IssueTO issue) {
    // Any WARNING type counts, in any letter case, whatever the message says. A null type gives
    // false.
    if ("WARNING".equalsIgnoreCase(issue.getIssueType())) {
      return true;
    }
    return false;
  }

  /**
   * Checks if duplicated number of search criteria
   *
   * @param issue
   * @return Boolean
   */
  public Boolean isDuplicateNumberSearchCriteria(IssueTO issue) {
    // A null issue or an empty message gives false. Otherwise either phrase anywhere in the
    // message counts.
    if (issue != null && issue.getMessage() != null && !issue.getMessage().isEmpty()) {
      if ((issue.getMessage().contains(DUPLICATENUMBERERROR))
          || (issue.getMessage().contains(DUPLICATENUMBEREXISTINGERROR))) {
        return true;
      }
    }

    return false;
  }

  /**
   * gets the error status based on the following: Duplicate Number And Name, Duplicate Name and Errors, Duplicate number, Error
   *
   * @param duplicateNamesIndicator
   * @param duplicateNumbersIndicator
   * @return String
   */
  public String getErrorStatus(Boolean duplicateNamesIndicator, Boolean duplicateNumbersIndicator) {
    String errorStatus;
    // A duplicate name outranks a duplicate number unless both hold. For example, (true, false)
    // gives Duplicate Name and Errors, and (false, false) gives Error.
    if (duplicateNamesIndicator && duplicateNumbersIndicator) {
      errorStatus = DUPLICATENUMBERANDNAME;
    } else if (duplicateNamesIndicator) {
      errorStatus = DUPLICATENAMEANDERROR;
    } else if (duplicateNumbersIndicator) {
      errorStatus = DUPLICATENUMBER;
    } else {
      errorStatus = INVALIDRECORD;
    }
    return errorStatus;
  }

  /**
   * Builds error rows. Each row gets an ErrorReason and an ErrorStatus worked out from its issues,
   * and is appended to tableData, which has to be reset first.
   */
  protected void importErrorRecordTable(List<MyFinesSetUpCRUDTO> validatedFinesList, String errorReason, String errorStatus) {

    if (myFineCrudList == null) {
      myFineCrudList = new ArrayList<MyFinesSetUpCRUDTO>();
    }

    if (validatedFinesList != null) {
      myFineCrudList.addAll(validatedFinesList);
      for (MyFinesSetUpCRUDTO myFineCRUDTO : validatedFinesList) {

        Boolean duplicateNamesIndicator = false;
        Boolean duplicateNumbersIndicator = false;
        String tooltip = "";

        Data data = TransferObjectUtil.returnAsData(myFineCRUDTO);
        data.addValue("Type", getTypeValue(myFineCRUDTO.getType()));
        data.addValue("Status", "Error on record");
        data.addValue("entityKey", String.valueOf(myFineCRUDTO.getUniqueNum()));

        // A reason containing Duplicate is used as given and the issues are not read, so both
        // indicators stay false and getErrorStatus returns Error.
        if (errorReason.contains("Duplicate")) {
          data.addValue("ErrorReason", errorReason);
        }//if (errorReason.contains("Duplicate"))
        else {
          //Looping and merging issues into a single string separated by a comma
          //All merged issues should be shown on hover over the error reason field
          if (myFineCRUDTO.getIssueLogTO() != null && myFineCRUDTO.getIssueLogTO().getIssues() != null) {

            List errorIssues = myFineCRUDTO.getIssueLogTO().getIssues();
            String tempToolTip;
            for (int i = 0; i < errorIssues.size(); i++) {
              tempToolTip = "";
              IssueTO issue = (IssueTO) errorIssues.get(i);

              // As with the name check above, the first matching issue sets each indicator and
              // later issues cannot clear it.
              if (!duplicateNamesIndicator) {
                duplicateNamesIndicator = isDuplicateNameSearchCriteria(issue);
              }
              if (!duplicateNumbersIndicator) {
                duplicateNumbersIndicator = isDuplicateNumberSearchCriteria(issue);
              }

              //Check message code
              if (issue.getMessageCode() != null && (issue.getMessageCode().equals("2020") || issue.getMessageCode().equals("2012")
                  ||  issue.getMessageCode().equals("2030") ||  issue.getMessageCode().equals("2040"))) {
                tempToolTip = issue.getMessage();
              } else if ("PARSINGERROR".equals(issue.getIssueType()) && "HistoryOrm".equals(issue.getDomain())) {
                tempToolTip = Internationalizer.getInstance().retrieveAndFormatMessage(issue.getDomain(), issue.getMessageCode(), issue.getMessageParams());
              } else {
                String message = issue.getMessage();
                if (StringUtils.isNotBlank(message)) {
                  int index = message.indexOf(" ");
                  // An issue with a domain keeps its whole message. One without a domain loses its
                  // text up to the first space, so E1 Name missing becomes Name missing, and a
                  // one-word message becomes empty.
                  if (!issue.getDomain().isEmpty()) {
                    tempToolTip = message;
                  } else if (index != -1) {
                    tempToolTip = message.substring(index + 1, message.length());
                  }
                }
              }
              // The issue's message is overwritten with the resolved text, which may be empty. A
              // second pass over the same record would therefore strip another word from
              // domain-less messages.
              issue.setMessage(tempToolTip);
              // Non-blank texts are joined with a comma and a space, and blank ones are skipped.
              // For example, A, empty and B give A, B.
              if ((tooltip.isEmpty()) && (StringUtils.isNotBlank(tempToolTip))) {
                tooltip = tempToolTip;
              } else if (StringUtils.isNotBlank(tempToolTip)) {
                tooltip = tooltip + ", " + tempToolTip;
              }
            }
          }
          // With no issue log, the reason is an empty string.
          data.addValue("ErrorReason", tooltip);
        }//else

        String fineErrorStatus = getErrorStatus(duplicateNamesIndicator, duplicateNumbersIndicator);
        data.addValue("ErrorStatus", fineErrorStatus);
        tableData.add(data);
      }
      importSearchCriteriaTable.getSBErrorTable().showColumn("ErrorReason");
      importSearchCriteriaTable.getSBErrorTable().hideColumn("ErrorStatus");
    }
  }//end of method

  /**
   * Sets up the listeners which are used for updating the state of our components.
   */
  public void setUpListeners() {
    tableSelectionListener = new ListSelectionListener() {
      // Runs on every selection change, including a cleared selection. It only enables the button
      // and never disables it.
      public void valueChanged(ListSelectionEvent listSelection) {
        enableButtons();
      }
    };
  }

  /**
   * Adds all update listeners to the components.
   * This method is called once, when this form is initialized.
   */
  public void addAllListeners() {
    // Needs the table from getImportFinesTable and the listener from setUpListeners to exist
    // already.
    importSearchCriteriaTable.getSBErrorTable().getSelectionModel().addListSelectionListener(tableSelectionListener);
  }

  private SBNavButton getProceedImportBtn() {
    if (proceedImportBtn == null) {
      proceedImportBtn = new SBNavButton("ProceedImport", "PAY_INIproceedWithSuccessfulImports");
      proceedImportBtn.setPreferredSize(new Dimension(200, 22));
    }
    return proceedImportBtn;
  }

  private SBNavButton getPrintBtn() {
    if (printBtn == null) {
      printBtn = new SBNavButton("Print", "PAY_INIprintFinalAuditReport");
      printBtn.setPreferredSize(new Dimension(100, 22));
    }
    return printBtn;
  }

  private SBNavButton getAddPaymentTypesBtn() {
    if (addPaymentTypesBtn == null) {
      addPaymentTypesBtn = new SBNavButton("AddPaymentTypes", "PAY_INIaddPaymentTypes");
      addPaymentTypesBtn.setPreferredSize(new Dimension(200, 22));
      addPaymentTypesBtn.addActionListener(new ActionListener() {
        @Override
        public void actionPerformed(ActionEvent e) {
          int[] selectedRows;
          // A new list on each click, so the previous selection's records are discarded.
          finesSetUpCRUDTOs = new ArrayList<MyFinesSetUpCRUDTO>();
          // Model row indices are used so that sorting in the view does not change which records
          // are read. Model columns 0, 1 and 3 supply type, number and payment type names.
          selectedRows = importSearchCriteriaTable.getSBErrorTable().getSelectedRowsOnModel();
          for (int selectedRow : selectedRows) {
            MyFinesSetUpCRUDTO myFinesCRUDto = new MyFinesSetUpCRUDTO();
            myFinesCRUDto.setType((String) importSearchCriteriaTable.getSBErrorTable().getModel().getValueAt(selectedRow, 0));
            myFinesCRUDto.setNumber((String) importSearchCriteriaTable.getSBErrorTable().getModel().getValueAt(selectedRow, 1));
            myFinesCRUDto.setPaymentTypeNames((String) importSearchCriteriaTable.getSBErrorTable().getModel().getValueAt(selectedRow, 3));
            finesSetUpCRUDTOs.add(myFinesCRUDto);
          }
        }
      });
    }
    return addPaymentTypesBtn;
  }

  private SBNavButton getRemoveImportsBtn() {
    if (removeImportsBtn == null) {
      removeImportsBtn = new SBNavButton("RemoveImports", "PAY_INIremoveImports");
      removeImportsBtn.setPreferredSize(new Dimension(120, 22));
    }
    return removeImportsBtn;
  }

  private SBPanel getTopBtnPanel() {
    if (topBtnPanel == null) {
      // GridLayout takes its column count from the component count when rows is nonzero, so the
      // two child panels each fill half the width.
      topBtnPanel = new SBPanel(new GridLayout(1, 6));
      SBPanel leftPanel = new SBPanel(new FlowLayout(FlowLayout.LEFT));
      leftPanel.add(getAddPaymentTypesBtn());
      SBPanel rightPanel = new SBPanel(new FlowLayout(FlowLayout.RIGHT));
      rightPanel.add(getRemoveImportsBtn());
      topBtnPanel.add(leftPanel);
      topBtnPanel.add(rightPanel);
    }
    return topBtnPanel;
  }

  private SBPanel getBottomBtnPanel() {
    if (bottomBtnPanel == null) {
      bottomBtnPanel = new SBPanel();
      bottomBtnPanel.setLayout(new GridBagLayout());

      FluentGridBagHelper helper = new FluentGridBagHelper(bottomBtnPanel);
      // The proceed button takes all the horizontal weight, which pushes print and cancel to the
      // right edge.
      helper.x(0).y(0).insets(0, 0, 0, 0).anchorNW().weightX(1.0F).weightY(0F).add(this.getProceedImportBtn());
      helper.x(1).y(0).insets(0, 0, 0, 0).anchorNW().weightX(0F).weightY(0F).add(this.getPrintBtn());
      helper.x(2).y(0).anchorNW().insets(0, 0, 0, 0).weightX(0F).fillHoriz().weightY(0F).addSimpleField("Cancel", getCancelBtn(), false, FillBehavior.NONE, null);
    }
    return bottomBtnPanel;
  }

  /**
   * Touches only the add-payment-types button, and that button has to exist already.
   */
  private void disableButtons() {
    addPaymentTypesBtn.setEnabled(false);
  }

  /**
   * Enable add payment type import button
   */
  private void enableButtons() {
    addPaymentTypesBtn.setEnabled(true);
  }

  /**
   * checks and returns false If the payment types is not initialised for all successful fines
   *
   * @return boolean
   */
  public boolean isPaymentTypesLinked() {
    // Returns false at the first record whose own in-file status is Successful and whose payment
    // type names are null or empty. It reads the record field, not the table's Status column.
    for (MyFinesSetUpCRUDTO myFinesCrudTO : myFineCrudList) {
      if ((myFinesCrudTO.getInFileStatus().equals("Successful")) && (myFinesCrudTO.getPaymentTypeNames() == null || "".equals(myFinesCrudTO.getPaymentTypeNames()))) {
        return false;//if
      }
    }
    return true;
  }

  /**
   * Starts a new row list for the next import. myFineCrudList keeps what it already holds.
   */
  public void resetTableData() {
    tableData = new ArrayList<Data>();
  }

  public void setTableData() {
    // Rows built by the import methods reach the table only through this call.
    importSearchCriteriaTable.getSBAbstractTable3().setData(tableData);
  }

  public void enableDisableProceedButton(boolean enable) {
    getProceedImportBtn().setEnabled(enable);
  }

  public PaymentProfileListTO getProfileListTo() {
    return profileListTo;
  }

  public void setProfileListTo(PaymentProfileListTO profileListTo) {
    this.profileListTo = profileListTo;
  }

  public SBNavButton getCancelBtn() {
    if (cancelBtn == null) {
      cancelBtn = new SBNavButton("Cancel", "PAY_INIcancel");
      PaymentConstants.setDimension(cancelBtn, 100);
    }
    return cancelBtn;
  }

  private String getTypeValue(String type) {
    // A null or unlisted code returns null.
    return typeValueMap.get(type);
  }

  private boolean containsProfileName(String names, String name) {
    // Compares whole names after trimming. With Traffic; Licence, the name Licence matches but Lic
    // does not, and a null name never matches.
    for (String part : names.split(";")) {
      if (part.trim().equals(name)) {
        return true;
      }
    }
    return false;
  }

  public List<MyFinesSetUpCRUDTO> getFinesSetUpCRUDTOs() {
    return finesSetUpCRUDTOs;
  }

  public void setFinesSetUpCRUDTOs(List<MyFinesSetUpCRUDTO> finesSetUpCRUDTOs) {
    this.finesSetUpCRUDTOs = finesSetUpCRUDTOs;
  }

  /**
   * Refreshes the table data for the Search Criteria
   *
   * @param myFinesSetUpCRUDTOList
   */
  public void refreshMyFinesTable(List<MyFinesSetUpCRUDTO> myFinesSetUpCRUDTOList) {

    // Builds the payment type text for each record, merges its profiles into finesSetUpCRUDTOs,
    // and writes the text into the selected successful rows.
    StringBuffer payProfileSB = null;
    String payProfile = null;
    CustomerPaymentProfileTO cpTO = null;
    String existingPmtType = null;
    int countPaymentTypes = 1;
    Map<String, String> payProfileByNumber = new HashMap<String, String>();

    if (myFinesSetUpCRUDTOList != null && !myFinesSetUpCRUDTOList.isEmpty()) {

      for (MyFinesSetUpCRUDTO myFinesSetUpCRUDTO : myFinesSetUpCRUDTOList) {
        existingPmtType = myFinesSetUpCRUDTO.getPaymentTypeNames();
        payProfileSB = new StringBuffer();
        // Both the builder and the counter restart for each record, so one record's names never
        // carry into the next.
        countPaymentTypes = 1;

        if (myFinesSetUpCRUDTO.getPaymentProfileListTO() != null && myFinesSetUpCRUDTO.getPaymentProfileListTO().getPaymentProfiles() != null && !myFinesSetUpCRUDTO.getPaymentProfileListTO().getPaymentProfiles().isEmpty()) {
          for (Iterator paymentProfileIterator = myFinesSetUpCRUDTO.getPaymentProfileListTO().getPaymentProfiles().iterator(); paymentProfileIterator.hasNext(); ) {

            cpTO = (CustomerPaymentProfileTO) paymentProfileIterator.next();
            payProfile = cpTO.getCustomerPaymentProfileName();
            // Only profile names missing from the existing names are added, separated by a
            // semicolon and a space. For example, existing A with profiles A, B and C gives B; C.
            if (existingPmtType != null) {
              // Whole-name test against the ";"-separated existing names.
              if (!containsProfileName(existingPmtType, payProfile)) {
                if (countPaymentTypes == 1) {
                  payProfileSB = payProfileSB.append(payProfile);
                } else {
                  payProfileSB = payProfileSB.append("; " + payProfile);
                }
                countPaymentTypes++;
              }
            } else {
              if (countPaymentTypes == 1) {
                payProfileSB = payProfileSB.append(payProfile);
              } else {
                payProfileSB = payProfileSB.append("; " + payProfile);
              }
              countPaymentTypes++;
            }
          }
        }

        // The existing names follow after a bare semicolon, so the example becomes B; C;A. When no
        // new name was added, the text is just A.
        if (myFinesSetUpCRUDTO.getPaymentTypeNames() != null) {
          if (!"".equals(payProfileSB) && payProfileSB.length() != 0) {
            payProfileSB = payProfileSB.append(";" + myFinesSetUpCRUDTO.getPaymentTypeNames());
          } else {
            payProfileSB = payProfileSB.append(myFinesSetUpCRUDTO.getPaymentTypeNames());
          }
        }

        // Checking payament type is not empty and myFinesSetUpCRUDTO is not empty
        if (!payProfileSB.toString().trim().equals("") && (myFinesSetUpCRUDTO != null) && (myFinesSetUpCRUDTO.getPaymentProfileListTO() != null) && (myFinesSetUpCRUDTO.getPaymentProfileListTO().getPaymentProfiles() != null) && (!myFinesSetUpCRUDTO.getPaymentProfileListTO().getPaymentProfiles().isEmpty())) {
          setPaymentProfileInList(myFinesSetUpCRUDTO.getNumber(), myFinesSetUpCRUDTO.getPaymentProfileListTO().getPaymentProfiles());
          myFinesSetUpCRUDTO.setPaymentTypeNames(payProfileSB.toString().trim());
        }
        // Keyed by fine number, so for duplicate numbers the last record wins.
        payProfileByNumber.put(myFinesSetUpCRUDTO.getNumber(), payProfileSB.toString());

      }//end for loop

      // Status is read from model column 4 and names are written to column 3. Each selected
      // successful row gets the text built for the fine with its number (model column 1),
      // provided it is not blank.
      for (int selectedRow : importSearchCriteriaTable.getSBErrorTable().getSelectedRowsOnModel()) {
        String status = (String) importSearchCriteriaTable.getSBErrorTable().getModel().getValueAt(selectedRow, 4);
        if ("Successful".equalsIgnoreCase(status)) {// checking status successful
          // A row whose number has no record in the given list gets null and is left unchanged.
          String rowPayProfile = payProfileByNumber.get((String) importSearchCriteriaTable.getSBErrorTable().getModel().getValueAt(selectedRow, 1));
          if (rowPayProfile != null && !rowPayProfile.trim().equals("")) {// checking payProfileSB not empty before set to table
            importSearchCriteriaTable.getSBErrorTable().getModel().setValueAt(rowPayProfile, selectedRow, 3);
          }
        }
      }
    }//if MyFinesSetUpCRUDTO is not null
  }

  /**
   * @param paymentProfiles
   */
  private void setPaymentProfileInList(String number, List paymentProfiles) {
    // Walks finesSetUpCRUDTOs, which must be set first, and updates every entry with a matching
    // number. If importRecordTable stored profiles for that number, the result is a copy of those
    // followed by the new ones. For example, stored [P1] and new [P2, P3] give [P1, P2, P3], and
    // the stored list itself is not changed.
    for (MyFinesSetUpCRUDTO myFinesSetUpCRUDTO : finesSetUpCRUDTOs) {
      if ((number != null) && (myFinesSetUpCRUDTO.getNumber() != null) && (myFinesSetUpCRUDTO.getNumber().equals(number))) {
        if (existingPmtTypeMap != null && (existingPmtTypeMap.get(number) != null)) {
          myFinesSetUpCRUDTO.getPaymentProfileListTO().setPaymentProfiles(new ArrayList(existingPmtTypeMap.get(myFinesSetUpCRUDTO.getNumber())));
          myFinesSetUpCRUDTO.getPaymentProfileListTO().getPaymentProfiles().addAll(paymentProfiles);
        } else {
          myFinesSetUpCRUDTO.getPaymentProfileListTO().setPaymentProfiles(paymentProfiles);
        }
      }
    }
  }

  /**
   * @param flag
   */
  public void disableOrEnbaleButton(boolean flag) {
    // Toggles all four action buttons together. The cancel button is left as it is.
    getAddPaymentTypesBtn().setEnabled(flag);
    getRemoveImportsBtn().setEnabled(flag);
    getProceedImportBtn().setEnabled(flag);
    getPrintBtn().setEnabled(flag);
  }

}
