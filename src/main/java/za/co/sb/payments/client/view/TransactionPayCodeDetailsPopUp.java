/*
 * Shows and edits one row's pay code values in two tables, combo cells for user-defined codes and
 * text cells for free-format codes, with Save and Close buttons. fetchInitializationData loads the
 * pay code values list from the flow controller. setInitializationDataOnScreen then groups that
 * list by description through populateDetails, wires the combo choices and fills both tables,
 * pre-filling values stored in updatedInstrTransPayCodeValues under selectedRow. On Submit,
 * validateScreen copies every table row into a new list stored under selectedRow, checks mandatory
 * and length rules, and puts the previous list back if any row fails. The table fields exist only
 * after initialize has run, and the caller must set instrTransTypeTOListForPCPopUp and selectedRow
 * before data is loaded.
 */
package za.co.sb.payments.client.view;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import javax.swing.JOptionPane;

import za.co.sb.cashmanutils.to.TypeCastTransferObject;
import za.co.sb.core.client.components.border.SBI18NTitledBorder;
import za.co.sb.core.client.components.button.SBNavButton;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.dialog.SBI18NDisplayDialog;
import za.co.sb.core.client.components.navigation.FlowFactory;
import za.co.sb.core.client.components.navigation.SBMessage;
import za.co.sb.core.client.components.navigation.ScreenComponent;
import za.co.sb.core.client.components.table.SBScrollableTable3;
import za.co.sb.core.client.components.table.SBTable3;
import za.co.sb.core.client.internationalizer.Internationalizer;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.datamodel.DataImpl;
import za.co.sb.core.translator.DataTranslator;
import za.co.sb.payments.instructionservice.to.CustomerPayCodeListTO;
import za.co.sb.payments.instructionservice.to.InstrTransTypeCustPayCodevaluesListTO;
import za.co.sb.payments.instructionservice.to.InstrTransTypeCustPayCodevaluesTO;
import za.co.sb.payments.instructionservice.to.InstrumentTO;
import za.co.sb.payments.instructionservice.to.InstrumentTransactionTypeTO;
import za.co.sb.payments.instructionservice.to.PaymentTypeCRUDTO;
import za.co.sb.payments.instructionservice.to.TransactionPayCodeValueTO;

/**
 * The Class TransactionPayCodeDetailsPopUp is used to show the user all the pay code details of a transaction.
 */
public class TransactionPayCodeDetailsPopUp extends SBPanel implements ScreenComponent
{

  private static final long serialVersionUID = 1L;
  private SBPanel pnlDetails;
  private SBPanel pnlDetails1;
  protected InstrumentTO instrumentTOForPayCode;
  protected PaymentTypeCRUDTO paymentTypeDetailTO;
  private SBNavButton closeBtn = null;
  private SBI18NTitledBorder userDefinedDetailsBorder = new SBI18NTitledBorder("PAY_INIUserDefinedLabel");
  private SBI18NTitledBorder FreeFormateDetailsBorder = new SBI18NTitledBorder("PAY_INIFreeFormatelabel");
  /**
   * Loaded by fetchInitializationData. It is the source for populateDetails and for both
   * validation methods, which look up each row's condition and length by description.
   */
  protected InstrTransTypeCustPayCodevaluesListTO instrTransCustPayCodeValuesListTO = null;
  /**
   * Key under which this popup reads and stores values in updatedInstrTransPayCodeValues.
   */
  private int selectedRow;
  protected CustomerPayCodeListTO customerPayCodeListTO;
  private SBNavButton submitBtn = null;

  /**
   * Maps a description to its selectable values. populateDetails builds it and renderTheCombos
   * hands it to the combo renderer. Null values are not added, so a description can map to an
   * empty list.
   */
  HashMap<String, ArrayList<String>> payCodeNameValueMap = new HashMap<String, ArrayList<String>>();
  /**
   * Maps a description to the customer pay code key of its first kept entry. populateResult only
   * turns table rows whose description is a key here into results.
   */
  HashMap<String, Long> payCodeNameKeypairs = new HashMap<String, Long>();

