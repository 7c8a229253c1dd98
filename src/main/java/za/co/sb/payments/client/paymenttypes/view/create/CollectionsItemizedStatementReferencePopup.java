/*
 * Lets the user build an itemized collections statement reference by moving entries from an
 * "available" list into an ordered "selected" list, while counting the characters left out of a
 * 34-character budget and showing an example of the result. Add, Add All, Remove and Remove All
 * move entries, and each move recomputes the remaining-length label, the warning lines and the
 * example text via modifySelectedStatementRefLabel. Save turns each selected entry into a code
 * with PaymentConstants.getStatementReferenceCode, checks auth-profile rules, then fires the
 * "ReturnItemizedStatementReferenceData" and "Close" flow actions. notifyAction stores the chosen
 * code and checkbox states, and setInitializationDataOnScreen rebuilds both lists from that code
 * when the popup is shown again. Two checkboxes ride along: "editable statement reference", which
 * can be locked ticked for short names shared by several accounts, and "apply to debit", which is
 * refused when collectionTypeHasNaedoAC is set.
 */
package za.co.sb.payments.client.paymenttypes.view.create;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;
import javax.swing.ListSelectionModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.apache.commons.lang.StringUtils;

import za.co.sb.cashmanutils.client_utils.Gap;
import za.co.sb.cashmanutils.client_utils.GridBagHelper;
import za.co.sb.core.client.components.button.SBI18NButton;
import za.co.sb.core.client.components.button.SBNavButton;
import za.co.sb.core.client.components.checkbox.SBCheckbox;
import za.co.sb.core.client.components.containers.FluentGridBagHelper;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.dialog.SBI18NDisplayDialog;
import za.co.sb.core.client.components.field.FillBehavior;
import za.co.sb.core.client.components.label.SBI18NLabel;
import za.co.sb.core.client.components.label.SBLabel;
import za.co.sb.core.client.components.list.SBList;
import za.co.sb.core.client.components.list.SBListModel;
import za.co.sb.core.client.components.list.SBScrollableList;
import za.co.sb.core.client.components.navigation.FlowFactory;
import za.co.sb.core.client.components.navigation.SBMessage;
import za.co.sb.core.client.components.navigation.ScreenComponent;
import za.co.sb.core.client.components.textfield.SBTextField;
import za.co.sb.core.client.internationalizer.Internationalizer;
import za.co.sb.core.client.utils.featuretoggle.FeatureToggleEnhanced;
import za.co.sb.core.datamodel.Data;
import za.co.sb.payments.client.paymenttypes.StatementReferenceUtil;
import za.co.sb.payments.common.client.utils.PaymentFeatureToggleConstants;
import za.co.sb.payments.common.utils.PaymentConstants;

/**
 * A ScreenComponent panel driven by the flow controller: the constructor builds the whole UI, and
 * the flow later calls setInitializationDataOnScreen and notifyAction on it.
 */
public class CollectionsItemizedStatementReferencePopup extends SBPanel implements ScreenComponent {

	/**
	 * When true, the apply-to-debit box cannot stay ticked and a stored applyToDebit value is not
	 * restored onto it.
	 */
	boolean collectionTypeHasNaedoAC;

	public boolean isCollectionTypeHasNaedoAC() {
		return collectionTypeHasNaedoAC;
	}

	public void setCollectionTypeHasNaedoAC(boolean collectionTypeHasNaedoAC) {
		this.collectionTypeHasNaedoAC = collectionTypeHasNaedoAC;
	}

	private static final Logger log = Logger.getLogger(CollectionsItemizedStatementReferencePopup.class.getName());
	private SBPanel pnlMain;
	private SBPanel subPnlOne;
	private SBPanel subPnlTwo;
	private SBPanel labelPanel;
	private SBPanel buttonPnl;
	private SBPanel radioChkBoxPnl;
	private SBPanel chkBoxPnl;
	private SBPanel subPnlFour;

	private SBPanel addRemoveBtnPnl;

	private SBI18NButton btnAdd = null;

	private SBI18NButton btnAddAll = null;

	private SBI18NButton btnRemove = null;
	private SBI18NButton btnRemoveAll = null;

	private SBCheckbox editableStatementRefChequeBox;
	/**
	 * While attached to the editable checkbox, any state change re-ticks it, so the user cannot
	 * untick it; setInitializationDataOnScreen attaches and detaches it.
	 */
	private final ChangeListener forceSelectedListener = new ChangeListener() {
		@Override
		public void stateChanged(ChangeEvent e) {
			editableStatementRefChequeBox.setSelected(true);
		}
	};
	private SBCheckbox appyToDebitChequeBox;

	private SBScrollableList stmtRefAvailable = null;
	private SBScrollableList selectedStmtRefList = null;

	private SBI18NLabel availableStmtRefLbl = null;
	private SBLabel selectedStmtRefLbl = null;

	private SBNavButton cancelBtn = null;
	private SBI18NButton saveBtn = null;

	private String referenceType;
	private String postionOption;

	private String popupTitle;

	/**
	 * Raw list of the display strings offered as available references; these exact strings are
	 * later passed to PaymentConstants.getStatementReferenceCode.
	 */
	private List referenceList = null;
	/**
	 * Holds the result of the last validateScreen call made by Save.
	 */
	private boolean flag = false;

	private SBPanel statementReferenceInfoMsgPnl = null;

	private static final long serialVersionUID = 1L;

	private String itemisedStatementReferenceCode = null;

	/**
	 * Refilled on each validateScreen call; shown through setMessages when it is not empty.
	 */
	List<SBMessage> errorMessages = new ArrayList<SBMessage>();

	private Boolean applyToDebit = null;
	private Boolean editableStatementReference = null;
	private String shortName = null;

	private String returnFromPopup = null;

	private SBTextField stRefExample = null;

	private SBLabel stRefInfoMsgLine1 = null;
	private SBLabel stRefInfoMsgLine2 = null;
	private SBLabel stRefInfoMsgLine3 = null;

	/**
	 * Character budget for the whole statement reference; the selected codes' lengths are
	 * subtracted from it.
	 */
	public static final int STATEMENT_REFERENCE_MAXLEN = 34;

