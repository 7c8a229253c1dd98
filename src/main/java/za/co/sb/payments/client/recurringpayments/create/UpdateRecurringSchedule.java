/*
 * Edits an existing recurring schedule on top of the copy screen's behaviour, stacking details,
 * recurrence, an Instructions / Audit trail tabbed pane and a main button row in one column.
 * fetchInitializationData runs the parent load and then the audit query.
 * setInitializationDataOnScreen fills the id, occurrence and status fields and sets up the audit
 * table. notifyAction sends add-instruction through the parent and, on a row view, records the
 * open instruction and the key list for stepping. Panels and buttons are built lazily and shared
 * through fields, and prepareCRUDTO turns the parent's payload into an update.
 */
package za.co.sb.payments.client.recurringpayments.create;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import za.co.sb.core.client.components.button.SBI18NButton;
import za.co.sb.core.client.components.button.SBNavButton;
import za.co.sb.core.client.components.containers.SBI18NTabbedPane;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.dialog.SBI18NDisplayDialog;
import za.co.sb.core.client.components.navigation.ScreenComponent;
import za.co.sb.core.client.components.table.SBScrollableTable3;
import za.co.sb.core.client.components.table.SBTable3;
import za.co.sb.core.datamodel.Data;
import za.co.sb.payments.client.instructions.view.InstructionAuditTrail;
import za.co.sb.payments.recurringinstructiongroupservice.cva.to.InstructionTemplateTO;

public class UpdateRecurringSchedule extends CopyRecurringSchedule implements ScreenComponent {
	private SBI18NTabbedPane tabbedPane = null;
	private SBPanel instructionsPnl = null; 
	private SBPanel buttonPnl = null ; 
	private SBNavButton btnAddInstruction = null; 
	private SBI18NButton btnDelSelected = null; 
	private SBScrollableTable3 tblInstruction = null ; 
	private SBPanel mainButtonPnl = null; 
	private SBPanel auditTrailPnl = null; 
	
	private SBI18NButton btnSubmit = null ; 
	private SBI18NButton btnReset = null ; 
	private SBNavButton btnCancel = null; 
	

	/**
	 * Four rows in a single column: details (row 0), recurrence (1), tabs (2) and main buttons
	 * (3). Each row has weighty 1, so spare height is split evenly among them; the button row
	 * keeps its preferred size at the top-left of its cell.
	 */
	@Override
	public void initializeAndLayoutComponents() {
		GridBagConstraints gbcPayDetailsPnl = new GridBagConstraints();
		gbcPayDetailsPnl.fill = GridBagConstraints.HORIZONTAL;
		gbcPayDetailsPnl.gridx = 0;
		gbcPayDetailsPnl.gridy = 0;
		gbcPayDetailsPnl.anchor = GridBagConstraints.NORTHWEST;
		gbcPayDetailsPnl.insets = new Insets(5, 5, 0, 5);
		gbcPayDetailsPnl.gridwidth = 1;
		gbcPayDetailsPnl.weightx = 1;
		gbcPayDetailsPnl.weighty = 1;
		
		GridBagConstraints gcRecurrence = new GridBagConstraints();
		gcRecurrence.fill = GridBagConstraints.HORIZONTAL;
		gcRecurrence.gridx = 0;
		gcRecurrence.gridy = 1;
		gcRecurrence.anchor = GridBagConstraints.NORTHWEST;
		gcRecurrence.gridwidth = 1;
		gcRecurrence.weightx = 1;
		gcRecurrence.weighty = 1;
		
		GridBagConstraints gcTabbedPane = new GridBagConstraints();
		// BOTH: the instruction table needs height to show its rows.
		gcTabbedPane.fill = GridBagConstraints.BOTH;
		gcTabbedPane.gridx = 0;
		gcTabbedPane.gridy = 2;
		gcTabbedPane.anchor = GridBagConstraints.NORTHWEST;
		gcTabbedPane.gridwidth = 1;
		gcTabbedPane.weightx = 1;
		gcTabbedPane.weighty = 1;
		
		GridBagConstraints gcMainButtonPnl = new GridBagConstraints();
		gcMainButtonPnl.fill = GridBagConstraints.NONE;
		gcMainButtonPnl.gridx = 0;
		gcMainButtonPnl.gridy = 3;
		gcMainButtonPnl.anchor = GridBagConstraints.NORTHWEST;
		gcMainButtonPnl.gridwidth = 1;
		gcMainButtonPnl.weightx = 1;
		gcMainButtonPnl.weighty = 1;
		
		this.setLayout(new GridBagLayout());
		this.add(getPayDetailsPnl(), gbcPayDetailsPnl);
		this.add(getRecurrencePnl(), gcRecurrence);
		this.add(getTabbedPane(), gcTabbedPane );
		this.add(getMainButtonPnl(),gcMainButtonPnl);
	}

