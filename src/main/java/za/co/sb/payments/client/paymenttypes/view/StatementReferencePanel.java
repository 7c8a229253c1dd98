/*
 * Builds a Swing panel where a payment type's statement references are listed in a table, added
 * through a navigation button and removed through a second button. Each table row pairs a
 * reference type (credit or debit) with a posting option, and the panel keeps a code, an editable
 * flag and a short name for each of the three combinations it handles: credit, debit consolidated
 * and debit itemised. Any change to the table model notifies the registered
 * AccountsChangedListener objects and then re-evaluates which buttons are enabled. That button
 * state depends on the row count, on whether the tab has been entered with accounts selected, and
 * on how many posting options are available. Setup actions fire flow actions named after the
 * selected row's kind, and validateContents checks stored codes against the linked authorisation
 * profile.
 */
package za.co.sb.payments.client.paymenttypes.view;

import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

import za.co.sb.cashmanutils.client_utils.Gap;
import za.co.sb.core.client.components.button.SBI18NButton;
import za.co.sb.core.client.components.button.SBNavButton;
import za.co.sb.core.client.components.containers.FluentGridBagHelper;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.field.FillBehavior;
import za.co.sb.core.client.components.label.SBLabel;
import za.co.sb.core.client.components.navigation.FlowFactory;
import za.co.sb.core.client.components.navigation.SBMessage;
import za.co.sb.core.client.components.navigation.ScreenComponent;
import za.co.sb.core.client.components.navigation.ThreadedActionListener;
import za.co.sb.core.client.components.table.SBScrollableTable3;
import za.co.sb.core.client.components.table.SBTable3;
import za.co.sb.core.client.internationalizer.Internationalizer;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.TransferObjectUtil;
import za.co.sb.payments.client.paymenttypes.StatementReferenceUtil;
import za.co.sb.payments.customerpaymenttypeservice.to.StatementReferenceTypeTO;

/**
 * Lazily built child panels and buttons are cached in fields, so each getter returns the same
 * instance on every call after the first.
 */
public class StatementReferencePanel extends SBPanel implements ScreenComponent{

	private SBPanel subPnlOne = null;
	private SBPanel fillerPanel = null;
	private SBPanel labelPanel =null;
	private SBPanel buttonPnl = null;
	private SBNavButton btnAddReference = null;
	private SBI18NButton btnRemoveReference = null;

	/**
	 * Static, so every instance shares it; populateStatementReferenceTab replaces it with a fresh
	 * one-row list before each insert.
	 */
	private static List<Data> stRefDataList= null;
	public SBScrollableTable3 tablePanel = null;
	private SBTable3 stTablePnl	 = null;
	private SBPanel mainPanel = null;
	private List<String> referenceList ;
	private List<String> alreadyAddedStatementReference;
	/**
	 * The reference codes start as the setup placeholder text, but reset and
	 * removeStatementReferenceType set them to null, so readers must handle both.
	 */
	private String  itemisedStatementReferenceCode = "Setup statement reference";
	private String debitStatementReferenceCode = "Setup statement reference";
	private Boolean editableStatementReference = true;
	private Boolean debitEditableStatementReference= true;
	/**
	 * Stays null until an itemised debit reference is populated, removed or the panel is reset;
	 * the latter two set it to false.
	 */
	private Boolean 	defaultToCredit = null;
	private String shortName = null;
	private String debitShortName = null;
	private String consolidatedStatementReferenceCode = "Setup statement reference";
	private String consolidatedShortName = null;
	private Boolean consolidatedEditableStatementReference= true;
	private String popupTitle;
	private String authProfileName;

	/**
	 * Keys produced by getAddedStatementReference, one per table row, and matched in
	 * validateContents.
	 */
	private static final String C_CONSOLIDATED = "C_Consolidated";
	private static final String D_CONSOLIDATED = "D_Consolidated";
	private static final String D_ITEMIZED 	 = "D_Itemized";
	private static final String SETUP_STATEMENT_REFERENCE = "Setup statement reference";
	private String selectedAccountBICs;
	/**
	 * When this holds exactly one option, enableDisableButtons caps the table at two rows instead
	 * of three.
	 */
	private Object[] availablePostingOptions=null;

