/*
 * Hosts a browser panel that shows a BOP synthesis form. It feeds the form third-party and
 * transaction data as JSON and reacts to the action keys the form raises. fetchInitializationData
 * fetches third parties (only while bopThirdPartyQueryTO is null) and serializes them together
 * with the current synthesis details. setInitializationDataOnScreen then builds the browser from
 * that JSON, so the two must run in that order. notifyAction reads values from the browser bridge
 * and calls named flow-controller services for IVS, ARM, CCN and loan validation. It writes their
 * codes back to the bridge and records audit entries. IVS responses and soft failures gathered
 * along the way are merged into the captured form when "BOPFormCaptured" arrives, and the result
 * is stored under the selected account number.
 */
package za.co.sb.payments.client.view;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

import javax.swing.JOptionPane;

import javafx.application.Platform;

import za.co.sb.core.client.authentication.UserSingleton;
import za.co.sb.core.client.components.containers.SBJavaFXBrowser;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.containers.SSOPanel;
import za.co.sb.core.client.components.dialog.SBI18NDisplayDialog;
import za.co.sb.core.client.components.navigation.FlowFactory;
import za.co.sb.core.client.components.navigation.ScreenComponent;
import za.co.sb.core.client.components.utility.WebBrowserUtil;
import za.co.sb.payments.bopthirdpartyservice.to.ARMRequestResponseQueryTO;
import za.co.sb.payments.bopthirdpartyservice.to.BOPServiceResponseDetailsTO;
import za.co.sb.payments.bopthirdpartyservice.to.BOPSynthesisDetailsTO;
import za.co.sb.payments.bopthirdpartyservice.to.BOPThirdPartyListTO;
import za.co.sb.payments.bopthirdpartyservice.to.BOPThirdPartyQueryTO;
import za.co.sb.payments.bopthirdpartyservice.to.ImportExportDetailsTO;
import za.co.sb.payments.bopthirdpartyservice.to.LoanRequestResponseQueryTO;
import za.co.sb.payments.bopthirdpartyservice.to.MonetaryAmountTO;
import za.co.sb.payments.client.utils.BOPSystemAuditUtil;
import za.co.sb.payments.client.utils.JSONParser;
import za.co.sb.payments.cva.utils.bopthirdparties.CVABopThirdPartyUtil;
import za.co.sb.payments.to.bop.synthesis.ThirdPartyBOPListTO;

/**
 * The Class OTSynthesisDetailsPopUp.
 */
public class OTSynthesisDetailsPopUp extends SBPanel implements ScreenComponent, SSOPanel {

	
	/** The Constant serialVersionUID. */
	private static final long serialVersionUID = 2345678881L;
	
	/**
	 * Message category.
	 */
	public static final long MsgCategory = 5558L;
	/**
	 * JavaFXBrowser.
	 */
	private SBJavaFXBrowser jfxPanel;
	/**
	 * To get CVA Third party details.
	 */
	private BOPThirdPartyQueryTO bopThirdPartyQueryTO;
	/**
	 * BOP Synthesis details.
	 */
	private BOPSynthesisDetailsTO bopSynthesisDetailsTO;
	/**
	 * CVA Third party details.
	 */
	private ThirdPartyBOPListTO thirdPartyBOPListTO;
	/**
	 * JsonParser object.
	 */
	private JSONParser jsonParser;
	/**
	 * Selected Account Number.
	 */
	private String selectedAccountNo;
	/**
	 * To get the user updated BOP form response.
	 */
	protected Map<String, BOPSynthesisDetailsTO> updatedBopSynthesisDetailsTO = new HashMap<String, BOPSynthesisDetailsTO>();
	
	protected Map<String, String> ivsSuccessCacheMap = new HashMap<String,String>();
	
	/**
	 * Value stored in the synthesis details' IVS success cache when an IVS validation returns
	 * neither a status code nor a description.
	 */
	private final String IVS_STATUS = "Success";
	
	/**
	 * Holds the latest IVS response per ICN, keyed by the ICN the response carries.
	 * addIVSResponseIntoImportExportDetails looks entries up by each import/export row's import
	 * control number, so a later call for the same ICN replaces the earlier response.
	 */
	private Map<String, BOPThirdPartyQueryTO> ivsResponseMap = new HashMap<String, BOPThirdPartyQueryTO >();
	
