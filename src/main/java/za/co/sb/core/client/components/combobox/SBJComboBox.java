package za.co.sb.core.client.components.combobox;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;
import java.util.Vector;

import javax.swing.ComboBoxModel;
import javax.swing.DefaultListCellRenderer;
import javax.swing.Icon;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.JToolTip;
import javax.swing.ListCellRenderer;
import javax.swing.border.CompoundBorder;
import javax.swing.border.LineBorder;
import javax.swing.border.MatteBorder;

import za.co.sb.core.client.components.common.validations.CheckFAP;
import za.co.sb.core.client.components.common.validations.ErrorState;
import za.co.sb.core.client.components.databinderadapter.DataBindable;
import za.co.sb.core.client.components.field.TextSupplier;
import za.co.sb.core.client.components.tooltip.factory.ToolTipFactory;
import za.co.sb.core.client.components.utility.ComponentDimensionUtility;
import za.co.sb.core.client.internationalizer.Internationalizer;

/**
 * Provides an <code>ErrorState</code> mechanism for a JComboBox.
 * 
 */
public class SBJComboBox extends JComboBox implements ErrorState, DataBindable, TextSupplier
{

	/**
	 * Required for JComboBox's serialization support.
	 */
	private static final long serialVersionUID = -6128184507579523226L;

	/**
	 * Indicates whether the combobox is in an error state.
	 */
	private boolean inErrorState = false;

	/**
	 * Tracks the last background color so that it can be reverted back after an
	 * error is corrected.
	 */
	private Color lastColor = getBackground();
	
	/**
	 * Field initializers run after the JComboBox constructor, so these capture the look the UI
	 * installed.
	 */
	private boolean lastOpaque = isOpaque();

	/**
	 * Creates a new <code>SBJComboBox</code> instance.
	 */
	public SBJComboBox()
	{
		super();
		init();
	}

	/**
	 * Creates a new <code>SBJComboBox</code> instance.
	 * 
	 * @param sortable
	 *            not used; the model is always set with
	 *            <code>setModel(new SBSortedComboBoxModel());</code>
	 */
	public SBJComboBox(boolean sortable)
	{
		// this() has already added the tooltip listener. The model is swapped afterwards, and the
		// listener stays on the combo box.
		this();
		setModel(new SBSortedComboBoxModel());
	}

	/**
	 * Creates a new <code>SBJComboBox</code> instance.
	 * 
	 * @param sortable
	 *            not used; the model is always set with
	 *            <code>setModel(new SBSortedComboBoxModel());</code>
	 */
	public SBJComboBox(boolean sortable, int width, int height)
	{
		this(sortable);
		ComponentDimensionUtility.setDimensions(this, width, height);
	}

	/**
	 * Creates a new <code>SBJComboBox</code> instance.
	 * 
	 * @param aModel
	 *            the model for the combo box
	 */
	public SBJComboBox(ComboBoxModel aModel)
	{
		super(aModel);
		init();
	}

	/**
	 * Creates a new <code>SBJComboBox</code> instance.
	 * 
	 * @param aModel
	 *            the model for the combo box
	 */
	public SBJComboBox(ComboBoxModel aModel, int width, int height)
	{
		this(aModel);
		ComponentDimensionUtility.setDimensions(this, width, height);
	}

	/**
	 * Creates a new <code>SBJComboBox</code> instance.
	 * 
	 * @param items
	 *            the combo box's items
	 */
	public SBJComboBox(Object[] items)
	{
		super(items);
		init();
	}

	/**
	 * Creates a new <code>SBJComboBox</code> instance.
	 * 
	 * @param items
	 *            the combo box's items
	 */
	public SBJComboBox(Object[] items, int width, int height)
	{
		this(items);
		ComponentDimensionUtility.setDimensions(this, width, height);
	}

	/**
	 * Creates a new <code>SBJComboBox</code> instance.
	 * 
	 * @param sortable
	 *            not used; the model is always
	 *            <code>new SBSortedComboBoxModel(items)</code>
	 */
	public SBJComboBox(Object[] items, boolean sortable)
	{
		// The sortable argument is ignored; the items always go into a sorted model.
		this(new SBSortedComboBoxModel(items));
	}

	private void init()
	{
		addActionListenersForTooltips();
	}

	/**
	 * Creates a new <code>SBJComboBox</code> instance.
	 * 
	 * @param sortable
	 *            not used; the model is always
	 *            <code>new SBSortedComboBoxModel(items)</code>
	 */
	public SBJComboBox(Object[] items, boolean sortable, int width, int height)
	{
		this(items, sortable);
		ComponentDimensionUtility.setDimensions(this, width, height);
	}

