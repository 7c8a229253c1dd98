/*
 * Runnable whose run calls SSOCommonUtil.refreshCoreRouter, and which also holds a last-click time
 * so callers can measure idle minutes.
 */
package za.co.sb.payments.client.sso;

import java.util.Date;
import java.util.logging.Logger;

public class SessionPoll implements Runnable {

	private static final Logger LOG = Logger.getLogger(SessionPoll.class.getName());
	private Date lastClickTime;
	
	public SessionPoll(Date lastClickTime) {
		super();
		this.setLastClickTime(lastClickTime);
	}	

	/**
	 * @return the lastClickTime
	 */
	public Date getLastClickTime() {
		return lastClickTime;
	}	

	/**
	 * @param lastClickTime the lastClickTime to set
	 */
	public void setLastClickTime(Date lastClickTime) {
		this.lastClickTime = lastClickTime;
	}
	
	/**
	 * Get Difference of time in minutes
	 */
	
	public long getTimeDiff(){
		Date currentDate =  new Date();
		long currentTime = currentDate.getTime();
		long lastTime = lastClickTime.getTime();
		// Integer division truncates, so 150000 ms gives 150 seconds and then 2 minutes; a null
		// lastClickTime throws here.
		long diffInMinutes = (currentTime - lastTime) / 1000 / 60;
		
		LOG.fine("current time :"+currentTime);
		LOG.fine("last minutes :"+lastTime);
		LOG.fine("Diff in minutes :"+diffInMinutes);
		return diffInMinutes;
		
	}

	@Override
	public void run() {
		LOG.fine("SessionPoll INSIDE RUN and TIME is");
		// Each run makes this one call; scheduling is left to the caller.
		SSOCommonUtil.refreshCoreRouter();
		
	}
}
