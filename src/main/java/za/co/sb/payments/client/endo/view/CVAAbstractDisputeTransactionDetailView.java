/*
 * Shows a read-only detail screen for one disputed debit transaction, split into titled panels for
 * dispute, debtor and ordering-account data, with a row of print, export and back buttons below. A
 * caller first sets the selected DisputeTransactionTO. fetchInitializationData then uses its
 * instruction key to ask the flow controller for the ordering-account record and stores the result
 * in a field. setInitializationDataOnScreen copies both objects into labels, turning status codes
 * into localized text through getStatusDescription. Every panel and label is created lazily by its
 * getter and kept for the life of the view, so layout and data filling always work on the same
 * label instances whichever runs first.
 */
package za.co.sb.payments.client.endo.view;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.text.SimpleDateFormat;

import za.co.sb.core.client.components.border.SBI18NTitledBorder;
import za.co.sb.core.client.components.button.SBNavButton;
import za.co.sb.core.client.components.containers.FluentGridBagHelper;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.field.FillBehavior;
import za.co.sb.core.client.components.field.SimpleField;
import za.co.sb.core.client.components.label.SBLabel;
import za.co.sb.core.client.components.navigation.FlowFactory;
import za.co.sb.core.client.components.navigation.ScreenComponent;
import za.co.sb.core.client.internationalizer.Internationalizer;
import za.co.sb.payments.disputeservice.cva.to.DisputeOrderingAccountDetailTO;
import za.co.sb.payments.disputeservice.cva.to.DisputeQueryTO;
import za.co.sb.payments.disputeservice.cva.to.DisputeTransactionTO;

/**
 * Extends SBPanel, so the view itself is the container that initialize lays the three detail
 * panels and the button panel into.
 */
public class CVAAbstractDisputeTransactionDetailView extends SBPanel implements ScreenComponent{

	private static final long serialVersionUID = 1L;
	private SBPanel disputeDetailPanel;
	private SBPanel debtorDetailPanel;
	private SBPanel orderingAccountDetailPanel;
	private SBLabel instructionIdLbl;
	private SBLabel batchIdLbl;
	private SBLabel transactionIdLbl;
	private SBLabel actionDateLbl;
	private SBLabel resolutionDateLbl;
	private SBLabel creditorReasonLbl;
	private SBLabel debtorReferenceLbl;
	private SBLabel serviceLevelLbl;
	private SBLabel bicSwiftLbl;
	private SBLabel statusLbl;
	private SBNavButton btnPrint;
	private SBNavButton btnBackToList;
	private SBPanel buttonPanel;
	/**
	 * The transaction being shown. It must be set before fetchInitializationData runs, because
	 * that method reads its instruction key without a null check.
	 */
	private DisputeTransactionTO selectedDisputeTransactionTO;
	/**
	 * One formatter serves all three date labels and writes day and month as two digits and the
	 * year as four, separated by slashes.
	 */
	SimpleDateFormat s2dFormatter = new SimpleDateFormat("dd/MM/yyyy");
	private SBLabel submissionMechanismLbl;
	private SBLabel debtorReasonLbl;
	private SBLabel amountLbl;
	private SBLabel currencyLbl;
	private SBLabel mandateReferenceLbl;
	private SBLabel contractReferenceLbl;
	private SBLabel debtorAccountNumberLbl;
	private SBLabel debtorSortCodeLbl;
	private SBLabel orderingAccountNumberLbl;
	private SBLabel orderingAccountSortCodeLbl;
	private SBLabel creditorReferenceLbl;
	private DisputeQueryTO disputeQueryTO;
	/**
	 * Holds the ordering-account record that fills the third panel. It is written by
	 * fetchInitializationData or by its setter, and is read only by setInitializationDataOnScreen.
	 */
	public DisputeOrderingAccountDetailTO disputeOrderingAccountDetailTO;
	/**
	 * Only stored and returned by its accessors; no label in this view reads it.
	 */
	private String formatedTransactionId;
	private SBNavButton exportbtn;
	private SBLabel reconReferenceLbl;
	private SBLabel responseDateLbl;
	
