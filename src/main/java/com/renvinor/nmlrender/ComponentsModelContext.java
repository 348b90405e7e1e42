package com.renvinor.nmlrender;

import android.graphics.Bitmap;

import com.renvinor.components.Components;

/**
 * The context of one map's components: it makes the map's renderer and keeps the sky, background
 * plane and background image bitmaps, which the renderer reads each frame.
 */
public final class ComponentsModelContext implements ModelContext {
	private final MapRenderer mapRenderer;
	/**
	 * Volatile: set from any thread, read by the renderer on the GL thread.
	 */
	private volatile Bitmap skyBitmap;
	private volatile Bitmap backgroundPlaneBitmap;
	private volatile Bitmap backgroundImageBitmap;

	public ComponentsModelContext(Components components) {
		mapRenderer = new MapRenderer(components, this);
	}

	@Override
	public MapRenderer getMapRenderer() {
		return mapRenderer;
	}

	@Override
	public void setSkyBitmap(Bitmap skyBitmap) {
		this.skyBitmap = skyBitmap;
		// The renderer compares bitmaps by reference, so setting the same Bitmap again after
		// changing its pixels uploads nothing.
		mapRenderer.requestRenderView();
	}

	@Override
	public void setBackgroundPlaneBitmap(Bitmap backgroundPlaneBitmap) {
		this.backgroundPlaneBitmap = backgroundPlaneBitmap;
		mapRenderer.requestRenderView();
	}

	@Override
	public void setBackgroundImageBitmap(Bitmap backgroundImageBitmap) {
		this.backgroundImageBitmap = backgroundImageBitmap;
		mapRenderer.requestRenderView();
	}

	public Bitmap getSkyBitmap() {
		return skyBitmap;
	}

	public Bitmap getBackgroundPlaneBitmap() {
		return backgroundPlaneBitmap;
	}

	public Bitmap getBackgroundImageBitmap() {
		return backgroundImageBitmap;
	}
}
