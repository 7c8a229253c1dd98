package za.co.sb.payments.client.view;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import za.co.sb.core.client.authentication.login.LoginScreen;
import za.co.sb.core.client.components.navigation.DefaultFlowController;
import za.co.sb.core.client.components.navigation.FlowController;
import za.co.sb.core.client.components.navigation.FlowFactory;
import za.co.sb.core.common.to.ResultTO;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.datamodel.DataImpl;
import za.co.sb.payments.bopthirdpartyservice.to.BOPSynthesisResponseDetails;
import za.co.sb.payments.bopthirdpartyservice.to.ARMRequestResponseQueryTO;
import za.co.sb.payments.bopthirdpartyservice.to.BOPThirdPartyQueryTO;
import za.co.sb.payments.client.instructions.view.tpp.ManagePaymentView;
import za.co.sb.payments.client.model.GenericModel;
import za.co.sb.payments.client.utils.BOPSystemAuditUtil;
import za.co.sb.payments.client.utils.ManageFileUploaded;
import za.co.sb.payments.cva.utils.bopsynthesis.CVAITTAssembleSynsthesisBopDetails;
import za.co.sb.payments.docsighting.to.TransferDocCRUDTO;
import za.co.sb.payments.instructionservice.to.AlertDetailsListTO;
import za.co.sb.payments.instructionservice.to.AlertDetailsTO;
import za.co.sb.payments.instructionservice.to.TransactionAlertCRUDTO;
import za.co.sb.payments.instructionservice.to.TransferDocTO;
import za.co.sb.payments.inwardpaymentsservice.cva.to.InwardPaymentsTO;
import za.co.sb.stubs.server.StandInServer;

/**
 * The shared instruction popups through their own logic, models.properties and the stand-in: balance of payments
 * codes and the BoP form's checks, supporting documents, pay alerts resent. Needs a display (Xvfb).
 */
class RegulatoryDocumentAlertPopupsTest
{
	/**
	 * Shared by every test; its store is queried to check what the client wrote.
	 */
	private static StandInServer server;
	/**
	 * Looked up once the factory instance exists; tests hand it model names and transfer objects.
	 */
	private static FlowController flow;

	@BeforeAll
	static void start() throws Exception
	{
		// Port 0 lets the server take any free port, and its URL is published as SERVER_URL before
		// the flow controller is built and the login runs.
		server = StandInServer.start(0);
		System.setProperty("SERVER_URL", server.getUrl());
		// models.properties supplies the model configuration; the other Properties argument is
		// passed empty.
		Properties models = DefaultFlowController.load("models.properties");
		FlowFactory.createInstance(new DefaultFlowController(new Properties(), models, GenericModel.class));
		flow = FlowFactory.getInstance().getFlowController();
		// Run once, so every test below works as the same logged-in user.
		LoginScreen.login("anna", "Anna#2024");
	}

	@AfterAll
	static void stop()
	{
		server.stop();
	}

