package com.renvinor.components;

/**
 * A map position that cannot be changed once made.
 */
public class ImmutableMapPos {
	/**
	 * Final fields, so an instance may be shared between threads once built.
	 */
	public final float x;
	public final float y;
	public final float z;

	/**
	 * A point on the ground, with z 0.
	 */
	public ImmutableMapPos(float x, float y) {
		this(x, y, 0);
	}

	public ImmutableMapPos(float x, float y, float z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	@Override
	public String toString() {
		return "ImmutableMapPos [x=" + x + ", y=" + y + ", z=" + z + "]";
	}
}
