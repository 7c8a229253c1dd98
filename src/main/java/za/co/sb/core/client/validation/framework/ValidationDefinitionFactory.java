package za.co.sb.core.client.validation.framework;

/**
 * The Factory for getting implementations of {@link ValidationDefinition}.
 */
public class ValidationDefinitionFactory {

	/**
	 * Stays null until the first getInstance call.
	 */
	private static ValidationDefinitionFactory localInstance = null;

	/**
	 * Implement as a singleton.
	 */
	private ValidationDefinitionFactory() {
	}

	/**
	 * Singleton method to retrieve the reference to this class.
	 * 
	 * @return {@link ValidationDefinitionFactory}
	 */
	public static ValidationDefinitionFactory getInstance() {

		if (localInstance == null) {
			localInstance = new ValidationDefinitionFactory();
		}
		return localInstance;
	}

	/**
	 * Returns the implementation of {@link ValidationDefinition}.
	 * 
	 * @return the {@link ValidationDefinitionImpl} singleton
	 */
	public ValidationDefinition getScreenInstance() {
		// Every call returns the same ValidationDefinitionImpl instance, so all callers share the
		// screen definition cache held inside it.
		return ValidationDefinitionImpl.getInstance();
	}
}
