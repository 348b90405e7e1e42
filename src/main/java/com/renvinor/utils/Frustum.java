package com.renvinor.utils;

/**
 * The six planes of the view frustum, for testing shapes on the ground plane (z = 0) against it.
 */
public class Frustum {
	private final float[][] planes = new float[6][4];

	/**
	 * Takes the planes from the rows of projection times modelview, both column-major.
	 */
	public void update(float[] projection, float[] modelview) {
		float[] m = new float[16];
		// Multiplies in the order m = projection × modelview, so the planes are in model space.
		android.opengl.Matrix.multiplyMM(m, 0, projection, 0, modelview, 0);
		for (int i = 0; i < 6; i++) {
			int row = i / 2;
			float sign = i % 2 == 0 ? 1 : -1;
			float length = 0;
			for (int c = 0; c < 4; c++) {
				// In column-major order, row r, column c is m[c*4+r]. Plane i is row 3 plus or
				// minus row i/2: left, right, bottom, top, near, far.
				planes[i][c] = m[c * 4 + 3] + sign * m[c * 4 + row];
				if (c < 3) {
					length += planes[i][c] * planes[i][c];
				}
			}
			// Normalising by the xyz length makes the plane value a distance, which
			// circleIntersects compares with radius.
			length = (float) Math.sqrt(length);
			for (int c = 0; c < 4; c++) {
				planes[i][c] /= length;
			}
		}
	}

	/**
	 * Whether a circle on the ground may be in view: no plane has it wholly behind.
	 */
	public boolean circleIntersects(float x, float y, float radius) {
		for (float[] p : planes) {
			// With z = 0, the p[2] term drops out.
			if (p[0] * x + p[1] * y + p[3] < -radius) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Whether a square on the ground may be in view: no plane has all its corners behind.
	 */
	public boolean squareIntersects(float minX, float minY, float maxX, float maxY) {
		for (float[] p : planes) {
			// Picks the corner farthest along the plane's normal. If even that corner is behind,
			// the whole square is.
			float x = p[0] >= 0 ? maxX : minX;
			float y = p[1] >= 0 ? maxY : minY;
			if (p[0] * x + p[1] * y + p[3] < 0) {
				return false;
			}
		}
		return true;
	}
}
