/*
 * Picks what lies under a screen pixel by drawing each pickable item in a flat color that encodes
 * its id, then reading that pixel back. Callers reset the frame, call addElement or addHandler
 * before drawing each item, and then call pick. A hit on a tree starts a second pass that redraws
 * only that tree, so the tree can name the model.
 */
package com.renvinor.nmlrender;

import com.renvinor.geometry.NMLModelLODTree;
import com.renvinor.geometry.VectorElement;
import com.renvinor.proto.BoundingBox;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.microedition.khronos.opengles.GL10;

public final class PickingRenderer {
	public static class TreeHandler {
		final NMLModelLODTree tree;
		final LODTreeRenderer renderer;

		public void render(GL10 gl) {
			renderer.drawForPicking(gl, null);
		}

		public VectorElement getElement(byte[] color) {
			int id = BoundingBox.packRgb565(color);
			return tree.getModel(id);
		}

		TreeHandler(LODTreeRenderer renderer, NMLModelLODTree tree) {
			this.renderer = renderer;
			this.tree = tree;
		}
	}

	private int nextId = 1;
	private List<VectorElement> elements = new LinkedList<>();
	private Map<Integer, TreeHandler> handlers = new HashMap<>();

	public final void reset(GL10 gl) {
		gl.glClearColor(1.0f, 1.0f, 1.0f, 1.0f);
		gl.glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT);
		// From here ids start at 0, so each id equals the index of its entry in elements.
		nextId = 0;
		elements.clear();
		handlers.clear();
	}

	public final void addElement(GL10 gl, VectorElement element) {
		float[] color = BoundingBox.rgb565ToFloats(nextId);
		gl.glColor4f(color[0], color[1], color[2], 1.0f);
		elements.add(element);
		nextId++;
	}

	public final void addHandler(GL10 gl, TreeHandler handler) {
		float[] color = BoundingBox.rgb565ToFloats(nextId);
		gl.glColor4f(color[0], color[1], color[2], 1.0f);
		// A null placeholder keeps elements indexed by id, while the tree itself is found through
		// handlers.
		elements.add(null);
		handlers.put(nextId, handler);
		nextId++;
	}

	public final VectorElement pick(GL10 gl, int x, int y) {
		ByteBuffer buffer = ByteBuffer.allocateDirect(4);
		buffer.order(ByteOrder.nativeOrder());
		gl.glReadPixels(x, y, 1, 1, GL10.GL_RGBA, GL10.GL_UNSIGNED_BYTE, buffer);
		byte[] color = new byte[4];
		buffer.get(color);
		int id = BoundingBox.packRgb565(color);
		// An id past the last one assigned matches no drawn item.
		if (id >= elements.size()) {
			return null;
		}

		TreeHandler handler;
		if ((handler = handlers.get(id)) != null) {
			reset(gl);
			handler.render(gl);
			// The first get left the buffer at its end, so rewinding lets the second read and get
			// use bytes 0 to 3.
			buffer.position(0);
			gl.glReadPixels(x, y, 1, 1, GL10.GL_RGBA, GL10.GL_UNSIGNED_BYTE, buffer);
			buffer.get(color);
			return handler.getElement(color);
		}

		return elements.get(id);
	}
}
