/*
 * Wraps the third-party detail panel in an authorisation screen. It lays out that panel above the
 * button panel from getCustom3ButtonPanelWithPanel, fetches the record through the panel, and
 * loads the first static authorisation event for the same key for audit reporting. After the data
 * arrives, setInitializationDataOnScreen enables, disables or hides the authorise, decline, audit,
 * update, delete and repair buttons from the record's permissions, authorise status and action.
 * notifyAction builds the CRUD request that getCRUDTO returns, validateScreen asks for
 * confirmation before delete and audit, and fetchReportTO fills in the event's readable action and
 * support text.
 */
package za.co.sb.payments.client.bopthirdparties.view;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Iterator;
import java.util.List;

import javax.swing.JOptionPane;

import za.co.sb.admin.to.auditlog.AuditRecordTO;
import za.co.sb.core.client.authentication.UserSingleton;
import za.co.sb.core.client.components.dialog.SBI18NDisplayDialog;
import za.co.sb.core.client.components.navigation.FlowFactory;
import za.co.sb.core.client.components.navigation.SBMessage;
import za.co.sb.core.client.components.navigation.ScreenComponent;
import za.co.sb.core.client.internationalizer.Internationalizer;
import za.co.sb.core.client.internationalizer.UnableToFindInternationalizationKeyException;
import za.co.sb.core.to.AbstractCRUDTO;
import za.co.sb.core.to.TransferObject;
import za.co.sb.payments.bopthirdpartyservice.to.BOPThirdPartyCRUDTO;
import za.co.sb.payments.bopthirdpartyservice.to.BOPThirdPartyQueryTO;
import za.co.sb.payments.bopthirdpartyservice.to.BOPThirdPartyTO;
import za.co.sb.payments.client.paymenttypes.view.CommonAuthAuditUtils;
import za.co.sb.payments.staticauthorisationservice.to.StaticAuthorisationEventListQueryTO;
import za.co.sb.payments.staticauthorisationservice.to.StaticAuthorisationEventListTO;
import za.co.sb.payments.staticauthorisationservice.to.StaticAuthorisationEventTO;

public class BOPThirdPartyDetails extends CommonAuthAuditUtils implements ScreenComponent{

	private static final long serialVersionUID = -1099619772308616822L;

	/**
	 * Created in initializeAndLayoutComponents; every other method that uses it depends on that
	 * having run first.
	 */
	private CVABOPThirdPartyDetails bopThirdPartyDetailPanel = null;
	
	private BOPThirdPartyQueryTO bopThirdPartyQueryTO;
	
	private String entityName;
	
	private Insets panelInsets = new Insets(5,5,5,5);
	
	/**
	 * The request last built by notifyAction or given to setCRUDTO; returned by getCRUDTO.
	 */
	private BOPThirdPartyCRUDTO bopThirdPartyCRUDTO;
	
	/**
	 * First event found by setUpReportData; it stays null when none is found, and fetchReportTO
	 * then returns null.
	 */
	private StaticAuthorisationEventTO authorisationEventTO;
	
	public void initializeAndLayoutComponents() {
		setLayout(new GridBagLayout());
		
		// The query TO is read here, so setBopThirdPartyQueryTO must already have been called.
		bopThirdPartyDetailPanel = new CVABOPThirdPartyDetails(bopThirdPartyQueryTO);
		bopThirdPartyDetailPanel.initializeAndLayoutComponents();
		GridBagConstraints detailsPnlGbc = new GridBagConstraints(0,0,1,1,1.0,1.0,GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH,panelInsets,0,0);
		add(bopThirdPartyDetailPanel,detailsPnlGbc);
		
		// Row 1 fills only horizontally, but its weighty of 1.0 equals row 0's, so spare height is
		// shared by both rows.
		detailsPnlGbc = new GridBagConstraints(0,1,1,1,1.0,1.0,GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,panelInsets,0,0);
		add(getCustom3ButtonPanelWithPanel(bopThirdPartyDetailPanel.getButtonPanel()),detailsPnlGbc);
		
	}
	
