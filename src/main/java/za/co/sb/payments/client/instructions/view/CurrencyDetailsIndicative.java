/*
 * Shows one foreign-exchange transaction in a Swing panel. The top band holds the rate request
 * type, the exchange rate and the deal reference. The band below holds the transfer and debit
 * amounts. The constructor lays out each caption and value pair once through lazily cached
 * getters. The two populate methods later fetch the same instances and set their text, so they can
 * be called any number of times after construction. Both take the debit amount from the caller and
 * format amounts through CurrencyDetails, but they read the transfer amount from different
 * objects.
 */
package za.co.sb.payments.client.instructions.view;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.math.BigDecimal;
import java.util.List;

import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.label.SBI18NLabel;
import za.co.sb.core.client.components.label.SBLabel;
import za.co.sb.core.client.internationalizer.Internationalizer;
import za.co.sb.core.client.utils.currency.CurrencyDetails;
import za.co.sb.payments.instructionservice.to.InstructionDetailsTO;
import za.co.sb.payments.instructionservice.to.TransactionCRUDTO;

public class CurrencyDetailsIndicative extends SBPanel {
	/**
	 * Each value label (a Txt field) sits under its caption label (a Lbl field). Every field stays
	 * null until its getter first runs, so initialize and the populate methods always share the
	 * same instances.
	 */
	private SBLabel typeTxt = null;
	private SBI18NLabel typeLbl = null;
	private SBLabel rateTxt = null;
	private SBI18NLabel rateLbl = null;
	private SBLabel dealRefTxt = null;
	private SBI18NLabel dealrefLbl = null;
	private SBLabel transferAmtTxt = null;
	private SBI18NLabel transferAmtLbl = null;
	private SBLabel debitAmtTxt = null;
	private SBI18NLabel debitAmtLbl = null;

	public CurrencyDetailsIndicative(){
		initialize();
	}


	/**
	 * Builds the grid once, from the constructor. Columns 0 to 2 hold type, rate and deal
	 * reference in rows 0 and 1. Columns 0 and 1 hold the transfer and debit amounts in rows 3 and
	 * 4, and row 2 stays empty.
	 */
	private void initialize() {
		
		setLayout(new GridBagLayout());
		// All cells use zero weights and no fill, so each component keeps its preferred size.
		// Captions get a 10-pixel top inset and values get 5, and every column after the first
		// starts 20 pixels to the right.
		GridBagConstraints gcTypeLbl = new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(
				10, 5, 0, 0), 0, 0);
		add(getTypeLbl(), gcTypeLbl);

