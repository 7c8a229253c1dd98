/*
 * Drives recurring payment schedules through the client's screens and models against a
 * StandInServer shared by the class. It covers status searches, instruction validation, schedule
 * creation and update, instruction editing, file import with its error report, and the recurrence
 * panel rules. start builds one DefaultFlowController, keeps it in flow and registers it with
 * FlowFactory, so helper calls and the screens the tests create reach the same server. Screens are
 * driven in the order a real screen uses. Its input TO is set first, then initializeScreen where
 * used, initializeAndLayoutComponents, fetchInitializationData and setInitializationDataOnScreen,
 * followed by notifyAction and notifyReturn with the action names its buttons send. Tests share
 * seeded and created schedules, so counts are read relative to what is already stored.
 */
package za.co.sb.payments.client.recurringpayments;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.io.File;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Properties;
import java.util.function.Supplier;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import za.co.sb.core.client.authentication.login.LoginScreen;
import za.co.sb.core.client.components.navigation.SBMessage;
import za.co.sb.core.client.components.navigation.DefaultFlowController;
import za.co.sb.core.client.components.navigation.FlowFactory;
import za.co.sb.core.client.components.table.SBScrollableTable3;
import za.co.sb.core.client.components.textfield.SBTextField;
import za.co.sb.core.common.to.EntityKeyQueryTO;
import za.co.sb.core.common.to.IssueTO;
import za.co.sb.core.common.to.ResultTO;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.datamodel.DataImpl;
import za.co.sb.payments.client.model.GenericModel;
import za.co.sb.payments.client.recurringpayments.create.AddPayAlertTemplateDetailsPopup;
import za.co.sb.payments.client.recurringpayments.create.BVATPPRecurrenceDetailsPanel;
import za.co.sb.payments.client.recurringpayments.create.CreateInstructionDetails;
import za.co.sb.payments.client.recurringpayments.create.CreateRecurringSchedule;
import za.co.sb.payments.client.recurringpayments.create.UpdateRecurringSchedule;
import za.co.sb.payments.client.recurringpayments.detail.InstructionDetailsViewPayToPanel;
import za.co.sb.payments.client.recurringpayments.detail.PaymentInstructionDetailView;
import za.co.sb.payments.client.recurringpayments.detail.RecurringTransactionReportScreen;
import za.co.sb.payments.client.recurringpayments.view.UploadAddTransactionView;
import za.co.sb.payments.instructionservice.to.InstructionAuditListTO;
import za.co.sb.payments.instructionservice.to.InstructionAuditTO;
import za.co.sb.payments.recurringinstructiongroupservice.cva.to.InstructionGroupTemplateCRUDTO;
import za.co.sb.payments.recurringinstructiongroupservice.cva.to.InstructionGroupTemplateTO;
import za.co.sb.payments.recurringinstructiongroupservice.cva.to.InstructionTemplateCRUDTO;
import za.co.sb.payments.recurringinstructiongroupservice.cva.to.InstructionTemplateCRUDTOList;
import za.co.sb.payments.recurringinstructiongroupservice.cva.to.InstructionTemplateTO;
import za.co.sb.payments.recurringinstructiongroupservice.cva.to.RecurringPaymentsViewTO;
import za.co.sb.payments.recurringinstructiongroupservice.cva.to.RecurringSheduleQueryTO;
import za.co.sb.payments.recurringinstructiongroupservice.cva.to.RecurringTaskScheduleListTO;
import za.co.sb.payments.recurringinstructiongroupservice.cva.to.TransactionTemplateCRUDTO;
import za.co.sb.stubs.server.StandInServer;

/** Recurring payment schedules through the client's models and screens to the stand-in, and the recurrence rules. */
class RecurringPaymentsTest
{
	/**
	 * Kept only so that stop can shut the server down. Requests go through flow.
	 */
	private static StandInServer server;
	private static DefaultFlowController flow;

