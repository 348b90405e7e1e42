package com.renvinor.components;

import com.renvinor.cache.CompressedMemoryCache;
import com.renvinor.cache.PersistentCache;
import com.renvinor.cache.RetrievingTiles;
import com.renvinor.cache.TextureMemoryCache;
import com.renvinor.layers.Layers;
import com.renvinor.nmlrender.ModelRegistry;
import com.renvinor.tasks.CancelableThreadPoolExecutor;
import com.renvinor.tasks.TaskPoolThreadFactory;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Bundle of actual components in use when map is initialized.
 * 
 */
public class Components {

	/**
	 * Memory cache for textures.
	 */
	public final TextureMemoryCache textureMemoryCache;

	/**
	 * Memory cache for compressed data.
	 */
	public final CompressedMemoryCache compressedMemoryCache;

	/**
	 * Persistent cache.
	 */
	public final PersistentCache persistentCache;

	/**
	 * The component that is tracking the retrieving tiles.
	 */
	public final RetrievingTiles retrievingTiles;

	/**
	 * The task pool for the raster layer related tasks.
	 */
	public final CancelableThreadPoolExecutor rasterTaskPool;

	/**
	 * The task pool for the vector layer related tasks.
	 */
	public final CancelableThreadPoolExecutor vectorTaskPool;

	/**
	 * The task pool for the renderer related tasks.
	 */
	public final ThreadPoolExecutor rendererTaskPool;

	/**
	 * Container for the layers.
	 */
	public final Layers layers;

	/**
	 * Container for the various view restrictions.
	 */
	public final Constraints constraints;

	/**
	 * Options for the map.
	 */
	public final Options options;

	/**
	 * Map renderers used by this bundle.
	 */
	public final ModelRegistry mapRenderers;

	/**
	 * Builds the caches, pools and containers for one map. The caches and task pools are created
	 * before the containers because Layers, Constraints, Options and ModelRegistry each receive
	 * this partly built bundle.
	 */
	public Components() {
		textureMemoryCache = new TextureMemoryCache();
		compressedMemoryCache = new CompressedMemoryCache();
		persistentCache = new PersistentCache();
		retrievingTiles = new RetrievingTiles();
		// One worker and a queue of one slot. With no rejection handler given, a submit made while
		// a task runs and one waits is refused by the executor's rejection policy.
		rasterTaskPool = new CancelableThreadPoolExecutor(1, 1, 0, TimeUnit.MILLISECONDS,
				new ArrayBlockingQueue<Runnable>(1), new TaskPoolThreadFactory("General"));
		vectorTaskPool = new CancelableThreadPoolExecutor(1, 1, 0, TimeUnit.MILLISECONDS,
				new ArrayBlockingQueue<Runnable>(1), new TaskPoolThreadFactory("General"));
		// Two renderer threads with an unbounded queue, so renderer tasks are never refused for
		// lack of room and wait until a thread is free.
		rendererTaskPool = new ThreadPoolExecutor(2, 2, 0, TimeUnit.MILLISECONDS,
				new LinkedBlockingQueue<Runnable>(), new TaskPoolThreadFactory("Renderer"));
		layers = new Layers(this);
		constraints = new Constraints(this);
		// Options must come after the caches, because its constructor sets their sizes through
		// this bundle.
		options = new Options(this);
		mapRenderers = new ModelRegistry(this);
	}
}
