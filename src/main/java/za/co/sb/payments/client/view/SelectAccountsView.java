/*
 * Shows a panel that lists credit accounts for an own transfer in a filterable table and lets the
 * user pick rows to add. Setters take the account list, currencies, debit account and instrument
 * resolver. initializeAndLayoutComponents must run before setInitializationDataOnScreen, which
 * fills the table and the currency combo. Search fields and the currency combo narrow the table
 * through row filters, and a pair of links moves the search panel in and out of the grid. When
 * validateScreen gets the AddSelectedBeneficiaries action, the selected rows are copied and
 * counted against a running transaction total, then checked against the instrument's maximum,
 * against one shared currency and, when an instrument asks for it, against KYC.
 */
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
import java.util.HashSet;
import java.util.List;
import java.util.Set;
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
import za.co.sb.core.client.components.table3.xml.ColumnDefinition;
import za.co.sb.core.client.components.textfield.SBTextField;
import za.co.sb.core.client.components.utility.RegexUtility;
import za.co.sb.core.client.coreexceptions.TanzaniteRuntimeException;
import za.co.sb.core.client.internationalizer.Internationalizer;
import za.co.sb.core.client.logging.factory.LoggerFactory;
import za.co.sb.core.client.logging.util.CommonLogUtil;
import za.co.sb.core.client.utils.currency.CurrencyDetails;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.AbstractCRUDTO;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.translator.DataTranslator;
import za.co.sb.payments.client.instrumentresolver.InstrumentResolverOwnTransferImpl;
import za.co.sb.payments.client.utils.KycValidator;
import za.co.sb.payments.common.to.instruction.InstrumentTO;
import za.co.sb.payments.common.to.instruction.PaymentAccountTO;
import za.co.sb.payments.cva.utils.instrumentresolver.InstrumentResolverOwnTransfer;
import za.co.sb.payments.cva.utils.instrumentresolver.exceptions.MultipleInstrumentFoundException;
import za.co.sb.payments.cva.utils.instrumentresolver.exceptions.NoInstrumentFoundException;

/**
 * Of the public callbacks below, initializeScreen, notifyAction, notifyReturn and setCRUDTO are
 * empty, and fetchInitializationData and getCRUDTO return null; the work happens in
 * initializeAndLayoutComponents, setInitializationDataOnScreen, validateScreen and
 * processPopupAddResult.
 */
public class SelectAccountsView extends SBPanel implements ScreenComponent,PopupAddPanel {

	private static final long serialVersionUID = 1L;
	private String className=SelectAccountsView.class.getName();
	private Logger log = LoggerFactory.getLoggerComponent().getLogger(className);
	/**
	 * Created once in the constructor and used only by validateScreen, to check the table when a
	 * resolved instrument asks for KYC validation.
	 */
	private KycValidator kycValidator;
	/**
	 * Instruments found by the last findMaxNoOfTransactions lookup, which validateScreen scans for
	 * a KycValidation flag of Y; stays null until a lookup runs with a non-null credit currency,
	 * and keeps its earlier value when the resolver throws.
	 */
	List<InstrumentTO> inst;

	private SBI18NHyperLink lblHideSearchOptions = null;
	private SBI18NHyperLink lblShowSearchOptions = null;
	private SBPanel pnlSearch = null;
	private SBScrollableTable3 tblAccounts = null;
	private SBPanel pnlButtons = null;
	private SBNavButton btnAddSelected = null;
	private SBI18NButton btnReset = null;
	private SBNavButton btnClose = null;
	private SBI18NButton btnSearch = null;
	private SBI18NTitledBorder borderSearch = new SBI18NTitledBorder("INIsearchOptions");
	private SBI18NLabel lblAccountList = null;
	private SBI18NLabel lblNote = null;
	private SBI18NEditableColLabel lblEditableCol = null;
	private SBI18NLabel lblAccountNumber = null;
	private SBI18NLabel lblAccountName = null;
	private SBI18NLabel lblCurrency = null;
	private SBTextField txtAccountNumber = null;
	private SBTextField txtAccountName = null;
	private SBJComboBox cbxCurrency = null;
	/**
	 * Reassigned in initialize; switchSearchLabel moves its gridy between 0 and 1, so the show and
	 * hide links share this one constraints object.
	 */
	private GridBagConstraints gridBagConstraintsSearchLabel = new GridBagConstraints();
	private GridBagConstraints gridBagConstraintsSearchPanel = new GridBagConstraints();
	private List<Data> selectedCreditAccountsDetail=new ArrayList<Data>();
	/**
	 * Running count of credit transactions: setNoOfTransactions seeds it,
	 * addSelectedCreditAccounts adds selected rows, and several failure paths in validateScreen
	 * subtract the selected row count again.
	 */
	private Integer noOfTransactions = 0;
	private String transferCurrency;
	private String paymentProfileName;
	private ListSelectionModel listModel;
	private SBTableModel3 model;
	/**
	 * Chooses, in findMaxNoOfTransactions, between instruments whose MinDebitTransAllowed is at
	 * least 2 (true) or below 2 (false).
	 */
	private boolean multipleAcctSelected;
	/**
	 * Credit currency fixed from outside through setCreditAccountCurrency or
	 * processPopupAddResult; when non-blank, the selection must match it, and it wins over the
	 * first selected row's currency.
	 */
	private String creditAccountCurrency = null;
	private SBPanel lblNotePnl = null;
	/**
	 * Must be set through setCreditAccountsList before retrieveAccountsList runs, which writes
	 * BopSynthesis into each element.
	 */
	private  List<PaymentAccountTO> creditAccountsList;
	private GridBagConstraints lblAccountListConstraints = null;
	private GridBagConstraints lblEditableColConstranits = null;
	private GridBagConstraints lblNoteConstraints = null;
	private String debitAccountCountry;
	private Long debitAccountId;
	/**
	 * Used by findMaxNoOfTransactions to look up own transfer instruments from the debit account
	 * id, the transfer currency and the credit currency.
	 */
	private InstrumentResolverOwnTransfer instrumentResolver;
	/**
	 * Credit currency passed to the instrument lookup, taken from the first selected row unless
	 * creditAccountCurrency is non-empty; while it is null, findMaxNoOfTransactions returns 0.
	 */
	private String popUpCreditAccountCurrency = null;
	/**
	 * Set to true by getSelectedCreditAccountsDetail when a selected row has account type CDep; in
	 * this class only setDtfmTransaction can set it back to false.
	 */
	private boolean dtfmTransaction;
	/**
	 * Recomputed from the selected rows by addSelectedCreditAccounts and
	 * getSelectedCreditAccountsDetail; together with dtfmTransaction it sends
	 * findMaxNoOfTransactions to the DTFM instrument.
	 */
	private boolean isDTCreditTransaction;
	/**
	 * Only the validator is made here; every component field stays null until
	 * initializeAndLayoutComponents runs initialize.
	 */
	public SelectAccountsView(){
		kycValidator = new KycValidator();
	}