	@BeforeAll
	static void start() throws Exception
	{
		server = StandInServer.start(0);
		System.setProperty("SERVER_URL", server.getUrl());
		Properties models = DefaultFlowController.load("models.properties");
		flow = new DefaultFlowController(new Properties(), models, GenericModel.class);
		FlowFactory.createInstance(flow);
		LoginScreen.login("anna", "Anna#2024");
	}

	@AfterAll
	static void stop()
	{
		server.stop();
	}

	/**
	 * Puts the status code, for example "ACT" or "AA", into the query and returns the schedule
	 * views from the CVARecurringTasks model.
	 */
	private static List<RecurringPaymentsViewTO> schedules(String status)
	{
		RecurringSheduleQueryTO query = new RecurringSheduleQueryTO();
		query.setStatus(status);
		return ((RecurringTaskScheduleListTO) flow.getTO("CVARecurringTasks", query)).getRecurringTaskSchedulesView();
	}

	/**
	 * Builds an instruction on account 10000123 in ZAR at Normal service level, with one debit
	 * carrying the account and description and one credit carrying the amount. The transaction
	 * lists are mutable ArrayList copies rather than the fixed-size lists from Arrays.asList.
	 */
	private static InstructionTemplateCRUDTO instruction(String amount)
	{
		TransactionTemplateCRUDTO debit = new TransactionTemplateCRUDTO();
		debit.setAccountNumber("010000123");
		debit.setDescription("RENT");
		TransactionTemplateCRUDTO credit = new TransactionTemplateCRUDTO();
		credit.setAccountNumber("3344556677");
		credit.setAmount(new BigDecimal(amount));
		InstructionTemplateCRUDTO instruction = new InstructionTemplateCRUDTO();
		instruction.setAccountKey(10000123L);
		instruction.setCurrency("ZAR");
		instruction.setServiceLevel("Normal");
		instruction.setDebitTransactions(new ArrayList<TransactionTemplateCRUDTO>(Arrays.asList(debit)));
		instruction.setCreditTransactions(new ArrayList<TransactionTemplateCRUDTO>(Arrays.asList(credit)));
		return instruction;
	}

	/** The status search finds the schedule, and its screen lists the schedule's instructions for viewing. */
	@Test
	void aScheduleFoundByStatusShowsItsInstructions()
	{
		List<RecurringPaymentsViewTO> active = schedules("ACT");
		// Exactly one schedule is active, and it is 9301.
		assertEquals(1, active.size());
		assertEquals(Long.valueOf(9301), active.get(0).getScheduleId());

		UpdateRecurringSchedule screen = new UpdateRecurringSchedule();
		screen.setRecurringPaymentsViewTO(active.get(0));
		// fetchInitializationData runs before layout here. Its result is not passed on, so
		// setInitializationDataOnScreen gets null and the screen draws on the group it has already
		// loaded.
		screen.fetchInitializationData();
		assertEquals(Long.valueOf(9501), screen.getRecurringInstructionGroupTO().getRecurringInstructionList().get(0).getInstructionKey());
		screen.initializeAndLayoutComponents();
		screen.setInitializationDataOnScreen(null);
		// The stored pattern, monthly on day 25, must be shown in place of the panel's defaults.
		assertTrue(screen.getRecurrencePnl().getMonthlyRadioBtn().isSelected(), "the stored monthly pattern, not the default daily one");
		assertEquals("25", screen.getRecurrencePnl().getDayTextbx().getText());
	}

