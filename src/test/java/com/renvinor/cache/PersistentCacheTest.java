package com.renvinor.cache;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNull;

import com.renvinor.Poll;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class PersistentCacheTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void storesInDatabaseAndEvictsLeastRecentlyUsed() {
		PersistentCache cache = new PersistentCache();
		// Two 10-byte tiles fill the limit of 20, so a third evicts one.
		cache.setSize(20);
		cache.add(1, new byte[] { 1 });
		assertNull("nothing is stored before a path is set", cache.get(1));

		String path = new File(folder.getRoot(), "cache/tiles.db").getPath();
		cache.setPath(path);
		byte[] first = { 1, 2, 3, 4, 5, 6, 7, 8, 9, 10 };
		cache.add(1, first);
		cache.add(2, new byte[10]);
		// This get makes tile 1 more recent than tile 2, so tile 2 goes when tile 3 arrives.
		assertArrayEquals(first, cache.get(1));
		cache.add(3, new byte[10]);
		// tile 2 was the least recently used: gone from the index and from the database
		assertNull(cache.dbHelper.get(2));
		assertNull(cache.get(2));
		long added = System.currentTimeMillis();
		// Waits for the clock to tick, so the next get records a use of tile 1 later than tile 3's
		// add. The reopened cache then finds tile 3 the oldest.
		Poll.until("the clock to tick", () -> System.currentTimeMillis() > added);
		assertArrayEquals(first, cache.get(1));
		// Closed before a second cache opens the same file.
		cache.closeDb();

		// the file keeps the rows for a new cache on the same path, which counts them: at its
		// limit, a new tile evicts the row used longest ago (tile 3)
		PersistentCache reopened = new PersistentCache();
		reopened.setSize(20);
		reopened.setPath(path);
		reopened.add(4, new byte[10]);
		assertNull(reopened.get(3));
		assertArrayEquals(first, reopened.get(1));
		reopened.closeDb();
	}
}
