package za.co.sb.core.client.components.checkbox;

import javax.swing.JCheckBox;
import javax.swing.JToolTip;

import za.co.sb.core.client.components.databinderadapter.DataBindable;
import za.co.sb.core.client.components.tooltip.factory.ToolTipFactory;
import za.co.sb.core.client.components.utility.ComponentDimensionUtility;

/**
 * Convenience class extending the JCheckBox and implementing the DataBindable interface.
 *
 * @see DataBindable
 */
public class SBCheckbox extends JCheckBox implements DataBindable
{
    /**
     *
     * Convenience constructor to initialise the checkbox
     */
    public SBCheckbox()
    {
        // Not opaque, so the parent's background shows behind the box and label.
        setOpaque(false);
    }

    /**
     * Convenience constructor to initialise the checkbox. The argument sets the label of the checkbox
     *
     * @param label The name of the checkbox
     */
    public SBCheckbox(String label)
    {
        super(label);
        setOpaque(false);
    }

    /**
     * A convenience constructor that allows the size of the checkbox to be set on construction
     *
     * @param label  The label of the checkbox
     * @param width  The width
     * @param height The height
     */
    public SBCheckbox(String label, int width, int height)
    {
        this(label);
        ComponentDimensionUtility.setDimensions(this, width, height);
    }

    /**
     * Returns the selected state of the checkbox
     *
     * @return A Boolean indicating the state of the checkbox
     */
    public Object getObjectFromComponent()
    {
        // The boolean is autoboxed to a Boolean, the same type setObjectOnComponent accepts back.
        return isSelected();
    }

    /**
     * Allows for the selection of the checkbox
     *
     * @param o A Boolean selection state; null leaves the checkbox unchanged
     */
    public void setObjectOnComponent(Object o)
    {
        // A null value is ignored, so binding null keeps the current selection rather than
        // clearing it. Any non-Boolean value throws ClassCastException at the cast.
        if (o != null)
        {
            setSelected((Boolean) o);
        }
    }

    /**
     * A new ToolTipFactory is created each time Swing asks for a tooltip.
     */
    public JToolTip createToolTip()
    {
        return (new ToolTipFactory()).createToolTip();
    }
}
