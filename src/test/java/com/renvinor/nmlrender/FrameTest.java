/*
 * Draws whole frames through the map renderer on a GL stub and inspects what landed on given
 * pixels: the background plane colour, the sky bitmap and its texture lifetime, and a bitmap
 * overlay's effect on GL state. The stub's rows count up from the bottom of the 800 x 600 surface.
 * Row 50 is therefore ground just ahead of the camera, and row 595 is near the top edge where the
 * sky shows. Each test builds its own Components and stub, so they share nothing.
 */
package com.renvinor.nmlrender;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import com.renvinor.Poll;
import com.renvinor.components.Components;
import com.renvinor.components.Options;
import com.renvinor.stubs.GlStub;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import javax.microedition.khronos.opengles.GL10;
import javax.microedition.khronos.opengles.GL11;

@RunWith(RobolectricTestRunner.class)
public class FrameTest {

	@Test
	public void frameDrawsPlaneAndSkyByTheOptions() {
		Components components = new Components();
		Options options = components.options;
		MapRenderer renderer = components.mapRenderers.getMapRenderer();
		GL10 gl = GlStub.create();
		GlStub stub = GlStub.of(gl);
		Poll.surface(renderer, gl);
		// looking north, 30 degrees above the ground: the horizon is in view near the top
		float d = renderer.getBestZoom0Distance() / 1024;
		renderer.setCamera(0, -d * 0.866f, d / 2, 0, 0, false, false, false);
		// An opaque black clear colour and an opaque green plane make the two plane modes below
		// give different pixels.
		options.setClearColor(0xff000000);
		options.setBackgroundPlaneColor(0xff00ff00);

		options.setBackgroundPlaneDrawMode(Options.DRAW_COLOR);
		renderer.onDrawFrame(gl);
		assertArrayEquals(new float[] { 0, 1, 0, 1 }, stub.colorAt(400, 50), 0);
		options.setBackgroundPlaneDrawMode(Options.DRAW_NOTHING);
		renderer.onDrawFrame(gl);
		// With the plane off, the same ground pixel shows only the clear colour.
		assertArrayEquals(new float[] { 0, 0, 0, 1 }, stub.colorAt(400, 50), 0);

		options.setSkyDrawMode(Options.DRAW_BITMAP);
		options.setSkyBitmap(Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
		renderer.onDrawFrame(gl);
		// Row 595 is near the top of the view, where only the sky is drawn, and its texture must
		// be live while it is in use.
		int sky = stub.drawAt(400, 595).texture;
		assertTrue(stub.liveTextures.contains(sky));
		assertNull("the sky stays above the ground", stub.drawAt(400, 50));
		// A new bitmap must be uploaded as a new texture and the previous one deleted, both
		// checked after the next frame.
		options.setSkyBitmap(Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
		renderer.onDrawFrame(gl);
		assertNotEquals(sky, stub.drawAt(400, 595).texture);
		assertFalse("the old sky texture is deleted", stub.liveTextures.contains(sky));
	}

	/**
	 * An 800 x 600 surface, the camera 20 degrees above the ground looking north, draw distance 6.
	 */
	private static MapRenderer lowCamera(Components components, GL10 gl) {
		MapRenderer renderer = components.mapRenderers.getMapRenderer();
		Poll.surface(renderer, gl);
		float d = renderer.getBestZoom0Distance() / 1024;
		// The same layout at 20 degrees: cos 20° ≈ 0.9397 back and sin 20° ≈ 0.342 up.
		renderer.setCamera(0, -d * 0.9397f, d * 0.342f, 0, 0, false, false, false);
		components.options.setDrawDistance(6);
		return renderer;
	}

	@Test
	public void skyShowsItsLeftHalfOnTheLeftAndStaysBehindTheGround() {
		Components components = new Components();
		GL10 gl = GlStub.create();
		GlStub stub = GlStub.of(gl);
		MapRenderer renderer = lowCamera(components, gl);
		// Red on the left and blue on the right, so texture coordinate s below 0.5 gives column
		// (int)(s * 2) = 0 and shows red, while s above 0.5 gives column 1 and shows blue.
		Bitmap bitmap = Bitmap.createBitmap(2, 1, Bitmap.Config.ARGB_8888);
		bitmap.setPixel(0, 0, 0xffff0000);
		bitmap.setPixel(1, 0, 0xff0000ff);
		components.options.setSkyDrawMode(Options.DRAW_BITMAP);
		components.options.setSkyBitmap(bitmap);
		components.options.setBackgroundPlaneDrawMode(Options.DRAW_COLOR);
		components.options.setBackgroundPlaneColor(0xff00ff00);
		renderer.onDrawFrame(gl);
		for (int x : new int[] { 100, 700 }) {
			float[] st = stub.texCoordAt(x, 595);
			int shown = bitmap.getPixel((int) (st[0] * 2), 0);
			assertEquals(x < 400 ? 0xffff0000 : 0xff0000ff, shown);
		}
		// this row's ground is 4.56 camera distances ahead, nearer than the sky wall (5.4)
		assertArrayEquals(new float[] { 0, 1, 0, 1 }, stub.colorAt(400, 420), 0);
	}

	@Test
	public void colourPlaneIsNotTexturedByAnEarlierDraw() {
		Components components = new Components();
		GL10 gl = GlStub.create();
		GlStub stub = GlStub.of(gl);
		MapRenderer renderer = lowCamera(components, gl);
		components.options.setBackgroundPlaneDrawMode(Options.DRAW_COLOR);
		renderer.onDrawFrame(gl);
		// An overlay drawn between frames leaves its own texture work done, and a bitmap is added
		// to the texture cache; the colour plane drawn after both must still use texture 0.
		new BitmapOverlay(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)).draw(gl, 0, 0, 0, 800f / 600);
		components.textureMemoryCache.add(1, Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
		renderer.onDrawFrame(gl);
		renderer.onDrawFrame(gl);
		assertEquals(0, stub.drawAt(400, 50).texture);
	}

	@Test
	public void overlayCoversTheLowerLeftCorner() {
		GL10 gl = GlStub.create();
		GlStub stub = GlStub.of(gl);
		// GL state is set by hand so the checks after drawing can show that the overlay leaves
		// both matrices and the depth test as they were.
		gl.glViewport(0, 0, 800, 600);
		gl.glEnable(GL10.GL_DEPTH_TEST);
		gl.glMatrixMode(GL10.GL_PROJECTION);
		gl.glFrustumf(-1, 1, -1, 1, 1, 10);
		gl.glMatrixMode(GL10.GL_MODELVIEW);
		gl.glTranslatef(0, 0, -5);
		float[] projection = new float[16];
		float[] modelview = new float[16];
		((GL11) gl).glGetFloatv(GL11.GL_PROJECTION_MATRIX, projection, 0);
		((GL11) gl).glGetFloatv(GL11.GL_MODELVIEW_MATRIX, modelview, 0);

		BitmapOverlay overlay = new BitmapOverlay(Bitmap.createBitmap(64, 32, Bitmap.Config.ARGB_8888));
		overlay.draw(gl, 0, 0, 0, 800f / 600);
		overlay.draw(gl, 0, 0, 0, 800f / 600);
		// Two draws of one overlay create one texture, so the texture is kept between draws.
		assertEquals("the texture is made once", 1, stub.count("glGenTextures"));
		// Stub row 5 counts from the bottom, so this is the lower-left corner; the upper-right
		// corner stays undrawn.
		assertArrayEquals(new float[] { 1, 1, 1, 1 }, stub.colorAt(5, 5), 0);
		assertNull(stub.drawAt(795, 595));
		assertTrue(((GL11) gl).glIsEnabled(GL10.GL_DEPTH_TEST));
		float[] after = new float[16];
		((GL11) gl).glGetFloatv(GL11.GL_PROJECTION_MATRIX, after, 0);
		assertArrayEquals(projection, after, 0);
		((GL11) gl).glGetFloatv(GL11.GL_MODELVIEW_MATRIX, after, 0);
		assertArrayEquals(modelview, after, 0);
	}
}
