package za.co.sb.core.client.messages;

import za.co.sb.core.datamodel.ModuleData;
import za.co.sb.core.datamodel.ModuleDataFactory;

/**
 * Names one server call: module, function and, optionally, method and the remote flag.
 */
public abstract class AbstractMessage
{
    private final String module;
    private final String function;
    private final String method;
    private final boolean remote;

    protected AbstractMessage(String module, String function)
    {
        this(module, function, null, false);
    }

    protected AbstractMessage(String module, String function, String method, boolean remote)
    {
        this.module = module;
        this.function = function;
        this.method = method;
        this.remote = remote;
    }

    /**
     * A new ModuleData on each call, so messages shared as constants serve concurrent calls.
     */
    public ModuleData getModuleData()
    {
        return ModuleDataFactory.getInstance().getModuleData(function, module, method, remote);
    }
}