	/**
	 * BOPServiceResponseDetails.
	 */
	private List<BOPServiceResponseDetailsTO> failureBopServiceResponseDetailsTOs = new ArrayList<BOPServiceResponseDetailsTO>();
	/**
	 * To get the third party details.
	 */
	private String thirdPartyJSON;
	/**
	 * BOP transaction as JSON.
	 */
	private String bopTransaction;
	/**
	 * Cancel action key.
	 */
	private static final String CANCEL = "Cancel";
	/**
	 * for cancel action.
	 */
	protected String action;
	/**
	 * Logger instance.
	 */
	private static final Logger LOGGER = Logger.getLogger(OTSynthesisDetailsPopUp.class.getName());

	/**
	 * {@inheritDoc}
	 */
	public void initializeAndLayoutComponents() {
		// no init
	}
	/**
	 * {@inheritDoc}
	 */
	@Override
	public void initializeScreen() {
		// Keeps the JavaFX runtime running after its last window closes, so the browser can be
		// built again when this screen is reopened.
		Platform.setImplicitExit(false);
		// On reinitialization the previous browser is emptied and detached, so it does not stay a
		// child of this panel once setInitializationDataOnScreen adds a new one.
		if (jfxPanel != null) {
			jfxPanel.removeAll();
			this.remove(jfxPanel);
		}
		// BorderLayout lets setInitializationDataOnScreen place the browser in CENTER, where it
		// fills the panel.
		this.setLayout(new BorderLayout());
	}
	
	/**
	 * isPanelInitialized.
	 * 
	 * @return boolean
	 */
	public boolean isPanelInitialized() {
		// Always reports the panel as not initialized.
		return false;
	}
	/**
	 * {@inheritDoc}
	 */
	@Override
	public Object fetchInitializationData() {
		// The getter returns this same field, so the value stays whatever was set through
		// setBopSynthesisDetailsTO.
		bopSynthesisDetailsTO = getBopSynthesisDetailsTO();
		// Third parties are fetched and serialized only on the first call. Later calls reuse
		// thirdPartyJSON and the parser created here, and only re-serialize the transaction.
		if (bopThirdPartyQueryTO == null) {
			bopThirdPartyQueryTO = new BOPThirdPartyQueryTO();
			bopThirdPartyQueryTO.setCustomerKey(UserSingleton.getCustomerKey());
			// fetchBOPThirdParties is a flow-controller service looked up by name, and the query
			// carries only the logged-in customer key.
			BOPThirdPartyListTO fetchThirdPartiesTO = (BOPThirdPartyListTO) FlowFactory.getInstance().getFlowController()
					.getTO("fetchBOPThirdParties", bopThirdPartyQueryTO);
			// When the service answers but has no list, only a log line is written.
			// thirdPartyBOPListTO then keeps its earlier value, which is null on the first call,
			// and that value is what gets serialized below.
			if (fetchThirdPartiesTO != null && fetchThirdPartiesTO.getList() == null) {
				LOGGER.info("Selected Account Details not available in " + "BOPTHIRDPARTY" + " Table");
			} else {
				// Call the below method to transform the Third Party
				// Transfer Object into BOPThirdParty Transfer Object
				thirdPartyBOPListTO = CVABopThirdPartyUtil.transformBOPThirdParty(fetchThirdPartiesTO);
			}
			jsonParser = new JSONParser();
			thirdPartyJSON = jsonParser.convertJavaToJson(thirdPartyBOPListTO);
		}
		// Serialized on every call, so the browser gets the current synthesis details even while
		// the third-party JSON is reused.
		bopTransaction = jsonParser.convertJavaToJson(bopSynthesisDetailsTO);
		// Data travels through fields rather than this return value, so
		// setInitializationDataOnScreen does not use its argument.
		return null;
	}
	/**
	 * {@inheritDoc}
	 */
	public void setInitializationDataOnScreen(Object sdpURLAsString) {
		// A new browser loading index.html from the classpath is created on each call. Both JSON
		// strings are set on it before it is added to this panel.
		jfxPanel = new SBJavaFXBrowser("classpath:/index.html", "Synthesis");
		jfxPanel.setBopThirdPartyJSON(thirdPartyJSON);
		jfxPanel.setBopTransaction(bopTransaction);
		this.add(jfxPanel, BorderLayout.CENTER);
	}
	