	/**
	 * Static, so every instance of this popup shares one counter; modifySelectedStatementRefLabel
	 * resets it to the maximum and recomputes it from the selected list.
	 */
	public static int remainingstatementreferencelen = STATEMENT_REFERENCE_MAXLEN;

	/**
	 * Working code string: setStatementReferenceExample writes the selected codes joined by
	 * commas, and Save overwrites it with the codes joined with no separator.
	 */
	public String stReferenceCode = null;

	private String authProfileName = null;

	/**
	 * Groups of account records per short name; each group is matched by the "AccountKey" of its
	 * first record, and a group of more than one locks the editable checkbox.
	 */
	private List<List<Data>> selectedShortNamesForAccounts = new ArrayList<List<Data>>();

	/**
	 * Accounts chosen on the parent screen, compared by "AccountKey" against the short-name groups
	 * to decide whether the editable checkbox is unlocked again.
	 */
	private List<Data> accountsTableData;

	public List<List<Data>> getSelectedShortNamesForAccounts() {
		return selectedShortNamesForAccounts;
	}

	public void setSelectedShortNamesForAccounts(
			List<List<Data>> selectedShortNamesForAccounts) {
		this.selectedShortNamesForAccounts = selectedShortNamesForAccounts;
	}

	public List<Data> getAccountsTableData() {
		return accountsTableData;
	}

	public void setAccountsTableData(List<Data> accountsTableData) {
		this.accountsTableData = accountsTableData;
	}

	// Instruction id reference option, itemized type
	private boolean instructionIdCreditRefToggleEnabled = false;

	public CollectionsItemizedStatementReferencePopup() {
		// Read first because setUp uses it to decide whether the instruction-id option is offered.
		instructionIdCreditRefToggleEnabled = FeatureToggleEnhanced
				.getInstance().isFeatureEnabled(
						PaymentFeatureToggleConstants.CUST_CREDIT_REF_INSTRUCTIONID_ITEMIZED_TOGGLEQUERYTO);
		// Builds every panel through the lazy getters, which creates the buttons and lists that
		// the next two calls dereference.
		initialize();
		// Must follow initialize: the Add, Add All, Remove and Remove All buttons are created by
		// addRemoveButtonPnl during layout and would be null before it.
		initializeListers();
		// Needs stmtRefAvailable, which only exists once initialize has laid out the lists panel.
		setUp();
		// Ticked by default; its item listener re-lays out subPnlTwo and pnlMain, which exist by
		// now because initialize ran first.
		getEditableStatementReferenceCheckBox().setSelected(true);
	}

	public void initializeAndLayoutComponents() {
	}

	public void setUp() {
		// Replaces the available list's contents, so calling setUp again resets it to the full
		// option set.
		referenceList = new ArrayList();
		referenceList
				.add("Use debtor statement reference(first 20 characters)");
		referenceList.add("Debtor code(last 10 characters)");
		referenceList.add("Debtor name(first 15 characters)");
		referenceList.add("Last authoriser's user id(8 characters)");
		referenceList.add("Last authoriser's user account name(8 characters)");
		referenceList.add("Short name (10 characters)");
		// Instruction id reference option, itemized type
		if (instructionIdCreditRefToggleEnabled) {
			// The instruction-id option is offered only when the feature toggle read in the
			// constructor is on.
			referenceList.add(StatementReferenceUtil.INSTRUCTION_ID_DESC);
		}

		stmtRefAvailable.setList(referenceList);

	}

	/**
	 * This method initializes this
	 */
	private void initialize() {
		this.setLayout(new GridBagLayout());
		FluentGridBagHelper helper = new FluentGridBagHelper(this);
		// The main panel is the only child, stretched horizontally and given all spare space.
		helper.x(0)
				.y(0)
				.anchorNW()
				.fillHoriz()
				.weightX(1)
				.weightY(1)
				.add(setupMainPanel());

	}

	public SBPanel setupMainPanel() {

		if (pnlMain == null) {
			pnlMain = new SBPanel();

			pnlMain.setLayout(new GridBagLayout());
			FluentGridBagHelper helper = new FluentGridBagHelper(pnlMain);
			// Three stacked rows: checkbox row, the two lists with their buttons, and the
			// Save/Cancel row.
			helper.x(0).y(0).anchorNW().fillBoth().weightX(1).weightY(1)
					.add(subPanelOne());
			helper.x(0).y(1).anchorNW().fillBoth().weightX(1).weightY(1)
					.add(subPaneltwo());
			helper.x(0).y(2).anchorNW().fillHoriz().weightX(1).weightY(1)
					.add(subPanelFour());
		}
		return pnlMain;
	}

	public SBPanel subPanelFour() {

		if (subPnlFour == null) {
			subPnlFour = new SBPanel();
			FluentGridBagHelper helper = new FluentGridBagHelper(subPnlFour);
			// Save sits on the left with no horizontal weight, while the right-aligned Cancel
			// panel takes the spare width.
			helper.x(0).y(0).anchorW().fillHoriz().weightX(0).weightY(0)
					.insets(15, 10, 0, 0).add(getSaveBtn());
			helper.x(1).y(0).anchorE().fillHoriz().weightX(1).weightY(0)
					.insets(15, 0, 0, 0).add(subButtonPanel());

		}

		return subPnlFour;
	}

	public SBPanel subButtonPanel() {

		if (buttonPnl == null) {
			buttonPnl = new SBPanel();
			buttonPnl.setLayout(new FlowLayout(FlowLayout.RIGHT, 15, 0));

			buttonPnl.add(getCancelBtn(), null);

		}

		return buttonPnl;
	}

