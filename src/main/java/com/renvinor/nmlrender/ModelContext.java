package com.renvinor.nmlrender;

import android.graphics.Bitmap;

/**
 * The renderer's context: it makes the map renderer and keeps the bitmaps Options hands it for
 * the renderer to draw.
 */
public interface ModelContext {

	MapRenderer getMapRenderer();

	/**
	 * Options hands these bitmaps over; the renderer draws the last one set.
	 */
	void setSkyBitmap(Bitmap skyBitmap);

	void setBackgroundPlaneBitmap(Bitmap backgroundPlaneBitmap);

	void setBackgroundImageBitmap(Bitmap backgroundImageBitmap);
}