	/**
	 * Baseline for haveSelectedAccountBICsChanged, which compares it with selectedAccountBICs and
	 * moves it forward whenever they differ.
	 */
	private String currentSelectedAccountBICs = null;
	
	/** Set while the statement reference tab is entered; turns on the
	 * selected accounts check in enableDisableButtons. **/
	private boolean statementRefTabEntered=false;

	public List getReferenceList() {
		return referenceList;
	}

	public void setReferenceList(List referenceList) {
		this.referenceList = referenceList;
	}

	public StatementReferencePanel(){
		initialize();
	}

	/**
	 * Order matters: setupMainPanel creates the table and its buttons, so the listener setup and
	 * the button toggle below depend on it. Remove starts disabled because no row can be selected
	 * yet.
	 */
	private void initialize() {
		this.setLayout(new GridLayout());
		this.add(setupMainPanel());
		setupActionListeners();
		this.getRemoveReferenceButtton().setEnabled(false);
		stRefDataList = new ArrayList<Data>();
	}

	/**
	 * Stacks the note-and-buttons header above the scrollable table, which takes the vertical
	 * space and keeps bottom and right insets.
	 */
	public SBPanel setupMainPanel(){
		if(mainPanel == null){
			mainPanel = new SBPanel();
			mainPanel.setLayout(new GridBagLayout());
			FluentGridBagHelper helper = new FluentGridBagHelper(mainPanel);
			helper.x(0).y(0).anchorNW().fillHoriz().weightX(1).weightY(0).add(this.subPanelOne());
			helper.x(0).y(1).anchorNW().fillBoth().weightX(0.6F).weightY(0.3F).insets(0,0,100,60).add(this.getTablePanel());
		}
		return mainPanel;
	}


	/**
	 * Holds only a 70-wide gap, and nothing in the shown layout methods adds it.
	 */
	public SBPanel getFillerPanel() {
		if(fillerPanel == null){
			fillerPanel = new SBPanel();
			fillerPanel.setLayout(new GridBagLayout());
			FluentGridBagHelper helper = new FluentGridBagHelper(fillerPanel);
			helper.x(0).y(0).anchorNW().fillHoriz().weightX(1).weightY(0).
			addSimpleField("gap", new Gap(70), false, FillBehavior.NONE, null);
		}
		return fillerPanel;
	}

	public SBPanel subPanelOne(){

		if(subPnlOne == null){
			subPnlOne = new SBPanel();
			subPnlOne.setLayout(new GridBagLayout());
			FluentGridBagHelper helper = new FluentGridBagHelper(subPnlOne);
			helper.x(0).y(0).anchorNW().fillHoriz().weightX(1).weightY(0).add(this.labelPnl());
			helper.x(0).y(1).anchorNW().fillHoriz().weightX(1).weightY(0).add(buttonPanel());
		}
		return subPnlOne;
	}

	/**
	 * Places the add and remove buttons side by side; the larger horizontal weight on the remove
	 * cell pushes the spare width to the right of both buttons.
	 */
	public SBPanel buttonPanel(){
		if(buttonPnl == null){
			buttonPnl = new SBPanel();
			buttonPnl.setLayout(new GridBagLayout());
			FluentGridBagHelper helper = new FluentGridBagHelper(buttonPnl);
			helper.x(0).y(0).anchorNW().fillNone().weightX(0.15F).weightY(0).insets(5, 0, 5, 0).
			addSimpleField("addReferenceButtton", getAddReferenceButtton(), false, FillBehavior.NONE, null);
			helper.x(1).y(0).anchorNW().fillNone().weightX(2.2F).weightY(0).insets(5, 0, 5, 0).
			addSimpleField("removeReferenceButtton", getRemoveReferenceButtton(), false, FillBehavior.NONE, null);


		}
		return buttonPnl;
	}


