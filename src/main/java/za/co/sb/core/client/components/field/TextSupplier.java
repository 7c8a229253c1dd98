package za.co.sb.core.client.components.field;

/**
 * Use to indicate to the {@link StateAwareField} how we should handle this component
 * when the field state is set to {@link FieldState#VIEW}
 */
public interface TextSupplier {
	
	/**
	 * Text shown in place of the component while the field is in VIEW.
	 */
	String getLabelTextFromComponent();

}
