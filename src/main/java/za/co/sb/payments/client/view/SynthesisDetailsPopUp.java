/*
 * Hosts a JavaFX browser that loads a BOP capture page from the classpath, passes it third-party
 * and transaction data as JSON, and reacts to action keys the page raises. fetchInitializationData
 * builds the JSON from the BOPSynthesisDetailsTO and selected account set by the caller;
 * setInitializationDataOnScreen then creates the browser, and notifyAction requires that browser
 * to exist. IVS, ARM, CCN and Loan actions call remote flows, copy status codes back to the page
 * and write audit records. IVS responses and soft-failure entries collected along the way are
 * merged into the parsed form when it is captured, and the result is stored per selected account.
 */
package za.co.sb.payments.client.view;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

import javafx.application.Platform;
import javax.swing.JOptionPane;

import org.mapstruct.factory.Mappers;

import za.co.sb.core.client.authentication.UserSingleton;
import za.co.sb.core.client.components.containers.SBJavaFXBrowser;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.containers.SSOPanel;
import za.co.sb.core.client.components.dialog.SBI18NDisplayDialog;
import za.co.sb.core.client.components.navigation.FlowFactory;
import za.co.sb.core.client.components.navigation.ScreenComponent;
import za.co.sb.core.client.components.utility.WebBrowserUtil;
import za.co.sb.payments.bopthirdpartyservice.to.ARMRequestResponseQueryTO;
import za.co.sb.payments.bopthirdpartyservice.to.BOPThirdPartyListTO;
import za.co.sb.payments.bopthirdpartyservice.to.BOPThirdPartyQueryTO;
import za.co.sb.payments.bopthirdpartyservice.to.LoanRequestResponseQueryTO;
import za.co.sb.payments.client.utils.BOPSystemAuditUtil;
import za.co.sb.payments.client.utils.JSONParser;
import za.co.sb.payments.cva.utils.bopthirdparties.CVABopThirdPartyUtil;
import za.co.sb.payments.instructionservice.to.BOPServiceResponseDetailsTO;
import za.co.sb.payments.instructionservice.to.BOPSynthesisDetailsTO;
import za.co.sb.payments.instructionservice.to.ImportExportDetailsTO;
import za.co.sb.payments.instructionservice.to.MonetaryAmountTO;
import za.co.sb.payments.interfacemapper.BopthirdpartyserviceMapper;
import za.co.sb.payments.to.bop.synthesis.ThirdPartyBOPListTO;

public class SynthesisDetailsPopUp extends SBPanel implements ScreenComponent, SSOPanel {

	private static final BopthirdpartyserviceMapper BOPTHIRDYPARTY_SERIVCE_MAPPER = Mappers.getMapper(BopthirdpartyserviceMapper.class);
	private static final long serialVersionUID = 2345678881L;

	public static final long MsgCategory = 5558L; 
	
	
	// UI Element
	private SBJavaFXBrowser jfxPanel;
	
	// UI Data
	private BOPThirdPartyQueryTO bopThirdPartyQueryTO;
	private BOPSynthesisDetailsTO bopSynthesisDetailsTO;
	private ThirdPartyBOPListTO thirdPartyBOPListTO;
	private JSONParser jsonParser;
	private String selectedAccountNo;
	/**
	 * Captured form results keyed by selected account number; filled when the page reports
	 * BOPFormCaptured.
	 */
	protected Map<String,BOPSynthesisDetailsTO> updatedBopSynthesisDetailsTO ;
	protected Map<String,String> ivsSuccessCacheMap;
	/**
	 * Stored as the cache value on a successful IVS call; only the key's presence is checked
	 * later.
	 */
	private final String  IVS_STATUS = "Success";
	/**
	 * IVS responses keyed by the ICN returned in each response; read on capture to enrich
	 * import/export entries whose import control number matches.
	 */
	private Map<String,BOPThirdPartyQueryTO> ivsResponseMap;
	/**
	 * Soft failures from ARM, CCN and Loan calls; entries accumulate for the life of this panel,
	 * since nothing in this class clears the list.
	 */
	private   List<BOPServiceResponseDetailsTO> failureBopServiceResponseDetailsTOs;
	/**
	 * JSON handed to the browser; stays null when the third-party fetch is skipped or returns no
	 * list.
	 */
	private String thirdPartyJSON;
	private String bopTransaction;

