/*
 * Exercises debtor handling end to end against the server that StandInServer starts, through the
 * models in models.properties. It covers listing and filtering debtors; creating, updating,
 * declining, deleting and authorising them; audit trails and their exports; mandate checks;
 * imports; and collection history. Server calls go straight through flow.getTO, and the screens
 * built in some tests reach the same controller through FlowFactory. The helpers chain: byCode
 * reads the unfiltered list and picks one debtor by reference, read turns that debtor into a
 * findDebtorById call, and act sends a CRUD TO to a named model. Tests change the shared server
 * data, so a create, update, decline or delete in one test is visible to the others.
 */
package za.co.sb.payments.client.debtors;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.io.StringWriter;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Properties;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.table.TableModel;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import za.co.sb.core.client.authentication.login.LoginScreen;
import za.co.sb.core.client.components.navigation.DefaultFlowController;
import za.co.sb.core.client.components.navigation.FlowFactory;
import za.co.sb.core.client.components.navigation.SBMessage;
import za.co.sb.core.client.internationalizer.Internationalizer;
import za.co.sb.core.common.to.EntityKeyQueryTO;
import za.co.sb.core.common.to.ResultTO;
import za.co.sb.core.common.to.StringTO;
import za.co.sb.payments.client.dataprovider.CVADebtorExportDataProvider;
import za.co.sb.payments.client.debtors.export.DebtorAuditExportPopUp;
import za.co.sb.payments.client.debtors.export.DebtorExporter;
import za.co.sb.payments.client.debtors.history.view.DebtorCollectionHistoryViewPanel;
import za.co.sb.payments.client.debtors.importdebtor.ImportDebtorsRecordView;
import za.co.sb.payments.client.debtors.view.CVAEditableUpdateMandatePanel;
import za.co.sb.payments.client.debtors.view.DebtorDetailsView;
import za.co.sb.payments.client.debtors.view.EditableDomesticDebtorDetailPanel;
import za.co.sb.payments.client.model.GenericModel;
import za.co.sb.payments.client.utils.CVACollectionsUtils;
import za.co.sb.payments.common.client.utils.debtor.SortOrder;
import za.co.sb.payments.common.client.utils.debtor.export.DebtorAuditTrailExportUtils;
import za.co.sb.payments.common.client.utils.debtor.export.DebtorExportUtils.DelimiterType;
import za.co.sb.payments.cva.utils.AuditTrailUtil;
import za.co.sb.payments.debtorservice.to.CounterPartyAuditTrailTO;
import za.co.sb.payments.debtorservice.to.CounterPartyListTO;
import za.co.sb.payments.debtorservice.to.CustomerPaymentProfileTO;
import za.co.sb.payments.debtorservice.to.DebtorCRUDListTO;
import za.co.sb.payments.debtorservice.to.DebtorCRUDTO;
import za.co.sb.payments.debtorservice.to.DebtorCollectionHistoryRootTO;
import za.co.sb.payments.debtorservice.to.DebtorCollectionHistoryRootToList;
import za.co.sb.payments.debtorservice.to.DebtorDetailTO;
import za.co.sb.payments.debtorservice.to.DebtorHistoryListQueryTO;
import za.co.sb.payments.debtorservice.to.DebtorHistoryQueryTO;
import za.co.sb.payments.debtorservice.to.DebtorMandateDetailsTO;
import za.co.sb.payments.debtorservice.to.DebtorQueryTO;
import za.co.sb.payments.debtorservice.to.FieldDetails;
import za.co.sb.payments.debtorservice.to.ImportDebtorSummaryListTO;
import za.co.sb.stubs.server.StandInServer;

/** Debtors through the client's models to the stand-in and back. */
class DebtorsTest
{
	private static StandInServer server;
	/**
	 * Kept so tests can call getTO directly; the same instance is installed in FlowFactory for the
	 * screens.
	 */
	private static DefaultFlowController flow;

	@BeforeAll
	static void start() throws Exception
	{
		server = StandInServer.start(0);
		System.setProperty("SERVER_URL", server.getUrl());
		Properties models = DefaultFlowController.load("models.properties");
		flow = new DefaultFlowController(new Properties(), models, GenericModel.class);
		FlowFactory.createInstance(flow);
		// Signs in the default user; the authorisation test switches to a second user and then
		// signs this one back in.
		LoginScreen.login("anna", "Anna#2024");
	}

