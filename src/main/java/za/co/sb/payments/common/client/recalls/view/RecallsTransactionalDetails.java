/*
 * Shows one recalled transaction as label/value pairs, one grid row per key in FIELDS. The opener
 * supplies the row through setRecallTransaction, and fetchInitializationData returns it unchanged.
 * setInitializationDataOnScreen then fills the value labels that initializeAndLayoutComponents
 * created, so the layout must be built first.
 */
package za.co.sb.payments.common.client.recalls.view;

import java.awt.GridBagLayout;

import za.co.sb.core.client.components.containers.FluentGridBagHelper;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.label.SBI18NLabel;
import za.co.sb.core.client.components.label.SBLabel;
import za.co.sb.core.datamodel.Data;

/**
 * The details of one recalled transaction: the row the opener passes (a row of the recall
 * transaction table), shown field by field.
 */
public class RecallsTransactionalDetails extends SBPanel
{
	private static final long serialVersionUID = 1L;

	/**
	 * Each key serves twice: as the suffix of the caption key "PAY_INIrecall" + key, and as the
	 * data key read from the row.
	 */
	private static final String[] FIELDS = {"TransactionId", "InstructionId", "BankTraceNumber", "RecallDate",
			"RecallAmount", "RecallReason", "Status", "AccountNumber", "Currency", "CreditReference"};

	private final SBLabel[] values = new SBLabel[FIELDS.length];

	private Data recallTransaction;

	public void initializeAndLayoutComponents()
	{
		setLayout(new GridBagLayout());
		FluentGridBagHelper helper = new FluentGridBagHelper(this);
		for (int i = 0; i < FIELDS.length; i++)
		{
			values[i] = new SBLabel();
			helper.x(0).y(i).insets(5, 10, 5, 10).weightX(0).weightY(0).anchorNW().add(new SBI18NLabel("PAY_INIrecall" + FIELDS[i]));
			// Only the last row (index 9 of 10) has vertical weight 1, so the extra height
			// collects below it and the fields stay at the top.
			helper.x(1).y(i).insets(5, 10, 5, 10).weightX(1).weightY(i == FIELDS.length - 1 ? 1 : 0).anchorNW().add(values[i]);
		}
	}

	public Object fetchInitializationData()
	{
		return recallTransaction;
	}

	public void setInitializationDataOnScreen(Object dataFromFetch)
	{
		Data row = (Data) dataFromFetch;
		for (int i = 0; i < FIELDS.length; i++)
		{
			// A null row blanks every value label.
			values[i].setText(row == null ? "" : row.getValue(FIELDS[i]));
		}
	}

	public void notifyAction(String actionKey)
	{
	}

	public Data getRecallTransaction()
	{
		return recallTransaction;
	}

	public void setRecallTransaction(Data recallTransaction)
	{
		this.recallTransaction = recallTransaction;
	}
}
