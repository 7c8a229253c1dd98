/*
 * Provides a popup panel where the user builds an itemized statement reference by moving
 * descriptions from an available list into an ordered selected list. Each selected description
 * maps to a code through StatementReferenceUtil, and the codes are joined in list order into one
 * reference code. The constructor builds the layout lazily through getter methods, then attaches
 * listeners, then fills the available list; that order matters because the listeners and setUp
 * read component fields that exist only after layout. Every list change recomputes the remaining
 * character budget, the preview text and the enabled state of the buttons. Saving fires flow
 * actions that notifyAction handles by storing the code and checkbox state, and
 * setInitializationDataOnScreen reads those fields back to restore the selection.
 */
package za.co.sb.payments.client.paymenttypes.view;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.swing.ListSelectionModel;
import javax.swing.ScrollPaneConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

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

/**
 * Popup screen component whose ScreenComponent callbacks below receive flow action names and
 * initialization data; most state lives in fields shared between the button handlers and those
 * callbacks.
 */
@SuppressWarnings({"unchecked","rawtypes","unused"})
public class ItemizedStatementReferencePopup extends SBPanel implements ScreenComponent {

    // Container panels, each created on the first call to its builder method and returned
    // unchanged on later calls.
    private SBPanel pnlMain;
    private SBPanel subPnlOne;
    private SBPanel subPnlTwo;
    private SBPanel labelPanel;
    private SBPanel buttonPnl;
    private SBPanel radioChkBoxPnl;
    private SBPanel subPnlFour;
    private SBPanel addRemoveBtnPnl;

    // Created during layout by their getters; initializeListers reads these fields directly, so
    // layout must run before listeners are attached.
    private SBI18NButton btnAdd = null;
    private SBI18NButton btnAddAll = null;
    private SBI18NButton btnRemove = null;
    private SBI18NButton btnRemoveAll = null;
    
    
    private SBCheckbox editableStatementRefCheckBox;
    // Snaps the checkbox back to selected on any state change; it is held in a final field so the
    // same instance can be removed and re-added, keeping at most one registration.
    private final ChangeListener forceSelectedListener = new ChangeListener() {
        public void stateChanged(ChangeEvent e) {
            editableStatementRefCheckBox.setSelected(true);
        }
    };
    // Holds the descriptions still offered, filled by setUp and refilled as entries are removed
    // from the selected list.
    private SBScrollableList stmtRefAvailable = null;
    // The order of entries here is the order of their codes in the built reference code.
    private SBScrollableList selectedStmtRefList = null;
    private SBI18NLabel availableStmtRefLbl = null;
    private SBI18NLabel selectedStmtRefLbl = null;
    private SBNavButton cancelBtn = null;
    private SBI18NButton saveBtn = null;

    private String referenceType;
    private String postionOption;
    private String popupTitle;
    // Descriptions offered on open, built in setUp.
    private List referenceList = null;
    // Result of the last validateScreen call made by the save handler.
    private boolean flag = false;
    private SBPanel statementReferenceExamplePnl = null;

    /**
     * This will hold the serial version UID for this class
     */
    private static final long serialVersionUID = 1L;

	// Code captured when ReturnItemizedStatementReferenceData is notified; null until then, set to
	// placeholder text on Close if still null, and turned back into selected entries by
	// setInitializationDataOnScreen.
	private String itemisedStatementReferenceCode = null;
	
	// Rebuilt on each recompute to hold the single length-exceeded information message.
	List<SBMessage> errorMessages = new ArrayList<SBMessage>();

    private Boolean defaultToCredit = null;
    // Checkbox state captured on return; when null, setInitializationDataOnScreen leaves the
    // checkbox as it is.
    private Boolean editableStatementReference = null;
    // Set to the class name when the popup returns its data.
    private String returnFromPopup = null;
    private SBTextField txtstRefExample = null;

	public static final int STATEMENT_REFERENCE_MAXLEN = 34;
	
	// Static, so one value is shared by every instance of this class; it starts at 24, but each
	// recompute resets it to 34, or 30 when an account has country code ZA, then subtracts code
	// lengths and floors at 0.
	public static int remainingStatementReferenceLen = 24;

	// Concatenated code of the selected entries, rewritten both by the save handler and by every
	// preview refresh.
	public String stReferenceCode = null;
	
	// When null and a last-authoriser entry is selected, validateScreenElements shows a warning
	// and blocks saving.
	public String authProfileName =  null;

	// Rows read for their CountryCode and AccountKey values; null or empty skips both the ZA
	// length rule and the checkbox re-enable step.
	private List<Data> accountsTableData;

    private boolean customerRefToggleEnabled = false;

	public List<Data> getAccountsTableData() {
		return accountsTableData;
	}

	public void setAccountsTableData(List<Data> accountsTableData) {
		this.accountsTableData = accountsTableData;
	}

	public List<List<Data>> getSelectedShortNamesForAccounts() {
		return selectedShortNamesForAccounts;
	}

	public void setSelectedShortNamesForAccounts(List<List<Data>> selectedShortNamesForAccounts) {
		this.selectedShortNamesForAccounts = selectedShortNamesForAccounts;
	}

	// Groups of account rows per short name; a group with more than one row locks the checkbox,
	// and only the first row's AccountKey is compared against accountsTableData.
	private List<List<Data>> selectedShortNamesForAccounts = new ArrayList<List<Data>>();
	private boolean debitRefInstructionIdItemizedEnabled = false;