	/**
	 * Builds the layout by delegating to initialize; no data is loaded here.
	 */
	public void initializeAndLayoutComponents() {
		initialize();
	}

	@Override
	public Object fetchInitializationData() {
		
		// A new query is built on every call, replacing any earlier one, and it carries only the
		// selected transaction's instruction key.
		disputeQueryTO = new DisputeQueryTO();
		disputeQueryTO.setInstructionKey(getSelectedDisputeTransactionTO().getInstructionKey());
		
			// The flow controller runs the named request and the result is cast, so that request
			// must yield a DisputeOrderingAccountDetailTO or null. The record is kept in the field
			// rather than returned.
			disputeOrderingAccountDetailTO = (DisputeOrderingAccountDetailTO) FlowFactory
					.getInstance()
					.getFlowController()
					.getTO("fetchOrderingAccountForDisputes",
							getDisputeQueryTO(disputeQueryTO));
		
		
		// Returns null, so setInitializationDataOnScreen cannot rely on its argument and reads the
		// stored field instead.
		return null;
	}


	/**
	 * Returns the query unchanged. Because the method is protected, a subclass can override it to
	 * adjust the query before it is sent.
	 */
	protected DisputeQueryTO getDisputeQueryTO(DisputeQueryTO disputeQueryTO) {
		return disputeQueryTO;
	}

