/*
 * Drives PanZoomTouchHandler through Touches with one and two fingers and checks the camera. A
 * drag must keep the ground under the finger, wrap across the horizontal seam and stop at the map
 * bounds. A released pan must carry on until the next touch, two fingers must tilt within a range,
 * and a pinch must zoom about the first finger, turn only when rotation is allowed, and stay
 * inside the zoom range. Each test starts from a renderer looking straight down at the origin from
 * bestZoom0Distance / 256. startDrag and pinch first wait until the click thread has handed the
 * gesture over.
 */
package com.renvinor.touchhandlers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import com.renvinor.Poll;
import com.renvinor.components.Bounds;
import com.renvinor.components.Components;
import com.renvinor.components.MapPos;
import com.renvinor.nmlrender.MapRenderer;
import com.renvinor.stubs.GlStub;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import javax.microedition.khronos.opengles.GL10;

@RunWith(RobolectricTestRunner.class)
public class GesturesTest {
	private Components components;
	private MapRenderer renderer;
	private Touches touches;
	/**
	 * The camera heights used below are this value divided by powers of two, as lookAt does for
	 * zoom levels.
	 */
	private float zoom0;

	@Before
	public void setUp() {
		components = new Components();
		renderer = components.mapRenderers.getMapRenderer();
		GL10 gl = GlStub.create();
		Poll.surface(renderer, gl);
		zoom0 = renderer.getBestZoom0Distance();
		renderer.setCamera(0, 0, zoom0 / 256, 0, 0, false, false, false);
		touches = new Touches(renderer, components);
	}

	/**
	 * Moves a finger a pixel at a time until the click thread has handed the drag over.
	 */
	private float startDrag(float x, float y) {
		touches.send(MotionEvent.ACTION_DOWN, x, y);
		final float[] at = { x, y };
		MapPos before = renderer.getCameraPos();
		// One pixel per poll keeps the finger close to its start, and the first move that shifts
		// the camera's y marks the hand-over.
		Poll.until("the drag to start", () -> {
			at[1] += 1;
			touches.send(MotionEvent.ACTION_MOVE, at[0], at[1]);
			return renderer.getCameraPos().y != before.y;
		});
		// The finger's y at the hand-over, so that callers can go on from where the finger really
		// is.
		return at[1];
	}

	@Test
	public void dragKeepsTheGroundPointUnderTheFingerAndWraps() {
		components.options.setSeamlessHorizontalPan(true);
		// Camera and focus at x 499000, which is 1000 units short of the seam at 500000 that the
		// assertion below names.
		renderer.setCamera(499000, 0, zoom0 / 256, 499000, 0, false, false, false);
		float fingerY = startDrag(400, 300);
		// The world point under the finger at the start of the drag; after the move to (550, 420)
		// the same point must be under it, within 1 unit.
		MapPos ground = renderer.screenToWorld(400, fingerY, 0.45f);
		touches.send(MotionEvent.ACTION_MOVE, 550, 420);
		MapPos under = renderer.screenToWorld(550, 420, 0.45f);
		assertEquals(ground.x, under.x, 1);
		assertEquals(ground.y, under.y, 1);
		// A 500 px move to the left pushes the view east past 500000. With seamless pan on, the
		// focus x comes back in just above -500000.
		touches.send(MotionEvent.ACTION_MOVE, 50, 420);
		float x = renderer.getFocusPoint().x;
		assertTrue("crossing x = 500000 continues at -500000", x < -490000 && x > -500000);
		touches.send(MotionEvent.ACTION_UP, 50, 420);

		// Bounds with corners at ±1000. The drag below goes corner to corner and back, and must
		// end with the focus held exactly at x 1000, y -1000.
		components.constraints.setMapBoundsInternal(new Bounds(-1000, 1000, 1000, -1000));
		renderer.setCamera(0, 0, zoom0 / 256, 0, 0, false, false, false);
		startDrag(400, 300);
		touches.send(MotionEvent.ACTION_MOVE, 0, 0);
		touches.send(MotionEvent.ACTION_MOVE, 800, 600);
		// The last move, up and to the left, drags the view toward +x and -y, so the focus ends at
		// that corner of the bounds and not past it.
		touches.send(MotionEvent.ACTION_MOVE, 0, 0);
		assertEquals(1000, renderer.getFocusPoint().x, 0);
		assertEquals(-1000, renderer.getFocusPoint().y, 0);
	}

