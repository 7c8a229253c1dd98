/*
 * Hosts an embedded JavaFX browser page that captures a BOP reporting form for one transaction and
 * answers the page's requests to check its data against back-end validation models.
 * fetchInitializationData turns the transaction into JSON and, when the form state allows, adds
 * the customer's third-party list. setInitializationDataOnScreen then hands both strings to a new
 * browser, so the fetch must run first. notifyAction reads the values the page left on the
 * WebBrowserUtil bridge, calls the matching flow-controller model (IVS, ARM, CCN or loan), writes
 * status codes back onto the bridge and records audit entries. Soft failures and IVS responses are
 * kept in fields and merged into the captured form, which is stored per selected account.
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
 * This class is responsible for rendering the integrated browser and calling
 * the bop service on the synthesis form.
 */
public class SynthesisDetailsForBoPServicePopUp extends SBPanel implements ScreenComponent, SSOPanel {
	/** The serial version UID. */
	private static final long serialVersionUID = 2345678881L;
	public static final long MsgCategory = 5558;
	/** The Java FX browser. */
	private SBJavaFXBrowser jfxPanel;
	/** The bop third party query TO. */
	private BOPThirdPartyQueryTO bopThirdPartyQueryTO;
	/** The bop synthesis details TO. */
	private BOPSynthesisDetailsTO bopSynthesisDetailsTO;
	/** The third party BOP list TO. */
	private ThirdPartyBOPListTO thirdPartyBOPListTO;
	/** The JSON parser. */
	private JSONParser jsonParser;
	/** The selected account no. */
	private String selectedAccountNo;
	/** The updated BOP synthesis cache with user-input data from the HTML page. */
	protected Map<String, BOPSynthesisDetailsTO> updatedBopSynthesisDetailsTO = new HashMap<String, BOPSynthesisDetailsTO>();
	/** The IVS success cache map. */
	protected Map<String, String> ivsSuccessCacheMap = new HashMap<String, String>();
	/** The Constant IVS_STATUS. */
	private final String IVS_STATUS = "Success";
	/** The ivs response map. */
	private Map<String, BOPThirdPartyQueryTO> ivsResponseMap = new HashMap<String, BOPThirdPartyQueryTO>();
	/** The failure bop service response details TO list. */
	private List<BOPServiceResponseDetailsTO> failureBopServiceResponseDetailsTOs = new ArrayList<BOPServiceResponseDetailsTO>();
	/** The third Party JSON. */
	private String thirdPartyJSON;
	/** The BOP transaction. */
	private String bopTransaction;
	/** The cancel string. */
	private static final String CANCEL = "Cancel";
	/** The last action key received from the browser. */
	protected String action;
	/** The LOGGER. */
	private final static Logger LOGGER = Logger.getLogger(SynthesisDetailsForBoPServicePopUp.class.getName());

	/**
	 *
	 * @see za.co.sb.core.client.components.containers.SBPanel#initializeAndLayoutComponents()
	 */
	@Override
	public void initializeAndLayoutComponents() {
	}

	/**
	 *
	 * @see za.co.sb.core.client.components.navigation.ScreenComponent#initializeScreen()
	 */
	@Override
	public void initializeScreen() {
		// Setting implicit exit to false keeps the JavaFX runtime running after its last window
		// closes, so a browser can be created again when this screen is reopened.
		Platform.setImplicitExit(false);
		// On re-entry the previous browser is removed first, so it does not stay in the panel
		// beside the new one that setInitializationDataOnScreen adds.
		if (jfxPanel != null) {
			jfxPanel.removeAll();
			remove(jfxPanel);
		}
		setLayout(new BorderLayout());
	}

	@Override
	public boolean isPanelInitialized() {
		// Reports false on every call, whatever the panel's state.
		return false;
	}

