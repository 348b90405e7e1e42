/*
 * Draws a tree of nodes with level of detail, turning meshes and images from a background
 * ResourceLoader into GL objects. Each draw call builds a frustum from the current GL matrices,
 * then drawNode walks down from node 0. It refines a node into its children only when the node
 * spans more than 2 units on screen and every relevant child has its models and textures ready;
 * otherwise it draws the node itself. loadNode moves finished loader results into two LRU caches
 * and requests missing ones. The models and textures maps record what the frame touched, so
 * eviction after traversal spares those entries. GL uploads in a frame stop once 50 ms have passed
 * since draw began.
 */
package com.renvinor.proto2;

import com.renvinor.proto.Frustum2;
import com.renvinor.proto.LruCache;
import com.renvinor.proto.BoundingBox;
import com.renvinor.proto.LruCache.EntryFilter;
import com.renvinor.proto.Matrix2;
import com.renvinor.proto2.ModelRenderer.DrawMode;

import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.microedition.khronos.opengles.GL10;
import javax.microedition.khronos.opengles.GL11;

public final class TileRenderer {
	/**
	 * maxLevel becomes maxZoom. The capacities size the LRU caches, which weigh models by
	 * primitive count and textures by level-0 byte size.
	 */
	public static final class RendererConfig {
		public int maxLevel;
		public int modelCapacity;
		public int textureCapacity;
	}
	
	/**
	 * Sent with w = 0 as a directional light, so only its direction matters.
	 */
	private final float[] lightDirection = {0.25f, 0.5f, 1.0f}; 
	/**
	 * Cleared at the start of each draw and refilled by loadNode, so these maps hold only
	 * resources used in this frame; drawNode draws from models, and the eviction filters spare
	 * entries found here.
	 */
	private Map<Long, ModelRenderable> models = new HashMap<Long, ModelRenderable>();
	private Map<Long, GlTexture> textures = new HashMap<Long, GlTexture>();

	private LruCache<Long, ModelRenderable> modelCache;
	/**
	 * Keyed by (timestamp << 4) + version, e.g. timestamp 3 and version 2 give 50; keys stay
	 * distinct only while versions are 0 to 15.
	 */
	private LruCache<Long, GlTexture> textureCache;
	
	private final int maxZoom;
	private float scale = 1.0f;
	private final NodeTree source;

	private final ResourceLoader loader;
	private final Thread thread;
	private long lastPruneTime;
	private long frameTime;
	private boolean timedOut;

	/**
	 * Latches: once 50 ms have passed since frameTime it keeps returning true until draw resets
	 * timedOut. Later nodes in the frame then skip uploads and fall back to their parents.
	 */
	private boolean isTimeUp() {
		if (timedOut) {
			return true;
		}
		if (System.currentTimeMillis() - frameTime > 50) {
			timedOut = true;
		}
		return timedOut;
	}
	