	/**
	 * The button is built with the action name AddStatementReference, the same name notifyAction
	 * reacts to.
	 */
	private SBNavButton getAddReferenceButtton() {
		if(btnAddReference == null){
			btnAddReference = new SBNavButton("AddStatementReference", "PAY_INIaddStatementReferenceType");
		}
		return btnAddReference;
	}


	private SBI18NButton getRemoveReferenceButtton() {
		if(btnRemoveReference == null){
			btnRemoveReference = new SBI18NButton("PAY_INIremoveStatementReferenceType");

		}
		return btnRemoveReference;
	}

	public SBPanel labelPnl(){
		if(labelPanel == null){
			labelPanel = new SBPanel();
			labelPanel.setLayout(new GridBagLayout());
			FluentGridBagHelper helper = new FluentGridBagHelper(labelPanel);
			helper.x(0).y(0).anchorNW().fillNone().weightX(1).weightY(1).insets(5,0,5,10).
			addSimpleField("statementReferenceLbl", 
					new SBLabel(Internationalizer.getInstance().retrieveValue("PAY_INIstatementReferenceNoteLine")),
					false, FillBehavior.NONE, null);
		}
		return labelPanel;
	}


	/**
	 * Only the remove button gets a listener here. After removing, the buttons are re-evaluated so
	 * that remove turns off once the selection is gone.
	 */
	private void setupActionListeners() {
		this.getRemoveReferenceButtton().addActionListener(new ThreadedActionListener(){
			public void actionPerformed(ActionEvent actionEvent){
				removeStatementReferenceType();
				enableDisableButtons();
			}

		});


	}

	/**
	 * Recomputes the enabled state of both buttons from the current table and the panel's state.
	 * It is called on mouse clicks, on table model changes and after a removal.
	 */
	protected void enableDisableButtons() {
		int rowCount = stTablePnl.getModel().getRowCount();

		//Once the tab is entered, adding is only allowed when accounts are selected
		if (statementRefTabEntered) {
			if(getSelectedAccountBICs() == null || (getSelectedAccountBICs() != null &&
					getSelectedAccountBICs().length() < 1)) {
				btnAddReference.setEnabled(false);				
				List<SBMessage> message = new ArrayList<SBMessage>();
				message.add(new SBMessage(SBMessage.INFORMATION_MESSAGE, "PAY_INIaccountsNotSetUp") );	
				setMessages(message);				
				setAvailablePostingOptions(null);
			} else {
				resetMessage();
				// With accounts present, at most three rows are allowed, one for each credit and
				// debit combination.
				if (rowCount == 3) {
					getAddReferenceButtton().setEnabled(false);	
				} else {
					getAddReferenceButtton().setEnabled(true);	
				}
			}
		}

		//Limit the number of references to the available posting options
		if (getAvailablePostingOptions() != null && availablePostingOptions.length != 0) {
			if ( availablePostingOptions.length == 1 ) {
				if (rowCount == 2) {
					getAddReferenceButtton().setEnabled(false);	
				} else {
					getAddReferenceButtton().setEnabled(true);	
				}
			} else {
				if (rowCount == 3) {
					getAddReferenceButtton().setEnabled(false);	
				} else {
					getAddReferenceButtton().setEnabled(true);	
				}
			}
		}

		// A selected row index of -1 means nothing is selected, so there is nothing to remove.
		if(stTablePnl.getSelectedRow() == -1){
			btnRemoveReference.setEnabled(false);
		} else {
			btnRemoveReference.setEnabled(true);
		}
	}

	/**
	 * Sorting is switched off on the table, and every mouse click re-evaluates the buttons, so
	 * selecting a row enables remove.
	 */
	public SBScrollableTable3 getTablePanel() {
		if(tablePanel == null){
			tablePanel = new SBScrollableTable3(getStatementReferenceTbl());
			tablePanel.getSBTable3().enableSorting(false);
			tablePanel.getSBAbstractTable3().addMouseListener(new MouseListener(){
				public void mouseClicked(MouseEvent clicked) {
					enableDisableButtons();
				}
				public void mousePressed(MouseEvent pressed) {}
				public void mouseReleased(MouseEvent released) {}
				public void mouseEntered(MouseEvent entered) {}
				public void mouseExited(MouseEvent exited) {}

			});
		}
		return tablePanel;
	}