	// Button Action Key
	private static final String CANCEL = "Cancel";
	/**
	 * Last action key received; abortBackEvent reads it to decide whether to ask before leaving.
	 */
	protected String action;

	// Logger
	private static final Logger LOGGER = Logger.getLogger(SynthesisDetailsPopUp.class.getName());

	// Constructor
	public SynthesisDetailsPopUp() {
		super();
		// Collections are created up front so notifyAction and form capture can add to them
		// without null checks.
		updatedBopSynthesisDetailsTO = new HashMap<String, BOPSynthesisDetailsTO>();
		ivsSuccessCacheMap = new HashMap<String, String>();
		ivsResponseMap = new HashMap<>();
		failureBopServiceResponseDetailsTOs = new ArrayList<>();
	}

	@Override
	public void initializeAndLayoutComponents() {
	}

	@Override
	public void initializeScreen() {
		// Keeps the JavaFX runtime alive after its last window closes, so the browser can be
		// created again when this screen is reopened.
		Platform.setImplicitExit(false);
		// Removes the previous browser so that re-initialising does not leave two browsers in the
		// layout.
		if(jfxPanel != null) {
			jfxPanel.removeAll();
			this.remove(jfxPanel);
		}
		this.setLayout(new BorderLayout());
		
	}

	@Override
	public boolean isPanelInitialized() {
		return false;
	}

	@Override
	public Object fetchInitializationData() {

		// The details TO must already have been set through setBopSynthesisDetailsTO, because
		// checkFetchBopThirdPartiesRequired and the JSON conversion below read it.
		bopSynthesisDetailsTO = getBopSynthesisDetailsTO();
		// The third-party fetch runs only on the first call; the query field stays non-null
		// afterwards, so later calls only rebuild the transaction JSON.
		if (bopThirdPartyQueryTO == null) {
			bopThirdPartyQueryTO = new BOPThirdPartyQueryTO();
			bopThirdPartyQueryTO.setCustomerKey(UserSingleton.getCustomerKey());
			jsonParser = new JSONParser();
			BOPThirdPartyListTO bOPThirdPartyListTO = (BOPThirdPartyListTO) FlowFactory.getInstance().getFlowController().getTO("fetchBOPThirdParties", bopThirdPartyQueryTO);
			
			// A returned TO with a null list is only logged, leaving thirdPartyJSON null for the
			// page.
			if (null !=bOPThirdPartyListTO && bOPThirdPartyListTO.getList() == null)
			{
				LOGGER.info("Selected Account Details not available in BOPTHIRDPARTY Table");
			}
			else if(!checkFetchBopThirdPartiesRequired())
			{
				// Third parties are converted to JSON only when checkFetchBopThirdPartiesRequired
				// returns false; otherwise the page receives no third-party JSON.
				thirdPartyBOPListTO = CVABopThirdPartyUtil.transformBOPThirdParty(bOPThirdPartyListTO);
				thirdPartyJSON = jsonParser.convertJavaToJson(thirdPartyBOPListTO);
			}
			
		}
		// Rebuilt on every call; the method returns null, so setInitializationDataOnScreen works
		// from these fields rather than from its argument.
		bopTransaction = jsonParser.convertJavaToJson(bopSynthesisDetailsTO);
		return null;
	}