  protected SBScrollableTable3 tblUserDefinedPayCodes = null;
  protected SBTable3 tableUserDefined = null;
  protected SBScrollableTable3 tblFreeFormatePayCodes = null;
  protected SBTable3 tableFreeFormate = null;
  Boolean errorFreeFormatePayCode = false;
  private boolean payCodeErrorExist = false;
  /**
   * Pay code values per selected row. The list under a row pre-fills the tables and is replaced on
   * each Submit; the null checks in setInitializationDataOnScreen allow a null map to be set.
   */
  private HashMap<Integer, List<TransactionPayCodeValueTO>> updatedInstrTransPayCodeValues =
    new HashMap<Integer, List<TransactionPayCodeValueTO>>();
  /**
   * Used to track chosen pay code values in this instance
   */
  List<TransactionPayCodeValueTO> updatedInstrTransPayCodeValuesTO;
  /**
   * this list will store the pay code details that will be populated in free formate pay code table
   */
  List<TransactionPayCodeValueTO> instFreeFormatepayCustPayCodeList = new ArrayList<TransactionPayCodeValueTO>();
  /**
   * Instrument transaction types that decide which pay code values populateDetails keeps.
   */
  protected List<InstrumentTransactionTypeTO> instrTransTypeTOListForPCPopUp;

  /**
   * Maps a description to the instrument transaction type key of its first kept entry. A
   * free-format entry becomes a row only when its key matches this one.
   */
  HashMap<String, Long> instrTransWithPayCode = new HashMap<String, Long>();
  
  /**
   * Message parameters left by the last failing validateComboFields or validateInputTextField
   * call. validateScreen reads them straight after that call.
   */
  String validationErrorParams[];

  /**
   * Initialize the all the GUI components.
   */
  public void initialize()
  {
    // Three grid rows: the user-defined panel, the free-format panel, then Save at column 2 and
    // Close at column 3 of the bottom row.
    setLayout(new GridBagLayout());
    GridBagConstraints pnlDetails = new GridBagConstraints(0, 0, GridBagConstraints.REMAINDER, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST,
      GridBagConstraints.HORIZONTAL, new Insets(10, 10, 5, 2), 0, 0);
    // Building the panels also creates tableUserDefined and tableFreeFormate, which
    // renderTheCombos, populateResult and setInitializationDataOnScreen use.
    add(setUpDetailsPanel(), pnlDetails);

    GridBagConstraints pnlDetails1 = new GridBagConstraints(0, 1, GridBagConstraints.REMAINDER, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST,
      GridBagConstraints.HORIZONTAL, new Insets(10, 10, 5, 2), 0, 0);
    add(setUpDetailsPanel1(), pnlDetails1);

    GridBagConstraints gcSaveBtn = new GridBagConstraints(2, 2, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHEAST, GridBagConstraints.NONE, new Insets(5,
      5, 10, 15), 0, 0);

    add(getSaveBtn(), gcSaveBtn);

    GridBagConstraints gcCloseBtn = new GridBagConstraints(3, 2, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHEAST, GridBagConstraints.NONE, new Insets(5,
      5, 10, 15), 0, 0);

    add(getCloseBtn(), gcCloseBtn);
  }

  /*
   * (non-Javadoc)
   * 
   * @see za.co.sb.core.client.components.navigation.ScreenComponent#initializeAndLayoutComponents()
   */
  public void initializeAndLayoutComponents()
  {
    initialize();
  }

  /*
   * (non-Javadoc)
   * 
   * @see za.co.sb.core.client.components.navigation.ScreenComponent#validateScreen(java.lang.String)
   */

