/*
 * Converts transfer objects to and from Data trees through their JavaBeans properties.
 * returnAsData and returnInstanceFromData check for nulls and then dispatch to the TO's own
 * methods. Their defaults call back into beanAsData and beanFromData, which walk the bean's
 * read/write properties and recurse through returnAsData and fromChild for nested TOs. So a nested
 * TO that overrides its conversion keeps its own form inside a bean that does not. Both directions
 * use the same key scheme: a capitalised property name, and "Name.index" for elements.
 */
package za.co.sb.core.to;

import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;

import za.co.sb.core.datamodel.Data;
import za.co.sb.core.datamodel.DataImpl;
import za.co.sb.core.datamodel.NullValueException;

/**
 * Static entry points for turning transfer objects into Data and back; each hands on to the TO.
 * The plain beans of the core packages use beanAsData/beanFromData, which write each bean property
 * the way the generated TOs do: a value under the capitalised property name (null kept), a nested
 * TO as a child of that name and a list element as child "Name.index".
 */
public class TransferObjectUtil
{
    private TransferObjectUtil()
    {
    }

    /** @throws NullValueException when transferObject is null */
    public static Data returnAsData(TransferObject transferObject)
    {
        // A null is rejected here before dispatch to the TO.
        if (transferObject == null)
        {
            throw new NullValueException("Null transfer object");
        }
        return transferObject.returnAsData();
    }

    /**
     * Builds a new instance of the template's class from data.
     * @throws NullValueException when template or data is null
     */
    public static TransferObject returnInstanceFromData(TransferObject template, Data data)
    {
        if (template == null || data == null)
        {
            throw new NullValueException("Null transfer object or data");
        }
        return template.returnInstanceFromData(data);
    }

    public static Data beanAsData(TransferObject bean)
    {
        // The Data is tagged with the bean's class name, which beanFromData and fromChild later
        // check and use to instantiate.
        Data data = new DataImpl(bean.getClass().getName());
        for (PropertyDescriptor property : properties(bean.getClass()))
        {
            // For example, a property accountNumber is stored under the key "AccountNumber".
            String key = capitalise(property.getName());
            Object value = invoke(property.getReadMethod(), bean);
            if (value instanceof TransferObject)
            {
                // The nested TO goes through returnAsData, so its own override, if any, decides
                // its form.
                data.addChild(key, returnAsData((TransferObject) value));
            }
            else if (value instanceof Collection)
            {
                // One counter numbers both children and values, so a list [toA, "x", toB] yields
                // child Name.0, value Name.1 and child Name.2. A null element is stored as a null
                // value.
                int i = 0;
                for (Object element : (Collection<?>) value)
                {
                    if (element instanceof TransferObject)
                    {
                        data.addChild(key + "." + i++, returnAsData((TransferObject) element));
                    }
                    else
                    {
                        data.addValue(key + "." + i++, element == null ? null : element.toString());
                    }
                }
            }
            else if (value instanceof String[])
            {
                String[] texts = (String[]) value;
                for (int i = 0; i < texts.length; i++)
                {
                    data.addValue(key + "." + i, texts[i]);
                }
            }
            else if (value instanceof Date)
            {
                // A Date is stored as its epoch milliseconds, which parse reads back with new
                // Date(long).
                data.addValue(key, Long.toString(((Date) value).getTime()));
            }
            else if (isText(property.getPropertyType()) || property.getPropertyType() == Date.class)
            {
                // Only text-like properties are written. A property of any other type, such as a
                // Map, is left out, and a null text-like value is kept as a null entry.
                data.addValue(key, value == null ? null : value.toString());
            }
        }
        return data;
    }

