/*
 * Runs the payments client end to end against a StandInServer started once for the class, with a
 * DefaultFlowController built from models.properties installed as the FlowFactory instance and one
 * login made before any test. Tests either send transfer objects through flow.getTO by transaction
 * id, or build views and popups directly and drive their actions. Each test then checks the
 * answer, the stored batch fetched back, or the state of Swing components. The server keeps its
 * data across tests, so batches created, stopped or authorised by one test stay visible to the
 * tests that follow. Helpers build a one-debit, one-credit rand payment and open screens in the
 * order: set the instruction, lay out, fetch, show.
 */
package za.co.sb.payments.client.instructions.view.tpp;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.mapstruct.factory.Mappers;

import za.co.sb.core.client.authentication.login.LoginScreen;
import za.co.sb.core.client.components.navigation.DefaultFlowController;
import za.co.sb.core.client.components.navigation.FlowFactory;
import za.co.sb.core.client.internationalizer.Internationalizer;
import za.co.sb.core.common.to.EntityKeyQueryTO;
import za.co.sb.core.common.to.ResultTO;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.TransferObject;
import za.co.sb.payments.client.instructions.view.ExportInstructionPopup;
import za.co.sb.payments.client.instructions.view.PreBookedCurrencyDetails;
import za.co.sb.payments.client.instructions.view.PreBookedDealsView;
import za.co.sb.payments.client.instructions.view.RequestForQouteHelper;
import za.co.sb.payments.client.instructions.view.RequestForQuoteRealTimeConfirmationPopup;
import za.co.sb.payments.client.instructions.view.iat.RepairOwnTransferBatchView;
import za.co.sb.payments.client.instructions.view.InstructionStopReasonPopup;
import za.co.sb.payments.client.instructions.view.InstructionGroupStopReasonPopup;
import za.co.sb.payments.client.model.GenericModel;
import za.co.sb.payments.client.model.PaymentInstructionUtil;
import za.co.sb.payments.common.to.instruction.InstructionQueryTO;
import za.co.sb.payments.beneficiary.to.BeneficiaryCRUDTO;
import za.co.sb.payments.customerpaymenttypeservice.to.PaymentTypeCRUDTO;
import za.co.sb.payments.customerpaymenttypeservice.to.StatementReferenceTypeTO;
import za.co.sb.payments.instructionservice.to.AuthorisationResponseTO;
import za.co.sb.payments.instructionservice.to.FXQueryListTO;
import za.co.sb.payments.instructionservice.to.FXQueryTO;
import za.co.sb.payments.instructionservice.to.InstructionAuditTO;
import za.co.sb.payments.instructionservice.to.InstructionCRUDTO;
import za.co.sb.payments.instructionservice.to.InstructionCRUDTOList;
import za.co.sb.payments.instructionservice.to.InstructionDetailsTO;
import za.co.sb.payments.instructionservice.to.InstructionGroupActionCRUDTO;
import za.co.sb.payments.instructionservice.to.InstructionGroupCRUDTO;
import za.co.sb.payments.instructionservice.to.InstructionGroupDetailsTO;
import za.co.sb.payments.instructionservice.to.InstructionGroupListTO;
import za.co.sb.payments.instructionservice.to.InstructionGroupQueryTO;
import za.co.sb.payments.instructionservice.to.InstructionGroupTO;
import za.co.sb.payments.instructionservice.to.InstrumentTO;
import za.co.sb.payments.instructionservice.to.InstrumentTransactionTypeTO;
import za.co.sb.payments.instructionservice.to.MultipleAuthTO;
import za.co.sb.payments.instructionservice.to.TransactionCRUDTO;
import za.co.sb.payments.instructionservice.to.TransactionExchangeRateCRUDTO;
import za.co.sb.payments.instructionservice.to.VersionedInstructionGroupTO;
import za.co.sb.payments.fxservice.to.FXRequestTO;
import za.co.sb.payments.fxservice.to.FXResponseTO;
import za.co.sb.payments.interfacemapper.FxServiceMapper;
import za.co.sb.payments.to.fx.FxProcessorTO;
import za.co.sb.stubs.server.StandInServer;

/** Third-party payment batches and payments through the client's models to the stand-in, and their rules. */
class PaymentsTest
{
	/**
	 * Shared by every test and stopped once after all of them; its URL is what the SERVER_URL
	 * property hands to the client.
	 */
	private static StandInServer server;
	/**
	 * The controller the tests and helpers send requests through; a test that installs another
	 * FlowFactory instance forwards to this one and reinstalls it afterwards.
	 */
	private static DefaultFlowController flow;

	@BeforeAll
	static void start() throws Exception
	{
		// Port 0 is passed and the address is read back through getUrl rather than assumed.
		server = StandInServer.start(0);
		// Set before the controller is built and the login runs, so the client calls made from
		// here on go to the server just started.
		System.setProperty("SERVER_URL", server.getUrl());
		Properties models = DefaultFlowController.load("models.properties");
		flow = new DefaultFlowController(new Properties(), models, GenericModel.class);
		// Installs the controller globally; the credit reference test relies on this, intercepting
		// a view's request by installing a different instance.
		FlowFactory.createInstance(flow);
		// Logs in once for the whole class, so later requests run in this session.
		LoginScreen.login("anna", "Anna#2024");
	}

	@AfterAll
	static void stop()
	{
		server.stop();
	}

	/**
	 * Asks the InstructionGroupList transaction for payment batches in the given status codes and
	 * returns their keys in the order returned. With no statuses the array is empty, and the tests
	 * expect that to return batches of several statuses rather than none.
	 */
	private static List<Long> batchKeys(String... statuses)
	{
		InstructionGroupQueryTO query = new InstructionGroupQueryTO();
		query.setSearchType("payments");
		query.setInstructionStatusCodes(statuses);
		List<Long> keys = new ArrayList<Long>();
		// The cast assumes the list transaction answers with an InstructionGroupListTO; any other
		// answer fails with ClassCastException.
		for (InstructionGroupTO batch : ((InstructionGroupListTO) flow.getTO("InstructionGroupList", query)).getInstructionGroups())
		{
			keys.add(batch.getInstructionGroupKey());
		}
		return keys;
	}

