package za.co.sb.payments.common.client.instructions.view;

import java.awt.BorderLayout;
import java.math.BigDecimal;
import java.util.List;

import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

import za.co.sb.core.client.components.border.SBI18NTitledBorder;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.payments.common.to.instruction.TransactionCRUDTO;

/**
 * Shows, read-only, the quotes (request for quote deals) an instruction's transactions use.
 */
public class CurrencyDetailsRFQSA extends SBPanel
{
	private static final long serialVersionUID = 1L;

	private final DefaultTableModel quotes = CurrencyDetailsPBDSA.dealModel();

	private final SBPanel requestforQuotePanel = new SBPanel(new BorderLayout());

	private BigDecimal utilised = BigDecimal.ZERO;

	public CurrencyDetailsRFQSA()
	{
		super(new BorderLayout());
		requestforQuotePanel.setBorder(new SBI18NTitledBorder("PAY_INIrequestForQuote"));
		requestforQuotePanel.add(new JScrollPane(new JTable(quotes)), BorderLayout.CENTER);
		add(requestforQuotePanel, BorderLayout.CENTER);
	}

	/** @param level "Instruction" or "Transaction", the level the quotes are shown for */
	public CurrencyDetailsRFQSA(String level)
	{
		this();
	}

	public void populateRFQSA(List<TransactionCRUDTO> transactions)
	{
		utilised = CurrencyDetailsPBDSA.fill(quotes, transactions);
	}

	public SBPanel getRequestforQuotePanel()
	{
		return requestforQuotePanel;
	}

	/** True when the quotes do not cover exactly the transfer amount. */
	public boolean compareUtilizationAndTransferAmt(BigDecimal transferAmount)
	{
		return transferAmount == null || utilised.compareTo(transferAmount) != 0;
	}
}
