package za.co.sb.payments.client.view;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.ListSelectionModel;
import javax.swing.RowFilter;
import javax.swing.SwingConstants;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import za.co.sb.cashmanutils.common_utils.StringUtils;
import za.co.sb.core.client.components.border.SBI18NTitledBorder;
import za.co.sb.core.client.components.button.SBI18NButton;
import za.co.sb.core.client.components.button.SBNavButton;
import za.co.sb.core.client.components.combobox.SBJComboBox;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.dialog.SBI18NDisplayDialog;
import za.co.sb.core.client.components.hyperlink.SBI18NHyperLink;
import za.co.sb.core.client.components.label.SBI18NEditableColLabel;
import za.co.sb.core.client.components.label.SBI18NLabel;
import za.co.sb.core.client.components.navigation.PopupAddPanel;
import za.co.sb.core.client.components.navigation.SBMessage;
import za.co.sb.core.client.components.navigation.ScreenComponent;
import za.co.sb.core.client.components.table.SBScrollableTable3;
import za.co.sb.core.client.components.table.SBTable3;
import za.co.sb.core.client.components.table.SBTableModel3;
import za.co.sb.core.client.components.textfield.SBTextField;
import za.co.sb.core.client.components.utility.RegexUtility;
import za.co.sb.core.client.coreexceptions.TanzaniteRuntimeException;
import za.co.sb.core.client.internationalizer.Internationalizer;
import za.co.sb.core.client.logging.factory.LoggerFactory;
import za.co.sb.core.client.logging.util.CommonLogUtil;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.AbstractCRUDTO;
import za.co.sb.core.to.TransferObject;
import za.co.sb.payments.client.instrumentresolver.InstrumentResolverOwnTransferImpl;
import za.co.sb.payments.client.utils.KycValidator;
import za.co.sb.payments.common.to.instruction.InstrumentTO;
import za.co.sb.payments.cva.utils.instrumentresolver.InstrumentResolverOwnTransfer;

/**
 * Panel for displaying the list of Accounts on which the user has access to.
 * This list will be used to select accounts to populate a field on the calling
 * view.
 */

public class SelectMultDebitAccountsView extends SBPanel implements ScreenComponent, PopupAddPanel {

	/**
	 * long variable to provide serialization
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Logger object
	 */
	private String className = SelectAccountsView.class.getName();
	/**
	 * className holds SelectAccountsView's name, so this view logs under that name.
	 */
	private Logger log = LoggerFactory.getLoggerComponent().getLogger(className);

	private KycValidator kycValidator = new KycValidator();
	/**
	 * Hyperlink to hide search options
	 */
	private SBI18NHyperLink lblHideSearchOptions = null;;
	/**
	 * Hyperlink to show the search options
	 */
	private SBI18NHyperLink lblShowSearchOptions = null;;
	/**
	 * SBPanel to hold the search components
	 */
	private SBPanel pnlSearch = null;;
	/**
	 * Table to display list of accounts
	 */
	private SBScrollableTable3 tblAccounts = null;
	/**
	 * SBPanel to hold the buttons
	 */
	private SBPanel pnlButtons = null;
	/**
	 * Button to add debit accounts selected
	 */
	private SBNavButton btnDebitAccSelected = null;
	/**
	 * Button to reset
	 */
	private SBI18NButton btnReset = null;
	/**
	 * Button to close the popup
	 */
	private SBNavButton btnClose = null;
	/**
	 * / Button to search debit accounts based on
	 * accountnumber/name/currency
	 */
	private SBI18NButton btnSearch = null;
	/**
	 * Titled border of the search panel
	 */
	private SBI18NTitledBorder borderSearch = new SBI18NTitledBorder("INIsearchOptions");
	/**
	 * Label with message "Account List on which you have access to"
	 */
	private SBI18NLabel lblAccountList = null;
	/**
	 * Note Label
	 */
	private SBI18NLabel lblNote = null;
	/**
	 * Note-editable column
	 */
	private SBI18NEditableColLabel lblEditableCol = null;
	/**
	 * Label for accountnumber
	 */
	private SBI18NLabel lblAccountNumber = null;
	/**
	 * Label for accountname
	 */
	private SBI18NLabel lblAccountName = null;
	/**
	 * Label for currency
	 */
	private SBI18NLabel lblCurrency = null;
	/**
	 * TextField for AccountNumber
	 */
	private SBTextField txtAccountNumber = null;
	/**
	 * TextField for Accountname
	 */
	private SBTextField txtAccountName = null;
	/**
	 * ComboBox for Currency
	 */
	private SBJComboBox cbxCurrency = null;
	/*
	 * variables for GridBagConstraints
	 */
	private GridBagConstraints gridBagConstraintsSearchLabel = new GridBagConstraints();
	private GridBagConstraints gridBagConstraintsSearchPanel = new GridBagConstraints();

	/**
	 * list to hold the details of selected and transferred Debit Accounts
	 */
	private List<Data> selectedDebitAccountsDetail = new ArrayList<Data>();
	/**
	 * list to hold the details of selected Debit Accounts
	 */
	private List<Data> selectedAccountData;
	private String action;

	private Integer noOfTransactions;

	private String transferCurrency;

	private String creditAccountCurrency = null;

