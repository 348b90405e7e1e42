package com.renvinor.touchhandlers;

import android.view.MotionEvent;

/**
 * Sends MotionEvents of one or two fingers to a handler.
 */
public final class Touches {
	private final PanZoomTouchHandler handler;
	private final long downTime = System.currentTimeMillis();

	public Touches(PanZoomTouchHandler handler) {
		this.handler = handler;
	}

	/**
	 * Sends an action with the fingers at the given x, y pairs.
	 */
	public void send(int action, float... xy) {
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
		MotionEvent event = MotionEvent.obtain(downTime, System.currentTimeMillis(), action, count, properties, coords,
				0, 0, 1, 1, 0, 0, 0, 0);
		handler.onTouchEvent(event);
		event.recycle();
	}
}