	/**
	 * Maps the flag "T" to true and anything else, null included, to false.
	 */
	private Boolean setValue(String value){
		if(value != null && value.equals("T")){
			return true;
		}else{
			return false;
		}
	  }
 
	/**
	 * Clears the stored code and flags for each selected row's kind before the rows themselves are
	 * deleted. Credit rows clear the consolidated values, itemised debit rows clear the itemised
	 * values, and other debit rows clear the debit values.
	 */
	protected void removeStatementReferenceType() {
		int[] selectedRowsArray = getStatementReferenceTbl().getSelectedRows();
		// The indices are copied before the loop because removing rows can change the table's
		// selection.
		int[] selectedRows = Arrays.copyOf(selectedRowsArray, selectedRowsArray.length);
		for(int i : selectedRows){
			Data rowData = getStatementReferenceTbl().getDataForRow(i);
			String referenceType = rowData.getValue("StatementReferenceType");
			String postingOptionValue = rowData.getValue("PostingOptions");
			if(referenceType.equalsIgnoreCase(StatementReferenceUtil.CREDIT_REFERENCE)){
				setConsolidatedStatementReferenceCode(null);
				setConsolidatedEditableStatementReference(true);
				setConsolidatedShortName(null);
			}else if(referenceType.equalsIgnoreCase(StatementReferenceUtil.DEBIT_REFERENCE)){
				if(postingOptionValue.equalsIgnoreCase(StatementReferenceUtil.ITEMIZED)){
					setItemisedStatementReferenceCode(null);
					setEditableStatementReference(true);
					setDefaultToCredit(false);
				}else{
					setDebitStatementReferenceCode(null);
					setDebitEditableStatementReference(true);
				}
			}
		}
		// Rows are deleted from the last selected index back to the first, so that with indices 1
		// and 3, removing 3 first leaves row 1 in place.
		for( int i=selectedRows.length-1;i>=0;i--){
			getStatementReferenceTbl().removeRow(selectedRows[i]);
		}
	}

	/**
	 * Writes the example rendering of the given code into the StatementReference column of the
	 * selected row.
	 */
	protected void updateStatementRefTable(String statementReference) {
		int selectedRow = getStatementReferenceTbl().getSelectedRow();
		tablePanel.getSBAbstractTable3().setValueAt(setStatementReferenceExample(statementReference), selectedRow, 
				"StatementReference");
	}

