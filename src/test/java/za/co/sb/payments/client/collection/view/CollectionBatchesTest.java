/*
 * Runs end-to-end tests of the collection-batch client against a server started once for the whole
 * class. start() publishes the server's URL, builds one DefaultFlowController from
 * models.properties, installs it through FlowFactory and logs in. Every test then reaches the
 * server through flow.getTO with a transaction name and a query or CRUD transfer object, or
 * through screens and models that use the same factory instance. The server's data lives for the
 * whole class, so the tests that change a batch's state each work on a different batch key: 7008,
 * 7022, 7021 and 7009. Helper methods build instructions from account and amount pairs, read batch
 * keys and statuses, and drive Swing dialogs found by walking the component tree.
 */
package za.co.sb.payments.client.collection.view;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.File;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;
import javax.swing.AbstractButton;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.table.JTableHeader;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import za.co.sb.core.client.authentication.login.LoginScreen;
import za.co.sb.core.client.components.navigation.DefaultFlowController;
import za.co.sb.core.client.components.navigation.FlowFactory;
import za.co.sb.core.client.components.table.lazyloading.SBLazyHeaderMouseAdapter;
import za.co.sb.core.client.components.table.lazyloading.SBScrollableLazyTable;
import za.co.sb.core.client.components.table.paging.PagingTableOwner;
import za.co.sb.core.client.components.textfield.SBAmountFormattedField;
import za.co.sb.core.client.internationalizer.Internationalizer;
import za.co.sb.core.common.to.EntityKeyQueryTO;
import za.co.sb.core.common.to.IssueLogTO;
import za.co.sb.core.common.to.IssueTO;
import za.co.sb.core.common.to.ResultTO;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.ListQueryTransferObject;
import za.co.sb.core.to.TransferObject;
import za.co.sb.payments.client.collection.update.RepairCollectionDetails;
import za.co.sb.payments.client.model.DefaultBatchCollectionListModel;
import za.co.sb.payments.client.model.GenericModel;
import za.co.sb.payments.client.model.Parameters;
import za.co.sb.payments.collectionservice.cva.to.BooleanTO;
import za.co.sb.payments.collectionservice.cva.to.DebtorQueryTO;
import za.co.sb.payments.collectionservice.cva.to.InstructionCRUDTO;
import za.co.sb.payments.collectionservice.cva.to.InstructionCRUDTOList;
import za.co.sb.payments.collectionservice.cva.to.InstructionGroupCRUDTO;
import za.co.sb.payments.collectionservice.cva.to.InstructionGroupActionCRUDTO;
import za.co.sb.payments.collectionservice.cva.to.InstructionGroupDetailsTO;
import za.co.sb.payments.collectionservice.cva.to.InstructionGroupListTO;
import za.co.sb.payments.collectionservice.cva.to.InstructionGroupQueryTO;
import za.co.sb.payments.collectionservice.cva.to.InstructionDetailsTO;
import za.co.sb.payments.collectionservice.cva.to.InstructionGroupTO;
import za.co.sb.payments.collectionservice.cva.to.InstructionQueryTO;
import za.co.sb.payments.collectionservice.cva.to.MultipleAuthTO;
import za.co.sb.payments.collectionservice.cva.to.TransactionCRUDTO;
import za.co.sb.payments.collectionservice.cva.to.InstructionListTO;
import za.co.sb.payments.collectionservice.cva.to.InstructionStatusTO;
import za.co.sb.payments.collectionservice.cva.to.InstructionTO;
import za.co.sb.payments.collectionservice.cva.to.VersionedInstructionGroupTO;
import za.co.sb.payments.common.utils.payments.status.RetrieveStatusUtility;
import za.co.sb.payments.debtorservice.to.CounterPartyListTO;
import za.co.sb.payments.debtorservice.to.CustomerPaymentProfileTO;
import za.co.sb.payments.debtorservice.to.DebtorCRUDTO;
import za.co.sb.payments.debtorservice.to.DebtorDetailTO;
import za.co.sb.payments.recallservice.to.RecallActionCRUDTO;
import za.co.sb.payments.recallservice.to.RecallBatchTo;
import za.co.sb.payments.recallservice.to.RecallQueryTO;
import za.co.sb.payments.recallservice.to.RecallSearchListTO;
import za.co.sb.payments.recallservice.to.RecallTransactionListTO;
import za.co.sb.payments.recallservice.to.RecallTransactionTO;
import za.co.sb.payments.to.instruction.GroupIssueTO;
import za.co.sb.stubs.server.StandInServer;

/** Collection batches through the client's models to the stand-in and back. */
class CollectionBatchesTest
{
	/**
	 * Shared by every test. The URL is read back from getUrl rather than built from the argument
	 * passed to start.
	 */
	private static StandInServer server;
	/**
	 * The one controller every test talks through. theBatchSearchSendsTheChosenStatusAttribute
	 * briefly installs a recording controller in the factory, but that controller still forwards
	 * each call to this one.
	 */
	private static DefaultFlowController flow;

	@BeforeAll
	static void start() throws Exception
	{
		server = StandInServer.start(0);
		// Publishes the server's address as the SERVER_URL system property before the flow is set
		// up and the login runs.
		System.setProperty("SERVER_URL", server.getUrl());
		Properties models = DefaultFlowController.load("models.properties");
		// Takes the models read from models.properties, an empty first Properties and
		// GenericModel.class.
		flow = new DefaultFlowController(new Properties(), models, GenericModel.class);
		// Installs the controller as the factory instance, so screens and models built later
		// without a reference to flow reach the same server.
		FlowFactory.createInstance(flow);
		// Logs in once for the whole class. The recall test expects this login's user name as the
		// capturer of the recall it creates.
		LoginScreen.login("anna", "Anna#2024");
	}

