package za.co.sb.platform.staticreportentityservice.client;

import javax.ejb.Remote;

import za.co.sb.core.common.to.EntityKeyQueryTO;
import za.co.sb.core.common.to.IssueException;
import za.co.sb.platform.staticreportentityservice.to.CustomerAccountGroupsListTO;
import za.co.sb.platform.staticreportentityservice.to.TransferTypeListTO;

/**
 * This interface provide method to Report Entity details
 */
@Remote
public interface StaticReportEntityServiceRemote {
    
    /**
     * Getting Customer List with his account group
     * @param entityKeyQueryTO
     * @return CustomerAccountGroupsListTO
     * @throws IssueException
     */
    CustomerAccountGroupsListTO fetchAccountGroupsByAgreementKey(EntityKeyQueryTO entityKeyQueryTO) throws IssueException;
    
    /**
     * Getting Transfer type list
     * @param entityKeyQueryTO
     * @return TransferTypeListTO
     * @throws IssueException
     */
    TransferTypeListTO fetchTransferTypesByAgreementKey(EntityKeyQueryTO entityKeyQueryTO) throws IssueException;
}
