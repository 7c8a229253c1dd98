/*
 * Keeps several slider thumb values in one list on top of Swing's bounded range model, and uses
 * one selected thumb as the single value that BoundedRangeModel callers read and write. getValue
 * and setValue act on the selected thumb, while the index-based methods reach any thumb. Each call
 * that alters a value, the thumb list or the selection ends in fireStateChanged, so listeners see
 * the change. Removal keeps the thumb count from dropping below the minimum given at construction,
 * and adding stops at the maximum. Minimum, maximum and extent still come from the superclass.
 */
package za.co.sb.core.client.components.mutislider;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.swing.DefaultBoundedRangeModel;

public class DefaultMultiThumbSliderModel
    extends DefaultBoundedRangeModel
    implements MultiThumbSliderModel {

  private static final long   serialVersionUID = -6045591299885871509L;

  private static final int    DEFAULT_MIN_THUMB_COUNT = 1;
  private static final int    DEFAULT_MAX_THUMB_COUNT = Integer.MAX_VALUE; // unlimited

  private int                 minThumbCount;
  private int                 maxThumbCount;

  /**
   * Index into values of the thumb that getValue and setValue act on; it starts at the first thumb
   * and goes back to 0 on each removal.
   */
  private int                 selectedThumbIndex = 0;

  /**
   * Thumb values in insertion order, not sorted by value; its size is the thumb count.
   */
  protected List<Integer>     values;

  public DefaultMultiThumbSliderModel() {
    this(0, 100, DEFAULT_MIN_THUMB_COUNT, DEFAULT_MAX_THUMB_COUNT);
  }

  public DefaultMultiThumbSliderModel(final int maxThumbCount) {
    this(0, 100, DEFAULT_MIN_THUMB_COUNT, maxThumbCount);
  }

  public DefaultMultiThumbSliderModel(final int minValue, final int maxValue) {
    this(minValue, maxValue, DEFAULT_MIN_THUMB_COUNT, DEFAULT_MAX_THUMB_COUNT);
  }

  public DefaultMultiThumbSliderModel(final int min, final int max, final int maxThumbCount) {
    this(min, max, DEFAULT_MIN_THUMB_COUNT, maxThumbCount);
  }

  public DefaultMultiThumbSliderModel(final int min, final int max,
                                      final int minThumbCount,
                                      final int maxThumbCount) {
    // Value starts at min with extent 0, so the extent clamp in the private setValue bounds each
    // thumb to [min, max].
    super(min, 0, min, max);

    if (minThumbCount < 1 || maxThumbCount < 1) {
      throw new IllegalArgumentException("MIN and MAX thubm counts can't be less than one");
    }
    if (maxThumbCount < minThumbCount) {
      throw new IllegalArgumentException("MAX count must be greater than MIN count");
    }

    this.minThumbCount = minThumbCount;
    this.maxThumbCount = maxThumbCount;
    // Capacity is capped at 10 so the unlimited default count does not ask for a huge backing
    // array; the model then starts with one thumb at min.
    this.values = new ArrayList<Integer>(Math.min(10, maxThumbCount));
    this.values.add(min);
  }

  @Override
  public int getValue() {
    // Reads the selected thumb, so BoundedRangeModel users such as JSlider see that thumb as the
    // slider value.
    return values.get(this.selectedThumbIndex);
  }

  @Override
  public void setValue(final int value) {
    setValueAt(this.selectedThumbIndex, value);
  }

  @Override
  public void setValueAt(final int index, final int value) {
    checkIndex(index);
    // Out-of-range values are dropped with no change (and trip the assertion when assertions are
    // on); in-range ones still pass through the extent clamp.
    if (isCorrectValue(value)) {
      setValue(index, value);
    }
  }

  @Override
  public void setValues(final int[] values) {
    if (values == null || values.length == 0) {
      throw new IllegalArgumentException("MultiThumb model doesn't support setting the empty array");
    }
    if (values.length != this.values.size()) {
      throw new IllegalArgumentException("The values array has incorrect length [" + values.length
                                         + "], must be [" + this.values.size() + "]");
    }

    // Values are stored as given, without range clamping, and one event fires only if at least one
    // value differs; e.g. {10,20} over {10,25} fires once.
    boolean fireRequired = false;
    for (int i = 0; i < values.length; i++) {
      Integer oldValue = this.values.set(i, values[i]);
      if (!fireRequired && oldValue.intValue() != values[i]) {
        fireRequired = true;
      }
    }
    if (fireRequired) fireStateChanged();

  }

  // The same logic is used by the default model
  private void setValue(final int position, final int value) {
    int extent = getExtent();
    int max = getMaximum();
    // If value + extent wraps past Integer.MAX_VALUE the sum turns negative; e.g. value MAX_VALUE
    // with extent 5 becomes MAX_VALUE - 5 before the max clamp.
    int newValue = value + extent < value // prevents integer overflow
                   ? Integer.MAX_VALUE - extent
                   : value;
    newValue = Math.max(newValue, getMinimum());
    // Keeps value + extent within max; with extent 0 this is just value <= max.
    if (newValue + extent > max) {
      newValue = max - extent;
    }
    if (newValue != this.values.get(position).intValue()) {
      this.values.set(position, newValue);
      fireStateChanged();
    }
  }

  @Override
  public int getThumbCount() {
    return this.values.size();
  }

  @Override
  public int addThumbLast() {
    return addThumb(getMaximum());
  }

  @Override
  public int addThumbFirst() {
    return addThumb(getMinimum());
  }

  @Override
  public int addThumb(final int value) {
    return addThumbAt(value);
  }

  private int addThumbAt(int value) {
    // Returns -1 once the count has reached maxThumbCount, before any clamping.
    if (this.maxThumbCount <= this.values.size()) {
      return -1;
    }
    // Out-of-range values are clamped, not rejected; with range 0..50, addThumb(70) adds a thumb
    // at 50.
    if (value < getMinimum()) {
      value = getMinimum();
    }
    if (value > getMaximum()) {
      value = getMaximum();
    }
    if (this.values.add(value)) {
      fireStateChanged();
      // New thumbs are appended, so the returned index is the last one whatever the value's
      // position on the track.
      return this.values.size() - 1; // returns the new last index
    }
    return -1;
  }

  @Override
  public int removeThumb(final int index) {
    return removeThumbAt(index);
  }

  @Override
  public int removeThumbLast() {
    return removeThumb(this.values.size() - 1);
  }

  @Override
  public int removeThumbFirst() {
    return removeThumbAt(0);
  }

  /**
   * Removes the thumb at the given index and moves the selection to the first thumb.
   *
   * @param index the passed index
   * @return the removed thumb value if successful,
   *         -1 if the minimum thumb count would be violated
   *
   * @see #addThumb
   * @see #setSelectedThumbIndex
   */
  private int removeThumbAt(final int index) {
    checkIndex(index);
    // Refuses when removal would leave fewer than minThumbCount thumbs; with the default minimum
    // of 1 the only remaining thumb cannot be removed.
    if (this.minThumbCount > this.values.size() - 1) {
      return -1;
    }
    int result = this.values.remove(index);
    // Selection is reset because the old index may now point past the end or at a different thumb.
    setSelectedThumbIndex(0);
    fireStateChanged();
    return result;
  }

  protected void checkIndex(final int modelIndex) {
    if (modelIndex < 0) {
      throw new IllegalArgumentException("Position ["+ modelIndex + "] can't be less than zero");
    }
    if (modelIndex >= this.values.size()) {
      throw new IllegalArgumentException("Position ["+ modelIndex + "] is greater than values count ["
                                         + this.values.size() + "]");
    }
  }

  /**
   * Range check for setValueAt; it returns false rather than throwing, and the assertion fires
   * only with assertions enabled.
   */
  protected boolean isCorrectValue(final int value) {
    int min = getMinimum();
    int max = getMaximum();
    boolean correctValue = (value >= min) && (value <= max);
    assert correctValue : "The value ["+value+"] must be in range ["+min+","+max+"]";
    return correctValue;
  }

  @Override
  public int getValueAt(final int modelIndex) {
    checkIndex(modelIndex);
    return this.values.get(modelIndex);
  }

  @Override
  public int getSelectedThumbIndex() {
    return this.selectedThumbIndex;
  }

  @Override
  public void setSelectedThumbIndex(final int selectedThumbIndex) {
    // Invalid indexes are ignored without an error, as the interface states; an event fires only
    // when the selection actually moves.
    if (!isValidSelectedThumbIndex(selectedThumbIndex)) return;
    if (this.selectedThumbIndex != selectedThumbIndex) {
      this.selectedThumbIndex = selectedThumbIndex;
      fireStateChanged();
    }
  }

  private boolean isValidSelectedThumbIndex(final int thumbIndex) {
    boolean isvalidIndex = (thumbIndex >= 0) && (thumbIndex < this.values.size());
    assert isvalidIndex : "The passed index "+thumbIndex+" is out of bound [0,"+this.values.size()+"]";
    return isvalidIndex;
  }

  @Override
  public int[] getValues() {
    int[] intValues = new int[values.size()];
    for (int i = 0; i < values.size(); i++) {
      intValues[i] = values.get(i);
    }
    return intValues;
  }

  @Override
  public int[] getValues(boolean isAscending) {
    // Sorts a copy, so stored order and indexes stay as they are; e.g. stored {30,10,20} gives
    // {10,20,30} ascending and {30,20,10} descending.
    Integer[] allValues = values.toArray(new Integer[] {});
    if (isAscending)
      Arrays.sort(allValues);
    else
      Arrays.sort(allValues, Collections.reverseOrder());
    int[] intValues = new int[allValues.length];
    for (int i = 0; i < allValues.length; i++) {
      intValues[i] = allValues[i];
    }
    return intValues;
  }
}
