/*
 * Lets the user pick one of the customer's accounts for an unpaid option. On load, the accounts
 * fetched through the flow controller become table rows. filterList narrows those rows by number
 * and name. "AddSelectedAccount" passes validateScreen only with exactly one row selected.
 * notifyAction then stores that row's data for the caller to read through getSelectedAccountData.
 */
package za.co.sb.payments.client.unpaidoptions.create;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.List;

import javax.swing.RowFilter;

import za.co.sb.core.client.components.button.SBNavButton;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.navigation.FlowFactory;
import za.co.sb.core.client.components.navigation.SBMessage;
import za.co.sb.core.client.components.navigation.ScreenComponent;
import za.co.sb.core.client.components.table.SBScrollableTable3;
import za.co.sb.core.client.components.table.SBTable3;
import za.co.sb.core.client.components.utility.RegexUtility;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.TransferObjectUtil;
import za.co.sb.payments.customerpaymenttypeservice.to.AccountInfoListTO;
import za.co.sb.payments.customerpaymenttypeservice.to.AccountInfoTO;
import za.co.sb.payments.unpaidoptionservice.to.AccountInfoQueryTO;

/**
 * Popup of the unpaid option screens ("SelectAccount"): the customer's accounts, filtered by number and
 * name with an AccountSearchPanel; "AddSelectedAccount" hands the selected account to the unpaid option
 * screen as its selected account data.
 */
public class UnpaidOptionsSelectAccountsPopup extends SBPanel implements ScreenComponent {
	private static final long serialVersionUID = 1L;
	/**
	 * The same action name is used by the button, by validateScreen and by notifyAction.
	 */
	protected static final String ADD_SELECTED = "AddSelectedAccount";

	/**
	 * Null until an add succeeds. Each add replaces it with a new one-element list.
	 */
	private List<Data> selectedAccountData;
	private SBScrollableTable3 accountTable;

	public void initializeAndLayoutComponents() {
		setLayout(new GridBagLayout());
		// The search panel is given this popup and is initialized before it is added.
		AccountSearchPanel searchPanel = new AccountSearchPanel(this);
		searchPanel.initialize();
		add(searchPanel, new GridBagConstraints(0, 0, 1, 1, 1, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
				new Insets(5, 5, 5, 5), 0, 0));
		add(getAccountTable(), new GridBagConstraints(0, 1, 1, 1, 1, 1, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH,
				new Insets(5, 5, 5, 5), 0, 0));
		SBPanel buttons = new SBPanel(new FlowLayout(FlowLayout.RIGHT));
		buttons.add(new SBNavButton(ADD_SELECTED, "PAY_INIaddSelected"));
		buttons.add(new SBNavButton("Close", "INIclose"));
		add(buttons, new GridBagConstraints(0, 2, 1, 1, 1, 0, GridBagConstraints.NORTHEAST, GridBagConstraints.HORIZONTAL,
				new Insets(5, 5, 5, 5), 0, 0));
	}

	public Object fetchInitializationData() {
		// The query is sent with no values set.
		return FlowFactory.getInstance().getFlowController().getTO("fetchUnpaidOptionAccounts", new AccountInfoQueryTO());
	}

	public void setInitializationDataOnScreen(Object data) {
		List<Data> rows = new ArrayList<Data>();
		// Data that is not an AccountInfoListTO, or a list with no accounts, leaves the table
		// empty and shows the no-results message.
		if (data instanceof AccountInfoListTO && ((AccountInfoListTO) data).getAccounts() != null) {
			for (AccountInfoTO account : ((AccountInfoListTO) data).getAccounts()) {
				rows.add(TransferObjectUtil.returnAsData(account));
			}
		}
		getAccountTable().getSBTable3().setData(rows);
		if (rows.isEmpty()) {
			setMessage(new SBMessage(SBMessage.INFORMATION_MESSAGE, "gMSGnoMatchingResults"));
		}
	}

	/** Shows only the accounts whose number and name contain the given texts (ignoring case). */
	public void filterList(String accountNumber, String accountName) {
		// A blank text adds no filter, so with both texts blank the filter list is empty.
		List<RowFilter<Object, Object>> filters = new ArrayList<RowFilter<Object, Object>>();
		addFilter(filters, accountNumber, "AccountNumber");
		addFilter(filters, accountName, "AccountName");
		getAccountTable().getSBTable3().filter(filters);
	}

	private void addFilter(List<RowFilter<Object, Object>> filters, String text, String column) {
		if (text != null && !text.trim().isEmpty()) {
			int index = getAccountTable().getSBTable3().getTableModel().getColumnDefinitionIndex(column);
			// (?i) makes the match ignore case, and .* on each side lets the text match anywhere
			// in the cell. For example, " 12 " becomes a filter on "12" inside the account number
			// column. The text is trimmed and passed through RegexUtility.quoteReplacement first.
			filters.add(RowFilter.regexFilter("(?i).*" + RegexUtility.quoteReplacement(text.trim()) + ".*", index));
		}
	}

	/** An unpaid option posts to one account: exactly one must be selected. */
	public boolean validateScreen(String action) {
		// No selection and several selections both fail, and any earlier message is replaced by
		// the error. Other actions always pass.
		if (ADD_SELECTED.equals(action) && getAccountTable().getSBTable3().getSelectedRows().length != 1) {
			resetMessage();
			setMessage(new SBMessage(SBMessage.ERROR_MESSAGE, "PAY_ERRunpaidOptionPleaseSelectAnAccount"));
			return false;
		}
		return true;
	}

	public void notifyAction(String action) {
		if (ADD_SELECTED.equals(action)) {
			SBTable3 table = getAccountTable().getSBTable3();
			selectedAccountData = new ArrayList<Data>();
			// validateScreen has already required exactly one selected row, so index 0 is that
			// row.
			selectedAccountData.add(table.getDataForRow(table.getSelectedRows()[0]));
		}
	}

	private SBScrollableTable3 getAccountTable() {
		if (accountTable == null) {
			accountTable = new SBScrollableTable3(new SBTable3(Thread.currentThread().getContextClassLoader()
					.getResourceAsStream("pay_accountDetailsTable.xml")));
			accountTable.setPreferredSize(new Dimension(650, 200));
		}
		return accountTable;
	}

	public List<Data> getSelectedAccountData() {
		return selectedAccountData;
	}
}
