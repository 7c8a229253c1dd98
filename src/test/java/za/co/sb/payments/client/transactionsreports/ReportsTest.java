/*
 * Runs the client's transaction searches, reports, exports, recalls and unpaid options end to end
 * against a StandInServer started once for the class. Each test goes either through the flow
 * controller's getTO, with a model name and a query or CRUD object, or through the real Swing
 * screens. start must run first: it starts the server, sets SERVER_URL, builds and registers the
 * DefaultFlowController, and then logs in, so every test shares one login and one server store.
 * Several tests insert rows into that store or read it back directly. The static helpers walk the
 * Swing component tree depth first to reach fields by type, text or name, and day gives dates
 * relative to now.
 */
package za.co.sb.payments.client.transactionsreports;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.TimeZone;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import za.co.sb.core.client.authentication.login.LoginScreen;
import za.co.sb.core.client.components.navigation.DefaultFlowController;
import za.co.sb.core.client.components.navigation.FlowFactory;
import za.co.sb.core.client.components.table.SBTable3;
import za.co.sb.core.common.to.ResultTO;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.transformer.DozerMapper;
import za.co.sb.payments.client.model.GenericModel;
import za.co.sb.payments.client.reports.batchstatussummary.tpp.PaymentsBatchStatusSummaryReportListView;
import za.co.sb.payments.client.reports.consolidated.unpaid.ConsolidatedUnpaidReportGenerator;
import za.co.sb.payments.client.transactionsreports.clearinghouse.view.CollectionStatusSummaryReportListScreen;
import za.co.sb.payments.client.transactions.list.TransactionListExportPopup;
import za.co.sb.payments.client.transactions.list.TransactionListExporter;
import za.co.sb.payments.client.transactions.list.TransactionListExporter.DelimiterTypeTransaction;
import za.co.sb.payments.client.transactions.list.TransactionListSearch;
import za.co.sb.payments.client.transactionsreports.recalls.view.CVARecallsListView;
import za.co.sb.payments.client.transactionsreports.unpaid.view.UnpaidReportsListScreen;
import za.co.sb.payments.client.unpaidoptions.create.CreateUnpaidOptions;
import za.co.sb.payments.common.to.instruction.PaymentTransactionExportListTO;
import za.co.sb.payments.common.to.instruction.TransactionExportTO;
import za.co.sb.payments.consolidatedunpaidservice.to.ConsolidatedUnpaidReportQueryTO;
import za.co.sb.payments.consolidatedunpaidservice.to.ConsolidatedUnpaidReportTOList;
import za.co.sb.payments.instructionservice.to.BatchStatusSummaryReportQueryTO;
import za.co.sb.payments.instructionservice.to.BatchStatusSummaryReportTOList;
import za.co.sb.payments.instructionservice.to.PaymentTransactionHistoryListTO;
import za.co.sb.payments.instructionservice.to.PaymentTransactionsHistoryQueryTO;
import za.co.sb.payments.instructionservice.to.TransactionListTO;
import za.co.sb.payments.instructionservice.to.TransactionQueryTO;
import za.co.sb.payments.recallservice.to.RecallActionCRUDTO;
import za.co.sb.payments.recallservice.to.RecallQueryTO;
import za.co.sb.payments.recallservice.to.RecallSearchListTO;
import za.co.sb.payments.transactionsreportsservice.to.SendH2hTransactionTO;
import za.co.sb.payments.transactionsreportsservice.to.TransactionsQueryTO;
import za.co.sb.payments.transactionsreportsservice.to.UnpaidTransactionTO;
import za.co.sb.payments.transactionsreportsservice.to.UnpaidTransactionsListTO;
import za.co.sb.payments.to.transactionsreports.VETTransactionsListTO;
import za.co.sb.payments.unpaidoptionservice.to.UnpaidOptionCRUDTO;
import za.co.sb.payments.unpaidoptionservice.to.UnpaidOptionListTO;
import za.co.sb.payments.unpaidoptionservice.to.UnpaidOptionQueryTO;
import za.co.sb.payments.unpaidoptionservice.to.UnpaidOptionTO;
import za.co.sb.stubs.server.StandInServer;
import za.co.sb.stubs.server.Store;

