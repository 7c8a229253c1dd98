/*
 * Builds the Swing panel for the debit side of a transfer between a customer's own accounts, and
 * turns what the user picks into debit TransactionCRUDTO objects. It has two layouts. The
 * single-account layout, built by initialize, pairs an account combo table and a currency combo
 * box (both supplied by the AccountExternalDataProvider) with a one-row debit table. The
 * multi-account layout, built by initializeCommonScreenMultiAccount, shows a table of several
 * debit accounts, and a table-model listener pushes their running total into the linked
 * EditableTransferToPanel. validatePanel and prepareDebitTransactionPayFromDetails read whichever
 * layout holds data, so the provider must be set before any selection method is called.
 */
package za.co.sb.payments.client.instructions.view;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.InputStream;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.JOptionPane;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

import za.co.sb.core.client.components.button.SBButton;
import za.co.sb.core.client.components.button.SBI18NButton;
import za.co.sb.core.client.components.button.SBNavButton;
import za.co.sb.core.client.components.button.action.AbstractThreadedSBAction;
import za.co.sb.core.client.components.button.action.SBAction;
import za.co.sb.core.client.components.combobox.SBComboTable3;
import za.co.sb.core.client.components.combobox.SBJComboBox;
import za.co.sb.core.client.components.containers.FluentGridBagHelper;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.dialog.SBI18NDisplayDialog;
import za.co.sb.core.client.components.field.FillBehavior;
import za.co.sb.core.client.components.hyperlink.SBI18NHyperLink;
import za.co.sb.core.client.components.label.SBI18NEditableColLabel;
import za.co.sb.core.client.components.label.SBI18NLabel;
import za.co.sb.core.client.components.label.SBLabel;
import za.co.sb.core.client.components.navigation.FlowFactory;
import za.co.sb.core.client.components.navigation.SBMessage;
import za.co.sb.core.client.components.table.SBAbstractTable3;
import za.co.sb.core.client.components.table.SBScrollableTable3;
import za.co.sb.core.client.components.table.SBTable3;
import za.co.sb.core.client.components.table.SBTableModel3;
import za.co.sb.core.client.components.table3.xml.ColumnDefinition;
import za.co.sb.core.client.components.textfield.SBTextField;
import za.co.sb.core.client.internationalizer.Internationalizer;
import za.co.sb.core.client.utils.currency.CurrencyDetails;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.datamodel.DataImpl;
import za.co.sb.payments.client.instructions.view.iat.EditableTransferToPanel;
import za.co.sb.payments.client.view.SBPayToTable;
import za.co.sb.payments.client.view.SelectMultDebitAccountsView;
import za.co.sb.payments.common.utils.PaymentConstants;
import za.co.sb.payments.common.utils.availablefunds.AvailableFundsState;
import za.co.sb.payments.instructionservice.to.AFCAccountBalanceTO;
import za.co.sb.payments.instructionservice.to.AccountInfoTO;
import za.co.sb.payments.instructionservice.to.InstructionCRUDTO;
import za.co.sb.payments.instructionservice.to.TransactionCRUDTO;

/**
 * A panel that switches between a single-account and a multi-account debit layout by clearing
 * itself and rebuilding its children. Most child components are created lazily by getters, so they
 * survive a rebuild and keep their state.
 */
public class EditableInstructionFromOwnTransferPanel extends SBPanel {
	
	private SBI18NLabel accountNumberLbl = null;
	private SBI18NLabel transferCurrencyLbl = null;
	private SBI18NLabel debitAmountLbl = null;
	private SBLabel debitAmountTxt = null;
	private SBI18NLabel debitReferenceLbl = null;
	private SBI18NLabel mandatoryDebitReferenceLbl = null;
	protected SBTextField debitReferenceTxt = null;
	/**
	 * Model-row index of the remembered account in the account combo table, or -1 when none is
	 * remembered. It is kept as a model index so that sorting the view does not change which row
	 * it names.
	 */
	private int previousAccountRowIdx = -1;
	/**
	 * The last text read from the debit amount label by prepareDebitTransactionPayFromDetails.
	 */
	protected String debitString = null;
	private String previousTransferCurrency = null;
	private String previousAccountNumber = null;
	private SBI18NButton btnAddMultipleFromAccount = null;
	EditableInstructionFromPanel editableInstructionFromPanel = null;
	protected SBNavButton btnSelectAccounts = null;
	protected SBI18NButton btnRemoveSelected = null;
	private SBPanel referencePnl = null;
	private SBPanel notePnl = null;
	protected SBScrollableTable3 transactionsTbl = null;
	protected SBI18NLabel lblUseSameReference = null;
	protected SBTextField txtUpdateReference = null;
	protected SBI18NHyperLink linkApply = null;
	private SBLabel lblRowFilter = null;
	protected SBI18NLabel lblNote = null;
	protected SBI18NEditableColLabel lblEditableCol = null;
	protected SBNavButton submitBtn = null;
	protected SBI18NButton resetBtn = null;
	protected SBNavButton cancelBtn = null;
	private String action = null;
	private EditableTransferToPanel editableTransferToPanel;
	private Long accountID;
	private SelectMultDebitAccountsView selectMultDebitAccountsView = null;
	public EditableTransferToPanel transferToPnl = null;
	/**
	 * Filled by the select-accounts button with the AccountID of each row in the multi-account
	 * table.
	 */
	List<Long> debitAcctIDs = new ArrayList<Long>();
	/**
	 * Set by the select-accounts button to the CurrencyCode of the last row in the multi-account
	 * table.
	 */
	String transferCurrency = null;
	protected SBScrollableTable3 transactionSingleDebitTbl = null;
	private AccountExternalDataProvider accountExternalDataProvider;
	/**
	 * Read by validatePanel. When true, every debit row must carry a non-blank DebitReference.
	 * Only the two setVisible…DebitReferenceLbl methods change it.
	 */
	private boolean debitReferenceMandatory = false;
	public SBLabel totalDebitAmount;
	/**
	 * Sum of the TransferAmount values of the rows the remove button is deleting. The DELETE
	 * branch of the total listener subtracts it from the total label, so it must be set before the
	 * rows are removed.
	 */
	double temp;
	/**
	 * Read by validatePanel: unless this is true, rows in the multi-account table are ignored
	 * during validation.
	 */
	private boolean multipleAcctSelected = false;
	private SBI18NLabel noteQuoteLbl; 
	private SBButton showBalanceBtn = null;
	private SBAction showBalanceAction = null;

	/**
	 * This is the default constructor
	 */
	public EditableInstructionFromOwnTransferPanel() {
		super();
		// Builds the single-account layout straight away. reset calls initialize again after
		// removeAll to return to this layout from the multi-account one.
		initialize();
	}

    /**
     * This method initialises this
     * 
     * @return void
     */
	private void initialize() {
		// GridBag layout for the single-account screen. The show-balance button and the note panel
		// share cell (3,0), and the note panel is pushed right by a 440-pixel left inset so that
		// the two do not overlap. The debit table spans four columns and takes all spare space.
		this.setLayout(new GridBagLayout());
		FluentGridBagHelper helper = new FluentGridBagHelper(this);
		helper.x(0).y(0).anchorNW().insets(0,0,0,0).weightX(0).fillNone().weightY(0).gridHeight(1).gridWidth(1).addSimpleField("MultipleAccountBtn", getBtnMultipleAddFromAccount(),false,FillBehavior.NONE,null);
		helper.x(1).y(0).anchorNW().insets(0,0,0,0).weightX(0).fillNone().weightY(0).gridHeight(1).gridWidth(1).addSimpleField("BtnRemoveSelected", getBtnRemoveSelected(),false,FillBehavior.NONE,null);
		helper.x(2).y(0).anchorNW().insets(0,0,0,0).weightX(1).fillNone().weightY(0).gridHeight(1).gridWidth(1).addSimpleField("Empty",new SBLabel(), false, FillBehavior.NONE, null);
		helper.x(3).y(0).anchorNW().insets(0,0,0,0).weightX(0).fillNone().weightY(0).gridHeight(1).gridWidth(1).addSimpleField("ShowBalanceBtn",getShowBalanceBtn(),false,FillBehavior.NONE,null);
		helper.x(3).y(0).anchorNW().insets(0,440,0,0).weightX(1).fillNone().weightY(0).gridHeight(1).gridWidth(1).addSimpleField("NotePnl", getPnlNote(),false,FillBehavior.NONE,null);
		helper.x(0).y(2).anchorNW().insets(0,0,0,0).weightX(1).weightY(1).fillBoth().gridHeight(2).gridWidth(4).addSimpleField("TransferFromSingleDebitTbl", getTransferFromSingleDebitTbl(), false, FillBehavior.BOTH, null);
		helper.x(0).y(3).anchorNW().insets(0,0,0,0).weightX(1).weightY(0).fillHoriz().gridHeight(1).gridWidth(4).addSimpleField("Empty1",new SBLabel(), false, FillBehavior.NONE, null);		
		// Both buttons start disabled. Other code has to enable them once an account context
		// exists.
		getBtnMultipleAddFromAccount().setEnabled(false);
		getBtnRemoveSelected().setEnabled(false);
		// A rebuild always returns to an optional debit reference, so
		// setVisibleMandatoryDebitReferenceLbl must be called again after reset if the reference
		// is required.
		debitReferenceMandatory=false;
	}
	
