package za.co.sb.core.client.components.databinderadapter;

/**
 *
 * Any component that wants to make use of the {@link DataBinder} would
 * implement this interface. It allows the {@link DataBinder} to set an object on the
 * component and to get an object from the component.
 *
 *
 */
public interface DataBindable {
	/**
	 * DataBinder passes the value read from the bound object's property, which may be null.
	 */
	public void setObjectOnComponent(Object object);
	public Object getObjectFromComponent();
}
