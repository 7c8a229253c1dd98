/*
 * Swing panel that captures one deposit bag: a bag number, a cashier name and the rand value held
 * in each note and coin denomination, keeping the note, coin and grand totals current as the user
 * types. Each denomination field's document listener calls calculateAmounts, which rewrites the
 * read-only total fields and the notesAmount, coinsAmount and totalAmount fields that validation
 * later reads. On the Save action, validateScreen checks mandatory fields, denomination multiples
 * and bag-number duplicates against both the in-memory bag list and a backend count, and
 * notifyAction then builds a CashDepositBagTO from the fields. On CloseYes a confirmation dialog
 * gates closing, and the result is cleared to null. Components are created lazily by their
 * getters, and the focus policy built in initializeAndLayoutComponents fixes the tab order.
 */
package za.co.sb.payments.client.cashdeposit.view;

import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import javax.swing.BoxLayout;
import javax.swing.event.DocumentEvent;

import za.co.sb.cashmanutils.common_utils.StringUtils;
import za.co.sb.core.client.components.border.SBI18NTitledBorder;
import za.co.sb.core.client.components.button.SBNavButton;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.dialog.SBI18NDisplayDialog;
import za.co.sb.core.client.components.label.SBI18NLabel;
import za.co.sb.core.client.components.navigation.FlowFactory;
import za.co.sb.core.client.components.navigation.SBMessage;
import za.co.sb.core.client.components.navigation.ScreenComponent;
import za.co.sb.core.client.components.textfield.SBAmountFormattedField;
import za.co.sb.core.client.components.textfield.SBTextField;
import za.co.sb.core.client.internationalizer.Internationalizer;
import za.co.sb.core.common.to.LongTO;
import za.co.sb.payments.cashdeposit.to.CashDepositBagTO;
import za.co.sb.payments.cashdeposit.to.CashDepositQueryTO;
import za.co.sb.payments.client.ui.utility.UISettings;
import za.co.sb.payments.common.client.cashdeposit.view.CustomFocusTraversalPolicy;
import za.co.sb.payments.common.client.cashdeposit.view.SimpleDocumentListener;
import za.co.sb.payments.common.client.cashdeposit.view.UpperCaseSBTextField;
import za.co.sb.platform.common.utils.currency.CurrencyDetails;

/**
 * Popup for capturing the details and cash breakdown of a deposit bag.
 */
public class AddBagCashDepositPopup extends SBPanel implements ScreenComponent {

	private static final long serialVersionUID = -5276756179516087241L;
	
	/**
	 * Containers are built lazily by their getters and cached here, so each getter adds its
	 * children only on the first call and later calls return the same panel.
	 */
	private SBPanel mainPanel;
	protected SBPanel buttonPanel;
	private SBPanel bagPanel;
	private SBPanel cashPanel;
	private SBPanel cashInnerPanel;
	private SBPanel notesPnl;
	private SBPanel coinsPnl;
	private SBPanel totalPnl;
	private SBNavButton saveBtn;
	private SBNavButton closeBtn;
	
	/* START FIELDS DEFINITION */
	private SBI18NLabel bagNumberLbl = null;
	private UpperCaseSBTextField bagNumberTxt = null;
	
	private SBI18NLabel cashierLbl = null;
	private SBTextField cashierTxt = null;
	
	private SBI18NLabel R200Lbl = null;
	private SBAmountFormattedField R200Txt = null;
	
	private SBI18NLabel R100Lbl = null;
	private SBAmountFormattedField R100Txt = null;
	
	private SBI18NLabel R50Lbl = null;
	private SBAmountFormattedField R50Txt = null;
	
	private SBI18NLabel R20Lbl = null;
	private SBAmountFormattedField R20Txt = null;
	
	private SBI18NLabel R10Lbl = null;
	private SBAmountFormattedField R10Txt = null;
	
	private SBI18NLabel R5Lbl = null;
	private SBAmountFormattedField R5Txt = null;
	
	private SBI18NLabel R2Lbl = null;
	private SBAmountFormattedField R2Txt = null;
	
	private SBI18NLabel R1Lbl = null;
	private SBAmountFormattedField R1Txt = null;
	
	private SBI18NLabel C50Lbl = null;
	private SBAmountFormattedField C50Txt = null;
	
	private SBI18NLabel C20Lbl = null;
	private SBAmountFormattedField C20Txt = null;
	
	private SBI18NLabel C10Lbl = null;
	private SBAmountFormattedField C10Txt = null;
	
	private SBI18NLabel C5Lbl = null;
	private SBAmountFormattedField C5Txt = null;
	
	private SBI18NLabel totalNotesLbl = null;
	private SBAmountFormattedField totalNotes = null;
	
	private SBI18NLabel totalCoinsLbl = null;
	private SBAmountFormattedField totalCoinsTxt = null;
	
	private SBI18NLabel totalCashAmountLbl = null;
	private SBAmountFormattedField totalCashAmountTxt = null;
	
	/* END FIELDS DEFINITION */
	
	private SBI18NTitledBorder borderFilterCash = new SBI18NTitledBorder(
			"PAY_INIcash");

	private SBI18NTitledBorder borderFilterBagDetails = new SBI18NTitledBorder(
			"PAY_INIbagDetails");
	
	private SBI18NTitledBorder borderFilterNotes = new SBI18NTitledBorder(
			"PAY_INInotes");
	
	private SBI18NTitledBorder borderFilterCoins = new SBI18NTitledBorder(
			"PAY_INIcoins");
	
	/**
	 * Running totals rebuilt from scratch by calculateAmounts on every edit;
	 * validateScreenElements reads these rather than re-parsing the fields, so they are only as
	 * current as the last calculateAmounts call.
	 */
	private BigDecimal notesAmount = new BigDecimal(0);
	private BigDecimal coinsAmount = new BigDecimal(0);
	private BigDecimal totalAmount = new BigDecimal(0);
	/**
	 * Result of the popup: populateBagTO sets it on Save and a confirmed close resets it to null;
	 * callers read it through getBagCreatedTO.
	 */
	private CashDepositBagTO bagCreatedTO ;
	/**
	 * Bag being edited, or null when adding; when set, populateBagTO copies its entity key and bag
	 * id onto the new TO, and populateBag fills the screen from it.
	 */
	private CashDepositBagTO bagTO;
	/**
	 * Bags compared against for duplicate bag numbers in validateBagNumberDuplicates; it starts
	 * empty, so only the backend count applies until setBagTOList supplies a list.
	 */
	private List<CashDepositBagTO> bagTOList = new ArrayList<CashDepositBagTO>();
	
	/**
	 * A single-cell GridLayout makes the main panel fill the whole popup.
	 */
	protected void setup() {
		setLayout(new GridLayout(1, 1));
		add(getMainPanel());
	}
	
