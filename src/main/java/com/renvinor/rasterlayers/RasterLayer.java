package com.renvinor.rasterlayers;

import com.renvinor.layers.Layer;
import com.renvinor.projections.Projection;

/**
 * A layer of map tiles.
 */
public abstract class RasterLayer extends Layer {

	protected RasterLayer(Projection projection) {
		super(projection);
	}
}