	/**
	 * Builds the top-level grid. At first the account list label sits in row 0, the show link and
	 * the note panel share row 1, the table fills row 3 and the buttons panel row 4;
	 * switchSearchLabel later rearranges rows 0 to 2.
	 */
	private void initialize(){

		lblEditableColConstranits = new GridBagConstraints();
		lblEditableColConstranits.insets = new Insets(5, 0, 5, 0);
		lblEditableColConstranits.gridy = 1;
		lblEditableColConstranits.ipadx = 0;
		lblEditableColConstranits.ipady =0;
		lblEditableColConstranits.anchor = GridBagConstraints.SOUTHWEST;
		lblEditableColConstranits.gridx = 1;

		lblNoteConstraints = new GridBagConstraints();
		lblNoteConstraints.insets = new Insets(5,300, 5, 0);
		lblNoteConstraints.gridy = 1;
		lblNoteConstraints.ipadx = 0;
		lblNoteConstraints.ipady =0;
		lblNoteConstraints.anchor = GridBagConstraints.CENTER;
		lblNoteConstraints.gridx = 1;

		lblAccountListConstraints = new GridBagConstraints();
		lblAccountListConstraints.insets = new Insets(5,15, 0, 0);
		lblAccountListConstraints.gridy = 0;
		lblAccountListConstraints.ipadx = 70;
		lblAccountListConstraints.anchor = GridBagConstraints.NORTHWEST;
		lblAccountListConstraints.gridx = 0;


		GridBagConstraints buttonsPanelConstraints = new GridBagConstraints();
		buttonsPanelConstraints.insets = new Insets(5, 0, 5, 10);
		buttonsPanelConstraints.gridx = 0;
		buttonsPanelConstraints.gridy = 4;
		buttonsPanelConstraints.ipadx = 0;
		buttonsPanelConstraints.ipady =0;
		buttonsPanelConstraints.weightx=1.0;
		buttonsPanelConstraints.fill=GridBagConstraints.HORIZONTAL;
		buttonsPanelConstraints.gridwidth = 3;

		GridBagConstraints tableConstraints = new GridBagConstraints();
		tableConstraints.insets = new Insets(5, 10, 0, 10);
		tableConstraints.gridx = 0;
		tableConstraints.gridy = 3;
		tableConstraints.ipadx = 0;
		tableConstraints.ipady =0;
		tableConstraints.fill=GridBagConstraints.BOTH;
		tableConstraints.weightx=1.0;
		tableConstraints.weighty=1.0;
		tableConstraints.gridwidth = 3;

		gridBagConstraintsSearchPanel.insets = new Insets(5,10, 0, 10);
		gridBagConstraintsSearchPanel.gridx = 0;
		gridBagConstraintsSearchPanel.gridy = 1;
		gridBagConstraintsSearchPanel.ipadx = 0;
		gridBagConstraintsSearchPanel.ipady =0;
		gridBagConstraintsSearchPanel.fill=GridBagConstraints.HORIZONTAL;
		gridBagConstraintsSearchPanel.gridwidth = 3;


		gridBagConstraintsSearchLabel = new GridBagConstraints();
		gridBagConstraintsSearchLabel.insets = new Insets(5,5, 0, 425);
		gridBagConstraintsSearchLabel.gridy = 1;
		gridBagConstraintsSearchLabel.ipadx = 100;
		gridBagConstraintsSearchLabel.anchor = GridBagConstraints.NORTHWEST;
		gridBagConstraintsSearchLabel.weightx=1.0;
		gridBagConstraintsSearchLabel.fill=GridBagConstraints.HORIZONTAL;
		gridBagConstraintsSearchLabel.gridx=0;

		lblEditableCol =new SBI18NEditableColLabel();
		lblNote = new SBI18NLabel("INInote");

		// Derives a bold font from the label's own font name and size, so only the weight changes.
		lblNote.setFont(new java.awt.Font(lblNote.getFont().getName(),Font.BOLD, lblNote.getFont().getSize()));
		lblAccountList = new SBI18NLabel("INIaccountList");
		lblAccountList.setFont(new java.awt.Font(lblAccountList.getFont().getName(),Font.BOLD, lblAccountList.getFont().getSize()));
		lblHideSearchOptions = new SBI18NHyperLink("INIhideSearchOptions");
		lblShowSearchOptions = new SBI18NHyperLink("INIshowSearchOptions");
		lblShowSearchOptions.setHorizontalAlignment(SwingConstants.LEFT);
		lblHideSearchOptions.setHorizontalAlignment(SwingConstants.LEFT);
		this.setLayout(new GridBagLayout());
		this.add(lblShowSearchOptions,gridBagConstraintsSearchLabel );
		// Builds the search panel with its fields, combo and search button without adding it, so
		// the view opens with search hidden. It must come before the buttons panel is added below:
		// getPnlSearch also adds pnlButtons to the search panel, and the later add moves it here,
		// since a Swing component has only one parent.
		getPnlSearch();
		this.add(getTblAccounts(),tableConstraints);
		this.add(getPnlButtons(), buttonsPanelConstraints);
		this.add(lblAccountList,lblAccountListConstraints);
		this.add(getLblNotePnl(),lblEditableColConstranits);

		// Runs last because the listeners attach to btnReset, btnSearch and listModel, which exist
		// only after getPnlSearch and getTblAccounts above.
		addListeners();
	}

