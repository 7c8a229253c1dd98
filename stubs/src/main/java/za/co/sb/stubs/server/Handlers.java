package za.co.sb.stubs.server;

/**
 * One area's handlers (za.co.sb.stubs.server.&lt;Area&gt;Handlers). An area joins by naming its class on
 * one line of META-INF/services/za.co.sb.stubs.server.Handlers; the server finds it at start and
 * calls register, which calls server.on(function, method, handler) for each model it answers.
 */
public interface Handlers
{
    void register(StandInServer server);
}