  public boolean validateScreen(String action)
  {

    // Only Submit is checked; any other action returns true without touching the stored values.
    resetMessage();
    payCodeErrorExist = false;
    if ("Submit".equals(action))
    {
      // A fresh list on each Submit, so rows from an earlier Submit are not appended to.
      updatedInstrTransPayCodeValuesTO = new ArrayList<TransactionPayCodeValueTO>();
      // Taken before populateResult replaces the entry under selectedRow, so it can be restored if
      // validation fails.
      List<TransactionPayCodeValueTO> previousPayCodeValues =
        updatedInstrTransPayCodeValues != null ? updatedInstrTransPayCodeValues.get(selectedRow) : null;

      // Both tables feed the same list, user-defined rows first, and the list is stored even
      // before validation runs.
      populateResult(tableUserDefined);
      populateResult(tableFreeFormate);

      // Every row is checked instead of stopping at the first error, and setMessage is called once
      // for each failing row.
      for (int count = 0; count < tableUserDefined.getTableModel().getRowCount(); count++)
      {

        String description = tableUserDefined.getTableModel().getDataForRow(count).getValue("Description");
        // A combo row may lack the Value key, because setInitializationDataOnScreen adds it only
        // when a value is found; a missing key is treated as empty.
        String value =
          tableUserDefined.getTableModel().getDataForRow(count).getValueMap().keySet().contains("Value") ? tableUserDefined.getTableModel()
            .getDataForRow(count).getValue("Value") : "";

        String errorMessage = validateComboFields(description, value);
        if (errorMessage != null)
        {
          payCodeErrorExist = true;
          
          // validateComboFields clears the parameters before returning its error, so combo errors
          // take this branch.
          if(validationErrorParams == null)
          {
            setMessage(new SBMessage(SBMessage.ERROR_MESSAGE, errorMessage));
          }
          else
          {
          setMessage(new SBMessage(SBMessage.ERROR_MESSAGE, errorMessage, validationErrorParams));
        }
        }
      }

      for (int count = 0; count < tableFreeFormate.getTableModel().getRowCount(); count++)
      {

        String description = tableFreeFormate.getTableModel().getDataForRow(count).getValue("Description");
        String value = tableFreeFormate.getTableModel().getDataForRow(count).getValue("Value");
        // Returns a message key and sets validationErrorParams, which are passed along with it
        // below.
        String errorMessage = validateInputTextField(description, value);
        if (errorMessage != null)
        {
          payCodeErrorExist = true;
          
          if(validationErrorParams == null)
          {
            setMessage(new SBMessage(SBMessage.ERROR_MESSAGE, errorMessage));
          }
          else
          {
          setMessage(new SBMessage(SBMessage.ERROR_MESSAGE, errorMessage, validationErrorParams));
          }
        }
      }

      if (payCodeErrorExist)
      {
        // The list is emptied in place rather than replaced. populateResult stored this same list
        // under selectedRow, so the values the row held before this Submit are put back.
        while (updatedInstrTransPayCodeValuesTO.size() != 0)
        {
          updatedInstrTransPayCodeValuesTO.remove(0);
        }
        // With no earlier list, the now-empty list stays stored under selectedRow.
        if (previousPayCodeValues != null)
        {
          updatedInstrTransPayCodeValues.put(selectedRow, previousPayCodeValues);
        }
        return false;
      }

    }
    return true;
  }


  /* (non-Javadoc)
   * @see za.co.sb.core.client.components.navigation.ScreenComponent#notifyAction(java.lang.String)
   */
  
  public void notifyAction(String actionKey)
  {
  }
  /**
   * Show window if user enters invalid user defined pay code values
   */
  public void showErrorPopup()
  {

    // Offers a single localized OK choice under a localized title; the chosen option is not read.
    SBI18NDisplayDialog.showOptionsDialog(
      Internationalizer.getInstance().retrieveValue("PAY_INIpayCodeInvalidEnteredErrorMsg"),
      Internationalizer.getInstance().retrieveValue("INIinformation"), JOptionPane.YES_NO_OPTION, JOptionPane.INFORMATION_MESSAGE,
      new String[]
      {
        Internationalizer.getInstance().retrieveValue("INIok")
      });
  }

