/*
 * Lets the user cover a transfer amount with pre-booked FX deals, optionally adding free-text
 * exchange rate information or a request for quote for the remainder.
 * setInitializationDataOnScreen seeds the amount holders from the shared fxProcessorTO and fills
 * the deal table, either from a deal response or from exchange rate records captured earlier.
 * initializeAndLayoutComponents builds the screen and then wires the listeners. Each table edit
 * re-sums the utilisation amounts and updates the balance labels, the Save button and the quote
 * option. On Save, validateScreen checks the amounts and may call for a quote first, and
 * notifyAction writes the results back into fxProcessorTO. fxProcessorTO with its RFQ request must
 * be set before layout, because the info panel and the refresh request both read from it.
 */
package za.co.sb.payments.client.instructions.view;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.logging.Logger;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;
import javax.swing.JOptionPane;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

import org.mapstruct.factory.Mappers;

import za.co.sb.cashmanutils.common_utils.StringUtils;
import za.co.sb.core.client.components.border.SBI18NMandatoryTitledBorder;
import za.co.sb.core.client.components.border.SBI18NTitledBorder;
import za.co.sb.core.client.components.button.SBI18NButton;
import za.co.sb.core.client.components.checkbox.SBI18NCheckbox;
import za.co.sb.core.client.components.containers.FluentGridBagHelper;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.dialog.SBI18NDisplayDialog;
import za.co.sb.core.client.components.field.FillBehavior;
import za.co.sb.core.client.components.field.StateAwareField;
import za.co.sb.core.client.components.label.SBI18NLabel;
import za.co.sb.core.client.components.label.SBLabel;
import za.co.sb.core.client.components.navigation.FlowFactory;
import za.co.sb.core.client.components.navigation.ScreenComponent;
import za.co.sb.core.client.components.navigation.ThreadedActionListener;
import za.co.sb.core.client.components.table.EditableCellController;
import za.co.sb.core.client.components.table.SBAbstractTable3;
import za.co.sb.core.client.components.table.SBErrorTable;
import za.co.sb.core.client.components.table.SBScrollableTable3;
import za.co.sb.core.client.components.table.SBTableModel3;
import za.co.sb.core.client.components.textfield.SBTextField;
import za.co.sb.core.client.components.utility.ComponentDimensionUtility;
import za.co.sb.core.client.internationalizer.Internationalizer;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.datamodel.DataImpl;
import za.co.sb.payments.client.instructions.view.tpp.FxHelper;
import za.co.sb.payments.common.to.instruction.FXResultTO;
import za.co.sb.payments.common.to.instruction.TransactionCRUDTO;
import za.co.sb.payments.common.to.instruction.TransactionExchangeRateCRUDTO;
import za.co.sb.payments.fxservice.to.FXRequestTO;
import za.co.sb.payments.fxservice.to.FXResponseTO;
import za.co.sb.payments.interfacemapper.FxServiceMapper;
import za.co.sb.payments.to.fx.FxProcessorTO;
import za.co.sb.payments.to.fx.PreBookedResults;

/**
 * This class forms the view for pre-booked contracts
 */

public class PreBookedDealsView extends SBPanel implements ScreenComponent {
    /**
     * Action key fired after a quote comes back valid. notifyAction then stores the quote amount
     * as the total base amount, and notifyReturn shows the deal popup and fires Save again.
     */
    private static final String RFQSA_CONFIRM_MSG_WITH_PBD = "RFQSAConfirmMsgWithPBD";

    /**
     * Compared case-insensitively in notifyAction and abortBackEvent; the cancel button fires the
     * same literal.
     */
    private static final String CANCEL = "Cancel";

    /**
     * Operator keys: fxBaseAmountCalcualtorFinder chooses one, and calculateFinalAmount applies it
     * to each utilised amount.
     */
    private static final String DIVIDE = "divide";

    private static final String MULTIPLY = "multiply";

    /**
     * Rate cells are read back by cutting at '(' and between '(' and ')', so that code expects
     * text of the form amount(pair).
     */
    private static final String RATE = "Rate";

    private static final long serialVersionUID = -152046026793725547L;

    private static final Logger log = Logger.getLogger(PreBookedDealsView.class.getName());

    /**
     * Static, so one value is shared by every instance of the view through the static accessors.
     */
    private static FXRequestTO requestTO=null;

    /**
     * Data keys used both to read table columns and to build the row Data in the two populate
     * methods.
     */
    private static final String COVER_NO = "CoverNo";

    private static final String DEAL_BALANCE = "DealBalance";

    private static final String AVAILABLE_DEAL_BALANCE = "AvailableDealBalance";

    private static final String EXPIRY_DATE = "ExpiryDate";

    private static final String UTILISATION_AMOUNT = "UtilisationAmount";

    private static final String DEAL_TYPE = "DealType";

    /**
     * Internationalisation key for the deals label; the panel border uses the same key as a
     * literal.
     */
    private static final String INI_PREBOOKED_DEALS = "INIpreBookedDeals";

    /**
     * Title key of the error dialog shown by singleErrorMessageLoader.
     */
    private static final String INI_ERROR = "INIerror";

    private static final String START_DATE = "StartDate";

    /**
     * Lower-case key, unlike the other column keys; it must match the table column key exactly.
     */
    private static final String ORIGINAL_DEAL_AMOUNT = "originalDealAmount";

    /**
     * Built inside getCurrencyDetailsInfoPanel, with the contact number filled into its message.
     */
    private SBLabel infoLabel = null;

    protected SBI18NLabel prebookedDealsLbl = new SBI18NLabel(INI_PREBOOKED_DEALS);

    /**
     * Set by singlePBDRequiredValidator: true when no row carries a utilisation amount.
     */
    protected boolean errMandatoryFXC = false;

    protected boolean exchangeRateCheckBoxFromPBD = false;

    protected FXResponseTO pBDresponseTO=null;

    /**
     * Total Utilisation, Transfer and balance amount Labels
     */
    private SBLabel totalUtilisationAmount = new SBLabel(Internationalizer.getInstance().retrieveValue("INItotalUtilisationAmount"));

    /**
     * Caption for the row that shows the fixed transfer amount.
     */
    private SBLabel totalTransferAmount = new SBLabel(Internationalizer.getInstance().retrieveValue("INItransferAmountNew"));

    /**
     * Caption for the row that shows the transfer amount minus the utilisation.
     */
    private SBLabel balanceAmount = new SBLabel(Internationalizer.getInstance().retrieveValue("INIbalanceAmount"));

    /**
     * Amount value and currency UI Labels
     */
    private SBLabel totalBalanceAmountLbl = new SBLabel();

    /**
     * Shows fixedTransferAmountHolder; it is set only during initialisation.
     */
    private SBLabel transferCurrencyValueLbl = new SBLabel();

    /**
     * Shows the current utilisation sum, or the full transfer amount once a quote covers the rest.
     */
    private SBLabel totalUtilisationAmountValueLbl = new SBLabel();

    /**
     * The three currency labels all show the transfer currency in brackets;
     * setTransferCurrencyLabel sets them.
     */
    private SBLabel currencyLbl1 = new SBLabel();

    private SBLabel currencyLbl2 = new SBLabel();

    private SBLabel currencyLbl3 = new SBLabel();

    /** Instance where table changes are listened */
    protected TableModelListener tableModelListener = null;

    /** Instance of transaction CRUD transfer object */
    protected TransactionCRUDTO transCRUDTOforPBD = null;

    /** Utilisation and balance amount panel */
    private SBPanel totalUtilisationAmountPanel = null;

    /** Currency details panel instance  */
    protected SBPanel currencydetailsTopPanel = null;

    /** Check box instance for exchange rate information */
    private SBI18NCheckbox exchangeRateInfoCheckBox = null;

    /** Check box instance for request rate */
    private SBI18NCheckbox requestRateCheckBox = null;

    /** Item listener for the exchange rate information check box */
    private ItemListener exchangeRateCheckBxItemListener = null;

    /**
     * setupListeners creates the listener fields and addAllListeners registers them; they stay
     * null until then.
     */
    private ActionListener saveBtnListener = null;

    private ActionListener cancelBtnListener = null;

    private KeyListener exchangeRateInfoListener;

    private KeyListener rateRequestAmountKeyListener;

    private ItemListener requestForQuoteCheckBxItemListener = null;

    /**
     * Wraps the request amount text box with a caption; it is hidden until the quote checkbox is
     * selected.
     */
    private StateAwareField requestAmntField = null;

    private SBTextField requestAmntTxt = null;

    private SBTextField dealSearchtTxt = null;

    private SBLabel dealSearchLbl = new SBLabel(Internationalizer.getInstance().retrieveValue("INIcoverNo"));

    private SBI18NButton refreshBtn = null;

    private SBI18NButton saveBtn = null;

    private SBI18NButton searchButton = null;

    private SBI18NButton cancelBtn = null;

