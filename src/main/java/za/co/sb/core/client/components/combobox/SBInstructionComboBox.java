package za.co.sb.core.client.components.combobox;

import java.util.Vector;

import javax.swing.ComboBoxModel;
import javax.swing.JToolTip;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

import za.co.sb.core.client.components.tooltip.factory.ToolTipFactory;

/**
 * Combobox Subclass that will send a tooltip and remove the first <code>
 * <SELECT THE ...></code> item from the drop down list
 * 
 */
public class SBInstructionComboBox extends SBJComboBox
{
	/* Indicates whether the first element has been removed */
	boolean firstItemRemoved = false;

	/**
	 * This uses the default JComboBox model. Removing the first item needs a mutable model, which
	 * this one is.
	 */
	public SBInstructionComboBox()
	{
		addListener();
	}

	/**
	 * removeItemAt in the popup listener throws if the given model is not a MutableComboBoxModel.
	 */
	public SBInstructionComboBox(final ComboBoxModel aModel)
	{
		super(aModel);
		addListener();
	}

	public SBInstructionComboBox(ComboBoxModel aModel, int width, int height)
	{
		super(aModel, width, height);
		addListener();
	}

	public SBInstructionComboBox(Object[] items)
	{
		super(items);
		addListener();
	}

	public SBInstructionComboBox(Object[] items, int width, int height)
	{
		super(items, width, height);
		addListener();
	}

	public SBInstructionComboBox(Vector<?> items)
	{
		super(items);
		addListener();
	}

	public SBInstructionComboBox(Vector<?> items, int width, int height)
	{
		super(items, width, height);
		addListener();
	}

	/**
	 * Add a <code>PopupMenuListener</code> to the combobox that will remove the
	 * first item in the list before the menu pops up
	 */
	private void addListener()
	{
		addPopupMenuListener(new PopupMenuListener()
		{

			@Override
			public void popupMenuCanceled(PopupMenuEvent event)
			{
				// Do nothing
			}

			@Override
			public void popupMenuWillBecomeInvisible(PopupMenuEvent event)
			{
				// Do nothing
			}

			@Override
			public void popupMenuWillBecomeVisible(PopupMenuEvent event)
			{
				// Only remove the item once and if there is more that one item
				// left
				if (!firstItemRemoved && getItemCount() > 1)
				{
					// This runs before the list is shown, so the instruction item never appears in
					// the drop-down. Any index held from before shifts down by one.
					removeItemAt(0);
					firstItemRemoved = true;
				}
			}
		});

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

}
