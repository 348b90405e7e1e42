package com.renvinor.components;

import android.graphics.Bitmap;

import com.renvinor.ui.MapListener;
import com.renvinor.utils.Const;
import com.renvinor.utils.Utils;

/**
 * Options for the map view component.
 */
public class Options {
	/**
	 * Default preload field of view in degrees.
	 */
	public static final float DEFAULT_PRELOAD_FOV = 130;

	public static final int DEFAULT_BACKGROUND_PLANE_COLOR = 0xffb2b2b2;
	public static final int DEFAULT_CLEAR_COLOR = 0xffffffff;

	public static final float DEFAULT_DRAW_DISTANCE = 8f;

	public static final float DEFAULT_SKY_OFFSET = 4.86f;

	/**
	 * Default marker click tolerance.
	 */
	public static final float DEFAULT_MARKER_CLICK_TOLERANCE = 1.0f;

	public static final int DRAW_NOTHING = 0;
	public static final int DRAW_COLOR = 1;
	public static final int DRAW_BITMAP = 2;

	/**
	 * The default tile size in pixels.
	 */
	public static final int DEFAULT_TILE_SIZE = 256;

	private volatile boolean preloading;

	private volatile float preloadFOV;
	private volatile float halfPreloadFOVTan;

	/**
	 * Sky draw mode, DRAW_NOTHING or DRAW_BITMAP.
	 */
	private volatile int skyDrawMode;

	private volatile float skyOffset;

	/**
	 * See the {@link #setBackgroundPlaneDrawMode(int)}
	 */
	private volatile int backgroundPlaneDrawMode;
	private volatile Color backgroundPlaneColor;

	/**
	 * See the {@link #setBackgroundImageDrawMode(int)}.
	 */
	private volatile int backgroundImageDrawMode;

	private volatile Color clearColor;

	private volatile float drawDistance;

	private volatile boolean tileFading;

	private volatile boolean seamlessHorizontalPan;

	private volatile boolean doubleClickZoomIn;

	private volatile boolean dualClickZoomOut;

	private volatile int tileSize;

	private volatile MapListener mapListener;

	private volatile float markerClickTolerance;

	private volatile boolean kineticPanning;

	private final Components components;

	/**
	 * Constructor<br/>
	 * Sets up the default preload FOV and the memory, compressed memory and
	 * persistent caches.
	 */
	public Options(Components components) {
		preloading = false;
		skyDrawMode = DRAW_NOTHING;
		skyOffset = DEFAULT_SKY_OFFSET;
		backgroundPlaneDrawMode = DRAW_NOTHING;
		backgroundPlaneColor = new Color(DEFAULT_BACKGROUND_PLANE_COLOR);
		backgroundImageDrawMode = DRAW_NOTHING;
		clearColor = new Color(DEFAULT_CLEAR_COLOR);
		drawDistance = DEFAULT_DRAW_DISTANCE;
		tileFading = false;
		seamlessHorizontalPan = false;
		doubleClickZoomIn = false;
		dualClickZoomOut = false;
		tileSize = DEFAULT_TILE_SIZE;
		mapListener = null;
		markerClickTolerance = DEFAULT_MARKER_CLICK_TOLERANCE;
		kineticPanning = false;
		this.components = components;
		// Goes through the setter so that the clamp is applied and halfPreloadFOVTan is filled in
		// as well.
		setPreloadFOV(DEFAULT_PRELOAD_FOV);
		// Default cache sizes: 15_728_640 is 15 MB (15 * 1024 * 1024), 5_242_880 is 5 MB and
		// 52_428_800 is 50 MB.
		components.textureMemoryCache.setSize(15_728_640);
		components.compressedMemoryCache.setSize(5_242_880);
		components.persistentCache.setSize(52_428_800);
	}

	public boolean isPreloading() {
		return preloading;
	}

	public void setPreloading(boolean preloading) {
		this.preloading = preloading;
	}

	/**
	 * Get the preload FOV in degrees.
	 * 
	 * @return preloadFOV in degrees.
	 */
	public float getPreloadFOV() {
		return preloadFOV;
	}

	public float getHalfPreloadFOVTan() {
		return halfPreloadFOVTan;
	}

	/**
	 * Set preload FOV in degrees. The value is clamped to the range 120..160
	 * and the tangent of half of the angle is cached.
	 */
	public void setPreloadFOV(float preloadFOV) {
		// Clamped to 120..160, so the default of 130 is kept, while 90 becomes 120 and 180 becomes
		// 160.
		preloadFOV = Utils.toRange(preloadFOV, 120, 160);
		// The half-angle tangent below is worked out from the same clamped value, so both fields
		// agree. Both are volatile but written separately, so a reader on another thread may
		// briefly see one updated and the other not.
		this.preloadFOV = preloadFOV;
		// Converts degrees to radians with Const.DEG_TO_RAD (pi / 180), then halves the angle. For
		// example, 130 degrees gives tan(65 degrees), about 2.14.
		this.halfPreloadFOVTan = (float) Math.tan(preloadFOV * Const.DEG_TO_RAD / 2f);
	}

	public int getSkyDrawMode() {
		return skyDrawMode;
	}

	/**
	 * Set the sky draw mode to DRAW_NOTHING or DRAW_BITMAP. A DRAW_COLOR mode
	 * is changed to a DRAW_NOTHING mode.
	 */
	public void setSkyDrawMode(int skyDrawMode) {
		// The sky supports only DRAW_NOTHING and DRAW_BITMAP, so DRAW_COLOR is mapped to
		// DRAW_NOTHING. Other values are stored as given.
		if (skyDrawMode == DRAW_COLOR) {
			skyDrawMode = DRAW_NOTHING;
		}
		this.skyDrawMode = skyDrawMode;
	}

