/*
 * Lays out a four-row grid in which each row has a label and a Full/Partial radio pair in its own
 * ButtonGroup, starting on Full. Row i uses full[i] and partial[i], in the order consolidated
 * batch, consolidated instruction, itemized batch, itemized instruction. The getters,
 * populateDefaultValues, reset and enableComponents all index the arrays in that order. reset
 * turns a payment type's four indicator strings into selections.
 */
package za.co.sb.payments.client.docsighting.view;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.ButtonGroup;
import javax.swing.JRadioButton;

import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.label.SBI18NLabel;
import za.co.sb.core.client.internationalizer.Internationalizer;
import za.co.sb.payments.to.customerpaymenttypes.PaymentTypeCRUDTO;

/**
 * The document sighting tab of a payment type: for consolidated and itemized batches and
 * instructions, whether documents are sighted in full or in part.
 */
public class DocSightingTab extends SBPanel
{
	private static final long serialVersionUID = 1L;
	/**
	 * Only an indicator equal to this string selects full; any other value, null included, selects
	 * partial, because FULL.equals(null) is false.
	 */
	private static final String FULL = "FULL";

	/**
	 * Both arrays share the row index, and their length of 4 must match the labels array in the
	 * constructor and the values array in populateDefaultValues.
	 */
	private final JRadioButton[] full = new JRadioButton[4];
	private final JRadioButton[] partial = new JRadioButton[4];

	public DocSightingTab()
	{
		setLayout(new GridBagLayout());
		String[] labels = {"PAY_INIconsolidatedBatch", "PAY_INIconsolidatedInstruction", "PAY_INIitemizedBatch",
			"PAY_INIitemizedInstruction"};
		for (int i = 0; i < labels.length; i++)
		{
			full[i] = new JRadioButton(Internationalizer.getInstance().retrieveValue("PAY_INIfull"), true);
			partial[i] = new JRadioButton(Internationalizer.getInstance().retrieveValue("PAY_INIpartial"));
			ButtonGroup group = new ButtonGroup();
			group.add(full[i]);
			group.add(partial[i]);
			Insets insets = new Insets(5, 10, 0, 10);
			add(new SBI18NLabel(labels[i]), new GridBagConstraints(0, i, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
			add(full[i], new GridBagConstraints(1, i, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
			// Only the last row gets weight 1 in both directions, so the panel's spare space goes
			// below and to the right of the grid and the rows stay packed at the top left.
			add(partial[i], new GridBagConstraints(2, i, 1, 1, i == labels.length - 1 ? 1 : 0, i == labels.length - 1 ? 1 : 0,
					GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, insets, 0, 0));
		}
	}

	public JRadioButton getConsolidatedBatchFull()
	{
		return full[0];
	}

	public JRadioButton getConsolidatedInstructionFull()
	{
		return full[1];
	}

	public JRadioButton getItemizedBatchFull()
	{
		return full[2];
	}

	public JRadioButton getItemizedInstructionFull()
	{
		return full[3];
	}

	/** Selects full (true) or partial (false) sighting for each of the four. */
	public void populateDefaultValues(boolean consolidatedBatch, boolean consolidatedInstruction, boolean itemizedBatch,
			boolean itemizedInstruction)
	{
		boolean[] values = {consolidatedBatch, consolidatedInstruction, itemizedBatch, itemizedInstruction};
		for (int i = 0; i < values.length; i++)
		{
			(values[i] ? full[i] : partial[i]).setSelected(true);
		}
	}

	/** Back to the type's values, or to full sighting when there is no type. */
	public void reset(PaymentTypeCRUDTO type)
	{
		if (type == null)
		{
			populateDefaultValues(true, true, true, true);
		}
		else
		{
			populateDefaultValues(FULL.equals(type.getConsolidatedBatchIndicator()), FULL.equals(type.getConsolidatedInstrxnIndicator()),
					FULL.equals(type.getItemizedBatchIndicator()), FULL.equals(type.getItemizedInstrxnIndicator()));
		}
	}

	public void enableComponents(boolean enabled)
	{
		for (int i = 0; i < full.length; i++)
		{
			full[i].setEnabled(enabled);
			partial[i].setEnabled(enabled);
		}
	}
}