  /**
   * Validate user defined pay code field
   * 
   * @param description the description
   * @param value the value
   */

  public String validateComboFields(String description, String value)
  {

    // Looks up the row's rule by description. Only a mandatory rule with a null or empty value
    // fails, giving ERRmandatoryComboField with no parameters. Length is not checked here, and a
    // description with no rule returns null.
    for (InstrTransTypeCustPayCodevaluesTO instrTransTypeCustPayCodevaluesTO : instrTransCustPayCodeValuesListTO
      .getInstrTransCusPayCodeValuesTO())
    {
      if (description.equals(instrTransTypeCustPayCodevaluesTO.getDescription()))
      {
        // The condition text is compared, ignoring case, with the localized text for
        // PAY_INImandatory.
        if (instrTransTypeCustPayCodevaluesTO.getCondition().equalsIgnoreCase(Internationalizer.getInstance().retrieveValue("PAY_INImandatory")))
        {
          if ((value == null) || value.isEmpty())
          {
            validationErrorParams = null;
            return "ERRmandatoryComboField";
          }
      }
    }
    }
    return null;
  }

  /**
   * Validate free formate pay code field
   * 
   * @param description the description
   * @param value the value
   */

  public String validateInputTextField(String description, String value)
  {

    // Same lookup by description as validateComboFields, but this method also enforces the rule's
    // maximum length.
    for (InstrTransTypeCustPayCodevaluesTO instrTransTypeCustPayCodevaluesTO : instrTransCustPayCodeValuesListTO
      .getInstrTransCusPayCodeValuesTO())
    {
      if (description.equals(instrTransTypeCustPayCodevaluesTO.getDescription()))
      {
        if (instrTransTypeCustPayCodevaluesTO.getCondition().equalsIgnoreCase(Internationalizer.getInstance().retrieveValue("PAY_INImandatory")))
        {
          if ((value == null) || value.isEmpty())
          {
            // The parameter is the pay code's description, for use in the mandatory-field message.
            validationErrorParams = new String[]{instrTransTypeCustPayCodevaluesTO.getDescription()};
            return "ERRmandatoryField";
          }
          else
          {
            // A length of 0 means no limit. Example: a limit of 10 and an 11-character value give
            // ERRPayCodeValueLengthMismatch with parameter "10"; a 10-character value passes.
            if(instrTransTypeCustPayCodevaluesTO.getLength() != 0 && instrTransTypeCustPayCodevaluesTO.getLength() < value.length()){
              validationErrorParams = new String[]{Integer.toString(instrTransTypeCustPayCodevaluesTO.getLength())};
              return "ERRPayCodeValueLengthMismatch";
            }
          }
        }
        else
        {
          // Optional fields may be empty, and a null value skips the length check, but a set limit
          // still applies to any given value.
          if ((value != null) && (instrTransTypeCustPayCodevaluesTO.getLength() != 0) && (instrTransTypeCustPayCodevaluesTO.getLength() < value.length()))
        {
          
          validationErrorParams = new String[]{Integer.toString(instrTransTypeCustPayCodevaluesTO.getLength())};
          return "ERRPayCodeValueLengthMismatch";
        }
      }
    }
    }
    return null;
  }


