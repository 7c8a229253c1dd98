/*
 * Read-only contract for an inward transaction's audit entry; it declares getters only, so it sets
 * no values or rules itself.
 */
package za.co.sb.payments.inwardpaymentsservice.cva.to;

public interface InwardTransactionAudit {
	
	public String getAuditEvent();
	
	public Long getAuditEventTimeStamp();
	
	public String getAuditMessage();
	
	public String getCustomerUserName();
	
	public String getMessageDomain();
	
	public String getMessageKey();
	
	public String[] getAuditEventParameters();
	
	public Long getCustomerUserKey();
	
	public String getCapturerId();	
}
