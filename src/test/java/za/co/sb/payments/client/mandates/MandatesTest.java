/*
 * Exercises the mandate side of the client against a StandInServer: batch saves, cancellations and
 * declines, file import with its report, response download, the export converters and their
 * layouts, default value templates and the code tables in MandateConstants. start builds one
 * DefaultFlowController from models.properties, registers it with FlowFactory and logs in. The
 * tests call it directly through getTO and download, or go through screens that use it. The server
 * runs for the whole class without a restart, while each test writes its files under its own
 * temporary folder.
 */
package za.co.sb.payments.client.mandates;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.UncheckedIOException;
import java.math.BigDecimal;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Properties;
import java.util.zip.GZIPInputStream;

import org.apache.commons.beanutils.PropertyUtils;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import za.co.sb.core.client.authentication.login.LoginScreen;
import za.co.sb.core.client.components.download.entity.DownloadEntity;
import za.co.sb.core.client.components.navigation.DefaultFlowController;
import za.co.sb.core.client.components.navigation.FlowFactory;
import za.co.sb.core.client.components.textfield.SBTextField;
import za.co.sb.core.common.to.EntityKeyQueryTO;
import za.co.sb.core.common.to.ResultTO;
import za.co.sb.payments.client.authenticatedmandates.CVACollectionMandateExportReport;
import za.co.sb.payments.client.authenticatedmandates.CVAMandateBatchListExportConverter;
import za.co.sb.payments.client.authenticatedmandates.CVAMandateExportConverter;
import za.co.sb.payments.client.authenticatedmandates.CVAMandateInstructionExportConverter;
import za.co.sb.payments.client.authenticatedmandates.CreateMandate;
import za.co.sb.payments.client.authenticatedmandates.MandateBatchDeclinePopUp;
import za.co.sb.payments.client.authenticatedmandates.MandateExportPopup;
import za.co.sb.payments.client.collectionmandates.view.ImportMandateFilePopup;
import za.co.sb.payments.client.mandatesdefaultvaluetemplate.CreateDefaultValueTemplate;
import za.co.sb.payments.client.mandatesdefaultvaluetemplate.MandatesDefaultValueTemplateSLV;
import za.co.sb.payments.client.model.GenericModel;
import za.co.sb.payments.mandatesdefaultvaluetemplate.to.MandatesDefaultValueTemplateTO;
import za.co.sb.payments.mandatesservice.cva.to.ExportMandateListTO;
import za.co.sb.payments.mandatesservice.cva.to.MandateSearchQueryTO;
import za.co.sb.payments.mandatesservice.to.ExportMandateTO;
import za.co.sb.payments.mandatesservice.to.ImportMandateFileReportTO;
import za.co.sb.payments.mandatesservice.to.ImportMandateInstructionTO;
import za.co.sb.payments.mandatesservice.to.MandateBatchTO;
import za.co.sb.payments.mandatesservice.to.MandateFileCRUDTO;
import za.co.sb.payments.mandatesservice.to.MandateInstructionTO;
import za.co.sb.payments.mandatesservice.to.MandateInstructionTOList;
import za.co.sb.payments.mandatesservice.to.MandateInterchangeListTO;
import za.co.sb.payments.mandatesservice.to.MandateInterchangeQueryTO;
import za.co.sb.payments.mandatesservice.to.MandateInterchangeTO;
import za.co.sb.payments.mandatesservice.to.MandateTO;
import za.co.sb.payments.common.client.authenticatedmandates.MandateBatchListExportPanel.DelimiterType;
import za.co.sb.stubs.server.StandInServer;

/** Mandates through the client's models to the stand-in and back, and the mandate codes. */
class MandatesTest
{
	private static StandInServer server;
	/**
	 * Registered with FlowFactory in start and also used directly by the tests for getTO and
	 * download.
	 */
	private static DefaultFlowController flow;

	/**
	 * JUnit gives each test a new empty directory and removes it afterwards, so tests can reuse
	 * file names.
	 */
	@TempDir
	File folder;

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

