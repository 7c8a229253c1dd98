/*
 * Drives a screen that shows one unpaid option, fetched from the server by its key through the
 * flow controller. It fills the labels, then enables, disables or hides the update, delete, repair
 * and authorisation buttons according to the agreement state and the authorisation status. It
 * checks delete, update and audit actions with confirmation dialogs and a server query for
 * payment-type links, and builds the CRUD transfer object that getCRUDTO hands on. It also loads
 * the first authorisation event for the option and turns it into report data. The fetched option
 * and that event are kept in fields, so later actions rely on the screen having been populated
 * first.
 */
package za.co.sb.payments.client.unpaidoptions.view;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Logger;

import org.apache.commons.collections.CollectionUtils;

import za.co.sb.admin.to.auditlog.AuditRecordTO;
import za.co.sb.core.client.components.dialog.SBI18NDisplayDialog;
import za.co.sb.core.client.components.navigation.FlowFactory;
import za.co.sb.core.client.components.navigation.SBMessage;
import za.co.sb.core.client.coreexceptions.TanzaniteBusinessException;
import za.co.sb.core.client.internationalizer.Internationalizer;
import za.co.sb.core.client.internationalizer.UnableToFindInternationalizationKeyException;
import za.co.sb.core.client.utils.timezone.DateConverter2;
import za.co.sb.core.client.utils.timezone.SBDateFormats;
import za.co.sb.core.client.utils.timezone.SBTimeZones;
import za.co.sb.core.to.AbstractCRUDTO;
import za.co.sb.core.to.TransferObject;
import za.co.sb.payments.staticauthorisationservice.to.StaticAuthorisationEventListQueryTO;
import za.co.sb.payments.staticauthorisationservice.to.StaticAuthorisationEventListTO;
import za.co.sb.payments.staticauthorisationservice.to.StaticAuthorisationEventTO;
import za.co.sb.payments.to.customerpaymenttypes.PaymentTypeListInfoTO;
import za.co.sb.payments.unpaidoptionservice.to.UnpaidOptionCRUDTO;
import za.co.sb.payments.unpaidoptionservice.to.UnpaidOptionListTO;
import za.co.sb.payments.unpaidoptionservice.to.UnpaidOptionQueryTO;
import za.co.sb.payments.unpaidoptionservice.to.UnpaidOptionTO;

public class ViewUnpaidOptionDetails extends AbstractViewUnpaidOption {

	private static final Logger log = Logger.getLogger(ViewUnpaidOptionDetails.class.getName());

	/**
	 * Only read and written through its getter and setter here.
	 */
	private UnpaidOptionQueryTO unpaidOptionQueryTO;

	PaymentTypeListInfoTO paymentTypeInfoTO;

	/**
	 * Stays null until setInitializationDataOnScreen stores the displayed option; the validation
	 * helpers and notifyAction read its name, version and status, so they need that call to have
	 * run.
	 */
	private UnpaidOptionTO unpaidOptionTO;

	/**
	 * Key of the displayed option; every server query here and getTargetEntityKey use it.
	 */
	private Long unpaidOptionKey;
	/**
	 * Replaced with the server result on each isLinkedToPaymentType call.
	 */
	private UnpaidOptionListTO unpaidOptionListTO;
	/**
	 * Shared message list, cleared at the start of notifyAction, setInitializationDataOnScreen and
	 * each validation helper, and passed to setMessages when validation fails.
	 */
	private List<SBMessage> message = new ArrayList<SBMessage>();

	private String unpaidOptionName;

	/**
	 * Set only for the Update and Repair actions; other actions leave the previous value in place.
	 */
	private String actionName;

	/**
	 * First authorisation event found by setUpReportData; it stays null when the query finds none
	 * and keeps an earlier value if a later query is empty.
	 */
	private StaticAuthorisationEventTO authorisationEventTO;

	public void initializeAndLayoutComponents() {
		initializeUnpaidOptionPanels();
	}

	@Override
	public AbstractCRUDTO getCRUDTO() {
		// Returns the inherited CRUD object as last built by notifyAction; actions that do not
		// build one leave whatever it held before.
		return unpaidOptionCRUDTO;
	}

