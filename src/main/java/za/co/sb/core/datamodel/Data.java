package za.co.sb.core.datamodel;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * The framework's table/row model: text values and child Data, each by key, plus the class name of
 * the transfer object the Data was made from. Keys keep the order in which they were added.
 */
public interface Data extends Serializable, Cloneable
{
    /** Adds or replaces a value; null is a legal value. */
    void addValue(String key, String value);

    /** Adds the key with a null value. */
    void addValue(String key);

    /** @throws KeyNotFoundException when no value was added under the key */
    String getValue(String key);

    boolean hasValueKey(String key);

    List<String> getValueKeyList();

    List<String> getValueList();

    /** The live map of values. */
    Map<String, String> getValueMap();

    /** @throws NullValueException when child is null */
    void addChild(String key, Data child);

    /** Adds a child under the next free index key. */
    void addChild(Data child);

    /** @throws KeyNotFoundException when no child was added under the key */
    Data getChild(String key);

    boolean hasChildKey(String key);

    List<String> getChildrenKeyList();

    List<Data> getChildrenList();

    int getChildrenCount();

    /** The key under which this Data was added to its parent, or null. */
    String getParentKey();

    String getDTOClassName();

    void setDTOClassName(String dtoClassName);

    /** A deep copy: values and children are copied, so changes to the copy leave this Data alone. */
    Object clone() throws CloneNotSupportedException;
}