	/** The row of the schedule's instructions shown with ViewInstruction, for the detail's previous / next. */
	private int instructionKeyIndex = 0;

	/**
	 * The schedule chosen on the list (RecurringListScreen) is loaded as the copy screen loads it,
	 * with its instructions; its audit trail is fetched by the schedule's group key.
	 */
	@Override
	public Object fetchInitializationData() {
		// The parent load runs before the audit query, which reads the group key from
		// getRecurringPaymentsViewTO().
		super.fetchInitializationData();
		getAuditTrail().setupQuery(Long.valueOf(getRecurringPaymentsViewTO().getInstructionGroupKey()));
		getAuditTrail().performQuery();
		return null;
	}
	
	@Override
	public void setInitializationDataOnScreen(Object dataFromFetch) {
		// The parent populates the screen first. The schedule id, occurrence count and status are
		// then written on top from the view TO, and the audit table is set up last, pairing with
		// the query issued in fetchInitializationData.
		super.setInitializationDataOnScreen(dataFromFetch);
		PaymentScheduleDetailsPanel details = getPayDetailsPnl();
		details.getScheduleIdTxt().setText(String.valueOf(getRecurringPaymentsViewTO().getScheduleId()));
		details.getNoOfOccurrencesTxt().setText(getRecurringPaymentsViewTO().getNoOfOccurrences());
		details.getStatusTxt().setText(getRecurringPaymentsViewTO().getDisplayStatus());
		getAuditTrail().setupTable();
	}

	/** The schedule keeps its own date range, where a copy starts tomorrow. */
	@Override
	public void populateDateRangePanel() {
		// Runs the parent first so these lines overwrite its dates. A null start date passes null
		// to setStartDate instead of calling getTime() on it, and the value date picker is then
		// given that same null.
		super.populateDateRangePanel();
		setStartDate(getRecurringPaymentsViewTO().getStartDate() == null ? null : getRecurringPaymentsViewTO().getStartDate().getTime());
		getRecurrencePnl().getValueDateTxt().setSelectedDate(getRecurringPaymentsViewTO().getStartDate());
		getRecurrencePnl().getValueDateEndTxt().setSelectedDate(getRecurringPaymentsViewTO().getEndDate());
	}

	@Override
	public void notifyAction(String actionKey) {
		// Add instruction (UpdateInstruction) captures a new instruction as the copy screen's AddInstruction does.
		super.notifyAction("UpdateInstruction".equals(actionKey) ? "AddInstruction" : actionKey);
		// ViewInstruction (double-click on a row) opens that stored instruction; its previous / next
		// walk the schedule's instructions.
		if ("ViewInstruction".equals(actionKey) && getRecurringInstructionGroupTO() != null) {
			// This runs only for ViewInstruction with a loaded group. The row's InstructionId is
			// matched against the string form of each stored key: with keys 101, 205 and 307 and
			// the row holding 205, the list becomes {"101","205","307"}, the TO becomes the one
			// for 205, and the index becomes 1.
			int row = getTblInstruction().getSBTable3().getSelectedRow();
			Data selected = getTblInstruction().getSBTable3().getDataForRow(row);
			List<InstructionTemplateTO> instructions = getRecurringInstructionGroupTO().getRecurringInstructionList();
			// A null instruction list returns here, before the key list is replaced, leaving the
			// earlier list and index in place.
			if (instructions == null) {
				return;
			}
			String[] instructionKeyList = new String[instructions.size()];
			for (int i = 0; i < instructions.size(); i++) {
				instructionKeyList[i] = String.valueOf(instructions.get(i).getInstructionKey());
				// With no match, the current instruction TO and index keep their earlier values;
				// with duplicate keys, the last match wins.
				if (instructionKeyList[i].equals(selected.getValue("InstructionId"))) {
					setRecurringInstructionTO(instructions.get(i));
					instructionKeyIndex = i;
				}
			}
			// Stored after the loop, so the full ordered key list is set even when no row matched.
			setInstructionKeyList(instructionKeyList);
		}
	}