	/**
	 * {@inheritDoc}
	 */
	public void notifyAction(String actionKey) {
		// Stored so abortBackEvent can tell whether the last action was Cancel.
		action = actionKey;
		WebBrowserUtil synthesisBridge = null;
		// Each key is tested with its own if rather than else-if. The keys are distinct strings,
		// so at most one branch does work per call.
		if ("CallIVSSystem".equals(actionKey)) {
			synthesisBridge = jfxPanel.getWebBrowser();
			BOPThirdPartyQueryTO bopQueryTO = new BOPThirdPartyQueryTO();
			bopQueryTO.setIvsCCN(synthesisBridge.getCcn());
			bopQueryTO.setIvsTDN(synthesisBridge.getTdn());
			bopQueryTO.setIvsICN(synthesisBridge.getIcn());
			BOPThirdPartyQueryTO bopThirdPartyQueryTO = null;
			
			// The cache key joins CCN, TDN and ICN with a "|" separator, so CCN "12", TDN "3" and ICN
			// "45" give the key "12|3|45".
			String ivsSuccessKey = synthesisBridge.getCcn() + "|" + synthesisBridge.getTdn() + "|" + synthesisBridge.getIcn();
			// IVS is called only when this CCN/TDN/ICN key has no entry in the success cache. A
			// cached key skips the service and sets the bridge's success flag instead. The cache
			// belongs to the BOPSynthesisDetailsTO, so it lasts as long as that object rather than
			// this panel.
			if (getBopSynthesisDetailsTO().getIvsSuccessCacheMap().get(ivsSuccessKey) == null) {
				bopThirdPartyQueryTO = (BOPThirdPartyQueryTO) FlowFactory.getInstance().getFlowController()
						.getTO("IVSValidationCallModel", bopQueryTO);
				// Kept by ICN so the response can be merged into matching import/export rows when
				// the form is captured.
				ivsResponseMap.put(bopThirdPartyQueryTO.getIvsICN(), bopThirdPartyQueryTO);
				
				// Code and description are written back to the bridge, where the page reads the
				// outcome.
				synthesisBridge.setIvsCode(bopThirdPartyQueryTO.getIvsStatusCode());
				synthesisBridge.setIvsDesc(bopThirdPartyQueryTO.getIvsStatusDesc());
				// Both values null counts as success. It is audited and cached, so the same triple
				// is not sent to IVS again while these details are in use.
				if (synthesisBridge.getIvsCode() == null && synthesisBridge.getIvsDesc() == null) {			
					//IVS SystemAudit Record Success ...
					BOPSystemAuditUtil.createSystemAuditRecord(
							new String[] {
									synthesisBridge.getCcn(), 
									synthesisBridge.getTdn(), 
									synthesisBridge.getIcn() }, BOPSystemAuditUtil.IVSVALIDATION_SUCCESS);
					
					getBopSynthesisDetailsTO().getIvsSuccessCacheMap().put(ivsSuccessKey, IVS_STATUS);
					
				} else if ("ERROR".equalsIgnoreCase(synthesisBridge.getIvsCode())
						&& "ERROR".equalsIgnoreCase(synthesisBridge.getIvsDesc())) {
					// ERROR/ERROR and COMM-ERROR results share the connection-error audit category.
					BOPSystemAuditUtil.createSystemAuditRecord(
							new String[] {
									synthesisBridge.getCcn(), 
									synthesisBridge.getTdn(), 
									synthesisBridge.getIcn() }, BOPSystemAuditUtil.IVSVALIDATIONFAILUREDUETOCONNECTIONERROR);
				} else if ("COMM-ERROR".equalsIgnoreCase(synthesisBridge.getIvsCode())) {
					// Matched on the code alone, whatever the description says.
					BOPSystemAuditUtil.createSystemAuditRecord(
							new String[] {
									synthesisBridge.getCcn(), 
									synthesisBridge.getTdn(), 
									synthesisBridge.getIcn() }, BOPSystemAuditUtil.IVSVALIDATIONFAILUREDUETOCONNECTIONERROR);
				} else {  //IVS System Audit Record Fail (Error Message return from service)
					// Any other combination of code and description is audited as a validation the
					// service did not pass.
					BOPSystemAuditUtil.createSystemAuditRecord(
							new String[] {
									synthesisBridge.getCcn(), 
									synthesisBridge.getTdn(), 
									synthesisBridge.getIcn() }, BOPSystemAuditUtil.IVSVALIDATION_NOTSUCCESS);
				}				
			} else
				synthesisBridge.setIvsSuccessFlag(true);
		}
		if ("CallARMSystem".equals(actionKey)) {
			ARMRequestResponseQueryTO armRequestResponseQueryTO = new ARMRequestResponseQueryTO();
			synthesisBridge = jfxPanel.getWebBrowser();
			armRequestResponseQueryTO.setADInternalAuthNumber(synthesisBridge.getAdInternalAuthNumber());
			// The page's OUT and IN flows map to SELL and BUY. Any other value leaves the
			// request's flow unset.
			if ("OUT".equals(synthesisBridge.getFlow())) {
				armRequestResponseQueryTO.setFlow("SELL");
			} else if ("IN".equals(synthesisBridge.getFlow())) {
				armRequestResponseQueryTO.setFlow("BUY");
			}
			armRequestResponseQueryTO.setFlowCurrency(synthesisBridge.getFlowCurrency());
			armRequestResponseQueryTO.setForeignValue(synthesisBridge.getForeignValue());
			armRequestResponseQueryTO.setValueDate(synthesisBridge.getValueDate());
			// The request variable is replaced by the service's response object.
			armRequestResponseQueryTO = (ARMRequestResponseQueryTO) FlowFactory.getInstance().getFlowController()
					.getTO("ARMValidationCall", armRequestResponseQueryTO);
			synthesisBridge.setArmCode(armRequestResponseQueryTO.getStatusCode());
			synthesisBridge.setArmDesc(armRequestResponseQueryTO.getStatusDesc());
			// Success needs code "0" and no description. A "0" that comes with a description falls
			// through to the not-successful audit.
			if (synthesisBridge.getArmCode() != null && "0".equals(synthesisBridge.getArmCode())
					&& synthesisBridge.getArmDesc() == null) {
				// System Audit record for success call
				BOPSystemAuditUtil.createSystemAuditRecord(
						new String[] { synthesisBridge.getAdInternalAuthNumber(), synthesisBridge.getFlowCurrency(),
								synthesisBridge.getForeignValue(), synthesisBridge.getFlow() },
						BOPSystemAuditUtil.ARMVALIDATION_SUCCESS);
			} else if ("COMM-ERROR".equalsIgnoreCase(synthesisBridge.getArmCode())) {
				// Soft Failure -System Audit record for soft failure call
				addFailureBopServiceResponseDetailsList("ARM", "SOFTFAILURE");

				// The ARM SOFTFAILURE entry added just above stays in
				// failureBopServiceResponseDetailsTOs. It is attached to every monetary amount of
				// any form captured later.
				BOPSystemAuditUtil.createSystemAuditRecord(
						new String[] { synthesisBridge.getAdInternalAuthNumber(), synthesisBridge.getFlowCurrency(),
								synthesisBridge.getForeignValue(), synthesisBridge.getFlow() },
						BOPSystemAuditUtil.ARMVALIDATIONFAILUREDUETOCONNECTIONERROR);
			} else {// System Audit record for Fail call
				// Any other ARM result, a null code included, is audited as not successful and
				// adds nothing to the failure list.
				BOPSystemAuditUtil.createSystemAuditRecord(
						new String[] { synthesisBridge.getAdInternalAuthNumber(), synthesisBridge.getFlowCurrency(),
								synthesisBridge.getForeignValue(), synthesisBridge.getFlow() },
						BOPSystemAuditUtil.ARMVALIDATION_NOTSUCCESS);
			}

		}
		// One CCN validation result decides two audit categories at once: one for the CCN and one
		// for the letter-of-undertaking (LU) check.
		if ("CallCCNSystem".equals(actionKey)) {
			BOPThirdPartyQueryTO bopThirdPartyQueryTO = new BOPThirdPartyQueryTO();
			synthesisBridge = jfxPanel.getWebBrowser();
			bopThirdPartyQueryTO.setLoanCCN(synthesisBridge.getCcn());
			bopThirdPartyQueryTO = (BOPThirdPartyQueryTO) FlowFactory.getInstance().getFlowController()
					.getTO("CCNValidationCall", bopThirdPartyQueryTO);
			synthesisBridge.setLoanCCNCode(bopThirdPartyQueryTO.getLoanCCNStatusCode());
			synthesisBridge.setLoanCCNDescription(bopThirdPartyQueryTO.getLoanCCNStatusDesc());
			// Code "200" with any non-null description means both the CCN and the LU check
			// succeed.
			if (synthesisBridge.getLoanCCNCode() != null && synthesisBridge.getLoanCCNDescription() != null
					&& "200".equals(synthesisBridge.getLoanCCNCode())) { // System
																			// Audit
																			// record
																			// for
																			// success
																			// case
				BOPSystemAuditUtil.createSystemAuditRecord(new String[] { synthesisBridge.getCcn() },
						BOPSystemAuditUtil.CCNVALIDATIONSUCCESS);
				BOPSystemAuditUtil.createSystemAuditRecord(new String[] { synthesisBridge.getCcn() },
						BOPSystemAuditUtil.LUVALIDATIONSUCCESS);
			} else if (synthesisBridge.getLoanCCNCode() != null
					&& synthesisBridge.getLoanCCNDescription() != null
					&& synthesisBridge.getLoanCCNDescription().contains("Not a valid ccn number")
					&& "104".equals(synthesisBridge.getLoanCCNCode())) { // System
																			// Audit
																			// record
																			// for
																			// fail
																			// case
				// Not a valid ccn number
				BOPSystemAuditUtil.createSystemAuditRecord(new String[] { synthesisBridge.getCcn() },
						BOPSystemAuditUtil.CCNVALIDATIONFAILURE);
				// Code 104 with "Not a valid ccn number" fails both checks. This test comes before
				// the "Not a Letter Of Undertaking client" one, so a description containing both
				// texts is treated as an invalid CCN.
				BOPSystemAuditUtil.createSystemAuditRecord(new String[] { synthesisBridge.getCcn() },
						BOPSystemAuditUtil.LUVALIDATIONFAILURE);
			} else if (synthesisBridge.getLoanCCNCode() != null && "104".equals(synthesisBridge.getLoanCCNCode())
					&& synthesisBridge.getLoanCCNDescription() != null
					&& synthesisBridge.getLoanCCNDescription().contains("Not a Letter Of Undertaking client")) { // System
																													// Audit
																													// record
																													// for
																													// success
																													// case
				BOPSystemAuditUtil.createSystemAuditRecord(new String[] { synthesisBridge.getCcn() },
						BOPSystemAuditUtil.CCNVALIDATIONSUCCESS);
				// Code 104 with "Not a Letter Of Undertaking client" counts the CCN as valid but
				// fails the LU check.
				BOPSystemAuditUtil.createSystemAuditRecord(new String[] { synthesisBridge.getCcn() },
						BOPSystemAuditUtil.LUVALIDATIONFAILURE);
			} else { // System Audit record for error or exception case
				// Every other outcome, a null code or description included, is audited as a
				// connection error. It also adds a CCN failure entry carrying the description,
				// which may be null.
				BOPSystemAuditUtil.createSystemAuditRecord(new String[] { synthesisBridge.getCcn() },
						BOPSystemAuditUtil.CCNCONNECTIONERROR);
				// Add the failure responses for ccn
				addFailureBopServiceResponseDetailsList("CCN", synthesisBridge.getLoanCCNDescription());
			}
		}
		// Besides the bridge values, the request takes the ordering account currency and type from
		// the current details' custom data, so those details and their custom data must be
		// present.
		if ("CallLoanSystem".equals(actionKey)) {
			LoanRequestResponseQueryTO loanRequestResponseQueryTO = new LoanRequestResponseQueryTO();
			synthesisBridge = jfxPanel.getWebBrowser();
			loanRequestResponseQueryTO.setAccountNumber(synthesisBridge.getAccountNumber());
			loanRequestResponseQueryTO.setApplicationNumber(synthesisBridge.getApplicationNumber());
			loanRequestResponseQueryTO.setCurrency(synthesisBridge.getCurrencyCode());
			loanRequestResponseQueryTO.setLoanReferenceNumber(synthesisBridge.getLoanRefNumber());
			loanRequestResponseQueryTO.setOrderingAccountCurrency(bopSynthesisDetailsTO.getCustomData().getOrderingAccountCurrency());
			loanRequestResponseQueryTO.setOrderingAccountType(bopSynthesisDetailsTO.getCustomData().getOrderingAccountType());
			loanRequestResponseQueryTO = (LoanRequestResponseQueryTO) FlowFactory.getInstance().getFlowController()
					.getTO("LoanValidationCall", loanRequestResponseQueryTO);
			// The loan reference status reuses the bridge's loan/CCN code and description fields,
			// overwriting any CCN result stored there.
			synthesisBridge.setLoanCCNCode(loanRequestResponseQueryTO.getLoanReferenceStatuscode());
			synthesisBridge.setLoanCCNDescription(loanRequestResponseQueryTO.getLoanReferenceStatusDescription());
			// Success needs code "00" and a description equal to "Valid" in any letter case. If
			// the code or the description is null and the code is not COMM-ERROR, no audit record
			// is written.
			if ("00".equals(synthesisBridge.getLoanCCNCode()) &&  "Valid".equalsIgnoreCase(synthesisBridge.getLoanCCNDescription())) {
				// System Audit record for success call
				BOPSystemAuditUtil.createSystemAuditRecord(new String[] { synthesisBridge.getAccountNumber(),
						synthesisBridge.getLoanRefNumber(), synthesisBridge.getCurrencyCode(),
						synthesisBridge.getApplicationNumber() },
						BOPSystemAuditUtil.LOANVALIDATIONSUCCESS);
			} else if (synthesisBridge.getLoanCCNCode() != null
					&& synthesisBridge.getLoanCCNCode().equalsIgnoreCase("COMM-ERROR")) {
				// System Audit record for soft failure call
				BOPSystemAuditUtil.createSystemAuditRecord(new String[] { synthesisBridge.getAccountNumber(),
						synthesisBridge.getLoanRefNumber(), synthesisBridge.getCurrencyCode(),
						synthesisBridge.getApplicationNumber() },
						BOPSystemAuditUtil.LOANVALIDATIONCONNECTIONERROR);

				// A COMM-ERROR on the loan reference also adds a SoftFailure entry, which is later
				// attached to captured monetary amounts.
				addFailureBopServiceResponseDetailsList("LoanReference", "SoftFailure");
			} else if (synthesisBridge.getLoanCCNCode() != null && synthesisBridge.getLoanCCNDescription() != null) {// System
																														// Audit
																														// record
																														// for
																														// failure
																														// case
				BOPSystemAuditUtil.createSystemAuditRecord(new String[] { synthesisBridge.getAccountNumber(),
						synthesisBridge.getLoanRefNumber(), synthesisBridge.getCurrencyCode(),
						synthesisBridge.getApplicationNumber() },
						BOPSystemAuditUtil.LOANVALIDATIONFAILURE);
			}

		}
		// Returns after logging. The action was already stored at the top for abortBackEvent.
		if (CANCEL.equals(actionKey)) {
			LOGGER.info(CANCEL);
			return;
		}
		if ("BOPFormCaptured".equals(actionKey)) {
			// The form JSON comes from the browser. Every occurrence of the text isValid,
			// including inside longer words, becomes Valid before parsing.
			String js = jfxPanel.getWebBrowser().getBopFormData();
			if (js != null) {
				js = js.replace("isValid", "Valid");
			}
			// Parses into a fresh BOPSynthesisDetailsTO. A null result makes the branch return at
			// the null check below, before anything is stored.
			BOPSynthesisDetailsTO bopSynthesisDetails = jsonParser.jsonOTBopSynthesisObject(js,
					new BOPSynthesisDetailsTO());
			// Only forms with at least one monetary amount get the tax, failure and IVS details
			// merged in.
			if (bopSynthesisDetails != null && bopSynthesisDetails.getTransaction() != null
					&& bopSynthesisDetails.getTransaction().getMonetaryAmount() != null
					&& bopSynthesisDetails.getTransaction().getMonetaryAmount().size() > 0) {
				List<MonetaryAmountTO> updatedMonetaryAmountTOs = addIVSResponseIntoImportExportDetails(bopSynthesisDetails);
				bopSynthesisDetails.getTransaction().setMonetaryAmount(updatedMonetaryAmountTOs);
			}
			// The reporting qualifier chosen on the form is copied into the reporting decision of
			// the details held in the field, changing that shared object.
			if (getBopSynthesisDetailsTO() != null && getBopSynthesisDetailsTO().getBopReportingDecisionTo() != null
					&& bopSynthesisDetails != null && bopSynthesisDetails.getTransaction() != null) {
				getBopSynthesisDetailsTO().getBopReportingDecisionTo()
						.setReportingQualifierType(bopSynthesisDetails.getTransaction().getReportingQualifier());
			}
			if (bopSynthesisDetails == null) {
				return;
			}
			// The parsed form takes the original reporting decision and is marked as launched.
			bopSynthesisDetails.setBopReportingDecisionTo(getBopSynthesisDetailsTO().getBopReportingDecisionTo());
			bopSynthesisDetails.setBopFormLaunched(true);
			bopSynthesisDetails.setBopReportingDecisionTo(getBopSynthesisDetailsTO().getBopReportingDecisionTo());
			// Stored under the selected account number, so a second capture for the same account
			// replaces the first.
			updatedBopSynthesisDetailsTO.put(selectedAccountNo, bopSynthesisDetails);
			setUpdatedBopSynthesisDetailsTO(updatedBopSynthesisDetailsTO);
			if (bopSynthesisDetails != null && bopSynthesisDetails.getCustomData() != null) {
				// The audit category follows the form's custom-data valid flag. No record is
				// written when there is no custom data.
				if (bopSynthesisDetails.getCustomData().isValid()) {
					// System Audit record for Success
					BOPSystemAuditUtil.createSystemAuditRecord(new String[] { "" },
							BOPSystemAuditUtil.VALIDBOPFORMSAVEDSUCCESSFULLY);
				} else {
					// System Audit record for BOPForm Not Valid
					BOPSystemAuditUtil.createSystemAuditRecord(new String[] { "" },
							BOPSystemAuditUtil.INVALIDBOPFORMSAVEDSUCCESSFULLY);
				}
			}
		}
		// This key and the two launch/save status keys after it only write an audit record with a
		// single empty parameter.
		if ("FormLaunchedSuccessfully".equals(actionKey)) {
			BOPSystemAuditUtil.createSystemAuditRecord(new String[] { "" },
					BOPSystemAuditUtil.BOPFORMLAUNCHEDSUCCESSFULLY);
		}
		if ("BOPFormLaunchedNotSuccessfully".equals(actionKey)) {
			BOPSystemAuditUtil.createSystemAuditRecord(new String[] { "" },
					BOPSystemAuditUtil.BOPFROMNOTLAUNCHEDSUCCESSFULLY);

		}
		if ("BOPFormIsNotCaptured".equals(actionKey)) {
			BOPSystemAuditUtil.createSystemAuditRecord(new String[] { "" },
					BOPSystemAuditUtil.BOPFORMSAVEDISNOTSUCCESSFULLY);

		}
	}

