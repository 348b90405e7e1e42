/*
 * Stores compressed tiles as rows of a SQLite table keyed by tile id, each with a last-use time.
 * The constructor opens or creates the database file and ensures the table exists. It then hands
 * every stored id and blob length, oldest time first, to PersistentCache.indexStored, so the
 * cache's size index is filled before any add, get or remove. get refreshes the time of a row it
 * finds. add, get and remove do nothing once closeDb has closed the database.
 */
package com.renvinor.cache;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import java.io.File;

public class PersistentCacheDbHelper {

	private SQLiteDatabase database;

	public PersistentCacheDbHelper(String path, PersistentCache persistentCache) {

		// Create the parent directory if needed
		new File(path).getParentFile().mkdirs();

		// open or create database
		this.database = SQLiteDatabase.openOrCreateDatabase(path, null);

		// create tiles table if it does not exist
		SQLiteStatement createTable = database
				.compileStatement("CREATE TABLE IF NOT EXISTS persistent_cache (tileId INTEGER NOT NULL PRIMARY KEY, compressed BLOB, time INTEGER)");
		createTable.execute();
		createTable.close();

		// The rows of earlier sessions go into the cache's size index, least recently used first.
		Cursor c = database.rawQuery("SELECT tileId, length(compressed) FROM persistent_cache ORDER BY time", null);
		// getCount is read before iterating so both arrays match the row count, and i follows the
		// cursor row by row.
		long[] tileIds = new long[c.getCount()];
		int[] sizes = new int[tileIds.length];
		for (int i = 0; c.moveToNext(); i++) {
			tileIds[i] = c.getLong(0);
			sizes[i] = c.getInt(1);
		}
		c.close();
		persistentCache.indexStored(tileIds, sizes);
	}

	public void add(long tileId, byte[] compressed) {

		if (!database.isOpen())
			return;

		ContentValues cv = new ContentValues();
		cv.put("tileId", tileId);
		cv.put("compressed", compressed);
		// The constructor orders rows by this time to rebuild recency in a later session.
		cv.put("time", System.currentTimeMillis());
		database.insert("persistent_cache", null, cv);
	}

	public byte[] get(long tileId) {

		if (!database.isOpen())
			return null;

		byte[] compressed = null;

		// Get tile data
		Cursor c = database.rawQuery(
				String.format("SELECT compressed FROM persistent_cache WHERE tileId = %d", tileId), null);
		// moveToNext is false when no row has this id, so the code falls through to close the
		// cursor and return null.
		if (c.moveToNext()) {
			// Update time field
			SQLiteStatement update = database
					.compileStatement("UPDATE persistent_cache SET time = ? WHERE tileId = ?");
			update.bindLong(1, System.currentTimeMillis());
			update.bindLong(2, tileId);
			// Stamping the current time makes this tile the newest in the next constructor's ORDER
			// BY time.
			update.execute();
			update.close();
			compressed = c.getBlob(0);
			c.close();
			return compressed;
		}
		if (c != null)
			c.close();
		return null;
	}

	public void remove(long tileId) {

		if (!database.isOpen())
			return;

		SQLiteStatement stmt = database.compileStatement("DELETE FROM persistent_cache WHERE tileId = ?");
		stmt.bindLong(1, tileId);
		stmt.execute();
		stmt.close();
	}

	public void closeDb() {
		if (this.database != null && this.database.isOpen())
			this.database.close();
	}

}
