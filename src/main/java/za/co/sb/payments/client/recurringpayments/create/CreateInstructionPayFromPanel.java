/*
 * Swing panel for the paying side of a recurring payment instruction, holding a source-account
 * table combo, a read-only debit amount, a transfer-currency combo, a debit reference field and an
 * optional short-name combo. Callers fill it through populateAccountTable,
 * populateTransferCurrencies, populateShortNames and populateDetails, check it with validatePanel
 * or validateParentPanel, then read it back with prepareDebitTransactionPayFromDetails. The debit
 * reference field shares state with its focus and key listeners: debitReferenceRule and
 * postingOptionSelected decide when a grey italic example built from the rule is shown.
 * previousAccountRowIdx and previousTransferCurrency record earlier choices for callers to compare
 * against.
 */
package za.co.sb.payments.client.recurringpayments.create;

import java.awt.Color;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.StringTokenizer;

import javax.swing.SwingConstants;

import za.co.sb.core.client.components.border.SBI18NTitledBorder;
import za.co.sb.core.client.components.combobox.SBComboTable3;
import za.co.sb.core.client.components.combobox.SBJComboBox;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.label.SBI18NLabel;
import za.co.sb.core.client.components.label.SBLabel;
import za.co.sb.core.client.components.navigation.SBMessage;
import za.co.sb.core.client.components.table.SBAbstractTable3;
import za.co.sb.core.client.components.table.SBTable3;
import za.co.sb.core.client.components.textfield.SBTextField;
import za.co.sb.core.client.internationalizer.Internationalizer;
import za.co.sb.core.client.utils.currency.CurrencyDetails;
import za.co.sb.core.datamodel.Data;
import za.co.sb.payments.client.paymenttypes.StatementReferenceUtil;
import za.co.sb.payments.common.utils.PaymentConstants;
import za.co.sb.payments.recurringinstructiongroupservice.cva.to.CustomerPaymentTypeShortNameTO;
import za.co.sb.payments.recurringinstructiongroupservice.cva.to.InstructionTemplateTO;
import za.co.sb.payments.recurringinstructiongroupservice.cva.to.TransactionTemplateCRUDTO;

/**
 * Instruction For Pay From in Creation Instruction Section.
 * 
 */

public class CreateInstructionPayFromPanel extends SBPanel
{

	protected SBI18NLabel accountNumberLbl = null;
	protected SBI18NLabel debitAmountLbl = null;
	protected SBI18NLabel transferCurrencyLbl = null;
	protected SBI18NLabel debitReferenceLbl = null;
	private SBLabel debitAmountValue = null;
	protected SBComboTable3 accountNumberCmBx = null;
	protected SBJComboBox transferCurrencyCmBx = null;
	protected SBJComboBox shortNameCmBx = null;
	private SBTextField debitReferenceTxF = null;
	protected SBLabel leaveBlankLbl = null;
	/**
	 * Model (not view) row index of the remembered account in the account table, or -1 when none
	 * is remembered; getPreviousSelectedBankBic and getPreviousCurrencyCode read the table model
	 * at this row.
	 */
	private int previousAccountRowIdx = -1;
	private String previousAccountNumber = null;
	private String previousTransferCurrency = null;
	/**
	 * -1 means no posting option has been chosen; any other value allows the focus listener to put
	 * the example reference into an empty field.
	 */
	private int postingOptionSelected = -1;
	/**
	 * Scratch values that both focus handlers write: debRef holds the field text and debRefEx
	 * holds the example generated from debitReferenceRule.
	 */
	private String debRef = "";
	private String debRefEx = "";
	/**
	 * Rule passed to StatementReferenceUtil to build the example text; prepareDebitRefField sends
	 * this rule string instead of the text when the field still shows the unchanged example.
	 */
	private String debitReferenceRule = null;
	private SBI18NLabel mandatoryDebitReferenceLbl = null;
	private SBI18NLabel shortNameLbl = null;
	private SBI18NLabel mandatoryshortNameLbl = null;
	private CustomerPaymentTypeShortNameTO shortnameTO;
	private String defaultShortName;
	  /**
	   * Never added to the layout; it only supplies the default text-field font name and size, so
	   * the italic hint and the plain text match the field's normal look.
	   */
	  private static final SBTextField DUMMYFIELD = new SBTextField();
		private static final Font ITALIC = new Font(DUMMYFIELD.getFont().getName(), Font.ITALIC, DUMMYFIELD.getFont().getSize());
		private static final Font NORMAL = new Font(DUMMYFIELD.getFont().getName(), Font.PLAIN, DUMMYFIELD.getFont().getSize());
	/**
	 * Reference loaded by populateDetails; once it is non-null, focusLost leaves an empty field
	 * empty instead of showing the example.
	 */
	private String initialDebitRef;

	public CreateInstructionPayFromPanel()
	{
		// initialize must run first because it creates debitReferenceTxF through
		// getDebitReferenceTxF, and initializeListeners dereferences that field directly and would
		// throw NullPointerException without it.
		initialize();
		initializeListeners();
	}
	
	
	
	
	