	/**
	 * Position in the key list of the instruction opened by the last matching ViewInstruction; it
	 * is 0 until a match occurs.
	 */
	public int getInstructionKeyIndex() {
		return instructionKeyIndex;
	}

	/** The instruction table of this screen's layout (getInstructionsPnl creates it). */
	@Override
	public SBScrollableTable3 getTblInstruction() {
		// Called only for its side effect: tblInstruction stays null until the instructions panel
		// has been built.
		getInstructionsPnl();
		return tblInstruction;
	}

	public InstructionAuditTrail getAuditTrail() {
		// The cast holds because the field is only ever assigned an InstructionAuditTrail, in
		// getAuditTrailPnl.
		return (InstructionAuditTrail) getAuditTrailPnl();
	}

	//////////////////////////////////////  Instructions TABBED PANE //////////////////////////////////////
	public SBI18NTabbedPane getTabbedPane(){
		// Tab 0 is the instruction list and tab 1 the audit trail; the reset action selects index
		// 0 to return to the instructions.
		if (tabbedPane == null){
			tabbedPane = new SBI18NTabbedPane();
			tabbedPane.addTab("INIinstructions", getInstructionsPnl());
			tabbedPane.addTab("INIauditTrail", getAuditTrailPnl());
		}
		return tabbedPane;
	}
	
	/**
	 * Choosing the first option (INIyes, index 0) returns false, so the cancel goes ahead; any
	 * other result, INIno included, returns true.
	 */
	public boolean abortCancelEvent() {
		String[] options = { "INIyes", "INIno" };
		int returnValue = SBI18NDisplayDialog.showI18NOptionsDialog("gWRNcancel", "INIwarning", 0, 2, options);
		
		if (returnValue == 0)
			return false; // Do not abort
		else
			return true;
	}
	
	//////////////////////////////////////  INSTRUCTIONS PANEL //////////////////////////////////////
	public SBPanel getInstructionsPnl(){
		// Builds the panel and the instruction table together, which is why getTblInstruction
		// calls this first. The table is constructed from pay_viewInstructionListTable.xml, read
		// from the classpath through the thread's context class loader.
		if (instructionsPnl == null){
			instructionsPnl = new SBPanel();
			instructionsPnl.setLayout(new GridBagLayout());
			InputStream inputStream = Thread.currentThread().getContextClassLoader().getResourceAsStream("pay_viewInstructionListTable.xml");
			tblInstruction = new SBScrollableTable3(new SBTable3(inputStream));
			
			GridBagConstraints gbcPnlButton = new GridBagConstraints();
			gbcPnlButton.fill = GridBagConstraints.HORIZONTAL;
			gbcPnlButton.gridx = 0;
			gbcPnlButton.gridy = 0;
			gbcPnlButton.anchor = GridBagConstraints.NORTHWEST;
			gbcPnlButton.insets = new Insets(5, 5, 10, 5);
			
			// The table takes both weights, so it absorbs all spare space below the button row at
			// gridy 0.
			GridBagConstraints gbcTblInstruction = new GridBagConstraints();
			gbcTblInstruction.fill = GridBagConstraints.BOTH;
			gbcTblInstruction.gridx = 0;
			gbcTblInstruction.gridy = 1;
			gbcTblInstruction.anchor = GridBagConstraints.NORTHWEST;
			gbcTblInstruction.insets = new Insets(5, 5, 10, 5);
			gbcTblInstruction.weightx = 1;
			gbcTblInstruction.weighty = 1;
			
			instructionsPnl.add(getButtonPnl(), gbcPnlButton);
			instructionsPnl.add(tblInstruction, gbcTblInstruction);
		}
		return instructionsPnl;
	}
	
