package com.renvinor.proto;

/**
 * A view frustum as planes (a, b, c, d): a point p is inside a plane when a*x + b*y + c*z + d >= 0.
 */
public final class Frustum2 {
	private final float[][] planes;

	public Frustum2(float[][] planes) {
		this.planes = planes;
	}

	public float[][] getPlanes() {
		return planes;
	}

	/**
	 * Whether a box may be in view: no plane has all its corners outside.
	 */
	public boolean intersects(BoundingBox box) {
		float[] min = box.getMin();
		float[] max = box.getMax();
		for (float[] p : planes) {
			// Takes the corner furthest along the plane's normal. If even that corner is outside,
			// the whole box is. Boxes near a frustum corner may still pass, and with no planes
			// every box passes.
			float x = p[0] >= 0 ? max[0] : min[0];
			float y = p[1] >= 0 ? max[1] : min[1];
			float z = p[2] >= 0 ? max[2] : min[2];
			if (p[0] * x + p[1] * y + p[2] * z + p[3] < 0) {
				return false;
			}
		}
		return true;
	}
}
