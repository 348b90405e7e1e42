package com.renvinor.utils;

import android.graphics.Bitmap;
import android.opengl.GLUtils;

import javax.microedition.khronos.opengles.GL10;

public class Utils {

	/**
	 * Clamps value to the range min..max.
	 */
	public static float toRange(float value, float min, float max) {
		// If min > max, the result is min.
		return Math.max(min, Math.min(max, value));
	}

	/**
	 * Makes a texture of a bitmap with all its mipmap levels, each half the size of the one before,
	 * down to 1x1; the texture stays bound. Returns its name.
	 */
	public static int buildMipmaps(GL10 gl, Bitmap bitmap) {
		int[] textureIds = new int[1];
		gl.glGenTextures(1, textureIds, 0);
		gl.glBindTexture(GL10.GL_TEXTURE_2D, textureIds[0]);
		// A mipmapping min filter needs the full chain of levels. The loop below therefore always
		// goes on down to 1x1.
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_LINEAR_MIPMAP_LINEAR);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);
		int level = 0;
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		Bitmap levelBitmap = bitmap;
		while (true) {
			GLUtils.texImage2D(GL10.GL_TEXTURE_2D, level, levelBitmap, 0);
			if (width == 1 && height == 1) {
				break;
			}
			// Each side halves on its own and stops at 1. For example, 8x2 goes to 4x1, then 2x1,
			// then 1x1: levels 0 to 3.
			width = Math.max(1, width / 2);
			height = Math.max(1, height / 2);
			Bitmap smaller = Bitmap.createScaledBitmap(levelBitmap, width, height, true);
			// The caller's bitmap is never recycled, only the scaled copies.
			if (levelBitmap != bitmap) {
				levelBitmap.recycle();
			}
			levelBitmap = smaller;
			level++;
		}
		// Recycles the last copy. When the input is already 1x1, no copy exists.
		if (levelBitmap != bitmap) {
			levelBitmap.recycle();
		}
		return textureIds[0];
	}
}