	/**
	 * Asks the named paginated model for one status with a page size of 25, so the counts asserted
	 * on it assume every match fits in one page; a null status is passed on as is, which the
	 * upload test uses to take any stored mandate as a template.
	 */
	private static List<MandateInstructionTO> search(String model, String status)
	{
		MandateSearchQueryTO query = new MandateSearchQueryTO();
		query.setStatus(status);
		query.setPageSize(25);
		return ((MandateInstructionTOList) flow.getTO(model, query)).getMandateInstructionTOList();
	}

	/**
	 * Returns the type of the first issue, which the tests compare with INFO or ERROR; a result
	 * with no issues makes get(0) throw.
	 */
	private static String issueType(Object result)
	{
		return ((ResultTO) result).getIssues().get(0).getIssueType();
	}

	@Test
	void aCancelledMandateLeavesTheAcceptedOnes()
	{
		// The first accepted mandate is marked for cancellation with reason MD16 and action C, and
		// the batch carrying it gets action C as well.
		MandateTO mandate = (MandateTO) search("fetchMandatesPaginated", "AC").get(0);
		mandate.setCancellationReason("MD16");
		mandate.setAction("C");
		MandateBatchTO cancellation = new MandateBatchTO();
		cancellation.setAction("C");
		cancellation.setMandateInstructionTOList(new ArrayList<MandateInstructionTO>(Arrays.asList(mandate)));
		assertEquals("INFO", issueType(flow.getTO("saveMandateBatch", cancellation)));

		// The counts move by one each way: accepted mandates fall to 1 and cancelled ones rise to
		// 2.
		assertEquals(1, search("fetchMandatesPaginated", "AC").size());
		assertEquals(2, search("fetchMandatesPaginated", "CN").size());
		// Sending the very same cancellation again is refused with an ERROR issue.
		assertEquals("ERROR", issueType(flow.getTO("saveMandateBatch", cancellation)), "a cancelled mandate is not cancelled again");
	}

	@Test
	void aNewBatchIsStoredAwaitingAuthorisationAndADeclineDeclinesIt()
	{
		MandateInstructionTO instruction = new MandateInstructionTO();
		instruction.setContractReference("CR-2001");
		instruction.setDebtorName("Fynbos Gardens");
		instruction.setInstallmentAmount(new BigDecimal("350.00"));
		MandateBatchTO batch = new MandateBatchTO();
		batch.setMandateInstructionTOList(new ArrayList<MandateInstructionTO>(Arrays.asList(instruction)));
		// Counted before saving, so the check holds however many instructions already await
		// authorisation.
		int awaiting = search("fetchMandateInstructionPaginated", "AA").size();
		ResultTO saved = (ResultTO) flow.getTO("saveMandateBatch", batch);
		assertEquals("INFO", issueType(saved));
		assertEquals(awaiting + 1, search("fetchMandateInstructionPaginated", "AA").size());

		MandateBatchTO decline = new MandateBatchTO();
		decline.setAction("N");
		// The first message parameter of the save's issue is taken as the new batch key, so the
		// decline targets exactly that batch.
		decline.setMandateBatchKey(saved.getIssues().get(0).getMessageParams()[0]);
		assertEquals("INFO", issueType(flow.getTO("saveMandateBatch", decline)));
		// Only the first of the DC instructions is checked for its status.
		assertEquals("DC", search("fetchMandateInstructionPaginated", "DC").get(0).getStatus());
		assertEquals("ERROR", issueType(flow.getTO("saveMandateBatch", decline)), "only a batch awaiting authorisation is declined");

		// An empty batch with no instructions and no action is refused.
		assertEquals("ERROR", issueType(flow.getTO("saveMandateBatch", new MandateBatchTO())));
	}

