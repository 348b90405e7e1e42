package com.renvinor.vectorlayers;

import com.renvinor.geometry.NMLModel;
import com.renvinor.geometry.NMLModelLODTree;
import com.renvinor.projections.Projection;
import com.renvinor.proto2.ResourceLoader;

import java.util.List;

/**
 * A layer of 3D models. Models added to it are drawn one by one; a subclass that reads LOD trees
 * fills the visible tree list and gives the loader of their models.
 */
public class NMLModelLayer extends VectorLayer<NMLModel> {
	/**
	 * The LOD trees in view, replaced as a whole list; null when none is known.
	 */
	protected volatile List<NMLModelLODTree> visibleLODTreeList;

	public NMLModelLayer(Projection projection) {
		super(projection);
	}

	/**
	 * May return null; callers must check.
	 */
	public List<NMLModelLODTree> getVisibleLODTrees() {
		return visibleLODTreeList;
	}

	/**
	 * The loader of the LOD trees' models and textures; null for a layer without trees.
	 */
	public ResourceLoader getLoader() {
		// This layer has no trees. Subclasses that read LOD trees override this to give their
		// loader.
		return null;
	}
}