	/**
	 * Stores the transfer object's values in the fields for the matching kind, then appends one
	 * row to the table and returns null. A stored code of one character or less falls back to the
	 * placeholder, while a blank display reference shows the placeholder. The table panel must
	 * already exist, which the constructor ensures.
	 */
	public Object populateStatementReferenceTab(String referenceType, String postingOptionValue, String statementReference, 
			StatementReferenceTypeTO statementReferenceTypeTO ){
		if(statementReferenceTypeTO != null){
			if(referenceType.equalsIgnoreCase(StatementReferenceUtil.DEBIT_REFERENCE)){
				if(postingOptionValue.equalsIgnoreCase(StatementReferenceUtil.ITEMIZED)){
					if((statementReferenceTypeTO.getStatementReference() != null)&&
							statementReferenceTypeTO.getStatementReference().length() > 1){
						itemisedStatementReferenceCode = statementReferenceTypeTO.getStatementReference();
					}else{
						itemisedStatementReferenceCode ="Setup statement reference";
					}
					// Editable and default-to-credit come from "T"/other flags through setValue.
					editableStatementReference = setValue(statementReferenceTypeTO.getStatmentReferenceEditable());
					defaultToCredit = setValue(statementReferenceTypeTO.getAppliedtoDebitStatementReference());

				}else{
					if( statementReferenceTypeTO.getStatementReference() != null && 
							statementReferenceTypeTO.getStatementReference().length() > 1){
						debitStatementReferenceCode = statementReferenceTypeTO.getStatementReference();
					}else{
						debitStatementReferenceCode = "Setup statement reference";
					}
					debitEditableStatementReference = setValue(statementReferenceTypeTO.getStatmentReferenceEditable());
				}
			}else if(referenceType.equalsIgnoreCase(StatementReferenceUtil.CREDIT_REFERENCE)){

				if((statementReferenceTypeTO.getStatementReference()!=null)&&
						statementReferenceTypeTO.getStatementReference().length() > 1){
					consolidatedStatementReferenceCode = statementReferenceTypeTO.getStatementReference();
				}else{
					consolidatedStatementReferenceCode ="Setup statement reference";
				}
				// Only the credit branch copies a short name; the debit branches leave their short
				// names as they were.
				consolidatedShortName = statementReferenceTypeTO.getShortName();
				consolidatedEditableStatementReference = setValue(statementReferenceTypeTO.getStatmentReferenceEditable());
			}
		}
		// The row is built from the reference type and posting option arguments, and the supplied
		// reference is shown as its example form.
		stRefDataList = new ArrayList<Data>();
		StatementReferenceTypeTO statementRef =  new StatementReferenceTypeTO();
		statementRef.setStatementReferenceType(referenceType);
		statementRef.setPostingOptions(postingOptionValue);
		if(statementReference != null && statementReference.length() > 0){
			statementRef.setStatementReference(setStatementReferenceExample(statementReference));
		}else{
			statementRef.setStatementReference("Setup statement reference");
		}
		stRefDataList.add(TransferObjectUtil.returnAsData(statementRef));
		// Inserting the row fires the table model listener, so account listeners are notified and
		// the buttons are re-evaluated.
		tablePanel.getSBAbstractTable3().insertData(stRefDataList);
		return null;

	}

	/**
	 * Loads the table definition from a classpath resource through the thread's context class
	 * loader. Every model change first notifies account listeners and then updates the buttons.
	 */
	protected SBTable3 getStatementReferenceTbl() {
		if(stTablePnl == null){
			stTablePnl = new SBTable3(Thread.currentThread().getContextClassLoader()
					.getResourceAsStream("pay_PaymentTypeStatementReferenceTable.xml"));
			stTablePnl.getModel().addTableModelListener(new TableModelListener() {
				public void tableChanged (TableModelEvent tableModelEvent) {
					notifyAccountsChangedListeners();
					enableDisableButtons(); //Enable - disable Add button as required.
				}
			});
		}
		return stTablePnl;
	}

	/**
	 * Called from the table model listener. accountListeners is set by its field initializer,
	 * which runs before the constructor body creates the table.
	 */
	protected void notifyAccountsChangedListeners() {
		for (AccountsChangedListener l : accountListeners) {
			l.accountsChanged(this);
		}
	}

	/**
	 * Storage for listeners.
	 */
	private final List<AccountsChangedListener> accountListeners = new ArrayList<AccountsChangedListener>();

	/**
	 * An listener receiving changes to the content provided by this panel.
	 */
	public interface AccountsChangedListener {

		/**
		 * Called on changes to the content of the concrete panel.
		 * 
		 * @param panel the panel that changed its content.
		 */
		void accountsChanged(StatementReferencePanel panel);
	}

	public void initializeScreen() {}

	public boolean isPanelInitialized() {
		return false;
	}

	public Object fetchInitializationData(){
		return null;
	}

	public void notifyReturn(String action) {}

	public void initializeAndLayoutComponents() {}

