/*
 * Provides a Swing panel for building a statement reference: the user moves items from an
 * available list to a selected list, and the panel shows how many characters remain and an example
 * of the result. setUp fills the available list according to the popup title, either debit or
 * credit. setInitializationDataOnScreen restores a saved code into the selected list and sets, and
 * possibly locks, the editable checkbox. Every add or remove calls
 * modifySelectedStatementRefLabel, which recomputes the remaining length, the example text and the
 * selection flags, and then enableDisableButtons, which reads those flags. Save concatenates the
 * item codes, validates them and fires return and Close actions, and notifyAction copies the
 * result into the debit or consolidated fields that callers read through the getters.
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
import java.util.logging.Logger;

import javax.swing.ListSelectionModel;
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
 * 
 * This panel is the ConsolidatedDebitStatementReferencePopup and ConsolidatedCreditStatementReferencePopup view class
 * 
 */
public class ConsolidatedStatementReferencePopup extends SBPanel implements ScreenComponent
{
    /**
     * Used only to log exceptions caught in validateScreenElements.
     */
    private static final Logger log = Logger.getLogger(ConsolidatedStatementReferencePopup.class.getName());
	private SBPanel pnlMain;
	private SBPanel subPnlOne;
	private SBPanel subPnlTwo;
	private SBPanel buttonPnl;
	private SBPanel radioChkBoxPnl;
	private SBPanel chkBoxPnl;
	private SBPanel subPnlFour;
    private SBPanel addRemoveBtnPnl;
    private SBI18NButton btnAdd = null;
    private SBI18NButton btnAddAll = null;
    private SBI18NButton btnRemove = null;
    private SBI18NButton btnRemoveAll = null;
	private SBCheckbox editableStatementRefCheckBox;
	/**
	 * Any state change snaps the checkbox back to selected, so while this listener is registered
	 * the checkbox stays ticked. setInitializationDataOnScreen adds it when a short-name account
	 * list holds more than one entry.
	 */
	private final ChangeListener forceSelectedListener = new ChangeListener() {
		public void stateChanged(ChangeEvent e) {
			editableStatementRefCheckBox.setSelected(true);
		}
	};
	private SBScrollableList stmtRefAvailable = null;
	private SBScrollableList selectedStmtRefList = null;
	private SBI18NLabel availableStmtRefLbl = null;
	private SBI18NLabel selectedStmtRefLbl = null;
	private SBNavButton cancelBtn = null;
	private SBI18NButton saveBtn = null;
	/**
	 * Stored and returned through its getter and setter only; nothing else in this class reads it.
	 */
	private String referenceType;
	private String postionOption;
	/**
	 * Selects the mode. "DebitStatementReference" or StatementReferenceUtil.CREDIT_REFERENCE is
	 * matched case-insensitively in setUp, Save and enableDisableButtons. A null title fills no
	 * items, disables Add All and makes Save skip the return and Close actions.
	 */
	private String popupTitle;
	private List referenceList=null;
	/**
	 * Instance field that receives validateScreen's result on Save; validateScreenElements may
	 * also set it. Several methods declare a local variable with the same name, and those locals
	 * do not touch this field.
	 */
	private boolean flag = false ; 
	/**
	 * modifySelectedStatementRefLabel replaces this with a one-item list holding the
	 * length-exceeded information message. validateScreen replaces it with an empty list.
	 */
	List<SBMessage> errorMessages= new ArrayList<SBMessage>();
	/**
	 * notifyAction sets this to the name of the popup variant that produced the data, so a caller
	 * can tell debit and credit results apart.
	 */
	private String returnFromPopup=null;
	/**
	 * Null means no value was supplied. setInitializationDataOnScreen prefers this consolidated
	 * value over the debit one when both are set.
	 */
	private Boolean consolidatedEditableStatementReference=null;  
	private String debitStatementReferenceCode=null;
	private Boolean debitEditableStatementReference= null;
	private static final long serialVersionUID = 1L;
    /**
     * Upper bound on the total length of the encoded reference. modifySelectedStatementRefLabel
     * subtracts each selected item's length from it.
     */
    public static final int STATEMENT_REFERENCE_MAXLEN = 34;
    public static final String CLOSE_ACTION = "Close";
	/**
	 * Static and public, so every instance of this panel shares one value. It is recomputed from
	 * STATEMENT_REFERENCE_MAXLEN on each list change and clamped at 0. enableDisableButtons allows
	 * adding only while it is at least 1.
	 */
	public static int remainingStatementReferenceLen = STATEMENT_REFERENCE_MAXLEN;
	private SBPanel statementReferenceExamplePnl = null;
	private String consolidatedStatementReferenceCode = null;
	/**
	 * Concatenation of the codes of the selected items, in list order.
	 * setStatementReferenceExample rebuilds it on every change, and Save rebuilds it again when at
	 * least one item is selected.
	 */
	public String stReferenceCode=null;
	private SBI18NLabel lblShortName = null;
	private SBI18NLabel lblShortNameMandatory = null;
	private SBTextField txtstRefExample = null;
	/**
	 * When this is null and the code contains an authorisation date or last-authoriser item,
	 * validateAuthProfileSettings blocks saving.
	 */
	public String authProfileName=null;
	/**
	 * These three flags are reset and set by setStatementReferenceExample from the current
	 * selection. enableDisableButtons reads them to stop incompatible items from being added
	 * together.
	 */
	private boolean isShortNameSelected = false;
	private boolean isBeneficiaryRefSelected = false;
	private boolean isCombinedRefSelected = false;
	/**
	 * Each row's "CountryCode" is read to size the length budget, and its "AccountKey" is read to
	 * decide whether the checkbox lock is lifted.
	 */
	private List<Data> accountsTableData;
	public List<Data> getAccountsTableData() {
		return accountsTableData;
	}
	public void setAccountsTableData(List<Data> accountsTableData) {
		this.accountsTableData = accountsTableData;
	}
	/**
	 * Each inner list is matched by the "AccountKey" of its element at index 0, so inner lists are
	 * expected to be non-empty. Any inner list with more than one entry locks the editable
	 * checkbox.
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
	 * When true, setUp adds the Instruction ID item to the debit list.
	 */
	private boolean instructionIdDebitRefToggleEnabled = false;
	/**
	 * Constructor method
	 */
	public ConsolidatedStatementReferencePopup()
	{
 		// The toggle is read once per instance, so a toggle change does not affect a popup that is
 		// already open.
 		instructionIdDebitRefToggleEnabled = FeatureToggleEnhanced.getInstance()
 				.isFeatureEnabled(PaymentFeatureToggleConstants.CUST_DEBIT_REF_INSTRUCTIONID_CONSOLIDATED_TOGGLEQUERYTO);
	    // initialize must run first: initializeListers uses the button and list fields directly,
	    // and those fields exist only after the layout getters have created them.
	    initialize();
		initializeListers();
	}