	public SBI18NButton getSaveBtn() {

		if (saveBtn == null) {
			saveBtn = new SBI18NButton("INIsave");
			saveBtn.setPreferredSize(new Dimension(100, 22));
			saveBtn.addActionListener(new ActionListener() {

				@Override
				public void actionPerformed(ActionEvent actionEvent) {
					StringBuffer stRefBuf = new StringBuffer("");

					StringBuffer buffer = null;

					// Snapshot of the selected list, in display order, which fixes the order of
					// the codes in the result.
					Object[] object = getselectedStmtRefList()
							.getListElements().toArray(
									new Object[getselectedStmtRefList()
											.getListElements().size()]);
					for (Object obj : object) {
						if (obj != null) {
							buffer = new StringBuffer("");
							buffer.append(obj);
							buffer.append("");
							// Each entry is stringified and mapped to its code; codes are
							// concatenated with no separator, unlike the comma-separated form
							// built by setStatementReferenceExample.
							stRefBuf.append(PaymentConstants
									.getStatementReferenceCode(buffer
											.toString()));
						}
					}

					// With nothing selected the previous stReferenceCode is kept;
					// enableDisableButtons normally keeps Save disabled in that state.
					if (stRefBuf.length() > 0)
						stReferenceCode = stRefBuf.toString();

					// validateScreen reads stReferenceCode, so the code must be assigned before
					// this call.
					flag = validateScreen();

					// Return is fired before Close so notifyAction stores the code before the
					// Close branch checks whether it is empty; on failure the popup stays open.
					if (flag) {
						FlowFactory.getInstance().getFlowController()
								.fireAction("ReturnItemizedStatementReferenceData");
						FlowFactory.getInstance().getFlowController()
								.fireAction("Close");
					}

					// Clears the temp flag on the debit statement reference popup
					if (Boolean.TRUE.equals(getApplyToDebit())) {
						// Checks the stored applyToDebit field, which notifyAction fills from the
						// checkbox, not the checkbox itself.
						CollectionsDebitStatementReferencePopup
								.setTempFlag(false);
					}

				}
			});
		}

		return saveBtn;
	}

	public SBNavButton getCancelBtn() {

		if (cancelBtn == null) {
			// A navigation button whose "Close" action is handled by the flow controller, so it
			// needs no listener here.
			cancelBtn = new SBNavButton("Close", "INIcancel");
			cancelBtn.setPreferredSize(new Dimension(100, 22));
		}
		return cancelBtn;
	}

	/**
	 * This method initializes panel
	 * 
	 * @return the panel
	 */
	public SBPanel subPanelOne() {
		if (subPnlOne == null) {
			subPnlOne = new SBPanel();
			subPnlOne.setLayout(new GridBagLayout());
			FluentGridBagHelper helper = new FluentGridBagHelper(subPnlOne);

			helper.x(0)
					.y(0)
					.anchorNW()
					.fillHoriz()
					.weightX(1)
					.weightY(0.5F)
					.add(radioCheckBoxPnl());
		}
		return subPnlOne;
	}

	/**
	 * This method initializes panel
	 * 
	 * @return the panel
	 */
	public SBPanel labelPnl() {

		if (labelPanel == null) {
			labelPanel = new SBPanel();

			labelPanel.setLayout(new GridBagLayout());
			FluentGridBagHelper helper = new FluentGridBagHelper(labelPanel);
			// Two rows of internationalized note text, the second with a smaller top inset.
			helper.x(0)
					.y(0)
					.anchorNW()
					.fillNone()
					.weightX(1)
					.weightY(1)
					.insets(5, 10, 5, 10)
					.addSimpleField(
							"statementReferenceLbl",
							new SBLabel(
									Internationalizer
											.getInstance()
											.retrieveValue(
													"PAY_INIstatementReferenceNoteLine1")),
							false, FillBehavior.NONE, null);

			helper.x(0)
					.y(1)
					.anchorNW()
					.fillNone()
					.weightX(1)
					.weightY(1)
					.insets(0, 10, 5, 10)
					.addSimpleField(
							"statementReferenceLbl",
							new SBLabel(
									Internationalizer
											.getInstance()
											.retrieveValue(
													"PAY_INIstatementReferenceNoteLine2")),
							false, FillBehavior.NONE, null);
		}
		return labelPanel;
	}

	/**
	 * 
	 * Method To setup the Checkbox Panel
	 * 
	 * @return SBPanel RadioChkBoxPnl
	 */
	public SBPanel radioCheckBoxPnl() {

		if (radioChkBoxPnl == null) {
			radioChkBoxPnl = new SBPanel();
			radioChkBoxPnl.setLayout(new GridBagLayout());
			FluentGridBagHelper helper = new FluentGridBagHelper(radioChkBoxPnl);

			// The checkbox row occupies column 0; the Gap in the next row only reserves space.
			helper.x(0)
					.y(0)
					.anchorNW()
					.fillNone()
					.weightX(0.25F)
					.weightY(1)
					.insets(5, 0, 0, 10)
					.addSimpleField("checkBoxPanel", checkBoxPnl(), false,
							FillBehavior.NONE, null);

			helper.x(1)
					.y(1)
					.anchorNW()
					.fillNone()
					.weightX(0.25F)
					.weightY(1)
					.insets(5, 10, 0, 10)
					.addSimpleField("blankSpace", new Gap(5), false,
							FillBehavior.NONE, null);
		}
		return radioChkBoxPnl;
	}

	public SBPanel checkBoxPnl() {

		if (chkBoxPnl == null) {
			chkBoxPnl = new SBPanel();
			FluentGridBagHelper helper = new FluentGridBagHelper(chkBoxPnl);

			// Adds the editable checkbox, then the apply-to-debit checkbox with a 270-pixel left
			// inset.
			helper.weightX(1)
					.fillHoriz()
					.add(getEditableStatementReferenceCheckBox())
					.insetLeft(270)
					.add(getApplytoDebitStatement());

		}
		return chkBoxPnl;
	}

