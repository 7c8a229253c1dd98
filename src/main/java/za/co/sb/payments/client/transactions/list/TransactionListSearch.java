/*
 * Builds a search screen that finds transactions in one of two modes, payments or own transfers,
 * chosen by a pair of radio buttons that switch both the criteria card and the result table.
 * getQueryParameters reads the criteria fields into a TransactionQueryTO, performQuery sends it
 * through the flow controller, and populateTable turns the returned TransactionTO rows into table
 * Data through assembleDataObject. Search, reset and mode changes run as ThreadedActionListeners
 * in three steps: setup builds the query, the background step fetches, and the update step fills
 * the table. Call initializeAndLayoutComponents, then fetchInitializationData, then
 * setInitializationDataOnScreen, because each reads fields the one before sets; the last also
 * builds the status maps that later queries use to turn a chosen status into codes. Selected rows
 * can be collected into TransactionExportTO entries for print or export, and a selected row can be
 * turned into BOP synthesis details.
 */
package za.co.sb.payments.client.transactions.list;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.io.InputStream;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Logger;
import java.util.stream.Collectors;

import javax.swing.ButtonGroup;
import javax.swing.JFrame;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import za.co.sb.cashmanutils.common_utils.StringUtils;
import za.co.sb.cashmanutils.to.TypeCastTransferObject;
import za.co.sb.core.client.authentication.UserSingleton;
import za.co.sb.core.client.components.border.SBI18NTitledBorder;
import za.co.sb.core.client.components.button.SBI18NButton;
import za.co.sb.core.client.components.button.SBI18NRadioButton;
import za.co.sb.core.client.components.button.SBNavButton;
import za.co.sb.core.client.components.combobox.SBJComboBox;
import za.co.sb.core.client.components.combobox.SBSortedComboBoxModel;
import za.co.sb.core.client.components.containers.FluentGridBagHelper;
import za.co.sb.core.client.components.containers.NumberRangePanel;
import za.co.sb.core.client.components.containers.SBDateRangePanel;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.field.FillBehavior;
import za.co.sb.core.client.components.label.SBI18NLabel;
import za.co.sb.core.client.components.label.SBLabel;
import za.co.sb.core.client.components.navigation.FlowFactory;
import za.co.sb.core.client.components.navigation.NavigationDataModel;
import za.co.sb.core.client.components.navigation.SBMessage;
import za.co.sb.core.client.components.navigation.ScreenComponent;
import za.co.sb.core.client.components.navigation.ThreadedActionListener;
import za.co.sb.core.client.components.table.EditableCellController;
import za.co.sb.core.client.components.table.SBAbstractTable3;
import za.co.sb.core.client.components.table.SBScrollableTable3;
import za.co.sb.core.client.components.table.SBTable3;
import za.co.sb.core.client.components.textfield.SBIntegerFormattedField;
import za.co.sb.core.client.components.textfield.SBTextField;
import za.co.sb.core.client.coreexceptions.TanzaniteBusinessException;
import za.co.sb.core.client.internationalizer.Internationalizer;
import za.co.sb.core.client.logging.factory.LoggerFactory;
import za.co.sb.core.client.utils.currency.CurrencyDetails;
import za.co.sb.core.client.utils.timezone.SBTimeZones;
import za.co.sb.core.common.to.StringTO;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.datamodel.DataImpl;
import za.co.sb.core.to.AbstractCRUDTO;
import za.co.sb.core.to.TransferObject;
import za.co.sb.payments.bopthirdpartyservice.to.BOPSynthesisDetailsTO;
import za.co.sb.payments.common.to.instruction.PaymentTransactionExportListTO;
import za.co.sb.payments.common.to.instruction.TransactionExportTO;
import za.co.sb.payments.common.utils.HideBeneficairyCheck;
import za.co.sb.payments.common.utils.payments.status.RetrieveStatusUtility;
import za.co.sb.payments.cva.utils.bopsynthesis.CVAOTTAssembleSynthesisBopDetails;
import za.co.sb.payments.instructionservice.to.InstructionCRUDTO;
import za.co.sb.payments.instructionservice.to.InstructionDetailsTO;
import za.co.sb.payments.instructionservice.to.OrderManagementStatusTO;
import za.co.sb.payments.instructionservice.to.TransactionListTO;
import za.co.sb.payments.instructionservice.to.TransactionQueryTO;
import za.co.sb.payments.instructionservice.to.TransactionTO;
import za.co.sb.payments.instructionservice.to.TransactionTypeListTO;

public class TransactionListSearch extends SBPanel implements ScreenComponent
{
  /**
   * Marker written into the name, currency, bank, account and amount cells of rows whose
   * beneficiary details are hidden. The export code later compares cells against it,
   * case-insensitively, to decide which report values to blank.
   */
  private static final String HIDE_BEN = "#HIDE_BEN#";

  /**
   * Serves both as the card name in the criteria CardLayout and as a value of panelState, so the
   * two must stay equal for the card show calls to work.
   */
  private static final String PAYMENTS = "Payments";

  /**
   * Same double role as PAYMENTS: card name for the own-transfer criteria panel and the panelState
   * value set when that mode is chosen.
   */
  private static final String OWN_TRANSFERS = "Own_Transfers";

  private SBI18NLabel paymentIdLbl = null;

  private SBIntegerFormattedField paymentIdTxt = null;

  private SBI18NLabel batchIdLabel;

  private SBIntegerFormattedField otBatchIdText;

  private SBIntegerFormattedField pmtBatchIdText;
  
  private SBI18NLabel pmtTransIdLbl = null;

  private SBIntegerFormattedField pmtTransIdTxt = null;

  private SBI18NLabel pmtStatusLbl = null;

  private SBJComboBox pmtStatusCmbox = null;

  private SBI18NLabel pmtIbanLbl = null;

  private SBIntegerFormattedField pmtIbanTxt = null;

  private SBI18NLabel pmtCurrencyLbl = null;

  private SBJComboBox pmtCurrencyCmbox = null;

  private SBI18NLabel benNameLbl = null;

  private SBTextField benNameTxt = null;

  private SBI18NLabel benAccNumLbl = null;

  private SBIntegerFormattedField benAccNumTxt = null;

  private SBI18NLabel cdiNumLbl = null;

  private SBIntegerFormattedField cdiNumTxt = null;

  private SBDateRangePanel pmtValueDate = null;

  private NumberRangePanel paymentAmountRangePanel = null;

  private SBI18NLabel benRefLbl = null;

  private SBTextField benRefTxt = null;

  private SBI18NLabel ownTranferIdLbl = null;

  private SBI18NLabel otTransIdLbl = null;

  private SBIntegerFormattedField otTransIdTxt = null;

  private SBI18NLabel otStatusLbl = null;

  private SBJComboBox otStatusCmbox = null;

  private SBI18NLabel creditRefLbl = null;

  private SBTextField creditRefTxt = null;

  private SBI18NLabel otCurrencyLbl = null;

  private SBJComboBox otCurrencyCmbox = null;

  private SBI18NLabel accNumLbl = null;

  private SBIntegerFormattedField accNumTxt = null;

  private SBDateRangePanel otValueDate = null;

  private NumberRangePanel ownTransferAmountNumberRangePanel = null;

  private SBPanel paymentSearchPnl = null;

  private SBPanel ownTransferSearchPnl = null;

  /**
   * Table of the current mode, set by populateTable and by the BOP branch of notifyAction;
   * enableBopColumn and prepareBoPData read it, so it must be set before either runs.
   */
  SBAbstractTable3 selectedTable = null;

  private SBPanel searchPnl = null;

  private SBPanel cardLayoutPnl = null;

  /**
   * Logical status name to its array of physical status codes; getQueryParameters uses it to send
   * every code behind one chosen display status.
   */
  private Map<String, String[]> logicalNameToStatusCodeMap = new HashMap<>();

  /**
   * Display text shown in the status combos to logical name. When two logical names share one
   * display text, the later one put in wins.
   */
  private Map<String, String> displayStatusToLogicalNameMap = new HashMap<>();

  /**
   * Reverse of displayStatusToLogicalNameMap, used with statusCodeToLogicalNameMap to preselect a
   * status from a single code.
   */
  private Map<String, String> logicalNameToDisplayStatusMap = new HashMap<>();

  /**
   * Physical code to logical name, filled for every code of every status element; a code listed
   * under two logical names keeps the later one.
   */
  private Map<String, String> statusCodeToLogicalNameMap = new HashMap<>();

  /**
   * Set to true by assembleDataObject for any row carrying both BOP keys; populateTable clears it
   * first and uses it to show or hide the Bop column.
   */
  private boolean bobEnabledFlag = false;

  /**
   * Rows built by the ExportList and PrintList actions of notifyAction. Each such action replaces
   * the list, so it holds only the latest selection.
   */
  private List<TransactionExportTO> transactionExportList = new ArrayList<>();

  /**
   * Rebuilt on each call to getPaymentTransactionExportListTO, so a value stored through the
   * setter is overwritten on the next get.
   */
  PaymentTransactionExportListTO paymentTransactionExportListTO;

  private SBNavButton printBtn = null;

  private SBNavButton exportBtn = null;

  private SBPanel tnxListButtonPanel;

  private SBTextField debitAccNo = null;

  private SBI18NLabel debiAccNoLbl = null;

  /**
   * Mode name, PAYMENTS or OWN_TRANSFERS; set by the constructor and by the radio button
   * listeners, while the query code reads the radio buttons themselves.
   */
  private String panelState;

  /**
   * One listener shared by both result tables; it enables print and export from the selection
   * count of the table of the current mode.
   */
  protected ListSelectionListener tableSelectionListener = null;

  protected String selectedAccountNo;

  private SBJComboBox transactionTypeCmbox = null;

  public String getPanelState()
  {
    return panelState;
  }

  public void setPanelState(String panelState)
  {
    this.panelState = panelState;
  }

  /**
   * Shows the panel in a frame of fixed size. Only the constructor runs here, and it builds no
   * components; the layout comes from initialize, which this method does not call.
   */
  public static void main(String[] arg)
  {
    TransactionListSearch main = new TransactionListSearch();

    javax.swing.JFrame frame = new javax.swing.JFrame("Transaction");

    Container contentPane = frame.getContentPane();

    contentPane.setLayout(new BorderLayout());

    contentPane.add(main, BorderLayout.CENTER);

    frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);

    frame.pack();

    frame.setSize(800, 200);

