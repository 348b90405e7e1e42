/*
 * Computes, on a background thread, the ground rectangle that the camera's view frustum covers and
 * asks each vector layer to find its visible elements inside it. run copies camera values from the
 * renderer under its camera-state lock, derives a zoom level, builds the four far-plane corners
 * from view, right and up vectors, projects each onto z = 0 and grows a bounding box from them.
 * The box is clamped to plus or minus UNIT_SIZE and passed to every layer between beginCulling and
 * endCulling.
 */
package com.renvinor.tasks;

import com.renvinor.components.Components;
import com.renvinor.components.MapPos;
import com.renvinor.components.Options;
import com.renvinor.layers.Layers;
import com.renvinor.nmlrender.MapRenderer;
import com.renvinor.utils.Const;
import com.renvinor.vectorlayers.VectorLayer;
import com.vividsolutions.jts.geom.Envelope;

import java.util.ArrayList;
import java.util.List;

/**
 * Async task to calculate visible features
 */
public class VectorCullTask implements Runnable {

	/**
	 * Divides only the x and y of the camera-to-focus offset before normalizing, so the direction
	 * leans toward vertical; offset (4, 0, -4) becomes (2, 0, -4).
	 */
	private static final float VECTOR_FRUSTUM_COEF = 2.0f;
	/**
	 * Milliseconds to wait before culling on any run except the first.
	 */
	private static final int DELAY = 400;
	private final Layers layers;
	private final MapRenderer mapRenderer;
	private final Options options;
	private float far;
	private float aspect;
	private int zoomLevel;
	private float bestZoom0Distance;
	private MapPos cameraPos;
	private MapPos upVector;
	private MapPos focusPoint;
	private boolean firstFrustumCalculation;

	public VectorCullTask(boolean firstFrustumCalculation, Components components) {
		this.firstFrustumCalculation = firstFrustumCalculation;
		layers = components.layers;
		mapRenderer = components.mapRenderers.getMapRenderer();
		options = components.options;
	}