  /**
   * Needs updatedInstrTransPayCodeValuesTO to be non-null, which validateScreen ensures before
   * calling. Each row whose description is a key in payCodeNameKeypairs becomes one
   * TransactionPayCodeValueTO carrying that key and the row's value; other rows are skipped.
   */
  public void populateResult(SBTable3 tablePayCodes)
  {

    for (int count = 0; count < tablePayCodes.getTableModel().getRowCount(); count++)
    {
      Long customerPayCodekey;
      TransactionPayCodeValueTO updatedTransactionPayCodeValue = new TransactionPayCodeValueTO();
      String description = tablePayCodes.getTableModel().getDataForRow(count).getValue("Description");
      String value =
        tablePayCodes.getTableModel().getDataForRow(count).getValueMap().keySet().contains("Value") ? tablePayCodes.getTableModel()
          .getDataForRow(count).getValue("Value") : "";

      // Keys are unique, so there is at most one match per row. The same list object is put under
      // selectedRow after each add.
      for (String payCodenames : payCodeNameKeypairs.keySet())
      {
        if (description.equals(payCodenames))
        {
          customerPayCodekey = payCodeNameKeypairs.get(payCodenames);
          updatedTransactionPayCodeValue.setCustomerPayCodeKey(customerPayCodekey);
          updatedTransactionPayCodeValue.setValue(value);
          updatedTransactionPayCodeValue.setDescription(payCodenames);
          updatedInstrTransPayCodeValuesTO.add(updatedTransactionPayCodeValue);
          updatedInstrTransPayCodeValues.put(selectedRow, updatedInstrTransPayCodeValuesTO);

        }
      }
    }
  }

  
  /**
   * The argument is ignored; data comes from instrTransCustPayCodeValuesListTO, so
   * fetchInitializationData or the setter must run first. populateDetails adds to the maps without
   * clearing them.
   */
  public void setInitializationDataOnScreen(Object initializationData)
  {
    populateDetails(instrTransCustPayCodeValuesListTO);
    // Must follow populateDetails, since the renderer is built from payCodeNameValueMap as filled
    // there.
    renderTheCombos();
    List<Data> dataListCache = new ArrayList<Data>();
    // One user-defined row per distinct description, in the map's iteration order. The row is
    // built from the first entry of type 'U' for that description, and descriptions with no such
    // entry get no row.
    for (String description : payCodeNameValueMap.keySet())
    {
      Data data = new DataImpl();
      for (InstrTransTypeCustPayCodevaluesTO instrTransTypeCustPayCodevaluesTO : instrTransCustPayCodeValuesListTO.getList())
      {
        if (instrTransTypeCustPayCodevaluesTO.getDescription().equals(description))
        {
          if (instrTransTypeCustPayCodevaluesTO.getTypeOfCode() == 'U')
          {
            data.addValue("Description", description);
            if (updatedInstrTransPayCodeValues != null)
            {
              // A stored list pre-fills the value from its entry with the same description. If no
              // entry matches, no Value key is added and the combo starts blank.
              if ((updatedInstrTransPayCodeValues.get(selectedRow) != null) && (updatedInstrTransPayCodeValues.get(selectedRow).size() > 0))
              {
                List<TransactionPayCodeValueTO> transactionPayCodeValueTOList = updatedInstrTransPayCodeValues.get(selectedRow);
                for (TransactionPayCodeValueTO transactionPayCodeValueTO : transactionPayCodeValueTOList)
                {
                  if (transactionPayCodeValueTO.getDescription().equals(description))
                  {
                    data.addValue("Value", transactionPayCodeValueTO.getValue());
                    break;
                  }
                }
              }
              else
                data.addValue("Value", "");

            }
            dataListCache.add(data);
            break;
          }
        }
      }

    }
    // getTblSelectFromAccountDetails returns the user-defined table.
    getTblSelectFromAccountDetails().getSBAbstractTable3().setData(dataListCache);

    // An entry of type 'F' becomes a free-format row when populateDetails recorded its description
    // and its transaction type key equals the one recorded for that description.
    for (InstrTransTypeCustPayCodevaluesTO instrTransTypeCustPayCodevaluesTO : instrTransCustPayCodeValuesListTO
      .getInstrTransCusPayCodeValuesTO())
    {

      for (String description : instrTransWithPayCode.keySet())
      {
        if (description.equals(instrTransTypeCustPayCodevaluesTO.getDescription()))
        {
          if (instrTransTypeCustPayCodevaluesTO.getTypeOfCode() == 'F')
          {
            if (instrTransWithPayCode.get(description).equals(new Long(instrTransTypeCustPayCodevaluesTO.getInstrumentTransactionTypeKey())))
            {
              TransactionPayCodeValueTO transactionPayCodeValueTO = new TransactionPayCodeValueTO();
              transactionPayCodeValueTO.setDescription(instrTransTypeCustPayCodevaluesTO.getDescription());
              // When updatedInstrTransPayCodeValues is null, setValue is not called for this row.
              if (updatedInstrTransPayCodeValues != null)
              {
                if ((updatedInstrTransPayCodeValues.get(selectedRow) != null) && (updatedInstrTransPayCodeValues.get(selectedRow).size() > 0))
                {
                  List<TransactionPayCodeValueTO> transactionPayCodeValueTOList = updatedInstrTransPayCodeValues.get(selectedRow);
                  for (TransactionPayCodeValueTO transactionPayCodeValueTOIt : transactionPayCodeValueTOList)
                  {
                    if (transactionPayCodeValueTOIt.getDescription().equals(instrTransTypeCustPayCodevaluesTO.getDescription()))
                    {
                      transactionPayCodeValueTO.setValue(transactionPayCodeValueTOIt.getValue());
                      break;
                    }
                  }
                }
                else
                {
                  transactionPayCodeValueTO.setValue("");
                }
              }
              // Several entries with the same description and key each add a row here. The list is
              // a field and is not cleared, so rows from an earlier call also remain.
              instFreeFormatepayCustPayCodeList.add(transactionPayCodeValueTO);
            }
          }

        }

      }
    }
    List tableData = DataTranslator.getListOfDataFromTOList(instFreeFormatepayCustPayCodeList);
    // drop rows with a repeated description, keeping the last one
    ArrayList<String> payCodesStash = new ArrayList<String>();
    // Descriptions are trimmed before comparing, so "Ref " and "Ref" count as one. Example:
    // descriptions A, B, A in that order leave the rows B, A.
    for(int i = tableData.size() - 1; i >= 0; i--){
      String payCodeDescription = ((Data)tableData.get(i)).getValue("Description").trim();
      if(payCodesStash.contains(payCodeDescription)){
        tableData.remove(i);
      }
      else{
        payCodesStash.add(payCodeDescription);
      }
    }
    tblFreeFormatePayCodes.getSBTable3().setData(tableData);
  }