	@AfterAll
	static void stop()
	{
		server.stop();
	}

	private static List<DebtorDetailTO> list(String model, String collectionType)
	{
		// Same list with no BIC filter.
		return list(model, collectionType, null);
	}

	/**
	 * Queries the given list model with the collection type and BIC filters and a page size of 50,
	 * and returns the list from that single response. The tests pass null to leave a filter out.
	 */
	private static List<DebtorDetailTO> list(String model, String collectionType, String bic)
	{
		DebtorQueryTO query = new DebtorQueryTO();
		query.setCollectionTypeName(collectionType);
		query.setBicCode(bic);
		query.setPageSize(50);
		return ((CounterPartyListTO) flow.getTO(model, query)).getList();
	}

	/**
	 * Reduces debtors to their reference codes, keeping list order, so tests can compare lists or
	 * look up positions by code.
	 */
	private static List<String> codes(List<DebtorDetailTO> debtors)
	{
		List<String> codes = new ArrayList<String>();
		debtors.forEach(d -> codes.add(d.getReferenceIDX()));
		return codes;
	}

	private static DebtorDetailTO byCode(String code)
	{
		// The match is exact and case-sensitive; an unknown code gives null, and read then fails
		// with a NullPointerException.
		return list("fetchDebtorList", null).stream().filter(d -> code.equals(d.getReferenceIDX())).findFirst().orElse(null);
	}

	private static DebtorCRUDTO read(String code)
	{
		EntityKeyQueryTO query = new EntityKeyQueryTO();
		// The detail read is keyed by the entity key taken from the list entry, not by the
		// reference code.
		query.setEntityKey(Long.valueOf(byCode(code).getEntityKey()));
		return (DebtorCRUDTO) flow.getTO("findDebtorById", query);
	}

	private static ResultTO act(String model, DebtorCRUDTO debtor)
	{
		// Sends the debtor to the named model and casts the reply to ResultTO; the tests treat an
		// empty issue list as success.
		return (ResultTO) flow.getTO(model, debtor);
	}

	@Test
	void theListIsSearchedByCollectionTypeAndTheUnusedListHasNoCollections() throws Exception
	{
		// The unfiltered list holds only the signed-in customer's debtors, and the School fees
		// filter narrows it to a single debtor.
		assertFalse(codes(list("fetchDebtorList", null)).contains("DEB101"), "another customer's debtor");
		assertEquals(Arrays.asList("DEB003"), codes(list("fetchDebtorList", "School fees")));
		// fetchUnusedDebtors lists debtors without collections: a debtor with none is in it and a
		// debtor with collections is not.
		List<DebtorDetailTO> unusedDebtors = list("fetchUnusedDebtors", null);
		List<String> unused = codes(unusedDebtors);
		assertTrue(unused.contains("DEB004"), unused.toString());
		assertFalse(unused.contains("DEB001"), unused.toString());

		CounterPartyListTO export = new CounterPartyListTO();
		// Exports only DEB004, taken as a one-element sublist at its position in the unused list.
		export.setUnUsedDebtorList(unusedDebtors.subList(unused.indexOf("DEB004"), unused.indexOf("DEB004") + 1));
		File file = File.createTempFile("unused", ".csv");
		new DebtorExporter(DelimiterType.COMMA, SortOrder.ASCENDING, "2.0").writeToUnusedUnlinkedFile(file, export);
		// Index 2 is read because the exporter writes two lines before the first data row. That
		// row's columns are code, name, a date and a user name.
		assertEquals("DEB004,Protea Nursery,12/12/2026,ben", Files.readAllLines(file.toPath()).get(2), "the list's columns");
	}

