/*
 * Holds a tree of named text values. The object is itself an insertion-ordered map of String
 * values, and a second insertion-ordered map holds child Data under string keys. Values are
 * written with addValue and read with getValue, which throws KeyNotFoundException for a missing
 * key but returns null for a key added with no value. A child added with addChild records its key
 * as its parent key when it is a DataImpl, and the keyless addChild picks a free numeric key.
 * Equality is by identity, and clone rebuilds the child map from cloned children.
 */
package za.co.sb.core.datamodel;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The Data of the framework. It is itself the map of its values (callers treat a DataImpl as a
 * HashMap of text values); children are held beside it. Keys keep the order they were added in.
 */
public class DataImpl extends LinkedHashMap<String, String> implements Data
{
    private static final long serialVersionUID = 1L;

    private String dtoClassName;

    private String parentKey;

    /**
     * Kept apart from the inherited map, so getValueKeyList and getValueList never see child keys;
     * clone replaces it so a copy does not share it.
     */
    private LinkedHashMap<String, Data> children = new LinkedHashMap<String, Data>();

    public DataImpl()
    {
    }

    public DataImpl(String dtoClassName)
    {
        this.dtoClassName = dtoClassName;
    }

    public void addValue(String key, String value)
    {
        put(key, value);
    }

    public void addValue(String key)
    {
        put(key, null);
    }

    public String getValue(String key)
    {
        // Tests containsKey rather than checking get for null, so a key stored by addValue(key)
        // yields null instead of throwing.
        if (!containsKey(key))
        {
            throw new KeyNotFoundException("Value key not found: " + key);
        }
        return get(key);
    }

    public boolean hasValueKey(String key)
    {
        return containsKey(key);
    }

    public List<String> getValueKeyList()
    {
        return new ArrayList<String>(keySet());
    }

    public List<String> getValueList()
    {
        return new ArrayList<String>(values());
    }

    public Map<String, String> getValueMap()
    {
        // Returns this object rather than a copy, so changes made through the map show in this
        // Data.
        return this;
    }

    public void addChild(String key, Data child)
    {
        if (child == null)
        {
            throw new NullValueException("Null child for key: " + key);
        }
        // Only DataImpl children get their parent key set. Adding the same child under a second
        // key overwrites its parent key with the later one.
        if (child instanceof DataImpl)
        {
            ((DataImpl) child).parentKey = key;
        }
        children.put(key, child);
    }

    public void addChild(Data child)
    {
        // Starts at the child count and skips keys already taken: with children "0" and "2" the
        // count is 2, "2" is taken, so the child goes under "3".
        int index = children.size();
        while (children.containsKey(Integer.toString(index)))
        {
            index++;
        }
        addChild(Integer.toString(index), child);
    }

    public Data getChild(String key)
    {
        Data child = children.get(key);
        // A null from get means the key is absent, since addChild never stores a null child.
        if (child == null)
        {
            throw new KeyNotFoundException("Child key not found: " + key);
        }
        return child;
    }

    public boolean hasChildKey(String key)
    {
        return children.containsKey(key);
    }

    public List<String> getChildrenKeyList()
    {
        return new ArrayList<String>(children.keySet());
    }

    public List<Data> getChildrenList()
    {
        return new ArrayList<Data>(children.values());
    }

    public int getChildrenCount()
    {
        return children.size();
    }

    public String getParentKey()
    {
        return parentKey;
    }

    public String getDTOClassName()
    {
        return dtoClassName;
    }

    public void setDTOClassName(String dtoClassName)
    {
        this.dtoClassName = dtoClassName;
    }

    /** Rows are keyed by the row object itself (e.g. a row's transaction), so identity decides. */
    public boolean equals(Object other)
    {
        return this == other;
    }

    public int hashCode()
    {
        // Matches the identity equals and replaces the content-based hash LinkedHashMap would
        // give, so a Data whose values change keeps its place in a hashed collection.
        return System.identityHashCode(this);
    }

    /** A deep copy: values and children are copied, so changes to the copy leave this Data alone. */
    public Object clone()
    {
        // super.clone copies the value entries into the new map, but the children field still
        // points at this object's map, so it is replaced before any child is added.
        DataImpl copy = (DataImpl) super.clone();
        copy.children = new LinkedHashMap<String, Data>();
        for (Map.Entry<String, Data> entry : children.entrySet())
        {
            try
            {
                // Each child is cloned and re-added through addChild, which sets the copied
                // child's parent key; a CloneNotSupportedException is rethrown unchecked.
                copy.addChild(entry.getKey(), (Data) entry.getValue().clone());
            }
            catch (CloneNotSupportedException e)
            {
                throw new IllegalStateException(e);
            }
        }
        return copy;
    }
}