	@Test
	void balanceOfPaymentCodesAndTheFormsChecksAnswerFromTheStore()
	{
		BalanceOfPaymentListPopup codes = new BalanceOfPaymentListPopup();
		codes.setBopCountryCode("ZA");
		List<?> listed = (List<?>) codes.fetchInitializationData();
		// ZA answers with five codes, each rendered as code, space, colon and description.
		assertEquals(5, listed.size());
		assertEquals("101 :Import advance payment", listed.get(0).toString());

		BOPThirdPartyQueryTO ccn = new BOPThirdPartyQueryTO();
		ccn.setLoanCCN("CCN1001");
		// A known CCN returns status code 200; for an unknown one the test reads the description
		// text.
		assertEquals("200", ((BOPThirdPartyQueryTO) flow.getTO("CCNValidationCall", ccn)).getLoanCCNStatusCode());
		ccn.setLoanCCN("CCN9999");
		assertEquals("Not a valid ccn number", ((BOPThirdPartyQueryTO) flow.getTO("CCNValidationCall", ccn)).getLoanCCNStatusDesc());

		BOPThirdPartyQueryTO ivs = new BOPThirdPartyQueryTO();
		ivs.setIvsICN("INV2024001");
		ivs.setIvsCCN("CCN1001");
		// For CCN1001 with this invoice the IVS check sets no status code at all, while CCN7777
		// yields 101.
		assertNull(((BOPThirdPartyQueryTO) flow.getTO("IVSValidationCallModel", ivs)).getIvsStatusCode());
		ivs.setIvsCCN("CCN7777");
		assertEquals("101", ((BOPThirdPartyQueryTO) flow.getTO("IVSValidationCallModel", ivs)).getIvsStatusCode());

		ARMRequestResponseQueryTO arm = new ARMRequestResponseQueryTO();
		arm.setADInternalAuthNumber("AD77001");
		arm.setFlowCurrency("EUR");
		assertEquals("1", ((ARMRequestResponseQueryTO) flow.getTO("ARMValidationCall", arm)).getStatusCode());

		// The audit constant is recorded with message category 5583 and the CCN as its parameter,
		// which the store count checks.
		BOPSystemAuditUtil.createSystemAuditRecord(new String[] { "CCN1001" }, BOPSystemAuditUtil.LUVALIDATIONSUCCESS);
		assertEquals(1, server.getStore().count("bopsystemaudits", "messageCategory", 5583L, "auditParams", "CCN1001"));
	}

	/** A country without codes opens an empty list; the configured minimum and maximum of codes both hold. */
	@Test
	void bopCodesOfACountryWithoutCodesOpenEmptyAndTheConfiguredMinimumAndMaximumHold()
	{
		BalanceOfPaymentListPopup none = new BalanceOfPaymentListPopup();
		none.setBopCountryCode("GB");
		// A country with no codes gives an empty list, not null or an error.
		assertTrue(((List<?>) none.fetchInitializationData()).isEmpty());

		BalanceOfPaymentListPopupAndReason codes = new BalanceOfPaymentListPopupAndReason();
		codes.setBopCountryCode("ZA");
		codes.setBopMandatory(true);
		codes.setMinBopCodes(2);
		codes.setMaxBopCodes(3);
		codes.initializeAndLayoutComponents();
		// With minimum 2 and maximum 3, one code is too few and four too many; only the pair
		// passes validateScreen, so the expected result is whether the size is 2.
		for (List<String> selected : List.of(List.of("101"), List.of("101", "103", "401", "510"), List.of("101", "103")))
		{
			codes.setSelectedCodes(new ArrayList<String>(selected));
			// Data is fetched and set again after each selection change so the screen validates
			// the current codes.
			codes.setInitializationDataOnScreen(codes.fetchInitializationData());
			assertEquals(selected.size() == 2, codes.validateScreen("Submit"), selected.toString());
		}
	}

	@Test
	void moneyFromABankAbroadIsReportableAndStoredDetailsOpenReadOnly()
	{
		CVAITTAssembleSynsthesisBopDetails bop = new CVAITTAssembleSynsthesisBopDetails();
		Data row = new DataImpl();
		row.addValue("UniqueColumnID", "row1");
		row.addValue("Currency", "ZAR");
		// Only the ordering bank differs between rounds: the BIC with country GB in positions five
		// and six makes the payment reportable and shows the BoP column, the ZA one does not.
		for (String orderingBank : new String[] { "BARCGB22", "SBZAZAJJ" })
		{
			BOPSynthesisResponseDetails decided = new BOPSynthesisResponseDetails();
			bop.checkBopReportableTransactionForITT(null, bop.buildBopSynthesisRequestObject("010000123", orderingBank, "ZA", "ZAR", "SBZAZAJJ",
					"ZAR", null, null, null), decided, List.of(row), "ITT", 1001L);
			assertEquals(orderingBank.startsWith("BARCGB"), decided.isShowBopColumn());
		}
		// Details prepared from an empty InwardPaymentsTO come back marked read-only.
		assertTrue(bop.prepareBopData(row, new InwardPaymentsTO(), 0, "ITT").getCustomData().isReadOnly());
	}

