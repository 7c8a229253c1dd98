/*
 * Runs dispute searches, the dispute detail screen and its CSV export, My Fines set-up creation,
 * authorisation, audit export and file import, and the single sign-on link. All of it goes against
 * one StandInServer that is shared by the whole class. start must run first. It points SERVER_URL
 * at the running server, loads models.properties into the DefaultFlowController kept in flow,
 * registers that controller with FlowFactory and logs in. After that, every test reaches the
 * server by passing a model name to flow.getTO. Server state carries over between tests, so a
 * set-up created in one test stays listed for later ones; this is why numbers() re-reads the list
 * on every call.
 */
package za.co.sb.payments.client.myfines;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Properties;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import za.co.sb.core.client.authentication.login.LoginScreen;
import za.co.sb.core.client.components.navigation.DefaultFlowController;
import za.co.sb.core.client.components.navigation.FlowFactory;
import za.co.sb.core.to.TransferObject;
import za.co.sb.payments.client.endo.view.DisputeExport;
import za.co.sb.payments.client.endo.view.DisputedTransactionDetailView;
import za.co.sb.payments.client.model.GenericModel;
import za.co.sb.payments.client.sso.TradeApplicationPanel;
import za.co.sb.payments.disputeservice.cva.to.DisputeQueryTO;
import za.co.sb.payments.disputeservice.cva.to.DisputeTransactionListTO;
import za.co.sb.payments.disputeservice.cva.to.DisputeTransactionTO;
import za.co.sb.payments.myfines.to.MyFinesSetUpAuditTrailTO;
import za.co.sb.payments.myfines.to.MyFinesSetUpCRUDTO;
import za.co.sb.payments.myfines.to.MyFinesSetUpListTO;
import za.co.sb.payments.myfines.to.MyFinesSetUpQueryTO;
import za.co.sb.payments.myfines.to.MyFinesSetUpTO;
import za.co.sb.payments.to.myfines.ImportFinesSummaryListTO;
import za.co.sb.payments.to.myfines.MyFinesCRUDListTO;
import za.co.sb.stubs.server.StandInServer;

/** Disputes, My Fines set-ups, their exports and import, and single sign-on against the stand-in. */
class FinesDisputesSsoTest
{
	/**
	 * Kept so that stop can shut the server down and the sign-on test can build URLs from
	 * getUrl().
	 */
	private static StandInServer server;
	private static DefaultFlowController flow;

