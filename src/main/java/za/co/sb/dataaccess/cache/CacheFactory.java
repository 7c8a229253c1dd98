package za.co.sb.dataaccess.cache;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Hands out the named caches of this process: every call with the same name answers the same cache.
 */
public final class CacheFactory {

	private static final Map<String, Cache<String, ?>> CACHES = new HashMap<String, Cache<String, ?>>();

	private CacheFactory() {
	}

	@SuppressWarnings("unchecked")
	public static synchronized <V> Cache<String, V> getDistributedCache(String name) {
		Cache<String, V> cache = (Cache<String, V>) CACHES.get(name);
		if (cache == null) {
			cache = new MapCache<V>();
			CACHES.put(name, cache);
		}
		return cache;
	}

	private static final class MapCache<V> implements Cache<String, V> {

		private final Map<String, V> values = Collections.synchronizedMap(new HashMap<String, V>());

		public V get(String key) {
			return values.get(key);
		}

		public void put(String key, V value) {
			values.put(key, value);
		}
	}
}
