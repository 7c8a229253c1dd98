/*
 * Swing screen that builds a recurring payment schedule from a details panel, a recurrence panel
 * and a table of instructions, and hands it on as one group CRUD TO. On the first fetch,
 * fetchInitializationData queries the debit accounts to build the instrument resolver.
 * setInitializationDataOnScreen then clears the screen and wires the row-selection listener.
 * Before each navigation, notifyAction prepares shared state: Add clears it, and Edit builds an
 * instruction TO from the selected row and looks up that row's CRUD TO. notifyReturn merges the
 * saved row back into the table and stores its CRUD TO in instructionCRUDTOMap under the row's
 * "id", so the table rows and the map share one key. On Submit, validateScreen checks both panels
 * and notifyAction runs prepareCRUDTO, which fills the object that getCRUDTO returns.
 */
package za.co.sb.payments.client.recurringpayments.create;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.InputStream;
import java.math.BigDecimal;
import java.text.DateFormatSymbols;
import java.text.DecimalFormat;
import java.text.ParsePosition;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import za.co.sb.core.client.components.button.SBI18NButton;
import za.co.sb.core.client.components.button.SBNavButton;
import za.co.sb.core.client.components.calendar.SBDateFormattedField;
import za.co.sb.core.client.components.containers.SBI18NTabbedPane;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.dialog.SBI18NDisplayDialog;
import za.co.sb.core.client.components.navigation.FlowFactory;
import za.co.sb.core.client.components.navigation.SBMessage;
import za.co.sb.core.client.components.navigation.ScreenComponent;
import za.co.sb.core.client.components.table.SBAbstractTable3;
import za.co.sb.core.client.components.table.SBScrollableTable3;
import za.co.sb.core.client.components.table.SBTable3;
import za.co.sb.core.client.coreexceptions.TanzaniteBusinessException;
import za.co.sb.core.client.internationalizer.Internationalizer;
import za.co.sb.core.client.utils.numberformat.SBNumberFormatProvider;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.AbstractCRUDTO;
import za.co.sb.payments.client.instrumentresolver.InstrumentFactory;
import za.co.sb.payments.client.utils.RecurringPaymentsUtils;
import za.co.sb.payments.cva.utils.GenerateTokenUtil;
import za.co.sb.payments.cva.utils.instrumentresolver.InstrumentResolverThirdParty;
import za.co.sb.payments.recurringinstructiongroupservice.cva.to.InstructionGroupTemplateCRUDTO;
import za.co.sb.payments.recurringinstructiongroupservice.cva.to.InstructionTemplateCRUDTO;
import za.co.sb.payments.recurringinstructiongroupservice.cva.to.InstructionTemplateCRUDTOList;
import za.co.sb.payments.recurringinstructiongroupservice.cva.to.InstructionTemplateTO;
import za.co.sb.payments.recurringinstructiongroupservice.cva.to.PaymentAccountQueryTO;
import za.co.sb.payments.recurringinstructiongroupservice.cva.to.SetupPaymentScreenTO;

/**
 * Screen for a new recurring payment schedule: the schedule reference, the recurrence pattern and
 * date range, and the schedule's instructions. Each instruction is captured in
 * CreateInstructionDetails (AddInstruction, EditSelected), whose Save hands back its table row
 * (selectedTaskScheduleDetail) and its InstructionTemplateCRUDTO. Submit sends the schedule with
 * all its instructions as one InstructionGroupTemplateCRUDTO.
 */
public class CreateRecurringSchedule extends AbstractRecurringView implements ScreenComponent
{
	private static final long serialVersionUID = 1L;
	/**
	 * Row key shared by the table rows and instructionCRUDTOMap; matching on it decides whether a
	 * returned instruction replaces a row or is appended.
	 */
	private static final String ID = "id";
	/**
	 * Column holding an instruction's amount as text; rowAmount parses it both for the totals and
	 * for building the instruction TO on edit.
	 */
	private static final String TRANSFER_AMOUNT = "TransferAmount";
	/**
	 * Row key that notifyReturn copies from the replaced row onto the saved row, so it survives an
	 * edit.
	 */
	private static final String TEMPORARY_STATUS = "TemporaryStatus";

	/** Request token of this schedule request. */
	protected String token = null;

	/**
	 * Sent as the customer payment profile key of the account query and as the schedule's payment
	 * type key.
	 */
	private Long paymentProfileEntityKey = null;
	private String paymentProfileName = null;
	private boolean hideBenefciaryEnabled = false;
	/**
	 * Null until the first fetchInitializationData; once set, later fetches skip the account
	 * query.
	 */
	private InstrumentResolverThirdParty instrumentResolver = null;
	/**
	 * Built by setupInstrumentResolverQuery and read by performInstrumentResolverQuery, so the two
	 * must run in that order.
	 */
	private PaymentAccountQueryTO accountQueryTO = null;