	/**
	 * Reads the selected row, so a row must be selected. It fires a flow action for the row's
	 * kind. The popup title is set for credit and for debit consolidated rows, but is left
	 * unchanged for itemised rows.
	 */
	public Object fireActionSetupStatementReference(){
		int row = getTablePanel().getSBTable3().getSelectedRow();
		Data rowData = getTablePanel().getSBTable3().getDataForRow(row);
		String refType = rowData.getValue("StatementReferenceType");
		String pstOption = rowData.getValue("PostingOptions");
		if(refType.equalsIgnoreCase(StatementReferenceUtil.CREDIT_REFERENCE)){
			popupTitle = StatementReferenceUtil.CREDIT_REFERENCE;

			FlowFactory.getInstance().getFlowController().fireAction("ConsolidatedStatementReference");

		}else if(refType.equalsIgnoreCase(StatementReferenceUtil.DEBIT_REFERENCE)){
			if(pstOption.equalsIgnoreCase(StatementReferenceUtil.ITEMIZED)){
				FlowFactory.getInstance().getFlowController().fireAction("ItemizedStatementReference");

			}else{
				popupTitle = "DebitStatementReference";
				FlowFactory.getInstance().getFlowController().fireAction("DebitStatementReference");
			}
		}
		return null;
	}

	/**
	 * A fresh, empty reference list replaces the old one whenever the add action is announced.
	 */
	public void notifyAction(String action) {
		if(action.equalsIgnoreCase("AddStatementReference")){
			referenceList = new ArrayList<String>();
		}
	}

	public void setInitializationDataOnScreen(Object initializationData) {
	}
	/**
	 * Maps each table row to one of the three keys. The itemised check comes first and ignores the
	 * reference type, and any other debit row becomes D_Consolidated while every remaining row
	 * becomes C_Consolidated. A model with null data yields an empty list.
	 */
	public List<String> getAddedStatementReference(){
		alreadyAddedStatementReference = new ArrayList<String>();
		if(getStatementReferenceTbl().getTableModel().getData() == null){
			return new ArrayList<String>();
		}else{
			for(Data d : getStatementReferenceTbl().getTableModel().getData()){
				String postingOpt = d.getValue("PostingOptions");
				String statementRefType = d.getValue("StatementReferenceType");
				if(postingOpt.equalsIgnoreCase(StatementReferenceUtil.ITEMIZED)){
					alreadyAddedStatementReference.add(D_ITEMIZED);
				}else if(statementRefType.equalsIgnoreCase(StatementReferenceUtil.DEBIT_REFERENCE)){
					alreadyAddedStatementReference.add(D_CONSOLIDATED);
				}else{
					alreadyAddedStatementReference.add(C_CONSOLIDATED);
				}
			}
		}
		return alreadyAddedStatementReference;
	}

	/**
	 * Returns the placeholder text unchanged. Otherwise the code is split into rules, and each
	 * rule found in the example map is appended as "<example>". Rules with no example are dropped,
	 * so a code whose rules are all unknown gives an empty string.
	 */
	public String setStatementReferenceExample(String statementReferenceCode){
		if(SETUP_STATEMENT_REFERENCE.equalsIgnoreCase(statementReferenceCode)){
			return statementReferenceCode;
		}else{
			HashMap statementReferenceExList = StatementReferenceUtil.getPayTypeStatmentReferenceEx();
			ArrayList<String> refExList = new ArrayList<String>();
			List<String> ruleList = StatementReferenceUtil.deconstructRule(statementReferenceCode);

			for(String rule : ruleList){
				boolean flag = false;
				if(statementReferenceExList.containsKey(rule) && !flag){
					refExList.add("<"+statementReferenceExList.get(rule).toString()+">");
					flag = true;
				}
			}
			String stmtRef = "";
			for (String s : refExList) {
				stmtRef = stmtRef + s ;
			}
			return stmtRef;
		}
	}

	public void setAlreadyAddedStatementReference(List<String> alreadyAddedStatementReference) {

		this.alreadyAddedStatementReference = alreadyAddedStatementReference;
	}
	public void setItemisedStatementReferenceCode(String itemisedStatementRefCode) {
		this.itemisedStatementReferenceCode = itemisedStatementRefCode;
	}
	public void setEditableStatementReference(Boolean editableStatementReference) {
		this.editableStatementReference = editableStatementReference;
	}
	public void setDefaultToCredit(Boolean defaultToCredit) {
		this.defaultToCredit = defaultToCredit;
	}
	public void setShortName(String shortName) {
		this.shortName = shortName;
	}

