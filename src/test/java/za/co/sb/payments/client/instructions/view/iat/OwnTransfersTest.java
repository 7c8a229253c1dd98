package za.co.sb.payments.client.instructions.view.iat;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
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
import za.co.sb.core.datamodel.DataImpl;
import za.co.sb.core.transformer.DozerMapper;
import za.co.sb.payments.client.instructions.view.EditableCurrencyDetails;
import za.co.sb.payments.client.instructions.view.EditableCurrencyDetailsIndicative;
import za.co.sb.payments.client.instructions.view.EditableInstructionFromOwnTransferPanel;
import za.co.sb.payments.client.instrumentresolver.InstrumentFactory;
import za.co.sb.payments.client.instrumentresolver.InstrumentResolverOwnTransferImpl;
import za.co.sb.payments.client.model.GenericModel;
import za.co.sb.payments.client.view.SelectAccountsView;
import za.co.sb.payments.instructionservice.to.IARBatchInstructionDetailsTO;
import za.co.sb.payments.instructionservice.to.InstructionCRUDTO;
import za.co.sb.payments.instructionservice.to.InstructionActionCRUDTO;
import za.co.sb.payments.instructionservice.to.InstructionCRUDTOList;
import za.co.sb.payments.instructionservice.to.InstructionDetailsTO;
import za.co.sb.payments.instructionservice.to.InstructionGroupCRUDTO;
import za.co.sb.payments.instructionservice.to.InstructionGroupDetailsTO;
import za.co.sb.payments.instructionservice.to.InstructionGroupListTO;
import za.co.sb.payments.instructionservice.to.InstructionGroupQueryTO;
import za.co.sb.payments.instructionservice.to.InstructionGroupTO;
import za.co.sb.payments.instructionservice.to.InstructionTO;
import za.co.sb.payments.instructionservice.to.OwntransferDebitAccountTO;
import za.co.sb.payments.instructionservice.to.PaymentAccountQueryTO;
import za.co.sb.payments.instructionservice.to.TransactionCRUDTO;
import za.co.sb.payments.instructionservice.to.TransactionListTO;
import za.co.sb.payments.instructionservice.to.TransactionQueryTO;
import za.co.sb.payments.instructionservice.to.TransferAgainQueryTO;
import za.co.sb.payments.common.to.instruction.PaymentAccountTO;
import za.co.sb.payments.common.to.instruction.SetupPaymentScreenTO;
import za.co.sb.payments.cva.utils.OTTDetailsHolderTO;
import za.co.sb.payments.cva.utils.instrumentresolver.InstrumentResolverOwnTransfer;
import za.co.sb.stubs.server.StandInServer;

/** Own-transfer batches and transfers through the client's models and screens to the stand-in, and their rules. */
class OwnTransfersTest
{
	private static StandInServer server;
	private static DefaultFlowController flow;

