package com.renvinor.ui;

import android.view.MotionEvent;

/**
 * Reads the position of one pointer of a MotionEvent.
 */
public final class MotionEventWrap {

	/**
	 * Static helpers only, never instantiated.
	 */
	private MotionEventWrap() {
	}

	/**
	 * pointerIndex is an index into the event's pointers, not a pointer id.
	 */
	public static float getX(MotionEvent event, int pointerIndex) {
		return event.getX(pointerIndex);
	}

	public static float getY(MotionEvent event, int pointerIndex) {
		return event.getY(pointerIndex);
	}
}
