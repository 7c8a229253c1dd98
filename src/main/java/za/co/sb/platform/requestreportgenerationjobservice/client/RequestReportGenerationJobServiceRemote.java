package za.co.sb.platform.requestreportgenerationjobservice.client;

import javax.ejb.Remote;

/**
 * Remote service for processing report generation requests.
 */
@Remote
public interface RequestReportGenerationJobServiceRemote {
    /**
     * Processes pending report generation requests.
     */
    void process();
    
    /**
     * Trigger the process of report generation for a report request.
     * @param requestId The id of the request to be processed.
     */
    void process(String requestId);
    
    /**
     * Updates the status of a request that failed to be processed.
     * @param requestId Id of the request which failed to be processed
     */
    void updateStatusForFailedRequest(String requestId);
    
    /**
     * Mark requests that were not processed as failed.
     */
    void markRequestsAsFailed();
    
    /**
     * Mark request with the id passed as a parameter as failed.
     * @param requestId Id of the request to mark as failed
     */
    void markRequestAsFailed(String requestId);
}
