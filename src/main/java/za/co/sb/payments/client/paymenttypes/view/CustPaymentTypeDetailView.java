/*
 * Base for payment-type detail screens: loads the payment type through a subclass-supplied model
 * name and gathers the latest authorisation event for a report. fetchInitializationData first
 * queries the "AuditPaymentReportDetails" model for events on the subclass's target entity and
 * keeps the first one. It then requests the payment type by key and name. fetchReportTO later
 * turns that event's audit records into support text and its action code into a localized label,
 * so it relies on fetchInitializationData having run. Its own entityKey overrides the inherited
 * accessors, so processAction and setEntityData in CommonAuthAuditUtils read and write this field.
 */
package za.co.sb.payments.client.paymenttypes.view;

import java.util.Iterator;
import java.util.List;

import za.co.sb.admin.to.auditlog.AuditRecordTO;
import za.co.sb.core.client.components.button.SBNavButton;
import za.co.sb.core.client.components.navigation.FlowFactory;
import za.co.sb.core.client.components.navigation.ScreenComponent;
import za.co.sb.core.client.internationalizer.Internationalizer;
import za.co.sb.core.client.internationalizer.UnableToFindInternationalizationKeyException;
import za.co.sb.core.to.TransferObject;
import za.co.sb.payments.customerpaymenttypeservice.to.PaymentTypeTO;
import za.co.sb.payments.staticauthorisationservice.to.StaticAuthorisationEventListQueryTO;
import za.co.sb.payments.staticauthorisationservice.to.StaticAuthorisationEventListTO;
import za.co.sb.payments.staticauthorisationservice.to.StaticAuthorisationEventTO;

/**
 * 
 * CustPaymentTypeDetailView <br/>
 * Method definition for cpt detail and repair screens
 *
 */
public abstract class CustPaymentTypeDetailView extends CommonAuthAuditUtils implements ScreenComponent  {

	/**
	 * Separate from the private key in CommonAuthAuditUtils; the overridden getEntityKey and
	 * setEntityKey below use this one.
	 */
	private Long entityKey;
	private CustPaymentTypeDetailPanel detailPanel;
	
	protected SBNavButton updateBtn;
	protected SBNavButton repairBtn;
	protected SBNavButton deleteBtn;

	protected static final String INI_CANCEL = "INIcancel";
	protected static final String INI_WARNING = "INIwarning";

	protected static final String UPDATE = "Update";
	protected static final String INI_UPDATE = "PAY_INIupdate";
	protected static final String REPAIR = "Repair";
	protected static final String INI_REPAIR = "PAY_INIrepair";
	protected static final String DELETE = "Delete";
	protected static final String INI_DELETE = "INIdelete";
	
	/**
	 * Name of the model that returns the payment type in fetchInitializationData.
	 */
	private final String modelName;
	private final String panelBorderName;
	private final String custPaymentTypeLblName;
	
	private String entityName;
	
	/** Stores the TO to be used in the report */
	protected StaticAuthorisationEventTO authorisationEventTO;
	/** Authorisation and audit panel section indicator */
	private boolean showH2H;
	
	/**
	 * Constructor
	 * 
	 * @param modelName
	 * @param panelBorderName
	 * @param custPaymentTypeLblName
	 */
	public CustPaymentTypeDetailView(String modelName, String panelBorderName, String custPaymentTypeLblName) {
		this.modelName = modelName;
		this.panelBorderName = panelBorderName;
		this.custPaymentTypeLblName = custPaymentTypeLblName;
	}
	
	/**
	 * Created on first call and given this view, so the panel can ask it for the update and delete
	 * buttons.
	 */
	protected CustPaymentTypeDetailPanel getCustPaymentTypeDetailPanel() {
		if(detailPanel == null) {
			detailPanel = new CustPaymentTypeDetailPanel(panelBorderName, custPaymentTypeLblName, this);
		}
		return detailPanel;
	}
	
	@Override
	public void initializeScreen() {
	}