	/** An instruction without an amount is refused; a schedule with a valid one is stored awaiting authorisation. */
	@Test
	void aScheduleIsStoredFromValidatedInstructions()
	{
		// A zero amount yields issue 60628, and 1500.00 passes with no issues.
		ResultTO refused = (ResultTO) flow.getTO("CVAValidateRecurringInstruction", instruction("0"));
		assertEquals("60628", refused.getIssues().get(0).getMessageCode());
		assertTrue(((ResultTO) flow.getTO("CVAValidateRecurringInstruction", instruction("1500.00"))).getIssues().isEmpty());

		InstructionGroupTemplateCRUDTO schedule = new InstructionGroupTemplateCRUDTO();
		schedule.setCustomerScheduleReference("Monthly supplies");
		schedule.setPaymentTypeKey(8101L);
		schedule.setRecurrenceType("Monthly");
		InstructionTemplateCRUDTOList list = new InstructionTemplateCRUDTOList();
		list.setRecurringInstructionListCRUDTO(new ArrayList<InstructionTemplateCRUDTO>(Arrays.asList(instruction("1500.00"))));
		schedule.setRecurringInstructionCRUDTOList(list);
		// Counted before creating, so the check holds however many AA schedules already exist.
		int pending = schedules("AA").size();
		assertEquals("INFO", ((ResultTO) flow.getTO("CVACreateRecurringSchedule", schedule)).getIssues().get(0).getIssueType());
		assertEquals(pending + 1, schedules("AA").size());
	}

	/**
	 * A schedule is changed on its screen (an instruction saved on the instruction screen is
	 * added, the start moved) and stored awaiting authorisation, the seeded instruction under its
	 * key, with an update entry in its audit trail; a start of today is refused.
	 */
	@Test
	void aScheduleIsChangedOnItsScreen()
	{
		UpdateRecurringSchedule screen = new UpdateRecurringSchedule();
		// The first schedule awaiting authorisation is 9302, which is the one this test changes.
		screen.setRecurringPaymentsViewTO(schedules("AA").get(0));
		assertEquals(Long.valueOf(9302), screen.getRecurringPaymentsViewTO().getScheduleId());
		screen.initializeScreen();
		screen.initializeAndLayoutComponents();
		screen.fetchInitializationData();
		screen.setInitializationDataOnScreen(null);

		// The code after this call mimics the instruction screen's Save: a row with the next row
		// id and its values, plus the matching instruction CRUD TO, is handed back through
		// notifyReturn.
		screen.notifyAction("UpdateInstruction");
		Data saved = new DataImpl();
		saved.addValue("id", screen.getRows());
		saved.addValue("AccountNumber", "010000123");
		saved.addValue("TransferAmount", "1500.00");
		saved.addValue("TransferCurrency", "ZAR");
		screen.setSelectedTaskScheduleDetail(new ArrayList<Data>(Arrays.asList(saved)));
		screen.setRecurringInstructionCRUDTO(instruction("1500.00"));
		screen.notifyReturn("UpdateInstruction");
		assertEquals("5700.00", screen.getPayDetailsPnl().getTotalAmtTxt().getText(), "4,200.00 shown for the seeded instruction, 1500.00 added");

		// A start date of today fails Submit validation, and tomorrow's date passes it.
		screen.getRecurrencePnl().getValueDateTxt().setSelectedDate(new Date());
		assertFalse(screen.validateScreen("Submit"));
		Calendar tomorrow = Calendar.getInstance();
		tomorrow.add(Calendar.DATE, 1);
		screen.getRecurrencePnl().getValueDateTxt().setSelectedDate(tomorrow.getTime());
		assertTrue(screen.validateScreen("Submit"));
		screen.notifyAction("Submit");
		// Submit has prepared the screen's CRUD TO, and that TO is what is sent to the update
		// model.
		ResultTO result = (ResultTO) flow.getTO("CVAUpdateRecurringSchedule", screen.getCRUDTO());
		assertEquals("PAY_MSGrecurringScheduleUpdated", result.getIssues().get(0).getMessageCode());

		InstructionGroupTemplateTO group = new InstructionGroupTemplateTO();
		group.setInstructionGroupKey("9402");
		// Group 9402 now holds two instructions, and the seeded one keeps key 9502 instead of
		// being stored again under a new key.
		List<InstructionTemplateTO> stored = ((InstructionGroupTemplateTO) flow.getTO("CVARecurringInstructions", group)).getRecurringInstructionList();
		assertEquals(2, stored.size());
		assertEquals(Long.valueOf(9502), stored.get(0).getInstructionKey());
		// Reopened, its rows sort by instruction id, the added one above 9502: Edit selected on 9502 opens 9502's own payments.
		UpdateRecurringSchedule reopened = new UpdateRecurringSchedule();
		reopened.setRecurringPaymentsViewTO(screen.getRecurringPaymentsViewTO());
		reopened.initializeScreen();
		reopened.initializeAndLayoutComponents();
		reopened.fetchInitializationData();
		reopened.setInitializationDataOnScreen(null);
		assertEquals("9502", reopened.getTblInstruction().getSBTable3().getDataForRow(1).getValue("InstructionId"));
		// Selecting row 1 and raising EditSelected must load 9502's own CRUD TO, not that of the
		// added row.
		reopened.getTblInstruction().getSBTable3().setRowSelectionInterval(1, 1);
		reopened.notifyAction("EditSelected");
		assertEquals(Long.valueOf(9502), reopened.getRecurringInstructionCRUDTO().getInstructionId());
		// The trail for 9402 must hold the seeded CREATE entry followed by the update entry, in
		// that order and with that casing.
		EntityKeyQueryTO trail = new EntityKeyQueryTO();
		trail.setEntityKey(9402L);
		List<String> events = new ArrayList<String>();
		for (InstructionAuditTO audit : ((InstructionAuditListTO) flow.getTO("PaymentHistoryList", trail)).getInstructionAuditTOs())
		{
			events.add(audit.getAuditEvent());
		}
		assertEquals(Arrays.asList("CREATE", "update"), events);
	}