	@Test
	void aSupportingDocumentIsStoredCompressedListedAndReadBack() throws Exception
	{
		File file = File.createTempFile("invoice", ".pdf");
		byte[] content = "%PDF-1.4 invoice 2024-031".getBytes("UTF-8");
		Files.write(file.toPath(), content);
		TransferDocTO picked = new TransferDocTO();
		picked.setFile(file);
		picked.setDocumentName("invoice.pdf");
		picked.setFileType("pdf");
		picked.setFileSize((long) content.length);
		BrowsePagePopUp browse = new BrowsePagePopUp();
		browse.setTransferDocTo(picked);
		// Submit turns the picked document into the CRUD transfer object that createDocument then
		// stores.
		browse.notifyAction("Submit");
		ResultTO uploaded = (ResultTO) flow.getTO("createDocument", browse.getCRUDTO());
		// The stored object carries the entity key used below to read the document back.
		TransferDocCRUDTO stored = (TransferDocCRUDTO) uploaded.getTransferObject();

		Map<String, List<TransferDocTO>> documents = new HashMap<String, List<TransferDocTO>>();
		DocumentSightPopUp sight = new DocumentSightPopUp();
		sight.setSelectedAccountNo("010000123_0");
		// The map passed in is filled by the popup on Save, keyed by the selected account number,
		// which is why the assertion reads entry 010000123_0.
		sight.setUpdatedDocSightUploadDetails(documents);
		sight.initializeAndLayoutComponents();
		sight.setInitializationDataOnScreen(sight.fetchInitializationData());
		sight.setTransferDocCRUDTO(stored);
		// Handing the stored object back as an Upload return is what puts the document in the
		// popup's list for Save to copy out.
		sight.setNotifyReturnDataOnScreen("Upload", null);
		sight.notifyAction("Save");
		assertEquals("invoice.pdf", documents.get("010000123_0").get(0).getDocumentName());

		TransferDocCRUDTO view = new TransferDocCRUDTO();
		view.setEntityKey(stored.getEntityKey());
		// Action V with the entity key asks createDocument for the stored document; the answer is
		// a TransferDocCRUDTO of the common package, so the cast goes through Object.
		view.setAction("V");
		za.co.sb.payments.common.to.instruction.TransferDocCRUDTO read = (za.co.sb.payments.common.to.instruction.TransferDocCRUDTO) (Object) flow
				.getTO("createDocument", view);
		// The content comes back gzipped and must unpack to exactly the bytes written at the
		// start.
		File unpacked = ManageFileUploaded.getFileFromUnGzipCompressed(read.getDocumentName(), read.getFileContent(), read.getFileType());
		assertArrayEquals(content, Files.readAllBytes(unpacked.toPath()));
	}

	@Test
	void aDocumentReplacedByOneOverTheSizeCapStaysListed()
	{
		List<TransferDocTO> listed = new java.util.ArrayList<TransferDocTO>();
		for (String name : new String[] { "contract", "invoice" })
		{
			TransferDocTO document = new TransferDocTO();
			document.setDocumentName(name);
			document.setFileType("pdf");
			// Each listed document is 24 × 1,048,576 = 25,165,824 bytes.
			document.setFileSize(24L * 1048576);
			listed.add(document);
		}
		DocumentSightPopUp sight = new DocumentSightPopUp();
		sight.setSelectedAccountNo("010000123_0");
		sight.setUpdatedDocSightUploadDetails(new HashMap<String, List<TransferDocTO>>(Map.of("010000123_0", listed)));
		sight.initializeAndLayoutComponents();
		sight.setInitializationDataOnScreen(sight.fetchInitializationData());
		// Row 0, the contract, is selected so that the Upload return targets it.
		sight.getPayDocSightTable().getSBAbstractTable3().setRowSelectionInterval(0, 0);
		sight.notifyAction("Upload");
		TransferDocCRUDTO signed = new TransferDocCRUDTO();
		signed.setDocumentName("contract-signed");
		signed.setFileType("pdf");
		signed.setFileSize(4L * 1048576);
		sight.setTransferDocCRUDTO(signed);
		sight.setNotifyReturnDataOnScreen("Upload", null);
		// The 4 MiB replacement is not applied: the first row keeps its name and the list still
		// has two entries.
		assertEquals("contract", sight.getDocSightDetailsTO().get(0).getDocumentName());
		assertEquals(2, sight.getDocSightDetailsTO().size());
	}

