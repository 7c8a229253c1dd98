package za.co.sb.core.datamodel;

/**
 * Creates the ModuleData for one server call. Note the argument order: function before module.
 */
public class ModuleDataFactory
{
    private static final ModuleDataFactory INSTANCE = new ModuleDataFactory();

    private ModuleDataFactory()
    {
    }

    public static ModuleDataFactory getInstance()
    {
        return INSTANCE;
    }

    public ModuleData getModuleData(String function, String module, String method, boolean remote)
    {
        return new ModuleData(module, function, method, remote);
    }
}
