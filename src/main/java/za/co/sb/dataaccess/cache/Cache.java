package za.co.sb.dataaccess.cache;

/**
 * A store of values by key; get answers null for a key it does not hold.
 */
public interface Cache<K, V> {

	V get(K key);

	void put(K key, V value);
}