	//////////////////////////////////////  Reset Method //////////////////////////////////////
	@Override
	public void reset() {
		// Only the details and recurrence panels are reset; the instruction table and audit trail
		// are left as they are.
		getPayDetailsPnl().reset();
		getRecurrencePnl().reset();
		
	}

	
	//////////////////////////////////////  BUTTON PANEL // Instruction Pane//////////////////////////////////////
	public SBPanel getButtonPnl(){
		if (buttonPnl == null){
			buttonPnl = new SBPanel();			
			buttonPnl.setLayout(new GridBagLayout());
			
			// Fires UpdateInstruction, which notifyAction rewrites to the parent's AddInstruction.
			btnAddInstruction = new SBNavButton("UpdateInstruction", "INIaddInstruction");
			// Delete selected removes the row as on the create screen; Edit selected opens it there.
			btnDelSelected = getDelSelectedBtn();
			
			GridBagConstraints gbcBtnAddInstruction = new GridBagConstraints();
			gbcBtnAddInstruction.fill = GridBagConstraints.HORIZONTAL;
			gbcBtnAddInstruction.gridx = 0;
			gbcBtnAddInstruction.gridy = 0;
			gbcBtnAddInstruction.anchor = GridBagConstraints.NORTHWEST;
			gbcBtnAddInstruction.insets = new Insets(5, 5, 10, 5);
			
			// Cloned from the add button's constraints and moved to column 1, so edit shares their
			// fill, anchor and insets.
			GridBagConstraints gbcBtnEditSelected = (GridBagConstraints) gbcBtnAddInstruction.clone();
			gbcBtnEditSelected.gridx = 1;

			GridBagConstraints gbcBtnDelSelected = new GridBagConstraints();
			gbcBtnDelSelected.fill = GridBagConstraints.HORIZONTAL;
			gbcBtnDelSelected.gridx = 2;
			gbcBtnDelSelected.gridy = 0;
			gbcBtnDelSelected.anchor = GridBagConstraints.NORTHWEST;
			gbcBtnDelSelected.insets = new Insets(5, 5, 10, 5);
			
			// Filler in column 3 with weightx 1 takes the spare width, keeping the three buttons
			// packed at the left.
			GridBagConstraints gbcEmptyPanel = new GridBagConstraints();
			gbcEmptyPanel.fill = GridBagConstraints.HORIZONTAL;
			gbcEmptyPanel.gridx = 3;
			gbcEmptyPanel.gridy = 0;
			gbcEmptyPanel.anchor = GridBagConstraints.NORTHWEST;
			gbcEmptyPanel.insets = new Insets(5, 5, 10, 5);
			gbcEmptyPanel.weightx = 1;
			
			buttonPnl.add(btnAddInstruction, gbcBtnAddInstruction);
			buttonPnl.add(getBtnEditSelected(), gbcBtnEditSelected);
			buttonPnl.add(btnDelSelected, gbcBtnDelSelected);
			buttonPnl.add(new SBPanel(), gbcEmptyPanel);
		}
		return buttonPnl;
	}
	
	//////////////////////////////////////  MAIN BUTTON PANEL //////////////////////////////////////
	public SBPanel getMainButtonPnl(){
		if (mainButtonPnl == null){
			mainButtonPnl = new SBPanel();
			mainButtonPnl.setLayout(new GridBagLayout());
			
			// Submit is taken from the parent's getSubmitBtn rather than created here.
			btnSubmit = getSubmitBtn();
			
			GridBagConstraints gbcBtnSubmit = new GridBagConstraints();
			gbcBtnSubmit.fill = GridBagConstraints.NONE;
			gbcBtnSubmit.gridx = 0;
			gbcBtnSubmit.gridy = 0;
			gbcBtnSubmit.anchor = GridBagConstraints.NORTHWEST;
			gbcBtnSubmit.insets = new Insets(5, 5, 10, 5);
			
			GridBagConstraints gbcBtnReset = new GridBagConstraints();
			gbcBtnReset.fill = GridBagConstraints.NONE;
			gbcBtnReset.gridx = 1;
			gbcBtnReset.gridy = 0;
			gbcBtnReset.anchor = GridBagConstraints.NORTHEAST;
			gbcBtnReset.insets = new Insets(5, 5, 10, 5);
			
			GridBagConstraints gbcBtnCancel = new GridBagConstraints();
			gbcBtnCancel.fill = GridBagConstraints.NONE;
			gbcBtnCancel.gridx = 2;
			gbcBtnCancel.gridy = 0;
			gbcBtnCancel.anchor = GridBagConstraints.NORTHEAST;
			gbcBtnCancel.insets = new Insets(5, 5, 10, 5);
			
			mainButtonPnl.add(btnSubmit, gbcBtnSubmit);
			mainButtonPnl.add(getResetBtn(), gbcBtnReset);
			mainButtonPnl.add(getCancelBtn(), gbcBtnCancel);
			// A new schedule can start from this one (CopyRecurringSchedule), with the right to create schedules.
			List<String> faps = new ArrayList<String>();
			faps.add("FundTransfersScheduledServicesCreate");
			// Copy reuses the cancel button's constraints, moved to column 3.
			GridBagConstraints gbcBtnCopy = (GridBagConstraints) gbcBtnCancel.clone();
			gbcBtnCopy.gridx = 3;
			mainButtonPnl.add(new SBNavButton("CopySchedule", "INIcopySchedule", faps), gbcBtnCopy);
					
		}
		return mainButtonPnl;
	}
	
