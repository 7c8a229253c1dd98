package za.co.sb.payments.client.beneficiaries;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Container;
import java.io.File;
import java.math.BigDecimal;
import java.nio.file.Files;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Properties;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.mapstruct.factory.Mappers;

import za.co.sb.core.client.authentication.UserSingleton;
import za.co.sb.core.client.authentication.login.LoginScreen;
import za.co.sb.core.client.components.combobox.SBJComboBox;
import za.co.sb.core.client.components.hyperlink.SBI18NNavHyperLink;
import za.co.sb.core.client.components.label.SBI18NLabel;
import za.co.sb.core.client.components.label.SBLabel;
import za.co.sb.core.client.components.navigation.DefaultFlowController;
import za.co.sb.core.client.components.navigation.FlowFactory;
import za.co.sb.core.client.components.textarea.SBScrollableTextArea;
import za.co.sb.core.client.components.textfield.SBAmountFormattedField;
import za.co.sb.core.client.components.textfield.SBTextField;
import za.co.sb.core.client.utils.country.CountryDetails;
import za.co.sb.core.common.to.ResultTO;
import za.co.sb.core.transformer.DozerMapper;
import za.co.sb.payments.beneficiary.country.classification.xml.BeneficiaryCountryClassification;
import za.co.sb.payments.beneficiary.country.classification.xml.DisplayType;
import za.co.sb.payments.beneficiary.to.BeneficiaryAdditionalReferenceListTO;
import za.co.sb.payments.beneficiary.to.BeneficiaryAdditionalReferenceTO;
import za.co.sb.payments.beneficiary.to.BeneficiaryCRUDListTO;
import za.co.sb.payments.beneficiary.to.BeneficiaryCRUDTO;
import za.co.sb.payments.beneficiary.to.BeneficiaryDetailTO;
import za.co.sb.payments.beneficiary.to.BeneficiaryEntityQueryTO;
import za.co.sb.payments.beneficiary.to.BeneficiaryQueryTO;
import za.co.sb.payments.beneficiary.to.CounterPartyAuditTrailTO;
import za.co.sb.payments.beneficiary.to.CounterPartyListTO;
import za.co.sb.payments.beneficiary.to.DeleteBeneficiaryTO;
import za.co.sb.payments.beneficiary.to.ImportBeneficiarySummaryListTO;
import za.co.sb.payments.client.beneficiaries.classification.BeneficiaryCountryClassificationUtility;
import za.co.sb.payments.client.beneficiaries.export.CVAAuditExporter;
import za.co.sb.payments.client.beneficiaries.importben.ImportBeneficiariesTablePanel;
import za.co.sb.payments.client.beneficiaries.view.BeneficiaryDetailView;
import za.co.sb.payments.client.beneficiaries.view.CreateAdhocBeneficiary;
import za.co.sb.payments.client.beneficiaries.view.CreateBeneficiary;
import za.co.sb.payments.client.beneficiaries.view.EditBeneficiary;
import za.co.sb.payments.client.beneficiaries.view.navmodel.EditBeneficiaryNavigationDataModel;
import za.co.sb.payments.client.beneficiaries.view.EditableBeneficiaryDetailPanelOnlineCapture;
import za.co.sb.payments.client.beneficiaries.view.EditableAccountDetailsPanel;
import za.co.sb.payments.client.beneficiaries.view.EditableNonDomesticBeneficiaryDetailPanelOnlineCapture;
import za.co.sb.payments.client.model.GenericModel;
import za.co.sb.payments.common.client.utils.beneficiary.export.BeneficiaryAuditTrailExportUtils;
import za.co.sb.payments.common.client.utils.beneficiary.export.BeneficiaryExportUtils;
import za.co.sb.payments.cva.utils.beneficiaries.BeneficiaryExporter;
import za.co.sb.payments.interfacemapper.BeneficiaryServiceMapper;
import za.co.sb.stubs.server.StandInServer;
import za.co.sb.stubs.server.Store;

