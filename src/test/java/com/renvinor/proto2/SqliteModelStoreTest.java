/*
 * Tests reading model blobs out of SQLite and the ResourceLoader's worker thread. One test stores
 * a single large blob and checks that the Mesh returned by SqliteModelStore re-serialises to
 * exactly those bytes. The other uses two latches to hold the loader inside createModel for model
 * 2 while model 1 is removed, then checks that finishing that load does not bring model 1 back.
 */
package com.renvinor.proto2;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.database.sqlite.SQLiteDatabase;

import com.renvinor.Poll;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.List;
import java.util.Random;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class SqliteModelStoreTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void readsABlobLargerThanItsChunkWhole() {
		SQLiteDatabase db = NmlData.create(new File(folder.getRoot(), "models.db"));
		// 300 x 300 x 3 = 270,000 random pixel bytes make the blob larger than its chunk, and seed
		// 1 gives the same bytes on every run.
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

	/**
	 * The loader's thread making model 2 while model 1, uploaded by then, is removed.
	 */
	@Test
	public void aModelRemovedWhileAnotherLoadsStaysRemoved() throws Exception {
		// loading opens once the loader thread is inside createModel(2), and release lets that
		// call return, so removeModel(1) lands while model 2's load is in flight.
		CountDownLatch loading = new CountDownLatch(1);
		CountDownLatch release = new CountDownLatch(1);
		ResourceLoader loader = new ResourceLoader() {
			@Override
			protected Mesh createModel(long modelId) {
				if (modelId == 2) {
					loading.countDown();
					try {
						release.await();
					} catch (InterruptedException e) {
						throw new RuntimeException(e);
					}
				}
				// The content of the mesh does not matter here, only whether the loader keeps or
				// drops each id.
				return Mesh.getDefaultInstance();
			}

			@Override
			protected List<TextureInfo> createTexture(long key, int level, boolean mipmap) {
				return null;
			}
		};
		Thread thread = new Thread(loader);
		thread.start();
		loader.requestModel(1);
		// Model 1 has to be loaded before model 2 is requested, so that it is removed after
		// upload, as the test's comment describes.
		Poll.until("model 1", () -> loader.getModel(1) != null);
		loader.requestModel(2);
		assertTrue(loading.await(10, TimeUnit.SECONDS));
		loader.removeModel(1);
		release.countDown();
		Poll.until("model 2", () -> loader.getModel(2) != null);
		// Model 1 stays gone even though the loader completed another load after it was removed.
		assertNull(loader.getModel(1));
		loader.stop();
		thread.join(10000);
	}
}
