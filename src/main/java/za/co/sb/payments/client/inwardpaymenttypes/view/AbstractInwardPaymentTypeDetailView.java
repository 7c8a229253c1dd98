/*
 * Backs a detail screen for one inward payment type. The key and name stored on the view are
 * packed into an InwardPaymentTypeTO and sent through the flow controller under the model name
 * given at construction. The same initialization also fetches the audit events for the target
 * entity named by the subclass and keeps the first one. Later, fetchReportTO turns that event's
 * audit records into localized support text, fires a Back action and returns the event.
 * fetchInitializationData therefore has to run before fetchReportTO, or there is no event to
 * report on. Subclasses supply the target entity key and type and the update, repair and delete
 * buttons.
 */
package za.co.sb.payments.client.inwardpaymenttypes.view;

import java.util.Iterator;
import java.util.List;

import za.co.sb.admin.to.auditlog.AuditRecordTO;
import za.co.sb.core.client.components.button.SBNavButton;
import za.co.sb.core.client.components.navigation.FlowFactory;
import za.co.sb.core.client.components.navigation.ScreenComponent;
import za.co.sb.core.client.internationalizer.Internationalizer;
import za.co.sb.core.client.internationalizer.UnableToFindInternationalizationKeyException;
import za.co.sb.core.to.TransferObject;
import za.co.sb.payments.client.paymenttypes.view.CommonAuthAuditUtils;
import za.co.sb.payments.inwardpaymenttypeservice.cva.to.InwardPaymentTypeTO;
import za.co.sb.payments.staticauthorisationservice.to.StaticAuthorisationEventListQueryTO;
import za.co.sb.payments.staticauthorisationservice.to.StaticAuthorisationEventListTO;
import za.co.sb.payments.staticauthorisationservice.to.StaticAuthorisationEventTO;

/**
 * Base detail view for inward payment types. Provides the detail panel, the audit report data and the
 * buttons defined by subclasses.
 */
public abstract class AbstractInwardPaymentTypeDetailView extends CommonAuthAuditUtils implements ScreenComponent {

    private static final long serialVersionUID = -9211073125166312549L;
    protected static final String INI_CANCEL = "INIcancel";
    protected static final String INI_WARNING = "INIwarning";
    protected static final String UPDATE = "Update";
    protected static final String INI_UPDATE = "PAY_INIupdate";
    protected static final String REPAIR = "Repair";
    protected static final String INI_REPAIR = "PAY_INIrepair";
    protected static final String DELETE = "Delete";
    protected static final String INI_DELETE = "INIdelete";
    /**
     * Set through setEntityKey before fetchInitializationData runs; together with entityName it
     * forms the lookup sent to the flow controller.
     */
    private Long entityKey;
    /**
     * Transient, so it is not serialized; because the getter checks for null, a deserialized view
     * rebuilds the panel on first use.
     */
    private transient InwardPaymentTypeDetailPanel detailPanel;
    protected SBNavButton updateBtn;
    protected SBNavButton repairBtn;
    protected SBNavButton deleteBtn;
    private final String modelName;
    private final String panelBorderName;
    private final String custPaymentTypeLblName;
    private String entityName;
    /**
     * Holds the first event from the most recent audit query that returned any events. The field
     * is never cleared, so an empty later query leaves the previous event in place.
     */
    protected StaticAuthorisationEventTO authorisationEventTO;

    public AbstractInwardPaymentTypeDetailView(final String modelName, final String panelBorderName,
            final String custPaymentTypeLblName) {
        this.modelName = modelName;
        this.panelBorderName = panelBorderName;
        this.custPaymentTypeLblName = custPaymentTypeLblName;
    }
    /**
     * Returns the CVACustPaymentTypeDetailPanel.
     * 
     * @return detailPanel InwardPaymentTypeDetailPanel
     */
    protected InwardPaymentTypeDetailPanel getCVACustPaymentTypeDetailPanel() {
        // Built lazily on first request and reused afterwards; the panel receives this view as its
        // owner.
        if (detailPanel == null) {
            detailPanel = 
                    new InwardPaymentTypeDetailPanel(panelBorderName, custPaymentTypeLblName, this);
        }
        return detailPanel;
    }

