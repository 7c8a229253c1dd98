package za.co.sb.core.client.components.importer.result;

import java.math.BigDecimal;
import java.util.Date;
import java.util.HashMap;

/**
 * Typed lookups over the parsed row values. A key that is absent, or mapped to null, gives null; a
 * value of another type throws ClassCastException.
 */
public class ParserResult extends HashMap<String, Object>
{
	/**
	 * @param key Get the string value from the instance hashMap
	 * @return string The converted string from the HashMap.get(key) call
	 *
	 *         This is just a methods to do the <b>type casting</b> from the
	 *         instance data to the requested type.
	 */
	public String getString (String key)
	{
		// Null passes the cast unchanged, so callers must check for a missing field themselves.
		return (String) this.get (key);
	}

	/**
	 * @param key Get the BigDecimal value from the instance hashMap
	 * @return BigDecimal The converted BigDecimal from the HashMap.get(key) call
	 *
	 *         This is just a methods to do the <b>type casting</b> from the
	 *         instance data to the requested type.
	 */
	public BigDecimal getBigDecimal (String key)
	{
		return (BigDecimal) this.get (key);
	}

	/**
	 * @param key Get the Date value from the instance hashMap
	 * @return Date The converted date from the HashMap.get(key) call
	 *
	 *         This is just a methods to do the <b>type casting</b> from the
	 *         instance data to the requested type.
	 */
	public Date getDate (String key)
	{
		return (Date) this.get (key);
	}
}
