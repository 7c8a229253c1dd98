package za.co.sb.core.client.components.list;

/**
 * A list entry that wraps a value; subclasses decide how it is shown through toString.
 */
public abstract class AbstractListElement<T> {

  private final T value;

  public AbstractListElement(T value) {
    this.value = value;
  }

  public T getValue() {
    return value;
  }
}
