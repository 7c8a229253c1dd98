package za.co.sb.stubs.server;

import za.co.sb.core.to.TransferObject;

/**
 * Stands in for one server bean method: answers one request (function + method) from the store.
 * Throw a {@link Refusal} to answer an error the client shows.
 */
public interface Handler
{
    TransferObject handle(Request request) throws Exception;
}