	/**
	 * Copies each non-null value into its label, first from the selected transaction, then from
	 * the ordering-account record. A null value leaves that label's existing text as it was, and a
	 * missing transaction or record skips its whole block. The dataFromFetch argument is never
	 * read.
	 */
	public void setInitializationDataOnScreen(Object dataFromFetch) {
		
		if (getSelectedDisputeTransactionTO() != null) {
			if (getSelectedDisputeTransactionTO().getInstructionKey() != null) {
				getInstructionIdLbl().setText(
						getSelectedDisputeTransactionTO().getInstructionKey()
								.toString());
			}
			if (getSelectedDisputeTransactionTO().getInstructionGroupKey() != null) {
				getBatchIdLbl().setText(
						getSelectedDisputeTransactionTO()
								.getInstructionGroupKey().toString());
			}
			// The action, resolution and response dates all go through the shared dd/MM/yyyy
			// formatter, so they always show in the same day-first form.
			if (getSelectedDisputeTransactionTO().getActionDate() != null) {
				getActionDateLbl().setText(
						s2dFormatter.format(getSelectedDisputeTransactionTO().getActionDate()));
			}
			
			if (getSelectedDisputeTransactionTO().getResolutionDate() != null) {
				getResolutionDateLbl().setText(
						s2dFormatter.format(getSelectedDisputeTransactionTO().getResolutionDate()));
			}
			
			if (getSelectedDisputeTransactionTO().getReasonDescription() != null) {
				getCreditorReasonLbl().setText(
						getSelectedDisputeTransactionTO().getReasonDescription());
			}
			if (getSelectedDisputeTransactionTO().getDebtorReason() != null) {
				getDebtorReasonLbl().setText(
						getSelectedDisputeTransactionTO().getDebtorReason());
			}
			if (getSelectedDisputeTransactionTO().getTransactionId() != null) {
				getTransactionIdLbl().setText(
						getSelectedDisputeTransactionTO().getTransactionId().toString());
			}
			if (getSelectedDisputeTransactionTO().getServiceLevel() != null) {
				getServiceLevelLbl().setText(
						getSelectedDisputeTransactionTO().getServiceLevel());
			}

			if (getSelectedDisputeTransactionTO().getSubmissionMechanism() != null) {
				getSubmissionMechanismLbl().setText(
						getSelectedDisputeTransactionTO().getSubmissionMechanism());
			}
			// The label shows the localized description, not the raw code. A code that
			// getStatusDescription does not know sets the label to an empty string.
			if (getSelectedDisputeTransactionTO().getStatusCode() != null) {
				getStatusLbl().setText(
						getStatusDescription(getSelectedDisputeTransactionTO().getStatusCode()));
			}
			
			if (getSelectedDisputeTransactionTO().getReconReference() != null) {
				getReconReferenceLbl().setText(
						getSelectedDisputeTransactionTO().getReconReference());
			}
			if (getSelectedDisputeTransactionTO().getResponseDate() != null) {
				getResponseDateLbl().setText(
						s2dFormatter.format(getSelectedDisputeTransactionTO().getResponseDate()));
			}
			// setScale(2) gives the amount two decimal places before it becomes text, so a value
			// of 12.5 shows as 12.50.
			if (getSelectedDisputeTransactionTO().getAmount() != null) {
				getAmountLbl().setText(
						String.valueOf(getSelectedDisputeTransactionTO().getAmount()
								.setScale(2)));
			}
			
			if (getSelectedDisputeTransactionTO().getCurrency() != null) {
				getCurrencyLbl().setText(
						getSelectedDisputeTransactionTO().getCurrency());
			}
			
			if (getSelectedDisputeTransactionTO().getDebtorAccountNumber() != null) {
				getDebtorAccountNumberLbl().setText(
						getSelectedDisputeTransactionTO().getDebtorAccountNumber());
			}
			if (getSelectedDisputeTransactionTO().getDebtorBic() != null) {
				getBicSwiftLbl().setText(
						getSelectedDisputeTransactionTO().getDebtorBic());
			}
			if (getSelectedDisputeTransactionTO().getDebtorBankBranchCode() != null) {
				getDebtorSortCodeLbl().setText(
						getSelectedDisputeTransactionTO().getDebtorBankBranchCode());
			}
			if (getSelectedDisputeTransactionTO().getDebtorReference() != null) {
				getDebtorReferenceLbl().setText(
						getSelectedDisputeTransactionTO().getDebtorReference());
			}
			if (getSelectedDisputeTransactionTO().getMandateReferenceNumber() != null) {
				getMandateReferenceLbl().setText(
						getSelectedDisputeTransactionTO().getMandateReferenceNumber());
			}
			if (getSelectedDisputeTransactionTO().getContractReference() != null) {
				getContractReferenceLbl().setText(
						getSelectedDisputeTransactionTO().getContractReference());
			}
		}
		
		// This is only non-null once fetchInitializationData has stored a record or a caller has
		// used the setter. Otherwise the creditor reference and ordering-account labels stay
		// blank.
		if (disputeOrderingAccountDetailTO != null) {
			if (disputeOrderingAccountDetailTO.getCreditReference() != null) {
				getCreditorReferenceLbl().setText(
						disputeOrderingAccountDetailTO.getCreditReference());
			}
			if (disputeOrderingAccountDetailTO.getOrderingAccountNumber() != null) {
				getOrderingAccountNumberLbl().setText(
						disputeOrderingAccountDetailTO.getOrderingAccountNumber());
			}
			if (disputeOrderingAccountDetailTO.getSortCode() != null) {
				getOrderingAccountSortCodeLbl().setText(
						disputeOrderingAccountDetailTO.getSortCode());
			}
		}
		
		
		
	}
	
	/**
	 * Maps nine known status codes to text looked up through the Internationalizer by a fixed key.
	 * For example, "FR01" yields the value stored under INI_fraud, and any other code yields an
	 * empty string.
	 */
	public String getStatusDescription (String status) {
		String statusDes = "";
		// A switch on a String throws NullPointerException for null, so callers must pass a code;
		// the only caller here checks for null first. Matching is exact and case-sensitive, so
		// "fr01" falls through to the default.
		switch (status) {
		case "MD30":
			  statusDes = Internationalizer.getInstance().retrieveValue("INI_noAuthorityToDebit");
			  break;
		case "MD32":
			  statusDes = Internationalizer.getInstance().retrieveValue("INI_debitInContraventionOfPayerAuthority");
			  break;
		case "MD34":
			  statusDes = Internationalizer.getInstance().retrieveValue("INI_authorisationCancelled");
			  break;
		case "MD36":
			  statusDes = Internationalizer.getInstance().retrieveValue("INI_previouslyStoppedViaMandateSuspensionAdvice");
			  break;
		case "FR01":
			  statusDes = Internationalizer.getInstance().retrieveValue("INI_fraud");
			  break;
		case "AM01":
			  statusDes = Internationalizer.getInstance().retrieveValue("INI_zeroAmount");
			  break;
		case "AM02":
			  statusDes = Internationalizer.getInstance().retrieveValue("INI_notAllowedAmount");
			  break;
		case "DT01":
			  statusDes = Internationalizer.getInstance().retrieveValue("INI_invalidDate");
			  break;
		case "NWIA":
			  statusDes = Internationalizer.getInstance().retrieveValue("INInotWhatIAgreedTo");
			  break;
		// Unknown codes give an empty string rather than null, so the result can go straight into
		// setText.
		default:
			statusDes = "";
		}
		
		return statusDes;
		
	}
	
	

