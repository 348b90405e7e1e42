package com.renvinor.components;

/**
 * A mutable map position or vector; x and y on the map plane, z is height.
 */
public class MapPos {
	/**
	 * Not synchronised; MapRenderer hands out copies of its camera values, made under its lock.
	 */
	public float x;
	public float y;
	public float z;

	public MapPos() {
	}

	public MapPos(float x, float y) {
		this.x = x;
		this.y = y;
	}

	public MapPos(float x, float y, float z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	/**
	 * Sets x and y; z is left as it is.
	 */
	public void setCoords(float x, float y) {
		this.x = x;
		this.y = y;
	}

	public void setCoords(float x, float y, float z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	/**
	 * Map-plane length only: (3, 4, 12) gives 5.
	 */
	public float getLength2D() {
		return (float) Math.sqrt(x * x + y * y);
	}

	/**
	 * Scales the vector to unit length; a zero vector is left as it is.
	 */
	public void normalize3D() {
		float length = (float) Math.sqrt(x * x + y * y + z * z);
		// A zero vector would otherwise be divided by zero and turn to NaN.
		if (length > 0) {
			x /= length;
			y /= length;
			z /= length;
		}
	}

	@Override
	public String toString() {
		return "MapPos [x=" + x + ", y=" + y + ", z=" + z + "]";
	}
}
