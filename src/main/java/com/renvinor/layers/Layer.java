package com.renvinor.layers;

import com.renvinor.components.Components;
import com.renvinor.projections.Projection;

/**
 * The base of every layer: its projection, and the components of the map it is on.
 */
public abstract class Layer {
	protected final Projection projection;
	/**
	 * Null while the layer is on no map.
	 */
	protected volatile Components components;
	/**
	 * Volatile, as the renderer reads it each frame on the GL thread.
	 */
	private volatile boolean visible = true;

	protected Layer(Projection projection) {
		this.projection = projection;
	}

	public void setComponents(Components components) {
		this.components = components;
	}

	public boolean isVisible() {
		return visible;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
		// A layer on no map has no renderer to tell; its visibility counts once it is added.
		if (components != null) {
			components.mapRenderers.getMapRenderer().requestRenderView();
		}
	}
}