	private void drawNode(GL10 gl, TreeNode node, Frustum2 frustum, final Matrix2 matrix, DrawMode mode) {
		if (node == null) {
			return;
		}
		if (!frustum.intersects(node.getMaxBounds())) {
			return;
		}
		// The node's own resources are loaded or requested before any refinement, so the node can
		// be drawn as a fallback.
		loadNode(gl, node);

		// Calculate projected screen size of the node
		final BoundingBox box = node.getMinBounds();
		{
			float min[] = {Float.MAX_VALUE, Float.MAX_VALUE, Float.MAX_VALUE}; 
			float max[] = {-Float.MAX_VALUE, -Float.MAX_VALUE, -Float.MAX_VALUE};
			float[][] corners = {box.getMin(), box.getMax()};
			// Bit j of i picks min or max on axis j, covering all 8 corners; e.g. i = 5 (binary
			// 101) takes x and z from max and y from min.
			for (int i = 0; i < 8; i++) {
				float[] p = {0, 0, 0, 1};
				for (int j = 0; j < 3; j++) {
					p[j] = corners[(i >> j) & 1][j];
				}
				p = matrix.transformPoint(p);
				for (int j = 0; j < 3; j++) {
					min[j] = Math.min(min[j], p[j]);
					max[j] = Math.max(max[j], p[j]);
				}
			}
			float[] size = {max[0] - min[0], max[1] - min[1], max[2] - min[2]};
			// Only the x and y extents count, so depth does not affect the refinement decision.
			float projectedSize = Math.max(size[0], size[1]) * scale;
			
			// The negated comparison makes a NaN size count as too small as well.
			if (!(projectedSize > 2.0f) || node.isLeaf()) {
				// Node is too small on screen or it has no children
			} else {
				// Draw children recursively
				TreeNode[] children = new TreeNode[node.getChildCount()];
				for (int i = 0; i < node.getChildCount(); i++) {
					children[i] = source.getNode(node.getChildIndex(i));
				}
				
				// Children are put in ascending order of the transformed depth of their box
				// centres before loading and drawing.
				Arrays.sort(children, new Comparator<TreeNode>() {
					// Sort by projection depth
					@Override
					public int compare(TreeNode a, TreeNode b) {
						float[] p1 = matrix.transformPoint(a.getMinBounds().getCenter());
						float[] p2 = matrix.transformPoint(b.getMinBounds().getCenter());
						return Float.compare(p1[2], p2[2]);
					}
				});
				
				// Check if all children can be loaded this frame,
				// generate textures and models for them
				boolean allLoaded = true;
				for (TreeNode child : children) {
					// Such children are left out of the readiness check, so they cannot hold back
					// refinement.
					if (child.getIndex() > maxZoom && !frustum.intersects(child.getMaxBounds())) {
						continue;
					}
					if (!loadNode(gl, child)) {
						allLoaded = false;
					}
				}
				// If any child is not ready, the parent is drawn instead for this frame, which
				// avoids holes while the children stream in.
				if (allLoaded) {
					for (TreeNode child : children) {
						drawNode(gl, child, frustum, matrix, mode);
					}
					return;
				} 
			}
		}
		
		// Draw this node itself
		for (TextureData item : node.getItems()) {
			// Only models put into models during this frame are drawn; an item whose model is not
			// ready is skipped.
			ModelRenderable model = models.get(item.getTimestamp());
			if (model != null && model.renderers != null) {
				for (ModelRenderer renderer : model.renderers) {
					renderer.draw(gl, mode);
				}
			}

		}
	}
	
	private boolean loadNode(GL10 gl, TreeNode node) {
		if (node == null) {
			return false;
		}
		boolean allLoaded = true;
		for (TextureData item : node.getItems()) {
			long timestamp = item.getTimestamp();
			ModelRenderable model = modelCache.get(timestamp);
			boolean modelLoaded;
			if (model != null) {
				modelLoaded = true;
				models.put(timestamp, model);
			} else {
				Mesh mesh = loader.getModel(timestamp);
				if (mesh != null) {
					// The budget check gates only new uploads; cache hits above still count as
					// loaded after the timeout.
					if (isTimeUp()) {
						modelLoaded = false;
					} else {
						model = new ModelRenderable();
						model.load(gl, mesh);
						// The model is weighed by primitive count and removed from the loader so
						// the loader no longer keeps the mesh.
						modelCache.put(timestamp, model, model.getPrimitiveCount());
						models.put(timestamp, model);
						loader.removeModel(timestamp);
						modelLoaded = true; // Do not check if other textures are ready
						
						// Only this item's own images: other items of the node may name their
						// textures alike.
						for (TileMeta tag : item.getImagesList()) {
							// Textures that were cached while this model was missing get attached
							// now.
							long texKey = (tag.getTimestamp() << 4) + tag.getVersion();
							GlTexture texture = textureCache.get(texKey);
							if (texture != null) {
								model.setTexture(tag.getKey(), texture);
							}
						}
					}
				} else {
					loader.requestModel(timestamp);
					modelLoaded = false;
				}
			}
			
			if (!modelLoaded) {
				allLoaded = false;
			}
			
			for (int i = 0; i < item.getImagesCount(); i++) {
				TileMeta tag = item.getImages(i);
				long time = tag.getTimestamp();
				int ver = tag.getVersion();
				long key = (time << 4) + ver;
				GlTexture texture = textureCache.get(key);
				boolean textureLoaded;
				if (texture != null) {
					textureLoaded = true;
					textures.put(key, texture);
				} else {
					List<TextureInfo> levels = loader.getTexture(time, ver);
					if (levels != null) {
						if (isTimeUp()) {
							textureLoaded = false;
						} else {
							texture = new GlTexture();
							texture.loadLevels(gl, levels);
							// Weighed by GlTexture.getSize, which is the level-0 byte count.
							textureCache.put(key, texture, texture.getSize());
							textures.put(key, texture);
							textureLoaded = true;
							loader.removeTexture(time, ver);
							
							// The new texture is attached to every cached model in the node whose
							// tags name the same timestamp and version.
							for (TextureData item2 : node.getItems()) {
								model = modelCache.get(item2.getTimestamp());
								if (model == null) {
									continue;
								}
								for (TileMeta tag2 : item2.getImagesList()) {
									if (tag2.getTimestamp() == time && tag2.getVersion() == ver) {
										model.setTexture(tag2.getKey(), texture);
									}
								}
							}
						}
					} else {
						// The loader drops a request while an equal one is still queued.
						loader.requestTexture(time, ver, true);
						textureLoaded = false;
					}
				}
				if (!textureLoaded) {
					allLoaded = false;
				}
			}
		}
		return allLoaded;
	}
	