	@Override
	public Object fetchInitializationData() {
		// The details come from setBopSynthesisDetailsTO, which must be called before this method
		// because checkFetchBopThirdPartiesRequired and the JSON conversion below both dereference
		// them.
		bopSynthesisDetailsTO = getBopSynthesisDetailsTO();
		// The third-party lookup runs only on the first call, while the query is still null.
		// jsonParser is created only inside this block and is used further down and in
		// notifyAction, so this block must have run once.
		if (bopThirdPartyQueryTO == null) {
			bopThirdPartyQueryTO = new BOPThirdPartyQueryTO();
			bopThirdPartyQueryTO.setCustomerKey(UserSingleton.getCustomerKey());
			jsonParser = new JSONParser();
			// The query carries only the customer key of the logged-in user.
			BOPThirdPartyListTO cbopThirdPartyListTO = (BOPThirdPartyListTO) FlowFactory.getInstance().getFlowController().getTO("fetchBOPThirdParties", bopThirdPartyQueryTO);
			// A returned list object whose inner list is null only logs, which leaves
			// thirdPartyJSON as it was (null on the first call).
			if (cbopThirdPartyListTO != null && cbopThirdPartyListTO.getList() == null) {
				LOGGER.info("Selected Account Details not available in BOPTHIRDPARTY Table");
			} else {
				// The third-party list is converted and passed to the page only when the form
				// state check returns false; otherwise thirdPartyJSON stays unset.
				if (!checkFetchBopThirdPartiesRequired()) {
					thirdPartyBOPListTO = CVABopThirdPartyUtil.transformBOPThirdParty(cbopThirdPartyListTO);
					thirdPartyJSON = jsonParser.convertJavaToJson(thirdPartyBOPListTO);
				}
			}
		}
		// The transaction JSON is rebuilt on every call, so it reflects the details currently set
		// on the panel.
		bopTransaction = jsonParser.convertJavaToJson(bopSynthesisDetailsTO);
		// Nothing is returned; the results travel through thirdPartyJSON and bopTransaction, which
		// setInitializationDataOnScreen reads.
		return null;
	}

	/**
	 * Checks the form launch and read-only state; the third party list is only
	 * passed to the form when this returns false.
	 */
	private boolean checkFetchBopThirdPartiesRequired() {
		// Returns true in three cases: the form was launched and is editable; it was not launched
		// and is read-only; or it was not launched, is editable and has at least one monetary
		// amount. For example, a new editable form with no amounts yields false, so the list is
		// sent. getCustomData() must not be null.
		return ( bopSynthesisDetailsTO.isBopFormLaunched() && !bopSynthesisDetailsTO.getCustomData().isReadOnly() )
				|| ( !bopSynthesisDetailsTO.isBopFormLaunched() && bopSynthesisDetailsTO.getCustomData().isReadOnly() )
				|| ( !bopSynthesisDetailsTO.isBopFormLaunched() && !bopSynthesisDetailsTO.getCustomData().isReadOnly() &&
						bopSynthesisDetailsTO.getTransaction().getMonetaryAmount() != null && !bopSynthesisDetailsTO.getTransaction().getMonetaryAmount().isEmpty());
	}

	/*
	 * (non-Javadoc)
	 * @see za.co.sb.core.client.components.navigation.ScreenComponent#setInitializationDataOnScreen(java.lang.Object)
	 */
	@Override
	public void setInitializationDataOnScreen(Object sdpURLAsString) {
		// The argument is not used. The page is loaded from index.html on the classpath, and both
		// JSON strings are set on the browser before it is added to the centre of the layout.
		jfxPanel = new SBJavaFXBrowser("classpath:/index.html", "Synthesis");
		jfxPanel.setBopThirdPartyJSON(thirdPartyJSON);
		jfxPanel.setBopTransaction(bopTransaction);
		add(jfxPanel, BorderLayout.CENTER);
	}