	private static InstructionGroupDetailsTO batch(long key)
	{
		// Fetches the batch details, status, version, instructions and audits, by entity key;
		// called afresh each time so assertions see the stored state after each request.
		EntityKeyQueryTO query = new EntityKeyQueryTO();
		query.setEntityKey(key);
		return (InstructionGroupDetailsTO) flow.getTO("FetchInstructionGroupDetails", query);
	}

	private static String issueType(Object result)
	{
		// Only the first issue is read; a result with no issues fails with
		// IndexOutOfBoundsException.
		return ((ResultTO) result).getIssues().get(0).getIssueType();
	}

	/**
	 * Builds a rand payment from one fixed debit account to one credit to the given account, with
	 * the same amount on debit, credit and instruction; for example payment(account, "1250.00",
	 * now) gives a debit and a credit of 1250.00 each. The amount must be a valid BigDecimal
	 * literal or the constructor throws NumberFormatException.
	 */
	private static InstructionCRUDTO payment(String beneficiaryAccount, String amount, long valueDate)
	{
		TransactionCRUDTO debit = new TransactionCRUDTO();
		debit.setAccountKey(10000123L);
		debit.setAccountNumber("010000123");
		debit.setAmount(new BigDecimal(amount));
		debit.setCurrency("ZAR");
		TransactionCRUDTO credit = new TransactionCRUDTO();
		credit.setAccountOwnerName("Cape Steel Works");
		credit.setAccountNumber(beneficiaryAccount);
		credit.setBranchSortCode("632005");
		credit.setAmount(new BigDecimal(amount));
		InstructionCRUDTO instruction = new InstructionCRUDTO();
		// The singleton lists are copied into ArrayLists because Arrays.asList is fixed-size, and
		// a test later inserts credits into the credit list with addAll.
		instruction.setDebitTransactions(new ArrayList<TransactionCRUDTO>(Arrays.asList(debit)));
		instruction.setCreditTransactions(new ArrayList<TransactionCRUDTO>(Arrays.asList(credit)));
		instruction.setAmount(amount);
		instruction.setCurrency("ZAR");
		instruction.setExecutionDate(valueDate);
		instruction.setInstrumentKey(9001L);
		return instruction;
	}

	/** The payment screen opened on an instruction, as from the batch screen's Edit payment. */
	private static EditPaymentView opened(InstructionCRUDTO instruction)
	{
		EditPaymentView edit = new EditPaymentView();
		// The calls keep the screen's order: the instruction first, then the components, then the
		// fetched data applied to them.
		edit.setOriginalInstruction(instruction);
		edit.initializeAndLayoutComponents();
		edit.setInitializationDataOnScreen(edit.fetchInitializationData());
		return edit;
	}

	@Test
	void theBatchSearchFindsTheCustomersPaymentBatchesOfTheChosenStatuses()
	{
		// Only batch 7005 carries status CA, while an unfiltered search returns batches of several
		// statuses and leaves out 7008, a collection batch.
		assertEquals(Arrays.asList(7005L), batchKeys("CA"));
		assertTrue(batchKeys().containsAll(Arrays.asList(7001L, 7002L, 7003L, 7005L)));
		assertFalse(batchKeys().contains(7008L), "collection batches are not payments");
	}

	@Test
	void batchesForMyAuthorisationAreAuthorisedOnlyAtTheirCurrentVersion()
	{
		// This object stays inside the request's batch list, so changing its version below changes
		// the request without rebuilding it.
		VersionedInstructionGroupTO stale = new VersionedInstructionGroupTO();
		stale.setInstructionGroupKey(7003L);
		stale.setVersion(1L);
		MultipleAuthTO request = new MultipleAuthTO();
		request.setBatchList(Arrays.asList(stale));
		// Version 1 is behind the stored batch, so authorisation is refused and the status stays
		// PA; only version 2 moves the batch to IP.
		assertFalse(((AuthorisationResponseTO) flow.getTO("MultipleAuthorisation", request)).isSuccessful());
		assertEquals("PA", batch(7003).getStatus());

		stale.setVersion(2L);
		assertTrue(((AuthorisationResponseTO) flow.getTO("MultipleAuthorisation", request)).isSuccessful());
		assertEquals("IP", batch(7003).getStatus());
	}

	@Test
	void aCapturedBatchIsStoredAwaitingAuthorisationAndOnlyABatchInRepairIsRepaired()
	{
		InstructionGroupCRUDTO captured = new InstructionGroupCRUDTO();
		captured.setCustomerPaymentProfileKey(8101L);
		captured.setCustomerInstructionGroupRef("Test suppliers");
		// A batch with no payments is refused with an ERROR issue.
		assertEquals("ERROR", issueType(flow.getTO("CreateTPPInstructionGroup", captured)));
		captured.getInstructionCRUDTOList().getInstructionListCRUDTO().add(payment("7788990011", "1250.00", System.currentTimeMillis()));
		ResultTO stored = (ResultTO) flow.getTO("CreateTPPInstructionGroup", captured);
		assertEquals("INFO", issueType(stored));
		// The new batch's key comes back as text in the first message parameter of the INFO issue
		// and is parsed to a long.
		long key = Long.parseLong(stored.getIssues().get(0).getMessageParams()[0]);
		assertEquals("AA", batch(key).getStatus());
		assertEquals(new BigDecimal("1250.00"), batch(key).getInstructions().get(0).getInstructionAmount());
		// Exactly one CREATE audit entry is expected, so storing must write the creation once.
		assertEquals(1, batch(key).getInstructionAudits().stream().filter(audit -> "CREATE".equals(audit.getAuditEvent())).count());

		captured.setInstructionGroupKey(key);
		// Repairing the batch just stored, which is in AA, is refused; the same request aimed at
		// 7004 is accepted and leaves that batch in AA.
		assertEquals("ERROR", issueType(flow.getTO("RepairTPPInstructionGroup", captured)));
		captured.setInstructionGroupKey(7004L);
		assertEquals("INFO", issueType(flow.getTO("RepairTPPInstructionGroup", captured)));
		assertEquals("AA", batch(7004).getStatus());
	}