	//////////////////////////////////////  RESET BTN //////////////////////////////////////
	public SBI18NButton getResetBtn(){
		if (btnReset == null){
			btnReset = new SBI18NButton ("INIreset");
			// On confirm (option 0, INIreset), it clears messages, resets the two panels and
			// switches back to the Instructions tab; any other choice leaves the screen untouched.
			btnReset.addActionListener(new ActionListener(){
				@Override
				public void actionPerformed(ActionEvent actionEvent) {
					String[] options = { "INIreset", "INIcancel" };
					int returnValue = SBI18NDisplayDialog.showI18NOptionsDialog("gWRNreset", "INIwarning", 0, 2, options);
					if (returnValue == 0){
						resetMessage();
						reset();
						getTabbedPane().setSelectedIndex(0);
					}
				}	
			});
		}
		return btnReset;
	}
	
	//////////////////////////////////////  CANCEL BTN //////////////////////////////////////
	public SBNavButton getCancelBtn(){
		// Created lazily; its Cancel action is matched case-insensitively in validateScreen, which
		// asks the user to confirm.
		if (btnCancel == null){
			btnCancel = new SBNavButton ("Cancel", "INIcancel");
		}
		return btnCancel;
	}
	
	/**
	 * action must be non-null, since equalsIgnoreCase is called on it. Cancel and ViewInstruction
	 * are decided here without reaching the parent's checks; every other action goes to
	 * super.validateScreen.
	 */
	@Override
	public boolean validateScreen(String action) {
		boolean isValid = true;
		
		// Cancel
		if (action.equalsIgnoreCase("cancel")) {
			// Mirrors abortCancelEvent with the result inverted: INIyes (index 0) returns true so
			// the cancel proceeds, and anything else stops it.
			String[] options = { "INIyes", "INIno" };
			int returnValue = SBI18NDisplayDialog.showI18NOptionsDialog("gWRNcancel", "INIwarning", 0, 2, options);
			if (returnValue == 0)
				return true; // Do not abort
			else
				return false;
		}
		
		// An instruction added here is not stored yet, so it has no details to view.
		if ("ViewInstruction".equals(action)) {
			int row = getTblInstruction().getSBTable3().getSelectedRow();
			// A negative row fails the first test, and && stops before getDataForRow is called.
			return row >= 0 && getTblInstruction().getSBTable3().getDataForRow(row).hasValueKey("InstructionId");
		}
		return isValid && super.validateScreen(action);
	}
	
	//////////////////////////////////////  AUDIT TRAIL PANEL //////////////////////////////////////
	public SBPanel getAuditTrailPnl(){
		// Created lazily; the same instance serves as the audit trail tab and as the query target
		// of getAuditTrail().
		if (auditTrailPnl == null){
			auditTrailPnl = new InstructionAuditTrail();
		}
		return auditTrailPnl;
	}
	
	
	
	
	
	@Override
	public Object processPopupAdd() {
		// Returns null and does nothing for a popup add on this screen.
		return null;
	}


	/** The schedule as the create screen sends it, as a change of this schedule (its key and version). */
	@Override
	public void prepareCRUDTO() {
		// super builds the payload as it would for a new schedule. The three sets that follow must
		// come after it, so they replace its action and add this schedule's group key and version.
		super.prepareCRUDTO();
		getRecurringInstructionGroupCRUDTO().setAction("update");
		getRecurringInstructionGroupCRUDTO().setInstructionGroupKey(getRecurringPaymentsViewTO().getInstructionGroupKey());
		getRecurringInstructionGroupCRUDTO().setVersionNumber(getRecurringPaymentsViewTO().getVersion());
	}
}