	@Test
	public void releasedPanGoesOnSlowingDownUntilTheNextTouch() {
		components.options.setKineticPanning(true);
		GL10 gl = GlStub.create();
		// Gives the renderer an 800 by 600 surface for the frames drawn below.
		renderer.onSurfaceChanged(gl, 800, 600);
		float fingerY = startDrag(400, 300);
		// Waits over 20 ms so that the 30 px move comes a nonzero time after the last one.
		long moved = System.currentTimeMillis();
		Poll.until("a finger's next move", () -> System.currentTimeMillis() > moved + 20);
		touches.send(MotionEvent.ACTION_MOVE, 400, fingerY + 30);
		touches.send(MotionEvent.ACTION_UP, 400, fingerY + 30);
		// The focus y when the finger lifts; frames drawn after it must carry the focus further in
		// the same direction.
		float released = renderer.getFocusPoint().y;
		Poll.until("the pan to go on", () -> {
			renderer.onDrawFrame(gl);
			return renderer.getFocusPoint().y > released;
		});
		// A new down must stop the motion at once: one more frame leaves the focus y exactly where
		// it was at the touch.
		touches.send(MotionEvent.ACTION_DOWN, 400, 300);
		float stopped = renderer.getFocusPoint().y;
		renderer.onDrawFrame(gl);
		assertEquals("the next touch stops it", stopped, renderer.getFocusPoint().y, 0);
	}

	@Test
	public void flingWithSeamlessPanStaysInsideNarrowBounds() {
		components.options.setKineticPanning(true);
		components.options.setSeamlessHorizontalPan(true);
		// The x bounds reach 70000, and the camera starts 10000 units inside that edge.
		components.constraints.setMapBoundsInternal(new Bounds(-50000, 100000, 70000, -100000));
		renderer.setCamera(60000, 0, zoom0 / 256, 60000, 0, false, false, false);
		GL10 gl = GlStub.create();
		renderer.onSurfaceChanged(gl, 800, 600);
		float fingerY = startDrag(400, 300);
		long moved = System.currentTimeMillis();
		Poll.until("a finger's next move", () -> System.currentTimeMillis() > moved + 20);
		// A 300 px move to the left flings the view east, toward x 70000.
		touches.send(MotionEvent.ACTION_MOVE, 100, fingerY);
		touches.send(MotionEvent.ACTION_UP, 100, fingerY);
		Poll.until("the fling to reach the edge", () -> {
			renderer.onDrawFrame(gl);
			return renderer.getFocusPoint().x >= 69999;
		});
		// The fling must be held exactly at the bounds' edge even though seamless horizontal pan
		// is on.
		assertEquals(70000, renderer.getFocusPoint().x, 0);
	}

	@Test
	public void secondFingerDuringAPanCanTilt() {
		float fingerY = startDrag(400, 300);
		// Finger 2 comes down to the right of and below finger 1 while finger 1 is still panning.
		touches.send(MotionEvent.ACTION_POINTER_2_DOWN, 400, fingerY, 525, 420);
		for (int i = 1; i <= 10; i++) {
			// Both fingers move up together, 6 px per step and 60 px in all, which must bring the
			// tilt below 89.
			touches.send(MotionEvent.ACTION_MOVE, 400, fingerY - 6 * i, 525, 420 - 6 * i);
		}
		assertTrue(renderer.getTiltAngle() < 89);
	}

	@Test
	public void twoFingersUpTiltWithinTheRange() {
		// The fingers are 200 px apart on one row, and each steps 4 px up until the tilt drops
		// below 89.
		float[] at = touches.twoFingers(new float[] { 300, 400, 500, 400 }, new float[] { 0, -4, 0, -4 },
				() -> renderer.getTiltAngle() < 89);
		// Then 50 more steps of 40 px, 2000 px up in all, after which the tilt must be held at 30.
		for (int i = 0; i < 50; i++) {
			at[1] -= 40;
			at[3] -= 40;
			touches.send(MotionEvent.ACTION_MOVE, at);
		}
		assertEquals("held at the least tilt", 30, renderer.getTiltAngle(), 0.1);
	}