	@Test
	void aPaymentShowsItsCreditsDocumentsToViewAndItsOffshoreDetails() throws Exception
	{
		ManagePaymentView payment = new ManagePaymentView();
		payment.setInstructionEntityKey(7002L);
		payment.initializeAndLayoutComponents();
		payment.setInitializationDataOnScreen(payment.fetchInitializationData());
		// Row 1 of the credits is selected to read its instruction code; row 0 is then selected
		// for the documents.
		payment.getPayToPnl().getTransactionTable().getSBAbstractTable3().setRowSelectionInterval(1, 1);
		assertEquals("PHON", payment.getInstructionCode());
		payment.getPayToPnl().getTransactionTable().getSBAbstractTable3().setRowSelectionInterval(0, 0);
		// ViewDocument on the payment prepares the document list and view flag that the sight
		// popup is given below.
		payment.notifyAction("ViewDocument");

		DocumentSightPopUp sight = new DocumentSightPopUp();
		sight.setViewDoc(payment.isViewDoc());
		sight.setDocSightDetailsTO(payment.getDocSightDetailsTO());
		sight.initializeAndLayoutComponents();
		sight.setInitializationDataOnScreen(sight.fetchInitializationData());
		assertEquals(2, sight.getPayDocSightTable().getSBAbstractTable3().getRowCount());
		sight.getPayDocSightTable().getSBAbstractTable3().setRowSelectionInterval(0, 0);
		// Viewing a row fetches the document and sets it as a file on that row's transfer object,
		// read here as UTF-8 text.
		sight.notifyAction("ViewDocument");
		assertEquals("Acme Packaging invoice 1182: 36210.50", new String(Files.readAllBytes(sight.getDocSightDetailsTO().get(0).getFile().toPath()), "UTF-8"));
	}

	/** A credit paid to a biller with tax details shows them named by the biller's regions and obligations. */
	@Test
	void aCreditsTaxDetailsAreNamedByItsBillersRegionsAndObligations()
	{
		ManagePaymentView payment = new ManagePaymentView();
		payment.setInstructionEntityKey(7015L);
		payment.initializeAndLayoutComponents();
		payment.setInitializationDataOnScreen(payment.fetchInitializationData());
		payment.getPayToPnl().getTransactionTable().getSBAbstractTable3().setRowSelectionInterval(0, 0);
		// This action loads the biller, region and tax values that are copied into the popup next.
		payment.notifyAction("AdditionalPaymentDetailView");
		AdditionalPaymentDetailPopup details = new AdditionalPaymentDetailPopup();
		details.setBillerRegionObligationTO(payment.getBillerRegionObligationTO());
		details.setBillerID(payment.getBillerID());
		details.setRegionCode(payment.getRegionCode());
		details.setTaxCode(payment.getTaxCode());
		details.setTaxObligation(payment.getTaxObligation());
		details.initializeAndLayoutComponents();
		List<String> texts = new java.util.ArrayList<String>();
		// Walks the whole component tree breadth first, since pop takes from the front and addAll
		// appends, collecting each label's text however deeply panels nest it.
		java.util.Deque<java.awt.Component> components = new java.util.ArrayDeque<java.awt.Component>(List.of(details));
		while (!components.isEmpty())
		{
			java.awt.Component component = components.pop();
			if (component instanceof javax.swing.JLabel)
			{
				texts.add(((javax.swing.JLabel) component).getText());
			}
			if (component instanceof java.awt.Container)
			{
				components.addAll(List.of(((java.awt.Container) component).getComponents()));
			}
		}
		// The names appear only as label text, so the full list is printed if any is missing.
		assertTrue(texts.containsAll(List.of("Karoo East", "Business property", "Property rates and refuse")), texts.toString());
	}

