/*
 * A popup panel where the user picks a debit or credit statement reference and a posting option,
 * while options already used are held back. The caller sets the available posting options and the
 * list of references already added, lays the panel out with initializeAndLayoutComponents, then
 * calls setInitializationDataOnScreen. That call selects debit, fills the combo box, attaches the
 * radio listeners and applies setDetails to disable used choices. Choosing credit forces a single
 * Consolidated option, and choosing debit restores the debit options that are still unused.
 * notifyAction stores the chosen type and posting option in fields that the caller reads back
 * through the getters.
 */
package za.co.sb.payments.client.paymenttypes.view;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;

import za.co.sb.cashmanutils.client_utils.Gap;
import za.co.sb.core.client.components.border.SBI18NTitledBorder;
import za.co.sb.core.client.components.button.SBI18NRadioButton;
import za.co.sb.core.client.components.button.SBNavButton;
import za.co.sb.core.client.components.combobox.SBJComboBox;
import za.co.sb.core.client.components.containers.FluentGridBagHelper;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.field.FillBehavior;
import za.co.sb.core.client.components.navigation.ScreenComponent;
import za.co.sb.core.client.components.navigation.ThreadedActionListener;
import za.co.sb.core.client.internationalizer.Internationalizer;
import za.co.sb.payments.client.paymenttypes.StatementReferenceUtil;

/**
 * This screen provides the options for the user to select the reference type
 * and posting options for adding statement reference details
 * 
 * 
 */
public class SelectStatementReferenceTypePopup extends SBPanel implements ScreenComponent {

	private SBI18NRadioButton creditReferenceRadBtn = null;

	private SBI18NRadioButton debitReferenceRadBtn = null;

	private SBPanel mainPnl = null;

	private SBPanel radioBtnPanel = null;

	private SBPanel firstPnl = null;

	private SBPanel postingOptionPnl = null;

	private SBPanel buttonPnl = null;

	private SBPanel cancelBtnPnl = null;

	private SBJComboBox postingOptionCbx = null;

	public Object[] getAvailablePostingOptions() {
		return availablePostingOptions;
	}

	public void setAvailablePostingOptions(Object[] availablePostingOptions) {
		this.availablePostingOptions = availablePostingOptions;
	}

	private SBNavButton addSelectedBtn = null;

	private SBNavButton cancelBtn = null;

	private String referenceType = null;

	private String postingOptionValue = null;

	private String returnFromPopup = null;

	/**
	 * Entries are matched case-insensitively against C_Consolidated, D_Consolidated and
	 * D_Itemized, and any other entry is ignored; setDetails iterates this list, so it must be set
	 * first or a NullPointerException follows.
	 */
	private List<String> alreadyAddedStatementReference = null;

	private Object[] availablePostingOptions = null;

	public void initializeAndLayoutComponents() {
		setLayout(new GridBagLayout());
		add(getMainPanel());
	}

	/**
	 * Runs after the combo box has been populated, because it removes items from it. For example,
	 * if the list is [D_Consolidated, D_Itemized] and both options are present, the combo box ends
	 * up empty, debit is disabled and credit is selected.
	 */
	public void setDetails() {

		List<String> addedStRef = getAlreadyAddedStatementReference();
		for (String iter : addedStRef) {

			if (iter.equalsIgnoreCase("C_Consolidated")) {
				getCreditReferenceRadBtn().setEnabled(false);
			} else if (iter.equalsIgnoreCase("D_Consolidated")) {
				removeItem("Consolidated");

			} else if (iter.equalsIgnoreCase("D_Itemized")) {

				removeItem("Itemized");

			}

		}
		// If both consolidated and itemized already added and user wants to add
		// debit reference
		if (getPostingOptionCbx().getItemCount() == 0) {
			getDebitReferenceRadBtn().setEnabled(false);
			if (getCreditReferenceRadBtn().isEnabled()) {
				getCreditReferenceRadBtn().setSelected(true);
				onClickOfCreditRadBtn();
			} else {
				getAddSelectedBtn().setEnabled(false);
			}
		}

	}

	/**
	 * Credit references offer only Consolidated, so the combo box is emptied, refilled with that
	 * one item and locked.
	 */
	public void onClickOfCreditRadBtn() {

		getPostingOptionCbx().removeAllItems();
		getPostingOptionCbx().addItem("Consolidated");
		getPostingOptionCbx().setEnabled(false);

	}

