/*
 * Exercises payment file uploads, their line report and proceeding, the host-to-host audit send,
 * SFI file listing and upload, and the debtor print data provider. These run through screens and
 * the models of models.properties against the server that StandInServer starts. The nested Flow
 * controller keeps messages in a list instead of displaying them, and it is installed once in
 * FlowFactory, so tests read flow.shown to see what a screen raised. Upload tests follow one path:
 * openFileList loads the list screen, upload sends a file through UploadBatchFile and feeds the
 * issues back into the screen, select picks the file's row, and a double click prepares the TOs
 * the report screen is built from. Some tests check the server's stored records directly through
 * its store.
 */
package za.co.sb.payments.client.file;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.zip.GZIPOutputStream;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;

import org.apache.commons.codec.binary.Base64;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import za.co.sb.core.client.authentication.login.LoginScreen;
import za.co.sb.core.client.components.button.SBNavButton;
import za.co.sb.core.client.components.navigation.DefaultFlowController;
import za.co.sb.core.client.components.navigation.FlowFactory;
import za.co.sb.core.client.components.navigation.SBMessage;
import za.co.sb.core.client.components.table.SBTable3;
import za.co.sb.core.client.internationalizer.Internationalizer;
import za.co.sb.core.common.to.ResultTO;
import za.co.sb.core.common.to.ValueDisplayTextTO;
import za.co.sb.payments.client.bulkupload.view.BUReportScreenView;
import za.co.sb.payments.client.dataprovider.CVADebtorPrintDataProvider;
import za.co.sb.payments.client.model.GenericModel;
import za.co.sb.payments.client.view.CVASearchListView;
import za.co.sb.payments.client.view.CVASearchView;
import za.co.sb.payments.client.view.SfiUploadFiles;
import za.co.sb.payments.client.view.UploadedFilesListView;
import za.co.sb.payments.cva.viz.decryption.to.BatchFileUploadCRUDTO;
import za.co.sb.payments.debtorservice.to.DebtorCRUDTO;
import za.co.sb.payments.instructionservice.to.ProcessSfiFileListTO;
import za.co.sb.payments.instructionservice.to.SfiFileCRUDTO;
import za.co.sb.stubs.server.StandInServer;

/**
 * The file uploads (payment files and their report, SFI files, data providers) through
 * their screens, the models of models.properties and the stand-in server. Needs a display (Xvfb).
 */
class FileUploadTest
{
	/** Keeps the messages the screens show (no frame here). */
	static class Flow extends DefaultFlowController
	{
		/**
		 * Holds messages in the order they were added until resetMessage empties it; getMessages
		 * returns this same list rather than a copy.
		 */
		final List<SBMessage> shown = new ArrayList<SBMessage>();

		Flow(Properties models)
		{
			super(new Properties(), models, GenericModel.class);
		}

		@Override
		public void addMessage(SBMessage message)
		{
			shown.add(message);
		}

		@Override
		public void addMessages(List<SBMessage> messages)
		{
			shown.addAll(messages);
		}

		@Override
		public List<SBMessage> getMessages()
		{
			return shown;
		}

		@Override
		public void resetMessage()
		{
			shown.clear();
		}
	}

	private static StandInServer server;
	/**
	 * Typed as Flow rather than DefaultFlowController so that tests can read shown.
	 */
	private static Flow flow;

	@BeforeAll
	static void start() throws Exception
	{
		server = StandInServer.start(0);
		System.setProperty("SERVER_URL", server.getUrl());
		Properties models = DefaultFlowController.load("models.properties");
		flow = new Flow(models);
		FlowFactory.createInstance(flow);
		LoginScreen.login("anna", "Anna#2024");
	}

	@AfterAll
	static void stop()
	{
		server.stop();
	}

	private static UploadedFilesListView openFileList()
	{
		UploadedFilesListView list = new UploadedFilesListView();
		list.initializeAndLayoutComponents();
		list.setInitializationDataOnScreen(list.fetchInitializationData());
		return list;
	}

	/**
	 * Sends the name and the bytes of content, in the platform default charset, to
	 * UploadBatchFile. The returned issues are then handed to the screen as the ImportFile result
	 * and the screen is told the action is done, as the import button's flow would do, so it can
	 * refresh its list and raise messages into flow.shown.
	 */
	private static ResultTO upload(UploadedFilesListView list, String name, String content)
	{
		BatchFileUploadCRUDTO file = new BatchFileUploadCRUDTO();
		file.setFileName(name);
		file.setFileData(content.getBytes());
		ResultTO result = (ResultTO) flow.getTO("UploadBatchFile", file);
		list.overrideIssues("ImportFile", result.getIssues());
		list.notifyActionDone("ImportFile");
		return result;
	}

