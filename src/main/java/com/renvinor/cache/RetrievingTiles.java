package com.renvinor.cache;

import java.util.HashSet;
import java.util.Set;

/**
 * The ids of the tiles being fetched; may be used from any thread.
 */
public class RetrievingTiles {
	/**
	 * Guarded by this object's monitor; only the synchronized methods below touch it.
	 */
	private final Set<Long> tileIds = new HashSet<Long>();

	public synchronized void add(long tileId) {
		tileIds.add(tileId);
	}

	public synchronized void remove(long tileId) {
		tileIds.remove(tileId);
	}

	public synchronized boolean contains(long tileId) {
		return tileIds.contains(tileId);
	}
}