/** Beneficiaries through the client's models to the stand-in and back, and the bank-field rules. */
class BeneficiariesTest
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
		// Every test starts as this user: the lists are scoped to this user's customer, and the
		// audit export's times follow this user's zone.
		LoginScreen.login("anna", "Anna#2024");
	}

	@AfterAll
	static void stop()
	{
		server.stop();
	}

	/**
	 * Sends a name filter, null for none, with page size 50 and returns the list from the single
	 * response. A lowercase fragment such as acacia is expected to find the matching row.
	 */
	private static List<BeneficiaryDetailTO> list(String model, String name)
	{
		BeneficiaryQueryTO query = new BeneficiaryQueryTO();
		query.setCounterPartyName(name);
		query.setPageSize(50);
		return ((CounterPartyListTO) flow.getTO(model, query)).getList();
	}

	/**
	 * Scans the full unfiltered list and returns the first row with the code, or null when no row
	 * has it; the deletion test relies on that null.
	 */
	private static BeneficiaryDetailTO byCode(String code)
	{
		for (BeneficiaryDetailTO beneficiary : list("fetchBeneficiaryList", null))
		{
			if (code.equals(beneficiary.getReferenceIDX()))
			{
				return beneficiary;
			}
		}
		return null;
	}

	/**
	 * Takes two round trips: the list supplies the entity key, then the record is fetched by that
	 * key. An unknown code makes byCode return null, and this method then throws
	 * NullPointerException.
	 */
	private static BeneficiaryCRUDTO read(String code)
	{
		BeneficiaryEntityQueryTO query = new BeneficiaryEntityQueryTO();
		query.setEntityKey(Long.valueOf(byCode(code).getEntityKey()));
		return (BeneficiaryCRUDTO) flow.getTO("findBeneficiaryById", query);
	}

	/**
	 * Callers read getIssues: an empty list means the server accepted the action, and otherwise
	 * the first issue carries the refusal code.
	 */
	private static ResultTO act(String model, BeneficiaryCRUDTO beneficiary)
	{
		return (ResultTO) flow.getTO(model, beneficiary);
	}

	/**
	 * Builds a domestic record at branch 051001 with only code, name and account set. Callers
	 * change the sort code or the override flag where a case needs it.
	 */
	private static BeneficiaryCRUDTO newBeneficiary(String code, String name, String account)
	{
		BeneficiaryCRUDTO beneficiary = new BeneficiaryCRUDTO();
		beneficiary.setReferenceIDX(code);
		beneficiary.setCounterPartyName(name);
		beneficiary.setAccountNumber(account);
		beneficiary.setBranchSortCode("051001");
		beneficiary.setClassification("domestic");
		return beneficiary;
	}

	@Test
	void theListIsSearchedByNameAndTheUnusedListLeavesOutPaidBeneficiaries()
	{
		List<BeneficiaryDetailTO> all = list("fetchBeneficiaryList", null);
		// The test asks for at least four rather than an exact number, because other tests in this
		// class add rows to the shared store.
		assertTrue(all.size() >= 4);
		assertFalse(all.stream().anyMatch(b -> "BEN101".equals(b.getReferenceIDX())), "another customer's beneficiary");
		assertEquals(Arrays.asList("BEN001"), codes(list("fetchBeneficiaryList", "acacia")));
		// This record has the same account number as a seeded payment but branch 632005, and it is
		// still expected to count as unused. So the account number alone does not make a
		// beneficiary paid.
		BeneficiaryCRUDTO vaal = newBeneficiary("BEN032", "Vaal Holdings", "3344556677");
		vaal.setBranchSortCode("632005");
		assertTrue(act("createBeneficiary", vaal).getIssues().isEmpty());
		List<String> unused = codes(list("fetchUnusedBeneficiaryOptimized", null));
		assertTrue(unused.contains("BEN004"), unused.toString());
		assertFalse(unused.contains("BEN001"), unused.toString());
		assertTrue(unused.contains("BEN032"), "the payment to account 3344556677 went to another bank (051001)");
		assertTrue(read("BEN032").getCounterPartyTransactionHistoryList().isEmpty());
		assertTrue(act("createBeneficiary", newBeneficiary("BEN033", "Bright Office Supplies", "5566778899")).getIssues().isEmpty());
		List<String> paid = new ArrayList<String>();
		// Each history entry becomes payment ID, amount and date in epoch milliseconds, kept in
		// the order the record returns them.
		read("BEN033").getCounterPartyTransactionHistoryList().forEach(p -> paid.add(p.getPaymentId() + " " + p.getAmount() + " " + p.getDate().getTime()));
		// 86400000 ms is one day, so payment 7002 is expected two days before Store.SEEDED and
		// payment 7013 one day before it.
		assertEquals(Arrays.asList("7002 20000.00 " + (Store.SEEDED - 2 * 86400000L), "7013 800.20 " + (Store.SEEDED - 86400000L)), paid,
				"each payment under its batch, dated as the batch was seeded (days before the store was made)");

		// Asks the file-format model which versions the unused-beneficiary export offers; only the
		// first entry is checked.
		za.co.sb.core.fileformat.to.FileFormatListTO versions = (za.co.sb.core.fileformat.to.FileFormatListTO) flow.getTO("FileFormatVersions",
				za.co.sb.payments.client.importfines.FileFormatQueryBuilder.build("uben", "UnusableBeneficiaryExport"));
		assertEquals("2.0", versions.getList().get(0).getVersion(), "the export offers the current file version first");
	}

	private static List<String> codes(List<BeneficiaryDetailTO> beneficiaries)
	{
		List<String> codes = new ArrayList<String>();
		beneficiaries.forEach(b -> codes.add(b.getReferenceIDX()));
		return codes;
	}

	@Test
	void aNewBeneficiaryAwaitsAuthorisationByAnotherUserWithTheRightAndTheSameAccountIsADuplicate() throws Exception
	{
		// The second user captures the record, so the main user can later act as a different
		// authoriser. The finally block restores the main login even if an assertion fails.
		LoginScreen.login("ben", "Ben#2024");
		try
		{
			assertTrue(act("createBeneficiary", newBeneficiary("BEN030", "Karoo Printers", "5550001111")).getIssues().isEmpty());
			BeneficiaryCRUDTO own = read("BEN030");
			assertTrue(own.isInitiator());
			assertFalse(own.isCanAuthorise() || own.isHasDAPPermission(), "ben's profile holds no right to decide");
			// Without the right, authorising is refused with an issue rather than an exception,
			// and only the first issue's code is checked.
			assertEquals("gMSGNoAccessPermissionAndAuthClass", act("authoriseBeneficiary", own).getIssues().get(0).getMessageCode());
		}
		finally
		{
			LoginScreen.login("anna", "Anna#2024");
		}
		BeneficiaryDetailTO created = byCode("BEN030");
		assertEquals("C", created.getAction());
		assertEquals("ACA", created.getAuthoriseStatus());
		// The record is read again after logging back in, because the same record reports
		// initiator and authorise flags differently for each requesting user.
		BeneficiaryCRUDTO pending = read("BEN030");
		assertFalse(pending.isInitiator());
		assertTrue(pending.isCanAuthorise());
		assertTrue(act("authoriseBeneficiary", pending).getIssues().isEmpty());
		assertEquals("AUT", byCode("BEN030").getAuthoriseStatus());
		assertEquals("N", byCode("BEN030").getAction());
		// Authorising the same copy twice must fail, because the record is no longer pending after
		// the first call.
		assertEquals("ERROR", act("authoriseBeneficiary", pending).getIssues().get(0).getIssueType(), "nothing left to authorise");

		// A second code with the same account number is answered with 110400 first. Setting
		// overrideIssues lets the same record through.
		ResultTO duplicate = act("createBeneficiary", newBeneficiary("BEN031", "Karoo Printers again", "5550001111"));
		assertEquals("110400", duplicate.getIssues().get(0).getMessageCode());
		BeneficiaryCRUDTO accepted = newBeneficiary("BEN031", "Karoo Printers again", "5550001111");
		accepted.setOverrideIssues(true);
		assertTrue(act("createBeneficiary", accepted).getIssues().isEmpty());
		assertTrue(read("BEN031").isInitiator(), "anna captured it, so she may not authorise it");
		assertEquals("gMSGauthoriseDisableForInitiator", act("authoriseBeneficiary", read("BEN031")).getIssues().get(0).getMessageCode());
	}

	@Test
	void aCompanyBeneficiaryIsPaidAtTheBankAndBranchOfTheChosenCompany()
	{
		// Fetches the biller record for 1002 and converts it with the MapStruct mapper to the
		// beneficiary package's BillerTO. The check therefore covers the mapping of bank name,
		// BIC, branch and country as well as the lookup.
		za.co.sb.payments.biller.to.BillerQueryTO query = new za.co.sb.payments.biller.to.BillerQueryTO();
		query.setBillerID(1002L);
		za.co.sb.payments.beneficiary.to.BillerTO company = Mappers.getMapper(BeneficiaryServiceMapper.class)
				.mapCommonBillerTO((za.co.sb.payments.biller.to.BillerTO) flow.getTO("fetchBillerDetailsForCDI", query));
		assertEquals("Highveld Savings Bank", company.getBillerBankName());
		assertEquals("HSBKZAJJ", company.getBillerBankBic());
		assertEquals("Pretoria East", company.getBillerBranchName());
		assertEquals("ZA", company.getBillerBankCountry());
	}

	@Test
	void anAdHocBeneficiaryAtABankOfTheDebitAccountsCountryFollowsThatCountrysRules()
	{
		CreateAdhocBeneficiary adhoc = new CreateAdhocBeneficiary();
		adhoc.setDebitAccountCountry("ZA");
		adhoc.setNonDomestic(false);
		adhoc.setPaymentTypeDetailTO(new za.co.sb.payments.to.customerpaymenttypes.PaymentTypeCRUDTO());
		adhoc.getPaymentTypeDetailTO().setDefaultAdhocLimits(new String[] {"5000.00", "ZAR"});
		adhoc.initializeAndLayoutComponents();
		adhoc.setInitializationDataOnScreen(adhoc.fetchInitializationData());
		adhoc.getBeneficiaryDetailPanel().getBeneficiaryNametxt().setText("Kalahari Supplies");
		adhoc.getAccountDetailsPnl().getAccountNumberTxt().setText("1122334455");
		adhoc.getBankDetailsPnl().getBankNametxt().setText("Kalahari Co-op Bank");
		adhoc.getBankDetailsPnl().getBicSwifttxt().setText("KCBKZAJJ");
		adhoc.getBankDetailsPnl().getCountryCmbox().setSelectedItem(CountryDetails.getInstance().getCountry("ZA"));
		// The return value is ignored. The check is the sort code field's own error flag after
		// validation, since that is the only bank field left blank.
		adhoc.validateScreen("Crud");
		assertTrue(adhoc.getBankDetailsPnl().getSortCodetxt().isInError(), "a South African bank needs its sort code");
	}

	@Test
	void aCompanyChosenAfterOneWithTwoReferencesIsSavedWithItsOwnReferenceOnly()
	{
		CreateBeneficiary create = new CreateBeneficiary();
		create.initializeAndLayoutComponents();
		create.setInitializationDataOnScreen(create.fetchInitializationData());
		// The company with two references is chosen first and the one with a single reference
		// second. The saved record must carry only the second company's reference, with nothing
		// left over from the first.
		create.setBeneficiaryAdditionalReferenceListTO(companyReferences(9102L));
		create.setBeneficiaryAdditionalReferenceListTO(companyReferences(9101L));
		create.getCdiDetailsPnl().getTransactionLimit().setValue(new BigDecimal("1000.00"));
		// prepareCRUDTO(null) is expected to build a fresh record holding the panel's reference
		// list.
		List<?> references = create.getCdiDetailsPnl().prepareCRUDTO(null).getBeneficiaryAdditionalReferenceListTO().getAdditionalRefList();
		assertEquals(1, references.size(), "City Power's meter number is not Rand Water's");
		assertEquals("Customer number", ((BeneficiaryAdditionalReferenceTO) references.get(0)).getReferenceDisplay());
	}

	private static BeneficiaryAdditionalReferenceListTO companyReferences(Long company)
	{
		BeneficiaryEntityQueryTO query = new BeneficiaryEntityQueryTO();
		query.setEntityKey(company);
		return ((BeneficiaryCRUDTO) flow.getTO("fetchBillerReferencesCVA", query)).getBeneficiaryAdditionalReferenceListTO();
	}

	@Test
	void anIndividualWithAPassportChangedToACompanyKeepsNoPassportCountry()
	{
		CreateBeneficiary create = new CreateBeneficiary();
		create.initializeAndLayoutComponents();
		create.setInitializationDataOnScreen(create.fetchInitializationData());
		// Sets index 1 for beneficiary type and 0 for entity type on screen. The record handed in
		// still carries a passport country, so the save must clear it.
		create.getBeneficiaryType().setSelectedIndex(1);
		EditableBeneficiaryDetailPanelOnlineCapture details = create.getBeneficiaryDetailPanelOnline();
		details.getEntityTypeCmbox().setSelectedIndex(0);
		details.getCountryCmbox().setSelectedItem(CountryDetails.getInstance().getCountry("NA"));
		BeneficiaryCRUDTO saved = new BeneficiaryCRUDTO();
		saved.setPassportCountry("NA");
		// prepareCRUDTO writes into the record passed in, so the assertions read that same object.
		details.prepareCRUDTO(saved);
		assertEquals("E", saved.getEntityCategory());
		assertNull(saved.getPassportCountry());
	}

	@Test
	void aNonDomesticPanelBuiltWithThePayAlertLinkLaysTheLinkOut()
	{
		SBJComboBox entityType = new SBJComboBox();
		entityType.addItem("Entity");
		entityType.addItem("Individual");
		entityType.addItem("Not applicable");
		// The entity-type combo mirrors the panel's three options and is set to NOT_APPLICABLE
		// before construction. The true first argument is the flag the test name ties to the pay
		// alert link.
		entityType.setSelectedIndex(EditableBeneficiaryDetailPanelOnlineCapture.NOT_APPLICABLE);
		EditableNonDomesticBeneficiaryDetailPanelOnlineCapture panel = new EditableNonDomesticBeneficiaryDetailPanelOnlineCapture(true,
				new SBTextField(), new SBTextField(), new SBJComboBox(), new SBScrollableTextArea(), new SBI18NLabel(), new SBLabel(),
				new SBTextField(), new SBI18NLabel(), new SBLabel(), new SBJComboBox(), entityType);
		// Looks for a direct child container that holds exactly one component, and that component
		// is the hyperlink.
		assertTrue(Arrays.stream(panel.getComponents()).anyMatch(c -> ((Container) c).getComponentCount() == 1
				&& ((Container) c).getComponent(0) instanceof SBI18NNavHyperLink), "the pay alert link is in the panel");
	}

	@Test
	void theDetailOfABeneficiaryAwaitingAuditOffersTheAuditThatAuthorisesIt()
	{
		BeneficiaryDetailView detail = new BeneficiaryDetailView();
		// BEN005 is seeded awaiting audit. The view is given its key first, then laid out and
		// filled from its own fetch.
		detail.setSelectedBeneficiaryKey(Long.valueOf(byCode("BEN005").getEntityKey()));
		detail.initializeAndLayoutComponents();
		detail.setInitializationDataOnScreen(detail.fetchInitializationData());
		assertTrue(detail.getDefault3ButtonPanel().findSBI18NButton("btnAudit").isEnabled());
		// The audit model is called with the view's CRUD object, and afterwards the list row must
		// show status AUT.
		assertTrue(((ResultTO) flow.getTO("auditBeneficiary", detail.getCRUDTO())).getIssues().isEmpty());
		assertEquals("AUT", byCode("BEN005").getAuthoriseStatus());
	}

	@Test
	void aDeclineKeepsItsReasonAndADeletionIsAppliedOnAuthorisation() throws Exception
	{
		BeneficiaryCRUDTO namib = read("BEN004");
		// The decline reason is set on the fetched copy before sending, and the audit trail must
		// afterwards contain a Decline event.
		namib.setDeclineReason("Wrong account number");
		assertTrue(act("declineBeneficiary", namib).getIssues().isEmpty());
		assertEquals("ACR", byCode("BEN004").getAuthoriseStatus());
		assertTrue(read("BEN004").getAuditTrails().stream().anyMatch(a -> "Decline".equals(a.getEvent())));

		DeleteBeneficiaryTO delete = new DeleteBeneficiaryTO();
		delete.setEntityKey(read("BEN002").getEntityKey());
		// The deletion is requested as the second user so that the main user, not being its
		// initiator, may authorise it. The duplicate case above shows that an initiator is
		// refused.
		LoginScreen.login("ben", "Ben#2024");
		try
		{
			assertTrue(((ResultTO) flow.getTO("deleteBeneficiary", delete)).getIssues().isEmpty());
		}
		finally
		{
			LoginScreen.login("anna", "Anna#2024");
		}
		assertEquals("D", byCode("BEN002").getAction());
		assertTrue(act("authoriseBeneficiary", read("BEN002")).getIssues().isEmpty());
		// Authorising a pending deletion removes the row, so byCode finds nothing and returns
		// null.
		assertNull(byCode("BEN002"));
	}

	@Test
	void anImportSortsItsLinesAndStoresTheGoodOnesPendingAuthorisation()
	{
		BeneficiaryCRUDTO file = new BeneficiaryCRUDTO();
		file.setFileType("csv");
		// The file has five lines: a new code, an existing code, a line without a name, a line
		// without a code, and a repeat of the first line. The repeat lands in the duplicate list
		// rather than the new one.
		file.setFileData("BEN040,Umhlanga Surf,6660001111,051001,Karoo Commercial Bank\n"
				+ "BEN001,Acacia Stationers,1020304050,051001,Karoo Commercial Bank\n"
				+ "BEN041,,6660002222,051001,Karoo Commercial Bank\n"
				+ ",Nameless Trading,6660003333,051001,Karoo Commercial Bank\n"
				+ "BEN040,Umhlanga Surf,6660001111,051001,Karoo Commercial Bank\n");
		ImportBeneficiarySummaryListTO summary = (ImportBeneficiarySummaryListTO) flow.getTO("uploadBeneficiaries", file);
		assertTrue(summary.isSchemaValidated());
		assertEquals(1, summary.getNewRecords().size());
		assertEquals(1, summary.getExistingRecords().size());
		assertEquals(2, summary.getErrorRecords().size(), "no name, no code");
		assertEquals(1, summary.getDupRecords().size());
		// The file gives no BIC, so this checks that the server filled one in for the new record.
		assertEquals("KCBKZAJJ", summary.getNewRecords().get(0).getInternationalBankBicCode());

		assertEquals(List.of("Duplicate record", "Record with errors", "Record with errors"), errorReasons(summary));

		// the import screen holds the records in its own type, as the client maps them, and hands them back
		za.co.sb.payments.to.beneficiaries.ImportBeneficiarySummaryListTO shown = Mappers.getMapper(BeneficiaryServiceMapper.class)
				.mapServiceImportBeneficiarySummaryListTO(summary);
		BeneficiaryCRUDListTO proceed = new BeneficiaryCRUDListTO();
		// Dozer maps the screen's records back to the service record type. Only new and existing
		// records are sent, so errors and duplicates are dropped.
		proceed.setBenfList(DozerMapper.mapList(shown.getNewRecords(), BeneficiaryCRUDTO.class));
		proceed.setExistingbenfList(DozerMapper.mapList(shown.getExistingRecords(), BeneficiaryCRUDTO.class));
		flow.getTO("importBeneficiaries", proceed);
		assertEquals("C", byCode("BEN040").getAction());
		// BEN001 was already stored, so importing its line marks it as an update rather than a
		// create.
		assertEquals("U", byCode("BEN001").getAction());
		BeneficiaryCRUDTO updated = read("BEN001");
		assertEquals(new BigDecimal("50000.00"), updated.getTransactionLimit(), "an imported update keeps what the file does not name");
		assertEquals("ZAR", updated.getAccountCurrency());
		assertEquals("01", updated.getAccountType());

		file.setFileData("");
		assertFalse(((ImportBeneficiarySummaryListTO) flow.getTO("uploadBeneficiaries", file)).isSchemaValidated(), "no line read");
	}

	/** The error reasons the import screen shows for the file's rejected records. */
	private static List<String> errorReasons(ImportBeneficiarySummaryListTO summary)
	{
		// Fills the panel's table from the error records and then the duplicate records, each
		// tagged with its own message key. It then reads the ErrorReason column row by row.
		ImportBeneficiariesTablePanel panel = new ImportBeneficiariesTablePanel();
		panel.beneficiaryErrorTableSetup(DozerMapper.mapList(summary.getErrorRecords(), za.co.sb.payments.to.beneficiaries.BeneficiaryCRUDTO.class),
				"PAY_INIerrorRecord");
		panel.beneficiaryErrorTableSetup(DozerMapper.mapList(summary.getDupRecords(), za.co.sb.payments.to.beneficiaries.BeneficiaryCRUDTO.class),
				"PAY_INIduplicateRecord");
		panel.setTableData();
		List<String> reasons = new ArrayList<String>();
		for (int row = 0; row < panel.getBeneficiaryTable().getSBTable3().getRowCount(); row++)
		{
			reasons.add(panel.getBeneficiaryTable().getSBTable3().getDataForRow(row).getValue("ErrorReason"));
		}
		// A natural-order sort makes the result independent of the panel's row order, so Duplicate
		// record comes before the two Record with errors entries.
		reasons.sort(null);
		return reasons;
	}

	@Test
	void theUnusedExportListsByCodeAndTheAuditTrailExportWritesDatesAsTheTableShowsThem() throws Exception
	{
		za.co.sb.payments.to.counterparties.CounterPartyListTO unused = new za.co.sb.payments.to.counterparties.CounterPartyListTO();
		// The rows are given out of code order. One name holds quotes and a comma and another
		// holds a line break, so sorting and CSV quoting are checked together.
		unused.setCounterPartyList(new ArrayList<za.co.sb.payments.to.beneficiaries.BeneficiaryCRUDTO>(List.of(exported("BEN005", "Acme"),
				exported("BEN004", "Zulu \"Freight\", Durban"), exported("BEN006", "Karoo\nTraders"))));
		File file = File.createTempFile("unused", ".csv");
		new BeneficiaryExporter(BeneficiaryExportUtils.DelimiterType.COMMA, BeneficiaryExportUtils.SortOrder.ASCENDING, "2.0")
				.exportUnusedBeneficiary(file, unused);
		List<String> lines = Files.readAllLines(file.toPath());
		// The first line is not checked. The ascending sort puts BEN004 first, and its name is
		// quoted with the inner quotes doubled, as CSV requires.
		assertTrue(lines.get(1).startsWith("BEN004,\"Zulu \"\"Freight\"\", Durban\",") && lines.get(2).startsWith("BEN005,"), lines.toString());
		// readAllLines splits at the quoted line break, so one record spans indexes 3 and 4.
		assertTrue(lines.get(3).startsWith("BEN006,\"Karoo") && lines.get(4).startsWith("Traders\","), "a line break is quoted: " + lines);

		za.co.sb.payments.to.beneficiaries.BeneficiaryCRUDTO audited = exported("BEN001", "Acacia Stationers");
		CounterPartyAuditTrailTO created = new CounterPartyAuditTrailTO();
		// The instant is given in UTC, and the file is expected to show it two hours later, to the
		// minute, as in the zone set at login. The same temporary file is overwritten.
		created.setDateAndTime(Date.from(Instant.parse("2026-12-17T09:30:58Z")));
		created.setEvent("Create");
		created.setUserName("anna");
		audited.setAuditTrails(List.of(created));
		new CVAAuditExporter(BeneficiaryAuditTrailExportUtils.DelimiterType.COMMA, BeneficiaryAuditTrailExportUtils.SortOrder.ASCENDING, "2.0")
				.writeToAuditTrailFile(file, audited);
		assertEquals("17 Dec 2026 11:30,Create,anna", Files.readAllLines(file.toPath()).get(2), "anna's zone, as the audit table shows it");
		file.delete();
	}

	private static za.co.sb.payments.to.beneficiaries.BeneficiaryCRUDTO exported(String code, String name)
	{
		// Builds the client-side record type the exporters take, with status N and authorise
		// status AUT on every row.
		za.co.sb.payments.to.beneficiaries.BeneficiaryCRUDTO beneficiary = new za.co.sb.payments.to.beneficiaries.BeneficiaryCRUDTO();
		beneficiary.setReferenceIDX(code);
		beneficiary.setCounterPartyName(name);
		beneficiary.setStatus("N");
		beneficiary.setAuthoriseStatus("AUT");
		return beneficiary;
	}

	@Test
	void aTransactionLimitWithCentsIsKeptForAUserWhoseLocaleWritesADecimalComma()
	{
		// The user's locale is saved and restored in finally, because UserSingleton is static and
		// the next test would otherwise see Portuguese formatting.
		Locale locale = UserSingleton.getLocale();
		UserSingleton.setLocale(new Locale("pt", "MZ"));
		try
		{
			// Portuguese writes a decimal comma, so 1500,50 means 1500.50 there. The text must
			// pass the verifier and be left as typed.
			SBAmountFormattedField limit = new EditableAccountDetailsPanel().getTransactionLimit();
			limit.setText("1500,50");
			// what Swing asks the field's verifier when the user leaves it
			assertTrue(limit.getInputVerifier().verify(limit));
			assertEquals("1500,50", limit.getText());
		}
		finally
		{
			UserSingleton.setLocale(locale);
		}
	}

	@Test
	void theBankFieldsFollowTheRulesOfTheBankCountry()
	{
		BeneficiaryCountryClassificationUtility rules = new BeneficiaryCountryClassificationUtility();
		rules.setupClassificationInfo();
		// Lookup is expected to ignore case, since lowercase za finds the South African rules. NA
		// and null resolve to equal classifications.
		BeneficiaryCountryClassification za = rules.findClassification("za");
		assertEquals(DisplayType.MANDATORY, za.getDomestic().getSortCodeDisplay());
		assertEquals(DisplayType.OPTIONAL, za.getDomestic().getBicDisplay());
		BeneficiaryCountryClassification other = rules.findClassification("NA");
		assertEquals(DisplayType.OPTIONAL_MANDATORY, other.getFxInternational().getIntermediaryDisplay());
		assertEquals(other, rules.findClassification(null));
	}

	@Test
	void aBeneficiaryStoredWithoutAnAddressCountryOpensForUpdateWithItsAddress()
	{
		// The stored record is fetched and then altered in memory only, with entity category E, no
		// address country and a subdivision. The edit screen must still show the stored city.
		BeneficiaryCRUDTO etosha = read("BEN006");
		etosha.setEntityCategory("E");
		etosha.getCounterPartyAddress().setCountryCode(null);
		etosha.getCounterPartyAddress().setCountrySubDivision("Khomas");
		EditBeneficiaryNavigationDataModel model = new EditBeneficiaryNavigationDataModel();
		model.setBeneficiaryCrudTo(etosha);
		EditBeneficiary edit = new EditBeneficiary();
		// The navigation model and the screen are given the same record object before layout, and
		// the address fields are filled from it.
		edit.setBeneficiaryNavigationModel(model);
		edit.setBeneficiaryCRUDTo(etosha);
		edit.initializeAndLayoutComponents();
		edit.setInitializationDataOnScreen(edit.fetchInitializationData());
		assertEquals("Windhoek", edit.getAddressDetailsPnl().getCityNonDomesticTxt().getText());
		assertEquals("Khomas", edit.getAddressDetailsPnl().getcountrySubDivisionTxt().getText());
	}
}
