/*
 * Drives the client's biller, My Bills and biller-report flows end to end against a local test
 * server, both by calling named actions on one shared DefaultFlowController and by building the
 * Swing screens that use them. Setup starts the server once for the class, points SERVER_URL at
 * it, registers the flow with FlowFactory and logs in a single user, and every test then runs
 * through that same flow and login. Small helpers look up billers and My Bills entries by id,
 * build change requests from their entity keys, and search component trees for buttons, dialogs
 * and tables. The tests share the server's data, so a test that changes a biller's state leaves it
 * changed for the tests that follow.
 */
package za.co.sb.payments.client.biller;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.math.BigDecimal;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;

import javax.swing.AbstractButton;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.mapstruct.factory.Mappers;

import za.co.sb.core.client.authentication.login.LoginScreen;
import za.co.sb.core.client.components.navigation.DefaultFlowController;
import za.co.sb.core.client.components.navigation.FlowFactory;
import za.co.sb.core.client.components.table.SBTable3;
import za.co.sb.core.common.to.ResultTO;
import za.co.sb.core.to.TransferObject;
import za.co.sb.payments.biller.to.BillerAuditReportListTo;
import za.co.sb.payments.biller.to.BillerCRUDTO;
import za.co.sb.payments.biller.to.BillerConnectivityTO;
import za.co.sb.payments.biller.to.BillerDBFileHistoryTO;
import za.co.sb.payments.biller.to.BillerListTO;
import za.co.sb.payments.biller.to.BillerQueryTO;
import za.co.sb.payments.biller.to.BillerReportListTO;
import za.co.sb.payments.biller.to.BillerReportQueryTO;
import za.co.sb.payments.biller.to.BillerTO;
import za.co.sb.payments.biller.to.EBPPBillerCRUDTO;
import za.co.sb.payments.biller.to.MyBillsListTO;
import za.co.sb.payments.biller.to.MyBillsTO;
import za.co.sb.payments.bills.to.BillsListTO;
import za.co.sb.payments.bills.to.BillsTO;
import za.co.sb.payments.client.biller.ebpp.view.CVAAuditTrail;
import za.co.sb.payments.client.biller.ebpp.view.CVABillersUpdate;
import za.co.sb.payments.client.biller.ebpp.view.CVAHistory;
import za.co.sb.payments.client.biller.view.BillerSearchListView;
import za.co.sb.payments.client.biller.view.BillerSearchPanel;
import za.co.sb.payments.client.biller.view.CVABillerAuditExportPopup;
import za.co.sb.payments.client.biller.view.CVABillerExportPopUP;
import za.co.sb.payments.client.billerreports.view.BillerReportDetailScreen;
import za.co.sb.payments.client.model.GenericModel;
import za.co.sb.payments.client.mybills.view.BillsAwaitingPaymentListView;
import za.co.sb.payments.client.mybills.view.DeclineReasonMyBillsPopup;
import za.co.sb.payments.client.view.DeclineBillPopUp;
import za.co.sb.payments.common.client.billerreports.view.BillerReportExporter;
import za.co.sb.payments.common.utils.billertransaction.export.ExportFieldBillerTransaction;
import za.co.sb.payments.interfacemapper.BillerServiceMapper;
import za.co.sb.stubs.server.StandInServer;

/** Billers, My Bills and biller reports through the client's models to the stand-in and back. */
class BillersTest
{
	/**
	 * Started once before all tests and stopped after them, so every test in the class sees the
	 * same server data.
	 */
	private static StandInServer server;
	/**
	 * The one controller every helper and test sends its named actions through.
	 */
	private static DefaultFlowController flow;

	@BeforeAll
	static void start() throws Exception
	{
		// Port 0 lets the server choose a free port, and its URL is read back so the client
		// property matches whatever port was chosen.
		server = StandInServer.start(0);
		// The property is set before the controller is created and before login, so the requests
		// that follow go to this server.
		System.setProperty("SERVER_URL", server.getUrl());
		Properties models = DefaultFlowController.load("models.properties");
		flow = new DefaultFlowController(new Properties(), models, GenericModel.class);
		// Registers this controller with FlowFactory before login, so the login and the screens
		// built later in the class share this flow.
		FlowFactory.createInstance(flow);
		// Logs in the user the whole class runs as; the authorisation test switches user for one
		// call and then switches back.
		LoginScreen.login("anna", "Anna#2024");
	}

