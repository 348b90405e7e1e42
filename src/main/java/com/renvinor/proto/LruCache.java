package com.renvinor.proto;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A cache of entries with sizes, in order of use from the least recent. It evicts only when told
 * to, and only the entries its filter accepts.
 */
public final class LruCache<K, V> {

	/**
	 * Decides about one entry on eviction: accept releases what the entry holds and returns true
	 * to drop it, or returns false to keep it.
	 */
	public interface EntryFilter<K, V> {
		boolean accept(K key, V value);
	}

	private static final class Entry<V> {
		final V value;
		final int size;

		Entry(V value, int size) {
			this.value = value;
			this.size = size;
		}
	}

	private final int capacity;
	/**
	 * Access order: a get moves the entry to the end, so iteration runs from the least recently
	 * used.
	 */
	private final LinkedHashMap<K, Entry<V>> entries = new LinkedHashMap<K, Entry<V>>(16, 0.75f, true);
	private int totalSize;

	public LruCache(int capacity) {
		this.capacity = capacity;
	}

	/**
	 * The value of a key, made the most recently used; null when absent.
	 */
	public V get(K key) {
		Entry<V> entry = entries.get(key);
		return entry != null ? entry.value : null;
	}

	public void put(K key, V value, int size) {
		// A replaced value is not offered to any filter; only its size is taken back.
		Entry<V> old = entries.put(key, new Entry<V>(value, size));
		if (old != null) {
			totalSize -= old.size;
		}
		totalSize += size;
	}

	/**
	 * While the sizes pass the capacity, offers the entries to the filter from the least recently
	 * used on, dropping those it accepts.
	 */
	public void evictOverCapacity(EntryFilter<K, V> filter) {
		Iterator<Map.Entry<K, Entry<V>>> it = entries.entrySet().iterator();
		// Makes at most one pass. Entries the filter keeps stay, so the total may still be over
		// capacity afterwards.
		while (totalSize > capacity && it.hasNext()) {
			Map.Entry<K, Entry<V>> entry = it.next();
			// The filter must not call get or put on this cache. Either would change the map
			// during iteration and throw ConcurrentModificationException.
			if (filter.accept(entry.getKey(), entry.getValue().value)) {
				totalSize -= entry.getValue().size;
				it.remove();
			}
		}
	}

	/**
	 * Offers every entry to the filter, dropping those it accepts.
	 */
	public void evictAll(EntryFilter<K, V> filter) {
		Iterator<Map.Entry<K, Entry<V>>> it = entries.entrySet().iterator();
		while (it.hasNext()) {
			Map.Entry<K, Entry<V>> entry = it.next();
			if (filter.accept(entry.getKey(), entry.getValue().value)) {
				totalSize -= entry.getValue().size;
				it.remove();
			}
		}
	}
}
