package za.co.sb.stubs.server;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.ServiceLoader;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.zip.GZIPOutputStream;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import za.co.sb.core.datamodel.ModuleData;
import za.co.sb.core.datamodel.ModuleReturnData;
import za.co.sb.core.datamodel.ModuleReturnData.ModuleError;
import za.co.sb.core.datamodel.ModuleReturnDataImpl;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.translator.DataTranslator;

/**
 * Stands in for the bank's application server and its sign-in. Listens on localhost; each POST
 * carries a Java-serialized ModuleData (from HttpServerLink) and is answered with a Java-serialized
 * ModuleReturnData. A request goes to the handler registered for its function + "." + method (just
 * the function when the method is null) by an area's {@link Handlers}; all handlers share one
 * {@link Store}. A download model's content goes back as a GZIP-compressed body. A request
 * nothing handles is answered in error. The session travels in the
 * SBSESSION cookie. Start: java za.co.sb.stubs.server.StandInServer &lt;port&gt;
 */
public class StandInServer
{
    private static final Logger LOG = Logger.getLogger(StandInServer.class.getName());
    private static final String SESSION_COOKIE = "SBSESSION";

    private final Store store = new Store();
    private final Map<String, Handler> handlers = new ConcurrentHashMap<String, Handler>();
    private final Map<String, Download> downloads = new ConcurrentHashMap<String, Download>();
    private final Map<String, Map<String, Object>> sessions = new ConcurrentHashMap<String, Map<String, Object>>();
    private HttpServer http;
    private ExecutorService executor;
    /** The address of the last server started; relative linked-application addresses resolve against it. */
    private static volatile String address;

    public StandInServer()
    {
        for (Handlers area : ServiceLoader.load(Handlers.class))
        {
            area.register(this);
        }
    }

    public static void main(String[] args) throws IOException
    {
        StandInServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8642);
        System.out.println("StandInServer listening on " + server.getUrl());
    }

    /** Starts a server on the port (0: any free port). */
    public static StandInServer start(int port) throws IOException
    {
        StandInServer server = new StandInServer();
        server.http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.executor = Executors.newCachedThreadPool();
        server.http.setExecutor(server.executor);
        server.http.createContext("/", server::serve);
        server.http.start();
        address = server.getUrl();
        return server;
    }

    public void stop()
    {
        http.stop(0);
        executor.shutdownNow();
    }

    /** The address to give the client as system property SERVER_URL. */
    public String getUrl()
    {
        return "http://localhost:" + http.getAddress().getPort() + "/";
    }

    static String address()
    {
        return address;
    }

    public Store getStore()
    {
        return store;
    }

    /** Registers the handler of function.method (method null: of the function alone). */
    public void on(String function, String method, Handler handler)
    {
        handlers.put(key(function, method), handler);
    }

    /** Registers the content of a download model (method null: of the function alone). */
    public void onDownload(String function, String method, Download download)
    {
        downloads.put(key(function, method), download);
    }

    /**
     * The content a download model answers with; the request's transfer object is the client's
     * StreamedTO. The server sends it GZIP-compressed as the raw body (HttpServerLink.download).
     */
    public interface Download
    {
        byte[] content(Request request) throws Exception;
    }

    private static String key(String function, String method)
    {
        return method == null ? function : function + "." + method;
    }

    private void serve(HttpExchange exchange) throws IOException
    {
        try
        {
            if ("GET".equals(exchange.getRequestMethod()) && exchange.getRequestURI().getPath().startsWith("/sso/"))
            {
                SsoPage.serve(exchange, store);
                return;
            }
            if (!"POST".equals(exchange.getRequestMethod()))
            {
                exchange.sendResponseHeaders(405, -1);
                return;
            }
            ModuleData moduleData;
            try (ObjectInputStream in = new ObjectInputStream(exchange.getRequestBody()))
            {
                moduleData = (ModuleData) in.readObject();
            }
            catch (ClassNotFoundException e)
            {
                throw new IOException(e);
            }
            String token = sessionToken(exchange);
            String key = key(moduleData.getFunction(), moduleData.getMethod());
            Request request = null;
            ModuleReturnData reply;
            try
            {
                TransferObject query = moduleData.getSerializedTransferObject() == null ? null
                        : DataTranslator.getTransferObjectFromModuleData(moduleData);
                request = new Request(moduleData.getFunction(), moduleData.getMethod(), query, store,
                        token == null ? null : sessions.get(token));
                if (downloads.containsKey(key))
                {
                    send(exchange, 200, "application/gzip", gzip(downloads.get(key).content(request)));
                    return;
                }
                Handler handler = handlers.get(key);
                if (handler == null)
                {
                    throw Refusal.error("StandInServer", "No handler for " + key);
                }
                reply = DataTranslator.getModuleReturnDataFromTransferObject(handler.handle(request));
            }
            catch (Refusal refusal)
            {
                if (refusal.isLogin())
                {
                    send(exchange, 401, "text/plain", refusal.getMessage().getBytes(StandardCharsets.UTF_8));
                    return;
                }
                if (downloads.containsKey(key))
                {
                    send(exchange, 500, "text/plain", refusal.getMessage().getBytes(StandardCharsets.UTF_8));
                    return;
                }
                reply = new ModuleReturnDataImpl(new ModuleError(refusal.getDomain(), 0, null, refusal.getMessage(), null));
            }
            catch (Exception e)
            {
                LOG.log(Level.WARNING, key + " failed", e);
                if (downloads.containsKey(key))
                {
                    send(exchange, 500, "text/plain", e.toString().getBytes(StandardCharsets.UTF_8));
                    return;
                }
                reply = new ModuleReturnDataImpl(new ModuleError("StandInServer", 0, null, e.toString(), e.getStackTrace()));
            }
            if (request != null && request.isSessionChanged())
            {
                if (token != null)
                {
                    sessions.remove(token);
                }
                if (request.getUser() != null)
                {
                    String newToken = UUID.randomUUID().toString();
                    sessions.put(newToken, request.getUser());
                    exchange.getResponseHeaders().add("Set-Cookie", SESSION_COOKIE + "=" + newToken + "; Path=/");
                }
            }
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (ObjectOutputStream out = new ObjectOutputStream(body))
            {
                out.writeObject(reply);
            }
            send(exchange, 200, "application/x-java-serialized-object", body.toByteArray());
        }
        finally
        {
            exchange.close();
        }
    }

    private static String sessionToken(HttpExchange exchange)
    {
        List<String> cookies = exchange.getRequestHeaders().get("Cookie");
        if (cookies != null)
        {
            for (String header : cookies)
            {
                for (String part : header.split("[;,]"))
                {
                    String[] nameValue = part.trim().split("=", 2);
                    if (nameValue.length == 2 && SESSION_COOKIE.equals(nameValue[0]))
                    {
                        return nameValue[1].replace("\"", "");
                    }
                }
            }
        }
        return null;
    }

    static byte[] gzip(byte[] content) throws IOException
    {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (GZIPOutputStream out = new GZIPOutputStream(bytes))
        {
            out.write(content);
        }
        return bytes.toByteArray();
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException
    {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody())
        {
            out.write(body);
        }
    }
}
