package com.renvinor.nmlrender;

import android.graphics.Bitmap;
import android.opengl.GLSurfaceView;
import android.opengl.GLUtils;
import android.opengl.Matrix;

import com.renvinor.components.Bounds;
import com.renvinor.components.Color;
import com.renvinor.components.Components;
import com.renvinor.components.ImmutableMapPos;
import com.renvinor.components.MapPos;
import com.renvinor.components.Options;
import com.renvinor.components.Range;
import com.renvinor.components.TexCoordsQuadTreeNode;
import com.renvinor.components.TileDrawData;
import com.renvinor.geometry.Marker;
import com.renvinor.geometry.NMLModel;
import com.renvinor.geometry.Text;
import com.renvinor.geometry.VectorElement;
import com.renvinor.log.Log;
import com.renvinor.proto2.GlTexture;
import com.renvinor.proto2.ModelRenderable;
import com.renvinor.proto2.ModelRenderer;
import com.renvinor.rasterlayers.RasterLayer;
import com.renvinor.tasks.RasterCullTask;
import com.renvinor.tasks.VectorCullTask;
import com.renvinor.ui.MapListener;
import com.renvinor.utils.Const;
import com.renvinor.utils.Utils;
import com.renvinor.vectorlayers.NMLModelLayer;
import com.renvinor.vectorlayers.TextLayer;
import com.renvinor.vectorlayers.VectorLayer;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.locks.ReentrantLock;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * The map's renderer. It keeps the camera (position, focus on the ground and up vector) and the
 * matrices made from it, starts the culling tasks when the camera changes, and draws the frames.
 * Internal coordinates span -500000..500000 in x and y; z is height.
 */
public class MapRenderer implements GLSurfaceView.Renderer {
	/**
	 * The near plane lies at this fraction of the camera's distance from the focus.
	 */
	private static final float NEAR_FACTOR = 0.1f;
	/**
	 * A pan released within this many milliseconds of its last move goes on kinetically.
	 */
	private static final long KINETIC_RELEASE_MS = 100;
	/**
	 * How long a kinetic pan lasts while it slows down to a stop.
	 */
	private static final long KINETIC_DURATION_MS = 1000;
	/**
	 * With tile fading on, how long a tile drawn with a new texture takes to fade in.
	 */
	private static final long TILE_FADE_MS = 300;

	private final Components components;
	private final ComponentsModelContext context;

	/**
	 * Guards the camera, focus, up vector, matrices, aspect, bestZoom0Distance, frustumChanged and
	 * the kinetic pan fields. Reentrant, so onDrawFrame calls the getters while holding it and
	 * setCamera calls setCameraWithUp.
	 */
	private final ReentrantLock cameraLock = new ReentrantLock();
	private final MapPos cameraPos = new MapPos();
	private final MapPos focusPoint = new MapPos();
	private final MapPos upVector = new MapPos(0, 1, 0);
	private final float[] projectionMatrix = new float[16];
	private final float[] modelviewMatrix = new float[16];
	/**
	 * Pixels; 0 until onSurfaceChanged, which screenToWorld guards with max(…, 1).
	 */
	private int width;
	private int height;
	/**
	 * 1 until the surface size is known.
	 */
	private float aspect = 1;
	private float bestZoom0Distance;
	private boolean frustumChanged;

	/**
	 * One tree of texture coordinates, shared by every raster cull task.
	 */
	private final TexCoordsQuadTreeNode texCoords = new TexCoordsQuadTreeNode(Const.NR_OF_TEX_COORD_LEVELS);
	private final Cull vectorCull = new Cull() {
		@Override
		Runnable task(boolean first) {
			return new VectorCullTask(first, components);
		}
	};
	private final Cull rasterCull = new Cull() {
		@Override
		Runnable task(boolean first) {
			return new RasterCullTask(first, components, texCoords);
		}
	};

	/**
	 * 0 after a touch begins, so the first move of the next pan records no speed.
	 */
	private long lastPanTime;
	private float panVelocityX;
	private float panVelocityY;
	private boolean kineticPanning;
	private long kineticStartTime;
	private long kineticFrameTime;

	private final Map<NMLModelLayer, LODTreeRenderer> lodTreeRenderers = new HashMap<NMLModelLayer, LODTreeRenderer>();
	/**
	 * The single models drawn in the last frame, with the textures made of their mip chains.
	 */
	private final Map<NMLModel, ModelRegistry.RenderContext> modelContexts = new HashMap<NMLModel, ModelRegistry.RenderContext>();
	private final Map<NMLModel, Map<String, GlTexture>> modelTextures = new HashMap<NMLModel, Map<String, GlTexture>>();
	private final PickingRenderer pickingRenderer = new PickingRenderer();
	/**
	 * Clicks waiting for the next frame: x, y and 1 for a long click.
	 */
	private final List<float[]> pendingClicks = new ArrayList<float[]>();

	/**
	 * When each tile texture drawn in the last frame began to be drawn, with tile fading on.
	 */
	private final Map<Integer, Long> tileFadeStarts = new HashMap<Integer, Long>();
	/**
	 * The textures of the marker and text bitmaps drawn in the last frame.
	 */
	private final Map<Bitmap, BitmapTexture> markerTextures = new HashMap<Bitmap, BitmapTexture>();
	/**
	 * The markers and texts drawn in the last frame, in their order, with their rectangles on
	 * screen, for clicks.
	 */
	private final List<DrawnMarker> drawnMarkers = new ArrayList<DrawnMarker>();

	/**
	 * x, y is the bitmap's centre in pixels from the top-left; the halves are its half size.
	 */
	private static final class DrawnMarker {
		final VectorElement element;
		final float x;
		final float y;
		final float halfWidth;
		final float halfHeight;

		DrawnMarker(VectorElement element, float x, float y, float halfWidth, float halfHeight) {
			this.element = element;
			this.x = x;
			this.y = y;
			this.halfWidth = halfWidth;
			this.halfHeight = halfHeight;
		}
	}

	private final BitmapTexture skyTexture = new BitmapTexture();
	private final BitmapTexture planeTexture = new BitmapTexture();
	private final BitmapTexture imageTexture = new BitmapTexture();

	/**
	 * Clip space -1..1, drawn with identity matrices, as a strip: bottom-left, bottom-right,
	 * top-left, top-right.
	 */
	private static final FloatBuffer SCREEN_QUAD = floats(-1, -1, 0, 1, -1, 0, -1, 1, 0, 1, 1, 0);
	/**
	 * v 1 at the bottom, since the bitmap's first row is its top.
	 */
	private static final FloatBuffer QUAD_TEX_COORDS = floats(0, 1, 1, 1, 0, 0, 1, 0);

