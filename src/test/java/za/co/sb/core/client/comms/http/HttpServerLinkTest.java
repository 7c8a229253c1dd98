/*
 * Runs HttpServerLink against a real HTTP server in this JVM, started on a free localhost port
 * before each test and stopped after it. The handler reads one serialized ModuleData from each
 * request body. For the function "Echo" it sends the transfer object bytes and class name back in
 * a serialized ModuleReturnDataImpl; for any other function it answers with an error text and a
 * 401 or 403 status. The server's address is published through a system property that is set in
 * setup and cleared in teardown, and the link finds the server through it.
 */
package za.co.sb.core.client.comms.http;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.sun.net.httpserver.HttpServer;

import za.co.sb.core.client.comms.JNLPValues;
import za.co.sb.core.client.comms.LoginException;
import za.co.sb.core.client.comms.LoginException.LoginExceptionType;
import za.co.sb.core.client.comms.PostException;
import za.co.sb.core.datamodel.ModuleData;
import za.co.sb.core.datamodel.ModuleDataFactory;
import za.co.sb.core.datamodel.ModuleReturnData;
import za.co.sb.core.datamodel.ModuleReturnDataImpl;

class HttpServerLinkTest
{
    private HttpServer server;

    /** Echoes the request TO for "Echo", refuses the login for "Login" and the rights otherwise. */
    @BeforeEach
    void startServer() throws Exception
    {
        // Port 0 lets the operating system pick a free port, which is read back from the server
        // address when the URL property is set; a backlog of 0 uses the system default.
        server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/", exchange -> {
            try (ObjectInputStream in = new ObjectInputStream(exchange.getRequestBody()))
            {
                // The cast assumes the whole request body is one serialized ModuleData, which is
                // what the link is expected to send.
                ModuleData request = (ModuleData) in.readObject();
                if ("Echo".equals(request.getFunction()))
                {
                    // A length of 0 makes the response chunked, so the object stream can be
                    // written without knowing its size first; closing that stream ends the
                    // response.
                    exchange.sendResponseHeaders(200, 0);
                    try (ObjectOutputStream out = new ObjectOutputStream(exchange.getResponseBody()))
                    {
                        out.writeObject(new ModuleReturnDataImpl(request.getSerializedTransferObject(), request.getTransferObjectClassName()));
                    }
                    return;
                }
                // Both refusals send this same body. The test expects 401 to become an
                // incorrectCredential LoginException and 403 to become a PostException keyed
                // gERR403NoPermissions, so the 403 key does not come from this text.
                byte[] body = "gERRlogin.error.IncorrectCredential\n".getBytes(StandardCharsets.UTF_8);
                exchange.sendResponseHeaders("Login".equals(request.getFunction()) ? 401 : 403, body.length);
                exchange.getResponseBody().write(body);
                exchange.close();
            }
            catch (ClassNotFoundException e)
            {
                // HttpHandler.handle may only throw IOException, so the checked
                // ClassNotFoundException is wrapped in an unchecked one.
                throw new IllegalStateException(e);
            }
        });
        server.start();
        // The trailing slash matches the root context registered above.
        System.setProperty(JNLPValues.SERVER_URL.toString(), "http://localhost:" + server.getAddress().getPort() + "/");
    }

    @AfterEach
    void stopServer()
    {
        server.stop(0);
        System.clearProperty(JNLPValues.SERVER_URL.toString());
    }

    @Test
    void postsModuleDataAndTurnsRefusalsIntoExceptions() throws Exception
    {
        HttpServerLink link = new HttpServerLink();
        ModuleData echo = ModuleDataFactory.getInstance().getModuleData("Echo", "core", "echo", false);
        echo.setSerializedTransferObject(new byte[] {1, 2, 3}, "some.TO");
        // One full round trip: the reply must carry back exactly the bytes and class name that
        // were set on the request.
        ModuleReturnData reply = link.process(echo);
        assertArrayEquals(new byte[] {1, 2, 3}, reply.getSerializedTransferObject());
        assertEquals("some.TO", reply.getTransferObjectClassName());

        LoginException login = assertThrows(LoginException.class,
                () -> link.process(ModuleDataFactory.getInstance().getModuleData("Login", "core", null, false)));
        // Only the first specific login exception is checked.
        assertEquals(LoginExceptionType.incorrectCredential, login.getSpecificLoginExceptions().iterator().next().getLoginExceptionType());

        PostException refused = assertThrows(PostException.class,
                () -> link.process(ModuleDataFactory.getInstance().getModuleData("Payments", "core", null, false)));
        assertEquals("gERR403NoPermissions", refused.getIniKey());
    }
}
