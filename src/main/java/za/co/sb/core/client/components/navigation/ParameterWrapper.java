package za.co.sb.core.client.components.navigation;

/**
 * Provides a place holder for navigation parameters.
 */
public interface ParameterWrapper {

}
