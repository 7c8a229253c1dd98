package za.co.sb.core.client.components.list;

/**
 * This class can be extended a subclass that adds comparable functionality to an 
 * AbstractListElement object.
 * 
 *
 */
public abstract class AbstractComparableListElement<T> extends AbstractListElement<T>
  implements Comparable<AbstractComparableListElement<T>> {

  /**
   * Constructor for AbstractComparableListElement.
   * <p>
   * @param value the Object value for the AbstractComparableListElement.
   */
  public AbstractComparableListElement(T value) {
    // compareTo below orders by toString text. Elements with the same text compare as 0 even if
    // their values differ, and a null argument throws NullPointerException.
    super(value);
  }

  /**
   * This method compares two elements by their toString values.
   * <p>
   * @param o the Object to compare with.
   * @return int a negative, zero or positive value indicating that the element is less, equal or greater.
   */
  @Override
  public int compareTo(AbstractComparableListElement<T> o) {
    // Make sure the toString is compared
    return toString().compareTo(o.toString());
  }

}