	/**
	 * Left empty; the constructor already builds the layout through initialize.
	 */
	@Override
	public void initializeAndLayoutComponents() {		
	}

	/**
	 * Builds a new item list on each call. Debit mode gets five items, or six with the
	 * instruction-id toggle; credit mode gets two. Any other title leaves the available list
	 * unchanged, and a null title does nothing.
	 */
	public void setUp() {
		if(this.getPopupTitle()!=null){
			if(this.getPopupTitle().equalsIgnoreCase("DebitStatementReference")){
				referenceList = new ArrayList();
				referenceList.add(StatementReferenceUtil.SHORT_NAME_DESC);
				referenceList.add(StatementReferenceUtil.BATCH_ID_DESC);
				referenceList.add(StatementReferenceUtil.LAST_AUTHORISATION_DATE_DESC);
				referenceList.add(StatementReferenceUtil.LAST_AUTHORISERS_USER_ID_DESC);
				referenceList.add(StatementReferenceUtil.LAST_AUTHORISERS_USER_ID);
			    // Add "InstructionID" for debit
                if (this.instructionIdDebitRefToggleEnabled)
                {
                    referenceList.add(StatementReferenceUtil.INSTRUCTION_ID_DESC);
                }
				stmtRefAvailable.setList(referenceList);
			}else
				if(this.getPopupTitle().equalsIgnoreCase(StatementReferenceUtil.CREDIT_REFERENCE)){
					referenceList = new ArrayList();
					referenceList.add(StatementReferenceUtil.SHORT_NAME_DESC);
					referenceList.add(StatementReferenceUtil.USE_BENEFICIARY_STATEMENT_REF_DESC);
					stmtRefAvailable.setList(referenceList);
				}
		}
	}
	
	/**
	 * The panel's single child is the main panel, which fills the width and takes the spare space.
	 */
	private void initialize()
	{
		setLayout(new GridBagLayout());
	    FluentGridBagHelper helper = new FluentGridBagHelper(this);
	    helper.x(0).y(0).anchorNW().fillHoriz().weightX(1.0f).weightY(1.0f).add(setupMainPanel());
	}
	
	/**
	 * Built once and cached. It stacks the checkbox row, then the lists with their buttons, then
	 * the Save and Cancel row.
	 */
	public SBPanel setupMainPanel(){
		if(pnlMain==null){
			pnlMain= new SBPanel();
			pnlMain.setLayout(new GridBagLayout());
		    FluentGridBagHelper helper = new FluentGridBagHelper(pnlMain);
		    helper.x(0).y(0).anchorNW().fillBoth().weightX(1.0f).weightY(1.0f).add(subPanelOne());
		    // The 20-pixel bottom inset keeps the list area apart from the Save and Cancel row.
		    helper.x(0).y(1).anchorNW().fillBoth().weightX(1.0f).weightY(1.0f).insets(0, 0, 20, 0).add(subPaneltwo());
		    helper.x(0).y(2).anchorNW().fillHoriz().weightX(1.0f).weightY(1.0f).add(subPanelFour());		
		}
		return pnlMain;
	}
	
	public SBPanel subPanelFour()
	{
		if (subPnlFour == null)
		{
			subPnlFour = new SBPanel();
		    FluentGridBagHelper helper = new FluentGridBagHelper(subPnlFour);
		    helper.x(0).y(0).anchorW().fillHoriz().weightX(0f).weightY(0f).insets(15, 10, 0, 0).add(getSaveBtn());
		    // Save keeps its natural width at the left, and this panel takes the remaining width
		    // so Cancel sits right-aligned.
		    helper.x(1).y(0).anchorE().fillHoriz().weightX(1f).weightY(0f).insets(15, 0, 0, 0).add(subButtonPanel());
		}
		return subPnlFour;
	}
	
	public SBPanel subButtonPanel(){
		if(buttonPnl==null){
			buttonPnl= new SBPanel();
			buttonPnl.setLayout(new FlowLayout(FlowLayout.RIGHT,15,0));
			buttonPnl.add(getCancelBtn(), null);
		}
		return buttonPnl;
	}
	/**
	 * Save stays disabled while the selected list is empty, because enableDisableButtons enables
	 * it only when at least one item is selected.
	 */
	public SBI18NButton getSaveBtn(){
		if(saveBtn==null){
			 saveBtn = new SBI18NButton("INIsave");
			 saveBtn.setPreferredSize(new Dimension(100, 22));
			 saveBtn.addActionListener(new ActionListener()
			 {
				 public void actionPerformed(ActionEvent actionEvent)
				 {
					 // Maps each selected description to its code and concatenates the codes in
					 // list order. For example, two selected items with codes X and Y give "XY".
					 StringBuilder stRefCode = new StringBuilder("");
					 StringBuilder stRefDiscription = null;
			 		 Object[] object = getSelectedStmtRefList().getListElements().toArray(new Object[getSelectedStmtRefList().getListElements().size()]);
					 for (Object obj : object){
				    	 if(obj != null){
				    		 stRefDiscription = new StringBuilder("");
				    		 stRefDiscription.append(obj);
				    		 stRefCode.append(StatementReferenceUtil.getPayTypeStatementReferenceCode(stRefDiscription.toString()));
				    	 }
					 }
			 		 // With an empty selection the earlier stReferenceCode is kept;
			 		 // setStatementReferenceExample sets it to "" when the list is empty.
			 		 if(stRefCode.length()>0)
			 			 stReferenceCode = stRefCode.toString();
					 
					 // On failure, validateScreen has already shown a dialog or messages, and the
					 // popup stays open because neither action is fired.
					 flag   = validateScreen();
					 if(flag){
						if(getPopupTitle() !=null ){
							// The return action is fired before Close. notifyAction copies the
							// code and checkbox state for the return action, and for Close it only
							// fills in codes that are still null.
							if("DebitStatementReference".equalsIgnoreCase(getPopupTitle()))
								FlowFactory.getInstance().getFlowController().fireAction("ReturnDebitStatementReferenceData");
							else if(getPopupTitle().equalsIgnoreCase(StatementReferenceUtil.CREDIT_REFERENCE))
									FlowFactory.getInstance().getFlowController().fireAction("ReturnConsolidatedStatementReferenceData");
							
							FlowFactory.getInstance().getFlowController().fireAction("Close");
					   }
				   }
				}
			 });
		}
		return saveBtn;
	}
	