	/**
	 * Checks the form-launched and read-only state of the synthesis details.
	 * @return true when the third parties are not passed on to the BOP form
	 */
	private boolean checkFetchBopThirdPartiesRequired() {
		
		// True when the form was launched and is editable; not launched and read-only; or not
		// launched, editable and with a non-empty monetary amount list. It is false when launched
		// and read-only, or not launched, editable and with no amounts. For example,
		// launched=false, readOnly=false and two amounts gives true. Custom data must be non-null.
		return ((bopSynthesisDetailsTO.isBopFormLaunched() && !bopSynthesisDetailsTO.getCustomData().isReadOnly())
				 || (!bopSynthesisDetailsTO.isBopFormLaunched() && bopSynthesisDetailsTO.getCustomData().isReadOnly())
				 || (!bopSynthesisDetailsTO.isBopFormLaunched() && !bopSynthesisDetailsTO.getCustomData().isReadOnly() && bopSynthesisDetailsTO.getTransaction().getMonetaryAmount() != null && !bopSynthesisDetailsTO.getTransaction().getMonetaryAmount().isEmpty()));
	}

	@Override
	public void setInitializationDataOnScreen(Object sdpURLAsString) {
		// A new browser is created on each call, and both JSON strings are set on it before it is
		// added to the centre of the layout.
		jfxPanel = new SBJavaFXBrowser("classpath:/index.html", "Synthesis");
		jfxPanel.setBopThirdPartyJSON(thirdPartyJSON);
		jfxPanel.setBopTransaction(bopTransaction);
		this.add(jfxPanel, BorderLayout.CENTER);
	}

