package za.co.sb.core.client.components.usermetadata.utils;

import java.util.Date;

/**
 * An interface that forms implement to take part in user event logging.
 * 
 */
public interface UserMetadataListener {
	/**
	 * Logs the given user event.
	 * @param event The event to log.
	 */
	public void logEvent(UserMetadataEvent event);
	/**
	 * Implement this to give the type of data being logged by this screen
	 */
	public String getDataType();
	/**
	 * Implement this to give the time of the last logged event
	 */
	public Date getLastedLoggedEventTime();
	/**
	 * Implement this to give the inactivity period after which a check 
	 * needs to be called to see if an inactivity event must be logged
	 */
	public Long getInactivityPeriodToLog();
}