	/**
	 * Method to get the show balance button
	 * @return the instance of the show balance button
	 */
	public SBButton getShowBalanceBtn() {
		// Created once, disabled, and wired to the lazily built balance action, so every call
		// returns the same button.
		if(showBalanceBtn == null) {
			showBalanceBtn = new SBButton (getShowBalanceAction());
			showBalanceBtn.setEnabled(false);
		}
		return showBalanceBtn;
	}
	
	/**
	 * Method to get the instance of the show balance action
	 * @return the instance of the show balance action
	 */
	public SBAction getShowBalanceAction() {
		if(showBalanceAction == null) {
			// Threaded action that fetches the available balance of the account selected in the
			// combo table and writes it into the one-row debit table. The afcAccountBalanceTO
			// field is created once per action. performAction replaces it with the fetched result,
			// so later runs put the new account details onto that returned object.
			showBalanceAction = new AbstractThreadedSBAction("INIShowAvailableBalance", 
					new String[] { "SelfPaymentsInterAccountTransferViewAvailableBalance" }) {
				private static final long serialVersionUID = 1L;
				AFCAccountBalanceTO afcAccountBalanceTO = new AFCAccountBalanceTO();

				// Builds the balance request from the selected row's DomesticAccountNumber,
				// BicCode, CurrencyCode and CountryCode. It returns false when no row is selected
				// and leaves the request unchanged.
				public boolean setupAction() {
					Map<String, String> selectedAccount = getAccountNumberComboTable().getSelectedRowValues();
					if (selectedAccount == null) {
						return false;
					}
					AccountInfoTO accountInfoTO = new AccountInfoTO();
					accountInfoTO.setAccountNumber(selectedAccount.get("DomesticAccountNumber"));
					accountInfoTO.setAccountBIC(selectedAccount.get("BicCode"));
					accountInfoTO.setAccountCurrency(selectedAccount.get("CurrencyCode"));
					accountInfoTO.setCountryCode(selectedAccount.get("CountryCode"));
					afcAccountBalanceTO.setAccountInfoTO(accountInfoTO);
					return true;
				}

				public Object performAction() {
					// Asks the flow controller for the "AFCAccountBalance" transfer object and
					// keeps the reply, which finishAction then reads.
					afcAccountBalanceTO = (AFCAccountBalanceTO) FlowFactory.getInstance().getFlowController().getTO("AFCAccountBalance", this.afcAccountBalanceTO);
					return afcAccountBalanceTO;
				}

				public void finishAction(Object actionResult) {
					List<SBMessage> messages = FlowFactory.getInstance().getFlowController().getMessages();
					SBMessage message = new SBMessage(SBMessage.WARNING_MESSAGE, "WRNfetchAvailableBalance");
					// On SUCCESSFUL, any earlier fetch warning is cleared and the amount is
					// written into AvailableBalance of row 0. On TECHNICAL_ERROR, the warning is
					// added only if the message list does not already contain it. Every other
					// state leaves the screen unchanged.
					switch (AvailableFundsState.getStateFor(afcAccountBalanceTO.getAfcState())) {
					case SUCCESSFUL: 
						if (messages.contains(message)) {
							FlowFactory.getInstance().getFlowController().removeMessage(message);
						}
						List<Data> dataList = getTransferFromSingleDebitTbl().getSBTable3().getTableModel().getData();
						// Row 0 is the single debit row. Its data list is changed and then set
						// back so that the table redraws the new balance.
						dataList.get(0).addValue("AvailableBalance", afcAccountBalanceTO.getMoneyTO().getAmount().toString());
						getTransferFromSingleDebitTbl().getSBTable3().setData(dataList);
						break;
					case TECHNICAL_ERROR:
						if (!messages.contains(message)) {
							FlowFactory.getInstance().getFlowController().addMessage(message);
						}
						break;
					default:
						break;
					}
				}
			};
		}
		return showBalanceAction;
	}
	
	/**
	 * This method initialises AccountNumberLbl
	 * 
	 * @return SBI18NLabel
	 */
	public SBI18NLabel getAccountNumberLbl() {
		if (accountNumberLbl == null) {
			accountNumberLbl = new SBI18NLabel("INIaccountNumber");
		}
		return accountNumberLbl;
	}

	/**
	 * This method returns the Account Number combo table
	 * 
	 * @return SBComboTable3
	 */
	public SBComboTable3 getAccountNumberComboTable() {
		// Delegates to the injected provider, so setAccountExternalDataProvider must have been
		// called first, or this throws NullPointerException.
		return getAccountExternalDataProvider().getSbComboTable3();
	}

	/**
	 * This method initialises DebitAmountLbl
	 * 
	 * @return SBI18NLabel
	 */
	public SBI18NLabel getDebitAmountLbl() {
		if (debitAmountLbl == null) {
			debitAmountLbl = new SBI18NLabel("INIdebitAmount");
		}
		return debitAmountLbl;
	}

	/**
	 * This method initialises DebitAmountTxt
	 * 
	 * @return SBLabel
	 */
	public SBLabel getDebitAmountTxt() {
		if (debitAmountTxt == null) {
			debitAmountTxt = new SBLabel();
			// Fixed standard width, so the label does not resize as the amount text changes.
			PaymentConstants.setStandard200Dimension(debitAmountTxt);
		}
		return debitAmountTxt;
	}

	/**
	 * This method initialises DebitReferenceLbl
	 * 
	 * @return SBI18NLabel
	 */
	public SBI18NLabel getDebitReferenceLbl() {
		if (debitReferenceLbl == null) {
			debitReferenceLbl = new SBI18NLabel("INIdebitReference");
			debitReferenceLbl.setToolTipText(Internationalizer.getInstance().retrieveValue("INIreferenceToAppearOnCustomersOrderingAccountStatement"));
		}
		return debitReferenceLbl;
	}
	
	/**
	 * This method initialises mandatoryDebitReferenceLbl
	 * 
	 * @return SBI18NLabel
	 */
	public SBI18NLabel getMandatoryDebitReferenceLbl() {
		if (mandatoryDebitReferenceLbl == null) {
			mandatoryDebitReferenceLbl = new SBI18NLabel("PAY_INIdebitReference");
			mandatoryDebitReferenceLbl.setToolTipText(Internationalizer.getInstance().retrieveValue("INIreferenceToAppearOnCustomersOrderingAccountStatement"));
			// Hidden from the start. Neither layout in this class adds it, so only outside code
			// can show it.
			mandatoryDebitReferenceLbl.setVisible(false);
		}
		return mandatoryDebitReferenceLbl;
	}
	

	/**
	 * Shows the DebitReference column of the single debit table and makes the reference mandatory
	 * for validatePanel.
	 */
	public void setVisibleMandatoryDebitReferenceLbl() {
		getTransferFromSingleDebitTbl().getSBTable3().showColumn("DebitReference");
		debitReferenceMandatory=true;
	}
	
	/**
	 * Shows the same DebitReference column but makes the reference optional, which is the state
	 * initialize also leaves.
	 */
	public void setVisibleDebitReferenceLbl() {
		getTransferFromSingleDebitTbl().getSBTable3().showColumn("DebitReference");
		debitReferenceMandatory=false;
	}

	/**
	 * This method initialises DebitReferenceTxt
	 * 
	 * @return SBTextField
	 */
	public SBTextField getDebitReferenceTxt() {
		if (debitReferenceTxt == null) {
			debitReferenceTxt = new SBTextField("DebitReferenceTxt");
			PaymentConstants.setStandard200Dimension(debitReferenceTxt);
		}
		// Runs on every call, not just on creation, so the tooltip always mirrors the text typed
		// so far.
		debitReferenceTxt.setToolTipText(debitReferenceTxt.getText().toString());
		return debitReferenceTxt;
	}

	/**
	 * This method initialises TransferCurrencyLbl
	 * 
	 * @return SBI18NLabel
	 */
	public SBI18NLabel getTransferCurrencyLbl() {
		if (transferCurrencyLbl == null) {
			transferCurrencyLbl = new SBI18NLabel("INItransferCurrency");
		}
		return transferCurrencyLbl;
	}

	/**
	 * This method initialises TransferCurrencyCmbox
	 * 
	 * @return SBJComboBox
	 */
	public SBJComboBox getTransferCurrencyCmbox() {
		// The transfer currency combo also comes from the provider, with the same precondition as
		// getAccountNumberComboTable.
		return getAccountExternalDataProvider().getCurrencyComboBox();
	}
	

	/**
	 * This method resets the error state
	 */
	public void resetError() {
		getDebitReferenceTxt().resetError();
	}
	
