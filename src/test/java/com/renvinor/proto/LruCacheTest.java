/*
 * Checks size-weighted LruCache eviction with a filter that decides per entry whether it may go
 * and records what it releases.
 */
package com.renvinor.proto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class LruCacheTest {

	@Test
	public void pastCapacityDropsAndReleasesWhatThisFrameDidNotUse() {
		LruCache<Long, String> cache = new LruCache<Long, String>(10);
		cache.put(1L, "a", 5);
		cache.put(2L, "b", 5);
		cache.put(3L, "c", 5);
		cache.get(1L);
		Set<Long> usedThisFrame = Set.of(1L, 3L);
		List<String> released = new ArrayList<String>();
		LruCache.EntryFilter<Long, String> filter = (key, value) -> {
			if (usedThisFrame.contains(key)) {
				return false;
			}
			released.add(value);
			return true;
		};
		// Sizes total 15 against capacity 10, and get(1) leaves 2 as the oldest; 1 and 3 are
		// refused, so only b goes and 10 remains.
		cache.evictOverCapacity(filter);
		assertEquals(List.of("b"), released);
		assertNull(cache.get(2L));
		assertEquals("a", cache.get(1L));

		// over capacity with every entry in use, all stay
		cache.put(4L, "d", 20);
		// Adding d brings the total to 30, and only key 4 may go, so d is released; evictAll then
		// releases a and c, four in all.
		cache.evictOverCapacity((key, value) -> key == 4L ? released.add(value) : false);
		assertEquals(List.of("b", "d"), released);
		cache.evictAll((key, value) -> released.add(value));
		assertNull(cache.get(1L));
		assertEquals(4, released.size());
	}
}
