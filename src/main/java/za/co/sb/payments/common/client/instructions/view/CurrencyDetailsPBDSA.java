/*
 * Shows the pre-booked deals of a list of transactions in a read-only table, with one row per deal
 * of each transaction. The package-visible dealModel and fill methods build and fill that table
 * model; the quote panel in the same package reuses them and keeps the total that fill returns.
 */
package za.co.sb.payments.common.client.instructions.view;

import java.awt.BorderLayout;
import java.math.BigDecimal;
import java.util.List;

import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

import za.co.sb.core.client.components.border.SBI18NTitledBorder;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.internationalizer.Internationalizer;
import za.co.sb.payments.common.to.instruction.TransactionCRUDTO;
import za.co.sb.payments.common.to.instruction.TransactionExchangeRateCRUDTO;

/**
 * Shows, read-only, the pre-booked deals (forward exchange contracts) an instruction's
 * transactions use: one row per deal per transaction.
 */
public class CurrencyDetailsPBDSA extends SBPanel
{
	private static final long serialVersionUID = 1L;

	/**
	 * Message keys of the columns, in the order fill puts each deal's values into a row.
	 */
	private static final String[] COLUMNS = {"PAY_INIdealNumber", "PAY_INIdealType", "PAY_INIcurrencyPair", "PAY_INIrate",
		"PAY_INIutilisedAmount", "PAY_INIexpiryDate"};

	private final DefaultTableModel deals = dealModel();

	/** @param level "Instruction" or "Transaction", the level the deals are shown for */
	public CurrencyDetailsPBDSA(String level)
	{
		super(new BorderLayout());
		setBorder(new SBI18NTitledBorder("PAY_INIpreBookedDeals"));
		add(new JScrollPane(new JTable(deals)), BorderLayout.CENTER);
	}

	public void populatePBDSA(List<TransactionCRUDTO> transactions)
	{
		fill(deals, transactions);
	}

	/**
	 * Builds an empty, read-only model. Its column names are translated when the model is created
	 * and are not refreshed afterwards.
	 */
	static DefaultTableModel dealModel()
	{
		DefaultTableModel model = new DefaultTableModel()
		{
			private static final long serialVersionUID = 1L;

			@Override
			public boolean isCellEditable(int row, int column)
			{
				// Returning false for every cell keeps the table read-only, so the shown deals
				// cannot be edited.
				return false;
			}
		};
		for (String column : COLUMNS)
		{
			model.addColumn(Internationalizer.getInstance().retrieveValue(column));
		}
		return model;
	}

	/** Replaces the rows with the deals of the transactions; returns the total amount used. */
	static BigDecimal fill(DefaultTableModel model, List<TransactionCRUDTO> transactions)
	{
		// Clears the old rows first, so each call replaces the table contents instead of adding to
		// them.
		model.setRowCount(0);
		BigDecimal used = BigDecimal.ZERO;
		// A null transaction list, or a transaction without an exchange rate list, adds no rows.
		// In that case the total stays zero.
		if (transactions != null)
		{
			for (TransactionCRUDTO transaction : transactions)
			{
				if (transaction.getTransactionExchangeRateList() != null)
				{
					for (TransactionExchangeRateCRUDTO deal : transaction.getTransactionExchangeRateList())
					{
						model.addRow(new Object[] {deal.getFecNumber(), deal.getDealType(), deal.getCurrencyPair(), deal.getRate(),
							deal.getUtilizedAmount(), deal.getExpiryDate()});
						// Deals without a utilised amount are skipped in the total. For example,
						// amounts of 100.50, null and 20 add up to 120.50, while all three deals
						// still appear as rows.
						used = deal.getUtilizedAmount() == null ? used : used.add(deal.getUtilizedAmount());
					}
				}
			}
		}
		return used;
	}
}