	@Test
	void aStoppedPaymentIsNoLongerStoppableAndOnlyAnUnfundedOneIsReReleased()
	{
		InstructionStopReasonPopup popup = new InstructionStopReasonPopup();
		popup.setInstructionKey(7002L);
		popup.getTxaReason().setText("Supplier asked to hold");
		// The action runs before getCRUDTO so that the object sent carries the typed reason.
		popup.notifyAction("StopInstruction");
		assertEquals("INFO", issueType(flow.getTO("InstructionAction", popup.getCRUDTO())));
		InstructionCRUDTO query = new InstructionCRUDTO();
		query.setInstructionId(7002L);
		InstructionDetailsTO stopped = (InstructionDetailsTO) flow.getTO("FetchTPPInstructionDetails", query);
		String status = stopped.getStatus();
		assertEquals("ST", status);
		// The stop is checked on the instruction and on its second credit transaction, index 1.
		assertEquals("ST", stopped.getCreditTransactions().get(1).getStatusCode());

		ManagePaymentButtonPanel buttons = new ManagePaymentButtonPanel();
		// The button panel judges by the status code alone: stop is offered for AA but not ST, and
		// re-release is enabled for IIF but not ST.
		assertFalse(buttons.isStopAvailable(status));
		assertTrue(buttons.isStopAvailable("AA"));
		buttons.setupButtonPanel("IIF");
		assertTrue(buttons.getBtnReRelease().isEnabled());
		buttons.setupButtonPanel(status);
		assertFalse(buttons.getBtnReRelease().isEnabled());
	}

	/** A payment of a batch opened to change keeps its own service level (Express), not the profile's default. */
	@Test
	void aPaymentOpenedToChangeKeepsItsServiceLevel()
	{
		InstructionCRUDTO express = payment("4455667788", "300.10", System.currentTimeMillis());
		express.setCustomerPaymentProfileKey(8101L);
		express.setServiceLevel("Express");
		express.setPostingOption("Itemized");
		// The instruction carries Express and profile 8101 before opening, and the combo must show
		// that level instead of a default.
		EditPaymentView edit = opened(express);
		assertEquals("Express", edit.getDetailsPnl().getSelectedServiceLevel());
		// the posting options follow the service level chosen
		edit.getDetailsPnl().getServiceLevelCmbox().setSelectedItem("Normal");
		// Choosing Normal refills the posting option combo with two items for that level.
		assertEquals(2, edit.getDetailsPnl().getPostingOptionCmbox().getItemCount());
	}

	/**
	 * A payment (or own transfer) left as it was in a repaired batch gets its credit reference by its type's rule: the short
	 * name, then the beneficiary's statement reference it carries.
	 */
	@Test
	void aRepairedBatchsCreditReferenceTakesTheBeneficiaryStatementReference()
	{
		StatementReferenceTypeTO rule = new StatementReferenceTypeTO();
		rule.setStatementReferenceType("Credit reference");
		rule.setStatementReference("<ShortName><UseBeneficiaryStatementReference>");
		rule.setShortName("CAPESTEEL");
		final PaymentTypeCRUDTO type = new PaymentTypeCRUDTO();
		type.setStatementReferenceListTO(new ArrayList<StatementReferenceTypeTO>(Arrays.asList(rule)));
		// Answers CVAPaymentTypeDetail with the prepared payment type and forwards every other
		// transaction id to the shared controller, so the repair views read this rule while all
		// else still reaches the server.
		FlowFactory.createInstance(new DefaultFlowController(new Properties(), DefaultFlowController.load("models.properties"), GenericModel.class)
		{
			public TransferObject getTO(String tranId, TransferObject to)
			{
				return "CVAPaymentTypeDetail".equals(tranId) ? type : flow.getTO(tranId, to);
			}
		});
		// The finally block reinstalls the shared controller even when an assertion fails, since
		// later tests would otherwise run through this one.
		try
		{
			InstructionCRUDTO payment = payment("4455667788", "300.10", System.currentTimeMillis());
			payment.setPostingOption("Itemized");
			payment.getCreditTransactions().get(0).setDescription("INV 2041");
			InstructionCRUDTOList batch = new InstructionCRUDTOList();
			batch.addInstructionCRUDTO(payment);
			// The rule's short name followed by the description already on the credit, INV 2041,
			// gives the expected reference, joined with nothing between.
			new RepairBatchView().buildDebitCreditReferences(batch);
			assertEquals("CAPESTEELINV 2041", payment.getCreditTransactions().get(0).getDescription());

			InstructionCRUDTO transfer = payment("4455667788", "300.10", System.currentTimeMillis());
			transfer.setPostingOption("Itemized");
			transfer.getCreditTransactions().get(0).setDescription("INV 2041");
			InstructionCRUDTOList transfers = new InstructionCRUDTOList();
			transfers.addInstructionCRUDTO(transfer);
			// The own-transfer repair view gets an equal payment and must build the same
			// reference.
			new RepairOwnTransferBatchView().buildDebitCreditReferences(transfers);
			assertEquals("CAPESTEELINV 2041", transfer.getCreditTransactions().get(0).getDescription());
		}
		finally
		{
			FlowFactory.createInstance(flow);
		}
	}

	/** A service level list without Normal, for a payment with none of its own, leaves the level unselected and flags it as missing. */
	@Test
	void aServiceLevelListWithoutNormalLeavesTheLevelToBeChosen() throws Exception
	{
		EditablePaymentDetailsPanel details = new EditablePaymentDetailsPanel();
		// Express is the only level and no level of the payment's own is passed, so nothing is
		// chosen; the index is also cleared to -1 explicitly.
		details.populateServiceLevels(new java.util.TreeSet<String>(Arrays.asList("Express")), null);
		details.getServiceLevelCmbox().setSelectedIndex(-1);
		// The messages list starts empty; the empty level is flagged by a red combo background.
		details.validatePanel(new ArrayList<za.co.sb.core.client.components.navigation.SBMessage>(), 30);
		assertEquals(java.awt.Color.RED, details.getServiceLevelCmbox().getBackground());
	}