	public void notifyAction(String actionKey) {
	}
	
	/**
	 * Stacks the dispute, debtor and ordering-account panels and then the button panel in one
	 * column. Each uses 8-pixel insets, with the top inset reduced to 5 from the second row on.
	 * Horizontal weight 1 with fill-both lets the panels stretch with the window.
	 */
	private void initialize() {
		FluentGridBagHelper layoutHelper = new FluentGridBagHelper(this);
		layoutHelper.insets(8, 8, 8, 8).weightX(1).weightY(0.4f).fillBoth().

		add(getDisputeDetailsPanel())
		.newRow().insetTop(5).
		add(getDebtorDetailsPanel())
		.newRow().insetTop(5).weightY(1).
		add(getOrderingAccountDetailPanel())
		.insetTop(5).weightY(1).newRow().add(getButtonPanel());

	}
	
	/**
	 * Lays out twelve read-only fields in three rows of four, with a newRow call after every
	 * fourth field. Each field pairs a lazily created label with a text key for its caption. The
	 * check on the field means the panel is built only once.
	 */
	public SBPanel getDisputeDetailsPanel() {
	    if (disputeDetailPanel == null) {
	    	disputeDetailPanel = new SBPanel();
	    	disputeDetailPanel.setBorder(
	    			new SBI18NTitledBorder("PAY_INIdisputeDetails"));
	    	disputeDetailPanel.setLayout(new GridBagLayout());
	    	FluentGridBagHelper fluentGridBagHelper = new FluentGridBagHelper(disputeDetailPanel);
	    	fluentGridBagHelper.anchorNW().x(0).y(0).weightX(1).weightY(1).anchorNW()
	        .fillHoriz().insets(10, 10, 10, 10)
	        .add(new SimpleField("transactionId",getTransactionIdLbl(), false, FillBehavior.NONE,"INItransactionID"))
	        .add(new SimpleField("instructionId",getInstructionIdLbl(), false, FillBehavior.NONE,"PAY_INIinstructionId"))
	        .add(new SimpleField("batchId", getBatchIdLbl(), false, FillBehavior.NONE,"PAY_INIbatchId"))
	        .add(new SimpleField("submissionMechanism", getSubmissionMechanismLbl(), false, FillBehavior.NONE,"PAY_INIsubmissionMechanism"))
	        .newRow()
	        .add(new SimpleField("serviceLevel", getServiceLevelLbl(), false, FillBehavior.NONE,"INIserviceLevel"))
	        .add(new SimpleField("actionDate", getActionDateLbl(), false, FillBehavior.NONE,"PAY_INIactionDateS"))
	        .add(new SimpleField("resolutionDate", getResolutionDateLbl(), false, FillBehavior.NONE,"PAY_INIresolutionDate"))
	        .add(new SimpleField("reconReference", getReconReferenceLbl(), false, FillBehavior.NONE,"PAY_INIreconReference"))
	        .newRow()
	        .add(new SimpleField("creditorReason", getCreditorReasonLbl(), false, FillBehavior.NONE,"PAY_INIcreditorReason"))
	        .add(new SimpleField("status", getStatusLbl(), false, FillBehavior.NONE,"PAY_INIstatus"))
	        .add(new SimpleField("debtorReason", getDebtorReasonLbl(), false, FillBehavior.NONE,"PAY_INIdebtorReason"))
	        .add(new SimpleField("responseDate", getResponseDateLbl(), false, FillBehavior.NONE,"PAY_INIresponseDate"));
	        	
	       }

	    return disputeDetailPanel;
	  }
	