	@AfterAll
	static void stop()
	{
		// Runs once after all tests, so any batch state a test changes stays in place for the
		// tests that follow.
		server.stop();
	}

	/**
	 * Searches collection batches by physical status codes and returns their keys in the order the
	 * server lists them. Called with no arguments, the varargs array is empty, and the tests
	 * expect batches of every status to come back.
	 */
	private static List<Long> batchKeys(String... statuses)
	{
		InstructionGroupQueryTO query = new InstructionGroupQueryTO();
		query.setInstructionStatusCodes(statuses);
		List<Long> keys = new ArrayList<Long>();
		// The result is cast to InstructionGroupListTO. A transaction name that maps to another
		// result type would fail here with ClassCastException.
		for (InstructionGroupTO batch : ((InstructionGroupListTO) flow.getTO("fetchCollectionBatches", query)).getInstructionGroups())
		{
			keys.add(batch.getInstructionGroupKey());
		}
		return keys;
	}

	/**
	 * Reads a batch's current status code from its full details. The tests call it right after
	 * each state change to see where the batch moved.
	 */
	private static String status(long key)
	{
		EntityKeyQueryTO query = new EntityKeyQueryTO();
		query.setEntityKey(key);
		return ((InstructionGroupDetailsTO) flow.getTO("FetchCollectionInstructionGroupDetails", query)).getStatus();
	}

	@Test
	void theSearchFindsTheCustomersCollectionBatchesOfTheChosenStatuses()
	{
		// Only batch 7020 has code CA. The unfiltered search must hold all five collection batches
		// and must not hold 7001, which belongs to a different instruction type.
		assertEquals(Arrays.asList(7020L), batchKeys("CA"));
		assertTrue(batchKeys().containsAll(Arrays.asList(7008L, 7009L, 7020L, 7021L, 7022L)));
		assertFalse(batchKeys().contains(7001L), "payment batches are not collections");
	}

	@Test
	void aStatusChosenOnTheListSearchesByTheCodesOfItsLogicalName()
	{
		InstructionListTO offered = (InstructionListTO) flow.getTO("CVACollectionInstructionGroupSearchStatuses", new InstructionTO());
		for (InstructionStatusTO status : offered.getStatuses())
		{
			// For each status the search list offers, its first physical name must equal the codes
			// the status utility resolves from its logical name under the
			// "cvainstructiongroupstatus" category. This keeps the list and the utility in step.
			assertEquals(status.getPhyicalNames()[0], RetrieveStatusUtility.retreiveStatusCodes("cvainstructiongroupstatus", status.getLogicalName()));
		}
		// Feeds the resolved codes straight into the search, the way a status chosen on the list
		// reaches the server.
		assertEquals(Arrays.asList(7020L), batchKeys(RetrieveStatusUtility.retreiveStatusCodes("cvainstructiongroupstatus", "AwaitingApproval")));
	}

	@Test
	void batchesForMyAuthorisationAreAuthorisedOnlyAtTheirCurrentVersion()
	{
		MultipleAuthTO forMe = (MultipleAuthTO) flow.getTO("fetchCollectionListForMyAuthorisation", new InstructionGroupQueryTO());
		// The server's own list for my authorisation has 7008 first, carrying the version the
		// server currently holds.
		assertEquals(Long.valueOf(7008), forMe.getBatchList().get(0).getInstructionGroupKey());

		VersionedInstructionGroupTO stale = new VersionedInstructionGroupTO();
		stale.setInstructionGroupKey(7008L);
		// Version 99 differs from the stored version, so the server refuses the request and the
		// batch stays in AA.
		stale.setVersion(99L);
		MultipleAuthTO request = new MultipleAuthTO();
		request.setBatchList(Arrays.asList(stale));
		assertFalse(((BooleanTO) flow.getTO("MultipleCollectionsAuthorisation", request)).isSuccess());
		assertEquals("AA", status(7008));

		// Resubmits the list exactly as fetched, so each entry carries its current version. Every
		// batch in that list is authorised, but only 7008's move to IP is checked.
		request.setBatchList(forMe.getBatchList());
		BooleanTO done = (BooleanTO) flow.getTO("MultipleCollectionsAuthorisation", request);
		assertTrue(done.isSuccess());
		assertEquals("IP", status(7008));
	}

	@Test
	void aGroupActionMovesTheBatchOnOnlyFromAStatusThatAllowsIt()
	{
		InstructionGroupActionCRUDTO audit = new InstructionGroupActionCRUDTO();
		audit.setInstructionGroupKey(7022L);
		// The action code comes from CollectionDetailsScreen.groupAction by its name, as the
		// screen itself would send it.
		audit.setAction(CollectionDetailsScreen.groupAction("AuditPaymentReport"));
		// Only the first issue's type is checked: INFO means the server accepted the action and
		// ERROR means it refused it.
		assertEquals("INFO", ((ResultTO) flow.getTO("CollectionGroupAction", audit)).getIssues().get(0).getIssueType());
		assertEquals("AA", status(7022), "an audited batch awaits authorisation");
		// The same audit sent again is refused, because the batch has already left the status the
		// audit is allowed from.
		assertEquals("ERROR", ((ResultTO) flow.getTO("CollectionGroupAction", audit)).getIssues().get(0).getIssueType());

		InstructionGroupActionCRUDTO cancel = new InstructionGroupActionCRUDTO();
		cancel.setInstructionGroupKey(7022L);
		cancel.setAction(CollectionDetailsScreen.groupAction("CancelCollectionGroup"));
		// A cancel carries a free-text reason along with the action.
		cancel.setReason("Paid by EFT");
		assertEquals("INFO", ((ResultTO) flow.getTO("CollectionGroupAction", cancel)).getIssues().get(0).getIssueType());
		assertEquals("NR", status(7022));

		// Cancelling the batch a second time, now in NR, is refused as well.
		assertEquals("ERROR", ((ResultTO) flow.getTO("CollectionGroupAction", cancel)).getIssues().get(0).getIssueType());
	}

