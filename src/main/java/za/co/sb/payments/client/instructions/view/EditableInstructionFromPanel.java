/*
 * Builds and drives the debit ("pay from") side of an editable payment instruction form in two
 * layouts. The single-account layout has an account combo table, a transfer currency, a debit
 * amount and a debit reference; the multi-account layout replaces it with a table of debit rows.
 * Callers fill the choices with populateAccountTable and populateTransferCurrencies, load an
 * existing transaction with populateDetails, check input with validatePanel, and read it back as
 * TransactionCRUDTO objects through prepareDebitTransactionPayFromDetails, which uses the table
 * rows when they exist and no single account is selected. Edits and removals in the debit table
 * total its TransferAmount values and write that sum into the transfer-to panel's table. The
 * previous* fields keep the last recorded account row, currency and account number for callers to
 * compare against.
 */
package za.co.sb.payments.client.instructions.view;

import java.awt.Color;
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
import java.util.Set;

import javax.swing.JOptionPane;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

import za.co.sb.core.client.components.button.SBI18NButton;
import za.co.sb.core.client.components.button.SBNavButton;
import za.co.sb.core.client.components.combobox.SBComboTable3;
import za.co.sb.core.client.components.combobox.SBJComboBox;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.dialog.SBI18NDisplayDialog;
import za.co.sb.core.client.components.hyperlink.SBI18NHyperLink;
import za.co.sb.core.client.components.label.SBI18NEditableColLabel;
import za.co.sb.core.client.components.label.SBI18NLabel;
import za.co.sb.core.client.components.label.SBLabel;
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
import za.co.sb.payments.client.paymenttypes.StatementReferenceUtil;
import za.co.sb.payments.client.view.SBPayToTable;
import za.co.sb.payments.client.view.SelectMultDebitAccountsView;
import za.co.sb.payments.common.utils.PaymentConstants;
import za.co.sb.payments.instructionservice.to.InstructionCRUDTO;
import za.co.sb.payments.instructionservice.to.TransactionCRUDTO;

/**
 * Each component is created lazily in its getter, so the first call fixes the instance that later
 * calls, the single-account layout and the multi-account layouts all share.
 */
public class EditableInstructionFromPanel extends SBPanel{

	/**
	 * These two markers in a loaded debit reference make populateDetails show it in the italic
	 * grey style instead of the editable one.
	 */
	private static final String GREATER_THAN_SYMBOL = ">";
	private static final String LESS_THAN_SYMBOL = "<";
	private SBI18NLabel accountNumberLbl = null;
	private SBComboTable3 accountNumberTxt = null;
	private SBI18NLabel transferCurrencyLbl = null;
	private SBJComboBox transferCurrencyTxt = null;
	private SBI18NLabel debitAmountLbl = null;
	private SBLabel debitAmountTxt = null;
	private SBI18NLabel debitReferenceLbl = null;
	private SBI18NLabel mandatoryDebitReferenceLbl = null;
	protected SBTextField debitReferenceTxt = null;
	/**
	 * Model row index, not view index, of the account last recorded as selected, with -1 meaning
	 * none. setAccountNumber, setPreviousSelectedAccountRowIdx and reset write it.
	 * getPreviousCurrencyCode and getPreviousSelectedBankBic read the model by it, so sorting the
	 * view does not change which account it points to.
	 */
	private int previousAccountRowIdx = -1;
	/**
	 * Written by populateDetails and setPreviousSelectedTransferCurrency, and cleared by reset.
	 */
	private String previousTransferCurrency = null;
	/**
	 * populateDetails stores the transaction's IBAN number here, while setPreviousAccountNumber
	 * stores the combo's selected item.
	 */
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
	 * Filled by the select-accounts button listener with the AccountID of every debit row. That
	 * listener appends and never clears, and getDebitAcctIDs hands out this same list.
	 */
	List<Long> debitAcctIDs = new ArrayList<Long>();
	/**
	 * Holds the currency code of the last debit row seen by the select-accounts listener.
	 */
	String transferCurrency = null;
	protected SBI18NLabel shortNameLbl;
    protected SBI18NLabel mandatoryShortNameLbl;
    protected SBJComboBox shortNameCbx;
	/**
	 * Never added to any layout. It only supplies the default text field font, so ITALIC and
	 * NORMAL keep the same family and size and differ only in style.
	 */
	private static final SBTextField DUMMYFIELD = new SBTextField();
	private static final Font ITALIC = new Font(DUMMYFIELD.getFont().getName(), java.awt.Font.ITALIC, DUMMYFIELD.getFont().getSize());
	private static final Font NORMAL = new Font(DUMMYFIELD.getFont().getName(), java.awt.Font.PLAIN, DUMMYFIELD.getFont().getSize());
	/**
	 * Holds the debit reference left after populateDetails strips CONTRA and the short name from
	 * the loaded description. It keeps its earlier value when the description is null.
	 */
	private String initialDebitRef;
	/**
	 * Holds the markers "<CONTRA>" and "<ShortName>" for the parts populateDetails removed from
	 * the description, in that order. It is cleared on each call that has a non-null description.
	 */
	protected final List<String> postProcessRules = new ArrayList<String>();
	/**
	 * Set by callers. The single-account branch of prepareDebitTransactionPayFromDetails copies it
	 * into the transaction as the account type.
	 */
	private String selectedAccountTypeCode;
	private String selectedAccountGroup;
	