	/**
	 * Runs one cull task at a time on the renderer pool; a change while one runs runs one more
	 * after it. Only the first cull, and one asked for at once, skips the task's delay.
	 */
	private abstract class Cull {
		/**
		 * Guarded by this Cull's monitor.
		 */
		private boolean running;
		private boolean pending;
		private boolean first = true;

		abstract Runnable task(boolean first);

		void start(boolean immediately) {
			boolean noDelay;
			synchronized (this) {
				// A start while a task runs only marks one more, so any number of changes runs
				// just one follow-up cull.
				if (running) {
					pending = true;
					return;
				}
				running = true;
				// a change from here on runs one more cull, since the task reads the camera some
				// time after it starts
				pending = false;
				noDelay = first || immediately;
				first = false;
			}
			// The task is made outside the monitor.
			final Runnable task = task(noDelay);
			components.rendererTaskPool.execute(new Runnable() {
				@Override
				public void run() {
					try {
						// The task itself ends by calling endCulling or rasterCullFinished, which
						// call end.
						task.run();
					} catch (RuntimeException e) {
						// A failed cull must not keep the next ones from running
						Log.error("MapRenderer: culling failed. " + e);
						end();
					}
				}
			});
		}

		void end() {
			boolean again;
			synchronized (this) {
				running = false;
				again = pending;
			}
			if (again) {
				// A follow-up cull keeps the task's delay.
				start(false);
			}
		}
	}

	/**
	 * A GL texture made from a bitmap on the GL thread, made again when the bitmap changes.
	 */
	private static final class BitmapTexture {
		private Bitmap bitmap;
		private int textureId;