	/** A file laid out as the mandate export writes it; a line whose debtor account is too short is rejected in its report. */
	@Test
	void anUploadedFileIsProcessedIntoABatchAndTheSameNameIsRefused() throws Exception
	{
		List<ExportMandateTO> rows = new ArrayList<ExportMandateTO>();
		for (String reference : Arrays.asList("CR-3001", "CR-3002"))
		{
			ExportMandateTO row = new ExportMandateTO();
			// Both rows copy every matching property of a stored mandate and differ only in
			// contract reference, until the second gets a two-digit debtor account.
			PropertyUtils.copyProperties(row, search("fetchMandatesPaginated", null).get(0));
			row.setContractReference(reference);
			rows.add(row);
		}
		rows.get(1).setDebtorAccountNumber("12");
		// The name carries 1217, which the interchange query later uses to find this file.
		File upload = new File(folder, "mandates_1217.txt");
		// Written by the export converter so the upload has the layout the export produces.
		new CVAMandateExportConverter(DelimiterType.COMMA).writeMandatesExportToFile(upload, rows);
		ImportMandateFilePopup popup = new ImportMandateFilePopup();
		popup.initializeAndLayoutComponents();
		((SBTextField) popup.getFirstChild(c -> c instanceof SBTextField)).setText(upload.getPath());
		// With a path typed in, validation for Import passes.
		assertTrue(popup.validateScreen("Import"));
		// Import loads the file into the popup's CRUD object, which both following requests send
		// unchanged.
		popup.notifyAction("Import");
		assertEquals("INFO", issueType(flow.getTO("ImportMandateFile", popup.getCRUDTO())));
		// Sending the same file name again gives message code 160037 instead of the first send's
		// INFO.
		assertEquals("160037", ((ResultTO) flow.getTO("ImportMandateFile", popup.getCRUDTO())).getIssues().get(0).getMessageCode());

		MandateInterchangeQueryTO query = new MandateInterchangeQueryTO();
		query.setFileName("1217");
		MandateInterchangeTO file = ((MandateInterchangeListTO) flow.getTO("FetchMandateInterchangeList", query)).getList().get(0);
		// One of the two lines failed, so the file is PARTIALLY_PROCESSED and its batch holds only
		// CR-3001.
		assertEquals("PARTIALLY_PROCESSED", file.getStatus());
		MandateSearchQueryTO batch = new MandateSearchQueryTO();
		batch.setMandateBatchKey(Long.valueOf(file.getMandateBatchKey()));
		batch.setPageSize(25);
		List<MandateInstructionTO> mandates = ((MandateInstructionTOList) flow.getTO("fetchMandateInstructionPaginated", batch)).getMandateInstructionTOList();
		assertEquals(Arrays.asList("CR-3001"), mandates.stream().map(MandateInstructionTO::getContractReference).toList());
		assertEquals(rows.get(0).getDebtorAccountNumber(), mandates.get(0).getDebtorAccountNumber());
		EntityKeyQueryTO key = new EntityKeyQueryTO();
		key.setEntityKey(Long.valueOf(file.getMandateInterchangeKey()));
		ImportMandateInstructionTO rejected = ((ImportMandateFileReportTO) flow.getTO("FetchMandateInterchangeReport", key)).getBatchList().get(0)
				.getMandateList().get(0);
		assertEquals("120013", rejected.getMsgNumber());
		assertEquals("3", rejected.getMsgParams()[0], "the line of the file");
	}

	/** After one file is loaded, a file of the same name typed from another folder is the one uploaded. */
	@Test
	void aFileOfTheSameNameFromAnotherFolderIsUploadedItself() throws Exception
	{
		File first = new File(folder, "first/mandates_0101.txt");
		File second = new File(folder, "second/mandates_0101.txt");
		first.getParentFile().mkdirs();
		second.getParentFile().mkdirs();
		// The two files have the same name and differ only in content, so the uploaded bytes show
		// which path was read.
		Files.writeString(first.toPath(), "first");
		Files.writeString(second.toPath(), "second");
		ImportMandateFilePopup popup = new ImportMandateFilePopup();
		popup.initializeAndLayoutComponents();
		SBTextField path = (SBTextField) popup.getFirstChild(c -> c instanceof SBTextField);
		path.setText(first.getPath());
		popup.notifyAction("Import");
		path.setText(second.getPath());
		popup.notifyAction("Import");
		byte[] uploaded = ((MandateFileCRUDTO) popup.getCRUDTO()).getFileData();
		// The file data is gzip-compressed, and unpacking it must give the second file's text.
		assertEquals("second", new String(new GZIPInputStream(new ByteArrayInputStream(uploaded)).readAllBytes()));
	}