	/** The batch header of a batch without debit transactions shows its amount. */
	@Test
	void aBatchWithoutDebitsShowsItsAmount()
	{
		InstructionDetailsTO batch = new InstructionDetailsTO();
		batch.setBatchId(7001L);
		batch.setAmount(new BigDecimal("1250.00"));
		batch.setCurrency("ZAR");
		batch.setDateCreated(new java.util.Date());
		batch.setInstrGroupsubmissionMechanism("Online capture");
		BatchDetailsPanel header = new BatchDetailsPanel();
		header.populateBatchDetails(batch);
		// The amount is shown with grouping and two decimals, 1250.00 as 1,250.00.
		assertEquals("1,250.00", header.getAmountTxt().getText());
	}

	/** Only the group issues that name an instruction are ignored at batch level; the issues after them stay. */
	@Test
	void onlyTheInstructionIssuesOfABatchAreIgnored()
	{
		za.co.sb.payments.to.instruction.GroupIssueTO duplicate = new za.co.sb.payments.to.instruction.GroupIssueTO();
		duplicate.setInstrIssueReference(0);
		za.co.sb.core.common.to.IssueTO other = new za.co.sb.core.common.to.IssueTO();
		other.setInstrIssueReference(1);
		// A GroupIssueTO naming instruction reference 0 is dropped and a plain IssueTO naming
		// reference 1 is kept, as the same instance.
		List<Object> issues = IssueUtil.ignoreDuplicateIssuesAtBatchLevel(new ArrayList<Object>(Arrays.asList(duplicate, other)));
		assertEquals(1, issues.size());
		assertSame(other, issues.get(0));
	}

	/** A payment in dollars from a rand account is priced in rand at the indicative rate. */
	@Test
	void aPaymentInAnotherCurrencyThanItsAccountIsPricedAtTheIndicativeRate()
	{
		InstructionCRUDTO dollars = payment("6200054321", "1234.56", System.currentTimeMillis());
		dollars.setCustomerPaymentProfileKey(8102L);
		dollars.setCurrency("USD");
		// The debit stays in the rand account while the payment is in USD, so its account currency
		// amount is converted: 1234.56 at 18.25 gives 22530.72.
		assertEquals(new BigDecimal("22530.72"), opened(dollars).prepareDebitTransaction().get(0).getAccountCurrencyAmount());
	}

	/**
	 * A batch in rand totals a dollar payment as its debit is priced (1,000.50 at 18.25 is 18,259.13, half up), and the
	 * payment's screen shows that batch total in rand.
	 */
	@Test
	void aDollarPaymentOfARandBatchIsTotalledAsItsDebitAndShowsTheBatchInRand()
	{
		FXQueryTO dollars = new FXQueryTO();
		dollars.setOriginatingCurrencyAmount(new BigDecimal("1000.50"));
		dollars.setOriginatingCurrencyCode("USD");
		dollars.setTargetCurrencyCode("ZAR");
		FXQueryListTO amounts = new FXQueryListTO();
		amounts.addFXQueryTO(dollars);
		// The converted amount comes back as text: 1000.50 times 18.25 is 18259.125, rounded half
		// up to 18259.13.
		String debit = ((FXQueryListTO) flow.getTO("FetchFXAmounts", amounts)).getList().get(0).getTargetCurrencyAmount();
		assertEquals("18259.13", debit);

		InstructionCRUDTO usd = payment("6200054321", "1000.50", System.currentTimeMillis());
		usd.setCurrency("USD");
		InstructionGroupCRUDTO captured = new InstructionGroupCRUDTO();
		captured.setDisplayCurrency("ZAR");
		// Display amount is 18259.13 plus 4700.25, 22959.38, which the dollar payment's screen,
		// index 1, must show as 22,959.38 in ZAR.
		captured.setDisplayAmount(new BigDecimal(debit).add(new BigDecimal("4700.25")));
		captured.getInstructionCRUDTOList().getInstructionListCRUDTO().addAll(Arrays.asList(payment("4455667788", "4700.25",
				System.currentTimeMillis()), usd));
		ManagePaymentView view = opened(captured, 1);
		assertEquals("22,959.38", view.getBatchDetailsPnl().getAmountTxt().getText());
		assertEquals("ZAR", view.getBatchDetailsPnl().getCurrencyTxt().getText());
	}

	/** The pay alerts of a beneficiary captured ad hoc go with its credit into the store and come back on its own row only. */
	@Test
	void theAlertsOfAnAdHocBeneficiaryStayWithItsCredit()
	{
		za.co.sb.payments.beneficiary.to.AlertDetailsTO alert = new za.co.sb.payments.beneficiary.to.AlertDetailsTO();
		alert.setAlertType("E");
		alert.setEmailOrNumber("thandi@karooplumbing.co.za");
		BeneficiaryCRUDTO adhoc = new BeneficiaryCRUDTO();
		adhoc.setCounterPartyName("Karoo Plumbing");
		adhoc.setAlertDetailsListTO(new za.co.sb.payments.beneficiary.to.AlertDetailsListTO());
		adhoc.getAlertDetailsListTO().addPayAlertDetails(alert);
		CreatePaymentView capture = new CreatePaymentView();
		capture.setCreatedBeneficiary(adhoc);
		// Hands the beneficiary set just before to the pay-to panel as if it came back from the ad
		// hoc capture screen.
		capture.notifyReturn("CreateAdhocBeneficiary");
		InstructionCRUDTO withAlerts = payment("4455667788", "650.00", System.currentTimeMillis());
		// Its prepared rand credits go to the front of the payment's credit list, so the
		// beneficiary with the alert becomes that payment's first credit.
		withAlerts.getCreditTransactions().addAll(0, capture.getPayToPnl().prepareCreditTransactions("ZAR"));
		InstructionGroupCRUDTO captured = new InstructionGroupCRUDTO();
		captured.getInstructionCRUDTOList().getInstructionListCRUDTO().addAll(Arrays.asList(payment("7788990011", "100.00",
				System.currentTimeMillis()), withAlerts));
		ManagePaymentView view = opened(captured, 1);
		// the rows are sorted by name: Cape Steel Works, then Karoo Plumbing (the payment's first credit)
		view.getPayToPnl().getTransactionTable().getSBAbstractTable3().setRowSelectionInterval(1, 1);
		// With the second row selected the alert view lists the beneficiary's alert; with the
		// first row selected no alert view is made.
		view.notifyAction("PayAlertView");
		assertEquals("thandi@karooplumbing.co.za", view.getPayAlertDetailsListView().getAlertDetailsList().get(0).getEmailOrNumber());
		view.getPayToPnl().getTransactionTable().getSBAbstractTable3().setRowSelectionInterval(0, 0);
		view.notifyAction("PayAlertView");
		assertNull(view.getPayAlertDetailsListView());
		// Reuses the same group, which now has a key, so opened does not store the batch a second
		// time.
		assertNull(opened(captured, 0).getPayToPnl().getAlertDetailsList(), "the other payment's first credit has none");
	}