/** The transaction search and reports through the client's models to the stand-in and back, as anna of customer 1001. */
class ReportsTest
{
	/**
	 * One server for the whole class, started in start and stopped in stop; tests seed and check
	 * its store through getStore.
	 */
	private static StandInServer server;
	/**
	 * Tests call getTO with a model name and a query or CRUD object, then cast the result to the
	 * list or result type they expect.
	 */
	private static DefaultFlowController flow;

	@BeforeAll
	static void start() throws Exception
	{
		// Port 0 is passed and the URL is read back with getUrl, not built here.
		server = StandInServer.start(0);
		// Set before the controller is built and the login runs, so anything they read from this
		// property already points at the server just started.
		System.setProperty("SERVER_URL", server.getUrl());
		Properties models = DefaultFlowController.load("models.properties");
		flow = new DefaultFlowController(new Properties(), models, GenericModel.class);
		// Registered with FlowFactory before the login, so every screen the tests create later is
		// built after the controller is in place.
		FlowFactory.createInstance(flow);
		// All later requests run under this one login; the unpaid option test relies on it, since
		// authorising an option this same user created must fail.
		LoginScreen.login("anna", "Anna#2024");
	}

	@AfterAll
	static void stop()
	{
		// Runs after every test in the class.
		server.stop();
	}

	/**
	 * Keeps the current time of day and shifts only the date, so day(-7) is exactly seven days
	 * before this moment and day(0) is now; Calendar.add carries across month and year ends.
	 */
	private static Date day(int fromToday)
	{
		Calendar day = Calendar.getInstance();
		day.add(Calendar.DAY_OF_MONTH, fromToday);
		return day.getTime();
	}

	/**
	 * Returns the first issue's type, or null when the issue list is null or empty; tests treat
	 * null as success and "ERROR" as a refusal. A result that is not a ResultTO throws
	 * ClassCastException.
	 */
	private static String issueType(Object result)
	{
		return ((ResultTO) result).getIssues() == null || ((ResultTO) result).getIssues().isEmpty() ? null
				: ((ResultTO) result).getIssues().get(0).getIssueType();
	}

	/**
	 * Four batches are inserted but the count must grow by exactly one. The second belongs to
	 * customer 1002, and the last is dated just before the range, so only a range compared in the
	 * customer's zone leaves it out.
	 */
	@Test
	void theBatchStatusSummaryHasOneRowPerPaymentBatchOfTheCustomerInTheRange()
	{
		// Truncating after the add gives local midnight four days ago; at 15:30 on day D the start
		// becomes 00:00:00.000 on day D-4, Johannesburg time.
		Calendar from = Calendar.getInstance(TimeZone.getTimeZone("Africa/Johannesburg"));
		from.add(Calendar.DAY_OF_MONTH, -4);
		from.set(Calendar.HOUR_OF_DAY, 0);
		from.set(Calendar.MINUTE, 0);
		from.set(Calendar.SECOND, 0);
		from.set(Calendar.MILLISECOND, 0);
		BatchStatusSummaryReportQueryTO query = new BatchStatusSummaryReportQueryTO();
		query.setInstrumentClassification("ThirdPartyPayment");
		query.setFromDate(from.getTime());
		query.setToDate(day(0));
		// Counted before inserting, because the store may already hold batches in this range; the
		// assertion is relative to this baseline.
		int before = ((BatchStatusSummaryReportTOList) flow.getTO("BatchStatusSummaryReportList", query)).getBatchStatusSummaryReportTOList().size();
		// One hour (3600000 ms) before the start: 23:00 local on the previous day, which is 21:00
		// UTC. The start itself is 22:00 UTC on that same UTC date, so comparing by UTC calendar
		// date would wrongly take this batch in.
		String eveningBefore = String.valueOf(from.getTimeInMillis() - 3600000L);
		// Each pair gives the customer key and the dateCreated value of one batch; the last value
		// is epoch milliseconds.
		for (String[] batch : new String[][] { { "1001", "-1" }, { "1002", "-1" }, { "1001", "-9" }, { "1001", eveningBefore } })
		{
			Map<String, Object> row = new HashMap<String, Object>();
			row.put("customerKey", batch[0]);
			row.put("instructionType", "TPP");
			row.put("statusCode", "AA");
			row.put("dateCreated", batch[1]);
			server.getStore().insert("instructiongroups", row);
		}
		BatchStatusSummaryReportTOList list = (BatchStatusSummaryReportTOList) flow.getTO("BatchStatusSummaryReportList", query);
		assertEquals(before + 1, list.getBatchStatusSummaryReportTOList().size(), "not another customer's, nor one of before the range in anna's time zone");
	}