	public void setSkyBitmap(Bitmap skyBitmap) {
		// The bitmap is passed on to the renderer context and is not held in this class.
		components.mapRenderers.getContext().setSkyBitmap(skyBitmap);
	}

	public float getSkyOffset() {
		return skyOffset;
	}

	public void setSkyOffset(float skyOffset) {
		this.skyOffset = skyOffset;
	}

	public int getBackgroundPlaneDrawMode() {
		return backgroundPlaneDrawMode;
	}

	/**
	 * Set the background plane draw mode: DRAW_NOTHING, DRAW_COLOR or
	 * DRAW_BITMAP.
	 */
	public void setBackgroundPlaneDrawMode(int backgroundPlaneDrawMode) {
		// The value is stored unchecked, so values outside the three DRAW_ constants are kept as
		// given.
		this.backgroundPlaneDrawMode = backgroundPlaneDrawMode;
	}

	public Color getBackgroundPlaneColor() {
		return backgroundPlaneColor;
	}

	/**
	 * A color that is shown on the background plane.
	 */
	public void setBackgroundPlaneColor(int backgroundPlaneColor) {
		// A new Color is built on each call, so readers holding the previous instance keep seeing
		// the old value.
		this.backgroundPlaneColor = new Color(backgroundPlaneColor);
	}

	public void setBackgroundPlaneBitmap(Bitmap backgroundPlaneBitmap) {
		components.mapRenderers.getContext().setBackgroundPlaneBitmap(backgroundPlaneBitmap);
	}

	public int getBackgroundImageDrawMode() {
		return backgroundImageDrawMode;
	}

	/**
	 * Set the background image draw mode: DRAW_NOTHING, DRAW_COLOR or
	 * DRAW_BITMAP.
	 */
	public void setBackgroundImageDrawMode(int backgroundImageDrawMode) {
		this.backgroundImageDrawMode = backgroundImageDrawMode;
	}

	public void setBackgroundImageBitmap(Bitmap backgroundImageBitmap) {
		components.mapRenderers.getContext().setBackgroundImageBitmap(backgroundImageBitmap);
	}

	public Color getClearColor() {
		return clearColor;
	}

	/**
	 * The clear color to be used as gl clear color.
	 */
	public void setClearColor(int clearColor) {
		// A new Color is built on each call, in the same way as the background plane color.
		this.clearColor = new Color(clearColor);
	}

	public float getDrawDistance() {
		return drawDistance;
	}

	public void setDrawDistance(float drawDistance) {
		this.drawDistance = drawDistance;
	}

	public boolean isTileFading() {
		return tileFading;
	}

	public void setTileFading(boolean tileFading) {
		this.tileFading = tileFading;
	}

	public boolean isSeamlessHorizontalPan() {
		return seamlessHorizontalPan;
	}

	public void setSeamlessHorizontalPan(boolean seemlessHorizontalPan) {
		this.seamlessHorizontalPan = seemlessHorizontalPan;
	}

	public boolean isDoubleClickZoomIn() {
		return doubleClickZoomIn;
	}

	public void setDoubleClickZoomIn(boolean doubleClickZoomIn) {
		this.doubleClickZoomIn = doubleClickZoomIn;
	}

	public boolean isDualClickZoomOut() {
		return dualClickZoomOut;
	}

	public void setDualClickZoomOut(boolean dualClickZoomOut) {
		this.dualClickZoomOut = dualClickZoomOut;
	}

	public MapListener getMapListener() {
		return mapListener;
	}

	public void setMapListener(MapListener mapListener) {
		this.mapListener = mapListener;
	}

	public float getMarkerClickTolerance() {
		return markerClickTolerance;
	}

	public void setMarkerClickTolerance(float markerClickTolerance) {
		this.markerClickTolerance = markerClickTolerance;
	}

	/**
	 * Set the maximum allocated memory (in bytes) for uncompressed textures.
	 */
	public void setTextureMemoryCacheSize(int textureMemoryCacheSize) {
		// The size is passed straight to the cache. It is an int, so no value above
		// Integer.MAX_VALUE bytes can be given.
		components.textureMemoryCache.setSize(textureMemoryCacheSize);
	}

	/**
	 * Set the maximum allocated memory (in bytes) for compressed data.
	 */
	public void setCompressedMemoryCacheSize(int compressedMemoryCacheSize) {
		components.compressedMemoryCache.setSize(compressedMemoryCacheSize);
	}

	/**
	 * Sets the maximum size (bytes) of the persistent cache. Default cache
	 * size is 50MB.
	 */
	public void setPersistentCacheSize(int persistentCacheSize) {
		// The size is passed straight to the cache. It replaces the 50 MB set in the constructor.
		components.persistentCache.setSize(persistentCacheSize);
	}

	/**
	 * Set path of the persistent cache.
	 */
	public void setPersistentCachePath(String persistentCachePath) {
		components.persistentCache.setPath(persistentCachePath);
	}

	public boolean isKineticPanning() {
		return kineticPanning;
	}

	public void setKineticPanning(boolean kineticPanning) {
		this.kineticPanning = kineticPanning;
	}

	public int getTileSize() {
		return tileSize;
	}

	public void setTileSize(int tileSize) {
		this.tileSize = tileSize;
	}

}
