package com.renvinor.components;

import com.renvinor.utils.Const;

/**
 * Limits of the view: the map area the focus may move in, the zoom range, the tilt range and
 * whether the map may be rotated.
 */
public class Constraints {
	/**
	 * Tilt is the camera's angle above the ground as seen from the focus: 90 degrees looks straight
	 * down.
	 */
	public static final float DEFAULT_MIN_TILT_DEG = 30;
	public static final float DEFAULT_MAX_TILT_DEG = 90;
	public static final float DEFAULT_MIN_ZOOM = 0;
	public static final float DEFAULT_MAX_ZOOM = 18;

	/**
	 * Volatile, so a value set on one thread is seen by the renderer on another.
	 */
	private volatile Bounds mapBoundsInternal;
	private volatile Range zoomRange;
	private volatile Range tiltRangeRad;
	private volatile boolean rotatable;

	/**
	 * The defaults: the whole world, zoom levels 0 to 18, tilt from 30 to 90 degrees, rotatable.
	 */
	public Constraints(Components components) {
		// Top is the larger y, so the top edge is +UNIT_SIZE and the bottom -UNIT_SIZE.
		mapBoundsInternal = new Bounds(-Const.UNIT_SIZE, Const.UNIT_SIZE, Const.UNIT_SIZE, -Const.UNIT_SIZE);
		zoomRange = new Range(DEFAULT_MIN_ZOOM, DEFAULT_MAX_ZOOM);
		// Stored in radians: 30 and 90 degrees are about 0.524 and 1.571.
		tiltRangeRad = new Range(DEFAULT_MIN_TILT_DEG * Const.DEG_TO_RAD, DEFAULT_MAX_TILT_DEG * Const.DEG_TO_RAD);
		rotatable = true;
	}

	/**
	 * The area the focus point may move in, in internal coordinates; the whole world by default.
	 */
	public Bounds getMapBoundsInternal() {
		return mapBoundsInternal;
	}

	/**
	 * No check that the edges are ordered; kinetic panning clamps the focus to these bounds as
	 * they stand.
	 */
	public void setMapBoundsInternal(Bounds mapBoundsInternal) {
		this.mapBoundsInternal = mapBoundsInternal;
	}

	/**
	 * The zoom levels the camera may take.
	 */
	public Range getZoomRange() {
		return zoomRange;
	}

	/**
	 * The camera's tilt range in radians.
	 */
	public Range getTiltRangeRad() {
		return tiltRangeRad;
	}

	public boolean isRotatable() {
		return rotatable;
	}

	public void setRotatable(boolean rotatable) {
		this.rotatable = rotatable;
	}
}
