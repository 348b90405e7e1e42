package com.renvinor.geometry;

import com.renvinor.proto2.PairMessage;
import com.renvinor.proto2.GroupList;
import com.renvinor.components.ImmutableMapPos;
import com.renvinor.projections.Projection;
import com.vividsolutions.jts.geom.Coordinate;
import com.vividsolutions.jts.geom.Envelope;

import java.util.HashMap;
import java.util.Map;

/**
 * A LOD tree.
 */
public class NMLModelLODTree extends VectorElement {
    private ImmutableMapPos sourcePos;
    private ImmutableMapPos mapPos;
    private float[] worldTransform;
    private GroupList baseLodTree;
    private Map<Long, NMLModel> modelMap = new HashMap<Long, NMLModel>();

    /**
     * A LOD Tree of {@link NMLModel} objects.
     * The children class of {@link VectorElement}.
     * 
     * @param position
     *            position of the LOD Tree in the layer's projection.
     * @param baseLodTree
     *            the base LOD Tree.
     * @param modelMap
     *            the models of the LOD Tree by their IDs.
     * @param userData
     *            custom object containing meta data or additional information.
     */
    public NMLModelLODTree(ImmutableMapPos position, GroupList baseLodTree, Map<Long,NMLModel> modelMap, final Object userData) {
        // No label or style set; styles are applied per model in setActiveStyle.
        super(null, null, userData);
        this.sourcePos = position;
        this.baseLodTree = baseLodTree;
        this.modelMap = modelMap;
    }

    /**
     * Returns the position of the center point of the LOD Tree in internal coordinates.
     * 
     * @return position of the LOD Tree in the projection's internal coordinate system.
     */
    public ImmutableMapPos getMapPos() {
        return mapPos;
    }

    /**
     * Returns the LOD Tree's transformation matrix.
     * @return the transformation matrix of the LOD Tree.
     */

    public float[] getWorldTransform() {
        // A clone is returned so callers cannot alter the stored matrix; null until
        // calculateInternalPos has run, in which case clone throws.
        return worldTransform.clone();
    }


    /**
     * Returns the envelope of the LOD Tree.
     * 
     * @return envelope of the LOD Tree.
     */

    @Override
    public Envelope getEnvelope() {
        return envelope;
    }

    /**
     * Returns the LOD tree.
     * 
     * @return LOD Tree
     */
    public GroupList getBaseLODTree() {
        return baseLodTree;
    }

    /**
     * Returns a model according to its ID.
     * @param modelId The ID of the requested model.
     * @return The model corresponding to the ID.
     */
    public NMLModel getModel(final long modelId) {
        // A null map yields null here, but setActiveStyle and calculateInternalPos iterate the map
        // without this check.
        if (modelMap == null) {
            return null;
        }
        return modelMap.get(modelId);
    }

    /**
     * Returns the map of models belonging to the LOD Tree.
     * @return The map of models.
     */

    public Map<Long, NMLModel> getModelMap() {
        return modelMap;
    }

    /**
     * Sets the active style for all models.
     * @param zoom The map zoom level.
     */

    @Override
    public void setActiveStyle(final int zoom) {

        for (NMLModel model: modelMap.values()) {
            model.setActiveStyle(zoom);

        }
    }

    @Override
    public void calculateInternalPos(final Projection proj) {
        mapPos = proj.toInternal(sourcePos.x, sourcePos.y);

        worldTransform = proj.internalTransformationMatrix(sourcePos.x, sourcePos.y, sourcePos.z);
        envelope = new Envelope(new Coordinate(mapPos.x, mapPos.y));
        // When the tree has groups, the envelope comes from the min and max corners of the first
        // group's bounds, scaled by the point scale and offset from the source position; otherwise
        // it stays a single point.
        if (baseLodTree.getItemCount() > 0) {
            PairMessage group = baseLodTree.getItem(0).getMax();
            // Group bounds are in local units, so they are stretched by the point scale before
            // being added to projected coordinates.
            float scale = proj.pointScale(sourcePos.x, sourcePos.y);
            ImmutableMapPos min = proj.toInternal(sourcePos.x + group.getFirst().getRed() * scale, sourcePos.y + group.getFirst().getGreen() * scale);
            ImmutableMapPos max = proj.toInternal(sourcePos.x + group.getSecond().getRed() * scale, sourcePos.y + group.getSecond().getGreen() * scale);
            envelope = new Envelope(new Coordinate(min.x, min.y), new Coordinate(max.x, max.y));
        }
        // Child models are positioned with the same projection so they share the tree's internal
        // coordinate system.
        for (final NMLModel model: modelMap.values()) {
            model.calculateInternalPos(proj);
        }

    }

}