	/** An instruction of a schedule whose beneficiaries are hidden from this user shows their summary, not their details. */
	@Test
	void hiddenBeneficiariesShowOnlyTheirSummary() throws Exception
	{
		InstructionGroupTemplateTO group = new InstructionGroupTemplateTO();
		group.setInstructionGroupKey("9401");
		group = (InstructionGroupTemplateTO) flow.getTO("CVARecurringInstructions", group);
		// The flag is set on the fetched group on the client side, so the view treats the
		// beneficiaries as hidden.
		group.setHideBeneficiaryEnabled(true);
		PaymentInstructionDetailView view = new PaymentInstructionDetailView();
		view.setRecurringInstructionGroupTO(group);
		view.setRecurringInstructionTO(group.getRecurringInstructionList().get(0));
		view.setInstructionKeyList(new String[] { "9501" });
		view.initializeAndLayoutComponents();
		view.fetchInitializationData();
		view.setInitializationDataOnScreen(null);
		// The beneficiaries-paid count shows 1 while the beneficiary table stays empty.
		assertEquals("1", view.getPayToPnl().getBeneficiaresPaidTxt().getText());
		// The table getter is reached through reflection and made accessible so that its row count
		// can be read from the test.
		Method table = InstructionDetailsViewPayToPanel.class.getDeclaredMethod("getTblBeneficiary");
		table.setAccessible(true);
		assertEquals(0, ((SBScrollableTable3) table.invoke(view.getPayToPnl())).getSBAbstractTable3().getRowCount());
	}

	/** A stored instruction edited and handed back stays stored: edited again, it opens under its key. */
	@Test
	void anEditedInstructionIsEditedAgainAsTheStoredOne()
	{
		UpdateRecurringSchedule screen = new UpdateRecurringSchedule();
		screen.setRecurringPaymentsViewTO(schedules("ACT").get(0));
		screen.initializeScreen();
		screen.initializeAndLayoutComponents();
		screen.fetchInitializationData();
		screen.setInitializationDataOnScreen(null);
		// Runs twice so the second pass shows that an instruction handed back once still opens as
		// 9501.
		for (int edit = 0; edit < 2; edit++)
		{
			screen.getTblInstruction().getSBTable3().setRowSelectionInterval(0, 0);
			screen.notifyAction("EditSelected");
			assertEquals(Long.valueOf(9501), screen.getRecurringInstructionTO().getInstructionKey());
			// The instruction screen's Save hands back the row's values, not its marker.
			DataImpl saved = new DataImpl();
			saved.putAll(screen.getTblInstruction().getSBTable3().getDataForRow(0).getValueMap());
			saved.remove("TemporaryStatus");
			// The account number handed back is taken from the row's SelectedAccountNumber column.
			saved.addValue("AccountNumber", saved.getValue("SelectedAccountNumber"));
			screen.setSelectedTaskScheduleDetail(new ArrayList<Data>(Arrays.asList(saved)));
			screen.notifyReturn("EditSelected");
		}
	}

