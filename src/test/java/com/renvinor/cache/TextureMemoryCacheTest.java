/*
 * Checks that TextureMemoryCache evicts by byte size and least recent use, and that GL textures
 * are created and deleted only inside createAndDeleteTextures. It also checks that uploading one
 * tile id again leaves a single live texture. GlStub records which texture names are live.
 */
package com.renvinor.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import com.renvinor.stubs.GlStub;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import javax.microedition.khronos.opengles.GL10;

@RunWith(RobolectricTestRunner.class)
public class TextureMemoryCacheTest {

	@Test
	public void leastRecentlyUsedTexturesAreDeletedOnTheGlThread() {
		GL10 gl = GlStub.create();
		GlStub stub = GlStub.of(gl);
		TextureMemoryCache cache = new TextureMemoryCache();
		// a 16x16 ARGB tile counts 1361 bytes with its mipmaps
		cache.setSize(3000);
		// Two tiles take 2722 of the 3000 bytes, and each createAndDeleteTextures call uploads one
		// pending bitmap.
		for (long id = 1; id <= 2; id++) {
			cache.add(id, Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888));
			assertEquals("one upload a frame", 1, cache.createAndDeleteTextures(gl));
		}
		// get makes tile 1 the most recent, while getWithoutMod leaves tile 2 the least recent. So
		// tile 2 is evicted when tile 3 needs room, since 3 x 1361 = 4083 > 3000.
		int first = cache.get(1);
		int second = cache.getWithoutMod(2);
		assertNotEquals(0, first);
		cache.add(3, Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888));
		assertTrue("nothing is deleted off the GL thread", stub.liveTextures.contains(second));
		// The texture of the evicted tile 2 is deleted here, in the call that is given the GL.
		cache.createAndDeleteTextures(gl);
		assertFalse(stub.liveTextures.contains(second));
		assertEquals(0, cache.get(2));
		assertTrue(stub.liveTextures.contains(first));
		assertEquals(first, cache.get(1));
	}

	@Test
	public void aTileUploadedAgainKeepsOneTexture() {
		GL10 gl = GlStub.create();
		TextureMemoryCache cache = new TextureMemoryCache();
		cache.setSize(3000);
		for (int i = 0; i < 3; i++) {
			cache.add(1, Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888));
			cache.createAndDeleteTextures(gl);
		}
		// Each new upload deletes the texture it replaces, so three uploads leave one.
		assertEquals(1, GlStub.of(gl).liveTextures.size());
		assertTrue(GlStub.of(gl).liveTextures.contains(cache.get(1)));
	}
}
