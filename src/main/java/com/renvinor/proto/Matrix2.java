package com.renvinor.proto;

import javax.microedition.khronos.opengles.GL11;

/**
 * A 4x4 matrix, stored column-major as GL keeps it.
 */
public final class Matrix2 {
	private final float[] m;

	public Matrix2(float[] columnMajor) {
		m = columnMajor;
	}

	/**
	 * Reads a matrix of the GL state, such as GL11.GL_MODELVIEW_MATRIX.
	 */
	public static Matrix2 readFromGl(GL11 gl, int matrixQuery) {
		float[] values = new float[16];
		gl.glGetFloatv(matrixQuery, values, 0);
		return new Matrix2(values);
	}

	public float get(int row, int col) {
		// Column-major: row 1, column 2 is m[9].
		return m[col * 4 + row];
	}

	/**
	 * This matrix times the other.
	 */
	public Matrix2 multiply(Matrix2 other) {
		float[] result = new float[16];
		// Gives this times other, so on points the other matrix applies first.
		android.opengl.Matrix.multiplyMM(result, 0, m, 0, other.m, 0);
		return new Matrix2(result);
	}

	public Matrix2 invert() {
		float[] result = new float[16];
		android.opengl.Matrix.invertM(result, 0, m, 0);
		return new Matrix2(result);
	}

	/**
	 * Transforms a point of 3 elements (w taken as 1) or 4, divided by the resulting w; the result
	 * has as many elements as the point.
	 */
	public float[] transformPoint(float[] point) {
		float[] result = new float[4];
		android.opengl.Matrix.multiplyMV(result, 0, m, 0,
				new float[] { point[0], point[1], point[2], point.length > 3 ? point[3] : 1 }, 0);
		float[] divided = new float[point.length];
		for (int i = 0; i < point.length; i++) {
			// A resulting w of 0 gives infinities or NaN. A 4-element point comes back with w
			// equal to 1.
			divided[i] = result[i] / result[3];
		}
		return divided;
	}

	/**
	 * Moves the frustum's planes by this matrix, as its points would move: each plane is taken
	 * times the inverse of this matrix.
	 */
	public Frustum2 transformFrustum(Frustum2 frustum) {
		Matrix2 inverse = invert();
		float[][] planes = frustum.getPlanes();
		float[][] result = new float[planes.length][4];
		for (int i = 0; i < planes.length; i++) {
			for (int c = 0; c < 4; c++) {
				for (int r = 0; r < 4; r++) {
					// The plane as a row vector times the inverse. A moved point M*p then gives
					// the same plane value that p gave before.
					result[i][c] += planes[i][r] * inverse.get(r, c);
				}
			}
		}
		return new Frustum2(result);
	}
}