	/** The screen of the index-th payment of the batch, stored now, as opened from its batch. */
	private static ManagePaymentView opened(InstructionGroupCRUDTO captured, int index)
	{
		// Stores the batch only when it has no key yet and writes the returned key back, so a
		// later call with the same group reuses the stored batch.
		if (captured.getInstructionGroupKey() == null)
		{
			captured.setInstructionGroupKey(Long.valueOf(((ResultTO) flow.getTO("CreateTPPInstructionGroup", captured)).getIssues().get(0)
					.getMessageParams()[0]));
		}
		ManagePaymentView view = new ManagePaymentView();
		// The index counts the instructions of the stored batch as fetched, and the screen is
		// keyed by that instruction's key.
		view.setInstructionEntityKey(batch(captured.getInstructionGroupKey()).getInstructions().get(index).getInstructionKey());
		view.initializeAndLayoutComponents();
		view.setInitializationDataOnScreen(view.fetchInitializationData());
		return view;
	}

	/** A batch action its status does not offer is refused; the reason typed for a stop is kept with its audit entry. */
	@Test
	void aBatchActionItsStatusDoesNotOfferIsRefusedAndAStopKeepsItsReason()
	{
		InstructionGroupActionCRUDTO approve = new InstructionGroupActionCRUDTO();
		approve.setInstructionGroupKey(7001L);
		approve.setAction("approve");
		// The current version is read just before sending, so a refusal comes from the action and
		// not from a stale version.
		approve.setVersionNumber(batch(7001).getVersionNumber());
		// Approving 7001 is not offered for its status, the message code says so, and the status
		// stays AA.
		assertEquals("PAY_ERRbatchActionNotAllowed", ((ResultTO) flow.getTO("InstructionGroupAction", approve)).getIssues().get(0).getMessageCode());
		assertEquals("AA", batch(7001).getStatus());

		InstructionGroupActionCRUDTO stop = new InstructionGroupActionCRUDTO();
		stop.setInstructionGroupKey(7001L);
		stop.setAction("stop");
		stop.setVersionNumber(batch(7001).getVersionNumber());
		InstructionGroupStopReasonPopup popup = new InstructionGroupStopReasonPopup();
		popup.setInstructionGroupActionCRUDTO(stop);
		popup.getTxaReason().setText("Salaries paid twice");
		// The action turns the typed reason into the group action that getCRUDTO returns.
		popup.notifyAction("StopInstructionGroup");
		assertEquals("INFO", issueType(flow.getTO("InstructionGroupAction", popup.getCRUDTO())));
		// The newest audit entry is taken as the last in the list; its second parameter holds the
		// reason.
		InstructionAuditTO stopped = batch(7001).getInstructionAudits().get(batch(7001).getInstructionAudits().size() - 1);
		assertEquals("stopReason", stopped.getMessageKey());
		assertEquals("Salaries paid twice", stopped.getAuditEventParameters()[1]);
		// The version is refreshed after the stop, so the second stop is refused for the batch's
		// state, not for its version.
		stop.setVersionNumber(batch(7001).getVersionNumber());
		assertEquals("PAY_ERRbatchActionNotAllowed", ((ResultTO) flow.getTO("InstructionGroupAction", popup.getCRUDTO())).getIssues().get(0)
				.getMessageCode(), "a stopped batch is not stopped again");
	}

	@Test
	void thePaymentSearchFiltersByLogicalStatusAndValueDate()
	{
		InstructionQueryTO query = new InstructionQueryTO();
		query.setSearchType("payments");
		// The logical status InsufficientFunds matches only instruction 7011.
		query.setPaymentStatus("InsufficientFunds");
		List<za.co.sb.payments.common.to.instruction.InstructionTO> found = ((za.co.sb.payments.common.to.instruction.InstructionListTO) flow
				.getTO("InstructionList", query)).getInstructions();
		assertEquals(1, found.size());
		assertEquals(Long.valueOf(7011), found.get(0).getInstructionKey());

		query.setPaymentStatus(null);
		// The status filter is cleared and now is set as the upper value date bound; each date
		// returned must not be later. The check reads the clock again, so its bound is never
		// earlier than the one sent.
		query.setActionToDate(System.currentTimeMillis());
		for (za.co.sb.payments.common.to.instruction.InstructionTO instruction : ((za.co.sb.payments.common.to.instruction.InstructionListTO) flow
				.getTO("InstructionList", query)).getInstructions())
		{
			assertFalse(instruction.getExecutionDate().getTime() > System.currentTimeMillis(), "value date after the range");
		}
	}