	public void setDebitStatementReferenceCode(String statementRef) {
		this.debitStatementReferenceCode = statementRef;
	}

	public void setDebitEditableStatementReference(
			Boolean debitEditableStatementReference) {
		this.debitEditableStatementReference = debitEditableStatementReference;
	}
	public void setDebitShortName(String shortName) {
		this.debitShortName = shortName;
	}
	public String getItemisedStatementReferenceCode() {
		return itemisedStatementReferenceCode;
	}

	public String getDebitStatementReferenceCode() {
		return debitStatementReferenceCode;
	}

	public Boolean getEditableStatementReference() {
		return editableStatementReference;
	}

	public Boolean getDebitEditableStatementReference() {
		return debitEditableStatementReference;
	}

	public String getDebitShortName() {
		return debitShortName;
	}


	public String getConsolidatedShortName() {
		return consolidatedShortName;
	}

	public Boolean getConsolidatedEditableStatementReference() {
		return consolidatedEditableStatementReference;
	}

	public String getConsolidatedStatementReferenceCode() {
		return consolidatedStatementReferenceCode;
	}

	public Boolean getDefaultToCredit() {
		return defaultToCredit;
	}

	public String getAuthProfileName() {
		return authProfileName;
	}

	public String getSelectedAccountBICs() {
		return selectedAccountBICs;
	}

	public Object[] getAvailablePostingOptions() {
		return availablePostingOptions;
	}

	public String getCurrentSelectedAccountBICs() {
		return currentSelectedAccountBICs;
	}

	public void setCurrentSelectedAccountBICs(String currentSelectedAccountBICs) {
		this.currentSelectedAccountBICs = currentSelectedAccountBICs;
	}

	public boolean isStatementRefTabEntered() {
		return statementRefTabEntered;
	}

	public void setStatementRefTabEntered(boolean statementRefTabEntered) {
		this.statementRefTabEntered = statementRefTabEntered;
	}

	public void setAvailablePostingOptions(Object[] availablePostingOptions) {
		this.availablePostingOptions = availablePostingOptions;
	}

	public void setSelectedAccountBICs(String accountBICs) {
		this.selectedAccountBICs = accountBICs;
	}

	public void setAuthProfileName(String authProfileName) {
		this.authProfileName = authProfileName;
	}

	public void setConsolidatedStatementReferenceCode(
			String consolidatedStatementReferenceCode) {
		this.consolidatedStatementReferenceCode = consolidatedStatementReferenceCode;
	}

	public void setConsolidatedShortName(String consolidatedShortName) {
		this.consolidatedShortName = consolidatedShortName;
	}

	public void setConsolidatedEditableStatementReference(
			Boolean consolidatedEditableStatementReference) {
		this.consolidatedEditableStatementReference = consolidatedEditableStatementReference;
	}

	public String getPopupTitle() {
		return popupTitle;
	}

	public void setPopupTitle(String popupTitle) {
		this.popupTitle = popupTitle;
	}

	public String getShortName() {
		return shortName;
	}