	@Override
	public Object fetchInitializationData() {		
		// The fetched TO must be non-null, because its key is read at once for the audit event
		// query.
		BOPThirdPartyTO to = (BOPThirdPartyTO) bopThirdPartyDetailPanel.fetchInitializationData();
		setUpReportData(to.getBopThirdPartyKey());
		return to;
	}

	public void setInitializationDataOnScreen(Object dataFromFetch) {
		bopThirdPartyDetailPanel.setInitializationDataOnScreen(dataFromFetch);
		BOPThirdPartyTO bopThirdPartyTO = (BOPThirdPartyTO) dataFromFetch;
		// Authorisers may always decline, but an initiator cannot authorise the change and gets an
		// information message instead.
		if (bopThirdPartyTO.isCanAuthorise()) {
			if (bopThirdPartyTO.isInitiator()) {
				resetMessage();
				setMessage(new SBMessage(SBMessage.INFORMATION_MESSAGE, "gMSGauthoriseDisableForInitiator"));
				activateAuthoriseButton(false);
			} else {
				activateAuthoriseButton(true);
			}
			activateDeclineButton(true);

		} else {
			// Without authorise rights, statuses ACA and PCA also show a permission error; both
			// buttons are disabled for every status.
			if ("ACA".equalsIgnoreCase(bopThirdPartyTO.getAuthoriseStatus())
					|| "PCA".equalsIgnoreCase(bopThirdPartyTO.getAuthoriseStatus())) {
				resetMessage();
				setMessage(new SBMessage(SBMessage.ERROR_MESSAGE, "gMSGNoAccessPermissionAndAuthClass"));
			}
			activateAuthoriseButton(false);
			activateDeclineButton(false);
		}
		// Audit is enabled only for status ACI with audit permission; ACI without it shows an
		// error, and any other status just disables the button.
		if (bopThirdPartyTO.isHasAuditDAPPermission() && bopThirdPartyTO.getAuthoriseStatus() != null
				&& bopThirdPartyTO.getAuthoriseStatus().equals("ACI")) {
			activateAuditButton(true);
		} else if (bopThirdPartyTO.getAuthoriseStatus() != null
				&& bopThirdPartyTO.getAuthoriseStatus().equals("ACI")) {
			setMessage(new SBMessage(SBMessage.ERROR_MESSAGE, "gMSGNoAuditAccessPermission"));
			activateAuditButton(false);
		} else {
			activateAuditButton(false);
		}
		// Status ACR hides update and shows an enabled repair button instead.
		if ("ACR".equals(bopThirdPartyTO.getAuthoriseStatus())) {
			bopThirdPartyDetailPanel.getUpdateBtn().setVisible(false);
			bopThirdPartyDetailPanel.getRepairBtn().setVisible(true);
			bopThirdPartyDetailPanel.getRepairBtn().setEnabled(true);
		}
		// Any action other than N, ignoring case, disables update and delete; combined with ACR,
		// update is hidden and disabled while repair stays enabled.
		if(!"N".equalsIgnoreCase(bopThirdPartyTO.getAction())){
			bopThirdPartyDetailPanel.getUpdateBtn().setEnabled(false);
			bopThirdPartyDetailPanel.getDeleteBtn().setEnabled(false);
		}
	}