	/**
	 * Scans indices from 0 up to the item count and removes only the first item that matches
	 * case-insensitively, then stops; with no match nothing changes. For example, with
	 * [Consolidated, Itemized], removeItem("itemized") removes index 1. Items are cast to String.
	 */
	public void removeItem(String itemValue) {
		int count = getPostingOptionCbx().getItemCount();
		int integer = 0;

		while (count > 0) {
			String value = (String) getPostingOptionCbx().getItemAt(integer);
			if (value.equalsIgnoreCase(itemValue)) {
				getPostingOptionCbx().removeItemAt(integer);
				break;
			}
			integer++;
			count--;
		}
	}

	/**
	 * This method initializes mainPnl
	 * 
	 * 
	 */
	public SBPanel getMainPanel() {
		if (mainPnl == null) {
			mainPnl = new SBPanel();
			mainPnl.setLayout(new GridBagLayout());

			FluentGridBagHelper helper = new FluentGridBagHelper(mainPnl);
			// Three rows: the reference type and posting option choices, a 10-pixel gap, then the
			// buttons.
			helper.x(0).y(0).anchorNW().fillHoriz().weightX(1).weightY(0).add(firstPanel());
			helper.x(0).y(1).insets(5, 1, 0, 1).anchorNW().weightX(.1F).weightY(0).addSimpleField("gap", new Gap(10),
					false, FillBehavior.NONE, null);
			helper.x(0).y(2).anchorNW().fillHoriz().weightX(1).weightY(0).add(getButtonPnl());

		}

		return mainPnl;
	}

	/**
	 * This method initializes firstPnl
	 * 
	 * 
	 */
	public SBPanel firstPanel() {

		if (firstPnl == null) {
			firstPnl = new SBPanel();
			firstPnl.setLayout(new GridBagLayout());

			FluentGridBagHelper helper = new FluentGridBagHelper(firstPnl);

			// The radio buttons and the posting option panel sit side by side with a 5-pixel gap
			// between them, and the combo panel takes the spare width.
			helper.x(0).y(0).insets(5, 1, 0, 1).anchorNW().weightX(.1F).weightY(0).add(radioBtnPnl());
			helper.x(1).y(0).insets(5, 1, 0, 1).anchorNW().weightX(.1F).weightY(0).addSimpleField("gap", new Gap(5),
					false, FillBehavior.NONE, null);

			helper.x(2).y(0).insets(5, 5, 0, 5).anchorNW().weightX(1).weightY(0).add(comboBxPnl());

		}

		return firstPnl;
	}

	/**
	 * This method initializes radioBtnPanel
	 * 
	 * 
	 */
	public SBPanel radioBtnPnl() {
		if (radioBtnPanel == null) {
			radioBtnPanel = new SBPanel();
			radioBtnPanel.setLayout(new GridBagLayout());
			radioBtnPanel
					.setBorder(new SBI18NTitledBorder(BorderFactory.createEtchedBorder(), "PAY_INIreferenceTypes"));

			FluentGridBagHelper helper = new FluentGridBagHelper(radioBtnPanel);

			helper.x(0).y(0).insets(5, 1, 0, 1).anchorNW().weightX(.1F).weightY(0).addSimpleField("debitReference",
					getDebitReferenceRadBtn(), false, FillBehavior.NONE, null);

			helper.x(0).y(1).insets(5, 1, 0, 1).anchorNW().weightX(1).weightY(0).addSimpleField("creditReference",
					getCreditReferenceRadBtn(), false, FillBehavior.NONE, null);

			// The group makes debit and credit mutually exclusive, so notifyAction can treat
			// "credit not selected" as debit.
			ButtonGroup group = new ButtonGroup();
			group.add(getDebitReferenceRadBtn());
			group.add(getCreditReferenceRadBtn());
		}
		return radioBtnPanel;
	}