	/**
	 * After the first load fills the table, an empty result is set. Changing the combo must then
	 * regroup nothing, so the table stays at zero rows instead of showing the earlier search's
	 * batches again.
	 */
	@Test
	void anEmptySearchLeavesNoEarlierBatchesToRegroup()
	{
		PaymentsBatchStatusSummaryReportListView screen = new PaymentsBatchStatusSummaryReportListView();
		screen.initializeAndLayoutComponents();
		screen.setInitializationDataOnScreen(screen.fetchInitializationData());
		assertTrue(screen.getBatchStatusSummaryTable().getSBTable3().getRowCount() > 0);
		screen.setInitializationDataOnScreen(null);
		// combo returns the first combo box found depth first, so index 2 needs that box to hold
		// at least three items.
		combo(screen).setSelectedIndex(2);
		assertEquals(0, screen.getBatchStatusSummaryTable().getSBTable3().getRowCount(), "the earlier search's batches stay gone");
	}

	/**
	 * A depth-first search that returns the first JComboBox. A combo box is itself a Container,
	 * but it matches before any descent into it. Returns null when none exists, and the caller
	 * would then fail with a NullPointerException.
	 */
	private static JComboBox<?> combo(Container container)
	{
		for (Component component : container.getComponents())
		{
			JComboBox<?> found = component instanceof JComboBox ? (JComboBox<?>) component
					: component instanceof Container ? combo((Container) component) : null;
			if (found != null)
			{
				return found;
			}
		}
		return null;
	}

	/**
	 * Unpaids of one account over the last 30 days. The first consolidated entry holds three
	 * transactions, and the comma export must give a header line plus one line for each of them.
	 */
	@Test
	void theConsolidatedUnpaidsOfAnAccountAreExportedOneLineEach()
	{
		ConsolidatedUnpaidReportQueryTO query = new ConsolidatedUnpaidReportQueryTO();
		query.setTypedAccount("010000123");
		query.setFromDate(day(-30));
		query.setToDate(day(0));
		ConsolidatedUnpaidReportTOList list = (ConsolidatedUnpaidReportTOList) flow.getTO("ConslolidatedUnpaidModel", query);
		assertEquals(3, list.getConsolidatedUnpaidList().get(0).getTransactions().size());
		// The client TO is mapped with DozerMapper to the same-named list type in the other
		// package, because the generator takes that one; its bytes are then decoded as UTF-8.
		String file = new String(new ConsolidatedUnpaidReportGenerator().generateComma(
				DozerMapper.map(list, za.co.sb.payments.to.consolidated.unpaid.ConsolidatedUnpaidReportTOList.class)), StandardCharsets.UTF_8);
		// Three transactions plus a header make 4 CRLF-separated lines; String.split drops
		// trailing empty strings, so a final CRLF adds no fifth element.
		assertEquals(4, file.split("\r\n").length);
		// The first data line must begin with the account number and then the account name.
		assertTrue(file.split("\r\n")[1].startsWith("010000123,Karoo Traders Current,"));
	}

