package za.co.sb.platform.datarequestremovaljobservice.client;

import javax.ejb.Remote;

/**
 * Interface for the job that removes expired historical data requests.
 * 
 */
@Remote
public interface DataRequestRemovalJobServiceRemote {

	/**
	 * Overload that takes a job execution key; the other form takes no key.
	 */
	public void deleteExpiredHistoricalDataRequests(String jobExecutionKey);
	
	public void deleteExpiredHistoricalDataRequests();
	
}
