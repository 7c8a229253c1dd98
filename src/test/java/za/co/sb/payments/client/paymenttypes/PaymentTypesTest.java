/*
 * Checks payment, transfer and collection types through their list, detail and edit screens and
 * through model names on the flow controller, against a StandInServer started once for the class.
 * start registers a DefaultFlowController with FlowFactory, and the tests reach it through
 * FlowFactory.getInstance().getFlowController(). The helpers read what a screen shows. rows runs a
 * list view's lifecycle and copies every table row, column pulls one key's values in sorted order,
 * and row finds the first row with a given value. Tests share the server's data and the logged-in
 * user. The test that switches user logs back in inside finally, so later tests run as the
 * original user.
 */
package za.co.sb.payments.client.paymenttypes;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import za.co.sb.core.client.authentication.login.LoginScreen;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.navigation.DefaultFlowController;
import za.co.sb.core.client.components.navigation.FlowFactory;
import za.co.sb.core.client.components.table.SBTable3;
import za.co.sb.core.client.internationalizer.Internationalizer;
import za.co.sb.core.common.to.ResultTO;
import za.co.sb.core.datamodel.Data;
import za.co.sb.payments.client.model.GenericModel;
import za.co.sb.payments.client.paymenttypes.view.CVAUnpaidOptionPaymentsPanel;
import za.co.sb.payments.client.paymenttypes.view.CollectionTypeListView;
import za.co.sb.payments.client.paymenttypes.view.CustPaymentTypeListView;
import za.co.sb.payments.client.paymenttypes.view.EditPaymentTypeView;
import za.co.sb.payments.client.paymenttypes.view.PaymentTypeDetailView;
import za.co.sb.payments.client.paymenttypes.view.PaymentTypeListView;
import za.co.sb.payments.client.paymenttypes.view.TransferTypeListView;
import za.co.sb.payments.client.paymenttypes.view.create.CreateCollectionType;
import za.co.sb.payments.customerpaymenttypeservice.to.AccountInfoListTO;
import za.co.sb.payments.customerpaymenttypeservice.to.CollectionTypeCRUDTO;
import za.co.sb.payments.customerpaymenttypeservice.to.CollectionTypeTO;
import za.co.sb.payments.customerpaymenttypeservice.to.PaymentTypeCRUDTO;
import za.co.sb.payments.customerpaymenttypeservice.to.PaymentTypeTO;
import za.co.sb.payments.customerpaymenttypeservice.to.StatementReferenceTypeTO;
import za.co.sb.payments.customerpaymenttypeservice.to.TransferTypeCRUDTO;
import za.co.sb.payments.to.unpaidoption.UnpaidOptionTO;
import za.co.sb.stubs.server.StandInServer;

/** Payment, transfer and collection types through their list screens, models.properties and the stand-in. */
class PaymentTypesTest
{
	/**
	 * Kept for stop and for the tests that edit server records directly through getStore().
	 */
	private static StandInServer server;

	@BeforeAll
	static void start() throws Exception
	{
		server = StandInServer.start(0);
		System.setProperty("SERVER_URL", server.getUrl());
		Properties models = DefaultFlowController.load("models.properties");
		FlowFactory.createInstance(new DefaultFlowController(new Properties(), models, GenericModel.class));
		LoginScreen.login("anna", "Anna#2024");
	}

	@AfterAll
	static void stop()
	{
		server.stop();
	}

	/**
	 * Lays the view out before filling it with its own fetched data, then takes the first SBTable3
	 * found among the panel's children and copies its rows in table order. The cast assumes the
	 * list view is an SBPanel.
	 */
	private static List<Data> rows(CustPaymentTypeListView list)
	{
		list.initializeAndLayoutComponents();
		list.setInitializationDataOnScreen(list.fetchInitializationData());
		SBTable3 table = (SBTable3) ((SBPanel) list).getFirstChild(c -> c instanceof SBTable3);
		List<Data> rows = new ArrayList<Data>();
		for (int row = 0; row < table.getRowCount(); row++)
		{
			rows.add(table.getDataForRow(row));
		}
		return rows;
	}

