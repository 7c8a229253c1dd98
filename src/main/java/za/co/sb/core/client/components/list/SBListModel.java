package za.co.sb.core.client.components.list;

import java.util.Arrays;
import java.util.List;

import javax.swing.DefaultListModel;

/**
 * This model can be utilised generally or at least by the SBScrollableList class.<br>
 * <p>
 * The SBListModel class includes convenient method for adding multiple elements to
 * the list able model and for performing certain operations on lists.
 *
 */
public class SBListModel<E> extends DefaultListModel<E> {

  /**
   * Constructor for SBListModel. Creates an empty list model.
   * <p>
   */
  public SBListModel() {
    super();
  }

  /**
 * Constructor for SBListModel. Sets the given elements on this list.
 * <p>
 */
  public SBListModel(Object[] dataList) {
    super();
    // The model is empty here, so setElements only adds.
    setElements(dataList);
  }

  /**
   * This method adds multiple elements to the list model.
   *
   * <p>
   * @param dataList array of objects containing the elements to add.
   */
  @SuppressWarnings("unchecked")
  public void setElements(Object[] dataList) {
    // Remove the previous elements if this is not the first time we are adding elements.
    if (toArray().length > 0) {
      // Clearing first makes setElements replace the contents rather than append. A null array
      // throws NullPointerException when its length is read.
      removeAllElements();
    }

    // Add all the items
    for (int i = 0; i < dataList.length; i++) {
      // Null entries are added as they are. Each add fires its own interval-added event.
      addElement((E) dataList[i]);
    }
  }

  /**
   * This method sorts the current elements contained by this list model.
   *
   * <p>
   */
  public void sort() {
    // Arrays.sort needs the elements to be mutually Comparable; otherwise it throws
    // ClassCastException. The sort is stable, so equal elements keep their order.
    Object[] data = this.toArray();

    // Sort the elements
    Arrays.sort(data);

    // Remove the previous elements.
    removeAllElements();

    // Add all the sorted items..
    setElements(data);
  }

  /**
   * This method removes multiple elements from the list model.
   * @param dataElements an Object[] containing the element
   *        to be removed.
   */
  public void remove(Object[] dataElements) {
    // Remove the elements.
    for (int i = 0; i < dataElements.length; i++) {
      // Each entry removes only the first equal element. For example, removing {a} from [a, b, a]
      // leaves [b, a]. Entries not in the model are ignored.
      if (contains(dataElements[i])) {
        remove(indexOf(dataElements[i]));
      }
    }
  }

  /**
   * This method returns the elements in the list.
   * @return List containing the elements of this list model.
   */
  public List getElementsList() {
    // toArray copies the elements, so the returned list is a fixed-size snapshot. It does not
    // follow later changes, and add or remove on it throw UnsupportedOperationException.
    return Arrays.asList(this.toArray());
  }

}
