/*
 * Drives the debit-limit, credit-limit, payment-limits popup and cut-off-time screens through
 * their own lifecycle and checks what they show against the data from the server that
 * StandInServer starts. One server and one flow controller built from models.properties are set up
 * once for the class and shared by the tests that fetch data. Changes one test makes, such as
 * creating and authorising a limit, stay on the server for later tests. Each screen is used in the
 * same order: initializeAndLayoutComponents, then fetchInitializationData passed to
 * setInitializationDataOnScreen. The column helper then reads the screen's first table and sorts
 * the values, so no check depends on row order.
 */
package za.co.sb.payments.client.debitlimits;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import za.co.sb.core.client.authentication.login.LoginScreen;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.navigation.DefaultFlowController;
import za.co.sb.core.client.components.navigation.FlowFactory;
import za.co.sb.core.client.components.table.SBTable3;
import za.co.sb.core.common.to.ResultTO;
import za.co.sb.core.common.to.StringParamQueryTO;
import za.co.sb.core.datamodel.Data;
import za.co.sb.payments.client.creditlimits.detail.CVACreditLimitDetails;
import za.co.sb.payments.client.creditlimits.view.CVACreditLimitsList;
import za.co.sb.payments.client.cutofftimes.view.CutOffTimesView;
import za.co.sb.payments.client.debitlimits.view.CreateLimit;
import za.co.sb.payments.client.debitlimits.view.DebitLimitsList;
import za.co.sb.payments.client.debitlimits.view.EditDebitLimit;
import za.co.sb.payments.customerlimitservice.to.DebitLimitsTO;
import za.co.sb.payments.client.instructions.view.tpp.PaymentLimitsViewPopup;
import za.co.sb.payments.instructionservice.to.LimitUtilisationTO;
import za.co.sb.payments.instructionservice.to.OverallCreditLimitTO;
import za.co.sb.payments.customerlimitservice.to.LimitsListTO;
import za.co.sb.payments.client.model.GenericModel;
import za.co.sb.payments.to.creditlimits.CreditLimitUtilisationReportTO;
import za.co.sb.stubs.server.StandInServer;

/** Credit limits and their details, debit limits kept and cut-off times through their screens, models.properties and the stand-in. */
public class LimitsCutOffTimesTest
{
	/**
	 * Started once in start and stopped once in stop, so every test in the class talks to the same
	 * server and sees the others' changes.
	 */
	private static StandInServer server;

	/** The stand-in, the flow controller with models.properties and anna signed in (also used by the AVS test). */
	@BeforeAll
	public static void start() throws Exception
	{
		server = StandInServer.start(0);
		// Points the SERVER_URL system property at the server just started, before the controller
		// and the login below are created.
		System.setProperty("SERVER_URL", server.getUrl());
		Properties models = DefaultFlowController.load("models.properties");
		// Installs the controller as the one FlowFactory.getInstance returns; the limit helper and
		// the direct model calls in the tests reach the server through it.
		FlowFactory.createInstance(new DefaultFlowController(new Properties(), models, GenericModel.class));
		// Signs in the session user whose customer the lists below are expected to be limited to.
		LoginScreen.login("anna", "Anna#2024");
	}

	@AfterAll
	public static void stop()
	{
		server.stop();
	}

	/**
	 * Assumes the screen holds an SBTable3; if none is found the cast yields null and the row loop
	 * throws a NullPointerException.
	 */
	private static List<String> column(SBPanel screen, String key)
	{
		SBTable3 table = (SBTable3) screen.getFirstChild(c -> c instanceof SBTable3);
		List<String> values = new ArrayList<String>();
		for (int row = 0; row < table.getRowCount(); row++)
		{
			// String.valueOf turns a missing value into the text "null", which is why expected
			// lists can contain "null" entries.
			values.add(String.valueOf(table.getDataForRow(row).getValue(key)));
		}
		// Natural string order is used, so "Per batch" sorts before "null" because uppercase
		// letters come before lowercase ones, and numeric keys order as text.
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
		// Only one of the three rows has a LimitAppliedTo value, and it appears as its translated
		// text rather than as a code; the other two rows have none.
		assertEquals(List.of("Per batch", "null", "null"), column(list, "LimitAppliedTo"));
		assertEquals(List.of("Cash Deposit Limit", "Instruction Type Limit", "Overall limit"), column(list, "LimitType"));
	}

