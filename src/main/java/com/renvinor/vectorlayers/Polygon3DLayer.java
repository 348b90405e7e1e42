package com.renvinor.vectorlayers;

import com.renvinor.geometry.VectorElement;
import com.renvinor.projections.Projection;

/**
 * A vector layer of 3D polygons.
 */
public class Polygon3DLayer extends VectorLayer<VectorElement> {

	/**
	 * Adds nothing to VectorLayer beyond fixing the element type.
	 */
	public Polygon3DLayer(Projection projection) {
		super(projection);
	}
}