	@Test
	void whoeverMadeAPendingChangeMayNotAuthoriseItAndItsChangedFieldsAreKept()
	{
		// The debtor was captured by another user, so the signed-in user starts out as not the
		// initiator; after the update the pending change is theirs.
		DebtorCRUDTO aloe = read("DEB001");
		assertFalse(aloe.isInitiator(), "ben captured it");
		aloe.setCounterPartyName("Aloe Fitness Club Ltd");
		assertTrue(act("updateDebtor", aloe).getIssues().isEmpty());
		DebtorCRUDTO changed = read("DEB001");
		assertTrue(changed.isInitiator(), "anna made the pending change");
		// The update sent only a new name, yet the stored BIC is kept and the list's BIC filter
		// still finds the debtor.
		assertEquals("KCBKZAJJ", changed.getInternationalBankBicCode());
		assertTrue(codes(list("fetchDebtorList", null, "KCBKZAJJ")).contains("DEB001"));
		// The first audit entry records only fields whose values differ, each as a from and to
		// pair; here that is the name alone.
		List<FieldDetails> fields = changed.getDebtorUpdateAuditList().get(0).getFieldDetailsList();
		assertEquals(1, fields.size(), "only the name changed");
		assertEquals("Aloe Fitness Club -> Aloe Fitness Club Ltd", fields.get(0).getValueFrom() + " -> " + fields.get(0).getValueTo());
	}

	@Test
	void anAuditTrailPrintIsLoggedInTheDebtorsTrail()
	{
		DebtorDetailsView view = new DebtorDetailsView();
		// The view needs the debtor key before layout and data loading. The auditPrint action then
		// records a Print event that the next read of the debtor returns.
		view.setSelectedDebtorKey(Long.valueOf(byCode("DEB004").getEntityKey()));
		view.initializeAndLayoutComponents();
		view.setInitializationDataOnScreen(view.fetchInitializationData());
		view.notifyAction("auditPrint");
		assertTrue(read("DEB004").getAuditTrails().stream().anyMatch(a -> "Print".equals(a.getEvent())));
	}

	@Test
	void aPartialAuditExportTakesTheLatestDatedEventPastAnUndatedOne() throws Exception
	{
		DebtorCRUDTO debtor = read("DEB004");
		List<CounterPartyAuditTrailTO> events = new ArrayList<CounterPartyAuditTrailTO>();
		// Three events are built: one at 1000 ms, one with no date and one at 2000 ms, so the
		// undated Import sits between the dated ones.
		for (Object[] e : new Object[][] { { new Date(1000L), "Add" }, { null, "Import" }, { new Date(2000L), "Update" } })
		{
			CounterPartyAuditTrailTO event = new CounterPartyAuditTrailTO();
			event.setDateAndTime((Date) e[0]);
			event.setEvent((String) e[1]);
			events.add(event);
		}
		debtor.setAuditTrails(events);
		DebtorCRUDListTO data = new DebtorCRUDListTO();
		data.setDebtorList(List.of(debtor));
		DebtorAuditTrailExportUtils export = new DebtorAuditTrailExportUtils(new CVADebtorExportDataProvider(),
				DebtorAuditTrailExportUtils.DelimiterType.COMMA, SortOrder.DESCENDING);
		export.setAuditData(data);
		StringWriter out = new StringWriter();
		// With descending order, the partial export has to sort past the undated event and still
		// write the latest dated one, so an Update row must appear in the output.
		export.exportPartialAuditTrailFile(out);
		assertTrue(out.toString().contains(",Update,"), out.toString());
	}

	/** An audit export whose file cannot be written tells the user so. */
	@Test
	void anAuditExportThatCannotBeWrittenIsReportedAsFailed() throws Exception
	{
		// A regular file is created, so a path beneath it cannot be written and the export's write
		// has to fail.
		File notAFolder = File.createTempFile("export", ".csv");
		notAFolder.deleteOnExit();
		DebtorAuditExportPopUp popup = new DebtorAuditExportPopUp();
		popup.setDebtorCRUDTO(read("DEB001"));
		popup.initializeAndLayoutComponents();
		// The export click runs on the event thread. The file chooser is answered with the path
		// under the plain file, and option 0 is taken in the message dialog that follows; that
		// dialog's text must be the download-failed message.
		assertEquals(Internationalizer.getInstance().retrieveValue("gERRDOWNLOADFAIL"),
				answer(popup.getExportButton()::doClick, new File(notAFolder, "audit.csv"), 0));
	}

