/*
 * Keeps one TileRenderer per visible NML LOD tree of a layer and draws each with its tree's world
 * transform. update, called with a GL context, reconciles the entries with the layer's visible
 * trees. It builds a NodeTree and a renderer for each new tree and refreshes the transform of
 * every kept tree. It stops and releases the renderers of trees that are no longer visible, or of
 * all trees when the layer is hidden. draw and drawForPicking render only the current entries, and
 * drawForPicking can also let PickingRenderer tag each tree with an id color.
 */
package com.renvinor.nmlrender;

import com.renvinor.geometry.NMLModelLODTree;
import com.renvinor.proto2.ModelRenderer.DrawMode;
import com.renvinor.proto2.NodeTree;
import com.renvinor.proto2.TileRenderer;
import com.renvinor.proto2.TileRenderer.RendererConfig;
import com.renvinor.vectorlayers.NMLModelLayer;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.microedition.khronos.opengles.GL10;

public final class LODTreeRenderer {
	final class TreeEntry {
		public NodeTree mesh;
		public TileRenderer renderable;
		public float[] transform;
	}

	private NMLModelLayer layer;
	private Map<NMLModelLODTree, TreeEntry> entries;

	LODTreeRenderer(NMLModelLayer layer) {
		this.layer = layer;
		this.entries = new HashMap<>();
	}

	public final void update(GL10 gl) {
		List<NMLModelLODTree> trees = layer.isVisible() ? layer.getVisibleLODTrees() : null;

		// Starts with every known tree; each visible tree is taken out, so what remains is exactly
		// the set to release.
		Set<NMLModelLODTree> releaseSet = new HashSet<>(entries.keySet());
		if (trees != null) {
			for (NMLModelLODTree tree : trees) {
				releaseSet.remove(tree);
				TreeEntry entry;
				if ((entry = entries.get(tree)) == null) {
					entry = new TreeEntry();
					entry.mesh = new NodeTree();
					entry.mesh.build(tree.getBaseLODTree());
					RendererConfig config = new RendererConfig();
					config.maxLevel = 1;
					// 8 * 1024 * 1024 = 8,388,608 and 16 * 1024 * 1024 = 16,777,216.
					config.modelCapacity = 8 * 1024 * 1024;
					config.textureCapacity = 16 * 1024 * 1024;
					entry.renderable = new TileRenderer(entry.mesh, layer.getLoader(), config);
					entries.put(tree, entry);
				}
				// Set on every update, not only at creation, so a moved tree draws at its current
				// place.
				entry.transform = tree.getWorldTransform();
			}
		}
		for (NMLModelLODTree rel : releaseSet) {
			TreeEntry e = entries.get(rel);
			e.renderable.stop();
			e.renderable.release(gl);
			entries.remove(rel);
		}
	}

	public final void dispose(GL10 gl) {
		for (TreeEntry e : entries.values()) {
			e.renderable.release(gl);
		}
		entries.clear();
	}

	public final void draw(GL10 gl) {
		gl.glMatrixMode(GL10.GL_MODELVIEW);
		// Culling stays off while the trees draw. Afterwards the color, culling, texturing and
		// client state are reset for whatever draws next.
		gl.glDisable(GL10.GL_CULL_FACE);
		for (TreeEntry entry : entries.values()) {
			gl.glPushMatrix();
			if (entry.transform != null) {
				gl.glMultMatrixf(entry.transform, 0);
			}
			entry.renderable.draw(gl, DrawMode.DRAW_NORMAL);
			gl.glPopMatrix();
		}
		gl.glColor4f(1.0f, 1.0f, 1.0f, 1.0f);
		gl.glEnable(GL10.GL_CULL_FACE);
		gl.glDisable(GL10.GL_TEXTURE_2D);
		gl.glBindTexture(GL10.GL_TEXTURE_2D, 0);
		gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
	}

	public final void drawForPicking(GL10 gl, PickingRenderer renderer) {
		gl.glMatrixMode(GL10.GL_MODELVIEW);
		gl.glDisable(GL10.GL_CULL_FACE);
		gl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		for (NMLModelLODTree tree : entries.keySet()) {
			TreeEntry entry = entries.get(tree);
			gl.glPushMatrix();
			if (entry.transform != null) {
				gl.glMultMatrixf(entry.transform, 0);
			}
			if (renderer != null) {
				renderer.addHandler(gl, new PickingRenderer.TreeHandler(this, tree));
			}
			// With a renderer, the tree draws in the flat color that addHandler just set. With
			// null, as from TreeHandler.render during pick, it draws in DRAW_VERTEX_IDS mode, and
			// pick passes the resulting pixel to the tree's getModel.
			entry.renderable.draw(gl, renderer != null ? DrawMode.DRAW_CONST : DrawMode.DRAW_VERTEX_IDS);
			gl.glPopMatrix();
		}
		gl.glColor4f(1.0f, 1.0f, 1.0f, 1.0f);
		gl.glEnable(GL10.GL_CULL_FACE);
		gl.glDisable(GL10.GL_TEXTURE_2D);
		gl.glBindTexture(GL10.GL_TEXTURE_2D, 0);
		gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
		gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
	}
}
