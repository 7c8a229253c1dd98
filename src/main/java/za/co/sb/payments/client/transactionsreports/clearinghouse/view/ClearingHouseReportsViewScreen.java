/*
 * Shows one VET transaction read-only, fills a report object from it for printing, and hands that
 * object back to the navigation flow. fetchInitializationData builds a query from the instruction
 * key and transaction id, gets the transaction through the flow controller, and picks a report
 * logo BIC from the logged-in customer. setInitializationDataOnScreen then copies that stored
 * transaction, not its argument, into lazily created labels. The layout methods and the
 * setInitializationDataOnScreen call can run in either order, because both reach the labels
 * through the same getters. On "Print", notifyAction builds the report object from the same stored
 * transaction, and fetchNotifyReturnData, fetchReportTO and setupForFetchReportTO return it
 * afterwards.
 */
package za.co.sb.payments.client.transactionsreports.clearinghouse.view;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.math.BigInteger;
import java.text.DateFormat;
import java.text.SimpleDateFormat;

import za.co.sb.cashmanutils.to.TypeCastTransferObject;
import za.co.sb.core.client.authentication.UserSingleton;
import za.co.sb.core.client.components.border.SBI18NTitledBorder;
import za.co.sb.core.client.components.button.SBNavButton;
import za.co.sb.core.client.components.containers.FluentGridBagHelper;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.field.FillBehavior;
import za.co.sb.core.client.components.label.SBLabel;
import za.co.sb.core.client.components.navigation.FlowFactory;
import za.co.sb.core.client.components.navigation.ScreenComponent;
import za.co.sb.core.to.AbstractCRUDTO;
import za.co.sb.core.to.TransferObject;
import za.co.sb.payments.to.counterparties.CounterPartyListTO;
import za.co.sb.payments.to.counterparties.CounterPartyQueryTO;
import za.co.sb.payments.to.transactionsreports.ReturnedRedirectedReportsTO;
import za.co.sb.payments.to.transactionsreports.TransactionsQueryTO;
import za.co.sb.payments.to.transactionsreports.VETTransactionTO;
import za.co.sb.payments.to.transactionsreports.VETTransactionsListTO;

/**
 * Read-only screen that displays the details of a single clearing house
 * (VET) transaction and allows it to be printed.
 */
