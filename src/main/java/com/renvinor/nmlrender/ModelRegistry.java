/*
 * Builds a ComponentsModelContext from the given components and exposes it, forwarding
 * getMapRenderer to it; RenderContext only groups a renderable, a matrix and named mip chains.
 */
package com.renvinor.nmlrender;

import com.renvinor.components.Components;
import com.renvinor.geometry.NMLModel;
import com.renvinor.proto2.ModelRenderable;

import java.util.Map;

public final class ModelRegistry {
	final class RenderContext {
		public ModelRenderable engine;
		public float[] matrix;
		public Map<String, NMLModel.MipChain> mipChains;
	}
	private ModelContext context;

	public ModelRegistry(Components components) {
		this.context = new ComponentsModelContext(components);
	}

	public final ModelContext getContext() {
		return context;
	}

	public final MapRenderer getMapRenderer() {
		return context.getMapRenderer();
	}
}
