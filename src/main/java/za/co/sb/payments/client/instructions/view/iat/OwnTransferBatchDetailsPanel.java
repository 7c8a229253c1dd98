/*
 * Shows the summary of an own-transfer batch as a four-column grid of captions over values, in two
 * bands: transfer type, batch id, creation date and submission mechanism, then amount, currency,
 * status and customer batch reference. The constructor lays out every component once through lazy
 * getters, which also return those same controls to later callers. populateBatchDetails fills the
 * values from an InstructionDetailsTO. When the instruction has debit transactions, it fetches
 * instrument details through the flow controller and may swap the formatted amount for a
 * hidden-amount message, depending on exchange-rate information, the batch status and the
 * instrument's hide-amount flag.
 */
package za.co.sb.payments.client.instructions.view.iat;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.label.SBI18NLabel;
import za.co.sb.core.client.components.label.SBLabel;
import za.co.sb.core.client.components.navigation.FlowFactory;
import za.co.sb.core.client.internationalizer.Internationalizer;
import za.co.sb.core.client.utils.currency.CurrencyDetails;
import za.co.sb.core.client.utils.timezone.DateConverter2;
import za.co.sb.core.client.utils.timezone.SBDateFormats;
import za.co.sb.core.client.utils.timezone.SBTimeZones;
import za.co.sb.payments.common.utils.PaymentConstants;
import za.co.sb.payments.common.utils.payments.status.RetrieveStatusUtility;
import za.co.sb.payments.instructionservice.to.InstructionDetailsTO;
import za.co.sb.payments.instructionservice.to.InstrumentDetailsTO;
import za.co.sb.payments.instructionservice.to.InstrumentQueryTO;
import za.co.sb.payments.instructionservice.to.TransactionCRUDTO;

/**
 * Panel showing Own transfers summary information.
 */
public class OwnTransferBatchDetailsPanel extends SBPanel {
	private SBI18NLabel statusLbl = null;
	private SBLabel statusTxt = null;
	private SBI18NLabel ownTransferTypeLbl = null;
	private SBLabel ownTransferTypeTxt = null;
	private SBI18NLabel batchIdLbl = null;
	private SBLabel batchIdTxt = null;
	private SBI18NLabel dateCreatedLbl = null;
	private SBLabel dateCreatedTxt = null;
	private SBI18NLabel submissionMechanismLbl = null;
	private SBLabel submissionMechanismTxt = null;
	private SBI18NLabel amountLbl = null;
	private SBLabel amountTxt = null;
	private SBI18NLabel currencyLbl = null;
	private SBLabel currencyTxt = null;
	private SBI18NLabel customerBatchRefLbl = null;
	private SBLabel customerBatchRefTxt = null;
	/**
	 * Starts as an empty transfer object and is overwritten by the fetch in populateBatchDetails
	 * whenever debit transactions exist, so it holds the last fetched instrument across calls.
	 */
	InstrumentDetailsTO instrumentListTO = new InstrumentDetailsTO();

	public OwnTransferBatchDetailsPanel() {
		initialize();
	}

