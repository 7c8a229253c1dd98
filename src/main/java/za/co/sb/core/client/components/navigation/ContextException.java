package za.co.sb.core.client.components.navigation;

/**
 * Thrown to indicate that a context was expected but has not been set.
 */
public class ContextException extends RuntimeException
{
}