	/**
	 * This method initializes the lists panel
	 * 
	 * @return the panel
	 */
	public SBPanel subPaneltwo() {

		if (subPnlTwo == null) {
			subPnlTwo = new SBPanel();
			FluentGridBagHelper helper = new FluentGridBagHelper(subPnlTwo);

			// Row 0 holds the two list headings with a gap column between them.
			helper.x(0)
					.y(0)
					.anchorNW()
					.fillNone()
					.weightX(0.4F)
					.weightY(1)
					.insets(5, 10, 5, 10)
					.addSimpleField("AvailableStmtRefLbl",
							getAvailableStmtRefLbl(), false,
							FillBehavior.NONE, null);

			helper.x(1)
					.y(0)
					.anchorNW()
					.fillNone()
					.weightX(0.2F)
					.weightY(1)
					.insets(5, 0, 5, 10)
					.addSimpleField("gap", new Gap(5), false,
							FillBehavior.NONE, null);

			helper.x(2)
					.y(0)
					.anchorNW()
					.fillNone()
					.weightX(0.4F)
					.weightY(1)
					.insets(5, 0, 5, 10)
					.addSimpleField("SelectedStmtRefLbl",
							getSelectedStmtRefLbl(), false, FillBehavior.NONE,
							null);

			// Row 1 holds the available list, the add/remove button column and the selected list,
			// each list fixed at 300 by 132.
			helper.x(0)
					.y(1)
					.anchorNW()
					.fillNone()
					.weightX(0.4F)
					.weightY(1)
					.insets(5, 10, 5, 10)
					.addSimpleField("AvailableStmtRefLbl",
							getAvailableStatementReferences(), false,
							FillBehavior.NONE, null);

			helper.x(1)
					.y(1)
					.anchorNW()
					.fillNone()
					.weightX(0.2F)
					.weightY(1)
					.insets(5, 0, 5, 10)
					.addSimpleField("buttonPanel", addRemoveButtonPnl(), false,
							FillBehavior.NONE, null);

			helper.x(2)
					.y(1)
					.anchorNW()
					.fillNone()
					.weightX(0.4F)
					.weightY(1)
					.insets(5, 0, 5, 10)
					.addSimpleField("SelectedStmtRefLbl",
							getselectedStmtRefList(), false,
							FillBehavior.NONE, null);

			helper.x(1)
					.y(2)
					.anchorNW()
					.fillNone()
					.weightX(0.2F)
					.weightY(1)
					.insets(5, 0, 0, 10)
					.addSimpleField("gap", new Gap(5), false,
							FillBehavior.NONE, null);

			// Row 2 puts the example and warning panel under the selected list only.
			helper.x(2)
					.y(2)
					.anchorNW()
					.fillNone()
					.weightX(0.4F)
					.weightY(1)
					.insets(5, 0, 0, 10)
					.addSimpleField("SelectedStmtRefLbl",
							getStatementReferenceExamplePnl(), false,
							FillBehavior.NONE, null);

		}
		return subPnlTwo;
	}

	public SBPanel getStatementReferenceExamplePnl() {

		if (statementReferenceInfoMsgPnl == null) {

			statementReferenceInfoMsgPnl = new SBPanel();
			FluentGridBagHelper helper = new FluentGridBagHelper(
					statementReferenceInfoMsgPnl);

			helper.x(0)
					.y(0)
					.anchorNW()
					.fillNone()
					.weightX(0.2F)
					.weightY(1)
					.insets(5, 0, 0, 10)
					.addSimpleField("SelectedStmtRefLbl",
							new SBI18NLabel("PAY_INIstatementReferenceExample"),
							false, FillBehavior.NONE, null);

			helper.x(0)
					.y(1)
					.anchorNW()
					.fillNone()
					.weightX(0.2F)
					.weightY(1)
					.insets(5, 0, 0, 10)
					.addSimpleField("SelectedStmtRefExample",
							getStatementReferenceExample(), false,
							FillBehavior.NONE, null);

			helper.x(0)
					.y(2)
					.anchorNW()
					.fillNone()
					.weightX(0.2F)
					.weightY(1)
					.insets(5, 0, 0, 10)
					.addSimpleField("SelectedStmtRefLbl",
							getStatementReferenceInfoMsgLine1(), false,
							FillBehavior.NONE, null);

			helper.x(0)
					.y(3)
					.anchorNW()
					.fillNone()
					.weightX(0.2F)
					.weightY(1)
					.insets(5, 21, 0, 10)
					.addSimpleField("SelectedStmtRefLbl",
							getStatementReferenceInfoMsgLine2(), false,
							FillBehavior.NONE, null);

			helper.x(0)
					.y(4)
					.anchorNW()
					.fillNone()
					.weightX(0.2F)
					.weightY(1)
					.insets(5, 21, 0, 10)
					.addSimpleField("SelectedStmtRefLbl",
							getStatementReferenceInfoMsgLine3(), false,
							FillBehavior.NONE, null);

		}

		return statementReferenceInfoMsgPnl;
	}

	public SBTextField getStatementReferenceExample() {

		// Fixed at 320 by 22 and read-only; its text is written only by
		// setStatementReferenceExample.
		if (stRefExample == null) {
			stRefExample = new SBTextField();
			stRefExample.setSize(new Dimension(320, 22));
			stRefExample.setMinimumSize(new Dimension(320, 22));
			stRefExample.setMaximumSize(new Dimension(320, 22));
			stRefExample.setPreferredSize(new Dimension(320, 22));
			stRefExample.setEditable(false);
		}
		return stRefExample;
	}

	public SBLabel getStatementReferenceInfoMsgLine1() {

		if (stRefInfoMsgLine1 == null) {
			stRefInfoMsgLine1 = new SBLabel();
		}
		return stRefInfoMsgLine1;
	}

	public SBLabel getStatementReferenceInfoMsgLine2() {

		if (stRefInfoMsgLine2 == null) {
			stRefInfoMsgLine2 = new SBLabel();
		}
		return stRefInfoMsgLine2;
	}

	public SBLabel getStatementReferenceInfoMsgLine3() {

		if (stRefInfoMsgLine3 == null) {
			stRefInfoMsgLine3 = new SBLabel();
		}
		return stRefInfoMsgLine3;
	}

	/**
	 * This method initializes the add and remove buttons panel
	 * 
	 * @return the panel
	 */
	public SBPanel addRemoveButtonPnl() {

		if (addRemoveBtnPnl == null) {

			addRemoveBtnPnl = new SBPanel();
			addRemoveBtnPnl.setLayout(new GridBagLayout());

			GridBagHelper helper = new GridBagHelper();
			// Stacked single column: Add, spacer, Add All, two spacers, Remove, spacer, Remove
			// All; blank labels act as vertical spacing.
			addRemoveBtnPnl.add(getAddButton(), helper.nextCol().expandH());

			helper.nextRow();
			addRemoveBtnPnl
					.add(new SBLabel(" "), helper.nextCol().expandH());

			helper.nextRow();
			addRemoveBtnPnl.add(getAddAllButton(), helper.nextCol().expandH());

			helper.nextRow();
			addRemoveBtnPnl
					.add(new SBLabel(" "), helper.nextCol().expandH());

			helper.nextRow();
			addRemoveBtnPnl
					.add(new SBLabel(" "), helper.nextCol().expandH());

			helper.nextRow();
			addRemoveBtnPnl.add(getRemoveButton(), helper.nextCol());

			helper.nextRow();
			addRemoveBtnPnl.add(new SBLabel(" "), helper.nextCol());

			helper.nextRow();
			addRemoveBtnPnl.add(getRemoveAllButton(), helper.nextCol());
		}

		return addRemoveBtnPnl;
	}

