package com.renvinor.touchhandlers;

/**
 * Turns touches into map moves; ClickThread calls it back with the gestures it tells apart.
 */
public interface TouchHandler {

	/**
	 * x and y are the touch point as ClickThread passes it.
	 */
	void click(float x, float y);

	void longClick(float x, float y);

	void doubleClick(float x, float y);

	/**
	 * The only click reported with no position.
	 */
	void dualClick();

	/**
	 * One finger starts to drag from the given pixel.
	 */
	void singlePointer(float x, float y);

	/**
	 * Two fingers start to move from the given pixels.
	 */
	void dualPointer(float x1, float y1, float x2, float y2);

	void onStartMapping();

	void onStopMapping();
}
