/*
 * Shows the credit side of an own-account transfer as a table of rows built from TransactionCRUDTO
 * objects, with an optional credit total and audit or print buttons. A populateTransactions
 * overload first calls evaluateCreditColumnVisibility, which may discard the cached table so that
 * getTransactionTable rebuilds it from the layout with a credit currency amount column. It then
 * adds the table and buttons and finally calls transactionTableSetup to turn each transaction into
 * a Data row. The interim audit flag is one-shot: the next populate call disables the audit
 * buttons and clears it. Column visibility for BOP, compliance, payment advice and currency
 * details is decided row by row while the data is built.
 */
package za.co.sb.payments.client.instructions.view.iat;

import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.io.InputStream;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import za.co.sb.core.client.authentication.UserSingleton;
import za.co.sb.core.client.components.button.SBI18NButton;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.label.SBI18NLabel;
import za.co.sb.core.client.components.label.SBLabel;
import za.co.sb.core.client.components.table.SBScrollableTable3;
import za.co.sb.core.client.internationalizer.Internationalizer;
import za.co.sb.core.client.logging.factory.LoggerFactory;
import za.co.sb.core.client.logging.util.CommonLogUtil;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.datamodel.DataImpl;
import za.co.sb.core.transformer.DozerMapper;
import za.co.sb.payments.bopthirdpartyservice.to.MonetaryAmountTO;
import za.co.sb.payments.client.utils.OwnTransferUtils;
import za.co.sb.payments.client.view.SBPayToTable;
import za.co.sb.payments.common.utils.payments.instructions.PreBookDealRealTimeAssister;
import za.co.sb.payments.common.utils.payments.status.RetrieveStatusUtility;
import za.co.sb.payments.cva.utils.bopthirdparties.CVABopThirdPartyUtil;
import za.co.sb.payments.instructionservice.to.TransactionCRUDTO;
import za.co.sb.platform.common.utils.calculator.Calculator;
import za.co.sb.platform.common.utils.currency.CurrencyDetails;

/**
 * TransferToPanel Panel for Transfer To info : Account Number, B/C, S/C,
 * Account Name, Currency, Amount, Description.
 */
public class TransferToPanel extends SBPanel {
    /**
     * Used both as the FlowLayout gap between buttons and, negated, as the right inset of the
     * buttons panel, so the gap FlowLayout leaves after the last button is pulled back to the
     * panel edge.
     */
    private static final int BUTTON_PADDING = 17;
    /**
     * Status code meaning a successful transaction; it gates the payment advice link and whether
     * stored credit amounts are shown instead of the hide text.
     */
    private static final String TRANSACTION_SUCCESSFUL = "TS";
    private static final String IS_PAYMENT_ADVICE = "isPaymentAdvice";
    private static final String PAYMENT_ADVICE = "PaymentAdvice";
    private static final String INSTRUCTION_KEY = "InstructionKey";
    /**
     * Flag value compared with getDsRequired and written into the isPaymentAdvice cell.
     */
    private static final String STRING_Y = "Y";
    private static final String VIEW = "View";
    private final String className = TransferToPanel.class.getName();

    private final Logger log = LoggerFactory.getLoggerComponent().getLogger(className);
    /**
     * Built lazily by getTransactionTable; evaluateCreditColumnVisibility sets it back to null so
     * the next getter call rebuilds it with the other XML layout.
     */
    private SBScrollableTable3 transactionTable = null;

    /**
     * Selects the table layout resource; it is only ever set to true here, so once a currency
     * mismatch is seen later rebuilds keep the credit amount layout.
     */
    private boolean creditAmountVisible = false;
    /**
     * Total panel, its label and its value label are created once and reused across populate
     * calls.
     */
    private SBLabel creditTotalValue = null;
    private SBLabel totalLbl = null;
    private SBPanel creditAmountTotalPnl = null;

    /**
     * One-shot flag: the next populateTransactions call disables the print and export audit
     * buttons and resets it to false.
     */
    private boolean enableInterimAudit = false;
    /**
     * When true, the print and export audit buttons are not added to the panel at all.
     */
    private boolean enableFinalAudit = false;
    private ManageOwnTransferButtonPanel ownTransferButtonPanel = new ManageOwnTransferButtonPanel();