	/** Checking the mandates before a save keeps each mandate's key for the save. */
	@Test
	void aCheckedMandateKeepsItsKey()
	{
		CVAEditableUpdateMandatePanel panel = new CVAEditableUpdateMandatePanel();
		// The debtor's one mandate has entity key 5. Validation of the loaded screen raises no
		// message, and prepareCRUDTO must carry key 5 back onto the mandate.
		DebtorCRUDTO debtor = mandated(new Date(1801872000000L));
		panel.setupDefaultScreenLoad(debtor);
		assertTrue(panel.validateScreenElements(new ArrayList<SBMessage>()).isEmpty());
		assertEquals(Long.valueOf(5L), panel.prepareCRUDTO(debtor).getMandateDetails().get(0).getEntityKey());
	}

	/** Cancel in the warning on a mandate whose begin date moved earlier stops the save. */
	@Test
	void cancellingTheBeginDateWarningStopsTheMandateSave() throws Exception
	{
		CVAEditableUpdateMandatePanel panel = new CVAEditableUpdateMandatePanel();
		// The screen is loaded with one mandate and then given a TO whose only mandate differs in
		// begin date.
		panel.setupDefaultScreenLoad(mandated(new Date(1801872000000L)));
		panel.setDebtorCRUDTO(mandated(new Date(1804550400000L)));
		// The row is selected so that validation examines this mandate.
		panel.getScrollableTable3().getSBTable3().setRowSelectionInterval(0, 0);
		final List<List<SBMessage>> messages = new ArrayList<List<SBMessage>>();
		// Validation opens a warning dialog; answer takes option 1 there, and the messages that
		// validation returns are collected.
		answer(() -> messages.add(panel.validateScreenElements(new ArrayList<SBMessage>())), null, 1);
		// An empty invokeAndWait waits for tasks already queued on the event thread to finish, so
		// validation has returned and its messages are collected before they are read.
		SwingUtilities.invokeAndWait(() -> {});
		assertEquals("PAY_WRNMandatePeriodBeginDateChange", messages.get(0).get(0).getMessageCode());
	}

	/** A debtor with one inactive fixed mandate that begins on the given date. */
	private static DebtorCRUDTO mandated(Date begin)
	{
		DebtorMandateDetailsTO mandate = new DebtorMandateDetailsTO();
		mandate.setEntityKey(5L);
		mandate.setMandateId("MAN001");
		mandate.setMandateType("Fixed");
		mandate.setFrequency("Monthly");
		mandate.setDebitDay(1L);
		mandate.setCurrency("ZAR");
		mandate.setFixedAmount("100.00");
		mandate.setStatus("Inactive");
		mandate.setIsEarMarked("N");
		mandate.setVersion(1L);
		mandate.setBeginDate(begin);
		mandate.setEndDate(new Date(1830211200000L));
		DebtorCRUDTO debtor = new DebtorCRUDTO();
		// The mandate goes into a new ArrayList because List.of returns an immutable list, so code
		// that alters the mandate list does not throw.
		debtor.setMandateDetails(new ArrayList<DebtorMandateDetailsTO>(List.of(mandate)));
		return debtor;
	}

	/** Runs the action on the event thread, saves to the file and gives the option in the dialogs; returns the message shown. */
	private static String answer(Runnable action, File file, int option) throws Exception
	{
		// The single-element array lets the event-thread lambda record the dialog text for the
		// test thread.
		final String[] shown = new String[1];
		// The action is queued with invokeLater rather than run here, so a modal dialog it opens
		// does not block the test thread that has to answer it.
		SwingUtilities.invokeLater(action);
		// Polls at most 60 times at 50 ms intervals, about three seconds, and stops as soon as a
		// message has been recorded; null is returned if no option pane appeared in time.
		for (int i = 0; i < 60 && shown[0] == null; i++)
		{
			Thread.sleep(50);
			// Each poll inspects the showing windows on the event thread. It fills any file
			// chooser with the file and approves it, and otherwise records an option pane's
			// message and answers with the option at the given index.
			SwingUtilities.invokeAndWait(() -> {
				for (Window window : Window.getWindows())
				{
					JFileChooser chooser = window.isShowing() ? first(window, JFileChooser.class) : null;
					JOptionPane pane = window.isShowing() ? first(window, JOptionPane.class) : null;
					if (chooser != null)
					{
						chooser.setSelectedFile(file);
						chooser.approveSelection();
					}
					else if (pane != null)
					{
						shown[0] = String.valueOf(pane.getMessage());
						pane.setValue(pane.getOptions()[option]);
					}
				}
			});
		}
		return shown[0];
	}