	/**
	 * Sorting by natural order lets assertions compare with fixed lists, for example ["Own
	 * transfers", "Savings sweeps"], whatever order the table shows.
	 */
	private static List<String> column(List<Data> rows, String key)
	{
		List<String> values = new ArrayList<String>();
		rows.forEach(row -> values.add(row.getValue(key)));
		values.sort(null);
		return values;
	}

	/**
	 * Returns the first row whose value under key equals value, or null when none matches. Callers
	 * chain getValue on the result, so a missing row ends in a NullPointerException.
	 */
	private static Data row(List<Data> rows, String key, String value)
	{
		return rows.stream().filter(row -> value.equals(row.getValue(key))).findFirst().orElse(null);
	}

	/**
	 * Agreement 7001 and authorisation profile 7101 are fixed, so only the name differs between
	 * the types a test saves.
	 */
	private static PaymentTypeCRUDTO paymentType(String name)
	{
		PaymentTypeCRUDTO crud = new PaymentTypeCRUDTO();
		crud.setName(name);
		crud.setAgreementKey(7001L);
		crud.setAuthProfileKey(7101L);
		return crud;
	}

	@Test
	void theListsShowOnlyTheCustomersTypesOfEachService()
	{
		List<String> payments = column(rows(new PaymentTypeListView()), "PaymentTypeName");
		// Uses containsAll rather than equality because other tests add their own types to the
		// same list; the other customer's type must be absent.
		assertTrue(payments.containsAll(List.of("Creditors", "Salaries and suppliers")) && !payments.contains("Namib payments"), payments.toString());
		assertEquals(List.of("Own transfers", "Savings sweeps"), column(rows(new TransferTypeListView()), "TransferTypeName"));
		assertEquals(List.of("Donations", "Levies", "Memberships", "School fees"), column(rows(new CollectionTypeListView()), "CollectionTypeName"));
	}

	@Test
	void aNewPaymentTypeNeedsAUniqueNameAndAnotherUserWithTheRightToAuthoriseIt() throws Exception
	{
		// Declared outside the try so that the key set while logged in as the second user can be
		// reused after switching back.
		PaymentTypeCRUDTO authorise = new PaymentTypeCRUDTO();
		LoginScreen.login("ben", "Ben#2024");
		try
		{
			assertTrue(((ResultTO) FlowFactory.getInstance().getFlowController().getTO("SavePaymentType", paymentType("Test rent"))).getIssues().isEmpty());
			// A name that differs from "Test rent" only in case and surrounding spaces is refused
			// with 400011, so the uniqueness check compares trimmed names without regard to case.
			ResultTO duplicate = (ResultTO) FlowFactory.getInstance().getFlowController().getTO("SavePaymentType", paymentType(" test RENT "));
			assertEquals("400011", duplicate.getIssues().get(0).getMessageCode());
			// The key comes from the list row's PaymentTypeKey text, parsed into a Long.
			authorise.setPaymentTypeKey(Long.valueOf(row(rows(new PaymentTypeListView()), "PaymentTypeName", "Test rent").getValue("PaymentTypeKey")));
			assertEquals("gMSGNoAccessPermissionAndAuthClass", ((ResultTO) FlowFactory.getInstance().getFlowController().getTO("AuthoriseModel", authorise))
					.getIssues().get(0).getMessageCode(), "ben's profile holds no right to authorise");
		}
		finally
		{
			// Logging back in runs even if an assertion fails, so later tests do not run as the
			// second user.
			LoginScreen.login("anna", "Anna#2024");
		}
		// retreiveEntityStatus("N") gives the display text the list shows for an active type. The
		// new type must not show it before it is authorised.
		String active = Internationalizer.getInstance().retreiveEntityStatus("N");
		assertFalse(active.equals(row(rows(new PaymentTypeListView()), "PaymentTypeName", "Test rent").getValue("DisplayStatus")));
		// The original user did not create "Test rent", so that user's authorisation succeeds and
		// the row then shows the active text.
		assertTrue(((ResultTO) FlowFactory.getInstance().getFlowController().getTO("AuthoriseModel", authorise)).getIssues().isEmpty());
		assertEquals(active, row(rows(new PaymentTypeListView()), "PaymentTypeName", "Test rent").getValue("DisplayStatus"));

		// This type is saved by the current user, so the same user's authorisation is refused with
		// gMSGauthoriseDisableForInitiator.
		assertTrue(((ResultTO) FlowFactory.getInstance().getFlowController().getTO("SavePaymentType", paymentType("Test levies"))).getIssues().isEmpty());
		authorise.setPaymentTypeKey(Long.valueOf(row(rows(new PaymentTypeListView()), "PaymentTypeName", "Test levies").getValue("PaymentTypeKey")));
		assertEquals("gMSGauthoriseDisableForInitiator", ((ResultTO) FlowFactory.getInstance().getFlowController().getTO("AuthoriseModel", authorise))
				.getIssues().get(0).getMessageCode(), "anna made the change");
	}