  public SBScrollableTable3 getTblSelectFromAccountDetails()
  {

    return tblUserDefinedPayCodes;
  }

  protected void renderTheCombos()
  {
    ValueTypeComboRender comboDataProvider = new ValueTypeComboRender(payCodeNameValueMap);
    tableUserDefined.setComboRendererDataProvider(comboDataProvider);
  }

  protected SBScrollableTable3 getTblUserDefinedPayCodes()
  {
    // Created once. The table layout is read from a classpath XML resource, and tableUserDefined
    // is assigned only here.
    if (tblUserDefinedPayCodes == null)
    {

      InputStream inputStream =
        Thread.currentThread().getContextClassLoader().getResourceAsStream("pay_CreatePmntCustomerPayCodeValuesTable.xml");
      tableUserDefined = new SBTable3(inputStream);
      
      tblUserDefinedPayCodes = new SBScrollableTable3(tableUserDefined);
    }

    return tblUserDefinedPayCodes;
  }

  protected SBScrollableTable3 getTblFreeFormatePayCodes()
  {
    // Created once from its own XML resource; tableFreeFormate is assigned only here.
    if (tblFreeFormatePayCodes == null)
    {

      InputStream inputStream =
        Thread.currentThread().getContextClassLoader().getResourceAsStream("pay_CreatePmntFreeFormateTextCustomerPayCodeValuesTable.xml");
      tableFreeFormate = new SBTable3(inputStream);
      tblFreeFormatePayCodes = new SBScrollableTable3(tableFreeFormate);
    }

    return tblFreeFormatePayCodes;
  }

  @Override
  public InstrTransTypeCustPayCodevaluesListTO fetchInitializationData()
  {
    // Stores the list registered with the flow controller under instrTransCustPayCodevaluesList;
    // the rest of the screen reads it from this field.
    instrTransCustPayCodeValuesListTO =
      TypeCastTransferObject.typeCast(FlowFactory.getInstance().getFlowController()
        .getTO("instrTransCustPayCodevaluesList"));
    return instrTransCustPayCodeValuesListTO;
  }

