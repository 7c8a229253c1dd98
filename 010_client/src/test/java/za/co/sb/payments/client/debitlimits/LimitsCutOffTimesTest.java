package za.co.sb.payments.client.debitlimits;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import za.co.sb.core.client.authentication.login.LoginScreen;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.navigation.DefaultFlowController;
import za.co.sb.core.client.components.navigation.FlowFactory;
import za.co.sb.core.client.components.table.SBTable3;
import za.co.sb.payments.client.creditlimits.view.CVACreditLimitsList;
import za.co.sb.payments.client.cutofftimes.view.CutOffTimesView;
import za.co.sb.payments.client.debitlimits.view.DebitLimitsList;
import za.co.sb.payments.client.model.GenericModel;
import za.co.sb.stubs.server.StandInServer;

/** Credit limits (J56), debit limits (J57) and cut-off times (J58) through their screens, models.properties and the stand-in. */
class LimitsCutOffTimesTest
{
	private static StandInServer server;

	@BeforeAll
	static void start() throws Exception
	{
		server = StandInServer.start(0);
		System.setProperty("SERVER_URL", server.getUrl());
		Properties models = new Properties();
		try (InputStream in = LimitsCutOffTimesTest.class.getClassLoader().getResourceAsStream("models.properties"))
		{
			models.load(in);
		}
		FlowFactory.createInstance(new DefaultFlowController(new Properties(), models, GenericModel.class));
		LoginScreen.login("anna", "Anna#2024");
	}

	@AfterAll
	static void stop()
	{
		server.stop();
	}

	private static List<String> column(SBPanel screen, String key)
	{
		SBTable3 table = (SBTable3) screen.getFirstChild(c -> c instanceof SBTable3);
		List<String> values = new ArrayList<String>();
		for (int row = 0; row < table.getRowCount(); row++)
		{
			values.add(String.valueOf(table.getDataForRow(row).getValue(key)));
		}
		values.sort(null);
		return values;
	}

	@Test
	void theListShowsOnlyTheCustomersLimitsWithCashDepositPerBatch()
	{
		DebitLimitsList list = new DebitLimitsList();
		list.initializeAndLayoutComponents();
		list.setInitializationDataOnScreen(list.fetchInitializationData());
		assertEquals(List.of("8101", "8102", "8103"), column(list, "EntityKey"));
		assertEquals(List.of("Per batch", "null", "null"), column(list, "LimitAppliedTo"));
		assertEquals(List.of("Cash Deposit Limit", "Instruction Type Limit", "Overall Payment Limit"), column(list, "LimitType"));
	}

	@Test
	void theCreditLimitListShowsOnlyTheCustomersLimits()
	{
		CVACreditLimitsList list = new CVACreditLimitsList();
		list.initializeAndLayoutComponents();
		list.setInitializationDataOnScreen(list.fetchInitializationData());
		assertEquals(List.of("Karoo intraday", "Karoo overdraft"), column(list, "creditLimitName"));
		assertEquals(List.of("Intraday Limit", "Overdraft Limit"), column(list, "creditLimitType"));
	}

	@Test
	void cutOffTimesShowOneRowPerCurrencyGroupWithTimesCutToMinutes()
	{
		CutOffTimesView view = new CutOffTimesView();
		view.initializeAndLayoutComponents();
		view.setInitializationDataOnScreen(view.fetchInitializationData());
		assertEquals(List.of("GB", "ZA", "ZA"), column(view, "Country"));
		assertEquals(List.of("12:00", "13:00", "15:00"), column(view, "OffUsCutOffTime"));
		assertEquals(List.of("USD,EUR,GBP", "ZAR", "ZAR"), column(view, "Currencies"));
	}

	@Test
	void onlyThePerBatchCodeIsTranslated()
	{
		assertEquals("Per batch", CashDepositTypeUtils.getCorrectValueForApplied("P"));
		assertEquals("X", CashDepositTypeUtils.getCorrectValueForApplied("X"));
		assertEquals("Cash Deposit Limit", CashDepositTypeUtils.getCashDepositTypeValue());
	}
}
