/*
 * Drives the map renderer's camera on a stubbed GL surface and checks four things: its zoom-0
 * distance, its stored camera and focus positions, a screen-to-world round trip and zoom stepping.
 * ZoomProbe sits in the layer list so the test can watch the zoom level passed to each cull.
 */
package com.renvinor.nmlrender;

import static org.junit.Assert.assertEquals;

import com.renvinor.Poll;
import com.renvinor.components.Components;
import com.renvinor.components.MapPos;
import com.renvinor.geometry.VectorElement;
import com.renvinor.stubs.GlStub;
import com.renvinor.vectorlayers.GeometryLayer;
import com.vividsolutions.jts.geom.Envelope;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import javax.microedition.khronos.opengles.GL10;

@RunWith(RobolectricTestRunner.class)
public class CameraTest {

	static class ZoomProbe extends GeometryLayer {
		/**
		 * Written by the culling call and polled by the test thread, hence volatile; it stays -1
		 * until the first cull.
		 */
		volatile int zoom = -1;

		ZoomProbe() {
			super(Poll.mercator());
		}

		@Override
		public void calculateVisibleElements(Envelope visibleElementsRect, int zoom) {
			this.zoom = zoom;
		}
	}

	@Test
	public void cameraMovesProjectsAndZooms() {
		Components components = new Components();
		MapRenderer renderer = components.mapRenderers.getMapRenderer();
		GL10 gl = GlStub.create();
		Poll.surface(renderer, gl);
		ZoomProbe probe = new ZoomProbe();
		components.layers.addLayer(probe);
		float zoom0 = renderer.getBestZoom0Distance();
		// the zoom-0 height shows one 256 pixel tile of the whole world on 600 pixels
		assertEquals(1e6 * 600 / (2 * 256 * Math.tan(Math.toRadians(35))), zoom0, 1);

		renderer.setCamera(1000, -3000, zoom0 / 64, 1000, 2000, false, false, false);
		MapPos camera = renderer.getCameraPos();
		MapPos focus = renderer.getFocusPoint();
		assertEquals(-3000, camera.y, 1e-3);
		assertEquals(2000, focus.y, 1e-3);
		// The centre pixel and two near the edges are each projected onto the ground and back, and
		// must land within 0.05 pixels.
		for (float[] pixel : new float[][] { { 400, 300 }, { 10, 590 }, { 700, 400 } }) {
			MapPos ground = renderer.screenToWorld(pixel[0], pixel[1], 0.45f);
			MapPos back = renderer.worldToScreen(ground.x, ground.y, 0);
			assertEquals(pixel[0], back.x, 0.05);
			assertEquals(pixel[1], back.y, 0.05);
		}

		// Height zoom0/32 is 2^5 below zoom 0, so the cull should report zoom 5; one zoomStep
		// halves the height to zoom0/64, which is zoom 6.
		renderer.setCamera(0, 0, zoom0 / 32, 0, 0, false, false, false);
		Poll.until("the cull's zoom", () -> probe.zoom == 5);
		renderer.zoomStep(1);
		assertEquals(zoom0 / 64, renderer.getCameraPos().z, 1e-3);
		Poll.until("the cull's zoom after the step", () -> probe.zoom == 6);
		// Twenty more steps would go far past the limit, so the height stops at zoom0/2^18.
		renderer.zoomStep(20);
		assertEquals("held at the zoom range's end", zoom0 / (1 << 18), renderer.getCameraPos().z, 1e-3);
	}
}
