package com.renvinor.style;

import java.util.Map;
import java.util.TreeMap;

/**
 * A style per zoom level: a style set for a zoom holds for the zooms above it, up to the next zoom
 * that has a style of its own.
 */
public class StyleSet<T> {
	/**
	 * Keyed by the lowest zoom each style holds from.
	 */
	private final TreeMap<Integer, T> zoomStyles = new TreeMap<Integer, T>();

	/**
	 * A set with no style for any zoom.
	 */
	public StyleSet() {
	}

	/**
	 * A set with one style for every zoom.
	 */
	public StyleSet(T style) {
		setZoomStyle(0, style);
	}

	public synchronized void setZoomStyle(int minZoom, T style) {
		// A style set again for the same zoom replaces the old one. A null style hides the element
		// from that zoom up.
		zoomStyles.put(minZoom, style);
	}

	/**
	 * The style for a zoom, or null where the set has none.
	 */
	public synchronized T getZoomStyle(int zoom) {
		// Styles at 0 and 10 give zoom 7 the style of 0 and zoom 12 the style of 10. Zooms below
		// the lowest key get null.
		Map.Entry<Integer, T> entry = zoomStyles.floorEntry(zoom);
		return entry != null ? entry.getValue() : null;
	}

	/**
	 * The lowest zoom with a style; Integer.MAX_VALUE when no zoom has one.
	 */
	public synchronized int getFirstNonNullZoomStyleZoom() {
		// Entries run in ascending zoom order, so the first non-null is the lowest.
		for (Map.Entry<Integer, T> entry : zoomStyles.entrySet()) {
			if (entry.getValue() != null) {
				return entry.getKey();
			}
		}
		return Integer.MAX_VALUE;
	}
}
