/*
 * A Swing panel where the user builds a statement reference by moving entries between an available
 * list and a selected list, sees how many of 30 characters remain, and previews an example
 * reference. The constructor builds every component lazily through its getters, wires the four
 * move buttons and loads four default entries. Each move calls modifySelectedStatementRefLabel,
 * which recomputes the remaining length, the warning lines and the example text, and then
 * enableDisableButtons. Save turns the selected entries into one code string and fires
 * "ReturnDebitStatementReferenceData" and then "Close"; notifyAction handles those same action
 * names by keeping the code and the check box state. setInitializationDataOnScreen rebuilds the
 * selected list from a kept code and applies the debit and short-name rules to the controls.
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
import javax.swing.JOptionPane;
import javax.swing.ListSelectionModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import za.co.sb.cashmanutils.client_utils.Gap;
import za.co.sb.cashmanutils.client_utils.GridBagHelper;
import za.co.sb.core.client.components.button.SBI18NButton;
import za.co.sb.core.client.components.button.SBNavButton;
import za.co.sb.core.client.components.checkbox.SBCheckbox;
import za.co.sb.core.client.components.containers.FluentGridBagHelper;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.field.FillBehavior;
import za.co.sb.core.client.components.label.SBLabel;
import za.co.sb.core.client.components.list.SBList;
import za.co.sb.core.client.components.list.SBListModel;
import za.co.sb.core.client.components.list.SBScrollableList;
import za.co.sb.core.client.components.navigation.FlowFactory;
import za.co.sb.core.client.components.navigation.SBMessage;
import za.co.sb.core.client.components.navigation.ScreenComponent;
import za.co.sb.core.client.components.textfield.SBTextField;
import za.co.sb.core.client.internationalizer.Internationalizer;
import za.co.sb.core.client.logging.factory.LoggerFactory;
import za.co.sb.core.datamodel.Data;
import za.co.sb.payments.client.paymenttypes.StatementReferenceUtil;
import za.co.sb.payments.common.utils.PaymentConstants;

public class CollectionsSACreditStatementReferencePopup extends SBPanel
		implements ScreenComponent {
	private SBPanel pnlMain;// panel main

	private SBPanel subPnlOne;// panel one
	private SBPanel subPnlTwo;// panel two
	private SBPanel subPnlThree;// panel three
	private SBPanel labelPanel;
	private SBPanel buttonPnl;// cancel button panel
	private SBPanel radioChkBoxPnl;
	private SBPanel chkBoxPnl;
	
	private SBPanel subPnlFour;// panel four
	private SBPanel addRemoveBtnPnl;// add/remove buttons panel
	private SBPanel stRefLblPnl;// subpanel

	private SBI18NButton btnAdd = null;// add button
	private SBI18NButton btnAddAll = null;// add all button

	private SBI18NButton btnRemove = null;// remove button
	private SBI18NButton btnRemoveAll = null;// remove all button
	/**
	 * Selected by the constructor. While forceSelectedListener is attached, every change event on
	 * it selects it again.
	 */
	private SBCheckbox editableStatementRefChequeBox;// editable statement
														// reference check box

	private SBScrollableList stmtRefAvailable = null;// Available statement
														// reference list
	private SBScrollableList selectedStmtRefList = null;// Selected statement
														// reference list
	private SBLabel availableStmtRefLbl = null;// Available statement reference
												// label
	private SBLabel selectedStmtRefLbl = null;// selected statement reference
												// label
	private SBNavButton cancelBtn = null; // Cancel button
	private SBI18NButton saveBtn = null; // Save button
	private String referenceType;
	private String postionOption;
	private String popupTitle;
	/**
	 * Holds the four default entries that setUp hands to the available list.
	 */
	private List referenceList = null;
	private List selectedReferenceList = null;
	/**
	 * Last result of validateScreen, written by the save handler.
	 */
	private boolean flag = false;
	private static final long serialVersionUID = 1;

	/**
	 * Upper bound on the summed code lengths of all selected entries.
	 */
	public static final int STATEMENT_REFERENCE_MAXLEN = 30;
	/**
	 * Static, so every instance of this popup shares one value. modifySelectedStatementRefLabel
	 * resets it to 30, subtracts each selected entry's code length, and floors the result at 0.
	 */
	public static int remainingStatementReferenceLen = STATEMENT_REFERENCE_MAXLEN;
	/**
	 * Code kept for the caller. It is set from stReferenceCode when
	 * "ReturnDebitStatementReferenceData" is handled, and read back by
	 * setInitializationDataOnScreen to rebuild the selected list. Null means there is nothing to
	 * restore.
	 */
	private String creditSAStatementReferenceCode = null;

	List<SBMessage> errorMessages = new ArrayList<SBMessage>();
	/**
	 * Check box state captured together with the code. Null leaves the check box as the
	 * constructor and the short-name rules set it.
	 */
	private Boolean creditSAEditableStatementReference = null;
	/**
	 * Stays null until notifyAction handles "ReturnDebitStatementReferenceData".
	 */
	private String returnFromPopup = null;
	private SBTextField stRefExample = null;
	private SBLabel stRefInfoMsgLine1 = null;
	private SBLabel stRefInfoMsgLine2 = null;
	private SBLabel stRefInfoMsgLine3 = null;

	/**
	 * Working code string with two forms. The save handler writes the codes joined with no
	 * separator. setStatementReferenceExample overwrites it with each code followed by a comma.
	 */
	private String stReferenceCode = null;
	/**
	 * When true, enableDisableButtons and setInitializationDataOnScreen lock the selection so it
	 * can only be viewed.
	 */
	private Boolean debitFlag = false;
	/**
	 * Static and shared by all instances. The save handler sets it to true once validation passes,
	 * and within this class only setTempFlag changes it.
	 */
	public static Boolean tempFlag = false;
	/**
	 * Attached only while a short name covers more than one account. Any change event on the check
	 * box selects it again, so the user cannot clear it.
	 */
	private final ChangeListener forceSelectedListener = new ChangeListener() {
		@Override
		public void stateChanged(ChangeEvent e) {
			editableStatementRefChequeBox.setSelected(true);
		}
	};
	/**
	 * Accounts whose AccountKey values are compared with the first entry of each short-name group
	 * to decide whether the check box may be re-enabled.
	 */
	private List<Data> accountsTableData;
	
	public List<Data> getAccountsTableData() {
		return accountsTableData;
	}
	public void setAccountsTableData(List<Data> accountsTableData) {
		this.accountsTableData = accountsTableData;
	}
	
	/**
	 * Groups of account Data. A group with more than one entry forces the editable check box on.
	 * Each group needs at least one entry, because its first entry is read by index 0.
	 */
	private List<List<Data>> selectedShortNamesForAccounts = new ArrayList<List<Data>>();
	
	public List<List<Data>> getSelectedShortNamesForAccounts() {
		return selectedShortNamesForAccounts;
	}
	public void setSelectedShortNamesForAccounts(
			List<List<Data>> selectedShortNamesForAccounts) {
		this.selectedShortNamesForAccounts = selectedShortNamesForAccounts;
	}
	
	/** 
	 * Member log variable
	 */
	private final Logger log=LoggerFactory.getLoggerComponent().getLogger(CollectionsSACreditStatementReferencePopup.class.getName());
	/**
	 * Order matters. initialize() creates the buttons and lists as a side effect of layout.
	 * initializeListers() then uses the button fields directly, and setUp() uses the list fields
	 * directly, so running either of those first would meet null fields. The check box is selected
	 * last, so its item listener fires only after pnlMain and subPnlTwo exist.
	 */
	public CollectionsSACreditStatementReferencePopup() {
		initialize();
		initializeListers();
		setUp();
		this.getEditableStatementReferenceCheckBox().setSelected(true);
	}

	/**
	 * Left empty; the constructor's initialize() already does the layout.
	 */
	public void initializeAndLayoutComponents() {
	}

	/**
	 * fills the available list with the default statement references and
	 * clears the selected list
	 */
	public void setUp() {
		// Only these four entries are offered here. The "Short name" and "CONTRA" entries that the
		// remove buttons guard are not among them, so they reach the selected list only through
		// setInitializationDataOnScreen.
		referenceList = new ArrayList();
        referenceList.add("Batch id(last 10 characters)");
        referenceList.add("Last authorisation date (8 characters)");
        referenceList.add("Last authoriser's user id(8 characters)");
        referenceList.add("Last authoriser's user account name(8 characters)");
        stmtRefAvailable.setList(referenceList);
		selectedReferenceList = new ArrayList();
		selectedStmtRefList.setList(selectedReferenceList);
	}

	/**
	 * Method to lay out the main panel
	 */
	private void initialize() {
		// A single cell that fills the width and holds the main panel built by setupMainPanel.
		setLayout(new GridBagLayout());
		FluentGridBagHelper helper = new FluentGridBagHelper(this);
		helper.x(0).y(0).anchorNW().fillHoriz().weightX(1.0f).weightY(1.0f)
				.add(setupMainPanel());
	}

	/**
	 * to add the sub panels
	 * 
	 * @return
	 */

	public SBPanel setupMainPanel() {
		// Every panel builder below follows the same lazy pattern: it builds once while the field
		// is null and returns the cached panel afterwards, so repeated calls never add components
		// twice.
		if (this.pnlMain == null) {
			this.pnlMain = new SBPanel();
			this.pnlMain.setLayout(new GridBagLayout());
			FluentGridBagHelper helper = new FluentGridBagHelper(
					this.pnlMain);
			// Rows from top to bottom: the check box, the two lists with the move buttons, the
			// example and length messages (with a 15 px gap below), then save and cancel.
			helper.x(0).y(0).anchorNW().fillBoth().weightX(1)
					.weightY(1).add(this.subPanelOne());
			helper.x(0).y(1).anchorNW().fillBoth().weightX(1)
					.weightY(1).add(this.subPaneltwo());
			helper.x(0).y(2).anchorNW().fillBoth().weightX(1)
					.weightY(1).insets(0, 0, 15, 0).add(this.subPanelThree());			
			helper.x(0).y(3).anchorNW().fillHoriz().weightX(1).weightY(1)
					.add(this.subPanelFour());
		}
		return pnlMain;
	}

	/**
	 * to add the save and cancel buttons
	 * 
	 * @return
	 */
	public SBPanel subPanelFour() {

		if (this.subPnlFour == null) {
			this.subPnlFour = new SBPanel();
			FluentGridBagHelper helper = new FluentGridBagHelper(
					this.subPnlFour);
			// Save sits at the left and takes no extra width. The cancel panel takes the rest of
			// the width and right-aligns its button.
			helper.x(0).y(0).anchorW().fillHoriz().weightX(0).weightY(0).insets(15, 17, 0, 0)
					.add(this.getSaveBtn());
			
			helper.x(1).y(0).anchorE().fillHoriz().weightX(1.0f).weightY(0.0f).insets(15, 0, 0, 10)
			.add(this.subButtonPanel());
		}
		return subPnlFour;
	}

	/**
	 * to add the cancel button
	 * 
	 * @return SBPanel
	 */
	public SBPanel subButtonPanel() {
		if (this.buttonPnl == null) {
			this.buttonPnl = new SBPanel();
			this.buttonPnl.setLayout(new FlowLayout(FlowLayout.RIGHT, 15, 0));
			this.buttonPnl.add(this.getCancelBtn(), null);
		}
		return this.buttonPnl;
	}

	/**
	 * to create instance of save button and returns save button instance
	 * 
	 * @return
	 */
	public SBI18NButton getSaveBtn() {
		if (this.saveBtn == null) {
			this.saveBtn = new SBI18NButton("INIsave");
			this.saveBtn.setPreferredSize(new Dimension(100, 22));
			this.saveBtn.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent actionEvnt) {
					
					// Joins the code of each selected entry in list order, with no separator. For
					// example, entries whose codes are X and Y give "XY".
					StringBuffer stRefBuf = new StringBuffer("");
					StringBuffer buffer = null;
					
					// Copies the entries to an array first and skips null elements.
					Object[] object = getselectedStmtRefList().getListElements().toArray(
							new Object[getselectedStmtRefList().getListElements().size()]);
					for(Object obj:object){
						
						if(null != obj){
							buffer = new StringBuffer("");
							buffer.append(obj);							
							buffer.append("");
							stRefBuf.append(PaymentConstants
									.getStatementReferenceCode(buffer.toString()));
							
						}
					}
					
					// With nothing selected, stReferenceCode keeps its previous value.
					// enableDisableButtons disables Save in that case anyway.
					if(stRefBuf.length()>0){
						stReferenceCode = stRefBuf.toString();
						
					}
					
					 // validateScreen returns true whenever validateScreenElements yields an empty
					 // list, and this class's version returns the list it has just emptied.
					 flag = validateScreen();
					if (flag) {
						setTempFlag(true);
						// The data action fires before Close, so notifyAction captures
						// stReferenceCode and the check box state before the Close branch turns a
						// null code into an empty one.
						FlowFactory.getInstance().getFlowController().fireAction("ReturnDebitStatementReferenceData");
						FlowFactory.getInstance().getFlowController().fireAction("Close");
					}
				}
			});
		}
		return this.saveBtn;
	}

	/**
	 * Cancel button
	 * 
	 * @return
	 */
	public SBNavButton getCancelBtn() {
		if (this.cancelBtn == null) {

			// No listener is added here. The button carries "Close" as its first argument, the
			// same action name that notifyAction handles.
			this.cancelBtn = new SBNavButton("Close", "INIcancel");
			this.cancelBtn.setPreferredSize(new java.awt.Dimension(100, 22));

		}
		return this.cancelBtn;
	}

	/**
	 * to add the check box panel
	 * 
	 * @return
	 */
	public SBPanel subPanelOne() {
		if (this.subPnlOne == null) {
			this.subPnlOne = new SBPanel();
			this.subPnlOne.setLayout(new GridBagLayout());
			FluentGridBagHelper helper = new FluentGridBagHelper(
					this.subPnlOne);
			// A single row holding the check box panel.
			helper.x(0).y(0).anchorNW().fillHoriz().weightX(1.0f)
					.weightY(0.5f).add(this.radioCheckBoxPnl());
		}
		return subPnlOne;
	}

	/**
	 * Two note lines read from resource keys, each with 5 px of padding below. The panel is built
	 * only when this method is called.
	 */
	public SBPanel labelPnl() {
		if (labelPanel == null) {
			labelPanel = new SBPanel();
			labelPanel.setLayout(new GridBagLayout());
			FluentGridBagHelper helper = new FluentGridBagHelper(
					this.labelPanel);
			
			helper.x(0).y(0).anchorNW().fillNone().weightX(1.0f).weightY(1.0f).insets(5, 10, 5, 10)
					.addSimpleField("statementReferenceLbl", new SBLabel(Internationalizer
							.getInstance().retrieveValue("PAY_INIstatementReferenceNoteLine1")), false, FillBehavior.NONE, null);
			
			helper.x(0).y(1).anchorNW().fillNone().weightX(1.0f).weightY(1.0f).insets(0, 10, 5, 10)
			.addSimpleField("statementReferenceLbl", new SBLabel(Internationalizer
					.getInstance().retrieveValue("PAY_INIstatementReferenceNoteLine2")), false, FillBehavior.NONE, null);
		}
		return labelPanel;
	}
	
	public SBPanel radioCheckBoxPnl() {		
		if (radioChkBoxPnl == null) {
			radioChkBoxPnl = new SBPanel();
			radioChkBoxPnl.setLayout(new GridBagLayout());
			FluentGridBagHelper helper = new FluentGridBagHelper(
					this.radioChkBoxPnl);

			// Puts the check box at (0,0) and a 5 px gap diagonally at (1,1).
			helper.x(0).y(0).anchorNW().fillNone().weightX(0.25f)
					.weightY(1.0f).insets(5, 0, 0, 10).addSimpleField("checkBoxPanel",
							this.checkBoxPnl(), false, FillBehavior.NONE, null);
			helper.x(1).y(1).anchorNW().fillNone().weightX(0.25f)
					.weightY(1.0f).insets(5, 10, 0, 10).addSimpleField("blankSpace", new Gap(5), false, FillBehavior.NONE, null);
		}
		return radioChkBoxPnl;
	}
	
	public SBPanel checkBoxPnl() {
		if (this.chkBoxPnl == null) {
			this.chkBoxPnl = new SBPanel();
			this.chkBoxPnl.setLayout(new GridBagLayout());
			GridBagHelper helper = new GridBagHelper();
			this.chkBoxPnl.add(this.getEditableStatementReferenceCheckBox(), helper.nextCol());
		}
		return chkBoxPnl;
	}
	
	/**
	 * to add the subPanel2 grid
	 * 
	 * @return
	 */
	public SBPanel subPaneltwo() {
		// Three columns weighted 0.4, 0.2 and 0.4. The first row holds the two list titles around
		// a gap. The second row holds the available list, the move buttons and the selected list.
		if (this.subPnlTwo == null) {
			this.subPnlTwo = new SBPanel();
			FluentGridBagHelper helper = new FluentGridBagHelper(
					this.subPnlTwo);
			
			helper.x(0).y(0).anchorNW().fillNone().weightX(0.4f).weightY(1.0f).insets(5, 10, 5, 10)
			.addSimpleField("AvailableStmtRefLbl", this.getAvailableStmtRefLbl(), false, FillBehavior.NONE, null);
			
			helper.x(1).y(0).anchorNW().fillNone().weightX(0.2f).weightY(1.0f).insets(5, 0, 5, 10)
			.addSimpleField("gap", new Gap(5), false, FillBehavior.NONE, null);
			
			helper.x(2).y(0).anchorNW().fillNone().weightX(0.4f).weightY(1.0f).insets(5, 0, 5, 10)
			.addSimpleField("SelectedStmtRefLbl", this.getSelectedStmtRefLbl(), false, FillBehavior.NONE, null);
			
			helper.x(0).y(1).anchorNW().fillNone().weightX(0.4f).weightY(1.0f).insets(5, 10, 5, 10)
					.addSimpleField("AvailableStmtRefLbl", this.getAvailableStatementReferences(),false, FillBehavior.NONE, null);				
			
			helper.x(1).y(1).anchorNW().fillNone().weightX(0.2f).weightY(1.0f).insets(5, 0, 5, 10)
					.addSimpleField("buttonPanel", this.addRemoveButtonPnl(), false, FillBehavior.NONE, null);
			
			helper.x(2).y(1).anchorNW().fillNone().weightX(0.4f).weightY(1.0f).insets(5, 0, 5, 10)
					.addSimpleField("SelectedStmtRefLbl", this.getselectedStmtRefList(), false, FillBehavior.NONE, null);
		}
		return subPnlTwo;
	}

	/**
	 * to add add/remove.. buttons
	 * 
	 * @return SBPanel
	 */
	public SBPanel addRemoveButtonPnl() {
		// A single column: Add, Add all, then Remove, Remove all. Blank labels act as spacers,
		// with two blanks separating the add pair from the remove pair.
		if (this.addRemoveBtnPnl == null) {
			this.addRemoveBtnPnl = new SBPanel();
			this.addRemoveBtnPnl.setLayout(new GridBagLayout());
			GridBagHelper helper = new GridBagHelper();

			this.addRemoveBtnPnl.add(this.getAddButton(),
					helper.nextCol().expandH());
			helper.nextRow();

			this.addRemoveBtnPnl.add(new SBLabel(" "),
					helper.nextCol().expandH());
			helper.nextRow();

			this.addRemoveBtnPnl.add(this.getAddAllButton(),
					helper.nextCol().expandH());
			helper.nextRow();

			this.addRemoveBtnPnl.add(new SBLabel(" "),
					helper.nextCol().expandH());
			helper.nextRow();

			this.addRemoveBtnPnl.add(new SBLabel(" "),
					helper.nextCol().expandH());
			helper.nextRow();
			
			this.addRemoveBtnPnl.add(this.getRemoveButton(),
					helper.nextCol());
			helper.nextRow();

			this.addRemoveBtnPnl.add(new SBLabel(" "),
					helper.nextCol());
			helper.nextRow();
			
			this.addRemoveBtnPnl.add(this.getRemoveAllButton(),
					helper.nextCol());
			
			
		}
		return this.addRemoveBtnPnl;
	}

	/**
	 * to add the subPanel3 grid
	 * 
	 * @return
	 */
	public SBPanel subPanelThree() {
		if (this.subPnlThree == null) {
			this.subPnlThree = new SBPanel();
			this.subPnlThree.setLayout(new GridBagLayout());
			FluentGridBagHelper helper = new FluentGridBagHelper(
					this.subPnlThree);
			// Aligns the example and message block to the right of its row.
			helper.weightX(1.0f).anchorE()
					.add(this.getStRefLblPnl());
		}
		return this.subPnlThree;
	}

	/**
	 * to add the stRefLblPnl grid
	 * 
	 * @return stRefLblPnl
	 */
	public SBPanel getStRefLblPnl() {
		if (this.stRefLblPnl == null) {
			this.stRefLblPnl = new SBPanel();
			this.stRefLblPnl.setLayout(new GridBagLayout());
			FluentGridBagHelper helper = new FluentGridBagHelper(
					this.stRefLblPnl);
			
			helper.x(0).y(0).anchorNW().fillNone().weightX(0.4f).weightY(1.0f).insets(5, 0, 0, 10)
			.addSimpleField("SelectedStmtRefLbl", new SBLabel(Internationalizer
					.getInstance().retrieveValue("PAY_INIstatementReferenceExample")), false, FillBehavior.NONE, null);
			
			helper.x(0).y(1).anchorNW().fillNone().weightX(0.2f).weightY(1.0f).insets(5, 0, 0, 10)
			.addSimpleField("SelectedStmtRefExample", this.getStatementReferenceExample(), false, FillBehavior.NONE, null);
			
			helper.x(0).y(2).anchorNW().fillNone().weightX(0.2f).weightY(1.0f).insets(5, 0, 0, 10)
					.addSimpleField("SelectedStmtRefLbl", this.getStatementReferenceInfoMsgLine1(), false, FillBehavior.NONE, null);

			helper.x(0).y(3).anchorNW().fillNone().weightX(0.2f).weightY(1.0f).insets(5, 21, 0, 10)
					.addSimpleField("SelectedStmtRefLbl", this.getStatementReferenceInfoMsgLine2(), false, FillBehavior.NONE, null);
			
			helper.x(0).y(4).anchorNW().fillNone().weightX(0.2f).weightY(1.0f).insets(5, 21, 0, 10)
			.addSimpleField("SelectedStmtRefLbl", this.getStatementReferenceInfoMsgLine3(), false, FillBehavior.NONE, null);

		}
		return this.stRefLblPnl;
	}

	/**
	 * to create instance of statement reference example field and returns it
	 * 
	 * @return
	 */
	public SBTextField getStatementReferenceExample() {
		// Fixed at 320 by 22 and not editable. Only setStatementReferenceExample writes its text.
		if (this.stRefExample == null) {
			this.stRefExample = new SBTextField();
			this.stRefExample.setSize(new Dimension(320, 22));
			this.stRefExample.setMinimumSize(new Dimension(320, 22));
			this.stRefExample.setMaximumSize(new Dimension(320, 22));
			this.stRefExample.setPreferredSize(new Dimension(320, 22));
			this.stRefExample.setEditable(false);
		}
		return this.stRefExample;
	}

	/**
	 * to create instance of the first info message label and returns it
	 * 
	 * @return
	 */
	public SBLabel getStatementReferenceInfoMsgLine1() {
		// Stays empty until setStatementReferenceInfoMsgs fills it.
		// modifySelectedStatementRefLabel clears its text and icon on every refresh.
		if (this.stRefInfoMsgLine1 == null) {
			this.stRefInfoMsgLine1 = new SBLabel();
		}
		return this.stRefInfoMsgLine1;
	}

	/**
	 * to create instance of the second info message label and returns it
	 * 
	 * @return
	 */
	public SBLabel getStatementReferenceInfoMsgLine2() {
		if (this.stRefInfoMsgLine2 == null) {
			this.stRefInfoMsgLine2 = new SBLabel();
		}
		return this.stRefInfoMsgLine2;
	}
	
	public SBLabel getStatementReferenceInfoMsgLine3() {
		if (this.stRefInfoMsgLine3 == null) {
			this.stRefInfoMsgLine3 = new SBLabel();
		}
		return this.stRefInfoMsgLine3;
	}

	/**
	 * to create an instance of check box for editable statement reference
	 * 
	 * @return
	 */
	private SBCheckbox getEditableStatementReferenceCheckBox() {
		// Created during layout by checkBoxPnl. The item listener is added once, together with the
		// check box.
		if (this.editableStatementRefChequeBox == null) {
			this.editableStatementRefChequeBox = new SBCheckbox(
					Internationalizer.getInstance().retrieveValue("PAY_INIeditableStatementReference"));
			
		this.editableStatementRefChequeBox.addItemListener(new ItemListener() {
					public void itemStateChanged(ItemEvent itemEvnt) {
						// Both states run the same repaint and validate on the middle panel and
						// the main panel.
						if (itemEvnt.getStateChange() == ItemEvent.DESELECTED) {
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
		return this.editableStatementRefChequeBox;
	}	

	/**
	 * to create instance of available statement reference list
	 * 
	 * @return
	 */
	public SBScrollableList getAvailableStatementReferences() {
		// Single selection, so Add moves one entry per click. The size is fixed at 300 by 132.
		if (this.stmtRefAvailable == null) {
			this.stmtRefAvailable = new SBScrollableList(new SBList(
					new SBListModel()));
			this.stmtRefAvailable.getList().setEnabled(true);
			this.stmtRefAvailable.getList().setSelectionMode(
					ListSelectionModel.SINGLE_SELECTION);
			this.stmtRefAvailable.setMinimumSize(new Dimension(300, 132));
			this.stmtRefAvailable.setPreferredSize(new Dimension(300, 132));
			this.stmtRefAvailable.setMaximumSize(new Dimension(300, 132));
			this.stmtRefAvailable.setSize(new Dimension(300, 132));
			this.stmtRefAvailable.setVisible(true);
		}
		return this.stmtRefAvailable;
	}

	/**
	 * to create instance of selected statement reference list
	 * 
	 * @return
	 */
	public SBScrollableList getselectedStmtRefList() {
		// No selection mode is set here. The remove handler acts only on getSelectedValue.
		if (this.selectedStmtRefList == null) {
			this.selectedStmtRefList = new SBScrollableList(new SBList(
					new SBListModel()));
			this.selectedStmtRefList.getList().setEnabled(true);
			this.selectedStmtRefList.setMinimumSize(new Dimension(300, 132));
			this.selectedStmtRefList.setPreferredSize(new Dimension(300, 132));
			this.selectedStmtRefList.setMaximumSize(new Dimension(300, 132));
			this.selectedStmtRefList.setSize(new Dimension(300, 132));
		}
		return this.selectedStmtRefList;
	}

	/**
	 * to create an instance of available statement reference list label
	 * 
	 * @return
	 */

	public SBLabel getAvailableStmtRefLbl() {
		if (this.availableStmtRefLbl == null) {
			this.availableStmtRefLbl = new SBLabel(Internationalizer
					.getInstance().retrieveValue(
							"PAY_INIavailableStatementReferences"));
		}
		return this.availableStmtRefLbl;
	}

	/**
	 * to create an instance of selected statement reference list label
	 * 
	 * @return
	 */
	public SBLabel getSelectedStmtRefLbl() {
		if (this.selectedStmtRefLbl == null) {
			this.selectedStmtRefLbl = new SBLabel(Internationalizer
					.getInstance()
					.retrieveValue("PAY_INIselectedStatementReferences"));
		}
		return this.selectedStmtRefLbl;
	}

	/**
	 * to create instance of add button and returns add button instance
	 * 
	 * @return
	 */
	private SBI18NButton getAddButton() {
		// Created during layout and then wired by initializeListers. Nothing else assigns it.
		if (this.btnAdd == null)
			this.btnAdd = new SBI18NButton("INIadd");

		return this.btnAdd;
	}

	/**
	 * to create instance of add ALL button and returns add ALL button instance
	 * 
	 * @return
	 */

	private SBI18NButton getAddAllButton() {
		if (this.btnAddAll == null)
			this.btnAddAll = new SBI18NButton("PAY_INIaddAll");
		return this.btnAddAll;
	}

	/**
	 * to create instance of remove button and returns remove button instance
	 * 
	 * @return
	 */
	private SBI18NButton getRemoveButton() {
		if (this.btnRemove == null)
			this.btnRemove = new SBI18NButton("INIremove");
		return this.btnRemove;
	}

	/**
	 * to create instance of remove ALL button and returns remove ALL button
	 * instance
	 * 
	 * @return
	 */
	private SBI18NButton getRemoveAllButton() {
		if (this.btnRemoveAll == null)
			this.btnRemoveAll = new SBI18NButton("INIremoveAll");
		return this.btnRemoveAll;
	}

	/**
	 * to enable / disable the add remove items button
	 * 
	 */
	private void enableDisableButtons() {
		// Example: with two entries available and none selected, Add and Add all are on, while
		// Remove, Remove all and Save are off. Once everything has been added, Add goes off but
		// Add all stays on, because only debitFlag disables it.
		if (getAvailableStatementReferences().getListElements().size() > 0) {
			getAddButton().setEnabled(true);
		} else {
			getAddButton().setEnabled(false);
		}
		if (getselectedStmtRefList().getListElements().size() > 0) {
			getRemoveButton().setEnabled(true);
			getRemoveAllButton().setEnabled(true);
			getSaveBtn().setEnabled(true);
		} else {
			getRemoveButton().setEnabled(false);
			getRemoveAllButton().setEnabled(false);
			getSaveBtn().setEnabled(false);
		}
		// debitFlag overrides the rules above and disables every button that changes or saves
		// the selection.
		getAddAllButton().setEnabled(!this.getDebitFlag());
		if(this.getDebitFlag()){
			getSaveBtn().setEnabled(false);
			getAddButton().setEnabled(false);
			getRemoveButton().setEnabled(false);
			getRemoveAllButton().setEnabled(false);
		}
	}

	private void initializeListers() {

		// Takes the single selected available entry and appends it to the selected list unless it
		// is already there. It then removes the entry from the available list and refreshes the
		// length and example. With no selection, only the buttons are refreshed.
		btnAdd.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent actionEvnt) {
				Object object = getAvailableStatementReferences().getList()
						.getSelectedValue();
				if (null != object) {
					StringBuffer buffer = new StringBuffer("");
					buffer.append(object);
					buffer.append("");
					
					appendObjectTOSelectedList(buffer.toString());
					removeObjectFromAvaialbleList(buffer.toString());
					modifySelectedStatementRefLabel();
				}
				enableDisableButtons();
			}
		});

		/**
		 * moves all available references to the selected list
		 */
		btnAddAll.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent actionEvent) {

				// Takes a snapshot first, because each pass removes an entry from the available
				// model. For example, three available entries are all moved in their listed order.
				Object[] object = getAvailableStatementReferences()
						.getListElements().toArray(
								new Object[getAvailableStatementReferences()
										.getListElements().size()]);
				for (Object obj : object) {
					if (null != obj) {
						StringBuilder stRef = new StringBuilder("");
						stRef.append(obj);
						
						appendObjectTOSelectedList(stRef.toString());
						removeObjectFromAvaialbleList(stRef.toString());
						modifySelectedStatementRefLabel();

					}

				}

				enableDisableButtons();
			}
		});

		/**
		 * moves the selected reference back to the available list
		 */
		btnRemove.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent actionEvnt) {

				// Does nothing unless the selected list has entries and one of them is chosen.
				if(!(getselectedStmtRefList().getListElements().isEmpty())){
				if (!(getselectedStmtRefList().getList().isSelectionEmpty())) {

					Object objectnew = getselectedStmtRefList().getList()
							.getSelectedValue();
					if (null != objectnew) {
						String title = Internationalizer.getInstance().retrieveValue("INInewBusinessOnline");
						// These two entries cannot be removed one at a time. An error dialog is
						// shown and both lists stay unchanged.
						if("Short name (10 characters)".equalsIgnoreCase((String)objectnew))
						{
							String message = Internationalizer.getInstance().retrieveValue("ERRCannotRemoveShortname");
							JOptionPane.showMessageDialog(CollectionsSACreditStatementReferencePopup.this,message,title,JOptionPane.ERROR_MESSAGE);

						}
						else if("CONTRA (6 characters)".equalsIgnoreCase((String)objectnew))
						{
							String message = Internationalizer.getInstance().retrieveValue("ERRCannotRemoveCONTRA");
							JOptionPane.showMessageDialog(CollectionsSACreditStatementReferencePopup.this,message,title,JOptionPane.ERROR_MESSAGE);

						}else{
							StringBuffer buffer = new StringBuffer("");
							buffer.append(objectnew);
							buffer.append("");
							
							// The entry goes back to the end of the available list first. The
							// label is refreshed again after the model's remove call, so it reads
							// the selected list as it stands at that point.
							appendObjectTOAvaialableList(buffer.toString());
							modifySelectedStatementRefLabel();
	
							Object[] object = { getselectedStmtRefList().getList()
									.getSelectedValue() };
							((SBListModel) getselectedStmtRefList().getList()
									.getModel()).remove(object);
		
							modifySelectedStatementRefLabel();
						}

					}
				}
				}
				enableDisableButtons();
			}
		});

		/**
		 * moves all selected references back to the available list
		 */
		btnRemoveAll.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent actionEvnt) {
				
				// Does nothing when the selected list is empty.
				if(!(getselectedStmtRefList().getListElements().isEmpty())){
				
				Object[] object = getselectedStmtRefList().getListElements().toArray(
						new Object[getselectedStmtRefList().getListElements().size()]);
				if(null != object){
			
				// If either protected entry is present, nothing is moved at all, not even the
				// other entries.
				if ((getselectedStmtRefList().getListElements().contains("Short name (10 characters)")) || (getselectedStmtRefList().getListElements().contains("CONTRA (6 characters)"))) 
					{
						String message = Internationalizer.getInstance().retrieveValue("ERRCannotRemoveShortnameCONTRA");
						String title = Internationalizer.getInstance().retrieveValue("INInewBusinessOnline");
						JOptionPane.showMessageDialog(CollectionsSACreditStatementReferencePopup.this,message,title,JOptionPane.ERROR_MESSAGE);
					}
				else{
					// Each entry goes back to the end of the available list in order. Then all
					// entries are removed from the selected model in one call.
					for (Object obj : object) {
						if (null != obj) {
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

					modifySelectedStatementRefLabel();
				}
				}
				}
				enableDisableButtons();
			}
		});

	}

	/**
	 * refresh the selected statement reference label
	 * 
	 */
	private void modifySelectedStatementRefLabel() {

		// Clears all three message lines and the icon, so the warning shows only while the limit
		// is exceeded.
		getStatementReferenceInfoMsgLine1().setIcon(null);
		getStatementReferenceInfoMsgLine1().setText(null);
		getStatementReferenceInfoMsgLine2().setText(null);
		getStatementReferenceInfoMsgLine3().setText(null);
		remainingStatementReferenceLen = STATEMENT_REFERENCE_MAXLEN;
		int length = 0;
		// Example: codes that measure 10 and 8 leave 12. Codes that measure 10, 8, 8 and 8 give
		// -4, which is floored to 0 and shows the three warning lines. A total of exactly 30
		// leaves 0 and shows no warning.
		Object[] object = getselectedStmtRefList().getListElements().toArray(
				new Object[getselectedStmtRefList().getListElements().size()]);
		for (Object obj : object) {
			length = modifySelectedStatementRef(new StringBuffer(obj.toString())
					.toString());
			remainingStatementReferenceLen = remainingStatementReferenceLen
					- length;
		}

		if (remainingStatementReferenceLen < 0) {
			remainingStatementReferenceLen = 0;
			setStatementReferenceInfoMsgs();
		}
		// The label is set before the example. setStatementReferenceExample also rewrites
		// stReferenceCode.
		setStatementReferenceLbl();
		setStatementReferenceExample();
	}

	/**
	 * returns the length of the code of the given statement reference
	 * 
	 * @param statementreference
	 */
	private int modifySelectedStatementRef(String statementreference) {

		// Maps the display text to its code, then measures the code. Both lookups are done by
		// PaymentConstants.
		String statementRefCode = PaymentConstants
				.getStatementReferenceCode(statementreference);
		return PaymentConstants.getStatmentReferenceLength(statementRefCode);
	}

	/**
	 * refresh the statement reference example from the selected references
	 * 
	 */
	public void setStatementReferenceExample() {

		// Example: entries with codes X and Y give "X,Y,", and this comma form overwrites
		// stReferenceCode.
		StringBuffer stRefBuf = new StringBuffer("");
		StringBuffer buffer = null;
		Object[] object = getselectedStmtRefList().getListElements().toArray(
				new Object[getselectedStmtRefList().getListElements().size()]);
		for (Object obj : object) {

			if (null != obj) {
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
		// Each token from the rule is looked up in the example map. A token with no entry adds
		// nothing, and the example texts that are found are joined with no separator.
		HashMap debitStatementReferenceExList = PaymentConstants
				.getStatmentReferenceEx();
		ArrayList<String> refExList = new ArrayList<String>();
		String[] tokens = StatementReferenceUtil.deconstructRule(
				stReferenceCode).toArray(new String[] {});

		for (String s : tokens) {
			boolean flag = false;
			if (debitStatementReferenceExList.containsKey(s)) {
				if (!flag) {
					refExList.add(debitStatementReferenceExList.get(s)
							.toString());
					flag = true;
				}
			}
		}

		String stmtRef = "";
		for (final String s : refExList) {
			stmtRef += s;
		}
		StringBuffer stmtRefExample = new StringBuffer("");
		stmtRefExample.append(stmtRef);
		this.getStatementReferenceExample().setText(stmtRefExample.toString());
	}
	
	/**
	 * exceed length info message method
	 * 
	 */
	public void setStatementReferenceInfoMsgs() {
		try {
			// Loads the warning icon through the context class loader and scales it to 17 by 17.
			final Image image = ImageIO.read(Thread.currentThread().getContextClassLoader().getResource("icon/defaultWarningIcon.png")).getScaledInstance(17, 17, Image.SCALE_SMOOTH);
			getStatementReferenceInfoMsgLine1().setIcon(new ImageIcon(image));
			getStatementReferenceInfoMsgLine1().setText(Internationalizer
								.getInstance().retrieveValue("PAY_MSGcollectionTypeStRefLengthExceededLine1"));
		} catch (IOException e) {
			log.warning("IOException has occured while setting the statement reference info message"+e.getMessage());
		}		
		getStatementReferenceInfoMsgLine2()
							.setText(Internationalizer.getInstance().retrieveValue("PAY_MSGcollectionTypeStRefLengthExceededLine2"));
		getStatementReferenceInfoMsgLine3()
		.setText(Internationalizer.getInstance().retrieveValue("PAY_MSGcollectionTypeStRefLengthExceededLine3"));
	}

	/**
	 * validates the screen
	 * 
	 * @return true(if validation pass) or false(if validation fails)
	 */
	public boolean validateScreen() {
		
		// Starts from an empty list, which validateScreenElements then replaces.
		errorMessages = new ArrayList<SBMessage>();	
		errorMessages = validateScreenElements();
		repaint();
		revalidate();
		
		// If there are no msgs, return true

		if (errorMessages.size() == 0) {
			// Taken whenever validateScreenElements returns an empty list, which this class's
			// version always does.
			return true;
		} else {
			// If there are some msgs then reset old msgs and set new received
			resetMessage();
			setMessages(errorMessages);
			return false;
		}
	}

	/**
	 * List to validate the screen elements
	 * 
	 * @return errorLst
	 */
	protected List<SBMessage> validateScreenElements() {
		// Returns the current errorMessages field without adding checks; a subclass can override
		// this to add them.
		return errorMessages;
	}

	/**
	 * refresh the selected statement reference label
	 * 
	 */
	private void setStatementReferenceLbl() {
		// Fixed English text that replaces the resource-key text set by getSelectedStmtRefLbl. For
		// example, 12 remaining gives "Selected statement references(12 characters remaining)".
		final StringBuffer selStRef = new StringBuffer("Selected statement references(");
		selStRef.append(remainingStatementReferenceLen);
		selStRef.append(" characters remaining)");
		this.selectedStmtRefLbl.setText(selStRef.toString());
	}

	/**
	 * remove the available reference from the available list adding the
	 * reference to the selected list
	 * 
	 */

	private void removeObjectFromAvaialbleList(Object object) {

		// Removing an entry that is not present does nothing.
		if (((SBListModel) getAvailableStatementReferences().getList()
				.getModel()).contains(object)) {
			((SBListModel) getAvailableStatementReferences().getList()
					.getModel()).removeElement(object);
		}
	}

	/**
	 * append the reference to the selected list
	 * 
	 */

	private void appendObjectTOSelectedList(Object object) {

		// Ignores duplicates and appends at index size, which is the end of the list.
		if (!((SBListModel) getselectedStmtRefList().getList().getModel())
				.contains(object)) {
			int size = getselectedStmtRefList().getListElements().size();
			((SBListModel) getselectedStmtRefList().getList().getModel())
					.insertElementAt(object, size);
		}
	}

	/**
	 * append the reference to the available list
	 * 
	 */

	private void appendObjectTOAvaialableList(Object object) {

		// Same rule as for the selected list: duplicates are ignored and new entries go to the
		// end.
		if (!((SBListModel) getAvailableStatementReferences().getList()
				.getModel()).contains(object)) {
			int size = getAvailableStatementReferences().getListElements()
					.size();
			((SBListModel) getAvailableStatementReferences().getList()
					.getModel()).insertElementAt(object, size);
		}
	}

	@Override
	public Object fetchInitializationData() {
		// Supplies no data.
		return null;
	}

	public void notifyAction(String action) {
		// keep the chosen values before the popup window closes
		if (action.equalsIgnoreCase("ReturnDebitStatementReferenceData")) {
			// When reached from the save handler, stReferenceCode holds the separator-free code
			// that the handler just built.
			returnFromPopup = "CollectionsDebitStatementReferencePopup";
			
			this.creditSAEditableStatementReference = getEditableStatementReferenceCheckBox().isSelected();
			this.creditSAStatementReferenceCode = stReferenceCode;
		}
		
		if (action.equalsIgnoreCase("Close")) {

			// After Close, the kept code is never null: a null code becomes "".
			if (this.creditSAStatementReferenceCode == null) {
				this.creditSAStatementReferenceCode = "";
			} else if (this.creditSAStatementReferenceCode == null) {
				this.creditSAStatementReferenceCode = "";
			}
			if (this.creditSAStatementReferenceCode.isEmpty()) {				
				this.creditSAStatementReferenceCode = "";
			}
		}
		
	}

	public void setInitializationDataOnScreen(Object arg0) {
		// The debit lock disables Save, both lists, the button panel and the check box.
		if(this.getDebitFlag()){	
		
			this.getSaveBtn().setEnabled(false);
			this.selectedStmtRefList.getList().setEnabled(false);
		    this.stmtRefAvailable.getList().setEnabled(false);
		    this.addRemoveButtonPnl().setEnabled(false);
		    this.getEditableStatementReferenceCheckBox().setEnabled(false);
		}
		
		// Rebuilds the display names by reverse lookup. If the map holds key K with value T, a
		// token T adds K. The order follows the tokens, and a token that matches several values
		// adds each of their keys.
		if (creditSAStatementReferenceCode != null) {
			stReferenceCode = creditSAStatementReferenceCode;
			Map statementReferenceList = PaymentConstants.getStatementReferenceList();
			List refList = new ArrayList();
			String[] tokens = StatementReferenceUtil.deconstructRule(stReferenceCode).toArray(new String[]{});
			
			for(String s: tokens){
				
				Iterator i = statementReferenceList.keySet().iterator();
				
				while(i.hasNext()){
					String key = (String) i.next();
							
					if( (statementReferenceList.get(key)).equals(s) ){
						refList.add(key);
					}
				}
			}
			selectedStmtRefList.setList(refList);
			stmtRefAvailable.remove(refList);
		}
		
		// Refreshes the length and example from the restored list, which also rewrites
		// stReferenceCode in its comma form.
		modifySelectedStatementRefLabel();
		
		if(this.creditSAEditableStatementReference!=null){
			// Applies the stored check box state after the restore. The short-name rules below may
			// still force it on.
			editableStatementRefChequeBox.setSelected((this.getCreditSAEditableStatementReference()));
		}
		
		// a short name shared by several accounts forces the editable check box on
		for(List<Data> shortNameAccounts : selectedShortNamesForAccounts){
			
			// The listener is removed before it is added, so repeated calls leave exactly one copy
			// attached.
			if(shortNameAccounts.size() > 1){
				
				editableStatementRefChequeBox.setSelected(true);
				editableStatementRefChequeBox.disable();
				editableStatementRefChequeBox.removeChangeListener(forceSelectedListener);
				editableStatementRefChequeBox.addChangeListener(forceSelectedListener);
			}
		}
		
		if(accountsTableData !=null && accountsTableData.size() > 0){
			
			// Set to 1 when any table account matches the first account of a group whose size is
			// not 1. Example: for groups [A1,A2] and [B1], a table holding only B1 leaves 0 and
			// re-enables the box, while a table holding A1 keeps it locked.
			int flag = 0;
			for(Data selectedAccounts : accountsTableData){
				
				String accountKey = selectedAccounts.getValue("AccountKey");
				for(List<Data> shortNameAccounts : selectedShortNamesForAccounts){

					String shortNameAccountKey = shortNameAccounts.get(0).getValue("AccountKey");
					if(accountKey.trim().equalsIgnoreCase(shortNameAccountKey.trim()) && shortNameAccounts.size() != 1){					
						flag = 1;
					}
				}
			}
			// Re-enables the box only when no account matched. When accountsTableData is null or
			// empty, this block is skipped and any forced state stays.
			if(flag == 0){	
				
				editableStatementRefChequeBox.enable();
				// Only the listener added above is removed.
				editableStatementRefChequeBox.removeChangeListener(forceSelectedListener);
			}
		}		
		
		// Runs last so the buttons follow the restored lists. Save is enabled here whenever the
		// selected list is non-empty, unless debitFlag is set.
		enableDisableButtons();
	}

	/**
	 * referenceType, postionOption and popupTitle are only stored and returned within this class.
	 */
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
	
	public String getReturnFromPopup() {
		return returnFromPopup;
	}	

	/**
	 * May be null until Close is handled; after that it is never null.
	 */
	public String getCreditSAStatementReferenceCode() {
		return this.creditSAStatementReferenceCode;
	}
	
	public void setCreditSAStatementReferenceCode(
			String creditSAStatementReferenceCode) {
		this.creditSAStatementReferenceCode = creditSAStatementReferenceCode;
	}
	
	public Boolean getCreditSAEditableStatementReference() {
		return this.creditSAEditableStatementReference;
	}
	
	public void setCreditSAEditableStatementReference(
			Boolean creditSAEditableStatementReference) {
		this.creditSAEditableStatementReference = creditSAEditableStatementReference;
	}

	/**
	 * Set it before setInitializationDataOnScreen, so the list and check box lock applies along
	 * with the button rules.
	 */
	public Boolean getDebitFlag() {
		return this.debitFlag;
	}
	
	public void setDebitFlag(Boolean debitFlag) {
		this.debitFlag = debitFlag;
	}
	
	/**
	 * Static, so its value is shared across every instance of the popup.
	 */
	public static Boolean getTempFlag() {
		return tempFlag;
	}
	
	public static void setTempFlag(Boolean tempFlag2) {
		tempFlag = tempFlag2;
	}
}
