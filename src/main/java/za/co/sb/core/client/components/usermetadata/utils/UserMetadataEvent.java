/*
 * Holds one user event as mutable fields: a data type, a timestamp, an action and three free-text
 * data points, each null until set. The Date is stored and returned as the same object, so a
 * change made to it outside the event shows up in the event.
 */
package za.co.sb.core.client.components.usermetadata.utils;

import java.util.Date;

public class UserMetadataEvent {
	
	protected String dataType;
	protected Date eventDate;
	protected String action;
	protected String dataPoint1;
	protected String dataPoint2;
	protected String dataPoint3;
	
	public String getDataType() {
		return dataType;
	}
	
	public void setDataType(String dataType) {
		this.dataType = dataType;
	}
	
	/**
	 * The timestamp accessors read and write the eventDate field.
	 */
	public Date getEventTimestamp() {
		return eventDate;
	}
	
	public void setEventTimestamp(Date eventDate) {
		this.eventDate = eventDate;
	}
	
	public String getAction() {
		return action;
	}
	
	public void setAction(String action) {
		this.action = action;
	}
	
	public String getDataPoint1() {  
		return dataPoint1;
	}
	
	public void setDataPoint1(String dataPoint1) {
		this.dataPoint1 = dataPoint1;
	}
	
	public String getDataPoint2() {  
		return dataPoint2;
	}
	
	public void setDataPoint2(String dataPoint2) {
		this.dataPoint2 = dataPoint2;
	}
	
	public String getDataPoint3() {  
		return dataPoint3;
	}
	
	public void setDataPoint3(String dataPoint3) {
		this.dataPoint3 = dataPoint3;
	}
}