		GridBagConstraints gcTypeTxt = new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(
				5, 5, 0, 0), 0, 0);
		add(getTypeTxt(), gcTypeTxt);
		
		GridBagConstraints gcRateLbl = new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(10,
				20, 0, 0), 0, 0);
		add(getRateLbl(), gcRateLbl);
		
		GridBagConstraints gcRateTxt = new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(
				5, 20, 0, 0), 0, 0);
		add(getRateTxt(), gcRateTxt);
		
		GridBagConstraints gcDealRefLbl = new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(
				10, 20, 0, 0), 0, 0);
		add(getDealRefLbl(), gcDealRefLbl);
		
		GridBagConstraints gcDealRefTxt = new GridBagConstraints(2, 1, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(
				5, 20, 0, 0), 0, 0);
		add(getDealRefTxt(), gcDealRefTxt);
		
		// The 20-pixel top inset on the amount captions sets the second band apart from the first,
		// and their values sit only 2 pixels below them.
		GridBagConstraints gcTransferAmtLbl = new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(20,
				5, 0, 0), 0, 0);
		add(getTransferAmtLbl(), gcTransferAmtLbl);
	
		GridBagConstraints gcTransferAmtTxt = new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(2,
				5, 0, 0), 0, 0);
		add(getTransferAmtTxt(), gcTransferAmtTxt);
		
		GridBagConstraints gcDebitAmtLbl = new GridBagConstraints(1, 3, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(20,
				20, 0, 0), 0, 0);
		add(getDebitAmtLbl(), gcDebitAmtLbl);
		
		GridBagConstraints gcDebitAmtTxt = new GridBagConstraints(1, 4, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(2,
				20, 0, 0), 0, 0);
		add(getdebitAmtTxt(), gcDebitAmtTxt);
		
		// This empty label is the only cell with non-zero weights and fill BOTH, so it takes up
		// all spare width and height. Without it, GridBagLayout would centre the zero-weight grid
		// in the panel instead of keeping it at the top left.
		GridBagConstraints gcFiller = new GridBagConstraints(2, 5, 4, 2, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(0, 0,
				0, 0), 0, 0);
		add(new SBLabel(), gcFiller);		
	}


	public SBI18NLabel getRateLbl() {
		if (rateLbl == null) {
			rateLbl = new SBI18NLabel("INIrate");
		}
		return rateLbl;
	}


	/**
	 * Setting size, minimum, maximum and preferred size all to 200 by 22 pins the cell, so long
	 * text or empty text neither widens nor collapses its column. The other value getters do the
	 * same.
	 */
	public SBLabel getRateTxt() {
		if(rateTxt == null){
			rateTxt = new SBLabel();
			Dimension dimensions = new Dimension(200,22);
			rateTxt.setSize(dimensions);
			rateTxt.setMinimumSize(dimensions);
			rateTxt.setMaximumSize(dimensions);
			rateTxt.setPreferredSize(dimensions);
		}
		return rateTxt;
	}


	public SBI18NLabel getTypeLbl() {
		if (typeLbl == null) {
			typeLbl = new SBI18NLabel("PAY_INIrateRequestType");
		}
		return typeLbl;
	}


	public SBLabel getTypeTxt() {
		if(typeTxt == null){
			typeTxt = new SBLabel();
			Dimension dimensions = new Dimension(200,22);
			typeTxt.setSize(dimensions);
			typeTxt.setMinimumSize(dimensions);
			typeTxt.setMaximumSize(dimensions);
			typeTxt.setPreferredSize(dimensions);
		}
		return typeTxt;

	}


	public SBI18NLabel getDealRefLbl() {
		if (dealrefLbl == null) {
			dealrefLbl = new SBI18NLabel("PAY_INIdealReference");
		}
		return dealrefLbl;
	}


	public SBLabel getDealRefTxt() {
		if(dealRefTxt == null){
			dealRefTxt = new SBLabel();
			Dimension dimensions = new Dimension(200,22);
			dealRefTxt.setSize(dimensions);
			dealRefTxt.setMinimumSize(dimensions);
			dealRefTxt.setMaximumSize(dimensions);
			dealRefTxt.setPreferredSize(dimensions);
		}
		return dealRefTxt;
	}


	public SBI18NLabel getTransferAmtLbl() {
		if (transferAmtLbl == null) {
			transferAmtLbl = new SBI18NLabel("PAY_INItransferAmount");
		}
		return transferAmtLbl;
	}


	public SBLabel getTransferAmtTxt() {
		if(transferAmtTxt == null){
			transferAmtTxt = new SBLabel();
			Dimension dimensions = new Dimension(200,22);
			transferAmtTxt.setSize(dimensions);
			transferAmtTxt.setMinimumSize(dimensions);
			transferAmtTxt.setMaximumSize(dimensions);
			transferAmtTxt.setPreferredSize(dimensions);
		}
		return transferAmtTxt;
	}


	public SBI18NLabel getDebitAmtLbl() {
		if (debitAmtLbl == null) {
			debitAmtLbl = new SBI18NLabel("PAY_INIdebitAmount");
		}
		return debitAmtLbl;
	}


	public SBLabel getdebitAmtTxt() {
		if(debitAmtTxt == null){
			debitAmtTxt = new SBLabel();
			Dimension dimensions = new Dimension(200,22);
			debitAmtTxt.setSize(dimensions);
			debitAmtTxt.setMinimumSize(dimensions);
			debitAmtTxt.setMaximumSize(dimensions);
			debitAmtTxt.setPreferredSize(dimensions);
		}
		return debitAmtTxt;
	}
	
	/**
	 * The type text is set to the indicative-rate string whatever the transaction holds, and the
	 * transfer amount comes from the transaction itself.
	 */
	public void populateIndicative(TransactionCRUDTO transactionCRUDTO, BigDecimal debitTxnAmount, String debitCurrency) {
		BigDecimal exchangeRate;
		// With no rate, the rate label is not touched and keeps any text from an earlier call. A
		// rate string that is not a number makes the BigDecimal constructor throw.
		if(transactionCRUDTO.getExchangeRate()!=null){
			exchangeRate= new BigDecimal(transactionCRUDTO.getExchangeRate());
			// The rate keeps the scale of its string. For example, "18.2534" is shown as 18.2534
			// and "18" as 18.
			getRateTxt().setText(exchangeRate.toString() + " " + transactionCRUDTO.getQuotation());
		}
		getTypeTxt().setText(Internationalizer.getInstance().retrieveValue("PAY_INIindicativeRate"));
		getDealRefTxt().setText(transactionCRUDTO.getFxContract());
		String debitAmount;
		// The debit amount is written only when both amount and currency are given, with the
		// currency in parentheses and no space. Otherwise the earlier text stays.
		if (debitTxnAmount != null && debitCurrency != null) {
			debitAmount = CurrencyDetails
					.getInstance()
					.getFormattedAmount(debitTxnAmount.toString(),
							debitCurrency);
			getdebitAmtTxt().setText(debitAmount + "(" + debitCurrency+")");
		}
		String debitAmountString;
		// The transfer text is always rewritten: the formatted amount, a space and the currency,
		// or just a space and the currency when the amount is null.
		if(transactionCRUDTO.getAmount()!=null){
			debitAmountString = CurrencyDetails.getInstance().getFormattedAmount(transactionCRUDTO.getAmount().toString(), transactionCRUDTO.getCurrency());
			getTransferAmtTxt().setText(debitAmountString + " " + transactionCRUDTO.getCurrency());
		}else{
			getTransferAmtTxt().setText(" " + transactionCRUDTO.getCurrency());
		}

	}


	/**
	 * Fills the same labels as populateIndicative, but the transfer amount and its currency come
	 * from the instruction details.
	 */
	public void populateIndicativeIAT(TransactionCRUDTO transactionCRUDTO, List<TransactionCRUDTO> transactionCRUDTOList, BigDecimal debitTxnAmount,
			String debitCurrency, InstructionDetailsTO instructionDetailsTO) {
		BigDecimal creditTransactionSum= BigDecimal.ZERO;
		// Every list entry needs a non-null account-currency amount, because BigDecimal.add throws
		// on null. An empty list leaves the sum at zero.
		for(TransactionCRUDTO tCRUDTO : transactionCRUDTOList){

			creditTransactionSum = creditTransactionSum.add((tCRUDTO.getAccountCurrencyAmount()));
	

		}
		BigDecimal exchangeRate;
		if(transactionCRUDTO.getExchangeRate()!=null){
			exchangeRate= new BigDecimal(transactionCRUDTO.getExchangeRate());
			getRateTxt().setText(exchangeRate.toString() + " " + transactionCRUDTO.getQuotation());
		}
		getTypeTxt().setText(Internationalizer.getInstance().retrieveValue("PAY_INIindicativeRate"));
		getDealRefTxt().setText(transactionCRUDTO.getFxContract());
		String debitAmount;
		if (debitTxnAmount != null && debitCurrency != null) {
			debitAmount = CurrencyDetails
					.getInstance()
					.getFormattedAmount(debitTxnAmount.toString(),
							debitCurrency);
			getdebitAmtTxt().setText(debitAmount + "(" + debitCurrency+")");
		}
		String debitAmountString;
		if(creditTransactionSum!=null){
			// The instruction details and their amount must be non-null here, because toString is
			// called on the amount directly.
			debitAmountString = CurrencyDetails.getInstance().getFormattedAmount(instructionDetailsTO.getAmount().toString(), instructionDetailsTO.getCurrency());
			getTransferAmtTxt().setText(debitAmountString + " " + instructionDetailsTO.getCurrency());
		}else{
			getTransferAmtTxt().setText(" " + transactionCRUDTO.getAccountCurrency());
		}

	}

}
