package za.co.sb.payments.common.client.instructions.view;

import java.awt.GridLayout;
import java.util.List;

import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.payments.common.to.instruction.TransactionCRUDTO;

/**
 * Shows an instruction paid with pre-booked deals and exchange rate information: both parts.
 */
public class CurrencyDetailsCombo extends SBPanel
{
	private static final long serialVersionUID = 1L;

	private final CurrencyDetailsPBDSA deals;

	private final CurrencyDetailsERISA information = new CurrencyDetailsERISA();

	/** @param level "Instruction" or "Transaction", the level the deals are shown for */
	public CurrencyDetailsCombo(String level)
	{
		super(new GridLayout(2, 1));
		deals = new CurrencyDetailsPBDSA(level);
		add(deals);
		add(information);
	}

	public void populatePBDSA(List<TransactionCRUDTO> transactions)
	{
		deals.populatePBDSA(transactions);
	}

	public void populateExchangeRateSA(TransactionCRUDTO transaction)
	{
		information.populateExchangeRateSA(transaction);
	}
}