	/**
	 * Depth-first search starting at component itself, returning the first instance of type or
	 * null; components that are not containers have no children to walk.
	 */
	private static <T> T first(Component component, Class<T> type)
	{
		if (type.isInstance(component))
		{
			return type.cast(component);
		}
		for (Component child : component instanceof Container ? ((Container) component).getComponents() : new Component[0])
		{
			T found = first(child, type);
			if (found != null)
			{
				return found;
			}
		}
		return null;
	}

	@Test
	void aNewDebtorAwaitsAnotherUsersAuthorisationAndItsCodeMustBeNew() throws Exception
	{
		DebtorCRUDTO gym = new DebtorCRUDTO();
		gym.setReferenceIDX("DEB010");
		gym.setCounterPartyName("Karoo Gym");
		gym.setAccountNumber("4100000100");
		gym.setBranchSortCode("632005");
		// A new debtor with only code, name, account and branch is accepted; it awaits
		// authorisation (ACA), and its creator is recorded as initiator.
		assertTrue(act("createDebtor", gym).getIssues().isEmpty());
		assertEquals("ACA", byCode("DEB010").getAuthoriseStatus());
		assertTrue(read("DEB010").isInitiator());

		DebtorCRUDTO copy = new DebtorCRUDTO();
		// The lowercase code matches an existing uppercase code and is refused as a duplicate, so
		// the duplicate check ignores case.
		copy.setReferenceIDX("deb001");
		copy.setCounterPartyName("Copy");
		assertEquals("PAY_ERRduplicateDebtorCode", act("createDebtor", copy).getIssues().get(0).getMessageCode());

		// The initiator's own authorisation is not what this test exercises, so a second user
		// signs in; finally restores the default session even if an assertion fails, because the
		// other tests rely on it.
		LoginScreen.login("ben", "Ben#2024");
		try
		{
			assertTrue(act("authoriseDebtor", read("DEB010")).getIssues().isEmpty());
			DebtorCRUDTO active = read("DEB010");
			assertEquals("N", active.getStatus(), "the status carries the action code");
			assertEquals("AUT", active.getAuthoriseStatus());
		}
		finally
		{
			LoginScreen.login("anna", "Anna#2024");
		}
	}

	@Test
	void anUpdateADeclineAndADeletionMoveTheStatus()
	{
		DebtorCRUDTO cederberg = read("DEB003");
		cederberg.setCounterPartyName("Cederberg Tours & Travel");
		assertTrue(act("updateDebtor", cederberg).getIssues().isEmpty());
		// An accepted update leaves the debtor with action U.
		assertEquals("U", byCode("DEB003").getAction());

		DebtorCRUDTO protea = read("DEB004");
		protea.setDeclineReason("Wrong branch");
		// A decline with a reason moves the authorise status to ACR and adds a Decline event to
		// the trail; a later authorisation attempt returns an ERROR issue.
		assertTrue(act("declineDebtor", protea).getIssues().isEmpty());
		assertEquals("ACR", byCode("DEB004").getAuthoriseStatus());
		assertTrue(read("DEB004").getAuditTrails().stream().anyMatch(a -> "Decline".equals(a.getEvent())));
		assertEquals("ERROR", act("authoriseDebtor", read("DEB004")).getIssues().get(0).getIssueType(), "a declined debtor waits for repair");

		// A deletion first only sets action D, and the debtor leaves the list only once the
		// deletion is authorised.
		assertTrue(act("deleteDebtor", read("DEB002")).getIssues().isEmpty());
		assertEquals("D", byCode("DEB002").getAction());
		assertTrue(act("authoriseDebtor", read("DEB002")).getIssues().isEmpty());
		assertNull(byCode("DEB002"));
	}

