/*
 * Declares the remote operations for administering customer credentials, split between read
 * queries and state changes on password and token credentials. Queries take a query TO naming what
 * to look up, while each state change takes a CRUD TO describing the credential being acted on.
 * Every operation returns a ResultTO and signals business problems by throwing IssueException.
 */
package za.co.sb.admin.credentials.cva.client;

import javax.ejb.Remote;

import za.co.sb.admin.credentials.cva.to.CVAPasswordCredentialCRUDTO;
import za.co.sb.admin.credentials.cva.to.CVATokenCredentialCRUDTO;
import za.co.sb.admin.credentials.cva.to.CredentialAndStateListQueryTO;
import za.co.sb.admin.credentials.cva.to.CredentialHistoryListQueryTO;
import za.co.sb.admin.credentials.cva.to.CredentialsQueryTO;
import za.co.sb.core.common.to.IssueException;
import za.co.sb.core.common.to.ResultTO;

/**
 * As a remote EJB business interface, calls may cross JVMs, so arguments and results are passed by
 * value and must be serializable.
 */
@Remote
public interface CredentialsServiceRemote
{
    /**
     * Query operations, through fetchTokenCredentialDetailsById, take a query TO and return their
     * data wrapped in a ResultTO.
     */
    public ResultTO fetchCredentialHistoryCVA( CredentialHistoryListQueryTO historyQuery ) throws IssueException;
    public ResultTO fetchCredentialList (CredentialAndStateListQueryTO queryTO) throws IssueException;
    public ResultTO fetchDesignatedCustomerPersonsByCustomerKey(CredentialsQueryTO queryTO) throws IssueException;
    public ResultTO fetchPasswordCredentialDetailsById ( CredentialsQueryTO queryTO ) throws IssueException;
    public ResultTO fetchPersonByID(CredentialsQueryTO queryTO) throws IssueException;
    public ResultTO fetchStateList(CredentialAndStateListQueryTO queryTO) throws IssueException;
    public ResultTO findCredentialHistoryById( CredentialHistoryListQueryTO historyQuery ) throws IssueException;
    public ResultTO fetchTokenCredentialDetailsById ( CredentialsQueryTO queryTO) throws IssueException;
    /**
     * Password credential actions take a CVAPasswordCredentialCRUDTO; the token actions further
     * down take a CVATokenCredentialCRUDTO instead.
     */
    public ResultTO resetPasswordCredential( CVAPasswordCredentialCRUDTO credentialCRUDTO ) throws IssueException;
    public ResultTO authorisePasswordCredential( CVAPasswordCredentialCRUDTO credentialCRUDTO ) throws IssueException;
    public ResultTO auditPasswordCredential ( CVAPasswordCredentialCRUDTO credentialCRUDTO ) throws IssueException;
    public ResultTO declinePasswordCredential( CVAPasswordCredentialCRUDTO credentialCRUDTO ) throws IssueException;
    /**
     * Token credential actions; activatePasswordCredential and lockPasswordCredential are declared
     * among them but still take the password CRUD TO.
     */
    public ResultTO activateTokenCredential (CVATokenCredentialCRUDTO credentialCRUDTO ) throws IssueException;
    public ResultTO reSyncTokenCredential(CVATokenCredentialCRUDTO credentialCRUDTO) throws IssueException;
    public ResultTO lockTokenCredential(CVATokenCredentialCRUDTO credentialCRUDTO) throws IssueException;
    public ResultTO delinkTokenCredential(CVATokenCredentialCRUDTO credentialCRUDTO) throws IssueException;
    public ResultTO activatePasswordCredential ( CVAPasswordCredentialCRUDTO credentialCRUDTO ) throws IssueException;
    public ResultTO lockPasswordCredential ( CVAPasswordCredentialCRUDTO credentialCRUDTO ) throws IssueException;
    public ResultTO backUpTokenCredential(CVATokenCredentialCRUDTO credentialCRUDTO) throws IssueException;
    public ResultTO auditTokenCredential(CVATokenCredentialCRUDTO credentialCRUDTO) throws IssueException;
    public ResultTO declineTokenCredential( CVATokenCredentialCRUDTO credentialCRUDTO ) throws IssueException;
    public ResultTO authoriseTokenCredential ( CVATokenCredentialCRUDTO credentialCRUDTO ) throws IssueException;

}