	/**
	 * Action names are compared ignoring case. Delete and Update return the result of
	 * validateUpdateDelete, Audit returns the dialog choice alone, and any other action returns
	 * true.
	 */
	public boolean validateScreen(String action) {
		// Delete flow
		boolean isValid = true;
		if (action.equalsIgnoreCase("DeleteUnpaidOptionAction")) {
			SBMessage warningMessage = new SBMessage(SBMessage.WARNING_MESSAGE, "PAY_WRNdeleteUnpaidoptionConfirmationRequest");
			String[] options = {"PAY_INIyes", "PAY_INIno"};
			int optionSelected = SBI18NDisplayDialog.showI18NOptionsDialog(warningMessage, "INIwarning", 0, 2, options);

			// Option 0 is the first button (yes); any other result, including closing the dialog,
			// cancels the delete before any server query.
			if (optionSelected == 0) {
				resetMessage();
			} else {
				return false;
			}
			// If validation throws, the exception is only logged and isValid keeps its value of
			// true.
			try {
				isValid = this.validateUpdateDelete(true);
			} catch (TanzaniteBusinessException e) {
				log.warning("TanzaniteBusinessException in ViewUnpaidOptionDetails.validateScreen()" + e.getMessage());
			}
		}

		// UPDATE FLOW
		if (action.equalsIgnoreCase("Update")) {

			resetMessage();
			try {
				isValid = this.validateUpdateDelete(false);
			} catch (TanzaniteBusinessException e) {
				log.warning("TanzaniteBusinessException in ViewUnpaidOptionDetails.validateScreen()" + e.getMessage());
			}

		}

		if (action.equalsIgnoreCase("Audit")) {
			SBMessage sbMessage = new SBMessage(SBMessage.WARNING_MESSAGE, "WRNauditConfirmation");
			String[] options = {"INIproceed", "INIcancel"};
			int optionSelected = SBI18NDisplayDialog.showI18NOptionsDialog(sbMessage, "INIauditConfirmation", 0, 2, options);

			// Audit ignores isValid and returns true only when the first option (proceed) is
			// chosen.
			return (optionSelected == 0);
		}

		return isValid;
	}

	/**
	 * Validation fails only for an option linked to a payment type. A linked option gives a delete
	 * error when deleting and an update error otherwise. For a non-delete action
	 * isLinkedToPaymentType may run twice, querying the server each time.
	 */
	public boolean validateUpdateDelete(boolean isDeleteAction) throws TanzaniteBusinessException {

		boolean isValid = true;

		if (isLinkedToPaymentType() && isDeleteAction) {
			// unpaid option linked to payment type-cannot be deleted
			isValid = validateScreenElementsForDelete();
		} else if (isLinkedToPaymentType()) {
			// unpaid opion linked to payment type-cannot be updated
			isValid = validateScreenElementsForUpdate();
		}

		if (isValid == false) {
			// Hands the single error message, filled by the helper that just ran, to the screen.
			setMessages(message);
			isValid = false;
		}

		return isValid;
	}

	/**
	 * Linked means the "CVAUnpaidOptionKeyList" query for this key returns a non-empty list. A
	 * null list counts as not linked.
	 */
	private boolean isLinkedToPaymentType() {

		boolean isLinked = false;

		UnpaidOptionQueryTO unpaidOptionsQueryTO = new UnpaidOptionQueryTO();
		unpaidOptionsQueryTO.setUnpaidOptionKey(getUnpaidOptionKey());
		unpaidOptionListTO = (UnpaidOptionListTO) FlowFactory.getInstance().getFlowController().getTO("CVAUnpaidOptionKeyList", unpaidOptionsQueryTO);
		if (CollectionUtils.isNotEmpty(unpaidOptionListTO.getList())) {
			isLinked = true;
		}
		return isLinked;

	}