	@Test
	void aRecallMarksTheRecalledTransactionsUntilItIsDeclined()
	{
		RecallTransactionTO transaction = new RecallTransactionTO();
		transaction.setInstructionGroupKey(7021L);
		// The recall names one transaction of batch 7021 by its transaction id. DUPL is the reason
		// code the recalls list must show later.
		transaction.setTransactionId("702101");
		transaction.setReasonCode("DUPL");
		RecallBatchTo recall = new RecallBatchTo();
		recall.setRecallClassification("Collections");
		recall.setRecallTransactionTOList(Arrays.asList(transaction));
		assertEquals("INFO", ((ResultTO) flow.getTO("RecallCollectionTransactions", recall)).getIssues().get(0).getIssueType());

		// the recalls list holds it awaiting authorisation, with the recalled collection's amount, account and reason
		RecallQueryTO recalls = new RecallQueryTO();
		recalls.setRecallClassification("Collections");
		List<Data> batches = ((RecallSearchListTO) flow.getTO("FetchRecalls", recalls)).getRecallList();
		// The new recall is taken to be the last entry in the recalls list for the Collections
		// classification.
		Data batch = batches.get(batches.size() - 1);
		// Joins five row values with spaces so that one assertion checks the batch, the
		// transaction count, the amount, the status name and the capturer together.
		assertEquals("7021 1 4900.00 Awaiting authorisation anna", batch.getValue("InstructionId") + " " + batch.getValue("NumberOfTransactions") + " "
				+ batch.getValue("RecallAmount") + " " + batch.getValue("StatusName") + " " + batch.getValue("Capturer"));
		// The row stores RecallId as a string. It is parsed and put on the same query to fetch
		// that recall's transactions.
		recalls.setRecallId(Long.parseLong(batch.getValue("RecallId")));
		Data recalled = ((RecallTransactionListTO) flow.getTO("FetchRecalledTransactionsForInstruction", recalls)).getRecallTransactionList().get(0);
		assertEquals("702101 4100000055 DUPL", recalled.getValue("TransactionId") + " " + recalled.getValue("AccountNumber") + " " + recalled.getValue("RecallReason"));

		EntityKeyQueryTO query = new EntityKeyQueryTO();
		query.setEntityKey(7021L);
		InstructionGroupDetailsTO details = (InstructionGroupDetailsTO) flow.getTO("FetchCollectionInstructionGroupDetails", query);
		// Only the recalled instruction moves to RC. The second instruction of the batch stays in
		// IP.
		assertEquals("RC", details.getInstructions().get(0).getStatusCode());
		assertEquals("IP", details.getInstructions().get(1).getStatusCode());
		// a collection that one recall holds is not recalled again
		assertThrows(RuntimeException.class, () -> flow.getTO("RecallCollectionTransactions", recall));

		// declined, the recall puts the collection back as it was
		RecallActionCRUDTO decline = new RecallActionCRUDTO();
		// The decline works by recall id. Its return value is ignored, and the result is checked
		// through the batch details instead.
		decline.setRecallIds(Arrays.asList(recalls.getRecallId()));
		flow.getTO("DeclineRecalls", decline);
		details = (InstructionGroupDetailsTO) flow.getTO("FetchCollectionInstructionGroupDetails", query);
		// After the decline, the first instruction is back in IP, the status it had before the
		// recall.
		assertEquals("IP", details.getInstructions().get(0).getStatusCode());
	}

	/**
	 * Builds one instruction from alternating account and amount arguments. For example,
	 * ("4100000011", "450.00", "4100000022", "1200.50") gives two debits of 450.00 and 1200.50.
	 * The arguments must come in pairs: an odd count makes accountsAndAmounts[i + 1] throw
	 * ArrayIndexOutOfBoundsException.
	 */
	private static InstructionCRUDTO instruction(String... accountsAndAmounts)
	{
		List<TransactionCRUDTO> debits = new ArrayList<TransactionCRUDTO>();
		for (int i = 0; i < accountsAndAmounts.length; i += 2)
		{
			TransactionCRUDTO debit = new TransactionCRUDTO();
			debit.setAccountNumber(accountsAndAmounts[i]);
			// The account number also serves as the transaction id. That is why issue references
			// and error-report rows in the tests below are account numbers.
			debit.setTransactionId(accountsAndAmounts[i]);
			// BigDecimal keeps the amount's cents and scale as written.
			debit.setAmount(new BigDecimal(accountsAndAmounts[i + 1]));
			debits.add(debit);
		}
		InstructionCRUDTO instruction = new InstructionCRUDTO();
		instruction.setCurrency("ZAR");
		// The execution date is the current time in milliseconds. Tests that need a later date add
		// to this value.
		instruction.setExecutionDate(System.currentTimeMillis());
		instruction.setDebitTransactions(debits);
		return instruction;
	}

