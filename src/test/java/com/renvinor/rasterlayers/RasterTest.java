/*
 * Drives a full map (Components, its renderer and a stub GL) over a raster layer whose tiles are
 * served from an in-memory PNG, and checks tile culling, fetching, caching and drawing. The Source
 * subclass counts culls, records which tiles each cull fetched, and can pause its fetch tasks on a
 * latch, so tests can observe the state between a fetch starting and its bytes arriving. Culls and
 * fetches run on task pools, so after each camera move with setCamera the tests use Poll.until to
 * wait for lastCull, the caches or drawn frames to reach the expected state.
 */
package com.renvinor.rasterlayers;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import com.renvinor.Poll;
import com.renvinor.components.Components;
import com.renvinor.components.MapPos;
import com.renvinor.components.TileDrawData;
import com.renvinor.components.TileQuadTreeNode;
import com.renvinor.nmlrender.MapRenderer;
import com.renvinor.stubs.GlStub;
import com.renvinor.tasks.FetchTileTask;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;

import javax.microedition.khronos.opengles.GL10;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RasterTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private Components components;
	private MapRenderer renderer;
	private GL10 gl;
	private Source layer;
	/**
	 * The camera height at which zoom 0 fits the view. lookDown divides it by 2^zoom.
	 */
	private float zoom0;

	/**
	 * A tile source that serves one PNG for every tile, or records the fetches when it has none.
	 */
	static class Source extends RasterLayer {
		/**
		 * Every tile ever passed to fetchTile across all culls, used to check that a tile is not
		 * fetched twice.
		 */
		final List<TileQuadTreeNode> fetched = new CopyOnWriteArrayList<TileQuadTreeNode>();
		/**
		 * When null, fetchTile only records the tile. Otherwise each fetch runs a task that serves
		 * these bytes.
		 */
		volatile byte[] bytes;
		/**
		 * Each fetch task waits on this latch after its base run and before reading bytes. A count
		 * of 0 lets tasks straight through.
		 */
		volatile CountDownLatch hold = new CountDownLatch(0);
		volatile int culls;
		/**
		 * Collects the fetches since the last setNewVisibleTiles call, and that call publishes
		 * them as lastCull.
		 */
		private List<TileQuadTreeNode> fetching = new CopyOnWriteArrayList<TileQuadTreeNode>();
		/** The tiles the last cull asked for, in its order. */
		volatile List<TileQuadTreeNode> lastCull = new CopyOnWriteArrayList<TileQuadTreeNode>();

		Source() {
			super(Poll.mercator(), 1);
		}

		@Override
		public void setNewVisibleTiles(List<TileDrawData> visibleTiles) {
			// The list is swapped in after the base call and only then replaced by a fresh one.
			// This way lastCull holds one whole cull's requests, in the order they were made.
			super.setNewVisibleTiles(visibleTiles);
			lastCull = fetching;
			fetching = new CopyOnWriteArrayList<TileQuadTreeNode>();
			culls++;
		}

		@Override
		public void fetchTile(TileQuadTreeNode tile) {
			fetched.add(tile);
			fetching.add(tile);
			if (bytes != null) {
				// The task gets the layer's id offset, so the root tile's cache id is
				// getTileIdOffset() plus its id of 0, which is how the tests look it up.
				components.rasterTaskPool.execute(new FetchTileTask(tile, components, getTileIdOffset()) {
					@Override
					public void run() {
						super.run();
						try {
							// Waiting here, after super.run and before readStream, lets a test
							// keep a fetch in flight.
							hold.await();
						} catch (InterruptedException e) {
							// An interrupt while held ends the task without reading the bytes or
							// calling cleanUp.
							return;
						}
						readStream(new ByteArrayInputStream(bytes));
						cleanUp();
					}
				});
			}
		}
	}

	/**
	 * An 8x8 PNG filled with one opaque colour, served as every tile's bytes.
	 */
	static byte[] png() {
		Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(0xff3366cc);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		return out.toByteArray();
	}

	@Before
	public void setUp() {
		components = new Components();
		renderer = components.mapRenderers.getMapRenderer();
		gl = GlStub.create();
		Poll.surface(renderer, gl);
		zoom0 = renderer.getBestZoom0Distance();
		layer = new Source();
		components.layers.addLayer(layer);
	}

	private void lookDown(float x, float y, float zoom) {
		// Each zoom level halves the height. For example, zoom 2.1 gives zoom0 / 2^2.1, about
		// zoom0 / 4.29.
		float height = zoom0 / (float) Math.pow(2, zoom);
		renderer.setCamera(x, y, height, x, y, false, false, false);
	}

	private void cullsEnded() {
		// Culls run on rendererTaskPool, so they have ended once that pool has no active task and
		// an empty queue.
		Poll.until("the culls to end", () -> components.rendererTaskPool.getActiveCount() == 0
				&& components.rendererTaskPool.getQueue().isEmpty());
	}

	@Test
	public void cullChoosesTheZoomTilesInViewNearestFirst() {
		lookDown(100000, 100000, 2.1f);
		// The wait is for a cull made of 12 tiles that starts with a zoom-2 tile, which is what
		// this 800x600 view at zoom 2.1 asks for.
		Poll.until("the zoom 2 tiles", () -> layer.lastCull.size() == 12 && layer.lastCull.get(0).zoom == 2);
		// The screen corners projected to the world give the view's extent, and each tile must
		// overlap it on both axes.
		MapPos lowerLeft = renderer.screenToWorld(0, 600, 0.45f);
		MapPos upperRight = renderer.screenToWorld(800, 0, 0.45f);
		float last = 0;
		for (TileQuadTreeNode tile : layer.lastCull) {
			assertEquals(2, tile.zoom);
			assertTrue(tile.maxX > lowerLeft.x && tile.minX < upperRight.x);
			assertTrue(tile.maxY > lowerLeft.y && tile.minY < upperRight.y);
			float distance = (float) Math.hypot(tile.centerX - 100000, tile.centerY - 100000);
			// Distances from the camera point must never decrease, which shows lastCull is ordered
			// nearest first.
			assertTrue(distance >= last);
			last = distance;
		}

		// With seamless horizontal pan, a view at x 480000 and zoom 3.1 reaches past x 500000 into
		// the copy of the world to the right.
		components.options.setSeamlessHorizontalPan(true);
		lookDown(480000, 0, 3.1f);
		Poll.until("a tile of the copy beside the world", () -> layer.lastCull.stream().anyMatch(t -> t.minX >= 500000));
		TileQuadTreeNode copy = layer.lastCull.stream().filter(t -> t.minX >= 500000).findFirst().get();
		// Subtracting 1e6 (one world width) maps the copy back into the world, and adding 500000
		// measures from the left edge. For example, at zoom 3 with a size of 125000, minX 500000
		// gives column 0. Rows count down from the top edge at y 500000.
		long column = (long) ((copy.minX - 1e6f + 500000) / copy.size);
		long row = (long) ((500000 - copy.maxY) / copy.size);
		// The id is the count of tiles at all coarser zooms, (4^zoom - 1) / 3, plus row * 2^zoom +
		// column. At zoom 3 that offset is 63 / 3 = 21, and the copy must carry the id of the tile
		// it repeats.
		assertEquals("a wrapped copy has its tile's id", ((1L << 2 * copy.zoom) - 1) / 3 + (row << copy.zoom) + column,
				copy.id);
	}

	@Test
	public void tilesComeFromTheSourceOnceAndAreDrawn() throws Exception {
		String path = new File(folder.getRoot(), "tiles.db").getPath();
		components.options.setPersistentCachePath(path);
		// a cull of the first view would fetch other tiles, and hold the fetch pool
		cullsEnded();
		layer.bytes = png();
		// From here on, fetch tasks wait on hold, so the root tile stays in retrieval while the
		// later culls run.
		layer.hold = new CountDownLatch(1);
		lookDown(0, 0, 0);
		long tileId = layer.getTileIdOffset();
		Poll.until("the fetch", () -> components.retrievingTiles.contains(tileId));
		// culls that ran before the fetch task started may have asked for the tile too
		cullsEnded();
		int fetches = layer.fetched.size();
		int culls = layer.culls;
		// A small camera move forces a new cull that still sees the root tile.
		renderer.setCamera(10, 10, zoom0, 10, 10, false, false, false);
		Poll.until("a second cull", () -> layer.culls > culls);
		// The count is unchanged because the tile was still being retrieved when that cull ran.
		assertEquals("a tile being retrieved is not fetched again", fetches, layer.fetched.size());
		layer.hold.countDown();
		Poll.until("the compressed tile", () -> components.compressedMemoryCache.get(tileId) != null);
		GlStub stub = GlStub.of(gl);
		// Frames are drawn until the tile's texture exists and some draw call binds it.
		Poll.until("the tile drawn", () -> {
			renderer.onDrawFrame(gl);
			int texture = components.textureMemoryCache.getWithoutMod(tileId);
			return texture != 0 && stub.draws.stream().anyMatch(d -> d.texture == texture);
		});
		// Tile fading was not turned on in this test, so every recorded draw has alpha 1.
		assertTrue("opaque at once without tile fading", stub.draws.stream().allMatch(d -> d.color[3] == 1));

		// the download is in the persistent cache: a new map on its path decodes it from there
		Components other = new Components();
		other.options.setPersistentCachePath(path);
		// This source has no bytes, so it can only record fetches and never serves a tile.
		Source cached = new Source();
		other.layers.addLayer(cached);
		MapRenderer otherRenderer = other.mapRenderers.getMapRenderer();
		otherRenderer.onSurfaceChanged(gl, 800, 600);
		otherRenderer.setCamera(0, 0, zoom0, 0, 0, false, false, false);
		Poll.until("the persistent tile", () -> {
			otherRenderer.onDrawFrame(gl);
			return other.textureMemoryCache.getWithoutMod(tileId) != 0;
		});
		// The root tile never reached this source's fetchTile, so its texture came from the
		// persistent cache file.
		assertTrue(cached.fetched.stream().noneMatch(tile -> tile.id == 0));
		// Both maps opened the same cache path, and each one's database is closed.
		other.persistentCache.closeDb();
		components.persistentCache.closeDb();
	}

	@Test
	public void aTileWaitingThroughSeveralCullsIsUploadedOnce() {
		// hold keeps its count of 0 here, so the fetch completes without waiting.
		layer.bytes = png();
		lookDown(0, 0, 0);
		long tileId = layer.getTileIdOffset();
		Poll.until("the compressed tile", () -> components.compressedMemoryCache.get(tileId) != null);
		// each of these culls decodes the tile again, as it has no texture yet
		for (int i = 1; i <= 3; i++) {
			int culls = layer.culls;
			renderer.setCamera(i, 0, zoom0, i, 0, false, false, false);
			Poll.until("a cull", () -> layer.culls > culls);
		}
		cullsEnded();
		GlStub stub = GlStub.of(gl);
		// glGenTextures is counted before the tile is drawn. Several culls decoded the tile, yet
		// after drawing exactly one more name must have been generated.
		int textures = stub.count("glGenTextures");
		Poll.until("the tile drawn", () -> {
			renderer.onDrawFrame(gl);
			int texture = components.textureMemoryCache.getWithoutMod(tileId);
			return texture != 0 && stub.draws.stream().anyMatch(d -> d.texture == texture);
		});
		// One more frame gives any duplicate upload the chance to show up before the count is
		// taken.
		renderer.onDrawFrame(gl);
		assertEquals("uploaded once", textures + 1, stub.count("glGenTextures"));
	}

	/**
	 * Alphas of the draws with the tile's texture, a frame at a time, until one is opaque.
	 */
	private List<Float> fadeIn(long tileId) {
		GlStub stub = GlStub.of(gl);
		List<Float> alphas = new ArrayList<Float>();
		Poll.until("the tile drawn opaque", () -> {
			renderer.onDrawFrame(gl);
			int texture = components.textureMemoryCache.getWithoutMod(tileId);
			// A texture of 0 means there has been no upload yet, so only draws made with the
			// tile's real texture name are recorded.
			stub.draws.stream().filter(d -> texture != 0 && d.texture == texture).forEach(d -> alphas.add(d.color[3]));
			// Polling stops once the latest recorded alpha is exactly 1.
			return !alphas.isEmpty() && alphas.get(alphas.size() - 1) == 1;
		});
		return alphas;
	}

	@Test
	public void withTileFadingANewTileFadesIn() {
		components.options.setTileFading(true);
		layer.bytes = png();
		lookDown(0, 0, 0);
		// The first recorded draw of the new tile is below full alpha.
		assertTrue(fadeIn(layer.getTileIdOffset()).get(0) < 1);
	}

	@Test
	public void aTextureNameGivenOutAgainFadesInAgain() {
		components.options.setTileFading(true);
		// room for one 8x8 tile
		components.options.setTextureMemoryCacheSize(400);
		// With reuseNames, the stub hands out a deleted texture name again, so a later tile can be
		// given the root's old name.
		GlStub.of(gl).reuseNames = true;
		long offset = layer.getTileIdOffset();
		TileQuadTreeNode root = new TileQuadTreeNode(0);
		// The root's bitmap goes straight into the texture cache, with no fetch.
		components.textureMemoryCache.add(offset + root.id, Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
		lookDown(0, 0, 0);
		fadeIn(offset + root.id);
		int used = components.textureMemoryCache.getWithoutMod(offset + root.id);

		// a second tile evicts the root, whose name a third tile then gets
		components.textureMemoryCache.add(offset + new TileQuadTreeNode(root, 1).id,
				Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
		renderer.onDrawFrame(gl);
		TileQuadTreeNode third = new TileQuadTreeNode(root, 0);
		components.textureMemoryCache.add(offset + third.id, Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
		renderer.onDrawFrame(gl);
		// The third tile was given the GL name that the root used.
		assertEquals(used, components.textureMemoryCache.getWithoutMod(offset + third.id));
		lookDown(third.centerX, third.centerY, 1.1f);
		assertTrue("a name given out again fades in anew", fadeIn(offset + third.id).get(0) < 1);
	}

	@Test
	public void bytesThatAreNoImageAreCachedNowhere() {
		// Only readStream runs, reading three bytes that are not an image, for tile 0 with an id
		// offset of 0.
		FetchTileTask task = new FetchTileTask(new TileQuadTreeNode(0), components, 0) {
			@Override
			public void run() {
				readStream(new ByteArrayInputStream(new byte[] { 1, 2, 3 }));
			}
		};
		task.run();
		// A failed decode leaves nothing in the compressed cache, no texture to create, and a
		// "Failed to decode" log line.
		assertNull(components.compressedMemoryCache.get(0));
		assertEquals(0, components.textureMemoryCache.createAndDeleteTextures(gl));
		assertTrue(ShadowLog.getLogs().stream().anyMatch(l -> l.msg.contains("Failed to decode")));
	}

	@Test
	public void loadedParentOrChildrenStandInForAMissingTile() {
		Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
		long offset = layer.getTileIdOffset();
		TileQuadTreeNode root = new TileQuadTreeNode(0);
		components.textureMemoryCache.add(offset + root.id, bitmap);
		// Creating the texture now makes the root a loaded tile before the camera moves.
		components.textureMemoryCache.createAndDeleteTextures(gl);
		// At zoom 2.1 near (-375000, 375000), the view includes the zoom-2 corner tile, child 0 of
		// child 0 of the root, which has no texture of its own.
		lookDown(-375000, 375000, 2.1f);
		TileQuadTreeNode corner = new TileQuadTreeNode(new TileQuadTreeNode(root, 0), 0);
		Poll.until("the parent in the corner tile's place", () -> layer.getVisibleTiles().stream()
				.anyMatch(t -> t.centerX == corner.centerX && t.centerY == corner.centerY));
		TileDrawData drawn = layer.getVisibleTiles().stream()
				.filter(t -> t.centerX == corner.centerX && t.centerY == corner.centerY).findFirst().get();
		assertEquals(offset + root.id, drawn.tileId);
		float[] coords = new float[8];
		FloatBuffer texBuf = drawn.texBuf.duplicate();
		texBuf.get(coords);
		// The corner covers a quarter of the root on each axis, so its texture coordinates span 0
		// to 0.25 of the root's image.
		assertArrayEquals(new float[] { 0, 0.25f, 0.25f, 0.25f, 0, 0, 0.25f, 0 }, coords, 0);

		components.textureMemoryCache.onStartMapping();
		TileQuadTreeNode child = new TileQuadTreeNode(corner, TileQuadTreeNode.BOTTOM_RIGHT);
		components.textureMemoryCache.add(offset + child.id, Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
		components.textureMemoryCache.createAndDeleteTextures(gl);
		// zoom0 / 4.3 is again about zoom 2.1, and the 1-unit shift in x forces a new cull.
		renderer.setCamera(-375001, 375000, zoom0 / 4.3f, -375001, 375000, false, false, false);
		Poll.until("the loaded child in its parent's place", () -> layer.getVisibleTiles().stream()
				.anyMatch(t -> t.tileId == offset + child.id && t.size == child.size));
		// Once the loaded child stands in, no visible tile uses the root's texture any more.
		assertFalse(layer.getVisibleTiles().stream().anyMatch(t -> t.tileId == offset + root.id));
	}
}
