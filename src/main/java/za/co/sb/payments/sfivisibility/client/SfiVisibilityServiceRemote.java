/*
 * Remote EJB contract for submitting one SFI message file and for searching SFI messages by
 * criteria. Both calls can fail with BusinessException, and a search can also raise
 * IssueException.
 */
package za.co.sb.payments.sfivisibility.client;

import com.jalremex.bph.exception.BusinessException;

import javax.ejb.Remote;

import za.co.sb.core.common.to.IssueException;
import za.co.sb.payments.sfivisibility.to.SfiMessageDTO;
import za.co.sb.payments.sfivisibility.to.SfiSearchCriteriaDTO;
import za.co.sb.payments.sfivisibility.to.SfiSearchResultsDTO;

@Remote
public interface SfiVisibilityServiceRemote {
	
    public void submitFile(SfiMessageDTO file) throws BusinessException;
    
    public SfiSearchResultsDTO searchSfiMessages(SfiSearchCriteriaDTO criteria) throws BusinessException, IssueException;

}