	@Test
	void theTransactionSearchFiltersByStatusAndGivesBothLegsOfOwnTransfers()
	{
		TransactionQueryTO query = new TransactionQueryTO();
		query.setSearchType("payments");
		query.setStatusCodes(new String[] { "AA" });
		// Only the payments with status AA count, five of them.
		assertEquals(5, ((TransactionListTO) flow.getTO("TransactionList", query)).getTransactions().size());
		query.setSearchType("owntransfers");
		// Clearing the status filter before switching to own transfers keeps it from hiding either
		// leg of group 7006.
		query.setStatusCodes(null);
		query.setInstructionGroupKey(7006L);
		List<String> legs = new ArrayList<String>();
		((TransactionListTO) flow.getTO("TransactionList", query)).getTransactions().forEach(leg -> legs.add(leg.getTransactionType()));
		assertTrue(legs.contains("D") && legs.contains("C"), legs.toString());

		// each leg under its own instruction: the debits of 7032's two transfers come from their own accounts
		query.setInstructionGroupKey(7032L);
		// Arrays.asList equality depends on order, so this check also fixes the listing order:
		// 7032's debit before 7033's.
		List<String> debits = new ArrayList<String>();
		((TransactionListTO) flow.getTO("TransactionList", query)).getTransactions().stream().filter(leg -> "D".equals(leg.getTransactionType()))
				.forEach(leg -> debits.add(leg.getEntityKey() + " " + leg.getAccountNumber()));
		assertEquals(Arrays.asList("7032 010000123", "7033 010000456"), debits);
		// The group key stays set while the search type goes back to payments, so only batch
		// 7013's entries should come back, in key order.
		query.setSearchType("payments");
		query.setInstructionGroupKey(7013L);
		List<String> payments = new ArrayList<String>();
		((TransactionListTO) flow.getTO("TransactionList", query)).getTransactions().forEach(credit -> payments.add(credit.getEntityKey()));
		assertEquals(Arrays.asList("7013", "7014"), payments, "both payments of batch 7013");
	}

	/**
	 * Built through the screen: setupQuery reads the radio button and debit account into the
	 * query, and performQuery runs it. Only transfer 7033 debits 010000456, so both of its legs,
	 * and nothing else, must be listed.
	 */
	@Test
	void theOwnTransferSearchKeepsTheTransfersFromTheDebitAccountEntered() throws Exception
	{
		TransactionListSearch screen = new TransactionListSearch();
		screen.initializeAndLayoutComponents();
		screen.getOwnTransferRadioButton().setSelected(true);
		screen.getDebitAccNo().setText("010000456");
		screen.setupQuery();
		List<String> legs = new ArrayList<String>();
		((TransactionListTO) screen.performQuery()).getTransactions().forEach(leg -> legs.add(leg.getEntityKey() + " " + leg.getAccountNumber()));
		assertEquals(Arrays.asList("7033 010000123", "7033 010000456"), legs, "both legs of the one transfer from 010000456");
	}

	/**
	 * One row carries a quote and a comma in its name to check delimiter handling. In the tab
	 * export, "Paid" must start at the same character index as the "Status" header, so every
	 * column before it must take the same width in both lines.
	 */
	@Test
	void thePaymentsExportKeepsEachValueUnderItsHeader() throws Exception
	{
		TransactionExportTO row = new TransactionExportTO();
		row.setBeneficiaryName("Acme \"East\", Ltd");
		row.setCurrency("ZAR");
		row.setClientStatus("Paid");
		PaymentTransactionExportListTO export = new PaymentTransactionExportListTO();
		export.setTransactionExportList(Arrays.asList(row));
		// Both exports write to this one file; the later check on line two needs the comma export
		// to replace the tab output, not append to it.
		File file = File.createTempFile("payments", ".txt");
		file.deleteOnExit();
		new TransactionListExporter(DelimiterTypeTransaction.TAB, "Payments").writeToExportFile(file, export, "Payments");
		List<String> lines = Files.readAllLines(file.toPath());
		assertEquals(lines.get(0).indexOf("Status"), lines.get(1).indexOf("Paid"));
		new TransactionListExporter(DelimiterTypeTransaction.COMMA, "Payments").writeToExportFile(file, export, "Payments");
		// CSV quoting: the field is wrapped in double quotes and each inner quote is doubled, and
		// commas on both sides show it is neither the first nor the last column.
		assertTrue(Files.readAllLines(file.toPath()).get(1).contains(",\"Acme \"\"East\"\", Ltd\","));
		// a full disk fails the export instead of passing for saved
		assertThrows(RuntimeException.class, () -> new TransactionListExporter(DelimiterTypeTransaction.COMMA, "Payments")
				.writeToExportFile(new File("/dev/full"), export, "Payments"));
	}