	/**
	 * This is the default constructor
	 */
	public EditableInstructionFromPanel() {
		// initialize runs here, which also creates the fields that setDebitRefTextWithMode,
		// setVisibleMandatoryDebitReferenceLbl and validatePanel use directly without their
		// getters.
		super();
		initialize();
	}
	

	
	/**
	 * This method initializes this
	 * 
	 * @return void
	 */
	private void initialize() {
		// Lays out four label-over-field columns, with labels in grid row 0 and inputs in row 1.
		// Every column after the first sits 40 pixels to the right of the one before it.
		this.setLayout(new GridBagLayout());
		
		GridBagConstraints gcAccountNumberLbl = new GridBagConstraints(0, 0, 1, 1, 0.0D, 0.0D, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0);
		GridBagConstraints gcAccountNumberTxt = new GridBagConstraints(0, 1, 1, 1, 0.0D, 0.0D, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(2, 5, 5, 0), 0, 0);
		GridBagConstraints gcTransferCurrencyLbl = new GridBagConstraints(1, 0, 1, 1, 0.0D, 0.0D, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 40, 0, 0), 0, 0);
		GridBagConstraints gcTransferCurrencyTxt = new GridBagConstraints(1, 1, 1, 1, 0.0D, 0.0D, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(2, 40, 5, 0), 0, 0);
		GridBagConstraints gcDebitAmountLbl = new GridBagConstraints(2, 0, 1, 1, 0.0D, 0.0D, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 40, 0, 0), 0, 0);
		GridBagConstraints gcDebitAmountTxt = new GridBagConstraints(2, 1, 1, 1, 0.0D, 0.0D, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(2, 40, 5, 0), 0, 0);
		GridBagConstraints gcDebitReferenceLbl = new GridBagConstraints(3, 0, 1, 1, 0.0D, 0.0D, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 40, 0, 0), 0, 0);
		GridBagConstraints gcDebitReferenceTxt = new GridBagConstraints(3, 1, 1, 1, 0.0D, 0.0D, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(2, 40, 5, 0), 0, 0);
		// The filler in column 4 is the only cell with weightx 1, so it takes all extra width and
		// keeps the fields packed to the left.
		GridBagConstraints gcFiller = new GridBagConstraints(4, 1, 2, 1, 1.0D, 0.0D, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0);
		GridBagConstraints gcMultipleAccountBtn = new GridBagConstraints(0, 3, 1, 1, 0.0D, 0.0D, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(20, 5, 0, 0), 0, 0);
		this.add(getAccountNumberLbl(), gcAccountNumberLbl);
		
		this.add(getAccountNumberComboTable(), gcAccountNumberTxt);
		this.add(getTransferCurrencyLbl(), gcTransferCurrencyLbl);
		this.add(getTransferCurrencyCmbox(), gcTransferCurrencyTxt);
		this.add(getDebitAmountLbl(), gcDebitAmountLbl);
		this.add(getDebitAmountTxt(), gcDebitAmountTxt);
		this.add(getDebitReferenceLbl(), gcDebitReferenceLbl);
		// The optional and mandatory reference labels share one cell. The two setVisible methods
		// show exactly one of them, and the mandatory one starts hidden.
		this.add(getMandatoryDebitReferenceLbl(), gcDebitReferenceLbl);
		this.add(getDebitReferenceTxt(), gcDebitReferenceTxt);
		
		
		this.add(getBtnMultipleAddFromAccount(), gcMultipleAccountBtn);
		// The multiple-account button starts disabled. Nothing in this panel enables it or
		// attaches a listener to it.
		this.getBtnMultipleAddFromAccount().setEnabled(false);
		this.add(new SBLabel(), gcFiller);
	}

	/**
	 * This method initializes accountNumberLbl
	 * 
	 * @return the account number label
	 */
	public SBI18NLabel getAccountNumberLbl() {
		if (accountNumberLbl == null) {
			accountNumberLbl = new SBI18NLabel("INIaccountNumber");
		}
		return accountNumberLbl;
	}

	/**
	 * This method initializes the account number combo table
	 * 
	 * @return the account number combo table
	 */
	public SBComboTable3 getAccountNumberComboTable() {
		if (accountNumberTxt == null) {
			// The combo table starts with no rows; populateAccountTable supplies them. Its columns
			// come from the named XML resource.
			accountNumberTxt = new SBComboTable3(new ArrayList<Data>(), "pay_paymentsAccountTable.xml", 0,6);
			// Hides the status columns as soon as the table exists, so the user never sees them.
			hideColumns(accountNumberTxt.getScrollableTable().getSBTable3());
			PaymentConstants.setStandard100Dimension(accountNumberTxt);
		}
		return accountNumberTxt;
	}

	

	/**
	 * Hides the KYC flags and account status columns on the given table. Only the columns named
	 * here are affected.
	 */
	public void hideColumns(SBTable3 table)
	{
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
	 * This method initializes debitAmountLbl
	 * 
	 * @return the debit amount label
	 */
	public SBI18NLabel getDebitAmountLbl() {
		if (debitAmountLbl == null) {
			debitAmountLbl = new SBI18NLabel("INIdebitAmount");
		}
		return debitAmountLbl;
	}

	/**
	 * This method initializes debitAmountTxt
	 * 
	 * @return the debit amount label
	 */
	public SBLabel getDebitAmountTxt() {
		if (debitAmountTxt == null) {
			debitAmountTxt = new SBLabel();
			PaymentConstants.setStandard100Dimension(debitAmountTxt);
		}
		return debitAmountTxt;
	}

	public SBI18NLabel getDebitReferenceLbl() {
        if (debitReferenceLbl == null) {
            debitReferenceLbl = new SBI18NLabel("INIdebitReference");
            // The tooltip text comes from the Internationalizer, looked up once when the label is
            // created.
            debitReferenceLbl.setToolTipText(Internationalizer.getInstance().retrieveValue("INIreferenceToAppearOnCustomersOrderingAccountStatement"));

        }
        return debitReferenceLbl;
    }

    public SBI18NLabel getMandatoryDebitReferenceLbl() {
        if (mandatoryDebitReferenceLbl == null) {
            // Uses a different message key than the optional label; visibility alone decides which
            // of the two labels is shown.
            mandatoryDebitReferenceLbl = new SBI18NLabel("PAY_INIdebitReference");
            mandatoryDebitReferenceLbl.setToolTipText(Internationalizer.getInstance().retrieveValue("INIreferenceToAppearOnCustomersOrderingAccountStatement"));
            mandatoryDebitReferenceLbl.setVisible(false);

        }
        return mandatoryDebitReferenceLbl;
    }
    
    /**
     * Switches the shared cell to the mandatory label. validatePanel only requires a non-blank
     * reference while this label is visible.
     */
    public void setVisibleMandatoryDebitReferenceLbl() {
        mandatoryDebitReferenceLbl.setVisible(true);
        debitReferenceLbl.setVisible(false);
        
    }

    /**
     * Switches back to the optional label, which turns off the non-blank reference check in
     * validatePanel.
     */
    public void setVisibleDebitReferenceLbl() {
        mandatoryDebitReferenceLbl.setVisible(false);
        debitReferenceLbl.setVisible(true);
    }


    /**
	 * This method initializes debitReferenceTxt
	 * 
	 * @return the debit reference text field
	 */
	public SBTextField getDebitReferenceTxt() {
		if (debitReferenceTxt == null) {
			debitReferenceTxt = new SBTextField("DebitReferenceTxt");
			PaymentConstants.setStandard200Dimension(debitReferenceTxt);
		}
		// Runs on every call, not only on creation, so any code that fetches the field also
		// refreshes the tooltip to the current text.
		debitReferenceTxt.setToolTipText(debitReferenceTxt.getText().toString());
		return debitReferenceTxt;
	}

	/**
	 * This method initializes transferCurrencyLbl
	 * 
	 * @return the transfer currency label
	 */
	public SBI18NLabel getTransferCurrencyLbl() {
		if (transferCurrencyLbl == null) {
			transferCurrencyLbl = new SBI18NLabel("INItransferCurrency");
		}
		return transferCurrencyLbl;
	}

	/**
	 * This method initializes transferCurrencyCmbox
	 * 
	 * @return the transfer currency combo box
	 */
	public SBJComboBox getTransferCurrencyCmbox() {
		if (transferCurrencyTxt == null) {
			transferCurrencyTxt = new SBJComboBox();
			PaymentConstants.setStandard100Dimension(transferCurrencyTxt);
		}
		return transferCurrencyTxt;
	}
	
	/**
	 * Resets error component container in the view.
	 */
	public void resetError() {
		
		// Only the reference field's error mark is cleared here. validatePanel clears the account
		// and currency marks itself when those checks pass.
		getDebitReferenceTxt().resetError();
	}

	/**
	 * Resets all components within the view.
	 */
	public void reset() {
		resetError();
		// Clears the selection in the inner table and in the combo before the combo's own reset
		// runs.
		this.getAccountNumberComboTable().getScrollableTable().getSBTable3().removeSelection();
		this.getAccountNumberComboTable().setSelectedIndex(-1);
		this.getAccountNumberComboTable().reset();
		getTransferCurrencyCmbox().removeAllItems();
		getTransferCurrencyCmbox().setSelectedIndex(-1);
		getDebitAmountTxt().setText("");
		getDebitReferenceTxt().setText("");
		// Forgets the previous account row, currency and number, so the previous* getters return
		// -1 or null until new values are recorded.
		previousAccountRowIdx = -1;
		previousTransferCurrency = null;
		previousAccountNumber = null;
		// A debit table with rows means a multi-account layout has replaced the single one.
		// removeAll and initialize rebuild the single layout using the same lazily created
		// components. Calling getTblTransfers1 here builds the table if it does not exist yet.
		if(this.getTblTransfers1().getSBAbstractTable3().getRowCount()> 0){
			this.removeAll();
			initialize();
		}
	}

	/**
	 * Populates debit tab pane account table with accounts specified in the accountList.
	 * 
	 * @param accountList All valid Accounts that will be added to the table.
	 */
	public void populateAccountTable(List<Data> accountList) {
		this.getAccountNumberComboTable().getScrollableTable().getSBTable3().setData(accountList);
	}

	/**
	 * Populates transfer currency cmbox with currency codes
	 * 
	 * @param transferCurrencies Set of transfer currencies
	 */
	public void populateTransferCurrencies(Set<String> transferCurrencies) {
		// Old items are removed first so repeated calls do not stack entries. Currencies are added
		// in the set's iteration order, and nothing is left selected.
		if(getTransferCurrencyCmbox().getItemCount() > 0) {
			getTransferCurrencyCmbox().removeAllItems();
		}
		Iterator<String> it = transferCurrencies.iterator();
		while(it.hasNext()) {
			String currency = it.next();
			getTransferCurrencyCmbox().addItem(currency);
		}
		getTransferCurrencyCmbox().setSelectedIndex(-1);
	}
	
	public void populateTransferCurrenciesTransferAgain(Set<String> transferCurrencies, String selectedCurrency) {
		// index stays 0 when no currency equals selectedCurrency, so in that case the first item
		// ends up selected.
		int i = 0, index = 0;
		if(getTransferCurrencyCmbox().getItemCount() > 0) {
			getTransferCurrencyCmbox().removeAllItems();
		}
		Iterator<String> it = transferCurrencies.iterator();
		while(it.hasNext()) {
			String currency = it.next();
			getTransferCurrencyCmbox().addItem(currency);
			if(currency.equals(selectedCurrency)) {
				index = i;
			}
			i++;
		}
		getTransferCurrencyCmbox().setSelectedIndex(index);
	}
	
	public boolean setAccountNumber(String accountNumber) {
		// The index is cleared first, so a number that matches no row leaves -1 and the method
		// returns false.
		previousAccountRowIdx = -1;
            SBAbstractTable3 accountTbl = getAccountNumberComboTable().getScrollableTable().getSBAbstractTable3();
            // Scans view rows. When several rows carry the same number, the last match wins both
            // the selection and the stored index. The stored index is converted to a model index,
            // while setSelectedRow takes the view row.
            for(int row = 0; row < accountTbl.getRowCount(); row++) {
                if(accountTbl.getValueAt(row, "DomesticAccountNumber").equals(accountNumber)) {
                  previousAccountRowIdx = getAccountNumberComboTable().getScrollableTable().getSBTable3().convertRowIndexToModel(row);
                  getAccountNumberComboTable().setSelectedRow(row);
                }
            }
        if(previousAccountRowIdx == -1) {
            return false;
        }
            return true;
	}
	
	/**
	 * Populates the view with data specified in the transaction.
	 * 
	 * @param transactionCRUDTO Data used to populate the view
	 */
	public void populateDetails(TransactionCRUDTO transactionCRUDTO) {
		// Records the loaded currency and account as the previous values, so the previous* getters
		// return them until a setter replaces them.
		getTransferCurrencyCmbox().setSelectedItem(transactionCRUDTO.getCurrency());
		previousTransferCurrency = transactionCRUDTO.getCurrency();
		previousAccountNumber = transactionCRUDTO.getAccountIbanNumber();
		String debitAmountString;
		// Shows "amount (CUR)" when an account currency amount exists, and just "(CUR)" otherwise.
		// setupTable reads the amount back from the text before the parenthesis.
		if (transactionCRUDTO.getAccountCurrencyAmount() != null) {
			debitAmountString = CurrencyDetails.getInstance().getFormattedAmount(transactionCRUDTO.getAccountCurrencyAmount().toString(), transactionCRUDTO.getAccountCurrency());
			getDebitAmountTxt().setText(debitAmountString +  " (" + transactionCRUDTO.getAccountCurrency() + ")");
								
		} else {
			getDebitAmountTxt().setText("(" + transactionCRUDTO.getAccountCurrency() + ")");
		}
		
		//get contra and shortname - remove from transactionCRUDTO.getDescription()
                String description = transactionCRUDTO.getDescription();
                // Example: the description "CONTRA Rent XYZ" with short name "XYZ" gives
                // postProcessRules ["<CONTRA>", "<ShortName>"] and initialDebitRef " Rent ". Only
                // the matched text is removed, so the spaces stay, and replace removes every
                // occurrence, not just the first.
                if (description != null) {
                    postProcessRules.clear();
                    if (description.contains("CONTRA")) {
                            postProcessRules.add("<CONTRA>");
                            description = description.replace("CONTRA", "");
                    }
                    String shortName = transactionCRUDTO.getShortName()!=null?transactionCRUDTO.getShortName():"";
                    // An empty short name is skipped, because every string contains "" and the
                    // marker would otherwise always be added.
                    if (!shortName.isEmpty() && description.contains(shortName)) {
                            postProcessRules.add("<ShortName>");
                            description = description.replace(shortName, "");
                    }
                    initialDebitRef = description;
                }
        
    	// A reference that still contains < or > gets the italic grey style with the 1024 limit;
    	// any other reference gets the editable style. getInitialDebitRef returns the same field,
    	// so the null check guards both contains calls.
    	if (getInitialDebitRef() != null && (initialDebitRef.contains(LESS_THAN_SYMBOL) || initialDebitRef.contains(GREATER_THAN_SYMBOL))) {
            setDebitRefTextWithMode(initialDebitRef, false);
        } else {
            setDebitRefTextWithMode(initialDebitRef);
        } 
	}

	/**
	 * Validates all fields in the debit tab pane.
	 */
	public ArrayList<SBMessage> validatePanel(ArrayList<SBMessage> errorMessages) {
		// flag becomes true only when the debit table has at least one row and every row has a
		// DebitReference key. When it is true, the single-account checks below are skipped.
		int count = getTblTransfers1().getSBAbstractTable3().getRowCount();
		boolean flag = false;
		List<String> accountList = new ArrayList<String>();
		List<String> currencyList = new ArrayList<String>();
		List<String> debitReference = new ArrayList<String>();
		
		if (count > 0) {
			for (int i = 0; i < count; i++) {
				Data data = getTblTransfers1().getSBAbstractTable3().getDataForRow(i);
				accountList.add(data.getValue("DomesticAccountNumber"));
				currencyList.add(data.getValue("CurrencyCode"));
				// The first row without a DebitReference key marks the reference field in error
				// and returns at once, so the account and currency checks do not run on that call.
				if (!data.hasValueKey("DebitReference")) {
					String[] params = {Internationalizer.getInstance().retrieveValue("INIdebitReference")};
					getDebitReferenceTxt().setInError("gERRmandatoryField", params);
					errorMessages.add(new SBMessage(SBMessage.ERROR_MESSAGE, "gERRmandatoryField", params));
					return errorMessages;
				}else{
					debitReference.add(data.getValue("DebitReference"));
				}
			}
			// Once the loop finishes, all three sizes equal count, because each row adds one entry
			// to each list or the method has already returned.
			if(accountList.size() == count && currencyList.size() == count && debitReference.size() == count){
				flag = true;
			}

		} 
		// With no qualifying table rows, a missing account selection or a missing currency
		// selection each add a selection error. Otherwise the matching error mark is cleared.
		if(getAccountNumberComboTable().getScrollableTable().getSBTable3().getSelectedRow() == -1 && !flag) {
			String[] params = {Internationalizer.getInstance().retrieveValue("INIaccountNumber")};
			getAccountNumberComboTable().setInError("gERRmandatoryFieldSelection", params);
			errorMessages.add(new SBMessage(SBMessage.ERROR_MESSAGE, "gERRmandatoryFieldSelection", params));
		} else {
			getAccountNumberComboTable().resetError();
		}
		if(getTransferCurrencyCmbox().getSelectedIndex() == -1 && !flag) {
			String[] params = {Internationalizer.getInstance().retrieveValue("INItransferCurrency")};
			getTransferCurrencyCmbox().setInError("gERRmandatoryFieldSelection", params);
			errorMessages.add(new SBMessage(SBMessage.ERROR_MESSAGE, "gERRmandatoryFieldSelection", params));
		} else {
			getTransferCurrencyCmbox().resetError();
		}
		// While the mandatory label shows, a null or whitespace-only reference adds a
		// mandatory-field error. For example, "  " fails and " A " passes.
		if( mandatoryDebitReferenceLbl.isVisible() && !flag ) {
	            if(getDebitReferenceTxt().getText() != null && !getDebitReferenceTxt().getText().trim().equals("")) {
	                    getDebitReferenceTxt().resetError();
	            } else {
	                    String[] params = {Internationalizer.getInstance().retrieveValue("INIdebitReference")};
	                    getDebitReferenceTxt().setInError("gERRmandatoryField", params);
	                    errorMessages.add(new SBMessage(SBMessage.ERROR_MESSAGE, "gERRmandatoryField", params));
	            }
	    }
		
		// Returns the caller's own list with any new messages appended.
		return errorMessages;
	}

	/**
	 * Prepare debit entities pay from details which are to be persisted.
	 * 
	 * @param debitTransaction Transaction to be persisted
	 * 
	 * @return Account details
	 */
	public List<TransactionCRUDTO> prepareDebitTransactionPayFromDetails(TransactionCRUDTO debitTransaction) {
		List<TransactionCRUDTO> debitTransactions = new ArrayList<TransactionCRUDTO>();
		// The multi-account branch runs when the debit table has rows and no single account is
		// selected, which is detected by the selected account's currency being null. Each row then
		// becomes a new TransactionCRUDTO, and the passed-in object is not used.
		if(this.getTblTransfers1().getSBAbstractTable3().getRowCount() > 0 && getSelectedAccountCurrency() == null){
			SBTableModel3 tableModel = this.getTblTransfers1().getSBAbstractTable3().getTableModel();
			int tableRowCount = tableModel.getRowCount();
			for(int row = 0; row < tableRowCount; row++){
				
				debitTransaction = new TransactionCRUDTO();
				debitTransaction.setAction("create");
				debitTransaction.setTransactionType("D");
				// These casts expect the table model to hold AccountID as a Long and the amount
				// columns as BigDecimal.
				debitTransaction.setAccountKey((Long)tableModel.getAbsoluteValueAt(row, "AccountID"));
				debitTransaction.setAccountNumber((String)tableModel.getAbsoluteValueAt(row, "DomesticAccountNumber"));
				debitTransaction.setAccountCurrency((String)tableModel.getAbsoluteValueAt(row, "CurrencyCode"));
				debitTransaction.setBankCode((String)tableModel.getAbsoluteValueAt(row, "BicCode"));
				debitTransaction.setAccountName("");
				debitTransaction.setAccountType("");
				// The country code is characters 5 and 6 of the BIC, the country part of the
				// standard BIC layout, so "ABCDZAJJ" gives "ZA". A row without a BIC gets "xx",
				// and a BIC shorter than six characters makes substring throw.
				String countryCode = (String)tableModel.getAbsoluteValueAt(row, "BicCode");
				if(countryCode != null) {
					countryCode = countryCode.substring(4,6);
				} else {
					countryCode = "xx";
				}
				debitTransaction.setCountryCode(countryCode);
				debitTransaction.setCurrency((String)tableModel.getAbsoluteValueAt(row, "CurrencyCode"));
				debitTransaction.setInternationalBankCode((String)tableModel.getAbsoluteValueAt(row, "BicCode"));
				debitTransaction.setAmount((BigDecimal)tableModel.getAbsoluteValueAt(row, "TransferAmount"));
				// The row's CreditAmount becomes the account currency amount, while TransferAmount
				// set just above is the amount in the transfer currency.
				BigDecimal debitAmount = (BigDecimal)tableModel.getAbsoluteValueAt(row, "CreditAmount");
				if (debitAmount != null) {
					debitTransaction.setAccountCurrencyAmount(debitAmount);
				}
				String debitReference = (String)tableModel.getAbsoluteValueAt(row, "DebitReference");
				// Without a reference, the description keeps whatever value a new
				// TransactionCRUDTO starts with.
				if(debitReference != null){
					debitTransaction.setDescription(debitReference);
				}
				debitTransactions.add(debitTransaction);
			}
		}else{
			// The single-account branch fills the caller's object from the current selections and
			// the reference field, and returns it as the list's only entry.
			debitTransaction.setAction("create");
			debitTransaction.setTransactionType("D");
			debitTransaction.setAccountKey(getSelectedAccountId());
			debitTransaction.setAccountNumber(getSelectedAccountNumber());
			debitTransaction.setAccountCurrency(getSelectedAccountCurrency());
			debitTransaction.setBankCode(getSelectedAccountBankCode());
			debitTransaction.setCountryCode(getSelectedAccountBankCountryCode());
			debitTransaction.setAccountType(getSelectedAccountTypeCode());
			debitTransaction.setCurrency(getSelectedTransferCurrency());
			debitTransaction.setInternationalBankCode(getSelectedAccountBankCode());
			debitTransaction.setDescription(getDebitReferenceTxt().getText());
			debitTransactions.add(debitTransaction);
		}
		return debitTransactions;
	}

	/**
	 * Prepare debit entities pay from details which are to be persisted.
	 * 
	 * @param debitTransaction Transaction to be persisted
	 * 
	 * @return Account details
	 */
	
	
	public TransactionCRUDTO prepareDebitTransactionPayFromDetailsforTPP(TransactionCRUDTO debitTransaction) {
		

		// Copies the same selection-based values as the single-account branch above. It leaves
		// action, transaction type and account type as the caller set them, and returns the
		// caller's object itself rather than a list.
		debitTransaction.setAccountKey(getSelectedAccountId());
		debitTransaction.setAccountNumber(getSelectedAccountNumber());
		debitTransaction.setAccountCurrency(getSelectedAccountCurrency());
		debitTransaction.setBankCode(getSelectedAccountBankCode());
		debitTransaction.setCountryCode(getSelectedAccountBankCountryCode());
		debitTransaction.setCurrency(getSelectedTransferCurrency());
		debitTransaction.setInternationalBankCode(getSelectedAccountBankCode());
		debitTransaction.setDescription(getDebitReferenceTxt().getText());
		return debitTransaction;
	}
	/**
	 * Gets the domestic account number specified in the selected account
	 * number comboTable
	 * 
	 * @return The domestic account number specified in the selected account
	 * number comboTable
	 */
	public String getSelectedAccountNumber() {
		return (String) getSelectedAccountHashMap().get("DomesticAccountNumber");
	}

	/**
	 * Gets the id of the selected account.
	 * 
	 * @return The id of the selected account.
	 */
	public Long getSelectedAccountId() {
		if (getSelectedAccountHashMap().get("AccountID") == null) {
			return null;
		} else {
			// AccountID is held as text in the selected row map and parsed here. A non-numeric
			// value throws NumberFormatException.
			return new Long((String) getSelectedAccountHashMap().get("AccountID"));
		}
	}

	/**
	 * Gets the currency of the selected account.
	 * 
	 * @return The currency of the selected account.
	 */
	public String getSelectedAccountCurrency() {
		return (String) getSelectedAccountHashMap().get("CurrencyCode");
	}

	/**
	 * Gets the base currency of the selected account.
	 * 
	 * @return The base currency of the selected account.
	 */
	public String getSelectedAccountBaseCurrency() {
		return (String) getSelectedAccountHashMap().get("BaseCurrencyCode");
	}
	
	/**
	 * Gets the bank code of the bank of the selected account.
	 * 
	 * @return The bank code of the bank of the selected account.
	 */
	public String getSelectedAccountBankCode() {
		return (String) getSelectedAccountHashMap().get("BicCode");
	}

	/**
	 * Gets the country code of the country 
	 * of the bank of the selected account.
	 * 
	 * @return The country code.
	 */
	public String getSelectedAccountBankCountryCode() {
		String countryCode = null;
		
		// A null or blank BIC gives null; otherwise the result is characters 5 and 6 of the BIC.
		// The BIC is read from the selected row again on each use.
		if(getSelectedAccountBankCode() != null && !getSelectedAccountBankCode().trim().isEmpty()) {
			countryCode = getSelectedAccountBankCode().substring(4,6);
		}
		
		return countryCode;
	}
	
	/**
	 * Gets the selected account.
	 * 
	 * @return The selected account
	 */
	protected HashMap getSelectedAccountHashMap() {
		// Every getSelectedAccount* accessor reads this map of the selected combo row by column
		// name, so they all follow the current selection.
		return this.getAccountNumberComboTable().getSelectedRowValues();
	}

	/**
	 * Gets the currency code of the previously 
	 * selected account from the accountNumber 
	 * combo table.
	 * 
	 * @return The currency code of the previously selected 
	 * account.
	 */
	public String getPreviousCurrencyCode() {
		// Reads by model index from the table model, so it still reaches the recorded account
		// after the view has been re-sorted.
		if (previousAccountRowIdx != -1) {
			return (String) getAccountNumberComboTable().getScrollableTable().getSBTable3().getTableModel().getAbsoluteValueAt(previousAccountRowIdx, "CurrencyCode");
		}
		return null;
	}

	/**
	 * Gets the bic code of the previously 
	 * selected account from the accountNumber 
	 * combo table.
	 * 
	 * @return The bic code of the previously selected 
	 * account.
	 */
	public String getPreviousSelectedBankBic() {
		if (previousAccountRowIdx != -1) {
			// Uses the same model-index lookup as getPreviousCurrencyCode, and returns null while
			// no row is recorded.
			return (String) getAccountNumberComboTable().getScrollableTable().getSBTable3().getTableModel().getAbsoluteValueAt(previousAccountRowIdx, "BicCode");
		}
		return null;
	}

	
	/**
	 * Sets the previous account row index
	 * to the currently selected account
	 * row index.
	 */
	public void setPreviousSelectedAccountRowIdx() {
		SBTable3 table = getAccountNumberComboTable().getScrollableTable().getSBTable3();
		// With no selection, getSelectedRow returns -1 and the recorded index is left unchanged.
		if(table.getSelectedRow() >= 0){

			previousAccountRowIdx = table.convertRowIndexToModel(table.getSelectedRow());
		}
	}

	/**
	 * Gets the index of the last selected account 
	 * from the accountNumber combo table.
	 * 
	 * @return The index of the last selected account.
	 */
	public int getPreviouslySelectedAccountRowIndx() {
		return previousAccountRowIdx;
	}

	/**
	 * Gets the currency code of the selected currency
	 * from the currency comboBox.
	 * 
	 * @return The currency code of the selected transfer 
	 * currency.
	 */
	public String getSelectedTransferCurrency() {
		return (String) getTransferCurrencyCmbox().getSelectedItem();
	}

	/**
	 * Gets the previously selected transfer currency.
	 * 
	 * @return The previously selected transfer currency.
	 */
	public String getPreviouslySelectedTransferCurrency() {
		return previousTransferCurrency;
	}

	/**
	 * Sets the previous transfer currency to the 
	 * currently selected.
	 */
	public void setPreviousSelectedTransferCurrency() {
		if (getTransferCurrencyCmbox().getSelectedIndex() == -1) {
			previousTransferCurrency = null;
		}
		// Ends up holding the selected item, which is null when nothing is selected.
		previousTransferCurrency = (String) getTransferCurrencyCmbox().getSelectedItem();
	}

	/**
	 * Gets TRUE or FALSE depending on whether the transfer
	 * currency or the account base currency differs from
	 * the account currency.
	 * 
	 * @return TRUE if either currency differs from the account
	 * currency, FALSE otherwise.
	 */
	public Boolean getNonDomestic() {
		// Returns TRUE when the trimmed transfer currency differs from the account currency, or
		// when the base currency differs from the trimmed account currency. For a USD account
		// whose base currency is ZAR, the result is TRUE even when USD is chosen as the transfer
		// currency.
		if ((getSelectedTransferCurrency() != null && !getSelectedTransferCurrency().trim().equals(getSelectedAccountCurrency())) || (getSelectedAccountBaseCurrency() != null && !getSelectedAccountBaseCurrency().equals(getSelectedAccountCurrency().trim()))) {
			return Boolean.TRUE;
		}
		return Boolean.FALSE;
	}

	/**
	 * Gets the previously selected account in the
	 * account number comboBox.
	 * 
	 * @return The previously selected account number.
	 */
	public String getPreviousAccountNumber() {
		return previousAccountNumber;
	}

	/**
	 * Sets the previous account number to the 
	 * currently selected.
	 */
	public void setPreviousAccountNumber() {
		if (getAccountNumberComboTable().getSelectedIndex() == -1) {
			previousAccountNumber = null;
		}
		// Stores the combo's selected item, which is null when nothing is selected; reset also
		// clears it.
		previousAccountNumber = (String) getAccountNumberComboTable().getSelectedItem();
	}

	/**
	 * Gets the lblRowFilter attribute of this panel.
	 * @return the lblRowFilter attribute of this panel.
	 */
	public SBLabel getLblRowFilter() {
		if (lblRowFilter == null) {
			// The single space gives the label one text line of height in the layout, which empty
			// text would not.
			lblRowFilter = new SBLabel(" ");
		}
		return lblRowFilter;
	}
	
	
	/**
	 * Sets the view to be multi debit account view
	 */
	public void initializeForMultiAccount() {
		// Replaces the single-account content with one GridLayout cell holding a grid-bag panel.
		// That panel has the select and remove buttons, the note and reference panels on the
		// right, the row filter label, and the debit table spanning the grid below it with 75
		// extra pixels of height from ipady.
		this.removeAll();
		GridLayout gridLayout = new GridLayout();
		this.setLayout(gridLayout);
		SBPanel panelMultiAccount = new SBPanel();
		panelMultiAccount.setLayout(new GridBagLayout());
		GridBagConstraints gcPnl = null;
	
		gcPnl = new GridBagConstraints(0, 2, 1, 1, 0, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(22, 0, 0, 0), 0, 0);
		panelMultiAccount.add(getBtnSelectAccounts(), gcPnl);
		gcPnl = new GridBagConstraints(3, 2, 1, 1, 0, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(22, 320, 0, 0), 0, 0);
		panelMultiAccount.add(getBtnRemoveSelected(), gcPnl);
		
		gcPnl = new GridBagConstraints(5, 1, 3, 2, 1, 0, GridBagConstraints.NORTHEAST, GridBagConstraints.HORIZONTAL, new Insets(5, 0, 0, 0), 0, 0);
		panelMultiAccount.add(getReferencePnlDebit(), gcPnl);
		gcPnl = new GridBagConstraints(5, 0, 3, 1, 1, 0, GridBagConstraints.NORTHEAST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0);
		panelMultiAccount.add(getNotePnl(), gcPnl);
		
		gcPnl = new GridBagConstraints(0, 5, 8, 8, 1, 1, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 75);
		panelMultiAccount.add(getTblTransfers1(), gcPnl);
		gcPnl = new GridBagConstraints(0, 2, 1, 0, 0, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(1,1, 1, 1), 0, 0);
		panelMultiAccount.add(getLblRowFilter(), gcPnl);
		this.add(panelMultiAccount);
		// Remove stays disabled until the table's selection listener sees selected rows while
		// account selection is enabled.
		this.getBtnRemoveSelected().setEnabled(false);
		// The table is seeded with one row from the current single selection only when both an
		// account and a transfer currency are selected.
		if(getAccountNumberComboTable().getSelectedItem() != null && getTransferCurrencyCmbox().getSelectedItem() != null){
			setupTable();
		}
	}

	
	
	
	
	
	
	/**
	 * Builds the same layout as initializeForMultiAccount, with a bottom inset of 1 under the
	 * table. It also enables account selection and fills the table from the instruction's debit
	 * transactions instead of from the current selection.
	 */
	public void initializeForMultiAccountCreate(InstructionCRUDTO instructionCRUDTO) {
		this.removeAll();
		GridLayout gridLayout = new GridLayout();
		this.setLayout(gridLayout);
		SBPanel panelMultiAccount = new SBPanel();
		panelMultiAccount.setLayout(new GridBagLayout());
		GridBagConstraints gcPnl = null;
	
		gcPnl = new GridBagConstraints(0, 2, 1, 1, 0, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(22, 0, 0, 0), 0, 0);
		panelMultiAccount.add(getBtnSelectAccounts(), gcPnl);
		gcPnl = new GridBagConstraints(3, 2, 1, 1, 0, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(22, 320, 0, 0), 0, 0);
		panelMultiAccount.add(getBtnRemoveSelected(), gcPnl);
		
		gcPnl = new GridBagConstraints(5, 1, 3, 2, 1, 0, GridBagConstraints.NORTHEAST, GridBagConstraints.HORIZONTAL, new Insets(5, 0, 0, 0), 0, 0);
		panelMultiAccount.add(getReferencePnlDebit(), gcPnl);
		gcPnl = new GridBagConstraints(5, 0, 3, 1, 1, 0, GridBagConstraints.NORTHEAST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0);
		panelMultiAccount.add(getNotePnl(), gcPnl);
		
		gcPnl = new GridBagConstraints(0, 5, 8, 8, 1, 1, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(0, 0, 1, 0), 0, 75);
		panelMultiAccount.add(getTblTransfers1(), gcPnl);
		gcPnl = new GridBagConstraints(0, 2, 1, 0, 0, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(1,1, 1, 1), 0, 0);
		panelMultiAccount.add(getLblRowFilter(), gcPnl);
		this.add(panelMultiAccount);
		this.getBtnRemoveSelected().setEnabled(false);
		
		getBtnSelectAccounts().setEnabled(true);
		setupTableCreate(instructionCRUDTO);
	}
	
	
	
	public void setupTableCreate(InstructionCRUDTO instructionCRUDTO) {
		// Creates one row per debit transaction in list order, and setData replaces any rows
		// already in the table. BaseCurrencyCode takes the account currency, DebitReference takes
		// the transaction reference, and amounts and IDs are stored as text.
		List<Data> tableData = new ArrayList<Data>();
		List<TransactionCRUDTO> debitDataList = instructionCRUDTO.getDebitTransactions();
		for(int i =0; i<debitDataList.size();i++){
			TransactionCRUDTO   debitData = debitDataList.get(i);
			Data data = new DataImpl();
			data.addValue("DomesticAccountNumber", debitData.getAccountNumber());
			data.addValue("CurrencyCode", (debitData.getAccountCurrency()));
			if (debitData.getAmount() != null) {
				data.addValue("TransferAmount", String.valueOf(debitData.getAmount()));
			}
			data.addValue("BaseCurrencyCode", debitData.getAccountCurrency());
			if (debitData.getAccountKey() != null) {
				data.addValue("AccountID", String.valueOf(debitData.getAccountKey()));
			}
			// A missing amount, reference or account key leaves its key out of the row. A row
			// without a DebitReference key fails the mandatory check in validatePanel.
			if (debitData.getTransactionReference() != null) {
				data.addValue("DebitReference", String.valueOf(debitData.getTransactionReference()));
			}
			tableData.add(data);
		}
		this.getTblTransfers1().getSBAbstractTable3().setData(tableData);
	}
	
	public String getAction() {
		return action;
	}

	/**
	 * @param action the action to set
	 */
	public void setAction(String action) {
		this.action = action;
	}

	

	/**
	 * Setup table data from default from view.
	 */
	public void setupTable() {
		// Builds one row from the current selections and replaces the table's data with it. A
		// selected account with an AccountID is required, because toString is called on the ID.
		List<Data> tableData = new ArrayList<Data>();
		int i = this.getDebitAmountTxt().getText().indexOf('(');
		Data data = new DataImpl();
		// The combo's selected item is used as the account number when present; the selected row
		// map's value is the fallback.
		if(getAccountNumberComboTable().getSelectedItem() != null){
			data.addValue("DomesticAccountNumber", (String)getAccountNumberComboTable().getSelectedItem());
		}else{
			data.addValue("DomesticAccountNumber", getSelectedAccountNumber());
		}
		data.addValue("CurrencyCode", getSelectedTransferCurrency());
		// Both currency columns take the transfer currency here, whereas setupTableCreate uses the
		// account currency.
		data.addValue("BaseCurrencyCode", getSelectedTransferCurrency());
		// Relies on the amount label format written by populateDetails: the amount, a space, then
		// the currency in parentheses. For "150.00 (USD)", indexOf('(') is 7 and substring(0, 6)
		// gives "150.00". A label with no amount before the parenthesis leaves the amount unset.
		if (i > 0) {
			data.addValue("TransferAmount", this.getDebitAmountTxt().getText().substring(0, i-1));
		}
		data.addValue("AccountID", getSelectedAccountId().toString());
		tableData.add(data);
		this.getTblTransfers1().getSBAbstractTable3().setData(tableData);
	}

   /**
    * Updates the column definition at index 5 and the table itself with the given currency; a null
    * currency changes nothing. transactionsTbl is used directly, so getTblTransfers1 must have
    * built the table first.
    */
   protected void setAssociatedCurrency(final String transferCurrency) {
       if(transferCurrency != null) {
           SBTableModel3 model = transactionsTbl.getSBAbstractTable3().getTableModel();
           ColumnDefinition oldColumn = model.getColumnDefinition(5);
           oldColumn.setAssociatedCurrency(transferCurrency);
           transactionsTbl.getSBAbstractTable3().updateColumnDefination(5, oldColumn);
           transactionsTbl.getSBAbstractTable3().setAssociatedCurrency(transferCurrency);
       }
   }
	 
	private void populateTotalAmount(final SBScrollableTable3 sbScrollableTable3) {
	    
	    // Registers a model listener that keeps the TransferAmount column of the transfer-to table
	    // in step with the debit rows.
	    sbScrollableTable3.getSBAbstractTable3().getTableModel().addTableModelListener(new TableModelListener() {
	        BigDecimal totalAmount = new BigDecimal(0);
	        BigDecimal debitAmount = new BigDecimal(0);
	        int rowCount;
	        int editingRow= 0;

	        @Override
	        public void tableChanged(TableModelEvent e) {
	            int count = 0;
	            BigDecimal totAmount = new BigDecimal(0);
	            // count is always 0 at this check, so any UPDATE on a table with at least one row
	            // recomputes the total. Rows with a null amount are skipped, so 100.00, null and
	            // 250.50 give 350.50.
	            if ((e.getType() == TableModelEvent.UPDATE) && (count < sbScrollableTable3.getSBAbstractTable3().getRowCount())){

	                editingRow = sbScrollableTable3.getSBAbstractTable3().getEditingRow();
	                debitAmount = (BigDecimal)getTblTransfers1().getSBAbstractTable3().getTableModel().getValueAt(editingRow, "TransferAmount");
	                  for(int j=0; j<sbScrollableTable3.getSBAbstractTable3().getRowCount(); j++){
	                        if(getTblTransfers1().getSBAbstractTable3().getTableModel().getAbsoluteValueAt(j, "TransferAmount")!=null){
	                            totAmount = totAmount.add((BigDecimal)getTblTransfers1().getSBAbstractTable3().getTableModel().getAbsoluteValueAt(j, "TransferAmount"));
	                        }
	                  }  
	                  totalAmount = totAmount;
					count++;
					// The total goes into the table of whatever panel getTransferToPanel returns.
					SBTableModel3 tableModel = getTransferToPanel().getTblTransfers().getSBAbstractTable3().getTableModel();
					tableModel.updateColumn(totalAmount, tableModel.getColumnDefinitionIndex("TransferAmount"));
				}
			// A DELETE writes zero rather than the sum of the remaining rows. The remove button
			// calls checkTotalAmount after its deletions, which then writes the real sum.
			if(e.getType() == TableModelEvent.DELETE){
				BigDecimal delAmount = new BigDecimal(0);

					
					SBTableModel3 tableModel = getTransferToPanel().getTblTransfers().getSBAbstractTable3().getTableModel();
					tableModel.updateColumn(delAmount, tableModel.getColumnDefinitionIndex("TransferAmount"));

	                    }
	         }
	        });
	}
	
	 /**
	  * Created without a listener. initialize adds it in a disabled state.
	  */
	 public SBI18NButton getBtnMultipleAddFromAccount() {
        if (btnAddMultipleFromAccount == null){
            btnAddMultipleFromAccount = new SBI18NButton("PAY_INIMultipleAccount");
        }
        return btnAddMultipleFromAccount;
    }

	/**
	 * This method initializes btnSelectAccounts
	 * 
	 * @return the select accounts button
	 */
	public SBNavButton getBtnSelectAccounts() {
		if (btnSelectAccounts == null) {
			btnSelectAccounts = new SBNavButton("SelectDebitAcc", "INIselectAccounts");
			// Appends the AccountID of every debit row to debitAcctIDs without clearing it first,
			// and leaves transferCurrency at the last row's currency. With no rows, neither field
			// changes.
			btnSelectAccounts.addActionListener(new ActionListener(){

				@Override
				public void actionPerformed(ActionEvent e) {
					SBTableModel3 tableModel = getTblTransfers1().getSBAbstractTable3().getTableModel();
					int tableRowCount = tableModel.getRowCount();
					for (int row = 0; row < tableRowCount; row++) {	
						debitAcctIDs.add((Long)tableModel.getAbsoluteValueAt(row, "AccountID"));
						transferCurrency = (String)tableModel.getAbsoluteValueAt(row, "CurrencyCode");
					}		
				}
			});
		}
		return btnSelectAccounts;
	}

	/**
	 * This method initializes btnRemoveSelected
	 * 
	 * @return the remove selected button
	 */
	protected SBI18NButton getBtnRemoveSelected() {
		if (btnRemoveSelected == null) {
			btnRemoveSelected = new SBI18NButton("INIremoveSelected");
			btnRemoveSelected.addActionListener(new ActionListener(){

				@Override
				public void actionPerformed(ActionEvent e) {
					int[] selectedRows = getTblTransfers1().getSBAbstractTable3().getSelectedRows();
					int removeValue = 1;
					
					
					// Exactly one selected row gets the singular prompt; any other count,
					// including zero, gets the plural one.
					if(selectedRows.length == 1){
						String[] options = {"INIremoveTransaction", "INIcancel"};
						removeValue = SBI18NDisplayDialog.showI18NOptionsDialog("WRNremoveTransaction",
								"INIwarning",
								JOptionPane.YES_NO_OPTION,
								JOptionPane.WARNING_MESSAGE,
								options);
					}
					else{
						String[] options = {"INIremoveTransactions", "INIcancel"};
						removeValue = SBI18NDisplayDialog.showI18NOptionsDialog("WRNremoveTransactions",
								"INIwarning",
								JOptionPane.YES_NO_OPTION,
								JOptionPane.WARNING_MESSAGE,
								options);	
					}
					// OK_OPTION is 0, the index of the first option, so only choosing the remove
					// option continues.
					if(removeValue == JOptionPane.OK_OPTION ){
					
					
					int[] modelRows = new int[selectedRows.length];
					Boolean flag = true;
					Data data = null;
					// This list belongs to the panel's own SelectMultDebitAccountsView, which is
					// created on first use.
					List<Data> dataList = getSelectMultDebitAccountsView().getDebitAccountsList();
					
					
					// For each selected row, flag turns false when its account number is already in
					// the selectable debit account list. When it stays true, that row's data is
					// added back to that list.
					for (int i = 0; i < selectedRows.length; i++) {
						modelRows[i] = getTblTransfers1().getSBAbstractTable3().convertRowIndexToModel(selectedRows[i]);
						data = getTblTransfers1().getSBAbstractTable3().getTableModel().getData().get(modelRows[i]);
						flag = true;
						for(Data list : dataList){
							if(data.getValue("DomesticAccountNumber").equals(list.getValue("DomesticAccountNumber"))){
								flag = false;
							}
						}
						if(flag){
							getSelectMultDebitAccountsView().getDebitAccountsList().add(data);
						}
					}
					// The sorted model indices are removed from the highest down, so each removal
					// leaves the lower indices valid. For rows 1 and 3, row 3 is removed first,
					// then row 1.
					Arrays.sort(modelRows);
					for (int i = modelRows.length - 1; i > -1; i--) {
						getTblTransfers1().getSBAbstractTable3().getTableModel().removeRow(modelRows[i]);
					}
					// Removing any row re-enables account selection, and checkTotalAmount then
					// writes the new sum to the transfer-to table.
					if(modelRows.length > 0){
						getBtnSelectAccounts().setEnabled(true);
					}					
					checkTotalAmount();					
				}
				}
			});
		}
		return btnRemoveSelected;
	}
	
	/**
	 * Sums the transfer amounts of all debit rows into the transfer-to table.
	 */
	public void checkTotalAmount() {
	    BigDecimal totalAmount = new BigDecimal(0);
        BigDecimal totAmount = new BigDecimal(0);
              // transactionsTbl and getTblTransfers1 refer to the same table once it is built.
              // Rows with a null amount add nothing, and an empty table writes zero.
              for(int j=0; j<transactionsTbl.getSBAbstractTable3().getRowCount(); j++){
                    if(getTblTransfers1().getSBAbstractTable3().getTableModel().getAbsoluteValueAt(j, "TransferAmount")!=null){
                        totAmount = totAmount.add((BigDecimal)getTblTransfers1().getSBAbstractTable3().getTableModel().getAbsoluteValueAt(j, "TransferAmount"));
                    }
              }  
              totalAmount = totAmount;
              SBTableModel3 tableModel = getTransferToPanel().getTblTransfers().getSBAbstractTable3().getTableModel();
              tableModel.updateColumn(totalAmount, tableModel.getColumnDefinitionIndex("TransferAmount"));
	}

	
	
	
	/**
	 * getReferencePnl and getReferencePnlDebit fill the same referencePnl field, so whichever runs
	 * first builds the panel both return. This one uses the credit-reference label.
	 */
	public SBPanel getReferencePnl() {
		if(referencePnl == null){
			referencePnl = new SBPanel();
			referencePnl.setLayout(new GridBagLayout());
			GridBagConstraints gcFiller = new GridBagConstraints(0, 0, 1, 1, 1.0d, 0.0d, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0);
			referencePnl.add(new SBLabel(), gcFiller);
			GridBagConstraints gcLblUseSameRef = new GridBagConstraints(1, 0, 1, 1, 0.0d, 0.0d, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0);
			referencePnl.add(getLblUseSameReference(), gcLblUseSameRef);
			GridBagConstraints gcTxtUpdateRef = new GridBagConstraints(1, 1, 1, 1, 0.0d, 0.0d, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0);
			referencePnl.add(getTxtUpdateReference(), gcTxtUpdateRef);
			GridBagConstraints gcApplyLink = new GridBagConstraints(2, 1, 1, 1, 0.0d, 0.0d, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 2, 0, 0), 0, 0);
			referencePnl.add(getLinkApply(), gcApplyLink);
		}
		return referencePnl;
	}
	
	/**
	 * The multi-account layouts call this getter, so on that path the label uses the
	 * debit-reference wording unless getReferencePnl ran first.
	 */
	public SBPanel getReferencePnlDebit() {
		if(referencePnl == null){
			referencePnl = new SBPanel();
			referencePnl.setLayout(new GridBagLayout());
			GridBagConstraints gcFiller = new GridBagConstraints(0, 0, 1, 1, 1.0d, 0.0d, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0);
			referencePnl.add(new SBLabel(), gcFiller);
			GridBagConstraints gcLblUseSameRef = new GridBagConstraints(1, 0, 1, 1, 0.0d, 0.0d, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0);
			referencePnl.add(getLblUseSameDebitReference(), gcLblUseSameRef);
			GridBagConstraints gcTxtUpdateRef = new GridBagConstraints(1, 1, 1, 1, 0.0d, 0.0d, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0);
			referencePnl.add(getTxtUpdateReference(), gcTxtUpdateRef);
			GridBagConstraints gcApplyLink = new GridBagConstraints(2, 1, 1, 1, 0.0d, 0.0d, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 2, 0, 0), 0, 0);
			referencePnl.add(getLinkApply(), gcApplyLink);
		}
		return referencePnl;
	}

	/**
	 * Shares lblUseSameReference with getLblUseSameDebitReference, so the first call fixes the
	 * label's message key.
	 */
	protected SBI18NLabel getLblUseSameReference() {
		if(lblUseSameReference == null){
			lblUseSameReference = new SBI18NLabel("INIuseSameCreditReference");
		}
		return lblUseSameReference;
	}
	protected SBI18NLabel getLblUseSameDebitReference() {
        if(lblUseSameReference == null){
            lblUseSameReference = new SBI18NLabel("PAY_INIuseSameDebitReference");
        }
        return lblUseSameReference;
    }

	public SBTextField getTxtUpdateReference(){
		if(txtUpdateReference == null){
			txtUpdateReference = new SBTextField("txtUpdateReference");
			// Setting the size, preferred, minimum and maximum dimensions all to 200 by 22 stops
			// the grid-bag layout from stretching or shrinking the field.
			Dimension dimension = new Dimension(200,22);
			txtUpdateReference.setSize(dimension);
			txtUpdateReference.setPreferredSize(dimension);
			txtUpdateReference.setMaximumSize(dimension);
			txtUpdateReference.setMinimumSize(dimension);
		}
		return txtUpdateReference;
	}
	private SBI18NHyperLink getLinkApply() {
		if(linkApply == null){
			linkApply = new SBI18NHyperLink("INIapply");
			linkApply.addActionListener( new ActionListener(){

				@Override
				public void actionPerformed(ActionEvent e) {
					String[] options = {"INIproceed", "INIcancel"};
					// After the user confirms, writes the text of the update-reference field into
					// the debit table's DebitReference column through updateColumn. Cancelling
					// leaves the table unchanged.
					int returnValue = SBI18NDisplayDialog.showI18NOptionsDialog("PAY_WRNupdateDebitReference",
							"INIwarning",
							JOptionPane.YES_NO_OPTION,
							JOptionPane.WARNING_MESSAGE,
							options);
					if(returnValue == JOptionPane.OK_OPTION ){
						SBTableModel3 tableModel = getTblTransfers1().getSBAbstractTable3().getTableModel();
						tableModel.updateColumn(txtUpdateReference.getText(), tableModel.getColumnDefinitionIndex("DebitReference"));
					}
				}
			});
		}
		return linkApply;
	}

	public SBPanel getNotePnl() {
		if(notePnl == null){
			notePnl = new SBPanel();
			notePnl.setLayout(new GridBagLayout());
			GridBagConstraints gcFiller = new GridBagConstraints(0, 0, 1, 1, 1, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0);
			notePnl.add(new SBLabel(), gcFiller);
			GridBagConstraints gcNoteLbl = new GridBagConstraints(1, 0, 1, 1, 0, 0, GridBagConstraints.NORTHEAST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0);
			// lblNote is built inside this getter, so it exists only after getNotePnl has run. Its
			// font keeps the label's family and size but is bold.
			lblNote = new SBI18NLabel("INInote");
			Font font = lblNote.getFont();
			lblNote.setFont(new Font(font.getName(), Font.BOLD, font.getSize()));
			notePnl.add(lblNote, gcNoteLbl);
			GridBagConstraints gcLblEditableCol = new GridBagConstraints(2, 0, 1, 1, 0.0d, 0.0d, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0);
			notePnl.add(getLblEditableCol(), gcLblEditableCol);
		}
		return notePnl;
	}
	private SBI18NEditableColLabel getLblEditableCol() {
		if( lblEditableCol == null ){
			lblEditableCol = new SBI18NEditableColLabel();
		}
		return lblEditableCol;
	}

		
	public SBScrollableTable3 getTblTransfers1() {
		if (transactionsTbl == null){
			// Loads the column layout from the named XML resource through the current thread's
			// context class loader. The total listener and the selection listener are attached
			// only once, when the table is first built.
			InputStream instructionsInputStream = Thread.currentThread().getContextClassLoader().getResourceAsStream("pay_multipleDebitAccountTable.xml");
			SBPayToTable sbPayToTable = new SBPayToTable(instructionsInputStream);
            sbPayToTable.setAssociatedCurrency("ZAR");
			transactionsTbl = new SBScrollableTable3(sbPayToTable);
			populateTotalAmount(transactionsTbl);
			ListSelectionModel listModel = transactionsTbl.getSBAbstractTable3().getSelectionModel();
            	listModel.addListSelectionListener(new ListSelectionListener() {
	            	@Override
	            	public void valueChanged(ListSelectionEvent e) {
	            		// Remove is enabled only when rows are selected and account selection is
	            		// enabled. With two rows selected but the select button disabled, remove
	            		// stays disabled.
	            		if (transactionsTbl.getSBAbstractTable3().getSelectedRows().length > 0) {
	                		if(getBtnSelectAccounts().isEnabled() == false){
	                			getBtnRemoveSelected().setEnabled(false);
	                		}else{
	                			getBtnRemoveSelected().setEnabled(true);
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
	 * @return the editableTransferToPanel
	 */
	public EditableTransferToPanel getTransferToPanel() {
		// Unless setEditableTransferToPanel has supplied the panel shown on screen, this creates a
		// separate panel, and the totals go to that one instead. Set the panel before any totals
		// are computed.
		if (editableTransferToPanel == null) {
			editableTransferToPanel = new EditableTransferToPanel();
		}
		return editableTransferToPanel;
	}
	/**
	 * @param editableTransferToPanel the editableTransferToPanel to set
	 */
	public void setEditableTransferToPanel(
			EditableTransferToPanel editableTransferToPanel) {
		this.editableTransferToPanel = editableTransferToPanel;
	}
	
	/**
	 * Created once and kept. The remove listener adds the removed accounts back into this view's
	 * debit account list.
	 */
	private SelectMultDebitAccountsView getSelectMultDebitAccountsView() {
		if(selectMultDebitAccountsView ==null){
			selectMultDebitAccountsView = new SelectMultDebitAccountsView();
		}
		return selectMultDebitAccountsView;
	}
	
	/**
	 * @return the accountID
	 */
	public Long getAccountID() {
		return accountID;
	}
	/**
	 * @param accountID the accountID to set
	 */
	public void setAccountID(Long accountID) {
		this.accountID = accountID;
	}
	/**
	 * @return the debitAcctIDs
	 */
	public List<Long> getDebitAcctIDs() {
		// Returns the live list that the select-accounts listener appends to, not a copy.
		return debitAcctIDs;
	}
	/**
	 * @param debitAcctIDs the debitAcctIDs to set
	 */
	public void setDebitAcctIDs(List<Long> debitAcctIDs) {
		// The select-accounts listener appends to whichever list is set here.
		this.debitAcctIDs = debitAcctIDs;
	}
	/**
	 * @return the transferCurrency
	 */
	public String getTransferCurrency() {
		return transferCurrency;
	}
	/**
	 * @param transferCurrency the transferCurrency to set
	 */
	public void setTransferCurrency(String transferCurrency) {
		this.transferCurrency = transferCurrency;
	}

	/**
	 * Sets the debit reference text; editable mode uses the normal font and the
	 * country's maximum length, otherwise italic grey text with a 1024 limit.
	 */
	public void setDebitRefTextWithMode(String text, boolean isEditable) {
		// In editable mode, the maximum length comes from the selected account's BIC country code,
		// so it follows the account selected when the call is made. debitReferenceTxt is used
		// directly, which relies on the constructor having created it.
		if(isEditable) {
			debitReferenceTxt.setFont(NORMAL);
			debitReferenceTxt.setForeground(Color.BLACK);
			debitReferenceTxt.setMaxLength(StatementReferenceUtil.getMaxLengthForCountry(getSelectedAccountBankCountryCode()));
        } else {
        	debitReferenceTxt.setFont(ITALIC);
        	debitReferenceTxt.setForeground(Color.GRAY);
        	debitReferenceTxt.setMaxLength(1024);
        }
		debitReferenceTxt.setText(text);
                // Keeps the tooltip matching the text just set, as getDebitReferenceTxt does on
                // each call.
                debitReferenceTxt.setToolTipText(debitReferenceTxt.getText().toString());
	}

        /**
         * Shorthand for the editable style.
         */
        public void setDebitRefTextWithMode(String text) {setDebitRefTextWithMode(text, true);}
		
		 public String getInitialDebitRef() {
		        return initialDebitRef;
		    }

	public String getSelectedAccountTypeCode() {
		return selectedAccountTypeCode;
	}



	/**
	 * Only stored here. prepareDebitTransactionPayFromDetails reads the value back through the
	 * getter.
	 */
	public void setSelectedAccountTypeCode(String selectedAccountTypeCode) {
		this.selectedAccountTypeCode = selectedAccountTypeCode;
	}
	

	public String getSelectedAccountGroup() {
		return selectedAccountGroup;
	}



	/**
	 * Only stored and returned; nothing in this panel reads it.
	 */
	public void setSelectedAccountGroup(String selectedAccountGroup) {
		this.selectedAccountGroup = selectedAccountGroup;
	}
}