	@Override
	public void run() {

		// An interrupt ends the wait early and the run carries on with culling.
		if (!firstFrustumCalculation) {
			try {
				Thread.sleep(DELAY);
			} catch (InterruptedException e) {
			}
		}
		
		// All camera values are read between lock and unlock so they come from one camera state.
		mapRenderer.setCameraStateLocked(true);
		cameraPos = mapRenderer.getCameraPos();
		focusPoint = mapRenderer.getFocusPoint();
		upVector = mapRenderer.getUpVector();
		// The far distance grows with camera height, so a higher camera culls over a wider area.
		far = cameraPos.z * options.getDrawDistance();

		aspect = mapRenderer.getAspect();
		bestZoom0Distance = mapRenderer.getBestZoom0Distance();
		mapRenderer.setCameraStateLocked(false);

		// The cast truncates toward zero, so a fractional log ratio drops to the next integer
		// nearer zero.
		zoomLevel = (int) ((float) Math.log(cameraPos.z / bestZoom0Distance) / Const.LOG_E_05);
		mapRenderer.beginCulling();

		// Half-height and half-width of the far plane; right follows the viewport aspect ratio.
		float top = Const.HALF_FOV_COS_Y * far;
		float right = top * aspect;

		// Starts the box inverted, min at +UNIT_SIZE and max at -UNIT_SIZE, so the first projected
		// corner replaces both.
		bottomLeft.setCoords(Const.UNIT_SIZE, Const.UNIT_SIZE);
		topRight.setCoords(-Const.UNIT_SIZE, -Const.UNIT_SIZE);

		// Local direction vector; the shared field is left untouched
		MapPos dirVector = new MapPos((focusPoint.x - cameraPos.x) / VECTOR_FRUSTUM_COEF,
				(focusPoint.y - cameraPos.y) / VECTOR_FRUSTUM_COEF, focusPoint.z - cameraPos.z);
		dirVector.normalize3D();

		// Cross product of up and view direction, normalized and then scaled to the far plane's
		// half-width.
		rightVector.setCoords(upVector.y * dirVector.z - upVector.z * dirVector.y, upVector.z
				* dirVector.x - upVector.x * dirVector.z, upVector.x * dirVector.y - upVector.y
				* dirVector.x);
		rightVector.normalize3D();
		rightVector.setCoords(rightVector.x * right, rightVector.y * right, rightVector.z * right);
		// Cross product of right and view direction, giving an up vector perpendicular to both,
		// scaled to the half-height.
		newUpVector.setCoords(rightVector.y * dirVector.z - rightVector.z * dirVector.y, rightVector.z
				* dirVector.x - rightVector.x * dirVector.z, rightVector.x * dirVector.y - rightVector.y
				* dirVector.x);
		newUpVector.normalize3D();
		newUpVector.setCoords(newUpVector.x * top, newUpVector.y * top, newUpVector.z * top);
		farCenter.setCoords(cameraPos.x + dirVector.x * far, cameraPos.y + dirVector.y * far, cameraPos.z
				+ dirVector.z * far);
		// First far corner is center plus up minus right; the other three use the remaining sign
		// pairs.
		farCorner.setCoords(farCenter.x + newUpVector.x - rightVector.x, farCenter.y + newUpVector.y
				- rightVector.y, farCenter.z + newUpVector.z - rightVector.z);

		// Scales the camera-to-corner ray so it ends at z = 0; with camera z 10 and corner z -30,
		// t is 10 / 40 = 0.25 and the new z is 10 - 40 * 0.25 = 0.
		float corner = cameraPos.z / (cameraPos.z - farCorner.z);
		farCorner.setCoords(cameraPos.x + (farCorner.x - cameraPos.x) * corner, cameraPos.y
				+ (farCorner.y - cameraPos.y) * corner, cameraPos.z + (farCorner.z - cameraPos.z) * corner);

		// Grows the box to include this corner's ground point.
		bottomLeft.setCoords(Math.min(bottomLeft.x, farCorner.x), Math.min(bottomLeft.y, farCorner.y));
		topRight.setCoords(Math.max(topRight.x, farCorner.x), Math.max(topRight.y, farCorner.y));
		farCorner.setCoords(farCenter.x + newUpVector.x + rightVector.x, farCenter.y + newUpVector.y
				+ rightVector.y, farCenter.z + newUpVector.z + rightVector.z);

		corner = cameraPos.z / (cameraPos.z - farCorner.z);
		farCorner.setCoords(cameraPos.x + (farCorner.x - cameraPos.x) * corner, cameraPos.y
				+ (farCorner.y - cameraPos.y) * corner, cameraPos.z + (farCorner.z - cameraPos.z) * corner);

		bottomLeft.setCoords(Math.min(bottomLeft.x, farCorner.x), Math.min(bottomLeft.y, farCorner.y));
		topRight.setCoords(Math.max(topRight.x, farCorner.x), Math.max(topRight.y, farCorner.y));

		farCorner.setCoords(farCenter.x - newUpVector.x - rightVector.x, farCenter.y - newUpVector.y
				- rightVector.y, farCenter.z - newUpVector.z - rightVector.z);

		corner = cameraPos.z / (cameraPos.z - farCorner.z);
		farCorner.setCoords(cameraPos.x + (farCorner.x - cameraPos.x) * corner, cameraPos.y
				+ (farCorner.y - cameraPos.y) * corner, cameraPos.z + (farCorner.z - cameraPos.z) * corner);

		bottomLeft.setCoords(Math.min(bottomLeft.x, farCorner.x), Math.min(bottomLeft.y, farCorner.y));
		topRight.setCoords(Math.max(topRight.x, farCorner.x), Math.max(topRight.y, farCorner.y));

		farCorner.setCoords(farCenter.x - newUpVector.x + rightVector.x, farCenter.y - newUpVector.y
				+ rightVector.y, farCenter.z - newUpVector.z + rightVector.z);

		corner = cameraPos.z / (cameraPos.z - farCorner.z);
		farCorner.setCoords(cameraPos.x + (farCorner.x - cameraPos.x) * corner, cameraPos.y
				+ (farCorner.y - cameraPos.y) * corner, cameraPos.z + (farCorner.z - cameraPos.z) * corner);

		bottomLeft.setCoords(Math.min(bottomLeft.x, farCorner.x), Math.min(bottomLeft.y, farCorner.y));
		topRight.setCoords(Math.max(topRight.x, farCorner.x), Math.max(topRight.y, farCorner.y));

		// Keeps the box within plus or minus UNIT_SIZE on both axes.
		bottomLeft.setCoords(Math.max(bottomLeft.x, -Const.UNIT_SIZE), Math.max(bottomLeft.y, -Const.UNIT_SIZE));
		topRight.setCoords(Math.min(topRight.x, Const.UNIT_SIZE), Math.min(topRight.y, Const.UNIT_SIZE));

		List<VectorLayer> vectorLayers;
		// The list is copied under the read lock so the layer loop below runs without holding it.
		layers.setReadLock(true);
		vectorLayers = new ArrayList<VectorLayer>(layers.getVectorLayers());
		layers.setReadLock(false);

		for (VectorLayer vectorLayer : vectorLayers) {
			// JTS takes the x range first, then the y range.
			final Envelope env = new Envelope(bottomLeft.x, topRight.x, bottomLeft.y, topRight.y);
			vectorLayer.calculateVisibleElements(env, zoomLevel);
		}

		mapRenderer.endCulling();
	}

	/**
	 * Scratch vectors kept on the instance; bottomLeft and topRight keep the last computed box
	 * after run returns.
	 */
	MapPos dirVector = new MapPos();
	MapPos newUpVector = new MapPos();
	MapPos rightVector = new MapPos();
	MapPos farCenter = new MapPos();
	MapPos farCorner = new MapPos();
	MapPos bottomLeft = new MapPos();
	MapPos topRight = new MapPos();

}