	/**
	 * Clears the selections, the currency list, the amount label and the debit row fields, and
	 * forgets the remembered account, row and currency. When the multi-account table has rows, it
	 * empties that table and rebuilds the single-account layout.
	 */
	public void reset() {
		resetError();
		getAccountNumberComboTable().getScrollableTable().getSBTable3().removeSelection();
		getAccountNumberComboTable().setSelectedIndex(-1);
		getAccountNumberComboTable().reset();
		getTransferCurrencyCmbox().removeAllItems();
		getTransferCurrencyCmbox().setSelectedIndex(-1);
		getDebitAmountTxt().setText("");
		// Blanks the single debit row in place rather than replacing its data, so the row itself
		// stays for later writes at index 0.
		getTransferFromSingleDebitTblModel().setAbsoluteValueAt("", 0, "TransferAmount");
		getTransferFromSingleDebitTblModel().setAbsoluteValueAt("", 0, "DebitCurrency");
		getTransferFromSingleDebitTblModel().setAbsoluteValueAt("", 0, "DebitReference");
		getDebitReferenceTxt().setText("");
		previousAccountRowIdx = -1;
		previousTransferCurrency = null;
		previousAccountNumber = null;
		//If more than one account is added, then we should reset to single account for panel.
		if(getTblTransfers1().getSBAbstractTable3().getRowCount()>0) {
			getTblTransfers1().getSBAbstractTable3().setData(new ArrayList<Data>());
			removeAll();
			initialize();
		}
	}
	/**
	 * Puts one empty data row into the single debit table so that later writes at row 0 have a row
	 * to land on. It reads the field directly, so getTransferFromSingleDebitTbl must already have
	 * run, which the constructor ensures.
	 */
	public void populateAccountTable(List<Data> accountList) {
		Data data = new DataImpl();
		 ArrayList<Data> dataArray = new ArrayList<Data>();
		    dataArray.add(data);
		
		 transactionSingleDebitTbl.getSBTable3().setData(dataArray);
	}
	/**
	 * This method populates available transfer currencies for a selected account into the Transfer Currency combobox
	 * 
	 * @param transferCurrencies
	 */
	public void populateTransferCurrencies(Set<String> transferCurrencies) {
		// Replaces the list in the order the set iterates, then clears the selection so the user
		// must pick a currency. An empty set leaves the combo empty.
		if (getTransferCurrencyCmbox().getItemCount() > 0) {
			getTransferCurrencyCmbox().removeAllItems();
		}
		for (Iterator<String> it = transferCurrencies.iterator(); it.hasNext();) {
			String currency = it.next();
			getTransferCurrencyCmbox().addItem(currency);
		}
		getTransferCurrencyCmbox().setSelectedIndex(-1);
	}

	/**
	 * This method sets the previously selected account number from the account number combobox
	 *
	 *@param accountNumber 
	 *@param transferCurrency
	 *@return boolean
	 */
	public boolean setAccountNumber(String accountNumber,String transferCurrency) {
		// Scans every row for one matching both account number and currency, selects it, and
		// stores its model index. When several rows match, the last match stays selected and
		// remembered. It returns false when nothing matches.
		previousAccountRowIdx = -1;
		SBAbstractTable3 accountTbl = getAccountNumberComboTable().getScrollableTable().getSBAbstractTable3();
		for(int row=0; row < accountTbl.getRowCount(); row ++) {
			if(accountTbl.getValueAt(row, "DomesticAccountNumber").equals(accountNumber)&& accountTbl.getValueAt(row, "CurrencyCode").equals(transferCurrency)) {
	
				getAccountNumberComboTable().setSelectedRow(row);
				// The view row is converted to a model row because getPreviousCurrencyCode and
				// getPreviousSelectedBankBic later read the model directly.
				previousAccountRowIdx = getAccountNumberComboTable().getScrollableTable().getSBTable3().convertRowIndexToModel(row);
			}
		}
		if(previousAccountRowIdx == -1) {
			return false;
		}
		return true;
	}
	
	/**
	 * This method populates the panels from values previously retrieved from the back end
	 *  or input by the user and to be displayed on a multiple layer screen.
	 * @param transactionCRUDTO:
	 * 
	 * @return void
	 */
	public void populateDetails(TransactionCRUDTO transactionCRUDTO) {
		// Restores a saved transaction. The transfer currency is selected in the combo and
		// remembered together with the IBAN as the previous account.
		getTransferCurrencyCmbox().setSelectedItem(transactionCRUDTO.getCurrency());
		previousTransferCurrency = transactionCRUDTO.getCurrency();
		previousAccountNumber = transactionCRUDTO.getAccountIbanNumber();
		// With an amount, the label reads as the formatted amount followed by the account currency
		// in brackets, the form that prepareDebitTransactionPayFromDetails parses back. With no
		// amount, only the bracketed currency is shown and the table amount is blank.
		if (transactionCRUDTO.getAccountCurrencyAmount() != null) {
			String debitAmountString = CurrencyDetails.getInstance().getFormattedAmount(transactionCRUDTO.getAccountCurrencyAmount().toString(),transactionCRUDTO.getAccountCurrency());
			getDebitAmountTxt().setText(debitAmountString + " (" + transactionCRUDTO.getAccountCurrency() + ")");
			getTransferFromSingleDebitTblModel().setAbsoluteValueAt(debitAmountString, 0, "TransferAmount");
			getTransferFromSingleDebitTblModel().setAbsoluteValueAt(transactionCRUDTO.getAccountCurrency(), 0, "DebitCurrency");		
		} else {
			getDebitAmountTxt().setText("(" + transactionCRUDTO.getAccountCurrency() + ")");
			getTransferFromSingleDebitTblModel().setAbsoluteValueAt("", 0, "TransferAmount");
			getTransferFromSingleDebitTblModel().setAbsoluteValueAt(transactionCRUDTO.getAccountCurrency(), 0, "DebitCurrency");	
		}
		getDebitReferenceTxt().setText(transactionCRUDTO.getDescription());
		getTransferFromSingleDebitTblModel().setAbsoluteValueAt(transactionCRUDTO.getDescription(), 0, "DebitReference");	
	}
	
	/**
	 * Appends messages to errorMessages and returns the same list. The multi-account rows count
	 * only when isMultipleAcctSelected is true. Otherwise count is forced to 0 and only the
	 * single-account inputs are checked.
	 */
	public ArrayList<SBMessage> validatePanel(ArrayList<SBMessage> errorMessages) {

		int count = getTblTransfers1().getSBAbstractTable3().getRowCount();
		boolean flag = false;
		if (!isMultipleAcctSelected()) {
			count = 0;
		}
		List<String> accountList = new ArrayList<String>();
		List<String> currencyList = new ArrayList<String>();
		List<String> debitReference = new ArrayList<String>();
		if (count > 0) {
			for (int i = 0; i < count; i++) {
				Data data = getTblTransfers1().getSBAbstractTable3().getDataForRow(i);
				accountList.add(data.getValue("DomesticAccountNumber"));
				currencyList.add(data.getValue("CurrencyCode"));
				// The first row with a missing or empty DebitReference stops the loop and returns
				// at once with a single mandatory-field error.
				if (debitReferenceMandatory) {
					if (!data.hasValueKey("DebitReference") || data.getValue("DebitReference") == null
							|| "".equals(data.getValue("DebitReference"))) {
						String[] params = { Internationalizer.getInstance().retrieveValue("INIdebitReference") };
						getDebitReferenceTxt().setInError("gERRmandatoryField", params);
						errorMessages.add(new SBMessage(SBMessage.ERROR_MESSAGE, "gERRmandatoryField", params));
						return errorMessages;
					} else {
						debitReference.add(data.getValue("DebitReference"));
					}
				}
			}
			// flag is set only when every list has one entry per row. debitReference is filled
			// only while the reference is mandatory, so with an optional reference and, say, two
			// rows its size stays 0 and flag stays false.
			if (accountList.size() == count && currencyList.size() == count && debitReference.size() == count) {
				flag = true;
			}
		}
		// When flag is true, the multi-account rows stand in for the single selection, so a
		// missing account or currency selection is not reported.
		if (getAccountNumberComboTable().getScrollableTable().getSBTable3().getSelectedRow() == -1 &&  !flag) {
			String[] params = { Internationalizer.getInstance().retrieveValue("INIaccountNumber") };
			getAccountNumberComboTable().setInError("gERRmandatoryFieldSelection", params);
			errorMessages.add(new SBMessage(SBMessage.ERROR_MESSAGE, "gERRmandatoryFieldSelection", params));
		} else {
			getAccountNumberComboTable().resetError();
		}

		if (getTransferCurrencyCmbox().getSelectedIndex() == -1 && !flag) {
			String[] params = { Internationalizer.getInstance().retrieveValue("INItransferCurrency")};
			getTransferCurrencyCmbox().setInError("gERRmandatoryFieldSelection", params);
			errorMessages.add(new SBMessage(SBMessage.ERROR_MESSAGE, "gERRmandatoryFieldSelection",params));
		} else {
			getTransferCurrencyCmbox().resetError();
		}
		if (debitReferenceMandatory && !flag) {
			// The single debit row's reference must be non-null and not blank once trimmed. For
			// example, "   " fails and gets the mandatory-field error.
			if ((getTransferFromSingleDebitTblModel().getAbsoluteValueAt(0, "DebitReference") != null)
					&& !(getTransferFromSingleDebitTblModel().getAbsoluteValueAt(0, "DebitReference").toString()
							.trim().equals(""))) {
				getDebitReferenceTxt().resetError();
			} else {
				String[] params = { Internationalizer.getInstance().retrieveValue("INIdebitReference") };
				getDebitReferenceTxt().setInError("gERRmandatoryField", params);
				errorMessages.add(new SBMessage(SBMessage.ERROR_MESSAGE, "gERRmandatoryField", params));
			}

		}
		return errorMessages;
	}
	