    // Order matters: the toggles are read before setUp uses them, initialize creates the buttons
    // and lists that initializeListers and setUp reference directly, and the checkbox is ticked
    // last.
    public ItemizedStatementReferencePopup() {
        super();

        // Toggles are read once per instance, so a change afterwards does not affect an already
        // built popup.
        customerRefToggleEnabled = FeatureToggleEnhanced.getInstance().isFeatureEnabled(PaymentFeatureToggleConstants.CUSTOMERREFTOGGLEQUERYTO);

        debitRefInstructionIdItemizedEnabled = FeatureToggleEnhanced.getInstance().isFeatureEnabled(
		PaymentFeatureToggleConstants.CUST_DEBIT_REF_INSTRUCTIONID_ITEMIZED_TOGGLEQUERYTO);


        // Set up screen
        initialize();

        // Screen listeners
        initializeListers();

        // Initial values
        setUp();
		getEditableStatementReferenceCheckBox().setSelected(true);

    }

	// Left empty; layout is done by initialize from the constructor.
	public void initializeAndLayoutComponents() {
	}

    // Replaces the available list with descriptions in a fixed order; the customer reference and
    // instruction id entries are appended at the end only when their toggles are on.
    public void setUp() {
        referenceList = new ArrayList();
        referenceList.add(StatementReferenceUtil.SHORT_NAME_DESC);
        referenceList.add(StatementReferenceUtil.BENEFICIARY_CODE_DESC);
        referenceList.add(StatementReferenceUtil.USE_BENEFICIARY_STATEMENT_REF_DESC);
        referenceList.add(StatementReferenceUtil.BENEFICIARY_NAME_DESC);
        referenceList.add(StatementReferenceUtil.LAST_AUTHORISERS_USER_ID_DESC);
        // Both last-authoriser entries are offered; validateScreenElements checks the codes of
        // both.
        referenceList.add(StatementReferenceUtil.LAST_AUTHORISERS_USER_ID);
        if (customerRefToggleEnabled) {
            referenceList.add(StatementReferenceUtil.CUSTOMER_TRANSACTION_REF_DESC);
        }
        if(debitRefInstructionIdItemizedEnabled) {
            referenceList.add(StatementReferenceUtil.INSTRUCTION_ID_DESC);
        }
        // Uses the field directly, so initialize must have created the list first.
        stmtRefAvailable.setList(referenceList);


    }

    /**
     * Initialize the class.
     */
    private void initialize() {
        this.setLayout(new GridBagLayout());

        FluentGridBagHelper helper = new FluentGridBagHelper(this);

        //	Main panel
        helper.x(0).y(0);
        // The main panel fills the width and takes all spare space, anchored top-left.
        helper
                .anchorNW()
                .fillHoriz()
                .weightX(1)
                .weightY(1)
                .add(this.setupMainPanel())
        ;
    }

    // Stacks three rows: the checkbox panel, the two lists with their buttons and preview, then
    // save and cancel.
    public SBPanel setupMainPanel() {
        if (pnlMain == null) {
            pnlMain = new SBPanel();
            pnlMain.setLayout(new GridBagLayout());
            FluentGridBagHelper helper = new FluentGridBagHelper(pnlMain);

            helper
                    .x(0)
                    .y(0);
            helper
                    .anchorNW()
                    .fillBoth()
                    .weightX(1)
                    .weightY(1)
                    .add(subPanelOne());


             helper
                    .x(0)
                    .y(1);
            // The 20 pixel bottom inset separates the list area from the save and cancel row.
            helper
                    .anchorNW()
                    .fillBoth()
                    .weightX(1)
                    .weightY(1)
					.insets(0, 0, 20, 0)
                    .add(subPaneltwo());


            helper
                    .x(0)
                    .y(2);
            helper
                    .anchorNW()
                    .fillHoriz()
                    .weightX(1)
                    .weightY(1)
                    .add(subPanelFour());

            
        }

        return pnlMain;
    }


    // Save sits at the left with zero weight; the cancel panel takes the remaining width with
    // weight 1, which pushes cancel to the right edge.
    public SBPanel subPanelFour() {
        if (subPnlFour == null) {
            subPnlFour = new SBPanel();
            FluentGridBagHelper helper = new FluentGridBagHelper(subPnlFour);

            helper
            .x(0)
            .y(0);
			helper
					.anchorW()
					.fillHoriz()
					.weightX(0)
					.weightY(0)
					.insets(15, 10, 0, 0)
					.add(getSaveBtn());



            helper
                    .x(1)
                    .y(0);
            helper
                    .anchorE()
                    .fillHoriz()
                    .weightX(1)
                    .weightY(0)
                    .insets(15, 0, 0, 0)
                    .add(subButtonPanel());            
        }

        return subPnlFour;
    }

    public SBPanel subButtonPanel() {
        if (buttonPnl == null) {
            buttonPnl = new SBPanel();
            // Right-aligned flow with a 15 pixel gap keeps cancel against the right edge.
            buttonPnl.setLayout(new FlowLayout(FlowLayout.RIGHT, 15, 0));
			buttonPnl.add(getCancelBtn(), null);
        }

        return buttonPnl;
    }

