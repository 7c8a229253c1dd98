package za.co.sb.core.client.components.databinderadapter;

import java.util.List;

/**
 * Custom exception that will be used when the {@link DataBinder} is called
 * to either populate an object from the information in a field or a field
 * from its object field data.
 *
 *
 */
public class DataBindingException extends Exception {
	/**
	 * One entry per failed field, in field order. The list passed in is stored as given.
	 */
	public List<DataBindingExceptionInformation> bindingExceptionInformations;

	public DataBindingException(List<DataBindingExceptionInformation> bindingExceptionInformations) {
		this.bindingExceptionInformations = bindingExceptionInformations;
	}

	public List<DataBindingExceptionInformation> getBindingExceptionInformations() {
		return bindingExceptionInformations;
	}
}