    /**
     * Read only when the table is built; set true once any row has BOP monetary details, so a
     * rebuilt table keeps the BopSynthesis column visible.
     */
    private boolean showBOPColoumn = false;
    /**
     * Sticky across rows and calls: once any transaction carries compliance info, the column stays
     * shown and later rows with null info still get a cell.
     */
    private boolean isComplianceAvailable = false;
    /**
     * BOP Third Party Instance
     */
    private CVABopThirdPartyUtil bopThirdPartyUtilInstance;
    /**
     * Created lazily by getButtonsPanel, which also places it in this panel.
     */
    private SBPanel buttonsPanel;

    public TransferToPanel(){
        // The BOP util instance is needed by transactionTableSetup for every row, so it is fetched
        // before anything else.
        bopThirdPartyUtilInstance =CVABopThirdPartyUtil.getBopThirdPartyUtilInstance();
        initialize();
    }

    private void initialize() {
        setLayout(new GridBagLayout());
    }

    /**
     * Init transactionTable.
     */
    public SBScrollableTable3 getTransactionTable() {
        // The table is cached; callers get the same instance until evaluateCreditColumnVisibility
        // clears it.
        if (transactionTable == null) {
        	InputStream inputStream = null;
            // Both layout resources are loaded through the thread's context class loader, so they
            // must be on that classpath.
            if (creditAmountVisible) {
            	inputStream = Thread.currentThread().getContextClassLoader().getResourceAsStream("pay_manageOwnTransferTable.xml");
            } else {
            	inputStream = Thread.currentThread().getContextClassLoader().getResourceAsStream("pay_manageOwnTransferTableNoCreditAmount.xml");
            }

            transactionTable = new SBScrollableTable3(new SBPayToTable(inputStream));
            // BopSynthesis starts hidden unless a previous setup found BOP data;
            // transactionTableSetup shows it when a row needs it.
            if(!showBOPColoumn){
          	 transactionTable.getSBAbstractTable3().hideColumn("BopSynthesis");
            }
            // PaymentAdvice and CurrencyDetails always start hidden and are only revealed by rows
            // that fill them.
            transactionTable.getSBAbstractTable3().hideColumn(PAYMENT_ADVICE);
            transactionTable.getSBAbstractTable3().hideColumn("CurrencyDetails");
        }

        return transactionTable;
    }

    /**
     * Get the index of the selected row.
     */
    public int getSelectedRow() {
        return getTransactionTable().getSBAbstractTable3().getSelectedRow();
    }

    /**
     * Get the data for the selected row.
     */
    public Data getSelectedData(int row) {
        // Expects a model row index such as the one returned by getSelectedRow.
        return getTransactionTable().getSBAbstractTable3().getTableModel().getDataForRow(row);
    }

    /**
     * Populate data/transactions returned from services.
     */
    public void populateTransactions(List<TransactionCRUDTO> transactions, String transferCurrency, String status, String fxOnInstruction) {
        // An empty list leaves the panel untouched; a null list throws a NullPointerException
        // here.
        if (transactions.size() > 0) {
	        TransactionCRUDTO transactionCRUDTO = transactions.get(0);
	        // Only the first transaction's account currency is compared with the transfer
	        // currency, and a null currency fails on trim.
	        String creditAccountCurrency = transactionCRUDTO.getAccountCurrency().trim();

	        // Must run before getTransactionTable below so the table is built from the correct
	        // layout.
	        evaluateCreditColumnVisibility(transferCurrency, creditAccountCurrency);
	    	
            // A gridwidth of 0 equals GridBagConstraints.REMAINDER, so the table fills the rest of
            // row 1 and grows in both directions.
            GridBagConstraints gcTransactiontable = new GridBagConstraints(0, 1, 0, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH,
            		new Insets(5, 0, 0, 0), 0, 0);

        	// Print and export buttons sit in row 2 at columns 5 and 20, both anchored east.
        	GridBagConstraints gcPrintAuditBtn = new GridBagConstraints(5, 2, GridBagConstraints.REMAINDER, GridBagConstraints.REMAINDER, 0.0, 0.0,
                    GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(5, 110, 5, 110), 0, 0);
            GridBagConstraints gcExportAuditBtn = new GridBagConstraints(20, 2, GridBagConstraints.REMAINDER, GridBagConstraints.REMAINDER, 0.0, 0.0,
                    GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(5, 0, 5, 0), 0, 0);

            add(getTransactionTable(), gcTransactiontable);

            /** Enable Prints Depending if the final audit report is being called **/
            if (isEnableInterimAudit()) {
                ownTransferButtonPanel.getPrintAuditReportBtn().setEnabled(false);
                ownTransferButtonPanel.getExportAuditReportBtn().setEnabled(false);
                setEnableInterimAudit(false);
            }

            if (!isEnableFinalAudit()) {
                add(ownTransferButtonPanel.getPrintAuditReportBtn(), gcPrintAuditBtn);
                add(ownTransferButtonPanel.getExportAuditReportBtn(), gcExportAuditBtn);
            }
            // Rows are filled last, after the table and buttons have been placed.
            transactionTableSetup(transactions, transferCurrency, fxOnInstruction);
        }
    }