	@Test
	void aNewBatchCollectsFromTheDebtorsOfDebtorMaintenance()
	{
		DebtorQueryTO query = new DebtorQueryTO();
		// Action "N" with collection type Memberships returns only the active debtors of that
		// type, in the order asserted on the next lines.
		query.setAction("N");
		query.setCollectionType("Memberships");
		List<String> debtors = new ArrayList<String>();
		for (DebtorDetailTO debtor : ((CounterPartyListTO) flow.getTO("loadDebtors", query)).getList())
		{
			debtors.add(debtor.getAccountNumber());
		}
		assertEquals(Arrays.asList("4100000011", "4100000022"), debtors, "active debtors of the type only");

		InstructionCRUDTOList instructions = new InstructionCRUDTOList();
		// The batch holds one instruction with both debits. The server stores it as two
		// instructions, one per debit, which the size check below relies on.
		instructions.addInstructionCRUDTO(instruction("4100000011", "450.00", "4100000022", "1200.50"));
		InstructionGroupCRUDTO batch = new InstructionGroupCRUDTO();
		batch.setInstructionCRUDTOList(instructions);
		batch.setDisplayCurrency("ZAR");
		ResultTO result = (ResultTO) flow.getTO("CreateCollectionInstructionGroup", batch);
		EntityKeyQueryTO key = new EntityKeyQueryTO();
		// The key of the new batch is read from the transfer object the create call returns inside
		// its ResultTO.
		key.setEntityKey(((InstructionGroupCRUDTO) result.getTransferObject()).getInstructionGroupKey());
		InstructionGroupDetailsTO stored = (InstructionGroupDetailsTO) flow.getTO("FetchCollectionInstructionGroupDetails", key);
		assertEquals("AA", stored.getStatus());
		assertEquals(2, stored.getInstructions().size());
		// Expects 450.00 + 1200.50 = 1650.50. Going through toString and compareTo lets the check
		// pass whatever the number's type and scale, for example 1650.5.
		assertEquals(0, new BigDecimal("1650.50").compareTo(new BigDecimal(stored.getDisplayAmount().toString())));
		// The summary report's details come back with no instructions list at all.
		assertEquals(null, ((InstructionGroupDetailsTO) flow.getTO("CollectionInstructionSummaryReport", key)).getInstructions());
	}

	/** The audit export writes a row per audit event, its time read from the batch details' audit trail. */
	@Test
	void theAuditExportWritesTheBatchsAuditEvents() throws Exception
	{
		EntityKeyQueryTO key = new EntityKeyQueryTO();
		key.setEntityKey(7021L);
		File file = File.createTempFile("audit", ".csv");
		file.deleteOnExit();
		// Writes the audit trail of batch 7021 with a comma delimiter. The last line must hold a
		// CREATE event between delimiters.
		new CollectionAuditExporter(CollectionAuditExporter.DelimiterType.COMMA).writeToCollectionBatchFile(file,
				(InstructionGroupDetailsTO) flow.getTO("FetchCollectionInstructionGroupDetails", key));
		List<String> lines = Files.readAllLines(file.toPath());
		assertTrue(lines.get(lines.size() - 1).contains(",CREATE,"), lines.toString());
		// Writes the same temp file again with a semicolon delimiter. Its second line must start
		// with the batch key and the event name.
		new CollectionAuditExporter(CollectionAuditExporter.DelimiterType.SEMICOLON).writeToCollectionBatchFile(file,
				(InstructionGroupDetailsTO) flow.getTO("FetchCollectionInstructionGroupDetails", key));
		assertTrue(Files.readAllLines(file.toPath()).get(1).startsWith("7021;File upload;"), Files.readAllLines(file.toPath()).toString());
	}

	/** A stored collection edited in repair or copied comes as its debtor's debit into the account it collects into. */
	@Test
	void aStoredCollectionIsFetchedForRepairAndCopyWithItsDebtorAndCollectToAccount()
	{
		InstructionQueryTO query = new InstructionQueryTO();
		query.setInstructionGroupKey(7009L);
		query.setInstructionID(700901L);
		// Fetches collection 700901 of batch 7009 as repair would. Each debit line brings its
		// debtor's account and owner name, and each credit line brings the account collected into.
		InstructionDetailsTO details = (InstructionDetailsTO) flow.getTO("FetchCollectionTransactionDetails", query);
		assertEquals("4100000033", details.getDebitTransactions().get(0).getAccountNumber());
		assertEquals("Cederberg Tours", details.getDebitTransactions().get(0).getAccountOwnerName());
		assertEquals("010000123", details.getCreditTransactions().get(0).getAccountNumber());

		EntityKeyQueryTO batch = new EntityKeyQueryTO();
		batch.setEntityKey(7020L);
		CopyCollectionBatch copy = new CopyCollectionBatch();
		copy.setInstructionGroupDetailsTO((InstructionGroupDetailsTO) flow.getTO("FetchCollectionInstructionGroupDetails", batch));
		// Builds the copy screen from batch 7020's details. The screen is laid out and given null
		// initialization data before Submit, the same order a real opening follows.
		copy.initializeAndLayoutComponents();
		copy.setInitializationDataOnScreen(null);
		copy.notifyAction("Submit");
		// After Submit, the CRUD transfer object holds the copied instructions. The second one, at
		// index 1, must keep its debtor and the same collect-to account.
		InstructionCRUDTO copied = ((InstructionGroupCRUDTO) copy.getCRUDTO()).getInstructionCRUDTOList().getInstructionListCRUDTO().get(1);
		assertEquals("Erica Florists", copied.getDebitTransactions().get(0).getAccountOwnerName());
		assertEquals("4100000044", copied.getDebitTransactions().get(0).getAccountNumber());
		assertEquals("010000123", copied.getCreditTransactions().get(0).getAccountNumber());
	}