	@BeforeAll
	static void start() throws Exception
	{
		server = StandInServer.start(0);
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

	/** A transfer of the amount from account 010000123 (key 10000123) to the given own account. */
	private static InstructionCRUDTO transfer(String creditAccount, String amount)
	{
		TransactionCRUDTO debit = new TransactionCRUDTO();
		debit.setAccountKey(10000123L);
		debit.setAccountNumber("010000123");
		debit.setCurrency("ZAR");
		TransactionCRUDTO credit = new TransactionCRUDTO();
		credit.setAccountNumber(creditAccount);
		credit.setAmount(new BigDecimal(amount));
		InstructionCRUDTO instruction = new InstructionCRUDTO();
		instruction.setCustomerPaymentProfileKey(8103L);
		instruction.setCurrency("ZAR");
		instruction.setExecutionDate(System.currentTimeMillis());
		instruction.setDebitTransactions(new ArrayList<TransactionCRUDTO>(Arrays.asList(debit)));
		instruction.setCreditTransactions(new ArrayList<TransactionCRUDTO>(Arrays.asList(credit)));
		return instruction;
	}

	/** A transfer of 2,000.50 to the USD account from two accounts: 750.50 from 010000123 (Sweep A), 1,250.00 from 010000456 (Sweep B). */
	private static InstructionCRUDTO manyToOne()
	{
		InstructionCRUDTO instruction = transfer("090000789", "2000.50");
		TransactionCRUDTO second = new TransactionCRUDTO();
		second.setAccountKey(10000456L);
		second.setAccountNumber("010000456");
		second.setDescription("Sweep B");
		instruction.getDebitTransactions().get(0).setDescription("Sweep A");
		instruction.getDebitTransactions().add(second);
		instruction.setOwntransferDebitAccountTOList(Arrays.asList(new OwntransferDebitAccountTO(10000123L, new BigDecimal("750.50")),
				new OwntransferDebitAccountTO(10000456L, new BigDecimal("1250.00"))));
		return instruction;
	}

	private static ResultTO save(String model, Long batchKey, InstructionCRUDTO... instructions)
	{
		InstructionGroupCRUDTO batch = new InstructionGroupCRUDTO();
		batch.setInstructionGroupKey(batchKey);
		batch.setCustomerPaymentProfileKey(8103L);
		InstructionCRUDTOList list = new InstructionCRUDTOList();
		list.setInstructionListCRUDTO(new ArrayList<InstructionCRUDTO>(Arrays.asList(instructions)));
		batch.setInstructionCRUDTOList(list);
		return (ResultTO) flow.getTO(model, batch);
	}

	private static InstructionGroupDetailsTO batch(long key)
	{
		InstructionGroupQueryTO query = new InstructionGroupQueryTO();
		query.setInstructionGroupKey(key);
		query.setSearchType("owntransfers");
		return (InstructionGroupDetailsTO) flow.getTO("FetchIATInstructionGroupDetails", query);
	}

	private static long key(ResultTO result)
	{
		assertEquals("INFO", result.getIssues().get(0).getIssueType(), result.getIssues().get(0).getMessageCode());
		return Long.parseLong(result.getIssues().get(0).getMessageParams()[0]);
	}

	/** Runs the step on the event thread, taking the first option of each dialog it shows, and returns its result. */
	private static <T> T answering(Callable<T> step) throws Exception
	{
		FutureTask<T> task = new FutureTask<T>(step);
		SwingUtilities.invokeLater(task);
		while (!task.isDone())
		{
			Thread.sleep(50);
			SwingUtilities.invokeAndWait(() -> {
				for (Window window : Window.getWindows())
				{
					if (window.isShowing() && window instanceof JDialog && ((JDialog) window).getContentPane().getComponent(0) instanceof JOptionPane)
					{
						JOptionPane pane = (JOptionPane) ((JDialog) window).getContentPane().getComponent(0);
						pane.setValue(pane.getOptions() == null ? Integer.valueOf(JOptionPane.OK_OPTION) : pane.getOptions()[0]);
					}
				}
			});
		}
		return task.get();
	}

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
	void theOwnTransferSearchListsOnlyOwnTransferBatches()
	{
		InstructionGroupQueryTO query = new InstructionGroupQueryTO();
		query.setSearchType("owntransfers");
		List<Long> keys = new ArrayList<Long>();
		for (InstructionGroupTO batch : ((InstructionGroupListTO) flow.getTO("InstructionGroupList", query)).getInstructionGroups())
		{
			keys.add(batch.getInstructionGroupKey());
		}
		assertTrue(keys.containsAll(Arrays.asList(7006L, 7007L)), keys.toString());
		assertFalse(keys.contains(7001L), "payment batches are not own transfers");
	}

	/** A transfer to the debited account itself is refused; a valid one comes back with its total and is stored. */
	@Test
	void aTransferIsValidatedBeforeItIsStoredAwaitingAuthorisation()
	{
		ResultTO same = (ResultTO) flow.getTO("ValidateIATInstruction", transfer("010000123", "100.00"));
		assertEquals("PAY_ERRsameDebitAndCreditAccount", same.getIssues().get(0).getMessageCode());

		ResultTO valid = (ResultTO) flow.getTO("ValidateIATInstruction", transfer("010000456", "2500.00"));
		assertTrue(valid.getIssues().isEmpty());
		InstructionCRUDTO checked = (InstructionCRUDTO) valid.getTransferObject();
		assertEquals(new BigDecimal("2500.00"), checked.getBatchTotal());
		assertEquals("Own transfers", checked.getCustomerPaymentProfileName());

		InstructionGroupDetailsTO stored = batch(key(save("CreateIATInstructionGroup", null, checked)));
		assertEquals("AA", stored.getStatus());
		assertEquals("2500.00", stored.getDisplayAmount());
	}

	/** A transfer from the USD account in rand is FX and is offered the rate types of its instrument (as the screen resolves them); at the indicative rate it debits the rand amount in dollars. */
	@Test
	void aCrossCurrencyTransferIsOfferedItsInstrumentsRateTypes()
	{
		PaymentAccountQueryTO query = new PaymentAccountQueryTO();
		query.setCustomerPaymentProfileKey(8103L);
		query.setBankingServiceName("InterAccountTransfer");
		InstrumentResolverOwnTransfer resolver = InstrumentFactory.getInstrumentResolverOwnTransfer(
				DozerMapper.map(flow.getTO("PaymentAccountList", query), SetupPaymentScreenTO.class));
		assertFalse(resolver.isFXinvolved(10000123L, "ZAR", "ZAR"));
		assertTrue(resolver.isFXinvolved(90000789L, "ZAR", "ZAR"));
		assertEquals(Arrays.asList("Auto rate", "Exchange rate information", "Indicative rate", "Pre booked deal", "Request for quote"),
				new ArrayList<String>(resolver.getRateRequestTypes(90000789L, "ZAR", "ZAR")));
		EditableCurrencyDetailsIndicative indicative = new EditableCurrencyDetailsIndicative();
		indicative.populateSpotRate("ZAR", "USD", "KCBKZAJJ");
		assertEquals(new BigDecimal("100.00"), indicative.calculateIndicativeDebitAmount(new BigDecimal("1825.00")));
	}

	/** A transfer again at an indicative rate keeps its rate and its quotation when its currency details are prepared again. */
	@Test
	void aTransferAgainAtAnIndicativeRateKeepsItsRateAndQuotation() throws Exception
	{
		TransactionCRUDTO copied = new TransactionCRUDTO();
		copied.setRateSource("INR");
		copied.setExchangeRate("18.2500");
		copied.setQuotationMethod("Divisor");
		EditableCurrencyDetails details = new EditableCurrencyDetails();
		details.populateFxTypeCmbox();
		details.populateCurrencyDetails(copied, "ZAR", "USD");
		TransactionCRUDTO debit = details.prepareDebitTransaction(new TransactionCRUDTO());
		assertEquals("ZAR/USD", debit.getQuotation());
		assertEquals("18.2500", debit.getExchangeRate());
	}

	/** A transfer in rand from several accounts is offered the customer's other accounts, not the one chosen. */
	@Test
	void aTransferFromSeveralAccountsIsOfferedTheOtherAccounts()
	{
		PaymentAccountQueryTO query = new PaymentAccountQueryTO();
		query.setCustomerPaymentProfileKey(8103L);
		query.setBankingServiceName("InterAccountTransfer");
		InstrumentResolverOwnTransfer resolver = InstrumentFactory.getInstrumentResolverOwnTransfer(
				DozerMapper.map(flow.getTO("PaymentAccountList", query), SetupPaymentScreenTO.class));
		List<Long> offered = new ArrayList<Long>();
		resolver.filterDebitAccountList(Arrays.asList(10000123L), "ZAR", "ZAR").forEach(account -> offered.add(account.getAccountID()));
		assertEquals(Arrays.asList(10000456L, 90000789L), offered);
		assertTrue(resolver.allowMultipleDebits(Arrays.asList(10000123L), "ZAR", "ZAR", 1));
	}

	/** A transfer from two accounts keeps each debit account with its amount and reference: a batch row and a debit of the transfer each. */
	@Test
	void aTransferFromSeveralAccountsKeepsEachDebit()
	{
		long batchKey = key(save("CreateIATInstructionGroup", null, manyToOne()));
		List<InstructionTO> stored = batch(batchKey).getInstructions();
		List<String> rows = new ArrayList<String>();
		for (InstructionTO row : stored)
		{
			rows.add(row.getFromAccount() + " " + row.getInstructionAmount() + " " + row.getTotalDebitTransactions());
		}
		assertEquals(Arrays.asList("010000123 750.50 2", "010000456 1250.00 2"), rows);

		InstructionCRUDTO read = new InstructionCRUDTO();
		read.setInstructionId(stored.get(0).getInstructionKey());
		List<String> debits = new ArrayList<String>();
		for (TransactionCRUDTO debit : ((InstructionDetailsTO) flow.getTO("FetchTPPInstructionDetails", read)).getDebitTransactions())
		{
			debits.add(debit.getAccountNumber() + " " + debit.getAmount() + " " + debit.getDescription());
		}
		assertEquals(Arrays.asList("010000123 750.50 Sweep A", "010000456 1250.00 Sweep B"), debits);

		// the transaction search lists the same debits
		TransactionQueryTO query = new TransactionQueryTO();
		query.setSearchType("owntransfers");
		query.setInstructionGroupKey(batchKey);
		List<String> legs = new ArrayList<String>();
		((TransactionListTO) flow.getTO("TransactionList", query)).getTransactions().stream().filter(leg -> "D".equals(leg.getTransactionType()))
				.forEach(leg -> legs.add(leg.getAccountNumber() + " " + leg.getAmount() + " " + leg.getReference()));
		assertEquals(debits, legs);
	}

	/** The amount carried from the one debit row into the table of several accounts counts in their total from the first row on. */
	@Test
	void theAmountCarriedIntoSeveralAccountsCountsInTheirTotal()
	{
		EditableInstructionFromOwnTransferPanel panel = new EditableInstructionFromOwnTransferPanel();
		panel.initializeCommonScreenMultiAccount();
		Data row = new DataImpl();
		row.addValue("DomesticAccountNumber", "010000123");
		row.addValue("CurrencyCode", "ZAR");
		row.addValue("TransferAmount", "640.15");
		panel.getTblTransfers1().getSBAbstractTable3().setData(new ArrayList<Data>(Arrays.asList(row)));
		assertEquals("640.15(ZAR)", panel.getTotalDebitAmount().getText());
	}

	/** A debit row whose amount was typed and cleared again is removed from a transfer from several accounts. */
	@Test
	void aDebitRowWithAClearedAmountIsRemoved() throws Exception
	{
		EditableInstructionFromOwnTransferPanel panel = new EditableInstructionFromOwnTransferPanel();
		panel.initializeCommonScreenMultiAccount();
		List<Data> rows = new ArrayList<Data>();
		for (String[] values : new String[][] { { "010000123", "640.15" }, { "010000456", "" } })
		{
			Data row = new DataImpl();
			row.addValue("DomesticAccountNumber", values[0]);
			row.addValue("CurrencyCode", "ZAR");
			row.addValue("TransferAmount", values[1]);
			rows.add(row);
		}
		panel.getTblTransfers1().getSBAbstractTable3().setData(rows);
		panel.getTblTransfers1().getSBAbstractTable3().setRowSelectionInterval(1, 1);
		answering(() -> {
			panel.getBtnRemoveSelected().doClick();
			return null;
		});
		assertEquals(1, panel.getTblTransfers1().getSBAbstractTable3().getRowCount());
	}

	/** A credit account refused by the KYC check of its instrument is not counted against the transfer's limit of credits. */
	@Test
	void aCreditAccountRefusedByItsKycCheckIsNotCounted() throws Exception
	{
		PaymentAccountQueryTO query = new PaymentAccountQueryTO();
		query.setCustomerPaymentProfileKey(8103L);
		query.setBankingServiceName("InterAccountTransfer");
		InstrumentResolverOwnTransfer resolver = InstrumentFactory.getInstrumentResolverOwnTransfer(
				DozerMapper.map(flow.getTO("PaymentAccountList", query), SetupPaymentScreenTO.class));
		SelectAccountsView view = new SelectAccountsView();
		view.setInstrumentResolverOwnTransfer((InstrumentResolverOwnTransferImpl) resolver);
		view.setDebitAccountId(10000123L);
		view.setTransferCurrency("ZAR");
		view.setCreditAccountsList(new ArrayList<PaymentAccountTO>(resolver.filterCreditAccountList(Arrays.asList(10000123L), "ZAR", "ZAR")));
		view.setNoOfTransactions(9); // of the instrument's 10
		view.initializeAndLayoutComponents();
		view.setInitializationDataOnScreen(null);
		SBTable3 table = first(view, SBTable3.class);
		for (String kycValidation : new String[] { "Y", null })
		{
			resolver.getOwnTransferInstrumentList(10000123L, "ZAR", "ZAR").forEach(instrument -> instrument.setKycValidation(kycValidation));
			table.setRowSelectionInterval(0, 0);
			assertEquals(kycValidation == null, answering(() -> view.validateScreen("AddSelectedBeneficiaries")), kycValidation);
		}
	}

	/** A transfer in rand from the USD account keeps the rate its debit was priced at, from which the transfer screen shows the debit in dollars. */
	@Test
	void aTransferInAnotherCurrencyShowsItsDebitAtItsRate()
	{
		InstructionCRUDTO transfer = transfer("010000123", "3650.00");
		TransactionCRUDTO debit = transfer.getDebitTransactions().get(0);
		debit.setAccountKey(90000789L);
		debit.setAccountNumber("090000789");
		debit.setExchangeRate("18.2500");
		debit.setQuotationMethod("Divisor");
		ManageOwnTransferView view = new ManageOwnTransferView();
		view.setInstructionEntityKey(batch(key(save("CreateIATInstructionGroup", null, transfer))).getInstructions().get(0).getInstructionKey());
		view.initializeAndLayoutComponents();
		view.setInitializationDataOnScreen(view.fetchInitializationData());
		assertEquals("200.00 (USD)", view.getTransactionListTbl().getSBAbstractTable3().getTableModel().getAbsoluteValueAt(0, "Amount"));
	}

	/** A transfer is cancelled from its screen before any report of it is made up. */
	@Test
	void aTransferIsCancelledFromItsScreen()
	{
		long batchKey = key(save("CreateIATInstructionGroup", null, transfer("010000456", "75.00")));
		ManageOwnTransferView view = new ManageOwnTransferView();
		view.setInstructionEntityKey(batch(batchKey).getInstructions().get(0).getInstructionKey());
		view.initializeAndLayoutComponents();
		view.setInitializationDataOnScreen(view.fetchInitializationData());
		view.notifyAction("CancelOwnTransfer");
		key((ResultTO) flow.getTO("InstructionAction", view.getCRUDTO()));
		assertEquals("NR", batch(batchKey).getInstructions().get(0).getStatusCode());
	}

	/** A stored credit at a rate, loaded for editing, goes back as an update of that credit. */
	@Test
	void anEditedCreditGoesBackAsAnUpdateOfTheStoredOne()
	{
		TransactionCRUDTO stored = transfer("090000789", "100.00").getCreditTransactions().get(0);
		stored.setTransactionId(42L);
		stored.setExchangeRate("18.2500");
		EditableTransferToPanel panel = new EditableTransferToPanel();
		panel.populateTransactions(new ArrayList<TransactionCRUDTO>(Arrays.asList(stored)));
		TransactionCRUDTO sent = panel.prepareCreditTransactions(1L, new OTTDetailsHolderTO()).get(0);
		assertEquals("update 42", sent.getAction() + " " + sent.getTransactionId());
	}

	/** A batch of two transfers keeps both, the batch amount being their sum. */
	@Test
	void aBatchKeepsEachTransferAndTheirTotal()
	{
		InstructionGroupDetailsTO stored = batch(key(save("CreateIATInstructionGroup", null, transfer("010000456", "100.00"),
				transfer("090000789", "50.00"))));
		assertEquals(2, stored.getInstructions().size());
		assertEquals("150.00", stored.getDisplayAmount());
	}

	/** A batch reset and filled again submits only the transfer added after the reset. */
	@Test
	void aBatchResetAndFilledAgainSubmitsOnlyTheNewTransfer()
	{
		InstructionCRUDTO removed = transfer("010000456", "100.00");
		InstructionCRUDTO added = transfer("090000789", "50.00");
		removed.setBatchTotal(new BigDecimal("100.00"));
		added.setBatchTotal(new BigDecimal("50.00"));
		CreateOwnTransferBatchView view = new CreateOwnTransferBatchView();
		view.initializeAndLayoutComponents();
		view.addNewInstruction(removed);
		view.resetTableGrid();
		view.addNewInstruction(added);
		view.updateAfterAddOrEditInstruction();
		view.notifyAction("Submit");
		assertEquals(Arrays.asList(added), ((InstructionGroupCRUDTO) view.getCRUDTO()).getInstructionCRUDTOList().getInstructionListCRUDTO());
	}

	/** Only a batch awaiting repair is repaired; it then awaits authorisation with the repaired amount. */
	@Test
	void onlyABatchAwaitingRepairIsRepaired()
	{
		assertEquals("PAY_ERRbatchNotInRepair", save("RepairIATInstructionGroup", 7006L, transfer("010000456", "1.00")).getIssues().get(0)
				.getMessageCode());
		// a repair answers no issue: RepairOwnTransferBatchView submits again while any issue is left
		assertTrue(save("RepairIATInstructionGroup", 7031L, transfer("010000456", "12500.00")).getIssues().isEmpty());
		assertEquals("AA", batch(7031).getStatus());
		assertEquals("12500.00", batch(7031).getDisplayAmount());
	}

	/** The audit report of a repaired batch names its repairer as such, and no editor. */
	@Test
	void theAuditReportOfARepairedBatchNamesNoEditor()
	{
		assertTrue(save("RepairIATInstructionGroup", 7034L, transfer("010000456", "800.00")).getIssues().isEmpty());
		ManageBatchOwnTransferView view = new ManageBatchOwnTransferView();
		view.setInstructionGroupKey(7034L);
		view.setStatusCode("AA");
		view.initializeAndLayoutComponents();
		view.setInitializationDataOnScreen(view.fetchInitializationData());
		view.notifyAction("AuditOwnTransferReport");
		assertEquals("anna/", view.getInterimAuditPrintTO().getRepairUser() + "/" + view.getInterimAuditPrintTO().getEditingUser());
	}

	/** The batch screen authorises the batch it shows; transfer again starts from its one transfer. */
	@Test
	void theBatchScreenAuthorisesTheBatchAndTransferAgainStartsFromItsTransfer()
	{
		TransferAgainQueryTO again = new TransferAgainQueryTO();
		again.setInstructionGroupKey(7006L);
		again.setAction("TransferAction");
		InstructionCRUDTOList copies = (InstructionCRUDTOList) flow.getTO("FetchTransferAgainBatchDetails", again);
		assertEquals(1, copies.getInstructionListCRUDTO().size());
		assertEquals("010000456", copies.getInstructionListCRUDTO().get(0).getCreditTransactions().get(0).getAccountIbanNumber());
		again.setAction(null); // the batch list's transfer again takes the transfer itself
		InstructionCRUDTO transfer = (InstructionCRUDTO) flow.getTO("FetchTransferAgainBatchDetails", again);
		assertEquals("010000456", transfer.getCreditTransactions().get(0).getAccountNumber());
		// with the debit and beneficiary references the create screen shows
		assertEquals("Fund call account", transfer.getDebitTransactions().get(0).getTransactionReference());
		assertEquals("Fund call account", transfer.getCreditTransactions().get(0).getTransactionReference());

		ManageBatchOwnTransferView view = new ManageBatchOwnTransferView();
		view.setInstructionGroupKey(7006L);
		view.fetchInitializationData();
		assertEquals("AA", view.getInstructionGroupDetailsTO().getStatus());
		view.notifyAction("Authorise");
		key((ResultTO) flow.getTO("InstructionGroupAction", view.getCRUDTO()));
		assertEquals("IP", batch(7006).getStatus());
	}

	/** The interim audit report of a batch names the credited account as the account transferred to. */
	@Test
	void theInterimAuditReportNamesTheCreditedAccountAsTheToAccount()
	{
		ManageBatchOwnTransferView view = new ManageBatchOwnTransferView();
		view.setInstructionGroupKey(7007L);
		view.setStatusCode("AI"); // as the batch list hands it on
		view.initializeAndLayoutComponents();
		view.setInitializationDataOnScreen(view.fetchInitializationData());
		view.notifyAction("AuditOwnTransferReport");
		assertEquals("010000456", view.getInterimAuditPrintTO().getFromAccount());
		assertEquals("090000789", view.getInterimAuditPrintTO().getToAccount());
		assertEquals("USD", view.getInterimAuditPrintTO().getCreditAccountCurrency());
		assertEquals("KT1001 Karoo Traders (Pty) Ltd", view.getInterimAuditPrintTO().getCustomerId() + " " + view.getInterimAuditPrintTO().getCustomerName());
	}

	/**
	 * The batch screen's interim audit report has a row per debit account of each transfer, in the batch's order, with
	 * the account it is credited to and the transfer's status; the batch's transfers are counted once each.
	 */
	@Test
	void theBatchInterimAuditReportHasARowPerDebitAccountOfEachTransfer()
	{
		ManageBatchOwnTransferView view = new ManageBatchOwnTransferView();
		view.setInstructionGroupKey(key(save("CreateIATInstructionGroup", null, manyToOne(), transfer("010000456", "100.00"))));
		view.setStatusCode("AA");
		view.initializeAndLayoutComponents();
		view.setInitializationDataOnScreen(view.fetchInitializationData());
		view.notifyAction("PrintInterimAuditReport");
		List<String> rows = new ArrayList<String>();
		for (IARBatchInstructionDetailsTO row : view.getInterimAuditBatchDetailsReportTO().getBatchInstructionDetails())
		{
			rows.add(row.getFromAccount() + " " + row.getTransferAmount() + " " + row.getTransactionCRUDTO().getAccountNumber() + " "
					+ row.getInstructionStatus());
		}
		assertEquals(Arrays.asList("010000123 750.50 090000789 Awaiting authorisation", "010000456 1250.00 090000789 Awaiting authorisation",
				"010000123 100.00 010000456 Awaiting authorisation"), rows);
		assertEquals(2, view.getInterimAuditBatchDetailsReportTO().getTotalInstructions().intValue());
	}

	/** The batch's audit trail is printed with its status as text, and the print is recorded in the batch's trail. */
	@Test
	void aPrintOfTheBatchAuditTrailIsRecordedInTheTrail()
	{
		ManageBatchOwnTransferView view = new ManageBatchOwnTransferView();
		view.setInstructionGroupKey(7032L);
		view.setStatusCode("IS");
		view.initializeAndLayoutComponents();
		view.setInitializationDataOnScreen(view.fetchInitializationData());
		view.notifyAction("PrintBatchAuditTrailReport");
		assertEquals("Fully processed", view.getBatchReportTO().getStatus());
		view.reportRendered("PrintBatchAuditTrailReport");
		List<za.co.sb.payments.instructionservice.to.InstructionAuditTO> trail = batch(7032).getInstructionAudits();
		assertEquals("print anna", trail.get(trail.size() - 1).getAuditEvent() + " " + trail.get(trail.size() - 1).getCustomerUserName());
	}

	/** Only a transfer held for insufficient funds is released again; once released it is in progress and is refused a second time. */
	@Test
	void onlyATransferHeldForInsufficientFundsIsReleasedAgain()
	{
		InstructionActionCRUDTO rerelease = new InstructionActionCRUDTO();
		rerelease.setInstructionKey(7036L);
		key((ResultTO) flow.getTO("InstructionAction", rerelease));
		assertEquals("IP", batch(7036).getInstructions().get(0).getStatusCode());
		assertEquals("PAY_ERRinstructionNotInsufficientFunds", ((ResultTO) flow.getTO("InstructionAction", rerelease)).getIssues().get(0)
				.getMessageCode());
	}
}