  /**
   * Populate the user defined combo.
   * 
   * @param instrTransCustPayCodeValuesList the instr trans cust pay code values list
   */

  public void populateDetails(InstrTransTypeCustPayCodevaluesListTO instrTransCustPayCodeValuesList)
  {
    List<InstrTransTypeCustPayCodevaluesTO> instrTransCusPayCodeValuesList = instrTransCustPayCodeValuesList.getList();
    for (InstrTransTypeCustPayCodevaluesTO instrTransCusPayCodeValueTO : instrTransCusPayCodeValuesList)
    {
      // An entry is kept once for each type in instrTransTypeTOListForPCPopUp whose key equals its
      // own, so a repeated key in that list adds its value twice.
      for (InstrumentTransactionTypeTO instrumentTransactionTypeTO : instrTransTypeTOListForPCPopUp)
      {
        if (instrumentTransactionTypeTO.getInstrumentTransactionTypeKey().equals(
          new Long(instrTransCusPayCodeValueTO.getInstrumentTransactionTypeKey())))
        {

          // Example: kept entries (Ref, A) and then (Ref, B) give Ref -> [A, B], with both keys
          // recorded from the (Ref, A) entry only.
          if (payCodeNameValueMap.containsKey(instrTransCusPayCodeValueTO.getDescription()))
          {
            ArrayList<String> list = payCodeNameValueMap.get(instrTransCusPayCodeValueTO.getDescription());
            if (instrTransCusPayCodeValueTO.getValue() != null)
            {
              list.add(instrTransCusPayCodeValueTO.getValue());
            }
            // Re-stores the same list object, which was already updated in place.
            payCodeNameValueMap.put(instrTransCusPayCodeValueTO.getDescription(), list);
          }
          else
          {
            payCodeNameKeypairs.put(instrTransCusPayCodeValueTO.getDescription(), new Long(instrTransCusPayCodeValueTO.getCustomerPayCodeKey()));
            instrTransWithPayCode.put(instrTransCusPayCodeValueTO.getDescription(),
              new Long(instrTransCusPayCodeValueTO.getInstrumentTransactionTypeKey()));

            ArrayList<String> list = new ArrayList<String>();
            if (instrTransCusPayCodeValueTO.getValue() != null)
            {
              list.add(instrTransCusPayCodeValueTO.getValue());
            }
            payCodeNameValueMap.put(instrTransCusPayCodeValueTO.getDescription(), list);

          }
        }
      }

    }

  }

  /**
   * Sets up User Defined Pay Code Values panel.
   */

  public SBPanel setUpDetailsPanel()
  {
    // Built once; later calls return the same panel.
    if (pnlDetails == null)
    {

      pnlDetails = new SBPanel();
      pnlDetails.setLayout(new GridBagLayout());
      pnlDetails.setBorder(userDefinedDetailsBorder);

      // Internal padding of 270 by 50 pixels enlarges the table area beyond its preferred size.
      GridBagConstraints gc2 =
        new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(10, 10, 0, 0), 270, 50);

      pnlDetails.add(getTblUserDefinedPayCodes(), gc2);
    }