	/**
	 * Always fails. It replaces the message list with one delete error whose parameter is the
	 * option name, so unpaidOptionTO must already be set.
	 */
	protected boolean validateScreenElementsForDelete() throws TanzaniteBusinessException {

		String[] params = {unpaidOptionTO.getUnpaidOptionName()};
		message.clear();
		message.add(new SBMessage(SBMessage.ERROR_MESSAGE, "PAY_ERRunpaidOptionDeleteError", params));
		return false;

	}

	/**
	 * Always fails, like the delete check, with the update error and the option name as its
	 * parameter.
	 */
	protected boolean validateScreenElementsForUpdate() throws TanzaniteBusinessException {

		String[] params = {unpaidOptionTO.getUnpaidOptionName()};
		message.clear();
		message.add(new SBMessage(SBMessage.ERROR_MESSAGE, "PAY_ERRunpaidOptionUpdateError", params));
		return false;

	}

	/**
	 * Delete builds a CRUD object with action "delete". Audit, Authorise and Decline build one
	 * without an action, carrying the option's status as the endorse status code. Both kinds copy
	 * the key, name and version for the server. Update and Repair only record actionName.
	 */
	public void notifyAction(String actionKey) {
		message.clear();

		if ("DeleteUnpaidOptionAction".equals(actionKey)) {
			unpaidOptionCRUDTO = new UnpaidOptionCRUDTO();
			unpaidOptionCRUDTO.setAction("delete");
			unpaidOptionCRUDTO.setUnpaidOptionKey(getUnpaidOptionKey());
			unpaidOptionCRUDTO.setUnpaidOptionName(getUnpaidOptionTO().getUnpaidOptionName());
			unpaidOptionCRUDTO.setVersionNumber(unpaidOptionTO.getVersionNumber());
		}

		if ("Audit".equals(actionKey) || "Authorise".equals(actionKey) || "Decline".equals(actionKey)) {
			unpaidOptionCRUDTO = new UnpaidOptionCRUDTO();
			unpaidOptionCRUDTO.setUnpaidOptionKey(getUnpaidOptionKey());
			unpaidOptionCRUDTO.setUnpaidOptionName(getUnpaidOptionTO().getUnpaidOptionName());
			unpaidOptionCRUDTO.setVersionNumber(unpaidOptionTO.getVersionNumber());
			unpaidOptionCRUDTO.setEndorseStatusCode(getUnpaidOptionTO().getStatus());
		}

		if ("Update".equals(actionKey)) {
			actionName = "Update";

		}

		if ("Repair".equals(actionKey)) {
			actionName = "Repair";

		}

	}