	/**
	 * This method populates the DebitTransactionTO within the InstructionTO from the graphical
	 *  user interface.
	 * @param debitTransaction:
	 * 
	 * @return List of TransactionCRUDTO
	 */
	public List<TransactionCRUDTO> prepareDebitTransactionPayFromDetails(TransactionCRUDTO debitTransaction) {
		// With an empty multi-account table, the supplied debitTransaction is filled from the
		// single selection and returned as the only element. Otherwise one new transaction is
		// built per table row, and the supplied object is not filled in.
		List<TransactionCRUDTO> debitTransactions = new ArrayList<>();
		if (getTblTransfers1().getSBAbstractTable3().getRowCount() <= 0) {
			debitTransaction.setAction("create");
			debitTransaction.setTransactionType("D");
			debitTransaction.setChargesPaidBy("OUR");
			debitTransaction.setAccountKey(getSelectedAccountId());
			debitTransaction.setAccountNumber(getSelectedAccountNumber());
			debitTransaction.setAccountCurrency(getSelectedAccountCurrency());
			debitTransaction.setAccountName(getSelectedAccountName());
			debitTransaction.setBankCode(getSelectedAccountBankCode());
			debitTransaction.setCountryCode(getSelectedAccountBankCountryCode());
			debitTransaction.setCurrency(getSelectedTransferCurrency());
			String debitAmnt;
			debitString = getDebitAmountTxt().getText();
			int debitAmountIndex;
			// The label holds a formatted amount followed by the currency in brackets, as written
			// by populateDetails. For example, "1,234.50 (ZAR)" becomes "1234.50". The text before
			// "(" must parse as a number when it is not empty.
			debitAmountIndex = debitString.indexOf("(");
         
			// With no "(" the whole text is used. A label set to "" by reset yields an empty
			// string, so no amount is set.
			debitAmnt = debitAmountIndex >= 0 ? debitString.substring(0, debitAmountIndex) : debitString;
			debitAmnt = debitAmnt.replaceAll(",", "");

			if (!debitAmnt.trim().isEmpty()) {
			debitTransaction.setAccountCurrencyAmount(BigDecimal.valueOf(Double.valueOf(debitAmnt.trim())));
			}
			debitTransaction.setInternationalBankCode(getSelectedAccountBankCode());
			if(getTransferFromSingleDebitTblModel().getAbsoluteValueAt(0, "DebitReference") != null) {
			debitTransaction.setDescription(getTransferFromSingleDebitTblModel().getAbsoluteValueAt(0, "DebitReference").toString());
			}
			debitTransactions.add(debitTransaction);
			
		} else {
			
			SBTableModel3 tableModel=getTblTransfers1().getSBAbstractTable3().getTableModel();
			
			int tableRowCount=tableModel.getRowCount();
			
			
			for(int row=0;row<tableRowCount;row++) {
			 // Each row gets its own TransactionCRUDTO, and the parameter variable is reused only
			 // as a loop local.
			 debitTransaction= new TransactionCRUDTO();
			 debitTransaction.setAction("create");
			 debitTransaction.setTransactionType("D");
			 debitTransaction.setChargesPaidBy("OUR");
			 debitTransaction.setAccountKey((Long)tableModel.getAbsoluteValueAt(row, "AccountID"));
			 debitTransaction.setAccountNumber((String)tableModel.getAbsoluteValueAt(row, "DomesticAccountNumber"));
			 debitTransaction.setAccountCurrency((String)tableModel.getAbsoluteValueAt(row, "CurrencyCode"));
			 debitTransaction.setBankCode((String)tableModel.getAbsoluteValueAt(row, "BicCode"));
			 debitTransaction.setAccountName((String)tableModel.getAbsoluteValueAt(row, "AccountName"));
			 debitTransaction.setAccountType("");
			 // The country code comes from characters 5 and 6 of the row's BIC, so "AAAAZAJJ"
			 // gives "ZA". Any non-null BIC shorter than six characters would throw. When the BIC
			 // is null, the placeholder "xx" is used.
			 String countryCode = (String)tableModel.getAbsoluteValueAt(row, "BicCode");
			 if (countryCode != null) {
			  countryCode = countryCode.substring(4, 6);
			 }else {
			  countryCode = "xx";
			 }
			 debitTransaction.setCountryCode(countryCode);
			 debitTransaction.setCurrency((String)tableModel.getAbsoluteValueAt(row, "CurrencyCode"));
			 debitTransaction.setInternationalBankCode((String)tableModel.getAbsoluteValueAt(row, "BicCode"));
			 // The row's TransferAmount becomes the transaction amount, while its CreditAmount,
			 // when present, becomes the account-currency amount. Both columns are cast to
			 // BigDecimal.
			 debitTransaction.setAmount((BigDecimal)tableModel.getAbsoluteValueAt(row, "TransferAmount"));
			 BigDecimal debitAmount = (BigDecimal) tableModel.getAbsoluteValueAt(row, "CreditAmount");
			 
			 if (debitAmount!= null)
			    debitTransaction.setAccountCurrencyAmount(debitAmount);
				String debitReference = (String) tableModel.getAbsoluteValueAt(row, "DebitReference");
				if (debitReference != null)
					debitTransaction.setDescription(debitReference);
				debitTransactions.add(debitTransaction);

			}
			}
		return debitTransactions;
	}
	
	/**
	 * This method populates the DebitTransactionTO within the InstructionTO from the graphical
	 *  user interface.
	 * @param debitTransaction:
	 * 
	 * @return TransactionCRUDTO
	 */
	public TransactionCRUDTO prepareDebitTransactionPayFromDetailsforTPP(TransactionCRUDTO debitTransaction) {
		
			// Fills only the account, bank, currency and reference fields from the single
			// selection. Unlike the other prepare method, it sets no action, type, charges, amount
			// or account name.
			debitTransaction.setAccountKey(getSelectedAccountId());
			debitTransaction.setAccountNumber(getSelectedAccountNumber());
			debitTransaction.setAccountCurrency(getSelectedAccountCurrency());
			debitTransaction.setBankCode(getSelectedAccountBankCode());
			debitTransaction.setCountryCode(getSelectedAccountBankCountryCode());
			debitTransaction.setCurrency(getSelectedTransferCurrency());
			debitTransaction.setInternationalBankCode(getSelectedAccountBankCode());
			if(getTransferFromSingleDebitTblModel().getAbsoluteValueAt(0, "DebitReference") != null) {
			debitTransaction.setDescription(getTransferFromSingleDebitTblModel().getAbsoluteValueAt(0, "DebitReference").toString());
			}
			
			return debitTransaction;
	}
	/**
	 * Method to get the selected account number
	 * @return the selected account number
	 */
	public String getSelectedAccountNumber() {
		// Like the other getSelected… helpers, this reads a key from the selected row's value map.
		// It therefore depends on the provider's combo table having a current selection that the
		// map returns.
		return (String) getSelectedAccountHashMap().get("DomesticAccountNumber");
	}
	/**
	 * Method to get the selected account name
	 * @return the selected account name
	 */
	public String getSelectedAccountName() {
		return (String) getSelectedAccountHashMap().get("AccountName");
	}
	
	/**
	 * This method returns the ID of the selected account.
	 * 
	 * @return Long
	 */
	public Long getSelectedAccountId() {
		// The ID is stored as a String in the row map. null is passed through, and a non-numeric
		// value would throw NumberFormatException from the Long constructor.
		if (getSelectedAccountHashMap().get("AccountID") == null) {
			return null;
		}
		
		return new Long((String) getSelectedAccountHashMap().get("AccountID"));
	}
	
	
	/**
	 * This method returns the currency of the selected account number.
	 * 
	 * @return String
	 */
	public String getSelectedAccountCurrency() {
		return (String) getSelectedAccountHashMap().get("CurrencyCode");

	}
	
	/**
	 * This method returns the account group of the selected account number.
	 * 
	 * @return {@link java.lang.String}
	 */
	public String getSelectedAccountGroup() {
		return (String) getSelectedAccountHashMap().get("AccountGroup");
	}
	/**
	 * Method to return the account base currency
	 * @return {@link java.lang.String}
	 */
	public String getSelectedAccountBaseCurrency(){
		return (String)getSelectedAccountHashMap().get("BaseCurrencyCode");
	}
	
	/**
	 * This method returns the account type code of the first row in the account table.
	 * 
	 * @return {@link java.lang.String}
	 */
	public String getSelectedAccountTypeCode() {
		// Reads model row 0 of the account table, whatever row is selected.
		return (String) getAccountNumberComboTable().getScrollableTable().getSBTable3().getTableModel().getAbsoluteValueAt(0, "AccountTypeCode");
	}
	
	public String getSelectedAccountBankCode() {
		return (String) getSelectedAccountHashMap().get("BicCode");
	}
	public String  getSelectedAccountBankCountryCode() {
		String countryCode = null;

		// A blank or missing BIC gives null. Otherwise characters 5 and 6 of the BIC are returned,
		// which requires at least six characters.
		if (getSelectedAccountBankCode() != null && !getSelectedAccountBankCode().trim().isEmpty()) {
			countryCode = getSelectedAccountBankCode().substring(4, 6);
		}

		return countryCode;
	}
	
	/**
	 * This method returns the selected account details in a HashMap.
	 * 
	 * @return HashMap
	 */
	protected HashMap getSelectedAccountHashMap() {
		return getAccountNumberComboTable().getSelectedRowValues();
	}

	/**
	 * This method returns the previously selected account's currency code.
	 * 
	 * @return String
	 */
	public String getPreviousCurrencyCode() {
		// previousAccountRowIdx is a model index, so it is read with getAbsoluteValueAt rather
		// than through the view.
		if (previousAccountRowIdx != -1) {
			return (String) getAccountNumberComboTable().getScrollableTable().getSBTable3().getTableModel().getAbsoluteValueAt(previousAccountRowIdx, "CurrencyCode");
		}
		return null;
	}
	