	private String paymentProfileName;
	private ListSelectionModel listModel;
	private SBTableModel3 model;
	private SBPanel lblNotePnl = null;
	private GridBagConstraints lblAccountListConstraints = null;
	private GridBagConstraints lblEditableColConstranits = null;
	private GridBagConstraints lblNoteConstraints = null;
	private String debitAccountCountry;
	private Long debitAccountId;
	private InstrumentResolverOwnTransfer instrumentResolver;

	/*
	 * list to store list of accounts
	 */
	public static List<Data> debitAccountsList = new ArrayList<Data>();

	private String returnFromPopup;

	/**
	 * Method to add the components inside the panel, avoids double initialization
	 * pattern
	 */
	private void initialize() {
		lblEditableColConstranits = new GridBagConstraints();
		lblEditableColConstranits.insets = new Insets(5, 0, 5, 0);
		lblEditableColConstranits.gridy = 1;
		lblEditableColConstranits.ipadx = 0;
		lblEditableColConstranits.ipady = 0;
		lblEditableColConstranits.anchor = GridBagConstraints.SOUTHWEST;
		lblEditableColConstranits.gridx = 1;
		lblNoteConstraints = new GridBagConstraints();
		lblNoteConstraints.insets = new Insets(5, 300, 5, 0);
		lblNoteConstraints.gridy = 1;
		lblNoteConstraints.ipadx = 0;
		lblNoteConstraints.ipady = 0;
		lblNoteConstraints.anchor = GridBagConstraints.CENTER;
		lblNoteConstraints.gridx = 1;
		lblAccountListConstraints = new GridBagConstraints();
		lblAccountListConstraints.insets = new Insets(5, 15, 0, 0);
		lblAccountListConstraints.gridy = 0;
		lblAccountListConstraints.ipadx = 70;
		lblAccountListConstraints.anchor = GridBagConstraints.NORTHWEST;
		lblAccountListConstraints.gridx = 0;
		GridBagConstraints pnlButtonsConstraints = new GridBagConstraints();
		pnlButtonsConstraints.insets = new Insets(5, 0, 5, 10);
		pnlButtonsConstraints.gridx = 0;
		pnlButtonsConstraints.gridy = 4;
		pnlButtonsConstraints.ipadx = 0;
		pnlButtonsConstraints.ipady = 0;
		pnlButtonsConstraints.weightx = 1.0;
		pnlButtonsConstraints.fill = GridBagConstraints.HORIZONTAL;
		pnlButtonsConstraints.gridwidth = 3;
		GridBagConstraints tblAccountsConstraints = new GridBagConstraints();
		tblAccountsConstraints.insets = new Insets(5, 10, 0, 10);
		tblAccountsConstraints.gridx = 0;
		tblAccountsConstraints.gridy = 3;
		tblAccountsConstraints.ipadx = 0;
		tblAccountsConstraints.ipady = 0;
		tblAccountsConstraints.fill = GridBagConstraints.BOTH;
		tblAccountsConstraints.weightx = 1.0;
		tblAccountsConstraints.weighty = 1.0;
		tblAccountsConstraints.gridwidth = 3;
		gridBagConstraintsSearchPanel.insets = new Insets(5, 10, 0, 10);
		gridBagConstraintsSearchPanel.gridx = 0;
		gridBagConstraintsSearchPanel.gridy = 1;
		gridBagConstraintsSearchPanel.ipadx = 0;
		gridBagConstraintsSearchPanel.ipady = 0;
		gridBagConstraintsSearchPanel.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraintsSearchPanel.gridwidth = 3;
		gridBagConstraintsSearchLabel = new GridBagConstraints();
		gridBagConstraintsSearchLabel.insets = new Insets(5, 5, 0, 425);
		gridBagConstraintsSearchLabel.gridy = 1;
		gridBagConstraintsSearchLabel.ipadx = 100;
		gridBagConstraintsSearchLabel.anchor = GridBagConstraints.NORTHWEST;
		gridBagConstraintsSearchLabel.weightx = 1.0;
		gridBagConstraintsSearchLabel.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraintsSearchLabel.gridx = 0;
		lblEditableCol = new SBI18NEditableColLabel();
		lblNote = new SBI18NLabel("INInote");
		// A bold copy of the label's own font name and size.
		lblNote.setFont(new Font(lblNote.getFont().getName(), Font.BOLD, lblNote.getFont().getSize()));

		lblAccountList = new SBI18NLabel("INIaccountList");
		lblAccountList
				.setFont(new Font(lblAccountList.getFont().getName(), Font.BOLD, lblAccountList.getFont().getSize()));
		lblHideSearchOptions = new SBI18NHyperLink("INIhideSearchOptions");
		lblShowSearchOptions = new SBI18NHyperLink("INIshowSearchOptions");
		lblShowSearchOptions.setHorizontalAlignment(SwingConstants.LEFT);
		lblHideSearchOptions.setHorizontalAlignment(SwingConstants.LEFT);
		this.setLayout(new GridBagLayout());
		this.add(lblShowSearchOptions, gridBagConstraintsSearchLabel);
		// Builds the search panel without adding it. It is added only when the user asks to show
		// the search options.
		this.getPnlSearch();
		this.add(getTblAccounts(), tblAccountsConstraints);
		// getPnlSearch has already put pnlButtons inside the search panel. Swing gives a component
		// only one parent, so this add moves the buttons out of the search panel into row 4 of
		// this panel. Keep this add after the getPnlSearch call.
		this.add(getPnlButtons(), pnlButtonsConstraints);
		this.add(lblAccountList, lblAccountListConstraints);

		this.add(getLblNotePnl(), lblEditableColConstranits);
		// Listeners are attached last because btnReset, btnSearch and listModel are only created
		// by getPnlButtons, getPnlSearch and getTblAccounts above. Calling this earlier throws a
		// NullPointerException.
		this.addListeners();
	}