	/** The instruction export of a batch writes each collection with its own value date and service level. */
	@Test
	void theInstructionExportKeepsEachCollectionsDateAndServiceLevel() throws Exception
	{
		InstructionCRUDTOList instructions = new InstructionCRUDTOList();
		instructions.addInstructionCRUDTO(instruction("4100000011", "300.00"));
		instructions.addInstructionCRUDTO(instruction("4100000022", "450.00"));
		instructions.getInstructionListCRUDTO().get(0).setServiceLevel("Same Day");
		instructions.getInstructionListCRUDTO().get(1).setServiceLevel("Two Day");
		// Pushes the second collection's date 3 × 86,400,000 ms, three days, past the first so
		// that the two exported rows can differ.
		instructions.getInstructionListCRUDTO().get(1).setExecutionDate(instructions.getInstructionListCRUDTO().get(0).getExecutionDate() + 3 * 86400000L);
		InstructionGroupCRUDTO created = new InstructionGroupCRUDTO();
		created.setInstructionCRUDTOList(instructions);
		created.setDisplayCurrency("ZAR");
		CollectionDetailsScreen screen = new CollectionDetailsScreen();
		// Creates the batch on the server and hands its key to the details screen, which fetches
		// its own initialization data from that key.
		screen.setInstructionGroupKey(((InstructionGroupCRUDTO) ((ResultTO) flow.getTO("CreateCollectionInstructionGroup", created))
				.getTransferObject()).getInstructionGroupKey());
		screen.initializeAndLayoutComponents();
		screen.setInitializationDataOnScreen(screen.fetchInitializationData());
		// The ExportInstruction action is expected to leave an instruction CRUD transfer object on
		// the screen, which the popup receives next.
		screen.notifyAction("ExportInstruction");
		ExportCollectionInstructionPopup popup = new ExportCollectionInstructionPopup();
		popup.setInstructionCRUDTO(screen.getInstructionCRUDTO());
		popup.initializeAndLayoutComponents();
		popup.setInitializationDataOnScreen(null);
		File file = File.createTempFile("instruction", ".csv");
		file.deleteOnExit();
		// writeToFile is private, so it is called by reflection with a path and returns a Boolean
		// result.
		Method write = ExportCollectionInstructionPopup.class.getDeclaredMethod("writeToFile", String.class);
		write.setAccessible(true);
		assertTrue((Boolean) write.invoke(popup, file.getPath()));
		List<String> lines = Files.readAllLines(file.toPath());
		assertTrue(lines.get(1).contains(",Same Day,Aloe Fitness Club,") && lines.get(2).contains(",Two Day,Baobab Crafts,"), lines.toString());
		// The second comma-separated field of the two rows must differ, because the collections
		// were given dates three days apart.
		assertFalse(lines.get(1).split(",")[1].equals(lines.get(2).split(",")[1]), lines.toString());
	}

	/** A debtor added while capturing is stored with the debtors and can be selected at once for its collection type. */
	@Test
	void anAdHocDebtorIsSelectableForItsCollectionType()
	{
		DebtorCRUDTO debtor = new DebtorCRUDTO();
		debtor.setCounterPartyName("Karoo Gym");
		debtor.setAccountNumber("4100000101");
		debtor.setBankCountryCode("ZA");
		CustomerPaymentProfileTO type = new CustomerPaymentProfileTO();
		// Links the new debtor to collection profile 8111 by entity key. The School fees search
		// then finds it.
		type.setEntityKey(8111L);
		debtor.setLinkedCollectionProfiles(new ArrayList<CustomerPaymentProfileTO>(Arrays.asList(type)));
		// A created debtor comes back inside the ResultTO with a non-null entity key.
		assertTrue(((DebtorCRUDTO) ((ResultTO) flow.getTO("CreateCollectionAdhocDebtor", debtor)).getTransferObject()).getEntityKey() != null);
		DebtorQueryTO query = new DebtorQueryTO();
		query.setAction("N");
		query.setCollectionType("School fees");
		List<String> debtors = new ArrayList<String>();
		for (DebtorDetailTO found : ((CounterPartyListTO) flow.getTO("loadDebtors", query)).getList())
		{
			debtors.add(found.getAccountNumber());
		}
		assertTrue(debtors.contains("4100000101"));
	}

