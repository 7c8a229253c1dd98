package za.co.sb.core.client.components.databinderadapter;

import za.co.sb.core.client.components.field.Field;

/**
 * This class will hold information that relates to an exception that occurred
 * when the {@link DataBinder} was used.
 *
 *
 */
public class DataBindingExceptionInformation {
	/**
	 * Describes one failed binding. The object is the whole object handed to DataBinder, not the
	 * nested target the key pointed at.
	 */
	private String dataKey;
	private Object object;
	private Field field;
	private Exception exceptionFromBind;

	public DataBindingExceptionInformation(String dataKey, Object object, Field field, Exception exceptionFromBind) {
		this.dataKey = dataKey;
		this.object = object;
		this.field = field;
		this.exceptionFromBind = exceptionFromBind;
	}

	public String getDataKey() {
		return dataKey;
	}

	public Object getObject() {
		return object;
	}

	public Field getField() {
		return field;
	}

	public Exception getExceptionFromBind() {
		return exceptionFromBind;
	}
}