    public SBI18NButton getSaveBtn() {
        if (saveBtn == null) {
            saveBtn = new SBI18NButton("INIsave");
            saveBtn.setPreferredSize(new Dimension(100, 22));
			// Build the statement reference code from the selected entries and return it if the screen is valid
			saveBtn.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent actionEvent) {					
				    String stRefCode = constructStatementRefCode();
				    // A zero-length result leaves stReferenceCode as last set by the preview
				    // refresh.
				    if (stRefCode.length()>0) {
					    stReferenceCode = stRefCode.toString();
				    }
                    // validateScreen is true when no warning was shown; the return action is fired
                    // before Close, so notifyAction can store the code before Close tests whether
                    // one exists.
                    flag = validateScreen();
                    if(flag){
                    	FlowFactory.getInstance().getFlowController().fireAction("ReturnItemizedStatementReferenceData");
                     	FlowFactory.getInstance().getFlowController().fireAction("Close");
                    } 
                    
						
                }
            });
        }

        return saveBtn;
    }

    // Walks the selected list in display order, maps each description to its code and concatenates
    // them; nulls are skipped and an empty list gives an empty string, so entries with codes X and
    // Y give XY.
    public String constructStatementRefCode() {
	    StringBuilder stRefCode = new StringBuilder("");
	    StringBuilder stRefDiscription = null;
	    // Copies the entries into an array first so the loop works on a snapshot of the list.
	    Object[] object = getSelectedStmtRefList().getListElements().toArray(new Object[getSelectedStmtRefList().getListElements().size()]);
	    for (Object obj:object){
		    if(obj!=null) {
				stRefDiscription = new StringBuilder("");
				stRefDiscription.append(obj);
			    stRefCode.append(StatementReferenceUtil.getPayTypeStatementReferenceCode(stRefDiscription.toString()));
		    }
	    }
	    return stRefCode.toString();
    }

    public SBNavButton getCancelBtn() {
        if (cancelBtn == null) {
            // Carries the action name Close, the same name notifyAction tests for.
            cancelBtn = new SBNavButton("Close", "INIcancel");
            cancelBtn.setPreferredSize(new Dimension(100, 22));
        }

        return cancelBtn;
    }

    // Holds only the checkbox panel, taking half the vertical weight.
    public SBPanel subPanelOne() {
        if (subPnlOne == null) {
            subPnlOne = new SBPanel();
            subPnlOne.setLayout(new GridBagLayout());
            FluentGridBagHelper helper = new FluentGridBagHelper(subPnlOne);

            helper
                    .x(0)
                    .y(0);
            helper
                    .anchorNW()
                    .fillHoriz()
                    .weightX(1)
                    .weightY(0.5F)
                    .add(radioCheckBoxPnl());
        }
        
        return subPnlOne;
    }

    // Stacks two translated note lines, each with 10 pixel side insets.
    public SBPanel labelPnl() {
        if (labelPanel == null) {
            labelPanel = new SBPanel();
            labelPanel.setLayout(new GridBagLayout());
            FluentGridBagHelper helper = new FluentGridBagHelper(labelPanel);

            helper
            .x(0)
            .y(0);
            helper
            .anchorNW()
            .fillNone()
            .weightX(1)
            .weightY(1)
            .insets(5, 10, 5, 10)
            .addSimpleField("statementReferenceLbl", new SBLabel(Internationalizer.getInstance().retrieveValue("PAY_INIstatementReferenceNoteLine1")), false, FillBehavior.NONE, null);

            helper
            .x(0)
            .y(1);
            helper
            .anchorNW()
            .fillNone()
            .weightX(1)
            .weightY(1)
            .insets(0, 10, 5, 10)
            .addSimpleField("statementReferenceLbl", new SBLabel(Internationalizer.getInstance().retrieveValue("PAY_INIstatementReferenceNoteLine2")), false, FillBehavior.NONE, null);

            
        }
        return labelPanel;
    }

    public SBPanel radioCheckBoxPnl() {
        if (radioChkBoxPnl == null) {
            radioChkBoxPnl = new SBPanel();
            radioChkBoxPnl.setLayout(new GridBagLayout());
            FluentGridBagHelper helper = new FluentGridBagHelper(radioChkBoxPnl);

            helper
            .x(0)
            .y(0)
			.insets(5,40,5,5);
            // Places the editable statement reference checkbox at the top-left cell.
            helper
            .anchorNW()
            .fillNone()
            .weightX(0.4F)
            .weightY(0)
			.insets(5,10,5,10)
            .addSimpleField("EditableStatementReferenceCheckBox", getEditableStatementReferenceCheckBox(), false, FillBehavior.NONE, null);

            helper
            .x(1)
            .y(1);
            // A Gap in the next row and column adds spacing below the checkbox.
            helper
            .anchorNW()
            .fillNone()
            .weightX(0.25F)
            .weightY(1)
            .insets(5,10,0,10)
            .addSimpleField("blankSpace", new Gap(5), false, FillBehavior.NONE, null);

        }

        return radioChkBoxPnl;
    }

    // Lays out a three-column grid: labels in row 0, the available list, add/remove buttons and
    // selected list in row 1, and the preview under the selected list in row 2; the outer columns
    // weigh 0.4 and the middle one 0.2.
    public SBPanel subPaneltwo() {
        if (subPnlTwo == null) {
            subPnlTwo = new SBPanel();
            FluentGridBagHelper helper = new FluentGridBagHelper(subPnlTwo);
            helper
            .x(0)
            .y(0);
			helper
            .anchorNW()
            .fillNone()
            .weightX(0.4F)
            .weightY(1)
			.insets(5, 10, 5, 10)
            .addSimpleField("AvailableStmtRefLbl", getAvailableStmtRefLbl(), false, FillBehavior.NONE, null);
						
			helper
            .x(1)
            .y(0);
			helper
            .anchorNW()
            .fillNone()
            .weightX(0.2F)
            .weightY(1)
			.insets(5, 0, 5, 10)
			.addSimpleField("gap", new Gap(5), false, FillBehavior.NONE, null);

			helper
            .x(2)
            .y(0);
			helper
            .anchorNW()
            .fillNone()
            .weightX(0.4F)
            .weightY(1)
            .insets(5,0,5,10)
            .addSimpleField("SelectedStmtRefLbl", getSelectedStmtRefLbl(), false, FillBehavior.NONE, null);

			helper
            .x(0)
            .y(1);
			helper
            .anchorNW()
            .fillNone()
            .weightX(0.4F)
            .weightY(1)
            .insets(5,10,5,10)
			.addSimpleField("AvailableStmtRefLbl", getAvailableStatementReferences(), false, FillBehavior.NONE, null);
			
			helper
            .x(1)
            .y(1);
			helper
            .anchorNW()
            .fillNone()
            .weightX(0.2F)
            .weightY(1)
			.insets(5, 0, 5, 10)
			.addSimpleField("AddRemoveBtnPnl", addRemoveButtonPnl(), false, FillBehavior.NONE, null);

			helper
            .x(2)
            .y(1);
			helper
            .anchorNW()
            .fillNone()
            .weightX(0.4F)
            .weightY(1)
			.insets(5, 0, 5, 10)
			.addSimpleField("SelectedStmtRefList", getSelectedStmtRefList(), false, FillBehavior.NONE, null);

			helper
            .x(1)
            .y(2);
			helper
            .anchorNW()
            .fillNone()
            .weightX(0.2F)
            .weightY(1)
			.insets(5, 0, 0, 10)
			.addSimpleField("gap", new Gap(5), false, FillBehavior.NONE, null);

			helper
            .x(2)
            .y(2);
			helper
            .anchorNW()
            .fillNone()
            .weightX(0.4F)
            .weightY(1)
			.insets(5, 0, 0, 10)
			.addSimpleField("StatementReferenceExamplePnl", getStatementReferenceExamplePnl(), false, FillBehavior.NONE, null);
			

        }

        return subPnlTwo;
    }

	// Stacks a caption above the read-only preview field.
	public SBPanel getStatementReferenceExamplePnl() {
		if (statementReferenceExamplePnl == null) {
			statementReferenceExamplePnl = new SBPanel();
			FluentGridBagHelper helper = new FluentGridBagHelper(statementReferenceExamplePnl);

			helper
			.x(0)
			.y(0);
			helper
			.anchorNW()
			.fillNone()
			.weightX(0.2F)
			.weightY(1)
			.insets(5, 0, 0, 10)
			.addSimpleField("SelectedStmtRefLbl", new SBI18NLabel("PAY_INIstatementReferenceExample"), false, FillBehavior.NONE, null);		
			
			helper
			.x(0)
			.y(1);
			helper
			.anchorNW()
			.fillNone()
			.weightX(0.2F)
			.weightY(1)
			.insets(5, 0, 0, 10)
			.addSimpleField("SelectedStmtRefExample", getStatementReferenceExample(), false, FillBehavior.NONE, null);	
			
		}
		return statementReferenceExamplePnl;
	}

	// Fixed at 320 by 22 and not editable; its text is set only by setStatementReferenceExample.
	public SBTextField getStatementReferenceExample() {
		if (txtstRefExample == null) {
			txtstRefExample = new SBTextField();
			txtstRefExample.setSize(new Dimension(320, 22));
			txtstRefExample.setMinimumSize(new Dimension(320, 22));
			txtstRefExample.setMaximumSize(new Dimension(320, 22));
			txtstRefExample.setPreferredSize(new Dimension(320, 22));
			txtstRefExample.setEditable(false);
		}
		return txtstRefExample;
	}

    // Builds a vertical stack: each nextRow followed by nextCol places the next component in a new
    // row, blank labels act as spacers, and only the add buttons expand horizontally.
    public SBPanel addRemoveButtonPnl() {
        if (addRemoveBtnPnl == null) {
            addRemoveBtnPnl = new SBPanel();
            addRemoveBtnPnl.setLayout(new GridBagLayout());
            GridBagHelper helper = new GridBagHelper();
            addRemoveBtnPnl.add(getAddButton(), helper.nextCol().expandH());
            helper.nextRow();
            addRemoveBtnPnl.add(new SBLabel(" "), helper.nextCol().expandH());
            helper.nextRow();
            addRemoveBtnPnl.add(getAddAllButton(), helper.nextCol().expandH());
			helper.nextRow();
			addRemoveBtnPnl.add(new SBLabel(" "), helper.nextCol().expandH());
			helper.nextRow();
			addRemoveBtnPnl.add(new SBLabel(" "), helper.nextCol().expandH());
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
     * @return the editableStatementRefCheckBox
     */
    private SBCheckbox getEditableStatementReferenceCheckBox() {
        // Created already ticked, so the box starts selected even before the constructor sets it
        // again.
        if (editableStatementRefCheckBox == null) {
            editableStatementRefCheckBox = new SBCheckbox(Internationalizer.getInstance().retrieveValue("PAY_INIeditableStatementReference"));
            editableStatementRefCheckBox.setSelected(true);
        }
        return editableStatementRefCheckBox;
    }

    // Single selection, fixed at 300 by 148 with no horizontal scroll bar, so the add handler
    // moves one entry at a time.
    public SBScrollableList getAvailableStatementReferences() {
        if (stmtRefAvailable == null) {
            stmtRefAvailable = new SBScrollableList(new SBList(new SBListModel()));
            stmtRefAvailable.getList().setEnabled(true);

            stmtRefAvailable.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
            stmtRefAvailable.getList().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
            stmtRefAvailable.setMinimumSize(new Dimension(300, 148));
            stmtRefAvailable.setPreferredSize(new Dimension(300, 148));
            stmtRefAvailable.setMaximumSize(new Dimension(300, 148));
            stmtRefAvailable.setSize(new Dimension(300, 148));
            stmtRefAvailable.setVisible(true);
        }
        return stmtRefAvailable;
    }

    // Same fixed size as the available list; the remove handler acts only on getSelectedValue.
    public SBScrollableList getSelectedStmtRefList() {
        if (selectedStmtRefList == null) {
            selectedStmtRefList = new SBScrollableList(new SBList(new SBListModel()));

            selectedStmtRefList.getList().setEnabled(true);


            selectedStmtRefList.setMinimumSize(new Dimension(300, 148));
            selectedStmtRefList.setPreferredSize(new Dimension(300, 148));
            selectedStmtRefList.setMaximumSize(new Dimension(300, 148));
            selectedStmtRefList.setSize(new Dimension(300, 148));
        }
        return selectedStmtRefList;
    }

    public SBI18NLabel getAvailableStmtRefLbl() {
    	 if(availableStmtRefLbl == null){
    		 availableStmtRefLbl = new SBI18NLabel("PAY_INIavailableStatementReferences");
         }
         return availableStmtRefLbl;
    }

    public SBI18NLabel getSelectedStmtRefLbl() {
    	 if(selectedStmtRefLbl == null){
    		 selectedStmtRefLbl = new SBI18NLabel("PAY_INIselectedStatementReferences");          
         }
         return selectedStmtRefLbl;
    }
    
	private SBI18NButton getAddAllButton(){
		if(btnAddAll == null){
			btnAddAll = new SBI18NButton("PAY_INIaddAll");
		}
		return btnAddAll;
	}

    private SBI18NButton getAddButton(){
    	if(btnAdd == null){
    		btnAdd = new SBI18NButton("INIadd");
    	}
    	return btnAdd;
    }

	private SBI18NButton getRemoveButton(){
		if(btnRemove == null){
			btnRemove = new SBI18NButton("INIremove");
		}
		return btnRemove;
	}
	
	private SBI18NButton getRemoveAllButton(){
		if(btnRemoveAll == null){
			btnRemoveAll = new SBI18NButton("INIremoveAll");
		}
		return btnRemoveAll;
	}
	
    // Attaches handlers that each end with enableDisableButtons; it reads btnAdd, btnAddAll,
    // btnRemove, btnRemoveAll and both list fields directly, so it must run after initialize.
    private void initializeListers() {
        btnAdd.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent actionEvent) {
   			
			    // Moves the one selected description: appended to the end of the selected list if
			    // absent, removed from the available list, then the budget and preview are
			    // recomputed.
			    Object object = getAvailableStatementReferences().getList().getSelectedValue();
			    if(object!=null) {
				    StringBuilder stRef = new StringBuilder("");
				    stRef.append(object);
				    appendObjectTOSelectedList(stRef.toString());
				    removeObjectFromAvaialbleList(stRef.toString());
				    modifySelectedStatementRefLabel();
			    };
			    enableDisableButtons();
            }
        });

		btnAddAll.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent actionEvent) {
				// Takes a snapshot array because the loop removes entries from the available list
				// while it runs; the recompute inside the loop leaves the state from its last
				// call.
				Object[] object = getAvailableStatementReferences().getListElements().toArray(new Object[getAvailableStatementReferences().getListElements().size()]);
				for (Object obj:object){
					if(obj!=null) {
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
		

		btnRemove.addActionListener(new ActionListener() {
           	public void actionPerformed(ActionEvent actionEvent) {
           	    // Acts only when the selected list has entries and one is selected.
           	    if(!getSelectedStmtRefList().getListElements().isEmpty() && !getSelectedStmtRefList().getList().isSelectionEmpty()){
                    Object objectnew = getSelectedStmtRefList().getList().getSelectedValue();
			        if(objectnew!=null) {
				        StringBuilder strRef = new StringBuilder("");
				        strRef.append(objectnew);
                        // The entry goes back to the available list before it leaves the selected
                        // list; a short name returns to the top, anything else to the end.
                        appendObjectTOAvaialableList(strRef.toString());
                        modifySelectedStatementRefLabel();
		        	}
                    // The selection is read again here; the entry has not yet been removed, so it
                    // is the same value.
                    Object[] object = {getSelectedStmtRefList().getList().getSelectedValue()};
                    ((SBListModel)getSelectedStmtRefList().getList().getModel()).remove(object);
			        // Recomputed again after removal; the earlier call at the top still counted
			        // the removed entry.
			        modifySelectedStatementRefLabel();
                }
			    enableDisableButtons();
			}
		});
		
		btnRemoveAll.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent actionEvent) {
               if(!getSelectedStmtRefList().getListElements().isEmpty()){
                   	// Every entry is first returned to the available list, and then the whole
                   	// model is cleared by removing the current elements array.
                   	Object[] object = getSelectedStmtRefList().getListElements().toArray(new Object[getSelectedStmtRefList().getListElements().size()]);
                    for (Object obj:object){
		        	    if(obj!=null) {
                    		StringBuilder stRef = new StringBuilder("");
                    		stRef.append(obj);
                            appendObjectTOAvaialableList(stRef.toString());
                            modifySelectedStatementRefLabel();
                        }
                    }
                    ((SBListModel)getSelectedStmtRefList().getList().getModel()).remove(getSelectedStmtRefList().getListElements().toArray());
			        modifySelectedStatementRefLabel();
               }
			   enableDisableButtons();
			}
		});

        // Both selection listeners keep Add and Remove in step with whether anything is selected.
        stmtRefAvailable.getList().addListSelectionListener(new ListSelectionListener() {
            public void valueChanged(ListSelectionEvent listSelection) {
                enableDisableButtons();

            }
        });

        selectedStmtRefList.getList().addListSelectionListener(new ListSelectionListener() {
            public void valueChanged(ListSelectionEvent listSelection) {
                enableDisableButtons();

            }
        });
	}

	
	// Maps a description to its code and returns the length the utility reports for that code.
	private int modifySelectedStatementRef(String statementreference) {
		String statementRefCode = StatementReferenceUtil.getPayTypeStatementReferenceCode(statementreference);
		return StatementReferenceUtil.getPayTypeStatmentReferenceLength(statementRefCode);
	}

	// Recomputes the budget: start at 34, use 30 if any account is ZA, subtract each selected
	// entry's code length and floor at 0; for example, a ZA account with codes of length 12 and 20
	// gives 30 minus 32, floored to 0, so the message shows and the add buttons disable.
	private void modifySelectedStatementRefLabel() {
		// A fresh list each call keeps the message from piling up across recomputes.
		errorMessages = new ArrayList<SBMessage>();
		errorMessages.add(new SBMessage(SBMessage.INFORMATION_MESSAGE,"PAY_MSGstRefLengthExceeded"));
		remainingStatementReferenceLen = STATEMENT_REFERENCE_MAXLEN;
		if (accountsTableData != null && accountsTableData.size() > 0) {
			Iterator<Data> selectedAccountDataIter = accountsTableData.iterator();
			while (selectedAccountDataIter.hasNext()) {

				Data selectedAccounts =  selectedAccountDataIter.next();
				String countryCode = selectedAccounts.getValueMap().get("CountryCode");
				// A null country code simply fails this test; any one ZA row sets 30, and later
				// rows cannot raise it again.
				if ("ZA".equalsIgnoreCase(countryCode)) {
					remainingStatementReferenceLen = 30;
				}
			}
		}
		//   Read selected rows and subtract their lengths from the Utility class
		Object[] object = getSelectedStmtRefList().getListElements().toArray(new Object[getSelectedStmtRefList().getListElements().size()]);
		for (Object obj:object){
			if(obj!=null) {
				StringBuilder stRef = new StringBuilder("");
				stRef.append(obj);
				remainingStatementReferenceLen -= modifySelectedStatementRef(stRef.toString());
			}
		}

		// An exact fit of 0 also shows the message, and enableDisableButtons then needs at least 1
		// remaining to allow adding.
		if (remainingStatementReferenceLen <=0) {
			remainingStatementReferenceLen = 0;
			// resetMessage runs in both branches, so a message from an earlier recompute is
			// cleared once space frees up.
			resetMessage();
		    setMessages(errorMessages);
		}else {
			resetMessage();
		}
		//	refresh the remaining-length label and the example text
		setStatementReferenceLbl();
		setStatementReferenceExample();
	}

	// Rebuilds the code from the selected list and stores it in stReferenceCode, splits it into
	// tokens with deconstructRule and shows each token's example text wrapped in angle brackets,
	// so tokens T1 and T2 with examples e1 and e2 show as <e1><e2>.
	public void setStatementReferenceExample(){

	    StringBuilder stRefCode = new StringBuilder("");
		StringBuilder stRefDiscription = null;
	    Object[] object = getSelectedStmtRefList().getListElements().toArray(new Object[getSelectedStmtRefList().getListElements().size()]);
	    for (Object obj:object){
		    if(obj!=null) {
				stRefDiscription = new StringBuilder("");
				stRefDiscription.append(obj);
			    stRefCode.append(StatementReferenceUtil.getPayTypeStatementReferenceCode(stRefDiscription.toString()));
		    }
	    }
		// This write makes stReferenceCode follow every list change, not only saves; an empty
		// selection stores an empty string.
		stReferenceCode = stRefCode.toString();
	    HashMap statementReferenceExList = StatementReferenceUtil.getPayTypeStatmentReferenceEx();
	    ArrayList<String> refExList = new ArrayList<String>();
		List<String> ruleList = StatementReferenceUtil.deconstructRule(stReferenceCode);
		for (String rule : ruleList) {
			// This local shadows the field and is reset for each token, so each token is tested on
			// its own; tokens with no example entry add nothing.
			boolean flag = false;
			if (statementReferenceExList.containsKey(rule) && !flag) {
				refExList.add("<" + statementReferenceExList.get(rule).toString() + ">");
				flag = true;
			}
		}

		String stmtRef = "";

		for (String s : refExList)
		{
			stmtRef += s;
		}
	   	StringBuilder stmtRefExample = new StringBuilder("");
	    stmtRefExample.append(stmtRef);
		getStatementReferenceExample().setText(stmtRef.toString());
	}

	// Formats the remaining count into the translated label; it uses the field directly, so the
	// label must already exist.
	private void setStatementReferenceLbl() {
		//   set the new text for the label
		String[] param = {Integer.toString(remainingStatementReferenceLen)};
		selectedStmtRefLbl.setText("PAY_INIselectedStatementReferencesCharsRemaining",param);
	}

	
	// Skips values already present; the short name goes to index 0, its place in setUp, while any
	// other entry is appended, so the original order of the others is not restored.
	private void appendObjectTOAvaialableList(Object object){
		if(!((SBListModel)getAvailableStatementReferences().getList().getModel()).contains(object)){
			if(object.equals(StatementReferenceUtil.SHORT_NAME_DESC)){
				((SBListModel)getAvailableStatementReferences().getList().getModel()).insertElementAt(object, 0);		
			}else{
				int size = getAvailableStatementReferences().getListElements().size();
				((SBListModel)getAvailableStatementReferences().getList().getModel()).insertElementAt(object, size);
			}
        }
	}

     // Removes the value only when the model contains it.
     private void removeObjectFromAvaialbleList(Object object) {
		if (((SBListModel)getAvailableStatementReferences().getList().getModel()).contains(object)) 
			((SBListModel)getAvailableStatementReferences().getList().getModel()).removeElement(object);
	}
	     
	// Appends at the end when absent, so selection order becomes code order and duplicates are
	// never added.
	private void appendObjectTOSelectedList(Object object){
		if(!((SBListModel)getSelectedStmtRefList().getList().getModel()).contains(object)){
			int size = getSelectedStmtRefList().getListElements().size();
			((SBListModel)getSelectedStmtRefList().getList().getModel()).insertElementAt(object, size);
        }
	}


	/**
	 * This method will return the initialization data required by the screen. If no initialization data is required,
	 * the return value may be null.
	 *
	 * @return The data needed.
	 */
	public Object fetchInitializationData() {
		return null;
	}

	// On return, records the marker, the checkbox state and the current code; on Close with no
	// code stored, stores placeholder text instead.
	public void notifyAction(String action) {

		if(action.equalsIgnoreCase("ReturnItemizedStatementReferenceData")){
			setReturnFromPopup("ItemizedStatementReferencePopup");
			this.editableStatementReference = getEditableStatementReferenceCheckBox().isSelected();
			this.itemisedStatementReferenceCode = stReferenceCode;
		}
		if(action.equalsIgnoreCase("Close") && itemisedStatementReferenceCode == null) {
			// Leaves the field non-null after Close; a later setInitializationDataOnScreen will
			// pass this text to getReferenceList.
			itemisedStatementReferenceCode = "Setup statement reference";
		}
	}

	/**
	 * This method will handle initialization data being returned for the screen.
	 *
	 * @param initializationData The data the screen requested.
	 */
	public void setInitializationDataOnScreen(Object initializationData) {
		// Ignores its parameter and restores from fields: a stored code becomes the selected list,
		// then the budget, the checkbox state and its lock are restored, and finally the button
		// states.
		if(itemisedStatementReferenceCode!=null){
			List refList = getReferenceList(itemisedStatementReferenceCode);
			this.selectedStmtRefList.setList(refList);
			this.stmtRefAvailable.remove(refList);
		}
		// Runs even when no code is stored, so the label and preview always match the current
		// lists.
		modifySelectedStatementRefLabel();

		if (editableStatementReference != null) {
			// Unboxes the stored Boolean; the null check above guards the unboxing.
			editableStatementRefCheckBox.setSelected(getEditableStatementReference());
		}

		// A short name shared by more than one account locks the checkbox. It is disabled, and a
		// listener snaps it back to selected on any change.
		for (List<Data> shortNameAccounts : selectedShortNamesForAccounts) {
			if (shortNameAccounts.size() > 1) {
				// Remove before add keeps a single listener registration when several groups have
				// more than one account.
				editableStatementRefCheckBox.disable();
				editableStatementRefCheckBox.removeChangeListener(forceSelectedListener);
				editableStatementRefCheckBox.addChangeListener(forceSelectedListener);
			}
		}
		// Becomes true when any account's trimmed key matches, ignoring case, the first key of a
		// group whose size is not 1; a row keyed " k " matches a group starting with K.
		boolean onlyMultipleShortnameSelected = false;
		if (accountsTableData != null && accountsTableData.size() > 0) {
			Iterator<Data> selectedAccountDataIter = accountsTableData.iterator();
			while (selectedAccountDataIter.hasNext()) {
				Data selectedAccounts = selectedAccountDataIter.next();
				String accountKey = selectedAccounts.getValue("AccountKey");
				for (List<Data> shortNameAccounts : selectedShortNamesForAccounts) {
					String shortNameAccountKey = shortNameAccounts.get(0).getValue("AccountKey");
					if (accountKey.trim().equalsIgnoreCase(shortNameAccountKey.trim())) {
						if (shortNameAccounts.size() != 1) {
							onlyMultipleShortnameSelected = true;
						}
					}
				}
			}
			// Only here is the lock lifted; with null or empty account data this block is skipped
			// and any lock stays.
			if (!onlyMultipleShortnameSelected) {
				editableStatementRefCheckBox.enable();
				// Removes only the change listener added above.
				editableStatementRefCheckBox.removeChangeListener(forceSelectedListener);
			}
		}

		enableDisableButtons();
	}

	// For each token in code order, scans the map and adds every key whose value equals the token;
	// a token matching no value adds nothing, and a value shared by two keys adds both.
	public List getReferenceList(String statementRefCode) {

		Map itemizedStatementReferenceList = StatementReferenceUtil.getPayTypeStatementReferenceList();
		List refList = new ArrayList();

		List<String> tokens = StatementReferenceUtil.deconstructRule(statementRefCode);
		Iterator i;
		for (String s : tokens) {
			for (i = itemizedStatementReferenceList.keySet().iterator(); i.hasNext();) {
				String key = (String) i.next();
				if(itemizedStatementReferenceList.get(key).equals(s)){
					refList.add(key);
				}
			}
		}
		return refList;
	}

	// Add All needs available entries and at least 1 remaining character, Add also needs a
	// selection, Remove All needs selected entries, Remove also needs a selection, and Save needs
	// any selected entry; for example, 3 available entries with 0 remaining disable both add
	// buttons.
	private void enableDisableButtons() {


		if(getAvailableStatementReferences().getListElements().size()>0){
			if(remainingStatementReferenceLen >=1){
				getAddAllButton().setEnabled(true);
				if(!getAvailableStatementReferences().getList().isSelectionEmpty()){
					getAddButton().setEnabled(true);
				}else{
					getAddButton().setEnabled(false);
				}
			}else{
				getAddButton().setEnabled(false);
				getAddAllButton().setEnabled(false);
			}
		}else{
			getAddButton().setEnabled(false);
			getAddAllButton().setEnabled(false);
		}
		
		if(getSelectedStmtRefList().getListElements().size()>0){
			getRemoveAllButton().setEnabled(true);
			if(!getSelectedStmtRefList().getList().isSelectionEmpty()){
				getRemoveButton().setEnabled(true);
			}else{
				getRemoveButton().setEnabled(false);
			}
		}else{
			getRemoveButton().setEnabled(false);
			getRemoveAllButton().setEnabled(false);
		}

		if (getSelectedStmtRefList().getListElements().size() > 0) {
			getSaveBtn().setEnabled(true);
		} else {
			getSaveBtn().setEnabled(false);
		}
	}
	 /**
     * This method will validate if the screen is in a state that will allow the user to continue. If this returns false the screen will not be allowed to return. If true the screen
     * will be allowed to continue.
     *
     * @return true or false depending on the state of the screen.
     */
    public boolean validateScreen() {

        // Inverts the element check: true means no blocking warning was found, so the popup may
        // return.
        if (!validateScreenElements())
            return true;

        return false;
    }

    /**
     * This method is used to validate the elements on the screen.
     *
     * @return true if a last authoriser reference is selected but no authorisation profile is linked
     */
    protected boolean validateScreenElements() {

		boolean flag = false;
		// Parses the code last stored by the save handler or the preview refresh.
		List<String> ruleList = StatementReferenceUtil.deconstructRule(stReferenceCode);
		Iterator<String> iter = ruleList.iterator();
		String rule;
		while (iter.hasNext()) {
			rule = iter.next();

			// Matches either last-authoriser code, ignoring case; the first match with no auth
			// profile stops the loop.
			if (rule.equalsIgnoreCase(StatementReferenceUtil.getPayTypeStatementReferenceCode(StatementReferenceUtil.LAST_AUTHORISERS_USER_ID_DESC))||
				rule.equalsIgnoreCase(StatementReferenceUtil.getPayTypeStatementReferenceCode(StatementReferenceUtil.LAST_AUTHORISERS_USER_ID)))
			{
				if (getAuthProfileName() == null) {
					flag = true;
					break;
				}
			}
		}

		// The dialog is shown here, so every call to validateScreen can display UI as a side
		// effect.
		if (flag) {
			SBMessage message=new SBMessage(SBMessage.WARNING_MESSAGE,"PAY_INIpaymentTypeNoLinkedAuthProfile",new String[0]);
			String[] options={"INIok"};
			SBI18NDisplayDialog.showI18NOptionsDialog(message, "PAY_INIwarning",0,0, options);
		}
		return flag;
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

	// A value set here is what setInitializationDataOnScreen turns back into selected entries.
	public void setItemisedStatementReferenceCode(String itemisedStatementReferenceCode) {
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

	// A non-null value is applied to the checkbox by setInitializationDataOnScreen.
	public void setEditableStatementReference(Boolean editableStatementReference) {
		this.editableStatementReference = editableStatementReference;
	}

	public Boolean getDefaultToCredit() {
		return defaultToCredit;
	}

	public String getAuthProfileName() {
		return authProfileName;
	}

	// Leaving this null makes saving with a last-authoriser entry show the warning and stay open.
	public void setAuthProfileName(String authProfileName) {
		this.authProfileName = authProfileName;
	}

	public void setDefaultToCredit(Boolean defaultToCredit) {
		this.defaultToCredit = defaultToCredit;

    }
}