	public String getPreviousSelectedBankBic() {
		if (previousAccountRowIdx != -1) {
			return (String) getAccountNumberComboTable().getScrollableTable().getSBTable3().getTableModel().getAbsoluteValueAt(previousAccountRowIdx, "BicCode");
		}
		return null;
	}

	public void setPreviousSelectedAccountRowIdx() {
	
		SBTable3 table = getAccountNumberComboTable().getScrollableTable().getSBTable3();
		// Remembers the selected row as a model index, and only when a row is selected. With no
		// selection, the earlier value is kept.
		if (table.getSelectedRow() >= 0) {
			previousAccountRowIdx = table.convertRowIndexToModel(table.getSelectedRow()); 
		}
	}
	
	public int getPreviouslySelectedAccountRowIndx() {
		return previousAccountRowIdx;
	}



	/**
	 * This method returns the transfer currency.
	 * 
	 * @return String
	 */
	public String getSelectedTransferCurrency() {
		return (String) getTransferCurrencyCmbox().getSelectedItem();
	}
	
	/**
	 * This method returns the previously selected transfer currency.
	 * 
	 * @return String
	 */
	public String getPreviouslySelectedTransferCurrency() {
		return previousTransferCurrency;
	}

	public void setPreviousSelectedTransferCurrency() {
		if (getTransferCurrencyCmbox().getSelectedIndex() == -1) {
			previousTransferCurrency = null;
		}
		// Stores the selected item, which is null when nothing is selected.
		previousTransferCurrency = (String) getTransferCurrencyCmbox().getSelectedItem();
	}
	/**
	 * Checks whether the transfer is non-domestic, i.e. the transfer currency
	 * or the account base currency differs from the account currency
	 * @return {@link java.lang.Boolean} 
	 */
	public Boolean getNonDomestic(){
		//get the chosen transfer currency
		if(getSelectedTransferCurrency()!=null && !(getSelectedTransferCurrency().trim().equals(getSelectedAccountCurrency())) || 
			(getSelectedAccountBaseCurrency()!=null && !(getSelectedAccountBaseCurrency().equals(getSelectedAccountCurrency().trim())))){
			// Java's && binds tighter than ||, so this is true when the transfer currency differs
			// from the account currency, or when a base currency exists and differs from it. For
			// example, a ZAR account with a USD transfer currency gives TRUE.
			return Boolean.TRUE;
		}
		
		return Boolean.FALSE;
	}

	public String getPreviousAccountNumber() {
		return previousAccountNumber;
	}

	public void setPreviousAccountNumber() {
		if (getAccountNumberComboTable().getSelectedIndex() == -1) {
			previousAccountNumber = null;
		}
		// Stores the combo table's selected item, which is null when nothing is selected.
		previousAccountNumber = (String) getAccountNumberComboTable().getSelectedItem();
	}
	
	public SBLabel getLblRowFilter() {
		if(lblRowFilter == null) {
			lblRowFilter = new SBLabel(" ");
		}
		return lblRowFilter;
	}
	
	public SBLabel getTotalDebitAmount() {
		if(totalDebitAmount == null) {
			totalDebitAmount = new SBLabel();
		}
		return totalDebitAmount;
	}
	
	/**
	 * This is for setting  for entering or modifying instructions 
	 * in the multiple account screen  
	 */
	@SuppressWarnings("static-access")
	public void initializeForMultiAccount() {
		// Swaps in the multi-account layout. When an account and a currency are both selected, the
		// table is seeded with that single selection through setupTable, so the user's
		// single-account entry carries over.
		initializeCommonScreenMultiAccount();
		getBtnRemoveSelected().setEnabled(false);
		if (getAccountNumberComboTable().getSelectedItem() != null
				&& getTransferCurrencyCmbox().getSelectedItem() != null) {
			setupTable();
		}
	}

	/**
	 * This is the common screen for enter instruction and modify instructions
	 * for multiple accounts
	 */

	@SuppressWarnings("static-access")
	public void initializeCommonScreenMultiAccount() {
		// Clears the panel and uses a one-cell GridLayout that holds a single GridBag sub-panel.
		// The select and remove buttons sit on row 2, the reference and note panels on the right,
		// the transfers table from row 5, and the total label below it.
		removeAll();
		GridLayout gridLayout = new GridLayout();
 		setLayout(gridLayout);
		SBPanel sbpanel = new SBPanel();
		sbpanel.setLayout(new GridBagLayout());
		GridBagConstraints gcSelectBtn = new GridBagConstraints(0, 2, 1, 1,
				0, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
				new Insets(5, 0, 0, 0), 0, 0);
		sbpanel.add(getBtnSelectAccounts(), gcSelectBtn);
		GridBagConstraints gcRemoveBtn = new GridBagConstraints(3, 2, 1, 1,
				0, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
				new Insets(5, 200, 0, 0), 0, 0);
		sbpanel.add(getBtnRemoveSelected(), gcRemoveBtn);
		GridBagConstraints gcReferencePnl = new GridBagConstraints(5, 1, 3, 2,
				1, 0, GridBagConstraints.NORTHEAST,
				GridBagConstraints.HORIZONTAL, new Insets(5, 0, 0, 0), 0, 0);
		// getReferencePnlDebit and getReferencePnl share the referencePnl field, so whichever runs
		// first decides which caption label the panel carries.
		sbpanel.add(getReferencePnlDebit(), gcReferencePnl);
		GridBagConstraints gcNotePnl = new GridBagConstraints(5, 0, 3, 1, 0, 0,
				GridBagConstraints.NORTHEAST, GridBagConstraints.HORIZONTAL,
				new Insets(0, 0, 0, 0), 0, 0);
		// notePnl is also built by getPnlNote, which initialize calls in the constructor. This
		// call therefore returns that existing panel rather than building a new one.
		sbpanel.add(getNotePnl(), gcNotePnl);
		GridBagConstraints gcTable = new GridBagConstraints(0, 5, 8, 8, 1, 1,
				GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(
						0, 0, 1, 0), 0, 18);
		sbpanel.add(getTblTransfers1(), gcTable);
		GridBagConstraints gcTotDebiTAmount = new GridBagConstraints(5, 13, 20,
				2, 0.2, 0, GridBagConstraints.NORTHEAST,
				GridBagConstraints.HORIZONTAL, new Insets(0, 300, 0, 0), 0, 0);
		sbpanel.add(getTotalDebitAmount(), gcTotDebiTAmount);
		this.add(sbpanel);

	}
	/**
	 * This is common screen for enter instructions for create instruction 
	 * in the multiple account screen  
	 * @param instructionCRUDTO
	 */
	public void initializeForMultiAccountCreate(InstructionCRUDTO instructionCRUDTO) {
		// Unlike initializeForMultiAccount, this enables the select-accounts button and fills the
		// table from the instruction's debit transactions instead of the current selection.
		initializeCommonScreenMultiAccount();
		getBtnRemoveSelected().setEnabled(false);
		getBtnSelectAccounts().setEnabled(true);
		setupTableCreate(instructionCRUDTO);
	}

	/**
	 * This is common screen for populate instructions  
	 * in the multiple account screen  
	 * @param instructionCRUDTO
	 */
	public void setupTableCreate(InstructionCRUDTO instructionCRUDTO) {
		// A missing amount, description or bank code is left out of the row.
		List<Data> tableData = new ArrayList<Data>();
		// One table row per debit transaction, in list order. The account currency fills both
		// CurrencyCode and BaseCurrencyCode, and the account key is stored as its String form.
		List<TransactionCRUDTO> debitDataList = instructionCRUDTO.getDebitTransactions();

		for (int i = 0; i < debitDataList.size(); i++) {
			TransactionCRUDTO debitData = debitDataList.get(i);
			Data data = new DataImpl();
			data.addValue("DomesticAccountNumber", debitData.getAccountNumber());
			data.addValue("CurrencyCode", debitData.getAccountCurrency());
			if (debitData.getAmount() != null) {
				data.addValue("TransferAmount", String.valueOf(debitData.getAmount()));
			}
			data.addValue("BaseCurrencyCode", debitData.getAccountCurrency());
			data.addValue("AccountID", String.valueOf(debitData.getAccountKey()));
			if (debitData.getDescription() != null) {
				data.addValue("DebitReference", String.valueOf(debitData.getDescription()));
			}
			if (debitData.getBankCode() != null) {
				data.addValue("BicCode", String.valueOf(debitData.getBankCode()));
			}
			tableData.add(data);
		}

		// Replaces whatever rows the table held before.
		getTblTransfers1().getSBAbstractTable3().setData(tableData);

	}
	/**
	 * Method to return the action field
	 * @return action
	 */
	public String getAction() {
		return action;
	}
	public void setAction(String action) {
		this.action = action;
	}
	/**
	 * Sets up a single row for the selected account with the account number,
	 * currency, transfer amount, account ID, debit reference and account name.
	 */
	public void setupTable() {
		
		// Copies the single-account entry into a one-row multi-account table. The selected account
		// ID and account name must be non-null, because toString is called on both.
		String debitRef = null;
		if (getTransferFromSingleDebitTblModel().getAbsoluteValueAt(0, "DebitReference") != null) {
			debitRef = getTransferFromSingleDebitTblModel().getAbsoluteValueAt(0, "DebitReference").toString();
		}
		List<Data> tableData = new ArrayList<Data>();
		Data data = new DataImpl();
		if (getAccountNumberComboTable().getSelectedItem() != null) {
			data.addValue("DomesticAccountNumber", (String) getAccountNumberComboTable().getSelectedItem());
		} else {
			data.addValue("DomesticAccountNumber", getSelectedAccountNumber());
		}
		data.addValue("CurrencyCode", getSelectedTransferCurrency());
		data.addValue("BaseCurrencyCode", getSelectedTransferCurrency());
		// The amount is copied only when it is present and is neither "" nor "0.00", with commas
		// stripped, so "1,234.50" is stored as "1234.50".
		if(getTransferFromSingleDebitTblModel().getAbsoluteValueAt(0, "TransferAmount") != null && !"".equals(getTransferFromSingleDebitTblModel().getAbsoluteValueAt(0, "TransferAmount"))
				&& !"0.00".equals(getTransferFromSingleDebitTblModel().getAbsoluteValueAt(0, "TransferAmount"))) {
			String transferamount = getTransferFromSingleDebitTblModel().getAbsoluteValueAt(0, "TransferAmount").toString();
			transferamount = transferamount.replaceAll(",", "");
			data.addValue("TransferAmount", transferamount);
		}
		data.addValue("AccountID", getSelectedAccountId().toString());
		if (debitRef != null) {
			data.addValue("DebitReference", debitRef);
		}
		data.addValue("AccountName", getSelectedAccountName().toString());
		tableData.add(data);

		getTblTransfers1().getSBAbstractTable3().setData(tableData);
	}
	