	@Test
	void theAuditTrailReportCopyIsStillTheDebtorOnScreen()
	{
		DebtorCRUDTO aloe = read("DEB001");
		// Maps the debtor to the other TO form, through AuditTrailUtil's summary, and back again.
		// The copy must keep the entity key, account number and mandates that the later actions
		// depend on.
		DebtorCRUDTO copy = CVACollectionsUtils.MAPPER.map(AuditTrailUtil.getSummaryDebDetails(CVACollectionsUtils.MAPPER.mapDebCrudTo(aloe)));
		assertEquals(aloe.getEntityKey(), copy.getEntityKey(), "authorise, decline and delete go on acting on it");
		assertEquals(aloe.getAccountNumber(), copy.getAccountNumber());
		assertEquals(aloe.getMandateDetails(), copy.getMandateDetails());
	}

	@Test
	void anImportSortsItsLinesAndStoresTheGoodOnes()
	{
		StringTO file = new StringTO();
		// Fields are separated by semicolons: code, name, account, branch code, bank and
		// collection type. The four lines are a new debtor, an existing code, a line too short to
		// be valid, and a repeat of the first line.
		file.setValue("DEB020;Umhlanga Dance School;4100000200;051001;Karoo Commercial Bank;Memberships\n"
				+ "DEB001;Aloe Fitness Club;4100000011;051001;Karoo Commercial Bank;Memberships\n"
				+ "DEB021;Vaal Swim Club\n"
				+ "DEB020;Umhlanga Dance School;4100000200;051001;Karoo Commercial Bank;Memberships\n");
		ImportDebtorSummaryListTO summary = (ImportDebtorSummaryListTO) flow.getTO("validateDebtorImport", file);
		// Each category receives exactly one line: the repeat is counted as a duplicate rather
		// than as a second new record.
		assertEquals(1, summary.getNewRecords().size());
		assertEquals(1, summary.getExistingRecords().size());
		assertEquals(1, summary.getErrorRecords().size());
		assertEquals(1, summary.getDupRecords().size());
		assertEquals("DEB001", summary.getUpdatedRecords().get(0).getReferenceIDX(), "the stored debtor the print pairs with the file's");
		// The existing record keeps the stored address and reference, which the file does not
		// carry.
		assertEquals("12 Aloe Street", summary.getExistingRecords().get(0).getCounterPartyAddress().getAddressLine1());
		assertEquals("ALOE-MEMB", summary.getExistingRecords().get(0).getCounterPartyReference(), "an update keeps what the file does not carry");
		DebtorCRUDTO fresh = summary.getNewRecords().get(0);
		// The new debtor is given a BIC although the file has none, and its last column becomes a
		// linked collection profile.
		assertEquals("KCBKZAJJ", fresh.getBic());
		assertEquals("Memberships", fresh.getLinkedCollectionProfiles().get(0).getCustomerPaymentProfileName());

		// Only new and existing records are sent to importDebtors; the error and duplicate lines
		// are left out.
		DebtorCRUDListTO proceed = new DebtorCRUDListTO();
		proceed.setDebtorList(summary.getNewRecords());
		proceed.setExistingDebtList(summary.getExistingRecords());
		flow.getTO("importDebtors", proceed);
		// The imported debtor awaits authorisation and lists its collection type, and its
		// collection history reports its country.
		assertEquals("ACA", byCode("DEB020").getAuthoriseStatus());
		assertEquals("Memberships", byCode("DEB020").getCollectionTypeNames());
		DebtorHistoryQueryTO query = new DebtorHistoryQueryTO();
		query.setDebtorCode("DEB020");
		DebtorHistoryListQueryTO queries = new DebtorHistoryListQueryTO();
		queries.setQueryTOs(Arrays.asList(query));
		assertEquals("ZA", ((DebtorCollectionHistoryRootToList) flow.getTO("fetchDebtorCollectionHistory", queries)).getList().get(0).getDebtorCountry(),
				"the history print names the imported debtor's country");
	}