    /**
     * Records built on Save, or restored from fxProcessorTO when FX was already captured.
     */
    private List<TransactionExchangeRateCRUDTO> transactionExchangeRateCRUDTOList;
    /**
     * Reference to the captured records taken at initialisation; Cancel puts it back into
     * fxProcessorTO. It is the same list object, not a copy.
     */
    private List<TransactionExchangeRateCRUDTO> temptransactionExchangeRateCRUDTOList;
    /**
     * Deals keyed by cover number, rebuilt from each deal response; the search looks up typed
     * cover numbers here. A TreeMap keeps the keys sorted, and the first deal seen wins for a
     * duplicate cover number.
     */
    private Map<String, PreBookedResults> coverNumberList = new TreeMap<String, PreBookedResults>();
    /**
     * During a search, holds the deal that was in table row 0 before the searched deal replaced
     * it.
     */
    private List<PreBookedResults> preBookedDealList = new ArrayList<PreBookedResults>();

    public List<PreBookedResults> getTempPreBookedDealList() {
		return tempPreBookedDealList;
	}

	public void setTempPreBookedDealList(List<PreBookedResults> tempPreBookedDealList) {
		this.tempPreBookedDealList = tempPreBookedDealList;
	}

	/**
	 * During a search, holds the searched deal; updateScreen writes it into row 0.
	 */
	private List<PreBookedResults> tempPreBookedDealList = new ArrayList<PreBookedResults>();
    private boolean isDealPresent = false ;
    private int dealCount = 0;
    protected FXResultTO spotRateTO = null;


    protected SBPanel preBookedDealsPanel = null;

    protected SBPanel currencyDetailsInfoPanel = null;

    protected SBScrollableTable3 preBookedDealstbl = null;

    protected ExchangeRateInfoPanel exchangeRateInfoPanel = null;

    private SBLabel helpLbl = null;

    protected boolean Refreshed;

    protected boolean errorOccured;

    /**
     * To store the action received from fire action
     */
    protected String action;

    /**
     * To store the exchange rate information
     */
    protected String exchangeRateInformation;

    /**
     * Instance of FX Helper class
     */
    public  final FxHelper fxHelper = new FxHelper();


    /**
     * Reference to this view, set when the search and refresh buttons are built, so the refresh
     * listener can pass the view to fxHelper.refreshDeals.
     */
    protected PreBookedDealsView object = null;

    /**
     * False until a quote has been confirmed in notifyReturn. While it is false and the quote
     * checkbox is selected, validateScreen calls for a quote and fails instead of passing.
     */
    private boolean rfqCaptureValidator = false;

    private RequestForQouteHelper requestForQouteHelper = new RequestForQouteHelper();

    /**
     * Built by prepareRefreshDealsData during initialisation and sent by the refresh button.
     */
    private FXRequestTO refreshPBDRequestTO;

    /**
     * Last quote response; it is mapped into fxProcessorTO only when present and valid.
     */
    protected FXResponseTO responseTO ;

    protected String rfqAccept = null;

    protected String rfqDecline = null;


    /**
     * Shared state for the whole screen: it supplies the totals, the currency pair, the response
     * and the captured records, and it receives the Save and Cancel results.
     */
    private FxProcessorTO fxProcessorTO = new FxProcessorTO();

    /**
     * Sum of the positive utilisation amounts in the table, at scale 2; getTotalUtilizationAmount
     * recomputes it.
     */
    private BigDecimal preBookDealAmountHolder = BigDecimal.valueOf(0.0);

    /**
     * Quote amount parsed from the request amount box in validateScreen; a confirmed quote stores
     * it as the total base amount.
     */
    private BigDecimal rfqAmountHolder = BigDecimal.valueOf(0.0);

    /**
     * Starts as the full transfer amount. remainingAmountCalculatorFromPBD replaces it only with a
     * non-zero utilisation sum, so the coverage check in validateScreen sees the last non-zero
     * sum.
     */
    private BigDecimal utilzedAmountHolder =  BigDecimal.valueOf(0.0);

    /**
     * Transfer amount minus the last non-zero utilisation sum; the quote checkbox puts it into the
     * request amount box.
     */
    private BigDecimal balanceAmountHolder = BigDecimal.valueOf(0.0);

    /**
     * Transfer total to be covered, taken from fxProcessorTO at initialisation and restored into
     * it on Save.
     */
    private BigDecimal fixedTransferAmountHolder = BigDecimal.valueOf(0.0);

    /**
     * Converted deal amounts plus confirmed quote amounts. Apart from rescaling, every assignment
     * adds to it, so it accumulates over the life of this instance.
     */
    private BigDecimal totalForeignExchangeAmount = BigDecimal.valueOf(0.0);

    /**
     * Second part of the comma-separated currency pair; it labels amounts and goes into each saved
     * record.
     */
    private String transferCurrency;

    private String debitCurrency;

    /**
     * MULTIPLY, DIVIDE or null, as chosen by fxBaseAmountCalcualtorFinder at initialisation.
     */
    protected String operator;

    /**
     * Value date of the last deal response; each deal's start and end dates are checked against it
     * to mark the row valid.
     */
    private String valueDate;

    private static final FxServiceMapper FX_SERVICE_MAPPER = Mappers.getMapper(FxServiceMapper.class);



    public FxProcessorTO getFxProcessorTO() {
        return fxProcessorTO;
    }

    public void setFxProcessorTO(FxProcessorTO fxProcessorTO) {
        this.fxProcessorTO = fxProcessorTO;
    }

    public static FXRequestTO getRequestTO() {
        return requestTO;
    }

    public static void setRequestTO(FXRequestTO requestTO) {
        PreBookedDealsView.requestTO = requestTO;
    }

    /**
     * Returns the text from the exchange rate information
     */
    public String getExchangeRateInformation() {
        return exchangeRateInformation;
    }

    /**
     * This method is used to set the text in the exchange rate information
     */
    public void setExchangeRateInformation(String exchangeRateInformation) {
        this.exchangeRateInformation = exchangeRateInformation;
    }

    /**
     * This method returns Exchange Rate Information panel
     */
    public ExchangeRateInfoPanel getExchangeRateInfoPanel() {
        // Built once, with a mandatory-style titled border; layout and the checkbox listener then
        // toggle its visibility.
        if (exchangeRateInfoPanel == null) {
            exchangeRateInfoPanel = new ExchangeRateInfoPanel();
            exchangeRateInfoPanel.setBorder(new SBI18NMandatoryTitledBorder("PAY_INIexchangeRateInformation"));
        }
        return exchangeRateInfoPanel;
    }

    /**
     * This method returns the panel showing total utilization and balance
     * amounts
     */
    public SBPanel getTotalUtilisationAmountPanel() {
        // Three right-anchored rows, each a caption, a value label and a currency label.
        if (totalUtilisationAmountPanel == null) {
            totalUtilisationAmountPanel = new SBPanel();
            FluentGridBagHelper h2 = new FluentGridBagHelper(totalUtilisationAmountPanel);
            h2.anchorE().add(totalUtilisationAmount).add(totalUtilisationAmountValueLbl).add(currencyLbl1).newRow().add(totalTransferAmount).add(transferCurrencyValueLbl).add(currencyLbl2)
                    .newRow().add(balanceAmount).add(totalBalanceAmountLbl).add(currencyLbl3);
        }

        return totalUtilisationAmountPanel;
    }

    /**
     * This method adds all listener classes
     */
    public void addAllListeners() {
        // setupListeners must run first, or null listeners get registered;
        // initializeAndLayoutComponents keeps that order.
        getExchangeRateInfoCheckBox().addItemListener(exchangeRateCheckBxItemListener);
        getRequestRateCheckBox().addItemListener(requestForQuoteCheckBxItemListener);
        // The quote checkbox and Save stay disabled until the table listener sees a non-zero
        // utilisation sum.
        getRequestRateCheckBox().setEnabled(false);
        getSaveButton().setEnabled(false);
        // Uses the field directly, so it relies on getSaveButton on the line above having created
        // the button.
        saveBtn.addActionListener(saveBtnListener);
        getPrebookedDealTbl().getSBAbstractTable3().getTableModel().addTableModelListener(tableModelListener);
        // Uses the field directly; layout has already built the cancel button through
        // getButtonPanel.
        cancelBtn.addActionListener(cancelBtnListener);
        getExchangeRateInfoPanel().getScrollPane().getTextArea().addKeyListener(exchangeRateInfoListener);
        getRequestAmountTextBox().addKeyListener(rateRequestAmountKeyListener);
    }

