/*
 * Declares the operations a view offers for an event, identified by an id and a version number:
 * authorise, decline with notes, or audit, each returning a CRUD transfer object. It also declares
 * methods to enable or disable the matching buttons.
 */
package za.co.sb.payments.client.paymenttypes.view;

import za.co.sb.core.to.AbstractCRUDTO;

public interface AuthAuditCommonsInterface {

	 public AbstractCRUDTO authorise(String eventId, Long eventVersionNo);
	 public AbstractCRUDTO decline(String eventId, Long eventVersionNo, String notes);
     public AbstractCRUDTO audit(String eventId, Long eventVersionNo);
     public void activateAuthoriseButton( boolean enable);
     public void activateAuditButton( boolean enable);
     public void activateDeclineButton( boolean enable); 
}
