/*
 * Builds the "pay from" part of a payment form and turns what the user entered into debit
 * transactions. The layout has three grid rows. Row 0 holds the labels, row 1 holds the inputs,
 * and row 2 holds an available-balance button with its result label. When a transaction is
 * prepared, the debit reference is resolved, post-processing rules are prefixed to it, and the
 * <ShortName> and <CONTRA> markers are moved to the front as literal text. Listeners on the debit
 * reference field switch between the rule's example text and user text and trim input to a
 * per-country length, while a listener on the account model enables the balance button. The
 * constructor must run initialize before initializeListeners, because the listeners attach to the
 * debit reference field that initialize creates.
 */
package za.co.sb.payments.client.instructions.view.tpp;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

import javax.swing.JLabel;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;

import org.apache.commons.lang.StringUtils;

import za.co.sb.core.client.authentication.UserSingleton;
import za.co.sb.core.client.components.button.SBButton;
import za.co.sb.core.client.components.button.action.AbstractThreadedSBAction;
import za.co.sb.core.client.components.button.action.SBAction;
import za.co.sb.core.client.components.combobox.SBJComboBox;
import za.co.sb.core.client.components.hyperlink.SBI18NHyperLink;
import za.co.sb.core.client.components.label.SBI18NLabel;
import za.co.sb.core.client.components.label.SBLabel;
import za.co.sb.core.client.components.navigation.FlowFactory;
import za.co.sb.core.client.components.navigation.SBMessage;
import za.co.sb.core.client.components.textfield.SBTextField;
import za.co.sb.core.client.components.utility.ComponentDimensionUtility;
import za.co.sb.payments.client.instructions.view.EditableInstructionFromPanel;
import za.co.sb.payments.client.paymenttypes.StatementReferenceUtil;
import za.co.sb.payments.common.utils.PaymentConstants;
import za.co.sb.payments.common.utils.availablefunds.AvailableFundsState;
import za.co.sb.payments.instructionservice.to.AFCAccountBalanceTO;
import za.co.sb.payments.instructionservice.to.AccountInfoTO;
import za.co.sb.payments.instructionservice.to.TransactionCRUDTO;
import za.co.sb.platform.common.utils.currency.CurrencyDetails;

/**
 * Adds the IBAN display, short-name selection, a billing link and the balance lookup to the
 * inherited instruction panel. It also overrides how debit descriptions are built.
 */
public class EditablePaymentFromPanel extends EditableInstructionFromPanel {

	private static final long serialVersionUID = 1L;

	private SBI18NLabel ibanLbl = null;
	private SBLabel ibanTxt = null;

	/**
	 * Scratch values shared by the focus listener's two callbacks. focusGained sets debRefEx, and
	 * focusLost reuses it when no rule is configured.
	 */
	private String debRef = "";
	private String debRefEx = "";

	/** Validation rule which determines the the format of the transaction debit ref */
	private String debitReferenceRule = null;

	/**
	 * A value of -1 means no posting option is set, and the focus listener then leaves the debit
	 * reference untouched.
	 */
	private int postingOptionSelected = -1;

	/**
	 * Starts at -1 and is only stored and returned here.
	 */
	private int fundingOptionSelected = -1;
	
	// to show balance button
	private SBButton showBalanceBtn = null;

	private JLabel showBalanceLbl = null;
	
	// show balance button action
	private SBAction showBalanceAction = null;
	
	private SBI18NHyperLink billingLink = null;
	
	/**
	 * When true, the prepare methods read the short-name combo even if the reference holds no
	 * <ShortName> marker.
	 */
	private boolean shortNameRequiredAtInstrument;
	
	/**
	 * The button is created disabled. Only the account model listener enables it, once a non-empty
	 * account is selected.
	 */
	private SBButton getShowBalanceBtn() {
		if (showBalanceBtn == null) {
			showBalanceBtn = new SBButton(getShowBalanceAction());
			showBalanceBtn.setEnabled(false);
		}
		return showBalanceBtn;
	}

	public JLabel getShowBalanceLbl() {
		if (showBalanceLbl == null) {
			showBalanceLbl = new JLabel("");
		}
		return showBalanceLbl;
	}

	public EditablePaymentFromPanel() {
		initialize();
		initializeListeners();
	}

