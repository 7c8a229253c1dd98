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
import za.co.sb.core.client.components.navigation.FlowFactory;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.datamodel.DataImpl;
import za.co.sb.core.client.utils.currency.CurrencyDetails;
import za.co.sb.payments.recurringinstructiongroupservice.cva.to.InstructionGroupTemplateTO;
import za.co.sb.payments.recurringinstructiongroupservice.cva.to.InstructionTemplateTO;
import za.co.sb.payments.recurringinstructiongroupservice.cva.to.RecurringPaymentsViewTO;

/**
 * Screen for changing a recurring schedule. Pay details, recurrence, the instruction and
 * audit-trail tabs, and the submit/reset/cancel row are stacked in one column.
 */
public class UpdateRecurringSchedule extends AbstractRecurringView implements ScreenComponent {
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
	

	@Override
	public void initializeAndLayoutComponents() {
		// Each section gets a row, gridy 0 to 3, in a single column. All rows carry weighty 1, so
		// spare height is shared evenly between them. HORIZONTAL fill keeps each section at its
		// preferred height, pinned top-left.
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
		// NONE keeps the buttons at their own size instead of stretching them across the width.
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

	/** The schedule chosen on the list (RecurringListScreen), handed on by the flow. */
	private RecurringPaymentsViewTO recurringPaymentsViewTO = null;
	private Long scheduleIdLong = null;
	/** The schedule's instructions, fetched with CVARecurringInstructions. */
	private InstructionGroupTemplateTO recurringInstructionGroupTO = null;
	/** The instruction opened with ViewInstruction, and the keys of all rows for its previous / next. */
	private InstructionTemplateTO recurringInstructionTO = null;
	private String[] instructionKeyList = null;
	private int instructionKeyIndex = 0;

	@Override
	public Object fetchInitializationData() {
		// Without a schedule from the list there is nothing to show.
		if (recurringPaymentsViewTO == null) {
			return null;
		}
		InstructionGroupTemplateTO query = new InstructionGroupTemplateTO();
		query.setInstructionGroupKey(recurringPaymentsViewTO.getInstructionGroupKey());
		if (scheduleIdLong != null) {
			query.setCustomeryKey(scheduleIdLong.longValue());
		}
		recurringInstructionGroupTO = (InstructionGroupTemplateTO) FlowFactory.getInstance().getFlowController()
				.getTO("CVARecurringInstructions", query);
		return null;
	}
	
	@Override
	public void setInitializationDataOnScreen(Object dataFromFetch) {
		if (recurringPaymentsViewTO == null) {
			return;
		}
		PaymentScheduleDetailsPanel details = getPayDetailsPnl();
		details.getPaymentTypeTxt().setText(recurringPaymentsViewTO.getPaymentTypeName());
		details.getScheduleIdTxt().setText(String.valueOf(recurringPaymentsViewTO.getScheduleId()));
		details.getCustScheduleRefTxt().setText(recurringPaymentsViewTO.getCustomerScheduleReference());
		details.getCustScheduleRefTxt().setEditable(false);
		details.getNoOfOccurrencesTxt().setText(recurringPaymentsViewTO.getNoOfOccurrences());
		details.getStatusTxt().setText(recurringPaymentsViewTO.getDisplayStatus());
		details.getTotalAmtTxt().setText(recurringPaymentsViewTO.getDisplayAmount());
		details.getCustomerDefaultCurTxt().setText(recurringPaymentsViewTO.getDisplayCurrency());
		// -1 processes a non-business day before it, 1 after it.
		getRecurrencePnl().getBeforeRadioBtn().setSelected(-1 == recurringPaymentsViewTO.getNonBusinessDayProcessingOption());
		getRecurrencePnl().getAfterRadioBtn().setSelected(1 == recurringPaymentsViewTO.getNonBusinessDayProcessingOption());
		getRecurrencePnl().getValueDateTxt().setSelectedDate(recurringPaymentsViewTO.getStartDate());
		getRecurrencePnl().getValueDateEndTxt().setSelectedDate(recurringPaymentsViewTO.getEndDate());
		if (!"T".equalsIgnoreCase(String.valueOf(recurringPaymentsViewTO.getIsEndBy()))) {
			getRecurrencePnl().getEndByRadbut().setSelected(false);
			getRecurrencePnl().getEndAfterRadbut().setSelected(true);
			getRecurrencePnl().getEndAfterTextbx().setText(recurringPaymentsViewTO.getNoOfOccurrences());
		}
		showRecurrencePattern();
		setInstructionListTable(recurringInstructionGroupTO == null ? new ArrayList<InstructionTemplateTO>()
				: recurringInstructionGroupTO.getRecurringInstructionList());
		// The schedule is shown as it stands; changing it is not offered here (the original
		// screen has no update request), so only viewing an instruction and Cancel remain.
		btnAddInstruction.setEnabled(false);
		btnDelSelected.setEnabled(false);
		btnSubmit.setEnabled(false);
	}

	/** Selects the stored recurrence pattern (the panel starts on Daily) with its interval, days and day of month. */
	private void showRecurrencePattern() {
		BVATPPRecurrenceDetailsPanel panel = getRecurrencePnl();
		String type = recurringPaymentsViewTO.getRecurrenceType();
		String days = recurringPaymentsViewTO.getDayOfWeek() == null ? "" : recurringPaymentsViewTO.getDayOfWeek();
		boolean byDay = recurringPaymentsViewTO.getDayOfMonth() != null && !recurringPaymentsViewTO.getDayOfMonth().isEmpty();
		if ("Weekly".equals(type)) {
			panel.getWeeklyRadioBtn().setSelected(true);
			panel.setActionForWeekly();
			panel.getRecureverytxtbx().setText(recurringPaymentsViewTO.getIntervalWeeks());
			panel.getMondayCheckbox().setSelected(days.contains("Mo"));
			panel.getTuesdayCheckbox().setSelected(days.contains("Tu"));
			panel.getWednesDayCheckbox().setSelected(days.contains("We"));
			panel.getThursDayCheckbox().setSelected(days.contains("Th"));
			panel.getFridayCheckbox().setSelected(days.contains("Fr"));
			panel.getsatdayCheckbox().setSelected(days.contains("Sa"));
			panel.getsundayCheckbox().setSelected(days.contains("Su"));
		} else if ("Monthly".equals(type)) {
			panel.getTheRadBtns().setSelected(!byDay);
			panel.getMonthlyRadioBtn().setSelected(true);
			panel.setActionForMonthly();
			panel.getDayTextbx().setText(recurringPaymentsViewTO.getDayOfMonth());
			(byDay ? panel.getMonthTextbx() : panel.getMonthTextbx2()).setText(recurringPaymentsViewTO.getIntervalMonths());
		} else if ("Yearly".equals(type)) {
			panel.getYear1RadBtn().setSelected(byDay);
			panel.getYear2RadBtn().setSelected(!byDay);
			panel.getYearlyRadioBtn().setSelected(true);
			panel.setActionForYearly();
			panel.getRecureveryYeartxtbx().setText(recurringPaymentsViewTO.getIntervalYears());
		} else if ("Daily".equals(type)) {
			panel.getEveryWeekBtns().setSelected("Mo-Tu-We-Th-Fr".equalsIgnoreCase(days));
			panel.getEveryDayBtns().setSelected(!panel.getEveryWeekBtns().isSelected());
		}
	}

	/** One row per instruction of the schedule; InstructionId is the key ViewInstruction opens. */
	private void setInstructionListTable(List<InstructionTemplateTO> instructions) {
		List<Data> rows = new ArrayList<Data>();
		int count = 0;
		for (InstructionTemplateTO instruction : instructions == null ? new ArrayList<InstructionTemplateTO>() : instructions) {
			Data row = new DataImpl();
			row.addValue("id", String.valueOf(count++));
			if (instruction.getInstructionKey() != null) {
				row.addValue("InstructionId", instruction.getInstructionKey().toString());
			}
			row.addValue("SelectedAccountNumber", instruction.getFromAccount());
			row.addValue("DebitReference", instruction.getCreditReference());
			row.addValue("ServiceLevel", instruction.getServiceLevel());
			if (instruction.getDebitTotal() != null) {
				row.addValue("TransferAmount", CurrencyDetails.getInstance().getFormattedAmount(instruction.getDebitTotal(),
						instruction.getTransferCurrency()));
			}
			row.addValue("TransferCurrency", instruction.getTransferCurrency());
			if (instruction.getTotalTransactions() != null) {
				row.addValue("NoOfTransactions", String.valueOf(instruction.getTotalTransactions()));
			}
			row.addValue("PostingOption", instruction.getPostingOption());
			row.addValue("FundingOption", instruction.getFundingOption());
			row.addValue("ChargesPaidBy", instruction.getChargesPaidBy());
			rows.add(row);
		}
		tblInstruction.getSBTable3().setData(rows);
	}
	
	@Override
	public void notifyAction(String actionKey) {
		// ViewInstruction (double-click on a row) opens that instruction; its previous / next walk
		// the rows in table order.
		if ("ViewInstruction".equals(actionKey) && recurringInstructionGroupTO != null) {
			int row = tblInstruction.getSBTable3().getSelectedRow();
			List<InstructionTemplateTO> instructions = recurringInstructionGroupTO.getRecurringInstructionList();
			if (row < 0 || instructions == null || row >= instructions.size()) {
				return;
			}
			int model = tblInstruction.getSBTable3().convertRowIndexToModel(row);
			recurringInstructionTO = instructions.get(model);
			instructionKeyList = new String[instructions.size()];
			for (int i = 0; i < instructions.size(); i++) {
				instructionKeyList[i] = String.valueOf(instructions.get(i).getInstructionKey());
			}
			instructionKeyIndex = model;
		}
	}

	public void setRecurringPaymentsViewTO(RecurringPaymentsViewTO recurringPaymentsViewTO) {
		this.recurringPaymentsViewTO = recurringPaymentsViewTO;
	}

	public RecurringPaymentsViewTO getRecurringPaymentsViewTO() {
		return recurringPaymentsViewTO;
	}

	public void setScheduleIdLong(Long scheduleIdLong) {
		this.scheduleIdLong = scheduleIdLong;
	}

	public Long getScheduleIdLong() {
		return scheduleIdLong;
	}

	public InstructionGroupTemplateTO getRecurringInstructionGroupTO() {
		return recurringInstructionGroupTO;
	}

	public InstructionTemplateTO getRecurringInstructionTO() {
		return recurringInstructionTO;
	}

	public String[] getInstructionKeyList() {
		return instructionKeyList;
	}

	public int getInstructionKeyIndex() {
		return instructionKeyIndex;
	}

	//////////////////////////////////////  Instructions TABBED PANE //////////////////////////////////////
	public SBI18NTabbedPane getTabbedPane(){
		// Tab order matters: the reset handler selects index 0 to bring the instructions tab back.
		if (tabbedPane == null){
			tabbedPane = new SBI18NTabbedPane();
			tabbedPane.addTab("INIinstructions", getInstructionsPnl());
			tabbedPane.addTab("INIauditTrail", getAuditTrailPnl());
		}
		return tabbedPane;
	}
	
	public boolean abortCancelEvent() {
		// Option 0 is "INIyes". Confirming returns false, so the cancel goes ahead. Any other
		// result, including "INIno", returns true and aborts it.
		String[] options = { "INIyes", "INIno" };
		int returnValue = SBI18NDisplayDialog.showI18NOptionsDialog("gWRNcancel", "INIwarning", 0, 2, options);
		
		if (returnValue == 0)
			return false; // Do not abort
		else
			return true;
	}
	
	//////////////////////////////////////  INSTRUCTIONS PANEL //////////////////////////////////////
	public SBPanel getInstructionsPnl(){
		if (instructionsPnl == null){
			instructionsPnl = new SBPanel();
			instructionsPnl.setLayout(new GridBagLayout());
			// The table layout is read from this classpath resource through the context class
			// loader; getResourceAsStream gives null if it is not found. tblInstruction exists
			// only after this getter has run.
			InputStream inputStream = Thread.currentThread().getContextClassLoader().getResourceAsStream("pay_viewInstructionListTable.xml");
			tblInstruction = new SBScrollableTable3(new SBTable3(inputStream));
			
			GridBagConstraints gbcPnlButton = new GridBagConstraints();
			gbcPnlButton.fill = GridBagConstraints.HORIZONTAL;
			gbcPnlButton.gridx = 0;
			gbcPnlButton.gridy = 0;
			gbcPnlButton.anchor = GridBagConstraints.NORTHWEST;
			gbcPnlButton.insets = new Insets(5, 5, 10, 5);
			
			GridBagConstraints gbcTblInstruction = new GridBagConstraints();
			gbcTblInstruction.fill = GridBagConstraints.BOTH;
			gbcTblInstruction.gridx = 0;
			gbcTblInstruction.gridy = 1;
			gbcTblInstruction.anchor = GridBagConstraints.NORTHWEST;
			gbcTblInstruction.insets = new Insets(5, 5, 10, 5);
			// Only the table carries weight, so it takes the spare space and the button row above
			// stays at its preferred height.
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
		getPayDetailsPnl().reset();
		getRecurrencePnl().reset();
		
	}

	
	//////////////////////////////////////  BUTTON PANEL // Instruction Pane//////////////////////////////////////
	public SBPanel getButtonPnl(){
		if (buttonPnl == null){
			buttonPnl = new SBPanel();			
			buttonPnl.setLayout(new GridBagLayout());
			
			btnAddInstruction = new SBNavButton("UpdateInstruction", "INIaddInstruction");
			btnDelSelected = new SBI18NButton("INIdelSelected");
			
			GridBagConstraints gbcBtnAddInstruction = new GridBagConstraints();
			gbcBtnAddInstruction.fill = GridBagConstraints.HORIZONTAL;
			gbcBtnAddInstruction.gridx = 0;
			gbcBtnAddInstruction.gridy = 0;
			gbcBtnAddInstruction.anchor = GridBagConstraints.NORTHWEST;
			gbcBtnAddInstruction.insets = new Insets(5, 5, 10, 5);
			
			GridBagConstraints gbcBtnDelSelected = new GridBagConstraints();
			gbcBtnDelSelected.fill = GridBagConstraints.HORIZONTAL;
			gbcBtnDelSelected.gridx = 1;
			gbcBtnDelSelected.gridy = 0;
			gbcBtnDelSelected.anchor = GridBagConstraints.NORTHWEST;
			gbcBtnDelSelected.insets = new Insets(5, 5, 10, 5);
			
			// The empty panel takes all spare width through weightx 1, which keeps both buttons
			// packed at the left.
			GridBagConstraints gbcEmptyPanel = new GridBagConstraints();
			gbcEmptyPanel.fill = GridBagConstraints.HORIZONTAL;
			gbcEmptyPanel.gridx = 2;
			gbcEmptyPanel.gridy = 0;
			gbcEmptyPanel.anchor = GridBagConstraints.NORTHWEST;
			gbcEmptyPanel.insets = new Insets(5, 5, 10, 5);
			gbcEmptyPanel.weightx = 1;
			
			buttonPnl.add(btnAddInstruction, gbcBtnAddInstruction);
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
			
			btnSubmit = new SBI18NButton ("INIsubmit");
			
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
			GridBagConstraints gbcBtnCopy = (GridBagConstraints) gbcBtnCancel.clone();
			gbcBtnCopy.gridx = 3;
			mainButtonPnl.add(new SBNavButton("CopySchedule", "INIcopySchedule", faps), gbcBtnCopy);
					
		}
		return mainButtonPnl;
	}
	
	//////////////////////////////////////  RESET BTN //////////////////////////////////////
	public SBI18NButton getResetBtn(){
		// The listener is attached only when the button is first created, so repeated calls do not
		// stack handlers.
		if (btnReset == null){
			btnReset = new SBI18NButton ("INIreset");
			btnReset.addActionListener(new ActionListener(){
				@Override
				public void actionPerformed(ActionEvent actionEvent) {
					String[] options = { "INIreset", "INIcancel" };
					int returnValue = SBI18NDisplayDialog.showI18NOptionsDialog("gWRNreset", "INIwarning", 0, 2, options);
					// Runs only when "INIreset" (option 0) is chosen. The message is cleared
					// first, then the pay-details and recurrence panels are reset, then the
					// instructions tab is brought to the front.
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
		if (btnCancel == null){
			btnCancel = new SBNavButton ("Cancel", "INIcancel");
		}
		return btnCancel;
	}
	
	@Override
	public boolean validateScreen(String action) {
		// Any action other than cancel passes. action must not be null, since equalsIgnoreCase is
		// called on it.
		boolean isValid = true;
		
		// Cancel
		if (action.equalsIgnoreCase("cancel")) {
			// "Cancel" and "cancel" both reach this confirmation. "INIyes" (option 0) returns true
			// and anything else false. This is the reverse of abortCancelEvent, where true means
			// the cancel is aborted.
			String[] options = { "INIyes", "INIno" };
			int returnValue = SBI18NDisplayDialog.showI18NOptionsDialog("gWRNcancel", "INIwarning", 0, 2, options);
			if (returnValue == 0)
				return true; // Do not abort
			else
				return false;
		}
		
		return isValid;
	}
	
	//////////////////////////////////////  AUDIT TRAIL PANEL //////////////////////////////////////
	public SBPanel getAuditTrailPnl(){
		if (auditTrailPnl == null){
			auditTrailPnl = new SBPanel();
		}
		return auditTrailPnl;
	}
	
	
	
	
	
	@Override
	public Object processPopupAdd() {
		return null;
	}


	@Override
	public void prepareCRUDTO() {
		
	}
}
