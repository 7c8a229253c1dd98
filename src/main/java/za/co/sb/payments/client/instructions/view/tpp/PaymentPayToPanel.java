/*
 * Shows the credit transactions of one payment instruction in a read-only table, under a button
 * that opens offshore details. The table is built lazily from one of two XML column definitions,
 * chosen by whether any transaction carries BOP data, and many optional columns start hidden.
 * populateTransactions turns each TransactionCRUDTO into a Data row with display values, shows
 * columns as it finds data for them and records that in fields. If BOP data turned up, loadTable
 * rebuilds the table from the BOP definition, and the recorded fields are replayed before the rows
 * are set. setEntryClassAllowed and setBankTraceNumberVisibilty must be called before
 * populateTransactions, which reads them at its end; selecting a row enables the offshore button
 * through getters that read that row.
 */
package za.co.sb.payments.client.instructions.view.tpp;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.logging.Logger;

import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import za.co.sb.cashmanutils.common_utils.StringUtils;
import za.co.sb.core.client.authentication.AccessPermissionsSingleton;
import za.co.sb.core.client.components.button.SBNavButton;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.label.SBLabel;
import za.co.sb.core.client.components.table.EditableCellController;
import za.co.sb.core.client.components.table.SBAbstractTable3;
import za.co.sb.core.client.components.table.SBScrollableTable3;
import za.co.sb.core.client.components.table.SBTable3;
import za.co.sb.core.client.internationalizer.Internationalizer;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.datamodel.DataImpl;
import za.co.sb.core.datamodel.KeyNotFoundException;
import za.co.sb.core.datamodel.NullValueException;
import za.co.sb.core.to.TransferObjectUtil;
import za.co.sb.core.transformer.DozerMapper;
import za.co.sb.payments.bopthirdpartyservice.to.MonetaryAmountTO;
import za.co.sb.payments.common.utils.PaymentConstants;
import za.co.sb.payments.common.utils.payments.status.RetrieveStatusUtility;
import za.co.sb.payments.cva.utils.DocumentSightingUtils;
import za.co.sb.payments.cva.utils.bopthirdparties.CVABopThirdPartyUtil;
import za.co.sb.payments.instructionservice.to.AlertDetailsListTO;
import za.co.sb.payments.instructionservice.to.InstrumentDetailsTO;
import za.co.sb.payments.instructionservice.to.TransactionCRUDTO;

@SuppressWarnings("serial")
public class PaymentPayToPanel extends SBPanel {
	/**
	 * Compared case-insensitively with each transaction's DsRequired value to decide whether the
	 * document sighting reference column and its email are filled.
	 */
	private static final String YES = "S";
	private static final String DOCUMENT_SIGHT_REFERENCE = "DocumentSightReference";
	private static final String IBAN_CONSTANT = "Iban";
	private static final String YES_CONSTANT = "Yes";
	private static final String TRANSACTION_SUCCESSFUL = "TS";
	private static final String INPUT_SEQUENCE_NUMBER = "InputSequenceNumber";
	private static final String IS_PAYMENT_ADVICE = "isPaymentAdvice";
	private static final String PAYMENT_ADVICE = "PaymentAdvice";
	private static final String IS_SWIFT_ADVICE_PRESENT = "isSwiftAdvicePresent";
	private static final String SWIFT_ADVICE = "SwiftAdvice";
	private final static String STRING_Y = "Y";
	private static final String VIEW = "View";
	private static final String BANK_TRACE_NUMBER = "BankTraceNumber";
	private static final Logger log = Logger.getLogger(PaymentPayToPanel.class
			.getName());
	private SBScrollableTable3 transactionTable = null;
	/**
	 * Picks which XML column definition getTransactionTable loads. Only populateTransactions sets
	 * it, and only to true, so once true every later rebuild uses the BOP definition.
	 */
	private boolean showBopColumn = false;
	/**
	 * Set when the BOP utility returns monetary amounts for any row. It makes BopSynthesis the BOP
	 * column that stays visible.
	 */
	private boolean showSynthesisBOP = false; 
	private SBNavButton offShoreDetailsBtn = null;
	/**
	 * Set when any row has a BOP reason but no BOP code. getBopCodes reads it for whichever row is
	 * selected, not only for the row that set it.
	 */
	private boolean onlyBopReason = false;
	/**
	 * Holds the alert list of the last row in populateTransactions that had at least one alert.
	 */
	private AlertDetailsListTO alertDetailsList = null;	
	/**
	 * This and the flags below it (except isEntryClassAllowed and hasBankTraceNumber) are set only
	 * to true during the row loop. They outlive the table so the columns they stand for can be
	 * shown again after loadTable swaps in a new table.
	 */
	private boolean isPaymentAdvice;
	/**
	 * Set from outside through setEntryClassAllowed and read by showEntryClass to show or hide
	 * ClassOfEntry.
	 */
	private boolean isEntryClassAllowed;
	private boolean isInputSequenceNumber;
	private boolean isPensionFundExist;
	/**
	 * Obtained once when the panel is created and used to derive monetary amounts for every
	 * transaction.
	 */
	private CVABopThirdPartyUtil bopThirdPartyUtilInstance = CVABopThirdPartyUtil.getBopThirdPartyUtilInstance();
	private boolean isBankToBankExist;
	private boolean isTransactionReference;
	private boolean isTrackingNumber;
	private boolean isRateAtTransaction;
	private boolean isDescription;
	/**
	 * Set only through setBankTraceNumberVisibilty and applied at the end of populateTransactions.
	 */
	private boolean hasBankTraceNumber;
	private static final String ADDITIONAL_PAYMENT_INFO_VIEW = "AdditionalPaymentDetailView";// view column
	private static final String REGION_CODE = "RegionCode";
	private static final String TAX_CODE = "TaxCode";
	private static final String TAX_OBLIGATION_CODE = "TaxObligationCode";
	private boolean isDocExist;
	private static final String DOC_SIGHTING_EMAIL = "DocSightEmail";
	private static final String BLANK_SPACE = " ";
   
