/*
 * Shows a filterable table of one agreement's accounts and hands the rows the user picks back as
 * Data. The opener must call setAgreement, setAlreadySelectedAccounts and setAccountFetchModelName
 * before layout and fetching, because getSearchPanel reads the agreement name while laying out and
 * fetchInitializationData needs both the agreement and the model name. The fetched list goes
 * through setInitializationDataOnScreen, which drops accounts already held, into one lazily built
 * table. filterList narrows that table, validateScreen and notifyAction then work on its selected
 * rows, and getSelectedAccountData exposes the result.
 */
package za.co.sb.payments.client.inwardpaymenttypes.view;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.RowFilter;

import za.co.sb.core.client.components.button.SBNavButton;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.navigation.FlowFactory;
import za.co.sb.core.client.components.navigation.SBMessage;
import za.co.sb.core.client.components.navigation.ScreenComponent;
import za.co.sb.core.client.components.table.SBScrollableTable3;
import za.co.sb.core.client.components.table.SBTable3;
import za.co.sb.core.client.components.utility.RegexUtility;
import za.co.sb.core.client.internationalizer.Internationalizer;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.TransferObjectUtil;
import za.co.sb.payments.customerpaymenttypeservice.to.AccountInfoListTO;
import za.co.sb.payments.customerpaymenttypeservice.to.AccountInfoQueryTO;
import za.co.sb.payments.customerpaymenttypeservice.to.AccountInfoTO;
import za.co.sb.payments.customerpaymenttypeservice.to.AgreementTO;

/**
 * Popup listing the accounts of the agreement chosen on the type screen that opened it (fetched with
 * that screen's account model), less the accounts it already holds. The user filters them by number
 * and name and adds the selected ones ("AddSelected") to the type screen.
 */
public class SelectAccountsPopup extends SBPanel implements ScreenComponent
{
	private static final long serialVersionUID = 1L;
	/**
	 * Action key shared by the AddSelected button, validateScreen and notifyAction, so all three
	 * must use the same string.
	 */
	protected static final String ADD_SELECTED = "AddSelected";

	private AgreementTO agreement;
	private List<Long> alreadySelectedAccounts;
	private String accountFetchModelName;
	/**
	 * Null until the first AddSelected is notified.
	 */
	private ArrayList<Data> selectedAccountData;
	private SBScrollableTable3 accountTable;

	public void initializeAndLayoutComponents()
	{
		setLayout(new GridBagLayout());
		JComponent search = getSearchPanel();
		// Pinning the minimum to the preferred size stops GridBagLayout from shrinking the search
		// fields when the popup is smaller than it prefers.
		search.setMinimumSize(search.getPreferredSize());
		add(search, new GridBagConstraints(0, 0, 1, 1, 1, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
				new Insets(5, 5, 5, 5), 0, 0));
		// Only the table row has a vertical weight of 1 and fills BOTH, so it takes all extra
		// height while the search and button rows keep theirs.
		add(getAccountTable(), new GridBagConstraints(0, 1, 1, 1, 1, 1, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH,
				new Insets(5, 5, 5, 5), 0, 0));
		SBPanel buttons = new SBPanel(new FlowLayout(FlowLayout.RIGHT));
		buttons.add(new SBNavButton(ADD_SELECTED, "INIaddSelected"));
		buttons.add(new SBNavButton("Close", "INIclose"));
		add(buttons, new GridBagConstraints(0, 2, 1, 1, 1, 0, GridBagConstraints.NORTHEAST, GridBagConstraints.HORIZONTAL,
				new Insets(5, 5, 5, 5), 0, 0));
	}

	/** The search panel; it calls filterList. */
	protected JComponent getSearchPanel()
	{
		AccountSearchPanel panel = new AccountSearchPanel(this);
		panel.initialize();
		// A null agreement shows an empty name instead of throwing.
		panel.setAgreementName(agreement == null ? "" : agreement.getAgreementName());
		return panel;
	}

	/** The accounts of the agreement, asked for with the type screen's account model. */
	public Object fetchInitializationData()
	{
		// Without an agreement or a model name nothing is fetched; setInitializationDataOnScreen
		// then gets null, fills no rows and shows the no-results message.
		if (agreement == null || accountFetchModelName == null)
		{
			return null;
		}
		AccountInfoQueryTO query = new AccountInfoQueryTO();
		query.setAgreementKey(agreement.getAgreementKey());
		return FlowFactory.getInstance().getFlowController().getTO(accountFetchModelName, query);
	}