	/**
	 * The popup keeps its text format, but the file chooser's filter is switched to the one that
	 * accepts .csv. The saved file must then be CSV and named list.csv even though only "list" was
	 * typed.
	 */
	@Test
	void theTransactionListIsExportedInTheFormatOfTheTypeLeftInTheSaveDialog() throws Exception
	{
		TransactionExportTO row = new TransactionExportTO();
		row.setBeneficiaryName("Acme Ltd");
		TransactionListExportPopup popup = new TransactionListExportPopup();
		popup.initializeAndLayoutComponents();
		popup.setPanelState("Payments");
		popup.setTransactionExportList(Arrays.asList(row));
		File folder = Files.createTempDirectory("export").toFile();
		// the text format stays picked in the popup; the user switches the dialog to csv
		SwingUtilities.invokeLater(popup.getBtnProceed()::doClick);
		JDialog saved = null;
		// Polls up to 200 times every 50 ms, about ten seconds, and stops once a confirmation
		// dialog has been seen.
		for (int i = 0; i < 200 && saved == null; i++)
		{
			Thread.sleep(50);
			for (Window window : Window.getWindows())
			{
				// Only showing dialogs are inspected; the file chooser or option pane is taken as
				// the first component of the content pane.
				Component shown = window.isShowing() && window instanceof JDialog ? ((JDialog) window).getContentPane().getComponent(0) : null;
				if (shown instanceof JFileChooser)
				{
					// Run on the event thread; the modal chooser keeps pumping events, so this
					// call completes while the chooser is still open.
					SwingUtilities.invokeAndWait(() -> {
						JFileChooser chooser = (JFileChooser) shown;
						chooser.setFileFilter(Arrays.stream(chooser.getChoosableFileFilters())
								.filter(filter -> filter.accept(new File("list.csv"))).findFirst().get());
						chooser.setSelectedFile(new File(folder, "list"));
						chooser.approveSelection();
					});
				}
				// An earlier find is kept when this window is not an option pane.
				saved = shown instanceof JOptionPane ? (JDialog) window : saved;
			}
		}
		// the confirmation is shown on the event thread, not on the export worker
		assertTrue(Thread.getAllStackTraces().entrySet().stream().noneMatch(thread -> !thread.getKey().getName().startsWith("AWT-EventQueue")
				&& Arrays.toString(thread.getValue()).contains("showOptionDialog")));
		// If no confirmation appeared within the ten seconds, saved is still null and evaluating
		// saved::dispose throws NullPointerException, failing the test here.
		SwingUtilities.invokeAndWait(saved::dispose);
		// Even a name without commas must be quoted in this export.
		assertTrue(Files.readAllLines(new File(folder, "list.csv").toPath()).get(1).contains(",\"Acme Ltd\","));
	}

	/**
	 * Returns searched by return date over the last week must give three rows and the customer
	 * name. One detail is fetched by transaction and instruction key. Sending the same query must
	 * report three returns and store one send row for customer 1001.
	 */
	@Test
	void theBankReturnsAreListedShownAndSentToTheHost()
	{
		TransactionsQueryTO query = new TransactionsQueryTO();
		query.setReportType("UNPAID");
		query.setTransactionType("Returned");
		query.setSearchByReturnDate("true");
		query.setFromDate(day(-7));
		query.setToDate(day(0));
		UnpaidTransactionsListTO list = (UnpaidTransactionsListTO) flow.getTO("UnpaidTransactionList", query);
		assertEquals(3, list.getUnpaidTransactionTOList().size());
		assertEquals("Karoo Traders (Pty) Ltd", list.getCustomerName());

		TransactionsQueryTO detail = new TransactionsQueryTO();
		detail.setTransactionId(BigInteger.valueOf(2));
		detail.setInstructionKey(BigInteger.valueOf(7002));
		assertEquals("Acme Packaging", ((UnpaidTransactionTO) flow.getTO("UnpaidReportsDetail", detail)).getBeneficiaryAccountName());

		SendH2hTransactionTO send = new SendH2hTransactionTO();
		send.setTransactionsQueryTO(query);
		assertEquals(3, ((SendH2hTransactionTO) flow.getTO("SendTransactionReportsModel", send)).getReportCount());
		// A single send stores one row, however many returns it covers.
		assertEquals(1, server.getStore().count("unpaidsends", "customerKey", 1001L));
	}