	/**
	 * Method to set associated currency
	 * @param tableCurrency
	 */
	protected void setAssociatedCurrency(String tableCurrency)
	{
		// Does nothing for null. Otherwise it sets the currency on the column definition at index
		// 5 of the transfers table, writes that definition back, and sets the currency on the
		// table itself.
		if(tableCurrency!=null){
			SBTableModel3 model = transactionsTbl.getSBAbstractTable3().getTableModel();
			ColumnDefinition oldColumn = model.getColumnDefinition(5); 
			oldColumn.setAssociatedCurrency(tableCurrency);
			transactionsTbl.getSBAbstractTable3().updateColumnDefination(5,oldColumn);
			transactionsTbl.getSBAbstractTable3().setAssociatedCurrency(tableCurrency);
		}
	}
	
	/**
	 * Registers a listener on the transfers table model that keeps the total in step. It is called
	 * once, when getTblTransfers1 first creates the table. An UPDATE recomputes the full sum,
	 * while a DELETE subtracts the removed amount held in temp.
	 */
	private void populateTotalAmount(final SBScrollableTable3 sbScrollableTable3) {
        sbScrollableTable3.getSBAbstractTable3().getTableModel().addTableModelListener(new TableModelListener() {
        	BigDecimal totalAmount = new BigDecimal(0);
        	BigDecimal debitAmount = new BigDecimal(0);
        	int rowCount;
        	int editingRow = 0;
        	String currency = "";
        	String amtValue = "";
            @Override

            public void tableChanged(TableModelEvent e) {
                int count = 0;
                BigDecimal totAmount = new BigDecimal(0);
                if (e.getType() == TableModelEvent.UPDATE) {
                // count is a fresh local set to 0, so this test only checks that the table has at
                // least one row.
                if (count < sbScrollableTable3.getSBAbstractTable3().getTableModel().getRowCount()) {
    				editingRow = sbScrollableTable3.getSBAbstractTable3().getEditingRow();					
    				if (editingRow >= 0) {
    				// debitAmount is read from the row being edited, but it does not feed the
    				// total below.
    				debitAmount = (BigDecimal)getTblTransfers1().getSBAbstractTable3().getTableModel().getValueAt(editingRow,"TransferAmount");
    				}
    				// Sums every non-null, non-empty TransferAmount. For rows of 100.00 and
    				// 250.50, the total is 350.50.
    				for (int j = 0; j < sbScrollableTable3.getSBAbstractTable3().getTableModel().getRowCount(); j++) {
							if (getTblTransfers1().getSBAbstractTable3().getTableModel().getAbsoluteValueAt(j, "TransferAmount") != null
									&& !("".equals(getTblTransfers1().getSBAbstractTable3().getTableModel().getAbsoluteValueAt(j, "TransferAmount")))) {
								totAmount = totAmount.add((BigDecimal) getTblTransfers1().getSBAbstractTable3()
										.getTableModel().getAbsoluteValueAt(j, "TransferAmount"));
							}
						}
    				totalAmount = totAmount;
                    count++;

                    SBTableModel3 tableModel = getTransferToPanel().getTblTransfers().getSBAbstractTable3().getTableModel();
					// The total is written into the TransferAmount column of the transfer-to
					// panel's table through updateColumn.
					tableModel.updateColumn(totalAmount,tableModel.getColumnDefinitionIndex("TransferAmount"));
					
					currency = getTblTransfers1().getSBAbstractTable3().getTableModel().getAbsoluteValueAt(0, "CurrencyCode").toString();
					amtValue = CurrencyDetails.getInstance().getFormattedAmount(totalAmount.toString(),currency);
					// The label shows the amount as formatted by CurrencyDetails, directly
					// followed by row 0's currency in brackets, such as 350.50 followed by
					// "(ZAR)". Row 0 must exist and have a CurrencyCode.
					totalDebitAmount.setText(amtValue + "(" + currency + ")");
					if (tableModel.getRowCount() != 0) {
						getTransferToPanel().setTotalDebitAmount(amtValue + "(" + currency + ")");
					}
                    
                    
                }
                }
                if (e.getType() == TableModelEvent.DELETE){
                BigDecimal delAmount = new BigDecimal(0);
				
					SBTableModel3 tableModel = getTransferToPanel().getTblTransfers().getSBAbstractTable3().getTableModel();
					// On delete, the transfer-to TransferAmount column is set to zero before the
					// label is adjusted.
					tableModel.updateColumn(delAmount,tableModel.getColumnDefinitionIndex("TransferAmount"));
					currency = getTblTransfers1().getSBAbstractTable3().getTableModel().getAbsoluteValueAt(0, "CurrencyCode").toString();
					String totalDebitAmountText = totalDebitAmount.getText();
					// Recovers the number from the label by cutting at "(" and dropping commas, so
					// "1,350.50(ZAR)" becomes "1350.50".
					if ((null != totalDebitAmountText) && (totalDebitAmountText.contains("("))){
						int braceStrtIndex = totalDebitAmountText.indexOf("(");
						totalDebitAmountText = totalDebitAmountText.substring(0, braceStrtIndex);
						totalDebitAmountText = totalDebitAmountText.replaceAll(",", "");
					}
				// Skipped when temp is 0 or the label is empty. With a label of 1350.50 and temp
				// 350.50, the label becomes 1000.0 as formatted by CurrencyDetails, followed by
				// the currency.
				if (null != totalDebitAmount.getText() && temp != 0 && !totalDebitAmount.getText().equals("")) {

						double totalDebitAmtDiff = Double.parseDouble(totalDebitAmountText)-temp;
						amtValue = CurrencyDetails.getInstance().getFormattedAmount(String.valueOf(totalDebitAmtDiff), currency);
						totalDebitAmount.setText(amtValue  + "(" + currency
								+ ")");
						if (tableModel.getRowCount() != 0) {
							getTransferToPanel().setTotalDebitAmount(amtValue + "(" + currency + ")");
						}
				}
                }

            }
        });

    }

	public SBI18NButton getBtnMultipleAddFromAccount() {
		if (btnAddMultipleFromAccount == null) {
			// Created with its caption only. No action listener is attached here, and initialize
			// starts it disabled.
			btnAddMultipleFromAccount = new SBI18NButton("PAY_INIMultipleAccount");
		}
		return btnAddMultipleFromAccount;

	}

	   /**
	    * This method initialises the SBNavButton
	    * @return SBNavButton
	    */
    public SBNavButton getBtnSelectAccounts() {
			if (btnSelectAccounts == null) {
				btnSelectAccounts = new SBNavButton("SelectDebitAcc", "INIselectAccounts");
				// On each click, every row's AccountID is appended to debitAcctIDs, and
				// transferCurrency ends up as the last row's currency. Both are read back through
				// their getters.
				btnSelectAccounts.addActionListener(new ActionListener() {

					@Override
					public void actionPerformed(ActionEvent e) {

						SBTableModel3 tableModel = getTblTransfers1().getSBAbstractTable3().getTableModel();
				    		int tableRowCount=tableModel.getRowCount();
						
						for(int row=0;row<tableRowCount;row++) {
				    		debitAcctIDs.add((Long)tableModel.getAbsoluteValueAt(row, "AccountID"));
				    		transferCurrency = (String) tableModel.getAbsoluteValueAt(row, "CurrencyCode");
						}
					}
					
				});

			}
		
			return btnSelectAccounts;
	
	}

