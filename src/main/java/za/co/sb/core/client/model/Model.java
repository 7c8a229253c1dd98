/*
 * Wraps one server call. The constructors build a message from the module, function, method and
 * remote flag. Each server helper translates a transfer object into module data with that message,
 * sends it through a new HttpServerLink, and translates the reply back. getDataObjectFromServer
 * and doCRUDServer both go through getTransferObjectFromServer, while download sends the same
 * message but returns the streamed result. A LoginException from the link is rethrown as a
 * SessionExpiredError.
 */
package za.co.sb.core.client.model;

import za.co.sb.core.client.comms.LoginException;
import za.co.sb.core.client.comms.SessionExpiredError;
import za.co.sb.core.client.comms.http.HttpServerLink;
import za.co.sb.core.client.messages.AbstractMessage;
import za.co.sb.core.common.to.ResultTO;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.datamodel.DownloadingData;
import za.co.sb.core.datamodel.ModuleReturnData;
import za.co.sb.core.to.AbstractCRUDTO;
import za.co.sb.core.to.StreamedTO;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;
import za.co.sb.core.translator.DataTranslator;

/**
 * The client side of one server call (module, function, method). Subclasses choose which of the
 * server calls below they offer. Each server call goes out and comes back once: no caching here.
 * A reply in error is thrown as a FunctionActionException; a refused session as a
 * SessionExpiredError.
 */
public abstract class Model
{
    /**
     * Built once in the constructor and used by every call this model makes.
     */
    private final AbstractMessage message;
    /** As configured; kept for the subclasses. */
    protected final long refreshRate;
    protected final boolean cacheable;

    public Model(String module, String function)
    {
        // The defaults are no method, refresh rate 0, not cacheable and not remote.
        this(module, function, null, 0, false, false);
    }

    public Model(String module, String function, long refreshRate, boolean cacheable)
    {
        this(module, function, null, refreshRate, cacheable, false);
    }

    public Model(String module, String function, String method, boolean remote)
    {
        this(module, function, method, 0, false, remote);
    }

    public Model(String module, String function, String method, long refreshRate, boolean cacheable, boolean remote)
    {
        // AbstractMessage has no abstract methods, so an empty anonymous subclass is enough to
        // create one.
        this.message = new AbstractMessage(module, function, method, remote)
        {
        };
        this.refreshRate = refreshRate;
        this.cacheable = cacheable;
    }

    public abstract TransferObject getTransferObject();

    public abstract TransferObject getTransferObject(TransferObject transferObject);

    public abstract Data getTableData();

    public abstract Data getTableData(TransferObject transferObject);

    public abstract ResultTO doCRUD(AbstractCRUDTO crudTO);

    protected TransferObject getTransferObjectFromServer()
    {
        return getTransferObjectFromServer(null);
    }

    protected TransferObject getTransferObjectFromServer(TransferObject transferObject)
    {
        ModuleReturnData reply;
        try
        {
            // A new link is created for each call, so no link state carries over between calls.
            reply = new HttpServerLink().process(DataTranslator.getModuleDataFromTransferObject(message, transferObject));
        }
        catch (LoginException e)
        {
            throw new SessionExpiredError(e.getMessage(), e);
        }
        return DataTranslator.getTransferObjectFromModuleReturnData(reply);
    }

    protected Data getDataObjectFromServer()
    {
        return getDataObjectFromServer(null);
    }

    protected Data getDataObjectFromServer(TransferObject transferObject)
    {
        return TransferObjectUtil.returnAsData(getTransferObjectFromServer(transferObject));
    }

    protected ResultTO doCRUDServer(AbstractCRUDTO crudTO)
    {
        // The cast expects a CRUD call to be answered with a ResultTO; any other reply type fails
        // here with a ClassCastException.
        return (ResultTO) getTransferObjectFromServer(crudTO);
    }

    public DownloadingData download(StreamedTO streamedTO)
    {
        try
        {
            // The reply is not translated, unlike in the other calls; the DownloadingData from the
            // link is returned as it is.
            return new HttpServerLink().download(DataTranslator.getModuleDataFromTransferObject(message, streamedTO));
        }
        catch (LoginException e)
        {
            throw new SessionExpiredError(e.getMessage(), e);
        }
    }
}