	/**
	 * Populate data/transactions returned from services.
	 */
	public void populateTransactions(List<TransactionCRUDTO> transactions, String transferCurrency, String status, boolean populateCreditAmountLabelFlag, String fxOnInstruction) {
		if (transactions.size() > 0) {
            TransactionCRUDTO transactionCRUDTO = transactions.get(0);
            String creditAccountCurrency = transactionCRUDTO.getAccountCurrency().trim();

            evaluateCreditColumnVisibility(transferCurrency, creditAccountCurrency);
			
            // Same placement as the other overload but with ipady 50, which adds 50 pixels to the
            // table's minimum height.
            GridBagConstraints gcTransactiontable = new GridBagConstraints(0, 1, 0, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH,
					new Insets(5, 0, 0, 0), 0, 50);
  		  
			add(getTransactionTable(), gcTransactiontable);

			// The total panel goes in row 3, the same row as the buttons panel, which starts at
			// column 5.
			if (populateCreditAmountLabelFlag) {
				GridBagConstraints gcInstructionTotalAmountLabel = new GridBagConstraints(0, 3, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST,
						GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0);
				// The total is worked out before transactionTableSetup runs for this list.
				add(getCreditTotalLabelPnl(transactions, transferCurrency), gcInstructionTotalAmountLabel);
			}

			if (isEnableInterimAudit()) {
				ownTransferButtonPanel.getPrintAuditReportBtn().setEnabled(false);
				ownTransferButtonPanel.getExportAuditReportBtn().setEnabled(false);
				this.setEnableInterimAudit(false);
			}

			// The summary audit button is always added; print and export join it in the
			// right-aligned buttons panel only when final audit is off.
			addButton(ownTransferButtonPanel.getPrintSummaryAuditBtn());
			if (!isEnableFinalAudit()) {
				addButton(ownTransferButtonPanel.getPrintAuditReportBtn());
				addButton(ownTransferButtonPanel.getExportAuditReportBtn());
			}

			transactionTableSetup(transactions, transferCurrency, fxOnInstruction);
		}
	}
    
    /**
     * Get the Panel containing Total label and value.
     */
    public SBPanel getCreditTotalLabelPnl(List<TransactionCRUDTO> transactionsList, String currency) {
        // The panel and its label are built once, while the value label is added on every call;
        // Swing removes a component from its current parent before adding it, so this does not
        // duplicate it.
        if (creditAmountTotalPnl == null) {
            creditAmountTotalPnl = new SBPanel();
            creditAmountTotalPnl.setLayout(new GridBagLayout());

            GridBagConstraints gcEmptyLbl = new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                    new Insets(10, 200, 0, 30), 0, 0);
            creditAmountTotalPnl.add(getTotalLbl(), gcEmptyLbl);
        }

