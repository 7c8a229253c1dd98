package za.co.sb.core.client.internationalizer;

/**
 * Unchecked failure to set up the {@link Internationalizer}. The bundles are read lazily and a
 * missing one only means its keys are shown as they are, so nothing throws this at present;
 * callers still catch it.
 */
public class InitializeInternationalizerFailureException extends RuntimeException
{

	private static final long serialVersionUID = 1L;
}