	private SBPanel getLblNotePnl() {
		if (lblNotePnl == null) {
			lblNotePnl = new SBPanel();
			FlowLayout layout = new FlowLayout();
			layout.setHgap(5);
			lblNotePnl.setLayout(layout);
			lblNotePnl.add(lblNote);
			lblNotePnl.add(lblEditableCol);
		}
		return lblNotePnl;
	}

	/**
	 * Method to add Listeners to the components, avoids double initialization
	 * pattern
	 */
	private void addListeners() {
		lblShowSearchOptions.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				switchSearchLabel();
			}
		});

		lblHideSearchOptions.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				switchSearchLabel();

			}
		});
		btnReset.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				String[] options = new String[2];
				options[0] = "INIreset";
				options[1] = "INIcancel";
				int returnValue = SBI18NDisplayDialog.showI18NOptionsDialog("WRNreset", "INIwarning",
						JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE, options);
				if (returnValue == JOptionPane.YES_OPTION) {
					reset();
				}
			}
		});
		btnSearch.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Search for the requested entered by the user.
				search();

			}
		});
		listModel.addListSelectionListener(new ListSelectionListener() {

			public void valueChanged(ListSelectionEvent e) {
			}

		});

	}

	/**
	 * Method to reset the values inside TextFields and combobox
	 */
	private void reset() {
		resetMessage();
		txtAccountName.setText(null);
		txtAccountNumber.setText(null);
		resetSearchLabel();
		// Index -1 leaves no item selected, so getSelectedItem returns null and filterTable adds
		// no currency filter.
		cbxCurrency.setSelectedIndex(-1);
		// The TransferAmount and DebitReference columns get null on reset, before the filter is
		// rerun.
		tblAccounts.getSBTable3().getTableModel().updateColumn(null,
				model.getColumnDefinitionIndex("TransferAmount"));
		tblAccounts.getSBTable3().getTableModel().updateColumn(null,
				model.getColumnDefinitionIndex("DebitReference"));
		// Runs after the text fields and combo are cleared, so no criteria are built and the table
		// is filtered with an empty list. The selection is cleared only after filtering.
		filterTable();
		listModel.clearSelection();
		lblShowSearchOptions.requestFocusInWindow();

	}

	private void search() {
		filterTable();
	}

	/**
	 * Switch the label and display the Search Panel appropriately.
	 */
	private void switchSearchLabel() {
		// isShowing is true only while the label is on screen, so neither branch runs if this
		// panel is not visible. Showing the search moves the link to row 0 and the search panel
		// into row 1. The account list label and note panel move down to row 2.
		if (lblShowSearchOptions.isShowing()) {
			remove(lblShowSearchOptions);
			// GridBagLayout copies the constraints on add, so changing this shared object only
			// affects components added after the change.
			gridBagConstraintsSearchLabel.gridy = 0;
			add(lblHideSearchOptions, gridBagConstraintsSearchLabel);
			add(this.getPnlSearch(), gridBagConstraintsSearchPanel);
			remove(lblAccountList);
			lblAccountListConstraints.gridy = 2;
			lblAccountListConstraints.gridx = 0;
			add(lblAccountList, lblAccountListConstraints);
			remove(getLblNotePnl());
			lblEditableColConstranits.gridx = 2;
			lblEditableColConstranits.gridy = 2;
			add(getLblNotePnl(), lblEditableColConstranits);
		} else if (lblHideSearchOptions.isShowing()) {
			// Restores the initial layout from initialize: the link and note panel in row 1, and
			// the account list label in row 0.
			remove(lblHideSearchOptions);
			gridBagConstraintsSearchLabel.gridy = 1;
			add(lblShowSearchOptions, gridBagConstraintsSearchLabel);
			remove(lblAccountList);
			lblAccountListConstraints.insets = new Insets(5, 15, 0, 0);
			lblAccountListConstraints.gridy = 0;
			lblAccountListConstraints.ipadx = 70;
			lblAccountListConstraints.anchor = GridBagConstraints.NORTHWEST;
			lblAccountListConstraints.gridx = 0;
			add(lblAccountList, lblAccountListConstraints);
			remove(getLblNotePnl());
			lblEditableColConstranits.gridx = 1;
			lblEditableColConstranits.gridy = 1;
			add(getLblNotePnl(), lblEditableColConstranits);

			if (this.getPnlSearch().isShowing()) {
				remove(pnlSearch);
			}
		}
		validate();
		repaint();
	}

	/**
	 * Resets the labels / components to its original state
	 */
	private void resetSearchLabel() {
		// Acts only while the hide link is on screen; otherwise only the revalidation below runs.
		if (lblHideSearchOptions.isShowing()) {
			switchSearchLabel();
		}
		validate();
		repaint();
	}

	/**
	 * Initialize the features required for the Search components. Add them to the
	 * panel and return the Panel
	 * 
	 * @return SBPanel
	 */

	private SBPanel getPnlSearch() {
		if (pnlSearch == null) {
			// Panel is not initialized

			GridBagConstraints pnlSearchButtonsConstraints = new GridBagConstraints();
			pnlSearchButtonsConstraints.insets = new Insets(10, 10, 10, 200);
			pnlSearchButtonsConstraints.gridx = 0;
			pnlSearchButtonsConstraints.gridy = 4;
			pnlSearchButtonsConstraints.ipadx = 418;
			pnlSearchButtonsConstraints.ipady = 0;
			pnlSearchButtonsConstraints.anchor = GridBagConstraints.NORTHWEST;
			pnlSearchButtonsConstraints.weightx = 1.0;
			pnlSearchButtonsConstraints.weighty = 1.0;
			pnlSearchButtonsConstraints.fill = GridBagConstraints.HORIZONTAL;
			pnlSearchButtonsConstraints.gridwidth = 2;

			// Defining Currency Combo Box Constraints and Adding at appropriate
			// location
			GridBagConstraints lblCurrencyConstraints = new GridBagConstraints();
			lblCurrencyConstraints.insets = new Insets(5, 10, 0, 0);
			lblCurrencyConstraints.gridy = 0;
			lblCurrencyConstraints.ipadx = 0;
			lblCurrencyConstraints.anchor = GridBagConstraints.NORTHWEST;
			lblCurrencyConstraints.gridx = 1;

			GridBagConstraints cbxCurrencyConstraints = new GridBagConstraints();
			cbxCurrencyConstraints.fill = GridBagConstraints.NONE;
			cbxCurrencyConstraints.gridx = 1;
			cbxCurrencyConstraints.gridy = 1;
			cbxCurrencyConstraints.ipadx = 35;
			cbxCurrencyConstraints.ipady = 0;
			cbxCurrencyConstraints.weightx = 0.0;
			cbxCurrencyConstraints.anchor = GridBagConstraints.NORTHWEST;
			cbxCurrencyConstraints.insets = new Insets(0, 10, 0, 0);
			// Defining Account Name Text Field Constraints and Adding at
			// appropriate location
			GridBagConstraints spacerConstraints = new GridBagConstraints();
			spacerConstraints.fill = GridBagConstraints.HORIZONTAL;
			spacerConstraints.gridx = 1;
			spacerConstraints.gridy = 2;
			spacerConstraints.ipadx = 0;
			spacerConstraints.weightx = 1.0;
			spacerConstraints.anchor = GridBagConstraints.NORTHWEST;
			spacerConstraints.insets = new Insets(0, 5, 0, 0);
			GridBagConstraints txtAccountNameConstraints = new GridBagConstraints();
			txtAccountNameConstraints.fill = GridBagConstraints.NONE;

			txtAccountNameConstraints.gridx = 0;
			txtAccountNameConstraints.gridy = 3;
			txtAccountNameConstraints.ipadx = 167;
			txtAccountNameConstraints.ipady = 0;
			txtAccountNameConstraints.weightx = 0.0;
			txtAccountNameConstraints.anchor = GridBagConstraints.NORTHWEST;
			txtAccountNameConstraints.insets = new Insets(0, 5, 0, 0);
			// Defining Account Name Label Constraints and Adding at
			// appropriate location
			GridBagConstraints lblAccountNameConstraints = new GridBagConstraints();
			lblAccountNameConstraints.insets = new Insets(5, 5, 0, 0);
			lblAccountNameConstraints.gridy = 2;
			lblAccountNameConstraints.ipadx = 0;
			lblAccountNameConstraints.ipady = 0;
			lblAccountNameConstraints.anchor = GridBagConstraints.NORTHWEST;
			lblAccountNameConstraints.gridx = 0;
			// Defining Account Number Label Constraints and Adding at appropriate
			// location
			GridBagConstraints lblAccountNumberConstraints = new GridBagConstraints();
			lblAccountNumberConstraints.insets = new Insets(5, 5, 0, 0);
			lblAccountNumberConstraints.gridy = 0;
			lblAccountNumberConstraints.ipadx = 0;
			lblAccountNumberConstraints.ipady = 0;
			lblAccountNumberConstraints.anchor = GridBagConstraints.NORTHWEST;
			lblAccountNumberConstraints.gridx = 0;
			// Defining Account Number Text Field Constraints and Adding at
			// appropriate location
			GridBagConstraints txtAccountNumberConstraints = new GridBagConstraints();
			txtAccountNumberConstraints.fill = GridBagConstraints.NONE;

			txtAccountNumberConstraints.gridx = 0;
			txtAccountNumberConstraints.gridy = 1;
			txtAccountNumberConstraints.ipadx = 167;
			txtAccountNumberConstraints.weightx = 0.0;
			txtAccountNumberConstraints.anchor = GridBagConstraints.NORTHWEST;
			txtAccountNumberConstraints.insets = new Insets(0, 5, 0, 0);
			// Defining Search Button Constraints and Adding at appropriate
			// location
			GridBagConstraints btnSearchConstraints = new GridBagConstraints();
			btnSearchConstraints.insets = new Insets(5, 5, 0, 0);
			btnSearchConstraints.gridy = 4;
			btnSearchConstraints.ipadx = 0;
			btnSearchConstraints.ipady = 0;
			btnSearchConstraints.anchor = GridBagConstraints.NORTHWEST;
			btnSearchConstraints.gridx = 0;
			// Setting the Panel Properties
			pnlSearch = new SBPanel();
			pnlSearch.setLayout(new GridBagLayout());
			pnlSearch.setBorder(borderSearch);
			pnlSearch.add(getLblAccountNumber(), lblAccountNumberConstraints);
			pnlSearch.add(getLblAccountName(), lblAccountNameConstraints);
			pnlSearch.add(getLblCurrency(), lblCurrencyConstraints);
			pnlSearch.add(getTxtAccountNumber(), txtAccountNumberConstraints);
			pnlSearch.add(getTxtAccountName(), txtAccountNameConstraints);
			pnlSearch.add(getCbxCurrency(), cbxCurrencyConstraints);
			pnlSearch.add(getBtnSearch(), btnSearchConstraints);
			pnlSearch.add(getPnlButtons(), pnlSearchButtonsConstraints);

			// The spacer in column 1, row 2 takes the spare width through its horizontal weight,
			// so the fields stay at the left.
			pnlSearch.add(new JLabel("    "), spacerConstraints);

		}
		return pnlSearch;
	}

	/**
	 * Get the account table. Returns a scrollable table which has the Table added
	 * to it.
	 * 
	 * @return SBScrollableTable3
	 */
	public SBScrollableTable3 getTblAccounts() {
		if (tblAccounts == null) {

			// Column definitions come from a classpath resource found through the context class
			// loader. listModel and model are assigned only here, so reset, filterTable and
			// addListeners depend on this table having been built.
			InputStream instructionsInputStream = Thread.currentThread().getContextClassLoader()
					.getResourceAsStream("pay_debitAccountsPopUp.xml");
			tblAccounts = new SBScrollableTable3(new SBTable3(instructionsInputStream));
			listModel = tblAccounts.getSBTable3().getSelectionModel();
			model = tblAccounts.getSBTable3().getTableModel();
			hideColumns(tblAccounts.getSBTable3());
		}
		return tblAccounts;
	}

	/**
	 * Hides the KYC and account status columns of the given table
	 * 
	 * @param table The SBTable3 whose columns are hidden
	 */
	public void hideColumns(SBTable3 table) {

		table.hideColumn("KycLegalEntity");
		table.hideColumn("KycAccountFeed");
		table.hideColumn("DebitAllowed");
		table.hideColumn("CreditAllowed");
		table.hideColumn("AccountStatus");
		table.hideColumn("Pledged");
		table.hideColumn("StopDebitsOnly");
		table.hideColumn("StopAllActivities");
		table.hideColumn("Closed");
		table.hideColumn("OtherStatus");

	}

	/**
	 * Initialize the Button Panel if it is not initialized and return the member
	 * variable panel.
	 * 
	 * @return SBPanel
	 */
	private SBPanel getPnlButtons() {
		if (pnlButtons == null) {
			// Panel is not initialized

			// Defining Close Button Constraints and Adding at appropriate
			// location
			GridBagConstraints btnCloseConstraints = new GridBagConstraints();
			btnCloseConstraints.insets = new Insets(5, 0, 5, 0);
			btnCloseConstraints.gridy = 0;
			btnCloseConstraints.ipadx = 0;
			btnCloseConstraints.ipady = 0;
			btnCloseConstraints.anchor = GridBagConstraints.NORTHEAST;
			btnCloseConstraints.weightx = 1.0;
			btnCloseConstraints.gridx = 3;

			// Defining Reset Button Constraints and Adding at appropriate
			// location
			GridBagConstraints btnResetConstraints = new GridBagConstraints();
			// The 570-pixel left inset pushes the reset button well to the right of the add button
			// in the same row.
			btnResetConstraints.insets = new Insets(5, 570, 5, 0);
			btnResetConstraints.gridy = 0;
			btnResetConstraints.ipadx = 0;
			btnResetConstraints.ipady = 0;
			btnResetConstraints.anchor = GridBagConstraints.NORTHWEST;
			btnResetConstraints.weightx = 1.0;
			btnResetConstraints.gridx = 2;
			// Defining AddSelected Button Constraints and Adding at appropriate
			// location
			GridBagConstraints btnAddConstraints = new GridBagConstraints();
			btnAddConstraints.insets = new Insets(5, 10, 5, 0);
			btnAddConstraints.gridy = 0;
			btnAddConstraints.ipadx = 0;
			btnAddConstraints.ipady = 0;
			btnAddConstraints.anchor = GridBagConstraints.NORTHWEST;
			btnAddConstraints.weightx = 1.0;
			// A gridwidth and gridheight of 0 equal GridBagConstraints.RELATIVE.
			btnAddConstraints.gridwidth = 0;
			btnAddConstraints.gridheight = 0;
			btnAddConstraints.gridx = 0;
			pnlButtons = new SBPanel();
			pnlButtons.setLayout(new GridBagLayout());
			pnlButtons.add(getBtnAddDebitAcc(), btnAddConstraints);
			pnlButtons.add(getBtnReset(), btnResetConstraints);
			pnlButtons.add(getBtnClose(), btnCloseConstraints);
		}
		return pnlButtons;
	}

	/**
	 * Get the AddselectedDebitButton with appropriate settings. This control is
	 * displayed as Add for i18n purposes.
	 * 
	 * @return SBNavButton
	 */
	private SBNavButton getBtnAddDebitAcc() {
		if (btnDebitAccSelected == null) {
			btnDebitAccSelected = new SBNavButton("AddSelectedDebits", "INIaddSelected");
		}
		return btnDebitAccSelected;
	}

	/**
	 * Get the Reset Button.
	 * 
	 * @return SBI18NButton
	 */
	private SBI18NButton getBtnReset() {
		if (btnReset == null) {
			btnReset = new SBI18NButton("INIreset");
		}
		return btnReset;
	}

	/**
	 * Get the Close Button with appropriate settings.
	 * 
	 * @return SBNavButton
	 */
	private SBNavButton getBtnClose() {
		if (btnClose == null) {
			btnClose = new SBNavButton("Close", "INIclose");
		}
		return btnClose;
	}

	/**
	 * Return the Search button and create it if it is null
	 * 
	 * @return SBI18NButton
	 */
	private SBI18NButton getBtnSearch() {
		if (btnSearch == null) {
			btnSearch = new SBI18NButton("INIsearch");
		}
		return btnSearch;
	}

	/**
	 * This method is used to filter the data as per the user request
	 */
	public void filterTable() {
		resetMessage();

		// Filter values table
		List<RowFilter> filters = new ArrayList<RowFilter>();

		// Building the search criteria based on the three search options
		String accountNumberCriteria = RegexUtility.quoteReplacement(txtAccountNumber.getText());
		String accountNameCriteria = RegexUtility.quoteReplacement(txtAccountName.getText());
		// Case-insensitive pattern that allows any leading text. RowFilter.regexFilter uses find,
		// so the criteria can appear anywhere in the cell; "abc" matches "My ABC Account".
		String regEx = "(?i).{0,}";

		// Blank or whitespace-only criteria add no filter for that column.
		if (!accountNameCriteria.trim().equals("")) {
			filters.add(RowFilter.regexFilter(regEx + accountNameCriteria,
					model.getColumnDefinitionIndex("AccountName")));
		}
		if (!accountNumberCriteria.trim().equals("")) {
			filters.add(RowFilter.regexFilter(regEx + accountNumberCriteria,
					model.getColumnDefinitionIndex("DomesticAccountNumber")));

		}
		if (cbxCurrency.getSelectedItem() != null
				&& StringUtils.isNotBlank(cbxCurrency.getSelectedItem().toString())) {
			// The currency text is trimmed but is not passed through quoteReplacement like the two
			// text fields.
			filters.add(RowFilter.regexFilter(regEx + cbxCurrency.getSelectedItem().toString().trim(),
					model.getColumnDefinitionIndex("CurrencyCode")));
		}

		tblAccounts.getSBTable3().filter(filters);

		// The count is taken after filtering, so a filter that hides every row shows the no-match
		// message.
		if (tblAccounts.getSBTable3().getRowCount() == 0) {
			setMessage(new SBMessage(SBMessage.INFORMATION_MESSAGE, "gMSGnoMatchingResults"));
		} else {
			resetMessage();
		}
	}

	@SuppressWarnings("unchecked")
	/**
	 * This Method used to populate the data for Debit Accounts
	 */
	public void retrieveAccountsList() {

		try {
			List<Data> debitAccounts = new ArrayList<Data>();

			debitAccounts = getDebitAccountsList();
			for (int i = 0; i < debitAccounts.size(); i++) {
				Data debitAccount = debitAccounts.get(i);
				String serialNum = debitAccount.getValue("SerialNumber");
				String acctNum = debitAccount.getValue("DomesticAccountNumber");
				if (serialNum != null) {
					// The Data objects are changed in place, so the shared static list holds the
					// combined value afterwards. Number 12345 with serial 2 becomes "12345/2", and
					// the account number filter in filterTable matches against that combined text.
					debitAccount.addValue("DomesticAccountNumber", acctNum + "/" + serialNum);
				}
			}

			if (debitAccounts != null) {
				// With an empty list the table is not cleared, so rows from an earlier load stay
				// visible under the message.
				if (debitAccounts.size() == 0) {
					setMessage(new SBMessage(SBMessage.INFORMATION_MESSAGE, "MSGnoAccountsForProfile"));
				} else {
					resetMessage();
					tblAccounts.getSBTable3().setData(debitAccounts);

				}
			}
		} catch (Exception e) {
			log.logp(Level.SEVERE, className, "retrieveAccountsList ", CommonLogUtil.stack2string(e));
			// Any failure, including an unset account list, is logged and rethrown as
			// ERRloadingFailure without the original cause.
			throw new TanzaniteRuntimeException("ERRloadingFailure");
		}
	}

	/**
	 * Return the Account Number Label
	 * 
	 * @return SBI18NLabel
	 */
	public SBI18NLabel getLblAccountNumber() {
		if (lblAccountNumber == null) {
			lblAccountNumber = new SBI18NLabel("INIaccountNumber");
		}
		return lblAccountNumber;
	}

	/**
	 * Return the Currency Label
	 * 
	 * @return SBI18NLabel
	 */
	public SBI18NLabel getLblCurrency() {
		if (lblCurrency == null) {
			lblCurrency = new SBI18NLabel("INIcurrency");
		}
		return lblCurrency;
	}

	/**
	 * Return the Account Name Label
	 * 
	 * @return SBI18NLabel
	 */
	public SBI18NLabel getLblAccountName() {
		if (lblAccountName == null) {
			lblAccountName = new SBI18NLabel("INIaccountName");
		}
		return lblAccountName;
	}

	/**
	 * Dipslay the AccountNumber TextField to the user and return as TextBox control
	 * 
	 * @return SBTextField
	 */
	private SBTextField getTxtAccountNumber() {
		if (txtAccountNumber == null) {
			txtAccountNumber = new SBTextField("txtAccountNumber");
			txtAccountNumber.setFocusable(true);
		}

		return txtAccountNumber;
	}

	/**
	 * Dipslay the AccountName TextField to the user and return as TextBox control
	 * 
	 * @return SBTextField
	 */
	private SBTextField getTxtAccountName() {
		if (txtAccountName == null) {
			txtAccountName = new SBTextField("txtAccountName");
		}
		return txtAccountName;
	}

	/**
	 * return a ComboBox to display the currency
	 * 
	 * @return SBJComboBox
	 */
	private SBJComboBox getCbxCurrency() {
		if (cbxCurrency == null) {
			cbxCurrency = new SBJComboBox();
			// All four sizes are pinned to 150 by 22 so the layout cannot stretch or shrink the
			// combo. With ipadx 35 from getPnlSearch it is laid out about 185 pixels wide.
			cbxCurrency.setSize(new Dimension(150, 22));
			cbxCurrency.setMinimumSize(new Dimension(150, 22));
			cbxCurrency.setMaximumSize(new Dimension(150, 22));
			cbxCurrency.setPreferredSize(new Dimension(150, 22));

		}
		return cbxCurrency;
	}

	@Override
	public void initializeScreen() {
	}

	public void initializeAndLayoutComponents() {
		try {
			log.logp(Level.FINE, SelectAccountsView.class.getName(), "SelectAccountsView", "Entering");
			initialize();
			log.logp(Level.FINE, SelectAccountsView.class.getName(), "SelectAccountsView", "Exiting");
		} catch (Exception e) {
			// Only the stack text is logged; the thrown exception carries the message key alone,
			// not the cause.
			log.logp(Level.SEVERE, className, "SelectAccountsView - Constructor ", CommonLogUtil.stack2string(e));
			throw new TanzaniteRuntimeException("ERRloadingFailure");
		}
	}

	@Override
	public Object fetchInitializationData() {
		return null;
	}

	/**
	 * The fetched data is ignored. Accounts come from the static debitAccountsList set before this
	 * call.
	 */
	@SuppressWarnings("unchecked")
	public void setInitializationDataOnScreen(Object dataFromFetch) {
		// Invoke method to retrieve the list of accounts.
		retrieveAccountsList();
	}

	public void notifyAction(String action) {
		// Only the action key given to the add button in getBtnAddDebitAcc triggers the transfer.
		// Other actions are ignored.
		if ("AddSelectedDebits".equals(action)) {
			prepareSelectedAccountData();
		}
	}

	/**
	 * poplulate the details of seleted Accounts
	 */
	@SuppressWarnings("unchecked")
	public void prepareSelectedAccountData() {
		selectedAccountData = new ArrayList<Data>();

		// The Data rows are collected by model index before any row is removed, because each
		// removal shifts the model indexes that follow.
		for (int index : getTblAccounts().getSBAbstractTable3().getSelectedRowsOnModel()) {
			Data data = getTblAccounts().getSBAbstractTable3().getTableModel().getData().get(index);
			selectedAccountData.add(data);
		}

		// after the transferring rows to main table removing from table in
		// the popupup

		int[] selectedRows = getTblAccounts().getSBTable3().getSelectedRows();
		// Walks the selection from the last row back, so removing one row does not shift the
		// indexes of the rows still to be removed.
		for (int i = selectedRows.length - 1; i > -1; i--) {
			int modelRows = getTblAccounts().getSBTable3().convertRowIndexToModel(selectedRows[i]);
			getTblAccounts().getSBTable3().getTableModel().removeRow(modelRows);
		}
		setSelectedDebitAccountsDetail(selectedAccountData);
		// The caller reads this action and getSelectedDebitAccountsDetail to take the moved rows.
		// The detail list is replaced, not appended to, on each add.
		setAction("TransferFromPopup");
	}

	public void notifyReturn(String originalActionKey) {
	}

	@Override
	public AbstractCRUDTO getCRUDTO() {
		return null;
	}

	public void setCRUDTO(TransferObject transferObject) {
	}

	/**
	 * used to set the debitaccount countrycode.
	 */
	public void setDebitAccountCountry(String debitAccountCountry) {
		this.debitAccountCountry = debitAccountCountry;

	}

	/**
	 * used to get the debit account country code.
	 */
	public String getDebitAccountCountry() {
		return this.debitAccountCountry;

	}

	/**
	 * used to get the profile name.
	 */
	public String getPaymentProfileName() {
		return paymentProfileName;
	}

	public void setPaymentProfileName(String profile) {
		paymentProfileName = profile;
	}

	public void setTransferCurrency(String transferCurrency) {
		this.transferCurrency = transferCurrency;
	}

	public void processPopupAddResult(Object obj) {
		// The popup result must be a String; anything else fails with a ClassCastException.
		this.setCreditAccountCurrency((String) obj);
	}

	public void setDebitAccountId(Long debitAccountId) {
		this.debitAccountId = debitAccountId;
	}

	public void setInstrumentResolverOwnTransfer(InstrumentResolverOwnTransferImpl instrumentResolver) {
		this.instrumentResolver = instrumentResolver;
	}

	/**
	 * Returns the maximum number of debit transactions allowed by the own
	 * transfer instrument
	 */
	public Integer findMaxNoOfTransactions() {
		// The lookup needs the resolver, debitAccountId, transferCurrency and
		// creditAccountCurrency set beforehand. The instrument is chosen by those three values.
		Integer newMax = 0;

		InstrumentTO inst = instrumentResolver.getOwnTransferInstrument(debitAccountId, transferCurrency,
				creditAccountCurrency);
		newMax = inst.getMaxDebitTransactionsAllowed().intValue();
		return newMax;
	}

	/**
	 * Method to validate the Selection of accounts across screens and for kyc
	 * 
	 */
	public boolean validateScreen(String action) {
		boolean isScreenValidated = true;
		resetMessage();

		if ("AddSelectedDebits".equals(action)) {

			int[] selectedRows = tblAccounts.getSBTable3().getSelectedRows();
			if (selectedRows != null) {
				// when the component gets added to the transaction screen
				// validating with the existed number of transactions in the
				// transactiontable
				noOfTransactions = noOfTransactions + selectedRows.length;
			}
			if (isMaxNoOfTransactionsExceeded()) {
				isScreenValidated = false;
			}

			// A null instrument list skips the KYC check entirely.
			List<InstrumentTO> instrumentTOList = instrumentResolver.getOwnTransferInstrumentList(debitAccountId,
					transferCurrency, creditAccountCurrency);
			if (instrumentTOList != null) {
				// check for kyc validation
				boolean shouldKycBeValidated = false;

				// Null entries and entries without a KYC flag are skipped.
				for (InstrumentTO instrumentTO : instrumentTOList) {
					if ((instrumentTO != null) && (instrumentTO.getKycValidation() != null)) {
						if ("Y".equalsIgnoreCase(instrumentTO.getKycValidation())) {
							shouldKycBeValidated = true;
							break;
						}
					}
				}

				// The KYC check still runs when the transaction limit was exceeded, so one click
				// can raise both errors. KYC is required as soon as any instrument in the list
				// carries "Y", in any case.
				if (shouldKycBeValidated) {

					if (!kycValidator.isKycValidationSuccess(getTblAccounts().getSBTable3())) {
						if (isScreenValidated && selectedRows != null) {
							noOfTransactions = noOfTransactions - selectedRows.length;
						}
						getTblAccounts().getSBTable3().removeSelection();
						isScreenValidated = false;
					}
				}
			}
		}
		return isScreenValidated;

	}

	private boolean isMaxNoOfTransactionsExceeded() {
		boolean isMaxnumberExceeded = false;
		Integer maxNoOfTransactions = findMaxNoOfTransactions();

		if (noOfTransactions.intValue() > maxNoOfTransactions.intValue()) {
			isMaxnumberExceeded = true;
			String[] params = {
					Internationalizer.getInstance().retrieveValue("INIownTransfer"),
					maxNoOfTransactions.toString() };
			String message = Internationalizer.getInstance()
					.retrieveValue("ERRmaxNoTransactionExeededForInstruction", params);
			String titleKey = Internationalizer.getInstance().retrieveValue("INIerror");
			SBI18NDisplayDialog.showErrorDialog(this, message, titleKey);
			// Takes the selection back off the count when the limit is hit, e.g. 11 with a limit
			// of 10 returns to 8, so a later attempt starts from the existing count. This relies
			// on the selection not having changed since validateScreen read it.
			noOfTransactions = noOfTransactions - getTblAccounts().getSBTable3().getSelectedRowCount();
		}
		return isMaxnumberExceeded;
	}

	/**
	 * Get the list of selected debit accounts.
	 */
	public List<Data> getSelectedDebitAccountsDetail() {
		return selectedDebitAccountsDetail;
	}

	/**
	 * Set the list of selected debit accounts.
	 */
	public void setSelectedDebitAccountsDetail(List<Data> selectedDebitAccountsDetail) {
		this.selectedDebitAccountsDetail = selectedDebitAccountsDetail;

	}

	/**
	 * get the debit accounts List
	 */
	public List<Data> getDebitAccountsList() {
		return debitAccountsList;
	}

	/**
	 * set the debit accounts List
	 */
	public void setDebitAccountsList(List<Data> debitAccountsList) {
		SelectMultDebitAccountsView.debitAccountsList = debitAccountsList;
	}

	/**
	 * get the returnfromPopup ID
	 */
	public String getReturnFromPopup() {
		return returnFromPopup;
	}

	/**
	 * set the returnfromPopup ID
	 */
	public void setReturnFromPopup(String returnFromPopup) {
		this.returnFromPopup = returnFromPopup;
	}

	/*
	 * Return the Action
	 */
	public String getAction() {
		return action;
	}

	/*
	 * Set to Action
	 */
	public void setAction(String action) {
		this.action = action;
	}

	/*
	 * Return the number of Transactions Entered
	 */
	public Integer getNoOfTransactions() {
		return noOfTransactions;
	}

	/*
	 * Set to number of transactions entered
	 */
	public void setNoOfTransactions(Integer noOfTransactions) {
		this.noOfTransactions = noOfTransactions;
	}

	/*
	 * Return the Credit Account Currency
	 */
	public String getCreditAccountCurrency() {
		return creditAccountCurrency;
	}

	/*
	 * Set to Credit Account Currency
	 */
	public void setCreditAccountCurrency(String creditAccountCurrency) {
		this.creditAccountCurrency = creditAccountCurrency;
	}

}
