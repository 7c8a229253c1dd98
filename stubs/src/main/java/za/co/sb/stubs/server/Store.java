package za.co.sb.stubs.server;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import org.apache.commons.beanutils.BeanUtilsBean;
import org.apache.commons.beanutils.ConvertUtilsBean;
import org.apache.commons.beanutils.PropertyUtilsBean;
import org.apache.commons.beanutils.converters.DateConverter;

import za.co.sb.core.to.ListQueryTransferObject;
import za.co.sb.core.to.ListTransferObject;

/**
 * Stands in for the bank's database behind its application server: one in-memory store of named
 * tables. A table's rows are maps from column (a transfer object's property name) to value. The
 * first use of a table seeds it from the classpath file seed/&lt;table&gt;.csv: a header line of
 * column names, then one row per line, values separated by commas (no quoting; '#' starts a
 * comment line). A table without a seed file starts empty.
 */
public class Store
{
    /** The zone of the bank's server, which the stand-in keeps whatever the JVM's default zone is. */
    public static final java.util.TimeZone ZONE = za.co.sb.core.client.utils.timezone.DateUtilities
            .resolveTimeZone(za.co.sb.core.client.utils.timezone.SBTimeZones.SERVER);

    /** Converts seed text to property types; dates are written yyyy-MM-dd[ HH:mm:ss]. */
    private static final BeanUtilsBean BEANS = new BeanUtilsBean(new ConvertUtilsBean(), new PropertyUtilsBean());

    static
    {
        DateConverter dates = new DateConverter(null);
        dates.setTimeZone(ZONE);
        dates.setPatterns(new String[] { "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd" });
        BEANS.getConvertUtils().register(dates, Date.class);
    }

    /** When the first store is made (the server's start): a seed date in days from today ("-5") counts from it, the same at each read. */
    public static final long SEEDED = System.currentTimeMillis();

    private final Map<String, List<Map<String, Object>>> tables = new HashMap<String, List<Map<String, Object>>>();
    private long lastKey = 900000;

    /** A copy of the table's rows (the rows themselves are live). */
    public synchronized List<Map<String, Object>> rows(String table)
    {
        return new ArrayList<Map<String, Object>>(table(table));
    }