	@Test
	void theDetailOfATypeAwaitingAuditOffersTheAuditThatActivatesItToAnotherUserOnly()
	{
		// Marks record 8105 as last changed by the logged-in user. That user then lacks the DAP
		// permission on its detail and cannot audit it.
		server.getStore().first("paymentprofiles", "entityKey", "8105").put("lastUser", "anna");
		PaymentTypeTO query = new PaymentTypeTO();
		query.setPaymentTypeKey(8105L);
		assertFalse(((TransferTypeCRUDTO) FlowFactory.getInstance().getFlowController().getTO("CVATransferTypeDetail", query)).isHasDAPPermission());
		TransferTypeCRUDTO own = new TransferTypeCRUDTO();
		own.setTransferTypeKey("8105");
		assertEquals("gMSGauthoriseDisableForInitiator", ((ResultTO) FlowFactory.getInstance().getFlowController().getTO("AuditModel", own))
				.getIssues().get(0).getMessageCode(), "anna made the change awaiting audit");

		// Record 8104 is left unchanged by the test, so its detail enables Audit, and auditing
		// through the view's CRUD TO succeeds.
		PaymentTypeDetailView detail = new PaymentTypeDetailView();
		detail.setEntityKey(8104L);
		detail.initializeAndLayoutComponents();
		detail.setInitializationDataOnScreen(detail.fetchInitializationData());
		assertTrue(detail.getDefault3ButtonPanel().findSBI18NButton("btnAudit").isEnabled());
		assertTrue(((ResultTO) FlowFactory.getInstance().getFlowController().getTO("AuditModel", detail.getCRUDTO())).getIssues().isEmpty());
		assertEquals(Internationalizer.getInstance().retreiveEntityStatus("N"),
				row(rows(new PaymentTypeListView()), "PaymentTypeName", "Rent and utilities").getValue("DisplayStatus"));
	}

	@Test
	void updatingAPaymentTypeShowsItsAccounts()
	{
		PaymentTypeCRUDTO saved = paymentType("Test water");
		// Two account keys saved with the type should come back as two rows in the edit screen's
		// accounts table.
		saved.setAccountKeyValues(List.of(5001L, 5002L));
		assertTrue(((ResultTO) FlowFactory.getInstance().getFlowController().getTO("SavePaymentType", saved)).getIssues().isEmpty());
		PaymentTypeTO query = new PaymentTypeTO();
		query.setPaymentTypeKey(Long.valueOf(row(rows(new PaymentTypeListView()), "PaymentTypeName", "Test water").getValue("PaymentTypeKey")));
		EditPaymentTypeView edit = new EditPaymentTypeView();
		edit.setCRUDTO((PaymentTypeCRUDTO) FlowFactory.getInstance().getFlowController().getTO("CVAPaymentTypeDetail", query));
		edit.initializeAndLayoutComponents();
		edit.setInitializationDataOnScreen(edit.fetchInitializationData());
		assertEquals(2, edit.getAccountsTableData().size());
	}

