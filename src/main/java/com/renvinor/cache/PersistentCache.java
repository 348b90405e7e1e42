package com.renvinor.cache;

/**
 * Persistent cache for compressed tiles, with an in-memory index of their sizes.
 */
public class PersistentCache {
	int maxSize;
	int currentSize;

	private LinkedLongHashMap<Integer> memoryIndex = new LinkedLongHashMap<Integer>() {
		@Override
		protected boolean shouldRemoveEldest(long key, Integer size) {
			// Evicting from the index also deletes the tile row from the database, keeping both in
			// step.
			if (currentSize > maxSize) {
				currentSize -= size;
				dbHelper.remove(key);
				return true;
			} else
				return false;
		}
	};
	PersistentCacheDbHelper dbHelper;

	public synchronized void setPath(String path) {
		dbHelper = new PersistentCacheDbHelper(path, this);
	}

	public synchronized void setSize(int maxSizeInBytes) {
		maxSize = maxSizeInBytes;
		memoryIndex.removeEldestEntries();
	}

	public synchronized void add(long tileId, byte[] compressed) {
		// Nothing is stored until a path is set and a nonzero size is given.
		if (dbHelper == null || maxSize == 0)
			return;

		Integer old = memoryIndex.getWithoutMod(tileId);
		if (old != null)
			currentSize -= old;
		currentSize += compressed.length;
		memoryIndex.put(tileId, compressed.length);

		dbHelper.add(tileId, compressed);
	}

	@SuppressWarnings("unchecked")
	public synchronized byte[] get(long tileId) {
		if (dbHelper == null || maxSize == 0)
			return null;

		// mark the entry as most recently used
		memoryIndex.get(tileId);
		return dbHelper.get(tileId);
	}

	/**
	 * Called by the db helper as it opens a file: the rows the file already holds, least recently
	 * used first. They are counted once all are in, so the next add or setSize evicts what is over
	 * the limit.
	 */
	void indexStored(long[] tileIds, int[] sizes) {
		for (int i = 0; i < tileIds.length; i++) {
			memoryIndex.put(tileIds[i], sizes[i]);
		}
		for (int size : sizes) {
			currentSize += size;
		}
	}

	public void closeDb() {
		dbHelper.closeDb();
	}
}
