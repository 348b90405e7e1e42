package com.renvinor.proto2;

import static org.junit.Assert.assertArrayEquals;

import android.database.sqlite.SQLiteDatabase;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.Random;

@RunWith(RobolectricTestRunner.class)
public class SqliteModelStoreTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void readsABlobLargerThanItsChunkWhole() {
		SQLiteDatabase db = NmlData.create(new File(folder.getRoot(), "models.db"));
		byte[] pixels = new byte[300 * 300 * 3];
		new Random(1).nextBytes(pixels);
		byte[] blob = new Wire().string(1, "big")
				.message(4, new Wire().string(1, "photo").varint(2, 2).varint(3, 300).varint(4, 300).bytes(6, pixels))
				.toBytes();
		NmlData.insertBlob(db, 5, blob);
		Mesh model = new SqliteModelStore(db).createModel(5);
		assertArrayEquals(blob, model.toByteArray());
		db.close();
	}
}
