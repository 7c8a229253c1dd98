/*
 * Drives the inward payment type and inward payment screens, and their models, against a
 * StandInServer started once for the class. start must run before any test: it sets SERVER_URL to
 * that server, installs a DefaultFlowController built from models.properties in FlowFactory, and
 * logs in, so every getTO call and every screen fetch goes through that controller as the
 * logged-in user. The helpers read a screen's first table, select a row by value, fetch a payment
 * by transaction id and send a reason-bearing action. The tests then check issue codes, payment
 * statuses and table contents, and the server is not restarted between them.
 */
package za.co.sb.payments.client.itt;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import za.co.sb.core.client.authentication.login.LoginScreen;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.navigation.DefaultFlowController;
import za.co.sb.core.client.components.navigation.FlowController;
import za.co.sb.core.client.components.navigation.FlowFactory;
import za.co.sb.core.client.components.table.SBTable3;
import za.co.sb.core.client.components.textarea.SBTextArea;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.common.to.ResultTO;
import za.co.sb.payments.client.inwardpaymenttypes.view.InwardPaymentTypeListView;
import za.co.sb.payments.client.itt.ITTAuditExporter.DelimiterType;
import za.co.sb.payments.client.model.GenericModel;
import za.co.sb.payments.inwardpaymentsservice.cva.to.ITTMultiCurrencyAccDetailsListTO;
import za.co.sb.payments.inwardpaymentsservice.cva.to.ITTMultiCurrencyAccDetailsTO;
import za.co.sb.payments.inwardpaymentsservice.cva.to.InwardPaymentAccountQueryTO;
import za.co.sb.payments.inwardpaymentsservice.cva.to.InwardPaymentSwiftMessageTO;
import za.co.sb.payments.inwardpaymentsservice.cva.to.InwardPaymentsCRUDTO;
import za.co.sb.payments.inwardpaymentsservice.cva.to.InwardPaymentsQueryTO;
import za.co.sb.payments.inwardpaymentsservice.cva.to.InwardPaymentsTO;
import za.co.sb.payments.inwardpaymentsservice.cva.to.SetupPaymentScreenTO;
import za.co.sb.payments.inwardpaymenttypeservice.cva.to.PaymentTypeCRUDTO;
import za.co.sb.stubs.server.StandInServer;

/**
 * Inward payment types and inward payments (list, processing, audit report and export) through
 * their screens, models.properties and the stand-in.
 */
class InwardPaymentsTest
{
	/**
	 * Started in start and stopped in stop; its URL is the only link the client is given to it,
	 * through SERVER_URL.
	 */
	private static StandInServer server;
	/**
	 * The controller FlowFactory hands back after start installs one; each getTO call names a
	 * model from models.properties and passes a transfer object to it.
	 */
	private static FlowController flow;

	@BeforeAll
	static void start() throws Exception
	{
		server = StandInServer.start(0);
		// Set before the controller is built and before login, so everything created after this
		// line sees the started server's URL.
		System.setProperty("SERVER_URL", server.getUrl());
		Properties models = DefaultFlowController.load("models.properties");
		// The first Properties argument is empty; the model names used by getTO come from
		// models.properties, with GenericModel as the model class.
		FlowFactory.createInstance(new DefaultFlowController(new Properties(), models, GenericModel.class));
		flow = FlowFactory.getInstance().getFlowController();
		// Logs in the initiating user; the authorisation test switches users and always switches
		// back, so every test starts as this user.
		LoginScreen.login("anna", "Anna#2024");
	}

	@AfterAll
	static void stop()
	{
		server.stop();
	}

	/**
	 * Reads one column from the first SBTable3 found in the screen, row by row, then sorts the
	 * values in natural order so that assertions don't depend on row order; a null cell would make
	 * that sort throw.
	 */
	private static List<String> column(SBPanel screen, String key)
	{
		SBTable3 table = (SBTable3) screen.getFirstChild(c -> c instanceof SBTable3);
		List<String> values = new ArrayList<String>();
		for (int row = 0; row < table.getRowCount(); row++)
		{
			values.add(table.getDataForRow(row).getValue(key));
		}
		values.sort(null);
		return values;
	}

	/**
	 * Selects the first row whose value under key equals value and returns at once; calling equals
	 * on value means a null cell never matches, and a value missing from every row fails the test
	 * with an AssertionError naming it.
	 */
	private static void select(SBTable3 table, String key, String value)
	{
		for (int row = 0; row < table.getRowCount(); row++)
		{
			if (value.equals(table.getDataForRow(row).getValue(key)))
			{
				table.setRowSelectionInterval(row, row);
				return;
			}
		}
		throw new AssertionError(value + " not listed");
	}

