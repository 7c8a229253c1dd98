/*
 * Describes one static authorisation event: its action and action report text, the entity's name
 * and two entity types, a nested audit record list, and a support text report held in a
 * StringBuffer. All fields are set and read through plain accessors, and the bean converts to and
 * from Data through TransferObjectUtil.
 */
package za.co.sb.payments.staticauthorisationservice.to;

import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;

public class StaticAuthorisationEventTO implements TransferObject {

	private static final long serialVersionUID = 1L;

	private String action;

	private String actionReport;

	/**
	 * Nested audit record list held by reference and shared with whoever set it.
	 */
	private AuditRecordListTO auditRecordListTO;

	private String entityName;

	private String entityType;

	private String simpleEntityType;

	/**
	 * A StringBuffer rather than a String, so the getter hands back the mutable buffer itself, and
	 * appending to it changes this event's report.
	 */
	private StringBuffer supportTextReport;

	public String getAction() {
		return action;
	}

	public void setAction(String action) {
		this.action = action;
	}

	public String getActionReport() {
		return actionReport;
	}

	public void setActionReport(String actionReport) {
		this.actionReport = actionReport;
	}

	public AuditRecordListTO getAuditRecordListTO() {
		return auditRecordListTO;
	}

	public void setAuditRecordListTO(AuditRecordListTO auditRecordListTO) {
		this.auditRecordListTO = auditRecordListTO;
	}

	public String getEntityName() {
		return entityName;
	}

	public void setEntityName(String entityName) {
		this.entityName = entityName;
	}

	public String getEntityType() {
		return entityType;
	}

	public void setEntityType(String entityType) {
		this.entityType = entityType;
	}

	public String getSimpleEntityType() {
		return simpleEntityType;
	}

	public void setSimpleEntityType(String simpleEntityType) {
		this.simpleEntityType = simpleEntityType;
	}

	public StringBuffer getSupportTextReport() {
		return supportTextReport;
	}

	public void setSupportTextReport(StringBuffer supportTextReport) {
		this.supportTextReport = supportTextReport;
	}

	public Data returnAsData() {
		return TransferObjectUtil.beanAsData(this);
	}

	public TransferObject returnInstanceFromData(Data data) {
		return TransferObjectUtil.beanFromData(this, data);
	}
}
