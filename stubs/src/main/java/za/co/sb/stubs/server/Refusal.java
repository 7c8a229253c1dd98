package za.co.sb.stubs.server;

/**
 * What the stand-in server answers instead of a transfer object: a refused sign-in or session (HTTP
 * 401 with the LoginException codes), or an error the client raises as a FunctionActionException
 * and shows as a message.
 */
public class Refusal extends RuntimeException
{
    private static final long serialVersionUID = 1L;

    private final String domain;
    private final boolean login;

    private Refusal(String domain, String message, boolean login)
    {
        super(message);
        this.domain = domain;
        this.login = login;
    }

    /** A refused sign-in; the code is a LoginException i18n code, e.g. gERRlogin.error.IncorrectCredential. */
    public static Refusal login(String code)
    {
        return new Refusal("login", code, true);
    }

    public static Refusal error(String domain, String message)
    {
        return new Refusal(domain, message, false);
    }

    public String getDomain()
    {
        return domain;
    }

    public boolean isLogin()
    {
        return login;
    }
}