	/**
	 * This method initializes combobox panel
	 * 
	 * 
	 */
	public SBPanel comboBxPnl() {

		if (postingOptionPnl == null) {
			postingOptionPnl = new SBPanel();
			postingOptionPnl.setLayout(new GridBagLayout());

			FluentGridBagHelper helper = new FluentGridBagHelper(postingOptionPnl);

			// Set the X and Y positions.
			helper = helper.x(0).y(0);

			// Anchor the item to the top left
			helper = helper.anchorNW();
			
			// The field must not fill the entire area. Fill none.
			helper = helper.fillNone();

			// Weight values that let the label and comboBox keep their
			// natural screen positioning.
			helper = helper.weightX(.25F).weightY(1);

			// Default inset
			helper = helper.insets(5, 0, 5, 10);

			helper.addSimpleField("postingOptionCbx", getPostingOptionCbx(), false, FillBehavior.NONE,
					"PAY_INIpostingOption");

		}

		return postingOptionPnl;
	}

	/**
	 * This method initializes the button panel
	 * 
	 * 
	 */
	public SBPanel getButtonPnl() {

		if (buttonPnl == null) {
			buttonPnl = new SBPanel();

			FluentGridBagHelper helper = new FluentGridBagHelper(buttonPnl);
			// The add button keeps its size at the left, while the cancel panel takes the
			// remaining width and right-aligns its button.
			helper.x(0).y(0).anchorW().fillHoriz().weightX(0).weightY(0).add(getAddSelectedBtn());
			helper.x(1).y(0).anchorE().fillHoriz().weightX(1).weightY(0).add(getCancelBtnPnl());

		}

		return buttonPnl;
	}

	/**
	 * This method is using to set the cancelBtn panel
	 * 
	 */
	public SBPanel getCancelBtnPnl() {

		if (cancelBtnPnl == null) {
			cancelBtnPnl = new SBPanel();
			cancelBtnPnl.setLayout(new FlowLayout(FlowLayout.RIGHT, 15, 0));
			cancelBtnPnl.add(getCancelBtn(), null);

		}

		return cancelBtnPnl;
	}

	/**
	 * This method will set the action listeners for radio button.
	 */
	private void setupActionListeners() {

		// Uses the fields directly, so both radio buttons must already exist;
		// creditReferenceRadBtn is first created by radioBtnPnl during layout. For that reason
		// initializeAndLayoutComponents must run before setInitializationDataOnScreen.
		creditReferenceRadBtn.addActionListener(new ThreadedActionListener() {

			@Override
			public void actionPerformed(ActionEvent event) {
				onClickOfCreditRadBtn();

			}
		});

		debitReferenceRadBtn.addActionListener(new ThreadedActionListener() {

			@Override
			public void actionPerformed(ActionEvent event) {

				// The combobox was disabled by the credit option; restore the debit posting options
				if (!getPostingOptionCbx().isEnabled()) {

					getPostingOptionCbx().setEnabled(true);
					getPostingOptionCbx().removeAllItems();
					populatePostingOptionCbx();

					// After a full refill, the debit options already added are removed again, as
					// in setDetails; C_ entries are not relevant to the debit list.
					List<String> addedStRef = getAlreadyAddedStatementReference();
					for (String iter : addedStRef) {


						if (iter.equalsIgnoreCase("D_Consolidated")) {
							removeItem("Consolidated");

						} else if (iter.equalsIgnoreCase("D_Itemized")) {

							removeItem("Itemized");
						}

					}

				}

			}

		});

	}

	/**
	 * This method will return cancel button.
	 */
	public SBNavButton getCancelBtn() {
		if (cancelBtn == null) {
			cancelBtn = new SBNavButton("Cancel", "PAY_INIcancel");
			cancelBtn.setPreferredSize(new Dimension(100, 22));

		}

		return cancelBtn;
	}

	/**
	 * This method will return add button.
	 */
	public SBNavButton getAddSelectedBtn() {

		if (addSelectedBtn == null) {

			// The first argument matches the action string that notifyAction checks before
			// recording the selection.
			addSelectedBtn = new SBNavButton("AddStatementReference", "PAY_INIproceed");

			addSelectedBtn.setPreferredSize(new Dimension(100, 22));

		}

		return addSelectedBtn;
	}

