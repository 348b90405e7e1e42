package com.renvinor.components;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/**
 * Texture coordinates of a tile's quadrants, a given number of levels deep: the root covers the
 * whole texture, and each child the quadrant of its parent's part that its node type names (as
 * in TileQuadTreeNode). The coordinates are for a tile drawn as a triangle strip of its
 * bottom-left, bottom-right, top-left and top-right corners; v grows down the bitmap.
 */
public class TexCoordsQuadTreeNode {
	public final FloatBuffer texBuf;
	private final TexCoordsQuadTreeNode[] children;

	public TexCoordsQuadTreeNode(int levels) {
		this(levels, 0, 0, 1, 1);
	}

	private TexCoordsQuadTreeNode(int levels, float u0, float v0, float u1, float v1) {
		// Direct, native-order buffer of 8 floats of 4 bytes each, as GL's pointer calls take.
		texBuf = ByteBuffer.allocateDirect(8 * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
		// v1 is the part's bottom, since v grows down the bitmap.
		texBuf.put(new float[] { u0, v1, u1, v1, u0, v0, u1, v0 });
		texBuf.position(0);
		// A node of one level has no children; getChild on it throws.
		children = new TexCoordsQuadTreeNode[levels > 1 ? 4 : 0];
		if (levels > 1) {
			// Example: the root's TOP_RIGHT child covers u 0.5..1 and v 0..0.5, the bitmap's upper
			// right.
			float u = (u0 + u1) / 2;
			float v = (v0 + v1) / 2;
			children[TileQuadTreeNode.TOP_LEFT] = new TexCoordsQuadTreeNode(levels - 1, u0, v0, u, v);
			children[TileQuadTreeNode.TOP_RIGHT] = new TexCoordsQuadTreeNode(levels - 1, u, v0, u1, v);
			children[TileQuadTreeNode.BOTTOM_RIGHT] = new TexCoordsQuadTreeNode(levels - 1, u, v, u1, v1);
			children[TileQuadTreeNode.BOTTOM_LEFT] = new TexCoordsQuadTreeNode(levels - 1, u0, v, u, v1);
		}
	}

	public TexCoordsQuadTreeNode getChild(int nodeType) {
		return children[nodeType];
	}
}
