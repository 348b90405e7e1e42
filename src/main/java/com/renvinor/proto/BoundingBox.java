package com.renvinor.proto;

/**
 * An axis-aligned box given by its min and max corners, and the RGB565 colour code that picking
 * uses to draw ids and read them back.
 */
public final class BoundingBox {
	private final float[] min;
	private final float[] max;

	/**
	 * The arrays are kept as given, not copied, and getMin and getMax return them, so changes to
	 * them move the box.
	 */
	public BoundingBox(float[] min, float[] max) {
		this.min = min;
		this.max = max;
	}

	public float[] getMin() {
		return min;
	}

	public float[] getMax() {
		return max;
	}

	public float[] getCenter() {
		// Midpoint per axis, e.g. min (0, 2, -4) and max (4, 6, 0) give (2, 4, -2).
		return new float[] { (min[0] + max[0]) / 2, (min[1] + max[1]) / 2, (min[2] + max[2]) / 2 };
	}

	/**
	 * The colour of an id below 65536 as RGB floats: 5 bits red, 6 green, 5 blue.
	 */
	public static float[] rgb565ToFloats(int id) {
		// Only the low 16 bits count, so ids of 65536 and above wrap. For example, 0xF800 gives
		// (1, 0, 0).
		return new float[] { ((id >> 11) & 31) / 31f, ((id >> 5) & 63) / 63f, (id & 31) / 31f };
	}

	/**
	 * The id of a read RGBA pixel, the inverse of rgb565ToFloats.
	 */
	public static int packRgb565(byte[] rgba) {
		// Keeps the top 5, 6 and 5 bits of red, green and blue; alpha is ignored. A channel read
		// as 255 gives 31.
		return ((rgba[0] & 0xff) >> 3) << 11 | ((rgba[1] & 0xff) >> 2) << 5 | (rgba[2] & 0xff) >> 3;
	}
}
