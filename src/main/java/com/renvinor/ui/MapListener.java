package com.renvinor.ui;

import com.renvinor.geometry.VectorElement;

/**
 * The callback a library user sets in Options to hear of clicks on the map. It is called on the
 * renderer's thread, in the frame after the click.
 */
public interface MapListener {

	/**
	 * A click on the map, on no element, at the given point in internal coordinates.
	 */
	void onMapClicked(float x, float y, boolean longClick);

	/**
	 * A click on a vector element, at the given point on the ground in internal coordinates.
	 */
	void onVectorElementClicked(VectorElement element, float x, float y, boolean longClick);
}