	@AfterAll
	static void stop()
	{
		server.stop();
	}

	/**
	 * Reloads the full biller list on every call and returns the entry with the matching id, so a
	 * status check always sees the server's current state; it returns null when the id is absent,
	 * which a caller that dereferences the result turns into a NullPointerException.
	 */
	private static BillerTO biller(long billerId)
	{
		for (BillerTO biller : ((BillerListTO) flow.getTO("loadBillers")).getBillerList())
		{
			// The id is unboxed for the comparison, so an entry with a null id would throw here.
			if (biller.getBillerId() == billerId)
			{
				return biller;
			}
		}
		return null;
	}

	private static String issue(TransferObject result)
	{
		// Returns the message code of the first issue, or null when there are none, so an
		// assertion on null means the action succeeded; a result that is not a ResultTO fails with
		// a ClassCastException.
		return ((ResultTO) result).getIssues().isEmpty() ? null : ((ResultTO) result).getIssues().get(0).getMessageCode();
	}

	/**
	 * Builds a change request keyed by the biller's current entity key; the reason is null for
	 * every action except a decline.
	 */
	private static BillerCRUDTO change(long billerId, String reason)
	{
		BillerCRUDTO change = new BillerCRUDTO();
		change.setBillerkey(biller(billerId).getEntityKey());
		change.setDeclineReason(reason);
		return change;
	}

	/**
	 * Queries with an empty BillerQueryTO, so no filter is set, then matches entries on biller id;
	 * returns null when the biller is not registered for My Bills.
	 */
	private static MyBillsTO myBill(long billerId)
	{
		BillerQueryTO query = new BillerQueryTO();
		for (MyBillsTO bill : ((MyBillsListTO) flow.getTO("fetchBillerCustListEbpp", query)).getMyBillsTO())
		{
			if (bill.getBillerID() == billerId)
			{
				return bill;
			}
		}
		return null;
	}

	/**
	 * The request carries only the entity key, which is all that authorise, audit and remove are
	 * given here.
	 */
	private static EBPPBillerCRUDTO myBillChange(long billerId)
	{
		EBPPBillerCRUDTO change = new EBPPBillerCRUDTO();
		change.setEntityKey(myBill(billerId).getEntityKey());
		return change;
	}

	@Test
	void theBillerListPrintsTheBillersAskedWithTheirRules()
	{
		// Four billers are seeded, and the first status entry's first physical name is expected to
		// be ACT.
		assertEquals(4, ((BillerListTO) flow.getTO("loadBillers")).getBillerList().size());
		assertEquals("ACT", ((BillerListTO) flow.getTO("fetchBillerStatus", new BillerTO())).getStatusList().get(0).getPhyicalNames()[0]);
		BillerListTO print = new BillerListTO();
		// Only billers 4001 and 4003 are sent; the printed result's first entry is expected to
		// come back with two validation rules attached.
		print.setBillerList(new ArrayList<BillerTO>(Arrays.asList(biller(4001), biller(4003))));
		BillerListTO printed = (BillerListTO) flow.getTO("printBillerList", print);
		assertEquals("Rand Water", printed.getBillerList().get(0).getBillerName());
		assertEquals(2, printed.getBillerList().get(0).getBillerValidationRuleListTO().getBillerValidationRule().size());
	}

	@Test
	void theAdvancedSearchFiltersOnlyOnTheFieldsItShows()
	{
		// The list view is built and its data loaded before the search panel is read, so the table
		// holds every seeded biller when the filter runs.
		BillerSearchListView list = new BillerSearchListView();
		list.initializeAndLayoutComponents();
		list.fetchInitializationData();
		BillerSearchPanel search = list.getBillerSearchPnl();
		// Pressing the button with this action command opens the advanced search fields, and the
		// CDI number is typed only after that.
		link(search, "moreSearchOptions").doClick();
		search.getAdvSrchPnl().getCdiNumberTxt().setText("55004");
		list.getBillTable().getSBTable3().filter(search.getFilters());
		// Exactly one row must survive, which shows the filter ignores the status combo while that
		// combo is hidden.
		assertEquals(1, list.getBillTable().getSBTable3().getRowCount(), "the declined biller, whatever the status combo nobody sees holds");
	}