	@Test
	void aRepeatedPaymentIsFoundOnlyWhereTheInstrumentAsksForTheCheck()
	{
		// One day in milliseconds: value dates 5 and 6 days after the epoch make the first and
		// third payments equal in account, amount and date, the second differing only by date.
		long day = 86400000L;
		InstrumentTransactionTypeTO type = new InstrumentTransactionTypeTO();
		type.setDuplicatePaymentCheckAllowed("yes");
		InstrumentTO instrument = new InstrumentTO();
		instrument.setInstrumentTransactionTypeTOs(Arrays.asList(type));
		InstructionCRUDTOList batch = new InstructionCRUDTOList();
		for (InstructionCRUDTO instruction : Arrays.asList(payment("7788990011", "100.00", 5 * day), payment("7788990011", "100.00", 6 * day),
				payment("7788990011", "100.00", 5 * day)))
		{
			instruction.setInstrumentTO(instrument);
			batch.getInstructionListCRUDTO().add(instruction);
		}
		PaymentInstructionUtil util = PaymentInstructionUtil.getInstance();
		// The later copy, index 2, is returned as the duplicate, the very object in the list.
		assertSame(batch.getInstructionListCRUDTO().get(2), util.validateForDuplicateInstruction(batch));

		// Marking that payment to skip the warning makes the check find nothing.
		util.skipDuplicatePaymentCheckWrng(batch.getInstructionListCRUDTO().get(2));
		assertNull(util.validateForDuplicateInstruction(batch));

		// With the instrument's flag at NO and the skip mark cleared, nothing is found either, so
		// the repeat found above depends on the flag being yes.
		type.setDuplicatePaymentCheckAllowed("NO");
		batch.getInstructionListCRUDTO().get(2).setSkipDuplicatePaymentCheckWarning(Boolean.FALSE);
		assertNull(util.validateForDuplicateInstruction(batch));
	}

	/** The audit of a processed (final) payment is exported from the payment as the stand-in holds it. */
	@Test
	void aFinalPaymentsAuditIsExportedWithItsBeneficiaries() throws Exception
	{
		ManagePaymentView view = new ManagePaymentView();
		view.setInstructionEntityKey(7012L);
		// Only fetched, not laid out; the export is built from the instruction the fetch reads
		// from the server.
		view.fetchInitializationData();
		ExportInstructionPopup popup = new ExportInstructionPopup();
		popup.setOriginalInstruction(view.getOriginalInstruction());
		popup.initializeAndLayoutComponents();
		popup.setInitializationDataOnScreen(null);
		File file = File.createTempFile("audit", ".csv");
		// writeToFile is private, so it is called by reflection with the temporary path; it
		// returns Boolean success.
		Method write = ExportInstructionPopup.class.getDeclaredMethod("writeToFile", String.class);
		write.setAccessible(true);
		assertTrue((Boolean) write.invoke(popup, file.getPath()));
		String text = Files.readString(file.toPath());
		assertTrue(text.contains("6100223344") && text.contains("Harbour Properties"), text);

		InstructionGroupCRUDTO captured = new InstructionGroupCRUDTO();
		captured.setCustomerPaymentProfileKey(8101L);
		InstructionCRUDTO express = payment("4455667788", "10.00", System.currentTimeMillis());
		express.setServiceLevel("Express");
		InstructionCRUDTO later = payment("5566778899", "20.00", System.currentTimeMillis() + 3 * 86400000L);
		later.setServiceLevel("Normal");
		captured.getInstructionCRUDTOList().getInstructionListCRUDTO().addAll(Arrays.asList(express, later));
		ManageBatchPaymentView batch = new ManageBatchPaymentView();
		batch.setInstructionGroupKey(Long.valueOf(((ResultTO) flow.getTO("CreateTPPInstructionGroup", captured)).getIssues().get(0).getMessageParams()[0]));
		batch.fetchInitializationData();
		batch.notifyAction("ExportAudit");
		popup = new ExportInstructionPopup();
		popup.setOriginalInstruction(batch.getOriginalInstruction());
		popup.setCopiedInstructions(batch.getCopiedInstructions());
		popup.initializeAndLayoutComponents();
		popup.setInitializationDataOnScreen(null);
		assertTrue((Boolean) write.invoke(popup, file.getPath()));
		// Split on any line break; lines[1] and lines[2] are expected to hold the two credits in
		// the order captured.
		String[] lines = Files.readString(file.toPath()).split("\\R");
		assertTrue(lines[1].contains("4455667788") && lines[1].contains("Express"), "each credit with its payment's service level: " + lines[1]);
		// The second comma-separated field must differ between the rows, the later payment's value
		// date being three days on.
		assertTrue(lines[2].contains("5566778899") && lines[2].contains("Normal") && !lines[2].split(",")[1].equals(lines[1].split(",")[1]),
				"and its value date: " + lines[2]);
		file.delete();
	}

	/** The layout chosen for a final audit report goes with the report made of the stored batch and payment. */
	@Test
	void theFinalAuditReportsAreMadeOfTheStoredBatchAndPaymentInTheChosenLayout()
	{
		ManageBatchPaymentView batch = new ManageBatchPaymentView();
		batch.setInstructionGroupKey(7012L);
		batch.fetchInitializationData();
		// Batch 7012 holds one payment, so it is not flagged as a multiple-instruction batch.
		assertFalse(batch.getMultipleInstructionBatch(), "a one-payment batch offers every layout");
		// The same action string goes to setupForFetchReportTO and fetchReportTO, and the returned
		// report must echo it.
		InstructionGroupDetailsTO report = (InstructionGroupDetailsTO) flow.getTO("PaymentBatchAuditReport",
				batch.fetchReportTO(batch.setupForFetchReportTO("ProceedTwoTransactions"), "ProceedTwoTransactions"));
		assertEquals("ProceedTwoTransactions", report.getAction());
		assertEquals(Long.valueOf(7012), report.getInstructions().get(0).getInstructionKey());

		ManagePaymentView payment = new ManagePaymentView();
		payment.setInstructionEntityKey(7012L);
		InstructionDetailsTO paymentReport = (InstructionDetailsTO) flow.getTO("PaymentAuditReport",
				payment.fetchReportTO(payment.setupForFetchReportTO("AllTxs"), "AllTxs"));
		assertEquals("AllTxs", paymentReport.getAction());
		assertEquals("Harbour Properties", paymentReport.getCreditTransactions().get(0).getAccountOwnerName());
	}

	/**
	 * Builds a request for 1000 USD against a ZAR order currency; the type decides between quote
	 * and pre-booked deal handling.
	 */
	private static FXRequestTO fxRequest(String type)
	{
		FXRequestTO request = new FXRequestTO();
		request.setReqType(type);
		request.setAmount(new BigDecimal("1000"));
		request.setTransferCurrency("USD");
		request.setOrderCurrency("ZAR");
		return request;
	}