	@Test
	void theResponseOfAProcessedFileListsItsMandates() throws Exception
	{
		ExportMandateTO export = new ExportMandateTO();
		export.setInterchangeKey(5802L);
		export.setFormat("FLAT");
		File file = new File(folder, "response.txt");
		// download returns a DownloadEntity; the loop polls isComplete up to 200 times, 50 ms
		// apart, about ten seconds, before the file is read, and reads it even if the download is
		// still running.
		DownloadEntity download = flow.download("ExportMandateResponseAction", export, file.getPath());
		for (int i = 0; i < 200 && !download.isComplete(); i++)
		{
			Thread.sleep(50);
		}
		// The response line is fixed width: CR-1004 is padded with seven spaces to 14 characters
		// before the debtor name.
		assertTrue(Files.readAllLines(file.toPath()).get(0).startsWith("CR-1004       Dune Car Wash"));
	}

	@Test
	void aSelectedMandateIsExportedWithItsCodesTranslated() throws Exception
	{
		MandateSearchQueryTO query = new MandateSearchQueryTO();
		query.setContractReference("CR-1003");
		MandateTO mandate = (MandateTO) ((MandateInstructionTOList) flow.getTO("fetchMandatesPaginated", query)).getMandateInstructionTOList().get(0);
		ExportMandateTO row = new ExportMandateTO();
		PropertyUtils.copyProperties(row, mandate);
		// The stored occurrence and frequency codes are translated through the MandateConstants
		// maps before writing; a code missing from a map would set null.
		row.setInstallmentOccurrence(MandateConstants.getOccurenceMap().get(mandate.getInstallmentOccurrence()));
		row.setFrequency(MandateConstants.getFrequencyMap().get(mandate.getFrequency()));
		File file = new File(folder, "mandates.csv");
		new CVAMandateExportConverter(DelimiterType.COMMA).writeMandatesExportToFile(file, Arrays.asList(row));
		// Index 0 is the header, so index 1 is the mandate's own line, which must start with T,
		// BATCH and TT2 and hold OOFF as a whole field.
		String line = Files.readAllLines(file.toPath()).get(1);
		assertTrue(line.startsWith("T,BATCH,TT2,"), line);
		assertTrue(line.contains(",OOFF,"), line);
	}

	/** A mandate with no maximum amount or adjustment keeps every column of its collection line; a tab export carries its fields. */
	@Test
	void aMandateExportKeepsItsColumns() throws Exception
	{
		MandateTO mandate = new MandateTO();
		mandate.setInstallmentAmount(new BigDecimal("350.00"));
		File file = new File(folder, "mandate.csv");
		new CVAMandateExportConverter(DelimiterType.COMMA).writeMandateDetailsToFile(file, mandate);
		// Index 4 is the collection line; splitting with limit -1 keeps trailing empty fields, so
		// 18 commas mean 19 columns even though almost every value is empty.
		String collection = Files.readAllLines(file.toPath()).get(4);
		assertEquals(18, collection.split(",", -1).length - 1, collection);

		File tab = new File(folder, "mandates.txt");
		// An empty list still produces a header, tab-separated and starting with H.
		new CVAMandateExportConverter(DelimiterType.TAB).writeMandatesExportToFile(tab, new ArrayList<ExportMandateTO>());
		assertTrue(Files.readAllLines(tab.toPath()).get(0).startsWith("H\tAuthenticationType\tTransactionType\t"));
	}

	/** A mandate batch export leaves blank what an instruction lacks, such as the debtor's e-mail. */
	@Test
	void aMandateBatchExportLeavesMissingDetailsBlank() throws Exception
	{
		MandateInstructionTO instruction = new MandateInstructionTO();
		instruction.setContractReference("CR-1005");
		File file = new File(folder, "batch.csv");
		new CVACollectionMandateExportReport(CVACollectionMandateExportReport.DelimiterType.COMMA).writeToExportFile(file, new MandateBatchTO(),
				Arrays.asList(instruction));
		// Index 3 holds the instruction's row; the reference is written quoted with its own quotes
		// doubled, and no missing value is written as the text null.
		String row = Files.readAllLines(file.toPath()).get(3);
		assertTrue(row.contains("\"\"\"CR-1005\"\"\""), row);
		assertFalse(row.contains("null"), row);
	}

