/*
 * Shared numeric constants for map units, angle conversion, tile numbering, lighting and the
 * camera's field of view.
 */
package com.renvinor.utils;

import android.os.Build;

import com.renvinor.components.ImmutableMapPos;

public class Const {

	public static final float UNIT_SIZE = 500000;
	public static final float DEG_TO_RAD = 0.0174532925f;
	public static final float RAD_TO_DEG = 57.29577951f;
	public static final float LOG_E_05 = (float) Math.log(0.5);
	public static final int MAX_SUPPORTED_ZOOM_LEVEL = 24;
	/**
	 * (4^25 − 1)/3 is the sum of 4^z for z from 0 to 24, the tile count of all levels up to
	 * MAX_SUPPORTED_ZOOM_LEVEL.
	 */
	public static final long TILE_ID_OFFSET = ((long)Math.pow(4, MAX_SUPPORTED_ZOOM_LEVEL+1) - 1) / 3;
  public static final int NR_OF_TEX_COORD_LEVELS = 5;
	public static final boolean OPENGL_11_SUPPORTED = !Build.VERSION.RELEASE.equals("1.5");
	
	public static final ImmutableMapPos LIGHT_DIR = new ImmutableMapPos(0.35f, 0.35f, -0.87f);
	public static final float AMBIENT_FACTOR = 0.45f;
	public static final int FOV_ANGLE_Y = 70;
	/**
	 * Must stay half of FOV_ANGLE_Y; the tangent and cosine below take their angle as a literal,
	 * not from these fields.
	 */
	public static final int HALF_FOV_ANGLE_Y = 35;
  // half of the vertical field of view (35 degrees) in radians
  public static final float HALF_FOV_TAN_Y = (float) Math.tan(0.6108652353286743);
  public static final float HALF_FOV_COS_Y = (float) Math.cos(0.6108652353286743);
	public static final float PANNING_SPEED = 0.45f;
	public static final float MAX_HEIGHT = 600.2401f;
	public static final float MIN_NEAR = 0.5f;
}
