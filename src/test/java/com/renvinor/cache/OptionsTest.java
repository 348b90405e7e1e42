/*
 * Checks Options on a fresh Components: the default sizes of the three caches, the clamping of the
 * preload field of view and its half-angle tangent, and a sky mode of DRAW_COLOR reading back as
 * DRAW_NOTHING. It also checks that bitmaps pass through to the renderer's context, and how an
 * ARGB clear colour is split into float channels.
 */
package com.renvinor.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.graphics.Bitmap;

import com.renvinor.components.Components;
import com.renvinor.components.Options;
import com.renvinor.nmlrender.ComponentsModelContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OptionsTest {

	@Test
	public void defaultsClampsAndBitmapsReachTheContext() {
		Components components = new Components();
		Options options = components.options;
		// These are 15, 5 and 50 times 1048576 bytes, e.g. 15 x 1048576 = 15728640.
		assertEquals(15_728_640, components.textureMemoryCache.maxSize);
		assertEquals(5_242_880, components.compressedMemoryCache.maxSize);
		assertEquals(52_428_800, components.persistentCache.maxSize);

		// 90 is raised to 120, and the tangent is taken of half that angle, 60 degrees.
		options.setPreloadFOV(90);
		assertEquals(120, options.getPreloadFOV(), 0);
		assertEquals(Math.tan(Math.toRadians(60)), options.getHalfPreloadFOVTan(), 1e-4);
		// 180 is capped to 160; its half-angle tangent, tan 80 degrees of about 5.67, is steep,
		// hence the looser 1e-3 tolerance.
		options.setPreloadFOV(180);
		assertEquals(160, options.getPreloadFOV(), 0);
		assertEquals(Math.tan(Math.toRadians(80)), options.getHalfPreloadFOVTan(), 1e-3);

		options.setSkyDrawMode(Options.DRAW_COLOR);
		assertEquals(Options.DRAW_NOTHING, options.getSkyDrawMode());

		Bitmap sky = Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888);
		Bitmap plane = Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888);
		Bitmap image = Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888);
		options.setSkyBitmap(sky);
		options.setBackgroundPlaneBitmap(plane);
		options.setBackgroundImageBitmap(image);
		ComponentsModelContext context = (ComponentsModelContext) components.mapRenderers.getContext();
		assertSame(sky, context.getSkyBitmap());
		assertSame(plane, context.getBackgroundPlaneBitmap());
		assertSame(image, context.getBackgroundImageBitmap());

		// 0x80ff0000 is alpha 0x80, red 0xff and green and blue 0, so red reads 1 and alpha reads
		// 128/255.
		options.setClearColor(0x80ff0000);
		assertEquals(1, options.getClearColor().r, 0);
		assertEquals(0, options.getClearColor().g, 0);
		assertEquals(128 / 255f, options.getClearColor().a, 1e-6);
	}
}