	/**
	 * Asks the server for the current state of one payment, so status checks see what the last
	 * action stored rather than an object the test already holds.
	 */
	private static InwardPaymentsTO payment(long transactionId)
	{
		InwardPaymentsQueryTO query = new InwardPaymentsQueryTO();
		query.setTransactionId(transactionId);
		return (InwardPaymentsTO) flow.getTO("fetchInwardPaymentDetails", query);
	}

	/**
	 * Sends a CRUD transfer object carrying the transaction id and an optional reason (null where
	 * the action needs none) to the named model; the tests treat an empty issues list as success.
	 */
	private static ResultTO act(String model, long transactionId, String reason)
	{
		InwardPaymentsCRUDTO crud = new InwardPaymentsCRUDTO();
		crud.setTransactionId(transactionId);
		crud.setReason(reason);
		return (ResultTO) flow.getTO(model, crud);
	}

	@Test
	void inwardPaymentTypesAreListedNamedAndAuthorisedByAnotherUser()
	{
		InwardPaymentTypeListView list = new InwardPaymentTypeListView();
		list.initializeAndLayoutComponents();
		// Every screen here is prepared in the same order: build its components, fetch its data
		// through the flow, then put that data on screen.
		list.setInitializationDataOnScreen(list.fetchInitializationData());
		assertTrue(column(list, "InwardPaymentTypeName").containsAll(List.of("Export proceeds", "Foreign dividends")));

		PaymentTypeCRUDTO unnamed = new PaymentTypeCRUDTO();
		// A name of a single space is sent so that a blank name must count as missing, with
		// gERRmandatoryField as the first issue.
		unnamed.setInwardPaymentTypeName(" ");
		assertEquals("gERRmandatoryField", ((ResultTO) flow.getTO("SaveInwardPaymentType", unnamed)).getIssues().get(0).getMessageCode());
		PaymentTypeCRUDTO pending = new PaymentTypeCRUDTO();
		pending.setPaymentTypeKey("8302");
		// Only the key is set; authorising type 8302 as the logged-in user must raise no issues.
		assertTrue(((ResultTO) flow.getTO("AuthoriseModel", pending)).getIssues().isEmpty());
	}

	@Test
	void theListShowsTheCustomersPaymentsAndTheirSwiftMessage() throws Exception
	{
		InwardPaymentsListScreen list = new InwardPaymentsListScreen();
		list.initializeAndLayoutComponents();
		list.setInitializationDataOnScreen(list.fetchInitializationData());
		List<String> references = column(list, "TransactionReference");
		// The assertion message prints every listed reference when one of the three is missing.
		assertTrue(references.containsAll(List.of("FT24031500123", "FT24031500456", "FT24031400789")), references.toString());
		assertFalse(references.contains("FT24031500999"));
		// a payment received on the From day is kept
		SBTable3 table = list.getInwardPaymentsListTable().getSBTable3();
		select(table, "TransactionReference", "FT24031400789");
		// The From date is taken from the selected row's own DateReceived text, parsed with the
		// format InwardPaymentsUtils uses, so the lower bound equals that payment's date exactly.
		list.getReceivedDateRangePanel().getFromCalendarTextField()
				.setSelectedDate(InwardPaymentsUtils.getDateFormat().parse(table.getDataForRow(table.getSelectedRow()).getValue("DateReceived")));
		// filterTable builds the filter from the date fields, so reapplying it after changing the
		// From date is what tests the boundary.
		table.filter(list.filterTable());
		assertTrue(column(list, "TransactionReference").contains("FT24031400789"));

		InwardPaymentSwiftMessageTO print = new InwardPaymentSwiftMessageTO();
		print.setTransactionReference("FT24031400789");
		// The SWIFT message is looked up by reference alone, and the returned message carries the
		// reference and the payment's account number.
		InwardPaymentSwiftMessageTO message = (InwardPaymentSwiftMessageTO) flow.getTO("InwardPaymentSwiftMessage", print);
		assertEquals("FT24031400789", message.getTransactionReference());
		assertEquals("010000456", message.getAccountNumber());
	}

