/*
 * Builds a read-only grid of labels and value fields for an auto exchange rate and fills the value
 * fields from transaction objects. The constructor lays out each label above its value through
 * lazy getters, so every component exists once layout is done. Callers then use populateAutoRate
 * for a single transaction, or populateAutoRateIAT when the transfer amount comes from an
 * instruction and the debit amount from separate values. Both methods write into the same value
 * fields. A later call overwrites only the fields it sets, and every other field keeps its earlier
 * text. The type field always shows the localized auto-rate text, never data from the transaction.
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

/**
 * Read-only panel showing the auto rate. Type, rate and deal reference sit in rows 0 and 1;
 * transfer and debit amounts sit in rows 3 and 4.
 */
public class CurrencyDetailsAutoRate extends SBPanel{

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

	/**
	 * Calling initialize here runs every getter once, so every label and value field is created
	 * before any populate method can reach it.
	 */
	public CurrencyDetailsAutoRate() {
		super();
		initialize();
	}

	private void initialize() {
		GridBagConstraints gcTypeLbl = null;

		setLayout( new GridBagLayout());

		// Each column puts its label in row 0 and its value in row 1. Column 0 uses a left inset
		// of 5 and the other columns 20, which spaces the columns apart. Zero weights and NONE
		// fill keep each cell at its component's own size, and the filler cell takes the spare
		// space instead.
		gcTypeLbl = new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
								new Insets(5, 5, 0, 0), 0, 0);
		this.add(getTypeLbl(), gcTypeLbl);

