package com.renvinor.rasterlayers;

import com.renvinor.components.TileDrawData;
import com.renvinor.components.TileQuadTreeNode;
import com.renvinor.layers.Layer;
import com.renvinor.projections.Projection;
import com.renvinor.utils.Const;

import java.util.LinkedList;
import java.util.List;

/**
 * A layer of map tiles. A tile source plugs in by subclassing: fetchTile runs a FetchTileTask of
 * its own on components.rasterTaskPool.
 */
public abstract class RasterLayer extends Layer {
	private final int id;
	/**
	 * Starts empty, not null. The whole list is swapped in by reference, so a list must not be
	 * changed once published.
	 */
	private volatile List<TileDrawData> visibleTiles = new LinkedList<TileDrawData>();

	/**
	 * @param id the layer's id; each layer of a map needs its own, as the tile caches are shared.
	 */
	protected RasterLayer(Projection projection, int id) {
		super(projection);
		this.id = id;
	}

	public int getId() {
		return id;
	}

	/**
	 * Where the layer's range of cache ids starts.
	 */
	public long getTileIdOffset() {
		// Layers whose ids differ get cache id ranges that start TILE_ID_OFFSET apart, so their
		// tiles never share a cache id.
		return id * Const.TILE_ID_OFFSET;
	}

	/**
	 * Starts fetching a tile that is in none of the caches.
	 */
	public abstract void fetchTile(TileQuadTreeNode tile);

	/**
	 * The tiles to draw, set by the raster cull.
	 */
	public List<TileDrawData> getVisibleTiles() {
		return visibleTiles;
	}

	/**
	 * Replaces the reference only. Readers may still hold the previous list.
	 */
	public void setNewVisibleTiles(List<TileDrawData> visibleTiles) {
		this.visibleTiles = visibleTiles;
	}
}