	@Test
	void alertsRepeatingAnAddressAreBackInTheViewAfterAResend()
	{
		AlertDetailsListTO alerts = new AlertDetailsListTO();
		// the first alert kept has no e-mail or number (one set up without notifying)
		for (String address : new String[] { null, "thandi@example.com", "thandi@example.com", "0821234567" })
		{
			AlertDetailsTO alert = new AlertDetailsTO();
			alert.setEmailOrNumber(address);
			alerts.addPayAlertDetails(alert);
		}
		PayAlertDetailsViewPopup view = new PayAlertDetailsViewPopup();
		view.setPayAlertDetailsListView(alerts);
		// After the Resend action the view holds three of the four alerts, and the Resend return
		// restores all four.
		view.notifyAction("Resend");
		assertEquals(3, view.getPayAlertDetailsListView().getAlertDetailsList().size());
		view.notifyReturn("Resend");
		assertEquals(4, view.getPayAlertDetailsListView().getAlertDetailsList().size());
	}

	@Test
	void aCreditWhoseAlertListHoldsNoListOpensWithAnEmptyTable()
	{
		PayAlertDetailsViewPopup popup = new PayAlertDetailsViewPopup();
		popup.setPayAlertDetailsListView(new AlertDetailsListTO());
		popup.initializeAndLayoutComponents();
		// A list object with no inner list still yields a table of zero rows, and Close then runs
		// without error.
		assertEquals(0, popup.getPayAlertsTable().getSBAbstractTable3().getRowCount());
		popup.notifyAction("Close");
	}

	@Test
	void onlyTheAlertsTickedAreResentAndNoneTickedIsRefused()
	{
		AlertDetailsListTO alerts = new AlertDetailsListTO();
		for (String address : new String[] { "thandi@example.com", "0821234567" })
		{
			AlertDetailsTO alert = new AlertDetailsTO();
			// Alert type E goes with the e-mail address and S with the number.
			alert.setAlertType(address.contains("@") ? "E" : "S");
			alert.setTitleAndName("Ms T Mokoena");
			alert.setEmailOrNumber(address);
			alerts.addPayAlertDetails(alert);
		}
		ResendPayAlertPopUp resend = new ResendPayAlertPopUp();
		resend.setPayAlertDetailsListView(alerts);
		resend.setInstructionKey(7L);
		resend.setTransactionId(70L);
		resend.initializeAndLayoutComponents();
		resend.setInitializationDataOnScreen(null);
		// With no row ticked, the request built from the popup is refused with an ERROR issue.
		assertEquals("ERROR", ((ResultTO) flow.getTO("ResendPayAlert", resend.getCRUDTO())).getIssues().get(0).getIssueType());

		// Ticking means setting the Notify value of row 1, the number, to the string true in the
		// table model.
		resend.getPayAlertsTable().getSBAbstractTable3().getTableModel().getData().get(1).addValue("Notify", "true");
		TransactionAlertCRUDTO chosen = (TransactionAlertCRUDTO) resend.getCRUDTO();
		assertEquals("INFO", ((ResultTO) flow.getTO("ResendPayAlert", chosen)).getIssues().get(0).getIssueType());
		// The store then holds one alert for the ticked number on transaction 70 and none for the
		// unticked address.
		assertEquals(1, server.getStore().count("payalerts", "transactionId", 70L, "emailOrNumber", "0821234567"));
		assertEquals(0, server.getStore().count("payalerts", "transactionId", 70L, "emailOrNumber", "thandi@example.com"));
	}
}