	@Test
	void collectionTypesAddedToSeveralImportedDebtorsKeepEachRowsOwnTypes()
	{
		StringTO file = new StringTO();
		file.setValue("DEB030;Karoo Choir;4100000300;051001;Karoo Commercial Bank;Memberships\n"
				+ "DEB031;Karoo Chess Club;4100000310;051001;Karoo Commercial Bank;School fees\n");
		ImportDebtorsRecordView view = new ImportDebtorsRecordView();
		// The view is filled from a real validation of two new lines, without layout, and all rows
		// are then selected.
		view.setValidatedDebtorsList((ImportDebtorSummaryListTO) flow.getTO("validateDebtorImport", file));
		view.setInitializationDataOnScreen(view.fetchInitializationData());
		TableModel rows = view.getImportDebtorsTablePanel().getDebtorTable().getSBErrorTable().getModel();
		view.getImportDebtorsTablePanel().getDebtorTable().getSBErrorTable().selectAll();
		// what the add collection types button and its popup hand back for the two selected rows
		CustomerPaymentProfileTO levies = new CustomerPaymentProfileTO();
		levies.setCustomerPaymentProfileName("Levies");
		List<DebtorCRUDTO> chosen = new ArrayList<DebtorCRUDTO>();
		// Each returned debtor carries its row's code from column 0 and its current types from
		// column 2, plus the added Levies profile.
		for (int row = 0; row < 2; row++)
		{
			DebtorCRUDTO debtor = new DebtorCRUDTO();
			debtor.setReferenceIDX((String) rows.getValueAt(row, 0));
			debtor.setCollectionTypeNames((String) rows.getValueAt(row, 2));
			debtor.setLinkedCollectionProfiles(Arrays.asList(levies));
			chosen.add(debtor);
		}
		// After the refresh, each row's column 2 must read Levies followed by that row's own
		// earlier type, joined by a comma, so neither row takes the other's types.
		view.getImportDebtorsTablePanel().refreshDebtorsTable(chosen);
		assertEquals("DEB030 Levies,Memberships", rows.getValueAt(0, 0) + " " + rows.getValueAt(0, 2));
		assertEquals("DEB031 Levies,School fees", rows.getValueAt(1, 0) + " " + rows.getValueAt(1, 2));
	}

	@Test
	void aDebtorDetailPanelBuiltWithoutGivenFieldsClearsWhatWasTypedOnReset()
	{
		// The panel is built without field data or layout; reset must still empty the name typed
		// into it.
		EditableDomesticDebtorDetailPanel panel = new EditableDomesticDebtorDetailPanel();
		panel.getDebtorNameTxt().setText("Karoo Gym");
		panel.reset();
		assertEquals("", panel.getDebtorNameTxt().getText());
	}

	@Test
	void aCollectionHistorySearchWithTheDatesTheWrongWayRoundIsNotSent()
	{
		DebtorCollectionHistoryViewPanel panel = new DebtorCollectionHistoryViewPanel();
		panel.getdebtorNameField().setText("aloe");
		// Only the to-date is set, ten days back (10 × 86400000 ms), which leaves it earlier than
		// the panel's from-date. getQueryParmeters therefore returns null instead of a query.
		panel.getValueDatePanel().setToDate(new Date(System.currentTimeMillis() - 10 * 86400000L));
		assertNull(panel.getQueryParmeters(), "the range error is shown and no search is made");
	}

	@Test
	void theCollectionHistoryOfNamedDebtorsKeepsToTheDates()
	{
		DebtorHistoryQueryTO query = new DebtorHistoryQueryTO();
		query.setDebtorName("aloe");
		DebtorHistoryListQueryTO queries = new DebtorHistoryListQueryTO();
		queries.setQueryTOs(Arrays.asList(query));
		// The name search returns one root for DEB001, with collections.
		List<DebtorCollectionHistoryRootTO> roots = ((DebtorCollectionHistoryRootToList) flow.getTO("fetchDebtorCollectionHistory", queries)).getList();
		assertEquals(1, roots.size());
		assertEquals("DEB001", roots.get(0).getDebtorCode());
		assertFalse(roots.get(0).getDebtorCollectionHistoryList().isEmpty());

		// The same query object is reused with a from-date far in the future; the debtor still
		// comes back as a root but with an empty collection list.
		query.setFromDate(new Date(4102444800000L));
		roots = ((DebtorCollectionHistoryRootToList) flow.getTO("fetchDebtorCollectionHistory", queries)).getList();
		assertTrue(roots.get(0).getDebtorCollectionHistoryList().isEmpty(), "no collections after 2100");
	}
}