	/** Sorting the debtors to select by a header loads their first page again, then lets the user go on. */
	@Test
	void sortingTheDebtorsToSelectLowersTheGlassPaneOnceThePageIsIn() throws Exception
	{
		final DebtorQueryTO query = new DebtorQueryTO();
		query.setAction("N");
		query.setCollectionType("Memberships");
		// Builds the lazy table from its XML layout and an owner that supplies the query, passes
		// rows through unchanged and names loadDebtors as the model to page through.
		SBScrollableLazyTable debtors = new SBScrollableLazyTable(getClass().getClassLoader().getResourceAsStream("pay_selectDebtorTable_lazy.xml"), new PagingTableOwner()
		{
			public ListQueryTransferObject getListTransfertObjectForPagingTable()
			{
				return query;
			}

			public List<Data> preParseDataForPagingTable(List<Data> rows)
			{
				return rows;
			}

			public String getModelKeyForPagingTable()
			{
				return "loadDebtors";
			}
		});
		// Loads the first page at once and then lowers the glass pane. After this, any raised pane
		// can only come from the sort.
		debtors.setInitialDataOnTable(debtors.loadInitialData());
		flow.deactivateGlasspane();
		final JTableHeader header = debtors.getTable().getTableHeader();
		// Header listeners are run on the event dispatch thread, and only SBLazyHeaderMouseAdapter
		// instances are given the click.
		SwingUtilities.invokeAndWait(() -> {
			for (MouseListener listener : header.getMouseListeners())
			{
				if (listener instanceof SBLazyHeaderMouseAdapter)
				{
					// A single BUTTON1 click at (5, 5) on the header, with no modifiers and time
					// 0.
					listener.mouseClicked(new MouseEvent(header, MouseEvent.MOUSE_CLICKED, 0, 0, 5, 5, 1, false, MouseEvent.BUTTON1));
				}
			}
		});
		assertTrue(flow.isGlassPaneActive(), "the sort loads the first page again");
		// Polls up to 200 times every 50 ms, about ten seconds, for the page load to finish and
		// lower the pane.
		for (int i = 0; i < 200 && flow.isGlassPaneActive(); i++)
		{
			Thread.sleep(50);
		}
		assertFalse(flow.isGlassPaneActive());
	}

	@Test
	void aCollectionAboveTheDebtorsLimitIsReportedAgainstItsTransaction()
	{
		// The 25000 debit exceeds the debtor's limit and the 500 debit does not, so the server
		// raises exactly one issue.
		List<IssueTO> issues = ((ResultTO) flow.getTO("ValidateCollectionInstruction", instruction("4100000011", "25000", "4100000022", "500")))
				.getIssues();
		assertEquals(1, issues.size());
		// The issue's reference is the transaction id, which the instruction helper set to the
		// account number.
		assertEquals("4100000011", issues.get(0).getIssueReference());
	}

	/** The error report's amount range keeps the collections strictly between From and To, cents counted. */
	@Test
	void theErrorReportFiltersItsCollectionsByAmountsWithCents() throws Exception
	{
		TransactionErrorReportView report = new TransactionErrorReportView();
		report.setInstructionCRUDTO(instruction("4100000011", "25000.25", "4100000022", "299.50"));
		report.setIssueTO(new ArrayList<IssueTO>());
		report.initializeAndLayoutComponents();
		report.setInitializationDataOnScreen(null);
		// The first and second amount fields in component-tree order are taken as From and To.
		List<SBAmountFormattedField> amounts = amountFields(report, new ArrayList<SBAmountFormattedField>());
		// From 299.49 and To 25000.25 are strict bounds. 299.50 passes by one cent, and 25000.25
		// equals To, so it is dropped. One row is left.
		amounts.get(0).setText("299.49");
		amounts.get(1).setText("25000.25");
		// filterTable is private and is called by reflection once the field texts are set, instead
		// of through the screen's own event.
		Method filter = TransactionErrorReportView.class.getDeclaredMethod("filterTable");
		filter.setAccessible(true);
		filter.invoke(report);
		assertEquals(1, report.getTblTransactions().getSBTable3().getSorter().getViewRowCount());
		assertEquals("4100000022", report.getTblTransactions().getSBTable3().getDataForRow(0).getValue("AccountNumber"));
	}

	/** Each collection of the error report shows the messages of its own issues as its error reason. */
	@Test
	void eachCollectionOfTheErrorReportShowsItsOwnErrorReason()
	{
		InstructionCRUDTO instruction = instruction("4100000011", "500", "4100000022", "700");
		// Each inner array holds the issue messages of one debit: debit 0 gets one message and
		// debit 1 gets two.
		String[][] messages = { { "E1 Account closed" }, { "Rejected", "E2 Amount too high" } };
		for (int i = 0; i < messages.length; i++)
		{
			IssueLogTO log = new IssueLogTO();
			for (String message : messages[i])
			{
				IssueTO issue = new IssueTO();
				issue.setMessage(message);
				log.addIssue(issue);
			}
			instruction.getDebitTransactions().get(i).setIssueLogTO(log);
			// Both debits are marked "Error" before the report is built from them.
			instruction.getDebitTransactions().get(i).setStatus("Error");
		}
		TransactionErrorReportView report = new TransactionErrorReportView();
		report.setInstructionCRUDTO(instruction);
		report.initializeAndLayoutComponents();
		report.setInitializationDataOnScreen(null);
		// The shown reason is the message text after its leading code. For debit 1, the coded
		// message is shown instead of the plain "Rejected" one.
		assertEquals("Account closed", report.getTblTransactions().getSBTable3().getDataForRow(0).getValue("ErrorReason"));
		assertEquals("Amount too high", report.getTblTransactions().getSBTable3().getDataForRow(1).getValue("ErrorReason"));
	}

	/**
	 * Walks the component tree depth first and appends every SBAmountFormattedField in component
	 * order. It does not look inside a matching field, only inside other containers. It fills and
	 * returns the list passed in.
	 */
	private static List<SBAmountFormattedField> amountFields(Container container, List<SBAmountFormattedField> found)
	{
		for (Component component : container.getComponents())
		{
			if (component instanceof SBAmountFormattedField)
			{
				found.add((SBAmountFormattedField) component);
			}
			else if (component instanceof Container)
			{
				amountFields((Container) component, found);
			}
		}
		return found;
	}