    /**
     * This method sets properties and functionality to all listener classes
     */
    public void setupListeners() {
        // Save is re-evaluated on each key release, but only while some deal amount is used. It
        // then follows whether the exchange rate text is non-blank.
        exchangeRateInfoListener = new KeyListener() {

            public void keyTyped(KeyEvent e) {

            }

            public void keyReleased(KeyEvent e) {
                preBookDealAmountHolder = getTotalUtilizationAmount();
                // Also refreshes the utilisation and balance labels, even when the Save state is
                // left as it was.
                remainingAmountCalculatorFromPBD(preBookDealAmountHolder);
                if (preBookDealAmountHolder.compareTo(BigDecimal.ZERO) != 0) {
                    getSaveButton().setEnabled(StringUtils.isNotBlank(getExchangeRateInfoPanel().getScrollPane().getTextArea().getText()));
                }
            }

            public void keyPressed(KeyEvent e) {

            }
        };
        rateRequestAmountKeyListener = new KeyListener() {

            @Override
            public void keyTyped(KeyEvent e) {

            }

            @Override
            public void keyReleased(KeyEvent e) {

                getRequestAmountTextBox().getText();
            }

            @Override
            public void keyPressed(KeyEvent e) {

            }
        };
        // Selecting shows the text panel and disables Save until some text is typed, which the key
        // listener checks. Deselecting clears the text, so Save and validation see an empty value.
        exchangeRateCheckBxItemListener = new ItemListener() {
            public void itemStateChanged(ItemEvent e) {
                if (e.getStateChange() == ItemEvent.SELECTED) {
                    getExchangeRateInfoPanel().setVisible(true);
                    getSaveButton().setEnabled(false);
                    getRequestAmountTextBox().setEnabled(true);
                    getRequestAmountTextBox().setEditable(true);
                } else if (e.getStateChange() == ItemEvent.DESELECTED) {
                    getExchangeRateInfoPanel().setVisible(false);
                    getExchangeRateInfoPanel().getScrollPane().setText("");
                    getRequestAmountTextBox().setEnabled(false);
                }
            }
        };


        // Example with a transfer of 1000.00. A sum of 400.00 enables Save, and its balance of
        // 600.00 enables the quote option and prefills 600.00 when it is unselected. A sum of
        // 1000.00 or 1200.00 takes the else branch, which turns the option off and hides the box.
        // A sum of 0 disables Save, and the else branch hides the box.
        tableModelListener = new TableModelListener() {

            public void tableChanged(TableModelEvent tableModelEvent) {
                preBookDealAmountHolder = getTotalUtilizationAmount();
                getSaveButton().setEnabled(preBookDealAmountHolder.compareTo(BigDecimal.ZERO)!=0);
                BigDecimal amountAvailableForRFQ = remainingAmountCalculatorFromPBD(preBookDealAmountHolder);
                if (amountAvailableForRFQ.compareTo(BigDecimal.ZERO) > 0 && preBookDealAmountHolder.compareTo(BigDecimal.ZERO) != 0) {
                    getRequestRateCheckBox().setEnabled(true);
                    if (!getRequestRateCheckBox().isSelected()) {
                        getRequestRateCheckBox().setSelected(false);
                        getRequestAmountTextBox().setText(amountAvailableForRFQ.toString());
                    }
                } else if (preBookDealAmountHolder.compareTo(BigDecimal.ZERO) == 0 || preBookDealAmountHolder.compareTo(fixedTransferAmountHolder) == 0
                        || preBookDealAmountHolder.compareTo(fixedTransferAmountHolder) == 1) {
                    getRequestRateCheckBox().setEnabled(false);
                    getRequestRateCheckBox().setSelected(false);
                    getRequestAmountTextBox().setVisible(false);
                }
            }

        };
        // Selecting fills the box with the current balance, then shows a balance of 0.00 and the
        // full transfer as utilised, because the quote is meant to cover the rest. The amount
        // stays editable only when exchange rate information is also selected.
        requestForQuoteCheckBxItemListener = new ItemListener() {

            public void itemStateChanged(ItemEvent e) {
                if (e.getStateChange() == ItemEvent.SELECTED) {
                    getRequestAmntField().setVisible(true);
                    getRequestAmountTextBox().setVisible(true);
                    getRequestAmountTextBox().setText(balanceAmountHolder.toString());
                    totalBalanceAmountLbl.setText(balanceAmountHolder.toString());
                    if (getExchangeRateInfoCheckBox().isSelected()) {
                        getRequestAmountTextBox().setEnabled(true);
                        totalBalanceAmountLbl.setText("0.00");
                        totalUtilisationAmountValueLbl.setText(fixedTransferAmountHolder.toString());

                    } else {
                        totalBalanceAmountLbl.setText("0.00");
                        totalUtilisationAmountValueLbl.setText(fixedTransferAmountHolder.toString());
                        getRequestAmntField().setEnabled(false);
                    }
                } else if(e.getStateChange() == ItemEvent.DESELECTED){
                    getRequestAmountTextBox().setVisible(false);
                    getRequestAmntField().setVisible(false);
                    // Deselecting restores the labels from the table's real utilisation sum.
                    remainingAmountCalculatorFromPBD(getTotalUtilizationAmount());
                }
            }
        };
        // Both buttons only hand their action key to the flow controller; validation and saving
        // happen in validateScreen and notifyAction.
        saveBtnListener = new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                FlowFactory.getInstance().getFlowController().fireAction("Save");

            }
        };
        cancelBtnListener = new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                FlowFactory.getInstance().getFlowController().fireAction("Cancel");
            }

        };


    }

    /** Creates state aware field for the request amount */
    public StateAwareField getRequestAmntField() {
        // Calling this first also creates the text box through getRequestAmountTextBox.
        if (requestAmntField == null) {
            requestAmntField = new StateAwareField("requestAmntTxtField", getRequestAmountTextBox(), true, FillBehavior.NONE, "INIrequestAmnt");
            requestAmntField.setVisible(false);
        }

        return requestAmntField;
    }

    /** Creates textbox for the request amount */
    public SBTextField getRequestAmountTextBox() {
        // Starts hidden and disabled; the checkbox listeners show it and enable it.
        if (requestAmntTxt == null) {
            requestAmntTxt = new SBTextField(20);
            ComponentDimensionUtility.setDimensions(requestAmntTxt, 100, 20);
            requestAmntTxt.setVisible(false);
            requestAmntTxt.setEnabled(false);
        }

        return requestAmntTxt;
    }

    /**
     * Needs fxProcessorTO and its RFQ request to be non-null. A missing contact number becomes an
     * empty string through getGMConactNumber.
     */
    SBPanel getCurrencyDetailsInfoPanel() {
        if (currencyDetailsInfoPanel == null) {
            currencyDetailsInfoPanel = new SBPanel();
            currencyDetailsInfoPanel.setOpaque(true);
            currencyDetailsInfoPanel.setBackground(new Color(255, 255, 204));

            FluentGridBagHelper h1 = new FluentGridBagHelper(currencyDetailsInfoPanel);
            infoLabel = new SBLabel();
            infoLabel.setText(Internationalizer.getInstance().retrieveValue("INIcurrDetailsInfo", new String[] { getGMConactNumber(fxProcessorTO.getRfqReuestTO().getContactNumber()) }));
            h1.add(gethelpLbl()).add(infoLabel);
        }

        return currencyDetailsInfoPanel;
    }

    /**
     * Search row on top, the table filling the middle, and the totals panel right-aligned below.
     */
    public SBPanel getPreBookedDealsPanel() {
        if (preBookedDealsPanel == null) {
            preBookedDealsPanel = new SBPanel();
            preBookedDealsPanel.setBorder(new SBI18NTitledBorder("INIpreBookedDeals"));
            FluentGridBagHelper h1 = new FluentGridBagHelper(preBookedDealsPanel);
                    h1.weightX(1).add(getDealSearchPanel()).newRow().fillBoth().add(getPrebookedDealTbl()).newRow().fillNone().anchorE().add(getTotalUtilisationAmountPanel());
        }

        return preBookedDealsPanel;
    }

    public SBScrollableTable3 getPrebookedDealTbl() {
        if (preBookedDealstbl == null) {
            // The table is built once from a definition resource on the context class path.
            preBookedDealstbl = new SBScrollableTable3(new SBErrorTable(Thread.currentThread().getContextClassLoader().getResourceAsStream("preBookedDeal_tbl.xml")));
            preBookedDealstbl.setPreferredSize(new Dimension(375, 150));
            preBookedDealstbl.setMinimumSize(new Dimension(330, 150));

        }

        // Runs on every call, not only the first, so each call installs a new controller in place
        // of the old one.
        preBookedDealstbl.getSBAbstractTable3().setEditableCellController(new EditableCellController() {

            /*
             * (non-Javadoc)
             *
             * @see
             * za.co.sb.core.client.components.table.EditableCellController#
             * shouldCellBeEnabled
             * (int, java.lang.String, java.lang.Object,
             * za.co.sb.core.datamodel
             * .Data, za.co.sb.core.client.components.table.SBAbstractTable3)
             */

            public boolean shouldCellBeEnabled(int row, String colDataKey, Object value, Data dataForRow, SBAbstractTable3 source) {
                // A cell is disabled only when its row has ValidIndicator "false", which
                // populatePBDFromGMResponse sets for a value date outside the deal's range. Rows
                // rebuilt from captured records lack the key and stay enabled.
                return !dataForRow.hasValueKey("ValidIndicator") || !"false".equalsIgnoreCase(dataForRow.getValue("ValidIndicator"));
            }

            /*
             * (non-Javadoc)
             *
             * @see
             * za.co.sb.core.client.components.table.EditableCellController#
             * shouldCellBeEditable
             * (int, java.lang.String, java.lang.Object,
             * za.co.sb.core.datamodel
             * .Data, za.co.sb.core.client.components.table.SBAbstractTable3)
             */
            public boolean shouldCellBeEditable(int row, String colDataKey, Object value, Data dataForRow, SBAbstractTable3 source) {
                // Editability is never restricted here; disabling through shouldCellBeEnabled is
                // the only guard.
                return true;
            }
        });
        return preBookedDealstbl;
    }

    public SBLabel gethelpLbl() {
        try {
            // Builds a new label on each call. An IOException leaves the label without an icon,
            // and it is still returned.
            helpLbl = new SBLabel();
            // Scales to 25x25 pixels; hint 4 is Image.SCALE_SMOOTH.
            Image image = ImageIO.read(Thread.currentThread().getContextClassLoader().getResource("icon/defaultWarningIcon.png")).getScaledInstance(25, 25, 4);
            helpLbl.setIcon(new ImageIcon(image));
        } catch (IOException e) {
            log.warning("IOException in PreBookedCurrencyDetails.gethelpLbl()" + e.getMessage());
        }

        return helpLbl;
    }

    public SBPanel getButtonPanel() {
        // Builds a new panel on each call, with Save anchored west and Cancel anchored east.
        SBPanel buttonPanel = new SBPanel();
        final FluentGridBagHelper h5 = new FluentGridBagHelper(buttonPanel);

        h5.weightX(1).weightY(1).anchorW().insets(5, 5, 5, 5).add(getSaveButton()).anchorE().add(getCancelButton());

        return buttonPanel;
    }

    public SBPanel balanceCheckBoxPanel(SBI18NCheckbox checkbox1, SBI18NCheckbox checkbox2) {
        SBPanel balanceCheckBoxPanel = new SBPanel();
        final FluentGridBagHelper h6 = new FluentGridBagHelper(balanceCheckBoxPanel);

        h6.add(checkbox1).add(checkbox2);

        return balanceCheckBoxPanel;
    }

    public SBI18NButton getSaveButton() {
        if (saveBtn == null) {
            saveBtn = new SBI18NButton("INIsave");
        }
        return saveBtn;
    }

    public SBI18NButton getCancelButton() {
        if (cancelBtn == null) {
            cancelBtn = new SBI18NButton("INIcancel");
        }
        return cancelBtn;
    }

    public SBPanel getDealSearchPanel() {
        // Builds a new panel on each call: the label on the first row, then the text box and the
        // search button.
        SBPanel dealSearchPanel = new SBPanel();
        final FluentGridBagHelper searchPanelHelper = new FluentGridBagHelper(dealSearchPanel);

        searchPanelHelper.weightX(1).weightY(1).anchorW().insets(5, 5, 5, 5).add(dealSearchLbl).newRow().add(getDealSearchTextBox()).weightY(2).add(getSearchButton());
        return dealSearchPanel;
    }

    /** Creates textbox for the cover number search */
    public SBTextField getDealSearchTextBox() {
        if (dealSearchtTxt == null) {
            dealSearchtTxt = new SBTextField(20);
            ComponentDimensionUtility.setDimensions(dealSearchtTxt, 100, 20);
        }

        return dealSearchtTxt;
    }

    public SBI18NButton getSearchButton() {

        if (searchButton == null) {
            object = this;
            searchButton = new SBI18NButton("INIsearch");
            searchButton.addActionListener(new ThreadedActionListener() {

                // Reloads the table from the response first, which resets any earlier swap and any
                // edits. An exact cover number match stores the searched deal and the deal now in
                // row 0, and returns true. Otherwise it shows the error, and
                // singleErrorMessageLoader always returns false.
                public boolean setupForBackgroundTask(ThreadedActionListener.ThreadedActionContext actionContext) {
                    super.setupForBackgroundTask(actionContext);
                    populateDateForTable(fxProcessorTO.getFxResponseTO(), true);
                    getTempPreBookedDealList().clear();
                    getPreBookedDealList().clear();
                    if(coverNumberList.containsKey(getDealSearchTextBox().getText())){
                        getTempPreBookedDealList().add(coverNumberList.get(getDealSearchTextBox().getText()));
                        getPreBookedDealList().add(coverNumberList.get(getPrebookedDealTbl().getSBTable3().getValueAt(0, COVER_NO)));
                        return true;
                    }
                    return singleErrorMessageLoader("ERRNoCoverNoFound");
                }

                @Override
                public Object performBackgroundTask(ThreadedActionListener.ThreadedActionContext actionContext) {

                    // Nothing runs in the background; the setup and updateScreen steps do all the
                    // work.
                    return null;
                }

                public void updateScreen(ThreadedActionListener.ThreadedActionContext actionContext) {
                    if (!getTempPreBookedDealList().isEmpty())
                    {
                        // Example: for rows A, B, C and a search for C, this block writes C into
                        // row 0, and the next block writes A into row 2, giving C, B, A.
                        getPrebookedDealTbl().getSBTable3().setValueAt(getTempPreBookedDealList().get(0).getCoverNumber(), 0, COVER_NO);
                        getPrebookedDealTbl().getSBTable3().setValueAt(fxHelper.appendExtension(getTempPreBookedDealList().get(0).getRate().toString(), getTempPreBookedDealList().get(0).getCurrencyPair()), 0, RATE);
                        getPrebookedDealTbl().getSBTable3().setValueAt(fxHelper.appendExtension(getTempPreBookedDealList().get(0).getDealBalance().toString(),getTempPreBookedDealList().get(0).getDealCurrency()), 0, DEAL_BALANCE);
                        getPrebookedDealTbl().getSBTable3().setValueAt(fxHelper.appendExtension(getTempPreBookedDealList().get(0).getAvailableBalance(),getTempPreBookedDealList().get(0).getDealCurrency()), 0, AVAILABLE_DEAL_BALANCE);
                        getPrebookedDealTbl().getSBTable3().setValueAt(getTempPreBookedDealList().get(0).getExpireDate(), 0, EXPIRY_DATE);
                        getPrebookedDealTbl().getSBTable3().setValueAt(getTempPreBookedDealList().get(0).getUtilisationAmount(), 0, UTILISATION_AMOUNT);
                        // Selects the searched deal in its new first row.
                        getPrebookedDealTbl().getSBTable3().setRowSelectionInterval(0, 0);
                        
                    }
                    // This writes the deal that was in the first row into the row at the searched
                    // cover number's first position in the response's deal order. Together
                    // with the block above, it swaps the two rows.
                    if(!getPreBookedDealList().isEmpty()){
                        List<String> fecList = new ArrayList<String>();
                        for (PreBookedResults deal : fxProcessorTO.getFxResponseTO().getPreBookedResults()) {
                            fecList.add(deal.getCoverNumber());
                        }
                        int temp = fecList.indexOf(getDealSearchTextBox().getText());
                        getPrebookedDealTbl().getSBTable3().setValueAt(getPreBookedDealList().get(0).getCoverNumber(), temp, COVER_NO);
                        getPrebookedDealTbl().getSBTable3().setValueAt(fxHelper.appendExtension(getPreBookedDealList().get(0).getRate().toString(),getPreBookedDealList().get(0).getCurrencyPair()), temp, RATE);
                        getPrebookedDealTbl().getSBTable3().setValueAt(fxHelper.appendExtension(getPreBookedDealList().get(0).getDealBalance().toString(),getPreBookedDealList().get(0).getDealCurrency()), temp, DEAL_BALANCE);
                        getPrebookedDealTbl().getSBTable3().setValueAt(fxHelper.appendExtension(getPreBookedDealList().get(0).getAvailableBalance(),getPreBookedDealList().get(0).getDealCurrency()), temp, AVAILABLE_DEAL_BALANCE);
                        getPrebookedDealTbl().getSBTable3().setValueAt(getPreBookedDealList().get(0).getExpireDate(), temp, EXPIRY_DATE);
                        getPrebookedDealTbl().getSBTable3().setValueAt(getPreBookedDealList().get(0).getUtilisationAmount(), temp, UTILISATION_AMOUNT);
                    }
                }

            });
        }

        return searchButton;
    }

    /** This method returns the exchange rate information check box */
    public SBI18NCheckbox getExchangeRateInfoCheckBox() {
        if (exchangeRateInfoCheckBox == null) {
            exchangeRateInfoCheckBox = new SBI18NCheckbox("PAY_INIexchangeRateInformation");
        }

        return exchangeRateInfoCheckBox;
    }

    /** This method returns the request for quote information check box */
    public SBI18NCheckbox getRequestRateCheckBox() {
        if (requestRateCheckBox == null) {
            requestRateCheckBox = new SBI18NCheckbox("PAY_INIrqstForQt");
        }

        return requestRateCheckBox;
    }

    /**
     * Creates the refresh deals button
     */
    public SBI18NButton getRefreshDealsBtn() {
        if (refreshBtn == null) {
            object = this;
            refreshBtn = new SBI18NButton("PAY_INIrefreshDeals");

            // Runs fxHelper.refreshDeals off the screen thread with the request prepared at
            // initialisation, then reloads the table on the screen.
            refreshBtn.addActionListener(new ThreadedActionListener() {
                public boolean setupForBackgroundTask(ThreadedActionContext actionContext) {
                    super.setupForBackgroundTask(actionContext);
                    return true;
                }

                public Object performBackgroundTask(ThreadedActionContext actionContext) {


                    fxHelper.refreshDeals(object, refreshPBDRequestTO);
                    return null;
                }

                public void updateScreen(ThreadedActionContext actionContext) {
                    // Passing true forces the response path even after FX was captured, so the
                    // refreshed deals replace the captured rows.
                    populateDateForTable(fxProcessorTO.getFxResponseTO(), true);
                }

            });
        }
        return refreshBtn;
    }
    /**
     * This method returns the currency details panel
     */
    public SBPanel getCurrencyDetailsTopPanel() {
        if (currencydetailsTopPanel == null) {
            currencydetailsTopPanel = new SBPanel();

            // The two checkboxes share one captioned field; the request amount field and the
            // refresh button follow with fixed offsets.
            final StateAwareField balanceCheckBoxesField = new StateAwareField("balanceCheckBoxesField", balanceCheckBoxPanel(getExchangeRateInfoCheckBox(), getRequestRateCheckBox()), false,
                    FillBehavior.NONE, "INIOptionsForBalance");
            final FluentGridBagHelper h4 = new FluentGridBagHelper(currencydetailsTopPanel);
            h4.weightX(1).weightY(1).insetTop(30).add(balanceCheckBoxesField).insetTop(50).add(getRequestAmntField()).insetLeft(50).insetTop(53).add(getRefreshDealsBtn());
        }

        return currencydetailsTopPanel;
    }

    /**
     * This method puts the different components in sequential order in order to
     * get desired UI output.
     */
    public void initializeAndLayoutComponents() {
        final FluentGridBagHelper h3 = new FluentGridBagHelper(this);
        // Row order: info banner, options row, then the deals and exchange rate panels side by
        // side, then the buttons.
        h3.insets(10, 5, 10, 5).weightY(1).gridWidth(2).gridHeight(2).add(getCurrencyDetailsInfoPanel()).newRow().weightX(1).insetBottom(0).add(getCurrencyDetailsTopPanel()).newRow().weightX(1)
                .gridWidth(1).gridHeight(1).fillBoth().insetTop(30).add(getPreBookedDealsPanel()).add(getExchangeRateInfoPanel()).gridWidth(2).newRow().insetTop(10).anchorS().add(getButtonPanel());

        // equalsIgnoreCase with null returns false, so the panel shows only when the captured text
        // is present and non-empty.
        if (transCRUDTOforPBD != null && !"".equalsIgnoreCase(transCRUDTOforPBD.getExchangeRateInformation()) && transCRUDTOforPBD.getExchangeRateInformation() != null) {

            getExchangeRateInfoPanel().setVisible(true);
        } else {
            getExchangeRateInfoPanel().setVisible(false);
        }
        // Listeners are wired after layout, because addAllListeners needs the buttons, the table
        // and the text area to exist.
        setupListeners();
        addAllListeners();
    }

    public Object fetchInitializationData() {

        // Nothing is fetched; setInitializationDataOnScreen ignores its argument and reads
        // fxProcessorTO instead.
        return null;
    }

    /**
     * Sets the initial amounts, currency labels and pre-booked deal table data
     * on the screen.
     *
     * @param dataFromFetch The Data model in the form of a Object
     */
    public void setInitializationDataOnScreen(Object dataFromFetch) {
        // All three holders start at the total base amount, then get scale 2; 1000 becomes
        // 1000.00.
        fixedTransferAmountHolder = fxProcessorTO.getTotalBaseCurrencyAmount();
        utilzedAmountHolder = fxProcessorTO.getTotalBaseCurrencyAmount();
        balanceAmountHolder = fxProcessorTO.getTotalBaseCurrencyAmount();
        precisionSetterForAmountCalculation();
        // The currencies must be known before the labels and table rows use the transfer currency.
        currecyPairEvaluator(fxProcessorTO.getCurrencyPair());
        setTransferCurrencyLabel(getTransferCurrency());
        prepareRefreshDealsData(fxProcessorTO);
        // A first visit shows nothing utilised and the full balance. A captured one shows
        // everything utilised and a balance of 0.00.
        if(!fxProcessorTO.isAlreadyFxCaptured()){
            totalUtilisationAmountValueLbl.setText("0.00");
            transferCurrencyValueLbl.setText(fixedTransferAmountHolder.toString());
            totalBalanceAmountLbl.setText(fixedTransferAmountHolder.toString());
        } else {

            totalUtilisationAmountValueLbl.setText(fixedTransferAmountHolder.toString());
            transferCurrencyValueLbl.setText(fixedTransferAmountHolder.toString());
            totalBalanceAmountLbl.setText("0.00");
        }
        // The table must already exist, which layout ensures; populatePBDFromGMResponse uses the
        // field directly.
        populateDateForTable(fxProcessorTO.getFxResponseTO(),false);
        // Runs after the table load; it needs either the deal response or the captured records.
        operator = fxBaseAmountCalcualtorFinder();
        // Clearing the records in fxProcessorTO makes the next Save start a new list.
        resetTransactionExchangeCrudObject();
    }

    public void currecyPairEvaluator(String currecnyPair){
        // Expects at least one comma; "ZAR,USD" gives debit ZAR and transfer USD, and a value with
        // no comma throws ArrayIndexOutOfBoundsException.
        String[] currencyPair = currecnyPair.split(",");
        setTransferCurrency(currencyPair[1]);
        setDebitCurrency(currencyPair[0]);
    }

    private void resetTransactionExchangeCrudObject(){
        temptransactionExchangeRateCRUDTOList = new ArrayList<TransactionExchangeRateCRUDTO>();
        temptransactionExchangeRateCRUDTOList = fxProcessorTO.getTransactionExchangeRateCRUDTO();
        fxProcessorTO.setTransactionExchangeRateCRUDTO(null);
    }
    private void setTransferCurrencyLabel(String currency) {
        currencyLbl1.setText("(" + currency + ")");
        currencyLbl2.setText("(" + currency + ")");
        currencyLbl3.setText("(" + currency + ")");

    }
    private void precisionSetterForAmountCalculation() {
        // Half-even rounding to two places: 12.345 becomes 12.34, and 12.355 becomes 12.36.
        preBookDealAmountHolder = preBookDealAmountHolder.setScale(2, BigDecimal.ROUND_HALF_EVEN);
        utilzedAmountHolder = utilzedAmountHolder.setScale(2, BigDecimal.ROUND_HALF_EVEN);
        balanceAmountHolder = balanceAmountHolder.setScale(2, BigDecimal.ROUND_HALF_EVEN);
        fixedTransferAmountHolder = fixedTransferAmountHolder.setScale(2, BigDecimal.ROUND_HALF_EVEN);
        totalForeignExchangeAmount = totalForeignExchangeAmount.setScale(2, BigDecimal.ROUND_HALF_EVEN);
    }
    protected void prepareRefreshDealsData(FxProcessorTO fxProcessorTO) {
        // Maps the RFQ request into a service request and tags it as a pre-booked deal request;
        // the RFQ request must be non-null.
        refreshPBDRequestTO = FX_SERVICE_MAPPER.mapReqTO(fxProcessorTO.getRfqReuestTO());
        refreshPBDRequestTO.setReqType("Pre booked deal");
    }

    public BigDecimal getTotalUtilizationAmount() {
        // Resets the sum and rescales every holder before summing.
        preBookDealAmountHolder = BigDecimal.valueOf(0.0);
        precisionSetterForAmountCalculation();
        SBTableModel3 tableModel = getPrebookedDealTbl().getSBAbstractTable3().getTableModel();
        int noOfPrebookdeals = tableModel.getRowCount();
        for (int prebookedDealIterator = 0; prebookedDealIterator < noOfPrebookdeals; prebookedDealIterator++) {
            // Empty or missing cells are skipped. Only values above zero are added, as BigDecimal
            // cells; rows 250.00, empty, -5 and 100.50 give 350.50.
            if(tableModel.getAbsoluteValueAt(prebookedDealIterator, "UtilisationAmount") == null || "".equalsIgnoreCase(tableModel.getAbsoluteValueAt(prebookedDealIterator,"UtilisationAmount").toString())){
                continue;
            }
            if (Double.valueOf(tableModel.getAbsoluteValueAt(prebookedDealIterator,"UtilisationAmount").toString()) > 0) {
                preBookDealAmountHolder = preBookDealAmountHolder
                        .add((BigDecimal) tableModel.getAbsoluteValueAt(prebookedDealIterator,"UtilisationAmount"));
            }
        }

        return preBookDealAmountHolder;
    }
    public void notifyAction(String actionKey) {
        action = actionKey;
        // Save restores the transfer total, appends a record per used row to any existing list,
        // and copies the exchange rate text only while its checkbox is selected.
        if ("Save".equalsIgnoreCase(actionKey)) {
            fxProcessorTO.setTotalBaseCurrencyAmount(fixedTransferAmountHolder);
            if(fxProcessorTO.getTransactionExchangeRateCRUDTO() == null){
                transactionExchangeRateCRUDTOList = new ArrayList<TransactionExchangeRateCRUDTO>();
            } else {
                transactionExchangeRateCRUDTOList = fxProcessorTO.getTransactionExchangeRateCRUDTO();
            }
            fxProcessorTO.setTransactionExchangeRateCRUDTO(prepareTransactionExchangeCrudTo(transactionExchangeRateCRUDTOList, operator));
            if (getExchangeRateInfoCheckBox().isSelected()&& getExchangeRateInfoPanel().getScrollPane().getText().trim() != null) {
                fxProcessorTO.setExchangeRateInformation(getExchangeRateInfoPanel().getScrollPane().getText());
            } else {
                fxProcessorTO.setExchangeRateInformation(null);
            }
            fxProcessorTO.setValidRateRequestTypeIdentifier(true);
        }
        // Cancel restores the records snapshot. The identifier stays true only when FX had already
        // been captured before this screen opened.
        if (CANCEL.equalsIgnoreCase(actionKey)) {
            fxProcessorTO.setTransactionExchangeRateCRUDTO(temptransactionExchangeRateCRUDTOList);
            if (!fxProcessorTO.isAlreadyFxCaptured()){
                fxProcessorTO.setValidRateRequestTypeIdentifier(false);
            } else {
                fxProcessorTO.setValidRateRequestTypeIdentifier(true);
            }
        }
        // After a quote, the total base amount becomes the quoted amount.
        if(RFQSA_CONFIRM_MSG_WITH_PBD.equalsIgnoreCase(actionKey)){
            fxProcessorTO.setTotalBaseCurrencyAmount(rfqAmountHolder);
        }
    }

    public boolean abortBackEvent() {
        // Only a pending Cancel asks for confirmation; any answer but Yes aborts going back. Other
        // actions never abort.
        if (CANCEL.equalsIgnoreCase(action)) {
            int returnValue = SBI18NDisplayDialog.showI18NWarningDialog(this, "MSGcancel", "INIwarning", JOptionPane.YES_NO_OPTION);
            return returnValue != JOptionPane.YES_OPTION;
        }

        return false;
    }

    public void notifyReturn(String actionKey) {

        // Drops the glass pane while the modal popup shows and restores it afterwards. It sets the
        // flag so the next validateScreen skips the quote call, adds the quote's FX amount before
        // clearing it, then fires Save again.
        if(RFQSA_CONFIRM_MSG_WITH_PBD.equalsIgnoreCase(actionKey) && fxProcessorTO.isValidRFQTransaction()){
            FlowFactory.getInstance().getFlowController().deactivateGlasspane();
            JOptionPane.showConfirmDialog(null, new RequestForQuotePopup(fxProcessorTO.getFxResponseTO()), "FX deal successful", JOptionPane.DEFAULT_OPTION, JOptionPane.PLAIN_MESSAGE);
            FlowFactory.getInstance().getFlowController().activateGlasspane();
            rfqCaptureValidator = true;
            totalForeignExchangeAmount = totalForeignExchangeAmount.add(fxProcessorTO.getTotalForeignExchangeAmount());
            fxProcessorTO.setTotalForeignExchangeAmount(null);
            FlowFactory.getInstance().getFlowController().fireAction("Save");
        }
    }

    private String retrieveAmountFromCurrency(String amountFromCurrency){
        // "1234.50(USD)" gives "1234.50"; text without '(' throws StringIndexOutOfBoundsException.
        return amountFromCurrency.substring(0, amountFromCurrency.indexOf("("));
    }

    private String retrieveCurrencyPairFromRate(String amountFromCurrency){
        // "18.50(USD/ZAR)" gives "USD/ZAR".
        return amountFromCurrency.substring(amountFromCurrency.indexOf("(")+1, amountFromCurrency.indexOf(")"));
    }
    public boolean validateScreen(String action) {
        // Only Save is checked; each failed check shows an error and returns false, and any other
        // action passes.
        if ("Save".equalsIgnoreCase(action)) {
            SBTableModel3 tableModel = getPrebookedDealTbl().getSBAbstractTable3().getTableModel();
            int rowCount = tableModel.getRowCount();
            // Fails when no row has any utilisation text at all.
            if (singlePBDRequiredValidator(tableModel, rowCount))
                return singleErrorMessageLoader("ERRUsePreDeal");
            if (getExchangeRateInfoCheckBox().isSelected() && ("".equalsIgnoreCase(getExchangeRateInfoPanel().getScrollPane().getText())))
                return singleErrorMessageLoader("ERRCapturTxt");
            // Example: transfer 1000.00, utilisation 400.00 and a quote of 700 make 1100.00, which
            // fails. The utilisation is the sum last computed by the listeners.
            if (getRequestRateCheckBox().isSelected() && !("".equalsIgnoreCase(getRequestAmountTextBox().getText()))) {
                BigDecimal capturedTotalAmount = BigDecimal.valueOf(0.0);
                try {
                    rfqAmountHolder = new BigDecimal(getRequestAmountTextBox().getText());
                } catch (NumberFormatException e) {
                    return singleErrorMessageLoader("ERRCapturAmt");
                }
                capturedTotalAmount = rfqAmountHolder.add(preBookDealAmountHolder);
                if (capturedTotalAmount.compareTo(fixedTransferAmountHolder) == 1)
                    return singleErrorMessageLoader("ERRTranAmtNotCovered");
            }
            if (getRequestRateCheckBox().isSelected() && "".equalsIgnoreCase(getRequestAmountTextBox().getText()))
                return singleErrorMessageLoader("ERRCapturAmt");
            // Reads the deal balance amount before its '(' and compares it as a double with the
            // row's utilisation; 600 against a balance of 500 fails.
            for (int row = 0; row < getPrebookedDealTbl().getSBAbstractTable3().getRowCount(); row++) {
                if (null == tableModel.getValueAt(row, DEAL_BALANCE)) {
                    continue;
                } else {
                    String dealBalance = tableModel.getValueAt(row, DEAL_BALANCE).toString();
                    String utilizationAmt = null;
                    if(tableModel.getValueAt(row, UTILISATION_AMOUNT) != null){
                         utilizationAmt = tableModel.getValueAt(row, UTILISATION_AMOUNT).toString();
                    }
                    dealBalance = dealBalance.substring(0, dealBalance.indexOf("("));

                    if (utilizationAmt != null && (dealBalance != null) && Double.valueOf(utilizationAmt) > Double.valueOf(dealBalance))
                        return singleErrorMessageLoader("ERROverTotUtilise");

                }
            }
            if (preBookDealAmountHolder.compareTo(fixedTransferAmountHolder) == 1)
                return singleErrorMessageLoader("ERROverTotUtilise");
            // Without exchange rate information or a quote, the deals must cover the whole
            // transfer; 400.00 of 1000.00 fails.
            if (utilzedAmountHolder.compareTo(fixedTransferAmountHolder) == -1 && !getExchangeRateInfoCheckBox().isSelected() && !getRequestRateCheckBox().isSelected())
                return singleErrorMessageLoader("ERRTranAmtNotCovered");
            // The first Save with the quote option calls the quote service. A valid response is
            // stored and the confirm action fired, but this Save always returns false; the later
            // Save triggered in notifyReturn passes once the flag is set.
            if (getRequestRateCheckBox().isSelected() && !rfqCaptureValidator) {
                rfqAmountHolder = new BigDecimal((getRequestAmountTextBox().getText().trim()));
                fxProcessorTO.getRfqReuestTO().setReqType("Request for quote");
                fxProcessorTO.getRfqReuestTO().setSellCurrencyAmount(rfqAmountHolder);

                responseTO = requestForQouteHelper.requestForQuoteCaller(FX_SERVICE_MAPPER.mapReqTO(fxProcessorTO.getRfqReuestTO()));
                if (responseTO != null && responseTO.isValidResponse()) {
                    fxProcessorTO.setFxResponseTO(FX_SERVICE_MAPPER.mapResponseTO(responseTO));
                    FlowFactory.getInstance().getFlowController().fireAction(RFQSA_CONFIRM_MSG_WITH_PBD);
                }
                return false;
            }
        }
        return true;
    }

    /**
     * Any non-empty utilisation, even zero, clears the flag. An empty table returns true.
     */
    public boolean singlePBDRequiredValidator(SBTableModel3 tableModel, int rowCount) {
        this.errMandatoryFXC = true;
        for (int row = 0; row < rowCount; row++) {
            if (tableModel.getAbsoluteValueAt(row, UTILISATION_AMOUNT) != null && !("".equalsIgnoreCase(tableModel.getAbsoluteValueAt(row, UTILISATION_AMOUNT).toString()))) {
                this.errMandatoryFXC= false;
                break;
            }
            this.errMandatoryFXC= true;
        }
        return errMandatoryFXC;
    }

    public boolean singleErrorMessageLoader(String errorMessage) {
        String[] options = { "INIok" };
        // The glass pane is dropped while the dialog shows, so the dialog can take input, then
        // restored.
        boolean glassPaneActive = FlowFactory.getInstance().getFlowController().isGlassPaneActive();
        if (glassPaneActive) {
            FlowFactory.getInstance().getFlowController().deactivateGlasspane();
        }
        int returnValue = SBI18NDisplayDialog.showI18NOptionsDialog(errorMessage, INI_ERROR, JOptionPane.YES_NO_OPTION, JOptionPane.ERROR_MESSAGE, options);
        if (glassPaneActive) {
            FlowFactory.getInstance().getFlowController().activateGlasspane();
        }

        // Every path returns false, so callers can return this call directly as a failed
        // validation.
        if (returnValue != 0 && returnValue != -1) {

            return false;
        }
        return false;
    }

    public BigDecimal remainingAmountCalculatorFromPBD(BigDecimal pbdUtilizationAmount){
        // A zero sum shows the full transfer as the balance and leaves the holders and the
        // returned balance as they were. A sum of 400.00 on 1000.00 stores and returns 600.00.
        if (pbdUtilizationAmount.compareTo(BigDecimal.valueOf(0.0)) == 0){
            totalBalanceAmountLbl.setText(fixedTransferAmountHolder.toString());
        } else{
            utilzedAmountHolder = pbdUtilizationAmount;
            balanceAmountHolder = (fixedTransferAmountHolder).subtract(pbdUtilizationAmount);
            totalBalanceAmountLbl.setText(balanceAmountHolder.toString());
        }
        // The utilisation label always shows the given sum, zero included.
        totalUtilisationAmountValueLbl.setText(pbdUtilizationAmount.toString());
        return balanceAmountHolder;
    }

    private List<TransactionExchangeRateCRUDTO> prepareTransactionExchangeCrudTo(List<TransactionExchangeRateCRUDTO> transactionExchangeRateCRUDTOList, String operator){
        SBTableModel3 tableModel = getPrebookedDealTbl().getSBAbstractTable3().getTableModel();
        int rowCount = tableModel.getRowCount();
        // Builds one record per row that has a utilisation value and appends it to the given list,
        // which is also returned.
        for (int row = 0; row < rowCount; row++) {
            if (tableModel.getAbsoluteValueAt(row, UTILISATION_AMOUNT) != null && (tableModel.getAbsoluteValueAt(row, UTILISATION_AMOUNT) != "")) {
                TransactionExchangeRateCRUDTO transactionExchangeRateCRUDTO = new TransactionExchangeRateCRUDTO();
                transactionExchangeRateCRUDTO.setFecNumber(tableModel.getAbsoluteValueAt(row, COVER_NO).toString());
                transactionExchangeRateCRUDTO.setFxCurrency(getTransferCurrency());
                transactionExchangeRateCRUDTO.setUtilizedAmount(extractValueFromTable(tableModel, row, UTILISATION_AMOUNT));
                // The rate is the number before '(' in the cell, and the currency pair is the text
                // inside the brackets.
                transactionExchangeRateCRUDTO.setRate(new BigDecimal(retrieveAmountFromCurrency(tableModel.getAbsoluteValueAt(row, RATE).toString())));
                transactionExchangeRateCRUDTO.setDealType((tableModel.getAbsoluteValueAt(row, DEAL_TYPE) != null && (tableModel.getAbsoluteValueAt(row, DEAL_TYPE) != "")) ?  tableModel.getAbsoluteValueAt(row, DEAL_TYPE).toString(): null);
                transactionExchangeRateCRUDTO.setExpiryDate((tableModel.getAbsoluteValueAt(row, EXPIRY_DATE) != null) ? tableModel.getAbsoluteValueAt(row, EXPIRY_DATE).toString(): null);
                // The available balance is stripped through fxHelper.removeExtension, while the
                // deal balance and original amount are cut at '('.
                transactionExchangeRateCRUDTO.setAvailableDealBalance((tableModel.getAbsoluteValueAt(row, AVAILABLE_DEAL_BALANCE) != null && (tableModel.getAbsoluteValueAt(row, AVAILABLE_DEAL_BALANCE) != "")) ? new BigDecimal(fxHelper.removeExtension(tableModel.getAbsoluteValueAt(row, AVAILABLE_DEAL_BALANCE).toString())) : null);
                transactionExchangeRateCRUDTO.setCurrencyPair(retrieveCurrencyPairFromRate(tableModel.getAbsoluteValueAt(row, RATE).toString()));
                transactionExchangeRateCRUDTO.setDealBalance((tableModel.getAbsoluteValueAt(row, DEAL_BALANCE) != null && (tableModel.getAbsoluteValueAt(row, DEAL_BALANCE) != ""))? new BigDecimal(retrieveAmountFromCurrency(tableModel.getAbsoluteValueAt(row, DEAL_BALANCE).toString())):null);
                transactionExchangeRateCRUDTO.setOriginalDealAmount((tableModel.getAbsoluteValueAt(row, ORIGINAL_DEAL_AMOUNT) != null&& tableModel.getAbsoluteValueAt(row, ORIGINAL_DEAL_AMOUNT) != "")? new BigDecimal(retrieveAmountFromCurrency(tableModel.getAbsoluteValueAt(row, ORIGINAL_DEAL_AMOUNT).toString())):null);
                transactionExchangeRateCRUDTO.setStartDate((tableModel.getAbsoluteValueAt(row, START_DATE) != null) ? tableModel.getAbsoluteValueAt(row, START_DATE).toString(): null);
                transactionExchangeRateCRUDTOList.add(transactionExchangeRateCRUDTO);
                // Only records with a utilised amount add to the FX total, which is written to
                // fxProcessorTO after the loop.
                if(transactionExchangeRateCRUDTO.getUtilizedAmount() != null){
                    calculateFinalAmount(operator, transactionExchangeRateCRUDTO);
                }
            }
        }
        fxProcessorTO.setTotalForeignExchangeAmount(totalForeignExchangeAmount);
        return transactionExchangeRateCRUDTOList;
    }

    private BigDecimal extractValueFromTable(SBTableModel3 tableModel, int row, String dataKey){

        // Parses the cell text as a BigDecimal; a missing cell gives null.
        return ((tableModel.getAbsoluteValueAt(row, dataKey) != null) && (tableModel.getAbsoluteValueAt(row,dataKey) != "")) ? new BigDecimal(
                tableModel.getAbsoluteValueAt(row, dataKey).toString()) : null;
    }

    /**
     * MULTIPLY adds amount times rate, unrounded: 0.00 + 1234.50 x 2.00 gives 2469.0000. DIVIDE
     * adds amount divided by rate, to two decimals half-even: 1850.00 / 18.50 gives 100.00. Any
     * other operator adds nothing.
     */
    private void calculateFinalAmount(String operator, TransactionExchangeRateCRUDTO transactionExchangeRateCRUDTO){
        if (operator.equalsIgnoreCase(MULTIPLY)) {
            totalForeignExchangeAmount = totalForeignExchangeAmount.add(
                    transactionExchangeRateCRUDTO.getUtilizedAmount().multiply(transactionExchangeRateCRUDTO.getRate()));
        } else if (operator.equalsIgnoreCase(DIVIDE)) {
            totalForeignExchangeAmount = totalForeignExchangeAmount.add(
                    transactionExchangeRateCRUDTO.getUtilizedAmount().divide(transactionExchangeRateCRUDTO.getRate(), 2, RoundingMode.HALF_EVEN));
        }
    }
    public void populateDateForTable(za.co.sb.payments.to.fx.FXResponseTO pBDresponseTO, boolean isRfreshed) {
        // The response wins when FX is not yet captured or a refresh forces it. Otherwise the
        // captured records are used when present. With neither, the table keeps its rows.
        if (pBDresponseTO != null && (!fxProcessorTO.isAlreadyFxCaptured() || isRfreshed)) {
            populatePBDFromGMResponse(pBDresponseTO);
        } else if (fxProcessorTO.getTransactionExchangeRateCRUDTO() != null && fxProcessorTO.isAlreadyFxCaptured()) {
            populatePBDealsFromCrudObj();
        }
    }

    private void populatePBDFromGMResponse(za.co.sb.payments.to.fx.FXResponseTO pBDresponseTO) {
        // The cover number map is rebuilt even when the response has no deals. In that case
        // setData is skipped and the table keeps its previous rows.
        int size = pBDresponseTO.getPreBookedResults().size();
        coverNumberList.clear();
        setValueDate(pBDresponseTO.getValueDate());
        if (size > 0) {
            List<Data> list = new ArrayList<Data>();
            for (int i = 0; i < size; i++) {
                if(!coverNumberList.containsKey(pBDresponseTO.getPreBookedResults().get(i).getCoverNumber())){
                    coverNumberList.put(pBDresponseTO.getPreBookedResults().get(i).getCoverNumber(), pBDresponseTO.getPreBookedResults().get(i));
                }
                Data data = new DataImpl();
                data.addValue(COVER_NO, pBDresponseTO.getPreBookedResults().get(i).getCoverNumber());
                data.addValue(DEAL_TYPE, pBDresponseTO.getPreBookedResults().get(i).getDealType());
                data.addValue(RATE, fxHelper.appendExtension(pBDresponseTO.getPreBookedResults().get(i).getRate().toString(), pBDresponseTO.getPreBookedResults().get(i).getCurrencyPair()));
                // Optional values are added only when present, so their cells stay empty.
                if(pBDresponseTO.getPreBookedResults().get(i).getDealBalance() != null)
                data.addValue(DEAL_BALANCE, fxHelper.appendExtension(pBDresponseTO.getPreBookedResults().get(i).getDealBalance().toString(), getTransferCurrency()));
                if(pBDresponseTO.getPreBookedResults().get(i).getAvailableBalance() != null)
                data.addValue(AVAILABLE_DEAL_BALANCE, fxHelper.appendExtension(pBDresponseTO.getPreBookedResults().get(i).getAvailableBalance(),getTransferCurrency()));
                if(pBDresponseTO.getPreBookedResults().get(i).getStartDt() !=null)
                data.addValue(START_DATE, pBDresponseTO.getPreBookedResults().get(i).getStartDt());
                if(pBDresponseTO.getPreBookedResults().get(i).getOrigianlDealAmount() != null)
                data.addValue(ORIGINAL_DEAL_AMOUNT, fxHelper.appendExtension(pBDresponseTO.getPreBookedResults().get(i).getOrigianlDealAmount().toString(),getTransferCurrency()));
                if(pBDresponseTO.getPreBookedResults().get(i).getEndDt() != null)
                 data.addValue(EXPIRY_DATE, pBDresponseTO.getPreBookedResults().get(i).getEndDt());
                if(pBDresponseTO.getPreBookedResults().get(i).getUtilisationAmount() != null)
                data.addValue(UTILISATION_AMOUNT, pBDresponseTO.getPreBookedResults().get(i).getUtilisationAmount());
                // Rows outside the value date range are marked invalid, and the cell controller
                // disables them.
                if(FxHelper.isValueDateNotInDateRange(getValueDate(), pBDresponseTO.getPreBookedResults().get(i).getStartDt(), pBDresponseTO.getPreBookedResults().get(i).getEndDt())){
                    data.addValue("ValidIndicator", "false");
                } else {
                    data.addValue("ValidIndicator", "true");
                }
                list.add(data);
            }
            preBookedDealstbl.getSBErrorTable().setData(list);
        }
    }

    private void populatePBDealsFromCrudObj() {
        transactionExchangeRateCRUDTOList = fxProcessorTO.getTransactionExchangeRateCRUDTO();
        // Restores the captured exchange rate text and ticks its checkbox. The tick fires the item
        // listener when it is registered.
        if (!("".equalsIgnoreCase(fxProcessorTO.getExchangeRateInformation())) && fxProcessorTO.getExchangeRateInformation() != null) {
            getExchangeRateInfoCheckBox().setSelected(true);
            getExchangeRateInfoPanel().getScrollPane().setText(fxProcessorTO.getExchangeRateInformation());
        }
        List<Data> list = new ArrayList<Data>();
        for (int row = 0; row < transactionExchangeRateCRUDTOList.size(); row++) {
            Data data = new DataImpl();
            TransactionExchangeRateCRUDTO transactionExchangeRateCRUDTO = transactionExchangeRateCRUDTOList.get(row);
            data.addValue(COVER_NO, transactionExchangeRateCRUDTOList.get(row).getFecNumber());
            data.addValue(DEAL_TYPE, transactionExchangeRateCRUDTO.getDealType());
            data.addValue(RATE, fxHelper.appendExtension(transactionExchangeRateCRUDTO.getRate().toString(),transactionExchangeRateCRUDTO.getCurrencyPair()));
            if(transactionExchangeRateCRUDTO.getDealBalance() != null)
            data.addValue(DEAL_BALANCE, fxHelper.appendExtension(transactionExchangeRateCRUDTO.getDealBalance().toString(),getTransferCurrency()));
            if(transactionExchangeRateCRUDTO.getAvailableDealBalance() != null)
            data.addValue(AVAILABLE_DEAL_BALANCE, fxHelper.appendExtension(transactionExchangeRateCRUDTO.getAvailableDealBalance().toString(),getTransferCurrency()));
            if(transactionExchangeRateCRUDTO.getExpiryDate() != null)
            data.addValue(EXPIRY_DATE, transactionExchangeRateCRUDTO.getExpiryDate());
            // Utilised amounts are stored as text here, while rows from a response keep the value
            // as returned.
            if(transactionExchangeRateCRUDTO.getUtilizedAmount() != null)
            data.addValue(UTILISATION_AMOUNT, transactionExchangeRateCRUDTO.getUtilizedAmount().toString());
            if(transactionExchangeRateCRUDTO != null)
            data.addValue(START_DATE, transactionExchangeRateCRUDTO.getStartDate());
            if(transactionExchangeRateCRUDTO.getOriginalDealAmount() != null)
            data.addValue(ORIGINAL_DEAL_AMOUNT, fxHelper.appendExtension(transactionExchangeRateCRUDTO.getOriginalDealAmount().toString(),transactionExchangeRateCRUDTO.getFxCurrency()));
            list.add(data);
        }
        preBookedDealstbl.getSBErrorTable().setData(list);

    }
    /**
     * The first deal's currency is compared with the base of its pair, the text before '/'. Equal
     * gives multiply and anything else gives divide, e.g. deal USD with pair "USD/ZAR" gives
     * multiply. The result is null when there is no response or no deal and nothing was captured.
     */
    private String fxBaseAmountCalcualtorFinder(){
        // Example: deal currency USD with pair "USD/ZAR" gives the base USD, so multiply; deal
        // currency ZAR gives divide. Captured records are compared the same way using the first
        // record's FX currency.
        if (fxProcessorTO.getFxResponseTO() != null && !fxProcessorTO.getFxResponseTO().getPreBookedResults().isEmpty() && !fxProcessorTO.isAlreadyFxCaptured()) {
            if (fxProcessorTO.getFxResponseTO().getPreBookedResults().get(0).getDealCurrency()
                    .equalsIgnoreCase(fxProcessorTO.getFxResponseTO().getPreBookedResults().get(0).getCurrencyPair().substring(0,fxProcessorTO.getFxResponseTO().getPreBookedResults().get(0).getCurrencyPair().indexOf('/')))) {
                return MULTIPLY;
            } else {
                return DIVIDE;
            }
        } else if( fxProcessorTO.isAlreadyFxCaptured()){
            if(fxProcessorTO.getTransactionExchangeRateCRUDTO().get(0).getFxCurrency()
                    .equalsIgnoreCase(fxProcessorTO.getTransactionExchangeRateCRUDTO()
                            .get(0).getCurrencyPair().substring(0,fxProcessorTO.getTransactionExchangeRateCRUDTO().get(0).getCurrencyPair().indexOf('/')))){
                return MULTIPLY;
            } else {
                return DIVIDE;
            }
        }
        return null;
    }
    protected String getGMConactNumber(String number) {
        // A null number becomes an empty string for the info message.
        if (number != null)
            return number;
        else
            return "";

    }

    public boolean isRefreshed() {
        return Refreshed;
    }

    public void setRefreshed(boolean refreshed) {
        Refreshed = refreshed;
    }

    public boolean isErrorOccured() {
        return errorOccured;
    }

    public void setErrorOccured(boolean errorOccured) {
        this.errorOccured = errorOccured;
    }



    public SBLabel getDealSearchLbl() {
        return dealSearchLbl;
    }

    public void setDealSearchLbl(SBLabel dealSearchLbl) {
        this.dealSearchLbl = dealSearchLbl;
    }

    public int getDealCount() {
        return dealCount;
    }

    public void setDealCount(int dealCount) {
        this.dealCount = dealCount;
    }

    public boolean isDealPresent() {
        return isDealPresent;
    }

    public void setDealPresent(boolean isDealPresent) {
        this.isDealPresent = isDealPresent;
    }

    public List<PreBookedResults> getPreBookedDealList() {
        return preBookedDealList;
    }

    public void setPreBookedDealList(List<PreBookedResults> preBookedDealList) {
        this.preBookedDealList = preBookedDealList;
    }
    public String getValueDate() {
        return valueDate;
    }

    public void setValueDate(String valueDate) {
        this.valueDate = valueDate;
    }

    public String getTransferCurrency() {
        return transferCurrency;
    }

    public void setTransferCurrency(String transferCurrency) {
        this.transferCurrency = transferCurrency;
    }

    public String getDebitCurrency() {
        return debitCurrency;
    }

    public void setDebitCurrency(String debitCurrency) {
        this.debitCurrency = debitCurrency;
    }


}