	/**
	 * This method will fill the posting option combobox with the available posting options.
	 */
	public void populatePostingOptionCbx() {

		// A null options array adds nothing, and the count check below still runs.
		if (getAvailablePostingOptions() != null) {

			// The set drops duplicate options, so each one appears once. HashSet does not keep
			// order, so the combo order may differ from the array order.
			Set<Object> pOptionsSet = new HashSet<Object>();
			for (Object postingOption : getAvailablePostingOptions()) {

				pOptionsSet.add(postingOption);
			}

			for (Object pOption : pOptionsSet) {

				// Each option is shown as the value the Internationalizer retrieves under "gINI",
				// using the option's toString as the key.
				getPostingOptionCbx().addItem(
						Internationalizer.getInstance().retrieveValue("gINI", pOption.toString()));
			}

		}

		// A single option leaves no choice, so the box is locked. Otherwise, including when the
		// box is empty, it is enabled and Consolidated is preselected.
		if (getPostingOptionCbx().getItemCount() == 1) {
			getPostingOptionCbx().setEnabled(false);
		} else {
			getPostingOptionCbx().setSelectedItem(StatementReferenceUtil.CONSOLIDATED);
			getPostingOptionCbx().setEnabled(true);
		}

	}

	/**
	 * This method will return allowed posting option combobox.
	 */
	public SBJComboBox getPostingOptionCbx() {
		if (postingOptionCbx == null) {
			postingOptionCbx = new SBJComboBox();
			// All four sizes are fixed at 150x22, so the grid bag layout neither stretches nor
			// shrinks the box. Because it is not editable, only listed options can be chosen.
			postingOptionCbx.setSize(new Dimension(150, 22));
			postingOptionCbx.setMinimumSize(new Dimension(150, 22));
			postingOptionCbx.setMaximumSize(new Dimension(150, 22));
			postingOptionCbx.setPreferredSize(new Dimension(150, 22));
			postingOptionCbx.setEditable(false);
		}

		return postingOptionCbx;
	}

	/**
	 * Only the add action records results. It reads the selected item with toString, so an item
	 * must be selected; setDetails disables the add button when no debit or credit choice is left.
	 */
	public void notifyAction(String action) {

		if (action.equalsIgnoreCase("AddStatementReference")) {
			// The caller can check this marker to tell that the values came from this popup.
			setReturnFromPopup("SelectStatementReferenceTypePopup");
			setPostingOptionValue(getPostingOptionCbx().getSelectedItem().toString());

			if (getCreditReferenceRadBtn().isSelected()) {
				setReferenceType("Credit reference");

			} else {

				setReferenceType("Debit reference");
			}

		}

	}

	/**
	 * The order matters: debit is selected by default, the options are filled before setDetails
	 * removes used ones, and the listeners are attached so later radio clicks rebuild the list.
	 */
	public void setInitializationDataOnScreen(Object data) {
		getDebitReferenceRadBtn().setSelected(true);
		populatePostingOptionCbx();
		setupActionListeners();
		setDetails();

	}

	/**
	 * This method will return creditReferenceRadBtn.
	 */
	private SBI18NRadioButton getCreditReferenceRadBtn() {
		if (creditReferenceRadBtn == null) {
			creditReferenceRadBtn = new SBI18NRadioButton("PAY_INIcreditReference");
		}
		return creditReferenceRadBtn;
	}

	/**
	 * This method will return debitReferenceRadBtn.
	 */
	private SBI18NRadioButton getDebitReferenceRadBtn() {
		if (debitReferenceRadBtn == null) {
			debitReferenceRadBtn = new SBI18NRadioButton("PAY_INIdebitReference");

		}
		return debitReferenceRadBtn;
	}

	public void setReferenceType(String referenceType) {
		this.referenceType = referenceType;
	}

	public void setPostingOptionValue(String postingOptionValue) {
		this.postingOptionValue = postingOptionValue;
	}

	public void setReturnFromPopup(String returnFromPopup) {
		this.returnFromPopup = returnFromPopup;
	}

	public String getReferenceType() {
		return referenceType;
	}

	public String getPostingOptionValue() {
		return postingOptionValue;
	}

	public String getReturnFromPopup() {
		return returnFromPopup;
	}

	@Override
	public Object fetchInitializationData() {
		return null;
	}

	public List<String> getAlreadyAddedStatementReference() {
		return alreadyAddedStatementReference;
	}

	/**
	 * Must be set before setInitializationDataOnScreen, because setDetails iterates the list at
	 * once.
	 */
	public void setAlreadyAddedStatementReference(List<String> alreadyAddedStatementReference) {
		this.alreadyAddedStatementReference = alreadyAddedStatementReference;
	}

}