	public String getDefaultShortName() {
		return defaultShortName;
	}





	public void setDefaultShortName(String defaultShortName) {
		this.defaultShortName = defaultShortName;
	}





	protected void initialize()
	{
		// Row 0 of the grid holds labels and row 1 holds inputs, in columns 0 account, 1 debit
		// amount, 2 transfer currency, 3 debit reference and 4 short name.
		this.accountNumberLbl = new SBI18NLabel("PAY_INIaccountNumberForRecurring", true, SwingConstants.CENTER);
		this.debitAmountLbl = new SBI18NLabel("INIdebitAmount");
		this.transferCurrencyLbl = new SBI18NLabel("PAY_INItransferCurrency", true, SwingConstants.CENTER);
		this.debitReferenceLbl = new SBI18NLabel("INIdebitReference", false, SwingConstants.CENTER);
		this.mandatoryDebitReferenceLbl = new SBI18NLabel("INIdebitReference", true, SwingConstants.CENTER);
		this.shortNameLbl = new SBI18NLabel("INIshortName");
		this.mandatoryshortNameLbl = new SBI18NLabel("INIshortName", true, SwingConstants.CENTER);
		setDebitAmountValue(new SBLabel());
		setLayout(new GridBagLayout());
		this.setBorder(getBorderDetails());
		GridBagConstraints gcAccountNumberLbl = new GridBagConstraints(0, 0, 1, 1,
				1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 15, 5, 80), 0, 0);
		GridBagConstraints gcAccountNumberTxt = new GridBagConstraints(0, 1, 1, 1,
				1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 15, 10, 80), 0, 0);
		GridBagConstraints gcTransferCurrencyLbl = new GridBagConstraints(2, 0, 1, 1,
				1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 10, 5, 60), 0, 0);
		GridBagConstraints gcTransferCurrencyTxt = new GridBagConstraints(2, 1, 1, 1,
				1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 10, 10, 60), 0, 0);
		GridBagConstraints gcDebitAmountLbl = new GridBagConstraints(1, 0, 1, 1,
				1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 10, 5, 60), 0, 0);
		GridBagConstraints gcDebitAmountTxt = new GridBagConstraints(1, 1, 1, 1,
				1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 10, 10, 60), 0, 0);
		GridBagConstraints gcDebitReferenceLbl = new GridBagConstraints(3, 0, 1, 1,
				1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 10, 5, 60), 0, 0);
		GridBagConstraints gcDebitReferenceTxt = new GridBagConstraints(3, 1, 1, 1,
				1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 10, 10, 60), 0, 0);
		GridBagConstraints gcShortNameLbl = new GridBagConstraints(4, 0, 1, 1,
				1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 0, 5, 180), 0, 0);
		// A gridwidth of 0 is GridBagConstraints.REMAINDER, so the short-name combo takes up the
		// rest of row 1.
		GridBagConstraints gcShortNameCbBx = new GridBagConstraints(4, 1, 0, 1,
				1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 0, 10, 180), 0, 0);
		GridBagConstraints gcMandatoryShortNameLbl = new GridBagConstraints(4, 0, 1, 1,
				1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 0, 5, 180), 0, 0);
		add(this.accountNumberLbl, gcAccountNumberLbl);
		add(this.debitAmountLbl, gcDebitAmountLbl);
		add(this.transferCurrencyLbl, gcTransferCurrencyLbl);
		add(this.debitReferenceLbl, gcDebitReferenceLbl);
		
		// The mandatory label shares the optional label's cell; only one of the two is visible at
		// a time, switched by setVisibleMandatoryDebitReferenceLbl and
		// setVisibleDebitReferenceLbl.
		add(this.mandatoryDebitReferenceLbl, gcDebitReferenceLbl);
		add(this.shortNameLbl, gcShortNameLbl);
		add(this.mandatoryshortNameLbl,gcMandatoryShortNameLbl);
		// The short-name label, its mandatory twin and the combo stay hidden until
		// populateShortNames or a setVisible...ShortNameLbl method shows them.
		this.mandatoryDebitReferenceLbl.setVisible(false);
		this.mandatoryshortNameLbl.setVisible(false);
		this.shortNameLbl.setVisible(false);
		this.getShortNameCmbx().setVisible(false);
		
		add(getAccountNumberComboTable(), gcAccountNumberTxt);
		add(getDebitAmountValue(), gcDebitAmountTxt);
		add(getTransferCurrencyCmBx(), gcTransferCurrencyTxt);
		add(getDebitReferenceTxF(), gcDebitReferenceTxt);
		add(getShortNameCmbx(), gcShortNameCbBx);
	}

	private void initializeListeners() {
		// Treats the field as holding a placeholder: on leaving an empty field the example goes in
		// as grey italic text, and on entering it an unchanged example is cleared so the user
		// types into an empty field.
		debitReferenceTxF.addFocusListener(new FocusListener() {

			@Override
			public void focusLost(FocusEvent focus) {

				
				// Acts only when a posting option is set and the user left the field empty, so a
				// typed reference is never overwritten.
				if (getPostingOptionSelected() != -1 && "".equals(debitReferenceTxF.getText())) {
				if(getDebitReferenceRule()!=null) {	         
	            	debRefEx = StatementReferenceUtil.setStatementReferenceExample(getDebitReferenceRule());
	            }
				 String initialDebitRef = CreateInstructionPayFromPanel.this.getInitialDebitRef();
				    // For an instruction loaded through populateDetails the field is reset to
				    // empty editable text; otherwise the example is shown in the non-editable hint
				    // style. If no rule is set, debRefEx keeps whatever focusGained last stored.
				    String exampleText = (initialDebitRef != null) ? "" : debRefEx;
	                setDebitRefTextWithMode(exampleText, initialDebitRef != null);
				}
			}

			@Override
			public void focusGained(FocusEvent focus) {
				// Cleared first so that, without a rule or posting option, only an empty field
				// matches below and is reset to plain style.
				debRefEx = "";
				if (getPostingOptionSelected() != -1 && getDebitReferenceRule() != null) {	            	     
	            	debRefEx = StatementReferenceUtil.setStatementReferenceExample(getDebitReferenceRule());
	            }
	    		debRef = debitReferenceTxF.getText().toString();
	    		// Text equal to the example counts as the placeholder, so it is wiped; a reference
	    		// that happens to match the example letter for letter is wiped as well.
	    		if(debRef.equals(debRefEx))
	    		{
	    			setDebitRefTextWithMode("", true);
				
	    		}
				
				
			}
		});

		debitReferenceTxF.addKeyListener(new KeyListener() {
			@Override
			public void keyTyped(KeyEvent e) {
			}

			@Override
			public void keyReleased(KeyEvent e) {
				
				// Runs only for keys that produce a defined character and are released with no
				// Alt, Shift or Ctrl held; navigation keys deliver KeyEvent.CHAR_UNDEFINED and are
				// skipped.
				if(Character.isDefined(e.getKeyChar()) && !isNonTextualInput(e)) {

	                int charPos = debitReferenceTxF.getCaretPosition();
	                String currentDebitRef = debitReferenceTxF.getText();
	             
	                // The limit depends on the country code taken from the selected account's BIC,
	                // so it can change when the account changes.
	                int maxLength = StatementReferenceUtil.getMaxLengthForCountry(getSelectedAccountBankCountryCode());

	                // Extra characters are cut off, e.g. a limit of 35 and 37 typed characters
	                // keeps the first 35; both branches also restore plain black style if the hint
	                // style was showing.
	                if (currentDebitRef.length() > maxLength) {
	                    setDebitRefTextWithMode(currentDebitRef.substring(0, maxLength));
	                } else {
	                    setDebitRefTextWithMode(currentDebitRef);
	                }

	                // Setting the text moves the caret, so it is put back where it was, but only
	                // while that position still lies inside the shorter text.
	                if (debitReferenceTxF.getText().length() > charPos) {
	                    debitReferenceTxF.setCaretPosition(charPos);
	                }
	            }
			}
			
			@Override
			public void keyPressed(KeyEvent e) {

			}

			private boolean isNonTextualInput(KeyEvent e) {
                return e.isAltDown() || e.isShiftDown() || e.isControlDown();
            }
		});

	}

	protected SBI18NTitledBorder getBorderDetails()
	{
		return new SBI18NTitledBorder("INIpaymentFrom");
	}

	/**
	 * Lazily created so that initialize and every later call share one combo instance.
	 */
	protected SBJComboBox getTransferCurrencyCmBx()
	{
		if (this.transferCurrencyCmBx == null)
		{
			this.transferCurrencyCmBx = new SBJComboBox();
			PaymentConstants.setStandard200Dimension(this.transferCurrencyCmBx);
		}
		return this.transferCurrencyCmBx;
	}
	
	protected SBJComboBox getShortNameCmbx()
	{
		if (this.shortNameCmBx == null)
		{
			this.shortNameCmBx = new SBJComboBox();
			PaymentConstants.setStandard100Dimension(this.shortNameCmBx);
		}
		return this.shortNameCmBx;
	}

	@SuppressWarnings("unchecked")
	public SBComboTable3 getAccountNumberComboTable()
	{
		if (this.accountNumberCmBx == null)
		{
			// Table combo built from an empty list and a column layout resource;
			// populateAccountTable supplies the rows later.
			this.accountNumberCmBx = new SBComboTable3(new ArrayList(), "pay_recurringPaymentsAccountTable.xml", 0, 6);
			hideColumns(this.accountNumberCmBx.getScrollableTable().getSBTable3());
			PaymentConstants.setStandard200Dimension(this.accountNumberCmBx);
		}
		return this.accountNumberCmBx;
	}

	/**
	 * Hides the KYC, permission and account-status columns so that only the identifying account
	 * columns show in the dropdown.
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

	@SuppressWarnings("unchecked")
	public void populateAccountTable(List<Data> accountList)
	{
		// Replaces the table's rows; view and model row indexes can then differ, which is why
		// remembered rows are stored as model indexes.
		getAccountNumberComboTable().getScrollableTable().getSBTable3()
				.setData(accountList);
	}

	

	
	@SuppressWarnings("unchecked")
	public void populateShortNames(CustomerPaymentTypeShortNameTO shortnameTO, String selectedShortName) {
		// The TO is stored even when its list is null; in that case the combo keeps its previous
		// items and only the visibility check below runs.
		this.shortnameTO = shortnameTO;     
        if (shortnameTO.getCustShortNameList() != null) {
        	setShortnameTO(shortnameTO);
            getShortNameCmbx().removeAllItems();
            for (CustomerPaymentTypeShortNameTO shortname : shortnameTO.getCustShortNameList()) {
            	// When several entries are flagged default, the last one in list order becomes
            	// defaultShortName.
            	if(shortname.isDefaultShortName()) {
            		setDefaultShortName(shortname.getShortName());
            	}
            	getShortNameCmbx().addItem(shortname.getShortName());
                
            }
        }
        // The combo is shown only when there is a real choice; with zero or one name both label
        // and combo are hidden, so validatePanel's visibility check skips short-name errors.
        if (getShortNameCmbx().getItemCount() > 1) {
        	if (selectedShortName != null) {
                 // Every match is selected in turn, so with duplicate names the last match wins; a
                 // name not in the list leaves the selection unchanged.
                 for (int index = 0; index < getShortNameCmbx().getItemCount(); index++) {
                     if (selectedShortName.equals(getShortNameCmbx().getItemAt(index))) {
                    	 getShortNameCmbx().setSelectedIndex(index);
                     }
                 }
             } else {
            	 // With no preselected name nothing is selected, so the user must choose and
            	 // validation can catch a missing choice.
            	 getShortNameCmbx().setSelectedIndex(-1);
             }
            getShortNameLbl().setVisible(true);
            getShortNameCmbx().setVisible(true);
 
      }
        else {
        getShortNameLbl().setVisible(false);
        getShortNameCmbx().setVisible(false);
       
        }
	}

 
	@SuppressWarnings("unchecked")
	protected HashMap getSelectedAccountHashMap()
	{
		// Column-name to value map of the selected row; the getters below read AccountID, BicCode,
		// CurrencyCode and DomesticAccountNumber from it.
		return getAccountNumberComboTable().getSelectedRowValues();
	}

	public Long getSelectedAccountId()
	{
		if (getSelectedAccountHashMap().get("AccountID") == null)
			return null;
		else
			return new Long((String) getSelectedAccountHashMap()
					.get("AccountID"));
	}

	public String getSelectedTransferCurrency()
	{
		return (String) getTransferCurrencyCmBx().getSelectedItem();
	}

	public String getSelectedAccountBankCode()
	{
		return (String) getSelectedAccountHashMap().get("BicCode");
	}

	@SuppressWarnings("unchecked")
	protected void populateTransferCurrencies(Set<String> transferCurrencies)
	{

		// The combo is filled in the set's iteration order and nothing is selected afterwards, so
		// the user has to choose a currency before validatePanel passes.
		if (getTransferCurrencyCmBx().getItemCount() > 0)
		{
			getTransferCurrencyCmBx().removeAllItems();
		}
		Iterator<String> it = transferCurrencies.iterator();
		while (it.hasNext())
		{
			String currency = it.next();
			getTransferCurrencyCmBx().addItem(currency);

		}

		getTransferCurrencyCmBx().setSelectedIndex(-1);
	}
	
	/** Splits the rule into components separated by '<' and '>' and returns
	 *  the index just before the first component found in the text
	 *
	 * @param debRefRule
	 * @param debRefTxt
	 * @return index
	 */
	public int findIndexOfRule(String debRefRule, String debRefTxt) {
		
		// Both strings are uppercased and the rule loses spaces and single quotes, so matching
		// ignores case, e.g. rule "ab <CD>" gives tokens "AB" and "CD"; text "xyCDz" contains "CD"
		// at 2 and the method returns 1. A token found at position 0 also returns -1, the same
		// result as no match or a null text.
		int index = -1;
		if (debRefTxt != null) {
			debRefRule = debRefRule.replace(" ", "");
			debRefRule = debRefRule.replace("\'", "");
			debRefRule = debRefRule.toUpperCase();
			debRefTxt = debRefTxt.toUpperCase();
			StringTokenizer tokenize = new StringTokenizer(debRefRule, "><");
			String ruleComponent = null;

			while (tokenize.hasMoreTokens()) {

				ruleComponent = tokenize.nextToken();
				if (debRefTxt.contains(ruleComponent)) {
					if (debRefTxt.contains(ruleComponent)) {
						index = debRefTxt.indexOf(ruleComponent) - 1;
						break;				
					}
				} 
			}
		}
		return index;
	}

	/*
	 * reset error
	 */
	public void resetError()
	{
		// Clears only the debit reference and short-name error markers; validatePanel resets the
		// account and currency markers itself.
		getDebitReferenceTxF().resetError();
		getShortNameCmbx().resetError();
	}

	public void reset()
	{
		resetError();
		// Clears the selection, field text, currency and short-name items and the remembered
		// previous values; postingOptionSelected, debitReferenceRule, initialDebitRef and the text
		// style are left unchanged.
		getAccountNumberComboTable().getScrollableTable().getSBTable3().removeSelection();
		getAccountNumberComboTable().setSelectedIndex(-1);
		getAccountNumberComboTable().reset();
		getTransferCurrencyCmBx().removeAllItems();
		getTransferCurrencyCmBx().setSelectedIndex(-1);
		getDebitAmountValue().setText("");
		getDebitReferenceTxF().setText("");
		getShortNameCmbx().removeAllItems();
		previousAccountRowIdx = -1;
		previousTransferCurrency = null;
		previousAccountNumber = null;
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	public ArrayList<SBMessage> validatePanel(ArrayList<SBMessage> errorMessages,
			boolean isDebitReferenceMandatory,boolean isShortnameMandatory,boolean isShortnameRequiredPmtType)
	{

		// Stays false, so the !flag terms never block a check; each check depends only on its own
		// selection.
		boolean flag = false;

		// Account Selection
		if (this.getAccountNumberComboTable().getScrollableTable().getSBTable3().getSelectedRow() == -1 && !flag)
		{

			String[] params =
			{ Internationalizer.getInstance().retrieveValue("INIaccountNumber") };
			this.getAccountNumberComboTable().setInError(
					"gERRmandatoryFieldSelection", params);
			errorMessages.add(new SBMessage(SBMessage.ERROR_MESSAGE,
					"gERRmandatoryFieldSelection", params));
		}
		else
		{
			this.getAccountNumberComboTable().resetError();
		}

		// Transfer Currency selection
		if (this.getTransferCurrencyCmBx().getSelectedIndex() == -1 && !flag)
		{

			String[] params =
			{ Internationalizer.getInstance().retrieveValue("INItransferCurrency") };
			this.getTransferCurrencyCmBx().setInError("gERRmandatoryFieldSelection", params);
			errorMessages.add(new SBMessage(SBMessage.ERROR_MESSAGE,
					"gERRmandatoryFieldSelection", params));
		}
		else
		{
			this.getTransferCurrencyCmBx().resetError();
		}
		
		//debit reference	
		if(debitReferenceTxF.isVisible() && isDebitReferenceMandatory) {
			if (getDebitReferenceTxF().getText() != null && !getDebitReferenceTxF().getText().trim().equals(""))
			{
				getDebitReferenceTxF().resetError();
			}
			    else
			{
				String[] params =
				{ Internationalizer.getInstance().retrieveValue("INIdebitReference") };
				getDebitReferenceTxF().setInError("gERRmandatoryField", params);
				errorMessages.add(new SBMessage(SBMessage.ERROR_MESSAGE, "gERRmandatoryField",
						 params));		
			}
		}
		
		//ShortName Validation
		if(isShortnameMandatory && shortNameCmBx.isVisible() && shortNameCmBx.getSelectedIndex()==-1) {
			shortNameCmBx.setInError("gERRmandatoryFieldShortName");
       	 errorMessages.add(new SBMessage(SBMessage.ERROR_MESSAGE, "gERRmandatoryFieldShortName"));
		}

		if(!isShortnameMandatory && isShortnameRequiredPmtType && shortNameCmBx.isVisible() && shortNameCmBx.getSelectedIndex()==-1) {
			shortNameCmBx.setInError("gERRmandatoyFieldShortNameInStatRef");
			 errorMessages.add(new SBMessage(SBMessage.ERROR_MESSAGE, "gERRmandatoyFieldShortNameInStatRef"));
		}
		// Errors are appended to the caller's list and that same list is returned.
		return errorMessages;
	}
	  
	@SuppressWarnings({ "unchecked", "rawtypes" })
	public ArrayList<SBMessage> validateParentPanel(ArrayList<SBMessage> errorMessages)
	{
		// With all three flags false only the account and currency checks run here; the reference
		// and short name are not checked.
		ArrayList<SBMessage> returnedErrorMessages = validatePanel(errorMessages, false, false, false);
		String debRefTxt = getDebitReferenceTxF().getText();
		String debRefEx = "";
		int indexRuleStart = -1;
		// When the text is not the unchanged example, everything from one character before the
		// first rule token onward is dropped, so only the user's prefix is length-checked.
		if(getDebitReferenceRule()!=null) {			
        	debRefEx = StatementReferenceUtil.setStatementReferenceExample(getDebitReferenceRule());
			if (!debRefEx.equals(debRefTxt))
			{
				indexRuleStart = findIndexOfRule(debRefEx, debRefTxt);
				if (indexRuleStart != -1)
				{
					debRefTxt = debRefTxt.substring(0, indexRuleStart);
				}
			}		            
        } 
		 
		// References longer than 35 characters are rejected unless the text is exactly the
		// example.
		if (!debRefTxt.equals(debRefEx) && debRefTxt != null && debRefTxt.length() > 35)
		{
			getDebitReferenceTxF().setInError("PAY_ERRdebitReferenceLength");
			returnedErrorMessages.add(new SBMessage(SBMessage.ERROR_MESSAGE,
					"PAY_ERRdebitReferenceLength"));
		}
		// Only the first message in the list is inspected; a Kenya debit-reference error in that
		// position is removed when the field still shows the unchanged example.
		Iterator iterator = returnedErrorMessages.iterator();
		boolean kenyaDebRefError = iterator.hasNext();
		if(kenyaDebRefError) 
		{
			SBMessage sbMessage = (SBMessage)iterator.next();
			if (("PAY_ERRkenyaDebitReference".equals(sbMessage.getMessageCode())) && debRefTxt.equals(debRefEx)) 
			{
				getDebitReferenceTxF().resetError();
				returnedErrorMessages.remove(sbMessage);	
			}
		}
		return returnedErrorMessages;
	}

	/**
	 * @return the BIC of the previously selected account
	 */
	public String getPreviousSelectedBankBic()
	{
		// Reads the table model at the stored model row, so the value stays correct after sorting
		// or filtering changes the view order.
		if (previousAccountRowIdx != -1)
		{
			return (String) getAccountNumberComboTable().getScrollableTable().getSBTable3()
					.getTableModel().getAbsoluteValueAt(previousAccountRowIdx,"BicCode");
		}
		else
			return null;
	}

	/**
	 * @return the previous account currency Code
	 */
	public String getPreviousCurrencyCode()
	{
		if (previousAccountRowIdx != -1)
		{
			return (String) getAccountNumberComboTable()
					.getScrollableTable()
					.getSBTable3().getTableModel()
					.getAbsoluteValueAt(
							previousAccountRowIdx,"CurrencyCode");
		}

		else return null;
	}

	/**
	 * @return the currency of the selected account
	 */
	public String getSelectedAccountCurrency()
	{
		return (String) getSelectedAccountHashMap().get("CurrencyCode");
	}

	/**
	 * @return the previous account number
	 */
	public String getPreviousAccountNumber()
	{
		return previousAccountNumber;
	}

	/**
	 * @return the domestic account number of the selected account
	 */
	public String getSelectedAccountNumber()
	{
		return (String) getSelectedAccountHashMap().get("DomesticAccountNumber");
	}

	/**
	 * Remembers the currently selected transfer currency.
	 */
	public void setPreviousSelectedTransferCurrency()
	{
		// Ends with the combo's selected item, which is null when nothing is selected, so both
		// paths leave the same result.
		if (getTransferCurrencyCmBx().getSelectedIndex() == -1)
		{
			previousTransferCurrency = null;
		}
		previousTransferCurrency = (String) getTransferCurrencyCmBx().getSelectedItem();
	}

	/**
	 * @return the model row index of the previously selected account
	 */
	public int getPreviouslySelectedAccountRowIndx()
	{
		return previousAccountRowIdx;
	}

	/**
	 * Remembers the model row index of the currently selected account.
	 */
	public void setPreviousSelectedAccountRowIdx()
	{
		SBTable3 table = getAccountNumberComboTable().getScrollableTable().getSBTable3();
		// With no selection the earlier remembered row is kept rather than cleared.
		if (table.getSelectedRow() >= 0)
		{
			previousAccountRowIdx = table.convertRowIndexToModel(table.getSelectedRow());
		}
	}

	/**
	 * @return the debitAmountValue
	 */
	public SBLabel getDebitAmountValue()
	{
		return debitAmountValue;
	}

	/**
	 * @param debitAmountValue
	 *            the debitAmountValue to set
	 */
	public void setDebitAmountValue(SBLabel debitAmountValue)
	{
		this.debitAmountValue = debitAmountValue;
	}

	/**
	 * @return the debitReferenceTxF
	 */
	public SBTextField getDebitReferenceTxF()
	{
		// Lazily created; every call also sets the tooltip to the current text, so long references
		// can be read in full.
		if (debitReferenceTxF == null)
		{
			debitReferenceTxF = new SBTextField();
			PaymentConstants.setStandard100Dimension(debitReferenceTxF);
		}
		debitReferenceTxF.setToolTipText(debitReferenceTxF.getText().toString());
		return debitReferenceTxF;
	}

	/**
	 * @param debitReferenceTxF
	 *            the debitReferenceTxF to set
	 */
	public void setDebitReferenceTxF(SBTextField debitReferenceTxF)
	{
		this.debitReferenceTxF = debitReferenceTxF;
	}

	public int getPostingOptionSelected() {
		return postingOptionSelected;
	}

	public void setPostingOptionSelected(int postingOptionSelected) {
		this.postingOptionSelected = postingOptionSelected;
	}

	/**
	 * @return the debitReferenceRule
	 */
	public String getDebitReferenceRule()
	{
		return debitReferenceRule;
	}

	/**
	 * @param debitReferenceRule
	 *            the debitReferenceRule to set
	 */
	public void setDebitReferenceRule(String debitReferenceRule)
	{
		this.debitReferenceRule = debitReferenceRule;
	}

	public void setVisibleMandatoryDebitReferenceLbl() {
		mandatoryDebitReferenceLbl.setVisible(true);
		debitReferenceLbl.setVisible(false);
		
	}

	public void setVisibleDebitReferenceLbl() {
		mandatoryDebitReferenceLbl.setVisible(false);
		debitReferenceLbl.setVisible(true);		
	}
	
	public void setVisibleMandatoryShortNameLbl() {
		mandatoryshortNameLbl.setVisible(true);
		shortNameCmBx.setVisible(true);
		shortNameLbl.setVisible(false);		
	}
	public void setVisibleShortNameLbl() {
	mandatoryshortNameLbl.setVisible(false);
	shortNameLbl.setVisible(true);
	shortNameCmBx.setVisible(true);	
 }


	/**
	 * @return the previouslySelectedTransferCurrency
	 */
	public String getPreviouslySelectedTransferCurrency() {
		return previousTransferCurrency;
	}

	/**
	 * prepareDebitTransactionDetails returns a one-element list holding the same debitTransaction,
	 * so the short name and description set here land on that object and the loop sets its
	 * description again before returning it in a new list.
	 */
	public List<TransactionTemplateCRUDTO> prepareDebitTransactionPayFromDetails(TransactionTemplateCRUDTO debitTransaction,String action) {
	
		List<TransactionTemplateCRUDTO> debitTransactions = new ArrayList<TransactionTemplateCRUDTO>();
		List<TransactionTemplateCRUDTO> debitTransactionsList = new ArrayList<TransactionTemplateCRUDTO>();
		debitTransactions = prepareDebitTransactionDetails(debitTransaction,action);
		debitTransaction.setShortName((String)getShortNameCmbx().getSelectedItem());	
		debitTransaction.setDescription(prepareDebitRefField());
		Iterator<TransactionTemplateCRUDTO> itr = debitTransactions.iterator();
		while(itr.hasNext()) {
			TransactionTemplateCRUDTO crudTO = new TransactionTemplateCRUDTO();
			crudTO=itr.next();
			crudTO.setDescription(prepareDebitRefField());
			debitTransactionsList.add(crudTO);
		
		}
	
		return debitTransactionsList;
	}

	public List<TransactionTemplateCRUDTO> prepareDebitTransactionDetails(TransactionTemplateCRUDTO debitTransaction,String action) {
		List<TransactionTemplateCRUDTO> debitTransactions = new ArrayList<TransactionTemplateCRUDTO>();
		
		// Marks the template as a debit with charges paid by the sender; the bank code fills both
		// the bank code and international bank code fields. Description gets the raw field text
		// here, which the pay-from variant overwrites.
		debitTransaction.setAction(action);
		debitTransaction.setTransactionType("D");
		debitTransaction.setChargesPaidBy("OUR");
		debitTransaction.setAccountKey(getSelectedAccountId());
		debitTransaction.setAccountNumber(getSelectedAccountNumber());
		debitTransaction.setAccountCurrency(getSelectedAccountCurrency());
		debitTransaction.setBankCode(getSelectedAccountBankCode());
		debitTransaction.setCountryCode(getSelectedAccountBankCountryCode());
		debitTransaction.setCurrency(getSelectedTransferCurrency());
		debitTransaction.setInternationalBankCode(getSelectedAccountBankCode());
		debitTransaction.setDescription(getDebitReferenceTxF().getText());
		debitTransactions.add(debitTransaction);
		
		return debitTransactions;
    }
	
	public String getSelectedAccountBankCountryCode() {
		String countryCode = null;
		// Country code is BIC characters 4 and 5, e.g. "AAAAZAJJ" gives "ZA"; a blank or missing
		// BIC gives null, and a non-blank BIC shorter than six characters throws
		// StringIndexOutOfBoundsException.
		if(getSelectedAccountBankCode()!=null && !getSelectedAccountBankCode().trim().isEmpty()) {
			countryCode = getSelectedAccountBankCode().substring(4, 6); 
		}				
		return countryCode;
	}
	
	private String prepareDebitRefField() {
		String debRef = getDebitReferenceTxF().getText();
		String debRefEx = "";		
    	if(getDebitReferenceRule()!=null) {			
        	debRefEx = StatementReferenceUtil.setStatementReferenceExample(getDebitReferenceRule());
        } 
    	// An unchanged example stands for the rule itself, so the rule string is sent instead of
    	// the sample text; any other text, including an empty string, is sent as typed.
    	if(debRef.equals(debRefEx)) {
    		return getDebitReferenceRule();
    	}
    	else {
    		return debRef;
    	}
		
	}

	public boolean setAccountNumber(String accountNumber)
	{
		// Loops over view rows and converts each match to a model index; with duplicate account
		// numbers the last match is remembered and selected, and false means none matched.
		previousAccountRowIdx = -1;
		
		SBAbstractTable3 accountTbl = getAccountNumberComboTable().getScrollableTable().getSBAbstractTable3() ;
		for (int row = 0; row < accountTbl.getRowCount(); row++) {
			
			if(accountTbl.getValueAt(row, "DomesticAccountNumber").equals(accountNumber)) {
				previousAccountRowIdx = getAccountNumberComboTable().getScrollableTable().getSBTable3().convertRowIndexToModel(row);
				getAccountNumberComboTable().setSelectedRow(row);
			}
		}
		if(previousAccountRowIdx == -1) {
			return false;
		}
		else{
			return true;
		}
		
	}
	
	public void populateDetails(InstructionTemplateTO recurringInstructionTO) {
		// Fills the panel from a saved instruction: the amount label becomes the formatted amount
		// followed by the currency in brackets, or just the bracketed currency when there is no
		// amount.
		getTransferCurrencyCmBx().setSelectedItem(recurringInstructionTO.getTransferCurrency());
		previousTransferCurrency= recurringInstructionTO.getTransferCurrency();
		previousAccountNumber = recurringInstructionTO.getFromAccount();
		if(recurringInstructionTO.getInstructionAmount()!=null) {
			String debitAmountString = CurrencyDetails.getInstance().getFormattedAmount(recurringInstructionTO.getInstructionAmount().toString(), recurringInstructionTO.getTransferCurrency());
			getDebitAmountValue().setText(	debitAmountString+ " (" + recurringInstructionTO.getTransferCurrency() + ")");
		}
		else {
			getDebitAmountValue().setText("(" + recurringInstructionTO.getTransferCurrency() + ")");
		}
		getDebitReferenceTxF().setText(recurringInstructionTO.getCreditReference());
		 // Remembered so focusLost knows this instruction came with its own reference and does not
		 // insert the example; the text is shown in plain editable style.
		 initialDebitRef = recurringInstructionTO.getCreditReference();
		setDebitRefTextWithMode(initialDebitRef);
	}
		
		public Boolean getNonDomestic()
		{
			// TRUE when the trimmed transfer currency differs from the account currency, e.g.
			// "USD" against "ZAR", or when the account currency has leading or trailing spaces; a
			// null transfer currency with a clean account currency gives FALSE.
			if ((getSelectedTransferCurrency() != null
					&& !getSelectedTransferCurrency().trim().equals(
							getSelectedAccountCurrency()))
					|| (getSelectedAccountCurrency() != null && !getSelectedAccountCurrency()
							.equals(getSelectedAccountCurrency().trim())))
				return Boolean.TRUE;
			else
				return Boolean.FALSE;
		}
		
		
		
		public CustomerPaymentTypeShortNameTO getShortnameTO() {
			return shortnameTO;
		}





		public void setShortnameTO(CustomerPaymentTypeShortNameTO shortnameTO) {
			this.shortnameTO = shortnameTO;
		}





		public SBI18NLabel getShortNameLbl() {
		    return shortNameLbl;
		}
		
	    public void setShortNameLbl(SBI18NLabel shortNameLbl) {
			this.shortNameLbl = shortNameLbl;
		}
  
		public SBI18NLabel getMandatoryshortNameLbl() {
			return mandatoryshortNameLbl;
		}
		public void setMandatoryshortNameLbl(SBI18NLabel mandatoryshortNameLbl) {
			this.mandatoryshortNameLbl = mandatoryshortNameLbl;
		}
		/**
		 * Switches between the user-text style (plain black) and the hint style (italic grey)
		 * before setting the text; the field itself stays editable either way, and the tooltip
		 * follows the new text.
		 */
		public void setDebitRefTextWithMode(String text, boolean isEditable) {
	        if (isEditable) {
	            debitReferenceTxF.setFont(NORMAL);
	            debitReferenceTxF.setForeground(Color.BLACK);
	        } else {
	            debitReferenceTxF.setFont(ITALIC);
	            debitReferenceTxF.setForeground(Color.GRAY);
	        }
	        debitReferenceTxF.setText(text);
	        debitReferenceTxF.setToolTipText(debitReferenceTxF.getText().toString());
	    }

	    /**
	     * Shows text in normal style, used for user input and loaded references.
	     */
	    public void setDebitRefTextWithMode(String text) {
	        setDebitRefTextWithMode(text, true);
	    }





		/**
		 * @return the initialDebitRef
		 */
		public String getInitialDebitRef() {
			return initialDebitRef;
		}
		
		
		
}
