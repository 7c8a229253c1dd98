/*
 * Shows the recalled transactions and the audit trail of one recall in two stacked tables. The
 * opener sets the instruction and recall ids first. fetchInitializationData then stores the audit
 * records in a field and returns the transactions, which setInitializationDataOnScreen casts and
 * loads. initializeAndLayoutComponents must run before setInitializationDataOnScreen, because both
 * tables are created there.
 */
package za.co.sb.payments.common.client.recalls.view;

import java.awt.FlowLayout;
import java.awt.GridBagLayout;
import java.util.ArrayList;
import java.util.List;

import za.co.sb.core.client.authentication.UserSingleton;
import za.co.sb.core.client.components.border.SBI18NTitledBorder;
import za.co.sb.core.client.components.button.SBNavButton;
import za.co.sb.core.client.components.containers.FluentGridBagHelper;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.table.SBScrollableTable3;
import za.co.sb.core.client.components.table.SBTable3;
import za.co.sb.core.datamodel.Data;
import za.co.sb.payments.to.recall.RecallSearchListTO;
import za.co.sb.payments.to.recall.RecallTransactionListTO;

/**
 * Base of the recall batch details: the recalled transactions of one recall of an instruction and
 * the audit trail of that recall. The opener passes the instruction and recall ids; the subclass
 * fetches both lists.
 */
public abstract class RecallsBatchDetailsView extends SBPanel
{
	private static final long serialVersionUID = 1L;

	/**
	 * Stays 0 until the opener calls setInstructionId, and that 0 would go to both fetches.
	 */
	private long instructionId;

	private long recallId;

	private SBTable3 transactionTable;

	private SBTable3 auditTable;

	/**
	 * Written only by fetchInitializationData and read only by setInitializationDataOnScreen, so
	 * the fetch must come first for the audit table to fill.
	 */
	private RecallSearchListTO auditRecords;

	private RecallTransactionListTO transactions;

	protected abstract RecallSearchListTO fetchAuditRecords(long instructionId, long recallId, long customerKey);

	protected abstract RecallTransactionListTO fetchRecallTransactions(long instructionId, long recallId, long customerKey);

	public void initializeAndLayoutComponents()
	{
		setLayout(new GridBagLayout());
		// Reads the same descriptor as the main recall transaction panel, so both screens lay out
		// recall transaction rows with the same column definitions.
		transactionTable = new SBTable3(Thread.currentThread().getContextClassLoader()
				.getResourceAsStream(RecallTransactionMainPanel.TABLE_DESCRIPTOR));
		auditTable = new SBTable3(Thread.currentThread().getContextClassLoader().getResourceAsStream("pay_auditTrailTable.xml"));
		SBScrollableTable3 transactions = new SBScrollableTable3(transactionTable);
		transactions.setBorder(new SBI18NTitledBorder("PAY_INIrecalledTransactions"));
		SBScrollableTable3 audit = new SBScrollableTable3(auditTable);
		audit.setBorder(new SBI18NTitledBorder("PAY_INIauditTrail"));
		FluentGridBagHelper helper = new FluentGridBagHelper(this);
		// The transactions table takes 0.6 of any extra height and the audit table takes 0.4. The
		// button row below has weight 0, so it keeps its preferred height.
		helper.x(0).y(0).insets(5, 10, 5, 10).fillBoth().weightX(1).weightY(0.6f).anchorNW().add(transactions);
		helper.x(0).y(1).insets(5, 10, 5, 10).fillBoth().weightX(1).weightY(0.4f).anchorNW().add(audit);
		SBPanel buttons = new SBPanel(new FlowLayout(FlowLayout.RIGHT, 10, 0));
		buttons.add(new SBNavButton("Export", "INIexport"));
		buttons.add(new SBNavButton("Back", "INIback"));
		helper.x(0).y(2).insets(5, 10, 5, 10).fillHoriz().weightX(1).weightY(0).anchorNW().add(buttons);
	}

	/** Fetches the audit trail, and returns the recalled transactions. */
	public Object fetchInitializationData()
	{
		long customerKey = UserSingleton.getCustomerKey();
		// The audit trail goes into a field because the fetch can return only one object, the
		// transactions, to setInitializationDataOnScreen.
		auditRecords = fetchAuditRecords(instructionId, recallId, customerKey);
		return fetchRecallTransactions(instructionId, recallId, customerKey);
	}

	public void setInitializationDataOnScreen(Object dataFromFetch)
	{
		transactions = (RecallTransactionListTO) dataFromFetch;
		// A null TO or a null list becomes an empty list, so the table is cleared rather than
		// given null.
		transactionTable.setData(rows(transactions == null ? null : transactions.getRecallTransactionList()));
		auditTable.setData(rows(auditRecords == null ? null : auditRecords.getRecallList()));
	}

	private static List<Data> rows(List<Data> rows)
	{
		return rows == null ? new ArrayList<Data>() : rows;
	}

	/**
	 * Does nothing, so no action key changes this view's state.
	 */
	public void notifyAction(String actionKey)
	{
	}

	/** The recalled transactions shown (the export popup writes them). */
	public RecallTransactionListTO getRecallTransactionListTO()
	{
		// Null until setInitializationDataOnScreen has run, or when the fetch returned null.
		return transactions;
	}

	public long getInstructionId()
	{
		return instructionId;
	}

	public void setInstructionId(long instructionId)
	{
		this.instructionId = instructionId;
	}

	public long getRecallId()
	{
		return recallId;
	}

	public void setRecallId(long recallId)
	{
		this.recallId = recallId;
	}
}
