/*
 * Checks that taps and a held press on the map reach the MapListener as clicks at the right world
 * point, that double and two-finger taps zoom only when the options allow it, and that the click
 * thread can be stopped and started again. Each test runs against a fresh Components with a
 * renderer and a Touches around it. It sends built MotionEvents, then polls until the listener or
 * the camera shows the result, drawing frames where clicks are awaited.
 */
package com.renvinor.touchhandlers;

import static org.junit.Assert.assertEquals;

import android.view.MotionEvent;

import com.renvinor.Poll;
import com.renvinor.components.Components;
import com.renvinor.components.MapPos;
import com.renvinor.geometry.VectorElement;
import com.renvinor.nmlrender.MapRenderer;
import com.renvinor.stubs.GlStub;
import com.renvinor.ui.MapListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.microedition.khronos.opengles.GL10;

@RunWith(RobolectricTestRunner.class)
public class ClicksTest {
	/**
	 * Each entry holds the click's x and y, then 1 for a long click or 0 for a short one. A
	 * copy-on-write list lets the listener add entries while the polling lambdas read them,
	 * whichever thread the listener runs on.
	 */
	private final List<float[]> clicks = new CopyOnWriteArrayList<float[]>();
	private Components components;
	private MapRenderer renderer;
	private Touches touches;
	private GL10 gl;

	@Before
	public void setUp() {
		components = new Components();
		renderer = components.mapRenderers.getMapRenderer();
		gl = GlStub.create();
		Poll.surface(renderer, gl);
		// Starts north-up, looking straight down at the origin from bestZoom0Distance / 256, the
		// height that VisibleElementsTest.lookAt uses for zoom 8.
		renderer.setCamera(0, 0, renderer.getBestZoom0Distance() / 256, 0, 0, false, false, false);
		components.options.setMapListener(new MapListener() {
			@Override
			public void onMapClicked(float x, float y, boolean longClick) {
				clicks.add(new float[] { x, y, longClick ? 1 : 0 });
			}

			@Override
			public void onVectorElementClicked(VectorElement element, float x, float y, boolean longClick) {
			}
		});
		// Touches records the ClickThread that appears while it builds the handler; idle() and the
		// second test use that thread.
		touches = new Touches(renderer, components);
	}

	/**
	 * Draws a frame, in which the clicks reach the listener.
	 */
	private boolean frame() {
		renderer.onDrawFrame(gl);
		return true;
	}

	private void tap(float x, float y) {
		// Both events are built first and then sent together after idle(), so the up follows the
		// down with no wait between them.
		MotionEvent[] events = { touches.event(MotionEvent.ACTION_DOWN, x, y), touches.event(MotionEvent.ACTION_UP, x, y) };
		touches.idle();
		touches.send(events);
	}

	private void doubleTap() {
		MotionEvent[] events = { touches.event(MotionEvent.ACTION_DOWN, 400, 300),
				touches.event(MotionEvent.ACTION_UP, 400, 300), touches.event(MotionEvent.ACTION_DOWN, 400, 300),
				touches.event(MotionEvent.ACTION_UP, 400, 300) };
		touches.idle();
		touches.send(events);
	}

	private void dualTap() {
		MotionEvent[] events = { touches.event(MotionEvent.ACTION_DOWN, 300, 300),
				touches.event(MotionEvent.ACTION_POINTER_2_DOWN, 300, 300, 500, 300),
				touches.event(MotionEvent.ACTION_POINTER_2_UP, 300, 300, 500, 300),
				touches.event(MotionEvent.ACTION_UP, 300, 300) };
		touches.idle();
		touches.send(events);
	}

	@Test
	public void tapsReachTheListenerAndZoomWhenAllowed() {
		tap(100, 200);
		Poll.until("the click", () -> frame() && clicks.size() == 1);
		// The expected point is the world position under the tapped pixel, compared within 1e-3
		// with the click's x and y.
		MapPos under = renderer.screenToWorld(100, 200, 0.45f);
		assertEquals(under.x, clicks.get(0)[0], 1e-3);
		assertEquals(under.y, clicks.get(0)[1], 1e-3);
		assertEquals(0, clicks.get(0)[2], 0);

		// Only a down is sent, and frames are drawn while it is held until a second click arrives
		// flagged as long. The up is sent after that, so no finger is left down for the gestures
		// that follow.
		touches.idle();
		touches.send(MotionEvent.ACTION_DOWN, 400, 300);
		Poll.until("the long click", () -> frame() && clicks.size() == 2);
		assertEquals(1, clicks.get(1)[2], 0);
		touches.send(MotionEvent.ACTION_UP, 400, 300);

		// The camera height before the gestures; with both zoom options at their defaults it must
		// not change.
		float height = renderer.getCameraPos().z;
		doubleTap();
		dualTap();
		tap(400, 300);
		// Waiting for the click from the last tap lets the double and dual taps be handled first,
		// so the height check below comes after them.
		Poll.until("the click after them", () -> frame() && clicks.size() == 3);
		assertEquals("no zoom unless Options allow it", height, renderer.getCameraPos().z, 0);

		components.options.setDoubleClickZoomIn(true);
		doubleTap();
		// A double tap must bring the height below 0.51 of the start. The dual tap must then bring
		// it back within 0.1 % of the start: for example from h, to under 0.51 h, and back to h.
		Poll.until("the zoom in", () -> renderer.getCameraPos().z < height * 0.51f);
		components.options.setDualClickZoomOut(true);
		dualTap();
		Poll.until("the zoom out", () -> Math.abs(renderer.getCameraPos().z - height) < 1e-3 * height);
	}

	@Test
	public void stopMappingEndsTheClickThreadAndStartingAgainBringsTouchesBack() {
		touches.idle();
		touches.handler.onStopMapping();
		Poll.until("the click thread to end", () -> !touches.clickThread.isAlive());
		// clickThread still refers to the thread that has just ended, so idle() is not called
		// after the restart.
		touches.handler.onStartMapping();
		touches.send(MotionEvent.ACTION_DOWN, 400, 100);
		final float[] y = { 100 };
		// Moves the finger 10 px down on each poll until the camera's y leaves 0, which shows that
		// the restarted handler passes drags to the camera again.
		Poll.until("a drag to move the camera", () -> {
			y[0] += 10;
			touches.send(MotionEvent.ACTION_MOVE, 400, y[0]);
			return renderer.getCameraPos().y != 0;
		});
	}
}