	public void setInitializationDataOnScreen(Object data)
	{
		List<Data> rows = new ArrayList<Data>();
		if (data instanceof AccountInfoListTO && ((AccountInfoListTO) data).getAccounts() != null)
		{
			for (AccountInfoTO account : ((AccountInfoListTO) data).getAccounts())
			{
				// A null list excludes nothing; otherwise an account whose key equals a held Long
				// key is skipped, so it cannot be added twice.
				if (alreadySelectedAccounts == null || !alreadySelectedAccounts.contains(account.getAccountKey()))
				{
					rows.add(TransferObjectUtil.returnAsData(account));
				}
			}
		}
		showAccounts(rows);
	}

	protected void showAccounts(List<Data> rows)
	{
		getAccountTable().getSBTable3().setData(rows);
		// Covers a fetch that returned no AccountInfoListTO as well as an empty one.
		if (rows.isEmpty())
		{
			setMessage(new SBMessage(SBMessage.INFORMATION_MESSAGE, "gMSGnoMatchingResults"));
		}
	}

	/** Shows only the accounts whose number and name contain the given texts (ignoring case). */
	public void filterList(String accountNumber, String accountName)
	{
		List<RowFilter<Object, Object>> filters = new ArrayList<RowFilter<Object, Object>>();
		addFilter(filters, accountNumber, "AccountNumber");
		addFilter(filters, accountName, "AccountName");
		getAccountTable().getSBTable3().filter(filters);
	}

	private void addFilter(List<RowFilter<Object, Object>> filters, String text, String column)
	{
		// Null or blank text adds nothing, and the list is rebuilt on every call, so a cleared box
		// adds no filter for its column.
		if (text != null && !text.trim().isEmpty())
		{
			int index = getAccountTable().getSBTable3().getTableModel().getColumnDefinitionIndex(column);
			// The trimmed text, passed through RegexUtility.quoteReplacement, sits between .*
			// wildcards so it can match anywhere in the cell; (?i) ignores case, and the column is
			// looked up by its definition name.
			filters.add(RowFilter.regexFilter("(?i).*" + RegexUtility.quoteReplacement(text.trim()) + ".*", index));
		}
	}

	public boolean validateScreen(String action)
	{
		if (ADD_SELECTED.equals(action) && getAccountTable().getSBTable3().getSelectedRows().length == 0)
		{
			resetMessage();
			setMessage(new SBMessage(SBMessage.ERROR_MESSAGE, "PAY_ERRselectOneFromAccount"));
			return false;
		}
		return true;
	}

	/** On AddSelected, keeps the selected rows for the type screen. */
	public void notifyAction(String action)
	{
		if (ADD_SELECTED.equals(action))
		{
			// A fresh list on each action, so rows from an earlier AddSelected are not kept.
			selectedAccountData = new ArrayList<Data>();
			SBTable3 table = getAccountTable().getSBTable3();
			for (int row : table.getSelectedRows())
			{
				Data account = table.getDataForRow(row);
				// the text of the link that opens the account's short names on the type screen
				account.addValue("shortname", Internationalizer.getInstance().retrieveValue("PAY_INIshortName"));
				selectedAccountData.add(account);
			}
		}
	}

	protected SBScrollableTable3 getAccountTable()
	{
		if (accountTable == null)
		{
			// Created on the first call; its columns come from the
			// pay_selectAccountsPopupTable.xml resource, and every other method works on this one
			// instance.
			accountTable = new SBScrollableTable3(new SBTable3(Thread.currentThread().getContextClassLoader()
					.getResourceAsStream("pay_selectAccountsPopupTable.xml")));
			accountTable.setPreferredSize(new Dimension(650, 200));
		}
		return accountTable;
	}

	public void setAgreement(AgreementTO agreement)
	{
		this.agreement = agreement;
	}

	public void setAlreadySelectedAccounts(List<Long> alreadySelectedAccounts)
	{
		this.alreadySelectedAccounts = alreadySelectedAccounts;
	}

	public void setAccountFetchModelName(String accountFetchModelName)
	{
		this.accountFetchModelName = accountFetchModelName;
	}

	public ArrayList<Data> getSelectedAccountData()
	{
		return selectedAccountData;
	}

	/** Tells the type screen which popup handed it the accounts. */
	public String getScreenName()
	{
		return "SelectAccountsPopup";
	}
}
