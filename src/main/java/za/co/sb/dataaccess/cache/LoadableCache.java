package za.co.sb.dataaccess.cache;

/**
 * A cache over another cache that loads a value it does not hold with loadValueFor and keeps it
 * there. A failing load throws to the caller of get and keeps nothing.
 */
public abstract class LoadableCache<K, V> implements Cache<K, V> {

	private final Cache<K, V> cache;

	protected LoadableCache(Cache<K, V> cache) {
		this.cache = cache;
	}

	protected abstract V loadValueFor(K key);

	public synchronized V get(K key) {
		V value = cache.get(key);
		if (value == null) {
			value = loadValueFor(key);
			cache.put(key, value);
		}
		return value;
	}

	public void put(K key, V value) {
		cache.put(key, value);
	}
}
