package com.renvinor.cache;

import android.graphics.Bitmap;

import com.renvinor.utils.Utils;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

/**
 * Memory cache for bitmap tiles. Responsible of generating and deleting
 * texture IDs.
 */
public class TextureMemoryCache {
	/**
	 * Sizes are estimated bytes of uploaded textures, not of the bitmaps still pending.
	 */
	int maxSize;
	int currentSize;

	private LinkedLongHashMap<TextureEntry> cache = new LinkedLongHashMap<TextureEntry>() {
		@Override
		protected boolean shouldRemoveEldest(long key, TextureEntry entry) {
			if (currentSize > maxSize) {
				currentSize -= entry.sizeInBytes;
				// Texture ids can only be deleted on the GL thread, so evicted ids are queued for
				// createAndDeleteTextures.
				deletedTextureIds.add(entry.textureId);

				return true;
			} else
				return false;
		}

		@Override
		public final String toString() {
			String result = "";
			LinkedEntry resultEntry = head;
			while (resultEntry != null) {
				result += ((TextureEntry) resultEntry.value).tileId + "; ";
				resultEntry = resultEntry.next;
			}
			return result;
		}
	};
	private List<TextureEntry> pending = new LinkedList<TextureEntry>();
	List<Integer> deletedTextureIds = new LinkedList<Integer>();

	public synchronized void setSize(int maxSizeInBytes) {
		maxSize = maxSizeInBytes;
		cache.removeEldestEntries();
	}

	/**
	 * May be called from any thread; the GL texture is built later on the GL thread. A tile that
	 * is already pending is queued once: the new bitmap is recycled and dropped.
	 */
	public void add(long tileId, Bitmap bitmap) {
		TextureEntry e = new TextureEntry(tileId, bitmap);
		synchronized (this) {
			for (TextureEntry p : pending) {
				if (p.tileId == tileId) {
					bitmap.recycle();
					return;
				}
			}
			pending.add(e);
		}
	}

	/**
	 * Returns 0 when the tile has no texture yet, since 0 is never a generated texture name.
	 */
	public synchronized int get(long tileId) {
		TextureEntry e;
		if ((e = cache.get(tileId)) == null)
			return 0;
		return e.textureId;
	}

	public synchronized int getWithoutMod(long tileId) {
		TextureEntry e;
		if ((e = cache.getWithoutMod(tileId)) == null)
			return 0;
		return e.textureId;
	}

	/**
	 * Uploads at most one pending bitmap per call to limit work per frame, then deletes queued
	 * textures. Returns how many were uploaded.
	 */
	public synchronized int createAndDeleteTextures(GL10 gl) {
		Iterator<TextureEntry> i;
		TextureEntry entry;

		int processed = 0;

		if (pending.size() > 0) {
			i = pending.iterator();

			if (i.hasNext()) {
				entry = i.next();
				i.remove();

				entry.textureId = Utils.buildMipmaps(gl, entry.bitmap);
				// Set s and t texture wrap mode to clamp
				gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_S, GL10.GL_CLAMP_TO_EDGE);
				gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_T, GL10.GL_CLAMP_TO_EDGE);

				// The bitmap is no longer needed once uploaded, so its memory is freed at once.
				entry.bitmap.recycle();
				entry.bitmap = null;
				// A tile uploaded again replaces its entry: the old texture is counted out and
				// deleted below.
				TextureEntry old = cache.getWithoutMod(entry.tileId);
				if (old != null) {
					currentSize -= old.sizeInBytes;
					deletedTextureIds.add(old.textureId);
				}
				currentSize += entry.sizeInBytes;
				cache.put(entry.tileId, entry);
				processed++;
			}
		}

		// Delete textures

		int nrDeletedTextures = deletedTextureIds.size();
		if (nrDeletedTextures > 0) {
			int[] textureIdsToDelete = new int[nrDeletedTextures];
			int c = 0;
			Iterator<Integer> it = deletedTextureIds.iterator();
			while (it.hasNext()) {
				textureIdsToDelete[c++] = it.next();
			}

			gl.glDeleteTextures(textureIdsToDelete.length, textureIdsToDelete, 0);
			deletedTextureIds.clear();
		}

		return processed;
	}

	/**
	 * Forgets all entries without deleting their GL textures.
	 */
	public synchronized void onStartMapping() {
		cache.clear();
		pending.clear();
		deletedTextureIds.clear();
		currentSize = 0;
	}

	final class TextureEntry {
		public final long tileId;
		public int textureId;
		public Bitmap bitmap;
		public final int sizeInBytes;

		public TextureEntry(long id, Bitmap bitmap) {
			tileId = id;
			this.bitmap = bitmap;
			// The 1.33 factor covers the mipmap chain, which adds about a third: a 256 by 256 ARGB
			// tile of 262144 bytes counts as 348651.
			sizeInBytes = (int) (bitmap.getRowBytes() * bitmap.getHeight() * 1.33f);
		}
	}

}
