package za.co.sb.core.client.authentication.login;

import java.util.logging.Logger;

import za.co.sb.core.client.authentication.AuthenticationMessages;
import za.co.sb.core.client.comms.LoginException;
import za.co.sb.core.client.comms.http.HttpServerLink;
import za.co.sb.core.translator.DataTranslator;

/**
 * Ends the user's session on the server.
 */
public class ClientLogout
{
    private static final Logger log = Logger.getLogger(ClientLogout.class.getName());

    /**
     * Sends the Logout message. A failure is only logged: the session is over for the client
     * either way.
     */
    public void logout()
    {
        try
        {
            new HttpServerLink().process(DataTranslator.getModuleDataFromTransferObject(AuthenticationMessages.LOGOUT, null));
        }
        catch (LoginException | RuntimeException e)
        {
            log.warning("Logout failed: " + e.getMessage());
        }
    }
}