	@BeforeAll
	static void start() throws Exception
	{
		server = StandInServer.start(0);
		// Set only once the server is running, because its URL is known only then, and before the
		// controller is created and the user logs in.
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
	 * Parses both yyyy-MM-dd strings into a DisputeQueryTO and fetches the matching disputes
	 * through the fetchDisputeTransactions model. For example, ("2026-12-11", "2026-12-14") yields
	 * disputes 7101 and 7102. A malformed date makes SimpleDateFormat.parse throw ParseException
	 * before any request is sent.
	 */
	private static DisputeTransactionListTO disputes(String from, String to) throws Exception
	{
		SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
		DisputeQueryTO query = new DisputeQueryTO();
		query.setFromDate(day.parse(from));
		query.setToDate(day.parse(to));
		return (DisputeTransactionListTO) flow.getTO("fetchDisputeTransactions", query);
	}

	/**
	 * Returns each set-up as "number status", for example "9001015009088 ACA", sorted in natural
	 * string order by sort(null). Callers only test membership, so the order matters only for
	 * readable failure output.
	 */
	private static List<String> numbers()
	{
		List<String> numbers = new ArrayList<String>();
		for (MyFinesSetUpTO setup : ((MyFinesSetUpListTO) flow.getTO("fetchBillerCustListMyFines", new MyFinesSetUpQueryTO())).getMyFinesSetUpTO())
		{
			numbers.add(setup.getNumber() + " " + setup.getAuthoriseStatus());
		}
		numbers.sort(null);
		return numbers;
	}

	@Test
	void disputesAreTheCustomersInTheDateRangeAndTheDetailShowsTheOrderingAccount() throws Exception
	{
		List<DisputeTransactionTO> found = disputes("2026-12-11", "2026-12-14").getDisputeTransactionTOs();
		assertEquals(Arrays.asList("7101", "7102"), Arrays.asList(found.get(0).getDisputeTransactionKey(), found.get(1).getDisputeTransactionKey()));
		// Widening the range to the two months adds one more dispute, giving three in total.
		assertEquals(3, disputes("2026-11-01", "2026-12-31").getDisputeTransactionTOs().size());

		// The selected dispute must be set before layout and fetch, because
		// fetchInitializationData loads the ordering account for that selection.
		DisputedTransactionDetailView detail = new DisputedTransactionDetailView();
		detail.setSelectedDisputeTransactionTO(found.get(0));
		detail.initializeAndLayoutComponents();
		detail.setInitializationDataOnScreen(detail.fetchInitializationData());
		assertEquals("CR-7101", detail.getDisputeOrderingAccountDetailTO().getCreditReference());
		detail.notifyAction("Print");
		// The report is fetched with the same selected TO that the Print action was raised on.
		DisputeTransactionTO report = (DisputeTransactionTO) flow.getTO("PrintDisputeDetail", detail.getSelectedDisputeTransactionTO());
		assertEquals("No authority to debit", report.getStatus());
	}

	@Test
	void exportedDisputeListHasOneDetailLinePerDispute() throws Exception
	{
		DisputeTransactionListTO list = disputes("2026-11-01", "2026-12-31");
		File file = File.createTempFile("disputes", ".csv");
		new DisputeExport(DisputeExport.DelimiterType.COMMA).writeDisputeTransactionListDetails(file, list);
		String text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
		// Passing the file text as the message prints the whole export when an expected line is
		// missing.
		assertTrue(text.contains("880101") && text.contains("880102") && text.contains("880103"), text);
		file.delete();
	}

	@Test
	void aDisputeListExportThatCannotCreateItsFileFails() throws Exception
	{
		DisputeTransactionListTO list = disputes("2026-11-01", "2026-12-31");
		File folder = Files.createTempDirectory("disputes").toFile();
		// The "missing" subfolder is never created, so the exporter cannot open the file and must
		// throw IllegalStateException rather than write nothing.
		File file = new File(folder, "missing/disputes.csv");
		assertThrows(IllegalStateException.class, () -> new DisputeExport(DisputeExport.DelimiterType.COMMA).writeDisputeTransactionListDetails(file, list));
		folder.delete();
	}

	@Test
	void aCreatedSetUpAwaitsAuthorisationWhichItsCapturerMayNotGiveAndADuplicateIsRefused()
	{
		MyFinesSetUpCRUDTO crud = new MyFinesSetUpCRUDTO();
		crud.setType("South African ID Number");
		crud.setNumber("9001015009088");
		crud.setName("P Dlamini");
		flow.getTO("CreateMyFinesSetup", crud);
		assertTrue(numbers().contains("9001015009088 ACA"));
		// Sending the same CRUD TO again, with its number now stored, must be refused with an
		// exception.
		assertThrows(RuntimeException.class, () -> flow.getTO("CreateMyFinesSetup", crud));

		MyFinesSetUpTO created = null;
		// Keeps the last listed set-up whose number matches. If none matches, created stays null
		// and the next statement fails with a NullPointerException.
		for (MyFinesSetUpTO setup : ((MyFinesSetUpListTO) flow.getTO("fetchBillerCustListMyFines", new MyFinesSetUpQueryTO())).getMyFinesSetUpTO())
		{
			created = "9001015009088".equals(setup.getNumber()) ? setup : created;
		}
		MyFinesSetUpCRUDTO authorise = new MyFinesSetUpCRUDTO();
		authorise.setEntityKey(created.getEntityKey());
		// The logged-in user captured this set-up, so authorising it must be refused. Authorising
		// set-up 8102 instead moves number 8001015009087 to ACT.
		assertThrows(RuntimeException.class, () -> flow.getTO("AuthoriseMyFinesSetup", authorise));
		authorise.setEntityKey(8102L);
		flow.getTO("AuthoriseMyFinesSetup", authorise);
		assertTrue(numbers().contains("8001015009087 ACT"));
	}

	@Test
	void theAuditExportCarriesTheChangeSummaryAndEveryTrailLine() throws Exception
	{
		MyFinesSetUpQueryTO query = new MyFinesSetUpQueryTO();
		query.setCustomerKey(8103L);
		// MyFinesSetupAuditTrailUtil.getSummaryDetails turns the fetched trail for customer 8103
		// into a TO that carries the change summary string.
		MyFinesSetUpTO audit = MyFinesSetupAuditTrailUtil.getSummaryDetails((MyFinesSetUpTO) flow.getTO("fetchMyFinesSetupAuditTrail", query));
		assertEquals("Name: Karoo trucks -> Karoo Traders trucks", audit.getAuditSummaryChangeTOs());
		File file = File.createTempFile("audit", ".csv");
		new MyFinesSetupAuditReportExporter(MyFinesSetupAuditReportExporter.DelimiterType.COMMA).writeToExportFile(file, audit);
		List<String> lines = Files.readAllLines(file.toPath());
		// The change summary is on the third line (index 2) of the export, and the file has five
		// lines in all.
		assertEquals("\"Change\",\"Name: Karoo trucks -> Karoo Traders trucks\"", lines.get(2));
		assertEquals(5, lines.size());
		file.delete();
	}

	@Test
	void anImportFileIsSortedIntoNewDuplicateAndErrorRecordsAndOnlyNewOnesAreStored()
	{
		// Fully qualified because the imported MyFinesSetUpCRUDTO comes from another package and
		// has no file-data fields.
		za.co.sb.payments.to.myfines.MyFinesSetUpCRUDTO file = new za.co.sb.payments.to.myfines.MyFinesSetUpCRUDTO();
		// Four CSV lines. The fourth repeats the first line's number, and the asserted split is
		// one new, two duplicate and one error record.
		file.setFileData("01,7702025009080,S Botha\n02,2019123456007,Karoo Traders fleet\n03,123,Bad type\n01,7702025009080,Twice");
		file.setFileType("csv");
		ImportFinesSummaryListTO summary = (ImportFinesSummaryListTO) flow.getTO("uploadSearchCriteria", file);
		assertTrue(summary.isSchemaValidated());
		assertEquals(Arrays.asList(1, 2, 1), Arrays.asList(summary.getNewRecords().size(), summary.getDupNumberRecords().size(),
				summary.getErrorRecords().size()));
		file.setFileData("no set-ups here");
		// Text that is not in the expected record layout fails schema validation instead of
		// producing records.
		assertTrue(!((ImportFinesSummaryListTO) flow.getTO("uploadSearchCriteria", file)).isSchemaValidated());

		MyFinesCRUDListTO accepted = new MyFinesCRUDListTO();
		// The new record is given its type before import; the stored set-up then appears awaiting
		// authorisation as "7702025009080 ACA".
		summary.getNewRecords().get(0).setType("South African ID Number");
		accepted.setFinesList(summary.getNewRecords());
		flow.getTO("ImportMyFines", accepted);
		assertTrue(numbers().contains("7702025009080 ACA"));
	}

	@Test
	void theTradePanelOpensTheLinkedApplicationSignedOnWithANewToken() throws Exception
	{
		// Prepares the browser for TRADE before the panel asks for its URL.
		flow.getBrowserInitStatus("TRADE");
		String url = (String) new TradeApplicationPanel().fetchInitializationData();
		// The URL must be the server's own address with path sso/TRADE and a tokenId query.
		assertTrue(url.startsWith(server.getUrl() + "sso/TRADE?tokenId="), url);
		try (InputStream page = new URL(url).openStream())
		{
			String text = new String(page.readAllBytes(), StandardCharsets.UTF_8);
			assertTrue(text.contains("Signed on to TRADE as user"), text);
		}
		// The same token query sent to the GLMS path must be refused, which shows the token is
		// accepted only for the application it was issued for.
		try (InputStream page = new URL(server.getUrl() + "sso/GLMS" + url.substring(url.indexOf('?'))).openStream())
		{
			assertTrue(new String(page.readAllBytes(), StandardCharsets.UTF_8).contains("refused"));
		}
	}
}