    /**
     * Returns InwardPaymentTypeTO object for the given entity key and entity name.
     * 
     * @return Object
     */
    @Override
    public Object fetchInitializationData() {
        InwardPaymentTypeTO paymentTypeTO = new InwardPaymentTypeTO();
        paymentTypeTO.setInwardPaymentTypeKey(entityKey);
        paymentTypeTO.setInwardPaymentTypeName(entityName);
        // The audit report data is loaded before the main entity fetch, so authorisationEventTO is
        // ready when the screen later asks for the report.
        setUpReportData();
        return getCptCRUDTO(paymentTypeTO);
    }
    private void setUpReportData(){
        final StaticAuthorisationEventListQueryTO authListQueryTO = new StaticAuthorisationEventListQueryTO();
        authListQueryTO.setTargetEntityKey(getTargetEntityKey());
        authListQueryTO.setTargetEntityType(getTargetEntityType());
        // Queries the "AuditInwardPaymentReportDetails" flow by the subclass's target entity key
        // and type.
        StaticAuthorisationEventListTO authorisationListTO =
                (StaticAuthorisationEventListTO) FlowFactory.getInstance().getFlowController().getTO(
                        "AuditInwardPaymentReportDetails",  authListQueryTO);
        // A null result, a null list or an empty list leaves authorisationEventTO unchanged;
        // otherwise only element 0 is kept.
        if (authorisationListTO != null && authorisationListTO.getList() != null && !authorisationListTO.getList().isEmpty() ){
            authorisationEventTO = authorisationListTO.getList().get(0);
            authorisationEventTO.setSimpleEntityType(getSimpleEntityName(authorisationEventTO.getEntityType()));
        }
    }

   
    private void setSupportTextData() {
        // Returns without touching the support text when there is no event, no audit record list,
        // or the list is empty.
        if (authorisationEventTO == null || authorisationEventTO.getAuditRecordListTO() == null)
        {
            return;
        }
        final List<?> detailsList = authorisationEventTO.getAuditRecordListTO().getAuditRecordList();
        if (detailsList == null || detailsList.isEmpty()) {
            return;
        }
        final Iterator<?> iterator = detailsList.iterator();
        StringBuilder supportText = new StringBuilder();
        while (iterator.hasNext()) {
            final AuditRecordTO arto = (AuditRecordTO) iterator.next();
            try {
                // The sub category is used as the message key when present, otherwise the
                // category; each formatted record ends with a newline.
                if (arto.getMessageSubCategory () == null) {
                    supportText.append(Internationalizer.getInstance().retreiveIssueValueForAuditFormatting(
                            arto.getMessageDomain(), arto.getMessageCategory(), getTokens(arto.getTokens()))
                            + "\n");
                } else {
                    supportText.append(Internationalizer.getInstance().retreiveIssueValueForAuditFormatting(
                            arto.getMessageDomain(), arto.getMessageSubCategory(), getTokens(arto.getTokens()))
                            + "\n");
                }
            } catch (UnableToFindInternationalizationKeyException e) {
                supportText.append(e.getMessage() + "\n");
            }
        }
        // The accumulated text is wrapped in a StringBuffer before being stored on the event.
        authorisationEventTO.setSupportTextReport(new StringBuffer(supportText));
    }
    /**
     * Builds the support text, navigates back and returns the audit report data.
     * 
     * @param objectFromSetup
     *            Object
     * @param action
     *            String
     * @return TransferObject
     */
    public TransferObject fetchReportTO(final Object objectFromSetup, final String action) {
        // The support text is built before the Back action fires, and the same event object is
        // returned, which may be null if no audit event was ever loaded.
        setSupportTextData();
        FlowFactory.getInstance().getFlowController().fireAction("Back");
        return authorisationEventTO;
    }
    /**
     * Strips the package part of a class name; for example "a.b.InwardPaymentType" gives
     * "InwardPaymentType". With no dot, or a dot only at index 0, the input is returned unchanged.
     */
    private String getSimpleEntityName(String entityClassName) {
        final int dot = entityClassName.lastIndexOf('.');
        return (dot > 0 ? entityClassName.substring(dot + 1) : entityClassName); 
    }
    protected abstract Long getTargetEntityKey();
    protected abstract String getTargetEntityType();
    /**
     * Returns a tokens to resolve the parameters.
     * 
     * @param String
     *            [] string
     * @return String []
     */
    private String[] getTokens(final String[] string) {
        // Expects an array of at least ten entries; only the first ten are read, and any null
        // among them becomes an empty string.
        String token1 = string[0];
        String token2 = string[1];
        String token3 = string[2];
        String token4 = string[3];
        String token5 = string[4];
        String token6 = string[5];
        String token7 = string[6];
        String token8 = string[7];
        String token9 = string[8];
        String token10 = string[9];
        token1 = token1 == null ? "" : token1;
        token2 = token2 == null ? "" : token2;
        token3 = token3 == null ? "" : token3;
        token4 = token4 == null ? "" : token4;
        token5 = token5 == null ? "" : token5;
        token6 = token6 == null ? "" : token6;
        token7 = token7 == null ? "" : token7;
        token8 = token8 == null ? "" : token8;
        token9 = token9 == null ? "" : token9;
        token10 = token10 == null ? "" : token10;

        // The first token is compared, ignoring case, with the localized value of
        // "INIvascoGo3Caps"; on a match it is replaced by the localized value of "INItoken".
        if (token1.equalsIgnoreCase(Internationalizer.getInstance().retrieveValue("INIvascoGo3Caps"))) {
            token1 = Internationalizer.getInstance().retrieveValue("INItoken");
        }

        return new String[] { token1, token2, token3, token4, token5, token6, token7, token8, token9, token10 };
    }
    /**
     * Returns the InwardPaymentTypeTO object from FlowController.
     * 
     * @param cptTO
     *            InwardPaymentTypeTO
     * @return TransferObject
     */
    private TransferObject getCptCRUDTO(final InwardPaymentTypeTO cptTO) {
        // The model name given at construction selects which flow the flow controller uses to load
        // the transfer object.
        return FlowFactory.getInstance().getFlowController().getTO(modelName, cptTO);
    }

    public String getEntityName() {
        return entityName;
    }

    public void setEntityName(final String entityName) {
        this.entityName = entityName;
    }

    @Override
    public Long getEntityKey() {
        return entityKey;
    }

    @Override
    public void setEntityKey(final Long entityKey) {
        this.entityKey = entityKey;
    }
    protected abstract SBNavButton getUpdateButton();
    protected abstract SBNavButton getRepairButton();
    protected abstract SBNavButton getDeleteButton();
}