public class ClearingHouseReportsViewScreen extends SBPanel implements
        ScreenComponent {

    private SBNavButton btnPrint = null;
    private SBNavButton btnBack = null;

    private SBPanel retTransactionPanel;
    private SBPanel transDetailMainPanel;
    private SBPanel buttonPanel;
    private SBPanel transactionDtlsPanel = null;
    private SBPanel nominateAccDtlPanel = null;

    private SBLabel lblSeqNum = null;
    private SBLabel lblTraceNumberValue = null;
    private SBLabel lblReturnDateValue = null;
    private SBLabel lblServiceLevelValue = null;
    private SBLabel lblTranAmountValue = null;
    private SBLabel lblTranTypeValue = null;

    private SBLabel lblAccNumberValue = null;
    private SBLabel lblAccNameValue = null;
    private SBLabel lblSortCodeValue = null;
    private SBLabel lblStmtRefValue = null;
    private SBLabel lblDbtOrCrdtValue = null;
    private SBLabel lblEFTCodeValue = null;
    private SBLabel lblAccTypeValue = null;
    private SBLabel lblErrorDescValue = null;

    private SBLabel lblNominatedAccNoValue = null;
    private SBLabel lblNominatedSortCodeValue = null;
    private SBLabel lblCurrency = null;

    /**
     * Each border takes a resource key rather than literal text, so each section title comes from
     * that key's lookup.
     */
    private SBI18NTitledBorder borderDetails = new SBI18NTitledBorder(
            "PAY_INIreturnedTransaction");
    private SBI18NTitledBorder borderTransaction = new SBI18NTitledBorder(
            "PAY_INItransactionDetails");
    private SBI18NTitledBorder borderNominatedAcc = new SBI18NTitledBorder(
            "PAY_INInominatedAccountDetail");
    
    /**
     * Stays null until the Print action builds it, so fetchNotifyReturnData and fetchReportTO
     * return null before then.
     */
    private ReturnedRedirectedReportsTO  returnedRedirectedReportsTO = null;
    /**
     * Created only in fetchInitializationData and reused by notifyAction for the print request, so
     * Print needs the fetch to have run first.
     */
    private TransactionsQueryTO transactionsQueryTO = null;
    /**
     * Starts as an empty object but is replaced by the fetch result, and notifyAction later edits
     * this same instance in place.
     */
    private VETTransactionTO vetTransactionTO = new VETTransactionTO();
    /**
     * The caller must set instructionKey and transactionId before fetchInitializationData runs,
     * because both are copied into the query when it runs.
     */
    private BigInteger instructionKey;
    private BigInteger transactionId;
    private String customerId;
    private String customerName;
    /**
     * Set by the caller, not taken from the fetched transaction; it fills the account number label
     * and overrides the account number on the printed entry.
     */
    private String beneficiaryAccNumber;
    /**
     * Goes into every query this screen builds, so the flow controller receives report type "VET".
     */
    private static final String REPORT_TYPE = "VET";

	/**
	 * Null until fetchInitializationData runs with a customer key, and it stays null when no
	 * customer key exists.
	 */
	private String reportBIC = null;
    @Override
    public Object fetchInitializationData() {
        // A new query object is built on each fetch, so a later Print uses the keys as they were
        // at the most recent fetch.
        transactionsQueryTO = new TransactionsQueryTO();
        transactionsQueryTO.setTransactionId(this.getTransactionId());
        transactionsQueryTO.setInstructionKey(this.getInstructionKey());
        transactionsQueryTO.setReportType(REPORT_TYPE);
                // The result of the "VetTransactionDetails" request is cast to VETTransactionTO
                // and kept in the field, and both display and print read it from there.
                vetTransactionTO = (VETTransactionTO) TypeCastTransferObject
                .typeCast(FlowFactory.getInstance()
                        .getFlowController()
                        .getTO("VetTransactionDetails", transactionsQueryTO));

        // Looks up the logo BIC for the logged-in customer; the lookup is skipped entirely when
        // UserSingleton has no customer key.
        CounterPartyQueryTO queryBic = new CounterPartyQueryTO();
		Long customerKey = UserSingleton.getCustomerKey();
		if (customerKey != null) {

			queryBic.setCustomerKey(customerKey);
			CounterPartyListTO resultBic = (CounterPartyListTO) FlowFactory
					.getInstance().getFlowController()
					.getTO("fetchBeneficiaryListReportLogo", queryBic);

			// Fall back to the default logo when the customer has no BIC
			if(resultBic.getBic() !=null && !resultBic.getBic().isEmpty() ){
				reportBIC = resultBic.getBic();
			}else{
				reportBIC = "SBLOGO";
			}
		}
        
        // Returns the fetched transaction, although setInitializationDataOnScreen reads the field
        // and not this returned value.
        return vetTransactionTO;
    }

    public void setInitializationDataOnScreen(Object dataFromFetch) {

        // Formats the business date as two-digit day, two-digit month and four-digit year,
        // separated by slashes.
        DateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
		// Skips all label updates when the fetch produced null, so the labels keep their earlier
		// text.
		if (vetTransactionTO != null) {
			// The match ignores case, so "synch" or "SYNCH" also shows as "Synchronous credit";
			// any other value, including null, goes through doNullCheck.
			if("Synch".equalsIgnoreCase(vetTransactionTO.getServiceLevel())){
				getValueServiceLvlLabel().setText("Synchronous credit");
			}else{
				getValueServiceLvlLabel().setText(doNullCheck(vetTransactionTO.getServiceLevel()));
			}
			// Only the exact text "Synch Credit", in any case, becomes "Synchronous credit";
			// "Synch" on its own is shown unchanged here.
			if("Synch Credit".equalsIgnoreCase(vetTransactionTO.getTransactionType())){
				getValueTranTypeLabel().setText("Synchronous credit");
			}else{
				getValueTranTypeLabel().setText(doNullCheck(vetTransactionTO.getTransactionType()));
			}
            getValueTraceNumberLabel().setText(doNullCheck(vetTransactionTO
                    .getTraceNumber()));
            // The account number comes from the caller-set field, not from the fetched
            // transaction, so it shows "N/A" if the caller never set it.
            getValueAccNumberLabel().setText(
                    doNullCheck(this.getBeneficiaryAccNumber()));
            // Calling trim is safe because doNullCheck never returns null; "  Smith  " becomes
            // "Smith", and a null name becomes "N/A".
            getValueAccNameLabel().setText(
                    doNullCheck(vetTransactionTO.getBeneficiaryAccountName()).trim());
            getValueSortCodeLabel().setText(
                    doNullCheck(vetTransactionTO.getSortCode()));

            getValueTranAmountLabel().setText(
                    doNullCheck(vetTransactionTO.getTransactionAmount()));
            getValueCurrencyLabel().setText(
                    doNullCheck(vetTransactionTO.getTransferCurrency()));   
            getValueStmtRefLabel().setText(
                    doNullCheck(vetTransactionTO.getStatementReference()).trim());
            getValueDebitOrCreditLabel().setText(
                    doNullCheck(vetTransactionTO.getDebitCredit()));
            // Account type and error description are passed to setText directly, without the "N/A"
            // substitution the other labels get.
            getValueAccTypeLabel().setText(
                    vetTransactionTO.getBeneficiaryaAccountType());
            getValueErrorDescLabel().setText(
                    vetTransactionTO.getReasonCodeDescription());
            // A null business date becomes null before doNullCheck, which then shows "N/A";
            // otherwise the date is shown in the format above.
            getValueReturnDateLabel().setText(
                    doNullCheck(vetTransactionTO.getBusinessDate() == null ? null
                            : dateFormat.format(vetTransactionTO.getBusinessDate())));
            getValueSeqNumLabel().setText(
                    doNullCheck(vetTransactionTO.getBatchNumber()));
            
            getValueNomiAccNoLabel().setText(
                    doNullCheck(vetTransactionTO.getAccountNumber()));
            getValueNomiAccSortCodeLabel().setText(
                    doNullCheck(vetTransactionTO.getBeneficiaryBranchCode()));

		}
    }

    public void initializeAndLayoutComponents() {
        // A one-by-one grid makes the single main panel take the whole area of this screen.
        setLayout(new GridLayout(1,1));
        // This sets an initial size of 918 by 286 pixels; the enclosing container may still resize
        // it.
        setSize(new Dimension(918, 286));
        add(setupMainPanel());

    }

    @Override
    public void initializeScreen() {

    }

    public SBPanel setupMainPanel() {
        // The panel is built once and reused, so calling this again returns the same panel and
        // never adds the sections twice.
        if (transDetailMainPanel == null) {

        	transDetailMainPanel = new SBPanel();
        	transDetailMainPanel.setLayout(new GridBagLayout());

            FluentGridBagHelper helper = new FluentGridBagHelper(
            		transDetailMainPanel);
            // The four vertical weights are .15, .30, .15 and .10, which sum to .70, so the
            // transaction section gets .30/.70 (about 43%) of any extra height.
            helper.x(0).y(0).fillBoth().weightX(1).weightY(.15f).anchorNW().insets(10, 10, 10, 5)
    				.add( setupDetailsPanel());
            
            helper.x(0).y(1).fillBoth().weightX(1).weightY(.30f).anchorNW().insets(10, 10, 10, 5)
            		.add( setupTransactionPanel());
            
            helper.x(0).y(2).fillBoth().weightX(1).weightY(.15f).anchorNW().insets(10, 10, 10, 5)
    				.add( setupNominateAccPanel());
            
            // The button row only fills horizontally, so its buttons keep their own height while
            // still spreading across the width.
            helper.x(0).y(3).fillHoriz().weightX(1).weightY(.10f).anchorNW().insets(5, 10, 10, 5)
    				.add( getButtonPanel());

        }
        return transDetailMainPanel;
    }

    public SBPanel setupDetailsPanel() {

            // Built once like the main panel; the three value labels are the same instances that
            // setInitializationDataOnScreen writes to.
            if (retTransactionPanel == null) {
            	retTransactionPanel = new SBPanel();
            	retTransactionPanel.setLayout(new GridBagLayout());
            	retTransactionPanel.setBorder(borderDetails);
                FluentGridBagHelper helper2 = new FluentGridBagHelper(retTransactionPanel);

        		// Each addSimpleField call pairs the value label with a caption looked up from the
        		// given resource key, such as "PAY_INItraceNumber".
        		helper2.x(0).y(0).weightX(.2f).weightY(1).gridHeight(1)
        				.gridWidth(1).anchorNW().fillHoriz().insets(5, 5, 10, 88)
        				.addSimpleField("lblTraceNumberValue", getValueTraceNumberLabel(),
        						false, FillBehavior.HORIZONTAL, "PAY_INItraceNumber");
        		
        		helper2.x(1).y(0).weightX(.2f).weightY(1).gridHeight(1)
        				.gridWidth(1).anchorNW().fillHoriz().insets(5, 5, 10, 80)
        				.addSimpleField("lblReturnDateValue", getValueReturnDateLabel(),
        						false, FillBehavior.HORIZONTAL, "PAY_INIreturnDate");
        		
        		helper2.x(2).y(0).weightX(.2f).weightY(1).gridHeight(1)
        				.gridWidth(1).anchorNW().fillHoriz().insets(5, 5, 10, 50)
        				.addSimpleField("lblServiceLevelValue", getValueServiceLvlLabel(),
        						false, FillBehavior.HORIZONTAL, "PAY_INIserviceLevel");
        		
        		// An empty label in the fourth column takes the last .2 of horizontal weight and
        		// pads the row, so the three fields stay at the left.
        		helper2.x(3).y(0).weightX(.2f).weightY(1).fillHoriz()
        				.gridHeight(1).gridWidth(1).anchorNW().insets(5, 5, 10, 0)
        				.add(new SBLabel());

        }
        return retTransactionPanel;
    }

    public SBPanel setupTransactionPanel() {

            if (transactionDtlsPanel == null) {
            	transactionDtlsPanel = new SBPanel();
            	transactionDtlsPanel.setLayout(new GridBagLayout());
            	transactionDtlsPanel.setBorder(borderTransaction);
                FluentGridBagHelper helper2 = new FluentGridBagHelper(transactionDtlsPanel);
          
        		// The fields use no fill and a vertical weight of zero, so each label keeps its
        		// fixed size and rows do not stretch vertically.
        		helper2.x(0).y(0).weightX(.2f).weightY(.0f)
        				.anchorNW().fillNone().insets(5, 5, 5, 5)
        				.addSimpleField("lblAccNumberValue", getValueAccNumberLabel(),
        						false, FillBehavior.NONE, "PAY_INIaccountNum");
        		
        		helper2.x(1).y(0).weightX(.2f).weightY(.0f)
        				.anchorNW().fillNone().insets(5, 5, 5, 5)
        				.addSimpleField("lblAccNameValue", getValueAccNameLabel(),
        						false, FillBehavior.NONE, "PAY_INIaccountName");
        
        		helper2.x(2).y(0).weightX(.2f).weightY(.0f)
        				.anchorNW().fillNone().insets(5, 5, 5, 5)
        				.addSimpleField("lblSortCodeValue", getValueSortCodeLabel(),
        						false, FillBehavior.NONE, "PAY_INIsortCode");        		

        		// An empty filler at column 3 with weight .4 takes the spare width on row 0; each
        		// of the other rows ends with a similar filler.
        		helper2.x(3).y(0).weightX(.4f).weightY(.0f)
				.fillHoriz().gridHeight(1).gridWidth(1).anchorNW().insets(5, 5, 5, 5)
				.add(new SBLabel());

        		helper2.x(0).y(1).weightX(.2f).weightY(.0f)
        				.anchorNW().fillNone().insets(5, 5, 5, 5)
        				.addSimpleField("lblTranAmountValue", getValueTranAmountLabel(),
        						false, FillBehavior.NONE, "PAY_INItransactionAmount");
        		
        		helper2.x(1).y(1).weightX(.2f).weightY(.0f)
				.anchorNW().fillNone().insets(5, 5, 5, 5)
				.addSimpleField("lblCurrency", getValueCurrencyLabel(),
						false, FillBehavior.NONE, "PAY_INIcurrency");

        		helper2.x(2).y(1).weightX(.2f).weightY(.0f)
				.anchorNW().fillNone().insets(5, 5, 5, 5)
				.addSimpleField("lblTranTypeValue", getValueTranTypeLabel(),
						false, FillBehavior.NONE, "PAY_INItransactionType");

        		// This filler starts at column 3 and spans two columns, so it reaches column 4.
        		helper2.x(3).y(1).weightX(.6f).weightY(.0f)
        		.fillHoriz().gridHeight(1).gridWidth(2).anchorNW().insets(5, 5, 5, 5)
        		.add(new SBLabel());
        		
        		helper2.x(0).y(2).weightX(.2f).weightY(.0f)
				.anchorNW().fillNone().insets(5, 5, 5, 5)
				.addSimpleField("lblStmtRefValue", getValueStmtRefLabel(),
						false, FillBehavior.NONE, "PAY_INIstatementReference");
        		
        		helper2.x(1).y(2).weightX(.2f).weightY(.0f)
				.anchorNW().fillNone().insets(5, 5, 5, 5)
				.addSimpleField("lblDbtOrCrdtValue", getValueDebitOrCreditLabel(),
						false, FillBehavior.NONE, "PAY_INIdebitOrCredit");    

        		helper2.x(2).y(2).weightX(.2f).weightY(.0f)
				.anchorNW().fillNone().insets(5, 5, 5, 5)
				.addSimpleField("lblAccTypeValue", getValueAccTypeLabel(),
						false, FillBehavior.NONE, "PAY_INIaccType");   

        		helper2.x(3).y(2).weightX(.4f).weightY(.0f)
				.fillHoriz().gridHeight(1).gridWidth(1).anchorNW().insets(5, 5, 5, 5)
				.add(new SBLabel());
        		
        		helper2.x(0).y(3).weightX(.2f).weightY(.0f)
				.anchorNW().fillNone().insets(5, 5, 5, 5)
				.addSimpleField("lblErrorDescValue", getValueErrorDescLabel(),
						false, FillBehavior.NONE, "PAY_INIerrorDescription"); 

        		// The filler starts at column 1 and spans three columns, covering columns 1 to 3
        		// beside the wider error description label.
        		helper2.x(1).y(3).weightX(.8f).weightY(.0f)
				.fillHoriz().gridHeight(1).gridWidth(3).anchorNW().insets(5, 5, 5, 5)
				.add(new SBLabel());

        }
        return transactionDtlsPanel;
    }
    
    private SBPanel setupNominateAccPanel() {

        if (nominateAccDtlPanel == null) {
        	nominateAccDtlPanel = new SBPanel();
        	nominateAccDtlPanel.setLayout(new GridBagLayout());
        	nominateAccDtlPanel.setBorder(borderNominatedAcc);
            FluentGridBagHelper helper2 = new FluentGridBagHelper(nominateAccDtlPanel);
          
    		// Fill is horizontal at the grid level but FillBehavior.NONE for the field, so only
    		// the cell stretches and the label keeps its fixed width.
    		helper2.x(0).y(0).weightX(.2f).weightY(1)
    				.anchorNW().fillHoriz().insets(5, 5, 5, 5)
    				.addSimpleField("lblNominatedAccNoValue", getValueNomiAccNoLabel(),
    						false, FillBehavior.NONE, "PAY_INInominateAccNo");
    		
    		helper2.x(1).y(0).weightX(.2f).weightY(1)
    				.anchorNW().fillHoriz().insets(5, 5, 5, 5)
    				.addSimpleField("lblNominatedSortCodeValue", getValueNomiAccSortCodeLabel(),
    						false, FillBehavior.NONE, "PAY_INInominatedSortCode");    		

    		// A spanning empty label with weight .8 takes most of the spare width; its right and
    		// bottom insets are 10 rather than 5.
    		helper2.x(2).y(0).weightX(.8f).weightY(1)
			.fillHoriz().gridHeight(1).gridWidth(2).anchorNW().insets(5, 5, 10, 10)
			.add(new SBLabel());

        }
        return nominateAccDtlPanel;
    }

    private SBPanel getButtonPanel() {
        if (buttonPanel == null) {

            buttonPanel = new SBPanel();
            buttonPanel.setLayout(new GridBagLayout());

            GridBagConstraints gbc = new GridBagConstraints();
            // One constraints object is reused for both buttons, so any setting not changed before
            // the second add carries over to it.
            gbc.insets = new Insets(5, 2, 2, 15);

            gbc.gridx = 0;
            gbc.gridy = 0;

            gbc.anchor = GridBagConstraints.WEST;
            gbc.fill = GridBagConstraints.NONE;
            gbc.weightx = 0.3;
            buttonPanel.add(getPrintButton(), gbc);

            // The back button also keeps weightx 0.3 from the print button, so the spare width is
            // split evenly between the two columns.
            gbc.gridx = 1;

            gbc.anchor = GridBagConstraints.EAST;
            // Print is anchored west and Back east with no right inset, which pushes Back against
            // the right edge of its cell.
            gbc.insets = new Insets(5, 2, 2, 0);

            buttonPanel.add(getBackButton(), gbc);

        }
        return buttonPanel;
    }

    public void notifyAction(String actionKey) {

        // Only the exact key "Print" is handled; any other key, including "back", leaves the
        // report object unchanged.
        if ("Print".equals(actionKey) ){
        	
        	// A new report object replaces any earlier one on each Print, so fetchNotifyReturnData
        	// always returns the most recent build.
        	returnedRedirectedReportsTO = new ReturnedRedirectedReportsTO();
        	
			if (vetTransactionTO != null) {
				VETTransactionsListTO vetTransactionsListTO = new VETTransactionsListTO();
				// These two checks change the stored transaction itself, so later screen refreshes
				// go through the else branches yet still show "Synchronous credit".
				if("Synch Credit".equalsIgnoreCase(vetTransactionTO.getTransactionType())){
					vetTransactionTO.setTransactionType("Synchronous credit");
				}
				if("Synch".equalsIgnoreCase(vetTransactionTO.getServiceLevel())){
					vetTransactionTO.setServiceLevel("Synchronous credit");
				}
				// The list holds exactly this one transaction, and its entries are copied into the
				// report object.
				vetTransactionsListTO.addVETTransactionTO(vetTransactionTO);
				returnedRedirectedReportsTO.setVetTransactionTOList(vetTransactionsListTO
							.getVetTransactionTOList());
				returnedRedirectedReportsTO.setCustomerId(this.getCustomerId());
				returnedRedirectedReportsTO.setCustomerName(this
							.getCustomerName());
				
				// The BIC carries over from the fetch and is either the customer's BIC, "SBLOGO",
				// or null when there was no customer key.
				returnedRedirectedReportsTO.setReportLogoBic(reportBIC);
				
				// Entry 0 is the transaction added above; its beneficiary account number is
				// replaced with the caller-set value shown on screen.
				returnedRedirectedReportsTO.getVetTransactionTOList().get(0)
						.setBeneficiaryAccountNumber(
								this.getBeneficiaryAccNumber());
				// The request under "CVAAuditPrintVetTransaction" sends the query object saved
				// during the fetch, not the report object built here.
				FlowFactory.getInstance()
						.getFlowController()
						.getTO("CVAAuditPrintVetTransaction", transactionsQueryTO);
			}
        } 
    }

    /**
     * Every action passes validation, since this read-only screen has no input to check.
     */
    public boolean validateScreen(String action) {
        return true;
    }

    public void notifyReturn(String notifyReturn) {

    }

    public void setCRUDTO(TransferObject transferObject) {
    }

    @Override
    public void setNotifyReturnDataOnScreen(String originalActionKey, Object dataFromFetch) {
        super.setNotifyReturnDataOnScreen(originalActionKey, dataFromFetch);
    }

    private SBNavButton getBackButton() {
        if (btnBack == null) {
            btnBack = new SBNavButton("back", "INIbackToList", 85, 22);

        }
        return btnBack;
    }

    private SBNavButton getPrintButton() {
        if (btnPrint == null) {
            btnPrint = new SBNavButton("Print", "INIprint", 85, 22);

        }
        return btnPrint;
    }


    /**
     * Each label getter creates its label on first use with fixed size, minimum, maximum and
     * preferred dimensions, so layout cannot shrink or grow it; this one is 80 by 22 pixels.
     */
    public SBLabel getValueSeqNumLabel() {
        if (lblSeqNum == null) {
            lblSeqNum = new SBLabel();

            Dimension dimensions = new Dimension(80, 22);
            lblSeqNum.setSize(dimensions);
            lblSeqNum.setMinimumSize(dimensions);
            lblSeqNum.setMaximumSize(dimensions);
            lblSeqNum.setPreferredSize(dimensions);

        }
        return lblSeqNum;
    }

    public SBLabel getValueTraceNumberLabel() {
        if (lblTraceNumberValue == null) {
            lblTraceNumberValue = new SBLabel();

            Dimension dimensions = new Dimension(80, 22);
            lblTraceNumberValue.setSize(dimensions);
            lblTraceNumberValue.setMinimumSize(dimensions);
            lblTraceNumberValue.setMaximumSize(dimensions);
            lblTraceNumberValue.setPreferredSize(dimensions);

        }
        return lblTraceNumberValue;
    }

    public SBLabel getValueReturnDateLabel() {
        if (lblReturnDateValue == null) {
            lblReturnDateValue = new SBLabel();

            Dimension dimensions = new Dimension(80, 22);
            lblReturnDateValue.setSize(dimensions);
            lblReturnDateValue.setMinimumSize(dimensions);
            lblReturnDateValue.setMaximumSize(dimensions);
            lblReturnDateValue.setPreferredSize(dimensions);

        }
        return lblReturnDateValue;
    }

    public SBLabel getValueServiceLvlLabel() {
        if (lblServiceLevelValue == null) {
            lblServiceLevelValue = new SBLabel();

            Dimension dimensions = new Dimension(80, 22);
            lblServiceLevelValue.setSize(dimensions);
            lblServiceLevelValue.setMinimumSize(dimensions);
            lblServiceLevelValue.setMaximumSize(dimensions);
            lblServiceLevelValue.setPreferredSize(dimensions);

        }
        return lblServiceLevelValue;
    }

    public SBLabel getValueTranAmountLabel() {
        if (lblTranAmountValue == null) {
            lblTranAmountValue = new SBLabel();

            // Amount and the labels after it are 100 pixels wide; error description and account
            // type use 200 pixels for their longer text.
            Dimension dimensions = new Dimension(100, 22);
            lblTranAmountValue.setSize(dimensions);
            lblTranAmountValue.setMinimumSize(dimensions);
            lblTranAmountValue.setMaximumSize(dimensions);
            lblTranAmountValue.setPreferredSize(dimensions);

        }
        return lblTranAmountValue;
    }

    public SBLabel getValueTranTypeLabel() {
        if (lblTranTypeValue == null) {
            lblTranTypeValue = new SBLabel();

            Dimension dimensions = new Dimension(100, 22);
            lblTranTypeValue.setSize(dimensions);
            lblTranTypeValue.setMinimumSize(dimensions);
            lblTranTypeValue.setMaximumSize(dimensions);
            lblTranTypeValue.setPreferredSize(dimensions);

        }
        return lblTranTypeValue;
    }

    public SBLabel getValueAccNumberLabel() {
        if (lblAccNumberValue == null) {
            lblAccNumberValue = new SBLabel();

            Dimension dimensions = new Dimension(100, 22);
            lblAccNumberValue.setSize(dimensions);
            lblAccNumberValue.setMinimumSize(dimensions);
            lblAccNumberValue.setMaximumSize(dimensions);
            lblAccNumberValue.setPreferredSize(dimensions);

        }
        return lblAccNumberValue;
    }

    public SBLabel getValueAccNameLabel() {
        if (lblAccNameValue == null) {
            lblAccNameValue = new SBLabel();

            Dimension dimensions = new Dimension(100, 22);
            lblAccNameValue.setSize(dimensions);
            lblAccNameValue.setMinimumSize(dimensions);
            lblAccNameValue.setMaximumSize(dimensions);
            lblAccNameValue.setPreferredSize(dimensions);

        }
        return lblAccNameValue;
    }

    public SBLabel getValueSortCodeLabel() {
        if (lblSortCodeValue == null) {
            lblSortCodeValue = new SBLabel();

            Dimension dimensions = new Dimension(100, 22);
            lblSortCodeValue.setSize(dimensions);
            lblSortCodeValue.setMinimumSize(dimensions);
            lblSortCodeValue.setMaximumSize(dimensions);
            lblSortCodeValue.setPreferredSize(dimensions);

        }
        return lblSortCodeValue;
    }

    public SBLabel getValueCurrencyLabel() {
        if (lblCurrency == null) {
            lblCurrency = new SBLabel();

            Dimension dimension = new Dimension(100, 22);
            lblCurrency.setSize(dimension);
            lblCurrency.setMinimumSize(dimension);
            lblCurrency.setMaximumSize(dimension);
            lblCurrency.setPreferredSize(dimension);

        }
        return lblCurrency;
    }
    
    public SBLabel getValueStmtRefLabel() {
        if (lblStmtRefValue == null) {
            lblStmtRefValue = new SBLabel();

            Dimension dimensions = new Dimension(100, 22);
            lblStmtRefValue.setSize(dimensions);
            lblStmtRefValue.setMinimumSize(dimensions);
            lblStmtRefValue.setMaximumSize(dimensions);
            lblStmtRefValue.setPreferredSize(dimensions);

        }
        return lblStmtRefValue;
    }

    public SBLabel getValueDebitOrCreditLabel() {
        if (lblDbtOrCrdtValue == null) {
            lblDbtOrCrdtValue = new SBLabel();

            Dimension dimensions = new Dimension(100, 22);
            lblDbtOrCrdtValue.setSize(dimensions);
            lblDbtOrCrdtValue.setMinimumSize(dimensions);
            lblDbtOrCrdtValue.setMaximumSize(dimensions);
            lblDbtOrCrdtValue.setPreferredSize(dimensions);

        }
        return lblDbtOrCrdtValue;
    }
    
    public SBLabel getValueEFTCodeLabel() {
        if (lblEFTCodeValue == null) {
            lblEFTCodeValue = new SBLabel();

            Dimension dimensions = new Dimension(100, 22);
            lblEFTCodeValue.setSize(dimensions);
            lblEFTCodeValue.setMinimumSize(dimensions);
            lblEFTCodeValue.setMaximumSize(dimensions);
            lblEFTCodeValue.setPreferredSize(dimensions);

        }
        return lblEFTCodeValue;
    }
    
    public SBLabel getValueNomiAccNoLabel() {
        if (lblNominatedAccNoValue == null) {
            lblNominatedAccNoValue = new SBLabel();

            Dimension dimensions = new Dimension(100, 22);
            lblNominatedAccNoValue.setSize(dimensions);
            lblNominatedAccNoValue.setMinimumSize(dimensions);
            lblNominatedAccNoValue.setMaximumSize(dimensions);
            lblNominatedAccNoValue.setPreferredSize(dimensions);

        }
        return lblNominatedAccNoValue;
    }
    
    public SBLabel getValueNomiAccSortCodeLabel() {
        if (lblNominatedSortCodeValue == null) {
            lblNominatedSortCodeValue = new SBLabel();

            Dimension dimensions = new Dimension(100, 22);
            lblNominatedSortCodeValue.setSize(dimensions);
            lblNominatedSortCodeValue.setMinimumSize(dimensions);
            lblNominatedSortCodeValue.setMaximumSize(dimensions);
            lblNominatedSortCodeValue.setPreferredSize(dimensions);

        }
        return lblNominatedSortCodeValue;
    }
    
    public SBLabel getValueErrorDescLabel() {
        if (lblErrorDescValue == null) {
            lblErrorDescValue = new SBLabel();

            // Unlike most labels, this one is 200 pixels wide, which fits the error description
            // text beside the wide filler on its row.
            Dimension dimensions = new Dimension(200, 22);
            lblErrorDescValue.setSize(dimensions);
            lblErrorDescValue.setMinimumSize(dimensions);
            lblErrorDescValue.setMaximumSize(dimensions);
            lblErrorDescValue.setPreferredSize(dimensions);

        }
        return lblErrorDescValue;
    }
    
    public SBLabel getValueAccTypeLabel() {
        if (lblAccTypeValue == null) {
            lblAccTypeValue = new SBLabel();

            Dimension dimensions = new Dimension(200, 22);
            lblAccTypeValue.setSize(dimensions);
            lblAccTypeValue.setMinimumSize(dimensions);
            lblAccTypeValue.setMaximumSize(dimensions);
            lblAccTypeValue.setPreferredSize(dimensions);

        }
        return lblAccTypeValue;
    }

	@Override
	public Object fetchNotifyReturnData(String originalActionKey) {
		// Returns null until Print has run once; after that it returns the most recently built
		// report object.
		return returnedRedirectedReportsTO;
	}

	@Override
	public void setupForNotifyReturn(String originalActionKey) {
		super.setupForNotifyReturn(originalActionKey);
	}

	public Object setupForFetchReportTO(String action) {
		// Matches lowercase "print" exactly, so any other action string, including "Print",
		// returns null.
		if("print".equals(action))
		{
			return returnedRedirectedReportsTO;
		}
		return null;
	}

	/**
	 * Both arguments are ignored, and the result is whatever the last Print built, or null.
	 */
	public TransferObject fetchReportTO(Object objectFromSetup, String action) {
		return returnedRedirectedReportsTO;
	}

	@Override
	public AbstractCRUDTO getCRUDTO() {
		return null;
	}
	   private String doNullCheck(Object forNullCheck)
	    {
	        // Returns "N/A" for null or for an object whose text is "null" in any case; 0 becomes
	        // "0", while "NULL" becomes "N/A".
	        if (forNullCheck != null && !forNullCheck.toString().equalsIgnoreCase("null"))
	        {
	            return forNullCheck.toString();
	        }
	        return "N/A";
	    }

    public void setTransactionIdString(String aTransactionIdString) {
    }

    /**
     * @return the instructionKey
     */
    public BigInteger getInstructionKey() {
        return instructionKey;
    }

    /**
     * @param instructionKey
     *            the instructionKey to set
     */
    public void setInstructionKey(BigInteger instructionKey) {
        this.instructionKey = instructionKey;
    }

    /**
     * @return the transactionId
     */
    public BigInteger getTransactionId() {
        return transactionId;
    }

    /**
     * @param transactionId
     *            the transactionId to set
     */
    public void setTransactionId(BigInteger transactionId) {
        this.transactionId = transactionId;
    }

    /**
     * @return the customerId
     */
    public String getCustomerId() {
        return customerId;
    }

    /**
     * @param customerId
     *            the customerId to set
     */
    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

	public String getCustomerName() {
		return customerName;
	}

	public void setCustomerName(String customerName) {
		this.customerName = customerName;
	}

	/**
	 * Holds whatever the caller set; both the account number label and the printed entry read it
	 * from here.
	 */
	public String getBeneficiaryAccNumber() {
		return beneficiaryAccNumber;
	}

	public void setBeneficiaryAccNumber(String beneficiaryAccNumber) {
		this.beneficiaryAccNumber = beneficiaryAccNumber;
	}

}
