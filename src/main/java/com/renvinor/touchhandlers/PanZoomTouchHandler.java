/*
 * Turns Android touch events into camera moves on a MapRenderer: one-finger panning, two-finger
 * pinch zoom with optional rotation, and two-finger tilt. onTouchEvent dispatches first on the
 * event action and then on panningMode, a state field kept between calls, so each gesture runs as
 * a small state machine. While idle (mode 4), touches go to a ClickThread built with this handler,
 * and the callbacks further down either call the renderer or switch the mode. Each camera move
 * reads camera state inside setCameraStateLocked(true)/(false), computes new positions, and writes
 * them back through setCamera or setCameraWithUp. onStopMapping stops the click thread, and
 * onStartMapping replaces it.
 */
package com.renvinor.touchhandlers;

import android.view.MotionEvent;

import com.renvinor.components.Bounds;
import com.renvinor.components.Components;
import com.renvinor.components.Constraints;
import com.renvinor.components.MapPos;
import com.renvinor.components.Options;
import com.renvinor.components.Range;
import com.renvinor.log.Log;
import com.renvinor.nmlrender.MapRenderer;
import com.renvinor.ui.ClickThread;
import com.renvinor.ui.MotionEventWrap;
import com.renvinor.utils.Const;
import com.renvinor.utils.Utils;

/**
 * All gesture state lives in mutable MapPos fields that are reused from one event to the next;
 * nothing else carries state between calls.
 */
public final class PanZoomTouchHandler implements TouchHandler{
	/**
	 * Keeps the renderer plus the constraints and options taken from components; every camera read
	 * and write goes through the renderer.
	 */
	public PanZoomTouchHandler(MapRenderer mapRenderer,
			Components components) {
		mapView = mapRenderer;
		constraints = components.constraints;
		options = components.options;
	}
	
	private MapRenderer mapView;
	/**
	 * Position of the first finger: world coordinates in modes 0 and 3, raw screen pixels in modes
	 * 1 and 2; it is reconverted whenever the mode crosses between these two groups.
	 */
	private MapPos anchorPos;
	/**
	 * Second finger, in the same coordinate space as anchorPos for the current mode.
	 */
	private MapPos pointer2Pos;
	private MapPos pointerDelta;
	/**
	 * World vector from finger 1 to finger 2 at the previous pinch event; its direction is the
	 * reference for the next rotation.
	 */
	private MapPos pinchVector;
	/**
	 * Length of pinchVector, used as the reference for the next zoom scale; it starts at -1 and is
	 * set whenever mode 3 is entered from mode 1, before any pinch move reads it.
	 */
	private float pinchDistance;
	private MapPos scratchPos;
	/**
	 * Screen movement accumulated by finger 1 since two-finger contact began: x and y hold the net
	 * displacement, z holds the total path length. It is reset to zero when mode 1 starts.
	 */
	private MapPos track1;
	private MapPos track2;
	private Constraints constraints;
	private Options options;

	/**
	 * 0 single-point pan, 1 two fingers not yet classified, 2 tilt, 3 pinch, 4 idle; it starts
	 * idle.
	 */
	private int panningMode;
	/**
	 * Set on the first press while idle and cleared when a second finger lands, so lifting after a
	 * two-finger gesture skips panReleased.
	 */
	private boolean kineticPanning;
	private ClickThread clickThread;
	/**
	 * Records that onStopMapping ended the click thread, so onStartMapping knows to build a new
	 * one.
	 */
	private boolean clickThreadStopped;
	

	{
		kineticPanning = false;
		panningMode = 4;
		anchorPos = new MapPos();
		pointer2Pos = new MapPos();
		pointerDelta = new MapPos();
		pinchVector = new MapPos();
		pinchDistance = -1.0f;
		scratchPos = new MapPos();
		track1 = new MapPos();
		track2 = new MapPos();
		clickThread = new ClickThread(this);
	}