	/** The limit of the session customer for the product (the list as the server sends it). */
	private static DebitLimitsTO limit(String productType)
	{
		// Fetches the whole list through the FetchLimitsList model with an empty string query. It
		// returns the first debit limit whose product type equals productType, or null when none
		// matches. Callers dereference the result directly, so a missing limit surfaces as a
		// NullPointerException.
		LimitsListTO limits = (LimitsListTO) FlowFactory.getInstance().getFlowController().getTO("FetchLimitsList", new StringParamQueryTO());
		return limits.getDebitLimitsList().stream().filter(l -> productType.equals(l.getProductType())).findFirst().orElse(null);
	}

	@Test
	void aCreatedLimitAwaitsAuthorisationAndAuthorisingMakesItActive() throws Exception
	{
		DebitLimitsList list = new DebitLimitsList();
		list.initializeAndLayoutComponents();
		list.setInitializationDataOnScreen(list.fetchInitializationData());
		CreateLimit create = new CreateLimit();
		create.setLimitsNavigationDataModel(list.getLimitsNavigationDataModel());
		create.initializeAndLayoutComponents();
		create.setInitializationDataOnScreen(create.fetchInitializationData());
		// Waits half a second before the combo boxes are set, and again before validating, so
		// anything the screen loads or reacts to on other threads has time to finish.
		Thread.sleep(500);
		create.getProductCmbox().setSelectedItem("Own Transfer");
		create.getCurrencyCmbox().setSelectedItem("ZAR");
		create.getLimitPeriodCmbox().setSelectedItem("7");
		Thread.sleep(500);
		// The first validation fails and the second passes once the amount is set, which shows the
		// amount is the only missing input at this point.
		assertFalse(create.validateScreen("Save"), "the amount is required");
		create.getLimitAmountNumericTxtField().setValue(75000L);
		assertTrue(create.validateScreen("Save"));
		// The save bypasses the screen's button and sends the screen's CRUD TO straight to the
		// CreateLimit model; the new limit is then read back from the server under the product
		// code OT.
		FlowFactory.getInstance().getFlowController().getTO("CreateLimit", create.getCRUDTO());
		DebitLimitsTO created = limit("OT");
		// Six fields are joined with slashes so that one assertion checks them all. The amount
		// comes back with two decimals although 75000 was entered, and the new limit is still
		// pending authorisation (ACA).
		assertEquals("Overall Transfer Limit/Overall transfer limit/7/75000.00/C/ACA", created.getLimitType() + "/" + created.getLimitTypeName() + "/"
				+ created.getLimitPeriod() + "/" + created.getLimitAmount() + "/" + created.getStatus() + "/" + created.getAuthoriseStatus());

		EditDebitLimit details = new EditDebitLimit();
		// The details screen locates the limit through the shared navigation model, so the entity
		// key is set before the screen fetches its data.
		list.getLimitsNavigationDataModel().setEntityKey(created.getEntityKey());
		details.setLimitsNavigationDataModel(list.getLimitsNavigationDataModel());
		details.initializeAndLayoutComponents();
		details.setInitializationDataOnScreen(details.fetchInitializationData());
		details.notifyAction("Authorise");
		ResultTO result = (ResultTO) FlowFactory.getInstance().getFlowController().getTO("AuthoriseLimit", details.getCRUDTO());
		// A successful call may return the issue list as null or as empty, so both count as
		// success.
		assertTrue(result.getIssues() == null || result.getIssues().isEmpty());
		assertEquals("N/AUT", limit("OT").getStatus() + "/" + limit("OT").getAuthoriseStatus());
		// The second send reuses the same CRUD TO, which still describes the limit as it was
		// before the first authorisation, and it comes back with issue code 7009.
		ResultTO again = (ResultTO) FlowFactory.getInstance().getFlowController().getTO("AuthoriseLimit", details.getCRUDTO());
		assertEquals("7009", again.getIssues().get(0).getMessageCode(), "a limit changed meanwhile is refused");
	}

	@Test
	void theCreditLimitListShowsOnlyTheCustomersLimits()
	{
		CVACreditLimitsList list = new CVACreditLimitsList();
		list.initializeAndLayoutComponents();
		list.setInitializationDataOnScreen(list.fetchInitializationData());
		// Two credit limits come back; the helper's sorting makes the check independent of the
		// order the server returns them in.
		assertEquals(List.of("Karoo month-end", "Karoo overdraft"), column(list, "creditLimitName"));
		assertEquals(List.of("Permanent limit", "Scheduled limit"), column(list, "creditLimitType"));

		// PrintId fills the screen's credit limit report list. Each entry's effective from and to
		// dates are formatted with %tF as yyyy-MM-dd and sorted, so the check shows the list's
		// dates were parsed into the intended days.
		list.notifyAction("PrintId");
		List<String> printed = new ArrayList<String>();
		for (CreditLimitUtilisationReportTO limit : list.getCreditLimitReportListTO().getList())
		{
			printed.add(String.format("%tF %tF", limit.getEffectiveFromDate(), limit.getEffectiveToDate()));
		}
		printed.sort(null);
		assertEquals(List.of("2026-01-01 2027-12-31", "2026-06-01 2026-12-31"), printed, "the print reads the list's dd/MM/yyyy dates");
	}