	/**
	 * This method is to populate the Unpaid Option Details panel
	 */
	public void setInitializationDataOnScreen(Object dataFromFetch) {
		// Clears the messages before the agreement check below may add an information message.
		message.clear();

		UnpaidOptionTO unpaidOptionsTO;
		unpaidOptionsTO = (UnpaidOptionTO) dataFromFetch;
		lblUnpaidOptionNameValue.setText(unpaidOptionsTO.getUnpaidOptionName());

		// The off-us value is shown as returned, with no formatting.
		lblOffusValue.setText(unpaidOptionsTO.getOffUsOption());

		// Creation date
		lblCreationDateValue.setText(DateConverter2.renderDateAsString(unpaidOptionsTO.getWhenModified(), SBDateFormats.LONG, SBDateFormats.LONG, SBTimeZones.USER));

		// Stores the localized status on the option as well as showing it, so later readers of
		// unpaidOptionTO see the same text.
		unpaidOptionsTO.setDisplayStatus(getI8nDisplayStatus(unpaidOptionsTO.getStatus(), unpaidOptionsTO.getAuthoriseStatus()));
		lblStatusValue.setText(unpaidOptionsTO.getDisplayStatus());

		// With an account key the account table is filled; without one the ordering-account choice
		// is selected instead.
		if (unpaidOptionsTO.getAccountKey() != null) {
			populateAccountTable(unpaidOptionsTO);
		} else {
			orderingAccSelected.setSelected(true);
		}

		// The agreement counts as inactive when it is suspended, its status is not "ACT" or its
		// action is not "N"; update and delete are then disabled. The branches below never
		// re-enable either button.
		if (unpaidOptionsTO.getAgreementSuspended() || !unpaidOptionsTO.getAgreementStatus().equals("ACT") || !unpaidOptionsTO.getAgreementAction().equals("N")) {
			setMessage(new SBMessage(SBMessage.INFORMATION_MESSAGE, "PAY_MSGpaymentTypeAgreementNotActive"));
			updateBtn.setEnabled(false);
			getDeleteButton().setEnabled(false);
		}

		//Handle Authorisation buttons
		if (unpaidOptionsTO.getAuthoriseStatus().equals("ACT")) {
			// For status "ACT" both leading flags passed to updateAuditAuthoriseButtonStatus are
			// false and repair is hidden, while update and delete keep their state.
			updateAuditAuthoriseButtonStatus(false, false, unpaidOptionsTO.isInitiator());
			repairBtn.setVisible(false);

		} else if (unpaidOptionsTO.getAuthoriseStatus().equals("ACA") || unpaidOptionsTO.getAuthoriseStatus().equals("ABA") || unpaidOptionsTO.getAuthoriseStatus().equals("ABI")) {

			// For the pending statuses "ACA", "ABA" and "ABI" authorisation follows canAuthorise,
			// while update, delete and repair are all blocked.
			updateAuditAuthoriseButtonStatus(unpaidOptionsTO.isCanAuthorise(), false, unpaidOptionsTO.isInitiator());
			updateBtn.setEnabled(false);
			deleteBtn.setEnabled(false);
			repairBtn.setVisible(false);

		} else if (unpaidOptionsTO.getAuthoriseStatus().equals("ACR") || unpaidOptionsTO.getAuthoriseStatus().equals("ABR")) {
			// For "ACR" and "ABR" only repair is enabled; the authorisation buttons are left as
			// they were.
			repairBtn.setEnabled(true);

		} else {

			// Any other status also passes the audit permission; update, delete and repair are
			// blocked.
			updateAuditAuthoriseButtonStatus(unpaidOptionsTO.isCanAuthorise(), unpaidOptionsTO.isHasAuditDAPPermission(), unpaidOptionsTO.isInitiator());
			updateBtn.setEnabled(false);
			deleteBtn.setEnabled(false);
			repairBtn.setVisible(false);
		}

		// Stored last, after the buttons are set, for later validation and actions.
		this.setUnpaidOptionTO(unpaidOptionsTO);

	}

	/**
	 * This method converts abbreviated status values to a String that can be inserted into the Status label.
	 * 
	 * @param statusCode
	 * the entity status code
	 * @param authoriseStatus
	 * the authorisation status code
	 * @return the display text, or null when statusCode is null
	 */
	private String getI8nDisplayStatus(String statusCode, String authoriseStatus) {
		String statusValue = null;
		if (statusCode != null) {
			// Status "N" is looked up as an entity status alone. Any other non-null code is looked
			// up together with the authorisation status.
			if ("N".equals(statusCode)) {
				statusValue = Internationalizer.getInstance().retreiveEntityStatus(statusCode);
			} else {
				statusValue = Internationalizer.getInstance().retreiveAuthorisationStatus(statusCode, authoriseStatus);
			}
			return statusValue;
		} else {
			return null;
		}
	}

	@Override
	public Object fetchInitializationData() {
		/**
		 * Request the UnpaidOption to view from the server
		 */

		UnpaidOptionQueryTO unpaidOptionsQueryTO = new UnpaidOptionQueryTO();
		// The key must be set before this runs, since it drives both the detail query and the
		// report query.
		unpaidOptionsQueryTO.setUnpaidOptionKey(getUnpaidOptionKey());

		// Loads the authorisation event before the detail request, so the report data is ready
		// when the screen shows.
		this.setUpReportData();
		return FlowFactory.getInstance().getFlowController().getTO("CVAUnpaidOptionDetail", unpaidOptionsQueryTO);
	}

	/**
	 * @return the unpaidOptionQueryTO
	 */
	public UnpaidOptionQueryTO getUnpaidOptionQueryTO() {
		return unpaidOptionQueryTO;
	}

