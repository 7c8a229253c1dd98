/*
 * Checks DataTranslator's message envelopes after Java serialization; overTheWire writes an object
 * to bytes and reads a copy back. A transfer object packed by getModuleDataFromTransferObject
 * under a message constant is read back out of the copied ModuleData. One packed into
 * ModuleReturnData with a serialization type is read back without naming that type. A reply that
 * holds a ModuleError, or a request with no transfer object, becomes a FunctionActionException
 * carrying the error's domain, number, parameters and text.
 */
package za.co.sb.core.translator;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import org.junit.jupiter.api.Test;

import za.co.sb.core.client.authentication.AuthenticationMessages;
import za.co.sb.core.common.to.IssueTO;
import za.co.sb.core.datamodel.ModuleData;
import za.co.sb.core.datamodel.ModuleReturnData;
import za.co.sb.core.datamodel.ModuleReturnDataImpl;
import za.co.sb.core.to.SerializationType;

class DataTranslatorWireTest
{
    /**
     * readObject returns Object, so the cast to the caller's type is unchecked, and a wrong type
     * would fail only where the result is used.
     */
    @SuppressWarnings("unchecked")
    private static <T> T overTheWire(T sent) throws Exception
    {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // Closing the stream flushes its buffer, so toByteArray is read only after the try block.
        try (ObjectOutputStream out = new ObjectOutputStream(bytes))
        {
            out.writeObject(sent);
        }
        return (T) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
    }

    @Test
    void transferObjectTravelsInModuleDataAndBackInModuleReturnData() throws Exception
    {
        IssueTO issue = new IssueTO();
        issue.setDomain("HistoryOrm");
        issue.setMessageCode("42");
        issue.setMessageParams(new String[] {"INV-1"});

        ModuleData request = DataTranslator.getModuleDataFromTransferObject(AuthenticationMessages.SET_SELECTED_USER, issue);
        // The message constant supplies the module, function and method that the request carries.
        assertEquals("core/LoginBean/setSelectedUser", request.getModule() + "/" + request.getFunction() + "/" + request.getMethod());
        // The copy is unpacked, not the original, so the transfer object must survive
        // serialization inside the envelope.
        IssueTO received = (IssueTO) DataTranslator.getTransferObjectFromModuleData(overTheWire(request));
        assertEquals("HistoryOrm", received.getDomain());
        // Array contents are compared, because the copy holds a different array.
        assertArrayEquals(new String[] {"INV-1"}, received.getMessageParams());

        // The reply records its format, so the one-argument read needs no type.
        ModuleReturnData reply = DataTranslator.getModuleReturnDataFromTransferObject(issue, SerializationType.JSON);
        IssueTO replied = (IssueTO) DataTranslator.getTransferObjectFromModuleReturnData(overTheWire(reply));
        assertEquals("42", replied.getMessageCode());
    }

    @Test
    void replyInErrorAndEmptyRequestBecomeFunctionActionExceptions()
    {
        ModuleReturnData failed = new ModuleReturnDataImpl(
                new ModuleReturnData.ModuleError("HistoryOrm", 7, new String[] {"x"}, "Not found", null));
        FunctionActionException e = assertThrows(FunctionActionException.class,
                () -> DataTranslator.getTransferObjectFromModuleReturnData(failed));
        assertEquals("HistoryOrm", e.getDomain());
        assertEquals(7, e.getMessageNumber());
        assertArrayEquals(new String[] {"x"}, e.getParams());
        assertEquals("Not found", e.getMessage());

        // LOGOUT's module data carries no transfer object, so unpacking it throws instead of
        // returning null.
        assertThrows(FunctionActionException.class,
                () -> DataTranslator.getTransferObjectFromModuleData(AuthenticationMessages.LOGOUT.getModuleData()));
    }
}