	/** A batch list or batch export that can't be written, here to a full disk, fails instead of passing for saved. */
	@Test
	void aMandateBatchListExportToAFullDiskFails()
	{
		// Every write to /dev/full fails for lack of space; the batch list converter must report
		// it as IllegalStateException.
		assertThrows(IllegalStateException.class, () -> new CVAMandateBatchListExportConverter(DelimiterType.COMMA)
				.writeMandateBatchListDetailsToFile(new File("/dev/full"), new ArrayList<MandateBatchTO>()));
		MandateBatchTO batch = new MandateBatchTO();
		batch.setMandateBatchKey("7001");
		batch.setMandateInstructionTOList(new ArrayList<MandateInstructionTO>(Arrays.asList(new MandateInstructionTO())));
		MandateInstructionTOList instructions = new MandateInstructionTOList();
		instructions.setMandateInstructionTOList(new ArrayList<MandateInstructionTO>());
		// The batch instruction converter must surface the same write failure as
		// UncheckedIOException.
		assertThrows(UncheckedIOException.class, () -> new CVAMandateInstructionExportConverter(DelimiterType.COMMA)
				.writeMandateBatchInstructionDetails(new File("/dev/full"), batch, instructions, new HashMap<Long, List<String>>()));
	}

	@Test
	void aTemplateIsSavedOnceByName()
	{
		MandatesDefaultValueTemplateTO template = new MandatesDefaultValueTemplateTO();
		template.setDefaultValueTemplateName("Quarterly fees");
		template.setFrequency("QURT");
		// The first save of the name gives INFO and the second save of the same template gives
		// ERROR.
		assertEquals("INFO", issueType(flow.getTO("saveMandateDefaultValueTemplate", template)));
		assertEquals("ERROR", issueType(flow.getTO("saveMandateDefaultValueTemplate", template)));
		MandatesDefaultValueTemplateTO list = (MandatesDefaultValueTemplateTO) flow.getTO("fetchDefaultValueTemplateSLV",
				new MandatesDefaultValueTemplateTO());
		// The list fetched afterwards holds two templates.
		assertEquals(2, list.getMandatesDefValueTempTOList().size());
	}

	@Test
	void aTemplateOpenedForUpdateShowsAndKeepsItsStoredTracking()
	{
		MandatesDefaultValueTemplateTO stored = ((MandatesDefaultValueTemplateTO) flow.getTO("fetchDefaultValueTemplateSLV",
				new MandatesDefaultValueTemplateTO())).getMandatesDefValueTempTOList().get(0);
		// The fetched template's tracking indicator is set to F before the screen opens, so the
		// assertions check that the screen shows and keeps that value.
		stored.setTrackingIndicator("F");
		CreateDefaultValueTemplate update = new CreateDefaultValueTemplate();
		// Update mode and the selected template are set before layout and before the screen loads
		// its data.
		update.setIsUpdateSelected(true);
		update.setSelectedMandatesDefaultValueTemplateTO(stored);
		update.initializeAndLayoutComponents();
		update.setInitializationDataOnScreen(update.fetchInitializationData());
		assertTrue(update.getMandateDetailsPanel().getTrackingNoRadio().isSelected());
		// F must show as the No radio and come back as F in the CRUD object the screen prepares.
		assertEquals("F", update.prepareCRUDTO().getTrackingIndicator());
	}

	@Test
	void theTemplateListWithItsFromDateClearedShowsTheTemplates()
	{
		MandatesDefaultValueTemplateSLV list = new MandatesDefaultValueTemplateSLV();
		list.initializeAndLayoutComponents();
		// Clearing the From text leaves the list with no lower date bound.
		list.getFromAndTodate().getFromCalendarTextField().getTxtDate().setText("");
		// The Back return path reloads the list, and it must still show at least one row.
		list.setNotifyReturnDataOnScreen("Back", list.fetchNotifyReturnData("Back"));
		assertTrue(list.getScrollableTable().getSBTable3().getRowCount() > 0);
	}