	public SBNavButton getCancelBtn(){
		if(cancelBtn==null){
			 // The nav button carries CLOSE_ACTION, the same action name that notifyAction
			 // handles, so Cancel goes through the same Close handling as Save without storing a
			 // new code.
			 cancelBtn = new SBNavButton(CLOSE_ACTION, "INIcancel");
			 cancelBtn.setPreferredSize(new Dimension(100, 22));
		}
		return cancelBtn;
	}
	
	public SBPanel subPanelOne()
	{
		if (subPnlOne == null)
		{
			subPnlOne = new SBPanel();
			subPnlOne.setLayout(new GridBagLayout());
		    FluentGridBagHelper helper = new FluentGridBagHelper(subPnlOne);
		    helper.x(0).y(0).anchorNW().fillHoriz().weightX(1.0f).weightY(0.5f).add(radioCheckBoxPnl());

		}
		return subPnlOne;
	}
	
	public SBPanel radioCheckBoxPnl(){
		if(radioChkBoxPnl==null){
			radioChkBoxPnl= new SBPanel();
			radioChkBoxPnl.setLayout(new GridBagLayout());
		    FluentGridBagHelper helper = new FluentGridBagHelper(radioChkBoxPnl);
		    helper.x(0).y(0).anchorNW().fillNone().weightX(0.25f).weightY(1f).insets(5, 0, 0, 10).addSimpleField("checkBoxPanel",checkBoxPnl(), false, FillBehavior.NONE, null);
		    // The empty Gap in the next row and column adds padding below and beside the checkbox.
		    helper.x(1).y(1).anchorNW().fillNone().weightX(0.25f).weightY(1f).insets(5, 10, 0, 10).addSimpleField("blankSpace",new Gap(5), false, FillBehavior.NONE, null);
		}
		return radioChkBoxPnl;
	}
	
	public SBPanel checkBoxPnl(){
		if(chkBoxPnl==null){
			chkBoxPnl= new SBPanel();
			chkBoxPnl.setLayout(new GridBagLayout());
			GridBagHelper helper = new GridBagHelper();
		    // The only component in this panel is the editable-reference checkbox.
		    chkBoxPnl.add(getEditableStatementReferenceCheckBox(), helper.nextCol());
 		}
		return chkBoxPnl;
	}
	/**
	 * Three-column grid. Row 0 holds the two list labels, row 1 holds the available list, the
	 * add/remove buttons and the selected list, and row 2 puts the example panel under the
	 * selected list.
	 */
	public SBPanel subPaneltwo()
	{
		if (subPnlTwo == null)
		{
			subPnlTwo = new SBPanel();
		    FluentGridBagHelper helper = new FluentGridBagHelper(subPnlTwo);		    
			helper.x(0).y(0).anchorNW().fillNone().weightX(0.4f).weightY(1f).insets(5, 10, 5, 10).addSimpleField("AvailableStmtRefLbl", getAvailableStmtRefLbl(), false, FillBehavior.NONE, null);
		    helper.x(1).y(0).anchorNW().fillNone().weightX(0.2f).weightY(1f).insets(5, 0, 5, 10).addSimpleField("gap",new Gap(5), false, FillBehavior.NONE, null);
			helper.x(2).y(0).anchorNW().fillNone().weightX(0.4f).weightY(1f).insets(5, 0, 5, 10).addSimpleField("SelectedStmtRefLbl", getSelectedStmtRefLbl(), false, FillBehavior.NONE, null);
			
			helper.x(0).y(1).anchorNW().fillNone().weightX(0.4f).weightY(1f).insets(5, 10, 5, 10).addSimpleField("AvailableStatementReferences", getAvailableStatementReferences(), false, FillBehavior.NONE, null);
			helper.x(1).y(1).anchorNW().fillNone().weightX(0.2f).weightY(1f).insets(5, 0, 5, 10).addSimpleField("buttonPanel",addRemoveButtonPnl(), false, FillBehavior.NONE, null);
			helper.x(2).y(1).anchorNW().fillNone().weightX(0.4f).weightY(1f).insets(5, 0, 5, 10).addSimpleField("SelectedStmtRefList", getSelectedStmtRefList(), false, FillBehavior.NONE, null);
			
			helper.x(1).y(2).anchorNW().fillNone().weightX(0.2f).weightY(1f).insets(5, 0, 0, 10).addSimpleField("gap",new Gap(5), false, FillBehavior.NONE, null);
			helper.x(2).y(2).anchorNW().fillNone().weightX(0.2f).weightY(1f).insets(5, 0, 0, 10).addSimpleField("StatementReferenceExamplePnl", getStatementReferenceExamplePnl(), false, FillBehavior.NONE, null);
		}
		return subPnlTwo;
	}
	/**
	 * setStatementReferenceExample toggles this plain label and its mandatory-icon counterpart so
	 * that exactly one of them is visible at a time.
	 */
	private SBI18NLabel getLblShortName()
	{
		if (lblShortName == null)
		{
			lblShortName = new SBI18NLabel("PAY_INIshortNameMandatory");
			lblShortName.setVisible(true);
		}
		return lblShortName;
	}
	
	private SBI18NLabel getLblShortNameMendatory()
	{
		if (lblShortNameMandatory == null)
		{
			// Starts hidden. It becomes visible only while a Short Name or combined short-name
			// item is selected.
			lblShortNameMandatory = new SBI18NLabel("PAY_INIshortNameMandatory", true, SBI18NLabel.ICON_MANDATORY_TYPE);
			lblShortNameMandatory.setVisible(false);
		}
		return lblShortNameMandatory;
	}
	
