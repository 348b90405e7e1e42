package com.renvinor.geometry;

import com.renvinor.components.ImmutableMapPos;
import com.renvinor.projections.Projection;
import com.renvinor.style.StyleSet;
import com.renvinor.ui.Label;
import com.vividsolutions.jts.geom.Coordinate;
import com.vividsolutions.jts.geom.Envelope;

/**
 * A point element at a position in its layer's projection.
 */
public class Marker extends VectorElement {
	/**
	 * The position as given, in the layer's projection; calculateInternalPos works mapPos out from
	 * it.
	 */
	private final ImmutableMapPos sourcePos;
	/**
	 * Not volatile; drawMarkers skips a marker while this is null.
	 */
	private ImmutableMapPos mapPos;

	public Marker(ImmutableMapPos position, Label label, StyleSet<?> styleSet, Object userData) {
		super(label, styleSet, userData);
		this.sourcePos = position;
	}

	/**
	 * The position in internal coordinates; null until calculateInternalPos has run.
	 */
	public ImmutableMapPos getMapPos() {
		return mapPos;
	}

	@Override
	public void calculateInternalPos(Projection projection) {
		mapPos = projection.toInternal(sourcePos.x, sourcePos.y);
		// A point envelope, so the marker is found in the quadtree only at its exact position.
		envelope = new Envelope(new Coordinate(mapPos.x, mapPos.y));
	}
}