	public void notifyAction(String actionKey) {
		// Authorise, decline and audit each get a fresh request copied from the displayed record,
		// with the record's action carried as the endorse action.
		if ("Audit".equals(actionKey) || "Decline".equals(actionKey) || "Authorise".equals(actionKey)) {
			bopThirdPartyCRUDTO = new BOPThirdPartyCRUDTO();
			bopThirdPartyCRUDTO.setBopThirdPartyKey(getBopThirdPartyTO().getBopThirdPartyKey());
			bopThirdPartyCRUDTO.setAuthoriseStatus(getBopThirdPartyTO().getAuthoriseStatus());
			bopThirdPartyCRUDTO.setEndorseAction(getBopThirdPartyTO().getAction());
			bopThirdPartyCRUDTO.setVersionNumber(getBopThirdPartyTO().getVersionNumber());
			bopThirdPartyCRUDTO.setName(getBopThirdPartyTO().getName());
			bopThirdPartyCRUDTO.setSurname(getBopThirdPartyTO().getSurname());
		}
		// Delete reuses the panel's cached delete request, adding the current user's customer key
		// and refreshing the names; any other key leaves bopThirdPartyCRUDTO unchanged.
		if("DeleteBOPThirdPartyAction".equals(actionKey)){
			bopThirdPartyCRUDTO = bopThirdPartyDetailPanel.getDeletedBopThirdPartyCRUDTO();
			bopThirdPartyCRUDTO.setCustomerKey(UserSingleton.getCustomerKey());
			bopThirdPartyCRUDTO.setName(getBopThirdPartyTO().getName());
			bopThirdPartyCRUDTO.setSurname(getBopThirdPartyTO().getSurname());
		}
	}

	public TransferObject fetchReportTO(Object objectFromSetup, String action) {
		// Both steps do nothing when no event was loaded; for Audit, Close is fired before the
		// event is returned.
		setSupportTextData();
		if(authorisationEventTO != null){
			setAuthEventAction();
		}
		if (action != null && action.equalsIgnoreCase("Audit")) {
			FlowFactory.getInstance().getFlowController().fireAction("Close");
		}
		return authorisationEventTO;
	}
	