	/**
	 * @param unpaidOptionQueryTO
	 * the unpaidOptionQueryTO to set
	 */
	public void setUnpaidOptionQueryTO(UnpaidOptionQueryTO unpaidOptionQueryTO) {
		this.unpaidOptionQueryTO = unpaidOptionQueryTO;
	}

	/**
	 * @return the unpaidOptionTO
	 */
	public UnpaidOptionTO getUnpaidOptionTO() {
		return unpaidOptionTO;
	}

	/**
	 * @param unpaidOptionTO
	 * the unpaidOptionTO to set
	 */
	public void setUnpaidOptionTO(UnpaidOptionTO unpaidOptionTO) {
		this.unpaidOptionTO = unpaidOptionTO;
	}

	/**
	 * @return the unpaidOptionKey
	 */
	public Long getUnpaidOptionKey() {
		return unpaidOptionKey;
	}

	/**
	 * @param unpaidOptionKey
	 * the unpaidOptionKey to set
	 */
	public void setUnpaidOptionKey(Long unpaidOptionKey) {
		this.unpaidOptionKey = unpaidOptionKey;
	}

	public String getUnpaidOptionName() {
		return unpaidOptionName;
	}

	public void setUnpaidOptionName(String unpaidOptionName) {
		this.unpaidOptionName = unpaidOptionName;
	}

	public String getActionName() {
		return actionName;
	}

	public void setActionName(String actionName) {
		this.actionName = actionName;
	}

	private void setUpReportData() {

		// Asks "AuditPaymentReportDetails" for events that match this option's key and entity
		// type. Only the first event returned is kept.
		StaticAuthorisationEventListQueryTO authListQueryTO = new StaticAuthorisationEventListQueryTO();
		//query for unpaidOption authorisation Event TO with same entity key and entity type as we have
		authListQueryTO.setTargetEntityKey(this.getTargetEntityKey());
		authListQueryTO.setTargetEntityType(this.getTargetEntityType());
		StaticAuthorisationEventListTO authorisationListTO = (StaticAuthorisationEventListTO) FlowFactory.getInstance().getFlowController().getTO("AuditPaymentReportDetails",
				authListQueryTO);
		if (authorisationListTO != null && authorisationListTO.getList() != null && authorisationListTO.getList().size() > 0) {
			authorisationEventTO = authorisationListTO.getList().get(0);
			authorisationEventTO.setSimpleEntityType(getSimpleEntityName(authorisationEventTO.getEntityType()));
		}
	}

	private String getSimpleEntityName(String entityClassName) {
		// Keeps the text after the last dot: "za.co.sb.payments.domain.UnpaidOption" gives
		// "UnpaidOption". A name with no dot, or whose only dot is at index 0, is returned
		// unchanged.
		int dot = entityClassName.lastIndexOf('.');
		return (dot > 0 ? entityClassName.substring(dot + 1) : entityClassName);
	}

	public Long getTargetEntityKey() {
		return getUnpaidOptionKey();
	}

	public String getTargetEntityType() {

		// Fully qualified type that setUpReportData sends as the target entity type.
		return "za.co.sb.payments.domain.UnpaidOption";
	}

	/**
	 * Fills the support text, then the action label, then fires "Back" before returning the event.
	 * The result is null when no event was loaded.
	 */
	public TransferObject fetchReportTO(Object objectFromSetup, String action) {
		setSupportTextData();
		if (authorisationEventTO != null) {
			setAuthEventAction();
		}
		FlowFactory.getInstance().getFlowController().fireAction("Back");
		return authorisationEventTO;
	}