     /**
      * This method initialises a SBI18NButton
      * @return SBI18NButton
      */
public SBI18NButton getBtnRemoveSelected() {
	if (btnRemoveSelected == null) {
		btnRemoveSelected = new SBI18NButton("INIremoveSelected");

		btnRemoveSelected.addActionListener(new ActionListener() {
			
			@Override
			public void actionPerformed(ActionEvent e) {
				// The option dialog returns the index of the chosen option, so 0 means the first,
				// removing option. removeValue starts at 1, so nothing is removed unless the user
				// confirms.
				int[] selectedRows = getTblTransfers1().getSBAbstractTable3().getSelectedRows();
				int removeValue = 1;
				
				// The single-row case is tested first. Selecting every row of a larger table only
				// shows a warning with an OK button, and removeValue stays 1, so at least one
				// debit row always remains.
				if (selectedRows.length == 1) {
					String[] options = { "INIremoveTransaction", "INIcancel" };
					removeValue = SBI18NDisplayDialog.showI18NOptionsDialog("WRNOTremoveTransaction",
							"INIwarning", JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE, options);
				} else if( selectedRows.length ==getTblTransfers1().getSBAbstractTable3().getRowCount()) {				
					removeValue = 1;
					SBI18NDisplayDialog.showI18NOptionsDialog("PAY_WRNoneDebitMustBeSelected",
							"INIwarning", JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE, new String[] { "INIok" });
				}else{
				    String[] options = { "INIremoveTransactions", "INIcancel" };
				    removeValue = SBI18NDisplayDialog.showI18NOptionsDialog("WRNremoveTransactions",
						"INIwarning", JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE, options);	
				}
				if(removeValue == 0) {
					int[] modelRows = new int[selectedRows.length];
					
					// flag turns false if a selected row's account number is already in the
					// available-accounts list. Each selected row whose flag stays true is added
					// back to that list.
					Boolean flag = true;
					Data data = null;
					// temp is reset and then filled with the sum of the TransferAmount values of
					// the selected rows, ready for the DELETE listener. For selected rows of 100
					// and 50, temp is 150.0.
					temp = 0;
					List<Data> dataList=getSelectMultDebitAccountsView().getDebitAccountsList();
					for (int i=0;i<selectedRows.length;i++) {
						// Selection indexes are view rows and are converted to model rows before
						// the data is read and deleted.
						modelRows[i] = getTblTransfers1().getSBAbstractTable3().convertRowIndexToModel(selectedRows[i]);
						data = getTblTransfers1().getSBAbstractTable3().getTableModel().getData().get(modelRows[i]);
						if(data.getValueKeyList().contains("TransferAmount") && (data.getValue("TransferAmount") != null) && !"".equals(data.getValue("TransferAmount"))) {
						     temp = temp + Double.parseDouble(data.getValue("TransferAmount").toString()) ;
						}
						flag = true;
						for(Data list: dataList) {
          					 if(data.getValue("DomesticAccountNumber").equals(list.getValue("DomesticAccountNumber"))) {
          						 flag = false;
          					 }
          				}
						if(flag) {
						getSelectMultDebitAccountsView().getDebitAccountsList().add(data);
						}
					}
					// Rows are removed from the highest model index down, so each removal does not
					// shift the indexes of rows still waiting to be removed.
					Arrays.sort(modelRows);
                    for (int i=modelRows.length-1;i>-1;i--)
                    {
                    getTblTransfers1().getSBAbstractTable3().getTableModel().removeRow(modelRows[i]);
                    }
                    if(modelRows.length > 0) {
                    // Removing rows makes room to select accounts again, so the select button is
                    // re-enabled.
                    getBtnSelectAccounts().setEnabled(true);
                    }
					
					// The listener's DELETE branch zeroes the transfer-to column, so the total is
					// recomputed here from the remaining rows.
					checkTotalAmount();
                    
				}

			}

		});

	}

	return btnRemoveSelected;

}

/**
 * Sums the non-null TransferAmount of every remaining row and writes the sum into the transfer-to
 * panel's TransferAmount column. Unlike the listener, it does not change the total label.
 */
public void checkTotalAmount(){
	BigDecimal totalAmount = new BigDecimal(0);
	BigDecimal totAmount = new BigDecimal(0);
	for (int j = 0; j < transactionsTbl.getSBAbstractTable3().getRowCount(); j++) {
		if (getTblTransfers1().getSBAbstractTable3().getTableModel().getAbsoluteValueAt(j, "TransferAmount") != null) {
			totAmount = totAmount.add(
					(BigDecimal) getTblTransfers1().getSBAbstractTable3().getTableModel().getAbsoluteValueAt(j, "TransferAmount"));
		}
	}
	totalAmount = totAmount;
	
	SBTableModel3 tableModel = getTransferToPanel().getTblTransfers().getSBAbstractTable3().getTableModel();
	tableModel.updateColumn(totalAmount,tableModel.getColumnDefinitionIndex("TransferAmount"));
	
	
}
/**
 * This method initialises ReferencePnl
 * @return SBPanel
 */
public SBPanel getReferencePnl() {
	// Layout: a stretching filler in column 0, the caption above the reference field, and the
	// apply link beside the field. This method and getReferencePnlDebit differ only in the caption
	// label getter.
	if (referencePnl == null) {
		referencePnl = new SBPanel(); 
		referencePnl.setLayout(new GridBagLayout());
		GridBagConstraints gcFiller = new GridBagConstraints(0,0,1,1,1,0,GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0,0,0,0), 0, 0);
		referencePnl.add(new SBLabel(), gcFiller);
		GridBagConstraints gcLblUseSameRef = new GridBagConstraints(1,0,1,1,0,0,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,new Insets(0,0,0,0), 0, 0);
		referencePnl.add(getLblUseSameReference(), gcLblUseSameRef);
		GridBagConstraints gcTxtUpdateRef = new GridBagConstraints(1,1,1,1,0,0,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,new Insets(5,0,0,0), 0, 0);
		referencePnl.add(getTxtUpdateReference(), gcTxtUpdateRef);
		GridBagConstraints gcApplyLink = new GridBagConstraints(2,1,1,1,0,0,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,new Insets(5,2,0,0), 0, 0);
		referencePnl.add(getLinkApply(), gcApplyLink);
	}
	return referencePnl;
}
public SBPanel getReferencePnlDebit() {
	// Same layout as getReferencePnl and the same shared field, so only the first of the two to
	// run actually builds the panel.
	if (referencePnl == null) {
		referencePnl = new SBPanel(); 
		referencePnl.setLayout(new GridBagLayout());
		GridBagConstraints gcFiller = new GridBagConstraints(0,0,1,1,1,0,GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0,0,0,0), 0, 0);
		referencePnl.add(new SBLabel(), gcFiller);
		GridBagConstraints gcLblUseSameRef = new GridBagConstraints(1,0,1,1,0,0,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,new Insets(0,0,0,0), 0, 0);
		referencePnl.add(getLblUseSameDebitReference(), gcLblUseSameRef);
		GridBagConstraints gcTxtUpdateRef = new GridBagConstraints(1,1,1,1,0,0,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,new Insets(5,0,0,0), 0, 0);
		referencePnl.add(getTxtUpdateReference(), gcTxtUpdateRef);
		GridBagConstraints gcApplyLink = new GridBagConstraints(2,1,1,1,0,0,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,new Insets(5,2,0,0), 0, 0);
		referencePnl.add(getLinkApply(), gcApplyLink);
	}
	return referencePnl;
}

	/**
	 * This method initialises lblUseSameReference
	 * 
	 * @return SBI18NLabel
	 */
	protected SBI18NLabel getLblUseSameReference() {
		// This getter and getLblUseSameDebitReference share the lblUseSameReference field, so the
		// first call fixes which caption key the label uses.
		if (lblUseSameReference == null) {
			lblUseSameReference = new SBI18NLabel("INIuseSameCreditReference");
		}
		return lblUseSameReference;
	}
	
	/**
	 * This method initialises lblUseSameDebitReference
	 * 
	 * @return SBI18NLabel
	 */
	protected SBI18NLabel getLblUseSameDebitReference() {
		if (lblUseSameReference == null) {
			lblUseSameReference = new SBI18NLabel("PAY_INIuseSameDebitReference");
		}
		return lblUseSameReference;
	}
	/**
	 * This method initialises txtUpdateReference
	 * 
	 * @return SBTextField
	 */
	public SBTextField getTxtUpdateReference() {
		if (txtUpdateReference == null) {
			txtUpdateReference = new SBTextField("txtUpdateReference");
			// Fixed at 200 by 22 for every size hint, so the layout cannot stretch or shrink the
			// field.
			Dimension dimension = new Dimension(200, 22);
			txtUpdateReference.setSize(dimension);
			txtUpdateReference.setPreferredSize(dimension);
			txtUpdateReference.setMaximumSize(dimension);
			txtUpdateReference.setMinimumSize(dimension);
		}
		return txtUpdateReference;
	}
	
	/**
	 * This method initialises linkApply
	 * 
	 * @return SBI18NHyperLink
	 */
	private SBI18NHyperLink getLinkApply() {
		if (linkApply == null) {
			linkApply = new SBI18NHyperLink("INIapply");
			linkApply.addActionListener(new ActionListener() {
                @Override
				public void actionPerformed(ActionEvent e) {
                	// After confirmation, the typed reference is written into the DebitReference
                	// column of the transfers table through updateColumn. Cancelling leaves the
                	// rows unchanged.
                	String[] options = { "INIproceed", "INIcancel" };
                	int returnValue = SBI18NDisplayDialog.showI18NOptionsDialog("WRNupdateDebitReference", "INIwarning", JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE, options);
                	if (returnValue == 0) {
                	SBTableModel3 tableModel = getTblTransfers1().getSBAbstractTable3().getTableModel();
					tableModel.updateColumn(txtUpdateReference.getText(),tableModel.getColumnDefinitionIndex("DebitReference"));
                	}
	
				}
			});
		}
		return linkApply;
	}
	
	/**
	 * This method initialises NotePnl
	 * 
	 * @return SBPanel
	 */
	public SBPanel getNotePnl() {
		// Builds a filler, a bold "note" label and the editable-column label, but only if notePnl
		// is still null. notePnl is shared with getPnlNote.
		if (notePnl == null) {
			
			
				notePnl = new SBPanel(); 
				notePnl.setLayout(new GridBagLayout());
				GridBagConstraints gcFiller = new GridBagConstraints(0,0,1,1,1,0,GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0,0,0,0), 0, 0);
				notePnl.add(new SBLabel(), gcFiller);
				GridBagConstraints gcNoteLbl = new GridBagConstraints(1,0,1,1,0,0,GridBagConstraints.NORTHEAST, GridBagConstraints.NONE,new Insets(0,0,0,0), 0, 0);
				// The bold font is derived from the label's own font, so only the weight changes.
				lblNote = new SBI18NLabel ("INInote");
				Font font = lblNote.getFont();
		        lblNote.setFont(new Font(font.getName(),Font.BOLD, font.getSize()));
				notePnl.add(lblNote,gcNoteLbl);
				GridBagConstraints gcLblEditableCol = new GridBagConstraints(2,0,1,1,0,0,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,new Insets(0,0,0,0), 0, 0);
				notePnl.add(getLblEditableCol(),gcLblEditableCol);
			
			
				
			}
		return notePnl;
	}
	
	/**
	 * This method initialises EditableCol
	 * 
	 * @return SBI18NEditableColLabel
	 */
    private SBI18NEditableColLabel getLblEditableCol() {
		if (lblEditableCol == null) {
			lblEditableCol = new SBI18NEditableColLabel();
		}
		return lblEditableCol;
	}
    
	private SBPanel getPnlNote(){
		// Builds the note panel for the single-account layout: a stretching filler, a bold quote
		// label and the multiple-accounts caption. Because it shares notePnl with getNotePnl, the
		// panel built here is the one both return afterwards.
		if (notePnl == null) {
		      notePnl = new SBPanel(); 
		      notePnl.setLayout(new GridBagLayout());
		      
		      FluentGridBagHelper helper = new FluentGridBagHelper(notePnl);
		      helper.x(0).y(0).weightX(1).weightY(0).anchorNW().fillHoriz().insets(0,0,0,0).add(new SBLabel());
		      
		      noteQuoteLbl = new SBI18NLabel("INInoteQuote");
		      Font noteLblFont = noteQuoteLbl.getFont();
		      noteQuoteLbl.setFont(new Font(noteLblFont.getName(),Font.BOLD, noteLblFont.getSize()));
		      helper.x(1).y(0).weightX(0).weightY(0).anchorNW().fillHoriz().insets(0,3,0,0).add(noteQuoteLbl);
		      
		      helper.x(2).y(0).weightX(0).weightY(0).anchorNW().fillHoriz().insets(0,3,0,0).add(new SBI18NLabel("PAY_INItransferFromMultipleAccounts"));
		}
		return notePnl;
	}
    /**
   	 * This method initialises TblTransfers
   	 * 
   	 * @return SBScrollableTable3
   	 */
       public SBScrollableTable3 getTblTransfers1() {
   		if (transactionsTbl == null) {
   			// The column layout is read from the pay_multipleDebitAccountTable.xml classpath
   			// resource. Currency starts as ZAR and can be changed later through
   			// setAssociatedCurrency.
   			InputStream instructionsInputStream = Thread.currentThread().getContextClassLoader().getResourceAsStream("pay_multipleDebitAccountTable.xml");
   			SBPayToTable sbPayToTable = new SBPayToTable(instructionsInputStream);
   			sbPayToTable.setAssociatedCurrency("ZAR");
   			transactionsTbl = new SBScrollableTable3(sbPayToTable);
   			// Registered only here, on first creation, so the total listener is attached exactly
   			// once per panel.
   			populateTotalAmount(transactionsTbl);
   			transactionsTbl.setMinimumSize(new Dimension(200, 60));
   			transactionsTbl.setPreferredSize(new Dimension(200, 80));
   			transactionsTbl.setMaximumSize(new Dimension(200, 500));
   			transactionsTbl.setSize(new Dimension(200, 500));
   			ListSelectionModel listModel = transactionsTbl.getSBAbstractTable3().getSelectionModel();
            listModel.addListSelectionListener(new ListSelectionListener() {
				public void valueChanged(ListSelectionEvent e) {

					// The remove button is enabled only when rows are selected, the
					// select-accounts button is enabled, and the table has more than one row. For
					// example, one selected row in a one-row table leaves it disabled.
					if (transactionsTbl.getSBAbstractTable3().getSelectedRows().length > 0) {
						if (!(getBtnSelectAccounts().isEnabled())) {
							getBtnRemoveSelected().setEnabled(false);
						} else if (transactionsTbl.getSBAbstractTable3().getRowCount() > 1) {
							getBtnRemoveSelected().setEnabled(true);
						}
						else{
							getBtnRemoveSelected().setEnabled(false);
						}
					} else {
						getBtnRemoveSelected().setEnabled(false);
					}
				}
			});
   		}
   		return transactionsTbl;
   	}
    
	/**
	 * Lazily creates a default panel. Outside code can replace it through
	 * setEditableTransferToPanel, and the totals go into whichever panel is current.
	 */
	public EditableTransferToPanel getTransferToPanel() {
		if(editableTransferToPanel == null) {
			editableTransferToPanel = new EditableTransferToPanel();
		}
		return editableTransferToPanel;
	}
	public void setEditableTransferToPanel(EditableTransferToPanel editableTransferToPanel){
		this.editableTransferToPanel = editableTransferToPanel; 
	}
	
	/**
	 * This method initialises SelectMultDebitAccountsView
	 * 
	 * @return SelectMultDebitAccountsView
	 */
		private SelectMultDebitAccountsView getSelectMultDebitAccountsView(){
		if (selectMultDebitAccountsView == null) {	
			    
			// A panel-local view whose debit-accounts list receives the rows taken out by the
			// remove button.
			selectMultDebitAccountsView = new SelectMultDebitAccountsView();
				
		}	
		return selectMultDebitAccountsView;
	}

		public Long getAccountID() {
			return accountID;
		}
		public void setAccountID(Long accountID) {
			this.accountID = accountID;
		}

		
		public List<Long> getDebitAcctIDs() {
			return debitAcctIDs;
		}
		public void setDebitAcctIDs(List<Long> debitAcctIDs) {
			this.debitAcctIDs = debitAcctIDs;
		}
			
		public String getTransferCurrency() {
			return transferCurrency;
		}
		public void setTransferCurrency(String transferCurrency) {
			this.transferCurrency = transferCurrency;
	
		}
		
		
		public SBScrollableTable3 getTransferFromSingleDebitTbl() {
			// The layout is read from the pay_DebitAccountTable.xml resource, and every size hint
			// is fixed at 200 by 60 to fit the one debit row. initialize calls this, so the field
			// is set before getTransferFromSingleDebitTblModel reads it.
			if (transactionSingleDebitTbl == null) {
				InputStream instructionsInputStream = Thread.currentThread().getContextClassLoader().getResourceAsStream("pay_DebitAccountTable.xml");
				SBTable3 tempTable = new SBTable3(instructionsInputStream);
				tempTable.setAssociatedCurrency("ZAR");
				transactionSingleDebitTbl = new SBScrollableTable3(tempTable);
				transactionSingleDebitTbl.setMinimumSize(new Dimension(200, 60));
				transactionSingleDebitTbl.setPreferredSize(new Dimension(200, 60));
				transactionSingleDebitTbl.setMaximumSize(new Dimension(200, 60));
				transactionSingleDebitTbl.setSize(new Dimension(200, 60));
			}
			
			return transactionSingleDebitTbl;
		}
		

		public AccountExternalDataProvider getAccountExternalDataProvider() {
			return accountExternalDataProvider;
		}

		public void setAccountExternalDataProvider(AccountExternalDataProvider accountExternalDataProvider) {
			this.accountExternalDataProvider = accountExternalDataProvider;
		}
		
		public SBTableModel3 getTransferFromSingleDebitTblModel() {
			// Reads the field directly without creating the table, so it relies on
			// getTransferFromSingleDebitTbl having run, which the constructor ensures.
			return transactionSingleDebitTbl.getSBTable3().getTableModel();

		}
		
		/**
		 * This method enables or disables the removeSelectedButton. 
		 */
		public void enableRemoveSelectedBtn(boolean flag){
			// Sets the button's state directly. The table's selection listener can change it again
			// on the next selection change.
			getBtnRemoveSelected().setEnabled(flag);
		}

		public boolean isMultipleAcctSelected() {
			return multipleAcctSelected;
		}

		public void setMultipleAcctSelected(boolean multipleAcctSelected) {
			this.multipleAcctSelected = multipleAcctSelected;
		}
		
		/**
		 * This method is to get the account type code of the selected debit account
		 * @return the selected account type code
		 */
		public String getSelectedDebitAccountTypeCode() {
			// Reads AccountTypeCode from the selected row, unlike getSelectedAccountTypeCode,
			// which always reads row 0.
			return (String) getSelectedAccountHashMap().get("AccountTypeCode");
		}

}