	/** A quote priced at the indicative rate is booked when accepted, books nothing when declined, and is answered once. */
	@Test
	void aQuoteIsBookedOnlyWhenAcceptedAndAnsweredOnlyOnce()
	{
		// Each answer gets a fresh quote, processor and popup, so the decline does not see the
		// accepted deal.
		for (String answer : new String[] { "accept", "decline" })
		{
			FxProcessorTO processor = new FxProcessorTO();
			processor.setFxResponseTO(Mappers.getMapper(FxServiceMapper.class)
					.mapResponseTO(new RequestForQouteHelper().fxIntegrationResponseEvaluator(fxRequest("Request for quote"))));
			// 1000 at 18.25 is priced at a debit of 18250.00 before any answer.
			assertEquals(new BigDecimal("18250.00"), processor.getFxResponseTO().getDebitAmount());
			RequestForQuoteRealTimeConfirmationPopup popup = new RequestForQuoteRealTimeConfirmationPopup();
			popup.setFxProcessorTO(processor);
			popup.initializeAndLayoutComponents();
			popup.setInitializationDataOnScreen(null);
			popup.notifyAction(answer);
			// Accepting marks the transaction valid and gives the response a deal id; declining
			// leaves both unset, the rate being 18.2500 either way.
			assertEquals("accept".equals(answer), processor.isValidRFQTransaction());
			assertEquals("accept".equals(answer), processor.getFxResponseTO().getFxDealId() != null);
			assertEquals(new BigDecimal("18.2500"), processor.getTransactionExchangeRateCRUDTO().get(0).getRate());
		}
		// A separate RFQ Accept request through the controller comes back with error code 10.
		assertEquals("10", ((FXResponseTO) flow.getTO("PrepareRFQRequest", fxRequest("RFQ Accept"))).getErrorCode());
	}

	/** A transfer priced by a requested quote is answered 120044, with the quote's rate, until it comes back with the metro validations skipped. */
	@Test
	void aTransferPricedByARequestedQuoteIsAnsweredForItsDealUntilSentAgain()
	{
		InstructionCRUDTO transfer = payment("010000456", "1000.00", System.currentTimeMillis());
		transfer.setCustomerPaymentProfileKey(8103L);
		transfer.setRateRequestType("Request for quote");
		TransactionExchangeRateCRUDTO quote = new TransactionExchangeRateCRUDTO();
		quote.setRate(new BigDecimal("18.25"));
		transfer.getCreditTransactions().get(0).setTransactionExchangeRateList(new ArrayList<TransactionExchangeRateCRUDTO>(Arrays.asList(quote)));
		// Profile 8103 with a Request for quote rate type and 18.25 on the credit: validation
		// answers with message code 120044 and returns the instruction, whose debit now carries
		// rate source RFQ and the rate as text.
		ResultTO answer = (ResultTO) flow.getTO("ValidateIATInstruction", transfer);
		assertEquals("120044", answer.getIssues().get(0).getMessageCode());
		TransactionCRUDTO debit = ((InstructionCRUDTO) answer.getTransferObject()).getDebitTransactions().get(0);
		assertEquals("RFQ", debit.getRateSource());
		assertEquals("18.25", debit.getExchangeRate());

		// With all metro validations skipped, the same instruction validates with no issues.
		transfer.setSkipAllMetroValidations(true);
		assertTrue(((ResultTO) flow.getTO("ValidateIATInstruction", transfer)).getIssues().isEmpty());
	}

	/** The customer's pre-booked deals in the pair, less what pending payments hold of them. */
	@Test
	void preBookedDealsOfThePairShowTheirAvailableBalance()
	{
		RequestForQouteHelper helper = new RequestForQouteHelper();
		FXResponseTO deals = helper.fxIntegrationResponseEvaluator(fxRequest("Pre booked deal"));
		assertEquals(Arrays.asList("FEC-24017", "FEC-24023"), Arrays.asList(deals.getPreBookedResults().get(0).getCoverNumber(),
				deals.getPreBookedResults().get(1).getCoverNumber()));
		// Balances before any payment uses the deals: 5000.00 and 2500.00.
		FXResponseTO available = helper.calculateAvailableDealBalance(deals);
		assertEquals("5000.00", available.getPreBookedResults().get(0).getAvailableBalance());
		assertEquals("2500.00", available.getPreBookedResults().get(1).getAvailableBalance());
		InstructionGroupCRUDTO captured = new InstructionGroupCRUDTO();
		InstructionCRUDTO payment = payment("7788990011", "500.00", System.currentTimeMillis());
		TransactionExchangeRateCRUDTO used = new TransactionExchangeRateCRUDTO();
		used.setFecNumber("FEC-24023");
		used.setUtilizedAmount(new BigDecimal("500.00"));
		payment.getCreditTransactions().get(0).setTransactionExchangeRateList(new ArrayList<TransactionExchangeRateCRUDTO>(Arrays.asList(used)));
		captured.getInstructionCRUDTOList().getInstructionListCRUDTO().add(payment);
		// Storing a batch whose credit uses 500.00 of FEC-24023 lowers that deal's balance,
		// recomputed from the same response: 2500.00 less 500.00 is 2000.00.
		flow.getTO("CreateTPPInstructionGroup", captured);
		assertEquals("2000.00", helper.calculateAvailableDealBalance(deals).getPreBookedResults().get(1).getAvailableBalance());
	}

