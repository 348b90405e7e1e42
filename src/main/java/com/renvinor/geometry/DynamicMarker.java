package com.renvinor.geometry;

import com.renvinor.components.ImmutableMapPos;
import com.renvinor.style.StyleSet;
import com.renvinor.ui.Label;

/**
 * A marker that its layer keeps out of the quadtree and always counts as visible.
 */
public class DynamicMarker extends Marker {

	/**
	 * Adds nothing to Marker; only the class sets it apart for its layer.
	 */
	public DynamicMarker(ImmutableMapPos position, Label label, StyleSet<?> styleSet, Object userData) {
		super(position, label, styleSet, userData);
	}
}