	private void initialize() {
		
		// Starts from an empty panel so that only the components added below, with these
		// constraints, are laid out.
		removeAll();
		setLayout(new GridBagLayout());
		// This hook is empty here and is called before any component is added, so an override can
		// size components first.
		changeComponentDimensions();


		// column 0
		GridBagConstraints gcAccountNumberLbl = new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 0), 0, 0);
		GridBagConstraints gcAccountNumberTxt = new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.HORIZONTAL, new Insets(2, 5, 5, 0), 0, 0);

		// column 1
		GridBagConstraints gcIbanLbl = new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.NONE, new Insets(5, 20, 0, 0), 0, 0);
		GridBagConstraints gcIbanTxt = new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.HORIZONTAL, new Insets(2, 20, 5, 0), 0, 0);

		// column 2

		GridBagConstraints gcTransferCurrencyLbl = new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.NONE, new Insets(5, 10, 0, 0), 0, 0);
		GridBagConstraints gcTransferCurrencyTxt = new GridBagConstraints(2, 1, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.NONE, new Insets(2, 10, 5, 0), 0, 0);

		// column 3
		GridBagConstraints gcDebitAmountLbl = new GridBagConstraints(3, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.NONE, new Insets(5, 20, 0, 0), 0, 0);
		GridBagConstraints gcDebitAmountTxt = new GridBagConstraints(3, 1, 1, 1, 0.3, 0.0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.HORIZONTAL, new Insets(2, 20, 5, 0), 0, 0);

		// column 4
		GridBagConstraints gcDebitReferenceLbl = new GridBagConstraints(4, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.NONE, new Insets(5, 10, 0, 0), 0, 0);
		GridBagConstraints gcDebitReferenceTxt = new GridBagConstraints(4, 1, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.HORIZONTAL, new Insets(2, 10, 5, 0), 0, 0);

		// Row 2 sits under the account and IBAN columns and holds the balance button and the label
		// it fills.
		GridBagConstraints gcShowBalanceBtn = new GridBagConstraints(0, 2, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 0), 0, 0);
		GridBagConstraints gcShowBalanceLbl = new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.NONE, new Insets(5, 20, 5, 0), 0, 0);
		

		// column 5
		GridBagConstraints gcShortNameLbl = new GridBagConstraints(5, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.NONE, new Insets(5, 25, 0, 0), 0, 0);
		GridBagConstraints gcShortNameCbx = new GridBagConstraints(5, 1, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.NONE, new Insets(2, 25, 5, 0), 0, 0);

		// column 6
		GridBagConstraints gcViewBillingLink = new GridBagConstraints(6, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
                GridBagConstraints.NONE, new Insets(5, 20, 5, 0), 0, 0);

        // The billing link sits in column 6 of row 0 and is created hidden.
        add(getBillingLink(), gcViewBillingLink);
		
		add(getAccountNumberLbl(), gcAccountNumberLbl);
		add(getAccountNumberComboTable(), gcAccountNumberTxt);

		add(getIbanLbl(), gcIbanLbl);
		add(getIbanTxt(), gcIbanTxt);

		add(getTransferCurrencyLbl(), gcTransferCurrencyLbl);
		add(getTransferCurrencyCmbox(), gcTransferCurrencyTxt);

		add(getDebitAmountLbl(), gcDebitAmountLbl);
		add(getDebitAmountTxt(), gcDebitAmountTxt);

		// add labels to the same constraint - swapping visible is used in the
		// action
		add(getDebitReferenceLbl(), gcDebitReferenceLbl);
		add(getMandatoryDebitReferenceLbl(), gcDebitReferenceLbl);
		add(getDebitReferenceTxt(), gcDebitReferenceTxt);

		 // added for the product short name
        add(getShortNameLbl(), gcShortNameLbl);
        // The plain and mandatory short-name labels share one cell. setMandatoryShortNameLbl and
        // hideShortNameLbls decide which of them, if either, shows.
        add(getMandatoryShortNameLbl(), gcShortNameLbl);
        add(getShortNameCbx(), gcShortNameCbx);
        // The combo and both labels start hidden, which is the same state resetShortNameCbx
        // restores.
        getShortNameCbx().setVisible(false);
        hideShortNameLbls();
		
		add(getShowBalanceBtn(), gcShowBalanceBtn);
		add(getShowBalanceLbl(), gcShowBalanceLbl);
		
		
	}

	public SBI18NLabel getIbanLbl() {
		if (ibanLbl == null) {
			ibanLbl = new SBI18NLabel("INIiban");
		}
		return ibanLbl;
	}
	
    /**
     * This label is inherited rather than declared here. It is created hidden, so nothing shows
     * until setMandatoryShortNameLbl(true) is called.
     */
    public SBI18NLabel getMandatoryShortNameLbl() {
        if (mandatoryShortNameLbl == null) {
            mandatoryShortNameLbl = new SBI18NLabel("INIshortName", true, 0);
            mandatoryShortNameLbl.setVisible(false);
        }

        return mandatoryShortNameLbl;
    }

	  /**
     * Gets the short name label.
     * 
     * @return the <code>SBI18NLabel</code>.
     */
    public SBI18NLabel getShortNameLbl() {
        // initialize instance variable
        if (shortNameLbl == null) {
            shortNameLbl = new SBI18NLabel("INIshortName");
        }
        return shortNameLbl;
    }
    
    public SBJComboBox getShortNameCbx() {
        if (shortNameCbx == null) {
        	shortNameCbx = new SBJComboBox();
        	// Gives the combo a fixed 150 by 22 size.
        	ComponentDimensionUtility.setDimensions(shortNameCbx, 150, 22);
        }
        return shortNameCbx;
    }
	
	public SBLabel getIbanTxt() {
		if (ibanTxt == null) {
			ibanTxt = new SBLabel();
			PaymentConstants.setStandard100Dimension(ibanTxt);
		}
		return ibanTxt;
	}

	public void changeComponentDimensions() {
	};

    public SBI18NHyperLink getBillingLink() {
        if (billingLink == null) {
            billingLink = new SBI18NHyperLink("PAY_INIviewBillingAccount");
            billingLink.setVisible(false);
            billingLink.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                	// A click fires the "ViewBillingAccount" action through the shared flow
                	// controller.
                	FlowFactory.getInstance().getFlowController().fireAction("ViewBillingAccount");
                }
            });
        }
        return billingLink;
    }
    
	@Override
	public void reset() {

		// Clears the inherited state first, then the IBAN text, the error marking and the
		// short-name selection.
		super.reset();
		getIbanTxt().setText("");
		resetError();
		resetShortNameCbx();
	}

	@Override
	public void populateDetails(TransactionCRUDTO transactionCRUDTO) {
		super.populateDetails(transactionCRUDTO);
		getIbanTxt().setText(transactionCRUDTO.getIban());
	}

	@Override
	public TransactionCRUDTO prepareDebitTransactionPayFromDetailsforTPP(TransactionCRUDTO debitTransaction) {
		// The prefix loop puts each rule in front of the text, so the last rule ends up first. For
		// example, rules "<ShortName>" and "<CONTRA>", text "INV1" and selected short name "ABC"
		// give "<CONTRA><ShortName>INV1". Removing the short-name marker gives "<CONTRA>INV1", and
		// removing the contra marker gives "INV1". The final description is "ABCCONTRAINV1".
		debitTransaction = super.prepareDebitTransactionPayFromDetailsforTPP(debitTransaction);
		debitTransaction.setIban(getSelectedAccountIBAN());
		String debRefText = prepareDebitRefField();
		
		String shortNameText = "";
        String contraLiteral = "";

        /** Prefix debit ref with post processing rules */
        for (String rule : postProcessRules) {
            debRefText = rule + debRefText;
        }

        if (isShortNameRequiredAtInstrument() || debRefText.indexOf("<ShortName>")!= -1){
        	// The selected item is cast to String. With no selection the short name stays "".
        	shortNameText = (getShortNameCbx().getSelectedItem() != null ? (String)getShortNameCbx().getSelectedItem(): shortNameText);
            // replace removes every occurrence of the marker, not only the first.
            debRefText = debRefText.replace("<ShortName>", "");
		}

        if (debRefText.indexOf("<CONTRA>")!= -1) {
            contraLiteral = "CONTRA";
            debRefText = debRefText.replace("<CONTRA>", "");
        }

        /**
         * note - the shortNameText and/or the contraText strings may be blank in
         * which case nothing will be added to the debRefText
         */
        debRefText = shortNameText + contraLiteral + debRefText;
        debitTransaction.setDescription(debRefText);
        // The short name is "" when it was not required or nothing was selected.
        debitTransaction.setShortName(shortNameText);
		return debitTransaction;
	}
    
	@Override
	public List<TransactionCRUDTO> prepareDebitTransactionPayFromDetails(TransactionCRUDTO debitTransaction) {
		
		List<TransactionCRUDTO> debitTransactions = new ArrayList<TransactionCRUDTO>();
		List<TransactionCRUDTO> debitTransactionsList = new ArrayList<TransactionCRUDTO>();
		
		// The list created just above is replaced by the superclass result. Every element of that
		// list is then rewritten by the loop.
		debitTransactions = super.prepareDebitTransactionPayFromDetails(debitTransaction);

		debitTransaction.setIban(getSelectedAccountIBAN());
		// The passed-in transaction gets only the resolved reference, with no rule prefixes or
		// markers. The returned elements get the processed description.
		debitTransaction.setDescription(prepareDebitRefField());

		Iterator<TransactionCRUDTO> itr = debitTransactions.iterator();
		while (itr.hasNext()) {
			TransactionCRUDTO crudTO = new TransactionCRUDTO();
			crudTO = itr.next();
			crudTO.setIban(getSelectedAccountIBAN());
			String debRefText = prepareDebitRefField();
			
			String shortNameText = "";
	        String contraLiteral = "";
			
			/** Prefix debit ref with post processing rules */
			for(String rule : postProcessRules)
			{
				debRefText = rule + debRefText;
			}
			
			if (isShortNameRequiredAtInstrument() || debRefText.indexOf("<ShortName>")!= -1){
	        	shortNameText = (getShortNameCbx().getSelectedItem() != null ? (String)getShortNameCbx().getSelectedItem(): shortNameText);
	            debRefText = debRefText.replace("<ShortName>", "");
			}
	
	        if (debRefText.indexOf("<CONTRA>")!= -1) {
	            contraLiteral = "CONTRA";
	            debRefText = debRefText.replace("<CONTRA>", "");
	        }
	
	        /**
	         * note - the shortNameText and/or the contraText strings may be blank in
	         * which case nothing will be added to the debRefText
	         */
	        debRefText = shortNameText + contraLiteral + debRefText;
			crudTO.setDescription(debRefText);
			// Unlike the TPP variant, this reads the combo directly, so the short name is null
			// when nothing is selected.
			crudTO.setShortName((String)getShortNameCbx().getSelectedItem());
			debitTransactionsList.add(crudTO);
		}

		return debitTransactionsList;
	}

	/**
	 * Reads the "Iban" entry of the selected account's value map. Map.get returns null when that
	 * entry is absent.
	 */
	public String getSelectedAccountIBAN() {

		return (String) getSelectedAccountHashMap().get("Iban");
	}

	

	public int getPostingOptionSelected() {
		return postingOptionSelected;
	}

	public void setPostingOptionSelected(int postingOptionSelected) {
		this.postingOptionSelected = postingOptionSelected;
	}

	public String getDebitReferenceRule() {
		return debitReferenceRule;
	}

	public void setDebitReferenceRule(String debitReferenceRule) {
		this.debitReferenceRule = debitReferenceRule;
	}

	public int getFundingOptionSelected() {
		return fundingOptionSelected;
	}

	public void setFundingOptionSelected(int fundingOptionSelected) {
		this.fundingOptionSelected = fundingOptionSelected;
	}

	@Override
	public SBTextField getDebitReferenceTxt() {

		if (debitReferenceTxt == null) {
			debitReferenceTxt = new SBTextField("DebitReferenceTxt");
			PaymentConstants.setStandard100Dimension(debitReferenceTxt);

		}

		// The tooltip is refreshed to the current text on every call, so it reflects the text as
		// of the last access.
		debitReferenceTxt.setToolTipText(debitReferenceTxt.getText().toString());

		return debitReferenceTxt;
	}
	
	/**
	 * Returns the debit reference rule when the text field still shows the rule's example,
	 * otherwise the entered text.
	 */
	private String prepareDebitRefField() {
		// These locals shadow the focus listener's fields and leave them unchanged. For example,
		// with a rule whose example is shown unedited in the field, the rule itself is returned
		// instead of the example text.
		String debRef = getDebitReferenceTxt().getText();
		String debRefEx = "";
		if (getDebitReferenceRule() != null) {
			debRefEx = StatementReferenceUtil.setStatementReferenceExample(getDebitReferenceRule());
			if (debRef.equals(debRefEx)) {
				return getDebitReferenceRule();
			}
		}
		return debRef;
	}
	
	
	public SBAction getShowBalanceAction() {

		if (showBalanceAction == null) {
			// A threaded action in three steps. setupAction builds the request from the selected
			// row, performAction fetches the balance, and finishAction updates the label or the
			// messages.
			showBalanceAction = new AbstractThreadedSBAction("INIShowAvailableBalance",
					new String[] { "SelfPaymentsThirdPartyPaymentViewAvailableBalance" }) {

				private static final long serialVersionUID = 1L;

				// One request object is kept per action and reused across runs. setupAction sets
				// its account info, performAction replaces it with the flow controller's result,
				// and finishAction reads that result.
				AFCAccountBalanceTO afcAccountBalanceTO = new AFCAccountBalanceTO();

				public boolean setupAction() {

					Map<String, String> selectedAccount = getAccountNumberComboTable().getSelectedRowValues();

					// With no selected row the setup reports false and builds no request.
					if (selectedAccount == null) {
						return false;
					}

					AccountInfoTO accountInfoTO = new AccountInfoTO();

					// Copies the row's column values by key into the request's account fields.
					accountInfoTO.setAccountNumber(selectedAccount.get("DomesticAccountNumber"));
					accountInfoTO.setAccountBIC(selectedAccount.get("BicCode"));
					accountInfoTO.setAccountCurrency(selectedAccount.get("CurrencyCode"));
					accountInfoTO.setCountryCode(selectedAccount.get("CountryCode"));
					accountInfoTO.setInternationalAccountNumber(selectedAccount.get("Iban"));
					accountInfoTO.setSortCode(selectedAccount.get("SortCode"));

					afcAccountBalanceTO.setAccountInfoTO(accountInfoTO);

					return true;
				}

				public Object performAction() {
					afcAccountBalanceTO = (AFCAccountBalanceTO) FlowFactory.getInstance().getFlowController().getTO("AFCAccountBalance", afcAccountBalanceTO);
					return afcAccountBalanceTO;
				}

				public void finishAction(Object actionResult) {
					List<SBMessage> messages = FlowFactory.getInstance().getFlowController().getMessages();
					SBMessage errormessage = new SBMessage(SBMessage.WARNING_MESSAGE, "WRNunableToCheckAFC");
					SBMessage message = new SBMessage(SBMessage.WARNING_MESSAGE, "WRNfetchAvailableBalance");

					// A SUCCESSFUL state drops any earlier fetch warning. It then shows the
					// balance, or the unable-to-check warning when no amount came back. A
					// TECHNICAL_ERROR state adds the fetch warning once, and any other state
					// changes nothing.
					switch (AvailableFundsState.getStateFor(afcAccountBalanceTO.getAfcState())) {
					case SUCCESSFUL:
						if (messages.contains(message)) {
							FlowFactory.getInstance().getFlowController().removeMessage(message);
						}
						if (afcAccountBalanceTO.getMoneyTO().getAmount() != null) {
							String formattedAmount = CurrencyDetails.getInstance().getFormattedAmount(
									UserSingleton.getLocale(), afcAccountBalanceTO.getMoneyTO().getAmount().toString(),
									afcAccountBalanceTO.getMoneyTO().getCurrencyName());

							// The label shows the locale-formatted amount followed by a space and
							// the currency name.
							getShowBalanceLbl().setText(
									formattedAmount + " " + afcAccountBalanceTO.getMoneyTO().getCurrencyName());
						} else {
							if (messages.contains(errormessage)) {
								FlowFactory.getInstance().getFlowController().removeMessage(errormessage);
							}
							// The warning is removed first if already listed, then added, so it is
							// listed after this run without being added twice.
							FlowFactory.getInstance().getFlowController().addMessage(errormessage);
						}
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
	
	private void initializeListeners() {

		// Uses the field directly, so initialize must already have created it through
		// getDebitReferenceTxt.
		debitReferenceTxt.addFocusListener(new FocusListener() {

			@Override
			public void focusLost(FocusEvent focus) {
				// Acts only when a posting option is set and the field is empty. If
				// getInitialDebitRef is non-null the field is set to "" with the flag true;
				// otherwise it gets the rule example with the flag false.
				if (getPostingOptionSelected() != -1 && "".equals(debitReferenceTxt.getText())) {
					// if config is not for manual debit ref , show validation
					// rule
					if (getDebitReferenceRule() != null) {
						debRefEx = StatementReferenceUtil.setStatementReferenceExample(getDebitReferenceRule());
					}

					String initialDebitRef = getInitialDebitRef();
					String exampleText = initialDebitRef != null ? "" : debRefEx;
					setDebitRefTextWithMode(exampleText, initialDebitRef != null);
				}
			}

			@Override
			public void focusGained(FocusEvent focus) {
				// if config is not for manual debit ref , show validation rule
				debRefEx = "";
				// debRefEx is reset first, so without a posting option or rule it stays "". An
				// empty field then counts as matching and is set to "" again.
				if (getPostingOptionSelected() != -1 && getDebitReferenceRule() != null) {
					debRefEx = StatementReferenceUtil.setStatementReferenceExample(getDebitReferenceRule());
				}

				debRef = debitReferenceTxt.getText().toString();
				// When the field still shows the rule's example, it is cleared so the user types
				// into an empty field.
				if (debRef.equals(debRefEx)) {
					setDebitRefTextWithMode("", true);
				}

			}
		});

		getAccountNumberComboTable().getModel().addListDataListener(new ListDataListener() {

			@Override
			public void intervalRemoved(ListDataEvent e) {
			}

			@Override
			public void intervalAdded(ListDataEvent e) {
			}

			@Override
			public void contentsChanged(ListDataEvent e) {
				// The model's selected item is cast to String. An empty or null value counts as no
				// account selected.
				boolean isAccountSelected = !(StringUtils.isEmpty((String) getAccountNumberComboTable().getModel().getSelectedItem()));

				int rowNum = getAccountNumberComboTable().getScrollableTable().getSBTable3().getSelectedRow();
				if (rowNum >= 0 && "NA".equals(getAccountNumberComboTable().getScrollableTable().getSBTable3().getValueAt(rowNum, "CountryCode"))) {
					getShowBalanceBtn().setVisible(true);
					getShowBalanceBtn().setEnabled(isAccountSelected);

				} else {
					getShowBalanceBtn().setVisible(true);
					getShowBalanceBtn().setEnabled(isAccountSelected);
				}

				// Clears any balance shown for the previously selected account whenever the
				// model's contents change.
				getShowBalanceLbl().setText("");
			}
		});

		debitReferenceTxt.addKeyListener(new KeyListener() {

			@Override
			public void keyTyped(KeyEvent e) {
			}

			@Override
			public void keyReleased(KeyEvent e) {

				// Runs after each key release of a defined character, unless Alt, Shift or Ctrl is
				// held. The text is then re-applied, trimmed if needed.
				if (Character.isDefined(e.getKeyChar()) && !isNonTextualInput(e)) {
					// If character defined check maxLength
					int charPos = debitReferenceTxt.getCaretPosition();
					String currentDebitRef = debitReferenceTxt.getText();

					// Get max length and if exceed the limit than
					// trim the text edtited recently.
					int maxLength = StatementReferenceUtil.getMaxLengthForCountry(getSelectedAccountBankCountryCode());
					// Over the limit, the text is cut to its first maxLength characters.
					// Example: a limit of 10 and 11 typed characters leave 10.
					if (currentDebitRef.length() > maxLength) {
						setDebitRefTextWithMode(currentDebitRef.substring(0, maxLength));
					} else {
						setDebitRefTextWithMode(currentDebitRef);
					}

					// The caret is restored only when it still lies within the text. If trimming
					// made the text shorter than the caret position, the caret is left as it is.
					if (debitReferenceTxt.getText().length() > charPos) {
						debitReferenceTxt.setCaretPosition(charPos);
					}
				}

			}

			@Override
			public void keyPressed(KeyEvent e) {
			}

			private boolean isNonTextualInput(KeyEvent e) {
				// Don't allow Shift, Alt or Ctrl
				return e.isAltDown() || e.isShiftDown() || e.isControlDown();
			}
		});

	}
	
	/**
	 * This method performs validations on the Details comp.
	 * 
	 */
	@Override
	public ArrayList<SBMessage> validatePanel(ArrayList<SBMessage> errorMessages) {

		 // set working arraylist to return message code list from
        // super class
        ArrayList<SBMessage> returnedErrorMessages = super.validatePanel(errorMessages);

		// When the text differs from the rule example, everything from the rule's matched position
		// onwards is cut off. The cut text is then compared with the example.
		String debRefTxt = getDebitReferenceTxt().getText();
		String debRefEx = "";
		int indexRuleStart = -1;
		if (getDebitReferenceRule() != null) {
			debRefEx = StatementReferenceUtil.setStatementReferenceExample(getDebitReferenceRule());
			if (!debRefEx.equals(debRefTxt)) {
				indexRuleStart = findIndexOfRule(debRefEx, debRefTxt);

				if (indexRuleStart != -1) {
					debRefTxt = debRefTxt.substring(0, indexRuleStart);
				}
			}
		}

		// Uses the iterator's own remove, so the list can shrink while it is being walked.
		Iterator iterator = returnedErrorMessages.iterator();
		while (iterator.hasNext()) {
			SBMessage sbMessage = (SBMessage) iterator.next();
			// This error is dropped, and the field's error marking reset, only when the remaining
			// reference equals the rule example. Example text left unedited therefore passes this
			// check.
			if ("PAY_ERRkenyaDebitReference".equals(sbMessage.getMessageCode())) {
				if (debRefTxt.equals(debRefEx)) {
					getDebitReferenceTxt().resetError();
                    iterator.remove();
				}
			}
		}

		return returnedErrorMessages;
	}
	
	/**
	 * Spaces and single quotes are removed from the rule and both strings are upper-cased. Each
	 * '<' and '>' then acts as a token separator. The first token found in the text decides the
	 * result, which is its position minus one. For example, rule "x<REF>" with text "abcREF" gives
	 * the tokens "X" and "REF"; "REF" starts at 3, so 2 is returned. A null text, or no token
	 * found, returns -1. A token found at position 0 also returns -1.
	 */
	public int findIndexOfRule(String debRefRule, String debRefTxt) {
		int index = -1;
		StringTokenizer tokenize = null;
		String ruleComponent = null;

		if (debRefTxt != null) {
			debRefRule = debRefRule.replace(" ", "");
			debRefRule = debRefRule.replace("'", "");
			debRefRule = debRefRule.toUpperCase();

			// make sure that the case of the transaction reference is the
			// same as that of the rule
			debRefTxt = debRefTxt.toUpperCase();

			// The following code creates tokens for a given rule then
			// compares it to the
			// description of the transaction and if found then it determines
			// the index of
			// the match, the latter is then used to substring the description
			tokenize = new StringTokenizer(debRefRule, "><");

			while (tokenize.hasMoreTokens()) {
				ruleComponent = tokenize.nextToken();
				if (debRefTxt.contains(ruleComponent)) {
					if (debRefTxt.contains(ruleComponent)) {
						index = debRefTxt.indexOf(ruleComponent) - 1;
						return index;
					}

				}
			}
		}
		return index;
	}
	
	
	/**
     * Clears and hides the short name selection and its labels.
     */
    private void resetShortNameCbx() {
        // Removing all items leaves no selection. The prepare methods then use "" in the TPP
        // variant and null in the list variant.
        getShortNameCbx().removeAllItems();
        getShortNameCbx().setVisible(false);
        getShortNameCbx().resetError();
        hideShortNameLbls();
    }
    
    /**
     * Shows either the mandatory or the plain short name label.
     */
    protected void setMandatoryShortNameLbl(boolean enable) {
        // Both labels share one grid cell, so this always leaves exactly one of them visible.
        getShortNameLbl().setVisible(!enable);
        getMandatoryShortNameLbl().setVisible(enable);
    }

    /**
     * Hides both short name labels
     */
    protected void hideShortNameLbls() {
        getShortNameLbl().setVisible(false);
        getMandatoryShortNameLbl().setVisible(false);
    }

	public boolean isShortNameRequiredAtInstrument() {
		return shortNameRequiredAtInstrument;
	}

	/**
	 * Set by callers before preparing transactions, because both prepare methods read this flag.
	 */
	public void setShortNameRequiredAtInstrument(boolean shortNameRequiredAtInstrument) {
		this.shortNameRequiredAtInstrument = shortNameRequiredAtInstrument;
	}
}
