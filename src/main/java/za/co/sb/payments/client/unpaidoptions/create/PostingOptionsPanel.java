package za.co.sb.payments.client.unpaidoptions.create;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

import javax.swing.BorderFactory;

import za.co.sb.core.client.components.border.SBI18NMandatoryTitledBorder;
import za.co.sb.core.client.components.button.SBI18NButton;
import za.co.sb.core.client.components.button.SBNavButton;
import za.co.sb.core.client.components.containers.FluentGridBagHelper;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.table.SBScrollableTable3;
import za.co.sb.core.client.components.table.SBTable3;
import za.co.sb.core.client.internationalizer.Internationalizer;
import za.co.sb.core.datamodel.Data;

/**
 * The PostingOptionsPanel class will contain all of the UI elements required to
 * prompt the user for the accounts to be selected.
 * 
 * An Accounts table will display the selected Account details. A select account
 * navigation button lets the user select accounts to populate the Accounts
 * Table. A remove account button will remove the account row selected in the
 * Accounts Table.
 * 
 */
public class PostingOptionsPanel extends SBPanel {


	private SBPanel postingOptionsPanel = null;

	private SBPanel accountSelectionPanel = null;

	private SBNavButton selectAccBtn;

	private SBI18NButton removeAccBtn;

	private SBScrollableTable3 tblselectAccounts = null;

	private List<Data> selectedAccountData;
	
	/**
	 * Only base initialisation runs here. The visible panel is built later, on first call to
	 * setupMainPanel.
	 */
	public PostingOptionsPanel() {
		initializeScreen();
	}

	/**
	 * Initialise the screen through the superclass
	 */
	@Override
	public void initializeScreen() {	
		super.initializeScreen();
	}

	/**
	 * Initialize the main component on to the screen panel.
	 * @return SBPanel the panel for method to chain
	 */
	public SBPanel setupMainPanel() {		
		// The panel is built only once, and later calls return the same instance. The GridLayout
		// lets the inner panel fill this one.
		if (postingOptionsPanel == null) {			
			setLayout(new GridLayout());
			postingOptionsPanel = new SBPanel();
			postingOptionsPanel.setLayout(new GridBagLayout());
			postingOptionsPanel.setBorder(new SBI18NMandatoryTitledBorder(BorderFactory.createEtchedBorder(),"PAY_INIselectNomAcc"));
			GridBagConstraints gbcAuditReportRequiredLB = new GridBagConstraints(
					0, 0, 0, 0, 1, 1, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,new Insets(10, 14, 0, 0),0, 0);
			postingOptionsPanel.add(getSelectAccountsPanel(),
					gbcAuditReportRequiredLB);
		}
		return postingOptionsPanel;
	}

	/**
	 * Setup and build the select accounts panel
	 * @return SBPanel the panel for method to chain
	 */
	public SBPanel getSelectAccountsPanel() {
		
		if (accountSelectionPanel == null) {
			accountSelectionPanel = new SBPanel();
			accountSelectionPanel.setLayout(new GridBagLayout());		
			// A gridwidth and gridheight of 0 equal GridBagConstraints.REMAINDER. The buttons and
			// the table share cell 0,0.
			GridBagConstraints gbcBtnPanel = new GridBagConstraints(0, 0, 0, 0,0,0,
					GridBagConstraints.NORTHWEST,GridBagConstraints.NONE, new Insets(0, 5, 10, 10), 0, 0);
			accountSelectionPanel.add(getBtnPanel(),gbcBtnPanel);
			// The 40-pixel top inset places the table below the button row in the same cell. The
			// 800x250 internal padding sets its minimum size.
			GridBagConstraints gbcSelctAccsTable = new GridBagConstraints(0,0, 0, 0, 0.5, 0.5,GridBagConstraints.NORTHWEST,
					GridBagConstraints.BOTH, new Insets(40, 5, 10, 10),800, 250);
			accountSelectionPanel.add(getSelctAccsTable(),gbcSelctAccsTable);
		}
		return accountSelectionPanel;
	}
	
