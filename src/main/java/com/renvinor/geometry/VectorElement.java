package com.renvinor.geometry;

import com.renvinor.projections.Projection;
import com.renvinor.style.StyleSet;
import com.renvinor.ui.Label;
import com.vividsolutions.jts.geom.Envelope;

/**
 * An element of a vector layer, kept in the layer's quadtree under its envelope.
 */
public abstract class VectorElement {
	protected final Label label;
	protected final StyleSet<?> styleSet;
	protected final Object userData;
	/**
	 * The element's extent in internal coordinates, set by calculateInternalPos.
	 */
	protected Envelope envelope;
	/**
	 * Volatile, so a style set on one thread is seen by the renderer on another.
	 */
	private volatile Object activeStyle;

	public VectorElement(Label label, StyleSet<?> styleSet, Object userData) {
		this.label = label;
		this.styleSet = styleSet;
		this.userData = userData;
	}

	public Envelope getEnvelope() {
		return envelope;
	}

	/**
	 * Works out the element's internal position and envelope in the given projection.
	 */
	public abstract void calculateInternalPos(Projection projection);

	/**
	 * Takes the style its style set gives for the zoom, or none.
	 */
	public void setActiveStyle(int zoom) {
		// Without a style set there is no style, and the renderer then skips a marker or model; a
		// text is drawn by its bitmap instead.
		activeStyle = styleSet != null ? styleSet.getZoomStyle(zoom) : null;
	}

	public Object getActiveStyle() {
		return activeStyle;
	}

	public Label getLabel() {
		return label;
	}

	public Object getUserData() {
		return userData;
	}
}
