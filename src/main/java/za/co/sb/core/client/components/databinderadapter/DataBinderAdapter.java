package za.co.sb.core.client.components.databinderadapter;

import javax.swing.JComponent;

/**
 * The DataBinderAdapter will provide a mechanism to adapt a value from a component
 * to the requested type or to adapt a value from a specified type to the component.
 *
 *
 */
public abstract class DataBinderAdapter {
	/**
	 * DataBinder sets this immediately before each read or write, so subclasses should read it
	 * through getComponent.
	 */
	private JComponent component;

	public abstract void setObjectOnComponent(Object object) throws Exception;
	public abstract Object getObjectFromComponent() throws Exception;

	public JComponent getComponent() {
		return component;
	}

	public void setComponent(JComponent component) {
		this.component = component;
	}
}