	/**
	 * Lays out the debtor panel in two rows of four. The amount, currency and references come
	 * first, then the account number, BIC and branch code.
	 */
	public SBPanel getDebtorDetailsPanel() {
	    if (debtorDetailPanel == null) {
	    	debtorDetailPanel = new SBPanel();
	    	debtorDetailPanel.setBorder(
	    			new SBI18NTitledBorder("PAY_INIdebtorDetails"));
	    	debtorDetailPanel.setLayout(new GridBagLayout());
	    	FluentGridBagHelper fluentGridBagHelper = new FluentGridBagHelper(debtorDetailPanel);
	    	fluentGridBagHelper.anchorNW().x(0).y(0).weightX(1).weightY(1).anchorNW()
	        .fillHoriz().insets(10, 10, 10, 10)
	        .add(new SimpleField("amount", getAmountLbl(), false, FillBehavior.NONE,"PAY_INIamount"))
	        .add(new SimpleField("currency", getCurrencyLbl(), false, FillBehavior.NONE,"PAY_INIcurrency"))
	        .add(new SimpleField("debtorReference", getDebtorReferenceLbl(), false, FillBehavior.NONE,"PAY_INIdebtorReference"))
	        .add(new SimpleField("mandateReference", getMandateReferenceLbl(), false, FillBehavior.NONE,"PAY_INImandateReference"))
	        .newRow()
	        .add(new SimpleField("contractReference", getContractReferenceLbl(), false, FillBehavior.NONE,"INIcontractReference"))
	        .add(new SimpleField("debtorAccountNumber", getDebtorAccountNumberLbl(), false, FillBehavior.NONE,"PAY_INIaccountNumber"))
	        .add(new SimpleField("bic", getBicSwiftLbl(), false, FillBehavior.NONE,"PAY_INIbic"))
	        .add(new SimpleField("debtorSortCode", getDebtorSortCodeLbl(), false, FillBehavior.NONE,"PAY_INIsortCodeDispute"));
	       }

	    return debtorDetailPanel;
	  }


	/**
	 * Each label getter creates its label on its first call and returns that same instance
	 * afterwards. This is what lets the panel builders and setInitializationDataOnScreen share one
	 * label per value.
	 */
	private SBLabel getInstructionIdLbl() {
		if(instructionIdLbl==null){
			instructionIdLbl = new SBLabel();
		}
		return instructionIdLbl;
	}
	
	private SBLabel getBatchIdLbl() {
		if(batchIdLbl==null){
			batchIdLbl = new SBLabel();
		}
		return batchIdLbl;
	}
	
	private SBLabel getActionDateLbl() {
		if(actionDateLbl==null){
			actionDateLbl = new SBLabel();
		}
		return actionDateLbl;
	}

	private SBLabel getTransactionIdLbl() {
		if(transactionIdLbl==null){
			transactionIdLbl = new SBLabel();
		}
		return transactionIdLbl;
	}
	
	private SBLabel getResolutionDateLbl() {
		if(resolutionDateLbl==null){
			resolutionDateLbl = new SBLabel();
		}
		return resolutionDateLbl;
	}
	
	private SBLabel getCreditorReasonLbl() {
		if(creditorReasonLbl==null){
			creditorReasonLbl = new SBLabel();
		}
		return creditorReasonLbl;
	}
	
	private SBLabel getDebtorReferenceLbl() {
		if(debtorReferenceLbl==null){
			debtorReferenceLbl = new SBLabel();
		}
		return debtorReferenceLbl;
	}
	
	private SBLabel getServiceLevelLbl() {
		if(serviceLevelLbl==null){
			serviceLevelLbl = new SBLabel();
		}
		return serviceLevelLbl;
	}
	