    public synchronized List<Map<String, Object>> find(String table, Predicate<Map<String, Object>> where)
    {
        List<Map<String, Object>> found = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> row : table(table))
        {
            if (where.test(row))
            {
                found.add(row);
            }
        }
        return found;
    }

    /** The rows matching column/value pairs; see {@link #matching(Object...)}. */
    public List<Map<String, Object>> find(String table, Object... columnValues)
    {
        return find(table, matching(columnValues));
    }

    /** The first matching row, or null. */
    public Map<String, Object> first(String table, Object... columnValues)
    {
        List<Map<String, Object>> found = find(table, columnValues);
        return found.isEmpty() ? null : found.get(0);
    }

    public long count(String table, Predicate<Map<String, Object>> where)
    {
        return find(table, where).size();
    }

    public long count(String table, Object... columnValues)
    {
        return count(table, matching(columnValues));
    }

    /** Adds the row; a row without an entityKey gets a new one. Returns the stored row. */
    public synchronized Map<String, Object> insert(String table, Map<String, Object> row)
    {
        Map<String, Object> stored = new LinkedHashMap<String, Object>(row);
        if (stored.get("entityKey") == null)
        {
            stored.put("entityKey", Long.valueOf(++lastKey));
        }
        table(table).add(stored);
        return stored;
    }

    /** Puts the values into every matching row; returns how many rows changed. */
    public synchronized int update(String table, Predicate<Map<String, Object>> where, Map<String, Object> values)
    {
        List<Map<String, Object>> found = find(table, where);
        for (Map<String, Object> row : found)
        {
            row.putAll(values);
        }
        return found.size();
    }

    public synchronized int delete(String table, Predicate<Map<String, Object>> where)
    {
        List<Map<String, Object>> found = find(table, where);
        table(table).removeAll(found);
        return found.size();
    }

    /**
     * Rows whose columns equal the given values, compared as text: matching("customerKey", 1001L,
     * "statusCode", "AA"). A null or empty value matches any row, so a query's unset criteria filter
     * nothing.
     */
    public static Predicate<Map<String, Object>> matching(Object... columnValues)
    {
        return row -> {
            for (int i = 0; i + 1 < columnValues.length; i += 2)
            {
                Object wanted = columnValues[i + 1];
                if (wanted != null && !"".equals(wanted) && !String.valueOf(wanted).equals(String.valueOf(row.get(columnValues[i]))))
                {
                    return false;
                }
            }
            return true;
        };
    }

    /**
     * A new bean of the class whose same-named properties take the row's values (converted); empty
     * values and columns the bean lacks are left out.
     */
    public static <T> T toBean(Map<String, Object> row, Class<T> type)
    {
        try
        {
            T bean = type.getDeclaredConstructor().newInstance();
            Map<String, Object> values = new HashMap<String, Object>();
            for (Map.Entry<String, Object> entry : row.entrySet())
            {
                if (entry.getValue() != null && !"".equals(entry.getValue()) && BEANS.getPropertyUtils().isWriteable(bean, entry.getKey()))
                {
                    values.put(entry.getKey(), entry.getValue());
                }
            }
            BEANS.populate(bean, values);
            return bean;
        }
        catch (ReflectiveOperationException e)
        {
            throw new IllegalStateException("Cannot make a " + type.getName(), e);
        }
    }

    public static <T> List<T> toBeans(List<Map<String, Object>> rows, Class<T> type)
    {
        List<T> beans = new ArrayList<T>();
        for (Map<String, Object> row : rows)
        {
            beans.add(toBean(row, type));
        }
        return beans;
    }

    /** {@link #toBean} for a class named by the caller (a transfer object another part owns). */
    public static Object toBean(Map<String, Object> row, String className)
    {
        try
        {
            return toBean(row, Class.forName(className));
        }
        catch (ClassNotFoundException e)
        {
            throw new IllegalStateException("No class " + className, e);
        }
    }

    /**
     * The page a paging table asked for: the rows from the query's position, displayPageSize of them
     * (else pageSize; all rows when both are 0), added to the list, whose postition then points after
     * them and whose rowCount counts all rows.
     */
    public static <T, L extends ListTransferObject<T>> L page(ListQueryTransferObject query, List<T> all, L list)
    {
        int size = query.getDisplayPageSize() > 0 ? query.getDisplayPageSize() : query.getPageSize();
        int from = Math.min(Math.max(0, query.getPosition()), all.size());
        int to = size > 0 ? Math.min(all.size(), from + size) : all.size();
        list.incrementList(new ArrayList<T>(all.subList(from, to)));
        list.setPostition(to);
        list.setRowCount(all.size());
        list.setPageSize(size);
        list.setLastPage(to == all.size());
        list.setPageCount(size > 0 ? (all.size() + size - 1) / size : 1);
        return list;
    }

    /** A new row of column/value pairs: row("customerKey", 1001L, "statusCode", "AA"). */
    public static Map<String, Object> row(Object... columnValues)
    {
        Map<String, Object> row = new LinkedHashMap<String, Object>();
        for (int i = 0; i + 1 < columnValues.length; i += 2)
        {
            row.put((String) columnValues[i], columnValues[i + 1]);
        }
        return row;
    }

    /** No value, or only blanks. */
    public static boolean empty(Object value)
    {
        return value == null || value.toString().trim().isEmpty();
    }

    /** The value holds the part, ignoring case and the part's outer blanks; an empty part is in any value. */
    public static boolean contains(Object value, Object part)
    {
        return empty(part) || (value != null && value.toString().toLowerCase().contains(part.toString().trim().toLowerCase()));
    }

    /** A date format in the server's zone. */
    public static java.text.SimpleDateFormat format(String pattern)
    {
        java.text.SimpleDateFormat format = new java.text.SimpleDateFormat(pattern);
        format.setTimeZone(ZONE);
        return format;
    }

    /** The start of the date's day. */
    public static Date day(Date date)
    {
        java.util.Calendar calendar = java.util.Calendar.getInstance(ZONE);
        calendar.setTime(date);
        calendar.set(java.util.Calendar.HOUR_OF_DAY, 0);
        calendar.set(java.util.Calendar.MINUTE, 0);
        calendar.set(java.util.Calendar.SECOND, 0);
        calendar.set(java.util.Calendar.MILLISECOND, 0);
        return calendar.getTime();
    }

    /** The bean's readable properties as a row (e.g. to store a saved transfer object). */
    public static Map<String, Object> toRow(Object bean)
    {
        try
        {
            Map<String, Object> row = new LinkedHashMap<String, Object>(BEANS.getPropertyUtils().describe(bean));
            row.remove("class");
            return row;
        }
        catch (ReflectiveOperationException e)
        {
            throw new IllegalStateException("Cannot read a " + bean.getClass().getName(), e);
        }
    }

    private List<Map<String, Object>> table(String name)
    {
        List<Map<String, Object>> table = tables.get(name);
        if (table == null)
        {
            table = seed(name);
            tables.put(name, table);
        }
        return table;
    }

    private static List<Map<String, Object>> seed(String name)
    {
        List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
        InputStream in = Store.class.getClassLoader().getResourceAsStream("seed/" + name + ".csv");
        if (in == null)
        {
            return rows;
        }
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8)))
        {
            String[] columns = null;
            for (String line = reader.readLine(); line != null; line = reader.readLine())
            {
                if (line.trim().isEmpty() || line.startsWith("#"))
                {
                    continue;
                }
                String[] values = line.split(",", -1);
                if (columns == null)
                {
                    columns = values;
                    continue;
                }
                Map<String, Object> row = new LinkedHashMap<String, Object>();
                for (int i = 0; i < columns.length; i++)
                {
                    row.put(columns[i].trim(), i < values.length ? values[i].trim() : "");
                }
                rows.add(row);
            }
        }
        catch (IOException e)
        {
            throw new UncheckedIOException("Cannot read seed/" + name + ".csv", e);
        }
        return rows;
    }
}