		GridBagConstraints gcTypeTxt = new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
								new Insets(2, 5, 0, 0), 0, 0);
		this.add(getTypeTxt(), gcTypeTxt);

		GridBagConstraints gcRateLbl = new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
								new Insets(5, 20, 0, 0), 0, 0);
		this.add(getRateLbl(), gcRateLbl);

		GridBagConstraints gcRateTxt = new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
								new Insets(2, 20, 0, 0), 0, 0);
		this.add(getRateTxt(), gcRateTxt);

		GridBagConstraints gcDealRefLbl = new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
								new Insets(5, 20, 0, 0), 0, 0);
		this.add(getDealRefLbl(), gcDealRefLbl);

		GridBagConstraints gcDealRefTxt = new GridBagConstraints(2, 1, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
								new Insets(2, 20, 0, 0), 0, 0);
		this.add(getDealRefTxt(), gcDealRefTxt);

		// Row 2 holds no component, so it adds no height. The 40-pixel top inset is what separates
		// the amount rows from the rate rows above.
		GridBagConstraints gcTransferAmtLbl = new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
								new Insets(40, 5, 0, 0), 0, 0);
		this.add(getTransferAmtLbl(), gcTransferAmtLbl);

		GridBagConstraints gcTransferAmtTxt = new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
								new Insets(2, 5, 0, 0), 0, 0);
		this.add(getTransferAmtTxt(), gcTransferAmtTxt);

		GridBagConstraints gcDebitAmtLbl = new GridBagConstraints(1, 3, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
								new Insets(40, 20, 0, 0), 0, 0);
		this.add(getDebitAmtLbl(), gcDebitAmtLbl);

		GridBagConstraints gcDebitAmtTxt = new GridBagConstraints(1, 4, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
								new Insets(5, 20, 0, 0), 0, 0);
		this.add(getdebitAmtTxt(), gcDebitAmtTxt);

		// An empty label with weight 1.0 takes up all spare space. This keeps the other cells
		// packed at the top left.
		GridBagConstraints gcFiller = new GridBagConstraints(2, 5, 4, 2, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH,
				new Insets(0, 0, 0, 0), 0, 0);
		add(new SBLabel(), gcFiller);
	}

	/**
	 * Each getter builds its component on the first call and caches it in the field. Every later
	 * call returns that same instance, so initialize and both populate methods work on the one
	 * component that was added to the panel.
	 */
	public SBI18NLabel getRateLbl(){
		if(rateLbl==null)
			rateLbl = new SBI18NLabel("INIrate");
		return rateLbl;
	}

	public SBLabel getRateTxt(){
		if(rateTxt==null)
		{
			rateTxt = new SBLabel();
			// A fixed 200x22 size keeps the column widths from changing with the text shown.
			Dimension dimensions = new Dimension(200,22);
			rateTxt.setSize(dimensions);
			rateTxt.setMinimumSize(dimensions);
			rateTxt.setMaximumSize(dimensions);
			rateTxt.setPreferredSize(dimensions);
		}
		return rateTxt;
	}

	public SBI18NLabel getTypeLbl(){
		if(typeLbl==null)
			typeLbl = new SBI18NLabel("PAY_INIrateRequestType");
		return typeLbl;
	}

	public SBLabel getTypeTxt(){
		if(typeTxt==null)
		{
			typeTxt = new SBLabel();
			// The type, deal reference and amount value fields all use the same fixed 200x22 size
			// as the rate field, so each column keeps the same width.
			Dimension dimensions = new Dimension(200,22);
			typeTxt.setSize(dimensions);
			typeTxt.setMinimumSize(dimensions);
			typeTxt.setMaximumSize(dimensions);
			typeTxt.setPreferredSize(dimensions);
		}
		return typeTxt;
	}

	public SBI18NLabel getDealRefLbl(){
		if(dealrefLbl==null)
			dealrefLbl = new SBI18NLabel("PAY_INIdealReference");
		return dealrefLbl;
	}

	public SBLabel getDealRefTxt(){
		if(dealRefTxt==null)
		{
			dealRefTxt = new SBLabel();
			Dimension dimensions = new Dimension(200,22);
			dealRefTxt.setSize(dimensions);
			dealRefTxt.setMinimumSize(dimensions);
			dealRefTxt.setMaximumSize(dimensions);
			dealRefTxt.setPreferredSize(dimensions);
		}
		return dealRefTxt;
	}

	public SBI18NLabel getTransferAmtLbl(){
		if(transferAmtLbl==null)
			transferAmtLbl = new SBI18NLabel("PAY_INItransferAmount");
		return transferAmtLbl;
	}

	public SBLabel getTransferAmtTxt(){
		if(transferAmtTxt==null)
		{
			transferAmtTxt = new SBLabel();
			Dimension dimensions = new Dimension(200,22);
			transferAmtTxt.setSize(dimensions);
			transferAmtTxt.setMinimumSize(dimensions);
			transferAmtTxt.setMaximumSize(dimensions);
			transferAmtTxt.setPreferredSize(dimensions);
		}
		return transferAmtTxt;
	}

	public SBI18NLabel getDebitAmtLbl(){
		if(debitAmtLbl==null)
			debitAmtLbl = new SBI18NLabel("PAY_INIdebitAmount");
		return debitAmtLbl;
	}

	public SBLabel getdebitAmtTxt(){
		if(debitAmtTxt==null)
		{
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
	 * Fields are only overwritten when their source value is present. Otherwise the debit amount
	 * keeps its earlier text.
	 */
	public void populateAutoRate(TransactionCRUDTO transactionCRUDTO) {
		// If the exchange rate is null, the rate field keeps its earlier text, or stays empty if
		// nothing has set it yet.
		if(transactionCRUDTO.getExchangeRate()!=null){

			// A non-numeric rate string throws NumberFormatException here.
			BigDecimal exchangeRate = new BigDecimal(transactionCRUDTO.getExchangeRate());
			// The rate keeps the scale of its string: "18.2345" shows as "18.2345" and "18" as
			// "18".
			this.getRateTxt().setText(exchangeRate.toString()+" "+transactionCRUDTO.getQuotation());
		}
		// The deal reference and type are written on every call, whatever the transaction holds,
		// so they always reflect the most recent transaction.
		this.getDealRefTxt().setText(transactionCRUDTO.getFxContract());
		// The type text is looked up from the PAY_INIautoRate key and does not depend on the
		// transaction.
		this.getTypeTxt().setText(Internationalizer.getInstance().retrieveValue("PAY_INIautoRate"));
		this.getDealRefTxt().setText(transactionCRUDTO.getFxContract());

		// Shown only when both amount and currency are present: the formatted amount followed by
		// the currency code in brackets, with no space.
		if(transactionCRUDTO.getAccountCurrencyAmount() != null && transactionCRUDTO.getAccountCurrency() != null)
		{
			String debitAmount = CurrencyDetails.getInstance().getFormattedAmount(transactionCRUDTO.getAccountCurrencyAmount().toString(), transactionCRUDTO.getAccountCurrency());
			this.getdebitAmtTxt().setText(debitAmount+"("+transactionCRUDTO.getAccountCurrency()+")");
		}

		// The transfer field is written on every call. Either the amount is formatted with
		// getFormattedAmount for the transfer currency, or only the currency is shown.
		if(transactionCRUDTO.getAmount() != null)
		{
			String debitAmountString = CurrencyDetails.getInstance().getFormattedAmount(transactionCRUDTO.getAmount().toString(), transactionCRUDTO.getCurrency());
			// The transfer amount is separated from its currency code by a space. The debit amount
			// puts its code in brackets instead.
			this.getTransferAmtTxt().setText(debitAmountString +" "+transactionCRUDTO.getCurrency());
		}
		else
		{
			// With no amount, only a space and the currency code are shown.
			this.getTransferAmtTxt().setText(" "+transactionCRUDTO.getCurrency());
		}

	}

	/**
	 * Like populateAutoRate, but the transfer amount comes from the instruction and the debit
	 * amount from the given debit values.
	 */
	public void populateAutoRateIAT(TransactionCRUDTO transactionCRUDTO,List<TransactionCRUDTO> transactionCRUDTOList,BigDecimal debitTxnAmount,String debitCurrency,InstructionDetailsTO instructionDetailsTO) {
		// Adding BigDecimal values keeps the larger scale of the operands, so account currency
		// amounts of 100 and 250.50 sum to 350.50.
		BigDecimal creditTransactionSum= BigDecimal.ZERO;
		// An empty list gives zero. A null list, or an element with a null account currency
		// amount, throws NullPointerException.
		for(TransactionCRUDTO tCRUDTO: transactionCRUDTOList){
			creditTransactionSum = creditTransactionSum.add(tCRUDTO.getAccountCurrencyAmount());
		}

		// The rate is handled the same way as in populateAutoRate. A non-numeric rate string
		// throws NumberFormatException, and a null rate leaves the earlier rate text in place.
		if(transactionCRUDTO.getExchangeRate()!=null){

			BigDecimal exchangeRate = new BigDecimal(transactionCRUDTO.getExchangeRate());
			this.getRateTxt().setText(exchangeRate.toString()+" "+transactionCRUDTO.getQuotation());
		}
		// The deal reference and type still come from the transaction, as they do in
		// populateAutoRate.
		this.getDealRefTxt().setText(transactionCRUDTO.getFxContract());
		this.getTypeTxt().setText(Internationalizer.getInstance().retrieveValue("PAY_INIautoRate"));
		this.getDealRefTxt().setText(transactionCRUDTO.getFxContract());

		// The debit amount and currency come from the parameters, not from the transaction. If
		// either one is null, the debit field keeps its earlier text.
		if(debitTxnAmount != null && debitCurrency != null)
		{
			// The amount is formatted with getFormattedAmount for the debit currency, and the
			// currency code in brackets follows it with no space.
			String debitAmount = CurrencyDetails.getInstance().getFormattedAmount(debitTxnAmount.toString(), debitCurrency);
			this.getdebitAmtTxt().setText(debitAmount+"("+debitCurrency+")");
		}

		if(creditTransactionSum != null)
		{
			// instructionDetailsTO must have a non-null amount, or toString throws
			// NullPointerException.
			String debitAmountString = CurrencyDetails.getInstance().getFormattedAmount(instructionDetailsTO.getAmount().toString(), instructionDetailsTO.getCurrency());
			// The transfer amount shows the instruction's own amount and currency, not the
			// transaction's amount and not the computed sum of the list.
			this.getTransferAmtTxt().setText(debitAmountString +" "+instructionDetailsTO.getCurrency());
		}
		else
		{
			// This branch shows the transaction's account currency with a leading space, whereas
			// populateAutoRate uses the transaction currency in the same case.
			this.getTransferAmtTxt().setText(" "+transactionCRUDTO.getAccountCurrency());
		}
	}

}