	public final boolean onTouchEvent(MotionEvent event) {
		// Lowers the priority of whichever thread delivers the event, on every call.
		Thread.currentThread().setPriority(Thread.MIN_PRIORITY);
		float x1 = event.getX();
		float y1 = event.getY();
		float x2 = 0.0f;
		float y2 = 0.0f;

		Log.debug("onTouchEvent x1 "+x1+" y1 "+y1+" action:"+event.getAction()+" panningmode:"+panningMode+
				" doKineticPanning:"+kineticPanning);

		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_POINTER_DOWN:
			switch (panningMode) {
			case 0:
				// 0 = Single point panning
				track1.setCoords(0.0f, 0.0f, 0.0f);
				track2.setCoords(0.0f, 0.0f, 0.0f);
				anchorPos.setCoords(x1, y1, 0.0f);
				pointer2Pos.setCoords(0.0f, 0.0f, 0.0f);
				panningMode = 1;
				break;
			// Idle: a first finger may start a click, so the click thread is initialised if it is
			// not already running and then told about the press.
			case 4:
				// 4 = none
				kineticPanning = true;
				mapView.touchStarted();
				if (!clickThread.isRunning()) {
					clickThread.init();
				}
				clickThread.pointer1Down(x1, y1);
			}

			break;
		case MotionEvent.ACTION_MOVE:
			switch (panningMode) {
			case 0:
				// 0 = Single point panning
				mapView.setCameraStateLocked(true);
				// Camera and focus are read under the lock so both come from the same state;
				// cameraPos then becomes the camera's offset from the focus.
				MapPos cameraPos = mapView.getCameraPos();
				MapPos targetPos = mapView.getFocusPoint();
				mapView.setCameraStateLocked(false);
				cameraPos.setCoords(cameraPos.x - targetPos.x, cameraPos.y
						- targetPos.y);
				// A drag of d in world space moves the focus by -d, so the map point first touched
				// stays under the finger.
				MapPos touchPos = mapView.screenToWorld(x1, y1, Const.PANNING_SPEED);
				scratchPos.setCoords(touchPos.x - anchorPos.x,
						touchPos.y - anchorPos.y);
				targetPos.setCoords(targetPos.x - scratchPos.x, targetPos.y
						- scratchPos.y);
				boolean seamlessPan = options.isSeamlessHorizontalPan();
				Bounds mapBounds = constraints.getMapBoundsInternal();
				// X is clamped to the bounds unless seamless panning is on and the bounds span
				// exactly -UNIT_SIZE to UNIT_SIZE; y is always clamped.
				if ((!(seamlessPan))
						|| (mapBounds.left != -Const.UNIT_SIZE)
						|| (mapBounds.right != Const.UNIT_SIZE)) {
					targetPos.x = Utils.toRange(targetPos.x,
							mapBounds.left, mapBounds.right);
				}
				targetPos.y = Utils.toRange(targetPos.y,
						mapBounds.bottom, mapBounds.top);
				int shiftDir = 0;
				// With UNIT_SIZE = U, a focus at U + 5 becomes -U + 5 with shiftDir 1, and
				// wrapWorld gets false; going below -U wraps the other way, and wrapWorld gets
				// true.
				if (seamlessPan) {
					if (targetPos.x > Const.UNIT_SIZE) {
						shiftDir = 1;
						targetPos.x = (-Const.UNIT_SIZE + (targetPos.x - Const.UNIT_SIZE));
					} else if (targetPos.x < -Const.UNIT_SIZE) {
						shiftDir = -1;
						targetPos.x = (Const.UNIT_SIZE + (targetPos.x + Const.UNIT_SIZE));
					}
				}
				// Adding the saved offset back keeps the camera's position relative to the focus,
				// so panning leaves tilt and zoom unchanged.
				cameraPos.setCoords(targetPos.x + cameraPos.x,
						targetPos.y + cameraPos.y);
				mapView.setCamera(cameraPos.x,
						cameraPos.y, cameraPos.z,
						targetPos.x, targetPos.y,
						false, false, false);
				if (shiftDir != 0) {
					mapView.wrapWorld(shiftDir == -1);
				}
				// Once the camera has moved, the finger's world point is recomputed so the next
				// move measures only new movement.
				anchorPos = mapView.screenToWorld(x1, y1, Const.PANNING_SPEED);
				break;
			case 1:
				// 1 = Double point panning
				x2 = MotionEventWrap.getX(event, 1);
				y2 = MotionEventWrap.getY(event, 1);
				float yDistance = Math.abs(y1 - y2);

				float cos45 = 0.707F;

				// Fingers more than 360 pixels apart vertically are treated as a pinch at once.
				if (yDistance > 360.0f) { // Far from each other =>
					// pinch gesture

					panningMode = 3;

				} else {
					scratchPos.setCoords(x1
							- anchorPos.x, y1
							- anchorPos.y);
					track1.setCoords(track1.x
							+ scratchPos.x, track1.y
							+ scratchPos.y, track1.z
							+ (float) Math.sqrt(scratchPos.x
									* scratchPos.x + scratchPos.y
									* scratchPos.y));
					scratchPos.setCoords(x2
							- pointer2Pos.x, y2
							- pointer2Pos.y);
					track2.setCoords(track2.x
							+ scratchPos.x, track2.y
							+ scratchPos.y, track2.z
							+ (float) Math.sqrt(scratchPos.x
									* scratchPos.x + scratchPos.y
									* scratchPos.y));

					// Once either finger has travelled more than 10 pixels, net vertical movements
					// of opposite sign, or any zero among them (product <= 0), mean pinch; tilt
					// needs both fingers moving the same vertical way.
					if ((((track1.z > 10.0f) || (track2.z > 10.0f)))
							&& (track1.y * track2.y <= 0.0f)) {
						panningMode = 3;
					}

					// After 30 pixels of travel, a track within 45 degrees of horizontal (|cos| >
					// 0.707) means pinch; if both tracks are steeper, it is tilt. Example: track1
					// (3, 40) gives cos about 0.075, and with a similar track2 the mode becomes 2.
					// A track with zero net movement gives NaN, which fails the comparison.
					if ((panningMode == 1)
							&& (((track1.z > 30.0f) || (track2.z > 30.0f)))) {
						float val = (float) (track1.x / Math
								.sqrt(track1.x * track1.x + track1.y
										* track1.y));
						if (Math.abs(val) > cos45) {
							panningMode = 3;
						} else {
							val = (float) (track2.x / Math
									.sqrt(track2.x * track2.x + track2.y
											* track2.y));
							if (Math.abs(val) > cos45) {
								panningMode = 3;
							} else {
								panningMode = 2;
							}
						}
					}
				}
				// On switching to pinch, both fingers are converted to world coordinates and the
				// reference vector and distance are captured; otherwise the screen positions are
				// kept for the next delta.
				if (panningMode == 3) {
					anchorPos = mapView.screenToWorld(x1, y1, Const.PANNING_SPEED);
					pointer2Pos = mapView.screenToWorld(x2, y2, Const.PANNING_SPEED);
					pinchVector.setCoords(pointer2Pos.x
							- anchorPos.x, pointer2Pos.y
							- anchorPos.y);
					pinchDistance = (float) Math.sqrt(pinchVector.x
							* pinchVector.x + pinchVector.y
							* pinchVector.y);
				} else {
					anchorPos.setCoords(x1, y1);
					pointer2Pos.setCoords(x2, y2);
				}
				break;
			case 2:
				// 2 = Tilt
				mapView.setCameraStateLocked(true);
				MapPos pos2Map = mapView.getCameraPos();
				MapPos targetPos2 = mapView.getFocusPoint();
				MapPos upVec = mapView.getUpVector();
				mapView.setCameraStateLocked(false);
				scratchPos.setCoords(pos2Map.x - targetPos2.x,
						pos2Map.y - targetPos2.y, pos2Map.z);
				float distanceFromFocus = (float) Math.sqrt(scratchPos.x
						* scratchPos.x + scratchPos.y * scratchPos.y
						+ scratchPos.z * scratchPos.z);
				// The elevation angle is asin(height / distance to focus).
				float currAngle = (float) Math.asin(scratchPos.z
						/ distanceFromFocus);
				// At 0.0034906585 rad per pixel, a 100-pixel vertical drag changes the angle by
				// about 0.349 rad, roughly 20 degrees.
				float newAngle = currAngle + (y1 - anchorPos.y)
						* 0.0034906585F;
				Range range = constraints.getTiltRangeRad();
				newAngle = Math.max(range.min,
						Math.min(range.max, newAngle));
				newAngle = Utils.toRange(newAngle, range.min,
						range.max);
				// The distance to the focus is kept: the new height is sin(angle) times it, and
				// the rest becomes horizontal reach, laid out from the focus against the up
				// vector.
				float sinAngle = (float) Math.sin(newAngle);
				scratchPos.z = sinAngle * distanceFromFocus;
				float mag = (float) Math.sqrt(distanceFromFocus
						* distanceFromFocus - scratchPos.z * scratchPos.z);
				mapView.setCamera(
						targetPos2.x - upVec.x
						* mag, targetPos2.y - upVec.y
						* mag, scratchPos.z, targetPos2.x,
						targetPos2.y, false, true, true);
				// Tilt works in screen pixels, so the anchor stays in screen space.
				anchorPos.setCoords(x1, y1);
				break;
			case 3:
				// 3 = Pinch
				x2 = MotionEventWrap.getX(event, 1);
				y2 = MotionEventWrap.getY(event, 1);
				mapView.setCameraStateLocked(true);
				MapPos pos1 = mapView.getCameraPos();
				MapPos targetPos1 = mapView.getFocusPoint();
				MapPos vec1 = mapView.getUpVector();
				// Zoom distance is read with the rest of the camera state because it sets the zoom
				// limits below.
				float zoom1 = mapView.getZoomDistance();
				mapView.setCameraStateLocked(false);

				MapPos anchorPosMap1 = mapView.screenToWorld(x1,y1, Const.PANNING_SPEED);
				MapPos pointer2PosMap1 = mapView.screenToWorld(x2,y2, Const.PANNING_SPEED);
				pointerDelta.setCoords(pointer2PosMap1.x
						- anchorPosMap1.x, pointer2PosMap1.y
						- anchorPosMap1.y, 0.0F);
				float pinchMag = (float) Math.sqrt(pointerDelta.x * pointerDelta.x
						+ pointerDelta.y * pointerDelta.y);

				// Calculate panning vector and apply
				scratchPos.setCoords(anchorPosMap1.x - anchorPos.x,
						anchorPosMap1.y - anchorPos.y, 0.0F);
				// Pans camera and target by finger 1's world movement since the last event.
				pos1.setCoords(pos1.x - scratchPos.x, pos1.y
						- scratchPos.y, pos1.z);
				targetPos1.setCoords(targetPos1.x - scratchPos.x, targetPos1.y
						- scratchPos.y, targetPos1.z);

				if (constraints.isRotatable()) {
					// dotP and crossP are the cosine and sine of the angle that turns the current
					// finger vector back to the previous one; a zero length in either vector skips
					// the rotation to avoid dividing by zero.
					float factor = pinchMag * pinchDistance;
					if (Math.abs(factor) > 0.0) {
						float dotP = (pointerDelta.x * pinchVector.x
								+ pointerDelta.y * pinchVector.y)
								/ factor;
						float crossP = (pointerDelta.x * pinchVector.y - pointerDelta.y
								* pinchVector.x)
								/ factor;

						// Rotate camera, target and up vector around anchor
						// position
						scratchPos.setCoords(anchorPos.x - pos1.x, anchorPos.y
								- pos1.y, 0.0F);
						// Applies the rotation [dotP -crossP; crossP dotP] to the offset from
						// finger 1, so camera and target turn about that finger; the up vector
						// gets the same rotation.
						scratchPos.setCoords(dotP
								* scratchPos.x - crossP
								* scratchPos.y, crossP
								* scratchPos.x + dotP
								* scratchPos.y, 0.0F);
						pos1.setCoords(anchorPos.x - scratchPos.x, anchorPos.y
								- scratchPos.y, pos1.z);

						scratchPos.setCoords(anchorPos.x - targetPos1.x,
								anchorPos.y - targetPos1.y, 0.0F);
						scratchPos.setCoords(dotP
								* scratchPos.x - crossP
								* scratchPos.y, crossP
								* scratchPos.x + dotP
								* scratchPos.y, 0.0F);
						targetPos1.setCoords(anchorPos.x - scratchPos.x,
								anchorPos.y - scratchPos.y, targetPos1.z);
						vec1.setCoords(vec1.x * dotP
								- vec1.y * crossP, vec1.x * crossP
								+ vec1.y * dotP, 0.0F);
					}
				}

				// Camera offset relative to the target
				scratchPos.setCoords(pos1.x - targetPos1.x, pos1.y
						- targetPos1.y, pos1.z);
				float dist = (float) Math.sqrt(scratchPos.x * scratchPos.x
						+ scratchPos.y * scratchPos.y + scratchPos.z
						* scratchPos.z);
				if ((Math.abs(dist) > 0.0) && (Math.abs(pinchMag) > 0.0)) {
					// Scale is the previous finger distance over the current one, so spreading the
					// fingers gives scale < 1 and brings the camera closer.
					float scale = pinchDistance / pinchMag;
					Range range1 = constraints.getZoomRange();
					// Each zoom level halves the distance. Example: zoom1 1000 with range 0 to 10
					// gives minDist 1000 and maxDist about 0.98; if dist is 800 and scale 1.5,
					// newDist would be 1200, so scale becomes 1.25.
					float minDist = zoom1 / (float) Math.pow(2.0, range1.min);
					float maxDist = zoom1 / (float) Math.pow(2.0, range1.max);
					float newDist = scale * dist;
					if (newDist > minDist) {
						scale = minDist / dist;
					} else if (newDist < maxDist) {
						scale = maxDist / dist;
					}

					scratchPos.setCoords(scratchPos.x * scale, scratchPos.y
							* scale, scratchPos.z * scale);
					// The target is scaled toward finger 1 as well, so the map point under that
					// finger holds still while zooming.
					targetPos1.setCoords(anchorPos.x + (targetPos1.x - anchorPos.x)
							* scale, anchorPos.y + (targetPos1.y - anchorPos.y)
							* scale, 0.0F);
				}
				// Same bounds clamping and world wrapping as in single-point panning.
				boolean seamlessPan1 = options.isSeamlessHorizontalPan();
				Bounds mapBounds1 = constraints.getMapBoundsInternal();
				if ((!(seamlessPan1))
						|| (mapBounds1.left != -Const.UNIT_SIZE)
						|| (mapBounds1.right != Const.UNIT_SIZE)) {
					targetPos1.x = Utils.toRange(targetPos1.x,
							mapBounds1.left, mapBounds1.right);
				}
				targetPos1.y = Utils.toRange(targetPos1.y,
						mapBounds1.bottom, mapBounds1.top);
				int shiftDir1 = 0;
				if (seamlessPan1) {
					if (targetPos1.x > Const.UNIT_SIZE) {
						shiftDir1 = 1;
						targetPos1.x = (-Const.UNIT_SIZE + (targetPos1.x - Const.UNIT_SIZE));
					} else if (targetPos1.x < -Const.UNIT_SIZE) {
						shiftDir1 = -1;
						targetPos1.x = (Const.UNIT_SIZE + (targetPos1.x + Const.UNIT_SIZE));
					}
				}

				// Camera is set to the target plus the scaled offset, which also gives its new
				// height.
				pos1.setCoords(targetPos1.x + scratchPos.x,
						targetPos1.y + scratchPos.y, scratchPos.z);
				mapView.setCameraWithUp(pos1.x,
						pos1.y, pos1.z, targetPos1.x,
						targetPos1.y, vec1.x, vec1.y, 0.0F,
						true, true, true);
				if (shiftDir1 != 0) {
					mapView.wrapWorld(shiftDir1 == -1);
				}

				// References are refreshed in world coordinates for the next pinch event.
				anchorPos = mapView.screenToWorld(x1, y1, Const.PANNING_SPEED);
				pointer2Pos = mapView.screenToWorld(x2, y2, Const.PANNING_SPEED);
				pinchVector.setCoords(pointer2Pos.x
						- anchorPos.x, pointer2Pos.y
						- anchorPos.y, 0.0F);
				pinchDistance = (float) Math.sqrt(pinchVector.x
						* pinchVector.x + pinchVector.y
						* pinchVector.y);

				break;
				
			case 4:
				// 4 = blank
				if (clickThread.isRunning()) {
					clickThread.pointer1Moved(x1, y1);
					if (event.getPointerCount() > 1) {
						clickThread.pointer2Moved(MotionEventWrap.getX(event, 1), MotionEventWrap.getY(event, 1));
					}
				}
				
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_POINTER_UP:
		case MotionEvent.ACTION_CANCEL:
			switch (panningMode) {
			case 0:
				// 0 = Single point panning
				if (kineticPanning) {
					mapView.panReleased();
				}
				panningMode = 4;
				break;
			case 1:
				// 1 = Double point panning
				x2 = MotionEventWrap.getX(event, 1);
				y2 = MotionEventWrap.getY(event, 1);

				anchorPos = mapView.screenToWorld(x2, y2, Const.PANNING_SPEED);
				panningMode = 0;
				break;
			case 2:
				// 2 = Tilt
				x2 = MotionEventWrap.getX(event, 1);
				y2 = MotionEventWrap.getY(event, 1);

				anchorPos = mapView.screenToWorld(x2, y2, Const.PANNING_SPEED);
				panningMode = 0;
				break;
			case 3:
				// 3 = Pinch
				anchorPos.setCoords(pointer2Pos.x, pointer2Pos.y, 0.0F);
				panningMode = 0;
				break;
			case 4:
				// blank
				if (clickThread.isRunning()) {
					clickThread.pointer1Up();
				}
			}
			// A cancel ends the whole gesture, however many fingers were down.
			if (event.getAction() == MotionEvent.ACTION_CANCEL) {
				panningMode = 4;
			}
			break;
		case MotionEvent.ACTION_POINTER_2_DOWN:	
			// A second finger rules out kinetic release for the rest of this gesture.
			kineticPanning = false;
			switch (panningMode) {
			case 0:
				// 0 = Single point panning
				track1.setCoords(0.0f, 0.0f, 0.0f);
				track2.setCoords(0.0f, 0.0f, 0.0f);
				anchorPos.setCoords(x1, y1, 0.0f);
				pointer2Pos.setCoords(MotionEventWrap.getX(event, 1), MotionEventWrap.getY(event, 1), 0.0f);
				panningMode = 1;
				break;
			case 4:
				// 4 = blank	
				x2 = MotionEventWrap.getX(event, 1);
				y2 = MotionEventWrap.getY(event, 1);
				
				// Without a running click thread, two-finger mode starts at once through
				// dualPointer.
				if (clickThread.isRunning()) {
					clickThread.pointer2Down(x2, y2);
				}
				else {
					dualPointer(x1, y1, x2, y2);
				}
				
			}
			break;
		case MotionEvent.ACTION_POINTER_2_UP:
			// pointer 2 up only
			switch (panningMode) {
			case 0:
				break;
			case 1:
				// 1 = Double point panning
				anchorPos = mapView.screenToWorld(x1, y1, Const.PANNING_SPEED);
				panningMode = 0;
				break;
			case 2:
				anchorPos = mapView.screenToWorld(x1, y1, Const.PANNING_SPEED);
				panningMode = 0;
				break;
			case 3:
				// 3 = Pinch
				panningMode = 0;
				break;
			case 4:
				// blank
				if (clickThread.isRunning()) {
					clickThread.pointer2Up();
				}
				return true;	
			}
			break;			
	
		}
		return true;
	}

