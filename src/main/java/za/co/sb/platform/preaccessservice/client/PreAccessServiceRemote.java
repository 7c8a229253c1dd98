package za.co.sb.platform.preaccessservice.client;

import com.jalremex.bph.exception.BusinessException;

import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.ejb.Remote;
import javax.security.auth.login.LoginException;

import za.co.sb.channel.domain.CredentialState;
import za.co.sb.core.common.to.IssueException;
import za.co.sb.platform.preaccessservice.to.CredentialStateChangeRequest;
import za.co.sb.platform.preaccessservice.to.PersonCredentials;

/**
 * Remote EJB view of credential handling. Every argument and return value must be serializable,
 * and failures surface as BusinessException, LoginException or IssueException as declared per
 * method.
 */
@Remote
public interface PreAccessServiceRemote
{
    /**
     * Changes one or more credentials states
     * If a state change is not available or not defined as a state change the request, the state change will
     * not be executed, however if at least one state change is to be made, a single postingEvent will be
     * interjected.
     * @param userId of user whose credentials change
     * @param changeRequests a list of state change requests
     * @param credentialPostingParameters contains amendments to the posting like ScheduledPostingDate
     * @throws BusinessException
     * @throws LoginException when a the user had insufficient privileges to execute this state change
     */
    void changeCredentialsState(String userId, List<CredentialStateChangeRequest> changeRequests,
            Map<?, ?> credentialPostingParameters) throws BusinessException, LoginException;

    /**
     * Returns a set of credential states appropriate for posting event to all enabled channels
     * @param userId of user to query
     * @return Credential states required for posting notification, must be handled for all channels
     * @throws BusinessException
     */
    Set<CredentialState> checkPersonCredentials(String userId) throws BusinessException;

    /**
     * Checks BOL user credentials
     * @param userId of user to query
     * @param password to check
     * @return true if credentials are authorized
     * @throws BusinessException
     */
    @SuppressWarnings("UnusedDeclaration")
    boolean checkBolUser(String userId, String password) throws BusinessException;

    /**
     * Return the standard Person and their CredentialStates. This method also
     * handles logic to determine if the NOKNOK unavailability check at run time is applicable.
     * @param userId userId
     * @return PersonCredentials
     */
    PersonCredentials fetchPersonCredentials(String userId) throws BusinessException;

    /**
     * Change the people password
     * @param userId userId
     * @param newPassword password
     * @throws  BusinessException
     * @throws  IssueException
     */
    void changePassword(String userId, String newPassword) throws BusinessException, IssueException;
}