	@Override
	public void notifyAction(String actionKey) {
		// Recorded before any dispatch so that abortBackEvent sees the key even when no branch
		// below matches it.
		action = actionKey;
		// Each action key matches at most one of the blocks below. The validation blocks are
		// independent ifs, and the form-lifecycle keys are handled by the else-if chain at the
		// end.
		if ("CallIVSSystem".equals(actionKey)) {
			
			WebBrowserUtil synthesisBridge = jfxPanel.getWebBrowser();
			BOPThirdPartyQueryTO query = new BOPThirdPartyQueryTO();
			query.setIvsCCN(synthesisBridge.getCcn());
			query.setIvsTDN(synthesisBridge.getTdn());
			query.setIvsICN(synthesisBridge.getIcn());
			// The key is the three values joined with a "|" separator, so "AB"+"C"+"D" and
			// "A"+"BC"+"D" give different keys.
			String ivsSuccessKey = synthesisBridge.getCcn() + "|" + synthesisBridge.getTdn() + "|" + synthesisBridge.getIcn();
			// The success cache lives on the details TO, not on this panel's ivsSuccessCacheMap
			// field. Only successes are cached, so a failed combination is sent again on the next
			// request, while a cached one skips the remote call.
			if (getBopSynthesisDetailsTO().getIvsSuccessCacheMap().get(ivsSuccessKey) == null) {
				BOPThirdPartyQueryTO bopThirdPartyQueryTO = (BOPThirdPartyQueryTO) FlowFactory.getInstance().getFlowController().getTO("IVSValidationCallModel", query);
				// Keyed by the ICN in the response, not the one sent; a later response with the
				// same ICN replaces the earlier one.
				ivsResponseMap.put(bopThirdPartyQueryTO.getIvsICN(), bopThirdPartyQueryTO);
				synthesisBridge.setIvsCode(bopThirdPartyQueryTO.getIvsStatusCode());
				synthesisBridge.setIvsDesc(bopThirdPartyQueryTO.getIvsStatusDesc());

				// A null code and a null description mean success. Only in this case is the key
				// cached.
				if (synthesisBridge.getIvsCode() == null && synthesisBridge.getIvsDesc() == null) {
					BOPSystemAuditUtil.createSystemAuditRecord(new String[]{synthesisBridge.getCcn(), synthesisBridge.getTdn(), synthesisBridge.getIcn()}, BOPSystemAuditUtil.IVSVALIDATION_SUCCESS);
					getBopSynthesisDetailsTO().getIvsSuccessCacheMap().put(ivsSuccessKey, IVS_STATUS);
				} else if ("ERROR".equalsIgnoreCase(synthesisBridge.getIvsCode()) && "ERROR".equalsIgnoreCase(synthesisBridge.getIvsDesc())) {
					BOPSystemAuditUtil.createSystemAuditRecord(new String[]{synthesisBridge.getCcn(), synthesisBridge.getTdn(), synthesisBridge.getIcn()}, BOPSystemAuditUtil.IVSVALIDATIONFAILUREDUETOCONNECTIONERROR);
				} else if ("COMM-ERROR".equalsIgnoreCase(synthesisBridge.getIvsCode())) {
					
					BOPSystemAuditUtil.createSystemAuditRecord(new String[]{synthesisBridge.getCcn(), synthesisBridge.getTdn(), synthesisBridge.getIcn()}, BOPSystemAuditUtil.IVSVALIDATIONFAILUREDUETOCONNECTIONERROR);
				} else {
					// Any other code or description combination is audited as a failed validation.
					BOPSystemAuditUtil.createSystemAuditRecord(new String[]{synthesisBridge.getCcn(), synthesisBridge.getTdn(), synthesisBridge.getIcn()}, BOPSystemAuditUtil.IVSVALIDATION_NOTSUCCESS);

				}

			} else {
				// On a cache hit the page is only flagged as successful; no audit record is
				// written and ivsResponseMap is not updated.
				synthesisBridge.setIvsSuccessFlag(true);
			}

		}
		if ("CallARMSystem".equals(actionKey)) {
			ARMRequestResponseQueryTO query = new ARMRequestResponseQueryTO();
			WebBrowserUtil synthesisBridge = jfxPanel.getWebBrowser();
			query.setADInternalAuthNumber(synthesisBridge.getAdInternalAuthNumber());
			// OUT maps to SELL and IN maps to BUY; any other flow value leaves the query's flow
			// unset.
			if ("OUT".equals(synthesisBridge.getFlow())) {
				query.setFlow("SELL");
			} else if ("IN".equals(synthesisBridge.getFlow()))
				query.setFlow("BUY");
			query.setFlowCurrency(synthesisBridge.getFlowCurrency());
			query.setForeignValue(synthesisBridge.getForeignValue());
			query.setValueDate(synthesisBridge.getValueDate());
			// The response object replaces the query, and its status fields are copied to the
			// page.
			query = (ARMRequestResponseQueryTO) FlowFactory.getInstance().getFlowController().getTO("ARMValidationCall", query);
			synthesisBridge.setArmCode(query.getStatusCode());
			synthesisBridge.setArmDesc(query.getStatusDesc());
			// Success needs code "0" and a null description. For example, code "0" with
			// description "x" falls through to the not-success audit.
			if (synthesisBridge.getArmCode() != null && "0".equals(synthesisBridge.getArmCode()) && synthesisBridge.getArmDesc() == null) {
				BOPSystemAuditUtil.createSystemAuditRecord(
						new String[]{synthesisBridge.getAdInternalAuthNumber(), synthesisBridge.getFlowCurrency(), synthesisBridge.getForeignValue(), synthesisBridge.getFlow()}, BOPSystemAuditUtil.ARMVALIDATION_SUCCESS);

			} else if ("COMM-ERROR".equalsIgnoreCase(synthesisBridge.getArmCode())) {
				// A communication error is recorded as an ARM soft failure in the shared list,
				// which is later attached to every monetary amount.
				addFailureBopServiceResponseDetailsList("ARM", "SOFTFAILURE");
				BOPSystemAuditUtil.createSystemAuditRecord(
						new String[]{synthesisBridge.getAdInternalAuthNumber(), synthesisBridge.getFlowCurrency(), synthesisBridge.getForeignValue(), synthesisBridge.getFlow()}, BOPSystemAuditUtil.ARMVALIDATIONFAILUREDUETOCONNECTIONERROR);
			} else {
				BOPSystemAuditUtil.createSystemAuditRecord(
						new String[]{synthesisBridge.getAdInternalAuthNumber(), synthesisBridge.getFlowCurrency(), synthesisBridge.getForeignValue(), synthesisBridge.getFlow()}, BOPSystemAuditUtil.ARMVALIDATION_NOTSUCCESS);
			}

		}

		if ("CallCCNSystem".equals(actionKey)) {

			BOPThirdPartyQueryTO query = new BOPThirdPartyQueryTO();
			WebBrowserUtil synthesisBridge = jfxPanel.getWebBrowser();
			query.setLoanCCN(synthesisBridge.getCcn());
			query = (BOPThirdPartyQueryTO) FlowFactory.getInstance().getFlowController().getTO("CCNValidationCall", query);
			synthesisBridge.setLoanCCNCode(query.getLoanCCNStatusCode());
			synthesisBridge.setLoanCCNDescription(query.getLoanCCNStatusDesc());
			// Code "200" with any non-null description counts as success for both the CCN and LU
			// checks.
			if (synthesisBridge.getLoanCCNCode() != null && synthesisBridge.getLoanCCNDescription() != null && "200".equals(synthesisBridge.getLoanCCNCode())) {
				BOPSystemAuditUtil.createSystemAuditRecord(new String[]{synthesisBridge.getCcn()}, BOPSystemAuditUtil.CCNVALIDATIONSUCCESS);
				BOPSystemAuditUtil.createSystemAuditRecord(new String[]{synthesisBridge.getCcn()}, BOPSystemAuditUtil.LUVALIDATIONSUCCESS);

			} else if (synthesisBridge.getLoanCCNCode() != null && synthesisBridge.getLoanCCNDescription() != null && synthesisBridge.getLoanCCNDescription().contains("Not a valid ccn number") && "104".equals(synthesisBridge.getLoanCCNCode())) {
				BOPSystemAuditUtil.createSystemAuditRecord(new String[]{synthesisBridge.getCcn()}, BOPSystemAuditUtil.CCNVALIDATIONFAILURE);
				BOPSystemAuditUtil.createSystemAuditRecord(new String[]{synthesisBridge.getCcn()}, BOPSystemAuditUtil.LUVALIDATIONFAILURE);
			} else if (synthesisBridge.getLoanCCNCode() != null && "104".equals(synthesisBridge.getLoanCCNCode()) && synthesisBridge.getLoanCCNDescription() != null && synthesisBridge.getLoanCCNDescription().contains("Not a Letter Of Undertaking client")) {
				BOPSystemAuditUtil.createSystemAuditRecord(new String[]{synthesisBridge.getCcn()}, BOPSystemAuditUtil.CCNVALIDATIONSUCCESS);
				BOPSystemAuditUtil.createSystemAuditRecord(new String[]{synthesisBridge.getCcn()}, BOPSystemAuditUtil.LUVALIDATIONFAILURE);
			} else {
				// Everything else, including a null code or "200" with a null description, is
				// audited as a connection error and adds a CCN failure entry carrying the
				// description, which may be null.
				BOPSystemAuditUtil.createSystemAuditRecord(new String[]{synthesisBridge.getCcn()}, BOPSystemAuditUtil.CCNCONNECTIONERROR);

				addFailureBopServiceResponseDetailsList("CCN", synthesisBridge.getLoanCCNDescription());
			}

		}

		if ("CallLoanSystem".equals(actionKey)) {
			LoanRequestResponseQueryTO query = new LoanRequestResponseQueryTO();
			WebBrowserUtil synthesisBridge = jfxPanel.getWebBrowser();
			query.setAccountNumber(synthesisBridge.getAccountNumber());
			query.setApplicationNumber(synthesisBridge.getApplicationNumber());
			query.setCurrency(synthesisBridge.getCurrencyCode());
			query.setLoanReferenceNumber(synthesisBridge.getLoanRefNumber());
			// The ordering-account fields come from the stored details TO, not the page, so its
			// custom data and reporting decision must be non-null.
			query.setOrderingAccountCurrency(bopSynthesisDetailsTO.getCustomData().getOrderingAccountCurrency());
			query.setOrderingAccountType(bopSynthesisDetailsTO.getBopReportingDecisionTo().getResidentAccountIdentifier());
			query = (LoanRequestResponseQueryTO) FlowFactory.getInstance().getFlowController().getTO("LoanValidationCall", query);
			// The Loan result is written into the same code and description slots that the CCN
			// check uses, replacing any CCN result on the page.
			synthesisBridge.setLoanCCNCode(query.getLoanReferenceStatuscode());
			synthesisBridge.setLoanCCNDescription(query.getLoanReferenceStatusDescription());

			// Success needs the exact code "00" and a description equal to "Valid", ignoring case.
			if ("00".equals(synthesisBridge.getLoanCCNCode()) && "Valid".equalsIgnoreCase(synthesisBridge.getLoanCCNDescription())) {
				BOPSystemAuditUtil.createSystemAuditRecord(
						new String[]{synthesisBridge.getAccountNumber(), synthesisBridge.getLoanRefNumber(), synthesisBridge.getCurrencyCode(), synthesisBridge.getApplicationNumber()},
						BOPSystemAuditUtil.LOANVALIDATIONSUCCESS);

			} else if (synthesisBridge.getLoanCCNCode() != null && synthesisBridge.getLoanCCNCode().equalsIgnoreCase("COMM-ERROR")) {
				BOPSystemAuditUtil.createSystemAuditRecord(
						new String[]{synthesisBridge.getAccountNumber(), synthesisBridge.getLoanRefNumber(), synthesisBridge.getCurrencyCode(), synthesisBridge.getApplicationNumber()},
						BOPSystemAuditUtil.LOANVALIDATIONCONNECTIONERROR);
				addFailureBopServiceResponseDetailsList("LoanReference", "SoftFailure");
			} else if (synthesisBridge.getLoanCCNCode() != null && synthesisBridge.getLoanCCNDescription() != null) {
				BOPSystemAuditUtil.createSystemAuditRecord(
						new String[]{synthesisBridge.getAccountNumber(), synthesisBridge.getLoanRefNumber(), synthesisBridge.getCurrencyCode(), synthesisBridge.getApplicationNumber()},
						BOPSystemAuditUtil.LOANVALIDATIONFAILURE);
			}

		}

		// The form-lifecycle keys are checked after the validation blocks. A validation key
		// matches none of these branches.
		if (CANCEL.equals(actionKey)) {
			LOGGER.info("Cancel");
		} else if ("BOPFormCaptured".equals(actionKey)) {

			// Every occurrence of "isValid" in the form JSON is replaced, including any inside
			// field values, before the JSON is parsed.
			String js = jfxPanel.getWebBrowser().getBopFormData();
			if (js != null)
				js = js.replace("isValid", "Valid");
			BOPSynthesisDetailsTO bopSynthesisDetails = jsonParser.jsonToBopSynthesisObject(js, new BOPSynthesisDetailsTO());
			if (null != bopSynthesisDetails && bopSynthesisDetails.getTransaction() != null && bopSynthesisDetails.getTransaction().getMonetaryAmount() != null
					&& bopSynthesisDetails.getTransaction().getMonetaryAmount().size() > 0) {
				// IVS data and soft failures are merged only when the parsed transaction has at
				// least one monetary amount.
				List<MonetaryAmountTO> updatedMonetaryAmountTOs = addIVSResponseIntoImportExportDetails(bopSynthesisDetails);
				bopSynthesisDetails.getTransaction().setMonetaryAmount(updatedMonetaryAmountTOs);
			}

			if(getBopSynthesisDetailsTO() != null && getBopSynthesisDetailsTO().getBopReportingDecisionTo() != null
				&&	bopSynthesisDetails !=null && bopSynthesisDetails.getTransaction() != null) {
				// The reporting qualifier chosen on the form is copied into the original TO's
				// reporting decision.
				getBopSynthesisDetailsTO().getBopReportingDecisionTo().setReportingQualifierType(bopSynthesisDetails.getTransaction().getReportingQualifier());
			}
					
			// If parsing yields null, nothing is stored and no save audit record is written.
			if (bopSynthesisDetails == null)
				return;
			// The parsed object receives the original TO's reporting decision object and is marked
			// as launched before it is stored.
			bopSynthesisDetails.setBopReportingDecisionTo(getBopSynthesisDetailsTO().getBopReportingDecisionTo());
			bopSynthesisDetails.setBopFormLaunched(true);
			bopSynthesisDetails.setBopReportingDecisionTo(getBopSynthesisDetailsTO().getBopReportingDecisionTo());
			// Keyed by selectedAccountNo, so a second capture for the same account replaces the
			// first one.
			updatedBopSynthesisDetailsTO.put(selectedAccountNo, bopSynthesisDetails);
			setUpdatedBopSynthesisDetailsTO(updatedBopSynthesisDetailsTO);
			if (null != bopSynthesisDetails && bopSynthesisDetails.getCustomData() != null) {
				// The audit record reflects the form's own validity flag; no save record is
				// written when custom data is absent.
				if (bopSynthesisDetails.getCustomData().isValid())
					BOPSystemAuditUtil.createSystemAuditRecord(new String[]{""}, BOPSystemAuditUtil.VALIDBOPFORMSAVEDSUCCESSFULLY);
				else
					BOPSystemAuditUtil.createSystemAuditRecord(new String[]{""}, BOPSystemAuditUtil.INVALIDBOPFORMSAVEDSUCCESSFULLY);
			}

		} else if ("FormLaunchedSuccessfully".equals(actionKey)) {
			BOPSystemAuditUtil.createSystemAuditRecord(new String[]{""}, BOPSystemAuditUtil.BOPFORMLAUNCHEDSUCCESSFULLY);
		} else if ("BOPFormLaunchedNotSuccessfully".equals(actionKey)) {
			BOPSystemAuditUtil.createSystemAuditRecord(new String[]{""}, BOPSystemAuditUtil.BOPFROMNOTLAUNCHEDSUCCESSFULLY);
		} else if ("BOPFormIsNotCaptured".equals(actionKey)) {

			BOPSystemAuditUtil.createSystemAuditRecord(new String[]{""}, BOPSystemAuditUtil.BOPFORMSAVEDISNOTSUCCESSFULLY);

		}
		
	}