	/**
	 * Copies customer, tax clearance, failure and IVS response details into each monetary amount.
	 * 
	 * @param bopSynthesisDetails
	 * @return the updated monetary amounts
	 */
	private List<MonetaryAmountTO> addIVSResponseIntoImportExportDetails(BOPSynthesisDetailsTO bopSynthesisDetails) {
		// Builds a new list in input order, but each MonetaryAmountTO in it is the same object,
		// updated in place.
		List<MonetaryAmountTO> updatedMonetaryAmountTOs = new ArrayList<MonetaryAmountTO>(
				bopSynthesisDetails.getTransaction().getMonetaryAmount().size());
		for (MonetaryAmountTO bopMonetaryAmountTo : bopSynthesisDetails.getTransaction().getMonetaryAmount()) {
			// The LU client flag is copied only when custom data exists.
			if (bopSynthesisDetails.getCustomData() != null) {
				bopMonetaryAmountTo.setLetterofUnderTakingCheck(bopSynthesisDetails.getCustomData().getLUClient());
			}

			// Requires the transaction's resident to be present. Individual and entity are checked
			// in turn, so when both exist the entity's values, written second, are the ones that
			// remain.
			if(bopSynthesisDetails.getTransaction().getResident().getIndividual()!= null){
				bopMonetaryAmountTo.setCustomClientNumber(bopSynthesisDetails.getTransaction().getResident().getIndividual().getCustomsClientNumber());
				bopMonetaryAmountTo.setTaxClearanceCertificateIndicator(bopSynthesisDetails.getTransaction().getResident().getIndividual().getTaxClearanceCertificateIndicator());
				bopMonetaryAmountTo.setTaxClearanceCertificateReference(bopSynthesisDetails.getTransaction().getResident().getIndividual().getTaxClearanceCertificateReference());
			}if(bopSynthesisDetails.getTransaction().getResident().getEntity()!= null){
				bopMonetaryAmountTo.setCustomClientNumber(bopSynthesisDetails.getTransaction().getResident().getEntity().getCustomsClientNumber());
				bopMonetaryAmountTo.setTaxClearanceCertificateIndicator(bopSynthesisDetails.getTransaction().getResident().getEntity().getTaxClearanceCertificateIndicator());
				bopMonetaryAmountTo.setTaxClearanceCertificateReference(bopSynthesisDetails.getTransaction().getResident().getEntity().getTaxClearanceCertificateReference());
			}

			// Every amount gets the same shared list, holding all soft failures this panel has
			// recorded so far.
			bopMonetaryAmountTo.setServiceResponseDetailsTOList(failureBopServiceResponseDetailsTOs);
			if (bopMonetaryAmountTo.getImportExport() != null) {
				List<ImportExportDetailsTO> updatedImportExportDetailsTO = new ArrayList<ImportExportDetailsTO>(
						bopMonetaryAmountTo.getImportExport().size());
				for (ImportExportDetailsTO importExportDetailsTO : bopMonetaryAmountTo.getImportExport()) {
					// A row is matched when its import control number equals an ICN key. Matching
					// rows are updated in place with the IVS reference, MRN fields, UCR, and the
					// IVS status as error code and message. Rows without a response keep their
					// values.
					if (ivsResponseMap.get(importExportDetailsTO.getImportControlNumber()) != null) {
						BOPThirdPartyQueryTO bopThirdPartyQueryTo = ivsResponseMap
								.get(importExportDetailsTO.getImportControlNumber());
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

	/**
	 * Add Failure Services Responses 
	 * @param serviceName
	 * @param serviceValue
	 */
	private void addFailureBopServiceResponseDetailsList(String serviceName, String serviceValue) {
		// Appends without checking for duplicates. This class never clears the list, so each
		// failure for the same service is kept.
		failureBopServiceResponseDetailsTOs.add(new BOPServiceResponseDetailsTO(serviceName, serviceValue));
	}
	/**
	 * Called on return; nothing to do.
	 */
	public void notifyReturn(String actionKey) {
		// no implementation
	}

	/**
	 * You get the list of URL for which would like to do web service invocation
	 * based on the URL.
	 * 
	 * @return List<String>
	 */
	public List<String> getListOfURLReloadRequired() {
		// Returns null rather than a list.
		return null;
	}
	/**
	 * @return the bopSynthesisDetailsTO
	 */
	public BOPSynthesisDetailsTO getBopSynthesisDetailsTO() {
		return bopSynthesisDetailsTO;
	}
	/**
	 * @param bopSynthesisDetailsTO
	 *            the bopSynthesisDetailsTO to set
	 */
	public void setBopSynthesisDetailsTO(BOPSynthesisDetailsTO bopSynthesisDetailsTO) {
		this.bopSynthesisDetailsTO = bopSynthesisDetailsTO;
	}
	/**
	 * @return the selectedAccountNo
	 */
	public String getSelectedAccountNo() {
		return selectedAccountNo;
	}
	/**
	 * @param selectedAccountNo
	 *            the selectedAccountNo to set
	 */
	public void setSelectedAccountNo(String selectedAccountNo) {
		this.selectedAccountNo = selectedAccountNo;
	}

	/**
	 * @return the updatedBopSynthesisDetailsTO
	 */
	public Map<String, BOPSynthesisDetailsTO> getUpdatedBopSynthesisDetailsTO() {
		// Returns the live map that notifyAction writes captured forms into.
		return updatedBopSynthesisDetailsTO;
	}

	/**
	 * @param updatedBopSynthesisDetailsTO
	 *            the updatedBopSynthesisDetailsTO to set
	 */
	public void setUpdatedBopSynthesisDetailsTO(Map<String, BOPSynthesisDetailsTO> updatedBopSynthesisDetailsTO) {
		// Replaces the map, so later captures are stored in the one passed here.
		this.updatedBopSynthesisDetailsTO = updatedBopSynthesisDetailsTO;
	}

	public boolean abortBackEvent() {
		// No prompt when there are no details or the form is read-only. The read-only check needs
		// custom data to be present whenever details are.
		if (bopSynthesisDetailsTO == null || bopSynthesisDetailsTO.getCustomData().isReadOnly()) {
			return false;
		} else if (CANCEL.equalsIgnoreCase(action)) {
			// Only after a Cancel action does going back ask the user to confirm.
			int returnValue = SBI18NDisplayDialog.showI18NWarningDialog(this, "MSGcancel", "INIwarning",
					JOptionPane.YES_NO_OPTION);
			// Answers true, aborting the back event, unless the user picks Yes. Choosing No or
			// closing the dialog both abort.
			return returnValue != JOptionPane.YES_OPTION; // anything other than yes option
		}
		return false;
	}

}