	/**
	 * Searches depth first for the first button with the given action command and returns null
	 * when none matches. A button that does not match is still searched, because every Swing
	 * component is a Container.
	 */
	private static AbstractButton link(Container container, String command)
	{
		for (Component component : container.getComponents())
		{
			AbstractButton found = component instanceof AbstractButton && command.equals(((AbstractButton) component).getActionCommand())
					? (AbstractButton) component : component instanceof Container ? link((Container) component, command) : null;
			if (found != null)
			{
				return found;
			}
		}
		return null;
	}

	@Test
	void theAuditTrailExportNamesTheStatusTheDetailViewMergedWithTheAction()
	{
		// An action of U combined with status ACAU is expected to be written back into the same TO
		// as a readable status text once Export runs.
		BillerTO biller = new BillerTO();
		biller.setBillerStatus("ACAU");
		biller.setBillerAction("U");
		CVABillerAuditExportPopup popup = new CVABillerAuditExportPopup();
		popup.setBillerTO(biller);
		popup.notifyAction("Export");
		assertEquals("Updated - awaiting authorisation", biller.getBillerStatus());
	}

	/** A finished biller export closes its popup and tells the user, both on the event thread. */
	@Test
	void aBillerExportClosesAndReportsOnTheEventThread() throws Exception
	{
		// The popup is given a single biller to export, looked up from the server.
		BillerListTO billers = new BillerListTO();
		billers.setBillerList(new ArrayList<BillerTO>(Arrays.asList(biller(4001))));
		CVABillerExportPopUP popup = new CVABillerExportPopUP();
		popup.setPrintBillerListTO(billers);
		popup.initializeAndLayoutComponents();
		final List<Boolean> closedOnEventThread = new ArrayList<Boolean>();
		// Records whether each close ran on the event thread; the final assertion expects exactly
		// one entry, and it must be true.
		link(popup, "Cancel").addActionListener(e -> closedOnEventThread.add(SwingUtilities.isEventDispatchThread()));
		File file = File.createTempFile("billers", ".csv");
		file.deleteOnExit();
		final String[] shown = new String[1];
		// Export is clicked on the event thread through invokeLater, so any modal dialog it opens
		// blocks that thread and not the test thread, which keeps polling.
		SwingUtilities.invokeLater(link(popup, "Export")::doClick);
		// Polls every 50 ms for at most 60 rounds, about three seconds in all, and stops as soon
		// as a message has been captured.
		for (int i = 0; i < 60 && shown[0] == null; i++)
		{
			Thread.sleep(50);
			// invokeAndWait still runs while a modal dialog is open, because Swing keeps
			// dispatching events for it; the block answers the file chooser with the temp file and
			// then reads and dismisses the message pane.
			SwingUtilities.invokeAndWait(() -> {
				for (Window window : Window.getWindows())
				{
					// Only showing windows are looked at, because dialogs that were closed can
					// still appear in Window.getWindows().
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
						// Setting the pane's value to its first option closes it, the same as the
						// user pressing that button.
						pane.setValue(pane.getOptions()[0]);
					}
				}
			});
		}
		// The message must name the absolute path of the chosen file, and it is also given as the
		// failure text.
		assertTrue(shown[0].contains(file.getAbsolutePath()), shown[0]);
		assertEquals(Arrays.asList(true), closedOnEventThread);
	}

	/**
	 * Checks the component itself before its children, so passing a window that already has the
	 * wanted type returns it. A component that is not a Container contributes an empty child array
	 * and ends the recursion.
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
	void aBillerChangeIsAuthorisedByAnotherUserOnlyThenAudited() throws Exception
	{
		// Auditing before any authorisation is refused.
		assertEquals("ERRBillerActionNotAllowed", issue(flow.getTO("auditBiller", change(4002, null))), "not authorised yet");
		// Switches to a second user to show that user is refused too; the finally block restores
		// the class's user even if the assertion fails, so later tests keep the same login.
		LoginScreen.login("ben", "Ben#2024");
		try
		{
			assertEquals("ERRBillerActionNotAllowed", issue(flow.getTO("authoriseBiller", change(4002, null))), "ben may not authorise");
		}
		finally
		{
			LoginScreen.login("anna", "Anna#2024");
		}
		// Authorisation by the class's user moves the biller to ACI and marks the first
		// file-history entry as awaiting audit; the audit then gives ACT, with action N.
		assertEquals(null, issue(flow.getTO("authoriseBiller", change(4002, null))));
		assertEquals("ACI", biller(4002).getBillerStatus());
		assertEquals("Awaiting audit anna", file(4002, 0));
		assertEquals(null, issue(flow.getTO("auditBiller", change(4002, null))));
		assertEquals("ACT", biller(4002).getBillerStatus());
		assertEquals("N", biller(4002).getBillerAction());
		assertEquals("Processed:Please check audit report anna", file(4002, 0));
	}

	/** The status of the biller's reference file (upload order) and who decided on it. */
	private static String file(long billerId, int index)
	{
		// Loads the file history for the biller and formats the entry at the index as its status,
		// a space, and its updater; an index beyond the history throws IndexOutOfBoundsException.
		BillerQueryTO files = new BillerQueryTO();
		files.setBillerID(billerId);
		BillerDBFileHistoryTO file = ((BillerListTO) flow.getTO("fetchDatabaseStatus", files)).getDbFileHistoryTOs().get(index);
		return file.getDatabaseStatus() + " " + file.getUpdatedBy();
	}

	@Test
	void anUpdatedReferenceFileAwaitsAuthorisationAndTheInitiatorMayOnlyDeclineIt()
	{
		// The update carries a new name and a new reference file path; the history is expected to
		// keep only the bare file name, at index 1 after the file already stored at 0.
		BillerCRUDTO update = change(4004, null);
		update.setName("Karoo Municipality");
		update.setBillerConnectivityTO(new BillerConnectivityTO());
		update.getBillerConnectivityTO().setUpdatedDatabaseFilePath("/tmp/karoo_refs_0401.txt");
		assertEquals(null, issue(flow.getTO("updateBiller", update)));
		assertEquals("ACA", biller(4004).getBillerStatus());
		BillerQueryTO files = new BillerQueryTO();
		files.setBillerID(4004L);
		assertEquals("karoo_refs_0401.txt", ((BillerListTO) flow.getTO("fetchDatabaseStatus", files)).getDbFileHistoryTOs().get(1).getFileName());

		// The user who made the change may not authorise it but may decline it. Declining sets ACR
		// and marks only the new file declined, and the last audit-trail entry records the reason
		// after a "Decline: " prefix.
		assertEquals("ERRBillerActionNotAllowed", issue(flow.getTO("authoriseBiller", change(4004, null))), "anna made the change");
		assertEquals(null, issue(flow.getTO("declineBiller", change(4004, "Wrong file"))));
		assertEquals("ACR", biller(4004).getBillerStatus());
		assertEquals("Declined anna", file(4004, 1));
		assertEquals("Processed:Please check audit report anna", file(4004, 0), "decided before");
		BillerTO trail = (BillerTO) flow.getTO("fetchBillerAuditTrail", biller(4004));
		assertEquals("Decline: Wrong file", trail.getAuditTrails().get(trail.getAuditTrails().size() - 1).getDescription());
	}

	@Test
	void aReferenceFileIsCheckedLineByLineAndItsNameAgainstEarlierUploads()
	{
		BillerCRUDTO upload = new BillerCRUDTO();
		// Semicolon-separated references containing an empty entry and a repeated one; the first
		// two issues must carry codes 22 then 23, in that order.
		upload.setFileMsg(new StringBuilder("10020030;;10020031;10020030;"));
		BillerCRUDTO checked = (BillerCRUDTO) flow.getTO("validateDatabaseReferences", upload);
		assertEquals(Arrays.asList("22", "23"), Arrays.asList(checked.getIssueLogTO().getIssues().get(0).getMessageCode(),
				checked.getIssueLogTO().getIssues().get(1).getMessageCode()));
		// Two distinct references give no issues, and a reference TO is produced.
		upload.setFileMsg(new StringBuilder("10020030;10020031;"));
		checked = (BillerCRUDTO) flow.getTO("validateDatabaseReferences", upload);
		assertFalse(checked.getIssueLogTO().hasIssues());
		assertTrue(checked.getReferenceTO() != null);

		BillerQueryTO name = new BillerQueryTO();
		// The check reports true for a name uploaded before and false for one that was not.
		name.setFileName("karoo_refs_0210.csv");
		assertTrue(((BillerQueryTO) flow.getTO("checkFileNameExists", name)).isFileNameExists());
		name.setFileName("karoo_refs_0999.csv");
		assertFalse(((BillerQueryTO) flow.getTO("checkFileNameExists", name)).isFileNameExists());
	}

	@Test
	void uploadAuditReportsAreFoundByBillerAndFileWithTheirReferences()
	{
		// The biller filter alone gives one report, whose third reference failed as missing.
		// Adding a file-name filter that does not match that report gives none, so the two filters
		// combine. Dropping the biller and keeping the file name gives one report again.
		BillerQueryTO query = new BillerQueryTO();
		query.setBillerID(4002L);
		BillerAuditReportListTo reports = (BillerAuditReportListTo) flow.getTO("fetchAuditReport", query);
		assertEquals(1, reports.getBillerAuditReportTos().size());
		assertEquals("Reference is missing", reports.getBillerAuditReportTos().get(0).getAuditReportReferenceTos().get(2).getReasonForFailure());
		query.setFileName("karoo");
		assertTrue(((BillerAuditReportListTo) flow.getTO("fetchAuditReport", query)).getBillerAuditReportTos().isEmpty());
		query.setBillerID(null);
		assertEquals(1, ((BillerAuditReportListTo) flow.getTO("fetchAuditReport", query)).getBillerAuditReportTos().size());
	}

	@Test
	void aMyBillsUpdateResetOffersEachCurrencyOnce()
	{
		// The local subclass exists only to give the test a way to call reset().
		class Update extends CVABillersUpdate
		{
			void pressReset()
			{
				reset();
			}
		}
		Update update = new Update();
		update.setBillerCustTOUpdate(myBill(4001));
		update.initializeAndLayoutComponents();
		update.setInitializationDataOnScreen(update.fetchInitializationData());
		// The currency count is taken after the data is loaded, so any duplicates that reset added
		// would show up as a higher count; after reset, ZAR must be selected.
		int currencies = update.getTransactionLimitCurrency().getItemCount();
		update.pressReset();
		assertEquals(currencies, update.getTransactionLimitCurrency().getItemCount());
		assertEquals("ZAR", update.getTransactionLimitCurrency().getSelectedItem());
	}

	@Test
	void aMyBillsUpdateShowsTheBillersAuditTrailAndItsHistoryEachInItsTab()
	{
		CVABillersUpdate update = new CVABillersUpdate();
		update.setBillerCustTOUpdate(myBill(4001));
		update.initializeAndLayoutComponents();
		update.setInitializationDataOnScreen(update.fetchInitializationData());
		// Column 3 of the audit-trail table and column 1 of the history table are read from their
		// first rows, each from the table inside its own tab panel.
		assertEquals("Biller added: Rand Water", table(update, CVAAuditTrail.class).getValueAt(0, 3));
		assertEquals("PAY-77101", table(update, CVAHistory.class).getValueAt(0, 1));
	}

	/** The table inside the first panel of the given class. */
	private static SBTable3 table(Container container, Class<?> panel)
	{
		for (Component component : container.getComponents())
		{
			SBTable3 found = component instanceof SBTable3 && panel == null ? (SBTable3) component
					: component instanceof Container ? table((Container) component, panel != null && panel.isInstance(component) ? null : panel) : null;
			if (found != null)
			{
				return found;
			}
		}
		return null;
	}

	@Test
	void aBillerIsRegisteredForMyBillsOnceWithALimitAndAwaitsAuthorisation()
	{
		// The name fragment finds biller 4003 only with its own country; the same fragment with
		// another country finds nothing.
		BillerQueryTO lookup = new BillerQueryTO();
		lookup.setBillerName("namib");
		lookup.setCountry("NA");
		assertEquals(4003L, ((BillerListTO) flow.getTO("billerLookupSearch", lookup)).getBillerList().get(0).getBillerId().longValue());
		lookup.setCountry("ZA");
		assertTrue(((BillerListTO) flow.getTO("billerLookupSearch", lookup)).getBillerList().isEmpty());

		// The biller id is set as a string here, unlike the numeric ids in the query TOs.
		EBPPBillerCRUDTO add = new EBPPBillerCRUDTO();
		add.setBillerID("4003");
		add.setBillerName("Namib Telecom");
		add.setCountry("NA");
		// A zero limit is refused; 500 is accepted, and the entry then awaits authorisation (ACA)
		// with action C. Adding the same biller again is refused.
		add.setTransactionLimit(BigDecimal.ZERO);
		assertEquals("ERRtransactionLimitZero", issue(flow.getTO("addMyBiller", add)));
		add.setTransactionLimit(new BigDecimal("500"));
		assertEquals(null, issue(flow.getTO("addMyBiller", add)));
		assertEquals("ACA", myBill(4003).getAuthoriseStatus());
		assertEquals("C", myBill(4003).getAction());
		assertEquals("ERRBillerAlreadyAdded", issue(flow.getTO("addMyBiller", add)));
	}

	@Test
	void aRegisteredBillerIsAuthorisedAuditedAndItsRemovalDeclined()
	{
		// For the pending entry, the current user may authorise it and is not its initiator;
		// authorising and then auditing it makes it ACT.
		MyBillsTO pending = (MyBillsTO) flow.getTO("findBillerById", myBill(4002));
		assertTrue(pending.isCanAuthorise());
		assertFalse(pending.isInitiator());
		assertEquals(null, issue(flow.getTO("authoriseMyBiller", myBillChange(4002))));
		assertEquals(null, issue(flow.getTO("auditMyBiller", myBillChange(4002))));
		assertEquals("ACT", myBill(4002).getAuthoriseStatus());

		// A removal request sets action D. The user who asked for it may not authorise it, and a
		// second removal is refused because the entry is no longer active.
		assertEquals(null, issue(flow.getTO("removeMyBiller", myBillChange(4002))));
		assertEquals("D", myBill(4002).getAction());
		assertEquals("ERRMyBillActionNotAllowed", issue(flow.getTO("authoriseMyBiller", myBillChange(4002))), "anna asked for it");
		assertEquals("ERRMyBillNotActive", issue(flow.getTO("removeMyBiller", myBillChange(4002))), "not active");
	}

	@Test
	void aMyBillsDeclineNeedsItsReason()
	{
		// The local subclass gives the test a way to type into the reason text area.
		class Popup extends DeclineReasonMyBillsPopup
		{
			void type(String reason)
			{
				getTxaReason().setText(reason);
			}
		}
		Popup popup = new Popup();
		popup.initializeAndLayoutComponents();
		popup.setBillerCustTOUpdate(myBill(4001));
		// Validation fails without a reason and passes with one; Submit then builds the CRUD TO
		// that carries the reason.
		assertFalse(popup.validateScreen("Submit"));
		popup.type("Account closed");
		assertTrue(popup.validateScreen("Submit"));
		popup.notifyAction("Submit");
		// Declining an entry that is already active is refused.
		assertEquals("ERRMyBillActionNotAllowed", issue(flow.getTO("declineMyBiller", popup.getCRUDTO())), "it is active");
		assertEquals("Account closed", ((EBPPBillerCRUDTO) popup.getCRUDTO()).getDeclineReason());
	}

	/**
	 * Fetches the bills with status AP for the given bill-type indicator, reloaded from the server
	 * on each call.
	 */
	private static List<BillsTO> billsAwaiting(String indicator)
	{
		BillsTO query = new BillsTO();
		query.setStatus("AP");
		query.setBillerType(indicator);
		return ((BillsListTO) flow.getTO("fetchBillsAwaitingPayment", query)).getBillsList();
	}

	@Test
	void aSarsBillAwaitingPaymentIsDeclinedOnceWithItsReason()
	{
		// Two bills of this type are seeded; the first is declined through the popup after
		// validation first fails without a reason.
		List<BillsTO> sars = billsAwaiting("SARS");
		assertEquals(2, sars.size());
		DeclineBillPopUp popup = new DeclineBillPopUp();
		popup.initializeAndLayoutComponents();
		popup.setBillsTO(sars.get(0));
		assertFalse(popup.validateScreen("declineBills"), "no reason");
		popup.getTxaReason().setText("Assessment under objection");
		assertTrue(popup.validateScreen("declineBills"));
		popup.notifyAction("declineBills");
		// The decline reports its success as an issue with this message code, not as an empty
		// issue list.
		assertEquals("PAY_MSGbillDeclined", issue(flow.getTO("declineBills", popup.getCRUDTO())));
		// Only this type's count drops, from 2 to 1, while the other type keeps 2; sending the
		// same decline again is refused, since the bill no longer awaits payment.
		assertEquals(1, billsAwaiting("SARS").size());
		assertEquals(2, billsAwaiting("DOLS").size());
		assertEquals("PAY_ERRbillNotAwaitingPayment", issue(flow.getTO("declineBills", popup.getCRUDTO())), "declined already");
	}

	@Test
	void aReloadedListOfBillsHasNoBillSelected()
	{
		// Row 1 is selected, then the Decline return data reloads the list; because the reload
		// leaves no row selected, validation for Decline fails.
		BillsAwaitingPaymentListView list = new BillsAwaitingPaymentListView();
		list.setStatusCode("AP");
		list.setBillIndicator("DOLS");
		list.initializeAndLayoutComponents();
		list.setInitializationDataOnScreen(list.fetchInitializationData());
		list.getBillsTable().getSBTable3().setRowSelectionInterval(1, 1);
		list.setNotifyReturnDataOnScreen("Decline", list.fetchNotifyReturnData("Decline"));
		assertFalse(list.validateScreen("Decline"));
	}

	@Test
	void billerReportsListTheCustomersBillersAndTotalThePaymentsOfTheDays() throws Exception
	{
		// This customer sees two billers; adding the id of a biller that belongs to another
		// customer leaves the list empty.
		BillerReportQueryTO query = new BillerReportQueryTO();
		query.setCustomerId(1001L);
		assertEquals(2, ((BillerListTO) flow.getTO("fetchBillerList", query)).getBillerList().size());
		query.setBillerID(4003L);
		assertTrue(((BillerListTO) flow.getTO("fetchBillerList", query)).getBillerList().isEmpty(), "another customer's biller");

		// A two-day range returns two payments, whose total comes back as the string 2095.40; the
		// second day alone returns one.
		BillerReportListTO report = report("04/03/2024", "05/03/2024");
		assertEquals(2, report.getReportList().size());
		assertEquals("2095.40", report.getTotalTrancation());
		assertEquals(1, report("05/03/2024", "05/03/2024").getReportList().size());
	}

	@Test
	void aReportSearchThatFindsNothingShowsNoRowsOfTheSearchBefore() throws Exception
	{
		// A search with results is followed by one over a range with none, and the table must then
		// be empty rather than keep the earlier rows.
		BillerReportDetailScreen screen = new BillerReportDetailScreen();
		screen.setBillerTO(biller(4001));
		screen.initializeAndLayoutComponents();
		for (BillerReportListTO found : Arrays.asList(report("04/03/2024", "05/03/2024"), report("01/01/2024", "31/01/2024")))
		{
			screen.setBillerListTO(found);
			screen.setupTable(found);
		}
		assertEquals(0, screen.getTransDetailTable().getSBTable3().getRowCount());
	}

	/**
	 * Parses both days as dd/MM/yyyy in the default time zone and always queries biller 4001.
	 */
	private static BillerReportListTO report(String from, String to) throws Exception
	{
		SimpleDateFormat day = new SimpleDateFormat("dd/MM/yyyy");
		BillerReportQueryTO query = new BillerReportQueryTO();
		query.setBillerID(4001L);
		query.setFromDate(day.parse(from));
		query.setToDate(day.parse(to));
		return (BillerReportListTO) flow.getTO("fetchBillerReportList", query);
	}

	@Test
	void theReportExportWritesEachPaymentOnceWithTheChosenColumns() throws Exception
	{
		// The setting lives on a static member, so the channel column stays enabled for the rest
		// of the run.
		ExportFieldBillerTransaction.CHANNEL.setEnabled(true);
		// The report is mapped to a copy through the MapStruct mapper before it is exported.
		BillerReportListTO copy = Mappers.getMapper(BillerServiceMapper.class).map(report("01/03/2024", "31/03/2024"));
		File file = File.createTempFile("billerreport", ".csv");
		file.deleteOnExit();
		new BillerReportExporter(BillerReportExporter.DelimiterType.COMMA).writeToExportFile(file, copy);
		List<String> lines = Files.readAllLines(file.toPath());
		// One header line plus one line for each of the two payments, so a payment written twice
		// would give more lines.
		assertEquals(3, lines.size());
		// The row holds the date, biller id, name, account, amount and, because it was enabled,
		// the channel.
		assertEquals("04/03/2024,4001,Rand Water,4401238877,1250.40,Online", lines.get(1));
	}
}