	/** A deal searched by its cover number moves to the first row with its own type and validity, the first row's deal taking its place. */
	@Test
	void aSearchedDealMovesToTheFirstRowWithItsOwnTypeAndValidity() throws Exception
	{
		FXResponseTO deals = new RequestForQouteHelper().fxIntegrationResponseEvaluator(fxRequest("Pre booked deal"));
		deals.setValueDate("2027-01-15");
		PreBookedCurrencyDetails details = new PreBookedCurrencyDetails(deals);
		details.getDealSearchTextBox().setText("FEC-24023");
		// The click runs on the event dispatch thread; the pause gives work it started time to
		// finish, and the empty invokeAndWait then waits for events it queued before the table is
		// read.
		SwingUtilities.invokeAndWait(() -> details.getSearchButton().doClick());
		Thread.sleep(1000);
		SwingUtilities.invokeAndWait(() -> { });
		List<String> rows = new ArrayList<String>();
		for (int row = 0; row < 2; row++)
		{
			Data data = details.getPrebookedDealTbl(null).getSBTable3().getDataForRow(row);
			rows.add(data.getValue("CoverNo") + " " + data.getValue("DealType") + " " + data.getValue("ValidIndicator"));
		}
		// The searched deal is in row 0 with its own type and validity, and the former first deal
		// has moved to row 1.
		assertEquals(Arrays.asList("FEC-24023 Spot false", "FEC-24017 Forward true"), rows);
	}

	/** Deals captured earlier are saved again with their foreign amount, amount times rate, unrounded. */
	@Test
	void capturedDealsAreSavedAgainWithTheirForeignAmountUnrounded()
	{
		za.co.sb.payments.common.to.instruction.TransactionExchangeRateCRUDTO captured = new za.co.sb.payments.common.to.instruction.TransactionExchangeRateCRUDTO();
		captured.setFecNumber("FEC-24017");
		captured.setRate(new BigDecimal("2.00"));
		captured.setCurrencyPair("USD/ZAR");
		captured.setFxCurrency("USD");
		captured.setUtilizedAmount(new BigDecimal("12345.67"));
		FxProcessorTO processor = new FxProcessorTO();
		processor.setAlreadyFxCaptured(true);
		processor.setCurrencyPair("ZAR,USD");
		processor.setTotalBaseCurrencyAmount(new BigDecimal("12345.67"));
		processor.setRfqReuestTO(new za.co.sb.payments.to.fx.FXRequestTO());
		processor.setTransactionExchangeRateCRUDTO(new ArrayList<>(Arrays.asList(captured)));
		PreBookedDealsView view = new PreBookedDealsView();
		view.setFxProcessorTO(processor);
		view.initializeAndLayoutComponents();
		view.setInitializationDataOnScreen(null);
		// Saving recomputes the foreign amount: 12345.67 times 2.00 is 24691.3400 at scale 4, so
		// trailing zeros are stripped before the scale-sensitive BigDecimal equals.
		view.notifyAction("Save");
		assertEquals(new BigDecimal("24691.34"), processor.getTotalForeignExchangeAmount().stripTrailingZeros());
	}

	/** A pair in which the customer has no pre-booked deal opens the deals screen with an empty table. */
	@Test
	void aPairWithoutPreBookedDealsOpensTheDealsScreenEmpty()
	{
		FXRequestTO request = fxRequest("Pre booked deal");
		request.setTransferCurrency("EUR");
		FxProcessorTO processor = new FxProcessorTO();
		processor.setFxResponseTO(Mappers.getMapper(FxServiceMapper.class).mapResponseTO(new RequestForQouteHelper().fxIntegrationResponseEvaluator(request)));
		processor.setCurrencyPair("ZAR,EUR");
		processor.setTotalBaseCurrencyAmount(new BigDecimal("1000.00"));
		processor.setRfqReuestTO(new za.co.sb.payments.to.fx.FXRequestTO());
		PreBookedDealsView view = new PreBookedDealsView();
		view.setFxProcessorTO(processor);
		view.initializeAndLayoutComponents();
		view.setInitializationDataOnScreen(null);
		// No deal exists in the ZAR and EUR pair, so the table has zero rows.
		assertEquals(0, view.getPrebookedDealTbl().getSBAbstractTable3().getRowCount());
	}

	/** After a search of all payments, a reset shows all the loaded payments again and for my repair only those awaiting repair. */
	@Test
	void aResetOrForMyRepairAfterASearchOfAllShowsThePaymentsOfItsStatus() throws Exception
	{
		PaymentInstructionListView list = new PaymentInstructionListView();
		list.initializeAndLayoutComponents();
		list.setInitializationDataOnScreen(list.fetchInitializationData());
		// The first search of all payments loads the list that the later filter and reset work on.
		press(list, "INIall", "INIsearch");
		assertTrue(press(list, "Awaiting repair", "INIsearch").stream().allMatch("Awaiting repair"::equals));
		// A reset with no status chosen must show at least one payment not awaiting repair again.
		assertTrue(press(list, null, "INIreset").stream().anyMatch(shown -> !"Awaiting repair".equals(shown)), "all payments again");
		List<String> repair = press(list, "PAY_INIformyrepair", "INIsearch");
		assertTrue(repair.stream().allMatch("Awaiting repair"::equals), repair.toString());
	}

	/** The display statuses the list shows after choosing the status (unless null) and pressing the button, both as text keys. */
	private static List<String> press(PaymentInstructionListView list, String status, String button) throws Exception
	{
		// A null status leaves the filter combo as it is, as a reset needs; the combo used is the
		// first JComboBox found in the view.
		if (status != null)
		{
			((JComboBox<?>) list.getFirstChild(c -> c instanceof JComboBox)).setSelectedItem(Internationalizer.getInstance().retrieveValue(status));
		}
		// The button is found by its translated caption, so the text key must match the label the
		// list view shows.
		String text = Internationalizer.getInstance().retrieveValue(button);
		SwingUtilities.invokeAndWait(((AbstractButton) list.getFirstChild(c -> c instanceof AbstractButton && text.equals(((AbstractButton) c).getText())))::doClick);
		// Same wait as for the deal search: pause, then flush the event queue before reading rows.
		Thread.sleep(1000);
		SwingUtilities.invokeAndWait(() -> { });
		List<String> shown = new ArrayList<String>();
		// Reads the DisplayStatus cell of every row shown after the wait.
		for (int row = 0; row < list.getInstructionsTable().getSBTable3().getRowCount(); row++)
		{
			shown.add(list.getInstructionsTable().getSBTable3().getDataForRow(row).getValue("DisplayStatus"));
		}
		return shown;
	}
}
