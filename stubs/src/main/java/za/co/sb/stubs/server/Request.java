package za.co.sb.stubs.server;

import java.util.Map;

import za.co.sb.core.to.TransferObject;

/**
 * One decoded request: the function and method asked for, the request transfer object (null when
 * the client sent none), the store, and the signed-in user's row of the users table (null when no
 * session).
 */
public class Request
{
    private final String function;
    private final String method;
    private final TransferObject to;
    private final Store store;
    private Map<String, Object> user;
    private boolean sessionChanged;

    Request(String function, String method, TransferObject to, Store store, Map<String, Object> user)
    {
        this.function = function;
        this.method = method;
        this.to = to;
        this.store = store;
        this.user = user;
    }

    public String getFunction()
    {
        return function;
    }

    public String getMethod()
    {
        return method;
    }

    /** The request transfer object, cast to the type the caller expects. */
    @SuppressWarnings("unchecked")
    public <T extends TransferObject> T getTO()
    {
        return (T) to;
    }

    public Store getStore()
    {
        return store;
    }

    public Map<String, Object> getUser()
    {
        return user;
    }

    /** The signed-in user's name, or null without a session. */
    public String getUserName()
    {
        return user == null ? null : (String) user.get("userName");
    }

    /** The session's customer, or null without a session (then a query is not narrowed to one). */
    public Object getCustomerKey()
    {
        return user == null ? null : user.get("customerKey");
    }

    /** Starts (user row) or ends (null) the session of the client that sent this request. */
    public void setUser(Map<String, Object> user)
    {
        this.user = user;
        sessionChanged = true;
    }

    boolean isSessionChanged()
    {
        return sessionChanged;
    }
}