        GridBagConstraints gcCreditTotalVal = new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                new Insets(10, 10, 0, 20), 0, 0);
        creditAmountTotalPnl.add(getCreditTotalValue(transactionsList, currency), gcCreditTotalVal);
        return creditAmountTotalPnl;
    }
	
    /**
     * Get Credit Total Label.
     */
    public SBLabel getTotalLbl() {
        if (totalLbl == null) {
        	// Text comes from the internationalised key PAY_INItotal.
        	totalLbl = new SBI18NLabel("PAY_INItotal");
        }
        return totalLbl;
    }    

    /**
     * Calculate the total amount of credit transactions.
     */
    private SBLabel getCreditTotalValue(List<TransactionCRUDTO> transactionsList, String currency) {
        // The value label is reused, so each call overwrites the previous total text.
        if (creditTotalValue == null) {
            creditTotalValue = new SBLabel();
        }

        // Tries to total the table's AccountCurrencyAmount column first; when this reports false,
        // the total falls back to the transaction list.
        boolean isTotalCrAmtCalculated = OwnTransferUtils.calculateTotalDrOrCrAmt(transactionTable, creditTotalValue, currency,
                "AccountCurrencyAmount");
        if (!isTotalCrAmtCalculated) {
            // The fallback needs at least one transaction, and only the first one's account
            // currency amount is checked before all amounts are summed.
            TransactionCRUDTO transactionCRUDTO = transactionsList.get(0);
            String totalAmount = null;

            // If the first transaction has no account currency amount, the label keeps whatever
            // text it already had.
            if ((transactionCRUDTO != null) && (transactionCRUDTO.getAccountCurrencyAmount() != null)) {
                totalAmount = CurrencyDetails.getInstance().getFormattedAmount(UserSingleton.getLocale(), calculateTransferAmountTotal(transactionsList),
                        currency);
                // Example: amounts 100.00 and 250.5 with currency USD give a locale-formatted
                // 350.50 followed by " (USD)".
                creditTotalValue.setText(totalAmount + " (" + currency + ")");
            }
        }

        return creditTotalValue;
    }

    /**
     * Calculate transfer amount total of credit transactions.
     */
    private String calculateTransferAmountTotal(List<TransactionCRUDTO> transactionsList) {
        // Sums getAmount over every transaction; BigDecimal.add keeps the larger scale, so 100.00
        // + 250.5 gives "350.50", and a null amount throws a NullPointerException.
        BigDecimal total = new BigDecimal(0);
        for (int i = 0; i < transactionsList.size(); i++) {
        	TransactionCRUDTO transactionCRUDTO = transactionsList.get(i);
            total = total.add(transactionCRUDTO.getAmount());
        }

        return total.toString();
    }
	
	/**
     * Evaluate Credit Account Currency Amount column is displayed/hidden.
     */
    private void evaluateCreditColumnVisibility(String transferCurrency, String creditAccountCurrency) {
        // Both sides are trimmed, so "USD " and "USD" match; a null transfer currency never
        // switches the layout. Clearing the table forces a rebuild with the credit amount layout.
        if ((transferCurrency != null) && !creditAccountCurrency.trim().equals(transferCurrency.trim())) {
            creditAmountVisible = true;
            transactionTable = null;
        }
    }
    
    /**
     * Add transactions to the instructionTable.
     */
    protected void transactionTableSetup(List<TransactionCRUDTO> transactionsList, String transferCurrency, String fxOnInstruction) {
        // The whole build is guarded: any exception is logged and setData is skipped, so no rows
        // from this list reach the table.
        try {
            ArrayList<Data> dataList = new ArrayList<Data>();
            // These values are declared outside the loop, so a row that doesn't set quotationType
            // or pnlFecOrSpot inherits them from the previous row.
            BigDecimal transferAmount = null;
            BigDecimal rate = null;
            String quotationType = null;
            List<String> duplicateAccountNoList = new ArrayList<String>();
            boolean pnlFecOrSpot = false;

            for (int i = 0; i < transactionsList.size(); i++) {
                String accountNumber = null;

                TransactionCRUDTO transactionCRUDTO = transactionsList.get(i);
                String serialNumber = null;

                String[] saAccNumDetails = null;
                // An account such as "12345/01" is shown as account "12345" with serial "01";
                // without a slash the serial stays null.
                if (transactionCRUDTO.getAccountNumber() != null && transactionCRUDTO.getAccountNumber().contains("/")) {
                    saAccNumDetails = (transactionCRUDTO.getAccountNumber()).split("/");
                    accountNumber = saAccNumDetails[0];
                    serialNumber = saAccNumDetails[1];
                } else {
                    accountNumber = transactionCRUDTO.getAccountNumber();
                }
                Data oneRow = new DataImpl();

                if (transactionCRUDTO.getTransactionId() != null) {
                    oneRow.addValue("TransactionId", transactionCRUDTO.getTransactionId().toString());
                }
                if (transactionCRUDTO.getAccountNumber() != null) {
                    oneRow.addValue("AccountNumber", accountNumber);
                }
                // Added whenever an account number exists, so accounts without a slash get a null
                // SerialNumber.
                if (transactionCRUDTO.getAccountNumber() != null) {
                    oneRow.addValue("SerialNumber", serialNumber);
                }
                if (transactionCRUDTO.getBicCode() != null) {
                    oneRow.addValue("BicCode", transactionCRUDTO.getBicCode());
                }
                if (transactionCRUDTO.getBranchSortCode() != null) {
                    oneRow.addValue("SortCode", transactionCRUDTO.getBranchSortCode());
                }
                if (transactionCRUDTO.getAccountName() != null) {
                    oneRow.addValue("AccountName", transactionCRUDTO.getAccountName());
                }
                if (transactionCRUDTO.getAccountCurrency() != null) {
                    oneRow.addValue("AccountCurrency", transactionCRUDTO.getAccountCurrency().toString());
                }
                if (transactionCRUDTO.getAmount() != null) {
                    oneRow.addValue("Amount", transactionCRUDTO.getAmount().toString());
                    transferAmount = new BigDecimal(transactionCRUDTO.getAmount().toString());
                }
                if (transactionCRUDTO.getDescription() != null) {
                    oneRow.addValue("Description", transactionCRUDTO.getDescription());
                }
                if (transactionCRUDTO.getExchangeRateInformation() != null) {
                    oneRow.addValue("ExchangeRateInformation", transactionCRUDTO.getExchangeRateInformation());
                }

                // The raw account numbers, serial included, are accumulated so the count below
                // reflects occurrences so far: accounts A, B, A give 1, 1, 2.
                duplicateAccountNoList.add(transactionCRUDTO.getAccountNumber());

                /** Calculate the occurrence of account number in the table **/
                int acctNoOccurance = Collections.frequency(duplicateAccountNoList, transactionCRUDTO.getAccountNumber());

                oneRow.addValue("AccountOccurance", Integer.toString(acctNoOccurance));

                /** Show Account Currency Amount if credit and debit account currency differ **/
                if ((transactionCRUDTO.getAccountCurrency() != null) && (transferCurrency != null)
                        && !(transactionCRUDTO.getAccountCurrency().toString().equals(transferCurrency.trim()))) {
                    /** Using real time rates to calculate amount **/
                    if (transactionCRUDTO.getRateRequestType() != null) {
                        oneRow.addValue("AccountCurrencyAmount", getRealTimeCreditFxAmount(transactionCRUDTO));
                    } else {
                        /** Calculate for PnL FEC / Spot **/
                        if (transactionCRUDTO.getFxContract() != null) {
                            pnlFecOrSpot = true;
                        } else if (transactionCRUDTO.getRateSource() != null) {
                            pnlFecOrSpot = false;
                        }

                        if (transactionCRUDTO.getQuotationMethod() != null) {
                            quotationType = transactionCRUDTO.getQuotationMethod();
                        }

                        transferAmount = transactionCRUDTO.getAmount();
                        // The stored exchange rate is parsed as a BigDecimal; a non-numeric value
                        // throws, which the catch below logs.
                        rate = new BigDecimal(new String(transactionCRUDTO.getExchangeRate()));

                        // Amount and rate are converted with the quotation method and the FEC/spot
                        // flag via calculateCreditAmount.
                        BigDecimal creditAmount = calculateCreditAmount(transferAmount, rate, quotationType, pnlFecOrSpot);

                        oneRow.addValue("AccountCurrencyAmount", creditAmount.toString());
                    }
                }

                /** Add Currency code **/
                if (transactionCRUDTO.getAccountCurrency() != null) {
                    oneRow.addValue("CurrencyCode", transactionCRUDTO.getAccountCurrency());
                }

                if (transactionCRUDTO.getStatusCode() != null) {
                    // The status code is turned into display text from the "cvatransactionstatus"
                    // status set.
                    oneRow.addValue("StatusDesc", RetrieveStatusUtility.retrieveTransactionStatus("cvatransactionstatus",transactionCRUDTO.getStatusCode()));
				}

                // Rows without BOP details show "None"; any row with details shows "View" and
                // reveals the column for the whole table.
                String bopSynthesis = "None";
                // The instruction-service DTO is mapped to the common TransactionCRUDTO type that
                // the BOP util accepts.
                List<MonetaryAmountTO> monetaryAmountToList = bopThirdPartyUtilInstance.getMonetaryDetailsToList(
                        DozerMapper.map(transactionCRUDTO,
                                za.co.sb.payments.common.to.instruction.TransactionCRUDTO.class));

                if ((monetaryAmountToList != null) && (monetaryAmountToList.size() > 0)) {
                	showBOPColoumn = true;
                	bopSynthesis = VIEW;
                    getTransactionTable().getSBAbstractTable3().showColumn("BopSynthesis");
				}
				
				oneRow.addValue("BopSynthesis", bopSynthesis);
                
				if (transactionCRUDTO.getComplianceInfo() == null && !isComplianceAvailable) {
                    // The column is hidden only while no row so far has had compliance info.
                    getTransactionTable().getSBAbstractTable3().hideColumn("ComplianceInformation");
				}
				else {
                	oneRow.addValue("ComplianceInformation", transactionCRUDTO.getComplianceInfo());
                    getTransactionTable().getSBAbstractTable3().showColumn("ComplianceInformation");
                	isComplianceAvailable = true;
                }
				
                // When document server is required add View document in the transaction table
                if((transactionCRUDTO.getDsRequired() != null ) && (STRING_Y.equals(transactionCRUDTO.getDsRequired()))) {
					//view text should show in the document column
             	    oneRow.addValue("Document", VIEW );
                    
                }	
				// Add the instructionKey to the table
                oneRow.addValue(INSTRUCTION_KEY, (transactionCRUDTO.getInstructionKey() != null) ?
                        (transactionCRUDTO.getInstructionKey().toString()) : ("")); 
                
            	// Show view link only when the transaction succeeded and a payment advice is present
                if ((TRANSACTION_SUCCESSFUL.equals(transactionCRUDTO.getStatusCode())) && transactionCRUDTO.isPaymentAdvicePresent() ) {
                	// The field is used directly; it is non-null here because the compliance
                	// branch above always calls getTransactionTable.
                	transactionTable.getSBAbstractTable3().showColumn(PAYMENT_ADVICE);
                	oneRow.addValue(PAYMENT_ADVICE, VIEW);
                	oneRow.addValue(IS_PAYMENT_ADVICE, STRING_Y);
                	
                }	

				// Rate type labels are shown only when fxOnInstruction is non-null and not "Yes";
				// unrecognised rate types leave the cell and column unchanged.
				if (!"Yes".equalsIgnoreCase(fxOnInstruction) && (fxOnInstruction != null)) {
					if (transactionCRUDTO.getRateRequestType() != null && "Exchange rate Information".equalsIgnoreCase(transactionCRUDTO.getRateRequestType())) {
						transactionTable.getSBAbstractTable3().showColumn("CurrencyDetails");
						oneRow.addValue("CurrencyDetails", Internationalizer.getInstance().retrieveValue("PAY_INIexchangeRateInfo"));
					} else if (transactionCRUDTO.getRateRequestType() != null && "Request for quote".equalsIgnoreCase(transactionCRUDTO.getRateRequestType())) {
						transactionTable.getSBAbstractTable3().showColumn("CurrencyDetails");
						oneRow.addValue("CurrencyDetails", Internationalizer.getInstance().retrieveValue("PAY_INIrequestForQuote"));
					} else if (transactionCRUDTO.getRateRequestType() != null && "Pre booked deal".equalsIgnoreCase(transactionCRUDTO.getRateRequestType())) {
						transactionTable.getSBAbstractTable3().showColumn("CurrencyDetails");
						oneRow.addValue("CurrencyDetails", Internationalizer.getInstance().retrieveValue("PAY_INIpreBookedDeal"));
					}
				}
				
				dataList.add(oneRow);
            }

            // All rows are set together once the loop finishes.
            getTransactionTable().getSBAbstractTable3().setData(dataList);

        } catch (Exception e) {
            // The failure is only logged; callers get no signal and the table keeps its previous
            // data.
            log.logp(Level.SEVERE, className, "Populate credit transactions -Cannot populate: ", CommonLogUtil.stack2string(e));
        }
    }

	/**
     * Calculate the credit account currency amount.
     */
	public BigDecimal calculateCreditAmount(BigDecimal transferAmountTotal, BigDecimal rate, String quotationType, boolean fecOrSpot) {
        // Delegates entirely to Calculator.calculateDebitAmount with the same arguments.
        return Calculator.calculateDebitAmount(transferAmountTotal, rate, quotationType, fecOrSpot);
    }
	
    /**
     * Callers must pass a transaction with a non-null rate request type. For "Exchange rate
     * Information", a status other than TS returns the localised hide text, while TS returns the
     * stored account currency amount. "Pre booked deal" behaves the same when exchange rate
     * information is present, and otherwise uses the transaction's exchange rate list. Any other
     * type also uses that list. All matches ignore case.
     */
    public String getRealTimeCreditFxAmount(TransactionCRUDTO transactionCRUDTO) {
        if (transactionCRUDTO.getRateRequestType().equalsIgnoreCase("Exchange rate Information")) {
            if (!TRANSACTION_SUCCESSFUL.equalsIgnoreCase(transactionCRUDTO.getStatusCode())) {
                return Internationalizer.getInstance().retrieveValue("PAY_INIhideDebitAmount");
            } else {
                return transactionCRUDTO.getAccountCurrencyAmount().toString();
            }
        } else if (transactionCRUDTO.getRateRequestType().equalsIgnoreCase("Pre booked deal")) {
            // Use the stored amount when exchange rate information is present, otherwise the real time FX amount
            if (transactionCRUDTO.getExchangeRateInformation() != null) {
                if (!TRANSACTION_SUCCESSFUL.equalsIgnoreCase(transactionCRUDTO.getStatusCode())) {
                    return Internationalizer.getInstance().retrieveValue("PAY_INIhideDebitAmount");
                } else {
                    return transactionCRUDTO.getAccountCurrencyAmount().toString();
                }
            } else {
            	return PreBookDealRealTimeAssister.calculateRealTimeCreditFxAmount(transactionCRUDTO.getTransactionExchangeRateList());
            }
        } else {
            // Real time FX amount for other rate request types
        	return PreBookDealRealTimeAssister.calculateRealTimeCreditFxAmount(transactionCRUDTO.getTransactionExchangeRateList());
        }
    }
    
  /**
   * Checked and then reset by each populateTransactions call.
   */
  public boolean isEnableInterimAudit() {
        return enableInterimAudit;
    }

    public void setEnableInterimAudit(boolean enableInterimAudit) {
        this.enableInterimAudit = enableInterimAudit;
    }

    public boolean isEnableFinalAudit() {
        return enableFinalAudit;
    }

    /**
     * When set before populating, the print and export audit buttons are left out.
     */
    public void setEnableFinalAudit(boolean enableFinalAudit) {
        this.enableFinalAudit = enableFinalAudit;
    } 
    
    /**
     * Returns the same button panel whose buttons this panel adds, so callers act on the displayed
     * buttons.
     */
    public ManageOwnTransferButtonPanel getOwnTransferButtonPanel(){
    	return this.ownTransferButtonPanel;
    }
    
    /**
     * Buttons are appended in call order to the right-aligned flow panel.
     */
    protected void addButton(SBI18NButton button) {
        SBPanel panel = getButtonsPanel();
        panel.add(button);
    }

    protected SBPanel getButtonsPanel() {
        if (buttonsPanel == null) {
            buttonsPanel = new SBPanel(new FlowLayout(FlowLayout.RIGHT, BUTTON_PADDING, 0));
            // Placed in row 3 from column 5 to the end, anchored east, with the negative right
            // inset offsetting the trailing gap.
            add(buttonsPanel, new GridBagConstraints(5, 3, GridBagConstraints.REMAINDER, GridBagConstraints.REMAINDER, 0.0, 0.0, 
                    GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(5, 0, 5, -BUTTON_PADDING), 0, 0));
        }

        return buttonsPanel;
    }   
    

}