	/**
	 * Four returns are seeded: two disputes on EnDO with different references, and two redirects
	 * on Synchronous credit with different service codes. The search must keep both the reference
	 * and the code entered.
	 */
	@Test
	void theReturnsSearchAndItsSendKeepTheDisputeReferenceAndServiceCodeEntered() throws Exception
	{
		for (String[] row : new String[][] { { "91", "DISPUTE", "EnDO", "disputeReference", "DR-1111" }, { "92", "DISPUTE", "EnDO", "disputeReference", "DR-2222" },
				{ "93", "Redirected", "Synchronous credit", "serviceCode", "SC01" }, { "94", "Redirected", "Synchronous credit", "serviceCode", "SC02" } })
		{
			// Store.row takes alternating names and values; the last pair sets either
			// disputeReference or serviceCode, whichever the row names.
			server.getStore().insert("unpaidtransactions", Store.row("customerKey", "1001", "transactionId", row[0], "instructionKey",
					"7001", "feedBackType", "UNPAID", "transactionType", row[1], "serviceLevel", row[2], "actionDate", "-1", "businessDate", "-1",
					"valueDate", "-1", "debitCredit", "C", "transferCurrency", "ZAR", row[3], row[4]));
		}
		UnpaidReportsListScreen screen = new UnpaidReportsListScreen();
		screen.initializeAndLayoutComponents();
		screen.setInitializationDataOnScreen(screen.fetchInitializationData());
		// The levels are loaded first, because setSelectedItem ignores an item that is missing
		// from a non-editable combo box.
		screen.populateServiceLevelCbBox(new Object[] { "EnDO", "Synchronous credit" });
		SwingUtilities.invokeAndWait(() -> {
			((AbstractButton) find(screen, component -> component instanceof AbstractButton && "Dispute".equals(((AbstractButton) component).getText()))).setSelected(true);
			((JComboBox<?>) find(screen, component -> "cbxServiceLevel".equals(component.getName()))).setSelectedItem("EnDO");
			((JTextField) find(screen, component -> "txtDisputeReference".equals(component.getName()))).setText("DR-1111");
		});
		assertEquals(Arrays.asList("91"), search(screen));
		// The query the screen keeps for the send is run again through the flow and must find the
		// same single return.
		assertEquals(1, ((UnpaidTransactionsListTO) flow.getTO("UnpaidTransactionList", screen.getTrQueryTO())).getUnpaidTransactionTOList().size(),
				"the send asks for the same returns");

		SwingUtilities.invokeAndWait(() -> {
			((AbstractButton) find(screen, component -> component instanceof AbstractButton && "Redirect".equals(((AbstractButton) component).getText()))).setSelected(true);
			((JComboBox<?>) find(screen, component -> "cbxServiceLevel".equals(component.getName()))).setSelectedItem("Synchronous credit");
			((JTextField) find(screen, component -> "txtServiceCode".equals(component.getName()))).setText("SC02");
		});
		assertEquals(Arrays.asList("94"), search(screen));
		assertEquals("SC02", screen.getTrQueryTO().getServiceCode(), "the send asks for the same service code");
	}

	/** Clicks Search and answers the transactions listed once the search has shown its result. */
	private static List<String> search(UnpaidReportsListScreen screen) throws Exception
	{
		// Cleared first, so the poll below can tell that this search has finished once the screen
		// sets a query again.
		screen.setTrQueryTO(null);
		SwingUtilities.invokeAndWait(((AbstractButton) find(screen, component -> "btnSearch".equals(component.getName())))::doClick);
		// Waits up to about ten seconds (200 polls of 50 ms each).
		for (int i = 0; i < 200 && screen.getTrQueryTO() == null; i++)
		{
			Thread.sleep(50);
		}
		List<String> listed = new ArrayList<String>();
		// The table model is read on the event thread, after the search has filled it.
		SwingUtilities.invokeAndWait(() -> ((SBTable3) find(screen, component -> component instanceof SBTable3)).getTableModel().getData()
				.forEach(row -> listed.add(row.getValue("TransactionIdKey"))));
		return listed;
	}

	/**
	 * A depth-first, pre-order search that returns the first component the predicate accepts. A
	 * matching container is returned before its children are tested, and null comes back when
	 * nothing matches.
	 */
	private static Component find(Container container, Predicate<Component> wanted)
	{
		for (Component component : container.getComponents())
		{
			Component found = wanted.test(component) ? component : component instanceof Container ? find((Container) component, wanted) : null;
			if (found != null)
			{
				return found;
			}
		}
		return null;
	}