	/**
	 * Setup and build the button panel with the SBNavButton and 
	 * SBI18NButton
	 * @return SBPanel the panel for method to chain
	 */
	private SBPanel getBtnPanel() {
		// Each call creates a new button panel, but the cached buttons mean the same button
		// instances are added.
		SBPanel btnPnl = new SBPanel();
		FluentGridBagHelper helper = new FluentGridBagHelper(btnPnl);
		helper.x(0).y(0).weightX((float) 0.05).weightY(0).insets(5,5, 5, 5).anchorNW().add(getSelectAccButton());
		helper.x(1).y(0).weightX((float) 0.05).weightY(0).insets(5,0,5, 5).anchorNW().add(getRemoveAccButton());
		// This runs after both getters, so both button fields are set before they are enabled.
		enableAccountPanelButtons();
		return btnPnl;

	}

	/**
	 * Setup and build the select account button
	 * @return SBNavButton the navigation button for method to chain
	 */
	private SBNavButton getSelectAccButton() {
		if (selectAccBtn == null) {
			
			selectAccBtn = new SBNavButton("SelectAccount", "PAY_INISelectAccount");
		}
		return selectAccBtn;
	}

	/**
	 * Setup and build the remove account button
	 * @return SBI18NButton the button for method to chain
	 */
	private SBI18NButton getRemoveAccButton() {
		if (removeAccBtn == null) {
			removeAccBtn = new SBI18NButton("PAY_INIRemoveAccount");
			removeAccBtn.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					// After a row is removed, the table is reset and select is enabled again while
					// remove is disabled.
					getSelctAccsTable().getSBAbstractTable3().removeRow(
							getSelctAccsTable().getSBAbstractTable3()
									.getSelectedRow());
					getSelctAccsTable().resetTable();
					enableAccountPanelButtons();
				}
			});
		}
		return removeAccBtn;
	}

	/**
	 * Setup and build the scrollable table for the selected accounts
	 * @return SBScrollableTable3 the table for method to chain
	 */
	private SBScrollableTable3 getSelctAccsTable() {
		if (tblselectAccounts == null) {
			// The column layout comes from pay_accountDetailsTable.xml, which must be on the
			// context class loader's classpath.
			tblselectAccounts = new SBScrollableTable3(new SBTable3(Thread
					.currentThread().getContextClassLoader()
					.getResourceAsStream("pay_accountDetailsTable.xml")));	
		}
		return tblselectAccounts;
	}

	/**
	 * Disable Account panel buttons 
	 */
	public void diableAccountPanelButtons() {
		// This needs the buttons created by getBtnPanel. Before that both fields are null.
		selectAccBtn.setEnabled(false);
		removeAccBtn.setEnabled(false);
		repaintButtons();
	}
	
	/**
	 * Enable the select account button and disable the remove account button
	 */
	public void enableAccountPanelButtons() {
		selectAccBtn.setEnabled(true);
		selectAccBtn.setToolTipText(Internationalizer
				.getInstance().retrieveValue("PAY_INIselectAccountsToolTip"));
		removeAccBtn.setEnabled(false);
		repaintButtons();
	}

	/**
	 * Repaint the select account button 
	 * and remove account button
	 */
	private void repaintButtons() {
		selectAccBtn.repaint();
		removeAccBtn.repaint();
	}

	/**
	 * Populate account table with selected data
	 */
	public Object populateAccountTable() {
		// Existing rows are replaced, not added to. A null selection leaves the table and buttons
		// unchanged.
		if (getSelectedAccountData() != null && getSelctAccsTable().getSBAbstractTable3() != null) {
			getSelctAccsTable().getSBAbstractTable3().removeAllRows();
			getSelctAccsTable().getSBAbstractTable3().insertData(getSelectedAccountData());
			// Select stays disabled until a row is removed or the ordering account is unchecked.
			selectAccBtn.setEnabled(false);
			removeAccBtn.setEnabled(true);
		}
		return null;
	}

	public List<Data> getSelectedAccountData() {
		return selectedAccountData;
	}

	public void setSelectedAccountData(List<Data> selectedAccountData) {
		this.selectedAccountData = selectedAccountData;
	}

	/**
	 * Re-Enable the select account button when the ordering account is unchecked
	 */
	public void enableButtonsOnUncheckOrderingAccount() {
		// Unchecking the ordering account allows a new selection. Remove stays disabled until the
		// table is populated again.
		selectAccBtn.setEnabled(true);
		removeAccBtn.setEnabled(false);
		repaintButtons();
		
	}

}