	@Test
	void aNewPaymentIsUpdatedThroughTheTypeAndUpdateScreensThenAuthorisedByAnotherUser() throws Exception
	{
		// The same payment object is handed to the type popup and then to the update screen, so
		// the type and currency the popup sets are what the update screen starts from.
		InwardPaymentsTO payment = payment(9101L);
		SelectInwardPaymentTypePopup types = new SelectInwardPaymentTypePopup();
		types.setInwardPaymentsTO(payment);
		types.initializeAndLayoutComponents();
		types.setInitializationDataOnScreen(types.fetchInitializationData());
		assertEquals(List.of("Export proceeds"), column(types, "InwardPaymentType"));
		select(types.getInwardPaymentTypeListTable().getSBTable3(), "InwardPaymentType", "Export proceeds");
		// The double-click action writes the chosen type's key, 8301, and the ZAR account currency
		// onto the payment held by the popup.
		types.notifyAction("DoubleClickInwardPaymentType");
		assertEquals(Long.valueOf(8301L), payment.getInwardPaymentTypeKey());
		assertEquals("ZAR", payment.getBenCustomerAcctCurrency());

		UpdateInwardPaymentScreen update = new UpdateInwardPaymentScreen();
		update.setInwardPaymentsTO(payment);
		// The account list is fetched and handed to the update screen before it is laid out and
		// loads its data.
		update.setSetupPaymentScreenTO((SetupPaymentScreenTO) flow.getTO("fetchInwardPaymentAccountList", new InwardPaymentAccountQueryTO()));
		update.initializeAndLayoutComponents();
		update.setInitializationDataOnScreen(update.fetchInitializationData());
		// The request is assembled from the screen, and the instrument key it carries must be
		// 9601.
		InwardPaymentsCRUDTO crud = (InwardPaymentsCRUDTO) update.getCRUDTO();
		assertEquals("9601", crud.getInstrumentKey());
		assertTrue(((ResultTO) flow.getTO("UpdateInwardPayment", crud)).getIssues().isEmpty());
		assertEquals("AA", payment(9101L).getStatus());

		// The user who sent the update is refused when authorising it, and the first issue carries
		// gMSGauthoriseDisableForInitiator.
		assertEquals("gMSGauthoriseDisableForInitiator", act("AuthoriseInwardPayment", 9101L, null).getIssues().get(0).getMessageCode());
		LoginScreen.login("ben", "Ben#2024");
		// The second user's authorisation sits in try/finally so the first user is logged in again
		// even when the assertion fails, keeping later tests on the initiator's login.
		try
		{
			assertTrue(act("AuthoriseInwardPayment", 9101L, null).getIssues().isEmpty());
		}
		finally
		{
			LoginScreen.login("anna", "Anna#2024");
		}
		assertEquals("PW", payment(9101L).getStatus());
	}

	@Test
	void paymentsAreDeclinedStoppedAuditedAndReturnedOnlyFromTheirStatuses()
	{
		// Order matters for 9102: it is declined first, then refused authorisation with
		// PAY_ERRinwardPaymentStatusChanged, and only then are its funds returned, moving it from
		// CR to FR.
		assertTrue(act("DeclineInwardPayment", 9102L, "Wrong type").getIssues().isEmpty());
		assertEquals("CR", payment(9102L).getStatus());
		assertEquals("PAY_ERRinwardPaymentStatusChanged", act("AuthoriseInwardPayment", 9102L, null).getIssues().get(0).getMessageCode());
		assertTrue(act("StopInwardPayment", 9105L, "Duplicate").getIssues().isEmpty());
		assertEquals("RJ", payment(9105L).getStatus());
		assertTrue(act("AuditInwardPayment", 9106L, null).getIssues().isEmpty());
		assertEquals("AA", payment(9106L).getStatus());
		assertTrue(act("ReturnFundsInwardPayment", 9102L, "Not our customer").getIssues().isEmpty());
		assertEquals("FR", payment(9102L).getStatus());
		// 9103 gets no other action in this test, and returning its funds must raise at least one
		// issue.
		assertFalse(act("ReturnFundsInwardPayment", 9103L, "Too late").getIssues().isEmpty());
	}

	@Test
	void aPastedReturnReasonIsCutToTheLengthTheReasonTakes()
	{
		InwardPaymentReturnFundsPopup popup = new InwardPaymentReturnFundsPopup();
		popup.setInwardPaymentsTO(payment(9101L));
		// a paste (and Enter) reaches the area through replaceSelection, past its key listener
		((SBTextArea) popup.getFirstChild(c -> c instanceof SBTextArea)).replaceSelection("Beneficiary account closed at the receiving bank");
		// ROFToSender stores the typed reason on the CRUD object; the 48-character text comes back
		// as its first 33 characters, ending at "the".
		popup.notifyAction("ROFToSender");
		assertEquals("Beneficiary account closed at the", ((InwardPaymentsCRUDTO) popup.getCRUDTO()).getReturnFundsReason());
	}