	private static int select(SBTable3 table, String key, String value)
	{
		// Selects the first row whose value under key equals value and returns its index; it
		// returns -1 and leaves the selection unchanged when no row matches.
		for (int row = 0; row < table.getRowCount(); row++)
		{
			if (value.equals(table.getDataForRow(row).getValue(key)))
			{
				table.setRowSelectionInterval(row, row);
				return row;
			}
		}
		return -1;
	}

	@Test
	void anUploadedFileIsListedItsReportMarksTheFaultyLineAndProceedingMakesABatchOfTheRest()
	{
		UploadedFilesListView list = openFileList();
		int before = list.getTable().getSBTable3().getRowCount();
		// The second line's account, 22AB, is not numeric, and its report row at index 1 must show
		// Error.
		upload(list, "wages_0401.csv", "T Mokoena,1234567890,,051001,100.50,Wages\nP Naidoo,22AB,,051001,80,Wages\n");
		assertEquals(before + 1, list.getTable().getSBTable3().getRowCount());

		select(list.getTable().getSBTable3(), "FileName", "wages_0401.csv");
		// The double click fills the list's CRUD TO and issue TO for the selected file. The report
		// is built from these and loads with null initialization data instead of fetching.
		list.notifyAction("DoubleClickAction");
		BUReportScreenView report = new BUReportScreenView();
		report.setCRUDTO(list.getInstructionCRUDTO());
		report.setIssueTO(list.getIssueTO());
		report.initializeAndLayoutComponents();
		report.setInitializationDataOnScreen(null);
		assertEquals("Error", report.getScrollableTable().getSBTable3().getDataForRow(1).getValue("Status"));
		// Proceed counts the lines that passed: one of the two.
		report.notifyAction("Proceed");
		assertEquals("1", report.getNumberOfSuccessfulTx());

		// The stored interchange gets status PR, and its instruction group holds only the good
		// line's 100.50; the faulty line's 80 is left out.
		flow.getTO("ProceedBatchFile", report.getCRUDTO());
		Map<String, Object> file = server.getStore().first("interchanges", "fileName", "wages_0401.csv");
		assertEquals("PR", file.get("statusCode"));
		assertEquals("100.50", server.getStore().first("instructiongroups", "entityKey", file.get("instructionGroupKey")).get("amount"));
	}

	@Test
	void aFileNameSentBeforeAndAFileThatIsNoPaymentFileAreRefusedWithTheirMessage()
	{
		UploadedFilesListView list = openFileList();
		// This file name already exists on the server, so the upload is refused as a duplicate; a
		// PDF body is refused for its file type.
		upload(list, "salaries_0301.csv", "T Mokoena,1234567890,,051001,1,x\n");
		assertEquals("PAY_ERRduplicateFileUpload", flow.shown.get(0).getMessageCode());
		upload(list, "scan.pdf", "%PDF-1.4");
		assertEquals("ERRfileTypeMissMatch", flow.shown.get(0).getMessageCode());
	}

	@Test
	void proceedingIsOffWhenEveryLineIsFaulty()
	{
		UploadedFilesListView list = openFileList();
		upload(list, "all_bad.csv", "A,12AB,,051001,5,x\nB,34CD,,051001,6,y\n");
		select(list.getTable().getSBTable3(), "FileName", "all_bad.csv");
		list.notifyAction("DoubleClickAction");
		BUReportScreenView report = new BUReportScreenView();
		report.setCRUDTO(list.getInstructionCRUDTO());
		report.setIssueTO(list.getIssueTO());
		report.initializeAndLayoutComponents();
		report.setInitializationDataOnScreen(null);
		// The proceed button is found by its translated label; with no good line it stays
		// disabled.
		assertFalse(report.getFirstChild(c -> c instanceof SBNavButton && ((SBNavButton) c).getText().equals(Internationalizer.getInstance().retrieveValue("INIproceedWithSuccesfulTx")))
				.isEnabled());
	}