    /**
     * Puts the table in grid row 1, spanning all remaining columns and filling both directions.
     * loadTable reuses it each time it adds a table.
     */
    private GridBagConstraints gcTransactiontable = 
        new GridBagConstraints(0, 1, 
                               GridBagConstraints.REMAINDER, 
                               1, 
                               1.0, 1.0, 
                               GridBagConstraints.NORTHWEST,
                               GridBagConstraints.BOTH, 
                               new Insets(5, 0, 0, 0), 0, 0);
	private boolean isSwiftAdvicePresent;	

	/**
	 * Construct a basic instance.
	 */
	public PaymentPayToPanel() {
		super();
		// Lays out the button and a first table before any data arrives.
		initialize();
	}

	/**
	 * @return int
	 */
	public int getSelectedRow() {
		// Returns the selected index in view order, which can differ from model order once the
		// table is sorted.
		return getTransactionTable().getSBAbstractTable3().getSelectedRow();
	}

	/**
	 * @param row
	 * @return Data
	 */
	public Data getSelectedData(int row) {
		// The index goes to the model as given, without the view-to-model conversion that
		// getSelectedDataValueByKey applies.
		return getTransactionTable().getSBAbstractTable3().getTableModel()
				.getDataForRow(row);
	}

	private void initialize() {  
		this.setLayout(new GridBagLayout()); 
		// The button sits alone in cell (0,0) at its natural size.
		GridBagConstraints gcOffshoreDetailsBtn = new GridBagConstraints(0, 0, 1,
		        1, 0, 0, GridBagConstraints.NORTHWEST,
		        GridBagConstraints.NONE, new Insets(5, 0, 0, 0),
		        0, 0);
		add(getOffShoreDetailsBtn(), gcOffshoreDetailsBtn);
		// The empty label in cell (1,0) takes all spare width (weightx 1.0), which keeps the
		// button pinned to the left.
		GridBagConstraints gcFiller = new GridBagConstraints(1, 0, 1, 1, 1.0, 0,
		        GridBagConstraints.NORTHWEST,
		        GridBagConstraints.HORIZONTAL,
		        new Insets(0, 0, 0, 0), 0, 0);
		this.add(new SBLabel(), gcFiller);
		// Adds the table in row 1. At this point showBopColumn is false, so the non-BOP definition
		// is loaded.
		this.loadTable();
		// The button stays disabled until the data or a row selection shows offshore details
		// exist.
		getOffShoreDetailsBtn().setEnabled(false);
	}
	
	/**
	 * View the offshore details.
	 * 
	 * @return the offshore details button
	 */ 
	protected SBNavButton getOffShoreDetailsBtn() {
		// Created once, so every caller enables or disables the same button.
		if (this.offShoreDetailsBtn == null) {
			this.offShoreDetailsBtn = new SBNavButton("OffshorePopupDetails",
                "PAY_INIoffshoreDetails");
	    }
		return offShoreDetailsBtn;
	}