	@Test
	void aChosenAccountCurrencyIsSetOnThePayment()
	{
		ITTMultiCurrencyAccDetailsListTO accounts = new ITTMultiCurrencyAccDetailsListTO();
		// The list is set before adding, since accounts are appended to the list the getter
		// returns.
		accounts.setMultiCurrencyAccDetailsListTO(new ArrayList<ITTMultiCurrencyAccDetailsTO>());
		for (String currency : Arrays.asList("USD", "EUR"))
		{
			ITTMultiCurrencyAccDetailsTO account = new ITTMultiCurrencyAccDetailsTO();
			account.setAccountNumber("090000789");
			account.setCurrency(currency);
			accounts.getMultiCurrencyAccDetailsListTO().add(account);
		}
		InwardPaymentsTO payment = new InwardPaymentsTO();
		SelectCurrencyForMultipleAccount popup = new SelectCurrencyForMultipleAccount();
		popup.setInwardPaymentsTO(payment);
		popup.setMultiCurncyAccDetailsListTo(accounts);
		popup.initializeAndLayoutComponents();
		popup.setInitializationDataOnScreen(popup.fetchInitializationData());
		// Each row shows account number and currency joined by a hyphen, so 090000789-EUR picks
		// the second of the two accounts sharing one number.
		select(popup.getmultipleAccountsListTable().getSBTable3(), "InwardPaymentAccount", "090000789-EUR");
		popup.notifyAction("DoubleClickAccount");
		assertEquals("EUR", payment.getBenCustomerAcctCurrency());
	}

	/** The details screen of a listed payment, opened as the flow opens it on DoubleClickAction. */
	private static InwardPaymentDetailsScreen details(String reference)
	{
		// The list is built and filled the same way as in the list test before a row is selected.
		InwardPaymentsListScreen list = new InwardPaymentsListScreen();
		list.initializeAndLayoutComponents();
		list.setInitializationDataOnScreen(list.fetchInitializationData());
		select(list.getInwardPaymentsListTable().getSBTable3(), "TransactionReference", reference);
		InwardPaymentDetailsScreen details = new InwardPaymentDetailsScreen();
		// The selected row's data and transaction id are handed over before the details screen is
		// laid out and fetches its own data.
		details.setSelectedDataInInwardPaymentsList(list.getSelectedDataInInwardPaymentsList());
		details.setSelectedTransactionId(list.getSelectedTransactionId());
		details.initializeAndLayoutComponents();
		details.setInitializationDataOnScreen(details.fetchInitializationData());
		return details;
	}

	@Test
	void theAuditTrailNamesTheUsers()
	{
		SBTable3 trail = details("FT24031400789").getAuditTrailTable().getSBTable3();
		// The trail of FT24031400789 holds three events, and the third row's description names the
		// authorising user.
		assertEquals(3, trail.getRowCount());
		assertEquals("Authorised by ben", trail.getDataForRow(2).getValue("Description"));
	}

	@Test
	void theExportWritesTheAuditTrailRowsInTheChosenFormat() throws Exception
	{
		InwardPaymentDetailsScreen details = details("FT24031400789");
		SBTable3 trail = details.getAuditTrailTable().getSBTable3();
		// the rows as the tab shows them once the user sorts its date column the other way
		trail.getRowSorter().toggleSortOrder(0);
		// what the flow hands from the details screen to the export popup
		ITTExportAuditPopup popup = new ITTExportAuditPopup();
		// The popup carries the details screen's own table, which is already sorted, so the
		// exporter reads rows in the order the tab shows.
		popup.setAuditTrailTable(details.getAuditTrailTable());
		for (DelimiterType type : new DelimiterType[] { DelimiterType.COMMA, DelimiterType.SEMICOLON })
		{
			// Each delimiter type is checked against its own character, and the file gets a .csv
			// or .txt suffix to match.
			String delimiter = type == DelimiterType.COMMA ? "," : ";";
			File file = File.createTempFile("itt-audit", type == DelimiterType.COMMA ? ".csv" : ".txt");
			file.deleteOnExit();
			new ITTAuditExporter(type).writeToExportFile(file, popup.getAuditTrailTable().getSBTable3());
			List<String> expected = new ArrayList<String>();
			for (int row = 0; row < trail.getRowCount(); row++)
			{
				Data data = trail.getDataForRow(row);
				// A row whose data has no UserName key contributes an empty field, so the expected
				// line then has two delimiters side by side.
				expected.add(String.join(delimiter, data.getValue("DateTime"), data.hasValueKey("UserName") ? data.getValue("UserName") : "",
						data.getValue("Event"), data.getValue("Description")));
			}
			// Comparing whole lines checks row order, column order and delimiter together, and
			// means no header line may be written.
			assertEquals(expected, Files.readAllLines(file.toPath()));
			// After the sort is toggled, the first line must be the authorisation event, ending in
			// the user, Authorisation and its description.
			assertTrue(expected.get(0).endsWith(delimiter + "ben" + delimiter + "Authorisation" + delimiter + "Authorised by ben"), expected.get(0));
		}
	}
}
