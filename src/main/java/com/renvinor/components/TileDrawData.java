package com.renvinor.components;

import java.nio.FloatBuffer;

/**
 * A tile to draw: its square on the map, the cache id of the texture to draw it with and the
 * texture coordinates of the part of that texture that covers it.
 */
public class TileDrawData {
	public final float centerX;
	public final float centerY;
	public final float size;
	/**
	 * Key into the texture memory cache; while that gives texture 0 the renderer skips the tile.
	 */
	public final long tileId;
	public final FloatBuffer texBuf;

	public TileDrawData(float centerX, float centerY, float size, long tileId, FloatBuffer texBuf) {
		this.centerX = centerX;
		this.centerY = centerY;
		this.size = size;
		this.tileId = tileId;
		this.texBuf = texBuf;
	}
}