	public TileRenderer(NodeTree source, ResourceLoader loader, RendererConfig config) {
		maxZoom = config.maxLevel;
		this.source = source;
		modelCache = new LruCache<Long, ModelRenderable>(config.modelCapacity);
		textureCache = new LruCache<Long, GlTexture>(config.textureCapacity);
		this.loader = loader;
		// The loader thread starts at construction, so requests from the first draw can be served
		// at once.
		thread = new Thread(this.loader);
		thread.start();
	}
	
	public void draw(GL10 gl, final DrawMode mode) {		
		// Starts this frame's 50 ms upload budget.
		frameTime = System.currentTimeMillis();
		timedOut = false;
		
		Matrix2 proj = Matrix2.readFromGl((GL11)gl, GL11.GL_PROJECTION_MATRIX);
		Matrix2 view = Matrix2.readFromGl((GL11)gl, GL11.GL_MODELVIEW_MATRIX);
		
		// Clipping planes from the rows of the projection matrix
		float[][] planes = new float[6][];

		// Each plane is row 3 of the projection matrix plus or minus row 2, 1 or 0, which gives
		// planes in eye space. The inverse view below moves them into the space of the node
		// bounds.
		planes[0] = new float[]{proj.get(3, 0) - proj.get(2, 0), proj.get(3, 1) - proj.get(2, 1), proj.get(3, 2) - proj.get(2, 2), proj.get(3, 3) - proj.get(2, 3)};
		planes[1] = new float[]{proj.get(3, 0) + proj.get(2, 0), proj.get(3, 1) + proj.get(2, 1), proj.get(3, 2) + proj.get(2, 2), proj.get(3, 3) + proj.get(2, 3)};
		planes[2] = new float[]{proj.get(3, 0) - proj.get(1, 0), proj.get(3, 1) - proj.get(1, 1), proj.get(3, 2) - proj.get(1, 2), proj.get(3, 3) - proj.get(1, 3)};
		planes[3] = new float[]{proj.get(3, 0) + proj.get(1, 0), proj.get(3, 1) + proj.get(1, 1), proj.get(3, 2) + proj.get(1, 2), proj.get(3, 3) + proj.get(1, 3)};
		planes[4] = new float[]{proj.get(3, 0) - proj.get(0, 0), proj.get(3, 1) - proj.get(0, 1), proj.get(3, 2) - proj.get(0, 2), proj.get(3, 3) - proj.get(0, 3)};
		planes[5] = new float[]{proj.get(3, 0) + proj.get(0, 0), proj.get(3, 1) + proj.get(0, 1), proj.get(3, 2) + proj.get(0, 2), proj.get(3, 3) + proj.get(0, 3)};
		
		Matrix2 inverseView = view.invert();
		Frustum2 frustum = inverseView.transformFrustum(new Frustum2(planes));
		
		if (mode == DrawMode.DRAW_NORMAL) {
			float[] light = lightDirection;
			float[] ambientColor = new float[] {0.7f, 0.7f, 0.7f, 1.0f};
			float[] diffuseColor = new float[] {0.3f, 0.3f, 0.3f, 1.0f};
			float[] specularColor = new float[] {0.0f, 0.0f, 0.0f, 1.0f};
			// A light-model ambient of 1 times the material ambient of 0.7 gives a 0.7 grey base,
			// plus up to 0.3 of diffuse light.
			float[] lmodel_ambient = {1f, 1f, 1f, 1f};
			float[] position = new float[] {light[0], light[1], light[2], 0.0f};
			
			gl.glEnable(GL10.GL_LIGHTING); 
			gl.glEnable(GL10.GL_LIGHT0);
			gl.glShadeModel(GL10.GL_SMOOTH);

			gl.glLightfv(GL10.GL_LIGHT0, GL10.GL_POSITION, position, 0);
			gl.glLightModelfv(GL10.GL_LIGHT_MODEL_AMBIENT, lmodel_ambient, 0);
			gl.glLightModelx(GL10.GL_LIGHT_MODEL_TWO_SIDE, GL10.GL_TRUE);
			
			gl.glMaterialfv(GL10.GL_FRONT_AND_BACK, GL10.GL_AMBIENT, ambientColor, 0);
			gl.glMaterialfv(GL10.GL_FRONT_AND_BACK, GL10.GL_DIFFUSE, diffuseColor, 0);
			gl.glMaterialfv(GL10.GL_FRONT_AND_BACK, GL10.GL_SPECULAR, specularColor, 0);
		}
		// These maps must be cleared before traversal so the eviction filters below see only this
		// frame's resources.
		models.clear();
		textures.clear();
		drawNode(gl, source.getNode(0), frustum, proj.multiply(view), mode);
		// The filter releases GL objects only for entries that were not used this frame and
		// refuses the rest.
		modelCache.evictOverCapacity(new EntryFilter<Long, ModelRenderable>() {
			@Override
			public boolean accept(Long key, ModelRenderable value) {
				if (models.get(key) == null) {
					value.release(gl);
					return true;
				} else {
					return false;
				}
			}
		});
		textureCache.evictOverCapacity(new EntryFilter<Long, GlTexture>() {
			@Override
			public boolean accept(Long key, GlTexture value) {
				// Splitting and recombining gives back the key itself, e.g. 50 becomes timestamp 3
				// and version 2, then 50 again.
				long timestamp = key >> 4;
				int version = (int) (key & 15);
				long texKey = (timestamp << 4) + version;
				
				if (textures.get(texKey) == null) {
					value.release(gl);
					return true;
				} else {
					return false;
				}
			}
		});
		// Periodically drop resources the loader has loaded but not handed over
		if (lastPruneTime + 10000 < frameTime) {
			// lastPruneTime starts at 0, so the first frame prunes. Dropped results are requested
			// again by loadNode while they are still needed.
			loader.clear();
			lastPruneTime = frameTime;
		}
		
		if (mode == DrawMode.DRAW_NORMAL) {
			// Only lighting is switched off again; LIGHT0, the shade model and the materials stay
			// set.
			gl.glDisable(GL10.GL_LIGHTING);
		}		
	}
	
	public void stop() {
		// clear drops finished results, then stop empties the request queue and queues STOP, so
		// the loader thread ends after its current task.
		loader.clear();
		loader.stop();
	}
	
	public synchronized void release(final GL10 gl) {
		// Emptying the maps first makes the filters accept every entry, so all cached GL objects
		// are released; the GL context must be current.
		models.clear();
		modelCache.evictAll(new EntryFilter<Long, ModelRenderable>() {
			@Override
			public boolean accept(Long key, ModelRenderable value) {
				if (models.get(key) == null) {
					value.release(gl);
					return true;
				} else {
					return false;
				}
			}
		});
		textures.clear();
		textureCache.evictAll(new EntryFilter<Long, GlTexture>() {
			@Override
			public boolean accept(Long key, GlTexture value) {
				long timestamp = key >> 4;
				int version = (int) (key & 15);
				long texKey = (timestamp << 4) + version;
				if (textures.get(texKey) == null) {
					value.release(gl);
					return true;
				} else {
					return false;
				}
			}
		});
	} 
}