	@Override
	public Object fetchInitializationData() {
		// Uses whatever key and name were set on this view before the screen loads.
		PaymentTypeTO paymentTypeTO = new PaymentTypeTO();
		paymentTypeTO.setPaymentTypeKey(this.entityKey);
		paymentTypeTO.setPaymentTypeName(this.entityName);
		// Runs before the payment type request so authorisationEventTO is ready for fetchReportTO.
		setUpReportData();
		return getCptCRUDTO(paymentTypeTO);
	}
	/**
	 * Model method
	 */
	private void setUpReportData() {
		StaticAuthorisationEventListQueryTO authListQueryTO = new StaticAuthorisationEventListQueryTO();
		authListQueryTO.setTargetEntityKey(getTargetEntityKey());
		authListQueryTO.setTargetEntityType(getTargetEntityType());

		StaticAuthorisationEventListTO authorisationListTO = (StaticAuthorisationEventListTO) FlowFactory
				.getInstance().getFlowController().<StaticAuthorisationEventListQueryTO>getTO("AuditPaymentReportDetails",
						authListQueryTO);

		// With no events, any earlier authorisationEventTO stays in place; with several, only the
		// first is kept.
		if (authorisationListTO != null && authorisationListTO.getList() != null
				&& authorisationListTO.getList().size() > 0) {
			authorisationEventTO = authorisationListTO.getList().get(0);
			// Stores the short entity name, e.g. "za.co.sb.channel.domain.Agreement" becomes
			// "Agreement".
			authorisationEventTO
					.setSimpleEntityType(getSimpleEntityName(authorisationEventTO.getEntityType()));
		}
	}
	/**
	 * Model method
	 */
	private void setSupportTextData() {
		if(authorisationEventTO != null && authorisationEventTO.getAuditRecordListTO() != null) {
			List detailsList = authorisationEventTO.getAuditRecordListTO().getAuditRecordList();
			
			if(detailsList != null && detailsList.size() > 0) {
				Iterator iterator = detailsList.iterator();
				StringBuffer supportText = new StringBuffer();
				while(iterator.hasNext()) {
					// Each record yields one line: the subcategory key when present, otherwise the
					// category, formatted with the record's cleaned tokens.
					AuditRecordTO arto = (AuditRecordTO)iterator.next();
					try {
						if(arto.getMessageSubCategory() == null) {
							supportText.append(Internationalizer.getInstance().retreiveIssueValueForAuditFormatting(arto.getMessageDomain(), arto.getMessageCategory(), getTokens(arto.getTokens())) + "\n");
						}else {
							supportText.append(Internationalizer.getInstance().retreiveIssueValueForAuditFormatting(arto.getMessageDomain(), arto.getMessageSubCategory(), getTokens(arto.getTokens())) + "\n");
						}
					} catch (UnableToFindInternationalizationKeyException e) {
						// A missing key still yields a line holding the exception message, so the
						// remaining records are still processed.
						supportText.append(e.getMessage() + "\n");
					}
				}
				authorisationEventTO.setSupportTextReport(supportText);
			}
		}
	} 
	/**
	 * Fills support text and the action label, then fires "Back" before returning; the result is
	 * null when no event was found.
	 */
	public TransferObject fetchReportTO(Object objectFromSetup, String action) {
		setSupportTextData();
		if( authorisationEventTO!= null) {
			setAuthEventAction();
		}
		FlowFactory.getInstance().getFlowController().fireAction("Back");
		return authorisationEventTO; 
		
	}
	private void setAuthEventAction() {
		// Single-letter codes map to localized labels as marked; any other code leaves the action
		// report unset.
		String action = authorisationEventTO.getAction();
		switch(action) {
		case "U": // Update 
			this.authorisationEventTO.setActionReport(Internationalizer.getInstance().retrieveValue("INIupdate"));
			break;
		case "C": // Create
			this.authorisationEventTO.setActionReport(Internationalizer.getInstance().retrieveValue("INIcreate"));
			break;
		case "D": // Delete
			this.authorisationEventTO.setActionReport(Internationalizer.getInstance().retrieveValue("INIdelete"));
			break;
		case "S": // Suspend
			this.authorisationEventTO.setActionReport(Internationalizer.getInstance().retrieveValue("INIsuspend"));
			break;
		case "N": // Active
			this.authorisationEventTO.setActionReport(Internationalizer.getInstance().retrieveValue("INIactive"));
			break;
		case "R": // Repair
			this.authorisationEventTO.setActionReport(Internationalizer.getInstance().retrieveValue("INIrepair"));
			break;
		case "X": // Decline
			this.authorisationEventTO.setActionReport(Internationalizer.getInstance().retrieveValue("INIdecline"));
			break;
		case "T": // Add
			this.authorisationEventTO.setActionReport(Internationalizer.getInstance().retrieveValue("INIAdd"));
			break;
		}
	}
	
