package com.renvinor.utils;

/**
 * Column-major 4x4 matrix helpers.
 */
public class Matrix {

	/**
	 * Fills m with the view matrix of an eye looking at a center point, with the given up vector.
	 */
	public static void setLookAtM(float[] m, float eyeX, float eyeY, float eyeZ, float centerX, float centerY,
			float centerZ, float upX, float upY, float upZ) {
		android.opengl.Matrix.setLookAtM(m, 0, eyeX, eyeY, eyeZ, centerX, centerY, centerZ, upX, upY, upZ);
	}

	/**
	 * Fills in the perspective terms of a frustum projection; the caller presets the others (0,
	 * and -1 at index 11).
	 */
	public static void frustumReinitializeM(float[] m, float left, float right, float bottom, float top, float near,
			float far) {
		// These are the glFrustum terms. Only these six entries are written, so the array can be
		// reused across calls. With left -1, right 1 and near 1, m[0] = 1.
		m[0] = 2 * near / (right - left);
		m[5] = 2 * near / (top - bottom);
		m[8] = (right + left) / (right - left);
		m[9] = (top + bottom) / (top - bottom);
		// far equal to near divides by zero.
		m[10] = -(far + near) / (far - near);
		m[14] = -2 * far * near / (far - near);
	}
}