    return pnlDetails;
  }

  /**
   * Sets up Free Form Pay Code Values Panel.
   * 
   * @return the s b panel
   */

  public SBPanel setUpDetailsPanel1()
  {
    if (pnlDetails1 == null)
    {

      pnlDetails1 = new SBPanel();
      pnlDetails1.setLayout(new GridBagLayout());
      pnlDetails1.setBorder(FreeFormateDetailsBorder);

      GridBagConstraints gc4 =
        new GridBagConstraints(0, 6, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(10, 10, 0, 0), 270, 50);

      pnlDetails1.add(getTblFreeFormatePayCodes(), gc4);
    }

    return pnlDetails1;
  }

  /**
   * Gets the close button.
   * 
   * @return the close button
   */
  public SBNavButton getCloseBtn()
  {
    if (closeBtn == null)
    {
      closeBtn = new SBNavButton("Close", "INIclose");
    }

    return closeBtn;
  }

  /**
   * Gets the save button.
   * 
   * @return the save button
   */
  public SBNavButton getSaveBtn()
  {
    if (submitBtn == null)
    {
      // The action key Submit is the value validateScreen checks for.
      submitBtn = new SBNavButton("Submit", "PAY_INISave");
    }

    return submitBtn;
  }

  
  /**
   * Return the value of the instrumentTOForPayCode property.
   * 
   * @return the instrumentTOForPayCode
   */
  public InstrumentTO getInstrumentTOForPayCode()
  {
    return instrumentTOForPayCode;
  }

  /**
   * Sets the value of the instrumentTOForPayCode property.
   * 
   * @param instrumentTOForPayCode the instrumentTOForPayCode to set
   */
  public void setInstrumentTOForPayCode(InstrumentTO instrumentTOForPayCode)
  {
    this.instrumentTOForPayCode = instrumentTOForPayCode;
  }

  /**
   * Return the value of the customerPayCodeListTO property.
   * 
   * @return the customerPayCodeListTO
   */
  public CustomerPayCodeListTO getCustomerPayCodeListTO()
  {
    return customerPayCodeListTO;
  }

  /**
   * Sets the value of the customerPayCodeListTO property.
   * 
   * @param customerPayCodeListTO the customerPayCodeListTO to set
   */
  public void setCustomerPayCodeListTO(CustomerPayCodeListTO customerPayCodeListTO)
  {
    this.customerPayCodeListTO = customerPayCodeListTO;
  }

  /**
   * @return the updatedInstrTransPayCodeValues
   */
  public HashMap<Integer, List<TransactionPayCodeValueTO>> getUpdatedInstrTransPayCodeValues()
  {
    return updatedInstrTransPayCodeValues;
  }

  /**
   * @param updatedInstrTransPayCodeValues the updatedInstrTransPayCodeValues to set
   */
  public void setUpdatedInstrTransPayCodeValues(HashMap<Integer, List<TransactionPayCodeValueTO>> updatedInstrTransPayCodeValues)
  {
    // The map set here is the one populateResult writes into, so a caller holding it sees the
    // values stored on Submit.
    this.updatedInstrTransPayCodeValues = updatedInstrTransPayCodeValues;
  }

  /**
   * @return the selectedRow
   */
  public int getSelectedRow()
  {
    return selectedRow;
  }

  /**
   * @param selectedRow the selectedRow to set
   */
  public void setSelectedRow(int selectedRow)
  {
    // Keys both the pre-filled values and the list stored on Submit, so set it before data is
    // loaded.
    this.selectedRow = selectedRow;
  }

  /**
   * @return the instrTransCustPayCodeValuesListTO
   */
  public InstrTransTypeCustPayCodevaluesListTO getInstrTransCustPayCodeValuesListTO()
  {
    return instrTransCustPayCodeValuesListTO;
  }

  /**
   * @param instrTransCustPayCodeValuesListTO the instrTransCustPayCodeValuesListTO to set
   */
  public void setInstrTransCustPayCodeValuesListTO(InstrTransTypeCustPayCodevaluesListTO instrTransCustPayCodeValuesListTO)
  {
    this.instrTransCustPayCodeValuesListTO = instrTransCustPayCodeValuesListTO;
  }

  public List<InstrumentTransactionTypeTO> getInstrTransTypeTOListForPCPopUp()
  {
    return instrTransTypeTOListForPCPopUp;
  }

  public void setInstrTransTypeTOListForPCPopUp(List<InstrumentTransactionTypeTO> instrTransTypeTOListForPCPopUp)
  {
    this.instrTransTypeTOListForPCPopUp = instrTransTypeTOListForPCPopUp;
  }
}
