/*
 * Turns objects into bytes and back, either with Java serialization or as UTF-8 JSON text through
 * Gson. The serialization type chosen at write time must also be given at read time, because the
 * bytes carry no marker of which form they are in. JSON reading also needs the class name, since
 * Gson builds an instance of a named class.
 */
package za.co.sb.core.to;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.nio.charset.StandardCharsets;

import com.google.gson.Gson;

/**
 * Turns transfer objects into bytes and back. A null object round-trips as null. A missing
 * serialization type means JAVA.
 */
public class TransferObjectSerializer
{
    private final Gson gson = new Gson();

    public byte[] serialize(Object source)
    {
        // With no type given, Java serialization is used.
        return serialize(source, SerializationType.JAVA);
    }

    public byte[] serialize(Object source, SerializationType serializationType)
    {
        if (serializationType == SerializationType.JSON)
        {
            // Any type other than JSON, including a null type, falls through to Java serialization
            // below.
            return gson.toJson(source).getBytes(StandardCharsets.UTF_8);
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes))
        {
            out.writeObject(source);
        }
        catch (IOException e)
        {
            // An I/O failure is rethrown unchecked, naming the class of the object.
            throw new IllegalArgumentException("Cannot serialize " + source.getClass().getName(), e);
        }
        return bytes.toByteArray();
    }

    public Object deserialize(byte[] data, SerializationType serializationType, String className)
    {
        try
        {
            if (serializationType == SerializationType.JSON)
            {
                // Only the JSON branch uses className, to pick the class Gson fills in.
                return gson.fromJson(new String(data, StandardCharsets.UTF_8), Class.forName(className));
            }
            try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(data)))
            {
                // Java deserialization restores the class recorded in the stream, so className is
                // used only in the error message.
                return in.readObject();
            }
        }
        catch (IOException | ClassNotFoundException e)
        {
            throw new IllegalArgumentException("Cannot deserialize " + className, e);
        }
    }
}
