package com.renvinor.touchhandlers;

import android.view.MotionEvent;

import com.renvinor.Poll;
import com.renvinor.components.Components;
import com.renvinor.nmlrender.MapRenderer;
import com.renvinor.ui.ClickThread;

import java.util.Set;

/**
 * Makes a touch handler, as a view would, and sends it MotionEvents of one or two fingers.
 */
public final class Touches {
	public final PanZoomTouchHandler handler;
	public final ClickThread clickThread;
	/**
	 * All events share one down time, as fingers of one touch session do.
	 */
	private final long downTime = System.currentTimeMillis();

	public Touches(MapRenderer renderer, Components components) {
		// The click thread is taken to be the one ClickThread that did not exist before the
		// handler was made. If there is none, it stays null and idle fails.
		Set<Thread> before = Thread.getAllStackTraces().keySet();
		handler = new PanZoomTouchHandler(renderer, components);
		ClickThread found = null;
		for (Thread thread : Thread.getAllStackTraces().keySet()) {
			if (thread instanceof ClickThread && !before.contains(thread)) {
				found = (ClickThread) thread;
			}
		}
		clickThread = found;
	}

	/**
	 * Waits for the click thread to be done with the last gesture, as a person's next touch is.
	 */
	public void idle() {
		// The thread has finished the last gesture and is blocked, waiting for the next one.
		Poll.until("the click thread to wait",
				() -> !clickThread.isRunning() && clickThread.getState() == Thread.State.WAITING);
	}

	/**
	 * Sends an action with the fingers at the given x, y pairs.
	 */
	public void send(int action, float... xy) {
		MotionEvent event = event(action, xy);
		handler.onTouchEvent(event);
		// The event is recycled once the handler returns. Events passed to the other send are not
		// recycled.
		event.recycle();
	}

	/**
	 * Sends the actions made before by event, one right after the other.
	 */
	public void send(MotionEvent... events) {
		for (MotionEvent event : events) {
			handler.onTouchEvent(event);
		}
	}

	public MotionEvent event(int action, float... xy) {
		// A trailing odd value is ignored. Pointer ids are 0 and 1 in the order of the pairs.
		int count = xy.length / 2;
		MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
		for (int i = 0; i < count; i++) {
			properties[i] = new MotionEvent.PointerProperties();
			properties[i].id = i;
			properties[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
			coords[i] = new MotionEvent.PointerCoords();
			coords[i].x = xy[2 * i];
			coords[i].y = xy[2 * i + 1];
			coords[i].pressure = 1;
			coords[i].size = 1;
		}
		return MotionEvent.obtain(downTime, System.currentTimeMillis(), action, count, properties, coords, 0, 0, 1, 1, 0,
				0, 0, 0);
	}

	/**
	 * Puts two fingers down and moves them by the given steps until the gesture shows. A touch that
	 * the click thread judged otherwise (a busy machine can delay the events past its timers) is
	 * lifted and tried again. Returns where the fingers are.
	 */
	public float[] twoFingers(float[] at, float[] step, java.util.function.BooleanSupplier shown) {
		Poll.until("the two-finger gesture", () -> {
			idle();
			send(event(MotionEvent.ACTION_DOWN, at[0], at[1]),
					event(MotionEvent.ACTION_POINTER_2_DOWN, at[0], at[1], at[2], at[3]));
			for (int i = 0; i < 40; i++) {
				for (int c = 0; c < 4; c++) {
					at[c] += step[c];
				}
				send(MotionEvent.ACTION_MOVE, at);
				if (shown.getAsBoolean()) {
					return true;
				}
				try {
					Thread.sleep(10);
				} catch (InterruptedException e) {
					throw new RuntimeException(e);
				}
			}
			// Both fingers are lifted so that the next try starts from no touch. The next try goes
			// on from the positions already reached.
			send(MotionEvent.ACTION_POINTER_2_UP, at);
			send(MotionEvent.ACTION_UP, at[0], at[1]);
			return false;
		});
		return at;
	}
}
