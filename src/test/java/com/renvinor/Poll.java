package com.renvinor;

import static org.junit.Assert.assertTrue;

import com.renvinor.components.Bounds;
import com.renvinor.nmlrender.MapRenderer;
import com.renvinor.projections.Projection;

import java.util.function.BooleanSupplier;

import javax.microedition.khronos.opengles.GL10;

/**
 * What the tests share: a bounded wait for work on the task pools, the spherical Mercator
 * projection over the whole world, and a surface for the renderer.
 */
public final class Poll {
	/**
	 * Half the circumference of a sphere of radius 6378137: π × 6378137 ≈ 20037508.34.
	 */
	public static final float EDGE = 20037508.34f;

	private Poll() {
	}

	public static Projection mercator() {
		return new Projection(new String[] { "+proj=merc", "+a=6378137", "+b=6378137", "+lat_ts=0.0", "+lon_0=0.0",
				"+x_0=0.0", "+y_0=0", "+k=1.0", "+units=m", "+no_defs" }, new Bounds(-EDGE, EDGE, EDGE, -EDGE));
	}

	/**
	 * Gives the renderer a new GL surface of 800 x 600 pixels, as a GLSurfaceView would.
	 */
	public static void surface(MapRenderer renderer, GL10 gl) {
		// No EGLConfig is passed, only the GL object.
		renderer.onSurfaceCreated(gl, null);
		renderer.onSurfaceChanged(gl, 800, 600);
	}

	/**
	 * Waits up to ten seconds for the condition.
	 */
	public static void until(String what, BooleanSupplier condition) {
		// The deadline is fixed at the start; the assert fails with the message once it passes.
		long end = System.currentTimeMillis() + 10000;
		while (!condition.getAsBoolean()) {
			assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
			try {
				// Polls every 10 ms.
				Thread.sleep(10);
			} catch (InterruptedException e) {
				// Rethrown unchecked, so callers need no throws clause.
				throw new RuntimeException(e);
			}
		}
	}
}