	public SBPanel getStatementReferenceExamplePnl(){
		if (statementReferenceExamplePnl ==null){
			statementReferenceExamplePnl = new SBPanel();
		    FluentGridBagHelper helper = new FluentGridBagHelper(statementReferenceExamplePnl);		    
		    helper.x(0).y(0).anchorNW().fillNone().weightX(0.2f).weightY(1f).insets(5, 0, 0, 10).addSimpleField("SelectedStmtRefLbl", new SBI18NLabel("PAY_INIstatementReferenceExample"), false, FillBehavior.NONE, null);
		    helper.x(0).y(1).anchorNW().fillNone().weightX(0.2f).weightY(1f).insets(5, 0, 0, 10).addSimpleField("SelectedStmtRefExample", getStatementReferenceExample(), false, FillBehavior.NONE, null);
		}
		return statementReferenceExamplePnl;
	}
	
	/**
	 * Read-only display of the example text. All four size setters use 320x22, so layout managers
	 * neither stretch nor shrink it.
	 */
	public SBTextField getStatementReferenceExample(){
		if(txtstRefExample==null){
			txtstRefExample= new SBTextField();
			txtstRefExample.setSize(new Dimension(320, 22));
			txtstRefExample.setMinimumSize(new Dimension(320, 22));
			txtstRefExample.setMaximumSize(new Dimension(320, 22));
			txtstRefExample.setPreferredSize(new Dimension(320, 22));
			txtstRefExample.setEditable(false);
		}
		return txtstRefExample;
	}
	