	/**
	 * A file of three transactions is read on the import popup; the bank refuses the line with
	 * a bad account number, and the error report proceeds with the other two. A line the parser
	 * cannot read keeps the popup open.
	 */
	@Test
	void importedTransactionsAreCheckedAndReported(@TempDir File folder) throws Exception
	{
		UploadAddTransactionView upload = new UploadAddTransactionView();
		upload.initializeAndLayoutComponents();
		// Takes the first SBTextField found in the popup, which the test uses as the file path
		// field.
		SBTextField path = textField(upload);
		File broken = new File(folder, "broken.csv");
		// "abc" sits in the amount column, so the line cannot be parsed and the Upload validation
		// must fail.
		Files.write(broken.toPath(), "Vaal Properties,3344556677,,051001,abc,Rent\n".getBytes("UTF-8"));
		path.setText(broken.getPath());
		assertFalse(upload.validateScreen("Upload"));

		File three = new File(folder, "three.csv");
		// Columns are name, account, an empty field, branch, amount and reference. The third line
		// carries account "12AB".
		Files.write(three.toPath(), ("Vaal Properties,3344556677,,051001,1200.00,Rent\nSparkle Cleaners,5566001122,,632005,450.50,Cleaning\n"
				+ "Window Pros,12AB,,051002,300.00,Windows\n").getBytes("UTF-8"));
		path.setText(three.getPath());
		assertTrue(upload.validateScreen("Upload"));
		upload.notifyAction("Upload");
		List<TransactionTemplateCRUDTO> credits = upload.getUploadedTxList();
		// Index 1 is the second line, which keeps its name and its amount 450.50 exactly.
		assertEquals("Sparkle Cleaners", credits.get(1).getAccountName());
		assertEquals(new BigDecimal("450.50"), credits.get(1).getAmount());
		for (int row = 0; row < credits.size(); row++)
		{
			// Gives the rows transaction ids 2, 3 and 4 and copies each name into the owner name
			// before the rows are validated.
			credits.get(row).setTransactionId(Long.valueOf(row + 2));
			credits.get(row).setAccountOwnerName(credits.get(row).getAccountName());
		}
		// Starts from a one-rand instruction and then replaces its credits with the three uploaded
		// ones.
		InstructionTemplateCRUDTO instruction = instruction("1");
		instruction.setCreditTransactions(credits);
		ResultTO checked = (ResultTO) flow.getTO("CVAValidateRecurringInstruction", instruction);

		RecurringTransactionReportScreen report = new RecurringTransactionReportScreen();
		report.setRecurringInstructionCRUDTO(instruction);
		// The validation issues are copied into a new list for the report screen.
		report.setIssueTO(new ArrayList<IssueTO>(checked.getIssues()));
		report.initializeAndLayoutComponents();
		report.setInitializationDataOnScreen(null);
		report.notifyAction("Proceed");
		// Proceed keeps the two accepted transactions in their file order, so Sparkle Cleaners
		// stays second.
		assertEquals("2", report.getNumberOfSuccessfulTx());
		assertEquals("Sparkle Cleaners", report.getListSuccessfulTx().get(1).getAccountOwnerName());
	}

