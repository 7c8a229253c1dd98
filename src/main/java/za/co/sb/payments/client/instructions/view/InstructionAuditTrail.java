/*
 * Shows an instruction's audit history as rows in the audit table inherited from the parent panel.
 * For the query path, calls go in order: setupQuery builds a key query, performQuery fetches the
 * audit list through the flow controller, and setupTable fills the table from that stored result.
 * Callers can also skip the query and pass an audit list transfer object or a plain list to
 * populateTable. Each audit record becomes a row with Event, DateAndTime, UserName and Description
 * values, and known event names are translated first.
 */
package za.co.sb.payments.client.instructions.view;

import java.util.ArrayList;
import java.util.List;

import za.co.sb.cashmanutils.to.TypeCastTransferObject;
import za.co.sb.core.client.components.navigation.FlowFactory;
import za.co.sb.core.client.internationalizer.Internationalizer;
import za.co.sb.core.common.to.EntityKeyQueryTO;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.datamodel.DataImpl;
import za.co.sb.payments.instructionservice.to.InstructionAuditListTO;
import za.co.sb.payments.instructionservice.to.InstructionAuditTO;

public class InstructionAuditTrail extends AuditTrailListPanel {

    /**
     * Event names listed here are translated through the key "INI" plus the name, and any other
     * event name is shown exactly as received.
     */
    private List<String> i18NAuditEvents = new ArrayList<String>() {

        {
            add("CREATE");
            add("InterimAudit");
            add("Authorisation");
            add("Approval");
            add("InstructionRouting");
            add("Submission");
            add("DeliveryFailed");
            add("Repair");
            add("BatchFullyProcessed");
            add("BatchProcessing");
            add("Warehouse");
            add("Processed-FeedbackOutstanding");
            add("RERELEASE");
            add("InstructionSuccessfullyProcessed");
            add("InstructionProcessingFailed");

        }
    };

    /**
     * Creates new form InstructionAuditTrail
     */
    public InstructionAuditTrail() {

    }

    /**
     * Passes the instruction type on to the parent panel's constructor.
     */
    public InstructionAuditTrail(String instructionType) {
        super(instructionType);

    }

    /**
     * Stays null until performQuery runs, so setupTable called earlier hands null to
     * populateTable, where getInstructionAuditTOs would throw.
     */
    private InstructionAuditListTO instructionAuditListTO = null;
    /**
     * Only stored and returned by its accessors and not used in building the table.
     */
    private InstructionAuditListTO batchReportTO = null;

    public InstructionAuditListTO getBatchReportTO() {
        return batchReportTO;
    }

    public void setBatchReportTO(InstructionAuditListTO batchReportTO) {
        this.batchReportTO = batchReportTO;
    }
    private EntityKeyQueryTO entityKeyQueryTO = null;

    /**
     * Must run before performQuery, and each call replaces the query built by the previous one.
     */
    public void setupQuery(Long instructionKey) {

        this.entityKeyQueryTO = new EntityKeyQueryTO();
        entityKeyQueryTO.setEntityKey(instructionKey);

    }

    public void performQuery() {
        // Fetches the list registered as "PaymentHistoryList" for the current key query and casts
        // it to the audit list type.
        instructionAuditListTO = (InstructionAuditListTO) TypeCastTransferObject.typeCast(FlowFactory.getInstance().getFlowController().getTO("PaymentHistoryList", entityKeyQueryTO));

    }

    public void setupTable() {
        populateTable(this.instructionAuditListTO);
    }

    public void populateTable(InstructionAuditListTO aInstructionAuditListTO) {
        // The argument must not be null, but a null list inside it just produces an empty table.
        List<InstructionAuditTO> listOfAuditDetails = aInstructionAuditListTO.getInstructionAuditTOs();
        setData(listOfAuditDetails);
    }

    private void setData(List<InstructionAuditTO> instructionAuditList) {
        List<Data> dataList = new ArrayList<Data>();
        // A null or empty list skips the loop and leaves dataList empty, so the table is cleared.
        if (instructionAuditList != null && instructionAuditList.size() != 0) {

            for (InstructionAuditTO instructionAuditTO : instructionAuditList) {
                DataImpl data = new DataImpl();
                String messageKey = instructionAuditTO.getMessageKey();
                String messageDomain = instructionAuditTO.getMessageDomain();
                String[] parameters = instructionAuditTO.getAuditEventParameters();
                // Every record must have a non-null parameter array. If all of its entries are
                // null, for example {null, null}, it becomes an empty array; {null, "x"} is kept
                // as is.
                boolean isParamsNull = true;
                for (String parameter : parameters) {
                    if (parameter != null) {
                        isParamsNull = false;
                    }
                }
                if (isParamsNull) {
                    parameters = new String[0];
                }
                if (instructionAuditTO.getAuditEvent() != null) {
                    data.addValue("Event", getI18NAuditEvent(instructionAuditTO.getAuditEvent()));

                }
                // The timestamp must be non-null and is shown in its toString() form.
                data.addValue("DateAndTime", instructionAuditTO.getAuditEventTimeStamp().toString());

                if (instructionAuditTO.getCustomerUserName() != null) {

                    data.addValue("UserName", instructionAuditTO.getCustomerUserName());
                }

                // A row is added only when the record has an audit message, so records without one
                // are dropped even though their other values were set. The description text itself
                // comes from the message domain, key and parameters.
                if (instructionAuditTO.getAuditMessage() != null) {

                    String value = Internationalizer.getInstance().retrieveAndFormatMessage(messageDomain, messageKey, parameters);
                    data.addValue("Description", value);
                    dataList.add(data);
                }

            }

        }
        // Replaces the table's whole data set with the rows built here.
        getAuditTable().getSBTable3().setData(dataList);

    }

    /**
     * getting i18N audit events
     */
    public String getI18NAuditEvent(String auditEvent) {
        String auditEvent_i18;
        // For example, "Repair" is listed and is looked up as "INIRepair", while an unlisted name
        // such as "Custom" is returned unchanged.
        if (i18NAuditEvents.contains(auditEvent)) {
            auditEvent_i18 = auditEvent.contains(" ") ? Internationalizer.getInstance().retrieveValue("INI" + (auditEvent.replace(" ", ""))) : Internationalizer.getInstance().retrieveValue("INI" + auditEvent);
        } else {
            auditEvent_i18 = auditEvent;
        }
        return auditEvent_i18;
    }

    /**
     * Builds the table from a plain list using the same row rules as the transfer-object overload.
     */
    public void populateTable(List<InstructionAuditTO> instructionAuditList) {
        setData(instructionAuditList);
    }

    /**
     * @return the instructionAuditListTO
     */
    public InstructionAuditListTO getInstructionAuditListTO() {
        return instructionAuditListTO;
    }
}