	private void setAuthEventAction(){
		// Turns the event's one-letter action into an i18n label for the report, e.g. "D" gives
		// the value of INIdelete; an unlisted code leaves the action report unchanged.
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
	
	private void setSupportTextData(){
		// Writes one newline-terminated line per audit record, formatted from its domain and its
		// sub-category, or its category when the sub-category is null. A missing i18n key puts the
		// exception message on that line, so later records are still formatted. Nothing is set
		// when the list is null or empty.
		if (authorisationEventTO != null && authorisationEventTO.getAuditRecordListTO() != null) {
			List detailsList = authorisationEventTO.getAuditRecordListTO().getAuditRecordList();
			if (detailsList != null && detailsList.size() > 0) {
				Iterator iterator = detailsList.iterator();
				StringBuffer supportText = new StringBuffer();
				while (iterator.hasNext()) {
					AuditRecordTO arto = (AuditRecordTO) iterator.next();
					try {
						if (arto.getMessageSubCategory() == null) {
							supportText.append(Internationalizer.getInstance().retreiveIssueValueForAuditFormatting(arto.getMessageDomain(),
								arto.getMessageCategory(), getTokens(arto.getTokens()))+"\n");
						} else {
							supportText.append(Internationalizer.getInstance().retreiveIssueValueForAuditFormatting(arto.getMessageDomain(),
								arto.getMessageSubCategory(), getTokens(arto.getTokens()))+"\n");
						}
					} catch (UnableToFindInternationalizationKeyException e) {
						supportText.append(e.getMessage() + "\n");
					}
				}//while
				authorisationEventTO.setSupportTextReport(supportText);
			}
		}
	}
	
	private String[] getTokens(String[] data) {
		// Always returns ten slots. Null or empty input gives ten nulls; otherwise null entries
		// become empty strings and unused slots stay null. Input must hold at most ten entries,
		// since each is copied to the same index.
		String tokens[];
		tokens = new String[10];
		if (data != null) {
			if (data.length == 0)
				return tokens;
			for (int i = 0; i < data.length; i++) {
				tokens[i] = data[i] == null ? "" : data[i];
			}
			// A first token equal to the INIvascoGo3Caps label, ignoring case, is replaced by the
			// INItoken label.
			if (tokens[0].equalsIgnoreCase(Internationalizer.getInstance().retrieveValue("INIvascoGo3Caps"))) {
				tokens[0] = Internationalizer.getInstance().retrieveValue("INItoken");
			}
		}
		return tokens;
	}
	
	private void setUpReportData(Long key) {
		// Queries authorisation events for this key and the BOPThirdParty domain type; only the
		// first event is kept, and a null or empty result leaves authorisationEventTO as it was.
		StaticAuthorisationEventListQueryTO authListQueryTO = new StaticAuthorisationEventListQueryTO();
		authListQueryTO.setTargetEntityKey(key);
		authListQueryTO.setTargetEntityType("za.co.sb.payments.domain.BOPThirdParty");
		StaticAuthorisationEventListTO authorisationListTO = (StaticAuthorisationEventListTO) FlowFactory.getInstance()
				.getFlowController().getTO("AuditPaymentReportDetails", authListQueryTO);
		if (authorisationListTO == null || authorisationListTO.getList()==null || ! (authorisationListTO.getList().size()>0)) {
			return;
		}
		authorisationEventTO = authorisationListTO.getList().get(0);
		authorisationEventTO.setSimpleEntityType(getSimpleEntityName(authorisationEventTO.getEntityType()));
	}
	
	/**
	 * Returns the text after the last dot, e.g. "za.co.sb.payments.domain.BOPThirdParty" gives
	 * "BOPThirdParty"; with no dot, or a last dot at index 0, the name is returned whole.
	 */
	private String getSimpleEntityName(String entityClassName) {
        int dot = entityClassName.lastIndexOf('.');
        return (dot > 0) ? entityClassName.substring(dot + 1) : entityClassName;
    }	
	
	/**
	 * Reads the record held by the inner panel.
	 */
	public BOPThirdPartyTO getBopThirdPartyTO(){
		return bopThirdPartyDetailPanel.getBopThirdPartyTO();
	}
	
	public BOPThirdPartyQueryTO getBopThirdPartyQueryTO() {
		return bopThirdPartyQueryTO;
	}

	public void setBopThirdPartyQueryTO(BOPThirdPartyQueryTO bopThirdPartyQueryTO) {
		this.bopThirdPartyQueryTO = bopThirdPartyQueryTO;
	}
	
	public String getEntityName() {
		return entityName;
	}

	public void setEntityName(String entityName) {
		this.entityName = entityName;
	}
	
	@Override
	public AbstractCRUDTO getCRUDTO() {
		return bopThirdPartyCRUDTO;
	}
	
	/**
	 * Cast without a check, so the argument must be a BOPThirdPartyCRUDTO or null.
	 */
	public void setCRUDTO(TransferObject transferObject) {
		bopThirdPartyCRUDTO =(BOPThirdPartyCRUDTO)transferObject;
	}
	
	public BOPThirdPartyCRUDTO getDeletedBOPThirdPartyCRUDTO(){
		return bopThirdPartyDetailPanel.getDeletedBopThirdPartyCRUDTO();
	}

	public BOPThirdPartyCRUDTO getBopThirdPartyCRUDTO() {
		return bopThirdPartyCRUDTO;
	}
	
	public boolean validateScreen(String action) {
		// Delete asks for confirmation and names the record's display name, while Audit asks its
		// own question. Either one proceeds only when the dialog returns YES_OPTION; other actions
		// need no confirmation.
		if("DeleteBOPThirdPartyAction".equals(action)){
			String[] options = {"gINIyes", "gINIno"};
			SBMessage message = new SBMessage(SBMessage.WARNING_MESSAGE,"PAY_WRNbopThirdPartyDeletion", new String[] {getBopThirdPartyTO().getDisplayName()});
			String[] titleParams = new String[]{Internationalizer.getInstance().retrieveValue("PAY_INIbopThirdParty")};
			int returnValue = SBI18NDisplayDialog.showI18NOptionsDialog(message, "gINIconfirmDelete", titleParams, JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE, options);
			return returnValue == JOptionPane.YES_OPTION;
		}else if("Audit".equals(action)){
			SBMessage message = new SBMessage(SBMessage.WARNING_MESSAGE,"WRNauditConfirmation");
			String[] options = { "INIproceed", "INIcancel" };

			int optionSelected = SBI18NDisplayDialog.showI18NOptionsDialog(message, "INIauditConfirmation",
					JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE, options);
			return optionSelected == JOptionPane.YES_OPTION;
		}
		return true;
	}
	
}