	/**
	 * @return SBScrollableTable3
	 */
	public SBScrollableTable3 getTransactionTable() {		 
		// Builds a new table only when the field is null. loadTable nulls it so that a later
		// change to showBopColumn takes effect.
		if (transactionTable == null) {
			InputStream inputStream = null;
			if (this.showBopColumn
             ) {
				// Column definitions come from the thread's context class loader, so the XML must
				// be on that loader's classpath.
				inputStream = Thread.currentThread().getContextClassLoader().getResourceAsStream(
				"pay_manageTPPBopTable.xml"); 

			} else {
				inputStream = Thread.currentThread().getContextClassLoader().getResourceAsStream(
						"pay_manageInstructionsTable.xml");
			}		
			SBTable3 table3 = new SBTable3(inputStream) {

                // Overrides tooltips only for the document sighting reference column. Every other
                // column keeps the table's normal tooltip.
                public String getToolTipText(MouseEvent mouseEvnt) {
                    String tip = null;
                    Point mouseEvntPnt = mouseEvnt.getPoint();

                    int rowIndex = rowAtPoint(mouseEvntPnt);
                    int colIndex = columnAtPoint(mouseEvntPnt);

                    // Converting the view column to a model index makes the comparison below work
                    // even after the user drags columns into a new order.
                    int realColumnIndex = convertColumnIndexToModel(colIndex);

                    if (realColumnIndex == transactionTable.getSBTable3().getTableModel().getColumnDefinitionIndex(
                        DOCUMENT_SIGHT_REFERENCE)) {
                        // An empty cell leaves tip null, so no tooltip is shown for rows without a
                        // reference.
                        if (getValueAt(rowIndex, colIndex) != null) {
                            String emailId =
                                getDocSightEmailfromInstr(rowIndex);
                            // The not-applicable text stored by populateTransactions is shown
                            // alone. A real email gets a label in front, e.g. "<label>
                            // name@domain".
                            if (emailId.equalsIgnoreCase(Internationalizer.getInstance().retrieveValue ("PAY_INInotApplicable"))) {
                                tip = emailId;
                            } else {
                                tip =
                                        Internationalizer.getInstance().retrieveValue ("PAY_INIdocSightColCVATxt") +
                                        " " + emailId;
                            }
                        }

                    } else {
                        tip = super.getToolTipText(mouseEvnt);
                    }
                    return tip;
                }
            };
			
            // Used until populateTransactions replaces it with the caller's currency.
            table3.setAssociatedCurrency("ZAR");
            
			transactionTable = new SBScrollableTable3(table3);
			// The listener belongs to this table instance. A table rebuilt by loadTable gets its
			// own through this same code.
			ListSelectionModel listModel = transactionTable
					.getSBAbstractTable3().getSelectionModel();
			listModel.addListSelectionListener(new ListSelectionListener() {
				public void valueChanged(ListSelectionEvent listselection) {					
						// The button is enabled if any one of regulatory reporting, instruction
						// code or instruction text in the selected row is non-blank. With no
						// selection all three getters return null, so the button is disabled.
						boolean enableOffshoreDetailsButton = false;
						String regulatoryReporting = getRegulatoryReporting(); 
						if (regulatoryReporting != null && !regulatoryReporting.trim().isEmpty()) {
							enableOffshoreDetailsButton = true;
						} 
						String instructionCode = getInstructionCode();
						if (instructionCode != null && !instructionCode.trim().isEmpty()) {
							enableOffshoreDetailsButton = true;
						} 
						String instructionText = getInstructionText();
						if (instructionText != null && !instructionText.trim().isEmpty()) {							
							enableOffshoreDetailsButton = true;
						}

						// The button follows the offshore data of the selected row.
						getOffShoreDetailsBtn().setEnabled(enableOffshoreDetailsButton);
					}
				});

				// The controller makes every cell read-only but keeps most cells enabled for
				// interaction.
				transactionTable.getSBAbstractTable3().setEditableCellController(
						new EditableCellController() {

							public boolean shouldCellBeEditable(int row,
									String colDataKey, Object value,
									Data dataForRow, SBAbstractTable3 source) {
								// Do not allow any editing
								return false;
							}

							public boolean shouldCellBeEnabled(int row,
									String colDataKey, Object value,
									Data dataForRow, SBAbstractTable3 source) {
								// A PayAlert cell is enabled only when it holds the view-details
								// text. populateTransactions writes that text or an empty string
								// into every row, so rows without alerts get a disabled cell.
								if ("PayAlert"
										.equals(colDataKey)) {
									// Check for Any Pay Alerts, if present then
									// enable
									if (dataForRow
											.getValue(
													"PayAlert").equalsIgnoreCase(Internationalizer.getInstance().retrieveValue ("PAY_INIviewDetails"))) {
										return true;
									} else {
										return false;
									}
								} else {
									return true;
								}
							}
						});
				// Hide the Payalert column by default as we need to load the
				// data for this.
				transactionTable.getSBAbstractTable3().hideColumn("PayAlert");
				// Hide the CVA pay code column by default as we need to load the
				// data for this.
				transactionTable.getSBAbstractTable3().hideColumn("CVAPayCode");
				// Hide the Payadvice column by default as we need to load the
				// data for this.
				transactionTable.getSBAbstractTable3().hideColumn(PAYMENT_ADVICE);
				// Hide the Swiftadvice column by default as we need to load
				// the data for this.
				transactionTable.getSBAbstractTable3().hideColumn(SWIFT_ADVICE);
				// Hide the Input Sequence Number column by default as we need
				// to load the data for this.
				transactionTable.getSBAbstractTable3().hideColumn(
						INPUT_SEQUENCE_NUMBER);
                // Hide the Bank to Bank column by default as we need to load
                // the data for this.
                transactionTable.getSBAbstractTable3().hideColumn("BankToBank");
                // Hide the Pension Fund column by default as we need to load
                // the data for this.
                transactionTable.getSBAbstractTable3().hideColumn("PensionFund"); 

				// These columns stay hidden until populateTransactions finds data for them and
				// calls showColumn.
				transactionTable.getSBAbstractTable3().hideColumn("TrackingReferenceNumber");
				transactionTable.getSBAbstractTable3().hideColumn("TransactionReference");
				transactionTable.getSBAbstractTable3().hideColumn("CurrencyDetails");	
				transactionTable.getSBAbstractTable3().hideColumn("Description");
				transactionTable.getSBAbstractTable3().hideColumn("ChargesPaidBy");
				transactionTable.getSBAbstractTable3().hideColumn(IBAN_CONSTANT);
				transactionTable.getSBAbstractTable3().hideColumn(BANK_TRACE_NUMBER);				
				transactionTable.getSBAbstractTable3().hideColumn(ADDITIONAL_PAYMENT_INFO_VIEW);
				transactionTable.getSBAbstractTable3().hideColumn(DOCUMENT_SIGHT_REFERENCE);	
				

		}
		return transactionTable;
	}

	/**
	 * @param isPayalertEnabled
	 */
	public void showPayAlerts(boolean isPayalertEnabled) {		
		// Both the flag and the pay-alert permission are needed. Missing either one hides the
		// column again, even if it was shown before.
		if (isPayalertEnabled && AccessPermissionsSingleton.getInstance().hasPermission("SelfPaymentsThirdPartyPaymentPayAlerts"
				)) {
			this.transactionTable.getSBAbstractTable3().showColumn(
					"PayAlert");
		} else {
			this.transactionTable.getSBAbstractTable3().hideColumn(
					"PayAlert");
		}
	}