	/**
	 * Lazily groups the bold note label and the editable-column label in one flow panel; returning
	 * the same instance each time lets switchSearchLabel remove it and add it again.
	 */
	private SBPanel getLblNotePnl() {
		if(lblNotePnl == null )
		{
			lblNotePnl = new SBPanel();
			FlowLayout layout = new FlowLayout();
			layout.setHgap(5);
			lblNotePnl.setLayout(layout);
			lblNotePnl.add(lblNote);
			lblNotePnl.add(lblEditableCol);
		}

		return lblNotePnl;
	}

	private void addListeners()
	{

		// Both links call switchSearchLabel, which checks which link is showing to decide whether
		// to open or close the search panel.
		lblShowSearchOptions.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent actionEvent) {
				switchSearchLabel();
			}

		});
		lblHideSearchOptions.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent actionEvent) {
				switchSearchLabel();
			}
		});

		btnReset.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent actionEvent) {
				String[] options ={"INIreset","INIcancel"};
				// The dialog offers the reset and cancel labels; only a YES_OPTION result clears
				// the search.
				int returnValue = SBI18NDisplayDialog.showI18NOptionsDialog("WRNreset","INIwarning",JOptionPane.YES_OPTION,JOptionPane.OK_CANCEL_OPTION,options);
				if(returnValue==JOptionPane.YES_OPTION){
					reset();
				}
			}
		});
		btnSearch.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent actionEvent) {
				search();
			}
		});

		// Keeps Add Selected enabled only while at least one row is selected, so clearing the
		// selection in reset or after a failed KYC check disables it.
		listModel.addListSelectionListener(new ListSelectionListener()
		{
			public void valueChanged(ListSelectionEvent listSelection) {
				if(tblAccounts.getSBTable3().getSelectedRowCount() <= 0){
					btnAddSelected.setEnabled(false);
				}else{
					btnAddSelected.setEnabled(true);
				}
			}

		});
	}

	/**
	 * Clears messages, search text and the currency choice, closes the search panel and blanks two
	 * columns, then refilters; with every criterion empty, filterTable builds an empty filter
	 * list. Focus then goes back to the show link.
	 */
	private void reset(){
		resetMessage();
		txtAccountName.setText(null);
		txtAccountNumber.setText(null);
		resetSearchLabel();
		// Index -1 leaves no currency selected, so filterTable adds no currency filter.
		cbxCurrency.setSelectedIndex(-1);
		//clear the amount and reference columns of the table
		tblAccounts.getSBTable3().getTableModel().updateColumn(null, model.getColumnDefinitionIndex("TransferAmount"));
		tblAccounts.getSBTable3().getTableModel().updateColumn(null, model.getColumnDefinitionIndex("CreditReference"));
		filterTable();
		listModel.clearSelection();
		lblShowSearchOptions.requestFocusInWindow();
	}
	private void search(){
		filterTable();

	}
	/**
	 * Opening moves the hide link to row 0, adds the search panel in row 1, and drops the account
	 * list label to row 2 column 0 and the note panel to row 2 column 2; closing puts each piece
	 * back in its starting cell. GridBagLayout keeps its own copy of the constraints at add time,
	 * so changing a shared constraints object before each add gives each component its own cell.
	 */
	private void switchSearchLabel(){
		// isShowing is false while the panel is not on screen, so if neither link is showing
		// nothing moves and only validate and repaint run.
		if (lblShowSearchOptions.isShowing()){
			this.remove(lblShowSearchOptions);
			gridBagConstraintsSearchLabel.gridy=0;
			this.add(lblHideSearchOptions,gridBagConstraintsSearchLabel);
			this.add(getPnlSearch(),gridBagConstraintsSearchPanel);
			this.remove(lblAccountList);
			lblAccountListConstraints.gridy=2;
			lblAccountListConstraints.gridx=0;
			this.add(lblAccountList,lblAccountListConstraints);

			this.remove(getLblNotePnl());
			lblEditableColConstranits.gridx=2;
			lblEditableColConstranits.gridy=2;			
			this.add(getLblNotePnl(), lblEditableColConstranits);

		}else if(lblHideSearchOptions.isShowing()){
			this.remove(lblHideSearchOptions);
			gridBagConstraintsSearchLabel.gridy=1;
			this.add(lblShowSearchOptions,gridBagConstraintsSearchLabel);
			this.remove(lblAccountList);
			// Resets every field of these constraints to the values set in initialize, not just
			// gridy.
			lblAccountListConstraints.insets = new Insets(5,15, 0, 0);
			lblAccountListConstraints.gridy = 0;
			lblAccountListConstraints.ipadx = 70;
			lblAccountListConstraints.anchor = GridBagConstraints.NORTHWEST;
			lblAccountListConstraints.gridx = 0;
			this.add(lblAccountList,lblAccountListConstraints);

			this.remove(getLblNotePnl());
			lblEditableColConstranits.gridx=1;
			lblEditableColConstranits.gridy=1;			
			this.add(getLblNotePnl(), lblEditableColConstranits);
			
			if(getPnlSearch().isShowing()){
				this.remove(pnlSearch);
			}
		}
		// validate recomputes the grid after the removes and adds; repaint redraws the changed
		// area.
		this.validate();
		this.repaint();

	}
	/**
	 * Closes the search panel when the hide link is showing by swapping it for the show link;
	 * unlike switchSearchLabel, it does not move the account list label or the note panel.
	 */
	private void resetSearchLabel(){
		if(lblHideSearchOptions.isShowing()){
			this.remove(lblHideSearchOptions);
			this.add(lblShowSearchOptions,gridBagConstraintsSearchLabel);

			if(getPnlSearch().isShowing()){
				this.remove(pnlSearch);
			}
		}

		this.validate();
		this.repaint();

	}
	/**
	 * Lazily builds the search panel. The account number and name labels and fields stack in
	 * column 0, rows 0 to 3, and the currency label and combo sit in column 1. The search button
	 * is in row 4, and a blank label in column 1, row 2 takes spare width through weightx 1.0.
	 */
	private SBPanel getPnlSearch() {
		if (pnlSearch == null) {

			GridBagConstraints pnlButtonsConstraints = new GridBagConstraints();
			pnlButtonsConstraints.insets = new Insets(10, 10, 10, 200);
			pnlButtonsConstraints.gridx = 0;
			pnlButtonsConstraints.gridy = 4;
			pnlButtonsConstraints.ipadx = 418;
			pnlButtonsConstraints.ipady =0;
			pnlButtonsConstraints.anchor = GridBagConstraints.NORTHWEST;
			pnlButtonsConstraints.weightx=1;
			pnlButtonsConstraints.weighty=1;
			pnlButtonsConstraints.fill=GridBagConstraints.HORIZONTAL;
			pnlButtonsConstraints.gridwidth=2;
			GridBagConstraints currencyLabelConstraints = new GridBagConstraints();
			currencyLabelConstraints.insets = new Insets(5, 10, 0, 0);
			currencyLabelConstraints.gridy = 0;
			currencyLabelConstraints.ipadx = 0;
			currencyLabelConstraints.anchor = GridBagConstraints.NORTHWEST;
			currencyLabelConstraints.gridx = 1;
			GridBagConstraints currencyComboConstraints = new GridBagConstraints();
			currencyComboConstraints.fill = GridBagConstraints.NONE;
			currencyComboConstraints.gridx = 1;
			currencyComboConstraints.gridy = 1;
			currencyComboConstraints.ipadx = 35;
			currencyComboConstraints.ipady = 0;
			currencyComboConstraints.weightx = 0.0;
			currencyComboConstraints.anchor = GridBagConstraints.NORTHWEST;
			currencyComboConstraints.insets = new Insets(0, 10, 0, 0);
			GridBagConstraints spacerConstraints = new GridBagConstraints();
			spacerConstraints.fill = GridBagConstraints.HORIZONTAL;
			spacerConstraints.gridx = 1;
			spacerConstraints.gridy = 2;
			spacerConstraints.ipadx = 0;
			spacerConstraints.weightx = 1.0;
			spacerConstraints.anchor = GridBagConstraints.NORTHWEST;
			spacerConstraints.insets = new Insets(0, 5, 0, 0);
			GridBagConstraints accountNameFieldConstraints = new GridBagConstraints();
			accountNameFieldConstraints.fill = GridBagConstraints.NONE;
			accountNameFieldConstraints.gridx = 0;
			accountNameFieldConstraints.gridy = 3;
			accountNameFieldConstraints.ipadx = 167;
			accountNameFieldConstraints.ipady = 0;
			accountNameFieldConstraints.weightx = 0.0;
			accountNameFieldConstraints.anchor = GridBagConstraints.NORTHWEST;
			accountNameFieldConstraints.insets = new Insets(0, 5, 0, 0);
			GridBagConstraints accountNameLabelConstraints = new GridBagConstraints();
			accountNameLabelConstraints.insets = new Insets(5, 5, 0, 0);
			accountNameLabelConstraints.gridy = 2;
			accountNameLabelConstraints.ipadx = 0;
			accountNameLabelConstraints.ipady = 0;
			accountNameLabelConstraints.anchor = GridBagConstraints.NORTHWEST;
			accountNameLabelConstraints.gridx = 0;
			GridBagConstraints accountNumberLabelConstraints = new GridBagConstraints();
			accountNumberLabelConstraints.insets = new Insets(5, 5, 0, 0);
			accountNumberLabelConstraints.gridy = 0;
			accountNumberLabelConstraints.ipadx = 0;
			accountNumberLabelConstraints.ipady = 0;
			accountNumberLabelConstraints.anchor = GridBagConstraints.NORTHWEST;
			accountNumberLabelConstraints.gridx = 0;
			GridBagConstraints accountNumberFieldConstraints = new GridBagConstraints();
			accountNumberFieldConstraints.fill = GridBagConstraints.NONE;
			accountNumberFieldConstraints.gridx = 0;
			accountNumberFieldConstraints.gridy = 1;
			accountNumberFieldConstraints.ipadx = 167;
			accountNumberFieldConstraints.weightx = 0.0;
			accountNumberFieldConstraints.anchor = GridBagConstraints.NORTHWEST;
			accountNumberFieldConstraints.insets = new Insets(0, 5, 0, 0);
			GridBagConstraints searchButtonConstraints = new GridBagConstraints();
			searchButtonConstraints.insets = new Insets(5, 5, 0, 0);
			searchButtonConstraints.gridy = 4;
			searchButtonConstraints.ipadx = 0;
			searchButtonConstraints.ipady = 0; 
			searchButtonConstraints.anchor = GridBagConstraints.NORTHWEST;


			searchButtonConstraints.gridx = 0;

			pnlSearch = new SBPanel();
			pnlSearch.setLayout(new GridBagLayout());
			pnlSearch.setBorder(borderSearch);
			pnlSearch.add(getLblAccountNumber(),accountNumberLabelConstraints);
			pnlSearch.add(getLblAccountName(),accountNameLabelConstraints);
			pnlSearch.add(getLblCurrency(),currencyLabelConstraints);
			pnlSearch.add(getTxtAccountNumber(),accountNumberFieldConstraints);
			pnlSearch.add(getTxtAccountName(),accountNameFieldConstraints);
			pnlSearch.add(getCbxCurrency(), currencyComboConstraints);
			pnlSearch.add(getBtnSearch(),searchButtonConstraints );
			pnlSearch.add(getPnlButtons(), pnlButtonsConstraints);
			pnlSearch.add(new JLabel("    "),spacerConstraints);

		}
		return pnlSearch;
	}

	/**
	 * Lazily builds the table from the column definitions in pay_accountsPopupTable.xml, loaded
	 * through the context class loader. It caches the selection model and the table model in
	 * listModel and model, which addListeners, reset and filterTable read, so it must run before
	 * them.
	 */
	private SBScrollableTable3 getTblAccounts(){
		if(tblAccounts == null){
			InputStream instructionsInputStream = Thread.currentThread().getContextClassLoader().getResourceAsStream("pay_accountsPopupTable.xml");
			tblAccounts = new SBScrollableTable3(new SBTable3(instructionsInputStream));
			listModel = tblAccounts.getSBTable3().getSelectionModel();
			model = tblAccounts.getSBTable3().getTableModel();
			hideColumns(tblAccounts.getSBTable3());
		}
		return tblAccounts;
	}

	//hides the status and KYC columns defined in the table xml
	public void hideColumns(SBTable3 table){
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
	 * Lazily builds the button row: Add Selected at column 0, Reset at column 2 behind a 570-pixel
	 * left inset, and Close at column 3 anchored to the north-east.
	 */
	private SBPanel getPnlButtons(){
		if (pnlButtons == null){

			GridBagConstraints closeButtonConstraints = new GridBagConstraints();
			closeButtonConstraints.insets = new Insets(5, 0, 5, 0);
			closeButtonConstraints.gridy = 0;
			closeButtonConstraints.ipadx = 0;
			closeButtonConstraints.ipady = 0;
			closeButtonConstraints.anchor = GridBagConstraints.NORTHEAST;
			closeButtonConstraints.weightx = 1;

			closeButtonConstraints.gridx = 3;
			GridBagConstraints resetButtonConstraints = new GridBagConstraints();
			resetButtonConstraints.insets = new Insets(5, 570, 5, 0);
			resetButtonConstraints.gridy = 0;
			resetButtonConstraints.ipadx = 0;
			resetButtonConstraints.ipady = 0;
			resetButtonConstraints.anchor = GridBagConstraints.NORTHWEST;
			resetButtonConstraints.weightx=1;
			resetButtonConstraints.gridx = 2;

			GridBagConstraints addSelectedButtonConstraints = new GridBagConstraints();
			addSelectedButtonConstraints.insets = new Insets(5, 10, 5, 0);
			addSelectedButtonConstraints.gridy = 0;
			addSelectedButtonConstraints.ipadx = 0;
			addSelectedButtonConstraints.ipady = 0;
			addSelectedButtonConstraints.anchor = GridBagConstraints.NORTHWEST;
			addSelectedButtonConstraints.weightx = 1;
			addSelectedButtonConstraints.gridwidth = 0;
			addSelectedButtonConstraints.gridheight = 0;

			addSelectedButtonConstraints.gridx = 0;


			pnlButtons = new SBPanel();
			pnlButtons.setLayout(new GridBagLayout());

			pnlButtons.add(getBtnAddSelected(), addSelectedButtonConstraints);
			pnlButtons.add(getBtnReset(), resetButtonConstraints);
			pnlButtons.add(getBtnClose(), closeButtonConstraints);

		}
		return pnlButtons;
	}

	private SBNavButton getBtnAddSelected(){
		if (btnAddSelected == null){
			// The first argument, AddSelectedBeneficiaries, is the action string that
			// validateScreen checks.
			btnAddSelected = new SBNavButton("AddSelectedBeneficiaries","INIaddSelected");
		}
		return btnAddSelected;
	}

	private SBI18NButton getBtnReset(){
		if (btnReset == null){
			btnReset = new SBI18NButton("INIreset");
		}
		return btnReset;
	}

	private SBNavButton getBtnClose(){
		if (btnClose == null){
			// validateScreen returns true for any action other than AddSelectedBeneficiaries, so
			// an action string of Close passes without checks.
			btnClose = new SBNavButton("Close","INIclose");
		}
		return btnClose;
	}

	private SBI18NButton getBtnSearch(){
		if (btnSearch == null){
			btnSearch = new SBI18NButton("INIsearch");
		}
		return btnSearch;
	}

	/**
	 * Builds one case-insensitive regex filter for each non-blank criterion: account name on
	 * AccountName, account number on DomesticAccountNumber, and the chosen currency on
	 * CurrencyCode. The prefix (?i).{0,} ignores case and allows any leading text, so typing abc
	 * gives (?i).{0,}abc, which matches an AccountName of MyABC. If no rows are left visible, the
	 * no-matching-results message is shown.
	 */
	public void filterTable(){
		resetMessage();
		List<RowFilter> filters = new ArrayList<RowFilter>();
		// Both text criteria go through RegexUtility.quoteReplacement before they become part of a
		// pattern.
		String accountNumberCriteria=RegexUtility.quoteReplacement( txtAccountNumber.getText() );
		String accountNameCriteria=RegexUtility.quoteReplacement( txtAccountName.getText() );
		String regEx="(?i).{0,}";
		// trim only decides whether the criterion counts; the untrimmed text goes into the
		// pattern, while the currency below is trimmed.
		if(!accountNameCriteria.trim().equals("")){
			filters.add(RowFilter.regexFilter(regEx+accountNameCriteria,model.getColumnDefinitionIndex("AccountName")) );
		}
		if(!accountNumberCriteria.trim().equals("")){
			filters.add(RowFilter.regexFilter(regEx+accountNumberCriteria,model.getColumnDefinitionIndex("DomesticAccountNumber")) );
		}
		// The combo can have no selection after setupCurrencies or reset, so null is checked
		// before toString is called.
		if ( cbxCurrency.getSelectedItem()!=null && StringUtils.isNotBlank(cbxCurrency.getSelectedItem().toString()) ){
			filters.add(RowFilter.regexFilter(regEx+cbxCurrency.getSelectedItem().toString().trim(),model.getColumnDefinitionIndex("CurrencyCode")));
		}
		tblAccounts.getSBTable3().filter(filters);
		// getRowCount is the row count after filtering, so 0 means no row is left visible.
		if(tblAccounts.getSBTable3().getRowCount() == 0){
			setMessage(new SBMessage(SBMessage.INFORMATION_MESSAGE,"gMSGnoMatchingResults"));
		}else{
			resetMessage();
		}
	}

	/**
	 * Marks every credit account's BopSynthesis as Select, converts the list to table rows and
	 * loads them, then fills the currency combo from the same list. An empty list shows the
	 * no-accounts message and leaves the table data untouched. Any exception, including one from a
	 * null creditAccountsList, is logged at SEVERE and rethrown as a runtime exception with the
	 * ERRloadingFailure key.
	 */
	public void retrieveAccountsList(){
		try{

			for (int i = 0; i < creditAccountsList.size(); i++) {
				creditAccountsList.get(i).setBopSynthesis("Select");
			}
			List tableData = DataTranslator.getListOfDataFromTOList(creditAccountsList);
			if(tableData.size() == 0){
				setMessage(new SBMessage(SBMessage.INFORMATION_MESSAGE,"MSGnoAccountsForProfile"));
			}else {
				resetMessage();
				tblAccounts.getSBTable3().setData(tableData);
			}

			// Runs for an empty list too, which leaves the combo with no items.
			setupCurrencies(getCurrenciesForCreditAccounts(creditAccountsList));
		}
		catch(Exception e ){

			log.logp(Level.SEVERE, className, "retrieveAccountsList ", CommonLogUtil.stack2string(e));
			throw  new TanzaniteRuntimeException("ERRloadingFailure");

		}
	}

	public SBI18NLabel getLblAccountNumber() {
		if (lblAccountNumber == null) {
			lblAccountNumber = new SBI18NLabel("INIaccountNumber");
		}
		return lblAccountNumber;
	}
	public SBI18NLabel getLblCurrency() {
		if (lblCurrency == null) {
			lblCurrency = new SBI18NLabel("INIcurrency");
		}
		return lblCurrency;
	}

	public SBI18NLabel getLblAccountName() {
		if (lblAccountName == null) {
			lblAccountName = new SBI18NLabel("INIaccountName");
		}
		return lblAccountName;
	}

	private SBTextField getTxtAccountNumber() {
		if (txtAccountNumber == null) {
			txtAccountNumber = new SBTextField("txtAccountNumber");
			txtAccountNumber.setFocusable(true);
		}

		return txtAccountNumber;
	}

	private SBTextField getTxtAccountName() {
		if (txtAccountName == null) {
			txtAccountName = new SBTextField("txtAccountName");
		}

		return txtAccountName;
	}
	private SBJComboBox getCbxCurrency() {
		if (cbxCurrency == null) {
			cbxCurrency = new SBJComboBox();

			// Setting size, minimum, maximum and preferred size all to 150 by 22 keeps the combo
			// the same width whatever currency codes it holds.
			cbxCurrency.setSize(new Dimension(150, 22));
			cbxCurrency.setMinimumSize(new Dimension(150, 22));
			cbxCurrency.setMaximumSize(new Dimension(150, 22));
			cbxCurrency.setPreferredSize(new Dimension(150, 22));

		}
		return cbxCurrency;
	}

	public void initializeScreen() {

	}

	/**
	 * Wraps initialize so that any build failure is logged at SEVERE and comes out as a runtime
	 * exception with the ERRloadingFailure key. It must run before setInitializationDataOnScreen,
	 * which uses the table and the Add Selected button built here.
	 */
	public void initializeAndLayoutComponents() {
		try{
			log.logp(Level.FINE, SelectAccountsView.class.getName(), "SelectAccountsView","Entering");

			initialize();

			log.logp(Level.FINE, SelectAccountsView.class.getName(), "SelectAccountsView","Exiting");
		}
		catch(Exception e){
			log.logp(Level.SEVERE, className, "SelectAccountsView - Constructor ", CommonLogUtil.stack2string(e));
			throw  new TanzaniteRuntimeException("ERRloadingFailure");
		}
	}

	public Object fetchInitializationData() {
		return null;
	}

	/**
	 * Ignores its argument, loads the accounts and starts with Add Selected disabled until a row
	 * is selected. When a transfer currency is set, column 6 of the table model takes it as its
	 * associated currency, and updateColumnDefination pushes the changed definition back to the
	 * table.
	 */
	public void setInitializationDataOnScreen(Object dataFromFetch) {
		retrieveAccountsList();
		btnAddSelected.setEnabled(false);
		if(transferCurrency!=null){
			// This local model shadows the field of the same name; both come from the same table's
			// getTableModel.
			SBTableModel3 model = tblAccounts.getSBTable3().getTableModel();
			ColumnDefinition oldColumn = model.getColumnDefinition(6);
			oldColumn.setAssociatedCurrency(transferCurrency);
			tblAccounts.getSBTable3().updateColumnDefination(6, oldColumn);
		}
		lblShowSearchOptions.requestFocusInWindow();

	}

	public void notifyAction(String actionKey) {


	}

	public void notifyReturn(String originalActionKey) { }

	public AbstractCRUDTO getCRUDTO(){
		return null;
	}

	public void setCRUDTO(TransferObject transferObject)
	{}

	/**
	 * Only AddSelectedBeneficiaries is checked; any other action returns true. The selection is
	 * captured first because the count and popUpCreditAccountCurrency it sets feed the maximum
	 * check. The currency check runs only when the maximum is not exceeded, since || stops at the
	 * first true. The KYC step runs whenever inst is non-null, even after an earlier failure, and
	 * only when some instrument has KycValidation Y, compared ignoring case.
	 */
	public boolean validateScreen(String action) {

		boolean isScreenValidated = true;
		resetMessage();
		if("AddSelectedBeneficiaries".equals(action)) {
			addSelectedCreditAccounts();			
			// Example: with a count of 3 and two rows selected, the count becomes 5; against a
			// maximum of 4 the add is refused and the count goes back to 3.
			if( isMaxNoOfTransactionsExceeded() || checkAllAccountsCurrency()){
				isScreenValidated = false;
			} 
			else if (getSelectedCreditAccountsDetail().size() == 0){
				isScreenValidated = false;
			}

			if(inst != null){
				boolean shouldKycBeValidated= false;
				for(InstrumentTO instrumentTO : inst)
				{
					if(instrumentTO!=null && 			
							instrumentTO.getKycValidation()!=null && 
							"Y".equalsIgnoreCase(instrumentTO.getKycValidation()))
					{
						shouldKycBeValidated = true;
						break;
					}
				}

				if(shouldKycBeValidated)
					if (!kycValidator.isKycValidationSuccess(getTblAccounts().getSBTable3()))
					{
						// A failed KYC check also clears the selection, which disables Add through
						// the selection listener. When the checks above passed, the rows that
						// addSelectedCreditAccounts counted are taken back here.
						if(isScreenValidated){
							noOfTransactions = noOfTransactions-selectedCreditAccountsDetail.size();
						}
						getTblAccounts().getSBTable3().removeSelection();
						isScreenValidated = false;
					}
			}
			return isScreenValidated;
		}
		return isScreenValidated;
	}
	/**
	 * Copies each selected row, turning view indexes into model indexes with
	 * convertRowIndexToModel because the table can be filtered. In each copy, TransferAmount is
	 * formatted through CurrencyDetails for the row's CurrencyCode and its commas are removed, so
	 * a formatted 1,234.50 is stored as 1234.50. The first row sets currency and
	 * popUpCreditAccountCurrency, and a non-empty creditAccountCurrency wins over that row's
	 * currency.
	 */
	private void addSelectedCreditAccounts(){
		SBTable3 table = tblAccounts.getSBTable3();
		SBTableModel3 model = (SBTableModel3)table.getModel();
		// Cleared before the loop so that a CDep row from an earlier selection does not carry
		// over.
		isDTCreditTransaction = Boolean.FALSE;
		List<Data> data = model.getData();
		List<Data> selectedCreditAccountsData = new ArrayList<Data>();
		String currency = "";
		int[] selectedRows = table.getSelectedRows();
		if(selectedRows.length!=0) {
			for(int i=0;i<selectedRows.length;i++){
				try {
					Data row =(Data)data.get(table.convertRowIndexToModel(selectedRows[i])).clone();
					if("CDep".equalsIgnoreCase(row.getValue("AccountTypeCode"))){
						isDTCreditTransaction = Boolean.TRUE;
					}
					// The contains test covers rows whose data has no TransferAmount key, and the
					// null test covers a key with no value.
					if(row.getValueKeyList().contains("TransferAmount") && row.getValue("TransferAmount")!=null && row.getValue("TransferAmount").toString()!=null){
						row.addValue("TransferAmount", CurrencyDetails.getInstance().getFormattedAmount(row.getValue("TransferAmount").toString(),row.getValue("CurrencyCode")).replaceAll(",", ""));
					}							
					selectedCreditAccountsData.add(row);
					if(i==0){
						currency =  row.getValue("CurrencyCode");		
						if(creditAccountCurrency!=null && !"".equals(creditAccountCurrency)){
							popUpCreditAccountCurrency = creditAccountCurrency;
						}else{
							popUpCreditAccountCurrency = currency;
						}
					}
					if(popUpCreditAccountCurrency.equals(currency)){
						noOfTransactions++;
					}
				} catch (CloneNotSupportedException cnse) {
					log.logp(Level.SEVERE, className, "SelectAccountsView - addSelectedCreditAccounts ", CommonLogUtil.stack2string(cnse));
				}

			}
		}
		// Replaces the previous list even when nothing is selected, so an empty selection leaves
		// an empty list.
		setSelectedCreditAccountsDetail(selectedCreditAccountsData);

	}
	public void setNoOfTransactions(Integer noOfTransactions) {
		this.noOfTransactions = noOfTransactions;
	}

	public void setDebitAccountCountry(String debitAccountCountry) {
		this.debitAccountCountry = debitAccountCountry;
	}

	public String getDebitAccountCountry() {
		return debitAccountCountry;
	}

	/**
	 * Compares the running count with findMaxNoOfTransactions. When the count is over the maximum,
	 * it disables Add Selected, shows an error dialog naming own transfer and the maximum, and
	 * subtracts the selected row count again. A maximum of 0, which is what comes back when no
	 * instrument is found, refuses any positive count.
	 */
	private boolean isMaxNoOfTransactionsExceeded(){
		boolean isMaxnumberExceeded = false;
		Integer maxNoOfTransactions = findMaxNoOfTransactions();
		if(noOfTransactions > maxNoOfTransactions){
			isMaxnumberExceeded = true;
			btnAddSelected.setEnabled(false);

			String[] params ={Internationalizer.getInstance().retrieveValue("INIownTransfer"),maxNoOfTransactions.toString()};
			String message = Internationalizer.getInstance().retrieveValue("ERRmaxNoTransactionExeededForInstruction",params);
			String titleKey = Internationalizer.getInstance().retrieveValue("INIerror");
			SBI18NDisplayDialog.showErrorDialog(this,message,titleKey);
			noOfTransactions = noOfTransactions-getTblAccounts().getSBTable3().getSelectedRowCount();//revert back the row count


		}

		return isMaxnumberExceeded;
	}

	/**
	 * Returns true with the ERRsameCurrencies message when the selected rows do not share one
	 * CurrencyCode, and also subtracts the selected row count in that case. It also returns true
	 * when a non-blank creditAccountCurrency differs from the shared code, and returns false for
	 * an empty selection. Example: two ZAR rows with creditAccountCurrency USD give true.
	 */
	private boolean checkAllAccountsCurrency(){
		int[] selectedRows = tblAccounts.getSBTable3().getSelectedRows();
		if(selectedRows.length == 0){
			return false;
		}
		SBTableModel3 model = tblAccounts.getSBTable3().getTableModel();
		int colInd = model.getColumnDefinitionIndex("CurrencyCode");
		String currency = (String)tblAccounts.getSBTable3().getValueAt(selectedRows[0],colInd);
		for(int i = 1; i < selectedRows.length; i++){
			String colValue = (String)tblAccounts.getSBTable3().getValueAt(selectedRows[i],colInd);
			if(!colValue.equals(currency)){
				setMessage(new SBMessage(SBMessage.ERROR_MESSAGE,"ERRsameCurrencies"));
				noOfTransactions = noOfTransactions-getTblAccounts().getSBTable3().getSelectedRowCount();
				return true;

			}
		}
		if(creditAccountCurrency!=null && !creditAccountCurrency.trim().equals("")){
			if(creditAccountCurrency.equals(currency)){
				return false;
			}else{
				setMessage(new SBMessage(SBMessage.ERROR_MESSAGE,"ERRsameCurrencies"));
				return true;
			}

		}
		return false;
	}

	/**
	 * Replaces the combo items with the given set in the set's iteration order, and leaves nothing
	 * selected so that no currency filter applies until the user picks one.
	 */
	private void setupCurrencies(Set<String> currencies) {
		cbxCurrency.removeAllItems();
		for(String s : currencies) {
			cbxCurrency.addItem(s);
		}

		cbxCurrency.setSelectedIndex(-1);
	}

	public String getPaymentProfileName() {
		return paymentProfileName;
	}
	public void setPaymentProfileName(String profile) {

		this.paymentProfileName = profile;
	}	

	public void setTransferCurrency(String transferCurrency) {
		this.transferCurrency = transferCurrency;
	}

	public void setCreditAccountCurrency(String currency){
		this.creditAccountCurrency = currency;
	}
	public void setCreditAccountsList(ArrayList<PaymentAccountTO> creditAccountsList) {
		this.creditAccountsList = creditAccountsList; 
	}
	
	/**
	 * Collects each account's currency code into a HashSet, so duplicates collapse and order is
	 * not kept: ZAR, USD, ZAR gives two entries. A null or empty list gives an empty set.
	 */
	public Set<String> getCurrenciesForCreditAccounts(List<PaymentAccountTO> creditAccountsList){
		Set<String> setOfCurrencies = new HashSet<String>();
		if ((creditAccountsList != null) && (creditAccountsList.size() != 0)) {
			for (PaymentAccountTO payAccTo : creditAccountsList) {
				setOfCurrencies.add(payAccTo.getCurrencyCode());
			}
		}

		return setOfCurrencies;
	}

	/**
	 * Besides returning the list, it recomputes isDTCreditTransaction from the list and sets
	 * dtfmTransaction to true when any row's AccountTypeCode is CDep, ignoring case; an empty list
	 * leaves isDTCreditTransaction false.
	 */
	public List<Data> getSelectedCreditAccountsDetail() {
		isDTCreditTransaction = Boolean.FALSE;
		for(Data data : selectedCreditAccountsDetail){
			if("CDep".equalsIgnoreCase(data.getValue("AccountTypeCode"))){
				setDtfmTransaction(Boolean.TRUE);
				isDTCreditTransaction = Boolean.TRUE;
			}
		}
		return selectedCreditAccountsDetail;
	}

	public void setSelectedCreditAccountsDetail(
			List<Data> selectedCreditAccountsDetail) {
		this.selectedCreditAccountsDetail = selectedCreditAccountsDetail;
	}

	/**
	 * Takes the popup result as the fixed credit currency; a non-String result throws
	 * ClassCastException, and null clears the fixed currency.
	 */
	public void processPopupAddResult(Object obj){
		setCreditAccountCurrency((String)obj);
	}
	public void setDebitAccountId(Long debitAccountId){
		this.debitAccountId = debitAccountId;
	}

	public void setInstrumentResolverOwnTransfer(InstrumentResolverOwnTransferImpl instrumentResolver){
		this.instrumentResolver = instrumentResolver;
	}

	/**
	 * Returns 0 while popUpCreditAccountCurrency is null, or when the resolver throws the
	 * no-instrument or multiple-instrument exception; otherwise it walks the instruments in order.
	 * For a DTFM or CDep transfer, it returns the maximum credit count of the first instrument
	 * whose AccountTypeDTFM is DTFM, or 0 if there is none. Otherwise it returns the first
	 * instrument with MinDebitTransAllowed at least 2 when multiple accounts are selected, or
	 * below 2 when not; if none matches, the last instrument's maximum is kept.
	 */
	public Integer findMaxNoOfTransactions(){
		Integer newMax = 0;
		if(popUpCreditAccountCurrency != null){
			try {
				inst = instrumentResolver.getOwnTransferInstrumentList(debitAccountId,transferCurrency, popUpCreditAccountCurrency);
				for (InstrumentTO instrument : inst) {
					// The else-if below is the exact negation of this test, so each instrument
					// takes one of the two branches.
					if(getDtfmTransaction() || isDTCreditTransaction) {
						if("DTFM".equalsIgnoreCase(instrument.getAccountTypeDTFM())) {

							newMax = instrument.getMaxCreditTransactionsAllowed().intValue();
							return newMax;
						}


					}else if(!getDtfmTransaction() && !isDTCreditTransaction){
						if (instrument.getMinDebitTransAllowed()!=null && getMultipleAcctSelected() && instrument.getMinDebitTransAllowed() >= 2){ 
							newMax = instrument.getMaxCreditTransactionsAllowed().intValue();

							return newMax;
						}else if(!getMultipleAcctSelected() && instrument.getMinDebitTransAllowed()!=null && instrument.getMinDebitTransAllowed() < 2){
							newMax = instrument.getMaxCreditTransactionsAllowed().intValue();

							return newMax;


						}


						newMax = instrument.getMaxCreditTransactionsAllowed().intValue();
					}

				}
			} catch (NoInstrumentFoundException ex) {
				return newMax;

			} catch (MultipleInstrumentFoundException nex) {
				return newMax;

			}
		}

		return newMax;
	}	

	public boolean getMultipleAcctSelected() {
		return multipleAcctSelected;
	}
	public void setMultipleAcctSelected(boolean b) {
		this.multipleAcctSelected=b;
	}
	public Long getDebitAccountId() {
		return debitAccountId;
	}
	/**
	 * @return the dtfmTransaction
	 */
	public boolean getDtfmTransaction() {
		return dtfmTransaction;
	}
	/**
	 * @param dtfmTransaction the dtfmTransaction to set
	 */
	public void setDtfmTransaction(boolean dtfmTransaction) {
		this.dtfmTransaction = dtfmTransaction;
	}
	public boolean getIsDTCreditTransaction() {
		return isDTCreditTransaction;
	}
	public void setIsDTCreditTransaction(boolean isDTCreditTransaction) {
		this.isDTCreditTransaction = isDTCreditTransaction;
	}	
}