	@Test
	void creditLimitDetailsSplitEachAmountIntoAllocatedAndUnallocated()
	{
		CVACreditLimitDetails details = new CVACreditLimitDetails();
		// The details screen is given its credit limit key, account group key and group name
		// before layout, because the data it fetches is selected by them.
		details.setEntityKey(9101L);
		details.setAccountGroupKey(9201L);
		details.setCreditLimitAccountGroupName("Karoo current accounts");
		details.initializeAndLayoutComponents();
		details.setInitializationDataOnScreen(details.fetchInitializationData());
		List<String> weekly = new ArrayList<String>();
		// Walks the product/frequency table and keeps only the Payment rows, each written as its
		// utilisation label followed by its daily and weekly values.
		for (int row = 0; row < details.getProductFrequncyListTbl().getSBAbstractTable3().getRowCount(); row++)
		{
			Data data = details.getProductFrequncyListTbl().getSBAbstractTable3().getDataForRow(row);
			if ("Payment".equals(data.getValue("product")))
			{
				weekly.add(data.getValue("utilisation") + " " + data.getValue("dailyLimit") + " " + data.getValue("weeklyLimit"));
			}
		}
		// The three Payment rows are limit, allocated and unallocated, and in each column
		// unallocated is limit minus allocated. For example, weekly 400000 − 250000 = 150000 and
		// daily 100000 − 100000 = 0.00. The limit row shows no decimals, while the two derived
		// rows show two.
		assertEquals(List.of("Limit amount 100000 400000", "Allocated 100000.00 250000.00", "Unallocated 0.00 150000.00"), weekly);
		assertEquals(2, details.getCreditLimitAccountGroupCRUDTO().getCreditLimitAccountDetails().size());
	}

	@Test
	void thePaymentLimitsPopupShowsThePermanentLimitsItIsGiven()
	{
		// The limits are built in memory rather than fetched: four available amounts, a zero FX
		// limit and an empty overall credit limit TO.
		LimitUtilisationTO limits = new LimitUtilisationTO();
		limits.setCollectionTypeAvailableLimit(new BigDecimal("5000"));
		limits.setCollectionAvailableLimit(new BigDecimal("20000"));
		limits.setAccountAvailableLimit(new BigDecimal("10000"));
		limits.setUserAvailableLimit(new BigDecimal("8000"));
		limits.setFxLimitAmount(BigDecimal.ZERO);
		limits.setOverallCreditLimitTO(new OverallCreditLimitTO());
		PaymentLimitsViewPopup popup = new PaymentLimitsViewPopup();
		popup.setOverallPaymentsLimitsTO(limits);
		popup.initializeAndLayoutComponents();
		popup.setInitializationDataOnScreen(popup.fetchInitializationData());
		// These figures yield five rows in the permanent limits table. The second check shows that
		// the table is placed inside the popup itself rather than in some other window.
		assertEquals(5, popup.getPermanentCreditLimitsTable().getSBTable3().getRowCount());
		assertTrue(SwingUtilities.isDescendingFrom(popup.getPermanentCreditLimitsTable(), popup));
	}

	@Test
	void cutOffTimesShowOneRowPerCurrencyGroupWithTimesCutToMinutes()
	{
		CutOffTimesView view = new CutOffTimesView();
		view.initializeAndLayoutComponents();
		view.setInitializationDataOnScreen(view.fetchInitializationData());
		// Three cut-off rows come back: one for GB and two for ZA, each group in its own row.
		assertEquals(List.of("GB", "ZA", "ZA"), column(view, "Country"));
		// The times are compared as hours and minutes only, so any seconds the server holds must
		// have been dropped before display.
		assertEquals(List.of("12:00", "13:00", "15:00"), column(view, "OffUsCutOffTime"));
		// A group's currencies share one cell, joined by commas in the order shown.
		assertEquals(List.of("USD,EUR,GBP", "ZAR", "ZAR"), column(view, "Currencies"));
	}

	@Test
	void onlyThePerBatchCodeIsTranslated()
	{
		// Only code P is translated; any other code, such as X, comes back unchanged.
		assertEquals("Per batch", CashDepositTypeUtils.getCorrectValueForApplied("P"));
		assertEquals("X", CashDepositTypeUtils.getCorrectValueForApplied("X"));
		assertEquals("Cash Deposit Limit", CashDepositTypeUtils.getCashDepositTypeValue());
	}
}
