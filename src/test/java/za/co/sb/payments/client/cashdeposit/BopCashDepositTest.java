/*
 * Drives the BOP third-party and cash-deposit screens against a local test server: each test
 * builds its screens, loads their data through the flow, selects rows or fills in fields, triggers
 * an action and then checks either the screen's validation or the rows in the server's store. The
 * nested Flow subclass collects the messages that screens add instead of showing them, and setup
 * registers it with FlowFactory before login. Setup runs once for the class, so the tests share
 * one login and one server store, and the changes they make persist.
 */
package za.co.sb.payments.client.cashdeposit;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.math.BigDecimal;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;
import java.util.TimeZone;

import javax.swing.JComboBox;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import za.co.sb.core.client.authentication.login.LoginScreen;
import za.co.sb.core.client.components.navigation.DefaultFlowController;
import za.co.sb.core.client.components.navigation.FlowFactory;
import za.co.sb.core.client.components.navigation.SBMessage;
import za.co.sb.core.client.components.table.SBTable3;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.utils.timezone.DateConverter2;
import za.co.sb.core.client.utils.timezone.SBDateFormats;
import za.co.sb.core.client.utils.timezone.SBTimeZones;
import za.co.sb.core.common.to.ResultTO;
import za.co.sb.payments.cashdeposit.to.CashDepositBagTO;
import za.co.sb.payments.cashdeposit.to.CashDepositQueryTO;
import za.co.sb.payments.cashdeposit.to.CashDepositTypeListTO;
import za.co.sb.payments.client.bopthirdparties.create.CreateBOPThirdParty;
import za.co.sb.payments.client.bopthirdparties.create.UpdateBOPThirdParty;
import za.co.sb.payments.client.bopthirdparties.utils.BOPThirdPartyExporter;
import za.co.sb.payments.client.bopthirdparties.view.BOPThirdPartiesList;
import za.co.sb.payments.client.bopthirdparties.view.BOPThirdPartyDetails;
import za.co.sb.payments.client.bopthirdparties.view.IndividualDetailsPanel;
import za.co.sb.payments.client.cashdeposit.view.CVACashDepositDetails;
import za.co.sb.payments.client.cashdeposit.view.CVACashDepositView;
import za.co.sb.payments.client.cashdeposit.view.CVACreateCashDeposit;
import za.co.sb.payments.client.model.GenericModel;
import za.co.sb.payments.to.bopthirdparty.BOPThirdPartyTO;
import za.co.sb.stubs.server.StandInServer;
import za.co.sb.stubs.server.Store;

/**
 * The BOP third parties and cash deposits through their screens, the models of
 * models.properties and the stand-in server. Needs a display (Xvfb).
 */
class BopCashDepositTest
{
	/** Keeps the messages the screens show (no frame here). */
	static class Flow extends DefaultFlowController
	{
		/**
		 * Messages are appended in arrival order and never cleared, so they build up over the
		 * whole class; getMessages returns this same list, not a copy.
		 */
		final List<SBMessage> shown = new ArrayList<SBMessage>();

		Flow(Properties models)
		{
			super(new Properties(), models, GenericModel.class);
		}

		@Override
		public void addMessages(List<SBMessage> messages)
		{
			shown.addAll(messages);
		}

		@Override
		public List<SBMessage> getMessages()
		{
			return shown;
		}
	}

	/**
	 * Started once for the class; its store is read directly to check what the actions saved.
	 */
	private static StandInServer server;
	private static Flow flow;

	@BeforeAll
	static void start() throws Exception
	{
		// Port 0 picks a free port, and SERVER_URL is set from it before the flow is built and
		// before login.
		server = StandInServer.start(0);
		System.setProperty("SERVER_URL", server.getUrl());
		Properties models = DefaultFlowController.load("models.properties");
		flow = new Flow(models);
		FlowFactory.createInstance(flow);
		LoginScreen.login("anna", "Anna#2024");
	}

	@AfterAll
	static void stop()
	{
		server.stop();
	}

	/**
	 * Selects every row whose value under key equals value; each setRowSelectionInterval replaces
	 * the previous selection, so the last matching row ends up selected, and with no match the
	 * selection is left as it was. The first SBTable3 in the screen is the one used.
	 */
	private static SBTable3 select(SBPanel screen, String key, String value)
	{
		SBTable3 table = (SBTable3) screen.getFirstChild(c -> c instanceof SBTable3);
		for (int row = 0; row < table.getRowCount(); row++)
		{
			if (value.equals(table.getDataForRow(row).getValue(key)))
			{
				table.setRowSelectionInterval(row, row);
			}
		}
		return table;
	}