	private SBLabel getBicSwiftLbl() {
		if(bicSwiftLbl==null){
			bicSwiftLbl = new SBLabel();
		}
		return bicSwiftLbl;
	}
	
	private SBLabel getStatusLbl() {
		if(statusLbl==null){
			statusLbl = new SBLabel();
		}
		return statusLbl;
	}
	
	private SBNavButton getPrintBtn() {
		if(btnPrint==null){
			btnPrint = new SBNavButton("Print", "PAY_INIprint");
		}
		return btnPrint;
	}

	/**
	 * Public, unlike the print button's getter, so other classes can reach the export button; this
	 * view itself reacts to no button here.
	 */
	public SBNavButton getExportBtn() {
		if(exportbtn==null){
			exportbtn = new SBNavButton("Export", "PAY_INIexport");
		}
		return exportbtn;
	}
	
	public SBLabel getCreditorReferenceLbl() {
		if(creditorReferenceLbl == null) {
			creditorReferenceLbl = new SBLabel();
		}
		return creditorReferenceLbl;
	}
	
	public SBLabel getOrderingAccountNumberLbl() {
		if(orderingAccountNumberLbl == null) {
			orderingAccountNumberLbl = new SBLabel();
		}
		return orderingAccountNumberLbl;
	}
	
	public SBLabel getOrderingAccountSortCodeLbl() {
		if(orderingAccountSortCodeLbl == null) {
			orderingAccountSortCodeLbl = new SBLabel();
		}
		return orderingAccountSortCodeLbl;
	}

	private SBNavButton getBackToListButton() {
		if (btnBackToList == null) {
			btnBackToList = new SBNavButton("BackToList", "INIbackToList");
		}
		return btnBackToList;
	}