    public static <T extends TransferObject> T beanFromData(T template, Data data)
    {
        // The Data must have been written for exactly this class, not a subclass or superclass.
        if (!template.getClass().getName().equals(data.getDTOClassName()))
        {
            throw new RuntimeException("DTO Name does not match the current class - " + template.getClass().getName());
        }
        try
        {
            @SuppressWarnings("unchecked")
            T instance = (T) template.getClass().getDeclaredConstructor().newInstance();
            for (PropertyDescriptor property : properties(instance.getClass()))
            {
                String key = capitalise(property.getName());
                Class<?> type = property.getPropertyType();
                Object value = null;
                if (TransferObject.class.isAssignableFrom(type))
                {
                    // The child is rebuilt as the class named in the child itself, which may be a
                    // subtype of the property type.
                    value = data.hasChildKey(key) ? fromChild(data.getChild(key)) : null;
                }
                else if (Collection.class.isAssignableFrom(type))
                {
                    List<Object> list = new ArrayList<Object>();
                    // A plain value is read back as the list's element type, when that type is one parse knows.
                    Type generic = property.getReadMethod().getGenericReturnType();
                    // A raw Collection gives no element type, so only child entries are read back
                    // for it.
                    Type element = generic instanceof ParameterizedType ? ((ParameterizedType) generic).getActualTypeArguments()[0] : null;
                    boolean values = element instanceof Class && isText((Class<?>) element);
                    // Reading stops at the first missing index. With keys Name.0, Name.1 and
                    // Name.3, only two elements are read.
                    for (int i = 0; data.hasChildKey(key + "." + i) || values && data.hasValueKey(key + "." + i); i++)
                    {
                        // A child at an index takes precedence over a value at the same index. A
                        // stored null becomes a null element.
                        list.add(data.hasChildKey(key + "." + i) ? fromChild(data.getChild(key + "." + i))
                                : data.getValue(key + "." + i) == null ? null : parse((Class<?>) element, data.getValue(key + "." + i)));
                    }
                    value = list;
                }
                else if (type == String[].class)
                {
                    List<String> texts = new ArrayList<String>();
                    // The array is read up to the first missing index, giving an empty array when
                    // Name.0 is absent.
                    for (int i = 0; data.hasValueKey(key + "." + i); i++)
                    {
                        texts.add(data.getValue(key + "." + i));
                    }
                    value = texts.toArray(new String[texts.size()]);
                }
                else if (data.hasValueKey(key) && data.getValue(key) != null)
                {
                    // A missing or null plain value leaves value null, so the setter is skipped
                    // and the constructor's default stays. A malformed number throws
                    // NumberFormatException uncaught.
                    value = parse(type, data.getValue(key));
                }
                if (value != null)
                {
                    // Collection and String[] properties are never null here, so their setters
                    // always run, even with an empty result.
                    invoke(property.getWriteMethod(), instance, value);
                }
            }
            return instance;
        }
        catch (ReflectiveOperationException e)
        {
            throw new RuntimeException(e);
        }
    }

    private static Object fromChild(Data child) throws ReflectiveOperationException
    {
        // The child's recorded class name is loaded and instantiated. Then returnInstanceFromData
        // dispatches to that class, so its own override applies.
        TransferObject template = (TransferObject) Class.forName(child.getDTOClassName()).getDeclaredConstructor().newInstance();
        return returnInstanceFromData(template, child);
    }

    private static List<PropertyDescriptor> properties(Class<?> beanClass)
    {
        List<PropertyDescriptor> result = new ArrayList<PropertyDescriptor>();
        try
        {
            // Stopping introspection at Object leaves out getClass. Read-only and write-only
            // properties are skipped in both directions.
            for (PropertyDescriptor property : Introspector.getBeanInfo(beanClass, Object.class).getPropertyDescriptors())
            {
                if (property.getReadMethod() != null && property.getWriteMethod() != null)
                {
                    result.add(property);
                }
            }
        }
        catch (IntrospectionException e)
        {
            throw new RuntimeException(e);
        }
        return result;
    }

    private static boolean isText(Class<?> type)
    {
        // Primitives, String, Boolean, Character, any Number subclass and enums count as
        // text-like.
        return type.isPrimitive() || type == String.class || type == Boolean.class || type == Character.class
                || Number.class.isAssignableFrom(type) || type.isEnum();
    }

    @SuppressWarnings({ "unchecked", "rawtypes" })
    private static Object parse(Class<?> type, String text)
    {
        if (type == String.class) return text;
        if (type == long.class || type == Long.class) return Long.valueOf(text);
        if (type == int.class || type == Integer.class) return Integer.valueOf(text);
        // Boolean.valueOf gives true only for "true" in any case; any other text reads as false.
        if (type == boolean.class || type == Boolean.class) return Boolean.valueOf(text);
        if (type == double.class || type == Double.class) return Double.valueOf(text);
        if (type == float.class || type == Float.class) return Float.valueOf(text);
        if (type == short.class || type == Short.class) return Short.valueOf(text);
        if (type == byte.class || type == Byte.class) return Byte.valueOf(text);
        if (type == BigDecimal.class) return new BigDecimal(text);
        if (type == BigInteger.class) return new BigInteger(text);
        if (type == Date.class) return new Date(Long.parseLong(text));
        // A char is taken as the first character of the stored text.
        if (type == char.class || type == Character.class) return text.charAt(0);
        // An enum is looked up by constant name.
        if (type.isEnum()) return Enum.valueOf((Class) type, text);
        // parse answers null for a text-like type it does not list, such as a Number subclass
        // other than those above, and the caller then leaves that property unset.
        return null;
    }

    private static Object invoke(Method method, Object target, Object... args)
    {
        try
        {
            // Reflective failures, including exceptions thrown by the getter or setter, are
            // rethrown as RuntimeException.
            return method.invoke(target, args);
        }
        catch (ReflectiveOperationException e)
        {
            throw new RuntimeException(e);
        }
    }

    private static String capitalise(String name)
    {
        return Character.toUpperCase(name.charAt(0)) + name.substring(1);
    }
}