	@Override
	public void click(float x, float y) {
		mapView.mapClicked(x, y);

	}

	@Override
	public void longClick(float x, float y) {
		mapView.mapLongClicked(x, y);
		// A long press notifies the renderer and also starts single-point panning from the pressed
		// point.
		singlePointer(x, y);
	}

	@Override
	public void doubleClick(float x, float y) {
		if (options.isDoubleClickZoomIn()) {
			// Zooms in one step, only when the option allows it.
			mapView.zoomStep(1.0f);
		}
	}

	@Override
	public void dualClick() {
		if (options.isDualClickZoomOut()) {
			// Zooms out one step, only when the option allows it.
			mapView.zoomStep(-1.0f);
		}
	}

	@Override
	public void singlePointer(float x1, float y1) {
		// Enters single-point panning with a world-space anchor.
		anchorPos = mapView.screenToWorld(x1, y1, Const.PANNING_SPEED);
		panningMode = 0;
	}

	@Override
	public void dualPointer(float x1, float y1, float x2, float y2) {
		// Enters two-finger classification with cleared tracks and screen-space positions.
		track1.setCoords(0.0F, 0.0F, 0.0F);
		track2.setCoords(0.0F, 0.0F, 0.0F);
		anchorPos.setCoords(x1, y1, 0.0F);
		pointer2Pos.setCoords(x2, y2, 0.0F);
		panningMode = 1;
	}

	@Override
	public void onStartMapping() {
		// A click thread ended by onStopMapping is replaced, so touches work again.
		if (clickThreadStopped) {
			clickThread = new ClickThread(this);
			clickThreadStopped = false;
		}
	}

	@Override
	public void onStopMapping() {
		// Stops the thread and records it, so onStartMapping rebuilds it.
		clickThread.stopThread();
		clickThreadStopped = true;
	}

}
