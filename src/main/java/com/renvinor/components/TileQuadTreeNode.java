package com.renvinor.components;

import com.renvinor.utils.Const;

/**
 * A node of the map's tile quadtree. The world spans -500000..500000 in x and y; a root at world
 * offset -1 or 1 is the copy of the world beside it, used with seamless pan.
 */
public class TileQuadTreeNode {
	public static final int TOP_LEFT = 0;
	public static final int TOP_RIGHT = 1;
	public static final int BOTTOM_RIGHT = 2;
	public static final int BOTTOM_LEFT = 3;

	/**
	 * Unique across zoom levels (below Const.TILE_ID_OFFSET) and equal for a tile and its wrapped
	 * copies: the count of tiles of the zooms above, plus the tile's row (from the north) times
	 * the tiles in a row, plus its column.
	 */
	public final long id;
	public final int zoom;
	public final float centerX;
	public final float centerY;
	public final float size;
	public final float radius;
	public final float minX;
	public final float minY;
	public final float maxX;
	public final float maxY;
	/**
	 * The quadrant of the parent this node is, TOP_LEFT to BOTTOM_LEFT; TOP_LEFT for a root.
	 */
	public final int nodeType;
	private final int column;
	private final int row;

	public float distance;
	public TileQuadTreeNode parent;
	public TileQuadTreeNode topLeft;
	public TileQuadTreeNode topRight;
	public TileQuadTreeNode bottomRight;
	public TileQuadTreeNode bottomLeft;

	/**
	 * The root tile of the world at the given offset: 0 for the world itself, -1 and 1 for its
	 * copies to the west and east.
	 */
	public TileQuadTreeNode(int worldOffset) {
		// Root: zoom 0, column and row 0, size 2 * UNIT_SIZE; offset 1 centres it at 2 *
		// UNIT_SIZE, right beside the world. Column and row carry no offset, so the copies share
		// ids.
		this(null, TOP_LEFT, 0, 0, 0, worldOffset * 2 * Const.UNIT_SIZE, 0, 2 * Const.UNIT_SIZE);
	}

	/**
	 * The child of a parent for the quadrant TOP_LEFT, TOP_RIGHT, BOTTOM_RIGHT or BOTTOM_LEFT.
	 */
	public TileQuadTreeNode(TileQuadTreeNode parent, int nodeType) {
		// Column and row double, plus 1 for a right or bottom quadrant; rows count from the north,
		// since top is the larger y.
		this(parent, nodeType, parent.zoom + 1,
				parent.column * 2 + (nodeType == TOP_RIGHT || nodeType == BOTTOM_RIGHT ? 1 : 0),
				parent.row * 2 + (nodeType == BOTTOM_RIGHT || nodeType == BOTTOM_LEFT ? 1 : 0),
				parent.centerX + (nodeType == TOP_RIGHT || nodeType == BOTTOM_RIGHT ? 1 : -1) * parent.size / 4,
				parent.centerY + (nodeType == TOP_LEFT || nodeType == TOP_RIGHT ? 1 : -1) * parent.size / 4,
				parent.size / 2);
	}

	private TileQuadTreeNode(TileQuadTreeNode parent, int nodeType, int zoom, int column, int row, float centerX,
			float centerY, float size) {
		this.parent = parent;
		this.nodeType = nodeType;
		this.zoom = zoom;
		this.column = column;
		this.row = row;
		this.centerX = centerX;
		this.centerY = centerY;
		this.size = size;
		// Centre-to-corner distance, half the diagonal: size * sqrt(2) / 2.
		radius = size * 0.70710678f;
		minX = centerX - size / 2;
		maxX = centerX + size / 2;
		minY = centerY - size / 2;
		maxY = centerY + size / 2;
		// (4^zoom - 1) / 3 tiles lie at zooms 0 to zoom - 1: zoom 2 gives 1 + 4 = 5.
		long tilesAbove = ((1L << (2 * zoom)) - 1) / 3;
		// Example: zoom 1, row 1, column 0 gives 1 + 2 + 0 = 3; zoom 2 ids start at 5. The root of
		// world 0's TOP_RIGHT child is centred at (UNIT_SIZE / 2, UNIT_SIZE / 2).
		id = tilesAbove + ((long) row << zoom) + column;
	}
}