	/**
	 * This method initialises the Editable Statement ref check box
	 */

	private SBCheckbox getEditableStatementReferenceCheckBox() {

		if (editableStatementRefChequeBox == null) {
			editableStatementRefChequeBox = new SBCheckbox(Internationalizer
					.getInstance().retrieveValue(
							"PAY_INIeditableStatementReference"));
		// Registered once, when the box is created. Both branches re-lay out the lists panel
		// and main panel.
		editableStatementRefChequeBox.addItemListener(new ItemListener() {

			@Override
			public void itemStateChanged(ItemEvent itemEvent) {
				// Both branches do the same repaint and validate, so ticking and unticking re-lay
				// out the panels in the same way.
				if (itemEvent.getStateChange() == ItemEvent.DESELECTED) {

					subPnlTwo.repaint();
					subPnlTwo.validate();

					pnlMain.repaint();
					pnlMain.validate();
				} else {

					subPnlTwo.repaint();
					subPnlTwo.validate();

					pnlMain.repaint();
					pnlMain.validate();
				}
			}

		});
		}
		return editableStatementRefChequeBox;
	}

	/**
	 * This method initialises the Apply to debit statement ref check box
	 */

	private SBCheckbox getApplytoDebitStatement() {

		if (appyToDebitChequeBox == null) {
			appyToDebitChequeBox = new SBCheckbox(Internationalizer
					.getInstance().retrieveValue(
							"PAY_INIapplyToDebitStatementReference"));
			appyToDebitChequeBox.setSelected(false);
			// An action listener fires only on user clicks, not on programmatic setSelected calls
			// such as those in setInitializationDataOnScreen.
			appyToDebitChequeBox.addActionListener(new ActionListener() {

				@Override
				public void actionPerformed(ActionEvent e) {

					// For this collection type the click is undone: an information message is
					// shown and the box is unticked again.
					if (collectionTypeHasNaedoAC) {

						resetMessage();
						setMessage(new SBMessage(SBMessage.INFORMATION_MESSAGE, "MSGApplyToDebit"));
						appyToDebitChequeBox.setSelected(false);

					}

				}
			});
		}

		return appyToDebitChequeBox;
	}

	/**
	 * This method initialises the list box displaying available statement
	 * references
	 */
	public SBScrollableList getAvailableStatementReferences() {

		if (stmtRefAvailable == null) {
			// Single selection, so Add moves exactly one entry per click.
			stmtRefAvailable = new SBScrollableList(new SBList(
					new SBListModel()));
			stmtRefAvailable.getList().setEnabled(true);
			stmtRefAvailable.getList().setSelectionMode(
					ListSelectionModel.SINGLE_SELECTION);
			stmtRefAvailable.setMinimumSize(new Dimension(300, 132));
			stmtRefAvailable.setPreferredSize(new Dimension(300, 132));
			stmtRefAvailable.setMaximumSize(new Dimension(300, 132));
			stmtRefAvailable.setSize(new Dimension(300, 132));
			stmtRefAvailable.setVisible(true);
		}
		return stmtRefAvailable;
	}

	/**
	 * This method initialises the list box displaying selected statement
	 * references
	 */
	public SBScrollableList getselectedStmtRefList() {

		if (selectedStmtRefList == null) {
			selectedStmtRefList = new SBScrollableList(new SBList(
					new SBListModel()));
			// No selection mode is set here, but Remove moves back only the value getSelectedValue
			// returns.
			selectedStmtRefList.getList().setEnabled(true);
			selectedStmtRefList.setMinimumSize(new Dimension(300, 132));
			selectedStmtRefList.setPreferredSize(new Dimension(300, 132));
			selectedStmtRefList.setMaximumSize(new Dimension(300, 132));
			selectedStmtRefList.setSize(new Dimension(300, 132));
		}
		return selectedStmtRefList;
	}

	/**
	 * This method initialises the Available Statement reference field
	 */

	public SBI18NLabel getAvailableStmtRefLbl() {

		if (availableStmtRefLbl == null) {
			availableStmtRefLbl = new SBI18NLabel(
					"PAY_INIavailableStatementReferences");
		}
		return availableStmtRefLbl;
	}

	public SBLabel getSelectedStmtRefLbl() {

		if (selectedStmtRefLbl == null) {
			selectedStmtRefLbl = new SBLabel(Internationalizer.getInstance()
					.retrieveValue("PAY_INIselectedStatementReferences"));
		}
		return selectedStmtRefLbl;
	}

	/**
	 * This method initializes the add button
	 * 
	 * @return the button
	 */
	private SBI18NButton getAddButton() {

		if (btnAdd == null) {
			btnAdd = new SBI18NButton("INIadd");
		}
		return btnAdd;
	}

	private SBI18NButton getAddAllButton() {

		if (btnAddAll == null) {
			btnAddAll = new SBI18NButton("PAY_INIaddAll");
		}
		return btnAddAll;
	}

	/**
	 * This method initializes the remove button
	 * 
	 * @return the button
	 */
	private SBI18NButton getRemoveButton() {

		if (btnRemove == null) {
			btnRemove = new SBI18NButton("INIremove");
		}
		return btnRemove;
	}

	private SBI18NButton getRemoveAllButton() {

		if (btnRemoveAll == null) {
			btnRemoveAll = new SBI18NButton("INIremoveAll");
		}
		return btnRemoveAll;
	}