	/**
	 * Creates a new <code>SBJComboBox</code> instance.
	 * 
	 * @param items
	 *            list the combo box's items
	 */
	public SBJComboBox(Vector<?> items)
	{
		super(items);
		// This has the same effect as init().
		addActionListenersForTooltips();
	}

	/**
	 * Creates a new <code>SBJComboBox</code> instance.
	 * 
	 * @param items
	 *            list the combo box's items
	 */
	public SBJComboBox(Vector<?> items, int width, int height)
	{
		this(items);
		ComponentDimensionUtility.setDimensions(this, width, height);
	}

	/**
	 * Creates a new <code>SBJComboBox</code> instance.
	 * 
	 * @param sortable
	 *            not used; the model is always
	 *            <code>new SBSortedComboBoxModel(items)</code>
	 */
	public SBJComboBox(Vector<?> items, boolean sortable)
	{
		super(new SBSortedComboBoxModel(items));
		addActionListenersForTooltips();
	}

	/**
	 * Creates a new <code>SBJComboBox</code> instance.
	 * 
	 * @param sortable
	 *            not used; the model is always
	 *            <code>new SBSortedComboBoxModel(items)</code>
	 */
	public SBJComboBox(Vector<?> items, boolean sortable, int width, int height)
	{
		this(items, sortable);
		ComponentDimensionUtility.setDimensions(this, width, height);
	}

	/**
	 * Sets the background of the combo box to red.
	 */
	public void setErrorRenderer()
	{
	    // The guard stops a second error call from saving RED as the colour to restore.
	    if (!inErrorState)
	    {
		    inErrorState = true;

		    // Each saved value must be read before it is changed on the next line, or resetError
		    // would restore the error look.
		    lastOpaque = isOpaque();
		    // The box is made transparent while the displayed cell is made opaque by
		    // SBComboRenderer. This is how the red background reaches the shown value.
		    setOpaque(false);
		    lastColor = getBackground();
		    setBackground(Color.RED);
	    }	
	}

	/**
	 * Indicates that this combo box is in error.
	 * 
	 * @param errorMsgKey
	 *            a String representing the key for retrieving the I18N message
	 *            from the properties file.
	 */
	public void setInError(String errorMsgKey)
	{
		setErrorRenderer();
		// This replaces the selection tooltip. The next action event writes the selection text
		// back over it.
		setToolTipText(Internationalizer.getInstance().retrieveValue(errorMsgKey));
	}

	public void setInError(String errorMsgKey, String[] params)
	{
		setErrorRenderer();
		setToolTipText(Internationalizer.getInstance().retrieveValue(errorMsgKey, params));
	}

	/**
	 * Resets any error state of the combo box.
	 */
	public void resetError()
	{
		if (inErrorState)
		{
			// The saved background and opacity are restored only when an error was set. A reset
			// with no error leaves the tooltip as it is.
			setBackground(lastColor);
		    setOpaque(lastOpaque);
			// After this the tooltip stays empty until the next action event writes the selection
			// text again.
			setToolTipText(null);
			inErrorState = false;
		}
	}

	/**
	 * Creates a new <code>SBJComboBox</code> instance.
	 * 
	 * The combo box is disabled when the given FAPs are not valid.
	 * 
	 * @param faps
	 *            the FAPs to check
	 */
	public SBJComboBox(List faps)
	{
		// Unlike the other constructors, no tooltip listener is added here.
		super();
		if (!CheckFAP.isFAPSValid(faps))
		{
			setEnabled(false);
		}
	}

	/**
	 * Creates a new <code>SBJComboBox</code> instance, that sets the size of the box.
	 */
	public SBJComboBox(List faps, int width, int height)
	{
		this(faps);
		ComponentDimensionUtility.setDimensions(this, width, height);
	}