		/**
		 * Returns the texture of the bitmap, or 0 for none.
		 */
		int get(GL10 gl, Bitmap newBitmap) {
			// Compared by reference: a bitmap whose pixels change in place is not uploaded again.
			if (newBitmap != bitmap) {
				// The old texture goes first, so passing null just frees it.
				if (textureId != 0) {
					gl.glDeleteTextures(1, new int[] { textureId }, 0);
					textureId = 0;
				}
				bitmap = newBitmap;
				if (newBitmap != null) {
					int[] ids = new int[1];
					gl.glGenTextures(1, ids, 0);
					textureId = ids[0];
					gl.glBindTexture(GL10.GL_TEXTURE_2D, textureId);
					gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_LINEAR);
					gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);
					// REPEAT lets coordinates above 1 repeat the bitmap, as the background plane
					// uses with 8.
					gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_S, GL10.GL_REPEAT);
					gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_T, GL10.GL_REPEAT);
					// Needs the GL thread with the context current.
					GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, newBitmap, 0);
				}
			}
			return textureId;
		}

		/**
		 * Forgets the texture of a GL context that is gone.
		 */
		void reset() {
			// The name belonged to the lost context, so it is dropped, not deleted.
			bitmap = null;
			textureId = 0;
		}
	}

	MapRenderer(Components components, ComponentsModelContext context) {
		this.components = components;
		this.context = context;
		// The tile size stands in for the surface height until onSurfaceChanged gives the real
		// one; the camera starts straight above the origin.
		bestZoom0Distance = zoom0Distance(components.options.getTileSize());
		cameraPos.setCoords(0, 0, bestZoom0Distance);
		updateMatrices();
	}

	/**
	 * The camera height at which one tile of tile-size pixels covers the whole world (1e6 units)
	 * on a surface of the given height.
	 */
	private float zoom0Distance(int surfaceHeight) {
		// From height d the view spans 2 * d * HALF_FOV_TAN_Y units; this makes the world's 2 *
		// UNIT_SIZE fill tile-size pixels of surfaceHeight. Example: a 512-pixel surface with
		// 256-pixel tiles shows two world heights.
		return 2 * Const.UNIT_SIZE * surfaceHeight / (2 * components.options.getTileSize() * Const.HALF_FOV_TAN_Y);
	}

	/**
	 * Locks or unlocks the camera state, so that a caller reads several values of one camera.
	 */
	public void setCameraStateLocked(boolean locked) {
		// Each lock needs an unlock from the same thread; ReentrantLock throws
		// IllegalMonitorStateException otherwise.
		if (locked) {
			cameraLock.lock();
		} else {
			cameraLock.unlock();
		}
	}

	public MapPos getCameraPos() {
		cameraLock.lock();
		try {
			// A copy, so the caller cannot change the camera without the lock.
			return new MapPos(cameraPos.x, cameraPos.y, cameraPos.z);
		} finally {
			cameraLock.unlock();
		}
	}

	public MapPos getFocusPoint() {
		cameraLock.lock();
		try {
			return new MapPos(focusPoint.x, focusPoint.y, focusPoint.z);
		} finally {
			cameraLock.unlock();
		}
	}

	public MapPos getUpVector() {
		cameraLock.lock();
		try {
			return new MapPos(upVector.x, upVector.y, upVector.z);
		} finally {
			cameraLock.unlock();
		}
	}

	public float getAspect() {
		cameraLock.lock();
		try {
			return aspect;
		} finally {
			cameraLock.unlock();
		}
	}

	/**
	 * The camera distance of zoom 0.
	 */
	public float getBestZoom0Distance() {
		cameraLock.lock();
		try {
			return bestZoom0Distance;
		} finally {
			cameraLock.unlock();
		}
	}

	/**
	 * The distance from the camera to the focus at zoom 0; each zoom level halves it.
	 */
	public float getZoomDistance() {
		return getBestZoom0Distance();
	}

	/**
	 * The camera's angle above the ground as seen from the focus, in degrees: 90 looks straight
	 * down.
	 */
	public float getTiltAngle() {
		cameraLock.lock();
		try {
			float dx = cameraPos.x - focusPoint.x;
			float dy = cameraPos.y - focusPoint.y;
			float dz = cameraPos.z - focusPoint.z;
			// Equal height and ground distance give 45; a camera straight above gives 90.
			return (float) Math.atan2(dz, Math.sqrt(dx * dx + dy * dy)) * Const.RAD_TO_DEG;
		} finally {
			cameraLock.unlock();
		}
	}

	public float[] getModelviewMatrix() {
		cameraLock.lock();
		try {
			return modelviewMatrix.clone();
		} finally {
			cameraLock.unlock();
		}
	}

	public float[] getProjectionMatrix() {
		cameraLock.lock();
		try {
			return projectionMatrix.clone();
		} finally {
			cameraLock.unlock();
		}
	}

	/**
	 * Whether the matrices changed since the last call.
	 */
	public boolean isFrustumChanged() {
		cameraLock.lock();
		try {
			// Read and cleared under one lock, so only one caller sees each change and none is
			// lost.
			boolean changed = frustumChanged;
			frustumChanged = false;
			return changed;
		} finally {
			cameraLock.unlock();
		}
	}

	/**
	 * Moves the camera and the focus (on the ground), keeping the up vector.
	 */
	public void setCamera(float cameraX, float cameraY, float cameraZ, float focusX, float focusY,
			boolean rotated, boolean tilted, boolean zoomed) {
		cameraLock.lock();
		try {
			// The up vector is read under the lock that setCameraWithUp takes again.
			setCameraWithUp(cameraX, cameraY, cameraZ, focusX, focusY, upVector.x, upVector.y, upVector.z, rotated,
					tilted, zoomed);
		} finally {
			cameraLock.unlock();
		}
	}

	/**
	 * Moves the camera and the focus (on the ground). The flags tell what the move may have
	 * changed besides the position, as a gesture does: rotated takes the given up vector (a pinch
	 * turns the view; otherwise the up vector is kept), tilted holds the camera's tilt inside
	 * Constraints' tilt range, and zoomed holds its distance from the focus inside the zoom range.
	 * A plain pan passes none of them.
	 */
	public void setCameraWithUp(float cameraX, float cameraY, float cameraZ, float focusX, float focusY,
			float upX, float upY, float upZ, boolean rotated, boolean tilted, boolean zoomed) {
		cameraLock.lock();
		try {
			// Only a plain pan feeds the kinetic speed.
			if (!rotated && !tilted && !zoomed) {
				// The pan's speed, from moves at least a millisecond apart
				long now = System.currentTimeMillis();
				// Moves within the same millisecond keep the last speed rather than divide by
				// zero.
				long elapsed = now - lastPanTime;
				if (elapsed > 0) {
					// A gap of KINETIC_RELEASE_MS or more, or an x jump of UNIT_SIZE or more, as
					// when the focus wraps to the world's copy, gives no speed. Speed is units per
					// millisecond: 50 units in 10 ms is 5.
					if (elapsed < KINETIC_RELEASE_MS && Math.abs(focusX - focusPoint.x) < Const.UNIT_SIZE) {
						panVelocityX = (focusX - focusPoint.x) / elapsed;
						panVelocityY = (focusY - focusPoint.y) / elapsed;
					} else {
						panVelocityX = 0;
						panVelocityY = 0;
					}
					lastPanTime = now;
				}
			}
			if (rotated) {
				// Only the map-plane part counts: up is flattened to z = 0 and made unit length;
				// an up with no such part keeps the old one.
				float length = (float) Math.sqrt(upX * upX + upY * upY);
				if (length > 0) {
					upVector.setCoords(upX / length, upY / length, 0);
				}
			}
			// The camera relative to the focus, which lies on the ground, so cameraZ is the
			// height.
			MapPos offset = new MapPos(cameraX - focusX, cameraY - focusY, cameraZ);
			float distance = (float) Math.sqrt(offset.x * offset.x + offset.y * offset.y + offset.z * offset.z);
			if (tilted && distance > 0) {
				Range tiltRange = components.constraints.getTiltRangeRad();
				// asin(z / distance) is the tilt; it is clamped, then the camera is put back at
				// the same distance and ground direction.
				float angle = Utils.toRange((float) Math.asin(offset.z / distance), tiltRange.min, tiltRange.max);
				float horizontal = offset.getLength2D();
				// Straight above the focus there is no ground direction, so the camera tilts back
				// away from the up vector.
				float dirX = horizontal > 0 ? offset.x / horizontal : -upVector.x;
				float dirY = horizontal > 0 ? offset.y / horizontal : -upVector.y;
				float cos = (float) Math.cos(angle) * distance;
				offset.setCoords(dirX * cos, dirY * cos, (float) Math.sin(angle) * distance);
			}
			// The distance before tilting is still right, as tilting keeps it.
			if (zoomed && distance > 0) {
				float scale = clampDistance(distance) / distance;
				offset.setCoords(offset.x * scale, offset.y * scale, offset.z * scale);
			}
			// The focus is always put on the ground, z = 0.
			focusPoint.setCoords(focusX, focusY, 0);
			cameraPos.setCoords(focusX + offset.x, focusY + offset.y, offset.z);
			updateMatrices();
		} finally {
			cameraLock.unlock();
		}
		// Culls start outside the camera lock.
		cameraChanged(false);
	}

	/**
	 * Holds a distance from the focus inside the zoom range.
	 */
	private float clampDistance(float distance) {
		Range zoomRange = components.constraints.getZoomRange();
		// Zoom z is at bestZoom0Distance / 2^z, so the largest zoom gives the smallest distance:
		// zooms 0..18 allow bestZoom0Distance / 262144 up to bestZoom0Distance.
		return Utils.toRange(distance, bestZoom0Distance / (float) Math.pow(2, zoomRange.max),
				bestZoom0Distance / (float) Math.pow(2, zoomRange.min));
	}

	/**
	 * Zooms in by the given number of levels (out for a negative one): each level halves the
	 * camera's distance from the focus, held inside the zoom range.
	 */
	public void zoomStep(float steps) {
		cameraLock.lock();
		try {
			float dx = cameraPos.x - focusPoint.x;
			float dy = cameraPos.y - focusPoint.y;
			float dz = cameraPos.z - focusPoint.z;
			float distance = (float) Math.sqrt(dx * dx + dy * dy + dz * dz);
			// Scaled along the same line, keeping tilt and rotation: 1 step halves the distance,
			// -1 doubles it, before clamping.
			float scale = clampDistance(distance / (float) Math.pow(2, steps)) / distance;
			cameraPos.setCoords(focusPoint.x + dx * scale, focusPoint.y + dy * scale, focusPoint.z + dz * scale);
			updateMatrices();
		} finally {
			cameraLock.unlock();
		}
		cameraChanged(false);
	}

	/**
	 * Told when a pan has carried the focus across the edge of the world to the copy beside it, so
	 * that what is in view is worked out again at once.
	 */
	public void wrapWorld(boolean toLeft) {
		// Culls at once, without the task's delay.
		cameraChanged(true);
	}

	/**
	 * Must be called with the camera lock held.
	 */
	private void updateMatrices() {
		float dx = cameraPos.x - focusPoint.x;
		float dy = cameraPos.y - focusPoint.y;
		float dz = cameraPos.z - focusPoint.z;
		float distance = (float) Math.sqrt(dx * dx + dy * dy + dz * dz);
		// Near and far scale with the distance, so their ratio, drawDistance / 0.1, is the same at
		// every zoom: drawDistance 10 gives 100.
		float near = distance * NEAR_FACTOR;
		float far = distance * components.options.getDrawDistance();
		float top = near * Const.HALF_FOV_TAN_Y;
		// A symmetric frustum: the half height from the vertical half field of view at the near
		// plane, the width by the aspect.
		Matrix.frustumM(projectionMatrix, 0, -top * aspect, top * aspect, -top, top, near, far);
		Matrix.setLookAtM(modelviewMatrix, 0, cameraPos.x, cameraPos.y, cameraPos.z, focusPoint.x, focusPoint.y,
				focusPoint.z, upVector.x, upVector.y, upVector.z);
		// Cleared by isFrustumChanged.
		frustumChanged = true;
	}

	/**
	 * The point on the ground (z = 0) under a pixel counted from the top-left. A ray that meets the
	 * ground only beyond the far plane, or never, gives the ground point below the place the given
	 * fraction of the way from the near to the far plane.
	 */
	public MapPos screenToWorld(float x, float y, float fraction) {
		float[] inverse = new float[16];
		cameraLock.lock();
		try {
			float[] viewProjection = new float[16];
			Matrix.multiplyMM(viewProjection, 0, projectionMatrix, 0, modelviewMatrix, 0);
			Matrix.invertM(inverse, 0, viewProjection, 0);
		} finally {
			cameraLock.unlock();
		}
		// max(…, 1) keeps a surface of no size from dividing by zero.
		float ndcX = 2 * x / Math.max(width, 1) - 1;
		// Pixel y counts down, NDC y up.
		float ndcY = 1 - 2 * y / Math.max(height, 1);
		float[] near = unproject(inverse, ndcX, ndcY, -1);
		float[] far = unproject(inverse, ndcX, ndcY, 1);
		float dirZ = far[2] - near[2];
		// t is where the ray from the near to the far point reaches z = 0; a ray not going down
		// never does.
		float t = dirZ < 0 ? -near[2] / dirZ : Float.MAX_VALUE;
		// A hit beyond the far point counts as none, so the fraction is used: 0.5 gives the ground
		// below the midpoint.
		if (t > 1) {
			t = fraction;
		}
		// Projected straight down to the ground, z 0.
		return new MapPos(near[0] + (far[0] - near[0]) * t, near[1] + (far[1] - near[1]) * t, 0);
	}

	private static float[] unproject(float[] inverse, float x, float y, float z) {
		float[] result = new float[4];
		Matrix.multiplyMV(result, 0, inverse, 0, new float[] { x, y, z, 1 }, 0);
		// Dividing by w leaves homogeneous coordinates.
		return new float[] { result[0] / result[3], result[1] / result[3], result[2] / result[3] };
	}

	/**
	 * The pixel, counted from the top-left, that shows a point; z is its depth from -1 (near
	 * plane) to 1 (far plane).
	 */
	public MapPos worldToScreen(float x, float y, float z) {
		float[] clip = new float[4];
		cameraLock.lock();
		try {
			float[] eye = new float[4];
			Matrix.multiplyMV(eye, 0, modelviewMatrix, 0, new float[] { x, y, z, 1 }, 0);
			Matrix.multiplyMV(clip, 0, projectionMatrix, 0, eye, 0);
		} finally {
			cameraLock.unlock();
		}
		// NDC -1..1 mapped to pixels, y flipped to count from the top.
		return new MapPos((clip[0] / clip[3] + 1) / 2 * width, (1 - clip[1] / clip[3]) / 2 * height, clip[2] / clip[3]);
	}

	/**
	 * The camera or the layers changed: what is in view is worked out again.
	 */
	private void cameraChanged(boolean immediately) {
		// Both culls run for any change; each folds repeated starts into one follow-up.
		vectorCull.start(immediately);
		rasterCull.start(immediately);
	}

	/**
	 * Called by the vector cull task once it has read the camera. A change since the cull started
	 * already runs another one.
	 */
	public void beginCulling() {
	}

	/**
	 * Called by the vector cull task when it is done.
	 */
	public void endCulling() {
		// Lets a start that came while this cull ran go ahead.
		vectorCull.end();
	}

	/**
	 * Called by the raster cull task once it has read the camera. A change since the cull started
	 * already runs another one.
	 */
	public void rasterCullStarted() {
	}

	/**
	 * Called by the raster cull task when it is done.
	 */
	public void rasterCullFinished() {
		rasterCull.end();
	}

	/**
	 * The elements of a vector layer changed.
	 */
	public void invalidate() {
		cameraChanged(false);
	}

	/**
	 * The layers or what they show changed: they are culled again for the next frames.
	 */
	public void requestRenderView() {
		cameraChanged(false);
	}

	/**
	 * A touch began: a kinetic pan stops.
	 */
	public void touchStarted() {
		cameraLock.lock();
		try {
			kineticPanning = false;
			// The gap since 0 exceeds KINETIC_RELEASE_MS, so the next pan move records no speed.
			lastPanTime = 0;
		} finally {
			cameraLock.unlock();
		}
	}

	/**
	 * A pan was released. With kinetic panning on, a pan released while moving goes on for a
	 * short while, slowing down, on the next frames.
	 */
	public void panReleased() {
		cameraLock.lock();
		try {
			long now = System.currentTimeMillis();
			// Released within KINETIC_RELEASE_MS of the last move and with a speed; a pan held
			// still before release has none.
			if (components.options.isKineticPanning() && now - lastPanTime < KINETIC_RELEASE_MS
					&& (panVelocityX != 0 || panVelocityY != 0)) {
				kineticPanning = true;
				kineticStartTime = now;
				kineticFrameTime = now;
			}
		} finally {
			cameraLock.unlock();
		}
	}

	/**
	 * Moves the camera by the kinetic pan's speed, which falls linearly to 0 over its duration.
	 */
	private void kineticPanStep() {
		boolean moved = false;
		cameraLock.lock();
		try {
			if (!kineticPanning) {
				return;
			}
			long now = System.currentTimeMillis();
			// Falls from 1 to 0 over the duration: 250 ms in it is 0.75.
			float left = 1 - (float) (now - kineticStartTime) / KINETIC_DURATION_MS;
			if (left <= 0) {
				kineticPanning = false;
				return;
			}
			// The step shrinks with left, so the pan slows linearly: speed 2 units/ms, a 20 ms
			// frame and left 0.5 move 20 units.
			float step = (now - kineticFrameTime) * left;
			kineticFrameTime = now;
			Bounds bounds = components.constraints.getMapBoundsInternal();
			boolean seamlessPan = components.options.isSeamlessHorizontalPan();
			float focusX = focusPoint.x + panVelocityX * step;
			// y is always clamped; top is the larger y.
			float focusY = Utils.toRange(focusPoint.y + panVelocityY * step, bounds.bottom, bounds.top);
			// As the touch handler's drag: x is clamped unless seamless pan is on and the bounds are
			// the whole world width; only then may the focus wrap.
			if (!seamlessPan || bounds.left != -Const.UNIT_SIZE || bounds.right != Const.UNIT_SIZE) {
				focusX = Utils.toRange(focusX, bounds.left, bounds.right);
			}
			if (seamlessPan && Math.abs(focusX) > Const.UNIT_SIZE) {
				// Back into the world: UNIT_SIZE + 10 becomes -UNIT_SIZE + 10.
				focusX -= Math.signum(focusX) * 2 * Const.UNIT_SIZE;
			}
			// The camera moves by the same shift, keeping its height and tilt, also across a wrap.
			float shiftX = focusX - focusPoint.x;
			float shiftY = focusY - focusPoint.y;
			focusPoint.setCoords(focusX, focusY);
			cameraPos.setCoords(cameraPos.x + shiftX, cameraPos.y + shiftY);
			updateMatrices();
			moved = true;
		} finally {
			cameraLock.unlock();
		}
		// Outside the lock; a pan that has ended starts no cull.
		if (moved) {
			cameraChanged(false);
		}
	}

	/**
	 * A click at a pixel counted from the top-left: the next frame finds the element under it and
	 * tells the MapListener.
	 */
	public void mapClicked(float x, float y) {
		synchronized (pendingClicks) {
			// Third value 0 marks a short click, 1 a long one.
			pendingClicks.add(new float[] { x, y, 0 });
		}
	}

	public void mapLongClicked(float x, float y) {
		synchronized (pendingClicks) {
			pendingClicks.add(new float[] { x, y, 1 });
		}
	}

	/**
	 * Runs a picking pass for each waiting click: every visible single model drawn flat in its own
	 * colour, every LOD tree through its renderer, then the clicked pixel read back. The listener
	 * hears of the element there, or of a click on the map.
	 */
	private void pickClicks(GL10 gl, float[] projection, float[] modelview) {
		List<float[]> clicks;
		synchronized (pendingClicks) {
			if (pendingClicks.isEmpty()) {
				return;
			}
			// Copied and cleared under the monitor; clicks arriving during the GL work wait for
			// the next frame.
			clicks = new ArrayList<float[]>(pendingClicks);
			pendingClicks.clear();
		}
		MapListener listener = components.options.getMapListener();
		for (float[] click : clicks) {
			// Markers and texts are drawn above the models
			VectorElement element = markerAt(click[0], click[1]);
			if (element == null) {
				// Each click gets a fresh picking pass.
				pickingRenderer.reset(gl);
				gl.glDisable(GL10.GL_TEXTURE_2D);
				gl.glMatrixMode(GL10.GL_PROJECTION);
				gl.glLoadMatrixf(projection, 0);
				gl.glMatrixMode(GL10.GL_MODELVIEW);
				gl.glLoadMatrixf(modelview, 0);
				// Only the single models drawn in the last frame can be picked, since
				// modelContexts holds just those.
				for (Map.Entry<NMLModel, ModelRegistry.RenderContext> model : modelContexts.entrySet()) {
					pickingRenderer.addElement(gl, model.getKey());
					gl.glPushMatrix();
					gl.glMultMatrixf(model.getValue().matrix, 0);
					model.getValue().engine.draw(gl, ModelRenderer.DrawMode.DRAW_CONST);
					gl.glPopMatrix();
				}
				for (LODTreeRenderer lodTreeRenderer : lodTreeRenderers.values()) {
					lodTreeRenderer.drawForPicking(gl, pickingRenderer);
				}
				// GL counts rows from the bottom
				element = pickingRenderer.pick(gl, (int) click[0], height - 1 - (int) click[1]);
			}
			if (listener != null) {
				// PANNING_SPEED is the fraction used when the ray misses the ground.
				MapPos point = screenToWorld(click[0], click[1], Const.PANNING_SPEED);
				if (element != null) {
					listener.onVectorElementClicked(element, point.x, point.y, click[2] == 1);
				} else {
					listener.onMapClicked(point.x, point.y, click[2] == 1);
				}
			}
		}
		// White, for the draws that follow.
		gl.glColor4f(1, 1, 1, 1);
	}

	/**
	 * The marker or text drawn last in the last frame whose rectangle, scaled about its centre by
	 * the marker click tolerance, holds the pixel; or null.
	 */
	private VectorElement markerAt(float x, float y) {
		float tolerance = components.options.getMarkerClickTolerance();
		// Backwards, as later markers lie over earlier ones.
		for (int i = drawnMarkers.size() - 1; i >= 0; i--) {
			DrawnMarker marker = drawnMarkers.get(i);
			// Example: tolerance 1.5 with a 20 by 10 bitmap takes clicks up to 15 and 7.5 pixels
			// from the centre.
			if (Math.abs(x - marker.x) <= marker.halfWidth * tolerance
					&& Math.abs(y - marker.y) <= marker.halfHeight * tolerance) {
				return marker.element;
			}
		}
		return null;
	}

	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		gl.glEnable(GL10.GL_DEPTH_TEST);
		gl.glDepthFunc(GL10.GL_LEQUAL);
		gl.glEnable(GL10.GL_BLEND);
		gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		gl.glShadeModel(GL10.GL_SMOOTH);
		// Left on for every drawQuad, which only sets the pointer.
		gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
		// A new GL context has none of the old textures
		skyTexture.reset();
		planeTexture.reset();
		imageTexture.reset();
		markerTextures.clear();
		drawnMarkers.clear();
		tileFadeStarts.clear();
		components.textureMemoryCache.onStartMapping();
		components.layers.onStartMapping();
		// A new surface is culled at once.
		cameraChanged(true);
	}

	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height) {
		gl.glViewport(0, 0, width, height);
		cameraLock.lock();
		try {
			this.width = width;
			this.height = height;
			aspect = (float) width / height;
			// Zoom distances follow the new height; the camera is not moved.
			bestZoom0Distance = zoom0Distance(height);
			updateMatrices();
		} finally {
			cameraLock.unlock();
		}
		cameraChanged(true);
	}

	@Override
	public void onDrawFrame(GL10 gl) {
		// Before the camera is copied, so this frame shows the step.
		kineticPanStep();
		Options options = components.options;
		float[] projection;
		float[] modelview;
		MapPos camera;
		MapPos focus;
		MapPos up;
		cameraLock.lock();
		try {
			// One camera for the whole frame; the getters take the reentrant lock again.
			projection = projectionMatrix.clone();
			modelview = modelviewMatrix.clone();
			camera = getCameraPos();
			focus = getFocusPoint();
			up = getUpVector();
		} finally {
			cameraLock.unlock();
		}

		// Before the clear, so the flat-coloured picking pass is wiped and never shown; it uses
		// the markers and models drawn last frame.
		pickClicks(gl, projection, modelview);

		Color clearColor = options.getClearColor();
		gl.glClearColor(clearColor.r, clearColor.g, clearColor.b, clearColor.a);
		gl.glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT);

		// Background, sky and plane go down with no depth test or writes, so they never hide the
		// scene.
		gl.glDisable(GL10.GL_DEPTH_TEST);
		gl.glDepthMask(false);
		drawBackgroundImage(gl, options);

		gl.glMatrixMode(GL10.GL_PROJECTION);
		gl.glLoadMatrixf(projection, 0);
		gl.glMatrixMode(GL10.GL_MODELVIEW);
		gl.glLoadMatrixf(modelview, 0);

		float dx = camera.x - focus.x;
		float dy = camera.y - focus.y;
		// Equals updateMatrices' far, since the focus is always at z = 0.
		float far = (float) Math.sqrt(dx * dx + dy * dy + camera.z * camera.z) * options.getDrawDistance();
		// The ground is drawn over the sky, which shows only where there is no ground
		drawSky(gl, options, camera, focus, up, far);
		drawBackgroundPlane(gl, options, camera, far);
		// The sky and plane wrote no depth, so tiles on the same z = 0 ground still pass the
		// LEQUAL test and cover them.
		gl.glDepthMask(true);
		gl.glEnable(GL10.GL_DEPTH_TEST);

		// A tile that got its texture is drawn once the next cull has chosen it
		if (components.textureMemoryCache.createAndDeleteTextures(gl) > 0) {
			rasterCull.start(true);
		}
		// Markers come last, drawn over tiles and models with no depth test.
		drawTiles(gl);
		drawModelLayers(gl);
		drawMarkers(gl);
	}

	/**
	 * Draws the visible markers (the Bitmap their style set has for the zoom) and texts (their
	 * bitmap) above the scene, facing the screen at the bitmap's pixel size and centred on the
	 * pixel of their position. A bitmap's texture is made when it is first drawn and deleted once
	 * it is no longer drawn.
	 */
	private void drawMarkers(GL10 gl) {
		List<VectorLayer<? extends Marker>> layers = new ArrayList<VectorLayer<? extends Marker>>();
		// The lists are copied under the read lock and drawn after it is released.
		components.layers.setReadLock(true);
		layers.addAll(components.layers.getMarkerLayers());
		layers.addAll(components.layers.getTextLayers());
		components.layers.setReadLock(false);
		// Rebuilt each frame for markerAt.
		drawnMarkers.clear();
		Map<Bitmap, BitmapTexture> drawn = new HashMap<Bitmap, BitmapTexture>();
		gl.glDisable(GL10.GL_DEPTH_TEST);
		gl.glMatrixMode(GL10.GL_PROJECTION);
		gl.glLoadIdentity();
		// Pixel coordinates with y down, as worldToScreen gives.
		gl.glOrthof(0, width, height, 0, -1, 1);
		gl.glMatrixMode(GL10.GL_MODELVIEW);
		gl.glLoadIdentity();
		for (VectorLayer<? extends Marker> layer : layers) {
			List<? extends Marker> elements = layer.getVisibleElements();
			if (!layer.isVisible() || elements == null) {
				continue;
			}
			for (Marker marker : elements) {
				// A text's bitmap stands as its style; for a marker only a Bitmap style is drawn.
				Object style = layer instanceof TextLayer ? ((Text) marker).getBitmap() : marker.getActiveStyle();
				ImmutableMapPos pos = marker.getMapPos();
				if (!(style instanceof Bitmap) || pos == null) {
					continue;
				}
				MapPos screen = worldToScreen(pos.x, pos.y, 0);
				// Behind the camera or past the far plane
				if (Math.abs(screen.z) > 1) {
					continue;
				}
				Bitmap bitmap = (Bitmap) style;
				BitmapTexture texture = drawn.get(bitmap);
				if (texture == null) {
					// A bitmap drawn last frame keeps its texture, and markers sharing a bitmap
					// share one texture.
					texture = markerTextures.remove(bitmap);
					if (texture == null) {
						texture = new BitmapTexture();
					}
					drawn.put(bitmap, texture);
				}
				float halfWidth = bitmap.getWidth() / 2f;
				float halfHeight = bitmap.getHeight() / 2f;
				// Strip order with y down: the first pair is the bitmap's bottom.
				drawQuad(gl, floats(screen.x - halfWidth, screen.y + halfHeight, 0, screen.x + halfWidth,
						screen.y + halfHeight, 0, screen.x - halfWidth, screen.y - halfHeight, 0, screen.x + halfWidth,
						screen.y - halfHeight, 0), texture.get(gl, bitmap), QUAD_TEX_COORDS, 1, 1, 1, 1);
				drawnMarkers.add(new DrawnMarker(marker, screen.x, screen.y, halfWidth, halfHeight));
			}
		}
		// Textures of bitmaps not drawn this frame are deleted; get with null frees them.
		for (BitmapTexture unused : markerTextures.values()) {
			unused.get(gl, null);
		}
		markerTextures.clear();
		markerTextures.putAll(drawn);
		gl.glEnable(GL10.GL_DEPTH_TEST);
	}

	/**
	 * Keeps a LOD tree renderer for each model layer with LOD trees, made when the layer first
	 * shows trees and disposed when the layer leaves the map, and draws them.
	 */
	private void drawModelLayers(GL10 gl) {
		List<NMLModelLayer> modelLayers;
		components.layers.setReadLock(true);
		modelLayers = new ArrayList<NMLModelLayer>(components.layers.getModelLayers());
		components.layers.setReadLock(false);
		Iterator<Map.Entry<NMLModelLayer, LODTreeRenderer>> it = lodTreeRenderers.entrySet().iterator();
		while (it.hasNext()) {
			Map.Entry<NMLModelLayer, LODTreeRenderer> entry = it.next();
			// A layer that left the map has its renderer disposed here, on the GL thread.
			if (!modelLayers.contains(entry.getKey())) {
				entry.getValue().dispose(gl);
				it.remove();
			}
		}
		Set<NMLModel> visibleModels = new HashSet<NMLModel>();
		for (NMLModelLayer layer : modelLayers) {
			List<NMLModel> models = layer.getVisibleElements();
			// Single models only for layers without a loader; a layer with a loader draws through
			// its LOD trees.
			if (layer.getLoader() == null && layer.isVisible() && models != null) {
				for (NMLModel model : models) {
					// A model without a base model or style is skipped, and its GL objects are
					// released below.
					if (model.getBaseModel() != null && model.getActiveStyle() != null) {
						drawModel(gl, model);
						visibleModels.add(model);
					}
				}
			}
		}
		// A model that left the view has its GL objects released
		Iterator<Map.Entry<NMLModel, ModelRegistry.RenderContext>> models = modelContexts.entrySet().iterator();
		while (models.hasNext()) {
			Map.Entry<NMLModel, ModelRegistry.RenderContext> entry = models.next();
			if (!visibleModels.contains(entry.getKey())) {
				entry.getValue().engine.release(gl);
				// drawModel fills modelTextures with every key of modelContexts, so the entry is
				// there.
				for (GlTexture texture : modelTextures.remove(entry.getKey()).values()) {
					texture.release(gl);
				}
				models.remove();
			}
		}
		for (NMLModelLayer layer : modelLayers) {
			LODTreeRenderer lodTreeRenderer = lodTreeRenderers.get(layer);
			if (lodTreeRenderer == null) {
				// A renderer is made only once a layer with a loader shows trees; from then on it
				// is updated and drawn every frame.
				if (layer.getLoader() == null || layer.getVisibleLODTrees() == null) {
					continue;
				}
				lodTreeRenderer = new LODTreeRenderer(layer);
				lodTreeRenderers.put(layer, lodTreeRenderer);
			}
			lodTreeRenderer.update(gl);
			lodTreeRenderer.draw(gl);
		}
	}

	/**
	 * Draws a single model through its render context: the engine is loaded once from the base
	 * model, and the model's mip chains are uploaded and set on it whenever they change.
	 */
	private void drawModel(GL10 gl, NMLModel model) {
		ModelRegistry.RenderContext renderContext = modelContexts.get(model);
		if (renderContext == null) {
			renderContext = components.mapRenderers.new RenderContext();
			renderContext.engine = new ModelRenderable();
			renderContext.engine.load(gl, model.getBaseModel());
			renderContext.matrix = model.getWorldTransform();
			renderContext.mipChains = new HashMap<String, NMLModel.MipChain>();
			modelContexts.put(model, renderContext);
			modelTextures.put(model, new HashMap<String, GlTexture>());
		}
		Map<String, NMLModel.MipChain> mipChains = model.getMipChainMap();
		// By reference: a changed chain must come as a new map, since one changed in place is not
		// uploaded.
		if (mipChains != renderContext.mipChains) {
			Map<String, GlTexture> textures = modelTextures.get(model);
			for (Map.Entry<String, NMLModel.MipChain> chain : mipChains.entrySet()) {
				// An unchanged chain keeps its uploaded texture.
				if (chain.getValue() == renderContext.mipChains.get(chain.getKey())) {
					continue;
				}
				GlTexture texture = textures.get(chain.getKey());
				if (texture == null) {
					texture = new GlTexture();
					textures.put(chain.getKey(), texture);
				}
				texture.loadLevels(gl, chain.getValue().getTextures());
				renderContext.engine.setTexture(chain.getKey(), texture);
			}
			renderContext.mipChains = mipChains;
		}
		gl.glMatrixMode(GL10.GL_MODELVIEW);
		gl.glPushMatrix();
		gl.glMultMatrixf(renderContext.matrix, 0);
		renderContext.engine.draw(gl, ModelRenderer.DrawMode.DRAW_NORMAL);
		gl.glPopMatrix();
		// Texturing off and colour white for the draws that follow.
		gl.glDisable(GL10.GL_TEXTURE_2D);
		gl.glColor4f(1, 1, 1, 1);
	}

	/**
	 * Draws the tiles the raster cull chose for each visible raster layer, in the layers' order.
	 */
	private void drawTiles(GL10 gl) {
		boolean fading = components.options.isTileFading();
		boolean fadeRuns = false;
		long now = System.currentTimeMillis();
		List<RasterLayer> rasterLayers;
		components.layers.setReadLock(true);
		rasterLayers = new ArrayList<RasterLayer>(components.layers.getRasterLayers());
		components.layers.setReadLock(false);
		// GL names of the textures drawn this frame.
		Set<Integer> drawn = new HashSet<Integer>();
		for (RasterLayer layer : rasterLayers) {
			if (!layer.isVisible()) {
				continue;
			}
			for (TileDrawData tile : layer.getVisibleTiles()) {
				// 0 while the texture is not uploaded; the tile is skipped.
				int texture = components.textureMemoryCache.getWithoutMod(tile.tileId);
				if (texture == 0) {
					continue;
				}
				drawn.add(texture);
				float half = tile.size / 2;
				FloatBuffer square = floats(tile.centerX - half, tile.centerY - half, 0, tile.centerX + half,
						tile.centerY - half, 0, tile.centerX - half, tile.centerY + half, 0, tile.centerX + half,
						tile.centerY + half, 0);
				// A tile drawn with a new texture fades in over what lies under it
				float alpha = 1;
				if (fading) {
					Long start = tileFadeStarts.get(texture);
					if (start == null) {
						start = now;
						tileFadeStarts.put(texture, start);
					}
					// Example: 150 ms after the texture was first drawn, alpha is 0.5.
					alpha = Math.min(1, (float) (now - start) / TILE_FADE_MS);
					fadeRuns |= alpha < 1;
				}
				drawQuad(gl, square, texture, tile.texBuf, 1, 1, 1, alpha);
			}
		}
		// A name no longer drawn may be given out again by GL, and then fades in anew
		tileFadeStarts.keySet().retainAll(drawn);
		// While any tile is still fading, culls are started again.
		if (fadeRuns) {
			requestRenderView();
		}
	}

	/**
	 * Behind everything: the clear colour, or the context's image over the whole screen.
	 */
	private void drawBackgroundImage(GL10 gl, Options options) {
		int mode = options.getBackgroundImageDrawMode();
		// Asked for in every mode, so leaving DRAW_BITMAP frees the old bitmap's texture.
		int texture = imageTexture.get(gl, mode == Options.DRAW_BITMAP ? context.getBackgroundImageBitmap() : null);
		// DRAW_BITMAP without a bitmap draws nothing and leaves the clear colour.
		if (mode == Options.DRAW_NOTHING || (mode == Options.DRAW_BITMAP && texture == 0)) {
			return;
		}
		gl.glMatrixMode(GL10.GL_PROJECTION);
		gl.glLoadIdentity();
		gl.glMatrixMode(GL10.GL_MODELVIEW);
		// Identity matrices, as SCREEN_QUAD is already in clip space.
		gl.glLoadIdentity();
		if (mode == Options.DRAW_COLOR) {
			Color color = options.getClearColor();
			drawQuad(gl, SCREEN_QUAD, 0, null, color.r, color.g, color.b, color.a);
		} else {
			drawQuad(gl, SCREEN_QUAD, texture, QUAD_TEX_COORDS, 1, 1, 1, 1);
		}
	}

	/**
	 * The ground (z = 0) around the camera out to the far plane, in the plane colour or textured
	 * with the plane bitmap.
	 */
	private void drawBackgroundPlane(GL10 gl, Options options, MapPos camera, float far) {
		int mode = options.getBackgroundPlaneDrawMode();
		int texture = planeTexture.get(gl, mode == Options.DRAW_BITMAP ? context.getBackgroundPlaneBitmap() : null);
		if (mode == Options.DRAW_NOTHING || (mode == Options.DRAW_BITMAP && texture == 0)) {
			return;
		}
		// A square 2 * far wide around the camera's ground point reaches the far plane in every
		// direction.
		FloatBuffer plane = floats(camera.x - far, camera.y - far, 0, camera.x + far, camera.y - far, 0,
				camera.x - far, camera.y + far, 0, camera.x + far, camera.y + far, 0);
		if (mode == Options.DRAW_COLOR) {
			Color color = options.getBackgroundPlaneColor();
			drawQuad(gl, plane, 0, null, color.r, color.g, color.b, color.a);
		} else {
			// The bitmap repeats a few times across the plane
			drawQuad(gl, plane, texture, floats(0, 8, 8, 8, 0, 0, 8, 0), 1, 1, 1, 1);
		}
	}

	/**
	 * The sky bitmap on an upright wall near the far plane, ahead of the camera: from the sky
	 * offset (degrees) below the horizon up to well above the top of the view.
	 */
	private void drawSky(GL10 gl, Options options, MapPos camera, MapPos focus, MapPos up, float far) {
		int texture = skyTexture.get(gl, options.getSkyDrawMode() == Options.DRAW_BITMAP ? context.getSkyBitmap() : null);
		if (texture == 0) {
			return;
		}
		float dirX = focus.x - camera.x;
		float dirY = focus.y - camera.y;
		float length = (float) Math.sqrt(dirX * dirX + dirY * dirY);
		// Looking straight down there is no ground direction; the up vector gives the way the
		// screen's top faces.
		if (length > 0) {
			dirX /= length;
			dirY /= length;
		} else {
			dirX = up.x;
			dirY = up.y;
		}
		// Kept inside the far plane so the wall is not clipped.
		float distance = far * 0.9f;
		float centerX = camera.x + dirX * distance;
		float centerY = camera.y + dirY * distance;
		// Four times the distance to each side and up, past the edges of the view.
		float halfWidth = distance * 4;
		// Offset 0 puts the bottom at the camera's height, on the horizon; a larger offset lowers
		// it.
		float bottom = camera.z - distance * (float) Math.tan(options.getSkyOffset() * Const.DEG_TO_RAD);
		float top = camera.z + distance * 4;
		// The bitmap's left edge (u = 0) on the camera's left
		FloatBuffer wall = floats(centerX - dirY * halfWidth, centerY + dirX * halfWidth, bottom,
				centerX + dirY * halfWidth, centerY - dirX * halfWidth, bottom,
				centerX - dirY * halfWidth, centerY + dirX * halfWidth, top,
				centerX + dirY * halfWidth, centerY - dirX * halfWidth, top);
		drawQuad(gl, wall, texture, QUAD_TEX_COORDS, 1, 1, 1, 1);
	}

	/**
	 * Draws a quad given as a triangle strip of four vertices, textured when a texture is given.
	 */
	private static void drawQuad(GL10 gl, FloatBuffer vertices, int texture, FloatBuffer texCoords, float r, float g,
			float b, float a) {
		if (texture != 0) {
			gl.glEnable(GL10.GL_TEXTURE_2D);
			gl.glBindTexture(GL10.GL_TEXTURE_2D, texture);
			gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
			gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, texCoords);
		} else {
			// Whatever texture state an earlier draw left
			gl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
			gl.glDisable(GL10.GL_TEXTURE_2D);
		}
		gl.glColor4f(r, g, b, a);
		gl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertices);
		gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 4);
		if (texture != 0) {
			gl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
			// Texturing is turned off after the draw, so an untextured draw that follows starts
			// without it.
			gl.glBindTexture(GL10.GL_TEXTURE_2D, 0);
			gl.glDisable(GL10.GL_TEXTURE_2D);
		}
	}

	private static FloatBuffer floats(float... values) {
		// Direct, native-order buffers, as GL10's pointer calls take; each call makes a new one.
		FloatBuffer buffer = ByteBuffer.allocateDirect(values.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
		buffer.put(values);
		buffer.position(0);
		return buffer;
	}
}