	/**
	 * 
	 * Show the ENTRY_CLASS column
	 */
	public void showEntryClass() {
		// The column follows isEntryClassAllowed as set before this call.
		if(isEntryClassAllowed()) 
			this.transactionTable.getSBAbstractTable3().showColumn(
					"ClassOfEntry");				
		else 
			this.transactionTable.getSBAbstractTable3().hideColumn(
					"ClassOfEntry");			
	}
	
	/**
	 * @param creditTransactions
	 * @param associatedCurrency
	 * @param status
	 * @param payAlertEnabled
	 * @param fxOnInstruction 
	 */
	public void populateTransactions(List<TransactionCRUDTO> creditTransactions,
			String associatedCurrency, String status, boolean payAlertEnabled,
			boolean payAlertEnabledCptAndInstrument,InstrumentDetailsTO instrumentListTO, String fxOnInstruction 
			 ) {
		// These three flags cover only the current call, unlike the field flags that survive a
		// table rebuild.
		boolean showCdiColumn = false;
		boolean showPaymentReasonColumn = false;
		boolean showAdditionalPaymentInfo = false;
		// Collects account numbers in row order so each row can be told how often its account has
		// appeared so far.
		List<String> duplicateAccountNoList = new ArrayList<String>();
		List<Data> tableData = new ArrayList<Data>();		
		for (TransactionCRUDTO transactionCRUDTO : creditTransactions) {
			// Set the CVA Status
			transactionCRUDTO.setStatusDesc(RetrieveStatusUtility.retrieveTransactionStatus(
					"cvatransactionstatus", transactionCRUDTO
							.getStatusCode()));

			// The TO is mapped to the common TransactionCRUDTO type because the BOP utility
			// expects that type. Any returned amounts switch on both synthesis and the BOP table.
			List<MonetaryAmountTO> monetaryAmountToList = 
				bopThirdPartyUtilInstance.getMonetaryDetailsToList(
				 DozerMapper.map(
					transactionCRUDTO,
					za.co.sb.payments.common.to.instruction.TransactionCRUDTO.class
				));
			if (monetaryAmountToList != null && monetaryAmountToList.size() > 0) {
				this.showSynthesisBOP = true;
				this.showBopColumn = true;
			}

			// A row with neither a BOP code nor a reason, blank or null, keeps its values and
			// leaves the BOP flags unchanged.
			if (((transactionCRUDTO.getBopCodes() == null || transactionCRUDTO
					.getBopCodes().trim().isEmpty()) && (transactionCRUDTO
					.getBopReasonForPayment() == null || transactionCRUDTO
					.getBopReasonForPayment().trim().isEmpty()))

			) {
				// do nothing
			} else {
				if (!this.showBopColumn) {
					// Only change the value once.
					this.showBopColumn = true;
				}
				// Show only the BopCode, if both(BopCode & Reason) are there.
				if (transactionCRUDTO.getBopCodes() != null
						&& !transactionCRUDTO.getBopCodes().trim().isEmpty()) {
					// Codes starting with X* are shown in the payment reason column, not the BOP
					// code column.
					if (transactionCRUDTO.getBopCodes().startsWith("X*")) {
						showPaymentReasonColumn = true;
						transactionCRUDTO
								.setPaymentReasonDisplay(transactionCRUDTO
										.getBopCodes());
					} else {
						transactionCRUDTO.setBopCodes(transactionCRUDTO
								.getBopCodes());
					}
				} else {
					// With a reason but no code, getBopCodes returns null for such a row.
					this.onlyBopReason = true;
					showPaymentReasonColumn = true;
					transactionCRUDTO
							.setPaymentReasonDisplay(transactionCRUDTO
									.getBopReasonForPayment());
				}
			}
			// A row with a CDI number becomes a biller payment. Its account, bank code, branch
			// code and IBAN are blanked so only the CDI number identifies the payee.
			if (transactionCRUDTO.getCdiNumber() != null
					&& !transactionCRUDTO.getCdiNumber().trim().equals("")) {
				showCdiColumn = true;
				transactionCRUDTO.setBillerPayment(true);
				transactionCRUDTO.setAccountNumber("");
				transactionCRUDTO.setInternationalBankCode("");
				transactionCRUDTO.setBranchSortCode("");
				transactionCRUDTO.setIban("");
			}

			Data data = new DataImpl();
			// The row is built from the TO after the changes above, so the cleared fields and
			// display texts are what it holds.
			data = TransferObjectUtil.returnAsData(transactionCRUDTO);
			// The view link and its three codes are added only when region, obligation key and
			// obligation category key are all non-null. Any other row gets an empty link.
			if ((transactionCRUDTO.getBillerRegion() != null)
					&& (transactionCRUDTO.getBillerObligationKey() != null)
					&& (transactionCRUDTO.getBillerObligationCategoryKey() != null)) {
				data.addValue(ADDITIONAL_PAYMENT_INFO_VIEW, Internationalizer.getInstance().retrieveValue ("INIView")); 
				data.addValue(REGION_CODE, transactionCRUDTO.getBillerRegion());
				data.addValue(TAX_CODE, String.valueOf(transactionCRUDTO
						.getBillerObligationKey()));
				data.addValue(TAX_OBLIGATION_CODE, String
						.valueOf(transactionCRUDTO
								.getBillerObligationCategoryKey()));
				// manually show column
				transactionTable.getSBAbstractTable3().showColumn(
						ADDITIONAL_PAYMENT_INFO_VIEW);
				showAdditionalPaymentInfo = true;
			} else {
				data.addValue(ADDITIONAL_PAYMENT_INFO_VIEW, "");
			}
			if (transactionCRUDTO.getCounterPartyType() != null) {
				// The counterparty type is replaced by its translated text for display.
				data.addValue("CounterPartyType", Internationalizer.getInstance().retrieveValue ("gINI",transactionCRUDTO.getCounterPartyType()));
			}
			try {
				// The stored submission mechanism is replaced by its translated text. If the key
				// is missing, KeyNotFoundException is swallowed and the row simply has no such
				// value.
				data.addValue("SubmissionMechanism", PaymentConstants.getI18NSubmissionMechanism(data
						.getValue("SubmissionMechanism")));
			} catch (KeyNotFoundException e) { 
			}
		
			if (transactionCRUDTO.getInstrumentTxTypeForced()) {
				// A forced transaction type is shown with the translated forced text in front,
				// e.g. "<forced> - <type name>".
				String value = Internationalizer.getInstance().retrieveValue("PAY_INIforced") +" - "+
				 transactionCRUDTO.getInstrumentTxTypeName().toString();
				 
				data.addValue("InstrumentTxTypeName",value);
			}
		
			// post transactionCRUDTO data
			tableData.add(data);
			// enable the offshore details button when an instruction code is present
			if (transactionCRUDTO.getInstructionCode() != null) {
				getOffShoreDetailsBtn().setEnabled(true);
			}

			// Pay Alerts Population
			if (transactionCRUDTO.getAlertDetailsListTO() != null && payAlertEnabledCptAndInstrument) {
				// The row is already in tableData, but values added from here on still reach it,
				// since the list holds this same Data object.
				data.addValue("TxsnVersionNumber", Long
						.toString(transactionCRUDTO.getVersionNumber()));
				data.addValue("TxnUnpaidStatus",
						transactionCRUDTO.getTxnUnpaidReturnedStatus());
				// Alert data needs the TO to be present and payAlertEnabledCptAndInstrument to be
				// true. Only a non-empty list turns the cell into a view link.
				if (transactionCRUDTO.getAlertDetailsListTO()
						.getAlertDetailsList().size() > 0) {
					data.addValue("PayAlert",
							Internationalizer.getInstance().retrieveValue ("PAY_INIviewDetails"));
					AlertDetailsListTO payAlertDetails = transactionCRUDTO
							.getAlertDetailsListTO();
					Data payAlertsData = TransferObjectUtil
							.returnAsData(payAlertDetails);
					try {
						data.addChild("AlertDetailsListTO", payAlertsData);

						// Each row with alerts overwrites the panel's list, so after the loop it
						// holds the last such row's alerts.
						setAlertDetailsList(payAlertDetails);
					} catch (NullValueException e) {
						// Only a warning is logged. The row keeps its view-details text even
						// though the child data was not attached.
						log
								.warning("NullValueException in PaymentPayToPanel.populateTransactions()"
										+ e.getMessage());
					}

				} else {
					data.addValue("PayAlert", "");
				}
			} else {
				data.addValue("PayAlert", "");
			}
			if (transactionCRUDTO.getTransactionPayCodeValueTOList() != null
					&& transactionCRUDTO.getTransactionPayCodeValueTOList()
							.size() > 0) {
				// Rows with pay codes show a view link, and the column itself is shown later by a
				// separate scan.
				data.addValue("CVAPayCode", 
				Internationalizer.getInstance().retrieveValue ("PAY_INIviewDetails"));
			} else {
				data.addValue("CVAPayCode", "");
			}
			// Every row gets the synthesis link. The BOP branch below decides whether that column
			// is visible.
			data.addValue("BopSynthesis", VIEW); 

			// A non-null fxOnInstruction other than Yes, in any letter case, marks the currency
			// details column for display even when the rate type matches none of the three below.
			// Those rows then have no CurrencyDetails value.
			if(!YES_CONSTANT.equalsIgnoreCase(fxOnInstruction) && fxOnInstruction != null) {
				isRateAtTransaction = true;		    	
		    	if (transactionCRUDTO.getRateRequestType() != null && "Exchange rate Information".equalsIgnoreCase(transactionCRUDTO.getRateRequestType())) {
		    		transactionTable.getSBAbstractTable3().showColumn("CurrencyDetails");
		    		data.addValue("CurrencyDetails",Internationalizer.getInstance().retrieveValue ("PAY_INIexchangeRateInfo"));		    		
		    	}
		    	else if(transactionCRUDTO.getRateRequestType() != null && "Request for quote".equalsIgnoreCase(transactionCRUDTO.getRateRequestType())) {
		    		transactionTable.getSBAbstractTable3().showColumn("CurrencyDetails");
		    		data.addValue("CurrencyDetails",Internationalizer.getInstance().retrieveValue ("PAY_INIrequestForQuote"));		    		
		    	}
		    	else if(transactionCRUDTO.getRateRequestType() != null && "Pre booked deal".equalsIgnoreCase(transactionCRUDTO.getRateRequestType()))  {
		    		transactionTable.getSBAbstractTable3().showColumn("CurrencyDetails");
		    		data.addValue("CurrencyDetails",Internationalizer.getInstance().retrieveValue ("PAY_INIpreBookedDeal"));		   		
		    	}
			}
			
			duplicateAccountNoList.add(transactionCRUDTO.getAccountNumber());
			// The count is a running one. For accounts A, B, A the rows get 1, 1 and 2. Biller
			// rows were blanked above, so they count together under the empty account number.
			int acctNoOccurance = Collections.frequency(
					duplicateAccountNoList, transactionCRUDTO.getAccountNumber());

			data.addValue("AccountOccurance", Integer
					.toString(acctNoOccurance));
			if (transactionCRUDTO.getDocSightFundsTransferDocumentList() != null
            && transactionCRUDTO.getDocSightFundsTransferDocumentList()
                                .size() > 0) {
			// Only rows with sighted documents get the link. disableDocColumn hides the column
			// when no row has one.
			data.addValue("Document", VIEW);
			}
			if(transactionCRUDTO.getStatusCode().equals("FDS")  && transactionCRUDTO.getStatusDescription() != null){
   		 // For status FDS with a description, the status text gets the description appended, e.g.
   		 // "<status text> - <description>".
   		 data.addValue("StatusDesc", RetrieveStatusUtility.retrieveTransactionStatus(
			"cvatransactionstatus",
			transactionCRUDTO.getStatusCode()) 
			+ " - " +transactionCRUDTO.getStatusDescription());
   	} 
             
                if(transactionCRUDTO.getEntryClass() != null) {
				// Every row gets ClassOfEntry, empty when there is none, so the column can be
				// shown without gaps.
				data.addValue("ClassOfEntry", transactionCRUDTO.getEntryClass());				
				}
				else
				{
				data.addValue("ClassOfEntry", "");
				}
				// The payment advice, swift advice and input sequence number columns need status
				// code TS as well as their own data.
				if (TRANSACTION_SUCCESSFUL.equals(transactionCRUDTO.getStatusCode()) && transactionCRUDTO.isPaymentAdvicePresent()) {
					transactionTable.getSBAbstractTable3().showColumn(PAYMENT_ADVICE);
					isPaymentAdvice=true;
					data.addValue(PAYMENT_ADVICE, VIEW);
					data.addValue(IS_PAYMENT_ADVICE,STRING_Y);
				}
				if (TRANSACTION_SUCCESSFUL.equals(transactionCRUDTO.getStatusCode()) && transactionCRUDTO.isSwiftAdvicePresent()) {
					transactionTable.getSBAbstractTable3().showColumn(SWIFT_ADVICE);
					isSwiftAdvicePresent=true;
					data.addValue(SWIFT_ADVICE, VIEW);
					data.addValue(IS_SWIFT_ADVICE_PRESENT,STRING_Y);
				}

				if (TRANSACTION_SUCCESSFUL.equals(transactionCRUDTO.getStatusCode()) && transactionCRUDTO.getInputSequenceNumber() != null) {
					transactionTable.getSBAbstractTable3().showColumn(INPUT_SEQUENCE_NUMBER);
					isInputSequenceNumber=true;
					data.addValue(INPUT_SEQUENCE_NUMBER, transactionCRUDTO.getInputSequenceNumber());
				}
				// StringUtils.isBlank treats null and whitespace alike, so only rows with real
				// text show these columns.
				if(!StringUtils.isBlank(transactionCRUDTO.getPensionFund())) {
					transactionTable.getSBAbstractTable3().showColumn("PensionFund");
					isPensionFundExist=true;
					data.addValue("PensionFund", transactionCRUDTO.getPensionFund());
				}
				if(!StringUtils.isBlank(transactionCRUDTO.getBankToBank())) {
				transactionTable.getSBAbstractTable3().showColumn("BankToBank");
				isBankToBankExist=true;
				data.addValue("BankToBank", transactionCRUDTO.getBankToBank());
				}
				// The tracking reference column is shown only for rows in ZAR.
				if("ZAR".equals(transactionCRUDTO.getCurrency()) && transactionCRUDTO.getCurrency() != null) {
				transactionTable.getSBAbstractTable3().showColumn("TrackingReferenceNumber");
				isTrackingNumber=true;
				data.addValue("TrackingReferenceNumber",transactionCRUDTO.getTrackingReferenceNumber());
				}
				// instrumentListTO is the same for every row, so every row takes the same branch.
				// A swift beneficiary reference of No puts the transaction reference under
				// Description, and any other value puts it under TransactionReference.
				if(instrumentListTO != null && instrumentListTO.getSwiftBeneficiaryReference() != null && "No".equalsIgnoreCase(instrumentListTO.getSwiftBeneficiaryReference())) {
					isDescription=true;
					getTransactionTable().getSBAbstractTable3().showColumn("Description");
					data.addValue("Description", transactionCRUDTO.getTransactionReference());
					getTransactionTable().getSBAbstractTable3().hideColumn("TransactionReference");
				}
				else {
					isTransactionReference=true;
					getTransactionTable().getSBAbstractTable3().showColumn("TransactionReference");
					data.addValue("TransactionReference", transactionCRUDTO.getTransactionReference());
					getTransactionTable().getSBAbstractTable3().hideColumn("Description");
				}
				
    if(YES.equalsIgnoreCase(transactionCRUDTO.getDsRequired()) )
	 {
		            
	         isDocExist=true;
	         transactionTable.getSBAbstractTable3().showColumn(DOCUMENT_SIGHT_REFERENCE);
         
			  // The reference comes from DocumentSightingUtils, and the email is stored next to it
			  // for the tooltip.
			  data.addValue(DOCUMENT_SIGHT_REFERENCE ,DocumentSightingUtils.getInstructionTransactionID(transactionCRUDTO));
			    
			  if(instrumentListTO != null && instrumentListTO.getDocumentSightingEmail() != null) {
			 data.addValue(DOC_SIGHTING_EMAIL, instrumentListTO.getDocumentSightingEmail());			
			  } else {
			 // The tooltip compares the cell against this same translated text to decide whether
			 // to add its label.
			 data.addValue(DOC_SIGHTING_EMAIL,Internationalizer.getInstance().retrieveValue ("PAY_INInotApplicable"));
			  }		        	       	     
		    } 
		}
		if(instrumentListTO != null && instrumentListTO.getChargesOnTransaction() != null
				&& YES_CONSTANT.equalsIgnoreCase(instrumentListTO.getChargesOnTransaction())) {
			getTransactionTable().getSBAbstractTable3().showColumn("ChargesPaidBy");
		}
		// Run here for the current table and run again after a rebuild, because a new table starts
		// with its columns reset.
		disableDocColumn(creditTransactions);
		if (this.showBopColumn) {
			// Rebuilding swaps in a table loaded from the BOP definition with the default columns
			// hidden, so each column shown above is shown again from the field flags.
			this.loadTable();			
			if(isDocExist)
				transactionTable.getSBAbstractTable3().showColumn(DOCUMENT_SIGHT_REFERENCE);
			if(showAdditionalPaymentInfo)
				transactionTable.getSBAbstractTable3().showColumn(ADDITIONAL_PAYMENT_INFO_VIEW);
			if(isBankToBankExist)
				transactionTable.getSBAbstractTable3().showColumn("BankToBank");
			if(isPensionFundExist)
				transactionTable.getSBAbstractTable3().showColumn("PensionFund");
			if(isTransactionReference)
				transactionTable.getSBAbstractTable3().showColumn("TransactionReference");
			if(isTrackingNumber)
				transactionTable.getSBAbstractTable3().showColumn("TrackingReferenceNumber");
			if(isDescription)
				transactionTable.getSBAbstractTable3().showColumn("Description");
			if (isPaymentAdvice) {
				transactionTable.getSBAbstractTable3().showColumn(PAYMENT_ADVICE);
			}
			if (isSwiftAdvicePresent) {
				transactionTable.getSBAbstractTable3().showColumn(SWIFT_ADVICE);
			}
			if (isInputSequenceNumber) {
				transactionTable.getSBAbstractTable3().showColumn(INPUT_SEQUENCE_NUMBER);
			}
		 	if(instrumentListTO != null && instrumentListTO.getChargesOnTransaction() != null
					&& (YES_CONSTANT.equalsIgnoreCase(instrumentListTO.getChargesOnTransaction()))) {
				getTransactionTable().getSBAbstractTable3().showColumn("ChargesPaidBy");
			}
		 	// Exactly one BOP display column is left visible: synthesis when monetary amounts
		 	// exist, otherwise the payment reason column when any row used it, otherwise the BOP
		 	// code column.
		 	if (this.showSynthesisBOP) {
				// hide the columns
				getTransactionTable().getSBAbstractTable3().hideColumn(
						"BopCodes");
				getTransactionTable().getSBAbstractTable3().hideColumn(
						"PaymentReasonDisplay");
			} else if (showPaymentReasonColumn) {
				// hide the columns
				getTransactionTable().getSBAbstractTable3().hideColumn(
						"BopCodes");
				getTransactionTable().getSBAbstractTable3().hideColumn(
						"BopSynthesis");
			} else {
				// hide the columns
				getTransactionTable().getSBAbstractTable3().hideColumn(
						"PaymentReasonDisplay");
				getTransactionTable().getSBAbstractTable3().hideColumn(
						"BopSynthesis");
			}
		 	disableDocColumn(creditTransactions);
		} else if (!showCdiColumn) {			
			// hide the CDI number column
			getTransactionTable().getSBAbstractTable3().hideColumn(
					"CdiNumber");
		}
		// Applied after any rebuild, so it holds for both tables.
		if(isRateAtTransaction)
			transactionTable.getSBAbstractTable3().showColumn("CurrencyDetails");
		if(instrumentListTO != null && instrumentListTO.getDisplayIBANOnInstruction() != null
				&& YES_CONSTANT.equalsIgnoreCase(instrumentListTO.getDisplayIBANOnInstruction())) {
			
				// The IBAN column is shown and then moved from the last view position to just
				// after the AccountNumber definition index, so it appears beside the account
				// number.
				getTransactionTable().getSBAbstractTable3().showColumn(
						IBAN_CONSTANT);
				getTransactionTable().getSBAbstractTable3().getColumnModel().moveColumn(
						getTransactionTable().getSBAbstractTable3().getColumnCount() - 1,
						getTransactionTable().getSBAbstractTable3()
						.getTableModel().getColumnDefinitionIndex(
								"AccountNumber") + 1);
			
		} 
		showPayAlerts(payAlertEnabled);
		showEntryClass();
		// A second pass over the list. The first row with pay codes is enough to show the
		// CVAPayCode column, so the scan stops there.
		Boolean payCodeDisable = true;
		if (creditTransactions != null) {
			for (TransactionCRUDTO transactionCRUDTO : creditTransactions) {
				if (transactionCRUDTO.getTransactionPayCodeValueTOList() != null
						&& transactionCRUDTO.getTransactionPayCodeValueTOList()
								.size() > 0) {
					payCodeDisable = false;
					break;
				}
			}
		}
		if (payCodeDisable == false) {
			getTransactionTable().getSBAbstractTable3().showColumn(
					"CVAPayCode");
		}
		// Fetched again so the rows land on the final table, which may be the rebuilt one.
		SBAbstractTable3 abstractTable3 = this.getTransactionTable()
				.getSBAbstractTable3();
		abstractTable3.setData(tableData);
		// Replaces the ZAR default set when the table was built.
		abstractTable3.setAssociatedCurrency(associatedCurrency);

		// Statuses AA and PA allow several rows to be selected at once. Any other status leaves
		// the table's existing mode.
		if ("AA".equals(status)
				|| "PA".equals(status)) {
			abstractTable3.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		} 
		
		// Runs last, so the bank trace number column follows hasBankTraceNumber whatever happened
		// above.
		setBankTraceNumberVisibility();
	}
	/**
	 * Hides the Document column unless at least one transaction has sighted documents. The loop
	 * stops at the first match, so docTransactions is only ever 0 or 1.
	 */
	private void disableDocColumn(List<TransactionCRUDTO> creditTransactions) {
		int docTransactions = 0;
		for (TransactionCRUDTO creditTransaction : creditTransactions) {
			if((creditTransaction.getDocSightFundsTransferDocumentList() != null
		            && creditTransaction.getDocSightFundsTransferDocumentList()
		                                .size() > 0)){
				docTransactions++;
				break;
			}
		}
		if(docTransactions==0)
			getTransactionTable().getSBAbstractTable3().hideColumn("Document");
	}
    /**
     * Removes the current table, nulls the field so getTransactionTable builds a new one with the
     * current showBopColumn, and adds the new table in row 1. The new table comes with its own
     * listener, controller and hidden columns.
     */
    private void loadTable(){
	    remove(getTransactionTable());
		transactionTable = null;
	    add(getTransactionTable(),gcTransactiontable);
	}
	/**
	 * @return String
	 */
	public String getBOPReason() {
		// Reads from the selected row, and returns null when nothing is selected.
		return getSelectedDataValueByKey("BopReasonForPayment");
	}

