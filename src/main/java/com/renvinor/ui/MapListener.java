package com.renvinor.ui;

/**
 * The callback a library user sets in Options to hear of clicks on the map. It is called on the
 * thread that tells the clicks apart, not on the UI thread.
 */
public interface MapListener {

	/**
	 * A click on the map at the given point, in internal coordinates.
	 */
	void onMapClicked(float x, float y, boolean longClick);
}