	private void setAuthEventAction() {
		// Maps single-letter action codes to localized labels, for example "D" to the text for
		// "INIdelete". An unmatched code leaves actionReport unset.
		String action = authorisationEventTO.getAction();
		switch (action) {
			case "U":
				authorisationEventTO.setActionReport(Internationalizer.getInstance().retrieveValue("INIupdate"));
				break;
			case "C":
				authorisationEventTO.setActionReport(Internationalizer.getInstance().retrieveValue("INIcreate"));
				break;
			case "D":
				authorisationEventTO.setActionReport(Internationalizer.getInstance().retrieveValue("INIdelete"));
				break;
			case "S":
				authorisationEventTO.setActionReport(Internationalizer.getInstance().retrieveValue("INIsuspend"));
				break;
			case "N":
				authorisationEventTO.setActionReport(Internationalizer.getInstance().retrieveValue("INIactive"));
				break;
			case "R":
				authorisationEventTO.setActionReport(Internationalizer.getInstance().retrieveValue("INIrepair"));
				break;
			case "X":
				authorisationEventTO.setActionReport(Internationalizer.getInstance().retrieveValue("INIdecline"));
				break;
			case "T":
				authorisationEventTO.setActionReport(Internationalizer.getInstance().retrieveValue("INIAdd"));
				break;
			default:
				break;
		}
	}

	/**
	 * Builds one line per audit record. For three records it produces three lines, each ending in
	 * a newline.
	 */
	private void setSupportTextData() {
		// no authorisation event is loaded when none exists for this unpaid option
		if (authorisationEventTO != null && authorisationEventTO.getAuditRecordListTO() != null) {
			List detailsList = authorisationEventTO.getAuditRecordListTO().getAuditRecordList();
			if (CollectionUtils.isNotEmpty(detailsList)) {

				Iterator iterator = detailsList.iterator();
				StringBuffer supportText = new StringBuffer();
				while (iterator.hasNext()) {
					AuditRecordTO arto = ((AuditRecordTO) iterator.next());
					try {
						// The subcategory, when present, is used as the lookup key instead of the
						// category.
						if (arto.getMessageSubCategory() == null) {
							supportText.append(Internationalizer.getInstance().retreiveIssueValueForAuditFormatting(arto.getMessageDomain(), arto.getMessageCategory(),
									getTokens(arto.getTokens())) + "\n");
						} else {
							supportText.append(Internationalizer.getInstance().retreiveIssueValueForAuditFormatting(arto.getMessageDomain(), arto.getMessageSubCategory(),
									getTokens(arto.getTokens())) + "\n");
						}
					} catch (UnableToFindInternationalizationKeyException e) {
						// A missing key does not stop the loop. The exception message is appended
						// in its place.
						supportText.append(e.getMessage() + "\n");
					}

				}
				// Only set when at least one audit record exists; otherwise the event's support
				// text is left untouched.
				authorisationEventTO.setSupportTextReport(supportText);
			}
		}
	}

	/**
	 * Needs at least ten entries, since indexes 0 to 9 are read directly, and entries past the
	 * tenth are dropped. Each null becomes an empty string.
	 */
	private String[] getTokens(String[] data) {
		String token_0 = data[0];
		String token_1 = data[1];
		String token_2 = data[2];
		String token_3 = data[3];
		String token_4 = data[4];
		String token_5 = data[5];
		String token_6 = data[6];
		String token_7 = data[7];
		String token_8 = data[8];
		String token_9 = data[9];

		token_0 = token_0 == null ? "" : token_0;
		token_1 = token_1 == null ? "" : token_1;
		token_2 = token_2 == null ? "" : token_2;
		token_3 = token_3 == null ? "" : token_3;
		token_4 = token_4 == null ? "" : token_4;
		token_5 = token_5 == null ? "" : token_5;
		token_6 = token_6 == null ? "" : token_6;
		token_7 = token_7 == null ? "" : token_7;
		token_8 = token_8 == null ? "" : token_8;
		token_9 = token_9 == null ? "" : token_9;

		// When the first token equals the text for one localization key, ignoring case, it is
		// replaced by the text for another key.
		if (token_0.equalsIgnoreCase(Internationalizer.getInstance().retrieveValue("INIvascoGo3Caps"))) {
			token_0 = Internationalizer.getInstance().retrieveValue("INItoken");
		}

		// Returns a new array, so the caller's token array is not changed.
		String[] tokens = {token_0, token_1, token_2, token_3, token_4, token_5, token_6, token_7, token_8, token_9};
		return tokens;
	}
}