	/**
	 * The same object is returned by getCRUDTO and refilled by every prepareCRUDTO, so fields from
	 * an earlier submit remain unless overwritten or cleared.
	 */
	private InstructionGroupTemplateCRUDTO recurringInstructionGroupCRUDTO = new InstructionGroupTemplateCRUDTO();
	private InstructionTemplateCRUDTOList recurringInstructionCRUDTOList = new InstructionTemplateCRUDTOList();
	{
		// The schedule holds its instruction list from the start (CopyRecurringSchedule fills it when it opens).
		recurringInstructionGroupCRUDTO.setRecurringInstructionCRUDTOList(recurringInstructionCRUDTOList);
	}
	/** The instructions' CRUD TOs by the id of their table row. */
	private HashMap<String, InstructionTemplateCRUDTO> instructionCRUDTOMap = new HashMap<String, InstructionTemplateCRUDTO>();
	/**
	 * Cleared by each notifyAction and set to the row's stored CRUD TO on EditSelected;
	 * notifyReturn acts only when it is set again, stores it in the map, then clears it.
	 */
	private InstructionTemplateCRUDTO recurringInstructionCRUDTO = null;
	/**
	 * Null for a new instruction; on EditSelected it is rebuilt from the selected row's columns.
	 */
	private InstructionTemplateTO recurringInstructionTO = null;
	/**
	 * Only element 0 is read: the row handed back by the instruction screen's Save.
	 */
	private ArrayList<Data> selectedTaskScheduleDetail = null;
	private String rows = null;
	private String uniqueId = null;
	/** Null while adding an instruction, the action while editing one (its row keeps its id). */
	private String actionString = null;
	/**
	 * -1 while adding; the table's selected index while editing.
	 */
	private int selectedRow = -1;
	/**
	 * notifyAction sets it to null on AddInstruction and leaves it unchanged on EditSelected.
	 */
	private Long selectedInstructionId = null;
	private String[] instructionKeyList = null;
	/**
	 * Captured from the date field on every notifyAction; prepareCRUDTO sends this captured value
	 * rather than reading the field again, and Submit captures it just before preparing.
	 */
	private Long startDate = null;

	private SBI18NTabbedPane tabbedPane = null;
	private SBPanel instructionsPnl = null;
	private SBPanel buttonPnl = null;
	private SBNavButton btnAddInstruction = null;
	private SBNavButton btnEditSelected = null;
	private SBI18NButton btnDelSelected = null;
	private SBScrollableTable3 tblInstruction = null;
	private SBPanel mainButtonPnl = null;
	private SBNavButton btnSubmit = null;
	private SBI18NButton btnReset = null;
	private SBNavButton btnCancel = null;
	/**
	 * setupListeners builds it and addAllListeners registers it, so setupListeners must run first.
	 */
	private ListSelectionListener rowSelectionListener = null;

	/** Fills the week, weekday, month and day combos of the recurrence pattern. */
	@Override
	public void initializeScreen()
	{
		// Order matters: prepareRecurrencePattern sends the combo index plus one, so "first" gives
		// 1 and "last" gives 5.
		String[] weeks = { "first", "second", "third", "fourth", "last" };
		// getWeekdays is indexed by the Calendar constants and leaves index 0 unused; looping
		// SUNDAY (1) to SATURDAY (7) makes combo index 0 Sunday, which matches the days array in
		// prepareRecurrencePattern.
		String[] weekdays = new DateFormatSymbols().getWeekdays();
		// getMonths can hold a thirteenth entry; looping JANUARY (0) to DECEMBER (11) keeps
		// twelve, so index plus one gives months 1 to 12.
		String[] months = new DateFormatSymbols().getMonths();
		for (String week : weeks)
		{
			getRecurrencePnl().getWeekcmbox().addItem(week);
			getRecurrencePnl().getYear3cmbox().addItem(week);
		}
		for (int day = Calendar.SUNDAY; day <= Calendar.SATURDAY; day++)
		{
			getRecurrencePnl().getWeekdaycmbox().addItem(weekdays[day]);
			getRecurrencePnl().getYear4cmbox().addItem(weekdays[day]);
		}
		for (int month = Calendar.JANUARY; month <= Calendar.DECEMBER; month++)
		{
			getRecurrencePnl().getYear2cmbox().addItem(months[month]);
			getRecurrencePnl().getYear5cmbox().addItem(months[month]);
		}
	}