	@Test
	void updatingACollectionTypeShowsItsItemisedCreditReference()
	{
		StatementReferenceTypeTO credit = new StatementReferenceTypeTO();
		credit.setStatementReferenceType("Credit reference");
		credit.setPostingOptions("Itemized");
		credit.setStatementReference("<ShortName>,");
		// Gives record 8111 a single itemised credit reference, so the edit screen must show its
		// code and leave the debit flag off.
		server.getStore().first("paymentprofiles", "entityKey", "8111").put("statementReferenceListTO", List.of(credit));
		CollectionTypeTO query = new CollectionTypeTO();
		query.setCollectionTypeKey(8111L);
		CreateCollectionType edit = new CreateCollectionType();
		edit.setCollectionTypeCRUDTO((CollectionTypeCRUDTO) FlowFactory.getInstance().getFlowController().getTO("CVACollectionTypeDetail", query));
		edit.initializeAndLayoutComponents();
		edit.setInitializationDataOnScreen(edit.fetchInitializationData());
		assertEquals("<ShortName>,", edit.getStatementReferencePnl().getItemisedStatementReferenceCode());
		assertFalse(edit.getStatementReferencePnl().getDebitFlag());
	}

	@Test
	void anAgreementWithoutAccountsOpensNoAccountSelection()
	{
		CreateCollectionType create = new CreateCollectionType();
		create.initializeAndLayoutComponents();
		create.setInitializationDataOnScreen(create.fetchInitializationData());
		AccountInfoListTO none = new AccountInfoListTO();
		// An empty account list is enough for the SelectAccount validation to fail.
		none.setAccounts(List.of());
		create.getCollectionAccountsPnl().setAccList(none);
		assertFalse(create.validateScreen("SelectAccount"), "the agreement has no accounts");
	}

	@Test
	void theUnpaidOptionPanelShowsTheOptionOfTheInitialKey()
	{
		List<UnpaidOptionTO> options = new ArrayList<UnpaidOptionTO>();
		// Keys run 1 to 3, so initial key 2 must select options.get(1), the second option.
		for (long key = 1; key <= 3; key++)
		{
			UnpaidOptionTO option = new UnpaidOptionTO();
			option.setUnpaidOptionKey(key);
			options.add(option);
		}
		CVAUnpaidOptionPaymentsPanel panel = new CVAUnpaidOptionPaymentsPanel();
		panel.populateUnpaidOptionCombo(options, 2L);
		assertEquals(options.get(1), panel.getCurrentlySelectedUnpaidOption());
	}

	@Test
	void aCollectionTypeWithOpenCollectionBatchesCountsThem()
	{
		CollectionTypeTO query = new CollectionTypeTO();
		query.setCollectionTypeKey(8110L);
		// The pending count is read from getNumberOfAccounts: 5 for type 8110 and 1 for type 8111.
		assertEquals(5, ((CollectionTypeTO) FlowFactory.getInstance().getFlowController().getTO("CountPendingCollectionInstructions", query)).getNumberOfAccounts());
		query.setCollectionTypeKey(8111L);
		assertEquals(1, ((CollectionTypeTO) FlowFactory.getInstance().getFlowController().getTO("CountPendingCollectionInstructions", query)).getNumberOfAccounts());
	}

	@Test
	void statementReferenceCodesAndLengthsFollowTheCountry()
	{
		// Namibia allows longer references than South Africa, 34 general and 35 for credit
		// references against 30 and 30.
		assertEquals(30, StatementReferenceUtil.getMaxLengthForCountry("ZA"));
		assertEquals(34, StatementReferenceUtil.getMaxLengthForCountry("NA"));
		assertEquals(30, StatementReferenceUtil.getCreditReferenceMaxLength("ZA"));
		assertEquals(35, StatementReferenceUtil.getCreditReferenceMaxLength("NA"));
		String rule = "<ShortName>,<BatchId>";
		// The rule splits at the comma into its two codes. Their lengths add up to 20, and the
		// example replaces each code with an upper-case sample of its own width.
		assertEquals(List.of("<ShortName>", "<BatchId>"), StatementReferenceUtil.deconstructRule(rule));
		assertEquals(20, StatementReferenceUtil.deconstructRule(rule).stream().mapToInt(StatementReferenceUtil::getPayTypeStatmentReferenceLength).sum());
		assertEquals("<SHORTNAME1><0000012345>", StatementReferenceUtil.setStatementReferenceExample(rule));
		assertEquals("<ShortName>", StatementReferenceUtil.getPayTypeStatementReferenceCode(StatementReferenceUtil.SHORT_NAME_DESC));
	}
}
