/*
 * Checks the byte-bounded, least-recently-used eviction of CompressedMemoryCache. A read refreshes
 * an entry, adding an id again replaces its entry, removal frees its bytes, and shrinking or a
 * size of zero evicts at once.
 */
package com.renvinor.cache;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import org.junit.Test;

public class CompressedMemoryCacheTest {

	@Test
	public void dropsLeastRecentlyUsedPastSize() {
		CompressedMemoryCache cache = new CompressedMemoryCache();
		cache.setSize(30);
		byte[] a = new byte[10];
		cache.add(1, a);
		cache.add(2, new byte[10]);
		cache.add(3, new byte[10]);
		// a get makes tile 1 the most recent, so tile 2 goes when the fourth arrives
		assertArrayEquals(a, cache.get(1));
		// With size 30 the three 10-byte tiles fill the cache, so the fourth tile evicts exactly
		// one.
		cache.add(4, new byte[10]);
		assertNull(cache.get(2));
		assertNotNull(cache.get(1));
		assertNotNull(cache.get(3));
		assertNotNull(cache.get(4));
		// shrinking drops the eldest at once
		cache.setSize(10);
		assertNull(cache.get(3));
		assertNotNull(cache.get(4));
	}

	@Test
	public void aTileAddedAgainReplacesItsEntry() {
		CompressedMemoryCache cache = new CompressedMemoryCache();
		cache.setSize(30);
		cache.add(1, new byte[10]);
		cache.add(2, new byte[10]);
		byte[] again = new byte[10];
		// If tile 1's old 10 bytes still counted, tile 3 would bring the total to 40 and evict
		// tile 2.
		cache.add(1, again);
		cache.add(3, new byte[10]);
		assertSame(again, cache.get(1));
		assertNotNull(cache.get(2));
		assertNotNull(cache.get(3));
	}

	@Test
	public void removedBytesAreRoomForANewTile() {
		CompressedMemoryCache cache = new CompressedMemoryCache();
		cache.setSize(13);
		cache.add(30, new byte[8]);
		cache.add(40, new byte[5]);
		// The 13 bytes hold 8 + 5. Removing tile 30 frees its 8 bytes, so tile 50 fits without
		// evicting tile 40.
		cache.remove(30);
		cache.add(50, new byte[8]);
		assertNull(cache.get(30));
		assertNotNull(cache.get(40));
		assertNotNull(cache.get(50));
	}

	@Test
	public void sizeZeroStoresNothing() {
		CompressedMemoryCache cache = new CompressedMemoryCache();
		cache.setSize(0);
		cache.add(1, new byte[1]);
		assertNull(cache.get(1));
	}
}