	/**
	 * @return String
	 */
	public String getBopCodes() {
		// When the selected row has only a reason, null is returned to callers.
		if (this.onlyBopReason && StringUtils.isBlank(getSelectedDataValueByKey("BopCodes"))) {
			return null;
		} else {
			// Otherwise the raw cell value is returned, which is also null when nothing is
			// selected.
			return getSelectedDataValueByKey("BopCodes");
		}
	}

	/**
	 * @return String
	 */
	public String getRegulatoryReporting() {
		// Returns null without a selection, which the selection listener treats as absent.
		return getSelectedDataValueByKey("RegulatoryReporting");
	}

	/**
	 * @return String
	 */
	public String getInstructionCode() {
		return getSelectedDataValueByKey("InstructionCode");
	}

	/**
	 * @return String
	 */
	public String getInstructionText() {
		return getSelectedDataValueByKey("InstructionText");
	}

	/**
	 * Returns the named value of the selected row, or null when no row is selected. The view row
	 * is converted to a model row so the value still matches after sorting, and the value is cast
	 * to String.
	 */
	private String getSelectedDataValueByKey(String key) {
		int row = getTransactionTable().getSBAbstractTable3().getSelectedRow();
		if (row < 0) {
			return null;
		}
		int modelRow = getTransactionTable().getSBAbstractTable3()
				.convertRowIndexToModel(row);
		return (String) getTransactionTable().getSBAbstractTable3().getTableModel().getAbsoluteValueAt(
				modelRow, key);
	}

