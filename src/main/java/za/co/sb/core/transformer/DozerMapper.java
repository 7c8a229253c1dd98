package za.co.sb.core.transformer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.github.dozermapper.core.DozerBeanMapperBuilder;
import com.github.dozermapper.core.Mapper;

/**
 * Copies an object into a new instance of another class by matching property names, handing on
 * to Dozer. It is used to move a transfer object into the same-shaped class of another package.
 */
public class DozerMapper
{
    private static final Mapper MAPPER = DozerBeanMapperBuilder.buildDefault();

    private DozerMapper()
    {
    }

    /** @return a new destinationClass instance, or null when source is null */
    public static <T> T map(Object source, Class<T> destinationClass)
    {
        return source == null ? null : MAPPER.map(source, destinationClass);
    }

    public static <T> List<T> mapList(List<?> source, Class<T> destinationClass)
    {
        List<T> result = new ArrayList<T>();
        if (source != null)
        {
            for (Object element : source)
            {
                result.add(element == null ? null : MAPPER.map(element, destinationClass));
            }
        }
        return result;
    }

    public static <K, T> Map<K, T> mapHashMap(Map<K, ?> source, Class<T> destinationClass)
    {
        Map<K, T> result = new HashMap<K, T>();
        if (source != null)
        {
            for (Map.Entry<K, ?> entry : source.entrySet())
            {
                result.put(entry.getKey(), entry.getValue() == null ? null : MAPPER.map(entry.getValue(), destinationClass));
            }
        }
        return result;
    }
}