	/**
	 * Checks only itemised and debit consolidated rows, and only when a real code (not null and
	 * not the placeholder) is stored for them. A rule for the last authoriser's user ID, its
	 * description variant, or (for debit consolidated only) the last authorisation date needs a
	 * linked authorisation profile. The first matching rule with no profile adds one error for
	 * that row, and credit rows are never checked.
	 */
	public List<SBMessage> validateContents() {

		List<SBMessage> errorMessages = new ArrayList<SBMessage>();
		List<String> addedStatementReference = this.getAddedStatementReference();

		for(String st_Ref: addedStatementReference){
			if(st_Ref.equalsIgnoreCase(D_ITEMIZED)){
				if ((getItemisedStatementReferenceCode() != null))
					if(!getItemisedStatementReferenceCode().equalsIgnoreCase(SETUP_STATEMENT_REFERENCE)){
						List<String> ruleList = StatementReferenceUtil.deconstructRule(getItemisedStatementReferenceCode());
						boolean hasAuthProfile = false;
						for(String rule:ruleList){
							if(rule.equalsIgnoreCase(StatementReferenceUtil.getPayTypeStatementReferenceCode(StatementReferenceUtil.LAST_AUTHORISERS_USER_ID_DESC))||
									rule.equalsIgnoreCase(StatementReferenceUtil.getPayTypeStatementReferenceCode(StatementReferenceUtil.LAST_AUTHORISERS_USER_ID))){
								if(getAuthProfileName() == null){
									hasAuthProfile= true;
									break;
								}

							}
						}
						if(hasAuthProfile) errorMessages.add(new SBMessage(SBMessage.ERROR_MESSAGE, "PAY_INIpaymentTypeNoLinkedAuthProfile"));
					}
			}else if(st_Ref.equalsIgnoreCase(D_CONSOLIDATED)){
				if ((getDebitStatementReferenceCode() != null)&&!(getDebitStatementReferenceCode().equalsIgnoreCase(SETUP_STATEMENT_REFERENCE))){
					List<String> ruleList = StatementReferenceUtil.deconstructRule(getDebitStatementReferenceCode());
					boolean hasAuthProfile = false;
					for(String rule:ruleList){
						if(rule.equalsIgnoreCase(StatementReferenceUtil.getPayTypeStatementReferenceCode(StatementReferenceUtil.LAST_AUTHORISERS_USER_ID_DESC))||
								rule.equalsIgnoreCase(StatementReferenceUtil.getPayTypeStatementReferenceCode(StatementReferenceUtil.LAST_AUTHORISERS_USER_ID))||
								rule.equalsIgnoreCase(StatementReferenceUtil.getPayTypeStatementReferenceCode(StatementReferenceUtil.LAST_AUTHORISATION_DATE_DESC))){
							if(getAuthProfileName() == null){
								hasAuthProfile= true;
								break;
							}
						}
					}
					if(hasAuthProfile) errorMessages.add(new SBMessage(SBMessage.ERROR_MESSAGE, "PAY_INIpaymentTypeNoLinkedAuthProfile"));
				}
			}

		}

		return errorMessages;
	}

	/**
	 * Clears rows, column order and all per-kind values, so a reused panel starts empty. Codes
	 * become null rather than the placeholder, editable flags become true and default-to-credit
	 * becomes false. It reads stTablePnl directly, which the constructor has already created.
	 */
	public void reset() {
		if(stTablePnl.getModel().getRowCount() > 0){
			stTablePnl.removeAllRows();
		}
		stTablePnl.resetColumnOrder();
		setConsolidatedStatementReferenceCode(null);
		setConsolidatedEditableStatementReference(true);
		setConsolidatedShortName(null);
		setItemisedStatementReferenceCode(null);
		setEditableStatementReference(true);
		setDefaultToCredit(false);
		setDebitStatementReferenceCode(null);
		setDebitEditableStatementReference(true);	
		getRemoveReferenceButtton().setEnabled(false);
		setSelectedAccountBICs(null);
		setAvailablePostingOptions(null);
	}


	/**
	 * Compares the comma-separated selected and baseline lists as sorted arrays, so order does not
	 * matter: "A,B" against "B,A" gives false. If the lists differ, the baseline moves to the new
	 * selection and the method returns true.
	 */
	public boolean haveSelectedAccountBICsChanged(){
		if (this.selectedAccountBICs != null){
			String[] currentList = null;
			// With no baseline yet, the current selection becomes the baseline, so the first call
			// with accounts returns false.
			if (this.currentSelectedAccountBICs != null){
				currentList = this.currentSelectedAccountBICs.split(",");
			}else{
				this.currentSelectedAccountBICs = this.selectedAccountBICs;
				currentList = this.currentSelectedAccountBICs.split(",");
			}
			
			String[] newList = this.selectedAccountBICs.split(",");

			Arrays.sort(currentList);
			Arrays.sort(newList);
			
			if(Arrays.equals(currentList, newList)){
				return false;
			}else{
				this.currentSelectedAccountBICs = this.selectedAccountBICs;
				return true;
			}
		}else{
			return true;
		}
	}



}