	/**
	 * Builds a one-row grid with print at column 0 and back-to-list at column 3. The only
	 * component given a weight of 1 is an empty label, so it takes all spare width and pushes the
	 * back button to the right edge.
	 */
	public SBPanel getButtonPanel() {
		if (buttonPanel == null) {
			buttonPanel = new SBPanel();
			buttonPanel.setLayout(new GridBagLayout());
			buttonPanel
					.add(getPrintBtn(), new GridBagConstraints(0, 0, 1, 1, 0, 0,
							GridBagConstraints.WEST,
							GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0),
							0, 0));
			buttonPanel
			.add(getExportBtn(), new GridBagConstraints(1, 0, 1, 1, 0, 0,
					GridBagConstraints.WEST,
					GridBagConstraints.NONE, new Insets(0, 10, 0, 0),
					0, 0));
		    buttonPanel
			.add(new SBLabel(), new GridBagConstraints(1, 0, 1, 1, 1, 1,
					GridBagConstraints.WEST,
					GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0),
					0, 0));
			buttonPanel
					.add(new SBLabel(), new GridBagConstraints(2, 0, 1, 1, 0, 0,
							GridBagConstraints.WEST,
							GridBagConstraints.NONE, new Insets(0, 0, 0, 5),
							0, 0));
			// The EAST anchor with no fill keeps the back button at its preferred size and
			// right-aligned in its cell.
			buttonPanel
					.add(getBackToListButton(), new GridBagConstraints(3, 0, 1, 1,
							0, 0, GridBagConstraints.EAST,
							GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0,
							0));
		
		}

		return buttonPanel;
	}
	
	/**
	 * Lays out one row of three fields for the ordering account. The sort code caption reuses the
	 * same text key as the debtor panel's branch code field.
	 */
	public SBPanel getOrderingAccountDetailPanel() {
	    if (orderingAccountDetailPanel == null) {
	    	orderingAccountDetailPanel = new SBPanel();
	    	orderingAccountDetailPanel.setBorder(
	    			new SBI18NTitledBorder("PAY_INIorderingAccountDetails"));
	    	orderingAccountDetailPanel.setLayout(new GridBagLayout());
	    	FluentGridBagHelper fluentGridBagHelper = new FluentGridBagHelper(orderingAccountDetailPanel);
	    	fluentGridBagHelper.anchorNW().x(0).y(0).weightX(1).weightY(1).anchorNW()
	        .fillHoriz().insets(10, 10, 10, 10)
	        .add(new SimpleField("orderingAccountNumber",getOrderingAccountNumberLbl(), false, FillBehavior.NONE,"PAY_INIorderingAccountDot"))
	        .add(new SimpleField("orderingAccountSortCode",getOrderingAccountSortCodeLbl(), false, FillBehavior.NONE,"PAY_INIsortCodeDispute"))
	        .add(new SimpleField("creditorReference", getCreditorReferenceLbl(), false, FillBehavior.NONE,"PAY_INIcreditorReference"));
	        
	       }
	    return orderingAccountDetailPanel;
	  }
	public SBLabel getSubmissionMechanismLbl() {
		if(submissionMechanismLbl==null){
			submissionMechanismLbl = new SBLabel();
		}
		return submissionMechanismLbl;
	}
	
	public SBLabel getDebtorReasonLbl() {
		if(debtorReasonLbl==null){
			debtorReasonLbl = new SBLabel();
		}
		return debtorReasonLbl;
	}
	
	public SBLabel getAmountLbl() {
		if(amountLbl==null){
			amountLbl = new SBLabel();
		}
		return amountLbl;
	}
	
	public SBLabel getCurrencyLbl() {
		if(currencyLbl==null){
			currencyLbl = new SBLabel();
		}
		return currencyLbl;
	}
	
	public SBLabel getContractReferenceLbl() {
		if(contractReferenceLbl==null){
			contractReferenceLbl = new SBLabel();
		}
		return contractReferenceLbl;
	}
	
	public SBLabel getMandateReferenceLbl() {
		if(mandateReferenceLbl==null){
			mandateReferenceLbl = new SBLabel();
		}
		return mandateReferenceLbl;
	}
	
	public SBLabel getDebtorAccountNumberLbl() {
		if(debtorAccountNumberLbl==null){
			debtorAccountNumberLbl = new SBLabel();
		}
		return debtorAccountNumberLbl;
	}
	
	public SBLabel getDebtorSortCodeLbl() {
		if(debtorSortCodeLbl==null){
			debtorSortCodeLbl = new SBLabel();
		}
		return debtorSortCodeLbl;
	}
	
	/**
	 * Read on every use rather than cached, so changing the selection affects the next fetch and
	 * the next screen fill.
	 */
	public DisputeTransactionTO getSelectedDisputeTransactionTO() {
		return selectedDisputeTransactionTO;
	}

	public void setSelectedDisputeTransactionTO(
			DisputeTransactionTO selectedDisputeTransactionTO) {
		this.selectedDisputeTransactionTO = selectedDisputeTransactionTO;
	}
	
	public DisputeOrderingAccountDetailTO getDisputeOrderingAccountDetailTO() {
		return disputeOrderingAccountDetailTO;
	}
	
	/**
	 * Lets a caller supply the ordering-account record directly. setInitializationDataOnScreen
	 * then shows it even if the flow-controller fetch never runs.
	 */
	public void setDisputeOrderingAccountDetailTO(
			DisputeOrderingAccountDetailTO disputeOrderingAccountDetailTO) {
		this.disputeOrderingAccountDetailTO = disputeOrderingAccountDetailTO;
	}

	public String getFormatedTransactionId() {
		return formatedTransactionId;
	}

	public void setFormatedTransactionId(String formatedTransactionId) {
		this.formatedTransactionId = formatedTransactionId;
	}
	
	/**
	 * The recon reference and response date labels are created lazily like the others; both are
	 * placed in the dispute panel's last two rows.
	 */
	public SBLabel getReconReferenceLbl() {
		if(reconReferenceLbl==null){
			reconReferenceLbl = new SBLabel();
		}
		return reconReferenceLbl;
	}
	
	public SBLabel getResponseDateLbl() {
		if(responseDateLbl==null){
			responseDateLbl = new SBLabel();
		}
		return responseDateLbl;
	}

}
