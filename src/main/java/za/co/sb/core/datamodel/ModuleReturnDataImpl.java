/*
 * Holds one server reply as either a serialized transfer object with its class name and
 * serialization type, or a ModuleError; isInError is true only when the error constructor received
 * a non-null error.
 */
package za.co.sb.core.datamodel;

import za.co.sb.core.to.SerializationType;

public class ModuleReturnDataImpl implements ModuleReturnData
{
    private static final long serialVersionUID = 1L;

    private byte[] serializedTransferObject;
    /**
     * Stays JAVA unless the three-argument constructor sets another type.
     */
    private SerializationType serializationType = SerializationType.JAVA;
    private String transferObjectClassName;
    private ModuleError error;

    public ModuleReturnDataImpl(byte[] serializedTransferObject, String transferObjectClassName)
    {
        this.serializedTransferObject = serializedTransferObject;
        this.transferObjectClassName = transferObjectClassName;
    }

    public ModuleReturnDataImpl(byte[] serializedTransferObject, SerializationType serializationType,
            String transferObjectClassName)
    {
        // Sets the bytes and class name first, then overrides the default type; passing null here
        // leaves the type null.
        this(serializedTransferObject, transferObjectClassName);
        this.serializationType = serializationType;
    }

    /** An answer in error. */
    public ModuleReturnDataImpl(ModuleError error)
    {
        // The payload fields stay null, so an error answer carries no transfer object.
        this.error = error;
    }

    public boolean isInError()
    {
        return error != null;
    }

    public ModuleError getError()
    {
        return error;
    }

    public byte[] getSerializedTransferObject()
    {
        return serializedTransferObject;
    }

    public SerializationType getSerializationType()
    {
        return serializationType;
    }

    public String getTransferObjectClassName()
    {
        return transferObjectClassName;
    }
}
