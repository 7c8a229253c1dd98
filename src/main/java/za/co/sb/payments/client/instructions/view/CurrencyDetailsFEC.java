/*
 * Shows the currency details of a pre-booked deal as read-only caption and value pairs in a grid
 * panel, with each caption sitting directly above its value. The constructor runs initialize,
 * which places every component through lazy getters, so each label is created once and shared by
 * the layout and the populate methods. populateFEC and populateFECIAT then write text into the
 * value labels from a TransactionCRUDTO, and differ mainly in where the transfer amount comes
 * from. Values that are not supplied leave the earlier text in place, so a reused panel can still
 * show text from a previous call.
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
import za.co.sb.core.client.utils.timezone.DateConverter2;
import za.co.sb.core.client.utils.timezone.SBDateFormats;
import za.co.sb.core.client.utils.timezone.SBTimeZones;
import za.co.sb.payments.instructionservice.to.InstructionDetailsTO;
import za.co.sb.payments.instructionservice.to.TransactionCRUDTO;

public class CurrencyDetailsFEC extends SBPanel
{
 
   /**
    * Each value label (the Txt fields) pairs with a caption (the Lbl fields), and every one stays
    * null until its getter first creates it.
    */
   private SBLabel typeTxt = null;

	private SBI18NLabel typeLbl = null;
 
	private SBLabel rateTxt = null;

	private SBI18NLabel rateLbl = null;

	private SBLabel quotationTxt = null;

	private SBI18NLabel quotationLbl = null;
	
	private SBLabel dealReferenceTxt = null;

	private SBI18NLabel dealReferenceLbl = null;
	
	private SBLabel dateQuotedTxt = null;

	private SBI18NLabel dateQuotedLbl = null;
	
	private SBLabel transferAmtTxt = null;

	private SBI18NLabel transferAmtLbl = null;
	
	private SBLabel debitAmtTxt = null;

	private SBI18NLabel debitAmtLbl = null;
	
	public CurrencyDetailsFEC()
	{
		initialize();
	}

	private void initialize()
	{
		// The grid has up to three columns, and its rows come in pairs with the caption in an even
		// row and the value below it: rows 0 and 1 hold type, rate and quotation, rows 2 and 3
		// hold deal reference and date quoted, and rows 4 and 5 hold transfer and debit amount.
		this.setLayout(new GridBagLayout());
		
		// Zero weights and fill NONE keep every component at its fixed size, and anchoring all of
		// them NORTHWEST aligns them to the top left of their cells.
		GridBagConstraints gcTypeLbl = new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,new Insets(5, 5, 0, 0), 0, 0);
		this.add(getTypeLbl(), gcTypeLbl);
		GridBagConstraints gcTypeTxt = new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,new Insets(2, 5, 0, 0), 0, 0);
		this.add(getTypeTxt(), gcTypeTxt);
		
		GridBagConstraints gcRateLbl = new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,new Insets(5, 5, 0, 0), 0, 0);
		this.add(getRateLbl(), gcRateLbl);
		GridBagConstraints gcRateTxt = new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,new Insets(2, 5, 0, 0), 0, 0);
		this.add(getRateTxt(), gcRateTxt);

		GridBagConstraints gcQuotationLbl = new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,new Insets(5, 5, 0, 0), 0, 0);
		this.add(getQuotationLbl(), gcQuotationLbl);
		GridBagConstraints gcQuotationTxt = new GridBagConstraints(2, 1, 1, 1, 0.0, 0.0,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,new Insets(2, 5, 0, 0), 0, 0);
		this.add(getQuotationTxt(), gcQuotationTxt);
		
		
		// Later caption rows use a top inset of 10 instead of 5, which separates each group from
		// the values above it; the value rows always sit 2 pixels under their caption.
		GridBagConstraints gcDealReferenceLbl = new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,new Insets(10, 5, 0, 0), 0, 0);
		this.add(getDealReferenceLbl(), gcDealReferenceLbl);
		GridBagConstraints gcDealReferenceTxt = new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,new Insets(2, 5, 0, 0), 0, 0);
		this.add(getDealReferenceTxt(), gcDealReferenceTxt);

		GridBagConstraints gcDateQuotedLbl = new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,new Insets(10, 5, 0, 0), 0, 0);
		this.add(getDateQuotedLbl(), gcDateQuotedLbl);
		GridBagConstraints gcDateQuotedTxt = new GridBagConstraints(1, 3, 1, 1, 0.0, 0.0,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,new Insets(2, 5, 0, 0), 0, 0);
		this.add(getDateQuotedTxt(), gcDateQuotedTxt);
		
		GridBagConstraints gcTransferAmtLbl = new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,new Insets(10, 5, 0, 0), 0, 0);
		this.add(getTransferAmtLbl(), gcTransferAmtLbl);
		GridBagConstraints gcTransferAmtTxt = new GridBagConstraints(0, 5, 1, 1, 0.0, 0.0,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,new Insets(2, 5, 0, 0), 0, 0);
		this.add(getTransferAmtTxt(), gcTransferAmtTxt);

		GridBagConstraints gcDebitAmtLbl = new GridBagConstraints(1, 4, 1, 1, 0.0, 0.0,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,new Insets(10, 5, 0, 0), 0, 0);
		this.add(getDebitAmtLbl(), gcDebitAmtLbl);
		GridBagConstraints gcDebitAmtTxt = new GridBagConstraints(1, 5, 1, 1, 0.0, 0.0,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,new Insets(2, 5, 0, 0), 0, 0);
		this.add(getdebitAmtTxt(), gcDebitAmtTxt);

		// Empty label that takes up the remaining space
		GridBagConstraints gcFiller = new GridBagConstraints(2, 5, 4, 2, 1.0, 1.0,GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0);
		this.add(new SBLabel(), gcFiller);

	}
	/**
	 * Every caption getter follows the same lazy pattern: build the SBI18NLabel from its key on
	 * first call, then return that same instance, so the layout and any later caller share one
	 * component.
	 */
	public SBI18NLabel getDealReferenceLbl()
	{
		if (dealReferenceLbl == null)
		{
			dealReferenceLbl = new SBI18NLabel(
					"INIdealReference");
		}
		return dealReferenceLbl;
	}

	/**
	 * Value getters give the label one Dimension as its size, minimum, maximum and preferred size,
	 * so the cell never grows or shrinks with its text; deal reference, quotation and date quoted
	 * are 150 wide, and type, rate, transfer and debit amount are 200 wide.
	 */
	public SBLabel getDealReferenceTxt()
	{
		if (dealReferenceTxt == null)
		{
			dealReferenceTxt = new SBLabel();
			Dimension dimensions = new Dimension(150, 22);
			dealReferenceTxt.setSize(dimensions);
			dealReferenceTxt.setMinimumSize(dimensions);
			dealReferenceTxt.setMaximumSize(dimensions);
			dealReferenceTxt.setPreferredSize(dimensions);

		}
		return dealReferenceTxt;
	}
	
	public SBI18NLabel getQuotationLbl()
	{
		if (quotationLbl == null)
		{
			quotationLbl = new SBI18NLabel(
					"INIquotation");
		}
		return quotationLbl;
	}

	public SBLabel getQuotationTxt()
	{
		if (quotationTxt == null)
		{
			quotationTxt = new SBLabel();
			Dimension dimensions = new Dimension(150, 22);
			quotationTxt.setSize(dimensions);
			quotationTxt.setMinimumSize(dimensions);
			quotationTxt.setMaximumSize(dimensions);
			quotationTxt.setPreferredSize(dimensions);

		}
		return quotationTxt;
	}
	
	public SBI18NLabel getRateLbl()
	{
		if (rateLbl == null)
		{
			rateLbl = new SBI18NLabel(
					"INIrate");
		}
		return rateLbl;
	}

	public SBLabel getRateTxt()
	{
		if (rateTxt == null)
		{
			rateTxt = new SBLabel();
			Dimension dimensions = new Dimension(200, 22);
			rateTxt.setSize(dimensions);
			rateTxt.setMinimumSize(dimensions);
			rateTxt.setMaximumSize(dimensions);
			rateTxt.setPreferredSize(dimensions);

		}
		return rateTxt;
	}
	
	public SBI18NLabel getTypeLbl()
	{
		if (typeLbl == null)
		{
			typeLbl = new SBI18NLabel(
					"PAY_INIrateRequestType");
		}
		return typeLbl;
	}

	public SBLabel getTypeTxt()
	{
		if (typeTxt == null)
		{
			typeTxt = new SBLabel();
			Dimension dimensions = new Dimension(200, 22);
			typeTxt.setSize(dimensions);
			typeTxt.setMinimumSize(dimensions);
			typeTxt.setMaximumSize(dimensions);
			typeTxt.setPreferredSize(dimensions);

		}
		return typeTxt;
	}
	
	public SBI18NLabel getDateQuotedLbl()
	{
		if (dateQuotedLbl == null)
		{
			dateQuotedLbl = new SBI18NLabel(
					"INIdateQuoted");
		}
		return dateQuotedLbl;
	}

	public SBLabel getDateQuotedTxt()
	{
		if (dateQuotedTxt == null)
		{
			dateQuotedTxt = new SBLabel();
			Dimension dimensions = new Dimension(150, 22);
			dateQuotedTxt.setSize(dimensions);
			dateQuotedTxt.setMinimumSize(dimensions);
			dateQuotedTxt.setMaximumSize(dimensions);
			dateQuotedTxt.setPreferredSize(dimensions);

		}
		return dateQuotedTxt;
	}
	
	public SBI18NLabel getTransferAmtLbl()
	{
		if (transferAmtLbl == null)
		{
			transferAmtLbl = new SBI18NLabel(
					"PAY_INItransferAmount");
		}
		return transferAmtLbl;
	}

	public SBLabel getTransferAmtTxt()
	{
		if (transferAmtTxt == null)
		{
			transferAmtTxt = new SBLabel();
			Dimension dimensions = new Dimension(200, 22);
			transferAmtTxt.setSize(dimensions);
			transferAmtTxt.setMinimumSize(dimensions);
			transferAmtTxt.setMaximumSize(dimensions);
			transferAmtTxt.setPreferredSize(dimensions);

		}
		return transferAmtTxt;
	}
	
	
	public SBI18NLabel getDebitAmtLbl()
	{
		if (debitAmtLbl == null)
		{
			debitAmtLbl = new SBI18NLabel(
					"PAY_INIdebitAmount");
		}
		return debitAmtLbl;
	}

	public SBLabel getdebitAmtTxt()
	{
		if (debitAmtTxt == null)
		{
			debitAmtTxt = new SBLabel();
			Dimension dimensions = new Dimension(200, 22);
			debitAmtTxt.setSize(dimensions);
			debitAmtTxt.setMinimumSize(dimensions);
			debitAmtTxt.setMaximumSize(dimensions);
			debitAmtTxt.setPreferredSize(dimensions);

		}
		return debitAmtTxt;
	}

	/**
	 * Fills the value labels for a single transaction. Rate and quotation are always overwritten,
	 * while date and debit amount change only when their inputs are present.
	 */
	public void populateFEC(TransactionCRUDTO transactionCRUDTO, BigDecimal debitTxnAmount, String debitCurrency)
	{
		
		// The rate label joins the exchange rate and the quotation with a space, so a rate of
		// 18.25 with quotation Q reads "18.25 Q"; the quotation also appears on its own in the
		// next label.
		getRateTxt().setText(transactionCRUDTO.getExchangeRate() + " " + transactionCRUDTO.getQuotation());
		getQuotationTxt().setText(transactionCRUDTO.getQuotation());
		// The type label does not depend on the transaction: it always shows the value looked up
		// for the fixed key.
		getTypeTxt().setText(Internationalizer.getInstance().retrieveValue("PAY_INIpreBookedDeal"));
		getDealReferenceTxt().setText(transactionCRUDTO.getFxContract());
		// With no quotation date the date label keeps whatever text it had before; a present date
		// is rendered as a short date with no time part in the server time zone.
		if (transactionCRUDTO.getQuotationDate() != null)
		{
			String convertedDate = DateConverter2.renderDateAsString(transactionCRUDTO.getQuotationDate(),SBDateFormats.SHORT, SBDateFormats.NONE, SBTimeZones.SERVER);
			getDateQuotedTxt().setText(convertedDate);
		}
		// The debit amount needs both the amount and the currency, and the currency is appended in
		// brackets with no space, so a formatted amount A in currency C shows as "A(C)".
		if (debitTxnAmount != null && debitCurrency != null)
		{
			String debitAmount = CurrencyDetails.getInstance().getFormattedAmount(debitTxnAmount.toString(), debitCurrency);
			getdebitAmtTxt().setText(debitAmount + "(" + debitCurrency + ")");
		}
		// The transfer amount uses the transaction's own amount and currency, joined with a space
		// as "A C". With no amount, only a space and the currency are shown.
		if (transactionCRUDTO.getAmount() != null)
		{
		String debitAmountString = CurrencyDetails.getInstance().getFormattedAmount(transactionCRUDTO.getAmount().toString(),transactionCRUDTO.getCurrency());
		getTransferAmtTxt().setText(debitAmountString + " " + transactionCRUDTO.getCurrency());
		}
		else
		{
			getTransferAmtTxt().setText(" " + transactionCRUDTO.getCurrency());
		}
	}
	/**
	 * Fills the same labels as populateFEC, but takes the transfer amount from
	 * instructionDetailsTO rather than from the transaction itself.
	 */
	public void populateFECIAT(TransactionCRUDTO transactionCRUDTO, List<TransactionCRUDTO> transactionCRUDTOList, BigDecimal debitTxnAmount, String debitCurrency, InstructionDetailsTO instructionDetailsTO)
	{
	   // Adds the account-currency amount of every transaction in the list, starting from zero, so
	   // an empty list gives zero. The list must not be null, and BigDecimal.add throws
	   // NullPointerException if any element's amount is null.
	   BigDecimal creditTransactionSum = BigDecimal.ZERO;
	   for (TransactionCRUDTO tCRUDTO : transactionCRUDTOList)
	   {
	   	    creditTransactionSum = creditTransactionSum.add(tCRUDTO.getAccountCurrencyAmount());
	   }
	   
	   // Rate, quotation, type, deal reference, date and debit amount follow exactly the same
	   // rules as in populateFEC.
	   getRateTxt().setText(transactionCRUDTO.getExchangeRate() + " " + transactionCRUDTO.getQuotation());
		getQuotationTxt().setText(transactionCRUDTO.getQuotation());
		getTypeTxt().setText(Internationalizer.getInstance().retrieveValue("PAY_INIpreBookedDeal"));
		getDealReferenceTxt().setText(transactionCRUDTO.getFxContract());
		if (transactionCRUDTO.getQuotationDate() != null)
		{
			String convertedDate = DateConverter2.renderDateAsString(transactionCRUDTO.getQuotationDate(),SBDateFormats.SHORT, SBDateFormats.NONE, SBTimeZones.SERVER);
			getDateQuotedTxt().setText(convertedDate);
		}
		if (debitTxnAmount != null && debitCurrency != null)
		{
			String debitAmount = CurrencyDetails.getInstance().getFormattedAmount(debitTxnAmount.toString(), debitCurrency);
			getdebitAmtTxt().setText(debitAmount + "(" + debitCurrency + ")");
		}
		// The branch is chosen by whether the transaction has an amount, but the text shown comes
		// from instructionDetailsTO, which must then be non-null with a non-null amount. Otherwise
		// the transfer label shows only a space followed by the transaction's account currency,
		// not its currency.
		if (transactionCRUDTO.getAmount() != null)
		{
		String debitAmountString = CurrencyDetails.getInstance().getFormattedAmount(instructionDetailsTO.getAmount().toString(),instructionDetailsTO.getCurrency());
		getTransferAmtTxt().setText(debitAmountString + " " + instructionDetailsTO.getCurrency());
		}
		else
		{
			getTransferAmtTxt().setText(" " + transactionCRUDTO.getAccountCurrency());
		}
	}
}