	@Test
	void aRepairedBatchIsResubmittedWithTheCollectionsItKeeps()
	{
		InstructionGroupCRUDTO repair = new InstructionGroupCRUDTO();
		repair.setInstructionGroupKey(7009L);
		// An empty string deletes no instructions from the batch being repaired.
		repair.setDeletedInstructionKeys("");
		assertEquals("INFO", ((ResultTO) flow.getTO("RepairCollectionInstructionGroup", repair)).getIssues().get(0).getIssueType());
		// A repaired and resubmitted batch moves to AA.
		assertEquals("AA", status(7009));
		EntityKeyQueryTO key = new EntityKeyQueryTO();
		key.setEntityKey(7009L);
		// After the repair, batch 7009's details hold one instruction.
		assertEquals(1, ((InstructionGroupDetailsTO) flow.getTO("FetchCollectionInstructionGroupDetails", key)).getInstructions().size());
		// The same repair sent again is refused, because the batch no longer awaits repair.
		assertEquals("ERROR", ((ResultTO) flow.getTO("RepairCollectionInstructionGroup", repair)).getIssues().get(0).getIssueType(),
				"only a batch awaiting repair");
	}

	/** Submit's issues keep one of each code once the row-only codes are taken out. */
	@Test
	void aRepairSubmitKeepsOneIssuePerCodeAfterRemovingRowOnlyCodes()
	{
		List<GroupIssueTO> issues = new ArrayList<GroupIssueTO>();
		// One issue with code 60365 and two with code 120001, all in domain HistoryOrm with
		// instruction reference -1.
		for (String code : new String[] { "60365", "120001", "120001" })
		{
			GroupIssueTO issue = new GroupIssueTO();
			issue.setDomain("HistoryOrm");
			issue.setMessageCode(code);
			issue.setInstrIssueReference(-1);
			issues.add(issue);
		}
		EntityKeyQueryTO key = new EntityKeyQueryTO();
		key.setEntityKey(7023L);
		RepairCollectionDetails repair = new RepairCollectionDetails();
		InstructionGroupDetailsTO batch = (InstructionGroupDetailsTO) flow.getTO("FetchCollectionInstructionGroupDetails", key);
		// Screen setup follows a fixed order: batch details, then its instructions, then layout,
		// then the screen's own fetched initialization data.
		repair.setInstructionGroupDetailsTO(batch);
		repair.setInstructions(batch.getInstructions());
		repair.initializeAndLayoutComponents();
		repair.setInitializationDataOnScreen(repair.fetchInitializationData());
		// overrideIssues changes the list it is given. 60365 is removed and the two 120001 issues
		// collapse into one.
		repair.overrideIssues("Submit", issues);
		assertEquals(1, issues.size());
		assertEquals("120001", issues.get(0).getMessageCode());
	}

	/**
	 * Each collection edited in repair keeps the currency it comes back in, and opening an edited one again shows its own
	 * value date, not that of the last row.
	 */
	@Test
	void eachEditedCollectionOfARepairKeepsItsOwnCurrencyAndDate()
	{
		EntityKeyQueryTO key = new EntityKeyQueryTO();
		key.setEntityKey(7023L);
		RepairCollectionDetails repair = new RepairCollectionDetails();
		InstructionGroupDetailsTO batch = (InstructionGroupDetailsTO) flow.getTO("FetchCollectionInstructionGroupDetails", key);
		repair.setInstructionGroupDetailsTO(batch);
		repair.setInstructions(batch.getInstructions());
		repair.initializeAndLayoutComponents();
		repair.setInitializationDataOnScreen(repair.fetchInitializationData());
		// Edits row 0 with ZAR and row 1 with USD, each with its own value date, through the edit
		// helper below.
		edit(repair, 0, 1797811200000L, "ZAR");
		edit(repair, 1, 1797897600000L, "USD");
		// Row 1 of the batch table shows the currency its edited instruction came back with.
		assertEquals("USD", repair.getBatchTable().getSBErrorTable().getDataForRow(1).getValue("TransferCurrency"));

		// Selecting row 0 again and editing it must load row 0's own date, not the date of row 1,
		// the last row edited.
		repair.getBatchTable().getSBErrorTable().setRowSelectionInterval(0, 0);
		repair.notifyAction("EditInstruction");
		assertEquals(Long.valueOf(1797811200000L), repair.getOriginalInstruction().getExecutionDate());
	}

	/** Edits a row of the repair screen as the collection instruction screen does: it comes back a new instruction. */
	private static void edit(RepairCollectionDetails repair, int row, long valueDate, String currency)
	{
		// The row is selected before EditInstruction, because the action reads its original
		// instruction from the current selection.
		repair.getBatchTable().getSBErrorTable().setRowSelectionInterval(row, row);
		repair.notifyAction("EditInstruction");
		InstructionCRUDTO shown = repair.getOriginalInstruction();
		// A new InstructionCRUDTO comes back, as the instruction screen would return one. Its id,
		// credits and debits are copied from the original.
		InstructionCRUDTO edited = new InstructionCRUDTO();
		edited.setInstructionId(shown.getInstructionId());
		edited.setCreditTransactions(shown.getCreditTransactions());
		edited.setDebitTransactions(shown.getDebitTransactions());
		// The display amount is built from the original's amount through BigDecimal's constructor.
		edited.setDisplayAmount(new BigDecimal(shown.getAmount()));
		edited.setExecutionDate(valueDate);
		edited.setCurrency(currency);
		repair.setInstructionCRUDTO(edited);
		// Setting the instruction and then calling setNotifyReturnDataOnScreen acts like the
		// return from the instruction screen, which writes the edit into the chosen row.
		repair.setNotifyReturnDataOnScreen("EditInstruction", null);
	}