	/**
	 * Searches depth first. A component is returned if it is an SBTextField; otherwise the search
	 * recurses into it if it is a Container, and the first match found wins. Returns null when the
	 * tree holds no text field.
	 */
	private static SBTextField textField(Container container)
	{
		for (Component component : container.getComponents())
		{
			SBTextField found = component instanceof SBTextField ? (SBTextField) component
					: component instanceof Container ? textField((Container) component) : null;
			if (found != null)
			{
				return found;
			}
		}
		return null;
	}

	/** The recurrence must start after today, and "end after" needs a number of occurrences above zero. */
	@Test
	void theRecurrenceRefusesAStartTodayAndZeroOccurrences() throws Exception
	{
		BVATPPRecurrenceDetailsPanel recurrence = new BVATPPRecurrenceDetailsPanel();
		recurrence.getValueDateTxt().setSelectedDate(new Date());
		// Switches the end condition from "end by" to "end after" with zero occurrences, so both
		// start and count errors are expected.
		recurrence.getEndByRadbut().setSelected(false);
		recurrence.getEndAfterRadbut().setSelected(true);
		recurrence.getEndAfterTextbx().setText("0");
		List<String> codes = new ArrayList<String>();
		// validatePanel is given an empty message list and 0, and the codes of the messages it
		// returns are collected.
		for (SBMessage message : recurrence.validatePanel(new ArrayList<SBMessage>(), 0))
		{
			codes.add(message.getMessageCode());
		}
		assertTrue(codes.containsAll(Arrays.asList("ERRinvalidStartDate", "ERRinvalidNoOfOccurrences")), codes.toString());

		Calendar tomorrow = Calendar.getInstance();
		tomorrow.add(Calendar.DATE, 1);
		recurrence.getValueDateTxt().setSelectedDate(tomorrow.getTime());
		// With tomorrow's date and six occurrences, no message may remain.
		recurrence.getEndAfterTextbx().setText("6");
		codes.clear();
		for (SBMessage message : recurrence.validatePanel(new ArrayList<SBMessage>(), 0))
		{
			codes.add(message.getMessageCode());
		}
		assertTrue(codes.isEmpty(), codes.toString());
	}

	/**
	 * On the create screen, clicking the chosen option again or coming back to Monthly leaves
	 * its fields usable, a reset clears every weekday, and a schedule prepared again after its
	 * pattern changed carries only the last pattern's fields.
	 */
	@Test
	void theRecurrenceKeepsTheChosenOptionUsableAndSendsOnlyTheLastPattern()
	{
		CreateRecurringSchedule screen = new CreateRecurringSchedule();
		screen.initializeScreen();
		screen.initializeAndLayoutComponents();
		screen.setInitializationDataOnScreen(null);
		BVATPPRecurrenceDetailsPanel recurrence = screen.getRecurrencePnl();
		// doClick fires the button's listeners as a user click would, and choosing "end by" must
		// enable the end date field.
		recurrence.getEndByRadbut().doClick();
		assertTrue(recurrence.getEndByRadbut().isSelected() && recurrence.getValueDateEndTxt().isEnabled());
		recurrence.getsatdayCheckbox().setSelected(true);
		// reset must clear the Saturday box that was ticked just before.
		recurrence.reset();
		assertFalse(recurrence.getsatdayCheckbox().isSelected());

		recurrence.getMonthlyRadioBtn().doClick();
		recurrence.getDayTextbx().setText("25");
		recurrence.getMonthTextbx().setText("1");
		// A first prepare runs with monthly day 25 every 1 month, so that month fields are already
		// filled before the pattern changes.
		screen.prepareCRUDTO();
		// Choosing the second monthly option, then weekly, then monthly again must leave that
		// option selected with its month field enabled.
		recurrence.getTheRadBtns().doClick();
		recurrence.getWeeklyRadioBtn().doClick();
		recurrence.getMonthlyRadioBtn().doClick();
		assertTrue(recurrence.getTheRadBtns().isSelected() && recurrence.getMonthTextbx2().isEnabled());
		recurrence.getWeeklyRadioBtn().doClick();
		recurrence.getRecureverytxtbx().setText("2");
		recurrence.getMondayCheckbox().setSelected(true);
		// The second prepare is weekly every 2 weeks on Monday. The schedule must carry "Mo" and
		// no day of month or month interval from the earlier pass.
		screen.prepareCRUDTO();
		InstructionGroupTemplateCRUDTO schedule = screen.getRecurringInstructionGroupCRUDTO();
		assertEquals("Mo", schedule.getDayOfWeek());
		assertNull(schedule.getDayOfMonth());
		assertNull(schedule.getIntervalMonths());
	}