	/**
	 * Adds an action listener to the combo box which sets the tool tip text of
	 * the combo box to the text of selected item.
	 */
	private void addActionListenersForTooltips()
	{
		addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent event)
			{
				// An index of -1 means nothing is selected. The tooltip is then blanked rather
				// than set to null.
				if (getSelectedIndex() != -1)
				{
					setToolTipText(getSelectedItem().toString());
				} else
				{
					setToolTipText("");
				}
			}
		});
	}

	/**
	 * Retrieves the value from the combo box after it was bound by the data
	 * binder.
	 * 
	 * @return Object the value that will be sent to be bound with a property in
	 *         the data packet.
	 */
	@Override
	public Object getObjectFromComponent()
	{
		// Returning null for no selection lets a cleared box bind as null.
		if (getSelectedIndex() == -1)
				return null; // allow clearfield to pass through the data
							 // binder.
		return getSelectedItem();
	}

	/**
	 * Retrieves the value from the data binder and applies it to the combo box.
	 * 
	 * @param object
	 *            The object that was generated from the data binder.
	 */
	@Override
	public void setObjectOnComponent(Object object)
	{
		if (object == null)
		{
			// A subclass override of setSelectedIndex handles this call, as in SBI18NComboBox.
			setSelectedIndex(-1); // this should clear the combo box
		} else
		{
			setSelectedItem(object);
		}
	}

	@Override
	public String getLabelTextFromComponent()
	{
		// This matches getObjectFromComponent: no selection gives an empty label.
		if (getSelectedIndex() == -1)
			return ""; // allow clearfield to pass through the data binder.
		return getSelectedItem().toString();
	}

	/**
	 * selectedValue must not be null; both branches call equalsIgnoreCase on it.
	 */
	public class ColorListCellRenderer extends DefaultListCellRenderer
	{

		private static final long serialVersionUID = 1L;

		private String selectedValue;

		private Color origBG;

		public ColorListCellRenderer(String selectedValue, Color originalBackground)
		{
			origBG = originalBackground;
			this.selectedValue = selectedValue;
			// The outer matte border leaves a white margin of 2 px above and below and 10 px at
			// the sides around the black line.
			setBorder(new CompoundBorder(new MatteBorder(2, 10, 2, 10, Color.WHITE), new LineBorder(Color.BLACK)));
		}

		@Override
		public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected,
				boolean cellHasFocus)
		{
			// The super call resets the icon on every call, so a cell only keeps a red icon when
			// the check below matches.
			super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
			// A non-null value gets a red marker only when it is selected and its text matches
			// selectedValue, ignoring case. Otherwise it has no icon.
			if (value != null)
			{
				if (isSelected)
				{
					if (selectedValue.equalsIgnoreCase(value.toString()))
						setIcon(new BGIcon(Color.RED));
				}
			} else
			{
				// Here value is null, so only the second test can hold. A null value is marked red
				// when selectedValue is empty; otherwise it gets origBG.
				if (value != null && selectedValue.equalsIgnoreCase(value.toString())
						|| selectedValue.equalsIgnoreCase("") && value == null)
				{
					setIcon(new BGIcon(Color.RED));
				} else
				{
					setIcon(new BGIcon(origBG));
				}
			}

			return this;
		}

		class BGIcon implements Icon
		{
			Color bgColor;

			public BGIcon(Color bgColor)
			{
				this.bgColor = bgColor;
			}

			@Override
			public void paintIcon(Component component, Graphics graphics, int xvalue, int yvalue)
			{
				graphics.setColor(bgColor);
				// This fills the whole renderer from (0,0), sized by the enclosing renderer's
				// width and height, whatever the x and y passed in. The icon reports a size of
				// 0×0, so it adds no width or height to the cell.
				graphics.fillRect(0, 0, getWidth(), getHeight());
			}

			@Override
			public int getIconWidth()
			{
				return 0;
			}

			@Override
			public int getIconHeight()
			{
				return 0;
			}
		}
	}

	/**
	 * Sets the rendered for the list cell.
	 * 
	 * @param renderer
	 *            list cell renderer.
	 */
	@Override
	public void setRenderer(ListCellRenderer renderer)
	{
		// Every renderer, including the one the UI installs, gets wrapped. The instanceof check
		// stops a wrapper from being wrapped again when it is set a second time.
		if (renderer instanceof SBComboRenderer)
			super.setRenderer(renderer);
		else
			super.setRenderer(new SBComboRenderer(renderer));
	}
	
	private class SBComboRenderer implements ListCellRenderer
	{
		private ListCellRenderer renderer;

		public SBComboRenderer(ListCellRenderer renderer)
		{
			super();
			this.renderer = renderer;
		}

		@Override
		public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected,
				boolean cellHasFocus)
		{
			Component componenet = renderer.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);

			// In the error state the displayed (index -1) item is rendered opaque.
			if (index == -1 && inErrorState && componenet instanceof JComponent)
				((JComponent) componenet).setOpaque(true);

			return componenet;
		}
	}

	/**
	 * 
	 * Creates and initializes ToolTip using the ToolTipFactory.
	 * 
	 * @see za.co.sb.core.client.components.combobox.SBJComboBox
	 * 
	 */
	@Override
	public JToolTip createToolTip()
	{
		return new ToolTipFactory().createToolTip();
	}
	
	/**
	 * Only changes the opacity when it differs from the current one.
	 */
	@Override
	public void setOpaque( boolean opaque )
	{
		// This skips the call when nothing changes, so no property change event is fired.
		if ( opaque != isOpaque() )
		{
			super.setOpaque(opaque);
		}	
	}
}