	@Test
	void theCodesOfTheMandateCombosAndExportsTranslate()
	{
		// The authentication type shown for REAL TIME depends on the second code: 0227 gives SAME
		// DAY, while 0230 keeps REAL TIME.
		assertEquals("SAME DAY", MandateConstants.getAuthenticationTypeMap("REAL TIME", "0227"));
		assertEquals("REAL TIME", MandateConstants.getAuthenticationTypeMap("REAL TIME", "0230"));
		assertEquals("TT3", MandateConstants.getAuthenticationTypeValue("preauth"));
		assertEquals("Sunday", MandateConstants.getCollectionDayMapForFrequency("Weekly").get("7"));
		// Monthly offers 32 collection days, while Ad hoc offers none.
		assertEquals(32, MandateConstants.getCollectionDayMapForFrequency("Monthly").size());
		assertTrue(MandateConstants.getCollectionDayMapForFrequency("Ad hoc").isEmpty());
		javax.swing.JComboBox<String> combo = new javax.swing.JComboBox<String>();
		// The combo is filled from the map; getValueFromCombobox maps the selected display name
		// back to its code, Savings to SVGS.
		MandateConstants.setMapInCombobox(combo, MandateConstants.getDebtorAccountTypeMap());
		combo.setSelectedItem("Savings");
		assertEquals("SVGS", MandateConstants.getValueFromCombobox(MandateConstants.getDebtorAccountTypeMap(), combo));
	}

	/** The decline popup's submit (SubmitDecline) needs a reason. */
	@Test
	void aBatchIsNotDeclinedWithoutAReason()
	{
		MandateBatchDeclinePopUp popup = new MandateBatchDeclinePopUp();
		popup.initializeAndLayoutComponents();
		// With no reason entered, validation for SubmitDecline fails.
		assertFalse(popup.validateScreen("SubmitDecline"));
	}

	/** A real-time instruction edited from the batch keeps its authentication channel and revision commencement date. */
	@Test
	void anEditedInstructionKeepsItsChannelAndCommencementDate() throws Exception
	{
		MandateInstructionTO instruction = new MandateInstructionTO();
		instruction.setAuthenticationType("REAL TIME");
		instruction.setDebtorAuthenticationRequired("0229");
		instruction.setAdjustmentCategory("A");
		// The date is parsed and later formatted with the same YYYY_MM_DD formatter, so the round
		// trip must give back the same text.
		instruction.setCommencementDate(MandateConstants.YYYY_MM_DD.parse("2027-03-01"));
		CreateMandate screen = new CreateMandate();
		screen.initializeAndLayoutComponents();
		// populateForUpdate fills the screen from the instruction; validation must find no errors
		// before prepareInstruction copies the fields onto a new instruction.
		screen.populateForUpdate(instruction);
		assertTrue(screen.validateScreenElementsMandateDetails().isEmpty());
		MandateInstructionTO edited = screen.prepareInstruction(new MandateInstructionTO());
		assertEquals("0229", edited.getDebtorAuthenticationRequired());
		assertEquals("2027-03-01", MandateConstants.YYYY_MM_DD.format(edited.getCommencementDate()));
	}

	@Test
	void theMandatesExportWritesTheMandatesItIsHanded()
	{
		ExportMandateTO mandate = new ExportMandateTO();
		mandate.setMandateReferenceNumber("MR20261120003");
		ExportMandateListTO list = new ExportMandateListTO();
		list.setMandates(Arrays.asList(mandate));
		MandateExportPopup popup = new MandateExportPopup();
		popup.setDataToExport(list);
		// Handed a list, the popup's selected mandates equal that list.
		assertEquals(Arrays.asList(mandate), popup.getSelectedMandates());

		// Handed no list, it exports the selected mandate.
		MandateTO selected = new MandateTO();
		selected.setMandateReferenceNumber("MR20261120003");
		MandateExportPopup single = new MandateExportPopup();
		single.setSelectedMandatePrintExportTO(selected);
		// With no list, the selected MandateTO is exported as the first mandate, keeping its
		// reference number.
		assertEquals("MR20261120003", single.getSelectedMandates().get(0).getMandateReferenceNumber());
	}
}
