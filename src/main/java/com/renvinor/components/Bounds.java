package com.renvinor.components;

/**
 * A rectangle on the map; top is the larger y.
 */
public class Bounds {
	/**
	 * Plain mutable fields; nothing checks or keeps the order of the edges.
	 */
	public float left;
	public float top;
	public float right;
	public float bottom;

	public Bounds(float left, float top, float right, float bottom) {
		this.left = left;
		this.top = top;
		this.right = right;
		this.bottom = bottom;
	}
}