	/**
	 * Keeps the text after the last dot, e.g. "a.b.Agreement" gives "Agreement"; with no dot, or
	 * only a leading dot at index 0, the name is returned unchanged.
	 */
	private String getSimpleEntityName(String entityClassName) {
		int dot = entityClassName.lastIndexOf('.');
		return (dot > 0) ? entityClassName.substring(dot + 1) : entityClassName;
	}
	
	protected abstract Long getTargetEntityKey();
	
	protected abstract String getTargetEntityType();
	
	/**
	 * Reads exactly indexes 0 to 9, so data must hold at least ten entries; nulls become empty
	 * strings. When token 0 equals the localized INIvascoGo3Caps value, ignoring case, it is
	 * replaced by the localized INItoken value.
	 */
	private String[] getTokens(String[] data) {
		
		String [] tokens = new String[10];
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
		
		
		token_0 = token_0 != null ? token_0 : "";
		token_1 = token_1 != null ? token_1 : "";
		token_2 = token_2 != null ? token_2 : "";
		token_3 = token_3 != null ? token_3 : "";
		token_4 = token_4 != null ? token_4 : "";
		token_5 = token_5 != null ? token_5 : "";
		token_6 = token_6 != null ? token_6 : "";
		token_7 = token_7 != null ? token_7 : "";
		token_8 = token_8 != null ? token_8 : "";
		token_9 = token_9 != null ? token_9 : "";
		
		if(token_0.equalsIgnoreCase(Internationalizer.getInstance().retrieveValue("INIvascoGo3Caps"))){
			token_0 = Internationalizer.getInstance().retrieveValue("INItoken");
		}
		tokens = new String[] {token_0,token_1,token_2,token_3,token_4,token_5,token_6,token_7,token_8,token_9};
		return tokens;
	}
	
	/**
	 * determines if auth and audit is to be shown.
	 * 
	 * @return
	 */
	public boolean isShowH2H() {
		// Only stored and returned here; subclasses decide what it controls.
		return showH2H;
	}
	
	/**
	 * sets is auth and audit is to be shown
	 * 
	 * @param showH2H
	 */
	public void setShowH2H(boolean showH2H) {
		this.showH2H = showH2H;
	}
	
	public void notifyAction(String action) {
	}

	public void notifyReturn(String action) {
	}

	public abstract void setCRUDTO(TransferObject transferObject);

	/**
	 * Sends the payment type TO to the model named in the constructor and returns its reply.
	 */
	private TransferObject getCptCRUDTO(PaymentTypeTO paymentTypeTO) {
		return FlowFactory.getInstance().getFlowController().<PaymentTypeTO>getTO(modelName,
				paymentTypeTO);
	}
	@Override
	public Long getEntityKey() {
		return entityKey;
	}

	@Override
	public void setEntityKey(Long entityKey) {
		this.entityKey = entityKey;
	}
	
	public String getEntityName() {
		return entityName;
	}

	public void setEntityName(String entityName) {
		this.entityName = entityName;
	}

	protected abstract SBNavButton getUpdateButton();
	
	protected abstract SBNavButton getRepairButton();
	
	protected abstract SBNavButton getDeleteButton();
}