    frame.setVisible(true);

  }

  private SBPanel buttonPanel = null;

  private final Class clsName = TransactionListSearch.class;

  private SBPanel headerPanel = null;

  // CRUDTO
  protected InstructionCRUDTO instructionCRUDTO = null;

  private Long instructionEntityKey = null;

  private Long instructionGroupKey = null;

  /**
   * Its localized text is the "All" item placed at the top of the status, currency and transaction
   * type combos; a combo showing that text adds no filter to the query.
   */
  private final SBI18NLabel lblAll = new SBI18NLabel("INIall");

  private final Logger log = LoggerFactory.getLoggerComponent().getLogger(clsName.getName());

  private SBI18NRadioButton ownTransferRadioButton = null;

  /**
   * Table definition resources are read from the classpath through the context class loader when
   * the SBTable3 instances below are built from them.
   */
  private InputStream ownTransInputStream = Thread.currentThread().getContextClassLoader().getResourceAsStream("pay_transactionTransferListTable.xml");

  private InputStream paymentInputStream = Thread.currentThread().getContextClassLoader().getResourceAsStream("pay_transactionListTable.xml");

  private SBI18NRadioButton paymentRadioButton = null;

  private SBI18NButton resetButton = null;

  private SBI18NButton searchButton = null;

  private final SBI18NTitledBorder searchPaymentBorder = new SBI18NTitledBorder("INIsearchPayment");

  private final SBI18NTitledBorder searchOwnTransferBorder = new SBI18NTitledBorder("INIsearchOwnTransfers");

  /**
   * Both tables are built when the object is constructed, so the null checks in their getters only
   * matter after setTblTranSearch has stored null.
   */
  private  SBScrollableTable3 tblOwnTransSearch = new SBScrollableTable3(new SBTable3(ownTransInputStream));

  private  SBScrollableTable3 tblTranSearch = new SBScrollableTable3(new SBTable3(paymentInputStream));

  // TransferObjects
  private TransactionQueryTO transactionQueryTO = null;

  /**
   * Latest search result, set by fetchInitializationData, by the listeners' update steps and by
   * setNotifyReturnDataOnScreen.
   */
  private TransactionListTO transactionListTO;

  private SBI18NLabel instructionIdLabel = null;

  private SBIntegerFormattedField instructionIdTextField = null;

  private String statusCode = null;

  /**
   * Status code passed in from outside; when set, initializeAndLayoutComponents treats the screen
   * as opened from the dashboard and restricts the first query to this one code.
   */
  private String selectedStatusCode = null;

  /**
   * Tells applyDashboardParameters which mode to start in; it starts true and only the setter
   * changes it.
   */
  private boolean paymentsRadioButtonSelected = true;

  protected BOPSynthesisDetailsTO bopSynthesisDetailsTO;

  /**
   * Transaction type names fetched with the initial data; popupateTransactionTypeCmbox fills the
   * type combo from it.
   */
  private TransactionTypeListTO transactionTypeListTo;

  // Model Ids

  private static final String MODEL_FETCH_TRANSACTIONLIST = "TransactionList";
  
  /**
   * Model id requested with a null TO alongside the transaction list in fetchInitializationData.
   */
  private static final String MODEL_FETCH_INSTRUMENT_TRANSACTION_TYPES = "fetchTransactionTypeNames";

  /**
   * Only sets the starting mode; components are built lazily by their getters and placed by
   * initialize.
   */
  public TransactionListSearch()
  {
    panelState = PAYMENTS;
  }

  public SBI18NLabel getDebiAccNoLbl()
  {
    if (debiAccNoLbl == null) {
      debiAccNoLbl = new SBI18NLabel("PAY_INIdebitAccountNumber");
    }
    return debiAccNoLbl;
  }

  public void setDebiAccNoLbl(SBI18NLabel debiAccNoLbl)
  {
    this.debiAccNoLbl = debiAccNoLbl;
  }

  /**
   * Fixed at 150 by 22 pixels through preferred, maximum, minimum and current size, so layouts
   * cannot stretch or shrink it; the other field getters follow the same pattern with their own
   * widths.
   */
  public SBTextField getDebitAccNo()
  {
    if (debitAccNo == null) {
      debitAccNo = new SBTextField();
      debitAccNo.setPreferredSize(new java.awt.Dimension(150, 22));
      debitAccNo.setMaximumSize(new java.awt.Dimension(150, 22));
      debitAccNo.setMinimumSize(new java.awt.Dimension(150, 22));
      debitAccNo.setSize(new java.awt.Dimension(150, 22));
    }
    return debitAccNo;
  }

  public void setDebitAccNo(SBTextField debitAccNo)
  {
    this.debitAccNo = debitAccNo;
  }

  /**
   * @t Label for benAccNum
   */
  public SBI18NLabel getBenAccNumLbl()
  {
    if (benAccNumLbl == null) {
      benAccNumLbl = new SBI18NLabel("INIaccountNo");
    }
    return benAccNumLbl;
  }
  /**
   * This method initializes benAccNumTxt
   * 
   * @return SBIntegerFormattedField
   */
  public SBIntegerFormattedField getBenAccNumTxt()
  {
    if (benAccNumTxt == null) {
      benAccNumTxt = new SBIntegerFormattedField(15);
      benAccNumTxt.setPreferredSize(new java.awt.Dimension(100, 22));
      benAccNumTxt.setMaximumSize(new java.awt.Dimension(100, 22));
      benAccNumTxt.setMinimumSize(new java.awt.Dimension(100, 22));
      benAccNumTxt.setSize(new java.awt.Dimension(100, 22));
    }
    return benAccNumTxt;
  }

  /**
   * @t Label for benifitiary name
   */
  public SBI18NLabel getBenNameLbl()
  {
    if (benNameLbl == null) {
      benNameLbl = new SBI18NLabel("INIbeneficiaryName");
    }
    return benNameLbl;
  }

  /**
   * @t Text visisible for beneficairy name
   */
  public SBTextField getBenNameTxt()
  {
    if (benNameTxt == null)
    {
      benNameTxt = new SBTextField();
      benNameTxt.setPreferredSize(new java.awt.Dimension(150, 22));
      benNameTxt.setMaximumSize(new java.awt.Dimension(150, 22));
      benNameTxt.setMinimumSize(new java.awt.Dimension(150, 22));
      benNameTxt.setSize(new java.awt.Dimension(150, 22));
    }
    return benNameTxt;
  }

  /**
   * @t Label for beneficairy Reference
   * 
   * @return SBI18NLabel
   */
  public SBI18NLabel getBenRefLbl()
  {
    if (benRefLbl == null) {
      benRefLbl = new SBI18NLabel("PAY_INIbeneficiaryCdiReference");
    }
    return benRefLbl;
  }

  /**
   * @t Text visisible for beneficairy reference
   * 
   * @return SBTextField
   */
  public SBTextField getBenRefTxt()
  {
    if (benRefTxt == null) {

      benRefTxt = new SBTextField();
      benRefTxt.setPreferredSize(new java.awt.Dimension(200, 22));
      benRefTxt.setMaximumSize(new java.awt.Dimension(200, 22));
      benRefTxt.setMinimumSize(new java.awt.Dimension(200, 22));
      benRefTxt.setSize(new java.awt.Dimension(200, 22));
      // Limits the beneficiary reference to 25 characters; getQueryParameters sends it trimmed.
      benRefTxt.setMaxLength(25);
    }
    return benRefTxt;
  }

  /**
   * @t it returns the I18NLabel of payment ID
   * 
   * @return SBI18NLabel
   */
  public SBI18NLabel getPaymentIdLbl()
  {
    if (paymentIdLbl == null) {
      paymentIdLbl = new SBI18NLabel("INIPaymentId");
    }
    return paymentIdLbl;
  }

  /**
   * @t It returns the payment id TextFormatted Field
   * 
   * @return SBIntegerFormattedField
   */
  public SBIntegerFormattedField getPaymentIdTxt()
  {
    if (paymentIdTxt == null) {
      paymentIdTxt = new SBIntegerFormattedField(15);
      paymentIdTxt.setPreferredSize(new java.awt.Dimension(140, 22));
      paymentIdTxt.setMaximumSize(new java.awt.Dimension(140, 22));
      paymentIdTxt.setMinimumSize(new java.awt.Dimension(140, 22));
      // The preferred, maximum and minimum widths are 140 while the current size is 100; the
      // layout manager sets the size from the other three when the panel is laid out.
      paymentIdTxt.setSize(new java.awt.Dimension(100, 22));
    }
    return paymentIdTxt;
  }

  /**
   * It returs the Number Range Panel for amount
   * 
   * @return NumberRangePanel
   */
  public NumberRangePanel getPaymentAmountRangePanel()
  {
    if (paymentAmountRangePanel == null) {
      paymentAmountRangePanel = new NumberRangePanel();
      // Keeps the panel's current height and sets only its width to 100.
      paymentAmountRangePanel.setSize(new java.awt.Dimension(100, paymentAmountRangePanel.getSize().height));
    }
    return paymentAmountRangePanel;

  }

  /**
   * return the payment currency combo box
   * 
   * @return SBJComboBox
   */
  public SBJComboBox getPmtCurrencyCmbox()
  {
    if (pmtCurrencyCmbox == null) {
      pmtCurrencyCmbox = new SBJComboBox();
      pmtCurrencyCmbox.setPreferredSize(new java.awt.Dimension(60, 22));
      pmtCurrencyCmbox.setMaximumSize(new java.awt.Dimension(60, 22));
      pmtCurrencyCmbox.setMinimumSize(new java.awt.Dimension(60, 22));
      pmtCurrencyCmbox.setSize(new java.awt.Dimension(60, 22));
    }
    return pmtCurrencyCmbox;
  }

  /**
   * return the payment currency label
   * 
   * @return SBI18NLabel
   */
  public SBI18NLabel getPmtCurrencyLbl()
  {
    if (pmtCurrencyLbl == null) {
      pmtCurrencyLbl = new SBI18NLabel("INIcurrency");
    }
    return pmtCurrencyLbl;
  }

  /**
   * return the payment iban label
   * 
   * @return SBI18NLabel
   */
  public SBI18NLabel getPmtIbanLbl()
  {
    if (pmtIbanLbl == null) {
      pmtIbanLbl = new SBI18NLabel("PAY_INIiban");
    }
    return pmtIbanLbl;
  }

  /**
   * return the payment iban TextFormatted Field
   * 
   * @return SBIntegerFormattedField
   */
  public SBIntegerFormattedField getPmtIbanTxt()
  {
    if (pmtIbanTxt == null) {
      pmtIbanTxt = new SBIntegerFormattedField(15);
      pmtIbanTxt.setPreferredSize(new java.awt.Dimension(166, 22));
      pmtIbanTxt.setMaximumSize(new java.awt.Dimension(166, 22));
      pmtIbanTxt.setMinimumSize(new java.awt.Dimension(166, 22));
      pmtIbanTxt.setSize(new java.awt.Dimension(166, 22));
    }
    return pmtIbanTxt;
  }

  /**
   * return the payment status ComboBox
   * 
   * @return SBJComboBox
   */
  public SBJComboBox getPmtStatusCmbox()
  {
    if (pmtStatusCmbox == null) {
      pmtStatusCmbox = new SBJComboBox();
      pmtStatusCmbox.setPreferredSize(new java.awt.Dimension(180, 22));
      pmtStatusCmbox.setMaximumSize(new java.awt.Dimension(180, 22));
      pmtStatusCmbox.setMinimumSize(new java.awt.Dimension(180, 22));
      pmtStatusCmbox.setSize(new java.awt.Dimension(180, 22));
    }
    return pmtStatusCmbox;
  }

  /**
   * It returns the payment Status Label
   * 
   * @return SBI18NLabel
   */
  public SBI18NLabel getPmtStatusLbl()
  {
    if (pmtStatusLbl == null) {
      pmtStatusLbl = new SBI18NLabel("INIstatus");
    }
    return pmtStatusLbl;
  }

  /**
   * It returns the payment Transaction Id I18NLabel
   * 
   * @return SBI18NLabel
   */
  public SBI18NLabel getPmtTransIdLbl()
  {
    if (pmtTransIdLbl == null) {
      pmtTransIdLbl = new SBI18NLabel("INItransactionId");
    }
    return pmtTransIdLbl;
  }

  /**
   * It returns the payment Trnasaction Id TextField
   * 
   * @return SBIntegerFormattedField
   */
  public SBIntegerFormattedField getPmtTransIdTxt()
  {
    if (pmtTransIdTxt == null) {
      pmtTransIdTxt = new SBIntegerFormattedField(10);
      pmtTransIdTxt.setPreferredSize(new java.awt.Dimension(140, 22));
      pmtTransIdTxt.setMaximumSize(new java.awt.Dimension(140, 22));
      pmtTransIdTxt.setMinimumSize(new java.awt.Dimension(140, 22));
      pmtTransIdTxt.setSize(new java.awt.Dimension(140, 22));
    }
    return pmtTransIdTxt;
  }

  /**
   * It returns the DateRange Panel for Value Date
   * 
   * @return SBDateRangePanel
   */
  public SBDateRangePanel getPmtValueDate()
  {
    if (pmtValueDate == null) {
      // Created once; applyDashboardParameters clears both dates and reset restores the panel, and
      // populateAndValidateRangePnls reads its dates as epoch milliseconds.
      pmtValueDate = new SBDateRangePanel("INIvalueDate", null, new Date(), SBTimeZones.SERVER);
    }
    return pmtValueDate;
  }

  /**
   * It returns the I18NLabel for Account Number
   * 
   * @return SBI18NLabel
   */
  public SBI18NLabel getAccNumLbl()
  {
    if (accNumLbl == null) {
      accNumLbl = new SBI18NLabel("PAY_INIcreditAccountNumber");
    }
    return accNumLbl;
  }

  /**
   * It returns the txtFormatted Field for account number
   * 
   * @return SBIntegerFormattedField
   */
  public SBIntegerFormattedField getAccNumTxt()
  {
    if (accNumTxt == null) {
      accNumTxt = new SBIntegerFormattedField(15);
      accNumTxt.setPreferredSize(new java.awt.Dimension(140, 22));
      accNumTxt.setMaximumSize(new java.awt.Dimension(140, 22));
      accNumTxt.setMinimumSize(new java.awt.Dimension(140, 22));
      accNumTxt.setSize(new java.awt.Dimension(140, 22));
    }
    return accNumTxt;
  }

  /**
   * It returns the I18NLabel of Credit Reference
   * 
   * @return SBI18NLabel
   */
  public SBI18NLabel getCreditRefLbl()
  {
    if (creditRefLbl == null) {
      creditRefLbl = new SBI18NLabel("INIcreditReference");
    }
    return creditRefLbl;
  }

  /**
   * return the txt Field of credit Reference
   * 
   * @return SBTextField
   */
  public SBTextField getCreditRefTxt()
  {
    if (creditRefTxt == null) {
      creditRefTxt = new SBTextField();
      creditRefTxt.setPreferredSize(new java.awt.Dimension(300, 22));
      creditRefTxt.setMaximumSize(new java.awt.Dimension(300, 22));
      creditRefTxt.setMinimumSize(new java.awt.Dimension(300, 22));
      creditRefTxt.setSize(new java.awt.Dimension(300, 22));
      // The credit reference allows up to 35 characters, more than the 25 of the beneficiary
      // reference field.
      creditRefTxt.setMaxLength(35);
    }
    return creditRefTxt;
  }

  /**
   * return the number Range panel for Own Transfer Amount
   * 
   * @return NumberRangePanel
   */
  public NumberRangePanel getOwnTransferAmountNumberRangePanel()
  {
    if (ownTransferAmountNumberRangePanel == null) {
      ownTransferAmountNumberRangePanel = new NumberRangePanel();
    }
    return ownTransferAmountNumberRangePanel;
  }

  /**
   * return the comboBox for own transfer currency
   * 
   * @return SBJComboBox
   */
  public SBJComboBox getOtCurrencyCmbox()
  {
    if (otCurrencyCmbox == null) {
      otCurrencyCmbox = new SBJComboBox();
      otCurrencyCmbox.setPreferredSize(new java.awt.Dimension(60, 22));
      otCurrencyCmbox.setMaximumSize(new java.awt.Dimension(60, 22));
      otCurrencyCmbox.setMinimumSize(new java.awt.Dimension(60, 22));
      otCurrencyCmbox.setSize(new java.awt.Dimension(60, 22));
    }
    return otCurrencyCmbox;
  }

  /**
   * return the I18N label for currency
   * 
   * @return SBI18NLabel
   */
  public SBI18NLabel getOtCurrencyLbl()
  {
    if (otCurrencyLbl == null) {
      otCurrencyLbl = new SBI18NLabel("PAY_INItransferCurrency");
    }
    return otCurrencyLbl;
  }

  /**
   * return the comboBox for own transfer Status
   * 
   * @return SBJComboBox
   */
  public SBJComboBox getOtStatusCmbox()
  {
    if (otStatusCmbox == null) {
      otStatusCmbox = new SBJComboBox();
      otStatusCmbox.setPreferredSize(new java.awt.Dimension(180, 22));
      otStatusCmbox.setMaximumSize(new java.awt.Dimension(180, 22));
      otStatusCmbox.setMinimumSize(new java.awt.Dimension(180, 22));
      otStatusCmbox.setSize(new java.awt.Dimension(180, 22));
    }
    return otStatusCmbox;
  }

  /**
   * return the I18N Label for status
   * 
   * @return SBI18NLabel
   */
  public SBI18NLabel getOtStatusLbl()
  {
    if (otStatusLbl == null) {
      otStatusLbl = new SBI18NLabel("INIstatus");
    }
    return otStatusLbl;
  }

  /**
   * It returns the I18N Label for transaction Id
   * 
   * @return SBI18NLabel
   */
  public SBI18NLabel getOtTransIdLbl()
  {
    if (otTransIdLbl == null) {
      otTransIdLbl = new SBI18NLabel("INItransactionId");
    }
    return otTransIdLbl;
  }

  /**
   * It returns the txtFormatted Field for transaction Id
   * 
   * @return SBIntegerFormattedField
   */
  public SBIntegerFormattedField getOtTransIdTxt()
  {
    if (otTransIdTxt == null) {
      // Unlike the other id fields, this one uses the no-argument constructor of
      // SBIntegerFormattedField.
      otTransIdTxt = new SBIntegerFormattedField();
      otTransIdTxt.setPreferredSize(new java.awt.Dimension(140, 22));
      otTransIdTxt.setMaximumSize(new java.awt.Dimension(140, 22));
      otTransIdTxt.setMinimumSize(new java.awt.Dimension(140, 22));
      otTransIdTxt.setSize(new java.awt.Dimension(140, 22));
    }
    return otTransIdTxt;
  }

  /**
   * It returns the DateRange Panel for Value Date
   * 
   * @return SBDateRangePanel
   */
  public SBDateRangePanel getOtValueDate()
  {
    if (otValueDate == null) {
      otValueDate = new SBDateRangePanel("INIvalueDate", null, new Date(), SBTimeZones.SERVER);
    }
    return otValueDate;
  }

  public SBI18NLabel getOwnTranferIdLbl()
  {
    if (ownTranferIdLbl == null) {
      ownTranferIdLbl = new SBI18NLabel("INIownTransferID");
    }
    return ownTranferIdLbl;
  }

  public SBI18NLabel getInstructionIdLabelLbl()
  {
    if (instructionIdLabel == null) {
      instructionIdLabel = new SBI18NLabel("PAY_INIinstructionId");
    }
    return instructionIdLabel;
  }

  /**
   * Clears both currency combos down to a single "All" item so that setInitializationDataOnScreen
   * can add the currency codes after it without duplicates.
   */
  private void addDefaultCurrenciesValue()
  {
    getPmtCurrencyCmbox().removeAllItems();
    getPmtCurrencyCmbox().addItem(getI18NAll());
    getOtCurrencyCmbox().removeAllItems();
    getOtCurrencyCmbox().addItem(getI18NAll());

  }

  /**
   * Clears both status combos to just "All"; setInitializationDataOnScreen then replaces their
   * models outright.
   */
  private void addDefaultStatusValue()
  {
    getPmtStatusCmbox().removeAllItems();
    getPmtStatusCmbox().addItem(getI18NAll());
    getOtStatusCmbox().removeAllItems();
    getOtStatusCmbox().addItem(getI18NAll());

  }

  /**
   * Reads the searchButton, resetButton, radio button and table fields directly, so it must run
   * after getHeaderPanel, getSearchPnl and the table getters have built them, as initialize
   * arranges.
   */
  protected void addListeners()
  {

    // Search: setup clears old messages and builds the query; the background step fetches; the
    // update step shows the rows. If the query fails validation, performQuery returns null and the
    // update step leaves the table and the new error messages as they are.
    searchButton.addActionListener(new ThreadedActionListener()
    {
          @Override
          public boolean setupForBackgroundTask(ThreadedActionContext actionContext)
          {
            try {
              resetMessage();
              setupQuery();
            }
            catch (TanzaniteBusinessException ex) {
              transactionQueryTO = null;
            }
            return true;
          }

          @Override
          public Object performBackgroundTask(ThreadedActionContext actionContext)
          {
            return performQuery();
          }

          @Override
          public void updateScreen(ThreadedActionContext actionContext)
          {
            Object resultOfBackgroundTask = actionContext.getResultOfBackgroundTask();
            if (resultOfBackgroundTask != null) {
              transactionListTO = (TransactionListTO) resultOfBackgroundTask;
              populateTable(transactionListTO);
            }
          }
        });

    // Reset: clears the criteria of the current mode and its table, then searches again with the
    // cleared criteria, so the table fills with whatever a blank query returns.
    resetButton.addActionListener(new ThreadedActionListener()
    {
          @Override
          public boolean setupForBackgroundTask(ThreadedActionContext actionContext)
          {
            reset();
            try {
              setupQuery();
            }
            catch (TanzaniteBusinessException ex) {
              transactionQueryTO = null;
            }
            return true;
          }

          @Override
          public Object performBackgroundTask(ThreadedActionContext actionContext)
          {
            return performQuery();
          }

          @Override
          public void updateScreen(ThreadedActionContext actionContext)
          {
            Object resultOfBackgroundTask = actionContext.getResultOfBackgroundTask();
            // Messages are cleared here, after the fetch, rather than in setup as the search
            // listener does, so any validation message from the blank query is removed too.
            resetMessage();
            if (resultOfBackgroundTask != null) {
              transactionListTO = (TransactionListTO) resultOfBackgroundTask;
              populateTable(transactionListTO);
            }

          }
        });

    // Print and export stay disabled while the table of the current mode has no selected row; a
    // selection change in the hidden table also rechecks against the current mode's table.
    tableSelectionListener = new ListSelectionListener()
    {
          @Override
          public void valueChanged(ListSelectionEvent listSelection)
          {
            if (paymentRadioButton.isSelected()) {
              printBtn.setEnabled(tblTranSearch.getSBAbstractTable3().getSelectedRowCount() > 0);
              exportBtn.setEnabled(tblTranSearch.getSBAbstractTable3().getSelectedRowCount() > 0);
            }
            if (ownTransferRadioButton.isSelected()) {
              printBtn.setEnabled(tblOwnTransSearch.getSBAbstractTable3().getSelectedRowCount() > 0);
              exportBtn.setEnabled(tblOwnTransSearch.getSBAbstractTable3().getSelectedRowCount() > 0);
            }
          }
        };
    // Both tables share the one listener, so it fires for selection in either.
    getTblTranSearch().getSBAbstractTable3().getSelectionModel().addListSelectionListener(tableSelectionListener);
    getTblOwnTransSearch().getSBAbstractTable3().getSelectionModel().addListSelectionListener(tableSelectionListener);

  }

  /**
   * This method initializes buttonPanel
   * 
   * @return SBPanel
   */
  private SBPanel getButtonPanel()
  {
    // Search and reset sit side by side with a 20 pixel gap; the empty label in column 2 takes all
    // spare width so the buttons stay at the left.
    if (buttonPanel == null) {
      buttonPanel = new SBPanel();
      buttonPanel.setLayout(new GridBagLayout());

      GridBagConstraints gcSrchBtn = new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0);
      buttonPanel.add(getSearchButton(), gcSrchBtn);

      GridBagConstraints gcResetBtn = new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 20, 0, 0), 0, 0);
      buttonPanel.add(getResetButton(), gcResetBtn);

      GridBagConstraints gcFiller = new GridBagConstraints(2, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0);
      buttonPanel.add(new SBLabel(), gcFiller);
    }
    return buttonPanel;
  }

  /**
   * The screen keeps no CRUD TO of its own; the ScreenComponent contract is met by returning null.
   */
  @Override
  public AbstractCRUDTO getCRUDTO()
  {
    return null;
  }

  /**
   * Parses the text as a double and formats it with the user's locale, so separators follow the
   * locale. For example "1234.5" becomes "1,234.5" where the comma groups thousands, and
   * "1234.5678" becomes "1,234.568" because the default number format keeps at most three fraction
   * digits. Null in gives null out.
   */
  private String getFormattedTextForBigDecimal(String value)
  {
    if (value != null) {
      java.text.NumberFormat numFormat = java.text.NumberFormat.getInstance(UserSingleton.getLocale());
      double formattedDoubleValue = Double.parseDouble(value);
      return numFormat.format(formattedDoubleValue);
    }
    return null;
  }

  /**
   * This method initializes headerPanel
   * 
   * @return SBPanel
   */
  private SBPanel getHeaderPanel()
  {
    // Builds the "search for" label and both radio buttons once; the radio buttons are created
    // here, so code that reads the radio button fields must run after this method.
    if (headerPanel == null) {

      GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
      gridBagConstraints2.insets = new Insets(5, 7, 3, 10);
      gridBagConstraints2.gridy = 0;
      gridBagConstraints2.ipadx = 0;
      gridBagConstraints2.ipady = 0;
      gridBagConstraints2.anchor = GridBagConstraints.NORTHWEST;
      gridBagConstraints2.fill = GridBagConstraints.HORIZONTAL;
      gridBagConstraints2.weightx = 1.0D;
      gridBagConstraints2.gridx = 1;

      GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
      gridBagConstraints1.insets = new Insets(5, 130, 3, 0);
      gridBagConstraints1.gridy = 0;
      gridBagConstraints1.ipadx = 0;
      gridBagConstraints1.ipady = 0;
      gridBagConstraints1.anchor = GridBagConstraints.NORTHWEST;

      GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
      gridBagConstraints3.insets = new Insets(5, 0, 3, 0);
      gridBagConstraints3.gridy = 0;
      gridBagConstraints3.ipadx = 0;
      gridBagConstraints3.ipady = 0;
      gridBagConstraints3.anchor = GridBagConstraints.NORTHWEST;
      gridBagConstraints3.weightx = 1.0D;

      GridBagConstraints gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.insets = new Insets(5, 0, 3, 0);
      gridBagConstraints.gridy = 0;
      gridBagConstraints.ipadx = 16;
      gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
      gridBagConstraints.fill = GridBagConstraints.NONE;
      gridBagConstraints.weightx = 0.0D;
      gridBagConstraints.gridx = 0;

      SBI18NLabel searchForLabel = new SBI18NLabel();
      searchForLabel.setText("INIsearchFor");

      headerPanel = new SBPanel();
      headerPanel.setLayout(new GridBagLayout());
      headerPanel.add(searchForLabel, gridBagConstraints);
      ownTransferRadioButton = new SBI18NRadioButton("INIownTransfer");
      paymentRadioButton = new SBI18NRadioButton("INIpayment");
      headerPanel.add(ownTransferRadioButton, gridBagConstraints1);

      // Switching to own transfers shows the own-transfer card, changes the border title, swaps
      // the result table and searches with the own-transfer criteria.
      ownTransferRadioButton.addActionListener(new ThreadedActionListener()
      {
            @Override
            public boolean setupForBackgroundTask(ThreadedActionContext actionContext)
            {
              panelState = OWN_TRANSFERS;
              ((CardLayout) getCardLayoutPnl().getLayout()).show(getCardLayoutPnl(), OWN_TRANSFERS);
              getSearchPnl().setBorder(searchOwnTransferBorder);
              GridBagConstraints gridBagConstraints27 = new GridBagConstraints();
              gridBagConstraints27.insets = new Insets(3, 15, 22, 14);
              gridBagConstraints27.gridy = 3;
              gridBagConstraints27.ipadx = 0;
              gridBagConstraints27.ipady = 0;
              gridBagConstraints27.anchor = GridBagConstraints.NORTHWEST;
              gridBagConstraints27.fill = GridBagConstraints.BOTH;
              gridBagConstraints27.weightx = 1.0D;
              gridBagConstraints27.weighty = 1.0D;
              gridBagConstraints27.gridx = 0;
              // Container.remove does nothing when the table is not a child, and add moves a table
              // that already is, so clicking the mode already chosen still leaves one table in row
              // 3.
              remove(tblTranSearch);
              add(tblOwnTransSearch, gridBagConstraints27);
              // The query is built after the switch because getQueryParameters picks the field set
              // from whichever radio button is now selected.
              try {
                setupQuery();
              }
              catch (TanzaniteBusinessException ex) {
                transactionQueryTO = null;
              }
              return true;
            }

            @Override
            public Object performBackgroundTask(ThreadedActionContext actionContext)
            {
              return performQuery();

            }

            @Override
            public void updateScreen(ThreadedActionContext actionContext)
            {
              Object resultOfBackgroundTask = actionContext.getResultOfBackgroundTask();
              resetMessage();
              if (resultOfBackgroundTask != null) {
                transactionListTO = (TransactionListTO) resultOfBackgroundTask;
                populateTable(transactionListTO);
              }

            }
          });
      headerPanel.add(paymentRadioButton, gridBagConstraints2);
      // Mirror of the own-transfer listener: shows the payment card and border, puts the payment
      // table in row 3 and searches with the payment criteria.
      paymentRadioButton.addActionListener(new ThreadedActionListener()
      {
            @Override
            public boolean setupForBackgroundTask(ThreadedActionContext actionContext)
            {
              panelState = PAYMENTS;
              ((CardLayout) getCardLayoutPnl().getLayout()).show(getCardLayoutPnl(), PAYMENTS);
              getSearchPnl().setBorder(searchPaymentBorder);
              GridBagConstraints gridBagConstraints27 = new GridBagConstraints();
              gridBagConstraints27.insets = new Insets(3, 15, 22, 14);
              gridBagConstraints27.gridy = 3;
              gridBagConstraints27.ipadx = 0;
              gridBagConstraints27.ipady = 0;
              gridBagConstraints27.anchor = GridBagConstraints.NORTHWEST;
              gridBagConstraints27.fill = GridBagConstraints.BOTH;
              gridBagConstraints27.weightx = 1.0D;
              gridBagConstraints27.weighty = 1.0D;
              gridBagConstraints27.gridx = 0;
              remove(tblOwnTransSearch);
              add(tblTranSearch, gridBagConstraints27);
              try {
                setupQuery();
              }
              catch (TanzaniteBusinessException ex) {
                transactionQueryTO = null;
              }
              return true;
            }

            @Override
            public Object performBackgroundTask(ThreadedActionContext actionContext)
            {
              return performQuery();

            }

            @Override
            public void updateScreen(ThreadedActionContext actionContext)
            {
              resetMessage();
              Object resultOfBackgroundTask = actionContext.getResultOfBackgroundTask();
              if (resultOfBackgroundTask != null) {
                transactionListTO = (TransactionListTO) resultOfBackgroundTask;
                populateTable(transactionListTO);
              }

            }
          });
      // The group makes the two modes exclusive, so at most one radio button is selected at a
      // time.
      ButtonGroup buttonGroup = new ButtonGroup();
      buttonGroup.add(paymentRadioButton);
      buttonGroup.add(ownTransferRadioButton);

    }
    return headerPanel;
  }

  /**
   * It returns the I18N string value of "ALL"
   * 
   * @return String
   */
  public String getI18NAll()
  {

    // Read each time rather than cached, so comparisons use the label's current localized text.
    return lblAll.getText();
  }

  public Long getInstructionEntityKey()
  {
    return instructionEntityKey;
  }

  /**
   * @return The String value of the Instruction Entity Key.
   */
  public String getInstructionEntityKeyString()
  {
    // String form of the entity key stored by a double click in notifyAction, or null when no row
    // has been chosen.
    if (instructionEntityKey != null) {
      return instructionEntityKey.toString();
    }
    else
      return null;
  }

  /**
   * Returns the group key, which is set only through the private setter, as text or null.
   */
  public String getInstructionGroupKeyString()
  {
    if (instructionGroupKey != null) {
      return instructionGroupKey.toString();
    }
    else
      return null;
  }

  /**
   * Builds a new query from the fields of the selected mode; a blank field or an "All" combo adds
   * nothing. The range panels are validated last, and on a range error the method returns null
   * after posting messages. With neither radio button selected, the query carries no search type
   * and no criteria.
   */
  private TransactionQueryTO getQueryParameters() throws TanzaniteBusinessException
  {
    TransactionQueryTO transactionQueryTO = new TransactionQueryTO();

    if (getPaymentRadioButton().isSelected()) {
      transactionQueryTO.setSearchType("payments");

      // Text is trimmed before parsing, so " 42 " gives entity key 42.
      if ((getPaymentIdTxt().getText() != null) && !getPaymentIdTxt().getText().trim().equals("")) {

        transactionQueryTO.setEntityKey(Long.valueOf(getPaymentIdTxt().getText().trim()));
      }
      // The batch id becomes the instruction group key as a long.
      if (((getPmtBatchIdText().getText() != null) && !getPmtBatchIdText().getText().trim().equals("")))
       {
        transactionQueryTO.setInstructionGroupKey(Long.parseLong((getPmtBatchIdText().getText())));
      }
      if ((getPmtTransIdTxt().getText() != null) && !getPmtTransIdTxt().getText().trim().equals("")) {

        transactionQueryTO.setTransactionKey(getPmtTransIdTxt().getText().trim());
      }
      // A chosen display status expands to all its physical codes: display text to logical name,
      // then logical name to the code array.
      if ((getPmtStatusCmbox().getSelectedItem() != null) && !getPmtStatusCmbox().getSelectedItem().equals(getI18NAll())) {
        String logicalName = displayStatusToLogicalNameMap.get(getPmtStatusCmbox().getSelectedItem().toString());

        transactionQueryTO.setStatusCodes(logicalNameToStatusCodeMap.get(logicalName));
      }
      // The currency code is sent as shown in the combo.
      if (((getPmtCurrencyCmbox().getSelectedItem() != null) && !getPmtCurrencyCmbox().getSelectedItem().equals(getI18NAll()))) {

        transactionQueryTO.setCurrency(getPmtCurrencyCmbox().getSelectedItem().toString());
      }
      if ((getBenNameTxt().getText() != null) && !getBenNameTxt().getText().trim().equals("")) {

        transactionQueryTO.setAccountOwnerName(getBenNameTxt().getText().trim());
      }
      if ((getBenAccNumTxt().getText() != null) && !getBenAccNumTxt().getText().trim().equals("")) {
        transactionQueryTO.setAccountNumber(getBenAccNumTxt().getText().trim());
      }
      // The reference, IBAN and CDI checks test the raw text for emptiness and send the trimmed
      // value.
      if ((!getBenRefTxt().getText().isEmpty())) {
        transactionQueryTO.setReference(getBenRefTxt().getText().trim());
      }

      if ((!getPmtIbanTxt().getText().isEmpty())) {
        transactionQueryTO.setIban(getPmtIbanTxt().getText().trim());
      }
      if ((!getCdiNumTxt().getText().isEmpty())) {
        transactionQueryTO.setCdiNumber(getCdiNumTxt().getText().trim());
      }

      // The transaction type filter exists only in payments mode; the own-transfer branch does not
      // read the combo.
      setQueryParamForTransactionTypeCmbox(transactionQueryTO);

      // May return null when a range is invalid, which the callers take as "do not query".
      transactionQueryTO = populateAndValidateRangePnls(getPaymentAmountRangePanel(), getPmtValueDate(), transactionQueryTO);

    }
    else if (getOwnTransferRadioButton().isSelected()) {

      // Own transfers use a separate set of fields, including a debit account that payments lack;
      // the credit account goes into the same account number slot that payments use for the
      // beneficiary account.
      transactionQueryTO.setSearchType("owntransfers");
      if ((getInstructionIdTextField().getText() != null) && !getInstructionIdTextField().getText().trim().equals("")) {

        transactionQueryTO.setEntityKey(Long.valueOf(getInstructionIdTextField().getText().trim()));
      }
      if ((getOtBatchIdText().getText() != null) && !getOtBatchIdText().getText().trim().equals("")) {
        transactionQueryTO.setInstructionGroupKey(Long.parseLong((getOtBatchIdText().getText())));
      }
      if ((getOtTransIdTxt().getText() != null) && !getOtTransIdTxt().getText().trim().equals("")) {

        transactionQueryTO.setTransactionKey(getOtTransIdTxt().getText().trim());
      }
      if ((getOtStatusCmbox().getSelectedItem() != null) && !getOtStatusCmbox().getSelectedItem().equals(getI18NAll())) {
        String logicalName = displayStatusToLogicalNameMap.get(getOtStatusCmbox().getSelectedItem().toString());
        transactionQueryTO.setStatusCodes(logicalNameToStatusCodeMap.get(logicalName));
      }
      if ((getOtCurrencyCmbox().getSelectedItem() != null) && !getOtCurrencyCmbox().getSelectedItem().equals(getI18NAll())) {

        transactionQueryTO.setCurrency(getOtCurrencyCmbox().getSelectedItem().toString());
      }
      if ((getDebitAccNo().getText() != null) && !getDebitAccNo().getText().trim().equals("")) {

        transactionQueryTO.setDebitAccountNumber(getDebitAccNo().getText().trim());
      }
      if ((getAccNumTxt().getText() != null) && !getAccNumTxt().getText().trim().equals("")) {

        transactionQueryTO.setAccountNumber(getAccNumTxt().getText().trim());
      }
      if ((!getCreditRefTxt().getText().isEmpty())) {
        transactionQueryTO.setReference(getCreditRefTxt().getText().trim());
      }

      // The amount and date ranges are validated the same way for both modes, with the mode's own
      // panels.
      transactionQueryTO = populateAndValidateRangePnls(getOwnTransferAmountNumberRangePanel(), getOtValueDate(), transactionQueryTO);
    }
    return transactionQueryTO;

  }

  /**
   * Skips the filter when nothing is selected, which is the case while the type combo has no model
   * entries.
   */
  private void setQueryParamForTransactionTypeCmbox(TransactionQueryTO transactionQueryTO)
  {
    if ((getTransactionTypeCmbox().getSelectedItem() != null) && !getTransactionTypeCmbox().getSelectedItem().equals(getI18NAll())) {
      transactionQueryTO.setTransactionTypeName(getTransactionTypeCmbox().getSelectedItem().toString());
    }
  }

  /**
   * Puts valid range bounds onto the query and gathers errors from both panels; any error from
   * either panel posts the messages and returns null instead of the query. For example a from
   * amount of "100" with no to amount sets only a lower bound of 100.
   */
  private TransactionQueryTO populateAndValidateRangePnls(NumberRangePanel amountRangePnl, SBDateRangePanel dateRangePnl, TransactionQueryTO transactionQueryTO) throws TanzaniteBusinessException
  {
    SBMessage amountRangeMessage = amountRangePnl.validateRange();
    List<SBMessage> errorMessages = new ArrayList<SBMessage>();
    // A null message means the amount range passed; an invalid amount range adds no bounds at all.
    if (amountRangeMessage == null) {
      if (amountRangePnl.getFromAmount() != null) {
        transactionQueryTO.setFromAmount(new BigDecimal(amountRangePnl.getFromAmount()));
      }
      if (amountRangePnl.getToAmount() != null) {
        transactionQueryTO.setToAmount(new BigDecimal(amountRangePnl.getToAmount()));
      }
    }
    else {
      errorMessages.add(amountRangeMessage);
    }

    // Date errors are always gathered, so one failed search reports both amount and date problems
    // together.
    errorMessages.addAll(dateRangePnl.validateFieldValues());
    // Dates are applied only when both panels passed; they go on the query as epoch milliseconds.
    if (errorMessages.size() == 0) {
      if (dateRangePnl.getFromDate() != null) {
        transactionQueryTO.setValueFromDate((dateRangePnl.getFromDate()).getTime());
      }
      if (dateRangePnl.getToDate() != null) {
        transactionQueryTO.setValueToDate((dateRangePnl.getToDate()).getTime());
      }
    }
    else {
      // The amount bounds may already be on the query, but it is discarded, so nothing partial is
      // sent.
      setMessages(errorMessages);
      transactionQueryTO = null;
    }
    return transactionQueryTO;
  }

  private SBI18NButton getResetButton()
  {
    if (resetButton == null) {
      resetButton = new SBI18NButton();
      resetButton.setText("INIreset");

    }
    return resetButton;
  }

  private SBI18NButton getSearchButton()
  {
    if (searchButton == null) {
      searchButton = new SBI18NButton();
      searchButton.setText("INIsearch");
    }
    return searchButton;
  }

  public SBI18NLabel getCdiNumLbl()
  {
    if (cdiNumLbl == null) {
      cdiNumLbl = new SBI18NLabel("PAY_INIcdiNo");
    }
    return cdiNumLbl;
  }

  /**
   * One Dimension instance is shared by all four size settings here, instead of a new one each
   * time.
   */
  public SBIntegerFormattedField getCdiNumTxt()
  {
    if (cdiNumTxt == null) {
      cdiNumTxt = new SBIntegerFormattedField(13);
      Dimension dim = new java.awt.Dimension(140, 22);
      cdiNumTxt.setPreferredSize(dim);
      cdiNumTxt.setMaximumSize(dim);
      cdiNumTxt.setMinimumSize(dim);
      cdiNumTxt.setSize(dim);
    }
    return cdiNumTxt;
  }

  private SBIntegerFormattedField getInstructionIdTextField()
  {
    if (instructionIdTextField == null) {
      instructionIdTextField = new SBIntegerFormattedField(15);
      instructionIdTextField.setPreferredSize(new java.awt.Dimension(140, 22));
      instructionIdTextField.setMaximumSize(new java.awt.Dimension(140, 22));
      instructionIdTextField.setMinimumSize(new java.awt.Dimension(140, 22));
      instructionIdTextField.setSize(new java.awt.Dimension(140, 22));
    }
    return instructionIdTextField;
  }

  /**
   * Own-transfer criteria in a grid: ids and status on rows 0 and 1, currency and accounts on rows
   * 2 and 3, the range panels from row 4 across four columns.
   */
  public SBPanel getOwnTransferSearchPnl()
  {
    if (ownTransferSearchPnl == null) {
      ownTransferSearchPnl = new SBPanel();
      ownTransferSearchPnl.setLayout(new GridBagLayout());

      GridBagConstraints gcInstructionIdLbl = new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0);
      ownTransferSearchPnl.add(getInstructionIdLabelLbl(), gcInstructionIdLbl);

      GridBagConstraints gcInstructionIdTxt = new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(2, 0, 0, 0), 0, 0);
      ownTransferSearchPnl.add(getInstructionIdTextField(), gcInstructionIdTxt);

      GridBagConstraints gcBatchIdLbl = new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 20, 0, 0), 0, 0);
      ownTransferSearchPnl.add(getBatchIdLabel(), gcBatchIdLbl);

      GridBagConstraints gcBatchIdTxt = new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(2, 20, 0, 0), 0, 0);
      ownTransferSearchPnl.add(getOtBatchIdText(), gcBatchIdTxt);

      GridBagConstraints gcTransIdLbl = new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 20, 0, 0), 0, 0);
      ownTransferSearchPnl.add(getOtTransIdLbl(), gcTransIdLbl);

      GridBagConstraints gcTransIdTxt = new GridBagConstraints(2, 1, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(2, 20, 0, 0), 0, 0);
      ownTransferSearchPnl.add(getOtTransIdTxt(), gcTransIdTxt);

      GridBagConstraints gcStatusLbl = new GridBagConstraints(3, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 20, 0, 0), 0, 0);
      ownTransferSearchPnl.add(getOtStatusLbl(), gcStatusLbl);

      GridBagConstraints gcStatusTxt = new GridBagConstraints(3, 1, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(2, 20, 0, 0), 0, 0);
      ownTransferSearchPnl.add(getOtStatusCmbox(), gcStatusTxt);

      GridBagConstraints gcCurrencyLbl = new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0);
      ownTransferSearchPnl.add(getOtCurrencyLbl(), gcCurrencyLbl);

      GridBagConstraints gcCurrencyCmbox = new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(2, 0, 0, 0), 0, 0);
      ownTransferSearchPnl.add(getOtCurrencyCmbox(), gcCurrencyCmbox);

      GridBagConstraints gcDebAccLbl = new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 20, 0, 0), 0, 0);
      ownTransferSearchPnl.add(getDebiAccNoLbl(), gcDebAccLbl);

      GridBagConstraints gcDebAccTxt = new GridBagConstraints(1, 3, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(2, 20, 0, 0), 0, 0);
      ownTransferSearchPnl.add(getDebitAccNo(), gcDebAccTxt);

      GridBagConstraints gcAccNumLbl = new GridBagConstraints(2, 2, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 20, 0, 0), 0, 0);
      ownTransferSearchPnl.add(getAccNumLbl(), gcAccNumLbl);

      GridBagConstraints gcAccNumTxt = new GridBagConstraints(2, 3, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(2, 20, 0, 0), 0, 0);
      ownTransferSearchPnl.add(getAccNumTxt(), gcAccNumTxt);

      // The value date and amount range share a nested panel so they sit next to each other across
      // the field columns above.
      SBPanel rangePnls = new SBPanel();
      rangePnls.setLayout(new GridBagLayout());

      GridBagConstraints gcValueDatePnl = new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0);
      rangePnls.add(getOtValueDate(), gcValueDatePnl);

      GridBagConstraints gcAmtRangePnl = new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 10, 0, 0), 0, 0);
      rangePnls.add(getOwnTransferAmountNumberRangePanel(), gcAmtRangePnl);

      GridBagConstraints gcRangePnls = new GridBagConstraints(0, 4, 4, 3, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0);
      ownTransferSearchPnl.add(rangePnls, gcRangePnls);

      // The empty label in column 4 takes all spare width, keeping the fields packed to the left.
      GridBagConstraints gcFiller = new GridBagConstraints(4, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0);
      ownTransferSearchPnl.add(new SBLabel(), gcFiller);
    }
    return ownTransferSearchPnl;

  }

  /**
   * Payment criteria: the field grid from getBatchFieldPnl on top and the range panels below from
   * row 4, with a filler label in column 4.
   */
  public SBPanel getPaymentSearchPnl()
  {
    if (paymentSearchPnl == null) {
      paymentSearchPnl = new SBPanel();
      paymentSearchPnl.setLayout(new GridBagLayout());

      // getBatchFieldPnl builds a new panel on each call; this lazy block is what calls it, so it
      // runs once.
      GridBagConstraints gcBatchIdPanel = new GridBagConstraints(0, 0, 5, 4, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0);
      paymentSearchPnl.add(getBatchFieldPnl(), gcBatchIdPanel);

      getPmtBatchIdText().requestFocus();

      SBPanel rangePnls = new SBPanel();
      rangePnls.setLayout(new GridBagLayout());

      GridBagConstraints gcValueDatePnl = new GridBagConstraints(0, 0, 2, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0);
      rangePnls.add(getPmtValueDate(), gcValueDatePnl);

      GridBagConstraints gcAmtRangePnl = new GridBagConstraints(2, 0, 2, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 10, 0, 0), 0, 0);
      rangePnls.add(getPaymentAmountRangePanel(), gcAmtRangePnl);

      GridBagConstraints gcRangePnls = new GridBagConstraints(0, 4, 4, 3, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0);
      paymentSearchPnl.add(rangePnls, gcRangePnls);

      GridBagConstraints gcFiller = new GridBagConstraints(4, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0);
      paymentSearchPnl.add(new SBLabel(), gcFiller);
    }
    return paymentSearchPnl;
  }

  /**
   * Lays out the payment fields with the fluent helper in two rows: instruction id, batch id,
   * transaction id, status, IBAN and transaction type, then currency, beneficiary name, account,
   * CDI number and beneficiary reference. The panel is not cached.
   */
  public SBPanel getBatchFieldPnl()
  {
    SBPanel batchFieldPnl = new SBPanel();
    FluentGridBagHelper helper = new FluentGridBagHelper(batchFieldPnl);
    helper.gridWidth(1).fillHoriz().addSimpleField(null, getPaymentIdTxt(), false, FillBehavior.HORIZONTAL, "PAY_INIinstructionId")
        .insetLeft(2).insetRight(2).insetBottom(2).insetTop(2).weightX(0.5f).fillHoriz().addSimpleField(null, getPmtBatchIdText(), false, FillBehavior.HORIZONTAL, "PAY_INIbatchId")
        .fillHoriz().addSimpleField(null, getPmtTransIdTxt(), false, FillBehavior.HORIZONTAL, "INItransactionId").fillHoriz()
        .addSimpleField(null, getPmtStatusCmbox(), false, FillBehavior.HORIZONTAL, "INIstatus").fillHoriz()
        .addSimpleField(null, getPmtIbanTxt(), false, FillBehavior.HORIZONTAL, "PAY_INIiban")
        .fillHoriz().
        addSimpleField(null, getTransactionTypeCmbox(), false, FillBehavior.HORIZONTAL, "PAY_INITransactiontype")
        .newRow().fillHoriz().addSimpleField(null, getPmtCurrencyCmbox(), false, FillBehavior.HORIZONTAL, "INIcurrency").fillHoriz()
        .addSimpleField(null, getBenNameTxt(), false, FillBehavior.HORIZONTAL, "INIbeneficiaryName").fillHoriz()
        .addSimpleField(null, getBenAccNumTxt(), false, FillBehavior.HORIZONTAL, "INIaccountNo").fillHoriz()
        .addSimpleField(null, getCdiNumTxt(), false, FillBehavior.HORIZONTAL, "PAY_INIcdiNo").fillHoriz()
        .addSimpleField(null, getBenRefTxt(), false, FillBehavior.HORIZONTAL, "PAY_INIBeneficiaryReference");
    return batchFieldPnl;
  }

  /**
   * This method initializes otBatchIdText
   * @return SBIntegerFormattedField
   */

  private SBIntegerFormattedField getOtBatchIdText()
  {
    // Own-transfer batch id; its text is parsed to a long in getQueryParameters.
    if (otBatchIdText == null) {
      otBatchIdText = new SBIntegerFormattedField(19);
      otBatchIdText.setPreferredSize(new java.awt.Dimension(140, 22));
      otBatchIdText.setMaximumSize(new java.awt.Dimension(140, 22));
      otBatchIdText.setMinimumSize(new java.awt.Dimension(140, 22));
      otBatchIdText.setSize(new java.awt.Dimension(140, 22));
    }

    return otBatchIdText;
  }

  /**
   * This method initializes pmtBatchIdText
   * @return SBIntegerFormattedField
   */

  private SBIntegerFormattedField getPmtBatchIdText()
  {
    if (pmtBatchIdText == null) {
      pmtBatchIdText = new SBIntegerFormattedField(19);
      pmtBatchIdText.setPreferredSize(new java.awt.Dimension(140, 22));
      pmtBatchIdText.setMaximumSize(new java.awt.Dimension(140, 22));
      pmtBatchIdText.setMinimumSize(new java.awt.Dimension(140, 22));
      pmtBatchIdText.setSize(new java.awt.Dimension(140, 22));
    }

    return pmtBatchIdText;
  }

  /**
   * This method initializes batchIdLabel
   * @return SBI18NLabel
   */

  private SBI18NLabel getBatchIdLabel()
  {
    if (batchIdLabel == null) {
      batchIdLabel = new SBI18NLabel("PAY_INIbatchId");
    }
    return batchIdLabel;
  }

  /**
   * Holds the criteria card panel above the search and reset buttons, starting with the payment
   * border. Building it builds the buttons, so addListeners depends on it.
   */
  public SBPanel getSearchPnl()
  {
    if (searchPnl == null) {
      searchPnl = new SBPanel();
      searchPnl.setLayout(new GridBagLayout());
      searchPnl.setBorder(searchPaymentBorder);

      GridBagConstraints gcSrchPnl = new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 0), 0, 0);
      searchPnl.add(getCardLayoutPnl(), gcSrchPnl);

      GridBagConstraints gcBtnPnl = new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 0), 0, 0);
      searchPnl.add(getButtonPanel(), gcBtnPnl);
      // The CardLayout decides which card is visible when it shows a card, so this hidden setting
      // holds only until the first switch to own transfers.
      getOwnTransferSearchPnl().setVisible(false);

      searchPnl.repaint();
      searchPnl.revalidate();

    }
    return searchPnl;
  }

  /**
   * Card names match the panelState constants, so the radio listeners can show a card by mode
   * name. The payment card shows first.
   */
  public SBPanel getCardLayoutPnl()
  {
    if (cardLayoutPnl == null) {

      CardLayout cardLyt = new CardLayout();
      cardLayoutPnl = new SBPanel();
      cardLayoutPnl.setLayout(cardLyt);
      cardLayoutPnl.add(getPaymentSearchPnl(), PAYMENTS);
      cardLayoutPnl.add(getOwnTransferSearchPnl(), OWN_TRANSFERS);
      cardLyt.show(cardLayoutPnl, PAYMENTS);
    }
    return cardLayoutPnl;
  }

  /**
   * Lays out the screen: header in row 0, search panel in row 1, payment table in row 3 and the
   * print and export bar in row 4. The table constraints match those the radio listeners use, so a
   * swapped table takes the same place.
   */
  protected void initialize()
  {

    GridBagConstraints gridBagConstraints27 = new GridBagConstraints();
    gridBagConstraints27.insets = new Insets(3, 15, 22, 14);
    gridBagConstraints27.gridy = 3;
    gridBagConstraints27.ipadx = 0;
    gridBagConstraints27.ipady = 0;
    gridBagConstraints27.anchor = GridBagConstraints.NORTHWEST;
    gridBagConstraints27.fill = GridBagConstraints.BOTH;
    gridBagConstraints27.weightx = 1.0D;
    gridBagConstraints27.weighty = 1.0D;
    gridBagConstraints27.gridx = 0;
    GridBagConstraints gridBagConstraints26 = new GridBagConstraints();
    gridBagConstraints26.insets = new Insets(3, 15, 2, 14);
    gridBagConstraints26.gridy = 2;
    gridBagConstraints26.ipady = 0;
    gridBagConstraints26.anchor = GridBagConstraints.NORTHWEST;
    gridBagConstraints26.gridx = 0;
    GridBagConstraints gridBagConstraints25 = new GridBagConstraints();
    gridBagConstraints25.insets = new Insets(2, 5, 2, 14);
    gridBagConstraints25.gridy = 1;
    gridBagConstraints25.ipadx = 0;
    gridBagConstraints25.ipady = 0;
    gridBagConstraints25.anchor = GridBagConstraints.NORTHWEST;
    gridBagConstraints25.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints25.weightx = 1.0D;
    gridBagConstraints25.gridx = 0;
    GridBagConstraints gridBagConstraints24 = new GridBagConstraints();
    gridBagConstraints24.insets = new Insets(3, 15, 2, 14);
    gridBagConstraints24.gridy = 0;
    gridBagConstraints24.ipadx = 70;
    gridBagConstraints24.ipady = 0;
    gridBagConstraints24.anchor = GridBagConstraints.NORTHWEST;
    gridBagConstraints24.weightx = 0.0D;
    gridBagConstraints24.insets = new Insets(3, 15, 1, 14);
    gridBagConstraints24.gridx = 0;
    // The layout is replaced before any child is added, so all children use the GridBag
    // constraints below.
    this.setLayout(new GridBagLayout());

    this.add(getHeaderPanel(), gridBagConstraints24);

    GridBagConstraints gcSrchPnl = new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(5, 10, 5, 10), 0, 0);
    this.add(getSearchPnl(), gcSrchPnl);
    // The screen starts in payments mode, matching the payment card shown by getCardLayoutPnl.
    this.add(getTblTranSearch(), gridBagConstraints27);

    GridBagConstraints gcTnxListButtonPanel = new GridBagConstraints(0, 4, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0);
    this.add(getTnxListButtonPanel(), gcTnxListButtonPanel);
    // Print and export start disabled until a row is selected.
    getPrintBtn().setEnabled(false);
    getExportBtn().setEnabled(false);
    // Runs last because the listeners refer to the buttons, radio buttons and tables built above.
    addListeners();

  }

  /**
   * The null check only matters after the setter has stored null; the table is normally built with
   * the object.
   */
  public SBScrollableTable3 getTblTranSearch()
  {
    if (tblTranSearch == null) {
      tblTranSearch = new SBScrollableTable3(new SBTable3(paymentInputStream));
    }
    return tblTranSearch;
  }

  public SBScrollableTable3 getTblOwnTransSearch()
  {
    if (tblOwnTransSearch == null) {
      tblOwnTransSearch = new SBScrollableTable3(new SBTable3(ownTransInputStream));
    }
    return tblOwnTransSearch;
  }

  public void setTblTranSearch(SBScrollableTable3 tblTranSearch)
  {
    this.tblTranSearch = tblTranSearch;
  }

  /**
   * Setup happens in initializeAndLayoutComponents instead; this contract method does nothing.
   */
  @Override
  public void initializeScreen()
  {
  }

  /**
   * Lays out the screen and prepares the first query, which fetchInitializationData then sends. A
   * failed query build leaves no query, so the first fetch loads only the transaction types.
   */
  public void initializeAndLayoutComponents()
  {
    initialize();

    try {
      // A status code handed in from the dashboard decides which path is taken.
      boolean fromDashboard = getSelectedStatusCode() != null;
      if (fromDashboard) {
        applyDashboardParameters();

        setupQuery();

        // The dashboard code replaces any status codes from the combos, so the first search
        // matches exactly that one code. For example a selected code X gives status codes {X}.
        transactionQueryTO.setStatusCodes(new String[] {getSelectedStatusCode()});
      }
      else {
        // doClick fires the payment listener, which starts a search of its own; setupQuery then
        // builds the query kept for fetchInitializationData.
        paymentRadioButton.doClick();
        setupQuery();
      }
    }
    catch (TanzaniteBusinessException ex) {
      transactionQueryTO = null;
    }
  }

  /**
   * Clears the value date range of the starting mode so the dashboard search is not limited by
   * date, then clicks that mode's radio button, whose listener switches the card and table.
   */
  private void applyDashboardParameters()
  {
    if (!getPaymentsRadioButtonSelected()) {

      getOtValueDate().setFromDate(null);
      getOtValueDate().setToDate(null);
      ownTransferRadioButton.doClick();

    }
    else {
      getPmtValueDate().setFromDate(null);
      getPmtValueDate().setToDate(null);
      paymentRadioButton.doClick();

    }
  }

  /**
   * Requests the transaction list only when a query exists, and always the transaction type names.
   * The results are kept in fields rather than returned, so setInitializationDataOnScreen reads
   * them from there.
   */
  @Override
  public Object fetchInitializationData()
  {
    Map<String, TransferObject> requestMap = new HashMap<>();
    if (transactionQueryTO != null) {
      requestMap.put(MODEL_FETCH_TRANSACTIONLIST, transactionQueryTO);
    }
    requestMap.put(MODEL_FETCH_INSTRUMENT_TRANSACTION_TYPES, null);
    Map<String, TransferObject> response = FlowFactory.getInstance().getFlowController().getTOs(requestMap);
    // A key missing from the response leaves the earlier value of the field in place.
    if (response.containsKey(MODEL_FETCH_TRANSACTIONLIST)) {
      transactionListTO = (TransactionListTO) response.get((MODEL_FETCH_TRANSACTIONLIST));
    }
    
    if (response.containsKey(MODEL_FETCH_INSTRUMENT_TRANSACTION_TYPES)) {
    	transactionTypeListTo = (TransactionTypeListTO) response.get((MODEL_FETCH_INSTRUMENT_TRANSACTION_TYPES));
    }
    
    return null;
  }

  /**
   * Fills the currency and transaction type combos, shows the first result, and builds the four
   * status maps from the status list carried with that result. Without a result, the status combos
   * and maps are left unchanged.
   */
  public void setInitializationDataOnScreen(Object dataFromFetch)
  {
    String logicalName;
    // The currency combos are reset first so each entry appears once after "All", however many
    // times this runs.
    addDefaultCurrenciesValue();
    List<String> currencies = CurrencyDetails.getInstance().getCurrencyCodeList();
    for (String currency : currencies) {
      getPmtCurrencyCmbox().addItem(currency);
      getOtCurrencyCmbox().addItem(currency);
    }
    
    popupateTransactionTypeCmbox();
    if (transactionListTO != null) {
      populateTable(transactionListTO);
      // The status list arrives with the transaction list result, so the status combos are filled
      // only after a search has returned data.
      List<OrderManagementStatusTO> statusList = transactionListTO.getTransactionStatusList();
      addDefaultStatusValue();
      Set<String> displayStatusSet = new HashSet<String>();
      for (OrderManagementStatusTO element : statusList) {
        logicalName = element.getLogicalStatusName();
        String[] statusCodes = element.getPhysicalStatusNames();
        // Maps are added to, never cleared, so entries from earlier calls remain unless a later
        // element replaces them.
        logicalNameToStatusCodeMap.put(logicalName, statusCodes);

        // Every physical code maps back to its logical name, so a single dashboard code can be
        // turned into a display status. For example the element Pending with codes {P1, P2} gives
        // P1 to Pending and P2 to Pending.
        for (String statusCode : statusCodes) {
          statusCodeToLogicalNameMap.put(statusCode, logicalName);
        }

        String displayStatus = null;
        // "Failed" takes its text from a resource key; every other status is shown as the text for
        // its first physical code, so an element with no codes would have no first entry to look
        // up.
        if (logicalName.equals("Failed")) {
          displayStatus = Internationalizer.getInstance().retrieveValue("PAY_INItransactionStatus.Failed");
        }
        else {
          displayStatus = RetrieveStatusUtility.retrieveTransactionStatus("cvatransactionstatus", statusCodes[0]);
        }

        // The set drops duplicate display texts, so each appears once in the combos.
        displayStatusToLogicalNameMap.put(displayStatus, logicalName);
        logicalNameToDisplayStatusMap.put(logicalName, displayStatus);
        displayStatusSet.add(displayStatus);
      }
      List<String> displayStatusList = new ArrayList<String>(displayStatusSet);

      Collections.sort(displayStatusList);
      // The array comes from the set; the sorted model given to the combos orders it.
      Object[] statusArray = displayStatusSet.toArray();
      getPmtStatusCmbox().setModel(new SBSortedComboBoxModel(statusArray));
      getOtStatusCmbox().setModel(new SBSortedComboBoxModel(statusArray));

      // "All" is inserted at index 0 after the model is replaced, so it always heads the list.
      getPmtStatusCmbox().insertItemAt(getI18NAll(), 0);
      // Selects the display name for the dashboard code through code to logical name to display
      // text; these lookups only find a name when the code is present in the maps.
      setPmtStatus(getSelectedStatusCode());
      getOtStatusCmbox().insertItemAt(getI18NAll(), 0);
      setOtStatus(getSelectedStatusCode());
    }

  }

  /**
   * Fills the type combo with the names from the fetched list, sorted by the model, with "All"
   * first and selected. A missing list leaves the combo as it was.
   */
  private void popupateTransactionTypeCmbox()
  {
	if (transactionTypeListTo != null && transactionTypeListTo.getTransactionTypeList() != null) {
		  List<String> transactionTypeNames= transactionTypeListTo.getTransactionTypeList().stream()
                  .map(StringTO::getValue)
                  .collect(Collectors.toList());
		  SBSortedComboBoxModel transactionTypeList = new SBSortedComboBoxModel(transactionTypeNames.toArray());
		  getTransactionTypeCmbox().setModel(transactionTypeList);
		  getTransactionTypeCmbox().insertItemAt(getI18NAll(), 0);
		  getTransactionTypeCmbox().setSelectedItem(getI18NAll());
	  }
  }

  /**
   * Builds the query for the current mode and stores it for performQuery.
   */
  public void setupQuery() throws TanzaniteBusinessException
  {
    // Cleared first so that if getQueryParameters throws, no earlier query is left to be sent.
    transactionQueryTO = null;
    transactionQueryTO = getQueryParameters();
  }

  /**
   * Fetches with the stored query; with no query it returns null, which each caller's update step
   * takes as "leave the table unchanged".
   */
  public Object performQuery()
  {
    if (transactionQueryTO != null) {
      return FlowFactory.getInstance().getFlowController().getTO(MODEL_FETCH_TRANSACTIONLIST, transactionQueryTO);
    }
    return null;
  }

  /**
   * Fills the table of the current mode from the result: it clears the selection, shows a message
   * and empties the table on no rows, or builds one Data per shown transaction, then sets the Bop
   * column and its enabled state.
   */
  public void populateTable(TransactionListTO transactionListTO)
  {
    bobEnabledFlag = false;
    List<String> duplicateAccountNoList = new ArrayList<>();
    SBTable3 transactionSearchResultsTable = null;
    // True when HideBeneficairyCheck reports false; only then are rows flagged "T" hidden or
    // dropped.
    boolean checkForViewBeneficiaryDetailsFAP = !checkForViewBeneficiaryDetailsFAP();
    // The target table follows the radio buttons, and selectedTable is set to the same table for
    // enableBopColumn.
    if (paymentRadioButton.isSelected()) {

      transactionSearchResultsTable = tblTranSearch.getSBTable3();
      selectedTable = tblTranSearch.getSBTable3();
    }
    else if (ownTransferRadioButton.isSelected()) {

      transactionSearchResultsTable = tblOwnTransSearch.getSBTable3();
      selectedTable = tblOwnTransSearch.getSBTable3();
    }
    // A new result starts unselected: the table's clearSelection does nothing, so a selection
    // kept from earlier rows would point past the new ones.
    selectedTable.removeSelection();
    List<TransactionTO> transactionTOList = transactionListTO.getTransactions();
    // Null and empty lists are treated alike.
    if ((transactionTOList == null) || (transactionTOList.size() == 0)) {

      showInformationMessage("gMSGnoMatchingResults");
      if (paymentRadioButton.isSelected() || ownTransferRadioButton.isSelected()) {
        transactionSearchResultsTable.setData(null);
      }
    }

    else {
      List<Data> transactionDataList = new ArrayList<Data>();
      if (paymentRadioButton.isSelected() || ownTransferRadioButton.isSelected()) {
        for (TransactionTO transactionTO : transactionTOList) {
          String acctNoOccurance;
          // Cdi numbers are to be displayed in Beneficiary account no column
          if (transactionTO.getCdiNumber()!=null) {
            // Rows with a CDI number lose their account number and servicing bank here, before the
            // key below is built, so their key ends in an empty account.
            transactionTO.setAccountNumber("");
            transactionTO.setAccountServicingBank("");
          }
          // In payments mode, when any of beneficiary name, account, reference or either amount
          // bound is filled, a hidden row is dropped from the results, so such searches never list
          // it. Otherwise its name, currency, bank and account are replaced by the marker.
          if (checkForViewBeneficiaryDetailsFAP && "T".equalsIgnoreCase(transactionTO.getHideBenficiaryEnabled())) {
              // The filters checked here are the payment-side fields, and only in payments mode.
              if (paymentRadioButton.isSelected() && (  StringUtils.isNotBlank(benNameTxt.getText()) || StringUtils.isNotBlank(benAccNumTxt.getText()) ||
                  StringUtils.isNotBlank(benRefTxt.getText()) || StringUtils.isNotBlank(getPaymentAmountRangePanel().getFromAmount())
                  || StringUtils.isNotBlank(getPaymentAmountRangePanel().getToAmount()))) {
                // A dropped row is also left out of the occurrence count below.
                continue;
              } else {
                transactionTO.setAccountOwnerName(HIDE_BEN);
                transactionTO.setCurrency(HIDE_BEN);
                transactionTO.setAccountServicingBank(HIDE_BEN);
                transactionTO.setAccountNumber(HIDE_BEN);
              } 
            }
          // Called after the masking above, so the Data takes the marked values;
          // assembleDataObject also marks the amount for the same rows.
          Data temp = assembleDataObject(transactionTO, checkForViewBeneficiaryDetailsFAP);

          // The key is the entity key and account number joined as text. For example, 42 and "123"
          // give "42|123", and a null account number gives "42|null".
          String instNoWithTransNo = transactionTO.getEntityKey() + "|" + (transactionTO.getAccountNumber());
          duplicateAccountNoList.add(instNoWithTransNo);
          // Counts how often this key has appeared so far, so repeats are numbered in order. For
          // example keys 42|123, 42|123, 42|456 give occurrences "1", "2" and "1".
          int acctNoOccur = Collections.frequency(duplicateAccountNoList, instNoWithTransNo);
          acctNoOccurance = Integer.toString(acctNoOccur);
          temp.addValue("AccountOccurance", acctNoOccurance);
          // Own transfers show both legs on every row: each row of an instruction gets the debit
          // and credit account numbers from all rows sharing its entity key.
          if (ownTransferRadioButton.isSelected()) {

            String debitAccNo = null;
            String creditAccNo = null;
            // Rows with transaction type "D" give the debit account and all others the credit
            // account; when several rows of one kind match, the last one wins, and a kind with no
            // match stays null.
            for (TransactionTO dataAccNo : transactionTOList) {
              if (transactionTO.getEntityKey().equals(dataAccNo.getEntityKey())) {
                if (dataAccNo.getTransactionType().equals("D")) {

                  debitAccNo = dataAccNo.getAccountNumber();
                }
                else {
                  creditAccNo = dataAccNo.getAccountNumber();
                }

              }

            }

            temp.addValue("DebitAccNumber", debitAccNo);
            temp.addValue("AccountNumber", creditAccNo);

          }

          transactionDataList.add(temp);
        }

        // Replaces the table's data with the new rows.
        transactionSearchResultsTable.setData(transactionDataList);
      }
    }
    // assembleDataObject sets bobEnabledFlag to true for any row with both BOP keys, so the Bop
    // column shows when at least one row has BOP data. The flag is cleared at the start of this
    // method.
    if (!bobEnabledFlag) {

      transactionSearchResultsTable.hideColumn("Bop");
    }
    else {
      transactionSearchResultsTable.showColumn("Bop");
    }
    // Runs after setData so the controller sees the new row count.
    enableBopColumn();
  }

  /**
   * Installs a cell controller on selectedTable that disables the Bop cell of rows whose
   * isBopEnabled value is not "true"; other columns stay enabled and all cells editable. With zero
   * rows the loop does not run and no controller is installed.
   */
  private void enableBopColumn()
  {
    int rowCount = selectedTable.getRowCount();

    for (int i = 0; i < rowCount; i++) {
      selectedTable.setEditableCellController(new EditableCellController()
      {
            @Override
            public boolean shouldCellBeEnabled(int row, String colDataKey, Object value, Data dataForRow, SBAbstractTable3 source)
            {
              boolean bopEnabledLink = true;
              String isBopEnabled = dataForRow.getValue("isBopEnabled");
              // Only the Bop column is checked; every other column returns the starting value
              // true.
              if (new String("Bop").equals(colDataKey)) {

                if (new String("true").equals(isBopEnabled)) {
                  bopEnabledLink = true;

                }
                else {
                  bopEnabledLink = false;
                }
              }
              return bopEnabledLink;
            }

            @Override
            public boolean shouldCellBeEditable(int row, String colDataKey, Object value, Data dataForRow, SBAbstractTable3 source)
            {
              return true;
            }
          });
    }
  }

  /**
   * Builds one table row from a transaction. Several keys are written more than once and the last
   * write wins: AccountName ends as the account name for "D" rows and the owner name for others,
   * and AccountNumber ends as the transaction's account number, even when null.
   */
  private Data assembleDataObject(TransactionTO transactionTO, boolean checkForViewBeneficiaryDetailsFAP)
  {
    Data data = new DataImpl();
    if (transactionTO.getEntityKey() != null) {
      data.addValue("EntityKey", transactionTO.getEntityKey().toString());
    }
    if (transactionTO.getAccountNumber() != null) {
      data.addValue("AccountNumber", transactionTO.getAccountNumber());
    }
    data.addValue("TransactionKey", transactionTO.getTransactionKey().toString());

    data.addValue("AccountName", transactionTO.getAccountOwnerName());

    if (transactionTO.getCdiNumber()!=null) {
      data.addValue("CdiNumber", transactionTO.getCdiNumber());
    }
    if (transactionTO.getAccountNumber() != null) {
      data.addValue("AccountNumber", transactionTO.getAccountNumber());
    }

    // A missing group key becomes an empty string, so the column always has a value.
    data.addValue("InstructionGroupKey", transactionTO.getInstructionGroupKey() != null ? transactionTO.getInstructionGroupKey().toString() : "");

    if ("D".equals(transactionTO.getTransactionType())) {
      data.addValue("AccountName", transactionTO.getAccountName());
    }
    else {
      data.addValue("AccountName", transactionTO.getAccountOwnerName());
    }

    data.addValue("Iban", transactionTO.getIban());

    // This unconditional write decides the final AccountNumber, including the marker or the empty
    // value set by populateTable.
    data.addValue("AccountNumber", transactionTO.getAccountNumber());

    data.addValue("AccountServicingBank", transactionTO.getAccountServicingBank());

    // The value date is stored as the text of its number; the export code parses it back with
    // Long.valueOf as epoch milliseconds.
    data.addValue("ValueDate", transactionTO.getValueDate().toString());

    // The amount is masked under the same conditions populateTable uses for the other hidden
    // fields; otherwise it is formatted in the user's locale.
    if ((transactionTO.getAmount() != null) && checkForViewBeneficiaryDetailsFAP && "T".equalsIgnoreCase(transactionTO.getHideBenficiaryEnabled())) {

      data.addValue("Amount", HIDE_BEN);

    }
    else {

      data.addValue("Amount", getFormattedTextForBigDecimal(transactionTO.getAmount().toString()));
    }
    data.addValue("Currency", transactionTO.getCurrency());

    // Status holds the display text and StatusCode the raw code; the double click in notifyAction
    // reads StatusCode.
    data.addValue("Status", RetrieveStatusUtility.retrieveTransactionStatus("cvatransactionstatus", transactionTO.getStatus()));

    data.addValue("Reference", transactionTO.getReference());

    data.addValue("StatusCode", transactionTO.getStatus());
    // Both the BOP instruction key and the BOP transaction id must be present; enableBopColumn
    // compares this value with "true".
    if ((transactionTO.getBopInstructionKey() != null) && (transactionTO.getBopTransactionId() != null)) {

      data.addValue("isBopEnabled", "true");
    }
    else {
      data.addValue("isBopEnabled", "false");

    }
    // Same condition as above; it also sets bobEnabledFlag, which makes populateTable show the Bop
    // column.
    if ((transactionTO.getBopInstructionKey() != null) && (transactionTO.getBopTransactionId() != null)) {
      data.addValue("Bop", "View");
      bobEnabledFlag = true;
    }
    if (transactionTO.getTrackingReferenceNumber()!=null) {
      data.addValue("TrackingReferenceNumber", transactionTO.getTrackingReferenceNumber());
    }
    data.addValue("transactionTypeName", transactionTO.getInstrumentTxTypeName());
    return data;

  }

  /**
   * Handles the custom actions fired from this screen.
   * 
   * @param actionName
   *          received.
   */

  public void notifyAction(String actionName)
  {
    // A double click on a payment row stores its entity key and raw status code for the next
    // screen; the own-transfer version stores only the entity key.
    if ("DoubleClickAction".equals(actionName)) {
      if (paymentRadioButton.isSelected()) {
        SBAbstractTable3 tableMap = tblTranSearch.getSBTable3();
        Data data = tableMap.getTableDataForAction();
        setInstructionEntityKey(Long.valueOf(tableMap.getValue(data, "EntityKey")));
        setStatusCode(tableMap.getValue(data, "StatusCode"));
      }

    }
    if ("DoubleClickActionOwnTransfer".equals(actionName)) {
      if (ownTransferRadioButton.isSelected()) {
        SBAbstractTable3 tableMap = tblOwnTransSearch.getSBTable3();
        Data data = tableMap.getTableDataForAction();
        setInstructionEntityKey(Long.valueOf(tableMap.getValue(data, "EntityKey")));
      }
    }

    // BOP details come from the selected row of the current mode's table, with the mode passed as
    // a flag.
    if ("BopSynthesisPopUp".equals(actionName) && (paymentRadioButton.isSelected())) {
      selectedTable = tblTranSearch.getSBTable3();
      prepareBoPData(true);
    }

    if ("BopSynthesisPopUp".equals(actionName) && (ownTransferRadioButton.isSelected())) {
      selectedTable = tblOwnTransSearch.getSBTable3();
      prepareBoPData(false);
    }

    // Both actions rebuild transactionExportList from the selected rows of the current mode. Only
    // print fires a further flow action; export just leaves the list ready.
    if ("ExportList".equals(actionName) || "PrintList".equals(actionName)) {
      if (paymentRadioButton.isSelected()) {
        int[] selectedRows = tblTranSearch.getSBTable3().getSelectedRows();

        transactionExportList = new ArrayList<TransactionExportTO>();
        for (int selectedRow : selectedRows) {
          TransactionExportTO exportTO = new TransactionExportTO();
          Data data = tblTranSearch.getSBTable3().getDataForRow(selectedRow);
          exportTO.setInstructionId(data.getValue("EntityKey"));
          exportTO.setBatchId(data.getValue("InstructionGroupKey"));
          exportTO.setTransactionId(data.getValue("TransactionKey"));

            // When the viewing right is absent and the row's bank cell holds the marker, the
            // beneficiary fields are blanked in the report; otherwise they are copied from the
            // row.
            if (!checkForViewBeneficiaryDetailsFAP() && HIDE_BEN.equalsIgnoreCase(data.getValue("AccountServicingBank"))) {
              hideValuesInReports(exportTO);
            }
            else {
              showValuesInReports(exportTO, data);
            }

          // An account number still carrying the marker is blanked as well, even when the bank
          // cell was not marked.
          if (!checkForViewBeneficiaryDetailsFAP() && HIDE_BEN.equalsIgnoreCase(data.getValue("AccountNumber"))) {
            exportTO.setAccountNumber("");
          }

          // Turns the stored epoch milliseconds into year/month/day text using the JVM default
          // time zone. For example 86400000 gives "1970/01/02" under UTC.
          SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd");
          String date = dateFormat.format(new Date(Long.valueOf(data.getValue("ValueDate"))));
          exportTO.setValueDate(date);
          exportTO.setClientStatus(data.getValue("Status"));
          // The row's Reference value is what the export entry carries in its transaction type
          // field.
          exportTO.setTransactionType(data.getValue("Reference"));
          transactionExportList.add(exportTO);
        }
        if (!"ExportList".equals(actionName)) {
          FlowFactory.getInstance().getFlowController().fireAction("PrintListPayment");
        }
      }

      else {
        // Own-transfer rows are exported with no masking, including the debit account filled by
        // populateTable.
        int[] selectedRowsOwnTransfer = tblOwnTransSearch.getSBTable3().getSelectedRows();
        transactionExportList = new ArrayList<TransactionExportTO>();
        for (int selectedRow : selectedRowsOwnTransfer) {
          TransactionExportTO exportTO = new TransactionExportTO();
          Data data = tblOwnTransSearch.getSBTable3().getDataForRow(selectedRow);
          exportTO.setInstructionId(data.getValue("EntityKey"));
          exportTO.setBatchId(data.getValue("InstructionGroupKey"));
          exportTO.setTransactionId(data.getValue("TransactionKey"));
          exportTO.setDebitAccNo(data.getValue("DebitAccNumber"));
          exportTO.setAccountNumber(data.getValue("AccountNumber"));
          exportTO.setBic(data.getValue("AccountServicingBank"));
          SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd");
          String date = dateFormat.format(new Date(Long.valueOf(data.getValue("ValueDate"))));
          exportTO.setValueDate(date);
          exportTO.setAmount(data.getValue("Amount"));
          exportTO.setCurrency(data.getValue("Currency"));
          exportTO.setClientStatus(data.getValue("Status"));
          exportTO.setTransactionType(data.getValue("Reference"));
          transactionExportList.add(exportTO);
        }

        if (!"ExportList".equals(actionName)) {
          FlowFactory.getInstance().getFlowController().fireAction("PrintListOwnTransfer");
        }
      }

    }

  }

  /**
   * Copies the beneficiary, account, bank, amount and currency cells as shown, so already
   * formatted amounts go into the report as text.
   */
  private void showValuesInReports(TransactionExportTO exportTO, Data data)
  {
    exportTO.setBeneficiaryName(data.getValue("AccountName"));
    exportTO.setAccountNumber(data.getValue("AccountNumber"));
    exportTO.setBic(data.getValue("AccountServicingBank"));
    exportTO.setAmount(data.getValue("Amount"));
    exportTO.setCurrency(data.getValue("Currency"));
  }

  /**
   * Blanks the five beneficiary fields so no masked marker reaches a report.
   */
  private void hideValuesInReports(TransactionExportTO exportTO)
  {
    exportTO.setBeneficiaryName("");
    exportTO.setAccountNumber("");
    exportTO.setBic("");
    exportTO.setAmount("");
    exportTO.setCurrency("");
  }

  /**
   * Single point where the screen asks whether the user may view beneficiary details;
   * populateTable and notifyAction interpret the result.
   */
  private boolean checkForViewBeneficiaryDetailsFAP()
  {
    return HideBeneficairyCheck.checkForViewBeneficiaryDetailsFAP();
  }

  /**
   * Fetches the instruction details for the selected row's entity key and builds BOP synthesis
   * details from the row and those details. The payment type is "TPP" for payments and "IAT" for
   * own transfers.
   */
  public void prepareBoPData(boolean isPaymentSelected)
  {
    int row = selectedTable.getSelectedRow();
    Data transactionData = selectedTable.getDataForRow(row);
    String paymentType = (isPaymentSelected)? "TPP": "IAT";
    Long entityKey = Long.valueOf(transactionData.getValue("EntityKey"));
    instructionCRUDTO = new InstructionCRUDTO();
    instructionCRUDTO.setInstructionId(entityKey);
    // The flow controller returns a transfer object that TypeCastTransferObject converts to
    // instruction details.
    InstructionDetailsTO instructionDetailsTO = (InstructionDetailsTO) TypeCastTransferObject.typeCast(FlowFactory.getInstance().getFlowController().getTO("FetchTPPInstructionDetails", instructionCRUDTO));
    // The result is kept in bopSynthesisDetailsTO for the caller to read through the getter.
    bopSynthesisDetailsTO = new CVAOTTAssembleSynthesisBopDetails().prepareBopData(transactionData, instructionDetailsTO, row, null, paymentType, null, false);
    setBopSynthesisDetailsTO(bopSynthesisDetailsTO);
    
  }

  private void setInstructionGroupKey(Long instructionGroupKey)
  {
    this.instructionGroupKey = instructionGroupKey;

  }

  public void notifyReturn(String actionName)
  {

  }

  /**
   * Returning to this screen rebuilds the query from the current fields, so the refreshed list
   * reflects what is typed now.
   */
  @Override
  public void setupForNotifyReturn(String originalActionKey)
  {
    try {
      setupQuery();
    }
    catch (TanzaniteBusinessException ex) {
      transactionQueryTO = null;
    }
  }

  /**
   * Uses the query prepared by setupForNotifyReturn; with none, it returns null and the screen is
   * left as is.
   */
  @Override
  public Object fetchNotifyReturnData(String originalActionKey)
  {
    return performQuery();
  }

  /**
   * A null result keeps the current table contents.
   */
  @Override
  public void setNotifyReturnDataOnScreen(String originalActionKey, Object dataFromFetch)
  {
    if (dataFromFetch != null) {
      transactionListTO = (TransactionListTO) dataFromFetch;
      populateTable(transactionListTO);
    }

  }

  public void removeMessage()
  {
    resetMessage();
  }

  /**
   * Clears only the current mode's fields and table; the other mode's criteria are kept. Only
   * payments mode resets the transaction type combo.
   */
  public void reset()
  {
    if (paymentRadioButton.isSelected()) {
      getPaymentIdTxt().setText("");
      getPmtTransIdTxt().setText("");
      getPmtBatchIdText().setText("");
      getPmtStatusCmbox().setSelectedItem(getI18NAll());
      getPmtCurrencyCmbox().setSelectedItem(getI18NAll());
      getBenNameTxt().setText("");
      getBenAccNumTxt().setText("");
      getBenRefTxt().setText("");
      getPmtIbanTxt().setText("");
      getCdiNumTxt().setText("");
      // The table is emptied before the range panels are reset.
      tblTranSearch.getSBTable3().setData(null);
      getPaymentAmountRangePanel().reset();
      getPmtValueDate().reset();
      getTransactionTypeCmbox().setSelectedItem(getI18NAll());
    }
    else {

      getInstructionIdTextField().setText("");
      getOtBatchIdText().setText("");
      getOtTransIdTxt().setText("");
      getOtStatusCmbox().setSelectedItem(getI18NAll());
      getOtCurrencyCmbox().setSelectedItem(getI18NAll());
      getDebitAccNo().setText("");
      getAccNumTxt().setText("");
      getCreditRefTxt().setText("");
      tblOwnTransSearch.getSBTable3().setData(null);
      getOwnTransferAmountNumberRangePanel().reset();
      getOtValueDate().reset();

    }

  }

  public void setCRUDTO(TransferObject transferObject)
  {
  }

  public void setInstructionEntityKey(Long instructionEntityKey)
  {
    this.instructionEntityKey = instructionEntityKey;
  }

  public void setPreviousScreenData(NavigationDataModel navigationDataModel)
  {

  }

  public void setPreviousScreenData(NavigationDataModel navigationDataModel, String screenName)
  {

  }

  /**
   * Posts a single information message through setMessage.
   */
  public void showInformationMessage(String messageKey)
  {
    log.logp(java.util.logging.Level.FINE, clsName.getName(), "showInformationMessage", "Entering into showInformationMessage method");

    SBMessage[] messages = new SBMessage[1];
    messages[0] = new SBMessage(SBMessage.INFORMATION_MESSAGE, messageKey);
    setMessage(messages[0]);

    log.logp(java.util.logging.Level.FINE, clsName.getName(), "showInformationMessage", "Exiting from showInformationMessage method");

  }

  /**
   * Nothing is kept for navigation from this screen.
   */
  public NavigationDataModel storeScreenData(String actionKey, Map userSelectionKeyValues)
  {
    return null;
  }

  /**
   * The instruction type is fixed at zero.
   */
  public Integer getInstructionType()
  {
    return 0;
  }

  public String getStatusCode()
  {

    return statusCode;
  }

  public void setStatusCode(String statusCode)
  {
    this.statusCode = statusCode;
  }

  public Long getInstructionGroupKey()
  {
    return instructionGroupKey;

  }

  /**
   * Returns the group key's text, like getInstructionGroupKeyString.
   */
  public String getInstructionKeyString()
  {
    if (instructionGroupKey != null) {
      return instructionGroupKey.toString();
    }
    else
      return null;
  }

  public String getSelectedStatusCode()
  {
    return selectedStatusCode;
  }

  public void setSelectedStatusCode(String selectedStatusCode)
  {
    this.selectedStatusCode = selectedStatusCode;
  }

  /**
   * Selects the own-transfer status whose display name belongs to the given code; it writes
   * straight to the combo's model.
   */
  public void setOtStatus(String status)
  {
    String logicalName = statusCodeToLogicalNameMap.get(status);
    String displayName = logicalNameToDisplayStatusMap.get(logicalName);
    getOtStatusCmbox().getModel().setSelectedItem((displayName));

  }

  /**
   * Payment version of setOtStatus; it goes through the combo's setSelectedItem rather than the
   * model.
   */
  public void setPmtStatus(String status)
  {
    String logicalName = statusCodeToLogicalNameMap.get(status);
    String displayName = logicalNameToDisplayStatusMap.get(logicalName);
    getPmtStatusCmbox().setSelectedItem((displayName));

  }

  public boolean getPaymentsRadioButtonSelected()
  {
    return paymentsRadioButtonSelected;
  }

  public void setPaymentsRadioButtonSelected(boolean paymentsRadioButtonSelected)
  {
    this.paymentsRadioButtonSelected = paymentsRadioButtonSelected;
  }

  /**
   * Lazy creation here yields a radio button with no label; getHeaderPanel normally creates the
   * labelled one first.
   */
  public SBI18NRadioButton getPaymentRadioButton()
  {
    if (paymentRadioButton == null) {
      paymentRadioButton = new SBI18NRadioButton();
    }
    return paymentRadioButton;
  }

  public void setPaymentRadioButton(SBI18NRadioButton paymentRadioButton)
  {
    this.paymentRadioButton = paymentRadioButton;
  }

  public SBI18NRadioButton getOwnTransferRadioButton()
  {
    if (ownTransferRadioButton == null) {
      ownTransferRadioButton = new SBI18NRadioButton();
    }
    return ownTransferRadioButton;
  }

  public void setOwnTransferRadioButton(SBI18NRadioButton ownTransferRadioButton)
  {
    this.ownTransferRadioButton = ownTransferRadioButton;
  }

  public BOPSynthesisDetailsTO getBopSynthesisDetailsTO()
  {
    return bopSynthesisDetailsTO;
  }

  public void setBopSynthesisDetailsTO(BOPSynthesisDetailsTO bopSynthesisDetailsTO)
  {
    this.bopSynthesisDetailsTO = bopSynthesisDetailsTO;
  }
  
  /**
   * Created with the "PrintList" action key that notifyAction handles.
   */
  public SBNavButton getPrintBtn() {
    if (printBtn == null) {
      printBtn = new SBNavButton("PrintList", "PAY_INIprint");
    }
    return printBtn;
  }

  public void setPrintBtn(SBNavButton printBtn)
  {
    this.printBtn = printBtn;
  }
  
  /**
   * Created with the "ExportList" action key, which notifyAction answers by building the export
   * list.
   */
  public SBNavButton getExportBtn() {
    if (exportBtn == null) {
      exportBtn = new SBNavButton("ExportList", "PAY_INIexport");
    }
    return exportBtn;
  }

  public void setExportBtn(SBNavButton exportBtn)
  {
    this.exportBtn = exportBtn;
  }

  public List<TransactionExportTO> getTransactionExportList()
  {
    return transactionExportList;
  }

  public void setTransactionExportList(List<TransactionExportTO> transactionExportList)
  {
    this.transactionExportList = transactionExportList;
  }

  /**
   * Wraps the current export list in a new TO and takes the BIC of the first entry; an empty list
   * gives no BIC.
   */
  public PaymentTransactionExportListTO getPaymentTransactionExportListTO()
  {
    paymentTransactionExportListTO = new PaymentTransactionExportListTO();
    
    if(transactionExportList != null){
      paymentTransactionExportListTO.setTransactionExportList(transactionExportList);
      if(!transactionExportList.isEmpty()){
        paymentTransactionExportListTO.setBic(transactionExportList.get(0).getBic());
      }
    }
    return paymentTransactionExportListTO;
  }

  public void setPaymentTransactionExportListTO(PaymentTransactionExportListTO paymentTransactionExportListTO)
  {
    this.paymentTransactionExportListTO = paymentTransactionExportListTO;
  }

  public SBJComboBox getTransactionTypeCmbox()
  {
    if (transactionTypeCmbox == null) {
      transactionTypeCmbox = new SBJComboBox();
      transactionTypeCmbox.setPreferredSize(new java.awt.Dimension(180, 22));
      transactionTypeCmbox.setMaximumSize(new java.awt.Dimension(180, 22));
      transactionTypeCmbox.setMinimumSize(new java.awt.Dimension(180, 22));
      transactionTypeCmbox.setSize(new java.awt.Dimension(180, 22));
    }
    return transactionTypeCmbox;
  }
  
  /**
   * Print takes all spare width and anchors right, pushing both buttons to the right edge.
   */
  private SBPanel getTnxListButtonPanel()
  {
    if (tnxListButtonPanel == null) {
      tnxListButtonPanel = new SBPanel();
      tnxListButtonPanel.setLayout(new GridBagLayout());

      GridBagConstraints gcPrint = new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHEAST, GridBagConstraints.NONE,
          new Insets(5, 0, 5, 0), 0, 0);

      GridBagConstraints gcExport = new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHEAST, GridBagConstraints.HORIZONTAL,
          new Insets(5, 0, 5, 0), 0, 0);
      
      tnxListButtonPanel.add(getPrintBtn(), gcPrint);
      tnxListButtonPanel.add(getExportBtn(), gcExport);
    }
    return tnxListButtonPanel;
  }

}
