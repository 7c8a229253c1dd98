package za.co.sb.core.client.components.mutislider;

/**
 * The bound model used by slider with two thumbs.
 */
public class BindedDoubleThumbSliderModel extends DefaultMultiThumbSliderModel
{
    private static final long serialVersionUID = 2565211337176834335L;
    
    /**
     * C'tor
     * @param min The minimum number that each of the bounded values are allowed to have.
     * @param max The maximum number that each of the bounded values are allowed to have.
     */
    public BindedDoubleThumbSliderModel(int min, int max)
    {
        super(min, max, 2, 2);
    }
    
    /**
     * Sets the value at position index. If firing is true, then a ChangeEvent is fired.
     * @param index The index of the thumb to be changed.
     * @param value The new value for the associated thumb.
     * @param firing If true, then a ChangeEvent is fired.
     */
    public void setValueAt(int index, int value, boolean firing)
    {
        checkIndex(index);
        // Values outside the minimum to maximum range are dropped silently, with no event.
        if (isCorrectValue(value) == true) {
            setValue(index, value, firing);
        }
    }
    
    private void setValue(int position, int value, boolean firing)
    {
        int extent = getExtent();
        int max = getMaximum();
        // Capping first keeps newValue + extent from overflowing. The value is then held between
        // the minimum and maximum - extent: with maximum 100 and extent 10, 95 becomes 90.
        value = Math.min(value, Integer.MAX_VALUE - extent);
        int newValue = Math.max(value, getMinimum());
        if (newValue + extent > max) {
            newValue = max - extent;
        }
        // An event fires only if the value changed and firing is true.
        if (newValue != values.get(position).intValue()) {
            values.set(position, newValue);
            if (firing == true) {
                fireStateChanged();
            }
        }
    }
    
    /**
     * Will update the value at the current thumb. The other thumb is moved by the same amount.
     * @param value The new value for the single bounded value.
     */
    public void setValue(int value)
    {
        int thumbIndex = getSelectedThumbIndex();
        int oldValue = values.get(thumbIndex).intValue();
        // Both thumbs move by the same delta, keeping their gap. If thumb 0 pushes thumb 1 past
        // the maximum, both are pulled back: with values 20 and 70 and maximum 100, moving thumb 0
        // to 60 gives 50 and 100. Thumb 1 is handled the same way against the minimum.
        int delta = value - oldValue;
        int firstValue;
        int secondValue;
        if (thumbIndex == 0) {
            firstValue = value;
            secondValue = values.get(1).intValue() + delta;
            if (secondValue > getMaximum()) {
                firstValue = value - (secondValue - getMaximum());
                secondValue = getMaximum();
            }
        }
        else {
            secondValue = value;
            firstValue = values.get(0).intValue() + delta;
            if (firstValue < getMinimum()) {
                secondValue = value + (getMinimum() - firstValue);
                firstValue = getMinimum();
            }
        }
        setValues(new int[] {firstValue, secondValue});
    }
    
    /**
     * @see DefaultMultiThumbSliderModel#isCorrectValue(int)
     */
    protected boolean isCorrectValue(int value)
    {
        int min = this.getMinimum();
        int max = this.getMaximum();
        return (value >= min && value <= max);
    }
}
