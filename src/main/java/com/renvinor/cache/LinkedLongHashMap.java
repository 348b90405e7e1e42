/*
 * Maps long keys to entries through a Colt OpenLongObjectHashMap and links the same entries into a
 * doubly linked list ordered by use: the head is the most recently put or fetched entry, the tail
 * the eldest. put and get move an entry to the head, and getWithoutMod leaves the order alone.
 * After each put, and on removeEldestEntries, the tail is evicted for as long as the overridable
 * shouldRemoveEldest returns true, which by default is never.
 */
package com.renvinor.cache;

import cern.colt.map.OpenLongObjectHashMap;

/**
 * Works like LinkedHashMap, but keys are longs and values are parts of a
 * linked list.
 */
public class LinkedLongHashMap<V> {
	public class LinkedEntry<K> {

		public LinkedEntry(long key, K value) {
			this.key = key;
			this.value = value;
		}

		public LinkedEntry<K> next;
		public LinkedEntry<K> previous;
		public long key;
		public K value;
	}

	private OpenLongObjectHashMap map = new OpenLongObjectHashMap(100);
	protected LinkedEntry<V> head;
	private LinkedEntry<V> tail;
	private int size;

	public void put(long key, V value) {
		// A key already there has its entry replaced, as in LinkedHashMap.
		LinkedEntry<V> old = (LinkedEntry) map.get(key);
		if (old != null) {
			unlink(old);
		}
		LinkedEntry<V> entry = new LinkedEntry<V>(key, value);
		addToHead(entry);
		map.put(key, entry);
		
		// It might even be that we have to remove the newly added one
		while (shouldRemoveEldest(tail.key, tail.value)) {
			map.removeKey(tail.key);
			unlink(tail);

			// Evicting the last entry leaves tail null, and returning here stops the loop
			// condition from reading tail.key.
			if (tail == null)
				return;
		}
	}
	
	public void removeEldestEntries() {
		if (tail == null)
			return;
		while (shouldRemoveEldest(tail.key, tail.value)) {
			map.removeKey(tail.key);
			unlink(tail);

			if (tail == null)
				return;
		}
	}

	public V get(long key) {
		LinkedEntry<V> e;

		if ((e = (LinkedEntry) map.get(key)) != null) {
			unlink(e);
			addToHead(e);

			return e.value;
		}
		return null;
	}

	public V getWithoutMod(long key) {
		LinkedEntry<V> e;

		if ((e = (LinkedEntry) map.get(key)) != null) {
			return e.value;
		}
		return null;
	}

	public void remove(long key) {
		LinkedEntry<V> e;
		if ((e = (LinkedEntry) map.get(key)) != null) {
			map.removeKey(key);

			unlink(e);
		}
	}

	private void unlink(final LinkedEntry<V> e) {
		// size drops first, so reaching 0 means e was the only entry: both ends are cleared and
		// e's neighbours are never read.
		size--;
		if (size == 0) {
			this.tail = null;
			this.head = null;
			return;
		}
		if (e == this.head) {
			this.head = e.next;
			e.next.previous = null;
		} else if (e == this.tail) {
			this.tail = e.previous;
			e.previous.next = null;
		} else {
			e.next.previous = e.previous;
			e.previous.next = e.next;
		}
	}

	private void addToHead(LinkedEntry<V> e) {
		if (size == 0) {
			this.tail = e;
			this.head = e;
		} else {
			e.next = this.head;
			this.head.previous = e;
			this.head = e;
		}
		size++;
	}

	protected boolean shouldRemoveEldest(long id, V value) {
		return false;
	}

	protected final void clear() {
		map.clear();
		size = 0;
		this.head = null;
		this.tail = null;
	}
}