	/**
	 * Mutates each parsed monetary amount in place and returns them in a new list of the same
	 * order and size. Import/export entries are updated in place when ivsResponseMap holds a
	 * response for their import control number; unmatched entries are left unchanged.
	 */
	private List<MonetaryAmountTO> addIVSResponseIntoImportExportDetails(BOPSynthesisDetailsTO bopSynthesisDetails) {
		List<MonetaryAmountTO> updatedMonetaryAmountTOs = new ArrayList<MonetaryAmountTO>(bopSynthesisDetails.getTransaction().getMonetaryAmount().size());
		for (MonetaryAmountTO bopMonetaryAmountTo : bopSynthesisDetails.getTransaction().getMonetaryAmount()) {
			if(bopSynthesisDetails.getCustomData() != null)
			{
				bopMonetaryAmountTo.setLetterofUnderTakingCheck(bopSynthesisDetails.getCustomData().getLUClient());
			}
			// The resident must be non-null. When both individual and entity are present, the
			// entity's customs and tax-clearance values are written last and so are the ones kept.
			if(bopSynthesisDetails.getTransaction().getResident().getIndividual() != null)
			{
				bopMonetaryAmountTo.setCustomClientNumber(bopSynthesisDetails.getTransaction().getResident().getIndividual().getCustomsClientNumber());
				bopMonetaryAmountTo.setTaxClearanceCertificateIndicator(bopSynthesisDetails.getTransaction().getResident().getIndividual().getTaxClearanceCertificateIndicator());
				bopMonetaryAmountTo.setTaxClearanceCertificateReference(bopSynthesisDetails.getTransaction().getResident().getIndividual().getTaxClearanceCertificateReference());

			}
			if(bopSynthesisDetails.getTransaction().getResident().getEntity() != null)
			{
				bopMonetaryAmountTo.setCustomClientNumber(bopSynthesisDetails.getTransaction().getResident().getEntity().getCustomsClientNumber());
				bopMonetaryAmountTo.setTaxClearanceCertificateIndicator(bopSynthesisDetails.getTransaction().getResident().getEntity().getTaxClearanceCertificateIndicator());
				bopMonetaryAmountTo.setTaxClearanceCertificateReference(bopSynthesisDetails.getTransaction().getResident().getEntity().getTaxClearanceCertificateReference());

			}
			// The same list instance is set on every amount, so a failure added later would appear
			// on all of them.
			bopMonetaryAmountTo.setServiceResponseDetailsTOList(failureBopServiceResponseDetailsTOs);
			if(bopMonetaryAmountTo.getImportExport() != null)
			{
				List<ImportExportDetailsTO> updatedImportExportDetailsTO = new ArrayList<ImportExportDetailsTO>(bopMonetaryAmountTo.getImportExport().size());
				for (ImportExportDetailsTO importExportDetailsTO : bopMonetaryAmountTo.getImportExport()) {
					// Matching works because the IVS response map is keyed by ICN, which is
					// compared with the entry's import control number.
					if (ivsResponseMap.get(importExportDetailsTO.getImportControlNumber()) != null) {
						BOPThirdPartyQueryTO bopThirdPartyQueryTo = ivsResponseMap.get(importExportDetailsTO.getImportControlNumber());
						importExportDetailsTO.setIvsReference(bopThirdPartyQueryTo.getIvsReference());
						importExportDetailsTO.setNoMRNNonIVS(bopThirdPartyQueryTo.getNoMRNNonIVS());
						importExportDetailsTO.setUcr(bopThirdPartyQueryTo.getUcr());
						importExportDetailsTO.setMrnConfirmationReference(bopThirdPartyQueryTo.getMrnConfirmationReference());
						importExportDetailsTO.setErrorCode(bopThirdPartyQueryTo.getIvsStatusCode());
						importExportDetailsTO.setErrorMessage(bopThirdPartyQueryTo.getIvsStatusDesc());
						updatedImportExportDetailsTO.add(importExportDetailsTO);
					}

				}

			}
			updatedMonetaryAmountTOs.add(bopMonetaryAmountTo);
		}
		return updatedMonetaryAmountTOs;

	}

