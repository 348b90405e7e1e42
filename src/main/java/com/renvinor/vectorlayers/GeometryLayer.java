package com.renvinor.vectorlayers;

import com.renvinor.geometry.VectorElement;
import com.renvinor.projections.Projection;

/**
 * A vector layer of geometry overlays.
 */
public class GeometryLayer extends VectorLayer<VectorElement> {

	/**
	 * Adds nothing to VectorLayer beyond fixing the element type.
	 */
	public GeometryLayer(Projection projection) {
		super(projection);
	}
}
