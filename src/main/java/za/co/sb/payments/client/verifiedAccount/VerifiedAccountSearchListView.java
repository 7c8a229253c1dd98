/*
 * Lists the accounts found by the customer's account verification requests and records the one the
 * user picks. Loading flattens every batch's request list and keeps only entries marked as found.
 * Each kept entry goes to both the accounts list and the table in the same order, so a table model
 * row index is also an index into accounts. notifyAction relies on this to map the selected row
 * back to its TO. initializeAndLayoutComponents must run before data is set, because it creates
 * the table.
 */
package za.co.sb.payments.client.verifiedAccount;

import java.awt.GridBagLayout;
import java.util.ArrayList;
import java.util.List;

import za.co.sb.core.client.components.button.SBNavButton;
import za.co.sb.core.client.components.containers.FluentGridBagHelper;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.navigation.FlowFactory;
import za.co.sb.core.client.components.navigation.SBMessage;
import za.co.sb.core.client.components.navigation.ScreenComponent;
import za.co.sb.core.client.components.table.SBScrollableTable3;
import za.co.sb.core.client.components.table.SBTable3;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.datamodel.DataImpl;
import za.co.sb.payments.accountverificationservice.to.AVSBatchDetailListTO;
import za.co.sb.payments.accountverificationservice.to.AVSBatchDetailTO;
import za.co.sb.payments.accountverificationservice.to.AVSQueryTO;
import za.co.sb.payments.accountverificationservice.to.AVSRequestResponseTO;

/**
 * Popup of the accounts the account verification service found: the user picks one, and on "Select"
 * it is handed to the screen beneath (getSelectedVerifiedAccount), which fills its account details
 * from it when the popup returns ("VerifiedAccount").
 */
public class VerifiedAccountSearchListView extends SBPanel implements ScreenComponent
{
	private static final long serialVersionUID = 1L;

	/**
	 * Parallel to the table's model rows, in the same order; cleared on each load.
	 */
	private final List<AVSRequestResponseTO> accounts = new ArrayList<AVSRequestResponseTO>();
	private SBScrollableTable3 tblAccounts;
	private AVSRequestResponseTO selectedVerifiedAccount;

	public void initializeAndLayoutComponents()
	{
		setLayout(new GridBagLayout());
		// Created here rather than lazily, so the other methods need this layout step to have run
		// first.
		tblAccounts = new SBScrollableTable3(
				new SBTable3(Thread.currentThread().getContextClassLoader().getResourceAsStream("pay_verifiedAccountsTable.xml")));
		SBPanel buttons = new SBPanel();
		new FluentGridBagHelper(buttons).x(0).y(0).insets(5, 5, 5, 5).add(new SBNavButton("Select", "INIselect")).x(1).y(0)
				.insets(5, 5, 5, 5).add(new SBNavButton("Close", "INIcancel"));
		FluentGridBagHelper helper = new FluentGridBagHelper(this);
		helper.x(0).y(0).anchorNW().fillBoth().weightX(1f).weightY(1f).insets(5, 5, 5, 5).add(tblAccounts);
		helper.x(0).y(1).anchorE().add(buttons);
	}

	/** The verification requests of the customer; the accounts found are the verified ones. */
	public Object fetchInitializationData()
	{
		return FlowFactory.getInstance().getFlowController().getTO("fetchAVSRequest", new AVSQueryTO());
	}

	public void setInitializationDataOnScreen(Object dataFromFetch)
	{
		// Cleared so that a reload cannot leave old entries that would shift indices against the
		// new rows.
		accounts.clear();
		List<Data> rows = new ArrayList<Data>();
		AVSBatchDetailListTO batches = (AVSBatchDetailListTO) dataFromFetch;
		if (batches != null && batches.getAvsBatchDetail() != null)
		{
			for (AVSBatchDetailTO batch : batches.getAvsBatchDetail())
			{
				// A batch with a null request list counts as having no requests.
				for (AVSRequestResponseTO account : batch.getRequestlistTO() == null ? new ArrayList<AVSRequestResponseTO>()
						: batch.getRequestlistTO())
				{
					// Only "Y", in any case, is kept; any other value, including null, is skipped.
					if ("Y".equalsIgnoreCase(account.getIsAccountFound()))
					{
						accounts.add(account);
						Data row = new DataImpl();
						row.addValue("Surname", account.getSurname());
						row.addValue("Initial", account.getInitial());
						row.addValue("AccountNumber", account.getAccountNumber());
						row.addValue("SortCode", account.getSortCode());
						row.addValue("AccountType", account.getAccountType());
						row.addValue("CountryCode", account.getCountryCode());
						rows.add(row);
					}
				}
			}
		}
		tblAccounts.getSBTable3().setData(rows);
	}

	@Override
	public boolean validateScreen(String action)
	{
		// Every action clears the previous message first.
		resetMessage();
		// A selected row of -1 means nothing is selected.
		if ("Select".equals(action) && tblAccounts.getSBTable3().getSelectedRow() < 0)
		{
			setMessage(new SBMessage(SBMessage.ERROR_MESSAGE, "ERRselectAccount"));
			return false;
		}
		return true;
	}

	public void notifyAction(String action)
	{
		if ("Select".equals(action))
		{
			// The view row is converted to a model row, so sorting the table still picks the
			// matching entry in accounts.
			int row = tblAccounts.getSBTable3().convertRowIndexToModel(tblAccounts.getSBTable3().getSelectedRow());
			selectedVerifiedAccount = accounts.get(row);
		}
	}

	public AVSRequestResponseTO getSelectedVerifiedAccount()
	{
		return selectedVerifiedAccount;
	}
}