	@Test
	void aThirdPartyCapturedByAnotherUserIsOpenedFromTheListAndAuthorised()
	{
		BOPThirdPartiesList list = new BOPThirdPartiesList();
		list.initializeAndLayoutComponents();
		list.setInitializationDataOnScreen(list.fetchInitializationData());
		// The list click stores a query TO on the list, and the details screen is then given that
		// TO to load the selected third party.
		select(list, "BOPName", "Johan Botha");
		list.notifyAction("BOPThirdPartyClick");

		BOPThirdPartyDetails details = new BOPThirdPartyDetails();
		details.setBopThirdPartyQueryTO(list.getBopThirdPartyQueryTO());
		details.initializeAndLayoutComponents();
		details.setInitializationDataOnScreen(details.fetchInitializationData());
		assertTrue(details.getBopThirdPartyTO().isCanAuthorise());
		// Authorise builds the CRUD TO, which is then sent through the flow; the stored row's
		// action must be reset to N.
		details.notifyAction("Authorise");
		flow.getTO("AuthoriseBOPThirdParty", details.getCRUDTO());
		assertEquals("N", server.getStore().first("bopthirdparties", "entityKey", 7602).get("action"));
	}

	@Test
	void theExportWritesTheBirthDateOfTheDetailsScreenWhateverTheMachinesTimeZone() throws Exception
	{
		TimeZone machine = TimeZone.getDefault();
		// The default zone is forced to UTC and restored in finally, so the other tests keep the
		// machine's zone.
		TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
		try
		{
			BOPThirdPartyTO johan = new BOPThirdPartyTO();
			johan.setBirthDate(DateConverter2.parseStringForDate("01/01/1980", SBDateFormats.SHORT, SBDateFormats.NONE, SBTimeZones.SERVER));
			File file = File.createTempFile("bop", ".csv");
			new BOPThirdPartyExporter(file, Arrays.asList(johan)).writeToFile();
			// Index 9 of the first data line is the birth-date column, which must hold the ISO
			// form of the date parsed in the server zone.
			assertEquals("1980-01-01", Files.readAllLines(file.toPath()).get(1).split(",")[9]);
		}
		finally
		{
			TimeZone.setDefault(machine);
		}
	}

	@Test
	void anEmptyThirdPartyIsNotSaved()
	{
		CreateBOPThirdParty create = new CreateBOPThirdParty();
		create.initializeAndLayoutComponents();
		create.setInitializationDataOnScreen(create.fetchInitializationData());
		// An empty form fails; selecting index 1 in the first combo still fails, on the missing
		// fields.
		assertFalse(create.validateScreen("Save"));
		// an individual without a birth date is refused with its missing fields, not a failed date check
		((JComboBox<?>) create.getFirstChild(c -> c instanceof JComboBox)).setSelectedIndex(1);
		assertFalse(create.validateScreen("Save"));
	}

	@Test
	void aStoredThirdPartyOpensForUpdateInItsCategoryAndCanBeSavedUnchanged()
	{
		BOPThirdPartyDetails details = new BOPThirdPartyDetails();
		BOPThirdPartiesList list = new BOPThirdPartiesList();
		list.initializeAndLayoutComponents();
		list.setInitializationDataOnScreen(list.fetchInitializationData());
		select(list, "BOPName", "Kalahari Imports");
		list.notifyAction("BOPThirdPartyClick");
		// The details screen is configured only after the list click has produced the query TO.
		details.setBopThirdPartyQueryTO(list.getBopThirdPartyQueryTO());
		details.initializeAndLayoutComponents();
		details.setInitializationDataOnScreen(details.fetchInitializationData());

		UpdateBOPThirdParty update = new UpdateBOPThirdParty();
		update.setBopThirdPartyTO(details.getBopThirdPartyTO());
		update.initializeAndLayoutComponents();
		update.setInitializationDataOnScreen(update.fetchInitializationData());
		// An update screen seeded with the loaded third party must validate without any edits.
		assertTrue(update.validateScreen("Save"));
	}

	@Test
	void anIndividualWithoutAnIdentificationTypeIsRefusedBeforeItsSave()
	{
		BOPThirdPartiesList list = new BOPThirdPartiesList();
		list.initializeAndLayoutComponents();
		list.setInitializationDataOnScreen(list.fetchInitializationData());
		select(list, "BOPName", "Johan Botha");
		list.notifyAction("BOPThirdPartyClick");
		BOPThirdPartyDetails details = new BOPThirdPartyDetails();
		details.setBopThirdPartyQueryTO(list.getBopThirdPartyQueryTO());
		details.initializeAndLayoutComponents();
		details.setInitializationDataOnScreen(details.fetchInitializationData());

		UpdateBOPThirdParty update = new UpdateBOPThirdParty();
		update.setBopThirdPartyTO(details.getBopThirdPartyTO());
		update.initializeAndLayoutComponents();
		update.setInitializationDataOnScreen(update.fetchInitializationData());
		((IndividualDetailsPanel) update.getFirstChild(c -> c instanceof IndividualDetailsPanel)).getIdentificationTypeCbx().setSelectedIndex(-1);
		assertFalse(update.validateScreen("Save"));
	}

