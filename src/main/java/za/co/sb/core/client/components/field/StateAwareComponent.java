package za.co.sb.core.client.components.field;

/**
 * Use to indicate that a component is aware of different field states e.g. VIEW, UPDATE, etc.
 */
public interface StateAwareComponent {
	
	/**
	 * Reports the state last passed to setFieldState.
	 */
	FieldState getFieldState();
	
	void setFieldState(FieldState fieldState);

}