	/**
	 * @return the alertDetailsList
	 */
	public AlertDetailsListTO getAlertDetailsList() {
		// Holds the list stored for the last row with alerts, or null if no row had any.
		return alertDetailsList;
	}

	/**
	 * @param alertDetailsList
	 *            the alertDetailsList to set
	 */
	public void setAlertDetailsList(AlertDetailsListTO alertDetailsList) {
		// Also called by populateTransactions, which overwrites it for each row with alerts.
		this.alertDetailsList = alertDetailsList;
	}

	public boolean isEntryClassAllowed() {
		// Read by showEntryClass during populateTransactions.
		return isEntryClassAllowed;
	}

	public void setEntryClassAllowed(boolean isEntryClassAllowed) {
		// Takes effect at the next showEntryClass, which populateTransactions calls near its end.
		this.isEntryClassAllowed = isEntryClassAllowed;
	}
	/**
	 * @param hasValue
	 */
	public void setBankTraceNumberVisibilty(boolean hasValue)
	{
		// Only stores the flag. The column changes at the end of the next populateTransactions.
		hasBankTraceNumber=hasValue;
	}
	/**
	 * Method to show or hide the BankTraceNumber column
	 */
	private void setBankTraceNumberVisibility(){
		// Uses the field directly, which the constructor has already filled.
		if(hasBankTraceNumber)
			transactionTable.getSBAbstractTable3().showColumn(BANK_TRACE_NUMBER);
		else
			transactionTable.getSBAbstractTable3().hideColumn(BANK_TRACE_NUMBER);
	}

	/**
	 * Method to get DocumentEmail
	 * @param rowIndex
	 * @return DocSightEmail
	 */
	private String getDocSightEmailfromInstr(int rowIndex) {

        // The row index is the one the tooltip found under the mouse. The method is called only
        // when the reference cell is non-null, and populateTransactions stores an email or the
        // not-applicable text for each such row.
        Data data =
            transactionTable.getSBAbstractTable3().getDataForRow(rowIndex);

        return data.getValue(DOC_SIGHTING_EMAIL);

    }

}