	/** The instruction screen counts the beneficiaries added to its table. */
	@Test
	void anInstructionCountsItsBeneficiaries()
	{
		CreateInstructionDetails details = new CreateInstructionDetails();
		// The payment type key and name are set before initialisation, because the screen's fetch
		// depends on them.
		details.setPaymentProfileEntityKey(8101L);
		details.setPaymentProfileName("Salaries and suppliers");
		details.initializeScreen();
		details.initializeAndLayoutComponents();
		details.fetchInitializationData();
		details.setInitializationDataOnScreen(null);
		// A pay-from account is selected first, since the beneficiary is added against it.
		details.getPayFromPnl().getAccountNumberComboTable().setSelectedRow(0);
		Data beneficiary = new DataImpl();
		beneficiary.addValue("AccountName", "Acacia Stationers");
		beneficiary.addValue("AccountNumber", "1020304050");
		beneficiary.addValue("BankCountryCode", "ZA");
		beneficiary.addValue("CdiNumber", "");
		beneficiary.addValue("CounterPartyReference", "Stationery");
		details.setSelectedBeneficiaryDetail(new ArrayList<Data>(Arrays.asList(beneficiary)));
		// processPopupAdd takes the selected beneficiary rows into the table, and the transaction
		// count then shows 1.
		details.processPopupAdd();
		assertEquals("1", details.getInstructionDetailsPnl().getNoOfTransactionsValue().getText());
	}

	/** A popup that returns with no beneficiary to add (an empty selection, a cancelled ad hoc beneficiary) leaves the service level handled. */
	@Test
	void thePopupsThatAddNoBeneficiaryKeepTheServiceLevelHandled()
	{
		CreateInstructionDetails details = new CreateInstructionDetails();
		details.setPaymentProfileEntityKey(8101L);
		details.setPaymentProfileName("Salaries and suppliers");
		details.initializeScreen();
		details.initializeAndLayoutComponents();
		details.fetchInitializationData();
		details.setInitializationDataOnScreen(null);
		details.getPayFromPnl().getAccountNumberComboTable().setSelectedRow(0);
		// Counts the item listeners on both service level combos, so listeners lost or added by a
		// popup return show up as a changed pair.
		Supplier<List<Integer>> listeners = () -> Arrays.asList(details.getInstructionDetailsPnl().getServiceLevelCmBx().getItemListeners().length,
				details.getEditInstructionDetailsPnl().getServiceLevelCmBx().getItemListeners().length);
		List<Integer> attached = listeners.get();
		// With no beneficiary selected, processPopupAdd returns -1.
		assertEquals(-1L, details.processPopupAdd());
		assertEquals(attached, listeners.get(), "after an empty add");
		details.addAdhocBeneficiaryToTable();
		assertEquals(attached, listeners.get(), "after a cancelled ad hoc beneficiary");
	}

	/** A pay alert row whose Notify box is left unticked needs no name or address for the alerts to be saved. */
	@Test
	void anUntickedPayAlertRowDoesNotBlockTheSave()
	{
		AddPayAlertTemplateDetailsPopup popup = new AddPayAlertTemplateDetailsPopup();
		popup.initializeAndLayoutComponents();
		popup.setInitializationDataOnScreen(null);
		// The added row is left with Notify unticked and no name or address.
		popup.addNewRowToTable();
		assertTrue(popup.validateScreen("SavePayAlert"));
	}
}
