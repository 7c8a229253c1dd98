package za.co.sb.core.client.components.combobox;

import java.util.List;
import java.util.Vector;

import javax.swing.JToolTip;

import za.co.sb.core.client.components.tooltip.factory.ToolTipFactory;

/**
 * An Internationalized Combo Box.
 *  
 */
public class SBI18NComboBox extends SBJComboBox
{
	/**
	 * Constructs a combo box that has an I18NComboBoxModel
	 * 
	 * @param sortable -
	 *            whether the model should be sortable
	 */
	public SBI18NComboBox(boolean sortable)
	{
		// Unlike SBJComboBox(boolean), the sortable flag is passed on and used here, to build the
		// model.
		super(new SBI18NComboBoxModel(sortable));
	}

	/**
	 * Same as <code>SBI18NComboBox(boolean)</code>, except sets the size of
	 * the combobox.
	 */
	public SBI18NComboBox(boolean sortable, int width, int height)
	{
		super(new SBI18NComboBoxModel(sortable), width, height);
	}

	/**
	 * Same as <code>SBI18NComboBox(boolean)</code>, except adds the items to
	 * the model.
	 */
	public SBI18NComboBox(Object[] items, boolean sortable)
	{
		super(new SBI18NComboBoxModel(items, sortable));
	}

	/**
	 * Same as <code>SBI18NComboBox(Object[],boolean)</code>, except sets the
	 * size of the combobox.
	 */
	public SBI18NComboBox(Object[] items, boolean sortable, int width, int height)
	{
		super(new SBI18NComboBoxModel(items, sortable), width, height);
	}

	/**
	 * Same as <code>SBI18NComboBox(boolean)</code>, except adds the items to
	 * the model.
	 */
	public SBI18NComboBox(Vector<?> items, boolean sortable)
	{
		super(new SBI18NComboBoxModel(items, sortable));
	}

	/**
	 * Same as <code>SBI18NComboBox(Vector,boolean)</code>, except sets the
	 * size of the combobox.
	 */
	public SBI18NComboBox(Vector<?> items, boolean sortable, int width, int height)
	{
		super(new SBI18NComboBoxModel(items, sortable), width, height);
	}

	/**
	 * The casts in the methods below need the model to be an SBI18NComboBoxModel, so these
	 * constructors only accept that type.
	 */
	public SBI18NComboBox(SBI18NComboBoxModel aModel)
	{
		super(aModel);
	}

	public SBI18NComboBox(SBI18NComboBoxModel aModel, int width, int height)
	{
		super(aModel, width, height);
	}

	/**
	 * Constructs a combo box that has an I18NComboBoxModel
	 * 
	 */
	public SBI18NComboBox()
	{
		super(new SBI18NComboBoxModel());
	}

	/**
	 * Same as <code>SBI18NComboBox()</code>, except adds the keyItems to the
	 * model.
	 */
	public SBI18NComboBox(Object[] keyItems)
	{
		super(new SBI18NComboBoxModel(keyItems));
	}

	/**
	 * Same as <code>SBI18NComboBox(Object[])</code>, except sets the size of
	 * the combobox.
	 */
	public SBI18NComboBox(Object[] keyItems, int width, int height)
	{
		super(new SBI18NComboBoxModel(keyItems), width, height);
	}

	/**
	 * Same as <code>SBI18NComboBox()</code>, except adds the keyItems to the
	 * model.
	 */
	public SBI18NComboBox(Vector<?> keyItems)
	{
		super(new SBI18NComboBoxModel(keyItems));
	}

	/**
	 * Same as <code>SBI18NComboBox(Vector)</code>, except sets the size of
	 * the combobox.
	 */
	public SBI18NComboBox(Vector<?> keyItems, int width, int height)
	{
		super(new SBI18NComboBoxModel(keyItems), width, height);
	}

	/**
	 * Same as <code>getKey</code> from the Model.
	 * 
	 * @see za.co.sb.core.client.components.combobox.SBI18NComboBoxModel
	 */
	public String lookupKeyFromValue(String value)
	{
		// Throws ClassCastException if setModel has since installed a model of another type.
		return ((SBI18NComboBoxModel) getModel()).getKey(value);
	}

	/**
	 * 
	 * Same as <code>addElement</code> from the Model.
	 * 
	 * @see za.co.sb.core.client.components.combobox.SBI18NComboBoxModel
	 *  
	 */
	public void addItem(Object objectKey)
	{
		((SBI18NComboBoxModel) getModel()).addElement(objectKey);
	}

	/**
	 * Creates a combo box that is disabled when the given FAPs are not valid.
	 */
	public SBI18NComboBox(List faps)
	{
		// The superclass constructor does not install an SBI18NComboBoxModel. The casting methods
		// below assume one, so it is installed here.
		super(faps);
		setModel(new SBI18NComboBoxModel());
	}

	/**
	 * Same as <code>SBI18NComboBox(List)</code>, except sets the size of
	 * the combobox.
	 */
	public SBI18NComboBox(List faps, int width, int height)
	{
		super(faps, width, height);
		setModel(new SBI18NComboBoxModel());
	}

	/**
	 * Same as <code>insertElementAt</code> from the Model.
	 * 
	 * @see za.co.sb.core.client.components.combobox.SBI18NComboBoxModel
	 *  
	 */
	public void insertItemAt(Object key, int index)
	{
		((SBI18NComboBoxModel) getModel()).insertElementAt(key, index);
	}

	/**
	 * 
	 * Selects the item at the given index by looking up the key of its
	 * displayed value and selecting that key in the Model.
	 */
	public void setSelectedIndex(int anIndex)
	{
		// Selection goes by key: the displayed value at the index is mapped back to its key, and
		// the model is given the key, not the index.
		SBI18NComboBoxModel model = (SBI18NComboBoxModel) getModel();
		// The model's elements are cast to String, so every element at a valid index must be a
		// String.
		String value = (String) model.getElementAt(anIndex);
		// If two keys show the same value, getKey decides which key is selected.
		model.setSelectedItem(lookupKeyFromValue(value));
	}

	/**
	 * Same as <code>setSelectedItem()</code> from the Model.
	 */
	public void setSelectedItem(Object key)
	{
		((SBI18NComboBoxModel) getModel()).setSelectedItem(key);
	}

	/**
	 * 
	 * Creates and initializes ToolTip using the ToolTipFactory.
	 * 
	 */
	public JToolTip createToolTip()
	{
		// Swing calls this whenever it shows a tooltip, so every tooltip comes from the factory.
		return new ToolTipFactory().createToolTip();
	}
}
