/*
 * Shows the exchange rate information text of one transaction in a read-only, line-wrapping text
 * area inside a titled, scrollable panel.
 */
package za.co.sb.payments.common.client.instructions.view;

import java.awt.BorderLayout;

import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import za.co.sb.core.client.components.border.SBI18NTitledBorder;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.payments.common.to.instruction.TransactionCRUDTO;

/**
 * Shows, read-only, the exchange rate information captured for an instruction.
 */
public class CurrencyDetailsERISA extends SBPanel
{
	private static final long serialVersionUID = 1L;

	/**
	 * Sized at 5 rows by 40 columns; longer text wraps and scrolls.
	 */
	private final JTextArea information = new JTextArea(5, 40);

	public CurrencyDetailsERISA()
	{
		super(new BorderLayout());
		setBorder(new SBI18NTitledBorder("PAY_INIexchangeRateInformation"));
		information.setEditable(false);
		information.setLineWrap(true);
		add(new JScrollPane(information), BorderLayout.CENTER);
	}

	public void populateExchangeRateSA(TransactionCRUDTO transaction)
	{
		// A null transaction clears the area instead of keeping the earlier text.
		information.setText(transaction == null ? "" : transaction.getExchangeRateInformation());
	}
}