	private SBPanel getMainPanel() {
		if (mainPanel == null) {
			mainPanel = new SBPanel(new GridBagLayout());
			
			// Bag details sit on top with zero weights, the cash panel takes all extra space
			// through its 1.0 weights, and the button row keeps its preferred height at the
			// bottom.
			mainPanel.add(getBagPanel(),
					new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
							GridBagConstraints.WEST,
							GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
			
			mainPanel.add(getCashPanel(),
					new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0,
							GridBagConstraints.WEST,
							GridBagConstraints.BOTH, new Insets(20, 0, 0, 0), 0, 0));
			
			mainPanel.add(getButtonPanel(),
					new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0,
							GridBagConstraints.WEST,
							GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0),
							0, 0));
		}
		
		return mainPanel;
	}
	
	/**
	 * The order here is the focus traversal order: bag number, cashier, notes from R200 down,
	 * coins from R5 down to 5c, then Save and Close. Calling each getter also creates every field,
	 * which calculateAmounts and populateBagTO depend on because they read the denomination fields
	 * directly.
	 */
	private List<Component> getListOfComponents() {
		List<Component> components = new ArrayList<Component>();
		
		components.add(getBagNumberTxt());
		components.add(getCashierTxt());
		components.add(getR200Txt());
		components.add(getR100Txt());
		components.add(getR50Txt());
		components.add(getR20Txt());
		components.add(getR10Txt());
		components.add(getR5Txt());
		components.add(getR2Txt());
		components.add(getR1Txt());
		components.add(getC50Txt());
		components.add(getC20Txt());
		components.add(getC10Txt());
		components.add(getC5Txt());
		components.add(getSaveBtn());
		components.add(getCloseBtn());
		
		return components;
	}
	
	@Override
	public void initializeAndLayoutComponents() {
		// The policy is built from the component list before setup, so tabbing follows that list
		// instead of the layout order; setFocusTraversalPolicyProvider lets this panel's policy
		// govern the components inside it.
		final CustomFocusTraversalPolicy policy = new CustomFocusTraversalPolicy(
				getListOfComponents());
		setFocusTraversalPolicy(policy);
		setFocusTraversalPolicyProvider(true);
		setup();
	}

	@Override
	public Object fetchInitializationData() {
		return null;
	}

	@Override
	public void setInitializationDataOnScreen(Object dataFromFetch) {
	}

	@Override
	public void notifyAction(String actionKey) {
		// Save builds the result from the current field text; these keys match the action keys
		// given to the Save and Close buttons in getSaveBtn and getCloseBtn.
		if(("Save").equals(actionKey))
		{
			setBagCreatedTO(populateBagTO());
		}
		if(("CloseYes").equals(actionKey))
		{
			// A confirmed close leaves no result, so a caller reading getBagCreatedTO sees null
			// even if Save had run earlier.
			setBagCreatedTO(null);
		}
	}

	@Override
	public boolean validateScreen(String action) {
		// Field checks run first because validateScreenElements clears earlier messages and error
		// markers; the duplicate check then appends to the same list, and equal messages are
		// removed before display.
		if(("Save").equals(action))
		{
			List<SBMessage> errorMessages = null;
			errorMessages = validateScreenElements();
			// Passing null for bagTO applies the add-mode rule, under which any match on the bag
			// number counts as a duplicate.
			validateBagNumberDuplicates(getBagNumberTxt().getText(),errorMessages,null);
			removeDuplicateMessages(errorMessages);
			// Any remaining message blocks the action, and the messages are handed to setMessages
			// for display.
			if (errorMessages != null && !errorMessages.isEmpty()) {
				setMessages(errorMessages);
				return false;
			}
		}
		if(("CloseYes").equals(action)) {
			// Option keys for the dialog; the returned index refers to this array, so 0 is INIok
			// and 1 is INIcancel, and any result other than 0 refuses the close.
			String[] options = new String[] { "INIok", "INIcancel" };
			int resultFromWarning = 1;
			resultFromWarning = SBI18NDisplayDialog.showI18NOptionsDialog(
					"PAY_WRNSaveBagDetail", "INIwarning",
					1,
					2, options);
			
			// The first option ("INIok") confirms closing
			if (resultFromWarning == 0) {
				return true;
			} else {
				return false;
			}
		}
		// Actions other than Save and CloseYes are never blocked.
		return true;
	}
	
	/**
	 * Clears earlier messages and field error markers, then collects one error per failed rule and
	 * marks the offending field. Mandatory text, a non-zero cash amount and the per-denomination
	 * multiples are checked independently, so several errors can come back at once.
	 */
	protected List<SBMessage> validateScreenElements() {
		resetMessage();
		resetError();
		List<SBMessage> message = new ArrayList<SBMessage>();
		// The bag number and cashier are mandatory; the label text is looked up so the message can
		// name the field.
		if (StringUtils.isEmpty(getBagNumberTxt().getText())) {
			String[] params = {Internationalizer.getInstance().retrieveValue("PAY_INIbagNumberLbl")};
			getBagNumberTxt().setInError("ERRmandatoryField", params);
			message.add(new SBMessage(SBMessage.ERROR_MESSAGE, "ERRmandatoryFieldRequired", params));
			
		}
		if (StringUtils.isEmpty(getCashierTxt().getText())) {
			String[] params = {Internationalizer.getInstance().retrieveValue("PAY_INIcashierLbl")};
			getCashierTxt().setInError("ERRmandatoryField", params);
			message.add(new SBMessage(SBMessage.ERROR_MESSAGE, "ERRmandatoryFieldRequired", params));
			
		}
		// Uses the totals from the last calculateAmounts run; when both the note and coin totals
		// are zero or null, both total fields are marked. An all-empty form, for example, fails
		// here and again on the grand-total rule below.
		if(((getNotesAmount() == null || getNotesAmount().compareTo(new BigDecimal(0)) == 0) &&
				(getCoinsAmount() == null || getCoinsAmount().compareTo(new BigDecimal(0)) == 0))){
			String[] params = {Internationalizer.getInstance().retrieveValue("PAY_INItotalNotesLbl"), 
					Internationalizer.getInstance().retrieveValue("PAY_INItotalCoinsLbl")};
			getTotalNotes().setInError("ERRmandatoryCashAmount", params);
			getTotalCoinsTxt().setInError("ERRmandatoryCashAmount", params);
			message.add(new SBMessage(SBMessage.ERROR_MESSAGE, "ERRmandatoryCashAmount", params));
		}
		// Checks the grand total separately and marks the read-only total field that
		// calculateAmounts fills.
		if((getTotalAmount() == null || getTotalAmount().compareTo(new BigDecimal(0)) == 0)){
			String[] params = {Internationalizer.getInstance().retrieveValue("PAY_INItotalCashAmountLbl")};
			getTotalCashAmountTxt().setInError("ERRinvalidTotalCashAmount", params);
			message.add(new SBMessage(SBMessage.ERROR_MESSAGE, "ERRinvalidTotalCashAmount", params));
		}
		// Each note field holds a rand value, not a count, so it must be a whole multiple of its
		// denomination and at least one note. For R200, 600 passes, 250 fails on the remainder of
		// 50, and 100 fails for being under 200. A lone '.' parses as zero and fails the minimum.
		if(!StringUtils.isEmpty(getR200Txt().getText()) && (getBigDecimal(R200Txt.getText()).remainder(new BigDecimal(200)).compareTo(new BigDecimal(0)) > 0
				|| getBigDecimal(R200Txt.getText()).compareTo(new BigDecimal(200)) < 0)){
			String[] params = {Internationalizer.getInstance().retrieveValue("PAY_INItotalCashAmountLbl")};
			getR200Txt().setInError("ERRinvalidTotalCashAmountDenomination", params);
			message.add(new SBMessage(SBMessage.ERROR_MESSAGE, "ERRinvalidTotalCashAmountDenomination", params));
		}
		if(!StringUtils.isEmpty(getR100Txt().getText()) && (getBigDecimal(R100Txt.getText()).remainder(new BigDecimal(100)).compareTo(new BigDecimal(0)) > 0
				|| getBigDecimal(R100Txt.getText()).compareTo(new BigDecimal(100)) < 0)){
			String[] params = {Internationalizer.getInstance().retrieveValue("PAY_INItotalCashAmountLbl")};
			getR100Txt().setInError("ERRinvalidTotalCashAmountDenomination", params);
			message.add(new SBMessage(SBMessage.ERROR_MESSAGE, "ERRinvalidTotalCashAmountDenomination", params));
		}
		if(!StringUtils.isEmpty(getR50Txt().getText()) && (getBigDecimal(R50Txt.getText()).remainder(new BigDecimal(50)).compareTo(new BigDecimal(0)) > 0
				|| getBigDecimal(R50Txt.getText()).compareTo(new BigDecimal(50)) < 0)){
			String[] params = {Internationalizer.getInstance().retrieveValue("PAY_INItotalCashAmountLbl")};
			getR50Txt().setInError("ERRinvalidTotalCashAmountDenomination", params);
			message.add(new SBMessage(SBMessage.ERROR_MESSAGE, "ERRinvalidTotalCashAmountDenomination", params));
		}
		if(!StringUtils.isEmpty(getR20Txt().getText()) && (getBigDecimal(R20Txt.getText()).remainder(new BigDecimal(20)).compareTo(new BigDecimal(0)) > 0
				|| getBigDecimal(R20Txt.getText()).compareTo(new BigDecimal(20)) < 0)){
			String[] params = {Internationalizer.getInstance().retrieveValue("PAY_INItotalCashAmountLbl")};
			getR20Txt().setInError("ERRinvalidTotalCashAmountDenomination", params);
			message.add(new SBMessage(SBMessage.ERROR_MESSAGE, "ERRinvalidTotalCashAmountDenomination", params));
		}
		if(!StringUtils.isEmpty(getR10Txt().getText()) && (getBigDecimal(R10Txt.getText()).remainder(new BigDecimal(10)).compareTo(new BigDecimal(0)) > 0
				|| getBigDecimal(R10Txt.getText()).compareTo(new BigDecimal(10)) < 0)){
			String[] params = {Internationalizer.getInstance().retrieveValue("PAY_INItotalCashAmountLbl")};
			getR10Txt().setInError("ERRinvalidTotalCashAmountDenomination", params);
			message.add(new SBMessage(SBMessage.ERROR_MESSAGE, "ERRinvalidTotalCashAmountDenomination", params));
		}
		if(!StringUtils.isEmpty(getR5Txt().getText()) && (getBigDecimal(R5Txt.getText()).remainder(new BigDecimal(5)).compareTo(new BigDecimal(0)) > 0
				|| getBigDecimal(R5Txt.getText()).compareTo(new BigDecimal(5)) < 0)){
			String[] params = {Internationalizer.getInstance().retrieveValue("PAY_INItotalCashAmountLbl")};
			getR5Txt().setInError("ERRinvalidTotalCashAmountDenomination", params);
			message.add(new SBMessage(SBMessage.ERROR_MESSAGE, "ERRinvalidTotalCashAmountDenomination", params));
		}
		if(!StringUtils.isEmpty(getR2Txt().getText()) && (getBigDecimal(R2Txt.getText()).remainder(new BigDecimal(2)).compareTo(new BigDecimal(0)) > 0
				|| getBigDecimal(R2Txt.getText()).compareTo(new BigDecimal(2)) < 0)){
			String[] params = {Internationalizer.getInstance().retrieveValue("PAY_INItotalCashAmountLbl")};
			getR2Txt().setInError("ERRinvalidTotalCashAmountDenomination", params);
			message.add(new SBMessage(SBMessage.ERROR_MESSAGE, "ERRinvalidTotalCashAmountDenomination", params));
		}
		// A remainder by 1 rejects any fractional value that reaches this check, e.g. 3.5 leaves
		// 0.5.
		if(!StringUtils.isEmpty(getR1Txt().getText()) && (getBigDecimal(R1Txt.getText()).remainder(new BigDecimal(1)).compareTo(new BigDecimal(0)) > 0
				|| getBigDecimal(R1Txt.getText()).compareTo(new BigDecimal(1)) < 0)){
			String[] params = {Internationalizer.getInstance().retrieveValue("PAY_INItotalCashAmountLbl")};
			getR1Txt().setInError("ERRinvalidTotalCashAmountDenomination", params);
			message.add(new SBMessage(SBMessage.ERROR_MESSAGE, "ERRinvalidTotalCashAmountDenomination", params));
		}
		// Coin fields are entered in rands, so the value is scaled to cents before the same
		// multiple and minimum test. For example, 1.50 in the 50c field is 150 cents, a multiple
		// of 50, and passes; 0.30 is 30 cents and fails both the remainder and the minimum.
		if(!StringUtils.isEmpty(getC50Txt().getText()) && (getBigDecimal(C50Txt.getText()).multiply(new BigDecimal(100)).remainder(new BigDecimal(50)).compareTo(new BigDecimal(0)) > 0
				|| getBigDecimal(C50Txt.getText()).multiply(new BigDecimal(100)).compareTo(new BigDecimal(50)) < 0)){
			String[] params = {Internationalizer.getInstance().retrieveValue("PAY_INItotalCashAmountLbl")};
			getC50Txt().setInError("ERRinvalidTotalCashAmountDenomination", params);
			message.add(new SBMessage(SBMessage.ERROR_MESSAGE, "ERRinvalidTotalCashAmountDenomination", params));
		}
		if(!StringUtils.isEmpty(getC20Txt().getText()) && (getBigDecimal(C20Txt.getText()).multiply(new BigDecimal(100)).remainder(new BigDecimal(20)).compareTo(new BigDecimal(0)) > 0
				|| getBigDecimal(C20Txt.getText()).multiply(new BigDecimal(100)).compareTo(new BigDecimal(20)) < 0)){
			String[] params = {Internationalizer.getInstance().retrieveValue("PAY_INItotalCashAmountLbl")};
			getC20Txt().setInError("ERRinvalidTotalCashAmountDenomination", params);
			message.add(new SBMessage(SBMessage.ERROR_MESSAGE, "ERRinvalidTotalCashAmountDenomination", params));
		}
		if(!StringUtils.isEmpty(getC10Txt().getText()) && (getBigDecimal(C10Txt.getText()).multiply(new BigDecimal(100)).remainder(new BigDecimal(10)).compareTo(new BigDecimal(0)) > 0
				|| getBigDecimal(C10Txt.getText()).multiply(new BigDecimal(100)).compareTo(new BigDecimal(10)) < 0)){
			String[] params = {Internationalizer.getInstance().retrieveValue("PAY_INItotalCashAmountLbl")};
			getC10Txt().setInError("ERRinvalidTotalCashAmountDenomination", params);
			message.add(new SBMessage(SBMessage.ERROR_MESSAGE, "ERRinvalidTotalCashAmountDenomination", params));
		}
		if(!StringUtils.isEmpty(getC5Txt().getText()) && (getBigDecimal(C5Txt.getText()).multiply(new BigDecimal(100)).remainder(new BigDecimal(5)).compareTo(new BigDecimal(0)) > 0
				|| getBigDecimal(C5Txt.getText()).multiply(new BigDecimal(100)).compareTo(new BigDecimal(5)) < 0)){
			String[] params = {Internationalizer.getInstance().retrieveValue("PAY_INItotalCashAmountLbl")};
			getC5Txt().setInError("ERRinvalidTotalCashAmountDenomination", params);
			message.add(new SBMessage(SBMessage.ERROR_MESSAGE, "ERRinvalidTotalCashAmountDenomination", params));
		}
		return message;
	}
	
	/**
	 * Remove from message list any duplicates that may be introduced from the error
	 * messages retrieved for the screen and the extra context sensitive screen
	 * error messages.
	 */
	protected void removeDuplicateMessages(
			final List<SBMessage> aggregateMessages) {
		// Keeps the first occurrence of each message, judged by SBMessage.equals, and removes
		// later equal ones from the passed list in place through the iterator. The filtering runs
		// only when getMessages() returns non-null; otherwise the list is left unchanged.
		final List<SBMessage> displayMessages = new ArrayList<SBMessage>();

		if (getMessages() != null) {
			final Iterator<SBMessage> iter = aggregateMessages.iterator();

			while (iter.hasNext()) {
				final SBMessage message = iter.next();

				if (messageAlreadyDisplayed(displayMessages, message)) {
					iter.remove();
				} else {
					displayMessages.add(message);
				}
			}
		}
	}

	/**
	 * Linear scan over the messages kept so far, so the overall deduplication grows with the
	 * square of the list size.
	 */
	private boolean messageAlreadyDisplayed(
			final List<SBMessage> displayMessages, final SBMessage message) {
		for (final SBMessage displayMessage : displayMessages) {
			if (displayMessage.equals(message)) {
				return true;
			}
		}

		return false;
	}
	
	/**
	 * Clears the error marker on every field that validateScreenElements can mark, so markers from
	 * an earlier Save attempt do not linger.
	 */
	private void resetError() {
		getBagNumberTxt().resetError();
		getCashierTxt().resetError();
		getTotalCashAmountTxt().resetError();
		getTotalNotes().resetError();
		getTotalCoinsTxt().resetError();
		getR200Txt().resetError();
		getR100Txt().resetError();
		getR50Txt().resetError();
		getR20Txt().resetError();
		getR10Txt().resetError();
		getR5Txt().resetError();
		getR2Txt().resetError();
		getR1Txt().resetError();
		getC50Txt().resetError();
		getC20Txt().resetError();
		getC10Txt().resetError();
		getC5Txt().resetError();
	}

	/**
	 * Validation for duplicates bagnumber in DB or backend.
	 * 
	 * @param bagNumber
	 * @param message
	 * @param bagTO
	 */
	public void validateBagNumberDuplicates(String bagNumber, List<SBMessage> message, CashDepositBagTO bagTO){
		
		// Asks the backend, through the CashBagCount flow, how many stored bags already use this
		// number; a null result leaves count null, which never raises the backend duplicate error.
		CashDepositQueryTO queryTO = new CashDepositQueryTO();
		Long count = null;
		queryTO.setBagNumber(bagNumber);
		LongTO resultTO = (LongTO) FlowFactory.getInstance().getFlowController().getTO("CashBagCount", queryTO);
		if(resultTO != null){
			count = resultTO.getValue();
		}
		List<CashDepositBagTO> bagListTO = getBagTOList();
		// Each bag in the in-memory list with the same number adds a message. In edit mode a match
		// is ignored when the number is unchanged from the edited bag's, so a bag is not reported
		// as duplicating itself.
		for(CashDepositBagTO bagTOfromList : bagListTO){
			if(bagTO == null && !StringUtils.isEmpty(bagNumber) && bagNumber.equals(bagTOfromList.getBagNumber())){
				String[] params = {bagNumber};
				message.add(new SBMessage(SBMessage.ERROR_MESSAGE, "ERRduplicateDepositBag", params));
			}
			if(bagTO != null && !StringUtils.isEmpty(bagNumber) && bagNumber.equals(bagTOfromList.getBagNumber()) && !bagNumber.equals(bagTO.getBagNumber())){
				String[] params = {bagNumber};
				message.add(new SBMessage(SBMessage.ERROR_MESSAGE, "ERRduplicateDepositBag", params));
			}
		}
		// Backend rule: in add mode any positive count is a duplicate, and in edit mode a positive
		// count counts only when the number differs from the edited bag's. For example, editing
		// bag AB1 and keeping AB1 with count 1 raises nothing, but renaming it to AB2 with count 1
		// does.
		if((bagTO == null && (count != null && count > 0)) || ((count != null && count > 0) && bagTO != null && !StringUtils.isEmpty(bagNumber) && !bagNumber.equals(bagTO.getBagNumber()))){
			String[] params = {bagNumber};
			message.add(new SBMessage(SBMessage.ERROR_MESSAGE, "ERRduplicateDepositBag", params));
		}
		// Several matches produce equal messages, so they are collapsed here; the list passed in
		// is modified in place.
		removeDuplicateMessages(message);
	}
	
	/**
	 * Builds a fresh TO from the current field text on each call, and also overwrites the
	 * bagCreatedTO field, so the return value and getBagCreatedTO refer to the same object. An
	 * empty field leaves the matching TO property at its default.
	 */
	protected CashDepositBagTO populateBagTO()
	{
		bagCreatedTO = new CashDepositBagTO();
		// In edit mode the entity key and bag id carry over, so the result refers to the same
		// stored bag.
		if(getBagTO() != null){
			bagCreatedTO.setEntityKey(getBagTO().getEntityKey());
			bagCreatedTO.setCashDepositBagId(getBagTO().getCashDepositBagId());
		}
		
		if (!StringUtils.isEmpty(getBagNumberTxt().getText())) {
			bagCreatedTO.setBagNumber((getBagNumberTxt().getText()));
		}
		
		if (!StringUtils.isEmpty(getCashierTxt().getText())) {
			bagCreatedTO.setCashierName(getCashierTxt().getText());
		}
		
		// The grand total is read back from the read-only field that calculateAmounts last wrote,
		// with commas stripped by getBigDecimal.
		if (!StringUtils.isEmpty(getTotalCashAmountTxt().getText())) {
			bagCreatedTO.setCashAmount(getBigDecimal(getTotalCashAmountTxt().getText()));
		}
		
		// Note fields are stored as whole rand values via getLong, e.g. '1,200' becomes 1200. The
		// field is read directly, so getR200Txt must already have created it.
		if (!StringUtils.isEmpty((R200Txt.getText()))) {
			bagCreatedTO.setR200(getLong(R200Txt.getText()));
		}
		
		if (!StringUtils.isEmpty(R100Txt.getText())) {
			bagCreatedTO.setR100(getLong(R100Txt.getText()));
		}
		
		if (!StringUtils.isEmpty(R50Txt.getText())) {
			bagCreatedTO.setR50(getLong(R50Txt.getText()));
		}
		
		if (!StringUtils.isEmpty(R20Txt.getText())) {
			bagCreatedTO.setR20(getLong(R20Txt.getText()));
		}
		if (!StringUtils.isEmpty(R10Txt.getText())) {
			bagCreatedTO.setR10(getLong(R10Txt.getText()));
		}
		if (!StringUtils.isEmpty(R5Txt.getText())) {
			bagCreatedTO.setR5(getLong(R5Txt.getText()));
		}
		if (!StringUtils.isEmpty(R2Txt.getText())) {
			bagCreatedTO.setR2(getLong(R2Txt.getText()));
		}
		if (!StringUtils.isEmpty(R1Txt.getText())) {
			bagCreatedTO.setR1(getLong(R1Txt.getText()));
		}
		
		// Coin amounts are stored in cents
		if (!StringUtils.isEmpty(C50Txt.getText())){
			// Math.round absorbs binary error from the double multiply: 0.29 * 100 gives
			// 28.999999999999996, which rounds to 29 cents instead of being cut to 28.
			Double c50 = (getDouble(C50Txt.getText())*100);
			bagCreatedTO.setC50(Math.round(c50));
		}
		
		if (!StringUtils.isEmpty(C20Txt.getText())){
			Double c20 = (getDouble(C20Txt.getText())*100);
			bagCreatedTO.setC20(Math.round(c20));
		}
		if (!StringUtils.isEmpty(C10Txt.getText())){
			Double c10 = (getDouble(C10Txt.getText())*100);
			bagCreatedTO.setC10(Math.round(c10));
		}
		if (!StringUtils.isEmpty(C5Txt.getText())){
			Double c5 = (getDouble(C5Txt.getText())*100);
			bagCreatedTO.setC5(Math.round(c5));
		}
		return bagCreatedTO;
	}
	
	/**
	 * getFormatAmountForRands.
	 *
	 * @param amount Long
	 * @return String
	 */
	protected String getFormatAmountForRands(Long amount)
	{
		// Formats a whole-rand amount for the default locale and removes '.00' so note fields show
		// no cents; a formatted '1,200.00', for example, would display as '1,200'. String.replace
		// removes every '.00' occurrence, not only a trailing one.
		return CurrencyDetails.getInstance().getformattedAmount(
				Locale.getDefault(), String.valueOf(amount)).replace(".00", "");
	}
	
	/**
	 * Fills the screen fields from the bag being edited.
	 */
	protected void populateBag() {
		// Requires bagTO to be set. An empty bag number or cashier, or a zero or null
		// denomination, leaves the matching field with whatever text it already had.
		if (!StringUtils.isEmpty((getBagTO().getBagNumber()))) {
			getBagNumberTxt().setText(getBagTO().getBagNumber());
		}
		
		if (!StringUtils.isEmpty(getBagTO().getCashierName())) {
			getCashierTxt().setText(getBagTO().getCashierName());
		}
		
		if (!StringUtils.isEmpty(getTotalCashAmountTxt().getText())) {
			bagCreatedTO.setCashAmount(getBigDecimal(getTotalCashAmountTxt().getText()));
		}
		
		// Setting text fires each field's document listener, so the totals are recalculated as the
		// bag is loaded.
		if ((getBagTO().getR200() != null && (getBagTO().getR200()).longValue() != 0)) {
			R200Txt.setText(getFormatAmountForRands(getBagTO().getR200()));
		}
		
		if ((getBagTO().getR100() != null && (getBagTO().getR100()).longValue() != 0)){
			R100Txt.setText(getFormatAmountForRands(getBagTO().getR100()));
		}
		
		if ((getBagTO().getR50() != null && (getBagTO().getR50()).longValue() != 0)) {
			R50Txt.setText(getFormatAmountForRands(getBagTO().getR50()));
		}
		
		if ((getBagTO().getR20() != null && (getBagTO().getR20()).longValue() != 0)) {
			R20Txt.setText(getFormatAmountForRands(getBagTO().getR20()));
		}
		
		if ((getBagTO().getR10() != null && (getBagTO().getR10()).longValue() != 0)) {
			R10Txt.setText(getFormatAmountForRands(getBagTO().getR10()));
		}
		
		if ((getBagTO().getR5() != null && (getBagTO().getR5()).longValue() != 0)) {
			R5Txt.setText(getFormatAmountForRands(getBagTO().getR5()));
		}
		
		if ((getBagTO().getR2() != null && (getBagTO().getR2()).longValue() != 0)) {
			R2Txt.setText(getFormatAmountForRands(getBagTO().getR2()));
		}
		
		if ((getBagTO().getR1() != null && (getBagTO().getR1()).longValue() != 0)) {
			R1Txt.setText(getFormatAmountForRands(getBagTO().getR1()));
		}
		
		// Stored coin values are in cents; dividing by 100.0f turns 150 into 1.5 before the string
		// goes to the formatter.
		if ((getBagTO().getC50() != null && (getBagTO().getC50()).longValue() != 0)) {
			C50Txt.setText(
					CurrencyDetails.getInstance()
							.getformattedAmount(
									Locale.getDefault(), String.valueOf(((getBagTO().getC50()).longValue())/100.0f))
					);
		}
		
		if ((getBagTO().getC20() != null && (getBagTO().getC20()).longValue() != 0)) {
			C20Txt.setText(
					CurrencyDetails.getInstance()
							.getformattedAmount(
									Locale.getDefault(), String.valueOf(((getBagTO().getC20()).longValue())/100.0f))
					);
		}
		
		if ((getBagTO().getC10() != null && (getBagTO().getC10()).longValue() != 0)) {
			C10Txt.setText(
					CurrencyDetails.getInstance()
							.getformattedAmount(
									Locale.getDefault(), String.valueOf(((getBagTO().getC10()).longValue())/100.0f))
					);
		}
		
		if ((getBagTO().getC5() != null && (getBagTO().getC5()).longValue() != 0)) {
			C5Txt.setText(
					CurrencyDetails.getInstance()
							.getformattedAmount(
									Locale.getDefault(), String.valueOf(((getBagTO().getC5()).longValue())/100.0f))
					);
		}
	}
	
	/**
	 * Two columns: the bag number label over its field on the left and the cashier label over its
	 * field on the right. The 0.2 and 0.8 x-weights give the cashier column most of the spare
	 * width, and only the cashier field stretches horizontally.
	 */
	protected SBPanel getBagPanel() {
		if (bagPanel == null) {
			bagPanel = new SBPanel(new GridBagLayout());
			bagPanel.setBorder(borderFilterBagDetails);
			GridBagConstraints gbc = new GridBagConstraints(0, 0, 1, 1, 0.2,
					0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
					new Insets(5, 0, 0, 5), 0, 0);
			bagPanel.add(getBagNumberLbl(), gbc);
			
			gbc = new GridBagConstraints(0, 1, 1, 1, 0.2, 0.0,
					GridBagConstraints.WEST, GridBagConstraints.NONE,
					new Insets(5, 0, 0, 5), 0, 0);
			bagPanel.add(getBagNumberTxt(), gbc);
			
			gbc = new GridBagConstraints(1, 0, 1, 1, 0.8, 0.0,
					GridBagConstraints.WEST, GridBagConstraints.NONE,
					new Insets(5, 5, 0, 0), 0, 0);
			bagPanel.add(getCashierLbl(), gbc);

			gbc = new GridBagConstraints(1, 1, 1, 1, 0.8, 0.0,
					GridBagConstraints.EAST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 0), 0, 0);
			bagPanel.add(getCashierTxt(), gbc);
		}
		
		return bagPanel;
	}
	
	private SBPanel getCashInnerPanel() {
		if (cashInnerPanel == null) {
			// Splits the cash area into two equal cells, with notes on the left and coins on the
			// right, in the order they are added.
			cashInnerPanel = new SBPanel(new GridLayout(1, 2));
			cashInnerPanel.add(getNotesPnl(), new FlowLayout(FlowLayout.LEFT));
			cashInnerPanel.add(getCoinsPnl(), new FlowLayout(FlowLayout.RIGHT));
		}
		return cashInnerPanel;
	}
	
	protected SBPanel getCashPanel() {
		if (cashPanel == null) {
			cashPanel = new SBPanel(new GridBagLayout());
			cashPanel.setBorder(borderFilterCash);
			
			// The notes-and-coins panel takes the extra space, while the grand total sits below it
			// at its preferred size, anchored top-left.
			GridBagConstraints gbc = new GridBagConstraints(0, 0, 1, 1, 1.0,
					1.0, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(5, 5, 0, 5), 0, 0);
			cashPanel.add(getCashInnerPanel(), gbc);
			
			gbc = new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0,
					GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
					new Insets(5, 5, 0, 5), 0, 0);
			cashPanel.add(getTotalPnl(), gbc);
			
		}
		return cashPanel;
	}
	
	private Component getTotalPnl() {
		if(totalPnl == null){
			totalPnl = new SBPanel();
			
			// Stacks the grand-total label above its field.
			totalPnl.setLayout(new BoxLayout(totalPnl, BoxLayout.Y_AXIS));
			
			totalPnl.add(getTotalCashAmountLbl());
			totalPnl.add(getTotalCashAmountTxt());

		}
		return totalPnl;
	}

	private Component getCoinsPnl() {
		if(coinsPnl == null){
			coinsPnl = new SBPanel(new GridBagLayout());
			coinsPnl.setBorder(borderFilterCoins);
			// Lists R5, R2, R1, 50c, 20c, 10c and 5c in rows 0 to 6, with the label in column 0
			// and a stretching field in column 1; the coin total goes in row 8 with a 20-pixel top
			// gap.
			GridBagConstraints gbc = new GridBagConstraints(0, 0, 1, 1, 0.3, 1.0,
					GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 5), 0, 0);
			coinsPnl.add(getR5Lbl(), gbc);
			
			gbc = new GridBagConstraints(1, 0, 1, 1, 0.3, 1.0,
					GridBagConstraints.EAST, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 5), 0, 0);
			coinsPnl.add(getR5Txt(), gbc);
			
			gbc = new GridBagConstraints(0, 1, 1, 1, 0.3, 1.0,
					GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 5), 0, 0);
			coinsPnl.add(getR2Lbl(), gbc);
			
			gbc = new GridBagConstraints(1, 1, 1, 1, 0.3, 1.0,
					GridBagConstraints.EAST, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 5), 0, 0);
			coinsPnl.add(getR2Txt(), gbc);
			
			gbc = new GridBagConstraints(0, 2, 1, 1, 0.3, 1.0,
					GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 5), 0, 0);
			coinsPnl.add(getR1Lbl(), gbc);
			
			gbc = new GridBagConstraints(1, 2, 1, 1, 0.3, 1.0,
					GridBagConstraints.EAST, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 5), 0, 0);
			coinsPnl.add(getR1Txt(), gbc);
			
			gbc = new GridBagConstraints(0, 3, 1, 1, 0.3, 1.0,
					GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 5), 0, 0);
			coinsPnl.add(getC50Lbl(), gbc);
			
			gbc = new GridBagConstraints(1, 3, 1, 1, 0.3, 1.0,
					GridBagConstraints.EAST, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 5), 0, 0);
			coinsPnl.add(getC50Txt(), gbc);
			
			gbc = new GridBagConstraints(0, 4, 1, 1, 0.3, 1.0,
					GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 5), 0, 0);
			coinsPnl.add(getC20Lbl(), gbc);
			
			gbc = new GridBagConstraints(1, 4, 1, 1, 0.3, 1.0,
					GridBagConstraints.EAST, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 5), 0, 0);
			coinsPnl.add(getC20Txt(), gbc);
			
			gbc = new GridBagConstraints(0, 5, 1, 1, 0.3, 1.0,
					GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 5), 0, 0);
			coinsPnl.add(getC10Lbl(), gbc);
			
			gbc = new GridBagConstraints(1, 5, 1, 1, 0.3, 1.0,
					GridBagConstraints.EAST, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 5), 0, 0);
			coinsPnl.add(getC10Txt(), gbc);
			
			gbc = new GridBagConstraints(0, 6, 1, 1, 0.3, 1.0,
					GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 5), 0, 0);
			coinsPnl.add(getC5Lbl(), gbc);
			
			gbc = new GridBagConstraints(1, 6, 1, 1, 0.3, 1.0,
					GridBagConstraints.EAST, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 5), 0, 0);
			coinsPnl.add(getC5Txt(), gbc);

			gbc = new GridBagConstraints(0, 8, 1, 1, 0.3, 1.0,
					GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(20, 5, 0, 5), 0, 0);
			coinsPnl.add(getTotalCoinsLbl(), gbc);
			
			gbc = new GridBagConstraints(1, 8, 1, 1, 0.3, 1.0,
					GridBagConstraints.EAST, GridBagConstraints.HORIZONTAL, new Insets(20, 5, 0, 5), 0, 0);
			coinsPnl.add(getTotalCoinsTxt(), gbc);
		}
		return coinsPnl;
	}

	private Component getNotesPnl() {
		if(notesPnl == null){
			notesPnl = new SBPanel(new GridBagLayout());
			notesPnl.setBorder(borderFilterNotes);
			// Lists R200 down to R10 in rows 0 to 4; the notes total row carries a 93-pixel top
			// inset, against 20 in the coins panel, so it sits well below the note rows.
			GridBagConstraints gbc = new GridBagConstraints(0, 0, 1, 1, 0.5, 1.0,
					GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 5), 0, 0);
			notesPnl.add(getR200Lbl(), gbc);

			gbc = new GridBagConstraints(1, 0, 1, 1, 0.5, 1.0,
					GridBagConstraints.EAST, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 5), 0, 0);
			notesPnl.add(getR200Txt(), gbc);
			
			gbc = new GridBagConstraints(0, 1, 1, 1, 0.5, 1.0,
					GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 5), 0, 0);
			notesPnl.add(getR100Lbl(), gbc);
			
			gbc = new GridBagConstraints(1, 1, 1, 1, 0.5, 1.0,
					GridBagConstraints.EAST, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 5), 0, 0);
			notesPnl.add(getR100Txt(), gbc);
			
			gbc = new GridBagConstraints(0, 2, 1, 1, 0.5, 1.0,
					GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 5), 0, 0);
			notesPnl.add(getR50Lbl(), gbc);
			
			gbc = new GridBagConstraints(1, 2, 1, 1, 0.5, 1.0,
					GridBagConstraints.EAST, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 5), 0, 0);
			notesPnl.add(getR50Txt(), gbc);
			
			gbc = new GridBagConstraints(0, 3, 1, 1, 0.5, 1.0,
					GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 5), 0, 0);
			notesPnl.add(getR20Lbl(), gbc);
			
			gbc = new GridBagConstraints(1, 3, 1, 1, 0.5, 1.0,
					GridBagConstraints.EAST, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 5), 0, 0);
			notesPnl.add(getR20Txt(), gbc);
			
			gbc = new GridBagConstraints(0, 4, 1, 1, 0.5, 1.0,
					GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 5), 0, 0);
			notesPnl.add(getR10Lbl(), gbc);
			
			gbc = new GridBagConstraints(1, 4, 1, 1, 0.5, 1.0,
					GridBagConstraints.EAST, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 5), 0, 0);
			notesPnl.add(getR10Txt(), gbc);

			gbc = new GridBagConstraints(0, 5, 1, 1, 0.5, 1.0,
					GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(93, 5, 0, 5), 0, 0);
			notesPnl.add(getTotalNotesLbl(), gbc);
			
			gbc = new GridBagConstraints(1, 5, 1, 1, 0.5, 1.0,
					GridBagConstraints.EAST, GridBagConstraints.HORIZONTAL, new Insets(93, 5, 0, 5), 0, 0);
			notesPnl.add(getTotalNotes(), gbc);
			
		}
		return notesPnl;
	}
	
	protected SBPanel getButtonPanel() {
		if (buttonPanel == null) {
			// Save goes in the left half and Close in the right half, each flow-aligned to its
			// outer edge.
			buttonPanel = new SBPanel(new GridLayout(1, 2));
			final SBPanel left = new SBPanel(new FlowLayout(FlowLayout.LEFT));
			left.add(getSaveBtn());

			final SBPanel right = new SBPanel(new FlowLayout(FlowLayout.RIGHT));
			right.add(getCloseBtn());
			
			buttonPanel.add(left);
			buttonPanel.add(right);
		}
		return buttonPanel;
	}
	
	private SBNavButton getSaveBtn() {
		if (saveBtn == null) {
			// The action key 'Save' matches the key tested in validateScreen and notifyAction.
			saveBtn = new SBNavButton("Save", "PAY_INIsave");
		}
		return saveBtn;
	}
	
	protected SBNavButton getCloseBtn() {
		if (closeBtn == null) {
			// Its action key 'CloseYes' triggers the confirmation dialog in validateScreen and
			// clears the result in notifyAction.
			closeBtn = new SBNavButton("CloseYes", "PAY_INIclose");
		}
		return closeBtn;
	}
	
	/**
	 * Recomputes all three totals from scratch on each call, so clearing a field drops its value.
	 * Notes are R200 to R10 and coins are R5 down to 5c, all read as rand values. For example,
	 * R200 '400', R50 '100', R5 '15' and 50c '1.50' give notes of 500, coins of 16.50 and a total
	 * of 516.50.
	 */
	public void calculateAmounts() {
		notesAmount = new BigDecimal(0);
		coinsAmount = new BigDecimal(0);
		totalAmount = new BigDecimal(0);
		// Reads the fields directly rather than through the getters, so all twelve denomination
		// fields must already exist; getListOfComponents creates them all.
		if (!StringUtils.isEmpty((R200Txt.getText()))) {
			notesAmount = notesAmount.add(getBigDecimal(R200Txt.getText()));
		}
		if (!StringUtils.isEmpty(R100Txt.getText())) {
			notesAmount = notesAmount.add(getBigDecimal(R100Txt.getText()));
		}
		if (!StringUtils.isEmpty(R50Txt.getText())) {
			notesAmount = notesAmount.add(getBigDecimal(R50Txt.getText()));
		}
		if (!StringUtils.isEmpty(R20Txt.getText())) {
			notesAmount = notesAmount.add(getBigDecimal(R20Txt.getText()));
		}
		if (!StringUtils.isEmpty(R10Txt.getText())) {
			notesAmount = notesAmount.add(getBigDecimal(R10Txt.getText()));
		}
		if (!StringUtils.isEmpty(R5Txt.getText())) {
			coinsAmount = coinsAmount.add(getBigDecimal(R5Txt.getText()));
		}
		if (!StringUtils.isEmpty(R2Txt.getText())) {
			coinsAmount = coinsAmount.add(getBigDecimal(R2Txt.getText()));
		}
		if (!StringUtils.isEmpty(R1Txt.getText())) {
			coinsAmount = coinsAmount.add(getBigDecimal(R1Txt.getText()));
		}
		if (!StringUtils.isEmpty(C50Txt.getText())){
			coinsAmount = coinsAmount.add(getBigDecimal(C50Txt.getText()));
		}
		if (!StringUtils.isEmpty(C20Txt.getText())){
			coinsAmount = coinsAmount.add(getBigDecimal(C20Txt.getText()));
		}
		if (!StringUtils.isEmpty(C10Txt.getText())){
			coinsAmount = coinsAmount.add(getBigDecimal(C10Txt.getText()));
		}
		if (!StringUtils.isEmpty(C5Txt.getText())){
			coinsAmount = coinsAmount.add(getBigDecimal(C5Txt.getText()));
		}
		 totalAmount = notesAmount.add(coinsAmount);
		 
		 // The totals fields are read-only, and within this class their text is set only here;
		 // populateBagTO later parses the grand-total text back as the bag's cash amount.
		 getTotalNotes()
				.setText(
						CurrencyDetails
								.getInstance()
								.getformattedAmount(
										Locale.getDefault(),
										String.valueOf(notesAmount)));
		 
		 	getTotalCoinsTxt()
					.setText(
							CurrencyDetails
									.getInstance()
									.getformattedAmount(
											Locale.getDefault(),
											String.valueOf(coinsAmount)));
		 	
		 	getTotalCashAmountTxt()
					.setText(
							CurrencyDetails
									.getInstance()
									.getformattedAmount(
											Locale.getDefault(),
											String.valueOf(totalAmount)));
	}

	/**
	 * Parses field text after removing thousands commas, e.g. '1,250.50' becomes 1250.50. A lone
	 * '.' is treated as zero because BigDecimal would reject it. Any other text that cannot be
	 * parsed, including an empty string, throws NumberFormatException, so callers check for empty
	 * first.
	 */
	private BigDecimal getBigDecimal(String text) {
		if(text.length() == 1 && text.charAt(0) == '.'){
			return new BigDecimal(0);
		}else{
			return new BigDecimal(text.replaceAll(",", ""));
		}
	}
	/**
	 * Uses the same comma stripping; text with a decimal point throws NumberFormatException here.
	 * It is used only for the note and rand-coin fields.
	 */
	private Long getLong(String text) {
		return new Long(text.replaceAll(",", ""));
	}
	/**
	 * Used for the cent coin fields, whose decimal text populateBagTO scales to cents.
	 */
	private Double getDouble(String text) {
		return new Double(text.replaceAll(",", ""));
	}
	
	public SBI18NLabel getBagNumberLbl() {
		if (bagNumberLbl == null) {
			bagNumberLbl = new SBI18NLabel("PAY_INIbagNumberLbl");
		}
		return bagNumberLbl;
	}

	public void setBagNumberLbl(SBI18NLabel bagNumberLbl) {
		this.bagNumberLbl = bagNumberLbl;
	}
	
	public UpperCaseSBTextField getBagNumberTxt() {
		if (bagNumberTxt == null) {
			bagNumberTxt = new UpperCaseSBTextField(10);
			UISettings.setStandard180Dimension(bagNumberTxt);
		}
		return bagNumberTxt;
	}

	/**
	 * Takes the text rather than a component, unlike the label setters, and writes through the
	 * getter so the field is created if needed.
	 */
	public void setBagNumberTxt(String bagNumberTxt) {
		getBagNumberTxt().setText(bagNumberTxt);
	}

	public SBI18NLabel getCashierLbl() {
		if (cashierLbl == null) {
			cashierLbl = new SBI18NLabel("PAY_INIcashierLbl");
		}
		return cashierLbl;
	}

	public void setCashierLbl(SBI18NLabel cashierLbl) {
		this.cashierLbl = cashierLbl;
	}
	
	public SBTextField getCashierTxt() {
		if (cashierTxt == null) {
			// The cashier name is limited to 30 characters by setMaxLength.
			cashierTxt = new SBTextField("cashierTxt");
			cashierTxt.setMaxLength(30);
			UISettings.setStandard180Dimension(cashierTxt);
		}
		return cashierTxt;
	}

	public void setCashierTxt(String cashierTxt) {
		getCashierTxt().setText(cashierTxt);
	}
	
	public SBI18NLabel getR200Lbl() {
		if (R200Lbl == null) {
			R200Lbl = new SBI18NLabel("PAY_INIr200Lbl");
		}
		return R200Lbl;
	}
	/**
	 * Each denomination field recalculates all totals through its document listener, so both
	 * typing and setText calls such as those in populateBag keep the totals in step.
	 */
	public SBAmountFormattedField getR200Txt() {
		if (R200Txt == null) {
			// Note and rand-coin fields use SBAmountFormattedField(0, 0) with a 13-character
			// limit, while the cent coin fields use (2, 2) with 16.
			R200Txt = new SBAmountFormattedField(0, 0);
			R200Txt.setMaxLength(13);
			UISettings.setStandard180Dimension(R200Txt);
			R200Txt.getDocument().addDocumentListener(new SimpleDocumentListener() {
				public void textUpdate(final DocumentEvent event) {
					calculateAmounts();
				}
			});
		}
		return R200Txt;
	}
	
	public SBI18NLabel getR100Lbl() {
		if (R100Lbl == null) {
			R100Lbl = new SBI18NLabel("PAY_INIr100Lbl");
		}
		return R100Lbl;
	}
	public SBAmountFormattedField getR100Txt() {
		if (R100Txt == null) {
			R100Txt = new SBAmountFormattedField(0, 0);
			R100Txt.setMaxLength(13);
			UISettings.setStandard180Dimension(R100Txt);
			R100Txt.getDocument().addDocumentListener(new SimpleDocumentListener() {
				public void textUpdate(final DocumentEvent event) {
					calculateAmounts();
				}
			});
		}
		return R100Txt;
	}
	public SBI18NLabel getR50Lbl() {
		if (R50Lbl == null) {
			R50Lbl = new SBI18NLabel("PAY_INIr50Lbl");
		}
		return R50Lbl;
	}
	public SBAmountFormattedField getR50Txt() {
		if (R50Txt == null) {
			R50Txt = new SBAmountFormattedField(0, 0);
			R50Txt.setMaxLength(13);
			UISettings.setStandard180Dimension(R50Txt);
			R50Txt.getDocument().addDocumentListener(new SimpleDocumentListener() {
				public void textUpdate(final DocumentEvent event) {
					calculateAmounts();
				}
			});
		}
		return R50Txt;
	}
	public SBI18NLabel getR20Lbl() {
		if (R20Lbl == null) {
			R20Lbl = new SBI18NLabel("PAY_INIr20Lbl");
		}
		return R20Lbl;
	}
	public SBAmountFormattedField getR20Txt() {
		if (R20Txt == null) {
			R20Txt = new SBAmountFormattedField(0, 0);
			R20Txt.setMaxLength(13);
			UISettings.setStandard180Dimension(R20Txt);
			R20Txt.getDocument().addDocumentListener(new SimpleDocumentListener() {
				public void textUpdate(final DocumentEvent event) {
					calculateAmounts();
				}
			});
		}
		return R20Txt;
	}
	public SBI18NLabel getR10Lbl() {
		if (R10Lbl == null) {
			R10Lbl = new SBI18NLabel("PAY_INIr10Lbl");
		}
		return R10Lbl;
	}
	public SBAmountFormattedField getR10Txt() {
		if (R10Txt == null) {
			R10Txt = new SBAmountFormattedField(0, 0);
			R10Txt.setMaxLength(13);
			UISettings.setStandard180Dimension(R10Txt);
			R10Txt.getDocument().addDocumentListener(new SimpleDocumentListener() {
				public void textUpdate(final DocumentEvent event) {
					calculateAmounts();
				}
			});
		}
		return R10Txt;
	}
	public SBI18NLabel getR5Lbl() {
		if (R5Lbl == null) {
			R5Lbl = new SBI18NLabel("PAY_INIr5Lbl");
		}
		return R5Lbl;
	}
	public SBAmountFormattedField getR5Txt() {
		if (R5Txt == null) {
			R5Txt = new SBAmountFormattedField(0, 0);
			R5Txt.setMaxLength(13);
			UISettings.setStandard180Dimension(R5Txt);
			R5Txt.getDocument().addDocumentListener(new SimpleDocumentListener() {
				public void textUpdate(final DocumentEvent event) {
					calculateAmounts();
				}
			});
		}
		return R5Txt;
	}
	public SBI18NLabel getR2Lbl() {
		if (R2Lbl == null) {
			R2Lbl = new SBI18NLabel("PAY_INIr2Lbl");
		}
		return R2Lbl;
	}
	public SBAmountFormattedField getR2Txt() {
		if (R2Txt == null) {
			R2Txt = new SBAmountFormattedField(0, 0);
			R2Txt.setMaxLength(13);
			UISettings.setStandard180Dimension(R2Txt);
			R2Txt.getDocument().addDocumentListener(new SimpleDocumentListener() {
				public void textUpdate(final DocumentEvent event) {
					calculateAmounts();
				}
			});
		}
		return R2Txt;
	}
	public SBI18NLabel getR1Lbl() {
		if (R1Lbl == null) {
			R1Lbl = new SBI18NLabel("PAY_INIr1Lbl");
		}
		return R1Lbl;
	}
	public SBAmountFormattedField getR1Txt() {
		if (R1Txt == null) {
			R1Txt = new SBAmountFormattedField(0, 0);
			R1Txt.setMaxLength(13);
			UISettings.setStandard180Dimension(R1Txt);
			R1Txt.getDocument().addDocumentListener(new SimpleDocumentListener() {
				public void textUpdate(final DocumentEvent event) {
					calculateAmounts();
				}
			});
		}
		return R1Txt;
	}
	public SBI18NLabel getC50Lbl() {
		if (C50Lbl == null) {
			C50Lbl = new SBI18NLabel("PAY_INIc50Lbl");
		}
		return C50Lbl;
	}
	public SBAmountFormattedField getC50Txt() {
		if (C50Txt == null) {
			// Built with (2, 2) and a 16-character limit, unlike the (0, 0) rand fields; its text
			// is a rand value with cents, e.g. 1.50.
			C50Txt = new SBAmountFormattedField(2, 2);
			C50Txt.setMaxLength(16);
			UISettings.setStandard180Dimension(C50Txt);
			C50Txt.getDocument().addDocumentListener(new SimpleDocumentListener() {
				public void textUpdate(final DocumentEvent event) {
					calculateAmounts();
				}
			});
		}
		return C50Txt;
	}
	public SBI18NLabel getC20Lbl() {
		if (C20Lbl == null) {
			C20Lbl = new SBI18NLabel("PAY_INIc20Lbl");
		}
		return C20Lbl;
	}
	public SBAmountFormattedField getC20Txt() {
		if (C20Txt == null) {
			C20Txt = new SBAmountFormattedField(2, 2);
			C20Txt.setMaxLength(16);
			UISettings.setStandard180Dimension(C20Txt);
			C20Txt.getDocument().addDocumentListener(new SimpleDocumentListener() {
				public void textUpdate(final DocumentEvent event) {
					calculateAmounts();
				}
			});
		}
		return C20Txt;
	}
	public SBI18NLabel getC10Lbl() {
		if (C10Lbl == null) {
			C10Lbl = new SBI18NLabel("PAY_INIc10Lbl");
		}
		return C10Lbl;
	}
	public SBAmountFormattedField getC10Txt() {
		if (C10Txt == null) {
			C10Txt = new SBAmountFormattedField(2, 2);
			C10Txt.setMaxLength(16);
			UISettings.setStandard180Dimension(C10Txt);
			C10Txt.getDocument().addDocumentListener(new SimpleDocumentListener() {
				public void textUpdate(final DocumentEvent event) {
					calculateAmounts();
				}
			});
		}
		return C10Txt;
	}
	public SBI18NLabel getC5Lbl() {
		if (C5Lbl == null) {
			C5Lbl = new SBI18NLabel("PAY_INIc5Lbl");
		}
		return C5Lbl;
	}
	public SBAmountFormattedField getC5Txt() {
		if (C5Txt == null) {
			C5Txt = new SBAmountFormattedField(2, 2);
			C5Txt.setMaxLength(16);
			UISettings.setStandard180Dimension(C5Txt);
			C5Txt.getDocument().addDocumentListener(new SimpleDocumentListener() {
				public void textUpdate(final DocumentEvent event) {
					calculateAmounts();
				}
			});
		}
		return C5Txt;
	}
	
	
	public SBAmountFormattedField getTotalNotes() {
		if (totalNotes == null) {
			// Read-only: its text comes from calculateAmounts, and validateScreenElements marks it
			// when no cash has been entered.
			totalNotes = new SBAmountFormattedField(13);
			UISettings.setStandard180Dimension(totalNotes);
			totalNotes.setEditable(false);
		}
		return totalNotes;
	}
	public void setTotalNotes(SBAmountFormattedField totalNotes) {
		this.totalNotes = totalNotes;
	}
	public SBAmountFormattedField getTotalCoinsTxt() {
		if (totalCoinsTxt == null) {
			totalCoinsTxt = new SBAmountFormattedField(13);
			UISettings.setStandard180Dimension(totalCoinsTxt);
			totalCoinsTxt.setEditable(false);
		}
		return totalCoinsTxt;
	}
	public void setTotalCoinsTxt(SBAmountFormattedField totalCoinsTxt) {
		this.totalCoinsTxt = totalCoinsTxt;
	}
	/**
	 * Unlike the other totals it is not given the standard 180 dimension; populateBagTO reads its
	 * formatted text back as the bag's cash amount.
	 */
	public SBAmountFormattedField getTotalCashAmountTxt() {
		if (totalCashAmountTxt == null) {
			totalCashAmountTxt = new SBAmountFormattedField(13);
			totalCashAmountTxt.setEditable(false);
		}
		return totalCashAmountTxt;
	}
	public void setTotalCashAmountTxt(SBAmountFormattedField totalCashAmountTxt) {
		this.totalCashAmountTxt = totalCashAmountTxt;
	}
	
	public SBI18NLabel getTotalNotesLbl() {
		if (totalNotesLbl == null) {
			totalNotesLbl = new SBI18NLabel("PAY_INItotalNotesLbl");
			UISettings.setStandard180Dimension(totalNotesLbl);
		}
		return totalNotesLbl;
	}
	public SBI18NLabel getTotalCoinsLbl() {
		if (totalCoinsLbl == null) {
			totalCoinsLbl = new SBI18NLabel("PAY_INItotalCoinsLbl");
			UISettings.setStandard180Dimension(totalCoinsLbl);
		}
		return totalCoinsLbl;
	}
	public SBI18NLabel getTotalCashAmountLbl() {
		if (totalCashAmountLbl == null) {
			totalCashAmountLbl = new SBI18NLabel("PAY_INItotalCashAmountLbl");
			UISettings.setStandard180Dimension(totalCashAmountLbl);
		}
		return totalCashAmountLbl;
	}
	/**
	 * Setting these changes what validateScreenElements sees only until the next edit, because
	 * calculateAmounts overwrites all three.
	 */
	public BigDecimal getNotesAmount() {
		return notesAmount;
	}
	public void setNotesAmount(BigDecimal notesAmount) {
		this.notesAmount = notesAmount;
	}
	public BigDecimal getCoinsAmount() {
		return coinsAmount;
	}
	public void setCoinsAmount(BigDecimal coinsAmount) {
		this.coinsAmount = coinsAmount;
	}
	public BigDecimal getTotalAmount() {
		return totalAmount;
	}
	public void setTotalAmount(BigDecimal totalAmount) {
		this.totalAmount = totalAmount;
	}

	public CashDepositBagTO getBagCreatedTO() {
		return bagCreatedTO;
	}
	public void setBagCreatedTO(CashDepositBagTO bagCreatedTO) {
		this.bagCreatedTO = bagCreatedTO;
	}
	
	public CashDepositBagTO getBagTO() {
		return bagTO;
	}
	/**
	 * populateBag requires this to be non-null, while populateBagTO treats null as adding a new
	 * bag.
	 */
	public void setBagTO(CashDepositBagTO bagTO) {
		this.bagTO = bagTO;
	}
	
	/**
	 * Returns the live list rather than a copy; the duplicate check iterates it directly.
	 */
	public List<CashDepositBagTO> getBagTOList() {
		return bagTOList;
	}

	/**
	 * The list must not be null, since validateBagNumberDuplicates iterates it on every Save.
	 */
	public void setBagTOList(List<CashDepositBagTO> bagTOList) {
		this.bagTOList = bagTOList;
	}
}
