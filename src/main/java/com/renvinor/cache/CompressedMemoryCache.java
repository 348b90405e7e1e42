/*
 * A least-recently-used cache of compressed tile bytes, keyed by long tile id and limited by the
 * summed array lengths rather than by entry count. add and get move a tile to the recent end of
 * the LinkedLongHashMap, and the overridden eviction hook drops the eldest tiles while currentSize
 * exceeds maxSize.
 */
package com.renvinor.cache;

public class CompressedMemoryCache {
	int maxSize;
	int currentSize;

	private LinkedLongHashMap<byte[]> cache = new LinkedLongHashMap<byte[]>() {
		@Override
		protected boolean shouldRemoveEldest(long key, byte[] compressed) {
			// Subtracting here keeps currentSize equal to the bytes still held. When maxSize is 0,
			// add, get and remove return at once.
			if (currentSize > maxSize) {
				currentSize -= compressed.length;
				return true;
			}
			return false;
		}
	};

	public synchronized void setSize(int maxSizeInBytes) {
		maxSize = maxSizeInBytes;
		cache.removeEldestEntries();
	}

	public synchronized void add(long tileId, byte[] compressed) {
		if (maxSize == 0)
			return;
		// The entry of a tile added again is replaced, so its bytes are counted out first.
		remove(tileId);
		currentSize += compressed.length;
		cache.put(tileId, compressed);
	}

	@SuppressWarnings("unchecked")
	public synchronized byte[] get(long tileId) {
		if (maxSize == 0)
			return null;
		return cache.get(tileId);
	}

	public synchronized void remove(long tileId) {
		if (maxSize == 0)
			return;
		byte[] old = cache.getWithoutMod(tileId);
		if (old != null)
			currentSize -= old.length;
		cache.remove(tileId);
	}
}