	@Test
	void proceedingStaysOffAfterASearchWhenEveryLineIsFaulty()
	{
		UploadedFilesListView list = openFileList();
		upload(list, "all_bad_search.csv", "A,12AB,,051001,5,x\n");
		select(list.getTable().getSBTable3(), "FileName", "all_bad_search.csv");
		list.notifyAction("DoubleClickAction");
		BUReportScreenView report = new BUReportScreenView();
		report.setCRUDTO(list.getInstructionCRUDTO());
		report.setIssueTO(list.getIssueTO());
		report.initializeAndLayoutComponents();
		report.setInitializationDataOnScreen(null);
		String search = Internationalizer.getInstance().retrieveValue("INIsearch");
		((AbstractButton) report.getFirstChild(c -> c instanceof AbstractButton && search.equals(((AbstractButton) c).getText()))).doClick();
		assertFalse(report.getFirstChild(c -> c instanceof SBNavButton && ((SBNavButton) c).getText().equals(Internationalizer.getInstance().retrieveValue("INIproceedWithSuccesfulTx")))
				.isEnabled());
	}

	@Test
	void theAuditGoesToTheHostOnlyForAFinishedHostToHostFile()
	{
		UploadedFilesListView list = openFileList();
		SBTable3 table = list.getTable().getSBTable3();
		select(table, "FileName", "suppliers_0305.csv");
		// The audit button is disabled for one stored file and enabled for the other; sending the
		// audit stamps auditSentToHost on that file's stored interchange.
		assertFalse(list.getSendAuditButton("CVASendAuditToH2H", null).isEnabled());
		select(table, "FileName", "salaries_0301.csv");
		assertTrue(list.getSendAuditButton("CVASendAuditToH2H", null).isEnabled());
		list.notifyAction("CVASendAuditToH2H");
		assertTrue(server.getStore().first("interchanges", "fileName", "salaries_0301.csv").get("auditSentToHost") != null);
	}

	@Test
	void sfiFilesSentToADestinationAreListedAndAnUploadWithoutDestinationIsStopped() throws IOException
	{
		CVASearchListView list = new CVASearchListView();
		list.initializeAndLayoutComponents();
		list.setInitializationDataOnScreen(list.fetchInitializationData());
		SBTable3 table = (SBTable3) list.getFirstChild(c -> c instanceof SBTable3);
		int before = table.getRowCount();
		CVASearchView search = (CVASearchView) list.getFirstChild(c -> c instanceof CVASearchView);
		// The status combo is the one whose selected item is a ValueDisplayTextTO; picking its
		// last item and then resetting the search must bring the status back to ALL.
		JComboBox<?> status = (JComboBox<?>) search.getFirstChild(c -> c instanceof JComboBox && ((JComboBox<?>) c).getSelectedItem() instanceof ValueDisplayTextTO);
		status.setSelectedIndex(status.getItemCount() - 1);
		search.reset();
		assertEquals("ALL", search.getStatus().getValue());

		SfiUploadFiles upload = new SfiUploadFiles();
		upload.initializeAndLayoutComponents();
		upload.setInitializationDataOnScreen(null);
		// Without a destination the upload screen fails validation, and the mandatory-selection
		// message is the first one shown.
		assertFalse(upload.validateScreen("Upload"));
		assertEquals("gERRmandatoryFieldSelection", flow.shown.get(0).getMessageCode());

		ProcessSfiFileListTO files = new ProcessSfiFileListTO();
		for (String name : Arrays.asList("invoice_0401.pdf", "customs_0401.xls"))
		{
			// Each SFI file is the name's bytes, gzipped and then Base64 encoded, and is sent with
			// destination ZA.
			ByteArrayOutputStream zipped = new ByteArrayOutputStream();
			try (GZIPOutputStream out = new GZIPOutputStream(zipped))
			{
				out.write(name.getBytes());
			}
			SfiFileCRUDTO file = new SfiFileCRUDTO();
			file.setSfiFileName(name);
			file.setEncodedByteStreamSfiFile(new String(Base64.encodeBase64(zipped.toByteArray())));
			file.setDestinationCountryCode("ZA");
			files.addSfiUploadQuery(file);
		}
		assertTrue(((ResultTO) flow.getTO("ProcessSfiFiles", files)).getIssues().isEmpty());
		// After a successful ProcessSfiFiles, the list's UploadSfiFiles return path refetches the
		// data and shows both new files.
		list.setNotifyReturnDataOnScreen("UploadSfiFiles", list.fetchNotifyReturnData("UploadSfiFiles"));
		assertEquals(before + 2, table.getRowCount());
	}

	@Test
	void aDebtorPrintCarriesTheSignedInCustomer()
	{
		DebtorCRUDTO debtor = new DebtorCRUDTO();
		// setCustomerData fills the debtor with the signed-in customer's id and name.
		new CVADebtorPrintDataProvider().setCustomerData(debtor);
		assertEquals("KT1001", debtor.getCustomerid());
		assertEquals("Karoo Traders (Pty) Ltd", debtor.getCustomerName());
	}
}