	private void addFailureBopServiceResponseDetailsList(String serviceName, String serviceValue) {
		// Appends one service and status pair; the list is shared with every monetary amount
		// merged at capture.
		failureBopServiceResponseDetailsTOs.add(new BOPServiceResponseDetailsTO(serviceName, serviceValue));
	}

	

	@Override
	public void notifyReturn(String actionKey) {
	}

	@Override
	public List<String> getListOfURLReloadRequired() {
		return null;
	}

	public BOPSynthesisDetailsTO getBopSynthesisDetailsTO() {
		return bopSynthesisDetailsTO;
	}

	public void setBopSynthesisDetailsTO(BOPSynthesisDetailsTO bopSynthesisDetailsTO) {
		this.bopSynthesisDetailsTO = bopSynthesisDetailsTO;
	}

	public String getSelectedAccountNo() {
		return selectedAccountNo;
	}

	public void setSelectedAccountNo(String selectedAccountNo) {
		this.selectedAccountNo = selectedAccountNo;

	}

	public Map<String, BOPSynthesisDetailsTO> getUpdatedBopSynthesisDetailsTO() {
		return updatedBopSynthesisDetailsTO;
	}

	public void setUpdatedBopSynthesisDetailsTO(Map<String, BOPSynthesisDetailsTO> updatedBopSynthesisDetailsTO) {
		this.updatedBopSynthesisDetailsTO = updatedBopSynthesisDetailsTO;
	}

	@Override
	public boolean abortBackEvent() {
		
		// Only an editable form can block going back, and only when the last action was Cancel
		// (case-insensitive). A read-only form or a null TO never blocks.
		if (bopSynthesisDetailsTO != null && !bopSynthesisDetailsTO.getCustomData().isReadOnly()) {
			if (CANCEL.equalsIgnoreCase(this.action)) {
				final int returnValue = SBI18NDisplayDialog.showI18NWarningDialog(this, "MSGcancel", "INIwarning", JOptionPane.YES_NO_OPTION);
				// Answering Yes returns false and allows leaving; any other answer returns true
				// and keeps the screen open.
				return returnValue == JOptionPane.YES_OPTION ? false : true;
			} else {
				return false;
			}

		}

		return false;
	}
}
