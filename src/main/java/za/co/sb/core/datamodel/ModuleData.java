package za.co.sb.core.datamodel;

import java.io.Serializable;

import za.co.sb.core.to.SerializationType;

/**
 * One request to the server: which module, function (bean or action) and method to run, and the
 * serialized request transfer object with its class name. It travels Java-serialized.
 */
public class ModuleData implements Serializable
{
    private static final long serialVersionUID = 1L;

    private final String module;
    private final String function;
    private final String method;
    private final boolean remote;
    private byte[] serializedTransferObject;
    private String transferObjectClassName;
    private SerializationType serializationType = SerializationType.JAVA;

    public ModuleData(String module, String function, String method, boolean remote)
    {
        this.module = module;
        this.function = function;
        this.method = method;
        this.remote = remote;
    }

    public String getModule()
    {
        return module;
    }

    public String getFunction()
    {
        return function;
    }

    /** Null when the message names only a function. */
    public String getMethod()
    {
        return method;
    }

    public boolean isRemote()
    {
        return remote;
    }

    /** Null until a transfer object was set. */
    public byte[] getSerializedTransferObject()
    {
        return serializedTransferObject;
    }

    public String getTransferObjectClassName()
    {
        return transferObjectClassName;
    }

    public SerializationType getSerializationType()
    {
        return serializationType;
    }

    public void setSerializedTransferObject(byte[] serializedTransferObject, String transferObjectClassName)
    {
        this.serializedTransferObject = serializedTransferObject;
        this.transferObjectClassName = transferObjectClassName;
    }
}
