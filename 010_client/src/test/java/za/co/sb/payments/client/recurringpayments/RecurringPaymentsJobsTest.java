package za.co.sb.payments.client.recurringpayments;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Properties;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import za.co.sb.core.client.authentication.login.LoginScreen;
import za.co.sb.core.client.components.navigation.SBMessage;
import za.co.sb.core.client.components.navigation.DefaultFlowController;
import za.co.sb.core.client.components.navigation.FlowFactory;
import za.co.sb.core.common.to.ResultTO;
import za.co.sb.payments.client.model.GenericModel;
import za.co.sb.payments.client.recurringpayments.create.BVATPPRecurrenceDetailsPanel;
import za.co.sb.payments.client.recurringpayments.create.UpdateRecurringSchedule;
import za.co.sb.payments.recurringinstructiongroupservice.cva.to.InstructionGroupTemplateCRUDTO;
import za.co.sb.payments.recurringinstructiongroupservice.cva.to.InstructionTemplateCRUDTO;
import za.co.sb.payments.recurringinstructiongroupservice.cva.to.InstructionTemplateCRUDTOList;
import za.co.sb.payments.recurringinstructiongroupservice.cva.to.RecurringPaymentsViewTO;
import za.co.sb.payments.recurringinstructiongroupservice.cva.to.RecurringSheduleQueryTO;
import za.co.sb.payments.recurringinstructiongroupservice.cva.to.RecurringTaskScheduleListTO;
import za.co.sb.payments.recurringinstructiongroupservice.cva.to.TransactionTemplateCRUDTO;
import za.co.sb.stubs.server.StandInServer;

/** Recurring payment schedules (J72-J73) through the client's models and screens to the stand-in, and the recurrence rules. */
class RecurringPaymentsJobsTest
{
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

	private static List<RecurringPaymentsViewTO> schedules(String status)
	{
		RecurringSheduleQueryTO query = new RecurringSheduleQueryTO();
		query.setStatus(status);
		return ((RecurringTaskScheduleListTO) flow.getTO("CVARecurringTasks", query)).getRecurringTaskSchedulesView();
	}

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

	/** J72: the status search finds the schedule, and its screen lists the schedule's instructions for viewing. */
	@Test
	void aScheduleFoundByStatusShowsItsInstructions()
	{
		List<RecurringPaymentsViewTO> active = schedules("ACT");
		assertEquals(1, active.size());
		assertEquals(Long.valueOf(9301), active.get(0).getScheduleId());

		UpdateRecurringSchedule screen = new UpdateRecurringSchedule();
		screen.setRecurringPaymentsViewTO(active.get(0));
		screen.fetchInitializationData();
		assertEquals(Long.valueOf(9501), screen.getRecurringInstructionGroupTO().getRecurringInstructionList().get(0).getInstructionKey());
		screen.initializeAndLayoutComponents();
		screen.setInitializationDataOnScreen(null);
		assertTrue(screen.getRecurrencePnl().getMonthlyRadioBtn().isSelected(), "the stored monthly pattern, not the default daily one");
		assertEquals("25", screen.getRecurrencePnl().getDayTextbx().getText());
	}

	/** J73: an instruction without an amount is refused; a schedule with a valid one is stored awaiting authorisation. */
	@Test
	void aScheduleIsStoredFromValidatedInstructions()
	{
		ResultTO refused = (ResultTO) flow.getTO("CVAValidateRecurringInstruction", instruction("0"));
		assertEquals("ERRamountGreaterThanZero", refused.getIssues().get(0).getMessageCode());
		assertTrue(((ResultTO) flow.getTO("CVAValidateRecurringInstruction", instruction("1500.00"))).getIssues().isEmpty());

		InstructionGroupTemplateCRUDTO schedule = new InstructionGroupTemplateCRUDTO();
		schedule.setCustomerScheduleReference("Monthly supplies");
		schedule.setPaymentTypeKey(8101L);
		schedule.setRecurrenceType("Monthly");
		InstructionTemplateCRUDTOList list = new InstructionTemplateCRUDTOList();
		list.setRecurringInstructionListCRUDTO(new ArrayList<InstructionTemplateCRUDTO>(Arrays.asList(instruction("1500.00"))));
		schedule.setRecurringInstructionCRUDTOList(list);
		int pending = schedules("AA").size();
		assertEquals("INFO", ((ResultTO) flow.getTO("CVACreateRecurringSchedule", schedule)).getIssues().get(0).getIssueType());
		assertEquals(pending + 1, schedules("AA").size());
	}

	/** The recurrence must start after today, and "end after" needs a number of occurrences above zero. */
	@Test
	void theRecurrenceRefusesAStartTodayAndZeroOccurrences() throws Exception
	{
		BVATPPRecurrenceDetailsPanel recurrence = new BVATPPRecurrenceDetailsPanel();
		recurrence.getValueDateTxt().setSelectedDate(new Date());
		recurrence.getEndByRadbut().setSelected(false);
		recurrence.getEndAfterRadbut().setSelected(true);
		recurrence.getEndAfterTextbx().setText("0");
		List<String> codes = new ArrayList<String>();
		for (SBMessage message : recurrence.validatePanel(new ArrayList<SBMessage>(), 0))
		{
			codes.add(message.getMessageCode());
		}
		assertTrue(codes.containsAll(Arrays.asList("ERRinvalidStartDate", "ERRinvalidNoOfOccurrences")), codes.toString());

		Calendar tomorrow = Calendar.getInstance();
		tomorrow.add(Calendar.DATE, 1);
		recurrence.getValueDateTxt().setSelectedDate(tomorrow.getTime());
		recurrence.getEndAfterTextbx().setText("6");
		codes.clear();
		for (SBMessage message : recurrence.validatePanel(new ArrayList<SBMessage>(), 0))
		{
			codes.add(message.getMessageCode());
		}
		assertTrue(codes.isEmpty(), codes.toString());
	}
}