	@Override
	public void initializeAndLayoutComponents()
	{
		setLayout(new GridBagLayout());
		// A fresh request token each time the layout is built; every submit from this instance
		// sends it, including after Reset.
		token = GenerateTokenUtil.getNewRequestToken();
		add(getPayDetailsPnl(), new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 5), 0, 0));
		add(getRecurrencePnl(), new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 5), 0, 0));
		// Only the tabbed pane has a vertical weight, so the instruction table takes any extra
		// height.
		add(getTabbedPane(), new GridBagConstraints(0, 2, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(5, 5, 0, 5), 0, 0));
		add(getMainButtonPnl(), new GridBagConstraints(0, 3, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 5), 0, 0));
	}

	@Override
	public Object fetchInitializationData()
	{
		// Only the first fetch queries the accounts; later fetches reuse the resolver already
		// built.
		if (getInstrumentResolver() == null)
		{
			setupInstrumentResolverQuery(getPaymentProfileEntityKey());
			performInstrumentResolverQuery();
		}
		// Nothing is passed on; setInitializationDataOnScreen ignores its argument.
		return null;
	}

	@Override
	public void setInitializationDataOnScreen(Object dataFromFetch)
	{
		// Reset runs before the listener is added, so clearing the table does not fire it.
		reset();
		setupListeners();
		addAllListeners();
	}

	/**
	 * Retrieves the debit accounts of the payment type and sets up the instrument resolver from
	 * them; setupInstrumentResolverQuery must run first.
	 */
	public void performInstrumentResolverQuery()
	{
		// The account query goes through the flow controller under "RecurringPaymentAccountList";
		// the result is mapped by RecurringPaymentsUtils and handed to InstrumentFactory.
		SetupPaymentScreenTO setupTO = (SetupPaymentScreenTO) FlowFactory.getInstance().getFlowController().getTO("RecurringPaymentAccountList", accountQueryTO);
		setInstrumentResolver(InstrumentFactory.getInstrumentResolverThirdParty(RecurringPaymentsUtils.map(setupTO)));
	}

	/**
	 * fetchInitializationData passes getPaymentProfileEntityKey(); the value becomes the query's
	 * customer payment profile key, with credit accounts excluded and the banking service name
	 * fixed.
	 */
	public void setupInstrumentResolverQuery(Long paymentTypeEntityKey)
	{
		accountQueryTO = new PaymentAccountQueryTO();
		accountQueryTO.setCreditAccountsInd(false);
		accountQueryTO.setCustomerPaymentProfileKey(paymentTypeEntityKey);
		accountQueryTO.setBankingServiceName("RecurringPayment");
	}

	public void setupListeners()
	{
		rowSelectionListener = new ListSelectionListener()
		{
			@Override
			public void valueChanged(ListSelectionEvent event)
			{
				// getSelectedRow is -1 with no selection, which disables Edit and Delete; this
				// keeps EditSelected from running on an empty selection.
				boolean selected = getTblInstruction().getSBTable3().getSelectedRow() != -1;
				getBtnEditSelected().setEnabled(selected);
				getDelSelectedBtn().setEnabled(selected);
			}
		};
	}

	public void addAllListeners()
	{
		getTblInstruction().getSBTable3().getSelectionModel().addListSelectionListener(rowSelectionListener);
	}

	@Override
	public boolean validateScreen(String action)
	{
		if ("Submit".equals(action))
		{
			// Earlier messages are cleared first, so only this submit's errors are shown.
			resetMessage();
			ArrayList<SBMessage> errorMessages = new ArrayList<SBMessage>();
			try
			{
				// If the details panel throws, the recurrence panel is not validated, and only the
				// exception's message is added alongside anything already collected.
				getPayDetailsPnl().validatePanel(errorMessages);
				getRecurrencePnl().validatePanel(errorMessages, 0);
			}
			catch (TanzaniteBusinessException e)
			{
				errorMessages.add(new SBMessage(SBMessage.ERROR_MESSAGE, e.getMessage()));
			}
			if (!errorMessages.isEmpty())
			{
				setMessages(errorMessages);
				// Returning false stops Submit, so prepareCRUDTO never sees a screen that failed
				// validation.
				return false;
			}
		}
		else if ("Cancel".equalsIgnoreCase(action))
		{
			String[] options = { "INIyes", "INIno" };
			// Cancel proceeds only when the dialog returns option 0 ("INIyes").
			return SBI18NDisplayDialog.showI18NOptionsDialog("gWRNcancel", "INIwarning", 0, 2, options) == 0;
		}
		// Every other action passes without checks.
		return true;
	}

	@Override
	public void notifyAction(String actionKey)
	{
		// Clearing both return slots means notifyReturn changes nothing if the instruction screen
		// is left without saving.
		selectedTaskScheduleDetail = null;
		setRecurringInstructionCRUDTO(null);
		startDate = getStartDateValue();
		if ("AddInstruction".equals(actionKey))
		{
			setRecurringInstructionTO(null);
			// With no id, no CRUD TO and no row, the instruction screen opens blank and
			// notifyReturn treats the result as a new row.
			setUniqueId(null);
			setActionString(null);
			setSelectedRow(-1);
			setSelectedInstructionId(null);
		}
		else if ("EditSelected".equalsIgnoreCase(actionKey))
		{
			SBAbstractTable3 table = getTblInstruction().getSBAbstractTable3();
			// Edit is enabled only while a row is selected, so row is expected to be a valid index
			// here.
			int row = table.getSelectedRow();
			setSelectedRow(row);
			Data data = table.getDataForRow(row);
			String id = data.getValue(ID);
			InstructionTemplateTO instruction = new InstructionTemplateTO();
			instruction.setFromAccount(data.getValue("SelectedAccountNumber"));
			instruction.setCreditReference(data.getValue("DebitReference"));
			instruction.setServiceLevel(data.getValue("ServiceLevel"));
			// The amount column is parsed in the client locale; e.g. "32,000.00" in a locale
			// grouping with ',' gives 32000.00.
			instruction.setInstructionAmount(rowAmount(data.getValue(TRANSFER_AMOUNT)));
			instruction.setTransferCurrency(data.getValue("TransferCurrency"));
			// Long.valueOf throws NumberFormatException when the column is empty or not a whole
			// number.
			instruction.setTotalTransactions(Long.valueOf(data.getValue("NoOfTransactions")));
			instruction.setChargesPaidBy(data.getValue("ChargesPaidBy"));
			instruction.setPostingOption(data.getValue("PostingOption"));
			instruction.setFundingOption(data.getValue("FundingOption"));
			setRecurringInstructionTO(instruction);
			// The CRUD TO saved for this row's id, or null if the map has none; the id is kept so
			// notifyReturn replaces this row.
			setRecurringInstructionCRUDTO(getInstructionCRUDTOMap().get(id));
			setUniqueId(id);
			setActionString(actionKey);
		}
		else if ("Submit".equals(actionKey))
		{
			// Submit only reaches here after validateScreen passed.
			prepareCRUDTO();
		}
	}

	/**
	 * Takes back the instruction saved by CreateInstructionDetails (its row and CRUD TO): a row of
	 * the same id is replaced, else the row is added.
	 */
	@Override
	public void notifyReturn(String originalActionKey)
	{
		// Both the row and the CRUD TO must have been set by the instruction screen; otherwise the
		// table and the map are left as they are.
		if (selectedTaskScheduleDetail == null || selectedTaskScheduleDetail.isEmpty() || recurringInstructionCRUDTO == null)
		{
			return;
		}
		Data saved = selectedTaskScheduleDetail.get(0);
		// EditSelected reads the account from SelectedAccountNumber, so the saved row's
		// AccountNumber is copied there.
		saved.addValue("SelectedAccountNumber", saved.getValue("AccountNumber"));
		String id = saved.getValue(ID);
		// A copy of the model data is edited and then set back whole through setData.
		List<Data> tableData = new ArrayList<Data>(getTblInstruction().getSBAbstractTable3().getTableModel().getData());
		boolean replaced = false;
		for (int index = 0; index < tableData.size(); index++)
		{
			// A matching id replaces the row in place and keeps its position; the loop does not
			// stop, so every row with that id is replaced.
			if (id.equals(tableData.get(index).getValue(ID)))
			{
				// The row keeps its marker (CopyRecurringSchedule's ExistingInstruction): edited again, it opens as the stored instruction.
				if (tableData.get(index).hasValueKey(TEMPORARY_STATUS))
				{
					saved.addValue(TEMPORARY_STATUS, tableData.get(index).getValue(TEMPORARY_STATUS));
				}
				tableData.set(index, saved);
				replaced = true;
			}
		}
		if (!replaced)
		{
			// A new id is appended at the end, which is also its position in the submitted
			// instruction list.
			tableData.add(saved);
		}
		getTblInstruction().getSBTable3().setData(tableData);
		// Keyed by the same id as the row, so a replaced row's earlier CRUD TO is overwritten.
		getInstructionCRUDTOMap().put(id, recurringInstructionCRUDTO);
		// Cleared so a later return without a new save cannot add the row again.
		selectedTaskScheduleDetail = null;
		recurringInstructionCRUDTO = null;
		updateTotals();
	}

	private void updateTotals()
	{
		// The sum over every row, e.g. 1500.00 + 32000.00 = 33500.00; an empty table gives 0.00, a
		// null currency and a disabled Submit.
		BigDecimal total = BigDecimal.ZERO;
		String currency = null;
		for (Data data : getTblInstruction().getSBAbstractTable3().getTableModel().getData())
		{
			total = total.add(rowAmount(data.getValue(TRANSFER_AMOUNT)));
			// The currency shown is the last row's.
			currency = data.getValue("TransferCurrency");
		}
		// toPlainString writes ungrouped digits such as "33500.00", which prepareCRUDTO reads back
		// with new BigDecimal; setScale(2) without a rounding mode throws ArithmeticException for
		// a sum with more than two decimals.
		getPayDetailsPnl().getTotalAmtTxt().setText(total.setScale(2).toPlainString());
		getPayDetailsPnl().getCustomerDefaultCurTxt().setText(currency);
		getSubmitBtn().setEnabled(!getTblInstruction().getSBAbstractTable3().getTableModel().getData().isEmpty());
	}

	/**
	 * The amount of an instruction row: as a saved instruction hands it back (1500.00), or as a
	 * loaded one shows it, grouped by CurrencyDetails in the client's locale (32,000.00).
	 */
	static BigDecimal rowAmount(String text)
	{
		DecimalFormat format = (DecimalFormat) SBNumberFormatProvider.getInstance().getNumberInstance(Internationalizer.getInstance().getLocale());
		// Makes parse return a BigDecimal, so amounts are not rounded through double.
		format.setParseBigDecimal(true);
		// Parsing with a ParsePosition does not throw: it reads from the start and stops at the
		// first character it cannot use, and returns null when no number starts the text.
		return (BigDecimal) format.parse(text, new ParsePosition(0));
	}

	/** The start date of the date range in milliseconds, or null when none is valid. */
	private Long getStartDateValue()
	{
		try
		{
			// A date the field rejects throws, and the method then gives null, the same as an
			// empty field.
			Date date = getRecurrencePnl().getValueDateTxt().getSelectedDate(SBDateFormattedField.DateType.FROM_DATE);
			return date == null ? null : Long.valueOf(date.getTime());
		}
		catch (TanzaniteBusinessException e)
		{
			return null;
		}
	}

	/**
	 * Fills the schedule CRUD TO from the panels and the instructions in table order.
	 */
	@Override
	public void prepareCRUDTO()
	{
		InstructionGroupTemplateCRUDTO crud = getRecurringInstructionGroupCRUDTO();
		BVATPPRecurrenceDetailsPanel recurrence = getRecurrencePnl();
		crud.setAction("create");
		// The token made in initializeAndLayoutComponents, so repeated submits from this screen
		// carry the same one.
		crud.setToken(token);
		crud.setPaymentTypeKey(getPaymentProfileEntityKey());
		crud.setPaymentTypeName(getPaymentProfileName());
		crud.setCustomerScheduleReference(getPayDetailsPnl().getCustScheduleRefTxt().getText());
		// Expects the plain form that updateTotals writes, e.g. "33500.00"; other text makes new
		// BigDecimal throw NumberFormatException.
		crud.setDisplayAmount(new BigDecimal(getPayDetailsPnl().getTotalAmtTxt().getText()));
		crud.setDisplayCurrency(getPayDetailsPnl().getCustomerDefaultCurTxt().getText());
		crud.setStartDate(startDate == null ? null : new Date(startDate.longValue()));
		// -1 when the "before" option is selected, otherwise 1.
		crud.setNonBusinessDayProcessingOption(recurrence.getBeforeRadioBtn().isSelected() ? -1 : 1);
		crud.setIsEndBy(recurrence.getEndByRadbut().isSelected() ? 'T' : 'F');
		try
		{
			// The end date is sent only with End By; a date the field rejects is sent as null
			// rather than failing the submit.
			crud.setEndDate(recurrence.getEndByRadbut().isSelected() ? recurrence.getValueDateEndTxt().getSelectedDate(SBDateFormattedField.DateType.FROM_DATE) : null);
		}
		catch (TanzaniteBusinessException e)
		{
			crud.setEndDate(null);
		}
		// Used only with End After; non-numeric text makes Long.valueOf throw
		// NumberFormatException out of prepareCRUDTO.
		crud.setNoOfOccurrences(recurrence.getEndAfterRadbut().isSelected() ? Long.valueOf(recurrence.getEndAfterTextbx().getText()) : null);
		prepareRecurrencePattern(crud, recurrence);
		List<InstructionTemplateCRUDTO> instructions = new ArrayList<InstructionTemplateCRUDTO>();
		// Instructions follow the table model's row order, each looked up by its row id; a row
		// with no map entry adds null.
		for (Data data : getTblInstruction().getSBAbstractTable3().getTableModel().getData())
		{
			instructions.add(getInstructionCRUDTOMap().get(data.getValue(ID)));
		}
		getRecurringInstructionCRUDTOList().setRecurringInstructionListCRUDTO(instructions);
		// The same list object is set again; it was already attached in the instance initializer.
		crud.setRecurringInstructionCRUDTOList(getRecurringInstructionCRUDTOList());
	}

	/**
	 * The pattern as the schedule list shows it (RecurringPaymentsViewTO): weekdays as two-letter
	 * keys joined by '-', week of month 1 (first) to 5 (last), month of year 1 to 12.
	 */
	private void prepareRecurrencePattern(InstructionGroupTemplateCRUDTO crud, BVATPPRecurrenceDetailsPanel recurrence)
	{
		String[] days = { "Su", "Mo", "Tu", "We", "Th", "Fr", "Sa" };
		// The group TO is reused, so every pattern field is cleared first; otherwise a field from
		// a pattern chosen earlier would still be sent.
		crud.setDayOfWeek(null);
		crud.setIntervalWeeks(null);
		crud.setDayOfMonth(null);
		crud.setIntervalMonths(null);
		crud.setWeekOfMonth(null);
		crud.setIntervalYears(null);
		crud.setMonthOfYear(null);
		// The radio buttons are tested daily, weekly, then monthly; any other state is sent as
		// Yearly.
		if (recurrence.getDailyRadioBtn().isSelected())
		{
			crud.setRecurrenceType("Daily");
			// With EveryWeekBtns selected only the five weekdays are sent, otherwise all seven.
			crud.setDayOfWeek(recurrence.getEveryWeekBtns().isSelected() ? "Mo-Tu-We-Th-Fr" : "Su-Mo-Tu-We-Th-Fr-Sa");
		}
		else if (recurrence.getWeeklyRadioBtn().isSelected())
		{
			crud.setRecurrenceType("Weekly");
			// Integer.valueOf throws NumberFormatException on empty or non-numeric text.
			crud.setIntervalWeeks(Integer.valueOf(recurrence.getRecureverytxtbx().getText()));
			// Order Sunday to Saturday matches the days array; e.g. Monday and Thursday ticked
			// gives "Mo-Th", and no ticks gives an empty string.
			boolean[] ticked = { recurrence.getsundayCheckbox().isSelected(), recurrence.getMondayCheckbox().isSelected(),
					recurrence.getTuesdayCheckbox().isSelected(), recurrence.getWednesDayCheckbox().isSelected(),
					recurrence.getThursDayCheckbox().isSelected(), recurrence.getFridayCheckbox().isSelected(),
					recurrence.getsatdayCheckbox().isSelected() };
			List<String> weekDays = new ArrayList<String>();
			for (int day = 0; day < days.length; day++)
			{
				if (ticked[day])
				{
					weekDays.add(days[day]);
				}
			}
			crud.setDayOfWeek(String.join("-", weekDays));
		}
		else if (recurrence.getMonthlyRadioBtn().isSelected())
		{
			crud.setRecurrenceType("Monthly");
			if (recurrence.getDayRadBtns().isSelected())
			{
				// The day text is sent as typed.
				crud.setDayOfMonth(recurrence.getDayTextbx().getText());
				crud.setIntervalMonths(Integer.valueOf(recurrence.getMonthTextbx().getText()));
			}
			else
			{
				// The index is zero-based, so "first" gives "1" and "last" gives "5".
				crud.setWeekOfMonth(String.valueOf(recurrence.getWeekcmbox().getSelectedIndex() + 1));
				// The weekday combo starts at Sunday, so its index selects the same day from days.
				crud.setDayOfWeek(days[recurrence.getWeekdaycmbox().getSelectedIndex()]);
				crud.setIntervalMonths(Integer.valueOf(recurrence.getMonthTextbx2().getText()));
			}
		}
		else
		{
			crud.setRecurrenceType("Yearly");
			crud.setIntervalYears(Integer.valueOf(recurrence.getRecureveryYeartxtbx().getText()));
			if (recurrence.getYear1RadBtn().isSelected())
			{
				crud.setMonthOfYear(String.valueOf(recurrence.getYear2cmbox().getSelectedIndex() + 1));
				// Index plus one, so the first item gives day 1.
				crud.setDayOfMonth(String.valueOf(recurrence.getYearcmbox().getSelectedIndex() + 1));
			}
			else
			{
				// E.g. "last", "Friday", "March" gives week 5, "Fr" and month 3.
				crud.setWeekOfMonth(String.valueOf(recurrence.getYear3cmbox().getSelectedIndex() + 1));
				crud.setDayOfWeek(days[recurrence.getYear4cmbox().getSelectedIndex()]);
				crud.setMonthOfYear(String.valueOf(recurrence.getYear5cmbox().getSelectedIndex() + 1));
			}
		}
	}

	@Override
	public AbstractCRUDTO getCRUDTO()
	{
		// The same object every call; its contents are whatever the last prepareCRUDTO wrote.
		return getRecurringInstructionGroupCRUDTO();
	}

	/**
	 * Clears the schedule: reference and total, the recurrence defaults (start tomorrow), and the
	 * instruction list.
	 */
	@Override
	public void reset()
	{
		getPayDetailsPnl().reset();
		// The payment type name is set again after the panel reset.
		getPayDetailsPnl().getPaymentTypeTxt().setText(getPaymentProfileName());
		getRecurrencePnl().reset();
		// The table and the map are cleared together, so every map id keeps a matching row.
		getTblInstruction().getSBTable3().setData(new ArrayList<Data>());
		getInstructionCRUDTOMap().clear();
		setRows(null);
		// Submit stays disabled until updateTotals finds at least one row, and Edit and Delete
		// until a row is selected.
		getSubmitBtn().setEnabled(false);
		getBtnEditSelected().setEnabled(false);
		getDelSelectedBtn().setEnabled(false);
	}

	@Override
	public Object processPopupAdd()
	{
		// No popup add on this screen.
		return null;
	}

	public SBI18NTabbedPane getTabbedPane()
	{
		if (tabbedPane == null)
		{
			tabbedPane = new SBI18NTabbedPane();
			tabbedPane.addTab("INIinstructions", getInstructionsPnl());
		}
		return tabbedPane;
	}

	public SBPanel getInstructionsPnl()
	{
		if (instructionsPnl == null)
		{
			instructionsPnl = new SBPanel();
			instructionsPnl.setLayout(new GridBagLayout());
			instructionsPnl.add(getButtonPnl(), new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 10, 5), 0, 0));
			instructionsPnl.add(getTblInstruction(), new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(5, 5, 10, 5), 0, 0));
		}
		return instructionsPnl;
	}

	public SBScrollableTable3 getTblInstruction()
	{
		if (tblInstruction == null)
		{
			// The table's columns come from an XML resource loaded through the context class
			// loader.
			InputStream inputStream = Thread.currentThread().getContextClassLoader().getResourceAsStream("pay_viewInstructionListTable.xml");
			tblInstruction = new SBScrollableTable3(new SBTable3(inputStream));
		}
		return tblInstruction;
	}

	public SBPanel getButtonPnl()
	{
		if (buttonPnl == null)
		{
			buttonPnl = new SBPanel();
			buttonPnl.setLayout(new GridBagLayout());
			btnAddInstruction = new SBNavButton("AddInstruction", "INIaddInstruction");
			buttonPnl.add(btnAddInstruction, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 5, 10, 5), 0, 0));
			buttonPnl.add(getBtnEditSelected(), new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 5, 10, 5), 0, 0));
			buttonPnl.add(getDelSelectedBtn(), new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 5, 10, 5), 0, 0));
			// An empty filler with horizontal weight pushes the three buttons to the left.
			buttonPnl.add(new SBPanel(), new GridBagConstraints(3, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 10, 5), 0, 0));
		}
		return buttonPnl;
	}

	public SBNavButton getBtnEditSelected()
	{
		if (btnEditSelected == null)
		{
			// Its action key "EditSelected" is what notifyAction matches.
			btnEditSelected = new SBNavButton("EditSelected", "INIeditSelected");
		}
		return btnEditSelected;
	}

	/** Removes the selected instruction from the schedule. */
	public SBI18NButton getDelSelectedBtn()
	{
		if (btnDelSelected == null)
		{
			btnDelSelected = new SBI18NButton("INIdelSelected");
			btnDelSelected.addActionListener(new ActionListener()
			{
				@Override
				public void actionPerformed(ActionEvent event)
				{
					// With no selection (-1) nothing changes.
					int row = getTblInstruction().getSBAbstractTable3().getSelectedRow();
					if (row != -1)
					{
						// the row shown there (the table may be sorted), not the row at that place in the data
						Data removed = getTblInstruction().getSBAbstractTable3().getDataForRow(row);
						List<Data> tableData = new ArrayList<Data>(getTblInstruction().getSBAbstractTable3().getTableModel().getData());
						// remove(Object) drops the first element equal to the shown row.
						tableData.remove(removed);
						// The CRUD TO goes with its row, so the map holds only ids still in the
						// table.
						getInstructionCRUDTOMap().remove(removed.getValue(ID));
						getTblInstruction().getSBTable3().setData(tableData);
						// Recomputes the total and disables Submit once the last row is gone.
						updateTotals();
					}
				}
			});
		}
		return btnDelSelected;
	}

	public SBPanel getMainButtonPnl()
	{
		if (mainButtonPnl == null)
		{
			mainButtonPnl = new SBPanel();
			mainButtonPnl.setLayout(new GridBagLayout());
			mainButtonPnl.add(getSubmitBtn(), new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 5, 10, 5), 0, 0));
			mainButtonPnl.add(getResetBtn(), new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 5, 10, 5), 0, 0));
			// Cancel takes the extra width, so the buttons stay to the left.
			mainButtonPnl.add(getCancelBtn(), new GridBagConstraints(2, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 5, 10, 5), 0, 0));
		}
		return mainButtonPnl;
	}

	public SBNavButton getSubmitBtn()
	{
		if (btnSubmit == null)
		{
			// Action key "Submit" drives both validateScreen and notifyAction.
			btnSubmit = new SBNavButton("Submit", "INIsubmit");
		}
		return btnSubmit;
	}

	public SBI18NButton getResetBtn()
	{
		if (btnReset == null)
		{
			btnReset = new SBI18NButton("INIreset");
			btnReset.addActionListener(new ActionListener()
			{
				@Override
				public void actionPerformed(ActionEvent event)
				{
					String[] options = { "INIreset", "INIcancel" };
					// The reset runs only when option 0 ("INIreset") is chosen.
					if (SBI18NDisplayDialog.showI18NOptionsDialog("gWRNreset", "INIwarning", 0, 2, options) == 0)
					{
						resetMessage();
						// Clears the table and the map but keeps the token.
						reset();
					}
				}
			});
		}
		return btnReset;
	}

	public SBNavButton getCancelBtn()
	{
		if (btnCancel == null)
		{
			// Action key "Cancel" makes validateScreen ask for confirmation.
			btnCancel = new SBNavButton("Cancel", "INIcancel");
		}
		return btnCancel;
	}

	public InstrumentResolverThirdParty getInstrumentResolver()
	{
		return instrumentResolver;
	}

	public void setInstrumentResolver(InstrumentResolverThirdParty instrumentResolver)
	{
		this.instrumentResolver = instrumentResolver;
	}

	public InstructionGroupTemplateCRUDTO getRecurringInstructionGroupCRUDTO()
	{
		return recurringInstructionGroupCRUDTO;
	}

	public InstructionTemplateCRUDTOList getRecurringInstructionCRUDTOList()
	{
		return recurringInstructionCRUDTOList;
	}

	public HashMap<String, InstructionTemplateCRUDTO> getInstructionCRUDTOMap()
	{
		return instructionCRUDTOMap;
	}

	public Long getPaymentProfileEntityKey()
	{
		return paymentProfileEntityKey;
	}

	public void setPaymentProfileEntityKey(Long paymentProfileEntityKey)
	{
		this.paymentProfileEntityKey = paymentProfileEntityKey;
	}

	public String getPaymentProfileName()
	{
		return paymentProfileName;
	}

	public void setPaymentProfileName(String paymentProfileName)
	{
		this.paymentProfileName = paymentProfileName;
	}

	public boolean isHideBenefciaryEnabled()
	{
		return hideBenefciaryEnabled;
	}

	public void setHideBenefciaryEnabled(boolean hideBenefciaryEnabled)
	{
		this.hideBenefciaryEnabled = hideBenefciaryEnabled;
	}

	public InstructionTemplateCRUDTO getRecurringInstructionCRUDTO()
	{
		return recurringInstructionCRUDTO;
	}

	public void setRecurringInstructionCRUDTO(InstructionTemplateCRUDTO recurringInstructionCRUDTO)
	{
		this.recurringInstructionCRUDTO = recurringInstructionCRUDTO;
	}

	public InstructionTemplateTO getRecurringInstructionTO()
	{
		return recurringInstructionTO;
	}

	public void setRecurringInstructionTO(InstructionTemplateTO recurringInstructionTO)
	{
		this.recurringInstructionTO = recurringInstructionTO;
	}

	public ArrayList<Data> getSelectedTaskScheduleDetail()
	{
		return selectedTaskScheduleDetail;
	}

	/**
	 * notifyReturn reads only element 0 of this list, and only when a CRUD TO has also been set.
	 */
	public void setSelectedTaskScheduleDetail(ArrayList<Data> selectedTaskScheduleDetail)
	{
		this.selectedTaskScheduleDetail = selectedTaskScheduleDetail;
	}

	public String getRows()
	{
		return rows;
	}

	public void setRows(String rows)
	{
		this.rows = rows;
	}

	public String getUniqueId()
	{
		return uniqueId;
	}

	public void setUniqueId(String uniqueId)
	{
		this.uniqueId = uniqueId;
	}

	public String getActionString()
	{
		return actionString;
	}

	public void setActionString(String actionString)
	{
		this.actionString = actionString;
	}

	public int getSelectedRow()
	{
		return selectedRow;
	}

	public void setSelectedRow(int selectedRow)
	{
		this.selectedRow = selectedRow;
	}

	public Long getSelectedInstructionId()
	{
		return selectedInstructionId;
	}

	public void setSelectedInstructionId(Long selectedInstructionId)
	{
		this.selectedInstructionId = selectedInstructionId;
	}

	public String[] getInstructionKeyList()
	{
		return instructionKeyList;
	}

	public void setInstructionKeyList(String[] instructionKeyList)
	{
		this.instructionKeyList = instructionKeyList;
	}

	public Long getStartDate()
	{
		return startDate;
	}

	/**
	 * The next notifyAction overwrites this with the date field's value.
	 */
	public void setStartDate(Long startDate)
	{
		this.startDate = startDate;
	}
}