	/**
	 * The default range must end after this moment and start before the same moment seven days
	 * ago, so it covers all of today and the seven days before.
	 */
	@Test
	void theReturnsListOpensOnTheWholeOfTodayAndTheSevenDaysBefore()
	{
		UnpaidReportsListScreen screen = new UnpaidReportsListScreen();
		screen.initializeAndLayoutComponents();
		assertTrue(screen.getToDate().after(new Date()), "today's returns are in the default range");
		assertTrue(screen.getFromDate().before(day(-7)), "so are those of the first day");
	}

	@Test
	void theClearingHouseReturnsCountTheBatchsFailedTransactions()
	{
		za.co.sb.payments.to.transactionsreports.TransactionsQueryTO query = new za.co.sb.payments.to.transactionsreports.TransactionsQueryTO();
		query.setFromDate(day(-7));
		query.setToDate(day(0));
		// Clearing-house results of the last week: two entries, and the first must count two
		// failed and no successful transactions, both as strings.
		VETTransactionsListTO list = (VETTransactionsListTO) flow.getTO("VetTransactionList", query);
		assertEquals(2, list.getVetTransactionTOList().size());
		assertEquals("2", list.getVetTransactionTOList().get(0).getFailedTransactions());
		assertEquals("0", list.getVetTransactionTOList().get(0).getSuccessfulTransactions());
	}

	@Test
	void theCollectionStatusSummaryCountsEachBatchsCollectionsByTheirStatus()
	{
		CollectionStatusSummaryReportListScreen screen = new CollectionStatusSummaryReportListScreen();
		screen.initializeAndLayoutComponents();
		// The fetched data is not passed on; the table is checked after the screen is given null.
		screen.fetchInitializationData();
		screen.setInitializationDataOnScreen(null);
		List<String> inProgress = new ArrayList<String>();
		// Only batch 7021's row is kept; its total, processed and partly processed counts are
		// joined into one string, so "2 0 2" means two in total, none processed and two partly
		// processed.
		screen.getBatchStatusSummaryTable().getSBTable3().getTableModel().getData().stream()
				.filter(row -> "7021".equals(row.getValue("InstructionGroupKey")))
				.forEach(row -> inProgress.add(row.getValue("TotalNumberOfInstructions") + " " + row.getValue("NumOfInstructionsProcessed") + " "
						+ row.getValue("NumOfInstructionsPartiallyProcessed")));
		assertEquals(Arrays.asList("2 0 2"), inProgress, "batch 7021: two collections, both in progress");
	}

	@Test
	void aBeneficiarysPaymentHistoryHoldsItsPaymentsOfTheRange()
	{
		PaymentTransactionsHistoryQueryTO query = new PaymentTransactionsHistoryQueryTO();
		// Given in lower case, the name must still find beneficiary BEN002 and its first payment,
		// with the amount as a two-decimal string.
		query.setBeneficiaryName("acme");
		query.setFromDate(day(-10));
		query.setToDate(day(10));
		PaymentTransactionHistoryListTO history = (PaymentTransactionHistoryListTO) flow.getTO("FetchHistoryBeneficiaries", query);
		assertEquals("BEN002", history.getPaymentTransactionHistoryRootTOList().get(0).getBeneficiaryCode());
		assertEquals("36210.50", history.getPaymentTransactionHistoryRootTOList().get(0).getPaymentTransactionHistoryList().get(0).getAmount());
	}

	@Test
	void aRecallBatchIsAuthorisedOnceAndTheListScreenSendsItsSelection()
	{
		RecallActionCRUDTO authorise = new RecallActionCRUDTO();
		authorise.setRecallIds(Arrays.asList(4101L));
		// The first authorisation of recall 4101 succeeds, but declining it afterwards must be
		// refused, since it has already been submitted.
		assertEquals(null, issueType(flow.getTO("AuthoriseRecalls", authorise)));
		assertEquals("ERROR", issueType(flow.getTO("DeclineRecalls", authorise)), "already submitted");
		RecallQueryTO query = new RecallQueryTO();
		query.setRecallClassification("Collections");
		assertEquals("Submitted for processing", ((RecallSearchListTO) flow.getTO("FetchRecalls", query)).getRecallList().get(0).getValue("StatusName"));

		CVARecallsListView screen = new CVARecallsListView();
		screen.initializeAndLayoutComponents();
		// Submitting authorisation from the list screen must set the action on its CRUD object to
		// "N".
		screen.notifyAction("SubmitAuthorise");
		assertEquals("N", screen.getCRUDTO().getAction());
	}

