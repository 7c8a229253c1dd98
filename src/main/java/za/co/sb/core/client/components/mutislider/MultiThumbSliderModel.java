package za.co.sb.core.client.components.mutislider;

import javax.swing.BoundedRangeModel;

/**
 * Adds to BoundedRangeModel an ordered set of thumbs, addressed by model index 0 to
 * getThumbCount()-1. Indices follow the order in which thumbs were added, not value order.
 * removeThumbLast and removeThumbFirst return the same as removeThumb: the removed value, or -1
 * when the thumb count cannot shrink.
 */
public interface MultiThumbSliderModel extends BoundedRangeModel {

  /**
   *
   * @return the current count of thumbs in this model
   */
  int getThumbCount();

  /**
   * Adds a new thumb with the maximum value
   * @return the new thumb model index if the thumb was added successfully
   *         -1 otherwise
   */
  int addThumbLast();

  /**
   * Adds a new thumb with the minimum value
   * @return the new thumb model index if the thumb was added successfully
   *         -1 otherwise
   */
  int addThumbFirst();

  /**
   * Adds a new thumb with the specified value
   * @param value the thumb new value
   * @return the model index of the added thumb if successful
   *         -1 otherwise
   */
  int addThumb(int value);

  /**
   * Removes the thumb at the specified index
   * @param index the index of the thumb to be removed
   * @return the removed thumb value if successful
   *        -1 otherwise
   */
  int removeThumb(int index);

  /**
   * Removes a thumb at the last position, i.e. {@code getThumbCount()-1}
   */
  int removeThumbLast();

  /**
   * Removes a thumb at the first position, always {@code index=0}
   */
  int removeThumbFirst();

  /**
   * Sets value at the respective index
   *
   * @param index the index of the new value
   * @param value the specified value. It must be in correct range
   *
   * @throws IllegalArgumentException if the index is out of range
   */
  void setValueAt(int index, int value);

  /**
   * Sets all the thumb values at once
   * @param values the array of values
   *
   * @throws IllegalArgumentException
   *            <UL>
   *             <LI>if the array is null or empty
   *             <LI>hasn't the correct length
   *            </UL>
   */
  void setValues(int[] values);

  /**
   * Returns the respective thumb value
   *
   * @param index the index of the thumb whichvalue is requested
   * @return the requested thumb value
   * @throws IllegalArgumentException if the passed {@code index} is
   *        <UL>
   *          <LI>negative</LI>
   *          <LI>greater than {@code getThumbCount()-1}</LI>
   *        </UL>
   */
  int getValueAt(int index);

  /**
   * Returns all the thumbs values of this model
   * @return an array consisting of all thumbs values of the model
   */
  int[] getValues();

  /**
   * Returns all the thumbs values of this model
   * @param isAscending if {@code true}the values are sorted in ascending order, otherwise in descending order
   * @return a sorted array consisting of all thumbs values of the model
   */
  int[] getValues(boolean isAscending);

  /**
   * Returns the currently selected thumb index.
   *
   * @return the index of the selected thumb
   */
  int getSelectedThumbIndex();

  /**
  * Sets the selected thumb - the thumb index.
  * An index less than {@code 0} or not less than {@code getThumbCount()} is ignored.
  *
  * @param index the thumb to be selected
  */
  void setSelectedThumbIndex(int index);
}