	/**
	 * Stacks the four buttons vertically. The blank labels act as spacers, and the larger gap
	 * between Add All and Remove separates the add pair from the remove pair.
	 */
	public SBPanel addRemoveButtonPnl(){
		if(addRemoveBtnPnl==null){
			addRemoveBtnPnl= new SBPanel();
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
    *Method returns Checkbox for editable Statement Reference.
    */
   private SBCheckbox getEditableStatementReferenceCheckBox()
   {
       // Starts selected. setInitializationDataOnScreen may then override it from the saved values
       // or lock it on.
       if (editableStatementRefCheckBox == null)
       {
    	   editableStatementRefCheckBox = new SBCheckbox(Internationalizer.getInstance().retrieveValue("PAY_INIeditableStatementReference"));
             editableStatementRefCheckBox.setSelected(true);
       }
       return editableStatementRefCheckBox;
   }
   
   /**
    *Method returns the list of available Statement References.
    */
	public SBScrollableList getAvailableStatementReferences()
	{
		if(stmtRefAvailable==null){
			stmtRefAvailable = new SBScrollableList(new SBList(new SBListModel()));
			stmtRefAvailable.getList().setEnabled(true);
			// Single selection, because Add moves only getSelectedValue.
			stmtRefAvailable.getList().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
			stmtRefAvailable.setMinimumSize(new Dimension(300, 148));
			stmtRefAvailable.setPreferredSize(new Dimension(300, 148));
			stmtRefAvailable.setMaximumSize(new Dimension(300, 148));
			stmtRefAvailable.setSize(new Dimension(300, 148));
			stmtRefAvailable.setVisible(true);
		}
		return stmtRefAvailable;
	}
	
	/**
    *Method returns selected Statement Reference list.
    */
	public SBScrollableList getSelectedStmtRefList()
	{
		// No selection mode is set here. Remove also moves only getSelectedValue.
		if(selectedStmtRefList==null){
			selectedStmtRefList = new SBScrollableList(new SBList(new SBListModel()));
			selectedStmtRefList.getList().setEnabled(true);
			selectedStmtRefList.setMinimumSize(new Dimension(300, 148));
			selectedStmtRefList.setPreferredSize(new Dimension(300, 148));
			selectedStmtRefList.setMaximumSize(new Dimension(300, 148));
			selectedStmtRefList.setSize(new Dimension(300, 148));
		}
		return selectedStmtRefList;
	}
	
	/**
    *Method returns Label for Available Statement Reference.
    */
	public SBI18NLabel getAvailableStmtRefLbl(){
		if(availableStmtRefLbl==null){
			availableStmtRefLbl= new SBI18NLabel("PAY_INIavailableStatementReferences");
		}
		return availableStmtRefLbl;
	}
	
	/**
    *Method returns Label for Selected Statement Reference.
    */
	public SBI18NLabel getSelectedStmtRefLbl(){
		if(selectedStmtRefLbl==null){
			selectedStmtRefLbl= new SBI18NLabel("PAY_INIselectedStatementReferences");
		}
		return selectedStmtRefLbl;
	}
	/**
    *Method returns Add All button for Statement Reference.
    */
	private SBI18NButton getAddAllButton()
	{
		if (btnAddAll == null)
		{
			btnAddAll = new SBI18NButton("PAY_INIaddAll");
		}
		return btnAddAll;
	}
	
	/**
	    *Method returns Add button for Statement Reference.
	    */
	private SBI18NButton getAddButton()
	{
		if (btnAdd == null)
		{
			btnAdd = new SBI18NButton("PAY_INIadd");
		}
		return btnAdd;
	}
	/**
	    *Method returns Remove button for Statement Reference.
	    */
	private SBI18NButton getRemoveButton()
	{
		if (btnRemove == null)
		{
			btnRemove = new SBI18NButton("INIremove");
		}
		return btnRemove;
	}
	/**
	    *Method returns Remove All button for Statement Reference.
	    */
	private SBI18NButton getRemoveAllButton()
	{
		if (btnRemoveAll == null)
		{
			btnRemoveAll = new SBI18NButton("INIremoveAll");
		}
		return btnRemoveAll;
	}
	/**
	    *Method for enabling and disabling buttons on the basis of list having elements.
	    */
    private void enableDisableButtons()
    {
        if (getAvailableStatementReferences().getListElements().size() > 0)
        {
            // Once the budget reaches 0, both Add and Add All are disabled, even if items are
            // still available.
            if (remainingStatementReferenceLen >= 1)
            {
                getAddAllButton().setEnabled(true);
                if (!getAvailableStatementReferences().getList().isSelectionEmpty())
                {
                	// Exclusion rules checked in else-if order. Short Name blocks the combined
                	// item; the combined item blocks Short Name and the beneficiary reference; the
                	// beneficiary reference blocks the combined item. If several flags are true,
                	// the first matching branch decides.
                	if(isShortNameSelected) {
                		if(StatementReferenceUtil.getPayTypeStatementReferenceCode(getAvailableStatementReferences().getList().getSelectedValue().toString()).equalsIgnoreCase(StatementReferenceUtil.getPayTypeStatementReferenceCode(StatementReferenceUtil.SHORT_NAME_AND_BEN_STATEMENT_REF_DESC))) {
                            getAddButton().setEnabled(false);
                		} else {
                            getAddButton().setEnabled(true);
                		}
                	} else if(isCombinedRefSelected) {
                		if((StatementReferenceUtil.getPayTypeStatementReferenceCode(getAvailableStatementReferences().getList().getSelectedValue().toString()).equalsIgnoreCase(StatementReferenceUtil.getPayTypeStatementReferenceCode(StatementReferenceUtil.SHORT_NAME_DESC))) || (StatementReferenceUtil.getPayTypeStatementReferenceCode(getAvailableStatementReferences().getList().getSelectedValue().toString()).equalsIgnoreCase(StatementReferenceUtil.getPayTypeStatementReferenceCode(StatementReferenceUtil.USE_BENEFICIARY_STATEMENT_REF_DESC)))) {
                            getAddButton().setEnabled(false);
                		} else {
                            getAddButton().setEnabled(true);
                		}
                	} else if(isBeneficiaryRefSelected) {
                        if(StatementReferenceUtil.getPayTypeStatementReferenceCode(getAvailableStatementReferences().getList().getSelectedValue().toString()).equalsIgnoreCase(StatementReferenceUtil.getPayTypeStatementReferenceCode(StatementReferenceUtil.SHORT_NAME_AND_BEN_STATEMENT_REF_DESC))) {
                            getAddButton().setEnabled(false);
                		} else {
                            getAddButton().setEnabled(true);
                		}
                	} else  {
                    	getAddButton().setEnabled(true);
                    }
                } else {
                	getAddButton().setEnabled(false); 
                }
            }
            else
            {
                getAddButton().setEnabled(false);
                getAddAllButton().setEnabled(false);
            }
        }
        else
        {
            getAddButton().setEnabled(false);
            getAddAllButton().setEnabled(false);
        }
        // Save requires at least one selected item. Remove additionally requires a selection in
        // that list.
        if (getSelectedStmtRefList().getListElements().size() > 0)
        {
            getRemoveAllButton().setEnabled(true);
            getSaveBtn().setEnabled(true);
            
            if (!getSelectedStmtRefList().getList().isSelectionEmpty())
            {
                getRemoveButton().setEnabled(true);
            }
            else
            {
                getRemoveButton().setEnabled(false);
            }
        }
        else
        {
            getSaveBtn().setEnabled(false);
            getRemoveButton().setEnabled(false);
            getRemoveAllButton().setEnabled(false);
        }
        // Final override: Add All follows only whether a title is set. With a title it ends up
        // enabled even when the budget is 0 or the available list is empty.
        if(this.getPopupTitle()== null ){
        	getAddAllButton().setEnabled(false);
        }else{
        	getAddAllButton().setEnabled(true);
        }
    }
	
    /**
	    *Method for initialize the listener.
	    */
	private void initializeListers()
	{
		btnAdd.addActionListener(new ActionListener() {
	          public void actionPerformed(ActionEvent actionEvent) {
	        	  Object object = getAvailableStatementReferences().getList().getSelectedValue();
	        	  if(object != null){
	        		  StringBuilder stRef = new StringBuilder("");
	        		  stRef.append(object);
	        		  // The item is appended to the selected list before it is removed from the
	        		  // available one. appendObjectTOSelectedList always places Short Name first.
	        		  appendObjectTOSelectedList(stRef.toString());
	        		  removeObjectFromAvaialbleList(stRef.toString());
	        		  modifySelectedStatementRefLabel();
	          		}
	        	  enableDisableButtons();
		  	  }
	  	});
		
		btnAddAll.addActionListener(new ActionListener() {
	          public void actionPerformed(ActionEvent actionEvent) {
	        	  // Copies the items into an array first, so removing items from the model inside
	        	  // the loop does not disturb the iteration.
	        	  Object[] object = getAvailableStatementReferences().getListElements().toArray(new Object[getAvailableStatementReferences().getListElements().size()]);
	        	  for (Object obj : object) 
	        	  {
	        	    if(obj != null){
	        	    	StringBuilder stRef = new StringBuilder("");
		        		stRef.append(obj);
		        		appendObjectTOSelectedList(stRef.toString());
		        		removeObjectFromAvaialbleList(stRef.toString());
		        		// Recomputed after every item. Only the last pass decides the label, the
		        		// example and the flags.
		        		modifySelectedStatementRefLabel();
	        	    }
	        	  }
	        	  enableDisableButtons();
		  	  }
	  	});
		
		btnRemove.addActionListener(new ActionListener() {
	          public void actionPerformed(ActionEvent actionEvent) {
	        	  if (!(getSelectedStmtRefList().getListElements().isEmpty()) && !(getSelectedStmtRefList().getList().isSelectionEmpty()) ) {
		        	  Object objectnew = getSelectedStmtRefList().getList().getSelectedValue();
		        	  if(objectnew != null){
		        		  StringBuilder strRef = new StringBuilder("");
		        		  strRef.append(objectnew);
		        		  // The item goes back to the end of the available list, not to its
		        		  // original position.
		        		  appendObjectTOAvaialableList(strRef.toString());
		        		  modifySelectedStatementRefLabel();
		        	  }
		        	  Object[] object = {getSelectedStmtRefList().getList().getSelectedValue()};
		        	  ((SBListModel)getSelectedStmtRefList().getList().getModel()).remove(object);
		        	  // Recomputed again after the removal. The call above ran while the item was
		        	  // still in the selected list, so only this call shows the returned length.
		        	  modifySelectedStatementRefLabel();
	        	  }
	        	  enableDisableButtons();
		  	  }
	  	});
		
		btnRemoveAll.addActionListener(new ActionListener() {
	          public void actionPerformed(ActionEvent actionEvent) {
	        	  if (!(getSelectedStmtRefList().getListElements().isEmpty())){
	        		  // Array copy taken before any removal, for the same reason as in Add All.
	        		  Object[] object = getSelectedStmtRefList().getListElements().toArray(new Object[getSelectedStmtRefList().getListElements().size()]);
	        		  for (Object obj : object) 
		        	  {
		        	    if(obj != null){
		        	    	StringBuilder stRef = new StringBuilder("");
		        	    	stRef.append(obj);
			        		appendObjectTOAvaialableList(stRef.toString());
			        		modifySelectedStatementRefLabel();
		        	    }
		        	  }
		        	  ((SBListModel)getSelectedStmtRefList().getList().getModel()).remove(getSelectedStmtRefList().getListElements().toArray());
		        	  // After everything is removed the budget returns to its starting value,
		        	  // either 34 or 30 with a ZA account, and the example becomes empty.
		        	  modifySelectedStatementRefLabel();
	        	  }
	        	  enableDisableButtons();
		  	  }
	  	});
		
		// A selection change in either list re-evaluates the buttons, because Add and Remove
		// depend on a selection existing.
		stmtRefAvailable.getList().addListSelectionListener(new ListSelectionListener(){
			@Override
			public void valueChanged(ListSelectionEvent listSelection)
			{
			        enableDisableButtons();
			}
		});
		selectedStmtRefList.getList().addListSelectionListener(new ListSelectionListener(){
			@Override
			public void valueChanged(ListSelectionEvent listSelection)
			{
			        enableDisableButtons();
			}
		});
	}
	
	/**
	 * Recomputes the remaining length from scratch and then refreshes the label and the example.
	 * For example, with one ZA account and selected items of lengths 10 and 25, the count goes 34
	 * − 4 = 30, then 20, then −5; it is clamped to 0 and the information message is shown.
	 */
	private void modifySelectedStatementRefLabel(){
		errorMessages = new ArrayList<SBMessage>();
		errorMessages.add(new SBMessage(SBMessage.INFORMATION_MESSAGE,"PAY_MSGstRefLengthExceeded"));
    	remainingStatementReferenceLen=STATEMENT_REFERENCE_MAXLEN;
		// The 4 is assigned rather than subtracted, so any number of ZA accounts reduces the
		// budget by 4 only once.
		if(accountsTableData!=null&&accountsTableData.size()>0){
    		// Any selected account in ZA (South Africa) reduces the available length by 4
    		 for (Data selectedAccounts : accountsTableData) {
    			 String countryCode = selectedAccounts.getValueMap().get("CountryCode");
    			 if("ZA".equalsIgnoreCase(countryCode)){
    				 remainingStatementReferenceLen = STATEMENT_REFERENCE_MAXLEN - 4;
    			 }  
    		 }
    	}
		Object[] object = getSelectedStmtRefList().getListElements().
				toArray(new Object[getSelectedStmtRefList().getListElements().size()]);
		for (Object obj : object) 
		{
			if(obj != null)
			{
				StringBuilder stRef = new StringBuilder("");
				stRef.append(obj);
				remainingStatementReferenceLen = remainingStatementReferenceLen - modifySelectedStatementRef(stRef.toString());
			}
		}
  
        // At zero or below, the value is clamped to 0 and the length message is shown; otherwise
        // messages are cleared.
        if(remainingStatementReferenceLen<=0){
       	remainingStatementReferenceLen=0;
    		resetMessage();
      		setMessages(errorMessages);
        }else{
        	resetMessage();
        }
    	// The label comes before the example. The example step also resets the flags that
    	// enableDisableButtons reads, so callers run enableDisableButtons after this method.
    	setStatementReferenceLbl();
  	    setStatementReferenceExample();
	}

  /**
   * Converts a description to its code, then returns that code's length from
   * StatementReferenceUtil.
   */
  private int modifySelectedStatementRef(String statementreference){
    String statementRefCode=StatementReferenceUtil.getPayTypeStatementReferenceCode(statementreference);
    return StatementReferenceUtil.getPayTypeStatmentReferenceLength(statementRefCode);
  }
  
  /**
   * Rebuilds stReferenceCode and splits it back into rule tokens. Each token that has an example
   * entry becomes "<example>", and the pieces are concatenated in order; tokens without an entry
   * are skipped.
   */
  public void setStatementReferenceExample(){
		StringBuilder stRefCode = new StringBuilder("");
		StringBuilder stRefDiscription = null;
		Object[] object = getSelectedStmtRefList().getListElements().toArray(new Object[getSelectedStmtRefList().getListElements().size()]);
		for (Object obj : object) 
		{
			if(obj != null)
			{
				stRefDiscription = new StringBuilder("");
				 stRefDiscription.append(obj);
				 stRefCode.append(StatementReferenceUtil.getPayTypeStatementReferenceCode(stRefDiscription.toString()));
			}
		}
		stReferenceCode = stRefCode.toString();
		// Get Map of statement references values and its Rule.
		HashMap statementReferenceExList = StatementReferenceUtil.getPayTypeStatmentReferenceEx();
		ArrayList<String> refExList = new ArrayList<String>();
		boolean flag =false;
		List<String> ruleList = StatementReferenceUtil.deconstructRule(stReferenceCode);
		boolean hasShotname = false;
		// All three flags are cleared before the scan, so a flag drops as soon as its item leaves
		// the selected list.
		isShortNameSelected = false;
		isBeneficiaryRefSelected = false;
		isCombinedRefSelected = false;
		for(String rule : ruleList) {
			flag = false;
            if((statementReferenceExList.containsKey(rule)) && flag == false)
            {
				refExList.add("<"+statementReferenceExList.get(rule).toString()+">");
				// Both Short Name and the combined short-name item count as having a short name,
				// which switches to the mandatory-icon label.
				if(rule.equalsIgnoreCase(StatementReferenceUtil.getPayTypeStatementReferenceCode(StatementReferenceUtil.SHORT_NAME_DESC))||(rule.equalsIgnoreCase(StatementReferenceUtil.getPayTypeStatementReferenceCode(StatementReferenceUtil.SHORT_NAME_AND_BEN_STATEMENT_REF_DESC)))){
					hasShotname = true;
				}
				if(rule.equalsIgnoreCase(StatementReferenceUtil.getPayTypeStatementReferenceCode(StatementReferenceUtil.SHORT_NAME_DESC))) {
					isShortNameSelected = true; 
				} 
				if(rule.equalsIgnoreCase(StatementReferenceUtil.getPayTypeStatementReferenceCode(StatementReferenceUtil.USE_BENEFICIARY_STATEMENT_REF_DESC))) {
					isBeneficiaryRefSelected = true;
				}
				if(rule.equalsIgnoreCase(StatementReferenceUtil.getPayTypeStatementReferenceCode(StatementReferenceUtil.SHORT_NAME_AND_BEN_STATEMENT_REF_DESC))) {
					isCombinedRefSelected = true;
				}
				flag =true;
            }
		} // end for
		if(hasShotname){
			hasShotname = false;
			getLblShortName().setVisible(false);
			getLblShortNameMendatory().setVisible(true);		
			getLblShortName().validate();
			getLblShortNameMendatory().validate();
			getLblShortName().repaint();
			getLblShortNameMendatory().repaint();
		}
		else{
			getLblShortName().setVisible(true);
			getLblShortNameMendatory().setVisible(false);		
			getLblShortName().validate();
			getLblShortNameMendatory().validate();
			getLblShortName().repaint();
			getLblShortNameMendatory().repaint();
		}
		String stmtRef="";
		for(String s:refExList){
			stmtRef = stmtRef + s ; 
		}
		StringBuilder stmtRefExample = new StringBuilder("");
		stmtRefExample.append(stmtRef) ; 
		// An empty selection produces an empty example.
		getStatementReferenceExample().setText(stmtRef);
	}
  
	/**
	 * Inserts the remaining-character count as the label's single message parameter. For example,
	 * 30 remaining gives the parameter "30".
	 */
	private void setStatementReferenceLbl(){
		String[] param =  {Integer.toString(remainingStatementReferenceLen)};
		selectedStmtRefLbl.setText("PAY_INIselectedStatementReferencesCharsRemaining",param);
	  }

	/**
	 * Ignores items already present. Short Name goes to index 0 and every other item is appended,
	 * so any code built afterwards starts with the Short Name code.
	 */
	private void appendObjectTOSelectedList(Object object){
		
		if(!((SBListModel)getSelectedStmtRefList().getList().getModel()).contains(object)){
			if(object.equals(StatementReferenceUtil.SHORT_NAME_DESC)){
				((SBListModel)getSelectedStmtRefList().getList().getModel()).insertElementAt(object, 0);
			} else
			{
				int size = getSelectedStmtRefList().getListElements().size();
			    ((SBListModel)getSelectedStmtRefList().getList().getModel()).insertElementAt(object, size);
			}
		}
	  }
	
	/**
	 * Appends returned items at the end and skips duplicates.
	 */
	private void appendObjectTOAvaialableList(Object object){
			if(!((SBListModel)getAvailableStatementReferences().getList().getModel()).contains(object)){
				int size = getAvailableStatementReferences().getListElements().size();
				 ((SBListModel)getAvailableStatementReferences().getList().getModel()).insertElementAt(object, size);	
			}
	  }
	
	private void removeObjectFromAvaialbleList(Object object){
		if(((SBListModel)getAvailableStatementReferences().getList().getModel()).contains(object)){
			 ((SBListModel)getAvailableStatementReferences().getList().getModel()).removeElement(object);
		}
	}
	
	/**
	 * Returns null; this screen takes its input through setters and setInitializationDataOnScreen.
	 */
	public Object fetchInitializationData()
	{
		return null;
	}

	
	@Override
	public void notifyAction(String action)
	{
		// Stores the credit result. The checkbox state is read at the moment the action arrives.
		if(action.equalsIgnoreCase("ReturnConsolidatedStatementReferenceData")){
			this.setReturnFromPopup("ConsolidatedCreditStatementReferencePopup");
			this.consolidatedEditableStatementReference=getEditableStatementReferenceCheckBox().isSelected();
			this.consolidatedStatementReferenceCode = stReferenceCode;
		}
		if(action.equalsIgnoreCase("ReturnDebitStatementReferenceData")){
			this.setReturnFromPopup("ConsolidatedDebitStatementReferencePopup");
			this.debitEditableStatementReference=getEditableStatementReferenceCheckBox().isSelected();
			this.debitStatementReferenceCode = stReferenceCode;
		}
		// Close gives any still-null code the text "Setup statement reference". After Close, both
		// code getters return non-null values on this instance.
		if(action.equalsIgnoreCase(CLOSE_ACTION)){
			if (this.consolidatedStatementReferenceCode == null){
			  this.consolidatedStatementReferenceCode = "Setup statement reference";
			}
			if(this.debitStatementReferenceCode == null){
			   this.debitStatementReferenceCode= "Setup statement reference";	
			}
		}
	}

	/**
	 * The order matters. The available list must be filled before the restored items are taken out
	 * of it, and the lengths and flags must be recomputed before the buttons are evaluated at the
	 * end.
	 */
	@Override
	public void setInitializationDataOnScreen(Object arg0)
	{
		setUp();
		List refList = new ArrayList();
		// The consolidated code takes priority; the debit code is used only when no consolidated
		// code is set.
		if(getConsolidatedStatementReferenceCode()!= null)
		 refList = getReferenceList(getConsolidatedStatementReferenceCode());
		else if(getDebitStatementReferenceCode()!= null)
			refList = getReferenceList(getDebitStatementReferenceCode());
		selectedStmtRefList.setList(refList);
		stmtRefAvailable.remove(refList);	
		if(getConsolidatedEditableStatementReference() !=null)
		editableStatementRefCheckBox.setSelected(getConsolidatedEditableStatementReference());
		else if(getDebitEditableStatementReference()!= null)
			editableStatementRefCheckBox .setSelected(getDebitEditableStatementReference());
		
		// Any short-name account list with more than one entry forces the checkbox on and disables
		// it.
		for(List<Data> shortNameAccounts : selectedShortNamesForAccounts){
			if (shortNameAccounts.size() > 1)
			{
				editableStatementRefCheckBox .setSelected(true);
				editableStatementRefCheckBox.disable();
	            editableStatementRefCheckBox.setSelected(true);
	            // The listener is removed and then added again, so repeated calls leave exactly
	            // one registration.
	            editableStatementRefCheckBox.removeChangeListener(forceSelectedListener);
	            editableStatementRefCheckBox.addChangeListener(forceSelectedListener);
			}
		}
		if(accountsTableData!=null&&accountsTableData.size()>0){
			boolean flag = false;
            for (Data selectedAccounts : accountsTableData) {
            	String accountKey = selectedAccounts.getValue("AccountKey");
            	for(List<Data> shortNameAccounts : selectedShortNamesForAccounts)
            	{
            		// Matches keys after trimming and ignoring case, using the first entry of each
            		// short-name list as that list's key. accountKey must be non-null.
            		String shortNameAccountKey = shortNameAccounts.get(0).getValue("AccountKey");
	        		if(accountKey.trim().equalsIgnoreCase(shortNameAccountKey.trim())){
	        			if(shortNameAccounts.size()!=1){
	        				flag = true;
	        			}
	        		}
            	}
            } 
            // The lock is undone only when no account in the table matched a multi-entry
            // short-name list. Undoing it removes only the change listener added above.
            if(!flag){
        		editableStatementRefCheckBox.enable();
        		editableStatementRefCheckBox.removeChangeListener(forceSelectedListener);
            }
		}
		
		// Recomputes the budget, example and flags first, because enableDisableButtons depends on
		// them.
		modifySelectedStatementRefLabel();
		enableDisableButtons();
	}
	
	/**
	 * Reverse lookup over the description-to-code map: for each code token in order, adds every
	 * description whose code equals that token. For example, the tokens [A, B] give the
	 * descriptions for A followed by those for B.
	 */
	public List getReferenceList(String referenceCode) {
		Map consolidatedStatementReferenceList = StatementReferenceUtil.getPayTypeStatementReferenceList();
		List refList = new ArrayList();
		List<String> tokens = StatementReferenceUtil.deconstructRule(referenceCode);
		for(String s : tokens){
			Iterator i = consolidatedStatementReferenceList.keySet().iterator();
			while(i.hasNext()){
				String key = (String) i.next();
				if(consolidatedStatementReferenceList.get(key).equals(s))
					refList.add(key);
			}
		}
		return refList;
	}
	
	/**
	 * validateScreenElements returns this same field, which was just reset to an empty list and to
	 * which it adds nothing. The result therefore turns on validateAuthProfileSettings.
	 */
	public boolean validateScreen() {
		errorMessages = new ArrayList<SBMessage>();
		errorMessages = validateScreenElements();
		repaint();
        revalidate();
        // When the authorisation-profile check fails it has already shown its dialog, so this
        // returns false without setting further messages.
        if(validateAuthProfileSettings())
        	return false;
        if (errorMessages.size() == 0)
        {
            return true;
        }
        else
        {
        	resetMessage();
      		setMessages(errorMessages);
      		return false;
        }
	}

	/**
	 * Runs only when no popup title is set and a code exists. In that case it sets the instance
	 * flag when the code contains a Short Name or combined short-name rule. Any exception is
	 * logged and the error list is returned unchanged.
	 */
	protected List<SBMessage> validateScreenElements(){
		try{
			if(stReferenceCode!=null&&stReferenceCode!=""&&getPopupTitle() == null){
			    List<String> ruleList = StatementReferenceUtil.deconstructRule(stReferenceCode);
			    for(String s : ruleList){
					if(s.equalsIgnoreCase(StatementReferenceUtil.getPayTypeStatementReferenceCode(StatementReferenceUtil.SHORT_NAME_DESC))||(s.equalsIgnoreCase(StatementReferenceUtil.getPayTypeStatementReferenceCode(StatementReferenceUtil.SHORT_NAME_AND_BEN_STATEMENT_REF_DESC)))){
						flag =true; 
						break;
					}
			    }
	        }
 		}
		catch(Exception e){
		    log.warning("Exception in ConsolidatedStatementReferencePopup.validateScreenElements()"+e.getMessage());
		}
		return errorMessages;
	}
	
	/**
	 * Returns true, which blocks Save, when the code contains an authorisation date or
	 * last-authoriser item and no auth profile name is set. Before returning, it shows a modal
	 * warning dialog with a single OK option.
	 */
	protected boolean validateAuthProfileSettings(){
	     List<String> ruleList = StatementReferenceUtil.deconstructRule(stReferenceCode);
	     boolean flag = false;
	     for(String rule : ruleList) {
              if((rule.equalsIgnoreCase(StatementReferenceUtil.getPayTypeStatementReferenceCode(StatementReferenceUtil.LAST_AUTHORISERS_USER_ID_DESC))) || (rule.equalsIgnoreCase(StatementReferenceUtil.getPayTypeStatementReferenceCode(StatementReferenceUtil.LAST_AUTHORISERS_USER_ID))) || (rule.equalsIgnoreCase(StatementReferenceUtil.getPayTypeStatementReferenceCode(StatementReferenceUtil.LAST_AUTHORISATION_DATE_DESC)))){
            	  if(getAuthProfileName() == null){
            		  flag = true;
            		  break;
            	  }
              }
	     }
         if(flag)
         {
              // The message has no parameters, hence the empty array.
              SBMessage message = new SBMessage(SBMessage.WARNING_MESSAGE, "PAY_INIpaymentTypeNoLinkedAuthProfile", new String[] {} );
              String[] options = new String[] { "INIok" };
              SBI18NDisplayDialog.showI18NOptionsDialog(message, "PAY_INIwarning", 0, 0, options);
         }
		return flag;
	}
	/**
	 * @return the authProfileName
	 */
	public String getAuthProfileName() 
	{
		return authProfileName;
	}
	/**
	 * @param authProfileName the authProfileName to set
	 */
	public void setAuthProfileName(String authProfileName)
	{
		this.authProfileName = authProfileName;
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
	public String getReturnFromPopup() {
		return returnFromPopup;
	}
	public void setReturnFromPopup(String returnFromPopup) {
		this.returnFromPopup = returnFromPopup;
	}

	public String getConsolidatedStatementReferenceCode() {
		return consolidatedStatementReferenceCode;
	}

	public void setConsolidatedStatementReferenceCode(
			String consolidatedStatementReferenceCode) {
		this.consolidatedStatementReferenceCode = consolidatedStatementReferenceCode;
	}
	
	
	public Boolean getConsolidatedEditableStatementReference() {
		return consolidatedEditableStatementReference;
	}
	public String getDebitStatementReferenceCode() {
		return debitStatementReferenceCode;
	}
	public Boolean getDebitEditableStatementReference() {
		return debitEditableStatementReference;
	}
	public void setDebitEditableStatementReference(
			Boolean debitEditableStatementReference) {
		this.debitEditableStatementReference = debitEditableStatementReference;
	}
	public void setDebitStatementReferenceCode(String debitStatementReferenceCode) {
		this.debitStatementReferenceCode = debitStatementReferenceCode;
	}
	public void setConsolidatedEditableStatementReference(
			Boolean consolidatedEditableStatementReference) {
		this.consolidatedEditableStatementReference = consolidatedEditableStatementReference;
	}

}