	@Test
	void anUnpaidOptionIsCreatedOnceAndItsInitiatorCannotAuthoriseIt()
	{
		UnpaidOptionCRUDTO create = new UnpaidOptionCRUDTO();
		create.setAction("create");
		create.setUnpaidOptionName("Test unpaids");
		create.setOffUsOption("Itemised");
		create.setAccountKey(5001L);
		// A second identical create must fail on the name, so only one option with this name can
		// exist.
		assertEquals(null, issueType(flow.getTO("SaveUnpaidOption", create)));
		assertEquals("ERROR", issueType(flow.getTO("SaveUnpaidOption", create)), "the name is taken");

		UnpaidOptionQueryTO query = new UnpaidOptionQueryTO();
		query.setUnpaidOptionName("test");
		// The lower-case, partial name still finds the option; the account number returned is the
		// one for account key 5001.
		UnpaidOptionTO created = ((UnpaidOptionListTO) flow.getTO("fetchUnpaidOptionList", query)).getUnpaidOptions().get(0);
		assertEquals("C", created.getStatus());
		assertEquals("010000123", created.getAccountNumber());

		UnpaidOptionCRUDTO decide = new UnpaidOptionCRUDTO();
		decide.setUnpaidOptionKey(created.getUnpaidOptionKey());
		assertEquals("ERROR", issueType(flow.getTO("AuthoriseUnpaidOption", decide)), "anna created it");
		// Declining is allowed to the creator, and the stored authorise status becomes ACR.
		assertEquals(null, issueType(flow.getTO("DeclineUnpaidOption", decide)));
		assertEquals("ACR", server.getStore().first("unpaidoptions", "entityKey", created.getUnpaidOptionKey()).get("authoriseStatus"));

		// the interim audit comes before the authorisation: seeded 6104 (by ben) awaits audit
		decide.setUnpaidOptionKey(6104L);
		assertEquals("ERROR", issueType(flow.getTO("AuthoriseUnpaidOption", decide)), "not audited yet");
		// After the audit, the status is ACA, and only then does authorisation succeed, setting
		// the status to N.
		assertEquals(null, issueType(flow.getTO("AuditUnpaidOption", decide)));
		assertEquals("ACA", server.getStore().first("unpaidoptions", "entityKey", 6104L).get("authoriseStatus"));
		assertEquals(null, issueType(flow.getTO("AuthoriseUnpaidOption", decide)));
		assertEquals("N", server.getStore().first("unpaidoptions", "entityKey", 6104L).get("status"));
	}

	@Test
	void savingANamedOptionWhoseAccountWasRemovedAsksForAnAccount()
	{
		CreateUnpaidOptions screen = new CreateUnpaidOptions();
		screen.setUnpaidOptionListTO((UnpaidOptionListTO) flow.getTO("fetchUnpaidOptionList", new UnpaidOptionQueryTO()));
		screen.initializeAndLayoutComponents();
		// textField returns the first text field found depth first, and this test relies on that
		// being the name field.
		textField(screen).setText("Returns to one account");
		// An empty account selection alongside a name must make validation for Save return false.
		screen.setSelectedAccountData(new ArrayList<Data>());
		assertEquals(false, screen.validateScreen("Save"));
	}

	/**
	 * The same depth-first walk as combo, for JTextField; subclasses such as JPasswordField match
	 * too. Returns null when there is none.
	 */
	private static JTextField textField(Container container)
	{
		for (Component component : container.getComponents())
		{
			JTextField found = component instanceof JTextField ? (JTextField) component
					: component instanceof Container ? textField((Container) component) : null;
			if (found != null)
			{
				return found;
			}
		}
		return null;
	}
}