	@Test
	void aDepositPickedFromTheSearchListIsAuditedThenItCanNoLongerBeAudited()
	{
		CVACashDepositView view = new CVACashDepositView();
		view.initializeAndLayoutComponents();
		view.setInitializationDataOnScreen(view.fetchInitializationData());
		// The deposit is picked from the search table, and the details screen loads it through the
		// view's query TO.
		select(view, "CDRef", "7801");

		CVACashDepositDetails details = new CVACashDepositDetails();
		details.setDetailsQueryTO(view.getDetailsQueryTO());
		details.initializeAndLayoutComponents();
		details.setInitializationDataOnScreen(details.fetchInitializationData());
		assertEquals("ACI", details.getCurrentDepositTO().getStatus());
		details.notifyAction("Audit");
		flow.getTO("AuditCashDeposit", details.getCRUDTO());
		// The audit moves the stored status to ACA, and a second audit of the same deposit returns
		// an ERROR issue.
		assertEquals("ACA", server.getStore().first("cashdeposits", "entityKey", 7801).get("authoriseStatus"));
		assertEquals("ERROR", ((ResultTO) flow.getTO("AuditCashDeposit", details.getCRUDTO())).getIssues().get(0).getIssueType());
	}

	@Test
	void aDepositIsSubmittedOnlyWithItsStoreAccountAndBagsAndItsBagNumbersThenCount()
	{
		CVACreateCashDeposit create = new CVACreateCashDeposit();
		// The screen is given the first deposit type the server lists before it is laid out.
		create.setSelectedCashDepositTypeTO(((CashDepositTypeListTO) flow.getTO("CashDepositTypeList", new CashDepositQueryTO())).getList().get(0));
		create.initializeAndLayoutComponents();
		create.setInitializationDataOnScreen(create.fetchInitializationData());
		assertFalse(create.validateScreen("Submit"));

		create.getCustomerBatchRefTxt().setText("KT-TEST-1");
		create.getStoreNameCbx().setSelectedIndex(0);
		create.getDepositAccountNumberCbx().setSelectedIndex(0);
		CashDepositBagTO bag = new CashDepositBagTO();
		bag.setBagNumber("BAG-9001");
		bag.setCashierName("Thandi");
		bag.setCashAmount(new BigDecimal("300.00"));
		create.setBagCreatedTO(bag);
		// The bag is handed over as if the add-bag popup had returned it, and only then does
		// Submit validate.
		create.notifyReturn("AddBag");
		assertTrue(create.validateScreen("Submit"));
		create.notifyAction("Submit");
		flow.getTO("SaveCashDeposit", create.getCRUDTO());

		// The saved deposit is found by its batch reference with status ACI, and the bag count for
		// its bag number is 1.
		assertEquals("ACI", server.getStore().first("cashdeposits", "customerBatchReference", "KT-TEST-1").get("authoriseStatus"));
		CashDepositQueryTO query = new CashDepositQueryTO();
		query.setBagNumber("BAG-9001");
		assertEquals(1L, ((za.co.sb.core.common.to.LongTO) flow.getTO("CashBagCount", query)).getValue());

		// the bag was given no denominations; the saved deposit still opens
		CVACashDepositDetails details = new CVACashDepositDetails();
		// The entity key is read back from the store and converted through its string form,
		// whatever number type the row holds.
		query.setEntityKey(Long.valueOf(String.valueOf(server.getStore().first("cashdeposits", "customerBatchReference", "KT-TEST-1").get("entityKey"))));
		details.setDetailsQueryTO(query);
		details.initializeAndLayoutComponents();
		details.setInitializationDataOnScreen(details.fetchInitializationData());
		// The bag saved without denominations reports its note total as the string 0.
		assertEquals("0", details.getCurrentDepositTO().getCashDepositBagTO().get(0).getTotalNotes());
	}

	@Test
	void theAuditReportCountsCentCoinsInRand()
	{
		// Sets the 50-cent column of one bag in the store to 150 before the deposit is opened.
		server.getStore().update("cashdepositbags", Store.matching("bagNumber", "BAG-1005"), Store.row("c50", "150"));
		CashDepositQueryTO query = new CashDepositQueryTO();
		query.setEntityKey(7804L);
		CVACashDepositDetails details = new CVACashDepositDetails();
		details.setDetailsQueryTO(query);
		details.initializeAndLayoutComponents();
		details.setInitializationDataOnScreen(details.fetchInitializationData());
		// R5, R2 and R1 of 10 each, and 150 cents in 50c coins
		assertEquals("31.5", details.getCurrentDepositTO().getCashDepositBagTO().get(0).getTotalCoins());
	}
}