	/**
	 * Finger 1 held still while finger 2 moves: the click thread hands the gesture over once finger
	 * 2 has travelled 15 px (here 16, to y 316), and the handler judges the pinch from there: 10 px
	 * more stay undecided, 14 enter the pinch, and the next move turns the map. Had it been handed
	 * over by the timer, from y 300, the map would turn one move sooner.
	 */
	@Test
	public void secondFingerAloneStartsTheGesture() {
		// Six events are built first and sent together, so they reach the handler with no wait
		// between them.
		MotionEvent[] events = new MotionEvent[6];
		events[0] = touches.event(MotionEvent.ACTION_DOWN, 300, 350);
		events[1] = touches.event(MotionEvent.ACTION_POINTER_2_DOWN, 300, 350, 500, 300);
		// Finger 2 moves 4 px at a time, to y 304, 308, 312 and 316.
		for (int i = 1; i <= 4; i++) {
			events[1 + i] = touches.event(MotionEvent.ACTION_MOVE, 300, 350, 500, 300 + 4 * i);
		}
		// idle() before the send means the click thread is waiting for a new touch; idle() after
		// it means the gesture has been handed over before the moves below.
		touches.idle();
		touches.send(events);
		touches.idle();
		MapPos before = renderer.getCameraPos();
		touches.send(MotionEvent.ACTION_MOVE, 300, 350, 500, 326);
		touches.send(MotionEvent.ACTION_MOVE, 300, 350, 500, 330);
		assertEquals(before.z, renderer.getCameraPos().z, 0);
		touches.send(MotionEvent.ACTION_MOVE, 300, 350, 500, 334);
		assertNotEquals(before.z, renderer.getCameraPos().z, 0);
	}

	/**
	 * Starts a pinch; returns where the fingers are.
	 */
	private float[] pinch(float turn) {
		MapPos before = renderer.getCameraPos();
		// Finger 1 is held at (300, 300). Finger 2 starts 200 px to its right and moves 3 px right
		// and 3 * turn px down per step, for example 1.5 px down for turn 0.5. The pair therefore
		// both spreads and turns until the camera height changes.
		return touches.twoFingers(new float[] { 300, 300, 500, 300 }, new float[] { 0, 0, 3, 3 * turn },
				() -> renderer.getCameraPos().z != before.z);
	}

	@Test
	public void spreadingZoomsInAboutTheFirstFingerAndTurns() {
		float[] at = pinch(0.5f);
		float height = renderer.getCameraPos().z;
		float upX = renderer.getUpVector().x;
		// The world point under finger 1, which must stay under it while the pinch zooms.
		MapPos anchor = renderer.screenToWorld(300, 300, 0.45f);
		// Finger 2 moves 100 px right and 80 px down, so the fingers spread and the view zooms in,
		// and their angle changes, so the view turns.
		touches.send(MotionEvent.ACTION_MOVE, 300, 300, at[2] + 100, at[3] + 80);
		assertTrue(renderer.getCameraPos().z < height);
		MapPos stays = renderer.screenToWorld(300, 300, 0.45f);
		assertEquals(anchor.x, stays.x, 1);
		assertEquals(anchor.y, stays.y, 1);
		assertNotEquals("the view turned", upX, renderer.getUpVector().x, 1e-3);
		for (int i = 0; i < 40; i++) {
			// Finger 2 swings between 2 px and 502 px from finger 1, a distance ratio of 251 on
			// each move, which pushes the zoom against its limits.
			touches.send(MotionEvent.ACTION_MOVE, 300, 300, 302 + (i % 2) * 500, 300);
		}
		// The height must not go below zoom0 / 2^18, with 0.1 % slack.
		assertTrue("held inside the zoom range", renderer.getCameraPos().z >= zoom0 / (1 << 18) * 0.999f);
	}

	@Test
	public void turningDoesNothingWhenNotRotatable() {
		components.constraints.setRotatable(false);
		float[] at = pinch(0.5f);
		touches.send(MotionEvent.ACTION_MOVE, 300, 300, at[2] + 100, at[3] + 100);
		// The up vector's x stays at its starting 0 even though the angle between the fingers
		// changed.
		assertEquals(0, renderer.getUpVector().x, 0);
	}

	@Test
	public void aCancelledPinchEndsTheGesture() {
		float[] at = pinch(0.5f);
		// Cancels while both fingers are down. idle() then waits for the click thread, and
		// startDrag must still move the camera, which shows that the cancel ended the pinch.
		touches.send(MotionEvent.ACTION_CANCEL, at);
		touches.idle();
		startDrag(400, 300);
	}
}
