package com.renvinor.components;

/**
 * A colour given as one ARGB int, with its channels as the floats from 0 to 1 that GL takes.
 */
public class Color {
	public final float r;
	public final float g;
	public final float b;
	public final float a;

	public Color(int argb) {
		// Unsigned shift for alpha; each mask keeps a channel at 0..255. Example: 0x80FF0000 gives
		// a = 128/255, about 0.5, r = 1, g = b = 0.
		a = ((argb >>> 24) & 0xff) / 255f;
		r = ((argb >> 16) & 0xff) / 255f;
		g = ((argb >> 8) & 0xff) / 255f;
		b = (argb & 0xff) / 255f;
	}
}