	/** A search for one status attribute sends that attribute, not the status codes it covers. */
	@Test
	void theBatchSearchSendsTheChosenStatusAttribute() throws Exception
	{
		final List<TransferObject> sent = new ArrayList<TransferObject>();
		// Installs a controller that records each transfer object sent and then forwards it to the
		// shared flow, so the search still reaches the server.
		FlowFactory.createInstance(new DefaultFlowController(new Properties(), DefaultFlowController.load("models.properties"), GenericModel.class)
		{
			public TransferObject getTO(String tranId, TransferObject to)
			{
				sent.add(to);
				return flow.getTO(tranId, to);
			}
		});
		try
		{
			Parameters params = new Parameters();
			// Status lists two codes while Status Attribute names an attribute. The request must
			// carry the attribute.
			params.put("Status", "AA,PA");
			params.put("Status Attribute", "ForMyAuthorisation");
			params.put("Instruction Type", "collections");
			DefaultBatchCollectionListModel model = new DefaultBatchCollectionListModel();
			model.setSearchParameters(params);
			model.search();
			// The first transfer object the search sends is the batch query.
			assertEquals("ForMyAuthorisation", ((InstructionGroupQueryTO) sent.get(0)).getStatusAttribute());
		}
		finally
		{
			// Always puts the shared controller back, even when an assertion fails, so later tests
			// do not go through the recording one.
			FlowFactory.createInstance(flow);
		}
	}

	/** An export whose file cannot be written tells the user so, on the audit popup and on the error report. */
	@Test
	void anExportThatCannotBeWrittenIsReportedAsFailed() throws Exception
	{
		// A temp file stands where a folder should be, so a path beneath it cannot be created or
		// written.
		File notAFolder = File.createTempFile("export", ".csv");
		notAFolder.deleteOnExit();
		File blocked = new File(notAFolder, "report.csv");
		// The expected text is the localized value of key gERRDOWNLOADFAIL, which both export
		// paths must show.
		String failed = Internationalizer.getInstance().retrieveValue("gERRDOWNLOADFAIL");
		EntityKeyQueryTO key = new EntityKeyQueryTO();
		key.setEntityKey(7021L);
		ExportCollectionAuditPopup audit = new ExportCollectionAuditPopup();
		audit.setCollectionAuditTrailTO((InstructionGroupDetailsTO) flow.getTO("FetchCollectionInstructionGroupDetails", key));
		audit.initializeAndLayoutComponents();
		// The audit popup only needs its trail and layout before its export button can be clicked.
		assertEquals(failed, exportTo(audit.getExportButton(), blocked));

		InstructionCRUDTO instruction = instruction("4100000011", "25000");
		// The debit is marked "Error" so that the error report has a row to export.
		instruction.getDebitTransactions().get(0).setStatus("Error");
		TransactionErrorReportView report = new TransactionErrorReportView();
		report.setInstructionCRUDTO(instruction);
		report.initializeAndLayoutComponents();
		report.setInitializationDataOnScreen(null);
		assertEquals(failed, exportTo(report.getExportFileBtn(), blocked));
	}

	/** Clicks the export, says yes to its question, chooses the file and returns the message shown at the end. */
	private static String exportTo(AbstractButton export, File file) throws Exception
	{
		// A one-element array lets the lambda running on the event dispatch thread pass the
		// message back to this thread.
		final String[] shown = new String[1];
		// invokeLater keeps this thread free while the click opens modal dialogs on the event
		// dispatch thread.
		SwingUtilities.invokeLater(export::doClick);
		// Polls up to 100 times every 50 ms, about five seconds. It returns null if no final
		// message appears in that time.
		for (int i = 0; i < 100 && shown[0] == null; i++)
		{
			Thread.sleep(50);
			SwingUtilities.invokeAndWait(() -> {
				for (Window window : Window.getWindows())
				{
					// Scans the direct children of showing windows. Hidden windows contribute an
					// empty array.
					for (Component component : window.isShowing() ? ((Container) window).getComponents() : new Component[0])
					{
						// Within one child, a file chooser takes precedence: the file is chosen
						// and approved, and any pane in that child is left for a later pass.
						JFileChooser chooser = first(component, JFileChooser.class);
						JOptionPane pane = first(component, JOptionPane.class);
						if (chooser != null)
						{
							chooser.setSelectedFile(file);
							chooser.approveSelection();
						}
						else if (pane != null)
						{
							// A warning pane is the question asked before choosing a file, so it
							// gets an answer but is not recorded. Any other pane's message is kept
							// as the result, and String.valueOf turns a null message into "null",
							// which still ends the loop.
							shown[0] = pane.getMessageType() == JOptionPane.WARNING_MESSAGE ? null : String.valueOf(pane.getMessage());
							// Answers by picking the pane's first option. This assumes the pane
							// defines custom options.
							pane.setValue(pane.getOptions()[0]);
						}
					}
				}
			});
		}
		return shown[0];
	}

	/**
	 * Depth-first search that returns the component itself if it has the type, otherwise the first
	 * match among its descendants in child order, or null when none exists.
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
}