	private void initializeListers() {

		btnAdd.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent actionEvent) {

				// Does nothing to the lists when no entry is selected, but the button states are
				// still refreshed.
				Object object = getAvailableStatementReferences().getList()
						.getSelectedValue();

				if (object != null) {
					StringBuffer buffer = new StringBuffer("");
					buffer.append(object);
					buffer.append("");
					// Add to the selected list first, then remove from the available one; both
					// helpers skip duplicates and missing entries, so the entry appears in only
					// one list.
					appendObjectTOSelectedList(buffer.toString());
					removeObjectFromAvaialbleList(buffer.toString());
					modifySelectedStatementRefLabel();
				}
				enableDisableButtons();

			}

		});

		btnAddAll.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent actionEvent) {

				// Copies the available entries into an array first, because the loop removes them
				// from that same model.
				Object[] object = getAvailableStatementReferences()
						.getListElements().toArray(
								new Object[getAvailableStatementReferences()
										.getListElements().size()]);
				for (Object obj : object) {
					if (obj != null) {
						StringBuilder stRef = new StringBuilder("");
						stRef.append(obj);
						appendObjectTOSelectedList(stRef.toString());
						removeObjectFromAvaialbleList(stRef.toString());
						// The remaining-length label is recomputed after each move, so the final
						// state reflects all moved entries.
						modifySelectedStatementRefLabel();
					}
				}
				enableDisableButtons();
			}

		});

		btnRemove.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent actionEvent) {

				// Only acts when the selected list is non-empty and has a selection.
				if (!getselectedStmtRefList().getListElements().isEmpty()) {
					if (!getselectedStmtRefList().getList().isSelectionEmpty()) {
						Object objectnew = getselectedStmtRefList().getList()
								.getSelectedValue();
						if (objectnew != null) {
							StringBuffer buffer = new StringBuffer("");
							buffer.append(objectnew);
							buffer.append("");
							// The entry goes back to the end of the available list, not to its
							// original position.
							appendObjectTOAvaialableList(buffer.toString());
							modifySelectedStatementRefLabel();
						}

						// Wraps the selected value in a one-element array for the model's remove
						// call.
						Object[] object = new Object[] { getselectedStmtRefList()
								.getList().getSelectedValue() };
						((SBListModel) getselectedStmtRefList().getList()
								.getModel()).remove(object);
						modifySelectedStatementRefLabel();
					}
					enableDisableButtons();
				}

			}

		});

		btnRemoveAll.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent actionEvent) {

				if (!getselectedStmtRefList().getListElements().isEmpty()) {
					// Copies every selected entry back to the available list first, then clears
					// the selected model with one remove call on all its elements.
					Object[] object = getselectedStmtRefList()
							.getListElements().toArray(
									new Object[getselectedStmtRefList()
											.getListElements().size()]);
					for (Object obj : object) {
						if (obj != null) {
							StringBuffer buffer = new StringBuffer("");
							buffer.append(obj);
							buffer.append("");
							appendObjectTOAvaialableList(buffer.toString());
							modifySelectedStatementRefLabel();
						}
					}
					((SBListModel) getselectedStmtRefList().getList()
							.getModel()).remove(getselectedStmtRefList()
							.getListElements().toArray());
					// Called once more after the model is emptied, so the label shows the full 34
					// characters remaining.
					modifySelectedStatementRefLabel();
				}
				enableDisableButtons();
			}

		});

	}

	/**
	 * Returns the character length of the code for one display entry, as given by
	 * PaymentConstants.
	 */
	private int modifySelectedStatementRef(final String statementreference) {

		String statementRefCode = PaymentConstants
				.getStatementReferenceCode(statementreference);

		return PaymentConstants.getStatmentReferenceLength(statementRefCode);
	}

	private void modifySelectedStatementRefLabel() {

		// Clears the warning icon and lines first, so they reappear only if the budget is exceeded
		// again.
		getStatementReferenceInfoMsgLine1().setIcon(null);
		getStatementReferenceInfoMsgLine1().setText(null);
		getStatementReferenceInfoMsgLine2().setText(null);
		getStatementReferenceInfoMsgLine3().setText(null);

		// Starts from 34 and subtracts each selected entry's code length; for example codes of
		// lengths 20 and 10 leave 4.
		remainingstatementreferencelen = STATEMENT_REFERENCE_MAXLEN;

		Object[] object = getselectedStmtRefList()
				.getListElements().toArray(
						new Object[getselectedStmtRefList().getListElements()
								.size()]);

		for (Object obj : object) {

			remainingstatementreferencelen -= modifySelectedStatementRef(new StringBuffer(
					obj.toString()).toString());
		}
		// Overruns are clamped to zero and flagged: codes of lengths 20 and 15 give -1, so the
		// label shows 0 and the warning lines are shown.
		if (remainingstatementreferencelen < 0) {
			remainingstatementreferencelen = 0;
			setStatementReferenceInfoMsgs();

		}

		// Relies on selectedStmtRefLbl having been created by subPaneltwo during layout.
		setStatementReferenceLbl();

		setStatementReferenceExample();
	}

	public void setStatementReferenceExample() {

		// Builds the comma-separated code string from the selected entries, in list order, and
		// stores it in stReferenceCode.
		StringBuffer stRefBuf = new StringBuffer("");

		StringBuffer buffer = null;

		Object[] object = getselectedStmtRefList()
				.getListElements().toArray(
						new Object[getselectedStmtRefList().getListElements()
								.size()]);

		for (Object obj : object) {
			if (obj != null) {
				buffer = new StringBuffer("");
				buffer.append(obj);
				buffer.append("");
				stRefBuf.append(PaymentConstants
						.getStatementReferenceCode(buffer.toString()));
				stRefBuf.append(",");
			}
		}

		stReferenceCode = stRefBuf.toString();
		stReferenceCode = stReferenceCode.substring(0, stRefBuf.length());
		HashMap statementReferenceExList = PaymentConstants
				.getStatmentReferenceEx();

		ArrayList<String> refExList = new ArrayList<String>();

		// Splits the code string back into single codes with
		// StatementReferenceUtil.deconstructRule, each looked up in the example map from
		// PaymentConstants.
		String[] tokens = StatementReferenceUtil.deconstructRule(
				stReferenceCode).toArray(new String[0]);

		for (String s : tokens) {

			// The flag is reset for every token, so each token found in the map adds its example
			// text, repeats included.
			boolean flag = false;

			if (statementReferenceExList.containsKey(s) && !flag) {
				refExList.add(statementReferenceExList.get(s).toString());
				flag = true;
			}
		}
		String stmtRef = "";

		// Examples are joined with no separator in the order of the selected entries.
		for (String s : refExList) {
			stmtRef = stmtRef + s;
		}

		StringBuffer stmtRefExample = new StringBuffer("");
		stmtRefExample.append(stmtRef);

		getStatementReferenceExample().setText(stmtRefExample.toString());
	}

	public void setStatementReferenceInfoMsgs() {

		try {
			final Image image = ImageIO.read(Thread.currentThread()
					.getContextClassLoader()
					.getResource("icon/defaultWarningIcon.png"))
					.getScaledInstance(17, 17, Image.SCALE_SMOOTH);

			getStatementReferenceInfoMsgLine1().setIcon(new ImageIcon(image));
			getStatementReferenceInfoMsgLine1().setText(
					Internationalizer
							.getInstance()
							.retrieveValue(
									"PAY_MSGcollectionTypeStRefLengthExceededLine1"));

		} catch (IOException e) {
			log.warning("IOException in CollectionsItemizedStatementReferencePopup.setStatementReferenceInfoMsgs()"
					+ e.getMessage());

		}
		getStatementReferenceInfoMsgLine2().setText(
				Internationalizer
						.getInstance()
						.retrieveValue(
								"PAY_MSGcollectionTypeStRefLengthExceededLine2"));
		getStatementReferenceInfoMsgLine3().setText(
				Internationalizer
						.getInstance()
						.retrieveValue(
								"PAY_MSGcollectionTypeStRefLengthExceededLine3"));

	}

	private void setStatementReferenceLbl() {

		// Produces text such as "Selected statement references(4 characters remaining)".
		StringBuffer selStRef = new StringBuffer(
				"Selected statement references(");

		selStRef.append(remainingstatementreferencelen);

		selStRef.append(" characters remaining)");

		selectedStmtRefLbl.setText(selStRef.toString());
	}

	/**
	 * Put the object into available statement references list
	 * 
	 * @param object
	 */

	private void appendObjectTOAvaialableList(final Object object) {

		// Appends at the end only if absent, so the available list never holds the same entry
		// twice.
		if (!((SBListModel) getAvailableStatementReferences().getList()
				.getModel()).contains(object)) {
			int size = getAvailableStatementReferences().getListElements()
					.size();
			((SBListModel) getAvailableStatementReferences().getList()
					.getModel()).insertElementAt(object, size);
		}
	}

	/**
	 * removes the object from available statement references list
	 * 
	 * @param object
	 */
	private void removeObjectFromAvaialbleList(final Object object) {

		// Removing an entry that is not present is a no-op.
		if (((SBListModel) getAvailableStatementReferences().getList()
				.getModel()).contains(object)) {
			((SBListModel) getAvailableStatementReferences().getList()
					.getModel()).removeElement(object);
		}

	}

	/**
	 * Put the object into selected statement references list
	 * 
	 * @param object
	 */

	private void appendObjectTOSelectedList(final Object object) {
		// Appends at the end only if absent, so the selected list never holds the same entry
		// twice.
		if (!((SBListModel) getselectedStmtRefList().getList().getModel())
				.contains(object)) {
			int size = getselectedStmtRefList().getListElements().size();
			((SBListModel) getselectedStmtRefList().getList().getModel())
					.insertElementAt(object, size);
		}
	}

	@Override
	public Object fetchInitializationData() {
		return null;
	}

	public void notifyAction(String action) {
		// Captures the popup's result: a return marker of this class's simple name, both checkbox
		// states and the current code.
		if (action.equalsIgnoreCase("ReturnItemizedStatementReferenceData")) {
			setReturnFromPopup(CollectionsItemizedStatementReferencePopup.class
					.getSimpleName());

			applyToDebit = getApplytoDebitStatement().isSelected();
			editableStatementReference = getEditableStatementReferenceCheckBox()
					.isSelected();

			this.itemisedStatementReferenceCode = stReferenceCode;

		}

		// After Close with no saved code, the code becomes "" rather than null, so a later
		// setInitializationDataOnScreen takes the restore branch with that empty code.
		if (StringUtils.equalsIgnoreCase("Close", action)
				&& StringUtils.isEmpty(this.itemisedStatementReferenceCode)) {
			this.itemisedStatementReferenceCode = "";

		}

	}

	public void setInitializationDataOnScreen(Object arg0) {

		// A null code means nothing was saved yet, so the lists keep their current contents.
		if (itemisedStatementReferenceCode != null) {
			stReferenceCode = this.itemisedStatementReferenceCode;
			Map itemisedStatementReferenceList = PaymentConstants
					.getStatementReferenceList();

			List refList = new ArrayList();

			String[] tokens = StatementReferenceUtil.deconstructRule(
					stReferenceCode).toArray(new String[0]);

			for (String s : tokens) {

				// Reverse lookup: every display key whose mapped code equals the token is added,
				// so the selected list follows the token order.
				Iterator i = itemisedStatementReferenceList.keySet().iterator();
				while (i.hasNext()) {
					String key = (String) i.next();
					if (itemisedStatementReferenceList.get(key).equals(s))
						refList.add(key);
				}
			}

			selectedStmtRefList.setList(refList);
			// Passes the rebuilt list to the available list's remove so the restored entries are
			// not offered twice.
			stmtRefAvailable.remove(refList);

		}
		// Recomputes the remaining length, warnings and example, and rewrites stReferenceCode in
		// its comma-separated form.
		modifySelectedStatementRefLabel();

		if (editableStatementReference != null) {
			editableStatementRefChequeBox
					.setSelected(getEditableStatementReference());

		}
		// A stored apply-to-debit choice is not restored when the collection type has the NAEDO AC
		// flag, matching the checkbox listener.
		if (applyToDebit != null && !collectionTypeHasNaedoAC) {
			appyToDebitChequeBox.setSelected(getApplyToDebit());

		}

		// Any short name shared by more than one account locks the editable checkbox ticked and
		// disabled.
		for (List<Data> shortNameAccounts : selectedShortNamesForAccounts) {

			if (shortNameAccounts.size() > 1) {
				editableStatementRefChequeBox.setSelected(true);
				editableStatementRefChequeBox.disable();
				// Removed before being added so that repeated calls leave a single registration of
				// the listener.
				editableStatementRefChequeBox.removeChangeListener(forceSelectedListener);
				editableStatementRefChequeBox.addChangeListener(forceSelectedListener);
			}

		}

		// Unlocks only when accounts are supplied; with null or empty account data any lock set
		// above stays in place.
		if (accountsTableData != null && accountsTableData.size() > 0) {
			boolean flag = false;
			for (Data selectedAccounts : accountsTableData) {
				String accountKey = selectedAccounts.getValue("AccountKey");
				for (List<Data> shortNameAccounts : selectedShortNamesForAccounts) {
					String shortNameAccountKey = shortNameAccounts.get(0)
							.getValue("AccountKey");
					// Keys are compared trimmed and case-insensitively, and only groups whose size
					// is not 1 count as a match.
					if (accountKey.trim().equalsIgnoreCase(
							shortNameAccountKey.trim())
							&& (shortNameAccounts.size() != 1)) {
						flag = true;
					}
				}

			}
			// No chosen account belongs to a multi-account short name, so the box is enabled again
			// and the forced ticking stops.
			if (flag == false) {
				editableStatementRefChequeBox.enable();

				// Removes only the change listener added above.
				editableStatementRefChequeBox.removeChangeListener(forceSelectedListener);
			}

		}

		// Refreshes the button states for the restored list contents.
		enableDisableButtons();

	}

	private void enableDisableButtons() {
		// Add follows the available list's size; Add All is not changed here.
		if (getAvailableStatementReferences().getListElements().size() > 0) {
			getAddButton().setEnabled(true);
		} else {
			getAddButton().setEnabled(false);
		}

		// Remove, Remove All and Save are enabled only when at least one reference is selected.
		if (getselectedStmtRefList().getListElements().size() > 0) {
			getRemoveButton().setEnabled(true);
			getRemoveAllButton().setEnabled(true);
			getSaveBtn().setEnabled(true);
		} else {
			getRemoveButton().setEnabled(false);
			getRemoveAllButton().setEnabled(false);
			getSaveBtn().setEnabled(false);
		}
	}

	public boolean validateScreen() {

		// The list is replaced by whatever validateScreenElements returns, which here is that same
		// new empty list unless a subclass overrides it.
		errorMessages = new ArrayList<SBMessage>();

		errorMessages = validateScreenElements();
		repaint();
		revalidate();

		// Auth-profile check runs first; when it fails it shows its own dialog and no screen
		// messages are set.
		if (validateAuthProfileSettings()) {
			return false;
		}

		// Returns true only when no messages were collected; otherwise the messages replace any
		// shown before and false is returned.
		if (errorMessages.size() == 0) {
			return true;
		}

		resetMessage();
		setMessages(errorMessages);
		return false;
	}

	/**
	 * Extension point for subclasses; here it returns the current errorMessages unchanged.
	 */
	protected List<SBMessage> validateScreenElements() {
		return errorMessages;
	}

	public String getReferenceType() {
		return referenceType;
	}

	public void setReferenceType(String referenceType) {
		this.referenceType = referenceType;
	}

	public String getPostionOption() {
		return postionOption;
	}

	public void setPostionOption(String postionOption) {
		this.postionOption = postionOption;
	}

	public String getPopupTitle() {
		return popupTitle;
	}

	public void setPopupTitle(String popupTitle) {
		this.popupTitle = popupTitle;
	}

	public String getItemisedStatementReferenceCode() {
		return itemisedStatementReferenceCode;
	}

	public void setItemisedStatementReferenceCode(
			String itemisedStatementReferenceCode) {
		this.itemisedStatementReferenceCode = itemisedStatementReferenceCode;

	}

	public String getReturnFromPopup() {
		return returnFromPopup;
	}

	public void setReturnFromPopup(String returnFromPopup) {
		this.returnFromPopup = returnFromPopup;
	}

	public Boolean getEditableStatementReference() {
		return editableStatementReference;
	}

	public void setEditableStatementReference(
			Boolean editableStatementReference) {
		this.editableStatementReference = editableStatementReference;
	}

	public Boolean getApplyToDebit() {
		return applyToDebit;
	}

	public void setApplyToDebit(Boolean applyToDebit) {
		this.applyToDebit = applyToDebit;
	}

	public String getShortName() {
		return shortName;
	}

	public void setShortName(String shortName) {
		this.shortName = shortName;
	}

	/**
	 * @return the authProfileName
	 */
	public String getAuthProfileName() {
		return authProfileName;
	}

	/**
	 * @param authProfileName
	 *            the authProfileName to set
	 */
	public void setAuthProfileName(String authProfileName) {
		this.authProfileName = authProfileName;
	}

	protected boolean validateAuthProfileSettings() {
		List<String> ruleList = StatementReferenceUtil
				.deconstructRule(stReferenceCode);
		boolean flag = false;

		// A rule needs a linked auth profile if it is the last authoriser's user id, in either
		// code form, or the last authorisation date, and authProfileName is null.
		for (String rule : ruleList) {
			if ((rule
					.equalsIgnoreCase(StatementReferenceUtil
							.getPayTypeStatementReferenceCode(StatementReferenceUtil.LAST_AUTHORISERS_USER_ID_DESC))
					|| rule.equalsIgnoreCase(StatementReferenceUtil
							.getPayTypeStatementReferenceCode(StatementReferenceUtil.LAST_AUTHORISERS_USER_ID)) || rule
						.equalsIgnoreCase(StatementReferenceUtil
								.getPayTypeStatementReferenceCode(StatementReferenceUtil.LAST_AUTHORISATION_DATE_DESC)))
					&& getAuthProfileName() == null) {
				flag = true;
				break;
			}
		}

		// Shows a modal warning with a single OK option when an authoriser-based rule has no auth
		// profile.
		if (flag) {
			SBMessage message = new SBMessage(SBMessage.WARNING_MESSAGE,
					"PAY_INIcollectionTypeNoLinkedAuthProfile", new String[0]);
			String[] options = { "INIok" };

			SBI18NDisplayDialog.showI18NOptionsDialog(message, "PAY_INIwarning",
					0, 0, options);
		}
		// True means validation failed, so validateScreen returns false and Save does not fire its
		// actions.
		return flag;

	}

}