	/*
	 * (non-Javadoc)
	 * @see za.co.sb.core.client.components.navigation.ScreenComponent#notifyAction(java.lang.String)
	 */
	@Override
	public void notifyAction(String actionKey) {
		// The last key is kept for abortBackEvent, which shows the cancel warning only when this
		// is Cancel.
		action = actionKey;
		// Each service branch is a separate if on an exact, case-sensitive key, and as the keys
		// are different literals, one call enters at most one of them.
		if ("CallIVSSystem".equals(actionKey)) {
			BOPThirdPartyQueryTO ivsQueryTO;
			BOPThirdPartyQueryTO bopThirdPartyQueryTO;
			// Call IVS Validation Service
			WebBrowserUtil synthesisBridge = jfxPanel.getWebBrowser();
			// The IVS query takes the CCN, TDN and ICN that the page placed on the bridge.
			ivsQueryTO = new BOPThirdPartyQueryTO();
			ivsQueryTO.setIvsCCN(synthesisBridge.getCcn());
			ivsQueryTO.setIvsTDN(synthesisBridge.getTdn());
			ivsQueryTO.setIvsICN(synthesisBridge.getIcn());
			// The key joins CCN, TDN and ICN with a "|" separator, e.g. "12", "3" and "4" give
			// "12|3|4". A null part adds the text "null".
			String ivsSuccessKey = synthesisBridge.getCcn() + "|" + synthesisBridge.getTdn() + "|" + synthesisBridge.getIcn();
			// The success cache lives on the details TO, not on this panel, so a cached key skips
			// the service call and only sets the success flag on the bridge.
			if (getBopSynthesisDetailsTO().getIvsSuccessCacheMap().get(ivsSuccessKey) == null) {
				bopThirdPartyQueryTO = (BOPThirdPartyQueryTO) FlowFactory.getInstance().getFlowController().getTO("IVSValidationCallModel", ivsQueryTO);
				// Keep the IVS response by ICN so it can be added to the import/export details later
				ivsResponseMap.put(bopThirdPartyQueryTO.getIvsICN(), bopThirdPartyQueryTO);
				synthesisBridge.setIvsCode(bopThirdPartyQueryTO.getIvsStatusCode());
				synthesisBridge.setIvsDesc(bopThirdPartyQueryTO.getIvsStatusDesc());
				// Both status code and description null count as success; only this case is
				// cached, so any failure leads to a new service call when the page asks again.
				if (synthesisBridge.getIvsCode() == null && synthesisBridge.getIvsDesc() == null) {
					BOPSystemAuditUtil.createSystemAuditRecord(new String[] { synthesisBridge.getCcn(), synthesisBridge.getTdn(), synthesisBridge.getIcn() },
							BOPSystemAuditUtil.IVSVALIDATION_SUCCESS);
					// adding in map to avoid consecutive call while user will
					// edit from html page
					getBopSynthesisDetailsTO().getIvsSuccessCacheMap().put(ivsSuccessKey, IVS_STATUS);
				} else if ("ERROR".equalsIgnoreCase(synthesisBridge.getIvsCode())
						&& "ERROR".equalsIgnoreCase(synthesisBridge.getIvsDesc())) {
					// An ERROR code paired with an ERROR description, like a COMM-ERROR code
					// below, is audited as a connection error; unlike ARM and loan, no soft
					// failure is recorded for IVS.
					BOPSystemAuditUtil.createSystemAuditRecord(new String[] { synthesisBridge.getCcn(), synthesisBridge.getTdn(), synthesisBridge.getIcn() },
							BOPSystemAuditUtil.IVSVALIDATIONFAILUREDUETOCONNECTIONERROR);
				} else if ("COMM-ERROR".equalsIgnoreCase(synthesisBridge.getIvsCode())) {
					BOPSystemAuditUtil.createSystemAuditRecord(new String[] { synthesisBridge.getCcn(), synthesisBridge.getTdn(), synthesisBridge.getIcn() },
							BOPSystemAuditUtil.IVSVALIDATIONFAILUREDUETOCONNECTIONERROR);
				} else {
					// Any other code and description pair, including a code with a null
					// description, is audited as not successful.
					BOPSystemAuditUtil.createSystemAuditRecord(new String[] { synthesisBridge.getCcn(), synthesisBridge.getTdn(), synthesisBridge.getIcn() },
							BOPSystemAuditUtil.IVSVALIDATION_NOTSUCCESS);
				}
			} else {
				synthesisBridge.setIvsSuccessFlag(true);
			}
		}
		if ("CallARMSystem".equals(actionKey)) {
			ARMRequestResponseQueryTO armRequestTO = new ARMRequestResponseQueryTO();
			WebBrowserUtil synthesisBridge = jfxPanel.getWebBrowser();
			armRequestTO.setADInternalAuthNumber(synthesisBridge.getAdInternalAuthNumber());
			// OUT is sent as SELL and IN as BUY; any other value leaves the request's flow unset,
			// while the audit records the bridge's own flow text.
			if ("OUT".equals(synthesisBridge.getFlow())) {
				armRequestTO.setFlow("SELL");
			} else if ("IN".equals(synthesisBridge.getFlow())) {
				armRequestTO.setFlow("BUY");
			}
			armRequestTO.setFlowCurrency(synthesisBridge.getFlowCurrency());
			armRequestTO.setForeignValue(synthesisBridge.getForeignValue());
			armRequestTO.setValueDate(synthesisBridge.getValueDate());
			// The flow controller returns the response as a new TO, which replaces the request
			// reference.
			armRequestTO = (ARMRequestResponseQueryTO) FlowFactory.getInstance().getFlowController().getTO("ARMValidationCall", armRequestTO);
			synthesisBridge.setArmCode(armRequestTO.getStatusCode());
			synthesisBridge.setArmDesc(armRequestTO.getStatusDesc());
			// Success
			if (synthesisBridge.getArmCode() != null && "0".equals(synthesisBridge.getArmCode())
					&& synthesisBridge.getArmDesc() == null) {
				// Success needs code "0" and a null description; "0" with any description is
				// audited as not successful. A COMM-ERROR code records an ARM soft failure that is
				// later attached to every monetary amount.
				BOPSystemAuditUtil.createSystemAuditRecord(new String[] { synthesisBridge.getAdInternalAuthNumber(), synthesisBridge.getFlowCurrency(),
						synthesisBridge.getForeignValue(), synthesisBridge.getFlow() }, BOPSystemAuditUtil.ARMVALIDATION_SUCCESS);
			} else if ("COMM-ERROR".equalsIgnoreCase(synthesisBridge.getArmCode())) {
				// Soft failure
				addFailureBopServiceResponseDetailsList("ARM", "SOFTFAILURE");
				BOPSystemAuditUtil.createSystemAuditRecord(new String[] { synthesisBridge.getAdInternalAuthNumber(), synthesisBridge.getFlowCurrency(),
						synthesisBridge.getForeignValue(), synthesisBridge.getFlow() }, BOPSystemAuditUtil.ARMVALIDATIONFAILUREDUETOCONNECTIONERROR);
			} else {
				// Every other response, including a null code, is audited as not successful
				// without recording a failure.
				BOPSystemAuditUtil.createSystemAuditRecord(new String[] { synthesisBridge.getAdInternalAuthNumber(), synthesisBridge.getFlowCurrency(),
						synthesisBridge.getForeignValue(), synthesisBridge.getFlow() }, BOPSystemAuditUtil.ARMVALIDATION_NOTSUCCESS);
			}
		}
		if ("CallCCNSystem".equals(actionKey)) {
			BOPThirdPartyQueryTO bopThirdPartyQueryTO = new BOPThirdPartyQueryTO();
			WebBrowserUtil synthesisBridge = jfxPanel.getWebBrowser();
			// The page's CCN goes into the loan CCN field of a new query.
			bopThirdPartyQueryTO.setLoanCCN(synthesisBridge.getCcn());
			bopThirdPartyQueryTO = (BOPThirdPartyQueryTO) FlowFactory.getInstance().getFlowController().getTO("CCNValidationCall", bopThirdPartyQueryTO);
			synthesisBridge.setLoanCCNCode(bopThirdPartyQueryTO.getLoanCCNStatusCode());
			synthesisBridge.setLoanCCNDescription(bopThirdPartyQueryTO.getLoanCCNStatusDesc());
			// Code 200 with any non-null description audits CCN and LU success. Code 104 with "Not
			// a valid ccn number" audits both as failures; 104 with "Not a Letter Of Undertaking
			// client" audits CCN success and LU failure. Anything else, such as 200 with a null
			// description, falls through to the last branch.
			if (synthesisBridge.getLoanCCNCode() != null && synthesisBridge.getLoanCCNDescription() != null
					&& "200".equals(synthesisBridge.getLoanCCNCode())) {
				BOPSystemAuditUtil.createSystemAuditRecord(new String[] { synthesisBridge.getCcn() }, BOPSystemAuditUtil.CCNVALIDATIONSUCCESS);
				BOPSystemAuditUtil.createSystemAuditRecord(new String[] { synthesisBridge.getCcn() }, BOPSystemAuditUtil.LUVALIDATIONSUCCESS);
			} else if (synthesisBridge.getLoanCCNCode() != null && synthesisBridge.getLoanCCNDescription() != null
					&& synthesisBridge.getLoanCCNDescription().contains("Not a valid ccn number")
					&& "104".equals(synthesisBridge.getLoanCCNCode())) {
				BOPSystemAuditUtil.createSystemAuditRecord(new String[] { synthesisBridge.getCcn() }, BOPSystemAuditUtil.CCNVALIDATIONFAILURE);
				BOPSystemAuditUtil.createSystemAuditRecord(new String[] { synthesisBridge.getCcn() }, BOPSystemAuditUtil.LUVALIDATIONFAILURE);
			} else if (synthesisBridge.getLoanCCNCode() != null && "104".equals(synthesisBridge.getLoanCCNCode())
					&& synthesisBridge.getLoanCCNDescription() != null
					&& synthesisBridge.getLoanCCNDescription().contains("Not a Letter Of Undertaking client")) {
				BOPSystemAuditUtil.createSystemAuditRecord(new String[] { synthesisBridge.getCcn() }, BOPSystemAuditUtil.CCNVALIDATIONSUCCESS);
				BOPSystemAuditUtil.createSystemAuditRecord(new String[] { synthesisBridge.getCcn() }, BOPSystemAuditUtil.LUVALIDATIONFAILURE);
			} else {
				// The fallback audits a connection error and records a CCN failure that carries
				// the description, which may be null.
				BOPSystemAuditUtil.createSystemAuditRecord(new String[] { synthesisBridge.getCcn() }, BOPSystemAuditUtil.CCNCONNECTIONERROR);
				addFailureBopServiceResponseDetailsList("CCN", synthesisBridge.getLoanCCNDescription());
			}
		}
		if ("CallLoanSystem".equals(actionKey)) {
			LoanRequestResponseQueryTO loanRequestResponseQueryTO = new LoanRequestResponseQueryTO();
			WebBrowserUtil synthesisBridge = jfxPanel.getWebBrowser();
			// The loan request mixes values from the page with the ordering account currency and
			// type from the details TO.
			loanRequestResponseQueryTO.setAccountNumber(synthesisBridge.getAccountNumber());
			loanRequestResponseQueryTO.setApplicationNumber(synthesisBridge.getApplicationNumber());
			loanRequestResponseQueryTO.setCurrency(synthesisBridge.getCurrencyCode());
			loanRequestResponseQueryTO.setLoanReferenceNumber(synthesisBridge.getLoanRefNumber());
			loanRequestResponseQueryTO.setOrderingAccountCurrency(bopSynthesisDetailsTO.getCustomData().getOrderingAccountCurrency());
			loanRequestResponseQueryTO.setOrderingAccountType(bopSynthesisDetailsTO.getCustomData().getOrderingAccountType());
			loanRequestResponseQueryTO = (LoanRequestResponseQueryTO) FlowFactory.getInstance().getFlowController()
					.getTO("LoanValidationCall", loanRequestResponseQueryTO);
			// The loan status is written into the same LoanCCN bridge fields that the CCN check
			// uses, so the page reads both results through one pair.
			synthesisBridge.setLoanCCNCode(loanRequestResponseQueryTO.getLoanReferenceStatuscode());
			synthesisBridge.setLoanCCNDescription(loanRequestResponseQueryTO.getLoanReferenceStatusDescription());
			// Success needs code "00" and the description "Valid" in any letter case.
			if ("00".equals(synthesisBridge.getLoanCCNCode())
					&& "Valid".equalsIgnoreCase(synthesisBridge.getLoanCCNDescription())) {
				BOPSystemAuditUtil.createSystemAuditRecord(
						new String[] { synthesisBridge.getAccountNumber(), synthesisBridge.getLoanRefNumber(), synthesisBridge.getCurrencyCode(),
								synthesisBridge.getApplicationNumber() },
						BOPSystemAuditUtil.LOANVALIDATIONSUCCESS);
			} else if (synthesisBridge.getLoanCCNCode() != null && synthesisBridge.getLoanCCNCode().equalsIgnoreCase("COMM-ERROR")) {
				BOPSystemAuditUtil.createSystemAuditRecord(
						new String[] { synthesisBridge.getAccountNumber(), synthesisBridge.getLoanRefNumber(), synthesisBridge.getCurrencyCode(),
								synthesisBridge.getApplicationNumber() },
						BOPSystemAuditUtil.LOANVALIDATIONCONNECTIONERROR);
				// A COMM-ERROR loan response is recorded as a LoanReference soft failure after the
				// audit entry.
				addFailureBopServiceResponseDetailsList("LoanReference", "SoftFailure");
			} else if (synthesisBridge.getLoanCCNCode() != null && synthesisBridge.getLoanCCNDescription() != null) {
				BOPSystemAuditUtil.createSystemAuditRecord(
						new String[] { synthesisBridge.getAccountNumber(), synthesisBridge.getLoanRefNumber(), synthesisBridge.getCurrencyCode(),
								synthesisBridge.getApplicationNumber() },
						BOPSystemAuditUtil.LOANVALIDATIONFAILURE);
			}
		}
		// Cancel only logs here; its effect comes from the stored action when abortBackEvent runs.
		if (CANCEL.equals(actionKey)) {
			LOGGER.info(CANCEL);
		} else if ("BOPFormCaptured".equals(actionKey)) {
			// The captured form arrives from the page as raw JSON text.
			String js = jfxPanel.getWebBrowser().getBopFormData();
			if (js != null) {
				// Every occurrence of "isValid" in the text is replaced, not only keys, e.g.
				// {"isValid":true} becomes {"Valid":true} before parsing.
				js = js.replace("isValid", "Valid");
			}
			BOPSynthesisDetailsTO bopSynthesisDetails = jsonParser.jsonBopSynthesisObject(js, new BOPSynthesisDetailsTO());
			// The merge runs only when the parsed form has a transaction with at least one
			// monetary amount.
			if (bopSynthesisDetails != null && bopSynthesisDetails.getTransaction() != null && bopSynthesisDetails.getTransaction().getMonetaryAmount() != null
					&& bopSynthesisDetails.getTransaction().getMonetaryAmount().size() > 0) {
				List<MonetaryAmountTO> updatedMonetaryAmountTOs = addIVSResponseIntoImportExportDetails(bopSynthesisDetails);
				bopSynthesisDetails.getTransaction().setMonetaryAmount(updatedMonetaryAmountTOs);
			}
			if (getBopSynthesisDetailsTO() != null && getBopSynthesisDetailsTO().getBopReportingDecisionTo() != null && bopSynthesisDetails != null
					&& bopSynthesisDetails.getTransaction() != null) {
				// The reporting qualifier chosen on the form is copied onto the reporting decision
				// held by the original details TO.
				getBopSynthesisDetailsTO().getBopReportingDecisionTo().setReportingQualifierType(bopSynthesisDetails.getTransaction().getReportingQualifier());
			}
			if (bopSynthesisDetails != null) {
				bopSynthesisDetails.setBopReportingDecisionTo(getBopSynthesisDetailsTO().getBopReportingDecisionTo());
				bopSynthesisDetails.setBopFormLaunched(true);
				bopSynthesisDetails.setBopReportingDecisionTo(getBopSynthesisDetailsTO().getBopReportingDecisionTo());
				// The captured form is stored under the selected account number, so a second
				// capture for the same account replaces the first; the setter assigns the same map
				// again.
				updatedBopSynthesisDetailsTO.put(selectedAccountNo, bopSynthesisDetails);
				setUpdatedBopSynthesisDetailsTO(updatedBopSynthesisDetailsTO);
			}
			if (bopSynthesisDetails != null && bopSynthesisDetails.getCustomData() != null) {
				// The valid flag parsed from the form picks which save entry is audited; a form
				// without custom data writes no save audit.
				if (bopSynthesisDetails.getCustomData().isValid()) {
					BOPSystemAuditUtil.createSystemAuditRecord(new String[] { "" }, BOPSystemAuditUtil.VALIDBOPFORMSAVEDSUCCESSFULLY);
				} else {
					BOPSystemAuditUtil.createSystemAuditRecord(new String[] { "" }, BOPSystemAuditUtil.INVALIDBOPFORMSAVEDSUCCESSFULLY);
				}
			}
		} else if ("FormLaunchedSuccessfully".equals(actionKey)) {
			// The launch and capture outcome keys below only write an audit entry.
			BOPSystemAuditUtil.createSystemAuditRecord(new String[] { "" }, BOPSystemAuditUtil.BOPFORMLAUNCHEDSUCCESSFULLY);
		} else if ("BOPFormLaunchedNotSuccessfully".equals(actionKey)) {
			BOPSystemAuditUtil.createSystemAuditRecord(new String[] { "" }, BOPSystemAuditUtil.BOPFROMNOTLAUNCHEDSUCCESSFULLY);
		} else if ("BOPFormIsNotCaptured".equals(actionKey)) {
			BOPSystemAuditUtil.createSystemAuditRecord(new String[] { "" }, BOPSystemAuditUtil.BOPFORMSAVEDISNOTSUCCESSFULLY);
		}
	}