	/**
	 * Initialises the controls and layout of the panel.
	 */
	private void initialize() {
		// Captions sit in even rows with top inset 5 and their values directly below in odd rows
		// with inset 2, across columns 0 to 3. No control stretches, because every fill is NONE
		// and every weight but the filler's is zero.
		setLayout(new GridBagLayout());
		
		// 1st Row
		GridBagConstraints gcOwnTransferTypeLbl = new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0);
		add(getOwnTransferTypeLbl(), gcOwnTransferTypeLbl);
		GridBagConstraints gcOwnTransferTypeTxt = new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(2, 5, 0, 0), 0, 0);
		add(getOwnTransferTypeTxt(), gcOwnTransferTypeTxt);
		
		GridBagConstraints gcBatchIdLbl = new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0);
		add(getBatchIdLbl(), gcBatchIdLbl);
		GridBagConstraints gcBatchIdTxt = new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.NONE, new Insets(2, 5, 0, 0), 0, 0);
		add(getBatchIdTxt(), gcBatchIdTxt);
		
		GridBagConstraints gcDateCreatedLbl = new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0);
		add(getDateCreatedLbl(), gcDateCreatedLbl);
		GridBagConstraints gcDateCreatedTxt = new GridBagConstraints(2, 1, 1, 1, 0.0, 0.0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(2, 5, 0, 0), 0, 0);
		add(getDateCreatedTxt(), gcDateCreatedTxt);
		
		GridBagConstraints gcSubmissionMechanismLbl = new GridBagConstraints(3, 0, 1, 1, 0.0, 0.0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0);
		add(getSubmissionMechanismLbl(), gcSubmissionMechanismLbl);
		GridBagConstraints gcSubmissionMechanismTxt = new GridBagConstraints(3, 1, 1, 1, 0.0, 0.0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(2, 5, 0, 0), 0, 0);
		add(getSubmissionMechanismTxt(), gcSubmissionMechanismTxt);
		
		// Second Row
				GridBagConstraints gcAmountLbl = new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0,
						GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0);
				add(getAmountLbl(), gcAmountLbl);
				GridBagConstraints gcAmountTxt = new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0,
						GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(2, 5, 0, 0), 0, 0);
				add(getAmountTxt(), gcAmountTxt);
				
				GridBagConstraints gcCurrencyLbl = new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
						GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0);
				add(getCurrencyLbl(), gcCurrencyLbl);
				GridBagConstraints gcCurrencyTxt = new GridBagConstraints(1, 3, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
						GridBagConstraints.NONE, new Insets(2, 5, 0, 0), 0, 0);
				add(getCurrencyTxt(), gcCurrencyTxt);
				
				GridBagConstraints gcStatusLbl = new GridBagConstraints(2, 2, 1, 1, 0.0, 0.0,
						GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0);
				add(getStatusLbl(), gcStatusLbl);
				GridBagConstraints gcStatusTxt = new GridBagConstraints(2, 3, 1, 1, 0.0, 0.0,
						GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(2, 5, 0, 0), 0, 0);
				add(getStatusTxt(), gcStatusTxt);
				
				GridBagConstraints gcCustomerBatchRefLbl = new GridBagConstraints(3, 2, 1, 1, 0.0, 0.0,
						GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0);
				add(getCustomerBatchRefLbl(), gcCustomerBatchRefLbl);
				GridBagConstraints gcCustomerBatchRefTxt = new GridBagConstraints(3, 3, 1, 1, 0.0, 0.0,
						GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(2, 5, 0, 0), 0, 0);
				add(getCustomerBatchRefTxt(), gcCustomerBatchRefTxt);
				
				

		// Filler
		GridBagConstraints gcFiller = new GridBagConstraints(5, 2, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0);
		add(new SBLabel(), gcFiller);
	}

	/**
	 * Each caption getter creates its label from a resource key on the first call and returns that
	 * same instance afterwards, which is the one initialize placed in the grid.
	 */
	public SBI18NLabel getBatchIdLbl() {
		if (batchIdLbl == null) {
			batchIdLbl = new SBI18NLabel("PAY_INIbatchID");
		}
		return batchIdLbl;
	}

	public SBLabel getBatchIdTxt() {
		if (batchIdTxt == null) {
			batchIdTxt = new SBLabel();
			// Sized by the shared PaymentConstants helper, unlike the type, status and currency
			// values, which pin their own fixed boxes.
			PaymentConstants.setStandard150Dimension(batchIdTxt);
		}
		return batchIdTxt;
	}
	
	public SBI18NLabel getOwnTransferTypeLbl() {
		if (ownTransferTypeLbl == null) {
			ownTransferTypeLbl = new SBI18NLabel("INIownTransferType");
		}
		return ownTransferTypeLbl;
	}
	
	public SBLabel getOwnTransferTypeTxt() {
		if (ownTransferTypeTxt == null) {
			ownTransferTypeTxt = new SBLabel();
			// Setting size, minimum, maximum and preferred to the same 200 by 22 keeps
			// GridBagLayout from growing or shrinking the value, so the column width does not
			// follow the text length.
			Dimension dimensions = new java.awt.Dimension(200,22);
			ownTransferTypeTxt.setSize(dimensions);
			ownTransferTypeTxt.setMinimumSize(dimensions);
			ownTransferTypeTxt.setMaximumSize(dimensions);
			ownTransferTypeTxt.setPreferredSize(dimensions);
		}
		return ownTransferTypeTxt;
	}
	
	public SBI18NLabel getStatusLbl() {
		if (statusLbl == null) {
			statusLbl = new SBI18NLabel("INIstatus");
		}
		return statusLbl;
	}
	
	public SBLabel getStatusTxt() {
		if (statusTxt == null) {
			statusTxt = new SBLabel();
			Dimension dimensions = new java.awt.Dimension(200,22);
			statusTxt.setSize(dimensions);
			statusTxt.setMinimumSize(dimensions);
			statusTxt.setMaximumSize(dimensions);
			statusTxt.setPreferredSize(dimensions);
		}
		return statusTxt;
	}

	public SBI18NLabel getDateCreatedLbl() {
		if (dateCreatedLbl == null) {
			dateCreatedLbl = new SBI18NLabel("PAY_INIdateCreated");
		}
		return dateCreatedLbl;
	}

	public SBLabel getDateCreatedTxt() {
		if (dateCreatedTxt == null) {
			dateCreatedTxt = new SBLabel();
			PaymentConstants.setStandard150Dimension(dateCreatedTxt);
		}
		return dateCreatedTxt;
	}

	public SBI18NLabel getSubmissionMechanismLbl() {
		if (submissionMechanismLbl == null) {
			submissionMechanismLbl = new SBI18NLabel("PAY_INIsubmissionMechanism");
		}
		return submissionMechanismLbl;
	}

	public SBLabel getSubmissionMechanismTxt() {
		if (submissionMechanismTxt == null) {
			submissionMechanismTxt = new SBLabel();
			PaymentConstants.setStandard150Dimension(submissionMechanismTxt);
		}
		return submissionMechanismTxt;
	}

	public SBI18NLabel getAmountLbl() {
		if (amountLbl == null) {
			amountLbl = new SBI18NLabel("INIamount");
		}
		return amountLbl;
	}

	public SBLabel getAmountTxt() {
		if (amountTxt == null) {
			amountTxt = new SBLabel();
			PaymentConstants.setStandard150Dimension(amountTxt);
		}
		return amountTxt;
	}

	public SBI18NLabel getCurrencyLbl() {
		if (currencyLbl == null) {
			currencyLbl = new SBI18NLabel("INIcurrency");
		}
		return currencyLbl;
	}
	
	public SBLabel getCurrencyTxt() {
		if (currencyTxt == null) {
			currencyTxt = new SBLabel();
			// A narrower fixed 120 by 22 box, pinned the same way, for the short currency value.
			Dimension dimensions = new java.awt.Dimension(120,22);
			currencyTxt.setSize(dimensions);
			currencyTxt.setMinimumSize(dimensions);
			currencyTxt.setMaximumSize(dimensions);
			currencyTxt.setPreferredSize(dimensions);
		}
		return currencyTxt;
	}
	
	

	/**
	 * @param instructionDetailsTO the instruction whose batch details are displayed
	 */
	public void populateBatchDetails(InstructionDetailsTO instructionDetailsTO) {
		
		// instructionDetailsTO must be non-null, and so must its batch id, batch status, amount
		// and submission mechanism. Each is dereferenced here or below, and a null one throws
		// NullPointerException partway through, leaving earlier fields updated and later ones
		// unchanged.
		getOwnTransferTypeTxt().setText(instructionDetailsTO.getPaymentType());
		
		// Populate the fields with details.
		getBatchIdTxt().setText(instructionDetailsTO.getBatchId().toString());
		
		// Turns the trimmed batch status code into display text through the instruction-group
		// status table. The same text is later compared against the fully-processed wording.
		getStatusTxt().setText(RetrieveStatusUtility.retrieveInstructionGroupStatus("cvainstructiongroupstatus", instructionDetailsTO.getBatchStatus().trim()));
		
		// Short date with no time part, rendered in the server time zone.
		String convertedDate = DateConverter2.renderDateAsString(instructionDetailsTO.getDateCreated(), SBDateFormats.SHORT, SBDateFormats.NONE,
				SBTimeZones.SERVER);

		getSubmissionMechanismTxt().setText(getI18NSubmissionMechanism(instructionDetailsTO.getSubmissionMechanism()));
		getDateCreatedTxt().setText(convertedDate);
		
		// The formatted amount is worked out and written up front. The debit branch below may
		// replace it with the hidden-amount text.
		String amountString2 = CurrencyDetails.getInstance().getformattedAmount(instructionDetailsTO.getAmount().toString());
		getAmountTxt().setText(amountString2);
		
		// The hide-amount checks run only when at least one debit transaction exists. With none,
		// the formatted amount written above stays and no instrument fetch is made.
		if (instructionDetailsTO.getDebitTransactions() != null && instructionDetailsTO.getDebitTransactions().size() > 0){
			InstrumentQueryTO instrumentQueryTO = null;
			instrumentQueryTO = new InstrumentQueryTO();
			instrumentQueryTO.setEntityKey(instructionDetailsTO.getInstrumentId());
			// Fetches the instrument for this instruction's instrument id through the flow
			// controller. Its hide-amount flag, together with the status and exchange-rate
			// information, decides whether the amount is masked.
			instrumentListTO = (InstrumentDetailsTO) (Object) FlowFactory.getInstance().getFlowController().getTO("fetchInstrumentDetailsForTransaction", instrumentQueryTO);
			// Only the first debit transaction's exchange-rate information is consulted.
			TransactionCRUDTO transactionCrud = instructionDetailsTO.getDebitTransactions().get(0);
			String status = RetrieveStatusUtility.retrieveInstructionGroupStatus("cvainstructiongroupstatus", instructionDetailsTO.getBatchStatus().trim());
			String exchangeRateInformation = transactionCrud.getExchangeRateInformation();
			
			
			// Unless fully processed, hide the amount when a credit is multi-currency and the instrument hides amounts
			for(int i = 0; i <instructionDetailsTO.getCreditTransactions().size(); i++){
				TransactionCRUDTO creditTransactionCRUDTO = instructionDetailsTO.getCreditTransactions().get(i);
				String exchangeRateInformationCredit = creditTransactionCRUDTO.getExchangeRateInformation();
				if(!"Fully processed".equalsIgnoreCase(status) && exchangeRateInformationCredit != null){
					if("YES".equalsIgnoreCase(instrumentListTO.getHideAmount())){
						getAmountTxt().setText(Internationalizer.getInstance().retrieveValue("PAY_INIhideDebitAmount"));
						break;
					}
					
				}
				getAmountTxt().setText(amountString2);

				
			}
			// If the debit is multi-currency, hide the amount unless fully processed and the instrument hides amounts
				if (exchangeRateInformation != null) {
					if (!("Fully Processed".equalsIgnoreCase(status)) && "YES".equalsIgnoreCase(instrumentListTO.getHideAmount())) {
						getAmountTxt().setText(Internationalizer.getInstance().retrieveValue("PAY_INIhideDebitAmount"));
					} else {
						getAmountTxt().setText(amountString2);
					}
				}
				
		}
		
		// Currency and customer reference are written unconditionally, after the amount logic,
		// whether or not debit transactions exist.
		getCurrencyTxt().setText(instructionDetailsTO.getCurrency());
		getCustomerBatchRefTxt().setText(instructionDetailsTO.getCustomerBatchReference());
	
	}
	
	/**
	 * @param submissionMechanism the submission mechanism
	 * @return the internationalised value when the mechanism contains a space, otherwise the mechanism unchanged
	 */
	public String getI18NSubmissionMechanism(String submissionMechanism) {
		// Only values containing a space are translated: every space is removed and INI is
		// prefixed to form the key, so "Bulk File" looks up "INIBulkFile". A value without spaces
		// is shown unchanged, and a null value throws NullPointerException.
		return submissionMechanism.contains(" ") ? Internationalizer.getInstance().retrieveValue("INI" + submissionMechanism.replace(" ", "")) : submissionMechanism;
	}
	
	public SBI18NLabel getCustomerBatchRefLbl() {
		if (customerBatchRefLbl == null) {
			customerBatchRefLbl = new SBI18NLabel("PAY_INIcustomerBatchRef");
		}
		return customerBatchRefLbl;
	}

	public SBLabel getCustomerBatchRefTxt() {
		if (customerBatchRefTxt == null) {
			customerBatchRefTxt = new SBLabel();
			PaymentConstants.setStandard150Dimension(customerBatchRefTxt);;
		}
		return customerBatchRefTxt;
	}
}