	/**
	 * Adds the IVS response into import export details.
	 *
	 * @param bopSynthesisDetails
	 *            the bop synthesis details
	 * @return the list
	 */
	private List<MonetaryAmountTO> addIVSResponseIntoImportExportDetails(BOPSynthesisDetailsTO bopSynthesisDetails) {
		// The new list holds the same MonetaryAmountTO objects as the form, changed in place, in
		// their original order.
		List<MonetaryAmountTO> updatedMonetaryAmountTOs = new ArrayList<MonetaryAmountTO>(bopSynthesisDetails.getTransaction().getMonetaryAmount().size());
		for (MonetaryAmountTO bopMonetaryAmountTo : bopSynthesisDetails.getTransaction().getMonetaryAmount()) {
			if (bopSynthesisDetails.getCustomData() != null) {
				// The Letter of Undertaking flag is copied onto each amount when custom data is
				// present.
				bopMonetaryAmountTo.setLetterofUnderTakingCheck(bopSynthesisDetails.getCustomData().getLUClient());
			}
			// Individual values are copied first; if the resident also has an entity, its values
			// overwrite them. getResident() must not be null.
			if (bopSynthesisDetails.getTransaction().getResident().getIndividual() != null) {
				bopMonetaryAmountTo.setCustomClientNumber(bopSynthesisDetails.getTransaction().getResident().getIndividual().getCustomsClientNumber());
				bopMonetaryAmountTo.setTaxClearanceCertificateIndicator(bopSynthesisDetails.getTransaction().getResident().getIndividual().getTaxClearanceCertificateIndicator());
				bopMonetaryAmountTo.setTaxClearanceCertificateReference(bopSynthesisDetails.getTransaction().getResident().getIndividual().getTaxClearanceCertificateReference());
			}
			if (bopSynthesisDetails.getTransaction().getResident().getEntity() != null) {
				bopMonetaryAmountTo.setCustomClientNumber(bopSynthesisDetails.getTransaction().getResident().getEntity().getCustomsClientNumber());
				bopMonetaryAmountTo.setTaxClearanceCertificateIndicator(bopSynthesisDetails.getTransaction().getResident().getEntity().getTaxClearanceCertificateIndicator());
				bopMonetaryAmountTo.setTaxClearanceCertificateReference(bopSynthesisDetails.getTransaction().getResident().getEntity().getTaxClearanceCertificateReference());
			}
			// Each amount gets the failure list collected by this panel so far; the list is never
			// cleared here, so failures from earlier service calls stay on later captures.
			bopMonetaryAmountTo.setServiceResponseDetailsTOList(failureBopServiceResponseDetailsTOs);
			if (bopMonetaryAmountTo.getImportExport() != null) {
				List<ImportExportDetailsTO> updatedImportExportDetailsTO = new ArrayList<ImportExportDetailsTO>(bopMonetaryAmountTo.getImportExport().size());
				for (ImportExportDetailsTO importExportDetailsTO : bopMonetaryAmountTo.getImportExport()) {
					// Import/export entries are matched to stored IVS responses by import control
					// number, and matched entries are updated in place, so the changes show in the
					// amount's own import/export list.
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
			// Each amount is added whether or not any IVS response matched.
			updatedMonetaryAmountTOs.add(bopMonetaryAmountTo);
		}
		return updatedMonetaryAmountTOs;
	}

	/**
	 * Adds the failure bop service response details list.
	 *
	 * @param serviceName
	 *            the service name
	 * @param serviceValue
	 *            the service value
	 */
	private void addFailureBopServiceResponseDetailsList(String serviceName, String serviceValue) {
		// Entries are appended in call order; repeated failures of the same service are all kept.
		failureBopServiceResponseDetailsTOs.add(new BOPServiceResponseDetailsTO(serviceName, serviceValue));
	}

	/*
	 * (non-Javadoc)
	 * @see za.co.sb.core.client.components.navigation.ScreenComponent#notifyReturn(java.lang.String)
	 */
	@Override
	public void notifyReturn(String actionKey) {
		// Not implemented
	}

	/*
	 * (non-Javadoc)
	 * @see za.co.sb.core.client.components.navigation.ScreenComponent#getListOfURLReloadRequired()
	 */
	@Override
	public List<String> getListOfURLReloadRequired() {
		// Returns null instead of a list of URLs.
		return null;
	}

	/**
	 * Gets the bop synthesis details TO.
	 *
	 * @return the bop synthesis details TO
	 */
	public BOPSynthesisDetailsTO getBopSynthesisDetailsTO() {
		return bopSynthesisDetailsTO;
	}

	/**
	 * Sets the bop synthesis details TO.
	 *
	 * @param bopSynthesisDetailsTO
	 *            the new bop synthesis details TO
	 */
	public void setBopSynthesisDetailsTO(BOPSynthesisDetailsTO bopSynthesisDetailsTO) {
		this.bopSynthesisDetailsTO = bopSynthesisDetailsTO;
	}

	/**
	 * Gets the selected account no.
	 *
	 * @return the selected account no
	 */
	public String getSelectedAccountNo() {
		return selectedAccountNo;
	}

	/**
	 * Sets the selected account no.
	 *
	 * @param selectedAccountNo
	 *            the new selected account no
	 */
	public void setSelectedAccountNo(String selectedAccountNo) {
		this.selectedAccountNo = selectedAccountNo;
	}

	/**
	 * Gets the updated BOP synthesis details TO.
	 *
	 * @return the updated bop synthesis details TO
	 */
	public Map<String, BOPSynthesisDetailsTO> getUpdatedBopSynthesisDetailsTO() {
		// Returns the live map that notifyAction fills, not a copy.
		return updatedBopSynthesisDetailsTO;
	}

	/**
	 * Sets the updated BOP synthesis details TO.
	 *
	 * @param updatedBopSynthesisDetailsTO
	 *            the updated bop synthesis details TO
	 */
	public void setUpdatedBopSynthesisDetailsTO(Map<String, BOPSynthesisDetailsTO> updatedBopSynthesisDetailsTO) {
		this.updatedBopSynthesisDetailsTO = updatedBopSynthesisDetailsTO;
	}

	/* (non-Javadoc)
	 * @see za.co.sb.core.client.components.navigation.ScreenComponent#abortBackEvent()
	 */
	@Override
	public boolean abortBackEvent() {
		// With no details, or a read-only form, going back is never blocked; getCustomData() must
		// not be null when details are present.
		if ((bopSynthesisDetailsTO == null) || bopSynthesisDetailsTO.getCustomData().isReadOnly()) {
			return false;
		} else {
			// Only when the last action was Cancel, in any letter case, is a yes/no warning shown:
			// Yes returns false so the back event proceeds, and No or closing the dialog returns
			// true to block it. Any other or null action returns false.
			if (CANCEL.equalsIgnoreCase(action)) {
				int returnValue = SBI18NDisplayDialog.showI18NWarningDialog(this, "MSGcancel", "INIwarning", JOptionPane.YES_NO_OPTION);
				return returnValue == JOptionPane.YES_OPTION ? false : true;
			} else {
				return false;
			}
		}
	}

}
